/*
 * Builds an eight-byte query or set frame for the sampling period, with frame type 4 and packet
 * type -93.
 */
package com.syraria.hebeiWBFB;

import com.syraria.util.DataCategoryTransformUtils;

public class CqSamplePeriodQueryAgreement extends CqI1Base{
    public byte requestSetFlag = 0; //请求标识
    public byte commandStatus = -1;
    public byte requestFlag = 0; //查询标识
    public byte requestType = 1; //查询类型
    /**
     * mainTime must have at least two elements, and heartbeatTime is 0 unless set.
     */
    public byte[] mainTime = new byte[2]; //主控时钟
    public byte heartbeatTime; //心跳时间


    @Override
    protected void setPacketContent() {
        // Only offsets 0-6 are assigned, so offset 7 keeps the default of 0 yet still counts in
        // the length and CRC.
        packetContent = new byte[8];
        packetContent[0] = requestSetFlag;
        packetContent[1] = commandStatus;
        packetContent[2] = requestFlag;
        packetContent[3] = requestType;
        packetContent[4] = mainTime[0];
        packetContent[5] = mainTime[1];
        packetContent[6] = heartbeatTime;
    }

    @Override
    public void setFrameType() {
       this.frameType = 4;
    }

    @Override
    public void setPacketType() {
        this.packetType = -93;
    }

    @Override
    public void setPacketLength() {
        byte[] bytes = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = bytes[1];
        packetLength[1] = bytes[0];
    }
}
