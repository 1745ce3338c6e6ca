/*
 * Builds a 7-byte data area that holds a configuration category tag followed by the 6-byte
 * terminal code, for the base class to frame.
 */
package com.syraria.nanwangAgreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 终端识别码基本配置于查询报文
 */
public class NWZhongDuanCodeQueryAndSetUdp extends NanWangAgreementBaseUdp {


    public byte paremterConfigureCategoryTag;
    public byte[] zhoongduanCode = new byte[6];

    @Override
    public void setControlWord() {
        this.controlWord = 0x40;
    }

    @Override
    public void setDataLength() {
        // The whole array returned by getByteMessageLen becomes the length field, so its size sets
        // how many length bytes getUdpBytes writes.
        this.dataLength = DataCategoryTransformUtils.getByteMessageLen(this.dataArea.length);
    }

    @Override
    public void setDataArea() {
        this.dataArea = new byte[7];
        this.dataArea[0] = this.paremterConfigureCategoryTag;
        for (int i = 0; i < 6; i++) {
            this.dataArea[i + 1] = this.zhoongduanCode[i];
        }
    }

    @Override
    public void setTerminalCode() {
    }
}
