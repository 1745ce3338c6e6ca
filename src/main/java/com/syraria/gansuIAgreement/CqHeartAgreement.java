/*
 * Builds a 38-byte status frame (frame type 0x09, packet type 0xC1) from the public fields, which
 * callers fill before inite(). Only the time stamp is refreshed here: setPacketContent()
 * overwrites clocktimeStamp with the current time each time it runs. CqI1Base then derives the
 * length and CRC from this content.
 */
package com.syraria.gansuIAgreement;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

public class CqHeartAgreement extends CqI1Base {
    public static long CurrentWorkTime=0;
    public byte[] clocktimeStamp = new byte[4];//时间戳
    public byte[] batteryVoltage = new byte[4];//电池电压
    public byte[] operationTemperature = new byte[4];//运营温度
    public byte[] batteryCapacity = new byte[4];//电池容量
    public byte floatingCharge = (byte) 0x01;//浮充电压

    public byte[] totalWorkingTime = new byte[4];//累计工作时长


    public byte[] workingTime = new byte[4];// 工作时长

    public byte connectionState = (byte) 0x00;//连接状态

    public byte sendFlow[] = new byte[4];//发送流量
    public byte[] receiveFlow = new byte[4];//接收流量

    public byte[] protocolVersion = new byte[4];//协议版本

    @Override
    protected void setPacketContent() {
        // 38 = 4 time + 4 voltage + 4 temperature + 4 capacity + 1 floating charge + 4 total time
        // + 4 working time + 1 connection + 4 send + 4 receive + 4 version.
        packetContent = new byte[38];
        //时间戳
        clocktimeStamp = TimeUtils.getCurretTimeToBytes();
        // 各字段在报文内容中的起始位置
        int voltageStart = 4;
        int temperatureStart = 8;
        int capacityStart = 12;
        int floatingChargeStart = 16;
        int totalTimeStart = 17;
        int workTimeStart = 21;
        int connectionStart = 25;
        int sendFlowStart = 26;
        int receiveFlowStart = 30;
        int versionStart = 34;
        // Each index is routed to one field by the start offsets. For example, k = 18 takes
        // totalWorkingTime[1], and k = 25 takes connectionState. Every 4-byte field array must
        // hold at least 4 bytes.
        for (int k = 0; k < packetContent.length; k++) {

            if (k < voltageStart) {
                // Only the time stamp is reversed: k = 0 takes clocktimeStamp[3]. The other fields
                // are copied in their stored order.
                packetContent[k] = clocktimeStamp[clocktimeStamp.length - k - 1];
            } else if (k >= voltageStart && k < temperatureStart) {
                packetContent[k] = batteryVoltage[k - voltageStart];
            } else if (k >= temperatureStart && k < capacityStart) {
                packetContent[k] = operationTemperature[k - temperatureStart];
            } else if (k >= capacityStart && k < floatingChargeStart) {
                packetContent[k] = batteryCapacity[k - capacityStart];
            } else if (k >= floatingChargeStart && k < totalTimeStart) {
                packetContent[k] = floatingCharge;
            } else if (k >= totalTimeStart && k < workTimeStart) {
                packetContent[k] = totalWorkingTime[k - totalTimeStart];
            } else if (k >= workTimeStart && k < connectionStart) {
                packetContent[k] = workingTime[k - workTimeStart];
            } else if (k >= connectionStart && k < sendFlowStart) {
                packetContent[k] = connectionState;
            } else if (k >= sendFlowStart && k < receiveFlowStart) {
                packetContent[k] = sendFlow[k - sendFlowStart];
            } else if (k >= receiveFlowStart && k < versionStart) {
                packetContent[k] = receiveFlow[k - receiveFlowStart];
            } else if (k >= versionStart && k < packetContent.length) {
                packetContent[k] = protocolVersion[k - versionStart];
            }
        }
    }

    @Override
    public void setFrameType() {
        frameType = 0x09;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xC1;
    }

    @Override
    public void setPacketLength() {
        byte[] bytes = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = bytes[1];
        packetLength[1] = bytes[0];
    }
}
