/*
 * Serializes an outgoing command into packetContent: a status byte, a display-time byte, a flag
 * byte, any overlay bytes and ten reserve bytes. It uses frame type 0x08 and packet type 0xF3.
 * setPacketLength measures packetContent, so it needs setPacketContent to have run first.
 */
package com.syraria.heinan.image;

import com.syraria.shangraoAgreement.CqI1Base;
import com.syraria.util.DataCategoryTransformUtils;

/**
 * 1	B	命令状态
 1	B	显示时间
 1	B	是否叠加终端IP地址
 N1	BN	叠加内容
 10	B	保留位
 */
public class HeiNanQsdAgreement extends CqI1Base {

	public byte commandStatus=(byte)0xff;
	public byte showTime;
	public byte showText;
	public byte[] textContent;
	public byte[] reserve=new byte[10];
	@Override
	protected void setPacketContent() {
		if(textContent==null)
		{
			// With textContent null the body is 3 + 10 = 13 bytes, and the reserve bytes start at
			// index 3.
			packetContent=new byte[1+2+10];
		}else{
			packetContent=new byte[1+2+textContent.length+10];
		}
		packetContent[0]=commandStatus;
		packetContent[1]=showTime;
		packetContent[2]=showText;
		int j=3;
		if(textContent!=null)
		{
			System.arraycopy(textContent, 0, packetContent, j, textContent.length);
			j+=textContent.length;
		}
		System.arraycopy(reserve, 0, packetContent, j, reserve.length);
		j+=reserve.length;
	}
	@Override
	public void setFrameType() {
		frameType=0x08;
	}
	@Override
	public void setPacketType() {
		packetType=(byte) 0xF3;
	}
	@Override
	public void setPacketLength() {
		byte tempbyte[]=DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
		// The helper's two length bytes are written in reverse: its element 1 goes first and
		// element 0 second.
		packetLength[0]=tempbyte[1];
		packetLength[1]=tempbyte[0];
	}
}
