package com.syraria.shangraoAgreement;

/**
 * 功能描述：装置心跳的返回的信息
 */
public class HeartData {
	//心跳回复帧，0：不回复，1：回复
	public byte floatingCharge = 1;
	//电池电压，单位：V
	public float batteryVoltage;
	//电池电量，单位：%
	public float batteryCapacity;
	//总工作电量，单位：KWH
	public byte[] totalWorkingTime  = new byte[4];
	//工作时长，单位：H
	public byte[] workingTime = new byte[4];

	//运行温度，单位：℃
	public float operationTemperature;
	//连接状态，0：GPRS   1：以太网 2：Wifi
	public byte connectionState = 0;
	//发送流量，单位：kb
	public byte[] sendFlow = new byte[4];
	//接受流量，单位：kb
	public byte[] receiveFlow = new byte[4];

}
