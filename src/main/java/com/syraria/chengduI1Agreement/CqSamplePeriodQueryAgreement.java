/*
 * Builds the body of a sample period query or setting, packet type 0xA3: flag and status bytes, a
 * two-byte main time and a one-byte heartbeat time. The constructor defaults commandStatus to 0xFF
 * and requestType to 1, so a caller that changes nothing sends those values.
 */
package com.syraria.chengduI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

public class CqSamplePeriodQueryAgreement extends CqI1Base {

    /**
     * 请求设置标志(0读取；1设置)
     */
    public byte requestSetFlag;

    /**
     * 命令状态无符号数标识 0正常 1停机
     */
    public byte commandStatus;
    /**
     * 请求类型(0：读取)
     */
    public byte requestFlag;

    public byte requestType;

    /**
     * 主时间(无符号数,高字节在前,单位:min)
     */
    public byte[] mainTime;
    /**
     * 心跳时间(无符号数,单位:min)
     */
    public byte heartbeatTime;

    public CqSamplePeriodQueryAgreement(){

        requestSetFlag = 0x00;
        commandStatus = (byte)0xFF;
        requestFlag = 0x00;
        requestType = 0x01;
        mainTime = new byte[2];
        heartbeatTime = 0x00;
    }

    @Override
    protected void setPacketContent() {
        // Fields go into indices 0 to 6 in the order set flag, status, request flag, request type,
        // main time high and low, heartbeat.
        packetContent = new byte[8];
        packetContent[0] = requestSetFlag;
        packetContent[1] = commandStatus;
        packetContent[2] = requestFlag;
        packetContent[3] = this.requestType;
        packetContent[4] = this.mainTime[0];
        packetContent[5] = this.mainTime[1];
        packetContent[6] = heartbeatTime;
    }

    @Override
    public void setFrameType() {
        this.frameType = 0x04;
    }

    @Override
    public void setPacketType() {
        this.packetType = (byte) 0xA3;
    }

    @Override
    public void setPacketLength() {
        // Same swapped copy of the two length bytes as the other packets here.
        byte[] temp = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        this.packetLength[0] = temp[1];
        this.packetLength[1] = temp[0];
    }
}
