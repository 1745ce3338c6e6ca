/*
 * Builds the 9-byte body of a GPS power on/off control packet: one command status byte followed by
 * eight reserve bytes. Frame type is 0x04 and packet type 0xB9. setPacketLength uses the body
 * length, so setPacketContent must run first.
 */
package com.syraria.hunanI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * GPS开机，关机控制
 */
public class HNGpsOpenAndCloseAgreement extends HuNanGuoWangBase {

    public byte commandStatus = (byte) 0xff;
    public byte[] revese = new byte[8];

    @Override
    protected void setPacketContent() {
        packetContent = new byte[9];
        packetContent[0] = commandStatus;
        // The fixed count of 8 requires revese to hold at least eight bytes; a shorter array
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 8; i++) {
            packetContent[i + 1] = revese[i];
        }
    }

    @Override
    public void setFrameType() {
        frameType = (byte) 0x04;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xB9;
    }

    @Override
    public void setPacketLength() {
        byte[] datalen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = datalen[1];
        packetLength[1] = datalen[0];
    }

    @Override
    public void setFrameNo(byte frameNo) {
        this.frameNo = frameNo;
    }
}
