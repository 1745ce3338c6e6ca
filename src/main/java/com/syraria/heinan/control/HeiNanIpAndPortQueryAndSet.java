/*
 * Builds an 83-byte body for querying or setting the server address: status, four IP bytes, two
 * port bytes, a 64-byte domain name and 12 reserve bytes. Fixed type codes and a swapped length
 * accompany it.
 */
package com.syraria.heinan.control;

import com.syraria.shangraoAgreement.CqI1Base;
import com.syraria.util.DataCategoryTransformUtils;

public class HeiNanIpAndPortQueryAndSet extends CqI1Base {
	
	public byte commandStatus = (byte)0xff ;
	public byte[] ipAddress = new byte[4] ; 
	public byte[] port = new byte[2] ; 
	public byte[] domainName = new byte[64] ;
	public byte[] reserve = new byte[12] ;
	@Override
	protected void setPacketContent() {
		// 83 = 1 status + 4 IP + 2 port + 64 domain + 12 reserve.
		packetContent = new byte[83];
		packetContent[0] = commandStatus ;
		packetContent[1] = ipAddress[0] ; 
		packetContent[2] = ipAddress[1] ; 
		packetContent[3] = ipAddress[2] ; 
		packetContent[4] = ipAddress[3] ; 
		packetContent[5] = port[0] ; 
		packetContent[6] = port[1] ; 
		int index = 7 ; 
		// After 64 domain bytes, index reaches 71; the loop follows domainName.length, so a longer
		// replacement array runs into the reserve area.
		for(int i = 0 ; i < domainName.length ; ++i ){
			packetContent[index++] = domainName[i] ;
		}
		for(int i = 0 ; i < reserve.length ; ++i ){
			// Reserve is written from the fixed offset 71 rather than from index, which lines up
			// only while domainName holds exactly 64 bytes.
			packetContent[71+i] = reserve[i] ;
		}
	}
	@Override
	public void setFrameType() {
		frameType = (byte)0x04 ;
	}
	@Override
	public void setPacketType() {
		packetType = (byte)0xA7 ;
	}
	@Override
	public void setPacketLength() {
		byte[] len = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
		packetLength[0] = len[1] ; 
		packetLength[1] = len[0] ; 
	}
	
	
}
