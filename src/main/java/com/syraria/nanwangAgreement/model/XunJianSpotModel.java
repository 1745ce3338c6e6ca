/*
 * Pairs an inspection point number, kept as a String, with an int preset number. Both are stored
 * as given, with no parsing or checks.
 */
package com.syraria.nanwangAgreement.model;

import java.io.Serializable;

public class XunJianSpotModel implements Serializable {
    private String xunJianSpotNum;
    private int presetNum;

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
