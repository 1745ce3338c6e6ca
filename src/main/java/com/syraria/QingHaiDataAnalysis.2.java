package com.syraria;
import android.util.Log;
import com.syraria.InternalnetworkRealVideo.utils.LogUtil;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.dataModel.CommonEntity;
import com.syraria.dataModel.DbFuBing;
import com.syraria.dataModel.DbWeiQiXiang;
import com.syraria.global.Constant;
import com.syraria.global.LogInfoString;
import com.syraria.global.UdpApplication;
import com.syraria.model.NotCompleteVideo;
import com.syraria.model.TakePictureTimeExcelSet;
import com.syraria.model.VideoTakeParameterSet;
import com.syraria.shangraoAgreement.CqEquimentResetAgreement;
import com.syraria.shangraoAgreement.CqHandTakePhotoAgreement;
import com.syraria.shangraoAgreement.CqHeartAgreement;
import com.syraria.shangraoAgreement.CqPhotoTimetableSetAgreement;
import com.syraria.shangraoAgreement.TakePictureTimeExcelSetAgreement;
import com.syraria.util.CRC16;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.SharePressSaveObject;
import com.syraria.util.TimeUtils;
import com.syraria.util.UIUtils;

public class QingHaiDataAnalysis extends BaseAgreementInfoVerify {

    public static int UpgradeTag;
    private byte chanalCode;
    private byte yuzhiCode;
    public int photoTag = 0;
    public boolean isTakePicture = true;
    private byte receiveWxqFrameNo = -1;
    private byte sendWxqFailTimes = 0;
    private byte receiveFuBingFrameNo = -1;
    private byte sendFuBingFailTimes = 0;

