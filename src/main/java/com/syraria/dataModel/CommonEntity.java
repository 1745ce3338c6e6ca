package com.syraria.dataModel;

import java.io.Serializable;

/**
 * 数据库实体的基类，SendStatus/save2 的上送标识
 */
public class CommonEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 未上送 (实体 SendStatus 的默认值) */
    public static final int NoSend = 0;

    /** 上送成功 */
    public static final int SendSuccess = 1;
}
