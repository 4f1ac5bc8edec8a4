/*
 * Tracks the filter panel's show or hide animation on DigestListPage. animating is true from start
 * to end, and a hide animation sets the panel to GONE only when it ends.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class DigestAnimationListener implements AnimationListener {

    private final DigestListPage page;
    private final boolean visible;

    DigestAnimationListener(DigestListPage page, boolean visible) {
        this.page = page;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hiding only at the end lets the hide animation play on a view that is still visible.
        if (!visible)
            page.filterPanel.setVisibility(View.GONE);
        page.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationStart(Animation animation) {
        page.animating = true;
    }
}
