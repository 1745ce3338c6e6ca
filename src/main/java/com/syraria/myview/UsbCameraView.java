/*
 * Drives a USB camera to take a single still picture for the channel, threshold, open type and
 * mode given to the constructor, then hands the image on through usbCameraHandle. initdata saves
 * those values with SPUtils, adds a camera texture view to the FrameLayout and registers for USB
 * events. The attach listener asks for permission, and the connect listener waits 5 s on a pool
 * thread before calling startTakePicture, which reads the values back and captures a JPEG. On
 * success the bitmap goes out as message 3 and an empty message 0 follows. A check 30 s after each
 * attempt calls takePhotoAgin, which asks for a retake with message 4 while no picture has
 * arrived, and restarts the terminal after the third failure.
 */
package com.syraria.myview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.usb.UsbDevice;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

import com.jiangdg.usbcamera.UVCCameraHelper;
import com.syraria.util.FileUtils2;
import com.syraria.AgreementInfoVerifyUtil;
import com.syraria.MainActivity;
import com.syraria.global.AllType;
import com.syraria.global.FileSavePathUitl;
import com.syraria.global.LogInfoString;
import com.syraria.global.UdpApplication;
import com.syraria.manager.ThreadManager;
import com.syraria.model.ImageRecogDataTrans;
import com.syraria.model.PhotographyParameters;
import com.syraria.model.PictureTakeParameterSet;
import com.syraria.model.SaveTimetable;
import com.syraria.util.Arith;
import com.syraria.util.BitmapUtil;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.FileUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.SharePressSaveObject;
import com.syraria.util.TimeUtils;
import com.serenegiant.usb.CameraDialog;
import com.serenegiant.usb.Size;
import com.serenegiant.usb.USBMonitor;
import com.serenegiant.usb.common.AbstractUVCCameraHandler;
import com.serenegiant.usb.widget.CameraViewInterface;
import com.serenegiant.usb.widget.UVCCameraTextureView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明：控制USB摄像头的view
 */
public class UsbCameraView implements CameraViewInterface.Callback, CameraDialog.CameraDialogParent{


    /**
     * 拍照模式：预览模式
     */
    public static final int PREVIEW_MODE = 1;
    /**
     * 拍照模式：拍照模式
     */
    public static final int PHOTO_MODE = PREVIEW_MODE + 1;

    /**
     * 拍照模式：手动拍照
     */
    public static final int HandTakePhotoMode = 1;
    /**
     * 拍照模式：定时拍照
     */
    public static final int TimingTakePhotoMode = HandTakePhotoMode + 1;

    public static final String CAMERA_MODE_KEY = "CAMERA_MODE_KEY";

    /**
     * Static, so the constructor's value is shared by every instance; startTakePicture overwrites
     * it with the SPUtils copy, or with -1 when none is stored.
     */
    public static int mode = -1;                             //模式
    private MainActivity mainActivity;
    /**
     * channal and yuzhi are saved as ints in initdata and narrowed back with a byte cast in
     * startTakePicture.
     */
    private byte channal;
    private byte yuzhi;
    private FrameLayout frameLayout;                 //usbCamera容器
    public PictureTakeParameterSet pictureTakeParameterSet;                 //pc端参数控制类

    /**
     * startTakePicture declares a local of the same name, so the file name and the recognition
     * message carry the capture time rather than this construction time.
     */
    private String yyyyMMDDHHmmss = "";

    /**
     * Written by setPhotoCameraParameter with the supported width chosen for the PC-requested
     * width.
     */
    private int realPictureWidth;

    public static final String OPEN_TYPE = "OPEN_TYPE";               //启动自动拍照 or 手动拍照
    public int opentType = HandTakePhotoMode;
    /**
     * Keyed by width, so two sizes with the same width keep only the height seen last; parameters
     * fills these maps and releaseData clears them.
     */
    private Map<Integer, Integer> previewMap = new HashMap<>();             //支持的预览宽高
    private Map<Integer, Integer> pictureViewMap = new HashMap<>();             //支持的拍照宽高

    /**
     * 预览宽度
     */
    private int[] previewWidth;
    /**
     *  预览高度
     */
    private int[] previewHigh;
    /**
     *  拍照宽度
     */
    private int[] pictureWidth;
    /**
     *  拍照高度
     */
    private int[] pictureHigh;

