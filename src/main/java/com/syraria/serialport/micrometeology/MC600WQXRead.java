/*
 * Fills a Modbus-style read request, function code 0x03, for a device whose address, start address
 * and register count are set beforehand. The base class init() calls these overrides and then the
 * CRC step.
 */
package com.syraria.serialport.micrometeology;

import com.syraria.util.CRC16;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.LogUtils;

/**
 *
 * MC600WQX
 */
public class MC600WQXRead extends SerialReadBase {

    private byte[] mc600StartAddr = new byte[2];
    private int mc600RegisterNum = 0;
    private byte mc600Addr = 0x00;

    public void setMc600Addr(byte mc600Addr) {
        this.mc600Addr = mc600Addr;
    }
    /**
     * Stores the caller's array itself. Its first two bytes are read only when init() runs, so
     * changes made to it before then still reach the frame, and an array shorter than two bytes
     * throws.
     */
    public void setMc600StartAddr(byte[] mc600StartAddr) {
        this.mc600StartAddr = mc600StartAddr;
    }
    public void setMc600RegisterNum(int mc600RegisterNum) {
        this.mc600RegisterNum = mc600RegisterNum;
    }

    @Override
    protected void setAddr() {
        addr = mc600Addr;
    }

    @Override
    protected void setFunctionCode() {
        functionCode = 0x03;
    }

    @Override
    protected void setStartAddr() {
        startAddr[0] = mc600StartAddr[0];
        startAddr[1] = mc600StartAddr[1];
    }

    @Override
    protected void setRegisterNum() {
        // Encoded big-endian with intToByte2, as the other readers do.
        registerNum = DataCategoryTransformUtils.intToByte2(mc600RegisterNum);
    }

    @Override
    protected void getCheckCode() {
        // Six bytes hold the address, function code, two start-address bytes and two count bytes.
        // Each CRC input is also logged.
        byte[] crcData = new byte[6];
        int i = 0;
        crcData[i++] = addr;
        crcData[i++] = functionCode;
        System.arraycopy(startAddr, 0, crcData, i, startAddr.length);
        i += startAddr.length;
        System.arraycopy(registerNum, 0, crcData, i, registerNum.length);
        i += registerNum.length;
        LogUtils.e("crcData = " + DataCategoryTransformUtils.toHexString(crcData));
        crcCode = DataCategoryTransformUtils.getSmallByteMessageLen(CRC16.calcCrc16(crcData));
    }
}
