// Stand-in for AndBase's com.ab.util.AbFileUtil (no reachable registry serves AndBase): only getDbDownloadDir.
package com.ab.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class AbFileUtil {
    /** Folder on the SD card that holds the database files; created when missing. */
    public static String getDbDownloadDir(Context context) {
        File dir = new File(Environment.getExternalStorageDirectory(), "download/cache_db");
        dir.mkdirs();
        return dir.getPath();
    }
}
