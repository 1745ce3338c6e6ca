/*
 * Builds a nine-byte body of the command status followed by eight reserved bytes, sent with frame
 * type 0x04 and packet type 0xB9. setPacketLength reads the body length, so setPacketContent must
 * be called first.
 */
package com.syraria.cangzhouI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

public class HNGpsOpenAndCloseAgreement extends HuNanGuoWangBase {

    /**
     * 命令状态
     * 0x00：命令发送
     * 0x55：命令执行不成功
     * 0x99：命令执行成功
     * 命令执行的实际反馈包
     */
    public byte commandStatus =(byte)0XFF;
    /**
     * 保留，0xFF 填充
     */
    public byte[] revese = new byte[8];

    @Override
    protected void setPacketContent() {

        this.packetContent = new byte[1 + 8];
        this.packetContent[0] = this.commandStatus;

        // Exactly eight bytes are copied, so revese must hold at least eight or the loop throws.
        for (int i = 0; i < 8; i++) {
            this.packetContent[i + 1] = revese[i];
        }

    }

    @Override
    public void setFrameType() {
        this.frameType= (byte) 0X04;
    }

    @Override
    public void setPacketType() {
        this.packetType= (byte) 0XB9;
    }

    @Override
    public void setPacketLength() {
        // The helper's length bytes are stored swapped; the value is 9.
        byte[] packet = DataCategoryTransformUtils.getByteMessageLen(this.packetContent.length);

        this.packetLength[0] = packet[1];
        this.packetLength[1] = packet[0];
    }

    @Override
    public void setFrameNo(byte frameNo) {
        this.frameNo = frameNo;
    }
}
