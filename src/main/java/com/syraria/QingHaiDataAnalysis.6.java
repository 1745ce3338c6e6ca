package com.syraria;
import android.text.TextUtils;
import com.syraria.Interface.NetUitilInterface;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.global.Constant;
import com.syraria.global.LogInfoString;
import com.syraria.global.PublicData;
import com.syraria.global.UdpApplication;
import com.syraria.mainactityBranch.FileBranch;
import com.syraria.manager.ThreadManager;
import com.syraria.model.NotCompletePicture;
import com.syraria.onvif.onvif.GetDeviceInfoThread;
import com.syraria.onvif.onvifBean.Device;
import com.syraria.onvif.util.OnvifSdk;
import com.syraria.shangraoAgreement.CqRequestUploadPictureAgreement;
import com.syraria.shangraoAgreement.CqStartUploadPictureAgreement;
import com.syraria.shangraoAgreement.CqUploadPictureEndAgreement;
import com.syraria.util.Arith;
import com.syraria.util.ArrayUtils;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.FileUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.NetUtil;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.TimeUtils;
import com.syraria.util.UIUtils;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class QingHaiDataAnalysis extends BaseAgreementInfoVerify {

    public int uploadPictureByte = 1024;
    /**
     * 当前上传图片的路径
     */
    private String currentPictureSavePath = "";
    public int photoTag = 0;// 0代表未拍照  1，可以进拍照验证  2上传照片位置 3上传照片完毕， 4补包中
    public int videoTag = 0;
    public boolean isTakePicture = true;

    public static int CurrentWebcamMode = 1;
    public static int CurrentOpenType = 0;
    /**
     * 当前记录网络相机拍照或视频的时间
     */
    public static String CurrentWebcamShotTime = "";

    /**
     * 当前视频记录的时长
     */
    public static int CurrentWebcamVideoTime = 5;
    private byte chanalCode;
    private byte yuzhiCode;


    /**
     * 验证补包上传图片
     */
    public void startFillPictureData(byte[] buff) {
        if (buff == null || buff.length < 28) {
            LogUtils.e("startFillPictureData-buff length invalid");
            return;
        }
        if (photoTag != 3) {
            LogUtils.e("startFillPictureData-photoTag:" + photoTag);
            return;
        } else {
            photoTag = 4;
            byte[] byteBaoshuLen = new byte[]{buff[27], buff[26]};
            final int bapnum = DataCategoryTransformUtils.byteArrayToInt(byteBaoshuLen);
            List<Integer> lostPackageList = new ArrayList<>();
            if (bapnum > 0) {

                for (int i = 0; i < bapnum && 29 + i * 2 < buff.length; i++) {
                    byte[] byteBulostLen = new byte[]{buff[29 + i * 2], buff[28 + i * 2]};
                    Integer bulostLen = DataCategoryTransformUtils.byteArrayToInt(byteBulostLen);
                    LogUtils.e("补包包号wai" + bulostLen);
                    lostPackageList.add(bulostLen);
                }
            }
            CqStartUploadPictureAgreement model = new CqStartUploadPictureAgreement();
            model.chanalCode = buff[24];
            model.yuzhiCode = buff[25];
            long uploadPictureTotalPacket = 0;
            uploadPictureTotalPacket = FileUtils.getFileSize(currentPictureSavePath);//图片总大小
            int zPackageTotal = 0;
            if (uploadPictureTotalPacket % uploadPictureByte == 0) {
                zPackageTotal = (int) (uploadPictureTotalPacket / uploadPictureByte);
            } else {
                zPackageTotal = (int) Math.floor(Arith.div(uploadPictureByte, uploadPictureTotalPacket, 2)) + 1;
            }
            LogUtils.e("补包总包数量：" + bapnum);
            byte[] buffPictureData = null;
            try {
                buffPictureData = FileUtils.InputStream2ByteArray(currentPictureSavePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            for (int i = 0; i < zPackageTotal; i++) {
                if (ArrayUtils.isContains(lostPackageList, i + 1)) {
                    byte[] byteBaoshuLenn = DataCategoryTransformUtils.getByteMessageLen(zPackageTotal);
                    model.packetNo[0] = byteBaoshuLenn[0];
                    model.packetNo[1] = byteBaoshuLenn[1];

                    LogUtils.e("补包包号nei" + (i + 1));
                    byte[] byteLen = DataCategoryTransformUtils.getByteMessageLen(i + 1);
                    model.subpacketNo[0] = byteLen[1];
                    model.subpacketNo[1] = byteLen[0];
                    /*包体数据*/
                    if (buffPictureData != null) {
                        if (uploadPictureTotalPacket < uploadPictureByte) {
                            model.pictureData = new byte[(int) uploadPictureTotalPacket];
                            for (int j = 0; j < uploadPictureTotalPacket; j++) {
                                model.pictureData[j] = buffPictureData[i * uploadPictureByte + j];
                            }
                        } else {
                            model.pictureData = new byte[uploadPictureByte];
                            for (int j = 0; j < uploadPictureByte; j++) {
                                model.pictureData[j] = buffPictureData[i * uploadPictureByte + j];
                            }
                        }
                    }
                    model.inite();
                    byte[] sendByteDatas = model.getUdpBytes();
                    try {
                        Thread.sleep((Integer) SPUtils.get(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", 70));//每次发送数据延时
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    ConnectFactory.getConnectHelper().sendData(sendByteDatas);
                }
                /*剩余未处理的图片大小*/
                uploadPictureTotalPacket -= uploadPictureByte;
            }

            CqRequestUploadPictureAgreement requstPictureUpload = new CqRequestUploadPictureAgreement();
            requstPictureUpload.chanalCode = model.chanalCode;
            requstPictureUpload.yuzhiCode = model.yuzhiCode;
            endUploadPicture(requstPictureUpload);
        }
    }

    int lastUploadImageTotalPacket = 0;
    long lastUploadImageTimeLong = 0;


    @Override
    public void mainAcitivtyUploadPicture(NotCompletePicture notCompletePicture) {
        PhoneUtil.isMayCloseScreen = false;
        if (UdpApplication.currentActity instanceof MainActivity) {
             /*通知主activity亮屏*/
            UIUtils.runOnUIThread(() -> {
                PhoneUtil.wakeUpAndUnlock();
                PhoneUtil.keepSreenOn(UdpApplication.currentActity);
            });
        }
        getPictureRequestUploadImage(notCompletePicture);
    }

    public void getPictureRequestUploadImage(NotCompletePicture notCompletePicture) {
        String uploadImageByType = (String) SPUtils.get(UdpApplication.getContext(), "UploadImageByType", Constant.DeafaltUploadImageType);//"0":特快i1;"1":http"

        if (uploadImageByType.equals("0")) {
            LogUtils.e("isSend:" + PublicData.isIsSend());
            if (PublicData.isIsSend()) {//收到站站确认根据关闭标志允许拍照、新视频等任务

                if (photoTag == 0) {
                    PublicData.setIsSend(false);
                    photoTag = 1;
                    // 发送请求上传照片信令
                    if (!TextUtils.isEmpty(notCompletePicture.picturePath)) {
                        CqRequestUploadPictureAgreement requstPictureUpload = new CqRequestUploadPictureAgreement();
                        requstPictureUpload.chanalCode = notCompletePicture.channal;// 通道号
                        requstPictureUpload.yuzhiCode = notCompletePicture.yuzhi;// 预置位编号;
                        chanalCode = notCompletePicture.channal;
                        yuzhiCode = notCompletePicture.yuzhi;
                        currentPictureSavePath = notCompletePicture.picturePath;
                        isTakePicture = true;

                        long uploadPictureTotalPacket = FileUtils.getFileSize(notCompletePicture.picturePath);//图片总大小
                        int zPackageTotal = 0;
                        if (uploadPictureTotalPacket % uploadPictureByte == 0) {
                            zPackageTotal = (int) (uploadPictureTotalPacket / uploadPictureByte);
                        } else {
                            zPackageTotal = (int) Math.floor(Arith.div(uploadPictureByte, uploadPictureTotalPacket, 2)) + 1;
                        }
                        byte[] byteBaoshuLen = DataCategoryTransformUtils.getByteMessageLen(zPackageTotal);//包数
                        requstPictureUpload.baoshuHigh = byteBaoshuLen[0];
                        requstPictureUpload.baoshuLaw = byteBaoshuLen[1];
                        requstPictureUpload.inite();
                        byte[] sendByteDatas1 = requstPictureUpload.getUdpBytes();
                        LogUtils.e("四川I1协议请求上送拍照时间表图片:" + DataCategoryTransformUtils.toHexString(sendByteDatas1));
                        ConnectFactory.getConnectHelper().sendData(sendByteDatas1);
                    }

                    /*5秒没有牵手*/
                    UdpApplication.getHandler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (photoTag == 1) {
                                LogUtils.e(LogInfoString.notReceiveZhanzhanConfirmSendPicture);
                                resetUploadPictureData();
                                NetUtil.getInstance().sendRequstMethod("getPictureRequestUploadImage", new NetUitilInterface() {

                                    @Override
                                    public void requstMethod(int requestTime) {
                                        if (requestTime < 6) {
                                            getPictureRequestUploadImage(notCompletePicture);
                                        }
                                    }
                                }, 5);
                            }
                        }
                    }, 5000);
                }
            }
        } else {
            uploadImageByHttp(notCompletePicture.picturePath, notCompletePicture.pictureName, notCompletePicture.channal, notCompletePicture.yuzhi, notCompletePicture.isAlarm);
        }
    }

    /**
     * 验证站站通道和预置位  确认上传
     */
    public void verifyConfirmUploadPicture(byte[] buff) {
        LogUtils.e(LogInfoString.zhuzhanVerificationPassConfirmSendPicture);
        CqRequestUploadPictureAgreement requstPictureUpload = new CqRequestUploadPictureAgreement();
        byte[] byteBaoshuLen = new byte[]{buff[26], buff[27]};// 报数的高四入
        int uploadImageTotalPacket = DataCategoryTransformUtils.byteArrayToInt(byteBaoshuLen);
        if (uploadImageTotalPacket == lastUploadImageTotalPacket && System.currentTimeMillis() - lastUploadImageTimeLong < 10000) {
            LogUtils.e("不能上传重复的图像");
            return;
        }
        lastUploadImageTimeLong = System.currentTimeMillis();
        lastUploadImageTotalPacket = uploadImageTotalPacket;
        requstPictureUpload.chanalCode = buff[24];
        requstPictureUpload.yuzhiCode = buff[25];
        startUploadPicture(requstPictureUpload);//开始上送照片
    }

    public void startUploadPicture(CqRequestUploadPictureAgreement requstPictureUpload) {
        try {
            if (photoTag != 1) {
                LogUtils.e("startUploadPicture-photoTag:" + photoTag);
                return;
            } else {
                photoTag = 2;
                if (TextUtils.isEmpty(currentPictureSavePath)) {
                    return;
                }
                LogUtils.e("uploadPicturePaht:" + currentPictureSavePath);
                long uploadPictureTotalPacket = FileUtils.getFileSize(currentPictureSavePath);
                int zPackageTotal = 0;
                if (uploadPictureTotalPacket % uploadPictureByte == 0) {
                    zPackageTotal = (int) (uploadPictureTotalPacket / uploadPictureByte);
                } else {
                    zPackageTotal = (int) Math.floor(Arith.div(uploadPictureByte, uploadPictureTotalPacket, 2)) + 1;
                }
                LogUtils.e("总包数量：" + zPackageTotal);
                // 开始上送图片消息
                byte[] buffPictureData = null;
                try {
                    buffPictureData = FileUtils.InputStream2ByteArray(currentPictureSavePath);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                List<CqStartUploadPictureAgreement> uploadPictures = new ArrayList<CqStartUploadPictureAgreement>();
                for (int i = 0; i < zPackageTotal; i++) {
                    CqStartUploadPictureAgreement model = new CqStartUploadPictureAgreement();
                    uploadPictures.add(model);
                    model.chanalCode = requstPictureUpload.chanalCode;
                    model.yuzhiCode = requstPictureUpload.yuzhiCode;
                    byte[] byteBaoshuLen = DataCategoryTransformUtils.getByteMessageLen(zPackageTotal);
                    model.packetNo[0] = byteBaoshuLen[0];
                    model.packetNo[1] = byteBaoshuLen[1];
                    /*包号*/
                    byte[] byteLen = DataCategoryTransformUtils.getByteMessageLen(i + 1);
                    model.subpacketNo[0] = byteLen[1];
                    model.subpacketNo[1] = byteLen[0];
                    /*包体数据*/
                    if (buffPictureData != null) {
                        if (uploadPictureTotalPacket < uploadPictureByte) {
                            model.pictureData = new byte[(int) uploadPictureTotalPacket];
                            for (int j = 0; j < uploadPictureTotalPacket; j++) {
                                model.pictureData[j] = buffPictureData[i * uploadPictureByte + j];
                            }
                            uploadPictureTotalPacket -= uploadPictureTotalPacket;
                        } else {
                            model.pictureData = new byte[uploadPictureByte];
                            for (int j = 0; j < uploadPictureByte; j++) {
                                model.pictureData[j] = buffPictureData[i * uploadPictureByte + j];
                            }
                            uploadPictureTotalPacket -= uploadPictureByte;
                        }
                        model.inite();
                        byte[] sendByteDatas = model.getUdpBytes();
                        try {
                            Thread.sleep((Integer) SPUtils.get(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", 70));//每次发送数据延时
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        ConnectFactory.getConnectHelper().sendData(sendByteDatas);
                    }
                }
                uploadPictures.clear();
                endUploadPictureTag = 0;
                endUploadPicture(requstPictureUpload);
            }
        } catch (Exception e) {
            resetUploadPictureData(true);
            e.printStackTrace();
        }
    }

    private Integer endUploadPictureTag = 0;

    /**
     * 结束上传图片消息
     */
    public void endUploadPicture(CqRequestUploadPictureAgreement requstPictureUpload) {
        if (photoTag == 0) {
            LogUtils.e("endUploadPicture-photoTag:" + photoTag);
            return;
        }
        photoTag = 3;
        endUploadPictureTag += 1;
        if (endUploadPictureTag > 10) {
            resetUploadPictureData(true);
            endUploadPictureTag = 0;
            return;
        } else if (endUploadPictureTag > 1) {
            try {
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        CqUploadPictureEndAgreement model = new CqUploadPictureEndAgreement();
        model.channelNum = requstPictureUpload.chanalCode;
        model.presettingNo = requstPictureUpload.yuzhiCode;
        model.inite();
        byte[] sendByteDatas = model.getUdpBytes();
        LogUtils.e(LogInfoString.sendUploadPictureEndTag);
        ConnectFactory.getConnectHelper().sendData(sendByteDatas);
        /*十秒钟没有接收到补包数据*/
        UdpApplication.getHandler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (photoTag == 3) {
                    LogUtils.e(LogInfoString.zhuzhanNotReceiveEndPictureUploadTag);
                    NetUtil.getInstance().sendRequstMethod("endUploadPicture", new NetUitilInterface() {

                        @Override
                        public void requstMethod(int requestTime) {
                            LogUtils.e("requestTime:" + requestTime);
                            if (requestTime < 10 + 1) {
                                endUploadPicture(requstPictureUpload);
                            }
                        }
                    }, 10);
                }
            }
        }, 10000);
    }

    /**
     * 验证远程拍照数据
     */
    private void verifyTakePhoneData(byte[] buffData, MainActivity mainActivity) {
        mainActivity.startOpenCamreaTakephoto(buffData);
    }

    /**
     * 验证站端远程录相
     */
    private void verifyZhuZhanVideoData(byte[] buffData, MainActivity mainActivity) {
        if (buffData[0] != 0x68) {
            return;
        }
        if (buffData[buffData.length - 1] != 0x16) {
            return;
        }
        if (verifyCheckCode(buffData)) {
            ConnectFactory.getConnectHelper().sendData(buffData);
            FileBranch.equipmentVideo();
            mainActivity.startOpenCamreaVideo(buffData);
        } else {
            LogUtils.e("信息验证不通过");
        }
    }

    public void resetUploadPictureData() {
        LogUtils.e("resetUploadPictureData");
        PublicData.setIsSend(true);
        photoTag = 0;
    }

    public void resetUploadVideoData() {
        LogUtils.e("resetUploadVideoData");
        PublicData.setIsSend(true);
        videoTag = 0;
    }

    public void resetUploadPictureData(boolean isCleerScreen) {
        LogUtils.e("resetUploadPictureData");
        PublicData.setIsSend(true);
        photoTag = 0;
        isCleerScreen(isCleerScreen);
    }

    public void resetUploadVideoData(boolean isCleerScreen) {
        LogUtils.e("resetUploadVideoData");
        PublicData.setIsSend(true);
        videoTag = 0;
        isCleerScreen(isCleerScreen);
    }


    public void isCleerScreen(boolean isCleerScreen) {
        if (isCleerScreen) {
             /*通知主activity取消亮屏*/
            UIUtils.runOnUIThread(() ->
                    PhoneUtil.clearSreenOn(UdpApplication.currentActity)
            );
        }
    }

    /*验证校验码*/
    private static boolean verifyCheckCode(byte[] buff) {
        byte cs = buff[buff.length - 2];
        int ttZiNum = 0;
        for (int i = 1; i <= buff.length - 3; i++) {
            ttZiNum += buff[i];
        }
        byte csByte = (byte) ~ttZiNum;
        return cs == csByte;
    }


    @Override
    public void openWebcameraTakePictureByOnvif(final byte yuzhiBYTE, final byte chanal, final int openType, int mode, int videoTime) {
        try {
            LogUtils.e("开始通过onvif协议拍照");
            chanalCode = chanal;
            if (MainActivity.WebCameraIsOpen) {
                LogUtils.e("正在拍照，请稍后");
                return;
            }
            MainActivity.WebCameraIsOpen = true;
            fileLog("正在运行预置位拍照，chanl:" + chanal + ",yuzhi:" + yuzhiBYTE);
            PhoneUtil.openScreeKeepSreenOn();
            ThreadManager.getThreadPool().execute(new Runnable() {
                int takePhotoTime = 0;

                @Override
                public void run() {
                    try {
                        Thread.sleep(6 * 1000);
                        while (MainActivity.WebCameraIsOpen) {
                            takePhotoTime++;
                            LogUtils.e("监听网络相机拍照是否成功：" + takePhotoTime);
                            fileLog("网络相机拍照失败次数：" + takePhotoTime);
                            if (takePhotoTime > 30) {
                                fileLog("网络相机拍摄失败，重启app");
                                PhoneUtil.restartApp(UdpApplication.currentActity, 40 * 1000);
                            }
                        }
                        LogUtils.e("停止监听网络相机拍照");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            final String saveShotTime = (String) SPUtils.get(UdpApplication.getContext(), "SaveShotTimeForWebCamera", "");
            CurrentOpenType = openType;
            String shotTime = "";
            if (TextUtils.isEmpty(saveShotTime)) {//第一次重新
                shotTime = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
                CurrentWebcamShotTime = shotTime;
                SPUtils.put(UdpApplication.getContext(), "SaveShotTimeForWebCamera", shotTime + "#" + chanal);
                if (mode == 1) {
                    CurrentWebcamMode = 1;//为拍照
                } else {
                    CurrentWebcamMode = 2;//为录像
                    CurrentWebcamVideoTime = videoTime;
                    SPUtils.put(UdpApplication.getContext(), "SaveVideoTime", videoTime);
                }
            } else {
                shotTime = saveShotTime;
                CurrentWebcamShotTime = shotTime;
                CurrentWebcamMode = mode;
                CurrentWebcamVideoTime = videoTime;
            }
            final String shotTimeFinal = initeWebcamera();
            final byte chanalFinal = chanal;
            final int openTypeFinal = openType;
            final byte yuzhiBYTEFinal = yuzhiBYTE;
            OnvifSdk.initSdk(UdpApplication.getContext(),  chanal, new GetDeviceInfoThread.GetDeviceInfoCallBack() {                      //初始化Onvif

                @Override
                public void getDeviceInfoResult(boolean isFlag, Device device, String msg) {
                    if (isFlag) {
                        fileLog("发现摄像头设备" + com.alibaba.fastjson.JSONObject.toJSONString(device));
                        // 收到信号，开始进行拍照
                        getPictureOnvifQuick(chanalFinal, openTypeFinal, yuzhiBYTEFinal, shotTimeFinal);
                    } else {
                        stopWebcameraShot();
                        fileLog("获取摄像头信息设备" + isFlag + " " + msg);
                        PhoneUtil.cancleScreeKeepSreenOn();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
