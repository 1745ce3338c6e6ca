/*
 * Packs three flag bytes, a 4-byte iPAddress and a 2-byte port into a 9-byte content.
 */
package com.syraria.shangraoAgreement;

import com.syraria.util.DataCategoryTransformUtils;

public class CqSWJInfoQueryAgreement extends CqI1Base {
    public byte requestSetFlag = 0;
    public byte commandStatus = -1;
    public byte requestFlag = 0;
    public byte[] iPAddress = new byte[4];
    public byte[] port = new byte[2];

    @Override
    protected void setPacketContent() {
        packetContent = new byte[6 + 3];
        packetContent[0] = requestSetFlag;
        packetContent[1] = commandStatus;
        packetContent[2] = requestFlag;
        // Address bytes go to offsets 3-6 and port bytes to 7-8 in array order, without the swap
        // applied to the frame length. For example, port {0x1F, 0x90} is sent as 0x1F then 0x90.
        packetContent[3] = iPAddress[0];
        packetContent[4] = iPAddress[1];

        packetContent[5] = iPAddress[2];

        packetContent[6] = iPAddress[3];

        packetContent[7] = port[0];

        packetContent[8] = port[1];
    }

    @Override
    public void setFrameType() {
        frameType = 4;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xA4;
    }

    @Override
    public void setPacketLength() {
        byte[] bytesLen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = bytesLen[1];
        packetLength[1] = bytesLen[0];
    }
}
