/*
 * Builds the six-byte frame that ends an image upload: channel number, preset number and a fresh
 * four-byte clock timestamp.
 */
package com.syraria.hebeiWBFB;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

public class CqUploadPictureEndAgreement extends CqI1Base{

    public byte channelNum; //通道号
    public byte presettingNo;  //预置位号
    public byte[] clocktimeStamp =  new byte[4];  //时钟时间戳

    @Override
    protected void setPacketContent() {
        packetContent = new byte[6];
        packetContent[0] = channelNum;
        packetContent[1] = presettingNo;
        // The timestamp is retaken at build time and copied in the order TimeUtils returns it,
        // whereas the heartbeat frame reverses it; any clocktimeStamp a caller set is replaced.
        clocktimeStamp = TimeUtils.getCurretTimeToBytes();
        packetContent[2] = clocktimeStamp[0];
        packetContent[3] = clocktimeStamp[1];
        packetContent[4] = clocktimeStamp[2];
        packetContent[5] = clocktimeStamp[3];
    }



    @Override
    public void setFrameType() {
       this.frameType = 5;
    }

    @Override
    public void setPacketType() {
        this.packetType = -74;
    }

    @Override
    public void setPacketLength() {
        byte[] bytes = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = bytes[1];
        packetLength[1] = bytes[0];
    }
}
