/*
 * Holds one page of UserProfile entries as a page model tagged TYPE_TOPIC_LIST_PAGE, with a title
 * and the paging figures total, pageSize, count and offset. Every field is stored exactly as set.
 * No method checks one figure against another, so callers must keep total, count and offset
 * consistent.
 */
package com.weldavo.itaoshu.model;

import java.util.List;

public final class CommentList extends BasePageModel {
    private int total;
    private int pageSize;
    private String title;
    private int count;
    private List<UserProfile> items;
    private int offset;

    public CommentList() {
        super(BasePageModel.TYPE_TOPIC_LIST_PAGE);
        // count and offset are set to 0 here. total and pageSize also start at 0 by the int
        // default, and title and items stay null until set.
        this.count = 0;
        this.offset = 0;
    }

    /**
     * Getter: items
     */
    public final List<UserProfile> getItems() {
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
     * Overrides the base type's getTitle, so code that holds this as a BasePageModel reads this
     * page's own stored title.
     */
    @Override
    public final String getTitle() {
        return this.title;
    }

    /**
     * Setter: items
     * @param value
     */
    public final void setItems(List<UserProfile> value) {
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

}
