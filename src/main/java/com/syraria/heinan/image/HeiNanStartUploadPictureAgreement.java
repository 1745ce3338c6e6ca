/*
 * Builds one image-data body, sent with frame type 0x05 and packet type 0xF0. It holds a channel
 * byte, two packet-number bytes, two subpacket-number bytes, then the picture bytes.
 * setPacketLength sizes from packetContent, so call it after setPacketContent.
 */
package com.syraria.heinan.image;

import com.syraria.shangraoAgreement.CqI1Base;
import com.syraria.util.DataCategoryTransformUtils;

/**
 * 启动上传图像
 * 1	B	通道号
 2	B	图像包号
 2	B	图像子包号
 M	BN	图像内容
 */
public class HeiNanStartUploadPictureAgreement extends CqI1Base {
	
	public byte chanalCode;
	public byte[] packetNo=new byte[2];
	public byte[] subpacketNo=new byte[2];
	public byte[] pictureData;
	@Override
	protected void setPacketContent() {
		// pictureData must be set before this runs. It follows five header bytes, so 100 picture
		// bytes give a 105-byte body.
		packetContent=new byte[pictureData.length+1+2+2];
		packetContent[0]=chanalCode;
		packetContent[1]=packetNo[0];
		packetContent[2]=packetNo[1];
		packetContent[3]=subpacketNo[0];
		packetContent[4]=subpacketNo[1];
		System.arraycopy(pictureData, 0, packetContent, 5, pictureData.length);
	}
	@Override
	public void setFrameType() {
		frameType=0x05;
	}
	@Override
	public void setPacketType() {
		packetType=(byte) 0xF0;
	}
	@Override
	public void setPacketLength() {
		byte tempbyte[]=DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
		packetLength[0]=tempbyte[1];
		packetLength[1]=tempbyte[0];
	}
}
