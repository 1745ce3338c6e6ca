// Stand-in for Baidu EasyEdge SDK's com.baidu.ai.edge.core.infer.InferManager (SDK and model not served, native code):
// no model runs; detect reports the detections listed in the model folder's detections.txt, one
// "name confidence left top right bottom" per line, with confidence at least the one asked for (none if the file is missing).
package com.baidu.ai.edge.core.infer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.baidu.ai.edge.core.base.BaseException;
import com.baidu.ai.edge.ui.view.model.DetectResultModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class InferManager {
    private final InferConfig config;

    public InferManager(Context context, InferConfig config, String serialNum) throws BaseException {
        this.config = config;
    }

    public List<DetectResultModel> detect(Bitmap bitmap, float confidence) {
        List<DetectResultModel> results = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(config.assets.open(config.modelDir + "/detections.txt")))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] f = line.trim().split("\\s+");
                if (f.length == 6 && Float.parseFloat(f[1]) >= confidence) {
                    results.add(new DetectResultModel(f[0], Float.parseFloat(f[1]), new Rect(Integer.parseInt(f[2]),
                            Integer.parseInt(f[3]), Integer.parseInt(f[4]), Integer.parseInt(f[5]))));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return results;
    }

    public void destroy() throws BaseException {
    }
}
