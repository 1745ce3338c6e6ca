/*
 * Builds a 12-byte request body from a channel byte, a preset byte and two further bytes, with a
 * 4-byte timestamp packed into the tail of the reserved block. The timestamp comes from the string
 * given to the constructor, or from the current time when none was given. The base class then
 * frames the body and checksums it.
 */
package com.syraria.cangzhouI1Agreement;

import android.text.TextUtils;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

/**
 * 录像或图片上传请求
 */
public class HNRequstPictureUpload extends HuNanGuoWangBase{
    public byte chanalCode;//摄像机通道号
    public byte yuzhiCode;//预置位
    public byte [] takePictureTime = new byte[4];//    拍照时间
    public byte baoshuHigh;
    public byte baoshuLaw;
    public byte [] reserve1=new byte[8];//保留字
    private String time=null;

    public HNRequstPictureUpload(){

    }

    public HNRequstPictureUpload(String time){
        this.time=time;
    }

    @Override
    protected void setPacketContent() {
        // TextUtils.isEmpty treats both null and "" as empty, so an instance made with the
        // no-argument constructor always sends the current time.
        if (!TextUtils.isEmpty(time)){
            takePictureTime=TimeUtils.getStringTimeToBytes(time);
        }else {
            takePictureTime=TimeUtils.getCurretTimeToBytes();
        }

        packetContent=new byte[12];
        packetContent[0]=chanalCode;
        packetContent[1]=yuzhiCode;
        packetContent[2]=baoshuHigh;
        packetContent[3]=baoshuLaw;
        // Only byte 0 is forced to zero; bytes 1 to 3 keep whatever the caller left in reserve1.
        reserve1[0]=0x00;
        // 拍照时间倒序写入保留字末尾4字节
        reserve1[4]=takePictureTime[3];
        reserve1[5]=takePictureTime[2];
        reserve1[6]=takePictureTime[1];
        reserve1[7]=takePictureTime[0];

        for (int i=0;i<reserve1.length;i++){
            packetContent[4+i]=reserve1[i];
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
        byte[] x= DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0]=x[1];
        packetLength[1]=x[0];
    }
}
