package com.syraria;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import com.alibaba.fastjson.JSONObject;
import com.syraria.agreementService.AgreementFactory;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.global.Constant;
import com.syraria.global.UdpApplication;
import com.syraria.hunanI1Agreement.OnvifTakePhotoInterface;
import com.syraria.manager.ThreadManager;
import com.syraria.model.SaveTimetable;
import com.syraria.onvif.onvif.GetDeviceInfoThread;
import com.syraria.onvif.onvif.GetSnapshotInfoThread;
import com.syraria.onvif.onvifBean.Device;
import com.syraria.onvif.util.OnvifSdk;
import com.syraria.util.LogUtils;
import com.syraria.util.PhoneUtil;
import com.syraria.util.ReadPhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.SharePressSaveObject;
import com.syraria.util.ShellUtils;
import com.syraria.util.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShangRaoI12015AgreementInfoVerifyUtil extends BaseAgreementInfoVerify {
    /**
     * 1 means photo mode and 2 means video mode, as set in openWebcameraTakePictureByOnvif.
     */
    public static int CurrentWebcamMode = 1;
    public static String CurrentWebcamShotTime = "";
    /**
     * Recording length used in video mode. It is also persisted as SaveVideoTime on a fresh
     * trigger.
     */
    public static int CurrentWebcamVideoTime = 5;
    public static int CurrentOpenType;
    public static boolean IsUploadingImage;//是否正在上传图片，true，正在上传

    private byte chanalCode;

    private String currentPictureSavePath = "";
    public boolean isTakePicture = true;
    boolean isGetPictureAutoXunJian = true;
    @Override
    public void openWebcameraTakePictureByOnvif(final byte yuzhi, final byte chanal, final int openType, final int webCameraMode, int videoTime) {
        try {
            LogUtils.e("开始通过onvif协议拍照");
            chanalCode = chanal;
            // Only one shot runs at a time. The flag set next is cleared only by
            // stopWebcameraShot, which both the no-device path and the snapshot callback reach.
            if (MainActivity.WebCameraIsOpen) {
                LogUtils.e("正在拍照，请稍后");
                return;
            }
            MainActivity.WebCameraIsOpen = true;
            fileLog("正在运行预置位拍照，chanl:" + chanal + ",yuzhi:" + yuzhi);
            PhoneUtil.openScreeKeepSreenOn();

            //监听网口相机拍摄进程，如果检测到60s还没拍摄好，则重启App
            ThreadManager.getThreadPool().execute(new Runnable() {
                int takePhotoTime = 0;
                @Override
                public void run() {
                    try {
                        Thread.sleep(6000);
                        // Polls every 2 s after a 6 s head start, so the count passes 30 at about
                        // 66 s (6 + 30 × 2). While the flag stays set, a restart is requested
                        // again on every later poll.
                        while (MainActivity.WebCameraIsOpen) {
                            takePhotoTime += 1;
                            LogUtils.e("监听网络相机拍照是否成功：" + takePhotoTime);
                            fileLog("网络相机拍照失败次数：" + takePhotoTime);
                            if (takePhotoTime > 30) {
                                fileLog("网络相机拍摄失败，重启app");
                                PhoneUtil.restartApp(UdpApplication.currentActity, 40000);
                            }
                            Thread.sleep(2000);
                        }
                        LogUtils.e("停止监听网络相机拍照");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });

            // A non-empty value here means an earlier shot never reached the success path, which
            // is the only place that clears this key. That shot's trigger is reused instead of
            // starting a new one.
            String trigger = (String) SPUtils.get(UdpApplication.getContext(), "SaveShotTimeForWebCamera", "");
            CurrentOpenType = openType;
            if (TextUtils.isEmpty(trigger)) {
                CurrentWebcamShotTime = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
                // Saved as "time#chanal" so an unfinished shot can be recognised and reused on the
                // next call.
                SPUtils.put(UdpApplication.getContext(), "SaveShotTimeForWebCamera", CurrentWebcamShotTime + "#" + chanal);
                if (webCameraMode == 1) {
                    //拍照模式
                    CurrentWebcamMode = 1;
                } else {
                    //录像模式
                    CurrentWebcamMode = 2;
                    CurrentWebcamVideoTime = videoTime;
                    SPUtils.put(UdpApplication.getContext(), "SaveVideoTime", videoTime);
                }
            } else {
                // The stored trigger carries a "#" plus the channel, so in this branch
                // CurrentWebcamShotTime holds "time#chanal" rather than a bare time.
                CurrentWebcamShotTime = trigger;
                CurrentWebcamMode = webCameraMode;
                CurrentWebcamVideoTime = videoTime;
            }

            // This start time goes with the image to imageProcessAndSave. CurrentWebcamShotTime is
            // overwritten with the capture time on success, so the two can differ.
            final String shotTime = initeWebcamera();
            // 初始化Onvif sdk
            OnvifSdk.initSdk(UdpApplication.getContext(), chanal, new GetDeviceInfoThread.GetDeviceInfoCallBack() {
                @Override
                public void getDeviceInfoResult(boolean hasOnvifDevice, Device device, String oinfo) {
                    if (hasOnvifDevice) {
                        fileLog("发现摄像头设备" + JSONObject.toJSONString(device));
                        getPictureOnvifQuick(chanal, openType, yuzhi,shotTime);

                    } else {
                        // No ONVIF device: the shot is ended so the busy flag is cleared and
                        // power-off is scheduled.
                        stopWebcameraShot();
                        fileLog("获取摄像头信息设备" + hasOnvifDevice + " " + oinfo);
                        PhoneUtil.cancleScreeKeepSreenOn();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getPictureOnvifQuick(final byte chanal, final int openType, final byte yuzhi,final String shotTime) {
        OnvifSdk.getSnapshot(UdpApplication.getContext(),Constant.getNetCameraIpByChanal(chanal),null,null, new GetSnapshotInfoThread.GetSnapshotInfoCallBack() {
            @Override
            public void getSnapshotInfoResult(boolean getInfoSuccess, String oinfo, byte[] imgUrl) {
                if (getInfoSuccess) {
                    Activity currentActity = UdpApplication.currentActity;
                    // If the current activity is not MainActivity, the snapshot is dropped, but
                    // the trigger is still not cleared and the shot is still stopped below.
                    if (currentActity != null && currentActity instanceof MainActivity) {
                        MainActivity currentAci = (MainActivity) currentActity;
                        Bitmap bitmap = BitmapFactory.decodeByteArray(imgUrl, 0, imgUrl.length);
                        CurrentWebcamShotTime = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
                        LogUtils.e("网络摄像头拍照成功");
                        isGetPictureAutoXunJian = true;
                        //剩余拍照次数置为0
                        SPUtils.put(UdpApplication.getContext(), "WebCameraRemakeNumber", 0);
                        SPUtils.put(UdpApplication.getContext(), "SaveShotTimeForWebCamera", "");
                        // Scheduled shots (openType 2) append the current timetable entry to the
                        // saved list. A missing list is treated as empty.
                        if (openType == 2) {
                            SaveTimetable currentPhotoTimeTable = (SaveTimetable) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "CurrentPhotoTimeTable");
                            List<SaveTimetable> objects = SharePressSaveObject.getSaveTimetableDataList(UdpApplication.getContext(), "SavePhotoTimeTable");
                            if (objects == null) {
                                objects = new ArrayList<>();
                            }
                            objects.add(currentPhotoTimeTable);
                            SharePressSaveObject.setSaveTimetableDataList(UdpApplication.getContext(), "SavePhotoTimeTable", objects);
                        }
                        currentAci.imageProcessAndSave(bitmap, null, chanal, yuzhi, openType,shotTime);
                    }
                } else {
                    PhoneUtil.cancleScreeKeepSreenOn();
                    LogUtils.e("网络摄像头拍照失败或者没有找到网络摄像头");
                }

                // Reached on success and on failure. It clears the busy flag, which ends the
                // watchdog loop, and schedules power-off. On failure the saved trigger stays set
                // for the next call.
                stopWebcameraShot();

            }
        });
    }

    @Override
    public void openAllPower(OnvifTakePhotoInterface onvifTakePhotoInterface) {
        // The steps must run in this order with 5 s gaps, so the caller is blocked about 15 s plus
        // the GPIO delays. An interrupt skips startTakePhoto.
        try {
            openUsbToWangkouSwitch();
            Thread.sleep(5000);
            openJiaoHuanJiPower();
            Thread.sleep(5000);
            openWebcameraSwitch();
            Thread.sleep(5000);
            onvifTakePhotoInterface.startTakePhoto();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void openUsbToWangkouSwitch() {
        // Opening always drives the channel 5 pin set, whatever channel the shot was requested on.
        openGpioCtrl((byte) 5);
    }

    /**
     * Pins go up one at a time, 2 s apart, about 6 s per channel. The first three pins are the
     * same for every channel and only the last one differs. Any channel other than 2, 4 or 5 does
     * nothing.
     */
    private void openGpioCtrl(byte chanal) {
        LogUtils.e("打开USB摄像机GPIO电源");
        try {
            if (chanal == 2) {

                ShellUtils.openGpio(47);
                Thread.sleep(2000);
                ShellUtils.openGpio(33);
                Thread.sleep(2000);
                ShellUtils.openGpio(66);
                Thread.sleep(2000);
                ShellUtils.openGpio(42);

            }

            if (chanal == 4) {

                ShellUtils.openGpio(47);
                Thread.sleep(2000);
                ShellUtils.openGpio(33);
                Thread.sleep(2000);
                ShellUtils.openGpio(66);
                Thread.sleep(2000);
                ShellUtils.openGpio(90);

            }

            if (chanal == 5) {

                ShellUtils.openGpio(47);
                Thread.sleep(2000);
                ShellUtils.openGpio(33);
                Thread.sleep(2000);
                ShellUtils.openGpio(66);
                Thread.sleep(2000);
                ShellUtils.openGpio(97);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * The busy flag is cleared right away so a new shot can start, but power stays on for another
     * 10 s before closeAllPower runs.
     */
    public void stopWebcameraShot() {
        MainActivity.WebCameraIsOpen = false;
        //加入延时任务
        try {
            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeAllPower();
                }
            }, 10000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the screen on and returns the current time to use as the shot time.
     */
    public String initeWebcamera() throws Exception {
        //开启屏幕
        PhoneUtil.openScreeKeepSreenOn();
        return TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
    }

    @Override
    public  void closeAllPower() {
        // Runs on the pool because the close sequence sleeps about 16 s in all. Doing that on the
        // handler from stopWebcameraShot would block it.
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    closeUsbToWangkouSwitch();
                    Thread.sleep(5000);
                    closeJiaoHuanJiPower();
                    Thread.sleep(5000);
                    closeWebcameraSwitch();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    private void closeUsbToWangkouSwitch() {
        // Uses chanalCode, the channel of the latest openWebcameraTakePictureByOnvif call, which
        // is 0 until one has run. closeGPIOCtrl only acts when it is 5.
        closeGPIOCtrl(chanalCode);
    }

    private void closeGPIOCtrl(byte chanal) {
        LogUtils.e("关闭 usb " + chanal + " 转GPIO电源");
        if (chanal == 5) {
            try {
                ShellUtils.closeGpio(47);
                Thread.sleep(2000);
                ShellUtils.closeGpio(33);
                Thread.sleep(2000);
                ShellUtils.closeGpio(66);
                Thread.sleep(2000);
                ShellUtils.closeGpio(97);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    //切换sim卡网络
    @Override
    public void transfanSimCardByXieYi() {
        super.transfanSimCardByXieYi();
        LogUtils.e("默认的defaultDataSlotId:" + ReadPhoneUtil.getDefaultDataSlotId(UdpApplication.getContext()));
        // Slot 0 uses TCP with the current default agreement type and the RealConnect address,
        // with a default chosen per type. Types not listed leave the connection settings
        // unchanged.
        if (ReadPhoneUtil.getDefaultDataSlotId(UdpApplication.getContext()) == 0) {
            if (AgreementFactory.DefaultAgreementType == 8) {
                ConnectFactory.setConnectType("tcp");
                AgreementFactory.setAgreementType(8);
                String ip = (String) SPUtils.get(UdpApplication.getContext(), "RealConnectIp", "203.0.113.1");
                int port = (int) SPUtils.get(UdpApplication.getContext(), "RealConnectPort", 1000);
                SPUtils.put(UdpApplication.getContext(), "ConnectIP", ip);
                SPUtils.put(UdpApplication.getContext(), "ConnectPORT", port);
                fileLog("切换内网:IP:" + ip + ",端口号：" + port);
            } else if (AgreementFactory.DefaultAgreementType == 13) {
                ConnectFactory.setConnectType("tcp");
                AgreementFactory.setAgreementType(13);
                String ip = (String) SPUtils.get(UdpApplication.getContext(), "RealConnectIp", "203.0.113.2");
                int port = (int) SPUtils.get(UdpApplication.getContext(), "RealConnectPort", 28085);
                SPUtils.put(UdpApplication.getContext(), "ConnectIP", ip);
                SPUtils.put(UdpApplication.getContext(), "ConnectPORT", port);
                fileLog("切换内网:IP:" + ip + ",端口号：" + port);
            } else if (AgreementFactory.DefaultAgreementType == 11) {
                ConnectFactory.setConnectType("tcp");
                AgreementFactory.setAgreementType(11);
                String ip = (String) SPUtils.get(UdpApplication.getContext(), "RealConnectIp", "10.136.253.1");
                int port = (int) SPUtils.get(UdpApplication.getContext(), "RealConnectPort", 6891);
                SPUtils.put(UdpApplication.getContext(), "ConnectIP", ip);
                SPUtils.put(UdpApplication.getContext(), "ConnectPORT", port);
                fileLog("切换内网:IP:" + ip + ",端口号：" + port);
            } else if (AgreementFactory.DefaultAgreementType == 14) {
                ConnectFactory.setConnectType("tcp");
                AgreementFactory.setAgreementType(14);
                String ip = (String) SPUtils.get(UdpApplication.getContext(), "RealConnectIp", "192.168.10.103");
                int port = (int) SPUtils.get(UdpApplication.getContext(), "RealConnectPort", 5678);
                SPUtils.put(UdpApplication.getContext(), "ConnectIP", ip);
                SPUtils.put(UdpApplication.getContext(), "ConnectPORT", port);
                fileLog("切换内网:IP:" + ip + ",端口号：" + port);
            } else if (AgreementFactory.DefaultAgreementType == 15) {
                ConnectFactory.setConnectType("tcp");
                AgreementFactory.setAgreementType(15);
                String ip = (String) SPUtils.get(UdpApplication.getContext(), "RealConnectIp", "203.0.113.3");
                int port = (int) SPUtils.get(UdpApplication.getContext(), "RealConnectPort", 22124);
                SPUtils.put(UdpApplication.getContext(), "ConnectIP", ip);
                SPUtils.put(UdpApplication.getContext(), "ConnectPORT", port);
                fileLog("新疆2015I1协议切换内网:IP:" + ip + ",端口号：" + port);
            } else if (AgreementFactory.DefaultAgreementType == 16) {
                ConnectFactory.setConnectType("tcp");
                AgreementFactory.setAgreementType(16);
                String ip = (String) SPUtils.get(UdpApplication.getContext(), "RealConnectIp", "172.21.8.113");
                int port = (int) SPUtils.get(UdpApplication.getContext(), "RealConnectPort", 29502);
                SPUtils.put(UdpApplication.getContext(), "ConnectIP", ip);
                SPUtils.put(UdpApplication.getContext(), "ConnectPORT", port);
                fileLog("河南2015I1协议切换内网:IP:" + ip + ",端口号：" + port);
            }else if (AgreementFactory.DefaultAgreementType == 6) {
                ConnectFactory.setConnectType("tcp");
                AgreementFactory.setAgreementType(6);
                String ip = (String) SPUtils.get(UdpApplication.getContext(), "RealConnectIp", "192.168.1.31");
                int port = (int) SPUtils.get(UdpApplication.getContext(), "RealConnectPort", 16822);
                SPUtils.put(UdpApplication.getContext(), "ConnectIP", ip);
                SPUtils.put(UdpApplication.getContext(), "ConnectPORT", port);
                fileLog("临汾2015I1协议切换内网:IP:" + ip + ",端口号：" + port);
            }
        } else if (ReadPhoneUtil.getDefaultDataSlotId(UdpApplication.getContext()) == 1) {
            // The switch window is read only for the log. It does not gate the switch below.
            int transfanSimStartH = (int) SPUtils.get(UdpApplication.getContext(), "TransSimStartH", Constant.DefaultTransSimStartH);
            int transfanSimStartM = (int) SPUtils.get(UdpApplication.getContext(), "TransSimStartM", Constant.DefaultTransSimStartM);
            int transfanSimEndeH = (int) SPUtils.get(UdpApplication.getContext(), "TransSimEndH", Constant.DefaultTransSimEndH);
            int transfanSimEndeM = (int) SPUtils.get(UdpApplication.getContext(), "TransSimEndM", Constant.DefaultTransSimEndM);
            fileLog("切换开始时间:" + transfanSimStartH+":"+transfanSimStartM+",切换结束时间:"+transfanSimEndeH+":"+transfanSimEndeM);
                ConnectFactory.setConnectType(ConnectFactory.getCurrentDualConnectType());
                AgreementFactory.setAgreementType(1);
                String ipString = (String) SPUtils.get(UdpApplication.getContext(), "TransfanIp", "203.0.113.4");
                int ipPort = (int) SPUtils.get(UdpApplication.getContext(), "TransfanPort", 18080);
                SPUtils.put(UdpApplication.getContext(), "ConnectIP", ipString);
                SPUtils.put(UdpApplication.getContext(), "ConnectPORT", ipPort);
                fileLog("切换外网:IP:203.0.113.4,端口号：18080");
        }

    }

    @Override
    public void upLoadPictureToKaien(String fileName,File file,String currentPictureSavePath, String onlineId, byte chanal, int threshold,byte openType,String shotTime,SendLogCallBack sendLogCallBack) {
        // Marks the device ready for the next picture before the upload starts, whatever the
        // upload's outcome.
        isTakePicture = true;
        LogUtils.e("可以进行拍照");
        super.upLoadPictureToKaien(fileName,file,currentPictureSavePath,onlineId,chanal,threshold,openType,shotTime,sendLogCallBack);
    }

    private void uploadImageByHttp(String currentPictureSavePath, String shotTime,byte chanal, byte yuzhi, final byte openType) {
        LogUtils.e("通过Http协议传输图片");
        // The flag is static, so it is shared by every instance. A call made while an upload runs
        // is dropped, not queued. Both callback outcomes reset the flag.
        if (!IsUploadingImage) {
            IsUploadingImage = true;
            String ONLINE_ID = (String) SPUtils.get(UdpApplication.getContext(), "ONLINE_ID", "11M200305PVHN0000");
            LogUtils.e("sampleTime:" + shotTime);
            this.currentPictureSavePath = currentPictureSavePath;
            File file = new File(currentPictureSavePath);
            LogUtils.e("yuzhi = " + yuzhi + ", fileName = " + currentPictureSavePath);
            // yuzhi is passed as the threshold argument.
            upLoadPictureToKaien("",file,currentPictureSavePath,ONLINE_ID,chanal,yuzhi,openType,shotTime,new SendLogCallBack() {
                @Override
                public void getResult(boolean isSucc) {
                    MainActivity currentActity = (MainActivity) UdpApplication.currentActity;
                    if (isSucc) {
                        IsUploadingImage = false;
                        fileLog("http上传图片成功");
                        // The local picture is removed only after a successful upload. A failed
                        // one keeps the file.
                        deleteComplePicture();
                        if (currentActity != null) {
                            currentActity.showLogView("通道" + chanal + "的图片上传成功");
                        }
                    } else {
                        IsUploadingImage = false;
                        fileLog("http上传图片失败");
                    }
                }
            });
        } else {
            LogUtils.e("正在通过http上传图片，请稍后....");
        }
    }



}
