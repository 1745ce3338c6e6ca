/*
 * Builds a fixed 32-byte payload from a Jian8 timestamp in reversed order, a constant byte, then
 * the average, minimum and maximum temperatures copied byte for byte. The frame type is 0x20 and
 * the packet type is 0xC2, and setFrameNo stores the frame number it is given. The length field is
 * read from the content, so it always encodes 32.
 */
package com.syraria.guowangbiaozhunAgreement;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

/**
 * @description 国网标准激光闪火报告类型
 */
public class GWJiGuangShanHuoAgreement extends GuoWangBiaoZhunBase {

    public byte Channel;
    public byte Alerm_Flag;
    public byte[] clocktimeStamp=new byte[4];//时间戳
    public byte[] AvgTemperature=new byte[4];//平均温度
    public byte[] MinTemperature=new byte[4];//最小温度
    public byte[] MaxTemperature=new byte[4];//最大温度
    public byte[] Reserve=new byte[16];

    public byte SuLiang;

    @Override
    protected void setPacketContent() {
        // The size does not depend on the field values; bytes 17 to 31 keep Java's default of
        // zero.
        packetContent=new byte[32];
        clocktimeStamp=TimeUtils.getCurretTimeToBytesJian8();
        packetContent[0]=clocktimeStamp[3];
        packetContent[1]=clocktimeStamp[2];
        packetContent[2]=clocktimeStamp[1];
        packetContent[3]=clocktimeStamp[0];
        // Offset 4 is always the constant 0x01; the temperatures then fill offsets 5 to 8, 9 to 12
        // and 13 to 16.
        packetContent[4]=(byte)0x01;
        packetContent[5]=AvgTemperature[0];
        packetContent[6]=AvgTemperature[1];
        packetContent[7]=AvgTemperature[2];
        packetContent[8]=AvgTemperature[3];
        packetContent[9]=MinTemperature[0];
        packetContent[10]=MinTemperature[1];
        packetContent[11]=MinTemperature[2];
        packetContent[12]=MinTemperature[3];
        packetContent[13]=MaxTemperature[0];
        packetContent[14]=MaxTemperature[1];
        packetContent[15]=MaxTemperature[2];
        packetContent[16]=MaxTemperature[3];
    }

    @Override
    public void setFrameType() {
        frameType=0x20;
    }

    @Override
    public void setPacketType() {
        packetType=(byte)0xC2;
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
