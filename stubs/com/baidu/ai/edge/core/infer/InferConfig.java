// Stand-in for Baidu EasyEdge SDK's com.baidu.ai.edge.core.infer.InferConfig (SDK not served by a reachable registry):
// the model folder in assets, a thread count and a fixed recommended confidence.
package com.baidu.ai.edge.core.infer;

import android.content.res.AssetManager;

public class InferConfig {
    final AssetManager assets;
    final String modelDir;
    int thread = 1;

    public InferConfig(AssetManager assets, String modelDir) {
        this.assets = assets;
        this.modelDir = modelDir;
    }

    public void setThread(int thread) {
        this.thread = thread;
    }

    public float getRecommendedConfidence() {
        return 0.3f;
    }
}
