package com.syraria.model;

/**
 * 分类识别结果
 */
public class ClassifyResultModel {
}
