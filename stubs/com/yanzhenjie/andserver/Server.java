// Stand-in for AndServer 1.x's com.yanzhenjie.andserver.Server: the HTTP work is done by the JDK's
// com.sun.net.httpserver. Each registered path runs its RequestHandler; a method its @RequestMapping does not list
// gets 405, an exception from the handler 500 (as AndServer's default exception resolver).
package com.yanzhenjie.andserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.yanzhenjie.andserver.annotation.RequestMapping;

import org.apache.httpcore.HttpEntity;
import org.apache.httpcore.HttpRequest;
import org.apache.httpcore.HttpResponse;
import org.apache.httpcore.entity.StringEntity;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class Server {
    public interface ServerListener {
        void onStarted();

        void onStopped();

        void onError(Exception e);
    }

    public static class Builder {
        private int port;
        private final Map<String, RequestHandler> handlers = new LinkedHashMap<>();
        private ServerListener listener;

        public Builder port(int port) {
            this.port = port;
            return this;
        }

        public Builder registerHandler(String path, RequestHandler handler) {
            handlers.put(path, handler);
            return this;
        }

        public Builder listener(ServerListener listener) {
            this.listener = listener;
            return this;
        }

        public Server build() {
            return new Server(this);
        }
    }

    private final Builder builder;
    private HttpServer httpServer;

    private Server(Builder builder) {
        this.builder = builder;
    }

    public boolean isRunning() {
        return httpServer != null;
    }

    /** Starts on a thread of its own; the listener hears onStarted or onError. */
    public void startup() {
        if (isRunning()) return;
        new Thread(() -> {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress(builder.port), 0);
                for (Map.Entry<String, RequestHandler> e : builder.handlers.entrySet()) {
                    RequestHandler handler = e.getValue();
                    server.createContext(e.getKey(), exchange -> serve(handler, exchange));
                }
                server.setExecutor(Executors.newCachedThreadPool());
                server.start();
                httpServer = server;
                if (builder.listener != null) builder.listener.onStarted();
            } catch (Exception e) {
                if (builder.listener != null) builder.listener.onError(e);
            }
        }).start();
    }

    public void shutdown() {
        if (!isRunning()) return;
        httpServer.stop(0);
        httpServer = null;
        if (builder.listener != null) builder.listener.onStopped();
    }

    private static void serve(RequestHandler handler, HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        HttpRequest request = new HttpRequest() {
            public String getMethod() {
                return exchange.getRequestMethod();
            }

            public String getUri() {
                return exchange.getRequestURI().toString();
            }

            public String getHeader(String name) {
                return exchange.getRequestHeaders().getFirst(name);
            }

            public byte[] getBody() {
                return body;
            }
        };
        final int[] status = {200};
        final HttpEntity[] entity = {null};
        HttpResponse response = new HttpResponse() {
            public void setStatusCode(int code) {
                status[0] = code;
            }

            public void setHeader(String name, String value) {
                exchange.getResponseHeaders().set(name, value);
            }

            public void setEntity(HttpEntity e) {
                entity[0] = e;
            }
        };
        try {
            if (!allows(handler, exchange.getRequestMethod())) {
                status[0] = 405;
            } else {
                handler.handle(request, response, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status[0] = 500;
            entity[0] = new StringEntity("Server error occurred.", "utf-8");
        }
        try (OutputStream out = exchange.getResponseBody()) {
            HttpEntity e = entity[0];
            long length = e == null ? 0 : e.getContentLength();
            if (e != null) exchange.getResponseHeaders().set("Content-Type", e.getContentType());
            exchange.sendResponseHeaders(status[0], length == 0 ? -1 : length);
            if (e != null && length != 0) e.writeTo(out);
        }
    }

    private static boolean allows(RequestHandler handler, String method) {
        // handle may be protected (SimpleRequestHandler): look it up where it is declared
        for (Class<?> c = handler.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                RequestMapping mapping = m.getAnnotation(RequestMapping.class);
                if (m.getName().equals("handle") && mapping != null) {
                    return Arrays.stream(mapping.method()).anyMatch(r -> r.name().equals(method));
                }
            }
        }
        return true;
    }
}
