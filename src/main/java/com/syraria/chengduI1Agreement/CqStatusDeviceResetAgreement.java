/*
 * Builds a one-byte body holding the restoration flag, sent as packet type 0xA6 under frame type
 * 0x04; the flag defaults to 0.
 */
package com.syraria.chengduI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

public class CqStatusDeviceResetAgreement extends CqI1Base {


    /**
     * 是否还原标记
     */
    public byte isRestoration;

    public CqStatusDeviceResetAgreement(){
        isRestoration = 0x00;
    }

    @Override
    protected void setPacketContent() {
        packetContent = new byte[1];
        packetContent[0] = this.isRestoration;
    }

    @Override
    public void setFrameType() {
        this.frameType = 0x04;
    }

    @Override
    public void setPacketType() {
        this.packetType = (byte) 0xA6;
    }

    @Override
    public void setPacketLength() {
        // The returned length bytes are stored swapped, as in the other packets here.
        byte[] temp = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        this.packetLength[0] = temp[1];
        this.packetLength[1] = temp[0];
    }
}
