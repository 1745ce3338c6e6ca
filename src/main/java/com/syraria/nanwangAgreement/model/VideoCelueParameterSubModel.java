/*
 * Holds one action of a video strategy group and packs it into a fixed seven-byte record. The
 * bytes are the category, the parameter, three start-time bytes and two duration bytes. Both
 * arrays start as zeroed buffers of the length toArray reads.
 */
package com.syraria.nanwangAgreement.model;

import java.io.Serializable;

public class VideoCelueParameterSubModel implements Serializable {
//    动作类别	BYTE	0	预置点：0
    private byte actionCategory;
//    动作参数	BYTE	1	
    private byte actionParam=1;
//    开始时间	BYTE[3]	4	起始时分秒
    private byte[] startTime=new byte[3];
//    持续时间	BYTE[2]	30	动作持续时间（单位秒，范围2-1200）
    private byte[] keepTime=new byte[2];

    public byte getActionCategory() {
        return actionCategory;
    }

    public void setActionCategory(byte actionCategory) {
        this.actionCategory = actionCategory;
    }

    public byte getActionParam() {
        return actionParam;
    }

    public void setActionParam(byte actionParam) {
        this.actionParam = actionParam;
    }

    public byte[] getStartTime() {
        return startTime;
    }

    public void setStartTime(byte[] startTime) {
        this.startTime = startTime;
    }

    public byte[] getKeepTime() {
        return keepTime;
    }

    public void setKeepTime(byte[] keepTime) {
        this.keepTime = keepTime;
    }
    /**
     * Reads the argument rather than this instance, and null gives null. startTime needs at least
     * three elements and keepTime at least two, or indexing throws; any further elements are
     * ignored.
     */
    public byte[] toArray(VideoCelueParameterSubModel videoCelueParameterSubModel){
        if(videoCelueParameterSubModel!=null){
            return new byte[]{
               videoCelueParameterSubModel.getActionCategory(),//动作类别
                     videoCelueParameterSubModel.getActionParam(),//动作参数
                     videoCelueParameterSubModel.getStartTime()[0],//开始时间
                     videoCelueParameterSubModel.getStartTime()[1],
                     videoCelueParameterSubModel.getStartTime()[2],
                    videoCelueParameterSubModel.getKeepTime()[0],//持续时间
                     videoCelueParameterSubModel.getKeepTime()[1],
            };

        }
        return null;
    }
}
