/*
 * Groups three nested listener interfaces that each return a result list: the classify listener
 * yields ClassifyResultModel items, while the detect and list listeners both yield
 * DetectResultModel items.
 */
package com.syraria.Interface;

import com.baidu.ai.edge.ui.view.model.DetectResultModel;
import com.syraria.model.ClassifyResultModel;

import java.util.List;

/**
 * 结果返回接口
 */
public interface ResultListener {


    public interface ClassifyListener {
        void onResult(List<ClassifyResultModel> results);
    }

    public interface DetectListener {
        void onResult(List<DetectResultModel> results);
    }

    public interface ListListener {
        void onResult(List<DetectResultModel> results);
    }

}
