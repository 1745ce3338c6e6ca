/*
 * Handles one device's exchange with a master station using the I1 frame format, and with a
 * baseboard over a serial link. verifyData checks the A5 5A header and CRC of each station frame,
 * then branches on the frame type at byte 21 and the function code at byte 22. Each branch answers
 * a query, stores settings through SPUtils or SharePressSaveObject, drives ONVIF cameras and relay
 * power, or collects upgrade packets. Picture upload is a state machine on the static photoTag: 0
 * idle, 1 request sent, 2 packets being sent, 3 end mark sent, 4 lost packets being resent;
 * PublicData's send flag lets one upload run at a time. getSerialPortDataFor9600 parses 4A 59
 * baseboard frames for voltage, power-command echoes and ice-coating sensor readings. Power
 * switching goes through openOrClosePower, which keeps one serial command in flight and resends
 * when the echoed command byte does not match.
 */
package com.syraria;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.syraria.Interface.NetUitilInterface;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.agreementService.ConnectHelper;
import com.syraria.dataModel.SerialportWBFB;
import com.syraria.global.Constant;
import com.syraria.global.FileSavePathUitl;
import com.syraria.global.LogInfoString;
import com.syraria.global.PublicData;
import com.syraria.global.UdpApplication;
import com.syraria.hunanI1Agreement.OnvifTakePhotoInterface;
import com.syraria.manager.ThreadManager;
import com.syraria.model.GpsQueryAndSetUdp;
import com.syraria.model.NotCompletePicture;
import com.syraria.model.NotCompleteVideo;
import com.syraria.model.PictureTakeParameterSet;
import com.syraria.model.SaveTimetable;
import com.syraria.model.TakePictureTimeExcelSet;
import com.syraria.ningxiaI1Agreement.HNCMARequstHistoryData;
import com.syraria.ningxiaI1Agreement.HNEndUploadPicture;
import com.syraria.ningxiaI1Agreement.HNEquimentReset;
import com.syraria.ningxiaI1Agreement.HNEquipmentIDQueryAndSet;
import com.syraria.ningxiaI1Agreement.HNEquipmentInfoData;
import com.syraria.ningxiaI1Agreement.HNEquipmentRunStatusData;
import com.syraria.ningxiaI1Agreement.HNEquipmentWorkStatusData;
import com.syraria.ningxiaI1Agreement.HNGpsOpenAndCloseAgreement;
import com.syraria.ningxiaI1Agreement.HNGpsQueryAndSetAgreement;
import com.syraria.ningxiaI1Agreement.HNHeartData;
import com.syraria.ningxiaI1Agreement.HNIpAndPortQueryAndSet;
import com.syraria.ningxiaI1Agreement.HNPictureControlResponseData;
import com.syraria.ningxiaI1Agreement.HNRequstPictureUpload;
import com.syraria.hunanI1Agreement.HNSampleParameterQueryAndSet;
import com.syraria.ningxiaI1Agreement.HNSampleParameterQueryAndSetAgreement;
import com.syraria.ningxiaI1Agreement.HNTakePictureManuallyResponseData;
import com.syraria.ningxiaI1Agreement.HNTakePictureTimeExcelSet;
import com.syraria.ningxiaI1Agreement.HNTakePictureTimeExcelSetForHand;
import com.syraria.ningxiaI1Agreement.HNTouChuanAgreement;
import com.syraria.ningxiaI1Agreement.HNUploadPicture;
import com.syraria.ningxiaI1Agreement.HNVideoControlResponseData;
import com.syraria.ningxiaI1Agreement.HNVideoTakeParameterSet;
import com.syraria.ningxiaI1Agreement.NXPictureTakeParameterSet;
import com.syraria.ningxiaI1Agreement.SoftwareUpgradeFillPacketUdp;
import com.syraria.onvif.onvif.GetDeviceInfoThread;
import com.syraria.onvif.onvif.GetPTZStatusThread;
import com.syraria.onvif.onvif.GetSnapshotInfoThread;
import com.syraria.onvif.onvif.GotoPresetThread;
import com.syraria.onvif.onvif.OnvifPtzContinusMoveThread;
import com.syraria.onvif.onvif.OnvifPtzStopThread;
import com.syraria.onvif.onvif.SetImagingSettingsThread;
import com.syraria.onvif.onvif.SetPresetThread;
import com.syraria.onvif.onvif.SetVideoEncoderConfigurationThread;
import com.syraria.onvif.onvifBean.Device;
import com.syraria.onvif.onvifBean.Preset;
import com.syraria.onvif.util.OnvifSdk;
import com.syraria.serialport.SerialPortManager;
import com.syraria.serialport.SerialPortManagerForVoltage;
import com.syraria.util.Arith;
import com.syraria.util.ArrayUtils;
import com.syraria.util.AsciiUtil;
import com.syraria.util.CRC16;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.FileUtils;
import com.syraria.util.FileUtils2;
import com.syraria.util.LogUtils;
import com.syraria.util.NetUtil;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.SharePressSaveObject;
import com.syraria.util.TimeUtils;
import com.syraria.util.UIUtils;
import com.syraria.util.WordCodeUtil;
import com.syraria.webcamModel.PantiltControlAgreement;
import com.syraria.webcamModel.SerialportControlQiuJiCommand;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Used through getInstance only. Protocol state lives in static fields and in fields of the one
 * instance, and is read and written from the receive path, the serial callback, thread-pool
 * workers and delayed tasks on the application handler, with no locking except on openOrClosePower
 * and moveYunTaiByPresetList.
 */
public class NingXiaI1InfoVerifyUtilForWBFB extends BaseAgreementInfoVerify {

    /**
     * Private so that the single instance can only come from SingletonHolder.
     */
    private NingXiaI1InfoVerifyUtilForWBFB() {
    }

    /**
     * Returns the object created when SingletonHolder is first initialised; the JVM initialises
     * that holder class once, so every caller gets the same instance and the same per-instance
     * state.
     */
    public static NingXiaI1InfoVerifyUtilForWBFB getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Frame type 0xF2 together with package type 0x01 at byte 22 selects the data passthrough
     * branch, whose payload is decoded as text commands of the form *TYPE=params#.
     */
    public static final byte HNDataTouchuanFrameType=(byte)0xf2;//数据透传
    public static final byte HNDataTouchuanPackegeType=(byte)0x01;//数据透传数据包


    /**
     * Path of the file currently being uploaded. It is set when an upload request goes out and is
     * read again by startUploadPicture, startFillPictureData and deleteComplePicture, so it has to
     * stay the same from the request until the refill rounds end; the empty default makes the
     * upload and refill steps return early.
     */
    private String currentPictureSavePath = "";
    public static String currentVideoSavePath = "";

    /**
     * 宁夏I1控制请求
     */
    public static final byte HNEquipmentBaseInfoPackage = (byte) 0xE7;// 终端基本信息包
    /**
     * The function codes in this group are compared with byte 22 of an incoming frame in
     * verifyData; a few branches also require a particular frame type at byte 21.
     */
    public static final byte HNEquipmentIdQueryAndSet =(byte)0xAC;//设备ID查询和设置命令
    public static final byte HNEquipmentIpAndPortInfoQueryAndSet =(byte)0xA7;//ip地址和端口查询与设置
    public static final byte HNGpsQueryAndSet =(byte)0xBA;//GPS查询和设置命令
    public static final byte HNGpsOpenAndClose = (byte)0xB9;//GPS定位控制命令，由主站下发，控制定位终端启动或者关闭GPS定位功能。
    public static final byte HNPitureParamterSetWord = (byte)0xC9;//图像采集参数命令字，主站下发此命令给定位终端，配置图像采集参数，包括拍摄图像的色彩、分辨率、照度、对比度、饱和度等。终端接收到此命令后，根据命令执行成功情况回复应答。
    public static final byte HNVideoFunctionControl = (byte)0xD5;//视频功能控制命令字，由主站下发，配置视频拍摄分辨率、拍摄时长等功能。终端接收到此命令后，根据命令执行成功情况回复应答。
    /**
     * Byte 24 of this command picks the channel, byte 25 a preset number and byte 26 the action;
     * verifyData handles channel 1 only.
     */
    public static final byte HNWebcameraPowerControl=(byte)0xD0;//摄像机远程调节打开或关闭电源
    public static final byte HNremotePictureBubaoDataXiafa=(byte)0xCF;//远程拍照报包数据
    public static final byte HNEquipmentRunStatusPacketWord = (byte)0xEA;//终端运行状态数据包
    public static final byte HNTimeQueryAndSet = (byte)0xA1; //时间查询与设置
    public static final byte HNEquipmentReset = (byte)0xAD;//终端复位--主站下发
    public static final byte HNEquipentSleepTimeSet = (byte)0xAE;//终端休眠时间设置
    /**
     * Frame type 0x06 with this code carries both timetable setting (byte 24 equal to 1) and
     * timetable query (any other value of byte 24).
     */
    public static final byte HNTakePictureTimeExcelSetZhuangZhiBao=(byte)0xCA;//拍照时间表设置-主站下发(装置包)
    public static final byte HNshoudongQingQiuTakePicture=(byte)0xCB;//主站请求手动拍照，要求终端立刻进行拍照操作。
    public static final byte HNRequestHistoryData = (byte)0xA3;//主站请求历史数据
    public static final byte HNSampleParameterQueryAndSetWord = (byte)0xA4;//采样参数查询和设置


    /**
     * 宁夏I1数据上传
     */
    public static final byte HNHeartDataPackage = (byte) 0xE6;// 设备心跳包
    /**
     * When this code arrives from the station, verifyData answers with a run status report from
     * sendHNEquipmentRunStatusData, sent at most once per 5 seconds.
     */
    public static final byte HNWorkStatus = (byte)0xE8;//上报装置工作状态信息包
    /**
     * Matched together with frame type 5 as the station's confirmation that the picture announced
     * in a request may now be sent.
     */
    public static final byte HNEquipentRequestUploadPicture =(byte)0xCC;//终端请求上传图片
    /**
     * 控制请求数据包的帧标识
     */
    public static final byte HNControlDataPackageFrameType = 0x03;
    /**
     * 控制响应应答的帧标识
     */
    public static final byte HNControlResponsePackageFrameType = 0x04;
    /**
     * 远程图像控制包的帧标识
     */
    public static final byte HNyuanChengTuxiangKongzhiBaoComputerToEquiment = 0x06;


    /**
     * 宁夏I1升级命令
     */
    public static final byte HNSoftwareUpgradeData =(byte)0xA9;
    /**
     * Sent by the station after the upgrade data packets; it triggers reassembly and the refill
     * request in endReceiveSoftDataPacket.
     */
    public static final byte HNSoftwareUpgradeEnd =(byte)0xAA;


    /**
     * Static network mode selector; the mode constants below give 0 for Wi-Fi, 1 for 3G and 2 for
     * 4G, with 4G as the starting value.
     */
    public static int NetModel = NingXiaI1InfoVerifyUtilForWBFB.Model4G;
    public static final int Model3G = 1;
    public static final int Model4G = 2;
    public static final int WifiModel = 0;
    /**
     * udp心跳数据包
     */
    public static HNHeartData heartBeatUdp = new HNHeartData();
    /**
     * 图片上传状态标记
     */
    public static int photoTag = 0;
    public static int videoTag = 0;
    /**
     * 终端上传拍照包大小
     */
    public static int uploadPictureByte = 8192;
    public static int uploadVideoByte = 8192;

    /**
     * Buffer into which endReceiveSoftDataPacket reassembles the upgrade packets before they are
     * written out as an APK.
     */
    private byte[] packetDataBytes;

    /**
     * Work status packet shared by the receive path and sendHNEquipmentWorkStatusData; every frame
     * that passes the CRC check sets its connectionState to 0.
     */
    public static HNEquipmentWorkStatusData hnEquipmentWorkStatusData = new HNEquipmentWorkStatusData();

    /**
     * 是否正在拍照上传
     */
    public static boolean IsTakephotoing = false;

    /**
     * Time of the last run status report, used to drop station requests that come within 5 seconds
     * of the previous one.
     */
    private long lastTimeforGetEquipmentRunStatus = 0;

    /**
     * Checked by the manual photo branch for both still and video requests; if false the reply
     * carries status 0 and no photo is taken.
     */
    public static boolean IsMayTakePicture = true; //可以拍照
    public static boolean IsMayTakeVideo = true;//可以拍视频

