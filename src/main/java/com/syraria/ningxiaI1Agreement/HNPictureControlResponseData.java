/*
 * Builds the 16-byte picture remote-control reply, packet type 0xc9 in frame type 0x05: eight
 * one-byte camera settings in field order, then eight reserve bytes. The length hook reads the
 * size of the built content, so setPacketContent must run first.
 */
package com.syraria.ningxiaI1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 图片遥控应答数据：
 * 命令子类型：0xc9
 * FrameType: 0x05
 * @category 宁夏HNPictureControlResponseDataI1协议
 */
public class HNPictureControlResponseData extends HuNanGuoWangBase {
    public byte commandStatus;//终端应答 0为成功
    public byte requestSetFlag;//请求设置标志 0为执行请求 1为执行并返回，2为执行并存储，3为执行并存储和返回
    public byte requestFlag;//请求标志：第7bit值，1为辅摄像头，0为主摄像头
    public byte colorSelect;//颜色选择：0为彩色，1为灰度，2为二值化
    public byte resolution;//分辨率：0为QCIF,1为CIF,2为2CIF,3为D1,4为720P
    public byte luminance;//亮度
    public byte contrast;//对比度
    public byte saturation;//饱和度
    public byte[] reserve1=new byte[8];
	@Override
	protected void setPacketContent() {
		// Offsets 0 to 7 hold commandStatus, requestSetFlag, requestFlag, colorSelect, resolution,
		// luminance, contrast and saturation; offsets 8 to 15 hold reserve1.
		packetContent=new byte[16];
		packetContent[0]=commandStatus;
        packetContent[1]=requestSetFlag;
        packetContent[2]=requestFlag;
        packetContent[3]=colorSelect;
        packetContent[4]=resolution;
        packetContent[5]=luminance;
        packetContent[6]=contrast;
        packetContent[7]=saturation;
        // The loop bound is reserve1.length, so reserve1 must stay 8 bytes or it runs past the
        // 16-byte array.
        for(int reserveNum=0;reserveNum<reserve1.length;reserveNum++){
        	packetContent[reserveNum+8]=reserve1[reserveNum];
        }
	}

	@Override
	public void setFrameType() {
		frameType=0x05;
	}

	@Override
	public void setPacketType() {
		packetType=(byte)0xc9;
	}

	@Override
	public void setPacketLength() {
		byte[] packetLengthByte=DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
		packetLength[0]=packetLengthByte[1];
		packetLength[1]=packetLengthByte[0];
	}

	@Override
	public void setFrameNo(byte frameNo) {
		this.frameNo=frameNo;
	}
	
    
}
