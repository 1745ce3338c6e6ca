/*
 * Sends a one-byte data area of FFH under control word 50H. setDataLength reads that area's
 * length, so setDataArea must run first.
 */
package com.syraria.nanwangAgreement;

import com.syraria.util.DataCategoryTransformUtils;

public class NWUpdateIpAddresstUdp extends NanWangAgreementBaseUdp {
    @Override
    public void setControlWord() {
        controlWord = 0x50;
    }

    @Override
    public void setDataLength() {
        dataLength = DataCategoryTransformUtils.getByteMessageLen(dataArea.length);
    }

    @Override
    public void setDataArea() {
        dataArea = new byte[1];
        dataArea[0] = (byte) 0xFF;
    }

    @Override
    public void setTerminalCode() {

    }
}
