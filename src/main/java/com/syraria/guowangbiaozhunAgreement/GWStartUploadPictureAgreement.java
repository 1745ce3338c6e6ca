/*
 * Wraps one chunk of image data into a variable-length body for the 0x05/0xB5 message: channel,
 * preset point, 2-byte packet number, 2-byte subpacket number, then the raw image bytes.
 */
package com.syraria.guowangbiaozhunAgreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 图像数据上传
 */
public class GWStartUploadPictureAgreement extends GuoWangBiaoZhunBase{
    public byte chanalCode;//通道号
    public byte yuzhiCode;//预置点号码
    public byte[] packetNo=new byte[2];
    public byte[] subpacketNo=new byte[2];
    public byte[] pictureData;

    @Override
    protected void setPacketContent() {
        // pictureData must be set before inite, or this throws. A 1024-byte chunk gives a
        // 1030-byte body.
        packetContent=new byte[pictureData.length+6];
        packetContent[0]=chanalCode;
        packetContent[1]=yuzhiCode;
        // Packet and subpacket numbers are copied in array order, so the caller fixes their byte
        // order.
        packetContent[2]=packetNo[0];
        packetContent[3]=packetNo[1];
        packetContent[4]=subpacketNo[0];
        packetContent[5]=subpacketNo[1];
        for (int i = 0; i < pictureData.length; i++) {
            packetContent[i+6]=pictureData[i];
        }
    }

    @Override
    public void setFrameType() {
        this.frameType=(byte)0X05;
    }

    @Override
    public void setPacketType() {
        this.packetType=(byte)0XB5;
    }

    @Override
    public void setPacketLength() {
        byte[] len = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        this.packetLength[0] =len[1];
        this.packetLength[1] =len[0];
    }
}
