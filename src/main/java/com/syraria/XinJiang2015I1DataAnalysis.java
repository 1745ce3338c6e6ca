/*
 * Handles the binary frames that the monitoring platform sends to this device, and produces the
 * frames the device sends back, in a single shared instance. verifyData checks the CRC, reads the
 * frame head at offset 21, the command word at offset 22 and the frame number at offset 23, and
 * dispatches to handlers. Those handlers query or persist settings through SPUtils and
 * SharePressSaveObject and reply over ConnectFactory's current connection. Picture upload is a
 * state machine on photoTag, guarded by PublicData's send flag: request, platform confirm, chunked
 * data frames, end frame, then either a resend of listed packets or a zero-count success reply.
 * Delayed handler checks retry each stalled step. Weather and ice records come from the inherited
 * DAOs, are sent one every few seconds on a pool thread, and are marked sent when an
 * acknowledgement carrying the same frame number comes back.
 */
package com.syraria;

import android.content.Intent;
import android.text.TextUtils;

import com.syraria.Interface.NetUitilInterface;
import com.syraria.InternalnetworkRealVideo.utils.LogUtil;
import com.syraria.agreementService.AgreementFactory;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.agreementService.ConnectHelper;
import com.syraria.cangzhouI1Agreement.HNEquipmentWorkStatusData;
import com.syraria.dataModel.CommonEntity;
import com.syraria.dataModel.DbFuBing;
import com.syraria.dataModel.DbWeiQiXiang;
import com.syraria.global.Constant;
import com.syraria.global.FileSavePathUitl;
import com.syraria.global.LogInfoString;
import com.syraria.global.PublicData;
import com.syraria.global.UdpApplication;
import com.syraria.hunanI1Agreement.HNOnvifTakePictureTimeExcelSet;
import com.syraria.mainactityBranch.FileBranch;
import com.syraria.manager.ThreadManager;
import com.syraria.model.NotCompletePicture;
import com.syraria.model.NotCompleteVideo;
import com.syraria.model.PictureTakeParameterSet;
import com.syraria.model.TakePictureTimeExcelSet;
import com.syraria.model.VideoTakeParameterSet;
import com.syraria.serialport.SerialPortManagerForVoltage;
import com.syraria.serialport.radar.RadarOutlierDetectionRequest;
import com.syraria.shangraoAgreement.CompanyPlatformIceData;
import com.syraria.shangraoAgreement.CompanyPlatformWxqData;
import com.syraria.shangraoAgreement.CompanyRemoteUpgrade2Agreement;
import com.syraria.shangraoAgreement.CqClimateData;
import com.syraria.shangraoAgreement.CqEquimentResetAgreement;
import com.syraria.shangraoAgreement.CqHandTakePhotoAgreement;
import com.syraria.shangraoAgreement.CqHeartAgreement;
import com.syraria.shangraoAgreement.CqPhotoCollectParameterSetAgreement;
import com.syraria.shangraoAgreement.CqPhotoTimetableSetAgreement;
import com.syraria.shangraoAgreement.CqQueryandSetIdAgreement;
import com.syraria.shangraoAgreement.CqRequestUploadPictureAgreement;
import com.syraria.shangraoAgreement.CqSWJInfoQueryAgreement;
import com.syraria.shangraoAgreement.CqSamplePeriodQueryAgreement;
import com.syraria.shangraoAgreement.CqStartUploadPictureAgreement;
import com.syraria.shangraoAgreement.CqUploadPictureEndAgreement;
import com.syraria.shangraoAgreement.TakePictureTimeExcelSetAgreement;
import com.syraria.util.Arith;
import com.syraria.util.ArrayUtils;
import com.syraria.util.CRC16;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.FileUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.NetUtil;
import com.syraria.util.PhoneUtil;
import com.syraria.util.ReadPhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.SharePressSaveObject;
import com.syraria.util.TimeUtils;
import com.syraria.util.UIUtils;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
 * Uses inherited members (operateWeiQiXiangDao, operateFuBingDao, fileLog, interfaceShowLog,
 * currentDbFuBing) without declaring them. The private constructor means every caller shares the
 * one instance returned by getInstance, so all upload flags below are process-wide.
 */
public class XinJiang2015I1DataAnalysis extends BaseAgreementInfoVerify {
    /**
     * 是否收到雷达告警
     */
    public static boolean IsRadarAlarm = false;
    /**
     * Network mode codes. NetModel starts at the 4G value and is a mutable static, so any writer
     * changes it for every reader.
     */
    public static final int WifiModel = 0, Model3G = 1, Model4G = 2;
    public static int NetModel = Model4G;
    public static boolean IsUploadingImage = false;// 是否正在上传图片标签
    public static final byte CameraModitorWord = (byte) 0xB8;
    /**
     * Public static flag that is neither set nor read inside this class.
     */
    public static boolean isRecvWeiQiXiangResponse;
    // 终端控制和服务器
    public static final byte InformationQueryAndSetWord = (byte) 0xA4;// 状态监测装置指向上位机的信息查询/设置
    public static final byte ModelParameterQueryAndSetWord = (byte) 0xA7;// 环境信息等监测模式参数查询和设置
    public static final byte NetAdapterQueryAndSetWord = (byte) 0xA1;// 状态监测装置网络适配器参数查询和设置
    public static final byte EquimentSampleParamterQueryAndSetWord = (byte) 0xA3;// 状态监测装置采样周期/上报周期查询和设置
    public static final byte IdQueryAndSetWord = (byte) 0xA5;// 状态监测装置ID查询与设置
    public static final byte RequstHistoryDataWord = (byte) 0xA2;// 历史数据正在上传或下载
    public static final byte HeartBeatWord = (byte) 0xC1;// 心跳
    public static final byte HandRequstPhotoWord = (byte) 0xB3;// 手动拍照
    public static final byte PhotoTimeTableSetWord = (byte) 0xB2;// 拍照时间表设置
    public static final byte ImageCollectParamterSetWord = (byte) 0xB1;// 图像采集参数设置
    public static final byte RequtestUploadImageWord = (byte)0xB4;//请求上传图片
    public static final byte UploadImageWord = (byte) 0xB5;// 上传图像
    public static final byte UploadFillImageWord = (byte) 0xB7;// 上传补包
    public static final byte UploadImageEndWord = (byte) 0xB6;// 结束上传
    /**
     * Frame-type values compared against offset 21. Head 0x02 combined with command word 0x01 or
     * 0x07 marks the platform's acknowledgement of weather or ice data.
     */
    public static final byte MonitoringDataReportFrameType = 0x01;// 状态监测数据上报帧类型
    public static final byte DataResponseReportFrameType = 0x02;// 数据上报确认帧类型
    public static final byte ErroInfoWord = (byte) 0xC2;// 错误信息上报
    public static final byte YctxControlEquimentToComputer = (byte)0x05;
    /**
     * Non-final static, unlike its neighbours, so it can be reassigned at run time.
     */
    public static byte yuanChengTuxiangKongzhiBaoComputerToEquiment = (byte) 0x06;//    电脑向设备发送的原程图像控制包
    // 数据类型
    public static final byte IceDataReport = 0x07;// 数据类型 数据报文上报（如覆冰）
    public static final byte MeteorologicalDataReport = 0x01;
    public static final byte RequestTakeVideo = (byte) 0xBC;// 请求状态视频文件上传
    /**
     * Frame head 0x17 together with command word 0xD2 starts the HTTP upgrade path in verifyData;
     * the 0x18 confirm type is not compared anywhere in this class.
     */
    public static final byte CompanyI1HttpUpgradeFrame = 0x17;// 公司协议升级到I1 请求帧类型
    public static final byte CompanyI1HttpUpgradeFrameResponse = 0x18;// 公司协议升级到I1 确认帧类型
    public static final byte CompanyI1HttpUpgradePackage = (byte) 0xD2;// 公司协议升级到I1
    public static final byte HNSoftwareUpgradeData = (byte) 0xA9;// 软件升级数据包
    public static final byte HNSoftwareUpgradeEnd = (byte) 0xAA;// 软件升级结束包
    // 复位
    public static final byte EquimentResetWord = (byte) 0xA6;// 设备复位

    /**
     * Overwritten by video requests in verifyData and by history-picture uploads, so its value
     * reflects whichever of those ran last.
     */
    private byte chanalCode, yuzhiCode;// 拍照图片的通道号和预置位
    public byte currentChannal, currentYuzhi;// 当前需要拍照的图片的通道号和预置位
    /**
     * Counts consecutive heartbeats during which PublicData's send flag stayed false. sendHearbeat
     * forces the upload state back to idle once it passes 20.
     */
    private int isTakePictureTag;
    private byte videoChanalCode, videoYuzhiCode;// 拍照视频的通道号和预置位
    /**
     * 8192 bytes of picture data per frame. It is also the divisor for the packet count and the
     * stride for each chunk's offset into the file, so changing it changes packet numbering.
     */
    public int uploadPictureByte = 8 * 1024;// 每次发送的数据大小 字节
    public int uploadVideoByte = 8 * 1024;// 每次发送的数据大小 字节
    /**
     * Path of the picture being uploaded. Confirm handling, resend, retries and
     * deleteComplePicture all read it. The reset methods do not clear it, so it stays valid until
     * the next request replaces it.
     */
    private String currentPictureSavePath = "";// 当前上传的图片的路径
    private int takeVideoTime = 0;// 视频录制时间
    /**
     * Picture upload state as the methods set it: 0 idle, 1 request sent and waiting for confirm,
     * 2 sending data, 3 end frame sent and waiting, 4 resending listed packets. Each step checks
     * the expected previous value before advancing.
     */
    public int photoTag = 0;
    public int videoTag = 0;
    /**
     * Cleared when a manual photo request starts a capture and set back to true when an upload
     * request begins. A second manual request in between still gets a reply but starts no capture.
     */
    public boolean isTakePicture = true;// 判断终端是否在拍照，如果是拍照不能够再进行拍照
    public boolean isTakeVideo = true;// 判断终端是否在录像，如果是在录像不能够再进行录像
    /**
     * Volatile counter that nothing in this class reads or increments.
     */
    private volatile int sendCount = 0;// 发送数据的次数
    /**
     * Time of the last accepted upgrade frame. verifyData rejects another upgrade frame that
     * arrives within five minutes of it.
     */
    private long lastRemoteUpgradeTime = 0;// 上一次远程升级的时间
    /**
     * Reused for every heartbeat; sendHearbeat refills its fields each time and recreates it if it
     * is null.
     */
    public CqHeartAgreement heartBeatUdp = new CqHeartAgreement();

    /**
     * Packet count and arrival time of the last accepted upload confirm.
     * verifyConfirmUploadPicture uses them to drop a repeat confirm within ten seconds.
     */
    int lastUploadImageTotalPacket = 0;
    long lastUploadImageTimeLong = 0;// 上一次收到上传图片的时间
    /**
     * Number of end-frame attempts for the current picture. The first attempt waits 5 s, later
     * ones wait 10 s, and the eleventh gives up and resets.
     */
    private Integer endUploadPictureTag = 0;// 结束上传图片的发送次数
    /**
     * Log prefix, used only by the ice-history upload logs.
     */
    private final String Tag;

    /**
     * Private so that instances come only from SingletonHolder.
     */
    private XinJiang2015I1DataAnalysis() {
        Tag = "新疆平台协议:";
    }

