/*
 * Packs four single bytes as the content, in the order chanalCode, yuzhiCode, baoshuHigh and
 * baoshuLaw. None has an initializer, so an unassigned field is sent as 0.
 */
package com.syraria.shangraoAgreement;

import com.syraria.util.DataCategoryTransformUtils;

public class CqRequestUploadPictureAgreement extends CqI1Base {
    public byte chanalCode;
    public byte yuzhiCode;
    public byte baoshuHigh;
    public byte baoshuLaw;

    @Override
    protected void setPacketContent() {
        packetContent = new byte[4];
        packetContent[0] = chanalCode;
        packetContent[1] = yuzhiCode;
        packetContent[2] = baoshuHigh;
        packetContent[3] = baoshuLaw;
    }

    @Override
    public void setFrameType() {
        frameType = 8;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xB4;
    }

    @Override
    public void setPacketLength() {
        // The content is always 4 bytes here, so the length pair encodes 4 in swapped
        // getByteMessageLen order.
        byte[] bytesLen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = bytesLen[1];
        packetLength[1] = bytesLen[0];
    }
}
