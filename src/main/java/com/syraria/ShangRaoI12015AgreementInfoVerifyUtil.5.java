package com.syraria;
import android.text.TextUtils;
import android.widget.Toast;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.global.AppConfiguer;
import com.syraria.global.Constant;
import com.syraria.global.UdpApplication;
import com.syraria.model.PictureTakeParameterSet;
import com.syraria.shangraoAgreement.TouChuanAgreement;
import com.syraria.util.ArrayUtils;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.SharePressSaveObject;
import com.syraria.util.ShellUtils;
import com.syraria.util.StringUtils;
import com.syraria.util.WordCodeUtil;

public class ShangRaoI12015AgreementInfoVerifyUtil extends BaseAgreementInfoVerify{
    /**上传图片包长度*/
    public int uploadPictureByte = 1024;
    /**上传视频包长度*/
    public int uploadVideoByte = 1024;
     /*
     * 透传指令接收处理
     */
    public void dataTouchuanOrder(byte[] datas) {
        byte[] lastReturnBytes = datas;
        int lengthByte = datas.length - 27;
        byte[] hexValue = new byte[lengthByte];
        for (int i = 0; i < hexValue.length; i++) {
            hexValue[i] = datas[i + 24];
        }
        if (lengthByte > 1) {
            try {
                String msg = DataCategoryTransformUtils.toHexString(hexValue);
                String[] msgs = msg.split(",");
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < msgs.length / 2; i++) {
                    String tempCode = msgs[i * 2] + msgs[i * 2 + 1];
                    String bb = "\\u" + tempCode;
                    String de = WordCodeUtil.unicodeToCn(bb);
                    sb.append(de);
                }

                String message = sb.toString();


                if (!TextUtils.isEmpty(message)) {
                    message = message.trim();
                    LogUtils.e("message:" + message);

                    if (message.charAt(0) == '*' && message.endsWith("#")) {
                        int indexOfEquals = message.indexOf("=");
                        String key = "";
                        String value = "";
                        int length = message.length();
                        if (indexOfEquals != -1) {
                            key = message.substring(1, indexOfEquals);
                            value = message.substring(indexOfEquals + 1, length - 1);
                        } else {
                            key = message.substring(1, length - 1);
                        }
                        LogUtils.e("透传指令key:" + key);

                        if (key.equals("DIP")) {
                            //DIP=192.168.1.1，8888
                            String[] values = value.split(",");
                            if (values.length < 2) {
                                values = value.split("，");
                            }
                            String ip = values[0];
                            int port = Integer.parseInt(values[1]);
                            SPUtils.put(UdpApplication.getContext(), "TransfanIp", ip);
                            SPUtils.put(UdpApplication.getContext(), "TransfanPort", port);
                            editAndQueryIpPort(ip, port, (byte) 0x01);

                        } else if (key.equals("MODIFYIPPORT")) {
                            String[] values = value.split(",");
                            if (values.length < 2) {
                                values = value.split("，");
                            }
                            try {
                                String ip = values[0];
                                int port = Integer.parseInt(values[1]);
                                if (!TextUtils.isEmpty(ip) && port != 0) {
                                    SPUtils.put(UdpApplication.getContext(), "OnLineIp", ip);
                                    SPUtils.put(UdpApplication.getContext(), "OnLinePort", port);
                                    PhoneUtil.restartApp(UdpApplication.currentActity, 5000);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                LogUtils.e("端口数据转化错误");
                            }

                        } else if (key.equals("APN")) {
                            String[] values = value.split(",");
                            if (values.length < 2) {
                                values = value.split("，");
                            }

                            if (values.length < 3) {
                                LogUtils.e("apn设置格式不正确");
                                return;
                            }

                            LogUtils.e("透传指令apn设置：" + values[0] + "," + values[1] + "," + values[2]);


                        } else if (key.equals("DIAP")) {
                            //DIAP=203.0.113.1,8888
                            String[] values = value.split(",");
                            if (values.length < 2) {
                                values = value.split("，");
                            }


                            remoteUpgradeIpAndPortSet(values[0], Integer.parseInt(values[1]));
                            LogUtils.e("远程升级地址设置成功");
                        } else if (key.equals("RESTORATION")) {
                            PhoneUtil.doMasterClear();
                            LogUtils.e("设备恢复出厂设置成功");
                        } else if (key.equals("SetApkPath")) {
                            httpUpgrade(value);
                        } else if (key.equals("RESET")) {
                            LogUtils.e("终端重启成功");
                            terminalRestart();
                        } else if (key.equals("isBdImageRecognition")) {
                            String[] values = value.split(",");
                            if (values != null && values.length >= 1) {
                                int isConfigBaidu = Integer.parseInt(values[0]);
                                SPUtils.put(UdpApplication.getContext(), "isBdImageRecognition", isConfigBaidu);
                            }
                        } else if (key.equals("restartapp")) {
                            LogUtils.e("Restartapp");
                            String[] values = value.split(",");
                            if (values != null && values.length >= 1) {
                                int type = Integer.parseInt(values[0]);
                                if (type == 1) {
                                    UdpApplication app = (UdpApplication) UdpApplication.getContext();
                                    app.restartApp();
                                }
                            }
                        } else if (key.equals("TimeIntervalforUploadingPictures")) {
                            String[] values = value.split(",");
                            if (values != null && values.length >= 1) {
                                int time = Integer.parseInt(values[0]);
                                SPUtils.put(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", time);
                            }
                        } else if (key.equals("UploadedPicturePacksTimes")) {
                            String[] values = value.split(",");
                            if (values != null && values.length >= 1) {
                                int time = Integer.parseInt(values[0]);
                                SPUtils.put(UdpApplication.getContext(), "UploadedPicturePacksTimes", time);
                            }

                        } else if (key.equals("ImageCompressScale")) {
                            String[] values = value.split(",");
                            if (values != null && values.length >= 1) {
                                int time = Integer.parseInt(values[0]);
                                SPUtils.put(UdpApplication.getContext(), "ImageCompressScale", time);
                            }

                        } else if (key.equals("IsUploadHistoryImage")) {
                            String[] values = value.split(",");
                            if (values != null && values.length >= 1) {
                                int time = Integer.parseInt(values[0]);
                                SPUtils.put(UdpApplication.getContext(), "IsUploadHistoryImage", time);
                            }

                        } else if (key.equals("ClearHistoryImages")) {
                            String[] values = value.split(",");
                            if (values != null && values.length >= 1) {
                                int time = Integer.parseInt(values[0]);
                                if (time == 1) {
                                    deleteAllImage();
                                } else if (time == 2) {
                                    deleteAllVideo();
                                }
                            }


                        } else if (key.equals("UploadImageAndVideoPackageLength")) {
                            String[] values = value.split(",");
                            if (values != null && values.length >= 1) {
                                int byteCount = Integer.parseInt(values[0]);
                                if (byteCount != -1) {
                                    SPUtils.put(UdpApplication.getContext(), "UploadImageAndVideoPackageLength", byteCount);
                                    uploadPictureByte = byteCount;
                                    uploadVideoByte = byteCount;
                                }
                            }
                        } else if (key.equals("IsSelectAppointApn")) {
                            String[] values = value.split(",");
                            if (values != null && values.length >= 1) {
                                int type = Integer.parseInt(values[0]);
                                SPUtils.put(UdpApplication.getContext(), "IsSelectAppointApn", type);
                            }
                        } else if (key.equals("QueryInformation")) {
                            LogUtils.e("透传指令查询设备基本信息");
                            String versionName = PhoneUtil.getLocalVersionName(UdpApplication.getContext());
                            LogUtils.e("软件版本号：" + versionName);
                            TouChuanAgreement lastAgreement = new TouChuanAgreement();
                            lastAgreement.frameNo = datas[23];
                            byte[] bytes = WordCodeUtil.messageToByte("V" + versionName);
                            lastAgreement.content = ArrayUtils.arraySub(bytes, 2, bytes.length);
                            lastAgreement.inite();
                            lastReturnBytes = lastAgreement.getUdpBytes();
                        } else if (key.equals("ImageWord")) {
                            LogUtils.e("透传指令下发图像字幕");
                            String[] values = value.split(",");
                            if (values != null && values.length >= 1) {
                                String imageWords = values[0];
                                LogUtils.e("imageWords:" + imageWords);
                                SPUtils.put(UdpApplication.getContext(), "WORD_SAVE_KEY", imageWords);
                            }
                        } else if (key.equals("OSDSize")) {
                            LogUtils.e("透传指令下发OSD字体大小");
                            String[] values = value.split(",");
                            if (values != null && values.length >= 1) {
                                String osdSize = values[0];
                                LogUtils.e("osdSize:" + osdSize);
                                SPUtils.put(UdpApplication.getContext(), "OSDSize", osdSize);
                            }
                        } else if (key.equals("ImageParam")) {
                            LogUtils.e("设置图像参数，亮度，透明度，饱和度");
                            String[] values = value.split(",");
                            if (values.length < 2) {
                                values = value.split("，");
                            }

                            if (values.length < 3) {
                                LogUtils.e("图像参数设置格式不正确");
                                return;
                            }
                            LogUtils.e("透传指令图像参数设置：" + values[0] + "," + values[1] + "," + values[2]);
                            PictureTakeParameterSet propertySet = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "PCHANNAL_1");
                            propertySet.setBrigthness(Integer.parseInt(values[0]));
                            propertySet.setDuibiDu(Integer.parseInt(values[1]));
                            propertySet.setBaoHeDu(Integer.parseInt(values[2]));
                            SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, propertySet, "PCHANNAL_1");

                        } else if (key.equals("MipiCameraType")) {
                            LogUtils.e("设置MIPI摄像头的类型");
                            String[] values = value.split(",");
                            if (values != null && values.length >= 1) {
                                int mipicameraType = Integer.parseInt(values[0]);
                                LogUtils.e("mipicameraType:" + mipicameraType);
                                if (mipicameraType == 1) {
                                    AppConfiguer.cameraType = AppConfiguer.CameraType.Camera3P3;
                                    SPUtils.put(UdpApplication.getContext(), "MipiCameraType", 1);
                                } else if (mipicameraType == 2) {
                                    AppConfiguer.cameraType = AppConfiguer.CameraType.Camera3P9;
                                    SPUtils.put(UdpApplication.getContext(), "MipiCameraType", 2);
                                }
                            }
                        } else if (key.equals("UsbCameraType")) {
                            LogUtils.e("设置usb摄像头类型");
                            String[] values = value.split(",");
                            if (values != null && values.length >= 1) {
                                int usbCameraType = Integer.parseInt(values[0]);
                                LogUtils.e("usbCameraType:" + usbCameraType);
                                if (usbCameraType == 1) {
                                    AppConfiguer.usbCameraType = AppConfiguer.UsbCameraType.UsbCamera01;
                                    SPUtils.put(UdpApplication.getContext(), "UsbCameraType", 1);
                                } else if (usbCameraType == 2) {
                                    AppConfiguer.usbCameraType = AppConfiguer.UsbCameraType.UsbCamera02;
                                    SPUtils.put(UdpApplication.getContext(), "UsbCameraType", 2);
                                }
                            }
                        } else if (key.equals("HttpUpgrade")) {
                            LogUtils.e("远程升级");
                            String[] values = value.split(",");
                            if (values != null && values.length >= 1) {
                                String httpUpgradeAddress = values[0];
                                LogUtils.e("远程升级地址：" + httpUpgradeAddress);
                                httpUpgrade(httpUpgradeAddress);
                            }
                            Thread.sleep(2000);
                        } else if (key.equals("LOGADDRESS")) {
                            LogUtils.e("上传日志IP地址设置");
                            String[] values = value.split(",");
                            if (values != null && values.length >= 1) {
                                String ipAddress = values[0];
                                if (!TextUtils.isEmpty(ipAddress)) {
                                    LogUtils.e("IP地址设置:" + ipAddress);
                                    SPUtils.put(UdpApplication.getContext(), "SendLogFileToServerAddress", ipAddress.trim());
                                }
                            }
                        } else if (key.equals("PICADDRESS")) {
                            LogUtils.e("上传图片IP地址设置");
                            String[] values = value.split(",");
                            if (values != null && values.length >= 1) {
                                String ipAddress = values[0];
                                if (!TextUtils.isEmpty(ipAddress)) {
                                    LogUtils.e("上传图片IP地址设置:" + ipAddress);
                                    SPUtils.put(UdpApplication.getContext(), "SendPICFileToServerAddress", ipAddress.trim());
                                }
                            }
                        } else if (key.equals("SENDLOGTOSERVER")) {
                            LogUtils.e("主动上传log日志到平台");
                            String[] values = value.split(",");
                            if (values != null && values.length >= 1) {
                                String managerAddress = values[0];
                                if (!TextUtils.isEmpty(managerAddress)) {
                                    int k = Integer.parseInt(managerAddress);
                                    if (k == 1) {
                                        sendLogFileToKaienServer(new SendLogCallBack() {
                                            @Override
                                            public void getResult(boolean isSuccess) {
                                                if (isSuccess) {
                                                    AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("上传日志成功");

                                                } else {
                                                    AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("上传日志失败");
                                                }
                                            }
                                        });
                                    }

                                }
                            }
                        } else if (key.equals(Constant.HeartedGlass)) {
                            LogUtils.e("加热玻璃使能下发指令 value = " + value);
                            String[] values = value.split(",");
                            if (values != null && values.length >= 1) {
                                String heartedGlassStr = values[0];
                                if (!TextUtils.isEmpty(heartedGlassStr)) {
                                    int heartedGlassType = Integer.parseInt(heartedGlassStr);

                                    switch (heartedGlassType) {
                                        case 0:
                                            AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("手动关闭加热玻璃");
                                            SPUtils.put(UdpApplication.getContext(), "TimingHeartedFunction", 21);
                                            ShellUtils.closeGpio(96);
                                            break;
                                        case 1:
                                            AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("手动开启加热玻璃");
                                            SPUtils.put(UdpApplication.getContext(), "TimingHeartedFunction", 1);
                                            ShellUtils.openGpio(96);
                                            break;
                                        default:
                                            break;
                                    }

                                }
                            }
                        } else if (key.equals("UploadImageByType")) {
                            LogUtils.e("通过I1协议传图下发指令");
                            String[] values = value.split(",");
                            if (values != null && values.length >= 1) {
                                String modelStr = values[0];
                                if (modelStr.equals("0") || modelStr.equals("1")) {
                                    SPUtils.put(UdpApplication.getContext(), "UploadImageByType", modelStr);
                                }
                            }
                        } else if (key.equals("MirrorHeatingParameterSettings")) {
                            LogUtils.e("设置开启镜面加热的阈值");
                            String[] values = value.split(",");
                            if (values != null && values.length >= 1) {
                                for (int i = 0; i < values.length; i++) {
                                    String valuesStr = values[i];
                                    if (!TextUtils.isEmpty(valuesStr)) {
                                        if (i == 0) {
                                            float blur = Float.parseFloat(valuesStr);//模糊度
                                            SPUtils.put(UdpApplication.getContext(), "MirrorBlur", blur);
                                            LogUtils.e("镜面模糊度设置成功");

                                        } else if (i == 1) {
                                            int temperature = Integer.parseInt(valuesStr);//温度
                                            SPUtils.put(UdpApplication.getContext(), "MirrorTemperature", temperature);
                                            LogUtils.e("环境温度设置成功");
                                        } else if (i == 2) {
                                            float voltageThreshold = Float.parseFloat(valuesStr);//电压
                                            SPUtils.put(UdpApplication.getContext(), "VoltageThreshold", voltageThreshold);
                                            LogUtils.e("电压阈值为：" + voltageThreshold);
                                        }
                                    }
                                }

                            }
                        } else if (key.equals("SetTraditionIceData")) {
                            if (!TextUtils.isEmpty(value)) {
                                parseTouchuanData(value, "SetTraditionIceData");
                            }
                        } else if (key.equals("GatherOriginalTension") || key.equals("SetConductParams")) {
                            //这两个指令在此不做处理，只交给baseTouChuan
                        } else if (key.equals("IsContinueHeating")) {
                            LogUtils.e("是否持续加热");
                            String[] values = value.split(",");
                            if (values != null && values.length >= 1) {
                                for (int i = 0; i < values.length; i++) {
                                    String valuesStr = values[i];
                                    if (StringUtils.isNumeric(valuesStr)) {
                                        int isOpen = Integer.parseInt(valuesStr);
                                        if (isOpen == 1) {
                                            fileLog("持续加热已开启");
                                            SPUtils.put(UdpApplication.getContext(), "IsContinueHeating", true);
                                        } else if (isOpen == 0) {
                                            fileLog("持续加热已关闭");
                                            SPUtils.put(UdpApplication.getContext(), "IsContinueHeating", false);
                                        }
                                    }
                                }
                            }

                        } else if (key.equals("ConnectHelper")) {
                            LogUtils.e("修改公司平台的上线连接方式");
                            String[] values = value.split(",");
                            if (values != null && values.length >= 1) {
                                int connectedType = 0;//0:udp 1:tcp
                                String onLineIp = "";//在线ip
                                int connectedPort = 0;//在线端口
                                for (int i = 0; i < values.length; i++) {
                                    if (i == 0) {
                                        String valuesStr = values[i];
                                        if (StringUtils.isNumeric(valuesStr)) {
                                            connectedType = Integer.parseInt(valuesStr);
                                            fileLog("修改公司平台的上线连接方式为：" + connectedType);
                                            if (connectedType == 0) {
                                                ConnectFactory.setConnectType("udp");
                                                fileLog("透传udp连接");
                                            } else if (connectedType == 1) {
                                                fileLog("透传tcp连接");
                                                ConnectFactory.setConnectType("tcp");
                                            } else {
                                                Toast.makeText(UdpApplication.getContext(), "连接方式不对，重新输入", Toast.LENGTH_LONG).show();
                                                return;
                                            }
                                        }

                                    } else if (i == 1) {
                                        onLineIp = values[i];
                                        fileLog("修改的上线ip为：" + onLineIp);
                                    } else if (i == 2) {
                                        String port = values[i];
                                        if (StringUtils.isNumeric(port)) {
                                            connectedPort = Integer.parseInt(port);
                                            fileLog("修改的上线端口为：" + connectedPort);
                                        }

                                    }
                                }

                                if (!TextUtils.isEmpty(onLineIp) && connectedPort > 0) {
                                    editZhuzhanIpAndPortnumber(onLineIp, connectedPort, true);
                                }

                            }

                        } else if (key.equals("SetPhotographSchedule")) {
                            LogUtils.e("下发拍照时间表");
                            String[] values = value.split(",");
                            if (values != null && values.length >= 6) {
                                sendPhotograpSchedule(values);

                            }

                        }


                        String lastValue = baseTouChuan(key, value);
                        if (!TextUtils.isEmpty(lastValue)) {
                            LogUtils.e("透传返回数据：" + lastValue);
                            //封装透传回复数据
                            TouChuanAgreement lastAgreement = new TouChuanAgreement();
                            lastAgreement.frameNo = datas[23];
                            byte[] bytes = WordCodeUtil.messageToByte(lastValue);
                            lastAgreement.content = ArrayUtils.arraySub(bytes, 2, bytes.length);
                            lastAgreement.inite();
                            lastReturnBytes = lastAgreement.getUdpBytes();
                        }

                    }

                    LogUtils.e("透传指令发送的数据为：" + DataCategoryTransformUtils.toHexString(lastReturnBytes));
                    ConnectFactory.getConnectHelper().sendData(lastReturnBytes);
                }
            } catch (Exception ex) {
                ex.printStackTrace();

            }


        } else {
            ConnectFactory.getConnectHelper().sendData(datas);
        }
    }


}
