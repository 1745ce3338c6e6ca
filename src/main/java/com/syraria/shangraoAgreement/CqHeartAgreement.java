/*
 * Packs a 38-byte status report from fixed-width fields, reversing the clock timestamp bytes and
 * copying the rest in order. Before packing, it sets the floating-charge byte from the global
 * voltage status.
 */
package com.syraria.shangraoAgreement;

import com.syraria.global.Constant;
import com.syraria.util.DataCategoryTransformUtils;

public class CqHeartAgreement extends CqI1Base {
    /**
     * Copied into the content in reverse, so clocktimeStamp[3] becomes content byte 0 and
     * clocktimeStamp[0] becomes byte 3.
     */
    public byte[] clocktimeStamp = new byte[4];
    public byte[] batteryVoltage = new byte[4];
    public byte[] operationTemperature = new byte[4];
    public byte[] batteryCapacity = new byte[4];
    public byte floatingCharge = 1;
    public byte[] totalWorkingTime = new byte[4];
    public byte[] workingTime = new byte[4];
    public byte connectionState = 0;
    public byte[] sendFlow = new byte[4];
    public byte[] receiveFlow = new byte[4];
    public byte[] protocolVersion = new byte[4];
    public static long CurrentWorkTime;

    @Override
    protected void setPacketContent() {
        packetContent = new byte[38];
        // A VoltageStatus of 1 or 0 is copied; any other value leaves floatingCharge as it was,
        // initially 1.
        if (Constant.VoltageStatus == 1) {
            floatingCharge = 1;
        } else if (Constant.VoltageStatus == 0) {
            floatingCharge = 0;
        }
        // Offsets are 0-3 timestamp, 4-7 voltage, 8-11 temperature, 12-15 capacity, 16 floating
        // charge, 17-20 total working time, 21-24 working time, 25 connection state, 26-29 send
        // flow, 30-33 receive flow and 34-37 protocol version. Each branch subtracts its start
        // offset, so i=22 reads workingTime[1].
        for (int i = 0; i < packetContent.length; i++) {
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

    @Override
    public void setFrameType() {
        frameType = 9;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xC1;
    }

    @Override
    public void setPacketLength() {
        byte[] bytesLen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = bytesLen[1];
        packetLength[1] = bytesLen[0];
    }
}
