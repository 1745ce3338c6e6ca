/*
 * Packs a chunk of picture data behind a 6-byte prefix of chanalCode, yuzhiCode, two packetNo
 * bytes and two subpacketNo bytes, so the content length follows the chunk size.
 */
package com.syraria.shangraoAgreement;

import com.syraria.util.DataCategoryTransformUtils;

public class CqStartUploadPictureAgreement extends CqI1Base {
    public byte chanalCode;
    public byte yuzhiCode;
    public byte[]packetNo=new byte[2];
    public byte[]subpacketNo=new byte[2];
    public byte[]pictureData ;//[packetcontent.length-6]

    @Override
    protected void setPacketContent() {
        // pictureData must be assigned before inite, because its length sizes the content. A
        // 512-byte chunk gives 518 content bytes and a 545-byte frame.
        packetContent = new byte[6+pictureData.length];
        packetContent[0] = this.chanalCode;
        packetContent[1] = this.yuzhiCode;
        packetContent[2] = this.packetNo[0];
        packetContent[3] = this.packetNo[1];
        packetContent[4] = this.subpacketNo[0];
        packetContent[5] = this.subpacketNo[1];
        for (int i = 0; i < pictureData.length; i++) {
            packetContent[6+i]=pictureData[i];
        }
    }

    @Override
    public void setFrameType() {
        frameType = 5;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xB5;
    }

    @Override
    public void setPacketLength() {
        byte[] bytesLen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = bytesLen[1];
        packetLength[1] = bytesLen[0];
    }
}
