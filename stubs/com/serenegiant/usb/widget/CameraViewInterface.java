// Stand-in for libuvccamera's com.serenegiant.usb.widget.CameraViewInterface (the preview view's surface callbacks).
package com.serenegiant.usb.widget;

import android.view.Surface;

public interface CameraViewInterface {
    void setCallback(Callback callback);

    interface Callback {
        void onSurfaceCreated(CameraViewInterface view, Surface surface);

        void onSurfaceChanged(CameraViewInterface view, Surface surface, int width, int height);

        void onSurfaceDestroy(CameraViewInterface view, Surface surface);
    }
}
