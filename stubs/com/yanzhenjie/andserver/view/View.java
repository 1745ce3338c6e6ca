// Stand-in for AndServer 1.x's com.yanzhenjie.andserver.view.View (a status code and a body).
package com.yanzhenjie.andserver.view;

import org.apache.httpcore.HttpEntity;

public class View {
    private final int httpCode;
    private final HttpEntity httpEntity;

    public View(int httpCode, HttpEntity httpEntity) {
        this.httpCode = httpCode;
        this.httpEntity = httpEntity;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public HttpEntity getHttpEntity() {
        return httpEntity;
    }
}
