package com.syraria.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Arith {

    //除法：v2除以v1（调用处写作div(每包字节数, 文件大小)求包数），保留scale位小数（截断，不进位：调用处取整求整包数）
    public static double div(double v1, double v2, int scale) {
        return new BigDecimal(Double.toString(v2)).divide(new BigDecimal(Double.toString(v1)), scale, RoundingMode.DOWN).doubleValue();
    }

    public static double round(double v, int scale) {
        return new BigDecimal(Double.toString(v)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static float roundF(float v, int scale) {
        return new BigDecimal(Float.toString(v)).setScale(scale, RoundingMode.HALF_UP).floatValue();
    }

    //数据库中的字符串转float，空值或非数字为0
    public static float parseFloat(String value) {
        return isDoubleOrFloat(value) ? Float.parseFloat(value) : 0f;
    }

    public static boolean matchIp(String ip) {
        return ip != null && ip.matches("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");
    }

    //候选值中与target最接近的一个
    public static int getApproximate(int target, int[] values) {
        int result = values[0];
        for (int v : values) {
            if (Math.abs(v - target) < Math.abs(result - target)) result = v;
        }
        return result;
    }

    public static boolean isDoubleOrFloat(String str) {
        return str != null && str.matches("[-+]?\\d+(\\.\\d+)?");
    }
}
