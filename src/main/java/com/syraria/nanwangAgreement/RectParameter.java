/*
 * Plain mutable holder for a text label's position, size, bounding rectangle, padding, content and
 * colour; it has no behaviour.
 */
package com.syraria.nanwangAgreement;

import android.graphics.Rect;

/**
 * 图片文字背景及其他参数
 */
public class RectParameter {
    public int showLocation;//显示位置
    public int size;//文字大小
    public Rect bounds;//矩形框
    public int paddingLeft;//矩形四边边距
    public int paddingTop;
    public float paddingRight;
    public float paddingBottom;
    public String text;//展示的文字内容
    public int color;//文字颜色
}
