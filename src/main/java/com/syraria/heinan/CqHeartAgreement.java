/*
 * Builds a heartbeat packet whose content is only the current time as four bytes, with frame type
 * 0x09 and packet type 0xE6. The length hook swaps the helper's two bytes and reads packetContent,
 * so it reflects the content last built.
 */
package com.syraria.heinan;

import com.syraria.shangraoAgreement.CqI1Base;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

// 心跳包
public class CqHeartAgreement extends CqI1Base {

    public byte[] clocktimeStamp;// 时间戳

    public static long CurrentWorkTime = 0;// 当前工作时长

    public CqHeartAgreement() {
        clocktimeStamp = new byte[4];// 时间戳
    }

    @Override
    public void setFrameType() {
        frameType = 0x09;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xE6;
    }

    @Override
    public void setPacketLength() {
        byte[] packetLengthBytes = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = packetLengthBytes[1];
        packetLength[1] = packetLengthBytes[0];
    }

    @Override
    protected void setPacketContent() {
        packetContent = new byte[4];

        clocktimeStamp = TimeUtils.getCurretTimeToBytes();
        // Writes the timestamp bytes in the reverse of the order the helper returns them.
        packetContent[0] = clocktimeStamp[3];
        packetContent[1] = clocktimeStamp[2];
        packetContent[2] = clocktimeStamp[1];
        packetContent[3] = clocktimeStamp[0];
    }
}
