/*
 * Carries one image-recognition alarm: a type text and byte code, a zhixinDu score, and the box
 * both as an android Rect and as a MyRect. Fields are set one by one through plain setters with no
 * checks, and toString prints all five for logging.
 */
package com.syraria.global;

import android.graphics.Rect;

public class AlarmInfo {

    private String alarmType; //告警类型
    private double zhixinDu;  //置信度
    private Rect rect;      //告警框
    private MyRect myRect;
    /**
     * Boxed Byte, so it stays null until set; unboxing an unset code into a byte throws
     * NullPointerException.
     */
    private Byte alarmTypeCode;//告警类型代码

    public String getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public Rect getRect() {
        return rect;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public double getZhixinDu() {
        return zhixinDu;
    }

    public void setZhixinDu(double zhixinDu) {
        this.zhixinDu = zhixinDu;
    }

    public MyRect getMyRect() {
        return myRect;
    }

    public void setMyRect(MyRect myRect) {
        this.myRect = myRect;
    }

    public Byte getAlarmTypeCode() {
        return alarmTypeCode;
    }

    public void setAlarmTypeCode(Byte alarmTypeCode) {
        this.alarmTypeCode = alarmTypeCode;
    }

    @Override
    public String toString() {
        return "AlarmInfo{" +
                "alarmType='" + alarmType + '\'' +
                ", zhixinDu=" + zhixinDu +
                ", rect=" + rect +
                ", myRect=" + myRect +
                ", alarmTypeCode=" + alarmTypeCode +
                '}';
    }
}
