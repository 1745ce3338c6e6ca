package com.syraria.nanjingI1Agreement.model;

import java.io.Serializable;

/**
 * 南京巡检策略的一组参数：巡检时间(时、分)、巡检组编号、巡检次数
 */
public class NanJingXunJianCeLueParamterDataModel implements Serializable {
    private byte xunjianGroupCode;
    private int xunjianTimes;
    private byte hour;
    private byte minute;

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
