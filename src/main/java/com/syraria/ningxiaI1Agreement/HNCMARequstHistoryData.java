/*
 * Builds the two-byte body of a history data request, with the command status first and the
 * request type second, and sets frame type 0x04 and packet type 0xA3 for the HuNanGuoWangBase
 * frame.
 */
package com.syraria.ningxiaI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 历史数据请求
 */
public class HNCMARequstHistoryData
        extends HuNanGuoWangBase {
    /**
     * Defaults to 0xff unless the caller sets it.
     */
    public byte commandStatus = (byte) 0xff;
    public byte requestType;

    @Override
    protected void setPacketContent() {
        packetContent = new byte[2];
        packetContent[0] = commandStatus;
        packetContent[1] = requestType;
    }

    @Override
    public void setFrameType() {
        frameType = 0x04;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xa3;
    }

    @Override
    public void setPacketLength() {
        // Reads packetContent.length, so setPacketContent must run first; the two bytes from
        // getByteMessageLen are stored in reverse order.
        byte[] length = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = length[1];
        packetLength[1] = length[0];
    }

    @Override
    public void setFrameNo(byte frameNo) {
        super.setFrameNo(frameNo);
    }

}
