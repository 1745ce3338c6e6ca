/*
 * Pair of int index values under usa and chn, Serializable so it can ride inside Air_quality;
 * unset values read as 0.
 */
package com.syraria.heinan.net.data;

import java.io.Serializable;

public class Aqi implements Serializable {
    private static final long serialVersionUID = 1L;
    private int usa;
    private int chn;

    public void setUsa(int usa) {
        this.usa = usa;
    }

    public int getUsa() {
        return usa;
    }

    public void setChn(int chn) {
        this.chn = chn;
    }

    public int getChn() {
        return chn;
    }

}
