/*
 * Writes a six-byte body of command status, set flag, channel number, video format and a two-byte
 * video time. It also sets constant frame and packet types, a length from the body and a
 * caller-given frame number, and offers a text form.
 */
package com.syraria.hb2020I1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 描述:视频叠加控制应答数据
 */

public class HBVideoControlResponseData  extends XinJiangI1Base {
    public byte commandStatus;
    public byte requestSetFlag;
    public byte channalNo = 0x01;
    public byte videoFormat = 0x04;
    public byte[] videoTime = new byte[2];

    @Override
    protected void setPacketContent() {
        packetContent = new byte[6];
        packetContent[0] = commandStatus;
        packetContent[1] = requestSetFlag;
        packetContent[2] = channalNo;
        packetContent[3] = videoFormat;
        // The videoTime bytes are copied in their stored order, and the array needs at least two
        // bytes.
        packetContent[4] = videoTime[0];
        packetContent[5] = videoTime[1];
    }


    @Override
    public void setFrameType() {
        frameType = 8;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xEC;
    }

    @Override
    public void setPacketLength() {
        byte[] bytes1 = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = bytes1[1];
        packetLength[1] = bytes1[0];
    }
    @Override
    public void setFrameNo(byte frameNo) {
        this.frameNo = frameNo;
    }

    @Override
    public String toString() {
        // The video time is shown as a number via byteToShort. commandStatus and requestSetFlag
        // are left out of the text.
        return "HBVideoControlResponseData{" +
                "channalNo=" + channalNo +
                ", videoFormat=" + videoFormat +
                ", videoTime=" + DataCategoryTransformUtils.byteToShort(videoTime) +
                '}';
    }
}
