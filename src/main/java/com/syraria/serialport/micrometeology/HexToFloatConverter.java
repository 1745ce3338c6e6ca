package com.syraria.serialport.micrometeology;

public class HexToFloatConverter {
    /**
     * Reads the hex as raw float bits, so "3F800000" gives 1.0. Values above 7FFFFFFF give
     * negative floats.
     */
    public static float hexToFloat(String hex) {
        // 将16进制字符串转换为整数
        int intValue = Integer.parseUnsignedInt(hex, 16);

        // 将整数值转换为浮点数
        return Float.intBitsToFloat(intValue);
    }
}
