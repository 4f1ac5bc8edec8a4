/*
 * Page state for the recommendation screen, holding three sections (hot, new, top) of
 * RecommendSectionModel plus paging numbers and a sort mode. Each section has a loaded flag and
 * the page has an ended flag. All four start false, and only the mark methods change them, only
 * ever to true, so reloading from scratch needs a fresh instance.
 */
package com.weldavo.itaoshu.model;

public final class RecommendPageModel extends BasePageModel {

    private int pageIndex;
    private int pageSize;
    /**
     * Starts at 0 and is stored as given; nothing here ties it to which section is shown.
     */
    private int sortMode = 0;

    /**
     * One-way flags: the mark methods set them and no method clears them.
     */
    private boolean hotLoaded = false;
    private boolean newLoaded = false;
    private boolean topLoaded = false;
    private boolean ended = false;

    /**
     * Null until set and independent of the loaded flags, so marking a section loaded does not
     * require its list to be present.
     */
    private RecommendSectionModel hotList;
    private RecommendSectionModel newList;
    private RecommendSectionModel topList;

    public RecommendPageModel() {
        super(BasePageModel.TYPE_RECOMMEND_PAGE);
    }

    public final RecommendSectionModel getHotList() {
        return hotList;
    }

    public final void setSortMode(int sortMode) {
        this.sortMode = sortMode;
    }

    public final void setHotList(RecommendSectionModel hotList) {
        this.hotList = hotList;
    }

    public final RecommendSectionModel getNewList() {
        return newList;
    }

    public final void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public final void setNewList(RecommendSectionModel newList) {
        this.newList = newList;
    }

    public final RecommendSectionModel getTopList() {
        return topList;
    }

    public final void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public final void setTopList(RecommendSectionModel topList) {
        this.topList = topList;
    }

    public final boolean isHotLoaded() {
        return hotLoaded;
    }

    public final void markHotLoaded() {
        hotLoaded = true;
    }

    public final boolean isNewLoaded() {
        return newLoaded;
    }

    public final void markNewLoaded() {
        newLoaded = true;
    }

    public final boolean isTopLoaded() {
        return topLoaded;
    }

    public final void markTopLoaded() {
        topLoaded = true;
    }

    public final boolean isEnded() {
        return ended;
    }

    public final void markEnded() {
        ended = true;
    }

    public final int getSortMode() {
        return sortMode;
    }

    public final int getPageIndex() {
        return pageIndex;
    }

    public final int getPageSize() {
        return pageSize;
    }

}
