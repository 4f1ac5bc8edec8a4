/*
 * Serializable holder for one section of recommending users: an ArrayList of RecommendItemModel
 * with its page index, page size and total.
 */
package com.weldavo.itaoshu.model;

import java.io.Serializable;
import java.util.ArrayList;

public final class RecommendSectionModel implements Serializable {

    private int pageIndex;
    private int pageSize;
    /**
     * Set separately from items, so nothing keeps it equal to items.size().
     */
    private int total;
    private ArrayList<RecommendItemModel> items;

    public final ArrayList<RecommendItemModel> getItems() {
        return items;
    }

    public final void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public final void setItems(ArrayList<RecommendItemModel> items) {
        this.items = items;
    }

    public final int getTotal() {
        return total;
    }

    public final void setTotal(int total) {
        this.total = total;
    }

    public final int getPageSize() {
        return pageSize;
    }

    public final void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

}
