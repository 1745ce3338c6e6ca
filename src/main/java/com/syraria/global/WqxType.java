package com.syraria.global;

public enum  WqxType {
    MC600Wqx("MC600Wqx"),
    ModbusWqx("ModbusWqx"),
    QJ1113Wqx("QJ1113Wqx"),
    FRTWqx("FRTWqx"),
    QJ913Wqx("QJ913Wqx");

    private String type;

    public String getType() {
        return type;
    }

    WqxType(String type) {
        this.type = type;
    }
}
