/*
 * Requests one image packet by number: control word 0x11 and a two-byte data area, which inite()
 * in the base class turns into a frame.
 */
package com.syraria.serialport.youkuouniversalserial;

import com.syraria.util.DataCategoryTransformUtils;

public class SerialGetSpecifyPackageData extends YoukuoSerialportBaseData {
    /*图像包号*/
    public byte[] imagePackageNo = new byte[2];

    @Override
    public void setControlWord() {
        controlWord = 0x11;
    }

    @Override
    public void setDataLength() {
        // inite() calls setDataArea before this, so the length here is 2, written with its two
        // bytes swapped.
        byte[] byteMessageLen = DataCategoryTransformUtils.getByteMessageLen(dataArea.length);
        dataLength[0] = byteMessageLen[1];
        dataLength[1] = byteMessageLen[0];
    }

    @Override
    public void setDataArea() {
        // Both package number bytes are copied in the order given, with no swap, so the caller
        // must fill imagePackageNo in wire order.
        dataArea = new byte[2];
        dataArea[0] = imagePackageNo[0];
        dataArea[1] = imagePackageNo[1];
    }
}
