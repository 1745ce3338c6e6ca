/*
 * Builds the 36-byte payload of the GPS frequency query/set request, packet type 0xba in frame
 * type 0x04, from fixed-width fields. The length hook reads the built content, so it runs after
 * setPacketContent.
 */
package com.syraria.ningxiaI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * GPS频次查询和设置请求协议
 * 命令子类型：0xba
 *
 */
public class HNGpsQueryAndSetAgreement extends HuNanGuoWangBase {
	
	public byte commandStatus=-1;
	public byte coordinateType=0x01;
	public byte[] radius=new byte[2];
	public byte[] latitude=new byte[16];
	public byte[] longitude=new byte[16];

	@Override
	protected void setPacketContent() {
	   // Layout: status 0, coordinate type 1, radius 2-3, latitude 4-19, longitude 20-35;
	   // 1+1+2+16+16 = 36.
	   packetContent=new byte[36];
	   packetContent[0]=commandStatus;
	   packetContent[1]=coordinateType;
	   packetContent[2]=radius[0];
	   packetContent[3]=radius[1];
		// The loops copy a fixed 16 bytes each, so latitude and longitude must each hold at least
		// 16.
		for(int i=0;i<16;i++){
			packetContent[i+4]=latitude[i];
		}
		for(int i=0;i<16;i++){
			packetContent[i+20]=longitude[i];
		}
	}

	@Override
	public void setFrameType() {
		 frameType=0x04;
	}

	@Override
	public void setPacketType() {
		 packetType=(byte)0xba;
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
