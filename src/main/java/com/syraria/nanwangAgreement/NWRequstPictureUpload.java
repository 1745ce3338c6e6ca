/*
 * Builds a control-word 0x84 picture upload request whose 10-byte payload is a six-byte capture
 * time, the capture channel, a preset number and two count bytes. The time comes from the
 * constructor's string when it is non-empty and from the current clock otherwise, and it is
 * recomputed on each setDataArea call. The terminal code is filled with a fixed six-character
 * ASCII value.
 */
package com.syraria.nanwangAgreement;

import android.text.TextUtils;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

/**
 *  请求定时定点图片上传
 */
public class NWRequstPictureUpload extends NanWangAgreementBaseUdp {

    public NWRequstPictureUpload(){

    }

    public NWRequstPictureUpload(String time){
        this.time = time;
    }

    /**
     *  控制字：84H
     */
    @Override
    public void setControlWord() {
        this.controlWord = (byte)0x84;
    }

    /**
     *  拍照时间
     */
    public byte[] takePictureTime = new byte[6];

    /**
     * An optional time string; when it is null or empty, the current time is used each time the
     * payload is built.
     */
    public String time = null;
    /**
     *  采集通道
     */
    public byte chanalCode;

    //以下是预置点返回回来的值 2byte 拍照的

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
     * 终端编号（固定填 "wz1234"）
     */
    @Override
    public void setTerminalCode() {
        // terminalCode is written in place, so the inherited array must already exist with at
        // least six bytes.
        terminalCode[0] = (byte)'w';
        terminalCode[1] = (byte)'z';
        terminalCode[2] = (byte)'1';
        terminalCode[3] = (byte)'2';
        terminalCode[4] = (byte)'3';
        terminalCode[5] = (byte)'4';
    }


    /**
     * 数据长度
     */
    @Override
    public void setDataLength() {
        dataLength = DataCategoryTransformUtils.getByteMessageLen(dataArea.length);
    }

    @Override
    public void setDataArea() {
        // TextUtils.isEmpty treats null and an empty string alike, so both fall back to the
        // current clock.
        if(!TextUtils.isEmpty(time)){
            takePictureTime = TimeUtils.getTimeToYMDHFMBytes(time);
        }else{
            takePictureTime = TimeUtils.getCurrentTimeToYMDHFMBytes();
        }
        // The size is fixed at 10 bytes and the four trailing bytes are placed by
        // takePictureTime.length, so the layout only fits when the time helper returns six bytes.
        dataArea = new byte[6+1+1+1+1];
        for(int i = 0;i<takePictureTime.length;i++){
            dataArea[i] = takePictureTime[i];
        }
        dataArea[takePictureTime.length] = chanalCode;
        dataArea[takePictureTime.length+1] = yuzhiCode;
        dataArea[takePictureTime.length+2] = baoshuHigh;
        dataArea[takePictureTime.length+3] = baoshuLaw;
    }
}
