package com.syraria.heinan.net.data;

import java.io.Serializable;

/**
 * 天气数据中的降水信息块
 */
public class Precipitation implements Serializable {
    private static final long serialVersionUID = 1L;
}
