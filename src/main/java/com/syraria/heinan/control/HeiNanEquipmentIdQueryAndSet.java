/*
 * Serialises a 38-byte equipment-ID query-or-set body from a status byte, a request flag, two
 * 17-byte ID fields and a two-byte originalID. Fixed type codes and a swapped length field
 * complete the header.
 */
package com.syraria.heinan.control;

import com.syraria.shangraoAgreement.CqI1Base;
import com.syraria.util.DataCategoryTransformUtils;

public class HeiNanEquipmentIdQueryAndSet extends CqI1Base {
	public byte commandStatus = (byte)0xff ;
	
	public byte requestFlag ;
	public byte[] nEWCMDID = new byte[17] ;
	public byte[] componentID = new byte[17] ;
	public byte[] originalID = new byte[2] ; 
	@Override
	protected void setPacketContent() {
		// Offsets are: status 0, flag 1, nEWCMDID 2 to 18, componentID 19 to 35, originalID 36 and
		// 37. Each array must hold at least as many bytes as its loop reads.
		packetContent = new byte[38] ; 
		packetContent[0] = commandStatus ;
		packetContent[1] = requestFlag ;
		for(int i = 0 ; i < 17 ; ++i ){
			packetContent[i+2] = nEWCMDID[i];
		}
		for(int i = 0 ; i < 17 ; ++i ){
			// i+18+1 starts at 19, directly after the last nEWCMDID byte at offset 18.
			packetContent[i+18+1] = componentID[i];
		}
		packetContent[36] = originalID[0] ; 
		packetContent[37] = originalID[1] ;
	}

	@Override
	public void setFrameType() {
		this.frameType = (byte)0x04 ;
	}

	@Override
	public void setPacketType() {
		this.packetType = (byte)0xAC ;
	}

	@Override
	public void setPacketLength() {
		byte[] len = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
		packetLength[0] = len[1] ; 
		packetLength[1] = len[0] ; 
	}

}
