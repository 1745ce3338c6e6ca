package com.syraria;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.ai.edge.core.infer.InferManager;
import com.baidu.ai.edge.ui.view.model.DetectResultModel;
import com.syraria.Interface.ResultListener;
import com.syraria.InternalnetworkRealVideo.net.SendDataUtil;
import com.syraria.InternalnetworkRealVideo.video.H264;
import com.syraria.agreementService.AgreementFactory;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.agreementService.ConnectHelper;
import com.syraria.cangzhouI1Agreement.HNTimeQueryAndSet;
import com.syraria.ffmpeg.FFmpegHandler;
import com.syraria.global.AllType;
import com.syraria.global.CameraType;
import com.syraria.global.Constant;
import com.syraria.global.FileSavePathUitl;
import com.syraria.global.UdpApplication;
import com.syraria.global.WebCameraUser;
import com.syraria.httppserver.server.OnServerChangeListener;
import com.syraria.httppserver.server.ServerManager;
import com.syraria.mainactityBranch.FileBranch;
import com.syraria.manager.ThreadManager;
import com.syraria.model.CompanyPlatformSavePictureTime;
import com.syraria.model.ImageRecogDataTrans;
import com.syraria.model.NotCompleteVideo;
import com.syraria.model.PhotographyParameters;
import com.syraria.model.PictureTakeParameterSet;
import com.syraria.model.VideoTakeParameterSet;
import com.syraria.myview.CameraView;
import com.syraria.myview.UsbCameraRealTimeView;
import com.syraria.myview.UsbCameraVideoView;
import com.syraria.myview.UsbCameraView;
import com.syraria.service.MyService;
import com.syraria.zheJiangI1Agreement.ZJDeviceTimeSetAndQuery;
import com.syraria.util.FileUtils2;
import com.syraria.util.LogUtils;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.SharePressSaveObject;
import com.syraria.util.TimeUtils;
import com.syraria.util.UIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 主界面：连接平台、启动服务，按通道拍照/录像(MIPI、USB、网络摄像头)，校时，显示日志和信号/在线状态。
 */
public class MainActivity extends Activity {
    // 摄像头占用标志
    public static boolean MiPicameraIsOpen = false;
    public static boolean UsbcameraIsOpen = false;
    public static boolean WebCameraIsOpen = false;
    //实时视频是否打开(服务约20分钟后强制关闭)
    public static boolean IsOpenRealVideo = false;
    //视频补传次数
    public static int endUploadVideo = 0;
    //图片保存重试次数
    public static int savePictureTimes = 0;

    // 内网实时视频参数(ReceiveDataProcessor 命令140设置，本界面轮询后重设编码器)
    public static int bitsRate = 512 * 1000;
    public static byte bitsType = 0;
    public static int requireChangeVideoWidth = 640;
    public static int requireChangeVideoHeight = 480;
    public static int changeVideoParams = 0;
    public static int yuvWidth = 640;
    public static int yuvHeight = 480;
    public static long startRecordTimestamp = 0;
    public static String tempRecordVideoPath = "";

    // 图像识别
    public float threshold;
    public InferManager mInferManager;
    public List<CompanyPlatformSavePictureTime> saveDualplatImageTagList = new ArrayList<>();
    public String picturesUrl = FileSavePathUitl.getPhotoTestBaiduAiImagePath();
    public boolean isLoading = false;

    private FrameLayout previewFl;
    private TextView logTv;
    private TextView signTv;
    private TextView statusTv;

    private CameraView cameraView;
    private UsbCameraView usbCameraView;
    private UsbCameraVideoView usbCameraVideoView;
    private UsbCameraRealTimeView usbCameraRealTimeView;
    private Camera videoCamera;
    private MediaRecorder mediaRecorder;
    private boolean isH264Loaded = false;

