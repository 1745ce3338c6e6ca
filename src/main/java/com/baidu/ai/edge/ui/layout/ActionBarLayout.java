/*
 * A bar container that measures to the full width it is offered and a fixed height, and paints
 * itself black at 90% opacity.
 */
package com.baidu.ai.edge.ui.layout;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ActionBarLayout extends RelativeLayout {

    /**
     * Measured height in pixels, applied whatever height the parent allows.
     */
    private int layoutHeight = 150;

    public ActionBarLayout(Context context) {
        super(context);
    }

    public ActionBarLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionBarLayout(Context context, @Nullable AttributeSet attrs, int style) {
        super(context, attrs, style);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, layoutHeight);

        // Background and alpha are reapplied on every measure pass, not only once.
        setBackgroundColor(Color.BLACK);
        setAlpha(0.9f);
    }
}
