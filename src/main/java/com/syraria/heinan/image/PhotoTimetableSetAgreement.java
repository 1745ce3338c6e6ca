/*
 * Builds a 9-byte capture-timetable body, sent with frame type 0x08 and packet type 0xED. It holds
 * the command status, the request flag, the channel and three hour/minute pairs, in that order.
 * The length field is computed from packetContent, so setPacketContent must run first.
 */
package com.syraria.heinan.image;

import com.syraria.shangraoAgreement.CqI1Base;
import com.syraria.util.DataCategoryTransformUtils;

/**
 * 摄像头抓拍时间表设置
 * 1	B	命令状态
 1	B	请求设置标志
 1	B	通道号
 1	B	时间点1(小时)
 1	B	时间点1(分钟)
 1	B	时间点2(小时)
 1	B	时间点2(分钟)
 1	B	时间点3(小时)
 1	B	时间点3(分钟)
 */
public class PhotoTimetableSetAgreement extends CqI1Base {
	/**
	 * The constant's value equals its own name; nothing in this class reads it.
	 */
	public static final String CqPhotoTimetableSetAgreementKey="CqPhotoTimetableSetAgreementKey";
	public byte commandStatus=(byte)0xff;
	public byte requestSetFlag=0x00;
	public byte channelNo=0x01;
	/**
	 * Hours and minutes are stored raw and never checked against 0-23 or 0-59 before they are
	 * written at indexes 3 to 8.
	 */
	public byte hour1=0x00;
	public byte minute1=0x00;
	public byte hour2=0x00;
	public byte minute2=0x00;
	public byte hour3=0x00;
	public byte minute3=0x00;
	@Override
	protected void setPacketContent() {
		packetContent=new byte[9];
		packetContent[0]=commandStatus;
		packetContent[1]=requestSetFlag;
		packetContent[2]=channelNo;
		packetContent[3]=hour1;
		packetContent[4]=minute1;
		packetContent[5]=hour2;
		packetContent[6]=minute2;
		packetContent[7]=hour3;
		packetContent[8]=minute3;
	}
	@Override
	public void setFrameType() {
		frameType=0x08;
	}
	@Override
	public void setPacketType() {
		packetType=(byte) 0xED;
	}
	@Override
	public void setPacketLength() {
		byte tempbyte[]=DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
		packetLength[0]=tempbyte[1];
		packetLength[1]=tempbyte[0];
	}
}
