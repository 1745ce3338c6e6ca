/*
 * Abstract base that fixes a single 0xff data byte and derives the length from it, leaving the
 * control word to subclasses.
 */
package com.syraria.nanwangAgreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * Description :错误信息通道配置协议
 */

public abstract class NWErrorInformationConfigureUdp extends NanWangAgreementBaseUdp {

    @Override
    public void setDataLength() {
        // Needs setDataArea to have run, since it reads dataArea.length.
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
