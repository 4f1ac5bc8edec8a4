package com.weldavo.itaoshu.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Every setter stores its argument as given, with no checks. The list fields are shared with the
 * caller rather than copied.
 */
public final class BookDetail extends BasePageModel {
    private String id;
    private String title;
    private String author;
    private String publisher;
    private String isbn;
    private String category;
    /**
     * The rating is a float with no range check. It defaults to 0.0f, which cannot be told apart
     * from a real zero rating.
     */
    private float rating;
    private String status;
    private int wordCount;
    private String sourceName;
    private String tags;
    /**
     * The chapters list is null until setChapters runs, and getChapters returns this same list.
     */
    private List<CartItemModel> chapters;
    private String lastChapter;
    private String sourceUrl;
    private String shortIntro;
    private boolean favorite;
    /**
     * null means no mode has been chosen. Code that switches on this value must handle null, since
     * a switch on a null enum throws NullPointerException.
     */
    private ViewMode viewMode;
    private String fullIntro;
    private String updateTime;
    private String coverUrl;
    private int readCount;
    /**
     * The version is a String, so "10" sorts before "9" in a string comparison. Compare
     * numerically only after parsing.
     */
    private String version;
    private int commentCount;
    private String language;
    /**
     * The labels list is null until setLabels is called, and the getter returns the stored list
     * directly.
     */
    private ArrayList<NameValue> labels;
    private String shareUrl;
    /** The book's detail (API) URL. */
    private String url;

    /**
     * favorite false, viewMode null and both counters at 0 match Java's defaults. Only version =
     * "0" differs, so getVersion returns null only after setVersion(null).
     */
    public BookDetail() {
        super(BasePageModel.TYPE_DETAIL_PAGE);
        this.favorite = false;
        this.viewMode = null;
        this.readCount = 0;
        this.commentCount = 0;
        this.version = "0";
    }

    /**
     * Getter: shareUrl
     */
    public final String getShareUrl() {
        return this.shareUrl;
    }

    /**
     * Setter: rating
     * @param value
     */
    public final void setRating(float value) {
        this.rating = value;
    }

    /**
     * Setter: wordCount
     * @param value
     */
    public final void setWordCount(int value) {
        this.wordCount = value;
    }

    /**
     * Setter: viewMode
     * @param value
     */
    public final void setViewMode(ViewMode value) {
        this.viewMode = value;
    }

    /**
     * Setter: shareUrl
     * @param value
     */
    public final void setShareUrl(String value) {
        this.shareUrl = value;
    }

    /**
     * Setter: labels
     * @param value
     */
    public final void setLabels(ArrayList<NameValue> value) {
        this.labels = value;
    }

    /**
     * Setter: chapters
     * @param value
     */
    public final void setChapters(List<CartItemModel> value) {
        this.chapters = value;
    }

    /**
     * Getter: id
     */
    public final String getId() {
        return this.id;
    }

    /**
     * Setter: id
     * @param value
     */
    public final void setId(String value) {
        this.id = value;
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
     * Getter: rating
     */
    public final float getRating() {
        return this.rating;
    }

    /**
     * Setter: status
     * @param value
     */
    public final void setStatus(String value) {
        this.status = value;
    }

    /**
     * Getter: wordCount
     */
    public final int getWordCount() {
        return this.wordCount;
    }

    /**
     * Setter: sourceName
     * @param value
     */
    public final void setSourceName(String value) {
        this.sourceName = value;
    }

    /**
     * Getter: status
     */
    public final String getStatus() {
        return this.status;
    }

    /**
     * Setter: tags
     * @param value
     */
    public final void setTags(String value) {
        this.tags = value;
    }

    /**
     * Getter: chapters
     */
    public final List<CartItemModel> getChapters() {
        return this.chapters;
    }

    /**
     * Setter: sourceUrl
     * @param value
     */
    public final void setSourceUrl(String value) {
        this.sourceUrl = value;
    }

    /**
     * Getter: shortIntro
     */
    public final String getShortIntro() {
        return this.shortIntro;
    }

    /**
     * Setter: language
     * @param value
     */
    public final void setLanguage(String value) {
        this.language = value;
    }

    /**
     * Setter: shortIntro
     * @param value
     */
    public final void setShortIntro(String value) {
        this.shortIntro = value;
    }

    /**
     * Getter: favorite
     */
    public final boolean isFavorite() {
        return this.favorite;
    }

    /**
     * Sets favorite to true.
     */
    public final void markFavorite() {
        // This is one-way: no method here clears favorite once it is marked.
        this.favorite = true;
    }

    /**
     * Setter: fullIntro
     * @param value
     */
    public final void setFullIntro(String value) {
        this.fullIntro = value;
    }

    /**
     * Getter: fullIntro
     */
    public final String getFullIntro() {
        return this.fullIntro;
    }

    /**
     * Setter: updateTime
     * @param value
     */
    public final void setUpdateTime(String value) {
        this.updateTime = value;
    }

    /**
     * Getter: updateTime
     */
    public final String getUpdateTime() {
        return this.updateTime;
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
     * Setter: version
     * @param value
     */
    public final void setVersion(String value) {
        this.version = value;
    }

    /**
     * Getter: labels
     */
    public final ArrayList<NameValue> getLabels() {
        return this.labels;
    }

    /**
     * Getter: lastChapter
     */
    public final String getLastChapter() {
        return this.lastChapter;
    }

    /**
     * Getter: version
     */
    public final String getVersion() {
        return this.version;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String value) {
        this.url = value;
    }

}
