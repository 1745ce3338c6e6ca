package com.syraria.util;

public class BinaryTransformUtil {

    //无符号值
    public static int hexToInt(byte b) {
        return DataCategoryTransformUtils.byteToInt(b);
    }

    //取低8位，如电压*10
    public static byte intTo16BaaryByte(int value) {
        return (byte) (value & 0xFF);
    }
}
