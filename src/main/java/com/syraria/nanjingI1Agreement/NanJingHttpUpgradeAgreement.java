/*
 * Builds a one-byte body for an upgrade message (frame 0x14, packet 0xA6). The body holds only the
 * status byte, which defaults to -1 and is sent as 0xFF.
 */
package com.syraria.nanjingI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

public class NanJingHttpUpgradeAgreement extends CqI1Base {

    //预留
    public byte commandStatus = -1;

    @Override
    protected void setPacketContent() {
        packetContent = new byte[1];
        packetContent[0] = commandStatus;
    }

    @Override
    public void setFrameType() {
        frameType = 0x14;
    }

    @Override
    public void setPacketType() {
        packetType = (byte)0xA6;
    }

    @Override
    public void setPacketLength() {
        // Length is always 1 here; the helper bytes are stored swapped.
        byte[] tempPacketLen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);

		packetLength[0] = tempPacketLen[1];
		packetLength[1] = tempPacketLen[0];
    }

}
