/*
 * Serves a file from the alarm-photo directory named by the name query parameter of a GET request.
 * handle stores the name in a field, and createFile joins it to
 * FileSavePathUitl.getAlarmPhotoSavePath(); isInsideBase then discards any result whose canonical
 * path leaves that directory. A null result or a path that is not a regular file gets 404;
 * otherwise the file goes back with 200 as an attachment, its MIME type taken from its path.
 */
package com.syraria.httppserver.handler;

import com.syraria.global.FileSavePathUitl;
import com.syraria.util.LogUtils;
import com.yanzhenjie.andserver.RequestHandler;
import com.yanzhenjie.andserver.RequestMethod;
import com.yanzhenjie.andserver.annotation.RequestMapping;
import com.yanzhenjie.andserver.util.FileUtils;
import com.yanzhenjie.andserver.util.HttpRequestParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

import org.apache.httpcore.HttpException;
import org.apache.httpcore.HttpRequest;
import org.apache.httpcore.HttpResponse;
import org.apache.httpcore.entity.ContentType;
import org.apache.httpcore.entity.FileEntity;
import org.apache.httpcore.protocol.HttpContext;

/**
 * 文件下发接口
 */

public class DownloadFileHandler implements RequestHandler {
    /**
     * Shared by every request this instance handles; createFile reads it, so handle must set it
     * before calling createFile.
     */
    private String fileName = "";
    @RequestMapping(method = RequestMethod.GET)
    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException, IOException {
        Map<String, String> ss= HttpRequestParser.parseParams(request);
        fileName=ss.get("name");//接收后续参数
        LogUtils.e("收到下载文件请求请求:"+fileName);
        LogUtils.e("后缀名称："+fileName.substring(fileName.lastIndexOf(".")+1));
        File file = createFile();
        if (file == null || !file.isFile()) {
            response.setStatusCode(404);
            return;
        }
        FileEntity fileEntity = new FileEntity(file,ContentType.create(FileUtils.getMimeType(file.getAbsolutePath())
                , Charset.defaultCharset()));
        // The header reuses the requested name as given, not the resolved file's name.
        response.setHeader("Content-Disposition", "attachment;filename=" + fileName);
        response.setStatusCode(200);
        response.setEntity(fileEntity);
    }

    private File createFile(){
        File f=null;
        try {
            String base = FileSavePathUitl.getAlarmPhotoSavePath();
            // Plain concatenation: unless base ends with a separator, "x.jpg" lands beside the
            // directory rather than inside it and the check below rejects it.
            f = new File(base + fileName);
            if (!isInsideBase(base, f)) {
                f = null;
            }

        }  catch (Exception e) {
            // Any failure here, including an IOException while resolving canonical paths, yields
            // null and so a 404.
            e.printStackTrace();
            f = null;
        }
        return f;
    }

    /**
     * Canonical paths resolve ".." and links, e.g. base "/a/photos" with name "../x.jpg" resolves
     * to "/a/x.jpg", which lacks the prefix "/a/photos/"; the added separator also keeps
     * "/a/photos2/x" out.
     */
    private static boolean isInsideBase(String base, File file) throws IOException {
        String basePath = new File(base).getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return file.getCanonicalPath().startsWith(prefix);
    }
}
