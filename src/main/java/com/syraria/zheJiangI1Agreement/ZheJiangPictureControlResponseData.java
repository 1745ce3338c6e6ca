/*
 * Builds the picture-control response (frame type 0x05, packet type 0xC9). Its 16-byte content is
 * eight single-byte settings followed by 8 reserved bytes.
 */
package com.syraria.zheJiangI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * Desc:图片控制应答(通知码)
 */

public class ZheJiangPictureControlResponseData extends ZheJiangI1Base {
    /**
     * None of these fields is initialised, so any the caller leaves unset goes out as 0.
     */
    public byte commandStatus;          //命令状态
    public byte requestSetFlag;         //请求/设置标志
    public byte requestFlag;            //请求标志
    public byte colorSelect;            //彩色选择
    public byte resolution;             //分辨率
    public byte luminance;              //亮度
    public byte contrast;               //对比度
    public byte saturation;             //饱和度
    public byte[] reserve1= new byte[8];       //保留

    @Override
    protected void setPacketContent() {
        // 16 = 8 one-byte fields + 8 reserve bytes. The offset reaches 8 before the reserve loop,
        // so the reserve fills indexes 8 to 15.
        packetContent = new byte[16];
        int i=0;
        packetContent[0+i]=commandStatus;                   i+=1;
        packetContent[0+i]=requestSetFlag;                  i+=1;
        packetContent[0+i]=requestFlag;                     i+=1;
        packetContent[0+i]=colorSelect;                     i+=1;
        packetContent[0+i]=resolution;                      i+=1;
        packetContent[0+i]=luminance;                       i+=1;
        packetContent[0+i]=contrast;                        i+=1;
        packetContent[0+i]=saturation;                    i+=1;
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
        packetType = (byte)0xC9;
    }

    @Override
    public void setPacketLength() {
        byte[] bytes=DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = bytes[1];
        packetLength[1] = bytes[0];
    }
}
