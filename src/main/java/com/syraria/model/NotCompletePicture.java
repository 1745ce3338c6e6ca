package com.syraria.model;

import com.syraria.tianjinAgreement.I1F7Packet;

import java.io.Serializable;
import java.util.List;

/**
 * Describes one picture whose handling is not yet complete, with public fields for its file,
 * channel, night or normal type, and alarm details.
 */
public class NotCompletePicture implements Serializable{
    public String pictureName;
    public String picturePath;
    public byte channal=1;
    public byte yuzhi=1;
    public byte type=0;//夜视1、正常0  默认是0
    public byte isAlarm=0;//告警，默认不告警
    public byte abnormal=0;//异常
    public byte alarmSubType=0;
    public byte alarmLevel=0;
    /**
     * Null by default, so readers must check it before iterating.
     */
    public List<I1F7Packet.AlarmInfo> alarmInfoList=null;


    /**
     * These two methods switch isAlarm between 1 and 0.
     */
    public void setAlarm(){
        isAlarm=0x01;
    }
    public void setNotAlarm(){
        isAlarm=0x00;
    }
}
