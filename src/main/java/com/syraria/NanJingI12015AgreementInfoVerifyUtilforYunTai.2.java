package com.syraria;
import android.text.TextUtils;
import com.syraria.InternalnetworkRealVideo.utils.LogUtil;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.global.Constant;
import com.syraria.global.LogInfoString;
import com.syraria.global.UdpApplication;
import com.syraria.model.TakePictureTimeExcelSet;
import com.syraria.nanjingI1Agreement.CqHandTakePhotoAgreement;
import com.syraria.nanjingI1Agreement.CqHeartAgreement;
import com.syraria.nanjingI1Agreement.CqPhotoTimetableSetAgreement;
import com.syraria.nanjingI1Agreement.NanJingCameraRemoteSetAgreement;
import com.syraria.nanjingI1Agreement.TakePictureTimeExcelSetAgreement;
import com.syraria.onvif.onvifBean.Preset;
import com.syraria.serialport.SerialPortManager;
import com.syraria.util.CRC16;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.SharePressSaveObject;
import com.syraria.util.UIUtils;
import com.syraria.webcamModel.PantiltControlAgreement;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes incoming Nanjing I1 (2015) agreement frames and dispatches each command to its handler,
 * covering pan-tilt camera control, photo timetables, software upgrade transfer and network settings.
 */
public class NanJingI12015AgreementInfoVerifyUtilforYunTai extends BaseAgreementInfoVerify {

    private int totalPacket;
    public static int UpgradeTag = 0;
    public static int photoTag = 0;


