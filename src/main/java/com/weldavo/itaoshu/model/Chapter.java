package com.weldavo.itaoshu.model;

/**
 * This is a plain holder with no validation. Every setter stores its argument as given, so nulls,
 * negative counts and any price pass through unchanged.
 */
public final class Chapter {
    private String title;
    /**
     * The price is a double, so decimal amounts such as 0.1 are not exact. A sum of many prices
     * can drift in the last digits.
     */
    private double price;
    /**
     * The progress is a float with no enforced range. Nothing here clamps it or checks it against
     * any scale.
     */
    private float progress;
    /**
     * The page and word counts are ints with no check. Negative values are stored as given, and
     * values above 2,147,483,647 cannot be held.
     */
    private int pageCount;
    private String url;
    private int wordCount;
    /**
     * A new chapter starts unlocked (false) until setLocked is called.
     */
    private boolean locked;
    /**
     * The update time is kept as text and never parsed here. Sorting by it matches time order only
     * if every value uses the same fixed-width format.
     */
    private String updateTime;
    private String remark;
    private String bookId;
    private String author;
    private String cover;
    private String chapterName;
    private String content;
    private String summary;

    /**
     * Getter: title
     */
    public final String getTitle() {
        return this.title;
    }

    /**
     * Setter: price
     * @param value
     */
    public final void setPrice(double value) {
        this.price = value;
    }

    /**
     * Setter: progress
     * @param value
     */
    public final void setProgress(float value) {
        this.progress = value;
    }

    /**
     * Setter: pageCount
     * @param value
     */
    public final void setPageCount(int value) {
        this.pageCount = value;
    }

    /**
     * Setter: title
     * @param value
     */
    public final void setTitle(String value) {
        this.title = value;
    }

    /**
     * Setter: locked
     * @param value
     */
    public final void setLocked(boolean value) {
        this.locked = value;
    }

    /**
     * Getter: url
     */
    public final String getUrl() {
        return this.url;
    }

    /**
     * Setter: wordCount
     * @param value
     */
    public final void setWordCount(int value) {
        this.wordCount = value;
    }

    /**
     * Setter: url
     * @param value
     */
    public final void setUrl(String value) {
        this.url = value;
    }

    /**
     * Getter: progress
     */
    public final float getProgress() {
        return this.progress;
    }

    /**
     * Setter: updateTime
     * @param value
     */
    public final void setUpdateTime(String value) {
        this.updateTime = value;
    }

    /**
     * Getter: pageCount
     */
    public final int getPageCount() {
        return this.pageCount;
    }

    /**
     * Setter: bookId
     * @param value
     */
    public final void setBookId(String value) {
        this.bookId = value;
    }

    /**
     * Getter: updateTime
     */
    public final String getUpdateTime() {
        return this.updateTime;
    }

    /**
     * Setter: author
     * @param value
     */
    public final void setAuthor(String value) {
        this.author = value;
    }

    /**
     * Getter: bookId
     */
    public final String getBookId() {
        return this.bookId;
    }

    /**
     * Setter: cover
     * @param value
     */
    public final void setCover(String value) {
        this.cover = value;
    }

    /**
     * Getter: author
     */
    public final String getAuthor() {
        return this.author;
    }

    /**
     * Setter: chapterName
     * @param value
     */
    public final void setChapterName(String value) {
        this.chapterName = value;
    }

    /**
     * Getter: cover
     */
    public final String getCover() {
        return this.cover;
    }

    /**
     * Setter: content
     * @param value
     */
    public final void setContent(String value) {
        this.content = value;
    }

    /**
     * Getter: price
     */
    public final double getPrice() {
        return this.price;
    }

    /**
     * Setter: summary
     * @param value
     */
    public final void setSummary(String value) {
        this.summary = value;
    }

    /**
     * Getter: wordCount
     */
    public final int getWordCount() {
        return this.wordCount;
    }

    /**
     * Setter: remark
     * @param value
     */
    public final void setRemark(String value) {
        this.remark = value;
    }

    /**
     * Getter: chapterName
     */
    public final String getChapterName() {
        return this.chapterName;
    }

    /**
     * Getter: content
     */
    public final String getContent() {
        return this.content;
    }

    /**
     * Getter: summary
     */
    public final String getSummary() {
        return this.summary;
    }

    /**
     * Getter: locked
     */
    public final boolean isLocked() {
        return this.locked;
    }

    /**
     * Getter: remark
     */
    public final String getRemark() {
        return this.remark;
    }

}
