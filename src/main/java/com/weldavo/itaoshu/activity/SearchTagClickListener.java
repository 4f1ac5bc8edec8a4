/*
 * Opens a book search for a tapped tag. It hides the keyboard, builds a Douban search URL that
 * asks for 10 results for the UTF-8-encoded tag, opens it as a new "douban_search" page and
 * records a tag-click event.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;
import android.widget.AdapterView;

import com.weldavo.itaoshu.util.EventTracker;
import com.weldavo.itaoshu.util.Tools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class SearchTagClickListener implements AdapterView.OnItemClickListener {
    final SearchPageActivity activity;
    SearchTagClickListener(SearchPageActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Tools.hideKeyboard(view);
        String tag = (String) adapterView.getItemAtPosition(position);
        // A null item is ignored, and if encoding fails, url stays null so no page opens and no
        // event is recorded.
        if (tag != null) {
            String url = null;
            try {
                // Encoding keeps spaces and non-ASCII tags valid in the query; for example, a
                // space becomes a plus sign.
                url = "https://api.douban.com/v2/book/search?count=10&tag=" + URLEncoder
                        .encode(tag, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (url != null) {
                activity.helper.debug("tagName:" + tag + "url:" + url);
                activity.handleCommand("newPage", url, 0, "douban_search");
                EventTracker.trackEvent(activity, EventTracker.searchPageTagClick);
            }
        }
    }
}
