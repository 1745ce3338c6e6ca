// Stand-in for xUtils3's LogUtil (org.xutils, not served by a reachable registry): logs through android.util.Log.
package org.xutils.common.util;

import android.util.Log;

public class LogUtil {
    public static void e(String msg) {
        Log.e("xUtils", msg);
    }
}
