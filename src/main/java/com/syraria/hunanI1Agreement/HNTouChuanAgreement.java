/*
 * Wraps caller-supplied bytes as a pass-through packet (frame type 0xF2, packet type 0xC3),
 * copying content into the body unchanged.
 */
package com.syraria.hunanI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 *  透传协议 (字段请放在content里面)
 */
public class HNTouChuanAgreement extends HuNanGuoWangBase {

    public byte[] content = null;

    @Override
    protected void setPacketContent() { //判断对象字段是否为null,不为null的话进行填充
        // When content is null or empty, packetContent is left as it was, so setPacketLength then
        // sees whatever body was there before.
        if(content!=null&&content.length>0){
            packetContent=new byte[content.length];
            for(int i=0;i<content.length;i++){
                packetContent[i]=content[i];
            }
        }
    }

    @Override
    public void setFrameType() {
        frameType = (byte) 0xF2;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xC3;
    }

    @Override
    public void setPacketLength() {
        byte[] datalen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = datalen[1];
        packetLength[1] = datalen[0];
    }

    @Override
    public void setFrameNo(byte frameNo) {
        this.frameNo = frameNo;
    }
}
