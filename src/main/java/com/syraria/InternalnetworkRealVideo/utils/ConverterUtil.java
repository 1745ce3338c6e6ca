package com.syraria.InternalnetworkRealVideo.utils;

import com.syraria.util.DataCategoryTransformUtils;

public class ConverterUtil {

    public static String bytes2Hex(byte[] bytes) {
        return DataCategoryTransformUtils.toHexString(bytes);
    }

    //只转前length个字节
    public static String bytesToHexString(byte[] src, int length) {
        return DataCategoryTransformUtils.toHexString(src, length);
    }
}
