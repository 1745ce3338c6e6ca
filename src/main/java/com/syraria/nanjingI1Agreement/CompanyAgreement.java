/*
 * Builds a framed byte message of a start byte, six-byte terminal code, control word, two-byte
 * length, variable data area, one-byte checksum and end byte. inite fills the terminal code from a
 * stored value or from the phone value, lets the subclass set the control word, data area and
 * length, and then takes the checksum. getUdpBytes then lays the fields out in that order. Call
 * inite before getUdpBytes, because dataArea stays null until setDataArea runs.
 */
package com.syraria.nanjingI1Agreement;

import android.text.TextUtils;

import com.syraria.global.UdpApplication;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;

import java.io.Serializable;

/***
 * 南京I1协议
 */
public abstract class CompanyAgreement extends ShangRaoI1BaseAgreement implements Serializable {
	//开始码：标志帧起始（高） 			1
	protected byte startCode = 0x68;
	
	//终端码：	终端唯一编号(低,ASCii)	6
	protected byte[] terminalCode = new byte[]{0x77,0x7A,0x31,0x32,0x33,0x34};
	
	//控制字：	
	protected byte controlWord = 0;/**[7,6]-发送顺序，0-先发送低字节，其他-先发送高字节;[5,0]-通讯方向，0-终端->前置；其他-前置->终端*/
	
	//数据长度	 						2
	protected byte[] dataLength = new byte[2];
	
	//数据区	Data 	Unsigned Char[] (不固定，=数据长度)	
	protected byte[] dataArea;
	
	//校验码      1
	protected byte checkCode = 0;
	
	//结束码      1
	protected byte endCode = 0x16;	
	
	public CompanyAgreement() {
		
	}
	
	/*****
	 * 1、初始化字节码
	 */
	@Override
	public void inite() {
		// A stored code takes priority, and the phone is queried only when nothing is stored.
		String savedCode = (String) SPUtils.get(UdpApplication.getContext(), "TerminalCodeKey", "");
		if (TextUtils.isEmpty(savedCode)) {
			// Blocks the calling thread, retrying every 20 ms, for as long as getPhoneIMIE returns
			// "1" and it is not interrupted.
			while (true) {
				String phoneIMIE=PhoneUtil.getPhoneIMIE(UdpApplication.getContext());
				if (!phoneIMIE.equals("1")) {
					// A phone value shorter than three characters keeps the default terminal code.
					if (phoneIMIE.length() < 3) {
						terminalCodeString=new String(terminalCode);
						break;
					}
					// A fixed three-letter prefix plus the last three characters makes six.
					String newCode="YTH"+phoneIMIE.substring(phoneIMIE.length()-3, phoneIMIE.length());
					terminalCode=new byte[6];
					for (int i = 0; i < terminalCode.length; i++) {
						terminalCode[i]=(byte) newCode.charAt(i);
					}
					terminalCodeString=newCode;
					break;
				}else {
					try {
						Thread.sleep(20);
					} catch (InterruptedException e) {
						e.printStackTrace();
						Thread.currentThread().interrupt();
						break;
					}
				}
			}
		}else {
			// The stored string needs at least six characters, because exactly six are copied.
			terminalCode=new byte[6];
			for (int i = 0; i < terminalCode.length; i++) {
				terminalCode[i]=(byte) savedCode.charAt(i);
			}
			terminalCodeString=savedCode;
		}
		// getCheckCode reads terminalCode, controlWord, dataLength and dataArea, so it must follow
		// the three setters. dataArea must be non-null by then.
		setControlWord();
		setDataArea();
		setDataLength();
		getCheckCode();
	}
	
	/**
	 * This is static, so the latest inite of any instance sets it for all of them. It stays empty
	 * until some inite assigns it.
	 */
	public static String terminalCodeString="";
	
	
	/******
	 * 2、设置数据区对象  dataArea
	 */
	public abstract void setDataArea();
	
	/***
	 * 3、设置终端码   terminalCode
	 */
	public abstract void setTerminalCode();
	
	/***
	 * 4、设置控制字——正常为0x00，否则另作处理
	 */
	public abstract void setControlWord();
	
	/*****
	 * 5、设置数据长度  dataLength
	 */
	public abstract void setDataLength();
	

	/******
	 * 6、获取校验码(前置)
	 */
	@Override
	public void getCheckCode() {
		// Sums the terminal code, control word, length and data bytes with byte wraparound, then
		// inverts all bits. The start and end bytes are left out. Example: bytes totalling 0x105
		// wrap to 0x05 and invert to 0xFA.
		checkCode = 0;
		for (int i = 0; i < terminalCode.length; i++) {
			checkCode += terminalCode[i];
		}	
		checkCode += controlWord;
		for (int i = 0; i < dataLength.length; i++) {
			checkCode += dataLength[i];
		}
		
		for (int i = 0; i < dataArea.length; i++) {
			checkCode += dataArea[i];
		}
		checkCode = (byte) ~checkCode;
	}

	@Override
	public byte[] getUdpBytes() {		
		// Four single bytes (start, control, check, end) plus the three arrays. A six-byte code, a
		// two-byte length and a 10-byte data area give 22 bytes.
		int udpLen = 4+terminalCode.length+dataLength.length+dataArea.length;
		byte[] udpBytes = new byte[udpLen];
		udpBytes[0] = startCode;
		for (int i = 0; i < terminalCode.length; i++) {
			udpBytes[i+1] = terminalCode[i];
		}
		udpBytes[1+terminalCode.length] = controlWord;
		for (int i = 0; i < dataLength.length; i++) {
			udpBytes[i+2+terminalCode.length] = dataLength[i];
		}
		for (int i = 0; i < dataArea.length; i++) {
			udpBytes[i+2+terminalCode.length+dataLength.length]  = dataArea[i];
		}
		// The check and end codes always take the last two slots, whatever the data length.
		udpBytes[udpBytes.length-2] = checkCode;
		udpBytes[udpBytes.length-1] = endCode;
		return udpBytes;
	}

}
