/*
 * Builds the picture-upload request (frame type 0x05, packet type -52) with a 12-byte body:
 * channel, preset, two count bytes, then the eight reserve bytes. The capture time has no field of
 * its own in the body. It is written reversed into reserve bytes 4-7 and so ends up at body
 * offsets 8-11.
 */
package com.syraria.tianjinAgreement;

import android.text.TextUtils;

import com.syraria.hunanI1Agreement.HuNanGuoWangBase;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

/**
 * 	功能描述：请求图像上传
 */
public class HNRequstPictureUpload extends HuNanGuoWangBase {
	//通道号
	public byte chanalCode;
	//预置位
	public byte yuzhiCode;
	//报数HM
	public byte baoshuHigh;
	//报数L
	public byte baoshuLaw;
	//拍照时间
	public byte [] takePictureTime = new byte [4];
	//拍照时间的string
	private String time=null;
	
	//保留
	public byte [] reserve1= new byte[8];
	
	public HNRequstPictureUpload(String time ){
		this.time=time;
	}
	
	public HNRequstPictureUpload(){
		
	}
	
	@Override
	protected void setPacketContent() {
		// A time string passed to the constructor is parsed; when none was given or it is empty,
		// the current time is used.
		if(!TextUtils.isEmpty(time)){
			takePictureTime =TimeUtils.getStringTimeToBytes(time);
		}else{
			takePictureTime = TimeUtils.getCurretTimeToBytes();
		}
		
		packetContent = new byte[1+1+1+1+8];
		packetContent[0]=chanalCode;
		packetContent[1]=yuzhiCode;
		packetContent[2]=baoshuHigh;
		packetContent[3]=baoshuLaw;
		// These writes change the reserve1 field itself, so bytes 1-3 keep whatever the caller
		// set, and the time stays in reserve1 after the build.
		reserve1[0]=0;
		reserve1[4] = takePictureTime[3];
		reserve1[5] = takePictureTime[2];
		reserve1[6] = takePictureTime[1];
		reserve1[7] = takePictureTime[0];
		for(int i=0;i<reserve1.length;i++){
			packetContent[i+4] = reserve1[i];
		}
		
	}	

	@Override
	public void setFrameType() {
		//此功能回复帧
		frameType=0x05;
	}

	@Override
	public void setPacketType() {
		packetType=-52;
	}

	@Override
	public void setPacketLength() {
		byte [] len = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
		packetLength[0]=len[1];
		packetLength[1]=len[0];
	}

}
