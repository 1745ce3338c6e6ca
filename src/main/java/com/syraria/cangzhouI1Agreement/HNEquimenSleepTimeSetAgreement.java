/*
 * Builds a one-byte body holding only the command status, sent with frame type 0x04 and packet
 * type 0xAE. setPacketLength takes its length, always 1, from the body, so setPacketContent must
 * run before it.
 */
package com.syraria.cangzhouI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

public class HNEquimenSleepTimeSetAgreement extends HuNanGuoWangBase {
    /**
     * 命令状态
     * 0x00：命令发送
     * 0x55：命令执行不成功
     * 0x99：命令执行成功
     * 命令执行的实际反馈包
     */
    public byte commandStatus =(byte)0XFF;

    @Override
    protected void setPacketContent() {

        // commandStatus defaults to 0xFF, which is none of the status values listed in its
        // comment.
        this.packetContent = new byte[1];
        this.packetContent[0] = this.commandStatus;
    }

    @Override
    public void setFrameType() {
        this.frameType = (byte) 0x04;

    }

    @Override
    public void setPacketType() {
        this.packetType = (byte) 0XAE;
    }

    @Override
    public void setPacketLength() {
        // The helper's two length bytes are stored in swapped order.
        byte[] packet = DataCategoryTransformUtils.getByteMessageLen(this.packetContent.length);

        this.packetLength[0] = packet[1];
        this.packetLength[1] = packet[0];
    }

    @Override
    public void setFrameNo(byte frameNo) {
        this.frameNo = frameNo;
    }


}
