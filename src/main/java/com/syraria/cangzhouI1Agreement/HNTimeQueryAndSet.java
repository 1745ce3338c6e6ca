/*
 * Builds a 5-byte body of the command status followed by the current time, read afresh each time
 * the body is built, for framing by HuNanGuoWangBase.
 */
package com.syraria.cangzhouI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

public class HNTimeQueryAndSet extends HuNanGuoWangBase{
    public byte commandStatus=-1;// 指令状态
    public byte[] clocktimeStamp=new byte[4];//写入设备时钟
    @Override
    protected void setPacketContent() {
        // Overwrites clocktimeStamp on every build, so a value a caller stores there beforehand is
        // not sent.
        clocktimeStamp=TimeUtils.getCurretTimeToBytes();
        packetContent=new byte[5];
        packetContent[0]=commandStatus;
        // The four time bytes go out in the reverse of the order the helper returns them.
        packetContent[1]=clocktimeStamp[3];
        packetContent[2]=clocktimeStamp[2];
        packetContent[3]=clocktimeStamp[1];
        packetContent[4]=clocktimeStamp[0];
    }

    @Override
    public void setFrameType() {
        frameType=0x04;
    }

    @Override
    public void setPacketType() {
        packetType=(byte)0xa1;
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
