/*
 * Marks the end of an upgrade under control word 0xA5, using a one-byte data area that holds end,
 * which is 0xFF by default.
 */
package com.syraria.dataModel;

import com.syraria.serialport.SerialportBaseUdp;
import com.syraria.util.DataCategoryTransformUtils;

public class SerialportUpgradeEnd extends SerialportBaseUdp {
    public byte end=(byte)0xFF;

    @Override
    public void setControlWord() {
        controlWord=(byte)0xA5;
    }

    @Override
    public void setDataLength() {
        // After setDataArea the area is one byte, so the length comes out as 9.
        byte[] lengthBytes=DataCategoryTransformUtils.intToByte2(dataArea.length+8);
        dataLength[0]=lengthBytes[1];
        dataLength[1]=lengthBytes[0];
    }

    @Override
    public void setDataArea() {
        dataArea=new byte[1];
        dataArea[0]=end;
    }
}
