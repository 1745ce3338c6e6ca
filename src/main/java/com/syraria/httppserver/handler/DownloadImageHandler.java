/*
 * Answers a GET carrying an img query parameter with that image from the alarm-photo directory.
 * handle stores the name in a field and calls writeToSdCard, which resolves the path, checks it
 * stays inside the directory and exists, decodes it as a Bitmap and writes it back over itself as
 * JPEG at quality 100. handle then wraps the file left in the file field in a 200 View. Each
 * rejection throws IOException with "Image not found.", which ends handle before any View is
 * built.
 */
package com.syraria.httppserver.handler;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.syraria.global.FileSavePathUitl;
import com.syraria.util.LogUtils;
import com.yanzhenjie.andserver.RequestMethod;
import com.yanzhenjie.andserver.SimpleRequestHandler;
import com.yanzhenjie.andserver.annotation.RequestMapping;
import com.yanzhenjie.andserver.util.FileUtils;
import com.yanzhenjie.andserver.util.HttpRequestParser;
import com.yanzhenjie.andserver.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Map;

import org.apache.httpcore.HttpException;
import org.apache.httpcore.HttpRequest;
import org.apache.httpcore.entity.ContentType;
import org.apache.httpcore.entity.FileEntity;

/**
 * 图片下载接口
 */

public class DownloadImageHandler extends SimpleRequestHandler {
    /**
     * Both fields are shared by all requests on this instance; writeToSdCard sets file and handle
     * reads it right after the call returns.
     */
    private String imgName = "";
    private File file = null;
    @RequestMapping(method = RequestMethod.GET)
    @Override
    protected View handle(HttpRequest request) throws HttpException, IOException {
        Map<String, String> ss= HttpRequestParser.parseParams(request);
        imgName=ss.get("img");//接收后续参数
        LogUtils.e("收到获取图片请求:"+imgName);
        writeToSdCard();

        FileEntity fileEntity = new FileEntity(file,ContentType.create(FileUtils.getMimeType(file.getAbsolutePath())
                , Charset.defaultCharset()));
        View view = new View(200, fileEntity);
        return view;
    }

    private void writeToSdCard() throws IOException {
        // Locking on the class object serializes the decode-and-rewrite step across all handler
        // instances, so two requests never rewrite files at the same moment.
        synchronized (DownloadImageHandler.class) {
            file =  new File(FileSavePathUitl.getAlarmPhotoSavePath()+imgName);
            // Rejects names whose canonical path leaves the photo directory before the file is
            // read or written.
            if (!isInsideBase(FileSavePathUitl.getAlarmPhotoSavePath(), file)) {
                throw new IOException("Image not found.");
            }
            // A missing file is reported as not found; an existing one is later overwritten in place.
            if (!file.exists()) {
                throw new IOException("Image not found.");
            }

            // decodeFile returns null for content it cannot decode as an image, which is reported
            // the same way as a missing file.
            Bitmap bitmap = BitmapFactory.decodeFile(FileSavePathUitl.getAlarmPhotoSavePath()+imgName);
            if (bitmap == null) {
                throw new IOException("Image not found.");
            }
            OutputStream outputStream = null;
            try {
             outputStream = new FileOutputStream(file);

            // The file keeps its name, so the MIME type chosen in handle follows the name's
            // extension rather than the JPEG bytes written here.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        } catch (FileNotFoundException e) {
            // If the file cannot be opened for writing, the error is only logged and the unchanged
            // file is served.
            e.printStackTrace();
        } finally {
                // The stream is flushed and closed only if it was opened.
                if (outputStream != null) {
                    outputStream.flush();
                    outputStream.close();
                }
            }
        }
    }

    /**
     * Same canonical-prefix test as the file handler: base "/a/photos" accepts "/a/photos/x.jpg"
     * but not "/a/x.jpg" or "/a/photos2/x.jpg".
     */
    private static boolean isInsideBase(String base, File file) throws IOException {
        String basePath = new File(base).getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return file.getCanonicalPath().startsWith(prefix);
    }

}
