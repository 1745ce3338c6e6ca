/*
 * Holds one cruise spot as three signed bytes: preset code, stop time and speed.
 * NanJingXunhangGroupCodeAndXuLieCodeModle writes them in this order into the spot's three-byte
 * slot.
 */
package com.syraria.nanjingI1Agreement.model;

import java.io.Serializable;

/**
 * 单个序列号,单个巡航点信息
 */
public class NanJingXunhangXulieCodeParamterModel implements Serializable{
    private byte xunHangYuzhiweiCode;//巡航预置位编号
    /**
     * Stored as a byte, so values above 127 read back negative.
     */
    private byte xunhangStopTime;//巡航停留时间
    private byte xunhangSpeed;//巡航速度

    public byte getXunHangYuzhiweiCode() {
        return xunHangYuzhiweiCode;
    }

    public void setXunHangYuzhiweiCode(byte xunHangYuzhiweiCode) {
        this.xunHangYuzhiweiCode = xunHangYuzhiweiCode;
    }

    public byte getXunhangStopTime() {
        return xunhangStopTime;
    }

    public void setXunhangStopTime(byte xunhangStopTime) {
        this.xunhangStopTime = xunhangStopTime;
    }

    public byte getXunhangSpeed() {
        return xunhangSpeed;
    }

    public void setXunhangSpeed(byte xunhangSpeed) {
        this.xunhangSpeed = xunhangSpeed;
    }
}
