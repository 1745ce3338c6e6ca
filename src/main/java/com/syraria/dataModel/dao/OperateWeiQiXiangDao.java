/*
 * Wraps WeiQiXiangDao with the queries the rest of the program runs against the weiqixiang table:
 * lookups by SendStatus, save2, _id, save1 frame number and CollectTime ranges, plus counts,
 * insert, update and delete. Each method that touches the table opens the database (readable for
 * queries, writable for changes), runs one operation, closes it and returns the result. Methods
 * such as queryDataCount() and queryMaxWindSpeedByThisDay only delegate to these. saveData chains
 * calls: it stamps the collect time, may delete the oldest row, then inserts, and each step opens
 * and closes the database on its own.
 */
package com.syraria.dataModel.dao;

import com.syraria.dataModel.DbWeiQiXiang;
import com.syraria.util.LogUtils;
import com.syraria.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 微气象数据操作层
 * 
 */
public class OperateWeiQiXiangDao {
	/**
	 * One DAO is shared by every method; each call closes it before returning, so a method that
	 * calls another here must finish that call before opening the database itself.
	 */
	private WeiQiXiangDao weiQiXiangDao;

	public OperateWeiQiXiangDao(WeiQiXiangDao weiQiXiangDao) {
		this.weiQiXiangDao = weiQiXiangDao;
	}

	/**
	 * 查询所有数据
	 * 
	 * @return
	 */
	public List<DbWeiQiXiang> queryAllData() {
		weiQiXiangDao.startReadableDatabase();
		// Null for every filter, grouping, ordering and limit argument applies no condition, so
		// the whole table is returned.
		List<DbWeiQiXiang> listdata = weiQiXiangDao.queryList(null, null, null,
				null, null, null, null);
		weiQiXiangDao.closeDatabase();
		return listdata;
	}

	/**
	 * 查询条件的数据量
	 * 
	 * @param where
	 * @param args
	 * @return
	 */
	public int queryDataCount(String where, String[] args) {
		weiQiXiangDao.startReadableDatabase();
		// With a null where and null args, as queryDataCount() passes, no condition is applied and
		// every row is counted.
		int count = weiQiXiangDao.queryCount(where, args);
		weiQiXiangDao.closeDatabase();
		return count;
	}

	/**
	 * 查询总数据量
	 * 
	 * @return
	 */
	public int queryDataCount() {
		return queryDataCount(null, null);
	}

	/**
	 * 根据上报状态获取数据
	 * 
	 * @param status
	 * @return
	 */
	public List<DbWeiQiXiang> queryDataBySendStatus(String status) {
		weiQiXiangDao.startReadableDatabase();
		// Descending _id puts the most recently inserted matching rows first.
		String sql = "select * from weiqixiang where SendStatus = ? ORDER BY _id DESC";
		List<DbWeiQiXiang> listdata = weiQiXiangDao.rawQuery(sql,
				new String[] { status }, DbWeiQiXiang.class);
		weiQiXiangDao.closeDatabase();
		return listdata;
	}

	/**
	 * 根据上报标识获取数据
	 * 
	 * @param save2
	 * @return
	 */
	public List<DbWeiQiXiang> queryWqxDataBySave2(String save2) {
		weiQiXiangDao.startReadableDatabase();
		String sql = "select * from weiqixiang where save2 = ? ORDER BY _id DESC";
		List<DbWeiQiXiang> listdata = weiQiXiangDao.rawQuery(sql,
				new String[] { save2 }, DbWeiQiXiang.class);
		weiQiXiangDao.closeDatabase();
		return listdata;
	}

	/**
	 * 根据id查询数据
	 * 
	 * @param id
	 * @return
	 */
	public List<DbWeiQiXiang> queryDataById(String id) {
		weiQiXiangDao.startReadableDatabase();
		String sql = "select * from weiqixiang where _id = ?";
		List<DbWeiQiXiang> listdata = weiQiXiangDao.rawQuery(sql,
				new String[] { id }, DbWeiQiXiang.class);
		weiQiXiangDao.closeDatabase();
		return listdata;
	}

