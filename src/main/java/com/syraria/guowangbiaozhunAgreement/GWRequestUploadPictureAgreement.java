/*
 * Builds the 4-byte image-upload request body (frame type 0x05, packet type 0xB4): channel, preset
 * point, then the packet count.
 */
package com.syraria.guowangbiaozhunAgreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 图像上传请求
 */
public class GWRequestUploadPictureAgreement extends GuoWangBiaoZhunBase{
    public byte chanalCode;//通道号
    public byte yuzhiCode;//预置点号码
    public byte baoshuHigh;//包数HIGH
    public byte baoshuLaw;//包数LOW
    public byte alarmType=0;//告警类型

    @Override
    protected void setPacketContent() {
        packetContent=new byte[4];
        packetContent[0]=chanalCode;
        packetContent[1]=yuzhiCode;
        // The count goes high byte first, so 300 packets are sent as 0x01, 0x2C.
        packetContent[2]=baoshuHigh;
        packetContent[3]=baoshuLaw;
        // Sets the same 0xB4 that setPacketType assigns, so the type byte matches whichever of the
        // two runs last.
        packetType=(byte)0XB4;
    }

    @Override
    public void setFrameType() {
        this.frameType=(byte)0X05;
    }

    @Override
    public void setPacketType() {
        this.packetType=(byte)0XB4;
    }

    @Override
    public void setPacketLength() {
        byte[] len = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        this.packetLength[0] =len[1];
        this.packetLength[1] =len[0];
    }
}
