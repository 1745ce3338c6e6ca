/*
 * Builds a one-byte manual photo command payload holding commandStatus, which defaults to 0xFF. It
 * sends with frame type 0x07 and packet type 0xB3, and the length field derived from the content
 * always encodes 1.
 */
package com.syraria.guowangbiaozhunAgreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * @description 手动拍照
 */
public class GWHandTakePhotoAgreement extends GuoWangBiaoZhunBase {
    public byte commandStatus=(byte)0xFF;
    @Override
    protected void setPacketContent() {
        packetContent=new byte[1];
        packetContent[0]=commandStatus;
    }

    @Override
    public void setFrameType() {
        frameType=0x07;
    }

    @Override
    public void setPacketType() {
        packetType=(byte)0xB3;
    }

    @Override
    public void setPacketLength() {
        byte[] byteMessageLen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0]=byteMessageLen[1];
        packetLength[1]=byteMessageLen[0];
    }
}
