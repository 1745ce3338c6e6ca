/*
 * Builds an 8-byte camera-parameter frame (frame type 0x05, packet type 0xB1) from the public
 * fields, which must be set before inite(). commandStatus has no initializer, so it is 0 unless
 * assigned.
 */
package com.syraria.gansuIAgreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 拍照参数设置下行
 *
 */

public class CqPhotoCollectParameterSetAgreement extends CqI1Base {

    public byte requestSetFlag = (byte)0x00;
    public byte requestFlag= (byte)0x00;
    public byte commandStatus;
    public byte colorSelect= (byte)0x01;
    public byte resolution= (byte)0x06;
    public byte luminance= (byte)0x3C;
    public byte contrast= (byte)0x3C;
    public byte saturation= (byte)0x3C;
    @Override
    protected void setPacketContent() {
        packetContent = new byte[8];
        packetContent[0]=requestSetFlag;
        // commandStatus goes at index 1 and requestFlag at index 2, which is not the order the
        // fields are declared in.
        packetContent[1]=commandStatus;
        packetContent[2]=requestFlag;
        packetContent[3]=colorSelect;
        packetContent[4]=resolution;
        packetContent[5]=luminance;
        packetContent[6]=contrast;
        packetContent[7]=saturation;

    }

    @Override
    public void setFrameType() {
        frameType=0x05;
    }

    @Override
    public void setPacketType() {
        packetType=(byte)0xB1;
    }

    @Override
    public void setPacketLength() {
        byte[] bytes = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0]=bytes[1];
        packetLength[1]=bytes[0];
    }

}
