/*
 * Sends a "goback" command to the TopicDetailPageActivity on click, with no payload, -1 and no
 * tag.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;

final class TopicDetailGobackClickListener implements View.OnClickListener {
    final TopicDetailPageActivity activity;
    TopicDetailGobackClickListener(TopicDetailPageActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        activity.handleCommand("goback", null, -1, null);
    }
}
