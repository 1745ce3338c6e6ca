/*
 * Holds one save-picture setting as an hour string and a channel byte, with a toString for
 * logging.
 */
package com.syraria.model;

import java.io.Serializable;

public class CompanyPlatformSavePictureTime implements Serializable{
    //保存图像时间
    private String hour;
    private byte chanal;

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public byte getChanal() {
        return chanal;
    }

    public void setChanal(byte chanal) {
        this.chanal = chanal;
    }

    @Override
    public String toString() {
        return "CompayPlatformSavePictureTime{" +
                "hour='" + hour + '\'' +
                ", chanal=" + chanal +
                '}';
    }
}
