/*
 * Records a clip from a USB (UVC) camera and reports the result, and also offers two static YUV
 * byte-shuffling helpers. initeData must run first: it loads per-channel settings, adds a texture
 * view to the given FrameLayout, sets up the shared UVCCameraHelper and registers USB. If a camera
 * is present it starts pushing to a timestamped path after 5 s and stops after
 * videoTimeMillisecond, releasing the helper. The device listener requests permission and tracks
 * preview state, and the surface callbacks start or stop preview. The encode listener writes
 * encoded data of media type 1 through FileUtils and, once per instance, posts a NotCompleteVideo
 * with what=5 to the handler passed to the constructor.
 */
package com.syraria.myview;

import VideoHandle.EpVideo;

import android.hardware.Camera;
import android.hardware.usb.UsbDevice;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.jiangdg.usbcamera.UVCCameraHelper;
import com.jiangdg.usbcamera.utils.FileUtils;
import com.syraria.MainActivity;
import com.syraria.global.FileSavePathUitl;
import com.syraria.global.UdpApplication;
import com.syraria.manager.ThreadManager;
import com.syraria.model.NotCompleteVideo;
import com.syraria.model.VideoTakeParameterSet;
import com.syraria.util.Arith;
import com.syraria.util.LogUtils;
import com.syraria.util.SharePressSaveObject;
import com.syraria.util.TimeUtils;
import com.syraria.util.UIUtils;
import com.serenegiant.usb.CameraDialog;
import com.serenegiant.usb.Size;
import com.serenegiant.usb.USBMonitor;
import com.serenegiant.usb.common.AbstractUVCCameraHandler;
import com.serenegiant.usb.encoder.RecordParams;
import com.serenegiant.usb.widget.CameraViewInterface;
import com.serenegiant.usb.widget.UVCCameraTextureView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UsbCameraVideoView  implements CameraViewInterface.Callback,CameraDialog.CameraDialogParent {

    public CameraViewInterface mUVCCameraView;
    public UVCCameraHelper mCameraHelper;
    /**
     * Set by the surface callbacks and by onConnectDev; it keeps startPreview and stopPreview from
     * running twice in a row.
     */
    private boolean isPreview;
    /**
     * Set on attach and cleared on detach, so permission is requested once per plug-in.
     */
    private boolean isRequest;

    /**
     * True only between a successful startPusher and the timed stop; the stop runnable does
     * nothing while it is false.
     */
    private boolean isRecording = false;
    private UdpApplication udpApplication = null;
    private EpVideo epVideo = null;
    private boolean surIsCreate = false;
    private String channalKey = "";
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    private Handler videohandler;
    private  int videoTime;
    /**
     * One second longer than videoTime; for example, videoTime 10 gives 11000 ms.
     */
    private int videoTimeMillisecond;
    private byte videoChanal;
    private byte yuZhiCode;
    private int openType;
    private FrameLayout preview;
    private VideoTakeParameterSet videoTakeParameterSet;
    private long videoStartTime;//拍摄视频开始时间
    private int rtmpWidth = 480;
    private int rtmpHigh = 1080;
    private int[] previewWidth;
    private int[] previewHigh;
    private int[] pictureWidth;
    private int[] pictureHigh;
    /**
     * Width-to-height maps filled by parameters(); a repeated width keeps only the height seen
     * last.
     */
    private Map<Integer, Integer> previewMap = new HashMap<>();
    private Map<Integer, Integer> pictureViewMap = new HashMap<>();
    private String videoName;
    /**
     * Base path without extension; getOutputMediaPath overwrites it each time it runs, and
     * onRecordResult appends ".mp4".
     */
    private String mPath;
    private MainActivity mainActivity;
    public static String OPEN_TYPE = "OPEN_TYPE";
    public static String VIDEO_TIME = "videoTime";
    public static String VIDEO_CHANAL = "videoChanal";
    public static String VIDEO_YUZHICODE = "VIDEO_YUZHICODE";
    public static final int Timing_Video = 2;
    public static final int Hand_Video = 1;
    public static String VIDEO_PATH_INTENT_KEY = "VIDEO_PATH_INTENT_KEY";

    private int realPictureWidth = 1280;
    private int realPictureHigh = 720;
    private static final String TAG = "tag";
    private Camera mCamera;
    private MediaRecorder mMediaRecorder;
    private int mId;

    public UsbCameraVideoView(MainActivity mainActivity, int videoTime, byte videoChanal, byte yuZhiCode, int openType, FrameLayout preview, Handler videohandler) {
        this.mainActivity = mainActivity;
        this.videoTime = videoTime;
        LogUtils.e("test", "执行视频时长:" + videoTime);
        // The extra second lengthens the recording window; videoTime 30 becomes 31000 ms.
        this.videoTimeMillisecond = (videoTime + 1) * 1000;
        this.videoChanal = videoChanal;
        this.yuZhiCode = yuZhiCode;
        this.openType = openType;
        this.preview = preview;
        this.videohandler = videohandler;
    }
    /**
     * initeData, the listeners and onRecordResult use mainActivity, preview and videohandler,
     * which only the other constructor sets.
     */
    public UsbCameraVideoView() {
    }

    //    倒序复制 Y 平面，并按行、按列倒序读取 U、V 数据
    public static byte[] rotate180(byte[] input, int w, int h) {
        // The output is as long as the input; for even w and h it fills w*h*3/2 bytes: Y, then a
        // plane from the odd chroma bytes, then one from the even bytes.
        byte[] output = new byte[input.length];
        int crosswise_length;
        int lengthwise_length;
        int hope;
        int hope_num;
        int num = 0;
        LogUtils.e("Y");
        // The first w*h bytes are copied in reverse order, which turns the Y plane by 180 degrees.
        // For example, w=4 and h=2 copies 8 bytes.
        for (int j = w * h - 1; j >= 0; j--) {
            output[num] = input[j];
            num++;
        }
        // Chroma has h/2 rows of w bytes each, with its two components interleaved; odd sizes are
        // truncated by the integer division.
        lengthwise_length = h / 2;
        crosswise_length = w / 2;
        LogUtils.e("U");
        hope_num = 0;
        // Chroma rows are read from the last one up, and columns from right to left, so the planes
        // are turned by 180 degrees. With w=4 and h=2, output 8 and 9 take input 11 and 9.
        hope = lengthwise_length - 1;
        for (int i = 0; i < lengthwise_length; i++) {
            for (int j = crosswise_length - 1; j >= 0; j--) {
                output[num] = input[w * h + hope * w + j * 2 + 1];
                hope_num++;
                num++;
            }
            hope--;
        }
        LogUtils.e("V");
        hope_num = 0;
        hope = lengthwise_length - 1;
        for (int i = 0; i < lengthwise_length; i++) {
            for (int j = crosswise_length - 1; j >= 0; j--) {
                // Same walk as above on the even bytes; with w=4 and h=2, output 10 and 11 take
                // input 10 and 8.
                output[num] = input[w * h + hope * w + j * 2];
                hope_num++;
                num++;
            }
            hope--;
        }
        return output;
    }

    public  void initeData(){
        // Only channels 1 to 4 load saved settings; any other value leaves videoTakeParameterSet
        // unassigned.
        switch (videoChanal) {
            case 1:
                videoTakeParameterSet = (VideoTakeParameterSet) SharePressSaveObject.getObjectFromShare(mainActivity, "VCHANNAL_1");
                break;
            case 2:
                videoTakeParameterSet = (VideoTakeParameterSet) SharePressSaveObject.getObjectFromShare(mainActivity, "VCHANNAL_2");
                break;
            case 3:
                videoTakeParameterSet = (VideoTakeParameterSet) SharePressSaveObject.getObjectFromShare(mainActivity, "VCHANNAL_3");
                break;
            case 4:
                videoTakeParameterSet = (VideoTakeParameterSet) SharePressSaveObject.getObjectFromShare(mainActivity, "VCHANNAL_4");
                break;
        }
        // Channels 5, 7 and 3 map to "1", "2" and "3"; every other channel keeps the empty string.
        if (videoChanal == 5) {
            channalKey = "1";
        } else if (videoChanal == 7) {
            channalKey = "2";
        } else if (videoChanal == 3) {
            channalKey = "3";
        }

        // The view is attached to the layout and given this as callback before initUSBMonitor
        // receives it, so the surface callbacks below reach this object.
        mUVCCameraView = new UVCCameraTextureView(mainActivity);
        preview.addView((View) mUVCCameraView);
        mUVCCameraView.setCallback(this);
        mCameraHelper = UVCCameraHelper.getInstance();
        mCameraHelper.setDefaultFrameFormat(1);
        mCameraHelper.initUSBMonitor(mainActivity, mUVCCameraView, listener);
        // Preview frames handed to this listener are dropped.
        mCameraHelper.setOnPreviewFrameListener(new AbstractUVCCameraHandler.OnPreViewResultListener() {
            @Override
            public void onPreviewResult(byte[] nv21Yuv) {
            }
        });
        /**
         * 录像操作放在USB启动之后
         */
        if (mCameraHelper != null) {
            // Registration comes before the device count, which decides whether recording is
            // scheduled at all.
            mCameraHelper.registerUSB();
            if (mCameraHelper.getUsbDeviceCount() == 0) {
                LogUtils.e("test", "no usb camera");
                // With no device, the activity is told to close and no timers are posted.
                mainActivity.closeUsbCameraVideo(true);
            } else {
                // The 5000 ms delay gives the attach, permission and connect callbacks that long
                // to open the camera. If it is still closed, initRecord returns null and the
                // helper is released instead.
                UdpApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RecordParams params = initRecord();
                        if (params != null) {
                            isRecording = true;
                            mCameraHelper.startPusher(params, encodeResultListener);
                        } else {
                            // The stop timer below is still posted but finds isRecording false and
                            // does nothing.
                            releaseMediaRecorder();
                        }
//                        录像的持续时间
                        UdpApplication.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.e("停止拍照");
                                if (isRecording) {
                                    // Pushing stops before the helper is released, and the flag is
                                    // cleared so a second stop is skipped.
                                    mCameraHelper.stopPusher();
                                    releaseMediaRecorder();
                                    isRecording = false;
                                }
                            }
                        }, videoTimeMillisecond);
                    }
                }, 5 * 1000);
            }
        } else {
            LogUtils.e("test", "usbcameraHelper initialization failed");
            mainActivity.closeUsbCameraVideo(true);
        }
    }
    //  从 YUV420SP 数据中拆分出 Y、U、V 三个平面
    public static void YUV420SPExtractAndRotate180(byte[] yuv, byte[] outy, byte[] outu, byte[] outv, int w, int h) {
        byte tempy = 0;
        byte tempu = 0;
        byte tempv = 0;
        int len = w * h;
        int quarter = len / 4;
//        每个u值在U上所存位置
        int k = 0;
//        每个v值在V上所存位置
        int l = 0;
        // Rows 0 to h-1 are copied, so outy must hold at least w*h bytes.
        for (int i = 0; i < h; i++) {
            for (int j = 0; j <= w - 1; j++) {
                // Copies Y row by row in its original order; despite the method name, rows and
                // columns keep their order.
                tempy = yuv[w * i + j];
                outy[k] = tempy;
                k++;
            }
        }
        // k is reused as the write index for outu, while l tracks outv separately.
        k = 0;
        for (int i = 0; i < h / 2; i++) {
            for (int j = 0; j <= w / 2 - 1; j++) {
                // outu takes the odd bytes after the Y plane; with w=4 and h=2, len=8 and it reads
                // 9 and 11, (w/2)*(h/2) bytes in all.
                tempu = yuv[len + 1 + w * i + (j * 2)];
                outu[k] = tempu;
                k++;
            }
        }
        for (int i = 0; i < h / 2; i++) {
            for (int j = 0; j <= w / 2 - 1; j++) {
                // outv takes the even bytes of the same rows (len, len+2, ...) and needs the same
                // size as outu.
                tempv = yuv[w * i + len + (j * 2)];
                outv[l] = tempv;
                l++;
            }
        }
    }

    /**
     * Releases the shared camera helper; the mMediaRecorder field is not used here.
     */
    public void releaseMediaRecorder() {
        if (mCameraHelper != null) {
            mCameraHelper.release();
        }
    }

    private RecordParams initRecord() {
        // Returns null when the helper is missing or the camera is closed, and also when it is
        // already pushing, since param then stays null.
        if (mCameraHelper == null || !mCameraHelper.isCameraOpened()) {
            LogUtils.LogToastErroInfo("sorry,camera open failed", mainActivity, false, true);
            return null;
        }
        RecordParams param = null;
        if (!mCameraHelper.isPushing()) {
            param = new RecordParams();
            //设置录像保存地址
            mPath = getOutputMediaPath(MEDIA_TYPE_VIDEO);
            // Taken right after the path is built; onRecordResult sends it unchanged because
            // getOutputMediaPath does not reset it.
            videoStartTime = System.currentTimeMillis();
            param.setRecordPath(mPath);
            //持续录制时间
            param.setRecordDuration(0);
            // 视频是否带有声音
            param.setVoiceClose(true);
        }
        return param;
    }

    /**
     * Surface创建完成后开启预览
     */
    @Override
    public void onSurfaceCreated(CameraViewInterface view, Surface surface) {
        // onConnectDev also sets isPreview true without starting preview; in that case this
        // callback skips startPreview.
        if (!isPreview && mCameraHelper.isCameraOpened()) {
            mCameraHelper.startPreview(mUVCCameraView);
            isPreview = true;
        }
    }

    /**
     * Surface销毁时停止预览
     */
    @Override
    public void onSurfaceDestroy(CameraViewInterface view, Surface surface) {
        // Mirrors onSurfaceCreated: stops only a preview that is marked running while the camera
        // is open.
        if (isPreview && mCameraHelper.isCameraOpened()) {
            mCameraHelper.stopPreview();
            isPreview = false;
        }

    }

    @Override
    public void onSurfaceChanged(CameraViewInterface view, Surface surface, int width, int height) {

    }

    /**
     * Drives the camera lifecycle from USB events: attach leads to a permission request, detach
     * closes the camera, and connect updates isPreview.
     */
    private UVCCameraHelper.OnMyDevConnectListener listener = new UVCCameraHelper.OnMyDevConnectListener() {

        /**
         *   连接 USB 设备时响应
         *
         * @param device 连接的USB设备
         *
        * */
        @Override
        public void onAttachDev(UsbDevice device) {
            // 请求打开摄像头
            if (!isRequest) {
                isRequest = true;
                if (mCameraHelper != null) {
                    mCameraHelper.requestPermission(0);
                }
            }
        }

        /**
         *   拔掉 USB 设备时响应
         *
         * @param device 拔掉的USB设备
         *
         * */
        @Override
        public void onDettachDev(UsbDevice device) {
            // 关闭摄像头
            if (isRequest) {
                isRequest = false;
                // Closing here and clearing isRequest lets a later attach request permission
                // again.
                mCameraHelper.closeCamera();
                Toast.makeText(mainActivity, device.getDeviceName() + " is out", Toast.LENGTH_SHORT).show();
                LogUtils.e(device.getDeviceName() + " is out");
            }
        }

        /**
         *  每次和设备连接都会响应
         *
         * @param device 连接的USB设备
         * @param isConnected 是否连接成功
         */
        @Override
        public void onConnectDev(UsbDevice device, boolean isConnected) {
            if (!isConnected) {
                // A failed connection clears isPreview, so the next surface creation may try to
                // start preview.
                LogUtils.LogToastErroInfo("fail to connect,please check resolution params", mainActivity, true, true);
                isPreview = false;
            } else {
                ThreadManager.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Set on a pool thread before the 2000 ms wait, then the camera-open state
                        // is checked once.
                        isPreview = true;
                        LogUtils.LogToastErroInfo("connect", mainActivity, true);
                        try {
                            Thread.sleep(2000);
                            if (mCameraHelper == null || !mCameraHelper.isCameraOpened()) {
                                LogUtils.LogToastErroInfo("sorry,camera open failed", mainActivity, true);
                                return;
                            }
                            UIUtils.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        }

        @Override
        public void onDisConnectDev(UsbDevice device) {
            LogUtils.e("disconnecting");
        }
    };

    /**
     * 设置拍照照片参数
     */
    private void setPhotoCameraParameter() {
        // Fills the size arrays first, because the width lookup below reads pictureWidth and
        // pictureViewMap.
        parameters();
        // Arith.getApproximate picks a width from the supported widths using 800 as its input.
        realPictureWidth = Arith.getApproximate(800, pictureWidth);
        // The chosen width must be a key in pictureViewMap, because the Integer is unboxed
        // straight into int.
        int key = pictureViewMap.get(realPictureWidth);
        mCameraHelper.updateResolution(realPictureWidth, key);

    }

    public void parameters() {
        // Both loops walk the same list, so the preview and picture arrays and maps end up
        // identical.
        List<Size> mSupportedPreviewSizes = mCameraHelper.getSupportedPreviewSizes();
        this.previewWidth = new int[mSupportedPreviewSizes.size()];
        this.previewHigh = new int[mSupportedPreviewSizes.size()];
        this.pictureWidth = new int[mSupportedPreviewSizes.size()];
        this.pictureHigh = new int[mSupportedPreviewSizes.size()];
        for (int i = 0; i < mSupportedPreviewSizes.size(); i++) {
            com.serenegiant.usb.Size previewSize = mSupportedPreviewSizes.get(i);

            pictureWidth[i] = previewSize.width;
            pictureHigh[i] = previewSize.height;
            // For sizes 640x480 then 640x360, the map keeps 640 mapped to 360.
            pictureViewMap.put(previewSize.width, previewSize.height);
            Log.e("pictureSize", previewSize.width + " x " + previewSize.height);

        }
        for (int i = 0; i < mSupportedPreviewSizes.size(); i++) {
            com.serenegiant.usb.Size previewSize = mSupportedPreviewSizes.get(i);

            previewWidth[i] = previewSize.width;
            previewHigh[i] = previewSize.height;
            previewMap.put(previewSize.width, previewSize.height);
            Log.e("previewSize", previewSize.width + " x " + previewSize.height);
        }
    }

    /**
     * 创建资源文件及地址
     *
     * @param type 创建图片、视频文件类型
     */
    private File getOutputMediaFile(int type) {
        // Returns null when the directory can't be created or the type is neither image nor video;
        // new File only builds the path and does not create the file.
        File mediaStorageDir = FileSavePathUitl.getVideoSaveFile();
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }
        String timeStamp = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
        // Unlike getOutputMediaPath, this also resets videoStartTime.
        videoStartTime = System.currentTimeMillis();
        this.videoName = timeStamp;
        File mediaFile;
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(FileSavePathUitl.getVideoSavePath() + timeStamp + ".jpg");
        } else if (type == MEDIA_TYPE_VIDEO) {
            mediaFile = new File(FileSavePathUitl.getVideoSavePath() + timeStamp + ".mp4");
        } else {
            return null;
        }

        return mediaFile;
    }

    /**
     * 创建资源文件地址
     *
     * @param type 创建图片、视频文件类型
     */
    private String getOutputMediaPath(int type) {
        // Same null cases as getOutputMediaFile; video paths get no extension, while image paths
        // get ".jpg".
        File mediaStorageDir = FileSavePathUitl.getVideoSaveFile();
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }
        String timeStamp = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
        this.videoName = timeStamp;
        String mediaFile = null;
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = FileSavePathUitl.getVideoSavePath() + timeStamp + ".jpg";
        } else if (type == MEDIA_TYPE_VIDEO) {
            // A timestamp T gives the save path followed by T; the encoder side and onRecordResult
            // add ".mp4".
            mediaFile = FileSavePathUitl.getVideoSavePath() + timeStamp;
        } else {
            return null;
        }
        // Writing mPath and videoName here is what lets onRecordResult derive a second name just
        // by calling this method.
        mPath = mediaFile;
        LogUtils.e("mPath：" + mPath);
        return mediaFile;
    }

    @Override
    public USBMonitor getUSBMonitor() {
        // Depends on mCameraHelper, so it needs initeData to have run.
        return mCameraHelper.getUSBMonitor();
    }

    @Override
    public void onDialogResult(boolean canceled) {

    }


    AbstractUVCCameraHandler.OnEncodeResultListener encodeResultListener = new AbstractUVCCameraHandler.OnEncodeResultListener() {

        // Lives in a field of this object, so onRecordResult does its work once per
        // UsbCameraVideoView.
        boolean isReceiveEnd = false;

        /**
         * callback of encoding
         * @param data encoded data
         * @param offset
         * @param length
         * @param mediaType 1 时写入文件
         */
        @Override
        public void onEncodeResult(byte[] data, int offset, int length, long timestamp, int mediaType) {
            // Only media type 1 is passed to FileUtils.putFileStream; other encoded data is
            // dropped.
            if (mediaType == 1) {
                FileUtils.putFileStream(data, offset, length);
            }
        }

        /**
         * 接收结束信号
         */
        @Override
        public void onRecordResult(String type) {
            if(!isReceiveEnd) {
                isReceiveEnd = true;
                LogUtils.LogToastErroInfo("onRecordResult", mainActivity, true);
                LogUtils.LogToastErroInfo("allFilePath:" + mPath, mainActivity, true);
                NotCompleteVideo notCompleteVideo = new NotCompleteVideo();
//        修改文件名称
                String oldName = mPath + ".mp4";
                notCompleteVideo.oldPath = oldName;
                LogUtils.e("oldPath:" + oldName);
                // Rebuilds mPath and videoName from the current time. A start at timestamp A and
                // end at B give oldPath ending in A.mp4 and videoPath ending in B.mp4.
                getOutputMediaPath(MEDIA_TYPE_VIDEO);
                String newName = mPath + ".mp4";
                notCompleteVideo.videoPath = newName;
                LogUtils.e("videoPath:" + newName);

                // videoName is the end-time stamp, matching videoPath rather than oldPath.
                notCompleteVideo.videoName = videoName;
                notCompleteVideo.channal = videoChanal;
                notCompleteVideo.savaTime = videoTime;
                notCompleteVideo.yuzhi = yuZhiCode;
                notCompleteVideo.videoStartTime = videoStartTime;
                Message message = new Message();
                // No file is renamed here; both paths go to the handler in a what=5 message.
                message.what = 5;
                message.obj = notCompleteVideo;
                videohandler.sendMessage(message);

            }
        }
    };
}
