/*
 * Packs a request flag, a command status and a count, followed by three bytes per configuration
 * entry taken from configParameter, so the content length grows with the count.
 */
package com.syraria.shangraoAgreement;

import com.syraria.util.DataCategoryTransformUtils;

public class CqModeParameterSetAgreement extends CqI1Base {
    public byte requestSetFlag = 0;
    public byte commandStatus = -1;
    public byte configTotal = 1;
    public byte[][] configParameter;//配置参数 一共*3

    @Override
    protected void setPacketContent() {
        // The count comes from byteToInt(configTotal), and configParameter needs at least that
        // many rows of three bytes. For example, configTotal 2 gives a 9-byte content with row 1
        // at offsets 6-8.
        int nums = DataCategoryTransformUtils.byteToInt(configTotal);
        packetContent = new byte[3 + 3 * nums];
        packetContent[0] = requestSetFlag;
        packetContent[1] = commandStatus;
        packetContent[2] = configTotal;
        for (int i = 0; i < nums; i++) {
            for (int j = 0; j < 3; j++) {
                packetContent[3 + 3 * i + j] = configParameter[i][j];
            }
        }
    }

    @Override
    public void setFrameType() {
        frameType = 4;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xA7;
    }

    @Override
    public void setPacketLength() {
        byte[] bytesLen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = bytesLen[1];
        packetLength[1] = bytesLen[0];
    }
}
