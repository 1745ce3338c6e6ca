package com.syraria;

import java.util.List;

/**
 * MainActivity.showResultPage 识别完成后的结果回调
 */
public interface ResultPageCallback {
    void onGetDetectResult(List<DetectionInferenceResult> results);
}
