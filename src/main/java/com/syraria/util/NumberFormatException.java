package com.syraria.util;

/**
 * 项目自己的数字格式异常（与 java.lang.NumberFormatException 同名，调用处用全名区分）
 */
public class NumberFormatException extends IllegalArgumentException {
}
