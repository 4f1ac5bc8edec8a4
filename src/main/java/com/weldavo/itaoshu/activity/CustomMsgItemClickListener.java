/*
 * Opens a tapped push message. It marks the message with state 1 and persists that. If the message
 * has a destination URL, it stores the row position and the list's window offset in the activity's
 * model, then asks the activity to show a ShortTextModel page for it.
 */
package com.weldavo.itaoshu.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.weldavo.itaoshu.model.ShortTextModel;
import com.weldavo.itaoshu.push.message.ArticleMessage;

final class CustomMsgItemClickListener implements OnItemClickListener {

    private final CustomMsgActivity activity;

    CustomMsgItemClickListener(CustomMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        ArticleMessage message = (ArticleMessage) activity.messages
                .get(position);
        // The adapter shows the state change at once, and the state is saved even when the message
        // has no URL.
        message.setState(1);
        activity.adapter.notifyDataSetChanged();
        message.save(activity);
        String content = message.getDestUrl();
        // With no destination URL there is nothing to open, so the click ends after marking the
        // message.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        ShortTextModel textModel = new ShortTextModel();
        textModel.setTitle(message.getTitle());
        textModel.setText(content);
        textModel.setCurPageUrlHash(textModel.hashCode());
        // getLocationInWindow writes x into index 0 and y into index 1. Only y is kept, stored as
        // the model's limit, with the tapped position stored as count.
        int[] coordinate = {-1, -1};
        activity.listView.getLocationInWindow(coordinate);
        activity.model.setCount(position);
        activity.model.setLimit(coordinate[1]);
        // The model update is sent first; RestoreSelectionRunnable reads the same count and limit
        // to scroll back to this row.
        activity.handleCommand("update_data", activity.model, -1, null);
        activity.handleCommand("go_model_page", textModel, 0, null);
    }
}
