/*
 * Builds an error report payload from the current 4-byte timestamp, written in reversed byte
 * order, followed by the faultDesc bytes as given. The frame type is 0x09 and the packet type is
 * 0xC2, and the length field is read from the built content.
 */
package com.syraria.guowangbiaozhunAgreement;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

/**
 * @description 国网设备与系统侧异常信息协议
 */
public class GWErroInformationAgreement extends GuoWangBiaoZhunBase{
    public byte[] timeStamp=new byte[4];//时间戳
    public byte[] faultDesc;//故障描述

    @Override
    protected void setPacketContent() {
        timeStamp= TimeUtils.getCurretTimeToBytes();
        // faultDesc has no default and must be set first; a 10-byte description gives a 14-byte
        // payload.
        packetContent=new byte[4+faultDesc.length];
        packetContent[0]=timeStamp[3];
        packetContent[1]=timeStamp[2];
        packetContent[2]=timeStamp[1];
        packetContent[3]=timeStamp[0];
        for (int i=0;i<faultDesc.length;i++){
            packetContent[4+i]=faultDesc[i];
        }
    }

    @Override
    public void setFrameType() {
        frameType=0x09;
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
}
