/*
 * Builds the 9-byte body of an arming-time query message (frame 0x14, packet 0xA1). It holds a
 * status byte, then 4 begin-time bytes and 4 end-time bytes, copied in array order.
 */
package com.syraria.nanjingI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 布防时间查询
 */
public class NanJingBuFangQueryAgreement extends CqI1Base {

    //查询结果码
    public byte commandStatus = -1;

    //布防开始时间
    public byte[] beginTime = new byte[4];

    //布防结束时间
    public byte[] endTime = new byte[4];

    @Override
    protected void setPacketContent() {
        // Uses the same packet type 0xA1 as CqQueryandSetNetworkAdapterAgreement, but frame type
        // 0x14 instead of 0x4.
        packetContent = new byte[9];
        packetContent[0] = commandStatus;
        packetContent[1] = beginTime[0];
        packetContent[2] = beginTime[1];
        packetContent[3] = beginTime[2];
        packetContent[4] = beginTime[3];

        packetContent[5] = endTime[0];
        packetContent[6] = endTime[1];
        packetContent[7] = endTime[2];
        packetContent[8] = endTime[3];
    }

    @Override
    public void setFrameType() {
        frameType = 0x14;
    }

    @Override
    public void setPacketType() {
        packetType = (byte)0xA1;
    }

    @Override
    public void setPacketLength() {
        // Needs setPacketContent first; the helper bytes are stored swapped.
        byte[] tempPacketLen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);

		packetLength[0] = tempPacketLen[1];
		packetLength[1] = tempPacketLen[0];
    }

}
