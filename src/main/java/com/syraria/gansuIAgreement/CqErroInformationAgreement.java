/*
 * Builds a fault report (frame type 0x09, packet type 0xC2) holding the current time as 4 bytes
 * followed by the faultDesc bytes. faultDesc must be set before inite(), since the content size is
 * taken from it.
 */
package com.syraria.gansuIAgreement;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

public class CqErroInformationAgreement extends CqI1Base {
    public byte[] timeStamp = new byte[4];//时间戳
    public byte[] faultDesc;

    @Override
    protected void setPacketContent() {
        timeStamp = TimeUtils.getCurretTimeToBytes();
        packetContent = new byte[faultDesc.length + 4];
        // The time bytes are written in reverse of TimeUtils' order. A 5-byte description gives 9
        // content bytes.
        packetContent[0] = timeStamp[3];
        packetContent[1] = timeStamp[2];
        packetContent[2] = timeStamp[1];
        packetContent[3] = timeStamp[0];

        for (int i = 0; i < faultDesc.length; i++) {
            packetContent[i + 4] = faultDesc[i];
        }
    }

    @Override
    public void setFrameType() {
        frameType = 0x09;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xC2;
    }

    @Override
    public void setPacketLength() {
        byte[] bytes = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = bytes[1];
        packetLength[1] = bytes[0];
    }
}
