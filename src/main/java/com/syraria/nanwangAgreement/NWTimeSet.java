/*
 * Acknowledges a terminal time setting under control word 01H and carries no data area.
 */
package com.syraria.nanwangAgreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 终端设备时间设置
 */
public class NWTimeSet extends NanWangAgreementBaseUdp {

    public NWTimeSet() {

    }

    @Override
    public void setControlWord() {
        controlWord = 0x01;
    }

    @Override
    public void setDataLength() {
        // The length is taken from 0 rather than from dataArea, so this works even though
        // setDataArea builds nothing.
        dataLength = DataCategoryTransformUtils.getByteMessageLen(0);
    }

    @Override
    public void setDataArea() {

    }

    @Override
    public void setTerminalCode() {

    }

}
