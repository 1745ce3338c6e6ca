package com.baidu.ai.edge.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 预览画面上层的装饰(识别框等)
 */
public class PreviewDecoratorView extends View {

    public PreviewDecoratorView(Context context) {
        super(context);
    }

    public PreviewDecoratorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
