/*
 * Sets control word 0xA2 and a data area holding the sensor address followed by the eight reserved
 * bytes. setDataArea must run before setDataLength, because setDataLength reads the area's size.
 */
package com.syraria.dataModel;

import com.syraria.serialport.SerialportBaseUdp;
import com.syraria.util.DataCategoryTransformUtils;

public class SerialportGanTaQinXie extends SerialportBaseUdp {
    //传感器地址 1个字节
    public byte chuanGanQiAddress=1;
    //备用字节
    public byte[]rev=new byte[8];

    @Override
    public void setControlWord() {
        controlWord=(byte)0xA2;
    }

    @Override
    public void setDataLength() {
        // Adds 8 to the area size, so the default 9-byte area gives 17.
        byte[] lengthBytes=DataCategoryTransformUtils.intToByte2(dataArea.length+8);
        dataLength[0]=lengthBytes[1];
        dataLength[1]=lengthBytes[0];
    }

    @Override
    public void setDataArea() {
        dataArea=new byte[1+rev.length];
        dataArea[0]=chuanGanQiAddress;
        for(int i=0;i<rev.length;i++){
            dataArea[i+1]=rev[i];
        }
    }
}
