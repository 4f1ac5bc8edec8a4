package com.weldavo.itaoshu.model;

import java.util.List;

/**
 * The paging fields are independent ints with no checks. Nothing here keeps offset, count and
 * pageSize consistent with total or items.size().
 */
public final class ReviewList extends BasePageModel {
    private String title;
    private int total;
    private String url;
    private List<BookSummaryModel> items;
    private int pageSize;
    private int count;
    private int offset;

    /**
     * offset and count start at 0. items stays null until setItems runs, so an unfilled list reads
     * as null rather than empty.
     */
    public ReviewList() {
        super(BasePageModel.TYPE_BOOKLIST_PAGE);
        this.count = 0;
        this.offset = 0;
    }

    /**
     * Getter: items
     */
    public final List<BookSummaryModel> getItems() {
        return this.items;
    }

    /**
     * Setter: title
     * @param value
     */
    public final void setTitle(String value) {
        this.title = value;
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
    public final void setItems(List<BookSummaryModel> value) {
        this.items = value;
    }

    /**
     * Getter: total
     */
    public final int getTotal() {
        return this.total;
    }

    /**
     * Setter: url
     * @param value
     */
    public final void setUrl(String value) {
        this.url = value;
    }

    /**
     * Setter: pageSize
     * @param value
     */
    public final void setPageSize(int value) {
        this.pageSize = value;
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
     * Getter: count
     */
    public final int getCount() {
        return this.count;
    }

    /**
     * Getter: offset
     */
    public final int getOffset() {
        return this.offset;
    }

    /**
     * Getter: url
     */
    public final String getUrl() {
        return this.url;
    }

}
