/*
 * Answers a terminal-code query under control word 40H with a seven-byte data area: the parameter
 * category byte followed by six bytes of the inherited terminalCode.
 */
package com.syraria.nanwangAgreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 控制字40H  南网协议 查询终端设备6字节编码的编号
 * 参数类别 1字节  0x00 查询通道1的终端编码，0x01 查询通道2的终端编码
 */
public class NWTerminalCodeQuery extends NanWangAgreementBaseUdp {

    /**
     * 参数类别,  0x00: 参数为通道 1，0x01: 参数为通道 2
     */
    public byte paramterPeizhiCategory;

    @Override
    public void setControlWord() {
        controlWord = (byte) 0x40;
    }

    @Override
    public void setDataLength() {
        dataLength = DataCategoryTransformUtils.getByteMessageLen(dataArea.length);
    }

    @Override
    public void setDataArea() {
        int allDataNum = 1 + 6;
        dataArea = new byte[allDataNum];
        dataArea[0] = paramterPeizhiCategory;
        for (int i = 0; i < 6; i++) {
            // Reads the first six bytes of the base class's terminalCode, which must already be
            // set and at least that long.
            dataArea[i + 1] = terminalCode[i];
        }
    }

    @Override
    public void setTerminalCode() {

    }

}
