// Stand-in for Baidu EasyEdge SDK's com.baidu.ai.edge.core.util.Util (SDK not served by a reachable registry).
package com.baidu.ai.edge.core.util;

public class Util {
    public static int getInferCores() {
        return Runtime.getRuntime().availableProcessors();
    }
}
