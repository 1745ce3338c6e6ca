/*
 * Builds a one-byte equipment reset body holding commandStatus, with frame type 0x04 and packet
 * type 0xAD.
 */
package com.syraria.ningxiaI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

public class HNEquimentReset extends HuNanGuoWangBase {

    public byte commandStatus = (byte) 0xff;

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
        packetType = (byte) 0xad;
    }

    @Override
    public void setPacketLength() {
        // The length is read from packetContent, so setPacketContent must run first; a one-byte
        // body gives a length of 1.
        byte[] length = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = length[1];
        packetLength[1] = length[0];
    }

    @Override
    public void setFrameNo(byte frameNo) {
        // Stores the frame number in the field directly rather than through the base method.
        this.frameNo = frameNo;
    }
}
