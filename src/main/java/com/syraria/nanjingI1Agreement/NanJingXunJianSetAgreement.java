/*
 * Builds a one-byte status body for the inspection setting message (frame 0x18, packet 0xBA). The
 * status defaults to -1 and is sent as 0xFF.
 */
package com.syraria.nanjingI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 巡检设置接口
 */
public class NanJingXunJianSetAgreement extends CqI1Base {

    //查询结果码
    public byte commandStatus = -1;

    @Override
    protected void setPacketContent() {
        packetContent = new byte[1];
        packetContent[0] = commandStatus;
    }

    @Override
    public void setFrameType() {
        frameType = 0x18;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xBA;
    }

    @Override
    public void setPacketLength() {
        // Length is always 1 here; the helper bytes are stored swapped.
        byte[] tempPacketLen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);

		packetLength[0] = tempPacketLen[1];
		packetLength[1] = tempPacketLen[0];
    }

}
