package com.weldavo.itaoshu.model;

import java.util.List;

public final class OrderList extends BasePageModel {
    private int total;
    private String title;
    /**
     * The items list is shared with the caller, not copied. It is null until setItems runs.
     */
    private List<OrderItem> items;
    private int pageSize;
    /**
     * loaded is a one-way flag: markLoaded sets it to true, and this class offers no way back to
     * false. A reused instance keeps reporting loaded.
     */
    private boolean loaded = false;
    private String url;
    /** The book's detail URL; its reviews are read from <bookUrl>/reviews. */
    private String bookUrl;
    /**
     * offset and count start at 0 through field initializers, which run after the BasePageModel
     * constructor returns. pageSize and total are 0 by default.
     */
    private int offset = 0;
    private int count = 0;

    public OrderList() {
        super(BasePageModel.TYPE_COMMENT_LIST_PAGE);
    }

    /**
     * Getter: items
     */
    public final List<OrderItem> getItems() {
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
     * Setter: title
     * @param value
     */
    public final void setTitle(String value) {
        this.title = value;
    }

    /**
     * Setter: items
     * @param value
     */
    public final void setItems(List<OrderItem> value) {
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
     * Setter: url
     * @param value
     */
    public final void setUrl(String value) {
        this.url = value;
    }

    /**
     * Getter: pageSize
     */
    public final int getPageSize() {
        return this.pageSize;
    }

    /**
     * Setter: offset
     * @param value
     */
    public final void setOffset(int value) {
        this.offset = value;
    }

    /**
     * Getter: title
     */
    public final String getTitle() {
        return this.title;
    }

    /**
     * Setter: count
     * @param value
     */
    public final void setCount(int value) {
        this.count = value;
    }

    /**
     * Getter: url
     */
    public final String getUrl() {
        return this.url;
    }

    /**
     * Getter: loaded
     */
    public final boolean isLoaded() {
        return this.loaded;
    }

    /**
     * Sets loaded to true.
     */
    public final void markLoaded() {
        this.loaded = true;
    }

    /**
     * Getter: offset
     */
    public final int getOffset() {
        return this.offset;
    }

    /**
     * Getter: count
     */
    public final int getCount() {
        return this.count;
    }

    public final String getBookUrl() {
        return this.bookUrl;
    }

    public final void setBookUrl(String value) {
        this.bookUrl = value;
    }

}
