/*
 * Builds the 14-byte body of an end-of-shooting upload setting, with frame type 0x05 and packet
 * type 0xCE: the channel code and yuzhiCode, then the current time as 4 reversed bytes, then 8
 * reserved bytes.
 */
package com.syraria.ningxiaI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

/**
 *  结束拍摄上传设置
 */
public class HNEndUploadPicture extends HuNanGuoWangBase{
    public byte[] endTakePictureTime = new byte[4];
    public byte[] reserve1 = new byte[8];
    public byte ChanalCode;
    public byte yuzhiCode;

    @Override
    protected void setPacketContent() {
        packetContent = new byte[14];

        packetContent[0] = ChanalCode;
        packetContent[1] = yuzhiCode;
        // The time is read while the body is built and replaces any value in the field; it is
        // copied in reverse, so packetContent[2] takes time[3] and packetContent[5] takes time[0].
        endTakePictureTime = TimeUtils.getCurretTimeToBytes();
        for (int i = 0; i < endTakePictureTime.length; i++) {
            packetContent[i+2] = endTakePictureTime[3 -i];
        }
        // The reserved bytes fill offsets 6 to 13 in order.
        for (int i = 0; i < reserve1.length; i++) {
            packetContent[i+6] =reserve1[i];
        }

    }

    @Override
    public void setFrameType() {
        frameType = 0x05;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xce;
    }

    @Override
    public void setPacketLength() {
        byte[] length = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = length[1];
        packetLength[1] = length[0];
    }


}
