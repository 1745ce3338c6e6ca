/*
 * Builds a read request with function code 0x03 for one device. The address comes from the
 * constructor or setter, and the start address and register count are given as ints. The base
 * init() calls these setters and then computes the CRC over the six request bytes, which
 * getReadBytes() appends.
 */
package com.syraria.serialport.micrometeology;

import com.syraria.util.CRC16;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.LogUtils;

public class SINDT485Read extends SerialReadBase {
    private int SINDT485StartAddr = 0;
    private int SINDT485RegisterNum = 0;
    private byte SINDT485Addr = 0x00;
    private String SINDT485Name = "";
    /**
     * Leaves the device address at 0x00 until setSINDT485Addr is called.
     */
    public SINDT485Read(){
        super();
    }

    public SINDT485Read(String SINDT485Name, byte SINDT485Addr){
        this.SINDT485Addr = SINDT485Addr;
        this.SINDT485Name = SINDT485Name;
    }

    public void setSINDT485StartAddr(int SINDT485StartAddr) {
        this.SINDT485StartAddr = SINDT485StartAddr;
    }

    public void setSINDT485RegisterNum(int SINDT485RegisterNum) {
        this.SINDT485RegisterNum = SINDT485RegisterNum;
    }

    public void setSINDT485Addr(byte SINDT485Addr) {
        this.SINDT485Addr = SINDT485Addr;
    }

    @Override
    protected void setAddr() {
        addr = SINDT485Addr;
    }

    @Override
    protected void setFunctionCode() {
        functionCode = 0x03;
    }

    @Override
    protected void setStartAddr() {
        // Replaces the base class's two-byte array with the intToByte2 result, so that result's
        // length sets the frame size.
        startAddr = DataCategoryTransformUtils.intToByte2(SINDT485StartAddr);
    }

    @Override
    protected void setRegisterNum() {
        registerNum = DataCategoryTransformUtils.intToByte2(SINDT485RegisterNum);
    }

    @Override
    protected void getCheckCode() {
        // The buffer holds exactly the address, the function code and two 2-byte fields.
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
