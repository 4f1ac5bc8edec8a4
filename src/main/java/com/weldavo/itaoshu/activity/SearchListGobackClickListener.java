/*
 * Sends a "goback" command to the search result list activity when its back control is clicked,
 * passing no payload, -1 and no tag.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;

final class SearchListGobackClickListener implements View.OnClickListener {
    final SearchResultListPageActivity activity;

    SearchListGobackClickListener(SearchResultListPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.handleCommand("goback", null,
                -1, null);
    }
}
