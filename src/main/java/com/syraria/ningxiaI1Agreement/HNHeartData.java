/*
 * Builds the heartbeat payload, packet type 0xe6 in frame type 0x07, which is only the current
 * clock reading with its bytes reversed. The length hook reads the built content afterward.
 */
package com.syraria.ningxiaI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

/***
 * 心跳包
 * 命令字：0xe6，内容为4字节时间戳
 * 
 * @category 宁夏HNHeartDataI1协议
 */
public class HNHeartData extends HuNanGuoWangBase {
    public byte[] clocktimeStamp = new byte[4];

    @Override
    protected void setPacketContent() {
        // The size comes from the array before the next line replaces it. It is 4 on the first
        // build and the previous stamp's length after that.
        packetContent = new byte[clocktimeStamp.length];
        clocktimeStamp = TimeUtils.getCurretTimeToBytes();
        // Index n takes stamp byte length-1-n, so [a,b,c,d] becomes [d,c,b,a].
        for (int conutNum = 0; conutNum < packetContent.length; conutNum++) {
            packetContent[conutNum] = clocktimeStamp[packetContent.length
                    - conutNum - 1];// 时间戳按字节倒序写入
        }
    }

    @Override
    public void setFrameType() {
        frameType = 0x07;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xe6;
    }

    @Override
    public void setPacketLength() {
        byte[] packetLengthByte = DataCategoryTransformUtils
                .getByteMessageLen(packetContent.length);
        packetLength[0] = packetLengthByte[1];
        packetLength[1] = packetLengthByte[0];
    }

}
