/*
 * Heartbeat packet with control word 0x08 whose data area is the current time bytes followed by a
 * reserved block; the length field is taken from that area.
 */
package com.syraria.serialport;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

/**
 * 心跳包
 */
public class SerialportHeartBeatUdp extends SerialportBaseUdp
{
    /**
     * 信号记录时间
     */
    public byte[] xinhaoJiluTime = new byte[4];
    /**
     * 保留
     */
    protected byte[] rev = new byte[8];

    @Override
    public void setControlWord()
    {
        controlWord = 0x08;
    }

    @Override
    public void setDataLength() {
        byte[] lengthBytes = DataCategoryTransformUtils.getByteMessageLen(dataArea.length);
        dataLength[0] = lengthBytes[1]; dataLength[1] = lengthBytes[0];
    }

    @Override
    public void setDataArea()
    {
        xinhaoJiluTime = TimeUtils.getCurretTimeToBytes();
        // The area holds 4 time bytes plus the 8 reserved bytes, 12 in all; the reserved part is
        // never written, so it stays zero. The time array must have at most 4 bytes.
        dataArea = new byte[4 + rev.length];
        for (int i = 0; i < xinhaoJiluTime.length; i++) {
            dataArea[i] = xinhaoJiluTime[i];
        }
    }
}
