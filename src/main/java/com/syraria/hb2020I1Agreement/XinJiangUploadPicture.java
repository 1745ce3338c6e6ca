/*
 * Builds one picture data packet under frame type 0x05 and packet type 0xF0. It holds the channel,
 * the total packet count and the capture count, each count high byte first, followed by the raw
 * picture bytes.
 */
package com.syraria.hb2020I1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * Description :中心请求图片分包上传
 * PackageName : com.syraria.hb2020I1Agreement
 */
public class XinJiangUploadPicture extends XinJiangI1Base{

    //通道号（1 字节）
    public byte ChanalCode;
    //包总数（2 字节，格式[高字节，低字节]）
    public byte[] totalPacketNum = new byte[2];
    //抓拍报数（2 字节，格式[高字节，低字节]）
    public byte baoshuHigh;
    public byte baoshuLaw;
    //图片二进制数据
    public byte[] pictureData;


    @Override
    protected void setPacketContent() {
        // pictureData is null until a caller assigns it, so it must be set before inite; the body
        // is five header bytes plus its length, e.g. 1029 for 1024 picture bytes.
        packetContent = new byte[1 + 2 + 2 + pictureData.length];
        packetContent[0] = ChanalCode;
        packetContent[1] = totalPacketNum[0];
        packetContent[2] = totalPacketNum[1];
        packetContent[3] = baoshuHigh;
        packetContent[4] = baoshuLaw;
        for (int i = 0; i < pictureData.length; i++) {
            packetContent[5 + i] = pictureData[i];
        }
    }

    @Override
    public void setFrameType() {
        frameType = 0x05;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xf0;
    }

    @Override
    public void setPacketLength() {
        byte[] byteMessageLen = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = byteMessageLen[1];
        packetLength[1] = byteMessageLen[0];
    }
}