    @Override
    public void verifyData(byte[] data) {
        String string = DataCategoryTransformUtils.toHexString(data);
        LogUtils.e("南京南瑞I1协议2015" + LogInfoString.zhuZhanDownloadInfo + string);

        if (data.length > 22) {
            byte channelCode = data[21];
            byte commandcode = data[22];

            MainActivity homeActivity = null;
            if (UdpApplication.currentActity instanceof MainActivity) {
                homeActivity = (MainActivity) UdpApplication.currentActity;
            }

            boolean isPassCheck = CRC16.crcReceiveData(data);
            if (isPassCheck) {

                if (commandcode == (byte) 0xA1) {
                    LogUtils.e("状态监测装置网络适配器查询/设置");
                    if (channelCode == 0x13) {
                        QueryAndSetBuFangTime(data, data[24]);
                    } else {
                        networkAdapterQueryAndSet();
                    }
                } else if (commandcode == (byte) 0xA2) {
                    if (channelCode == 0x13) {
                        //点亮屏幕
                        if (UpgradeTag == 0) {
                            UIUtils.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    PhoneUtil.wakeUpAndUnlock();
                                    PhoneUtil.keepSreenOn(UdpApplication.currentActity);
                                }
                            });
                        }

                        UpgradeTag += 1;

                        LogUtils.e("开始接受软件升级数据");
                        if (data.length > 47) {
                            byte[] totalPacketBytes = new byte[4];
                            totalPacketBytes[0] = data[44];
                            totalPacketBytes[1] = data[45];
                            totalPacketBytes[2] = data[46];
                            totalPacketBytes[3] = data[47];
                            totalPacket = DataCategoryTransformUtils.byteToInt(totalPacketBytes);
                            LogUtils.e("总包数：" + totalPacket);
                        }
                        ConnectFactory.getConnectHelper().sendData(data);
                    }


                } else if (commandcode == (byte) 0xC1) {
                    //心跳检测命令
                    receiveHearbeat();
                    fileLog("南京I1主站下发心跳数据：" + string);
                    if (homeActivity != null) {
                        homeActivity.timeQueryAndSet(data);
                    }

                    UdpApplication.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            boolean isStartUp = (boolean) SPUtils.get(UdpApplication.getContext(), "IsStartingUp", false);
                            if (isStartUp) {
                                SPUtils.put(UdpApplication.getContext(), "IsStartingUp", false);
                                SPUtils.put(UdpApplication.getContext(), "StartTime", System.currentTimeMillis());
                                long startTime = (long) SPUtils.get(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, 0L);
                                LogUtil.e("设置工作总时间：" + startTime);
                                if (startTime == 0) {
                                    LogUtils.e("设置工作状态总时长开始时间");
                                    SPUtils.put(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, System.currentTimeMillis());
                                }

                                CqHeartAgreement.CurrentWorkTime = System.currentTimeMillis();
                            }
                        }
                    }, 10 * 1000);


                } else if (commandcode == (byte) 0xA3) {

                    if (channelCode == 0x13) {
                        receiveSoftDataPacket(data);
                    } else {
                        //采样周期查询/设置
                        LogUtils.e("采样周期查询/设置");
                        samplePeriodQueryAndSet(data);
                    }

                } else if (commandcode == (byte) 0xA4) {

                    if (channelCode == 0x13) {
                        //主站软件升级结束标记
                        LogUtils.e("主站软件升级结束标记");
                        endReceiveSoftDataPacket();
                    } else {
                        LogUtils.e("状态监测装置指向上位机的信息查询/设置");

                        byte setTag = data[24];
                        if (setTag == 0x01) {
                            StringBuilder builder = new StringBuilder();
                            byte ipAdress1Byte = data[26];
                            byte ipAdress2Byte = data[27];
                            byte ipAdress3Byte = data[28];
                            byte ipAdress4Byte = data[29];

                            builder.append((DataCategoryTransformUtils.byteToInt(ipAdress1Byte)) + ".");
                            builder.append(DataCategoryTransformUtils.byteToInt(ipAdress2Byte) + ".");
                            builder.append(DataCategoryTransformUtils.byteToInt(ipAdress3Byte) + ".");
                            builder.append(DataCategoryTransformUtils.byteToInt(ipAdress4Byte));

                            byte[] byteArray = new byte[2];
                            byteArray[0] = data[31];
                            byteArray[1] = data[30];
                            int portnumber = DataCategoryTransformUtils.byteArrayToInt(byteArray);

                            editZhuzhanIpAndPortnumber(builder.toString(), portnumber, setTag);
                        } else {
                            editZhuzhanIpAndPortnumber("", 0, setTag);
                        }

                    }

                } else if (commandcode == (byte) 0xA5) {
                    //终端编号查询和设置（所属数采装置修改终端编号）
                    terminalCodeQueryAndSet(data);
                } else if (commandcode == (byte) 0xA6) {
                    //主站远程升级
                    if (channelCode == 0x13) {
                        httpRemoteUpgrade(data);
                    }
                } else if (commandcode == (byte) 0xA7) {
                    //查询设备版本信息
                    if (channelCode == 0x13) {
                        queryEquipmentVersonInfo();
                    }
                } else if (commandcode == (byte) 0xB1) {
                    //网络相机实时视频回传
                    if (channelCode == 0x17) {
                        //启用视频
                        byte chanal = data[24];
                        byte openTag = data[25];
                        byte[] isSetCodeBytes = new byte[2];
                        isSetCodeBytes[0] = data[27];
                        isSetCodeBytes[1] = data[26];

                        int videoPushAdressLength = DataCategoryTransformUtils.byteArrayToInt(isSetCodeBytes);
                        videoPushAdressLength = Math.max(0, Math.min(videoPushAdressLength, data.length - 28));

                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < videoPushAdressLength; i++) {
                            builder.append((char) data[i + 28]);
                        }

                        String url = builder.toString();
                        LogUtils.e("视频推流地址：" + url);

                        if (openTag == 0x01) {
                            //开启视频
                            UIUtils.runOnUIThread(new Runnable() {

                                @Override
                                public void run() {
                                    MainActivity activity = (MainActivity) UdpApplication.currentActity;
                                    if (activity != null) {
                                        //保持屏幕长亮
                                        PhoneUtil.openScreeKeepSreenOn();

                                        //获取WebCamera的wordKey
                                        String wordSaveKey1 = (String) SPUtils.get(UdpApplication.getContext(), "WORD_SAVE_KEY_1", "");
                                        if (!TextUtils.isEmpty(url)) {
                                            activity.startWebCameraShiShiVideo(url, wordSaveKey1, 1, chanal, (byte) 0x00);
                                        }
                                    }

                                }
                            });
                        } else {
                            //关闭网络相机实时回传视频
                            LogUtils.e("关闭网络相机实时视频");
                            MainActivity activity = (MainActivity) UdpApplication.currentActity;
                            if (activity != null) {
                                activity.closeWebCameraShiShiVideo();
                            }
                        }
                    } else {
                        if (data.length == 27 + 8) {
                            LogUtils.e("修改图象参数");
                            pictureCollectionParameterConfigure(data);
                        }
                    }

                } else if (commandcode == (byte) 0xB2) {

                    if (channelCode == 0x17) {
                        byte startX = data[25];
                        byte startY = data[26];
                        byte endX = data[27];
                        byte endY = data[28];

                        LogUtils.e("startX:" + DataCategoryTransformUtils.byteToSignInt(startX));
                        LogUtils.e("startY:" + DataCategoryTransformUtils.byteToSignInt(startY));
                        LogUtils.e("endX:" + DataCategoryTransformUtils.byteToSignInt(endX));
                        LogUtils.e("endY:" + DataCategoryTransformUtils.byteToSignInt(endY));

                        d3Control();
                    } else {
                        byte tag = data[24];
                        if (tag == 0x01) {
                            LogUtil.e("拍照时间设置");

                            byte group_byte = data[26];
                            int group = DataCategoryTransformUtils.byteToInt(group_byte);
                            CqPhotoTimetableSetAgreement cqPhotoTimetableSetAgreement = new CqPhotoTimetableSetAgreement();
                            cqPhotoTimetableSetAgreement.channelNo = data[25];
                            //最多72组
                            if (group > 72) {
                                group = 72;
                            }
                            group = Math.max(0, Math.min(group, (data.length - 27) / 3));
                            byte[][] byteDatas = new byte[group][3];
                            cqPhotoTimetableSetAgreement.configParameter = byteDatas;
                            cqPhotoTimetableSetAgreement.group = (byte) group;

                            LogUtils.e("时间表组数：" + group);
                            for (int i = 0; i < group; i++) {
                                byte hour = data[27 + i * 3];
                                byte min = data[28 + i * 3];
                                byte sec = data[29 + i * 3];

                                byteDatas[i][0] = hour;
                                byteDatas[i][1] = min;
                                byteDatas[i][2] = sec;

                                LogUtils.e("时间表设置小时：" + hour + ",分钟：" + min);
                            }


                            TakePictureTimeExcelSetAgreement takePictureTimeExcelSetAgreement = new TakePictureTimeExcelSetAgreement();
                            takePictureTimeExcelSetAgreement.ChanalCode = cqPhotoTimetableSetAgreement.channelNo;
                            takePictureTimeExcelSetAgreement.groupNum = cqPhotoTimetableSetAgreement.group;
                            takePictureTimeExcelSetAgreement.groupData = cqPhotoTimetableSetAgreement.configParameter;

                            TakePictureTimeExcelSet takePictureTimeExcelSet = new TakePictureTimeExcelSet();
                            takePictureTimeExcelSet.ChanalCode = takePictureTimeExcelSetAgreement.ChanalCode;
                            takePictureTimeExcelSet.groupNum = takePictureTimeExcelSetAgreement.groupNum;
                            takePictureTimeExcelSet.groupData = takePictureTimeExcelSetAgreement.groupData;

                            if (cqPhotoTimetableSetAgreement.channelNo == 0x01) {
                                SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet, "RealTakePictureTimeExcelSaveKey1");
                            } else if (cqPhotoTimetableSetAgreement.channelNo == 0x02) {
                                SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet, "RealTakePictureTimeExcelSaveKey2");
                            } else if (cqPhotoTimetableSetAgreement.channelNo == 0x03) {
                                SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet, "RealTakePictureTimeExcelSaveKey3");
                            }

                            cqPhotoTimetableSetAgreement.commandStatus = (byte) 0xFF;
                            cqPhotoTimetableSetAgreement.inite();
                            LogUtils.e("南京I1设置拍照时间表：" + DataCategoryTransformUtils.toHexString(cqPhotoTimetableSetAgreement.getUdpBytes()));
                            ConnectFactory.getConnectHelper().sendData(cqPhotoTimetableSetAgreement.getUdpBytes());

                        } else if (tag == 0x00) {

                            LogUtil.e("拍照时时表查询");
                            byte chanal = data[25];
                            TakePictureTimeExcelSet takePictureTimeExcelSet = null;
                            if (chanal == 0x01) {
                                takePictureTimeExcelSet = (TakePictureTimeExcelSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "RealTakePictureTimeExcelSaveKey1");
                            } else if (chanal == 0x02) {
                                takePictureTimeExcelSet = (TakePictureTimeExcelSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "RealTakePictureTimeExcelSaveKey2");
                            } else if (chanal == 0x03) {
                                takePictureTimeExcelSet = (TakePictureTimeExcelSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "RealTakePictureTimeExcelSaveKey3");
                            }


                            CqPhotoTimetableSetAgreement cqPhotoTimetableSetAgreement = new CqPhotoTimetableSetAgreement();
                            cqPhotoTimetableSetAgreement.commandStatus = (byte) 0xFF;
                            cqPhotoTimetableSetAgreement.channelNo = chanal;

                            if (takePictureTimeExcelSet != null) {
                                cqPhotoTimetableSetAgreement.configParameter = takePictureTimeExcelSet.groupData;
                                cqPhotoTimetableSetAgreement.group = takePictureTimeExcelSet.groupNum;
                            }

                            cqPhotoTimetableSetAgreement.requestSetFlag = (byte) 0x00;
                            cqPhotoTimetableSetAgreement.inite();
                            byte[] bytes = cqPhotoTimetableSetAgreement.getUdpBytes();
                            LogUtils.e("四川I1查询拍照时间表：" + DataCategoryTransformUtils.toHexString(cqPhotoTimetableSetAgreement.getUdpBytes()));
                            ConnectFactory.getConnectHelper().sendData(bytes);

                        }
                    }


                } else if (commandcode == (byte) 0xB3) {
                    if (channelCode == 0x17) {
                        setOsd(data);
                    }else {
                        //手动现场拍照
                        CqHandTakePhotoAgreement cqHandTakePhotoAgreement = new CqHandTakePhotoAgreement();
                        cqHandTakePhotoAgreement.setFrameNo(data[23]);
                        cqHandTakePhotoAgreement.commandStatus = (byte) 0xFF;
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
                        verifyTakePhoneData(data, homeActivity);

                        cqHandTakePhotoAgreement.inite();

                        LogUtils.e("响应手动拍照：" + DataCategoryTransformUtils.toHexString(cqHandTakePhotoAgreement.getUdpBytes()));
                        ConnectFactory.getConnectHelper().sendData(cqHandTakePhotoAgreement.getUdpBytes());
                    }
                } else if (commandcode == (byte) 0xB4) {

                    verifyConfirmUploadPicture(data);

                } else if (commandcode == (byte) 0xB7) {
                    if (channelCode == 0x17) {
                        xunJianCeLueSet(data);
                    } else {
                        byte[] isSetCodeBytes = new byte[2];
                        isSetCodeBytes[0] = data[27];
                        isSetCodeBytes[1] = data[26];
                        int isSetCode = DataCategoryTransformUtils.byteArrayToInt(isSetCodeBytes);

                        if (isSetCode > 0) {
                            LogUtils.e("开始发送图片补包数据");
                            startFillPictureData(data);
                        } else {
                            //文件数量为0时  复位已补包数量
                            if (photoTag == 3) {
                                PhoneUtil.isMayCloseScreen = true;
                                UIUtils.runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogUtils.e(LogInfoString.startClearScreen);
                                        PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                                    }
                                });

                                resetUploadPictureData();
                                deleteComplePicture(null);
                            }
                        }
                    }
                } else if (commandcode == (byte) 0xB9) {
                    if (channelCode == 0x17) {
                        xunHangParamterConfig(data);
                    }
                } else if (commandcode == (byte) 0x01) {
                    //接受数采装置透传配置参数命令
                    dataTouchuanOrder(data);

                } else if (commandcode == (byte) 0xB8) {

                    LogUtils.e("摄像机远程调节");
                    UIUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            PhoneUtil.wakeUpAndUnlock();
                            PhoneUtil.keepSreenOn(UdpApplication.currentActity);
                        }
                    });

                    byte msgTag = data[24];
                    byte preset = data[25];
                    byte status = data[26];

                    LogUtils.e("presetPositionInt:" + DataCategoryTransformUtils.byteToInt(preset));

                    if (msgTag == 0x01) {

                        try {
                            //0x01和0x0A只返回调节结果
                            if (status == 0x02) {
                                LogUtils.e("摄像机调节到指定预置点");
                                int presetFrom4Byte = DataCategoryTransformUtils.byteToInt(preset);
                                String presetTo = presetFrom4Byte + "";

                                gotoPreset(msgTag, presetTo);
                            } else if (status == 0x03) {
                                LogUtils.e("向上移动一个单位");
                                setPTZControl(msgTag, 0, 1, 0);
                            } else if (status == 0x04) {
                                LogUtils.e("向下移动一个单位");
                                setPTZControl(msgTag, 0, -1, 0);
                            } else if (status == 0x05) {
                                LogUtils.e("向左移动一个单位");
                                setPTZControl(msgTag, -1, 0, 0);
                            } else if (status == 0x06) {
                                LogUtils.e("向右移动一个单位");
                                setPTZControl(msgTag, 1, 0, 0);
                            } else if (status == 0x07) {
                                PantiltControlAgreement pantiltControlAgreementAddFocallength = new PantiltControlAgreement();
                                pantiltControlAgreementAddFocallength.addFocallength();
                                pantiltControlAgreementAddFocallength.inite();
                                byte[] addFocallengthByte = pantiltControlAgreementAddFocallength.getUdpBytes();
                                LogUtils.e("网络摄像头焦距向远方调节1个单位：" + DataCategoryTransformUtils.toHexString(addFocallengthByte));
                                SerialPortManager.getInstance().sendData(addFocallengthByte);
                                Thread.sleep(300);

                                PantiltControlAgreement pantiltControlAgreementStop = new PantiltControlAgreement();
                                pantiltControlAgreementStop.stop();
                                pantiltControlAgreementStop.inite();
                                byte[] stopByte = pantiltControlAgreementStop.getUdpBytes();
                                LogUtils.e("网络摄像头停止：" + DataCategoryTransformUtils.toHexString(stopByte));
                                SerialPortManager.getInstance().sendData(stopByte);
                            } else if (status == 0x08) {
                                PantiltControlAgreement pantiltControlAgreementAddFocallength = new PantiltControlAgreement();
                                pantiltControlAgreementAddFocallength.reduceFocallength();
                                pantiltControlAgreementAddFocallength.inite();
                                byte[] reduceFocallengthByte = pantiltControlAgreementAddFocallength.getUdpBytes();

                                LogUtils.e("网络摄像头焦距向近处调节1个单位：" + DataCategoryTransformUtils.toHexString(reduceFocallengthByte));
                                SerialPortManager.getInstance().sendData(reduceFocallengthByte);
                                Thread.sleep(300);

                                PantiltControlAgreement pantiltControlAgreementStop = new PantiltControlAgreement();
                                pantiltControlAgreementStop.stop();
                                pantiltControlAgreementStop.inite();
                                byte[] stopByte = pantiltControlAgreementStop.getUdpBytes();
                                LogUtils.e("网络摄像头停止：" + DataCategoryTransformUtils.toHexString(stopByte));
                                SerialPortManager.getInstance().sendData(stopByte);

                            } else if (status == 0x09) {
                                LogUtils.e("保存当前位置为某预置点");
                                int presetFrom4Byte = DataCategoryTransformUtils.byteToInt(preset);

                                List<Preset> datas = (List<Preset>) SharePressSaveObject.getPresetDataList(UdpApplication.getContext(), "PresetPosition" + msgTag);

                                Preset presetObject = new Preset();
                                if (datas == null) {
                                    datas = new ArrayList<>();
                                }
                                if (datas.size() == 0) {
                                    presetObject.setPresetPosition(presetFrom4Byte);
                                    datas.add(presetObject);
                                } else {
                                    boolean isContainPreset = isContainPreset(presetFrom4Byte, datas, false);
                                    if (!isContainPreset) {
                                        presetObject.setPresetPosition(presetFrom4Byte);
                                        datas.add(presetObject);
                                    }
                                }

                                SharePressSaveObject.setPresetDataList(UdpApplication.getContext(), "PresetPosition" + msgTag, datas);

                                //保存预置点坐标
                                setPreset(msgTag, presetFrom4Byte + "", presetFrom4Byte + "");

                            } else if (status == 0x0F) {
                                LogUtils.e("开始手动巡航");

                            } else if (status == 0x1F) {
                                LogUtils.e("开始手动巡检");

                            }


                            //摄像头调节后都会返回一个摄像头调节命令
                            NanJingCameraRemoteSetAgreement nanJingCameraRemoteSetAgreement = new NanJingCameraRemoteSetAgreement();
                            nanJingCameraRemoteSetAgreement.inite();
                            byte[] bytes = nanJingCameraRemoteSetAgreement.getUdpBytes();
                            LogUtils.e("摄像头远程调节返回：" + DataCategoryTransformUtils.toHexString(bytes));
                            ConnectFactory.getConnectHelper().sendData(bytes);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else if (commandcode == (byte) 0xBA) {
                    //网络相机巡检配置设置
                    if (channelCode == 0x17) {
                        yunTaiXunJianSet(data);
                    }
                }


            } else {
                LogUtils.e("接收数据校验不通过");
            }

        }
    }

}
