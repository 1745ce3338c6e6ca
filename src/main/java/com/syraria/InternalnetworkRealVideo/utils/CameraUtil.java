/*
 * Finds the index of the first camera facing back or front by querying each camera's info; -1
 * means none was found, and a message is printed.
 */
package com.syraria.InternalnetworkRealVideo.utils;

import android.hardware.Camera;

public class CameraUtil {

    public static int getCameraBackId() {
        int backId = -1;
        int numberOfCameras = Camera.getNumberOfCameras();
        // One CameraInfo is reused, since getCameraInfo fills it in for each index.
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                // Example: with camera 0 facing back and camera 1 facing front, this returns 0 and
                // getCamerFrontId returns 1.
                backId = i;
                break;
            }
        }
        if (backId == -1) {
            System.out.println("can't find back camera id");
        }
        return backId;
    }

    public static int getCamerFrontId() {
        int frontId = -1;
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                frontId = i;
                break;
            }
        }
        if (frontId == -1) {
            System.out.println("can't find back camera id");
        }
        return frontId;
    }
}
