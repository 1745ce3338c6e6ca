/*
 * Builds the one-byte reply to a manual capture command, holding only commandStatus, under frame
 * type 0x08 and packet type 0xEE; setFrameNo assigns the given number directly.
 */
package com.syraria.hb2020I1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * Description :手动触发回复报文
 * PackageName : com.syraria.hb2020I1Agreement
 */
public class XinJiangTakePictureManuallyResponseData extends XinJiangI1Base{

    /**
     * Stays 0 unless the caller sets it before inite.
     */
    public byte commandStatus;

    @Override
    protected void setPacketContent() {
        packetContent = new byte[1];
        packetContent[0] = commandStatus;
    }

    @Override
    public void setFrameType() {
        frameType = 0x08;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xee;
    }
    @Override
    public void setPacketLength() {
        byte[] byteMessageLen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = byteMessageLen[1];
        packetLength[1] = byteMessageLen[0];
    }
    @Override
    public void setFrameNo(byte frameNo) {
        this.frameNo = frameNo;
    }
}
