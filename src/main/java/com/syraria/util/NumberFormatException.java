package com.syraria.util;

/**
 * 数字格式异常：DataCategoryTransformUtils 解析数字失败时抛出（与 java.lang.NumberFormatException 同名，调用处用全名区分）
 */
public class NumberFormatException extends IllegalArgumentException {
    public NumberFormatException(String s) {
        super(s);
    }
}
