/*
 * Supplies control word 0xAA 0x00 and a fixed one-byte data area from a private field, so every
 * inite() produces the same 9-byte frame.
 */
package com.syraria.serialport;

import com.syraria.util.DataCategoryTransformUtils;

public class SerialportResetKN extends SerialportKNBase {
    private byte data = 0x1A;

    @Override
    public void setControlWord() {
        controlWord[0] = (byte) 0xAA;
        controlWord[1] = 0x00;
    }

    @Override
    public void setDataLength() {
        // Swaps the two length bytes, as the other frame subclass does.
        byte[] dataLengthTemp = DataCategoryTransformUtils.getByteMessageLen(dataArea.length);
        dataLength[0] = dataLengthTemp[1];
        dataLength[1] = dataLengthTemp[0];
    }

    @Override
    public void setDataArea() {
        dataArea = new byte[1];
        dataArea[0] = data;
    }


}
