/*
 * Reads the sensor address with control word 0x02 and no payload.
 */
package com.syraria.serialport.youkuouniversalserial;

import com.syraria.util.DataCategoryTransformUtils;

public class SerialReadSensorAddr extends YoukuoSerialportBaseData {
    @Override
    public void setControlWord() {
        controlWord = 0x02;
    }

    @Override
    public void setDataLength() {
        byte[] byteMessageLen = DataCategoryTransformUtils.getByteMessageLen(dataArea.length);
        dataLength[0] = byteMessageLen[1];
        dataLength[1] = byteMessageLen[0];
    }

    @Override
    public void setDataArea() {
        // An empty data area gives an 8-byte frame. The checksum is 0x01 + 0x02 = 0x03.
        dataArea = new byte[0];
    }
}
