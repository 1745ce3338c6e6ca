/*
 * Builds the body of one picture data packet (frame 0x05, packet 0xB5). It is a 6-byte header of
 * channel, preset, packet number and sub-packet number, followed by the picture bytes.
 */
package com.syraria.nanjingI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

public class CqStartUploadPictureAgreement extends CqI1Base {
    //通道号
    public byte chanalCode;
    //预置位号
    public byte yuzhiCode;

    //包号
    public byte[] packetNo = new byte[2];

    //子包号
    public byte[] subpacketNo = new byte[2];

    //图片数据
    public byte[] pictureData;

    @Override
    protected void setPacketContent() {
        // pictureData must be set before this call; for example, a 1024-byte chunk gives a
        // 1030-byte body. Packet and sub-packet numbers are copied in array order.
        this.packetContent = new byte[6+pictureData.length];
        packetContent[0]=chanalCode;
        packetContent[1]=yuzhiCode;
        packetContent[2]=packetNo[0];
        packetContent[3]=packetNo[1];
        packetContent[4]=subpacketNo[0];
        packetContent[5]=subpacketNo[1];
        for(int i=0;i<pictureData.length;i++){
            packetContent[i+6] = pictureData[i];
        }
    }

    @Override
    public void setFrameType() {
        frameType = 0x05;
    }

    @Override
    public void setPacketType() {
        packetType = (byte)0xB5;
    }

    @Override
    public void setPacketLength() {
        // Reads the length of the body just built; the helper bytes are stored swapped.
        byte[] tempPacketLen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);

		packetLength[0] = tempPacketLen[1];
		packetLength[1] = tempPacketLen[0];
    }

}
