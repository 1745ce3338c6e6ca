/*
 * Holds one point as two signed bytes, x then y, so values above 127 read back negative.
 */
package com.syraria.nanjingI1Agreement.model;

import java.io.Serializable;

/**
 * 坐标实体类
 */
public class Coordinate implements Serializable{
    private byte xSpot;//x坐标
    private byte ySpot;//y坐标

    public byte getxSpot() {
        return xSpot;
    }

    public void setxSpot(byte xSpot) {
        this.xSpot = xSpot;
    }

    public byte getySpot() {
        return ySpot;
    }

    public void setySpot(byte ySpot) {
        this.ySpot = ySpot;
    }
}
