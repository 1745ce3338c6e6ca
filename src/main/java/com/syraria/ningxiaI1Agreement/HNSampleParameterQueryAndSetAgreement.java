/*
 * Builds the 10-byte sample-parameter query/set command, packet type 0xa4 in frame type 0x04,
 * writing each field at a fixed offset. setPacketLength takes its value from the built content, so
 * it comes after setPacketContent.
 */
package com.syraria.ningxiaI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 样点参数查询与设置协议
 * 命令字子类型：0xa4
 *
 */
public class HNSampleParameterQueryAndSetAgreement extends HuNanGuoWangBase {
	
	public byte commandStatus;
	public byte requestType;//查询设置标志 0x00：查询   设置：bit0:采样时长 bit1:采样频次bit2:心跳包发送时长 bit3-bit7为预留
	public byte requestFlag;//请求标志 bit0:主采样 bit1:辅样点       第7bit：1：紧急样点   0：正常样点     第8bit为1是查询状态，第8bit为0是请求设置
	public byte[] mainTime=new byte[2];
	public byte[] sampleCount=new byte[2];
	public byte[] sampleFrequency=new byte[2];
	public byte heartbeatTime=0x01;

	@Override
	protected void setPacketContent() {
		// Offsets: status 0, request type 1, request flag 2, mainTime 3-4, sampleCount 5-6,
		// sampleFrequency 7-8, heartbeatTime 9.
		packetContent=new byte[10];
		packetContent[0]=commandStatus;
		packetContent[1]=requestType;
		packetContent[2]=requestFlag;
	   // Two-byte fields are copied in array order, so callers must already store them in the byte
	   // order the wire needs.
	   packetContent[3]=mainTime[0];
	   packetContent[4]=mainTime[1];
	   packetContent[5]=sampleCount[0];
	   packetContent[6]=sampleCount[1];
	   packetContent[7]=sampleFrequency[0];
	   packetContent[8]=sampleFrequency[1];
	   packetContent[9]=heartbeatTime;
	}

	@Override
	public void setFrameType() {
		frameType=0x04;
	}

	@Override
	public void setPacketType() {
		 packetType=(byte)0xa4;
	}

	@Override
	public void setPacketLength() {
		byte[] packetLengthByte=DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
		packetLength[0]=packetLengthByte[1];
		packetLength[1]=packetLengthByte[0];
	}

	@Override
	public void setFrameNo(byte frameNo) {
		this.frameNo=frameNo;
	}
    
}
