/*
 * Back-control click handler for the detail page; it passes a "goback" command with no data to the
 * activity's handleCommand.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class DetailGoBackListener implements OnClickListener {

    private final DetailPageActivity activity;

    DetailGoBackListener(DetailPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleCommand("goback", null, -1, null);
    }
}
