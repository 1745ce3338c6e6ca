/*
 * Builds the four-byte request that comes before an image upload: channel, preset value and the
 * packet count split into high and low bytes, with frame type 8 and packet type -76.
 */
package com.syraria.hebeiWBFB;

import com.syraria.util.DataCategoryTransformUtils;

public class CqRequestUploadPictureAgreement extends CqI1Base{

    public byte chanalCode ; //通道码
    public byte yuzhiCode;  //预值码
    public byte baoshuHigh;  //包数高
    public byte baoshuLaw;  //包数低

    @Override
    protected void setPacketContent() {
        // Callers must split the packet count themselves, since nothing here derives baoshuHigh or
        // baoshuLaw.
        packetContent = new byte[4];
        packetContent[0] = chanalCode;
        packetContent[1] = yuzhiCode;
        packetContent[2] = baoshuHigh;
        packetContent[3] = baoshuLaw;
    }



    @Override
    public void setFrameType() {
       this.frameType = 8;
    }

    @Override
    public void setPacketType() {
        this.packetType = -76;
    }

    @Override
    public void setPacketLength() {
        byte[] bytes = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = bytes[1];
        packetLength[1] = bytes[0];
    }
}
