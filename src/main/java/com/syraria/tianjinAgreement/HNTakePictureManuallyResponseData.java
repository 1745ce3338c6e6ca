/*
 * Builds the reply to a manual capture (frame type 0x05, packet type -53) as an 11-byte body: the
 * command status byte followed by the ten reserve bytes in order. The length field comes from the
 * body size, and the frame number is stored as passed in.
 */
package com.syraria.tianjinAgreement;

import com.syraria.hunanI1Agreement.HuNanGuoWangBase;
import com.syraria.util.DataCategoryTransformUtils;

/**
 * 
 * 功能描述：手动取像返回
 */
public class HNTakePictureManuallyResponseData extends HuNanGuoWangBase{
	
	//指令状态
	public byte commandStatus;
	//保留
	public byte [] reserve1 = new byte[10];
	
	@Override
	protected void setPacketContent() {
		packetContent = new byte[1+ 10];
		packetContent[0]= commandStatus;
		for(int i=0;i<reserve1.length;i++){
			packetContent[i+1] = reserve1[i];
		}
	}

	@Override
	public void setFrameType() {
		frameType=0x05;
	}

	@Override
	public void setPacketType() {
		packetType=-53;
	}

	@Override
	public void setPacketLength() {
		byte [] len = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
		packetLength[0]=len[1];
		packetLength[1]=len[0];
	}
	
	@Override
	public void setFrameNo(byte frameNo) {
		this.frameNo = frameNo;
	}

}
