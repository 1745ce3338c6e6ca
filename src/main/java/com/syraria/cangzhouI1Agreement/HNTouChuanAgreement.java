/*
 * Builds a one-byte body holding only the command status, tagged with this class's own frame and
 * packet type codes for HuNanGuoWangBase.
 */
package com.syraria.cangzhouI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

public class HNTouChuanAgreement extends HuNanGuoWangBase{
    /**
     * The default -1 goes out as 0xFF unless it is changed before inite().
     */
    public byte commandStatus=-1;// 指令状态

    @Override
    protected void setPacketContent() {
        packetContent=new byte[1];
        packetContent[0]=commandStatus;
    }

    @Override
    public void setFrameType() {
        // -14 is written as the byte 0xF2.
        frameType=-14;
    }

    @Override
    public void setPacketType() {
        packetType=(byte)0xc3;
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
