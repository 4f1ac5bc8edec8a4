/*
 * A plain serializable holder for one saved book: identifiers, display text, price, rating,
 * evaluation, source and save time. Every setter stores the value as given and every getter
 * returns it, with no checks, so Strings may be null and numbers default to zero.
 */
package com.weldavo.itaoshu.model;

import java.io.Serializable;

/**
 * One row of the favorite table; FavoriteDao and the cloud backup write and read it.
 */
public final class FavoriteItemModel implements Serializable {
    /**
     * Fixed so that serialized copies stay readable as long as the field set stays compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * bookid and isbn are separate fields, both free text.
     */
    private String bookid;
    private String bookname;
    private String iconUrl;
    private String publisher;
    private String author;
    /**
     * Kept as text, exactly as given, not as a number.
     */
    private String price;
    /**
     * rating is a float and evaluation an int, and neither is checked against a range.
     */
    private float rating;
    private int evaluation;
    private String url;
    private String isbn;
    private String from;
    /**
     * A long whose unit is set by whoever fills it; nothing here reads or compares it.
     */
    private long saveTime;

    public final String getBookid() {
        return this.bookid;
    }

    public final void setBookid(String value) {
        this.bookid = value;
    }

    public final String getBookname() {
        return this.bookname;
    }

    public final void setBookname(String value) {
        this.bookname = value;
    }

    public final String getIconUrl() {
        return this.iconUrl;
    }

    public final void setIconUrl(String value) {
        this.iconUrl = value;
    }

    public final String getPublisher() {
        return this.publisher;
    }

    public final void setPublisher(String value) {
        this.publisher = value;
    }

    public final String getAuthor() {
        return this.author;
    }

    public final void setAuthor(String value) {
        this.author = value;
    }

    public final String getPrice() {
        return this.price;
    }

    public final void setPrice(String value) {
        this.price = value;
    }

    public final float getRating() {
        return this.rating;
    }

    public final void setRating(float value) {
        this.rating = value;
    }

    public final int getEvaluation() {
        return this.evaluation;
    }

    public final void setEvaluation(int value) {
        this.evaluation = value;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String value) {
        this.url = value;
    }

    public final String getIsbn() {
        return this.isbn;
    }

    public final void setIsbn(String value) {
        this.isbn = value;
    }

    public final String getFrom() {
        return this.from;
    }

    public final void setFrom(String value) {
        this.from = value;
    }

    public final long getSaveTime() {
        return this.saveTime;
    }

    public final void setSaveTime(long value) {
        this.saveTime = value;
    }
}
