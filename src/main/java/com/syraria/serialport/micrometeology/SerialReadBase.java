/*
 * Template for an 8-byte read request. Subclasses set the address, function code, start address
 * and register count. init() calls those setters and then getCheckCode, which needs the other
 * fields already set. getReadBytes() then joins the fields in that order, with the CRC last.
 */
package com.syraria.serialport.micrometeology;

public abstract class SerialReadBase {
    protected byte addr;//设备地址 1byte
    protected byte functionCode;//功能码 1byte
    protected byte[] startAddr = new byte[2];//寄存器的起始地址 2byte
    protected byte[] registerNum = new byte[2];//寄存器的个数 2byte
    protected byte[] crcCode = new byte[2];//校验码 2byte

    public void init() {
        setAddr();
        setFunctionCode();
        setStartAddr();
        setRegisterNum();
        getCheckCode();
    }

    public byte[] getReadBytes() {
        // The size comes from the arrays' actual lengths, so a subclass that replaces startAddr or
        // registerNum changes the frame size. Before init() runs, this returns zeros.
        byte[] back = new byte[2 + startAddr.length + registerNum.length + crcCode.length];
        int i = 0;
        back[i++] = addr;
        back[i++] = functionCode;
        System.arraycopy(startAddr, 0, back, i, startAddr.length);
        i += startAddr.length;
        System.arraycopy(registerNum, 0, back, i, registerNum.length);
        i+=registerNum.length;
        System.arraycopy(crcCode, 0, back, i, crcCode.length);
        i+=crcCode.length;
        return back;
    }

    protected abstract void setAddr();//设置设备地址

    protected abstract void setFunctionCode();//设置功能码

    protected abstract void setStartAddr();//设置寄存器的起始地址

    protected abstract void setRegisterNum();//设置寄存器的个数

    protected abstract void getCheckCode();
}
