/*
 * Builds the 11-byte manual-photo reply, packet type 0xcb in frame type 0x05: the status byte at
 * offset 0 and reserve1 at offsets 1 to 10. The length hook reads the built content, so it runs
 * after setPacketContent.
 */
package com.syraria.ningxiaI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 拍照手动拍照应答：
 * 命令字子类型：0xcb
 * FrameType: 0x05
 * @category 宁夏HNTakePictureManuallyResponseDataI1协议
 */
public class HNTakePictureManuallyResponseData extends HuNanGuoWangBase{
    public byte commandStatus;
    public byte[] reserve1=new byte[10];
    
	@Override
	protected void setPacketContent() {
		 packetContent=new byte[11];
		 packetContent[0]=commandStatus;
	      // Bounded by reserve1.length, so reserve1 must stay 10 bytes to fit the 11-byte array.
	      for(int conutNum=0;conutNum<reserve1.length;conutNum++){
	    	  packetContent[conutNum+1]=reserve1[conutNum];
	      }
	}

	@Override
	public void setFrameType() {
		frameType=0x05;
	}

	@Override
	public void setPacketType() {
		packetType=(byte)0xcb;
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
