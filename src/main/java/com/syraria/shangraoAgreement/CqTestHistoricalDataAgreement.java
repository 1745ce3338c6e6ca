/*
 * Builds the historical-data request frame (frame type 0x04, packet type 0xA2), whose two-byte
 * body is the command status followed by the request type.
 */
package com.syraria.shangraoAgreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 	功能描述：历史数据采集命令（0xA2）
 */
public class CqTestHistoricalDataAgreement extends CqI1Base{
	//历史数据采集状态
	public byte commandStatus = -1;  //0xFF表示采集历史数据
	//数据类型
	public byte requestType = 1;  //0x01表示冰厚和环境气象数据
	
	@Override
	protected void setPacketContent() {
		packetContent = new byte[2];
		packetContent[0] = commandStatus;
		packetContent[1] = requestType;
	}

	@Override
	public void setFrameType() {
		frameType = (byte)0x04;
	}

	@Override
	public void setPacketType() {
		packetType = (byte)0xA2;
	}

	@Override
	public void setPacketLength() {
		// Reads packetContent.length, so setPacketContent must run first; the two bytes from
		// getByteMessageLen are stored in swapped order.
		byte [] len = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
		packetLength[0]=len[1];
		packetLength[1]=len[0];
	}

}