	/**
	 * 根据上报状态获取数据量
	 * 
	 * @return
	 */
	public int queryDataCountBySendStatus(String status) {
		// The status is bound to the placeholder rather than joined into the clause text.
		return queryDataCount("SendStatus = ?", new String[] { status });
	}

	/**
	 * 插入数据
	 * 
	 * @param weiQiXiangt
	 */
	public boolean saveData(DbWeiQiXiang weiQiXiangt) {
		// 设置插入数据的时间
		weiQiXiangt.setCollectTime(TimeUtils
				.getCurrentTime(TimeUtils.YMDHFM));
		// queryLastInfo opens and closes its own connection, so it has to run here, before the
		// writable open below.
		DbWeiQiXiang oldData = queryLastInfo();
		if (oldData != null) {
			// 若表内存在的数据已满90天
			if (TimeUtils.IsPassSomeDaysofdata(oldData.getCollectTime(),
					90L)) {
				// Only this one oldest row is removed per save, so if several rows are past 90
				// days they are cleared one per insert.
				delData(oldData.get_id());
			}
		}

		weiQiXiangDao.startWritableDatabase(false);
		long ins = weiQiXiangDao.insert(weiQiXiangt);
		weiQiXiangDao.closeDatabase();
		// An insert result of -1 is treated as failure; any other row id counts as success.
		if (ins != -1)
			return true;
		else
			return false;
	}

	/**
	 * 获取表内存在最早的一条数据
	 * 
	 * @return
	 */
	public DbWeiQiXiang queryLastInfo() {
		weiQiXiangDao.startReadableDatabase();
		List<DbWeiQiXiang> list = new ArrayList<DbWeiQiXiang>();
		// Ascending _id with LIMIT 1 returns the row with the lowest id, which is the earliest
		// inserted while ids keep increasing.
		String sql = "select * from weiqixiang ORDER BY _id ASC LIMIT 1";
		list = weiQiXiangDao.rawQuery(sql, new String[] {},
				DbWeiQiXiang.class);
		weiQiXiangDao.closeDatabase();
		// A null or empty result becomes null for the caller, which saveData checks before reading
		// the collect time.
		if (list != null && list.size() > 0) {
			return list.get(0);
		} else {
			return null;
		}
	}

	public DbWeiQiXiang queryNewestOneInfo() {
		// The count is passed as the string "1" because queryNewestInfo binds it as a query
		// argument.
		List<DbWeiQiXiang> list = queryNewestInfo("1");
		if (list != null && list.size() > 0) {
			return list.get(0);
		} else {
			return null;
		}
	}

	/**
	 * 获取最大的多个id数据
	 * 
	 * @param count
	 * @return
	 */
	public List<DbWeiQiXiang> queryNewestInfo(String count) {
		weiQiXiangDao.startReadableDatabase();
		List<DbWeiQiXiang> list = new ArrayList<DbWeiQiXiang>();
		// The row count is bound through the LIMIT placeholder; rows come back newest first.
		String sql = "select * from weiqixiang ORDER BY _id DESC LIMIT ?";
		list = weiQiXiangDao.rawQuery(sql, new String[] { count },
				DbWeiQiXiang.class);
		weiQiXiangDao.closeDatabase();
		return list;
	}

	/**
	 * 获取最大未上报的多个id数据
	 * 
	 * @param count
	 * @param sendStatus
	 * @return
	 */
	public List<DbWeiQiXiang> queryNotSendNewestInfo(String count,
			String sendStatus) {
		weiQiXiangDao.startReadableDatabase();
		List<DbWeiQiXiang> list = new ArrayList<DbWeiQiXiang>();
		// Arguments follow the placeholder order, SendStatus first and then the LIMIT count.
		String sql = "select * from weiqixiang where SendStatus = ? ORDER BY _id DESC LIMIT ?";
		list = weiQiXiangDao.rawQuery(sql, new String[] { sendStatus, count },
				DbWeiQiXiang.class);
		weiQiXiangDao.closeDatabase();
		return list;
	}

