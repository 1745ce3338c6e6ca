/*
 * Builds the 14-byte video remote-control reply, packet type 0xd5 in frame type 0x05, from six
 * header bytes and eight reserve bytes at fixed offsets. setPacketLength reads the built content,
 * so setPacketContent must run first.
 */
package com.syraria.ningxiaI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 视频遥控应答数据：
 * 命令字子类型：0xd5 FrameType: 0x05
 * @category 宁夏HNVideoControlResponseDataI1协议
 */
public class HNVideoControlResponseData extends HuNanGuoWangBase {
    public byte commandStatus=(byte)0xff;//终端应答0为成功，其他为失败
    public byte channalNo=0x01;// channalNo 通道号,0x01为主，0x02为辅
    public byte presettingNo=(byte)0xff;//presettingNo预置位编号
    public byte videoFormat=0x04;//00（平台不存储视频）0x01（存储成AVI）0x02（存储成MP4），0x03（存储成FLV格式），0x04（存储成TS流）
    public byte[] videoTime=new byte[2];//videoTime停录视频时间，以分钟为单位
    public byte[] reserve1=new byte[8];
    
	@Override
	protected void setPacketContent() {
		// Offsets: status 0, channel 1, preset 2, format 3, videoTime 4-5, reserve1 6-13.
		packetContent=new byte[14];
		packetContent[0]=commandStatus;
		packetContent[1]=channalNo;
		packetContent[2]=presettingNo;
		packetContent[3]=videoFormat;
		// videoTime bytes are copied in array order with no swap, so the array must already hold
		// them in wire order.
		packetContent[4]=videoTime[0];
		packetContent[5]=videoTime[1];
        // Bounded by reserve1.length, so reserve1 must stay 8 bytes to fit the 14-byte array.
        for(int reserveNum=0;reserveNum<reserve1.length;reserveNum++){
        	packetContent[reserveNum+6]=reserve1[reserveNum];
        }
		
	}

	@Override
	public void setFrameType() {
		frameType=0x05;
	}

	@Override
	public void setPacketType() {
		 packetType=(byte)0xd5;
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
