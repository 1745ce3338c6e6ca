/*
 * Builds the 2-byte body of the pass-through message, frame type 0x01 and packet type 0xF0: a
 * subtype byte, default 0xE9, then the command status.
 */
package com.syraria.guowangbiaozhunAgreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 透传协议
 * 命令0xF0
 */
public class GWTouChuanAgreement extends GuoWangBiaoZhunBase{
    /**
     * Hides the base subPacketType field. The base frame never writes that field, so this copy
     * inside packetContent is what carries the subtype.
     */
    public byte  subPacketType=(byte)0XE9;
    public byte commandStatus=(byte)0XFF;//命令状态

    @Override
    protected void setPacketContent() {
        packetContent=new byte[2];
        packetContent[0]=subPacketType;
        packetContent[1]=commandStatus;

    }

    @Override
    public void setFrameType() {
        this.frameType=(byte)0X01;
    }

    @Override
    public void setPacketType() {
        this.packetType=(byte)0XF0;
    }

    @Override
    public void setPacketLength() {
        byte[] len = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        this.packetLength[0] =len[1];
        this.packetLength[1] =len[0];
    }

    @Override
    public void setFrameNo(byte frameNumber) {
        this.frameNo = frameNumber;
    }
}
