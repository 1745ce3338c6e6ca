/*
 * Builds a radar alarm information response on the SerialportKNBase frame, with control word 0x02
 * 0x02 and a one-byte data area holding data.
 */
package com.syraria.serialport.radar;

import com.syraria.serialport.SerialportKNBase;
import com.syraria.util.DataCategoryTransformUtils;

public class RadarAlarmInforResponse extends SerialportKNBase {

    /*数据内容*/
    private byte data = (byte) 0xff;

    @Override
    public void setControlWord() {
        this.controlWord[0] = 0x02;
        this.controlWord[1] = 0x02;
    }

    @Override
    public void setDataLength() {
        byte[] byteMessageLen = DataCategoryTransformUtils.getByteMessageLen(dataArea.length);
        // The two bytes from getByteMessageLen are stored swapped; dataArea must already exist, so
        // setDataArea has to run before this.
        dataLength[0] = byteMessageLen[1];
        dataLength[1] = byteMessageLen[0];
    }

    @Override
    public void setDataArea() {
        // data is never changed in this class, so the single byte is always 0xff.
        dataArea = new byte[1];
        dataArea[0] = data;
    }
}
