/*
 * Handles POSTed JSON by echoing the parsed object back with "state" set to "success", as UTF-8
 * text with status 200. Before replying, it hands a task to the shared thread pool that waits 20
 * seconds and sets its own text entity on the same response. The task and the handler thread meet
 * through a one-count CountDownLatch, and the handler's entity is the last one written.
 */
package com.syraria.httppserver.handler;

import com.syraria.manager.ThreadManager;
import com.syraria.util.LogUtils;
import com.yanzhenjie.andserver.RequestHandler;
import com.yanzhenjie.andserver.RequestMethod;
import com.yanzhenjie.andserver.annotation.RequestMapping;
import com.yanzhenjie.andserver.util.HttpRequestParser;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import org.apache.httpcore.HttpException;
import org.apache.httpcore.HttpRequest;
import org.apache.httpcore.HttpResponse;
import org.apache.httpcore.entity.StringEntity;
import org.apache.httpcore.protocol.HttpContext;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json格式收发接口
 */

public class JsonHandler implements RequestHandler {
    @RequestMapping(method = RequestMethod.POST)
    @Override
    public void handle(HttpRequest httpRequest, final HttpResponse httpResponse, HttpContext httpContext) throws HttpException, IOException {
        String body = HttpRequestParser.getContentFromBody(httpRequest);
        LogUtils.e("收到数据："+body);
        JSONObject jsonObject = null;
        try {
            // A body that is empty or not a JSON object throws here and leaves jsonObject null.
            jsonObject = new JSONObject(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject == null) {
            // Unparsable input therefore still gets a reply, e.g. body "abc" answers
            // {"state":"success"}.
            jsonObject = new JSONObject();
        }
        try {
            // Overwrites any "state" the client sent; body {"a":1} replies with both a and state.
            jsonObject.put("state", "success");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Released in finally so the count reaches zero even if the task throws; otherwise await
        // below would block forever.
        final CountDownLatch taskDone = new CountDownLatch(1);
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    try {
                        Thread.sleep(20000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    StringEntity se = new StringEntity("下载文件", "utf-8");
                    httpResponse.setStatusCode(200);
                    httpResponse.setEntity(se);
                    LogUtils.e("下载完成");
                } finally {
                    taskDone.countDown();
                }
            }
        });

        // Waiting here until the task has finished, so the JSON entity set below always
        // replaces its text.
        try {
            // With the task's 20-second wait, each reply takes at least 30 seconds, longer if the
            // pool is busy.
            Thread.sleep(30000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        boolean interrupted = false;
        // An interrupt does not end the wait early; the loop retries until the task is done.
        while (true) {
            try {
                taskDone.await();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            // Restores the interrupt flag swallowed by the loop so the caller can still see it.
            Thread.currentThread().interrupt();
        }
        StringEntity se = new StringEntity(jsonObject.toString(), "utf-8");
        httpResponse.setStatusCode(200);
        httpResponse.setEntity(se);


    }
}
