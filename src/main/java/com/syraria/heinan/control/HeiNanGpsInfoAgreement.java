/*
 * Packs a 36-byte GPS body: status, coordinate type (default 1), a two-byte radius, then 16 bytes
 * each of latitude and longitude. All of these are copied verbatim in field order.
 */
package com.syraria.heinan.control;

import com.syraria.shangraoAgreement.CqI1Base;
import com.syraria.util.DataCategoryTransformUtils;

public class HeiNanGpsInfoAgreement extends CqI1Base {

	public byte commandStatus = (byte)0xff;  
	public byte coordinateType = (byte)1 ; 
	public byte[] radius = new byte[2] ; 
	public byte[] latitude = new byte[16] ; 
	public byte[] longitude = new byte[16] ;
	@Override
	protected void setPacketContent() {
		// 36 = 1 + 1 + 2 + 16 + 16; latitude fills offsets 4 to 19 and longitude fills 20 to 35.
		packetContent = new byte[36] ; 
		packetContent[0] = commandStatus ; 
		packetContent[1] = coordinateType ; 
		packetContent[2] = radius[0] ; 
		packetContent[3] = radius[1] ; 
		for(int i = 0 ; i < 16 ; ++ i ){
			packetContent[4+i] = latitude[i] ;
		}
		for(int i = 0 ; i < 16 ; ++ i ){
			packetContent[20+i] = longitude[i] ;
		}
	}
	@Override
	public void setFrameType() {
		frameType = (byte)0x04 ;
	}
	@Override
	public void setPacketType() {
		packetType = (byte)0xEA ;
	}
	@Override
	public void setPacketLength() {
		// Must follow setPacketContent, so the encoded length is 36.
		byte[] len = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
		packetLength[0] = len[1] ; 
		packetLength[1] = len[0] ; 
	}

}
