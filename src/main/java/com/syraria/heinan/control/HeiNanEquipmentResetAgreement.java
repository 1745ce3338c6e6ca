/*
 * Builds the one-byte body of a reset message from commandStatus, with fixed frame and packet type
 * codes and a two-byte length stored in swapped order.
 */
package com.syraria.heinan.control;

import com.syraria.shangraoAgreement.CqI1Base;
import com.syraria.util.DataCategoryTransformUtils;

public class HeiNanEquipmentResetAgreement extends CqI1Base {
	
	public byte commandStatus = (byte)0xff ;
	@Override
	protected void setPacketContent() {
		packetContent = new byte[1];
		packetContent[0] = commandStatus ;
	}

	@Override
	public void setFrameType() {
		frameType = (byte)0x04 ;
	}

	@Override
	public void setPacketType() {
		packetType = (byte)0xAD ;
	}

	@Override
	public void setPacketLength() {
		// Valid only after setPacketContent, which gives a length of 1.
		byte[] len = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
		packetLength[0] = len[1] ; 
		packetLength[1] = len[0] ; 
	}

}
