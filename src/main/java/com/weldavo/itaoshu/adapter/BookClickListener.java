package com.weldavo.itaoshu.adapter;

import android.view.View;

import com.weldavo.itaoshu.model.RecommendBookModel;

/**
 * Holds the book that was bound when the listener was made. It reads the adapter's listener at
 * click time, so a null listener makes the click do nothing.
 */
final class BookClickListener implements View.OnClickListener {
    final BookListAdapter outer;
    final RecommendBookModel book;

    BookClickListener(BookListAdapter outer, RecommendBookModel book) {
        this.outer = outer;
        this.book = book;
    }

    @Override
    public final void onClick(View view) {
        if (outer.listener != null) {
        	outer.listener.onBookClick(book);
        }
    }
}
