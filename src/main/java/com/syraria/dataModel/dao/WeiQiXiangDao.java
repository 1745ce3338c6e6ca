/*
 * Binds the generic ORM DAO to DbWeiQiXiang rows, reaching them through a new DBSDHelper built
 * from the context.
 */
package com.syraria.dataModel.dao;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.syraria.dataModel.DbWeiQiXiang;
import com.syraria.dataModel.db.DBSDHelper;

/**
 * 微气象数据操作类
 * 
 */
public class WeiQiXiangDao extends AbDBDaoImpl<DbWeiQiXiang> {
	public WeiQiXiangDao(Context context) {
		super(new DBSDHelper(context), DbWeiQiXiang.class);
	}
}
