/*
 * Builds the eight-byte host information request body (frame 0x04, packet 0xA4): the set/query
 * flag, the request flag, four IP bytes and two port bytes, all copied in array order.
 */
package com.syraria.gansuIAgreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 上位机信息请求
 */
public class CqSWJInfoQueryAgreement extends CqI1Base {
	
	//设置查询标志
	public byte requestSetFlag=0x00;
	//请求标志
	public byte requestFlag=0x00;
	//ip地址
	public byte[]  iPAddress=new byte[4];
	//端口号
	public byte[]   port=new byte[2];
	

	@Override
	protected void setPacketContent() {
		packetContent=new byte[8];
		packetContent[0]=requestSetFlag;
		packetContent[1]=requestFlag;
		packetContent[2]=iPAddress[0];
		packetContent[3]=iPAddress[1];
		packetContent[4]=iPAddress[2];
		packetContent[5]=iPAddress[3];
		packetContent[6]=port[0];
		packetContent[7]=port[1];
		
	}

	@Override
	public void setFrameType() {
		frameType=(byte)0x04;
	}

	@Override
	public void setPacketType() {
		packetType=(byte)0xA4;
	}

	@Override
	public void setPacketLength() {
		byte[] b=DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
		packetLength[0]=b[1];
		packetLength[1]=b[0];
	}
}
