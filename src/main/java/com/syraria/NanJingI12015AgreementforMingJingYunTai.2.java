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
 *从主站上位机收取数据包解析
 */
public class NanJingI12015AgreementforMingJingYunTai extends BaseAgreementInfoVerify {

    public static int photoTag = 0;//当前拍照数据包类型标识

    public static int UpgradeTag = 0;//开始传送升级包数据标识
    private int totalPacket;

    @Override
    public void verifyData(byte[] data) {
        String receiveCmdHexStr = DataCategoryTransformUtils.toHexString(data);
        LogUtils.e("南京南瑞I1协议2015" + LogInfoString.zhuZhanDownloadInfo + receiveCmdHexStr);
        if (data.length > 22) {
            byte deviceTypeCode = data[21];//设备类型
            byte cmdCode = data[22];//命令
            MainActivity mainActivity = null;
            if (UdpApplication.currentActity instanceof MainActivity) {
                mainActivity = (MainActivity) UdpApplication.currentActity;
            }
            //接收数据校验
            boolean checkResult = CRC16.crcReceiveData(data);
            if (checkResult) {
                if (cmdCode == (byte) 0xA1) {//状态监测装置网络适配器查询/设置
                    LogUtils.e("状态监测装置网络适配器查询/设置");
                    if (deviceTypeCode == 0X13) {//视频控制板,判断设置
                        byte frameOrder = data[24];//帧序号
                        QueryAndSetBuFangTime(data, frameOrder);
                    } else {
                        networkAdapterQueryAndSet();
                    }
                } else if (cmdCode == (byte) 0XA2) {//主站升级命令帧
                    if (deviceTypeCode == 0X13) {//视频控制板
                        if (UpgradeTag == 0) {
                            UIUtils.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    PhoneUtil.wakeUpAndUnlock();
                                    //让屏幕一直亮着
                                    PhoneUtil.keepSreenOn(UdpApplication.currentActity);
                                }
                            });
                        }
                        UpgradeTag++;
                        LogUtils.e("开始接受软件升级数据");
                        if (data.length > 47) {
                            byte[] packetLenByte = new byte[4];
                            packetLenByte[0] = data[44];
                            packetLenByte[1] = data[45];
                            packetLenByte[2] = data[46];
                            packetLenByte[3] = data[47];
                            int packetLen = DataCategoryTransformUtils.byteToInt(packetLenByte);
                            totalPacket = packetLen;
                            LogUtils.e("总包数：" + totalPacket);
                        }
                        ConnectFactory.getConnectHelper().sendData(data);
                    }
                } else if (cmdCode == (byte) 0XC1) {//心跳
                    receiveHearbeat();
                    fileLog("南京I1主站下发心跳数据：" + receiveCmdHexStr);
                    if (mainActivity != null) {
                        mainActivity.timeQueryAndSet(data);
                    }
                    //延时10秒处理开机后的首次心跳
                    UdpApplication.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            boolean isStartingUp = (boolean) SPUtils.get(UdpApplication.getContext(), "IsStartingUp", false);
                            if (isStartingUp) {
                                SPUtils.put(UdpApplication.getContext(), "IsStartingUp", false);
                                //首次接收到心跳的时间（毫秒）
                                long startTime = System.currentTimeMillis();
                                SPUtils.put(UdpApplication.getContext(), "StartTime", startTime);
                                long workTotalTime = (long) SPUtils.get(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, (long) 0);
                                LogUtil.e("设置工作总时间："+workTotalTime);
                                if(workTotalTime==0){
                                    LogUtils.e("设置工作状态总时长开始时间");
                                    SPUtils.put(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, System.currentTimeMillis());
                                }
                                CqHeartAgreement.CurrentWorkTime = System.currentTimeMillis();
                            }
                        }
                    }, 10000);
                } else if (cmdCode == (byte) 0XA3) {//采样周期查询/设置

                    if (deviceTypeCode == 0X13) {//视频控制板

                        receiveSoftDataPacket(data);

                    } else {
                        LogUtils.e("采样周期查询/设置");
                        samplePeriodQueryAndSet(data);
                    }
                } else if (cmdCode == (byte) 0XA4) {//主站软件升级结束标记
                    if (deviceTypeCode == 0X13) {//视频控制板
                        LogUtils.e("主站软件升级结束标记");
                        endReceiveSoftDataPacket();
                    } else {
                        LogUtils.e("状态监测装置指向上位机的信息查询/设置");
                        byte ipDataType = data[24];//IP数据类型
                        StringBuilder zhuZhanWangDuanIp = new StringBuilder();
                        int tuDuanPort = 0;
                        if (ipDataType == 1) {//IPV4设置网络地址
                            byte bytemark1 = data[26];
                            byte bytemark2 = data[27];
                            byte bytemark3 = data[28];
                            byte bytemark4 = data[29];
                            int mark1 = DataCategoryTransformUtils.byteToInt(bytemark1);
                            int mark2 = DataCategoryTransformUtils.byteToInt(bytemark2);
                            int mark3 = DataCategoryTransformUtils.byteToInt(bytemark3);
                            int mark4 = DataCategoryTransformUtils.byteToInt(bytemark4);

                            zhuZhanWangDuanIp.append(mark1 + ".");
                            zhuZhanWangDuanIp.append(mark2 + ".");
                            zhuZhanWangDuanIp.append(mark3 + ".");
                            zhuZhanWangDuanIp.append(mark4);
                            //主站网段端口号
                            byte[] portBytes = new byte[]{data[31], data[30]};
                            tuDuanPort = DataCategoryTransformUtils.byteArrayToInt(portBytes);//端口号
                        }
                        editZhuzhanIpAndPortnumber(zhuZhanWangDuanIp.toString(), tuDuanPort, ipDataType);
                    }
                } else if (cmdCode == (byte) 0XA5) {//终端设备代码查询/设置
                    terminalCodeQueryAndSet(data);
                } else if (cmdCode == (byte) 0XA6) {//HTTP远程升级命令帧
                    if (deviceTypeCode == 0X13) {//视频控制板
                        httpRemoteUpgrade(data);
                    }
                } else if (cmdCode == (byte) 0XA7) {//查询装置版本号信息
                    if (deviceTypeCode == 0X13) {//视频控制板
                        queryEquipmentVersonInfo();
                    }
                } else if (cmdCode == (byte) 0XB1) {
                    if (deviceTypeCode == 0X17 && data.length > 27) {
                        byte frameOrder = data[24];

                        int r = data[25];//1 代表开启实时视频
                        byte[] videoBytes = new byte[2];//推流地址字节长度
                        videoBytes[0] = data[27];
                        videoBytes[1] = data[26];
                        int videoStrLen = Math.min(DataCategoryTransformUtils.byteArrayToInt(videoBytes), data.length - 28);
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < videoStrLen; i++) {
                            char charData = (char) data[i + 28];
                            sb.append(charData);
                        }
                        String url = sb.toString();
                        LogUtils.e("视频推流地址：" + url);
                        if (r == 1) {
                            //连接直播地址
                            UIUtils.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    //这里开始播放视频，让手机屏幕一直亮着
                                    MainActivity mainActivity1 = (MainActivity) UdpApplication.currentActity;
                                    if (mainActivity1 != null) {
                                        PhoneUtil.openScreeKeepSreenOn();
                                        //从缓存中获取当前选择的地址，播放当前地址的实时视频
                                        String ipAddress = (String) SPUtils.get(UdpApplication.getContext(), "WORD_SAVE_KEY_1", "");
                                        if (!TextUtils.isEmpty(url)) {
                                            mainActivity1.startWebCameraShiShiVideo(url, ipAddress, 1, frameOrder, (byte) 0x00);
                                        }
                                    }
                                }
                            });
                        } else {//关闭实时视频
                            LogUtils.e("关闭网络相机实时视频");
                            MainActivity mainActivity1 = (MainActivity) UdpApplication.currentActity;
                            if (mainActivity1 != null) {
                                mainActivity1.closeWebCameraShiShiVideo();
                            }
                        }
                    } else if (data.length == 35) {
                        //需要修改图象参数
                        LogUtils.e("修改图象参数");
                        pictureCollectionParameterConfigure(data);
                    }
                } else if (cmdCode == (byte) 0XB2) {
                    if (deviceTypeCode == 0X17) {
                        //云台位置设置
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
                        //摄像机定时拍照采样时间点设置
                        int frameInfo = data[24];
                        if (frameInfo == 1) {//时间设置/查询标识 1 代表设置时间
                            LogUtil.e("拍照时间设置");
                            int chanelCode = data[25];//通道代码
                            int timeGroupCount = DataCategoryTransformUtils.byteToInt(data[26]);//集合时间组数
                            if (timeGroupCount > 72) {
                                timeGroupCount = 72;
                            }
                            int maxGroupCount = (data.length - 27) / 3;
                            if (timeGroupCount > maxGroupCount) {
                                timeGroupCount = maxGroupCount;
                            }

                            CqPhotoTimetableSetAgreement photoTimetableSetAgreement = new CqPhotoTimetableSetAgreement();//拍照设备设置Agreement
                            photoTimetableSetAgreement.channelNo = (byte) chanelCode;
                            photoTimetableSetAgreement.configParameter = new byte[timeGroupCount][3];
                            photoTimetableSetAgreement.group = (byte) timeGroupCount;
                            LogUtils.e("时间表组数：" + timeGroupCount);

                            //根据组数来循环设置
                            for (int i = 0; i < timeGroupCount; i++) {
                                byte temphour = data[i * 3 + 27];//小时
                                byte tempminute = data[i * 3 + 28];//分钟
                                byte tempPeriod = data[i * 3 + 29];
                                photoTimetableSetAgreement.configParameter[i][0] = temphour;
                                photoTimetableSetAgreement.configParameter[i][1] = tempminute;
                                photoTimetableSetAgreement.configParameter[i][2] = tempPeriod;
                                LogUtils.e("时间表设置小时：" + (int) temphour + ",分钟：" + (int) tempminute);
                            }

                            //存本地缓存
                            TakePictureTimeExcelSetAgreement takePictureTimeExcelSetAgreement = new TakePictureTimeExcelSetAgreement();
                            takePictureTimeExcelSetAgreement.ChanalCode = photoTimetableSetAgreement.channelNo;
                            takePictureTimeExcelSetAgreement.groupNum = photoTimetableSetAgreement.group;
                            takePictureTimeExcelSetAgreement.groupData = photoTimetableSetAgreement.configParameter;
                            TakePictureTimeExcelSet takePictureTimeExcelSet = new TakePictureTimeExcelSet();
                            takePictureTimeExcelSet.ChanalCode = takePictureTimeExcelSetAgreement.ChanalCode;
                            takePictureTimeExcelSet.groupNum = takePictureTimeExcelSetAgreement.groupNum;
                            takePictureTimeExcelSet.groupData = takePictureTimeExcelSetAgreement.groupData;
                            if (photoTimetableSetAgreement.channelNo == 1) {
                                SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet, "RealTakePictureTimeExcelSaveKey1");
                            } else if (photoTimetableSetAgreement.channelNo == 2) {
                                SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet, "RealTakePictureTimeExcelSaveKey2");
                            } else if (photoTimetableSetAgreement.channelNo == 3) {
                                SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet, "RealTakePictureTimeExcelSaveKey3");
                            }
                            photoTimetableSetAgreement.commandStatus = -1;//信息处理标志
                            photoTimetableSetAgreement.inite();//协议对象初始化
                            LogUtils.e("南京I1设置拍照时间表：" + DataCategoryTransformUtils.toHexString(photoTimetableSetAgreement.getUdpBytes()));
                            ConnectFactory.getConnectHelper().sendData(photoTimetableSetAgreement.getUdpBytes());
                        } else if (frameInfo == 0) {//时间设置/查询标识 代表查询时间
                            LogUtil.e("拍照时时表查询");
                            int chanelCode = data[25];//通道代码
                            TakePictureTimeExcelSet takePictureTimeExcelSet = null;
                            if (chanelCode == 1) {
                                takePictureTimeExcelSet = (TakePictureTimeExcelSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "RealTakePictureTimeExcelSaveKey1");
                            } else if (chanelCode == 2) {
                                takePictureTimeExcelSet = (TakePictureTimeExcelSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "RealTakePictureTimeExcelSaveKey2");
                            } else if (chanelCode == 3) {
                                takePictureTimeExcelSet = (TakePictureTimeExcelSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "RealTakePictureTimeExcelSaveKey3");
                            }

                            CqPhotoTimetableSetAgreement photoTimetableSetAgreement = new CqPhotoTimetableSetAgreement();//拍照设备设置Agreement
                            photoTimetableSetAgreement.commandStatus = -1;//信息处理标志
                            photoTimetableSetAgreement.channelNo = (byte) chanelCode;
                            if (takePictureTimeExcelSet != null) {
                                photoTimetableSetAgreement.configParameter = takePictureTimeExcelSet.groupData;
                                photoTimetableSetAgreement.group = takePictureTimeExcelSet.groupNum;
                            }
                            photoTimetableSetAgreement.requestSetFlag = 0;
                            photoTimetableSetAgreement.inite();//协议对象初始化
                            byte[] sendata = photoTimetableSetAgreement.getUdpBytes();
                            LogUtils.e("四川I1查询拍照时间表：" + DataCategoryTransformUtils.toHexString(photoTimetableSetAgreement.getUdpBytes()));
                            ConnectFactory.getConnectHelper().sendData(sendata);
                        }
                    }
                } else if (cmdCode == (byte) 0XB3) {
                    if (deviceTypeCode == 0X17) {
                        setOsd(data);
                    } else {
                        //手动拍照
                        CqHandTakePhotoAgreement handTakePhotoAgreement = new CqHandTakePhotoAgreement();
                        handTakePhotoAgreement.setFrameNo(data[23]);
                        handTakePhotoAgreement.commandStatus = -1;
                        PhoneUtil.isMayCloseScreen = false;
                        if (UdpApplication.currentActity instanceof MainActivity) {
                            UIUtils.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    PhoneUtil.wakeUpAndUnlock();
                                    //让屏幕一直亮着
                                    PhoneUtil.keepSreenOn(UdpApplication.currentActity);
                                }
                            });
                        }
                        verifyTakePhoneData(data, mainActivity);
                        handTakePhotoAgreement.inite();
                        LogUtils.e("响应手动拍照：" + DataCategoryTransformUtils.toHexString(handTakePhotoAgreement.getUdpBytes()));
                        ConnectFactory.getConnectHelper().sendData(handTakePhotoAgreement.getUdpBytes());
                    }
                } else if (cmdCode == (byte) 0XB4) {
                    verifyConfirmUploadPicture(data);
                } else if (cmdCode == (byte) 0XB7) {
                    if (deviceTypeCode == 0X17) {
                        xunJianCeLueSet(data);
                    } else {
                        byte[] sendPositionBytes = new byte[2];//图片补包序号
                        sendPositionBytes[0] = data[27];
                        sendPositionBytes[1] = data[26];
                        int sendPosition = DataCategoryTransformUtils.byteArrayToInt(sendPositionBytes);
                        if (sendPosition > 0) {//说明这里包含补包数据
                            LogUtils.e("开始发送图片补包数据");
                            startFillPictureData(data);
                        } else {
                            //结束传送，清除本地缓存和服务器数据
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
                } else if (cmdCode == (byte) 0x01) {
                    dataTouchuanOrder(data);
                } else if (cmdCode == (byte) 0xB8) {//云台或摄像机远程调节命令
                    LogUtils.e("摄像机远程调节");
                    UIUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            PhoneUtil.wakeUpAndUnlock();
                            //让屏幕一直亮着
                            PhoneUtil.keepSreenOn(UdpApplication.currentActity);
                        }
                    });

                    //设备标识码
                    int deviceIndentify = data[24];
                    int presetPositionInt = data[25];
                    int CameraControlCode = data[26];
                    LogUtils.e("presetPositionInt:" + DataCategoryTransformUtils.byteToInt((byte) presetPositionInt));
                    if (deviceIndentify == 0x01) {//网络摄像头
                        /**
                         * CameraControlCode  摄像机操作类型
                         * 0x02   调节到指定预置点
                         * 0x03   向上移动一个单位
                         * 0x04   向下移动一个单位
                         * 0x05   向左移动一个单位
                         * 0x06   向右移动一个单位
                         * 0x07   向远处调焦一个单位
                         * 0x08   向近处调焦一个单位
                         * 0x09   保存当前位置预置点   0-255
                         * 0x0F   开始手动巡航
                         * 0x1F   开始手动巡检
                         **/
                        try {
                            if (CameraControlCode == 0x01 || CameraControlCode == 0x0A) {
                                //无需处理，直接返回应答
                            } else if (CameraControlCode == 0x02) {
                                LogUtils.e("摄像机调节到指定预置点");
                                String presetString = DataCategoryTransformUtils.byteToInt((byte) presetPositionInt) + "";//预置点   0-255
                                gotoPreset((byte)deviceIndentify, presetString);
                            } else if (CameraControlCode == 0x03) {
                                LogUtils.e("向上移动一个单位");
                                setPTZControl((byte) deviceIndentify, 0, 1, 0);
                            } else if (CameraControlCode == 0x04) {
                                LogUtils.e("向下移动一个单位");
                                setPTZControl((byte) deviceIndentify, 0, -1, 0);
                            } else if (CameraControlCode == 0x05) {
                                LogUtils.e("向左移动一个单位");
                                setPTZControl((byte) deviceIndentify, -1, 0, 0);
                            } else if (CameraControlCode == 0x06) {
                                LogUtils.e("向右移动一个单位");
                                setPTZControl((byte) deviceIndentify, 1, 0, 0);
                            } else if (CameraControlCode == 0x07) {
                                //转发调节焦距命令：
                                PantiltControlAgreement addfocallength = new PantiltControlAgreement();
                                addfocallength.addFocallength();
                                addfocallength.inite();
                                byte[] sendata02 = addfocallength.getUdpBytes();
                                LogUtils.e("网络摄像头焦距向远方调节1个单位：" + DataCategoryTransformUtils.toHexString(sendata02));
                                SerialPortManager.getInstance().sendData(sendata02);

                                Thread.sleep(300);

                                PantiltControlAgreement stop = new PantiltControlAgreement();
                                stop.stop();
                                stop.inite();
                                LogUtils.e("网络摄像头停止：" + DataCategoryTransformUtils.toHexString(stop.getUdpBytes()));
                                SerialPortManager.getInstance().sendData(stop.getUdpBytes());
                            } else if (CameraControlCode == 0x08) {
                                //转发调节焦距命令：
                                PantiltControlAgreement reducefocallength = new PantiltControlAgreement();
                                reducefocallength.reduceFocallength();
                                reducefocallength.inite();
                                byte[] reduceData02 = reducefocallength.getUdpBytes();
                                LogUtils.e("网络摄像头焦距向近处调节1个单位：" + DataCategoryTransformUtils.toHexString(reduceData02));
                                SerialPortManager.getInstance().sendData(reduceData02);

                                Thread.sleep(300);

                                PantiltControlAgreement stop = new PantiltControlAgreement();
                                stop.stop();
                                stop.inite();
                                LogUtils.e("网络摄像头停止：" + DataCategoryTransformUtils.toHexString(stop.getUdpBytes()));
                                SerialPortManager.getInstance().sendData(stop.getUdpBytes());
                            } else if (CameraControlCode == 0x09) {
                                LogUtils.e("保存当前位置为某预置点");
                                int presetNum = DataCategoryTransformUtils.byteToInt((byte) presetPositionInt);
                                //获取当前的预置点列表
                                List<Preset> presetList = (List<Preset>) SharePressSaveObject.getPresetDataList(UdpApplication.getContext(), "PresetPosition" + deviceIndentify);
                                Preset preset = new Preset();
                                if (presetList == null) {
                                    presetList = new ArrayList<Preset>();
                                }
                                //当前列表为0，直接加入
                                if (presetList.size() == 0) {
                                    preset.setPresetPosition(presetNum);
                                    presetList.add(preset);
                                } else {
                                    //判断集合中是否包含当前的预置点
                                    boolean have = isContainPreset(presetNum, presetList, false);
                                    if (!have) {
                                        preset.setPresetPosition(presetNum);
                                        presetList.add(preset);
                                    }
                                }
                                //保存当前预置点列表
                                SharePressSaveObject.setPresetDataList(UdpApplication.getContext(), "PresetPosition" + deviceIndentify, presetList);

                                setPreset((byte) deviceIndentify, presetNum + "", presetNum + "");
                            } else if (CameraControlCode == 0x0F) {
                                LogUtils.e("开始手动巡航");
                            } else if (CameraControlCode == 0x1F) {
                                LogUtils.e("开始手动巡检");
                            }
                            NanJingCameraRemoteSetAgreement remoteSetAgreement = new NanJingCameraRemoteSetAgreement();
                            remoteSetAgreement.inite();
                            byte[] zkAgreement = remoteSetAgreement.getUdpBytes();
                            LogUtils.e("摄像头远程调节返回：" + DataCategoryTransformUtils.toHexString(zkAgreement));
                            ConnectFactory.getConnectHelper().sendData(zkAgreement);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (cmdCode == (byte) 0XB9) {
                    if (deviceTypeCode == 0X17) {
                        xunHangParamterConfig(data);
                    }
                } else if (cmdCode == (byte) 0XBA && deviceTypeCode == 0X17) {
                    yunTaiXunJianSet(data);
                }
            } else {
                LogUtils.e("接收数据校验不通过");
            }
        }
    }
}
