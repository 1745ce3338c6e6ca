/*
 * Builds the 14-byte body that reports the end of picture capture for one channel and preset,
 * stamped with the current time, under frame type 0x05 and packet type 0xCE. setPacketLength sizes
 * the length bytes from the finished body, so setPacketContent must run first.
 */
package com.syraria.cangzhouI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

public class HNEndUploadPicture extends HuNanGuoWangBase {

    public byte ChanalCode;
    // 预置位值(采集的预置位 1 的值为 0x01 依此类推)
    public byte yuzhiCode;
    // 结束采集的时间(BCD 码)
    public byte endTakePictureTime[] = new byte[4];
    // 保留，0xFF 填充
    public byte reserve1[] = new byte[8];


    @Override
    protected void setPacketContent() {

        // Layout is 0 channel code, 1 preset value, 2-5 end time and 6-13 reserve.
        this.packetContent = new byte[1 + 1 + 4 + 8];
        this.packetContent[0] = ChanalCode;
        this.packetContent[1] = yuzhiCode;


        //检测到的数据需要翻转一下
        this.endTakePictureTime = TimeUtils.getCurretTimeToBytes();
        //    反转数据
        for (int i = 0; i < endTakePictureTime.length; i++) {
            // Any value assigned to endTakePictureTime beforehand is replaced by the current time.
            // Its four bytes are written last-to-first, so t0 t1 t2 t3 lands as t3 t2 t1 t0 at
            // offsets 2 to 5.
            this.packetContent[i + 1 + 1] = this.endTakePictureTime[3 - i];
        }


        for (int i = 0; i < reserve1.length; i++) {
            this.packetContent[i + 1 + 1 + 4] = reserve1[i];
        }

    }

    @Override
    public void setFrameType() {
        this.frameType = (byte) 0x05;
    }

    @Override
    public void setPacketType() {
        this.packetType = (byte) 0XCE;
    }

    @Override
    public void setPacketLength() {
        // The helper's length bytes are stored swapped; the value here is 14.
        byte[] packet = DataCategoryTransformUtils.getByteMessageLen(this.packetContent.length);

        this.packetLength[0] = packet[1];
        this.packetLength[1] = packet[0];
    }
}
