package com.syraria;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.pelretec.ai_fangwaipo.tflite.TFLiteObjectDetectionAPIModel;
import com.pelretec.ai_fangwaipo.tflite.TFLiteUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * TFLiteUtils.onPreviewSizeChosen2 的识别回调: 把识别出的标签转成带类别序号的识别结果
 */
public interface RecognitionCallback extends TFLiteUtils.OnPreviewSizeChosen2CallBack {

    void onGetDetectResult(List<DetectionInferenceResult> results);

    @Override
    default void returnBitmap(Bitmap bitmapBackground, List<String> alarmNameList, List<Float> confidenceList, List<RectF> svgRectList) {
        List<DetectionInferenceResult> results = new ArrayList<>();
        for (int i = 0; i < alarmNameList.size(); i++) {
            String name = alarmNameList.get(i);
            // labelmap 第一行是背景, 类别序号比行号小 1
            results.add(new DetectionInferenceResult(name, TFLiteObjectDetectionAPIModel.labels.indexOf(name) - 1,
                    confidenceList.get(i), svgRectList.get(i)));
        }
        onGetDetectResult(results);
    }
}
