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

public class NanJingI12015AgreementforMingJingYunTai extends BaseAgreementInfoVerify {
    public static int photoTag = 0;
    private int uploadPictureByte = 1024;
    private int uploadVideoByte = 1024;
    private String currentPictureSavePath = "";
    public boolean isTakePicture = true; //true  图片，false  视频


    public void dataTouchuanOrder(byte[] order) {
        //获取data字段
        int j = 0;
        byte[] dataByte = new byte[order.length - 27];
        for (int i = 24; i < order.length - 3; i++) {
            dataByte[j++] = order[i];
        }
        if (dataByte.length > 1) {
            try {
                //将字节数组转为十进制数
                String decString = DataCategoryTransformUtils.toDecString(dataByte);

                if (!TextUtils.isEmpty(decString)) {
                    //将十进制数组转为字符串
                    String wordString = AsciiUtil.asciiToString(decString);
                    LogUtils.e("message:" + wordString);
                    if (wordString.charAt(0) == '*' && wordString.endsWith("#")) {
                        String instruction = "";
                        String paramstring = "";

                        int equalIndex = wordString.indexOf("=");
                        if (equalIndex != -1) {
                            instruction = wordString.substring(1, equalIndex);
                            paramstring = wordString.substring(equalIndex + 1, wordString.length() - 1);
                        } else {
                            instruction = wordString.substring(1, wordString.length() - 1);
                        }

                        //中心地址
                        if (instruction.equals("DIP")) {
                            String[] split = paramstring.split(",");
                            if (split.length < 2) {
                                split = paramstring.split("，");
                            }
                            editZhuzhanIpAndPortnumber(split[0], Integer.parseInt(split[1]), (byte) 1);
                        }
                        //apn 参数
                        else if (instruction.equals("APN")) {
                            String[] split = paramstring.split(",");
                            if (split.length < 2) {
                                split = paramstring.split("，");
                            }

                            if (split.length < 3) {
                                LogUtils.e("apn设置格式不正确");
                                return;
                            }
                            LogUtils.e("透传指令apn设置：" + split[0] + "," + split[1] + "," + split[2]);

                        }
                        //远程升级地址
                        else if (instruction.equals("DIAP")) {

                            String[] split = paramstring.split(",");
                            if (split.length < 2) {
                                split = paramstring.split("，");
                            }
                            // 设置远程升级地址和端口号
                            remoteUpgradeIpAndPortSet(split[0], Integer.parseInt(split[1]));
                            LogUtils.e("远程升级地址设置成功");
                        }
                        //恢复出厂设置
                        else if (instruction.equals("RESTORATION")) {
                            PhoneUtil.doMasterClear();
                            LogUtils.e("设备恢复出厂设置成功");
                        }
                        //重启
                        else if (instruction.equals("RESET")) {
                            LogUtils.e("终端重启成功");
                            terminalRestart();
                        }
                        //BD算法识别 是否使能
                        else if (instruction.equals("isBdImageRecognition")) {
                            String[] split = paramstring.split(",");
                            if (split != null && split.length >= 1) {

                                int isBDRecognition = Integer.parseInt(split[0]);
                                SPUtils.put(UdpApplication.getContext(), "isBdImageRecognition", isBDRecognition);
                            }
                        }
                        // 重启Apk应用
                        else if (instruction.equals("restartapp")) {
                            LogUtils.e("Restartapp");
                            String[] split = paramstring.split(",");
                            if (split != null && split.length >= 1) {

                                int isBDRecognition = Integer.parseInt(split[0]);
                                if (isBDRecognition == 1) {
                                    ((UdpApplication) UdpApplication.getContext()).restartApp();
                                }
                            }
                        }
                        //图片发送时间间隔
                        else if (instruction.equals("TimeIntervalforUploadingPictures")) {
                            String[] split = paramstring.split(",");
                            if (split != null && split.length >= 1) {

                                int timeInterval = Integer.parseInt(split[0]);
                                SPUtils.put(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", timeInterval);
                            }
                        }
                        //上传图片包的次数
                        else if (instruction.equals("UploadedPicturePacksTimes")) {
                            String[] split = paramstring.split(",");
                            if (split != null && split.length >= 1) {

                                int uploadPictureNums = Integer.parseInt(split[0]);
                                SPUtils.put(UdpApplication.getContext(), "UploadedPicturePacksTimes", uploadPictureNums);
                            }
                        }
                        //图片压缩比例
                        else if (instruction.equals("ImageCompressScale")) {
                            String[] split = paramstring.split(",");
                            if (split != null && split.length >= 1) {

                                int compressPicture = Integer.parseInt(split[0]);
                                SPUtils.put(UdpApplication.getContext(), "ImageCompressScale", compressPicture);
                            }
                        }
                        //上传历史图片
                        else if (instruction.equals("IsUploadHistoryImage")) {
                            String[] split = paramstring.split(",");
                            if (split != null && split.length >= 1) {

                                int isUploadDeleteImage = Integer.parseInt(split[0]);
                                SPUtils.put(UdpApplication.getContext(), "IsUploadHistoryImage", isUploadDeleteImage);
                            }
                        }
                        //清空历史图片(1)或视频(2)
                        else if (instruction.equals("ClearHistoryImages")) {
                            String[] split = paramstring.split(",");
                            if (split != null && split.length >= 1) {

                                int clearImages = Integer.parseInt(split[0]);
                                if (clearImages == 1) {
                                    deleteAllImage();
                                } else if (clearImages == 2) {
                                    deleteAllVideo();
                                }
                            }
                        }
                        //上传图片数据包的长度
                        else if (instruction.equals("UploadImageAndVideoPackageLength")) {
                            String[] split = paramstring.split(",");
                            if (split != null && split.length >= 1) {

                                int packltLength = Integer.parseInt(split[0]);
                                if (packltLength != -1) {
                                    SPUtils.put(UdpApplication.getContext(), "UploadImageAndVideoPackageLength", packltLength);
                                    uploadPictureByte = packltLength;
                                    uploadVideoByte = packltLength;
                                }
                            }
                        }
                        //是否选择指定APN
                        else if (instruction.equals("IsSelectAppointApn")) {
                            String[] split = paramstring.split(",");
                            if (split != null && split.length >= 1) {

                                int appointApn = Integer.parseInt(split[0]);
                                SPUtils.put(UdpApplication.getContext(), "IsSelectAppointApn", appointApn);
                            }
                        }
                        //获取设备基本信息
                        else if (instruction.equals("QueryInformation")) {
                            LogUtils.e("透传指令查询设备基本信息");
                            String localVersionName = PhoneUtil.getLocalVersionName(UdpApplication.getContext());
                            LogUtils.e("软件版本号：" + localVersionName);
                            sendHardsoftInfoErroUdp(localVersionName);
                        }
                        //获取并设置 OSD字体大小
                        else if (instruction.equals("OSDSize")) {
                            LogUtils.e("透传指令下发OSD字体大小");
                            String[] split = paramstring.split(",");
                            if (split != null && split.length >= 1) {

                                String osdSize = split[0];
                                LogUtils.e("osdSize:" + osdSize);
                                SPUtils.put(UdpApplication.getContext(), "OSDSize", osdSize);
                            }


                        }
                        // 设置图像参数，亮度，透明度，饱和度
                        else if (instruction.equals("ImageParam")) {
                            LogUtils.e("设置图像参数，亮度，透明度，饱和度");

                            String[] split = paramstring.split(",");
                            if (split.length < 2) {
                                split = paramstring.split("，");
                            }

                            if (split.length < 3) {
                                LogUtils.e("图像参数设置格式不正确");
                                return;
                            }
                            LogUtils.e("透传指令图像参数设置：" + split[0] + "," + split[1] + "," + split[2]);

                            //亮度，对比度，饱合度
                            PictureTakeParameterSet pictureSet = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "PCHANNAL_1");
                            pictureSet.setBrigthness(Integer.parseInt(split[0]));
                            pictureSet.setDuibiDu(Integer.parseInt(split[1]));
                            pictureSet.setBaoHeDu(Integer.parseInt(split[2]));
                            pictureSet.setPictureSize(16);

                            SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, pictureSet, "PCHANNAL_1");
                        }
                        //MIPI摄像头的类型
                        else if (instruction.equals("MipiCameraType")) {

                            //MIPI摄像头的类型
                            LogUtils.e("设置MIPI摄像头的类型");

                            String[] split = paramstring.split(",");
                            if (split != null && split.length >= 1) {

                                int mipicameraType = Integer.parseInt(split[0]);
                                LogUtils.e("mipicameraType:" + mipicameraType);
                                if (mipicameraType == 1) {
                                    AppConfiguer.cameraType = AppConfiguer.CameraType.Camera3P3;
                                    SPUtils.put(UdpApplication.getContext(), "MipiCameraType", 1);
                                } else if (mipicameraType == 2) {
                                    AppConfiguer.cameraType = AppConfiguer.CameraType.Camera3P9;
                                    SPUtils.put(UdpApplication.getContext(), "MipiCameraType", 2);
                                }
                            }
                        }
                        //告警小视频的拍摄时间
                        else if (instruction.equals("AlarmVideoTime")) {
                            LogUtils.e("设置告警小视频的拍摄时间");
                            String[] split = paramstring.split(",");
                            if (split != null && split.length >= 1) {

                                int alarmVideoTime = Integer.parseInt(split[0]);
                                LogUtils.e("alarmVideoTime:" + alarmVideoTime);

                                SPUtils.put(UdpApplication.getContext(), "AlarmVideoTime", alarmVideoTime);

                            }
                        }
                    }

                    //透传需要给中心回包
                    HNTouChuanAgreement hnTouChuanAgreement = new HNTouChuanAgreement();
                    hnTouChuanAgreement.inite();
                    ConnectFactory.getConnectHelper().sendData(hnTouChuanAgreement.getUdpBytes());
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        ConnectFactory.getConnectHelper().sendData(order);

    }


    /**
     * 设备终端ID的查询和设置
     *
     * @param order
     */
    public void terminalCodeQueryAndSet(byte[] order) {

        //查询设备ID
        if (order[24] == 0) {
            CqQueryandSetIdAgreement agreement = new CqQueryandSetIdAgreement();
            agreement.requestFlag = 0;
            agreement.commandStatus = -1;
            agreement.componentID = agreement.getCmdId();
            agreement.originalID = agreement.getCmdId();
            agreement.inite();
            LogUtils.e("查询设备ID：" + DataCategoryTransformUtils.toHexString(agreement.getUdpBytes()));
            ConnectFactory.getConnectHelper().sendData(agreement.getUdpBytes());
        }
        //设置设备id
        else if (order[24] == 1) {
            CqQueryandSetIdAgreement agreement = new CqQueryandSetIdAgreement();
            agreement.requestFlag = 1;
            agreement.commandStatus = -1;
            //原始ID
            agreement.originalID = agreement.getCmdId();
            //设置后的id
            StringBuilder terminalCode = new StringBuilder();
            for (int i = 0; i < 17; i++) {
                terminalCode.append((char) order[60 + i]);
                agreement.componentID[i] = order[60 + i];
            }

            SPUtils.put(UdpApplication.getContext(), Constant.SICHUAN_TERMINALCODE_KEY, terminalCode.toString());
            LogUtils.e("设置设备ID：" + agreement.getUdpBytes());
            ConnectFactory.getConnectHelper().sendData(agreement.getUdpBytes());
        }

    }

    /**
     * 终端参数初始化
     */
    public void terminalIniteData() {
        SharePressSaveObject.reomoveAll(UdpApplication.getContext());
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

    /**
     * 未完成图片的上传请求
     */
    @Override
    public void sendNotCompletPicturegetPictureRequestUploadImage(final NotCompletePicture notCompletePicture) {
        LogUtils.e("isSend:" + PublicData.isIsSend());
        LogUtils.e("photoTag:" + photoTag);
        if (PublicData.isIsSend() && photoTag == 0) {
            photoTag = 1;
            PublicData.setIsSend(false);
            String picturePath = notCompletePicture.picturePath;
            //上传图片类型 发送文件存储的路径
            if (!TextUtils.isEmpty(picturePath)) {


                CqRequestUploadPictureAgreement requstPictureUpload = new CqRequestUploadPictureAgreement();
                requstPictureUpload.chanalCode = notCompletePicture.channal;
                requstPictureUpload.yuzhiCode = notCompletePicture.yuzhi;


                currentPictureSavePath = picturePath;
                isTakePicture = true;

                //准备发送数据
                long lenth = FileUtils.getFileSize(currentPictureSavePath);

                //num 总包数量
                int num = 0;
                if (lenth % uploadPictureByte == 0) {
                    num = (int) (lenth / uploadPictureByte);
                } else {
                    num = (int) Math.floor(Arith.div(uploadPictureByte, lenth, 2)) + 1;
                }
                byte[] byteMessageLen15 = DataCategoryTransformUtils.getByteMessageLen(num);

                requstPictureUpload.baoshuHigh = byteMessageLen15[1];
                requstPictureUpload.baoshuLaw = byteMessageLen15[0];

                requstPictureUpload.inite();
                byte[] udpBytes = requstPictureUpload.getUdpBytes();
                //发送数据
                LogUtils.e("四川I1协议请求上传历史图片：" + DataCategoryTransformUtils.toHexString(udpBytes));
                ConnectFactory.getConnectHelper().sendData(udpBytes);

                //发送请求上传图片命令3s后检测
                UdpApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (photoTag == 1) {
                            LogUtils.e(LogInfoString.notReceiveZhanzhanConfirmSendPicture);
                            resetUploadPictureData();
                            NetUtil.getInstance().sendRequstMethod("sendNotCompletPicturegetPictureRequestUploadImage", new NetUitilInterface() {
                                @Override
                                public void requstMethod(int requstCount) {
                                    if (requstCount < 6) {
                                        sendNotCompletPicturegetPictureRequestUploadImage(notCompletePicture);
                                    }

                                }
                            }, 5);


                        }
                    }
                }, 3000);
            }
        }

    }

