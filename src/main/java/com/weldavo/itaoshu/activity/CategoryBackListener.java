/*
 * Back button handler that asks the category activity to go back by sending it the goback command
 * with no model.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;

final class CategoryBackListener implements android.view.View.OnClickListener {
    final CategoryActivity activity;

    CategoryBackListener(CategoryActivity categoryactivity) {
        activity = categoryactivity;
    }

    @Override
    public final void onClick(View view) {
        CategoryActivity categoryactivity = activity;
        categoryactivity.handleCommand("goback", null, -1, null);
    }
}
