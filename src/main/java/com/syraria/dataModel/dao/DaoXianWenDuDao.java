/*
 * Ties the DbDaoXianWenDu entity to a database opened through DBSDHelper, so AbDBDaoImpl's generic
 * table operations work on it.
 */
package com.syraria.dataModel.dao;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.syraria.dataModel.DbDaoXianWenDu;
import com.syraria.dataModel.db.DBSDHelper;

public class DaoXianWenDuDao extends AbDBDaoImpl<DbDaoXianWenDu> {

    public DaoXianWenDuDao(Context context) {
        super(new DBSDHelper(context), DbDaoXianWenDu.class);
    }
}
