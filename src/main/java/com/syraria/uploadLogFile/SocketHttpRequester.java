package com.syraria.uploadLogFile;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 通过 socket 以 multipart/form-data 方式 POST 表单参数和文件
 */
public class SocketHttpRequester {

    /**
     * @param path   上传路径，如 http://host:port/uploadFile
     * @param params 请求参数 key 为参数名，value 为参数值
     * @param file   上传文件
     * @return 服务器回 200 时为 true
     */
    public static boolean post(String path, Map<String, String> params, FormFile file) throws Exception {
        final String BOUNDARY = "---------------------------7da2137580612"; //数据分隔线
        final String endline = "--" + BOUNDARY + "--\r\n";//数据结束标志

        StringBuilder textEntity = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {//构造文本类型参数的实体数据
            textEntity.append("--").append(BOUNDARY).append("\r\n");
            textEntity.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"\r\n\r\n");
            textEntity.append(entry.getValue()).append("\r\n");
        }
        String fileHead = "--" + BOUNDARY + "\r\n"
                + "Content-Disposition: form-data; name=\"" + file.getParameterName() + "\"; filename=\"" + file.getFilname() + "\"\r\n"
                + "Content-Type: " + file.getContentType() + "\r\n\r\n";
        byte[] text = textEntity.toString().getBytes(StandardCharsets.UTF_8);
        byte[] head = fileHead.getBytes(StandardCharsets.UTF_8);
        byte[] end = endline.getBytes(StandardCharsets.UTF_8);
        long dataLength = text.length + head.length + file.getFile().length() + 2 + end.length;

        URL url = new URL(path);
        int port = url.getPort() == -1 ? 80 : url.getPort();
        try (Socket socket = new Socket(url.getHost(), port)) {
            OutputStream outStream = socket.getOutputStream();
            String requestHead = "POST " + url.getFile() + " HTTP/1.1\r\n"
                    + "Host: " + url.getHost() + ":" + port + "\r\n"
                    + "Accept: */*\r\n"
                    + "Content-Type: multipart/form-data; boundary=" + BOUNDARY + "\r\n"
                    + "Content-Length: " + dataLength + "\r\n"
                    + "Connection: close\r\n\r\n";
            outStream.write(requestHead.getBytes(StandardCharsets.UTF_8));
            outStream.write(text);
            outStream.write(head);
            try (InputStream in = new FileInputStream(file.getFile())) {
                in.transferTo(outStream);
            }
            outStream.write("\r\n".getBytes(StandardCharsets.UTF_8));
            outStream.write(end);
            outStream.flush();

            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            String statusLine = reader.readLine();//读取web服务器返回的数据，判断请求码是否为200
            return statusLine != null && statusLine.contains(" 200");
        }
    }
}
