/*
 * Builds the end-of-upload frame (frame type 0x05, packet type -50) with a fixed 14-byte body:
 * channel, preset, four time bytes and eight reserve bytes, plus a length field derived from that
 * body.
 */
package com.syraria.tianjinAgreement;

import com.syraria.hunanI1Agreement.HuNanGuoWangBase;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

public class HNEndUploadPicture extends HuNanGuoWangBase {

	//通道代码
	public byte ChanalCode;
	//预值代码
	public byte yuzhiCode;
	//结束指令时间
	public byte [] endTakePictureTime =new byte [4];
	//保留
	public byte [] reserve1 = new byte[8];
	
	@Override
	protected void setPacketContent() {
		packetContent = new byte[6+8];
		
		packetContent[0]=ChanalCode;
		packetContent[1]=yuzhiCode;
		// Current time is taken at each build and reversed: i=0 writes byte 3 to offset 2 and i=3
		// writes byte 0 to offset 5, so the reserve bytes start at offset 6.
		endTakePictureTime = TimeUtils.getCurretTimeToBytes();
		for(int i=0;i<endTakePictureTime.length;i++){
			packetContent[i+2]=endTakePictureTime[3-i];
		}
		
		//保留
		for(int i=0;i<reserve1.length;i++){
			packetContent[i+6] = reserve1[i];
		}
	}

	@Override
	public void setFrameType() {
		//此功能回复帧
		frameType=0x05;
	}

	@Override
	public void setPacketType() {
		packetType=-50;
	}

	@Override
	public void setPacketLength() {
		byte [] len = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
		packetLength[0]=len[1];
		packetLength[1]=len[0];
	}

}
