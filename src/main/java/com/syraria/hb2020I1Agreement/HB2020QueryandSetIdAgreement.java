/*
 * Lays out a 53-byte body of command status, request flag and three 17-byte ID fields, and sets
 * constant frame and packet types plus a length read from that body.
 */
package com.syraria.hb2020I1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

public class HB2020QueryandSetIdAgreement extends XinJiangI1Base {
    public byte commandStatus = (byte) 0xFF;
    public byte requestFlag = 0x00;
    public byte[] NEW_CMD_ID = new byte[17];
    public byte[] componentID = new byte[17];
    public byte[] originalID = new byte[17];


    @Override
    protected void setPacketContent() {
        packetContent = new byte[53];
        packetContent[0] = commandStatus;
        packetContent[1] = requestFlag;
        // The IDs start at offsets 2, 19 and 36 and end exactly at 53. Each copy uses the array's
        // own length, so a replacement array longer than 17 bytes throws
        // IndexOutOfBoundsException.
        System.arraycopy(NEW_CMD_ID, 0, packetContent, 2, NEW_CMD_ID.length);
        System.arraycopy(componentID, 0, packetContent, 19, componentID.length);
        System.arraycopy(originalID, 0, packetContent, 36, originalID.length);


    }

    @Override
    public void setFrameType() {
        frameType = 4;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xAC;
    }

    @Override
    public void setPacketLength() {
        byte[] bytes1 =  DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = bytes1[1];
        packetLength[1] = bytes1[0];
    }
}
