/*
 * Calls onHide on the ShareActivity, then sends it a "goback" command with no payload, -1 and no
 * tag.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;

final class ShareGobackClickListener implements View.OnClickListener {
    final ShareActivity activity;

    ShareGobackClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onHide();
        activity.handleCommand("goback", null, -1, null);
    }
}