    /**
     * The holder class is loaded on the first call, and JVM class initialisation creates exactly
     * one instance even when several threads call at once.
     */
    public static XinJiang2015I1DataAnalysis getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static XinJiang2015I1DataAnalysis instance = new XinJiang2015I1DataAnalysis();
    }

    @Override
    public void verifyData(byte[] addDataStream) {
        // The hex dump is logged before any checks, so frames that are later rejected still appear
        // in the log.
        String recvDataString = DataCategoryTransformUtils.toHexString(addDataStream);
        LogUtils.e("新疆2015I1接收协议" + LogInfoString.zhuZhanDownloadInfo + recvDataString);
        // Frames of 8 bytes or fewer are ignored without any reply.
        if (addDataStream.length > 8) {
            byte cmdHead = addDataStream[21];
            byte cmdWord = addDataStream[22];
            byte frameNo = addDataStream[23];
            // Every command, including acknowledgements, is discarded on a CRC mismatch, and no
            // error frame is sent back.
            if (!CRC16.crcCheckForStandardI1(addDataStream)) {
                LogUtils.e("新疆协议crc16 数据校验不通过");
                return;
            }
            // Several handlers need MainActivity for clock, camera and video work. When another
            // activity is in front, the whole frame is dropped after a log line, including data
            // acknowledgements.
            MainActivity mainActivity = null;
            if (UdpApplication.currentActity instanceof MainActivity) {
                mainActivity = (MainActivity) UdpApplication.currentActity;
            }
            if (mainActivity == null) {
                fileLog("mainActivity == null");
                return;
            }
            // There is no return after this block, so control falls through to the command-word
            // chain below; that chain has no branch for 0xD2, so nothing else runs.
            if (cmdHead == CompanyI1HttpUpgradeFrame && cmdWord == CompanyI1HttpUpgradePackage) {
                long nowDate = System.currentTimeMillis();
                // Math.abs keeps the throttle working if the clock moved backwards. For example, a
                // frame two minutes after the last one gives 120000 ms, which is under 300000, so
                // it is rejected.
                long differ = Math.abs(nowDate - lastRemoteUpgradeTime);
                LogUtils.e("differ:" + differ);
                if (differ < 5 * 60 * 1000) {
                    AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("正在进行远程升级2,请稍后");
                    return;
                }
                // The time is recorded before the download starts, so a failed download still
                // blocks another attempt for five minutes.
                lastRemoteUpgradeTime = nowDate;
                LogUtils.e("使用新疆I1协议进行http升级");
                // Copies 521 bytes starting at offset 23. The 260 bytes after the first copied
                // byte, offsets 24 to 283 of the frame, hold the download address.
                byte[] remoteUpgradeCycle = new byte[521];
                System.arraycopy(addDataStream, 23, remoteUpgradeCycle, 0, remoteUpgradeCycle.length);
                byte lv = remoteUpgradeCycle[0];
                byte[] fileAddress = new byte[260];
                System.arraycopy(remoteUpgradeCycle, 1, fileAddress, 0, fileAddress.length);
                StringBuilder currentDownloadFileAddress = new StringBuilder();
                // Zero bytes are skipped wherever they appear, not only as trailing padding. Each
                // remaining byte becomes one char, so the address has to be single-byte text.
                for (int i = 0; i < fileAddress.length; i++) {
                    if (fileAddress[i] != 0) {
                        currentDownloadFileAddress.append((char) fileAddress[i]);
                    }
                }
                String fileUrl = currentDownloadFileAddress.toString();
                LogUtils.e("远程升级地址：" + fileUrl);
                CompanyRemoteUpgrade2Agreement companyRemoteUpgrade2Agreement = new CompanyRemoteUpgrade2Agreement();
                companyRemoteUpgrade2Agreement.inite();
                // The upgrade reply goes out before httpUpgradeApk starts, so the platform gets
                // its answer even if the download takes long or fails.
                sendDataToPlatform(companyRemoteUpgrade2Agreement.getUdpBytes());
                this.httpUpgradeApk(fileUrl);
            }
            if (cmdWord == HeartBeatWord) {
                receiveHearbeat();
                fileLog("新疆协议收到主站下发心跳数据：" + recvDataString);
                // MainActivity.timeQueryAndSet receives the whole heartbeat frame.
                mainActivity.timeQueryAndSet(addDataStream);
                // Runs ten seconds later on the application handler. The IsStartingUp preference
                // acts as a one-shot: the first heartbeat after it is set records the start time,
                // and later heartbeats skip the block.
                UdpApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if ((Boolean) SPUtils.get(UdpApplication.getContext(), "IsStartingUp", false)) {
                            SPUtils.put(UdpApplication.getContext(), "IsStartingUp", false);
                            SPUtils.put(UdpApplication.getContext(), "StartTime", System.currentTimeMillis());
                            long workTotalTime = (long) SPUtils.get(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, 0l);
                            LogUtil.e("设置工作总时间：" + workTotalTime);
                            // WORK_TOTAL_TIME is written only when it is still 0. sendHearbeat
                            // measures total working hours from it, so it survives later restarts.
                            if (workTotalTime == 0) {
                                LogUtils.e("设置工作状态总时长开始时间");
                                SPUtils.put(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, System.currentTimeMillis());
                            }
                            // This sets CqHeartAgreement.CurrentWorkTime, while sendHearbeat reads
                            // HNEquipmentWorkStatusData.CurrentWorkTime for session hours.
                            CqHeartAgreement.CurrentWorkTime = System.currentTimeMillis();
                        }
                    }
                }, 1000 * 10);
            } else if (cmdWord == EquimentSampleParamterQueryAndSetWord) {
                LogUtils.e("采样周期查询/设置");
                samplePeriodQueryAndSet(addDataStream);
            } else if (cmdWord == InformationQueryAndSetWord) {
                LogUtils.e("状态监测装置指向上位机的信息查询/设置");
                // Offset 24 is the request/set flag: 0 queries and 1 sets.
                byte requestSet = addDataStream[24];
                StringBuilder currentConnectIp = new StringBuilder();
                int currentConnectPort = 0;
                // Only set frames carry an address. A query passes an empty string and port 0,
                // which editAndQueryIpPort ignores in its query branch.
                if (requestSet == 1) {
                    // 信息设置
                    byte ip1 = addDataStream[26];
                    byte ip2 = addDataStream[27];
                    byte ip3 = addDataStream[28];
                    byte ip4 = addDataStream[29];
                    // Each octet goes through byteToInt, so 0xFF is written as 255 rather than -1.
                    currentConnectIp.append(DataCategoryTransformUtils.byteToInt(ip1) + ".");
                    currentConnectIp.append(DataCategoryTransformUtils.byteToInt(ip2) + ".");
                    currentConnectIp.append(DataCategoryTransformUtils.byteToInt(ip3) + ".");
                    currentConnectIp.append(DataCategoryTransformUtils.byteToInt(ip4));
                    byte p1 = addDataStream[30];
                    byte p2 = addDataStream[31];
                    // The port bytes are passed to byteArrayToInt in reverse order, offset 31
                    // first and offset 30 second.
                    byte[] portByte = new byte[]{p2, p1};
                    currentConnectPort = DataCategoryTransformUtils.byteArrayToInt(portByte);
                }
                editAndQueryIpPort(currentConnectIp.toString(), currentConnectPort, requestSet);
            } else if (cmdWord == IdQueryAndSetWord) {
                terminalCodeQueryAndSet(addDataStream);
            } else if (cmdWord == ImageCollectParamterSetWord) {
                pictureCollectionParameterConfigure(addDataStream);
            } else if (cmdWord == PhotoTimeTableSetWord) {
                // Offset 24 chooses set (1) or query (0); any other value gets no reply.
                byte getOrSetFlag = addDataStream[24];
                if (getOrSetFlag == 1) {
                    LogUtil.e("拍照时间设置");
                    // The table is a group-by-3 byte matrix: hour, minute and infrared-light flag
                    // per entry.
                    int[] databit = new int[2];
                    byte timeTableGroup = addDataStream[26];
                    int group = DataCategoryTransformUtils.byteToInt(timeTableGroup);
                    databit[0] = group;
                    databit[1] = 3;
                    CqPhotoTimetableSetAgreement cqPhotoTimetableSetAgreement = new CqPhotoTimetableSetAgreement();
                    cqPhotoTimetableSetAgreement.channelNo = addDataStream[25];
                    cqPhotoTimetableSetAgreement.configParameter = (byte[][]) Array.newInstance(Byte.TYPE, databit);
                    cqPhotoTimetableSetAgreement.group = (byte) group;
                    LogUtils.e("时间表组数：" + group);
                    // Triples start at offset 27. With group = 2 the loop reads offsets 27 to 29
                    // and 30 to 32. group is unsigned, so up to 255 entries are read.
                    for (int i = 0, j = 27; i < group; i++, j += 3) {
                        byte hour = addDataStream[j];
                        byte minute = addDataStream[j + 1];
                        byte infraredLight = addDataStream[j + 2];
                        cqPhotoTimetableSetAgreement.configParameter[i][0] = hour;
                        cqPhotoTimetableSetAgreement.configParameter[i][1] = minute;
                        cqPhotoTimetableSetAgreement.configParameter[i][2] = infraredLight;
                        LogUtils.e("hourByte:" + hour + ",minuteByte:" + minute);
                    }
                    // The same table is saved twice per channel, as a
                    // TakePictureTimeExcelSetAgreement and as a TakePictureTimeExcelSet, under two
                    // keys. The query branch below reads the CqPhotoTimetableSetAgreementKey copy.
                    TakePictureTimeExcelSetAgreement setAgreement = new TakePictureTimeExcelSetAgreement();
                    setAgreement.ChanalCode = cqPhotoTimetableSetAgreement.channelNo;
                    setAgreement.groupNum = cqPhotoTimetableSetAgreement.group;
                    setAgreement.groupData = cqPhotoTimetableSetAgreement.configParameter;
                    TakePictureTimeExcelSet takePictureTimeExcelSet = new TakePictureTimeExcelSet();
                    takePictureTimeExcelSet.ChanalCode = setAgreement.ChanalCode;
                    takePictureTimeExcelSet.groupNum = setAgreement.groupNum;
                    takePictureTimeExcelSet.groupData = setAgreement.groupData;
                    // Channels 1 to 5 are stored. Any other channel number is still acknowledged
                    // but nothing is saved.
                    if (cqPhotoTimetableSetAgreement.channelNo == 1) {
                        LogUtils.e("通道1设置时间表");
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), setAgreement,
                                "CqPhotoTimetableSetAgreementKey1");
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet,
                                "RealTakePictureTimeExcelSaveKey1");
                    } else if (cqPhotoTimetableSetAgreement.channelNo == 2) {
                        LogUtils.e("通道2设置时间表");
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), setAgreement,
                                "CqPhotoTimetableSetAgreementKey2");
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet,
                                "RealTakePictureTimeExcelSaveKey2");
                    } else if (cqPhotoTimetableSetAgreement.channelNo == 3) {
                        LogUtils.e("通道3设置时间表");
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), setAgreement,
                                "CqPhotoTimetableSetAgreementKey3");
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet,
                                "RealTakePictureTimeExcelSaveKey3");
                    } else if (cqPhotoTimetableSetAgreement.channelNo == 4) {
                        LogUtils.e("通道4设置时间表");
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), setAgreement,
                                "CqPhotoTimetableSetAgreementKey4");
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet,
                                "RealTakePictureTimeExcelSaveKey4");
                    } else if (cqPhotoTimetableSetAgreement.channelNo == 5) {
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), setAgreement,
                                "CqPhotoTimetableSetAgreementKey5");
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet,
                                "RealTakePictureTimeExcelSaveKey5");
                    }
                    // The reply carries status 0xFF and echoes the received table.
                    cqPhotoTimetableSetAgreement.commandStatus = (byte) 0xFF;
                    cqPhotoTimetableSetAgreement.inite();
                    LogUtils.e("新疆2015I1设置拍照时间表：" + DataCategoryTransformUtils.toHexString(cqPhotoTimetableSetAgreement.getUdpBytes()));
                    ConnectFactory.getConnectHelper().sendData(cqPhotoTimetableSetAgreement.getUdpBytes());
                } else if (getOrSetFlag == 0) {
                    LogUtil.e("拍照时时表查询");
                    // The channel is read as a signed int, so only offsets holding 1 to 5 find a
                    // stored table.
                    int channelNo = addDataStream[25];
                    TakePictureTimeExcelSetAgreement setAgreement = null;
                    if (channelNo == 1) {
                        setAgreement = (TakePictureTimeExcelSetAgreement) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "CqPhotoTimetableSetAgreementKey1");
                    } else if (channelNo == 2) {
                        setAgreement = (TakePictureTimeExcelSetAgreement) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "CqPhotoTimetableSetAgreementKey2");
                    } else if (channelNo == 3) {
                        setAgreement = (TakePictureTimeExcelSetAgreement) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "CqPhotoTimetableSetAgreementKey3");
                    } else if (channelNo == 4) {
                        setAgreement = (TakePictureTimeExcelSetAgreement) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "CqPhotoTimetableSetAgreementKey4");
                    } else if (channelNo == 5) {
                        setAgreement = (TakePictureTimeExcelSetAgreement) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "CqPhotoTimetableSetAgreementKey5");
                    }
                    CqPhotoTimetableSetAgreement cqPhotoTimetableSetAgreement = new CqPhotoTimetableSetAgreement();
                    cqPhotoTimetableSetAgreement.commandStatus = (byte) 0xFF;
                    cqPhotoTimetableSetAgreement.channelNo = (byte) channelNo;
                    // When nothing is stored for the channel, the reply carries only the channel
                    // and flags, and group and configParameter keep whatever
                    // CqPhotoTimetableSetAgreement starts with.
                    if (setAgreement != null) {
                        cqPhotoTimetableSetAgreement.configParameter = setAgreement.groupData;
                        cqPhotoTimetableSetAgreement.group = setAgreement.groupNum;
                    }
                    cqPhotoTimetableSetAgreement.requestSetFlag = (byte) 0;
                    cqPhotoTimetableSetAgreement.inite();
                    byte[] senddata = cqPhotoTimetableSetAgreement.getUdpBytes();
                    LogUtils.e("新疆2015I1查询拍照时间表：" + DataCategoryTransformUtils.toHexString(cqPhotoTimetableSetAgreement.getUdpBytes()));
                    ConnectFactory.getConnectHelper().sendData(senddata);
                }
            } else if (cmdWord == HandRequstPhotoWord) {
                CqHandTakePhotoAgreement cqHandTakePhotoAgreement = new CqHandTakePhotoAgreement();
                // The reply echoes the request's frame number from offset 23.
                cqHandTakePhotoAgreement.setFrameNo(addDataStream[23]);
                cqHandTakePhotoAgreement.commandStatus = (byte) 0xFF;
                // A capture starts only while isTakePicture is true. The acknowledgement at the
                // end of the branch is sent either way.
                if (isTakePicture) {
                    isTakePicture = false;
                    // Blocks the screen-off logic during capture and upload. The success path in
                    // the fill-image branch sets it back to true.
                    PhoneUtil.isMayCloseScreen = false;
                    if (UdpApplication.currentActity instanceof MainActivity) {
                        // Waking and keeping the screen on touch the window, so they are posted to
                        // the UI thread.
                        UIUtils.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                PhoneUtil.wakeUpAndUnlock();
                                PhoneUtil.keepSreenOn(UdpApplication.currentActity);
                            }
                        });
                    }

                    this.verifyTakePhoneData(addDataStream, mainActivity);
                }
                cqHandTakePhotoAgreement.inite();
                ConnectFactory.getConnectHelper().sendData(cqHandTakePhotoAgreement.getUdpBytes());
            } else if (cmdWord == RequtestUploadImageWord) {
                verifyConfirmUploadPicture(addDataStream);
            } else if (cmdWord == UploadFillImageWord) {
                // The packet count of the platform's fill request is built from offset 27 then
                // offset 26.
                int upPacketNum = DataCategoryTransformUtils.byteArrayToInt(new byte[]{addDataStream[27], addDataStream[26]});
                LogUtils.e("totalPackage = " + upPacketNum);
                if (upPacketNum > 0) {
                    LogUtils.e("开始发送图片补包数据");
                    startFillPictureData(addDataStream);
                } else {
                    // A zero count is the platform's success reply. It is acted on only while the
                    // end frame is waiting for an answer (photoTag 3); otherwise it is ignored.
                    if (photoTag == 3) {
                        AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("新疆平台上传图片成功");
                        interfaceShowLog("新疆平台上传图片成功");
                        PhoneUtil.isMayCloseScreen = true;
                        UIUtils.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.e(LogInfoString.startClearScreen);
                                PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                            }
                        });
                        // Resetting does not clear currentPictureSavePath, so deleteComplePicture
                        // can still remove the uploaded file and its resume record.
                        resetUploadPictureData();
                        deleteComplePicture();
                    }
                }
            } else if (cmdWord == RequestTakeVideo) {
                // Acts only when the frame head equals 0x07. A video request with any other head
                // gets no reply.
                if (cmdHead == IceDataReport) {
                    this.chanalCode = addDataStream[24];
                    this.yuzhiCode = addDataStream[25];
                    // Masked with 0xFF so that, for example, 200 seconds stays 200 instead of
                    // becoming -56.
                    this.takeVideoTime = addDataStream[27] & 0xFF;
                    LogUtils.e("channelCode = " + chanalCode + ",takeVideoTime:" + takeVideoTime);
                    // The received frame is sent back unchanged as the acknowledgement.
                    ConnectFactory.getConnectHelper().sendData(addDataStream);
                    VideoTakeParameterSet videoTakeParameterSet = new VideoTakeParameterSet();
                    videoTakeParameterSet.setVideoTime(takeVideoTime);
                    // Video duration is persisted only for channels 1 to 4. Recording starts for
                    // any channel.
                    switch (chanalCode) {
                        case 1:
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), videoTakeParameterSet, "VCHANNAL_1");
                            break;
                        case 2:
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), videoTakeParameterSet, "VCHANNAL_2");
                            break;
                        case 3:
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), videoTakeParameterSet, "VCHANNAL_3");
                            break;
                        case 4:
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), videoTakeParameterSet, "VCHANNAL_4");
                            break;
                    }
                    mainActivity.startTimingVideo(chanalCode, yuzhiCode, 1, takeVideoTime);
                }
            } else if (cmdWord == EquimentResetWord) {
                LogUtils.e("装置复位");
                CqEquimentResetAgreement cqEquimentResetAgreement = new CqEquimentResetAgreement();
                cqEquimentResetAgreement.inite();
                byte[] sendData = cqEquimentResetAgreement.getUdpBytes();
                LogUtils.e("装置复位发送数据：" + DataCategoryTransformUtils.toHexString(sendData));
                ConnectFactory.getConnectHelper().sendData(sendData);
                // The reset reply is sent before PhoneUtil.terminalRestart so it leaves the device
                // first.
                PhoneUtil.terminalRestart();
            } else if (cmdHead == DataResponseReportFrameType && cmdWord == MeteorologicalDataReport) {
                LogUtils.e("当前的微气象currentFrameNo：" + frameNo);
                // Looks up an unsent record using the frame number written as a signed decimal
                // string; frame 0x85 becomes "-123". This matches the Byte.parseByte values that
                // the send paths put into outgoing frames.
                DbWeiQiXiang dbWeiQiXiang = operateWeiQiXiangDao.queryWqxByFrameNoAndSave2(frameNo + "", CommonEntity.NoSend + "");
                LogUtils.e("数据库查询到的微气象数据：" + dbWeiQiXiang);
                if (dbWeiQiXiang != null) {
                    dbWeiQiXiang.setSave2(DbWeiQiXiang.SendSuccess + "");
                    LogUtils.e("更新微气象状态，id为：" + dbWeiQiXiang.get_id());
                    operateWeiQiXiangDao.updateData(dbWeiQiXiang);
                }
                fileLog("发送微气象数据到新疆平台成功");
                interfaceShowLog("发送微气象数据到新疆平台成功");
                // The flag is set even when no record matched, so a stale acknowledgement still
                // counts as received.
                Constant.PlatformIsReceiveWeiQiXiangData = true;
            } else if (cmdHead == DataResponseReportFrameType && cmdWord == IceDataReport) {
                LogUtils.e("当前的覆冰currentFrameNo：" + frameNo);
                DbFuBing dbFuBing = operateFuBingDao.queryFuBingByFrameNoAndSave2(frameNo + "", CommonEntity.NoSend + "");
                LogUtils.e("新疆平台数据库查询到的覆冰数据：" + dbFuBing);
                if (dbFuBing != null) {
                    dbFuBing.setSave2(DbFuBing.SendSuccess + "");
                    LogUtils.e("更新导线覆冰状态，id为：" + dbFuBing.get_id());
                    operateFuBingDao.updateData(dbFuBing);
                }
                fileLog("发送覆冰数据到新疆平台成功");
                interfaceShowLog("发送覆冰数据到新疆平台成功");
                Constant.IsReceiveLaLiData = true;
                // Clears the inherited current ice record once the platform has acknowledged one.
                currentDbFuBing = null;
            }
        }
    }

    // 发送数据到平台（udp或者tcp）
    private void sendDataToPlatform(byte[] sendDatas) {
        // Drops the data without error when no connection helper exists.
        ConnectHelper currentConnectHelper = ConnectFactory.getConnectHelper();
        if (currentConnectHelper != null) {
            currentConnectHelper.sendData(sendDatas);
        }
    }

    /**
     * Starts a picture upload by announcing its packet count. It proceeds only when no other
     * upload is in flight (send flag true and photoTag 0). It then moves to photoTag 1 and sends
     * the request; the platform's confirm continues in verifyConfirmUploadPicture.
     */
    @Override
    public void getPictureRequestUploadImage(final String path, final String time, final byte channal, final byte yuzhi, final byte cmdHead) {
        LogUtils.e("isSend:" + PublicData.isIsSend());
        // When an upload is already in flight the call returns at once and schedules no retry.
        if (PublicData.isIsSend() && photoTag == 0) {
            CqRequestUploadPictureAgreement cqRequestUploadPictureAgreement = new CqRequestUploadPictureAgreement();
            cqRequestUploadPictureAgreement.chanalCode = channal;
            cqRequestUploadPictureAgreement.yuzhiCode = yuzhi;
            // photoTag is set before the path check. With an empty path no request goes out, and
            // the timer below resets the state after five seconds.
            this.photoTag = 1;
            PublicData.setIsSend(false);
            if (!TextUtils.isEmpty(path)) {
                this.currentPictureSavePath = path;
                // Re-enables manual capture now that the captured picture is being handed to
                // upload.
                isTakePicture = true;
                long picture_length = FileUtils.getFileSize(path);
                // For a file that is an exact multiple of 8192 bytes the count is length / 8192;
                // for example 16384 bytes gives 2. Otherwise the count is the floor of Arith.div
                // on the chunk size and file length, plus one.
                int correctBag = picture_length % uploadPictureByte == 0 ? (int) (picture_length / uploadPictureByte) : ((int) Math.floor(Arith.div(uploadPictureByte, picture_length, 2)) + 1);
                // getByteMessageLen splits the count into two bytes, which go into the high and
                // low count fields in that order.
                byte[] upPacketNum = DataCategoryTransformUtils.getByteMessageLen(correctBag);
                cqRequestUploadPictureAgreement.baoshuHigh = upPacketNum[0];
                cqRequestUploadPictureAgreement.baoshuLaw = upPacketNum[1];
                cqRequestUploadPictureAgreement.inite();
                byte[] sendData = cqRequestUploadPictureAgreement.getUdpBytes();
                LogUtils.e("新疆I1协议请求上送图片:" + DataCategoryTransformUtils.toHexString(sendData));
                ConnectFactory.getConnectHelper().sendData(sendData);
            }
        } else {
            return;
        }
        // After five seconds, photoTag still at 1 means no confirm arrived. The state is reset and
        // NetUtil is asked to call back; the request is re-sent while the attempt number it
        // reports is below 6.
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
                                getPictureRequestUploadImage(currentPictureSavePath, time, channal, yuzhi, cmdHead);
                            }
                        }
                    }, 5);
                }
            }
        }, 1000 * 5);
    }

    /**
     * Builds and sends the periodic heartbeat. It also acts as a watchdog: it counts heartbeats
     * during which an upload holds the send flag, and after 21 in a row it resets picture and
     * video state.
     */
    @Override
    public void sendHearbeat() {
        super.sendHearbeat();
        if (!PublicData.isIsSend()) {
            isTakePictureTag++;
        } else {
            isTakePictureTag = 0;
        }
        if (isTakePictureTag > 20) {
            resetUploadPictureData();
            resetUploadVideoData();
            isTakePictureTag = 0;
            // verifyData needs MainActivity, so when another activity is in front it is started
            // and the current one finished.
            if (!(UdpApplication.currentActity instanceof MainActivity)) {
                Intent intent = new Intent(UdpApplication.currentActity, MainActivity.class);
                UdpApplication.currentActity.startActivity(intent);
                UdpApplication.currentActity.finish();
            }
        }
        if (heartBeatUdp == null) {
            heartBeatUdp = new CqHeartAgreement();
        }
        byte[] currentTime = TimeUtils.getCurretTimeToBytes();
        heartBeatUdp.clocktimeStamp = currentTime;
        // Falls back to the current time when no start is stored, which yields zero total hours.
        long startToalTime = (long) SPUtils.get(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, System.currentTimeMillis());
        long currentTimeLong = System.currentTimeMillis();
        // Milliseconds are converted to hours; for example 90 minutes since the stored start gives
        // 1.5.
        float mWorkHours = ((currentTimeLong - startToalTime) / 1000f / 60 / 60);
        LogUtils.e("本次工作总时长：" + mWorkHours);
        byte[] mByteWorkTime = DataCategoryTransformUtils.float2byte(mWorkHours);
        heartBeatUdp.totalWorkingTime = mByteWorkTime;
        // When HNEquipmentWorkStatusData.CurrentWorkTime is 0 the session is treated as starting
        // now, so zero hours are reported.
        long thisWorkTime = HNEquipmentWorkStatusData.CurrentWorkTime == 0 ? currentTimeLong : HNEquipmentWorkStatusData.CurrentWorkTime;
        float mThisWorkHours = ((currentTimeLong - thisWorkTime) / 1000f / 60 / 60);
        LogUtils.e("本次工作时长：" + mThisWorkHours);
        byte[] mThisByteWorkTime = DataCategoryTransformUtils.float2byte(mThisWorkHours);
        heartBeatUdp.workingTime = mThisByteWorkTime;
        // The stored voltage defaults to 12.1 when none has been saved.
        float batteryVoltage = (float) SPUtils.get(UdpApplication.getContext(), "EquipmentVoltage", 12.1f);
        heartBeatUdp.batteryVoltage = DataCategoryTransformUtils.float2byte(batteryVoltage);
        // The voltage is scaled by 100 before PhoneUtil.getBatteryLevel; 12.5 V becomes 1250. The
        // returned level is then encoded as float bytes.
        int batteryCapacity = (int) (batteryVoltage * 100);
        batteryCapacity = PhoneUtil.getBatteryLevel(batteryCapacity);
        heartBeatUdp.batteryCapacity = DataCategoryTransformUtils.float2byte(batteryCapacity);
        float temperature = (float) SPUtils.get(UdpApplication.getContext(), "temperatureF", 0.0f);
        heartBeatUdp.operationTemperature = DataCategoryTransformUtils.float2byte(temperature);
        // The version field is 1, 1, the low byte of the app version code, then 0. A version code
        // of 300 is sent as 44 because the cast keeps only the low 8 bits.
        heartBeatUdp.protocolVersion[0] = 1;
        heartBeatUdp.protocolVersion[1] = 1;
        // 设置版本号
        byte versionNo = (byte) PhoneUtil.getLocalVersion(UdpApplication.getContext());
        heartBeatUdp.protocolVersion[2] = versionNo;
        heartBeatUdp.protocolVersion[3] = 0;
        heartBeatUdp.inite();
        byte[] sendDataB = heartBeatUdp.getUdpBytes();
        LogUtils.e("协议 = " + AgreementFactory.getCurrentAgreementName());
        fileLog("新疆I1协议发送心跳:" + DataCategoryTransformUtils.toHexString(sendDataB));
        ConnectHelper mConnectHelper = ConnectFactory.getConnectHelper();
        if (mConnectHelper != null) {
            mConnectHelper.sendData(sendDataB);
        }
    }

    /**
     * Answers image-parameter frames. A query (flag 0) reports the stored settings, and a set
     * (flag 1) stores the received ones. Both reply with the frame number from offset 23 and
     * status 0xFF.
     */
    public void pictureCollectionParameterConfigure(byte[] addDataStream) {
        // 图像参数设置(查询发送)
        byte currentFrameNo = addDataStream[23];
        byte requestSetFlag = addDataStream[24];
        CqPhotoCollectParameterSetAgreement parameterSetAgreement = new CqPhotoCollectParameterSetAgreement();
        parameterSetAgreement.setFrameNo(currentFrameNo);
        if (requestSetFlag == 0) {
            // Always reads the PCHANNAL_1 key, whatever channel is asked for, and falls back to a
            // fresh PictureTakeParameterSet when nothing is saved.
            PictureTakeParameterSet pictureTakeParameterSet = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "PCHANNAL_1");
            if (pictureTakeParameterSet == null) {
                pictureTakeParameterSet = new PictureTakeParameterSet();
            }
            int colorType = pictureTakeParameterSet.getColorSelect();
            int size = pictureTakeParameterSet.getPictureSize();
            int brightness = pictureTakeParameterSet.getBrigthness();
            int contrast = pictureTakeParameterSet.getDuibiDu();
            int saturation = pictureTakeParameterSet.getBaoHeDu();
            parameterSetAgreement.colorSelect = (byte) colorType;
            // Resolution is stored 0-based and sent 1-based, so a stored 2 goes out as 3.
            parameterSetAgreement.resolution = (byte) (size + 1);
            parameterSetAgreement.luminance = (byte) brightness;
            parameterSetAgreement.contrast = (byte) contrast;
            parameterSetAgreement.saturation = (byte) saturation;
        } else if (requestSetFlag == 1) {
            // 图片参数设置
            PictureTakeParameterSet pictureTakeParameterSet = new PictureTakeParameterSet();
            // Offsets 26 to 30 carry colour, resolution, brightness, contrast and saturation, each
            // read unsigned.
            int colorType = DataCategoryTransformUtils.byteToInt(addDataStream[26]);
            pictureTakeParameterSet.setColorSelect(colorType);
            int pictureSize = DataCategoryTransformUtils.byteToInt(addDataStream[27]);
            LogUtils.e("picturesize:" + pictureSize);
            int brightness = DataCategoryTransformUtils.byteToInt(addDataStream[28]);
            LogUtils.e("亮度：" + brightness);
            int contrast = DataCategoryTransformUtils.byteToInt(addDataStream[29]);
            LogUtils.e("对比度：" + contrast);
            int saturation = DataCategoryTransformUtils.byteToInt(addDataStream[30]);
            LogUtils.e("饱和度：" + saturation);
            // Inverse of the query mapping: a received resolution of 3 is stored as 2.
            pictureTakeParameterSet.setPictureSize((pictureSize - 1));// 分辨率从0开始
            pictureTakeParameterSet.setBrigthness(brightness);
            pictureTakeParameterSet.setDuibiDu(contrast);
            pictureTakeParameterSet.setBaoHeDu(saturation);
            // Saved with the current activity as context, under the same single key the query
            // branch reads.
            SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, pictureTakeParameterSet, "PCHANNAL_1");
            // The raw received bytes are echoed, so the set reply matches the request.
            parameterSetAgreement.colorSelect = addDataStream[26];
            parameterSetAgreement.resolution = addDataStream[27];
            parameterSetAgreement.luminance = addDataStream[28];
            parameterSetAgreement.contrast = addDataStream[29];
            parameterSetAgreement.saturation = addDataStream[30];
        }
        // Both flags are echoed from the request. A flag other than 0 or 1 still produces a reply,
        // with no parameter fields filled in.
        parameterSetAgreement.requestSetFlag = addDataStream[24];
        parameterSetAgreement.requestFlag = addDataStream[25];
        parameterSetAgreement.commandStatus = (byte) 0xFF;
        parameterSetAgreement.inite();
        LogUtils.e("发送图像参数配置：" + DataCategoryTransformUtils.toHexString(parameterSetAgreement.getUdpBytes()));
        sendDataToPlatform(parameterSetAgreement.getUdpBytes());
    }

    /**
     * Answers sample-period frames. The only value handled is the heartbeat interval, kept in the
     * SICHUAN_I1_HEARBEAT_CYCLE preference. Offset 24 chooses query or set, offset 25 is echoed,
     * and other flag values get no reply.
     */
    public void samplePeriodQueryAndSet(byte[] addDataStream) {
        byte requestSetFalag = addDataStream[24];
        if (requestSetFalag == (byte) 0x00) {
            CqSamplePeriodQueryAgreement samplePeriodQueryAgreement = new CqSamplePeriodQueryAgreement();
            samplePeriodQueryAgreement.requestSetFlag = (byte) 0;
            samplePeriodQueryAgreement.requestFlag = addDataStream[25];
            // Defaults to 5 when no interval has been stored yet.
            int timeInterval = (int) SPUtils.get(UdpApplication.getContext(), Constant.SICHUAN_I1_HEARBEAT_CYCLE, 5);
            samplePeriodQueryAgreement.heartbeatTime = (byte) (timeInterval);
            samplePeriodQueryAgreement.inite();
            LogUtils.e("查询采样周期：" + DataCategoryTransformUtils.toHexString(samplePeriodQueryAgreement.getUdpBytes()));
            ConnectFactory.getConnectHelper().sendData(samplePeriodQueryAgreement.getUdpBytes());
        } else if (requestSetFalag == (byte) 0x01) {
            CqSamplePeriodQueryAgreement samplePeriodQueryAgreement = new CqSamplePeriodQueryAgreement();
            samplePeriodQueryAgreement.requestSetFlag = (byte) 1;
            samplePeriodQueryAgreement.requestFlag = addDataStream[25];
            // Offset 29 holds the new interval. It is stored unsigned (0x3C is stored as 60) and
            // the raw byte is echoed in the reply.
            byte heartBeatByte = addDataStream[29];
            int heartBeat = DataCategoryTransformUtils.byteToInt(heartBeatByte);
            SPUtils.put(UdpApplication.getContext(), Constant.SICHUAN_I1_HEARBEAT_CYCLE, heartBeat);
            samplePeriodQueryAgreement.heartbeatTime = heartBeatByte;
            samplePeriodQueryAgreement.inite();
            LogUtils.e("设置采样周期：" + DataCategoryTransformUtils.toHexString(samplePeriodQueryAgreement.getUdpBytes()));
            ConnectFactory.getConnectHelper().sendData(samplePeriodQueryAgreement.getUdpBytes());
        }
    }

    /**
     * Replies to address queries and applies address settings. A query reports the live
     * connection, not the stored preferences. A set replies with the new values, then saves them
     * and restarts the app.
     */
    public void editAndQueryIpPort(String ip, int portNumber, byte requestFlag) {
        if (requestFlag == 0) {
            // 查询
            CqSWJInfoQueryAgreement cqSWJInfoQueryAgreement = new CqSWJInfoQueryAgreement();
            // Reads what ConnectHelper is connected to now, which can differ from saved
            // preferences until a restart.
            String currentConnectIp = ConnectHelper.getCurrentConnectIp();
            int currentConnectPort = ConnectHelper.getCurrentConnectPort();
            cqSWJInfoQueryAgreement.iPAddress = DataCategoryTransformUtils.ipv4Address2BinaryArray(currentConnectIp);
            // The port is encoded with getSmallByteMessageLen in both branches.
            cqSWJInfoQueryAgreement.port = DataCategoryTransformUtils.getSmallByteMessageLen(currentConnectPort);
            cqSWJInfoQueryAgreement.requestSetFlag = (byte) 0;
            cqSWJInfoQueryAgreement.inite();
            LogUtils.e("查询设备IP发送数据：" + DataCategoryTransformUtils.toHexString(cqSWJInfoQueryAgreement.getUdpBytes()));
            ConnectFactory.getConnectHelper().sendData(cqSWJInfoQueryAgreement.getUdpBytes());
        } else if (requestFlag == 1) {
            // 设置
            CqSWJInfoQueryAgreement cqSWJInfoQueryAgreement = new CqSWJInfoQueryAgreement();
            // The ip and port passed in from the set frame are used as-is.
            String currentConnectIp = ip;
            int currentConnectPort = portNumber;
            cqSWJInfoQueryAgreement.iPAddress = DataCategoryTransformUtils.ipv4Address2BinaryArray(currentConnectIp);
            cqSWJInfoQueryAgreement.port = DataCategoryTransformUtils.getSmallByteMessageLen(currentConnectPort);
            cqSWJInfoQueryAgreement.requestSetFlag = (byte) 1;
            cqSWJInfoQueryAgreement.inite();
            LogUtils.e("设置设备IP发送数据：" + DataCategoryTransformUtils.toHexString(cqSWJInfoQueryAgreement.getUdpBytes()));
            ConnectFactory.getConnectHelper().sendData(cqSWJInfoQueryAgreement.getUdpBytes());
            // The reply is sent before saving and the delayed restart, so the platform receives it
            // over the old connection.
            this.editZhuzhanIpAndPortnumber(ip, portNumber, true);
        }
    }

    /**
     * Persists a new platform address. The ConnectIP/ConnectPORT pair and the
     * RealConnectIp/RealConnectPort pair are both written, so switching back in
     * transfanSimCardByXieYi on data slot 0 restores this same address.
     */
    @Override
    public void editZhuzhanIpAndPortnumber(String ip, int portNumber, boolean isReconnect) {
        LogUtils.e("新疆修改的ip为：" + ip + ",修改的端口号为：" + portNumber);
        SPUtils.put(UdpApplication.getContext(), "ConnectIP", ip);
        SPUtils.put(UdpApplication.getContext(), "ConnectPORT", portNumber);
        // 同时更新内网ip和端口号
        SPUtils.put(UdpApplication.getContext(), "RealConnectIp", ip);
        // With isReconnect the app restarts after 5000 ms so the new address takes effect.
        SPUtils.put(UdpApplication.getContext(), "RealConnectPort", portNumber);
        if (isReconnect) {
            PhoneUtil.restartApp(UdpApplication.currentActity, 5000L);
        }
    }

    /**
     * Expands a 3-entry schedule into a full list of capture times for one channel. The input is
     * nine numbers (interval, start and end as hour/minute/light triples) followed by the channel.
     * Example: interval 0:30, start 8:00 and end 18:00 give 21 entries, 8:00, 8:30 and so on to
     * 18:00. The result is saved like a platform-set timetable but is not sent anywhere.
     */
    public static void sendPhotograpSchedule(String[] timeTableSplitList) {
        HNOnvifTakePictureTimeExcelSet cameraTakePictureTimeExcel = null;
        cameraTakePictureTimeExcel = new HNOnvifTakePictureTimeExcelSet();
        // The last array element is the channel; the first nine are parsed by Byte.parseByte, so
        // each must fit -128 to 127.
        byte ChanalCode = Byte.parseByte(timeTableSplitList[timeTableSplitList.length - 1]);
        cameraTakePictureTimeExcel.ChanalCode = ChanalCode;
        cameraTakePictureTimeExcel.groupNum = (byte) 3;
        int[] dataBit = new int[2];
        dataBit[0] = 3;
        dataBit[1] = 3;
        cameraTakePictureTimeExcel.groupData = (byte[][]) Array.newInstance(Byte.TYPE, dataBit);
        for (int i = 0; i < 3; i++) {
            int startIndex = i * 3;
            byte hour = Byte.parseByte(timeTableSplitList[startIndex]);
            byte minute = Byte.parseByte(timeTableSplitList[startIndex + 1]);
            byte infraredLight = Byte.parseByte(timeTableSplitList[startIndex + 2]);
            cameraTakePictureTimeExcel.groupData[i][0] = hour;
            cameraTakePictureTimeExcel.groupData[i][1] = minute;
            cameraTakePictureTimeExcel.groupData[i][2] = infraredLight;
        }
        CqPhotoTimetableSetAgreement cqPhotoTimetableSetAgreement = new CqPhotoTimetableSetAgreement();
        // 第一组为拍照间隔，第二组为开始时间，第三组为结束时间
        int startH = DataCategoryTransformUtils.byteToInt(cameraTakePictureTimeExcel.groupData[0][0]);
        // Group 0 gives the interval, group 1 the start and group 2 the end. The light values from
        // the input are not used; every generated entry gets light flag 1.
        int startM = DataCategoryTransformUtils.byteToInt(cameraTakePictureTimeExcel.groupData[0][1]);
        int startRestH = DataCategoryTransformUtils.byteToInt(cameraTakePictureTimeExcel.groupData[1][0]);
        int startRestM = DataCategoryTransformUtils.byteToInt(cameraTakePictureTimeExcel.groupData[1][1]);
        int endH = DataCategoryTransformUtils.byteToInt(cameraTakePictureTimeExcel.groupData[2][0]);
        int endM = DataCategoryTransformUtils.byteToInt(cameraTakePictureTimeExcel.groupData[2][1]);
        int startRestTime = startRestH * 60 + startRestM;
        int endRestTime = endH * 60 + endM;
        int startBackTime = 0;
        int continueTime = 0;
        int continuePhotoTime = 0;
        int plusTime = 0;
        int startHmstartM = startH * 60 + startM;
        // 结束时间早于开始时间时，零点之后的部分单独排列
        if (endH < startRestH) {
            // plusTime is always 0, so times after midnight start at 0 hours plus the start
            // minute.
            startBackTime = plusTime + startRestM;
            continueTime = startHmstartM != 0 ? (endRestTime - startBackTime) / startHmstartM : 0;
            continueTime++;
            endH = 23;
            endM = 59;
        }
        endRestTime = endH * 60 + endM;
        // Entries from start to end (or to 23:59). In the midnight example this is (1439 - 1200) /
        // 60 + 1 = 4, giving 20:00 to 23:00, and with continueTime 3 the total is 7 entries.
        continuePhotoTime = startHmstartM != 0 ? (endRestTime - startRestTime) / startHmstartM : 0;
        continuePhotoTime++;
        // The 500 cap applies only to the first segment, not to the entries after midnight.
        if (continuePhotoTime > 500) {
            continuePhotoTime = 500;
        }
        int count = 0;
        int hour = 0;
        int minute = 0;
        count = continueTime + continuePhotoTime;
        cqPhotoTimetableSetAgreement.channelNo = cameraTakePictureTimeExcel.ChanalCode;
        dataBit[0] = count;
        dataBit[1] = 3;
        cqPhotoTimetableSetAgreement.group = (byte) count;
        cqPhotoTimetableSetAgreement.configParameter = (byte[][]) Array.newInstance(Byte.TYPE, dataBit);
        // Indexes below continuePhotoTime count from the start time; the rest count from midnight.
        // Minutes are split into hour and minute by dividing by 60.
        for (int i = 0; i < count; i++) {
            if (i < continuePhotoTime) {
                int totalMinute = startHmstartM * i + startRestTime;
                hour = totalMinute / 60;
                minute = totalMinute - (hour * 60);
                cqPhotoTimetableSetAgreement.configParameter[i][0] = (byte) hour;
                cqPhotoTimetableSetAgreement.configParameter[i][1] = (byte) minute;
                cqPhotoTimetableSetAgreement.configParameter[i][2] = (byte) 1;
                LogUtils.e("小时：" + hour + ",分钟：" + minute);
            } else {
                int j = i - continuePhotoTime;
                int totalMinute = startHmstartM * j + startBackTime;
                hour = totalMinute / 60;
                minute = totalMinute - (hour * 60);
                cqPhotoTimetableSetAgreement.configParameter[i][0] = (byte) hour;
                cqPhotoTimetableSetAgreement.configParameter[i][1] = (byte) minute;
                cqPhotoTimetableSetAgreement.configParameter[i][2] = (byte) 1;
                LogUtils.e("小时：" + hour + ",分钟：" + minute);
            }
        }
        TakePictureTimeExcelSetAgreement setAgreement = new TakePictureTimeExcelSetAgreement();
        setAgreement.ChanalCode = cqPhotoTimetableSetAgreement.channelNo;
        setAgreement.groupNum = cqPhotoTimetableSetAgreement.group;
        setAgreement.groupData = cqPhotoTimetableSetAgreement.configParameter;
        TakePictureTimeExcelSet takePictureTimeExcelSet = new TakePictureTimeExcelSet();
        takePictureTimeExcelSet.ChanalCode = setAgreement.ChanalCode;
        takePictureTimeExcelSet.groupNum = setAgreement.groupNum;
        takePictureTimeExcelSet.groupData = setAgreement.groupData;
        // Only channels 1 to 4 are saved here; any other channel number produces a table that is
        // dropped.
        if (cqPhotoTimetableSetAgreement.channelNo == 1) {
            LogUtils.e("通道1设置时间表");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), setAgreement,
                    "CqPhotoTimetableSetAgreementKey1");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet,
                    "RealTakePictureTimeExcelSaveKey1");
        } else if (cqPhotoTimetableSetAgreement.channelNo == 2) {
            LogUtils.e("通道2设置时间表");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), setAgreement,
                    "CqPhotoTimetableSetAgreementKey2");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet,
                    "RealTakePictureTimeExcelSaveKey2");
        } else if (cqPhotoTimetableSetAgreement.channelNo == 3) {
            LogUtils.e("通道3设置时间表");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), setAgreement,
                    "CqPhotoTimetableSetAgreementKey3");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet,
                    "RealTakePictureTimeExcelSaveKey3");
        } else if (cqPhotoTimetableSetAgreement.channelNo == 4) {
            LogUtils.e("通道4设置时间表");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), setAgreement,
                    "CqPhotoTimetableSetAgreementKey4");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet,
                    "RealTakePictureTimeExcelSaveKey4");
        }
    }

    /**
     * Deletes every file under the photo save path.
     */
    @Override
    public void deleteAllImage() {
        FileUtils.delAllFile(FileSavePathUitl.getPhotoSavePath());
    }

    /**
     * Deletes every file under the video save path.
     */
    @Override
    public void deleteAllVideo() {
        FileUtils.delAllFile(FileSavePathUitl.getVideoSavePath());
    }

    /**
     * Answers device-ID frames. A query (offset 24 = 0) reports getCmdId as both the original and
     * the component ID. A set (offset 24 = 1) takes a 17-byte ID from the frame, stores it and
     * echoes it.
     */
    public void terminalCodeQueryAndSet(byte[] addDataStream) {
        // 设备id查询
        byte queryAndSetByte = addDataStream[24];
        if (queryAndSetByte == 0x0) {
            CqQueryandSetIdAgreement cqQueryandSetIdAgreement = new CqQueryandSetIdAgreement();
            cqQueryandSetIdAgreement.requestFlag = (byte) (0x0);// 查询为0
            cqQueryandSetIdAgreement.commandStatus = (byte) 0xFF;
            cqQueryandSetIdAgreement.componentID = cqQueryandSetIdAgreement.getCmdId();
            cqQueryandSetIdAgreement.originalID = cqQueryandSetIdAgreement.getCmdId();
            cqQueryandSetIdAgreement.inite();
            LogUtils.e("查询设备ID：" + DataCategoryTransformUtils.toHexString(cqQueryandSetIdAgreement.getUdpBytes()));
            ConnectFactory.getConnectHelper().sendData(cqQueryandSetIdAgreement.getUdpBytes());
        } else if (queryAndSetByte == 1) {
            // 设备id设置
            CqQueryandSetIdAgreement cqQueryandSetIdAgreement = new CqQueryandSetIdAgreement();
            // Set branch: originalID is still taken from getCmdId, and only componentID takes the
            // received bytes.
            cqQueryandSetIdAgreement.requestFlag = (byte) (0x01);// 设置为1
            cqQueryandSetIdAgreement.commandStatus = (byte) 0xFF;
            cqQueryandSetIdAgreement.originalID = cqQueryandSetIdAgreement.getCmdId();
            StringBuilder identferID = new StringBuilder();
            // The ID occupies offsets 60 to 76. Each byte becomes one char of the ONLINE_ID string
            // and is also copied into componentID.
            for (int i = 0; i < 17; i++) {
                identferID.append((char) addDataStream[i + 60]);
                cqQueryandSetIdAgreement.componentID[i] = addDataStream[i + 60];
            }
            SPUtils.put(UdpApplication.getContext(), "ONLINE_ID", identferID.toString());
            cqQueryandSetIdAgreement.inite();
            LogUtils.e("设置设备Id发送数据：" + DataCategoryTransformUtils.toHexString(cqQueryandSetIdAgreement.getUdpBytes()));
            ConnectFactory.getConnectHelper().sendData(cqQueryandSetIdAgreement.getUdpBytes());
        }
    }

    /**
     * Posts the restart to the UI thread.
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
     * Starts uploading a picture left over from an earlier attempt. It follows the same request,
     * confirm and retry flow as getPictureRequestUploadImage, but records the picture's channel
     * and preset, claims photoTag only when the path is non-empty, and checks for the confirm
     * after three seconds instead of five.
     */
    @Override
    public void sendNotCompletPicturegetPictureRequestUploadImage(final NotCompletePicture nCP) {
        LogUtils.e("isSend:" + PublicData.isIsSend());
        LogUtils.e("photoTag:" + photoTag);
        if (PublicData.isIsSend() && photoTag == 0) {
            String picturePath = nCP.picturePath;
            if (!TextUtils.isEmpty(picturePath)) {
                photoTag = 1;
                PublicData.setIsSend(false);
                CqRequestUploadPictureAgreement cqRequestUploadPictureAgreement = new CqRequestUploadPictureAgreement();
                cqRequestUploadPictureAgreement.chanalCode = nCP.channal;
                cqRequestUploadPictureAgreement.yuzhiCode = nCP.yuzhi;
                this.chanalCode = nCP.channal;
                this.yuzhiCode = nCP.yuzhi;
                this.currentPictureSavePath = picturePath;
                // 重置为拍摄状态，能够上传图片
                isTakePicture = true;
                // The packet count uses the same formula as the other request paths, so the data
                // frames sent later match the count announced here.
                long picture_length = FileUtils.getFileSize(picturePath);
                int correctBag = picture_length % uploadPictureByte == 0 ? (int) (picture_length / uploadPictureByte) : ((int) Math.floor(Arith.div(uploadPictureByte, picture_length, 2)) + 1);
                LogUtils.e("发送数据报文每包大小 = " + uploadPictureByte);
                byte[] upPacketNum = DataCategoryTransformUtils.getByteMessageLen(correctBag);
                cqRequestUploadPictureAgreement.baoshuHigh = upPacketNum[0];
                cqRequestUploadPictureAgreement.baoshuLaw = upPacketNum[1];
                cqRequestUploadPictureAgreement.inite();
                byte[] sendDataB = cqRequestUploadPictureAgreement.getUdpBytes();
                LogUtils.e("新疆2015I1协议请求上传历史图片：" + DataCategoryTransformUtils.toHexString(sendDataB));
                ConnectFactory.getConnectHelper().sendData(sendDataB);
                // Scheduled only when a request was actually sent; an empty path leaves photoTag
                // at 0 and schedules nothing.
                UdpApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (photoTag == 1) {
                            LogUtils.e(LogInfoString.notReceiveZhanzhanConfirmSendPicture);
                            resetUploadPictureData();
                            NetUtil.getInstance().sendRequstMethod("sendNotCompletPicturegetPictureRequestUploadImage", new NetUitilInterface() {
                                @Override
                                public void requstMethod(int time) {
                                    if (time < 6) {
                                        sendNotCompletPicturegetPictureRequestUploadImage(nCP);
                                    }
                                }
                            }, 5);
                        }
                    }
                }, 1000 * 3);
            }
        }
    }

    /**
     * Removes the uploaded picture and its resume record.
     */
    public void deleteComplePicture() {
        if (!TextUtils.isEmpty(currentPictureSavePath)) {
            // 删除文件
            FileUtils.deleteFile(currentPictureSavePath);
            // 删除断点续传记录
            String key = currentPictureSavePath.substring(currentPictureSavePath.lastIndexOf(".") - 14, currentPictureSavePath.lastIndexOf("."));
            // The resume key is the 14 characters just before the last dot;
            // "/p/12345678901234.jpg" gives "12345678901234". The path must have at least 14
            // characters before that dot, or substring throws.
            SharePressSaveObject.reomove(UdpApplication.getContext(), key);
        }
    }

    /**
     * Resends only the packets the platform listed as missing, then sends the end frame again. It
     * runs only from photoTag 3, and moves to 4 while resending.
     */
    public void startFillPictureData(byte[] addDataStream) {
        // Any state other than 3 means no end frame is waiting, so a stray fill request is
        // ignored.
        if (photoTag != 3) {
            LogUtils.e("startFillPictureData-photoTag:" + photoTag);
            return;
        } else {
            photoTag = 4;// 把状态置为补包重传状态中
        }
        // The number of listed packets, built from offset 27 then offset 26, as in verifyData.
        int upPacketNum = DataCategoryTransformUtils.byteArrayToInt(new byte[]{addDataStream[27], addDataStream[26]});
        List<Integer> totalPackage = new ArrayList<Integer>();
        if (upPacketNum > 0) {
            for (int i = 0; i < upPacketNum; i++) {
                byte[] packageWordB = new byte[2];
                // Each packet number is built from the byte at 29 + 2i and then the byte just
                // before it. For i = 0 that is offset 29 then offset 28; for i = 1, offset 31 then
                // offset 30.
                packageWordB[0] = addDataStream[29 + (i * 2)];
                packageWordB[1] = addDataStream[29 + ((i * 2) - 1)];
                int correctBag = DataCategoryTransformUtils.byteArrayToInt(packageWordB);
                LogUtils.e("补包包号wai" + correctBag);
                totalPackage.add(correctBag);
            }
        }
        CqStartUploadPictureAgreement cqStartUploadPictureAgreement = new CqStartUploadPictureAgreement();
        cqStartUploadPictureAgreement.chanalCode = addDataStream[24];
        cqStartUploadPictureAgreement.yuzhiCode = addDataStream[25];
        // The packet count is recomputed from the file size, so it matches the count in the
        // original data frames as long as the file is unchanged.
        long remainder_length = FileUtils.getFileSize(currentPictureSavePath);
        // 数据包数量
        int packetSize = remainder_length % uploadPictureByte == 0 ? (int) (remainder_length / uploadPictureByte) : ((int) Math.floor(Arith.div(uploadPictureByte, remainder_length, 2)) + 1);
        LogUtils.e("补包总包数量：" + upPacketNum);
        byte[] ima = null;
        // If the file cannot be read, ima stays null, and the listed frames are built without
        // copying picture bytes.
        try {
            ima = FileUtils.InputStream2ByteArray(currentPictureSavePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Walks every 1-based packet number but sends only the listed ones, reusing one agreement
        // object for each.
        for (int i = 0; i < packetSize; i++) {
            int rp = i + 1;
            if (ArrayUtils.isContains(totalPackage, rp)) {
                // packetNo holds the total count and subpacketNo holds this packet's number with
                // its two bytes swapped, the same layout startUploadPicture uses.
                byte[] correctBag = DataCategoryTransformUtils.getByteMessageLen(packetSize);
                cqStartUploadPictureAgreement.packetNo[0] = correctBag[0];
                cqStartUploadPictureAgreement.packetNo[1] = correctBag[1];
                LogUtils.e("补包包号nei" + (i + 1));
                correctBag = DataCategoryTransformUtils.getByteMessageLen(rp);
                cqStartUploadPictureAgreement.subpacketNo[0] = correctBag[1];
                cqStartUploadPictureAgreement.subpacketNo[1] = correctBag[0];
                if (ima != null) {
                    // Only the final chunk is shorter than 8192 bytes; its length is whatever
                    // remains of the file.
                    if (remainder_length < (long) uploadPictureByte) {
                        cqStartUploadPictureAgreement.pictureData = new byte[(int) remainder_length];
                        for (int j = 0; j < remainder_length; j++) {
                            cqStartUploadPictureAgreement.pictureData[j] = ima[i * uploadPictureByte + j];
                        }
                    } else {
                        cqStartUploadPictureAgreement.pictureData = new byte[uploadPictureByte];
                        for (int j = 0; j < uploadPictureByte; j++) {
                            cqStartUploadPictureAgreement.pictureData[j] = ima[i * uploadPictureByte + j];
                        }
                    }
                }
                cqStartUploadPictureAgreement.inite();
                byte[] sendData = cqStartUploadPictureAgreement.getUdpBytes();
                // 每包之间按配置的间隔发送
                try {
                    // Waits TimeIntervalforUploadingPictures milliseconds (70 by default) before
                    // each frame, on the calling thread.
                    Thread.sleep((int) SPUtils.get(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", 70));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ConnectFactory.getConnectHelper().sendData(sendData);
            }
            // Reduced on every pass, including skipped packets, so the remaining length is correct
            // when the final chunk is reached.
            remainder_length -= uploadPictureByte;
        }
        // The end frame reuses the channel and preset from offsets 24 and 25 of the fill request;
        // endUploadPicture moves photoTag back to 3.
        CqRequestUploadPictureAgreement cqRequestUploadPictureAgreement = new CqRequestUploadPictureAgreement();
        cqRequestUploadPictureAgreement.chanalCode = cqStartUploadPictureAgreement.chanalCode;
        cqRequestUploadPictureAgreement.yuzhiCode = cqStartUploadPictureAgreement.yuzhiCode;
        endUploadPicture(cqRequestUploadPictureAgreement);
    }

    /**
     * Keeps the screen awake while an unfinished picture is uploaded, then starts the request.
     */
    @Override
    public void mainAcitivtyUploadPicture(NotCompletePicture pictureNotComple) {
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
        getPictureRequestUploadImage(pictureNotComple);
    }

    /**
     * Request path for NotCompletePicture uploads, such as scheduled pictures. It claims photoTag
     * before checking the path, so an empty path is reset by the five-second timer, which it
     * schedules in every case.
     */
    public void getPictureRequestUploadImage(final NotCompletePicture nCP) {
        LogUtils.e("isSend:" + PublicData.isIsSend());
        if (PublicData.isIsSend() && photoTag == 0) {
            PublicData.setIsSend(false);
            photoTag = 1;
            String picturePath = nCP.picturePath;
            if (!TextUtils.isEmpty(picturePath)) {
                CqRequestUploadPictureAgreement cqRequestUploadPictureAgreement = new CqRequestUploadPictureAgreement();
                cqRequestUploadPictureAgreement.chanalCode = nCP.channal;
                cqRequestUploadPictureAgreement.yuzhiCode = nCP.yuzhi;
                this.chanalCode = nCP.channal;
                this.yuzhiCode = nCP.yuzhi;
                this.currentPictureSavePath = nCP.picturePath;
                // 重置为拍摄状态，能够上传图片
                isTakePicture = true;
                long picture_length = FileUtils.getFileSize(nCP.picturePath);
                int correctBag = picture_length % uploadPictureByte == 0 ? (int) (picture_length / uploadPictureByte) : ((int) Math.floor(Arith.div(uploadPictureByte, picture_length, 2)) + 1);
                byte[] upPacketNum = DataCategoryTransformUtils.getByteMessageLen(correctBag);
                cqRequestUploadPictureAgreement.baoshuHigh = upPacketNum[0];
                cqRequestUploadPictureAgreement.baoshuLaw = upPacketNum[1];
                cqRequestUploadPictureAgreement.inite();
                byte[] sendDataB = cqRequestUploadPictureAgreement.getUdpBytes();
                LogUtils.e("新疆2015I1协议请求上送拍照时间表图片:" + DataCategoryTransformUtils.toHexString(sendDataB));
                ConnectFactory.getConnectHelper().sendData(sendDataB);
            }
            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (photoTag == 1) {
                        LogUtils.e(LogInfoString.notReceiveZhanzhanConfirmSendPicture);
                        resetUploadPictureData();
                        NetUtil.getInstance().sendRequstMethod("getPictureRequestUploadImage", new NetUitilInterface() {
                            @Override
                            public void requstMethod(int time) {
                                if (time < 6) {
                                    getPictureRequestUploadImage(nCP);
                                }
                            }
                        }, 5);
                    }
                }
            }, 1000 * 5);
        }
    }

    /**
     * Handles the platform's confirm of an upload request and starts sending data, unless the same
     * confirm was just handled.
     */
    public void verifyConfirmUploadPicture(byte[] addDataStream) {
        LogUtils.e(LogInfoString.zhuzhanVerificationPassConfirmSendPicture);
        CqRequestUploadPictureAgreement cqk = new CqRequestUploadPictureAgreement();
        // The packet count of the confirm is built from offset 26 then offset 27.
        int totalPacketNumber = DataCategoryTransformUtils.byteArrayToInt(new byte[]{addDataStream[26], addDataStream[27]});
        // A confirm with the same count within ten seconds is treated as a duplicate. For example,
        // two confirms for 5 packets arriving 4 s apart: the second is dropped. A different count,
        // or the same count 10 s later, passes.
        if (totalPacketNumber == lastUploadImageTotalPacket) {
            if (System.currentTimeMillis() - lastUploadImageTimeLong < 1000 * 10) {
                LogUtils.e("不能上传重复的图像");
                return;
            }
        }
        lastUploadImageTimeLong = System.currentTimeMillis();
        lastUploadImageTotalPacket = totalPacketNumber;
        cqk.chanalCode = addDataStream[24];
        cqk.yuzhiCode = addDataStream[25];
        // startUploadPicture runs on the thread that delivered this frame and sleeps between
        // packets, so that thread is busy for the whole upload.
        this.startUploadPicture(cqk);
    }

    /**
     * Sends the whole picture as numbered data frames, then the end frame. It requires photoTag 1
     * (request sent) and moves to 2, so late or repeated confirms do nothing. Any failure resets
     * the upload state and clears keep-screen-on.
     */
    public void startUploadPicture(final CqRequestUploadPictureAgreement cqk) {
        try {
            if (photoTag != 1) {
                LogUtils.e("startUploadPicture-photoTag:" + photoTag);
                return;
            }
            photoTag = 2;
            // With an empty path photoTag stays at 2 and the send flag stays false, until the
            // heartbeat watchdog resets them after 21 heartbeats.
            if (TextUtils.isEmpty(currentPictureSavePath)) {
                return;
            }
            LogUtils.e("uploadPicturePaht:" + currentPictureSavePath);
            long remainder_length = FileUtils.getFileSize(currentPictureSavePath);// 剩余发送的字节大小
            int packetSize = remainder_length % uploadPictureByte == 0 ? (int) (remainder_length / uploadPictureByte) : ((int) Math.floor(Arith.div(uploadPictureByte, remainder_length, 2)) + 1);
            LogUtils.e("总包数量：" + packetSize);
            byte[] ima = null;
            try {
                ima = FileUtils.InputStream2ByteArray(currentPictureSavePath);
            } catch (IOException e) {
                e.printStackTrace();
                // Rethrown so the outer catch resets the upload state instead of sending empty
                // frames.
                throw e;
            }
            List<CqStartUploadPictureAgreement> sendAgreementList = new ArrayList<>();
            for (int i = 0; i < packetSize; i++) {
                CqStartUploadPictureAgreement cqStartUploadPictureAgreement = new CqStartUploadPictureAgreement();
                sendAgreementList.add(cqStartUploadPictureAgreement);
                cqStartUploadPictureAgreement.chanalCode = cqk.chanalCode;
                cqStartUploadPictureAgreement.yuzhiCode = cqk.yuzhiCode;
                // Every frame carries the total packet count plus its own 1-based number, with the
                // number's two bytes swapped.
                byte[] correctBag = DataCategoryTransformUtils.getByteMessageLen(packetSize);
                cqStartUploadPictureAgreement.packetNo[0] = correctBag[0];
                cqStartUploadPictureAgreement.packetNo[1] = correctBag[1];
                correctBag = DataCategoryTransformUtils.getByteMessageLen(i + 1);
                cqStartUploadPictureAgreement.subpacketNo[0] = correctBag[1];
                cqStartUploadPictureAgreement.subpacketNo[1] = correctBag[0];
                if (ima != null) {
                    // Example for a 20000-byte file: the first two chunks are 8192 bytes each, and
                    // the third starts at offset 16384 with the remaining 3616 bytes, after which
                    // the remainder is 0.
                    if (remainder_length < uploadPictureByte) {
                        cqStartUploadPictureAgreement.pictureData = new byte[(int) remainder_length];
                        for (int j = 0; j < remainder_length; j++) {
                            cqStartUploadPictureAgreement.pictureData[j] = ima[i * uploadPictureByte + j];
                        }
                        remainder_length -= remainder_length;
                    } else {
                        cqStartUploadPictureAgreement.pictureData = new byte[uploadPictureByte];
                        for (int j = 0; j < uploadPictureByte; j++) {
                            cqStartUploadPictureAgreement.pictureData[j] = ima[i * uploadPictureByte + j];
                        }
                        remainder_length -= uploadPictureByte;
                    }
                    cqStartUploadPictureAgreement.inite();
                    byte[] sendData = cqStartUploadPictureAgreement.getUdpBytes();
                    try {
                        // Waits TimeIntervalforUploadingPictures milliseconds (70 by default)
                        // before each frame.
                        Thread.sleep((int) SPUtils.get(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", 70));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    LogUtils.e("数据传输：" + i);
                    sendDataToPlatform(sendData);
                }
            }
            sendAgreementList.clear();
            // 重置结束上传图片标签状态
            endUploadPictureTag = 0;
            // endUploadPictureTag was just set to zero, so this first end attempt waits five
            // seconds.
            endUploadPicture(cqk);
        } catch (Exception e) {
            resetUploadPictureData(true);
            e.printStackTrace();
        }
    }

    /**
     * Sends the end-of-upload frame after a pause and watches for the platform's answer. It sets
     * photoTag to 3. Each call increments the attempt counter: the first waits 5 s, later ones
     * wait 10 s, and past ten attempts the state is reset. A fill request or zero-count reply in
     * verifyData moves the state on.
     */
    public void endUploadPicture(final CqRequestUploadPictureAgreement cqk) {
        // photoTag 0 means the upload was already finished or reset, so a queued retry stops here.
        if (photoTag == 0) {
            LogUtils.e("endUploadPicture-photoTag:" + photoTag);
            return;
        } else {
            photoTag = 3;
            endUploadPictureTag++;
            // The eleventh call abandons the upload and clears keep-screen-on.
            if (endUploadPictureTag > 10) {
                // 超过重试次数，恢复上传图片状态
                resetUploadPictureData(true);
                endUploadPictureTag = 0;
                return;
            } else if (endUploadPictureTag > 1) {
                // These sleeps block the calling thread before the end frame goes out.
                try {
                    Thread.sleep(1000 * 10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    Thread.sleep(1000 * 5);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        CqUploadPictureEndAgreement cqUploadPictureEndAgreement = new CqUploadPictureEndAgreement();
        cqUploadPictureEndAgreement.channelNum = cqk.chanalCode;
        cqUploadPictureEndAgreement.presettingNo = cqk.yuzhiCode;
        cqUploadPictureEndAgreement.inite();
        byte[] sendData = cqUploadPictureEndAgreement.getUdpBytes();
        LogUtils.e(LogInfoString.sendUploadPictureEndTag);
        ConnectFactory.getConnectHelper().sendData(sendData);
        // Ten seconds later, photoTag still at 3 means no reply arrived. NetUtil then calls back
        // and the end frame is retried while its attempt number is below 11.
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (photoTag == 3) {
                    LogUtils.e(LogInfoString.zhuzhanNotReceiveEndPictureUploadTag);
                    NetUtil.getInstance().sendRequstMethod("endUploadPicture", new NetUitilInterface() {
                        @Override
                        public void requstMethod(int requestTime) {
                            LogUtils.e("requestTime:" + requestTime);
                            if (requestTime < 10 + 1) {
                                endUploadPicture(cqk);
                            }
                        }
                    }, 10);
                }
            }
        }, 1000 * 10);
    }

    /**
     * Hands the whole frame to MainActivity, which opens the camera.
     */
    private void verifyTakePhoneData(byte[] addDataStream, MainActivity mainActivity) {
        mainActivity.startOpenCamreaTakephoto(addDataStream);
    }

    /**
     * Accepts a video command only when the frame starts with 0x68, ends with 0x16 and passes
     * verifyCheckCode. It then echoes the frame and opens the camera for recording.
     */
    private void verifyZhuZhanVideoData(byte[] addDataStream, MainActivity mainActivity) {
        if (addDataStream[0] != (0x68) ||
                addDataStream[addDataStream.length - 1] != (0x16)) {
            return;
        }
        boolean crcCheck = verifyCheckCode(addDataStream);
        if (crcCheck) {
            ConnectFactory.getConnectHelper().sendData(addDataStream);
            FileBranch.equipmentVideo();
            mainActivity.startOpenCamreaVideo(addDataStream);
        } else {
            LogUtils.e("信息验证不通过");
        }
    }

    /**
     * Frees the send flag and returns to idle. currentPictureSavePath is kept, so
     * deleteComplePicture can still use it.
     */
    public void resetUploadPictureData() {
        LogUtils.e("resetUploadPictureData");
        PublicData.setIsSend(true);
        photoTag = 0;
    }

    /**
     * Same as the picture reset, but for videoTag; it also sets the shared send flag to true.
     */
    public void resetUploadVideoData() {
        LogUtils.e("resetUploadVideoData");
        PublicData.setIsSend(true);
        videoTag = 0;
    }

    /**
     * Picture reset that can also clear keep-screen-on, used after failures and abandoned uploads.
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
     * Only true posts the clear to the UI thread; false does nothing.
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
     * Sums bytes 1 to length-3, takes the one's complement, and compares it with the byte at
     * length-2. For 68 01 02 FC 16: 0x01 + 0x02 = 0x03, its complement is 0xFC, and the frame
     * matches.
     */
    private static boolean verifyCheckCode(byte[] addDataStream) {
        byte checkCode = addDataStream[addDataStream.length - 2];
        byte calCheckCode = 0;
        for (int i = 0; i < addDataStream.length - 3; i++) {
            calCheckCode += addDataStream[i + 1];
        }
        calCheckCode = (byte) ~calCheckCode;
        return checkCode == calCheckCode;
    }

    /**
     * Switches protocol and address depending on which SIM slot carries data. Slot 0 restores the
     * internal address saved as RealConnectIp/RealConnectPort, with defaults per protocol. Slot 1
     * moves to the shangraoI1 protocol at the TransfanIp address.
     */
    @Override
    public void transfanSimCardByXieYi() {
        super.transfanSimCardByXieYi();
        LogUtils.e("默认的defaultDataSlotId:" + ReadPhoneUtil.getDefaultDataSlotId(UdpApplication.getContext()));
        if (ReadPhoneUtil.getDefaultDataSlotId(UdpApplication.getContext()) == 0) {
            // Each branch does the same steps with its own defaults. A default protocol not listed
            // here changes nothing.
            if (AgreementFactory.DefaultAgreementType == AgreementFactory.tianJinAgreement) {
                ConnectFactory.setConnectType("tcp");
                AgreementFactory.setAgreementType(AgreementFactory.tianJinAgreement);
                String connectIp = (String) SPUtils.get(UdpApplication.getContext(), "RealConnectIp", "203.0.113.1");
                int connectPort = (int) SPUtils.get(UdpApplication.getContext(), "RealConnectPort", 1000);
                SPUtils.put(UdpApplication.getContext(), "ConnectIP", connectIp);
                SPUtils.put(UdpApplication.getContext(), "ConnectPORT", connectPort);
                fileLog("切换内网:IP:" + connectIp + ",端口号：" + connectPort);
            } else if (AgreementFactory.DefaultAgreementType == AgreementFactory.huBei2020I1Agreement) {
                ConnectFactory.setConnectType("tcp");
                AgreementFactory.setAgreementType(AgreementFactory.huBei2020I1Agreement);
                String connectIp = (String) SPUtils.get(UdpApplication.getContext(), "RealConnectIp", "203.0.113.2");
                int connectPort = (int) SPUtils.get(UdpApplication.getContext(), "RealConnectPort", 28085);
                SPUtils.put(UdpApplication.getContext(), "ConnectIP", connectIp);
                SPUtils.put(UdpApplication.getContext(), "ConnectPORT", connectPort);
                fileLog("切换内网:IP:" + connectIp + ",端口号：" + connectPort);
            } else if (AgreementFactory.DefaultAgreementType == AgreementFactory.zheJiangI1Agreement) {
                ConnectFactory.setConnectType("tcp");
                AgreementFactory.setAgreementType(AgreementFactory.zheJiangI1Agreement);
                String connectIp = (String) SPUtils.get(UdpApplication.getContext(), "RealConnectIp", "10.136.253.1");
                int connectPort = (int) SPUtils.get(UdpApplication.getContext(), "RealConnectPort", Constant.ZJDeafaltPort);
                SPUtils.put(UdpApplication.getContext(), "ConnectIP", connectIp);
                SPUtils.put(UdpApplication.getContext(), "ConnectPORT", connectPort);
                fileLog("切换内网:IP:" + connectIp + ",端口号：" + connectPort);
            } else if (AgreementFactory.DefaultAgreementType == AgreementFactory.QingHaiAgreement) {
                ConnectFactory.setConnectType("tcp");
                AgreementFactory.setAgreementType(AgreementFactory.QingHaiAgreement);
                String connectIp = (String) SPUtils.get(UdpApplication.getContext(), "RealConnectIp", "192.168.10.103");
                int connectPort = (int) SPUtils.get(UdpApplication.getContext(), "RealConnectPort", Constant.QingHaiDeafaltPort);
                SPUtils.put(UdpApplication.getContext(), "ConnectIP", connectIp);
                SPUtils.put(UdpApplication.getContext(), "ConnectPORT", connectPort);
                fileLog("切换内网:IP:" + connectIp + ",端口号：" + connectPort);
            } else if (AgreementFactory.DefaultAgreementType == AgreementFactory.XinJiang2015I1Agreement) {
                ConnectFactory.setConnectType("tcp");
                AgreementFactory.setAgreementType(AgreementFactory.XinJiang2015I1Agreement);
                String connectIp = (String) SPUtils.get(UdpApplication.getContext(), "RealConnectIp", "203.0.113.3");
                int connectPort = (int) SPUtils.get(UdpApplication.getContext(), "RealConnectPort", 22124);
                SPUtils.put(UdpApplication.getContext(), "ConnectIP", connectIp);
                SPUtils.put(UdpApplication.getContext(), "ConnectPORT", connectPort);
                fileLog("切换内网:IP:" + connectIp + ",端口号：" + connectPort);
            }
        } else if (ReadPhoneUtil.getDefaultDataSlotId(UdpApplication.getContext()) == 1) {
            // The switch window is only logged here; it does not change what this method does.
            int startH = (int) SPUtils.get(UdpApplication.getContext(), "TransSimStartH", Constant.DefaultTransSimStartH);
            int startM = (int) SPUtils.get(UdpApplication.getContext(), "TransSimStartM", Constant.DefaultTransSimStartM);
            int endH = (int) SPUtils.get(UdpApplication.getContext(), "TransSimEndH", Constant.DefaultTransSimEndH);
            int endM = (int) SPUtils.get(UdpApplication.getContext(), "TransSimEndM", Constant.DefaultTransSimEndM);
            fileLog("切换开始时间:" + startH + ":" + startM + ",切换结束时间:" + endH + ":" + endM);
            // 切换到外网
            ConnectFactory.setConnectType(ConnectFactory.getCurrentDualConnectType());
            // The connection type comes from ConnectFactory's dual setting instead of being fixed
            // to TCP.
            AgreementFactory.setAgreementType(AgreementFactory.shangraoI1Agreement);
            String connectIp = (String) SPUtils.get(UdpApplication.getContext(), "TransfanIp", "203.0.113.4");
            int connectPort = (int) SPUtils.get(UdpApplication.getContext(), "TransfanPort", 18080);
            SPUtils.put(UdpApplication.getContext(), "ConnectIP", connectIp);
            SPUtils.put(UdpApplication.getContext(), "ConnectPORT", connectPort);
            fileLog("切换外网:IP:" + connectIp + ",端口号：" + connectPort);
        }
    }

    /**
     * Sends every unsent weather record; an empty or null result sends nothing.
     */
    @Override
    public void sendAllWeiQiXiangHistoryToPingTai() {
        LogUtils.e("CompanyPlatform发送所有微气象数据到新疆平台");
        if (operateWeiQiXiangDao != null) {
            List<DbWeiQiXiang> dbWeiQiXiangList = operateWeiQiXiangDao.queryWqxDataBySave2(CommonEntity.NoSend + "");
            if (dbWeiQiXiangList != null) {
                if (dbWeiQiXiangList.size() > 0) {
                    sendItemWeiQiXiangHistoryToPingTai(dbWeiQiXiangList);
                }
            }
        }
    }

    /**
     * Sends only the first unsent record returned by the query.
     */
    @Override
    public void sendItemWeiQiXiangHistoryToPingTai() {
        LogUtils.e("sendItemWeiQiXiangHistoryToPingTai()发送微气象数据到新疆平台");
        if (operateWeiQiXiangDao != null) {
            List<DbWeiQiXiang> dbWeiQiXiangList = operateWeiQiXiangDao.queryWqxDataBySave2(CommonEntity.NoSend + "");
            if (dbWeiQiXiangList != null) {
                if (dbWeiQiXiangList.size() > 0) {
                    List<DbWeiQiXiang> sendDbWeiQiXiangList = new ArrayList<>();
                    sendDbWeiQiXiangList.add(dbWeiQiXiangList.get(0));
                    sendItemWeiQiXiangHistoryToPingTai(sendDbWeiQiXiangList);
                }
            }
        }
    }

    /**
     * Sends the given weather records on a pool thread, five seconds apart, then marks the history
     * upload done. Each record's stored frame number goes into its frame, so the platform's
     * acknowledgement can find it in verifyData.
     */
    @Override
    public void sendItemWeiQiXiangHistoryToPingTai(final List<DbWeiQiXiang> dbWeiQiXiangList) {
        super.sendItemWeiQiXiangHistoryToPingTai(dbWeiQiXiangList);
        LogUtils.e("新疆平台上传历史微气象数据条数：" + dbWeiQiXiangList.size());
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // The list is used directly, not copied, so callers must not change it while the
                // thread runs.
                List<DbWeiQiXiang> sendDbWeiQiXiangList = dbWeiQiXiangList;
                for (int i = 0; i < sendDbWeiQiXiangList.size(); i++) {
                    DbWeiQiXiang dbWeiQiXiang = sendDbWeiQiXiangList.get(i);
                    CompanyPlatformWxqData companyPlatformWxqData = new CompanyPlatformWxqData();
                    String collectTime = dbWeiQiXiang.getCollectTime();
                    companyPlatformWxqData.time_stamp = DataCategoryTransformUtils.getSmallBytes(TimeUtils.getCenturyTime(collectTime));
                    // Each stored field is parsed with Float.parseFloat or Integer.parseInt. A
                    // non-numeric value throws out of run, so later records are not sent and the
                    // done flag is not set.
                    companyPlatformWxqData.ave_windspeed_10min = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbWeiQiXiang.getWindSpeed()));
                    companyPlatformWxqData.ave_windDirection_10min = DataCategoryTransformUtils.intToSmallByte2(Integer.parseInt(dbWeiQiXiang.getWindDirection()));
                    companyPlatformWxqData.max_windspeed = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbWeiQiXiang.getMaxSpeed()));
                    companyPlatformWxqData.extreme_windspeed = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbWeiQiXiang.getMoreSpeed()));
                    companyPlatformWxqData.standard_windspeed = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbWeiQiXiang.getStandardSpeed()));
                    LogUtils.e("collectTime = " + collectTime
                            + "AirTemperature = " + dbWeiQiXiang.getAirTemperature() + "humidity = " + dbWeiQiXiang.getHumidity()
                            + "air_pressure = " + dbWeiQiXiang.getPressure() + " precipitation = " + dbWeiQiXiang.getRainfall()
                            + " precipitation_intensity = " + dbWeiQiXiang.getRainfall() + "radiation_intensity = " + dbWeiQiXiang.getLightRadiationIntensity()
                            + "radiation_intensity = " + dbWeiQiXiang.getLightRadiationIntensity() + "dbWeiQiXiang.getMaxSpeed() = " + dbWeiQiXiang.getMaxSpeed());
                    companyPlatformWxqData.air_temperature = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbWeiQiXiang.getAirTemperature()));
                    companyPlatformWxqData.humidity = DataCategoryTransformUtils.intToSmallByte2(Integer.parseInt(dbWeiQiXiang.getHumidity()));
                    companyPlatformWxqData.air_pressure = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbWeiQiXiang.getPressure()));
                    companyPlatformWxqData.precipitation = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbWeiQiXiang.getRainfall()));
                    companyPlatformWxqData.precipitation_intensity = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbWeiQiXiang.getRainfallIntensity()));
                    companyPlatformWxqData.radiation_intensity = DataCategoryTransformUtils.intToSmallByte2(Integer.parseInt(dbWeiQiXiang.getLightRadiationIntensity()));
                    LogUtils.e("上传微气象id为：" + dbWeiQiXiang.get_id());
                    String currentFrameNo = dbWeiQiXiang.getSave1();
                    LogUtils.e("获取到的序列号为：" + currentFrameNo);
                    // When save1 is empty the frame keeps whatever frame number
                    // CompanyPlatformWxqData starts with, and the acknowledgement lookup may not
                    // find the record.
                    if (!TextUtils.isEmpty(currentFrameNo)) {
                        byte frameNo = Byte.parseByte(currentFrameNo);
                        LogUtils.e("frameNo为：" + frameNo);
                        companyPlatformWxqData.setFrameNo(frameNo);
                    }
                    sendWeiQiXiangToPingtai(companyPlatformWxqData);
                    // A five-second gap between frames.
                    try {
                        Thread.sleep(1000 * 5);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                LogUtils.e("上传微气象历史数据完成");
                // Set after the loop whether or not the platform acknowledged anything.
                Constant.IsSendWeiQiXiangSuccess = true;
                PhoneUtil.cancleScreeKeepSreenOn();
            }
        });
    }

    /**
     * Encodes and sends one weather frame. A null argument is ignored.
     */
    public void sendWeiQiXiangToPingtai(CqClimateData wqx) {
        if (wqx == null) {
            return;
        }
        wqx.inite();
        byte[] sendData = wqx.getUdpBytes();
        LogUtils.e("发送微气象数据到新疆平台：" + DataCategoryTransformUtils.toHexString(sendData));
        // Cleared just before sending; the weather acknowledgement in verifyData sets it back to
        // true.
        Constant.PlatformIsReceiveWeiQiXiangData = false;
        ConnectFactory.getConnectHelper().sendData(sendData);
    }

    /**
     * Empty: this protocol does not upload unfinished videos.
     */
    @Override
    public void getVideoRequestUploadVideo(NotCompleteVideo notComplevideo) {

    }

    /**
     * Only logs the request; no video frame is sent.
     */
    @Override
    public void getVideoRequestUploadVideo(String path, byte channal, byte yuzhi) {
        LogUtils.e("filename:" + path + ",channelNum:" + channal + ",yuzhiwei:" + yuzhi + ",time:" + TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL));
    }

    /**
     * Passes the unfinished video's path, channel and preset on to the logging-only method above.
     */
    @Override
    public void sendNotCompletVideoRequestUploadVideo(NotCompleteVideo nCV) {
        this.getVideoRequestUploadVideo(nCV.videoPath, nCV.channal, nCV.yuzhi);
    }

    /**
     * Sends every unsent ice record on a pool thread, six seconds apart, then marks the history
     * upload done. It returns early, with only a log line, when the ice DAO is not set.
     */
    @Override
    public void sendDaoXianFuBingHistoryToPingTai() {
        if (operateFuBingDao == null) {
            LogUtils.e(Tag + "sendDaoXianFuBingHistoryToPingTai初始化异常");
            return;
        }
        super.sendDaoXianFuBingHistoryToPingTai();
        final List<DbFuBing> dbFuBingList = operateFuBingDao.queryDataBySave2(CommonEntity.NoSend + "");
        LogUtils.e(Tag + "上传历史导线覆冰数据到新疆平台，条数：" + dbFuBingList.size());
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < dbFuBingList.size(); i++) {
                    DbFuBing dbFuBing = dbFuBingList.get(i);
                    LogUtils.e("上传导线覆冰id为：" + dbFuBing.get_id());
                    sendOneItemIceToCompanyPlatform(dbFuBing);
                    try {
                        Thread.sleep(1000 * 6);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Set after the loop whatever the outcome of each send.
                Constant.IsSendDaoXianFuBingSuccess = true;
                LogUtils.e("上传导线覆冰列表数据完成");
                PhoneUtil.cancleScreeKeepSreenOn();
            }
        });

    }

    /**
     * Sends only the first record of the newest-unsent query. The query's first argument, "1", is
     * passed as-is.
     */
    @Override
    public void sendIceDataToCompanyPlatform() {
        if (operateFuBingDao != null) {
            List<DbFuBing> dbFuBingList = operateFuBingDao.queryNotSendNewestInfoBysave2("1", CommonEntity.NoSend + "");
            int count = dbFuBingList.size();
            LogUtils.e("count = " + count);
            if (count > 0) {
                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("发送覆冰数据到平台");
                sendOneItemIceToCompanyPlatform(dbFuBingList.get(0));
            }
        }
    }

    /**
     * Encodes one ice record and sends it. Any parse or encoding failure is caught and printed,
     * and nothing is sent.
     */
    private void sendOneItemIceToCompanyPlatform(DbFuBing dbfuBing) {
        CompanyPlatformIceData companyPlatformIceData = new CompanyPlatformIceData();
        companyPlatformIceData.time_stamp = DataCategoryTransformUtils.getSmallBytes(TimeUtils.getCenturyTime(dbfuBing.getCollectTime()));
        try {
            companyPlatformIceData.equal_IceThickness = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbfuBing.getEquivalentIcingThickness()));
            companyPlatformIceData.combinedSuspensionLoad = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbfuBing.getCombinedSuspensionLoad()));
            companyPlatformIceData.unbalancedTensionDifference = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbfuBing.getUnbalancedTensionDifference()));
            int[] dateBit = new int[2];
            int sensorNum = Integer.parseInt(dbfuBing.getNumberOfTensionSensors());
            dateBit[0] = sensorNum;
            // Each sensor row is 12 bytes: original tension, wind deflection angle and deviation
            // angle, 4 bytes each.
            dateBit[1] = 12;// 每个传感器3个float共12字节
            companyPlatformIceData.t_Sensor_Num = (byte) (sensorNum & 0xFF);
            companyPlatformIceData.SensorGroupData = (byte[][]) Array.newInstance(Byte.TYPE, dateBit);
            // Only indexes 0 to 2 have fields, so a sensor count above 3 leaves the extra rows
            // zero-filled.
            for (int i = 0; i < sensorNum; i++) {
                if (i == 0) {
                    byte[] originalTensionByte = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbfuBing.getOriginalTension1()));
                    companyPlatformIceData.SensorGroupData[i][0] = originalTensionByte[0];
                    companyPlatformIceData.SensorGroupData[i][1] = originalTensionByte[1];
                    companyPlatformIceData.SensorGroupData[i][2] = originalTensionByte[2];
                    companyPlatformIceData.SensorGroupData[i][3] = originalTensionByte[3];
                    byte[] windDegreeByte = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbfuBing.getWindDeflectionAngleOfInsulatorString1()));
                    companyPlatformIceData.SensorGroupData[i][4] = windDegreeByte[0];
                    companyPlatformIceData.SensorGroupData[i][5] = windDegreeByte[1];
                    companyPlatformIceData.SensorGroupData[i][6] = windDegreeByte[2];
                    companyPlatformIceData.SensorGroupData[i][7] = windDegreeByte[3];
                    byte[] yawByte = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbfuBing.getDeviationAngleOfInsulatorString1()));
                    companyPlatformIceData.SensorGroupData[i][8] = yawByte[0];
                    companyPlatformIceData.SensorGroupData[i][9] = yawByte[1];
                    companyPlatformIceData.SensorGroupData[i][10] = yawByte[2];
                    companyPlatformIceData.SensorGroupData[i][11] = yawByte[3];
                } else if (i == 1) {
                    byte[] originalTensionByte = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbfuBing.getOriginalTension2()));
                    companyPlatformIceData.SensorGroupData[i][0] = originalTensionByte[0];
                    companyPlatformIceData.SensorGroupData[i][1] = originalTensionByte[1];
                    companyPlatformIceData.SensorGroupData[i][2] = originalTensionByte[2];
                    companyPlatformIceData.SensorGroupData[i][3] = originalTensionByte[3];
                    byte[] windDegreeByte = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbfuBing.getWindDeflectionAngleOfInsulatorString2()));
                    companyPlatformIceData.SensorGroupData[i][4] = windDegreeByte[0];
                    companyPlatformIceData.SensorGroupData[i][5] = windDegreeByte[1];
                    companyPlatformIceData.SensorGroupData[i][6] = windDegreeByte[2];
                    companyPlatformIceData.SensorGroupData[i][7] = windDegreeByte[3];
                    byte[] yawByte = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbfuBing.getDeviationAngleOfInsulatorString2()));
                    companyPlatformIceData.SensorGroupData[i][8] = yawByte[0];
                    companyPlatformIceData.SensorGroupData[i][9] = yawByte[1];
                    companyPlatformIceData.SensorGroupData[i][10] = yawByte[2];
                    companyPlatformIceData.SensorGroupData[i][11] = yawByte[3];

                } else if (i == 2) {
                    byte[] originalTensionByte = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbfuBing.getOriginalTension3()));
                    companyPlatformIceData.SensorGroupData[i][0] = originalTensionByte[0];
                    companyPlatformIceData.SensorGroupData[i][1] = originalTensionByte[1];
                    companyPlatformIceData.SensorGroupData[i][2] = originalTensionByte[2];
                    companyPlatformIceData.SensorGroupData[i][3] = originalTensionByte[3];
                    byte[] windDegreeByte = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbfuBing.getWindDeflectionAngleOfInsulatorString3()));
                    companyPlatformIceData.SensorGroupData[i][4] = windDegreeByte[0];
                    companyPlatformIceData.SensorGroupData[i][5] = windDegreeByte[1];
                    companyPlatformIceData.SensorGroupData[i][6] = windDegreeByte[2];
                    companyPlatformIceData.SensorGroupData[i][7] = windDegreeByte[3];
                    byte[] yawByte = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbfuBing.getDeviationAngleOfInsulatorString3()));
                    companyPlatformIceData.SensorGroupData[i][8] = yawByte[0];
                    companyPlatformIceData.SensorGroupData[i][9] = yawByte[1];
                    companyPlatformIceData.SensorGroupData[i][10] = yawByte[2];
                    companyPlatformIceData.SensorGroupData[i][11] = yawByte[3];

                }
            }

            // The frame number comes from save1 so that the ice acknowledgement in verifyData can
            // match the record.
            String currentFrameNo = dbfuBing.getSave1();
            LogUtils.e("获取到的覆冰序列号为：" + currentFrameNo + ",id为：" + dbfuBing.get_id());
            if (!TextUtils.isEmpty(currentFrameNo)) {
                byte frameNo = Byte.parseByte(currentFrameNo);
                LogUtils.e("frameNo为：" + frameNo);
                companyPlatformIceData.setFrameNo(frameNo);
            }
            companyPlatformIceData.inite();
            byte[] sendData = companyPlatformIceData.getUdpBytes();
            LogUtils.e("发送的覆冰数据= " + DataCategoryTransformUtils.toHexString(sendData));
            // Skips the send when no connection helper exists.
            if (ConnectFactory.getConnectHelper() != null) {
                ConnectFactory.getConnectHelper().sendData(sendData);
            }
        } catch (Exception e) {
            // The record stays unsent, so a later history upload tries it again.
            e.printStackTrace();
        }
    }

    /**
     * Empty: hardware/software error reports are not sent by this protocol.
     */
    @Override
    public void sendHardsoftInfoErroUdp(String administrationInfo) {

    }

    /**
     * 上次拍照时间
     */
    long lastRadarAlarmPhotoTakenTime = 0;

    /**
     * Reacts to a radar alarm by requesting detection data over the serial port and, at most once
     * every ten minutes, starting a photo.
     */
    @Override
    public void responseRadarAlarm() {
        super.responseRadarAlarm();
        IsRadarAlarm = true;
        // 请求获取纳雷数据
        RadarOutlierDetectionRequest radarOutlierDetectionRequest = new RadarOutlierDetectionRequest();
        // The request goes out over the voltage serial port; an IOException is only printed.
        radarOutlierDetectionRequest.inite();
        byte[] radarOutlierDetectionRequestByte = radarOutlierDetectionRequest.getBytes();
        LogUtils.e("请求获取纳雷雷达数据：" + DataCategoryTransformUtils.toHexString(radarOutlierDetectionRequestByte));
        try {
            SerialPortManagerForVoltage.getInstance().sendData(radarOutlierDetectionRequestByte);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 调用一次拍照
        long currentTime = System.currentTimeMillis();
        // 10分钟之内只拍照一次
        if (currentTime - lastRadarAlarmPhotoTakenTime > 10 * 60 * 1000) {
            lastRadarAlarmPhotoTakenTime = currentTime;
            // The photo needs MainActivity in front. Otherwise the window is still restarted but
            // no photo is taken.
            MainActivity mainActivity = UdpApplication.currentActity instanceof MainActivity
                    ? (MainActivity) UdpApplication.currentActity : null;
            if (mainActivity != null) {
                mainActivity.startTimingCamera((byte) ((1) & 0xFF), (byte) 1, 1, 2);
            }
        } else {
            LogUtils.e("10分钟以内只雷达告警拍照一次");
        }
    }
}
