/*
 * Loads the next page of a user's shared book list on click. It sets the activity's loadState to 1
 * and sends an "add_more" command for the user's CMS book-list page.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;

import com.weldavo.itaoshu.model.BookPageDataModel;
import com.weldavo.itaoshu.util.Tools;

final class ShareBookListLoadMoreListener implements View.OnClickListener {
    final ShareActivity activity;
    final BookPageDataModel model;

    ShareBookListLoadMoreListener(ShareActivity activity,
            BookPageDataModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        activity.loadState = 1;
        String url = "http://cms.example:6080/opencms/opencms/product/android/android-I/"
                + "sns_user_book_list.jsp?uid="
                + Tools.stripPattern(
                        "sina",
                        activity.userModel.getUid());
        // The page requested is the model's getPageSize() plus one, so a value of 2 asks for
        // pageNo=3.
        url += "&pageNo=" + (model.getPageSize() + 1);
        activity.handleCommand("add_more", url, 0, null);
    }
}
