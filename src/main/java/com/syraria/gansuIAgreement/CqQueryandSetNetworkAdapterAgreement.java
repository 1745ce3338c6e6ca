/*
 * Builds the 34-byte body of the network adapter query/set message (frame type 0x04, packet type
 * 0xA1). The body holds two flag bytes, then IP, subnet mask, gateway and a 20-byte phone number
 * field, and the length is taken from the body size.
 */
package com.syraria.gansuIAgreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 查询和设置网络适配器
 */
public class CqQueryandSetNetworkAdapterAgreement extends CqI1Base {

	//设置查询标志
	public  byte  requestSetFlag=0x00;
	//请求补传标志
	public byte  requestFlag=0x01;
	//ip地址
	public byte[]  ip=new byte[4];
	//子网掩码
	public byte[]  subnetMask=new byte[4];
	//网关
	public byte[]  gateway=new byte[4];
	//手机号码
	public byte[]  phoneNumber=new byte[20];
	

	@Override
	protected void setPacketContent() {
		packetContent=new byte[34];
		packetContent[0]=requestSetFlag;
		packetContent[1]=requestFlag;
		//地址数据跟在两个标志字节之后
		for(int i=0;i<packetContent.length-2;i++){
			if(i<4){
				packetContent[i+2]=ip[i];
			}else if(i<8){
				packetContent[i+2]=subnetMask[i-4];
			}else if(i<12){
				packetContent[i+2]=gateway[i-8];
			}else if(i<32){
				packetContent[i+2]=phoneNumber[i-12];
			}
		}
	}

	@Override
	public void setFrameType() {
		frameType=(byte)0x04;
	}

	@Override
	public void setPacketType() {
		packetType=(byte)0xA1;
	}

	@Override
	public void setPacketLength() {
		byte[] b=DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
		packetLength[0]=b[1];
		packetLength[1]=b[0];
	}
	
	
}
