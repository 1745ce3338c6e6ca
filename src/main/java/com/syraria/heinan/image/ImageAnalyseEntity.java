/*
 * Carries image-analysis settings as Serializable data: an enable flag, alarm counts, a channel
 * count, a table of supported alarm types, a packet index and a list of alarm areas. Every field
 * has a plain getter and setter with no checks. The counts are therefore not tied to the lengths
 * of alarmData or alarmAreaInfoList.
 */
package com.syraria.heinan.image;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//图像智能分析参数
public class ImageAnalyseEntity implements Serializable{
	
	private static final long serialVersionUID = 1L;
	/**
	 * These two sets of channel-name constants are not read anywhere in this class.
	 */
	public static final String CHANNAL1="ChannelA";
	public static final String CHANNAL2="ChannelB";
	public static final String CHANNAL3="ChannelC";
	public static final String CHANNAL4="ChannelD";
	public static final String PCHANNAL_1="ChannelOne";
	public static final String PCHANNAL_2="ChannelTwo";
	public static final String PCHANNAL_3="ChannelThree";
	public static final String PCHANNAL_4="ChannelFour";

	public byte analyseEnableFlag; //图像分析使能
	public byte alarmCount; //报警总数
	public byte channelNo; //报警通道总数
	/**
	 * Starts null and only setAlarmData assigns it. The getter returns this same array, so edits
	 * made through it change this object.
	 */
	public byte[][] alarmData; //支持的报警类型 方便编辑区域的类型显示
	public byte alarmAreaCount;  //报警区域总数
	public byte presentNo; //分包序号
	/**
	 * Starts as an empty list and is null only if setAlarmAreaInfoList is given null. The getter
	 * hands out this same list, so callers that add to it change this object.
	 */
	public List<AlarmAreaInfo> alarmAreaInfoList=new ArrayList<AlarmAreaInfo>();
	
	public byte getAnalyseEnableFlag() {
		return analyseEnableFlag;
	}
	public void setAnalyseEnableFlag(byte analyseEnableFlag) {
		this.analyseEnableFlag = analyseEnableFlag;
	}
	public byte getAlarmCount() {
		return alarmCount;
	}
	public void setAlarmCount(byte alarmCount) {
		this.alarmCount = alarmCount;
	}
	public byte[][] getAlarmData() {
		return alarmData;
	}
	public void setAlarmData(byte[][] alarmData) {
		this.alarmData = alarmData;
	}
	public byte getAlarmAreaCount() {
		return alarmAreaCount;
	}
	public void setAlarmAreaCount(byte alarmAreaCount) {
		this.alarmAreaCount = alarmAreaCount;
	}
	public void setPresentNo(byte presentNo) {
		this.presentNo = presentNo;
	}
	public void setAlarmAreaInfoList(List<AlarmAreaInfo> alarmAreaInfoList) {
		this.alarmAreaInfoList = alarmAreaInfoList;
	}
	public byte getChannelNo() {
		return channelNo;
	}
	public void setChannelNo(byte channelNo) {
		this.channelNo = channelNo;
	}
	public byte getPresentNo() {
		return presentNo;
	}
	public List<AlarmAreaInfo> getAlarmAreaInfoList() {
		return alarmAreaInfoList;
	}
	
}
