package com.syraria;

import android.text.TextUtils;
import com.syraria.Interface.NetUitilInterface;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.cangzhouI1Agreement.HNTouChuanAgreement;
import com.syraria.global.AppConfiguer;
import com.syraria.global.Constant;
import com.syraria.global.FileSavePathUitl;
import com.syraria.global.LogInfoString;
import com.syraria.global.PublicData;
import com.syraria.global.UdpApplication;
import com.syraria.model.NotCompletePicture;
import com.syraria.model.PictureTakeParameterSet;
import com.syraria.nanjingI1Agreement.CqQueryandSetIdAgreement;
import com.syraria.nanjingI1Agreement.CqRequestUploadPictureAgreement;
import com.syraria.nanjingI1Agreement.CqStartUploadPictureAgreement;
import com.syraria.util.Arith;
import com.syraria.util.ArrayUtils;
import com.syraria.util.AsciiUtil;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.FileUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.NetUtil;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.SharePressSaveObject;
import com.syraria.util.UIUtils;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NanJingI12015AgreementInfoVerifyUtilforYunTai extends BaseAgreementInfoVerify {

    public static int photoTag = 0;//0表示等待发送图片发送请求，1表示等待主站响应，3补包，4补包完成
    private int uploadPictureByte = 1024;//上传图片包长度
    private int uploadVideoByte = 1024;//上传视频包长度
    private String currentPictureSavePath = "";//要上传的图片路径
    public boolean isTakePicture = true;//是否是拍照图片

    public void dataTouchuanOrder(byte[] udpBytes) {
        //获取一个空的数据
        byte[] udpdata = new byte[udpBytes.length - 26 - 1];
        //获取数据中间的值
        for (int i = 0; i < udpdata.length; i++) {
            udpdata[i] = udpBytes[i + 26 - 2];
        }
        if (udpdata.length > 1) {
            try {
                String str = DataCategoryTransformUtils.toDecString(udpdata);
                if (!TextUtils.isEmpty(str)) {
                    String msg = AsciiUtil.asciiToString(str);
                    LogUtils.e("message:" + msg);
                    if (msg.charAt(0) == '*' && msg.endsWith("#")) {
                        String order = "";//命令
                        String content = "";//命令内容
                        int equalSymbol = msg.indexOf("=");
                        int rightComment = msg.length();
                        if (equalSymbol != -1) {
                            order = msg.substring(1, equalSymbol);
                            content = msg.substring(equalSymbol + 1, rightComment - 1);//截取字符串
                        } else {
                            order = msg.substring(1, rightComment - 1);
                        }
                        //判断命令
                        if (order.equals("DIP")) {//设置主站地址
                            String[] infos = content.split(",");
                            if (infos.length < 2) {
                                infos = content.split("，");
                            }
                            editZhuzhanIpAndPortnumber(infos[0], Integer.parseInt(infos[1]), (byte) 1);
                        } else if (order.equals("APN")) {//设置APN
                            String[] infos = content.split(",");
                            if (infos.length < 2) {
                                infos = content.split("，");
                            }
                            if (infos.length < 3) {
                                LogUtils.e("apn设置格式不正确");
                                return;
                            }
                            LogUtils.e("透传指令apn设置：" + infos[0] + "," + infos[1] + "," + infos[2]);
                        } else if (order.equals("DIAP")) {//设置远程升级ip地址
                            String[] infos = content.split(",");
                            if (infos.length < 2) {
                                infos = content.split("，");
                            }
                            remoteUpgradeIpAndPortSet(infos[0], Integer.parseInt(infos[1]));
                            LogUtils.e("远程升级地址设置成功");
                        } else if (order.equals("RESTORATION")) {//设备恢复出厂设置
                            PhoneUtil.doMasterClear();
                            LogUtils.e("设备恢复出厂设置成功");
                        } else if (order.equals("RESET")) {//终端重启
                            LogUtils.e("终端重启成功");
                            terminalRestart();
                        } else if (order.equals("isBdImageRecognition")) {//是否进行图像识别
                            String[] infos = content.split(",");
                            if (infos != null && infos.length >= 1) {
                                int isBdImageRecognition = Integer.parseInt(infos[0]);
                                SPUtils.put(UdpApplication.getContext(), "isBdImageRecognition", isBdImageRecognition);
                            }
                        } else if (order.equals("restartapp")) {//重启app
                            LogUtils.e("Restartapp");
                            String[] infos = content.split(",");
                            if (infos != null && infos.length >= 1) {
                                int ff = Integer.parseInt(infos[0]);
                                if (ff == 1) {
                                    UdpApplication app = (UdpApplication) UdpApplication.getContext();
                                    app.restartApp();
                                }
                            }
                        } else if (order.equals("TimeIntervalforUploadingPictures")) {//上传图片时间间隔
                            String[] infos = content.split(",");
                            if (infos != null && infos.length >= 1) {
                                int intervalUploadPicture = Integer.parseInt(infos[0]);
                                SPUtils.put(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", intervalUploadPicture);
                            }
                        } else if (order.equals("UploadedPicturePacksTimes")) {//上传图片包次数
                            String[] infos = content.split(",");
                            if (infos != null && infos.length >= 1) {
                                int countUploadPicture = Integer.parseInt(infos[0]);
                                SPUtils.put(UdpApplication.getContext(), "UploadedPicturePacksTimes", countUploadPicture);
                            }
                        } else if (order.equals("ImageCompressScale")) {//图片压缩比例
                            String[] infos = content.split(",");
                            if (infos != null && infos.length >= 1) {
                                int compressBi = Integer.parseInt(infos[0]);
                                SPUtils.put(UdpApplication.getContext(), "ImageCompressScale", compressBi);
                            }
                        } else if (order.equals("IsUploadHistoryImage")) {//是否报送历史图片
                            String[] infos = content.split(",");
                            if (infos != null && infos.length >= 1) {
                                int isUploadHistoryImage = Integer.parseInt(infos[0]);
                                SPUtils.put(UdpApplication.getContext(), "IsUploadHistoryImage", isUploadHistoryImage);
                            }
                        } else if (order.equals("ClearHistoryImages")) {//清空历史图片,图像1，视频2，
                            String[] infos = content.split(",");
                            if (infos != null && infos.length >= 1) {
                                int type = Integer.parseInt(infos[0]);
                                if (type == 1) {
                                    deleteAllImage();
                                } else if (type == 2) {
                                    deleteAllVideo();
                                }
                            }
                        } else if (order.equals("UploadImageAndVideoPackageLength")) {//上传图片视频包的长度
                            String[] infos = content.split(",");
                            if (infos != null && infos.length >= 1) {
                                int len = Integer.parseInt(infos[0]);//图像和视频包长度
                                if (len != -1) {
                                    SPUtils.put(UdpApplication.getContext(), "UploadImageAndVideoPackageLength", len);
                                    uploadPictureByte = len;
                                    uploadVideoByte = len;
                                }
                            }
                        } else if (order.equals("IsSelectAppointApn")) {//是否选择指定apn
                            String[] infos = content.split(",");
                            if (infos != null && infos.length >= 1) {
                                int isSelectApn = Integer.parseInt(infos[0]);
                                SPUtils.put(UdpApplication.getContext(), "IsSelectAppointApn", isSelectApn);
                            }
                        } else if (order.equals("QueryInformation")) {//查询设备的相关信息
                            LogUtils.e("透传指令查询设备基本信息");
                            String version = PhoneUtil.getLocalVersionName(UdpApplication.getContext());
                            LogUtils.e("软件版本号：" + version);
                            sendHardsoftInfoErroUdp(version);
                        } else if (order.equals("OSDSize")) {//设置osd字体大小
                            LogUtils.e("透传指令下发OSD字体大小");
                            String[] infos = content.split(",");
                            if (infos != null && infos.length >= 1) {
                                String osdSize = infos[0];
                                LogUtils.e("osdSize:" + osdSize);
                                SPUtils.put(UdpApplication.getContext(), "OSDSize", osdSize);
                            }
                        } else if (order.equals("ImageParam")) {//图像参数，亮度，透明度，饱和度
                            LogUtils.e("设置图像参数，亮度，透明度，饱和度");
                            String[] infos = content.split(",");
                            if (infos.length < 2) {
                                infos = content.split("，");
                            }
                            if (infos.length < 3) {
                                LogUtils.e("图像参数设置格式不正确");
                                return;
                            }
                            LogUtils.e("透传指令图像参数设置：" + infos[0] + "," + infos[1] + "," + infos[2]);
                            PictureTakeParameterSet parameterSet = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "PCHANNAL_1");
                            parameterSet.setBrigthness(Integer.parseInt(infos[0]));
                            parameterSet.setDuibiDu(Integer.parseInt(infos[1]));
                            parameterSet.setBaoHeDu(Integer.parseInt(infos[2]));
                            parameterSet.setPictureSize(16);
                            SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, parameterSet, "PCHANNAL_1");
                        } else if (order.equals("MipiCameraType")) {//设置mipi头类型
                            LogUtils.e("设置MIPI摄像头的类型");
                            String[] infos = content.split(",");
                            if (infos != null && infos.length >= 1) {
                                int cameraType = Integer.parseInt(infos[0]);
                                LogUtils.e("mipicameraType:" + cameraType);
                                if (cameraType == 1) {//3P3
                                    AppConfiguer.cameraType = AppConfiguer.CameraType.Camera3P3;
                                    SPUtils.put(UdpApplication.getContext(), "MipiCameraType", 1);
                                } else if (cameraType == 2) {//3P9
                                    AppConfiguer.cameraType = AppConfiguer.CameraType.Camera3P9;
                                    SPUtils.put(UdpApplication.getContext(), "MipiCameraType", 2);
                                }
                            }
                        } else if (order.equals("AlarmVideoTime")) {//设置告警小视频的拍摄时间
                            LogUtils.e("设置告警小视频的拍摄时间");
                            String[] infos = content.split(",");
                            if (infos != null && infos.length >= 1) {
                                int alarmVideoTime = Integer.parseInt(infos[0]);
                                LogUtils.e("alarmVideoTime:" + alarmVideoTime);
                                SPUtils.put(UdpApplication.getContext(), "AlarmVideoTime", alarmVideoTime);
                            }
                        }
                    }
                    /**
                     * 透传指令回复的是回路通信的确认
                     */
                    HNTouChuanAgreement agreement = new HNTouChuanAgreement();
                    agreement.inite();
                    byte[] bytes = agreement.getUdpBytes();
                    ConnectFactory.getConnectHelper().sendData(bytes);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ConnectFactory.getConnectHelper().sendData(udpBytes);//透传数据
    }

    /**
     * 删除全部图像
     */
    @Override
    public void deleteAllImage() {
        FileUtils.delAllFile(FileSavePathUitl.getPhotoSavePath());
    }

    /**
     * 删除全部视频
     */
    @Override
    public void deleteAllVideo() {
        FileUtils.delAllFile(FileSavePathUitl.getVideoSavePath());
    }

    public void terminalCodeQueryAndSet(byte[] udpBytes) {
        if (udpBytes[24] == (byte) 0X00) {//查询
            CqQueryandSetIdAgreement queryandSetIdAgreement = new CqQueryandSetIdAgreement();
            queryandSetIdAgreement.requestFlag = (byte) 0x00;
            queryandSetIdAgreement.commandStatus = (byte) 0xff;
            queryandSetIdAgreement.componentID = queryandSetIdAgreement.getCmdId();
            queryandSetIdAgreement.originalID = queryandSetIdAgreement.getCmdId();
            queryandSetIdAgreement.inite();
            LogUtils.e("查询设备ID：" + DataCategoryTransformUtils.toHexString(queryandSetIdAgreement.getUdpBytes()));
            ConnectFactory.getConnectHelper().sendData(queryandSetIdAgreement.getUdpBytes());
        } else if (udpBytes[24] == (byte) 0X01) {//设置
            CqQueryandSetIdAgreement queryandSetIdAgreement = new CqQueryandSetIdAgreement();
            queryandSetIdAgreement.requestFlag = (byte) 0x01;
            queryandSetIdAgreement.commandStatus = (byte) 0xff;
            queryandSetIdAgreement.originalID = queryandSetIdAgreement.getCmdId();
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < 17; i++) {
                stringBuilder.append((char)udpBytes[i + 60]);
                queryandSetIdAgreement.componentID[i] = udpBytes[i + 60];
            }
            SPUtils.put(UdpApplication.getContext(), Constant.SICHUAN_TERMINALCODE_KEY, stringBuilder.toString());
            LogUtils.e("设置设备ID：" + queryandSetIdAgreement.getUdpBytes());
            ConnectFactory.getConnectHelper().sendData(queryandSetIdAgreement.getUdpBytes());
        }
    }

    /**
     * 终端初始化
     */
    public void terminalIniteData() {
        SharePressSaveObject.reomoveAll(UdpApplication.getContext());//清除所有共享参数
        SPUtils.clear(UdpApplication.getContext());
    }

    /**
     * 终端重启
     */
    public void terminalRestart() {
        UIUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e(LogInfoString.terminalRestart);
                PhoneUtil.terminalRestart();
            }
        });
    }

    @Override
    public void sendNotCompletPicturegetPictureRequestUploadImage(final NotCompletePicture notCompletePicture) {
        LogUtils.e("isSend:" + PublicData.isIsSend());
        LogUtils.e("photoTag:" + photoTag);
        if (!PublicData.isIsSend() || photoTag != 0) {
            return;
        }
        photoTag = 1;
        PublicData.setIsSend(false);//置为已发送
        String uploadPicturePath = notCompletePicture.picturePath;
        if (!TextUtils.isEmpty(uploadPicturePath)) {
            CqRequestUploadPictureAgreement requstPictureUpload = new CqRequestUploadPictureAgreement();
            requstPictureUpload.chanalCode = notCompletePicture.channal;
            requstPictureUpload.yuzhiCode = notCompletePicture.yuzhi;
            currentPictureSavePath = uploadPicturePath;
            isTakePicture = true;
            long size = FileUtils.getFileSize(uploadPicturePath);
            int pictureSumPackageOrder = 0;
            if (size % uploadPictureByte == 0) {
                pictureSumPackageOrder = (int) (size / uploadPictureByte);
            } else {
                pictureSumPackageOrder = (int) Math.floor(Arith.div(uploadPictureByte, size, 2)) + 1;
            }
            byte[] bytes = DataCategoryTransformUtils.getByteMessageLen(pictureSumPackageOrder);//总包数
            requstPictureUpload.baoshuHigh = bytes[1];
            requstPictureUpload.baoshuLaw = bytes[0];
            requstPictureUpload.inite();
            byte[] data = requstPictureUpload.getUdpBytes();
            LogUtils.e("四川I1协议请求上传历史图片：" + DataCategoryTransformUtils.toHexString(data));
            ConnectFactory.getConnectHelper().sendData(data);
            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (photoTag == 1) {//三秒内主站未回复，重置状态后重试
                        LogUtils.e(LogInfoString.notReceiveZhanzhanConfirmSendPicture);
                        resetUploadPictureData();//重置状态
                        NetUtil.getInstance().sendRequstMethod("sendNotCompletPicturegetPictureRequestUploadImage", new NetUitilInterface() {
                            @Override
                            public void requstMethod(int count) {
                                if (count < 6) {
                                    sendNotCompletPicturegetPictureRequestUploadImage(notCompletePicture);
                                }
                            }
                        }, 5);
                    }
                }
            }, 3000);
        }
    }

    public void deleteComplePicture(String picturePath) {
        if (picturePath == null) {//表示没有错误包
            FileUtils.deleteFile(currentPictureSavePath);
            int firstIndex = currentPictureSavePath.lastIndexOf(".");
            String firtPicturename = currentPictureSavePath.substring(firstIndex - 14, firstIndex);
            AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("上传图片成功,图片名称：" + firtPicturename);
            SharePressSaveObject.reomove(UdpApplication.getContext(), firtPicturename);
        }
    }

    /**
     * 2015版请求图片并且开始补包数据
     */
    public void startFillPictureData(byte[] receiveByte) {
        if (photoTag != 3) {//表示还没请求补包
            LogUtils.e("startFillPictureData-photoTag:" + photoTag);
            return;
        }
        photoTag = 4;//表示补包完成然后发送继续传输请求包
        byte[] blackPackByte = new byte[]{receiveByte[26 + 1], receiveByte[26]};
        int panduanCount = DataCategoryTransformUtils.byteArrayToInt(blackPackByte);
        List<Integer> indexs = new ArrayList<>();
        if (panduanCount > 0) {
            for (int i = 0; i < panduanCount; i++) {
                byte[] subPackByte = new byte[]{receiveByte[29 + i * 2], receiveByte[28 + i * 2]};
                Integer subPackNo = DataCategoryTransformUtils.byteArrayToInt(subPackByte);
                LogUtils.e("补包包号wai" + subPackNo);
                indexs.add(subPackNo);
            }
        }

        CqStartUploadPictureAgreement startUploadPictureAgreement = new CqStartUploadPictureAgreement();
        startUploadPictureAgreement.chanalCode = receiveByte[24];
        startUploadPictureAgreement.yuzhiCode = receiveByte[25];
        long size = FileUtils.getFileSize(currentPictureSavePath);
        int pictureSumPackageOrder = 0;
        if (size % uploadPictureByte == 0) {
            pictureSumPackageOrder = (int) (size / uploadPictureByte);
        } else {
            pictureSumPackageOrder = (int) Math.floor(Arith.div(uploadPictureByte, size, 2)) + 1;
        }
        LogUtils.e("补包总包数量：" + panduanCount);
        byte[] data = null;
        try {
            data = FileUtils.InputStream2ByteArray(currentPictureSavePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < pictureSumPackageOrder; i++) {
            if (ArrayUtils.isContains(indexs, i + 1)) {
                byte[] bts = DataCategoryTransformUtils.getByteMessageLen(pictureSumPackageOrder);
                startUploadPictureAgreement.packetNo[0] = bts[1];
                startUploadPictureAgreement.packetNo[1] = bts[0];
                LogUtils.e("补包包号nei" + (i + 1));
                byte[] byches = DataCategoryTransformUtils.getByteMessageLen(i + 1);
                startUploadPictureAgreement.subpacketNo[0] = byches[1];
                startUploadPictureAgreement.subpacketNo[1] = byches[0];
                if (data != null) {
                    if (size < uploadPictureByte) {
                        startUploadPictureAgreement.pictureData = new byte[(int) size];
                        for (int j = 0; j < size; j++) {
                            startUploadPictureAgreement.pictureData[j] = data[i * uploadPictureByte + j];
                        }
                    } else {
                        startUploadPictureAgreement.pictureData = new byte[uploadPictureByte];
                        for (int j = 0; j < uploadPictureByte; j++) {
                            startUploadPictureAgreement.pictureData[j] = data[i * uploadPictureByte + j];
                        }
                    }
                }
                startUploadPictureAgreement.inite();
                byte[] bytes = startUploadPictureAgreement.getUdpBytes();
                try {
                    int time = (int) SPUtils.get(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", 80);
                    Thread.sleep(time);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ConnectFactory.getConnectHelper().sendData(bytes);

            }
            size -= uploadPictureByte;
        }
        CqRequestUploadPictureAgreement requstPictureUpload = new CqRequestUploadPictureAgreement();
        requstPictureUpload.chanalCode = startUploadPictureAgreement.chanalCode;
        requstPictureUpload.yuzhiCode = startUploadPictureAgreement.yuzhiCode;
        endUploadPicture(requstPictureUpload);
    }

    @Override
    public void mainAcitivtyUploadPicture(NotCompletePicture picture) {
        PhoneUtil.isMayCloseScreen = false;
        if (UdpApplication.currentActity instanceof MainActivity) {
            UIUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    PhoneUtil.wakeUpAndUnlock();
                    PhoneUtil.keepSreenOn(UdpApplication.currentActity);
                }
            });
        }
        getPictureRequestUploadImage(picture);
    }
}
