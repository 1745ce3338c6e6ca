/*
 * Builds one chunk of an image upload (frame type 0x05, packet type 0xCD). A six-byte header holds
 * the camera number, yuzhiCode, total packet count and current packet index. This chunk's image
 * bytes follow the header.
 */
package com.syraria.hunanI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 *    图片数据上传
 */
public class HNUploadPicture extends HuNanGuoWangBase {
    public byte ChanalCode;   //摄像头编号
    public byte yuzhiCode;    //预制码 0x00
    public byte[] totalPacketNum = new byte[2]; //总包数(2 bytes)
    public byte baoshuHigh;  //当前包序 高位 0x00开始
    public byte baoshuLaw ;   //当前包序 低位 0x00开始
    /**
     * No default, so it must be set before each build, since the body is sized from it.
     */
    public byte[] pictureData;  //图片数据,长度根据每一包的实际数据长度计算;每包图片数据大小为读取的图片数据大小，比如第一包读取6字节的图片数据大小，第一包上传图片数据大小就为6个字节数据大小；

    @Override
    protected void setPacketContent() {
        // The body is the data length plus 6, so a chunk of 6 image bytes gives 12. The
        // total-count and index bytes go out in the order the caller stored them.
        packetContent = new byte[pictureData.length+6];
        packetContent[0] = ChanalCode;
        packetContent[1] = yuzhiCode;
        packetContent[2] = totalPacketNum[0];
        packetContent[3] = totalPacketNum[1];
        packetContent[4] = baoshuHigh;
        packetContent[5] = baoshuLaw;
        for (int i=0;i<pictureData.length;i++){
            packetContent[i + 6] = pictureData[i];
        }
    }

    @Override
    public void setFrameType() {
        frameType = (byte) 0x05;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xCD;
    }

    @Override
    public void setPacketLength() {
        byte[] datalen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = datalen[1];
        packetLength[1] = datalen[0];
    }
}
