/*
 * Back-control click handler for the favorites page; it passes a "goback" command with no data to
 * the activity's handleCommand.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class FavoriteGoBackListener implements OnClickListener {

    private final FavoritePageActivity activity;

    FavoriteGoBackListener(FavoritePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleCommand("goback", null, -1, null);
    }
}
