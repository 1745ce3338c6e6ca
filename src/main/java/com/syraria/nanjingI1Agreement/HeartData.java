/*
 * Plain holder for heartbeat status values with no methods. Counters are kept as raw 4-byte
 * arrays, floating charge defaults to 1 and connection state defaults to 0.
 */
package com.syraria.nanjingI1Agreement;

public class HeartData {
    //电池浮充状态
    public byte floatingCharge = 1;
    //总工作时间
    public byte[] totalWorkingTime = new byte[4];
    //工作时间
    public byte[] workingTime = new byte[4];
    //工作温度
    public float operationTemperature;
    //电池电量
    public float batteryCapacity;
    //电池电压
    public float batteryVoltage;
    //通讯连接状态
    public byte connectionState = 0x00;
    //发送流量
    public byte[] sendFlow = new byte[4];
    //接收流量
    public byte[] receiveFlow = new byte[4];
}
