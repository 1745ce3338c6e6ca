/*
 * Pair of String texts under usa and chn that Air_quality carries beside its Aqi numbers; either
 * stays null until set.
 */
package com.syraria.heinan.net.data;

import java.io.Serializable;

public class Description implements Serializable {
    private static final long serialVersionUID = 1L;
    private String usa;
    private String chn;

    public void setUsa(String usa) {
        this.usa = usa;
    }

    public String getUsa() {
        return usa;
    }

    public void setChn(String chn) {
        this.chn = chn;
    }

    public String getChn() {
        return chn;
    }

}
