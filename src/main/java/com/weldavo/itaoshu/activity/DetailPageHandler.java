/*
 * Applies background results to the detail page on the handler's thread, chosen by msg.what. Codes
 * 1 and 2 merge two partial BookDetail results into activity.book and then send "update_data".
 * Code 3 shows a toast, code 4 closes the loading dialog, and codes 5 and 6 finish the cover load
 * that ImageLoadClickListener starts through DetailImageCallback. While stopped is set, codes 1 to
 * 3 skip the seller load, the rebinding and the toasts, but codes 1 and 2 still merge the data and
 * send "update_data".
 */
package com.weldavo.itaoshu.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.weldavo.itaoshu.model.BookDetail;
import com.weldavo.itaoshu.util.EventTracker;

final class DetailPageHandler extends Handler {

    private final DetailPageActivity activity;

    DetailPageHandler(DetailPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        // Code 1 carries chapters, update time and full intro; the seller load and the price-show
        // event fire only while the page is not stopped.
        case 1:
            BookDetail innerDetail = (BookDetail) msg.obj;
            activity.book.setChapters(innerDetail.getChapters());
            activity.book.setUpdateTime(innerDetail.getUpdateTime());
            activity.book.setFullIntro(innerDetail.getFullIntro());
            if (!activity.stopped) {
                activity.loadSellers();
                EventTracker.trackEvent(activity, EventTracker.buyPriceShow);
            }
            activity.handleCommand("update_data", activity.book, -1, null);
            return;
        // Code 2 carries short intro, labels, cover URL, rating, word count, ISBN and publisher.
        case 2:
            BookDetail outerDetail = (BookDetail) msg.obj;
            activity.book.setShortIntro(outerDetail.getShortIntro());
            activity.book.setLabels(outerDetail.getLabels());
            activity.book.setCoverUrl(outerDetail.getCoverUrl());
            activity.book.setRating(outerDetail.getRating());
            activity.book.setWordCount(outerDetail.getWordCount());
            activity.book.setIsbn(outerDetail.getIsbn());
            activity.book.setPublisher(outerDetail.getPublisher());
            if (!activity.stopped) {
                activity.bindBookInfo();
                // The loading dialog is closed here only when finished is false and the dialog
                // exists and is showing; DetailRetryListener sets finished to true to skip this.
                if (!activity.finished) {
                    if (activity.loadingDialog != null) {
                        if (activity.loadingDialog.isShowing()) {
                            activity.loadingDialog.cancel();
                            activity.finished = false;
                        }
                    }
                }
            }
            activity.handleCommand("update_data", activity.book, -1, null);
            return;
        case 3:
            if (activity.stopped)
                return;
            Toast.makeText(activity, msg.obj.toString(),
                    Toast.LENGTH_SHORT).show();
            return;
        // loadingDialog is read here without a null check, so it must exist before code 4 is sent.
        case 4:
            if (activity.loadingDialog.isShowing()) {
                activity.loadingDialog.cancel();
            }
            return;
        // Code 5 is acted on only while operationDialog is showing. A result that arrives after
        // that dialog has closed is dropped, and its bitmap is not stored.
        case 5:
            if (activity.operationDialog != null) {
                if (activity.operationDialog.isShowing()) {
                    activity.operationDialog.cancel();
                    activity.coverBitmap = (Bitmap) msg.obj;
                    // A null bitmap leaves initialized false, so the next tap on the cover starts
                    // a new load. A non-null bitmap sets it true, so later taps only replay the
                    // zoom.
                    if (activity.coverBitmap != null) {
                        activity.initialized = true;
                        DetailPageActivity.showZoomAnimation(activity, activity.coverBitmap);
                        DetailPageActivity.startZoomAnimation(activity);
                    } else {
                        Toast.makeText(activity,
                                "图片加载失败", Toast.LENGTH_SHORT).show();
                        activity.initialized = false;
                    }
                } 
            }
            return;
        case 6:
            // The overlay is hidden even when the dialog has already closed; the error toast
            // appears only if the dialog was still open.
            activity.overlayLayout.setVisibility(View.GONE);
            if (activity.operationDialog != null
                    && activity.operationDialog.isShowing()) {
                activity.operationDialog.cancel();
                Toast.makeText(activity, msg.obj.toString(),
                        Toast.LENGTH_SHORT).show();
            }
            return;
        default:
            return;
        }
    }
}
