/*
 * Builds a heartbeat packet on top of CqI1Base: the content is the four bytes from
 * TimeUtils.getCurretTimeToBytesJian8 in reverse order, with frameType 9 and packetType -26.
 */
package com.syraria.heinan.workstatus;

import com.syraria.shangraoAgreement.CqI1Base;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

/**
 * 心跳包 构建类
 */

public class HeiNanHeartAgreement extends CqI1Base {
    public byte[] clocktimeStamp = new byte[4];
    public static long CurrentWorkTime = 0L;

    @Override
    protected void setPacketContent() {
        packetContent = new byte[4];
        // Each call replaces the public clocktimeStamp, so it always holds the bytes of the latest
        // build.
        clocktimeStamp = TimeUtils.getCurretTimeToBytesJian8();
        // Reversing order: a stamp of [b0,b1,b2,b3] becomes content [b3,b2,b1,b0].
        packetContent[0] = clocktimeStamp[3];
        packetContent[1] = clocktimeStamp[2];
        packetContent[2] = clocktimeStamp[1];
        packetContent[3] = clocktimeStamp[0];

    }

    @Override
    public void setFrameType() {
        frameType = 9;
    }

    @Override
    public void setPacketType() {
        packetType = -26;
    }

    @Override
    public void setPacketLength() {
        // Reads packetContent.length, so setPacketContent must run first; the two length bytes are
        // stored swapped.
        byte[] byte_messageLen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = byte_messageLen[1];
        packetLength[1] = byte_messageLen[0];
    }
}
