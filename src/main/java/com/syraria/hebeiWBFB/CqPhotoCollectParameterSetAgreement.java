/*
 * Builds the eight-byte image capture parameter frame: three flag bytes, then colour, resolution,
 * brightness, contrast and saturation in that order, with frame type 5 and packet type -79.
 */
package com.syraria.hebeiWBFB;

import com.syraria.util.DataCategoryTransformUtils;

public class CqPhotoCollectParameterSetAgreement extends  CqI1Base{

    public byte requestSetFlag = 0;
    /**
     * Unlike in the other frames, commandStatus has no initializer, so it is 0 unless a caller
     * sets it.
     */
    public byte commandStatus;
    public byte requestFlag = 0;
    public byte colorSelect = 1; //色彩选择
    public byte resolution = 6; //分辨率
    public byte luminance = 60; //亮度
    public byte contrast = 60; //对比度
    public byte saturation = 60; //饱和度

    @Override
    protected void setPacketContent() {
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
    public void setFrameType() {
        this.frameType = 5;
    }

    @Override
    public void setPacketType() {
        this.packetType = -79;
    }

    @Override
    public void setPacketLength() {
        // Encodes a length of 8 every time, with the bytes swapped as in the other frames.
        byte[] bytes = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = bytes[1];
        packetLength[1] = bytes[0];
    }
}
