/*
 * Toggles the detail page's extra text between three lines with a down arrow and unlimited lines
 * with an up arrow.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.weldavo.itaoshu.R;

final class ToggleExpandListener implements OnClickListener {

    private final DetailPageActivity activity;
    private int clickCount;

    ToggleExpandListener(DetailPageActivity activity) {
        this.activity = activity;
        // Starting at 1 makes the first click expand: odd counts expand and even counts collapse,
        // so clicks go 1 expand, 2 collapse, 3 expand.
        this.clickCount = 1;
    }

    @Override
    public void onClick(View v) {
        if (clickCount % 2 == 0) {
            activity.extraText.setMaxLines(3);
            activity.iconView.setImageResource(R.drawable.arrow_down);
        } else {
            activity.extraText.setMaxLines(Integer.MAX_VALUE);
            activity.iconView.setImageResource(R.drawable.arrow_up);
        }
        clickCount++;
    }
}
