package com.syraria;
import android.os.Build;
import android.text.TextUtils;
import com.syraria.Interface.NetUitilInterface;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.global.AllType;
import com.syraria.global.Constant;
import com.syraria.global.FileSavePathUitl;
import com.syraria.global.LogInfoString;
import com.syraria.global.PublicData;
import com.syraria.global.UdpApplication;
import com.syraria.hunanI1Agreement.HNOnvifTakePictureTimeExcelSet;
import com.syraria.manager.ThreadManager;
import com.syraria.model.NotCompletePicture;
import com.syraria.model.TakePictureTimeExcelSet;
import com.syraria.shangraoAgreement.CqPhotoTimetableSetAgreement;
import com.syraria.shangraoAgreement.CqQueryandSetIdAgreement;
import com.syraria.shangraoAgreement.CqRequestUploadPictureAgreement;
import com.syraria.shangraoAgreement.TakePictureTimeExcelSetAgreement;
import com.syraria.util.Arith;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.FileUtils;
import com.syraria.util.FileUtils2;
import com.syraria.util.HttpUtil;
import com.syraria.util.LogUtils;
import com.syraria.util.NetUtil;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.SharePressSaveObject;
import com.syraria.util.UIUtils;
import com.syraria.util.WifiUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class QingHaiDataAnalysis extends BaseAgreementInfoVerify {

    public static void sendPhotograpSchedule(String[] args) {
        byte channelNo = Byte.parseByte(args[args.length - 1]);

        byte b[][] = new byte[3][3];
        for (int i = 0; i < 3; i++) {
            byte rec = Byte.parseByte(args[i * 3]);
            byte dr_n1 = Byte.parseByte(args[i * 3 + 1]);
            byte dr_n2 = Byte.parseByte(args[i * 3 + 2]);
            b[i][0] = rec;
            b[i][1] = dr_n1;
            b[i][2] = dr_n2;
        }

        HNOnvifTakePictureTimeExcelSet protocol = new HNOnvifTakePictureTimeExcelSet();
        protocol.ChanalCode = channelNo;
        protocol.groupNum = 3;
        protocol.groupData = b;

        CqPhotoTimetableSetAgreement takeTimeSetAgreement = new CqPhotoTimetableSetAgreement();
        int rec1 = DataCategoryTransformUtils.byteToInt(protocol.groupData[0][0]);
        int dr_n1 = DataCategoryTransformUtils.byteToInt(protocol.groupData[0][1]);

        int rec2 = DataCategoryTransformUtils.byteToInt(protocol.groupData[1][0]);
        int dr_n2 = DataCategoryTransformUtils.byteToInt(protocol.groupData[1][1]);
        int rec3 = DataCategoryTransformUtils.byteToInt(protocol.groupData[2][0]);
        int dr_n3 = DataCategoryTransformUtils.byteToInt(protocol.groupData[2][1]);
        int firstMiniter = 0;
        int firstTotalCount = 0;
        // 结束时间早于开始时间（跨零点）：先算零点后的一段，再把第二段截止到23:59
        if (rec3 < rec2) {
            firstMiniter = dr_n2;
            int intervalTime = rec1 * 60 + dr_n1;
            int firstT = rec3 * 60 + dr_n3 - firstMiniter;
            firstTotalCount = 0;
            if (intervalTime != 0) {
                firstTotalCount = firstT / intervalTime;
            }
            firstTotalCount = firstTotalCount + 1;
            rec3 = 23;
            dr_n3 = 59;
        }
        int secondMiniter = rec2 * 60 + dr_n2;
        int endMiniter = rec3 * 60 + dr_n3;
        int intervalTime = rec1 * 60 + dr_n1;
        int secondTotalCount = 0;
        if (intervalTime != 0) {
            secondTotalCount = (endMiniter - secondMiniter) / intervalTime;
        }
        secondTotalCount = secondTotalCount + 1;
        if (secondTotalCount > 500) {
            secondTotalCount = 500;
        }
        int totalTime = firstTotalCount + secondTotalCount;
        takeTimeSetAgreement.channelNo = protocol.ChanalCode;
        takeTimeSetAgreement.group = (byte) totalTime;
        takeTimeSetAgreement.configParameter = new byte[totalTime][3];
        for (int i = 0; i < totalTime; i++) {
            if (i < secondTotalCount) {
                int curentTime = i * intervalTime + secondMiniter;
                int hour = curentTime / 60;
                int minu = (curentTime - hour * 60);
                takeTimeSetAgreement.configParameter[i][0] = (byte) hour;
                takeTimeSetAgreement.configParameter[i][1] = (byte) minu;
                takeTimeSetAgreement.configParameter[i][2] = (byte) 1;
                LogUtils.e("小时：" + hour + ",分钟：" + minu);
            } else {
                int curentTime = (i - secondTotalCount) * intervalTime + firstMiniter;
                int hour = curentTime / 60;
                int minu = (curentTime - hour * 60);
                takeTimeSetAgreement.configParameter[i][0] = (byte) hour;
                takeTimeSetAgreement.configParameter[i][1] = (byte) minu;
                takeTimeSetAgreement.configParameter[i][2] = (byte) 1;
                LogUtils.e("小时：" + hour + ",分钟：" + minu);
            }
        }




        TakePictureTimeExcelSetAgreement takePictureTimeSetProtocol =new TakePictureTimeExcelSetAgreement();
        takePictureTimeSetProtocol.ChanalCode=takeTimeSetAgreement.channelNo;
        takePictureTimeSetProtocol.groupNum=takeTimeSetAgreement.group;
        takePictureTimeSetProtocol.groupData=takeTimeSetAgreement.configParameter;



        TakePictureTimeExcelSet takePictureTimeExcelSet=new TakePictureTimeExcelSet();
        takePictureTimeExcelSet.ChanalCode=takePictureTimeSetProtocol.ChanalCode;
        takePictureTimeExcelSet.groupNum=takePictureTimeSetProtocol.groupNum;
        takePictureTimeExcelSet.groupData=takePictureTimeSetProtocol.groupData;



        if(takeTimeSetAgreement.channelNo ==1){
                LogUtils.e("通道1设置时间表");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeSetProtocol,
                    "CqPhotoTimetableSetAgreementKey1");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet,
                    "RealTakePictureTimeExcelSaveKey1");
        }else  if(takeTimeSetAgreement.channelNo ==2){
                LogUtils.e("通道2设置时间表");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeSetProtocol,
                    "CqPhotoTimetableSetAgreementKey2");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet,
                    "RealTakePictureTimeExcelSaveKey2");
        }else  if(takeTimeSetAgreement.channelNo ==3){
                LogUtils.e("通道3设置时间表");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeSetProtocol,
                    "CqPhotoTimetableSetAgreementKey3");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet,
                    "RealTakePictureTimeExcelSaveKey3");
        }else  if(takeTimeSetAgreement.channelNo ==4){
                LogUtils.e("通道4设置时间表");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeSetProtocol,
                    "CqPhotoTimetableSetAgreementKey4");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet,
                    "RealTakePictureTimeExcelSaveKey4");
        }
    }



    public int uploadPictureByte = 1024;
    private byte chanalCode;
    private byte yuzhiCode;
    private String currentPictureSavePath = "";
    public int photoTag = 0;
    public boolean isTakePicture = true;// 是否是拍照上传

    private void httpUpgrade(final String apkPathValue) {
        LogUtils.e("test","apkPathValue = "+apkPathValue);
        if(!TextUtils.isEmpty(apkPathValue)) {
            if (apkPathValue.contains("apk")) {
                ThreadManager.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(apkPathValue)) {
                            PhoneUtil.openScreeKeepSreenOn();
                            String downloadResult = HttpUtil.httpexecuteGet(apkPathValue);
                            if (!TextUtils.isEmpty(downloadResult) && downloadResult.contains("下载")) {
                                LogUtils.LogToastErroInfo(downloadResult, UdpApplication.getContext(), true);
                                String apkPath = (String) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "apkStorePath");
                                LogUtils.e("test","apkPath = "+apkPath);
                                PhoneUtil.httpSlientInstall(UdpApplication.getContext().getPackageManager(), UdpApplication.getContext(), apkPath);
                            }
                        } else {
                            LogUtils.LogToastErroInfo("下发的地址为空", UdpApplication.getContext(), true);
                            PhoneUtil.closeScreenclearSreenOn();
                        }
                    }
                });
            } else if (apkPathValue.contains(".patch")) {
                LogUtils.e("开始进行差分升级");
                PhoneUtil.openScreeKeepSreenOn();
                String storeAddFileFloderPath = FileSavePathUitl.getApkSaveFileFolderPath();
                String storeAddFilePath = storeAddFileFloderPath + "add.patch";
                File addFile = new File(storeAddFilePath);
                LogUtils.e("addFile.exists()：" + addFile.exists());
                if (addFile.exists()) {
                    addFile.delete();
                }
                String downloadResult = HttpUtil.httpexecuteGet(apkPathValue);
                if (!TextUtils.isEmpty(downloadResult) && downloadResult.contains("成功")) {
                    LogUtils.e("patch文件保存成功");
                    boolean patchInstall = chafenUpgradeApp();
                    LogUtils.e("chafenUpgradeApp结果：" + patchInstall);
                    if (patchInstall) {
                        UIUtils.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                                String fileSavePath = FileSavePathUitl.getApkSavePath() + "syraria.apk";
                                // API 28 及以上使用另一种静默安装方式
                                if(Build.VERSION.SDK_INT >= 28){
                                    PhoneUtil.installSlient(UdpApplication.getContext(), "syraria.apk");
                                } else {
                                    PhoneUtil.httpSlientInstall(UdpApplication.getContext().getPackageManager(), UdpApplication.getContext(), fileSavePath);
                                }
                            }
                        });
                    }
                    LogUtils.e("下载完毕");
                }

            }
        }
    }


    // 透传指令目前不做处理
    private void parseTouchuanData(String dataJson, String cmdType) {
        if (!cmdType.equals("SetTraditionIceData") && !cmdType.equals("GatherOriginalTension")) {
            cmdType.equals("SetConductParams");
        }
    }

    private void parseConfigureFile(final String configFileText, final String configDataStr) {
        boolean flag = (Boolean) SPUtils.get(UdpApplication.getContext(), "IsParseConfigFile", true);
        if (!TextUtils.isEmpty(configFileText) && flag) {
            try {
                JSONObject writeFileObject = new JSONObject(configFileText);
                JSONObject dataJsonObject = new JSONObject(configDataStr);
                LogUtils.e("jsonObject = " + dataJsonObject.toString());

                String configIceTypeVaule = dataJsonObject.optString("IceType", "");
                String configWqxTypeVaule = dataJsonObject.optString("WqxType", "");
                String radarTypeVaule = dataJsonObject.optString("RadarType", "");
                String chanel1Vaule = dataJsonObject.optString("chanal1", "");
                String chanel2Vaule = dataJsonObject.optString("chanal2", "");
                String chanel3Vaule = dataJsonObject.optString("chanal3", "");
                String chanel4Vaule = dataJsonObject.optString("chanal4", "");
                String tuxiangShiBieVaule = dataJsonObject.optString("tuxiangShiBie", "");
                String isShowTimeVaule = dataJsonObject.optString("isShowTime", "");
                String dibanTypeVaule = dataJsonObject.optString("dibanType", "");
                String configDeviceModelVaule = dataJsonObject.optString("DeviceModel", "");
                String connectDualPlatformsV = dataJsonObject.optString("connectDualPlatforms", "");
                String ManufactureDateV = dataJsonObject.optString("ManufactureDate", "");
                String OpenHeartedGlassV = dataJsonObject.optString("OpenHeartedGlass", "");
                String IsSwitchSimCardV = dataJsonObject.optString("IsSwitchSimCard", "");
                LogUtils.e("test","透传指令下发结果 IceTypeV = "+configIceTypeVaule+", connectDualPlatformsV = "+connectDualPlatformsV
                        + "OpenHeartedGlass = "+OpenHeartedGlassV + "channel1 = "+ chanel1Vaule + "channel2 = "+ chanel2Vaule +
                        " channel3 = "+ chanel3Vaule + "channel4 = "+ chanel4Vaule);
                if(!TextUtils.isEmpty(configIceTypeVaule)){
                    writeFileObject.put("IceType",configIceTypeVaule);
                }

                if(!TextUtils.isEmpty(configWqxTypeVaule)){
                    writeFileObject.put("WqxType",configWqxTypeVaule);
                }

                if(!TextUtils.isEmpty(radarTypeVaule)){
                    writeFileObject.put(AllType.RadarType.getType(), radarTypeVaule);
                }

                if(!TextUtils.isEmpty(chanel1Vaule)){
                    writeFileObject.put("chanal1",chanel1Vaule);
                }
                if(!TextUtils.isEmpty(chanel2Vaule)){
                    writeFileObject.put("chanal2",chanel2Vaule);
                }
                if(!TextUtils.isEmpty(chanel3Vaule)){
                    writeFileObject.put("chanal3",chanel3Vaule);
                }
                if(!TextUtils.isEmpty(chanel4Vaule)){
                    writeFileObject.put("chanal4",chanel4Vaule);
                }

                if(!TextUtils.isEmpty(tuxiangShiBieVaule)){
                    writeFileObject.put("tuxiangShiBie",tuxiangShiBieVaule);
                }

                if(!TextUtils.isEmpty(isShowTimeVaule)){
                    writeFileObject.put("isShowTime",isShowTimeVaule);
                }

                if(!TextUtils.isEmpty(dibanTypeVaule)){
                    writeFileObject.put("dibanType",dibanTypeVaule);
                }

                if(!TextUtils.isEmpty(configDeviceModelVaule)){
                    writeFileObject.put("DeviceModel",configDeviceModelVaule);
                }
                if(!TextUtils.isEmpty(connectDualPlatformsV)){
                    writeFileObject.put("connectDualPlatforms",connectDualPlatformsV);
                }
                if(!TextUtils.isEmpty(ManufactureDateV)){
                    writeFileObject.put("ManufactureDate",ManufactureDateV);
                }

                if(!TextUtils.isEmpty(OpenHeartedGlassV)){
                    writeFileObject.put("OpenHeartedGlass",OpenHeartedGlassV);
                }

                if(!TextUtils.isEmpty(IsSwitchSimCardV)){
                    writeFileObject.put("IsSwitchSimCard",IsSwitchSimCardV);
                }

                FileUtils2.writeFile(FileSavePathUitl.getConfigFileTextPath(), writeFileObject.toString());
                FileUtils2.updateStorage(UdpApplication.getContext(), FileSavePathUitl.getConfigFileTextPath());
                PhoneUtil.restartApp(UdpApplication.currentActity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 删除日志文件，日志服务目录只保留30天内的（30天前的删除掉）
     */
    private void clearLogFile() {
        String logSaveFilePathValue = FileSavePathUitl.getLogSaveFilePath();
        if (!TextUtils.isEmpty(logSaveFilePathValue)) {
            FileUtils.deleteFile(logSaveFilePathValue);
        }

        FileUtils2.deleteFileDaysAgo(FileSavePathUitl.getLogServerPath(), 30);
    }

    /**
     * 删除所有图片文件
     */

    @Override
    public void deleteAllImage() {
        FileUtils.delAllFile(FileSavePathUitl.getPhotoSavePath());
    }

    @Override
    public void deleteAllVideo() {
        FileUtils.delAllFile(FileSavePathUitl.getVideoSavePath());
    }

    public void terminalCodeQueryAndSet(byte[] realData) {
        byte focusByte = realData[24];// 1表示设置设备ID，0表示查询设备ID
        if (focusByte == 0x00) {
            CqQueryandSetIdAgreement cqQueryandSetIdAgreement = new CqQueryandSetIdAgreement();
            cqQueryandSetIdAgreement.requestFlag = 0;
            cqQueryandSetIdAgreement.commandStatus = -1;
            cqQueryandSetIdAgreement.componentID = cqQueryandSetIdAgreement.getCmdId();
            cqQueryandSetIdAgreement.originalID = cqQueryandSetIdAgreement.getCmdId();
            cqQueryandSetIdAgreement.inite();
            byte[] data = cqQueryandSetIdAgreement.getUdpBytes();
            LogUtils.e("查询设备ID：" + DataCategoryTransformUtils.toHexString(data));
            ConnectFactory.getConnectHelper().sendData(data);
        } else if (focusByte == 0x01) {
            CqQueryandSetIdAgreement cqQueryandSetIdAgreement = new CqQueryandSetIdAgreement();
            cqQueryandSetIdAgreement.requestFlag = 1;
            cqQueryandSetIdAgreement.commandStatus = -1;
            cqQueryandSetIdAgreement.originalID = cqQueryandSetIdAgreement.getCmdId();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 17; i++) {
                sb.append((char) realData[60 + i]);
                cqQueryandSetIdAgreement.componentID[i] = realData[60 + i];
            }
            SPUtils.put(UdpApplication.getContext(), "ONLINE_ID", sb.toString());
            cqQueryandSetIdAgreement.inite();
            byte[] data = cqQueryandSetIdAgreement.getUdpBytes();
            LogUtils.e("设置设备Id发送数据：" + DataCategoryTransformUtils.toHexString(data));
            ConnectFactory.getConnectHelper().sendData(data);
        }
    }

    public void terminalIniteData() {
        SharePressSaveObject.reomoveAll(UdpApplication.getContext());
        SPUtils.clear(UdpApplication.getContext());
    }

    public void terminalRestart() {
        UIUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e(LogInfoString.terminalRestart);
                PhoneUtil.terminalRestart();
            }
        });

    }

    public boolean wifiControl(int type) {
        if (type == 0x00) {
            LogUtils.e(LogInfoString.openWifiApn);
            WifiUtil.createAp(false, "KYNEHOTWIFI", "12345678", true);
        } else if (type == 1) {
            LogUtils.e(LogInfoString.closeWifiApn);
            WifiUtil.setWifiApEnabled(false, "KYNEHOTWIFI", "123456");
        } else if (type == 2) {
            WifiUtil.restartWifi();
        }

        return true;
    }

    @Override
    public void sendNotCompletPicturegetPictureRequestUploadImage(final NotCompletePicture notCompletePicture) {
        String takePictureTypeStr = (String) SPUtils.get(UdpApplication.getContext(), "UploadImageByType", Constant.DeafaltUploadImageType);
        if(takePictureTypeStr.equals("0")){
            LogUtils.e("isSend:" + PublicData.isIsSend());
            LogUtils.e("photoTag:" + photoTag);
            if (PublicData.isIsSend() && photoTag == 0) {
                photoTag = 1;
                PublicData.setIsSend(false);
                String picturePath = notCompletePicture.picturePath;
                if (!TextUtils.isEmpty(picturePath)) {
                    CqRequestUploadPictureAgreement cqRequestUploadPictureAgreement = new CqRequestUploadPictureAgreement();
                    cqRequestUploadPictureAgreement.chanalCode = notCompletePicture.channal;
                    cqRequestUploadPictureAgreement.yuzhiCode = notCompletePicture.yuzhi;
                    chanalCode = notCompletePicture.channal;
                    yuzhiCode = notCompletePicture.yuzhi;
                    currentPictureSavePath = picturePath;
                    isTakePicture = true;
                    int pictureSumIndex = 0;// 图片的总索引
                    long length = FileUtils.getFileSize(picturePath);
                    // 长度刚好是每包大小的整数倍时不多算一包
                    if (length % uploadPictureByte == 0) {
                        pictureSumIndex = (int) (length / uploadPictureByte);
                    } else {
                        pictureSumIndex = (int) Math.floor(Arith.div(length, uploadPictureByte, 2)) + 1;
                    }
                    LogUtils.e("发送数据报文每包大小 = " + uploadPictureByte);
                    byte[] packetNumByte = DataCategoryTransformUtils.getByteMessageLen(pictureSumIndex);
                    cqRequestUploadPictureAgreement.baoshuHigh = packetNumByte[0];
                    cqRequestUploadPictureAgreement.baoshuLaw = packetNumByte[1];
                    cqRequestUploadPictureAgreement.inite();
                    byte[] data = cqRequestUploadPictureAgreement.getUdpBytes();
                    LogUtils.e("四川I1协议请求上传历史图片：" + DataCategoryTransformUtils.toHexString(data));
                    ConnectFactory.getConnectHelper().sendData(data);
                    //发送没成功，再发送取一次图片
                    UdpApplication.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (photoTag == 1) {// 未收到数据中心确认发送回复
                                LogUtils.e(LogInfoString.notReceiveZhanzhanConfirmSendPicture);
                                resetUploadPictureData();
                                NetUitilInterface netUitilInterface = new NetUitilInterface() {
                                    @Override
                                    public void requstMethod(int times) {
                                        if (times < 6) {
                                            sendNotCompletPicturegetPictureRequestUploadImage(notCompletePicture);
                                        }
                                    }
                                };
                                NetUtil.getInstance().sendRequstMethod("sendNotCompletPicturegetPictureRequestUploadImage", netUitilInterface, 5);
                            }
                        }
                    }, 3000);
                }
            }
        }else{
            uploadImageByHttp(notCompletePicture.picturePath, notCompletePicture.pictureName,
                    notCompletePicture.channal, notCompletePicture.yuzhi, notCompletePicture.isAlarm);
        }
    }

    public void deleteComplePicture() {
        if (!TextUtils.isEmpty(currentPictureSavePath)) {
            FileUtils.deleteFile(currentPictureSavePath);
            int indexStart = currentPictureSavePath.lastIndexOf(".");
            int stratIndex = indexStart - 14;
            String nameStr = currentPictureSavePath.substring(stratIndex, indexStart);
            SharePressSaveObject.reomove(UdpApplication.getContext(), nameStr);
        }
    }

}
