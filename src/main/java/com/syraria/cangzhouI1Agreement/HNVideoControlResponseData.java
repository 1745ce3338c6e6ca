/*
 * Builds a 14-byte body for HuNanGuoWangBase to frame with this class's type codes. It holds a
 * status byte, the channel, the preset, the video format, a two-byte duration and eight reserved
 * bytes.
 */
package com.syraria.cangzhouI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

public class HNVideoControlResponseData extends HuNanGuoWangBase {
    public byte commandStatus;// 指令状态
    public byte channalNo;//摄像机通道号
    public byte presettingNo;//预置位
    public byte videoFormat;//视频格式
    public byte[] videoTime = new byte[2];//视频时长
    public byte[] reserve1 = new byte[8];//保留字

    /**
     * These defaults apply unless the caller overrides them before inite(); presettingNo -1 is
     * sent as the byte 0xFF.
     */
    public HNVideoControlResponseData() {
        channalNo = 1;
        presettingNo = -1;
        videoFormat = 4;
    }

    @Override
    protected void setPacketContent() {
        packetContent = new byte[14];
        packetContent[0] = commandStatus;
        packetContent[1] = channalNo;
        packetContent[2] = presettingNo;
        packetContent[3] = videoFormat;
        // The two duration bytes are copied in array order, index 0 first.
        packetContent[4] = videoTime[0];
        packetContent[5] = videoTime[1];
        for (int i = 0; i < reserve1.length; i++) {
            packetContent[6 + i] = reserve1[i];
        }
    }

    @Override
    public void setFrameType() {
        frameType = 0x05;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xd5;
    }

    @Override
    public void setPacketLength() {
        byte[] x = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = x[1];
        packetLength[1] = x[0];
    }

    @Override
    public void setFrameNo(byte frameNo) {
        // Keeps the given frame number unchanged.
        super.frameNo = frameNo;
    }
}
