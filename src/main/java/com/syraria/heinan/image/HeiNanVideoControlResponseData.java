/*
 * Builds a 6-byte body, sent with frame type 0x08 and packet type 0xEC. It holds the command
 * status, a request flag, the channel (default 1), the video format (default 3) and two video-time
 * bytes copied as stored.
 */
package com.syraria.heinan.image;

import com.syraria.shangraoAgreement.CqI1Base;
import com.syraria.util.DataCategoryTransformUtils;

/**
 * 视频录制控制
 * 1	B	命令状态
 1	B	请求设置标志
 1	B	通道号
 1	B	视频格式
 2	B	视频录像时间

 */
public class HeiNanVideoControlResponseData extends CqI1Base {
	
	public byte commandStatus=(byte)0xff;
	public byte requestSetFlag;
	public byte channalNo=1;
	public byte videoFormat=3;
	/**
	 * These two bytes are copied unchanged into indexes 4 and 5, so their byte order is whatever
	 * the caller puts here.
	 */
	public byte[] videoTime=new byte[2];
	@Override
	protected void setPacketContent() {
		packetContent=new byte[6];
		packetContent[0]=commandStatus;
		packetContent[1]=requestSetFlag;
		packetContent[2]=channalNo;
		packetContent[3]=videoFormat;
		System.arraycopy(videoTime, 0, packetContent, 4, videoTime.length);
	}
	@Override
	public void setFrameType() {
		frameType=0x08;
	}
	@Override
	public void setPacketType() {
		packetType=(byte) 0xEC;
	}
	@Override
	public void setPacketLength() {
		byte tempbyte[]=DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
		packetLength[0]=tempbyte[1];
		packetLength[1]=tempbyte[0];
	}
}
