/*
 * Each instance is bound to one page index given at construction, and a click switches the
 * ShareActivity's view pager to that page.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;

public final class ShareTabClickListener implements View.OnClickListener {
    final ShareActivity activity;
    public ShareTabClickListener(ShareActivity activity, int page) {
        this.activity = activity;
        index = 0;
        index = page;
    }
    @Override
    public final void onClick(View v) {
        activity.viewPager.setCurrentItem(index);
    }
    private int index;
}
