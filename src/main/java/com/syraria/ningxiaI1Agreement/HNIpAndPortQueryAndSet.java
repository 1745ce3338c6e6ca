/*
 * Builds the 83-byte payload of the IP and port query/set command, packet type 0xa7 in frame type
 * 0x04, from fixed-position fields. The length hook sizes itself from the built content, so it
 * follows setPacketContent.
 */
package com.syraria.ningxiaI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * Ip与端口查询与设置
 * 命令子类型：0xa7
 *
 */
public class HNIpAndPortQueryAndSet extends HuNanGuoWangBase {
	
	public byte commandStatus=-1;
	public byte[] ipAddress=new byte[4];
	public byte[] port=new byte[2];
	public byte[] domainName=new byte[64];
	public byte[] reserve=new byte[12];

	@Override
	protected void setPacketContent() {
		
		// 1 status + 4 IP + 2 port + 64 domain + 12 reserve = 83 bytes.
		packetContent=new byte[83];
		packetContent[0]=commandStatus;
		packetContent[1]=ipAddress[0];
		packetContent[2]=ipAddress[1];
		packetContent[3]=ipAddress[2];
		packetContent[4]=ipAddress[3];
		// Port bytes go out in the order they are stored in the array, with no swapping.
		packetContent[5]=port[0];
		packetContent[6]=port[1];
		
		// The domain name fills offsets 7 to 70. The fixed reserve offset 71 below equals 7+64, so
		// domainName must stay 64 bytes for the two regions not to overlap or leave a gap.
		for(int i=0;i<domainName.length;i++){
			packetContent[i+7]=domainName[i];
		}
		// 预留字段固定从第71字节开始
		for(int i=0;i<reserve.length;i++){
			packetContent[i+71]=reserve[i];
		}
	}

	@Override
	public void setFrameType() {
		frameType=0x04;
	}

	@Override
	public void setPacketType() {
		packetType=(byte)0xa7;
	}

	@Override
	public void setPacketLength() {
		byte[] packetLengthByte=DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
		packetLength[0]=packetLengthByte[1];
		packetLength[1]=packetLengthByte[0];
	}

	@Override
	public void setFrameNo(byte frameNo) {
		this.frameNo=frameNo;
	}
	
    
}
