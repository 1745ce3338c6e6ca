package com.pelretec.ai_fangwaipo.tflite;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.RectF;

import org.tensorflow.lite.Interpreter;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * TensorFlow Object Detection API 导出的 SSD 模型(TF Lite): 输入 inputSize x inputSize RGB, 输出前 NUM_DETECTIONS 个
 * 框(归一化的 top,left,bottom,right)、类别、得分和数量。
 */
public class TFLiteObjectDetectionAPIModel implements Classifier {

    private static final int NUM_DETECTIONS = 10;
    private static final float IMAGE_MEAN = 127.5f;
    private static final float IMAGE_STD = 127.5f;

    /**
     * labelmap 的各行; 第一行是背景 "???", 所以类别 c 的标签是 labels.get(c + 1)。最近一次 create 读入。
     */
    public static final List<String> labels = new ArrayList<>();

    private boolean isModelQuantized;
    private int inputSize;
    private int[] intValues;
    private ByteBuffer imgData;
    private Interpreter tfLite;

    private TFLiteObjectDetectionAPIModel() {
    }

    private static MappedByteBuffer loadModelFile(AssetManager assets, String modelFilename) throws IOException {
        try (AssetFileDescriptor fileDescriptor = assets.openFd(modelFilename);
             FileInputStream inputStream = new FileInputStream(fileDescriptor.getFileDescriptor())) {
            return inputStream.getChannel().map(FileChannel.MapMode.READ_ONLY, fileDescriptor.getStartOffset(), fileDescriptor.getDeclaredLength());
        }
    }

    /**
     * @param labelFilename "file:///android_asset/" 加 assets 中的文件名
     */
    public static Classifier create(AssetManager assetManager, String modelFilename, String labelFilename,
                                    int inputSize, boolean isQuantized) throws IOException {
        TFLiteObjectDetectionAPIModel d = new TFLiteObjectDetectionAPIModel();
        String actualFilename = labelFilename.split("file:///android_asset/")[1];
        List<String> lines = new ArrayList<>();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(assetManager.open(actualFilename)))) {
            for (String line; (line = br.readLine()) != null; ) {
                lines.add(line);
            }
        }
        synchronized (labels) {
            labels.clear();
            labels.addAll(lines);
        }
        d.inputSize = inputSize;
        d.tfLite = new Interpreter(loadModelFile(assetManager, modelFilename));
        d.isModelQuantized = isQuantized;
        int numBytesPerChannel = isQuantized ? 1 : 4;
        d.imgData = ByteBuffer.allocateDirect(inputSize * inputSize * 3 * numBytesPerChannel);
        d.imgData.order(ByteOrder.nativeOrder());
        d.intValues = new int[inputSize * inputSize];
        return d;
    }

    @Override
    public List<Recognition> recognizeImage(Bitmap bitmap) {
        bitmap.getPixels(intValues, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        imgData.rewind();
        for (int pixelValue : intValues) {
            int[] rgb = {(pixelValue >> 16) & 0xFF, (pixelValue >> 8) & 0xFF, pixelValue & 0xFF};
            for (int c : rgb) {
                if (isModelQuantized) {
                    imgData.put((byte) c);
                } else {
                    imgData.putFloat((c - IMAGE_MEAN) / IMAGE_STD);
                }
            }
        }
        float[][][] outputLocations = new float[1][NUM_DETECTIONS][4];
        float[][] outputClasses = new float[1][NUM_DETECTIONS];
        float[][] outputScores = new float[1][NUM_DETECTIONS];
        float[] numDetections = new float[1];
        Map<Integer, Object> outputMap = new HashMap<>();
        outputMap.put(0, outputLocations);
        outputMap.put(1, outputClasses);
        outputMap.put(2, outputScores);
        outputMap.put(3, numDetections);
        tfLite.runForMultipleInputsOutputs(new Object[]{imgData}, outputMap);

        List<Recognition> recognitions = new ArrayList<>(NUM_DETECTIONS);
        for (int i = 0; i < Math.min(NUM_DETECTIONS, (int) numDetections[0]); ++i) {
            RectF detection = new RectF(
                    outputLocations[0][i][1] * inputSize,
                    outputLocations[0][i][0] * inputSize,
                    outputLocations[0][i][3] * inputSize,
                    outputLocations[0][i][2] * inputSize);
            recognitions.add(new Recognition(labels.get((int) outputClasses[0][i] + 1), outputScores[0][i], detection));
        }
        return recognitions;
    }
}
