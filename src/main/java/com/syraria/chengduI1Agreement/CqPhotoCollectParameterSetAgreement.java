/*
 * Builds an image capture parameter frame (type 0x05/0xB1) whose content is eight fixed
 * single-byte fields in declared order: request/set flag, command status, request flag, color,
 * resolution, luminance, contrast and saturation. Callers change the public fields before inite to
 * send other values.
 */
package com.syraria.chengduI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 图像采集参数设置
 */

public class CqPhotoCollectParameterSetAgreement extends CqI1Base {
    public byte requestSetFlag = 0x00;
    /**
     * Unlike the other CQ frames, commandStatus has no explicit default here, so it is sent as 0
     * unless set.
     */
    public byte commandStatus;
    public byte requestFlag = 0x00;
    public byte colorSelect = 0x01;
    public byte resolution = 0x06;
    public byte luminance = 0x3C;
    public byte contrast = 0x3C;
    public byte saturation = 0x3C;

    @Override
    public void setFrameType() {
        frameType = 0x05;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xB1;
    }

    @Override
    protected void setPacketContent() {
        // The byte order here is the wire order, so moving a line changes the frame.
        packetContent = new byte[8];
        packetContent[0] = requestSetFlag;
        packetContent[1] = commandStatus;
        packetContent[2] = requestFlag;
        packetContent[3] = colorSelect;
        packetContent[4] = resolution;
        packetContent[5] = luminance;
        packetContent[6] = contrast;
        packetContent[7] = saturation;

    }

    @Override
    public void setPacketLength() {
        byte[] b = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = b[1];
        packetLength[1] = b[0];
    }
}
