/*
 * Holds the values of a heartbeat data area: charger state, battery voltage and capacity, working
 * times, link state, temperature and traffic counters. The constructor sizes the four byte-array
 * fields at four bytes each and sets floatingCharge to 1, while the float fields start at 0.
 */
package com.syraria.chengduI1Agreement;

/**
 * 心跳协议数据区
 */

public class HeartData {
    /***
     * 浮充充电器状态
     */
    public byte floatingCharge;
    /***
     * 电池电压值
     */
    public float  batteryVoltage;
    /***
     * 电池容量
     */
    public float  batteryCapacity;
    /***
     * 累计工作时间
     */
    public byte[]  totalWorkingTime;
    /***
     * 设备工作时间
     */
    public byte[]  workingTime;
    /***
     * 设备通讯状态
     */
    public byte connectionState;

    /***
     * 温度信息
     */
    public float  operationTemperature;

    /***
     * 发送流量
     */
    public byte[] sendFlow;

    /***
     * 接收流量
     */
    public byte[] receiveFlow;

    public HeartData(){
        floatingCharge = 0x01;
        totalWorkingTime = new byte[4];
        workingTime = new byte[4];
        connectionState = 0x00;
        sendFlow= new byte[4];
        receiveFlow= new byte[4];
    }
}
