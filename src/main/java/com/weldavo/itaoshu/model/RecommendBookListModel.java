/*
 * Page data for a recommended-book list: a page of RecommendBookModel entries with the total, page
 * index, page size and a position, all stored as given. It reports TYPE_RECOMMEND_BOOK_LIST.
 */
package com.weldavo.itaoshu.model;

import java.util.List;

public final class RecommendBookListModel extends BasePageModel {

    private List<RecommendBookModel> books;

    private int total;

    private int pageIndex = 0;

    private int pageSize = 0;

    /**
     * Kept as passed, with no check against the size of books; reads 0 until set.
     */
    private int position;

    public RecommendBookListModel() {
        super(BasePageModel.TYPE_RECOMMEND_BOOK_LIST);
    }

    public final int getPosition() {
        return position;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final void setBooks(List<RecommendBookModel> books) {
        this.books = books;
    }

    public final int getTotal() {
        return total;
    }

    public final void setTotal(int total) {
        this.total = total;
    }

    public final List<RecommendBookModel> getBooks() {
        return books;
    }

    public final void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public final int getPageIndex() {
        return pageIndex;
    }

    public final void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public final int getPageSize() {
        return pageSize;
    }
}
