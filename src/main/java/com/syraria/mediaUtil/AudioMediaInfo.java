package com.syraria.mediaUtil;

/**
 * 音频轨道信息(MediaUtil.getAudioMeidaInfo 读出)
 */
public class AudioMediaInfo {
    public int trackIndex;
    public int bitRate;
    public int sampleRate;
    public int channelCount;
    public int isAdts;
    public int keyChannelMask;
    public int aacProfile;
}
