/*
 * Frame with control word 0x0a and a single 0xff data byte. None of the string constants is read
 * within this class.
 */
package com.syraria.nanwangAgreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * Description :设备休眠参数设置
 */

public class NWEquipmentSleepTimeSet extends NanWangAgreementBaseUdp {
    public static final String GPRS_WORK_WORK= "GPRS_WORK_WORK";
    public static final String GPRS_WORK_SLEEP= "GPRS_WORK_SLEEP";
    public static final String WORK_SLEEP= "WORK_SLEEP";
    public static final String WORK_WORK= "WORK_WORK";
    public static final String WORK_STATUS= "WORK_STATUS";


    @Override
    public void setControlWord() {
        controlWord = 0x0a;
    }

    @Override
    public void setDataLength() {
        // Reads dataArea.length, so setDataArea must run first; with one data byte the length
        // describes 1.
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
