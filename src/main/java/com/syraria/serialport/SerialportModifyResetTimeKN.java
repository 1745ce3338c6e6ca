/*
 * Supplies control word 0x01 0x02 and a one-byte data area copied from the public data field
 * during inite(), giving a 9-byte frame from the base class.
 */
package com.syraria.serialport;

import com.syraria.util.DataCategoryTransformUtils;

public class SerialportModifyResetTimeKN extends SerialportKNBase {
    public byte data = 0x1E;//数据区的内容, 1byte

    @Override
    public void setControlWord() {
        controlWord[0] = 0x01;
        controlWord[1] = 0x02;
    }

    @Override
    public void setDataLength() {
        // The length bytes are stored in the reverse of the order getByteMessageLen returns them.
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
