/*
 * Builds an 11-byte body of one command status byte followed by ten reserved bytes, for framing by
 * HuNanGuoWangBase.
 */
package com.syraria.cangzhouI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

public class HNTakePictureManuallyResponseData extends HuNanGuoWangBase{
    public byte commandStatus;// 指令状态

    public byte[] reserve1=new byte[10];//保留字

    @Override
    protected void setPacketContent() {
        // The size is fixed at 11, so reserve1 must keep exactly 10 bytes for the copy loop to
        // fill the body exactly.
        packetContent=new byte[11];
        packetContent[0]=commandStatus;
        for (int i=0;i<reserve1.length;i++){
            packetContent[1+i]=reserve1[i];
        }
    }

    @Override
    public void setFrameType() {
        frameType=0x05;
    }

    @Override
    public void setPacketType() {
        packetType=(byte)0xcb;
    }

    @Override
    public void setPacketLength() {
        byte[] x=DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0]=x[1];
        packetLength[1]=x[0];
    }

    @Override
    public void setFrameNo(byte frameNo) {
        // Stores the caller's frame number as given.
        super.frameNo=frameNo;
    }
}
