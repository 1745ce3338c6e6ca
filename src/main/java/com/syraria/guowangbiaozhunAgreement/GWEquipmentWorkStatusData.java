/*
 * Builds a 56-byte working-status payload from the current timestamp, battery readings, a
 * charge-state byte, total and current working times, a connection-state byte and 30 reserve
 * bytes, copied in that order. The frame type is 0x07 and the packet type is 0xE8. The length
 * field is taken from the built content, so setPacketContent must run before setPacketLength.
 */
package com.syraria.guowangbiaozhunAgreement;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

/**
 * @description 工作状态数据
 */
public class GWEquipmentWorkStatusData extends GuoWangBiaoZhunBase{
    public byte[] timeStamp=new byte[4];//时间戳
    public byte[] batteryVoltage=new byte[4];//电池电压
    public byte[] operationTemperature=new byte[4];//电池运行温度
    public byte[] batteryCapacity=new byte[4];//电池容量百分比
    public byte floatingCharge=1;//充电状态
    public byte[] totalWorkingTime=new byte[4];//累积工作时间
    public byte[] workingTime=new byte[4];//本次工作时间

    /**
     * Static, so one value is shared by every instance rather than held per packet.
     */
    public static long CurrentWorkTime=0;//保存每次启动工作时脉冲的运行时间


    public byte connectionState=0;//联网状态
    public byte[] reserve=new byte[30];

    @Override
    protected void setPacketContent() {
        // The size comes from the field arrays before timeStamp is replaced on the next line, so
        // the layout depends on the fresh timestamp also being 4 bytes: 4+4+4+4+1+4+4+1+30 = 56.
        packetContent=new byte[timeStamp.length+batteryVoltage.length+operationTemperature.length+batteryCapacity.length+1+totalWorkingTime.length+workingTime.length+1+reserve.length];
        timeStamp= TimeUtils.getCurretTimeToBytes();
        for (int i=0;i<timeStamp.length;i++){
            // The timestamp is copied in reverse, so offset 0 takes timeStamp[3] and offset 3
            // takes timeStamp[0].
            packetContent[i]=timeStamp[timeStamp.length-i-1];
        }
        for (int i=0;i<batteryVoltage.length;i++){
            packetContent[timeStamp.length+i]=batteryVoltage[i];
        }
        for (int i=0;i<operationTemperature.length;i++){
            packetContent[timeStamp.length+batteryVoltage.length+i]=operationTemperature[i];
        }
        for (int i=0;i<batteryCapacity.length;i++){
            packetContent[timeStamp.length+batteryVoltage.length+operationTemperature.length+i]=batteryCapacity[i];
        }
        // Offsets follow as: floatingCharge at 16, totalWorkingTime at 17 to 20, workingTime at 21
        // to 24, connectionState at 25 and reserve at 26 to 55.
        packetContent[timeStamp.length+batteryVoltage.length+operationTemperature.length+batteryCapacity.length+0]=floatingCharge;
        for (int i=0;i<totalWorkingTime.length;i++){
            packetContent[timeStamp.length+batteryVoltage.length+operationTemperature.length+batteryCapacity.length+1+i]=totalWorkingTime[i];
        }
        for (int i=0;i<workingTime.length;i++){
            packetContent[timeStamp.length+batteryVoltage.length+operationTemperature.length+batteryCapacity.length+1+totalWorkingTime.length+i]=workingTime[i];
        }
        packetContent[timeStamp.length+batteryVoltage.length+operationTemperature.length+batteryCapacity.length+1+totalWorkingTime.length+workingTime.length]=connectionState;
        for (int i=0;i<reserve.length;i++){
            packetContent[timeStamp.length+batteryVoltage.length+operationTemperature.length+batteryCapacity.length+1+totalWorkingTime.length+workingTime.length+1+i]=reserve[i];
        }
    }

    @Override
    public void setFrameType() {
        frameType=0x07;
    }

    @Override
    public void setPacketType() {
        packetType=(byte)0xE8;
    }

    @Override
    public void setPacketLength() {
        // The two bytes returned by the helper are stored in swapped order.
        byte[] byteMessageLen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0]=byteMessageLen[1];
        packetLength[1]=byteMessageLen[0];
    }
}
