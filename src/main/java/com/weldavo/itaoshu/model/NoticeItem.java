/*
 * Holds a title, text content and an icon URL as a page model tagged TYPE_BOOK_INTRO_PAGE.
 */
package com.weldavo.itaoshu.model;

public final class NoticeItem extends BasePageModel {
    private String title;
    private String content;
    private String iconUrl;

    public NoticeItem() {
        super(BasePageModel.TYPE_BOOK_INTRO_PAGE);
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
     * Returns the icon URL as stored. Like the other fields, it is null until setIconUrl runs, and
     * no format or emptiness check is made.
     */
    public final String getIconUrl() {
        return this.iconUrl;
    }

    public final void setIconUrl(String value) {
        this.iconUrl = value;
    }

}
