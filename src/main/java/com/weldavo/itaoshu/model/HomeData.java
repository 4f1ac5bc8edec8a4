/*
 * Bundles the parts of a page tagged TYPE_HOME_PAGE: a CommentList, a SearchResult and a
 * RecommendBookListModel, plus a total and paging numbers. Each part is held by reference as set.
 * Changes a caller later makes to a part therefore show through this object.
 */
package com.weldavo.itaoshu.model;

public final class HomeData extends BasePageModel {
    private int total;
    private int pageNo;
    private CommentList comments;
    private SearchResult searchResult;
    private int pageSize;
    private RecommendBookListModel stats;

    public HomeData() {
        super(BasePageModel.TYPE_HOME_PAGE);
        // pageNo and pageSize are set to 0 and have no setter or getter here, so they stay 0.
        // total has both and starts at 0 by default.
        this.pageNo = 0;
        this.pageSize = 0;
    }

    /**
     * Getter: searchResult
     */
    public final SearchResult getSearchResult() {
        return this.searchResult;
    }

    /**
     * Setter: total
     * @param value
     */
    public final void setTotal(int value) {
        this.total = value;
    }

    /**
     * Setter: stats
     * @param value
     */
    public final void setStats(RecommendBookListModel value) {
        this.stats = value;
    }

    /**
     * Setter: comments
     * @param value
     */
    public final void setComments(CommentList value) {
        this.comments = value;
    }

    /**
     * Setter: searchResult
     * @param value
     */
    public final void setSearchResult(SearchResult value) {
        this.searchResult = value;
    }

    /**
     * Getter: total
     */
    public final int getTotal() {
        return this.total;
    }

    /**
     * Getter: comments
     */
    public final CommentList getComments() {
        return this.comments;
    }

    /**
     * Getter: stats
     */
    public final RecommendBookListModel getStats() {
        return this.stats;
    }

}
