/*
 * Handles the reply to a weibo share from ShareWeiboActivity, and each error becomes a toast
 * chosen by its code. On success, the path depends on whether the share model is already marked as
 * shared. If it is, a background recommend-count request is started and the page goes back. If
 * not, the user from the reply is combined with the book's details into a recommend-page URL,
 * which opens as a new page.
 */
package com.weldavo.itaoshu.activity;

import android.text.TextUtils;

import com.weldavo.itaoshu.R;
import com.weldavo.itaoshu.util.Tools;
import com.weldavo.itaoshu.weibo.RequestCallback;

import java.net.URLEncoder;

import org.json.JSONObject;

final class ShareWeiboCallback implements RequestCallback {
    final ShareWeiboActivity activity;
    ShareWeiboCallback(ShareWeiboActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onError(int errorCode) {
        // Code 20016 shows the daily-limit string, 20017 and 20019 show the duplicate string, and
        // any other code shows a generic failure toast.
        if (errorCode == 20016) {
            Tools.showToastResId(activity,
                    R.string.user_share_today_weibo_exceed_limit);
        } else if (errorCode == 20017 || errorCode == 20019) {
            Tools.showToastResId(activity,
                    R.string.user_share_weibo_duplicate);
        } else {
            Tools.showToast(activity, "分享失败", false);
        }
    }
    @Override
    public final void onComplete(String response) {
        if (activity.shareModel.isShared()) {
            String bookIdParam = "?bookId=400:"
                    + activity.shareModel.getBookId();
            String requestUrl = "http://cms.example:6080/opencms/opencms/product/android/android-I/x_new_commend_count.jsp" + "" + bookIdParam;
            requestUrl = Tools.addTrackingParams(requestUrl, activity);
            // The request runs on its own thread so the network call stays off this thread, and
            // the page goes back without waiting for it.
            new Thread(new RecommendRequestRunnable(this, requestUrl)).start();
// 返回上次页面
            activity.handleCommand("goback", null, -1, null);
        } else {
            String bookId = activity.shareModel.getBookId();
            try {
                JSONObject entry = new JSONObject(response);
                // If the user, id, screen_name or profile_image_url key is missing, a
                // JSONException is thrown and caught below, and no page opens.
                JSONObject user = entry.getJSONObject("user");
                String id = user.getString("id");
                String nickname = user.getString("screen_name");
                String picUrl = user.getString("profile_image_url");
                // Both the user id and the book id must be non-empty; otherwise the reply is
                // dropped without any message.
                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(bookId)) {
                    StringBuilder builder = new StringBuilder().append(
                            "?uid=sina_" + id).append(
                            "&nickname=" + URLEncoder.encode(nickname, "UTF-8")).append(
                            "&picUrl=" + URLEncoder.encode(picUrl, "UTF-8")).append(
                            "&bookId=400:" + bookId);
                    String tmp = activity.shareModel.getPublisher();
                    // A null publisher or author becomes an empty string before encoding, and a
                    // null or empty price becomes "0"; for example, price "" gives price=0.
                    builder.append(
                            "&publisher="
                                    + URLEncoder.encode(tmp == null ? "" : tmp, "UTF-8"));
                    tmp = activity.shareModel.getAuthor();
                    builder.append(
                            "&author=" + URLEncoder.encode(tmp == null ? "" : tmp, "UTF-8"));
                    tmp = activity.shareModel.getPrice();
                    builder.append("&price=" + (tmp == null || "".equals(tmp) ? "0" : tmp));
                    builder.append("&rating=" + activity.shareModel.getScore()).append(
                            "&evaluation=" + activity.shareModel.getCount());
                    tmp = activity.shareModel.getLink();
                    builder.append(
                            "&isbn=" + (tmp == null ? "" : tmp));
                    String url = "http://cms.example:6080/opencms/opencms/product/android/android-I/sns_book_recommend.jsp" + builder.toString();
                    activity.handleCommand("newPage", url, 0, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public final void onCancel() {
    }
}
