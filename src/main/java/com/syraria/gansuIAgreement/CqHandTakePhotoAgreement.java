/*
 * Builds a one-byte command-status frame (frame type 0x08, packet type 0xB3) on CqI1Base. The
 * status defaults to 0xFF and is read into the content by inite().
 */
package com.syraria.gansuIAgreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 手动拍照
 */

public class CqHandTakePhotoAgreement extends CqI1Base {
    public byte commandStatus = (byte) 0xFF;

    @Override
    protected void setPacketContent() {
        packetContent = new byte[1];
        packetContent[0] = commandStatus;
    }

    @Override
    public void setFrameType() {
        frameType = 0x08;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xB3;
    }

    @Override
    public void setPacketLength() {
        // Stores the two bytes in reverse of getByteMessageLen's order.
        byte[] bytes = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = bytes[1];
        packetLength[1] = bytes[0];
    }
}
