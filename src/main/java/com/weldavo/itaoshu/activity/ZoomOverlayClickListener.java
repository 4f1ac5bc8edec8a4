/*
 * Holds the detail page and forwards every click to its resetAnimation, whichever view was
 * clicked.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class ZoomOverlayClickListener implements OnClickListener {

    private final DetailPageActivity activity;

    ZoomOverlayClickListener(DetailPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A tap on the zoomed cover's overlay puts the cover back.
        activity.resetAnimation();
    }
}
