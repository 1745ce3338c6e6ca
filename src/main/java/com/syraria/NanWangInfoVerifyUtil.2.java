package com.syraria;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.dataModel.DbDaoXianWenDu;
import com.syraria.dataModel.DbGanTaQingXie;
import com.syraria.dataModel.DbWeiQiXiang;
import com.syraria.dataModel.dao.OperateGanTaQingXieDao;
import com.syraria.dataModel.dao.OperateWeiQiXiangDao;
import com.syraria.global.Constant;
import com.syraria.global.FileSavePathUitl;
import com.syraria.global.LogInfoString;
import com.syraria.global.UdpApplication;
import com.syraria.model.TakePictureTimeExcelSet;
import com.syraria.nanwangAgreement.NWEquipmentTimingRestartUdp;
import com.syraria.nanwangAgreement.NWShiShiVideoTakeParameterSet;
import com.syraria.nanwangAgreement.NWTakePictureTimeExcelSet;
import com.syraria.nanwangAgreement.NWVideoTimeExcelSet;
import com.syraria.onvif.onvif.GetPTZStatusThread;
import com.syraria.onvif.onvifBean.Device;
import com.syraria.onvif.onvifBean.Preset;
import com.syraria.serialport.SerialPortManager;
import com.syraria.util.BinaryTransformUtil;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.FileUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.SharePressSaveObject;
import com.syraria.util.UIUtils;
import com.syraria.webcamModel.PantiltControlAgreement;
import java.util.ArrayList;
import java.util.List;

public class NanWangInfoVerifyUtil extends BaseAgreementInfoVerify {
    public static boolean isTakePicture = true;
    public static boolean isTakeVideo = true;
    public OperateGanTaQingXieDao operateGanTaQingXieDao;
    public OperateWeiQiXiangDao operateWeiQiXiangDao;
    private List<DbWeiQiXiang> currentDbWeiQiXiangList;
    public DbGanTaQingXie currentDbGanTaQingXie;
    int yunTaiStatusAutoXunJian;
    boolean isGetPictureAutoXunJian;
    Integer yuzhiPositionAutoXunJian;

