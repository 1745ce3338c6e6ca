/*
 * Requests an OAuth access token from the Baidu cloud API using the client-credentials grant and
 * returns it, or null on any failure. The no-argument overload passes its built-in key pair to the
 * two-argument one. That overload builds the request URL from a stored host and makes one blocking
 * GET.
 */
package com.syraria.global;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.syraria.util.SPUtils;

/**
 * 获取百度云 API 访问 token
 */
public class AuthService {

    /**
     * 使用默认的 API Key 和 Secret Key 获取 token
     */
    public static String getAuth() {
        // 官网获取的 API Key 更新为你注册的
        String clientId = "YOUR_API_KEY";
        // 官网获取的 Secret Key 更新为你注册的
        String clientSecret = "YOUR_SECRET_KEY";
        return getAuth(clientId, clientSecret);
    }

    /**
     * 获取API访问token
     *
     * @param ak - 百度云官网获取的 API Key
     * @param sk - 百度云官网获取的 Secret Key
     * @return access_token，失败时返回 null
     */
    public static String getAuth(String ak, String sk) {
        // 获取token地址
        String url = SPUtils.get(UdpApplication.getContext(), "BaiduAiHost", "https://aip.baidubce.com") + "/oauth/2.0/token?grant_type=client_credentials&" + "client_id=" + ak + "&client_secret=" + sk + "";

        HttpURLConnection connection = null;
        BufferedReader in = null;
        try {
            // Network I/O blocks, so this must run off the Android main thread; there it would
            // throw and end up returning null.
            URL realUrl = new URL(url);
            // 打开和URL之间的连接
            connection = (HttpURLConnection) realUrl.openConnection();
            connection.setRequestMethod("GET");
            connection.connect();
            // 获取所有响应头字段
            Map<String, List<String>> map = connection.getHeaderFields();
            // 遍历所有的响应头字段
            for (String key : map.keySet()) {
                // Response headers are only logged to stderr and do not affect the result.
                System.err.println(key + "--->" + map.get(key));
            }
            // 定义 BufferedReader输入流来读取URL的响应
            in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String result = "";
            String line;
            // Lines are joined without separators, which is harmless for a JSON body.
            while ((line = in.readLine()) != null) {
                result += line;
            }
            JSONObject jsonObject = new JSONObject(result);
            // A missing access_token key throws. Like an HTTP error status or a connection
            // failure, it lands in the catch and yields null.
            String access_token = jsonObject.getString("access_token");
            return access_token;
        } catch (Exception e) {
            System.err.printf("获取token失败！");
            e.printStackTrace(System.err);
        } finally {
            // Both resources are released on success and failure alike, with the reader closed
            // before the connection is dropped.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }
}
