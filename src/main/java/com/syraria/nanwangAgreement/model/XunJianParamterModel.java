/*
 * Holds an inspection group for one channel: the channel byte, an int group code, and the list of
 * inspection points with their preset numbers. It only stores values and does no range checks or
 * encoding.
 */
package com.syraria.nanwangAgreement.model;

import java.io.Serializable;
import java.util.List;

public class XunJianParamterModel implements Serializable {
    //当前通道    BYTE    0   0-31，需要配置的通道号
    private byte chanal;
    //巡检组号    int 1   巡检组号1-16
    private int xunjianGroupCode;
    //巡检点号列表
    private List<XunJianSpotModel> xunJianNumList;

    public byte getChanal() {
        return chanal;
    }

    public void setChanal(byte chanal) {
        this.chanal = chanal;
    }

    public int getXunjianGroupCode() {
        return xunjianGroupCode;
    }

    public void setXunjianGroupCode(int xunjianGroupCode) {
        this.xunjianGroupCode = xunjianGroupCode;
    }

    public List<XunJianSpotModel> getXunJianNumList() {
        return xunJianNumList;
    }

    public void setXunJianNumList(List<XunJianSpotModel> xunJianNumList) {
        this.xunJianNumList = xunJianNumList;
    }
}
