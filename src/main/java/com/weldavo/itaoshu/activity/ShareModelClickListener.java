/*
 * Opens a recommended-friends page on click. A fresh RecommendFriendsModel gets the hash of its
 * own toString as its page key and is sent as a "go_model_page" command.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;

import com.weldavo.itaoshu.model.RecommendFriendsModel;

final class ShareModelClickListener implements View.OnClickListener {
    final ShareActivity activity;
    ShareModelClickListener(ShareActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        RecommendFriendsModel model = new RecommendFriendsModel();
        model.setCurPageUrlHash(model.toString()
                .hashCode());
        activity.handleCommand("go_model_page", model, -1,
                null);
    }

}
