package com.weldavo.itaoshu.model;

/**
 * The constructor passes 44 to BasePageModel. All three strings start null and are stored as
 * given.
 */
public final class ContentItem extends BasePageModel {
    private String title;
    private String content;
    private String summary;

    public ContentItem() {
        super(44);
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
     * Setter: content
     * @param value
     */
    public final void setContent(String value) {
        this.content = value;
    }

    public final String getContent() {
        return this.content;
    }

}
