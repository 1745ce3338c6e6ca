/*
 * Builds a two-byte Hunan-protocol body (frame type 0x04, packet type 0xA3): a command status,
 * then a request flag. setPacketLength writes the helper's two length bytes in reverse order.
 */
package com.syraria.hunanI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * @Description CMD = -93, 主动发送的通用应答包结构
 */
public class HNCMARequstHistoryData extends HuNanGuoWangBase {

    //命令状态
    public byte commandStatus = (byte) 0xFF;
    
    //请求标识
    public byte requestType;

    @Override
    protected void setPacketContent() {
        // Offset 0 holds the status (0xFF unless changed), and offset 1 holds the request flag.
        packetContent = new byte[1 + 1];
        packetContent[0] = commandStatus;
        packetContent[1] = requestType;
    }

    @Override
    public void setFrameType() {
        frameType = (byte) 0x04;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xA3;
    }

    @Override
    public void setPacketLength() {
        // The two bytes are swapped. If the helper returns {0x00, 0x02}, packetLength becomes
        // {0x02, 0x00}.
        byte[] data = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        //颠倒
        packetLength[0] = data[1];
        packetLength[1] = data[0];
    }

    @Override
    public void setFrameNo(byte frameNo) {
        // Only delegates to the base class.
        super.setFrameNo(frameNo);
    }
}
