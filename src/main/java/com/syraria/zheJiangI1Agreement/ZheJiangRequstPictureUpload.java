/*
 * Builds the request-picture-upload notice (frame type 0x05, packet type 0xCC). Its 12-byte
 * content is four single-byte codes followed by an 8-byte reserve, and the capture time is written
 * into the last four reserve bytes. The capture time comes from the time string given to the
 * constructor, or from the current time when none was given.
 */
package com.syraria.zheJiangI1Agreement;

import android.text.TextUtils;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

/**
 * Desc:请求图片上传(通知码)
 */
public class ZheJiangRequstPictureUpload extends ZheJiangI1Base {
    public byte chanalCode;             //通道码     |0x01-通道一，0x02-通道二|
    public byte yuzhiCode;              //阈值      |0x01-ADU阈值，0x02-百分比阈值|
    public byte baoshuHigh;             //报数高    |摄像头实际抓拍张数目标|
    public byte baoshuLaw;              //报数低    |分包上传目标|
    public byte[] takePictureTime = new byte[4];     //抓拍时间
    /**
     * Stays null with the no-argument constructor, which makes setPacketContent use the current
     * time.
     */
    private String time = null;
    public byte[] reserve1 = new byte[8];            //保留

	public ZheJiangRequstPictureUpload(){

	}
    public ZheJiangRequstPictureUpload(String time){
        this.time = time;
    }
    @Override
    protected void setPacketContent() {
        // TextUtils.isEmpty treats both null and "" as empty, so either one falls back to the
        // current time.
        if (!TextUtils.isEmpty(time)){
            // Replaces the takePictureTime array on every build, so bytes a caller put in the
            // public field beforehand are not used.
            takePictureTime = TimeUtils.getStringTimeToBytes(time);
        }else {
            takePictureTime = TimeUtils.getCurretTimeToBytes();
        }
        // 12 = 4 code bytes + 8 reserve bytes, and the reserve loop starts at offset 4.
        packetContent = new byte[12];
        int i=0;
        packetContent[0+i] = chanalCode;        i+=1;
        packetContent[0+i] = yuzhiCode;         i+=1;
        packetContent[0+i] = baoshuHigh;        i+=1;
        packetContent[0+i] = baoshuLaw;         i+=1;
        // Only reserve1[0] and [4] to [7] are written here. Bytes 1 to 3 keep whatever the caller
        // or an earlier build left in the field.
        reserve1[0]=0x00;
        // 抓拍时间按字节倒序写入保留区的后4个字节
        reserve1[4]=takePictureTime[3];
        reserve1[5]=takePictureTime[2];
        reserve1[6]=takePictureTime[1];
        reserve1[7]=takePictureTime[0];
        for(int j = 0;j<reserve1.length;j++){//保留
            packetContent[j+i]=reserve1[j];
        }
    }

    @Override
    public  void setFrameType() {
        frameType = (byte)0x05;
    }

    @Override
    public  void setPacketType() {
        packetType = (byte)0xCC;
    }

    @Override
    public void setPacketLength() {
        byte[] bytes=DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = bytes[1];
        packetLength[1] = bytes[0];
    }
}
