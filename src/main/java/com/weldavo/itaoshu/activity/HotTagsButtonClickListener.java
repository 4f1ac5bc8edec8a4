/*
 * Refreshes the hot tags on click unless the static SearchPageActivity.hasPendingSearch flag is
 * set, in which case a long toast asks the user to wait.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;
import android.widget.Toast;

final class HotTagsButtonClickListener implements View.OnClickListener {
    final SearchPageActivity activity;
    HotTagsButtonClickListener(SearchPageActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        // The flag is static, so it is shared across instances; HotTagsLoadCallback raises and
        // clears it.
        if (!SearchPageActivity.hasPendingSearch) {
            activity.refreshHotTags();
        } else {
            Toast.makeText(activity, "正在加载热门标签，请稍候！", Toast.LENGTH_LONG)
                    .show();
        }
    }
}
