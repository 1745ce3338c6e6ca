/*
 * Builds the heartbeat frame (frame type 0x07, packet type -26), whose body is only the current
 * client time, written as four bytes in reverse order.
 */
package com.syraria.tianjinAgreement;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

/*
 * 功能描述：心跳指令
 */

public class HNHeartData extends HuNanGuoWangBase{

	//客户端时间
	public byte [] clocktimeStamp=new byte[4];

	@Override
	protected void setPacketContent() {
		// The size is taken from clocktimeStamp before it is refreshed, so it follows the earlier
		// array's length. With 4 bytes, offset 0 receives byte 3 of the new time.
		packetContent=new byte[clocktimeStamp.length];
		
		clocktimeStamp = TimeUtils.getCurretTimeToBytes();
		// 高字节在后，低字节在前
		for(int i=0;i<packetContent.length;i++){
			packetContent[i]=clocktimeStamp[packetContent.length-1-i];
		}
		
		
	}

	@Override
	public void setFrameType() {
		//无需回复
		frameType=0x07;
	}

	@Override
	public void setPacketType() {
		packetType=-26;
	}

	@Override
	public void setPacketLength() {
		byte [] len = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
		packetLength[0]=len[1];
		packetLength[1]=len[0];
	}

}
