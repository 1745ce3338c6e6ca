/*
 * Groups an Ultraviolet and a Comfort object in one Serializable holder that Realtime carries;
 * both start null, so readers must check before calling into them.
 */
package com.syraria.heinan.net.data;

import java.io.Serializable;

public class Life_index implements Serializable {
    private static final long serialVersionUID = 1L;
    private Ultraviolet ultraviolet;
    private Comfort comfort;

    public void setUltraviolet(Ultraviolet ultraviolet) {
        this.ultraviolet = ultraviolet;
    }

    public Ultraviolet getUltraviolet() {
        return ultraviolet;
    }

    public void setComfort(Comfort comfort) {
        this.comfort = comfort;
    }

    public Comfort getComfort() {
        return comfort;
    }

}
