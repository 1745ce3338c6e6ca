/*
 * Builds a variable-length UDP resend request: a 20-byte file name, a four-byte missing-packet
 * total, then an optional packet-number sequence. The body size follows whether that sequence is
 * present, and the length field is computed from it afterwards.
 */
package com.syraria.heinan.control;

import com.syraria.shangraoAgreement.CqI1Base;
import com.syraria.util.DataCategoryTransformUtils;

/** 
 * UDP 方式补包方式请求  0xAB
 */
public class HeiNanSoftwareUpgradeFillPacketUdp extends CqI1Base {
	public byte[] fileName = new byte[20];
	/**未接收到包总数 */
	public byte[] notReceiveTotal = new byte[4] ; 
	
	/**
	 * Optional; when null, the body ends after notReceiveTotal.
	 */
	public byte[] fillPacketNumXulie  ; 
	@Override
	protected void setPacketContent() {
		// Example: a six-byte sequence gives 20 + 4 + 6 = 30 bytes, while null gives 24.
		if(fillPacketNumXulie != null )
			this.packetContent  = new byte[fileName.length+notReceiveTotal.length+fillPacketNumXulie.length]; 
		else 
			this.packetContent  = new byte[fileName.length+notReceiveTotal.length] ;
		for(int i = 0 ; i < fileName.length ; ++i ){
			this.packetContent[i] = this.fileName[i] ; 
		}
		for(int i = 0 ; i < notReceiveTotal.length ; ++i ){
			this.packetContent[fileName.length+i] = this.notReceiveTotal[i] ; 
		}
		if(fillPacketNumXulie != null ){
			for(int i = 0 ; i < fillPacketNumXulie.length ; ++i ){
				// Sequence bytes start at offset 24, right after the file name and the total.
				this.packetContent[fileName.length+notReceiveTotal.length+i] = fillPacketNumXulie[i] ; 
			}
		}
		}
	@Override
	public void setFrameType() {
		frameType = 0x04 ;
	}

	@Override
	public void setPacketType() {
		packetType =   (byte)0xAB;
	}

	@Override
	public void setPacketLength() {
		// Reflects whichever size setPacketContent chose, so it must run afterwards.
		byte[] len = DataCategoryTransformUtils.getByteMessageLen(this.packetContent.length);
		this.packetLength[0] = len[1] ; 
		this.packetLength[1] = len[0] ; 
	}
}
