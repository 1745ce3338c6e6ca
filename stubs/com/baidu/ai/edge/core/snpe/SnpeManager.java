// Stand-in for Baidu EasyEdge SDK's com.baidu.ai.edge.core.snpe.SnpeManager (Qualcomm SNPE, native code, not served):
// its serial number is the SDK's licence, which the stand-in always refuses, as InferManager does.
package com.baidu.ai.edge.core.snpe;

import android.content.Context;

import com.baidu.ai.edge.core.base.BaseException;

public class SnpeManager {
    public SnpeManager(Context context, SnpeConfig config, String serialNum) throws BaseException {
        throw new BaseException("serial number " + serialNum + " not activated");
    }
}
