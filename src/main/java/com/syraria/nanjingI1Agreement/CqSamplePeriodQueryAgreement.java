/*
 * Builds the 7-byte body of a sample-period query or set message (frame 0x4, packet 0xA3), writing
 * its fields in a fixed order.
 */
package com.syraria.nanjingI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

public class CqSamplePeriodQueryAgreement extends CqI1Base {

    //0-查询，1-设置
    public byte requestSetFlag = 0;
    //预留
    public byte commandStatus = -1;
    //预留
    public byte requestFlag = 0;
    //请求类型
    public byte requestType = (byte)0xB4;
    //主用数据中心传输时间间隔
    public byte[] mainTime = new byte[2];
    //心跳时间间隔
    public byte heartbeatTime;

    @Override
    protected void setPacketContent() {
        // Layout: [0] set flag, [1] status (default -1, sent as 0xFF), [2] reserved flag, [3]
        // request type 0xB4, [4..5] mainTime in array order, [6] heartbeat interval.
        packetContent = new byte[7];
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
        frameType = 0x4;
    }

    @Override
    public void setPacketType() {
        packetType = (byte)0xA3;
    }

    @Override
    public void setPacketLength() {
        // Needs the body built first; the helper's length bytes are stored swapped.
        byte[] tempPacketLen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);

		packetLength[0] = tempPacketLen[1];
		packetLength[1] = tempPacketLen[0];
    }

}
