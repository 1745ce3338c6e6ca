package com.syraria.model;

import java.io.Serializable;

/**
 * 拍照/录像时间表的一个时间点(时、分)
 */
public class SaveTimetable implements Serializable {
    private int hour;
    private int minute;

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }
}
