package com.weldavo.itaoshu.model;

import java.util.List;

public final class OrderList extends BasePageModel {
    private int pageIndex;
    private String title;
    /**
     * The items list is shared with the caller, not copied. It is null until setItems runs.
     */
    private List<OrderItem> items;
    private int pageCount;
    /**
     * loaded is a one-way flag: markLoaded sets it to true, and this class offers no way back to
     * false. A reused instance keeps reporting loaded.
     */
    private boolean loaded = false;
    private String url;
    /** The book's detail URL; its reviews are read from <bookUrl>/reviews. */
    private String bookUrl;
    /**
     * selectedPosition and selectedY (the clicked row and the list's top in the window) start at 0
     * through field initializers, which run after the BasePageModel constructor returns. pageCount
     * and the zero-based pageIndex are 0 by default.
     */
    private int selectedPosition = 0;
    private int selectedY = 0;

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
     * Setter: pageIndex
     * @param value
     */
    public final void setPageIndex(int value) {
        this.pageIndex = value;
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
     * Getter: pageIndex
     */
    public final int getPageIndex() {
        return this.pageIndex;
    }

    /**
     * Setter: pageCount
     * @param value
     */
    public final void setPageCount(int value) {
        this.pageCount = value;
    }

    /**
     * Setter: url
     * @param value
     */
    public final void setUrl(String value) {
        this.url = value;
    }

    /**
     * Getter: pageCount
     */
    public final int getPageCount() {
        return this.pageCount;
    }

    /**
     * Setter: selectedPosition
     * @param value
     */
    public final void setSelectedPosition(int value) {
        this.selectedPosition = value;
    }

    /**
     * Getter: title
     */
    public final String getTitle() {
        return this.title;
    }

    /**
     * Setter: selectedY
     * @param value
     */
    public final void setSelectedY(int value) {
        this.selectedY = value;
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
     * Getter: selectedPosition
     */
    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * Getter: selectedY
     */
    public final int getSelectedY() {
        return this.selectedY;
    }

    public final String getBookUrl() {
        return this.bookUrl;
    }

    public final void setBookUrl(String value) {
        this.bookUrl = value;
    }

}
