/*
 * Builds the 68-byte body of an OSD query or set message (frame 0x18, packet 0xB3). It holds
 * channel, status, date flag and text flag, then 64 text bytes.
 */
package com.syraria.nanjingI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * OSD设置协议（Fram类型：0x18）
 */
public class NanJingOsdQueryAndSetAgreement extends CqI1Base {

    //通道号
    public byte channelNo = 1;

    //预留
    public byte commandStatus = -1;

    //日期标志
    public byte dateFlag = 1;

    //文字标志
    public byte textFlag = 1;

    //文字说明
    public byte[] textInfo = new byte[64];

    @Override
    protected void setPacketContent() {
        packetContent = new byte[68];
        packetContent[0] = channelNo;
        packetContent[1] = commandStatus;
        packetContent[2] = dateFlag;
        packetContent[3] = textFlag;
        // Copies textInfo.length bytes from offset 4, so a replacement array must be at most 64
        // bytes. A shorter one leaves the tail zero.
        for(int i=0;i<textInfo.length;i++){
            packetContent[i+4] = textInfo[i];
        }
    }

    @Override
    public void setFrameType() {
        frameType = 0x18;
    }

    @Override
    public void setPacketType() {
        packetType =(byte)0xB3;
    }

    @Override
    public void setPacketLength() {
        // Reads the built body's length; the helper bytes are stored swapped.
        byte[] tempPacketLen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);

		packetLength[0] = tempPacketLen[1];
		packetLength[1] = tempPacketLen[0];
    }
}
