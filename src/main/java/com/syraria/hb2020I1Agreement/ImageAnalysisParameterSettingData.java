/*
 * A plain serializable holder for image-analysis parameter settings: channel, preset position,
 * enable flag, and two-dimensional alarm-type and alarm-area arrays, each with its own count byte.
 */
package com.syraria.hb2020I1Agreement;

import java.io.Serializable;

public class ImageAnalysisParameterSettingData implements Serializable{
    public byte chanalCode = 0x01;
    public byte presetPosition = 0x01;
    public byte isEnabled = 0x00;
    public byte numberAlarmTypes = 0x00;
    public byte[][] alarmType;
    public byte numberAlarmArea = 0x00;
    public byte[][] alarmArea;

}
