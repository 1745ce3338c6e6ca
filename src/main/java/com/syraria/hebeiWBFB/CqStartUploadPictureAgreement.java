/*
 * Wraps one chunk of image data in a frame: six header bytes (channel, threshold, packet number,
 * sub-packet number) followed by the data, with frame type 5 and packet type -75.
 */
package com.syraria.hebeiWBFB;

import com.syraria.util.DataCategoryTransformUtils;

public class CqStartUploadPictureAgreement extends CqI1Base{

    public byte chanalCode; //通道码
    public byte yuzhiCode; //阙值
    public byte[] packetNo = new byte[2]; //包序号
    public byte[] subpacketNo = new byte[2];  //子包序号
    public byte[] pictureData; //图片数据包

    public CqStartUploadPictureAgreement(){

    }

    @Override
    protected void setPacketContent() {
        // pictureData must be set before inite, since a null array throws here; 100 data bytes
        // give 106 content bytes and a 133-byte frame.
        packetContent = new byte[6 + pictureData.length];
        packetContent[0] = chanalCode;
        packetContent[1] = yuzhiCode;
        packetContent[2] = packetNo[0];
        packetContent[3] = packetNo[1];
        packetContent[4] = subpacketNo[0];
        packetContent[5] = subpacketNo[1];
        for (int i = 0 ;i < pictureData.length ; i ++){
            packetContent[i + 6] = pictureData[i];
        }
    }



    @Override
    public void setFrameType() {
       this.frameType = 5;
    }

    @Override
    public void setPacketType() {
        this.packetType = -75;
    }

    @Override
    public void setPacketLength() {
        byte[] bytes = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = bytes[1];
        packetLength[1] = bytes[0];
    }
}
