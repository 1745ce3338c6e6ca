/*
 * Builds the heartbeat frame (type 0x09/0xC1). It packs a freshly read timestamp and the device
 * status fields into a fixed 38-byte content block. Callers set the status arrays and bytes before
 * inite, and the base class then adds the length and CRC.
 */
package com.syraria.chengduI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

/**
 * 心跳协议
 */

public class CqHeartAgreement extends CqI1Base {
    /**
     * Four-byte status arrays are copied as they are, so each must hold at least four bytes.
     */
    public byte[] clocktimeStamp = new byte[4];
    public byte[] batteryVoltage = new byte[4];
    public byte[] operationTemperature = new byte[4];
    public byte[] batteryCapacity = new byte[4];
    public byte floatingCharge = 0x01;
    public byte[] totalWorkingTime = new byte[4];
    public byte[] workingTime = new byte[4];
    public byte connectionState = 0x00;
    public byte[] sendFlow = new byte[4];
    public byte[] receiveFlow = new byte[4];
    public byte[] protocolVersion = new byte[4];

    public static long CurrentWorkTime;

    @Override
    public void setFrameType() {
        frameType = 0x09;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xC1;
    }

    @Override
    protected void setPacketContent() {
        // Nine 4-byte fields plus the two single bytes floatingCharge and connectionState make 9 *
        // 4 + 2 = 38.
        packetContent = new byte[38];

        clocktimeStamp = TimeUtils.getCurretTimeToBytes();
        // 时间戳按字节倒序写入，其余字段依次拼接
        for (int i = 0; i < packetContent.length; i++) {
            // Offsets: timestamp 0-3, voltage 4-7, temperature 8-11, capacity 12-15, floating
            // charge 16, total working time 17-20, working time 21-24, connection state 25, sent
            // flow 26-29, received flow 30-33, protocol version 34-37.
            if (i < 4) {
                packetContent[i] = clocktimeStamp[clocktimeStamp.length - i - 1];
            } else if (i < 8) {
                packetContent[i] = batteryVoltage[i - 4];
            } else if (i < 12) {
                packetContent[i] = operationTemperature[i - 8];
            } else if (i < 16) {
                packetContent[i] = batteryCapacity[i - 12];
            } else if (i < 17) {
                packetContent[i] = floatingCharge;
            } else if (i < 21) {
                packetContent[i] = totalWorkingTime[i - 17];
            } else if (i < 25) {
                packetContent[i] = workingTime[i - 21];
            } else if (i < 26) {
                packetContent[i] = connectionState;
            } else if (i < 30) {
                packetContent[i] = sendFlow[i - 26];
            } else if (i < 34) {
                packetContent[i] = receiveFlow[i - 30];
            } else if (i < 38) {
                packetContent[i] = protocolVersion[i - 34];
            }
        }

    }

    /**
     * 38 is written as its two length bytes in reverse order.
     */
    @Override
    public void setPacketLength() {
//数据域数据个数
        byte[] b = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = b[1];
        packetLength[1] = b[0];
    }
}
