/*
 * Keeps the device running temperature in one mutable static, 0.0 until assigned.
 */
package com.syraria.global;

public class Equipment {

    public static double EquipmentTemperature;//设备运行温度。
}
