/*
 * Timed-restart frame with control word 0x09 whose data area is date, hour and minute, one byte
 * each, copied when setDataArea runs.
 */
package com.syraria.nanwangAgreement;

import com.syraria.util.DataCategoryTransformUtils;

import java.io.Serializable;

/**
 * Description :定时啓动协议
 */

public class EquipmentTimingRestartUdp extends CompanyAgreement implements Serializable{
    public static final String EquipmentTimingRestartUdpKey = "EquipmentTimingRestartUdpKey";
    public byte date;
    public byte hour;
    public byte minute;

    @Override
    public  void setControlWord() {
        controlWord = 0x09;
    }

    @Override
    public void setDataLength() {
        // inite calls setDataArea first, so dataArea already holds its three bytes here.
        dataLength = DataCategoryTransformUtils.getByteMessageLen(dataArea.length);
    }

    @Override
    public void setDataArea() {
        dataArea = new byte[3];
        dataArea[0] = date;
        dataArea[1] = hour;
        dataArea[2] = minute;
    }

    @Override
    public void setTerminalCode() {

    }
}
