/*
 * Sets up the ORM database helper for the SD-card database kyendata.db, placed in the directory
 * AbFileUtil.getDbDownloadDir returns, at version 5, with the five entity classes in clazz mapped
 * to tables. WeiQiXiangDao builds a new instance each time it is constructed.
 */
package com.syraria.dataModel.db;

import android.content.Context;

import com.ab.db.orm.AbSDDBHelper;
import com.ab.util.AbFileUtil;
import com.syraria.dataModel.DbBaseInfo;
import com.syraria.dataModel.DbDaoXianWenDu;
import com.syraria.dataModel.DbFuBing;
import com.syraria.dataModel.DbGanTaQingXie;
import com.syraria.dataModel.DbWeiQiXiang;

/**
 * 提供存放在外置卡上的数据库构建
 * 
 */
public class DBSDHelper extends AbSDDBHelper {

    /**
     * 数据库文件名
     */
    private static final String DBNAME = "kyendata.db";
    /**
     * 数据库版本 版本号
     */
    private static final int DBVERSION = 5;

    /**
     * ORM实体类
     */
    private static final Class<?> clazz[] = { DbDaoXianWenDu.class, DbWeiQiXiang.class, DbGanTaQingXie.class,DbFuBing.class,DbBaseInfo.class};

    /**
     * 构造 初始化db数据库文件放置地址 数据库文件名字
     * 
     * @param context
     */
    public DBSDHelper(Context context) {
        super(context, AbFileUtil.getDbDownloadDir(context), DBNAME, null,
                DBVERSION, clazz);
    }

}
