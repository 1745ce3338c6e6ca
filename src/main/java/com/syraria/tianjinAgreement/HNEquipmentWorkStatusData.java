/*
 * Builds the device work-status frame (frame type 0x07, packet type -24) as a fixed 56-byte body.
 * The timestamp is replaced by the current time on every build, so a value a caller set in
 * timeStamp is never sent. Timestamp, total working time and working time are written last byte
 * first. Voltage, temperature and capacity keep their byte order, and the length field is derived
 * from the body size.
 */
package com.syraria.tianjinAgreement;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

/**
 * 	功能描述：上报装置工作状态数据
 */
public class HNEquipmentWorkStatusData extends HuNanGuoWangBase {

	//时间戳
	public byte [] timeStamp = new byte[4];
	//电池电压
	public byte [] batteryVoltage = new byte[4];
	//运行温度
	public byte [] operationTemperature = new byte [4];
	//电池电量
	public byte []  batteryCapacity = new byte[4];
	//充电状态
	public byte floatingCharge = 1;
	//总工作电量
	public byte [] totalWorkingTime= new byte [4];
	//本次工作时长
	public byte [] workingTime= new byte [4];
	//连接状态
	public byte connectionState = 0;
	//保留
	public byte []  reserve= new byte [30];
	
	@Override
	protected void setPacketContent() {
		//时间戳   4
		//电池电压		4
		//运行温度		4
		//电池电量		4
		//充电状态		1
		//总工作		4
		//本次工作时长	4
		//连接状态	1
		//保留		30
		packetContent =  new byte[4*5+1+4+1+30];
		// 4*5 counts timestamp, voltage, temperature, capacity and total working time. Offsets
		// come to 0-3, 4-7, 8-11 and 12-15, charge at 16, total at 17-20, working time at 21-24,
		// connection at 25 and reserve at 26-55.
		timeStamp=TimeUtils.getCurretTimeToBytes();
		// 我这边两个字节。高字节在后，低字节在前
		//时间戳反过来添加
		for(int i=0;i<timeStamp.length;i++){
			packetContent[i] = timeStamp[timeStamp.length-i-1];
		}
		//电池电压
		for(int i=0;i<batteryVoltage.length;i++){
			packetContent[i+timeStamp.length] = batteryVoltage[i];
		}
		// 运行温度
		for(int i=0;i<operationTemperature.length;i++){
			packetContent[i+timeStamp.length+batteryVoltage.length] = operationTemperature[i];
		}
		// 电池电量
		for(int i=0;i<batteryCapacity.length;i++){
			packetContent[i+timeStamp.length+batteryVoltage.length+operationTemperature.length] = batteryCapacity[i];
		}
		// 充电状态
		packetContent[timeStamp.length+batteryVoltage.length+operationTemperature.length+batteryCapacity.length] = floatingCharge;
		//总工作电量
		for(int i=0;i<totalWorkingTime.length;i++){
			// The +1 steps over the single charge byte at offset 16, so total working time starts
			// at 17.
			packetContent[i+timeStamp.length+batteryVoltage.length+operationTemperature.length+batteryCapacity.length+1] = totalWorkingTime[totalWorkingTime.length-i-1];
		}
		// 本次工作时长
		for(int i=0;i<workingTime.length;i++){
			packetContent[i+timeStamp.length+batteryVoltage.length+operationTemperature.length+batteryCapacity.length+1+totalWorkingTime.length] = workingTime[workingTime.length-i-1];
		}
		// 连接状态
		packetContent[timeStamp.length+batteryVoltage.length+operationTemperature.length+batteryCapacity.length+1+totalWorkingTime.length+workingTime.length] = connectionState;
		
		for(int i=0;i<reserve.length;i++){
			// The final +1 steps over the connection byte at 25, so the reserve fills offsets 26
			// to 55.
			packetContent[i+timeStamp.length+batteryVoltage.length+operationTemperature.length+batteryCapacity.length+1+totalWorkingTime.length+workingTime.length+1] = reserve[i];
		}
	}

	@Override
	public void setFrameType() {
		//不需要响应帧
		frameType=0x07;
	}

	@Override
	public void setPacketType() {
		packetType=-24;
	}

	@Override
	public void setPacketLength() {
		byte [] len = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
		packetLength[0]=len[1];
		packetLength[1]=len[0];
	}

	/**
	 * Static, so one value is shared by every instance.
	 */
	public static long CurrentWorkTime = 0; 

}
