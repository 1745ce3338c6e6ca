/*
 * Lays out a twelve-byte function-enable body: two function-type bytes, the status byte, the
 * control byte, then eight reserve bytes. Frame and packet type codes are fixed, and the length
 * field is derived from the finished body.
 */
package com.syraria.heinan.control;

import com.syraria.shangraoAgreement.CqI1Base;
import com.syraria.util.DataCategoryTransformUtils;

public class HeiNEquipmentFunctionEnableBaoWen extends CqI1Base {

	public byte[] function_Type = new byte[2] ; 
	public byte command_Status = (byte)0xff ;
	public byte control ;
	public byte[] reserve = new byte[8] ;
	@Override
	protected void setPacketContent() {
		// The size 12 equals 2 + 1 + 1 + 8 from the fields above, so replacing function_Type or
		// reserve with a longer array makes arraycopy throw.
		packetContent = new byte[12] ; 
		System.arraycopy(function_Type, 0, packetContent,0, function_Type.length );;
		int index = 0 + function_Type.length ; 
		packetContent[index++] = command_Status ; 
		packetContent[index++] = control ;
		System.arraycopy(reserve, 0, packetContent,index, reserve.length );;
		index += reserve.length ;
	}

	@Override
	public void setFrameType() {
		frameType = (byte)0x04 ;
	}

	@Override
	public void setPacketType() {
		packetType = (byte)0xB9 ; 
	}

	@Override
	public void setPacketLength() {
		// Like the other messages, this stores the two returned length bytes in swapped order and
		// needs packetContent to be built first.
		byte[] len = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
		packetLength[0] = len[1] ; 
		packetLength[1] = len[0] ; 

	}

}
