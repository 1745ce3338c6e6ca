/*
 * Ties the DbGanTaQingXie entity to a database opened through DBSDHelper, so AbDBDaoImpl's generic
 * table operations work on it.
 */
package com.syraria.dataModel.dao;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.syraria.dataModel.DbGanTaQingXie;
import com.syraria.dataModel.db.DBSDHelper;

public class GanTaQingXieDao extends AbDBDaoImpl<DbGanTaQingXie> {
    public GanTaQingXieDao(Context context) {
        super(new DBSDHelper(context), DbGanTaQingXie.class);
    }
}
