/*
 * Holds one patrol group for a channel: a byte channel, an int group code and the list of
 * NanJingXunJianSpotModel points.
 */
package com.syraria.nanjingI1Agreement.model;

import java.io.Serializable;
import java.util.List;

public class NanJingXunJianParamterModel implements Serializable{
    private byte chanal;
    private int xunjianGroupCode;
    /**
     * Null until setXunJianNumList is called, and the setter stores the given list itself.
     */
    private List<NanJingXunJianSpotModel> xunJianNumList;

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

    public List<NanJingXunJianSpotModel> getXunJianNumList() {
        return xunJianNumList;
    }

    public void setXunJianNumList(List<NanJingXunJianSpotModel> xunJianNumList) {
        this.xunJianNumList = xunJianNumList;
    }
}
