/*
 * Builds the 8-byte body of a data-center info query or set message (frame 0x4, packet 0xA4). It
 * holds two flag bytes, then the four IP bytes and two port bytes, copied exactly as the caller
 * stored them with no reordering.
 */
package com.syraria.nanjingI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 查询数据中心信息
 */
public class CqSWJInfoQueryAgreement extends CqI1Base {

    //0-查询，1-设置
    public byte requestSetFlag = 0;
    //预留
    public byte requestFlag = 0;
    //IP地址
    public byte[] iPAddress = new byte[4];
    //端口
    public byte[] port = new byte[2];

    @Override
    protected void setPacketContent() {
        // Layout: [0] set flag, [1] reserved flag, [2..5] IP, [6..7] port.
        packetContent = new byte[8];
        packetContent[0] = requestSetFlag;
        packetContent[1] = requestFlag;
        packetContent[2] = iPAddress[0];
        packetContent[3] = iPAddress[1];
        packetContent[4] = iPAddress[2];
        packetContent[5] = iPAddress[3];
        packetContent[6] = port[0];
        packetContent[7] = port[1];
    }

    @Override
    public void setFrameType() {
        frameType = 0x4;
    }

    @Override
    public void setPacketType() {
        packetType = (byte)0xA4;
    }

    @Override
    public void setPacketLength() {
        // Reads packetContent.length, so setPacketContent must have run. The helper's two bytes
        // are written in swapped order.
        byte[] tempPacketLen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);

		packetLength[0] = tempPacketLen[1];
		packetLength[1] = tempPacketLen[0];
    }

}
