/*
 * Builds a 16-byte camera-parameter body, sent with frame type 0x08 and packet type 0xEB. It holds
 * the command status, two request flags, colour, resolution code, brightness, contrast and
 * saturation, then eight reserve bytes.
 */
package com.syraria.heinan.image;

import com.syraria.shangraoAgreement.CqI1Base;
import com.syraria.util.DataCategoryTransformUtils;

/**
 * 摄像头参数设置
 * 1	B	命令状态
 1	B	请求设置标志
 1	B	请求发送标记
 1	B	彩色选择
 1	B	分辨率大小
 1	B	亮度
 1	B	对比度
 1	B	饱和度
 8	B	保留
 */
public class PhotoParamsSetAgreement extends CqI1Base {
	
	public byte commandStatus=(byte)0xff;
	public byte requestSetFlag=0x00;
	public byte requestFlag=0x00;
	public byte colorSelect=(byte)0x01;
	/**
	 * Default code 0x06 is the code that IpCameraPictureParamSet maps to 1280 x 1024.
	 */
	public byte resolution=(byte)0x06;
	public byte luminance=(byte)0x3c;
	public byte contrast=(byte)0x3c;
	public byte saturation=(byte)0x3c;
	public byte[] reserved=new byte[8];
	@Override
	protected void setPacketContent() {
		// 1 + 7 + 8 = 16: the status byte at index 0, seven setting bytes at indexes 1 to 7, then
		// the reserve bytes from index 8.
		packetContent=new byte[1+7+8];
		packetContent[0]=commandStatus;
		packetContent[1]=requestSetFlag;
		packetContent[2]=requestFlag;
		packetContent[3]=colorSelect;
		packetContent[4]=resolution;
		packetContent[5]=luminance;
		packetContent[6]=contrast;
		packetContent[7]=saturation;
		System.arraycopy(reserved, 0, packetContent, 8, reserved.length);
	}
	@Override
	public void setFrameType() {
		frameType=0x08;
	}
	@Override
	public void setPacketType() {
		packetType=(byte) 0xEB;
	}
	@Override
	public void setPacketLength() {
		byte tempbyte[]=DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
		packetLength[0]=tempbyte[1];
		packetLength[1]=tempbyte[0];
	}
}
