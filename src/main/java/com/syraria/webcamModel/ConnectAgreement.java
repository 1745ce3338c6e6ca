/*
 * Builds a command frame with no data. The length value is 0 + 3 = 3, and the 9-byte frame ends
 * with the CRC of its first 7 bytes.
 */
package com.syraria.webcamModel;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 链接协议
 */
public class ConnectAgreement extends BaseAgreement {


    @Override
    public void setControlWord() {
        controlWord = 0x03;
    }

    @Override
    public void setDataLength() {
        dataLength = DataCategoryTransformUtils.getByteMessageLen(dataArea.length + 3);
    }

    @Override
    public void setDataArea() {
        dataArea = new byte[0];
    }
}
