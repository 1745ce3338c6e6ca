// Stand-in for AndServer 1.x's com.yanzhenjie.andserver.SimpleRequestHandler: the View a subclass returns becomes
// the response.
package com.yanzhenjie.andserver;

import com.yanzhenjie.andserver.view.View;

import org.apache.httpcore.HttpException;
import org.apache.httpcore.HttpRequest;
import org.apache.httpcore.HttpResponse;
import org.apache.httpcore.protocol.HttpContext;

import java.io.IOException;

public abstract class SimpleRequestHandler implements RequestHandler {
    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException, IOException {
        View view = handle(request);
        response.setStatusCode(view.getHttpCode());
        response.setEntity(view.getHttpEntity());
    }

    protected abstract View handle(HttpRequest request) throws HttpException, IOException;
}
