/*
 * Builds the device run-status frame (frame type 0x07, packet type -22) as a fixed 41-byte body:
 * status, 4G and 2G signal bytes, remaining RAM and ROM, last start time and 30 reserve bytes.
 * Multi-byte fields are copied last byte first, while the reserve bytes keep their order. The
 * frame number is stored as passed in.
 */
package com.syraria.tianjinAgreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 功能描述：上报装置运行状态数据
 */
public class HNEquipmentRunStatusData extends HuNanGuoWangBase {

	//指令状态
	public byte commandStatus = -1;
	//4G信号强度
	public byte signalStrength4G;
	//2G信号强度
	public byte signalStrength2G;
	//剩余RAM
	public byte [] remainingRAM = new byte[2];
	//剩余ROM
	public byte [] remainingROM = new byte[2];
	//上次开机指定
	public byte [] lastStartTime = new byte[4];
	//保留
	public byte [] reserve = new byte[30];
	
	@Override
	protected void setPacketContent() {
		packetContent = new byte[1+1+1+2+2+4+30];
		//指令状态，ff表示默认成功
		packetContent[0] = commandStatus;
		//4G信号强度
		packetContent[1] = signalStrength4G;
		packetContent[2] = signalStrength2G;
		// 我这边两个字节。
		for(int i=0;i<remainingRAM.length;i++){
			packetContent[i+3] = remainingRAM[remainingRAM.length-i-1];
		}
		for(int i=0;i<remainingROM.length;i++){
			packetContent[i+3+remainingRAM.length] = remainingROM[remainingROM.length-i-1];
		}
		for(int i=0;i<lastStartTime.length;i++){
			packetContent[i+3+remainingRAM.length+remainingROM.length] = lastStartTime[lastStartTime.length-i-1];
		}
		for(int i=0;i<reserve.length;i++){
			packetContent[i+3+remainingRAM.length+remainingROM.length+lastStartTime.length] = reserve[i];
		}
	}

	@Override
	public void setFrameType() {
		//不需要响应
		frameType=0x07;
	}

	@Override
	public void setPacketType() {
		packetType=-22;
	}

	@Override
	public void setPacketLength() {
		byte [] len = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
		packetLength[0]=len[1];
		packetLength[1]=len[0];
	}
	
	@Override
	public void setFrameNo(byte frameNo) {
		this.frameNo = frameNo;
	}

}
