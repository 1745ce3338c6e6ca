/*
 * Packs a ten-byte configuration query body: status, request type, request flag, three two-byte
 * timing fields and a one-byte heartbeat interval. Fixed type codes and a length computed from the
 * body complete it.
 */
package com.syraria.heinan.control;

import com.syraria.shangraoAgreement.CqI1Base;
import com.syraria.util.DataCategoryTransformUtils;

/**
 * 设备配置参数查询
 *
 */
public class HeiNanSamplePeriodQueryAgreement extends CqI1Base {
	/** 命令执行状态 */
	public byte command_Status = (byte)0xff ;
	/** 请求类型 */
	public byte request_Type ;
	/** 请求配置类型标志 */
	public byte request_Flag ;
	/** 主拍摄间隔 */
	public byte[] main_Time = new byte[2] ; 
	/** 采样张数 */
	public byte[] sample_Count = new byte[2] ;  
	/** 采样间隔 */
	public byte[] sample_Frequency = new byte[2] ;
	/** 心跳包时间间隔  */
	public byte  heartbeat_Time ;
	@Override
	protected void setPacketContent() {
		// 10 = 3 single bytes + 3 × 2 timing bytes + 1 heartbeat byte.
		packetContent = new byte[10] ; 
		packetContent[0] = command_Status ; 
		packetContent[1] = request_Type ; 
		packetContent[2] = request_Flag ;
		// Offsets are fixed at 3, 5 and 7, so each timing array must stay two bytes long; a longer
		// one overlaps the next field or throws.
		System.arraycopy(main_Time, 0, packetContent, 3, main_Time.length);
		System.arraycopy(sample_Count, 0, packetContent, 5, sample_Count.length);
		System.arraycopy(sample_Frequency, 0, packetContent, 7, sample_Frequency.length);
		// The heartbeat interval is the last byte, at offset 9.
		packetContent[9] = heartbeat_Time ; 
	}

	@Override
	public void setFrameType() {
		frameType = (byte)0x04 ;
	}

	@Override
	public void setPacketType() {
		packetType =(byte)0xA4 ;
	}

	@Override
	public void setPacketLength() {
		byte[] len = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
		packetLength[0] = len[1] ; 
		packetLength[1] = len[0] ; 
	}

}
