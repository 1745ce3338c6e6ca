/*
 * Builds a fixed 37-byte packet content: request flag, command status and query-or-set flag, then
 * the 17-byte new device id and the 17-byte original id. It uses frame type 4 and packet type
 * 0xA5.
 */
package com.syraria.nanjingI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

public class CqQueryandSetIdAgreement extends CqI1Base {

	/****
	 * 值0x00=B表示 请求设置，0xFF=终端回复
	 */
	public byte requestSetFlag=0x00;
	
	/****
	 *指令状态0x00=请求判断，	0xFF=直接执行
	 */ 	
	public byte commandStatus=(byte) 0xFF;
	
	/****
	 * 0x00=查询	0x01=设置
	 */	
	public byte requestFlag=0x00;
	
	/****
	 * 设备ID		17	ASCII
	 */
	public byte[] componentID= new byte[17];
	
	/****
	 * 原设备ID		17	ASCII*/
	public byte[] originalID= new byte[17];
	 
	
	public CqQueryandSetIdAgreement() {
		
	}

	@Override
	protected void setPacketContent() {
		packetContent=new byte[37];
		packetContent[0]=requestSetFlag;
		packetContent[1]=commandStatus;
		packetContent[2]=requestFlag;
		// Indices 0-16 take componentID and 17-33 take originalID, landing at content offsets 3-19
		// and 20-36. Both arrays must hold 17 bytes.
		for (int i = 0; i < 34; i++) {
			if ((i)<17) {
				packetContent[i+3]=componentID[i];
			}else if (i<34) {
				packetContent[i+3]=originalID[i-17];
			}
		}
	}

	@Override
	public void setFrameType() {
		frameType=4;
	}

	@Override
	public void setPacketType() {
		packetType=(byte) 0xA5;
	}

	@Override
	public void setPacketLength() {
		//包长度，整型，数据单元长度
		byte[] bytes =DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
		packetLength[0]=bytes[1];
		packetLength[1]=bytes[0];
	}
	

}
