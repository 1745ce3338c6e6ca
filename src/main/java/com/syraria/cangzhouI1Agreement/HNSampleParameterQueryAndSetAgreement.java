/*
 * Builds a fixed 10-byte body for HuNanGuoWangBase.inite() to frame with this class's type codes.
 * The body holds a status byte, two flag bytes, three two-byte values and a heartbeat byte.
 */
package com.syraria.cangzhouI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

public class HNSampleParameterQueryAndSetAgreement extends HuNanGuoWangBase {
    public byte commandStatus;// 指令状态
    public byte requestType;
    public byte requestFlag;
    public byte[] mainTime = new byte[2];
    public byte[] sampleCount = new byte[2];//采集照片数量
    public byte[] sampleFrequency = new byte[2];//采集频率
    /**
     * Sent as 1 unless the caller sets another value before inite().
     */
    public byte heartbeatTime = 1;

    @Override
    protected void setPacketContent() {
        // Each two-byte field is copied in array order, index 0 first, so callers must fill
        // mainTime, sampleCount and sampleFrequency in the byte order the receiver expects.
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
        frameType = 0x04;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xa4;
    }

    @Override
    public void setPacketLength() {
        byte[] x = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = x[1];
        packetLength[1] = x[0];
    }

    @Override
    public void setFrameNo(byte frameNo) {
        // Keeps the caller's number unchanged instead of advancing it.
        super.frameNo = frameNo;
    }
}
