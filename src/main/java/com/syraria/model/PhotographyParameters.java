/*
 * Groups the settings for one photo request: opentType, channel, yuzhi and mode.
 */
package com.syraria.model;

import java.io.Serializable;

public class PhotographyParameters implements Serializable{
    private int opentType;
    private byte channal;
    private byte yuzhi;
    /**
     * Defaults to 0, while the other fields start at Java's zero values until their setters are
     * called.
     */
    private int mode=0;

    public byte getChannal() {
        return channal;
    }

    public void setChannal(byte channal) {
        this.channal = channal;
    }

    public byte getYuzhi() {
        return yuzhi;
    }

    public void setYuzhi(byte yuzhi) {
        this.yuzhi = yuzhi;
    }

    public int getOpentType() {
        return opentType;
    }

    public void setOpentType(int opentType) {
        this.opentType = opentType;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
