/*
 * Builds the 2-byte body of a historical-data message (frame 0x4, packet 0xA2): a status byte,
 * then the request type.
 */
package com.syraria.nanjingI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

public class CqTestHistoricalDataAgreement extends CqI1Base {

    //预留
    public byte commandStatus = -1;
    //请求类型
    public byte requestType = (byte)0x01;

    @Override
    protected void setPacketContent() {
        // commandStatus defaults to -1, which goes out as 0xFF; requestType defaults to 0x01.
        packetContent = new byte[2];
        packetContent[0] = commandStatus;
        packetContent[1] = requestType;

    }

    @Override
    public void setFrameType() {
        frameType = 0x4;
    }

    @Override
    public void setPacketType() {
        packetType = (byte)0xA2;
    }

    @Override
    public void setPacketLength() {
        // Length is 2 here; the helper bytes are stored swapped.
        byte[] tempPacketLen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);

		packetLength[0] = tempPacketLen[1];
		packetLength[1] = tempPacketLen[0];
    }

}
