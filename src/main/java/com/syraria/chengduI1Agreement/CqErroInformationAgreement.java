/*
 * Builds a fault information frame (type 0x09/0xC2). The content is a 4-byte current timestamp
 * followed by the fault description bytes.
 */
package com.syraria.chengduI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

/**
 * 故障信息
 */

public class CqErroInformationAgreement extends CqI1Base {
    public byte[] timeStamp = new byte[4];
    public byte[] faultDesc;

    @Override
    public void setFrameType() {
        frameType = 0x09;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xC2;
    }

    @Override
    protected void setPacketContent() {
        // The timestamp is taken fresh each time the content is built, which overwrites any value
        // already in timeStamp.
        timeStamp = TimeUtils.getCurretTimeToBytes();
        // faultDesc must be set before inite. A 10-byte description gives 14 content bytes.
        packetContent = new byte[4 + faultDesc.length];
        // The timestamp bytes are copied in reverse order.
        packetContent[0] = timeStamp[3];
        packetContent[1] = timeStamp[2];
        packetContent[2] = timeStamp[1];
        packetContent[3] = timeStamp[0];

        for (int i = 0; i < faultDesc.length; i++) {
            packetContent[i + 4] = faultDesc[i];
        }
    }

    @Override
    public void setPacketLength() {
        byte[] b = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = b[1];
        packetLength[1] = b[0];
    }
}
