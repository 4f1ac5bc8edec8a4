package com.weldavo.itaoshu.model;

import java.util.List;

/**
 * This is one page of comments. Paging fields are plain ints with no checks, so nothing ties
 * total, count, pageNo or pageSize to the list size.
 */
public final class CommentPage extends BasePageModel {
    private int total;
    private int pageSize;
    private String title;
    private int count;
    private int pageNo;
    private String url;
    private List<BookSummaryModel> comments;
    private String author;

    /**
     * total and count are set to 0 explicitly, matching the int default. pageSize and pageNo start
     * at their implicit 0.
     */
    public CommentPage() {
        super(BasePageModel.TYPE_TOPIC_DETAIL_PAGE);
        this.total = 0;
        this.count = 0;
    }

    /**
     * Getter: comments
     */
    public final List<BookSummaryModel> getComments() {
        // This returns the stored list itself, so edits through it change this page. It stays null
        // until setComments is called.
        return this.comments;
    }

    /**
     * Setter: pageNo
     * @param value
     */
    public final void setPageNo(int value) {
        this.pageNo = value;
    }

    /**
     * Setter: title
     * @param value
     */
    public final void setTitle(String value) {
        this.title = value;
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    /**
     * Setter: comments
     * @param value
     */
    public final void setComments(List<BookSummaryModel> value) {
        this.comments = value;
    }

    /**
     * Getter: pageNo
     */
    public final int getPageNo() {
        return this.pageNo;
    }

    /**
     * Setter: pageSize
     * @param value
     */
    public final void setPageSize(int value) {
        this.pageSize = value;
    }

    /**
     * Setter: author
     * @param value
     */
    public final void setAuthor(String value) {
        this.author = value;
    }

    /**
     * Getter: pageSize
     */
    public final int getPageSize() {
        return this.pageSize;
    }

    /**
     * Setter: total
     * @param value
     */
    public final void setTotal(int value) {
        this.total = value;
    }

    /**
     * Setter: url
     * @param value
     */
    public final void setUrl(String value) {
        this.url = value;
    }

    /**
     * Getter: total
     */
    public final int getTotal() {
        return this.total;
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
     * Getter: url
     */
    public final String getUrl() {
        return this.url;
    }

}
