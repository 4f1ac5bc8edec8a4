package com.weldavo.itaoshu.model;

/**
 * One review or comment: its writer's name and icon URL, its text, date, time, review URL and
 * action. All fields are strings stored as given.
 */
public final class OrderItem {
    private String userName;
    private String iconUrl;
    private String summary;
    private String time;
    /**
     * The date is not parsed here. String order matches date order only when every value
     * uses the same fixed-width format.
     */
    private String date;
    private String reviewUrl;
    private String action;

    /**
     * Getter: userName
     */
    public final String getUserName() {
        return this.userName;
    }

    /**
     * Setter: userName
     * @param value
     */
    public final void setUserName(String value) {
        this.userName = value;
    }

    /**
     * Getter: iconUrl
     */
    public final String getIconUrl() {
        return this.iconUrl;
    }

    /**
     * Setter: iconUrl
     * @param value
     */
    public final void setIconUrl(String value) {
        this.iconUrl = value;
    }

    /**
     * Getter: summary
     */
    public final String getSummary() {
        return this.summary;
    }

    /**
     * Setter: summary
     * @param value
     */
    public final void setSummary(String value) {
        this.summary = value;
    }

    /**
     * Getter: time
     */
    public final String getTime() {
        return this.time;
    }

    /**
     * Setter: time
     * @param value
     */
    public final void setTime(String value) {
        this.time = value;
    }

    /**
     * Getter: date
     */
    public final String getDate() {
        return this.date;
    }

    /**
     * Setter: date
     * @param value
     */
    public final void setDate(String value) {
        this.date = value;
    }

    /**
     * Getter: reviewUrl
     */
    public final String getReviewUrl() {
        return this.reviewUrl;
    }

    /**
     * Setter: reviewUrl
     * @param value
     */
    public final void setReviewUrl(String value) {
        this.reviewUrl = value;
    }

    /**
     * Setter: action
     * @param value
     */
    public final void setAction(String value) {
        this.action = value;
    }

}
