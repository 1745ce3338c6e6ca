/*
 * Builds the end-of-upload frame (frame type 0x05, packet type -74) with a six-byte body: channel,
 * preset, then the current client time. The length field is derived from that body, so
 * setPacketContent must run before setPacketLength.
 */
package com.syraria.shangraoAgreement;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

/*
 * 功能描述：结束上传指令
 */

public class CqUploadPictureEndAgreement extends CqI1Base{

	//预置位
	public byte presettingNo;
	
	//通道号
	public byte channelNum;
	
	//客户端时间
	public byte [] clocktimeStamp=new byte[4];

	@Override
	protected void setPacketContent() {
		packetContent=new byte[6];
		packetContent[0]=channelNum;
		packetContent[1]=presettingNo;
		
		// Time is refreshed on every build and written in reverse, so byte 3 of the returned array
		// lands at offset 2 and byte 0 at offset 5.
		clocktimeStamp = TimeUtils.getCurretTimeToBytes();
		packetContent[2]=clocktimeStamp[3];
		packetContent[3]=clocktimeStamp[2];
		packetContent[4]=clocktimeStamp[1];
		packetContent[5]=clocktimeStamp[0];
	}

	@Override
	public void setFrameType() {
		//连终帧不回复
		frameType=0x05;
	}

	@Override
	public void setPacketType() {
		packetType=-74;
	}

	@Override
	public void setPacketLength() {
		byte [] len = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
		packetLength[0]=len[1];
		packetLength[1]=len[0];
	}

}
