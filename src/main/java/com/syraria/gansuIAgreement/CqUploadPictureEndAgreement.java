/*
 * Builds the six-byte picture upload end body (frame 0x05, packet 0xB6): channel, preset number
 * and a four-byte timestamp read when the body is built.
 */
package com.syraria.gansuIAgreement;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

/**
 * 图片上传结束
 */
public class CqUploadPictureEndAgreement extends CqI1Base {
	
	//通道号
    public  byte  channelNum;
    //预置位编号
    public  byte  presettingNo;
    //时间戳
    public  byte[]  clocktimeStamp=new byte[4];

	@Override
	protected void setPacketContent() {
		packetContent=new byte[6];

		packetContent[0]=channelNum;
		packetContent[1]=presettingNo;
		// Each build replaces clocktimeStamp with the current time from TimeUtils, so any preset
		// value is discarded; the four bytes then go into indices 2..5 in reverse order.
		clocktimeStamp=TimeUtils.getCurretTimeToBytes();
		packetContent[2]=clocktimeStamp[3];
		packetContent[3]=clocktimeStamp[2];
		packetContent[4]=clocktimeStamp[1];
		packetContent[5]=clocktimeStamp[0];
	}

	@Override
	public void setFrameType() {
		frameType=(byte)0x05;
	}

	@Override
	public void setPacketType() {
		packetType=(byte)0xB6;
	}

	@Override
	public void setPacketLength() {
		byte[] b=DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
		packetLength[0]=b[1];
		packetLength[1]=b[0];
	}
	

}
