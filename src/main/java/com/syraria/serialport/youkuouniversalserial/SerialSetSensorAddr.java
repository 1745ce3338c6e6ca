/*
 * Sets a new sensor address with control word 0x01 and the address as a one-byte payload.
 */
package com.syraria.serialport.youkuouniversalserial;

import com.syraria.util.DataCategoryTransformUtils;

public class SerialSetSensorAddr extends YoukuoSerialportBaseData {
    /*新的地址值*/
    private byte newaddr;

    /**
     * Must be called before inite(), because setDataArea copies newaddr then; if it is never set,
     * the address sent is 0.
     */
    public void setNewaddr(byte newaddr) {
        this.newaddr = newaddr;
    }

    @Override
    public void setControlWord() {
        controlWord = 0x01;
    }

    @Override
    public void setDataLength() {
        byte[] byteMessageLen = DataCategoryTransformUtils.getByteMessageLen(dataArea.length);
        dataLength[0] = byteMessageLen[1];
        dataLength[1] = byteMessageLen[0];
    }

    @Override
    public void setDataArea() {
        dataArea = new byte[1];
        // For example, newaddr 0x05 gives a checksum of 0x01 + 0x01 + 0x05 = 0x07.
        dataArea[0] = newaddr;
    }
}