    /**
     * Static failure count shared by all instances; reset to 0 by a successful capture and by
     * takePhotoAgin once it reaches 3.
     */
    public static int getPictureErroTimes = 0;                       //摄像头获取图片失败次数
    public static final String cameraViewChanalKey = "cameraViewChanalKey";            //sp保存通道号
    public static final String cameraViewChanalKeyString = "cameraViewChanalKeyString";            //sp保存通道号
    public static final String cameraViewYuzhiKey = "cameraViewYuzhiKey";            //sp保存阈值
    public static final String cameraViewOpenTypeKey = "cmeraViewOpenTypeKey";            //sp保存启动类型
    public static final String cameraViewModeKey = "cameraViewModeKey";            //sp保存模式
    /**
     * Lets repeated attach events request permission only once until a detach clears the flag.
     */
    private boolean isRequest;            //是否已申请访问USB设备权限
    /**
     * The connect listener sets this to true before any surface callback can start a preview, so
     * onSurfaceCreated will not start one after a connection; capture does not need a local
     * preview.
     */
    private boolean isPreview;            //是否开启预览
    /**
     * Receives what 0 after each attempt (logged as clearing the FrameLayout before a retake),
     * what 3 with an ImageRecogDataTrans, and what 4 with PhotographyParameters for a retake.
     */
    private Handler usbCameraHandle;            //handle的统一管理
    public UVCCameraHelper mCameraHelper;

    public CameraViewInterface mUVCCameraView;

