/*
 * Handles the options menu for one favorite: item 0 opens the book page, item 1 deletes that
 * favorite, and item 2 clears all favorites. list is the group stored under date in
 * activity.favorites, and position indexes into that group. The dialog is dismissed after each
 * handled choice.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.weldavo.itaoshu.model.BookDetail;
import com.weldavo.itaoshu.model.FavoriteItemModel;
import com.weldavo.itaoshu.view.dialog.OptionDialog;

import java.util.ArrayList;
import java.util.Date;

final class FavoriteItemClickListener implements OnItemClickListener {

    private FavoritePageActivity activity;
    /**
     * The favorites group for date; items are removed from it in place.
     */
    private ArrayList list;
    private int position;
    private OptionDialog dialog;
    private Date date;

    FavoriteItemClickListener(FavoritePageActivity activity, ArrayList list,
            int position, OptionDialog dialog, Date date) {
        this.activity = activity;
        this.list = list;
        this.position = position;
        this.dialog = dialog;
        this.date = date;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int itemIndex,
            long id) {
        // Only indexes 0 to 2 are handled; any other index leaves the dialog open.
        if (itemIndex == 0) {
            FavoriteItemModel itemModel = (FavoriteItemModel) list
                    .get(this.position);
            // A BookDetail is built from the stored item's fields and passed as the model for the
            // book page.
            BookDetail book = new BookDetail();
            book.setId(itemModel.getBookid());
            book.setUrl(itemModel.getUrl());
            book.setTitle(itemModel.getBookname());
            book.setAuthor(itemModel.getBookname());
            book.setPublisher(itemModel.getPublisher());
            book.setIsbn(itemModel.getAuthor());
            book.setCategory(itemModel.getPrice());
            book.setRating(itemModel.getRating());
            book.setWordCount(itemModel.getEvaluation());
            book.setStatus(itemModel.getIconUrl());
            book.setShareUrl(itemModel.getIsbn());
            activity.handleCommand("go_model_page", book, -1, null);
            this.dialog.dismiss();
        } else if (itemIndex == 1) {
            FavoriteItemModel model = (FavoriteItemModel) list
                    .get(this.position);
            // The stored row is deleted by book id before the in-memory item is removed.
            String bookid = model.getBookid();
            activity.dao.deleteFavorite(bookid);
            list.remove(this.position);
            // A group that becomes empty is removed from the favorites map under its date, so no
            // empty group remains.
            if (this.list.size() == 0) {
                activity.favorites.getFavorites().remove(this.date);
            }
            // When no groups remain, the empty view is shown instead of refreshing the adapter.
            if (activity.favorites.getFavorites().size() == 0) {
                activity.showEmptyView();
            } else {
                activity.adapter.notifyDataSetChanged();
            }
            this.dialog.dismiss();
        } else if (itemIndex == 2) {
            // Clear removes all stored favorites and then shows the empty view.
            activity.dao.clearFavorites();
            activity.showEmptyView();
            this.dialog.dismiss();
        }
    }
}
