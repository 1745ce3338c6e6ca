/*
 * Computes the Modbus CRC-16 over arrays or lists and checks the trailing CRC bytes of received
 * frames for two frame layouts. The three getModbusCrc16 overloads run the same loop: start at
 * 0xFFFF, XOR in each byte, then shift right eight times, XORing in 0xA001 whenever the dropped
 * bit was 1. The two check methods call CRC16.calcCrc16 instead and log the received and computed
 * bytes through LogUtils on every call.
 */
package com.syraria.utils708;

import com.syraria.util.CRC16;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.LogUtils;

import java.util.List;

public class CRC708 {
    /**
     * Modbus CRC-16校验码计算
     *
     * @param bytes 需要校验的byte数组
     * @return 计算出的校验码
     */
    public static short getModbusCrc16(byte[] bytes) {
        int data = 0xFFFF;
        int cnt = bytes.length;
        int head = 0;

        while (cnt-- > 0) {
            data ^= (bytes[head++] & 0xFF);
            for (int j = 0; j < 8; j++) {
                if ((data & 0x0001) != 0) {
                    data = (data >> 1) ^ 0xA001;
                } else {
                    data = data >> 1;
                }
            }
        }
        // The cast makes the result signed, so values above 0x7FFF come back negative and need a
        // 0xFFFF mask to read them as unsigned. Empty input returns 0xFFFF, which is -1.
        return (short) data;
    }

    public static short getModbusCrc16(byte[] bytes, int start, int length) {
        int data = 0xFFFF;
        int cnt = length;
        int head = 0;

        while (cnt-- > 0) {
            // head counts from 0, so with start 2 and length 4 the loop covers indexes 2 to 5.
            data ^= (bytes[start + head++] & 0xFF);
            for (int j = 0; j < 8; j++) {
                if ((data & 0x0001) != 0) {
                    data = (data >> 1) ^ 0xA001;
                } else {
                    data = data >> 1;
                }
            }
        }
        return (short) data;
    }

    public static short getModbusCrc16(List<Byte> bytes, int start, int length) {
        int data = 0xFFFF;
        int cnt = length;
        int head = 0;

        while (cnt-- > 0) {
            data ^= (bytes.get(start + head++) & 0xFF);
            for (int j = 0; j < 8; j++) {
                if ((data & 0x0001) != 0) {
                    data = (data >> 1) ^ 0xA001;
                } else {
                    data = data >> 1;
                }
            }
        }
        return (short) data;
    }
    //对除末两字节外的数据计算CRC，与末两字节按反序比较
    public static boolean crcCheckingforwqx(byte[] data){
        // Arrays of four or fewer bytes are rejected before any CRC is computed.
        if (data.length<=4) return false;
        byte[] crcData = {data[data.length-2], data[data.length-1]};
        LogUtils.e("crcData:"+DataCategoryTransformUtils.toHexString(crcData));
        byte[] currentData = new byte[data.length-2];
        for (int i=0;i<currentData.length;i++){
            currentData[i]= data[i];
        }
        int crc16 = CRC16.calcCrc16(currentData);
        byte[] crcValiData =DataCategoryTransformUtils.getByteMessageLen(crc16);
        LogUtils.e("crcValiData:"+DataCategoryTransformUtils.toHexString(crcValiData));
        // For an 8-byte frame, bytes 0 to 5 were checked. Computed byte 0 must equal the last
        // byte, and computed byte 1 the second-to-last.
        return (crcValiData[0] == crcData[1])&&(crcValiData[1] == crcData[0]);
    }
    //对去掉首尾各两字节的数据计算CRC，与末两字节按顺序比较
    public static boolean crcCheckingforF103(byte[] data){
        if (data.length<=4) return false;
        byte[] crcData = {data[data.length-2], data[data.length-1]};
        LogUtils.e("crcData:"+DataCategoryTransformUtils.toHexString(crcData));
        byte[] currentData = new byte[data.length-4];
        for (int i=0;i<currentData.length;i++){
            // The index shift of 2 skips the two leading bytes, so for an 8-byte frame bytes 2 to
            // 5 are checked.
            currentData[i]= data[i+2];
        }
        int crc16 = CRC16.calcCrc16(currentData);
        byte[] crcValiData =DataCategoryTransformUtils.getByteMessageLen(crc16);
        LogUtils.e("crcValiData:"+DataCategoryTransformUtils.toHexString(crcValiData));
        return (crcValiData[0] == crcData[0])&&(crcValiData[1] == crcData[1]);

    }
}