    /**
     * 设置摄像头的一个监听事件
     */
    private UVCCameraHelper.OnMyDevConnectListener listener = new UVCCameraHelper.OnMyDevConnectListener() {

        // 插入USB设备,申请用户授权
        @Override
        public void onAttachDev(UsbDevice device) {
            // Only the first attach since the last detach asks for permission, passing index 0 to
            // requestPermission.
            if (!isRequest) {
                isRequest = true;
                if (mCameraHelper != null) {
                    mCameraHelper.requestPermission(0);
                }
            }
        }

        // 拔出USB设备
        @Override
        public void onDettachDev(UsbDevice device) {
            // Clearing the flag lets the next attach request permission again; nothing else is
            // released here.
            if (isRequest) {
                isRequest = false;
                LogUtils.e("当前线程名称：" + Thread.currentThread().getName());
                LogUtils.e(device.getDeviceName() + ":onDettachDev关闭摄像头");
            }
        }

        // 连接USB设备成功
        @Override
        public void onConnectDev(UsbDevice device, boolean isConnected) {
            // Runs on a pool thread so the 5 s sleep does not block the caller; startTakePicture
            // runs whether isConnected is true or false.
            ThreadManager.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    // Marked before a preview exists, so onSurfaceCreated skips startPreview from
                    // here on.
                    isPreview = true;
                    LogUtils.LogToastErroInfo("connect", mainActivity, true);
                    try {
                        Thread.sleep(5000);

                        LogUtils.e("mode:" + mode);
                        LogUtils.e("开始获取图片");
                        startTakePicture();

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // 断开连接，谨慎操作
        @Override
        public void onDisConnectDev(UsbDevice device) {
            LogUtils.e("disconnecting");
        }
    };

    /**
     * Leaves mainActivity, frameLayout and the handler null; initdata and startTakePicture use all
     * three, so callers need the full constructor.
     */
    public UsbCameraView() {
    }


    /**
     * Only stores the arguments; nothing is opened until initdata runs.
     */
    public UsbCameraView(MainActivity mainActivity, byte channal, byte yuzhi, int opentType, FrameLayout frameLayout, int mode, Handler usbCameraHandle) {
        this.mainActivity = mainActivity;
        this.channal = channal;
        this.yuzhi = yuzhi;
        this.opentType = opentType;
        UsbCameraView.mode = mode;
        this.frameLayout = frameLayout;
        yyyyMMDDHHmmss = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
        this.usbCameraHandle = usbCameraHandle;
    }


    /**
     * 释放各项资源
     */
    private void releaseData() {
        previewMap.clear();
        pictureViewMap.clear();
        pictureTakeParameterSet = null;
        LogUtils.e("释放资源完成");
    }

    /**
     * Order matters: values are saved first, then the view is created and given its callback
     * before initUSBMonitor receives it, and USB events are registered last.
     */
    public void initdata() {
        LogUtils.e("初始化：通道号" + channal);
        // The parameter set is always read under the key "PCHANNAL_1", whatever channal holds.
        pictureTakeParameterSet = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(mainActivity, "PCHANNAL_" + 1);

        // These saved values are the only route from the constructor to startTakePicture, which
        // reads them back after the connect delay.
        int cChanal = DataCategoryTransformUtils.byteToInt(channal);
        SPUtils.put(mainActivity, cameraViewChanalKey, cChanal);
        int cYuzhi = DataCategoryTransformUtils.byteToInt(yuzhi);
        SPUtils.put(mainActivity, cameraViewYuzhiKey, cYuzhi);

        SPUtils.put(mainActivity, cameraViewOpenTypeKey, opentType);

        SPUtils.put(mainActivity, cameraViewModeKey, mode);

        // Always the string "5", saved under cameraViewChanalKeyString.
        channalKey = "" + 5;
        SPUtils.put(mainActivity, cameraViewChanalKeyString, channalKey);


        mUVCCameraView = new UVCCameraTextureView(mainActivity);
        frameLayout.addView((View) mUVCCameraView);
        mUVCCameraView.setCallback(this);
        // 步骤1：初始化引擎 mainActivity
        mCameraHelper = UVCCameraHelper.getInstance();
        mCameraHelper.setDefaultFrameFormat(1);          //默认帧格式
        // step.2 initialize USBMonitor
        mCameraHelper.initUSBMonitor(mainActivity, mUVCCameraView, listener);

        // step.3 register USB event broadcast
        if (mCameraHelper != null) {
            mCameraHelper.registerUSB();
            int usbCount = mCameraHelper.getUsbDeviceCount();
            // With no device present takePhotoAgin runs at once; isGetPicture is still false, so
            // this counts as a failure and a retake is scheduled 50 s later.
            if (usbCount == 0) {
                LogUtils.e("no usb camera");
                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("没有可用的USB摄像头");
                takePhotoAgin();
            }
        } else {

            AgreementInfoVerifyUtil.getInfoVerifyUtil().sendHardsoftInfoErroUdp("usbcameraHelper initialization failed");

            // Closes the camera when no helper exists, and no retake is scheduled.
            mainActivity.closeUsbCamera(true);

        }
    }


    /**
     * 设置pc端传送过来的相应的拍照宽高等参数
     */
    private void setPhotoCameraParameter() {

        //判断是否设置摄像头拍照 参数   并且获取当前摄像头支持的 宽高
        if (pictureTakeParameterSet != null) {

            // parameters fills pictureWidth and pictureViewMap first; Arith.getApproximate then
            // chooses a width from pictureWidth, and its height is looked up in the map.
            if (parameters()) {
                LogUtils.e("设置usb摄像头图像参数");
                int height;
                int width;
                //设置拍照分辨率
                width = pictureTakeParameterSet.getPictureWidth();
                realPictureWidth = Arith.getApproximate(width, pictureWidth);            //选择与pc端相近的宽高
                //Height
                height = pictureViewMap.get(realPictureWidth);
                LogUtils.e("test", "getWidth:" + width + "realPictureWidth = " + realPictureWidth);
                LogUtils.e("test", "realPictureHigh = " + height);
            }
        }
    }

    /**
     * 获取支持的宽高并将其写入数组
     */
    public boolean parameters() {
        // On a null or empty list this returns false and leaves the arrays and maps as they were.
        List<Size> supportedPreviews = mCameraHelper.getSupportedPreviewSizes();
        if (supportedPreviews == null || supportedPreviews.size() == 0) {
            return false;
        }
        previewWidth = new int[supportedPreviews.size()];
        previewHigh = new int[supportedPreviews.size()];
        pictureWidth = new int[supportedPreviews.size()];
        pictureHigh = new int[supportedPreviews.size()];
        // Both loops read the same list, so the picture and preview arrays and maps end up with
        // identical contents; for 640x480 followed by 640x360 the arrays hold both sizes while the
        // maps map 640 to 360.
        for (int i = 0; i < supportedPreviews.size(); i++) {
            Size size = supportedPreviews.get(i);
            pictureWidth[i] = size.width;
            pictureHigh[i] = size.height;
            pictureViewMap.put(size.width, size.height);
            Log.e("pictureSize", size.width + " x " + size.height);
        }

        for (int i = 0; i < supportedPreviews.size(); i++) {
            Size size = supportedPreviews.get(i);
            previewWidth[i] = size.width;
            previewHigh[i] = size.height;
            previewMap.put(size.width, size.height);
            Log.e("previewSize", size.width + " x " + size.height);
        }
        return true;
    }

    /**
     * Set to true only by the capture callback; this class never sets it back to false, so once a
     * picture arrives, later takePhotoAgin calls on this instance do nothing.
     */
    boolean isGetPicture = false;

    //从sp恢复拍照参数并进行拍照
    public void startTakePicture() {
        try {
            // Values come from SPUtils rather than the fields; a missing key yields -1, so mode
            // becomes -1 and channal becomes the byte -1.
            int cChanal = (int) SPUtils.get(mainActivity, cameraViewChanalKey, -1);
            int cYuzhi = (int) SPUtils.get(mainActivity, cameraViewYuzhiKey, -1);
            int cOpenType = (int) SPUtils.get(mainActivity, cameraViewOpenTypeKey, -1);
            int cMode = (int) SPUtils.get(mainActivity, cameraViewModeKey, -1);
            channal = (byte) cChanal;
            yuzhi = (byte) cYuzhi;
            opentType = cOpenType;
            mode = cMode;

            mCameraHelper.isCameraOpened();

            // When the camera is not open this only logs, but the 30 s check below is still
            // posted, so takePhotoAgin counts the attempt as a failure.
            if (mCameraHelper != null && mCameraHelper.isCameraOpened()) {
                String photoSavePath = FileSavePathUitl.getPhotoSavePath();
                String yyyyMMDDHHmmss = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
                final String filename = photoSavePath + yyyyMMDDHHmmss + ".jpg";
                //使用这种方式不需要开启本地预览
                LogUtils.e("filename:" + filename);

                File fileNameDir = new File(filename);
                // The save directory is created first so the capture can write its file there.
                if (!fileNameDir.getParentFile().exists()) {
                    fileNameDir.getParentFile().mkdirs();
                }

                // capturePicture returns before the result arrives; the 30 s check is posted right
                // after this call, whatever the outcome.
                mCameraHelper.capturePicture(filename, new AbstractUVCCameraHandler.OnCaptureListener() {

                    @Override
                    public void onCaptureResult(String path) {

                        LogUtils.e("获取到usb摄像头的图片");
                        AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("USB摄像头拍照成功");

                        //成功拍照后  重置SPutil
                        getPictureErroTimes = 0;
                        SPUtils.put(UdpApplication.getContext(), "SaveShotTimeForUsbCamera", "");                       //成功拍照后重置拍照时间
                        // Success resets the static failure count, the stored shot time and the
                        // remake number.
                        SPUtils.put(UdpApplication.getContext(), "UsbCameraRemakeNumber", 0);

                        final Bitmap inMutablebitmap = BitmapFactory.decodeFile(path);
                        // Returning here leaves isGetPicture false and keeps the file on disk, so
                        // the 30 s check treats the attempt as failed and retakes.
                        if (inMutablebitmap == null) {
                            AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("usb拍照图片解码失败");
                            return;
                        }
                        // A mutable ARGB_8888 copy is made; the copy goes to recognition and the
                        // decoded original is recycled 10 s later.
                        final Bitmap makeBitmapMutable = makeBitmapMutable(inMutablebitmap);

                        // Only timed captures record a timetable entry and run the heating check;
                        // manual captures skip straight to cleanup.
                        if (opentType == TimingTakePhotoMode) {
                            //保存拍照时间表
                            long fileSize = FileUtils.getFileSize(new File(path));
                            // A zero-size file returns early, so as with a decode failure the 30 s
                            // check retakes.
                            if (fileSize <= 0) {
                                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("usb拍照完成图片大小 " + FileUtils.getFileSize(new File(path)));
                                return;
                            }
                            // The current timetable entry is appended to the list saved as
                            // "SavePhotoTimeTable"; when no list exists a new one is started.
                            SaveTimetable photoTimetable = (SaveTimetable) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "CurrentPhotoTimeTable");
                            if (photoTimetable != null) {
                                List<SaveTimetable> saveTimetableDataList = SharePressSaveObject.getSaveTimetableDataList(UdpApplication.getContext(), "SavePhotoTimeTable");
                                if (saveTimetableDataList == null) {
                                    saveTimetableDataList = new ArrayList<>();
                                }
                                saveTimetableDataList.add(photoTimetable);
                                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("保存usb成功拍照时间表：" + photoTimetable.getHour() + ":" + photoTimetable.getMinute());
                                SharePressSaveObject.setSaveTimetableDataList(UdpApplication.getContext(), "SavePhotoTimeTable", saveTimetableDataList);
                            }

                            //  判断是否含有加热功能
                            String openHeartedGlassType = (String) SPUtils.get(UdpApplication.getContext(), AllType.OpenHeartedGlass.getType(), "false");
                            //如果含有加热功能    则可以进行操作
                            if ("true".equals(openHeartedGlassType)){
                                LogUtils.e("含有加热");
                                //判断是否是进行加热的通道
                                if (channal == 3){
                                    //将所有需要的参数进行传输
                                    int imageRGBrate = BitmapUtil.getImageRgbRate(makeBitmapMutable);          //获取黑色比率

                                    AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("通道3照片的黑色比率为：" + imageRGBrate);
                                    float vMirrowTemperature = (float) SPUtils.get(UdpApplication.getContext(), "temperatureF", 25.0f);          //当前气温
                                    LogUtils.e("当前气温：" + vMirrowTemperature);
                                    //获取通道3照片模糊值
                                    double fuzzyValue = BitmapUtil.judgePictureAmbiguityToDouble(FileUtils2.shrinkBitmap2(makeBitmapMutable, 320, 240));//获得模糊结果
                                    LogUtils.e("镜面模糊度为:"+fuzzyValue);
                                    float MirrorBlur = ((float) SPUtils.get(UdpApplication.getContext(), "MirrorBlur", 300.0f));     //镜面模糊度阈值
                                    LogUtils.e("镜面模糊度阈值："+MirrorBlur);
                                    //获取镜面加热环境温度范围
                                    int MirrorTemperature = (int) SPUtils.get(UdpApplication.getContext(), "MirrorTemperature", 2);          //镜面加热环境温度阈值

                                    LogUtils.e("环境温度阈值："+MirrorTemperature);

                                    float unfrozenV = (float) SPUtils.get(UdpApplication.getContext(), "EquipmentVoltage", 13.0f);          //设备当前电压
                                    float heartedShutTemperature  = (float) SPUtils.get(UdpApplication.getContext(), "VoltageThreshold", 12.7f);         //加热阈值电压

                                    LogUtils.e("当前的电压值："+unfrozenV+",加热电压阈值："+heartedShutTemperature);
                                    // 判断是否满足加热条件

                                    if (imageRGBrate < 90 && imageRGBrate >= 0 && fuzzyValue < MirrorBlur && vMirrowTemperature>-70 && vMirrowTemperature <= MirrorTemperature && unfrozenV >= heartedShutTemperature){
                                        //条件均满足，那么应当打开2通道加热
                                        //开启加热
                                        if (channal == 3) {
                                            AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("通道2将在下次定时抓拍开启加热");
                                            SPUtils.put(UdpApplication.getContext(), "IsStartHearted", true);
                                        }
                                    }else if (imageRGBrate >= 90){
                                        //  判定当前是黑色夜晚
                                        LogUtils.e("当前是黑夜");
                                        if (vMirrowTemperature>-70 && vMirrowTemperature <= MirrorTemperature && unfrozenV >= heartedShutTemperature){
                                            if (channal == 3) {
                                                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("通道2将在下次定时抓拍开启加热");
                                                SPUtils.put(UdpApplication.getContext(), "IsStartHearted", true);
                                            }
                                        }

                                    }

                                }

                            }
                        }
                        AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("定时usb拍照结束");
                        // Set before the file is deleted, so the pending 30 s check finds a
                        // picture and does nothing.
                        isGetPicture = true;

                        AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("usb拍照成功完成图片大小 " + FileUtils.getFileSize(new File(path)));
                        // After this the image exists only as the in-memory bitmaps.
                        FileUtils.deleteFile(path);
                        AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("deleteFile 正常");

                        // This clears pictureTakeParameterSet, so its value is kept in a local
                        // first and the recognition message still carries it.
                        final PictureTakeParameterSet takeParameterSet = pictureTakeParameterSet;
                        releaseData();

                        // Both runnables go to the application handler: recognition at 5 s, then
                        // recycle and message 0 at 10 s, so message 3 is always sent before
                        // message 0.
                        UdpApplication.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Only the decoded original is recycled, and only if it is
                                // immutable; the copy stays with the recognition message.
                                if (!inMutablebitmap.isMutable()){
                                    LogUtils.e("inMutablebitmap回收资源");
                                    inMutablebitmap.recycle();
                                }
                                usbCameraHandle.sendEmptyMessage(0);
                            }
                        }, 10000);

                        UdpApplication.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ImageRecogDataTrans imageRecogDataTrans = new ImageRecogDataTrans();
                                imageRecogDataTrans.setBitmap(makeBitmapMutable);
                                imageRecogDataTrans.setPictureTakeParameterSet(takeParameterSet);
                                // channal, yuzhi and opentType are read from the fields when the
                                // runnable runs, 5 s after the capture.
                                imageRecogDataTrans.setChannal(channal);
                                imageRecogDataTrans.setYuzhi(yuzhi);
                                imageRecogDataTrans.setOpentType(opentType);
                                imageRecogDataTrans.setYyyyMMDDHHmmss(yyyyMMDDHHmmss);
                                Message msg = new Message();
                                msg.what = 3;
                                msg.obj = imageRecogDataTrans;
                                usbCameraHandle.sendMessage(msg);
                            }
                        }, 5000);
                    }
                });
            } else {
                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("usb摄像头拍照异常");
            }

            //30秒后无论拍照成功失败，都进行重拍判定
            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e("takePhotoAgin当前线程的名称：" + Thread.currentThread().getName());
                    takePhotoAgin();
                }
            }, 30000);
        }catch (Exception e){
            // An exception closes the camera and reports the error; if it is thrown before the 30
            // s check is posted, no retake follows.
            mainActivity.closeUsbCamera(true);
            LogUtils.LogToastErroInfo(LogInfoString.getPictureErro, mainActivity, true, true);
            AgreementInfoVerifyUtil.getInfoVerifyUtil().sendHardsoftInfoErroUdp(LogInfoString.getPictureErro);
            e.printStackTrace();
        }
    }


    /**
     * 重新拍照
     */
    private void takePhotoAgin() {
        // Runs only while this instance has no picture.
        if (!isGetPicture) {
            releaseData();
            //重新拍照之前清空frameLayout
            AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("重新拍照之前清空frameLayout");
            // Message 0 is sent before the failure is counted, on every failed attempt.
            usbCameraHandle.sendEmptyMessage(0);

            try {
                getPictureErroTimes++;
                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("getPictureErroTimes:" + getPictureErroTimes);
                // Count 0 becomes 1 and 1 becomes 2, and each schedules a retake 50 s later; 2
                // becomes 3, which resets the count and restarts the terminal.
                if (getPictureErroTimes < 3) {
                    //开启线程
                    UdpApplication.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("USB摄像头拍照失败，开始重拍" + getPictureErroTimes);
                            // The retake request carries the current fields, which
                            // startTakePicture last restored from SPUtils.
                            PhotographyParameters photographyParameters = new PhotographyParameters();
                            photographyParameters.setChannal(channal);
                            photographyParameters.setYuzhi(yuzhi);
                            photographyParameters.setOpentType(opentType);
                            photographyParameters.setMode(mode);
                            Message msg = new Message();
                            msg.what = 4;                       //usb摄像头拍照失败，开始重拍
                            msg.obj = photographyParameters;
                            usbCameraHandle.sendMessage(msg);
                        }
                    }, 50000);
                } else {
                    getPictureErroTimes = 0;                 //重置拍照错误次数

                    //失败三次后重启终端
                    PhoneUtil.terminalRestart();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Set to "5" by initdata and saved with SPUtils.
     */
    private String channalKey = "";     //重拍时当前通道获取


    /**
     * SurfaceView的监听事件
     */
    @Override
    public void onSurfaceCreated(CameraViewInterface cvi, Surface surface) {
        // Starts a preview only if none is marked as running and the camera is open; after a
        // connection isPreview is already true, so this does nothing.
        if (!isPreview && mCameraHelper.isCameraOpened()) {
            LogUtils.e("开始预览");
            mCameraHelper.startPreview(mUVCCameraView);
            isPreview = true;
        }
    }

    /**
     * surface被摧毁时调用做相应的改变
     */
    @Override
    public void onSurfaceDestroy(CameraViewInterface cvi, Surface surface) {
        // Stops the preview only when one is marked as running and the camera is still open, then
        // clears the mark.
        if (isPreview && mCameraHelper.isCameraOpened()) {
            LogUtils.e("停止预览");
            mCameraHelper.stopPreview();
            isPreview = false;
        }
    }

    @Override
    public void onSurfaceChanged(CameraViewInterface cvi, Surface surface, int width, int height) {

    }

    @Override
    public USBMonitor getUSBMonitor() {
        // Gives the camera dialog the helper's USB monitor.
        return mCameraHelper.getUSBMonitor();
    }

    @Override
    public void onDialogResult(boolean canceled) {

    }


    /**
     * Returns a new mutable copy; the caller owns both bitmaps and must recycle each separately.
     */
    public Bitmap makeBitmapMutable(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

}
