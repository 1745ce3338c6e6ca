/*
 * Builds the 6-byte image-upload-end body (0x05/0xB6): channel, preset point, and a 4-byte
 * timestamp taken from TimeUtils when the content is built.
 */
package com.syraria.guowangbiaozhunAgreement;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

/**
 * 图像上传结束
 */
public class GWUploadPictureEndAgreement extends GuoWangBiaoZhunBase{
    public byte channelNum;//图像通道号
    public byte presettingNo;//预置点号
    public byte[] clocktimeStamp =new byte[4];//时间戳

    @Override
    protected void setPacketContent() {
        packetContent=new byte[6];
        packetContent[0]=channelNum;
        packetContent[1]=presettingNo;
        // Any value a caller put in clocktimeStamp is replaced here. The 4 bytes are then written
        // last to first, so {a,b,c,d} becomes d,c,b,a at offsets 2 to 5.
        clocktimeStamp = TimeUtils.getCurretTimeToBytesJian8();
        packetContent[2]=clocktimeStamp[3];
        packetContent[3]=clocktimeStamp[2];
        packetContent[4]=clocktimeStamp[1];
        packetContent[5]=clocktimeStamp[0];
    }



    @Override
    public void setFrameType() {
        this.frameType=(byte)0X05;
    }

    @Override
    public void setPacketType() {
        this.packetType=(byte)0XB6;
    }

    @Override
    public void setPacketLength() {
        byte[] len = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        this.packetLength[0] =len[1];
        this.packetLength[1] =len[0];
    }
}
