package com.syraria.dataModel;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

/**
 * 参数键值表，SPUtils.put 写入的每个参数在这里存一份
 */
@Table(name = "baseInfo")
public class DbBaseInfo extends CommonEntity {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "_id")
    private int _id;

    @Column(name = "dbkey")
    private String dbkey;

    @Column(name = "dbvalue")
    private String dbvalue;

    public int get_id() {
        return _id;
    }

    public String getDbkey() {
        return dbkey;
    }

    public void setDbkey(String dbkey) {
        this.dbkey = dbkey;
    }

    public String getDbvalue() {
        return dbvalue;
    }

    public void setDbvalue(String dbvalue) {
        this.dbvalue = dbvalue;
    }
}
