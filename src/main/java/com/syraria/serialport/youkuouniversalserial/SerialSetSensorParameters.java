/*
 * Sets the sensor's serial parameters with control word 0x03. The public baud, data bits, parity
 * and stop bit fields must be filled before inite() copies them.
 */
package com.syraria.serialport.youkuouniversalserial;

import com.syraria.util.DataCategoryTransformUtils;

public class SerialSetSensorParameters extends YoukuoSerialportBaseData {
    /*波特率 4字节*/
    public byte[] braud = new byte[4];
    /*数据位*/
    public byte data;
    /*校验方式*/
    public byte parity;
    /*停止位*/
    public byte stopbits;

    @Override
    public void setControlWord() {
        controlWord = 0x03;
    }

    @Override
    public void setDataLength() {
        // inite() builds the 7-byte data area first, so the length written here is 7, with its
        // bytes swapped.
        byte[] byteMessageLen = DataCategoryTransformUtils.getByteMessageLen(dataArea.length);
        dataLength[0] = byteMessageLen[1];
        dataLength[1] = byteMessageLen[0];
    }

    @Override
    public void setDataArea() {
        // Layout: four baud bytes in the caller's order, then data, parity and stopbits. With the
        // base frame's 8 fixed bytes, the full frame is 15 bytes.
        dataArea = new byte[7];
        dataArea[0] = braud[0];
        dataArea[1] = braud[1];
        dataArea[2] = braud[2];
        dataArea[3] = braud[3];

        dataArea[4] = data;
        dataArea[5] = parity;
        dataArea[6] = stopbits;
    }
}
