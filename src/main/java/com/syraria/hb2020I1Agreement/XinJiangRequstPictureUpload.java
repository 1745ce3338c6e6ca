/*
 * Builds the picture upload request body: channel, the two count bytes high first, then eight
 * reserved bytes, under frame type 0x05 and packet type 0xEF.
 */
package com.syraria.hb2020I1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * Description :请求图片上传
 * PackageName : com.syraria.hb2020I1Agreement
 */
public class XinJiangRequstPictureUpload extends XinJiangI1Base{
    //通道号
    public byte chanalCode;
    //抓拍报数（2 字节，格式[高字节，低字节]），不用报数。传0即可。
    public byte baoshuHigh;
    public  byte baoshuLaw;
    //预留8个字节
    public byte[] reserve = new byte[8];

    @Override
    protected void setPacketContent() {
        // Eleven bytes with the default reserve. The reserved bytes are copied one by one, so
        // reserve needs at least eight entries, and any beyond eight leave zeros at the end of a
        // larger body.
        packetContent = new byte[1 + 2 + reserve.length];
        packetContent[0] = chanalCode;
        packetContent[1] = baoshuHigh;
        packetContent[2] = baoshuLaw;
        packetContent[3] = reserve[0];
        packetContent[4] = reserve[1];
        packetContent[5] = reserve[2];
        packetContent[6] = reserve[3];
        packetContent[7] = reserve[4];
        packetContent[8] = reserve[5];
        packetContent[9] = reserve[6];
        packetContent[10] = reserve[7];
    }

    @Override
    public void setFrameType() {
        frameType = 0x05;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xef;
    }

    @Override
    public void setPacketLength() {
        byte[] byteMessageLen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = byteMessageLen[1];
        packetLength[1] = byteMessageLen[0];
    }
}
