package com.syraria.global;

import com.syraria.util.LogUtils;

public class PublicData {
    //记录设备的信号强度 默认50
    public static Integer deviceDbm = 50;
    //运营商
    public static String Operator = "";
    private static boolean isSend = true;
    public static boolean isFirstConnect = true;

    public static void setIsSend(boolean _isSend) {
        isSend = _isSend;
        if (isSend) {
            LogUtils.e("isSend为true");
        }
    }

    public static boolean isIsSend() {
        return isSend;
    }
}
