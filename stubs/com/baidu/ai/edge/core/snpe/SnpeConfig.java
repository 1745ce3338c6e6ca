// Stand-in for Baidu EasyEdge SDK's com.baidu.ai.edge.core.snpe.SnpeConfig (Qualcomm SNPE, not served): plain holder.
package com.baidu.ai.edge.core.snpe;

import android.content.res.AssetManager;

public class SnpeConfig {
    final AssetManager assets;
    final String configPath;

    public SnpeConfig(AssetManager assets, String configPath) {
        this.assets = assets;
        this.configPath = configPath;
    }
}
