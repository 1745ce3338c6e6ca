/*
 * Holds heartbeat values as typed Java fields through plain getters and setters, with no
 * conversion, validation or link to the byte fields of HBHeartData. Each type matches the width of
 * the packet field of the same meaning: byte for one-byte fields, short for two-byte fields, int
 * or float for four-byte fields, and a String for the 11-byte contact.
 */
package com.syraria.hubei;

/**
 * 图像数据心跳数据实体类
 */

public class HuBeiHeartEntity {
    /**
     * Four bytes, the same width as the version field in HBHeartData's content.
     */
    public static final byte[] PROTOCOL_VERSION = new byte[]{0x01,0x05,0x00,0x01};
    //数据采集类型
    private short data_acquisition_type = 0;
    //设备类型
    private byte device_type = 0;
    //监测设备
    private short monitor_device = 0;
    //设备型号
    private short device_model = 0;
    //终端厂家
    private short terminal_factory = 0;
    //终端联系方式
    private String terminal_factory_contact = "";
    //供电方式
    private short power_supply_mode = 0;
    //监测摄像头
    private short monitor_camera = 0;
    //覆冰微气象
    private short icing_micro_weather = 0;
    //加热功能
    private short heating_function = 0;
    //采集间隔
    private short acquisition_interval = 0;
    //云台
    private short gimbal = 0;
    //云台旋转角度
    private int gimbal_rotation_angle = 0;
    //电池电压
    private float battery_voltage = 0;
    //电池温度
    private float battery_temperature = 0;
    //光伏阵电压
    private float pv_array_voltage = 0;
    //光伏阵电流
    private float pv_array_current = 0;
    //负载电压
    private float load_voltage = 0;
    //负载电流
    private float load_current = 0;
    //电池容量
    private int battery_capacity = 0;
    //浮充状态
    private byte float_state = 0;
    //线路电流
    private float line_current = 0;
    //4G信号
    private short _4G_signal = 0;

    /**
     * One byte, matching the single floatState byte of the packet.
     */
    public byte getFloat_state() {
        return float_state;
    }

    public void setFloat_state(byte float_state) {
        this.float_state = float_state;
    }

    /**
     * A two-byte value, the width of dataAcquisitionType.
     */
    public short getData_acquisition_type() {
        return data_acquisition_type;
    }

    public void setData_acquisition_type(short data_acquisition_type) {
        this.data_acquisition_type = data_acquisition_type;
    }

    public byte getDevice_type() {
        return device_type;
    }

    public void setDevice_type(byte device_type) {
        this.device_type = device_type;
    }

    public short getMonitor_device() {
        return monitor_device;
    }

    public void setMonitor_device(short monitor_device) {
        this.monitor_device = monitor_device;
    }

    public short getDevice_model() {
        return device_model;
    }

    public void setDevice_model(short device_model) {
        this.device_model = device_model;
    }

    public short getTerminal_factory() {
        return terminal_factory;
    }

    public void setTerminal_factory(short terminal_factory) {
        this.terminal_factory = terminal_factory;
    }

    /**
     * Starts as an empty string, not null. The setter stores any length, and null as given, while
     * the packet reserves 11 bytes for this field.
     */
    public String getTerminal_factory_contact() {
        return terminal_factory_contact;
    }

    public void setTerminal_factory_contact(String terminal_factory_contact) {
        this.terminal_factory_contact = terminal_factory_contact;
    }

    public short getPower_supply_mode() {
        return power_supply_mode;
    }

    public void setPower_supply_mode(short power_supply_mode) {
        this.power_supply_mode = power_supply_mode;
    }

    public short getMonitor_camera() {
        return monitor_camera;
    }

    public void setMonitor_camera(short monitor_camera) {
        this.monitor_camera = monitor_camera;
    }

    public short getIcing_micro_weather() {
        return icing_micro_weather;
    }

    public void setIcing_micro_weather(short icing_micro_weather) {
        this.icing_micro_weather = icing_micro_weather;
    }

    public short getHeating_function() {
        return heating_function;
    }

    public void setHeating_function(short heating_function) {
        this.heating_function = heating_function;
    }

    public short getAcquisition_interval() {
        return acquisition_interval;
    }

    public void setAcquisition_interval(short acquisition_interval) {
        this.acquisition_interval = acquisition_interval;
    }

    public short getGimbal() {
        return gimbal;
    }

    public void setGimbal(short gimbal) {
        this.gimbal = gimbal;
    }

    /**
     * An int holds four bytes, matching gimbalRotationAngle.
     */
    public int getGimbal_rotation_angle() {
        return gimbal_rotation_angle;
    }

    public void setGimbal_rotation_angle(int gimbal_rotation_angle) {
        this.gimbal_rotation_angle = gimbal_rotation_angle;
    }

    /**
     * The floats here are Java 32-bit values; how they are placed into the packet's four-byte
     * fields is not decided in this class.
     */
    public float getBattery_voltage() {
        return battery_voltage;
    }

    /**
     * No range check is made: any float, including NaN or a negative value, is stored.
     */
    public void setBattery_voltage(float battery_voltage) {
        this.battery_voltage = battery_voltage;
    }

    public float getBattery_temperature() {
        return battery_temperature;
    }

    public void setBattery_temperature(float battery_temperature) {
        this.battery_temperature = battery_temperature;
    }

    public float getPv_array_voltage() {
        return pv_array_voltage;
    }

    public void setPv_array_voltage(float pv_array_voltage) {
        this.pv_array_voltage = pv_array_voltage;
    }

    public float getPv_array_current() {
        return pv_array_current;
    }

    public void setPv_array_current(float pv_array_current) {
        this.pv_array_current = pv_array_current;
    }

    public float getLoad_voltage() {
        return load_voltage;
    }

    public void setLoad_voltage(float load_voltage) {
        this.load_voltage = load_voltage;
    }

    public float getLoad_current() {
        return load_current;
    }

    public void setLoad_current(float load_current) {
        this.load_current = load_current;
    }

    /**
     * Capacity is an int, while the other four-byte measurements are floats.
     */
    public int getBattery_capacity() {
        return battery_capacity;
    }

    public void setBattery_capacity(int battery_capacity) {
        this.battery_capacity = battery_capacity;
    }

    public float getLine_current() {
        return line_current;
    }

    public void setLine_current(float line_current) {
        this.line_current = line_current;
    }

    /**
     * The leading underscore is needed because a Java identifier cannot start with a digit; the
     * short matches the two-byte _4GSignal.
     */
    public short get_4G_signal() {
        return _4G_signal;
    }

    public void set_4G_signal(short _4G_signal) {
        this._4G_signal = _4G_signal;
    }
}
