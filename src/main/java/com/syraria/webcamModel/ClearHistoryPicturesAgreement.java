/*
 * Builds a command frame with an empty data area. The length value is 0 + 3 = 3, and getUdpBytes
 * returns 9 bytes whose last two are the CRC of the first 7.
 */
package com.syraria.webcamModel;

import com.syraria.util.DataCategoryTransformUtils;

//              清除历史图片命令
public class ClearHistoryPicturesAgreement extends BaseAgreement {

    @Override
    public void setControlWord() {
        controlWord = 0x32;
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
