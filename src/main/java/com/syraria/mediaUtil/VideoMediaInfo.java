package com.syraria.mediaUtil;

/**
 * 视频轨道信息(MediaUtil.getVideoMediaInfo 读出)
 */
public class VideoMediaInfo {
    public String name;
    public String language;
    public int trackIndex;
    public int width;
    public int height;
    public int maxByteCount;
    public int colorFormat;
    public int frameRate;
    public long durationTime;
}
