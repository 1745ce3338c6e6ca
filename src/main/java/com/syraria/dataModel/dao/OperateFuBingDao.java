/*
 * Stores and queries rows of the fubing table, opening the wrapped DAO's database around each
 * single operation and closing it afterwards. Before inserting, saveData sets CollectTime from
 * TimeUtils.getCurrentTime. It also deletes the lowest-_id row if TimeUtils.IsPassSomeDaysofdata
 * returns true for that row's CollectTime and 90. The readers select by SendStatus, by the save1
 * and save2 columns, by CollectTime range, or by _id order, lowest being oldest and highest
 * newest. Single-row lookups return null when nothing matches.
 */
package com.syraria.dataModel.dao;

import com.syraria.dataModel.DbFuBing;
import com.syraria.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class OperateFuBingDao {
    private DaoXianFuBingDao daoXianFuBingDao;
    public OperateFuBingDao(DaoXianFuBingDao daoXianFuBingDao){
        this.daoXianFuBingDao=daoXianFuBingDao;
    }
    //查询所有的病害信息
    public List<DbFuBing> queryAllData(){
        daoXianFuBingDao.startReadableDatabase();
        List<DbFuBing> fuBingList=daoXianFuBingDao.queryList(null,null,null,null,null,null,null);
        daoXianFuBingDao.closeDatabase();
        return fuBingList;
    }

    //查询数据(注意事项，可以防止sql注入)
    public int queryDataCount(String whereClause, String[] whereArgs){
        // Placeholders in whereClause take whereArgs in order; null for both counts all rows.
        daoXianFuBingDao.startReadableDatabase();
        int count=daoXianFuBingDao.queryCount(whereClause,whereArgs);
        daoXianFuBingDao.closeDatabase();
        return count;
    }

    //统计表的记录
    public int queryDataCount(){
        // Total rows, via the null filter.
        return queryDataCount(null,null);
    }

    //通过发送状态查询数据
    public List<DbFuBing> queryDataBySendStatus(String SendStatus){
        daoXianFuBingDao.startReadableDatabase();
        List<DbFuBing> list=daoXianFuBingDao.rawQuery("select * from fubing where SendStatus = ?",new String[]{SendStatus},DbFuBing.class);
        daoXianFuBingDao.closeDatabase();
        return list;
    }

    public List<DbFuBing> queryDataBySave2(String save2){
        daoXianFuBingDao.startReadableDatabase();
        // Exact match on save2; unlike the lookups below it returns every match, in no requested
        // order.
        List<DbFuBing> list=daoXianFuBingDao.rawQuery("select * from fubing where save2 = ?",new String[]{save2},DbFuBing.class);
        daoXianFuBingDao.closeDatabase();
        return list;
    }

    //通过架子编号和发送状态查询最新的一条病害信息
    public DbFuBing queryFuBingByFrameNo(String FrameNo,String SendStatus){
        daoXianFuBingDao.startReadableDatabase();
        List<DbFuBing> list=new ArrayList<>();
        // save1 is matched against FrameNo and the highest _id wins, so if rows 3 and 8 both
        // match, row 8 is returned.
        list=daoXianFuBingDao.rawQuery("select * from fubing where save1 =? and SendStatus = ? ORDER BY _id DESC LIMIT 1",new String[]{FrameNo,SendStatus},DbFuBing.class);
        daoXianFuBingDao.closeDatabase();
        if (list != null && list.size()>0){
            DbFuBing dbFuBing=list.get(0);
            return dbFuBing;
        }else {
            return null;
        }
    }

    public DbFuBing queryFuBingByFrameNoAndSave2(String FrameNo,String save2){
        daoXianFuBingDao.startReadableDatabase();
        List<DbFuBing> list=new ArrayList<>();
        // Same as queryFuBingByFrameNo except that the second filter is save2 instead of
        // SendStatus.
        list=daoXianFuBingDao.rawQuery("select * from fubing where save1 =? and save2 =? ORDER BY _id DESC LIMIT 1",new String[]{FrameNo,save2},DbFuBing.class);
        daoXianFuBingDao.closeDatabase();
        if (list != null && list.size()>0){
            DbFuBing dbFuBing=list.get(0);
            return dbFuBing;
        }else {
            return null;
        }
    }

    //按 SendStatus 值统计记录数
    public int queryDataCountBySendStatus(String SendStatus){
        return queryDataCount("SendStatus = ?",new String[]{SendStatus});
    }

    //添加数据
    public boolean saveData(DbFuBing fuBing){
        // Overwrites any CollectTime set by the caller.
        fuBing.setCollectTime(TimeUtils.getCurrentTime(TimeUtils.YMDHFM));
        DbFuBing lastFuBing=queryLastInfo();
        // Only the single oldest row is checked, so at most one row is removed per save.
        if (lastFuBing!=null && TimeUtils.IsPassSomeDaysofdata(lastFuBing.getCollectTime(),90)){
            delData(lastFuBing.get_id());
        }
        daoXianFuBingDao.startWritableDatabase(false);
        // insert returning -1 is reported as false.
        long code = daoXianFuBingDao.insert(fuBing);
        daoXianFuBingDao.closeDatabase();

        if (code != -1){
            return true;
        }else {
            return false;
        }
    }
    //查询最早的一条数据
    public DbFuBing queryLastInfo() {
        daoXianFuBingDao.startReadableDatabase();
        List<DbFuBing> dbFuBings = new ArrayList<>();
        // Lowest _id, the row saveData tests against the 90-day limit.
        dbFuBings=daoXianFuBingDao.rawQuery("select * from fubing ORDER BY _id ASC LIMIT 1", new String[]{},DbFuBing.class);
        daoXianFuBingDao.closeDatabase();
        if (dbFuBings != null && dbFuBings.size()>0){
            return dbFuBings.get(0);
        }else {
            return null;
        }
    }
    //查询最新的一条数据
    public DbFuBing queryNewestOneInfo() {
        // Delegates with a limit of "1" and unwraps the first row, or returns null for an empty or
        // null list.
        List<DbFuBing> dbFuBings=queryNewestInfo("1");
        if (dbFuBings != null && dbFuBings.size()>0){
            return dbFuBings.get(0);
        }else {
            return null;
        }
    }

    //查询最新的count条数据
    public  List<DbFuBing> queryNewestInfo(String count) {
        daoXianFuBingDao.startReadableDatabase();
        List<DbFuBing> dbFuBings = new ArrayList<>();
        // count is bound to LIMIT, so "10" gives up to ten rows, newest first.
        dbFuBings=daoXianFuBingDao.rawQuery("select * from fubing ORDER BY _id DESC LIMIT ?", new String[]{count},DbFuBing.class);
        daoXianFuBingDao.closeDatabase();
        return dbFuBings;
    }

    //通过时间段查询数据
    public List<DbFuBing> queryDataByDateStrftime(String beginTime,String endTime){
        daoXianFuBingDao.startReadableDatabase();
        List<DbFuBing> fuBingList=new ArrayList<>();
      // BETWEEN includes both ends and compares stored CollectTime values, so bounds should match
      // the format saveData stamps.
      fuBingList=daoXianFuBingDao.rawQuery("select * from fubing where CollectTime between ? and ?",new String[]{beginTime, endTime},DbFuBing.class);
        daoXianFuBingDao.closeDatabase();
        return fuBingList;
    }

    //更新病害信息
    public void updateData(DbFuBing fuBing){
        daoXianFuBingDao.startWritableDatabase(false);
        daoXianFuBingDao.update(fuBing);
        daoXianFuBingDao.closeDatabase();
    }

    public void delData(int _ID) {
        // Deletes one row by _id; saveData uses it to drop an old row.
        daoXianFuBingDao.startWritableDatabase(false);
        daoXianFuBingDao.delete(_ID);
        daoXianFuBingDao.closeDatabase();
    }

    //按发送状态获取最新的count条数据
    public List<DbFuBing> queryNotSendNewestInfo(String count,String SendStatus){
        daoXianFuBingDao.startReadableDatabase();
        List<DbFuBing> fuBingList=new ArrayList<>();
        // Despite the method name, the status is whatever the caller passes; arguments are bound
        // SendStatus first, then count, matching the placeholders.
        fuBingList=daoXianFuBingDao.rawQuery("select * from fubing where SendStatus = ? ORDER BY _id DESC LIMIT ?",new String[]{SendStatus,count},DbFuBing.class);
        daoXianFuBingDao.closeDatabase();
        return fuBingList;
    }
    //按save2获取最新的count条数据
    public List<DbFuBing> queryNotSendNewestInfoBysave2(String count,String save2){
        daoXianFuBingDao.startReadableDatabase();
        List<DbFuBing> fuBingList=new ArrayList<>();
        // Same as queryNotSendNewestInfo but filtered on save2; count is the first parameter yet
        // bound second.
        fuBingList=daoXianFuBingDao.rawQuery("select * from fubing where save2 = ? ORDER BY _id DESC LIMIT ?",new String[]{save2,count},DbFuBing.class);
        daoXianFuBingDao.closeDatabase();
        return fuBingList;
    }
}
