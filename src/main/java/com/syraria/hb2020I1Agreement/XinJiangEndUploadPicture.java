/*
 * Builds a 45-byte body of channel code, the current time in reversed byte order, 32 bytes from
 * mad5 and 8 reserve bytes, with constant frame and packet types and a length read from the body.
 */
package com.syraria.hb2020I1Agreement;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

/**
 * 描述:当前节点下图片传需要的应答
 */

public class XinJiangEndUploadPicture extends XinJiangI1Base {

    public byte ChanalCode;
    public byte[] endTakePictureTime = new byte[4];
    public byte[] mad5 = new byte[32];
    public byte[] reserve = new byte[8];


    @Override
    protected void setPacketContent() {
        packetContent=new byte[1+4+32+8];
        packetContent[0]=ChanalCode;
        endTakePictureTime = TimeUtils.getCurretTimeToBytes();
        // The index 3-i assumes four time bytes: t0..t3 land at offsets 1 to 4 as t3, t2, t1, t0.
        for(int i=0;i<endTakePictureTime.length;i++){
            packetContent[i+1]=endTakePictureTime[3-i];
        }
        // mad5 fills offsets 5 to 36 and the reserve bytes fill 37 to 44, the end of the body.
        System.arraycopy(mad5,0,packetContent,5,mad5.length);
        System.arraycopy(reserve,0,packetContent,5+32,reserve.length);
    }

    @Override
    public void setFrameType() {
        frameType = 5;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xF1;
    }

    @Override
    public void setPacketLength() {
        byte[] bytes1 = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = bytes1[1];
        packetLength[1] = bytes1[0];
    }
}
