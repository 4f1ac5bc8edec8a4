package com.weldavo.itaoshu.model;

import java.io.Serializable;

/**
 * ReadRecord is Serializable without a serialVersionUID. Changing its fields changes the default
 * ID and breaks reading older serialized records.
 */
public final class ReadRecord implements Serializable {
    private String url;
    /**
     * position and chapterId are plain ints with no range check. Both default to 0, and enabled
     * defaults to false.
     */
    private int position;
    private String title;
    private int chapterId;
    private boolean enabled;

    /**
     * Getter: chapterId
     */
    public final int getChapterId() {
        return this.chapterId;
    }

    /**
     * Setter: chapterId
     * @param value
     */
    public final void setChapterId(int value) {
        this.chapterId = value;
    }

    /**
     * Setter: title
     * @param value
     */
    public final void setTitle(String value) {
        this.title = value;
    }

    /**
     * Setter: enabled
     * @param value
     */
    public final void setEnabled(boolean value) {
        this.enabled = value;
    }

    /**
     * Getter: position
     */
    public final int getPosition() {
        return this.position;
    }

    /**
     * Setter: position
     * @param value
     */
    public final void setPosition(int value) {
        this.position = value;
    }

    /**
     * Setter: url
     * @param value
     */
    public final void setUrl(String value) {
        this.url = value;
    }

    /**
     * Getter: title
     */
    public final String getTitle() {
        return this.title;
    }

    /**
     * Getter: enabled
     */
    public final boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Getter: url
     */
    public final String getUrl() {
        return this.url;
    }

}
