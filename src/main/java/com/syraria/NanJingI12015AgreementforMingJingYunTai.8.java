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
import com.syraria.onvif.onvif.GotoPresetThread;
import com.syraria.onvif.onvif.SetImagingSettingsThread;
import com.syraria.onvif.onvif.SetVideoEncoderConfigurationThread;
import com.syraria.onvif.onvifBean.Device;
import com.syraria.onvif.onvifBean.Preset;
import com.syraria.onvif.util.OnvifSdk;
import com.syraria.util.LogUtils;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.SharePressSaveObject;
import com.syraria.util.TimeUtils;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Takes snapshots from a network camera over ONVIF and steps the pan/tilt head through a list of
 * presets, taking one picture at each stop.
 */
public class NanJingI12015AgreementforMingJingYunTai extends BaseAgreementInfoVerify {

    /**
     * Overwritten with the current time on every successful snapshot.
     */
    public static String CurrentWebcamShotTime = "";

    private  boolean isMoved;

    private boolean isMayMoveYunTai;

    private byte yuzhiweiChanal;

    //自动巡航时检查云台的状态
    int yunTaiStatusAutoXunJian;
    boolean isGetPictureAutoXunJian;
    Integer yuzhiPositionAutoXunJian;
    int yunTaiMoveErro;

    private int movePresetposition;

    private int currentMovePosition;

