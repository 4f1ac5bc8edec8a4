package com.weldavo.itaoshu.model;

import java.io.Serializable;

/**
 * BookmarkItem is Serializable without a serialVersionUID, so reshaping the class invalidates
 * earlier serialized bookmarks. The id is a String here, and every field starts null and is stored
 * unchecked.
 */
public final class BookmarkItem implements Serializable {
    private String name;
    private String cover;
    private String url;
    private String id;
    private String summary;
    private String author;

    /**
     * Getter: name
     */
    public final String getName() {
        return this.name;
    }

    /**
     * Setter: id
     * @param value
     */
    public final void setId(String value) {
        this.id = value;
    }

    /**
     * Getter: cover
     */
    public final String getCover() {
        return this.cover;
    }

    /**
     * Setter: name
     * @param value
     */
    public final void setName(String value) {
        this.name = value;
    }

    /**
     * Getter: summary
     */
    public final String getSummary() {
        return this.summary;
    }

    /**
     * Setter: author
     * @param value
     */
    public final void setAuthor(String value) {
        this.author = value;
    }

    /**
     * Getter: url
     */
    public final String getUrl() {
        return this.url;
    }

    /**
     * Setter: cover
     * @param value
     */
    public final void setCover(String value) {
        this.cover = value;
    }

    /**
     * Setter: summary
     * @param value
     */
    public final void setSummary(String value) {
        this.summary = value;
    }

    /**
     * Setter: url
     * @param value
     */
    public final void setUrl(String value) {
        this.url = value;
    }

}
