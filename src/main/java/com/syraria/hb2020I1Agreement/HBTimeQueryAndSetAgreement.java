/*
 * Sends the command status followed by the current clock time from TimeUtils with its byte order
 * reversed, and sets constant frame and packet types and a length read from the body.
 */
package com.syraria.hb2020I1Agreement;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

public class HBTimeQueryAndSetAgreement extends XinJiangI1Base {
    public byte commandStatus = (byte) 0xFF;
    public byte[] clocktimeStamp = new byte[4];

    @Override
    protected void setPacketContent() {
        // The body is sized from the current clocktimeStamp (4 bytes unless replaced) before that
        // field is overwritten with the current time.
        packetContent = new byte[1 + clocktimeStamp.length];
        packetContent[0] = commandStatus;
        clocktimeStamp = TimeUtils.getCurretTimeToBytes();
        // Time bytes t0..t3 are written after the status as t3, t2, t1, t0.
        for (int i = 0; i < clocktimeStamp.length; i++) {
            packetContent[i + 1] = clocktimeStamp[clocktimeStamp.length-1-i];
        }
    }

    @Override
    public void setFrameType() {
        frameType = 4;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xA1;
    }

    @Override
    public void setPacketLength() {
        byte[] bytes1 = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = bytes1[1];
        packetLength[1] = bytes1[0];
    }
}
