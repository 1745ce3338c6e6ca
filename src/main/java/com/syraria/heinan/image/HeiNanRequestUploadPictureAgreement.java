/*
 * Builds an 11-byte body of one channel byte, two packet-count bytes and eight reserve bytes, sent
 * with frame type 0x05 and packet type 0xEF. setPacketLength measures packetContent, so call it
 * after setPacketContent.
 */
package com.syraria.heinan.image;

import com.syraria.shangraoAgreement.CqI1Base;
import com.syraria.util.DataCategoryTransformUtils;

/**
 * 请求上传图像
 * 1	B	通道号
 1	B	包数(高字节)
 1	B	包数(低字节)
 8	B	保留位
 */
public class HeiNanRequestUploadPictureAgreement extends CqI1Base {
	
	public byte chanalCode;
	public byte baoshuHigh;
	public byte baoshuLaw;
	public byte[] reserved=new byte[8];
	@Override
	protected void setPacketContent() {
		packetContent=new byte[11];
		packetContent[0]=chanalCode;
		packetContent[1]=baoshuHigh;
		packetContent[2]=baoshuLaw;
		System.arraycopy(reserved, 0, packetContent, 3, reserved.length);
	}
	@Override
	public void setFrameType() {
		frameType=0x05;
	}
	@Override
	public void setPacketType() {
		packetType=(byte) 0xEF;
	}
	@Override
	public void setPacketLength() {
		byte tempbyte[]=DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
		// The helper's two bytes are stored swapped: its element 1 goes to index 0 and element 0
		// to index 1.
		packetLength[0]=tempbyte[1];
		packetLength[1]=tempbyte[0];
	}
}
