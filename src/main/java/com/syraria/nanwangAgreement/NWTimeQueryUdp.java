/*
 * Replies to a time query under control word 0DH by copying the current time from TimeUtils into
 * the data area.
 */
package com.syraria.nanwangAgreement;

import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.TimeUtils;

/**
 * 获取时间
 */
public class NWTimeQueryUdp extends NanWangAgreementBaseUdp {

    //当前时间
    public byte[] equipmentTime = new byte[6];

    public NWTimeQueryUdp() {

    }

    @Override
    public void setControlWord() {
        controlWord = 0x0D;
    }

    @Override
    public void setDataLength() {
        dataLength = DataCategoryTransformUtils.getByteMessageLen(dataArea.length);
    }

    @Override
    public void setDataArea() {
        equipmentTime = TimeUtils.getCurrentTimeToYMDHFMBytes();
        dataArea = new byte[equipmentTime.length];
        //写入时间 6字节
        for (int i = 0; i < 6; i++) {
            dataArea[i] = equipmentTime[i];
        }
    }

    @Override
    public void setTerminalCode() {

    }

}
