/*
 * Builds rounded-rectangle solid-color drawables and pairs two of them into a pressed/normal
 * StateListDrawable. The int overload of getSelector makes both fills with the same corner radius
 * and passes them to the Drawable overload.
 */
package com.syraria.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 项目中使用到的drawable工具类
 */
public class DrawableUtils {
    public static GradientDrawable getGradientDrawable(int color, int rounds) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);//设置矩形
        drawable.setCornerRadius(rounds);//设置圆角
        drawable.setColor(color);//设置颜色
        return drawable;
    }

    /**
     * 获取带点击效果的drawable
     */
    public static StateListDrawable getSelector(Drawable normal,
                                                Drawable pressed) {
        // Pressed is added before the empty state set because a StateListDrawable uses the first
        // matching entry, and an empty set matches every state.
        StateListDrawable drawable = new StateListDrawable();

        //添加按下状态
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        //添加不按状态
        drawable.addState(new int[]{}, normal);

        return drawable;
    }

    public static StateListDrawable getSelector(int normal, int pressed, int rounds) {
        Drawable normalDrawable = getGradientDrawable(normal, rounds);
        Drawable pressedDrawable = getGradientDrawable(pressed, rounds);

        return getSelector(normalDrawable, pressedDrawable);
    }

}
