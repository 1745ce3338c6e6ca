/*
 * Packs the collection-period query or setting into an 8-byte body for the 0x04/0xA3 message: set
 * flag, command status, request flag, request type, the 2-byte main period and the heartbeat
 * period.
 */
package com.syraria.guowangbiaozhunAgreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 国网-数据采集周期查询协议
 */
public class GWSamplePeriodQueryAgreement extends GuoWangBiaoZhunBase{
    public byte requestSetFlag=0;//0:请求设置与查询。2:响应设置
    public  byte commandStatus=(byte)0XFF;//响应撤销时，命令状态 0x00表示命令正确执行，0x01表示该设备不响应该命令，
    //0x02表示传送的数据不是有效的值，0x03表示在当前状态无法执行该命令，0x04表示后续数据有错误
    public byte requestFlag=0;
    public byte requestType=1;//1 图像/告警上传周期 2 状态/告警上传周期
    public byte[] mainTime=new byte[2];
    public byte heartbeatTime;//心跳周期

    @Override
    protected void setPacketContent() {
        // Only offsets 0 to 6 are written below, so offset 7 always keeps the zero that Java gives
        // new arrays.
        packetContent=new byte[8];
        packetContent[0]=requestSetFlag;
        packetContent[1]=commandStatus;
        packetContent[2]=requestFlag;
        packetContent[3]=requestType;
        // The mainTime bytes go in array order, so the caller sets their byte order.
        packetContent[4]=mainTime[0];
        packetContent[5]=mainTime[1];
        packetContent[6]=heartbeatTime;

    }

    @Override
    public void setFrameType() {
        this.frameType=(byte)0X04;
    }

    @Override
    public void setPacketType() {
        this.packetType=(byte)0XA3;
    }

    @Override
    public void setPacketLength() {
        byte[] len = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        this.packetLength[0] =len[1];
        this.packetLength[1] =len[0];
    }
}
