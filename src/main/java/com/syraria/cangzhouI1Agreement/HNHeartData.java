/*
 * Builds the heartbeat body, the current time as four bytes in reversed order, under frame type
 * 0x07 and packet type 0xE6. setPacketContent must run before setPacketLength.
 */
package com.syraria.cangzhouI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

public class HNHeartData extends HuNanGuoWangBase {
    /**
     * 时间戳（BCD 码）
     */
    public byte[] clocktimeStamp = new byte[4];

    @Override
    protected void setPacketContent() {
        // The body size comes from clocktimeStamp before it is replaced by the clock value. It is
        // 4 on the first call and the previous time array's length on later calls.
        this.packetContent = new byte[clocktimeStamp.length];
        this.clocktimeStamp = TimeUtils.getCurretTimeToBytes();

        for (int i = 0; i < packetContent.length; i++) {
            // Time bytes are read last-to-first, so t0 t1 t2 t3 becomes t3 t2 t1 t0. The time
            // array must be at least as long as the body.
            packetContent[i] = clocktimeStamp[packetContent.length-1-i];

        }

    }

    @Override
    public void setFrameType() {
        this.frameType = (byte) 0X07;
    }

    @Override
    public void setPacketType() {
        this.packetType = (byte) 0XE6;
    }

    @Override
    public void setPacketLength() {
        byte[] len = DataCategoryTransformUtils.getByteMessageLen(this.packetContent.length);
        this.packetLength[0] = len[1];
        this.packetLength[1] = len[0];
    }
}
