/*
 * Holds the four bytes of one cruise point. XunhangGroupCodeAndXuLieCodeModle writes them in field
 * order, four bytes per point. All fields start at zero, and the setters store values unchecked.
 */
package com.syraria.nanwangAgreement.model;

import java.io.Serializable;

public class XunhangXulieCodeParamterModel implements Serializable {
    //巡航序号    BYTE    0   从0开始
    private byte xunhangSpotXuhao;
    //巡航预置位编号   BYTE    0   范围1~255
    private byte xunHangYuzhiweiCode;
    //巡航停留时间 BYTE    0   范围2~255秒
    private byte xunhangStopTime;
    //巡航速度 BYTE    64  范围8-255度
    private byte xunhangSpeed;

    public byte getXunhangSpotXuhao() {
        return xunhangSpotXuhao;
    }

    public void setXunhangSpotXuhao(byte xunhangSpotXuhao) {
        this.xunhangSpotXuhao = xunhangSpotXuhao;
    }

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
