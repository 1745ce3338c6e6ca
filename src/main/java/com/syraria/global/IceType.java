/*
 * Ice collection variants; getType() returns text identical to each constant's name.
 */
package com.syraria.global;

/**
 * 覆冰类型
 */
public enum IceType {
    ZHIce("ZHIce"),
    AdcIce("AdcIce"),
    AiIce("AiIce")
    ;

    private String type;

    public String getType() {
        return type;
    }

    IceType(String type) {
        this.type = type;
    }
}
