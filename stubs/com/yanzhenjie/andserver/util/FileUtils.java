// Stand-in for AndServer 1.x's com.yanzhenjie.andserver.util.FileUtils (MIME type by file name).
package com.yanzhenjie.andserver.util;

import java.net.URLConnection;

public class FileUtils {
    public static String getMimeType(String path) {
        String mime = URLConnection.guessContentTypeFromName(path);
        return mime == null ? "application/octet-stream" : mime;
    }
}
