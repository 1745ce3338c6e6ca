/*
 * Builds the 16-byte body of the image-control message (frame type 0x07, packet type 0xB1) from
 * eight single-byte settings and an 8-byte reserve, for the base class to wrap into a full frame.
 * The base inite calls setPacketContent before setPacketLength, so the body exists by the time its
 * length is measured.
 */
package com.syraria.guowangbiaozhunAgreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 图像控制请求/响应数据
 */
public class GWPictureControlResponseData extends GuoWangBiaoZhunBase{
    public byte requestSetFlag;//请求设置标志
    public byte commandStatus;//命令状态
    public byte requestFlag;
    public byte colorSelect;//彩色/灰度选择
    public byte resolution;//图像分辨率设置
    public byte luminance;//亮度设置
    public byte contrast;//对比度设置
    public byte saturation;//饱和度设置
    public byte[] reserve1=new byte[8];//预留
    @Override
    protected void setPacketContent() {
        // The size is 8 single-byte fields plus the 8 reserve bytes. A longer reserve1 array would
        // overrun the body, and a shorter one leaves the trailing bytes zero.
        packetContent=new byte[16];
        packetContent[0]=commandStatus;
        packetContent[1]=requestSetFlag;
        packetContent[2]=requestFlag;
        packetContent[3]=colorSelect;
        packetContent[4]=resolution;
        packetContent[5]=luminance;
        packetContent[6]=contrast;
        packetContent[7]=saturation;
        for (int i = 0; i < reserve1.length; i++) {
            packetContent[i+8]=reserve1[i];
        }
    }

    @Override
    public void setFrameType() {
        this.frameType=(byte)0X07;
    }

    @Override
    public void setPacketType() {
        this.packetType=(byte)0XB1;
    }

    @Override
    public void setPacketLength() {
        // The two bytes from getByteMessageLen are stored in swapped order. packetContent must
        // already be built, or it is null here.
        byte[] len = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        this.packetLength[0] =len[1];
        this.packetLength[1] =len[0];
    }

    @Override
    public void setFrameNo(byte frameNumber) {
        this.frameNo = frameNumber;
    }

}
