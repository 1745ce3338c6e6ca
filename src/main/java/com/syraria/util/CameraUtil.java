package com.syraria.util;

public class CameraUtil {

    public static int findBackCamera() {
        return com.syraria.InternalnetworkRealVideo.utils.CameraUtil.getCameraBackId();
    }

    public static int findFrontCamera() {
        return com.syraria.InternalnetworkRealVideo.utils.CameraUtil.getCamerFrontId();
    }
}
