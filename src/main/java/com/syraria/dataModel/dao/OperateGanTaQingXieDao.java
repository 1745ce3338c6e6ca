/*
 * Stores and queries rows of the gantaqingxie table, opening the wrapped DAO's database around
 * each single operation and closing it afterwards. Before inserting, saveData sets CollectTime
 * from TimeUtils.getCurrentTime. It also deletes the lowest-_id row if
 * TimeUtils.IsPassSomeDaysofdata returns true for that row's CollectTime and 90. Readers filter by
 * SendStatus or CollectTime range, or pick rows by _id order, lowest being oldest and highest
 * newest.
 */
package com.syraria.dataModel.dao;

import com.syraria.dataModel.DbGanTaQingXie;
import com.syraria.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class OperateGanTaQingXieDao {
    private GanTaQingXieDao ganTaQingXieDao;
    public OperateGanTaQingXieDao(GanTaQingXieDao ganTaQingXieDao){
        this.ganTaQingXieDao=ganTaQingXieDao;
    }
    //查询所有的病害信息
    public List<DbGanTaQingXie> queryAllData(){
        ganTaQingXieDao.startReadableDatabase();
        List<DbGanTaQingXie> ganTaQingXieList=ganTaQingXieDao.queryList(null,null,null,null,null,null,null);
        ganTaQingXieDao.closeDatabase();
        return ganTaQingXieList;
    }

    //查询数据(注意事项，可以防止sql注入)
    public int queryDataCount(String whereClause, String[] whereArgs){
        ganTaQingXieDao.startReadableDatabase();
        // whereArgs fill the ? placeholders in order; null for both counts all rows.
        int count=ganTaQingXieDao.queryCount(whereClause,whereArgs);
        ganTaQingXieDao.closeDatabase();
        return count;
    }

    //统计表的记录
    public int queryDataCount(){
        return queryDataCount(null,null);
    }

    //通过发送状态查询数据
    public List<DbGanTaQingXie> queryDataBySendStatus(String SendStatus){
        ganTaQingXieDao.startReadableDatabase();
        // Returns every row with this SendStatus, in no requested order.
        List<DbGanTaQingXie> list=ganTaQingXieDao.rawQuery("select * from gantaqingxie where SendStatus = ?",new String[]{SendStatus},DbGanTaQingXie.class);
        ganTaQingXieDao.closeDatabase();
        return list;
    }

    //按 SendStatus 值统计记录数
    public int queryDataCountBySendStatus(String SendStatus){
        return queryDataCount("SendStatus = ?",new String[]{SendStatus});
    }

    //添加数据
    public boolean saveData(DbGanTaQingXie ganTaQingXie){
        // Overwrites any CollectTime the caller set.
        ganTaQingXie.setCollectTime(TimeUtils.getCurrentTime(TimeUtils.YMDHFM));
        DbGanTaQingXie lastInfo=queryLastInfo();
        // At most one row goes per save: with three rows failing the 90-day check, three saves are
        // needed to clear them.
        if (lastInfo!=null && TimeUtils.IsPassSomeDaysofdata(lastInfo.getCollectTime(),90)){
            delData(lastInfo.get_id());
        }
        ganTaQingXieDao.startWritableDatabase(false);
        // A -1 from insert is reported as false.
        long code = ganTaQingXieDao.insert(ganTaQingXie);
        ganTaQingXieDao.closeDatabase();

        if (code != -1){
            return true;
        }else {
            return false;
        }
    }

    //查询最早的一条数据
    public DbGanTaQingXie queryLastInfo() {
        ganTaQingXieDao.startReadableDatabase();
        List<DbGanTaQingXie> dbGanTaQingXies = new ArrayList<>();
        // Lowest _id, the row saveData checks against the 90-day limit.
        dbGanTaQingXies=ganTaQingXieDao.rawQuery("select * from gantaqingxie ORDER BY _id ASC LIMIT 1", new String[]{},DbGanTaQingXie.class);
        ganTaQingXieDao.closeDatabase();
        if (dbGanTaQingXies != null && dbGanTaQingXies.size()>0){
            return dbGanTaQingXies.get(0);
        }else {
            return null;
        }
    }
    //查询最新的一条数据
    public DbGanTaQingXie queryNewestOneInfo() {
        // Asks queryNewestInfo for one row and unwraps it, returning null for an empty or null
        // list.
        List<DbGanTaQingXie> dbGanTaQingXies=queryNewestInfo("1");
        if (dbGanTaQingXies != null && dbGanTaQingXies.size()>0){
            return dbGanTaQingXies.get(0);
        }else {
            return null;
        }
    }

    //查询最新的count条数据
    public  List<DbGanTaQingXie> queryNewestInfo(String count) {
        ganTaQingXieDao.startReadableDatabase();
        List<DbGanTaQingXie> dbGanTaQingXies = new ArrayList<>();
        // count is bound to LIMIT, so "5" returns up to five rows, newest first.
        dbGanTaQingXies=ganTaQingXieDao.rawQuery("select * from gantaqingxie ORDER BY _id DESC LIMIT ?", new String[]{count},DbGanTaQingXie.class);
        ganTaQingXieDao.closeDatabase();
        return dbGanTaQingXies;
    }

    //通过时间段查询数据
    public List<DbGanTaQingXie> queryDataByDateStrftime(String beginTime,String endTime){
        ganTaQingXieDao.startReadableDatabase();
        List<DbGanTaQingXie> dbGanTaQingXies=new ArrayList<>();
        // BETWEEN includes both bounds and compares stored CollectTime values, so bounds should
        // use the format saveData stamps.
        dbGanTaQingXies=ganTaQingXieDao.rawQuery("select * from gantaqingxie where CollectTime between ? and ?",new String[]{beginTime, endTime},DbGanTaQingXie.class);
        ganTaQingXieDao.closeDatabase();
        return dbGanTaQingXies;
    }

    //更新病害信息
    public void updateData(DbGanTaQingXie ganTaQingXie){
        // Writes the entity through the DAO's update; nothing is returned to the caller.
        ganTaQingXieDao.startWritableDatabase(false);
        ganTaQingXieDao.update(ganTaQingXie);
        ganTaQingXieDao.closeDatabase();
    }

    public void delData(int _ID) {
        // Deletes one row by _id; saveData calls it to drop an old row.
        ganTaQingXieDao.startWritableDatabase(false);
        ganTaQingXieDao.delete(_ID);
        ganTaQingXieDao.closeDatabase();
    }


}
