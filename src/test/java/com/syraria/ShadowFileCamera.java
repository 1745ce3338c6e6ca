package com.syraria;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.nio.file.Files;

/**
 * The MIPI camera as a device: its sensor is the image file named by System property "mipicamera.image", which
 * takePicture hands over as the JPEG frame; it focuses at once, reporting success on the main looper.
 */
@Implements(Camera.class)
public class ShadowFileCamera extends ShadowCamera {
    @RealObject private Camera camera;

    @Implementation
    @Override
    protected void autoFocus(Camera.AutoFocusCallback callback) {
        super.autoFocus(callback);
        new Handler(Looper.getMainLooper()).post(() -> invokeAutoFocusCallback(true, camera));
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        try {
            byte[] frame = Files.readAllBytes(new File(System.getProperty("mipicamera.image")).toPath());
            if (shutter != null) shutter.onShutter();
            jpeg.onPictureTaken(frame, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
