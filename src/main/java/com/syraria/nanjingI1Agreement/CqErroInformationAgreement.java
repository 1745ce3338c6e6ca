/*
 * Builds a packet content of a four-byte current timestamp followed by the fault description
 * bytes, under frame type 9 and packet type 0xC2.
 */
package com.syraria.nanjingI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

public class CqErroInformationAgreement extends CqI1Base {
	/****
	 * 时间戳 Unsigned Long 1970年1月1日0：0：0到现在时刻的秒数。
	 */ 
	public byte[] timeStamp =new byte[4];
	
	/****故障描述ASCII	*/
	public byte[] faultDesc;
	
	public CqErroInformationAgreement() {
		
	}
	
	@Override
	protected void setPacketContent() {
		// faultDesc must be set before inite. The timestamp is taken fresh on each call and
		// written in the reverse of the helper's byte order. Example: a 5-byte description gives 9
		// content bytes.
		timeStamp =TimeUtils.getCurretTimeToBytes();		
		packetContent=new byte[4+faultDesc.length];
		packetContent[0]=timeStamp[3];
		packetContent[1]=timeStamp[2];
		packetContent[2]=timeStamp[1];
		packetContent[3]=timeStamp[0];
		for (int i = 0; i < faultDesc.length; i++) {
			packetContent[i+4]=faultDesc[i];
		}
	}

	@Override
	public void setFrameType() {
		frameType=9;
	}

	@Override
	public void setPacketType() {
		packetType=(byte) 0xC2;
	}

	@Override
	public void setPacketLength() {
		//包长度，整型，数据单元长度
		byte[] bytes =DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
		packetLength[0]=bytes[1];
		packetLength[1]=bytes[0];
	}

}
