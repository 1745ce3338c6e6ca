package com.syraria;

import android.telephony.SubscriptionInfo;
import android.util.Log;
import com.syraria.InternalnetworkRealVideo.utils.LogUtil;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.dataModel.CommonEntity;
import com.syraria.dataModel.DbFuBing;
import com.syraria.dataModel.DbWeiQiXiang;
import com.syraria.global.AllType;
import com.syraria.global.Constant;
import com.syraria.global.LogInfoString;
import com.syraria.global.UdpApplication;
import com.syraria.model.TakePictureTimeExcelSet;
import com.syraria.model.VideoTakeParameterSet;
import com.syraria.shangraoAgreement.CompanyRemoteUpgrade2Agreement;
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
import com.syraria.util.UIUtils;
import java.util.List;

/**
 * Verifies packets received from the platform under the Shangrao I1 agreement
 * and dispatches them by their command byte.
 */
public class ShangRaoI12015AgreementInfoVerifyUtil extends BaseAgreementInfoVerify {

    public static int UpgradeTag;
    private int takeVideoTime = 0;
    private byte chanalCode, yuzhiCode;
    public int photoTag = 0;    //拍照上传状态标志，3表示公司平台传完图片了
    public boolean isTakePicture = true;
    private long lastRemoteUpgradeTime = 0L;
    private byte receiveWxqFrameNo = -1;
    private byte sendWxqFailTimes = 0;
    private byte receiveFuBingFrameNo;
    private byte sendFuBingFailTimes;

