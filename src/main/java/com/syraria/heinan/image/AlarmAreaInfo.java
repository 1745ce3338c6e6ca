/*
 * A serializable holder for one alarm area: a flag byte, a coordinate count byte and a
 * two-dimensional array of coordinate bytes. The packet builders below write these three values in
 * that order: the flag, then the count, then every row of the array.
 */
package com.syraria.heinan.image;

import java.io.Serializable;
import java.util.Arrays;

//报警区域信息可变重复次数 N
public class AlarmAreaInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public byte alarmAreaFlag;
    /**
     * Nothing ties this count to the array; the builders size packets from the array itself and
     * copy this byte as given.
     */
    public byte alarmAreaCoordinateCount;
    /**
     * The builders size this array as the row count times the length of the first row, so every
     * row must have the first row's length.
     */
    public byte[][] alarmAreaCoordinateInfo;

    public byte getAlarmAreaFlag() {
        return alarmAreaFlag;
    }

    public void setAlarmAreaFlag(byte alarmAreaFlag) {
        this.alarmAreaFlag = alarmAreaFlag;
    }

    public byte getAlarmAreaCoordinateCount() {
        return alarmAreaCoordinateCount;
    }

    public void setAlarmAreaCoordinateCount(byte alarmAreaCoordinateCount) {
        this.alarmAreaCoordinateCount = alarmAreaCoordinateCount;
    }

    public byte[][] getAlarmAreaCoordinateInfo() {
        return alarmAreaCoordinateInfo;
    }

    public void setAlarmAreaCoordinateInfo(byte[][] alarmAreaCoordinateInfo) {
        this.alarmAreaCoordinateInfo = alarmAreaCoordinateInfo;
    }

    @Override
    public String toString() {
        return "AlarmAreaInfo{" +
                "alarmAreaFlag=" + alarmAreaFlag +
                ", alarmAreaCoordinateCount=" + alarmAreaCoordinateCount +
                ", alarmAreaCoordinateInfo=" + Arrays.toString(alarmAreaCoordinateInfo) +
                '}';
    }
}
