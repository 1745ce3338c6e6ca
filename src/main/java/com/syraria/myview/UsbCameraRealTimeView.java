/*
 * Shows a live USB (UVC) camera preview inside a given FrameLayout for one channel. The
 * constructor stores the activity, channel, threshold byte, layout and handler. initdata then
 * loads saved capture settings, writes channel, threshold, open type and mode to preferences, adds
 * a texture view to the layout and registers the USB monitor through the UVCCameraHelper
 * singleton. The device listener asks for permission on the first attach and resets that state on
 * detach. The surface callbacks start preview once the surface exists and the camera is open, and
 * stop it when the surface goes away.
 */
package com.syraria.myview;

import android.hardware.usb.UsbDevice;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

import com.jiangdg.usbcamera.UVCCameraHelper;
import com.syraria.AgreementInfoVerifyUtil;
import com.syraria.MainActivity;
import com.syraria.model.PictureTakeParameterSet;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.SPUtils;
import com.syraria.util.SharePressSaveObject;
import com.syraria.util.TimeUtils;
import com.serenegiant.usb.CameraDialog;
import com.serenegiant.usb.USBMonitor;
import com.serenegiant.usb.common.AbstractUVCCameraHandler;
import com.serenegiant.usb.widget.CameraViewInterface;
import com.serenegiant.usb.widget.UVCCameraTextureView;

import java.util.HashMap;
import java.util.Map;

//摄像头接口
public class UsbCameraRealTimeView implements CameraViewInterface.Callback, CameraDialog.CameraDialogParent {

    /**
     * These constants are the preference keys that initdata writes through SPUtils; readers of
     * those values must use the same key strings.
     */
    public final static String cameraViewChanalKey = "cameraViewChanalKey";//预览对象：通道号
    public final static String cameraViewChanalKeyString = "cameraViewChanalKeyString";//预览对象：隐蔽致府获取编码
    public final static String cameraViewYuzhiKey = "cameraViewYuzhiKey";//预览对象：预值
    public final static String CAMERA_MODE_KEY = "CAMERA_MODE_KEY";//进行抓拍的模式 预览+抓拍 和 单抓拍
    public final static String cameraViewModeKey = "cameraViewModeKey";//抓拍方式
    public final static String cameraViewOpenTypeKey = "cmeraViewOpenTypeKey";//状态 车开车停
    public final static String OPEN_TYPE = "OPEN_TYPE";//对应状态开车

    //程序初始化此值为-1 ，此处则不动此值，而单抓拍需要解析1抓拍和2定时抓拍此处
    public final static int PREVIEW_MODE = 1;
    public final static int PHOTO_MODE = 2;
    /**
     * Static, so it is shared by every instance; initdata stores whatever value it holds at that
     * moment, which is -1 unless it was set earlier.
     */
    public static int mode = -1;

    public final static int HandTakePhotoMode = 1;//手动拍照
    public final static int TimingTakePhotoMode = 2;//定时拍照

    /**
     * True between a startPreview in onSurfaceCreated and the matching stopPreview in
     * onSurfaceDestroy, so neither call is repeated.
     */
    private boolean isPreview;

    public UVCCameraHelper mCameraHelper;
    public CameraViewInterface mUVCCameraView;

    /**
     * Written to preferences under cameraViewOpenTypeKey during initdata; change it before that
     * call for the new value to be saved.
     */
    public int opentType = 1;

    private FrameLayout frameLayout;

    private int[] previewWidth;
    private int[] previewHigh;

    private int[] pictureWidth;
    private int[] pictureHigh;

    /**
     * Both maps are emptied by releaseData together with the capture settings.
     */
    private Map<Integer, Integer> previewMap = new HashMap<Integer, Integer>();
    private Map<Integer, Integer> pictureViewMap = new HashMap<Integer, Integer>();

    private int realPictureWidth;

    private MainActivity mainActivity;

    private byte channal;
    private byte yuzhi;

    private String yyyyMMDDHHmmss = "";//初始化》》清空（本次图片文件夹名字，以时间为条件，由硬件重启来进行初始化）

    private String channalKey = "";

    /**
     * Leaves mainActivity, frameLayout and the channel unset, while initdata dereferences
     * mainActivity and frameLayout.
     */
    public UsbCameraRealTimeView() {
    }


    public PictureTakeParameterSet pictureTakeParameterSet;//数据配置

    private Handler usbCameraHandle;

