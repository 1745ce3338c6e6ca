/*
 * Builds a heartbeat payload from a Jian8 timestamp in reversed order, battery readings, charge
 * state, working times and connection state, followed by constant send-flow, receive-flow and
 * protocol-version bytes. The frame type is 0x09 and the packet type is 0xC1; the alarm payload
 * shares 0xC1 as its packet type but uses frame type 0x20. The length field is derived from the
 * built content, so setPacketContent must come first.
 */
package com.syraria.guowangbiaozhunAgreement;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

/**
 * @description 心跳数据
 */
public class GWHeartData extends GuoWangBiaoZhunBase {
    public byte[]clocktimeStamp=new byte[4];//时间戳
    public byte[] batteryVoltage=new byte[4];//电池电压
    public byte[] operationTemperature=new byte[4];//电池运行温度
    public byte[] batteryCapacity=new byte[4];//电池容量百分比
    public byte floatingCharge=1;
    public byte[] totalWorkingTime=new byte[4];//累积工作时间
    public byte[] workingTime=new byte[4];//本次工作时间

    public byte connectionState=0;//联网状态
    public byte[] sendFlow=new byte[4];
    public byte[] receiveFlow=new byte[4];
    public byte[] protocolVersion=new byte[4];
    public byte[] reserve=new byte[30];
    @Override
    protected void setPacketContent() {
        // The size is 4+4+4+4+1+4+4+1+4+4+4 = 38 bytes.
        packetContent=new byte[clocktimeStamp.length+batteryVoltage.length+operationTemperature.length+batteryCapacity.length+1+totalWorkingTime.length+workingTime.length+1+sendFlow.length+receiveFlow.length+protocolVersion.length];

        // Every call overwrites sendFlow, receiveFlow and protocolVersion with these constants, so
        // any values that callers assigned to those fields are replaced.
        sendFlow[0]=(byte)0x01;
        sendFlow[1]=(byte)0x00;
        sendFlow[2]=(byte)0x01;
        sendFlow[3]=(byte)0x00;

        receiveFlow[0]=(byte)0x01;
        receiveFlow[1]=(byte)0x00;
        receiveFlow[2]=(byte)0x01;
        receiveFlow[3]=(byte)0x00;

        protocolVersion[0]=0x01;
        protocolVersion[1]=0x00;
        protocolVersion[2]=0x00;
        protocolVersion[3]=0x01;

        // The fresh timestamp is copied in reverse, so offset 0 takes its last byte.
        clocktimeStamp=TimeUtils.getCurretTimeToBytesJian8();
        for (int i=0;i<clocktimeStamp.length;i++){
            packetContent[i]=clocktimeStamp[clocktimeStamp.length-i-1];
        }
        for (int i=0;i<batteryVoltage.length;i++){
            packetContent[clocktimeStamp.length+i]=batteryVoltage[i];
        }
        for (int i=0;i<operationTemperature.length;i++){
            packetContent[clocktimeStamp.length+batteryVoltage.length+i]=operationTemperature[i];
        }
        for (int i=0;i<batteryCapacity.length;i++){
            packetContent[clocktimeStamp.length+batteryVoltage.length+operationTemperature.length+i]=batteryCapacity[i];
        }
        // Offsets follow as: floatingCharge at 16, totalWorkingTime at 17 to 20, workingTime at 21
        // to 24, connectionState at 25, sendFlow at 26 to 29, receiveFlow at 30 to 33 and
        // protocolVersion at 34 to 37.
        packetContent[clocktimeStamp.length+batteryVoltage.length+operationTemperature.length+batteryCapacity.length]=floatingCharge;
        for (int i=0;i<totalWorkingTime.length;i++){
            packetContent[clocktimeStamp.length+batteryVoltage.length+operationTemperature.length+batteryCapacity.length+1+i]=totalWorkingTime[i];
        }
        for (int i=0;i<workingTime.length;i++){
            packetContent[clocktimeStamp.length+batteryVoltage.length+operationTemperature.length+batteryCapacity.length+1+totalWorkingTime.length+i]=workingTime[i];
        }
        packetContent[clocktimeStamp.length+batteryVoltage.length+operationTemperature.length+batteryCapacity.length+1+totalWorkingTime.length+workingTime.length]=connectionState;
        for (int i=0;i<sendFlow.length;i++){
            packetContent[clocktimeStamp.length+batteryVoltage.length+operationTemperature.length+batteryCapacity.length+1+totalWorkingTime.length+workingTime.length+1+i]=sendFlow[i];
        }
        for (int i=0;i<receiveFlow.length;i++){
            packetContent[clocktimeStamp.length+batteryVoltage.length+operationTemperature.length+batteryCapacity.length+1+totalWorkingTime.length+workingTime.length+1+sendFlow.length+i]=receiveFlow[i];
        }
        for (int i=0;i<protocolVersion.length;i++){
            packetContent[clocktimeStamp.length+batteryVoltage.length+operationTemperature.length+batteryCapacity.length+1+totalWorkingTime.length+workingTime.length+1+sendFlow.length+receiveFlow.length+i]=protocolVersion[i];
        }
    }

    @Override
    public void setFrameType() {
        frameType=0x09;
    }

    @Override
    public void setPacketType() {
        packetType=(byte)0xC1;
    }

    @Override
    public void setPacketLength() {
        // The helper's two bytes are stored in swapped order.
        byte[] byteMessageLen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0]=byteMessageLen[1];
        packetLength[1]=byteMessageLen[0];
    }
}
