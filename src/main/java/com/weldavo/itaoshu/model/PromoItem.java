package com.weldavo.itaoshu.model;

/**
 * The constructor passes 19 to BasePageModel. startTime and endTime are plain strings, and nothing
 * checks that start precedes end or that either parses as a time.
 */
public final class PromoItem extends BasePageModel {
    private String code;
    private String title;
    private String image;
    /**
     * The link is stored as given and is not validated as a URL here.
     */
    private String link;
    private String startTime;
    private String endTime;

    public PromoItem() {
        super(BasePageModel.TYPE_COMMENT_PAGE);
    }

    /**
     * Getter: image
     */
    public final String getImage() {
        return this.image;
    }

    /**
     * Setter: code
     * @param value
     */
    public final void setCode(String value) {
        this.code = value;
    }

    /**
     * Getter: link
     */
    public final String getLink() {
        return this.link;
    }

    /**
     * Setter: title
     * @param value
     */
    public final void setTitle(String value) {
        this.title = value;
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    /**
     * Getter: startTime
     */
    public final String getStartTime() {
        return this.startTime;
    }

    /**
     * Setter: image
     * @param value
     */
    public final void setImage(String value) {
        this.image = value;
    }

    /**
     * Getter: endTime
     */
    public final String getEndTime() {
        return this.endTime;
    }

    /**
     * Setter: link
     * @param value
     */
    public final void setLink(String value) {
        this.link = value;
    }

    /**
     * Setter: startTime
     * @param value
     */
    public final void setStartTime(String value) {
        this.startTime = value;
    }

    /**
     * Setter: endTime
     * @param value
     */
    public final void setEndTime(String value) {
        this.endTime = value;
    }

}
