/*
 * Builds the heartbeat body, which holds only the current time as four bytes in reversed order,
 * tagged frame type 0x09 and packet type 0xE6.
 */
package com.syraria.hb2020I1Agreement;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

/**
 * Description :心跳包数据信息
 * PackageName : com.syraria.hb2020I1Agreement
 */
public class XinJiangHeartData extends XinJiangI1Base{

    //当前的时间戳  32位无符号 GB/T 33590.2-2017 中的 UTC 时间，自 1970年1月1日0时0分0秒起的累计秒数
    public byte[] clocktimeStamp = new byte[4];


    /*
    * 设置包体数据内容
    * */
    @Override
    protected void setPacketContent() {
        // Sized from the field's initial four-byte array before the field is replaced by the
        // fetched time, so the body stays four bytes long.
        packetContent = new byte[clocktimeStamp.length ];
        //需要获取实时的时间数
        clocktimeStamp = TimeUtils.getCurretTimeToBytes();
        //字节序应该反转过来
        for (int i = 0; i < packetContent.length; i++) {
            // Reads the fetched array from its end, so that array must hold at least four bytes;
            // {b0,b1,b2,b3} becomes b3,b2,b1,b0.
            packetContent[i] = clocktimeStamp[packetContent.length - 1 - i];
        }
    }

    /*
     * 设置帧类型
     * */
    @Override
    public void setFrameType() {
        frameType = 0x09;
    }

    /*
     * 设置包类型
     * */
    @Override
    public void setPacketType() {
        packetType = (byte) 0xE6;
    }

    @Override
    public void setPacketLength() {
        byte[] byteMessageLen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = byteMessageLen[1];
        packetLength[1] = byteMessageLen[0];
    }
}
