/*
 * Builds the one-byte remote-upgrade reply body from update_Status, with fixed frame and packet
 * type codes and a length field taken from that body.
 */
package com.syraria.heinan.control;

import com.syraria.shangraoAgreement.CqI1Base;
import com.syraria.util.DataCategoryTransformUtils;

/**
 * 远程升级回复
 *
 */
public class HeiNanRemoteUpgradeResp extends CqI1Base {

	/** 升级结果 */
	public byte update_Status = (byte)0xff ;
	
	@Override
	protected void setPacketContent() {
		packetContent = new byte[1] ; 
		packetContent[0] = update_Status ; 
	}

	@Override
	public void setFrameType() {
		frameType = (byte)0x04 ;
	}

	@Override
	public void setPacketType() {
		packetType =(byte)0xB8 ;
	}

	@Override
	public void setPacketLength() {
		// Needs packetContent from setPacketContent; the two length bytes go in reverse of the
		// returned order.
		byte[] len = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
		packetLength[0] = len[1] ; 
		packetLength[1] = len[0] ; 
	}

}
