/*
 * When an entry in the tag ListDialog is tapped, closes the dialog and runs the
 * SearchPageActivity's search with that entry's string.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;
import android.widget.AdapterView;

import com.weldavo.itaoshu.view.dialog.ListDialog;

final class TagDialogItemClickListener implements AdapterView.OnItemClickListener {
    final SearchPageActivity activity;
    final ListDialog dialog;
    TagDialogItemClickListener(SearchPageActivity activity, ListDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        dialog.dismiss();
        // The item is cast to String, so the dialog's adapter has to supply strings.
        activity.search((String) adapterView.getItemAtPosition(position));
    }
}
