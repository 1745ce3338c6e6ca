/*
 * Frame with control word 0x86 whose two data bytes are ChanalCode then yuzhiCode, copied when
 * setDataArea runs.
 */
package com.syraria.nanwangAgreement;

import com.syraria.util.DataCategoryTransformUtils;

public class NWEndUploadPicture extends NanWangAgreementBaseUdp {
    public byte ChanalCode;
    public byte yuzhiCode;



    @Override
    public void setControlWord() {
        controlWord = (byte) 0x86;
    }

    @Override
    public void setDataLength() {
        // Reads dataArea.length, so setDataArea must run first or this throws on a null area.
        dataLength = DataCategoryTransformUtils.getByteMessageLen(dataArea.length);
    }

    @Override
    public void setDataArea() {
        dataArea = new byte[2];
        dataArea[0] = ChanalCode;
        dataArea[1] = yuzhiCode;
    }

    @Override
    public void setTerminalCode() {

    }
}
