/*
 * Builds the 0x01 pass-through packet (frame type 0xF2, packet type 0x01), whose content is only
 * the single status byte, 0xFF by default.
 */
package com.syraria.zheJiangI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * Desc:0x01透传协议
 */

public class ZheJiangTouChuanAgreement extends ZheJiangI1Base {
    public byte commandStatus = (byte)0xFF;     //命令状态
    @Override
    protected void setPacketContent() {
        // A 1-byte content makes a 26-byte frame once the header and CRC are added.
        packetContent=new byte[1];
        packetContent[0]=commandStatus;
    }
    @Override
    public void setFrameType() {
        frameType=(byte)0xF2;
    }
    @Override
    public void setPacketType() {
        packetType=(byte)0x01;
    }
    @Override
    public void setPacketLength() {
        byte[] bytes=DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = bytes[1];
        packetLength[1] = bytes[0];
    }

}
