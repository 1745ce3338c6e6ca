/*
 * Holds one patrol point as a string point number paired with an int preset number, with plain
 * getters and setters and no checks on either value.
 */
package com.syraria.nanjingI1Agreement.model;

import java.io.Serializable;

/**
 * 巡检点模型
 */
public class NanJingXunJianSpotModel implements Serializable{
    private String xunJianSpotNum;//巡检点编号
    private int presetNum;//预置位编号

    public String getXunJianSpotNum() {
        return xunJianSpotNum;
    }

    public void setXunJianSpotNum(String xunJianSpotNum) {
        this.xunJianSpotNum = xunJianSpotNum;
    }

    public int getPresetNum() {
        return presetNum;
    }

    public void setPresetNum(int presetNum) {
        this.presetNum = presetNum;
    }
}
