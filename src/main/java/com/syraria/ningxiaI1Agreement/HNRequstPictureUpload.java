/*
 * Builds the 12-byte picture-upload request, packet type 0xcc in frame type 0x05, carrying the
 * shot time. The time is parsed from the string given to the constructor or else read from the
 * clock. It is written into reserve1 at build time. setPacketLength reads the built content, so it
 * runs after setPacketContent.
 */
package com.syraria.ningxiaI1Agreement;

import android.text.TextUtils;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

/**
 * 请求图片上传
 * 命令子类型：0xcc
 *
 */
public class HNRequstPictureUpload extends HuNanGuoWangBase {
	
	public byte chanalCode;
	public byte yuzhiCode;
	public byte baoshuHigh;
	public byte baoshuLaw;
	public byte[] takePictureTime = new byte[4];
	/**
	 * Null when the no-argument constructor is used, which makes every build stamp the current
	 * time.
	 */
	private String time = null;
	public byte[] reserve1 = new byte[8];

	public HNRequstPictureUpload() {
	}
	public HNRequstPictureUpload(String time) {
		this.time=time;
	}

	@Override
	protected void setPacketContent() {
		// TextUtils.isEmpty is true for null or zero-length text, and either case falls back to
		// the clock.
		if (!TextUtils.isEmpty(time)) {
			takePictureTime = TimeUtils.getStringTimeToBytes(time);
		}else {
			takePictureTime = TimeUtils.getCurretTimeToBytes();
		}
		packetContent=new byte[12];
		packetContent[0]=chanalCode;
		packetContent[1]=yuzhiCode;
		packetContent[2]=baoshuHigh;
		packetContent[3]=baoshuLaw;
		// reserve1 is rewritten on each build: byte 0 is cleared and bytes 4 to 7 take the shot
		// time reversed, [a,b,c,d] to [d,c,b,a]. Bytes 1 to 3 keep whatever was stored.
		// takePictureTime needs at least 4 bytes.
		reserve1[0]=0x00;
		reserve1[4]=takePictureTime[3];
		reserve1[5]=takePictureTime[2];
		reserve1[6]=takePictureTime[1];
		reserve1[7]=takePictureTime[0];
		// reserve1 lands at offsets 4 to 11, right after the four single-byte fields.
		for(int i=0;i<reserve1.length;i++){
			packetContent[i+4]=reserve1[i];
		}
		
		
	}

	@Override
	public void setFrameType() {
		frameType=0x05;
	}

	@Override
	public void setPacketType() {
		packetType=(byte)0xcc;
	}

	@Override
	public void setPacketLength() {
		byte[] packetLengthByte=DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
		packetLength[0]=packetLengthByte[1];
		packetLength[1]=packetLengthByte[0];
	}
    
}