    /**
     * 删除上传成功的文件
     *
     * @param path
     */
    public void deleteComplePicture(String path) {
        if (path == null) {
            FileUtils.deleteFile(currentPictureSavePath);
            int lastIndexOf = currentPictureSavePath.lastIndexOf(".");
            String substring = currentPictureSavePath.substring(lastIndexOf - 14, lastIndexOf);

            AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("上传图片成功,图片名称：" + substring);

            SharePressSaveObject.reomove(UdpApplication.getContext(), substring);
        }
    }


    /**
     * 收到中心回复后开始发送补包数据
     *
     * @param order
     */
    public void startFillPictureData(byte[] order) {
        if (photoTag != 3) {
            LogUtils.e("startFillPictureData-photoTag:" + photoTag);
            return;
        }

        photoTag = 4;
        //重发总包数量
        int resendPackets = DataCategoryTransformUtils.byteArrayToInt(new byte[]{order[27], order[26]});
        //重发包的编号
        List<Integer> reissuePacketsList = new ArrayList<>();
        if (resendPackets > 0) {
            for (int i = 0; i < resendPackets; i++) {
                byte[] mybyte16 = new byte[2];
                mybyte16[0] = order[29 + 2 * i];
                mybyte16[1] = order[28 + 2 * i];
                Integer baoshu = DataCategoryTransformUtils.byteArrayToInt(mybyte16);
                LogUtils.e("补包包号wai" + baoshu);
                reissuePacketsList.add(baoshu);
            }
        }

        CqStartUploadPictureAgreement agreement = new CqStartUploadPictureAgreement();
        //通道号
        agreement.chanalCode = order[24];
        agreement.yuzhiCode = order[25];

        long lenth = FileUtils.getFileSize(currentPictureSavePath);
        int num = 0;
        if (lenth % uploadPictureByte == 0) {
            num = (int) (lenth / uploadPictureByte);
        } else {
            num = (int) Math.floor(Arith.div(uploadPictureByte, lenth, 2)) + 1;
        }


        LogUtils.e("补包总包数量：" + resendPackets);

        byte[] mybyte = null;
        try {
            mybyte = FileUtils.InputStream2ByteArray(currentPictureSavePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        //开始补包
        for (int i = 0; i < num; i++) {
            if (ArrayUtils.isContains(reissuePacketsList, i + 1)) {
                //发送包总数
                byte[] byteMessageLen15 = DataCategoryTransformUtils.getByteMessageLen(num);

                agreement.packetNo[0] = byteMessageLen15[1];
                agreement.packetNo[1] = byteMessageLen15[0];

                //补包包号
                LogUtils.e("补包包号nei" + (i + 1));
                byte[] _byteMessageLen15 = DataCategoryTransformUtils.getByteMessageLen((i + 1));
                agreement.subpacketNo[0] = _byteMessageLen15[1];
                agreement.subpacketNo[1] = _byteMessageLen15[0];

                if (mybyte != null) {
                    if (lenth < uploadPictureByte) {
                        agreement.pictureData = new byte[(int) lenth];
                        for (int j = 0; j < lenth; j++) {
                            agreement.pictureData[j] = mybyte[i * uploadPictureByte + j];
                        }
                    } else {
                        agreement.pictureData = new byte[this.uploadPictureByte];
                        for (int j = 0; j < uploadPictureByte; j++) {
                            agreement.pictureData[j] = mybyte[i * uploadPictureByte + j];
                        }
                    }
                }
                agreement.inite();
                byte[] udpBytes = agreement.getUdpBytes();

                try {
                    Thread.sleep((Integer) SPUtils.get(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", 80));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                //补包数据
                ConnectFactory.getConnectHelper().sendData(udpBytes);
            }
            //剩余未处理的数据长度
            lenth -= uploadPictureByte;
        }
        CqRequestUploadPictureAgreement requestAgreement = new CqRequestUploadPictureAgreement();
        requestAgreement.chanalCode = agreement.chanalCode;
        requestAgreement.yuzhiCode = agreement.yuzhiCode;
        endUploadPicture(requestAgreement);

    }


    @Override
    public void deleteAllImage() {
        FileUtils.delAllFile(FileSavePathUitl.getPhotoSavePath());
    }

    @Override
    public void deleteAllVideo() {
        FileUtils.delAllFile(FileSavePathUitl.getVideoSavePath());
    }

    @Override
    public void mainAcitivtyUploadPicture(NotCompletePicture notCompletePicture) {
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
        getPictureRequestUploadImage(notCompletePicture);
    }


}
