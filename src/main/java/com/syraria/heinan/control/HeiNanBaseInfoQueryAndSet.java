/*
 * Encodes a three-byte query-or-set request for base information: status at offset 0, then
 * requestType and infoType, with fixed type codes and a length taken from the body.
 */
package com.syraria.heinan.control;

import com.syraria.shangraoAgreement.CqI1Base;
import com.syraria.util.DataCategoryTransformUtils;

public class HeiNanBaseInfoQueryAndSet extends CqI1Base {
	
	public byte requestType ; 
	public byte infoType ;
	public byte commandStatus = (byte)0xff ;
	@Override
	protected void setPacketContent() {
		packetContent = new byte[3];
		packetContent[0] = commandStatus ;
		packetContent[1] = requestType ;
		packetContent[2] = infoType ;
	}

	@Override
	public void setFrameType() {
		frameType = 0x04 ;
	}

	@Override
	public void setPacketType() {
		packetType =  (byte)0xA8;
	}

	@Override
	public void setPacketLength() {
		// Depends on setPacketContent having filled packetContent, so the length here is always 3.
		byte[] len = DataCategoryTransformUtils.getByteMessageLen(this.packetContent.length);
		this.packetLength[0] = len[1] ;
		this.packetLength[1] = len[0] ;
	}

}