    public void verifyData2(byte[] receviceData) {
        String hexString = DataCategoryTransformUtils.toHexString(receviceData);
        LogUtils.e("青海全景平台接收解析后数据：" + hexString);
        if (receviceData.length > 23) {
            byte GouWuDeviceType = receviceData[21]; //设备类型
            byte GouWuDeviceNum = receviceData[22]; //设备编号
            byte SerialNumberClient = receviceData[23]; //序列号
            LogUtils.e("平台下发的序列号为：" + SerialNumberClient);
            boolean crc16Right = CRC16.crcCheckForStandardI1(receviceData);
            if (!crc16Right) {
                LogUtils.e("crc16 数据校验不通过");
                return;
            }
            MainActivity mainActivity = null;
            if (UdpApplication.currentActity instanceof MainActivity) {
                mainActivity = (MainActivity) UdpApplication.currentActity;
            }

            if (mainActivity == null) {
                fileLog("mainActivity == null");
                return;
            }
            if (mainActivity != null) {
                if (GouWuDeviceNum == (byte) 0xa1) {
                    LogUtils.e("状态监测装置网络适配器查询/设置");
                    //状态监测装置网络适配器查询/设置
                    networkAdapterQueryAndSet();
                } else if (GouWuDeviceNum == (byte) 0xa3) {
                    LogUtils.e("采样周期查询/设置");
                    samplePeriodQueryAndSet(receviceData);
                } else if (GouWuDeviceNum == (byte) 0xc1) {
                    receiveHearbeat();
                    fileLog("青海2015I1收到主站下发心跳数据：" + hexString);
                    //心跳数据,保存装置时间
                    mainActivity.timeQueryAndSet(receviceData);
                    UdpApplication.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            boolean IsStartingUp = (boolean) SPUtils.get(UdpApplication.getContext(), "IsStartingUp", false);
                            if (IsStartingUp) {
                                SPUtils.put(UdpApplication.getContext(), "IsStartingUp", false);
                                //保存开机启动时间
                                SPUtils.put(UdpApplication.getContext(), "StartTime", System.currentTimeMillis());
                                //重启后继续记录工作状态总时长
                                long WorkAllTime = (long) SPUtils.get(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, 0L);
                                LogUtil.e("设置工作总时间：" + WorkAllTime);
                                if (WorkAllTime == 0) {
                                    LogUtils.e("设置工作状态总时长开始时间");
                                    SPUtils.put(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, System.currentTimeMillis());
                                }
                                CqHeartAgreement.CurrentWorkTime = System.currentTimeMillis();
                            }
                        }
                    }, 10 * 1000);

                } else if (GouWuDeviceNum == (byte) 0xa4) {
                    LogUtils.e("状态监测装置指向上位机的信息查询/设置");
                    //状态监测装置指向上位机的信息查询/设置
                    if (!hasBytes(receviceData, 25)) {
                        return;
                    }
                    byte flag = receviceData[24];
                    StringBuilder sb = new StringBuilder();
                    int port = 0;
                    if (flag == (byte) 0x01) {
                        if (!hasBytes(receviceData, 32)) {
                            return;
                        }
                        byte port1 = receviceData[31];
                        byte port2 = receviceData[30];
                        byte[] integers = new byte[2];
                        integers[0] = port1;
                        integers[1] = port2;
                        byte ip1 = receviceData[26];
                        byte ip2 = receviceData[27];
                        byte ip3 = receviceData[28];
                        byte ip4 = receviceData[29];
                        sb.append(DataCategoryTransformUtils.byteToInt(ip1) + ".");
                        sb.append(DataCategoryTransformUtils.byteToInt(ip2) + ".");
                        sb.append(DataCategoryTransformUtils.byteToInt(ip3) + ".");
                        sb.append(DataCategoryTransformUtils.byteToInt(ip4));
                        port = DataCategoryTransformUtils.byteArrayToInt(integers);
                    }
                    editAndQueryIpPort(sb.toString(), port, flag);
                } else if (GouWuDeviceNum == (byte) 0xa5) {
                    terminalCodeQueryAndSet(receviceData);
                } else if (GouWuDeviceNum == (byte) 0xb1) {
                    pictureCollectionParameterConfigure(receviceData);
                } else if (GouWuDeviceNum == (byte) 0xb2) {
                    if (!hasBytes(receviceData, 26)) {
                        return;
                    }
                    byte flag = receviceData[24];
                    if (flag == (byte) 0x01) {
                        LogUtil.e("拍照时间设置");
                        if (!hasBytes(receviceData, 27)) {
                            return;
                        }
                        int TimeTableGroup = DataCategoryTransformUtils.byteToInt(receviceData[26]);
                        if (TimeTableGroup < 0 || !hasBytes(receviceData, 27 + TimeTableGroup * 3)) {
                            return;
                        }
                        CqPhotoTimetableSetAgreement cqPhotoTimetableSetAgreement = new CqPhotoTimetableSetAgreement();
                        cqPhotoTimetableSetAgreement.channelNo = (byte) receviceData[25];
                        cqPhotoTimetableSetAgreement.configParameter = new byte[TimeTableGroup][3];
                        cqPhotoTimetableSetAgreement.group = (byte) TimeTableGroup;
                        LogUtils.e("时间表组数：" + TimeTableGroup);
                        for (int i = 0; i < TimeTableGroup; i++) {
                            byte hour = receviceData[27 + i * 3];
                            byte minute = receviceData[28 + i * 3];
                            byte intervals = receviceData[29 + i * 3];
                            cqPhotoTimetableSetAgreement.configParameter[i][0] = hour;
                            cqPhotoTimetableSetAgreement.configParameter[i][1] = minute;
                            cqPhotoTimetableSetAgreement.configParameter[i][2] = intervals;
                            LogUtils.e("hourByte:" + hour + "," + "minuteByte:" + minute);
                        }
                        TakePictureTimeExcelSetAgreement from = new TakePictureTimeExcelSetAgreement();
                        from.ChanalCode = cqPhotoTimetableSetAgreement.channelNo;
                        from.groupNum = cqPhotoTimetableSetAgreement.group;
                        from.groupData = cqPhotoTimetableSetAgreement.configParameter;
                        TakePictureTimeExcelSet fromSet = new TakePictureTimeExcelSet();
                        fromSet.ChanalCode = from.ChanalCode;
                        fromSet.groupNum = from.groupNum;
                        fromSet.groupData = from.groupData;
                        if (cqPhotoTimetableSetAgreement.channelNo == 1) {
                            LogUtils.e("通道1设置时间表");
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),
                                    from, "CqPhotoTimetableSetAgreementKey1");
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),
                                    fromSet, "RealTakePictureTimeExcelSaveKey1");
                        } else if (cqPhotoTimetableSetAgreement.channelNo == (byte) 0x02) {
                            LogUtils.e("通道2设置时间表");
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),
                                    from, "CqPhotoTimetableSetAgreementKey2");
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),
                                    fromSet, "RealTakePictureTimeExcelSaveKey2");
                        } else if (cqPhotoTimetableSetAgreement.channelNo == (byte) 0x03) {
                            LogUtils.e("通道3设置时间表");
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),
                                    from, "CqPhotoTimetableSetAgreementKey3");
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),
                                    fromSet, "RealTakePictureTimeExcelSaveKey3");
                        } else if (cqPhotoTimetableSetAgreement.channelNo == (byte) 0x04) {
                            LogUtils.e("通道4设置时间表");
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),
                                    from, "CqPhotoTimetableSetAgreementKey4");
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),
                                    fromSet, "RealTakePictureTimeExcelSaveKey4");
                        } else if (cqPhotoTimetableSetAgreement.channelNo == (byte) 0x05) {
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),
                                    from, "CqPhotoTimetableSetAgreementKey5");
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),
                                    fromSet, "RealTakePictureTimeExcelSaveKey5");
                        }
                        //发送数据到I1
                        cqPhotoTimetableSetAgreement.commandStatus = (byte) 0xff;
                        cqPhotoTimetableSetAgreement.inite();
                        LogUtils.e("四川I1设置拍照时间表：" + DataCategoryTransformUtils.toHexString(cqPhotoTimetableSetAgreement.getUdpBytes()));
                        ConnectFactory.getConnectHelper().sendData(cqPhotoTimetableSetAgreement.getUdpBytes());
                    } else if (flag == (byte) 0x00) {
                        LogUtil.e("拍照时时表查询");
                        byte ChannelNo = receviceData[25];
                        TakePictureTimeExcelSetAgreement cqPhotoTimetableSetAgreement = null;
                        //查询上一次I1设置的时间表
                        if (ChannelNo == 1) {
                            cqPhotoTimetableSetAgreement = (TakePictureTimeExcelSetAgreement) SharePressSaveObject.getObjectFromShare(
                                    UdpApplication.getContext(), "CqPhotoTimetableSetAgreementKey1");

                        } else if (ChannelNo == (byte) 0x02) {
                            cqPhotoTimetableSetAgreement = (TakePictureTimeExcelSetAgreement) SharePressSaveObject.getObjectFromShare(
                                    UdpApplication.getContext(), "CqPhotoTimetableSetAgreementKey2");

                        } else if (ChannelNo == (byte) 0x03) {
                            cqPhotoTimetableSetAgreement = (TakePictureTimeExcelSetAgreement) SharePressSaveObject.getObjectFromShare(
                                    UdpApplication.getContext(), "CqPhotoTimetableSetAgreementKey3");

                        } else if (ChannelNo == (byte) 0x04) {
                            cqPhotoTimetableSetAgreement = (TakePictureTimeExcelSetAgreement) SharePressSaveObject.getObjectFromShare(
                                    UdpApplication.getContext(), "CqPhotoTimetableSetAgreementKey4");

                        } else if (ChannelNo == (byte) 0x05) {
                            cqPhotoTimetableSetAgreement = (TakePictureTimeExcelSetAgreement) SharePressSaveObject.getObjectFromShare(
                                    UdpApplication.getContext(), "CqPhotoTimetableSetAgreementKey5");

                        }
                        CqPhotoTimetableSetAgreement queryAgreement = new CqPhotoTimetableSetAgreement();
                        queryAgreement.commandStatus = (byte) 0xff;
                        queryAgreement.channelNo = ChannelNo;
                        if (cqPhotoTimetableSetAgreement != null) {
                            queryAgreement.configParameter = cqPhotoTimetableSetAgreement.groupData;
                            queryAgreement.group = cqPhotoTimetableSetAgreement.groupNum;
                        }
                        queryAgreement.requestSetFlag = 0x00;
                        queryAgreement.inite();
                        byte[] udpBytes = queryAgreement.getUdpBytes();
                        LogUtils.e("青海I1查询拍照时间表：" + DataCategoryTransformUtils.toHexString(queryAgreement.getUdpBytes()));
                        ConnectFactory.getConnectHelper().sendData(udpBytes);
                    }
                } else if (GouWuDeviceNum == (byte) 0xb3) {
                    CqHandTakePhotoAgreement cqHandTakePhotoAgreement = new CqHandTakePhotoAgreement();
                    cqHandTakePhotoAgreement.setFrameNo(receviceData[23]);
                    cqHandTakePhotoAgreement.commandStatus = (byte) 0xff;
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
                        verifyTakePhoneData(receviceData,mainActivity);
                    }
                    cqHandTakePhotoAgreement.inite();
                    ConnectFactory.getConnectHelper().sendData(cqHandTakePhotoAgreement.getUdpBytes());
                } else if (GouWuDeviceNum == (byte) 0xb4) {
                    verifyConfirmUploadPicture(receviceData);
                } else if (GouWuDeviceNum == (byte) 0xb7) {
                    if (!hasBytes(receviceData, 28)) {
                        return;
                    }
                    int totalPkgCount = DataCategoryTransformUtils.byteArrayToInt(
                            new byte[]{receviceData[27], receviceData[26]});
                    LogUtils.e("test", "totalPackage = " + totalPkgCount);
                    if (totalPkgCount > 0) {
                        LogUtils.e("开始发送图片补包数据");
                        startFillPictureData(receviceData);
                    } else if (photoTag == 3) {
                        //补包完成上传结束标识数据事件
                        AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("上传图片成功");
                        PhoneUtil.isMayCloseScreen = true;
                        UIUtils.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.e(LogInfoString.startClearScreen);
                                PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                            }
                        });
                        resetUploadPictureData();
                        deleteComplePicture();
                    }
                } else if (GouWuDeviceNum == (byte) 0xa9) {
                    //软件升级数据包，首包时点亮屏幕
                    if (UpgradeTag == 0) {
                        UIUtils.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                PhoneUtil.wakeUpAndUnlock();
                                PhoneUtil.keepSreenOn(UdpApplication.currentActity);
                            }
                        });
                    }
                    UpgradeTag++;
                    LogUtils.e("开始接受软件升级数据");
                    receiveSoftDataPacket(receviceData);
                } else if (GouWuDeviceNum == (byte) 0xaa) {
                    LogUtils.e("主站软件升级结束标记");
                    endReceiveSoftDataPacket(receviceData);
                } else if (GouWuDeviceNum == (byte) 0xc3) {
                    //透传指令
                    Log.e("透传指令", "接收数据 = " + DataCategoryTransformUtils.toHexString(receviceData));
                    dataTouchuanOrder(receviceData);

                } else if (GouWuDeviceType == 0x7 && GouWuDeviceNum == (byte) 0xbc) {
                    //平台任务设置
                    if (!hasBytes(receviceData, 28)) {
                        return;
                    }
                    byte channelCode = receviceData[24];
                    byte openChannalCode = receviceData[25];
                    takeVideoTime = receviceData[27] & 0xff;
                    this.chanalCode = channelCode;
                    this.yuzhiCode = openChannalCode;
                    LogUtils.e("channelCode = " + channelCode + ",takeVideoTime:" + takeVideoTime);
                    ConnectFactory.getConnectHelper().sendData(receviceData);
                    VideoTakeParameterSet set = new VideoTakeParameterSet();
                    set.setVideoTime(takeVideoTime);
                    switch (channelCode) {
                        case 1:
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),
                                    set, "VCHANNAL_1");
                            break;
                        case 2:
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),
                                    set, "VCHANNAL_2");
                            break;
                        case 3:
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),
                                    set, "VCHANNAL_3");
                            break;
                        case 4:
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),
                                    set, "VCHANNAL_4");
                            break;
                    }
                    mainActivity.startTimingVideo(channelCode, openChannalCode, 1, takeVideoTime);
                } else if (GouWuDeviceNum == (byte) 0xa6) {
                    //装置复位，主要这里是重启设备
                    LogUtils.e("装置复位");
                    CqEquimentResetAgreement cqEquimentResetAgreement = new CqEquimentResetAgreement();
                    cqEquimentResetAgreement.inite();
                    byte[] udpBytes = cqEquimentResetAgreement.getUdpBytes();
                    LogUtils.e("装置复位发送数据：" + DataCategoryTransformUtils.toHexString(udpBytes));
                    ConnectFactory.getConnectHelper().sendData(udpBytes);
                    PhoneUtil.terminalRestart();
                } else if (GouWuDeviceType == 0x0002 && GouWuDeviceNum == 0x01) {
                    receiveWxqFrameNo = SerialNumberClient;
                    sendWxqFailTimes = 0;
                    DbWeiQiXiang weiQiXiang = operateWeiQiXiangDao
                            .queryWqxByFrameNo(SerialNumberClient
                                    + "", CommonEntity.NoSend + "");
                    LogUtils.e("数据库查询到的微气象数据：" + weiQiXiang);
                    if (weiQiXiang != null) {
                        weiQiXiang.setSendStatus(DbWeiQiXiang.SendSuccess);
                        LogUtils.e("更新微气象状态，id为：" + weiQiXiang.get_id());
                        operateWeiQiXiangDao.updateData(weiQiXiang);
                    }
                    Constant.PlatformIsReceiveWeiQiXiangData = true;
                    fileLog("发送微气象数据到青海平台成功");
                    interfaceShowLog("发送微气象数据到青海平台成功");
                } else if (GouWuDeviceType == 0x0002 && GouWuDeviceNum == 0x07) {
                    receiveFuBingFrameNo = SerialNumberClient;
                    sendFuBingFailTimes = 0;
                    DbFuBing fuBing = operateFuBingDao
                            .queryFuBingByFrameNo(SerialNumberClient
                                    + "", CommonEntity.NoSend + "");
                    LogUtils.e("数据库查询到的覆冰数据：" + fuBing);
                    if (fuBing != null) {
                        fuBing.setSendStatus(DbFuBing.SendSuccess);
                        LogUtils.e("更新导线覆冰状态，id为：" + fuBing.get_id());
                        operateFuBingDao.updateData(fuBing);
                    }
                    fileLog("发送覆冰数据到青海平台成功");
                    interfaceShowLog("发送覆冰数据到青海平台成功");
                    Constant.IsReceiveLaLiData = true;

                }
            }
        }
    }



    private boolean hasBytes(byte[] data, int length) {
        if (data.length < length) {
            LogUtils.e("数据长度不足：" + data.length);
            return false;
        }
        return true;
    }

    private void takePhotoToServer(){
        if (UdpApplication.currentActity != null
                && UdpApplication.currentActity instanceof MainActivity) {
            ((MainActivity) UdpApplication.currentActity)
                    .openUsbCamera((byte) 0x02, (byte) 0xff,
                            1, 2);
        }
    }


    private int takeVideoTime = 0;//录像时长


    @Override
    public void getVideoRequestUploadVideo(String filename, byte channelNum, byte yuzhiwei) {
        String format = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
        LogUtils.e("filename:" + filename + ",channelNum:" + channelNum + ",yuzhiwei:" + yuzhiwei + ",time:" + format);
        uploadImageByHttp(filename, format, channelNum, yuzhiwei, (byte) 0x00);
    }

    @Override
    public void sendNotCompletVideoRequestUploadVideo(NotCompleteVideo backData) {
        getVideoRequestUploadVideo(backData.videoPath, backData.channal, backData.yuzhi);
    }


}
