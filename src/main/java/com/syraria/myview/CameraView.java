/*
 * Opens one of the device's cameras through the legacy android.hardware.Camera API, picked by
 * channel number and camera count, shows its preview in a FrameLayout and takes one autofocused
 * JPEG that it hands to MainActivity. initdata stores the channel, preset, open type and mode in
 * SPUtils, opens the camera, sizes it through parameters and setCameraParameter, and adds a
 * CameraPreview surface. Five seconds later it calls startTakePicture and starts a pool thread
 * that checks every two seconds for success. startTakePicture reads the stored values back, runs
 * autofocus with a 20-second fallback and takes the picture. The JPEG callback decodes the image,
 * does timed-capture bookkeeping and mirror-heating checks, then calls stopCameraTakephoto(false)
 * and imageProcessAndSave. IsthePhotoTakenSuccessful is shared between that callback and the
 * watchdog thread.
 */
package com.syraria.myview;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.syraria.util.FileUtils2;
import com.syraria.AgreementInfoVerifyUtil;
import com.syraria.MainActivity;
import com.syraria.global.AllType;
import com.syraria.global.CameraType;
import com.syraria.global.LogInfoString;
import com.syraria.global.UdpApplication;
import com.syraria.manager.ThreadManager;
import com.syraria.model.PictureTakeParameterSet;
import com.syraria.model.SaveTimetable;
import com.syraria.util.Arith;
import com.syraria.util.BitmapUtil;
import com.syraria.util.CameraUtil;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.SharePressSaveObject;
import com.syraria.util.TimeUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CameraView {
    /**
     * Set once in the six-argument constructor using the TimeUtils.YMDHFMNULL format, then passed
     * unchanged to imageProcessAndSave for the picture this instance takes; the no-argument
     * constructor leaves it empty.
     */
    private String yyyyMMDDHHmmss = "";
    private MainActivity mainActivity;
    private int mId;
    private boolean previewrunning = true;
    /**
     * 图像识别方式 1:708 2：百度 3：AiIce
     */
    public static int DefaltImageShiBieType = 1;
    public static final int ImageShiBie708 = 1;
    public static final int ImageShiBieBaiDu = 2;
    public static final int ImageShiBieAiIce = 3;
    // 通道号
    private byte channal;
    // 预置值
    private byte yuzhi;
    // 开启方式 int类型：1：前端，2：定时，3：巡检 4.巡航
    public int opentType = 1;
    /**
     * Of these open types, only TimingTakePhotoMode is tested in this class: it turns on the
     * time-table saving and mirror-heating checks in the JPEG callback.
     */
    public static final int HandTakePhotoMode = 1;
    public static final int TimingTakePhotoMode = 2;
    public static final int XunJianMode = 3;
    public static final int XunHangMode = 4;
    /**
     * Possible values of the static mode field; this class only stores, reloads and logs mode and
     * never branches on it.
     */
    public static final int PREVIEW_MODE = 1;
    public static final int PHOTO_MODE = 2;
    /**
     * 当前模式
     */
    public static int mode = -1;

    /**
     * Refilled by parameters() from the camera's supported sizes; the width arrays are the
     * candidates passed to Arith.getApproximate in setCameraParameter.
     */
    private int[] previewWidth;
    private int[] previewHigh;
    private int[] pictureWidth;
    private int[] pictureHigh;
    private int realPictureWidth;
    /**
     * Maps a supported width to its height. A width listed twice keeps the height of its last
     * entry, because put overwrites. setCameraParameter unboxes the lookup result, so the width it
     * chooses must be a key here.
     */
    private Map<Integer, Integer> previewMap = new HashMap<>();
    private Map<Integer, Integer> pictureViewMap = new HashMap<>();
    //关掉手机后的识别模式
    public static final int OFFLINE_AI_IMAGE = 0;
    //打开手机后的识别模式
    public static final int ONLINE_AI_IMAGE = 1;
    //无识别加密狗检测
    public static final int NO_AI_IMAGE = 2;
    //当前的识别模式：0：断网识别；1.和识别平台进行链接识别；2：没有平台识别
    public static int CURRENT_AIIMAGE_MODE;

    /**
     * Loaded in initdata from the shared object stored under the fixed key PCHANNAL_1 for every
     * channel. When it is null, no preview or picture size is set. It is also passed to
     * imageProcessAndSave.
     */
    private PictureTakeParameterSet pictureTakeParameterSet;

    /**
     * Becomes "1", "2" or "3" for channels 1 to 3; any other channel keeps the previous value,
     * which starts as "".
     */
    private String channalKey = "";

    /**
     * Leaves mainActivity and frameLayout null, so only the six-argument constructor prepares an
     * instance for initdata and startTakePicture.
     */
    public CameraView() {
    }

    private FrameLayout frameLayout;
    //IMAGE_PATH_KEY
    public static final String IMAGE_PATH_KEY = "IMAGE_PATH_KEY";
    //CAMERA_MODE_KEY
    public static final String CAMERA_MODE_KEY = "CAMERA_MODE_KEY";
    /**
     * SharedPreferences keys through which initdata passes its values to startTakePicture; values
     * saved earlier can only be found under these exact key strings.
     */
    public static final String cameraViewModeKey = "cameraViewModeKey";
    public static final String cameraViewOpenTypeKey = "cmeraViewOpenTypeKey";
    public static final String cameraViewYuzhiKey = "cameraViewYuzhiKey";
    public static final String cameraViewChanalKey = "cameraViewChanalKey";
    public static final String cameraViewChanalKeyString = "cameraViewChanalKeyString";
    //OPEN_TYPE
    public static final String OPEN_TYPE = "OPEN_TYPE";

    /**
     * mode is static, so constructing any CameraView changes it for every instance.
     */
    public CameraView(MainActivity activity, byte channal, byte yuzhi, int opentType, FrameLayout frameLayout, int mode) {
        this.mainActivity = activity;
        this.channal = channal;
        this.yuzhi = yuzhi;
        this.opentType = opentType;
        CameraView.mode = mode;
        this.frameLayout = frameLayout;
        yyyyMMDDHHmmss = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
    }

    /**
     * 释放摄像头资源
     */
    public void releaseCamera() {
        // The preview callback is cleared before stopPreview so that no frame arrives during
        // teardown. The field is set to null so that a second call does nothing. The watchdog
        // thread and the error callback both call this.
        if (camera != null) {
            LogUtils.e("释放摄像头资源");
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.lock();// you'll need to get it back when you need it again,
            camera.release();// and release it when you're done.
            camera = null;
        }
    }

    /**
     * 本地相机
     */
    private Camera camera;
    public CameraPreview cameraPreview = null;

    //图片拍摄已结束
    private boolean IsthePhotoTakenSuccessful = true;

    /**
     * 初始化
     */
    public void initdata() {
        LogUtils.e("初始化：通道号" + channal);
        pictureTakeParameterSet = (PictureTakeParameterSet) SharePressSaveObject.
                getObjectFromShare(mainActivity, "PCHANNAL_1");
        // The channel and preset bytes are stored as ints; because every instance uses the same
        // keys, the latest initdata call decides what startTakePicture reads back.
        int cameraViewChanalKeyValue = DataCategoryTransformUtils.byteToInt(channal);
        SPUtils.put(mainActivity, cameraViewChanalKey, cameraViewChanalKeyValue);
        int cameraViewYuzhiKeyValue = DataCategoryTransformUtils.byteToInt(yuzhi);
        SPUtils.put(mainActivity, cameraViewYuzhiKey, cameraViewYuzhiKeyValue);
        //开启类型
        SPUtils.put(mainActivity, cameraViewOpenTypeKey, opentType);
        //拍照额模式
        SPUtils.put(mainActivity, cameraViewModeKey, mode);

        // Example: channel 2 stores "2" under cameraViewChanalKeyString; channel 5 leaves
        // channalKey unchanged.
        byte tempChanal = channal;
        if (tempChanal == 1) {
            channalKey = "1";
        } else if (tempChanal == 2) {
            channalKey = "2";
        } else if (tempChanal == 3) {
            channalKey = "3";
        }
        SPUtils.put(mainActivity, cameraViewChanalKeyString, channalKey);
        // Unlike the camera-count branches below, this early return does not call
        // stopCameraTakephoto.
        if (!checkCameraHardware(mainActivity)) {
            return;
        }
        try {
            LogUtils.e("可用摄像头的数量：" + Camera.getNumberOfCameras());
            int cameraCount = Camera.getNumberOfCameras();
            int backId = CameraUtil.findBackCamera();
            LogUtils.e("后置摄像头ID：" + backId);
            int preId = CameraUtil.findFrontCamera();
            LogUtils.e("前置摄像头ID：" + preId);
            //判断有多少个摄像头，如果=1直接打开，如果=2,检测前置和后置，如果=3,并且通道号为1，默认为第一个开摄像头，通道号为2，默认为第二个开摄像头，通道号为3，默认为第三个开摄像头
            if (cameraCount == 0) {
                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("没有可用摄像头");
                mainActivity.stopCameraTakephoto(true);
                return;
            } else if (cameraCount == 1) {
                // 1路摄像头,默认都是第一个相机
                if (backId > -1) {
                    mId = backId;
                } else {
                    mId = preId;
                }
                camera = Camera.open(mId);
            } else if (cameraCount == 2) {
                String cameraType = AgreementInfoVerifyUtil.getInfoVerifyUtil().getCameraTypeByChanal(channal);
                LogUtils.e("cameraTypeByChanal:" + cameraType);
                if (cameraType.equals(CameraType.MIPI1.getType())) {
                    // 说明是前置摄像头
                    LogUtils.e("前置摄像头拍照");
                    mId = 1;
                    camera = Camera.open(mId);
                } else if (cameraType.equals(CameraType.MIPI2.getType())) {
                    // 说明是后置摄像头
                    LogUtils.e("后置摄像头拍照");
                    mId = 0;
                    camera = Camera.open(mId);
                } else {
                    // 类型不明 拍后置相机
                    mId = 0;
                    camera = Camera.open(mId);
                }
            } else if (cameraCount == 3) {
                // 3路摄像头
                if (channal == 1) {
                    mId = 0;
                    camera = Camera.open(mId);
                } else if (channal == 2) {
                    mId = 1;
                    camera = Camera.open(mId);
                } else if (channal == 3) {
                    mId = 2;
                    camera = Camera.open(mId);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("打开相机异常数据 = " + e.getMessage());
            mainActivity.stopCameraTakephoto(true);
            PhoneUtil.restartApp(mainActivity);
            return;
        }
        // Reached when three cameras exist but the channel is outside 1 to 3, or when there are
        // more than three cameras.
        if (camera == null) {
            AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("没有可用摄像头");
            mainActivity.stopCameraTakephoto(true);
            return;
        }
        //指定出现画面角度
        camera.setDisplayOrientation(90);
        // Parameters are applied before the preview surface exists, so the surface callbacks start
        // the preview with the sizes already set.
        setCameraParameter();
        cameraPreview = new CameraPreview(mainActivity, camera, mId);
        frameLayout.addView(cameraPreview);
        //每次拍照成功设置为true，失败设置为false失败一定次数，设置拍照失败
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("mode:" + mode);
                LogUtils.e("开始获取图片");
                startTakePicture();
                // If startTakePicture fails or the camera is null, no JPEG callback ever sets the
                // flag, so the watchdog keeps counting.
                IsthePhotoTakenSuccessful = false;
                ThreadManager.getThreadPool().execute(new Runnable() {
                    // Each loop sleeps 2 s, so the check takePhotoTime > 30 first holds on the
                    // 31st pass, about 62 s after this point, when the camera is released and
                    // restartApp is called.
                    int takePhotoTime = 0;

                    @Override
                    public void run() {
                        try {
                            while (!IsthePhotoTakenSuccessful) {
                                Thread.sleep(2000);
                                takePhotoTime++;
                                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("拍照失败次数：" + takePhotoTime);
                                if (takePhotoTime > 30) {
                                    LogUtils.e("拍照失败重启app");
                                    releaseCamera();
                                    PhoneUtil.restartApp(mainActivity);
                                }
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }, 5000);
    }

    /**
     * Calls parameters(camera) first so that the size arrays and maps describe this camera. With a
     * stored set, the preview width is whatever Arith.getApproximate returns for the requested
     * width from previewWidth, and its height comes from previewMap; the picture size is found the
     * same way from pictureWidth and pictureViewMap.
     */
    private void setCameraParameter() {
        parameters(camera);
        WindowManager wm = (WindowManager) mainActivity.getSystemService(Context.WINDOW_SERVICE);
        Camera.Parameters parameters = camera.getParameters();
        if (pictureTakeParameterSet != null) {
            int width = pictureTakeParameterSet.getPictureWidth();
            int high = pictureTakeParameterSet.getPictureHigh();
            //设定图像尺寸
            int approximate = Arith.getApproximate(width, previewWidth);
            //等比例设置预览尺寸
            parameters.setPreviewSize(approximate, previewMap.get(approximate));
            realPictureWidth = Arith.getApproximate(width, pictureWidth);//set the picture size. The bigger the picture ,the better the picture and the bigger the size
            int pitureHigh = pictureViewMap.get(realPictureWidth);
            LogUtils.e("图片尺寸：宽" + realPictureWidth + ",高：" + pitureHigh);
            //设定图像尺寸
            parameters.setPictureSize(realPictureWidth, pitureHigh);
        }
        parameters.setPictureFormat(ImageFormat.JPEG);// Image Format// 设置图片格式
        // Sets the JPEG quality to 80 on the 1 to 100 scale through the raw "jpeg-quality" key.
        parameters.set("jpeg-quality", 80);
        // Auto focus mode is what the autoFocus callback chain in startTakePicture relies on.
        // setParameters throws a RuntimeException if the device rejects a value, and this method
        // is called outside initdata's try block.
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        camera.setParameters(parameters);
    }

    /**
     * Returns true when the device reports either a back or a front camera feature.
     */
    private boolean checkCameraHardware(Context context) {
        // FEATURE_CAMERA refers to a back-facing camera, so a front camera is checked as well.
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)
                || context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            // this device has a camera
            return true;
        } else {
            // no mCamera on this device
            return false;
        }
    }

    /**
     * SurfaceView that shows the preview of the Camera it is given, which is the same object as
     * the outer camera field; its callbacks set the display and start the preview.
     */
    public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
        private SurfaceHolder mHolder;
        private Camera mCamera;
        private int mId;

        public CameraPreview(Context context, Camera camera, int id) {
            super(context);
            mCamera = camera;
            mId = id;

            // Install a SurfaceHolder.Callback so we get notified when the
            // underlying surface is created and destroyed.
            mHolder = getHolder();
            mHolder.addCallback(this);
            // SURFACE_TYPE_PUSH_BUFFERS was required for camera preview surfaces before Android
            // 3.0; newer versions set it automatically.
            mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            try {
                mCamera.setPreviewDisplay(holder);
                // 开始预览
                mCamera.startPreview();
                previewrunning = true;
                LogUtils.e("surfaceCreated");
            } catch (IOException e) {
                LogUtils.e("Error setting mCamera preview: " + e.getMessage());
            }

        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
            LogUtils.e("surfacechanged执行");
            parameters(mCamera);
            try {
                mCamera.setPreviewDisplay(mHolder);
                mCamera.startPreview();
                previewrunning = true;
            } catch (Exception e) {
                LogUtils.e("Error starting mCamera preview: " + e.getMessage());
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }
    }

    /**
     * Only reads the supported sizes and fills the arrays and maps; it never changes the camera's
     * parameters.
     */
    public void parameters(Camera camera) {
        // 得到摄像头的参数
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes(); // 获取所有支持的图片尺寸。这个其实就是生成的照片的大小。
        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes(); // 和生成的预览图大小。

        previewWidth = new int[previewSizes.size()];
        previewHigh = new int[previewSizes.size()];
        pictureWidth = new int[pictureSizes.size()];
        pictureHigh = new int[pictureSizes.size()];
        for (int i = 0; i < pictureSizes.size(); i++) {
            Camera.Size size = pictureSizes.get(i);
            pictureWidth[i] = size.width;
            pictureHigh[i] = size.height;
            pictureViewMap.put(size.width, size.height);
        }
        for (int i = 0; i < previewSizes.size(); i++) {
            Camera.Size size = previewSizes.get(i);
            previewWidth[i] = size.width;
            previewHigh[i] = size.height;
            previewMap.put(size.width, size.height);
        }
    }

    /**
     * Kept in a field so that a failed focus can retry with the same callback and the 20-second
     * fallback can call it directly.
     */
    private Camera.AutoFocusCallback autoFocusCallback = null;
    /**
     * Ensures takePicture runs at most once per startTakePicture: reset to false there, set true
     * just before takePicture, and any later onAutoFocus then returns at once.
     */
    private boolean isAutofocusSuccess = false;

    /**
     * 开始拍照
     */
    public void startTakePicture() {
        try {
            // Reads back what initdata stored; a missing key gives -1. For example, a stored
            // channel 3 becomes channal (byte) 3, and a missing one becomes (byte) -1.
            int cameraViewChanalKeyValue = (int) SPUtils.get(mainActivity, cameraViewChanalKey, -1);
            int tempChanal = cameraViewChanalKeyValue;
            int cameraViewYuzhiKeyValue = (int) SPUtils.get(mainActivity, cameraViewYuzhiKey, -1);
            int cameraViewOpenTypeKeyValue = (int) SPUtils.get(mainActivity, cameraViewOpenTypeKey, -1);
            int cameraViewModeKeyValue = (int) SPUtils.get(mainActivity, cameraViewModeKey, -1);
            channal = (byte) tempChanal;
            yuzhi = (byte) cameraViewYuzhiKeyValue;
            opentType = cameraViewOpenTypeKeyValue;
            mode = cameraViewModeKeyValue;
            if (camera != null) {
                isAutofocusSuccess = false;
                Camera.ErrorCallback errorCallback = null;
                autoFocusCallback = new Camera.AutoFocusCallback() {

                    Camera.PictureCallback jpeg = new Camera.PictureCallback() {
                        Bitmap bmp = null;

                        @Override
                        public void onPictureTaken(byte[] data, Camera camera) {
                            LogUtils.e("获取图片了");
                            AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("MIPI摄像头拍照成功");
                            // decodeByteArray returns null for bytes it cannot decode; that case
                            // goes to the else branch, which only logs, so the watchdog keeps
                            // counting.
                            bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
                            if (bmp != null && BitmapUtil.getBitmapSize(bmp) > 0) {
                                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("mipi拍照完成图片大小 " + BitmapUtil.getBitmapSize(bmp));
                                IsthePhotoTakenSuccessful = true;
                                // Clears the two values stored under these keys, an empty string
                                // and 0, each time a photo decodes.
                                SPUtils.put(UdpApplication.getContext(), "SaveShotTimeForMiPiCamera", "");
                                SPUtils.put(UdpApplication.getContext(), "MipiCameraRemakeNumber", 0);
                                //保存拍照的时间到一个表里
                                if (opentType == TimingTakePhotoMode) {
                                    //单个拍照时间保存
                                    SaveTimetable saveTimetable = (SaveTimetable) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "CurrentPhotoTimeTable");
                                    // Appends the entry from CurrentPhotoTimeTable to the saved
                                    // list, starting a new list if none exists. The list is
                                    // written only when that entry exists, and an entry already in
                                    // the list is added again.
                                    List<SaveTimetable> savePhotoTimeTableList = SharePressSaveObject.getSaveTimetableDataList(UdpApplication.getContext(), "SavePhotoTimeTable");
                                    if (savePhotoTimeTableList == null) {
                                        savePhotoTimeTableList = new ArrayList<>();
                                    }
                                    if (saveTimetable != null) {
                                        savePhotoTimeTableList.add(saveTimetable);
                                        AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("mipi拍照成功 保存成功拍照时间表：" + saveTimetable.getHour() + ":" + saveTimetable.getMinute());
                                        //保持成功的拍照时间
                                        SharePressSaveObject.setSaveTimetableDataList(UdpApplication.getContext(),
                                                "SavePhotoTimeTable", savePhotoTimeTableList);
                                    }
                                    /**
                                     * 只获取Mipi1的图像灰度值（因为镜面加热需要灰度值）
                                     */
                                    String tempOpenHearteGlass = (String) SPUtils.get(UdpApplication.getContext(), AllType.OpenHeartedGlass.getType(), "false");
                                    // The heating check runs only for timed captures when the
                                    // stored OpenHeartedGlass value is the string "true" and the
                                    // channel byte is 4.
                                    if ("true".equals(tempOpenHearteGlass)) {
                                        LogUtils.e("含有加热");
                                        String cameraTypeByChanal = AgreementInfoVerifyUtil.getInfoVerifyUtil().getCameraTypeByChanal(channal);
                                        if (channal == 4) {
                                            // 进行灰度值判断
                                            Bitmap grayBitmap = bmp;
                                            int pixelPercentage = BitmapUtil.getImageRgbRate(grayBitmap);
                                            AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("Mipi1照片的黑色比率为：" + pixelPercentage);
                                            // Stored defaults: temperature 25, blur limit 300,
                                            // temperature limit 2 (read as an int), voltage 13.0
                                            // and voltage threshold 12.7.
                                            float temperatureF = (float) SPUtils.get(UdpApplication.getContext(), "temperatureF", 25f);
                                            LogUtils.e("当前气温：" + temperatureF);

                                            // Blur is measured on a 320x240 shrunk copy of the
                                            // photo rather than the full image.
                                            double pictureAmbiguity = BitmapUtil.judgePictureAmbiguityToDouble(FileUtils2.shrinkBitmap2(grayBitmap, 320, 240));
                                            LogUtils.e("镜面模糊度:" + pictureAmbiguity);

                                            String isStartHearted = (String) SPUtils.get(UdpApplication.getContext(), AllType.OpenHeartedGlass.getType(), "false");
                                            float MirrorBlur = (float) SPUtils.get(UdpApplication.getContext(), "MirrorBlur", 300f);
                                            LogUtils.e("镜面模糊度阈值：" + MirrorBlur);
                                            int MirrorTemperature = (int) SPUtils.get(UdpApplication.getContext(), "MirrorTemperature", 2);
                                            LogUtils.e("环境温度阈值：" + MirrorTemperature);

                                            float equimentVoltage = (float) SPUtils.get(UdpApplication.getContext(), "EquipmentVoltage", 13.0f);
                                            float voltageThreshold = (float) SPUtils.get(UdpApplication.getContext(), "VoltageThreshold", 12.7f);
                                            LogUtils.e("当前的电压值：" + equimentVoltage + ",加热电压阈值：" + voltageThreshold);

                                            // Heating needs all of these: a dark-pixel rate in [0,
                                            // 90), blur under MirrorBlur, a temperature above -70 and at
                                            // most MirrorTemperature, and a voltage at or above
                                            // the threshold. With the defaults (temperature 25,
                                            // threshold 2) nothing is flagged. With rate 40, blur
                                            // 250, temperature 1.5, 13.0 V and a 12.7 V threshold,
                                            // the flag is set.
                                            if (pixelPercentage < 90 && pixelPercentage >= 0 && pictureAmbiguity < MirrorBlur
                                                    && temperatureF > -70 && temperatureF <= MirrorTemperature && equimentVoltage >= voltageThreshold) {
                                                //镜面加热
                                                if (channal == 4) {
                                                    AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("通道3将在下次定时抓拍开启加热");
                                                    // Only sets IsStartHearted to true; nothing in this
                                                    // class sets it back to false.
                                                    SPUtils.put(UdpApplication.getContext(), "IsStartHearted", true);
                                                }
                                            }
                                            //黑夜
                                            else if (pixelPercentage >= 90) {
                                                LogUtils.e("当前是黑夜");
                                                if (temperatureF > -70 && temperatureF <= MirrorTemperature && equimentVoltage >= voltageThreshold) {
                                                    if (channal == 4) {
                                                        AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("通道3将在下次定时抓拍开启加热");
                                                        SPUtils.put(UdpApplication.getContext(), "IsStartHearted", true);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // Runs for every decodable photo whatever the open type, after all
                                // the bookkeeping above.
                                mainActivity.stopCameraTakephoto(false);
                                mainActivity.imageProcessAndSave(bmp, pictureTakeParameterSet, channal, yuzhi, opentType, yyyyMMDDHHmmss);
                            } else {
                                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("mipi 拍照bmp为空");
                            }

                        }
                    };
                    // The shutter callback is empty and the raw callback only logs; only the jpeg
                    // callback uses the image.
                    Camera.ShutterCallback shutter = new Camera.ShutterCallback() {

                        @Override
                        public void onShutter() {

                        }
                    };
                    private Camera.PictureCallback raw = new Camera.PictureCallback() {

                        @Override
                        public void onPictureTaken(byte[] data, Camera camera) {
                            LogUtils.e("onPictureTaken");

                        }
                    };

                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        if (isAutofocusSuccess) {
                            return;
                        }
                        // A failed focus calls autoFocus again straight away, so retries repeat
                        // until focus succeeds or the 20-second fallback fires.
                        if (success) {
                            LogUtils.e("onAutoFocus:" + "success");
                            isAutofocusSuccess = true;
                            // takePicture goes through the outer camera field rather than the
                            // camera parameter; both refer to the same object when the fallback
                            // passes the field.
                            CameraView.this.camera.takePicture(shutter, raw, jpeg);
                        } else {
                            camera.autoFocus(autoFocusCallback);
                        }
                    }

                };
                camera.autoFocus(autoFocusCallback);
                errorCallback = new Camera.ErrorCallback() {

                    @Override
                    public void onError(int error, Camera errorCamera) {
                        if (error == 100) {
                            // MediaServer died;
                            AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("errocallback:" + error);
                            releaseCamera();
                            PhoneUtil.restartApp(mainActivity);
                        }
                    }
                };
                // The error callback is registered after autofocus has started; only error 100
                // leads to release and restart.
                camera.setErrorCallback(errorCallback);
                // 20秒内未对焦成功则强制拍照
                UdpApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isAutofocusSuccess == false) {
                            LogUtils.e("Handler()onAutoFocus");
                            if (autoFocusCallback != null) {
                                autoFocusCallback.onAutoFocus(true, camera);
                            }
                        }
                    }
                }, 20000);
            }
        } catch (Exception e) {
            // Any exception during setup ends the capture with stopCameraTakephoto(true);
            // IsthePhotoTakenSuccessful stays false, so the watchdog started in initdata keeps
            // counting.
            mainActivity.stopCameraTakephoto(true);
            LogUtils.e(LogInfoString.getPictureErro);
            e.printStackTrace();
        }
    }

}
