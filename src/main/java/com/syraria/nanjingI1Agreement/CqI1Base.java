/*
 * Builds a framed message of two sync bytes, a two-byte packet length, a 17-byte command id, frame
 * type, packet type, packet number, packet content, a two-byte CRC and an end byte. inite sets the
 * sync bytes, gets the types from the subclass, fills the command id, gets the content and then
 * the length, and computes the CRC last. getUdpBytes then copies these fields in wire order.
 */
package com.syraria.nanjingI1Agreement;

import android.text.TextUtils;

import com.syraria.global.Constant;
import com.syraria.global.UdpApplication;
import com.syraria.util.CRC16;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;

import java.io.Serializable;

public abstract class CqI1Base extends ShangRaoI1BaseAgreement implements Serializable {

	/****同步标识		2	Unsigned Char[2]	同步标识，固定填充A5 5A*/
	protected byte[] sync=new byte[2];
	
	/****包长度		2	Unsigned Short	(MSB)	包长度，整型，数据单元长度packetContent*/
	protected byte[] packetLength=new byte[2];
	
	/****命令种类ID	17	特色字符码(进行替代)	ASCII*/
	public byte[] cmdId =new byte[17];
	
	/****帧类型		1	Unsigned Char*/
	protected byte frameType=0;
	
	/****包类型		1	Unsigned Char*/
	protected byte packetType=0;

	
	/****包序号		1	Unsigned Char	包序号，可理解为发送端与接收端的发包来回测试计数，不计包模式类型*/
	public byte frameNo=0;
	
	/****包内容		?	Unsigned Char[?]	包内容为8种动作请求准备的配置或者查询内容
	详见有效载荷解析*/
	protected byte[] packetContent;
	
	/****校验和		2	Unsigned Short	(MSB)	循环冗余校验(Cyclic Redundancy Check)*/
	protected byte[] crc16=new byte[2];
	
	/****结束字节		1	Unsigned Char	固定填充96*/
	protected byte end=(byte) 0x96;
	
	public CqI1Base() {
		// The packet number starts at a random value from 0 to 99. It is covered by the CRC, so
		// setFrameNo must be called before inite to change it.
		int r=(int) (Math.random()*100);
		frameNo =(byte) r;
	}
	
	/*****
	 * 1、初始化字节码
	 */
	@Override
	public void inite() {
		sync[0] =(byte) 0xA5;
		sync[1] =(byte) 0x5A;		
		setFrameType();		
		setPacketType();		
		setCmid();		
		// setPacketLength reads the content's length, and getCheckCode needs every field, so this
		// order is required.
		setPacketContent();
		setPacketLength();
		getCheckCode();
	}	
	