    /**
     * 解析主站下发的南网协议数据，等待主界面就绪后按控制字分别处理
     *
     * @param data 主站下发的原始数据
     */
    @Override
    public void verifyData(byte[] data) {
        String data2HexString = DataCategoryTransformUtils.toHexString(data);
        LogUtils.e("南网协议" + LogInfoString.zhuZhanDownloadInfo + data2HexString);
        MainActivity activity;
        while (true) {
            if (UdpApplication.currentActity instanceof MainActivity) {
                activity = (MainActivity) UdpApplication.currentActity;
                break;
            } else {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        if (data.length > 8) {
            boolean isValiadFlg = verifyCheckCode(data);
            if (!isValiadFlg) {
                LogUtils.e("数据校验不通过");
                return;
            }
            byte controlWord = data[7];
            if (controlWord == 5) {//心跳包
                receiveHearbeat();
                if (UdpApplication.isSendEquipmentInfo) {
                    UdpApplication.isSendEquipmentInfo = false;
                    queryTerminalBaseinfo();
                    sendHardsoftInfoErroUdp("erro info num is" + FileUtils.getFilesAllSize(FileSavePathUitl.getExceptionLogFolderPath()));
                }
            }
            LogUtils.e("controlWord:" + controlWord);
            if (controlWord == -125) {
                //主站请求拍照开始上传图片
                if (isTakePicture) {
                    isTakePicture = false;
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
                    verifyTakePhoneData(data, activity);
                } else {
                    sendHardsoftInfoErroUdp(LogInfoString.cameraAlreadyOpend);
                }
            } else if (controlWord == 0) {
                //启动时UDP连接启动
                LogUtils.e(LogInfoString.StartingUdpConnectInfo);
                Constant.IsGetStartingUpConnectInfo = true;
                //启动的同时请求主站发送时间校准
                requestZhuZhanTimeSet();
                UdpApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendHearbeat();
                    }
                }, 2 * 1000);
            } else if (controlWord == 2) {
                //根据收到的密码与原始密码进行对比
                LogUtils.e(LogInfoString.SetEquipmentPassword);
                boolean checkCodeFlg = verifyCheckCode(data);
                if (checkCodeFlg) {
                    boolean verificationPasswordResult = verificationPassword(data[10], data[11], data[12], data[13]);
                    if (verificationPasswordResult) {
                        String newequipmentPassword = DataCategoryTransformUtils.byteToInt(data[14]) + "-" + DataCategoryTransformUtils.byteToInt(data[15]) + "-" + DataCategoryTransformUtils.byteToInt(data[16]) + "-" + DataCategoryTransformUtils.byteToInt(data[17]);
                        LogUtils.e("设置得密码为：" + newequipmentPassword);
                        SPUtils.put(UdpApplication.getContext(), "Equipent_Password_Key", newequipmentPassword);
                        LogUtils.e(LogInfoString.SetEquipmentPasswordSucces);
                        ConnectFactory.getConnectHelper().sendData(data);
                    } else {
                        sendInfoErro((byte) 0x02);
                        LogUtils.e("原始密码错误");
                    }
                }
            } else if (controlWord == 3) {
                //收到主站传送来新的配置参数，将新值保存到SP文件中
                LogUtils.e("主站下发修改配置参数");
                boolean checkCodeFlg = verifyCheckCode(data);
                if (checkCodeFlg) {
                    boolean verificationPasswordResult = verificationPassword(data[10], data[11], data[12], data[13]);
                    if (verificationPasswordResult) {
                        int DragTime = DataCategoryTransformUtils.byteToInt(data[14]);//心跳时长
                        SPUtils.put(UdpApplication.getContext(), "HeartBeatTimeLength", DragTime);
                        byte[] CiShuJGTime = new byte[2];
                        CiShuJGTime[0] = data[15];
                        CiShuJGTime[1] = data[16];
                        int CiShuJGTimeInt = DataCategoryTransformUtils.byteArrayToInt(CiShuJGTime);//采数间隔时间
                        SPUtils.put(UdpApplication.getContext(), "Collect_Time_Interval", CiShuJGTimeInt);
                        byte[] DormancyTimeByte = new byte[2];
                        DormancyTimeByte[0] = data[17];
                        DormancyTimeByte[1] = data[18];
                        int DormancyTimeInt = DataCategoryTransformUtils.byteArrayToInt(DormancyTimeByte);//休眠时间
                        SPUtils.put(UdpApplication.getContext(), "GPRS_WORK_SLEEP", DormancyTimeInt);
                        byte[] workTimeByte = new byte[2];
                        workTimeByte[0] = data[19];
                        workTimeByte[1] = data[20];
                        int workTimeByteInt = DataCategoryTransformUtils.byteArrayToInt(workTimeByte);//工作时间
                        SPUtils.put(UdpApplication.getContext(), "GPRS_WORK_WORK", workTimeByteInt);

                        //设备定时重启
                        NWEquipmentTimingRestartUdp equipmentTimingRestartUdp = new NWEquipmentTimingRestartUdp();
                        equipmentTimingRestartUdp.date = data[21];//日
                        equipmentTimingRestartUdp.hour = data[22];//时
                        equipmentTimingRestartUdp.minute = data[23];//分
                        SharePressSaveObject.setObjectToShare(activity, equipmentTimingRestartUdp, "EquipmentTimingRestartUdpKey");

                        //密文配置
                        int mimngWen00 = DataCategoryTransformUtils.byteToInt(data[24]);//密文00
                        SPUtils.put(UdpApplication.getContext(), "MiWen00", mimngWen00);
                        int mimngWen01 = DataCategoryTransformUtils.byteToInt(data[25]);//密文01
                        SPUtils.put(UdpApplication.getContext(), "MiWen01", mimngWen01);
                        int mimngWen02 = DataCategoryTransformUtils.byteToInt(data[26]);//密文02
                        SPUtils.put(UdpApplication.getContext(), "MiWen02", mimngWen02);
                        int mimngWen03 = DataCategoryTransformUtils.byteToInt(data[27]);//密文03
                        SPUtils.put(UdpApplication.getContext(), "MiWen03", mimngWen03);

                        LogUtils.e("主站修改配置参数成功");
                        ConnectFactory.getConnectHelper().sendData(data);
                    } else {
                        sendInfoErro((byte) 0x03);
                        LogUtils.e("修改配置参数密码错误");
                    }
                }
            } else if (controlWord == -124) {
                //处理设备向主站请求上传图片消息
                LogUtils.e(LogInfoString.zhuZhanAnswerRequstPictureDownloadInfo);
                verifyConfirmUploadPicture(data);
            } else if (controlWord == -121) {
                //主站回复是否继续下载图片或确认结束上传
                int DataOver = DataCategoryTransformUtils.byteToInt(data[12]);
                if (DataOver > 0) {
                    startFillPictureData(data);
                } else {
                    LogUtils.e("南网协议上传图片完成");
                    PhoneUtil.isMayCloseScreen = true;
                    UIUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.e(LogInfoString.startClearScreen);
                            PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                        }
                    });
                    resetUploadPictureData();
                    deleteComplePicture(null);//清除已上传完成的图片
                }
            } else if (controlWord == -126) {
                //主站拍照间隔时间设置
                boolean checkCodeFlg = verifyCheckCode(data);
                if (checkCodeFlg) {
                    boolean verificationPasswordResult = verificationPassword(data[10], data[11], data[12], data[13]);
                    if (verificationPasswordResult) {
                        ConnectFactory.getConnectHelper().sendData(data);
                        //解析拍照时间表
                        byte ChanalCode = data[14];//通道号
                        byte groupNum = data[15]; //分组数目
                        int groupNumInt = DataCategoryTransformUtils.byteToInt(groupNum);
                        NWTakePictureTimeExcelSet nwTakePictureTimeExcelSet = new NWTakePictureTimeExcelSet();
                        nwTakePictureTimeExcelSet.groupData = new byte[groupNumInt][3];
                        nwTakePictureTimeExcelSet.ChanalCode = ChanalCode;
                        nwTakePictureTimeExcelSet.groupNum = groupNum;
                        if (groupNumInt > 200) {
                            groupNumInt = 200;
                        }
                        groupNumInt = Math.min(groupNumInt, (data.length - 16) / 3);
                        for (int i = 0; i < groupNumInt; i++) {
                            byte Hour = data[16 + i * 3];//小时
                            byte Minute = data[17 + i * 3];//分钟
                            byte TakePictureNum = data[18 + i * 3];//拍照次数
                            LogUtils.e("小时：" + Hour + "，分钟：" + Minute);
                            nwTakePictureTimeExcelSet.groupData[i][0] = Hour;
                            nwTakePictureTimeExcelSet.groupData[i][1] = Minute;
                            nwTakePictureTimeExcelSet.groupData[i][2] = TakePictureNum;
                        }
                        TakePictureTimeExcelSet takePictureTimeExcelSet = new TakePictureTimeExcelSet();
                        takePictureTimeExcelSet.groupData = nwTakePictureTimeExcelSet.groupData;
                        takePictureTimeExcelSet.groupNum = nwTakePictureTimeExcelSet.groupNum;
                        takePictureTimeExcelSet.ChanalCode = nwTakePictureTimeExcelSet.ChanalCode;
                        if (nwTakePictureTimeExcelSet.ChanalCode == 1) {
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet, "RealTakePictureTimeExcelSaveKey1");
                        } else if (nwTakePictureTimeExcelSet.ChanalCode == 2) {
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet, "RealTakePictureTimeExcelSaveKey2");
                        } else if (nwTakePictureTimeExcelSet.ChanalCode == 3) {
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet, "RealTakePictureTimeExcelSaveKey3");
                        }
                    } else {
                        sendInfoErro(controlWord);
                    }
                }
            } else if (controlWord == 1) {
                //主站时间校准
                LogUtils.e(LogInfoString.timeQueryAndSet);
                activity.timeQueryAndSet(data);
            } else if (controlWord == 13) {
                LogUtils.e("主站查询设备时间");
                queryEquipmentTime();
            } else if (controlWord == 8) {
                //主站重启
                boolean checkCodeFlg = verifyCheckCode(data);
                if (checkCodeFlg) {
                    LogUtils.e(LogInfoString.terminalRestart);
                    ConnectFactory.getConnectHelper().sendData(data);
                    boolean verificationPasswordResult = verificationPassword(data[10], data[11], data[12], data[13]);
                    if (verificationPasswordResult) {
                        LogUtils.e(LogInfoString.terminalResetData);
                        PhoneUtil.terminalRestart();
                    } else {
                        sendInfoErro(controlWord);
                    }
                }
            } else if (controlWord == 9) {
                verifyCheckCode(data);
            } else if (controlWord == 10) {
                //主站查询配置信息
                boolean checkCodeFlg = verifyCheckCode(data);
                if (checkCodeFlg) {
                    LogUtils.e("主站查询终端配置信息");
                    selectTerminalConfigure();
                }
            } else if (controlWord == 11) {
                //主站下发终端功能配置
                boolean checkCodeFlg = verifyCheckCode(data);
                if (checkCodeFlg) {
                    LogUtils.e("主站下发终端功能配置");
                    boolean verificationPasswordResult = verificationPassword(data[10], data[11], data[12], data[13]);
                    if (verificationPasswordResult) {
                        terminalFunctionConfigue(data);
                    } else {
                        sendInfoErro(controlWord);
                    }
                }
            } else if (controlWord == 16) {
                //查询终端电池电压 和  供电电压
                boolean checkCodeFlg = verifyCheckCode(data);
                if (checkCodeFlg) {
                    LogUtils.e(LogInfoString.queryTerminalDianceAndDianya);
                }
            } else if (controlWord == 17) {
                //查询终端设备电流
                boolean checkCodeFlg = verifyCheckCode(data);
                if (checkCodeFlg) {
                    LogUtils.e(LogInfoString.queryTerminalEquipmentDianliu);
                }
            } else if (controlWord == 64) {
                //终端代码查询与设置
                boolean checkCodeFlg = verifyCheckCode(data);
                if (checkCodeFlg) {
                    LogUtils.e(LogInfoString.terinalCodeQueryAndSet);
                    terminalCodeQueryAndSet(data);
                }
            } else if (controlWord == 18) {
                //查询设备温度
                boolean checkCodeFlg = verifyCheckCode(data);
                if (checkCodeFlg) {
                    LogUtils.e(LogInfoString.queryEquipmentTelepture);
                    queryTerminalTemperature(data);
                }
            } else if (controlWord == 65) {
                verifyCheckCode(data);
            } else if (controlWord == 6) {
                //编辑主站IP地址与端口号
                boolean checkCodeFlg = verifyCheckCode(data);
                if (checkCodeFlg) {
                    LogUtils.e(LogInfoString.editZhuZhanIpAndPort);
                    boolean verificationPasswordResult = verificationPassword(data[10], data[11], data[12], data[13]);
                    if (verificationPasswordResult) {
                        byte byte1 = data[14];
                        byte byte2 = data[15];
                        byte byte3 = data[16];
                        byte byte4 = data[17];
                        StringBuilder sBuffer = new StringBuilder();
                        sBuffer.append(DataCategoryTransformUtils.byteToInt(byte1) + ".");
                        sBuffer.append(DataCategoryTransformUtils.byteToInt(byte2) + ".");
                        sBuffer.append(DataCategoryTransformUtils.byteToInt(byte3) + ".");
                        sBuffer.append(DataCategoryTransformUtils.byteToInt(byte4));
                        byte[] temByte = new byte[2];
                        temByte[0] = data[18];
                        temByte[1] = data[19];
                        int port = DataCategoryTransformUtils.byteArrayToInt(temByte);//端口
                        //第二遍下发的IP地址与端口号，用于校验
                        byte simIp1 = data[20];
                        byte simIp2 = data[21];
                        byte simIp3 = data[22];
                        byte simIp4 = data[23];
                        String string1 = DataCategoryTransformUtils.byteToInt(simIp1) + ".";
                        String string2 = DataCategoryTransformUtils.byteToInt(simIp2) + ".";
                        String string3 = DataCategoryTransformUtils.byteToInt(simIp3) + ".";
                        int string4 = (DataCategoryTransformUtils.byteToInt(simIp4));
                        byte[] tempPortByte = new byte[2];
                        tempPortByte[0] = data[24];
                        tempPortByte[1] = data[25];
                        int phonePort = DataCategoryTransformUtils.byteArrayToInt(tempPortByte);
                        //从十六进制字符串中取出两遍下发的电话号码
                        String[] hexString2 = data2HexString.split(",");
                        String first = hexString2[26];
                        String second = hexString2[27];
                        String third = hexString2[28];
                        String four = hexString2[29];
                        String five = hexString2[30];
                        String six = hexString2[31];
                        String string6 = first.substring(1) + second + third + four + five + six;
                        String first2 = hexString2[32];
                        String second3 = hexString2[33];
                        String third4 = hexString2[34];
                        String four4 = hexString2[35];
                        String five4 = hexString2[36];
                        String six4 = hexString2[37];
                        String string7 = first2.substring(1) + second3 + third4 + four4 + five4 + six4;
                        if (!(sBuffer.toString().equals((string1 + string2 + string3 + string4).trim()) && port == phonePort && string6.equals(string7))) {
                            sendInfoErro(controlWord);
                            LogUtils.e("数据格式不对");
                        } else {
                            ConnectFactory.getConnectHelper().sendData(data);
                            SPUtils.put(UdpApplication.getContext(), "PHONE_NUMBER", string6);
                            editZhuzhanIpAndPortnumber(sBuffer.toString(), port);
                        }
                    } else {
                        sendInfoErro(controlWord);
                        LogUtils.e("更改主站IP地址密码错误");
                    }
                }
            } else if (controlWord == 7) {
                //主站查询以太网IP地址和端口号及卡号
                LogUtils.e("主站查询IP和端口号及卡号");
                selectZhuZhanIpAndPort();
            } else if (controlWord == 81) {
                //主站下发远程升级命令
                boolean checkCodeFlg = verifyCheckCode(data);
                if (checkCodeFlg) {
                    LogUtils.e(LogInfoString.remoteUpgradeIpAndPort);
                    ConnectFactory.getConnectHelper().sendData(data);
                    byte[] IPbyte = new byte[4];
                    byte[] Portbyte = new byte[2];
                    IPbyte[0] = data[10];
                    IPbyte[1] = data[11];
                    IPbyte[2] = data[12];
                    IPbyte[3] = data[13];

                    Portbyte[0] = data[14];
                    Portbyte[1] = data[15];
                    StringBuilder ip = new StringBuilder();
                    for (int i = 0; i < 4; i++) {
                        int t = BinaryTransformUtil.hexToInt(IPbyte[i]);
                        if (i == 3) {
                            ip.append("" + t);
                        } else {
                            ip.append(t + ".");
                        }
                    }
                    DataCategoryTransformUtils.byteArrayToInt(Portbyte);
                }
            } else if (controlWord == 82) {
                //数据透传指令
                boolean checkCodeFlg = verifyCheckCode(data);
                if (checkCodeFlg) {
                    LogUtils.e("数据透传指令");
                }
            } else if (controlWord == 83) {
                //Gps信息查询与设置
                boolean checkCodeFlg = verifyCheckCode(data);
                if (checkCodeFlg) {
                    LogUtils.e("Gps信息查询与设置");
                    gpsInfoQueryAndSet(data);
                }
            } else if (controlWord == -127) {
                //图像采集参数配置
                boolean checkCodeFlg = verifyCheckCode(data);
                if (checkCodeFlg) {
                    LogUtils.e("图像采集参数配置");
                    boolean verificationPasswordResult = verificationPassword(data[10], data[11], data[12], data[13]);
                    if (verificationPasswordResult) {
                        pictureCollectionParameterConfigure(data);
                    }
                }
            } else if (controlWord == -117) {
                //查询拍照时间表
                boolean checkCodeFlg = verifyCheckCode(data);
                if (checkCodeFlg) {
                    LogUtils.e("查询拍照时间表");
                    queryPhotoTimeSet(data);
                }
            } else if (controlWord == -120) {
                //摄像机远程调节
                boolean checkCodeFlg = verifyCheckCode(data);
                if (checkCodeFlg) {
                    LogUtils.e("摄像机远程调节");
                    ConnectFactory.getConnectHelper().sendData(data);
                    UIUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            PhoneUtil.wakeUpAndUnlock();
                            PhoneUtil.keepSreenOn(UdpApplication.currentActity);
                        }
                    });

                    byte ChanalCode = data[14];
                    byte OperationCode = data[15];
                    byte PresetBits = data[16];
                    int PresetBitsInt = DataCategoryTransformUtils.byteToInt(PresetBits);
                    LogUtils.e("presetPositionInt:" + PresetBitsInt);
                    if (ChanalCode == 1) {
                        if ((OperationCode != 0x01) && (OperationCode != 0x0a)) {
                            try {
                                if (OperationCode == 0x02) {
                                    if (PresetBitsInt == 0x81) {
                                        LogUtils.e("自动巡航");
                                        List<Preset> presetDataList = SharePressSaveObject.getPresetDataList(UdpApplication.getContext(), "PresetPosition" + ChanalCode);
                                        boolean sign = true;
                                        int is = 0;
                                        while (sign) {
                                            if (!MainActivity.WebCameraIsOpen) {
                                                getPTZStatus(ChanalCode, new GetPTZStatusThread.GetPTZStatusCallBack() {
                                                    @Override
                                                    public void getPTZStatusResult(boolean isSuccess, Device device, String msg) {
                                                        LogUtils.e("PtzStatus:" + device.getPtzStatus().getPanTilt());
                                                        if (device.getPtzStatus().getPanTilt().equals("IDLE")) {
                                                            yunTaiStatusAutoXunJian = 0;//表示到达目的预置点位
                                                            LogUtils.e("isGetPictureAutoXunJian:" + isGetPictureAutoXunJian);

                                                            if (!isGetPictureAutoXunJian) {
                                                                openWebcameraTakePictureByOnvif(yuzhiPositionAutoXunJian.byteValue(), ChanalCode, 1, 1, 0);
                                                            }
                                                        } else if (device.getPtzStatus().getPanTilt().equals("MOVING")) {
                                                            yunTaiStatusAutoXunJian = 1;//表示云台正在移动
                                                        }
                                                    }
                                                });
                                            }
                                            if (presetDataList != null && presetDataList.size() > 0 && is < presetDataList.size()) {
                                                if (yunTaiStatusAutoXunJian == 0 && isGetPictureAutoXunJian) {
                                                    isGetPictureAutoXunJian = false;
                                                    yuzhiPositionAutoXunJian = presetDataList.get(is).getPresetPosition();
                                                    is++;
                                                    LogUtils.e("yuzhiPositionAutoXunJian:" + yuzhiPositionAutoXunJian);
                                                    gotoPreset(ChanalCode, yuzhiPositionAutoXunJian + "");
                                                }
                                            } else if (isGetPictureAutoXunJian) {
                                                sign = false;
                                            }
                                            Thread.sleep(5000);
                                        }
                                    } else {
                                        LogUtils.e("摄像机调节到指定预置点");
                                        gotoPreset(ChanalCode, DataCategoryTransformUtils.byteToInt(PresetBits) + "");
                                    }

                                } else if (OperationCode == 0x03) {
                                    LogUtils.e("向上移动一个单位");
                                    setPTZControl(ChanalCode, 0, 1, 0);
                                } else if (OperationCode == 0x04) {
                                    LogUtils.e("向下移动一个单位");
                                    setPTZControl(ChanalCode, 0, -1, 0);
                                } else if (OperationCode == 0x05) {
                                    LogUtils.e("向左移动一个单位");
                                    setPTZControl(ChanalCode, 1, 0, 0);
                                } else if (OperationCode == 0x06) {
                                    LogUtils.e("向右移动一个单位");
                                    setPTZControl(ChanalCode, -1, 0, 0);
                                } else if (OperationCode == 0x07) {
                                    PantiltControlAgreement pantiltControlAgreement = new PantiltControlAgreement();
                                    pantiltControlAgreement.addFocallength();
                                    pantiltControlAgreement.inite();
                                    byte[] udpBytes = pantiltControlAgreement.getUdpBytes();
                                    LogUtils.e("网络摄像头焦距向远方调节1个单位：" + DataCategoryTransformUtils.toHexString(udpBytes));
                                    SerialPortManager.getInstance().sendData(udpBytes);
                                    Thread.sleep(300);
                                    PantiltControlAgreement pantiltControlAgreement2 = new PantiltControlAgreement();
                                    pantiltControlAgreement2.stop();
                                    pantiltControlAgreement2.inite();
                                    LogUtils.e("网络摄像头停止：" + DataCategoryTransformUtils.toHexString(pantiltControlAgreement2.getUdpBytes()));
                                    SerialPortManager.getInstance().sendData(pantiltControlAgreement2.getUdpBytes());
                                } else if (OperationCode == 0x08) {
                                    PantiltControlAgreement pantiltControlAgreement = new PantiltControlAgreement();
                                    pantiltControlAgreement.reduceFocallength();
                                    pantiltControlAgreement.inite();
                                    byte[] udpBytes = pantiltControlAgreement.getUdpBytes();
                                    LogUtils.e("网络摄像头焦距向近处调节1个单位：" + DataCategoryTransformUtils.toHexString(udpBytes));
                                    SerialPortManager.getInstance().sendData(udpBytes);
                                    Thread.sleep(300);
                                    PantiltControlAgreement pantiltControlAgreement2 = new PantiltControlAgreement();
                                    pantiltControlAgreement2.stop();
                                    pantiltControlAgreement2.inite();
                                    LogUtils.e("网络摄像头停止：" + DataCategoryTransformUtils.toHexString(pantiltControlAgreement2.getUdpBytes()));
                                    SerialPortManager.getInstance().sendData(pantiltControlAgreement2.getUdpBytes());
                                } else if (OperationCode == 0x09) {
                                    LogUtils.e("保存当前位置为某预置点");
                                    int tmResult = DataCategoryTransformUtils.byteToInt(PresetBits);
                                    List<Preset> presetDataList = SharePressSaveObject.getPresetDataList(UdpApplication.getContext(), "PresetPosition" + ChanalCode);
                                    Preset preset = new Preset();
                                    if (presetDataList == null) {
                                        presetDataList = new ArrayList<>();
                                    }
                                    if (presetDataList.size() == 0) {
                                        preset.setPresetPosition(tmResult);
                                        presetDataList.add(preset);
                                    } else {
                                        boolean isContain = isContainPreset(tmResult, presetDataList, false);
                                        if (!isContain) {
                                            preset.setPresetPosition(tmResult);
                                            presetDataList.add(preset);
                                        }
                                    }
                                    SharePressSaveObject.setPresetDataList(UdpApplication.getContext(), "PresetPosition" + ChanalCode, presetDataList);
                                    setPreset(ChanalCode, tmResult + "", tmResult + "");
                                } else if (OperationCode == 0x0F) {
                                    LogUtils.e("开始手动巡航");
                                    startXunHangByXunHangParamModel(ChanalCode, PresetBits);
                                } else if (OperationCode == 0x1F) {
                                    LogUtils.e("开始手动巡检");
                                    startXunJian(ChanalCode, PresetBits, 1);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }
            } else if (controlWord == -119) {
                //开启摄像机视频传输
                boolean checkCodeFlg = verifyCheckCode(data);
                if (checkCodeFlg) {
                    LogUtils.e("开启摄像机视频传输");
                }
            } else if (controlWord == -118) {
                //终止摄像机视频传输
                boolean checkCodeFlg = verifyCheckCode(data);
                if (checkCodeFlg) {
                    LogUtils.e("终止摄像机视频传输");
                }
            } else if (controlWord == -116) {
                //主站下发实时视频参数配置
                boolean checkCodeFlg = verifyCheckCode(data);
                if (checkCodeFlg) {
                    LogUtils.e("主站下发视频参数配置");
                    boolean verificationPasswordResult = verificationPassword(data[10], data[11], data[12], data[13]);
                    if (verificationPasswordResult) {
                        byte ChanalCode = data[14];//通道号
                        byte ChanalType = data[15];//通道类型
                        byte FrameRate = data[16];//帧率
                        byte IframeInterval = data[17];//I帧间隔
                        byte CodeType = data[18];//编码类型
                        byte[] bitRateByte = new byte[2];
                        bitRateByte[0] = data[19];
                        bitRateByte[1] = data[20];
                        byte BitRateType = data[21];
                        byte FenbianLv = data[22];
                        NWShiShiVideoTakeParameterSet nWShiShiVideoTakeParameterSet = new NWShiShiVideoTakeParameterSet();
                        nWShiShiVideoTakeParameterSet.chanal = DataCategoryTransformUtils.byteToInt(ChanalCode);
                        nWShiShiVideoTakeParameterSet.chanalType = DataCategoryTransformUtils.byteToInt(ChanalType);
                        nWShiShiVideoTakeParameterSet.frameRate = DataCategoryTransformUtils.byteToInt(FrameRate);
                        nWShiShiVideoTakeParameterSet.iframeInterval = DataCategoryTransformUtils.byteToInt(IframeInterval);
                        nWShiShiVideoTakeParameterSet.codeType = DataCategoryTransformUtils.byteToInt(CodeType);
                        nWShiShiVideoTakeParameterSet.bitRate = DataCategoryTransformUtils.byteArrayToInt(bitRateByte);
                        nWShiShiVideoTakeParameterSet.bitRateType = DataCategoryTransformUtils.byteToInt(BitRateType);
                        nWShiShiVideoTakeParameterSet.fenbianLv = DataCategoryTransformUtils.byteToInt(FenbianLv);
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), nWShiShiVideoTakeParameterSet, Constant.SHISHI_VIDEO_PARAMETER_KEY);
                    } else {
                        sendInfoErro((byte) 0x8C);
                        LogUtils.e("设置实时视频参数密码错误");
                    }
                }
            } else if (controlWord == -115) {
                //主站查询视频参数配置信息
                LogUtils.e("主站查询视频参数配置信息");
                boolean checkCodeFlg = verifyCheckCode(data);
                if (checkCodeFlg) {
                    byte ChanalCode = data[10];
                    byte ChanalType = data[11];
                }
            } else if (controlWord == -63) {
                //视频采集信息配置
                boolean checkCodeFlg = verifyCheckCode(data);
                if (checkCodeFlg) {
                    LogUtils.e("视频采集参数配置");
                    videoCollectionParameterConfigure(data);
                }
            } else if (controlWord == -104) {
                //查询终端录像文件数目
                boolean checkCodeFlg = verifyCheckCode(data);
                if (checkCodeFlg) {
                    LogUtils.e("查询终端录像文件数目");
                    processQueryRecordFileCount(data);
                }
            } else if (controlWord == -103) {
                //主站请求存储视频列表
                boolean checkCodeFlg = verifyCheckCode(data);
                if (checkCodeFlg) {
                    LogUtils.e("主站请求存储视频列表");
                    processQueryRecordFile(data);//查询存储视频列表
                }
            } else if (controlWord == -102) {
                //请求播放本地录像
                boolean checkCodeFlg = verifyCheckCode(data);
                if (checkCodeFlg) {
                    LogUtils.e("主站请求播放录像视频");
                    requirePlayRecodedVideo(data);
                }
            } else if (controlWord == -62) {
                //视频时间表设置
                boolean checkCodeFlg = verifyCheckCode(data);
                if (checkCodeFlg) {
                    LogUtils.e("视频时间表设置");
                    ConnectFactory.getConnectHelper().sendData(data);
                    //解析视频时间表
                    byte groupNum = data[11]; //分组数目
                    int groupNumInt = DataCategoryTransformUtils.byteToInt(groupNum);
                    NWVideoTimeExcelSet nwVideoTimeExcelSet = new NWVideoTimeExcelSet();
                    nwVideoTimeExcelSet.groupData = new byte[groupNumInt][4];
                    nwVideoTimeExcelSet.ChanalCode = data[10];
                    nwVideoTimeExcelSet.groupNum = groupNum;
                    if (groupNumInt > 72) {
                        groupNumInt = 72;
                    }
                    groupNumInt = Math.min(groupNumInt, (data.length - 12) / 4);
                    for (int i = 0; i < groupNumInt; i++) {
                        byte startHour = data[12 + i * 4];
                        byte startMinute = data[13 + i * 4];
                        byte durationHour = data[14 + i * 4];
                        byte durationMinute = data[15 + i * 4];
                        nwVideoTimeExcelSet.groupData[i][0] = startHour;
                        nwVideoTimeExcelSet.groupData[i][1] = startMinute;
                        nwVideoTimeExcelSet.groupData[i][2] = durationHour;
                        nwVideoTimeExcelSet.groupData[i][3] = durationMinute;
                    }
                    if (nwVideoTimeExcelSet.ChanalCode == 1) {
                        SharePressSaveObject.setObjectToShare(activity, nwVideoTimeExcelSet, "NWVideoTimeExcelSaveKey1");
                    } else if (nwVideoTimeExcelSet.ChanalCode == 2) {
                        SharePressSaveObject.setObjectToShare(activity, nwVideoTimeExcelSet, "NWVideoTimeExcelSaveKey2");
                    } else if (nwVideoTimeExcelSet.ChanalCode == 3) {
                        SharePressSaveObject.setObjectToShare(activity, nwVideoTimeExcelSet, "NWVideoTimeExcelSaveKey3");
                    }
                }
            } else if (controlWord == -109) {
                //主站请求拍摄视频
                if (isTakeVideo) {
                    isTakeVideo=false;
                    LogUtils.e("主站请求拍摄视频");
                    PhoneUtil.isMayCloseScreen = false;
                    verifyZhuZhanVideoData(data, activity);
                }
            } else if (controlWord == -108) {
                //主机下发终端请求上送视频
                boolean checkCodeFlg = verifyCheckCode(data);
                if (checkCodeFlg) {
                    LogUtils.e("主机下发终端请求上送视频");
                    verifyConfirmUploadVideo(data);
                }
            } else if (controlWord == -105) {
                //南网协议补包数据下发
                boolean checkCodeFlg = verifyCheckCode(data);
                if (checkCodeFlg) {
                    LogUtils.e("南网协议补包数据下发");
                    //大于0表示仍有待补发的数据包，0表示传送完毕
                    int DataOver = DataCategoryTransformUtils.byteToInt(data[12]);
                    if (DataOver > 0) {
                        MainActivity.endUploadVideo++;
                        if (MainActivity.endUploadVideo > 5) {
                            resetUploadVideoData();
                            MainActivity.endUploadVideo = 0;
                            PhoneUtil.isMayCloseScreen = true;
                            if (UdpApplication.currentActity instanceof MainActivity) {
                                UIUtils.runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                                    }
                                });
                            }
                            return;
                        }
                        startFillVideoData(data);
                    } else {
                        LogUtils.e("南网小视频传输完成准备熄屏");
                        PhoneUtil.isMayCloseScreen = true;
                        if (UdpApplication.currentActity instanceof MainActivity) {
                            UIUtils.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                                }
                            });
                        }
                        resetUploadVideoData();
                        deleteCompleVideo(null);//清除已上传完成的视频
                    }
                }
            } else if (controlWord == -101) {
                //查询视频时间表
                boolean checkCodeFlg = verifyCheckCode(data);
                if (checkCodeFlg) {
                    LogUtils.e("查询视频时间表");
                    queryVideoTimeSet(data);
                }
            } else if (controlWord == -75) {
                //巡检设置
                boolean verificationPasswordResult = verificationPassword(data[10], data[11], data[12], data[13]);
                if (verificationPasswordResult) {
                    LogUtils.e("巡检设置");
                    yunTaiXunJianSet(data);
                    ConnectFactory.getConnectHelper().sendData(data);
                } else {
                    //密码错误
                    sendInfoErro((byte) 0x03);
                    LogUtils.e("修改配置参数密码错误");
                }
            } else if (controlWord == -74) {
                //巡检查询
                LogUtils.e("巡检查询");
                yunTaiXunJianQuery(data);
                ConnectFactory.getConnectHelper().sendData(data);
            } else if (controlWord == -73) {
                //巡检策略设置
                boolean verificationPasswordResult = verificationPassword(data[10], data[11], data[12], data[13]);
                if (verificationPasswordResult) {
                    LogUtils.e("巡检策略设置");
                    xunJianCeLueSet(data);
                    ConnectFactory.getConnectHelper().sendData(data);
                } else {
                    //密码错误
                    sendInfoErro((byte) 0x03);
                    LogUtils.e("修改配置参数密码错误");
                }
            } else if (controlWord == -72) {
                //巡检策略查询
                LogUtils.e("巡检策略查询");
                xunJianCelueQuery(data);
            } else if (controlWord == -92) {
                //智能分析参数配置
                boolean verificationPasswordResult = verificationPassword(data[10], data[11], data[12], data[13]);
                if (verificationPasswordResult) {
                    LogUtils.e("智能分析参数配置");
                    smartFenXiConfig(data);
                    ConnectFactory.getConnectHelper().sendData(data);
                } else {
                    //密码错误
                    sendInfoErro((byte) 0x03);
                    LogUtils.e("智能分析参数配置密码错误");
                }
            } else if (controlWord == -91) {
                //智能分析参数查询
                LogUtils.e("智能分析参数查询");
                smartFenxiParameterQuery(data);
            } else if (controlWord == -90) {
                //智能分析类别查询
                smartFenxiCagtegoryQuery(data);
            } else if (controlWord == -78) {
                //巡航参数配置
                boolean verificationPasswordResult = verificationPassword(data[10], data[11], data[12], data[13]);
                if (verificationPasswordResult) {
                    LogUtils.e("巡航参数配置");
                    xunHangParamterConfig(data);
                    ConnectFactory.getConnectHelper().sendData(data);
                } else {
                    //密码错误
                    sendInfoErro((byte) 0x03);
                    LogUtils.e("巡航参数配置密码错误");
                }
            } else if (controlWord == -77) {
                //巡航参数查询
                LogUtils.e("巡航参数查询");
                xunHangParameterQuery(data);
            } else if (controlWord == -112) {//录像参数策略配置
                LogUtils.e("录像参数策略配置");
                boolean verificationPasswordResult = verificationPassword(data[10], data[11], data[12], data[13]);
                if (verificationPasswordResult) {
                    LogUtils.e("录像参数策略配置");
                    videoCeLueParameterConfig(data);
                    ConnectFactory.getConnectHelper().sendData(data);
                } else {
                    //密码错误
                    sendInfoErro((byte) 0x03);
                    LogUtils.e("录像参数策略配置密码错误");
                }
            } else if (controlWord == -111) {//录像参数策略查询
                LogUtils.e("录像参数策略查询");
                videoCelueParamQuery(data);
            } else if (controlWord == 37) {//微气象
                if (data.length == 12) {
                    //数据库查询微气象
                    LogUtils.e("主站请求获取最新微气象数据");
                    List<DbWeiQiXiang> dbWeiQiXiangItemList = new ArrayList<>();
                    DbWeiQiXiang newestOneInfo = operateWeiQiXiangDao.queryNewestOneInfo();
                    dbWeiQiXiangItemList.add(newestOneInfo);
                    sendItemWeiQiXiangHistoryToPingTai(dbWeiQiXiangItemList);
                } else {
                    if (currentDbWeiQiXiangList != null && currentDbWeiQiXiangList.size() > 0) {
                        for (int i = 0; i < currentDbWeiQiXiangList.size(); i++) {
                            DbWeiQiXiang dbWeiQiXiang = currentDbWeiQiXiangList.get(i);
                            LogUtils.e("上传微气象数据成功，id为：" + dbWeiQiXiang.get_id());
                            dbWeiQiXiang.setSendStatus(DbDaoXianWenDu.SendSuccess);
                            LogUtils.e("更新微气象状态，id为：" + dbWeiQiXiang.get_id());
                            operateWeiQiXiangDao.updateData(dbWeiQiXiang);
                        }
                    }
                    Constant.PlatformIsReceiveWeiQiXiangData = true;
                    currentDbWeiQiXiangList = null;
                }
            } else if (controlWord == 42) {//杆塔倾斜
                if (data.length == 12) {
                    //数据库查询杆塔倾斜
                    getInstance().sendGanTaQinXieforSeriaport(true);
                } else {
                    if (currentDbGanTaQingXie != null) {
                        currentDbGanTaQingXie.setSendStatus(DbDaoXianWenDu.SendSuccess);
                        LogUtils.e("更新杆塔倾斜状态，id为：" + currentDbGanTaQingXie.get_id());
                        operateGanTaQingXieDao.updateData(currentDbGanTaQingXie);
                    }
                    Constant.IsReceiveGanTaQinXieData = true;
                    currentDbGanTaQingXie = null;
                }
            } else if (controlWord == 45) {//山火告警
                if (data.length == 12) {
                    //数据库查询山火
                    getShanHuoAlarmData(true);
                } else {
                    Constant.IsReceiveShanHuoData = true;
                }
            } else if (controlWord == 14) {//发送确认短信
                LogUtils.e("主站下发发送确认短信");
                boolean verificationPasswordResult = verificationPassword(data[10], data[11], data[12], data[13]);
                if (verificationPasswordResult) {
                    byte byte1 = data[14];
                    byte byte2 = data[15];
                    byte byte3 = data[16];
                    byte byte4 = data[17];
                    byte byte5 = data[18];
                    byte byte6 = data[19];
                    String phoneNumber = DataCategoryTransformUtils.toHexStringNoSep(new byte[]{byte1, byte2, byte3, byte4, byte5, byte6}).substring(1);
                    LogUtils.e("号码为：" + phoneNumber);
                    PhoneUtil.SendMessage(phoneNumber, (String) SPUtils.get(UdpApplication.getContext(), "ONLINE_ID", "NW0001"), UdpApplication.getContext());
                    ConnectFactory.getConnectHelper().sendData(data);
                } else {
                    //密码错误
                    sendInfoErro((byte) 0x03);
                    LogUtils.e("发送确认短信配置密码错误");
                }
            } else if (controlWord == 0x21) {//主站要求上传所有图片给平台
                if (data.length == 12) {
                    LogUtils.e("开始上传历史图片");
                } else {
                    byte first = data[10];
                    byte second = data[11];
                    if (first == (byte) 0xBB && second == (byte) 0xBB) {
                        LogUtils.e("采集所有传感器数据");
                        collectAllData();
                    }
                }
            } else if (controlWord == -114) {//主站下发OSD菜单配置
                LogUtils.e("主站下发OSD菜单设置");
                boolean verificationPasswordResult = verificationPassword(data[10], data[11], data[12], data[13]);
                if (verificationPasswordResult) {
                    setOsd(data);
                    ConnectFactory.getConnectHelper().sendData(data);
                } else {
                    //密码错误
                    sendInfoErro((byte) 0x03);
                    LogUtils.e("主站下发OSD菜单设置密码错误");
                }
            } else if (controlWord == -113) {//主站下发OSD菜单查询
                LogUtils.e("主站下发OSD菜单查询");
                osdQuery(data);
            } else if (controlWord == -15) {//主站下发透传指令
                LogUtils.e("主站下发透传指令");
                dataTouchuanOrder(data);
            }
        }
    }
}
