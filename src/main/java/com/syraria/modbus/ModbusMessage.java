package com.syraria.modbus;

/**
 * Modbus 请求报文：从机地址、功能码、寄存器起始地址、寄存器数量、数据
 */
public class ModbusMessage {
    private byte address;
    private byte func;
    private short regAddress;
    private short regNumber;
    private byte[] data;

    public ModbusMessage(byte address, byte func, short regAddress, short regNumber, byte[] data) {
        this.address = address;
        this.func = func;
        this.regAddress = regAddress;
        this.regNumber = regNumber;
        this.data = data;
    }

    public byte getAddress() {
        return address;
    }

    public byte getFunc() {
        return func;
    }

    public short getRegAddress() {
        return regAddress;
    }

    public short getRegNumber() {
        return regNumber;
    }
}