    /**
     * Decodes one station frame and dispatches it by frame type and function code. Replies echo
     * the frame number from byte 23 and are sent through ConnectFactory's connect helper; settings
     * are saved before the reply in most set branches. Branches are tested in order, so the first
     * match wins.
     */
    @Override
    public void verifyData(byte[] bytes) {
        LogUtils.e("宁夏I1微波覆冰"+ LogInfoString.zhuZhanDownloadInfo + DataCategoryTransformUtils.toHexString(bytes));
        // Frames of 20 bytes or fewer are ignored silently, with no reply.
        if (bytes.length > 20) {
            /*
             * 校验I1的协议的起始位为A5 5A
             *
             * */
            if ((byte) 0xA5 == (bytes[0]) && 0x5A == (bytes[1])) {
                // A frame with a bad CRC is logged and dropped before any shared state is touched.
                if (!CRC16.crcReceiveDataAll(bytes)) {
                    LogUtils.e("接收数据校验不通过");
                    return;
                }

                // Reaching this point means a well-formed frame arrived, so the shared work-status
                // packet is marked as connected.
                hnEquipmentWorkStatusData.connectionState = 0;
                //数据帧标识
                byte dataSign = bytes[21];

                //功能码
                byte funcalCode = bytes[22];
                // Frame number of the request, copied into replies so the station can pair each
                // reply with its request.
                byte frameNoHex = bytes[23];

                // Stays null when another activity is in front; the time query branch then skips
                // its work.
                MainActivity mainActivity = null;
                if (UdpApplication.currentActity instanceof MainActivity) {
                    mainActivity = (MainActivity) UdpApplication.currentActity;
                }
                //手动拍照身份应答
                if (dataSign == HNyuanChengTuxiangKongzhiBaoComputerToEquiment && funcalCode == HNshoudongQingQiuTakePicture) {
                    HNTakePictureManuallyResponseData takePictureManuallyResponseData = new HNTakePictureManuallyResponseData();
                    takePictureManuallyResponseData.setFrameNo(bytes[23]);
                    byte photoTypeHex = bytes[26];
                    if (photoTypeHex == 0) {//静止拍照
                        if (IsMayTakePicture) {
                            takePictureManuallyResponseData.commandStatus = (byte) 0xff;
                            // Prevents the screen from being switched off while the still capture
                            // runs; it is set back to true when the upload completes.
                            PhoneUtil.isMayCloseScreen=false;
                            verifyTakePhoneData(bytes,1);
                        } else {
                            takePictureManuallyResponseData.commandStatus = 0;
                        }
                    } else if (photoTypeHex == 1) {//视频拍照
                        if (IsMayTakePicture) {
                            takePictureManuallyResponseData.commandStatus = (byte) 0xff;
                            verifyTakePhoneData(bytes,2);
                        } else {
                            takePictureManuallyResponseData.commandStatus = 0;
                        }
                    }

                    // The reply goes out whether or not a capture was started.
                    takePictureManuallyResponseData.inite();
                    byte[] takePictureManuallyResponseBytes = takePictureManuallyResponseData.getUdpBytes();

                    ConnectFactory.getConnectHelper().sendData(takePictureManuallyResponseBytes);

                } else if (dataSign == 5 && funcalCode == HNEquipentRequestUploadPicture) {//上位机请求上传图片
                    LogUtils.e(LogInfoString.zhuZhanAnswerRequstPictureDownloadInfo);
                    verifyConfirmUploadPicture(bytes);
                } else if (dataSign == HNyuanChengTuxiangKongzhiBaoComputerToEquiment && funcalCode == HNremotePictureBubaoDataXiafa) {
                    //接收到补包发送命令
                    int intByte = DataCategoryTransformUtils.byteArrayToInt(new byte[]{bytes[27], bytes[26]});
                    if (intByte > 0) {
                        //开始发送图片补包的数据
                        LogUtils.e("开始发送图片补包数据");
                        startFillPictureData(bytes, intByte);
                    } else {
                        // A zero count while the end mark is pending (state 3) completes the
                        // upload: the photo and screen flags are released, the upload state
                        // returns to idle and the local file and its saved record are removed.
                        if (photoTag == 3) {
                            IsTakephotoing = false;
                            PhoneUtil.isMayCloseScreen=true;
                            resetUploadPictureData();

                            // With a null argument this deletes the file at
                            // currentPictureSavePath, so it has to run before another upload
                            // request replaces that path.
                            deleteComplePicture(null);

                            UIUtils.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtils.e(LogInfoString.startClearScreen);
                                    PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                                }
                            });


                        }

                    }
                } else if (dataSign == HNyuanChengTuxiangKongzhiBaoComputerToEquiment && funcalCode == HNTakePictureTimeExcelSetZhuangZhiBao) {
                    //如果是查询设置表发送命令
                    if (bytes[24] == 1) {
                        //如果是请求设置拍照时间表
                        byte groupsCountHex = bytes[26];
                        int groupsCountInt = DataCategoryTransformUtils.byteToInt(groupsCountHex);

                        HNTakePictureTimeExcelSet takePictureTimeExcelSetReceive = new HNTakePictureTimeExcelSet();
                        takePictureTimeExcelSetReceive.setFrameNo(frameNoHex);
                        takePictureTimeExcelSetReceive.ChanalCode = bytes[25];
                        takePictureTimeExcelSetReceive.groupNum = groupsCountHex;
                        takePictureTimeExcelSetReceive.groupData = new byte[groupsCountHex][3];
                        // At most 72 groups are read, that is 216 bytes starting at byte 27.
                        if (groupsCountInt > 72) {
                            groupsCountInt = 72;
                        }
                        for (int i = 0; i < groupsCountInt; i++) {
                            byte hourHex = bytes[27 + i * 3];
                            byte minuteHex = bytes[28 + i * 3];
                            byte currentPhotoCountHex = bytes[29 + i * 3];

                            takePictureTimeExcelSetReceive.groupData[i][0] = hourHex;
                            takePictureTimeExcelSetReceive.groupData[i][1] = minuteHex;
                            takePictureTimeExcelSetReceive.groupData[i][2] = currentPhotoCountHex;
                        }


                        // For channel 1 the first three groups are read as interval, start and
                        // end, the layout setTimeTable builds, and are expanded into a list of
                        // shot times saved under RealTakePictureTimeExcelSaveKey1.
                        if (takePictureTimeExcelSetReceive.ChanalCode == 1) {

                            if (groupsCountInt >= 3) {
                                int startHourInt = DataCategoryTransformUtils.byteToInt(takePictureTimeExcelSetReceive.groupData[0][0]);
                                int startMinuteInt = DataCategoryTransformUtils.byteToInt(takePictureTimeExcelSetReceive.groupData[0][1]);
                                int endHourInt = DataCategoryTransformUtils.byteToInt(takePictureTimeExcelSetReceive.groupData[1][0]);
                                int endMinuteInt = DataCategoryTransformUtils.byteToInt(takePictureTimeExcelSetReceive.groupData[1][1]);
                                int count;
                                // endTime comes from group 2, starTime from group 1 and gapTime
                                // from group 0, all in minutes. Example: interval 1:30 gives 90,
                                // start 22:00 gives 1320, end 02:00 gives 120.
                                int endTime = DataCategoryTransformUtils.byteToInt(takePictureTimeExcelSetReceive.groupData[2][0]) * 60 + DataCategoryTransformUtils.byteToInt(takePictureTimeExcelSetReceive.groupData[2][1]);
                                int starTime = endHourInt * 60 + endMinuteInt;
                                int gapTime = startHourInt * 60 + startMinuteInt;
                                // An end before the start means the window runs past midnight, so
                                // a day is added: in the example 120 becomes 1560.
                                if (endTime < starTime) {
                                    endTime = endTime + 24 * 60;
                                }
                                // A zero interval yields one shot at the start time. Otherwise
                                // (1560 − 1320) / 90 = 2, and the +1 below gives 3 shots.
                                if (gapTime != 0) {
                                    count = (endTime - starTime) / gapTime;
                                } else {
                                    count = 0;
                                }
                                count = count + 1;
                                // The expanded table holds at most 300 entries; calculateNum keeps
                                // the full int count, while groupNum is its value cast to a byte.
                                if (count > 300) {
                                    count = 300;
                                }
                                TakePictureTimeExcelSet realTakePictureTimesatExcelSet = new TakePictureTimeExcelSet();
                                realTakePictureTimesatExcelSet.ChanalCode = bytes[25];
                                realTakePictureTimesatExcelSet.groupNum = (byte) count;
                                realTakePictureTimesatExcelSet.calculateNum = count;
                                realTakePictureTimesatExcelSet.groupData = new byte[count][3];
                                LogUtils.e("总组数：" + count);
                                for (int i = 0; i < count; i++) {
                                    // The modulo brings each time back into 0–1439 minutes, so the
                                    // example gives 22:00, 23:30 and 01:00.
                                    int currentPhotoTime = (gapTime * i + starTime) % (24 * 60);
                                    int hourInt = currentPhotoTime / 60;
                                    int minuteInt = currentPhotoTime - hourInt * 60;

                                    realTakePictureTimesatExcelSet.groupData[i][0] = (byte) hourInt;
                                    realTakePictureTimesatExcelSet.groupData[i][1] = (byte) minuteInt;
                                    // Every expanded entry takes its photo count from byte 29,
                                    // which is the count field of group 0.
                                    realTakePictureTimesatExcelSet.groupData[i][2] = bytes[29];
                                    LogUtils.e("hourInt:" + hourInt + ",minuteInt:" + minuteInt);
                                }
                                SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), realTakePictureTimesatExcelSet, "RealTakePictureTimeExcelSaveKey1");
                            }
                            // The raw groups are kept per channel under keys ending in 1, 2 or 3;
                            // other channel codes are not stored but still receive the reply.
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSetReceive, "TakePictureTimeExcelSaveKey1");

                        } else if (takePictureTimeExcelSetReceive.ChanalCode == 2) {
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSetReceive, "TakePictureTimeExcelSaveKey2");
                        } else if (takePictureTimeExcelSetReceive.ChanalCode == 3) {
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSetReceive, "TakePictureTimeExcelSaveKey3");
                        }

                        // requestSetFlag 1 in the echo tells the station that this reply answers a
                        // set request.
                        takePictureTimeExcelSetReceive.requestSetFlag = 1;
                        takePictureTimeExcelSetReceive.inite();
                        byte[] takePictureTimeExcelSetBytes = takePictureTimeExcelSetReceive.getUdpBytes();
                        LogUtils.e("设置拍照时间表：" + DataCategoryTransformUtils.toHexString(takePictureTimeExcelSetBytes));
                        ConnectFactory.getConnectHelper().sendData(takePictureTimeExcelSetBytes);
                    } else {
                        LogUtils.e("查询拍照时间表");
                        long currentTimeForReturnTestIp = System.currentTimeMillis();
                        // Shares ReturnTestIpTimes and LastGetReturnTestIpTime with the ID and GPS
                        // branches. A query within 10 s of the last counted one increments the
                        // counter, which is kept only when it lands in 9–13; any other value
                        // clears both fields. A query after a longer gap leaves them unchanged
                        // here.
                        if (currentTimeForReturnTestIp - LastGetReturnTestIpTime < 10000) {
                            ReturnTestIpTimes++;
                            if (ReturnTestIpTimes >= 9 && ReturnTestIpTimes <= 13) {

                            } else {
                                ReturnTestIpTimes = 0;
                                LastGetReturnTestIpTime = 0;
                            }
                            LastGetReturnTestIpTime = System.currentTimeMillis();
                            LogUtils.e("ReturnTestIpTimes:" + ReturnTestIpTimes);
                        }
                        queryPhotoTimeSet(bytes);
                    }
                } else if (funcalCode == HNTimeQueryAndSet) {
                    LogUtils.e(LogInfoString.timeQueryAndSet);
                    if (mainActivity != null) {
                        mainActivity.timeQueryAndSet(bytes);
                    }
                } else if (funcalCode == HNHeartDataPackage) {
                    // Each station heartbeat goes through the base class handler and is written to
                    // the file log.
                    receiveHearbeat();
                    fileLog("宁夏I1主站下发心跳数据："+DataCategoryTransformUtils.toHexString(bytes));
                    // Until the station answers with a base information packet, each received
                    // heartbeat schedules another send of base information 10 s later, so several
                    // may go out before registration succeeds.
                    if (!Constant.EquipmentIsRegistSuccess) {

                        UdpApplication.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                boolean isStartingUp = (boolean) SPUtils.get(UdpApplication.getContext(), "IsStartingUp", false);
                                isStartingUp = false;
                                SPUtils.put(UdpApplication.getContext(), "IsStartingUp", isStartingUp);
                                SPUtils.put(UdpApplication.getContext(), "StartTime", System.currentTimeMillis());

                                long startTotalTime = (long) SPUtils.get(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, 0L);

                                // The work-time origin is written only when none is stored, so
                                // total working hours keep counting from the first registration
                                // and are not restarted by later ones.
                                if (startTotalTime == 0) {
                                    LogUtils.e("设置工作状态总时长开始时间");
                                    SPUtils.put(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, System.currentTimeMillis());
                                }

                                // Start of the current working period, read by
                                // sendHNEquipmentWorkStatusData.
                                HNEquipmentWorkStatusData.CurrentWorkTime = System.currentTimeMillis();

                                queryTerminalBaseinfo();
                            }
                        }, 10000);
                    }
                } else if (funcalCode == HNSoftwareUpgradeData) {
                    // Only the first upgrade packet, when UpgradeTag is still 0, wakes and unlocks
                    // the screen and keeps it on; the counter then increases with every packet.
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
                    receiveSoftDataPacket(bytes);
                } else if (funcalCode == HNSoftwareUpgradeEnd) {
                    LogUtils.e("主站软件升级结束标记");
                    endReceiveSoftDataPacket(bytes);
                } else if (funcalCode == HNEquipmentBaseInfoPackage) {
                    LogUtils.e("主站下发装置基本信息报，注册成功");
                    // A base information packet from the station is taken as the registration
                    // acknowledgement; it stops the delayed base-info sends scheduled by
                    // heartbeats and triggers a work status report.
                    Constant.EquipmentIsRegistSuccess = true;
                    sendHNEquipmentWorkStatusData();
                } else if (funcalCode == HNRequestHistoryData) {
                    LogUtils.e("主站请求历史数据");
                    requestHistoryData(bytes);
                } else if (funcalCode == HNSampleParameterQueryAndSetWord) {
                    LogUtils.e("主站请求采样参数查询和设置");
                    sampleParameterQueryAndSet(bytes);
                } else if (funcalCode == HNGpsOpenAndClose) {
                    LogUtils.e("主站下发GPS开启和关闭");
                    gpsOpenAndClose(bytes);
                } else if (funcalCode == HNWorkStatus) {
                    LogUtils.e("主站下发装置运行状态报");

                    long curentTimeMillisForSendEquipmentRunStatus = System.currentTimeMillis();
                    // Requests arriving within 5 seconds of the last report get no answer.
                    if (curentTimeMillisForSendEquipmentRunStatus - lastTimeforGetEquipmentRunStatus > 5000) {
                        lastTimeforGetEquipmentRunStatus = curentTimeMillisForSendEquipmentRunStatus;
                        sendHNEquipmentRunStatusData();
                    }

                } else if (funcalCode == HNEquipmentRunStatusPacketWord) {
                    //终端运行状态数据包不做处理

                } else if (funcalCode == HNEquipmentReset) {
                    // Reset type 0 restarts the terminal; types 1–4 are only logged. A reply is
                    // built and sent for every type, after the restart call in type 0.
                    byte resetTypeValue = bytes[24];
                    if (resetTypeValue == 0) {
                        LogUtils.e("终端重启");
                        terminalRestart();
                    } else if (resetTypeValue == 1) {
                        LogUtils.e("复位到升级模式");
                    } else if (resetTypeValue == 2) {
                        LogUtils.e("诊断模式");
                    } else if (resetTypeValue == 3) {
                        LogUtils.e("调试模式");
                    } else if (resetTypeValue == 4) {
                        LogUtils.e("升级app");
                    }

                    HNEquimentReset hnEquimentReset = new HNEquimentReset();
                    hnEquimentReset.inite();
                    byte[] resetBytes = hnEquimentReset.getUdpBytes();
                    LogUtils.e("回复终端复位：" + DataCategoryTransformUtils.toHexString(resetBytes));
                    ConnectFactory.getConnectHelper().sendData(resetBytes);
                } else if (funcalCode == HNEquipmentIdQueryAndSet) {
                    LogUtils.e("主站下发设备ID查询和设置");
                    // The window starts on the first ID query. Queries within 10 s of each other
                    // increment ReturnTestIpTimes, which is kept only for values 6–14; any other
                    // value, or a longer gap, clears both fields.
                    long currentTimeForReturnTestIp = System.currentTimeMillis();
                    if (LastGetReturnTestIpTime == 0) {
                        LastGetReturnTestIpTime = System.currentTimeMillis();
                    }
                    if (currentTimeForReturnTestIp - LastGetReturnTestIpTime < 10000) {
                        ReturnTestIpTimes++;
                        if (ReturnTestIpTimes > 5 && ReturnTestIpTimes < 15) {

                        } else {
                            ReturnTestIpTimes = 0;
                            LastGetReturnTestIpTime = 0;
                        }
                        LastGetReturnTestIpTime = System.currentTimeMillis();
                    } else {
                        ReturnTestIpTimes = 0;
                        LastGetReturnTestIpTime = 0;
                    }
                    LogUtils.e("ReturnTestIpTimes:" + ReturnTestIpTimes);
                    terminalCodeQueryAndSet(bytes);
                } else if (funcalCode == HNEquipmentIpAndPortInfoQueryAndSet) {
                    LogUtils.e(LogInfoString.editZhuZhanIpAndPort);
                    HNIpAndPortQueryAndSet hnIpAndPortQueryAndSet = new HNIpAndPortQueryAndSet();
                    hnIpAndPortQueryAndSet.setFrameNo(frameNoHex);
                    // changeTag 0 reports the current connection address, port and stored domain;
                    // 1 takes new values from the frame. The query branch expects a dotted
                    // four-part IPv4 address from ConnectHelper.
                    byte changeTag = bytes[24];
                    if (changeTag == 0) {
                        String currentConnectIp = ConnectHelper.getCurrentConnectIp();
                        String[] ips = currentConnectIp.split("\\.");
                        byte ipfirst = (byte) Integer.parseInt(ips[0]);
                        byte ipsecond = (byte) Integer.parseInt(ips[1]);
                        byte ipThrid = (byte) Integer.parseInt(ips[2]);
                        byte ipFour = (byte) Integer.parseInt(ips[3]);
                        hnIpAndPortQueryAndSet.ipAddress[0] = ipfirst;
                        hnIpAndPortQueryAndSet.ipAddress[1] = ipsecond;
                        hnIpAndPortQueryAndSet.ipAddress[2] = ipThrid;
                        hnIpAndPortQueryAndSet.ipAddress[3] = ipFour;

                        int currentConnectPort = ConnectHelper.getCurrentConnectPort();
                        // The two bytes from getByteMessageLen are written in reverse order, the
                        // same swap this class uses for other 16-bit reply fields.
                        hnIpAndPortQueryAndSet.port[0] = DataCategoryTransformUtils.getByteMessageLen(currentConnectPort)[1];
                        hnIpAndPortQueryAndSet.port[1] = DataCategoryTransformUtils.getByteMessageLen(currentConnectPort)[0];


                        String domainNameInfo = (String) SPUtils.get(UdpApplication.getContext(), Constant.WebsiteDomainName, "");

                        if (!TextUtils.isEmpty(domainNameInfo)) {
                            // stringToAscii turns the stored domain into comma-separated decimal
                            // codes, and each code fills one domainName byte in order.
                            domainNameInfo = AsciiUtil.stringToAscii(domainNameInfo);
                            String[] domainNameDatas = domainNameInfo.split(",");
                            for (int i = 0; i < domainNameDatas.length; i++) {
                                hnIpAndPortQueryAndSet.domainName[i] = (byte) Integer.parseInt(domainNameDatas[i]);
                            }

                        }

                    } else if (changeTag == 1) {
                        // Layout of a set request: bytes 25–28 give the IP address, 29–30 the port
                        // and 31–94 a 64-byte domain name.
                        byte ipfirst = bytes[25];
                        byte ipsecond = bytes[26];
                        byte ipThrid = bytes[27];
                        byte ipFour = bytes[28];
                        byte[] ipBytes = new byte[4];
                        ipBytes[0] = ipfirst;
                        ipBytes[1] = ipsecond;
                        ipBytes[2] = ipThrid;
                        ipBytes[3] = ipFour;

                        hnIpAndPortQueryAndSet.ipAddress = ipBytes;

                        // Each byte goes through byteToInt so that values above 127 print as
                        // 128–255 in the dotted text.
                        String ipAddress = DataCategoryTransformUtils.byteToInt(ipfirst) + "." + DataCategoryTransformUtils.byteToInt(ipsecond) + "." + DataCategoryTransformUtils.byteToInt(ipThrid) + "." + DataCategoryTransformUtils.byteToInt(ipFour);

                        byte[] portBytes = new byte[2];
                        portBytes[0] = bytes[29];
                        portBytes[1] = bytes[30];
                        hnIpAndPortQueryAndSet.port = portBytes;

                        for (int i = 0; i < 64; i++) {
                            hnIpAndPortQueryAndSet.domainName[i] = bytes[31 + i];
                        }

                        String domainNameHexStr = DataCategoryTransformUtils.toDecString(hnIpAndPortQueryAndSet.domainName);
                        String domainName = AsciiUtil.asciiToString(domainNameHexStr);

                        SPUtils.put(UdpApplication.getContext(), Constant.WebsiteDomainName, domainName);
                        LogUtils.e("域名为："+domainName);

                        // The port bytes are swapped before conversion, matching the swap used
                        // when the port is reported in a query reply.
                        byte[] changeBytes = new byte[2];
                        changeBytes[0] = portBytes[1];
                        changeBytes[1] = portBytes[0];
                        int portInt = DataCategoryTransformUtils.byteArrayToInt(changeBytes);
                        UdpApplication applation = (UdpApplication) UdpApplication.currentActity.getApplication();
                        // Saves the new address and port, then restarts the app through PhoneUtil.
                        editZhuzhanIpAndPortnumber(ipAddress, portInt);
                    }

                    // Status 0xFF is reported for both the query and the set path.
                    hnIpAndPortQueryAndSet.commandStatus = (byte) 0xff;
                    hnIpAndPortQueryAndSet.inite();
                    byte[] ipAndPortInfoBytes = hnIpAndPortQueryAndSet.getUdpBytes();
                    LogUtils.e("发送ip地址查询与更改：" + DataCategoryTransformUtils.toHexString(ipAndPortInfoBytes));
                    ConnectFactory.getConnectHelper().sendData(ipAndPortInfoBytes);
                } else if (dataSign == HNDataTouchuanFrameType && funcalCode == HNDataTouchuanPackegeType) {
                    LogUtils.e("数据透传指令");
                    dataTouchuanOrder(bytes);
                } else if (funcalCode == HNGpsQueryAndSet) {
                    LogUtils.e("主站下发Gps信息查询");
                    // Same counter scheme as the ID branch, but a value is kept only when it lands
                    // in 6–8, and only queries within 10 s of the last counted one are counted at
                    // all.
                    long currentTimeForReturnTestIp = System.currentTimeMillis();
                    if (currentTimeForReturnTestIp - LastGetReturnTestIpTime < 10000) {
                        ReturnTestIpTimes++;
                        if (ReturnTestIpTimes >= 6 && ReturnTestIpTimes <= 8) {

                        } else {
                            ReturnTestIpTimes = 0;
                            LastGetReturnTestIpTime = 0;
                        }
                        LastGetReturnTestIpTime = System.currentTimeMillis();
                        LogUtils.e("ReturnTestIpTimes:" + ReturnTestIpTimes);
                    }
                    gpsInfoQueryAndSet(bytes);
                } else if (funcalCode == HNPitureParamterSetWord) {
                    LogUtils.e("主站下发图像采集参数配置");
                    pictureCollectionParameterConfigure(bytes);
                } else if (funcalCode == HNWebcameraPowerControl) {
                    LogUtils.e("摄像机远程调节打开或关闭电源");

                    LogUtils.e("摄像机远程调节");

                    //原样回复主站
                    ConnectFactory.getConnectHelper().sendData(bytes);

                    UIUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            PhoneUtil.wakeUpAndUnlock();
                            PhoneUtil.keepSreenOn(UdpApplication.currentActity);
                        }
                    });
                    // Byte 24 is the channel, byte 25 the preset number and byte 26 the action;
                    // only channel 1 is acted on.
                    byte modeChanalHex = bytes[24];
                    byte presetPosition = bytes[25];
                    byte modePosition = bytes[26];

                    int presetPositionInt = DataCategoryTransformUtils.byteToInt(presetPosition);
                    LogUtils.e("presetPositionInt:" + presetPositionInt);

                    if (modeChanalHex == 1) {
                        try {
                            if (modePosition == 1) {
                                // Action 1 powers the camera chain with a callback that does
                                // nothing, so power comes up without a photo being taken.
                                openAllPower(new OnvifTakePhotoInterface() {
                                    @Override
                                    public void startTakePhoto() {

                                    }
                                });


                            } else if (modePosition == 10) {
                                // Action 10 cuts the camera chain power, subject to the
                                // closePowerTag limit in closeAllPower.
                                closeAllPower();
                            } else if (modePosition == 2) {
                                LogUtils.e("摄像机调节到指定预置点");
                                gotoPreset(modeChanalHex, "" + DataCategoryTransformUtils.byteToInt(presetPosition));
                            } else if (modePosition == 3) {
                                LogUtils.e("向上移动一个单位");

                                // Actions 3–6 move the head one step: up is y = 1, down y = −1,
                                // left x = 1 and right x = −1; each step is a continuous move
                                // stopped after 200 ms in setPtzContrlQuikTime.
                                setPTZControl(modeChanalHex, 0, 1, 0);


                            } else if (modePosition == 4) {
                                LogUtils.e("向下移动一个单位");

                                setPTZControl(modeChanalHex, 0, -1, 0);


                            } else if (modePosition == 5) {
                                LogUtils.e("向左移动一个单位");

                                setPTZControl(modeChanalHex, 1, 0, 0);


                            } else if (modePosition == 6) {
                                LogUtils.e("向右移动一个单位");

                                setPTZControl(modeChanalHex, -1, 0, 0);


                            } else if (modePosition == 7) {
                                // Actions 7 and 8 adjust focal length over the serial port rather
                                // than ONVIF: a start command, 300 ms of motion, then a stop
                                // command. The sleep blocks the thread that runs verifyData for
                                // that time.
                                PantiltControlAgreement pantiltControlAgreement = new PantiltControlAgreement();
                                pantiltControlAgreement.addFocallength();
                                pantiltControlAgreement.inite();
                                byte[] pantiltControlBytes = pantiltControlAgreement.getUdpBytes();

                                LogUtils.e("网络摄像头焦距向远方调节1个单位：" + DataCategoryTransformUtils.toHexString(pantiltControlBytes));
                                SerialPortManager.getInstance().sendData(pantiltControlBytes);

                                Thread.sleep(300);

                                PantiltControlAgreement pantiltstop = new PantiltControlAgreement();
                                pantiltstop.stop();
                                pantiltstop.inite();
                                byte[] stopPantiltBytes = pantiltstop.getUdpBytes();

                                LogUtils.e("网络摄像头停止：" + DataCategoryTransformUtils.toHexString(stopPantiltBytes));
                                SerialPortManager.getInstance().sendData(stopPantiltBytes);

                            } else if (modePosition == 8) {
                                PantiltControlAgreement pantiltControlAgreement = new PantiltControlAgreement();
                                pantiltControlAgreement.reduceFocallength();
                                pantiltControlAgreement.inite();
                                byte[] pantiltControlBytes = pantiltControlAgreement.getUdpBytes();

                                LogUtils.e("网络摄像头焦距向近处调节1个单位：" + DataCategoryTransformUtils.toHexString(pantiltControlBytes));
                                SerialPortManager.getInstance().sendData(pantiltControlBytes);

                                Thread.sleep(300);

                                PantiltControlAgreement pantiltstop = new PantiltControlAgreement();
                                pantiltstop.stop();
                                pantiltstop.inite();
                                byte[] stopPantiltBytes = pantiltstop.getUdpBytes();

                                LogUtils.e("网络摄像头停止：" + DataCategoryTransformUtils.toHexString(stopPantiltBytes));
                                SerialPortManager.getInstance().sendData(stopPantiltBytes);


                            } else if (modePosition == 9) {
                                LogUtils.e("保存当前位置为某预置点");
                                //查询当前预置位置点的集合
                                int presetValue = DataCategoryTransformUtils.byteToInt(presetPosition);
                                List<Preset> presetList = SharePressSaveObject.getPresetDataList(UdpApplication.getContext(), "PresetPosition" + modeChanalHex);
                                Preset preset1 = new Preset();
                                if (presetList == null) {
                                    presetList = new ArrayList<>();
                                }
                                if (presetList.size() == 0) {
                                    preset1.setPresetPosition(presetValue);
                                    presetList.add(preset1);

                                } else {
                                    boolean isContainPreset = isContainPreset(presetValue, presetList, false);
                                    if (!isContainPreset) {
                                        preset1.setPresetPosition(presetValue);
                                        presetList.add(preset1);
                                    }
                                }
                                SharePressSaveObject.setPresetDataList(UdpApplication.getContext(), "PresetPosition" + modeChanalHex, presetList);

                                setPreset(modeChanalHex, "" + presetValue, "" + presetValue);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (funcalCode == HNVideoFunctionControl) {
                    LogUtils.e("视频采集参数配置");
                    videoCollectionParameterConfigure(bytes);
                }
            }
        }

    }

    /**
     * 发送终端装置状态运行报
     */
    private void sendHNEquipmentRunStatusData() {
        // Builds the run status report from the saved signal value, free memory and storage, and
        // the last start time.
        HNEquipmentRunStatusData equipmentRunStatusData = new HNEquipmentRunStatusData();

        // The saved Signal value (50 when absent) is rescaled by PhoneUtil for the current network
        // type; 2G fills the 2G field, and any other type fills the 4G field.
        int signalStrengthInteger = (int) SPUtils.get(UdpApplication.getContext(), "Signal", 50);

        signalStrengthInteger = PhoneUtil.getXinHaoScale(signalStrengthInteger, UdpApplication.NetType);


        LogUtils.e("网络类型:" + UdpApplication.NetType + ",信号强度:" + signalStrengthInteger);

        if ("2G".equals(UdpApplication.NetType)) {
            equipmentRunStatusData.signalStrength2G = (byte) signalStrengthInteger;
        } else {
            equipmentRunStatusData.signalStrength4G = (byte) signalStrengthInteger;
        }

        String ramSize = PhoneUtil.formatSize(PhoneUtil.getAvailMemory(UdpApplication.getContext()));
        LogUtils.e("ram:" + ramSize);
        // The last three characters of the formatted size are cut off before parsing. If
        // formatSize returns text like "3.50 GB", the ROM value becomes 3.50 × 1024 = 3584, while
        // the RAM value is parsed without scaling.
        int size = (int) (Double.parseDouble(ramSize.substring(0, ramSize.length() - 3)));
        equipmentRunStatusData.remainingRAM = DataCategoryTransformUtils.getByteMessageLen(size);


        String romRemainingSize = PhoneUtil.formatSize(PhoneUtil.getAvailableInternalStorgeSize());
        LogUtils.e("rom:" + romRemainingSize);
        int romSize = (int) (Double.parseDouble(romRemainingSize.substring(0, romRemainingSize.length() - 3)) * 1024);
        equipmentRunStatusData.remainingROM = DataCategoryTransformUtils.getByteMessageLen(romSize);

        // When no start time is stored, the current time is reported as the last start.
        Long lastStartTimeLong = (Long) SPUtils.get(UdpApplication.getContext(), "LastStartTime", System.currentTimeMillis());

        equipmentRunStatusData.lastStartTime = TimeUtils.longTimeToShiJiMiaoBytes(lastStartTimeLong);

        equipmentRunStatusData.inite();
        byte[] runStatusBytes = equipmentRunStatusData.getUdpBytes();
        LogUtils.e("发送装置状态运行报：" + DataCategoryTransformUtils.toHexString(runStatusBytes));
        ConnectFactory.getConnectHelper().sendData(runStatusBytes);
    }

    /**
     * 升级的标记
     */
    public static int UpgradeTag = 0;

    /**
     * Timing and count shared by the timetable query, ID query and GPS query branches of
     * verifyData.
     */
    public static long LastGetReturnTestIpTime = 0;
    public static int ReturnTestIpTimes = 0;

    /**
     * Parses one baseboard frame: header 4A 59, a check by ValidateLeiJiaToByte1, then the type at
     * byte 6 (0x08 voltage and version, 0x09 power echo, 0x0D ice-coating sensor). Every path
     * except the failed check and the zero-voltage return ends by closing
     * SerialPortManagerForVoltage.
     */
    @Override
    public void getSerialPortDataFor9600(byte[] bytes) {
        String message = DataCategoryTransformUtils.toHexString(bytes);
        LogUtils.e("串口接受的数据：" + message + "时间：" + TimeUtils.getCurrentTime(TimeUtils.YMDHFM));
        byte frameHead1 = bytes[0];
        byte frameHead2 = bytes[1];
        if (frameHead1 == 0x4A && frameHead2 == 0x59) {
            boolean serialPortValiable = DataCategoryTransformUtils.ValidateLeiJiaToByte1(bytes);
            if(!serialPortValiable){
                LogUtils.e("校验不通过");
                return;
            }
            byte typeCode = bytes[6];
            if (typeCode == 0x08) {//电压数据
                if (bytes != null && bytes.length > 10) {
                    byte byteLow = bytes[7];
                    byte byteHigh = bytes[8];

                    // Byte 7 is the whole-volt part and byte 8 hundredths, both taken as signed
                    // Java bytes. Example: 12 and 35 give 12 + 0.35 = 12.35 V.
                    float voltage = Float.parseFloat(byteLow + "") + Float.parseFloat(byteHigh + "") * 0.01f;
                    // A zero reading is treated as no reading and returns before the success flag
                    // is set or the port closed.
                    if (voltage == 0) {
                        return;
                    }

                    LogUtils.e("电池电压：" + voltage);
                    SPUtils.put(UdpApplication.getContext(), "EquipmentVoltage", voltage);

                    // openAllPower waits on this flag before it sends any power command, so power
                    // switching can only begin after a voltage frame has been parsed.
                    SerialPortManagerForVoltage.SerialPortDataIsSendSuccess = true;

                    // Bytes 9–15 hold seven ASCII characters of the board version, saved as
                    // DiBanVersion.
                    byte versionHexHigh = bytes[9];
                    byte versionHexHigh2 = bytes[10];
                    byte versionLow = bytes[11];
                    byte versionLow2 = bytes[12];
                    byte versionLow3 = bytes[13];
                    byte versionLow4 = bytes[14];
                    byte versionLow5 = bytes[15];

                    String hexString = AsciiUtil.asciiToString(DataCategoryTransformUtils.toDecString(new byte[]{versionHexHigh, versionHexHigh2, versionLow, versionLow2, versionLow3, versionLow4, versionLow5}));
                    LogUtils.e("底板版本为：" + hexString);
                    SPUtils.put(UdpApplication.getContext(), "DiBanVersion", hexString);
                }

            } else if (typeCode == 0x09) {//电源控制data
                //记录底板回复的电源指令
                NingXiaI1InfoVerifyUtilForWBFB.getInstance().receiveSerialPowerOrder = bytes[7];

            }else if(typeCode==0x0d){//微波覆冰串口数据

                LogUtils.e("接收到微波覆冰数据");
                // Setting the receive count equal to the send count brings the gap that
                // sendWBFBforSeriaport checks back to zero.
                Constant.ReceiveWBFBSerialportDataTag=Constant.SendWBFBSerialportDataTag;
                Constant.IsReceiveWBFBSerialData = true;
                byte isJiebin=bytes[7];
                // Temperature: bytes 12, 13, 10, 11 are joined as hex, the first two hex digits
                // dropped and the rest parsed base 16, then (raw × 1.607566 − 1000) / 3.85.
                // Example: 00 00 02 BC gives raw 700, so (1125.2962 − 1000) / 3.85 ≈ 32.54, stored
                // as 32; the int cast truncates toward zero.
                String wenduStr=DataCategoryTransformUtils.toHexStringNoSep(new byte[]{bytes[12],bytes[13],bytes[10],bytes[11]});
                LogUtils.e("wenduStr:" + wenduStr);
                int wenduInt=Integer.parseInt(wenduStr.substring(2),16);
                LogUtils.e("wenduInt:" + wenduInt);
                double wendu=(wenduInt*1.607566-1000)/3.85;
                int temperature=(int)wendu;
                LogUtils.e("温度：" +temperature);
                SPUtils.put(UdpApplication.getContext(), "WbfbTemperature",temperature);

                // Status word from bytes 28, 29, 26, 27. Its lowest bit gives not iced (0) or iced
                // (1), and bit 2 set overrides both with the high-temperature warning. Example: 5
                // is 101 in binary, so the status is the warning text.
                String jiebinStr=DataCategoryTransformUtils.toHexStringNoSep(new byte[]{bytes[28],bytes[29],bytes[26],bytes[27]});
                int jiebinTag=Integer.parseInt(jiebinStr.substring(2),16);
                String binaryString= DataCategoryTransformUtils.binaryString(jiebinTag);
                LogUtils.e("binaryString:" + binaryString);
                String jiebinBit=binaryString.substring(binaryString.length()-1);
                String status="";
                if(jiebinBit.equals("0")){
                    status="未覆冰";
                }else if(jiebinBit.equals("1")){
                    status="已覆冰";
                }
                String highTemperatureBit=binaryString.substring(binaryString.length()-3,binaryString.length()-2);
                if(highTemperatureBit.equals("1")){
                    //温度高预警
                    status="高温预警";
                }

                LogUtils.e("status:" + status);
                SPUtils.put(UdpApplication.getContext(), "IsWbfbJieBin",status);
                byte[] jiebinHouduBytes=new byte[]{bytes[24],bytes[25],bytes[22],bytes[23]};
                // Thickness follows the whole status word: 0 and 2 store 0, 1 decodes a float from
                // bytes 24, 25, 22, 23, and any other value leaves the stored thickness unchanged.
                if(jiebinTag==0){
                    //没有结冰
                    SPUtils.put(UdpApplication.getContext(),"WbfbJieBinHouDu",(float)0);
                }else if(jiebinTag==1){
                    String jiebinHoudStr=DataCategoryTransformUtils.toHexStringNoSep(jiebinHouduBytes).substring(2);
                    float jiebinHoudu=DataCategoryTransformUtils.hexToFloat(jiebinHoudStr);
                    LogUtils.e("结冰厚度：" + jiebinHoudu);
                    SPUtils.put(UdpApplication.getContext(),"WbfbJieBinHouDu",jiebinHoudu);

                }else if(jiebinTag==2){
                    //表示的系统错误
                    SPUtils.put(UdpApplication.getContext(),"WbfbJieBinHouDu",(float)0);
                }
            }

        }
        SerialPortManagerForVoltage.getInstance().close();
    }

    /**
     * 开启串口获取微波覆冰数据
     */
    public void sendWBFBforSeriaport(boolean isReSend) {

        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SerialportWBFB serialportWBFB = new SerialportWBFB();
                    serialportWBFB.inite();

                    byte[] bytes = serialportWBFB.getUdpBytes();
                    SerialPortManagerForVoltage.getInstance().sendData(bytes);
                    Constant.SendWBFBSerialportDataTag=Constant.SendWBFBSerialportDataTag+1;
                    LogUtils.e("微波覆冰接收次数差为："+(Constant.SendWBFBSerialportDataTag-Constant.ReceiveWBFBSerialportDataTag));
                    if(Constant.SendWBFBSerialportDataTag-Constant.ReceiveWBFBSerialportDataTag>12){
                        Constant.SendWBFBSerialportDataTag=0;
                        Constant.ReceiveWBFBSerialportDataTag=0;
                        //重启微波覆冰电源
                        restartWBFBPower();
                    }

                    // The reply flag is cleared after sending; getSerialPortDataFor9600 sets it
                    // when a 0x0D frame arrives, and the resend loop below checks it.
                    Constant.IsReceiveWBFBSerialData=false;
                    LogUtils.e("发送获取微波覆冰串口数据成功:" + DataCategoryTransformUtils.toHexString(bytes));
                    if (isReSend) {
                        int sendTimes=1;
                        for (int i = 0; i < sendTimes; i++) {
                            try {
                                Thread.sleep(10000);
                                if(Constant.IsReceiveWBFBSerialData){
                                    return;
                                }
                                sendWBFBforSeriaport(false);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 重启微波覆冰电源
     */
    private void restartWBFBPower(){
        // Power is cut, held off for 10 s, then restored, using the same commands as
        // closeWebcameraSwitch and openWebcameraSwitch (power marks 2 and 1). The 10 s wait also
        // outlasts the 2 s window in which openOrClosePower holds back a new command.
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    closeWebcameraSwitch();
                    Thread.sleep(10000);
                    openWebcameraSwitch();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 升级数据包集合
     */
    private Map<Integer, byte[]> packetDataMap = new HashMap<>();

    /**
     * 升级的数据总长度
     */
    private int dataTatalLength = 0;

    /**
     * 接收包的总包数
     */
    private int totalPacket = 0;

    /**
     * Payload length of the most recent packet that is not the last one; it is used both as the
     * expected length and as the stride for buffer offsets.
     */
    private int everyPacketLength = 0;

    /**
     * Payload length of the final packet, recorded when the packet number equals the total.
     */
    private int lastPacketLength = 0;



    /**
     * Zero-based indexes of missing or short packets found by endReceiveSoftDataPacket; one is
     * added back when they are listed in the refill request.
     */
    private List<Integer> erroPackgetNum = new ArrayList<>();

    /**
     * 原始文件名称
     */
    private byte[] fileNameBytes =new byte[20];


    /**
     * False while endReceiveSoftDataPacket runs, so an end command that arrives during reassembly
     * is ignored.
     */
    private boolean isEnd = true;

    /**
     * 接受升级数据包
     *
     * @param bytes
     */
    public void receiveSoftDataPacket(byte[] bytes) {
        // Any data packet re-enables end handling, which a completed transfer switches off.
        isFill=true;
        byte[] dataPacketFileNameBytes = new byte[20];
        // 开始接受文件数据

        if (bytes.length > 42) {
            for (int j = 0; j < 20; j++) {
                dataPacketFileNameBytes[j] = bytes[23 + j];
            }
            fileNameBytes = dataPacketFileNameBytes;


            byte[] totalPacketHex = new byte[]{bytes[47], bytes[46], bytes[45], bytes[44]};
            totalPacket = DataCategoryTransformUtils.byteToInt2(totalPacketHex);

            //子包号  4字节
            byte[] packetAddressHex = new byte[]{bytes[51], bytes[50], bytes[49], bytes[48]};
            int currentPacketNum = DataCategoryTransformUtils.byteToInt2(packetAddressHex);
            LogUtils.e("子包号：" + currentPacketNum);

            // Sub-packet 1 starts a transfer, so earlier data and its length total are discarded.
            if(currentPacketNum==1){
                if(packetDataMap!=null&&packetDataMap.size()>0){
                    packetDataMap.clear();
                    dataTatalLength=0;
                }
            }

            // Repeated packets are skipped, so dataTatalLength counts each packet once.
            if (packetDataMap.containsKey(currentPacketNum)) {
                return;
            }

            // The payload length is total length minus 55: 52 header bytes plus the 3 trailing
            // bytes. Example: a 1079-byte frame carries 1024 payload bytes.
            byte[] dataPacket = new byte[bytes.length - 55];

            // The length is recorded before the CRC check, so a corrupt packet can still set the
            // expected length.
            if (currentPacketNum == totalPacket) {
                LogUtils.e("最后一条长度：" + dataPacket.length);
                lastPacketLength = dataPacket.length;
            } else {
                everyPacketLength = dataPacket.length;
            }

            for (int i = 0; i < dataPacket.length; i++) {
                dataPacket[i] = bytes[52 + i];
            }
            LogUtils.e("subbyte长度：" + dataPacket.length);

            //计算CRC校验
            byte[] handleBytes = new byte[bytes.length - 3];
            for (int i = 0; i < bytes.length - 3; i++) {
                handleBytes[i] = bytes[i];
            }
            byte[] crcBytes = DataCategoryTransformUtils.getByteMessageLen(CRC16.calcCrc16(handleBytes));
            // Packets with a wrong CRC are not stored; they then show up as missing in
            // endReceiveSoftDataPacket and are requested again.
            if (crcBytes[0] == bytes[bytes.length - 3] && crcBytes[1] == bytes[bytes.length - 2]) {
                packetDataMap.put(currentPacketNum, dataPacket);
                dataTatalLength = dataTatalLength + dataPacket.length;
            }

        }

    }

    /**
     * 是否需要检测补包
     */
    private boolean isFill = true;

    /**
     * 合并数据包
     *
     * @param bytes
     */
    public void endReceiveSoftDataPacket(byte[] bytes) {
        // Returns while a previous pass is still running, or after a successful install until the
        // next data packet arrives.
        if (!isEnd || !isFill) {
            return;
        }
        isEnd = false;
        if (erroPackgetNum.size() > 0) {
            erroPackgetNum.clear();
        }

        // The buffer is rebuilt on every pass from the stored lengths, and packet i goes to offset
        // i × everyPacketLength. Example: payloads of 1024, 1024 and 500 give a 2548-byte buffer
        // with the last packet at offset 2048.
        packetDataBytes = new byte[dataTatalLength];

        LogUtils.e("map的长度：" + packetDataMap.size());
        byte[] erroPacketBytes;
        for (int i = 0; i < totalPacket; i++) {
            erroPacketBytes = packetDataMap.get(i + 1);
            if (i == totalPacket - 1) {
                if (erroPacketBytes == null || erroPacketBytes.length < lastPacketLength) {
                    erroPackgetNum.add(i);
                }
            } else {
                if (erroPacketBytes == null || erroPacketBytes.length < everyPacketLength) {
                    erroPackgetNum.add(i);
                }
            }

            // Copying stops at the first gap; after the refill the next pass rebuilds the whole
            // buffer from the map.
            if (erroPackgetNum.size() == 0) {
                if (i == totalPacket - 1) {
                    for (int j = 0; j < lastPacketLength; j++) {
                        packetDataBytes[i * everyPacketLength + j] = erroPacketBytes[j];
                    }
                } else {
                    for (int j = 0; j < everyPacketLength; j++) {
                        packetDataBytes[i * everyPacketLength + j] = erroPacketBytes[j];
                    }
                }

            }
        }

        //发送缺失的数据包
        SoftwareUpgradeFillPacketUdp softwareUpgradeFillPacketUdp = new SoftwareUpgradeFillPacketUdp();
        int size = erroPackgetNum.size();
        LogUtils.e("补包包数:" + size);

        softwareUpgradeFillPacketUdp.notReceiveTotal = DataCategoryTransformUtils.intToByte(size);
        byte[] xulies = new byte[size * 4];
        byte[] dataBytes;
        for (int i = 0; i < size; i++) {
            // Each listed number is the one-based packet number in 4 bytes from intToByte.
            dataBytes = DataCategoryTransformUtils.intToByte(erroPackgetNum.get(i) + 1);

            //组包步骤
            for (int j = 0; j < dataBytes.length; j++) {
                xulies[i * 4 + j] = dataBytes[j];
            }

        }
        softwareUpgradeFillPacketUdp.fillPacketNumXulie = xulies;
        softwareUpgradeFillPacketUdp.fileName = fileNameBytes;
        softwareUpgradeFillPacketUdp.inite();
        byte[] fillPacketBytes = softwareUpgradeFillPacketUdp.getUdpBytes();
        LogUtils.e("发送补包：" + DataCategoryTransformUtils.toHexString(fillPacketBytes));
        ConnectFactory.getConnectHelper().sendData(fillPacketBytes);

        //生成APK文件并安装,写入到指定的文件中
        if (erroPackgetNum.size() == 0) {
            //清掉集合里面的数据
            packetDataMap.clear();
            dataTatalLength = 0;
            isFill=false;

            // Any APK left at the target path is removed first.
            String desApkSaveFilePath=FileSavePathUitl.getApkSaveFileFolderPath()+"syraria.apk";
            File file=new File(desApkSaveFilePath);
            LogUtils.e("apkFile.exists()");
            if(file.exists()){
                file.delete();
            }
            if (FileUtils.createFileWithByte(packetDataBytes, "syraria.apk",FileSavePathUitl.getApkSaveFile())) {
                // The new package is installed only if its package name and signatures match the
                // running app; otherwise the written file is deleted.
                if (hasInstalledAppSignature(desApkSaveFilePath)) {
                    //文件生成APK文件成功，安装APK
                    UIUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                            PhoneUtil.installSlient(UdpApplication.getContext(), "syraria.apk");
                        }
                    });
                } else {
                    LogUtils.e("升级包签名与当前应用不一致，不安装");
                    new File(desApkSaveFilePath).delete();
                }
            }
            LogUtils.e("下载完毕");
        }
        // Cleared at the start of the pass and set back here, so a later end command can run
        // again.
        isEnd = true;

    }

    /**
     * 校验升级包与当前应用的包名和签名是否一致
     */
    private boolean hasInstalledAppSignature(String apkPath) {
        try {
            PackageManager packageManager = UdpApplication.getContext().getPackageManager();
            String packageName = UdpApplication.getContext().getPackageName();
            PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || !packageName.equals(archiveInfo.packageName)
                    || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
                return false;
            }
            PackageInfo installedInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * gps开启和关闭
     *
     * @param bytes
     */
    private void gpsOpenAndClose(byte[] bytes) {
        byte frameNo = bytes[23];
        byte gpsMode = bytes[24];
        if (gpsMode == 0) {
            //打开GPS
            PhoneUtil.openGPS(true, UdpApplication.getContext());
        } else if (gpsMode == 1) {
            //关闭GPS
            PhoneUtil.openGPS(false, UdpApplication.getContext());
        }

        HNGpsOpenAndCloseAgreement hnGpsOpenAndCloseAgreement = new HNGpsOpenAndCloseAgreement();
        hnGpsOpenAndCloseAgreement.setFrameNo(frameNo);
        hnGpsOpenAndCloseAgreement.inite();
        byte[] gpsOpenInfoBytes = hnGpsOpenAndCloseAgreement.getUdpBytes();
        ConnectFactory.getConnectHelper().sendData(gpsOpenInfoBytes);
    }

    /**
     * 查询和设置采样参数
     *
     * @param bytes
     */
    private void sampleParameterQueryAndSet(byte[] bytes) {
        byte frameNo = bytes[23];
        byte requestFlag = bytes[24];
        HNSampleParameterQueryAndSetAgreement queryAndSetAgreement = new HNSampleParameterQueryAndSetAgreement();
        queryAndSetAgreement.setFrameNo(frameNo);


        if (requestFlag == 0) {
            //查询采样参数
            HNSampleParameterQueryAndSet hnSampleParameterQueryAndSet = (HNSampleParameterQueryAndSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), Constant.SAMPLE_PARAMTER_SET);
            if (hnSampleParameterQueryAndSet == null) {
                hnSampleParameterQueryAndSet = new HNSampleParameterQueryAndSet();
            }
            int mainTime = hnSampleParameterQueryAndSet.getMainTime();
            int sampleCount = hnSampleParameterQueryAndSet.getSampleCount();
            int sampleFrequency = hnSampleParameterQueryAndSet.getSampleFrequency();
            int heartBeatTime = hnSampleParameterQueryAndSet.getHeartbeatTime();

            byte[] mainTimeBytes = DataCategoryTransformUtils.getByteMessageLen(mainTime);
            queryAndSetAgreement.mainTime[0] = mainTimeBytes[1];
            queryAndSetAgreement.mainTime[1] = mainTimeBytes[0];
            byte[] samplecCountBytes = DataCategoryTransformUtils.getByteMessageLen(sampleCount);
            queryAndSetAgreement.sampleCount[0] = samplecCountBytes[1];
            queryAndSetAgreement.sampleCount[1] = samplecCountBytes[0];
            byte[] sampleFrequencyBytes = DataCategoryTransformUtils.getByteMessageLen(sampleFrequency);
            queryAndSetAgreement.sampleFrequency[0] = sampleFrequencyBytes[1];
            queryAndSetAgreement.sampleFrequency[1] = sampleFrequencyBytes[0];

            // The heartbeat time is cast to a single byte, so only its low 8 bits are reported.
            queryAndSetAgreement.heartbeatTime = (byte) heartBeatTime;

        } else if (requestFlag == 1) {
            //设置采样参数
            HNSampleParameterQueryAndSet hnSampleParameterQueryAndSet = new HNSampleParameterQueryAndSet();
            int mainTime = DataCategoryTransformUtils.byteArrayToInt(new byte[]{bytes[28], bytes[27]});
            hnSampleParameterQueryAndSet.setMainTime(mainTime);

            int sampleCount = DataCategoryTransformUtils.byteArrayToInt(new byte[]{bytes[30], bytes[29]});
            hnSampleParameterQueryAndSet.setSampleCount(sampleCount);

            int sampleFrequency = DataCategoryTransformUtils.byteArrayToInt(new byte[]{bytes[32], bytes[31]});
            hnSampleParameterQueryAndSet.setSampleFrequency(sampleFrequency);

            int heartbeatTime = DataCategoryTransformUtils.byteToInt(bytes[33]);
            // The heartbeat time is also saved under its own key, HeartBeatTimeLength, as well as
            // inside the parameter object.
            SPUtils.put(UdpApplication.getContext(),"HeartBeatTimeLength",heartbeatTime);
            hnSampleParameterQueryAndSet.setHeartbeatTime(heartbeatTime);


            SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, hnSampleParameterQueryAndSet, Constant.SAMPLE_PARAMTER_SET);

            queryAndSetAgreement.mainTime[0] = bytes[27];
            queryAndSetAgreement.mainTime[1] = bytes[28];
            queryAndSetAgreement.sampleCount[0] = bytes[29];
            queryAndSetAgreement.sampleCount[1] = bytes[30];
            queryAndSetAgreement.sampleFrequency[0] = bytes[31];
            queryAndSetAgreement.sampleFrequency[1] = bytes[32];
            queryAndSetAgreement.heartbeatTime = bytes[33];

        }

        // Both paths copy byte 26 into requestFlag.
        queryAndSetAgreement.requestFlag = bytes[26];
        queryAndSetAgreement.commandStatus = (byte) 0xff;

        queryAndSetAgreement.inite();
        byte[] queryAndSetAgreementBytes = queryAndSetAgreement.getUdpBytes();
        LogUtils.e("发送采样参数配置：" + DataCategoryTransformUtils.toHexString(queryAndSetAgreementBytes));
        ConnectFactory.getConnectHelper().sendData(queryAndSetAgreementBytes);
    }

    /**
     * 上传历史数据
     *
     * @param bytes
     */
    private void requestHistoryData(byte[] bytes) {
        HNCMARequstHistoryData hnCMARequstHistoryData = new HNCMARequstHistoryData();
        byte frameNoHex = bytes[23];
        hnCMARequstHistoryData.setFrameNo(frameNoHex);
        byte requestType = bytes[24];
        hnCMARequstHistoryData.requestType = requestType;
        hnCMARequstHistoryData.inite();
        byte[] hnrequestHistoryData = hnCMARequstHistoryData.getUdpBytes();

        LogUtils.e("发送历史数据：" + DataCategoryTransformUtils.toHexString(hnrequestHistoryData));
        ConnectFactory.getConnectHelper().sendData(hnrequestHistoryData);
    }

    /**
     * Sends one heartbeat after the base class's own handling. It also counts heartbeats during
     * which the PublicData send flag stays false; after more than 20 in a row it resets the
     * picture and video upload states and brings MainActivity to the front, so a stuck transfer
     * cannot hold back later uploads.
     */
    @Override
    public void sendHearbeat() {
        super.sendHearbeat();

        //上传未完成时计数，超过20次重置上传状态
        if (!PublicData.isIsSend()) {
            isTakePictureTag++;
        } else {
            isTakePictureTag = 0;
        }
        if (isTakePictureTag > 20) {
            resetUploadPictureData();
            resetUploadVideoData();
            isTakePictureTag = 0;
            if (!(UdpApplication.currentActity instanceof MainActivity)) {
                Intent intent = new Intent(UdpApplication.currentActity, MainActivity.class);
                UdpApplication.currentActity.startActivity(intent);
                UdpApplication.currentActity.finish();
            }
        }
        if(heartBeatUdp==null){
            heartBeatUdp=new HNHeartData();
        }
        heartBeatUdp.inite();
        byte[] heartBeatData = heartBeatUdp.getUdpBytes();
        LogUtils.e("微波覆冰I1发送心跳:" + DataCategoryTransformUtils.toHexString(heartBeatData));
        fileLog("微波覆冰I1发送心跳:" + DataCategoryTransformUtils.toHexString(heartBeatData));
        ConnectFactory.getConnectHelper().sendData(heartBeatData);

    }

    /**
     * 远程升级的ip与端口设置
     *
     * @param ip
     * @param port
     */
    public void remoteUpgradeIpAndPortSet(String ip, int port) {
        // The stored form is host&port*, and it overwrites record.txt, since the append flag is
        // false.
        String content = ip + "&" + port + "*";
        FileUtils2.writeFile(FileSavePathUitl.getTextPath() + "record.txt", content, false);
    }

    /**
     * Gps的信息查询和设置
     *
     * @param bytes
     */
    public void gpsInfoQueryAndSet(byte[] bytes) {
        byte frameNo = bytes[23];
        HNGpsQueryAndSetAgreement hnGpsQueryAndSetAgreement = new HNGpsQueryAndSetAgreement();
        hnGpsQueryAndSetAgreement.setFrameNo(frameNo);
        DataCategoryTransformUtils.float2byte(GpsQueryAndSetUdp.Cjindu);
        DataCategoryTransformUtils.float2byte(GpsQueryAndSetUdp.Cweidu);

        String longitude = GpsQueryAndSetUdp.Cjindu + "";

        for (int i = 0; i < longitude.length(); i++) {
            hnGpsQueryAndSetAgreement.longitude[i] = (byte) longitude.charAt(i);
        }

        String latitude = GpsQueryAndSetUdp.Cweidu + "";

        for (int i = 0; i < latitude.length(); i++) {
            hnGpsQueryAndSetAgreement.latitude[i] = (byte) latitude.charAt(i);
        }

        hnGpsQueryAndSetAgreement.inite();
        byte[] hnGpsQueryAndSetAgreementBytes = hnGpsQueryAndSetAgreement.getUdpBytes();
        LogUtils.e("发送gps信息：" + DataCategoryTransformUtils.toHexString(hnGpsQueryAndSetAgreementBytes));
        ConnectFactory.getConnectHelper().sendData(hnGpsQueryAndSetAgreementBytes);
    }

    /**
     * 修改主站socket的Ip和端口
     *
     * @param ip
     * @param port
     */
    public void editZhuzhanIpAndPortnumber(String ip, int port) {
        SPUtils.put(UdpApplication.getContext(), "ConnectIP", ip);
        SPUtils.put(UdpApplication.getContext(), "ConnectPORT", port);

        PhoneUtil.restartApp(UdpApplication.currentActity);
    }


    /**
     * 数据透传指令处理
     *
     * @param bytes
     */
    public void dataTouchuanOrder(byte[] bytes) {

        int data_len = bytes.length;

        byte[] touchuanDataBytes = new byte[data_len - 27];
        for (int i = 0; i < touchuanDataBytes.length; i++) {
            touchuanDataBytes[i] = bytes[24 + i];
        }
        // Payloads of one byte or less are ignored without a reply.
        if (touchuanDataBytes.length > 1) {
            try {
                String message = DataCategoryTransformUtils.toHexString(touchuanDataBytes);
                String[] hexMessages = message.split(",");
                StringBuilder stringBuilder = new StringBuilder();
                // Division by two drops a trailing odd byte.
                for (int i = 0; i < hexMessages.length / 2; i++) {
                    String currentMessage = "\\u" + hexMessages[2 * i] + hexMessages[2 * i + 1];
                    String currentConvertMessage = WordCodeUtil.unicodeToCn(currentMessage);
                    stringBuilder.append(currentConvertMessage);
                }
                String convertMessage = stringBuilder.toString();
                if (!TextUtils.isEmpty(convertMessage)) {
                    convertMessage = convertMessage.trim();
                    LogUtils.e("message:" + convertMessage);
                    // Text that does not start with * and end with # still receives the
                    // acknowledgement below, but no command runs.
                    if (convertMessage.charAt(0) == '*' && convertMessage.endsWith("#")) {
                        String messageParams = "";
                        String messageType;
                        //表示带参数
                        int paramsIndex = convertMessage.indexOf("=");
                        int messageLen = convertMessage.length();
                        if (paramsIndex != -1) {
                            messageType = convertMessage.substring(1, paramsIndex);
                            messageParams = convertMessage.substring(paramsIndex + 1, messageLen - 1);

                        } else {
                            messageType = convertMessage.substring(1, messageLen - 1);
                        }
                        if (messageType.equals("DIP")) {
                            //修改终端的域名
                            String ipAndPort = messageParams;
                            String[] ipAndPortInfos = ipAndPort.split(",");
                            // When splitting on the ASCII comma yields fewer than two parts, the
                            // full-width comma is tried instead.
                            if (ipAndPortInfos.length < 2) {
                                ipAndPortInfos = ipAndPort.split("，");//中文的，
                            }
                            String ip = ipAndPortInfos[0];
                            int port = Integer.parseInt(ipAndPortInfos[1]);
                            // DIP saves the new station address and restarts through
                            // editZhuzhanIpAndPortnumber, then calls restartApp as well.
                            editZhuzhanIpAndPortnumber(ip, port);
                            restartApp();
                        } else if (messageType.equals("APN")) {
                            String[] paramArray = messageParams.split(",");
                            if (paramArray.length < 2) {
                                paramArray = messageParams.split("，");//中文的，
                            }
                            // APN needs three fields; the first field is passed as both of the
                            // first two arguments of setAndSelectAppointApn.
                            if (paramArray.length < 3) {
                                LogUtils.e("apn设置格式不正确");
                                return;
                            }
                            String apnName = paramArray[0];
                            LogUtils.e("透传指令apn设置："+apnName+","+paramArray[1]+","+paramArray[2]);
                            setAndSelectAppointApn(apnName, apnName, paramArray[1], paramArray[2]);
                        } else if (messageType.equals("DIAP")) {
                            String ipAndPort = messageParams;
                            String[] ipAndPortInfos = ipAndPort.split(",");
                            if (ipAndPortInfos.length < 2) {
                                ipAndPortInfos = ipAndPort.split("，");//中文的，
                            }
                            String ip = ipAndPortInfos[0];
                            int port = Integer.parseInt(ipAndPortInfos[1]);
                            remoteUpgradeIpAndPortSet(ip, port);
                            LogUtils.e("远程升级地址设置成功");
                        } else if (messageType.equals("RESTORATION")) {
                            PhoneUtil.doMasterClear();
                            LogUtils.e("设备恢复出厂设置成功");
                        } else if (messageType.equals("RESET")) {

                            LogUtils.e("终端重启成功");
                            terminalRestart();
                        } else if (messageType.equals("isBdImageRecognition")) {
                            String[] paramArray = messageParams.split(",");
                            if (paramArray != null && paramArray.length >= 1) {
                                int isBdimageRedig = Integer.parseInt(paramArray[0]);
                                SPUtils.put(UdpApplication.getContext(), "isBdImageRecognition", isBdimageRedig);
                            }

                        } else if (messageType.equals("restartapp")) {
                            LogUtils.e("Restartapp");
                            String[] paramArray = messageParams.split(",");
                            // The app restarts only when the first parameter is 1.
                            if (paramArray != null && paramArray.length >= 1 && Integer.parseInt(paramArray[0]) == 1) {
                                UdpApplication udpApplication=(UdpApplication)UdpApplication.getContext();
                                udpApplication.restartApp();
                            }

                        } else if (messageType.equals("TimeIntervalforUploadingPictures")) {

                            String[] paramArray = messageParams.split(",");
                            if (paramArray != null && paramArray.length >= 1) {
                                int interval = Integer.parseInt(paramArray[0]);

                                SPUtils.put(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", interval);
                            }

                        } else if (messageType.equals("UploadedPicturePacksTimes")) {

                            String[] paramArray = messageParams.split(",");
                            if (paramArray != null && paramArray.length >= 1) {
                                int packNumbers = Integer.parseInt(paramArray[0]);

                                SPUtils.put(UdpApplication.getContext(), "UploadedPicturePacksTimes", packNumbers);
                            }

                        } else if (messageType.equals("ImageCompressScale")) {

                            String[] paramArray = messageParams.split(",");
                            if (paramArray != null && paramArray.length >= 1) {
                                int compressScale = Integer.parseInt(paramArray[0]);

                                SPUtils.put(UdpApplication.getContext(), "ImageCompressScale", compressScale);
                            }

                        } else if (messageType.equals("IsUploadHistoryImage")) {

                            String[] paramArray = messageParams.split(",");
                            if (paramArray != null && paramArray.length >= 1) {
                                int status = Integer.parseInt(paramArray[0]);

                                SPUtils.put(UdpApplication.getContext(), "IsUploadHistoryImage", status);
                            }

                        } else if (messageType.equals("ClearHistoryImages")) {

                            String[] paramArray = messageParams.split(",");
                            if (paramArray != null && paramArray.length >= 1) {
                                int clearMark = Integer.parseInt(paramArray[0]);
                                if (clearMark == 1) {
                                    //删除img里面的图片
                                    deleteAllImage();

                                } else if (clearMark == 2) {
                                    //删除video里面的视频
                                    deleteAllVideo();
                                }
                            }

                        } else if (messageType.equals("UploadImageAndVideoPackageLength")) {

                            String[] paramArray = messageParams.split(",");
                            if (paramArray != null && paramArray.length >= 1) {
                                int packageSize = Integer.parseInt(paramArray[0]);
                                // Any value other than −1 is saved and applied at once to both
                                // picture and video packet sizes, so uploads started afterwards
                                // use it.
                                if (packageSize != -1) {
                                    SPUtils.put(UdpApplication.getContext(), "UploadImageAndVideoPackageLength", packageSize);
                                    uploadPictureByte = packageSize;
                                    uploadVideoByte = packageSize;
                                }
                            }

                        } else if (messageType.equals("PictureQuality")) {

                            String[] paramArray = messageParams.split(",");
                            if (paramArray != null && paramArray.length >= 1) {
                                int quality = Integer.parseInt(paramArray[0]);

                                SPUtils.put(UdpApplication.getContext(), "PictureQuality", quality);
                            }

                        } else if (messageType.equals("VideoQuality")) {

                            String[] paramArray = messageParams.split(",");
                            if (paramArray != null && paramArray.length >= 1) {
                                int quality = Integer.parseInt(paramArray[0]);

                                SPUtils.put(UdpApplication.getContext(), "VideoQuality", quality);
                            }

                        } else if (messageType.equals("IsSelectAppointApn")) {

                            String[] paramArray = messageParams.split(",");
                            if (paramArray != null && paramArray.length >= 1) {
                                int status = Integer.parseInt(paramArray[0]);

                                SPUtils.put(UdpApplication.getContext(), "IsSelectAppointApn", status);
                            }

                        } else if (messageType.equals("QueryInformation")) {
                            LogUtils.e("透传指令查询设备基本信息");
                            queryTerminalBaseinfo();
                        } else if(messageType.equals("OSDSize")){
                            LogUtils.e("透传指令下发OSD字体大小");
                            String[] paramArray = messageParams.split(",");
                            if (paramArray != null && paramArray.length >= 1) {
                                String osdSize=paramArray[0];
                                LogUtils.e("osdSize:"+osdSize);
                                SPUtils.put(UdpApplication.getContext(), "OSDSize", osdSize);
                            }
                        }else if(messageType.equals("LOGADDRESS")){

                            // The log file is sent and its result ignored.
                            sendLogFileToServer(new BaseAgreementInfoVerify.SendLogCallBack() {
                                @Override
                                public void getResult(boolean isSendSuccess) {

                                }
                            });

                        }
                        else if(messageType.equals("ImageZhixinDu")){
                            LogUtils.e("透传指令修改图片识别置信度");
                            String[] paramArray = messageParams.split(",");
                            if (paramArray != null && paramArray.length >= 1) {
                                String messageValue=paramArray[0];
                                LogUtils.e("调整置信度为:"+messageValue);
                                float value=Float.parseFloat(messageValue);
                                SPUtils.put(UdpApplication.getContext(),"ImageZhixinDu",value);
                            }
                        }

                    }

                    // The acknowledgement goes out for every decoded non-empty message, including
                    // unknown types.
                    HNTouChuanAgreement touChuanAgreement = new HNTouChuanAgreement();
                    touChuanAgreement.inite();
                    byte[] touChuanAgreementBytes = touChuanAgreement.getUdpBytes();
                    ConnectFactory.getConnectHelper().sendData(touChuanAgreementBytes);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void sendHardsoftInfoErroUdp(String info) {
    }


    @Override
    public void deleteAllImage() {
        // Removes every file in the photo folder returned by FileSavePathUitl.
        FileUtils.delAllFile(FileSavePathUitl.getPhotoSavePath());
    }

    @Override
    public void deleteAllVideo() {
        // Removes every file in the video folder returned by FileSavePathUitl.
        FileUtils.delAllFile(FileSavePathUitl.getVideoSavePath());
    }

    //延时重启应用，先发出透传确认
    private void restartApp() {
        PhoneUtil.restartApp(UdpApplication.currentActity);
    }

    /**
     * Sends the end-of-upload mark and moves the state to 3. Calls made while the state is idle
     * (0) return at once. The first attempt waits 5 s and later attempts 10 s, blocking the
     * calling thread. When the attempt count exceeds UploadedPicturePacksTimes (default 10, so on
     * the 11th call) the upload is abandoned and the screen cleared. If the state is still 3 five
     * seconds after sending, NetUtil schedules another attempt.
     */
    public void endUploadPicture(HNRequstPictureUpload requstPictureUpload, byte fileType, NotCompletePicture notCompletePicture) {

        if (photoTag == 0) {
            LogUtils.e("endUploadPicture-photoTag:" + photoTag);
            return;
        }
        photoTag = 3;
        endUploadPictureTag++;
        int times = (int) SPUtils.get(UdpApplication.getContext(), "UploadedPicturePacksTimes", 10);
        if (endUploadPictureTag > times) {
            IsTakephotoing = false;
            resetUploadPictureData(true);
            endUploadPictureTag = 0;
            return;
        }
        if (endUploadPictureTag > 1) {
            try {
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }


        HNEndUploadPicture endUploadPicture = new HNEndUploadPicture();
        endUploadPicture.ChanalCode = requstPictureUpload.chanalCode;
        endUploadPicture.yuzhiCode = requstPictureUpload.yuzhiCode;

        endUploadPicture.reserve1[0] = fileType;
        // Alarm and abnormal flags are filled only when a saved record exists for the picture's
        // file name; videos never have one here.
        if (notCompletePicture != null) {
            endUploadPicture.reserve1[1] = notCompletePicture.isAlarm;
            endUploadPicture.reserve1[2] = notCompletePicture.abnormal;
        }
        endUploadPicture.inite();
        byte[] endUploadPictureBytes = endUploadPicture.getUdpBytes();
        LogUtils.e(LogInfoString.sendUploadPictureEndTag);

        ConnectFactory.getConnectHelper().sendData(endUploadPictureBytes);

        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (photoTag == 3) {
                    LogUtils.e(LogInfoString.zhuzhanNotReceiveEndPictureUploadTag);
                    NetUtil.getInstance().sendRequstMethod("endUploadPicture", new NetUitilInterface() {
                        @Override
                        public void requstMethod(int requestTime) {
                            // The retry callback re-enters this method only while requestTime
                            // stays below the allowed count plus one.
                            if (requestTime < times + 1) {
                                LogUtils.e("requestTime:" + requestTime);
                                NingXiaI1InfoVerifyUtilForWBFB.this.endUploadPicture(requstPictureUpload, fileType, notCompletePicture);
                            }
                        }
                    }, times);
                }
            }
        }, 5000);
    }

    @Override
    public void getPictureRequestUploadImage(String picturePath, String pictureName, byte chanl, byte yuzhi, byte isAlarm) {
        // Builds the request with the picture name and the channel and preset codes, then follows
        // the same path as the request-building overload below.
        HNRequstPictureUpload settingPicture = new HNRequstPictureUpload(pictureName);

        settingPicture.chanalCode = chanl;
        settingPicture.yuzhiCode = yuzhi;

        getPictureRequestUploadImage(picturePath, settingPicture);
    }

    @Override
    public void mainAcitivtyUploadPicture(NotCompletePicture notCompletePicture) {
        LogUtils.e("拍照时间表拍照");
        // Keeps the screen from being switched off during a timetable shot; the screen is woken
        // only when MainActivity is in front.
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


    /**
     * The channel from byte 24 and the preset from byte 25 go to yuzhiweiTakePhoto with mode 1,
     * the mode later stored as CurrentOpenType.
     */
    public void verifyTakePhoneData(byte[] bytes, int type) {
        //拍照信号收到，按通道和预置位拍照
        byte channal = bytes[24];
        byte value = bytes[25];

        yuzhiweiTakePhoto(channal, value, 1);

    }

    /**
     * Reopens the PublicData send flag and returns the state to idle, the two conditions every
     * upload request checks before starting.
     */
    public void resetUploadPictureData() {
        LogUtils.e("resetUploadPictureData");
        PublicData.setIsSend(true);
        photoTag = 0;
    }

    public void resetUploadVideoData() {
        LogUtils.e("resetUploadVideoData");
        PublicData.setIsSend(true);
        videoTag = 0;
    }

    /**
     * Same reset as the overload above, plus optional clearing of the keep-screen-on state.
     */
    public void resetUploadPictureData(boolean isClearScreen) {
        LogUtils.e("resetUploadPictureData");
        PublicData.setIsSend(true);
        photoTag = 0;
        isCleerScreen(isClearScreen);
    }

    public void resetUploadVideoData(boolean isClearScreen) {
        LogUtils.e("resetUploadVideoData");
        PublicData.setIsSend(true);
        videoTag = 0;
        isCleerScreen(isClearScreen);
    }

    /**
     * 是否取消屏幕常亮
     */
    public void isCleerScreen(boolean isClearScreen) {
        if (isClearScreen) {
            UIUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                }
            });
        }
    }

    /**
     * Runs after the station confirms the request; it proceeds only from state 1 and moves to
     * state 2. Each packet carries an 8-byte prefix (the total packet count with intToByte's bytes
     * reversed, then the offset i × uploadPictureByte in intToByte order) followed by file data.
     * Before each send it sleeps TimeIntervalforUploadingPictures milliseconds (default 150). When
     * done it calls endUploadPicture.
     */
    public void startUploadPicture(HNRequstPictureUpload requstPictureUpload) {
        try {
            if (photoTag != 1) {
                LogUtils.e("startUploadPicture-photoTag:" + photoTag);
                return;
            }
            photoTag = 2;
            //file是要上传的文件
            if (TextUtils.isEmpty(currentPictureSavePath)) {
                return;
            }
            // The file type is 1 only for a path that contains .mp4 and not .jpg; every other path
            // counts as a picture.
            byte fileType = 0;
            if (!currentPictureSavePath.contains(".jpg")) {
                if (currentPictureSavePath.contains(".mp4")) {
                    //视频文件
                    fileType = 1;
                }
            }
            LogUtils.e("uploadPicturePaht:" + currentPictureSavePath);

            long fileByteLength = FileUtils.getFileSize(currentPictureSavePath);//获取一个的文件的byte总数

            LogUtils.e("uploadPictureByte:" + uploadPictureByte);
            int packetNum;
            if (fileByteLength % uploadPictureByte == 0) {
                packetNum = (int) (fileByteLength / uploadPictureByte);
            } else {
                packetNum = (int) Math.floor(Arith.div((double) uploadPictureByte, (double) fileByteLength, 2)) + 1;
            }
            LogUtils.e("总包数量：" + packetNum);

            byte[] pictureDataBytes = null;
            try {
                // A read failure resets the upload state and clears the screen flag.
                pictureDataBytes = FileUtils.InputStream2ByteArray(currentPictureSavePath);
            } catch (IOException e) {
                e.printStackTrace();
                resetUploadPictureData(true);
                return;
            }

            //图片总包数
            byte[] pictureSizeByte = DataCategoryTransformUtils.intToByte(packetNum);
            HNUploadPicture hnUploadPicture = null;

            List<HNUploadPicture> hnUploadPictureList = new ArrayList<>();
            for (int i = 0; i < packetNum; i++) {
                hnUploadPicture = new HNUploadPicture();
                hnUploadPictureList.add(hnUploadPicture);
                hnUploadPicture.ChanalCode = requstPictureUpload.chanalCode;
                hnUploadPicture.yuzhiCode = requstPictureUpload.yuzhiCode;

                // Total and current packet numbers are 16-bit values with the two bytes from
                // getByteMessageLen written in reverse order.
                byte[] packetNumBytes = DataCategoryTransformUtils.getByteMessageLen(packetNum);
                hnUploadPicture.totalPacketNum[0] = packetNumBytes[1];
                hnUploadPicture.totalPacketNum[1] = packetNumBytes[0];

                byte[] currentPacketNumBytes = DataCategoryTransformUtils.getByteMessageLen(i + 1);
                hnUploadPicture.baoshuHigh = currentPacketNumBytes[1];
                hnUploadPicture.baoshuLaw = currentPacketNumBytes[0];

                if (pictureDataBytes != null) {
                    // While at least uploadPictureByte bytes remain, a packet takes that many;
                    // once fewer remain, the packet takes exactly the remainder. Example: with
                    // 3616 bytes left and size 8192, the data array is 3624 bytes, the remainder
                    // plus the 8-byte prefix.
                    if (fileByteLength < uploadPictureByte) {
                        hnUploadPicture.pictureData = new byte[8 + (int) fileByteLength];
                        hnUploadPicture.pictureData[0] = pictureSizeByte[3];
                        hnUploadPicture.pictureData[1] = pictureSizeByte[2];
                        hnUploadPicture.pictureData[2] = pictureSizeByte[1];
                        hnUploadPicture.pictureData[3] = pictureSizeByte[0];

                        byte[] packetAddressHex = DataCategoryTransformUtils.intToByte(i * uploadPictureByte);
                        hnUploadPicture.pictureData[4] = packetAddressHex[0];
                        hnUploadPicture.pictureData[5] = packetAddressHex[1];
                        hnUploadPicture.pictureData[6] = packetAddressHex[2];
                        hnUploadPicture.pictureData[7] = packetAddressHex[3];


                        for (int j = 0; j < fileByteLength; j++) {
                            hnUploadPicture.pictureData[j + 8] = pictureDataBytes[i * uploadPictureByte + j];
                        }

                        fileByteLength = fileByteLength - fileByteLength;
                    } else {
                        hnUploadPicture.pictureData = new byte[uploadPictureByte + 8];

                        //组包步骤
                        hnUploadPicture.pictureData[0] = pictureSizeByte[3];
                        hnUploadPicture.pictureData[1] = pictureSizeByte[2];
                        hnUploadPicture.pictureData[2] = pictureSizeByte[1];
                        hnUploadPicture.pictureData[3] = pictureSizeByte[0];

                        byte[] packetAddressHex = DataCategoryTransformUtils.intToByte(i * uploadPictureByte);
                        hnUploadPicture.pictureData[4] = packetAddressHex[0];
                        hnUploadPicture.pictureData[5] = packetAddressHex[1];
                        hnUploadPicture.pictureData[6] = packetAddressHex[2];
                        hnUploadPicture.pictureData[7] = packetAddressHex[3];


                        for (int j = 0; j < uploadPictureByte; j++) {
                            hnUploadPicture.pictureData[j + 8] = pictureDataBytes[i * uploadPictureByte + j];
                        }

                        fileByteLength = fileByteLength - uploadPictureByte;
                    }

                    hnUploadPicture.inite();

                    byte[] uploadPictureBytes = hnUploadPicture.getUdpBytes();
                    try {
                        Thread.sleep((int) SPUtils.get(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", 150));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    ConnectFactory.getConnectHelper().sendData(uploadPictureBytes);

                }
            }

            hnUploadPictureList.clear();
            // The attempt counter is cleared so that endUploadPicture counts fresh attempts for
            // this file.
            endUploadPictureTag = 0;
            NotCompletePicture notCompletePicture = null;
            String fileName = FileUtils.getFileNameByAllPath(currentPictureSavePath);
            LogUtils.e("图片的名称：" + fileName);

            // The alarm record is looked up by file name, for pictures only.
            if (fileType == 0) {
                notCompletePicture = (NotCompletePicture) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), fileName);
            }
            endUploadPicture(requstPictureUpload, fileType, notCompletePicture);
        } catch (Exception ex) {
            resetUploadPictureData(true);
            ex.printStackTrace();
        }


    }

    /**
     * Handles the station's confirmation. Bytes 10–13 are read as seconds since 1970 and
     * formatted; the same time within 10 s of the previous confirmation is dropped, so a repeated
     * confirmation cannot start a second transfer. Channel comes from byte 24 and preset from byte
     * 25.
     */
    public void verifyConfirmUploadPicture(byte[] bytes) {
        //收到主站确认上传图片之后，开始上传图片数据
        LogUtils.e(LogInfoString.zhuzhanVerificationPassConfirmSendPicture);
        HNRequstPictureUpload requstPictureUpload = new HNRequstPictureUpload();
        byte[] timeBytes = new byte[4];
        timeBytes[0] = bytes[10];
        timeBytes[1] = bytes[11];
        timeBytes[2] = bytes[12];
        timeBytes[3] = bytes[13];

        long timelongNumber = DataCategoryTransformUtils.byteToInt2(timeBytes);
        String zhuzhanTime = TimeUtils.formatDateToString(TimeUtils.getStringTolong("1970-01-01 00:00:00", TimeUtils.YMDHFM) + timelongNumber * 1000, TimeUtils.YMDHFMNULL);
        LogUtils.e("主站下发时间：" + zhuzhanTime);


        if (!TextUtils.isEmpty(zhuzhanTime) && zhuzhanTime.equals(lastUploadImageTime) && System.currentTimeMillis() - lastUploadImageTimeLong < 10000) {
            LogUtils.e("不能上传重复的图像");
            return;
        } else {
            lastUploadImageTimeLong = System.currentTimeMillis();
            lastUploadImageTime = zhuzhanTime;
        }


        requstPictureUpload.chanalCode = bytes[24];
        requstPictureUpload.yuzhiCode = bytes[25];

        startUploadPicture(requstPictureUpload);
    }

    /**
     * 重新拍照次数
     */
    public static int TakePhotosAgainTimes = 0;
    /**
     * 图片上传结束标记的发送次数
     */
    private int endUploadPictureTag = 0;

    /**
     * Time text and arrival time of the last accepted confirmation, used to drop repeats within 10
     * s.
     */
    String lastUploadImageTime = "";
    long lastUploadImageTimeLong = 0;
    String lastUploadVideoTime = "";
    long lastUploadVideoTimeLong = 0;
    private int endUploadVideoTag = 0;

    /**
     * 补发主站缺失的图片包
     *
     * @param bytes
     * @param packetNum
     */
    public void startFillPictureData(byte[] bytes, int packetNum) {

        if (photoTag != 3) {
            LogUtils.e("startFillPictureData-photoTag:" + photoTag);
            return;
        }
        photoTag = 4;

        List<Integer> notReceiveNum = new ArrayList<>();
        if (packetNum > 0) {
            for (int i = 0; i < packetNum; i++) {
                byte[] toIntBytes = new byte[2];
                toIntBytes[0] = bytes[29 + i * 2];
                toIntBytes[1] = bytes[28 + i * 2];
                Integer intValue = DataCategoryTransformUtils.byteArrayToInt(toIntBytes);
                LogUtils.e("补包包号wai" + intValue);
                notReceiveNum.add(intValue);
            }
        }
        // One packet object is reused for every resent packet; its fields are overwritten before
        // each send.
        HNUploadPicture hnUploadPicture = new HNUploadPicture();

        hnUploadPicture.ChanalCode = bytes[24];
        hnUploadPicture.yuzhiCode = bytes[25];

        byte fileType = 0;
        if (TextUtils.isEmpty(currentPictureSavePath)) {
            return;
        }
        if (!currentPictureSavePath.contains(".jpg")) {
            if (currentPictureSavePath.contains(".mp4")) {
                //视频文件
                fileType = 1;
            }
        }
        long fileByteLength = FileUtils.getFileSize(currentPictureSavePath);//获取一个的文件的byte总数

        int totalPacket = 0;

        if (fileByteLength % uploadPictureByte == 0) {
            totalPacket = (int) (fileByteLength / uploadPictureByte);
        } else {
            totalPacket = (int) Math.floor(Arith.div((double) uploadPictureByte, (double) fileByteLength, 2)) + 1;
        }
        LogUtils.e("补包总包数量：" + packetNum);

        //图片总包数
        byte[] totalPacketBytes = DataCategoryTransformUtils.intToByte(totalPacket);
        byte[] currentPacketNumBytes;
        byte[] pictureDataBytes = null;
        try {
            pictureDataBytes = FileUtils.InputStream2ByteArray(currentPictureSavePath);
        } catch (IOException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < totalPacket; i++) {
            if (ArrayUtils.isContains(notReceiveNum, i + 1)) {//判断是否包含该包号
                LogUtils.e("补包包号nei" + (i + 1));
                currentPacketNumBytes = DataCategoryTransformUtils.getByteMessageLen(i + 1);
                hnUploadPicture.baoshuHigh = currentPacketNumBytes[1];
                hnUploadPicture.baoshuLaw = currentPacketNumBytes[0];

                byte[] packetNumBytes = DataCategoryTransformUtils.getByteMessageLen(totalPacket);
                hnUploadPicture.totalPacketNum[0] = packetNumBytes[1];
                hnUploadPicture.totalPacketNum[1] = packetNumBytes[0];


                if (pictureDataBytes != null) {
                    if (fileByteLength < uploadPictureByte) {


                        hnUploadPicture.pictureData = new byte[8 + (int) fileByteLength];
                        //组包步骤
                        hnUploadPicture.pictureData[0] = totalPacketBytes[3];
                        hnUploadPicture.pictureData[1] = totalPacketBytes[2];
                        hnUploadPicture.pictureData[2] = totalPacketBytes[1];
                        hnUploadPicture.pictureData[3] = totalPacketBytes[0];

                        byte[] currentPacketNumHandleBytes = DataCategoryTransformUtils.intToByte(i * uploadPictureByte);
                        hnUploadPicture.pictureData[4] = currentPacketNumHandleBytes[0];
                        hnUploadPicture.pictureData[5] = currentPacketNumHandleBytes[1];
                        hnUploadPicture.pictureData[6] = currentPacketNumHandleBytes[2];
                        hnUploadPicture.pictureData[7] = currentPacketNumHandleBytes[3];
                        for (int j = 0; j < fileByteLength; j++) {
                            hnUploadPicture.pictureData[j + 8] = pictureDataBytes[i * uploadPictureByte + j];
                        }
                    } else {

                        int pictureLength = 8 + uploadPictureByte;
                        hnUploadPicture.pictureData = new byte[pictureLength];

                        //组包步骤
                        hnUploadPicture.pictureData[0] = totalPacketBytes[3];
                        hnUploadPicture.pictureData[1] = totalPacketBytes[2];
                        hnUploadPicture.pictureData[2] = totalPacketBytes[1];
                        hnUploadPicture.pictureData[3] = totalPacketBytes[0];

                        byte[] currentPacketNumHandleBytes = DataCategoryTransformUtils.intToByte(i * uploadPictureByte);
                        hnUploadPicture.pictureData[4] = currentPacketNumHandleBytes[0];
                        hnUploadPicture.pictureData[5] = currentPacketNumHandleBytes[1];
                        hnUploadPicture.pictureData[6] = currentPacketNumHandleBytes[2];
                        hnUploadPicture.pictureData[7] = currentPacketNumHandleBytes[3];


                        for (int j = 0; j < uploadPictureByte; j++) {
                            hnUploadPicture.pictureData[j + 8] = pictureDataBytes[i * uploadPictureByte + j];
                        }
                    }
                }

                hnUploadPicture.inite();
                byte[] uploadPictureBytes = hnUploadPicture.getUdpBytes();

                try {
                    Thread.sleep((int) SPUtils.get(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", 150));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                DataCategoryTransformUtils.toHexString(uploadPictureBytes);
                LogUtils.e("开始补包：" + DataCategoryTransformUtils.toHexString(uploadPictureBytes));
                ConnectFactory.getConnectHelper().sendData(uploadPictureBytes);
            }

            // The remaining length drops for every index, sent or not, so the short final packet
            // still gets the right data length.
            fileByteLength = fileByteLength - uploadPictureByte;
        }

        HNRequstPictureUpload requstPictureUpload = new HNRequstPictureUpload();
        requstPictureUpload.chanalCode = hnUploadPicture.ChanalCode;
        requstPictureUpload.yuzhiCode = hnUploadPicture.yuzhiCode;
        NotCompletePicture notCompletePicture = null;
        String fileName = FileUtils.getFileNameByAllPath(currentPictureSavePath);
        LogUtils.e("图片的名称：" + fileName);
        if (fileType == 0) {
            notCompletePicture = (NotCompletePicture) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), fileName);

        }
        endUploadPicture(requstPictureUpload, fileType, notCompletePicture);
    }

    public static final int Timing_Video = 2;
    public static final int Hand_Video = 1;

    /**
     * 查询拍照时间表
     */
    public void queryPhotoTimeSet(byte[] bytes) {

        HNTakePictureTimeExcelSet takePictureTimeExcelSet = null;
        byte channalCode = bytes[25];
        if (channalCode == 1) {
            takePictureTimeExcelSet = (HNTakePictureTimeExcelSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "TakePictureTimeExcelSaveKey1");
        } else if (channalCode == 2) {
            takePictureTimeExcelSet = (HNTakePictureTimeExcelSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "TakePictureTimeExcelSaveKey2");
        } else if (channalCode == 3) {
            takePictureTimeExcelSet = (HNTakePictureTimeExcelSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "TakePictureTimeExcelSaveKey3");
        }

        if (takePictureTimeExcelSet == null) {
            takePictureTimeExcelSet = new HNTakePictureTimeExcelSet();
        }
        takePictureTimeExcelSet.ChanalCode = channalCode;
        takePictureTimeExcelSet.inite();
        byte[] takePictureTimeExcelSetBytes = takePictureTimeExcelSet.getUdpBytes();

        ConnectFactory.getConnectHelper().sendData(takePictureTimeExcelSetBytes);
    }


    /**
     * 查询设置终端基本信息
     */
    public void queryTerminalBaseinfo() {
        HNEquipmentInfoData equipmentInfoData = new HNEquipmentInfoData();
        String equipmentVersion = PhoneUtil.getLocalVersionName(UdpApplication.getContext());
        PhoneUtil.getSystemVersion();


        String equipmentName = "The integration of image capture devices";
        for (int i = 0; i < equipmentName.length(); i++) {
            equipmentInfoData.smartEquipName[i] = (byte) equipmentName.charAt(i);
        }

        String modelInfomation = "XXX";//型号信息
        for (int i = 0; i < modelInfomation.length(); i++) {
            equipmentInfoData.model[i] = (byte) modelInfomation.charAt(i);
        }

        equipmentInfoData.equipmentSoftwareVersionCode = DataCategoryTransformUtils.float2byte(Float.parseFloat(equipmentVersion));

        String manufacturer = " XXX Technology Co. , Ltd.";//生产商
        for (int i = 0; i < manufacturer.length(); i++) {
            equipmentInfoData.manufacturer[i] = (byte) manufacturer.charAt(i);
        }

        String productDateStr = "2019-03-05 00:00:00";//出厂日期

        byte[] productDateBytes = TimeUtils.getTimeToBytes(productDateStr);
        equipmentInfoData.productDate[0] = productDateBytes[3];
        equipmentInfoData.productDate[1] = productDateBytes[2];
        equipmentInfoData.productDate[2] = productDateBytes[1];
        equipmentInfoData.productDate[3] = productDateBytes[0];

        String outFactoryCode = "";// 4G模块IMEI号代替

        while (true) {
            outFactoryCode = PhoneUtil.getPhoneIMIE(UdpApplication.getContext());
            if (!outFactoryCode.equals("1")) {
                break;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                return;
            }
        }
        for (int i = 0; i < outFactoryCode.length(); i++) {
            equipmentInfoData.outFactoryCode[i] = (byte) outFactoryCode.charAt(i);
        }

        equipmentInfoData.inite();
        byte[] equipmentInforBytes = equipmentInfoData.getUdpBytes();
        LogUtils.e(Constant.SendEquipmentBaseInfoLog + ":" + DataCategoryTransformUtils.toHexString(equipmentInforBytes));
        ConnectFactory.getConnectHelper().sendData(equipmentInforBytes);
    }

    /**
     * 终端重启
     */
    public void terminalRestart() {
        PhoneUtil.terminalRestart();
    }

    /**
     * 终端ID查询和设置
     *
     * @param bytes
     */
    public void terminalCodeQueryAndSet(byte[] bytes) {
        byte frameNo = bytes[23];
        byte requestTag = bytes[24];
        byte requestTagPosition = bytes[25];
        HNEquipmentIDQueryAndSet hnEquipmentIDQueryAndSet = new HNEquipmentIDQueryAndSet();

        hnEquipmentIDQueryAndSet.setFrameNo(frameNo);

        if (requestTag == 0) {
            //查询设备ID

            hnEquipmentIDQueryAndSet.setCmid();
            hnEquipmentIDQueryAndSet.nEWCMDID = hnEquipmentIDQueryAndSet.cmdId;

            String componentIdStr = (String) SPUtils.get(UdpApplication.getContext(), "Component_ID", "");
            if (TextUtils.isEmpty(componentIdStr) || componentIdStr.length() != 17) {
                hnEquipmentIDQueryAndSet.componentID = hnEquipmentIDQueryAndSet.cmdId;
            } else {
                for (int i = 0; i < componentIdStr.length(); i++) {
                    hnEquipmentIDQueryAndSet.componentID[i] = (byte) (componentIdStr.charAt(i));
                }
            }

            String originalId = (String) SPUtils.get(UdpApplication.getContext(), Constant.Original_ID, "63");


            hnEquipmentIDQueryAndSet.originalID[0] = (byte) originalId.charAt(0);
            hnEquipmentIDQueryAndSet.originalID[1] = (byte) originalId.charAt(1);


            hnEquipmentIDQueryAndSet.inite();
            byte[] cmdQueryBytes = hnEquipmentIDQueryAndSet.getUdpBytes();
            ConnectFactory.getConnectHelper().sendData(cmdQueryBytes);
        } else if (requestTag == 1) {
            //设置设备ID
            StringBuilder onlineIdBuilder = new StringBuilder();
            for (int i = 0; i < 17; i++) {
                onlineIdBuilder.append((char) bytes[26 + i]);
                hnEquipmentIDQueryAndSet.nEWCMDID[i] = bytes[26 + i];
            }

            StringBuilder componentIdBuilder = new StringBuilder();
            for (int i = 0; i < 17; i++) {
                componentIdBuilder.append((char) bytes[43 + i]);
                hnEquipmentIDQueryAndSet.componentID[i] = bytes[43 + i];
            }

            StringBuilder orginNumBuilder = new StringBuilder();
            for (int i = 0; i < 2; i++) {
                orginNumBuilder.append((char) bytes[60 + i]);
                hnEquipmentIDQueryAndSet.originalID[i] = bytes[60 + i];
            }


            int requestTagPositionInt = DataCategoryTransformUtils.byteToInt(requestTagPosition);

            if ((requestTagPositionInt & 1) > 0) {
                LogUtils.e("设置装置id");
                SPUtils.put(UdpApplication.getContext(), "ONLINE_ID", onlineIdBuilder.toString());
            }

            if ((requestTagPositionInt & 2) > 0) {
                SPUtils.put(UdpApplication.getContext(), "Component_ID", componentIdBuilder.toString());
                LogUtils.e("被检测装置id新设置id");
            }

            if ((requestTagPositionInt & 4) > 0) {
                SPUtils.put(UdpApplication.getContext(), Constant.Original_ID, orginNumBuilder.toString());
                LogUtils.e("设置原始id");
            }


            hnEquipmentIDQueryAndSet.inite();
            byte[] setBytes = hnEquipmentIDQueryAndSet.getUdpBytes();
            ConnectFactory.getConnectHelper().sendData(setBytes);
        }
    }

    /**
     * 视频采集参数配置
     */
    public void videoCollectionParameterConfigure(byte[] bytes) {
        HNVideoControlResponseData hnVideoControlResponseData = new HNVideoControlResponseData();

        byte frameNoHex = bytes[23];
        hnVideoControlResponseData.setFrameNo(frameNoHex);
        byte requestTag = bytes[24];
        byte channalNo = bytes[25];
        byte yuzhiNo = bytes[26];
        byte videoFormat = bytes[27];
        byte[] videoTime = new byte[2];
        videoTime[0] = bytes[29];
        videoTime[1] = bytes[28];

        hnVideoControlResponseData.commandStatus = (byte) 0xff;
        hnVideoControlResponseData.channalNo = channalNo;
        hnVideoControlResponseData.presettingNo = yuzhiNo;
        if (requestTag == 0) {//查询视频参数

            HNVideoTakeParameterSet hnVideoTakeParameterSet = null;
            if (channalNo == Constant.WebCameraChanal) {
                hnVideoTakeParameterSet = (HNVideoTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "VCHANNAL_1");
            } else if (channalNo == Constant.UsbCameraChanal) {
                hnVideoTakeParameterSet = (HNVideoTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "VCHANNAL_2");
            }
            if (hnVideoTakeParameterSet != null) {

                int videoFormatHex = hnVideoTakeParameterSet.getPictureSize();
                int videoTimeInt = hnVideoTakeParameterSet.getVideoTime();

                hnVideoControlResponseData.videoFormat = (byte) videoFormatHex;
                byte[] timewBytes = DataCategoryTransformUtils.getByteMessageLen(videoTimeInt);
                hnVideoControlResponseData.videoTime[0] = timewBytes[1];
                hnVideoControlResponseData.videoTime[1] = timewBytes[0];
            }

            hnVideoControlResponseData.inite();
            byte[] videoSetBytes = hnVideoControlResponseData.getUdpBytes();
            ConnectFactory.getConnectHelper().sendData(videoSetBytes);
        } else if (requestTag == 1) {//设置视频参数

            hnVideoControlResponseData.videoFormat = videoFormat;
            hnVideoControlResponseData.videoTime[0] = bytes[28];
            hnVideoControlResponseData.videoTime[1] = bytes[29];

            hnVideoControlResponseData.inite();
            byte[] videoSetBytes = hnVideoControlResponseData.getUdpBytes();
            LogUtils.e("发送视频参数设置：" + DataCategoryTransformUtils.toHexString(videoSetBytes));
            ConnectFactory.getConnectHelper().sendData(videoSetBytes);


            //存储视频参数
            HNVideoTakeParameterSet hnVideoTakeParameterSet = new HNVideoTakeParameterSet();

            int videoFormatHex = DataCategoryTransformUtils.byteToInt(videoFormat);
            hnVideoTakeParameterSet.setPictureSize(videoFormatHex);

            int videoTimeInt = DataCategoryTransformUtils.byteArrayToInt(videoTime);
            hnVideoTakeParameterSet.setVideoTime(videoTimeInt);

            if (channalNo == 1) {
                SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, hnVideoTakeParameterSet, "VCHANNAL_1");
            } else if (channalNo == 2) {
                SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, hnVideoTakeParameterSet, "VCHANNAL_2");
            }
        }
    }

    /**
     * 图像采集参数配置(拍照参数保存)
     */
    public void pictureCollectionParameterConfigure(byte[] bytes) {
        byte frameNo = bytes[23];
        byte requestSetFlagHex = bytes[24];
        HNPictureControlResponseData hnPictureControlResponseData = new HNPictureControlResponseData();
        hnPictureControlResponseData.setFrameNo(frameNo);
        if (requestSetFlagHex == 0) {//查询图像参数
            //从保存值中取值
            NXPictureTakeParameterSet nxPictureTakeParameterSet = (NXPictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "PCHANNAL_" + 1);
            if (nxPictureTakeParameterSet == null) {
                nxPictureTakeParameterSet = new NXPictureTakeParameterSet();
            }
            int colorSelectHex = nxPictureTakeParameterSet.getColorSelect();
            int pictureSizeHex = nxPictureTakeParameterSet.getPictureSize();
            int brigthnessHex = nxPictureTakeParameterSet.getBrigthness();
            int duibiduH = nxPictureTakeParameterSet.getDuibiDu();
            int baoHeDuH = nxPictureTakeParameterSet.getBaoHeDu();
            hnPictureControlResponseData.colorSelect = (byte) colorSelectHex;
            hnPictureControlResponseData.resolution = (byte) pictureSizeHex;
            hnPictureControlResponseData.luminance = (byte) brigthnessHex;
            hnPictureControlResponseData.contrast = (byte) duibiduH;
            hnPictureControlResponseData.saturation = (byte) baoHeDuH;
        } else if (requestSetFlagHex == 1) {//设置图像参数
            //存储图像参数
            NXPictureTakeParameterSet nxPictureTakeParameterSet = new NXPictureTakeParameterSet();

            int colorSelectHex = DataCategoryTransformUtils.byteToInt(bytes[26]);
            nxPictureTakeParameterSet.setColorSelect(colorSelectHex);

            LogUtils.e("picturesize:" + DataCategoryTransformUtils.byteToInt(bytes[27]));
            int pictureSizeHex = DataCategoryTransformUtils.byteToInt(bytes[27]);
            nxPictureTakeParameterSet.setPictureSize(pictureSizeHex);

            int brigthnessHex = DataCategoryTransformUtils.byteToInt(bytes[28]);
            nxPictureTakeParameterSet.setBrigthness(brigthnessHex);

            int duibiduH = DataCategoryTransformUtils.byteToInt(bytes[29]);
            nxPictureTakeParameterSet.setDuibiDu(duibiduH);

            int baoHeDuH = DataCategoryTransformUtils.byteToInt(bytes[30]);
            nxPictureTakeParameterSet.setBaoHeDu(baoHeDuH);

            SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, nxPictureTakeParameterSet, "PCHANNAL_1");

            hnPictureControlResponseData.colorSelect = bytes[26];
            hnPictureControlResponseData.resolution = bytes[27];
            hnPictureControlResponseData.luminance = bytes[28];
            hnPictureControlResponseData.contrast = bytes[29];
            hnPictureControlResponseData.saturation = bytes[30];
        }
        hnPictureControlResponseData.requestSetFlag = bytes[24];
        hnPictureControlResponseData.requestFlag = bytes[25];
        hnPictureControlResponseData.commandStatus = (byte) 0xff;
        hnPictureControlResponseData.inite();
        byte[] pictureControlResponseBytes = hnPictureControlResponseData.getUdpBytes();
        LogUtils.e("发送图像参数配置：" + DataCategoryTransformUtils.toHexString(pictureControlResponseBytes));
        ConnectFactory.getConnectHelper().sendData(pictureControlResponseBytes);
    }

    /**
     * 发送装置工作状态上报
     */
    public void sendHNEquipmentWorkStatusData() {
        if (hnEquipmentWorkStatusData == null) {
            hnEquipmentWorkStatusData = new HNEquipmentWorkStatusData();
        }
        long startTotalTime = (long) SPUtils.get(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, System.currentTimeMillis());

        long currentTimeMillis = System.currentTimeMillis();

        int hour = (int) ((currentTimeMillis - startTotalTime) / 1000 / 60 / 60);

        LogUtils.e("本次工作总时长：" + hour);
        byte[] hourBytes = DataCategoryTransformUtils.intToByte(hour);
        hnEquipmentWorkStatusData.totalWorkingTime = hourBytes;

        long currentWorkStartTime = HNEquipmentWorkStatusData.CurrentWorkTime;
        if (currentWorkStartTime == 0) {
            currentWorkStartTime = currentTimeMillis;
        }
        long gapMinute = (currentTimeMillis - currentWorkStartTime) / 1000 / 60;
        int min = (int) Arith.div(60, gapMinute, 1);

        LogUtils.e("本次工作时长：" + min);
        hnEquipmentWorkStatusData.workingTime = DataCategoryTransformUtils.intToByte(min);


        float voltage = (float) SPUtils.get(UdpApplication.getContext(), "EquipmentVoltage", 12.1f);
        hnEquipmentWorkStatusData.batteryVoltage = DataCategoryTransformUtils.float2byte(voltage);


        byte[] temperatureBytes = DataCategoryTransformUtils.float2byte((float) SPUtils.get(UdpApplication.getContext(), "EQUIPMENT_TELEPTURE", 25.0f));
        hnEquipmentWorkStatusData.operationTemperature = temperatureBytes;

        int level = PhoneUtil.getBatteryLevel((int) (voltage * 100));
        hnEquipmentWorkStatusData.batteryCapacity = DataCategoryTransformUtils.float2byte(level);

        hnEquipmentWorkStatusData.inite();
        byte[] workdata = hnEquipmentWorkStatusData.getUdpBytes();
        LogUtils.e("发送装置工作状态信息报:" + DataCategoryTransformUtils.toHexString(workdata));
        ConnectFactory.getConnectHelper().sendData(workdata);
    }


    @Override
    public void sendNotCompletVideoRequestUploadVideo(NotCompleteVideo notCompletVideo) {
    }

    @Override
    public void getVideoRequestUploadVideo(String videoPaht, byte chanl, byte yuzhi) {
    }

    @Override
    public void getVideoRequestUploadVideo(NotCompleteVideo notCompleteVideo) {
    }

    @Override
    public void editZhuzhanIpAndPortnumber(String ip, int port, boolean isRestart) {
    }

    /**
     * 请求上传图片，等待主站确认
     *
     * @param picturePath
     * @param requstPictureUpload
     */
    public void getPictureRequestUploadImage(String picturePath, HNRequstPictureUpload requstPictureUpload) {
        LogUtils.e("IsSendSuccess:" + PublicData.isIsSend());
        if (PublicData.isIsSend() && photoTag == 0) {
            photoTag = 1;
            PublicData.setIsSend(false);
            if (!TextUtils.isEmpty(picturePath)) {
                currentPictureSavePath = picturePath;
                IsMayTakePicture = true;

                long fileSizelong = FileUtils.getFileSize(picturePath);
                int puckNum;
                if (fileSizelong % uploadPictureByte == 0) {
                    puckNum = (int) (fileSizelong / uploadPictureByte);
                } else {
                    puckNum = (int) Math.floor(Arith.div((double) uploadPictureByte, (double) fileSizelong, 2)) + 1;
                }

                byte[] packetNumBytes = DataCategoryTransformUtils.getByteMessageLen(puckNum);
                requstPictureUpload.baoshuHigh = packetNumBytes[0];
                requstPictureUpload.baoshuLaw = packetNumBytes[1];

                requstPictureUpload.inite();
                byte[] requstPictureUploadBytes = requstPictureUpload.getUdpBytes();
                LogUtils.e("请求上送图片");
                ConnectFactory.getConnectHelper().sendData(requstPictureUploadBytes);
            }
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (photoTag == 1) {
                    LogUtils.e("没有收到主站下发确认上送图片");
                    resetUploadPictureData();
                    NetUtil.getInstance().sendRequstMethod("getPictureRequestUploadImage", new NetUitilInterface() {
                        @Override
                        public void requstMethod(int requestTime) {
                            if (requestTime < 6) {
                                LogUtils.e("requestTime:" + requestTime);
                                NingXiaI1InfoVerifyUtilForWBFB.this.getPictureRequestUploadImage(NingXiaI1InfoVerifyUtilForWBFB.this.currentPictureSavePath, requstPictureUpload);
                            } else {
                                IsTakephotoing = false;
                            }
                        }
                    }, 5);
                }
            }
        }, 3000);
        }
    }

    /**
     * 手动设置拍照时间表
     */
    public void setTimeTable(String gapHour, String gapMinute, String startHour, String startMinute, String endHour, String endMinute) {
        HNTakePictureTimeExcelSetForHand excelSetForHand = new HNTakePictureTimeExcelSetForHand();
        excelSetForHand.groupData[0][0] = (byte) Integer.parseInt(gapHour);
        excelSetForHand.groupData[0][1] = (byte) Integer.parseInt(gapMinute);
        excelSetForHand.groupData[0][2] = 1;
        excelSetForHand.groupData[1][0] = (byte) Integer.parseInt(startHour);
        excelSetForHand.groupData[1][1] = (byte) Integer.parseInt(startMinute);
        excelSetForHand.groupData[1][2] = 1;
        excelSetForHand.groupData[2][0] = (byte) Integer.parseInt(endHour);
        excelSetForHand.groupData[2][1] = (byte) Integer.parseInt(endMinute);
        excelSetForHand.groupData[2][2] = 1;
        excelSetForHand.inite();
        byte[] udpBytes = excelSetForHand.getUdpBytes();
        LogUtils.e("udpBytes:" + DataCategoryTransformUtils.toHexString(udpBytes));
        verifyData(udpBytes);
    }

    /**
     * Takes a photo at a channel and preset. Calls within 20 s of the last accepted one are
     * rejected and counted in closePowerTag; an accepted call sets it to 1. Example: one accepted
     * call and four rejected ones leave it at 5, and from then closeAllPower no longer cuts power.
     * A preset run already in progress, flagged in NanWangInfoVerifyUtil, also rejects the call.
     */
    @Override
    public void yuzhiweiTakePhoto(byte chanel, byte yuzhi, int takePhotoMode) {
        //拍照间隔时间
        long currentPhotoTime = System.currentTimeMillis();
        if (currentPhotoTime - lastPhotoTime > 20000) {
            if (closePowerTag > 0) {
                closePowerTag = 0;
            }
            lastPhotoTime = currentPhotoTime;
            closePowerTag++;
        } else {
            closePowerTag++;
            LogUtils.e("拍照操作太频繁，请稍后再试。closePowerTag：" + closePowerTag);
            return;
        }


        fileLog("IsRunMoveYunTaiByPreset:" + NanWangInfoVerifyUtil.IsRunMoveYunTaiByPreset);
        if (NanWangInfoVerifyUtil.IsRunMoveYunTaiByPreset) {
            //正在运行拍照
            fileLog("正在运行预置位拍照，稍后...");
            LogUtils.e("正在运行预置位拍照，稍后...");
            return;
        }
        NanWangInfoVerifyUtil.IsRunMoveYunTaiByPreset = true;

        /**
         * 获取拍照时间
         */
        String timeStr = (String) SPUtils.get(UdpApplication.getContext(), "SaveShotTimeForWebCamera", "");

        CurrentOpenType = takePhotoMode;

        if (TextUtils.isEmpty(timeStr)) {
            CurrentWebcamShotTime = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
            SPUtils.put(UdpApplication.getContext(), "SaveShotTimeForWebCamera", CurrentWebcamShotTime + "#" + chanel + "#" + yuzhi);
            CurrentWebcamMode=1;
            SPUtils.put(UdpApplication.getContext(), "SaveCameraMode", takePhotoMode);
        } else {
            CurrentWebcamShotTime = timeStr;
            CurrentWebcamMode=takePhotoMode;
        }

        // Preset 0 takes the photo where the camera already points. Any other preset runs the
        // preset walk with that preset followed by preset 2. Both start only after openAllPower's
        // power-up sequence.
        if (yuzhi == 0) {
            openAllPower(new OnvifTakePhotoInterface() {
                @Override
                public void startTakePhoto() {
                    LogUtils.e("开始通过ONVIF协议进行拍照");
                    openWebcameraTakePictureByOnvif(yuzhi, chanel, takePhotoMode, 1, 0);
                }
            });

        } else {

            openAllPower(new OnvifTakePhotoInterface() {
                @Override
                public void startTakePhoto() {
                    List<Preset> presetList = new ArrayList<>();
                    Preset preset = new Preset();
                    preset.setPresetPosition(yuzhi);
                    presetList.add(preset);

                    Preset preset1 = new Preset();
                    preset1.setPresetPosition(2);
                    presetList.add(preset1);
                    moveYunTaiByPresetList(presetList, chanel, true, takePhotoMode);
                }
            });

        }
    }

    /**
     * Time of the last successful PTZ move; within 60 s the next move skips ONVIF device
     * discovery.
     */
    private long lastPTZControlTime=0;
    boolean isSendOpenPowerInfo = false;


    /**
     * Keeps the screen on, then on a pool thread polls every 5 s until the baseboard has reported
     * a voltage frame. It then switches on head, USB-to-network and switch power 5 s apart, waits
     * 120 s and calls the callback, about 140 s at the earliest. The finally break makes the loop
     * end after the first attempt, even if a step threw.
     */
    @Override
    public void openAllPower(final OnvifTakePhotoInterface onvifTakePhotoInterface) {
        UIUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                PhoneUtil.openScreeKeepSreenOn();
            }
        });
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {


                isSendOpenPowerInfo = false;
                while (isSendOpenPowerInfo == false) {
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (SerialPortManagerForVoltage.SerialPortDataIsSendSuccess == false) {
                        continue;
                    }

                    try {
                        isSendOpenPowerInfo = true;
                        LogUtils.e("开始打开电源进行网络相机拍照");
                        fileLog("开始打开电源进行网络相机拍照");

                        int sendTimes = 1;
                        for (int i = 0; i < sendTimes; i++) {
                            Thread.sleep(5000);
                            openYunTaiSwitch();
                            Thread.sleep(5000);
                            openUsbToWangkouSwitch();
                            Thread.sleep(5000);
                            openJiaoHuanJiPower();
                        }
                        Thread.sleep(120000);
                        onvifTakePhotoInterface.startTakePhoto();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        break;
                    }

                }
            }
        });

    }

    /**
     * Same wait-then-switch sequence as the callback version, but only for the supplies whose
     * flags are true, and with no 120 s wait and no callback.
     */
    public void openAllPower(final boolean isYunTai, final boolean isWangKou, final boolean isJiaoHuanJi) {
        UIUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                PhoneUtil.openScreeKeepSreenOn();
            }
        });
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                //开启电源的信号只发送一次


                isSendOpenPowerInfo = false;
                //等待底板串口通信正常之后再发送电源指令
                while (isSendOpenPowerInfo == false) {
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (SerialPortManagerForVoltage.SerialPortDataIsSendSuccess == false) {
                        continue;
                    }

                    try {
                        isSendOpenPowerInfo = true;

                        int sendTimes = 1;
                        for (int i = 0; i < sendTimes; i++) {
                            if (isYunTai) {
                                Thread.sleep(5000);
                                openYunTaiSwitch();
                            }
                            if (isWangKou) {
                                Thread.sleep(5000);
                                openUsbToWangkouSwitch();
                            }

                            if (isJiaoHuanJi) {
                                Thread.sleep(5000);
                                openJiaoHuanJiPower();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        break;
                    }

                }
            }
        });

    }

    /**
     * Cuts USB-to-network, switch and head power 5 s apart on a pool thread, skipped entirely when
     * closePowerTag has reached 5.
     */
    @Override
    public void closeAllPower() {
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (closePowerTag < 5) {
                        closeUsbToWangkouSwitch();
                        Thread.sleep(5000);
                        closeJiaoHuanJiPower();
                        Thread.sleep(5000);
                        closeYunTaiSwitch();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Capture mode of the current photo request: 1 from the manual photo path here, 2 meaning a
     * timetable shot in getPictureOnvifQuick.
     */
    public static int CurrentOpenType = 0;
    public static String CurrentWebcamShotTime = "";
    public static int CurrentWebcamMode=1;//当前网络相机拍照模式
    public static int CurrentWebcamVideoTime = 5;

    /**
     * 通过ONVIF协议进行拍照
     */
    @Override
    public void openWebcameraTakePictureByOnvif(final byte yuzhi, final byte chanel, final int openType, int isChangeOnvifSet, int openXunhang) {
        //连接上摄像头之后，进行拍照操作。
        try {
            LogUtils.e("开始通过onvif协议拍照");
            if (MainActivity.WebCameraIsOpen) {
                LogUtils.e("正在拍照，请稍后");
                return;
            }

            MainActivity.WebCameraIsOpen = true;
            fileLog("正在运行预置位拍照，chanl:" + chanel + ",yuzhi:" + yuzhi);
            PhoneUtil.openScreeKeepSreenOn();

            String timeStr = initeWebcamera();
            //监听拍照结果，超过30次仍未完成则重启app
            ThreadManager.getThreadPool().execute(new Runnable() {

                // The watchdog counts 6 s ticks while a capture is open; after more than 30, about
                // 186 s, it stops the shot and schedules an app restart with a 40000 ms delay. The
                // loop ends when getPictureOnvifQuick or stopWebcameraShot clears the flag.
                int takePhotoTime = 0;

                @Override
                public void run() {
                    try {
                        while (MainActivity.WebCameraIsOpen) {
                            Thread.sleep(6000);
                            takePhotoTime += 1;
                            LogUtils.e("监听网络相机拍照是否成功：" + takePhotoTime);
                            fileLog("网络相机拍照失败次数：" + takePhotoTime);
                            if (takePhotoTime > 30) {
                                takePhotoTime = 0;
                                LogUtils.e("拍照失败重启app");
                                stopWebcameraShot();
                                PhoneUtil.restartApp(UdpApplication.currentActity, 40000);


                            }
                        }
                        LogUtils.e("停止监听网络相机拍照");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });

            OnvifSdk.initSdk(UdpApplication.getContext(), chanel, new GetDeviceInfoThread.GetDeviceInfoCallBack() {
                @Override
                public void getDeviceInfoResult(boolean isSuccess, final Device device, String errorMsg) {
                    if (isSuccess) {

                        LogUtils.e("发现摄像头设备" + JSONObject.toJSONString(device));
                        final PictureTakeParameterSet pictureTakeParameterSet = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "PCHANNAL_1");

                        if (pictureTakeParameterSet != null) {

                            int pictureSize = pictureTakeParameterSet.getPictureSize();
                            // Stored sizes of 10 or more are capped at 10.
                            if (pictureSize >= 10) {
                                pictureTakeParameterSet.setPictureSize(10);
                                pictureSize = 10;
                            }
                            final int brigthness = pictureTakeParameterSet.getBrigthness();
                            final int duibiDu = pictureTakeParameterSet.getDuibiDu();
                            final int baoHeDu = pictureTakeParameterSet.getBaoHeDu();

                            LogUtils.e("pictureSize：" + pictureSize + ",brigthness:" + brigthness + ",contrast:" + duibiDu + ",saturation:" + baoHeDu);


                            OnvifSdk.setImageingSettings(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanel), brigthness, duibiDu, baoHeDu, new SetImagingSettingsThread.SetImagingSettingsCallBack() {
                                @Override
                                public void setImagingSettingsThreadResult(boolean isSuccess, Device device, String errorMaag) {
                                    if (isSuccess) {
                                        LogUtils.e("图象参数设置成功");
                                    } else {
                                        LogUtils.e("图象参数设置errorMsg:" + errorMaag);
                                    }

                                    Integer width = pictureTakeParameterSet.getPictureWidth();
                                    Integer high = pictureTakeParameterSet.getPictureHigh();
                                    LogUtils.e("设置图像分辨率：width:" + width + ",high:" + high);
                                    OnvifSdk.setVideoEncoderConfiguration(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanel), width, high, 50, new SetVideoEncoderConfigurationThread.SetVideoEncoderConfigurationCallBack() {
                                        @Override
                                        public void setVideoEncoderConfigurationThreadResult(boolean isSuccess, Device device, String errorMsg) {
                                            if (isSuccess) {
                                                LogUtils.e("分辨率设置成功");
                                                NingXiaI1InfoVerifyUtilForWBFB.this.sendHardsoftInfoErroUdp("fenbianlvSetSuccess");
                                            } else {
                                                LogUtils.e("分辨率设置errorMsg:" + errorMsg);
                                            }

                                            getPictureOnvifQuick(chanel, openType, yuzhi, timeStr);
                                        }
                                    });
                                }
                            });


                        } else {
                            getPictureOnvifQuick(chanel, openType, yuzhi, timeStr);
                        }
                    } else {
                        stopWebcameraShot();
                        fileLog("获取摄像头信息设备" + isSuccess + " " + errorMsg);
                        LogUtils.e("获取摄像头信息设备" + isSuccess + " " + errorMsg);
                        PhoneUtil.cancleScreeKeepSreenOn();
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On success with MainActivity in front, the snapshot is decoded and handed to
     * imageProcessAndSave, and the photo-received flag is set, which lets moveYunTaiByPresetList
     * move on. The remake count and pending shot time are cleared. Timetable shots (openType 2)
     * append the current timetable entry to SavePhotoTimeTable. Whatever the result,
     * WebCameraIsOpen is cleared, which also ends the watchdog.
     */
    private void getPictureOnvifQuick(final byte chanel, final int openType, final byte yuzhi, final String timeStr) {
        OnvifSdk.getSnapshot(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanel), null, null, new GetSnapshotInfoThread.GetSnapshotInfoCallBack() {
            @Override
            public void getSnapshotInfoResult(boolean isSuccess, String errorMsg, byte[] bytes) {
                if (isSuccess) {
                    if (UdpApplication.currentActity != null && UdpApplication.currentActity instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) UdpApplication.currentActity;
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        CurrentWebcamShotTime = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
                        isGetPictureAutoXunJian = true;
                        LogUtils.e("网络摄像头拍照成功");
                        SPUtils.put(UdpApplication.getContext(), "WebCameraRemakeNumber", 0);
                        SPUtils.put(UdpApplication.getContext(), "SaveShotTimeForWebCamera", "");

                        if (openType == 2) {
                            SaveTimetable saveTimetable = (SaveTimetable) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "CurrentPhotoTimeTable");
                            List<SaveTimetable> saveTimetableList = SharePressSaveObject.getSaveTimetableDataList(UdpApplication.getContext(), "SavePhotoTimeTable");
                            if (saveTimetableList == null) {
                                saveTimetableList = new ArrayList<>();
                            }
                            saveTimetableList.add(saveTimetable);
                            SharePressSaveObject.setSaveTimetableDataList(UdpApplication.getContext(), "SavePhotoTimeTable", saveTimetableList);
                        }
                        mainActivity.imageProcessAndSave(bitmap, null, chanel, yuzhi, openType, timeStr);
                    }
                } else {
                    PhoneUtil.cancleScreeKeepSreenOn();
                    LogUtils.e("网络摄像头拍照失败或者没有找到网络摄像头");
                }
                //无论拍照成功与否，都结束本次网络相机拍照
                MainActivity.WebCameraIsOpen = false;
            }
        });
    }

    /**
     * 点亮屏幕并返回当前拍照时间
     */
    public String initeWebcamera() throws Exception {

        PhoneUtil.openScreeKeepSreenOn();
        final String timeStr = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
        return timeStr;
    }

    /**
     * Releases the capture flag so a new capture can start and the watchdog stops, then requests
     * power-off through closeAllPower.
     */
    public void stopWebcameraShot() {
        try {
            MainActivity.WebCameraIsOpen = false;
            closeAllPower();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Counts photo requests in the current 20 s window: set to 1 by an accepted request and raised
     * by each rejected one; closeAllPower acts only while it is below 5.
     */
    public static int closePowerTag = 0;

    /**
     * 发送开启or关闭电源信号
     *
     * @param powerMark  电源开关标记
     * @param logInfo
     * @throws IOException
     */
    @Override
    public synchronized void openOrClosePower(byte powerMark, String logInfo) throws IOException {
        SerialportControlQiuJiCommand serialportControlQiuJiCommand = new SerialportControlQiuJiCommand();
        serialportControlQiuJiCommand.switchMark = powerMark;
        serialportControlQiuJiCommand.inite();
        byte[] sendBuyte = serialportControlQiuJiCommand.getUdpBytes();

        LogUtils.e(logInfo + DataCategoryTransformUtils.toHexString(sendBuyte));

        // Byte 7 of the built frame is the command byte the baseboard echoes in its 0x09 frame.
        sendSerialPowerOrder = sendBuyte[7];

        if (isCanSendSerialOrder) {
            isCanSendSerialOrder = false;
            SerialPortManagerForVoltage.getInstance().sendData(sendBuyte);
        }

        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //要保证上一个动作处理完毕，再开始下一个动作
                isCanSendSerialOrder = true;
                if (sendSerialPowerOrder != receiveSerialPowerOrder) {
                    LogUtils.e("电源指令发送失败，再次发送" + sendSerialTimes);
                    if (sendSerialTimes < 3) {
                        sendSerialTimes += 1;
                        try {
                            openOrClosePower(powerMark, logInfo);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        sendSerialTimes = 0;
                    }
                } else {
                    //重置标记位
                    sendSerialPowerOrder = 0;
                    // −1 marks that no echo has arrived; sendSerialPowerOrder is reset to 0, so
                    // the next comparison starts unmatched.
                    receiveSerialPowerOrder = -1;
                    sendSerialTimes = 0;
                    LogUtils.e("电源指令发送成功");
                }
            }
        }, 2000
        );
    }

    /**
     * Command byte last sent to the baseboard, compared with its echo.
     */
    byte sendSerialPowerOrder = 0;//发送给底板通信板子的电源指令
    /**
     * Command byte last echoed by the baseboard, written by getSerialPortDataFor9600.
     */
    byte receiveSerialPowerOrder = -1;//底板通信板子回复的电源指令
    //定义一个变量用来表示是否要发送串口板子的数据
    boolean isCanSendSerialOrder = true;
    /**
     * Resends already made for the current command; it is capped at 3 and reset on success or when
     * the cap is reached.
     */
    int sendSerialTimes = 0;//失败重发次数

    /**
     * @description：开启网络摄像头电源
     */
    public void openWebcameraSwitch() {
        // In the power helpers below, odd marks 1–15 switch a supply on and the even mark after
        // each switches the same supply off.
        try {
            openOrClosePower((byte) 1, "开启网络摄像头电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @description：关闭网络摄像头电源
     */
    public void closeWebcameraSwitch() {
        try {
            openOrClosePower((byte) 2, "关闭网络摄像头电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a camera channel to its USB socket: Constant.UsbCameraChanal to J5, 6 to J6, 3 to J7;
     * any other value does nothing.
     */
    public void openUsbCameraPower(byte usbChanal) {
        try {
            if (usbChanal == Constant.UsbCameraChanal) {
                openUsbJ5Switch();
            } else if (usbChanal == 6) {
                openUsbJ6Power();
            } else if (usbChanal == 3) {
                openUsbJ7Power();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void closeUsbCameraPower(byte usbChanal) {
        try {
            if (usbChanal == Constant.UsbCameraChanal) {
                closeUsbJ5Switch();
            } else if (usbChanal == 6) {
                closeUsbJ6Power();
            } else if (usbChanal == 3) {
                closeUsbJ7Power();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @description：USB(J5)摄像头电源开启
     */
    public void openUsbJ5Switch() {
        try {
            openOrClosePower((byte) 3, "开启USB(J5)摄像头电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @description：USB(J5)摄像头电源关闭
     */
    public void closeUsbJ5Switch() {
        try {
            openOrClosePower((byte) 4, "关闭USB(J5)摄像头电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @description：云台电源开启
     */
    public void openYunTaiSwitch() {
        try {
            openOrClosePower((byte) 5, "开启云台电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @description：云台电源关闭
     */
    public void closeYunTaiSwitch() {
        try {
            openOrClosePower((byte) 6, "关闭云台电源：");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @description：USB转网口电源开启
     */
    public void openUsbToWangkouSwitch() {
        try {
            openOrClosePower((byte) 7, "开启USB转网口电源：");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @description：USB转网口电源关闭
     */
    public void closeUsbToWangkouSwitch() {
        try {
            openOrClosePower((byte) 8, "关闭USB转网口电源：");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @description：网络摄像头电源开启
     */
    @Override
    public void openWebCameraPower() {
        openWebcameraSwitch();
    }

    /**
     * @description：网络摄像头电源关闭
     */
    @Override
    public void closeWebCamera() {
        closeWebcameraSwitch();
    }

    /**
     * @description：加热片电源开启
     */
    public void openJiaRePianPower() throws IOException {
        openOrClosePower((byte) 9, "开启加热片电源");
    }

    /**
     * @description：加热片电源关闭
     */
    public void closeJiaRePianPower() throws IOException {
        openOrClosePower((byte) 10, "关闭加热片电源");
    }

    /**
     * @description：交换机电源开启
     */
    public void openJiaoHuanJiPower() throws IOException {
        openOrClosePower((byte) 11, "开启交换机电源");
    }

    /**
     * @description：交换机电源关闭
     */
    public void closeJiaoHuanJiPower() throws IOException {
        openOrClosePower((byte) 12, "关闭交换机电源");
    }


    /**
     * @description：USB(J6)摄像头电源开启
     */
    public void openUsbJ6Power() throws IOException {
        openOrClosePower((byte) 13, "开启USB(J6)摄像头电源");
    }

    /**
     * @description：USB(J6)摄像头电源关闭
     */
    public void closeUsbJ6Power() throws IOException {
        openOrClosePower((byte) 14, "关闭USB(J6)摄像头电源");
    }


    /**
     * @description：USB(J7)摄像头电源开启
     */
    public void openUsbJ7Power() throws IOException {
        openOrClosePower((byte) 15, "开启USB(J7)摄像头电源");
    }

    /**
     * @description：USB(J7)摄像头电源关闭
     */
    public void closeUsbJ7Power() throws IOException {
        openOrClosePower((byte) 16, "关闭USB(J7)摄像头电源");
    }

    /**
     * 摄像机控制
     *
     * @param chanl
     * @param x
     * @param y
     * @param z
     */
    public void setPTZControl(byte chanl, int x, int y, int z) {
        // Moves the head on a pool thread. More than 60 s after the last successful move, the
        // camera is discovered again first; otherwise the move is sent directly.
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    long currentPTZControlTime=System.currentTimeMillis();
                    if (currentPTZControlTime - lastPTZControlTime > 60000) {
                        LogUtils.e("搜索设备，PTZ控制");
                        initeWebcamera();
                        OnvifSdk.initSdk(UdpApplication.getContext(), chanl, new GetDeviceInfoThread.GetDeviceInfoCallBack() {
                            @Override
                            public void getDeviceInfoResult(boolean isSuccess, Device device, String errorMsg) {
                                if (isSuccess) {
                                    lastPTZControlTime = currentPTZControlTime;
                                    setPtzContrlQuikTime(chanl, x, y, z);
                                } else {
                                    LogUtils.e("获取摄像头信息设备" + isSuccess + " " + errorMsg);
                                    PhoneUtil.cancleScreeKeepSreenOn();
                                }
                            }
                        });
                    } else {
                        lastPTZControlTime = currentPTZControlTime;
                        LogUtils.e("快速控制");
                        setPtzContrlQuikTime(chanl, x, y, z);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A move is a continuous ONVIF move followed by a stop 200 ms after success, so one unit is
     * that short burst. A failed move resets lastPTZControlTime to 0 so the next call runs
     * discovery again.
     */
    private void setPtzContrlQuikTime(final byte chanl, final int x, final int y, final int z) {
        OnvifSdk.setPtzControl(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanl), x, y, z, new OnvifPtzContinusMoveThread.PtzControlCallBack() {
            @Override
            public void setPtzResult(boolean isSuccess, Device device, String errorMsg) {
                if (isSuccess) {
                    LogUtils.e("设置成功");
                    try {
                        Thread.sleep(200);

                        OnvifSdk.setPtzStopControl(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanl), new OnvifPtzStopThread.PtzStopCallBack() {
                            @Override
                            public void setPtzStopResult(boolean isSuccess, Device device, String errorStr) {
                                LogUtils.e("停止云台：" + isSuccess + "," + errorStr);
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    lastPTZControlTime=0;
                    LogUtils.e("errorMsg:" + errorMsg);
                }
            }
        });
    }

    /**
     * Scans the whole list and returns true if any preset number equals value; otherwise it
     * returns the isContain argument.
     */
    private boolean isContainPreset(int value, List<Preset> presetList, boolean isContain) {
        boolean isConatin = isContain;
        for (int i = 0; i < presetList.size(); i++) {
            if (value == presetList.get(i).getPresetPosition()) {
                isConatin = true;
            }
        }
        return isConatin;
    }

    /**
     * 设置预置位
     *
     * @param chanl
     * @param presetName
     * @param presetToken
     */
    public void setPreset(final byte chanl, final String presetName, final String presetToken) {
        // Discovers the camera on the channel, then saves the current position under the given
        // name and token; results are only logged, and a failed discovery also cancels
        // keep-screen-on.
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    initeWebcamera();
                    OnvifSdk.initSdk(UdpApplication.getContext(), chanl, new GetDeviceInfoThread.GetDeviceInfoCallBack() {
                        @Override
                        public void getDeviceInfoResult(boolean isSuccess, Device device, String errorMsg) {
                            if (isSuccess) {
                                OnvifSdk.setPreset(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanl), presetName, presetToken, new SetPresetThread.PresetControlCallBack() {
                                    @Override
                                    public void setPresetResult(boolean isSuccess, Device device, String errorMsg) {
                                        if (isSuccess) {
                                            LogUtils.e("预置位设置成功");
                                        } else {
                                            LogUtils.e("errorMsg:" + errorMsg);
                                        }
                                    }
                                });
                            } else {
                                LogUtils.e("获取摄像头信息设备" + isSuccess + " " + errorMsg);
                                PhoneUtil.cancleScreeKeepSreenOn();
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Discovers the camera on the channel, then sends it to the preset token; results are only
     * logged.
     */
    public void gotoPreset(final byte chanl, final String presetToken) {
        LogUtils.e("开始跳转预置位：" + presetToken);
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    initeWebcamera();
                    OnvifSdk.initSdk(UdpApplication.getContext(), chanl, new GetDeviceInfoThread.GetDeviceInfoCallBack() {
                        @Override
                        public void getDeviceInfoResult(boolean isSuccess, Device device, String errorMsg) {
                            if (isSuccess) {
                                OnvifSdk.gotoPreset(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanl), presetToken, new GotoPresetThread.GoToPresetControlCallBack() {
                                    @Override
                                    public void goToPresetResult(boolean isSuccess, Device device, String errorMsg) {

                                        if (isSuccess) {
                                            LogUtils.e("跳转预置位" + presetToken + "成功");
                                        } else {
                                            LogUtils.e("errorMsg:" + errorMsg);
                                        }
                                    }
                                });
                            } else {
                                LogUtils.e("获取摄像头信息设备" + isSuccess + " " + errorMsg);
                                PhoneUtil.cancleScreeKeepSreenOn();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs discovery and then the status request on the calling thread, with no 60 s shortcut; the
     * callback receives the device whose PTZ status moveYunTaiByPresetList reads.
     */
    public void getPTZStatus(final byte chanl, final GetPTZStatusThread.GetPTZStatusCallBack getPTZStatusCallBack) {
        try {
            LogUtils.e("获取云台的状态");
            initeWebcamera();
            OnvifSdk.initSdk(UdpApplication.getContext(), chanl, new GetDeviceInfoThread.GetDeviceInfoCallBack() {
                @Override
                public void getDeviceInfoResult(boolean isSuccess, Device device, String errorMsg) {
                    if (isSuccess) {
                        OnvifSdk.getPtzStatus(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanl), getPTZStatusCallBack);
                    } else {
                        LogUtils.e("获取摄像头信息设备" + isSuccess + " " + errorMsg);
                        PhoneUtil.cancleScreeKeepSreenOn();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks a list of presets and takes a photo at each, using two pool threads that run while the
     * NanWangInfoVerifyUtil flag is set. Example with [5, 2]: the head goes to 5; the status reads
     * MOVING then IDLE, a photo is taken, and the snapshot result allows the move to 2; after the
     * photo at 2 the flag is cleared and power is cut 5 s later. Head moves and status polls
     * always use yuzhiweiChanal, while photos use the chanal argument.
     */
    public synchronized void moveYunTaiByPresetList(List<Preset> presetList, byte chanal, boolean isTakePhoto, int openType) {

        LogUtils.e("moveYunTaiByPresetListChanl:" + chanal);
        // Indexes and the error count are reset before the workers start so that a new walk begins
        // at the first preset.
        movePresetposition = 0;
        currentMovePosition = 0;
        yunTaiMoveErro = 0;
        LogUtils.e("presetList.size():" + presetList.size());
        //处理预置位的停留时间
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                while (NanWangInfoVerifyUtil.IsRunMoveYunTaiByPreset) {
                    try {
                        Preset preset = presetList.get(currentMovePosition);
                        // A preset with a stop time blocks moves for that many seconds once the
                        // head has arrived.
                        if (preset.getStopTime() > 0) {
                            //云台已停止
                            if (yunTaiStatusAutoXunJian == 0) {
                                //上一个操作已经移动处理
                                if (isMoved) {
                                    LogUtils.e("currentMovePosition:" + currentMovePosition+",preset.getStopTime():" + preset.getStopTime());
                                    //正在停留
                                    isMayMoveYunTai = false;
                                    UdpApplication.getHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            isMayMoveYunTai=true;
                                            isMoved=false;
                                        }
                                    }, preset.getStopTime()*1000);
                                }
                            }


                        }
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        ThreadManager.getThreadPool().execute(new Runnable() {

            @Override
            public void run() {
                //监听云台位置
                while (NanWangInfoVerifyUtil.IsRunMoveYunTaiByPreset) {
                    // Status is polled only while no capture is open, so polls do not compete with
                    // a running snapshot.
                    if (!MainActivity.WebCameraIsOpen) {
                        if (NanWangInfoVerifyUtil.IsRunMoveYunTaiByPreset) {
                            getPTZStatus(yuzhiweiChanal, new GetPTZStatusThread.GetPTZStatusCallBack() {
                                @Override
                                public void getPTZStatusResult(boolean isSuccess, Device device, String errorMsg) {
                                    LogUtils.e("PtzStatus:" + device.getPtzStatus().getPanTilt()+",yunTaiStatusAutoXunJian:"+yunTaiStatusAutoXunJian);
                                    String p = device.getPtzStatus().getPanTilt();
                                    // IDLE after MOVING marks arrival; the photo is taken only
                                    // when the previous picture has already come back, which keeps
                                    // to one capture per preset.
                                    if (p.equals("IDLE") && yunTaiStatusAutoXunJian == 1) {
                                        //预置位转动结束
                                        yunTaiStatusAutoXunJian = 0;
                                        LogUtils.e("isGetPictureAutoXunJian:"+isGetPictureAutoXunJian);
                                        if (!isGetPictureAutoXunJian) {
                                            //已经到预置位，获取图片
                                            if (isTakePhoto) {
                                                // Holds the preset number just reached; it is saved
                                                // to SaveXunHangPresetPhotoList and passed as the
                                                // yuzhi argument of the capture.
                                                int currentTakeChanal = yuzhiPositionAutoXunJian;
                                                LogUtils.e("拍照的通道号为：" + chanal);
                                                //存储需要拍照的列表数据
                                                List<Preset> saveTakePresetList = SharePressSaveObject.getPresetDataList(UdpApplication.getContext(), "SaveXunHangPresetPhotoList");
                                                if (saveTakePresetList == null) {
                                                    saveTakePresetList = new ArrayList<>();
                                                }
                                                Preset preset = new Preset();
                                                preset.setPresetPosition(currentTakeChanal);
                                                saveTakePresetList.add(preset);
                                                SharePressSaveObject.setPresetDataList(UdpApplication.getContext(), "SaveXunHangPresetPhotoList", saveTakePresetList);
                                                openWebcameraTakePictureByOnvif((byte) currentTakeChanal, chanal, openType, 1, 0);
                                            }

                                        }

                                    } else if (p.equals("MOVING")) {
                                        //正在移动
                                        yunTaiStatusAutoXunJian = 1;
                                        isMoved=true;
                                    } else {
                                        // Statuses other than IDLE and MOVING are counted; from
                                        // the fifth on, the head is treated as moving so that the
                                        // next IDLE counts as arrival.
                                        yunTaiMoveErro++;
                                        LogUtils.e("yunTaiMoveErro:"+yunTaiMoveErro);
                                        if (yunTaiMoveErro >= 5) {
                                            //获取云台状态异常
                                            yunTaiStatusAutoXunJian = 1;
                                            isMoved=true;
                                        }
                                    }

                                }
                            });
                        }

                    }

                    // The next preset is sent only while presets remain, the head is stopped, no
                    // stop time is running and the last picture has arrived; with isTakePhoto the
                    // picture flag is lowered first so the walk waits for this preset's photo.
                    if (presetList != null && presetList.size() > 0 && movePresetposition < presetList.size()) {
                        LogUtils.e("yunTaiStatusAutoXunJian:"+yunTaiStatusAutoXunJian+",isMayMoveYunTai:"+isMayMoveYunTai);
                        if (yunTaiStatusAutoXunJian == 0) {
                            if (isMayMoveYunTai) {
                                if (isGetPictureAutoXunJian) {
                                    if (isTakePhoto) {
                                        //开关，避免连续拍照，在收到图片之前不允许移动
                                        isGetPictureAutoXunJian = false;
                                    }
                                    currentMovePosition = movePresetposition;
                                    yuzhiPositionAutoXunJian = presetList.get(movePresetposition).getPresetPosition();
                                    movePresetposition++;
                                    LogUtils.e("yuzhiPositionAutoXunJian:" + yuzhiPositionAutoXunJian);
                                    gotoPreset(yuzhiweiChanal, "" + yuzhiPositionAutoXunJian);
                                }
                            }
                        }
                    } else {
                        // With the list done and the last picture in, channel 2 also clears its
                        // saved preset lists and remake count; the walk then ends and power is cut
                        // 5 s later.
                        if (isGetPictureAutoXunJian) {
                            if (chanal == 2) {
                                //删除改组数据
                                SharePressSaveObject.setPresetDataList(UdpApplication.getContext(), "XunHangPresetPhotoList", null);
                                SharePressSaveObject.setPresetDataList(UdpApplication.getContext(), "SaveXunHangPresetPhotoList", null);
                                SPUtils.put(UdpApplication.getContext(), "XunHangRemakeNumber", 0);
                            }

                            NanWangInfoVerifyUtil.IsRunMoveYunTaiByPreset = false;
                            LogUtils.e("停止巡航");

                            //延迟5秒关闭电源
                            UdpApplication.getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    stopWebcameraShot();
                                }
                            }, 5000);
                        }
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }


                }


            }
        });

    }


    /**
     * Head state from status polls: 0 stopped, 1 moving; the move and capture decisions both
     * depend on it.
     */
    int yunTaiStatusAutoXunJian = 0;//0:停止 1:在动
    /**
     * True once the last requested picture has come back; getPictureOnvifQuick sets it and the
     * preset walk clears it before each move.
     */
    boolean isGetPictureAutoXunJian = true;
    Integer yuzhiPositionAutoXunJian = 0;

    private int movePresetposition = 0;//移动的位置号
    int yunTaiMoveErro = 0;//获取云台状态异常的次数
    /**
     * Set when the head has been seen moving; the dwell worker uses it to start a preset's stop
     * time only after arrival.
     */
    private boolean isMoved = false;//是否已经移动到预置位
    private boolean isMayMoveYunTai = true;//是否允许移动
    private long lastPhotoTime = 0;
    private int currentMovePosition = 0;
    /**
     * Channel used for all head moves and status polls in the preset walk.
     */
    private byte yuzhiweiChanal = 0x01;

    /**
     * Resends the request for a saved, not yet uploaded picture. It starts only when the send flag
     * is open and the state is idle. Unlike getPictureRequestUploadImage, the state and flag
     * change only for a non-empty path, and the 3 s timeout exists only then. Retries go through
     * NetUtil while requestTime is below 6, with no IsTakephotoing change when they run out.
     */
    @Override
    public void sendNotCompletPicturegetPictureRequestUploadImage(NotCompletePicture notCompletePicture) {
        //图片上传接口
        LogUtils.e("IsSendSuccess:" + PublicData.isIsSend());
        LogUtils.e("photoTag:" + photoTag);
        if (PublicData.isIsSend()) {
            if (photoTag != 0) {
                return;
            }
        } else {
            return;
        }
        String fileUrl = notCompletePicture.picturePath;
        if (!TextUtils.isEmpty(fileUrl)) {
            //等待接收到上传图片确认，直接上传
            photoTag = 1;
            //是否允许拍照，拍照不能太频繁，否则无法上传照片
            PublicData.setIsSend(false);
            HNRequstPictureUpload settingPicture = new HNRequstPictureUpload(notCompletePicture.pictureName);
            settingPicture.chanalCode = notCompletePicture.channal;
            settingPicture.yuzhiCode = notCompletePicture.yuzhi;

            currentPictureSavePath = fileUrl;

            IsMayTakePicture = true;

            //要上传的图片大小
            long fileSizelong = FileUtils.getFileSize(fileUrl);
            int puckNum = 0;

            //需要传递的包

            if (fileSizelong % uploadPictureByte == 0) {
                puckNum = (int) (fileSizelong / uploadPictureByte);
            } else {
                puckNum = (int) Math.floor(Arith.div((double) uploadPictureByte, (double) fileSizelong, 2)) + 1;
            }

            byte[] videoHour = DataCategoryTransformUtils.getByteMessageLen(puckNum);
            settingPicture.baoshuHigh = videoHour[0];
            settingPicture.baoshuLaw = videoHour[1];

            settingPicture.inite();
            byte[] requstPictureUploadBytes = settingPicture.getUdpBytes();
            LogUtils.e(LogInfoString.requstSendPicture);
            ConnectFactory.getConnectHelper().sendData(requstPictureUploadBytes);
            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (photoTag == 1) {
                        LogUtils.e(LogInfoString.notReceiveZhanzhanConfirmSendPicture);
                        resetUploadPictureData();
                        //通过网络请求方式重试上传
                        NetUtil.getInstance().sendRequstMethod("sendNotCompletPicturegetPictureRequestUploadImage", new NetUitilInterface() {
                            @Override
                            public void requstMethod(int requestTime) {
                                if (requestTime < 6) {
                                    NingXiaI1InfoVerifyUtilForWBFB.this.sendNotCompletPicturegetPictureRequestUploadImage(notCompletePicture);
                                }
                            }
                        }, 5);
                    }

                }
            }, 3000);
        }

    }

    /**
     * Starts the upload of a saved picture record, like the path-based overload, but takes the
     * name, channel and preset from the record. The 3 s timeout is scheduled even for an empty
     * path, which resets the state that was set to 1.
     */
    public void getPictureRequestUploadImage(NotCompletePicture notCompletePicture) {
        LogUtils.e("IsSendSuccess:" + PublicData.isIsSend());
        if (PublicData.isIsSend() && photoTag == 0) {
            PublicData.setIsSend(false);
            photoTag = 1;
            String fileUrl = notCompletePicture.picturePath;
            if (!TextUtils.isEmpty(fileUrl)) {
                HNRequstPictureUpload settingPicture = new HNRequstPictureUpload(notCompletePicture.pictureName);
                settingPicture.chanalCode = notCompletePicture.channal;
                settingPicture.yuzhiCode = notCompletePicture.yuzhi;

                currentPictureSavePath = fileUrl;

                IsMayTakePicture = true;

                long fileSizelong = FileUtils.getFileSize(fileUrl);
                int puckNum;
                if (fileSizelong % uploadPictureByte == 0) {
                    puckNum = (int) (fileSizelong / uploadPictureByte);
                } else {
                    puckNum = (int) Math.floor(Arith.div((double) uploadPictureByte, (double) fileSizelong, 2)) + 1;
                }

                byte[] packetNumBytes = DataCategoryTransformUtils.getByteMessageLen(puckNum);
                settingPicture.baoshuHigh = packetNumBytes[0];
                settingPicture.baoshuLaw = packetNumBytes[1];

                settingPicture.inite();
                byte[] requstPictureUploadBytes = settingPicture.getUdpBytes();
                LogUtils.e(LogInfoString.requstSendPicture);
                ConnectFactory.getConnectHelper().sendData(requstPictureUploadBytes);
            }
            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (photoTag == 1) {
                        LogUtils.e(LogInfoString.notReceiveZhanzhanConfirmSendPicture);
                        resetUploadPictureData();
                        NetUtil.getInstance().sendRequstMethod("getPictureRequestUploadImage", new NetUitilInterface() {
                            @Override
                            public void requstMethod(int requestTime) {
                                if (requestTime < 6) {
                                    NingXiaI1InfoVerifyUtilForWBFB.this.getPictureRequestUploadImage(notCompletePicture);
                                } else {
                                    IsTakephotoing = false;
                                }
                            }
                        }, 5);
                    }
                }
            }, 3000);
        }
    }

    /**
     * 删除上传成功的图片
     *
     * @param currentPictureName
     */
    public void deleteComplePicture(String currentPictureName) {
        if (currentPictureName == null) {
            LogUtils.e("currentPictureSavePath:" + currentPictureSavePath);
            FileUtils.deleteFile(currentPictureSavePath);
            String deleteName = FileUtils.getFileNameByAllPath(currentPictureSavePath);
            LogUtils.e("删除图片名称:" + deleteName);
            fileLog("上传图片成功,图片名称："+deleteName);
            SharePressSaveObject.reomove(UdpApplication.getContext(), deleteName);
        }


    }

    /**
     * 上传未完成时的心跳计数
     */
    private int isTakePictureTag = 0;

    /**
     * Holder class whose static field is created the first time getInstance reads it.
     */
    private static class SingletonHolder {
        private static NingXiaI1InfoVerifyUtilForWBFB instance = new NingXiaI1InfoVerifyUtilForWBFB();
    }

}
