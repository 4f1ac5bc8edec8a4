/*
 * Each click calls the ShareWeiboActivity's confirmExit and nothing else, whatever view was
 * clicked.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;

final class ShareWeiboSendClickListener implements View.OnClickListener {
    final ShareWeiboActivity activity;
    ShareWeiboSendClickListener(ShareWeiboActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.confirmExit();
    }
}
