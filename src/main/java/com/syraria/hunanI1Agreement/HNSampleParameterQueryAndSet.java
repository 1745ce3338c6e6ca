package com.syraria.hunanI1Agreement;

import java.io.Serializable;

/**
 * 采样参数(主时基、样本数、采样频率、心跳时间)，存于 Constant.SAMPLE_PARAMTER_SET，
 * 沧州、湖南、宁夏 I1 协议共用
 */
public class HNSampleParameterQueryAndSet implements Serializable {
    private int mainTime;
    private int sampleCount;
    private int sampleFrequency;
    private int heartbeatTime;

    public int getMainTime() {
        return mainTime;
    }

    public void setMainTime(int mainTime) {
        this.mainTime = mainTime;
    }

    public int getSampleCount() {
        return sampleCount;
    }

    public void setSampleCount(int sampleCount) {
        this.sampleCount = sampleCount;
    }

    public int getSampleFrequency() {
        return sampleFrequency;
    }

    public void setSampleFrequency(int sampleFrequency) {
        this.sampleFrequency = sampleFrequency;
    }

    public int getHeartbeatTime() {
        return heartbeatTime;
    }

    public void setHeartbeatTime(int heartbeatTime) {
        this.heartbeatTime = heartbeatTime;
    }
}
