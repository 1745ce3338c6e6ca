/*
 * Builds the acquisition-parameter query or set packet (frame type 0x04, packet type 0xA4). Its
 * fixed 10-byte content is status, request type, request flag, the three 2-byte timing fields and
 * the heartbeat byte.
 */
package com.syraria.zheJiangI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * Desc:采集参数查询及设置
 */
public class ZheJiangSampleParameterQueryAndSetAgreement extends ZheJiangI1Base{
    public byte commandStatus;  //命令状态   |查询命令可不填写	|
    public byte requestType;    //请求类型   |0x01-查询；0x02-设置|
    public byte requestFlag;    //请求标志   |0x01-查询采集参数;0x02-查询异常告警参数;0x04-设置采集参数; 0x08-设置异常告警参数;|
    public byte[] mainTime = new byte[2];   //主通道采集时段 |高字节：整更小时数，低字节:半更10秒,0表示不采集|
    public byte[] sampleCount= new byte[2]; //单次采集摄像头实际抓拍数量|
    public byte[] sampleFrequency= new byte[2];    //单次采集摄像二次取证之间的间隔  |单位：秒, 0表示连续抓拍|
    /**
     * The only field with a non-zero default. The others go out as 0 unless the caller sets them.
     */
    public byte heartbeatTime = 1;    //心跳包发送时间 |终端向服务器定时发送时间间隔|

    @Override
    protected void setPacketContent() {
        // 10 = 3 single bytes + 3 two-byte fields + 1 heartbeat byte. Each 2-byte field is copied
        // as index 0 then index 1, so the caller must store the bytes in wire order.
        packetContent = new byte[10];
        int i = 0;
        packetContent[0 + i] = commandStatus;            i += 1;
        packetContent[0 + i] = requestType;              i += 1;
        packetContent[0 + i] = requestFlag;              i += 1;
        packetContent[0 + i] = mainTime[0];              i += 1;
        packetContent[0 + i] = mainTime[1];              i += 1;
        packetContent[0 + i] = sampleCount[0];           i+=1;
        packetContent[0 + i] = sampleCount[1];           i+=1;
        packetContent[0 + i] = sampleFrequency[0];       i+=1;
        packetContent[0 + i] = sampleFrequency[1];       i+=1;
        packetContent[0 + i] = heartbeatTime;            i+=1;
    }

    @Override
    public  void setFrameType() {
        frameType = (byte)0x04;
    }

    @Override
    public  void setPacketType() {
        packetType = (byte)0xA4;
    }

    @Override
    public void setPacketLength() {
        byte[] bytes=DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = bytes[1];
        packetLength[1] = bytes[0];
    }
}
