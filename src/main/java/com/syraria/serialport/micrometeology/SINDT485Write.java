/*
 * Builds a single-register write request, function code 0x06, from an address, an int start
 * address and a byte array holding the value to write. SerialTiltBaseWrite.init() calls these
 * setters and then getCheckCode. getWriteBytes() then emits the address, function code, start
 * address, value and CRC.
 */
package com.syraria.serialport.micrometeology;

import com.syraria.util.CRC16;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.LogUtils;

public class SINDT485Write extends SerialTiltBaseWrite {
    private byte SINDT485Addr;
    private int SINDT485StartAddr;
    private byte[] SINDT485WriteDatas = null;
    public void setSINDT485Addr(byte SINDT485Addr) {
        this.SINDT485Addr = SINDT485Addr;
    }

    public void setSINDT485StartAddr(int SINDT485StartAddr) {
        this.SINDT485StartAddr = SINDT485StartAddr;
    }
    /**
     * Copies the array, so later changes by the caller don't alter the frame. A null argument
     * throws here. If this setter is never called, registerContent stays null and getCheckCode
     * fails.
     */
    public void setSINDT485WriteDatas(byte[] SINDT485WriteDatas) {
        this.SINDT485WriteDatas = new byte[SINDT485WriteDatas.length];
        System.arraycopy(SINDT485WriteDatas, 0, this.SINDT485WriteDatas, 0, this.SINDT485WriteDatas.length);
    }

    @Override
    protected void setAddr() {
        addr = SINDT485Addr;
    }

    @Override
    protected void setFunctionCode() {
        functionCode = 0x06;
    }

    @Override
    protected void setstartAddr() {
        startAddr = DataCategoryTransformUtils.intToByte2(SINDT485StartAddr);
    }

    @Override
    protected void setRegisterContent() {
        registerContent = SINDT485WriteDatas;
    }

    @Override
    protected void getCheckCode() {
        // Six bytes leave room for exactly two value bytes; a longer value makes arraycopy throw.
        byte[] crcData = new byte[6];
        int i = 0;
        crcData[i++] = addr;
        crcData[i++] = functionCode;
        System.arraycopy(startAddr, 0, crcData, i, startAddr.length);
        i += startAddr.length;
        System.arraycopy(registerContent, 0, crcData, i, registerContent.length);
        i += registerContent.length;
        LogUtils.e("crcData = " + DataCategoryTransformUtils.toHexString(crcData));
        crcCode = DataCategoryTransformUtils.getSmallByteMessageLen(CRC16.calcCrc16(crcData));
    }
}
