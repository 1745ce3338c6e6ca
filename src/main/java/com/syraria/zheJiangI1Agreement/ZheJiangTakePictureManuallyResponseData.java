/*
 * Builds the response to a manual take-picture command (frame type 0x05, packet type 0xCB). Its
 * content is the status byte and then 10 reserved bytes.
 */
package com.syraria.zheJiangI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * Desc:摄像头指定抓拍(通知码)
 */
public class ZheJiangTakePictureManuallyResponseData extends ZheJiangI1Base {
    public byte commandStatus;                   //命令状态
    public byte[] reserve1 =new byte[10];        //保留

    @Override
    protected void setPacketContent() {
        // 11 = 1 status + 10 reserve, with the reserve at offsets 1 to 10.
        packetContent = new byte[11];
        int i=0;
        packetContent[0+i]=commandStatus;                 i+=1;
        for(int j = 0;j<reserve1.length;j++){//保留
            packetContent[j+i]=reserve1[j];
        }
    }
    @Override
    public  void setFrameType() {
        frameType = (byte)0x05;
    }
    @Override
    public  void setPacketType() {
        packetType = (byte)0xCB;
    }
    @Override
    public void setPacketLength() {
        byte[] bytes=DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = bytes[1];
        packetLength[1] = bytes[0];
    }
}
