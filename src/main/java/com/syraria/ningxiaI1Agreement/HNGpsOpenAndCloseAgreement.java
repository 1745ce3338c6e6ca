/*
 * Builds the 9-byte payload of the GPS on/off command, packet type 0xb9 in frame type 0x04: one
 * command-status byte and then eight reserve bytes. setPacketLength reads the built content, so it
 * follows setPacketContent.
 */
package com.syraria.ningxiaI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * GPS开启与关闭协议
 * 命令子类型：0xb9
 *
 */
public class HNGpsOpenAndCloseAgreement extends HuNanGuoWangBase {
	
	public byte commandStatus=-1;
	public byte[] revese=new byte[8];

	@Override
	protected void setPacketContent() {
		packetContent=new byte[9];
		packetContent[0]=commandStatus;
		// Copies exactly eight bytes to offsets 1 to 8, so revese must hold at least eight.
		for(int i=0;i<8;i++){
			packetContent[i+1]=revese[i];
		}
	}

	@Override
	public void setFrameType() {
		frameType=0x04;
	}

	@Override
	public void setPacketType() {
		packetType=(byte)0xb9;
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
