package com.weldavo.itaoshu.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

final class CustomMsgItemLongClickListener implements OnItemLongClickListener {
    
    private final CustomMsgActivity activity;

    CustomMsgItemLongClickListener(CustomMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
            long id) {
        CustomMsgActivity.showMessageMenu(activity, position);
        // Returning true consumes the long press, so lifting the finger does not also click the row.
        return true;
    }
}
