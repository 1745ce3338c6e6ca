package com.syraria.InternalnetworkRealVideo.utils;

import com.syraria.util.LogUtils;

public class LogUtil {

    public static void e(String msg) {
        LogUtils.e(msg);
    }

    public static void i(String msg) {
        LogUtils.i(msg);
    }
}
