/*
 * Holds a count and a limit as a page model tagged Type_CUSTOM_MSG_PAGE.
 */
package com.weldavo.itaoshu.model;

public final class CounterModel extends BasePageModel {
    private int count;
    private int limit;

    public CounterModel() {
        super(BasePageModel.Type_CUSTOM_MSG_PAGE);
        // Both start at 0 and are stored without checks, so nothing keeps count at or below limit;
        // count 5 with limit 3 is kept as is.
        this.count = 0;
        this.limit = 0;
    }

    /**
     * Getter: count
     */
    public final int getCount() {
        return this.count;
    }

    /**
     * Setter: count
     * @param value
     */
    public final void setCount(int value) {
        this.count = value;
    }

    /**
     * Getter: limit
     */
    public final int getLimit() {
        return this.limit;
    }

    /**
     * Setter: limit
     * @param value
     */
    public final void setLimit(int value) {
        this.limit = value;
    }

}
