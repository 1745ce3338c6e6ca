/*
 * Gives Chinese action labels for constants whose names also appear in AllType, such as IceType,
 * chanal1 and IsSwitchSimCard; getType() returns the label.
 */
package com.syraria.global;

/**
 * 传感器类型
 */
public enum DeviceTypeStr {
    IceType("覆冰采集"),
    TiltSensorType("倾角采集"),
    WqxType("微气象采集"),
    RadarType("雷达采集"),
    chanal1("通道1拍照"),
    chanal2("通道2拍照"),
    chanal3("通道3拍照"),
    chanal4("通道4拍照"),
    OpenHeartedGlass("打开加热"),
    IsSwitchSimCard("切换卡"),
    ;

    private String type;

    public String getType() {
        return type;
    }

    DeviceTypeStr(String type) {
        this.type = type;
    }
}
