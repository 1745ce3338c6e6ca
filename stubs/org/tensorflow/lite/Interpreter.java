// Stand-in for TensorFlow Lite's org.tensorflow.lite.Interpreter (org.tensorflow:tensorflow-lite): the served AAR's
// native code is Android-only and does not load on this JVM, and the detection model is not in the repository
// (assets/Tflite/detect.tflite is a placeholder). It runs no model: each run reports, in the SSD detector's four
// outputs (boxes, classes, scores, count), the detections that System property "tflite.detections" names, as
// "class,score,top,left,bottom,right" (box corners 0..1 of the picture) separated by ";". Unset: nothing is detected.
package org.tensorflow.lite;

import java.nio.ByteBuffer;
import java.util.Map;

public final class Interpreter {

    public Interpreter(ByteBuffer model) {
    }

    public void runForMultipleInputsOutputs(Object[] inputs, Map<Integer, Object> outputs) {
        float[][] boxes = ((float[][][]) outputs.get(0))[0];
        float[] classes = ((float[][]) outputs.get(1))[0];
        float[] scores = ((float[][]) outputs.get(2))[0];
        float[] count = (float[]) outputs.get(3);
        String detections = System.getProperty("tflite.detections", "").trim();
        int n = 0;
        for (String detection : detections.isEmpty() ? new String[0] : detections.split(";")) {
            if (n == classes.length) {
                break;
            }
            String[] fields = detection.split(",");
            classes[n] = Float.parseFloat(fields[0]);
            scores[n] = Float.parseFloat(fields[1]);
            for (int i = 0; i < 4; i++) {
                boxes[n][i] = Float.parseFloat(fields[2 + i]);
            }
            n++;
        }
        count[0] = n;
    }
}
