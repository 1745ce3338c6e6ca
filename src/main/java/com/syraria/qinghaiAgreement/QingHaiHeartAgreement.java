package com.syraria.qinghaiAgreement;

import android.text.TextUtils;

import com.syraria.global.Constant;
import com.syraria.shangraoAgreement.CqI1Base;
import com.syraria.util.DataCategoryTransformUtils;

public class QingHaiHeartAgreement extends CqI1Base{
	
	public static long CurrentWorkTime = 0l  ;//负荷终端的当前工作时间
	
	//packetContent 开始
	public byte[]  clocktimeStamp = new byte[4];//时间戳 （4） 
    public byte[]  batteryVoltage=new byte[4];//电池电压信息  4
    public byte[]  operationTemperature= new byte[4];//运行温度 4
    public byte[]  batteryCapacity= new byte[4] ;//电池容量 4
    public byte floatingCharge = 1;//1终端状态 1 充电和放电
    public byte[]  totalWorkingTime=new byte[4];  //终端累积运行时间  4
    public byte[]  workingTime= new byte[4];  //本次工作时间 4
    public byte connectionState = 00;//连接状态  1 0x01表示连接 0x00表示断开 
    public byte[] sendFlow=new byte[4];  //流量发送 4
    public byte[] receiveFlow=new byte[4]; //流量接收 4
    public byte[] protocolVersion=new byte[4] ; //协议版本  4
    
    private   String cmdIdStr = "";//自定义心跳指令

	@Override
	protected void setPacketContent() {
		packetContent = new byte[38];
		
		if(Constant.VoltageStatus == 1){
			floatingCharge = 1;
		}else if(Constant.VoltageStatus == 0){
			floatingCharge = 0;
		}
		
		// 时间戳按字节倒序写入，其余字段按原顺序写入
	 for (int i = 0; i < packetContent.length; i++) {
			if (i < 4) {
				packetContent[i] = clocktimeStamp[clocktimeStamp.length-i-1];
			}else if(i < 8){
				packetContent[i] = batteryVoltage[i-4];
			}else if(i < 12){
				packetContent[i] = operationTemperature[i-8];
			}else if(i < 16){
				packetContent[i] = batteryCapacity[i-12];
			}else if(i < 17){
				packetContent[i] = floatingCharge; 
			}else if(i < 21){
				packetContent[i] = totalWorkingTime[i-17];
			}else if(i < 25){
				packetContent[i] = workingTime[i-21];
			}else if(i < 26){
				packetContent[i] = connectionState;
			}else if(i < 30){
				packetContent[i] = sendFlow[i-26];
			}else if(i < 34){
				packetContent[i] = receiveFlow[i-30];
			}else if(i < 38){
				packetContent[i] = protocolVersion[i-34];
			}
		}
	}

	@Override
	public void setFrameType() {
		frameType = (byte)0x09;
	}

	@Override
	public void setPacketType() {
		packetType = (byte)0xC1;
	}

	/**
	 * 帧内数据长度     2 字节
	 */
    @Override
    public void setPacketLength() { 
    	byte[] lenBytes = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = lenBytes[1];
        packetLength[1] = lenBytes[0];
    }

	@Override
	protected void setCmid() {
		if(!TextUtils.isEmpty(cmdIdStr)){
			for (int i = 0; i < cmdIdStr.length(); i++) {
				cmdId[i] =  (byte) cmdIdStr.charAt(i);
			}
		}
	}
	public void setCmdId(String cmdIdStr ) {
		this.cmdIdStr = cmdIdStr;
	}
	
	
	
}
