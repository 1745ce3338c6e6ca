/*
 * Builds a one-byte body for the remote camera adjustment message (frame 0x08, packet 0xB8). The
 * body holds only the status byte, which is -1 by default and sent as 0xFF.
 */
package com.syraria.nanjingI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 镜头远程调整接口
 */
public class NanJingCameraRemoteSetAgreement extends CqI1Base {

    //查询输入码
    public byte commandStatus = -1;

    @Override
    protected void setPacketContent() {
        packetContent = new byte[1];
        packetContent[0] = commandStatus;
    }

    @Override
    public void setFrameType() {
        frameType = 0x08;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xB8;
    }

    @Override
    public void setPacketLength() {
        // Length is always 1 here; the helper bytes are stored swapped.
        byte[] tempPacketLen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);

        packetLength[0] = tempPacketLen[1];
        packetLength[1] = tempPacketLen[0];
    }

}
