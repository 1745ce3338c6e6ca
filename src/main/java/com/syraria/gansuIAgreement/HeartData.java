package com.syraria.gansuIAgreement;

/**
 * 心跳数据
 */
public class HeartData 
{
	//蓄电池电压（单位：V）
	public float batteryVoltage;
    //浮充逆变工作状态（若市电发生故障工作于逆变供电状）
	public byte  floatingCharge=0x01;
	//累计工作时间（单位：小时）
	public  byte[]  totalWorkingTime=new byte[4];
	//本次工作时间（单位：分钟）
	public byte[]  workingTime=new byte[4];
	//通讯连接状态
	public byte connectionState=0x00;
	//发送流量
	public  byte[]   sendFlow=new byte[4];
	//接收流量
	public  byte[]   receiveFlow=new byte[4];
	//工控机工作温度
	public float operationTemperature;
	//蓄电池电容量
	public float batteryCapacity;
	
}
