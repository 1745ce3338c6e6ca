package com.syraria;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.syraria.Interface.NetUitilInterface;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.global.Constant;
import com.syraria.global.LogInfoString;
import com.syraria.global.PublicData;
import com.syraria.global.UdpApplication;
import com.syraria.mainactityBranch.FileBranch;
import com.syraria.manager.ThreadManager;
import com.syraria.model.NotCompleteVideo;
import com.syraria.model.SaveTimetable;
import com.syraria.nanwangAgreement.NWEndUploadVideo;
import com.syraria.nanwangAgreement.NWRequstVideoUpload;
import com.syraria.onvif.onvif.GetDeviceInfoThread;
import com.syraria.onvif.onvif.GetImagingSettingsThread;
import com.syraria.onvif.onvif.GetSnapshotInfoThread;
import com.syraria.onvif.onvifBean.Device;
import com.syraria.onvif.onvifBean.Preset;
import com.syraria.onvif.util.OnvifSdk;
import com.syraria.util.Arith;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.FileUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.NetUtil;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.SharePressSaveObject;
import com.syraria.util.ShellUtils;
import com.syraria.util.TimeUtils;
import com.syraria.util.UIUtils;
import java.util.ArrayList;
import java.util.List;

public class NanWangInfoVerifyUtil extends BaseAgreementInfoVerify {
    public static int CurrentOpenType;
    boolean isGetPictureAutoXunJian = false;
    public static String currentVideoSavePath = "";
    public static boolean isTakeVideo = true;
    /**
     * 网络摄像头录像时间
     */
    public static int CurrentWebcamVideoTime = 5;

    public static int CurrentWebcamMode = 1;
    public static String CurrentWebcamShotTime = "";
    public static int uploadVideoByte = 1024;
    public static int uploadPictureByte = 1024;
    public static int photoTag = 0;
    public static int videoTag = 0;
    /**
     * Counts end-of-upload attempts. It is reset to 0 only when the limit is exceeded.
     */
    private int endUploadVideoTag = 0;
    private Integer endUploadPictureTag;
    private byte chanalCode;
    private byte yuzhiCode;
    private byte videoChanalCode;
    private byte videoYuzhiCode;

