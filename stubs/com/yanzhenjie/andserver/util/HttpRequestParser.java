// Stand-in for AndServer 1.x's com.yanzhenjie.andserver.util.HttpRequestParser: query (and url-encoded form)
// parameters, and the body as text.
package com.yanzhenjie.andserver.util;

import org.apache.httpcore.HttpRequest;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class HttpRequestParser {
    public static Map<String, String> parseParams(HttpRequest request) {
        Map<String, String> params = new HashMap<>();
        String query = URI.create(request.getUri()).getRawQuery();
        String type = request.getHeader("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            String form = getContentFromBody(request);
            query = query == null ? form : query + "&" + form;
        }
        if (query == null) return params;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    public static String getContentFromBody(HttpRequest request) {
        String type = request.getHeader("Content-Type");
        Charset charset = StandardCharsets.UTF_8;
        if (type != null && type.contains("charset=")) {
            charset = Charset.forName(type.substring(type.indexOf("charset=") + 8).trim());
        }
        return new String(request.getBody(), charset);
    }
}
