/*
 * Builds a 9-byte body of one command status byte followed by eight reserved bytes, for framing by
 * HuNanGuoWangBase.
 */
package com.syraria.cangzhouI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

public class HNWebcamerPowerOpenAndCloseAgreement extends HuNanGuoWangBase {
    /**
     * The default -1 goes out as 0xFF unless it is changed before inite().
     */
    public byte commandStatus=-1;// 指令状态
    public byte[] revese=new byte[8];

    @Override
    protected void setPacketContent() {
        packetContent=new byte[9];
        packetContent[0]=commandStatus;
        // The loop copies a fixed 8 bytes, so revese must hold at least 8.
        for (int i=0;i<8;i++){
            packetContent[1+i]=revese[i];
        }
    }

    @Override
    public void setFrameType() {
        frameType=0x05;
    }

    @Override
    public void setPacketType() {
        packetType=(byte)0xd0;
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
