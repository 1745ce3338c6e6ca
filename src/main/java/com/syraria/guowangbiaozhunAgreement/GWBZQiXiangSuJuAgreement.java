/*
 * Declares the fields of a weather data upload as fixed-size public byte arrays that callers fill
 * in, led by a 17-byte component identifier and a 4-byte timestamp. Taken together the arrays span
 * 59 bytes (17+4+4+2+4+4+4+4+2+4+4+4+2).
 */
package com.syraria.guowangbiaozhunAgreement;

/**
 * @description 国网标准气象数据上传协议
 */
public class GWBZQiXiangSuJuAgreement extends GuoWangBiaoZhunBase {
    public byte[] componentID=new byte[17];//构件识别码

    public byte[] timeStamp=new byte[4];//时间戳
    public byte[] AverageWindSpeedforTenMinute=new byte[4];//10分钟平均风速-0.01m/s
    public byte[] AverageWindDirectionforTenMinute=new byte[2];//10分钟平均风向-1度
    public byte[] MaxSpeed=new byte[4];//最大风速-0.01m/s
    public byte[] MoreSpeed=new byte[4];//极大风速-0.01m/s
    public byte[] StandardSpeed=new byte[4];//标准风速-0.01m/s
    public byte[] AirTemperature=new byte[4];//空气温度0.1摄氏度
    public byte[] Humidity=new byte[2];//湿度0.1%
    public byte[] Pressure=new byte[4];//大气压力0.1KPa
    public byte[] Rainfall=new byte[4];//累积降水量0.1mm
    public byte[] RainfallIntensity=new byte[4];//降水强度
    public byte[] LightRadiationIntensity=new byte[2];//光辐射强度


    @Override
    protected void setPacketContent() {

    }

    @Override
    public void setFrameType() {

    }

    @Override
    public void setPacketType() {

    }

    @Override
    public void setPacketLength() {

    }
}