	/**
	 * 查询当天风速大的信息
	 * 
	 * @return
	 */
	public DbWeiQiXiang queryMoreWindSpeedByThisDay() {
		// The bounds are today's date in YMD form and the string getOneDayToString(YMD, 1)
		// returns; both are exclusive in the query.
		return queryMoreWindSpeedByDay(
				TimeUtils.getCurrentTime(TimeUtils.YMD),
				TimeUtils.getOneDayToString(TimeUtils.YMD, 1));
	}

	/**
	 * 根据框号查询当天的信息
	 * 
	 * @param frameNo
	 * @return
	 */
	public DbWeiQiXiang queryWxqByThisDayAndFrameNo(String frameNo) {
		return queryWqxByDayAndFrameNo(
				TimeUtils.getCurrentTime(TimeUtils.YMD),
				TimeUtils.getOneDayToString(TimeUtils.YMD, 1), frameNo);
	}

	/**
	 * 查询一天中风速大的信息记录
	 * 
	 * @param start_date
	 * @param end_date
	 * @return
	 */
	public DbWeiQiXiang queryMoreWindSpeedByDay(String start_date,
			String end_date) {
		weiQiXiangDao.startReadableDatabase();
		List<DbWeiQiXiang> list = new ArrayList<DbWeiQiXiang>();
		// This ranks by StandardSpeed, not WindSpeed, and so runs the same query as
		// queryMaxWindStandardByOneDay.
		String sql = "select * from weiqixiang where CollectTime > ? and CollectTime < ? ORDER BY StandardSpeed DESC LIMIT 1";
		list = weiQiXiangDao.rawQuery(sql, new String[] { start_date, end_date },
				DbWeiQiXiang.class);
		weiQiXiangDao.closeDatabase();
		if (list != null && list.size() > 0) {
			return list.get(0);
		} else {
			return null;
		}
	}

	/**
	 * 根据框号和状态查询最新的数据
	 * 
	 * @param frameNo
	 * @param sendStatus
	 * @return
	 */
	public DbWeiQiXiang queryWqxByFrameNo(String frameNo, String sendStatus) {
		weiQiXiangDao.startReadableDatabase();
		List<DbWeiQiXiang> list = new ArrayList<DbWeiQiXiang>();
		// save1 is matched against the frame number; newest _id first, so the latest row with that
		// frame and status is returned.
		String sql = "select * from weiqixiang where save1 =? and SendStatus = ? ORDER BY _id DESC LIMIT 1";
		list = weiQiXiangDao.rawQuery(sql, new String[] { frameNo, sendStatus },
				DbWeiQiXiang.class);
		weiQiXiangDao.closeDatabase();
		if (list != null && list.size() > 0) {
			return list.get(0);
		} else {
			return null;
		}
	}
	
	
	/**
	 * 根据框号和上报标识查询最新的数据
	 * 
	 * @param frameNo
	 * @param Save2
	 * @return
	 */
	public DbWeiQiXiang queryWqxByFrameNoAndSave2(String frameNo, String Save2) {
		weiQiXiangDao.startReadableDatabase();
		List<DbWeiQiXiang> list = new ArrayList<DbWeiQiXiang>();
		// Same lookup as queryWqxByFrameNo, but filters on the save2 flag instead of SendStatus.
		String sql = "select * from weiqixiang where save1 =? and save2 = ? ORDER BY _id DESC LIMIT 1";
		list = weiQiXiangDao.rawQuery(sql, new String[] { frameNo, Save2 },
				DbWeiQiXiang.class);
		weiQiXiangDao.closeDatabase();
		if (list != null && list.size() > 0) {
			return list.get(0);
		} else {
			return null;
		}
	}

	/**
	 * 根据框号和时间查询数据
	 * 
	 * @param start_date
	 * @param end_date
	 * @param frameNo
	 * @return
	 */
	public DbWeiQiXiang queryWqxByDayAndFrameNo(String start_date,
			String end_date, String frameNo) {
		// Logs the two bounds and the frame number at error level before querying.
		LogUtils.e(start_date + "," + end_date+ "," + frameNo);
		weiQiXiangDao.startReadableDatabase();
		List<DbWeiQiXiang> list = new ArrayList<DbWeiQiXiang>();
		// There is no ORDER BY, so when several rows match, which one comes first is left to
		// SQLite.
		String sql = "select * from weiqixiang where CollectTime > ? and CollectTime < ? and save1 =?";
		list = weiQiXiangDao.rawQuery(sql, new String[] { start_date,
				end_date, frameNo }, DbWeiQiXiang.class);
		weiQiXiangDao.closeDatabase();
		if (list != null && list.size() > 0) {
			return list.get(0);
		} else {
			return null;
		}
	}

