package com.baidu.ai.edge.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 预览画面
 */
public class PreviewView extends View {

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 画面实际高度
     */
    public int getActualHeight() {
        return getMeasuredHeight();
    }
}