    /**
     * 构造
     *
     * @param mainActivity
     * @param channal
     * @param yuzhi
     * @param frameLayout
     * @param usbCameraHandle
     */
    public UsbCameraRealTimeView(MainActivity mainActivity, byte channal, byte yuzhi, FrameLayout frameLayout, Handler usbCameraHandle) {
        this.mainActivity = mainActivity;
        this.channal = channal;
        this.yuzhi = yuzhi;
        this.frameLayout = frameLayout;
        // Fixed once per instance, so every picture taken through this object shares the folder
        // named at construction.
        this.yyyyMMDDHHmmss = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);//初始化》》清空（本次图片文件夹名字，以时间为条件，由硬件重启来进行初始化）
        this.usbCameraHandle = usbCameraHandle;
    }


    /**
     * Limits permission requests to one per attach, until a detach clears it.
     */
    private boolean isRequest;

    public void initdata() {
        LogUtils.e("初始化：通道号" + channal);
        // Capture settings are read from the object saved under "PCHANNAL_1", whatever the value
        // of channal.
        pictureTakeParameterSet = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(mainActivity, "PCHANNAL_1");//获取 抓拍配置参数

        // Preferences hold ints, so both bytes are converted before storing.
        int channali = DataCategoryTransformUtils.byteToInt(channal);
        SPUtils.put(mainActivity, cameraViewChanalKey, channali);
        int yuzhii = DataCategoryTransformUtils.byteToInt(yuzhi);
        SPUtils.put(mainActivity, cameraViewYuzhiKey, yuzhii);
        SPUtils.put(mainActivity, cameraViewOpenTypeKey, opentType);
        SPUtils.put(mainActivity, cameraViewModeKey, mode);

        // The string key is always "5", independent of the numeric channel stored above.
        channalKey = "5";
        SPUtils.put(mainActivity, cameraViewChanalKeyString, channalKey);

        // The view is added to the layout and given this object as callback before the monitor is
        // set up, so surface events reach onSurfaceCreated and onSurfaceDestroy.
        mUVCCameraView = (CameraViewInterface) new UVCCameraTextureView(mainActivity);
        frameLayout.addView((View) mUVCCameraView);
        mUVCCameraView.setCallback(this);
        mCameraHelper = UVCCameraHelper.getInstance();
        // 设置默认的 图片格式
        mCameraHelper.setDefaultFrameFormat(5);
        // then we need to call initUSBMonitor to register
        mCameraHelper.initUSBMonitor(mainActivity, mUVCCameraView, listener);
        //预览帧回调
        mCameraHelper.setOnPreviewFrameListener(new AbstractUVCCameraHandler.OnPreViewResultListener() {
            @Override
            public void onPreviewResult(byte[] lastData) {
                // Only the frame length is logged; the frame bytes are not kept.
                Log.e("nv21Yuv:",lastData.length+"");
            }
        });

        if (mCameraHelper != null) {
            mCameraHelper.registerUSB();
            // With no camera present, the failure is only logged to file and the view stays in the
            // layout.
            if (mCameraHelper.getUsbDeviceCount() == 0) {
                LogUtils.e("no usb camera");
                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("没有可用的USB摄像头");
            }
        } else {
            // Reports the failure and asks the activity to close the USB camera.
            AgreementInfoVerifyUtil.getInfoVerifyUtil().sendHardsoftInfoErroUdp("usbcameraHelper initialization failed");
            mainActivity.closeUsbCamera(true);
        }
    }


    private UVCCameraHelper.OnMyDevConnectListener listener = new UVCCameraHelper.OnMyDevConnectListener() {
        @Override
        public void onAttachDev(UsbDevice device) {
            //request open permission
            if (!isRequest) {
                isRequest = true;
                if (mCameraHelper != null) {
                    mCameraHelper.requestPermission(0);
                }
            }
        }

        @Override
        public void onDettachDev(UsbDevice device) {
            // Clearing the flag lets the next attach request permission again.
            if (isRequest) {
                isRequest = false;
                LogUtils.e("当前线程名称：" + Thread.currentThread().getName());
                LogUtils.e(device.getDeviceName() + ":onDettachDev关闭摄像头");
            }
        }

        @Override
        public void onConnectDev(UsbDevice device, boolean isConnected) {
            // Only logs; no resolution is changed here.
            LogUtils.e("连接成功，修改分辨率");
        }

        @Override
        public void onDisConnectDev(UsbDevice device) {
            LogUtils.e("disconnecting");
        }
    };

    // 释放资源
    private void releaseData() {
        previewMap.clear();
        pictureViewMap.clear();
        pictureTakeParameterSet = null;

        LogUtils.e("释放资源完成");
    }

    @Override
    public void onDialogResult(boolean canceled) {

    }

    @Override
    public void onSurfaceCreated(CameraViewInterface view, Surface surface) {
        // If the camera is not yet open when the surface appears, preview is not started by this
        // callback.
        if (!isPreview && mCameraHelper.isCameraOpened()) {
            LogUtils.e("开始预览");
            mCameraHelper.startPreview(mUVCCameraView);
            isPreview = true;
        }
    }

    @Override
    public void onSurfaceChanged(CameraViewInterface view, Surface surface, int width, int height) {

    }

    @Override
    public void onSurfaceDestroy(CameraViewInterface view, Surface surface) {
        if (isPreview && mCameraHelper.isCameraOpened()) {
            LogUtils.e("停止预览");
            mCameraHelper.stopPreview();
            isPreview = false;
        }
    }

    @Override
    public USBMonitor getUSBMonitor() {
        // Valid only after initdata has set mCameraHelper.
        return mCameraHelper.getUSBMonitor();
    }


}