    @Override
    public void openWebcameraTakePictureByOnvif(final byte yuzhi, final byte chanal,final int openType, int shotCount, int shotFlag) {
        try {
            LogUtils.e("开始通过onvif协议拍照");
            // MainActivity.WebCameraIsOpen is the busy flag for the camera. A second request made
            // while a capture is running is dropped here. Every path that ends a capture has to
            // clear it, either in stopWebcameraShot or in the snapshot callback.
            if(MainActivity.WebCameraIsOpen){
                LogUtils.e("正在拍照，请稍后");
                return ;
            }
            MainActivity.WebCameraIsOpen = true;

            fileLog( "正在运行预置位拍照，chanl:" + chanal + ",yuzhi:" + yuzhi);

            PhoneUtil.openScreeKeepSreenOn();
            final String shotTime = initeWebcamera();

            //监控拍照是否长时间未完成，超时则重启应用
            ThreadManager.getThreadPool().execute(new Runnable(){
                int takePhotoTime = 0;
                @Override
                public void run() {
                    try{
                        while(MainActivity.WebCameraIsOpen){
                            Thread.sleep(6000);
                            takePhotoTime++;
                            LogUtils.e("监听网络相机拍照是否成功：" + takePhotoTime);

                            fileLog( "网络相机拍照失败次数：" + takePhotoTime);
                            if(takePhotoTime>30){
                                takePhotoTime = 0;
                                LogUtils.e("拍照失败重启app");
                                stopWebcameraShot();
                                PhoneUtil.restartApp(UdpApplication.currentActity,40000);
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
                    if (isSuccess) {
                        LogUtils.e("发现摄像头设备" + JSONObject.toJSONString(device));

                        final PictureTakeParameterSet pictureTakeParameterSet = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "PCHANNAL_1");
                        if(pictureTakeParameterSet!=null){
                            int pictureSize = pictureTakeParameterSet.getPictureSize();
                            // Caps the stored picture size at 10.
                            if(pictureSize>=10) {
                                pictureSize = 10;
                                pictureTakeParameterSet.setPictureSize(pictureSize);
                            }

                            int brightness = pictureTakeParameterSet.getBrigthness();
                            int contrast = pictureTakeParameterSet.getDuibiDu();
                            int saturation = pictureTakeParameterSet.getBaoHeDu();

                            LogUtils.e("pictureSize："+pictureSize+",brigthness:"+brightness+",contrast:"+contrast+",saturation:"+saturation);

                            // The settings calls are chained: imaging settings, then encoder
                            // resolution, then the snapshot. The snapshot is taken even if either
                            // setting fails, so a camera that rejects the settings still gets
                            // photographed.
                            OnvifSdk.setImageingSettings(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanal), brightness, contrast, saturation, new SetImagingSettingsThread.SetImagingSettingsCallBack() {
                                @Override
                                public void setImagingSettingsThreadResult(boolean isSuccess, Device device, String errorMsg) {
                                    if(isSuccess){
                                        LogUtils.e("图象参数设置成功");
                                    }else{
                                        LogUtils.e("图象参数设置errorMsg:"+errorMsg);
                                    }

                                    Integer pictureWidth = pictureTakeParameterSet.getPictureWidth();
                                    Integer pictureHigh = pictureTakeParameterSet.getPictureHigh();

                                    LogUtils.e("设置图像分辨率：width:"+pictureWidth+",high:"+pictureHigh);

                                    OnvifSdk.setVideoEncoderConfiguration(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanal),pictureWidth,pictureHigh,50,new SetVideoEncoderConfigurationThread.SetVideoEncoderConfigurationCallBack(){
                                        @Override
                                        public void setVideoEncoderConfigurationThreadResult(boolean isSuccess, Device device, String errorMsg) {
                                            if(isSuccess){
                                                LogUtils.e("分辨率设置成功");
                                                sendHardsoftInfoErroUdp("fenbianlvSetSuccess");
                                            }else{
                                                LogUtils.e("分辨率设置errorMsg:"+errorMsg);
                                            }
                                            getPictureOnvifQuick(chanal,openType,yuzhi,shotTime);
                                        }
                                    });
                                }
                            });

                        }else{
                            // With no saved parameters, the camera keeps its current settings.
                            getPictureOnvifQuick(chanal,openType,yuzhi,shotTime);
                        }
                    } else {
                        // Discovery failed, so no snapshot callback will run. The busy flag is
                        // cleared here instead.
                        stopWebcameraShot();
                        fileLog( "获取摄像头信息设备" + isSuccess + " " + errorMsg);

                        LogUtils.e("获取摄像头信息设备" + isSuccess + " " + errorMsg);
                        PhoneUtil.cancleScreeKeepSreenOn();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Keeps the screen on during camera work. Returns the start time in YMDHFMNULL format, which
     * is passed on as shotTime.
     */
    public String initeWebcamera() throws Exception {
        PhoneUtil.openScreeKeepSreenOn();
        return TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
    }

    public void stopWebcameraShot(){
        try {
            // The flag is cleared before powering down, so the watchdog and patrol loops see the
            // camera as free even if closeAllPower throws.
            MainActivity.WebCameraIsOpen = false;
            closeAllPower();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getPictureOnvifQuick(final byte chanal,final int openType, final byte yuzhi,final String shotTime){
        //获取摄像头快照
        OnvifSdk.getSnapshot(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanal), null, null, new GetSnapshotInfoThread.GetSnapshotInfoCallBack() {
            @Override
            public void getSnapshotInfoResult(boolean isSuccess, String errorMsg, byte[] picByte) {
                if (isSuccess) {
                    Activity activity = UdpApplication.currentActity;
                    if(activity!=null&&activity instanceof MainActivity){
                        MainActivity main = (MainActivity)activity;
                        final Bitmap bitmap = BitmapFactory.decodeByteArray(picByte,0,picByte.length);
                        CurrentWebcamShotTime = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);

                        // Marks the photo for the current patrol stop as taken. The patrol loop
                        // waits for this before it moves to the next preset.
                        isGetPictureAutoXunJian = true;

                        LogUtils.e("网络摄像头拍照成功");

                        // A successful shot resets the saved retake counter and the pending shot
                        // time.
                        SPUtils.put(UdpApplication.getContext(),"WebCameraRemakeNumber",0);
                        SPUtils.put(UdpApplication.getContext(),"SaveShotTimeForWebCamera","");

                        // For openType 2, the current timetable entry is appended to the saved
                        // list of completed timetable shots.
                        if(openType==2){
                            SaveTimetable currSaveTimetable = (SaveTimetable) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "CurrentPhotoTimeTable");
                            List<SaveTimetable> saveTimeTableDataList = SharePressSaveObject.getSaveTimetableDataList(UdpApplication.getContext(),"SavePhotoTimeTable");
                            if(saveTimeTableDataList==null){
                                saveTimeTableDataList = new ArrayList<>();
                            }
                            saveTimeTableDataList.add(currSaveTimetable);
                            SharePressSaveObject.setSaveTimetableDataList(UdpApplication.getContext(),"SavePhotoTimeTable",saveTimeTableDataList);
                        }

                        main.imageProcessAndSave(bitmap,null,chanal,yuzhi,openType,shotTime);
                    }
                } else {
                    PhoneUtil.cancleScreeKeepSreenOn();
                    LogUtils.e("网络摄像头拍照失败或者没有找到网络摄像头");
                }
                // Runs after both success and failure, which releases the busy flag and stops the
                // watchdog.
                MainActivity.WebCameraIsOpen = false;
            }
        });
    }

    public void getPTZStatus(final byte chanal, final GetPTZStatusThread.GetPTZStatusCallBack getPTZStatusCallBack) {
        try {
            LogUtils.e("获取云台的状态");
            initeWebcamera();
            OnvifSdk.initSdk(UdpApplication.getContext(), chanal, new GetDeviceInfoThread.GetDeviceInfoCallBack() {
                @Override
                public void getDeviceInfoResult(boolean isSuccess, final Device device, String errorMsg) {
                    if (isSuccess) {
                        //同步时间
                        OnvifSdk.setSystemDateAndTime(UdpApplication.getContext(), new Date(), device);
                        //获取云台状态
                        OnvifSdk.getPtzStatus(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanal), getPTZStatusCallBack);
                    } else {
                        LogUtils.e("获取摄像头信息设备" + isSuccess + " " + errorMsg);
                        PhoneUtil.cancleScreeKeepSreenOn();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * synchronized only covers the reset and the start of the two loops below. Both loops then run
     * until NanWangInfoVerifyUtil.IsRunMoveYunTaiByPreset is cleared.
     */
    public synchronized void moveYunTaiByPresetList(final List<Preset> presetList, final byte chanal, final boolean isTakePhoto,final int openType){
        LogUtils.e("moveYunTaiByPresetListChanl:" + chanal);

        movePresetposition = 0;
        currentMovePosition = 0;
        yunTaiMoveErro = 0;

        LogUtils.e("presetList.size():"+presetList.size());

        //云台停在预置位后，按该预置位的停留时间延迟放行下一次跳转
        final Runnable moveYunTaiByPresetTimeRunnable =new Runnable(){
            @Override
            public void run() {
                // Dwell loop, checked every 500 ms. Once the head has moved and is reported idle
                // again, further moves are blocked for that preset's stop time. For example, a
                // stop time of 5 gives a delay of 5000 ms. A stop time of 0 or less never
                // schedules the release.
                while(NanWangInfoVerifyUtil.IsRunMoveYunTaiByPreset) {
                    try {

                        // currentMovePosition is the preset last sent to the head, so the dwell
                        // uses the stop time of the preset the head is parked at.
                        Preset preset = presetList.get(currentMovePosition);
                        int pictureTime = preset.getStopTime();

                        if(pictureTime>0&&yunTaiStatusAutoXunJian==0&&isMoved){
                            LogUtils.e("currentMovePosition:" + currentMovePosition + ",preset.getStopTime():" + preset.getStopTime());

                            isMayMoveYunTai = false;
                            UdpApplication.getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isMayMoveYunTai = true;
                                    isMoved = false;
                                }
                            },preset.getStopTime()*1000);
                        }
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        ThreadManager.getThreadPool().execute(moveYunTaiByPresetTimeRunnable);

        final Runnable moveYunTaiByPresetRunnable = new Runnable() {

            @Override
            public void run() {
                while (NanWangInfoVerifyUtil.IsRunMoveYunTaiByPreset) {
                    // The head status is only polled while no capture is in progress.
                    if (!MainActivity.WebCameraIsOpen&&NanWangInfoVerifyUtil.IsRunMoveYunTaiByPreset) {
                        getPTZStatus(yuzhiweiChanal, new GetPTZStatusThread.GetPTZStatusCallBack() {
                            @Override
                            public void getPTZStatusResult(boolean success, Device device, String errorMsg) {
                                if(device!=null&&device.getPtzStatus()!=null&&!TextUtils.isEmpty(device.getPtzStatus().getPanTilt())){
                                    LogUtils.e("PtzStatus:"+device.getPtzStatus().getPanTilt()+",yunTaiStatusAutoXunJian:"+yunTaiStatusAutoXunJian);

                                    String panTilt = device.getPtzStatus().getPanTilt();
                                    // IDLE after a MOVING reading means the head has arrived. At
                                    // most one photo is taken per arrival, and only if the
                                    // previous one has finished.
                                    if(panTilt.equals("IDLE")&&yunTaiStatusAutoXunJian==1){
                                        yunTaiStatusAutoXunJian = 0;

                                        LogUtils.e("isGetPictureAutoXunJian:"+isGetPictureAutoXunJian);
                                        if(!isGetPictureAutoXunJian&&isTakePhoto){
                                            // The preset position is cast to byte for the capture
                                            // call, so values must fit in a byte.
                                            int yuzhi = yuzhiPositionAutoXunJian;
                                            LogUtils.e("拍照的通道号为：" + chanal);

                                            // The preset is recorded in SaveXunHangPresetPhotoList
                                            // before the capture starts.
                                            List<Preset> savePhotoList = SharePressSaveObject.getPresetDataList(UdpApplication.getContext(), "SaveXunHangPresetPhotoList");
                                            if(savePhotoList==null){
                                                savePhotoList = new ArrayList<>();
                                            }
                                            final Preset preset = new Preset();
                                            preset.setPresetPosition(yuzhi);
                                            savePhotoList.add(preset);
                                            SharePressSaveObject.setPresetDataList(UdpApplication.getContext(),"SaveXunHangPresetPhotoList",savePhotoList);
                                            openWebcameraTakePictureByOnvif((byte)yuzhi,chanal,openType,1,0);
                                        }
                                    }else if(panTilt.equals("MOVING")){
                                        yunTaiStatusAutoXunJian = 1;

                                        isMoved = true;

                                    }else{
                                        yunTaiMoveErro++;
                                        LogUtils.e("yunTaiMoveErro:" + yunTaiMoveErro);
                                        if (yunTaiMoveErro >= 5) {
                                            yunTaiStatusAutoXunJian = 1;
                                            isMoved = true;
                                        }
                                    }
                                }
                            }
                        });
                    }
                    if(presetList!=null&&presetList.size()>0&&movePresetposition<presetList.size()){
                        LogUtils.e("yunTaiStatusAutoXunJian:"+yunTaiStatusAutoXunJian+",isMayMoveYunTai:"+isMayMoveYunTai);
                        // The next preset is sent only when three things hold: the head has
                        // arrived, its dwell has elapsed, and the last photo has been taken. When
                        // isTakePhoto is false the photo flag is never cleared, so moves are gated
                        // only by status and dwell.
                        if(yunTaiStatusAutoXunJian==0&&isMayMoveYunTai&&isGetPictureAutoXunJian){
                            if(isTakePhoto){
                                isGetPictureAutoXunJian = false;
                            }

                            currentMovePosition = movePresetposition;
                            Preset preset = presetList.get(movePresetposition);
                            yuzhiPositionAutoXunJian = preset.getPresetPosition();
                            movePresetposition++;
                            LogUtils.e("yuzhiPositionAutoXunJian:"+yuzhiPositionAutoXunJian);

                            gotoPreset(yuzhiweiChanal,yuzhiPositionAutoXunJian+"");
                        }
                    }else{
                        if(isGetPictureAutoXunJian){
                            if(chanal==2){
                                SharePressSaveObject.setPresetDataList(UdpApplication.getContext(),"XunHangPresetPhotoList",null);
                                SharePressSaveObject.setPresetDataList(UdpApplication.getContext(),"SaveXunHangPresetPhotoList",null);
                                SPUtils.put(UdpApplication.getContext(),"XunHangRemakeNumber",0);
                            }

                            NanWangInfoVerifyUtil.IsRunMoveYunTaiByPreset = false;
                            LogUtils.e("停止巡航");

                            UdpApplication.getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    stopWebcameraShot();
                                }
                            },5000);

                        }
                    }
                    try {
                        // Status requests are asynchronous. This 1 s sleep only paces how often
                        // new ones are issued.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        ThreadManager.getThreadPool().execute(moveYunTaiByPresetRunnable);
    }

    /**
     * Runs on the thread pool. The result is only logged, and the patrol detects arrival by
     * polling the head status instead.
     */
    public  void gotoPreset(final byte chanal, final String presetToken){
        LogUtils.e("开始跳转预置位：" + presetToken);

        ThreadManager.getThreadPool().execute(new Runnable(){

            @Override
            public void run() {
                try {
                    initeWebcamera();

                    OnvifSdk.gotoPreset(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanal), presetToken, new GotoPresetThread.GoToPresetControlCallBack() {
                        @Override
                        public void goToPresetResult(boolean isSuccess, Device device, String errorMsg) {
                            if(isSuccess){
                                LogUtils.e("跳转预置位" + presetToken + "成功");
                            }else{
                                LogUtils.e("errorMsg:"+errorMsg);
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
