package com.syraria.util;

import java.util.Arrays;
import java.util.List;

public class ArrayUtils {

    public static boolean isContains(List<Integer> list, int value) {
        return list != null && list.contains(value);
    }

    //按顺序拼接
    public static byte[] getBigArray(List<byte[]> list) {
        int len = 0;
        for (byte[] b : list) len += b.length;
        byte[] result = new byte[len];
        int pos = 0;
        for (byte[] b : list) {
            System.arraycopy(b, 0, result, pos, b.length);
            pos += b.length;
        }
        return result;
    }

    public static byte[] concat(byte[] a, byte[] b) {
        byte[] result = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    //[from, to)
    public static byte[] arraySub(byte[] data, int from, int to) {
        return Arrays.copyOfRange(data, from, to);
    }

    //"1-2-3"中是否有该地址（无符号）
    public static boolean byteIsContainsStringArray(byte b, String str) {
        for (String s : str.split("-")) {
            if (StringUtils.isNumeric(s) && Integer.parseInt(s) == (b & 0xFF)) return true;
        }
        return false;
    }

    public static int getStringArraysLength(String str, String split) {
        return str.split(split).length;
    }

    //"1-2" -> {1,2}
    public static byte[] stringArrayTransByteArray(String str) {
        String[] arr = str.split("-");
        byte[] result = new byte[arr.length];
        for (int i = 0; i < arr.length; i++) {
            result[i] = (byte) Integer.parseInt(arr[i].trim());
        }
        return result;
    }
}
