/*
 * Packs one video upload packet under control word 95H: the channel, the preset number, the two
 * packet-number bytes, then the raw video bytes. videoData must be set before setDataArea runs,
 * and setDataLength must run after it.
 */
package com.syraria.nanwangAgreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 南网协议
 * 控制字：95H  启动上传视频包
 * <p>
 * 通道号 占用1字节 //
 * 预置位号 占用1字节 //
 * 报包号占用2字节数字，如0~65535（0x0000~0xFFFF）。 // 占用两字节
 * 视频数据
 */
public class NWUploadVideo extends NanWangAgreementBaseUdp {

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

    public byte[] videoData;


    public NWUploadVideo() {

    }

    @Override
    public void setControlWord() {
        controlWord = (byte) 0x95;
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

        // Four header bytes come before the payload, so 1000 video bytes give a 1004-byte area.
        dataArea = new byte[4 + videoData.length];

        dataArea[0] = ChanalCode;
        dataArea[1] = yuzhiCode;

        dataArea[2] = baoshuHigh;
        dataArea[3] = baoshuLaw;

        for (int i = 0; i < videoData.length; i++) {
            dataArea[4 + i] = videoData[i];
        }
    }

    @Override
    public void setTerminalCode() {

    }

}
