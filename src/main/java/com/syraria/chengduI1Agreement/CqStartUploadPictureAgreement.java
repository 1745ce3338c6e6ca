/*
 * Builds one data packet of a picture upload, type 0xB5 under frame type 0x05: a six-byte header
 * of channel, preset, packet number and sub-packet number, followed by the raw picture bytes.
 * pictureData is not set by the constructor, so it must be assigned before setPacketContent runs.
 */
package com.syraria.chengduI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * Describe:开始上传图片
 * 该命令需要在申请命令回复后，马上发此命令，每包为一包数据(计量单位byte)
 */
public class CqStartUploadPictureAgreement extends CqI1Base {

    /**
     * 通道号码(无符号)
     */
    public byte chanalCode;
    /**
     * 预置位号码(无符号)
     */
    public byte yuzhiCode;

    /**
     *包号(无符号数,高字节在前)
     */
    public byte[] packetNo;

    /**
     *子包号(无符号数,高字节在前)
     */
    public byte[] subpacketNo;

    public byte[] pictureData;

    public CqStartUploadPictureAgreement(){
        packetNo = new byte[2];
        subpacketNo = new byte[2];
    }

    @Override
    protected void setPacketContent() {
        // The body grows with the chunk, so 100 picture bytes give a 106-byte body and a matching
        // length.
        packetContent = new byte[6+pictureData.length];
        packetContent[0] = this.chanalCode;
        packetContent[1] = this.yuzhiCode;

        packetContent[2] = this.packetNo[0];
        packetContent[3] = this.packetNo[1];

        packetContent[4] = this.subpacketNo[0];
        packetContent[5] = this.subpacketNo[1];

        // Picture bytes start right after the header at offset 6.
        for(int i=0;i<this.pictureData.length;i++){
            packetContent[6+i] = this.pictureData[i];
        }
    }

    @Override
    public void setFrameType() {
        this.frameType = 0x05;
    }

    @Override
    public void setPacketType() {
        this.packetType = (byte) 0xB5;
    }

    @Override
    public void setPacketLength() {
        byte[] temp = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        this.packetLength[0] = temp[1];
        this.packetLength[1] = temp[0];
    }
}
