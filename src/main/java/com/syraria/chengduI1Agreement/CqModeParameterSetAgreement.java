/*
 * Builds a working-mode parameter setting frame (type 0x04/0xA7). The content is a request flag, a
 * command status and a configuration count, followed by that many 3-byte parameter entries taken
 * from configParameter.
 */
package com.syraria.chengduI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 工作模式参数设置
 */

public class CqModeParameterSetAgreement extends CqI1Base {
    public byte requestSetFlag = 0x00;
    public byte commandStatus = (byte) 0xFF;
    /**
     * 配置总数,n
     */
    public byte configTotal = 0x01;

    public byte[][] configParameter;

    @Override
    public void setFrameType() {
        frameType = 0x04;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xA7;
    }

    @Override
    protected void setPacketContent() {

        // The entry count comes from configTotal through byteToInt. configParameter must hold at
        // least that many rows of at least three bytes each.
        int length = DataCategoryTransformUtils.byteToInt(configTotal);
        // A count of 2 gives 3 * 2 + 3 = 9 bytes, with entries at 3-5 and 6-8.
        packetContent = new byte[3 * length + 3];

        packetContent[0] = requestSetFlag;
        packetContent[1] = commandStatus;
        packetContent[2] = configTotal;

        for (int i = 0; i < length; i++) {
            for (int j = 0; j < 3; j++) {
                packetContent[3 + i * 3 + j] = configParameter[i][j];
            }
        }
    }

    @Override
    public void setPacketLength() {
        byte[] b = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = b[1];
        packetLength[1] = b[0];
    }
}
