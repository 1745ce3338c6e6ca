package com.syraria.heinan.net.data;

import java.io.Serializable;

/**
 * 天气数据中的风信息块
 */
public class Wind implements Serializable {
    private static final long serialVersionUID = 1L;
}
