package com.weldavo.itaoshu.model;

/**
 * Every setter here stores its value as given. Nulls, negative counts and out-of-range scores are
 * all accepted.
 */
public final class BookInfo {
    private String title;
    private String author;
    private String publisher;
    private String isbn;
    private String category;
    /**
     * The id is a numeric long here, while BookDetail keeps its id as a String. Converting between
     * them needs parsing, which fails on non-numeric text.
     */
    private long id;
    /**
     * The publish date is kept as text and never parsed, so nothing checks that it is a valid
     * date.
     */
    private String publishDate;
    private String language;
    private String coverUrl;
    private String shortIntro;
    /**
     * The tags are held in one string, not a list. This class does not split or validate them.
     */
    private String tags;
    /**
     * The score is a float with no range check, and it keeps only about seven significant digits.
     * It defaults to 0.0f, which looks the same as a real zero score.
     */
    private float score;
    /**
     * The word count is an int, so values above 2,147,483,647 cannot be stored. Negative values
     * are accepted as given.
     */
    private int wordCount;
    private String fullIntro;

    /**
     * Getter: title
     */
    public final String getTitle() {
        return this.title;
    }

    /**
     * Setter: score
     * @param value
     */
    public final void setScore(float value) {
        this.score = value;
    }

    /**
     * Setter: wordCount
     * @param value
     */
    public final void setWordCount(int value) {
        this.wordCount = value;
    }

    /**
     * Setter: id
     * @param value
     */
    public final void setId(long value) {
        this.id = value;
    }

    /**
     * Setter: title
     * @param value
     */
    public final void setTitle(String value) {
        this.title = value;
    }

    /**
     * Getter: author
     */
    public final String getAuthor() {
        return this.author;
    }

    /**
     * Setter: author
     * @param value
     */
    public final void setAuthor(String value) {
        this.author = value;
    }

    /**
     * Getter: publisher
     */
    public final String getPublisher() {
        return this.publisher;
    }

    /**
     * Setter: publisher
     * @param value
     */
    public final void setPublisher(String value) {
        this.publisher = value;
    }

    /**
     * Getter: isbn
     */
    public final String getIsbn() {
        return this.isbn;
    }

    /**
     * Setter: isbn
     * @param value
     */
    public final void setIsbn(String value) {
        this.isbn = value;
    }

    /**
     * Getter: category
     */
    public final String getCategory() {
        return this.category;
    }

    /**
     * Setter: category
     * @param value
     */
    public final void setCategory(String value) {
        this.category = value;
    }

    /**
     * Getter: id
     */
    public final long getId() {
        return this.id;
    }

    /**
     * Setter: publishDate
     * @param value
     */
    public final void setPublishDate(String value) {
        this.publishDate = value;
    }

    /**
     * Getter: publishDate
     */
    public final String getPublishDate() {
        return this.publishDate;
    }

    /**
     * Setter: language
     * @param value
     */
    public final void setLanguage(String value) {
        this.language = value;
    }

    /**
     * Getter: language
     */
    public final String getLanguage() {
        return this.language;
    }

    /**
     * Setter: coverUrl
     * @param value
     */
    public final void setCoverUrl(String value) {
        this.coverUrl = value;
    }

    /**
     * Getter: coverUrl
     */
    public final String getCoverUrl() {
        return this.coverUrl;
    }

    /**
     * Setter: shortIntro
     * @param value
     */
    public final void setShortIntro(String value) {
        this.shortIntro = value;
    }

    /**
     * Getter: shortIntro
     */
    public final String getShortIntro() {
        return this.shortIntro;
    }

    /**
     * Setter: tags
     * @param value
     */
    public final void setTags(String value) {
        this.tags = value;
    }

    /**
     * Getter: tags
     */
    public final String getTags() {
        return this.tags;
    }

    /**
     * Setter: fullIntro
     * @param value
     */
    public final void setFullIntro(String value) {
        this.fullIntro = value;
    }

    /**
     * Getter: score
     */
    public final float getScore() {
        return this.score;
    }

    /**
     * Getter: wordCount
     */
    public final int getWordCount() {
        return this.wordCount;
    }

    /**
     * Getter: fullIntro
     */
    public final String getFullIntro() {
        return this.fullIntro;
    }

}
