/*
 * Builds a fault-report packet with frame type 0x09 and packet type 0xE9. Its content is a
 * four-byte current timestamp followed by the caller-supplied fault description bytes. As in the
 * other packets, the length hook swaps the helper's two bytes.
 */
package com.syraria.heinan;

import com.syraria.shangraoAgreement.CqI1Base;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

// 故障信息包文
public class ErrorInfoBaoWen extends CqI1Base {

    public byte[] timeStamp;// 时间戳

    /**
     * Must be set before setPacketContent runs. Its bytes are appended unchanged after the
     * timestamp, so a 10-byte description gives 14 bytes of content.
     */
    public byte[] faultDesc;

    public ErrorInfoBaoWen() {
        timeStamp = new byte[4]; // 时间戳
    }

    @Override
    public void setFrameType() {
        frameType = 0x09;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xE9;
    }

    @Override
    public void setPacketLength() {
        byte[] packetLengthBytes = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = packetLengthBytes[1];
        packetLength[1] = packetLengthBytes[0];
    }

    @Override
    protected void setPacketContent() {
        timeStamp = TimeUtils.getCurretTimeToBytes();
        packetContent = new byte[4 + faultDesc.length];
        // Timestamp bytes go out reversed relative to the helper's order.
        packetContent[0] = timeStamp[3];
        packetContent[1] = timeStamp[2];
        packetContent[2] = timeStamp[1];
        packetContent[3] = timeStamp[0];

        for (int i = 0; i < faultDesc.length; i++) {
            packetContent[4 + i] = faultDesc[i];
        }
    }

}
