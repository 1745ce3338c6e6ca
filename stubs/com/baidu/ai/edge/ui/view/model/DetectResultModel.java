// Stand-in for Baidu EasyEdge UI's com.baidu.ai.edge.ui.view.model.DetectResultModel (not served): one detection.
package com.baidu.ai.edge.ui.view.model;

import android.graphics.Rect;

public class DetectResultModel {
    private final String name;
    private final float confidence;
    private final Rect bounds;

    public DetectResultModel(String name, float confidence, Rect bounds) {
        this.name = name;
        this.confidence = confidence;
        this.bounds = bounds;
    }

    public String getName() {
        return name;
    }

    public float getConfidence() {
        return confidence;
    }

    public Rect getBounds() {
        return bounds;
    }
}
