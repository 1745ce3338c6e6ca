package com.syraria;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.syraria.global.Constant;
import com.syraria.global.UdpApplication;
import com.syraria.manager.ThreadManager;
import com.syraria.model.PictureTakeParameterSet;
import com.syraria.model.SaveTimetable;
import com.syraria.onvif.onvif.GetDeviceInfoThread;
import com.syraria.onvif.onvif.GetPTZStatusThread;
import com.syraria.onvif.onvif.GetSnapshotInfoThread;
import com.syraria.onvif.onvif.SetImagingSettingsThread;
import com.syraria.onvif.onvif.SetVideoEncoderConfigurationThread;
import com.syraria.onvif.onvifBean.Device;
import com.syraria.onvif.onvifBean.Preset;
import com.syraria.onvif.util.OnvifSdk;
import com.syraria.util.LogUtils;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.SharePressSaveObject;
import com.syraria.util.ShellUtils;
import com.syraria.util.TimeUtils;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NanJingI12015AgreementInfoVerifyUtilforYunTai extends BaseAgreementInfoVerify {
    private byte yuzhiweiChanal;//待移动的云台所在通道
    private int movePresetposition;
    private int currentMovePosition;
    int yunTaiStatusAutoXunJian;//0表示云台处于待命状态，1表示正在移动
    Integer yuzhiPositionAutoXunJian;
    private boolean isMoved//曾移动过
            , isMayMoveYunTai;//是否可以移动云台
    boolean isGetPictureAutoXunJian;
    /**
     * This holds the decode time of the last successful snapshot and is empty until then.
     */
    public static String CurrentWebcamShotTime = "";
    /**
     * 云台状态异常计数
     */
    int yunTaiMoveErro;

    /**
     * 依次打开USB摄像机相关的GPIO电源
     */
    private void openGPIOCtrl(byte currentChanal) {
        LogUtils.e("打开USB摄像机GPIO电源");
        // Only channel 5 opens GPIO lines; other channels return at once. The four lines open in
        // this order with 2 s between them, about 6 s of blocking in all.
        if (currentChanal == 5) {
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
     * onvif协议拍照
     * @param yuzhi 预置位
     * @param chanal 摄像头通道
     * @param openType 拍照类型
     */
    @Override
    public void openWebcameraTakePictureByOnvif(byte yuzhi, byte chanal, int openType, int openApp, int requestCount) {
        try {
            LogUtils.e("开始通过onvif协议拍照");
            // WebCameraIsOpen works as a busy flag. A call made while a capture is open does
            // nothing, including the photo it would have taken.
            if (MainActivity.WebCameraIsOpen) {
                LogUtils.e("正在拍照，请稍后");
                return;
            }
            MainActivity.WebCameraIsOpen = true;
            fileLog("正在运行预置位拍照，chanl:" + chanal + ",yuzhi:" + yuzhi);
            PhoneUtil.openScreeKeepSreenOn();//保持屏幕唤醒
            // The shot time is fixed before discovery and passed through to imageProcessAndSave.
            String shotTime = initeWebcamera();
            ThreadManager.getThreadPool().execute(new Runnable() {
                int takePhotoTime = 0;
                @Override
                public void run() {
                    try {
                        // This watchdog runs only while WebCameraIsOpen stays true. The snapshot
                        // callback in getPictureOnvifQuick clears the flag after every attempt, on
                        // success or failure, which ends it.
                        while (MainActivity.WebCameraIsOpen) {
                            openGPIOCtrl((byte) 5);//重新打开USB摄像机GPIO电源
                            Thread.sleep(6000);
                            takePhotoTime++;
                            LogUtils.e("监听网络相机拍照是否成功："+takePhotoTime);
                            fileLog("网络相机拍照失败次数："+takePhotoTime);
                            // One pass takes about 12 s: openGPIOCtrl sleeps 3 x 2 s and the loop
                            // sleeps 6 s. The counter passes 30 on the 31st pass, so a capture
                            // still open after about 372 s stops the camera and schedules an app
                            // restart 40 s later. Clearing the flag in stopWebcameraShot also ends
                            // this loop.
                            if(takePhotoTime>30){
                                takePhotoTime = 0;
                                LogUtils.e("拍照失败重启app");
                                stopWebcameraShot();//关闭相机
                                PhoneUtil.restartApp(UdpApplication.currentActity,1000*40);//40秒后重启app
                            }
                        }
                        LogUtils.e("停止监听网络相机拍照");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });

            OnvifSdk.initSdk(UdpApplication.getContext(), chanal, new GetDeviceInfoThread.GetDeviceInfoCallBack() {
                @Override
                public void getDeviceInfoResult(boolean isSuccess, Device device, String errorMsg) {
                    // If discovery fails, stopWebcameraShot clears the busy flag, which ends the
                    // watchdog, and cuts power.
                    if (isSuccess) {
                        LogUtils.e("发现摄像头设备" + JSONObject.toJSONString(device));
                        // Settings are always read under the key PCHANNAL_1, whatever the channel.
                        final PictureTakeParameterSet pictureTakeParameterSet = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "PCHANNAL_1");//拍照时的一些参数配置
                        if (pictureTakeParameterSet != null) {
                            int pictureSize = pictureTakeParameterSet.getPictureSize();
                            // Size is capped at 10, so 15 becomes 10. The cap is set on the loaded
                            // object.
                            if (pictureSize >= 10) {
                                pictureSize = 10;
                                pictureTakeParameterSet.setPictureSize(10);
                            }
                            int brigthness = pictureTakeParameterSet.getBrigthness();
                            int duibiDu = pictureTakeParameterSet.getDuibiDu();
                            int baoHeDu = pictureTakeParameterSet.getBaoHeDu();
                            LogUtils.e("pictureSize：" + pictureSize + ",brigthness:" + brigthness + ",contrast:" + duibiDu + ",saturation:" + baoHeDu);
                            OnvifSdk.setImageingSettings(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanal)
                                    , brigthness, duibiDu, baoHeDu, new SetImagingSettingsThread.SetImagingSettingsCallBack() {
                                        @Override
                                        public void setImagingSettingsThreadResult(boolean isSuccess, Device device, String errorMsg) {
                                            if (isSuccess) {
                                                LogUtils.e("图象参数设置成功");
                                            } else {
                                                LogUtils.e("图象参数设置errorMsg:" + errorMsg);
                                            }
                                            Integer pictureWidth = pictureTakeParameterSet.getPictureWidth();
                                            Integer pictureHigh = pictureTakeParameterSet.getPictureHigh();
                                            LogUtils.e("设置图像分辨率：" + "width:" + pictureWidth + ",high:" + pictureHigh);
                                            // This runs only after the image settings answer, so
                                            // the two settings reach the camera one after the
                                            // other. 50 is passed as a fixed value.
                                            OnvifSdk.setVideoEncoderConfiguration(UdpApplication.getContext(),
                                                    Constant.getNetCameraIpByChanal(chanal), pictureWidth, pictureHigh, 50
                                                    , new SetVideoEncoderConfigurationThread.SetVideoEncoderConfigurationCallBack() {
                                                        @Override
                                                        public void setVideoEncoderConfigurationThreadResult(boolean isSuccess, Device device, String errorMsg) {
                                                            // The snapshot below is taken whether or not either
                                                            // setting succeeded.
                                                            if (isSuccess) {
                                                                LogUtils.e("分辨率设置成功");
                                                                sendHardsoftInfoErroUdp("fenbianlvSetSuccess");
                                                            } else {
                                                                LogUtils.e("分辨率设置errorMsg:" + errorMsg);
                                                            }
                                                            //开始抓图
                                                            getPictureOnvifQuick(chanal, openType, yuzhi, shotTime);
                                                        }
                                                    });
                                        }
                                    });

                        } else {
                            //开始抓图
                            getPictureOnvifQuick(chanal, openType, yuzhi, shotTime);
                        }
                    } else {
                        //停止网络摄像机拍照
                        stopWebcameraShot();
                        fileLog("获取摄像头信息设备" + isSuccess + " " + errorMsg);
                        LogUtils.e("获取摄像头信息设备" + isSuccess + " " + errorMsg);
                        PhoneUtil.cancleScreeKeepSreenOn();//恢复休眠时间
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保持屏幕唤醒并返回当前拍照时间
     */
    public String initeWebcamera() throws Exception {
        String shotTime = "";
        PhoneUtil.openScreeKeepSreenOn();//保持屏幕唤醒
        shotTime = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
        return shotTime;
    }

    /**
     * 关闭网络摄像机拍照
     */
    public void stopWebcameraShot(){
        try {
            MainActivity.WebCameraIsOpen = false;
            closeAllPower();//关闭供电
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 通过onvif快速抓图
     * @param yuzhi
     */
    private void getPictureOnvifQuick(byte chanal,int openType,byte yuzhi, String shotTime) {
        OnvifSdk.getSnapshot(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanal),null,null
                , new GetSnapshotInfoThread.GetSnapshotInfoCallBack() {
                    @Override
                    public void getSnapshotInfoResult(boolean isSuccess, String errorMsg, byte[] data) {
                        if(isSuccess){
                            Activity activity = UdpApplication.currentActity;
                            // If the current activity is not MainActivity, the snapshot is dropped
                            // but the busy flag is still cleared below.
                            if(activity != null && activity instanceof MainActivity){
                                MainActivity mainActivity = (MainActivity) activity;
                                Bitmap source = BitmapFactory.decodeByteArray(data, 0, data.length);//获取bitmap
                                //开始处理照片
                                CurrentWebcamShotTime = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
                                // CurrentWebcamShotTime holds the decode time, while the saved
                                // image gets shotTime from when the capture began. Setting this
                                // flag lets the patrol loop move to the next preset.
                                isGetPictureAutoXunJian = true;
                                LogUtils.e("网络摄像头拍照成功");
                                // A successful shot resets the remake counter and clears the saved
                                // shot time.
                                SPUtils.put(UdpApplication.getContext(), "WebCameraRemakeNumber",0);
                                SPUtils.put(UdpApplication.getContext(), "SaveShotTimeForWebCamera", "");//清除上次拍照时间
                                if(openType == 2){
                                    SaveTimetable currentPhotoTimeTable = (SaveTimetable) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "CurrentPhotoTimeTable");
                                    List<SaveTimetable> photoTimeTableList = SharePressSaveObject.getSaveTimetableDataList(UdpApplication.getContext(), "SavePhotoTimeTable");
                                    if (photoTimeTableList == null) {
                                        photoTimeTableList = new ArrayList<>();
                                    }
                                    photoTimeTableList.add(currentPhotoTimeTable);
                                    SharePressSaveObject.setSaveTimetableDataList(UdpApplication.getContext(), "SavePhotoTimeTable", photoTimeTableList);
                                }
                                mainActivity.imageProcessAndSave(source, null,
                                        chanal, yuzhi, openType, shotTime);
                            }
                        }else{
                            PhoneUtil.cancleScreeKeepSreenOn();
                            LogUtils.e("网络摄像头拍照失败或者没有找到网络摄像头");
                        }
                        MainActivity.WebCameraIsOpen = false;
                    }
                });
    }

    /**
     * 获取云台状态
     * @param chanal
     * @param getPTZStatusCallBack
     */
     public void getPTZStatus(byte chanal,GetPTZStatusThread.GetPTZStatusCallBack getPTZStatusCallBack) {
        try {
                LogUtils.e("获取云台的状态");
                //保持屏幕唤醒
                initeWebcamera();
                //发现摄像头并且获取通道摄像头信息
                OnvifSdk.initSdk(UdpApplication.getContext(), chanal, new GetDeviceInfoThread.GetDeviceInfoCallBack() {
                    @Override
                    public void getDeviceInfoResult(boolean isSuccess, Device device, String errorMsg) {
                        if (isSuccess) {
                            // The camera clock is set to the device's current time before each
                            // status query.
                            OnvifSdk.setSystemDateAndTime(UdpApplication.getContext(), new Date(), device);
                            // The callback is passed only here, so it is never called when
                            // discovery fails.
                            OnvifSdk.getPtzStatus(UdpApplication.getContext(),Constant.getNetCameraIpByChanal(chanal),getPTZStatusCallBack);
                        } else {
                            LogUtils.e("获取摄像头信息设备" + isSuccess + " " + errorMsg);
                            PhoneUtil.cancleScreeKeepSreenOn();//恢复休眠时间
                        }
                    }
                });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按预置位列表依次移动云台
     * （1）移动下一个预置位，需要判断当前云台状态，将云台移动到正确位置
     *  （2）当前预置位已经经过足够的停留时间
     *
     * @param presetList
     * @param chanal
     * @param isTakePhoto
     * @param openType
     */
    public synchronized void moveYunTaiByPresetList(List<Preset> presetList, byte chanal, boolean isTakePhoto, int openType) {
        // The synchronized lock covers only this setup, and both loops keep running after it
        // returns. presetList must not be null, since its size is read here.
        LogUtils.e("moveYunTaiByPresetListChanl:" + chanal);
        movePresetposition = 0;
        currentMovePosition = 0;
        yunTaiMoveErro = 0;
        LogUtils.e("presetList.size():" + presetList.size());
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                while (NanWangInfoVerifyUtil.IsRunMoveYunTaiByPreset) {
                    try {
                        // This reads the preset last sent to the camera, which is index 0 before
                        // the first move.
                        Preset preset = presetList.get(currentMovePosition);
                        //自动巡航在移动到下一个停留时间大于0层时才进入云台状态监听
                        if (preset.getStopTime() > 0 && yunTaiStatusAutoXunJian == 0 && isMoved) {//必须在移动过时才作此判断，否则移动完成后立刻判断就出问题了。
                            LogUtils.e("currentMovePosition:" + currentMovePosition + ",preset.getStopTime():" + preset.getStopTime());

                            //不可移动云台
                            isMayMoveYunTai = false;
                            UdpApplication.getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {//开启下一个预置位运动
                                    isMayMoveYunTai = true;
                                    // isMoved stays false until the next MOVING report, so no new
                                    // dwell starts before the next move.
                                    isMoved = false;//下个预置位运动之后置为true
                                }
                            }, preset.getStopTime()*1000);//停留时间定时器,到时间后可以运动
                        }
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        //移动云台,到达预置位后拍摄照片
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                while (NanWangInfoVerifyUtil.IsRunMoveYunTaiByPreset) {
                    // Status is polled only between captures.
                    if(!MainActivity.WebCameraIsOpen && NanWangInfoVerifyUtil.IsRunMoveYunTaiByPreset){
                        // The status query uses the field yuzhiweiChanal, while the photo uses the
                        // chanal argument.
                        getPTZStatus(yuzhiweiChanal,new GetPTZStatusThread.GetPTZStatusCallBack() {
                            @Override
                            public void getPTZStatusResult(boolean isSuccess, Device device, String errorMsg) {
                                if(device!=null && device.getPtzStatus()!=null && !TextUtils.isEmpty(device.getPtzStatus().getPanTilt())){
                                    LogUtils.e("PtzStatus:"+device.getPtzStatus().getPanTilt()   +",yunTaiStatusAutoXunJian:"+yunTaiStatusAutoXunJian);
                                    String nowPosition =  device.getPtzStatus().getPanTilt();
                                    //若为IDLE且之前在移动，代表已经到达指定位置
                                    if(nowPosition.equals("IDLE") && yunTaiStatusAutoXunJian ==1){
                                        yunTaiStatusAutoXunJian = 0;//0表示云台处于待命状态
                                        LogUtils.e("isGetPictureAutoXunJian:"+isGetPictureAutoXunJian);
                                        //到达预置位后拍照
                                        if(!isGetPictureAutoXunJian && isTakePhoto){
                                            //yuzhiPositionAutoXunJian 是当前移动到的预置位
                                            int yuzhiweiCamera = yuzhiPositionAutoXunJian;
                                            LogUtils.e("拍照的通道号为："+chanal);
                                            //将这个预置位存入名单
                                            List<Preset> presetPhotoList = SharePressSaveObject
                                                    .getPresetDataList(UdpApplication.getContext(), "SaveXunHangPresetPhotoList");
                                            if (presetPhotoList == null) {
                                                presetPhotoList = new ArrayList<>();
                                            }
                                            Preset newPreset = new Preset();
                                            // The preset is recorded in the photo list before the
                                            // capture starts. It stays listed even if the capture
                                            // is skipped or fails.
                                            newPreset.setPresetPosition(yuzhiweiCamera);
                                            presetPhotoList.add(newPreset);
                                            SharePressSaveObject.setPresetDataList(UdpApplication.getContext(), "SaveXunHangPresetPhotoList", presetPhotoList);
                                            // The cast keeps only the low 8 bits, so preset 200
                                            // becomes -56.
                                            openWebcameraTakePictureByOnvif((byte)yuzhiweiCamera, chanal, openType, 1 ,0);//拍摄照片
                                        }

                                    }else if(nowPosition.equals("MOVING")){//移动中
                                        yunTaiStatusAutoXunJian =1;
                                        isMoved = true;//移动过，为巡航做准备
                                    }else{//云台未报告移动
                                        yunTaiMoveErro++;
                                        LogUtils.e("yunTaiMoveErro:"+yunTaiMoveErro);
                                        // Every status other than MOVING counts here, including
                                        // IDLE while already marked idle. After five such polls
                                        // the camera is treated as having moved, so the next IDLE
                                        // poll counts as arrival. The counter is only reset when a
                                        // new list starts, so from then on each such poll marks it
                                        // as moved at once.
                                        if(yunTaiMoveErro>=5){
                                            //次数过多时视为已经移动过
                                            yunTaiStatusAutoXunJian =1;
                                            isMoved = true;//移动过，为巡航做准备
                                        }
                                    }
                                }
                            }
                        });


                    }
                    if(presetList!=null && presetList.size() >0 && movePresetposition <presetList.size()){
                        LogUtils.e("yunTaiStatusAutoXunJian:"+yunTaiStatusAutoXunJian+",isMayMoveYunTai:"+isMayMoveYunTai);
                        // A move needs three things: the camera is idle, the dwell time is over
                        // and the picture for the last preset was taken. When isTakePhoto is false
                        // the picture flag is never cleared, so moves do not wait for photos.
                        if(yunTaiStatusAutoXunJian == 0 && isMayMoveYunTai && isGetPictureAutoXunJian){
                            if(isTakePhoto){
                                isGetPictureAutoXunJian = false;
                            }
                            // currentMovePosition points at the preset being moved to, so the
                            // dwell thread reads that preset's stop time.
                            currentMovePosition = movePresetposition;
                            yuzhiPositionAutoXunJian = presetList.get(movePresetposition).getPresetPosition();//即将移动到的预置位
                            movePresetposition++;
                            LogUtils.e("yuzhiPositionAutoXunJian:"+yuzhiPositionAutoXunJian);
                            gotoPreset(yuzhiweiChanal, yuzhiPositionAutoXunJian + "");//移动预置位
                        }
                    }else{
                        // This branch is reached when the list is empty or every preset has been
                        // sent. The patrol ends only after the last picture arrives. Clearing
                        // IsRunMoveYunTaiByPreset also ends the dwell thread.
                        if(isGetPictureAutoXunJian){
                            // Only channel 2 clears the patrol photo lists and the remake counter.
                            if(chanal == 2){
                                SharePressSaveObject.setPresetDataList(UdpApplication.getContext(), "XunHangPresetPhotoList", null);
                                SharePressSaveObject.setPresetDataList(UdpApplication.getContext(), "SaveXunHangPresetPhotoList", null);
                                SPUtils.put(UdpApplication.getContext(), "XunHangRemakeNumber", 0);
                            }

                            NanWangInfoVerifyUtil.IsRunMoveYunTaiByPreset = false;//停止巡航(false是停止，true是开始)
                            LogUtils.e("停止巡航");
                            // Power stays on for 5 s after the patrol is stopped.
                            UdpApplication.getHandler().postDelayed(new Runnable() {//5秒后停止网络摄像机拍照
                                @Override
                                public void run() {
                                    stopWebcameraShot();
                                }
                            },5000);
                        }
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }
}
