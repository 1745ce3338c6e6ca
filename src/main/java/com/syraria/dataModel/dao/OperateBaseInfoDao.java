/*
 * Treats the baseInfo table as a key-value store of dbkey/dbvalue text rows. Every method opens
 * the wrapped DAO's database, runs one operation and closes it, so one method may call another
 * once its own work is closed. The typed getters all go through queryBaseInfoByDbkey, which keeps
 * one row per key and deletes the rest. For those getters an empty value yields the caller's
 * default, and a value the getter cannot parse is deleted before the default is returned.
 */
package com.syraria.dataModel.dao;

import android.text.TextUtils;
import android.widget.Toast;

import com.syraria.dataModel.DbBaseInfo;
import com.syraria.global.UdpApplication;
import com.syraria.util.Arith;
import com.syraria.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class OperateBaseInfoDao {
    private DataBaseInfoDao dataBaseInfoDao;
    public OperateBaseInfoDao(DataBaseInfoDao dataBaseInfoDao){
        this.dataBaseInfoDao=dataBaseInfoDao;
    }

    public List<DbBaseInfo> queryAllData(){
        // Each key and value is written to the error-level log before the database is closed.
        dataBaseInfoDao.startReadableDatabase();
        List<DbBaseInfo> dbBaseInfos=dataBaseInfoDao.queryList(null,null,null,null,null,null,null);
        for (int i = 0; i < dbBaseInfos.size(); i++) {
            DbBaseInfo dbBaseInfo=dbBaseInfos.get(i);
            LogUtils.e("key:"+dbBaseInfo.getDbkey()+",value:"+dbBaseInfo.getDbvalue());
        }
        dataBaseInfoDao.closeDatabase();
        return dbBaseInfos;
    }
    /**
     * Placeholders in whereClause are filled from whereArgs in order; null for both counts every
     * row.
     */
    public int queryDataCount(String whereClause, String[] whereArgs){
        dataBaseInfoDao.startReadableDatabase();
        int count=dataBaseInfoDao.queryCount(whereClause,whereArgs);
        dataBaseInfoDao.closeDatabase();
        return count;
    }

    public int queryDataCount(){
        return queryDataCount(null,null);
    }

    //添加数据
    public boolean saveData(DbBaseInfo dbBaseInfo){
        // Nothing checks for an existing key, so saving the same key twice adds a second row; true
        // means insert did not return -1.
        dataBaseInfoDao.startWritableDatabase(false);
        LogUtils.e("添加数据："+dbBaseInfo.getDbkey());
        long code = dataBaseInfoDao.insert(dbBaseInfo);
        dataBaseInfoDao.closeDatabase();
       return code != -1;
    }

    /**
     * LIKE lets % and _ in key act as wildcards; the matching row with the lowest _id is returned,
     * or null when none match.
     */
    public DbBaseInfo queryLastInfo(String key) {
        dataBaseInfoDao.startReadableDatabase();
        List<DbBaseInfo> list = new ArrayList<>();
        list=dataBaseInfoDao.rawQuery("select * from baseInfo where dbkey like ? ORDER BY _id ASC LIMIT 1", new String[]{key}, DbBaseInfo.class);
        dataBaseInfoDao.closeDatabase();
        if (list != null && list.size()>0){
            return list.get(0);
        }else {
            return null;
        }
    }
    //通过dbkey查询数据，并删除重复的记录
    public DbBaseInfo queryBaseInfoByDbkey(String key){
        try {
            // A failure here is only logged and shown as a toast; the query below still runs.
            dataBaseInfoDao.startReadableDatabase();
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(UdpApplication.getContext(),"程序异常请重新安装",Toast.LENGTH_SHORT).show();
        }

        List<DbBaseInfo> list = new ArrayList<>();
        // A null key becomes the text "null" here.
        list=dataBaseInfoDao.rawQuery("select * from baseInfo where dbkey = ? ", new String[]{key+""}, DbBaseInfo.class);
        // Closed first because delData opens its own writable connection.
        dataBaseInfoDao.closeDatabase();
        if (list != null && list.size()>0){
            DbBaseInfo dbBaseInfo=list.get(0);
            // Rows returned as _id 4, 7, 9 keep 4 and delete 7 and 9.
            if (list.size()>1){
                LogUtils.e("删除多余的字段："+key);
                for (int i = 0; i < list.size(); i++) {
                    if (i>0){
                        delData(list.get(i).get_id());
                    }
                }
            }
            return dbBaseInfo;
        }else {
            return null;
        }
    }

    public String getString(String dbkey,String defValue){
       // Never deletes a row, since any non-empty text is a valid string.
       DbBaseInfo dbBaseInfo= queryBaseInfoByDbkey(dbkey);
       if (dbBaseInfo==null){
           return defValue;
       }
       if (TextUtils.isEmpty(dbBaseInfo.getDbvalue())){
          return defValue;
       }else {
           return dbBaseInfo.getDbvalue();
       }
    }
    public int getInt(String dbkey,int defValue){
        DbBaseInfo dbBaseInfo= queryBaseInfoByDbkey(dbkey);
        if (dbBaseInfo==null){
            return defValue;
        }
        if (TextUtils.isEmpty(dbBaseInfo.getDbvalue())){
            return defValue;
        }else {
            // An optional leading minus sign is accepted before the digits.
            // A digit string beyond int range still reaches parseInt and throws
            // NumberFormatException.
            if (isSignedDigits(dbBaseInfo.getDbvalue())){
                return Integer.parseInt(dbBaseInfo.getDbvalue());
            }else {
                // A value failing the check, such as "4.5", is deleted so later reads go straight
                // to defValue.
                delData(dbBaseInfo.get_id());
                return defValue;
            }
        }
    }
    public float getFloat(String dbkey,float defValue){
        DbBaseInfo dbBaseInfo= queryBaseInfoByDbkey(dbkey);
        if (dbBaseInfo==null){
            return defValue;
        }
        if (TextUtils.isEmpty(dbBaseInfo.getDbvalue())){
            return defValue;
        }else {
            // Arith.isDoubleOrFloat alone decides which values count as parseable here.
            if (Arith.isDoubleOrFloat(dbBaseInfo.getDbvalue())){
                return Float.parseFloat(dbBaseInfo.getDbvalue());
            }else {
                delData(dbBaseInfo.get_id());
                return defValue;
            }

        }
    }
    public long getLong(String dbkey,long defValue){
        // Same checks as getInt but parsed as long, so "3000000000" succeeds here.
        DbBaseInfo dbBaseInfo= queryBaseInfoByDbkey(dbkey);
        if (dbBaseInfo==null){
            return defValue;
        }
        if (TextUtils.isEmpty(dbBaseInfo.getDbvalue())){
            return defValue;
        }else {
            if (isSignedDigits(dbBaseInfo.getDbvalue())){
                return Long.parseLong(dbBaseInfo.getDbvalue());
            }else {
                delData(dbBaseInfo.get_id());
                return defValue;
            }
        }
    }
    public boolean getBoolean(String dbkey,boolean defValue){
        DbBaseInfo dbBaseInfo= queryBaseInfoByDbkey(dbkey);
        if (dbBaseInfo==null){
            return defValue;
        }
        if (TextUtils.isEmpty(dbBaseInfo.getDbvalue())){
            return defValue;
        }else {
            String value=dbBaseInfo.getDbvalue();
            // Only exact lowercase "true" and "false" are accepted; "TRUE" or "1" is deleted and
            // yields defValue.
            if (value.equals("true")){
                return true;
            }else if (value.equals("false")){
                return false;
            }else {
                delData(dbBaseInfo.get_id());
                return defValue;
            }
        }
    }

    //更新数据
    public void updateData(DbBaseInfo dbBaseInfo){
        dataBaseInfoDao.startWritableDatabase(false);
        dataBaseInfoDao.update(dbBaseInfo);
        dataBaseInfoDao.closeDatabase();
    }

    //删除数据
    public void delData(int _ID) {
        dataBaseInfoDao.startWritableDatabase(false);
        dataBaseInfoDao.delete(_ID);
        dataBaseInfoDao.closeDatabase();
    }

    /**
     * "-12" passes; "-" and "" fail because no digits remain, and "--1" or "+5" fail because a
     * sign is left.
     */
    private static boolean isSignedDigits(String value) {
        String digits = value.startsWith("-") ? value.substring(1) : value;
        return !digits.isEmpty() && TextUtils.isDigitsOnly(digits);
    }
}
