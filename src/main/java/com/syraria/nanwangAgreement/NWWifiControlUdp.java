/*
 * Sends a one-byte data area of FFH under control word 06H as the Wi-Fi switch command.
 * setDataLength reads that area's length, so setDataArea must run first.
 */
package com.syraria.nanwangAgreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * wifi 开关控制
 */
public class NWWifiControlUdp extends NanWangAgreementBaseUdp {

    public NWWifiControlUdp() {

    }

    @Override
    public void setControlWord() {
        controlWord = (byte) 0x06;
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
