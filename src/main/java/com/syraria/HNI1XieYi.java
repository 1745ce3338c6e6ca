/*
 * Handles the device side of a binary frame protocol with a master station. verifyData checks the
 * A5 5A header, reads the package type at byte 21, the frame type at byte 22 and the frame number
 * at byte 23, and routes the frame to a handler; most handlers answer through
 * ConnectFactory.getConnectHelper().sendData. Settings from the master are kept with SPUtils and
 * SharePressSaveObject, and the query handlers and camera code read them back. Picture upload is a
 * handshake tracked by the static photoTag: 1 after the request, 2 while streaming, 3 after the
 * end frame, 4 while refilling, and back to 0 on success or give-up. Serial frames from the base
 * board report battery voltage, which switches the photo time table, and acknowledge the power
 * commands sent by openOrClosePower.
 */
package com.syraria;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.syraria.Interface.NetUitilInterface;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.agreementService.ConnectHelper;
import com.syraria.cangzhouI1Agreement.HNEquimenSleepTimeSetAgreement;
import com.syraria.global.AppConfiguer;
import com.syraria.global.Constant;
import com.syraria.global.FileSavePathUitl;
import com.syraria.global.LogInfoString;
import com.syraria.global.PublicData;
import com.syraria.global.UdpApplication;
import com.syraria.hardware.GpioCtrl2;
import com.syraria.hunanI1Agreement.HNCMARequstHistoryData;
import com.syraria.hunanI1Agreement.HNEndUploadPicture;
import com.syraria.hunanI1Agreement.HNEquipmentIDQueryAndSet;
import com.syraria.hunanI1Agreement.HNEquipmentInfoData;
import com.syraria.hunanI1Agreement.HNEquipmentRunStatusData;
import com.syraria.hunanI1Agreement.HNEquipmentWorkStatusData;
import com.syraria.hunanI1Agreement.HNGpsOpenAndCloseAgreement;
import com.syraria.hunanI1Agreement.HNGpsQueryAndSetAgreement;
import com.syraria.hunanI1Agreement.HNHeartData;
import com.syraria.hunanI1Agreement.HNIpAndPortQueryAndSet;
import com.syraria.hunanI1Agreement.HNOnvifTakePictureTimeExcelSet;
import com.syraria.hunanI1Agreement.HNPictureControlResponseData;
import com.syraria.hunanI1Agreement.HNRequstPictureUpload;
import com.syraria.hunanI1Agreement.HNSampleParameterQueryAndSet;
import com.syraria.hunanI1Agreement.HNSampleParameterQueryAndSetAgreement;
import com.syraria.hunanI1Agreement.HNTakePictureManuallyResponseData;
import com.syraria.hunanI1Agreement.HNTakePictureTimeExcelSetForHand;
import com.syraria.hunanI1Agreement.HNTouChuanAgreement;
import com.syraria.hunanI1Agreement.HNUploadPicture;
import com.syraria.hunanI1Agreement.HNVideoControlResponseData;
import com.syraria.hunanI1Agreement.HNVideoTakeParameterSet;
import com.syraria.hunanI1Agreement.OnvifTakePhotoInterface;
import com.syraria.hunanI1Agreement.SoftwareUpgradeFillPacketUdp;
import com.syraria.mainactityBranch.FileBranch;
import com.syraria.manager.ThreadManager;
import com.syraria.model.GpsQueryAndSetUdp;
import com.syraria.model.NotCompletePicture;
import com.syraria.model.NotCompleteVideo;
import com.syraria.model.PictureTakeParameterSet;
import com.syraria.model.SaveTimetable;
import com.syraria.model.TakePictureTimeExcelSet;
import com.syraria.onvif.onvif.GetDeviceInfoThread;
import com.syraria.onvif.onvif.GetSnapshotInfoThread;
import com.syraria.onvif.onvif.SetImagingSettingsThread;
import com.syraria.onvif.onvif.SetVideoEncoderConfigurationThread;
import com.syraria.onvif.onvifBean.Device;
import com.syraria.onvif.util.OnvifSdk;
import com.syraria.serialport.SerialPortManager;
import com.syraria.serialport.SerialPortManagerForVoltage;
import com.syraria.service.MyService;
import com.syraria.util.Arith;
import com.syraria.util.ArrayUtils;
import com.syraria.util.AsciiUtil;
import com.syraria.util.BinaryTransformUtil;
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
import com.syraria.util.WifiUtil;
import com.syraria.util.WordCodeUtil;
import com.syraria.webcamModel.SerialportControlQiuJiCommand;
import com.syraria.webcamModel.SetPictureParameterAgreement;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Per-upload and upgrade reassembly state lives in instance fields of the single instance, while
 * the flags that other code reads or sets (photoTag, IsTakePicture, IsTakeVideo, the heartbeat and
 * work-status frames) are static.
 */
public class HNI1XieYi extends BaseAgreementInfoVerify {

    /**
     * Shared by the time-table query, device-ID query and GPS query branches of verifyData.
     * Together they count a run of those requests, each arriving within 10 s of the previous
     * counted one, and clear the run when a request arrives out of the expected order.
     */
    public static long LastGetReturnTestIpTime = 0;
    public static int ReturnTestIpTimes = 0;

    /**
     * Path of the file in the current upload. Each upload-request method sets it, and
     * startUploadPicture, startFillPictureData and deleteComplePicture read it, so it has to stay
     * the same from the request until the master's final answer.
     */
    private String currentPictureSavePath = "";

    /**
     * Time of the last run-status report, used to drop 0xE8 requests that arrive within 5 s of it.
     */
    private long lastTimeforGetEquipmentRunStatus = 0;

    /**
     * Re-encoded with inite before every send in sendHearbeat, so a field changed elsewhere goes
     * out with the next heartbeat.
     */
    public static HNHeartData heartBeatUdp = new HNHeartData();

    /**
     * verifyData sets connectionState to 0 for every frame that passes the header check.
     * sendHNEquipmentWorkStatusData refills the time and battery fields before each send.
     */
    public static HNEquipmentWorkStatusData hnEquipmentWorkStatusData = new HNEquipmentWorkStatusData();

    /**
     * Counts consecutive outgoing heartbeats during which PublicData still reports a send in
     * progress. sendHearbeat forces the upload state back to idle once it passes 20.
     */
    private int isTakePictureTag;

    public static final int WifiModel = 0;
    public static final int Model3G = 1;
    public static final int Model4G = 2;
    public static int NetModel = Model4G;

    /**
     * Cleared when the master reports the upload complete, when the end frame has been retried
     * past its limit, or when an upload request has been retried six times without confirmation.
     */
    public static boolean IsTakephotoing;
    public static boolean IsUpgradeMode;
    /**
     * Counts received upgrade data frames. Only the first one, seen while the count is 0, wakes
     * the screen. This class never resets it.
     */
    public static int UpgradeTag;

    private HNI1XieYi() {
    }

    public static HNI1XieYi getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Holder-class singleton: the instance is created when getInstance first touches
     * SingletonHolder, and JVM class initialization makes that happen once even with concurrent
     * callers.
     */
    private static class SingletonHolder {
        private static HNI1XieYi instance = new HNI1XieYi();
    }

    /**
     * The private codes below are matched against byte 22. Except for QueryPhotoTimeSet when it is
     * reached through the time-table branch, their frames are first checked with verifyCheckCode
     * and read their fields from low offsets such as 10 to 15, not from after the 24-byte header.
     */
    private static byte RemoteUpgradeIpAndPortSet = (byte) 0x51;//远程升级ip地址和端口号

    private static byte EquipmentZCAreaParameterSet = (byte) 0x58; //设备侦测区域参数设置
    private static byte QueryPhotoTimeSet = (byte) 0x8b; //8BH:查询拍照时间表
    private static byte EquipmentPictureLingminDuTest = (byte) 0x57; //设备图像灵敏度测试
    private static byte BjlsrckbsetBjsckgsxQuery = (byte) 0x56; //报警量输入常开常闭设置以及报警输出开关属性查询
    private static byte BjlsrckbsetBjsckgsxSet = (byte) 0x55; //报警量输入常开常闭设置以及报警输出开关属性设置

    private static byte WifiModulControlWord = (byte) 0x06; //06H

    private static byte ZhuzhanRequstShotVideo = (byte) 0x93; //93H


    /************* 湖南I1协议码 ****************/
    public static final byte HNTimeQueryAndSet = (byte) 0xA1; //A1H
    /**
     * In verifyData the codes in this block are compared with byte 22 of a frame. The package-type
     * values further down are compared with byte 21.
     */
    public static final byte HNHeartDataPackage = (byte) 0xE6; //E6H
    public static final byte HNWorkStatus = (byte) 0xE8; //E8H
    public static final byte HNEquipmentRunStatusPacketWord = (byte) 0xEA; //EAH
    public static final byte HNEquipmentIdQueryAndSet = (byte) 0xAC; //ACH
    public static final byte HNEquipmentIpAndPortInfoQueryAndSet = (byte) 0xA7; //A7H
    /**
     * As the comparisons in verifyData are written, 0xF2 is tested against byte 21 and 0x01
     * against byte 22 for the passthrough command, which is the reverse of what the constant names
     * suggest.
     */
    public static final byte HNDataTouchuanPackegeType = (byte) 0x01; //01H
    public static final byte HNDataTouchuanFrameType = (byte) 0xF2; //F2H
    public static final byte HNEquipmentReset = (byte) 0xAD; //ADH
    public static final byte HNEquipentSleepTimeSet = (byte) 0xAE; //AEH
    /**
     * These are package-type values for byte 21. The routing in verifyData uses only
     * HNyuanChengTuxiangKongzhiBaoComputerToEquiment, plus a literal 0x05 for the upload
     * confirmation.
     */
    public static final byte HNControlDataPackageFrameType = (byte) 0x03;
    public static final byte HNControlResponsePackageFrameType = (byte) 0x04;
    public static final byte HNYctxControlEquimentToComputer = (byte) 0x05;
    public static final byte HNyuanChengTuxiangKongzhiBaoComputerToEquiment = (byte) 0x06;
    public static final byte HNGpsOpenAndClose = (byte) 0xB9; //B9H
    public static final byte HNGpsQueryAndSet = (byte) 0xBA; //BAH
    public static final byte HNSoftwareUpgradeData = (byte) 0xA9; //A9H
    public static final byte HNSoftwareUpgradeEnd = (byte) 0xAA; //AAH
    public static final byte HNEquipmentBaseInfoPackage = (byte) 0xE7; //E7H
    public static final byte HNEquipentRequestUploadPicture = (byte) 0xCC; //CCH
    public static final byte HNRequestHistoryData = (byte) 0xA3; //A3H
    public static final byte HNSampleParameterQueryAndSetWords = (byte) 0xA4; //A4H

    public static final byte HNVideoFunctionControl = (byte) 0xD5; //D5H
    public static final byte HNPitureParamterSetWord = (byte) 0xC9; //C9H
    public static final byte HNTakePictureTimeExcelSetZhuangZhiBao = (byte) 0xCA; //CAH
    public static final byte HNremotePictureBubaoDataXiafa = (byte) 0xCF; //CFH
    public static final byte HNshoudongQingQiuTakePicture = (byte) 0xCB; //CBH

    /************* 湖南I1协议码 ****************/


    public int uploadPictureByte = 8192; // 上传图片每包的大小
    /**
     * Payload bytes per upload packet. Both fields start at 8192 for the instance, and the
     * UploadImageAndVideoPackageLength passthrough command replaces both and also stores the
     * value. startUploadPicture and startFillPictureData derive packet counts and offsets from
     * uploadPictureByte, so the value must not change between an upload's first pass and its
     * refill.
     */
    public int uploadVideoByte = 8192; // 上传视频每包的大小

    /**
     * Holds the reassembled upgrade image. It is sized from dataTatalLength in
     * endReceiveSoftDataPacket and written to syraria.apk when no packet is missing.
     */
    private byte[] packetDataBytes;
    /**
     * Time the photo table was last switched by voltage. One value throttles both the low-voltage
     * and the normal switch to once per two hours.
     */
    private long lastModifyVolModeTime = 0;

