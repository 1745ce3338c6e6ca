/*
 * Static helpers that convert between Java primitives, strings and byte arrays, and that split or
 * reorder YUV 4:2:0 semi-planar camera frames. The multi-byte conversions come in pairs with
 * opposite byte order, so a writer and its reader must agree. intToByte, byteToInt(byte[]),
 * longToByte and the Small methods put the lowest byte first. intToByte2, getBytes4 and byteToInt2
 * put the highest byte first. The static methods share no state: each one reads only its arguments
 * and either returns a new array or fills arrays the caller passes in.
 */
package com.syraria.util;

import com.google.common.primitives.Bytes;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class DataCategoryTransformUtils {

    /**
     * Little-endian: 0x12345678 becomes {0x78, 0x56, 0x34, 0x12}.
     */
    public static byte[] intToBytes(int value) {
        byte[] result = new byte[4];
        result[3] = (byte) ((value >> 24) & 0xFF);
        result[2] = (byte) ((value >> 16) & 0xFF);
        result[1] = (byte) ((value >> 8) & 0xFF);
        result[0] = (byte) (value & 0xFF);
        return result;
    }

    /**
     * 功能：YUV420SP格式 YVU420SP格式  将yuv420sp格式的数据流提取成y、u或者v的数据
     */
    public static void YUV420SPExtractAndRotate180(byte[] yuv420sp, byte[] oy, byte[] ov, byte[] ou,
                                                   int width, int height) {
        int i = 0;
        int j = 0;
        int m = 0;
        int n = 0;
        int pixel = width * height;//像素个数
        int oy_number = pixel / 4;
        // Copies the width*height luma bytes in their original order, so oy must hold at least
        // that many.
        for (i = 0; i < height; i++) {
            for (j = 0; j <= width - 1; j++) {
                oy[n++] = yuv420sp[width * i + j];
            }
        }
        // Chroma starts at offset pixel, and each half-height row step of width bytes is one
        // interleaved chroma row. Within a pair, the odd byte goes to ov and the even byte to ou.
        // Example with width 4 and height 2: pixel is 8, ov reads offsets 9 and 11, and ou reads 8
        // and 10.
        for (i = 0; i < height / 2; i++) {
            for (j = 0; j <= width / 2 - 1; j++) {
                ov[m++] = yuv420sp[pixel + 1 + width * i + j * 2];
            }
        }
        // m restarts so that ou fills from index 0, just as ov did.
        m = 0;
        for (i = 0; i < height / 2; i++) {
            for (j = 0; j <= width / 2 - 1; j++) {
                ou[m++] = yuv420sp[pixel + width * i + j * 2];
            }
        }
    }

    /**
     * 功能：YUV420SP格式 YVU420SP格式  将yuv420sp格式的数据流提取成y、u或者v的数据
     */
    public static void YUV420SPExtractAndRotate180Two(byte[] yuv420sp, byte[] oy, byte[] ov, byte[] ou,int width, int height) {
        int i = 0;
        int j = 0;
        int pixel = width * height;//像素个数
        int oyLength = pixel;//同像素个数
        int ouLength = ou.length;//像素个数的1/4
        int ovLength = ov.length;//像素个数的1/4
        int oy_number = pixel / 4;
        // Filling oy from its end stores luma reversed, which turns the plane 180 degrees: the
        // first input byte lands at oy[pixel-1].
        for (i = 0; i < height; i++) {
            for (j = 0; j <= width - 1; j++) {
                oy[--oyLength] = yuv420sp[width * i + j];
            }
        }
        // ovLength and ouLength start at the arrays' own lengths. If ov or ou is longer than
        // width*height/4, their leading entries stay unwritten.
        for (i = 0; i < height / 2; i++) {
            for (j = 0; j <= width / 2 - 1; j++) {
                ov[--ovLength] = yuv420sp[pixel + 1 + width * i + j * 2];
            }
        }
        for (i = 0; i < height / 2; i++) {
            for (j = 0; j <= width / 2 - 1; j++) {
                ou[--ouLength] = yuv420sp[pixel + width * i + j * 2];
            }
        }
    }


    /**
     * 功能：将YUV420SP格式的数据旋转180度
     */
    public static byte[] rotateYUV420Degree180(byte[] yuvBuffer, int imageWidth, int imageHeight) {
        // The output size is width*height*3/2, the Y plane plus half as many chroma bytes, and
        // yuvBuffer needs at least that length.
        int wh = imageWidth * imageHeight;

        byte[] rawData = new byte[imageWidth * imageHeight * 3 / 2];

        int nPos = 0;

        // Reversing luma byte by byte turns the plane 180 degrees.
        for (int i = wh - 1; i >= 0; i--) {
            rawData[nPos++] = yuvBuffer[i];
        }
        //UV按对倒序，每对内部顺序不变
        for (int i = imageWidth * imageHeight * 3 / 2 - 1; i >= wh; i -= 2) {
            // Example with width 4 and height 2: wh is 8 and the length is 12, so pair (10,11) is
            // copied first and then pair (8,9).
            rawData[nPos++] = yuvBuffer[i - 1];
            rawData[nPos++] = yuvBuffer[i];
        }

        return rawData;
    }

    /**
     * 功能：YUV420SP格式 YVU420SP格式  将yuv420sp格式的数据流提取成y、u或者v的数据
     */
    public static byte[] rotateYUV420Degree180AndExtract(byte[] yuvBuffer, byte[] oy, byte[] ov, byte[] ou, int imageWidth, int imageHeight) {
        int wh = imageWidth * imageHeight;
        byte b;
        byte[] rawData = new byte[imageWidth * imageHeight * 3 / 2];

        int nPos = 0;
        int outputUVCount = 0;
        int outputOYCount = 0;
        // oy receives the same reversed luma as rawData, so it needs width*height entries.
        for (int i = wh - 1; i >= 0; i--) {
            b = yuvBuffer[i];
            rawData[nPos++] = b;
            oy[outputOYCount++] = b;
        }
        // Logs the index of the last chroma byte on every call.
        LogUtils.e("imageWidth * imageHeight * 3 / 2 - 1:" + (imageWidth * imageHeight * 3 / 2 - 1));
        // Within each interleaved pair, the even offset goes to ou and the odd offset goes to ov.
        // Pairs are taken from the last one backwards, and written to rawData in that order with
        // each pair kept as it is. ou and ov each need width*height/4 entries.
        for (int i = imageWidth * imageHeight * 3 / 2 - 1; i >= wh; i -= 2) {
            rawData[nPos++] = yuvBuffer[i - 1];
            rawData[nPos++] = yuvBuffer[i];
            ou[outputUVCount] = yuvBuffer[i - 1];
            ov[outputUVCount++] = yuvBuffer[i];
        }
        return rawData;
    }

    /**
     * 功能：YUV420SPExtract 格式 YVU420SP格式  将yuv420sp格式的数据流提取成y、u或者v的数据
     */
    public static void YUV420SPExtract(byte[] yuv420sp, byte[] oy, byte[] ov, byte[] ou, int width, int height) {
        int i = 0;
        int pixel = width * height;//像素个数

        // The Y plane is copied unchanged, and arraycopy throws if oy is shorter than
        // width*height.
        System.arraycopy(yuv420sp, 0, oy, 0, pixel);//提取Y

        //提取UV
        for (i = 0; i < pixel / 4; i++) {
            // Pairs are read in storage order with no rotation: the odd offset goes to ov and the
            // even offset to ou. With pixel 16, i=0 reads ov from 17 and ou from 16.
            ov[i] = yuv420sp[pixel + i * 2 + 1];
            ou[i] = yuv420sp[pixel + i * 2];
        }
    }

    /**
     * Tests bit 7 and then shifts left, so only the low 8 bits appear, most significant first: 5
     * gives "00000101", and 0x1FF gives "11111111".
     */
    public static String binaryString(int value) {
        StringBuilder sb = new StringBuilder();
        for (int offset = 0; offset < 8; ++offset) {
            sb.append((value & 0x80) == 0 ? 0 : 1);
            value <<= 1;
        }
        return sb.toString();

    }

    public static float hexToFloat(String code) {
        // The hex text becomes a long, and its low 32 bits are used as an IEEE 754 pattern:
        // "3f800000" gives 1.0f. Text too long for a long throws NumberFormatException.
        Long i = parseLong(code, 16);
        return Float.intBitsToFloat(i.intValue());
    }

    /*
     * parse string to long
     */
    public static long parseLong(String s, int radix)
            throws NumberFormatException {
        // Accepts an optional leading sign followed by at least one digit valid for radix. It
        // throws NumberFormatException on null, an empty string, a lone sign, a bad character or
        // overflow.
        if (s == null) {
            throw new NumberFormatException("null");
        }

        if (radix < Character.MIN_RADIX) {
            throw new NumberFormatException("radix " + radix +
                    " less than Character.MIN_RADIX");
        }
        if (radix > Character.MAX_RADIX) {
            throw new NumberFormatException("radix " + radix +
                    " greater than Character.MAX_RADIX");
        }

        long result = 0;
        boolean negative = false;
        int i = 0, max = s.length();
        long limit;
        long multmin;
        int digit;

        if (max > 0) {
            if (s.charAt(0) == '-') {
                negative = true;
                // A minus sign allows one more unit of magnitude, because Long.MIN_VALUE has no
                // positive counterpart.
                limit = Long.MIN_VALUE;
                i++;
            } else if (s.charAt(0) == '+') {
                i++;
                limit = -Long.MAX_VALUE;
            } else {
                limit = -Long.MAX_VALUE;
            }
            if (max == i) {
                throw new NumberFormatException("For input string: \"" + s + "\"");
            }
            // multmin is the lowest result that can still be multiplied by radix without passing
            // limit.
            multmin = limit / radix;
            while (i < max) {
                // Accumulating negatively avoids surprises near MAX_VALUE
                digit = Character.digit(s.charAt(i), radix);
                i++;
                if (digit < 0) {
                    throw new NumberFormatException("For input string: \"" + s + "\"");
                }
                // This check runs before the multiply, so result*radix cannot wrap.
                if (result < multmin) {
                    throw new NumberFormatException("For input string: \"" + s + "\"");
                }
                result *= radix;
                // After the multiply, this checks that subtracting digit stays at or above limit.
                if (result < limit + digit) {
                    throw new NumberFormatException("For input string: \"" + s + "\"");
                }
                result -= digit;
            }
        } else {
            throw new NumberFormatException("For input string: \"" + s + "\"");
        }
        // result holds the negated value. For "12" it goes 0, -1, -12 and is negated to 12. For
        // "-12" it is returned as it is.
        return negative ? result : -result;
    }

    /*
     * NV21 YV12
     */
    public static byte[] yuvNV21ToYV12(byte[] nv21, int width, int height) {
        // The output holds Y, then a full V plane, then a full U plane, and each chroma plane is
        // width*height/4 bytes.
        byte[] yv12 = new byte[width * height * 3 / 2];
        int ySize = width * height;
        int vSize = width * height / 4;
        int yv12_v_index = ySize;
        int yv12_u_index = yv12_v_index + vSize;
        //Y
        System.arraycopy(nv21, 0, yv12, 0, ySize);
        //V
        for (int i = 0; i < vSize; i++) {
            // The even offset of each pair goes to V and the odd offset to U. With width 4 and
            // height 4, the pair at offsets 16 and 17 lands at yv12[16] and yv12[20].
            yv12[yv12_v_index + i] = nv21[ySize + i * 2];//V
            yv12[yv12_u_index + i] = nv21[ySize + i * 2 + 1];//u
        }
        return yv12;
    }

    //0xb0 0xd1 0xd2 校验硬加和
    // 0xb0 0xd1 0xd2 0xdd 校验硬加和
    public static boolean ValidateLeiJiaToByte1(byte[] pbBuffer) {
        // The sum of every byte except the last wraps modulo 256 and must equal the last byte.
        // {0x01,0x02,0x03} passes, and {0x80,0x80,0x00} passes because 0x80+0x80 wraps to 0. An
        // empty array throws on the read of the last byte.
        byte bXorSum = 0;

        for (int i = 0; i < pbBuffer.length - 1; i++) {
            bXorSum += pbBuffer[i];
        }
        if (bXorSum == pbBuffer[pbBuffer.length - 1]) {
            return true;
        } else {
            return false;
        }
    }

    /** convert string to byte */
    public static byte[] hexStringToByteArray(String hexString) {
        // ASCII and full-width commas are removed first, so "0a,ff" and "0aff" both give
        // {0x0a,(byte)0xff}.
        if (hexString.contains(",") || hexString.contains("，")) {
            hexString = hexString.replaceAll("，", "").replaceAll(",", "");
        }
        int len = hexString.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            // Each pair of characters forms one byte, with the high nibble first.
            data[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4)
                    + Character.digit(hexString.charAt(i + 1), 16));
        }
        return data;
    }

    public static int getRandomInt(int bound) {
        // A new Random is made on each call, and bound must be positive or nextInt throws
        // IllegalArgumentException.
        Random random = new Random();
        return random.nextInt(bound);
    }

    //封装底层返回的二进制数组的的IPV4地址
    public static String binaryArray2Ipv4Address(byte[] array) {
        String ipv4Address = "";
        // Each byte is masked to 0-255 before printing, so (byte)0xC0 prints as 192. The trailing
        // dot is trimmed afterwards, so an empty array makes substring throw.
        for (int i = 0; i < array.length; i++) {
            int same = array[i] & 0xff;
            ipv4Address += same + ".";
        }
        ipv4Address = ipv4Address.substring(0, ipv4Address.length() - 1);

        return ipv4Address;
    }

    //将地址为形式的IPV4地址封装为二进制数组
    public static byte[] ipv4Address2BinaryArray(String ipv4Address) {
        byte[] array = new byte[4];
        // Each dotted part is parsed as an int and keeps only its low byte, so "192" is stored as
        // (byte)0xC0. Fewer than four parts leave trailing zeros, and more than four throw
        // ArrayIndexOutOfBoundsException.
        String[] strAddress = ipv4Address.split("\\.");
        for (int j = 0; j < strAddress.length; j++) {
            byte b = (byte) Integer.parseInt(strAddress[j]);
            array[j] = b;
        }
        return array;
    }


    /** convert hex to string */
    public static String convertHexToString(String str) {
        StringBuilder sb = new StringBuilder();
        StringBuilder sbTemp = new StringBuilder();
        int iCnt = 0;
        int iMax = 0;
        iMax = str.length();
        // Each two hex digits become one char with that code, so "4142" gives "AB". With an odd
        // length, the last digit is ignored.
        for (int i = 0; i < iMax - 1; ) {
            iCnt = i + 2;
            int ch = Integer.parseInt(str.substring(i, iCnt), 16);
            sb.append((char) ch);
            sbTemp.append(ch);
            i = iCnt;
        }
        return sb.toString();
    }

    //自适应编码
    public static String autoGenericCode(int code, int CodeLen) {
        // Zero-pads to CodeLen digits: code 7 with CodeLen 3 gives "007". Longer numbers are not
        // cut.
        return String.format("%0" + CodeLen + "d", code);
    }

    public static byte[] listTobyte2(List<Byte> list) {

        return Bytes.toArray(list);
    }

    //将二进制数组转换为十六进制字符串
    public static String toHexString(byte[] bs) {
        if (bs == null || bs.length < 1) {
            throw new IllegalArgumentException("this byteArray must not be null or empty");
        }

        final StringBuilder hexString = new StringBuilder();
        // Every byte is written as two lowercase hex digits followed by a comma, including the
        // last one: {0x0A,(byte)0xFF} gives "0a,ff,".
        for (int i = 0; i < bs.length; i++) {
            if ((bs[i] & 0xff) < 0x10)
                hexString.append("0");
            hexString.append(Integer.toHexString(0xFF & bs[i]) + ",");
        }
        return hexString.toString().toLowerCase();
    }

    //当传递数组的长度与实际的长度不一致时，设置显示的数据长度
    public static String toHexString(byte[] bs, int length) {
        if (bs == null || bs.length < 1) {
            throw new IllegalArgumentException("this byteArray must not be null or empty");
        }
        final StringBuilder hexString = new StringBuilder();
        // length, not bs.length, bounds the loop. A smaller value prints a prefix, and a larger
        // one throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < length; i++) {
            if ((bs[i] & 0xff) < 0x10)
                hexString.append("0");
            hexString.append(Integer.toHexString(0xFF & bs[i]) + ",");
        }
        return hexString.toString().toLowerCase();
    }

    public static String toHexStringNoSep(byte[] bs) {
        // Removes the commas from toHexString's output, so {0x0A,(byte)0xFF} gives "0aff". It
        // throws the same exception on null or empty input.
        String result = toHexString(bs);
        result = result.replace(",", "").toLowerCase();
        return result;
    }

    /** float to 4 bytes */
    public static byte[] floatTobyte4(float data) {
        // Big-endian bytes are built first and then reversed, so the result is little-endian:
        // 1.0f, whose bits are 0x3F800000, gives {0x00,0x00,(byte)0x80,0x3F}.
        int intBits = Float.floatToIntBits(data);
        byte[] bytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            bytes[i] = (byte) (intBits >> (24 - i * 8));
        }

        int len = bytes.length;
        byte[] dest = new byte[len];
        System.arraycopy(bytes, 0, dest, 0, len);
        byte temp;
        // 将顶位和末位交换，将第二位和倒数第二位交换
        for (int k = 0; k < len / 2; ++k) {
            temp = dest[k];
            dest[k] = dest[len - k - 1];
            dest[len - k - 1] = temp;
        }
        return dest;
    }

    public static String toDecString(byte[] bs) {
        if (bs == null || bs.length < 1) {
            throw new IllegalArgumentException("this byteArray must not be null or empty");
        }
        final StringBuilder decString = new StringBuilder();
        // Bytes print as signed decimals joined by commas, with no trailing comma: {1,(byte)0xFF}
        // gives "1,-1".
        for (int i = 0; i < bs.length; i++) {
            if (i < bs.length - 1) {
                decString.append((int) bs[i] + ",");
            } else {
                decString.append(bs[i]);
            }
        }
        return decString.toString().toLowerCase();
    }

    /**
     * 有符号的byte转有符号的int
     */
    public static int byteToSignInt(byte b) {
        int res;
        // byteToInt maps the byte to 0-255, and values above 127 move back down by 256. (byte)0xFF
        // gives 255 and then -1, the byte's own signed value.
        res = byteToInt(b);
        if (res <= 127) {
            //正数1-127
            return res;
        } else {
            return -(256 - res);//负数
        }
    }

    /** byte转无符号的int */
    public static int byteToInt(byte b) {
        //当byte这样强转的话，是有符号的
        int a = b;
        // Adding 256 to a negative byte gives its unsigned value, so -1 becomes 255.
        if (a < 0) {
            a += 256;//无符号的byte转int
        }
        //当byte 与 0xff做且运算时，会自动转成int
        return a;
    }

    public static int byteArrayToInt(byte[] b) {
        // Reads only b[0] and b[1] as a big-endian unsigned 16-bit value: {0x01,0x02} gives 258.
        int end = 2;
        int value = 0;
        for (int i = 0; i < end; i++) {
            int shift = (end - 1 - i) * 8;
            value += (b[i] & 0x000000FF) << shift;//往高位游
        }
        return value;
    }

    /*
    *int转二进制两个字节表示
     */
    public static byte[] intToByte2(int i) {
        // Big-endian low 16 bits of i, with higher bits dropped: 0x12345 gives {0x23,0x45}.
        byte[] abyte1 = new byte[2];

        abyte1[0] = (byte) (i >> 8);

        abyte1[1] = (byte) (i & 0xFF);

        return abyte1;
    }

    //地址：0000-65535
    //小端模式，将int转换为byte[]
    public static byte[] intToSmallByte2(int i) {
        // The same 16 bits in little-endian order: 258 gives {0x02,0x01}.
        byte[] abyte1 = new byte[2];
        abyte1[1] = (byte) (i >> 8);
        abyte1[0] = (byte) (i & 0xFF);
        return abyte1;
    }

    /*
     *返回一个有符号的地址，使用两个字节长度
     *负数时取绝对值并将最高位置1
     */
    public static byte[] intToByteZF(int i) {
        byte[] abyte1 = new byte[2];
        // Sign-magnitude 16-bit layout: bit 15 flags a negative number and the low 15 bits hold
        // the absolute value. -5 gives {0x80,0x05}, and 5 gives {0x00,0x05}. Magnitudes over
        // 0x7FFF reach the flag bit.
        if (i >= 0) {
            //当为正数时的处理方式
            abyte1[0] = (byte) (i >> 8);
            abyte1[1] = (byte) (i & 0xFF);
        } else {
            //当为负数时的处理方式
            int K;
            K = 0x8000 | Math.abs(i);
            abyte1[0] = (byte) (K >> 8);
            abyte1[1] = (byte) (K & 0xFF);
        }

        return abyte1;
    }

    public static byte[] getByteMessageLen(int nLen) {
        // Same big-endian layout as intToByte2.
        return new byte[]{(byte) (nLen >> 8), (byte) (nLen & 0xff)};
    }

    //地址：0000-65535
    //小端模式，将int转换为byte[]
    public static byte[] getSmallByteMessageLen(int i) {
        byte[] abyte1 = new byte[2];
        // Same output as intToSmallByte2.
        abyte1[1] = (byte) (i >> 8 & 0xFF);
        abyte1[0] = (byte) (i & 0xFF);
        return abyte1;
    }

    /** short int to byte */
    public static byte[] shortToByte(short s) {
        byte[] b = new byte[2];
        int offset = s;
        // Little-endian: the short 0x0102 gives {0x02,0x01}.
        for (int i = 0; i < b.length; i++) {
            b[i] = new Integer(offset & 0xff).byteValue();// 将最低位保存
            offset >>= 8; // 向右移8位
        }
        return b;
    }




    public static int bytesToSmallInt(byte[] bytes) {
        // Little-endian unsigned 16-bit read with a result from 0 to 65535: {0x02,0x01} gives 258.
        int low = bytes[0] & 0xFF;
        return (bytes[1] & 0xFF) << 8 | low;
    }

    /** little-endian mode byte to short */
    public static short byteToShort(byte[] b) {
        // The same little-endian read cast to short, so {(byte)0xFF,(byte)0xFF} gives -1 rather
        // than 65535.
        return (short) ((b[1] & 0xff) << 8 | (b[0] & 0xff));
    }




    //大端模式，byte数组转short
    public static short byteToBigShort(byte[] bRefArrClientID) {


        // Big-endian read: {0x01,0x02} gives 258, and the cast to short makes values above 0x7FFF
        // negative.
        return (short) ((short) (bRefArrClientID[0] & 0xFF) << 8 | (bRefArrClientID[1] & 0xff));
    }

    /** a int to a byte array */
    public static byte[] intToByte(int i) {
        byte[] b = new byte[4];
        int offset = i;
        // Four little-endian bytes that byteToInt(byte[]) reads back: 123 gives {123,0,0,0}.
        for (int n = 0; n < b.length; n++) {
            // the lowest bit is saved
            b[n] = new Integer(offset & 0xff).byteValue();
            // move the right for 8 bits
            offset >>= 8;
        }

        return b;
    }

    /**
     * Long 转换为4个byte的大端字节序
     */
    public static byte[] intToBigBytes(Long n) {
        byte[] b = new byte[4];
        // Big-endian low 32 bits of the Long, with higher bits dropped. A null argument throws
        // NullPointerException when it is unboxed.
        for (int i = 0; i < 4; i++) {
            b[i] = (byte) (n >>> (24 - i * 8) & 0xFF);
        }
        return b;
    }

    /** a byte array to a int */
    public static int byteToInt(byte[] b) {
        // Little-endian read of b[0] to b[3]. Each byte is masked so its sign bits cannot spread
        // into higher bytes.
        return (b[0] & 0xff) | (b[1] & 0xff) << 8 | (b[2] & 0xff) << 16 | (b[3] & 0xff) << 24;
    }

    /*
    *大端模式，byte数组转int
     */
    public static int byteToInt2(byte[] arr) {
        // Big-endian read that reverses getBytes4: {0,0,1,2} gives 258.
        return (arr[3] & 0xff) | (arr[2] & 0xff) << 8 | (arr[1] & 0xff) << 16 | (arr[0] & 0xff) << 24;
    }

    /** long to byte */
    public static byte[] longToByte(long number) {
        long temp = number;
        byte[] b = new byte[8];
        // Eight little-endian bytes that byteToLong reads back.
        for (int i = 0; i < b.length; i++) {
            b[i] = new Long(temp & 0xff).byteValue();// 将最低位保存在最低位
            temp = temp >> 8; // 向右移8位
        }
        return b;
    }

    /** byte to long */
    public static long byteToLong(byte[] b) {
        long s;
        long s0 = b[0] & 0xff;// 最低位
        long s1 = b[1] & 0xff;
        long s2 = b[2] & 0xff;
        long s3 = b[3] & 0xff;
        long s4 = b[4] & 0xff;
        long s5 = b[5] & 0xff;
        long s6 = b[6] & 0xff;
        long s7 = b[7] & 0xff;

        // s0 is not changed, s1 left shift 8 bits, s2 left shift 16 bits, s3
        // left shift 24 bits
        s1 <<= 8;
        s2 <<= 16;
        s3 <<= 24;
        s4 <<= 8 * 4;
        s5 <<= 8 * 5;
        s6 <<= 8 * 6;
        s7 <<= 8 * 7;
        // Example: {1,0,0,0,0,0,0,0} gives 1, and {0,1,0,0,0,0,0,0} gives 256.
        s = s0 | s1 | s2 | s3 | s4 | s5 | s6 | s7;
        return s;
    }


    /**
     * double 转byte[]
     */
    public static byte[] doubleToByte(double data) {
        byte[] result = new byte[8];
        Double a = data;
        Long k = Double.doubleToLongBits(a);
        long temp = k;
        // Little-endian IEEE 754 bits, where byteValue keeps the low 8 bits at each step: 1.0
        // gives {0,0,0,0,0,0,(byte)0xF0,0x3F}.
        for (int i = 0; i < result.length; i++) {
            result[i] = new Long(temp).byteValue();
            temp = temp >> 8; // 向右移8位
        }
        return result;
    }

    /**
     * byte[] 转double
     */
    public static double getDouble(byte[] arr) {
        double value = 0;
        // A byte cast to long is sign-extended, so after each byte is ORed in, the growing mask
        // clears the extra high bits before the next one. The last byte needs no mask. This reads
        // the layout doubleToByte writes.
        long tempLong = ((((long) arr[0] & 0xffL | (long) arr[1] << 8) & 0xffffL
                | (long) arr[2] << 16) & 0xffffffL
                | (long) arr[3] << 24) & 0xffffffffL
                | (long) arr[4] << 32;
        tempLong = (((tempLong & 0xffffffffffL) | (long) arr[5] << 40) & 0xffffffffffffL
                | (long) arr[6] << 48) & 0xffffffffffffffL | (long) arr[7] << 56;
        value = Double.longBitsToDouble(tempLong);
        return value;
    }

    /** float to bytes */
    public static byte[] float2byte(float data) {
        int intBits = Float.floatToIntBits(data);
        byte[] bytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            bytes[i] = (byte) (intBits >> (24 - i * 8));
        }

        int len = bytes.length;
        byte[] dest = new byte[len];
        System.arraycopy(bytes, 0, dest, 0, len);
        byte temp;
        // 将顶位和末位交换，将第二位和倒数第二位交换
        for (int k = 0; k < len / 2; ++k) {
            temp = dest[k];
            dest[k] = dest[len - k - 1];
            dest[len - k - 1] = temp;
        }
        return dest;
    }


    /** bytes to a float */
    public static float byte2float(byte[] b, int index) {
        int bits;
        // bits starts as a sign-extended b[index], and each & clears everything above the bytes
        // gathered so far, because ORing in a shifted negative byte sets all higher bits. The
        // compound |= narrows the long back to int. The read is little-endian, so it inverts
        // float2byte at index 0.
        bits = b[index + 0];
        bits &= 0xff;
        bits |= ((long) b[index + 1] << 8);
        bits &= 0xffff;
        bits |= ((long) b[index + 2] << 16);
        bits &= 0xffffff;
        bits |= ((long) b[index + 3] << 24);
        return Float.intBitsToFloat(bits);
    }

    /** 浮点转换为字节 */
    public static byte[] float2byteSmall(float f) {

        // 把float转换为byte[]
        int fbit = Float.floatToIntBits(f);

        byte[] b = new byte[4];
        // Writes little-endian directly, giving the same bytes as floatTobyte4 and float2byte.
        for (int i = 0; i < 4; i++) {
            b[i] = (byte) (fbit >> (i * 8));
        }
        return b;
    }

    /** char to byte */
    public static byte[] charToByte(char c) {
        byte[] b = new byte[2];
        // Big-endian UTF-16 code unit: 'A' gives {0x00,0x41}, and byteToChar reverses it.
        b[0] = (byte) ((c & 0xFF00) >> 8);
        b[1] = (byte) (c & 0xFF);
        return b;
    }

    /**byte to char */
    public static char byteToChar(byte[] b) {
        char c = (char) (((b[0] & 0xFF) << 8) | (b[1] & 0xFF));
        return c;
    }

    /** string to byte */
    public static byte[] stringToByte(String str) throws UnsupportedEncodingException {
        // Encodes with the GBK charset and throws UnsupportedEncodingException if the runtime
        // lacks it.
        return str.getBytes("GBK");
    }

    /** String to a byte array */
    public static byte[] stringToByteArray(String str, String charsetName) {
        byte[] arr = new byte[4];
        // For an unknown charset name, the stack trace is printed and the preset four-byte array
        // is returned.
        try {
            arr = str.getBytes(charsetName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return arr;
    }

    /** byte to String */
    public static String bytesToString(byte[] b) {
        String str = null;
        // Decodes as GBK and returns null if that charset is unsupported.
        try {
            str = new String(b, "GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

    /*
    *将一个长整形数字转换为一个四字节的数组
     */
    public static byte[] getBytes4(long data) {
        byte[] bytes = new byte[4];
        // Big-endian low 32 bits of data: 258 gives {0,0,1,2}.
        bytes[0] = (byte) (data >> 24 & 0xff);
        bytes[1] = (byte) (data >> 16 & 0xff);
        bytes[2] = (byte) (data >> 8 & 0xff);
        bytes[3] = (byte) (data & 0xff);
        return bytes;
    }

    /*
    * 将一个长整形转换为4个字节表示
     */
    public static byte[] getSmallBytes(long data) {
        byte[] bytes = new byte[4];
        // Little-endian counterpart: 258 gives {2,1,0,0}.
        bytes[3] = (byte) (data >> 24 & 0xff);
        bytes[2] = (byte) (data >> 16 & 0xff);
        bytes[1] = (byte) (data >> 8 & 0xff);
        bytes[0] = (byte) (data & 0xff);
        return bytes;
    }


    public void testObject2ByteArray() throws IOException, ClassNotFoundException {
        // Round-trips an Integer array through Java serialization, then sends 123 through
        // intToByte and byteToInt, printing each stage to standard output.
        Integer[] iArr1 = new Integer[]{1, 3, 4};

        // 换成字节数组
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ObjectOutputStream oo = new ObjectOutputStream(bo);
        oo.writeObject(iArr1);

        byte[] byteArray = bo.toByteArray();

        bo.close();
        oo.close();

        System.out.println(Arrays.toString(byteArray));

        //把字节数组转回来
        iArr1 = (Integer[]) testByteArray2Object(byteArray);
        System.out.println(Arrays.asList(iArr1));


        //int 转 byte
        byteArray = intToByte(123);
        System.out.println(Arrays.toString(byteArray));

        int byteToInt = byteToInt(byteArray);
        System.out.println(byteToInt);

    }

    private Object testByteArray2Object(byte[] byteArray)
            throws IOException, ClassNotFoundException {

        // Reads one object and prints it before returning, and the caller casts it back to
        // Integer[].
        ByteArrayInputStream bi = new ByteArrayInputStream(byteArray);
        ObjectInputStream oi = new ObjectInputStream(bi);

        Object obj = oi.readObject();

        bi.close();
        oi.close();
        System.out.println(obj);
        return obj;
    }

    //将字符串直接转换为16进制byte数组
    public static byte[] converStringToHexBytes(String str) {
        // Reads two hex digits per byte with no separator handling: "0aff" gives
        // {0x0a,(byte)0xff}. An odd trailing character is ignored, and a non-hex pair throws
        // NumberFormatException.
        byte[] bytes = new byte[str.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(str.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
