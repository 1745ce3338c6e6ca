package com.syraria.onvif.onvifBean;

/**
 * 预置位：位置号和停留时间（秒），以gson存在SharedPreferences里
 */
public class Preset {
    private int presetPosition;
    private int stopTime;

    public int getPresetPosition() {
        return presetPosition;
    }

    public void setPresetPosition(int presetPosition) {
        this.presetPosition = presetPosition;
    }

    public int getStopTime() {
        return stopTime;
    }

    public void setStopTime(int stopTime) {
        this.stopTime = stopTime;
    }
}
