/*
 * Builds the heartbeat payload, which holds only the current time. The time is fetched fresh on
 * each build and written in reverse byte order.
 */
package com.syraria.zheJiangI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

/**
 * 类    名：HeartData
 * 说    明：心跳数据
 */

public class ZheJiangHeartData extends ZheJiangI1Base {

    public byte[] clocktimeStamp=new byte[4];

    /**
     * 功能     setPacketContent 子类
     */
    @Override
    protected void setPacketContent()
    {
        // The buffer is sized from clocktimeStamp before that field is replaced below, so its
        // current length (4 by default) decides how many time bytes are sent.
        packetContent=new byte[clocktimeStamp.length];

        /*设置  就使用当前的时间*/
        clocktimeStamp= TimeUtils.getCurretTimeToBytes();

        for (int i = 0; i <packetContent.length; i++) {

            // With 4 bytes, clocktimeStamp[3] goes to offset 0 and clocktimeStamp[0] goes to
            // offset 3.
            packetContent[i]=clocktimeStamp[packetContent.length-1-i];
        }
    }

    /**
     * 功能     setFrameType 子类
     */
    @Override
    public void setFrameType() {
        frameType=7;
    }

    /**
     * 功能     setPacketType 子类
     */
    @Override
    public void setPacketType() {
        packetType=(byte)0xE6;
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
