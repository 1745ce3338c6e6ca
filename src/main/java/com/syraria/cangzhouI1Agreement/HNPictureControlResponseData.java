/*
 * Builds a 16-byte packet body from eight single-byte settings followed by eight reserved bytes,
 * for the packet assembly in HuNanGuoWangBase.inite(). This subclass supplies its own frame and
 * packet type codes, and it keeps whatever frame number a caller passes in.
 */
package com.syraria.cangzhouI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

public class HNPictureControlResponseData extends HuNanGuoWangBase {
    public byte commandStatus;// 指令状态
    public byte requestSetFlag;
    public byte requestFlag;
    public byte colorSelect;
    public byte resolution;
    public byte luminance;
    public byte contrast;
    public byte saturation;

    public byte[] reserve1=new byte[8];//保留字

    @Override
    protected void setPacketContent() {
        // Fixed layout: bytes 0 to 7 are the fields in declaration order, and bytes 8 to 15 come
        // from reserve1.
        packetContent=new byte[16];
        packetContent[0]=commandStatus;
        packetContent[1]=requestSetFlag;
        packetContent[2]=requestFlag;
        packetContent[3]=colorSelect;
        packetContent[4]=resolution;
        packetContent[5]=luminance;
        packetContent[6]=contrast;
        packetContent[7]=saturation;
        for (int i=0;i<reserve1.length;i++){
            packetContent[8+i]=reserve1[i];
        }
    }

    @Override
    public void setFrameType() {
        frameType=0x05;
    }

    @Override
    public void setPacketType() {
        packetType=(byte)0xc9;
    }

    @Override
    public void setPacketLength() {
        byte[] x=DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        // The two length bytes are stored in the reverse of the order the helper returns them.
        packetLength[0]=x[1];
        packetLength[1]=x[0];
    }

    @Override
    public void setFrameNo(byte frameNo) {
        // Stores the given number as is, so inite() leaves 0 at 0 instead of advancing it as the
        // base method would.
        super.frameNo=frameNo;
    }
}
