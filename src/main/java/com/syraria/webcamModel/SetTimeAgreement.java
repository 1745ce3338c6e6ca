/*
 * Builds the time command. Each inite replaces setTime with the current-time bytes from TimeUtils,
 * so values assigned to setTime beforehand are not sent. A 6-byte result gives a length value of
 * 9.
 */
package com.syraria.webcamModel;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

//              设置时间

public class SetTimeAgreement extends BaseAgreement {

    public byte[] setTime=new byte[6];

    @Override
    public void setControlWord() {
        controlWord = 0x05;
    }

    @Override
    public void setDataLength() {
        dataLength = DataCategoryTransformUtils.getByteMessageLen(dataArea.length + 3);
    }

    @Override
    public void setDataArea() {
        setTime = TimeUtils.getCurrentTimeToYMDHFMBytes();

        dataArea = new byte[setTime.length];
        dataArea = setTime;
    }
}
