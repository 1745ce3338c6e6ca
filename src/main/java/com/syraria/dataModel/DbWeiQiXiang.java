/*
 * Holds one micro-weather record as an ORM entity mapped to the table weiqixiang. Wind,
 * temperature, humidity, pressure, rain and light readings are kept as String columns, alongside
 * an Integer address and an Integer upload status. Field initializers give every reading "0" and
 * the address and status 0, so a new instance is complete except for the collect time and the
 * spare save columns, which start null. Getters and setters pass values through with no checks, so
 * a null set through a setter is returned as null. toString reports only a subset of the fields.
 */
package com.syraria.dataModel;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

/**
 * 微气象 数据库对应数据模型
 */
@Table(name = "weiqixiang")
public class DbWeiQiXiang  extends CommonEntity {

    private static final long serialVersionUID = 1L;

    /**
     * 采集时间
     */
    @Column(name = "CollectTime" , length=20)
    private String CollectTime;

    /**
     * 微气象 的地址
     */
    @Column(name = "WeiQiXiangAddr" , length=10)
    private Integer WeiQiXiangAddr = 0;

    /**
     * 风速
     */
    @Column(name = "WindSpeed" , length=10)
    private String WindSpeed = "0";

    /**
     * 风向
     */
    @Column(name = "WindDirection" , length=10)
    private String WindDirection = "0";


    /**
     * 最大风速
     */
    @Column(name = "MaxSpeed" , length=10)
    private String MaxSpeed = "0";


    /**
     * 极大风速
     */
    @Column(name = "MoreSpeed" , length=10)
    private String MoreSpeed = "0";

    /**
     * 等值风速
     */
    @Column(name = "StandardSpeed" , length=10)
    private String StandardSpeed = "0";

    /**
     * 等值风向
     */
    @Column(name = "StandardWindDirection" , length=10)
    private String StandardWindDirection = "0";

    /**
     * 空气温度
     */
    @Column(name = "AirTemperature" , length=10)
    private String AirTemperature = "0";

    /**
     *湿度
     */
    @Column(name = "Humidity" , length=10)
    private String Humidity = "0";

    /**
     * 大气压力
     */
    @Column(name = "Pressure" , length=10)
    private String Pressure = "0";

    /**
     * 降雨量
     */
    @Column(name = "Rainfall" , length=10)
    private String Rainfall = "0";


    /**
     * 降雨强度
     */
    @Column(name = "RainfallIntensity" , length=10)
    private String RainfallIntensity = "0";

    /**
     * 光照辐射强度
     */
    @Column(name = "LightRadiationIntensity" , length=10)
    private String LightRadiationIntensity = "0";


    /**
     * 上送状态  默认为0
     */
    @Column(name = "SendStatus" , length=10)
    private Integer SendStatus = 0;


    /**
     * Primary key in the _id column; stays 0 on a new instance until set_id is called.
     */
    @Id
    @Column(name = "_id")
    private int _id;

    /**
     * save1 to save3 are spare text columns of length 10 with no logic beyond get and set; apart
     * from CollectTime they are the only columns without an initializer.
     */
    @Column(name = "save1" , length=10)
    private String save1;


    @Column(name = "save2" , length=10)
    private String save2;


    @Column(name = "save3" , length=10)
    private String save3;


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

    /**
     * Upload status starting at 0; the setter accepts any Integer, including null.
     */
    public Integer getSendStatus() {
        return SendStatus;
    }

    public void setSendStatus(Integer sendStatus) {
        SendStatus = sendStatus;
    }

    /**
     * CollectTime has no default, so a record built without setCollectTime reads null here.
     */
    public String getCollectTime() {
        return CollectTime;
    }

    public void setCollectTime(String collectTime) {
        CollectTime = collectTime;
    }

    /**
     * Readings such as wind speed are text, so callers format and parse the numbers themselves;
     * with the defaults an untouched reading returns "0".
     */
    public String getWindSpeed() {
        return WindSpeed;
    }

    public void setWindSpeed(String windSpeed) {
        WindSpeed = windSpeed;
    }

    public String getWindDirection() {
        return WindDirection;
    }

    public void setWindDirection(String windDirection) {
        WindDirection = windDirection;
    }

    public String getMaxSpeed() {
        return MaxSpeed;
    }

    public void setMaxSpeed(String maxSpeed) {
        MaxSpeed = maxSpeed;
    }

    public String getMoreSpeed() {
        return MoreSpeed;
    }

    public void setMoreSpeed(String moreSpeed) {
        MoreSpeed = moreSpeed;
    }

    public String getStandardSpeed() {
        return StandardSpeed;
    }

    public void setStandardSpeed(String standardSpeed) {
        StandardSpeed = standardSpeed;
    }

    public String getAirTemperature() {
        return AirTemperature;
    }

    public void setAirTemperature(String airTemperature) {
        AirTemperature = airTemperature;
    }

    public String getHumidity() {
        return Humidity;
    }

    public void setHumidity(String humidity) {
        Humidity = humidity;
    }

    public String getPressure() {
        return Pressure;
    }

    public void setPressure(String pressure) {
        Pressure = pressure;
    }

    public String getRainfall() {
        return Rainfall;
    }

    public void setRainfall(String rainfall) {
        Rainfall = rainfall;
    }

    public String getRainfallIntensity() {
        return RainfallIntensity;
    }

    public void setRainfallIntensity(String rainfallIntensity) {
        RainfallIntensity = rainfallIntensity;
    }

    public String getLightRadiationIntensity() {
        return LightRadiationIntensity;
    }

    public void setLightRadiationIntensity(String lightRadiationIntensity) {
        LightRadiationIntensity = lightRadiationIntensity;
    }

    public String getStandardWindDirection() {
        return StandardWindDirection;
    }

    public void setStandardWindDirection(String standardWindDirection) {
        StandardWindDirection = standardWindDirection;
    }

    /**
     * Sensor address, 0 by default; as an Integer it may be set to null.
     */
    public Integer getWeiQiXiangAddr() {
        return WeiQiXiangAddr;
    }

    public void setWeiQiXiangAddr(Integer weiQiXiangAddr) {
        WeiQiXiangAddr = weiQiXiangAddr;
    }

    /**
     * Prints only CollectTime, WindSpeed, WindDirection, AirTemperature, Humidity, Pressure and
     * Rainfall. It leaves out _id, WeiQiXiangAddr, MaxSpeed, MoreSpeed, StandardSpeed,
     * StandardWindDirection, RainfallIntensity, LightRadiationIntensity, SendStatus and the save
     * columns. A fresh instance prints DbWeiQiXiang{CollectTime='null', WindSpeed='0', and so on.
     */
    @Override
    public String toString() {
        return "DbWeiQiXiang{" +
                "CollectTime='" + CollectTime + '\'' +
                ", WindSpeed='" + WindSpeed + '\'' +
                ", WindDirection='" + WindDirection + '\'' +
                ", AirTemperature='" + AirTemperature + '\'' +
                ", Humidity='" + Humidity + '\'' +
                ", Pressure='" + Pressure + '\'' +
                ", Rainfall='" + Rainfall + '\'' +
                '}';
    }
}
