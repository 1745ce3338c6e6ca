/*
 * Builds a one-byte body holding only the command status, with the type codes that
 * HuNanGuoWangBase needs to frame it.
 */
package com.syraria.cangzhouI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

public class HNSleepTimeSet extends HuNanGuoWangBase {
    /**
     * The default -1 is sent as the byte 0xFF unless the caller sets another status before
     * inite().
     */
    public byte commandStatus=-1;// 指令状态


    @Override
    protected void setPacketContent() {
        packetContent=new byte[1];
        packetContent[0]=commandStatus;
    }

    @Override
    public void setFrameType() {
        frameType=0x04;
    }

    @Override
    public void setPacketType() {
        packetType=(byte)0xae;
    }

    @Override
    public void setPacketLength() {
        byte[] x=DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0]=x[1];
        packetLength[1]=x[0];
    }

    @Override
    public void setFrameNo(byte frameNo) {
        super.frameNo=frameNo;
    }
}
