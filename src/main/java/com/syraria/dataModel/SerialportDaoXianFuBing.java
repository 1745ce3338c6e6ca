/*
 * Builds the data area of a serial frame with control word 0xA3: one sensor-address byte, default
 * 0x01, followed by the bytes of rev, which are eight zeros unless replaced. setDataLength adds 8
 * bytes for the address and time fields outside the area and writes the two length bytes in
 * reversed order.
 */
package com.syraria.dataModel;

import com.syraria.serialport.SerialportBaseUdp;
import com.syraria.util.DataCategoryTransformUtils;

/**
 * 导线覆冰返回采集数据
 */

public class SerialportDaoXianFuBing extends SerialportBaseUdp {


    /**
     * 传感器地址 00 重锤 01 固定单 A 02 固定单 B 03 下拉线 А 04 下拉线 B
     */
    public byte SensorAddress = 0x01;

    //8个字节 的时间信息
    public byte[] rev = new byte[8];


    @Override
    public void setControlWord() {
        this.controlWord = (byte) 0xA3;
    }

    @Override
    public void setDataLength() {
        // 目的地址 平台地址 时间码 =8个字节

        byte[] dataLengthByte = DataCategoryTransformUtils.intToByte2(dataArea.length+8);

        // Writes the second byte from intToByte2 first; with the default 9-byte area the encoded
        // length is 17.
        this.dataLength[0] = dataLengthByte[1];
        this.dataLength[1] = dataLengthByte[0];

    }

    @Override
    public void setDataArea() {

        //1个字节的传感器地址
        this.dataArea = new byte[rev.length + 1];
        this.dataArea[0] = SensorAddress;

        for (int i = 0; i < rev.length; i++) {
            this.dataArea[i + 1] = rev[i];
        }

    }
}
