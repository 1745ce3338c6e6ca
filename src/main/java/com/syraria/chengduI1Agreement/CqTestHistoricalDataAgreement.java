/*
 * Builds a two-byte body for packet type 0xA2, a command status byte then a request type byte. The
 * constructor defaults them to 0xFF and 1, so an untouched object sends exactly those two bytes.
 */
package com.syraria.chengduI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

public class CqTestHistoricalDataAgreement extends CqI1Base {

    /**
     * 命令状态
     */
    public byte commandStatus;
    public byte requestType;

    public CqTestHistoricalDataAgreement(){
        commandStatus = (byte) 0xFF;
        requestType = 0x01;
    }

    @Override
    protected void setPacketContent() {
        packetContent = new byte[2];
        packetContent[0] = this.commandStatus;
        packetContent[1] = this.requestType;
    }

    @Override
    public void setFrameType() {
        this.frameType = 0x04;
    }

    @Override
    public void setPacketType() {
        this.packetType = (byte) 0xA2;
    }

    @Override
    public void setPacketLength() {
        byte[] temp = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        this.packetLength[0] = temp[1];
        this.packetLength[1] = temp[0];
    }
}
