/*
 * A frame container that stacks a preview view and a decorator view at its top-left corner. It
 * measures to exactly the width and height sizes its parent passes. On each layout pass it looks
 * both children up by id and places them: the preview at its own reported height, and the
 * decorator over the container's full measured height. Both children must exist in the inflated
 * layout under those ids.
 */
package com.baidu.ai.edge.ui.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.ai.edge.ui.R;
import com.baidu.ai.edge.ui.view.PreviewDecoratorView;
import com.baidu.ai.edge.ui.view.PreviewView;

/**
 * 实时预览画面
 */
public class PreviewFrameLayout extends FrameLayout {

    private PreviewView mPreviewView;
    private PreviewDecoratorView mPreviewDecoratorView;

    public PreviewFrameLayout(@NonNull Context context) {
        super(context);
    }

    public PreviewFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Sizes are taken from the specs whatever their mode, so the frame fills what it is
        // offered.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        mPreviewView = (PreviewView) findViewById(R.id.preview_view);

        mPreviewDecoratorView = (PreviewDecoratorView) findViewById(R.id.preview_decorator_view);

        // The preview height comes from the view itself rather than from the frame, so it can
        // differ from the decorator's height.
        mPreviewView.layout(0, 0, right - left, mPreviewView.getActualHeight());
        mPreviewDecoratorView.layout(0, 0, right - left, getMeasuredHeight());
    }
}
