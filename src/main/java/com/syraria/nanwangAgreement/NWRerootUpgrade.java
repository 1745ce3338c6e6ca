/*
 * Builds a control-word 0x85 message carrying one upgrade data block. The payload is four header
 * bytes (channel, preset number, two count bytes) followed by the block bytes from pictureData.
 * The length field is computed from the finished payload, so setDataArea must run before
 * setDataLength.
 */
package com.syraria.nanwangAgreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 终端升级：传输升级数据包
 */
public class NWRerootUpgrade extends NanWangAgreementBaseUdp {
    /**
     *  控制字：85H
     */
    @Override
    public void setControlWord() {
        this.controlWord = (byte)0x85;
    }

    /**
     *  通道编号
     */
    public byte ChanalCode;

    /**
     *  预置编号
     */
    public byte yuzhiCode;
    /**
     *  报数
     */
    public byte baoshuHigh;

    /**
     *报数
     */
    public byte baoshuLaw;

    /**
     * 终端编号（测试终端填零）
     */
    @Override
    public void setTerminalCode() {

    }

    /**
     * 升级数据包
     */
    public byte[] pictureData;

    /**
     * 数据长度
     */
    @Override
    public void setDataLength() {
        byte[] dataLen =  DataCategoryTransformUtils.getByteMessageLen(dataArea.length);
        dataLength = new byte[2];
        dataLength[0] = dataLen[0];
        dataLength[1] = dataLen[1];
    }

    @Override
    public void setDataArea() {
        // A 1024-byte block gives a 1028-byte payload. pictureData has no default and must be set
        // before this call.
        dataArea = new byte[4+pictureData.length];
        dataArea[0] =  ChanalCode;
        dataArea[1] =  yuzhiCode;
        dataArea[2] =  baoshuHigh;
        dataArea[3] =  baoshuLaw;
        for(int i = 0;i<pictureData.length;i++){
            dataArea[4+i] = pictureData[i];
        }
    }
}
