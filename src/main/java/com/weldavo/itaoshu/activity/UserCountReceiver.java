/*
 * Broadcast receiver that, on the requestOK action, reads the current message count from
 * BadgeCounter and shows it in the user page's counter view; other actions are ignored.
 */
package com.weldavo.itaoshu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weldavo.itaoshu.push.util.BadgeCounter;

final class UserCountReceiver extends BroadcastReceiver {
    final UserPageActivity activity;

    UserCountReceiver(UserPageActivity userpageactivity) {
        activity = userpageactivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.weldavo.itaoshu.requestOK")) {
            activity.messageCount = BadgeCounter.getMessageCount(activity);
            // Appending an empty string turns the int into text; setText with a bare int would be
            // taken as a string resource id.
            activity.messageCountView.setText(activity.messageCount + "");
        }
    }
}
