package com.syraria;

/**
 * 一个图像识别结果: 标签名和类别序号(labelmap 中的类别, 0 人, 2 车)
 */
public class DetectionInferenceResult {
    private final String name;
    private final Integer category;

    public DetectionInferenceResult(String name, Integer category) {
        this.name = name;
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public Integer getCategory() {
        return category;
    }
}
