/*
 * Holds one inspection strategy entry: a switch byte, a group code, an int count, and a start time
 * split into hour, minute and second bytes. It only stores values and does no range checks or
 * encoding.
 */
package com.syraria.nanwangAgreement.model;

import java.io.Serializable;

public class XunJianCeLueParamterDataModel implements Serializable {
    private byte xunjianSwitch;
    private byte xunjianGroupCode;
    /**
     * Unlike the byte fields, this count is an int, so a value such as 300 is kept whole here.
     */
    private int xunjianTimes;
    private byte second;
    /**
     * Each time part is a separate signed byte. Nothing checks that hour stays within 0 to 23 or
     * minute and second within 0 to 59.
     */
    private byte hour;
    private byte minute;

    public byte getXunjianSwitch() {
        return xunjianSwitch;
    }

    public void setXunjianSwitch(byte xunjianSwitch) {
        this.xunjianSwitch = xunjianSwitch;
    }

    public byte getXunjianGroupCode() {
        return xunjianGroupCode;
    }

    public void setXunjianGroupCode(byte xunjianGroupCode) {
        this.xunjianGroupCode = xunjianGroupCode;
    }

    public int getXunjianTimes() {
        return xunjianTimes;
    }

    public void setXunjianTimes(int xunjianTimes) {
        this.xunjianTimes = xunjianTimes;
    }

    public byte getSecond() {
        return second;
    }

    public void setSecond(byte second) {
        this.second = second;
    }

    public byte getHour() {
        return hour;
    }

    public void setHour(byte hour) {
        this.hour = hour;
    }

    public byte getMinute() {
        return minute;
    }

    public void setMinute(byte minute) {
        this.minute = minute;
    }
}
