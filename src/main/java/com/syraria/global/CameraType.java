/*
 * Camera sources: two MIPI, four USB and one pan-tilt head. getType() returns text equal to each
 * constant name.
 */
package com.syraria.global;

/**
 * 摄像头类型
 */
public enum CameraType {
    MIPI1("MIPI1"),
    MIPI2("MIPI2"),
    USB1("USB1"),
    USB2("USB2"),
    USB3("USB3"),
    USB4("USB4"),
    HKPTZ("HKPTZ");  //云台
    ;

    private String type;

    public String getType() {
        return type;
    }

    CameraType(String type) {
        this.type = type;
    }
}
