/*
 * Heartbeat command whose data area is one fixed byte; the length field is set from that one-byte
 * area.
 */
package com.syraria.serialport;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 心跳
 */

public class SerialportHeartBeatKN extends SerialportKNBase{
    private byte data = 0x10;

    public SerialportHeartBeatKN()
    {
    }

    @Override
    public void setControlWord() {
        controlWord[0] = (byte)1;//心跳主命令
        controlWord[1] = 0x00;//发送
    }

    @Override
    public void setDataLength() {
        byte[] lengthBytes = DataCategoryTransformUtils.getByteMessageLen(dataArea.length);
        // The two bytes from getByteMessageLen are stored in swapped order.
        dataLength[0] = lengthBytes[1]; dataLength[1] = lengthBytes[0];
    }

    @Override
    public void setDataArea() {
        dataArea = new byte[1];
        dataArea[0] = data;
    }
}
