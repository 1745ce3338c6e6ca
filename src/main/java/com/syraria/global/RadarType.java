package com.syraria.global;

public enum  RadarType {
    MR76S("MR76S"),
    SDR200("SDR200");

    private String type;

    public String getType() {
        return type;
    }

    RadarType(String type) {
        this.type = type;
    }
}
