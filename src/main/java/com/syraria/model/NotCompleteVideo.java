package com.syraria.model;

import java.io.Serializable;

/**
 * Describes one recording still in progress, with its start time, paths, duration and the channel
 * and yuzhi that triggered it.
 */
public class NotCompleteVideo implements Serializable {
    public long videoStartTime;//视频录制开始时间
    public String videoPath;
    public String videoName;
    /**
     * Starts at 0 and is set by whoever tracks the recording.
     */
    public int savaTime=0;
    public byte channal=0x00;//触发录像通道
    public byte yuzhi=0x00;//触发录像阈值
    public String oldPath;//录像原始路径

    /**
     * Prints all seven fields, which makes logging a pending video easy.
     */
    @Override
    public String toString() {
        return "NotCompleteVideo{" +
                "videoStartTime=" + videoStartTime +
                ", videoPath='" + videoPath + '\'' +
                ", videoName='" + videoName + '\'' +
                ", savaTime=" + savaTime +
                ", channal=" + channal +
                ", yuzhi=" + yuzhi +
                ", oldPath='" + oldPath + '\'' +
                '}';
    }
}
