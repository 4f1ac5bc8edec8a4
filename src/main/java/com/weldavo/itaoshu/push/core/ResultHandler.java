/*
 * Runs on the main thread for each worker result. It maps the result code to a broadcast action,
 * shows a notification when new messages arrived, and restarts the worker if more tasks were
 * queued meanwhile. Since the worker removed its task before posting, any tasks left here are new
 * ones.
 */
package com.weldavo.itaoshu.push.core;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.weldavo.itaoshu.push.message.ArticleMessage;
import com.weldavo.itaoshu.push.message.PushMessage;
import com.weldavo.itaoshu.push.util.Notifier;

import java.util.ArrayList;

final class ResultHandler extends Handler {
    final MsgRequestService service;
    
    ResultHandler(MsgRequestService service) {
        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        int resultCode = msg.arg1;
        Intent intent = null;
        // -2 error, -1 no new messages; any other code is taken as success with an ArrayList in
        // obj.
        if (resultCode == -2) { // 有错误
            intent = new Intent("com.weldavo.itaoshu.requestError");
        } else if (resultCode == -1) { // 无新消息
            intent = new Intent("com.weldavo.itaoshu.requestNoMsg");
        } else { // 有新消息
            intent = new Intent("com.weldavo.itaoshu.requestOK");
            ArrayList result = (ArrayList) msg.obj;
            boolean hasArt = false;
            // hasArt becomes true if any message is type 2 (article).
            for (int i = 0; i < result.size(); i++) {
                PushMessage message = (PushMessage) result.get(i);
                if (message.getType() == 2) {
                    hasArt = true;
                    continue;
                }
                if (message.getType() == 1);
                
            }
            // Title selection: the order text is the default, any article switches it to the
            // general text, and a single article replaces both with its own title. For example,
            // one notice plus one article gives the general text.
            String title = "您有新的订单消息,请查收 ";
            if (hasArt) {
                title = "您有新的消息，请查收";
            }
            if (result.size() == 1
                    && (result.get(0) instanceof ArticleMessage)) {
                ArticleMessage msgObj = (ArticleMessage) result.get(0);
                title = msgObj.getTitle();
            }
            Notifier.getInstance(this.service).showNotification("爱淘书", title);
        }
        this.service.sendBroadcast(intent);
        // The check runs under lock because the worker may still be touching tasks; startRequest
        // itself skips if a worker is alive.
        synchronized (this.service.lock) {
            if (!this.service.tasks.isEmpty()) {
                this.service.startRequest();// 如果还有任务,继续请求
            }
        }
    }
}
