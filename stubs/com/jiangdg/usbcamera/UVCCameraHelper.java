// Stand-in for AndroidUSBCamera's com.jiangdg.usbcamera.UVCCameraHelper: a plain UVC camera whose sensor is the image
// file named by System property "usbcamera.image". With that file present one camera is attached: registerUSB reports
// it, requestPermission opens it, capturePicture writes the file as a JPEG frame, startPusher writes a small MP4
// (its ftyp box) at the record path. Without it no camera is attached.
package com.jiangdg.usbcamera;

import android.app.Activity;
import android.hardware.usb.UsbDevice;

import com.serenegiant.usb.Size;
import com.serenegiant.usb.USBMonitor;
import com.serenegiant.usb.common.AbstractUVCCameraHandler;
import com.serenegiant.usb.encoder.RecordParams;
import com.serenegiant.usb.widget.CameraViewInterface;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

public class UVCCameraHelper {
    private static UVCCameraHelper mCameraHelper;
    private final USBMonitor mUSBMonitor = new USBMonitor();
    private OnMyDevConnectListener mDevListener;
    private AbstractUVCCameraHandler.OnEncodeResultListener mEncodeListener;
    private String mRecordPath;
    private volatile boolean opened;
    private int frameFormat;
    private int previewWidth, previewHeight;

    public static synchronized UVCCameraHelper getInstance() {
        if (mCameraHelper == null) mCameraHelper = new UVCCameraHelper();
        return mCameraHelper;
    }

    public interface OnMyDevConnectListener {
        void onAttachDev(UsbDevice device);

        void onDettachDev(UsbDevice device);

        void onConnectDev(UsbDevice device, boolean isConnected);

        void onDisConnectDev(UsbDevice device);
    }

    private static File sensor() {
        String image = System.getProperty("usbcamera.image");
        return image == null ? null : new File(image);
    }

    public void setDefaultFrameFormat(int format) {
        frameFormat = format;
    }

    public void initUSBMonitor(Activity activity, CameraViewInterface cameraView, OnMyDevConnectListener listener) {
        mDevListener = listener;
    }

    public void registerUSB() {
        // as USBMonitor.register: each camera already attached is reported from another thread
        if (getUsbDeviceCount() > 0) new Thread(() -> mDevListener.onAttachDev(null)).start();
    }

    public int getUsbDeviceCount() {
        File f = sensor();
        return f != null && f.isFile() ? 1 : 0;
    }

    public void requestPermission(int index) {
        // permission granted: the camera opens
        new Thread(() -> {
            opened = getUsbDeviceCount() > 0;
            mDevListener.onConnectDev(null, opened);
        }).start();
    }

    public boolean isCameraOpened() {
        return opened;
    }

    public void startPreview(CameraViewInterface cameraView) {
    }

    public void stopPreview() {
    }

    public void setOnPreviewFrameListener(AbstractUVCCameraHandler.OnPreViewResultListener listener) {
    }

    public List<Size> getSupportedPreviewSizes() {
        try {
            BufferedImage img = ImageIO.read(sensor());
            return Collections.singletonList(new Size(img.getWidth(), img.getHeight()));
        } catch (Exception e) {
            return Collections.singletonList(new Size(640, 480));
        }
    }

    public void updateResolution(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    public void capturePicture(String savePath, AbstractUVCCameraHandler.OnCaptureListener listener) {
        new Thread(() -> {
            try {
                byte[] frame = Files.readAllBytes(sensor().toPath());
                if ((frame[0] & 0xFF) == 0xFF && (frame[1] & 0xFF) == 0xD8) {
                    Files.write(new File(savePath).toPath(), frame);
                } else {
                    BufferedImage src = ImageIO.read(sensor());
                    BufferedImage rgb = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_RGB);
                    rgb.getGraphics().drawImage(src, 0, 0, null);
                    ImageIO.write(rgb, "jpg", new File(savePath));
                }
                listener.onCaptureResult(savePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    public void startPusher(RecordParams params, AbstractUVCCameraHandler.OnEncodeResultListener listener) {
        if (!opened || isPushing()) return;
        mEncodeListener = listener;
        mRecordPath = params.getRecordPath() + ".mp4";
        try (FileOutputStream out = new FileOutputStream(mRecordPath)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
                    'i', 's', 'o', 'm', 'm', 'p', '4', '1'});
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void stopPusher() {
        if (!isPushing()) return;
        String path = mRecordPath;
        mRecordPath = null;
        mEncodeListener.onRecordResult(path);
    }

    public boolean isPushing() {
        return mRecordPath != null;
    }

    public USBMonitor getUSBMonitor() {
        return mUSBMonitor;
    }

    public void closeCamera() {
        opened = false;
    }

    public void release() {
        opened = false;
        mRecordPath = null;
    }
}
