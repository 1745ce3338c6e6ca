/*
 * Holds a channel code (default 1) and three hour/minute time points (default 0:00) as plain bytes
 * behind getters and setters. It is Serializable and declares no serialVersionUID. Each setter
 * stores its argument unchanged, with no range check on hours or minutes.
 */
package com.syraria.heinan.image;

import java.io.Serializable;

public class HeiNanTakePictureTimeExcelSet implements Serializable {

	/**
	 * Each constant's value equals its own name; nothing in this class reads either one.
	 */
	public static final String HeiNanTakePictureTimeExcelSet="HeiNanTakePictureTimeExcelSet";
	public static final String SaveRealTakePictureTimeExcelSaveKey="SaveRealTakePictureTimeExcelSaveKey";
	/**
	 * These seven bytes mirror the channel and time-point fields of PhotoTimetableSetAgreement,
	 * one for one.
	 */
	public byte ChanalCode=(byte)0x01;
	public byte hour1=0x00;
	public byte minute1=0x00;
	public byte hour2=0x00;
	public byte minute2=0x00;
	public byte hour3=0x00;
	public byte minute3=0x00;
	
	/**
	 * This pair reads and writes the capitalised ChanalCode field, while every other pair uses a
	 * lower-case field.
	 */
	public byte getChanalCode() {
		return ChanalCode;
	}
	public void setChanalCode(byte chanalCode) {
		ChanalCode = chanalCode;
	}
	public byte getHour1() {
		return hour1;
	}
	public void setHour1(byte hour1) {
		this.hour1 = hour1;
	}
	public byte getMinute1() {
		return minute1;
	}
	public void setMinute1(byte minute1) {
		this.minute1 = minute1;
	}
	public byte getHour2() {
		return hour2;
	}
	public void setHour2(byte hour2) {
		this.hour2 = hour2;
	}
	public byte getMinute2() {
		return minute2;
	}
	public void setMinute2(byte minute2) {
		this.minute2 = minute2;
	}
	public byte getHour3() {
		return hour3;
	}
	public void setHour3(byte hour3) {
		this.hour3 = hour3;
	}
	public byte getMinute3() {
		return minute3;
	}
	public void setMinute3(byte minute3) {
		this.minute3 = minute3;
	}
	
}
