/*
 * Converts between Java primitives and raw byte arrays in big-endian and little-endian order, and
 * cleans float readings. Each writer has a matching reader that works at an offset; float2byte and
 * byte2float both use the little-endian IEEE 754 layout. Readers and offset writers do no bounds
 * checks, so the caller must supply offset plus 2 or 4 bytes. dataDedicate chains limitCheck and
 * decimalsSet.
 */
package com.syraria.utils708;

import java.io.UnsupportedEncodingException;

public class ByteUtils {
    /**
     * Returns the index of the first byte equal to target, or -1 when none matches, including for
     * an empty array.
     */
    public static int firstEquals(byte[] array,byte target){
        for (int i=0;i<array.length;i++){
            if (array[i]==target) return i;
        }
        return -1;
    }

    /**
     * Copies dataLength bytes from offset and decodes them as ISO-8859-1, which maps each byte to
     * one char from 0 to 255, so the string length equals dataLength.
     */
    public static String bytesToAscii(byte[] array, int offset, int dataLength) {
        // Bad input yields null instead of an exception; e.g. array length 10, offset 8 and
        // dataLength 3 returns null.
        if (array == null || array.length == 0 || offset < 0 || dataLength <= 0 || offset >= array.length || array.length - offset < dataLength) {
            return null;
        }

        byte[] rawdata = new byte[dataLength];

        System.arraycopy(array, offset, rawdata, 0, dataLength);

        String asciiStr = null;

        try {
            asciiStr = new String(rawdata, "ISO8859-1");
        } catch (UnsupportedEncodingException e) {
        }

        return asciiStr;
    }
    public static String bytesToAscii(byte[] array, int dataLength) {
        return bytesToAscii(array, 0, dataLength);
    }
    public static String bytesToAscii(byte[] array) {
        return bytesToAscii(array, 0, array.length);
    }

    public static byte[] int2Byte(int intValue) {
        byte[] b = new byte[4];
        return int2Byte(intValue, b, 0);
    }

    /**
     * Writes big-endian into b at offset to offset+3 and returns the same array; e.g. 0x01020304
     * gives 01 02 03 04.
     */
    public static byte[] int2Byte(int intValue, byte[] b, int offset) {
        for(int i = 0; i < 4; ++i) {
            int shift = (3 - i) * 8;
            b[i + offset] = (byte)(intValue >> shift & 255);
        }

        return b;
    }

    /**
     * Least significant byte first, so 0x01020304 gives 04 03 02 01.
     */
    public static byte[] int2ByteLE(int intValue) {
        byte[] b = new byte[4];

        for(int i = 0; i < 4; ++i) {
            int shift = i * 8;
            b[i] = (byte)(intValue >> shift & 255);
        }

        return b;
    }

    public static byte[] int2ByteLE(int intValue, byte[] b, int offset) {
        for(int i = 0; i < 4; ++i) {
            int shift = i * 8;
            b[i + offset] = (byte)(intValue >> shift & 255);
        }

        return b;
    }

    public static int byte2Int(byte[] b) {
        return byte2Int(b, 0);
    }

    public static int byte2Int(byte[] b, int offset) {
        int value = 0;

        for(int i = offset; i < offset + 4; ++i) {
            int shift = (3 - (i - offset)) * 8;
            // Masking with 255 stops negative bytes from sign-extending. Each byte lands in its
            // own 8 bits, so adding equals OR, and a top byte of 0xFF shifted by 24 gives a
            // negative int, so all 32 bits round-trip.
            value += (b[i] & 255) << shift;
        }

        return value;
    }

    // LE (Little-Endian) 小端
    public static int byte2IntLE(byte[] b, int offset) {
        // Byte i-offset is shifted by 8*(i-offset), so 04 03 02 01 reads back as 0x01020304.
        int value = 0;

        for (int i = offset; i < offset + 4; ++i) {
            int shift = 8 * (i - offset);
            value += (b[i] & 0xFF) << shift;
        }

        return value;
    }

    public static byte[] short2ByteLE(short shortValue) {
        byte[] b = new byte[2];

        for(int i = 0; i < 2; ++i) {
            int shift = i * 8;
            b[i] = (byte)(shortValue >> shift & 255);
        }

        return b;
    }

