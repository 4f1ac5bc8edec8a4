package com.weldavo.itaoshu.model;

import java.io.Serializable;

/**
 * width and height are ints that read 0 until set, and nothing checks them for negative values.
 */
public final class RecommendItemModel implements Serializable {

    private long id;

    private String title;

    private String cover;

    /**
     * url and link are separate fields, and setting one leaves the other null.
     */
    private String url;

    private String target;

    private String link;

    private int width;

    private int height;

    public final long getId() {
        return id;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    /**
     * id is a long key and reads 0 until set.
     */
    public final void setId(long id) {
        this.id = id;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return title;
    }

    public final void setCover(String cover) {
        this.cover = cover;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final String getCover() {
        return cover;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final int getWidth() {
        return width;
    }

    public final void setTarget(String target) {
        this.target = target;
    }

    public final int getHeight() {
        return height;
    }

    public final void setLink(String link) {
        this.link = link;
    }

    public final String getUrl() {
        return url;
    }

    public final String getLink() {
        return link;
    }

}
