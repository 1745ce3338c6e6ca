package com.syraria.heinan.net.data;

import java.io.Serializable;

/**
 * 天气数据中的紫外线信息块
 */
public class Ultraviolet implements Serializable {
    private static final long serialVersionUID = 1L;
}
