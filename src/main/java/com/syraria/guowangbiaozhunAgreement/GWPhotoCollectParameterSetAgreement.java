/*
 * Builds an 8-byte photo collection parameter payload with one byte per field, in declaration
 * order: three flag or status bytes, then color selection, resolution, luminance, contrast and
 * saturation, which default to 1, 5, 50, 50 and 50. The frame type is 0x07 and the packet type is
 * 0xB1, and setFrameNo stores the frame number it is given.
 */
package com.syraria.guowangbiaozhunAgreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * @description 图片采集参数设置
 */
public class GWPhotoCollectParameterSetAgreement extends GuoWangBiaoZhunBase {
    public byte requestSetFlag;
    public byte commandStatus;
    public byte requestFlag;
    public byte colorSelect=1;
    public byte resolution=5;
    public byte luminance=50;
    public byte contrast=50;
    public byte saturation=50;

    @Override
    protected void setPacketContent() {
        // Each field has a fixed offset from 0 to 7, so with the defaults the last five bytes are
        // 1, 5, 50, 50, 50.
        packetContent=new byte[4+4];

        packetContent[0]=requestSetFlag;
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
        frameType=0x07;
    }

    @Override
    public void setPacketType() {
        packetType=(byte)0xB1;
    }

    @Override
    public void setPacketLength() {
        byte[] byteMessageLen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0]=byteMessageLen[1];
        packetLength[1]=byteMessageLen[0];
    }

    @Override
    public void setFrameNo(byte frameNo) {
        this.frameNo=frameNo;
    }
}
