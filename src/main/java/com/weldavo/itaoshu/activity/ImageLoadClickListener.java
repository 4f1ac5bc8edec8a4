/*
 * Cover tap on the detail page. On the first tap, or after a failed load, it shows a cancellable
 * progress dialog and starts an ImageLoaderThread, whose result reaches DetailPageHandler through
 * DetailImageCallback. Once initialized is set, a tap only replays the zoom animation.
 */
package com.weldavo.itaoshu.activity;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.weldavo.itaoshu.loader.ImageLoaderThread;

final class ImageLoadClickListener implements OnClickListener {

    private final DetailPageActivity activity;
    private final String url;

    ImageLoadClickListener(DetailPageActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        if (!activity.initialized) {
            activity.operationDialog = ProgressDialog.show(
                    activity, null, "加载中，请稍候......", true, true);
            // replace swaps every "spic" for "lpic"; a URL without "spic" is used unchanged.
            String imageUrl = url.replace("spic", "lpic");
            Log.i("DetailPageActivity", "imageUrl: " + imageUrl);
            ImageLoaderThread thread = new ImageLoaderThread(imageUrl, activity);
            thread.setListener(new DetailImageCallback(activity));
            thread.start();
            // The overlay is made invisible while loading; handler code 6 sets it to GONE on
            // failure.
            activity.overlayLayout.setVisibility(View.INVISIBLE);
        } else {
            DetailPageActivity.startZoomAnimation(activity);
        }
    }
}
