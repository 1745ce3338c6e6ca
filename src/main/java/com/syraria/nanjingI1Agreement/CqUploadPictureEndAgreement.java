/*
 * Builds the 6-byte body of the upload-picture-end message (frame 0x05, packet 0xB6): channel,
 * preset, then a 4-byte clock timestamp.
 */
package com.syraria.nanjingI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

/**
 *南京I1协议 上传图片结束报文
 */

public class CqUploadPictureEndAgreement extends CqI1Base {
    //通道号
    public byte channelNum;
    //预置位号
    public byte presettingNo;
    //时间戳
    public byte[] clocktimeStamp = new byte[4];

    @Override
    protected void setPacketContent() {
        this.packetContent = new byte[6];
        packetContent[0]=channelNum;
        packetContent[1]=presettingNo;
        // The timestamp is replaced with the current time on every build, so any value a caller
        // put in clocktimeStamp is overwritten. Its bytes are copied in the helper's order, unlike
        // the reversed copy in NanJingAlarmInfoAgreement.
        clocktimeStamp= TimeUtils.getCurretTimeToBytes();
        packetContent[2]=clocktimeStamp[0];
        packetContent[3]=clocktimeStamp[1];
        packetContent[4]=clocktimeStamp[2];
        packetContent[5]=clocktimeStamp[3];
    }

    @Override
    public void setFrameType() {
        frameType = 0x05;
    }

    @Override
    public void setPacketType() {
        packetType = (byte)0xB6;
    }

    @Override
    public void setPacketLength() {
        // Needs setPacketContent first; the helper bytes are stored swapped.
        byte[] tempPacketLen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);

		packetLength[0] = tempPacketLen[1];
		packetLength[1] = tempPacketLen[0];
    }

}
