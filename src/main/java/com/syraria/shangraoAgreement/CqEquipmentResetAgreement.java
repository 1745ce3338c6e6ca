/*
 * Builds a CqI1Base reset packet with frame type 0x04 and packet type 0xa6. Its one-byte content
 * is commandStatus.
 */
package com.syraria.shangraoAgreement;

import com.syraria.util.DataCategoryTransformUtils;

public class CqEquipmentResetAgreement extends CqI1Base {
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
        frameType = 0x04;
    }

    @Override
    public void setPacketType() {
        packetType = (byte)0xa6;
    }

    @Override
    public void setPacketLength() {
        // Reads packetContent, so it must run after setPacketContent. The length of 1 is stored
        // with its two bytes swapped.
        byte[] byteMessageLen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = byteMessageLen[1];
        packetLength[1] = byteMessageLen[0];
    }
}
