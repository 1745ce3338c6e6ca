/*
 * Builds an eight-byte body for packet type 0xA4: the request-set flag, the request type, a
 * four-byte server IP address and a two-byte port. Both arrays are sized in the constructor, and
 * the length step reads packetContent, so it has to follow setPacketContent.
 */
package com.syraria.chengduI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

public class CqSWJInfoQueryAgreement extends CqI1Base {

    ///<summary>请求设置标志</summary>
    public byte requestSetFlag;
    ///<summary>请求类型(读取)</summary>
    public byte requestFlag;
    ///<summary>服务器IP地址(4字节)</summary>
    public byte[] iPAddress;
    ///<summary>服务器端口</summary>
    public byte[] port;

    public CqSWJInfoQueryAgreement(){
        requestSetFlag = 0x00;
        requestFlag = 0x00;
        iPAddress = new byte[4];
        port = new byte[2];
    }

    @Override
    protected void setPacketContent() {

        packetContent = new byte[8];
        packetContent[0] = requestSetFlag;
        packetContent[1] = requestFlag;
        // Address and port bytes are copied in their stored order with no reordering; a
        // replacement array with fewer than four or two bytes fails here.
        packetContent[2] = this.iPAddress[0];
        packetContent[3] = this.iPAddress[1];
        packetContent[4] = this.iPAddress[2];
        packetContent[5] = this.iPAddress[3];

        packetContent[6] = this.port[0];
        packetContent[7] = this.port[1];

    }

    @Override
    public void setFrameType() {
        this.frameType = 0x04;
    }

    @Override
    public void setPacketType() {
        this.packetType = (byte) 0xA4;
    }

    @Override
    public void setPacketLength() {
        byte[] temp = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        this.packetLength[0] = temp[1];
        this.packetLength[1] = temp[0];
    }
}
