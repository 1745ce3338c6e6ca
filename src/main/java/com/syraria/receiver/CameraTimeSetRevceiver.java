package com.syraria.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syraria.AgreementInfoVerifyUtil;
import com.syraria.HNI1XieYi;
import com.syraria.MainActivity;
import com.syraria.NanWangInfoVerifyUtil;
import com.syraria.agreementService.AgreementFactory;
import com.syraria.global.FileSavePathUitl;
import com.syraria.global.UdpApplication;
import com.syraria.hunanI1Agreement.OnvifTakePhotoInterface;
import com.syraria.myview.CameraView;
import com.syraria.nanwangAgreement.model.VideoCelueParameterSubModel;
import com.syraria.util.LogUtils;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.SharePressSaveObject;
import com.syraria.util.TimeUtils;
import com.syraria.util.UIUtils;

public class CameraTimeSetRevceiver extends BroadcastReceiver {
    public static final String TAG = "CameraTimeSetRevceiver";
    public   static String OPEN_TYPE = "OPEN_TYPE";
    public   static final int OPEN_TYPE_HAND = 1;//手动
    public   static final int OPEN_TYPE_Timing = 2;//定时拍照
    @Override
    public void onReceive(Context context, Intent intent) {
        byte chanalIntentByte = intent.getByteExtra("ChannalIntentKey" , (byte)0);//通道
        byte  yuzhiweiIntentByte = intent.getByteExtra("YuZhiIntentKey", (byte) 0);//预置位
        byte  xunHangGroupCode = intent.getByteExtra("XunJianGroupCode" , (byte)1);//巡检组
        int currentAgreementType = AgreementFactory.getCurrentAgreementType();
        int openType = intent.getIntExtra(OPEN_TYPE, OPEN_TYPE_HAND);
        LogUtils.e("定时任务开始启动");
        if(UdpApplication.currentActity!=null &&  UdpApplication.currentActity  instanceof  MainActivity)
        {
            MainActivity mainActivity = (MainActivity) UdpApplication.currentActity;
            int currentAgreementType1 = AgreementFactory.getCurrentAgreementType();
            if(currentAgreementType1 == AgreementFactory.nanWangAgreement){//南网
                if(openType==3){//定时巡检
                    LogUtils.e("开始定时巡检");
                    int timeCount = intent.getIntExtra("XunJianTimes",1);
                    NanWangInfoVerifyUtil.getInstance().startXunJian(chanalIntentByte,  xunHangGroupCode ,timeCount );
                } else if(openType==4){//定时巡航
                    LogUtils.e("开始定时巡航");
                    byte chanalType  = intent.getByteExtra("ChanalTypeKey" , (byte)0);
                    VideoCelueParameterSubModel videoCeLueParameterBundle = (VideoCelueParameterSubModel) intent.getSerializableExtra("VideoCeLueParameterBundle");
                    byte actionCategory = videoCeLueParameterBundle.getActionCategory();
                    if(actionCategory == 0){//预置位拍照
                        LogUtils.e("定时预置位拍照");
                        byte yuzhiweiNum = videoCeLueParameterBundle.getActionParam();
                        NanWangInfoVerifyUtil.getInstance().yuzhiweiTakePhoto( chanalIntentByte,  yuzhiweiNum,  1);
                    }else  if(actionCategory == 1){//巡航
                        NanWangInfoVerifyUtil.getInstance().fileLog("开始定时巡航");
                        LogUtils.e("定时巡航");
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), videoCeLueParameterBundle,"VideoCelueParameterSubModel");
                        byte xunhangId = videoCeLueParameterBundle.getActionParam();
                        NanWangInfoVerifyUtil.getInstance().startXunHangByXunHangParamModel( chanalIntentByte,  xunhangId   );
                    }else  if(actionCategory == 2){//巡检
                        LogUtils.e("定时巡检");
                        byte xunjianId = videoCeLueParameterBundle.getActionParam();
                        NanWangInfoVerifyUtil.getInstance().startXunJian( chanalIntentByte,  xunjianId  ,1 );
                    }
                }else{
                    LogUtils.e("网络摄像头开始拍照");
                    AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("开始定时网络摄像头拍照");
                    NanWangInfoVerifyUtil.getInstance().yuzhiweiTakePhoto(chanalIntentByte,  yuzhiweiIntentByte,  2);

                }
            }else if(currentAgreementType1 == AgreementFactory.hnI1Agreement){//湖南
                LogUtils.e("网络摄像头开始拍照");
                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("开始定时网络摄像头拍照");
                HNI1XieYi.getInstance().saveTakePictureTime( chanalIntentByte,  openType,  1 ,2);
                // 0：打开电源后通过onvif拍照；1：录制网络摄像头视频
                final int GetPictureType = (int) SPUtils.get(UdpApplication.getContext(), "GetPictureType", 0);
                if (GetPictureType == 0) {
                    HNI1XieYi.getInstance().openAllPower( new OnvifTakePhotoInterface() {
                        @Override
                        public void startTakePhoto() {
                            HNI1XieYi.getInstance().openWebcameraTakePictureByOnvif( yuzhiweiIntentByte,  chanalIntentByte, openType ,1,2 );
                        }
                    });
                }else if(GetPictureType == 1){
                    UIUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity mainActivity1 = (MainActivity) UdpApplication.currentActity;
                            if(mainActivity1!=null){
                                PhoneUtil.openScreeKeepSreenOn();
                                String osd = (String) SPUtils.get(UdpApplication.getContext(), "WORD_SAVE_KEY_1", "");
                                String nowData = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
                                FileSavePathUitl.getVideoSaveFile();
                                String VideoSavePath = FileSavePathUitl.getVideoSavePath();
                                String VideoPath = VideoSavePath +nowData+".mp4";
                                mainActivity1.startWebCameraShiShiVideo( VideoPath,   osd ,3, (byte) 1,(byte) 1 );
                            }
                        }
                    });
                }
            }else if(currentAgreementType1 == AgreementFactory.nanJingI1AgreementforYunTaiAgreement){
                LogUtils.e("网络摄像头开始拍照");
                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("开始定时云台网络摄像头拍照");
                AgreementInfoVerifyUtil.getInfoVerifyUtil().yuzhiweiTakePhoto( chanalIntentByte, yuzhiweiIntentByte,openType );
            }else {
                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("CameraTimeSetRevceiver"+"开始定时摄像头拍照");
                mainActivity.startTimingCamera( chanalIntentByte,  yuzhiweiIntentByte, openType ,CameraView.PHOTO_MODE);
            }
        }else {
            LogUtils.e("camera is opend",1);
        }
    }
}
