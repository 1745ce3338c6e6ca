/*
 * Ties the DbFuBing entity to a database opened through DBSDHelper, so AbDBDaoImpl's generic table
 * operations work on it.
 */
package com.syraria.dataModel.dao;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.syraria.dataModel.DbFuBing;
import com.syraria.dataModel.db.DBSDHelper;

public class DaoXianFuBingDao extends AbDBDaoImpl<DbFuBing> {
    public DaoXianFuBingDao(Context context) {
        super(new DBSDHelper(context), DbFuBing.class);
    }
}
