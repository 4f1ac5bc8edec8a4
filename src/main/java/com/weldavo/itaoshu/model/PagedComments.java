package com.weldavo.itaoshu.model;

import java.util.List;

public final class PagedComments extends BasePageModel {
    /**
     * The items list is shared with the caller, not copied, and is null until setItems runs.
     */
    private List<UserComment> items;
    private int total;
    private int pageSize;
    private int limit;
    private int offset;
    private int count;

    public PagedComments() {
        super(BasePageModel.TYPE_DIGEST_LIST);
        // limit starts at 100 instead of 0, so an instance never given setLimit still reports 100.
        // offset and count start at 0, and no setter checks its value.
        this.limit = 100;
        this.offset = 0;
        this.count = 0;
    }

    /**
     * Getter: items
     */
    public final List<UserComment> getItems() {
        return this.items;
    }

    /**
     * Setter: total
     * @param value
     */
    public final void setTotal(int value) {
        this.total = value;
    }

    /**
     * Setter: items
     * @param value
     */
    public final void setItems(List<UserComment> value) {
        this.items = value;
    }

    /**
     * Getter: total
     */
    public final int getTotal() {
        return this.total;
    }

    /**
     * Setter: pageSize
     * @param value
     */
    public final void setPageSize(int value) {
        this.pageSize = value;
    }

    /**
     * Getter: pageSize
     */
    public final int getPageSize() {
        return this.pageSize;
    }

    /**
     * Setter: limit
     * @param value
     */
    public final void setLimit(int value) {
        this.limit = value;
    }

    /**
     * Getter: limit
     */
    public final int getLimit() {
        return this.limit;
    }

    /**
     * Setter: offset
     * @param value
     */
    public final void setOffset(int value) {
        this.offset = value;
    }

    /**
     * Getter: offset
     */
    public final int getOffset() {
        return this.offset;
    }

    /**
     * Setter: count
     * @param value
     */
    public final void setCount(int value) {
        this.count = value;
    }

    /**
     * Getter: count
     */
    public final int getCount() {
        return this.count;
    }

}
