/*
 * Reads and writes rows of the daoxianwendu table, opening the wrapped DAO's database around each
 * single operation and closing it afterwards. Before inserting, saveData sets CollectTime from
 * TimeUtils.getCurrentTime. It then deletes the lowest-_id row if TimeUtils.IsPassSomeDaysofdata
 * returns true for that row's CollectTime and 90. Last, it stores the EquipmentVoltage preference.
 * The other methods select rows by CollectTime range, by SendStatus or by _id order.
 */
package com.syraria.dataModel.dao;

import com.syraria.dataModel.DbDaoXianWenDu;
import com.syraria.global.UdpApplication;
import com.syraria.util.SPUtils;
import com.syraria.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class OperateDaoXianWenDuDao {
    private DaoXianWenDuDao daoXianWenDuDao;
    public OperateDaoXianWenDuDao(DaoXianWenDuDao daoXianWenDuDao){
        this.daoXianWenDuDao=daoXianWenDuDao;
    }

    //查询数据
    public List<DbDaoXianWenDu> queryAllData(){
        daoXianWenDuDao.startReadableDatabase();
        List<DbDaoXianWenDu> daoXianWenDus=daoXianWenDuDao.queryList(null,null,null,null,null,null,null);
        daoXianWenDuDao.closeDatabase();
        return daoXianWenDus;
    }

    public List<DbDaoXianWenDu> queryDataByDateStrftime(String beginTime,String endTime){
        daoXianWenDuDao.startReadableDatabase();
        List<DbDaoXianWenDu> dbDaoXianWenDus=new ArrayList<>();
        // BETWEEN includes both bounds and compares stored CollectTime values, so bounds should
        // use the format saveData stamps.
        dbDaoXianWenDus=daoXianWenDuDao.rawQuery("select * from daoxianwendu where CollectTime between ? and ?",new String[]{beginTime, endTime},DbDaoXianWenDu.class);
        daoXianWenDuDao.closeDatabase();
        return dbDaoXianWenDus;
    }

    //通过发送状态查询数据
    public List<DbDaoXianWenDu> queryDataBySendStatus(String SendStatus){
        daoXianWenDuDao.startReadableDatabase();
        List<DbDaoXianWenDu> list=daoXianWenDuDao.rawQuery("select * from daoxianwendu where SendStatus = ?",new String[]{SendStatus},DbDaoXianWenDu.class);
        daoXianWenDuDao.closeDatabase();
        return list;
    }

    //查询数据(注意事项，可以防止sql注入)
    public int queryDataCount(String whereClause, String[] whereArgs){
        // whereArgs fill the ? placeholders in order; null for both counts all rows.
        daoXianWenDuDao.startReadableDatabase();
        int count=daoXianWenDuDao.queryCount(whereClause,whereArgs);
        daoXianWenDuDao.closeDatabase();
        return count;
    }

    public int queryDataCountBySendStatus(String SendStatus){
        return queryDataCount("SendStatus = ?",new String[]{SendStatus});
    }

    //查询数据
    public void queryDataCount(){
        queryDataCount(null,null);
    }

    //添加数据
    public boolean saveData(DbDaoXianWenDu wenDu){

        // Overwrites any CollectTime the caller set.
        wenDu.setCollectTime(TimeUtils.getCurrentTime(TimeUtils.YMDHFM));
        DbDaoXianWenDu lastInfo=queryLastInfo();
        // At most one row goes per save, so if five rows fail the 90-day check it takes five saves
        // to remove them.
        if (lastInfo!=null && TimeUtils.IsPassSomeDaysofdata(lastInfo.getCollectTime(),90)){
           delData(lastInfo.get_id());
        }
        // Reads the EquipmentVoltage preference, 12 when unset, and stores it as text, so 12f
        // becomes "12.0".
        wenDu.setDianCiDianYa(""+(float) SPUtils.get(UdpApplication.getContext(),"EquipmentVoltage",12f));
        daoXianWenDuDao.startWritableDatabase(false);
        // insert returning -1 is reported as false.
        long code = daoXianWenDuDao.insert(wenDu);
        daoXianWenDuDao.closeDatabase();
        if (code != -1){
            return true;
        }else {
            return false;
        }
    }
    public DbDaoXianWenDu queryNewestInfo(){
        daoXianWenDuDao.startReadableDatabase();
        List<DbDaoXianWenDu> dbDaoXianWenDus = new ArrayList<>();
        // Highest _id, the most recently inserted row.
        dbDaoXianWenDus=daoXianWenDuDao.rawQuery("select * from daoxianwendu ORDER BY _id DESC LIMIT 1", new String[]{}, DbDaoXianWenDu.class);
        daoXianWenDuDao.closeDatabase();
        if (dbDaoXianWenDus != null && dbDaoXianWenDus.size()>0){
            return dbDaoXianWenDus.get(0);
        }else {
            return null;
        }
    }
    public DbDaoXianWenDu queryLastInfo() {
        daoXianWenDuDao.startReadableDatabase();
        List<DbDaoXianWenDu> dbDaoXianWenDus = new ArrayList<>();
        // Lowest _id, the oldest row and the one saveData checks against the 90-day limit.
        dbDaoXianWenDus=daoXianWenDuDao.rawQuery("select * from daoxianwendu ORDER BY _id ASC LIMIT 1", new String[]{}, DbDaoXianWenDu.class);
        daoXianWenDuDao.closeDatabase();
        if (dbDaoXianWenDus != null && dbDaoXianWenDus.size()>0){
            return dbDaoXianWenDus.get(0);
        }else {
            return null;
        }
    }
    //更新数据
    public void updateData(DbDaoXianWenDu wenDu){
        daoXianWenDuDao.startWritableDatabase(false);
        daoXianWenDuDao.update(wenDu);
        daoXianWenDuDao.closeDatabase();
    }
    //删除数据
    public void delData(int _ID) {
        // Removes the single row with this _id; saveData uses it to drop an old row.
        daoXianWenDuDao.startWritableDatabase(false);
        daoXianWenDuDao.delete(_ID);
        daoXianWenDuDao.closeDatabase();
    }
    public void delAllData(){
        // Deletes every row in one call, unlike delData's single _id.
        daoXianWenDuDao.startWritableDatabase(false);
        daoXianWenDuDao.deleteAll();
        daoXianWenDuDao.closeDatabase();
    }
}
