/*
 * Filters the user list as the search text changes: empty text restores the full list through
 * refreshList, and other text shows only the friends whose name contains it.
 */
package com.weldavo.itaoshu.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.weldavo.itaoshu.adapter.UserAdapter;
import com.weldavo.itaoshu.model.WBUserInfoModel;

import java.util.ArrayList;
import java.util.Iterator;

final class WBUserSearchWatcher implements TextWatcher {
    final WBUserListActivity activity;

    WBUserSearchWatcher(WBUserListActivity wbuserlistactivity) {
        activity = wbuserlistactivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int start, int before, int count) {
        if (charsequence.length() == 0) {
            // The adapter is dropped before refreshList(true) rebuilds the list.
            activity.listView.setAdapter(null);
            activity.refreshList(true);
            return;
        }
        // The footer is removed only when one is attached, so later keystrokes do not try to
        // remove it again.
        if (activity.listView.getFooterViewsCount() > 0) {
            activity.listView.removeFooterView(activity.footerView);
        }
        // With totalCount 0 the list keeps its previous adapter; otherwise matching is a
        // case-sensitive substring test, so typing an matches a name containing an but not one
        // containing only AN.
        if (activity.totalCount != 0) {
            ArrayList arraylist = new ArrayList();
            
            for (Iterator<WBUserInfoModel> users = activity.weiboModel.getFriends().getUsers().iterator(); users.hasNext();)
            {
                WBUserInfoModel wbuserinfomodel = users.next();
                if (wbuserinfomodel.getName().indexOf(charsequence.toString()) != -1)
                {
                    arraylist.add(wbuserinfomodel);
                }
            } 

            // A new adapter is built on each change, with selectedUsers passed along with the
            // filtered list.
            activity.adapter = new UserAdapter(activity, arraylist, activity.selectedUsers);
            activity.listView.setAdapter(activity.adapter);
        }
    }
}
