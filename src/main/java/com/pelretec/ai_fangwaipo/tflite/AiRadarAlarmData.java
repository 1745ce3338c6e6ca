package com.pelretec.ai_fangwaipo.tflite;

import java.util.Comparator;
import java.util.List;

/**
 * 与图像识别融合的雷达目标(serialport.radar.RadarAlarmData 的各字段): 距离, 角度, x/y 方向距离, 图片中的像素坐标
 */
public class AiRadarAlarmData {
    private float targetDistance;
    private float targetAngle;
    private float xDistance;
    private float yDistance;
    private float pixX;
    private float pixY;

    /**
     * 角度与 angle 最接近的雷达目标, 列表为空时为 null
     */
    public static AiRadarAlarmData getClosestValue(List<AiRadarAlarmData> list, float angle) {
        return list.stream().min(Comparator.comparingDouble(d -> Math.abs(d.targetAngle - angle))).orElse(null);
    }

    public float getTargetDistance() {
        return targetDistance;
    }

    public void setTargetDistance(float targetDistance) {
        this.targetDistance = targetDistance;
    }

    public float getTargetAngle() {
        return targetAngle;
    }

    public void setTargetAngle(float targetAngle) {
        this.targetAngle = targetAngle;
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
        return "AiRadarAlarmData{targetDistance=" + targetDistance + ", targetAngle=" + targetAngle + ", xDistance=" + xDistance
                + ", yDistance=" + yDistance + ", pixX=" + pixX + ", pixY=" + pixY + '}';
    }
}
