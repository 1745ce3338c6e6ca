/*
 * Connection modes whose getType() returns a Chinese display label rather than the constant name.
 */
package com.syraria.global;

/**
 * 连接类型
 */
public enum ConnectType {
    SingleConnection("单连接"),
    DualConnection("双连接"),
    SwitchCard("切换卡"),
    ;

    private String type;

    public String getType() {
        return type;
    }

    ConnectType(String type) {
        this.type = type;
    }
}
