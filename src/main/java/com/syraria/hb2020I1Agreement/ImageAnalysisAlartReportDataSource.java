/*
 * Holds the fields of one image-analysis alarm entry and hands them to ArrayUtils.getBigArray in a
 * fixed order: channel, preset position, four time bytes, target count, then the alarm-type bytes.
 */
package com.syraria.hb2020I1Agreement;

import com.syraria.util.ArrayUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述:智能图像识别告警数据阐述
 */

public class ImageAnalysisAlartReportDataSource implements Serializable{
    public byte chanalCode = 0x01;
    public byte presetPosition = (byte) 0xFF;
    public byte[] alarmTime = new byte[4];
    public byte numberAlarmTarget = 0x00;
    public byte[] alarmType;


    public byte[] getArray(){
        List<byte[]> bytes = new ArrayList<>();
        bytes.add(new byte[]{chanalCode});
        bytes.add(new byte[]{presetPosition});
        bytes.add(alarmTime);
        bytes.add(new byte[]{numberAlarmTarget});
        // alarmType is null until it is set, and numberAlarmTarget is written as given rather than
        // counted from alarmType.
        bytes.add(alarmType);
        return ArrayUtils.getBigArray(bytes);
    }

}
