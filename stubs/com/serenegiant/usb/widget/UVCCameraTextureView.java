// Stand-in for libuvccamera's com.serenegiant.usb.widget.UVCCameraTextureView (the preview view): a plain TextureView.
package com.serenegiant.usb.widget;

import android.content.Context;
import android.view.TextureView;

public class UVCCameraTextureView extends TextureView implements CameraViewInterface {
    private Callback mCallback;

    public UVCCameraTextureView(Context context) {
        super(context);
    }

    @Override
    public void setCallback(Callback callback) {
        mCallback = callback;
    }
}
