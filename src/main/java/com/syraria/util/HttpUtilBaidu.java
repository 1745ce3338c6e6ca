package com.syraria.util;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtilBaidu {

    //POST到requestUrl?access_token=accessToken，返回响应体
    public static String post(String requestUrl, String accessToken, String contentType, String params) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(requestUrl + "?access_token=" + accessToken).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", contentType);
        connection.setDoOutput(true);
        try {
            try (OutputStream out = connection.getOutputStream()) {
                out.write(params.getBytes("UTF-8"));
            }
            return new String(HttpUtil.readStream(connection.getInputStream()), "UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
