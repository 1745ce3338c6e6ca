/*
 * Ties the DbBaseInfo entity to a database opened through DBSDHelper, so AbDBDaoImpl's generic
 * table operations work on it.
 */
package com.syraria.dataModel.dao;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.syraria.dataModel.DbBaseInfo;
import com.syraria.dataModel.db.DBSDHelper;

public class DataBaseInfoDao extends AbDBDaoImpl<DbBaseInfo> {
    public DataBaseInfoDao(Context context) {
        super(new DBSDHelper(context), DbBaseInfo.class);
    }
}
