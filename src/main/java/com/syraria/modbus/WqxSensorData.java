/*
 * Holds one set of weather-station readings as public float fields, filled either field by field
 * after the no-argument constructor or all at once through the 14-value constructor. The class is
 * Serializable, so instances can be passed or stored whole. Not every field is covered by the
 * constructor and toString, so some values can only be set or seen directly.
 */
package com.syraria.modbus;

import java.io.Serializable;

public class WqxSensorData implements Serializable {
    //这里的数据单位，没有具体得到，因此，无法表示。
    public float windSpeed = 0;//风速
    /**
     * The 14-value constructor does not set this field and toString does not print it, so it stays
     * 0 unless assigned directly.
     */
    public float maxWindSpeed = 0;
    /**
     * Like maxWindSpeed, this field is set by neither constructor and is missing from toString.
     */
    public float maxWindDirection = 0;//最大风向10分钟内平均风向
    public float windDirection = 0;//风向
    public float windTemperature = 0;//风温
    public float airPressure = 0;//气压
    /**
     * The only field whose default is not 0, so a new record reports 25 here until a real reading
     * is written.
     */
    public float temperature = 25;//气温
    public float humidity = 0;//湿度
    public float rainfallStrength = 0; //雨量强度
    public float precipitation = 0;//降水
    public float currentSolarRadiation = 0;//当前总辐射量
    public float currentSolarRadiationAccumulation = 0;//当前总辐射量累加和
    public float rainfallPrecipitationOfCurrentHour = 0;//当前小时雨量降水量
    public float currentSolarRadiationAccumulationStartTime = 0;//当前总辐射量累加开始时间
    public float currentSolarRadiationAccumulationStopTime = 0;//当前总辐射量累加停止时间
    public float radiationMeterSensitivity = 0;//辐射表灵敏度
    /**
     * Not set by the 14-value constructor, so it keeps 0 unless assigned directly, although
     * toString does print it.
     */
    public float ultravioletIntensity=0;//太阳总辐射

    public WqxSensorData() {

    }

    /**
     * Every parameter is a float, so passing arguments in the wrong order still compiles and
     * silently stores values in the wrong fields.
     */
    public WqxSensorData(float windSpeed, float windDirection, float windTemperature, float airPressure, float temperature, float humidity, float rainfallStrength, float precipitation, float currentSolarRadiation, float currentSolarRadiationAccumulation, float rainfallPrecipitationOfCurrentHour, float currentSolarRadiationAccumulationStartTime, float currentSolarRadiationAccumulationStopTime, float radiationMeterSensitivity) {
        this.windSpeed = windSpeed;
        this.windDirection = windDirection;
        this.windTemperature = windTemperature;
        this.airPressure = airPressure;
        this.temperature = temperature;
        this.humidity = humidity;
        this.rainfallStrength = rainfallStrength;
        this.precipitation = precipitation;
        this.currentSolarRadiation = currentSolarRadiation;
        this.currentSolarRadiationAccumulation = currentSolarRadiationAccumulation;
        this.rainfallPrecipitationOfCurrentHour = rainfallPrecipitationOfCurrentHour;
        this.currentSolarRadiationAccumulationStartTime = currentSolarRadiationAccumulationStartTime;
        this.currentSolarRadiationAccumulationStopTime = currentSolarRadiationAccumulationStopTime;
        this.radiationMeterSensitivity = radiationMeterSensitivity;
    }

    /**
     * Prints fields in its own order, with ultravioletIntensity placed before the radiation
     * values, and leaves out maxWindSpeed and maxWindDirection.
     */
    @Override
    public String toString() {
        return "WqxSensorData{" +
                "windSpeed=" + windSpeed +
                ", windDirection=" + windDirection +
                ", windTemperature=" + windTemperature +
                ", airPressure=" + airPressure +
                ", temperature=" + temperature +
                ", humidity=" + humidity +
                ", rainfallStrength=" + rainfallStrength +
                ", precipitation=" + precipitation +
                ", ultravioletIntensity=" + ultravioletIntensity +
                ", currentSolarRadiation=" + currentSolarRadiation +
                ", currentSolarRadiationAccumulation=" + currentSolarRadiationAccumulation +
                ", rainfallPrecipitationOfCurrentHour=" + rainfallPrecipitationOfCurrentHour +
                ", currentSolarRadiationAccumulationStartTime=" + currentSolarRadiationAccumulationStartTime +
                ", currentSolarRadiationAccumulationStopTime=" + currentSolarRadiationAccumulationStopTime +
                ", radiationMeterSensitivity=" + radiationMeterSensitivity +
                '}';
    }
}
