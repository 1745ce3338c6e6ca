/*
 * Builds the 14-byte Hunan-protocol "data upload finished" body (frame type 0x05, packet type
 * 0xCE). It holds a direction code, a preset-position code, the current time and 8 reserved bytes.
 * The time is read at build time and written in reverse byte order, and the length field is also
 * written with its two bytes swapped.
 */
package com.syraria.hunanI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

/**
 * @Description 数据上传结束
 */
public class HNEndUploadPicture extends HuNanGuoWangBase {

    //方向编号
    public byte ChanalCode;
    //预置位编号
    public byte yuzhiCode;
    //拍照完成时间
    public byte[] endTakePictureTime = new byte[4];
    //保留
    public byte[] reserve1 = new byte[8];


    @Override
    protected void setPacketContent() {
        // Layout: offset 0 direction, 1 preset, 2 to 5 time, 6 to 13 reserve.
        packetContent = new byte[1 + 1 + 4 + 8];

        packetContent[0] = ChanalCode;
        packetContent[1] = yuzhiCode;


        // Replaces any caller-set value with the time at build time. The loop below needs at least
        // 4 bytes.
        endTakePictureTime = TimeUtils.getCurretTimeToBytes();
        //倒装
        for (int i = 0; i < endTakePictureTime.length; i++) {
            // Reversed: time byte 3 goes to offset 2 and time byte 0 to offset 5.
            packetContent[2 + i] = endTakePictureTime[3 - i];
        }

        for (int i = 0; i < reserve1.length; i++) {
            packetContent[6 + i] = reserve1[i];
        }
    }

    @Override
    public void setFrameType() {
        frameType = (byte) 0x05;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xCE;
    }

    @Override
    public void setPacketLength() {
        // The helper's two bytes are stored swapped into packetLength.
        byte[] data = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        //颠倒
        packetLength[0] = data[1];
        packetLength[1] = data[0];
    }


}
