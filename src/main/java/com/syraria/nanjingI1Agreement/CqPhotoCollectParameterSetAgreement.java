/*
 * Builds a fixed nine-byte packet content of capture settings in this order: request flag,
 * channel, command status, request kind, color, resolution, brightness, contrast and saturation.
 * It uses frame type 8 and packet type 0xB1.
 */
package com.syraria.nanjingI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

public class CqPhotoCollectParameterSetAgreement extends CqI1Base {
	/****
	 * 值0x00=B表示 请求设置，0xFF=终端回复
	 */
	public byte requestSetFlag=0x00;
	/****
	 * 通道号 0x01
	 */ 
	public byte channelNo=0x01;
	/****
	 * 指令状态0x00=请求判断，	0xFF=直接执行
	 */ 
	public byte commandStatus=(byte) 0x00;
	
	/****
	 * 0x00=平台设置	0x01=暂停				0x02=继续
	 */ 	
	public byte requestFlag=0x00;
	
	/****
	 * 彩色选择			Char 0x00=黑白	0x01=彩色
	 */
	public byte colorSelect= 0x01;

	/****
	 * 分辨率				Char				0-6
	 */
	public byte resolution=0x06;
	
	/****
	 * 亮度				Char 0x00-0x7F，
	 */
	public byte luminance=60;
	
	/****
	 * 对比度				Char
	 */
	public byte contrast=60;
	/****
	 * 饱和度				Char
	 */
	public byte saturation=60;

	public CqPhotoCollectParameterSetAgreement() {
		
	}

	@Override
	protected void setPacketContent() {
		// Each byte is written exactly as set, with no range check. Callers must keep resolution
		// within 0-6 and brightness within 0x00-0x7F, as the field comments state.
		packetContent=new byte[9];
		packetContent[0]=requestSetFlag;
		packetContent[1]=channelNo;
		packetContent[2]=commandStatus;
		packetContent[3]=requestFlag;
		packetContent[4]=colorSelect;
		packetContent[5]=resolution;
		packetContent[6]=luminance;
		packetContent[7]=contrast;
		packetContent[8]=saturation;
	}

	@Override
	public void setFrameType() {
		frameType=8;
	}

	@Override
	public void setPacketType() {
		packetType=(byte) 0xB1;		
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
