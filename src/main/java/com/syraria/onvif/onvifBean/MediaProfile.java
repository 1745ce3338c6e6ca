package com.syraria.onvif.onvifBean;

/**
 * GetProfiles 返回的媒体配置：profile token、视频源 token 和视频编码配置
 */
public class MediaProfile {
    private String token;
    private String name;
    private String videoSourceToken;
    private String encoderToken;
    private String encoderName;
    private int encoderUseCount;
    private String encoding;
    private int frameRateLimit;
    private int encodingInterval;
    private int bitrateLimit;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVideoSourceToken() {
        return videoSourceToken;
    }

    public void setVideoSourceToken(String videoSourceToken) {
        this.videoSourceToken = videoSourceToken;
    }

    public String getEncoderToken() {
        return encoderToken;
    }

    public void setEncoderToken(String encoderToken) {
        this.encoderToken = encoderToken;
    }

    public String getEncoderName() {
        return encoderName;
    }

    public void setEncoderName(String encoderName) {
        this.encoderName = encoderName;
    }

    public int getEncoderUseCount() {
        return encoderUseCount;
    }

    public void setEncoderUseCount(int encoderUseCount) {
        this.encoderUseCount = encoderUseCount;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public int getFrameRateLimit() {
        return frameRateLimit;
    }

    public void setFrameRateLimit(int frameRateLimit) {
        this.frameRateLimit = frameRateLimit;
    }

    public int getEncodingInterval() {
        return encodingInterval;
    }

    public void setEncodingInterval(int encodingInterval) {
        this.encodingInterval = encodingInterval;
    }

    public int getBitrateLimit() {
        return bitrateLimit;
    }

    public void setBitrateLimit(int bitrateLimit) {
        this.bitrateLimit = bitrateLimit;
    }
}
