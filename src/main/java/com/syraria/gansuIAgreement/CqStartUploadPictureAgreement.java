/*
 * Builds a picture data body (frame 0x05, packet 0xB5): channel, preset, two-byte packet number
 * and two-byte subpacket number, followed by the picture bytes. The body length therefore varies
 * with the data.
 */
package com.syraria.gansuIAgreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 开始上传图片数据
 */
public class CqStartUploadPictureAgreement extends CqI1Base {
	
	//通道号
	public byte chanalCode;
	//预置位编号
	public byte  yuzhiCode;
	//包号
	public  byte[]  packetNo=new byte[2];
	//子包号
	public byte[]   subpacketNo=new byte[2];
	//图片数据
	public byte[]  pictureData;
	
	

	@Override
	protected void setPacketContent() {
		// pictureData must be set first; e.g. 100 picture bytes give a 106-byte body with the data
		// starting at index 6.
		packetContent=new byte[6+pictureData.length];
		packetContent[0]=chanalCode;
		packetContent[1]=yuzhiCode;
		packetContent[2]=packetNo[0];
		packetContent[3]=packetNo[1];
		packetContent[4]=subpacketNo[0];
		packetContent[5]=subpacketNo[1];
		for(int i=0;i<pictureData.length;i++){
			packetContent[6+i]=pictureData[i];
		}
		
	}

	@Override
	public void setFrameType() {
		frameType=(byte)0x05;
	}

	@Override
	public void setPacketType() {
		packetType=(byte)0xB5;
	}

	@Override
	public void setPacketLength() {
		byte[] b=DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
		packetLength[0]=b[1];
		packetLength[1]=b[0];
	}


	

}
