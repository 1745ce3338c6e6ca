/*
 * Builds a radar signal payload from the sub-packet type (0xEF by default), the alarm flag, the
 * current timestamp in reversed order and a reserve area. The frame type is 0x01 and the packet
 * type is 0xF0, and setFrameNo stores the frame number it is given. The length field is taken from
 * the built content.
 */
package com.syraria.guowangbiaozhunAgreement;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

/**
 * @description 国网标准雷达信号数据上传
 */
public class GWLeiDaSuJuAgreement extends GuoWangBiaoZhunBase {
    public byte subPacketType=(byte)0xEF;//子包类型
    public byte alamFlag=(byte)0x01;//告警状态
    public byte[]clocktimeStamp=new byte[4];//时间戳
    public byte[] Reserve=new byte[16];
    @Override
    protected void setPacketContent() {
        // The 6 header bytes plus 16 reserve bytes give 22; offsets 6 to 8 take Reserve[0] to
        // Reserve[2], and offsets 9 to 21 keep Java's default of zero.
        packetContent=new byte[6+ Reserve.length];
        clocktimeStamp= TimeUtils.getCurretTimeToBytes();
        packetContent[0]=subPacketType;
        packetContent[1]=alamFlag;
        packetContent[2]=clocktimeStamp[3];
        packetContent[3]=clocktimeStamp[2];
        packetContent[4]=clocktimeStamp[1];
        packetContent[5]=clocktimeStamp[0];

        packetContent[6]=Reserve[0];
        packetContent[7]=Reserve[1];
        packetContent[8]=Reserve[2];
    }

    @Override
    public void setFrameType() {
        frameType=0x01;
    }

    @Override
    public void setPacketType() {
        packetType=(byte)0xF0;
    }

    @Override
    public void setPacketLength() {
        byte[] byteMessageLen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0]=byteMessageLen[1];
        packetLength[1]=byteMessageLen[0];
    }

    @Override
    public void setFrameNo(byte frameNo) {
        this.frameNo=frameNo;
    }
}
