/*
 * Builds the video-control response (frame type 0x05, packet type 0xD5). Its fixed 14-byte content
 * is status, channel, preset position, format, the 2-byte duration and 8 reserved bytes.
 */
package com.syraria.zheJiangI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * Desc:视频控制应答(通知码)
 */
public class ZheJiangVideoControlResponseData extends ZheJiangI1Base {
    public byte commandStatus;                  //命令状态
    public byte channalNo;                      //通道编号
    public byte presettingNo;                   //预置位序号
    public byte videoFormat;                    //视频数据格式
    public byte[] videoTime = new byte[2];      //视频数据传输时长
    public byte[] reserve1= new byte[8];       //保留

    /**
     * Sets the defaults that go out unless the caller changes them: channel 0x01, preset 0xFF and
     * format 0x04. Status and duration stay 0.
     */
    public ZheJiangVideoControlResponseData(){
        channalNo = 0x01;
        presettingNo = (byte)0xFF;
        videoFormat = 0x04;
    }

    @Override
    protected void setPacketContent() {
        // 14 = 4 single bytes + 2 duration bytes + 8 reserve bytes, with the reserve at offsets 6
        // to 13.
        packetContent = new byte[14];
        int i=0;
        packetContent[0+i]=commandStatus;                   i+=1;
        packetContent[0+i]=channalNo;                       i+=1;
        packetContent[0+i]=presettingNo;                    i+=1;
        packetContent[0+i]=videoFormat;                     i+=1;
        packetContent[0+i]=videoTime[0];                    i+=1;
        packetContent[0+i]=videoTime[1];                    i+=1;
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
        packetType = (byte)0xD5;
    }

    @Override
    public void setPacketLength() {
        byte[] bytes=DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = bytes[1];
        packetLength[1] = bytes[0];
    }
}
