/*
 * Builds network command frames. Each subclass supplies a control word, a data area and a length
 * field, and inite then computes a CRC16 over every byte except the CRC itself. getUdpBytes lays
 * the frame out as header, length, control word, data and CRC. inite must run before getUdpBytes,
 * since dataArea stays null until setDataArea assigns it.
 */
package com.syraria.webcamModel;

import com.syraria.util.CRC16;
import com.syraria.util.DataCategoryTransformUtils;

import java.io.Serializable;

public abstract class BaseAgreement implements Serializable {

    protected byte[] startCode = new byte[]{(byte) 0xf0,(byte) 0xf0,(byte) 0xf0,0x72};
    protected byte[] dataArea;
    protected byte[] dataLength = new byte[2];//2bytes 数据域长度
    protected byte controlWord = 0x00;//1byte  控制字
    protected byte[] crc16 = new byte[2];// 2bytes  除crc16外 网络包所有数据（包括包头范围）的 CRC16 结果

    //初始化数据
    public void inite() {
        // setDataArea must run before setDataLength, which reads dataArea.length. Both must run
        // before getCheckCode, which hashes the length field and the data.
        this.setControlWord();
        this.setDataArea();
        this.setDataLength();
        this.getCheckCode();
    }

    /**
     * [// 0-3bytes   包头码(F0 F0 F0 72)]
     [// 4-5bytes   长度 (数据域长度N+3)]
     [// 6bytes   控制字（由用途决定）]
     [// 7~N+6bytes   数据域（由控制字决定）]
     [// N+7~N+8bytes   除crc16外 网络包所有数据（包括包头范围）的 CRC16 结果]
     */
    private void getCheckCode() {
        // Holds the same bytes as the frame without its two CRC bytes, so an empty data area gives
        // 4 + 2 + 1 = 7 bytes.
        byte[] checkArr = new byte[startCode.length + 2 + 1 + dataArea.length];
        int preCount = 0;

        for (int i = 0; i < startCode.length; i++) {
            checkArr[preCount++] = startCode[i];
        }
        checkArr[preCount++] = dataLength[0];
        checkArr[preCount++] = dataLength[1];

        checkArr[preCount++] = controlWord;

        for (int i = 0; i < dataArea.length; i++) {
            checkArr[preCount++] = dataArea[i];
        }

        int crcInt = CRC16.calcCrc16(checkArr);
        byte[] crcBytes = DataCategoryTransformUtils.getByteMessageLen(crcInt);
        // The two bytes returned by getByteMessageLen are stored in reverse order, while
        // subclasses store the length field in the order it is returned.
        crc16[0] = crcBytes[1];
        crc16[1] = crcBytes[0];
    }

    public byte[] getUdpBytes() {
        //包头  数据域长度  控制字 数据域 CRC校验
        byte[] udpArr = new byte[startCode.length + 2 + 1 + dataArea.length + 2];
        int preCount = 0;
        // 包头
        for (int i = 0; i < startCode.length; i++) {
            udpArr[preCount++] = startCode[i];
        }
        // 数据域长度
        udpArr[preCount++] = dataLength[0];
        udpArr[preCount++] = dataLength[1];
        //控制字
        udpArr[preCount++] = controlWord;
        // 数据域
        for (int i = 0; i < dataArea.length; i++) {
            udpArr[preCount++] = dataArea[i];
        }
        //crc
        udpArr[preCount++] = crc16[0];
        udpArr[preCount++] = crc16[1];
        return udpArr;
    }

    public abstract void setControlWord();

    public abstract void setDataLength();

    public abstract void setDataArea();
}
