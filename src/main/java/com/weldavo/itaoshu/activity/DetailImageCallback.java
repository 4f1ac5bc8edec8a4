/*
 * Passes ImageLoaderThread results to the detail page's handler. A success posts what 5 with the
 * loaded object, and a failure posts what 6 with the error text; DetailPageHandler acts on both.
 */
package com.weldavo.itaoshu.activity;

import android.os.Message;

import com.weldavo.itaoshu.loader.LoadCallback;

final class DetailImageCallback implements LoadCallback {

    private final DetailPageActivity activity;

    DetailImageCallback(DetailPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        Message message = new Message();
        message.what = 5;
        message.obj = result;
        activity.handler.sendMessage(message);
    }

    @Override
    public void onFailure(String message) {
        Message msg = new Message();
        msg.what = 6;
        msg.obj = message;
        activity.handler.sendMessage(msg);
    }
}
