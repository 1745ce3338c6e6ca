/*
 * Frame with control word 0x55 (written 0x055) carrying a single 0xff data byte.
 */
package com.syraria.nanwangAgreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * Description :补给线输出（阴性有效）传感器信号及参数设置
 */

public class NWBjlSrCkCbAndBjScOpenSetUdp extends NanWangAgreementBaseUdp {
    @Override
    public void setControlWord() {
        controlWord = 0x055;
    }

    @Override
    public void setDataLength() {
        // A constant 5 that does not read the data area, so call order with setDataArea does not
        // matter.
        dataLength = DataCategoryTransformUtils.getByteMessageLen(5);
    }

    @Override
    public void setDataArea() {
        dataArea = new byte[1];
        dataArea[0] = (byte) 0xff;
    }

    @Override
    public void setTerminalCode() {

    }
}
