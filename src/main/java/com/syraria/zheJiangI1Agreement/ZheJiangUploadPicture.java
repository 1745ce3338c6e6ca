/*
 * Builds one picture upload packet (frame type 0x05, packet type 0xCD). Its content is a 6-byte
 * head of channel, threshold, 2-byte total packet count and two count bytes, followed by the
 * picture bytes as given.
 */
package com.syraria.zheJiangI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * Desc:上传图片(通知码)
 */
public class ZheJiangUploadPicture extends ZheJiangI1Base {
    public byte chanalCode;             //通道码     |0x01-通道一，0x02-通道二|
    public byte yuzhiCode;              //阈值      |0x01-ADU阈值，0x02-百分比阈值|
    public byte[] totalPacketNum = new byte[2];      //总包数    |实际分包总数|
    public byte baoshuHigh;             //报数高    |摄像头实际抓拍张数作点名使用|
    public byte baoshuLaw;              //报数低    |分包上传点报序|
    /**
     * Must be set before inite(), or its length throws NullPointerException. Its size decides the
     * packet size.
     */
    public byte[] pictureData;                       //图片数据



    @Override
    protected void setPacketContent() {
        // For example, 1000 picture bytes give a 1006-byte content and a 1031-byte frame. The
        // 2-byte length field caps the content at what those 2 bytes can hold.
        packetContent= new byte[6+pictureData.length];
        int i=0;
        packetContent[0+i] = chanalCode;        i+=1;
        packetContent[0+i] = yuzhiCode;         i+=1;
        packetContent[0+i] = totalPacketNum[0]; i+=1;
        packetContent[0+i] = totalPacketNum[1]; i+=1;
        packetContent[0+i] = baoshuHigh;        i+=1;
        packetContent[0+i] = baoshuLaw;         i+=1;
        for(int j = 0;j<pictureData.length;j++){//图片数据
            packetContent[j+i]=pictureData[j];
        }
    }




    @Override
    public  void setFrameType() {
        frameType = (byte)0x05;
    }

    @Override
    public  void setPacketType() {
        packetType = (byte)0xCD;
    }

    @Override
    public void setPacketLength() {
        byte[] bytes=DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = bytes[1];
        packetLength[1] = bytes[0];
    }
}
