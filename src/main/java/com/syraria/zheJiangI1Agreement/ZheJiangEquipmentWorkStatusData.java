/*
 * Builds the 56-byte work-status payload. It holds the current time, four four-byte measurements,
 * the supply-mode byte, two four-byte hour counters, the connection-state byte and 30 reserved
 * bytes. Every four-byte field is written in reverse of its array order, while the single bytes
 * and the reserve are copied as they are. Offsets are sums of the preceding array lengths, so each
 * array must keep its declared size. timeStamp is replaced by the current time on every build, so
 * any value a caller stores there is discarded.
 */
package com.syraria.zheJiangI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

/**
 * 类    名：EquipmentWorkStatusData
 * 说    明：设备工作状态数据
 */

public class ZheJiangEquipmentWorkStatusData extends ZheJiangI1Base{

    /*时间戳，当前采集的时间*/
    public byte[] timeStamp=new byte[4];

    /*电池电压*/
    public byte[] batteryVoltage=new byte[4];

    /*操作温度（除以65535*127假设为前面输出的值）*/
    public byte[] operationTemperature=new byte[4];

    /*电池电量百分比*/
    public byte[] batteryCapacity=new byte[4];

    /*00：浮充电 01：直流供电*/
    public byte floatingCharge=1;

    /*单位小时*/
    public byte[] totalWorkingTime=new byte[4];

    /*开始供电后的累积时间*/
    public byte[] workingTime=new byte[4];

    /* 比特1：无线信号处于未发现E节点状态，位与运算，为1则该故障发生*/
    public byte connectionState=0;

    /*0*/
    public byte[] reserve=new byte[30];

    /**
     * Because it is static, a single value is shared by every instance of this class.
     */
    public static long CurrentWorkTime;//设备本次上电后工作的时间，只存在于程序运行的生命周期内

    /**
     * 功能       setPacketContent 子类
     */
    @Override
    protected void setPacketContent() {
        packetContent=new byte[56];

        timeStamp= TimeUtils.getCurretTimeToBytes();

        for (int i = 0; i < timeStamp.length; i++) {
            // Offsets 0-3 hold the time bytes reversed, with the last returned byte first.
            packetContent[i]=timeStamp[timeStamp.length-1-i];
        }

        for (int i = 0; i < batteryVoltage.length; i++) {

            packetContent[i+timeStamp.length]=batteryVoltage[batteryVoltage.length-1-i];
        }

        for (int i = 0; i < operationTemperature.length; i++) {
            packetContent[i+timeStamp.length+batteryVoltage.length]=operationTemperature[operationTemperature.length-1-i];
        }

        for (int i = 0; i < batteryCapacity.length; i++) {
            packetContent[i+timeStamp.length+batteryVoltage.length+operationTemperature.length]=batteryCapacity[batteryCapacity.length-1-i];
        }

        // floatingCharge sits at offset 16, which equals the 4*4 bytes of the preceding fields.
        packetContent[timeStamp.length+batteryVoltage.length+operationTemperature.length+batteryCapacity.length]=floatingCharge;

        for (int i = 0; i < totalWorkingTime.length; i++) {
            packetContent[i+1+timeStamp.length+batteryVoltage.length+operationTemperature.length+batteryCapacity.length]=totalWorkingTime[totalWorkingTime.length-1-i];
        }

        for (int i = 0; i < workingTime.length; i++) {
            // workingTime lands at 21-24, after the one-byte flag at 16 and totalWorkingTime at
            // 17-20.
            packetContent[i+timeStamp.length+batteryVoltage.length+operationTemperature.length+batteryCapacity.length+1+totalWorkingTime.length]=workingTime[workingTime.length-1-i];
        }

        packetContent[timeStamp.length+batteryVoltage.length+operationTemperature.length+batteryCapacity.length+1+totalWorkingTime.length+workingTime.length]=connectionState;


        for (int i = 0; i < reserve.length; i++) {
            // The reserve starts at 4*4+1+4+4+1 = 26 and ends at 55, filling the 56-byte buffer.
            packetContent[timeStamp.length+batteryVoltage.length+operationTemperature.length+batteryCapacity.length+1+totalWorkingTime.length+workingTime.length+1+i]=reserve[i];
        }
    }

    /**
     * 功能     setFrameType 子类
     */
    @Override
    public void setFrameType() {
        frameType=7;
    }

    /**
     * 功能     setPacketType 子类
     */
    @Override
    public void setPacketType() {
        packetType=(byte)0xE8;
    }

    /**
     * 功能     setPacketLength 子类
     */
    @Override
    public void setPacketLength() {
        byte[] bytes=DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0]=bytes[1];
        packetLength[1]=bytes[0];
    }
}