	/*****
	 * 设置cmdId
	 */
	protected void setCmid() {	
		// When no id is stored, bytes 3 through 10 get one fixed value. Bytes 11 through 16 come
		// from the phone value or a default, and the phone value needs at least three characters.
		// Example: a value ending in DEF puts those characters at bytes 14 to 16.
		String cmidString = (String) SPUtils.get(UdpApplication.getContext(),"ONLINE_ID", "");
		if (TextUtils.isEmpty(cmidString)) {
			cmdId[0]=49;
			cmdId[1]=49;
			cmdId[2]=77;
			for (int i = 0; i < cmdId.length-9; i++) {
				cmdId[i+3]=48;
			}
			while (true) {
				String phoneIMIE=PhoneUtil.getPhoneIMIE(UdpApplication.getContext());
				if (!phoneIMIE.equals("1")) {
					if (!TextUtils.isEmpty(phoneIMIE)) {
						cmdId[11]=84;
						cmdId[12]=76;
						cmdId[13]=75;
						cmdId[14]=(byte) phoneIMIE.charAt(phoneIMIE.length()-3);
						cmdId[15]=(byte) phoneIMIE.charAt(phoneIMIE.length()-2);
						cmdId[16]=(byte) phoneIMIE.charAt(phoneIMIE.length()-1);
					}else {
						cmdId[11]=119;
						cmdId[12]=122;
						cmdId[13]=49;
						cmdId[14]=50;
						cmdId[15]=51;
						cmdId[16]=52;
					}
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
			// The stored id is copied from index 0 and may have at most 17 characters. Bytes past
			// its length keep their earlier values.
			for (int i = 0; i < cmidString.length(); i++) {
				cmdId[i]=(byte) cmidString.charAt(i);
			}
		}
	}
	
	
	/*****
	 * 获取cmdId
	 */
	public byte[] getCmdId(){
		
		// Builds the id the same way as setCmid, but from a different stored key, and writes it
		// into the same cmdId field. Calling it after inite changes the id without recomputing
		// crc16.
		String cmdIdString = (String) SPUtils.get(UdpApplication.getContext(),Constant.SICHUAN_TERMINALCODE_KEY, "");	
		if (TextUtils.isEmpty(cmdIdString)) {
			cmdId[0]=49;
			cmdId[1]=49;
			cmdId[2]=77;
			for (int i = 0; i < cmdId.length-9; i++) {
				cmdId[i+3]=48;
			}
			while (true) {
				String phoneIMIE=PhoneUtil.getPhoneIMIE(UdpApplication.getContext());
				if (!phoneIMIE.equals("1")) {
					if (!TextUtils.isEmpty(phoneIMIE)) {
						cmdId[11]=84;
						cmdId[12]=76;
						cmdId[13]=75;
						cmdId[14]=(byte) phoneIMIE.charAt(phoneIMIE.length()-3);
						cmdId[15]=(byte) phoneIMIE.charAt(phoneIMIE.length()-2);
						cmdId[16]=(byte) phoneIMIE.charAt(phoneIMIE.length()-1);
					}else {
						cmdId[11]=119;
						cmdId[12]=122;
						cmdId[13]=49;
						cmdId[14]=50;
						cmdId[15]=51;
						cmdId[16]=52;
					}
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
			for (int i = 0; i < cmdIdString.length(); i++) {
				cmdId[i]=(byte) cmdIdString.charAt(i);
			}
		}
		return cmdId;
	}
	
	
	public void setFrameNo(byte frameNo) {
		this.frameNo = frameNo;
	}	
	/******
	 * 2、设置帧类型 frameType
	 */
	public abstract void setFrameType();
	
	/*****
	 * 6、设置包类型 packetType
	 */
	public abstract void setPacketType();
	
	/*****
	 * 5、设置包内容packetContent
	 */
	protected abstract void setPacketContent();
	
	/*****
	 * 7、设置包长度  packetLength
	 */
	public abstract void setPacketLength();

	/******
	 * 8、获取校验码(本地)
	 */
	@Override
	public void getCheckCode() {
		// The CRC covers the length, command id, frame type, packet type, packet number and
		// content: 22 fixed bytes plus the content. The sync, CRC and end bytes are left out. The
		// helper's two result bytes are kept in their own order, unlike packetLength, whose bytes
		// the subclasses swap.
		byte[] bytes =new byte[22+packetContent.length];
		bytes[0] =packetLength[0];
		bytes[1] =packetLength[1];
		for (int i = 0; i < cmdId.length; i++) {
			bytes[i+2] =cmdId[i];
		}
		bytes[19] = frameType;
		bytes[20] = packetType;
		bytes[21] = frameNo;
		for (int i = 0; i < packetContent.length; i++) {
			bytes[i+22] = packetContent[i];
		}
		/*将16位crc整数转换为crc数组*/
		crc16=DataCategoryTransformUtils.getByteMessageLen(CRC16.calcCrc16(bytes));
	}

	@Override
	public byte[] getUdpBytes() {
		// Adds 27 fixed bytes: 24 before the content and 3 after it. Example: a 9-byte content
		// gives a 36-byte message with the content at offsets 24 to 32.
		int udpLen = 27+packetContent.length;
		byte[] udpBytes = new byte[udpLen];
		udpBytes[0]=sync[0];
		udpBytes[1]=sync[1];
		udpBytes[2]=packetLength[0];
		udpBytes[3]=packetLength[1];
		for (int i = 0; i < cmdId.length; i++) {
			udpBytes[i+4]=cmdId[i];
		}
		udpBytes[21]=frameType;
		udpBytes[22]=packetType;
		udpBytes[23]=frameNo;
		for (int i = 0; i < packetContent.length; i++) {
			udpBytes[i+24]  = packetContent[i];
		}
		udpBytes[udpBytes.length-3] = crc16[0];
		udpBytes[udpBytes.length-2] = crc16[1];
		udpBytes[udpBytes.length-1] = end;
		return udpBytes;
	}

}
