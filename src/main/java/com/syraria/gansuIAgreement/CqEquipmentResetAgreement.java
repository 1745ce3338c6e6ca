/*
 * Builds a one-byte command-status frame (frame type 0x04, packet type 0xA6) on CqI1Base. The
 * status defaults to 0xFF and must be set before inite() reads it into the content.
 */
package com.syraria.gansuIAgreement;

import com.syraria.util.DataCategoryTransformUtils;

public class CqEquipmentResetAgreement extends CqI1Base {

    public byte commandStatus = (byte) 0xFF;

    @Override
    protected void setPacketContent() {
        packetContent = new byte[1];
        packetContent[0] = commandStatus;
    }

    @Override
    public void setFrameType() {
        frameType = 0x04;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xA6;
    }

    @Override
    public void setPacketLength() {
        // Stores the two bytes in reverse of the order getByteMessageLen returns them.
        byte[] bytes = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = bytes[1];
        packetLength[1] = bytes[0];
    }
}
