/*
 * Holds a list of BookDetail entries as a page model tagged TYPE_HISTORY_PAGE; books stays null
 * until setBooks is called.
 */
package com.weldavo.itaoshu.model;

import java.util.List;

public final class BookList extends BasePageModel {
    private List<BookDetail> books;

    public BookList() {
        super(BasePageModel.TYPE_HISTORY_PAGE);
    }

    /**
     * Getter: books
     */
    public final List<BookDetail> getBooks() {
        return this.books;
    }

    /**
     * Setter: books
     * @param value
     */
    public final void setBooks(List<BookDetail> value) {
        this.books = value;
    }

}
