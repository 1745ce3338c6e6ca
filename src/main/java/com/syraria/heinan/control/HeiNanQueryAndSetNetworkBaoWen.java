/*
 * Serialises a 39-byte network-configuration body in field order: three flag bytes, then IP,
 * subnet mask, gateway and DNS server (four bytes each), then a 20-byte phone number. The
 * inherited packet code takes the fixed frame and packet type codes, and a length that
 * setPacketLength derives from this body after setPacketContent has run.
 */
package com.syraria.heinan.control;

import com.syraria.shangraoAgreement.CqI1Base;
import com.syraria.util.DataCategoryTransformUtils;

public class HeiNanQueryAndSetNetworkBaoWen extends CqI1Base {
	/** 命令执行状态 */
	public byte command_Status = (byte)0xff ;
	/** 请求/设置标志 */
	public byte requestSetFlag = (byte)0x00 ;
	/** 请求/配置类型标志 */
	public byte requestFlag = (byte)0x01 ; 
	/** IP 地址 */
	public byte[] ip = new byte[4] ; 
	/** 子网掩码 */
	public byte[] subnetMask = new byte[4] ;
	/** 网关 */
	public byte[] gateway = new byte[4] ; 
	/** DNS 服务器设置 */
	public byte[] dnsServer = new byte[4] ;
	/** 手机号码 */
	public byte[] phoneNumber = new byte[20] ;
	@Override
	protected void setPacketContent() {
		// 39 = 3 flag bytes + 4 × 4 address bytes + 20 phone-number bytes.
		this.packetContent = new byte[39] ; 
		this.packetContent[0] = this.command_Status ;
		this.packetContent[1] = this.requestSetFlag ;
		this.packetContent[2] = this.requestFlag ;
		// Each offset is the sum of the preceding lengths: ip at 3, subnetMask at 7, gateway at
		// 11, dnsServer at 15 and phoneNumber at 19 to 38. arraycopy throws if any field is
		// replaced with a longer array.
		System.arraycopy(this.ip, 0, this.packetContent, 3, this.ip.length);
		System.arraycopy(this.subnetMask, 0, this.packetContent, 3+this.ip.length, this.subnetMask.length);
		System.arraycopy(this.gateway, 0, this.packetContent, 3+this.ip.length + this.subnetMask.length, this.gateway.length);
		System.arraycopy(this.dnsServer, 0, this.packetContent, 3+this.ip.length+this.subnetMask.length+this.gateway.length, this.dnsServer.length);
		System.arraycopy(this.phoneNumber, 0, this.packetContent, 3+ip.length + subnetMask.length+gateway.length+dnsServer.length, this.phoneNumber.length);
	}
	@Override
	public void setFrameType() {
		this.frameType = (byte)0x04 ;
	}
	@Override
	public void setPacketType() {
		this.packetType = (byte)0xA2 ;
	}
	@Override
	public void setPacketLength() {
		// Reads the 39-byte body, so it must run after setPacketContent; the returned bytes are
		// swapped.
		byte[] len = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
		this.packetLength[0] = len[1] ; 
		this.packetLength[1] = len[0] ; 
	}

}
