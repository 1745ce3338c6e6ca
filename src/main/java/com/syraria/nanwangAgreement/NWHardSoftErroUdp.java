/*
 * Error-upload frame with control word 0x4a whose data area is four time bytes followed by all of
 * erroInfo.
 */
package com.syraria.nanwangAgreement;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

/**
 * Description :硬件和软件错误上传
 */

public class NWHardSoftErroUdp extends NanWangAgreementBaseUdp {
    public byte[] time = new byte[4];
    /**
     * Must be set before setDataArea, which reads its length and throws if it is null.
     */
    public byte[] erroInfo;

    @Override
    public void setControlWord() {
        controlWord = 0x4a;
    }

    @Override
    public void setDataLength() {
        byte[] datLenByte = DataCategoryTransformUtils.getByteMessageLen(dataArea.length);
        dataLength = new byte[2];
        dataLength[0] = datLenByte[0];
        dataLength[1] = datLenByte[1];
    }

    @Override
    public void setDataArea() {
        dataArea = new byte[4 + erroInfo.length];
        // time is replaced with the current time on every build, so values assigned earlier are
        // discarded. The returned array needs at least four bytes.
        time = TimeUtils.getCurretTimeToBytes();
        dataArea[0] = time[0];
        dataArea[1] = time[1];
        dataArea[2] = time[2];
        dataArea[3] = time[3];
        for (int i = 0; i < erroInfo.length; i++) {
            dataArea[i + 4] = erroInfo[i];
        }
    }

    @Override
    public void setTerminalCode() {

    }
}
