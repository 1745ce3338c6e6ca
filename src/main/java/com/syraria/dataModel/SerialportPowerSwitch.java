/*
 * Frames a switch command under control word 0x0A, with switchTag first in the data area and the
 * reserved bytes after it.
 */
package com.syraria.dataModel;

import com.syraria.serialport.SerialportBaseUdp;
import com.syraria.util.DataCategoryTransformUtils;

public class SerialportPowerSwitch extends SerialportBaseUdp {

    public byte switchTag=0x00;
    //预留字节
    public byte[]rev=new byte[8];

    @Override
    public void setControlWord() {
        controlWord=0x0A;
    }

    @Override
    public void setDataLength() {
        // This reads dataArea, so setDataArea must come first; the default 9-byte area yields 17,
        // written with intToByte2's two bytes swapped.
        byte[]temp= DataCategoryTransformUtils.intToByte2(dataArea.length+8);
        dataLength[0]=temp[1];
        dataLength[1]=temp[0];
    }

    @Override
    public void setDataArea() {
        dataArea=new byte[rev.length+1];
        dataArea[0]=switchTag;
        for(int i=0;i<rev.length;i++){
            dataArea[i+1]=rev[i];
        }
    }
}
