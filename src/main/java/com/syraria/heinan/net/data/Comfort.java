package com.syraria.heinan.net.data;

import java.io.Serializable;

/**
 * 天气数据中的舒适度信息块
 */
public class Comfort implements Serializable {
    private static final long serialVersionUID = 1L;
}
