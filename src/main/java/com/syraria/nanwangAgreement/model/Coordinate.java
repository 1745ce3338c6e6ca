/*
 * Holds one point as two byte fields. Java bytes are signed, so an x of 200 is stored and read
 * back as -56.
 */
package com.syraria.nanwangAgreement.model;

import java.io.Serializable;

public class Coordinate implements Serializable {
//    2	0-255	多变量
//    2	0-255	多变量
    private byte xSpot;
    private byte ySpot;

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
