/*
 * Builds a CqI1Base reset packet with frame type 0x04 and packet type 0xa6, whose content is
 * commandStatus.
 */
package com.syraria.shangraoAgreement;

import com.syraria.util.DataCategoryTransformUtils;

public class CqEquimentResetAgreement extends CqI1Base {


    /**
     * Sent as the only content byte; it stays 0xFF unless it is set before the packet is built.
     */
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
        packetType = (byte) 0xa6;
    }

    @Override
    public void setPacketLength() {
        // Needs packetContent from setPacketContent; the length of 1 is stored with its bytes
        // swapped.
        byte[] byteMessageLen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = byteMessageLen[1];
        packetLength[1] = byteMessageLen[0];
    }
}
