package com.syraria;
import android.text.TextUtils;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.global.AppConfiguer;
import com.syraria.global.UdpApplication;
import com.syraria.model.PictureTakeParameterSet;
import com.syraria.util.Arith;
import com.syraria.util.AsciiUtil;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.SharePressSaveObject;
import com.syraria.util.UIUtils;

import java.io.File;
import java.io.IOException;

public class NanWangInfoVerifyUtil extends BaseAgreementInfoVerify {

    /***
     * 透传指令处理
     */
    public void dataTouchuanOrder(final byte[] bytes) {
        final byte[] sourceData = new byte[bytes.length - 12];
        for (int i = 0; i < sourceData.length; i++) {
            sourceData[i] = bytes[i + 10];
        }
        //数据长度大于1才处理
        if (sourceData.length > 1) {
            try {
                String content = DataCategoryTransformUtils.toDecString(sourceData);
                if (!TextUtils.isEmpty(content)) {
                    String message = AsciiUtil.asciiToString(content);
                    LogUtils.e("message:" + message);
                    if (message.charAt(0) == '*' && message.endsWith("#")) {//开头是*号结尾是#号才处理
                        //查询中间的=号的位置
                        int index = message.indexOf("=");
                        int length = message.length();
                        String modify = "";
                        String modifyContent = "";

                        if (index != -1) {
                            modify = message.substring(1, index);
                            modifyContent = message.substring(index + 1, length - 1);
                        } else {
                            modify = message.substring(1, length - 1);
                        }

                        if (modify.equals("DIP")) {
                            String[] contents = modifyContent.split(",");
                            if (contents.length < 2) {
                                contents = modifyContent.split("，");
                            }
                            editZhuzhanIpAndPortnumber(contents[0], Integer.parseInt(contents[1]));
                        } else if (modify.equals("APN")) {//设置apn
                            String[] contents = modifyContent.split(",");
                            if (contents.length < 2) {
                                contents = modifyContent.split("，");
                            }
                            if (contents.length < 3) {//不正确的格式
                                LogUtils.e("apn设置格式不正确");
                                return;
                            } else {
                                LogUtils.e("透传指令apn设置：" + contents[0] + "," + contents[1] + "," + contents[2]);
                            }
                        } else if (modify.equals("DIAP")) {
                            String[] contents = modifyContent.split(",");
                            if (contents.length < 2) {
                                contents = modifyContent.split("，");
                            }
                            remoteUpgradeIpAndPortSetBase(contents[0], Integer.parseInt(contents[1]));
                        } else if (modify.equals("RESTORATION")) {//终端恢复出厂设置
                            PhoneUtil.doMasterClear();
                            LogUtils.e("设备恢复出厂设置成功");
                        } else if (modify.equals("RESET")) {
                            LogUtils.e("终端重启成功");
                            PhoneUtil.terminalRestart();
                        } else if (modify.equals("isBdImageRecognition")) {
                            String[] contents = modifyContent.split(",");
                            if (contents != null && contents.length >= 1) {
                                int isOpen = Integer.parseInt(contents[0]);
                                SPUtils.put(UdpApplication.getContext(), "isBdImageRecognition", isOpen);
                            }
                        } else if (modify.equals("restartapp")) {
                            LogUtils.e("Restartapp");
                            String[] contents = modifyContent.split(",");
                            if (contents != null && contents.length >= 1) {
                                int restart = Integer.parseInt(contents[0]);
                                if (restart == 1) {
                                    UdpApplication application = (UdpApplication) UdpApplication.getContext();
                                    application.restartApp();
                                }
                            }
                        } else if (modify.equals("TimeIntervalforUploadingPictures")) {//图片上传时间间隔
                            String[] contents = modifyContent.split(",");
                            if (contents != null && contents.length >= 1) {
                                int time = Integer.parseInt(contents[0]);
                                SPUtils.put(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", time);
                            }
                        } else if (modify.equals("UploadedPicturePacksTimes")) {//图片数据分包上传次数
                            String[] contents = modifyContent.split(",");
                            if (contents != null && contents.length >= 1) {
                                int packTime = Integer.parseInt(contents[0]);
                                SPUtils.put(UdpApplication.getContext(), "UploadedPicturePacksTimes", packTime);
                            }
                        } else if (modify.equals("ImageCompressScale")) {//图片压缩比例
                            String[] contents = modifyContent.split(",");
                            if (contents != null && contents.length >= 1) {
                                int packTime = Integer.parseInt(contents[0]);
                                SPUtils.put(UdpApplication.getContext(), "ImageCompressScale", packTime);
                            }
                        } else if (modify.equals("IsUploadHistoryImage")) {//是否上传历史图片文件
                            String[] contents = modifyContent.split(",");
                            if (contents != null && contents.length >= 1) {
                                int packTime = Integer.parseInt(contents[0]);
                                SPUtils.put(UdpApplication.getContext(), "IsUploadHistoryImage", packTime);
                            }
                        } else if (modify.equals("ClearHistoryImages")) {//清除磁盘上的历史图片
                            String[] contents = modifyContent.split(",");
                            if (contents != null && contents.length >= 1) {
                                //1 删除图片文件 2删除所有视频文件
                                int delClude = Integer.parseInt(contents[0]);
                                if (delClude == 1) {
                                    deleteAllImage();
                                } else if (delClude == 2) {
                                    deleteAllVideo();
                                }
                            }
                        } else if (modify.equals("UploadImageAndVideoPackageLength")) {//下发上传图片和上传视频分包的长度
                            String[] contents = modifyContent.split(",");
                            if (contents != null && contents.length >= 1) {
                                int clude = Integer.parseInt(contents[0]);
                                //不是-1的情况才改变
                                if (clude != -1) {
                                    SPUtils.put(UdpApplication.getContext(), "UploadImageAndVideoPackageLength", clude);
                                    uploadPictureByte = clude;
                                    uploadVideoByte = clude;
                                }
                            }
                        } else if (modify.equals("IsSelectAppointApn")) {//是否选择指定APN
                            String[] contents = modifyContent.split(",");
                            if (contents != null && contents.length >= 1) {
                                int clude = Integer.parseInt(contents[0]);
                                SPUtils.put(UdpApplication.getContext(), "IsSelectAppointApn", clude);
                            }
                        } else if (modify.equals("QueryInformation")) {//查询设备的基本信息
                            LogUtils.e("透传指令查询设备基本信息");
                            String appversion = PhoneUtil.getLocalVersionName(UdpApplication.getContext());
                            String diban = (String) SPUtils.get(UdpApplication.getContext(), "DiBanVersion", "V1");
                            String version = "MainVersion:V" + appversion + ",DibanVersion:" + diban;
                            LogUtils.e("软件版本号：" + version);
                            //将版本信息发送至服务器
                            sendHardsoftInfoErroUdp(version);
                        } else if (modify.equals("OSDSize")) {//显示的文字大小
                            LogUtils.e("透传指令下发OSD字体大小");
                            String[] contents = modifyContent.split(",");
                            if (contents != null && contents.length >= 1) {
                                String osd = contents[0];
                                LogUtils.e("osdSize:" + osd);
                                SPUtils.put(UdpApplication.getContext(), "OSDSize", osd);
                            }
                        } else if (modify.equals("ImageParam")) {//设置图像参数，亮度，透明度，饱和度
                            LogUtils.e("设置图像参数，亮度，透明度，饱和度");
                            String[] contents = modifyContent.split(",");
                            if (contents.length < 2) {
                                contents = modifyContent.split("，");
                            }
                            if (contents.length < 3) {//不正确的格式
                                LogUtils.e("图像参数设置格式不正确");
                                return;
                            } else {
                                LogUtils.e("透传指令图像参数设置：" + contents[0] + "," + contents[1] + "," + contents[2]);
                                PictureTakeParameterSet pictureTakeParameterSet = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "PCHANNAL_1");
                                pictureTakeParameterSet.setBrigthness(Integer.parseInt(contents[0]));
                                pictureTakeParameterSet.setDuibiDu(Integer.parseInt(contents[1]));
                                pictureTakeParameterSet.setBaoHeDu(Integer.parseInt(contents[2]));
                                pictureTakeParameterSet.setPictureSize(16);
                                SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, pictureTakeParameterSet, "PCHANNAL_1");
                            }
                        } else if (modify.equals("MipiCameraType")) {//设置MIPI摄像头的类型
                            LogUtils.e("设置MIPI摄像头的类型");
                            String[] contents = modifyContent.split(",");
                            if (contents != null && contents.length >= 1) {
                                int mipicameraType = Integer.parseInt(contents[0]);
                                LogUtils.e("mipicameraType:" + mipicameraType);
                                if (mipicameraType == 1) {
                                    AppConfiguer.cameraType = AppConfiguer.CameraType.Camera3P3;
                                    SPUtils.put(UdpApplication.getContext(), "MipiCameraType", 1);
                                } else if (mipicameraType == 2) {
                                    AppConfiguer.cameraType = AppConfiguer.CameraType.Camera3P9;
                                    SPUtils.put(UdpApplication.getContext(), "MipiCameraType", 2);
                                }
                            }
                        } else if (modify.equals("AlarmVideoTime")) {//设置告警时候拍摄的视频时长
                            LogUtils.e("设置告警小视频的拍摄时间");
                            String[] contents = modifyContent.split(",");
                            if (contents != null && contents.length >= 1) {
                                int alarmVideoTime = Integer.parseInt(contents[0]);
                                LogUtils.e("alarmVideoTime:" + alarmVideoTime);
                                SPUtils.put(UdpApplication.getContext(), "AlarmVideoTime", alarmVideoTime);
                            }

                        } else if (modify.equals("NetCamera1Ip")) {//通道1设置网络摄像头ip
                            LogUtils.e("设置通道1的网络摄像头ip");
                            String[] contents = modifyContent.split(",");
                            if (contents != null && contents.length >= 1) {
                                final String ip = contents[0];
                                if (!TextUtils.isEmpty(ip) && Arith.matchIp(ip)) {
                                    SPUtils.put(UdpApplication.getContext(), "NetCamera1Ip", ip);
                                }
                            }
                        } else if (modify.equals("NetCamera2Ip")) {//通道2，设置网络摄像头ip
                            LogUtils.e("设置通道2的网络摄像头ip");
                            String[] contents = modifyContent.split(",");
                            if (contents != null && contents.length >= 1) {
                                final String ip = contents[0];
                                if (!TextUtils.isEmpty(ip) && Arith.matchIp(ip)) {
                                    SPUtils.put(UdpApplication.getContext(), "NetCamera2Ip", ip);
                                }
                            }
                        } else if (modify.equals("NetCamera3Ip")) {//通道3，设置网络摄像头ip
                            LogUtils.e("设置通道3的网络摄像头ip");
                            String[] contents = modifyContent.split(",");
                            if (contents != null && contents.length >= 1) {
                                final String ip = contents[0];
                                if (!TextUtils.isEmpty(ip) && Arith.matchIp(ip)) {
                                    SPUtils.put(UdpApplication.getContext(), "NetCamera3Ip", ip);
                                }
                            }
                        } else if (modify.equals("ModifyWeiQiXiangCircle")) {//通过传感器获取微气象得周期
                            LogUtils.e("修改通过传感器获取微气象得周期");
                            String[] contents = modifyContent.split(",");
                            if (contents != null && contents.length >= 1) {
                                int cirleInt = Integer.parseInt(contents[0]);
                                LogUtils.e("cirleInt:" + cirleInt);
                                SPUtils.put(UdpApplication.getContext(), "ModifyWeiQiXiangCircle", cirleInt);
                            }
                        } else if (modify.equals("StartDibanUpgrade")) {//开始底板升级
                            LogUtils.e("开始底板升级");
                            String[] contents = modifyContent.split(",");
                            if (contents != null && contents.length >= 1) {
                                String fileName = contents[0];
                                LogUtils.e("fileName:" + fileName);
                                if (!TextUtils.isEmpty(fileName)) {
                                    //唤醒屏幕
                                    UIUtils.runOnUIThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            PhoneUtil.wakeUpAndUnlock();
                                            if (UdpApplication.currentActity != null) {
                                                PhoneUtil.keepSreenOn(UdpApplication.currentActity);
                                            }
                                        }
                                    });
                                    LogUtils.e("升级底板文件路径：" + fileName);
                                    startDibanUpgrade(fileName);
                                }
                            }
                        } else if (modify.equals("ModifyEquipmentId")) {//修改id
                            LogUtils.e("修改设备id");
                            String[] contents = modifyContent.split(",");
                            if (contents != null && contents.length >= 1) {
                                String modifyId = contents[0];
                                LogUtils.e("modifyId:" + modifyId);
                                if (!TextUtils.isEmpty(modifyId) && modifyId.length() == 6) {
                                    //唤醒屏幕
                                    UIUtils.runOnUIThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            PhoneUtil.wakeUpAndUnlock();
                                        }
                                    });

                                    SPUtils.put(UdpApplication.getContext(), "ONLINE_ID", modifyId);
                                    sendHardsoftInfoErroUdp("equipment Id set Success");
                                }
                            }
                        } else if (modify.equals("JiGuangAlarmStopTime")) {
                            LogUtils.e("修改激光报警间隔时间");
                            String[] contents = modifyContent.split(",");
                            if (contents != null && contents.length >= 1) {
                                String time = contents[0];
                                LogUtils.e("time:" + time);
                                if (!TextUtils.isEmpty(time)) {
                                    int newTime = Integer.parseInt(time);
                                    SPUtils.put(UdpApplication.getContext(), "JiGuangAlarmStopTime", newTime);
                                }
                            }
                        }
                        //将数据发送到服务器
                        ConnectFactory.getConnectHelper().sendData(bytes);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static String findRecordVideoFile(String callId) {
        return null;
    }

    public static File[] findSuitableFile(long videoCalltime, long hangUpTime) {
        return null;
    }

    /***
     * 关闭USB(J7)摄像头电源
     */
    public void closeUsbJ7Power() throws IOException {
        openOrClosePower((byte) 16, "关闭USB(J7)摄像头电源");
    }

    public static int uploadPictureByte = 1024;
    public static int uploadVideoByte = 1024;


    /****
     * 清除串口雨量
     */
    public void clearRainPullBySeriaport(byte serialNumber) {
        sendWeiQiXiangforSeriaport(serialNumber, (byte) 0x02, false);
    }

    private static class SingletonHolder {
        private static NanWangInfoVerifyUtil instance = new NanWangInfoVerifyUtil();
    }

}
