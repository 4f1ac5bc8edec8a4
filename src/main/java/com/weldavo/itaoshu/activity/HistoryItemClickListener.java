/*
 * Handles the options menu for the history entry at position in activity.history: item 0 opens the
 * book page, item 1 removes that entry, and item 2 clears all history. Each of these choices then
 * dismisses the dialog.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.weldavo.itaoshu.model.BookDetail;
import com.weldavo.itaoshu.view.dialog.OptionDialog;

final class HistoryItemClickListener implements OnItemClickListener {
    private HistoryActivity activity;
    private int position;
    private OptionDialog dialog;

    HistoryItemClickListener(HistoryActivity activity, int position, OptionDialog dialog) {
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int itemIndex,
            long id) {
        // Other indexes do nothing and keep the dialog open.
        if (itemIndex == 0) {
            BookDetail book = activity.history.getBooks().get(
                    this.position);
            activity.handleCommand("go_model_page", book, -1, null);
            dialog.dismiss();
        } else if (itemIndex == 1) {
            BookDetail book = activity.history.getBooks().get(
                    this.position);
            // The entry is deleted from the store by id, then from the in-memory list.
            String bookId = book.getId();
            activity.dao.removeHistory(bookId);
            activity.history.getBooks().remove(this.position);
            // When the last entry is removed, the empty view is shown instead of refreshing the
            // adapter.
            if (activity.history.getBooks().size() == 0) {
                activity.showEmptyView();
            } else {
                activity.adapter.notifyDataSetChanged();
            }
            dialog.dismiss();
        } else if (itemIndex == 2) {
            // Clear empties the store and shows the empty view.
            activity.dao.clearHistory();
            activity.showEmptyView();
            dialog.dismiss();
        }
    }
}
