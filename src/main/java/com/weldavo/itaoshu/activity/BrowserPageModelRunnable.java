/*
 * Runnable that passes a BookDetail to the browser page's handleCommand as a go_model_page command
 * with -1 and null as the remaining arguments, so the navigation can be queued and run later.
 */
package com.weldavo.itaoshu.activity;

import com.weldavo.itaoshu.model.BookDetail;

final class BrowserPageModelRunnable implements Runnable {
    final BrowserPageActivity activity;
    final BookDetail model;

    BrowserPageModelRunnable(BrowserPageActivity browserpageactivity, BookDetail bookdetail) {
        activity = browserpageactivity;
        model = bookdetail;
    }

    @Override
    public final void run() {
        BrowserPageActivity browserpageactivity = activity;
        BookDetail bookdetail = model;
        browserpageactivity.handleCommand("go_model_page", bookdetail, -1, null);
    }
}
