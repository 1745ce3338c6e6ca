/*
 * Builds the 4-byte body of a request-upload-picture message (frame 0x05, packet 0xB4). The body
 * holds the channel, the preset and a packet count that the caller splits into high and low bytes.
 */
package com.syraria.nanjingI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

public  class CqRequestUploadPictureAgreement extends CqI1Base {
    //通道号
    public byte chanalCode;
    //预置位号
    public byte yuzhiCode;
    //包数高字节
    public byte baoshuHigh;
    //包数低字节
    public byte baoshuLaw;

    @Override
    protected void setPacketContent() {
        // A packet count of 300 (0x012C) arrives as baoshuHigh 0x01 and baoshuLaw 0x2C, and is
        // sent high byte first.
        this.packetContent = new byte[4];
        packetContent[0]=chanalCode;
        packetContent[1]=yuzhiCode;
        packetContent[2]=baoshuHigh;
        packetContent[3]=baoshuLaw;
    }

    @Override
    public void setFrameType() {
        frameType = 0x05;
    }

    @Override
    public void setPacketType() {
        packetType = (byte)0xB4;
    }

    @Override
    public void setPacketLength() {
        byte[] tempPacketLen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);

		// Needs setPacketContent first; the helper bytes are stored in reverse order.
		packetLength[0] = tempPacketLen[1];
		packetLength[1] = tempPacketLen[0];
    }

}
