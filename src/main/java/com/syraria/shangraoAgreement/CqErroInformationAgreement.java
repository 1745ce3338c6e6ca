/*
 * Builds a fault report packet with frame type 0x09 and packet type 0xc2. Its content is the
 * current time as four bytes, followed by the caller's faultDesc bytes.
 */
package com.syraria.shangraoAgreement;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

public class CqErroInformationAgreement extends CqI1Base {
    /*4 字节 故障上报时间*/
    public byte[] timeStamp = new byte[4];
    /*n 字节 故障描述字符串*/
    public byte[] faultDesc;

    @Override
    protected void setPacketContent() {
        // The time is refreshed on every build, replacing any value the caller stored, and its
        // four bytes are written in reverse order. faultDesc must be set beforehand; for example,
        // a 10-byte description gives 14 bytes of content.
        timeStamp = TimeUtils.getCurretTimeToBytes();
        packetContent = new byte[faultDesc.length + 4];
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
        packetType = (byte)0xc2;
    }

    @Override
    public void setPacketLength() {
        // Must run after setPacketContent. The length covers the 4 time bytes plus the
        // description, with its two bytes swapped.
        byte[] byteMessageLen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = byteMessageLen[1];
        packetLength[1] = byteMessageLen[0];
    }
}
