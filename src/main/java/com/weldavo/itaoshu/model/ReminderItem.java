/*
 * Holds a message and an interval as a page model tagged TYPE_ERROR_PAGE.
 */
package com.weldavo.itaoshu.model;

public final class ReminderItem extends BasePageModel {
    private String message;
    private int interval;

    public ReminderItem() {
        super(BasePageModel.TYPE_ERROR_PAGE);
    }

    /**
     * Getter: message
     */
    public final String getMessage() {
        return this.message;
    }

    /**
     * Setter: interval
     * @param value
     */
    public final void setInterval(int value) {
        // interval has a setter but no getter, so nothing in this class reads it back; it defaults
        // to 0.
        this.interval = value;
    }

    /**
     * Setter: message
     * @param value
     */
    public final void setMessage(String value) {
        this.message = value;
    }

}
