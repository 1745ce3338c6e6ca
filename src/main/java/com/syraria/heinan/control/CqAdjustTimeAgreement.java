/*
 * Builds the one-byte body of a time-adjust message from commandStatus, and supplies fixed frame
 * and packet type codes plus a two-byte length field that the inherited packet code uses.
 */
package com.syraria.heinan.control;

import com.syraria.shangraoAgreement.CqI1Base;
import com.syraria.util.DataCategoryTransformUtils;

public class CqAdjustTimeAgreement extends CqI1Base{

	public byte commandStatus = (byte)0xff ;
	
	@Override
	protected void setPacketContent() {
		packetContent = new byte[1];
		this.packetContent[0] = commandStatus ;
	}

	@Override
	public void setFrameType() {
		frameType = (byte)0x17 ;
	}

	@Override
	public void setPacketType() {
		packetType = (byte)0xC4 ;
		
	}

	@Override
	public void setPacketLength() {
		// Reads packetContent.length, so setPacketContent must have run first; the two returned
		// bytes are stored in swapped order.
		byte[] len = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
		packetLength[0] = len[1] ; 
		packetLength[1] = len[0] ; 
	}

}
