/*
 * Builds the 38-byte body of an equipment ID query or set, with frame type 0x04 and packet type
 * 0xAC: command status at offset 0 and the request flag at 1, then nEWCMDID at 2 to 18,
 * componentID at 19 to 35, and originalID at 36 and 37.
 */
package com.syraria.ningxiaI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 查询、设置设备ID
 */
public class HNEquipmentIDQueryAndSet
        extends HuNanGuoWangBase {

    public byte commandStatus = (byte) 0xff;
    public byte requestFlag;
    public byte[] nEWCMDID = new byte[17];
    public byte[] componentID = new byte[17];
    public byte[] originalID = new byte[2];

    @Override
    protected void setPacketContent() {
        packetContent = new byte[38];
        packetContent[0] = commandStatus;
        packetContent[1] = requestFlag;
        // The loops copy exactly 17 bytes, so a shorter array put in these fields throws
        // ArrayIndexOutOfBoundsException and a longer one is cut off.
        for (int i = 0; i < 17; i++) {
            packetContent[i + 2] = nEWCMDID[i];
        }
        for (int i = 0; i < 17; i++) {
            packetContent[i + 19] = componentID[i];
        }
        packetContent[36] = originalID[0];
        packetContent[37] = originalID[1];

    }

    @Override
    public void setFrameType() {
        frameType = 0x04;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xac;
    }

    @Override
    public void setPacketLength() {
        byte[] length = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = length[1];
        packetLength[1] = length[0];
    }

    @Override
    public void setFrameNo(byte frameNo) {
        this.frameNo = frameNo;
    }
}
