/*
 * Builds the end-of-upload notice for a picture, packet type 0xB6 under frame type 0x05: channel
 * number, preset number and a four-byte time stamp. setPacketContent takes the stamp from
 * TimeUtils at the moment it runs.
 */
package com.syraria.chengduI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

/**
 * Describe:上传图片结束
 * 该命令将通知手机上传图片结束(计量单位byte)
 */
public class CqUploadPictureEndAgreement extends CqI1Base {

    /**
     * 通道号码(无符号)
     */
    public byte channelNum;
    /**
     * 预置位号码(无符号)
     */
    public byte presettingNo;

    /**
     * 绝对时标(无符号,高字节在前)
     */
    public byte[] clocktimeStamp;

    public CqUploadPictureEndAgreement(){
        clocktimeStamp = new byte[4];
    }

    @Override
    protected void setPacketContent() {
        packetContent = new byte[6];
        packetContent[0] = this.channelNum;
        packetContent[1] = this.presettingNo;

        // This replaces clocktimeStamp, so a stamp set by the caller is discarded and the field
        // afterwards holds the array TimeUtils returned.
        clocktimeStamp = TimeUtils.getCurretTimeToBytes();

        packetContent[2] = this.clocktimeStamp[0];
        packetContent[3] = this.clocktimeStamp[1];
        packetContent[4] = this.clocktimeStamp[2];
        packetContent[5] = this.clocktimeStamp[3];
    }

    @Override
    public void setFrameType() {
        this.frameType = 0x05;
    }

    @Override
    public void setPacketType() {
        this.packetType = (byte) 0xB6;
    }

    @Override
    public void setPacketLength() {
        byte[] temp = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        this.packetLength[0] = temp[1];
        this.packetLength[1] = temp[0];
    }
}
