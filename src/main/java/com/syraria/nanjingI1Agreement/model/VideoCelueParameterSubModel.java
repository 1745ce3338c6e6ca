/*
 * Holds one video masking group and encodes it as seven bytes, in this order: action category,
 * action parameter, three start-time bytes and two keep-time bytes.
 */
package com.syraria.nanjingI1Agreement.model;

import java.io.Serializable;

/**
 * 视频遮挡参数子模型(组)
 */
public class VideoCelueParameterSubModel implements Serializable{
    private byte actionCategory;//遮挡动作分类
    /**
     * Because this defaults to 1, a new group with category c encodes as {c,1,0,0,0,0,0}.
     */
    private byte actionParam=1;//遮挡动作参数(默认设为1)
    private byte[] startTime=new byte[3];//遮挡起始时间
    private byte[] keepTime=new byte[2];//遮挡保持时间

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

    /**
     * Returns the internal array, so writing into it changes what toArray emits.
     */
    public byte[] getStartTime() {
        return startTime;
    }

    /**
     * Stores the caller's array itself. toArray reads its first three bytes, so a shorter array
     * throws ArrayIndexOutOfBoundsException and any extra bytes are dropped.
     */
    public void setStartTime(byte[] startTime) {
        this.startTime = startTime;
    }

    public byte[] getKeepTime() {
        return keepTime;
    }

    /**
     * The same rule holds for keepTime, with two bytes.
     */
    public void setKeepTime(byte[] keepTime) {
        this.keepTime = keepTime;
    }

    public byte[] toArray(VideoCelueParameterSubModel videoCelueParameterSubModel){
        if (videoCelueParameterSubModel!=null){
            return new byte[]{
                    videoCelueParameterSubModel.getActionCategory(),
                    videoCelueParameterSubModel.getActionParam(),
                    videoCelueParameterSubModel.getStartTime()[0],
                    videoCelueParameterSubModel.getStartTime()[1],
                    videoCelueParameterSubModel.getStartTime()[2],
                    videoCelueParameterSubModel.getKeepTime()[0],
                    videoCelueParameterSubModel.getKeepTime()[1],
            };
        }
        return null;
    }
}
