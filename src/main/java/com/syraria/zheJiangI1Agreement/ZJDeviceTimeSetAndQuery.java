/*
 * Builds the payload of a clock set-or-query frame: a status byte followed by the current time,
 * which TimeUtils supplies fresh on every build. setPacketContent must run before setPacketLength,
 * because the length is read from the array it creates.
 */
package com.syraria.zheJiangI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

/**
 * 类    名：DeviceTimeSetAndQuery
 * 说    明：设备时钟设置与查询类
 */

public class ZJDeviceTimeSetAndQuery extends ZheJiangI1Base {

    /*比特 0：0-请求，1-响应*/
    public byte commandStatus;
    public byte[] clocktimeStamp=new byte[4];


    /**
     * 功能    设置PacketContent 子类
     */
    @Override
    protected void setPacketContent() {
        packetContent=new byte[5];
        packetContent[0]=commandStatus;
        /*设置  就使用当前的时间*/
        clocktimeStamp= TimeUtils.getCurretTimeToBytes();

        for (int i = 0; i < 4; i++) {

            // Copies the time bytes in reverse order into offsets 1-4, so the last byte TimeUtils
            // returns lands at offset 1.
            packetContent[i+1]=clocktimeStamp[clocktimeStamp.length-1-i];
        }
    }

    /**
     * 功能     设置FrameType 子类
     */
    @Override
    public void setFrameType() {
        frameType=4;
    }

    /**
     * 功能     设置PacketType 子类
     */
    @Override
    public void setPacketType() {
        packetType=(byte)0xA1;
    }

    /**
     * 功能    设置PacketLength 子类
     */
    @Override
    public void setPacketLength() {
        byte[] bytes = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        // Swaps the two bytes from getByteMessageLen, so packetLength holds them in reverse of the
        // returned order; here the encoded value is 5.
        packetLength[0]=bytes[1];
        packetLength[1]=bytes[0];
    }
}
