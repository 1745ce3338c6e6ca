/*
 * Packs a fixed nine-byte timetable body of command status, set flag, channel number and three
 * two-byte groups from groupData, with constant frame and packet types and a length derived from
 * the body, so setPacketContent must come first.
 */
package com.syraria.hb2020I1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

import java.io.Serializable;

/**
 * 描述:定时器的设置命令数据协议
 */

public class HB2020I1TimetableSetAgreement extends XinJiangI1Base implements Serializable {
    /**
     * 命令状态
     * 0xFF请求设置数据
     */
    public byte commandStatus = (byte) 0xFF;
    /**
     * 请求设置标志
     * 0x00设置
     */
    public byte requestSetFlag = 0x00;
    /**
     * 通道号
     */
    public byte channelNo = 0x01;
    public byte[][] groupData;


    @Override
    protected void setPacketContent() {
        packetContent = new byte[9];
        packetContent[0] = commandStatus;
        packetContent[1] = requestSetFlag;
        packetContent[2] = channelNo;
        // Group i byte j goes to offset 3+2i+j, so the last pair (i=2) fills offsets 7 and 8, the
        // end of the body. groupData must hold at least three rows of two bytes.
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 2; j++) {
                packetContent[3+2*i+j] = groupData[i][j];
            }
        }
    }

    @Override
    public void setFrameType() {
        frameType = 8;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xED;
    }

    @Override
    public void setPacketLength() {
        byte[] bytes1 = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = bytes1[1];
        packetLength[1] = bytes1[0];
    }

    public static final String HB2020I1TimetableSetAgreementKey="HB2020I1TimetableSetAgreementKey";
}
