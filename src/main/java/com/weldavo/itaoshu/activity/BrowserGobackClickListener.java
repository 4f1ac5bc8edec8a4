/*
 * Turns a click into a "goback" command on the owning BrowserPageActivity, passing no payload, -1
 * and no extra tag.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;

/**
 * 返回事件
 */
final class BrowserGobackClickListener implements View.OnClickListener {

    final BrowserPageActivity activity;

    BrowserGobackClickListener(BrowserPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.handleCommand("goback", null, -1, null);
    }
}
