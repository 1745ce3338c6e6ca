/*
 * Lays out the 9-byte body for the 0x04/0xA4 exchange about the upgrade server: three flag bytes,
 * the 4 address bytes and the 2 port bytes.
 */
package com.syraria.guowangbiaozhunAgreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 获取升级服务器的IP地址和端口号协议
 */
public class GWSWJInfoQueryAgreement extends GuoWangBiaoZhunBase{
    public byte requestSetFlag=0;//0:请求   2 响应
    public byte commandStatus;
    public byte requestFlag=0;//0 IP地址  1:端口号
    public byte[] iPAddress=new byte[4];
    public byte[] port=new byte[2];

    @Override
    protected void setPacketContent() {
        packetContent=new byte[9];
        packetContent[0]=requestSetFlag;
        packetContent[1]=commandStatus;
        packetContent[2]=requestFlag;
        // Address and port bytes are copied in array order without change, so the caller decides
        // their byte order. Arrays shorter than 4 and 2 bytes would throw.
        packetContent[3]=iPAddress[0];
        packetContent[4]=iPAddress[1];
        packetContent[5]=iPAddress[2];
        packetContent[6]=iPAddress[3];
        packetContent[7]=port[0];
        packetContent[8]=port[1];
    }

    @Override
    public void setFrameType() {
        this.frameType=(byte)0X04;
    }

    @Override
    public void setPacketType() {
        this.packetType=(byte)0XA4;
    }

    @Override
    public void setPacketLength() {
        byte[] len = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        this.packetLength[0] =len[1];
        this.packetLength[1] =len[0];
    }
}
