/*
 * Builds the 16-byte reply to a camera parameter query/set (frame type 0x05, packet type 0xC9).
 * Eight single-byte settings at offsets 0–7 are followed by eight reserve bytes.
 */
package com.syraria.hunanI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 *  摄像头参数查询和设置回复
 */
public class HNPictureControlResponseData  extends  HuNanGuoWangBase{
    /**
     * commandStatus, requestSetFlag and requestFlag have no initializer, so they go out as 0
     * unless the caller sets them. The image settings below default to 0x00 explicitly.
     */
    public byte commandStatus;           // 执行状态
    public byte requestSetFlag;        //请求内容标记  00:摄像头控制参数信息  01：带内容头的（带有YUVY 等信息）
    public byte requestFlag;         // 请求标记    00:满足最优效果拍照  01：按指定效果拍照
    public byte colorSelect = (byte) 0x00;          // 彩色/黑白 选择   00:彩色  01：黑白
    public byte resolution = (byte) 0x00;              //分辨率         00:1600*1200 01：1280*720 02：800*600 03：640*480 04：320*240
    public byte luminance =(byte) 0x00;                   //亮度
    public byte contrast = (byte) 0x00;               //对比度
    public byte saturation =(byte) 0x00;              //饱和度
    public byte[] reserve1= new byte[8];    //预留

    @Override
    protected void setPacketContent() {
        // Size is 8 setting bytes plus the 8-byte reserve1. The reserve loop follows
        // reserve1.length, so that array must stay at eight bytes to fit the fixed body.
        packetContent = new byte[16];
        packetContent[0] = commandStatus;
        packetContent[1] = requestSetFlag;
        packetContent[2] = requestFlag;
        packetContent[3] = colorSelect;
        packetContent[4] = resolution;
        packetContent[5] = luminance;
        packetContent[6] = contrast;
        packetContent[7] = saturation;
        for (int i=0;i<reserve1.length;i++){
            packetContent[i+8] = reserve1[i];
        }
    }

    @Override
    public void setFrameType() {
        frameType = (byte) 0x05;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xC9;
    }

    /**
     * Called after setPacketContent. The body length 16 goes through getByteMessageLen, and its
     * two bytes are stored swapped.
     */
    @Override
    public void setPacketLength() {
        byte[] datalen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = datalen[1];
        packetLength[1] = datalen[0];
    }

    @Override
    public void setFrameNo(byte frameNo) {
        this.frameNo = frameNo;
    }


}
