package com.syraria.util;

public class CommonUtil {

    //11位手机号
    public static boolean isPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