    @Override
    public void verifyData(byte[] b) {
        String data = DataCategoryTransformUtils.toHexString(b);
        LogUtils.e( "上饶I1接收协议" + LogInfoString.zhuZhanDownloadInfo + data);

        if (b.length > 8) {
            byte controlByte = b[21];
            byte commandByte = b[22];
            byte frameNo = b[23];
            LogUtils.e("平台下发的序列号为：" + frameNo);

            boolean check = CRC16.crcCheckForStandardI1(b);
            if (!check) {
                LogUtils.e( "公司协议crc16 数据校验不通过");
                return;
            }

            //如果在跳转MainActivity开始录像之前的界面，就什么都不做
            MainActivity mainActivity = null;
            if (UdpApplication.currentActity instanceof MainActivity) {
                mainActivity = (MainActivity) UdpApplication.currentActity;
            }

            if (mainActivity == null) {
                fileLog("mainActivity == null");
                return;
            }

            //设备远程升级使用http方式
            if (controlByte == (byte) 0x17 && commandByte == (byte) 0xD2) {
                long currentTime = System.currentTimeMillis();
                long differ = Math.abs(currentTime - lastRemoteUpgradeTime);
                LogUtils.e("differ:" + differ);
                if (differ < 1000 * 60 * 5) {
                    AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("正在进行远程升级2,请稍后");
                    return;
                }

                lastRemoteUpgradeTime = currentTime;
                LogUtils.e("使用公司I1协议进行http升级");
                byte[] dataByte = new byte[521];
                System.arraycopy(b, 23, dataByte, 0, dataByte.length);
                byte deviceType = dataByte[0];

                byte[] urlByte = new byte[260]; //URL地址+URL地址补0
                System.arraycopy(dataByte, 1, urlByte, 0, 260);
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < 260; i++) {
                    if (urlByte[i] != 0) {
                        sb.append((char) urlByte[i]);
                    }
                }
                final String url = sb.toString();
                LogUtils.e("远程升级地址：" + url);
                CompanyRemoteUpgrade2Agreement certer = new CompanyRemoteUpgrade2Agreement();
                certer.inite();
                sendDataToPlatform(certer.getUdpBytes());
                httpUpgradeApk(url);
            }

            /*
             * 状态监测装置网络适配器查询/设置
             */
            if (commandByte == (byte) 0xA1) {
                LogUtils.e("状态监测装置网络适配器查询/设置");
                networkAdapterQueryAndSet();
            }

            /*
             * 采样周期查询/设置
             */
            else if (commandByte == (byte) 0xA3) {
                LogUtils.e("采样周期查询/设置");
                samplePeriodQueryAndSet(b);
            }

            /*
             * 状态监测装置指向上位机的信息查询/设置
             */
            else if (commandByte == (byte) 0xA4) {
                LogUtils.e("状态监测装置指向上位机的信息查询/设置");
                byte tag = b[24];
                String serverIp = "";
                int port = 0;

                if (tag == 0x01) {
                    StringBuilder stringBuilder = new StringBuilder();
                    byte b1 = b[26];
                    byte b2 = b[27];
                    byte b3 = b[28];
                    byte b4 = b[29];
                    stringBuilder.append(DataCategoryTransformUtils.byteToInt(b1) + ".").append(DataCategoryTransformUtils.byteToInt(b2) + ".")
                            .append(DataCategoryTransformUtils.byteToInt(b3) + ".").append(DataCategoryTransformUtils.byteToInt(b4));
                    serverIp = stringBuilder.toString();

                    byte[] portByte = new byte[2];
                    portByte[0] = b[31];
                    portByte[1] = b[30];
                    port = DataCategoryTransformUtils.byteArrayToInt(portByte);
                }
                editAndQueryIpPort(serverIp, port, tag);
            }

            /*
             * 数据透传指令
             */
            else if (commandByte == (byte) 0xC3) {
                Log.e("透传指令", "接收数据 = " + DataCategoryTransformUtils.toHexString(b));
                dataTouchuanOrder(b);
            }

            /*
             * 终端主机编码查询/设置
             */
            else if (commandByte == (byte) 0xA5) {
                terminalCodeQueryAndSet(b);
            }

            /*
             * 心跳
             */
            else if (commandByte == (byte) 0xC1) {
                receiveHearbeat();
                fileLog("上饶协议收到主站下发心跳数据：" + data);
                //对时
                mainActivity.timeQueryAndSet(b);

                int sendLogFlag = (int) SPUtils.get(UdpApplication.getContext(), Constant.SendLogAndPicFlag, 0);
                sendLogFlag++;

                String isSwitchSimCard = (String) SPUtils.get(UdpApplication.getContext(), AllType.IsSwitchSimCard.getType(), "false");
                List<SubscriptionInfo> subList = PhoneUtil.getSubList(UdpApplication.getContext());

                //切卡之后只发送一次日志和照片
                if (isSwitchSimCard.contains("true") && sendLogFlag == 1 && subList != null && subList.size() == 2) {
                    //判断当前通道是否有拍照功能，如果有才拍照
                    AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("上饶协议切卡之后上传日志和图片");
                    SPUtils.put(UdpApplication.getContext(), Constant.SendLogAndPicFlag, sendLogFlag);
                    AgreementInfoVerifyUtil.getInfoVerifyUtil().sendLogFileToKaienServer(new SendLogCallBack() {
                        @Override
                        public void getResult(boolean isSuccess) {
                            AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("上传文件返回结果" + isSuccess);
                        }
                    });
                    if (!"false".equals((String) SPUtils.get(UdpApplication.getContext(), AllType.chanal2.getType(), "false"))) {
                        takePhotoToServer();
                    }
                }

                UdpApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Boolean IsStartingUp = (Boolean) SPUtils.get(UdpApplication.getContext(), "IsStartingUp", false);
                        if (IsStartingUp) {
                            SPUtils.put(UdpApplication.getContext(), "IsStartingUp", false);
                            SPUtils.put(UdpApplication.getContext(), "StartTime", System.currentTimeMillis());

                            final long work_time = (long) SPUtils.get(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, 0L);
                            LogUtil.e("设置工作总时间：" + work_time);
                            //判断工作总时间
                            if (work_time == 0L) {
                                LogUtils.e("设置工作状态总时长开始时间");
                                SPUtils.put(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, System.currentTimeMillis());
                            }
                            CqHeartAgreement.CurrentWorkTime = System.currentTimeMillis();
                        }
                    }
                }, 10000);


            }

            /**
             * 主站软件升级数据包
             */
            else if (commandByte == (byte) 0xA9) {
                if (UpgradeTag == 0) {
                    //获取唤醒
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
                receiveSoftDataPacket(b);
            }

            /**
             * 主站软件升级结束标记
             */
            else if (commandByte == (byte) 0xAA) {
                LogUtils.e("主站软件升级结束标记");
                endReceiveSoftDataPacket(b);
            }

            /**
             * 拍照开始拍照
             */
            else if (commandByte == (byte) 0xB3) {
                CqHandTakePhotoAgreement handTakePhotoAgreement = new CqHandTakePhotoAgreement();
                handTakePhotoAgreement.setFrameNo(frameNo);
                handTakePhotoAgreement.commandStatus = (byte) 0xff;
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
                    verifyTakePhoneData(b, mainActivity);
                }

                handTakePhotoAgreement.inite();

                ConnectFactory.getConnectHelper().sendData(handTakePhotoAgreement.getUdpBytes());
            }

            /**
             * 确认上传图片
             */
            else if (commandByte == (byte) 0xB4) {
                verifyConfirmUploadPicture(b);
            }

            /**
             * 图片参数配置
             */
            else if (commandByte == (byte) 0xB1) {
                pictureCollectionParameterConfigure(b);
            }

            /**
             * 时间表配置表
             */
            else if (commandByte == (byte) 0xB2) {
                byte tag = b[24];

                /*
                 * 时间表配置表设置
                 */
                if (tag == 0x01) {
                    LogUtil.e("拍照时间设置");
                    byte channalCode = b[25];
                    int group = DataCategoryTransformUtils.byteToInt(b[26]);
                    byte[][] dataGroup = new byte[group][3];

                    LogUtils.e("时间表组数：" + group);
                    for (int i = 0; i < group; i++) {
                        int startIndex = 27 + 3 * i;
                        byte hourByte = b[startIndex];
                        byte minuteByte = b[startIndex + 1];
                        byte secondByte = b[startIndex + 2];

                        dataGroup[i][0] = hourByte;
                        dataGroup[i][1] = minuteByte;
                        dataGroup[i][2] = secondByte;

                        LogUtils.e("hourByte:" + hourByte + ",minuteByte:" + minuteByte);
                    }

                    CqPhotoTimetableSetAgreement agreement = new CqPhotoTimetableSetAgreement();
                    TakePictureTimeExcelSetAgreement agreement1 = new TakePictureTimeExcelSetAgreement();
                    agreement.channelNo = channalCode;
                    agreement.configParameter = dataGroup;
                    agreement.group = (byte) group;

                    agreement1.ChanalCode = agreement.channelNo;
                    agreement1.groupNum = agreement.group;
                    agreement1.groupData = agreement.configParameter;

                    TakePictureTimeExcelSet takePictureTimeExcelSet = new TakePictureTimeExcelSet();
                    takePictureTimeExcelSet.ChanalCode = agreement1.ChanalCode;
                    takePictureTimeExcelSet.groupNum = agreement1.groupNum;
                    takePictureTimeExcelSet.groupData = agreement1.groupData;


                    //存储拍照时刻表时间信息
                    if (channalCode == 1) {
                        LogUtils.e("通道1设置时间表");
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), agreement1, "CqPhotoTimetableSetAgreementKey1");
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet, "RealTakePictureTimeExcelSaveKey1");
                    } else if (channalCode == 2) {
                        LogUtils.e("通道2设置时间表");
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), agreement1, "CqPhotoTimetableSetAgreementKey2");
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet, "RealTakePictureTimeExcelSaveKey2");
                    } else if (channalCode == 3) {
                        LogUtils.e("通道3设置时间表");
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), agreement1, "CqPhotoTimetableSetAgreementKey3");
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet, "RealTakePictureTimeExcelSaveKey3");
                    } else if (channalCode == 4) {
                        LogUtils.e("通道4设置时间表");
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), agreement1, "CqPhotoTimetableSetAgreementKey4");
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet, "RealTakePictureTimeExcelSaveKey4");
                    } else if (channalCode == 5) {
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), agreement1, "CqPhotoTimetableSetAgreementKey5");
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet, "RealTakePictureTimeExcelSaveKey5");
                    }

                    agreement.commandStatus = (byte) 0xff;
                    agreement.inite();
                    byte[] sb = agreement.getUdpBytes();
                    LogUtils.e("四川I1设置拍照时间表：" + DataCategoryTransformUtils.toHexString(agreement.getUdpBytes()));
                    ConnectFactory.getConnectHelper().sendData(sb);
                }

                /*
                 * 时间表配置表查询
                 */
                else if (tag == 0x00) {
                    LogUtil.e("拍照时时表查询");
                    byte channalCode = b[25];
                    TakePictureTimeExcelSetAgreement orderContent = null;
                    //读取拍照时刻表时间信息
                    if (channalCode == 1) {
                        orderContent = (TakePictureTimeExcelSetAgreement) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "CqPhotoTimetableSetAgreementKey1");
                    } else if (channalCode == 2) {
                        orderContent = (TakePictureTimeExcelSetAgreement) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "CqPhotoTimetableSetAgreementKey2");
                    } else if (channalCode == 3) {
                        orderContent = (TakePictureTimeExcelSetAgreement) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "CqPhotoTimetableSetAgreementKey3");
                    } else if (channalCode == 4) {
                        orderContent = (TakePictureTimeExcelSetAgreement) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "CqPhotoTimetableSetAgreementKey4");
                    } else if (channalCode == 5) {
                        orderContent = (TakePictureTimeExcelSetAgreement) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "CqPhotoTimetableSetAgreementKey5");
                    }

                    CqPhotoTimetableSetAgreement agreement = new CqPhotoTimetableSetAgreement();
                    agreement.commandStatus = (byte) 0xFF;
                    agreement.channelNo = channalCode;
                    if (orderContent != null) {
                        agreement.configParameter = orderContent.groupData;
                        agreement.group = orderContent.groupNum;
                    }
                    agreement.requestSetFlag = 0x00;//查询
                    agreement.inite();
                    byte[] sb = agreement.getUdpBytes();
                    LogUtils.e("四川I1查询拍照时间表：" + DataCategoryTransformUtils.toHexString(agreement.getUdpBytes()));
                    ConnectFactory.getConnectHelper().sendData(sb);
                }
            }

            /**
             * 补包指令
             */
            else if (commandByte == (byte) 0xB7) {
                byte[] frameByte = new byte[2];
                frameByte[0] = b[27];
                frameByte[1] = b[26];
                int total = DataCategoryTransformUtils.byteArrayToInt(frameByte);

                LogUtils.e("test", "totalPackage = " + total);

                if (total > 0) {
                    LogUtils.e("开始发送图片补包数据");
                    startFillPictureData(b);
                } else {
                    if (photoTag == 3) {
                        AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("公司平台上传图片成功");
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
                }
            }

            /**
             * 直接实时开始录像
             */
            else if (controlByte == 0x07 && commandByte == (byte) 0xBC) {
                chanalCode = b[24];
                yuzhiCode = b[25];
                takeVideoTime = b[27] & 0xff;
                LogUtils.e("channelCode = " + chanalCode + ",takeVideoTime:" + takeVideoTime);
                ConnectFactory.getConnectHelper().sendData(b);


                VideoTakeParameterSet parameterSet = new VideoTakeParameterSet();
                parameterSet.setVideoTime(takeVideoTime);
                switch (chanalCode) {
                    case 1:
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), parameterSet, "VCHANNAL_1");
                        break;
                    case 2:
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), parameterSet, "VCHANNAL_2");
                        break;
                    case 3:
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), parameterSet, "VCHANNAL_3");
                        break;
                    case 4:
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), parameterSet, "VCHANNAL_4");
                        break;
                }

                mainActivity.startTimingVideo(chanalCode, yuzhiCode, 1, takeVideoTime);
            }

            /**
             * 装置复位
             */
            else if (commandByte == (byte) 0xA6) {
                LogUtils.e("装置复位");
                CqEquimentResetAgreement agreement = new CqEquimentResetAgreement();

                agreement.inite();

                byte[] certer = agreement.getUdpBytes();
                LogUtils.e("装置复位发送数据：" + DataCategoryTransformUtils.toHexString(certer));

                ConnectFactory.getConnectHelper().sendData(certer);

                //终端重启
                PhoneUtil.terminalRestart();
            }

            /**
             * 平台确认收到微气象数据
             */
            else if (controlByte == (byte) 0x02 && commandByte == (byte) 0x01) {
                LogUtils.e("当前的微气象currentFrameNo：" + frameNo);
                receiveWxqFrameNo = frameNo;
                sendWxqFailTimes = 0;
                DbWeiQiXiang queryedWeiQiXiang = operateWeiQiXiangDao.queryWqxByFrameNoAndSave2(frameNo + "", CommonEntity.NoSend + "");
                LogUtils.e("数据库查询到的微气象数据："+queryedWeiQiXiang);
                if (queryedWeiQiXiang!= null){
                    queryedWeiQiXiang.setSave2(DbWeiQiXiang.SendSuccess+"");
                    LogUtils.e("更新微气象状态，id为：" + queryedWeiQiXiang.get_id());
                    operateWeiQiXiangDao.updateData(queryedWeiQiXiang);
                }
                fileLog("发送微气象数据到公司平台成功");
                interfaceShowLog("发送微气象数据到公司平台成功");
                Constant.PlatformIsReceiveWeiQiXiangData = true;
            }

            /**
             * 平台确认收到覆冰数据
             */
            else if (controlByte == (byte) 0x02 && commandByte == (byte) 0x07) {
                LogUtils.e("当前的覆冰currentFrameNo：" + frameNo);
                receiveFuBingFrameNo = frameNo;
                sendFuBingFailTimes = 0;
                DbFuBing queryedFuBing = operateFuBingDao.queryFuBingByFrameNoAndSave2(frameNo + "", CommonEntity.NoSend + "");
                LogUtils.e("公司平台数据库查询到的覆冰数据："+queryedFuBing);
                if (queryedFuBing!= null){
                    queryedFuBing.setSave2(DbFuBing.SendSuccess+"");
                    LogUtils.e("更新导线覆冰状态，id为：" + queryedFuBing.get_id());
                    operateFuBingDao.updateData(queryedFuBing);
                }
                fileLog("发送覆冰数据到公司平台成功");
                interfaceShowLog("发送覆冰数据到公司平台成功");
                Constant.IsReceiveLaLiData = true;
            }
        }
    }

}
