package com.syraria.global;

public enum  TiltType {
    SINDT("SINDT");

    private String type;

    public String getType() {
        return type;
    }

    TiltType(String type) {
        this.type = type;
    }
}
