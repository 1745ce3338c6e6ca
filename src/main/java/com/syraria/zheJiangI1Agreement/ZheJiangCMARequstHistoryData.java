/*
 * Builds the two-byte payload of a history-data request, with the command status at offset 0 and
 * the request type at offset 1. The caller fills both public fields before the content is built,
 * and setPacketLength then encodes the payload length.
 */
package com.syraria.zheJiangI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 类    名：CMARequstHistoryData
 * 说    明：无线信号强度历史数据请求
 */

public class ZheJiangCMARequstHistoryData extends ZheJiangI1Base {

    /*比特 0：0-请求，1-响应*/
    public byte commandStatus=-1;
    //-----------------------------------
    /*1:最近以时刻为准的所有小时结点
      2：所有天结点*/
    public byte requestType;

    /**
     * 功能     setPacketContent 子类
     */
    @Override
    protected void setPacketContent() {
        packetContent=new byte[2];
        // If the caller leaves commandStatus unset, it is -1 and is written as the byte 0xFF.
        packetContent[0]=commandStatus;
        packetContent[1]=requestType;
    }

    /**
     * 功能    setFrameType 子类
     */
    @Override
    public void setFrameType() {
        frameType=4;
    }

    /**
     * 功能    setPacketType 子类
     */
    @Override
    public void setPacketType() {
        packetType=(byte)0xA3;
    }

    /**
     * 功能    setPacketLength 子类
     */
    @Override
    public void setPacketLength() {
        byte[] bytes = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0]=bytes[1];
        packetLength[1]=bytes[0];
    }
}