    // USB拍照/录像的消息处理：0 拆除预览 3 图片处理 4 重拍 5 录像完成
    private Handler usbHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    closeUsbCamera(false);
                    break;
                case 3:
                    ImageRecogDataTrans trans = (ImageRecogDataTrans) msg.obj;
                    imageProcessAndSave(trans.getBitmap(), trans.getPictureTakeParameterSet(), trans.getChannal(),
                            trans.getYuzhi(), trans.getOpentType(), trans.getYyyyMMDDHHmmss());
                    break;
                case 4:
                    PhotographyParameters p = (PhotographyParameters) msg.obj;
                    openUsbCamera(p.getChannal(), p.getYuzhi(), p.getOpentType(), p.getMode());
                    break;
                case 5:
                    NotCompleteVideo video = (NotCompleteVideo) msg.obj;
                    closeUsbCameraVideo(false);
                    new File(video.oldPath).renameTo(new File(video.videoPath));
                    AgreementInfoVerifyUtil.getInfoVerifyUtil().getVideoRequestUploadVideo(video);
                    break;
            }
        }
    };

    // 轮询内网视频参数的变更
    private Runnable videoParamsRunnable = new Runnable() {
        @Override
        public void run() {
            if (changeVideoParams == 1) {
                changeVideoParams = 0;
                yuvWidth = requireChangeVideoWidth;
                yuvHeight = requireChangeVideoHeight;
                LogUtils.e("视频参数变更：" + yuvWidth + "x" + yuvHeight + " 码率:" + bitsRate + " 码率类型:" + bitsType);
                if (isH264Loaded) {
                    H264.changeVideoParams(yuvWidth, yuvHeight, bitsRate, 25);
                }
            }
            usbHandler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        UdpApplication.currentActity = this;
        ((UdpApplication) getApplication()).addActivity(this);
        previewFl = (FrameLayout) findViewById(R.id.preview_fl);
        logTv = (TextView) findViewById(R.id.log_tv);
        signTv = (TextView) findViewById(R.id.sign_tv);
        statusTv = (TextView) findViewById(R.id.status_tv);
        try {
            System.loadLibrary("H264");
            isH264Loaded = true;
        } catch (UnsatisfiedLinkError e) {
            LogUtils.e("H264库加载失败：" + e.getMessage());
        }
        AgreementInfoVerifyUtil.getInfoVerifyUtil().initDbdata();//微气象、覆冰、倾斜的数据库
        createConnect();
        Intent service = new Intent(this, MyService.class);
        service.putExtra("MyService", MyService.HEART_TAG);
        startService(service);
        ServerManager.startServer(new OnServerChangeListener() {
            @Override
            public void onServerStarted(String url) {
                showLogView("http服务已启动：" + url);
            }

            @Override
            public void onServerStopped() {
                showLogView("http服务已停止");
            }

            @Override
            public void onServerError(String msg) {
                showLogView("http服务启动失败：" + msg);
            }
        });
        String ssVideoIp = (String) SPUtils.get(this, Constant.SSVIDEO_IP_KEY, "");
        if (!TextUtils.isEmpty(ssVideoIp)) {
            SendDataUtil.rtpVideoIPAddress = ssVideoIp;
        }
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                SendDataUtil.getInstance().init();
            }
        });
        usbHandler.post(videoParamsRunnable);
        setSignAndStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UdpApplication.currentActity = this;
    }

    @Override
    protected void onDestroy() {
        usbHandler.removeCallbacksAndMessages(null);
        if (mediaRecorder != null) {
            stopCameraVideo();
        }
        ServerManager.stopServer();
        ((UdpApplication) getApplication()).removeActivity(this);
        if (UdpApplication.currentActity == this) {
            UdpApplication.currentActity = null;
        }
        super.onDestroy();
    }

    /**
     * 按保存的连接方式、IP和端口建立平台连接；双平台时再连公司平台
     */
    private void createConnect() {
        String connectIP = ConnectHelper.getCurrentConnectIp();
        int connectPort = ConnectHelper.getCurrentConnectPort();
        int connectType = ConnectFactory.getCurrentConnectType();
        LogUtils.e("连接平台：" + connectType + "," + connectIP + "," + connectPort);
        ConnectHelper helper = ConnectFactory.createHelper(connectType, connectIP, connectPort);
        if (connectType == ConnectFactory.UDP_CONNECT) {
            ThreadManager.getThreadPool().execute((Runnable) helper);
        }
        String connectDualPlatforms = (String) SPUtils.get(this, AllType.connectDualPlatforms.getType(), "false");
        if ("true".equals(connectDualPlatforms)) {
            int dualType = ConnectFactory.getCurrentDualConnectType();
            ConnectHelper dualHelper = ConnectFactory.createHelper(dualType, AgreementFactory.dualPlatformI1Agreement,
                    ConnectHelper.getConnectIpByAgreement(AgreementFactory.dualPlatformI1Agreement), ConnectHelper.getCurrentConnectPort(AgreementFactory.dualPlatformI1Agreement));
            if (dualType == ConnectFactory.UDP_CONNECT) {
                ThreadManager.getThreadPool().execute((Runnable) dualHelper);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 1, 0, R.string.menu_setting);
        menu.add(0, 2, 0, R.string.menu_log);
        menu.add(0, 3, 0, R.string.menu_timetable);
        menu.add(0, 4, 0, R.string.menu_picture_parameter);
        menu.add(0, 5, 0, R.string.menu_recognition);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                UIUtils.showSettingDialog(this);
                return true;
            case 2:
                UIUtils.showLogDialog(this);
                return true;
            case 3:
                UIUtils.showTimeTableDialog(this);
                return true;
            case 4:
                UIUtils.showPictureParameterDialog(this);
                return true;
            case 5:
                if (!isLoading) {
                    isLoading = true;
                    ThreadManager.getThreadPool().execute(new RecognitionTask(this));
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /******************************** 拍照 ********************************/

    /**
     * 主站手动拍照：帧的第24字节为通道号，第25字节为预置位
     */
    public void startOpenCamreaTakephoto(byte[] data) {
        FileBranch.equipmentCarmer();
        startTimingCamera(data[24], data[25], CameraView.HandTakePhotoMode, CameraView.PHOTO_MODE);
    }

    /**
     * 按通道配置的摄像头类型拍照
     */
    public void startTimingCamera(final byte chanal, final byte yuzhi, final int opentType, final int mode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String cameraType = AgreementInfoVerifyUtil.getInfoVerifyUtil().getCameraTypeByChanal(chanal);
                LogUtils.e("通道" + chanal + "摄像头类型：" + cameraType);
                if (CameraType.MIPI1.getType().equals(cameraType) || CameraType.MIPI2.getType().equals(cameraType)) {
                    openCamera(chanal, yuzhi, opentType, mode);
                } else if (cameraType.startsWith("USB")) {
                    openUsbCamera(chanal, yuzhi, opentType, mode);
                } else if (CameraType.HKPTZ.getType().equals(cameraType)) {
                    AgreementInfoVerifyUtil.getInfoVerifyUtil().yuzhiweiTakePhoto(chanal, yuzhi, opentType);
                } else {
                    AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("通道" + chanal + "未配置摄像头");
                }
            }
        });
    }

    public void openCamera(byte chanal, byte yuzhi, int opentType, int mode) {
        if (MiPicameraIsOpen) {
            AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("MIPI摄像头正在使用，通道" + chanal + "本次不拍照");
            return;
        }
        MiPicameraIsOpen = true;
        PhoneUtil.keepSreenOn(this);
        cameraView = new CameraView(this, chanal, yuzhi, opentType, previewFl, mode);
        cameraView.initdata();
    }

    public void openUsbCamera(byte chanal, byte yuzhi, int opentType, int mode) {
        if (UsbcameraIsOpen) {
            AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("USB摄像头正在使用，通道" + chanal + "本次不拍照");
            return;
        }
        UsbcameraIsOpen = true;
        PhoneUtil.keepSreenOn(this);
        usbCameraView = new UsbCameraView(this, chanal, yuzhi, opentType, previewFl, mode, usbHandler);
        usbCameraView.initdata();
    }

    /**
     * 结束MIPI拍照：移除预览、释放相机；失败时记录重拍次数和时间
     */
    public void stopCameraTakephoto(final boolean isFail) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (cameraView != null) {
                    if (cameraView.cameraPreview != null) {
                        previewFl.removeView(cameraView.cameraPreview);
                    }
                    cameraView.releaseCamera();
                    cameraView = null;
                }
                MiPicameraIsOpen = false;
                if (isFail) {
                    int remakeNumber = (int) SPUtils.get(UdpApplication.getContext(), Constant.MipiCameraRemakeNumber, 0);
                    SPUtils.put(UdpApplication.getContext(), Constant.MipiCameraRemakeNumber, remakeNumber + 1);
                    SPUtils.put(UdpApplication.getContext(), Constant.SaveShotTimeForMiPiCamera, TimeUtils.getCurrentTime(TimeUtils.YMDHFM));
                }
                PhoneUtil.clearSreenOn(MainActivity.this);
            }
        });
    }

    public void closeUsbCamera(final boolean isFail) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (usbCameraView != null) {
                    previewFl.removeView((View) usbCameraView.mUVCCameraView);
                    usbCameraView.mCameraHelper.closeCamera();
                    usbCameraView = null;
                }
                if (usbCameraRealTimeView != null) {
                    stopUsbConnectRtmp();
                }
                UsbcameraIsOpen = false;
                if (isFail) {
                    SPUtils.put(UdpApplication.getContext(), Constant.SaveShotTimeForUsbCamera, TimeUtils.getCurrentTime(TimeUtils.YMDHFM));
                }
                PhoneUtil.clearSreenOn(MainActivity.this);
            }
        });
    }

    /**
     * 图片处理(旋转、识别、水印)、保存并上传，在线程池中进行
     */
    public void imageProcessAndSave(Bitmap bmp, PictureTakeParameterSet pictureTakeParameterSet, byte chanal, byte yuzhi,
                                    int opentType, String yyyyMMddHHmmss) {
        ThreadManager.getThreadPool().execute(new PictureProcessTask(this, yuzhi, bmp, pictureTakeParameterSet, chanal,
                yyyyMMddHHmmss, opentType));
    }

    /******************************** 录像 ********************************/

    private int getVideoTime(byte chanal) {
        VideoTakeParameterSet videoTakeParameterSet = (VideoTakeParameterSet) SharePressSaveObject
                .getObjectFromShare(UdpApplication.getContext(), "VCHANNAL_" + chanal);
        int videoTime = videoTakeParameterSet == null ? 0 : videoTakeParameterSet.getVideoTime();
        return videoTime == 0 ? 5 : videoTime;
    }

    /**
     * 主站请求录像：I1帧第24字节通道号，第25字节预置位；南网(68...16)帧数据区第10字节通道号，第11字节预置位
     */
    public void startOpenCamreaVideo(byte[] data) {
        FileBranch.equipmentVideo();
        int chanalIndex = data[0] == 0x68 ? 10 : 24;
        startTimingVideo(data[chanalIndex], data[chanalIndex + 1], UsbCameraVideoView.Hand_Video, getVideoTime(data[chanalIndex]));
    }

    public void startTimingVideo(final byte chanal, final byte yuzhi, final int openType, final int videoTime) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String cameraType = AgreementInfoVerifyUtil.getInfoVerifyUtil().getCameraTypeByChanal(chanal);
                if (CameraType.MIPI1.getType().equals(cameraType) || CameraType.MIPI2.getType().equals(cameraType)) {
                    openCameraVideo(videoTime, chanal, yuzhi, openType);
                } else if (cameraType.startsWith("USB")) {
                    openUsbVideo(chanal, yuzhi, openType, videoTime);
                } else if (CameraType.HKPTZ.getType().equals(cameraType)) {
                    String osd = (String) SPUtils.get(UdpApplication.getContext(), "WORD_SAVE_KEY_1", "");
                    startWebCameraShiShiVideo(FileSavePathUitl.getVideoSavePath() + TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL) + ".mp4",
                            osd, 2, chanal, yuzhi);
                } else {
                    AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("通道" + chanal + "未配置摄像头，不能录像");
                }
            }
        });
    }

    /**
     * MIPI摄像头录像，videoTime秒后停止并上传
     */
    public void openCameraVideo(int videoTime, final byte chanal, final byte yuzhi, int openType) {
        if (MiPicameraIsOpen) {
            AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("MIPI摄像头正在使用，通道" + chanal + "本次不录像");
            return;
        }
        MiPicameraIsOpen = true;
        PhoneUtil.keepSreenOn(this);
        final NotCompleteVideo video = new NotCompleteVideo();
        video.videoName = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
        FileSavePathUitl.getVideoSaveFile();
        video.videoPath = FileSavePathUitl.getVideoSavePath() + video.videoName + ".mp4";
        video.channal = chanal;
        video.yuzhi = yuzhi;
        video.savaTime = videoTime;
        video.videoStartTime = System.currentTimeMillis();
        try {
            String cameraType = AgreementInfoVerifyUtil.getInfoVerifyUtil().getCameraTypeByChanal(chanal);
            int cameraId = CameraType.MIPI1.getType().equals(cameraType) && Camera.getNumberOfCameras() > 1 ? 1 : 0;
            videoCamera = Camera.open(cameraId);
            videoCamera.unlock();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setCamera(videoCamera);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setVideoSize(yuvWidth, yuvHeight);
            mediaRecorder.setOutputFile(video.videoPath);
            mediaRecorder.prepare();
            mediaRecorder.start();
            AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("MIPI通道" + chanal + "开始录像" + videoTime + "秒");
        } catch (Exception e) {
            AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("MIPI录像异常：" + e.getMessage());
            stopCameraVideo();
            return;
        }
        usbHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mediaRecorder.stop();
                stopCameraVideo();
                AgreementInfoVerifyUtil.getInfoVerifyUtil().getVideoRequestUploadVideo(video);
            }
        }, videoTime * 1000L);
    }

    private void stopCameraVideo() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (videoCamera != null) {
            videoCamera.lock();
            videoCamera.release();
            videoCamera = null;
        }
        MiPicameraIsOpen = false;
        PhoneUtil.clearSreenOn(this);
    }

    /**
     * USB摄像头录像(openType 1手动 2定时)或实时视频(openType 3)
     */
    public void openUsbCameraVideo(byte chanal, byte yuzhi, int openType) {
        if (openType == 3) {
            if (UsbcameraIsOpen) {
                return;
            }
            UsbcameraIsOpen = true;
            PhoneUtil.keepSreenOn(this);
            usbCameraRealTimeView = new UsbCameraRealTimeView(this, chanal, yuzhi, previewFl, usbHandler);
            usbCameraRealTimeView.initdata();
        } else {
            openUsbVideo(chanal, yuzhi, openType, getVideoTime(chanal));
        }
    }

    private void openUsbVideo(byte chanal, byte yuzhi, int openType, int videoTime) {
        if (UsbcameraIsOpen) {
            AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("USB摄像头正在使用，通道" + chanal + "本次不录像");
            return;
        }
        UsbcameraIsOpen = true;
        PhoneUtil.keepSreenOn(this);
        usbCameraVideoView = new UsbCameraVideoView(this, videoTime, chanal, yuzhi, openType, previewFl, usbHandler);
        usbCameraVideoView.initeData();
    }

    public void closeUsbCameraVideo(final boolean isFail) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (usbCameraVideoView != null) {
                    previewFl.removeView((View) usbCameraVideoView.mUVCCameraView);
                    usbCameraVideoView.releaseMediaRecorder();
                    usbCameraVideoView = null;
                }
                UsbcameraIsOpen = false;
                if (isFail) {
                    AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("USB录像失败");
                }
                PhoneUtil.clearSreenOn(MainActivity.this);
            }
        });
    }

    public void stopUsbConnectRtmp() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (usbCameraRealTimeView != null) {
                    previewFl.removeView((View) usbCameraRealTimeView.mUVCCameraView);
                    usbCameraRealTimeView.mCameraHelper.release();
                    usbCameraRealTimeView = null;
                }
                UsbcameraIsOpen = false;
            }
        });
    }

    /******************************** 网络摄像头 ********************************/

    /**
     * 网络摄像头：mode 1 推流到 url(rtmp)；2 录制短视频保存到 url；3 经视频流取一张图片
     */
    public void startWebCameraShiShiVideo(final String url, final String osdText, final int mode, final byte chanal, final byte yuzhi) {
        WebCameraIsOpen = true;
        if (mode == 1) {
            IsOpenRealVideo = true;
        }
        WebCameraUser user = Constant.getNetCameraUserByChanl(chanal);
        final String rtspUrl = "rtsp://" + (user == null ? "" : user.getUserName() + ":" + user.getPassword() + "@")
                + Constant.getNetCameraIpByChanal(chanal) + ":554/Streaming/Channels/101";
        final int videoTime = getVideoTime(chanal);
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    FFmpegHandler ffmpegHandler = FFmpegHandler.getInstance();
                    FFmpegHandler.setOSDSetting(10, 10, chanal, osdText);
                    if (mode == 1) {
                        ffmpegHandler.setSendmp4tortmp2Tag(1);
                        ffmpegHandler.mp4tortmp2(rtspUrl, url);
                        return;
                    }
                    usbHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            FFmpegHandler.getInstance().rtsptomp4TwoTag(0);
                        }
                    }, (mode == 3 ? 2 : videoTime) * 1000L);
                    ffmpegHandler.rtsptomp4TwoTag(1);
                    ffmpegHandler.rtsptomp4Two(rtspUrl, url);
                    if (mode == 2) {
                        AgreementInfoVerifyUtil.getInfoVerifyUtil().getVideoRequestUploadVideo(url, chanal, yuzhi);
                    } else {
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        Bitmap bitmap;
                        try {
                            retriever.setDataSource(url);
                            bitmap = retriever.getFrameAtTime();
                        } finally {
                            retriever.release();
                        }
                        new File(url).delete();
                        imageProcessAndSave(bitmap, null, chanal, yuzhi, CameraView.TimingTakePhotoMode,
                                TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL));
                    }
                } catch (Throwable e) {
                    AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("网络摄像头视频异常：" + e);
                } finally {
                    if (mode != 1) {
                        WebCameraIsOpen = false;
                    }
                }
            }
        });
    }

    public void closeWebCameraShiShiVideo() {
        try {
            FFmpegHandler.getInstance().setSendmp4tortmp2Tag(0);
        } catch (Throwable e) {
            LogUtils.e("关闭实时视频异常：" + e);
        }
        IsOpenRealVideo = false;
        WebCameraIsOpen = false;
    }

    /******************************** 校时 ********************************/

    /**
     * 主站校时。南网协议由其自身设置并回复；I1 时间查询/设置(0xA1)帧第24字节为请求标识(1设置)，
     * 第25-28字节为小端世纪秒，设置后回复；心跳应答帧第24-27字节为主站时钟。
     */
    public void timeQueryAndSet(byte[] data) {
        int agreementType = AgreementFactory.getCurrentAgreementType();
        if (agreementType == AgreementFactory.nanWangAgreement) {
            ((NanWangInfoVerifyUtil) AgreementInfoVerifyUtil.getInfoVerifyUtil()).timeSet(data);
            return;
        }
        if (agreementType == AgreementFactory.zheJiangI1Agreement) {
            // 浙江的帧没有帧序号: 标志在[23], 时间在[24..27]
            if (data[23] == 1) {
                TimeUtils.SetCenturyTime(Arrays.copyOfRange(data, 24, 28));
            }
            ZJDeviceTimeSetAndQuery zjDeviceTimeSetAndQuery = new ZJDeviceTimeSetAndQuery();
            zjDeviceTimeSetAndQuery.commandStatus = (byte) 0xFF;
            zjDeviceTimeSetAndQuery.inite();
            ConnectFactory.getConnectHelper().sendData(zjDeviceTimeSetAndQuery.getUdpBytes());
        } else if (data[22] == (byte) 0xA1) {
            if (data[24] == 1) {
                TimeUtils.SetCenturyTime(Arrays.copyOfRange(data, 25, 29));
            }
            // 河南协议已自行回复
            if (agreementType != AgreementFactory.HeNanI1Agreement) {
                HNTimeQueryAndSet hnTimeQueryAndSet = new HNTimeQueryAndSet();
                hnTimeQueryAndSet.commandStatus = (byte) 0xFF;
                hnTimeQueryAndSet.setFrameNo(data[23]);
                hnTimeQueryAndSet.inite();
                ConnectFactory.getConnectHelper().sendData(hnTimeQueryAndSet.getUdpBytes());
            }
        } else {
            TimeUtils.SetCenturyTime(Arrays.copyOfRange(data, 24, 28));
        }
        AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("主站校时：" + TimeUtils.getCurrentTime(TimeUtils.YMDHFM));
    }

    /******************************** 界面 ********************************/

    public void showLogView(final String info) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CharSequence old = logTv.getText();
                String text = TimeUtils.getCurrentTime(TimeUtils.YMDHFM) + " " + info + "\n"
                        + (old.length() > 4000 ? old.subSequence(0, 4000) : old);
                logTv.setText(text);
            }
        });
    }

    /**
     * 刷新信号强度和在线状态
     */
    public void setSignAndStatus() {
        int signal = (int) SPUtils.get(UdpApplication.getContext(), "Signal", 50);
        setXinHaoQiang(PhoneUtil.getXinHaoScale(signal, UdpApplication.NetType));
        boolean online = ConnectHelper.HeartReceiveTag == ConnectHelper.HeartSendTag;
        statusTv.setText(online ? R.string.status_online : R.string.status_offline);
    }

    public void setXinHaoQiang(final int level) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                signTv.setText(getString(R.string.signal_level, level));
            }
        });
    }

    /******************************** 图像识别 ********************************/

    public void showResultPage(Bitmap bitmap, ResultListener.ListListener listener) {
        listener.onResult(mInferManager.detect(bitmap, threshold));
    }

    /**
     * EasyEdge 的识别结果只有标签名, 没有类别序号
     */
    public void showResultPage(Bitmap bitmap, ResultPageCallback callback) {
        List<DetectionInferenceResult> results = new ArrayList<>();
        for (DetectResultModel model : mInferManager.detect(bitmap, threshold)) {
            results.add(new DetectionInferenceResult(model.getName(), null, model.getConfidence(), new RectF(model.getBounds())));
        }
        callback.onGetDetectResult(results);
    }

    public void updateStorage(String path) {
        FileUtils2.updateStorage(this, path);
    }
}
