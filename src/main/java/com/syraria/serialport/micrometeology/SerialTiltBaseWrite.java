/*
 * Template for a write request without a register-count field: address, function code, start
 * address, optional register content and CRC. init() calls the subclass setters, setting the
 * content before the CRC step, and getWriteBytes() assembles the frame.
 */
package com.syraria.serialport.micrometeology;

import com.syraria.util.LogUtils;

public abstract class SerialTiltBaseWrite {
    protected byte addr;//设备地址 1byte
    protected byte functionCode;//功能码 1byte
    protected byte[] startAddr = new byte[2];//寄存器的起始地址 2byte
    protected byte[] registerContent = null;//要写入寄存器的内容
    protected byte[] crcCode = new byte[2];//校验码 2byte

    public void init() {
        setAddr();
        setFunctionCode();
        setstartAddr();
        setRegisterContent();
        getCheckCode();
    }

    public byte[] getWriteBytes() {
        byte[] back;
        // Null content gives a 6-byte frame of address, function code, start address and CRC.
        // Otherwise the content length is added, so a two-byte value gives 8 bytes.
        if(null == registerContent){
            back = new byte[2 + startAddr.length + crcCode.length];
        } else {
            back = new byte[2 + startAddr.length + crcCode.length + registerContent.length];
        }
        back[0] = addr;
        back[1] = functionCode;
        int pos = 2;
        System.arraycopy(startAddr, 0, back, pos, startAddr.length);
        pos += startAddr.length;
        if(null != registerContent){
            System.arraycopy(registerContent, 0, back, pos, registerContent.length);
            pos += registerContent.length;
        }
        System.arraycopy(crcCode, 0, back, pos, crcCode.length);
        pos+=crcCode.length;
        // pos ends equal to back.length, and that value is logged.
        LogUtils.e("serialWrite", "pos = " + pos);
        return back;
    }

    protected abstract void setAddr();//设置设备地址

    protected abstract void setFunctionCode();//设置功能码

    protected abstract void setstartAddr();//设置寄存器的起始地址

    protected abstract void setRegisterContent();//设置要写入寄存器的内容

    protected abstract void getCheckCode();
}
