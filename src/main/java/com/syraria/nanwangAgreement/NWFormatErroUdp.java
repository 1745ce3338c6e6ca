/*
 * Abstract base whose data area is a single 0x00 byte with a length derived from it. Subclasses
 * must choose the control word.
 */
package com.syraria.nanwangAgreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * Description :传输数据格式不对
 */

public abstract class NWFormatErroUdp extends NanWangAgreementBaseUdp {

    @Override
    public abstract void setControlWord();

    @Override
    public void setDataLength() {
        // Reads dataArea.length, so setDataArea must run first.
        dataLength = DataCategoryTransformUtils.getByteMessageLen(dataArea.length);
    }

    @Override
    public void setDataArea() {
        dataArea = new byte[1];
        dataArea[0] = 0x00;
    }

    @Override
    public void setTerminalCode() {

    }
}
