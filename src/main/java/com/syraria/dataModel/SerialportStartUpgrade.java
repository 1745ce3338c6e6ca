/*
 * Carries one upgrade chunk under control word 0xA4: the total count, the current number, then the
 * data bytes.
 */
package com.syraria.dataModel;

import com.syraria.serialport.SerialportBaseUdp;
import com.syraria.util.DataCategoryTransformUtils;

public class SerialportStartUpgrade extends SerialportBaseUdp {
    public byte total=0;
    public byte currentNum=0;
    public byte[]data=new byte[1024];

    @Override
    public void setControlWord() {
        controlWord=(byte)0xA4;
    }

    @Override
    public void setDataLength() {
        // With the default 1024-byte chunk the area is 1026 bytes and the stored length is 1034.
        byte[] lengthBytes=DataCategoryTransformUtils.intToByte2(dataArea.length+8);
        dataLength[0]=lengthBytes[1];
        dataLength[1]=lengthBytes[0];
    }

    @Override
    public void setDataArea() {
        // The area follows data.length, so a shorter last chunk shrinks it and no padding is
        // added.
        dataArea=new byte[2+data.length];
        dataArea[0]=total;
        dataArea[1]=currentNum;
        for(int i=0;i<data.length;i++){
            dataArea[i+2]=data[i];
        }
    }
}
