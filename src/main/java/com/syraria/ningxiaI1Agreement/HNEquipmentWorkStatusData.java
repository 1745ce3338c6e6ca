/*
 * Builds the 56-byte payload of a terminal work-status report, packet type 0xe8 in frame type
 * 0x07. The payload comes from the public fields plus a clock reading taken at build time. The
 * overridden hooks set the frame type, packet type and length on inherited fields. setPacketLength
 * sizes itself from packetContent, so setPacketContent has to run before it.
 */
package com.syraria.ningxiaI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

/**
 * 终端工作状态数据
 * 命令子类型：0xe8
 *
 */
public class HNEquipmentWorkStatusData extends HuNanGuoWangBase {
	
	public byte[] timeStamp=new byte[4];
	public byte[] batteryVoltage=new byte[4];
	public byte[] operationTemperature=new byte[4];
	public byte[] batteryCapacity=new byte[4];
	public byte floatingCharge=0x01;
	public byte[] totalWorkingTime=new byte[4];
	public byte[] workingTime=new byte[4];
	public byte connectionState=0x00;
	public byte[] reserve=new byte[30];
	
	public static long CurrentWorkTime=0;

	@Override
	protected void setPacketContent() {
		// 4+4+4+4+1+4+4+1+30 = 56, so the offsets are: voltage 4, temperature 8, capacity 12,
		// floating charge 16, total working time 17, working time 21, connection state 25, reserve
		// 26 to 55.
		packetContent=new byte[56];
		// Replaced on every build, so a value assigned to timeStamp beforehand is never sent.
		timeStamp=TimeUtils.getCurretTimeToBytes();
		int length=0;
		// 时间戳按字节倒序写入
		for(int i=0;i<timeStamp.length;i++){
			// Content byte i takes stamp byte length-1-i, so a stamp [a,b,c,d] goes out as
			// [d,c,b,a].
			packetContent[i]=timeStamp[timeStamp.length-i-1];
		}
		
		length=timeStamp.length;
		for (int i = 0; i <batteryVoltage.length ; i++) {
			packetContent[i+length]=batteryVoltage[i];
		}
		length+=batteryVoltage.length;
		
		for(int i=0;i<operationTemperature.length;i++){
			packetContent[i+length]=operationTemperature[i];
		}
		length+=operationTemperature.length;
		for(int i=0;i<batteryCapacity.length;i++){
			packetContent[i+length]=batteryCapacity[i];
		}
		length+=batteryCapacity.length;
		
		packetContent[length]=floatingCharge;
		length+=1;
		for(int i=0;i<totalWorkingTime.length;i++){
			packetContent[i+length]=totalWorkingTime[i];
		}
		length+=totalWorkingTime.length;
		for(int i=0;i<workingTime.length;i++){
			packetContent[i+length]=workingTime[i];
		}
		length+=workingTime.length;
		
		packetContent[length]=connectionState;
		length+=1;
		
		for(int i=0;i<reserve.length;i++){
			packetContent[i+length]=reserve[i];
		}
	}

	@Override
	public void setFrameType() {
		frameType=0x07;
	}

	@Override
	public void setPacketType() {
		 packetType=(byte)0xe8;
	}

	@Override
	public void setPacketLength() {
		// The two bytes returned for the content length are stored swapped in packetLength.
		byte[] packetLengthByte=DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
		packetLength[0]=packetLengthByte[1];
		packetLength[1]=packetLengthByte[0];
	}

	
    
}
