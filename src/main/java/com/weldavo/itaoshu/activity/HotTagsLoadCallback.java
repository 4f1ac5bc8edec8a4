/*
 * Reacts to the stages of a hot-tag load. Loaded tags fill a TagsViewGroup through a new
 * CategoryAdapter, and a failure shows a toast. A progress dialog and the static
 * SearchPageActivity.hasPendingSearch flag move together: onLoadCancelled shows the dialog and
 * raises the flag, and onLoadFinished dismisses the dialog and clears the flag.
 */
package com.weldavo.itaoshu.activity;

import android.app.ProgressDialog;
import android.content.Context;

import com.weldavo.itaoshu.adapter.CategoryAdapter;
import com.weldavo.itaoshu.model.KeyValue;
import com.weldavo.itaoshu.util.TagLoadListener;
import com.weldavo.itaoshu.util.Tools;
import com.weldavo.itaoshu.view.TagsViewGroup;

import java.util.List;

final class HotTagsLoadCallback implements TagLoadListener {
    private Context context;
    /**
     * Package-visible so ProgressCancelListener can set it to null when the user cancels the
     * dialog.
     */
    ProgressDialog progressDialog;
    private TagsViewGroup tagsView;

    public HotTagsLoadCallback(Context context, TagsViewGroup tagsView) {
        this.context = context;
        this.tagsView = tagsView;
    }

    @Override
    public final void onLoadFailed() {
        Tools.showToast(context, "获取热门标签失败", true);
    }

    @Override
    public final void onTagsLoaded(List<KeyValue> tags) {
        CategoryAdapter adapter = new CategoryAdapter(context, tags);
        tagsView.setAdapter(adapter);
    }

    @Override
    public final void onLoadFinished() {
        // The null check covers a dialog that was never shown or that the user has already
        // cancelled.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        SearchPageActivity.hasPendingSearch = false;
    }

    @Override
    public final void onLoadCancelled() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("载入中，请稍候");
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new ProgressCancelListener(this));
        progressDialog.show();

        SearchPageActivity.hasPendingSearch = true;
    }
}
