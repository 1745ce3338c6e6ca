/*
 * Builds one picture-data packet, packet type 0xcd in frame type 0x05: a six-byte header and then
 * the whole pictureData array, so the payload size follows that array. setPacketLength reads the
 * result, so it follows setPacketContent.
 */
package com.syraria.ningxiaI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 上传图片
 * 命令子类型：0xcd
 *
 */
public class HNUploadPicture extends HuNanGuoWangBase {
	
	public byte ChanalCode;
	public byte yuzhiCode;
	public byte[] totalPacketNum=new byte[2];
	public byte baoshuHigh;
	public byte baoshuLaw;
	/**
	 * Must be set before building; its length sets the packet size, so a 100-byte chunk gives 6 +
	 * 100 = 106 bytes.
	 */
	public byte[] pictureData;

	@Override
	protected void setPacketContent() {
	  packetContent=new byte[6+pictureData.length];
	  // Header offsets: channel 0, yuzhiCode 1, totalPacketNum 2-3, baoshuHigh 4, baoshuLaw 5;
	  // data starts at 6.
	  packetContent[0]=ChanalCode;
	  packetContent[1]=yuzhiCode;
	  packetContent[2]=totalPacketNum[0];
	  packetContent[3]=totalPacketNum[1];
	  packetContent[4]=baoshuHigh;
	  packetContent[5]=baoshuLaw;
	  for(int i=0;i<pictureData.length ;i++){
		  packetContent[i+6]=pictureData[i];
	  }
	  
	  
	}

	@Override
	public void setFrameType() {
		frameType=0x05;
	}

	@Override
	public void setPacketType() {
   packetType=(byte)0xcd;
	}

	@Override
	public void setPacketLength() {
		byte[] packetLengthByte=DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
		packetLength[0]=packetLengthByte[1];
		packetLength[1]=packetLengthByte[0];
	}
    
}
