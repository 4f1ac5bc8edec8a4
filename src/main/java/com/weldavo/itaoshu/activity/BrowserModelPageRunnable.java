/*
 * Runnable that hands a ShareWeiboPageModel to the browser page's handleCommand as a go_model_page
 * command, so the navigation can be queued and run later.
 */
package com.weldavo.itaoshu.activity;

import com.weldavo.itaoshu.model.ShareWeiboPageModel;

final class BrowserModelPageRunnable implements Runnable {
    final BrowserPageActivity activity;
    final ShareWeiboPageModel model;

    BrowserModelPageRunnable(BrowserPageActivity browserpageactivity, ShareWeiboPageModel shareweibopagemodel) {
        activity = browserpageactivity;
        model = shareweibopagemodel;
    }

    @Override
    public final void run() {
        BrowserPageActivity browserpageactivity = activity;
        ShareWeiboPageModel shareweibopagemodel = model;
        // Same command and trailing -1 and null arguments as BrowserPageModelRunnable; only the
        // model type differs.
        browserpageactivity.handleCommand("go_model_page", shareweibopagemodel, -1, null);
    }
}
