/*
 * Holds one air-quality reading as six int pollutant values plus a nested Aqi and Description,
 * each with usa and chn members; it is Serializable so it can travel inside Realtime.
 */
package com.syraria.heinan.net.data;

import java.io.Serializable;

public class Air_quality implements Serializable {
    /**
     * A fixed UID lets serialized copies still load after fields are added or removed; missing
     * fields then take their defaults.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Int readings default to 0 when never set, so 0 cannot be told apart from an absent value.
     */
    private int no2;
    private int pm25;
    private int so2;
    private int o3;
    private int pm10;
    /**
     * aqi and description stay null until set, so a chain such as getAqi().getChn() needs a null
     * check first.
     */
    private Aqi aqi;
    private Description description;
    private int co;

    public void setNo2(int no2) {
        this.no2 = no2;
    }

    public int getNo2() {
        return no2;
    }

    public void setPm25(int pm25) {
        this.pm25 = pm25;
    }

    public int getPm25() {
        return pm25;
    }

    public void setO3(int o3) {
        this.o3 = o3;
    }

    public int getO3() {
        return o3;
    }

    public void setSo2(int so2) {
        this.so2 = so2;
    }

    public int getSo2() {
        return so2;
    }

    public void setPm10(int pm10) {
        this.pm10 = pm10;
    }

    public int getPm10() {
        return pm10;
    }

    public void setAqi(Aqi aqi) {
        this.aqi = aqi;
    }

    public Aqi getAqi() {
        return aqi;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Description getDescription() {
        return description;
    }

    public void setCo(int co) {
        this.co = co;
    }

    public int getCo() {
        return co;
    }

}
