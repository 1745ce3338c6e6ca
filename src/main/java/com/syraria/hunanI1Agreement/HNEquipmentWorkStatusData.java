/*
 * Builds the 56-byte body of a device work-status report. setPacketContent fetches the timestamp
 * from the clock and then copies the public fields to fixed offsets. The other overrides set frame
 * type 0x07, packet type 0xE8 and a two-byte length taken from that body. setPacketLength reads
 * packetContent, so it must run after setPacketContent.
 */
package com.syraria.hunanI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

/**
 *   设备终端工作状态
 */
public class HNEquipmentWorkStatusData  extends  HuNanGuoWangBase{
    public byte[] timeStamp = new byte[4];       //时间戳 高位在前
    public byte[] batteryVoltage = new byte[4];     //电池电压
    public byte[] operationTemperature = new byte[4];  //工作温度
    public byte[] batteryCapacity = new byte[4];   //电池容量
    public byte floatingCharge = 0x01;     //浮充 0x00 请求浮充  0x01 不需要浮充
    public byte[] totalWorkingTime = new byte[4];  //累计工作时间
    public byte[] workingTime = new byte[4];   //工作时间：本次开机到现在的工作时间
    public byte connectionState = 0x00;                    // 连接状态 0x00 连接  0x01 断开
    public byte[] reserve = new byte[30];    //预留扩展字段

    public static long CurrentWorkTime = 0;

    @Override
    protected void setPacketContent() {
        // Size is the sum of the fields: six 4-byte values (24), two single bytes (2) and 30
        // reserve bytes, giving 56. Changing any field length means changing this number and every
        // offset below.
        packetContent = new byte[56];
        // 	时间戳（4 bytes）“真实” 的UTC 时间值(高位在前) 距离1970 年 1 月 1 日 0 时 0 分 0 秒 0 毫秒的秒数
        timeStamp = TimeUtils.getCurretTimeToBytes();
        // The timestamp is fetched again on each build, so a value assigned to timeStamp
        // beforehand is discarded. Each 4-byte field is copied back to front: source bytes
        // {a,b,c,d} go into the body as d,c,b,a.
        for (int i = 0; i < timeStamp.length; i++) {
            packetContent[i] = timeStamp[timeStamp.length - i - 1];
        }
        // 	电池电压  4 bytes   单位mV
        for (int i = 0; i < batteryVoltage.length; i++) {
            packetContent[i + timeStamp.length] = batteryVoltage[batteryVoltage.length - i - 1];
        }
        // 工作温度  4 bytes  单位 ℃
        for (int i = 0; i < operationTemperature.length; i++) {
            packetContent[i + timeStamp.length + batteryVoltage.length] = operationTemperature[operationTemperature.length - i - 1];
        }
        // 	电池容量  4 bytes   单位mA/h
        for (int i = 0; i < batteryCapacity.length; i++) {
            packetContent[i + timeStamp.length + batteryVoltage.length+operationTemperature.length] = batteryCapacity[batteryCapacity.length - i - 1];
        }
        // 	浮充       1 byte   请求浮充  0x00 不需要浮充  0x01
        packetContent[timeStamp.length + batteryVoltage.length + operationTemperature.length + batteryCapacity.length] = floatingCharge;
        // 累计工作时间       4 bytes   单位小时
        for (int i = 0; i < totalWorkingTime.length; i++) {
            // The +1 skips the floating-charge byte at offset 16. That puts this field at offsets
            // 17–20, working time at 21–24 and the connection-state byte at 25.
            packetContent[i + timeStamp.length + batteryVoltage.length + operationTemperature.length + batteryCapacity.length + 1] = totalWorkingTime[totalWorkingTime.length - i - 1];
        }
        // 	 工作时间       4 bytes   单位秒
        for (int i = 0; i < workingTime.length; i++) {
            packetContent[i + timeStamp.length + batteryVoltage.length + operationTemperature.length + batteryCapacity.length + totalWorkingTime.length + 1] = workingTime[workingTime.length - i - 1];
        }
        //连接状态            1 byte   0x00 连接  0x01 断开
        packetContent[timeStamp.length + batteryVoltage.length + operationTemperature.length + batteryCapacity.length + totalWorkingTime.length + workingTime.length + 1] = connectionState;
        //预留扩展字段        30 bytes
        for (int i = 0; i < reserve.length; i++) {
            // Reserve bytes are copied in their own order, not reversed, into offsets 26–55. The
            // +2 accounts for the two single-byte fields.
            packetContent[i + timeStamp.length + batteryVoltage.length + operationTemperature.length + batteryCapacity.length + totalWorkingTime.length + workingTime.length + 2] = reserve[i];
        }
    }

    @Override
    public void setFrameType() {
        frameType = (byte) 0x07;
    }


    @Override
    public void setPacketType() {
        packetType = (byte) 0xE8;
    }

    /**
     * Reads packetContent.length, so setPacketContent must already have run. The two bytes from
     * getByteMessageLen are stored swapped, index 1 first.
     */
    @Override
    public void setPacketLength() {
        byte[] datalen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = datalen[1];
        packetLength[1] = datalen[0];
    }
}
