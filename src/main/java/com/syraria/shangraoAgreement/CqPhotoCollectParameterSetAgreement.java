/*
 * Packs eight single-byte fields in declaration order: request-set flag, commandStatus, request
 * flag, colorSelect, resolution, luminance, contrast and saturation.
 */
package com.syraria.shangraoAgreement;

import com.syraria.util.DataCategoryTransformUtils;

public class CqPhotoCollectParameterSetAgreement extends CqI1Base {
    public byte requestSetFlag = 0;
    /**
     * Unlike the sibling classes, commandStatus has no initializer here, so it is sent as 0 unless
     * assigned.
     */
    public byte commandStatus;
    public byte requestFlag = 0;
    public byte colorSelect = 1;
    public byte resolution = 6;
    public byte luminance = 60;
    public byte contrast = 60;
    public byte saturation = 60;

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
        frameType = 5;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xB1;
    }

    @Override
    public void setPacketLength() {
        // The length here is always 8, written as the two getByteMessageLen bytes in swapped
        // order.
        byte[] bytesLen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = bytesLen[1];
        packetLength[1] = bytesLen[0];
    }
}
