/*
 * A click listener tied to a TopicDetailPageActivity whose handler takes no action.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;

final class TopicDetailEmptyClickListener implements View.OnClickListener {
    final TopicDetailPageActivity activity;
    TopicDetailEmptyClickListener(TopicDetailPageActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
    }
}
