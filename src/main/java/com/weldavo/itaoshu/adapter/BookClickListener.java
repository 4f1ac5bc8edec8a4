/*
 * Forwards a tap on a book row's score view to the adapter's book-click callback, passing the book
 * that was bound when this listener was made.
 */
package com.weldavo.itaoshu.adapter;

import android.view.View;

import com.weldavo.itaoshu.model.RecommendBookModel;

final class BookClickListener implements View.OnClickListener {
    final BookListAdapter adapter;
    final RecommendBookModel book;

    BookClickListener(BookListAdapter adapter, RecommendBookModel book) {
        this.adapter = adapter;
        this.book = book;
    }

    @Override
    public final void onClick(View view) {
        // The callback is read at tap time, so a null callback makes the tap do nothing.
        if (adapter.listener != null) {
        	adapter.listener.onBookClick(book);
        }
    }
}
