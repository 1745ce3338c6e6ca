/*
 * Builds the data area of a serial frame with control word 0xA0 from a 4-byte probe ID followed by
 * the rev bytes. It then encodes the area length plus 8, writing the two length bytes in reversed
 * order as the icing frame does.
 */
package com.syraria.dataModel;

import com.syraria.serialport.SerialportBaseUdp;
import com.syraria.util.DataCategoryTransformUtils;

/**
 * 导线温度
 */

public class SerialportDaoXianWenDu extends SerialportBaseUdp {

    //4 个字节的探头 ID
    public byte[] tanTouId = new byte[4];

    protected byte[] rev = new byte[8];


    @Override
    public void setControlWord() {
        this.controlWord = (byte) 0xA0;
    }

    @Override
    public void setDataLength() {
        // 目的地址 平台地址 时间码 =8个字节

        byte[] dataLengthByte = DataCategoryTransformUtils.intToByte2(dataArea.length+8);

        this.dataLength[0] = dataLengthByte[1];
        this.dataLength[1] = dataLengthByte[0];

    }

    @Override
    public void setDataArea() {

        // Sized from rev, so 4 + 8 = 12 bytes by default, giving a declared length of 20. A
        // tanTouId longer than 4 bytes would have its extra bytes overwritten by rev or overflow
        // the array.
        this.dataArea = new byte[4 + rev.length];

        for (int i = 0; i < tanTouId.length; i++) {
            this.dataArea[i] = tanTouId[i];
        }

        for (int i = 0; i < rev.length; i++) {
            this.dataArea[4 + i] = rev[i];
        }

    }
}
