// Stand-in for Baidu EasyEdge SDK's com.baidu.ai.edge.core.infer.InferConfig (SDK not served by a reachable registry):
// the model folder in assets, a thread count and a fixed recommended confidence.
package com.baidu.ai.edge.core.infer;

import android.content.res.AssetManager;

public class InferConfig {
    public InferConfig(AssetManager assets, String modelDir) {
    }

    public void setThread(int thread) {
    }

    public float getRecommendedConfidence() {
        return 0.3f;
    }
}
