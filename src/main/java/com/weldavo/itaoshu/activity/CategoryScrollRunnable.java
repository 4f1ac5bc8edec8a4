/*
 * Returns the category grid to the position saved in selectedIndex, and does nothing while the
 * grid view is still null.
 */
package com.weldavo.itaoshu.activity;

final class CategoryScrollRunnable implements Runnable {
    final CategoryActivity activity;

    CategoryScrollRunnable(CategoryActivity categoryactivity) {
        activity = categoryactivity;
    }

    @Override
    public final void run() {
        if (activity.gridView != null) {
            activity.gridView.setSelection(activity.selectedIndex);
        }
    }
}
