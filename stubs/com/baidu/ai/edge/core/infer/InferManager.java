// Stand-in for Baidu EasyEdge SDK's com.baidu.ai.edge.core.infer.InferManager (SDK and model not served, native code).
// The serial number is the SDK's licence, checked by the maker's activation service, which can't be had: like a
// licence server that can't be reached, the stand-in always refuses it, so no manager is ever built.
package com.baidu.ai.edge.core.infer;

import android.content.Context;
import android.graphics.Bitmap;

import com.baidu.ai.edge.core.base.BaseException;
import com.baidu.ai.edge.ui.view.model.DetectResultModel;

import java.util.List;

public class InferManager {
    public InferManager(Context context, InferConfig config, String serialNum) throws BaseException {
        throw new BaseException("serial number " + serialNum + " not activated");
    }

    public List<DetectResultModel> detect(Bitmap bitmap, float confidence) {
        throw new IllegalStateException("not activated");
    }

    public void destroy() throws BaseException {
    }
}