	/**
	 * 根据时间段查询数据
	 * 
	 * @param start_date
	 * @param end_date
	 * @return
	 */
	public List<DbWeiQiXiang> queryDataByDateStrftime(String start_date,
			String end_date) {
		weiQiXiangDao.startReadableDatabase();
		List<DbWeiQiXiang> list = new ArrayList<DbWeiQiXiang>();
		// BETWEEN includes both bounds, unlike the strict > and < used by the single-day queries.
		String sql = "select * from weiqixiang where CollectTime between ? and ?";
		list = weiQiXiangDao.rawQuery(sql, new String[] { start_date,
				end_date }, DbWeiQiXiang.class);
		weiQiXiangDao.closeDatabase();
		return list;
	}

	/**
	 * 查询当天风速最快的信息
	 * 
	 * @return
	 */
	public DbWeiQiXiang queryMaxWindSpeedByThisDay() {
		return queryMaxWindSpeedByOneDay(
				TimeUtils.getCurrentTime(TimeUtils.YMD),
				TimeUtils.getOneDayToString(TimeUtils.YMD, 1));
	}

	/**
	 * 查询一天中风速最快的信息
	 * 
	 * @param start_date
	 * @param end_date
	 * @return
	 */
	public DbWeiQiXiang queryMaxWindSpeedByOneDay(String start_date,
			String end_date) {
		weiQiXiangDao.startReadableDatabase();
		List<DbWeiQiXiang> list = new ArrayList<DbWeiQiXiang>();
		// Ranks by the WindSpeed column; queryMaxWindStandardByOneDay ranks by StandardSpeed.
		String sql = "select * from weiqixiang where CollectTime > ? and CollectTime < ? ORDER BY WindSpeed DESC LIMIT 1";
		list = weiQiXiangDao.rawQuery(sql, new String[] { start_date, end_date },
				DbWeiQiXiang.class);
		weiQiXiangDao.closeDatabase();
		if (list != null && list.size() > 0) {
			return list.get(0);
		} else {
			return null;
		}
	}

	/**
	 * 查询一天中标准风速最大的信息
	 * 
	 * @param start_date
	 * @param end_date
	 * @return
	 */
	public DbWeiQiXiang queryMaxWindStandardByOneDay(String start_date,
			String end_date) {
		weiQiXiangDao.startReadableDatabase();
		List<DbWeiQiXiang> list = new ArrayList<DbWeiQiXiang>();
		String sql = "select * from weiqixiang where CollectTime > ? and CollectTime < ? ORDER BY StandardSpeed DESC LIMIT 1";
		list = weiQiXiangDao.rawQuery(sql, new String[] { start_date, end_date },
				DbWeiQiXiang.class);
		weiQiXiangDao.closeDatabase();
		if (list != null && list.size() > 0) {
			return list.get(0);
		} else {
			return null;
		}
	}

	/**
	 * 更新数据
	 * 
	 * @param weiQiXiang
	 */
	public void updateData(DbWeiQiXiang weiQiXiang) {
		// Changes open the database with startWritableDatabase(false), as saveData and delData
		// also do.
		weiQiXiangDao.startWritableDatabase(false);
		weiQiXiangDao.update(weiQiXiang);
		weiQiXiangDao.closeDatabase();
	}

	/**
	 * 删除数据
	 * 
	 * @param id
	 */
	public void delData(int id) {
		weiQiXiangDao.startWritableDatabase(false);
		// Removes the row whose _id equals id; saveData passes the oldest row's _id here.
		weiQiXiangDao.delete(id);
		weiQiXiangDao.closeDatabase();
	}
}
