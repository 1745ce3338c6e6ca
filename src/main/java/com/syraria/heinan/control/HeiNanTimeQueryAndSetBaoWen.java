/*
 * Builds a five-byte time body: the status byte followed by four timestamp bytes from TimeUtils,
 * written in reversed order. Frame and packet type codes are fixed, and the length is taken from
 * the body.
 */
package com.syraria.heinan.control;

import com.syraria.shangraoAgreement.CqI1Base;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

public class HeiNanTimeQueryAndSetBaoWen extends CqI1Base {
	
	/** 命令执行状态 */
	public byte commandStatus = (byte)0xff ;
	/** 时间戳 */
	public byte[] timeStamp = new byte[4] ;
	@Override
	protected void setPacketContent() {
		packetContent = new byte[5];
		this.packetContent[0] = commandStatus ;
		// Overwrites timeStamp on every build, so any value a caller assigns beforehand is
		// discarded.
		this.timeStamp = TimeUtils.getCurretTimeToBytesJian8() ; 
		// Bytes 3, 2, 1, 0 go to offsets 1 to 4, reversing the array returned by TimeUtils.
		this.packetContent[1] = timeStamp[3] ; 
		this.packetContent[2] = timeStamp[2] ; 
		this.packetContent[3] = timeStamp[1] ; 
		this.packetContent[4] = timeStamp[0] ; 
	}

	@Override
	public void setFrameType() {
		this.frameType = (byte)0x04 ;
	}

	@Override
	public void setPacketType() {
		packetType = (byte)0xA1 ; 
	}

	@Override
	public void setPacketLength() {
		byte[] len = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
		packetLength[0] = len[1] ; 
		packetLength[1] = len[0] ; 
	}

}
