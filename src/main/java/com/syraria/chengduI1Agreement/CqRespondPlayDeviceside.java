/*
 * Builds a one-byte reply body holding the success flag, sent as packet type 0xA9 under frame type
 * 0x04.
 */
package com.syraria.chengduI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * Describe:回复播放(分站回复)
 * 播放、暂停、恢复、停止 该命令数据区与对应命令相同，回复命令的数据区为是否成功标志(计量单位byte)
 */
public class CqRespondPlayDeviceside extends CqI1Base {


    /**
     * 是否成功标志
     */
    public byte isTureOrFlase;

    public CqRespondPlayDeviceside(){
        isTureOrFlase = 0x00;
    }

    @Override
    protected void setPacketContent() {
        packetContent = new byte[1];
        packetContent[0] = this.isTureOrFlase;
    }

    @Override
    public void setFrameType() {
        this.frameType = 0x04;
    }

    @Override
    public void setPacketType() {
        this.packetType = (byte) 0xA9;
        // Setting the packet type also fixes frameNo at 0xFF, so this reply carries that frame
        // number once setPacketType has run.
        frameNo = (byte) 0xFF;
    }

    @Override
    public void setPacketLength() {
        byte[] temp = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        this.packetLength[0] = temp[1];
        this.packetLength[1] = temp[0];
    }
}
