package com.syraria.httppserver.common;

/**
 * 服务端常量
 */

public class Constants {
    /**
     * 地址端口
     */
    public static final int PORT_SERVER = 21088;
    /**
     * 收json.
     */
    public static final String POST_JSON = "/json";
    /**
     * 发文件.
     */
    public static final String GET_FILE = "/file";
    /**
     * 发图片.
     */
    public static final  String GET_IMAGE = "/img";
}
