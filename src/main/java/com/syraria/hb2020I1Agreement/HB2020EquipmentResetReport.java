/*
 * Builds a one-byte packet body holding Command_Status and sets the frame type, the packet type
 * and a two-byte length read from packetContent, so setPacketContent must run before
 * setPacketLength.
 */
package com.syraria.hb2020I1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

public class HB2020EquipmentResetReport extends XinJiangI1Base {
    public byte Command_Status = (byte) 0xFF;


    @Override
    protected void setPacketContent() {
        packetContent = new byte[1];
        packetContent[0] = Command_Status;

    }

    @Override
    public void setFrameType() {
        frameType = 4;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xAD;
    }

    @Override
    public void setPacketLength() {
        byte[] bytes1 =  DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = bytes1[1];
        packetLength[1] = bytes1[0];
    }
}
