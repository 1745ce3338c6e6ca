/*
 * Builds a read request whose function code comes from the public sfunctionCode field rather than
 * a constant. It also offers a static check of the CRC on a received reply. The request follows
 * the base init() order, with the start address and count encoded by intToByte2 and the CRC
 * computed over the first six bytes.
 */
package com.syraria.serialport.micrometeology;

import com.syraria.util.CRC16;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.LogUtils;

public class SerialModbusRead extends SerialReadBase {

    private int qj13StartAddr = 0;
    private int qj13RegisterNum = 0;
    private byte qj13Addr = 0x00;
    /**
     * Defaults to 0. Assign it before init(), which copies it into functionCode.
     */
    public byte sfunctionCode;
    private String sensorName;
    public SerialModbusRead() {
        super();
    }

    public SerialModbusRead(byte addr,String name) {
        super();
        qj13Addr = addr;
        sensorName=name;
    }

    public void setQj13Addr(byte qj13Addr) {
        this.qj13Addr = qj13Addr;
    }

    public void setQj13StartAddr(int qj13StartAddr) {
        this.qj13StartAddr = qj13StartAddr;
    }

    public void setQj13RegisterNum(int qj13RegisterNum) {
        this.qj13RegisterNum = qj13RegisterNum;
    }

    @Override
    protected void setAddr() {
        addr = qj13Addr;
    }

    @Override
    protected void setFunctionCode() {
        functionCode= sfunctionCode;
    }

    @Override
    protected void setStartAddr() {
        startAddr = DataCategoryTransformUtils.intToByte2(qj13StartAddr);
    }

    @Override
    protected void setRegisterNum() {
        registerNum = DataCategoryTransformUtils.intToByte2(qj13RegisterNum);
    }

    @Override
    protected void getCheckCode() {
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

    /**
     * Treats the last two bytes of data as the received CRC and recomputes the CRC over everything
     * before them. For example, a 7-byte reply is checked by computing the CRC over bytes 0 to 4
     * and comparing it with bytes 5 and 6. Arrays shorter than 5 bytes are rejected without
     * computing, and a null array throws.
     */
    public static boolean crcWeiQiXiangData(byte[] data) {
        if (data.length < 5) {
            return false;
        }

        byte[] crcData = new byte[2];
        crcData[0] = data[data.length - 2];
        crcData[1] = data[data.length - 1];

        byte[] crcDataTemp = new byte[data.length - 2];
        for (int i = 0; i < crcDataTemp.length; i++) {
            crcDataTemp[i] = data[i];
        }
        byte[] calcCrcCode = DataCategoryTransformUtils.getSmallByteMessageLen(CRC16.calcCrc16(crcDataTemp));
        LogUtils.e("crcData0 = " + crcData[0] + " crcData1 = " + crcData[1] + " calcCrcCode0 = " + calcCrcCode[0] + "calcCrcCode1 = " + calcCrcCode[1]);
        // Compares byte by byte, in the order getSmallByteMessageLen gives, which is the same
        // order the request builders send.
        return calcCrcCode[0] == crcData[0] && calcCrcCode[1] == crcData[1];
    }
}
