/*
 * Holds string constants naming a device's working and sleeping states, plus a further WORK_STATUS
 * constant; it has no behavior.
 */
package com.syraria.hunanI1Agreement;

/**
 * @Description 设备睡眠状态和唤醒状态
 */
public class EquipmentSleepTimeSet {

    /**
     * @Description 设备工作状态
     */
    public static final String WORK_WORK = "WORK_WORK";
    /**
     * @Description 设备休眠状态
     */
    public static final String WORK_SLEEP = "WORK_SLEEP";

    public static final String WORK_STATUS = "WORK_STATUS";



}
