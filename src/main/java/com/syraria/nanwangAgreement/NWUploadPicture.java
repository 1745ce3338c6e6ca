/*
 * Packs one picture upload packet under control word 85H: the channel, the preset number, the two
 * packet-number bytes, then the raw image bytes. pictureData must be set before setDataArea runs,
 * and setDataLength must run after it.
 */
package com.syraria.nanwangAgreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 控制字：85H  启动上传图片
 * <p>
 * 通道号 占用1字节 //
 * 预置位号 占用1字节 //
 * 报包号占用2字节数字，如0~65535（0x0000~0xFFFF）。 // 占用两字节
 * 图像数据
 */
public class NWUploadPicture extends NanWangAgreementBaseUdp {

    //通道号 占用1字节
    public byte ChanalCode;

    //预置位号 占用1字节
    public byte yuzhiCode;

    //报包号 占用2字节
    public byte baoshuHigh;
    /**
     * This is the low byte of the packet number and follows baoshuHigh on the wire. For example,
     * packet 300 (012CH) is sent as 01H then 2CH.
     */
    public byte baoshuLaw;

    public byte[] pictureData;


    public NWUploadPicture() {

    }

    @Override
    public void setControlWord() {
        controlWord = (byte) 0x85;
    }

    @Override
    public void setDataLength() {
        byte[] dataAreaLen = DataCategoryTransformUtils.getByteMessageLen(dataArea.length);
        dataLength = new byte[2];
        dataLength[0] = dataAreaLen[0];
        dataLength[1] = dataAreaLen[1];
    }

    @Override
    public void setDataArea() {

        // Four header bytes come before the image, so a 1000-byte picture gives a 1004-byte area.
        dataArea = new byte[4 + pictureData.length];

        dataArea[0] = ChanalCode;
        dataArea[1] = yuzhiCode;

        dataArea[2] = baoshuHigh;
        dataArea[3] = baoshuLaw;

        for (int i = 0; i < pictureData.length; i++) {
            dataArea[4 + i] = pictureData[i];
        }
    }

    @Override
    public void setTerminalCode() {

    }

}
