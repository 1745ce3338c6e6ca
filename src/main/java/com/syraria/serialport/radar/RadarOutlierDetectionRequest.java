/*
 * Builds a radar outlier detection request on the SerialportKNBase frame, with control word 0x02
 * 0x01.
 */
package com.syraria.serialport.radar;

import com.syraria.serialport.SerialportKNBase;
import com.syraria.util.DataCategoryTransformUtils;

public class RadarOutlierDetectionRequest extends SerialportKNBase {
    @Override
    public void setControlWord() {
        this.controlWord[0] = 0x02;
        this.controlWord[1] = 0x01;
    }

    @Override
    public void setDataLength() {
        // Reads dataArea.length, so setDataArea must run first; here the length is 1 and its two
        // bytes are stored swapped.
        byte[] byteMessageLen = DataCategoryTransformUtils.getByteMessageLen(dataArea.length);
        dataLength[0] = byteMessageLen[1];
        dataLength[1] = byteMessageLen[0];
    }

    @Override
    public void setDataArea() {
        dataArea = new byte[1];
        // The only payload is the fixed byte 0x11.
        dataArea[0] = 0x11;
    }
}
