/*
 * Builds the 10-byte body of a sampling-parameter query/set packet (frame type 0x04, packet type
 * 0xA4). It copies three single-byte flags, three two-byte values and the heartbeat byte in order.
 */
package com.syraria.hunanI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 采样参数查询设置
 */
public class HNSampleParameterQueryAndSetAgreement extends HuNanGuoWangBase {
    public byte commandStatus;                        //命令执行状态  01表示请求信息查询 02表示请求信息设置
    public byte requestType;                          //主时间类型      00：自动上报时间;01：定时拍照时间;02：抓拍时间
    public byte requestFlag;                          // 上报模式 00：自动模式；01：心跳模式；
    /**
     * The two-byte values are copied index 0 first with no reordering, so callers must fill them
     * in the order they should appear in the body.
     */
    public byte[] mainTime = new byte[2];             //主时间 ,按秒
    public byte[] sampleCount = new byte[2];          //采样参数数量
    public byte[] sampleFrequency = new byte[2];      // 采样参数频率 ,按秒
    public byte heartbeatTime = (byte) 0X01;                        // 心跳时间，单位 分钟
    @Override
    protected void setPacketContent() {
        // Layout is status 0, type 1, mode 2, main time 3–4, sample count 5–6, frequency 7–8 and
        // heartbeat 9. Only indexes 0 and 1 of each array are read, so extra bytes in a longer
        // array are ignored.
        packetContent = new byte[10];
        packetContent[0] = commandStatus;
        packetContent[1] = requestType;
        packetContent[2] = requestFlag;
        packetContent[3] = mainTime[0];
        packetContent[4] = mainTime[1];
        packetContent[5] = sampleCount[0];
        packetContent[6] = sampleCount[1];
        packetContent[7] = sampleFrequency[0];
        packetContent[8] = sampleFrequency[1];
        packetContent[9] = heartbeatTime;
    }

    @Override
    public void setFrameType() {
        frameType = (byte) 0x04;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xA4;
    }

    /**
     * Must run after setPacketContent, since it reads packetContent.length. The length bytes are
     * stored in reverse of getByteMessageLen's order.
     */
    @Override
    public void setPacketLength() {
        byte[] datalen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = datalen[1];
        packetLength[1] = datalen[0];
    }

    @Override
    public void setFrameNo(byte frameNo) {
        this.frameNo = frameNo;
    }
}
