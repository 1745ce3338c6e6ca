/*
 * Builds a one-byte body holding only the command status, sent with frame type 0x08 and packet
 * type 0xEE. Its length field is computed from that one-byte body.
 */
package com.syraria.heinan.image;

import com.syraria.shangraoAgreement.CqI1Base;
import com.syraria.util.DataCategoryTransformUtils;

/**
 * 拍照
 * 1	B	命令状态
 */
public class HeiNanTakePhotoAgreement extends CqI1Base {
	
	public byte command_status=(byte)0xff;
	@Override
	protected void setPacketContent() {
		packetContent=new byte[1];
		packetContent[0]=command_status;
	}
	@Override
	public void setFrameType() {
		frameType=0x08;
	}
	@Override
	public void setPacketType() {
		packetType=(byte) 0xEE;
	}
	@Override
	public void setPacketLength() {
		byte tempbyte[]=DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
		packetLength[0]=tempbyte[1];
		packetLength[1]=tempbyte[0];
	}
}
