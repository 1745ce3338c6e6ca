/*
 * Holds one tower tilt record as an ORM entity mapped to the table gantaqingxie. It keeps a
 * collect time, a sensor address, the tilt degree readings and tilt angles as strings, an upload
 * status and three spare text columns. The constructor gives every reading, the address and the
 * status a starting value of zero, while the collect time and spare columns stay null until set.
 * All getters and setters pass values through unchanged, so no substitution happens on read.
 * sendPingtaiTime is held alongside the record but is not annotated as a column.
 */
package com.syraria.dataModel;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

/**
 * 杆塔倾斜 数据库对应数据模型
 */
@Table(name = "gantaqingxie")
public class DbGanTaQingXie  extends CommonEntity {

    private static final long serialVersionUID = 1L;

    /**
     * 采集时间
     */
    @Column(name = "CollectTime" , length=30)
    private String CollectTime;




    /**
     * 倾角 的地址
     */
    @Column(name = "QingJiaoAddr" , length=10)
    private Integer QingJiaoAddr;


    /**
     * 倾斜度
     */
    @Column(name = "QingXieDegree" , length=30)
    private String QingXieDegree;


    /**
     * 顺线倾斜度
     */
    @Column(name = "ShunXianQingXieDegree" , length=10)
    private String ShunXianQingXieDegree;


    /**
     * 横向倾斜度
     */
    @Column(name = "HengXiangQingXieDegree" , length=10)
    private String HengXiangQingXieDegree;

    /**
     * 顺线倾斜角
     */
    @Column(name = "ShunXianQingXieJiao" , length=10)
    private String ShunXianQingXieJiao;


    /**
     * 横向倾斜角
     */
    @Column(name = "HengXiangQingXieJiao" , length=10)
    private String HengXiangQingXieJiao;


    /**
     * 上送状态  默认为0
     */
    @Column(name = "SendStatus" , length=10)
    private Integer SendStatus;

    private long sendPingtaiTime ;


    /**
     * Primary key in the _id column, 0 on a new instance until set_id assigns it.
     */
    @Id
    @Column(name = "_id")
    private int _id;

    @Column(name = "save1" , length=10)
    private String save1;


    @Column(name = "save2" , length=10)
    private String save2;


    @Column(name = "save3" , length=10)
    private String save3;

    /**
     * Integer address of the tilt sensor; 0 after construction, but setQingJiaoAddr can store null
     * and this getter returns it.
     */
    public Integer getQingJiaoAddr() {
        return QingJiaoAddr;
    }

    public void setQingJiaoAddr(Integer qingJiaoAddr) {
        QingJiaoAddr = qingJiaoAddr;
    }

    public String getSave1() {
        return save1;
    }

    public void setSave1(String save1) {
        this.save1 = save1;
    }

    public String getSave2() {
        return save2;
    }

    public void setSave2(String save2) {
        this.save2 = save2;
    }

    public String getSave3() {
        return save3;
    }

    public void setSave3(String save3) {
        this.save3 = save3;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }



    public String getCollectTime() {
        return CollectTime;
    }

    public void setCollectTime(String collectTime) {
        CollectTime = collectTime;
    }

    public String getQingXieDegree() {
        return QingXieDegree;
    }

    public void setQingXieDegree(String qingXieDegree) {
        QingXieDegree = qingXieDegree;
    }

    public String getShunXianQingXieDegree() {
        return ShunXianQingXieDegree;
    }

    public void setShunXianQingXieDegree(String shunXianQingXieDegree) {
        ShunXianQingXieDegree = shunXianQingXieDegree;
    }

    public String getHengXiangQingXieDegree() {
        return HengXiangQingXieDegree;
    }

    public void setHengXiangQingXieDegree(String hengXiangQingXieDegree) {
        HengXiangQingXieDegree = hengXiangQingXieDegree;
    }

    public String getShunXianQingXieJiao() {
        return ShunXianQingXieJiao;
    }

    public void setShunXianQingXieJiao(String shunXianQingXieJiao) {
        ShunXianQingXieJiao = shunXianQingXieJiao;
    }

    public String getHengXiangQingXieJiao() {
        return HengXiangQingXieJiao;
    }

    public void setHengXiangQingXieJiao(String hengXiangQingXieJiao) {
        HengXiangQingXieJiao = hengXiangQingXieJiao;
    }

    public Integer getSendStatus() {
        return SendStatus;
    }

    public void setSendStatus(Integer sendStatus) {
        SendStatus = sendStatus;
    }

    /**
     * Sets the defaults here rather than in field initializers; CollectTime and save1 to save3 are
     * left null, so code that reads them must handle null.
     */
    public DbGanTaQingXie() {
        QingJiaoAddr =0;
        QingXieDegree = "0";
        ShunXianQingXieDegree = "0";
        HengXiangQingXieDegree = "0";
        ShunXianQingXieJiao = "0";
        HengXiangQingXieJiao = "0";
        SendStatus = 0;
    }

    public long getSendPingtaiTime() {
        return sendPingtaiTime;
    }

    public void setSendPingtaiTime(long sendPingtaiTime) {
        this.sendPingtaiTime = sendPingtaiTime;
    }
}