    // 视频开始流水号执行
    private boolean isReveiveVideoSerialCommand;
    @Override
    public void getVideoRequestUploadVideo(String videoSavePath, byte chanal, byte yuzhi) {
        LogUtils.e("南网协议getVideoRequestUploadVideo:isSend:"+ PublicData.isIsSend());
        NWRequstVideoUpload requstVideoUpload = new NWRequstVideoUpload();
        requstVideoUpload.chanalCode = chanal;
        requstVideoUpload.yuzhiCode = yuzhi;
        // Only one video upload runs at a time. isSend must be true and videoTag idle (0).
        // videoTag = 1 means the request is sent and the method is waiting for the master
        // station's confirmation.
        if (PublicData.isIsSend() && videoTag == 0) {
            videoTag = 1;
            PublicData.setIsSend(false);
            LogUtils.e("南网协议收到视频请求上送视频:" + videoSavePath);
            if (!TextUtils.isEmpty(videoSavePath)) {
                currentVideoSavePath = videoSavePath;
                isTakeVideo = true;
                long fileLength = FileUtils.getFileSize(videoSavePath);
                int baoshu = 0;
                int itemBytes = uploadPictureByte;
                if (fileLength % itemBytes == 0) {//如果刚好整除
                    baoshu = (int) (fileLength / itemBytes);
                } else {
                    // The divide-evenly branch gives fileLength / itemBytes packets, for example
                    // 4096 / 1024 = 4. The other branch adds one packet so the leftover bytes
                    // still get one.
                    baoshu = (int) Math.floor(Arith.div(itemBytes, fileLength, 2)) + 1;//保证余数有一个包装信息
                }
                byte[] byteMessageLen = DataCategoryTransformUtils.getByteMessageLen(baoshu);
                requstVideoUpload.baoshuHigh = byteMessageLen[0];
                requstVideoUpload.baoshuLaw = byteMessageLen[1];
                requstVideoUpload.inite();
                byte[] udpBytes = requstVideoUpload.getUdpBytes();
                ConnectFactory.getConnectHelper().sendData(udpBytes);
            }
            // This timer is armed even when the path is empty, so the send gate still reopens
            // after 3000 ms. If videoTag is still 1, no confirmation came, so the state is reset
            // and the request is retried.
            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //请求上传视频
                    if (videoTag == 1) {
                        LogUtils.e("没有收到主站下发确认上送视频");
                        resetUploadVideoData();
                        NetUtil.getInstance().sendRequstMethod("getVideoRequestUploadVideo", new NetUitilInterface() {
                            @Override
                            public void requstMethod(int requstTime) {
                                // The retry callback resends only while requstTime is below 6.
                                if (requstTime < 6) {
                                    getVideoRequestUploadVideo(currentVideoSavePath, chanal, yuzhi);
                                }
                            }
                        }, 5);
                    }
                }
            }, 3000);
        }
    }

    @Override
    public void sendNotCompletVideoRequestUploadVideo(NotCompleteVideo notCompleteVideo) {
        LogUtils.e("isSend:" + PublicData.isIsSend());
        LogUtils.e("photoTag:" + photoTag);
        // This uses the same gate as getVideoRequestUploadVideo, so a pending video and a fresh
        // video never send requests together.
        if (PublicData.isIsSend() && videoTag == 0) {
            videoTag = 1;
            PublicData.setIsSend(false);
            String videoSavePath = notCompleteVideo.videoPath;
            if (!TextUtils.isEmpty(videoSavePath)) {
                NWRequstVideoUpload requstVideoUpload = new NWRequstVideoUpload(notCompleteVideo.videoName);
                requstVideoUpload.chanalCode = notCompleteVideo.channal;
                requstVideoUpload.yuzhiCode = notCompleteVideo.yuzhi;
                // The channel and preset are kept in fields because the NotCompleteVideo holds
                // them only for this call.
                videoChanalCode = notCompleteVideo.channal;
                videoYuzhiCode = notCompleteVideo.yuzhi;
                currentVideoSavePath = videoSavePath;
                isTakeVideo = true;
                long fileLength = FileUtils.getFileSize(videoSavePath);
                int baoshu = 0;
                int itemBytes = uploadVideoByte;
                if (fileLength % itemBytes == 0) {//如果刚好整除
                    baoshu = (int) (fileLength / itemBytes);
                } else {
                    baoshu = (int) Math.floor(Arith.div(itemBytes, fileLength, 2)) + 1;//保证余数有一个包装信息
                }
                byte[] byteMessageLen = DataCategoryTransformUtils.getByteMessageLen(baoshu);
                requstVideoUpload.baoshuHigh = byteMessageLen[0];
                requstVideoUpload.baoshuLaw = byteMessageLen[1];
                requstVideoUpload.inite();
                byte[] udpBytes = requstVideoUpload.getUdpBytes();
                ConnectFactory.getConnectHelper().sendData(udpBytes);
                // If videoTag is still 1 after 3000 ms, no confirmation arrived. The state is
                // reset so the retry below can pass the gate again.
                UdpApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (videoTag == 1) {
                            LogUtils.e(LogInfoString.notReceiZhuzhanConfirmSendVideo);
                            resetUploadVideoData();
                            NetUtil.getInstance().sendRequstMethod("sendNotCompletVideoRequestUploadVideo", new NetUitilInterface() {
                                @Override
                                public void requstMethod(int requstTime) {
                                    if (requstTime < 6) {
                                        sendNotCompletVideoRequestUploadVideo(notCompleteVideo);
                                    }
                                }
                            }, 5);
                        }
                    }
                }, 3000);
            }
        }
    }

    public void resetUploadPictureData() {
        LogUtils.e("resetUploadPictureData");
        PublicData.setIsSend(true);
        photoTag = 0;
    }

    /**
     * This reopens the shared send gate and returns videoTag to idle, so the next request can
     * start.
     */
    public void resetUploadVideoData() {
        LogUtils.e("resetUploadVideoData");
        PublicData.setIsSend(true);
        videoTag = 0;
    }

    public void resetUploadPictureData(boolean clearScreen) {
        LogUtils.e("resetUploadPictureData");
        PublicData.setIsSend(true);
        photoTag = 0;
        isCleerScreen(clearScreen);
    }

    public void resetUploadVideoData(boolean clearScreen) {
        LogUtils.e("resetUploadVideoData");
        PublicData.setIsSend(true);
        videoTag = 0;
        isCleerScreen(clearScreen);
    }

    /**
     * 需要时取消屏幕常亮
     */
    public void isCleerScreen(boolean clearScreen) {
        if (clearScreen) {
            UIUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                }
            });
        }
    }

    /**
     * 结束上传视频
     */
    private void endUploadVideo(NWRequstVideoUpload requstVideoUpload) {
        // An idle videoTag means the upload was already reset, so no end frame is sent.
        if (videoTag == 0) {
            LogUtils.e("endUploadVideovideoTag:" + videoTag);
            return;
        }
        // A videoTag of 3 means the end frame is sent and the method is waiting for
        // acknowledgement. The timer below checks for this value.
        videoTag = 3;
        endUploadVideoTag++;
        // The attempt limit is stored as "UploadedPicturePacksTimes", with a default of 10. Past
        // it, the method gives up, reopens the send gate, clears keep-screen-on and zeroes the
        // counter.
        int pictureTime=(int) SPUtils.get(UdpApplication.getContext(), "UploadedPicturePacksTimes", 10);
        if(endUploadVideoTag>pictureTime){
            resetUploadVideoData(true);
            endUploadVideoTag=0;
            return;
        }
        // This blocks the calling thread for 10 s on the first attempt and 20 s on later ones.
        if (endUploadVideoTag > 1) {
            try {
                Thread.sleep(20000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            try {
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        NWEndUploadVideo endUploadVideo = new NWEndUploadVideo();
        endUploadVideo.ChanalCode = requstVideoUpload.chanalCode;
        endUploadVideo.yuzhiCode = requstVideoUpload.yuzhiCode;
        endUploadVideo.inite();
        byte[] endBytes = endUploadVideo.getUdpBytes();
        LogUtils.e(LogInfoString.sendVideoUploadEndTag);
        ConnectFactory.getConnectHelper().sendData(endBytes);
        // If videoTag is still 3 after 10 s, no end acknowledgement came, and endUploadVideo is
        // called again through the retry helper.
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (videoTag == 3) {
                    LogUtils.e("没有收到视频上传结束标志");
                    NetUtil.getInstance().sendRequstMethod("endUploadVideo", new NetUitilInterface() {
                        @Override
                        public void requstMethod(int requstTime) {
                            if (requstTime < 6) {
                                endUploadVideo(requstVideoUpload);
                            }
                        }
                    }, 5);
                }
            }
        }, 10000);
    }

    private void verifyZhuZhanVideoData(byte[] data, MainActivity activity) {
        // A frame must start with 0x68 and end with 0x16. Any other frame is dropped silently.
        if (data[0] != 0x68) {
            return;
        }
        if (data[data.length - 1] != 0x16) {
            return;
        }
        //校验
        if (verifyCheckCode(data)) {
            // A frame that passes the checksum is echoed back unchanged before it is acted on.
            ConnectFactory.getConnectHelper().sendData(data);
            // A 0x01 in the fifth byte from the end takes the wait-for-serial-command path. Any
            // other value starts camera recording directly.
            if (data[data.length - 5] == 0x01) {
                DataCategoryTransformUtils.byteToInt(data[data.length - 4]);
                //休眠10s开始判断是否收到
                UdpApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isReveiveVideoSerialCommand) {
                            isTakeVideo = true;
                            sendHardsoftInfoErroUdp("Failed to video, please try again");
                        }
                    }
                }, 10000);
            } else {
                activity.startOpenCamreaVideo(data);
            }
            FileBranch.equipmentVideo();
        } else {
            LogUtils.e("信息验证不通过");
        }
    }

    private void verifyTakePhoneData(byte[] data, MainActivity activity) {
        // The frame is echoed back. The channel is the fourth byte from the end and the preset is
        // the third, and the photo runs with openType 1.
        ConnectFactory.getConnectHelper().sendData(data);
        byte chanal = data[data.length - 4];
        byte yuzhi = data[data.length - 3];
        yuzhiweiTakePhoto(chanal, yuzhi,1);
    }


    /**
     * 校验码：第2字节到倒数第3字节之和取反
     *
     * @param data
     * @return
     */
    private boolean verifyCheckCode(byte[] data) {
        // The checksum covers data[1] through data[length-3] and excludes the start byte, checksum
        // and end byte. The byte sum wraps on overflow. For example, in 68 01 02 FC 16 the sum is
        // 3 and ~3 is 0xFC, so the frame passes.
        byte checkCode = data[data.length - 2];
        byte count = 0;
        for (int i = 0; i < data.length - 3; i++) {
            count += data[i + 1];
        }
        byte bcc = (byte) ~count;
        if (checkCode == bcc) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void yuzhiweiTakePhoto(byte chanal, byte yuzhi, int openType) {
       // 网络摄像头拍照
        if (yuzhi == 0) {
            openWebcameraTakePictureByOnvif(yuzhi, chanal, 1, 1,0);
            return;
        }
        // A single-entry preset list reuses the preset-list move path for one position.
        List<Preset> list = new ArrayList<>();
        Preset preset = new Preset();
        preset.setPresetPosition(yuzhi);
        list.add(preset);
        // 预置位拍照
        moveYunTaiByPresetList(list, chanal, true,openType);
    }

    private void openGPIOCtrl(byte chanal) {
        LogUtils.e("打开USB摄像机GPIO电源");
        //开启GPIO
        if (chanal == 5) {
            try {
                ShellUtils.openGpio(47);
                Thread.sleep(2000);
                ShellUtils.openGpio(33);
                Thread.sleep(2000);
                ShellUtils.openGpio(66);
                Thread.sleep(2000);
                ShellUtils.openGpio(97);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * ONVIF协议网络摄像头拍照
     */
    @Override
    public void openWebcameraTakePictureByOnvif(byte yuzhi, byte chanal, int openType, int takePhotoOrVideo, int takePhotoTime) {
        try {
            LogUtils.e("开始通过onvif协议拍照");
            chanalCode = chanal;
            // 通过静态变量判断是否正在拍照
            if (MainActivity.WebCameraIsOpen) {
                LogUtils.e("正在拍照，请稍后");
                return;
            }
            MainActivity.WebCameraIsOpen = true;
            fileLog("正在运行预置位拍照，chanl:" + chanal + ",yuzhi:" + yuzhi);
            // 打开屏幕
            PhoneUtil.openScreeKeepSreenOn();
            byte webCameraChanal = Constant.WebCameraChanal;
            // 监听拍照
            ThreadManager.getThreadPool().execute(new Runnable() {
                // This field shadows the takePhotoTime parameter inside the watchdog only. The
                // code below this Runnable still reads the parameter, which is the video duration.
                int takePhotoTime = 0;
                @Override
                public void run() {
                    try {
                        Thread.sleep(6000);
                        while (MainActivity.WebCameraIsOpen) {
                            takePhotoTime++;
                            LogUtils.e("监听网络相机拍照是否成功：" + takePhotoTime);
                            fileLog("网络相机拍照失败次数：" + takePhotoTime);
                            if (takePhotoTime > 30) {
                                // 拍照失败
                                takePhotoTime = 0;
                                LogUtils.e("拍照失败重启app");

                                //1、关闭网络摄像头电源
                                closeAllPower();
                                //2、重启App
                                PhoneUtil.restartApp(UdpApplication.currentActity, 40000L);
                            }
                        }
                        LogUtils.e("停止监听网络相机拍照");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            // An empty "SaveShotTimeForWebCamera" means no earlier shot is pending. A new time is
            // saved as "time#channel". A non-empty value is reused as the shot time and is cleared
            // only after a successful snapshot.
            String CurrentWebcameraTime = (String) SPUtils.get(UdpApplication.getContext(), "SaveShotTimeForWebCamera", "");
            CurrentOpenType = openType;
            if(TextUtils.isEmpty(CurrentWebcameraTime)){
                CurrentWebcamShotTime=TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
                SPUtils.put(UdpApplication.getContext(), "SaveShotTimeForWebCamera", CurrentWebcamShotTime+"#"+chanal);
                if(takePhotoOrVideo==1){
                    CurrentWebcamMode=1;
                }else{
                    CurrentWebcamMode=2;
                    // A takePhotoOrVideo value other than 1 is treated as video. The duration is
                    // cached as "SaveVideoTime".
                    CurrentWebcamVideoTime=takePhotoTime;
                    // 缓存
                    SPUtils.put(UdpApplication.getContext(),"SaveVideoTime",takePhotoTime);
                }
                SPUtils.put(UdpApplication.getContext(), "SaveCameraMode", takePhotoOrVideo);
            }else{
                CurrentWebcamShotTime=CurrentWebcameraTime;
                CurrentWebcamMode=takePhotoOrVideo;
                CurrentWebcamVideoTime=takePhotoTime;
            }
            // This timestamp, not CurrentWebcamShotTime, is the shot time later passed to
            // imageProcessAndSave.
            String shotTime=initeWebcamera();

            OnvifSdk.initSdk(UdpApplication.getContext(), chanal, new GetDeviceInfoThread.GetDeviceInfoCallBack() {
                @Override
                public void getDeviceInfoResult(boolean isSuccess, Device device, String obj) {
                    if (isSuccess) {
                        LogUtils.e("发现摄像头设备" + JSONObject.toJSONString(device));
                        getPictureOnvifQuick(chanal, openType, yuzhi,shotTime);
                    } else {
                        // If the device is not found, the shot ends here, so WebCameraIsOpen does
                        // not stay set from this path.
                        stopWebcameraShot();
                        fileLog("获取摄像头信息设备" + isSuccess + " " + obj);
                        LogUtils.e("获取摄像头信息设备" + isSuccess + " " + obj);
                        PhoneUtil.cancleScreeKeepSreenOn();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * 快速拍照
     * @param chanal
     */
    private void getPictureOnvifQuick(byte chanal, int openType, byte yuzhi, String shotTime) {
        OnvifSdk.getSnapshot(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanal), null, null, new GetSnapshotInfoThread.GetSnapshotInfoCallBack() {
            @Override
            public void getSnapshotInfoResult(boolean isSuccess, String info, byte[] imageBytes) {
                if (isSuccess) {
                    Activity currentAct = UdpApplication.currentActity;
                    // The image is decoded and saved only when the current activity is
                    // MainActivity. Otherwise the snapshot is dropped, but the shot still ends
                    // below.
                    if (currentAct != null && currentAct instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) currentAct;
                        Bitmap dstBmp = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                        CurrentWebcamShotTime=TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
                        LogUtils.e("网络摄像头拍照成功");
                        isGetPictureAutoXunJian = true;
                        // After a success, the remake counter is zeroed and the pending shot time
                        // is cleared, so the next shot takes a fresh time.
                        SPUtils.put(UdpApplication.getContext(), "WebCameraRemakeNumber",0);
                        SPUtils.put(UdpApplication.getContext(), "SaveShotTimeForWebCamera", "");
                        // 拍照成功
                        if (openType == 2) {
                            SaveTimetable saveTimetable = (SaveTimetable) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "CurrentPhotoTimeTable");
                            List<SaveTimetable> saveTimetables = SharePressSaveObject.getSaveTimetableDataList(UdpApplication.getContext(), "SavePhotoTimeTable");
                            if (saveTimetables == null) {
                                saveTimetables = new ArrayList<>();
                            }
                            saveTimetables.add(saveTimetable);
                            SharePressSaveObject.setSaveTimetableDataList(UdpApplication.getContext(), "SavePhotoTimeTable", saveTimetables);
                        }
                        mainActivity.imageProcessAndSave(dstBmp, null,chanal, yuzhi, openType, shotTime);
                    }
                } else {
                    PhoneUtil.cancleScreeKeepSreenOn();
                    LogUtils.e("网络摄像头拍照失败或者没有找到网络摄像头");
                }
                // This runs on both success and failure, so every snapshot result ends the current
                // shot.
                stopWebcameraShot();
            }
        });
    }

    /**
     * This keeps the screen on and returns the current time in YMDHFMNULL format. Callers are
     * responsible for cancelling keep-screen-on.
     */
    public String initeWebcamera () throws Exception {
        // 打开屏幕
        PhoneUtil.openScreeKeepSreenOn();
        // 返回当前拍照时间
        return TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
    }

    /**
     * This runs on the thread pool. The imaging settings are only logged, not stored.
     */
    public void getWebcameraImageSetting(byte chanal) {
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                     initeWebcamera();
                    OnvifSdk.initSdk(UdpApplication.getContext(), chanal, new GetDeviceInfoThread.GetDeviceInfoCallBack() {
                        @Override
                        public void getDeviceInfoResult(boolean isSuccess, Device device, String obj) {
                            if (isSuccess) {
                                LogUtils.e("发现摄像头设备" + JSONObject.toJSONString(device));
                                OnvifSdk.getImageingSettings(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanal), new GetImagingSettingsThread.GetImagingSettingsCallBack() {
                                    @Override
                                    public void getImagingSettingsThreadResult(boolean isSuccess, Device device, String obj) {
                                        LogUtils.e("获取图像参数返回数据：" + obj);
                                        LogUtils.e("图像参数:" + JSONObject.toJSONString(device));
                                    }
                                });
                            } else {
                                LogUtils.e("获取摄像头信息设备" + isSuccess + " " + obj);
                                PhoneUtil.cancleScreeKeepSreenOn();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }



}
