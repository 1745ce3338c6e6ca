/*
 * Builds the 14-byte body of a video-playback control response and supplies the frame type, packet
 * type and length. The base class's inite() reads these values when it assembles the frame and
 * computes its checksum.
 */
package com.syraria.hunanI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 消息类型：视频播放控制响应
 */
public class HNVideoControlResponseData extends HuNanGuoWangBase {
    public byte commandStatus;  //命令状态


    public byte channalNo =1;  //逻辑通道号  固定为1

    public byte presettingNo =-1;  //预置位编号
    public byte videoFormat = 4;  //回传的视频格式  1-CIF  2-QCIF  3-D1  4-720p 5-1080p
    public byte[] videoTime=new byte[2]; //回传固定的视频时间 单位秒
    public byte[] reserve1=new byte[8];






    @Override
    protected void setPacketContent() {
        // Size 14 is bytes 0-5 for the single fields and the two time bytes, plus the 8 reserve
        // bytes at offsets 6-13; a new field needs a larger array.
        packetContent = new byte[14];
        packetContent[0] =commandStatus;
        packetContent[1] =channalNo;
        packetContent[2] =presettingNo;
        packetContent[3] =videoFormat;
        packetContent[4] =videoTime[0];
        packetContent[5] =videoTime[1];

        for (int i = 0; i < reserve1.length; i++) {
            packetContent[i + 6] = reserve1[i];
        }

    }

    @Override
    public void setFrameType() {
        frameType =  0x5;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xD5;
    }

    @Override
    public void setPacketLength() {
        // The helper's two bytes are stored in reverse order, index 1 first and then index 0.
        byte[] packetLengths = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = packetLengths[1];
        packetLength[1] = packetLengths[0];
    }

    @Override
    public void setFrameNo(byte frameNo) {
        // Stores the given number as is, while the base version ignores its argument and
        // increments the counter.
        this.frameNo=frameNo;
    }
}
