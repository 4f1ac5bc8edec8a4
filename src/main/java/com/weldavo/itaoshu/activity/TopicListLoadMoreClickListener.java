/*
 * Requests the next page of the topic list on click with an "add_more" command. The page number is
 * the model's getPageSize() plus one, so 3 becomes pageNo=4.
 */
package com.weldavo.itaoshu.activity;

import android.view.View;

final class TopicListLoadMoreClickListener implements View.OnClickListener {
    final TopicListPageActivity activity;
    TopicListLoadMoreClickListener(TopicListPageActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        String loadMoreUrl = "http://cms.example:6080/opencms/opencms/product/android/android-I/new_topic_list.jsp"
                + "?pageNo=" + (activity.topicListModel.getPageSize() + 1);
        activity.handleCommand("add_more", loadMoreUrl, 0, null);
    }
}
