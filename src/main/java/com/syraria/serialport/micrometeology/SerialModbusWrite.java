/*
 * Builds a multi-register write request, function code 0x10: address, start address, register
 * count, a byte-count byte, the register data and a CRC. The setters must be called before the
 * base init(). setQj13RegisterNum must come before setRegisterContent(byte[]), which sizes its
 * copy from the count.
 */
package com.syraria.serialport.micrometeology;

import com.syraria.util.CRC16;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.LogUtils;

public class SerialModbusWrite extends SerialWriteBase {

    private byte qj13Addr = 0;
    private int qj13StartAddr = 0;
    private int qj13RegisterNum = 0;
    private int writeQJRegisterContentNum;
    private byte[] registerContentTemp = null;

    public void setQj13WriteRegisterContentNum(int writeQJRegisterContentNum) {
        this.writeQJRegisterContentNum = writeQJRegisterContentNum;
    }
    /**
     * Copies exactly qj13RegisterNum*2 bytes. With 3 registers the first 6 bytes are kept and any
     * extra bytes are dropped. A shorter array throws, and a count of 0 gives an empty copy.
     */
    public void setRegisterContent(byte[] registerContent){
        registerContentTemp = new byte[qj13RegisterNum*2];
        System.arraycopy(registerContent, 0, this.registerContentTemp, 0, this.registerContentTemp.length);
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
        functionCode = 0x10;
    }

    @Override
    protected void setstartAddr() {
        startAddr = DataCategoryTransformUtils.intToByte2(qj13StartAddr);
    }

    @Override
    protected void setRegisterNum() {
        registerNum = DataCategoryTransformUtils.intToByte2(qj13RegisterNum);
    }

    @Override
    protected void setregisterContentNum() {
        // Only the low 8 bits are sent, so 260 becomes 4. Nothing here derives this value from the
        // register count.
        registerContentNum = (byte) (writeQJRegisterContentNum & 0xFF);
    }

    @Override
    protected void setRegisterContent() {
        registerContent = registerContentTemp;
    }

    @Override
    protected void getCheckCode() {
        // Seven fixed bytes (address, function code, two start bytes, two count bytes, byte count)
        // plus the data: for 2 registers that is 11. If the count changed after
        // setRegisterContent, the data no longer fits and arraycopy throws.
        byte[] crcData = new byte[qj13RegisterNum * 2 + 7];
        int i = 0;
        crcData[i++] = addr;
        crcData[i++] = functionCode;
        System.arraycopy(startAddr, 0, crcData, i, startAddr.length);
        i += startAddr.length;
        System.arraycopy(registerNum, 0, crcData, i, registerNum.length);
        i += registerNum.length;
        crcData[i++] = registerContentNum;
        System.arraycopy(registerContent, 0, crcData, i, registerContent.length);
        i+=registerContent.length;
        LogUtils.e("crcData = " + DataCategoryTransformUtils.toHexString(crcData));
        crcCode = DataCategoryTransformUtils.getSmallByteMessageLen(CRC16.calcCrc16(crcData));
    }
}
