/*
 * Template for a multi-register write request: address, function code, start address, register
 * count, a one-byte content count, optional register content and CRC. init() calls the subclass
 * setters in frame order and computes the CRC last, since it covers all the other fields.
 * getWriteBytes() then joins them.
 */
package com.syraria.serialport.micrometeology;

import com.syraria.util.LogUtils;

public abstract class SerialWriteBase {
    protected byte addr;//设备地址 1byte
    protected byte functionCode;//功能码 1byte
    protected byte[] startAddr = new byte[2];//寄存器的起始地址 2byte
    protected byte[] registerNum = new byte[2];//寄存器的个数 2byte
    /**
     * A single byte, so only values up to 255 fit.
     */
    protected byte registerContentNum = (byte) 0x00;//写入寄存器的个数
    protected byte[] registerContent = null;//要写入寄存器的内容 registerNum×2byte
    protected byte[] crcCode = new byte[2];//校验码 2byte

    public void init() {
        setAddr();
        setFunctionCode();
        setstartAddr();
        setRegisterNum();
        setregisterContentNum();
        setRegisterContent();
        getCheckCode();
    }

    public byte[] getWriteBytes() {
        byte[] back;
        // Seven header bytes plus the CRC make 9 bytes without content. Each register adds 2, so 2
        // registers give 13.
        if(null == registerContent){
            back = new byte[2 + startAddr.length + registerNum.length + 1 + crcCode.length];
        } else {
            back = new byte[2 + startAddr.length + registerNum.length + 1 + crcCode.length + registerContent.length];
        }
        back[0] = addr;
        back[1] = functionCode;
        int pos = 2;
        System.arraycopy(startAddr, 0, back, pos, startAddr.length);
        pos += startAddr.length;
        System.arraycopy(registerNum, 0, back, pos, registerNum.length);
        pos += registerNum.length;
        // The content count is written even when the content is null.
        back[pos++] = registerContentNum;
        if(null != registerContent){
            System.arraycopy(registerContent, 0, back, pos, registerContent.length);
            pos+= registerContent.length;
        }
        System.arraycopy(crcCode, 0, back, pos, crcCode.length);
        pos += crcCode.length;
        LogUtils.e("serialWrite", "pos = " + pos);
        return back;
    }

    protected abstract void setAddr();//设置设备地址

    protected abstract void setFunctionCode();//设置功能码

    protected abstract void setstartAddr();//设置寄存器的起始地址

    protected abstract void setRegisterNum();//设置寄存器的个数

    protected abstract void setregisterContentNum();//设置要写入的寄存器的个数

    protected abstract void setRegisterContent();//设置要写入的寄存器的个数内容

    protected abstract void getCheckCode();
}
