/*
 * Builds a device restart frame (frame type 0x04, packet type 0xA6) whose content is the single
 * commandStatus byte. The content length of 1 is written into packetLength with its two bytes in
 * reverse order.
 */
package com.syraria.chengduI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 设备重启
 */

public class CqEquipmentResetAgreement extends CqI1Base {
    /**
     * Defaults to 0xFF and is sent unchanged unless a caller overwrites it before inite.
     */
    public byte commandStatus = (byte) 0xFF;

    @Override
    public void setFrameType() {
        frameType = 0x04;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xA6;
    }

    @Override
    protected void setPacketContent() {
        packetContent = new byte[1];
        packetContent[0] = commandStatus;
    }

    @Override
    public void setPacketLength() {
        byte[] b = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = b[1];
        packetLength[1] = b[0];
    }
}
