/*
 * Builds a frame whose content is the single commandStatus byte, sent as -1 (0xFF) unless
 * assigned; the base class's inite adds the length, identifier and checksum around it.
 */
package com.syraria.shangraoAgreement;

import com.syraria.util.DataCategoryTransformUtils;

public class CqHandTakePhotoAgreement extends CqI1Base {
    public byte commandStatus = -1;

    @Override
    protected void setPacketContent() {
        packetContent = new byte[1];
        packetContent[0] = commandStatus;
    }

    @Override
    public void setFrameType() {
        frameType = 5;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xB3;
    }

    @Override
    public void setPacketLength() {
        byte[] bytesLen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        // Element 1 of the getByteMessageLen result goes first, so its two bytes are stored in
        // swapped order.
        packetLength[0] = bytesLen[1];
        packetLength[1] = bytesLen[0];
    }
}