    /**
     * Frames of 20 bytes or fewer, or without A5 5A at the start, are dropped without a reply. The
     * first three branches test byte 21 and byte 22 together, most of the rest test byte 22 alone,
     * and only the first matching branch runs.
     */
    @Override
    public void verifyData(byte[] data) {
        // The hex text is built once and reused for the heartbeat file log further down.
        String hexBytsString = DataCategoryTransformUtils.toHexString(data);
        LogUtils.e("湖南协议ONVIF接收数据：" + hexBytsString);

        if (data.length <= 20) {
            return;
        }

        if (data[0] != (byte) 0xA5 || data[1] != (byte) 0x5A) {
            return;
        }
        // Marks the link state in the shared work-status frame for any frame with a valid header,
        // before its type is known.
        hnEquipmentWorkStatusData.connectionState = 0;

        byte packageType = data[21];
        byte packegeTypeType = data[22];
        byte frameNo = data[23];

        // The time-set and video-request branches need MainActivity. When another activity is in
        // front, mainActiviyt stays null and those branches do nothing or refuse.
        Activity currentActity = UdpApplication.currentActity;
        MainActivity mainActiviyt = null;
        if (currentActity instanceof MainActivity) {
            mainActiviyt = (MainActivity) currentActity;
        }

        // Manual capture request. Byte 26 selects a photo (0) or a photo with a short video (1).
        // commandStatus is -1 when the capture is started and 0 when IsTakePicture is false; with
        // any other byte 26 value nothing starts and the field keeps its default. The reply
        // carries frame number 23 and is sent in every case.
        if (packageType == HNyuanChengTuxiangKongzhiBaoComputerToEquiment && packegeTypeType == HNshoudongQingQiuTakePicture) {//手动拍摄请求包

            HNTakePictureManuallyResponseData pictureManuallyResponseData = new HNTakePictureManuallyResponseData();
            pictureManuallyResponseData.setFrameNo(data[23]);

            byte photoType = data[26];//00H：拍摄常规照片，01H：拍摄照片以及小视频
            if (photoType == (byte) 0x00) {
                if (IsTakePicture) {
                    pictureManuallyResponseData.commandStatus = -1;
                    // Keeps the screen on while the capture and its upload run. It goes back to
                    // true when the master reports that no packets are missing.
                    PhoneUtil.isMayCloseScreen = false;
                    verifyTakePhoneData(data, 1);
                } else {
                    pictureManuallyResponseData.commandStatus = 0;
                }
            } else if (photoType == (byte) 0x01) {
                if (IsTakePicture) {
                    LogUtils.e("拍摄小视频");
                    pictureManuallyResponseData.commandStatus = -1;
                    verifyTakePhoneData(data, 2);
                } else {
                    pictureManuallyResponseData.commandStatus = 0;
                }
            }
            pictureManuallyResponseData.inite();

            ConnectFactory.getConnectHelper().sendData(pictureManuallyResponseData.getUdpBytes());
        } else if (packageType == (byte) 0x05 && packegeTypeType == HNEquipentRequestUploadPicture) {
            LogUtils.e(LogInfoString.zhuZhanAnswerRequstPictureDownloadInfo);
            verifyConfirmUploadPicture(data);
        } else if (packageType == HNyuanChengTuxiangKongzhiBaoComputerToEquiment && packegeTypeType == HNremotePictureBubaoDataXiafa) {//补包数据下发
            // This is the master's answer to an end frame. Its 16-bit missing-packet count sits at
            // bytes 26 and 27 and is passed to byteArrayToInt in the reverse of frame order. A
            // count of 0 ends the upload: the state is reset, then the file and its pending record
            // are deleted.
            int fillPacketCount = DataCategoryTransformUtils.byteArrayToInt(new byte[]{data[27], data[26]});
            if (fillPacketCount > 0) {
                LogUtils.e("开始发送图片补包数据");
                startFillPictureData(data, fillPacketCount);
            } else {//没有需要补的包，上传成功
                fileLog("图像上传到服务器成功：" + currentPictureSavePath);
                IsTakephotoing = false;
                PhoneUtil.isMayCloseScreen = true;
                resetUploadPictureData();
                // A null argument selects deletion of the file at currentPictureSavePath and of
                // the saved record keyed by its file name.
                deleteComplePicture(null);
                UIUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e(LogInfoString.startClearScreen);
                        PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                    }
                });
            }
        } else if (packageType == HNyuanChengTuxiangKongzhiBaoComputerToEquiment && packegeTypeType == HNTakePictureTimeExcelSetZhuangZhiBao) {
            //数据头数据类型定义：06H，拍照时间表设置：CAH
            int packegeCount = data[24];
            // Byte 24 is the packet count: 1 means a set request carrying the table, and any other
            // value is treated as a query. Byte 25 is the channel and byte 26 the group count.
            // Each group is three bytes (hour, minute, value) starting at byte 27.
            if (packegeCount == 1) {//拍照时间表设置：单包设置
                int[] tempGroup = new int[2];
                byte groupNum = data[26];
                int groupNumInt = DataCategoryTransformUtils.byteToInt(groupNum);
                HNOnvifTakePictureTimeExcelSet timeExcelSet = new HNOnvifTakePictureTimeExcelSet();
                timeExcelSet.setFrameNo(frameNo);
                timeExcelSet.ChanalCode = data[25];
                timeExcelSet.groupNum = groupNum;
                tempGroup[0] = groupNum;
                tempGroup[1] = 3;
                // The array is sized from the raw group byte, while the copy loop uses the count
                // capped at 72.
                timeExcelSet.groupData = new byte[tempGroup[0]][tempGroup[1]];
                if (groupNumInt > 72) {//最大设置组数为72组
                    groupNumInt = 72;
                }
                for (int i = 0; i < groupNumInt; i++) {
                    // For i = 0 the index is 3, so hour, minute and value come from bytes 27, 28
                    // and 29. For i = 1 they come from bytes 30, 31 and 32.
                    int index = i * 3 + 3;
                    byte hour = data[index + 24];
                    byte minite = data[index + 25];
                    byte value = data[index + 26];
                    timeExcelSet.groupData[i][0] = hour;
                    timeExcelSet.groupData[i][1] = minite;
                    timeExcelSet.groupData[i][2] = value;
                }


                // On channel 1, a table of at least three groups is read as an interval (group 0),
                // a start time (group 1) and an end time (group 2), not as a list of shot times.
                // Two fixed patterns are checked first; they toggle image recognition and return
                // without storing anything or replying.
                if (timeExcelSet.ChanalCode == 1) {//一号通道参数
                    if (groupNumInt >= 3) {
                        int firsthourInt = DataCategoryTransformUtils.byteToInt(timeExcelSet.groupData[0][0]);
                        int firstminuteInt = DataCategoryTransformUtils.byteToInt(timeExcelSet.groupData[0][1]);
                        int secondhourInt = DataCategoryTransformUtils.byteToInt(timeExcelSet.groupData[1][0]);
                        int secondminuteInt = DataCategoryTransformUtils.byteToInt(timeExcelSet.groupData[1][1]);
                        int thirdhourInt = DataCategoryTransformUtils.byteToInt(timeExcelSet.groupData[2][0]);
                        int thirdminuteInt = DataCategoryTransformUtils.byteToInt(timeExcelSet.groupData[2][1]);
                        LogUtils.e("firsthourInt:" + firsthourInt + ",firstminuteInt" + firstminuteInt
                                + ",secondhourInt:" + secondhourInt + ",secondminuteInt" + secondminuteInt
                                + ",thirdhourInt:" + thirdhourInt + ",thirdminuteInt" + thirdminuteInt);
                        // Interval 8:00, start 1:00 and end 2:00 stores 0 under
                        // isBdImageRecognition. The same table with start 0:00 stores 2. Because
                        // this check runs before expansion, such a table never becomes shot times.
                        if (firsthourInt == 8 && firstminuteInt == 0
                                && secondhourInt == 1 && secondminuteInt == 0
                                && thirdhourInt == 2 && thirdminuteInt == 0) {//打开图像识别
                            SPUtils.put(UdpApplication.getContext(), "isBdImageRecognition", 0);
                            LogUtils.e("打开图像识别");
                            return;
                        } else if (firsthourInt == 8 && firstminuteInt == 0
                                && secondhourInt == 0 && secondminuteInt == 0
                                && thirdhourInt == 2 && thirdminuteInt == 0) {//关闭图像识别
                            SPUtils.put(UdpApplication.getContext(), "isBdImageRecognition", 2);
                            LogUtils.e("关闭图像识别");
                            return;
                        }

                        // Each time is turned into minutes since midnight and expanded to one shot
                        // per interval from start to end inclusive, capped at 300. Example:
                        // interval 0:30, start 6:00, end 18:00 gives scale 30, start 360 and end
                        // 1080. Then (1080 - 360) / 30 = 24, plus 1 gives 25 shots from 6:00 to
                        // 18:00. An interval of 0 yields one shot at the start time.
                        int starTime = secondhourInt * 60 + secondminuteInt;
                        int scale = firsthourInt * 60 + firstminuteInt;
                        int endtime = thirdhourInt * 60 + thirdminuteInt;
                        int caluGroup = 0;
                        if (scale != 0) {
                            caluGroup = (endtime - starTime) / scale;
                        }
                        caluGroup = caluGroup + 1;
                        if (caluGroup > 300) {
                            caluGroup = 300;
                        }
                        TakePictureTimeExcelSet pictureTimeExcelSet = new TakePictureTimeExcelSet();
                        pictureTimeExcelSet.ChanalCode = data[25];
                        pictureTimeExcelSet.groupNum = (byte) caluGroup;
                        pictureTimeExcelSet.calculateNum = caluGroup;
                        tempGroup = new int[]{caluGroup, 3};
                        pictureTimeExcelSet.groupData = new byte[tempGroup[0]][tempGroup[1]];
                        for (int i = 0; i < caluGroup; i++) {
                            int currentTime = starTime + i * scale;
                            // Splits minutes back into hour and minute: 390 gives hour 6 and
                            // minute 30.
                            int hour = currentTime / 60;
                            int minute = currentTime - hour * 60;
                            pictureTimeExcelSet.groupData[i][0] = (byte) hour;
                            pictureTimeExcelSet.groupData[i][1] = (byte) minute;
                            // Every expanded shot takes the value byte of group 0, which is byte
                            // 29.
                            pictureTimeExcelSet.groupData[i][2] = data[29];
                            LogUtils.e("真实的时间表为：" + hour + "," + minute);
                        }
                        // The expanded shot list goes under RealTakePictureTimeExcelSaveKey1. The
                        // raw three-group table is stored under TakePictureTimeExcelSaveKey1
                        // further down.
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),
                                pictureTimeExcelSet, "RealTakePictureTimeExcelSaveKey1");
                        // The low-voltage table from setTimeTable (interval 2:00, start 8:02, end
                        // 10:30) expands to (630 - 482) / 120 + 1 = 2 shots. So it never
                        // overwrites these backup keys, and setNormalTimeTable can restore the
                        // master's table from them.
                        if (caluGroup > 2) {//时间表大于两个时另外保存一份，用于恢复高电压模式
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),
                                    pictureTimeExcelSet, "SaveRealTakePictureTimeExcelSaveKey1");
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),
                                    timeExcelSet, "SaveTakePictureTimeExcelSaveKey1");
                        }
                    }
                    // Stored for channel 1 whether or not the table had three groups.
                    // queryPhotoTimeSet returns this raw table, not the expanded list.
                    SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), timeExcelSet,
                            "TakePictureTimeExcelSaveKey1");
                } else if (timeExcelSet.ChanalCode == 2) {//二号通道参数
                    SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), timeExcelSet,
                            "TakePictureTimeExcelSaveKey2");
                } else if (timeExcelSet.ChanalCode == 3) {//三号通道参数
                    SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), timeExcelSet,
                            "TakePictureTimeExcelSaveKey3");
                }
                // The set request is answered by encoding the decoded table object itself, with
                // the request's frame number.
                timeExcelSet.inite();
                ConnectFactory.getConnectHelper().sendData(timeExcelSet.getUdpBytes());
            } else {
                // Time-table query step of the request-run counter. A query within 10 s of the
                // last counted request increments ReturnTestIpTimes, and any count outside 9 to 13
                // clears the run. After five device-ID queries (1 to 5) and three GPS queries (6
                // to 8), five time-table queries reach 13, which is only logged. A query more than
                // 10 s after the last one leaves the counter unchanged.
                LogUtils.e("查询拍照时间表");
                long currentTime = System.currentTimeMillis();
                if (currentTime - LastGetReturnTestIpTime < 10 * 1000) {
                    ReturnTestIpTimes++;
                    if (ReturnTestIpTimes < 9 || ReturnTestIpTimes > 13) {
                        ReturnTestIpTimes = 0;
                        LastGetReturnTestIpTime = 0;
                    }
                    LastGetReturnTestIpTime = System.currentTimeMillis();
                    if (ReturnTestIpTimes == 13) {
                        LogUtils.e("测试IP解锁");
                    }

                    LogUtils.e("ReturnTestIpTimes:" + ReturnTestIpTimes);
                }
                queryPhotoTimeSet(data);
            }
        } else if (packegeTypeType == HNTimeQueryAndSet) {//时间查询与设置
            // From here on, most branches match byte 22 without checking byte 21.
            LogUtils.e(LogInfoString.timeQueryAndSet);
            if (mainActiviyt != null) {
                mainActiviyt.timeQueryAndSet(data);
            }
        } else if (packegeTypeType == HNHeartDataPackage) {//接收主站心跳数据
            // Until a base-info answer marks the device registered, every master heartbeat
            // schedules a check 10 s later. The IsStartingUp preference lets only the first such
            // check after it was set record the start times and send the base-info frame.
            receiveHearbeat();
            fileLog("湖南I1主站下发心跳数据：" + hexBytsString);
            if (Constant.EquipmentIsRegistSuccess == false) {
                UdpApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Boolean isStartingUp = (boolean) SPUtils.get(UdpApplication.getContext(), "IsStartingUp", false);
                        if (isStartingUp) {
                            SPUtils.put(UdpApplication.getContext(), "IsStartingUp", false);
                            SPUtils.put(UdpApplication.getContext(), "StartTime", System.currentTimeMillis());
                            // WORK_TOTAL_TIME is written only while it is still 0, so it keeps the
                            // first start time recorded. sendHNEquipmentWorkStatusData measures
                            // total hours from that point.
                            long workTotltime = (long) SPUtils.get(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, 0l);
                            if (workTotltime == 0) {
                                LogUtils.e("设置工作状态总时长开始时间");
                                SPUtils.put(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, System.currentTimeMillis());
                            }
                            // Start of the current working period; sendHNEquipmentWorkStatusData
                            // reports the hours since it.
                            HNEquipmentWorkStatusData.CurrentWorkTime = System.currentTimeMillis();
                            // queryTerminalBaseinfo polls every 20 ms until the device number is
                            // not "1", blocking the thread that runs this delayed callback until
                            // then.
                            queryTerminalBaseinfo();
                        }
                    }
                }, 10000);
            }
        } else if (packegeTypeType == HNSoftwareUpgradeData) {//软件升级数据传输
            if (UpgradeTag == 0) {
                //点亮屏幕
                UIUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        PhoneUtil.wakeUpAndUnlock();
                        PhoneUtil.keepSreenOn(UdpApplication.currentActity);
                    }
                });
            }
            // Incremented for every data frame, so only the very first one after process start
            // triggers the wake-up above.
            UpgradeTag++;
            LogUtils.e("开始接受软件升级数据");
            receiveSoftDataPacket(data);
        } else if (packegeTypeType == HNSoftwareUpgradeEnd) {//软件升级结束包
            LogUtils.e("主站软件升级结束标记");
            endReceiveSoftDataPacket(data);
        } else if (packegeTypeType == HNEquipmentBaseInfoPackage) {//主站下发装置基本信息报，注册成功
            LogUtils.e("主站下发装置基本信息报，注册成功");
            // The master's base-info frame is what marks the device registered. That stops the
            // delayed start-up checks scheduled on each heartbeat, and the work-status report
            // follows at once.
            Constant.EquipmentIsRegistSuccess = true;
            sendHNEquipmentWorkStatusData();
        } else if (packegeTypeType == HNRequestHistoryData) {//主站请求历史数据
            LogUtils.e("主站请求历史数据");
            requestHistoryData(data);
        } else if (packegeTypeType == HNSampleParameterQueryAndSetWords) {//主站请求采样参数查询和设置
            LogUtils.e("主站请求采样参数查询和设置");
            sampleParameterQueryAndSet(data);
        } else if (packegeTypeType == HNGpsOpenAndClose) {//主站下发GPS开启和关闭
            LogUtils.e("主站下发GPS开启和关闭");
            gpsOpenAndClose(data);
        } else if (packegeTypeType == HNWorkStatus) {//主站下发装置运行状态报
            LogUtils.e("主站下发装置运行状态报");
            long currentTime = System.currentTimeMillis();
            // Example: requests arriving 2 s and 7 s after a report give one report for the first
            // request and one for the second only if more than 5 s have passed since the last sent
            // report. Here the second request is dropped.
            if (currentTime - lastTimeforGetEquipmentRunStatus > 5000) {//防止多次发送
                lastTimeforGetEquipmentRunStatus = currentTime;
                sendHNEquipmentRunStatusData();
            }
        } else if (packegeTypeType == HNEquipmentRunStatusPacketWord) {
            //不做处理
        } else if (packegeTypeType == WifiModulControlWord) {//主站下发WIFI模块控制
            // Frames checked with verifyCheckCode use a different layout, with the command at byte
            // 10. Values other than 0, 1 and 2 fall back to 0. Because wifiControl returns true,
            // the unchanged request frame is echoed back as the reply.
            if (verifyCheckCode(data)) {
                LogUtils.e(LogInfoString.wifiControl);
                int wifiControlType = 0;
                byte wifiControl = data[10];
                if (wifiControl == 0) {
                    wifiControlType = 0;
                } else if (wifiControl == 1) {
                    wifiControlType = 1;
                } else if (wifiControl == 2) {//重启
                    wifiControlType = 2;
                }
                boolean isSuccess = wifiControl(wifiControlType);
                if (isSuccess) {
                    ConnectFactory.getConnectHelper().sendData(data);
                }
            }
        } else if (packegeTypeType == HNEquipmentReset) {//终端重启和信息清除指令
            //00H：终端重启        01H：设备信息清除
            byte control = data[24];
            // Byte 24 set to 0 restarts the terminal; 1 is only logged, and any other value does
            // nothing.
            if (control == 0) {//终端重启
                terminalRestart();
            } else if (control == 1) {//设备信息清除
                LogUtils.e(LogInfoString.terminalRestartAndinfoUpgrade);
            }
        } else if (packegeTypeType == HNEquipmentIdQueryAndSet) {//设备ID查询和设置
            LogUtils.e("主站下发设备ID查询和设置");
            // Device-ID query step of the request-run counter. The first query stamps the time,
            // each query within 10 s increments the count, and counts 6 to 14 clear it, so only
            // the first five queries of a run count (1 to 5). A gap over 10 s clears the run.
            if (LastGetReturnTestIpTime == 0) {
                LastGetReturnTestIpTime = System.currentTimeMillis();
            }
            long currentTime = System.currentTimeMillis();
            if (currentTime - LastGetReturnTestIpTime < 10 * 1000) {
                ReturnTestIpTimes++;
                if (ReturnTestIpTimes > 5 && ReturnTestIpTimes < 15) {
                    ReturnTestIpTimes = 0;
                    LastGetReturnTestIpTime = 0;
                }

                LastGetReturnTestIpTime = System.currentTimeMillis();
            } else {
                ReturnTestIpTimes = 0;
                LastGetReturnTestIpTime = 0;
            }

            LogUtils.e("ReturnTestIpTimes:" + ReturnTestIpTimes);
            terminalCodeQueryAndSet(data);

        } else if (packegeTypeType == HNEquipmentIpAndPortInfoQueryAndSet) {//设备IP与端口号信息查询与设置
            LogUtils.e(LogInfoString.editZhuZhanIpAndPort);
            HNIpAndPortQueryAndSet queryAndSet = new HNIpAndPortQueryAndSet();
            queryAndSet.setFrameNo(frameNo);
            byte queryType = data[24];//00H：查询      01H：设置
            // Query: reports the address of the current connection as four octets.
            // getCurrentConnectIp has to return a dotted IPv4 string, because any other text makes
            // Integer.parseInt throw out of verifyData.
            if (queryType == 0) {//查询当前设置
                String currentConnectIp = ConnectHelper.getCurrentConnectIp();

                String ipAdress[] = currentConnectIp.split("\\.");

                queryAndSet.ipAddress[0] = (byte) Integer.parseInt(ipAdress[0]);
                queryAndSet.ipAddress[1] = (byte) Integer.parseInt(ipAdress[1]);
                queryAndSet.ipAddress[2] = (byte) Integer.parseInt(ipAdress[2]);
                queryAndSet.ipAddress[3] = (byte) Integer.parseInt(ipAdress[3]);

                int port = ConnectHelper.getCurrentConnectPort();
                // The port is placed in the reverse of getByteMessageLen's byte order, matching
                // the order the set branch reads.
                queryAndSet.port[0] = DataCategoryTransformUtils.getByteMessageLen(port)[1];
                queryAndSet.port[1] = DataCategoryTransformUtils.getByteMessageLen(port)[0];
                //设置域名
                String currentWebDomainName = (String) SPUtils.get(UdpApplication.getContext(), Constant.WebsiteDomainName, "");
                // The stored domain is turned into a comma-separated list of numbers by AsciiUtil,
                // and each number becomes one byte of domainName.
                if (!TextUtils.isEmpty(currentWebDomainName)) {
                    String currentWebDomainNameBytes = AsciiUtil.stringToAscii(currentWebDomainName);
                    String[] split = currentWebDomainNameBytes.split(",");
                    for (int i = 0; i < split.length; i++) {
                        queryAndSet.domainName[i] = (byte) Integer.parseInt(split[i]);
                    }
                }
            } else if (queryType == 1) {//设置
                // Set: the address is in bytes 25 to 28, the port in 29 to 30 and a 64-byte domain
                // in 31 to 94. The address and port bytes are echoed back unchanged in the reply.
                byte ipOne = data[25];
                byte ipTwo = data[26];
                byte ipThree = data[27];
                byte ipFour = data[28];
                byte[] ipAdress = new byte[]{ipOne, ipTwo, ipThree, ipFour};
                queryAndSet.ipAddress = ipAdress;

                int ipOneInt = DataCategoryTransformUtils.byteToInt(ipOne);
                int ipTwoInt = DataCategoryTransformUtils.byteToInt(ipTwo);
                int ipThreeInt = DataCategoryTransformUtils.byteToInt(ipThree);
                int ipFourInt = DataCategoryTransformUtils.byteToInt(ipFour);
                byte[] portBytes = new byte[]{data[29], data[30]};
                queryAndSet.port = portBytes;
                String ipString = ipOneInt + "." + ipTwoInt + "." + ipThreeInt + "." + ipFourInt;

                //设置域名
                for (int i = 0; i < 64; i++) {
                    int index = 31 + i;
                    byte domainNameByte = data[index];
                    queryAndSet.domainName[i] = domainNameByte;
                }
                String domainNameHexString = DataCategoryTransformUtils.toDecString(queryAndSet.domainName);
                String currentWebDomainName = AsciiUtil.asciiToString(domainNameHexString);
                SPUtils.put(UdpApplication.getContext(), Constant.WebsiteDomainName, currentWebDomainName);
                LogUtils.e("域名为：" + currentWebDomainName);

                // The port is rebuilt from the reversed byte pair. editZhuzhanIpAndPortnumber
                // stores the new address and restarts the app 5 s later, after the reply below has
                // been sent.
                int port = DataCategoryTransformUtils.byteArrayToInt(new byte[]{portBytes[1], portBytes[0]});
                UdpApplication application = (UdpApplication) UdpApplication.currentActity.getApplication();
                editZhuzhanIpAndPortnumber(ipString, port);
            }

            // The reply goes out for query, set and unknown query types alike. For an unknown type
            // it carries the frame class defaults.
            queryAndSet.commandStatus = -1;
            queryAndSet.inite();
            LogUtils.e("发送ip地址查询与更改：" + DataCategoryTransformUtils.toHexString(queryAndSet.getUdpBytes()));
            ConnectFactory.getConnectHelper().sendData(queryAndSet.getUdpBytes());
        } else if (packegeTypeType == RemoteUpgradeIpAndPortSet) {//远程升级ip地址和端口号
            // The checked frame is echoed before it is parsed. The four address bytes at 10 to 13
            // are joined with dots, and the port comes from bytes 14 and 15 in frame order. The
            // result is written by remoteUpgradeIpAndPortSet.
            if (verifyCheckCode(data)) {
                LogUtils.e(LogInfoString.remoteUpgradeIpAndPort);
                ConnectFactory.getConnectHelper().sendData(data);
                byte[] ipByte = new byte[4];
                byte[] portByte = new byte[2];
                ipByte[0] = data[10];
                ipByte[1] = data[11];
                ipByte[2] = data[12];
                ipByte[3] = data[13];
                portByte[0] = data[14];
                portByte[1] = data[15];
                StringBuilder ipStringbUilder = new StringBuilder();
                for (int i = 0; i < ipByte.length; i++) {
                    int ipNum = BinaryTransformUtil.hexToInt(ipByte[i]);
                    if (i == ipByte.length - 1) {
                        ipStringbUilder.append(ipNum + "");
                    } else {
                        ipStringbUilder.append(ipNum + ".");
                    }
                }
                int port = DataCategoryTransformUtils.byteArrayToInt(portByte);
                remoteUpgradeIpAndPortSet(ipStringbUilder.toString(), port);
            }
        } else if (packageType == HNDataTouchuanFrameType && packegeTypeType == HNDataTouchuanPackegeType) {
            //数据透传指令
            LogUtils.e("数据透传指令");
            // The payload starts after the 24-byte header; dataTouchuanOrder decodes it as text
            // commands.
            dataTouchuanOrder(data);
        } else if (packegeTypeType == HNGpsQueryAndSet) {//gps信息查询与设置
            LogUtils.e("主站下发Gps信息查询");
            long currentTime = System.currentTimeMillis();
            // GPS query step of the request-run counter. A query within 10 s increments the count,
            // and anything outside 6 to 8 clears it, so only three GPS queries that follow five
            // device-ID queries keep the run going.
            if (currentTime - LastGetReturnTestIpTime < 10 * 1000) {
                ReturnTestIpTimes++;
                if (ReturnTestIpTimes < 6 || ReturnTestIpTimes > 8) {
                    ReturnTestIpTimes = 0;
                    LastGetReturnTestIpTime = 0;
                }
                LastGetReturnTestIpTime = System.currentTimeMillis();
                LogUtils.e("ReturnTestIpTimes:" + ReturnTestIpTimes);
            }
            gpsInfoQueryAndSet(data);

        } else if (packegeTypeType == BjlsrckbsetBjsckgsxQuery) {
            // This and the next three checked codes are answered by echoing the frame back
            // unchanged.
            if (verifyCheckCode(data)) {//报警量输入常开常闭设置以及报警输出开关属性查询
                LogUtils.e("报警量输入常开常闭设置以及报警输出开关属性查询");
                bjlckcbSetAndBjkgckcbQuery(data);
            }
        } else if (packegeTypeType == BjlsrckbsetBjsckgsxSet) {//报警量输入常开常闭设置以及报警输出开关属性设置
            if (verifyCheckCode(data)) {
                LogUtils.e("报警量输入常开常闭设置以及报警输出开关属性设置");
                bjlckcbSetAndBjkgckcbSet(data);
            }
        } else if (packegeTypeType == EquipmentPictureLingminDuTest) {//设备图像灵敏度测试
            if (verifyCheckCode(data)) {
                LogUtils.e("设备图像灵敏度测试");
                equipmentPictureLingminDuTest(data);
            }
        } else if (packegeTypeType == EquipmentZCAreaParameterSet) {//设备侦测区域参数设置
            if (verifyCheckCode(data)) {
                LogUtils.e("设备侦测区域参数设置");
                equipmentZCAreaParameterSet(data);
            }
        } else if (packegeTypeType == HNPitureParamterSetWord) {//主站下发图像采集参数配置
            LogUtils.e("主站下发图像采集参数配置");
            pictureCollectionParameterConfigure(data);
        } else if (packegeTypeType == QueryPhotoTimeSet) {//查询拍照时间表
            if (verifyCheckCode(data)) {
                LogUtils.e("查询拍照时间表");
                queryPhotoTimeSet(data);
            }
        } else if (packegeTypeType == HNVideoFunctionControl) {//主站下发视频采集参数配置
            LogUtils.e("视频采集参数配置");
            videoCollectionParameterConfigure(data);
        } else if (packegeTypeType == ZhuzhanRequstShotVideo) {//主站请求拍摄视频
            // IsTakeVideo is cleared before recording starts, so any further request is refused
            // until it is set back. A request is also refused when MainActivity is not in front.
            if (IsTakeVideo && mainActiviyt != null) {
                IsTakeVideo = false;
                LogUtils.e("主站请求拍摄视频");
                PhoneUtil.isMayCloseScreen = false;
                verifyZhuZhanVideoData(data, mainActiviyt);
            } else {
                //摄像头正在拍视频，无法再次拍摄。
                sendHardsoftInfoErroUdp(LogInfoString.cameraAlreadyOpend);
            }
        } else if (packegeTypeType == HNEquipentSleepTimeSet) {//设备休眠唤醒设置:AEH
            LogUtils.e(LogInfoString.terminalSleepTimeSet);
            // The sleep and online lengths are clamped and stored by terminalSleepTimeSet.
            terminalSleepTimeSet(data);
        }

    }

    /**
     * Reads the sleep length from bytes 28 and 29 and the online length from bytes 30 and 31, each
     * passed to byteArrayToInt in reverse frame order. Nonzero values are raised to minimums
     * (sleep 1 to 59 becomes 60, online 1 to 299 becomes 300), and 0 is kept. Example: sleep 30
     * and online 120 are stored as 60 and 300. The reply is sent before MyService is started,
     * which happens only when the online length is above 0.
     */
    public void terminalSleepTimeSet(byte[] data) {
        byte[] sleepTime1 = new byte[]{data[24], data[25], data[26], data[27]};
        byte[] sleepTime2 = new byte[]{data[29], data[28]};
        byte[] onlineTime = new byte[]{data[31], data[30]};

        int sleepTimeInt = DataCategoryTransformUtils.byteArrayToInt(sleepTime2);
        if (sleepTimeInt < 60 && sleepTimeInt > 0) {
            sleepTimeInt = 60;
        }
        int onlineTimeInt = DataCategoryTransformUtils.byteArrayToInt(onlineTime);
        if (onlineTimeInt < 300 && onlineTimeInt > 0) {
            onlineTimeInt = 300;
        }
        LogUtils.e("onlineTimeInt:" + onlineTimeInt + ",sleepTimeInt:" + sleepTimeInt);
        SPUtils.put(UdpApplication.getContext(), "WORK_WORK", onlineTimeInt);
        SPUtils.put(UdpApplication.getContext(), "WORK_SLEEP", sleepTimeInt);

        HNEquimenSleepTimeSetAgreement sleepTimeSetAgreement = new HNEquimenSleepTimeSetAgreement();
        sleepTimeSetAgreement.inite();
        ConnectFactory.getConnectHelper().sendData(sleepTimeSetAgreement.getUdpBytes());

        if (onlineTimeInt > 0) { //开启service服务
            LogUtils.e("开启service服务");
            Intent service = new Intent(UdpApplication.currentActity, MyService.class);
            service.putExtra("MyService", 3);
            // Uses the current activity to start the service, so one must be set when this frame
            // arrives.
            UdpApplication.currentActity.startService(service);
        }

    }

    /**
     * Builds the run-status report from the stored signal strength, free RAM and storage, and the
     * last start time, then sends it once.
     */
    private void sendHNEquipmentRunStatusData() {

        HNEquipmentRunStatusData runStatusData = new HNEquipmentRunStatusData();

        // Falls back to 50 when no signal value has been stored.
        int signalStr = (int) SPUtils.get(UdpApplication.getContext(), "Signal", 50);
        int powerScale = PhoneUtil.getXinHaoScale(signalStr, UdpApplication.NetType);
        LogUtils.e("网络类型:" + UdpApplication.NetType + ",信号强度:" + powerScale);
        // NetType "2G" fills the 2G field; any other value, including an unset one, fills the 4G
        // field.
        if ("2G".equals(UdpApplication.NetType)) {
            runStatusData.signalStrength2G = (byte) powerScale;
        } else {
            runStatusData.signalStrength4G = (byte) powerScale;
        }

        String avilableRamSize = PhoneUtil.formatSize(PhoneUtil.getAvailMemory(UdpApplication.getContext()));
        LogUtils.e("ram:" + avilableRamSize);
        // Relies on the formatted size ending in a three-character unit, which is cut off before
        // parsing. For example, "512.34 MB" would become 512.34 and be truncated to 512.
        int avilableRamSizeInt = (int) Double.parseDouble(avilableRamSize.substring(0, avilableRamSize.length() - 3));
        runStatusData.remainingRAM = DataCategoryTransformUtils.getByteMessageLen(avilableRamSizeInt);

        String avilableRomSize = PhoneUtil.formatSize(PhoneUtil.getAvailableInternalStorgeSize());
        LogUtils.e("rom:" + avilableRomSize);
        int avilableRomSizeInt = (int) Double.parseDouble(avilableRomSize.substring(0, avilableRomSize.length() - 3));
        runStatusData.remainingROM = DataCategoryTransformUtils.getByteMessageLen(avilableRomSizeInt);

        // Falls back to the current time when no start time has been stored.
        long lastStartTime = (long) SPUtils.get(UdpApplication.getContext(), "LastStartTime", System.currentTimeMillis());
        byte[] lastStartTimeBytes = TimeUtils.longTimeToShiJiMiaoBytes(lastStartTime);
        runStatusData.lastStartTime = lastStartTimeBytes;
        runStatusData.inite();

        LogUtils.e("发送装置状态运行报：" + DataCategoryTransformUtils.toHexString(runStatusData.getUdpBytes()));
        ConnectFactory.getConnectHelper().sendData(runStatusData.getUdpBytes());
    }


    /**
     * Handles base-board frames that start with 4A 59 and pass the additive checksum. Byte 6
     * selects the content: 0x08 carries voltage and version, 0x09 acknowledges a power command,
     * and 0xA6 reports base-board upgrade progress.
     */
    @Override
    public void getSerialPortDataFor9600(byte[] data) {

        LogUtils.e("串口接受的数据：" + DataCategoryTransformUtils.toHexString(data) + "时间："
                + TimeUtils.getCurrentTime(TimeUtils.YMDHFM));
        byte oneByte = data[0];
        byte twoByte = data[1];

        if (oneByte == (byte) 0x4A && twoByte == (byte) 0x59) {
            if (!DataCategoryTransformUtils.ValidateLeiJiaToByte1(data)) {
                LogUtils.e("校验不通过");
                return;
            }
            if (data[6] == 0x08) {//底板信息查询
                if (data != null && data.length > 10) {
                    // Whole volts sit in byte 7 and hundredths in byte 8, so 12 and 35 give about
                    // 12.35 V. A reading of 0 returns before anything is stored or the port is
                    // closed.
                    float voltageInt = data[7] + data[8] * 0.01f;
                    if (voltageInt == 0) {
                        return;
                    }
                    LogUtils.e("电池电压：" + voltageInt);
                    boolean isForceHighVol = (boolean) SPUtils.get(UdpApplication.getContext(),
                            "IsForceHighVolKey", TakePictureTimeExcelSet.IsForceHighVol);
                    int currentPos = (int) SPUtils.get(UdpApplication.getContext(), "LowDYPosition",
                            Constant.DeafaltLowDYPosition);
                    float lowDY = Constant.getLowDYByPosition(currentPos);
                    // The restore threshold is 0.2 V above the low threshold, rounded to two
                    // decimals: a low threshold of 11.5 gives 11.7. Readings between the two, or
                    // at or below 9 V, leave the current table alone, so small swings do not flip
                    // the mode.
                    float highDY = Math.round((0.2f + lowDY) * 100.0f) / 100.0f;
                    LogUtils.e("低功耗电压：" + lowDY + "，恢复电压：" + highDY);
                    if (voltageInt < lowDY && voltageInt > 9) {//低电压时间表设置
                        // When IsForceHighVolKey is set, the low-voltage table is never applied,
                        // but the normal table can still be restored.
                        if (isForceHighVol == false) {//如果不强制使用满电压，两小时设置一次低电压模式的拍照时间表
                            long currentTime = System.currentTimeMillis();
                            // lastModifyVolModeTime is shared with the restore branch. After a
                            // switch to the low table, the normal table cannot return for two
                            // hours even if the voltage recovers at once. It starts at 0, so the
                            // first qualifying reading switches immediately.
                            if (currentTime - lastModifyVolModeTime > 2 * 60 * 60 * 1000) {
                                LogUtils.e("设置低电压模式的拍照时间表");
                                TakePictureTimeExcelSet.CurrentVolMode = 0;
                                // Interval 2:00, start 8:02 and end 10:30 expand to two shots, at
                                // 8:02 and 10:02.
                                setTimeTable("2", "0", "8", "2", "10", "30");
                                lastModifyVolModeTime = currentTime;
                            }
                        }
                    } else if (voltageInt > highDY) {//高电压时间表设置
                        long currentTime = System.currentTimeMillis();
                        if (currentTime - lastModifyVolModeTime > 2 * 60 * 60 * 1000) {
                            TakePictureTimeExcelSet.CurrentVolMode = 1;
                            setNormalTimeTable();
                            lastModifyVolModeTime = currentTime;
                        }
                    }

                    // The stored voltage is what sendHNEquipmentWorkStatusData reports. The
                    // success flag releases the waiting loops in openAllPower and closeAllPower.
                    SPUtils.put(UdpApplication.getContext(), "EquipmentVoltage", voltageInt);
                    SerialPortManagerForVoltage.SerialPortDataIsSendSuccess = true;

                    // Bytes 9 to 15 hold the base-board version as seven character codes.
                    byte[] versionBytes = new byte[]{data[9], data[10], data[11], data[12],
                            data[13], data[14], data[15]};
                    String ascii = DataCategoryTransformUtils.toDecString(versionBytes);
                    String versionString = AsciiUtil.asciiToString(ascii);
                    LogUtils.e("底板版本为：" + versionString);
                    SPUtils.put(UdpApplication.getContext(), "DiBanVersion", versionString);
                }
            } else if (data[6] == (byte) 0x09) {
                // openOrClosePower compares this echoed byte with the command byte it sent, 2 s
                // after sending.
                receiveSerialPowerOrder = data[7];
                LogUtils.e("receiveSerialPowerOrder：" + receiveSerialPowerOrder);
            } else if (data[6] == (byte) 0xA6) {
                int state = DataCategoryTransformUtils.byteToInt(data[7]);
                if (state > 0) {
                    startFillDibanUpgradeData(data);
                } else {
                    PhoneUtil.isMayCloseScreen = true;
                    sendHardsoftInfoErroUdp("diban upgrade success");
                    resetDianBanUpgradeData(false);
                }
            }
        }
        // Reached for every frame except those that fail the checksum or report zero volts, which
        // return before the port is closed.
        SerialPortManagerForVoltage.getInstance().close();
    }

    /**
     * Restores the backups that verifyData saved when a channel-1 table expanded to more than two
     * shots. Without an expanded backup nothing changes, and the raw table is restored only
     * together with the expanded one.
     */
    public void setNormalTimeTable() {
        TakePictureTimeExcelSet pictureTimeExcelSet = (TakePictureTimeExcelSet)
                SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(),
                        "SaveRealTakePictureTimeExcelSaveKey1");
        if (pictureTimeExcelSet != null) {
            LogUtils.e("设置高电压模式的拍照时间表");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), pictureTimeExcelSet,
                    "RealTakePictureTimeExcelSaveKey1");

            HNOnvifTakePictureTimeExcelSet saveTimeOnvif = (HNOnvifTakePictureTimeExcelSet)
                    SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(),
                            "SaveTakePictureTimeExcelSaveKey1");
            if (saveTimeOnvif != null) {
                SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),
                        saveTimeOnvif, "TakePictureTimeExcelSaveKey1");
            }
        }
    }

    /**
     * Upgrade reassembly state, kept across frames. Packets are keyed by their 1-based number,
     * everyPacketLength and lastPacketLength hold the payload sizes seen for ordinary and final
     * packets, and dataTatalLength is the sum of the stored payloads.
     */
    private int totalPacket = 0;
    private int everyPacketLength = 0;
    private int lastPacketLength = 0;
    private List<Integer> erroPackgetNum = new ArrayList<>();
    private Map<Integer, byte[]> packetDataMap = new HashMap<>();
    private byte[] fileNameBytes = new byte[20];
    /**
     * isEnd blocks re-entry into endReceiveSoftDataPacket while it runs. isFill is cleared once an
     * image has been written, so later end frames are ignored until a new data frame arrives.
     */
    private boolean isEnd = true;
    private boolean isFill = true;
    private int dataTatalLength = 0;

    /**
     * Layout: file name in bytes 23 to 42, total packet count in 44 to 47 and packet number in 48
     * to 51 (each reversed before byteToInt2), payload from byte 52, then three trailing bytes.
     * Packet 1 clears any earlier partial image. A packet number already stored is ignored, so
     * repeated frames cannot inflate dataTatalLength.
     */
    public void receiveSoftDataPacket(byte[] data) {
        isFill = true;
        byte[] fileName = new byte[20];
        if (data.length <= 42) {
            return;
        }
        for (int i = 0; i < 20; i++) {
            fileName[i] = data[i + 23];
        }
        fileNameBytes = fileName;
        totalPacket = DataCategoryTransformUtils.byteToInt2(new byte[]{data[47], data[46], data[45], data[44]});
        int packetNum = DataCategoryTransformUtils.byteToInt2(new byte[]{data[51], data[50], data[49], data[48]});
        LogUtils.e("子包号：" + packetNum);
        if (packetNum == 1) {
            if (packetDataMap != null && packetDataMap.size() > 0) {
                packetDataMap.clear();
                dataTatalLength = 0;
            }
        }
        if (packetDataMap.containsKey(packetNum)) {
            return;
        }
        // The payload length is the frame length minus 55 (52 header bytes and 3 trailing bytes),
        // so a 1079-byte frame carries 1024 bytes.
        int packetDataLength = data.length - 23 - 32;

        byte[] packetData;
        if (packetNum == totalPacket) {
            LogUtils.e("最后一条长度：" + packetDataLength);
            lastPacketLength = packetDataLength;
        } else {
            everyPacketLength = packetDataLength;
        }
        packetData = new byte[packetDataLength];
        for (int i = 0; i < packetDataLength; i++) {
            packetData[i] = data[i + 52];
        }
        LogUtils.e("subbyte长度：" + packetData.length);
        byte[] checkCode = new byte[data.length - 3];
        for (int i = 0; i < data.length - 3; i++) {
            checkCode[i] = data[i];
        }
        // The CRC16 over bytes 0 to length-4 must match the two bytes at length-3 and length-2, in
        // getByteMessageLen order. A mismatch drops the frame before it is stored, so it shows up
        // as missing at the end.
        byte[] cksumbyte = DataCategoryTransformUtils.getByteMessageLen(CRC16.calcCrc16(checkCode));
        if (cksumbyte[0] != data[data.length - 3] || cksumbyte[1] != data[data.length - 2]) {
            return;
        }

        dataTatalLength = dataTatalLength + packetDataLength;
        packetDataMap.put(packetNum, packetData);
    }

    /**
     * Runs on the master's end-of-upgrade frame. It checks packets 1 to totalPacket, copies them
     * into one buffer, and sends a fill request listing the missing packet numbers; when none are
     * missing, that list is empty.
     */
    public void endReceiveSoftDataPacket(byte[] data) {

        if (isEnd == false || isFill == false) {
            return;
        }
        isEnd = false;
        if (erroPackgetNum.size() > 0) {
            erroPackgetNum.clear();
        }
        packetDataBytes = new byte[dataTatalLength];
        LogUtils.e("map的长度：" + packetDataMap.size());
        // Packet i+1 is copied to offset i × everyPacketLength. With packets of 1024, 1024 and 500
        // bytes, dataTatalLength is 2548 and packet 3 lands at 2048 to 2547. A packet counts as
        // missing when it is absent or shorter than expected. Once one is missing, later packets
        // are still checked but no longer copied.
        for (int i = 0; i < totalPacket; i++) {
            byte[] needData = packetDataMap.get(i + 1);
            if (i == totalPacket - 1) {
                if (needData == null || needData.length < lastPacketLength) {
                    erroPackgetNum.add(i);
                }
            } else {
                if (needData == null || needData.length < everyPacketLength) {
                    erroPackgetNum.add(i);
                }
            }
            if (erroPackgetNum.size() == 0) {
                if (i == totalPacket - 1) {
                    for (int j = 0; j < lastPacketLength; j++) {
                        packetDataBytes[i * everyPacketLength + j] = needData[j];
                    }
                    continue;
                }
                for (int j = 0; j < everyPacketLength; j++) {
                    packetDataBytes[i * everyPacketLength + j] = needData[j];
                }
            }
        }

        //补包
        SoftwareUpgradeFillPacketUdp fillPacketUdp = new SoftwareUpgradeFillPacketUdp();
        int lenght = erroPackgetNum.size();
        LogUtils.e("补包包数:" + lenght);
        fillPacketUdp.notReceiveTotal = DataCategoryTransformUtils.intToByte(lenght);
        fillPacketUdp.fillPacketNumXulie = new byte[lenght * 4];
        for (int i = 0; i < lenght; i++) {
            // Missing indices are kept 0-based and reported 1-based, four bytes each. A lost
            // packet 2 is stored as 1 and sent as 2.
            byte[] minByte = DataCategoryTransformUtils.intToByte(erroPackgetNum.get(i) + 1);
            for (int j = 0; j < minByte.length; j++) {
                fillPacketUdp.fillPacketNumXulie[i * 4 + j] = minByte[j];
            }
        }
        fillPacketUdp.fileName = fileNameBytes;
        fillPacketUdp.inite();
        byte[] fillPacketUdpBytes = fillPacketUdp.getUdpBytes();
        LogUtils.e("发送补包：" + DataCategoryTransformUtils.toHexString(fillPacketUdpBytes));
        ConnectFactory.getConnectHelper().sendData(fillPacketUdpBytes);

        // Only a complete image clears the map and the total, so refill packets after a partial
        // round add to the same map. The old file is deleted before writing, and the install runs
        // on the UI thread only if the write succeeded.
        if (erroPackgetNum.size() == 0) {//下载完毕
            packetDataMap.clear();
            dataTatalLength = 0;
            isFill = false;
            String apkFilePath = FileSavePathUitl.getApkSaveFileFolderPath() + "syraria.apk";
            File apkFile = new File(apkFilePath);
            LogUtils.e("apkFile.exists()");
            if (apkFile.exists()) {
                apkFile.delete();
            }
            boolean isCreatSuccess = FileUtils.createFileWithByte(packetDataBytes, "syraria.apk",
                    FileSavePathUitl.getApkSaveFile());
            if (isCreatSuccess) {
                UIUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                        PhoneUtil.installSlient(UdpApplication.getContext(), "syraria.apk");
                    }
                });
            }


            LogUtils.e("下载完毕");

        }
        isEnd = true;
    }

    /**
     * Byte 24 set to 0 enables GPS and 1 disables it; other values change nothing. The reply with
     * frame number 23 is sent in every case.
     */
    private void gpsOpenAndClose(byte[] data) {
        byte frameNoByte = data[23];
        byte gpsOpenAndCloseByte = data[24];
        if (gpsOpenAndCloseByte == 0) {//开
            PhoneUtil.openGPS(true, UdpApplication.getContext());
        } else if (gpsOpenAndCloseByte == 1) {//关
            PhoneUtil.openGPS(false, UdpApplication.getContext());
        }
        HNGpsOpenAndCloseAgreement gpsOpenAndCloseAgreement = new HNGpsOpenAndCloseAgreement();
        gpsOpenAndCloseAgreement.setFrameNo(frameNoByte);
        gpsOpenAndCloseAgreement.inite();
        ConnectFactory.getConnectHelper().sendData(gpsOpenAndCloseAgreement
                .getUdpBytes());
    }


    /**
     * Byte 24 selects a query (0) or a set (1). Main time, sample count and frequency are two
     * bytes each at 27 to 32, in the reverse of getByteMessageLen order, and the heartbeat time is
     * one byte at 33. Byte 26 is echoed as requestFlag. Any other byte 24 value gets a reply with
     * the frame defaults.
     */
    private void sampleParameterQueryAndSet(byte[] data) {
        byte frameNoByte = data[23];
        byte requestFlagByte = data[24];
        HNSampleParameterQueryAndSetAgreement parameterQueryAndSetAgreement = new HNSampleParameterQueryAndSetAgreement();
        parameterQueryAndSetAgreement.setFrameNo(frameNoByte);
        HNSampleParameterQueryAndSet sampleParameterQueryAndSet;
        if (requestFlagByte == 0) {//采样参数查询  00H  01H
            sampleParameterQueryAndSet = (HNSampleParameterQueryAndSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), Constant.SAMPLE_PARAMTER_SET);
            // Answers with the frame class defaults when nothing has been set yet.
            if (sampleParameterQueryAndSet == null) {
                sampleParameterQueryAndSet = new HNSampleParameterQueryAndSet();
            }
            int mainTime = sampleParameterQueryAndSet.getMainTime();//主时基
            int sampleCount = sampleParameterQueryAndSet.getSampleCount();//样本数
            int sampleFrequency = sampleParameterQueryAndSet.getSampleFrequency();//采样频率
            int heartbeatTime = sampleParameterQueryAndSet.getHeartbeatTime();//心跳时间
            byte[] mainTimeByte = DataCategoryTransformUtils.getByteMessageLen(mainTime);
            parameterQueryAndSetAgreement.mainTime[0] = mainTimeByte[1];
            parameterQueryAndSetAgreement.mainTime[1] = mainTimeByte[0];

            byte[] sampleCountByte = DataCategoryTransformUtils.getByteMessageLen(sampleCount);
            parameterQueryAndSetAgreement.sampleCount[0] = sampleCountByte[1];
            parameterQueryAndSetAgreement.sampleCount[1] = sampleCountByte[0];

            byte[] sampleFrequencyByte = DataCategoryTransformUtils.getByteMessageLen(sampleFrequency);
            parameterQueryAndSetAgreement.sampleFrequency[0] = sampleFrequencyByte[1];
            parameterQueryAndSetAgreement.sampleFrequency[1] = sampleFrequencyByte[0];
            parameterQueryAndSetAgreement.heartbeatTime = (byte) heartbeatTime;
        } else if (requestFlagByte == 1) {//采样参数设置

            sampleParameterQueryAndSet = new HNSampleParameterQueryAndSet();

            int mainTime = DataCategoryTransformUtils.byteArrayToInt(new byte[]{data[28], data[27]});//主时基
            int sampleCount = DataCategoryTransformUtils.byteArrayToInt(new byte[]{data[30], data[29]});//样本数
            int sampleFrequency = DataCategoryTransformUtils.byteArrayToInt(new byte[]{data[32], data[31]});//采样频率
            sampleParameterQueryAndSet.setMainTime(mainTime);
            sampleParameterQueryAndSet.setSampleCount(sampleCount);
            sampleParameterQueryAndSet.setSampleFrequency(sampleFrequency);
            // The heartbeat length is stored twice: on its own under HeartBeatTimeLength and
            // inside the saved parameter object.
            SPUtils.put(UdpApplication.getContext(), "HeartBeatTimeLength", DataCategoryTransformUtils.byteToInt(data[33]));//心跳时间
            sampleParameterQueryAndSet.setHeartbeatTime(DataCategoryTransformUtils.byteToInt(data[33]));
            SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, sampleParameterQueryAndSet,
                    Constant.SAMPLE_PARAMTER_SET);

            // The set reply echoes the received bytes as they came, not values re-encoded from the
            // parsed numbers.
            parameterQueryAndSetAgreement.mainTime[0] = data[27];
            parameterQueryAndSetAgreement.mainTime[1] = data[28];

            parameterQueryAndSetAgreement.sampleCount[0] = data[29];
            parameterQueryAndSetAgreement.sampleCount[1] = data[30];

            parameterQueryAndSetAgreement.sampleFrequency[0] = data[31];
            parameterQueryAndSetAgreement.sampleFrequency[1] = data[32];

            parameterQueryAndSetAgreement.heartbeatTime = data[33];

        }
        parameterQueryAndSetAgreement.requestFlag = data[26];
        parameterQueryAndSetAgreement.commandStatus = -1;

        parameterQueryAndSetAgreement.inite();

        LogUtils.e("发送采样参数配置：" + DataCategoryTransformUtils.toHexString(parameterQueryAndSetAgreement.getUdpBytes()));
        ConnectFactory.getConnectHelper().sendData(parameterQueryAndSetAgreement.getUdpBytes());

    }

    /**
     * Answers with only the frame number and the requested type from bytes 23 and 24; no stored
     * history is read here.
     */
    private void requestHistoryData(byte[] data) {
        HNCMARequstHistoryData historyData = new HNCMARequstHistoryData();
        byte frameNoByte = data[23];
        byte requstDataTypeByte = data[24];

        historyData.setFrameNo(frameNoByte);
        historyData.requestType = requstDataTypeByte;
        historyData.inite();
        LogUtils.e("发送历史数据：" + DataCategoryTransformUtils.toHexString(historyData.getUdpBytes()));
        ConnectFactory.getConnectHelper().sendData(historyData.getUdpBytes());
    }

    @Override
    public void sendHearbeat() {
        // The base class heartbeat runs first; then the upload watchdog runs and this class's
        // heartbeat frame is sent.
        super.sendHearbeat();
        if (PublicData.isIsSend() == false) {
            isTakePictureTag++;
        } else {
            isTakePictureTag = 0;
        }
        //上传图片一直失败就重置上传状态并回到主界面
        if (isTakePictureTag > 20) {
            // After more than 20 heartbeats with the send flag still false, the picture and video
            // upload states are forced back to idle. A non-main activity is replaced by
            // MainActivity, so a stalled upload cannot block new captures for good.
            resetUploadPictureData();
            resetUploadVideoData();
            isTakePictureTag = 0;
            if (!(UdpApplication.currentActity instanceof MainActivity)) {
                Intent intent = new Intent(UdpApplication.currentActity, MainActivity.class);
                UdpApplication.currentActity.startActivity(intent);
                UdpApplication.currentActity.finish();
            }
        }

        if (heartBeatUdp == null) {
            heartBeatUdp = new HNHeartData();
        }
        heartBeatUdp.inite();
        byte[] heartBeatUdpBytes = heartBeatUdp.getUdpBytes();
        LogUtils.e("发送心跳:" + DataCategoryTransformUtils.toHexString(heartBeatUdpBytes));
        fileLog("发送心跳:" + DataCategoryTransformUtils.toHexString(heartBeatUdpBytes));
        ConnectFactory.getConnectHelper().sendData(heartBeatUdpBytes);
    }

    public void remoteUpgradeIpAndPortSet(String ip, int port) {
        String command = ip + "&" + port + "*";
        FileUtils2.writeFile(FileSavePathUitl.getTextPath() + "record.txt", command, false);
    }

    /**
     * The coordinates go out as their decimal text, one character per byte; a longitude of 112.5
     * becomes the five bytes of "112.5". The arrays are sized by the frame class, so the text has
     * to fit them.
     */
    public void gpsInfoQueryAndSet(byte[] data) {
        byte frameNoByte = data[23];
        HNGpsQueryAndSetAgreement gpsQueryAndSetAgreement = new HNGpsQueryAndSetAgreement();
        gpsQueryAndSetAgreement.setFrameNo(frameNoByte);
        byte[] longtitudeBytes = DataCategoryTransformUtils.float2byte(GpsQueryAndSetUdp.Cjindu);
        byte[] latitudeBytes = DataCategoryTransformUtils.float2byte(GpsQueryAndSetUdp.Cweidu);
        String longitude = GpsQueryAndSetUdp.Cjindu + "";

        for (int i = 0; i < longitude.length(); i++) {
            gpsQueryAndSetAgreement.longitude[i] = (byte) longitude.charAt(i);
        }
        String latitude = GpsQueryAndSetUdp.Cweidu + "";

        for (int i = 0; i < latitude.length(); i++) {
            gpsQueryAndSetAgreement.latitude[i] = (byte) latitude.charAt(i);
        }
        gpsQueryAndSetAgreement.inite();
        LogUtils.e("发送gps信息：" + DataCategoryTransformUtils.toHexString(gpsQueryAndSetAgreement.getUdpBytes()));
        ConnectFactory.getConnectHelper().sendData(gpsQueryAndSetAgreement.getUdpBytes());
    }

    /**
     * 累加校验：从第二个字节累加到倒数第三个字节，取反后与倒数第二个字节比较
     */
    private static boolean verifyCheckCode(byte[] data) {
        // Example: in a 6-byte frame, bytes 1, 2 and 3 are summed into a wrapping byte. A sum of
        // 0x10 passes when byte 4 is 0xEF.
        byte checkByte = data[data.length - 2];
        int i = 0;
        byte checkCode = 0;
        while (i < data.length - 3) {
            i++;
            checkCode += data[i];
        }
        return checkByte == (byte) ~checkCode;
    }

    /**
     * These four handlers answer by echoing the checked request frame back unchanged.
     */
    public void bjlckcbSetAndBjkgckcbQuery(byte[] data) {
        //报警量输入常开常闭设置以及报警输出开关属性查询
        ConnectFactory.getConnectHelper().sendData(data);
    }

    public void bjlckcbSetAndBjkgckcbSet(byte[] data) {
        //报警量输入常开常闭设置以及报警输出开关属性设置
        ConnectFactory.getConnectHelper().sendData(data);
    }

    public void equipmentPictureLingminDuTest(byte[] data) {
        //设备图像灵敏度测试
        ConnectFactory.getConnectHelper().sendData(data);
    }

    public void equipmentZCAreaParameterSet(byte[] data) {
        //设备侦测区域参数设置
        ConnectFactory.getConnectHelper().sendData(data);
    }

    /**
     * Stores the new master address under ConnectIP and ConnectPORT and calls restartApp 5 s
     * later. The delay lets a reply sent right after this call go out first.
     */
    public void editZhuzhanIpAndPortnumber(String IpAddress, int portNumber) {
        SPUtils.put(UdpApplication.getContext(), "ConnectIP", IpAddress);
        SPUtils.put(UdpApplication.getContext(), "ConnectPORT", portNumber);
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                restartApp();
            }
        }, 5000);
    }

    /**
     * 数据透传指令
     */
    public void dataTouchuanOrder(byte[] data) {
        int infoLength = data.length - 23 - 4;
        byte[] infoValidateBytes = new byte[infoLength];
        for (int i = 0; i < infoLength; i++) {
            infoValidateBytes[i] = data[i + 24];
        }
        if (infoLength > 1) {
            try {
                String infoString = DataCategoryTransformUtils.toHexString(infoValidateBytes);
                String[] infoDatas = infoString.split(",");
                StringBuilder messageBuilder = new StringBuilder();
                for (int i = 0; i < infoDatas.length / 2; i++) {
                    String decString = infoDatas[i * 2] + infoDatas[1 + i * 2];
                    messageBuilder.append(WordCodeUtil.unicodeToCn("\\u" + decString));
                }
                final String message = messageBuilder.toString();

                if (TextUtils.isEmpty(message) == false) {
                    String messageCmd = message.trim();
                    LogUtils.e("message:" + messageCmd);
                    if (messageCmd.charAt(0) == '*' && messageCmd.endsWith("#")) {
                        String cmdType;
                        String param = "";
                        int fuhaoIndex = messageCmd.indexOf("=");
                        int length = messageCmd.length();
                        if (fuhaoIndex != -1) {
                            cmdType = messageCmd.substring(1, fuhaoIndex);
                            param = messageCmd.substring(fuhaoIndex + 1, length - 1);
                        } else {
                            cmdType = messageCmd.substring(1, length - 1);
                        }

                        if (cmdType.equals("DIP")) {//服务器地址
                            // Falls back to the full-width comma when the ASCII comma yields fewer
                            // than two fields.
                            String[] datas = param.split(",");
                            if (datas.length < 2) {
                                datas = param.split("，");
                            }
                            String ipStr = datas[0];
                            // A missing or non-numeric port throws here. The catch below then
                            // skips the acknowledgement.
                            int port = Integer.parseInt(datas[1]);
                            editZhuzhanIpAndPortnumber(ipStr, port);
                        } else if (cmdType.equals("APN")) {//apn设置
                            String[] datas = param.split(",");
                            if (datas.length < 2) {
                                datas = param.split("，");
                            }
                            // Needs at least three fields; the first is used as both name and APN.
                            // A shorter list returns before the acknowledgement is sent.
                            if (datas.length < 3) {
                                LogUtils.e("apn设置格式不正确");
                                return;
                            }
                            String name = datas[0];
                            LogUtils.e("透传指令apn设置：" + name + "," + datas[1] + "," + datas[2]);
                            setAndSelectAppointApn(name, name, datas[1], datas[2]);
                        } else if (cmdType.equals("DIAP")) {//远程升级地址
                            String[] datas = param.split(",");
                            if (datas.length < 2) {
                                datas = param.split("，");
                            }
                            String ipStr = datas[0];
                            int port = Integer.parseInt(datas[1]);
                            remoteUpgradeIpAndPortSet(ipStr, port);
                            LogUtils.e("远程升级地址设置成功");
                        } else if (cmdType.equals("RESTORATION")) {//恢复出厂设置
                            PhoneUtil.doMasterClear();
                            LogUtils.e("设备恢复出厂设置成功");

                        } else if (cmdType.equals("RESET")) {//重启
                            LogUtils.e("终端重启成功");
                            terminalRestart();
                        } else if (cmdType.equals("isBdImageRecognition")) {//开关图像识别  0：打开  2：表示关闭
                            String[] datas = param.split(",");
                            if (datas != null && datas.length >= 1) {
                                int isBdValue = Integer.parseInt(datas[0]);
                                SPUtils.put(UdpApplication.getContext(), "isBdImageRecognition", isBdValue);
                            }
                        } else if (cmdType.equals("restartapp")) {
                            LogUtils.e("Restartapp");
                            //重启APP
                            String[] datas = param.split(",");
                            // Restarts only when the first parameter is exactly 1.
                            if (datas != null && datas.length >= 1 && Integer.parseInt(datas[0]) == 1) {
                                UdpApplication udpApplication = (UdpApplication) UdpApplication
                                        .getContext();
                                udpApplication.restartApp();
                            }
                        } else if (cmdType.equals("TimeIntervalforUploadingPictures")) {//上传照片时间间隔设置
                            String[] datas = param.split(",");
                            if (datas != null && datas.length >= 1) {
                                int value = Integer.parseInt(datas[0]);
                                SPUtils.put(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", value);
                            }
                        } else if (cmdType.equals("UploadedPicturePacksTimes")) {//上传图片次数上限设置
                            String[] datas = param.split(",");
                            if (datas != null && datas.length >= 1) {
                                int value = Integer.parseInt(datas[0]);
                                SPUtils.put(UdpApplication.getContext(), "UploadedPicturePacksTimes", value);
                            }
                        } else if (cmdType.equals("ImageCompressScale")) {//图片压缩比例
                            String[] datas = param.split(",");
                            if (datas != null && datas.length >= 1) {
                                int value = Integer.parseInt(datas[0]);
                                SPUtils.put(UdpApplication.getContext(), "ImageCompressScale", value);
                            }
                        } else if (cmdType.equals("IsUploadHistoryImage")) {//是否上传历史图片
                            String[] datas = param.split(",");
                            if (datas != null && datas.length >= 1) {
                                int value = Integer.parseInt(datas[0]);
                                SPUtils.put(UdpApplication.getContext(), "IsUploadHistoryImage", value);
                            }
                        } else if (cmdType.equals("ClearHistoryImages")) {//1：删除所有图片  2：删除所有视频
                            String[] datas = param.split(",");
                            if (datas != null && datas.length >= 1) {
                                int value = Integer.parseInt(datas[0]);
                                if (value == 1) {
                                    deleteAllImage();
                                } else if (value == 2) {
                                    deleteAllVideo();
                                }
                            }
                        } else if (cmdType.equals("UploadImageAndVideoPackageLength")) {//上传图片和视频包数据长度
                            String[] datas = param.split(",");
                            if (datas != null && datas.length >= 1) {
                                int value = Integer.parseInt(datas[0]);
                                // -1 leaves the stored and in-memory packet sizes unchanged.
                                if (value != -1) {
                                    SPUtils.put(UdpApplication.getContext(), "UploadImageAndVideoPackageLength", value);
                                    uploadPictureByte = value;
                                    uploadVideoByte = value;
                                }
                            }

                        } else if (cmdType.equals("PictureQuality")) {//照片质量设置
                            String[] datas = param.split(",");
                            if (datas != null && datas.length >= 1) {
                                int value = Integer.parseInt(datas[0]);
                                SPUtils.put(UdpApplication.getContext(), "PictureQuality", value);
                            }
                        } else if (cmdType.equals("VideoQuality")) {//视频质量
                            String[] datas = param.split(",");
                            if (datas != null && datas.length >= 1) {
                                int value = Integer.parseInt(datas[0]);
                                SPUtils.put(UdpApplication.getContext(), "VideoQuality", value);
                            }
                        } else if (cmdType.equals("IsSelectAppointApn")) {
                            String[] datas = param.split(",");
                            if (datas != null && datas.length >= 1) {
                                int value = Integer.parseInt(datas[0]);
                                SPUtils.put(UdpApplication.getContext(), "IsSelectAppointApn", value);
                            }
                        } else if (cmdType.equals("QueryInformation")) {
                            LogUtils.e("透传指令查询设备基本信息");
                            queryTerminalBaseinfo();
                        } else if (cmdType.equals("ImageWord")) {
                            LogUtils.e("透传指令下发图像字幕");
                            String[] datas = param.split(",");
                            if (datas != null && datas.length >= 1) {
                                String imageWords = datas[0];
                                LogUtils.e("imageWords:" + imageWords);
                                SPUtils.put(UdpApplication.getContext(), "WORD_SAVE_KEY", imageWords);
                            }
                        } else if (cmdType.equals("OSDSize")) {
                            LogUtils.e("透传指令下发OSD字体大小");
                            String[] datas = param.split(",");
                            if (datas != null && datas.length >= 1) {
                                String osdSize = datas[0];
                                LogUtils.e("osdSize:" + osdSize);
                                SPUtils.put(UdpApplication.getContext(), "OSDSize", osdSize);
                            }

                        }
                    }
                    // Sent for every non-empty message that neither threw nor returned early.
                    HNTouChuanAgreement touChuanAgreement = new HNTouChuanAgreement();
                    touChuanAgreement.inite();
                    ConnectFactory.getConnectHelper().sendData(touChuanAgreement.getUdpBytes());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void deleteAllImage() {
        FileUtils.delAllFile(FileSavePathUitl.getPhotoSavePath());
    }

    @Override
    public void deleteAllVideo() {
        FileUtils.delAllFile(FileSavePathUitl.getVideoSavePath());
    }

    /**
     * 故意抛出异常使程序崩溃，从而重启app
     */
    private void restartApp() {
        // Integer.parseInt throws NumberFormatException for this text, and neither this method nor
        // the Runnable posted by editZhuzhanIpAndPortnumber catches it.
        int restartDate = Integer.parseInt("restartApp");
    }


    /**
     * Byte 24 selects a query (0) or a set (1), and byte 25 is the set mask. Each ID is 17 ASCII
     * bytes plus a two-byte value read through Constant.Original_ID. Any other byte 24 value sends
     * nothing.
     */
    public void terminalCodeQueryAndSet(byte[] data) {
        byte frameNoByte = data[23];
        byte cmdTypeByte = data[24];

        byte typeByte = data[25];

        HNEquipmentIDQueryAndSet dSet = new HNEquipmentIDQueryAndSet();
        dSet.setFrameNo(frameNoByte);

        if (cmdTypeByte == 0) {
            dSet.setCmid();
            dSet.nEWCMDID = dSet.cmdId;

            String componentd = (String) SPUtils.get(UdpApplication.getContext(), "Component_ID", "");
            // A stored component ID that is empty or not exactly 17 characters is replaced by the
            // device ID in the reply.
            if (TextUtils.isEmpty(componentd) || componentd.length() != 17) {
                dSet.componentID = dSet.cmdId;
            } else {
                for (int i = 0; i < componentd.length(); i++) {
                    dSet.componentID[i] = (byte) componentd.charAt(i);
                }
            }

            // Defaults to "63" when nothing is stored. The stored value needs at least two
            // characters, because both are read.
            String original_id = (String) SPUtils.get(UdpApplication.getContext(), Constant.Original_ID, "63");
            dSet.originalID[0] = (byte) original_id.charAt(0);
            dSet.originalID[1] = (byte) original_id.charAt(1);

            dSet.inite();
            ConnectFactory.getConnectHelper().sendData(dSet.getUdpBytes());
        } else if (cmdTypeByte == 1) {
            // Set layout: the new device ID is in bytes 26 to 42, the component ID in 43 to 59 and
            // the two ID bytes in 60 to 61.
            StringBuilder emuid18Builder = new StringBuilder();
            for (int i = 0; i < 17; i++) {
                emuid18Builder.append((char) data[26 + i]);
                dSet.nEWCMDID[i] = data[26 + i];
            }

            StringBuilder componentdBuilder = new StringBuilder();
            for (int i = 0; i < 17; i++) {
                componentdBuilder.append((char) data[43 + i]);
                dSet.componentID[i] = data[43 + i];
            }

            StringBuilder original_id = new StringBuilder();
            for (int i = 0; i < 2; i++) {
                original_id.append((char) data[60 + i]);
                dSet.originalID[i] = data[60 + i];
            }

            int oper = DataCategoryTransformUtils.byteToInt(typeByte);

            // Example: a mask of 5 (bits 1 and 4) saves ONLINE_ID and the Constant.Original_ID
            // value but keeps Component_ID. The reply echoes all three received values either way.
            if ((oper & 0x00000001) > 0) {
                LogUtils.e("设置装置id");
                SPUtils.put(UdpApplication.getContext(), "ONLINE_ID", emuid18Builder.toString());
            }
            if ((oper & 0x00000002) > 0) {
                //被检测装置设置id
                SPUtils.put(UdpApplication.getContext(), "Component_ID", componentdBuilder.toString());
                LogUtils.e("被检测装置id新设置id");
            }
            if ((oper & 0x00000004) > 0) {
                //设置原始id
                SPUtils.put(UdpApplication.getContext(), Constant.Original_ID, original_id.toString());
                LogUtils.e("设置原始id");
            }
            dSet.inite();
            ConnectFactory.getConnectHelper().sendData(dSet.getUdpBytes());
        }
    }


    /**
     * Clears every object saved by SharePressSaveObject and every SPUtils preference, including
     * the master address and the IDs.
     */
    public void terminalIniteData() {
        SharePressSaveObject.reomoveAll(UdpApplication.getContext());
        SPUtils.clear(UdpApplication.getContext());
    }

    public void terminalRestart() {
        // PhoneUtil.terminalRestart is posted to the UI thread, so it runs after the current frame
        // handler returns.
        UIUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e(LogInfoString.terminalRestart);
                PhoneUtil.terminalRestart();
            }
        });
    }


    /**
     * Always returns true. Action 0 creates an access point named HOTWIFI with the stored
     * password, 1 disables it, 2 restarts Wi-Fi, and other values do nothing.
     */
    public boolean wifiControl(int action) {
        if (action == 0) {
            LogUtils.e(LogInfoString.openWifiApn);
            WifiUtil.createAp(false,
                    "HOTWIFI", WifiUtil.getApPassword(), true);
        } else if (action == 1) {
            LogUtils.e(LogInfoString.closeWifiApn);
            WifiUtil.setWifiApEnabled(false, "HOTWIFI", "123456");
        } else if (action == 2) {
            WifiUtil.restartWifi();
        }
        return true;
    }

    /**
     * Bytes: 24 option (0 query, 1 set), 25 channel, 26 preset, 27 video format, 28 and 29 video
     * time, which is reversed before conversion. Channel and preset are echoed in both replies.
     */
    public void videoCollectionParameterConfigure(byte[] data) {
        HNVideoControlResponseData responseData = new HNVideoControlResponseData();
        responseData.setFrameNo(data[23]);
        byte optionType = data[24];
        byte awaitOptionChanal = data[25];
        byte videoPresettingNo = data[26];
        byte videoFormat = data[27];
        byte[] videoTime = new byte[]{data[29], data[28]};

        responseData.commandStatus = -1;
        responseData.channalNo = awaitOptionChanal;
        responseData.presettingNo = videoPresettingNo;

        if (optionType == 0) {//查询
            HNVideoTakeParameterSet videoTakeParameterSet = null;
            // Only channels 1 and 2 have stored settings; other channels, or no saved object, are
            // answered with the defaults.
            if (awaitOptionChanal == 1) {
                videoTakeParameterSet = (HNVideoTakeParameterSet) SharePressSaveObject.
                        getObjectFromShare(UdpApplication.getContext(), "VCHANNAL_1");
            } else if (awaitOptionChanal == 2) {
                videoTakeParameterSet = (HNVideoTakeParameterSet) SharePressSaveObject.
                        getObjectFromShare(UdpApplication.getContext(), "VCHANNAL_2");
            }

            if (videoTakeParameterSet == null) {
                videoTakeParameterSet = new HNVideoTakeParameterSet();
            }
            if (videoTakeParameterSet != null) {
                int videoFormatInt = videoTakeParameterSet.getPictureSize();
                int videoTimeInt = videoTakeParameterSet.getVideoTime();
                responseData.videoFormat = (byte) videoFormatInt;
                byte[] videoTimeBytes = DataCategoryTransformUtils.getByteMessageLen(videoTimeInt);
                responseData.videoTime[0] = videoTimeBytes[1];
                responseData.videoTime[1] = videoTimeBytes[0];
            }
            responseData.inite();
            byte[] responseBytes = responseData.getUdpBytes();
            ConnectFactory.getConnectHelper().sendData(responseBytes);

        } else if (optionType == 1) {//设置
            // The reply is sent before the settings are stored, and only channels 1 and 2 are
            // stored.
            responseData.videoFormat = videoFormat;
            responseData.videoTime[0] = data[28];
            responseData.videoTime[1] = data[29];
            responseData.inite();
            byte[] responseBytes = responseData.getUdpBytes();
            ConnectFactory.getConnectHelper().sendData(responseBytes);

            HNVideoTakeParameterSet videoTakeParameterSet = new HNVideoTakeParameterSet();
            videoTakeParameterSet.setPictureSize(DataCategoryTransformUtils.byteToInt(videoFormat));
            videoTakeParameterSet.setVideoTime(DataCategoryTransformUtils.byteArrayToInt(videoTime));
            if (awaitOptionChanal == 1) {
                SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, videoTakeParameterSet,
                        "VCHANNAL_1");
            } else if (awaitOptionChanal == 2) {
                SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, videoTakeParameterSet,
                        "VCHANNAL_2");
            }
        }
    }

    /**
     * Byte 24 selects a query (0) or a set (1). Both read and write channel 1's key, whatever
     * channel was requested. Bytes 24 and 25 are echoed back as the request flags.
     */
    public void pictureCollectionParameterConfigure(byte[] data) {

        byte frameNoByte = data[23];
        byte requstFlag = data[24];
        HNPictureControlResponseData responseData = new HNPictureControlResponseData();
        responseData.setFrameNo(frameNoByte);
        if (requstFlag == 0) {//查询
            PictureTakeParameterSet pictureTakeParameterSet = (PictureTakeParameterSet) SharePressSaveObject.
                    getObjectFromShare(UdpApplication.getContext(), "PCHANNAL_1");

            if (pictureTakeParameterSet == null) {
                pictureTakeParameterSet = new PictureTakeParameterSet();
            }

            int color = pictureTakeParameterSet.getColorSelect();
            int sizePicture = pictureTakeParameterSet.getPictureSize();
            int brightness = pictureTakeParameterSet.getBrigthness();
            int contrast = pictureTakeParameterSet.getDuibiDu();
            int saturation = pictureTakeParameterSet.getBaoHeDu();

            responseData.colorSelect = (byte) color;
            responseData.resolution = (byte) sizePicture;
            responseData.luminance = (byte) brightness;
            responseData.contrast = (byte) contrast;
            responseData.saturation = (byte) saturation;


        } else if (requstFlag == 1) {//设置
            PictureTakeParameterSet pictureTakeParameterSet = new PictureTakeParameterSet();
            pictureTakeParameterSet.setColorSelect(DataCategoryTransformUtils.byteToInt(data[26]));
            LogUtils.e("picturesize:" + DataCategoryTransformUtils.byteToInt(data[27]));
            int pictureSize = DataCategoryTransformUtils.byteToInt(data[27]);
            // Size 11 is stored as 14, but the reply echoes the raw 11 from byte 27.
            if (pictureSize == 11) {//特殊处理11
                pictureSize = 14;
            }
            pictureTakeParameterSet.setPictureSize(pictureSize);
            pictureTakeParameterSet.setBrigthness(DataCategoryTransformUtils.byteToInt(data[28]));
            pictureTakeParameterSet.setDuibiDu(DataCategoryTransformUtils.byteToInt(data[29]));
            pictureTakeParameterSet.setBaoHeDu(DataCategoryTransformUtils.byteToInt(data[30]));
            SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, pictureTakeParameterSet,
                    "PCHANNAL_1");

            responseData.colorSelect = data[26];
            responseData.resolution = data[27];
            responseData.luminance = data[28];
            responseData.contrast = data[29];
            responseData.saturation = data[30];
        }

        responseData.requestSetFlag = data[24];
        responseData.requestFlag = data[25];

        responseData.commandStatus = -1;
        responseData.inite();

        LogUtils.e("发送图像参数配置：" + DataCategoryTransformUtils.toHexString(responseData.getUdpBytes()));
        ConnectFactory.getConnectHelper().sendData(responseData.getUdpBytes());
    }

    /**
     * Byte 25 picks channel 1, 2 or 3. A channel without a stored table, or any other channel,
     * gets an empty table. For channel 1 this is the raw three-group table, not the expanded shot
     * list.
     */
    public void queryPhotoTimeSet(byte[] data) {
        HNOnvifTakePictureTimeExcelSet sendTokedSet = null;
        byte chanal = data[25];
        if (chanal == 1) {
            sendTokedSet = (HNOnvifTakePictureTimeExcelSet) SharePressSaveObject.
                    getObjectFromShare(UdpApplication.getContext(), "TakePictureTimeExcelSaveKey1");
        } else if (chanal == 2) {
            sendTokedSet = (HNOnvifTakePictureTimeExcelSet) SharePressSaveObject.
                    getObjectFromShare(UdpApplication.getContext(), "TakePictureTimeExcelSaveKey2");
        } else if (chanal == 3) {
            sendTokedSet = (HNOnvifTakePictureTimeExcelSet) SharePressSaveObject.
                    getObjectFromShare(UdpApplication.getContext(), "TakePictureTimeExcelSaveKey3");
        }

        if (sendTokedSet == null) {
            sendTokedSet = new HNOnvifTakePictureTimeExcelSet();
        }
        sendTokedSet.ChanalCode = chanal;
        sendTokedSet.inite();
        byte[] sendTokedSetBytes = sendTokedSet.getUdpBytes();
        ConnectFactory.getConnectHelper().sendData(sendTokedSetBytes);
    }

    /**
     * Fills fixed name, model and maker strings, the app version name parsed as a float, and a
     * fixed production date whose bytes are reversed into the frame. A version name such as 1.5
     * parses, but one with two dots throws NumberFormatException. The frame is sent only once the
     * device number is not "1"; an interrupt ends the wait without sending and keeps the interrupt
     * flag set.
     */
    public void queryTerminalBaseinfo() {
        HNEquipmentInfoData equipmentInfoData = new HNEquipmentInfoData();
        String softWareVersionName = PhoneUtil.getLocalVersionName(UdpApplication.getContext());
        String systemVersion = PhoneUtil.getSystemVersion();
        String smartEquipName = "The integration of image capture devices";
        String modelName = "XXX";
        String equipmentSoftwareVersionCode = softWareVersionName;

        String manufacturer = "XXX Technology Co. , Ltd.";
        String produceDate = "2019-03-05 00:00:00";

        for (int i = 0; i < smartEquipName.length(); i++) {
            char charResult = smartEquipName.charAt(i);
            equipmentInfoData.smartEquipName[i] = (byte) charResult;
        }
        for (int i = 0; i < modelName.length(); i++) {
            char charResult = modelName.charAt(i);
            equipmentInfoData.model[i] = (byte) charResult;
        }
        equipmentInfoData.equipmentSoftwareVersionCode = DataCategoryTransformUtils.float2byte(Float.parseFloat(equipmentSoftwareVersionCode));
        for (int i = 0; i < manufacturer.length(); i++) {
            char charResult = manufacturer.charAt(i);
            equipmentInfoData.manufacturer[i] = (byte) charResult;
        }
        byte[] produceDateBytes = TimeUtils.getTimeToBytes(produceDate);
        equipmentInfoData.productDate[0] = produceDateBytes[3];
        equipmentInfoData.productDate[1] = produceDateBytes[2];
        equipmentInfoData.productDate[2] = produceDateBytes[1];
        equipmentInfoData.productDate[3] = produceDateBytes[0];
        //等待获取到设备编号后再发送
        while (true) {
            String equipmentNumber = PhoneUtil.getPhoneIMIE(UdpApplication.getContext());
            if (equipmentNumber.equals("1") == false) {
                for (int k = 0; k < equipmentNumber.length(); k++) {
                    char charResult = equipmentNumber.charAt(k);
                    equipmentInfoData.outFactoryCode[k] = (byte) charResult;
                }
                equipmentInfoData.inite();
                byte[] equipmentInfoBytes = equipmentInfoData.getUdpBytes();
                LogUtils.e(Constant.SendEquipmentBaseInfoLog + ":" + DataCategoryTransformUtils.toHexString(equipmentInfoBytes));
                ConnectFactory.getConnectHelper().sendData(equipmentInfoBytes);
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                break;
            }
        }
    }

    /**
     * Reports total hours since WORK_TOTAL_TIME and current hours since CurrentWorkTime, as
     * floats. Example: 90 minutes gives 1.5. With no stored start, total time falls back to now
     * and reads 0, and a CurrentWorkTime of 0 also gives 0.
     */
    public void sendHNEquipmentWorkStatusData() {
        if (hnEquipmentWorkStatusData == null) {
            hnEquipmentWorkStatusData = new HNEquipmentWorkStatusData();
        }
        long workTotalTime = (long) SPUtils.get(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, System.currentTimeMillis());
        long currentTime = System.currentTimeMillis();
        float totalTimeFloat = (currentTime - workTotalTime) / 1000f / 60 / 60;
        LogUtils.e("本次工作总时长：" + totalTimeFloat);

        byte[] totalTimeBytes = DataCategoryTransformUtils.float2byte(totalTimeFloat);
        hnEquipmentWorkStatusData.totalWorkingTime = totalTimeBytes;

        long workCurrentTime = HNEquipmentWorkStatusData.CurrentWorkTime;
        long workTime = workCurrentTime == 0 ? currentTime : workCurrentTime;
        float workTimeFloat = (currentTime - workTime) / 1000f / 60 / 60;
        LogUtils.e("本次工作时长：" + workTimeFloat);
        byte[] workTimeBytes = DataCategoryTransformUtils.float2byte(workTimeFloat);
        hnEquipmentWorkStatusData.workingTime = workTimeBytes;

        // Falls back to 12.1 V until a base-board reading has been stored.
        float voValue = (float) SPUtils.get(UdpApplication.getContext(), "EquipmentVoltage", 12.1f);
        byte[] voltageBytes = DataCategoryTransformUtils.float2byte(voValue);
        hnEquipmentWorkStatusData.batteryVoltage = voltageBytes;

        // The level is looked up from hundredths of a volt, so 12.5 V is passed as 1250. The
        // result is then encoded as a float.
        int batteryCapacityInt = PhoneUtil.getBatteryLevel((int) (voValue * 100));
        byte[] batteryCapacityByte = DataCategoryTransformUtils.float2byte(batteryCapacityInt);
        hnEquipmentWorkStatusData.batteryCapacity = batteryCapacityByte;
        hnEquipmentWorkStatusData.inite();

        byte[] sendBytes = hnEquipmentWorkStatusData.getUdpBytes();
        LogUtils.e("发送装置工作状态信息报:" + DataCategoryTransformUtils.toHexString(sendBytes));
        ConnectFactory.getConnectHelper().sendData(sendBytes);
    }

    /**
     * Only a null path deletes, using currentVideoSavePath. The record key is the 14 characters
     * before the last dot, so a path ending in VID_0000000001.mp4 removes key VID_0000000001.
     */
    public void deleteCompleVideo(String savePath) {
        if (savePath == null) {
            FileUtils.deleteFile(currentVideoSavePath);
            int point = currentVideoSavePath.lastIndexOf(".");
            String fileNameKey = currentVideoSavePath.substring(point - 14, point);
            SharePressSaveObject.reomove(UdpApplication.getContext(), fileNameKey);
        }
    }

    /**
     * The record key here is the whole file name returned by getFileNameByAllPath, unlike the
     * video variant.
     */
    public void deleteComplePicture(String savePath) {
        if (savePath == null) {
            //删除记录
            LogUtils.e("currentPictureSavePath:" + currentPictureSavePath);
            FileUtils.deleteFile(currentPictureSavePath);
            String fileName = FileUtils.getFileNameByAllPath(currentPictureSavePath);
            LogUtils.e("删除图片名称:" + fileName);
            SharePressSaveObject.reomove(UdpApplication.getContext(), fileName);
        }
    }


    /**
     * Starts only when no send is in progress and photoTag is 0. photoTag moves to 1 and the send
     * flag to false before the request goes out, so a second caller is turned away. If no
     * confirmation has moved photoTag on within 3 s, the state is reset and NetUtil retries; the
     * callback calls this method again while requestTime is below 6.
     */
    @Override
    public void sendNotCompletPicturegetPictureRequestUploadImage(final NotCompletePicture notCompletePicture) {
        LogUtils.e("IsSendSuccess:" + PublicData.isIsSend());
        LogUtils.e("photoTag:" + photoTag);
        if (PublicData.isIsSend() && photoTag == 0) {
            String path = notCompletePicture.picturePath;
            if (!TextUtils.isEmpty(path)) {
                photoTag = 1;
                PublicData.setIsSend(false);
                String pictureFileName = notCompletePicture.pictureName;
                HNRequstPictureUpload pictureUpload = new HNRequstPictureUpload(pictureFileName);
                pictureUpload.chanalCode = notCompletePicture.channal;
                pictureUpload.yuzhiCode = notCompletePicture.yuzhi;
                currentPictureSavePath = path;
                IsTakePicture = true;
                long fileLength = FileUtils.getFileSize(path);

                int temBaoshu = 0;
                // A file that is an exact multiple of the packet size gives size /
                // uploadPictureByte packets, so 16384 bytes give 2. Otherwise the count comes from
                // Arith.div plus one.
                temBaoshu = fileLength % uploadPictureByte == 0 ? (int) (fileLength / uploadPictureByte)
                        : (int) Math.floor(Arith.div(uploadPictureByte, fileLength, 2)) + 1;

                byte[] baoShuBytes = DataCategoryTransformUtils.getByteMessageLen(temBaoshu);
                // Unlike the per-packet numbers, the request's count is placed in
                // getByteMessageLen order.
                pictureUpload.baoshuHigh = baoShuBytes[0];
                pictureUpload.baoshuLaw = baoShuBytes[1];

                pictureUpload.inite();
                final byte[] uploadPictureBytes = pictureUpload.getUdpBytes();
                LogUtils.e(LogInfoString.requstSendPicture);
                ConnectFactory.getConnectHelper().sendData(uploadPictureBytes);

                UdpApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (photoTag == 1) {
                            LogUtils.e(LogInfoString.notReceiveZhanzhanConfirmSendPicture);
                            resetUploadPictureData();
                            NetUtil.getInstance().sendRequstMethod("sendNotCompletPicturegetPictureRequestUploadImage", new NetUitilInterface() {
                                @Override
                                public void requstMethod(int requestTime) {
                                    if (requestTime < 6) {
                                        sendNotCompletPicturegetPictureRequestUploadImage(notCompletePicture);
                                    }
                                }
                            }, 5);
                        }
                    }
                }, 3 * 1000);
            }
        }
    }

    /**
     * 按主站下发的包号补发图片数据
     */
    public void startFillPictureData(byte[] data, int fillPacketCount) {
        // Runs only after an end frame (photoTag 3) and moves to 4, so a repeated fill request
        // during a refill is ignored. Packet numbers are two bytes each from byte 28, reversed
        // before conversion: the first at 28 and 29, the second at 30 and 31.
        if (photoTag != 3) {
            LogUtils.e("startFillPictureData-photoTag:" + photoTag);
            return;
        }
        photoTag = 4;
        List<Integer> fillPacketNums = new ArrayList<>();
        if (fillPacketCount > 0) {
            for (int i = 0; i < fillPacketCount; i++) {
                byte[] packetNumBytes = new byte[2];
                packetNumBytes[0] = data[i * 2 + 29];
                packetNumBytes[1] = data[i * 2 + 28];
                Integer packetNum = DataCategoryTransformUtils.byteArrayToInt(packetNumBytes);
                LogUtils.e("补包包号wai" + packetNum);
                fillPacketNums.add(packetNum);
            }
        }
        HNUploadPicture uploadPicture = new HNUploadPicture();
        uploadPicture.ChanalCode = data[24];
        uploadPicture.yuzhiCode = data[25];
        if (TextUtils.isEmpty(currentPictureSavePath)) {
            return;
        }
        boolean isVideo = false;
        if (currentPictureSavePath.contains(".jpg")) {

        } else if (currentPictureSavePath.contains(".mp4")) {
            isVideo = true;
        }
        // The count is recomputed from the current file size and the current uploadPictureByte. It
        // must match the first pass for the numbers the master asks for to mean the same packets.
        long fileLength = FileUtils.getFileSize(currentPictureSavePath);
        int temBaoshu = fileLength % uploadPictureByte == 0 ? (int) (fileLength / uploadPictureByte)
                : (int) Math.floor(Arith.div(uploadPictureByte, fileLength, 2)) + 1;
        LogUtils.e("补包总包数量：" + fillPacketCount);
        byte[] dataLengthByte = DataCategoryTransformUtils.intToByte(temBaoshu);
        byte[] datas;
        try {
            datas = FileUtils.InputStream2ByteArray(currentPictureSavePath);
        } catch (IOException e) {
            e.printStackTrace();
            datas = null;
        }
        // Every packet position is walked and fileLength shrinks by uploadPictureByte each time,
        // so only the last position takes the short branch. Only the listed numbers are rebuilt
        // and sent, with the same prefix and offsets as in startUploadPicture. For example, a
        // request for packet 2 of 3 resends bytes 8192 to 16383.
        for (int i = 0; i < temBaoshu; i++) {
            int packetNum = i + 1;
            if (ArrayUtils.isContains(fillPacketNums, packetNum)) {
                LogUtils.e("补包包号nei" + packetNum);
                byte[] baoshuNumLaw = DataCategoryTransformUtils.getByteMessageLen(packetNum);
                uploadPicture.baoshuHigh = baoshuNumLaw[1];
                uploadPicture.baoshuLaw = baoshuNumLaw[0];
                byte[] totalPacketNum = DataCategoryTransformUtils.getByteMessageLen(temBaoshu);
                uploadPicture.totalPacketNum[0] = totalPacketNum[1];
                uploadPicture.totalPacketNum[1] = totalPacketNum[0];
                if (datas != null) {
                    if (fileLength < uploadPictureByte) {
                        uploadPicture.pictureData = new byte[(int) fileLength + 8];
                        uploadPicture.pictureData[0] = dataLengthByte[3];
                        uploadPicture.pictureData[1] = dataLengthByte[2];
                        uploadPicture.pictureData[2] = dataLengthByte[1];
                        uploadPicture.pictureData[3] = dataLengthByte[0];

                        byte[] packetDataBlockLength = DataCategoryTransformUtils.intToByte(uploadPictureByte * i);
                        uploadPicture.pictureData[4] = packetDataBlockLength[0];
                        uploadPicture.pictureData[5] = packetDataBlockLength[1];
                        uploadPicture.pictureData[6] = packetDataBlockLength[2];
                        uploadPicture.pictureData[7] = packetDataBlockLength[3];

                        for (int j = 0; j < fileLength; j++) {
                            uploadPicture.pictureData[j + 8] = datas[uploadPictureByte * i + j];
                        }
                    } else {
                        uploadPicture.pictureData = new byte[uploadPictureByte + 8];
                        uploadPicture.pictureData[0] = dataLengthByte[3];
                        uploadPicture.pictureData[1] = dataLengthByte[2];
                        uploadPicture.pictureData[2] = dataLengthByte[1];
                        uploadPicture.pictureData[3] = dataLengthByte[0];

                        byte[] packetDataBlockLength = DataCategoryTransformUtils.intToByte(uploadPictureByte * i);
                        uploadPicture.pictureData[4] = packetDataBlockLength[0];
                        uploadPicture.pictureData[5] = packetDataBlockLength[1];
                        uploadPicture.pictureData[6] = packetDataBlockLength[2];
                        uploadPicture.pictureData[7] = packetDataBlockLength[3];

                        for (int j = 0; j < uploadPictureByte; j++) {
                            uploadPicture.pictureData[j + 8] = datas[uploadPictureByte * i + j];
                        }
                    }
                }
                uploadPicture.inite();
                byte[] sendDatas = uploadPicture.getUdpBytes();
                try {
                    // The pause between packets comes from TimeIntervalforUploadingPictures and
                    // defaults to 150 ms.
                    int intervalTime = (int) SPUtils.get(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", 150);
                    Thread.sleep(intervalTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                String dateString = DataCategoryTransformUtils.toHexString(sendDatas);
                LogUtils.e("开始补包：" + packetNum);
                ConnectFactory.getConnectHelper().sendData(sendDatas);
            }
            fileLength = fileLength - uploadPictureByte;
        }
        HNRequstPictureUpload pictureUpload = new HNRequstPictureUpload();
        pictureUpload.chanalCode = uploadPicture.ChanalCode;
        pictureUpload.yuzhiCode = uploadPicture.yuzhiCode;
        String filename = FileUtils.getFileNameByAllPath(currentPictureSavePath);
        LogUtils.e("图片的名称：" + filename);
        NotCompletePicture notCompletePicture = null;
        if (isVideo == false) {
            notCompletePicture = (NotCompletePicture) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), filename);
        }
        // Returns to photoTag 3 without resetting endUploadPictureTag, so every refill round
        // counts towards the UploadedPicturePacksTimes limit.
        endUploadPicture(pictureUpload, (byte) (isVideo ? 1 : 0), notCompletePicture);
    }

    @Override
    public void getPictureRequestUploadImage(final String imagePath, final String pictureFileName,
                                             final byte channal, final byte yuzhi, final byte isAlarm) {
        LogUtils.e("IsSendSuccess:" + PublicData.isIsSend());
        // Same handshake as the NotCompletePicture variants. Here photoTag is set before the path
        // is checked, so an empty path leaves it at 1 until the 3 s timeout resets it and retries.
        if (PublicData.isIsSend() && photoTag == 0) {
            photoTag = 1;
            PublicData.setIsSend(false);
            if (!TextUtils.isEmpty(imagePath)) {
                HNRequstPictureUpload pictureUpload = new HNRequstPictureUpload(pictureFileName);
                pictureUpload.chanalCode = channal;
                pictureUpload.yuzhiCode = yuzhi;
                currentPictureSavePath = imagePath;
                IsTakePicture = true;
                long fileLength = FileUtils.getFileSize(imagePath);

                int temBaoshu = 0;
                temBaoshu = fileLength % uploadPictureByte == 0 ? (int) (fileLength / uploadPictureByte)
                        : (int) Math.floor(Arith.div(uploadPictureByte, fileLength, 2)) + 1;
                byte[] baoShuBytes = DataCategoryTransformUtils.getByteMessageLen(temBaoshu);
                pictureUpload.baoshuHigh = baoShuBytes[0];
                pictureUpload.baoshuLaw = baoShuBytes[1];

                pictureUpload.inite();

                byte[] uploadPictureBytes = pictureUpload.getUdpBytes();
                LogUtils.e("请求上送图片");
                ConnectFactory.getConnectHelper().sendData(uploadPictureBytes);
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
                                // Retries reuse currentPictureSavePath, not the imagePath first
                                // passed in. After six attempts IsTakephotoing is cleared and no
                                // further retry is made.
                                getPictureRequestUploadImage(currentPictureSavePath, pictureFileName, channal, yuzhi, isAlarm);
                            } else {
                                IsTakephotoing = false;
                            }

                        }
                    }, 5);
                }
            }
        }, 3 * 1000);
        }
    }


    @Override
    public void mainAcitivtyUploadPicture(final NotCompletePicture notCompletePicture) {
        // The screen is kept on for the upload; the wake-up runs only when MainActivity is in
        // front.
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

    public void getPictureRequestUploadImage(final NotCompletePicture notCompletePicture) {
        LogUtils.e("IsSendSuccess:" + PublicData.isIsSend());
        // The send flag is cleared before photoTag is set, and the 3 s timeout is scheduled even
        // when the record has no path. An empty path therefore just resets and retries after 3 s.
        if (PublicData.isIsSend() && photoTag == 0) {
            PublicData.setIsSend(false);
            photoTag = 1;
            if (!TextUtils.isEmpty(notCompletePicture.picturePath)) {
                HNRequstPictureUpload pictureUpload = new HNRequstPictureUpload(notCompletePicture.pictureName);
                pictureUpload.chanalCode = notCompletePicture.channal;
                pictureUpload.yuzhiCode = notCompletePicture.yuzhi;
                currentPictureSavePath = notCompletePicture.picturePath;
                IsTakePicture = true;
                long fileLength = FileUtils.getFileSize(notCompletePicture.picturePath);

                int temBaoshu = 0;
                temBaoshu = fileLength % uploadPictureByte == 0 ? (int) (fileLength / uploadPictureByte)
                        : (int) Math.floor(Arith.div(uploadPictureByte, fileLength, 2)) + 1;

                byte[] baoShuBytes = DataCategoryTransformUtils.getByteMessageLen(temBaoshu);
                pictureUpload.baoshuHigh = baoShuBytes[0];
                pictureUpload.baoshuLaw = baoShuBytes[1];

                pictureUpload.inite();
                byte[] uploadPictureBytes = pictureUpload.getUdpBytes();
                LogUtils.e(LogInfoString.requstSendPicture);
                ConnectFactory.getConnectHelper().sendData(uploadPictureBytes);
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
                                    getPictureRequestUploadImage(notCompletePicture);
                                } else {
                                    IsTakephotoing = false;
                                }
                            }
                        }, 5);
                    }
                }
            }, 3 * 1000);
        }
    }

    @Override
    public void getVideoRequestUploadVideo(String videoPath, byte channal, byte yuzhi) {
    }


    @Override
    public void sendNotCompletVideoRequestUploadVideo(NotCompleteVideo notCompleteVideo) {

    }

    @Override
    public void getVideoRequestUploadVideo(NotCompleteVideo notCompleteVideo) {

    }

    @Override
    public void editZhuzhanIpAndPortnumber(String IpAddress, int portNumber, boolean isRestart) {
    }

    @Override
    public void sendHardsoftInfoErroUdp(String info) {
    }

    public void mainAcitivtyUploadVideo(NotCompleteVideo notCompleteVideo) {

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

        if (notCompleteVideo != null) {
            LogUtils.e(LogInfoString.startSendVideo);
        }
    }

    private boolean isGetPictureSuccess = false;

    /**
     * Holds the time carried by the last confirmation and when it arrived. A confirmation with the
     * same time within 10 s is ignored, so a repeated confirmation cannot start a second stream.
     */
    String lastUploadImageTime = "";
    long lastUploadImageTimeLong = 0;

    public void verifyConfirmUploadPicture(byte[] data) {
        //确认上传图片
        LogUtils.e(LogInfoString.zhuzhanVerificationPassConfirmSendPicture);
        HNRequstPictureUpload pictureUpload = new HNRequstPictureUpload();
        // Bytes 10 to 13, reversed, are seconds added to the epoch time parsed by TimeUtils. They
        // are then formatted as text to compare with the previous confirmation.
        long timeInt = DataCategoryTransformUtils.byteToInt2(new byte[]{data[13], data[12], data[11], data[10]});
        long startTime = TimeUtils.getStringTolong("1970-01-01 00:00:00", TimeUtils.YMDHFM);
        long currentTime = startTime + timeInt * 1000;
        String timeString = TimeUtils.formatDateToString(currentTime, TimeUtils.YMDHFMNULL);
        LogUtils.e("主站下发时间：" + timeString);
        if (!TextUtils.isEmpty(timeString) && timeString.equals(lastUploadImageTime) && System.currentTimeMillis() - lastUploadImageTimeLong < 10 * 1000) {
            LogUtils.e("不能上传重复的图像");
            return;
        } else {
            lastUploadImageTimeLong = System.currentTimeMillis();
            lastUploadImageTime = timeString;
        }

        // The channel byte 24 and yuzhi byte 25 are carried into every packet and into the end
        // frame.
        pictureUpload.chanalCode = data[24];
        pictureUpload.yuzhiCode = data[25];
        startUploadPicture(pictureUpload);

    }

    /**
     * 开始上传图片
     *
     * @param pictureUpload
     */
    public void startUploadPicture(HNRequstPictureUpload pictureUpload) {

        try {
            // Runs only while photoTag is 1 (request sent, not yet confirmed) and moves it to 2. A
            // late or duplicate confirmation in any other state is ignored.
            if (photoTag != 1) {
                LogUtils.e("startUploadPicture-photoTag:" + photoTag);
                return;
            }

            photoTag = 2;

            if (TextUtils.isEmpty(currentPictureSavePath)) {
                return;
            }

            boolean isVideo = false;
            if (currentPictureSavePath.contains(".jpg")) {

            } else if (currentPictureSavePath.contains(".mp4")) {
                isVideo = true;
            }
            LogUtils.e("uploadPicturePaht:" + currentPictureSavePath);
            long fileLength = FileUtils.getFileSize(currentPictureSavePath);
            int temBaoshu = 0;

            LogUtils.e("uploadPictureByte:" + uploadPictureByte);
            temBaoshu = fileLength % uploadPictureByte == 0 ? (int) (fileLength / uploadPictureByte)
                    : (int) Math.floor(Arith.div(uploadPictureByte, fileLength, 2)) + 1;
            LogUtils.e("总包数量：" + temBaoshu);
            byte[] datas;
            try {
                datas = FileUtils.InputStream2ByteArray(currentPictureSavePath);
            } catch (IOException e) {
                e.printStackTrace();
                resetUploadPictureData(true);
                return;
            }
            // Each packet starts with an 8-byte prefix: the total packet count in the reverse of
            // intToByte order, then this packet's byte offset in intToByte order. Example with
            // 8192-byte packets: a 20000-byte file has 3616 bytes left after two full packets, so
            // the last packet carries 3616 bytes at offset 16384.
            byte[] dataLengthByte = DataCategoryTransformUtils.intToByte(temBaoshu);
            List<HNUploadPicture> pictureDatas = new ArrayList<>();
            for (int i = 0; i < temBaoshu; i++) {
                HNUploadPicture uploadPicture = new HNUploadPicture();
                pictureDatas.add(uploadPicture);

                uploadPicture.ChanalCode = pictureUpload.chanalCode;
                uploadPicture.yuzhiCode = pictureUpload.yuzhiCode;

                byte[] totalPacketNum = DataCategoryTransformUtils.getByteMessageLen(temBaoshu);
                uploadPicture.totalPacketNum[0] = totalPacketNum[1];
                uploadPicture.totalPacketNum[1] = totalPacketNum[0];

                byte[] baoshuNumLaw = DataCategoryTransformUtils.getByteMessageLen(i + 1);
                uploadPicture.baoshuHigh = baoshuNumLaw[1];
                uploadPicture.baoshuLaw = baoshuNumLaw[0];

                if (datas != null) {
                    if (fileLength < uploadPictureByte) {
                        uploadPicture.pictureData = new byte[(int) (fileLength + 8)];

                        uploadPicture.pictureData[0] = dataLengthByte[3];
                        uploadPicture.pictureData[1] = dataLengthByte[2];
                        uploadPicture.pictureData[2] = dataLengthByte[1];
                        uploadPicture.pictureData[3] = dataLengthByte[0];

                        byte[] packetDataBlockLength = DataCategoryTransformUtils.intToByte(i * uploadPictureByte);
                        uploadPicture.pictureData[4] = packetDataBlockLength[0];
                        uploadPicture.pictureData[5] = packetDataBlockLength[1];
                        uploadPicture.pictureData[6] = packetDataBlockLength[2];
                        uploadPicture.pictureData[7] = packetDataBlockLength[3];

                        for (int j = 0; j < fileLength; j++) {
                            uploadPicture.pictureData[j + 8] = datas[i * uploadPictureByte + j];
                        }
                        // Setting the remaining length to zero keeps any later position from
                        // reading past the file.
                        fileLength -= fileLength;
                    } else {
                        uploadPicture.pictureData = new byte[uploadPictureByte + 8];

                        uploadPicture.pictureData[0] = dataLengthByte[3];
                        uploadPicture.pictureData[1] = dataLengthByte[2];
                        uploadPicture.pictureData[2] = dataLengthByte[1];
                        uploadPicture.pictureData[3] = dataLengthByte[0];

                        byte[] packetDataBlockLength = DataCategoryTransformUtils.intToByte(i * uploadPictureByte);
                        uploadPicture.pictureData[4] = packetDataBlockLength[0];
                        uploadPicture.pictureData[5] = packetDataBlockLength[1];
                        uploadPicture.pictureData[6] = packetDataBlockLength[2];
                        uploadPicture.pictureData[7] = packetDataBlockLength[3];

                        for (int j = 0; j < uploadPictureByte; j++) {
                            uploadPicture.pictureData[j + 8] = datas[i * uploadPictureByte + j];
                        }
                        fileLength = fileLength - uploadPictureByte;
                    }
                    uploadPicture.inite();
                    byte[] sendDatas = uploadPicture.getUdpBytes();
                    String dateString = DataCategoryTransformUtils.toHexString(sendDatas);
                    // Pauses before every packet, default 150 ms, on the calling thread. A large
                    // file therefore holds that thread for the whole stream.
                    try {
                        int intervalTime = (int) SPUtils.get(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", 150);
                        Thread.sleep(intervalTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    ConnectFactory.getConnectHelper().sendData(sendDatas);
                }
            }

            pictureDatas.clear();

            // A new stream starts the end-frame retry count again.
            endUploadPictureTag = 0;

            String filename = FileUtils.getFileNameByAllPath(currentPictureSavePath);
            LogUtils.e("图片的名称：" + filename);
            // Only pictures have a saved record; its alarm and abnormal flags go into the end
            // frame.
            NotCompletePicture notCompleteVideo = null;
            if (isVideo == false) {
                notCompleteVideo = (NotCompletePicture) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), filename);
            }
            endUploadPicture(pictureUpload, (byte) (isVideo ? 1 : 0), notCompleteVideo);
        } catch (Exception e) {
            // Any failure while streaming returns the upload to idle and releases the screen.
            resetUploadPictureData(true);
            e.printStackTrace();
        }
    }

    /**
     * Counts end frames sent for the current file. startUploadPicture resets it; refills and
     * retries do not.
     */
    private Integer endUploadPictureTag = 0;

    /**
     * 结束上传图片
     *
     * @param pictureUpload
     */
    public void endUploadPicture(final HNRequstPictureUpload pictureUpload, final byte isVideo,
                                 final NotCompletePicture notCompletePicture) {
        // Does nothing once the upload has been reset to idle. This also stops pending retries
        // after a success or a give-up.
        if (photoTag == 0) {
            LogUtils.e("endUploadPicture-photoTag:" + photoTag);
            return;
        }
        photoTag = 3;
        endUploadPictureTag = endUploadPictureTag + 1;
        // With the default limit of 10, the eleventh call gives up and resets. The first end frame
        // waits 5 s and later ones 10 s, blocking the calling thread.
        final int times = (int) SPUtils.get(UdpApplication.getContext(), "UploadedPicturePacksTimes", 10);
        if (endUploadPictureTag > times) {
            IsTakephotoing = false;
            resetUploadPictureData(true);
            endUploadPictureTag = 0;
            return;
        } else if (endUploadPictureTag > 1) {
            try {
                Thread.sleep(10 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            try {
                Thread.sleep(5 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        HNEndUploadPicture endUploadPicture = new HNEndUploadPicture();
        endUploadPicture.ChanalCode = pictureUpload.chanalCode;
        endUploadPicture.yuzhiCode = pictureUpload.yuzhiCode;

        // The first reserve byte marks a video (1) or a picture (0); the next two carry the
        // record's alarm and abnormal flags when one exists.
        endUploadPicture.reserve1[0] = isVideo;
        if (notCompletePicture != null) {
            endUploadPicture.reserve1[1] = notCompletePicture.isAlarm;
            endUploadPicture.reserve1[2] = notCompletePicture.abnormal;
        }
        endUploadPicture.inite();
        byte[] endDataBytes = endUploadPicture.getUdpBytes();
        LogUtils.e(LogInfoString.sendUploadPictureEndTag);
        ConnectFactory.getConnectHelper().sendData(endDataBytes);


        // If the master has not answered within 5 s (photoTag still 3), NetUtil retries through
        // this method while requestTime is at most the limit.
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (photoTag == 3) {
                    LogUtils.e(LogInfoString.zhuzhanNotReceiveEndPictureUploadTag);
                    NetUtil.getInstance().sendRequstMethod("endUploadPicture", new NetUitilInterface() {
                        @Override
                        public void requstMethod(int requestTime) {
                            if (requestTime < times + 1) {
                                LogUtils.e("requestTime:" + requestTime);
                                endUploadPicture(pictureUpload, isVideo, notCompletePicture);
                            }
                        }
                    }, times);
                }
            }
        }, 5 * 1000);
    }

    @Override
    public void verifySerialportData(byte[] bytes) throws IOException {
        LogUtils.e("串口接受数据：" + DataCategoryTransformUtils.toHexString(bytes)
                + "时间：" + TimeUtils.getCurrentTime(TimeUtils.YMDHFM));
        // Stores only the voltage from a 0x08 frame; there is no checksum check and no time-table
        // switching here.
        if (bytes != null && bytes.length >= 5) {
            byte first = bytes[0];
            byte second = bytes[1];
            if (first == 0x4A && second == 0x59) {
                if (bytes[6] == 0x08) {//底板信息查询
                    float voltageInt = bytes[7] + bytes[8] * 0.01f;
                    LogUtils.e("电池电压：" + voltageInt);
                    SPUtils.put(UdpApplication.getContext(), "EquipmentVoltage", voltageInt);
                }
            }
        }
    }

    private void setWebcameraPicturePara(final PictureTakeParameterSet pictureTakeParameterSet) {
        // Sends brightness, contrast and saturation over the serial port every 3 s on a pool
        // thread. The do-while always sends once and repeats while isResendPicturePara is true and
        // fewer than three sends have been counted since initWebcamerPara reset the count.
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                do {
                    LogUtils.e("亮度：" + pictureTakeParameterSet.getBrigthness() + "对比度"
                            + pictureTakeParameterSet.getDuibiDu() + "饱和度:"
                            + pictureTakeParameterSet.getBaoHeDu());
                    SetPictureParameterAgreement parameterAgreement = new SetPictureParameterAgreement();
                    parameterAgreement.light = (byte) pictureTakeParameterSet.getBrigthness().intValue();
                    parameterAgreement.duibiDu = (byte) pictureTakeParameterSet.getDuibiDu().intValue();
                    parameterAgreement.baoHeDu = (byte) pictureTakeParameterSet.getBaoHeDu().intValue();
                    parameterAgreement.inite();
                    byte[] parameterBytes = parameterAgreement.getUdpBytes();
                    LogUtils.e("设置网络摄像头图片参数：" + DataCategoryTransformUtils.toHexString(parameterBytes));
                    try {
                        SerialPortManager.getInstance().sendData(parameterBytes);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    resendPictureParaTimes = resendPictureParaTimes + 1;
                    LogUtils.e("resendPictureParaTimes:" + resendPictureParaTimes);
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } while (isResendPicturePara && resendPictureParaTimes < 3);
            }
        });
    }

    /**
     * 处理主站手动拍摄请求
     *
     * @param cameraMode 1：拍照  2：小视频
     */
    public void verifyTakePhoneData(byte[] data, final int cameraMode) {
        // Mode 2 records a short video through MainActivity with type 2. Otherwise the shot time
        // is recorded first, then GetPictureType decides: 0 powers the camera and takes an ONVIF
        // snapshot, 1 uses the video path with type 3, and other values do nothing.
        final byte chanal = data[24];
        final byte yuzhi = data[25];
        if (cameraMode == 2) {
            UIUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    // The cast requires the current activity to be MainActivity when this runs on
                    // the UI thread.
                    MainActivity mainActivity = (MainActivity) UdpApplication.currentActity;
                    if (mainActivity != null) {
                        PhoneUtil.openScreeKeepSreenOn();
                        String imageWords = (String) SPUtils.get(UdpApplication.getContext(), "WORD_SAVE_KEY_1", "");
                        String currentTime = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
                        FileSavePathUitl.getVideoSaveFile();
                        mainActivity.startWebCameraShiShiVideo(FileSavePathUitl.getVideoSavePath() + currentTime
                                + ".mp4", imageWords, 2, chanal, yuzhi);
                    }
                }
            });
        } else {
            // Records a manual photo (openType 1, mode 1) on this channel before the camera is
            // powered, so the shot keeps this time even if it fails and is retried.
            saveTakePictureTime(chanal, 1, 1, 2);
            int getPictureType = (int) SPUtils.get(UdpApplication.getContext(), "GetPictureType", 0);
            if (getPictureType == 0) {//通过ONVIF协议拍照
                openAllPower(new OnvifTakePhotoInterface() {
                    @Override
                    public void startTakePhoto() {
                        LogUtils.e("开始通过ONVIF协议进行拍照");
                        openWebcameraTakePictureByOnvif(yuzhi, chanal, 1, cameraMode, 2);
                    }
                });
            } else if (getPictureType == 1) {
                UIUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity mainActivity = (MainActivity) UdpApplication.currentActity;
                        if (mainActivity != null) {
                            PhoneUtil.openScreeKeepSreenOn();
                            String imageWords = (String) SPUtils.get(UdpApplication.getContext(), "WORD_SAVE_KEY_1", "");
                            String currentTime = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
                            FileSavePathUitl.getVideoSaveFile();
                            mainActivity.startWebCameraShiShiVideo(FileSavePathUitl.getVideoSavePath() + currentTime
                                    + ".mp4", imageWords, 3, chanal, yuzhi);
                        }
                    }
                });
            }
        }
    }

    public int CurrentOpenType = 0;   // 当前拍摄模式。1：手动拍摄   2：按时间表拍摄。

    /**
     * deleteCompleVideo builds its record key from the 14 characters before the extension of this
     * path.
     */
    public static String currentVideoSavePath = "";

    /**
     * Resets the three resend flags and counters together, so each resend loop starts a new count
     * of at most three.
     */
    private void initWebcamerPara() {
        //初始化拍照相关参数
        isResendJiaoShi = true;
        resendJiaoshiTimes = 0;
        isResendPicturePara = true;
        resendPictureParaTimes = 0;
        isResendWebcamera = true;
        resendWebcameraTimes = 0;
    }

    private void verifyZhuZhanVideoData(final byte[] data, final MainActivity
            mainActivity) {

        // FileBranch.equipmentVideo is called before the request frame is handed to MainActivity.
        FileBranch.equipmentVideo();
        mainActivity.startOpenCamreaVideo(data);

    }

    /**
     * Returns the picture upload to idle. Pending timeouts and end-frame retries check photoTag,
     * so they stop here too.
     */
    public void resetUploadPictureData() {
        LogUtils.e("resetUploadPictureData");
        //设置下次拍照
        PublicData.setIsSend(true);
        photoTag = 0;
    }

    public void resetUploadVideoData() {
        LogUtils.e("resetUploadVideoData");
        //设置下次拍照
        PublicData.setIsSend(true);
        videoTag = 0;
    }

    /**
     * Same as resetUploadPictureData, and also releases the screen when the flag is true.
     */
    public void resetUploadPictureData(boolean isCaleerScreen) {
        LogUtils.e("resetUploadPictureData");
        //设置下次拍照
        PublicData.setIsSend(true);
        photoTag = 0;
        isCleerScreen(isCaleerScreen);
    }

    public void resetUploadVideoData(boolean isCaleerScreen) {
        LogUtils.e("resetUploadVideoData");
        //设置下次拍照
        PublicData.setIsSend(true);
        videoTag = 0;
        isCleerScreen(isCaleerScreen);
    }

    /**
     * The flag only decides whether the screen lock is released on the UI thread.
     */
    public void isCleerScreen(boolean isCleerScreen) {
        if (isCleerScreen) {
            UIUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                }
            });
        }
    }

    /**
     * 图片上传状态标记
     */
    public static int photoTag = 0;
    /**
     * verifyData checks it before starting a manual capture; each upload-request method sets it to
     * true.
     */
    public static boolean IsTakePicture = true;
    /**
     * 视频上传状态标记
     */
    public static int videoTag = 0;
    public static boolean IsTakeVideo = true;

    public static int TakePhotosAgainTimes = 0;


    @Override
    public void fileLogContainDate(String content) {
        // Writes one file per day, named by the date, and each entry is prefixed with the current
        // time and written with the append flag true.
        String dateString = TimeUtils.getCurrentTime(TimeUtils.YMDNULL);
        FileUtils2.writeFile(FileSavePathUitl.getLogServerPath() + dateString + ".txt", TimeUtils.getCurrentTime(TimeUtils.YMDHFM) + "：" + content + "\n", true);
    }

    /**
     * Builds a three-group table (interval, start, end, each with value 1) and passes the encoded
     * frame to verifyData. It is then parsed, expanded and stored like a table received from the
     * master.
     */
    public void setTimeTable(String intervalH, String intervalM, String startH, String startM, String endH, String endM) {
        HNTakePictureTimeExcelSetForHand hnTakePictureTimeExcelSetForHand = new HNTakePictureTimeExcelSetForHand();
        hnTakePictureTimeExcelSetForHand.groupData[0][0] = (byte) Integer.parseInt(intervalH);
        hnTakePictureTimeExcelSetForHand.groupData[0][1] = (byte) Integer.parseInt(intervalM);
        hnTakePictureTimeExcelSetForHand.groupData[0][2] = (byte) 0x01;
        hnTakePictureTimeExcelSetForHand.groupData[1][0] = (byte) Integer.parseInt(startH);
        hnTakePictureTimeExcelSetForHand.groupData[1][1] = (byte) Integer.parseInt(startM);
        hnTakePictureTimeExcelSetForHand.groupData[1][2] = (byte) 0x01;
        hnTakePictureTimeExcelSetForHand.groupData[2][0] = (byte) Integer.parseInt(endH);
        hnTakePictureTimeExcelSetForHand.groupData[2][1] = (byte) Integer.parseInt(endM);
        hnTakePictureTimeExcelSetForHand.groupData[2][2] = (byte) 0x01;
        hnTakePictureTimeExcelSetForHand.inite();
        byte[] hnTakePictureTimeExcelSetForHandBytes = hnTakePictureTimeExcelSetForHand.getUdpBytes();
        LogUtils.e("udpBytes:" + DataCategoryTransformUtils.toHexString(hnTakePictureTimeExcelSetForHandBytes));
        verifyData(hnTakePictureTimeExcelSetForHandBytes);
    }

    @Override
    public void openWebcameraTakePictureByOnvif(final byte yuzhi, final byte chanal,
                                                final int openType, final int isAlarm, final int abnormal) {
        try {
            LogUtils.e("开始通过onvif协议拍照");
            // WebCameraIsOpen is the single-capture lock: a call made while it is set returns at
            // once, and stopWebcameraShot clears it after the snapshot callback.
            if (MainActivity.WebCameraIsOpen) {
                LogUtils.e("正在拍照，请稍后");
                return;
            }
            MainActivity.WebCameraIsOpen = true;
            fileLog("正在运行预置位拍照，chanl:" + chanal + ",yuzhi:" + yuzhi);

            //保持屏幕长亮
            PhoneUtil.openScreeKeepSreenOn();
            final String shotTime = initeWebcamera();
            final byte channal = Constant.WebCameraChanal;

            // Watchdog: while a capture is open it counts 6 s ticks. After 31 ticks (about 186 s)
            // it switches the power off and schedules an app restart with 40000 ms. It ends when
            // WebCameraIsOpen is cleared.
            ThreadManager.getThreadPool().execute(new Runnable() {
                int takePhotoTime = 0;

                @Override
                public void run() {
                    try {
                        while (MainActivity.WebCameraIsOpen) {
                            Thread.sleep(6 * 1000);
                            takePhotoTime++;
                            LogUtils.e("监听网络相机拍照是否成功：" + takePhotoTime);
                            fileLog("网络相机拍照失败次数：" + takePhotoTime);
                            if (takePhotoTime > 30) {
                                takePhotoTime = 0;
                                LogUtils.e("拍照失败重启app");
                                closeAllPower();
                                PhoneUtil.restartApp(UdpApplication.currentActity, 40000L);
                            }
                        }
                        LogUtils.e("停止监听网络相机拍照");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            // Discovery, imaging settings, resolution and snapshot run as nested callbacks in that
            // order. Each step goes on even when the previous setting failed, so a snapshot is
            // still attempted.
            OnvifSdk.initSdk(UdpApplication.getContext(), chanal,
                    new GetDeviceInfoThread.GetDeviceInfoCallBack() {
                        @Override
                        public void getDeviceInfoResult(boolean result, Device device, String errorMsg) {
                            if (result) {
                                LogUtils.e("发现摄像头设备" + JSONObject.toJSONString(device));
                                final PictureTakeParameterSet pictureTakeParameterSet = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(),
                                        "PCHANNAL_1");
                                if (pictureTakeParameterSet != null) {
                                    int pictureSize = pictureTakeParameterSet.getPictureSize();
                                    // Sizes of 10 and above are capped at 10 before width and
                                    // height are read. The capped value is not saved back.
                                    if (pictureSize >= 10) {//设置为最大分辨率
                                        pictureSize = 10;
                                        pictureTakeParameterSet.setPictureSize(pictureSize);
                                    }
                                    int brightness = pictureTakeParameterSet.getBrigthness();
                                    int contrast = pictureTakeParameterSet.getDuibiDu();
                                    int Saturation = pictureTakeParameterSet.getBaoHeDu();
                                    LogUtils.e("pictureSize：" + pictureSize + ",brigthness:" + brightness
                                            + ",contrast:" + contrast + ",saturation:" + Saturation);
                                    OnvifSdk.setImageingSettings(UdpApplication.getContext(),
                                            Constant.getNetCameraIpByChanal(chanal), brightness, contrast, Saturation, new SetImagingSettingsThread.SetImagingSettingsCallBack() {
                                                @Override
                                                public void setImagingSettingsThreadResult(boolean result, Device device, String errorMsg) {
                                                    if (result) {
                                                        LogUtils.e("图象参数设置成功");
                                                    } else {
                                                        LogUtils.e("图象参数设置errorMsg:" + errorMsg);
                                                    }

                                                    Integer width = pictureTakeParameterSet.getPictureWidth();
                                                    Integer high = pictureTakeParameterSet.getPictureHigh();
                                                    LogUtils.e("设置图像分辨率：" + "width:" + width + ",high:" + high);
                                                    OnvifSdk.setVideoEncoderConfiguration(UdpApplication.getContext(),
                                                            Constant.getNetCameraIpByChanal(chanal),
                                                            width, high, 50,
                                                            new SetVideoEncoderConfigurationThread.SetVideoEncoderConfigurationCallBack() {
                                                                @Override
                                                                public void setVideoEncoderConfigurationThreadResult(boolean result, Device device, String errorMsg) {
                                                                    if (result) {
                                                                        LogUtils.e("分辨率设置成功");
                                                                        sendHardsoftInfoErroUdp("fenbianlvSetSuccess");
                                                                    } else {
                                                                        LogUtils.e("分辨率设置errorMsg:" + errorMsg);
                                                                    }
                                                                    getPictureOnvifQuick(chanal, openType, yuzhi, shotTime);
                                                                }
                                                            });
                                                }
                                            });
                                } else {
                                    getPictureOnvifQuick(chanal, openType, yuzhi, shotTime);
                                }
                            } else {
                                // When no camera is found, the lock is cleared, power-off is
                                // started and the screen is released, so the watchdog stops.
                                stopWebcameraShot();
                                fileLog("获取摄像头信息设备" + result + " " + errorMsg);
                                LogUtils.e("获取摄像头信息设备" + result + " " + errorMsg);
                                PhoneUtil.cancleScreeKeepSreenOn();
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If no earlier shot is pending, stores "<time>#<channel>" under SaveShotTimeForWebCamera,
     * together with the mode and, for video, its length. A pending value is reused as the shot
     * time. getPictureOnvifQuick clears the key after a successful snapshot, so a failed shot
     * keeps its time for the next attempt.
     */
    public void saveTakePictureTime(byte channal, int openType, int cameraMode, int videoTime) {
        String saveKey = "SaveShotTimeForWebCamera";
        String savetime = (String) SPUtils.get(UdpApplication.getContext(), saveKey, "");
        CurrentOpenType = openType;
        if (TextUtils.isEmpty(savetime)) {
            String time = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
            CurrentWebcamShotTime = time;
            SPUtils.put(UdpApplication.getContext(), saveKey, CurrentWebcamShotTime + "#" + channal);
            if (cameraMode == 1) {
                CurrentWebcamMode = 1;
            } else {
                CurrentWebcamMode = 2;
                CurrentWebcamVideoTime = videoTime;
                SPUtils.put(UdpApplication.getContext(), "SaveVideoTime", videoTime);
            }
            SPUtils.put(UdpApplication.getContext(), "SaveCameraMode", cameraMode);
        } else {
            CurrentWebcamShotTime = savetime;
            CurrentWebcamMode = cameraMode;
            CurrentWebcamVideoTime = videoTime;
        }
    }

    public int CurrentWebcamMode = 1;    //当前拍摄模式，1：照片 2：小视频。

    public int CurrentWebcamVideoTime = 5;               //拍摄小视频时长
    public String CurrentWebcamShotTime = "";    //网络摄像头开启时间


    /**
     * Turns the screen on and returns the current time, which is passed through as the shot time
     * of the capture.
     */
    public String initeWebcamera() throws Exception {
        //保持屏幕长亮
        PhoneUtil.openScreeKeepSreenOn();

        String currentTimeString = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);

        return currentTimeString;
    }

    /**
     * Clearing the lock first ends the watchdog loop; closeAllPower then runs on a pool thread.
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
     * 通过onvif获取快照
     *
     * @param chanal
     * @param openType
     * @param yuzhi
     * @param shotTime
     */
    private void getPictureOnvifQuick(final byte chanal, final int openType, final byte yuzhi, final String shotTime) {

        // Scheduled shots (openType 2) append the current timetable entry to SavePhotoTimeTable.
        // The image is handed to MainActivity only when it is the current activity.
        // stopWebcameraShot runs last whether or not the snapshot succeeded.
        OnvifSdk.getSnapshot(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanal), null, null, new GetSnapshotInfoThread.GetSnapshotInfoCallBack() {
            @Override
            public void getSnapshotInfoResult(boolean result, String errorMsg, byte[] bitmapBytes) {
                if (result) {
                    Activity currentActivity = UdpApplication.currentActity;
                    if (currentActivity != null && currentActivity instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) currentActivity;
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);
                        CurrentWebcamShotTime = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
                        LogUtils.e("网络摄像头拍照成功");
                        SPUtils.put(UdpApplication.getContext(), "WebCameraRemakeNumber", 0);
                        SPUtils.put(UdpApplication.getContext(), "SaveShotTimeForWebCamera", "");
                        if (openType == 2) {
                            SaveTimetable photoTimeTable = (SaveTimetable) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(),
                                    "CurrentPhotoTimeTable");
                            List<SaveTimetable> saveTimetables = SharePressSaveObject.getSaveTimetableDataList(UdpApplication.getContext(),
                                    "SavePhotoTimeTable");

                            if (saveTimetables == null) {
                                saveTimetables = new ArrayList<>();
                            }
                            saveTimetables.add(photoTimeTable);
                            SharePressSaveObject.setSaveTimetableDataList(UdpApplication.getContext(), "SavePhotoTimeTable", saveTimetables);
                        }
                        mainActivity.imageProcessAndSave(bitmap, null, chanal, yuzhi, openType, shotTime);
                    }
                } else {
                    PhoneUtil.cancleScreeKeepSreenOn();
                    LogUtils.e("网络摄像头拍照失败或者没有找到网络摄像头");
                }

                stopWebcameraShot();
            }
        });

    }


    /*********************************************************电源开关操作************************************************************/

    byte sendSerialPowerOrder = 0;
    /**
     * 0xff means no acknowledgement has been received. getSerialPortDataFor9600 stores the echoed
     * byte from a 0x09 frame here.
     */
    byte receiveSerialPowerOrder = (byte) 0xff;
    /**
     * Cleared when a command is written and set again 2 s later. A call inside that window is not
     * written, but its byte replaces sendSerialPowerOrder for the comparison.
     */
    boolean isCanSendSerialOrder = true;
    int sendSerialTimes = 0;

    /**
     * Byte 7 of the encoded command is the value the base board has to echo. Two seconds after
     * each call the echo is compared; a mismatch repeats the call at most three more times and
     * then clears the count. A match clears both values and the count. sendSerialTimes is shared
     * by all switch types.
     */
    @Override
    public synchronized void openOrClosePower(final byte type, final String content) throws IOException {
        SerialportControlQiuJiCommand qiuJiCommand = new SerialportControlQiuJiCommand();
        qiuJiCommand.switchMark = type;
        qiuJiCommand.inite();
        byte[] qiuJiCommandBytes = qiuJiCommand.getUdpBytes();
        LogUtils.e(content + DataCategoryTransformUtils.toHexString(qiuJiCommandBytes));
        sendSerialPowerOrder = qiuJiCommandBytes[7];

        if (isCanSendSerialOrder) {
            isCanSendSerialOrder = false;
            SerialPortManagerForVoltage.getInstance().sendData(qiuJiCommandBytes);
        }

        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isCanSendSerialOrder = true;
                LogUtils.e("sendSerialPowerOrder:" + sendSerialPowerOrder + ",receiveSerialPowerOrder:"
                        + receiveSerialPowerOrder);
                if (sendSerialPowerOrder != receiveSerialPowerOrder) {//电源指令发送失败
                    LogUtils.e("电源指令发送失败，再次发送" + sendSerialTimes);
                    if (sendSerialTimes < 3) {
                        sendSerialTimes++;
                        try {
                            openOrClosePower(type, content);

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        sendSerialTimes = 0;
                    }
                } else {//电源指令发送成功
                    sendSerialPowerOrder = 0;
                    receiveSerialPowerOrder = (byte) 0xff;
                    sendSerialTimes = 0;
                    LogUtils.e("电源指令发送成功");
                }
            }
        }, 2000);
    }

    @Override
    public void openWebCameraPower() {
        openWebcameraSwitch();
    }

    @Override
    public void closeWebCamera() {
        closeWebcameraSwitch();
    }

    /**
     * Switch codes come in pairs, odd to turn on and even to turn off: 1 and 2 network camera, 3
     * and 4 USB J5, up to 17 and 18 for the main power.
     */
    public void openWebcameraSwitch() {
        String openInfo = "开启网络摄像头电源";
        try {
            openOrClosePower((byte) 1, openInfo);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void closeWebcameraSwitch() {
        String openInfo = "关闭网络摄像头电源";
        try {
            openOrClosePower((byte) 2, openInfo);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Constant.UsbCameraChanal selects J5, channel 6 selects J6 and channel 3 selects J7; any
     * other channel changes nothing.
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

    //USB(5)接口相关
    public void openUsbJ5Switch() {
        String openInfo = "开启USB(J5)摄像头电源";

        try {
            openOrClosePower((byte) 3, openInfo);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void closeUsbJ5Switch() {
        String openInfo = "关闭USB(J5)摄像头电源";
        try {
            openOrClosePower((byte) 4, openInfo);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void openYunTaiSwitch() {
        String openInfo = "开启云台电源";
        try {
            openOrClosePower((byte) 5, openInfo);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void closeYunTaiSwitch() {
        String openInfo = "关闭云台电源：";
        try {
            openOrClosePower((byte) 6, openInfo);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void openUsbToWangkouSwitch() {
        String openInfo = "开启USB转网口电源：";
        try {
            openOrClosePower((byte) 7, openInfo);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void closeUsbToWangkouSwitch() {
        String openInfo = "关闭USB转网口电源：";
        try {
            openOrClosePower((byte) 8, openInfo);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void openJiaRePianPower() throws IOException {
        String openInfo = "开启加热片电源";
        openOrClosePower((byte) 9, openInfo);
    }

    public void closeJiaRePianPower() throws IOException {
        String openInfo = "关闭加热片电源";
        openOrClosePower((byte) 10, openInfo);
    }

    public void openJiaoHuanJiPower() throws IOException {
        String openInfo = "开启交换机电源";
        openOrClosePower((byte) 11, openInfo);
    }

    public void closeJiaoHuanJiPower() throws IOException {
        String openInfo = "关闭交换机电源";
        openOrClosePower((byte) 12, openInfo);
    }

    public void openUsbJ6Power() throws IOException {
        String openInfo = "开启USB(J6)摄像头电源";
        openOrClosePower((byte) 13, openInfo);
    }

    public void closeUsbJ6Power() throws IOException {
        String openInfo = "关闭USB(J6)摄像头电源";
        openOrClosePower((byte) 14, openInfo);
    }

    public void openUsbJ7Power() throws IOException {
        String openInfo = "开启USB(J7)摄像头电源";
        openOrClosePower((byte) 15, openInfo);
    }

    public void closeUsbJ7Power() throws IOException {
        String openInfo = "关闭USB(J7)摄像头电源";
        openOrClosePower((byte) 16, openInfo);
    }

    public void openTotalPower() throws IOException {
        String openInfo = "开启总电源";
        openOrClosePower((byte) 17, openInfo);
    }

    public void closeTotalPower() throws IOException {
        String openInfo = "关闭总电源";
        openOrClosePower((byte) 18, openInfo);
    }


    @Override
    public void openAllPower(final OnvifTakePhotoInterface takePhotoInterface) {

        // Calls more than 20 s apart start a capture and reset ClosePowerTag to 1. Calls within 20
        // s are refused and add 1 to it. Example: four refused calls after an accepted one bring
        // it to 5. closeAllPower then skips the power-off, so rapid requests leave the power on.
        long currentTime = System.currentTimeMillis();
        closePowerTag = (int) SPUtils.get(UdpApplication.getContext(), "ClosePowerTag", closePowerTag);
        if ((currentTime - lastPhotoTime > 20000)) {
            if (closePowerTag > 0) {
                closePowerTag = 0;
            }
            lastPhotoTime = currentTime;
            closePowerTag = closePowerTag + 1;
            SPUtils.put(UdpApplication.getContext(), "ClosePowerTag", closePowerTag);
            UIUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    PhoneUtil.openScreeKeepSreenOn();
                }
            });

            ThreadManager.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    // Waits in 5 s steps until a base-board voltage frame has been received, so
                    // the power commands follow a working serial link.
                    isSendOpenPowerInfo = false;
                    while (!isSendOpenPowerInfo) {
                        try {
                            Thread.sleep(5 * 1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (SerialPortManagerForVoltage.SerialPortDataIsSendSuccess == false) {
                            continue;
                        }
                        try {
                            isSendOpenPowerInfo = true;
                            for (int i = 0; i < 1; i++) {
                                new GpioCtrl2().OUT12VPowerCtr(true);
                            }

                            // Waits 20 s after the 12 V output is switched on, so the camera can
                            // start before the capture callback runs.
                            Thread.sleep(20 * 1000);
                            takePhotoInterface.startTakePhoto();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // The break in finally ends the loop after one attempt, even when
                            // switching the power or the callback threw.
                            break;
                        }
                    }
                }
            });
        } else {
            closePowerTag = closePowerTag + 1;
            SPUtils.put(UdpApplication.getContext(), "ClosePowerTag", closePowerTag);
            LogUtils.e("拍照操作太频繁，请稍后再试。closePowerTag：" + closePowerTag);
        }
    }

    private long lastPhotoTime = 0;
    /**
     * Persisted under ClosePowerTag and reloaded at the start of each openAllPower call.
     */
    public static int closePowerTag = 0;
    boolean isSendOpenPowerInfo = false;

    @Override
    public void closeAllPower() {

        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // In software-test mode, and when ClosePowerTag is 5 or more, the power stays on.
                if (AppConfiguer.SoftwareTest == false) {
                    int tag = (int) SPUtils.get(UdpApplication.getContext(), "ClosePowerTag", 0);
                    if (tag < 5) {
                        isSendClosePowerInfo = false;
                        while (!isSendClosePowerInfo) {
                            try {
                                Thread.sleep(5 * 1000);
                                LogUtils.e("关闭拍照相关电源");
                                // After the voltage frame flag is set, the power is switched off
                                // in order: USB-to-network, then network camera, then main power,
                                // 5 s apart. That spacing stays outside openOrClosePower's 2 s
                                // send window, so each command is written.
                                if (SerialPortManagerForVoltage.SerialPortDataIsSendSuccess) {
                                    isSendClosePowerInfo = true;
                                    //usb转网口电源
                                    closeUsbToWangkouSwitch();
                                    Thread.sleep(5 * 1000);

                                    //网络摄像头电源
                                    closeWebcameraSwitch();
                                    Thread.sleep(5 * 1000);

                                    //总电源
                                    closeTotalPower();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }


    public static boolean qiuJiTakePhotoISrunning = false;
    boolean isSendClosePowerInfo = false;

    int reStartWebcameraTag = 0;
    private boolean qiujiConnectIsSuccess = false;
    private boolean isReveiveTakePhotoSerialCommand = false;
    /**
     * These flags and counters are reset together by initWebcamerPara. The picture-parameter pair
     * bounds the serial resend loop in setWebcameraPicturePara to three sends.
     */
    private boolean isResendJiaoShi = true;
    private int resendJiaoshiTimes = 0;
    private boolean isResendPicturePara = true;
    private int resendPictureParaTimes = 0;
    private boolean isResendWebcamera = true;
    private int resendWebcameraTimes = 0;
    private int qiuJiConnectTag = 0;

}
