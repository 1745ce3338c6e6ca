/*
 * Builds a packet content of a request flag, a command status and a group count, followed by three
 * bytes per configuration group. It uses frame type 4 and packet type 0xA7.
 */
package com.syraria.nanjingI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

public class CqModeParameterSetAgreement extends CqI1Base {
	/****
	 * 值0x00=B表示 请求设置，0xFF=终端回复
	 */
	public byte requestSetFlag=0x00;
	/****
	 * 指令状态0x00=请求判断，	0xFF=直接执行
	 */ 
	public byte commandStatus=(byte) 0xFF;	
	
	/****
	 * 集合数量	Unsigned Char
	 */
	public byte configTotal= 0x01;
	
	/**
	 * 	设置集合，每组配置3个字节
	 */
	public byte[][] configParameter;
	
	public CqModeParameterSetAgreement() {
		
	}

	@Override
	protected void setPacketContent() {
		// configParameter needs at least configTotal rows of three bytes; with the default count
		// of 1 it must not be null. Example: a count of 2 gives 3+6=9 content bytes.
		int dataLen= DataCategoryTransformUtils.byteToInt(configTotal);
		packetContent=new byte[3+dataLen*3];
		packetContent[0]=requestSetFlag;
		packetContent[1]=commandStatus;
		packetContent[2]=configTotal;
		for (int i = 0; i < dataLen; i++) {
			for (int j = 0; j < 3; j++) {
				packetContent[3+i*3+j]=configParameter[i][j];
			}
		}
	}

	@Override
	public void setFrameType() {
		frameType=4;
	}

	@Override
	public void setPacketType() {
		packetType=(byte) 0xA7;
	}

	@Override
	public void setPacketLength() {
		//包长度，整型，数据单元长度
		byte[] bytes =DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
		// The helper's two bytes are stored in swapped order.
		packetLength[0]=bytes[1];
		packetLength[1]=bytes[0];
	}
	

}
