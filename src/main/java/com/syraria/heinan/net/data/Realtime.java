/*
 * Holds one current-conditions snapshot as primitive measurements plus nested Wind, Air_quality,
 * Life_index and Precipitation objects, each reached through a plain getter and setter pair.
 * Nothing is computed or validated here: a caller or a mapper fills the fields through the
 * setters, and readers take them back unchanged.
 */
package com.syraria.heinan.net.data;

import java.io.Serializable;

public class Realtime implements Serializable {
    /**
     * Java serialization of a Realtime also writes every nested object it holds, so each nested
     * class must implement Serializable or writing throws NotSerializableException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * status and skycon are free Strings with no range check; they stay null until set.
     */
    private String status;
    private Wind wind;
    /**
     * Unset doubles read as 0.0 and dswrf as 0, so a reading of 0 is indistinguishable from a
     * field the source never supplied.
     */
    private double cloudrate;
    private int dswrf;
    private double humidity;
    private String skycon;
    /**
     * The four object fields start null; reading getAir_quality().getAqi() on a fresh instance
     * throws NullPointerException unless each level is checked.
     */
    private Air_quality air_quality;
    private double visibility;
    private double temperature;
    private double apparent_temperature;
    private double pressure;
    private Life_index life_index;
    private Precipitation precipitation;

    public void setVisibility(double visibility) {
        this.visibility = visibility;
    }

    public double getVisibility() {
        return visibility;
    }

    public void setAir_quality(Air_quality air_quality) {
        this.air_quality = air_quality;
    }

    public Air_quality getAir_quality() {
        return air_quality;
    }

    public void setDswrf(int dswrf) {
        this.dswrf = dswrf;
    }

    public int getDswrf() {
        return dswrf;
    }

    public void setPressure(double pressure) {
        this.pressure = pressure;
    }

    public double getPressure() {
        return pressure;
    }

    public void setPrecipitation(Precipitation precipitation) {
        this.precipitation = precipitation;
    }

    public Precipitation getPrecipitation() {
        return precipitation;
    }

    public void setCloudrate(double cloudrate) {
        this.cloudrate = cloudrate;
    }

    public double getCloudrate() {
        return cloudrate;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public double getTemperature() {
        return temperature;
    }

    public void setSkycon(String skycon) {
        this.skycon = skycon;
    }

    public String getSkycon() {
        return skycon;
    }

    public void setHumidity(double humidity) {
        this.humidity = humidity;
    }

    public double getHumidity() {
        return humidity;
    }

    public void setApparent_temperature(double apparent_temperature) {
        this.apparent_temperature = apparent_temperature;
    }

    public double getApparent_temperature() {
        return apparent_temperature;
    }

    public void setLife_index(Life_index life_index) {
        this.life_index = life_index;
    }

    public Life_index getLife_index() {
        return life_index;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setWind(Wind wind) {
        this.wind = wind;
    }

    public Wind getWind() {
        return wind;
    }

}
