/*
 * Serializable holder for one recommended book: display fields (cover url, name, title, item url),
 * a text book id, an ISBN and an integer score. Every setter stores its value unchanged.
 */
package com.weldavo.itaoshu.model;

import java.io.Serializable;

public final class RecommendBookModel implements Serializable {
    /**
     * Reads 0 until setScore is called and has no range check.
     */
    private int score;
    private String coverUrl;
    private String name;
    private String itemUrl;
    private String title;
    /**
     * Text here, unlike the long bookId of BookSummaryModel, so values moved between the two need
     * converting.
     */
    private String bookId;
    private String isbn;

    public final String getCoverUrl() {
        return coverUrl;
    }

    public final void setScore(int score) {
        this.score = score;
    }

    public final void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getItemUrl() {
        return itemUrl;
    }

    public final void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getBookId() {
        return bookId;
    }

    public final void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public final String getIsbn() {
        return isbn;
    }

    public final void setIsbn(String isbn) {
        this.isbn = isbn;
    }

    public final int getScore() {
        return score;
    }
}
