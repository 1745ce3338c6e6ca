/*
 * Hands out one lazily created shared DeviceOperations whose initVideo accepts a SurfaceView and
 * does nothing with it.
 */
package com.syraria.InternalnetworkRealVideo.video;

import android.view.SurfaceView;

/**
* @ClassName: DeviceOperations
* @Description: 设备控制—(单例)
*/

public class DeviceOperations {

    private static DeviceOperations deviceOperations;

    public static DeviceOperations getInstance() {
        // The first call creates the instance; later calls return that same one.
        if (deviceOperations == null) {
            deviceOperations = new DeviceOperations();
        }
        return deviceOperations;
    }

    // 空实现
    public void initVideo(SurfaceView view) {
    }

}
