package com.weldavo.itaoshu.model;

import java.io.Serializable;

/**
 * UserProfile is Serializable with no serialVersionUID, so the default ID follows the class shape.
 * Adding, removing or retyping a field breaks reading instances serialized earlier. All fields are
 * strings stored without checks.
 */
public final class UserProfile implements Serializable {
    private String iconUrl;
    private String title;
    private String intro;
    private String itemUrl;
    private String action;
    private String time;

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
     * Getter: title
     */
    public final String getTitle() {
        return this.title;
    }

    /**
     * Setter: title
     * @param value
     */
    public final void setTitle(String value) {
        this.title = value;
    }

    /**
     * Getter: intro
     */
    public final String getIntro() {
        return this.intro;
    }

    /**
     * Setter: intro
     * @param value
     */
    public final void setIntro(String value) {
        this.intro = value;
    }

    /**
     * Getter: itemUrl
     */
    public final String getItemUrl() {
        return this.itemUrl;
    }

    /**
     * Setter: itemUrl
     * @param value
     */
    public final void setItemUrl(String value) {
        this.itemUrl = value;
    }

    /**
     * Getter: action
     */
    public final String getAction() {
        return this.action;
    }

    /**
     * Setter: action
     * @param value
     */
    public final void setAction(String value) {
        this.action = value;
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

}
