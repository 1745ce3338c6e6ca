/*
 * Sends control word 0xA1 with the probe address followed by eight reserved bytes. A decimal value
 * saved under WQXSensorAddress can override the address each time the area is built.
 */
package com.syraria.dataModel;

import android.text.TextUtils;

import com.syraria.global.UdpApplication;
import com.syraria.serialport.SerialportBaseUdp;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.SPUtils;

public class SerialportWeiQiXiang extends SerialportBaseUdp {
    //探头地址  1个字节
    public byte tanTouAddress=0x01;

    //备用字节
    public byte[]rev=new byte[8];


    @Override
    public void setControlWord() {
        controlWord=(byte)0xA1;
    }

    @Override
    public void setDataLength() {
        byte[] lengthBytes=DataCategoryTransformUtils.intToByte2(dataArea.length+8);
        dataLength[0]=lengthBytes[1];
        dataLength[1]=lengthBytes[0];
    }

    @Override
    public void setDataArea() {
        dataArea=new byte[1+rev.length];

        // The saved value replaces tanTouAddress itself, so it stays in effect on later calls even
        // after the setting becomes empty; a non-numeric string throws NumberFormatException.
        String value= (String) SPUtils.get(UdpApplication.getContext()
                ,"WQXSensorAddress","");
        if (!TextUtils.isEmpty(value)){
            // The parsed int is cut to its low byte, so for example "300" becomes 44.
            tanTouAddress=(byte)Integer.parseInt(value);
        }

        dataArea[0]=tanTouAddress;
        for(int i=0;i<rev.length;i++){
            dataArea[i+1]=rev[i];
        }
    }
}
