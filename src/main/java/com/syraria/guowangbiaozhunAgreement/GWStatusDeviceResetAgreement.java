/*
 * Sends a one-byte body for the 0x04/0xA6 message, holding isRestoration.
 */
package com.syraria.guowangbiaozhunAgreement;

import com.syraria.chengduI1Agreement.CqI1Base;
import com.syraria.util.DataCategoryTransformUtils;

/**
 * 设备自复位协议
 */
public class GWStatusDeviceResetAgreement extends CqI1Base{
    public byte isRestoration=0;

    @Override
    protected void setPacketContent() {
        packetContent=new byte[1];
        packetContent[0]=isRestoration;
    }

    @Override
    public void setFrameType() {
        this.frameType=(byte)0X04;
    }

    @Override
    public void setPacketType() {
        this.packetType=(byte)0XA6;
    }

    @Override
    public void setPacketLength() {
        // The length comes from the built body, so setPacketContent must run first. Here the body
        // is always 1 byte.
        byte[] len = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        this.packetLength[0] =len[1];
        this.packetLength[1] =len[0];
    }
}
