/*
 * Frame with control word 0x09 whose three data bytes are date, hour and minute, copied from the
 * public fields when setDataArea runs.
 */
package com.syraria.nanwangAgreement;

import com.syraria.util.DataCategoryTransformUtils;

import java.io.Serializable;

/**
 * Description :集中器 定时重启时间和关机时间设置
 */

public class NWEquipmentTimingRestartUdp extends NanWangAgreementBaseUdp implements Serializable{
    /**
     * Holds the same string as EquipmentTimingRestartUdp's constant of the same name.
     */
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
        // Reads dataArea.length, so setDataArea must run first.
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
