/*
 * Builds a one-byte status body for the remote call setting message (frame 0x18, packet 0xB7).
 * These are the same frame and packet types as NanJingXunJianCelueQuery, which sends a longer
 * body.
 */
package com.syraria.nanjingI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 远程调用功能设置
 */
public class NanJingRemoteCallSetAgreement extends CqI1Base {

    //查询输入码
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
        packetType = (byte)0xB7;
    }

    @Override
    public void setPacketLength() {
        // Length is always 1 here; the helper bytes are stored swapped.
        byte[] tempPacketLen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);

		packetLength[0] = tempPacketLen[1];
		packetLength[1] = tempPacketLen[0];
    }

}
