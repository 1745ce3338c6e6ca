/*
 * Restart frame with control word 0x08 and a single 0xff data byte.
 */
package com.syraria.nanwangAgreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * Description :设备重启协议
 */

public class NWEquipmentRestartUdp extends NanWangAgreementBaseUdp {


    @Override
    public void setControlWord() {
        controlWord = 0x08;
    }

    @Override
    public void setDataLength() {
        // Reads the one-byte area, so setDataArea must run first.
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
