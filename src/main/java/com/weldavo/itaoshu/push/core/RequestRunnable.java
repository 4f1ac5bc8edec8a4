/*
 * Worker body for one poll cycle. It peeks the head task under lock, runs the network request and
 * parse outside the lock, and on every exit path removes that head exactly once before calling
 * sendResult. Because addTask only appends, the head is still the same task when it is removed.
 */
package com.weldavo.itaoshu.push.core;

import android.util.Log;

import com.weldavo.itaoshu.push.message.PushMessage;
import com.weldavo.itaoshu.push.message.RequestTask;

import java.io.InputStream;
import java.util.ArrayList;

final class RequestRunnable implements Runnable {
    final MsgRequestService service;
    
    RequestRunnable(MsgRequestService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        RequestTask task = null;
        // The task is peeked, not removed, so it stays visible to addTask's duplicate check while
        // the request runs. An empty queue is reported as an error (-2).
        synchronized (service.lock) {
            if (this.service.tasks.isEmpty()) {
                Log.i("MsgRequestService", "startRequest error for task is empty");
                this.service.sendResult(-2, null);
                return;
            }
            task = this.service.tasks.getFirst();
        }

        // Network I/O runs outside the lock so onStart and the handler are not blocked by a slow
        // server.
        InputStream inputStream = this.service.postRequest(task);
        if (inputStream == null) { // 请求错误
            Log.i("MsgRequestService", "startRequest error for sendRequst error..");
            synchronized (this.service.lock) {
                this.service.tasks.removeFirst();// 清除任务
            }
            this.service.sendResult(-2, null);
            return;
        }
        
        Log.i("MsgRequestService", "sendRequst ok...");
        ArrayList result = MsgRequestService.parseMessages(inputStream);
        if (result == null) { // 解析错误
            Log.i("MsgRequestService", "startRequest error for xml parse error");
            synchronized (this.service.lock) {
                this.service.tasks.removeFirst();// 清除任务
            }
            this.service.sendResult(-2, null);
            return;
        }
        // A parsed but empty list means count was 0 and is reported as -1, which is not an error.
        if (result.isEmpty()) {// 无内容
            Log.i("MsgRequestService", "startRequest there is no new msg..");
            synchronized (this.service.lock) {
                this.service.tasks.removeFirst();// 清除任务
            }
            this.service.sendResult(-1, null);
            return;
        }
        Log.i("MsgRequestService", "xml parse ok..");
        boolean ok;
        // The receipt is sent before saving. If it fails, the parsed messages are dropped without
        // being stored and the cycle reports -2.
        ok = this.service.sendReceipt("http://server.example:6080/opencms/opencms/product/service/message/notify.jsp",
                (ArrayList<PushMessage>) result);
        if (!ok) {// 发送回执
            Log.i("MsgRequestService", "startRequest error for Respond..");
            synchronized (this.service.lock) {
                this.service.tasks.removeFirst();// 清除任务
            }
            this.service.sendResult(-2, null);
            return;
        }
        Log.i("MsgRequestService", "responds ok...");
        // Each message saves through its own override, which writes the base record and then the
        // type-specific DAO.
        for (int i = 0; i < result.size(); i++) {
            PushMessage message = (PushMessage) result.get(i);
            message.save(this.service);
        }
        Log.i("MsgRequestService", "save ok...");
        synchronized (this.service.lock) {
            this.service.tasks.removeFirst();// 清除任务
        }
        this.service.sendResult(0, result);
    }
}
