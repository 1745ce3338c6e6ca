/*
 * Abstract base with a single 0xff data byte and a length derived from it. The control word is
 * left to subclasses.
 */
package com.syraria.nanwangAgreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * Description :信息错误上传
 */

public abstract  class NWInfoErroUdp extends NanWangAgreementBaseUdp {

    @Override
    public abstract void setControlWord() ;

    @Override
    public void setDataLength() {
        // Reads dataArea.length, so setDataArea must run first.
        dataLength = DataCategoryTransformUtils.getByteMessageLen(dataArea.length);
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
