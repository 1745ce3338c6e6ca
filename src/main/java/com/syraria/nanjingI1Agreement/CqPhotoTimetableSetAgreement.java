/*
 * Builds a packet content of a request flag, channel, command status and group count, followed by
 * hour, minute and second bytes for each group. It uses frame type 8 and packet type 0xB2.
 */
package com.syraria.nanjingI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/****
 * 1、定时时间表设置，请求回复
 * 2、模拟时间表设置，请求回复
 * 注意：如果设置的都是24小时，那就是说停止。
 * 每组配置由3个字节组成，此配置为当组起始点时间。
 */
public class CqPhotoTimetableSetAgreement extends CqI1Base {

	public static final String CqPhotoMoNiTimetableSetAgreementKey="CqPhotoMoNiTimetableSetAgreementKey";
	public static final String CqPhotoTimetableSetAgreementKey="CqPhotoTimetableSetAgreementKey";
	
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
	public byte commandStatus=(byte) 0xFF;	
	
	/****
	 * 采集时间表集合数量 Char
	 */
	public byte group;
	
    /**
     分组：	
     Char [3]	Char	Char
    Hour	Minute	Second
     */
	public byte[][] configParameter;
	
	public CqPhotoTimetableSetAgreement() {
		
	}

	@Override
	protected void setPacketContent() {
		// The content is four header bytes plus three per group, so a group count of 3 gives 16
		// bytes. The default count of 0 yields a bare 4-byte header and never reads
		// configParameter. Any other count needs at least that many rows of three bytes.
		int gourpNUm=DataCategoryTransformUtils.byteToInt(group);
		packetContent=new byte[4+gourpNUm*3];
		packetContent[0]=requestSetFlag;
		packetContent[1]=channelNo;
		packetContent[2]=commandStatus;
		packetContent[3]=group;
		for (int i = 0; i < gourpNUm; i++) {
			for (int j = 0; j < 3; j++) {
				packetContent[4+i*3+j]=configParameter[i][j];
			}
		}
	}

	@Override
	public void setFrameType() {
		frameType=8;
	}

	@Override
	public void setPacketType() {
		packetType=(byte) 0xB2;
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
