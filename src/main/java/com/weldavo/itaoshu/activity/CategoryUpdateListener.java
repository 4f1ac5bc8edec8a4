/*
 * Click handler that zeroes the category's total and asks the activity to update it, then requests
 * a go_model_page for an empty NullModel.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;

import com.weldavo.itaoshu.model.NullModel;

final class CategoryUpdateListener implements android.view.View.OnClickListener {
    final CategoryActivity activity;

    CategoryUpdateListener(CategoryActivity categoryactivity) {
        activity = categoryactivity;
    }

    @Override
    public final void onClick(View view) {

        activity.category.setTotal(0);
        activity.handleCommand("update_data", activity.category, -1, null);
        NullModel nullmodel = new NullModel();
        
		// The page hash comes from the model's toString, so it is ready before the go_model_page
		// request is made.
		nullmodel.setCurPageUrlHash(nullmodel.toString().hashCode());
		activity.handleCommand("go_model_page", nullmodel, -1, null);
    }
}
