/*
 * Builds the two-byte history data request body (frame 0x04, packet 0xA2): the command status,
 * default 0xFF, then the request type, default 0x01.
 */
package com.syraria.gansuIAgreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 监测历史数据请求
 */
public class CqTestHistoricalDataAgreement extends CqI1Base {
	
	//命令状态
	public  byte   commandStatus=(byte)0xFF;
	//采样请求类型
	public byte requestType=0x01;

	@Override
	protected void setPacketContent() {
		packetContent=new byte[2];
		packetContent[0]=commandStatus;
		packetContent[1]=requestType;
	}

	@Override
	public void setFrameType() {
		frameType=(byte)0x04;
	}

	@Override
	public void setPacketType() {
		packetType=(byte)0xA2;
	}

	@Override
	public void setPacketLength() {
		byte[] b=DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
		packetLength[0]=b[1];
		packetLength[1]=b[0];
	}

}
