// Stand-in for Baidu EasyEdge SDK's com.baidu.ai.edge.core.snpe.SnpeManager (Qualcomm SNPE, native code, not served):
// plain; nothing in the project calls it beyond construction.
package com.baidu.ai.edge.core.snpe;

import android.content.Context;

import com.baidu.ai.edge.core.base.BaseException;

public class SnpeManager {
    public SnpeManager(Context context, SnpeConfig config, String serialNum) throws BaseException {
    }
}
