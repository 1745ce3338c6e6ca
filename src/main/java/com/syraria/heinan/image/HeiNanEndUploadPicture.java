/*
 * Builds the fixed 45-byte body of the image upload end packet (frame type 5, packet type 0xF1).
 * The body is the channel code followed by 4 end-time bytes, 32 digest bytes and 8 reserved bytes,
 * copied in that order.
 */
package com.syraria.heinan.image;

import com.syraria.shangraoAgreement.CqI1Base;
import com.syraria.util.DataCategoryTransformUtils;

/**
 * 图像结束上传报文
 *
 */
public class HeiNanEndUploadPicture extends CqI1Base {

    public byte channelCode;
    public byte[] endTakePictureTime = new byte[4];//结束时间
    public byte[] md5 = new byte[32];//md报文摘要
    public byte[] reserve1 = new byte[8];


    @Override
    protected void setPacketContent() {

        // 45 = 1 + 4 + 32 + 8. If a field is replaced by a longer array, System.arraycopy throws
        // IndexOutOfBoundsException.
        packetContent = new byte[45];

        int index = 0;
        packetContent[index++] = channelCode;

        // The time bytes are copied in their stored order; the alarm report, by contrast, reverses
        // its timestamp.
        System.arraycopy(endTakePictureTime, 0, packetContent, index, endTakePictureTime.length);

        index += endTakePictureTime.length;

        System.arraycopy(md5, 0, packetContent, index, md5.length);

        index += md5.length;

        System.arraycopy(reserve1, 0, packetContent, index, reserve1.length);

        index += reserve1.length;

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
        byte[] bytes = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);

        packetLength[0] = bytes[1];
        packetLength[1] = bytes[0];
    }
}
