/*
 * Applies a category picked on DigestListPage. The clicked view's id sets the label text and
 * stores a category code in listModel's limit field. The code is then saved to settings, and for a
 * code other than -1 the list reloads and an open filter panel is toggled.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.model.SelectionStateModel;
import com.weldavo.itaoshu.util.Tools;

final class DigestCategoryClickListener implements OnClickListener {
    
    private final DigestListPage page;

    DigestCategoryClickListener(DigestListPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        // Codes: humanities 100, life 110, emotion 120, other 130, rating 200.
        case R.id.category_humanities:
            page.categoryLabel.setText("人文社科");
            page.listModel.setLimit(100);
            break;
        case R.id.category_life:
            page.categoryLabel.setText("生活励志");
            page.listModel.setLimit(110);
            break;
        case R.id.category_emotion:
            page.categoryLabel.setText("情感天地");
            page.listModel.setLimit(120);
            break;
        case R.id.category_other:
            page.categoryLabel.setText("其他");
            page.listModel.setLimit(130);
            break;
        case R.id.category_rating:
            page.categoryLabel.setText("书摘排行榜");
            page.listModel.setLimit(200);
            break;
        default:
            break;
        }
        // Settings are saved even for an unmatched id, which stores whatever limit the model
        // already held.
        SelectionStateModel settings = Tools
                .loadSettings(page.getApplicationContext());
        settings.setCategory(page.listModel.getLimit());
        Tools.saveSettings(page.getApplicationContext(), settings);
        // No branch here sets -1, so the reload is skipped only when an unmatched id leaves an
        // earlier -1 in place.
        if (page.listModel.getLimit() != -1) {
            page.reloadCategory();
            // The panel is toggled only when it is visible, so picking a category never opens a
            // hidden panel.
            if (page.filterPanel.getVisibility() == View.VISIBLE) {
                page.togglePanel();
            }
        }
    }
}
