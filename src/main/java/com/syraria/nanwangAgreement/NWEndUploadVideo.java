/*
 * Frame with control word 0x96 whose two data bytes are ChanalCode then yuzhiCode.
 */
package com.syraria.nanwangAgreement;

public class NWEndUploadVideo extends NanWangAgreementBaseUdp{
    public byte ChanalCode;
    public byte yuzhiCode;

    @Override
    public void setControlWord() {
        controlWord = (byte) 0x96;
    }

    @Override
    public void setDataLength() {
        // Length bytes are fixed as 0 then 2 and never read the data area, so they need no prior
        // setDataArea.
        dataLength = new byte[2];
        dataLength[0] = 0;
        dataLength[1] = 2;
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
