/*
 * Builds a control-word 0x94 video upload request with the same 10-byte layout as the 0x84 picture
 * request: six time bytes, the channel, a preset number and two count bytes. The time comes from
 * the constructor's string when it is non-empty and from the current clock otherwise. The length
 * field is then set from the payload, and the terminal code is left untouched.
 */
package com.syraria.nanwangAgreement;

import android.text.TextUtils;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

/**
 *  请求定时定点视频图像上传
 */
public class NWRequstVideoUpload extends NanWangAgreementBaseUdp{

    public NWRequstVideoUpload(){

    }

    public NWRequstVideoUpload(String time){
        this.time = time;
    }
    /**
     *  控制字：94H
     */
    @Override
    public void setControlWord() {
        this.controlWord = (byte)0x94;
    }

    /**
     *  拍摄时间
     */
    public byte[] takePictureTime = new byte[6];

    /**
     * The field is private and the class has no setter, so the time can only be supplied through
     * the constructor.
     */
    private String time = null;

    /**
     *  采集通道
     */
    public byte chanalCode;

    /**
     *  预置编号
     */
    public byte yuzhiCode;
    /**
     *  报数
     */
    public byte baoshuHigh;

    /**
     *报数
     */
    public byte baoshuLaw;


    /**
     * 终端编号（测试终端填零）
     */
    @Override
    public void setTerminalCode() {

    }


    /**
     * 数据长度
     */
    @Override
    public void setDataLength() {
        dataLength = new byte[2];
        dataLength = DataCategoryTransformUtils.getByteMessageLen(dataArea.length);

    }

    @Override
    public void setDataArea() {
        if(!TextUtils.isEmpty(time)){
            takePictureTime = TimeUtils.getTimeToYMDHFMBytes(time);
        }else{
            takePictureTime = TimeUtils.getCurrentTimeToYMDHFMBytes();
        }
        dataArea = new byte[6+1+1+1+1];
        for(int i = 0;i<takePictureTime.length;i++){
            dataArea[i] = takePictureTime[i];
        }
        // With six time bytes, the channel lands at offset 6, the preset at 7 and the count bytes
        // at 8 and 9.
        dataArea[takePictureTime.length] = chanalCode;
        dataArea[takePictureTime.length+1] = yuzhiCode;
        dataArea[takePictureTime.length+2] = baoshuHigh;
        dataArea[takePictureTime.length+3] = baoshuLaw;
    }
}
