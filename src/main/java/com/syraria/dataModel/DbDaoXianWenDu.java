/*
 * Maps one stored conductor temperature reading to the daoxianwendu table through the ORM
 * annotations: collection time, probe id, two temperatures, device voltage, a send flag and three
 * spare columns. All values are Strings except the Integer flag. It also carries sendPingtaiTime,
 * which has no column annotation. The methods only read and write fields.
 */
package com.syraria.dataModel;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

// 数据库导线温度数据表
@Table(name = "daoxianwendu")
public class DbDaoXianWenDu extends CommonEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Primitive key, 0 until set_id or the ORM assigns it.
     */
    @Id
    @Column(name = "_id")
    private int _id;

    private long sendPingtaiTime;

    /**
     * Collection time as text, declared with length 30, wider than the 20 declared for CollectTime
     * in the icing table.
     */
    @Column(length = 30, name = "CollectTime")
    private String CollectTime;
    /**
     * Probe id, both temperatures and the voltage start as "0" rather than null, so a row built
     * without setting them still has text in each of these columns.
     */
    @Column(length = 30, name = "TanTouId")
    private String TanTouId = "0";// 探头ID
    @Column(length = 10, name = "FirstTemperature")
    private String FirstTemperature = "0";// 第一温度值
    @Column(length = 10, name = "SecondTemperature")
    private String SecondTemperature = "0";// 第二温度值
    @Column(length = 10, name = "DianCiDianYa")
    private String DianCiDianYa = "0";// 设备电压
    /**
     * Starts at 0 for a new reading; being boxed, it can be set to null.
     */
    @Column(length = 10, name = "SendStatus")
    private Integer SendStatus = 0;// 发送状态

    @Column(length = 10, name = "save1")
    private String save1;
    @Column(length = 10, name = "save2")
    private String save2;
    @Column(length = 10, name = "save3")
    private String save3;

    public String getSave1() {
        return save1;
    }

    public String getCollectTime() {
        return CollectTime;
    }

    public void setCollectTime(String collectTime) {
        CollectTime = collectTime;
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

    public long getSendPingtaiTime() {
        return sendPingtaiTime;
    }

    public void setSendPingtaiTime(long sendPingtaiTime) {
        this.sendPingtaiTime = sendPingtaiTime;
    }

    public Integer getSendStatus() {
        return SendStatus;
    }

    public void setSendStatus(Integer sendStatus) {
        SendStatus = sendStatus;
    }

    public String getTanTouId() {
        return TanTouId;
    }

    public void setTanTouId(String tanTouId) {
        TanTouId = tanTouId;
    }

    public String getFirstTemperature() {
        return FirstTemperature;
    }

    public void setFirstTemperature(String firstTemperature) {
        FirstTemperature = firstTemperature;
    }

    public String getSecondTemperature() {
        return SecondTemperature;
    }

    public void setSecondTemperature(String secondTemperature) {
        SecondTemperature = secondTemperature;
    }

    public String getDianCiDianYa() {
        return DianCiDianYa;
    }

    public void setDianCiDianYa(String dianCiDianYa) {
        DianCiDianYa = dianCiDianYa;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
