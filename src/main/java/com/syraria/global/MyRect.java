package com.syraria.global;

/**
 * 报警目标框的像素坐标
 */
public class MyRect {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
