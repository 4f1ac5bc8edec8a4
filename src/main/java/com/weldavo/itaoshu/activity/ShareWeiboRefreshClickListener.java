/*
 * A click listener tied to one ShareWeiboActivity, kept in a final field, whose only job is to
 * start the send on each click.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;

final class ShareWeiboRefreshClickListener implements View.OnClickListener {
    final ShareWeiboActivity activity;

    ShareWeiboRefreshClickListener(ShareWeiboActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Sends the weibo through this listener's activity.
        activity.sendWeibo();
    }
}
