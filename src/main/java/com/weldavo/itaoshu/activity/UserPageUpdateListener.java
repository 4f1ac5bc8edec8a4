/*
 * Umeng update callback for the user page that shows the update dialog for status 0 and a short
 * toast for statuses 1 to 3, then unregisters itself.
 */
package com.weldavo.itaoshu.activity;

import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

final class UserPageUpdateListener implements UmengUpdateListener {
    final UserPageActivity activity;

    UserPageUpdateListener(UserPageActivity userpageactivity) {
        activity = userpageactivity;
    }

    @Override
    public final void onUpdateReturned(int status, UpdateResponse updateresponse) {
        switch (status) {
            case 0:
                UmengUpdateAgent.showUpdateDialog(activity, updateresponse);
                break;

            case 1:
                Toast.makeText(activity, "\u60A8\u5F53\u524D\u5DF2\u7ECF\u662F\u6700\u65B0\u7248\u672C", Toast.LENGTH_SHORT).show();
                break;

            case 2:
                Toast.makeText(activity, "\u7F51\u7EDC\u8FDE\u63A5\u5931\u8D25", Toast.LENGTH_SHORT).show();
                break;

            case 3:
                Toast.makeText(activity, "\u8FDE\u63A5\u8D85\u65F6", Toast.LENGTH_SHORT).show();
                break;
        }
        // Runs for every status, including ones the switch does not match, so the listener fires
        // once per check and a later check must register it again.
        UmengUpdateAgent.setUpdateListener(null);
    }
}
