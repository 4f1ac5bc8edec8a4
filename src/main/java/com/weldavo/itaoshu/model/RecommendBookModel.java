package com.weldavo.itaoshu.model;

import java.io.Serializable;

/**
 * bookId is a String here, unlike the long bookId in BookSummaryModel, so converting between the
 * two needs parsing. score is an int and reads 0 until set.
 */
public final class RecommendBookModel implements Serializable {
    private int score;
    private String bookId;
    private String name;
    private String author;
    private String cover;
    private String intro;
    private String category;

    public final String getBookId() {
        return bookId;
    }

    public final void setScore(int score) {
        this.score = score;
    }

    /**
     * Stored as given, with no format check.
     */
    public final void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getAuthor() {
        return author;
    }

    public final void setAuthor(String author) {
        this.author = author;
    }

    public final String getCover() {
        return cover;
    }

    public final void setCover(String cover) {
        this.cover = cover;
    }

    public final String getIntro() {
        return intro;
    }

    public final void setIntro(String intro) {
        this.intro = intro;
    }

    public final String getCategory() {
        return category;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final int getScore() {
        return score;
    }
}
