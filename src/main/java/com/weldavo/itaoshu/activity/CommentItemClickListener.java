/*
 * Item click handler for the comment list page that stores the tapped review's icon URL in the
 * shared data store, builds a review page URL from the list's url and the tapped review's encoded
 * review URL, saves the position and opens the page with the newPage command.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;
import android.widget.AdapterView;

import com.weldavo.itaoshu.activity.subactivity.SharedDataStore;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class CommentItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    final CommentListPageActivity activity;
    
    CommentItemClickListener(CommentListPageActivity commentlistpageactivity)
    {
        activity = commentlistpageactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
        try
        {
            SharedDataStore shareddatastore = SharedDataStore.getInstance();
            // The old value is removed before put, so the store holds only the icon of the last
            // tapped review under douban_icon_url.
            if ((String) shareddatastore.get("douban_icon_url") != null)
            {
                shareddatastore.remove("douban_icon_url");
            }
            shareddatastore.put("douban_icon_url", activity.commentList.getItems().get(position).getIconUrl());
            // URLEncoder with UTF-8 escapes the review URL so its own ? and & do not split the
            // outer query string; UTF-8 is a required charset, so the catch below should not run.
            String reviewPageUrl = (new StringBuilder("http://books.example:6080/opencms/opencms/product/android/android-I/new_book_review.jsp?id=")).append(activity.commentList.getUrl()).append("&review_url=").append(URLEncoder.encode(activity.commentList.getItems().get(position).getReviewUrl(), "UTF-8")).append("&storeid=400").toString();
            // The tapped position is saved before the page changes.
            activity.saveScrollPosition(position);
            activity.handleCommand("newPage", reviewPageUrl, 1, null);
            return;
        }
        catch (UnsupportedEncodingException unsupportedencodingexception)
        {
            unsupportedencodingexception.printStackTrace();
        }
    }
}
