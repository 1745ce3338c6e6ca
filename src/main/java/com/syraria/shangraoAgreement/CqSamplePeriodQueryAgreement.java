/*
 * Packs three flag bytes, a request type, a two-byte mainTime and a one-byte heartbeatTime into a
 * 7-byte content.
 */
package com.syraria.shangraoAgreement;

import com.syraria.util.DataCategoryTransformUtils;

public class CqSamplePeriodQueryAgreement extends CqI1Base {
    public byte requestSetFlag = 0;
    public byte commandStatus = -1;
    public byte requestFlag = 0;
    public byte requestType = 1;
    public byte[] mainTime = new byte[2];
    public byte heartbeatTime;

    @Override
    protected void setPacketContent() {
        packetContent = new byte[7];
        packetContent[0] = requestSetFlag;
        packetContent[1] = commandStatus;
        packetContent[2] = requestFlag;
        packetContent[3] = requestType;
        // mainTime is copied in array order to offsets 4-5, so the caller decides its byte order.
        // heartbeatTime follows at offset 6 and is 0 unless assigned.
        packetContent[4] = mainTime[0];
        packetContent[5] = mainTime[1];
        packetContent[6] = heartbeatTime;
    }

    @Override
    public void setFrameType() {
        frameType = 4;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xA3;
    }

    @Override
    public void setPacketLength() {
        byte[] bytesLen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = bytesLen[1];
        packetLength[1] = bytesLen[0];
    }
}
