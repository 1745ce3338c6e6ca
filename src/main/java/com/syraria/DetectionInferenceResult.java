package com.syraria;

import android.graphics.RectF;

/**
 * 一个图像识别结果: 标签名, 类别序号(labelmap 中的类别, 0 人, 2 车), 置信度和图片中的位置
 */
public class DetectionInferenceResult {
    private final String name;
    private final Integer category;
    private final float confidence;
    private final RectF location;

    public DetectionInferenceResult(String name, Integer category, float confidence, RectF location) {
        this.name = name;
        this.category = category;
        this.confidence = confidence;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public Integer getCategory() {
        return category;
    }

    public float getConfidence() {
        return confidence;
    }

    public RectF getLocation() {
        return location;
    }
}
