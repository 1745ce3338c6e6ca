package com.syraria.onvif.onvifBean;

/**
 * 云台状态，MoveStatus/PanTilt：IDLE、MOVING 或 UNKNOWN；未取到时为空字符串
 */
public class PtzStatus {
    private String panTilt = "";

    public String getPanTilt() {
        return panTilt;
    }

    public void setPanTilt(String panTilt) {
        this.panTilt = panTilt;
    }
}
