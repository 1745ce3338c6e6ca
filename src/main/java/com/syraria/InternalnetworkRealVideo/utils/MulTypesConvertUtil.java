/*
 * Converts between ints, shorts, floats and byte arrays; bytes2Int reads little-endian, while
 * intToBytes, getInt and short2byte use big-endian order.
 */
package com.syraria.InternalnetworkRealVideo.utils;

public class MulTypesConvertUtil {

    /**
     * 小端字节序转int（b[0]为最低字节）
     */
    public static int bytes2Int(byte[] b) {
        int mask = 0xff;
        int temp = 0;
        int res = 0;
        // Example: {0x01,0x02,0x00,0x00} is read from b[3] down to b[0], giving 0x00000201 = 513;
        // b needs at least four bytes.
        for (int i = 3; i >= 0; i--) {
            res <<= 8;
            temp = b[i] & mask;
            res |= temp;
        }
        return res;
    }

    public static byte[] intToBytes(int n) {
        byte[] b = new byte[4];
        b[3] = (byte) (n & 0xff);
        b[2] = (byte) (n >> 8 & 0xff);
        b[1] = (byte) (n >> 16 & 0xff);
        // Example: 513 becomes {0x00,0x00,0x02,0x01}, the reverse of the order bytes2Int expects.
        b[0] = (byte) (n >> 24 & 0xff);
        return b;
    }

    /**
     * 获得指定数组中的int
     *
     * @param buf    数组
     * @param offset 下标
     * @return int数据
     */
    public static int getInt(byte[] buf, int offset) {
        // Each byte is sign-extended when shifted, so the masks clear the extra high bits.
        return (buf[offset + 0] << 24) & 0xFF000000 |
                (buf[offset + 1] << 16) & 0x00FF0000 |
                (buf[offset + 2] << 8) & 0x0000FF00 |
                (buf[offset + 3] << 0) & 0x000000FF;
    }

    public static float getFloat(byte[] buf, int offset) {
        // The four bytes are taken as the IEEE 754 bit pattern of the float.
        return Float.intBitsToFloat(getInt(buf, offset));
    }

    public static byte[] short2byte(short i) {
        byte[] targets = new byte[2];
        for (int j = 0; j < 2; j++) {
            int offset = (targets.length - 1 - j) * 8;
            // Example: 0x1234 gives offset 8 for j=0 and 0 for j=1, so the array is {0x12,0x34}.
            targets[j] = (byte) ((i >> offset) & 0xff);
        }
        return targets;
    }


}
