/*
 * Builds the nine-byte payload of the GPS timed-upload switch command: the status byte followed by
 * eight reserved bytes copied from revese. The copy loop is fixed at 8, matching the array's
 * declared length.
 */
package com.syraria.zheJiangI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 类    名：GpsOpenAndCloseAgreement
 * 说    明：Gps定时上传的开关
 */

public class ZheJiangGpsOpenAndCloseAgreement extends ZheJiangI1Base{

    /*比特 0：0-请求，1-响应*/
    public byte commandStatus=-1;
    /*0*/
    public byte[] revese=new byte[8];

    /**
     * 功能     setPacketContent 子类
     */
    @Override
    protected void setPacketContent() {
        packetContent=new byte[9];
        // Unless the caller sets it, commandStatus is -1 and is sent as 0xFF.
        packetContent[0]=commandStatus;

        for (int i = 0; i < 8; i++) {
            packetContent[i+1]=revese[i];
        }
    }

    /**
     * 功能     setFrameType 子类
     */
    @Override
    public void setFrameType() {
        frameType=4;
    }

    /**
     * 功能     setPacketType 子类
     */
    @Override
    public void setPacketType() {
        // (byte)0xB9 holds -71.
        packetType=(byte) 0xB9;
    }

    /**
     * 功能     setPacketLength 子类
     */
    @Override
    public void setPacketLength() {
        byte[] bytes = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0]=bytes[1];
        packetLength[1]=bytes[0];
    }
}
