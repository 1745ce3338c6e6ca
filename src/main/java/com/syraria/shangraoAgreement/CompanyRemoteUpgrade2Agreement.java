/*
 * Builds a CqI1Base packet with frame type 0x18 and packet type 0xd2. Its one-byte content is
 * commandStatus, which is 0xff unless the caller changes it before building.
 */
package com.syraria.shangraoAgreement;

import com.syraria.util.DataCategoryTransformUtils;

public class CompanyRemoteUpgrade2Agreement extends CqI1Base {
    /**
     * 内容 1 字节 命令状态
     */
    public byte commandStatus = (byte)0xff;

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
        packetType = (byte)0xd2;
    }

    @Override
    public void setPacketLength() {
        // Reads packetContent, so setPacketContent must run first. Here the length is 1, and its
        // two bytes are stored swapped.
        byte[] byteMessageLen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = byteMessageLen[1];
        packetLength[1] = byteMessageLen[0];
    }
}
