/*
 * Builds one data packet of a transfer: six header bytes from the channel, the preset, a two-byte
 * total packet count and two more bytes, followed by the chunk held in pictureData.
 */
package com.syraria.cangzhouI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 视频或图片上传
 */
public class HNUploadPicture extends HuNanGuoWangBase{
    public byte ChanalCode;//摄像机通道号
    public byte yuzhiCode;//预置位
    public byte[] totalPacketNum=new byte[2];// 图片总包数
    public byte baoshuHigh;//报水毫米数高位
    public byte baoshuLaw;//报水毫米位

    public byte[] pictureData;// 图片或视频数据

    @Override
    protected void setPacketContent() {
        // pictureData must be set before inite(); a 1024-byte chunk gives a 1030-byte body and,
        // with the base's 27 framing bytes, a 1057-byte datagram.
        packetContent=new byte[6+pictureData.length];
        packetContent[0]=ChanalCode;
        packetContent[1]=yuzhiCode;
        packetContent[2]=totalPacketNum[0];
        packetContent[3]=totalPacketNum[1];
        packetContent[4]=baoshuHigh;
        packetContent[5]=baoshuLaw;

        for (int i=0;i<pictureData.length;i++){
            packetContent[6+i]=pictureData[i];
        }

    }

    @Override
    public void setFrameType() {
        frameType=0x05;
    }

    @Override
    public void setPacketType() {
        packetType=(byte)0xcd;
    }

    @Override
    public void setPacketLength() {
        byte[] x=DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0]=x[1];
        packetLength[1]=x[0];
    }
}
