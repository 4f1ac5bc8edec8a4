/*
 * Holds a title, a picture URL and text content as a page model tagged TYPE_DIGEST_DETAIL. Each
 * getter returns what its setter last stored, or null before any set.
 */
package com.weldavo.itaoshu.model;

public final class ContentItem extends BasePageModel {
    private String title;
    private String picUrl;
    private String content;

    public ContentItem() {
        super(BasePageModel.TYPE_DIGEST_DETAIL);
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
     * Getter: content
     */
    public final String getContent() {
        return this.content;
    }

    /**
     * Setter: content
     * @param value
     */
    public final void setContent(String value) {
        this.content = value;
    }

    /**
     * Setter: picUrl
     * @param value
     */
    public final void setPicUrl(String value) {
        this.picUrl = value;
    }

    /**
     * Returns the picture URL exactly as stored; nothing here checks or resolves it, so null means
     * it was never set.
     */
    public final String getPicUrl() {
        return this.picUrl;
    }

}
