/*
 * Builds a fixed 38-byte status packet: a fresh timestamp, then battery, temperature, charge,
 * working-time, connection, traffic and protocol-version fields copied from the public fields. It
 * uses frame type 9 and packet type 0xC1. Fill the public arrays before inite; each needs at least
 * four bytes, since exactly four are copied from each.
 */
package com.syraria.nanjingI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

public class CqHeartAgreement extends CqI1Base {
	/****
	 * 时钟时间戳 Unsigned Long 1970年1月1日0：00：00到现在时刻的秒数。 
	 */ 	
	public byte[] clocktimeStamp=new byte[4];
	
	/****电池电压 Float(4byte) 00 00 00 00都为无效。	*/
	public byte[] batteryVoltage=new byte[4];
	
	/****工作温度 SIGNED  Float(4byte)	*/
	public byte[] operationTemperature=new byte[4];
	
	/****电池电量 Float(4byte) 00 00 00 00都为无效		*/
	public byte[] batteryCapacity=new byte[4];
	
	/****浮充电流标志 Char  =00 充电	=01停止充电*/
	public byte floatingCharge=0x01;
	
	/****累计工作时间 Unsigned Long单位为秒。 */
	public byte[] totalWorkingTime=new byte[4];
	
	/****本次工作累计时间	Unsigned Long 单位为秒。	*/
	public byte[] workingTime=new byte[4];
	
	/**连接状态	Char*/
	public byte connectionState=0x00;
	
	/**上行总流量	Unsigned Long	单位为字节*/
	public byte[] sendFlow=new byte[4];
	
	/**下行总流量	Unsigned Long	单位为字节*/
	public byte[] receiveFlow=new byte[4];
	
	/**协议版本	char[4]*/
	public byte[] protocolVersion=new byte[4];	
	
	public CqHeartAgreement() {
		
	}

	@Override
	protected void setPacketContent() {
		// Offsets are 0-3 timestamp, 4-15 three float fields, 16 charge flag, 17-24 two time
		// counters, 25 connection state, 26-33 two traffic counters and 34-37 protocol version.
		packetContent=new byte[38];
		clocktimeStamp =TimeUtils.getCurretTimeToBytes();	
		
		for (int i = 0; i < packetContent.length; i++) {
			if (i<4) {//时钟时间戳 Unsigned Long单位 为秒，倒序写入
				packetContent[i]=clocktimeStamp[clocktimeStamp.length-i-1];
			}else if (i<8) {
				// Apart from the timestamp, the arrays are copied in their stored order, so they
				// must already be in wire order.
				packetContent[i]=batteryVoltage[i-4];
			}else if (i<12) {
				packetContent[i]=operationTemperature[i-8];
			}else if (i<16) {
				packetContent[i]=batteryCapacity[i-12];
			}else if (i<17) {
				packetContent[i]=floatingCharge;				
			}else if (i<21) {
				packetContent[i]=totalWorkingTime[i-17];				
			}else if (i<25) {
				packetContent[i]=workingTime[i-21];
			}else if (i<26) {
				packetContent[i]=connectionState;
			}else if (i<30) {
				packetContent[i]=sendFlow[i-26];
			}else if (i<34) {
				packetContent[i]=receiveFlow[i-30];
			}else if (i<38) {
				packetContent[i]=protocolVersion[i-34];
			}
		}
		
	
	}

	@Override
	public void setFrameType() {
		frameType=9;
	}

	@Override
	public void setPacketType() {
		packetType=(byte) 0xC1;
	}

	@Override
	public void setPacketLength() {
		//包长度，整型，数据单元长度
		byte[] bytes =DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
		packetLength[0]=bytes[1];
		packetLength[1]=bytes[0];
	}
	
	public static long CurrentWorkTime;

}
