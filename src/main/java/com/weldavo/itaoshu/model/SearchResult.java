/*
 * Holds two separate lists as a page model tagged TYPE_CATEGORY_FRAGMENT: UserProfileModel entries
 * under books and BookmarkItem entries under bookmarks.
 */
package com.weldavo.itaoshu.model;

import java.util.ArrayList;

public final class SearchResult extends BasePageModel {
    private ArrayList<UserProfileModel> books;
    private ArrayList<BookmarkItem> bookmarks;

    public SearchResult() {
        super(BasePageModel.TYPE_CATEGORY_FRAGMENT);
    }

    /**
     * Getter: books
     */
    public final ArrayList<UserProfileModel> getBooks() {
        return this.books;
    }

    /**
     * Setter: books
     * @param value
     */
    public final void setBooks(ArrayList<UserProfileModel> value) {
        // Both lists are stored by reference and stay null until set, so callers must check for
        // null before iterating.
        this.books = value;
    }

    /**
     * Getter: bookmarks
     */
    public final ArrayList<BookmarkItem> getBookmarks() {
        return this.bookmarks;
    }

    /**
     * Setter: bookmarks
     * @param value
     */
    public final void setBookmarks(ArrayList<BookmarkItem> value) {
        this.bookmarks = value;
    }

}
