/*
 * Builds a frame whose packet content is the single commandStatus byte, tagged with frame type 5
 * and packet type -77, for the shared framing in CqI1Base.
 */
package com.syraria.hebeiWBFB;

import com.syraria.util.DataCategoryTransformUtils;

public class CqHandTakePhotoAgreement extends CqI1Base{

    public byte commandStatus = -1;


    @Override
    protected void setPacketContent() {
        packetContent = new byte[1];
        packetContent[0] = commandStatus;
    }

    @Override
    public void setFrameType() {
        this.frameType = 5;
    }

    @Override
    public void setPacketType() {
        this.packetType = -77;
    }

    @Override
    public void setPacketLength() {
        // Length counts only packetContent, here 1, and the two returned bytes are stored swapped.
        byte[] bytes = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = bytes[1];
        packetLength[1] = bytes[0];
    }
}
