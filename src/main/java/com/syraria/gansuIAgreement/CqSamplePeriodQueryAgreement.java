/*
 * Builds the eight-byte sampling period request body (frame 0x04, packet 0xA3) from the set flag,
 * command status, request flag, request type, a two-byte main period and a one-byte heartbeat
 * period.
 */
package com.syraria.gansuIAgreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 采样周期请求
 */
public class CqSamplePeriodQueryAgreement extends CqI1Base {
	//设置标志
	public byte requestSetFlag=0x00;
	//命令状态
	public  byte  commandStatus=(byte) 0xFF;
	//请求标志
	public byte requestFlag=0x00;
	//采样请求类型
	public  byte  requestType=(byte)0x01;
	//主采样周期
	public  byte[]   mainTime=new byte[2];
	//心跳周期
	public byte heartbeatTime;
	@Override
	protected void setPacketContent() {
		// Only indices 0..6 are assigned, so byte 7 keeps the zero from array creation and the
		// body stays 8 bytes.
		packetContent=new byte[8];
		packetContent[0]=requestSetFlag;
		packetContent[1]=commandStatus;
		packetContent[2]=requestFlag;
		packetContent[3]=requestType;
		packetContent[4]=mainTime[0];
		packetContent[5]=mainTime[1];
		packetContent[6]=heartbeatTime;
		
	}

	@Override
	public void setFrameType() {
		frameType=(byte)0x04;
	}

	@Override
	public void setPacketType() {
		packetType=(byte)0xA3;
	}

	@Override
	public void setPacketLength() {
		byte[] b=DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
		packetLength[0]=b[1];
		packetLength[1]=b[0];
		
	}
	
	

}
