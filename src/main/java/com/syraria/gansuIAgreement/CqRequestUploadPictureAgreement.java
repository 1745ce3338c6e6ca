/*
 * Builds the four-byte picture upload request body (frame type 0x05, packet type 0xB4): channel,
 * preset number, then the packet number's high and low bytes.
 */
package com.syraria.gansuIAgreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 请求上传图片
 */
public class CqRequestUploadPictureAgreement extends CqI1Base {
	
	//通道号
	public byte chanalCode;
	//预置位编号
	public  byte  yuzhiCode;
	//包号高位
	public  byte  baoshuHigh;
	//包号低位
	public  byte  baoshuLaw;
	

	@Override
	protected void setPacketContent() {
		packetContent=new byte[4];
		packetContent[0]=chanalCode;
		packetContent[1]=yuzhiCode;
		packetContent[2]=baoshuHigh;
		packetContent[3]=baoshuLaw;
		
	}

	@Override
	public void setFrameType() {
		frameType=(byte)0x05;
	}

	@Override
	public void setPacketType() {
		packetType=(byte)0xB4;
	}

	@Override
	public void setPacketLength() {
		byte[] b=DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
		packetLength[0]=b[1];
		packetLength[1]=b[0];
	}
	

}
