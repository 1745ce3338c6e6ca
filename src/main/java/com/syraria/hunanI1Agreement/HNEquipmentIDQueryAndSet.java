/*
 * Builds the 38-byte Hunan-protocol body for querying or setting the device ID (frame type 0x04,
 * packet type 0xAC). It packs a command status, a request flag, the new CMD ID, the component ID
 * and a 2-byte original ID, at fixed offsets and without byte reversal. All array fields must hold
 * at least their declared sizes, because the loops copy fixed counts.
 */
package com.syraria.hunanI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * @Description 查询设备ID/设置设备ID
 */
public class HNEquipmentIDQueryAndSet extends HuNanGuoWangBase {
    //命令状态
    public byte commandStatus = (byte) 0xFF;
    //请求标识
    public byte requestFlag;
    //NEWCMDID
    public byte[] nEWCMDID = new byte[17];
    //ComponentID
    public byte[] componentID = new byte[17];
    //OriginalID
    public byte[] originalID = new byte[2];


    @Override
    protected void setPacketContent() {
        // Offsets: 0 status, 1 flag, 2 to 18 nEWCMDID, 19 to 35 componentID, 36 to 37 originalID.
        packetContent = new byte[1 + 1 + 17 + 17 + 2];

        packetContent[0] = commandStatus;
        packetContent[1] = requestFlag;

        for (int i = 0; i < 17; i++) {
            packetContent[2 + i] = nEWCMDID[i];
        }

        for (int i = 0; i < 17; i++) {
            packetContent[19 + i] = componentID[i];
        }

        packetContent[36] = originalID[0];
        packetContent[37] = originalID[1];
    }

    @Override
    public void setFrameType() {
        frameType = (byte) 0x04;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xAC;
    }

    @Override
    public void setPacketLength() {
        // Swaps the helper's two length bytes before storing them.
        byte[] data = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        //颠倒
        packetLength[0] = data[1];
        packetLength[1] = data[0];
    }


    @Override
    public void setFrameNo(byte frameNo) {
        // Assigns the field directly instead of calling the base implementation.
        this.frameNo = frameNo;
    }
}
