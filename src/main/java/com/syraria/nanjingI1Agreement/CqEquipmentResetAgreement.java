/*
 * Builds a one-byte packet content holding the command status, tagged with frame type 4 and packet
 * type 0xA6. The frame layout and CRC come from CqI1Base.
 */
package com.syraria.nanjingI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

public class CqEquipmentResetAgreement extends CqI1Base {
	/****
	 * 指令状态0x00=请求判断，	0xFF=直接执行
	 */ 	
	public byte commandStatus=(byte) 0xFF;
	
	public CqEquipmentResetAgreement() {
		
	}

	@Override
	protected void setPacketContent() {
		packetContent=new byte[1];
		packetContent[0]=commandStatus;
	}

	@Override
	public void setFrameType() {
		frameType=4;
	}

	@Override
	public void setPacketType() {
		packetType=(byte) 0xA6;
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