    public static byte[] short2Byte(short shortValue) {
        byte[] b = new byte[2];

        for(int i = 0; i < 2; ++i) {
            int shift = (b.length - i - 1) * 8;
            b[i] = (byte)(shortValue >> shift & 255);
        }

        return b;
    }

    public static byte[] short2Byte(short shortValue, byte[] b, int offset) {
        for(int i = 0; i < 2; ++i) {
            int shift = (1 - i) * 8;
            b[i + offset] = (byte)(shortValue >> shift & 255);
        }

        return b;
    }

    public static short byte2Short(byte[] b, int offset) {
        short value = 0;

        for(int i = offset; i < offset + 2; ++i) {
            int shift = (1 - (i - offset)) * 8;
            // The compound assignment narrows the int sum back to short, so FF FF yields -1 and 12
            // 34 yields 0x1234.
            value += (b[i] & 255) << shift;
        }

        return value;
    }

    public static short byte2ShortLE(byte[] b, int offset) {
        short value = 0;

        for (int i = offset; i < offset + 2; ++i) {
            int shift = 8 * (i - offset);
            value += (b[i] & 0xFF) << shift;
        }

        return value;
    }

    /**
     * Out-of-range data is replaced by defaulVal first, and the result, default included, is then
     * truncated.
     */
    public static float dataDedicate(float data, float lowerLimit, float highLimit, float defaulVal, int valideDigit) {
        return decimalsSet(limitCheck(data, lowerLimit, highLimit, defaulVal), valideDigit);
    }

    public static byte[] float2byte(float f) {
        int intBits = Float.floatToIntBits(f);
        // 先按大端顺序取出4个字节
        byte[] b = new byte[4];
        for (int i_ = 0; i_ < 4; i_++) {
            b[i_] = (byte) (intBits >> (24 - i_ * 8));
        }

        // 高低反向, 即逆序
        byte[] buffer = new byte[b.length];
        System.arraycopy(b, 0, buffer, 0, b.length);
        int i = 0;
        int length = buffer.length;
        byte tmp;
        // Swapping index i with length-1-i turns the big-endian bytes into little-endian; 1.0f
        // (bits 0x3F800000) becomes 00 00 80 3F, the order byte2float reads.
        while (i < length / 2){
            tmp = buffer[i];
            buffer[i] = buffer[length - i - 1];
            buffer[length - i -1] = tmp;
            i++;
        }
        return buffer;
    }

    public static float byte2float(byte[] b, int offset) {
        // 按小端顺序组合4个字节
        int bits;
        bits = b[offset + 0];
        bits &= 0xff;
        // The long cast sign-extends negative bytes, and each following mask clears those high
        // bits before the next byte is ORed in. The compound assignment narrows back to int.
        bits |= ((long) b[offset + 1] << 8);
        bits &= 0xffff;
        bits |= ((long) b[offset + 2] << 16);
        bits &= 0xffffff;
        bits |= ((long) b[offset + 3] << 24);
        return Float.intBitsToFloat(bits);
    }

    /**
     * Truncates toward zero rather than rounding: 3.14159 with 2 decimals becomes 314.159, then
     * 314, then about 3.14, and -1.567 becomes -1.56. A decimals value of 0 or less keeps only the
     * integer part.
     */
    public static float decimalsSet(float f, int decimals) {
        int decimalsNum = 1;
        for (int i = 0; i < decimals; i++) {
            decimalsNum *= 10;
        }
        // 浮点数精度限制，截取指定位数的小数
        f *= decimalsNum;
        f = (int)f;
        f = f/decimalsNum;
        return f;
    }

    /**
     * Bounds are inclusive, and NaN fails both comparisons, so it is returned unchanged.
     */
    public static float limitCheck(float data, float lowerLimit, float highLimit, float defaulVal) {
        if (data < lowerLimit || data > highLimit) {
            return defaulVal;
        }
        return data;
    }

    public static int limitCheck(int data,int lowerLimit,int highLimit,int defaultVal) {
        if (data < lowerLimit || data > highLimit) {
            return defaultVal;
        }
        return data;
    }
}
