/*
 * Sets control word 0xEF and a data area that is a plain copy of the reserved bytes, then derives
 * a length from that area.
 */
package com.syraria.dataModel;

import com.syraria.serialport.SerialportBaseUdp;
import com.syraria.util.DataCategoryTransformUtils;

public class SerialportJiGuang extends SerialportBaseUdp {
    //备用字节
    public byte[] rev=new byte[8];

    @Override
    public void setControlWord() {
        controlWord=(byte)0xEF;
    }

    @Override
    public void setDataLength() {
        // The default 8-byte area gives 8 + 8 = 16, and the two length bytes are stored in the
        // reverse of intToByte2's order.
        byte[] lengthBytes=DataCategoryTransformUtils.intToByte2(dataArea.length+8);
        dataLength[0]=lengthBytes[1];
        dataLength[1]=lengthBytes[0];
    }

    @Override
    public void setDataArea() {
        dataArea=new byte[rev.length];
        for(int i=0;i<rev.length;i++){
            dataArea[i]=rev[i];
        }
    }
}
