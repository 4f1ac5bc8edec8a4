/*
 * Holds a list of ReadRecord entries and a total as a page model tagged TYPE_CATEGORY_PAGE.
 */
package com.weldavo.itaoshu.model;

import java.util.ArrayList;

public final class ReadRecordList extends BasePageModel {
    private ArrayList<ReadRecord> records;
    private int total;

    public ReadRecordList() {
        super(BasePageModel.TYPE_CATEGORY_PAGE);
    }

    /**
     * Getter: records
     */
    public final ArrayList<ReadRecord> getRecords() {
        return this.records;
    }

    /**
     * Setter: total
     * @param value
     */
    public final void setTotal(int value) {
        // total is stored apart from records and never derived from the list's size, so a list of
        // 3 with total 10 is kept as given.
        this.total = value;
    }

    /**
     * Setter: records
     * @param value
     */
    public final void setRecords(ArrayList<ReadRecord> value) {
        this.records = value;
    }

    /**
     * Getter: total
     */
    public final int getTotal() {
        return this.total;
    }

}
