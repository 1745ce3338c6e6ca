/*
 * Builds the 4-byte heartbeat body (frame type 0x07, packet type 0xE6) from the current clock
 * time, written byte for byte in reverse.
 */
package com.syraria.hunanI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

/**
 * GPS心跳包
 */
public class HNHeartData extends HuNanGuoWangBase {
    public byte[] clocktimeStamp = new byte[4];  //时钟时间戳

    @Override
    protected void setPacketContent() {
        // Sized from clocktimeStamp before that field is replaced, so the body is 4 bytes. The
        // loop then indexes the new array with that length, which needs getCurretTimeToBytes to
        // return at least four bytes.
        packetContent = new byte[clocktimeStamp.length];
        // 	时间戳（4 bytes）“真实” 的UTC 时间值(高位在前) 距离1970 年 1 月 1 日 0 时 0 分 0 秒 0 毫秒的秒数
        clocktimeStamp = TimeUtils.getCurretTimeToBytes();
        for (int i = 0; i < packetContent.length; i++) {
            // Source bytes {a,b,c,d} become d,c,b,a.
            packetContent[i] = clocktimeStamp[packetContent.length - i - 1];
        }
    }

    @Override
    public void setFrameType() {
        frameType = (byte) 0x07;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xE6;
    }

    @Override
    public void setPacketLength() {
        byte[] datalen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = datalen[1];
        packetLength[1] = datalen[0];
    }
}
