/*
 * Holds one detection's output lists, the scale passed to the native run, and start and end times
 * in milliseconds. The lists are created empty so they can be handed to the native run to fill,
 * and elapsed time is derived from the two stamps rather than stored.
 */
package com.example.snowcovereddet_analogver2;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class SnowData {

    /**
     * 观察值
     */
    private List<Float> viewDataVal = new ArrayList<>();

    /**
     * 检测结果
     */
    private List<Float> viewDataCtrs = new ArrayList<>();

    /**
     * 刻度比例
     */
    private float lineScale = 1.0f;

    /**
     * 识别开始时间戳, 毫秒
     */
    private long startTimestamp = 0;

    /**
     * 识别结束时间戳, 毫秒
     */
    private long endTimestamp = 0;

    public List<Float> getViewDataVal() {
        // Returns the list itself, not a copy, so callers such as the native run add to this
        // object's data.
        return viewDataVal;
    }

    public void setViewDataVal(List<Float> viewDataVal) {
        this.viewDataVal = viewDataVal;
    }

    public List<Float> getViewDataCtrs() {
        return viewDataCtrs;
    }

    public void setViewDataCtrs(List<Float> viewDataCtrs) {
        this.viewDataCtrs = viewDataCtrs;
    }

    public float getLineScale() {
        return lineScale;
    }

    public void setLineScale(float lineScale) {
        this.lineScale = lineScale;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    /**
     * 获取处理数据耗时时间戳, 毫秒
     *
     * @return 耗时总数, 毫秒
     */
    public long getCostTimestamp() {
        // Stays 0 until both stamps are set; for example, start 1000 and end 1250 give 250.
        return this.endTimestamp - this.startTimestamp;
    }

    @NonNull
    @Override
    public String toString() {
        return "SnowData{" +
                "viewDataVal=" + viewDataVal +
                ", viewDataCtrs=" + viewDataCtrs +
                ", lineScale=" + lineScale +
                ", startTimestamp=" + startTimestamp +
                ", endTimestamp=" + endTimestamp +
                ", costTimestamp=" + (endTimestamp - startTimestamp) +
                '}';
    }
}
