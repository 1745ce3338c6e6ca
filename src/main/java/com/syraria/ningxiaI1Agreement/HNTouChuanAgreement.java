/*
 * Builds the one-byte pass-through payload, packet type 0x01, holding only the command status.
 * setPacketLength reads that content, so it follows setPacketContent.
 */
package com.syraria.ningxiaI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 透传协议
 * 命令子类型：0x01
 *
 */
public class HNTouChuanAgreement extends HuNanGuoWangBase {
	
	public byte commandStatus=-1;

	@Override
	protected void setPacketContent() {
		packetContent=new byte[1];
		packetContent[0]=commandStatus;
	}

	@Override
	public void setFrameType() {
		// As a signed byte, -14 has the bit pattern 0xF2.
		frameType=-14;
	}

	@Override
	public void setPacketType() {
		packetType=(byte)0x01;
	}

	@Override
	public void setPacketLength() {
		byte[] packetLengthByte=DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
		packetLength[0]=packetLengthByte[1];
		packetLength[1]=packetLengthByte[0];
	}

	@Override
	public void setFrameNo(byte frameNo) {
		this.frameNo=frameNo;
	}
	
}
