/*
 * Holds one radar alarm target as a serializable value object: target count and id as signed
 * bytes, and distance, speed, angle, X and Y axis distances and X and Y pixel coordinates as
 * floats. Each field is read and written through a plain getter and setter with no checks.
 */
package com.syraria.serialport.radar;

import java.io.Serializable;

/**
 * A new instance is not empty: count, id, distance, speed, angle and both axis distances start at
 * 1, while both pixel coordinates start at 0. A caller that sets only some fields still carries
 * these defaults.
 */
public class RadarAlarmData implements Serializable {
    /*雷达目标数目*/
    private byte targetNum = 1;
    /*目标编号*/
    private byte targetId = 1;
    /*目标距离*/
    private float targetDistance = 1;
    /*目标速度*/
    private float targetSpeed = 1;
    /*目标角度*/
    private float targetAngle = 1;
    /*X轴坐标距离*/
    private float xDistance = 1;
    /*Y轴坐标距离*/
    private float yDistance = 1;
    /*X轴像素点坐标*/
    private float pixX = 0;
    /*Y轴像素点坐标*/
    private float pixY = 0;

    /**
     * Java bytes are signed, so a count above 127 stored here reads back negative.
     */
    public byte getTargetNum() {
        return targetNum;
    }

    public void setTargetNum(byte targetNum) {
        this.targetNum = targetNum;
    }

    public byte getTargetId() {
        return targetId;
    }

    public void setTargetId(byte targetId) {
        this.targetId = targetId;
    }

    public float getTargetDistance() {
        return targetDistance;
    }

    public void setTargetDistance(float targetDistance) {
        this.targetDistance = targetDistance;
    }

    public float getTargetSpeed() {
        return targetSpeed;
    }

    public void setTargetSpeed(float targetSpeed) {
        this.targetSpeed = targetSpeed;
    }

    public float getTargetAngle() {
        return targetAngle;
    }

    public void setTargetAngle(float targetAngle) {
        this.targetAngle = targetAngle;
    }

    public float getxDistance() {
        return xDistance;
    }

    public void setxDistance(float xDistance) {
        this.xDistance = xDistance;
    }

    public float getyDistance() {
        return yDistance;
    }

    public void setyDistance(float yDistance) {
        this.yDistance = yDistance;
    }

    public float getPixX() {
        return pixX;
    }

    public void setPixX(float pixX) {
        this.pixX = pixX;
    }

    public float getPixY() {
        return pixY;
    }

    public void setPixY(float pixY) {
        this.pixY = pixY;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, with floats in Java's default form; a fresh
        // instance shows targetDistance=1.0 and pixX=0.0.
        return "RadarAlarmData{" +
                "targetNum=" + targetNum +
                ", targetId=" + targetId +
                ", targetDistance=" + targetDistance +
                ", targetSpeed=" + targetSpeed +
                ", targetAngle=" + targetAngle +
                ", xDistance=" + xDistance +
                ", yDistance=" + yDistance +
                ", pixX=" + pixX +
                ", pixY=" + pixY +
                '}';
    }
}
