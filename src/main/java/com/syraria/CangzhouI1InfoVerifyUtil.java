/*
 * Handles a master-station binary protocol for an image-capture terminal, plus its power-board
 * serial link. verifyData accepts frames longer than 20 bytes that start A5 5A and pass CRC16,
 * reads frame type, command and frame number from bytes 21 to 23, and hands off to handlers that
 * build reply objects, call inite() then getUdpBytes(), and send through
 * ConnectFactory.getConnectHelper(). Picture upload runs as a state machine on the static
 * photoTag, advanced by master replies and by retry timers posted on UdpApplication's handler.
 * Upgrade packets collect in packetDataMap until an end marker assembles and installs them.
 * Settings persist through SPUtils and SharePressSaveObject.
 */
package com.syraria;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Log;

import com.syraria.Interface.NetUitilInterface;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.agreementService.ConnectHelper;
import com.syraria.cangzhouI1Agreement.HNCMARequstHistoryData;
import com.syraria.cangzhouI1Agreement.HNEndUploadPicture;
import com.syraria.cangzhouI1Agreement.HNEquipmentIDQueryAndSet;
import com.syraria.cangzhouI1Agreement.HNEquipmentInfoData;
import com.syraria.cangzhouI1Agreement.HNEquipmentRunStatusData;
import com.syraria.cangzhouI1Agreement.HNEquipmentWorkStatusData;
import com.syraria.cangzhouI1Agreement.HNGpsOpenAndCloseAgreement;
import com.syraria.cangzhouI1Agreement.HNGpsQueryAndSetAgreement;
import com.syraria.cangzhouI1Agreement.HNHeartData;
import com.syraria.cangzhouI1Agreement.HNIpAndPortQueryAndSet;
import com.syraria.cangzhouI1Agreement.HNPictureControlResponseData;
import com.syraria.cangzhouI1Agreement.HNRequstPictureUpload;
import com.syraria.hunanI1Agreement.HNSampleParameterQueryAndSet;
import com.syraria.cangzhouI1Agreement.HNSampleParameterQueryAndSetAgreement;
import com.syraria.cangzhouI1Agreement.HNTakePictureManuallyResponseData;
import com.syraria.cangzhouI1Agreement.HNTakePictureTimeExcelSet;
import com.syraria.cangzhouI1Agreement.HNTakePictureTimeExcelSetForHand;
import com.syraria.cangzhouI1Agreement.HNTouChuanAgreement;
import com.syraria.cangzhouI1Agreement.HNUploadPicture;
import com.syraria.cangzhouI1Agreement.HNVideoControlResponseData;
import com.syraria.cangzhouI1Agreement.HNVideoTakeParameterSet;
import com.syraria.cangzhouI1Agreement.SoftwareUpgradeFillPacketUdp;
import com.syraria.global.AppConfiguer;
import com.syraria.global.Constant;
import com.syraria.global.FileSavePathUitl;
import com.syraria.global.LogInfoString;
import com.syraria.global.PublicData;
import com.syraria.global.UdpApplication;
import com.syraria.model.GpsQueryAndSetUdp;
import com.syraria.model.NotCompletePicture;
import com.syraria.model.NotCompleteVideo;
import com.syraria.model.PictureTakeParameterSet;
import com.syraria.model.TakePictureTimeExcelSet;
import com.syraria.serialport.SerialPortManager;
import com.syraria.serialport.SerialPortManagerForVoltage;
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
import com.syraria.util.WordCodeUtil;
import com.syraria.webcamModel.ConnectAgreement;
import com.syraria.webcamModel.SerialportControlQiuJiCommand;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Only one instance exists, built lazily by SingletonHolder and reached through getInstance().
 * Upload tags, packet sizes, network mode and the heartbeat and work-status objects are static, so
 * any code reading them sees the same values the handlers here write. The upgrade buffers, upload
 * timing and power-command handshake fields are per instance, which with the singleton also means
 * one shared copy.
 */
public class CangzhouI1InfoVerifyUtil extends BaseAgreementInfoVerify {

    public int agreementType = 0;

    /**
     * Cleared when an upload finishes, when the request retries run out, or when the end-marker
     * limit is exceeded; this class only ever sets it to false.
     */
    public static boolean IsTakephotoing = false;
    /**
     * verifyData sends a frame to dataTouchuanOrder only when byte 21 equals this frame type and
     * byte 22 equals HNDataTouchuanPackegeType; either match alone is not enough.
     */
    public static final byte HNDataTouchuanFrameType = (byte) 0xF2;//数据透传帧类型
    public static final byte HNDataTouchuanPackegeType = 0x01;//数据透传数据包

    /**
     * The command bytes below are compared with byte 22 of an incoming frame. Most are matched on
     * the command alone, while HNshoudongQingQiuTakePicture, HNremotePictureBubaoDataXiafa and
     * HNTakePictureTimeExcelSetZhuangZhiBao also require frame type
     * HNyuanChengTuxiangKongzhiBaoComputerToEquiment, and HNEquipentRequestUploadPicture requires
     * HNYctxControlEquimentToComputer.
     */
    public static final byte HNGpsOpenAndClose = (byte) 0xB9;//GPS开启和关闭
    public static final byte HNGpsQueryAndSet = (byte) 0xBA;//GPS信息查询与设置
    public static final byte HNWorkStatus = (byte) 0xE8;//装置工作状态
    public static final byte HNTakePictureTimeExcelSetZhuangZhiBao = (byte) 0xCA;//拍照时间表设置（装置保）
    public static final byte HNPitureParamterSetWord = (byte) 0xC9;//图像采集参数设置
    public static final byte HNRequestHistoryData = (byte) 0xA3;//请求历史数据
    public static final byte HNSampleParameterQueryAndSetWord = (byte) 0xA4;//采样参数查询与设置
    /**
     * This command and 0x11, 0x12, 0x51, 0x94, 0x97 and 0x9B are acted on only when
     * verifyCheckCode also passes, a second one-byte check on top of the CRC16 already applied to
     * every frame.
     */
    private static final byte QueryTerminalChongDianDianyaAndDianliu = 0x10;//查询终端充电电压、负载电流字
    private static byte QueryTerminalLoadDianliu = 0x11;//查询终端负载电流
    private static byte QueryTerminalTemperature = 0x12;//查询终端温度
    public static final byte HNEquipmentReset = (byte) 0xAD;//设备重置
    public static final byte HNEquipmentIdQueryAndSet = (byte) 0xAC;//主站设备id查询和设置
    public static final byte HNEquipmentRunStatusPacketWord = (byte) 0xEA;//装置运行状态报字
    public static final byte HNSoftwareUpgradeData = (byte) 0xA9;//软件升级数据
    public static final byte HNSoftwareUpgradeEnd = (byte) 0xAA;//软件升级结束标记
    private static byte RemoteUpgradeIpAndPortSet = 0x51;//远程升级IP地址和端口号设置
    public static final byte HNEquipmentIpAndPortInfoQueryAndSet = (byte) 0xa7;//主站下发IP地址与端口号信息查询和设置
    public static final byte HNTimeQueryAndSet = (byte) 0xA1;//时间查询和设置
    private static byte QueryVideoTimeSet = (byte) 0x9B;//查询视频时间表设置
    private static byte TerminalRequstUploadVideo = (byte) 0x94;//终端请求上传视频
    private static byte VideoFillPackageDownload = (byte) 0x97;//视频补包数据下发（主机应答）
    private static byte ZhuzhanRequstShotVideo = (byte) 0x93;//主机请求拍摄视频
    public static final byte HNYctxControlEquimentToComputer = 0x05;//云镜控制设备（电脑-》设备）
    public static final byte HNyuanChengTuxiangKongzhiBaoComputerToEquiment = 0x06;//远程图像控制包（电脑-->设备）
    public static final byte HNControlDataPackageFrameType = 0x03;//控制发送数据包帧类型
    public static final byte HNControlResponsePackageFrameType = 0x04;//控制应答数据包帧类型

    public static final byte HNEquipmentBaseInfoPackage = (byte) 0xE7;//装置基本信息包
    public static final byte HNHeartDataPackage = (byte) 0xE6;//心跳包
    /**
     * Picture upload state shared by all upload methods: 0 idle, 1 upload request sent and waiting
     * for the master's confirmation, 2 data packets being sent, 3 end marker sent and waiting for
     * a fill request, 4 missed packets being resent. Each step checks for the expected previous
     * value and returns otherwise, so a late or repeated master reply cannot restart a transfer in
     * progress; resetUploadPictureData returns it to 0.
     */
    public static int photoTag = 0;//上传图片的过程中标签
    /**
     * Only ever reset to 0 in this class, together with the shared send flag, by
     * resetUploadVideoData.
     */
    public static int videoTag = 0;//上传视频的过程中标签

    public static final byte HNWebcameraPowerControl = (byte) 0xD0;//网络摄像头电源控制
    public static final byte HNremotePictureBubaoDataXiafa = (byte) 0xCF;//远程图像补包数据下发(主机应答)
    public static final byte HNshoudongQingQiuTakePicture = (byte) 0xCB;//人工请求图像上传
    public static final byte HNEquipentRequestUploadPicture = (byte) 0xCC;//装置请求上传图片
    public static final byte HNEquipentSleepTimeSet = (byte) 0xAE;//装置休眠时间设置
    public static final byte HNVideoFunctionControl = (byte) 0xD5;//视频功能控制

    /**
     * Payload bytes per picture packet, 8192 by default. The passthrough command
     * UploadImageAndVideoPackageLength changes it and uploadVideoByte at runtime; every packet
     * count, slice length and start offset reads this field afresh, so a change during an upload
     * shifts the offsets of the packets that follow.
     */
    public static int uploadPictureByte = 1024 * 8;//上传图片时分包大小
    public static int uploadVideoByte = 1024 * 8;//上传视频时分包大小

    public static final int WifiModel = 0;//WiFi模式
    public static final int Model3G = 1;//3G模式
    public static final int Model4G = 2;//4G模式
    public static int NetModel = Model4G;//当前模式
    public static int CurrentWebcamMode = 1;//当前网络摄像头模式
    public static String CurrentWebcamShotTime = "";//当前网络摄像头拍摄时间
    public static int TakePhotosAgainTimes;//重拍次数
    public static boolean qiuJiTakePhotoISrunning = false;

    /**
     * Counts upgrade data frames received; the screen is woken only while it is 0, that is on the
     * first frame. Nothing here resets it, so later upgrades in the same run do not wake the
     * screen from this path.
     */
    public static int UpgradeTag = 0;//升级软件包数标记
    public static boolean IsUpgradeMode = false;//是否是升级模式

    /**
     * Together with ReturnTestIpTimes, a rolling count of device-ID and GPS queries that arrived
     * less than 10 seconds apart. A value of 0 means no recent query; both handlers in verifyData
     * set it back to 0 when the run breaks.
     */
    public static long LastGetReturnTestIpTime;//上次收到设备ID查询的时间
    public static int ReturnTestIpTimes;//短时间内收到设备ID查询的次数

    /**
     * Counts sendHearbeat calls in a row during which PublicData's send flag stayed false;
     * reaching 21 forces both upload states back to idle, so a transfer the master never finished
     * cannot block new ones indefinitely.
     */
    private int isTakePictureTag = 0;//判断是否在拍照中
    /**
     * Reused for every heartbeat: sendHearbeat calls inite() on it again each time instead of
     * building a new frame, and recreates it only if it is null.
     */
    public static HNHeartData heartBeatUdp = new HNHeartData();
    /**
     * verifyData sets connectionState to 0 on every frame that passes the header and CRC checks;
     * sendHNEquipmentWorkStatusData fills the remaining fields of this same object before sending
     * it.
     */
    public static HNEquipmentWorkStatusData hnEquipmentWorkStatusData = new HNEquipmentWorkStatusData();
    /**
     * Path of the file currently being uploaded. Set when an upload request goes out and then read
     * by startUploadPicture, startFillPictureData, deleteComplePicture and one retry path, so it
     * must not change while photoTag is above 0.
     */
    private String currentPictureSavePath = "";
    /**
     * Time of the last run-status reply; a new HNWorkStatus request is answered only if more than
     * 5000 ms have passed, e.g. requests at 0 s and 3 s produce one reply, at 0 s and 6 s two.
     */
    private long lastTimeforGetEquipmentRunStatus = 0;
    private byte[] packetDataBytes;
    private byte[] packetDataBytesPicture;
    /**
     * Upgrade payloads keyed by 1-based packet number, so a resent packet that is already present
     * is skipped; cleared when packet 1 arrives and after a complete assembly.
     */
    private Map<Integer, byte[]> packetDataMap = new HashMap<Integer, byte[]>();
    /**
     * Sum of the payload lengths of CRC-valid packets in packetDataMap; it sizes the assembly
     * buffer in endReceiveSoftDataPacket.
     */
    private int dataTatalLength = 0;
    /**
     * totalPacket comes from the most recent upgrade frame, everyPacketLength from the most recent
     * non-final packet and lastPacketLength from the final one. Assembly places packet n at offset
     * everyPacketLength*(n-1), so all non-final packets are expected to share one length.
     */
    private int totalPacket = 0;
    private int everyPacketLength = 0;
    private int lastPacketLength = 0;
    /**
     * Zero-based indices of upgrade packets that are absent or shorter than expected;
     * endReceiveSoftDataPacket adds one to each when building the fill request.
     */
    private List<Integer> erroPackgetNum = new ArrayList<Integer>();
    //软件升级
    private byte[] fileNameBytes = new byte[20];
    /**
     * isEnd blocks a second end marker while one is being processed. isFill becomes true with each
     * data frame and false after a complete assembly, so repeated end markers after a successful
     * upgrade are ignored until new data arrives.
     */
    private boolean isEnd = true;
    private boolean isFill = true;

    /**
     * 上次上传图片的时间
     */
    String lastUploadImageTime = "";
    /**
     * Together with lastUploadImageTime, lets verifyConfirmUploadPicture drop a second
     * confirmation carrying the same time within 10 seconds of the first.
     */
    long lastUploadImageTimeLong = 0;

    //图片上传,补包
    private Integer endUploadPictureTag = 0;
    private Map<Integer, byte[]> packetDataMapPicture = new HashMap<Integer, byte[]>();
    private int dataTatalLengthPicture = 0;
    private int totalPacketPicture = 0;
    private int everyPacketLengthPicture = 0;
    private int lastPacketLengthPicture = 0;
    private List<Integer> erroPackgetNumPicture = new ArrayList<Integer>();
    private byte[] fileNameBytesPicture = new byte[20];
    private boolean isEndPicture = true;
    private boolean isFillPicture = true;
    private boolean testFill = false;
    /**
     * 是否接收到视频串口命令，拍摄视频
     */
    private boolean isReveiveVideoSerialCommand = false;
    //接收摄像机视频
    private NotCompleteVideo currentNotCompleteVideo = null;
    public int currentOpenType = 0;

    private String newFileName = "";

    private long videoStartTime = 0;//视频开始录制的时间

    private boolean qiujiConnectIsSuccess = false;//球机连接是否成功

    private boolean isReveiveTakePhotoSerialCommand = false;//是否接收到拍照的串口数据

    private boolean isGetPictureSuccess = false;//是否获取图片成功

    private int qiuJiConnectTag = 0;//连接球机连接完成标识

    /**
     * Channel and preset recorded by qiuJiConnectTest for the next capture, defaulting to 2 and 1.
     */
    private byte qiuJiTakephotoChanal = 2;
    private byte qiuJiTakephotoYuzhi = 1;

    /**
     * Handshake for power-board commands: openOrClosePowerDuoMu stores the byte it expects echoed,
     * getSerialPortDataFor9600 stores what came back, and a check posted 2 seconds later compares
     * them. receiveSerialPowerOrder starts at -1 and is set back to -1 after a match, so a stale
     * echo is not reused for the next command.
     */
    byte sendSerialPowerOrder = 0;//发送串口电源指令
    byte receiveSerialPowerOrder = -1;//接收的串口电源指令
    boolean isCanSendSerialOrder = true;//是否能发送电源串口指令
    int sendSerialTimes = 0;//重发电源串口指令次数

    private CangzhouI1InfoVerifyUtil() {
    }

    public static CangzhouI1InfoVerifyUtil getInstance() {
        return CangzhouI1InfoVerifyUtil.SingletonHolder.instance;
    }

    /**
     * Holder idiom: the JVM creates the instance the first time getInstance() touches this nested
     * class, and class initialisation makes that creation happen once even when several threads
     * call at the same time.
     */
    private static class SingletonHolder {
        private static CangzhouI1InfoVerifyUtil instance = new CangzhouI1InfoVerifyUtil();
    }


    /**
     * 拍照完成后给主站发送请求上传图片的数据
     *
     * @param filePath
     */
    @Override
    public void getPictureRequestUploadImage(String filePath, String time, byte channelNum, byte yuzhiwei, byte alarmType) {
        // Starts an upload only when the shared send flag is true and photoTag is 0, then claims
        // both at once (photoTag 1, flag false) so a second capture cannot start a parallel
        // upload. The request frame carries time, channel, preset and packet count; the master
        // answers with HNEquipentRequestUploadPicture, handled by verifyConfirmUploadPicture. The
        // claim is taken even for an empty filePath, in which case nothing is sent and only the
        // 3-second timer below releases it.
        LogUtils.e("IsSendSuccess:" + PublicData.isIsSend());
        if (PublicData.isIsSend() && photoTag == 0) {
            photoTag = 1;
            PublicData.setIsSend(false);
            if (!TextUtils.isEmpty(filePath)) {//拍照成功
                HNRequstPictureUpload uploadPictureBaoWen = new HNRequstPictureUpload(time);
                uploadPictureBaoWen.chanalCode = channelNum;
                uploadPictureBaoWen.yuzhiCode = yuzhiwei;
                currentPictureSavePath = filePath;
                IsTakePicture = true;
                long fileSize = FileUtils.getFileSize(filePath);
                int baoshu = 0;
                // Packet count: an exact multiple gives fileSize / uploadPictureByte, e.g. 16384
                // bytes in 8192-byte packets gives 2; otherwise the count comes from
                // Arith.div(uploadPictureByte, fileSize, 2), rounded down, plus one.
                if (fileSize % uploadPictureByte == 0) {
                    baoshu = (int) (fileSize / uploadPictureByte);
                } else {
                    baoshu = (int) Math.floor(Arith.div(uploadPictureByte, fileSize, 2)) + 1;
                }
                byte[] bytes = DataCategoryTransformUtils.getByteMessageLen(baoshu);
                uploadPictureBaoWen.baoshuHigh = bytes[0];
                uploadPictureBaoWen.baoshuLaw = bytes[1];
                uploadPictureBaoWen.inite();
                byte[] sendBuf = uploadPictureBaoWen.getUdpBytes();
                LogUtils.e("请求上送图片");
                ConnectFactory.getConnectHelper().sendData(sendBuf);
            }
        final String finalfilename = filePath;
        final String time1 = time;
        final byte channelNum1 = channelNum;
        final byte yuzhiwei1 = yuzhiwei;
        final byte alarmType1 = alarmType;
        // If photoTag is still 1 after 3 seconds the master never confirmed: the state is released
        // and NetUtil.sendRequstMethod, keyed by this method's name with a limit of 5, calls back
        // with an attempt count. Counts below 6 repeat the request with the same arguments; a
        // higher count ends the capture by clearing IsTakephotoing.
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (photoTag == 1) {
                    LogUtils.e("没有收到主站下发确认上送图片");
                    resetUploadPictureData();
                    NetUtil.getInstance().sendRequstMethod("getPictureRequestUploadImage", new NetUitilInterface() {
                        @Override
                        public void requstMethod(int RequestTimeTag) {
                            if (RequestTimeTag < 6) {
                                LogUtils.e("requestTime:" + RequestTimeTag);
                                getPictureRequestUploadImage(finalfilename, time1, channelNum1, yuzhiwei1, alarmType1);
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

    @Override
    public void mainAcitivtyUploadPicture(NotCompletePicture notCompletePicture) {
        // Stops the screen from being allowed to sleep, wakes, unlocks and keeps it on via the UI
        // thread only when MainActivity is in front, then starts the upload through the
        // NotCompletePicture overload.
        PhoneUtil.isMayCloseScreen = false;
        if (UdpApplication.currentActity instanceof MainActivity) {
            UIUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    //点亮屏幕
                    PhoneUtil.wakeUpAndUnlock();
                    //保持屏幕亮
                    PhoneUtil.keepSreenOn(UdpApplication.currentActity);

                }
            });
        }
        getPictureRequestUploadImage(notCompletePicture);

    }

    @Override
    public void verifyData(byte[] agreementData) {
        // Entry point for every master frame. Frames of 20 bytes or fewer, or without the A5 5A
        // start, are dropped silently; a CRC failure is logged and dropped. Once accepted, bytes
        // 21, 22 and 23 give frame type, command and frame number; most replies copy the frame
        // number so the master can pair them with its request. Branches are tried in order and the
        // first match wins, so a command byte matched by two branches goes to the earlier one.
        String hexString = DataCategoryTransformUtils.toHexString(agreementData);
        LogUtils.e("沧州I1主站下发数据：" + hexString);
        if (agreementData.length > 20) {
            if (agreementData[0] == (byte) 0xA5 && agreementData[1] == 0x5A) {
                boolean isCrcPass = CRC16.crcReceiveDataCangzhouLinFen(agreementData);
                if (!isCrcPass) {
                    LogUtils.e("接收数据校验不通过");
                    return;
                }
                hnEquipmentWorkStatusData.connectionState = 0;
                byte frameType = agreementData[21];//帧类型
                byte commandByte = agreementData[22];//命令字
                byte frameNo = agreementData[23];//帧序号
                // mainActivity stays null when another activity is in front; the camera branches
                // then skip the capture call but still send their reply.
                MainActivity mainActivity = null;
                if (UdpApplication.currentActity instanceof MainActivity) {
                    mainActivity = (MainActivity) UdpApplication.currentActity;
                }
                // Manual capture request: byte 26 selects picture (0) or video (1). The reply
                // status is 0xFF when IsTakePicture is true and the capture call is made, 0x00
                // otherwise; for any other byte-26 value the status keeps the reply object's
                // default. The reply is sent only after the capture call returns.
                if (frameType == HNyuanChengTuxiangKongzhiBaoComputerToEquiment && (commandByte) == HNshoudongQingQiuTakePicture) {//人工请求上传，应答图像或视频
                    HNTakePictureManuallyResponseData responseData = new HNTakePictureManuallyResponseData();
                    responseData.setFrameNo(agreementData[23]);
                    byte reserve1 = agreementData[26];
                    if (reserve1 == 0) {//收到图像
                        if (IsTakePicture) {
                            responseData.commandStatus = (byte) 0xFF;
                            PhoneUtil.isMayCloseScreen = false;
                            verifyTakePhoneData(agreementData, mainActivity);
                        } else {
                            responseData.commandStatus = (byte) 0x00;
                        }
                    } else if (reserve1 == 1) {//收到视频
                        if (IsTakePicture) {
                            responseData.commandStatus = (byte) 0xFF;
                            verifyZhuZhanVideoData(agreementData, mainActivity);
                        } else {
                            responseData.commandStatus = (byte) 0x00;
                        }
                    }
                    responseData.inite();
                    byte[] sendbuf = responseData.getUdpBytes();
                    ConnectFactory.getConnectHelper().sendData(sendbuf);
                } else if (frameType == HNYctxControlEquimentToComputer && commandByte == HNEquipentRequestUploadPicture) {//主站应答上报图像
                    LogUtils.e(LogInfoString.zhuZhanAnswerRequstPictureDownloadInfo);
                    verifyConfirmUploadPicture(agreementData);

                } else if (frameType == HNyuanChengTuxiangKongzhiBaoComputerToEquiment && commandByte == HNremotePictureBubaoDataXiafa) {//主站下发图片补包数据
                    // Fill request from the master: bytes 26 and 27 hold the number of missing
                    // packets, with byte 27 passed first to byteArrayToInt. A non-zero count
                    // resends those packets; zero after the end marker (photoTag 3) means the
                    // master has the whole picture, so the upload state is cleared, the file and
                    // its saved NotCompletePicture entry are deleted and the screen may sleep
                    // again. Zero in any other state is ignored.
                    byte[] fillPacketNumBytes = new byte[]{agreementData[27], agreementData[26]};
                    int packetNum = DataCategoryTransformUtils.byteArrayToInt(fillPacketNumBytes);
                    if (packetNum > 0) {
                        LogUtils.e("开始发送图片补包数据");
                        startFillPictureData(agreementData, packetNum);
                    } else {
                        if (photoTag == 3) {//发送图片成功
                            AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("上传图片成功");
                            IsTakephotoing = false;
                            PhoneUtil.isMayCloseScreen = true;
                            resetUploadPictureData();
                            deleteComplePicture(null);
                            //取消屏幕常亮
                            UIUtils.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtils.e(LogInfoString.startClearScreen);
                                    PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                                }
                            });

                        }
                    }
                } else if (frameType == HNyuanChengTuxiangKongzhiBaoComputerToEquiment && commandByte == HNTakePictureTimeExcelSetZhuangZhiBao) {//主站拍照时间表设置
                    // Photo schedule. Byte 24 selects set (1) or query (anything else), byte 25 is
                    // the channel and byte 26 the number of three-byte groups that start at byte
                    // 27, each hour, minute and a parameter byte. The groups are first copied into
                    // takePictureTimeExcelSet2 exactly as received; that raw copy is what gets
                    // echoed back and stored for later queries.
                    byte operateType = agreementData[24];//操作类型
                    if (operateType == (byte) 0x01) {//设置
                        HNTakePictureTimeExcelSet takePictureTimeExcelSet = null;
                        int[] groupNums = new int[2];
                        byte subBao = agreementData[26];
                        int subBaoInt = DataCategoryTransformUtils.byteToInt(subBao);
                        HNTakePictureTimeExcelSet takePictureTimeExcelSet2 = new HNTakePictureTimeExcelSet();
                        takePictureTimeExcelSet2.setFrameNo(frameNo);
                        takePictureTimeExcelSet2.ChanalCode = agreementData[25];
                        takePictureTimeExcelSet2.groupNum = subBao;
                        groupNums[0] = subBao;
                        groupNums[1] = 3;
                        takePictureTimeExcelSet2.groupData = new byte[groupNums[0]][groupNums[1]];
                        takePictureTimeExcelSet2.requestSetFlag = operateType;
                        // At most 72 groups are read, i.e. 216 bytes from offset 27 through 242; a
                        // larger count is clamped for reading while the array keeps the received
                        // size.
                        if (subBaoInt > 72) {
                            subBaoInt = 72;
                        }
                        //读取每组的时、分、参数
                        for (int x = 0; x < subBaoInt; x++) {
                            byte shi = agreementData[0 + 3 * x + 27];
                            byte fen = agreementData[0 + 3 * x + 28];
                            byte jiange = agreementData[0 + 3 * x + 29];
                            takePictureTimeExcelSet2.groupData[x][0] = shi;
                            takePictureTimeExcelSet2.groupData[x][1] = fen;
                            takePictureTimeExcelSet2.groupData[x][2] = jiange;
                        }


                        // With three or more groups the first is read as an interval and the next
                        // two as start and end, and the schedule is expanded into one row per
                        // shot. Example: interval 0:30, start 8:00, end 10:00 gives totalTime 30,
                        // starTime 480, endTime 600 and lastCount (600-480)/30+1 = 5 rows: 8:00,
                        // 8:30, 9:00, 9:30, 10:00. A zero interval yields a single row at the
                        // start time.
                        if (subBaoInt >= 3) {//第一组为间隔，第二组为开始时间，第三组为结束时间
                            int shiJiange = DataCategoryTransformUtils.byteToInt(takePictureTimeExcelSet2.groupData[0][0]);
                            int fenJiange = DataCategoryTransformUtils.byteToInt(takePictureTimeExcelSet2.groupData[0][1]);
                            int shiStar = DataCategoryTransformUtils.byteToInt(takePictureTimeExcelSet2.groupData[1][0]);
                            int fenStar = DataCategoryTransformUtils.byteToInt(takePictureTimeExcelSet2.groupData[1][1]);
                            int shiEnd = DataCategoryTransformUtils.byteToInt(takePictureTimeExcelSet2.groupData[2][0]);
                            int fenEnd = DataCategoryTransformUtils.byteToInt(takePictureTimeExcelSet2.groupData[2][1]);
                            int preTime = 0;
                            int preCount = 0;//次日0点到结束时间的拍照次数
                            int lastCount = 0;
                            // An end hour before the start hour means the window crosses midnight,
                            // and the part after midnight starts at the start's minute past 0:00.
                            // Example: interval 1:00, start 22:00, end 2:00 gives preTime 0 and
                            // preCount (120-0)/60+1 = 3; the same-day part is then cut at 23:59,
                            // giving lastCount (1439-1320)/60+1 = 2. Rows are 22:00, 23:00, 0:00,
                            // 1:00, 2:00. Only hours are compared, so start 8:30 with end 8:10 is
                            // not treated as crossing midnight.
                            if (shiEnd < shiStar) {//跨天时先计算次日0点到结束时间的部分
                                preTime = fenStar;
                                int totalTime = fenJiange + shiJiange * 60;
                                preCount = (totalTime == 0 ? 0 : (shiEnd * 60 + fenEnd - preTime) / totalTime) + 1;
                                //当天部分到23:59为止
                                shiEnd = 23;
                                fenEnd = 59;
                            }
                            int totalTime = fenJiange + shiJiange * 60;
                            int starTime = fenStar + shiStar * 60;
                            int endTime = fenEnd + shiEnd * 60;
                            lastCount = (totalTime == 0 ? 0 : (endTime - starTime) / totalTime) + 1;
                            // Only the same-day part is capped at 500 rows; preCount has no cap,
                            // so totalCount can exceed 500.
                            if (lastCount > 500) {
                                lastCount = 500;
                            }
                            int totalCount = preCount + lastCount;
                            int[] totalCounts = new int[2];

                            totalCounts[0] = totalCount;
                            totalCounts[1] = 3;
                            takePictureTimeExcelSet = new HNTakePictureTimeExcelSet();
                            takePictureTimeExcelSet.ChanalCode = agreementData[25];
                            takePictureTimeExcelSet.groupNum = (byte) totalCount;
                            takePictureTimeExcelSet.groupData = new byte[totalCounts[0]][totalCounts[1]];
                            // Same-day rows come first and after-midnight rows follow, so the
                            // stored table runs in shot order from the start time through
                            // midnight. Every row's third byte is copied from byte 29, the
                            // parameter byte of the interval group.
                            for (int x = 0; x < totalCount; x++) {
                                if (x < lastCount) {//当天的
                                    int totalMinut = totalTime * x + starTime;
                                    int shi = totalMinut / 60;
                                    int fen = totalMinut - shi * 60;
                                    takePictureTimeExcelSet.groupData[x][0] = (byte) shi;
                                    takePictureTimeExcelSet.groupData[x][1] = (byte) fen;
                                    takePictureTimeExcelSet.groupData[x][2] = agreementData[29];
                                    LogUtils.e("小时：" + shi + ",分钟：" + fen);
                                } else {
                                    int totalMinut1 = totalTime * (x - lastCount) + preTime;
                                    int shi1 = totalMinut1 / 60;
                                    int fen1 = totalMinut1 - shi1 * 60;
                                    takePictureTimeExcelSet.groupData[x][0] = (byte) shi1;
                                    takePictureTimeExcelSet.groupData[x][1] = (byte) fen1;
                                    takePictureTimeExcelSet.groupData[x][2] = agreementData[29];
                                    LogUtils.e("小时：" + shi1 + ",分钟：" + fen1);
                                }
                            }
                        }
                        // With fewer than three groups nothing is expanded and the raw groups are
                        // stored as the real schedule too.
                        if (takePictureTimeExcelSet == null) {//不足三组时按原始数据保存
                            takePictureTimeExcelSet = takePictureTimeExcelSet2;
                        }
                        //展开后的实际拍照时间表
                        TakePictureTimeExcelSet TakePictureTimeExcelSet1 = new TakePictureTimeExcelSet();
                        // The expanded table is copied into the model TakePictureTimeExcelSet; the
                        // groupData array itself is shared with the protocol object, not
                        // duplicated.
                        TakePictureTimeExcelSet1.ChanalCode = takePictureTimeExcelSet.ChanalCode;
                        TakePictureTimeExcelSet1.groupNum = takePictureTimeExcelSet.groupNum;
                        TakePictureTimeExcelSet1.groupData = takePictureTimeExcelSet.groupData;

                        // Channels 1 and 2 store both the expanded table
                        // (RealTakePictureTimeExcelSaveKeyN) and the raw groups
                        // (TakePictureTimeExcelSaveKeyN); channel 3 stores only the raw groups,
                        // and any other channel stores nothing but still gets a reply.
                        if (takePictureTimeExcelSet2.ChanalCode == 0x01) {
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), TakePictureTimeExcelSet1, "RealTakePictureTimeExcelSaveKey1");
                            //保存一次原始数据
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet2, "TakePictureTimeExcelSaveKey1");
                        } else if (takePictureTimeExcelSet2.ChanalCode == 0x02) {
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), TakePictureTimeExcelSet1, "RealTakePictureTimeExcelSaveKey2");
                            //保存一次原始数据
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet2, "TakePictureTimeExcelSaveKey2");
                        } else if (takePictureTimeExcelSet2.ChanalCode == 0x03) {
                            //保存一次原始数据
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet2, "TakePictureTimeExcelSaveKey3");
                        }
                        // The reply is the raw table with requestSetFlag 1 and the request's frame
                        // number, not the expanded one.
                        takePictureTimeExcelSet2.inite();
                        ConnectFactory.getConnectHelper().sendData(takePictureTimeExcelSet2.getUdpBytes());
                    } else {//查询
                        LogUtils.e("查询拍照时间表");
                        // Query path: queryPhotoTimeSet answers from the raw table stored for the
                        // channel in byte 25.
                        queryPhotoTimeSet(agreementData);
                    }

                } else if (commandByte == HNTimeQueryAndSet) {//主机下发
                    // Time command is forwarded to MainActivity; when another activity is in front
                    // it is dropped without any reply from here.
                    LogUtils.e(LogInfoString.timeQueryAndSet);
                    if (mainActivity != null) {
                        mainActivity.timeQueryAndSet(agreementData);
                    }
                } else if (commandByte == HNHeartDataPackage) {//心跳包
                    // Heartbeat reply from the master. While the device is not registered, 10
                    // seconds later the IsStartingUp preference is read; if true it is cleared, so
                    // the block runs at most once until something sets the flag again, the
                    // work-time counters are started and the base-information frame is sent. The
                    // master answers that frame with HNEquipmentBaseInfoPackage, which marks
                    // registration below.
                    receiveHearbeat();
                    fileLog("沧州I1主站下发心跳数据：" + hexString);
                    if (!Constant.EquipmentIsRegistSuccess) {//没注册成功发送基本信息
                        UdpApplication.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Boolean IsQueryBaseInfo = false;
                                boolean key = (Boolean) SPUtils.get(UdpApplication.getContext(), "IsStartingUp", IsQueryBaseInfo);
                                if (key) {//是开机
                                    SPUtils.put(UdpApplication.getContext(), "IsStartingUp", false);
                                    //开启设备工作状态总时间
                                    SPUtils.put(UdpApplication.getContext(), "StartTime", System.currentTimeMillis());
                                    // WORK_TOTAL_TIME is written only while it is still 0, so
                                    // total working time keeps counting from the first start,
                                    // whereas StartTime and CurrentWorkTime restart each time this
                                    // block runs.
                                    if ((long) SPUtils.get(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, (long) 0) == 0) {
                                        LogUtils.e("设置工作状态总时长开始时间");
                                        SPUtils.put(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, System.currentTimeMillis());
                                    }
                                    HNEquipmentWorkStatusData.CurrentWorkTime = System.currentTimeMillis();
                                    queryTerminalBaseinfo();
                                }

                            }
                        }, 10000);
                    }
                } else if (commandByte == HNSoftwareUpgradeData) {//软件升级数据
                    // Upgrade data frame: on the first one (UpgradeTag 0) the screen is woken and
                    // kept on for the transfer; every frame is then stored by
                    // receiveSoftDataPacket.
                    if (UpgradeTag == 0) {
                        UIUtils.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                //点亮屏幕
                                PhoneUtil.wakeUpAndUnlock();
                                //保持屏幕亮
                                PhoneUtil.keepSreenOn(UdpApplication.currentActity);
                            }
                        });
                    }
                    UpgradeTag++;
                    LogUtils.e("开始接受软件升级数据");
                    receiveSoftDataPacket(agreementData);
                } else if (commandByte == HNSoftwareUpgradeEnd) {//软件升级结束标记
                    // The end marker triggers assembly, a fill request and, when nothing is
                    // missing, installation.
                    LogUtils.e("主站软件升级结束标记");
                    endReceiveSoftDataPacket(agreementData);
                } else if (commandByte == HNEquipmentBaseInfoPackage) {//注册成功
                    LogUtils.e("主站下发装置基本信息报，注册成功");
                    // Registration is confirmed by the master echoing the base-information
                    // command; from then on heartbeats no longer resend the base information, and
                    // the work-status report goes out at once.
                    Constant.EquipmentIsRegistSuccess = true;
                    sendHNEquipmentWorkStatusData();
                } else if (commandByte == HNRequestHistoryData) {//请求历史数据
                    LogUtils.e("主站请求历史数据");
                    requestHistoryData(agreementData);
                } else if (commandByte == HNSampleParameterQueryAndSetWord) {//采样参数查询和设置
                    LogUtils.e("主站请求采样参数查询和设置");
                    sampleParameterQueryAndSet(agreementData);
                } else if (commandByte == HNGpsOpenAndClose) {//GPS开启和关闭
                    LogUtils.e("主站下发GPS开启和关闭");
                    gpsOpenAndClose(agreementData);
                } else if (commandByte == HNWorkStatus) {//主站下发工作状态请求
                    LogUtils.e("主站下发装置运行状态报");
                    long nowTime = System.currentTimeMillis();
                    if ((nowTime - lastTimeforGetEquipmentRunStatus) > 5000) {
                        lastTimeforGetEquipmentRunStatus = nowTime;
                        sendHNEquipmentRunStatusData();
                    }
                } else if (commandByte == HNEquipmentRunStatusPacketWord) {//运行状态报字，不处理

                } else if (commandByte == QueryTerminalChongDianDianyaAndDianliu) {//查询终端充电电压、负载电流字
                    // These three queries are only logged once verifyCheckCode passes; no reply is
                    // sent from here.
                    if (verifyCheckCode(agreementData)) {
                        LogUtils.e(LogInfoString.queryTerminalDianceAndDianya);
                    }
                } else if (commandByte == (QueryTerminalLoadDianliu)) {//查询终端负载电流字
                    if (verifyCheckCode(agreementData)) {
                        LogUtils.e(LogInfoString.queryTerminalEquipmentDianliu);
                    }
                } else if (commandByte == HNEquipmentIdQueryAndSet) {
                    //主站设备ID查询和设置
                    LogUtils.e("主站下发设备ID查询和设置");
                    // Counts ID queries arriving less than 10 seconds apart. A first query sets
                    // the timestamp, so it counts as 1; each query within the window adds one, and
                    // the sixth resets counter and timestamp to 0 before the timestamp is set
                    // again. A gap of 10 seconds or more resets both to 0. The GPS branch below
                    // updates the same counter, so mixed ID and GPS queries share one run.
                    if (LastGetReturnTestIpTime == 0) {
                        LastGetReturnTestIpTime = System.currentTimeMillis();
                    }
                    if ((System.currentTimeMillis() - LastGetReturnTestIpTime) < 10 * 1000) {
                        ReturnTestIpTimes++;
                        if (ReturnTestIpTimes > 5 && ReturnTestIpTimes < 15) {//5-15
                            ReturnTestIpTimes = 0;
                            LastGetReturnTestIpTime = 0;
                        }
                        LastGetReturnTestIpTime = System.currentTimeMillis();
                    } else {
                        ReturnTestIpTimes = 0;
                        LastGetReturnTestIpTime = 0;
                    }
                    LogUtils.e("ReturnTestIpTimes:" + ReturnTestIpTimes);
                    terminalCodeQueryAndSet(agreementData);
                } else if (commandByte == QueryTerminalTemperature) {//查询终端温度
                    if (verifyCheckCode(agreementData)) {
                        LogUtils.e(LogInfoString.queryEquipmentTelepture);
                    }
                } else if (commandByte == HNEquipmentIpAndPortInfoQueryAndSet) {//主站下发IP地址与端口号信息查询和设置
                    LogUtils.e(LogInfoString.editZhuZhanIpAndPort);
                    HNIpAndPortQueryAndSet ipAndPortQueryAndSet1 = new HNIpAndPortQueryAndSet();
                    ipAndPortQueryAndSet1.setFrameNo(frameNo);
                    byte flag = agreementData[24];
                    // Query (byte 24 = 0): the reply carries the current connection's IPv4 address
                    // split at dots into four bytes, the port from getByteMessageLen with its two
                    // bytes swapped, and the saved domain name. The domain is kept as text and
                    // converted by AsciiUtil into comma-separated decimal codes, each written as
                    // one byte; a name longer than the domainName array throws
                    // ArrayIndexOutOfBoundsException.
                    if (flag == 0x00) {
                        String currentIp = ConnectHelper.getCurrentConnectIp();
                        String[] ipArray = currentIp.split("\\.");
                        ipAndPortQueryAndSet1.ipAddress[0] = (byte) Integer.parseInt(ipArray[0]);
                        ipAndPortQueryAndSet1.ipAddress[1] = (byte) Integer.parseInt(ipArray[1]);
                        ipAndPortQueryAndSet1.ipAddress[2] = (byte) Integer.parseInt(ipArray[2]);
                        ipAndPortQueryAndSet1.ipAddress[3] = (byte) Integer.parseInt(ipArray[3]);
                        int port = ConnectHelper.getCurrentConnectPort();
                        ipAndPortQueryAndSet1.port[0] = (DataCategoryTransformUtils.getByteMessageLen(port)[1]);
                        ipAndPortQueryAndSet1.port[1] = (DataCategoryTransformUtils.getByteMessageLen(port)[0]);
                        String WebsiteDomainName = (String) SPUtils.get(UdpApplication.getContext(), Constant.WebsiteDomainName, "");
                        if (!TextUtils.isEmpty(WebsiteDomainName)) {
                            WebsiteDomainName = AsciiUtil.stringToAscii(WebsiteDomainName);
                            String[] Webarray = WebsiteDomainName.split(",");
                            for (int x = 0; x < Webarray.length; x++) {
                                ipAndPortQueryAndSet1.domainName[x] = (byte) Integer.parseInt(Webarray[x]);
                            }
                        }
                    } else if (flag == 0x01) {//修改IP地址与端口号
                        byte[] ipByte = new byte[4];
                        byte[] portByte = new byte[2];
                        byte ip1 = agreementData[25];
                        byte ip2 = agreementData[26];
                        byte ip3 = agreementData[27];
                        byte ip4 = agreementData[28];
                        ipByte[0] = ip1;
                        ipByte[1] = ip2;
                        ipAndPortQueryAndSet1.ipAddress = ipByte;
                        ipByte[2] = ip3;
                        ipByte[3] = ip4;
                        int ip1i = DataCategoryTransformUtils.byteToInt(ip1);
                        int ip2i = DataCategoryTransformUtils.byteToInt(ip2);
                        int ip3i = DataCategoryTransformUtils.byteToInt(ip3);
                        int ip4i = DataCategoryTransformUtils.byteToInt(ip4);
                        String ip = ip1i + "." + ip2i + "." + ip3i + "." + ip4i;
                        portByte[0] = agreementData[29];
                        portByte[1] = agreementData[30];
                        ipAndPortQueryAndSet1.port = portByte;

                        for (int x = 0; x < 64; x++) {
                            ipAndPortQueryAndSet1.domainName[x] = agreementData[31 + x];
                        }
                        String wangzhiNaaiscii = DataCategoryTransformUtils.toDecString(ipAndPortQueryAndSet1.domainName);
                        String wagnzhiName = AsciiUtil.asciiToString(wangzhiNaaiscii);
                        SPUtils.put(UdpApplication.getContext(), Constant.WebsiteDomainName, wagnzhiName);
                        LogUtils.e("域名为：" + wagnzhiName);
                        // Port bytes are passed to byteArrayToInt in reverse frame order, byte 30
                        // first and byte 29 second.
                        int port = DataCategoryTransformUtils.byteArrayToInt(new byte[]{portByte[1], portByte[0]});
                        UdpApplication application = (UdpApplication) (UdpApplication.currentActity.getApplication());
                        editZhuzhanIpAndPortnumber(ip, port);
                    }
                    // Every byte-24 value gets a reply with status 0xFF; values other than 0 and 1
                    // reply with the object's default fields.
                    ipAndPortQueryAndSet1.commandStatus = (byte) 0xFF;
                    ipAndPortQueryAndSet1.inite();
                    LogUtils.e("发送ip地址查询与更改：" + DataCategoryTransformUtils.toHexString(ipAndPortQueryAndSet1.getUdpBytes()));
                    ConnectFactory.getConnectHelper().sendData(ipAndPortQueryAndSet1.getUdpBytes());
                } else if (commandByte == RemoteUpgradeIpAndPortSet) {//远程升级IP地址与端口号设置
                    // Remote-upgrade address in an older layout checked by verifyCheckCode: IP in
                    // bytes 10 to 13 and port in 14 and 15. The frame is first echoed back
                    // unchanged as the acknowledgement, then the dotted address and port are
                    // written by remoteUpgradeIpAndPortSet.
                    if (verifyCheckCode(agreementData)) {//取值
                        LogUtils.e(LogInfoString.remoteUpgradeIpAndPort);
                        ConnectFactory.getConnectHelper().sendData(agreementData);
                        byte[] ipbyte = new byte[4];
                        byte[] portbyte = new byte[2];
                        ipbyte[0] = agreementData[0 + 10];
                        ipbyte[1] = agreementData[1 + 10];
                        ipbyte[2] = agreementData[2 + 10];
                        ipbyte[3] = agreementData[3 + 10];
                        portbyte[0] = agreementData[0 + 10 + 4];
                        portbyte[1] = agreementData[1 + 10 + 4];
                        StringBuilder sb = new StringBuilder();
                        for (int x = 0; x < 4; x++) {
                            int ipOctet = BinaryTransformUtil.hexToInt(ipbyte[x]);
                            if (x == 3) {
                                sb.append(ipOctet + "");
                            } else {
                                sb.append(ipOctet + ".");
                            }

                        }
                        int port = DataCategoryTransformUtils.byteArrayToInt(portbyte);
                        remoteUpgradeIpAndPortSet(sb.toString(), port);
                    }
                } else if (frameType == HNDataTouchuanFrameType && commandByte == HNDataTouchuanPackegeType) {//数据透传指令
                    LogUtils.e("数据透传指令");
                    dataTouchuanOrder(agreementData);
                } else if (commandByte == HNGpsQueryAndSet) {//GPS信息查询与设置
                    LogUtils.e("主站下发Gps信息查询");
                    // GPS queries extend the run counted by the ID branch only when the last query
                    // was less than 10 seconds ago; counts of 6 to 8 are kept and any other count
                    // resets the run. While the timestamp is 0 the difference is the whole epoch
                    // time, so nothing is counted.
                    if ((System.currentTimeMillis() - LastGetReturnTestIpTime) < 10 * 1000) {
                        ReturnTestIpTimes++;
                        if (ReturnTestIpTimes >= 6 && ReturnTestIpTimes <= 8) {
                            //6-8次之间保留计数
                        } else {
                            ReturnTestIpTimes = 0;
                            LastGetReturnTestIpTime = 0;
                        }
                        LastGetReturnTestIpTime = System.currentTimeMillis();
                        LogUtils.e("ReturnTestIpTimes:" + ReturnTestIpTimes);
                    }
                    gpsInfoQueryAndSet(agreementData);
                } else if (commandByte == HNPitureParamterSetWord) {//图像采集参数设置
                    LogUtils.e("主站下发图像采集参数配置");
                    pictureCollectionParameterConfigure(agreementData);
                } else if (commandByte == HNVideoFunctionControl) {//视频采集参数配置
                    LogUtils.e("视频采集参数配置");
                    videoCollectionParameterConfigure(agreementData);
                } else if (commandByte == ZhuzhanRequstShotVideo) {//主站请求拍摄视频
                    if (IsTakeVideo) {
                        IsTakeVideo = false;
                        LogUtils.e("主站请求拍摄视频");
                        PhoneUtil.isMayCloseScreen = false;
                        verifyZhuZhanVideoData(agreementData, mainActivity);
                    } else {
                        sendHardsoftInfoErroUdp(LogInfoString.cameraAlreadyOpend);
                    }
                } else if (commandByte == TerminalRequstUploadVideo) {//终端请求上传视频
                    if (verifyCheckCode(agreementData)) {
                        LogUtils.e("主机下发终端请求上送视频");
                    }
                } else if (commandByte == VideoFillPackageDownload) {//视频补包数据下发（主机应答）
                    if (verifyCheckCode(agreementData)) {
                        LogUtils.e("补包数据下发");
                        byte value = agreementData[0 + 12];
                        if (DataCategoryTransformUtils.byteToInt(value) > 0) {
                            MainActivity.endUploadVideo++;
                            if (MainActivity.endUploadVideo > 5) {
                                resetUploadVideoData();
                                MainActivity.endUploadVideo = 0;
                                PhoneUtil.isMayCloseScreen = true;
                                if (UdpApplication.currentActity instanceof MainActivity) {
                                    UIUtils.runOnUIThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            //取消屏幕常量
                                            PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                                        }
                                    });
                                }
                                return;
                            }
                        } else {
                            PhoneUtil.isMayCloseScreen = true;
                            if (UdpApplication.currentActity instanceof MainActivity) {
                                UIUtils.runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //取消屏幕常量
                                        PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                                    }
                                });
                            }
                            resetUploadVideoData();
                            deleteCompleVideo(null);

                        }
                    }
                } else if (commandByte == QueryVideoTimeSet) {//查询视频时间表
                    if (verifyCheckCode(agreementData)) {
                        LogUtils.e("查询视频时间表");
                    }
                }
            }
        }

    }

    /**
     * 发送装置状态运行报
     */
    private void sendHNEquipmentRunStatusData() {
        // Builds the run-status report. The saved Signal value (default 50) is scaled by
        // PhoneUtil.getXinHaoScale for the current network type and goes into the 2G field when
        // the type is exactly "2G", otherwise into the 4G field.
        HNEquipmentRunStatusData runStatusData = new HNEquipmentRunStatusData();
        int signalStregth = (int) SPUtils.get(UdpApplication.getContext(), "Signal", 50);
        int jisuanSignal = PhoneUtil.getXinHaoScale(signalStregth, UdpApplication.NetType);
        LogUtils.e("网络类型:" + UdpApplication.NetType + ",信号强度:" + jisuanSignal);
        if ("2G".equals(UdpApplication.NetType)) {
            runStatusData.signalStrength2G = (byte) jisuanSignal;
        } else {
            runStatusData.signalStrength4G = (byte) jisuanSignal;
        }
        String availMemory = PhoneUtil.formatSize(PhoneUtil.getAvailMemory(UdpApplication.getContext()));
        LogUtils.e("ram:" + availMemory);
        // The RAM and ROM strings from formatSize lose their last three characters before parsing,
        // so the text before them must be a number; otherwise parseDouble throws and no report is
        // sent. The fractional part is dropped by the int cast before getByteMessageLen.
        availMemory = availMemory.substring(0, availMemory.length() - 3);
        double remainingRam = Double.parseDouble(availMemory);
        runStatusData.remainingRAM = DataCategoryTransformUtils.getByteMessageLen((int) remainingRam);

        String aviySize = PhoneUtil.formatSize(PhoneUtil.getAvailableInternalStorgeSize());
        LogUtils.e("rom:" + aviySize);
        aviySize = aviySize.substring(0, aviySize.length() - 3);
        double remainingRom = Double.parseDouble(aviySize);
        runStatusData.remainingROM = DataCategoryTransformUtils.getByteMessageLen((int) remainingRom);
        // LastStartTime defaults to now when it was never saved, so such a device reports the
        // current time as its last start.
        Long lastStartTime = (Long) SPUtils.get(UdpApplication.getContext(), "LastStartTime", System.currentTimeMillis());
        byte[] longTimeToShiJiMiaoBytes = TimeUtils.longTimeToShiJiMiaoBytes(lastStartTime);
        runStatusData.lastStartTime = longTimeToShiJiMiaoBytes;
        runStatusData.inite();
        byte[] udpBytes = runStatusData.getUdpBytes();
        LogUtils.e("发送装置状态运行报："+DataCategoryTransformUtils.toHexString(udpBytes));
        ConnectFactory.getConnectHelper().sendData(udpBytes);
    }

    /**
     * Stores one upgrade data frame. Layout: file name in bytes 23 to 42, total packet count in 44
     * to 47 and this packet's 1-based number in 48 to 51, each four-byte field reversed before
     * byteToInt2; payload from 52 up to the last three bytes; CRC16 in the two bytes before the
     * final one. Example: a 1079-byte frame carries 1079-55 = 1024 payload bytes at 52 to 1075 and
     * its CRC at 1076 and 1077.
     */
    public void receiveSoftDataPacket(byte[] packetDatas) {
        isFill = true;
        byte[] fileName = new byte[20];
        if (packetDatas.length > 42) {
            for (int i = 0; i < 20; i++) {
                fileName[i] = packetDatas[23 + i];
            }
            this.fileNameBytes = fileName;
            byte[] totalPackBytes = new byte[]{packetDatas[47], packetDatas[46], packetDatas[45], packetDatas[44]};
            byte[] surpramBytes = new byte[]{packetDatas[51], packetDatas[50], packetDatas[49], packetDatas[48]};
            totalPacket = DataCategoryTransformUtils.byteToInt2(totalPackBytes);
            int packetnum = DataCategoryTransformUtils.byteToInt2(surpramBytes);
            LogUtils.e("子包号：" + packetnum);
            // Packet 1 starts a new transfer, so earlier packets and their length sum are dropped;
            // a transfer whose packet 1 is lost keeps any packets left from the previous run.
            if (packetnum == 1) {//包数第一个包清除上一次执行的数据
                if (packetDataMap != null && packetDataMap.size() > 0) {
                    packetDataMap.clear();
                    dataTatalLength = 0;
                }
            }
            // A packet number already in the map is skipped, so a resent duplicate neither
            // replaces the stored data nor adds to dataTatalLength twice.
            if (packetDataMap.containsKey(packetnum)) {//已经获取过该子包
            } else {//没有获取过
                int subPackageBuf = packetDatas.length - 55;
                // Lengths are recorded before the CRC check, so even a frame that fails the check
                // updates everyPacketLength or lastPacketLength.
                if (packetnum == totalPacket) {
                    lastPacketLength = subPackageBuf;
                    LogUtils.e("最后一条长度：" + subPackageBuf);
                } else {
                    everyPacketLength = subPackageBuf;
                }
                byte[] packetData = new byte[subPackageBuf];
                for (int i = 0; i < subPackageBuf; i++) {
                    packetData[i] = packetDatas[i + 52];
                }
                LogUtils.e("subbyte长度：" + packetData.length);
                //去掉末尾3个字节后计算校验
                byte[] subLenght = new byte[packetDatas.length - 3];
                for (int i = 0; i < packetDatas.length - 3; i++) {
                    subLenght[i] = packetDatas[i];
                }
                byte[] crcTagByte = DataCategoryTransformUtils.getByteMessageLen(CRC16.calcCrc16(subLenght));
                if (crcTagByte[0] == packetDatas[packetDatas.length - 3] && crcTagByte[1] == packetDatas[packetDatas.length - 2]) {//检验正确
                    dataTatalLength = dataTatalLength + subPackageBuf;
                    packetDataMap.put(packetnum, packetData);
                }
            }
        }
    }

    public void endReceiveSoftDataPacket(byte[] packetDatas) {
        // Assembles the upgrade when an end marker arrives. Each packet 1..totalPacket is looked
        // up; one that is absent or shorter than expected is recorded as missing. Packets are
        // copied to offset everyPacketLength*i only while nothing has been found missing, since
        // any gap means the buffer is discarded. Example: packets of 1024, 1024 and 500 bytes give
        // a 2548-byte buffer with packet 3 at offset 2048.
        if (isEnd && isFill) {
            isEnd = false;
            if (erroPackgetNum.size() > 0) {
                erroPackgetNum.clear();
            }
            packetDataBytes = new byte[dataTatalLength];
            LogUtils.e("map的长度：" + packetDataMap.size());
            for (int i = 0; i < totalPacket; i++) {
                byte[] packetDatas1 = packetDataMap.get(i + 1);
                if (i == totalPacket - 1) {//最后一个包
                    if (packetDatas1 == null || packetDatas1.length < lastPacketLength) {//没有获取到该数据包
                        erroPackgetNum.add(i);
                    }
                } else {//中间的包
                    if (packetDatas1 == null || packetDatas1.length < everyPacketLength) {//没有获取到该数据包
                        erroPackgetNum.add(i);
                    }
                }
                if (erroPackgetNum.size() == 0) {
                    //没有需要补包的包
                    if (i != totalPacket - 1) {
                        for (int y = 0; y < everyPacketLength; y++) {
                            packetDataBytes[everyPacketLength * i + y] = packetDatas1[y];
                        }
                    } else {
                        for (int y = 0; y < lastPacketLength; y++) {
                            packetDataBytes[everyPacketLength * i + y] = packetDatas1[y];
                        }
                    }
                }
            }

            // The fill request is sent even when no packet is missing, in which case it acts as
            // the completion acknowledgement. It holds the missing count followed by a 4-byte
            // 1-based packet number per entry; e.g. missing indices 2 and 5 are requested as
            // packets 3 and 6 in 8 bytes.
            SoftwareUpgradeFillPacketUdp softwareUpgradeFillPacketUdp = new SoftwareUpgradeFillPacketUdp();
            int fillpacketLength = erroPackgetNum.size();
            LogUtils.e("补包包数:" + fillpacketLength);
            softwareUpgradeFillPacketUdp.notReceiveTotal = DataCategoryTransformUtils.intToByte(fillpacketLength);
            softwareUpgradeFillPacketUdp.fillPacketNumXulie = new byte[4 * fillpacketLength];
            for (int x = 0; x < fillpacketLength; x++) {
                byte[] intToByte = DataCategoryTransformUtils.intToByte(1 + erroPackgetNum.get(x));
                for (int y = 0; y < intToByte.length; y++) {
                    softwareUpgradeFillPacketUdp.fillPacketNumXulie[4 * x + y] = intToByte[y];
                }
            }
            softwareUpgradeFillPacketUdp.fileName = fileNameBytes;
            softwareUpgradeFillPacketUdp.inite();
            byte[] sendBuf = softwareUpgradeFillPacketUdp.getUdpBytes();
            LogUtils.e("发送补包：" + DataCategoryTransformUtils.toHexString(sendBuf));
            ConnectFactory.getConnectHelper().sendData(sendBuf);
            // Complete: the map is cleared and isFill set false so further end markers do nothing.
            // Any old syraria.apk is deleted, the new bytes are written, and the package is
            // installed silently on the UI thread only when hasInstalledAppSignature finds the
            // same signatures as the running app; a package with other signatures is deleted.
            if (erroPackgetNum.size() == 0) {//没有需要补包的包
                packetDataMap.clear();
                dataTatalLength = 0;
                isFill = false;
                String apkSaveFilePath = FileSavePathUitl.getApkSaveFileFolderPath() + "syraria.apk";
                //删除旧的安装包
                File file = new File(apkSaveFilePath);
                LogUtils.e("apkFile.exists()");
                if (file.exists()) {
                    file.delete();
                }
                boolean fileSuccess = FileUtils.createFileWithByte(packetDataBytes, "syraria.apk", FileSavePathUitl.getApkSaveFile());
                if (fileSuccess && !hasInstalledAppSignature(apkSaveFilePath)) {
                    LogUtils.e("安装包签名与当前应用不一致");
                    File apkFile = new File(apkSaveFilePath);
                    if (apkFile.exists()) {
                        apkFile.delete();
                    }
                    fileSuccess = false;
                }
                if (fileSuccess) {//下载成功
                    //静默安装
                    UIUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            //取消屏幕常量
                            PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                            PhoneUtil.installSlient(UdpApplication.getContext(), "syraria.apk");
                        }
                    });
                }
                LogUtils.e("下载完毕");
            }
            // Set back after both outcomes so the next end marker is processed; an exception
            // thrown before this line leaves it false and every later end marker is then ignored.
            isEnd = true;
        }
    }

    /**
     * 安装包签名是否与当前应用签名一致
     */
    private static boolean hasInstalledAppSignature(String apkPath) {
        // Compares the signer sets of the archive at apkPath and of the installed package as
        // unordered sets, so order does not matter but every signature must match. A package that
        // cannot be parsed, an absent or empty signature list on either side, or any exception
        // gives false.
        try {
            Context context = UdpApplication.getContext();
            PackageManager pm = context.getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
                return false;
            }
            PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installedInfo == null || installedInfo.signatures == null || installedInfo.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archiveInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installedInfo.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * GPS开启和关闭
     *
     * @param agreementData
     */
    private void gpsOpenAndClose(byte[] agreementData) {
        // Byte 24 of 0 turns GPS on and 1 turns it off; other values change nothing. The
        // acknowledgement only echoes the frame number and is sent in every case.
        byte frameNo = agreementData[23];
        byte openTag = agreementData[24];
        if (openTag == 0) {//开启
            PhoneUtil.openGPS(true, UdpApplication.getContext());
        } else if (openTag == 1) {//关闭
            PhoneUtil.openGPS(false, UdpApplication.getContext());
        }
        HNGpsOpenAndCloseAgreement gpsOpenAndCloseAgreement = new HNGpsOpenAndCloseAgreement();
        gpsOpenAndCloseAgreement.setFrameNo(frameNo);
        gpsOpenAndCloseAgreement.inite();
        ConnectFactory.getConnectHelper().sendData(gpsOpenAndCloseAgreement.getUdpBytes());
    }

    /**
     * 采样参数查询和设置
     *
     * @param agreementData
     */
    private void sampleParameterQueryAndSet(byte[] agreementData) {
        // Query (byte 24 = 0) returns the saved sampling parameters, or the defaults of a new
        // object when none are saved. Set (1) reads three 2-byte values from bytes 27 to 32 and a
        // heartbeat byte at 33, saves them, and also stores the heartbeat under
        // HeartBeatTimeLength. Any other operation gets a reply with empty fields.
        byte frameNo = agreementData[23];
        byte operateType = agreementData[24];
        HNSampleParameterQueryAndSetAgreement sampleParameterAgreement = new HNSampleParameterQueryAndSetAgreement();
        sampleParameterAgreement.setFrameNo(frameNo);
        if (operateType == 0) {//查询
            HNSampleParameterQueryAndSet sampleParameterSet = (HNSampleParameterQueryAndSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), Constant.SAMPLE_PARAMTER_SET);
            if (sampleParameterSet == null) {
                sampleParameterSet = new HNSampleParameterQueryAndSet();
            }
            int mainTime = sampleParameterSet.getMainTime();
            int sampleCount = sampleParameterSet.getSampleCount();
            int sampleFrequency = sampleParameterSet.getSampleFrequency();
            int heartbeatTime = sampleParameterSet.getHeartbeatTime();
            // getByteMessageLen's bytes are written in swapped order, so each field goes out in
            // the same byte order the set path reads from the frame, where byte 28 is passed to
            // byteArrayToInt before byte 27.
            byte[] mainTimeBytes = DataCategoryTransformUtils.getByteMessageLen(mainTime);
            sampleParameterAgreement.mainTime[0] = mainTimeBytes[1];
            sampleParameterAgreement.mainTime[1] = mainTimeBytes[0];
            byte[] sampleCountBytes = DataCategoryTransformUtils.getByteMessageLen(sampleCount);
            sampleParameterAgreement.sampleCount[0] = sampleCountBytes[1];
            sampleParameterAgreement.sampleCount[1] = sampleCountBytes[0];
            byte[] sampleFrequencyBytes = DataCategoryTransformUtils.getByteMessageLen(sampleFrequency);
            sampleParameterAgreement.sampleFrequency[0] = sampleFrequencyBytes[1];
            sampleParameterAgreement.sampleFrequency[1] = sampleFrequencyBytes[0];
            sampleParameterAgreement.heartbeatTime = (byte) heartbeatTime;
        } else if (operateType == 1) {//设置
            HNSampleParameterQueryAndSet sampleParameterSet = new HNSampleParameterQueryAndSet();
            sampleParameterSet.setMainTime(DataCategoryTransformUtils.byteArrayToInt(new byte[]{agreementData[28], agreementData[27]}));
            sampleParameterSet.setSampleCount(DataCategoryTransformUtils.byteArrayToInt(new byte[]{agreementData[30], agreementData[29]}));
            sampleParameterSet.setSampleFrequency(DataCategoryTransformUtils.byteArrayToInt(new byte[]{agreementData[32], agreementData[31]}));
            SPUtils.put(UdpApplication.getContext(), "HeartBeatTimeLength", DataCategoryTransformUtils.byteToInt(agreementData[33]));
            sampleParameterSet.setHeartbeatTime(DataCategoryTransformUtils.byteToInt(agreementData[33]));
            SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, sampleParameterSet, Constant.SAMPLE_PARAMTER_SET);
            // The set reply echoes the received bytes unchanged instead of re-encoding the saved
            // values.
            sampleParameterAgreement.mainTime[0] = agreementData[27];
            sampleParameterAgreement.mainTime[1] = agreementData[28];
            sampleParameterAgreement.sampleCount[0] = agreementData[29];
            sampleParameterAgreement.sampleCount[1] = agreementData[30];
            sampleParameterAgreement.sampleFrequency[0] = agreementData[31];
            sampleParameterAgreement.sampleFrequency[1] = agreementData[32];
            sampleParameterAgreement.heartbeatTime = agreementData[33];
        }
        // Byte 26 is echoed as requestFlag and the status is always 0xFF, for query and set alike.
        sampleParameterAgreement.requestFlag = agreementData[26];
        sampleParameterAgreement.commandStatus = (byte) 0xFF;
        sampleParameterAgreement.inite();
        LogUtils.e("发送采样参数配置：" + DataCategoryTransformUtils.toHexString(sampleParameterAgreement.getUdpBytes()));
        ConnectFactory.getConnectHelper().sendData(sampleParameterAgreement.getUdpBytes());
    }

    /**
     * 应答主站请求历史数据
     *
     * @param agreementData
     */
    private void requestHistoryData(byte[] agreementData) {
        // Acknowledges a history request by echoing its frame number and request type (byte 24);
        // no stored data is attached here.
        HNCMARequstHistoryData requstHistoryData = new HNCMARequstHistoryData();
        requstHistoryData.setFrameNo(agreementData[23]);
        requstHistoryData.requestType = agreementData[24];
        requstHistoryData.inite();
        LogUtils.e("发送历史数据：" + DataCategoryTransformUtils.toHexString(requstHistoryData.getUdpBytes()));
        ConnectFactory.getConnectHelper().sendData(requstHistoryData.getUdpBytes());
    }

    /**
     * 发送心跳
     */
    @Override
    public void sendHearbeat() {
        // Counts heartbeats during which the send flag stayed false. After 21 in a row both upload
        // states are reset, and if MainActivity is not in front it is started and the current
        // activity finished. The heartbeat frame is then rebuilt, logged to file and sent.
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
        byte[] heartBuf = heartBeatUdp.getUdpBytes();
        LogUtils.e("沧州I1发送心跳:" + DataCategoryTransformUtils.toHexString(heartBuf));
        fileLog("沧州I1发送心跳:" + DataCategoryTransformUtils.toHexString(heartBuf));
        ConnectFactory.getConnectHelper().sendData(heartBuf);
    }

    /**
     * 远程升级IP地址和端口号设置
     *
     * @param ip
     * @param port
     */
    public void remoteUpgradeIpAndPortSet(String ip, int port) {
        // Stored as ip, '&', port and '*' in record.txt, overwriting the file; e.g. port 8080
        // makes the text end with '&8080*'.
        String ipAndPort = ip + "&" + port + "*";
        FileUtils2.writeFile(FileSavePathUitl.getTextPath() + "record.txt", ipAndPort, false);
    }

    /**
     * GPS信息查询设置
     *
     * @param msgbytes
     */
    public void gpsInfoQueryAndSet(byte[] msgbytes) {
        // Only the frame number is read from the request; the reply always carries the current
        // GpsQueryAndSetUdp position. Longitude and latitude go out as text, one byte per
        // character of their string form, e.g. 116.5 becomes the five bytes of "116.5"; a string
        // longer than its field array throws.
        byte frameNo = msgbytes[0 + 23];
        HNGpsQueryAndSetAgreement gpsQueryAndSetAgreement = new HNGpsQueryAndSetAgreement();
        gpsQueryAndSetAgreement.setFrameNo(frameNo);
        byte[] longitudeBytes = DataCategoryTransformUtils.float2byte(GpsQueryAndSetUdp.Cjindu);
        byte[] latitudeBytes = DataCategoryTransformUtils.float2byte(GpsQueryAndSetUdp.Cweidu);
        String jinduString = GpsQueryAndSetUdp.Cjindu + "";
        for (int x = 0; x < jinduString.length(); x++) {
            char c = jinduString.charAt(x);
            gpsQueryAndSetAgreement.longitude[x] = (byte) c;
        }
        String weiduString = GpsQueryAndSetUdp.Cweidu + "";
        for (int x = 0; x < weiduString.length(); x++) {
            char c = weiduString.charAt(x);
            gpsQueryAndSetAgreement.latitude[x] = (byte) c;
        }
        gpsQueryAndSetAgreement.inite();
        byte[] sendbuf = gpsQueryAndSetAgreement.getUdpBytes();
        LogUtils.e("发送gps信息：" + DataCategoryTransformUtils.toHexString(sendbuf));
        ConnectFactory.getConnectHelper().sendData(sendbuf);
    }

    /**
     * 数据透传指令
     *
     * @param msgBytes
     */
    public void dataTouchuanOrder(byte[] msgBytes) {
        // Passthrough payload is byte 24 up to the last four bytes, i.e. length-27 bytes; one byte
        // or less is ignored without acknowledgement. Its hex text is split at commas and read two
        // bytes at a time as one UTF-16 code unit through a Unicode escape, e.g. 00 2A 00 52
        // becomes "*R". An odd trailing byte is dropped.
        byte[] touchuanRealBuf = new byte[msgBytes.length - 27];
        for (int x = 0; x < touchuanRealBuf.length; x++) {
            touchuanRealBuf[x] = msgBytes[x + 24];
        }
        if (touchuanRealBuf.length > 1) {
            try {
                String hexString = DataCategoryTransformUtils.toHexString(touchuanRealBuf);
                String[] split = hexString.split(",");
                StringBuilder sb = new StringBuilder();
                for (int x = 0; x < (split.length / 2); x++) {
                    int loc = x * 2;
                    String unicodeStr = split[loc] + split[loc + 1];
                    String chinStr = WordCodeUtil.unicodeToCn("\\u" + unicodeStr);
                    sb.append(chinStr);
                }
                String cn = sb.toString();
                if (!TextUtils.isEmpty(cn)) {
                    String message = cn.trim();
                    LogUtils.e("message:" + message);
                    // Text must start with '*' and end with '#'. The command is the text between
                    // them up to the first '=', and the parameter runs from after '=' to before
                    // '#'; e.g. "*OSDSize=24#" gives command OSDSize and parameter 24, "*RESET#"
                    // gives RESET with an empty parameter. Text not in this form is ignored but
                    // still acknowledged.
                    if (message.charAt(0) == '*' && message.endsWith("#")) {
                        String commandType = "";
                        String parameter = "";
                        int index = message.indexOf("=");
                        int lengthMessage = message.length();
                        if (index != -1) {
                            commandType = message.substring(1, index);
                            parameter = message.substring(index + 1, lengthMessage - 1);
                        } else {
                            commandType = message.substring(1, lengthMessage - 1);
                        }
                        // Parameters are split at ASCII commas, falling back to full-width commas
                        // when fewer than two parts result. DIP saves the new master address via
                        // editZhuzhanIpAndPortnumber, which requests a restart with a 5000
                        // argument, and then also calls restartApp.
                        if (commandType.equals("DIP")) {//修改IP地址与端口号
                            String[] parameterData = parameter.split(",");
                            if (parameterData.length < 2) {
                                parameterData = parameter.split("，");
                            }
                            String ipName = parameterData[0];
                            String portName = parameterData[1];
                            int port = Integer.parseInt(portName);
                            editZhuzhanIpAndPortnumber(ipName, port);
                            restartApp();
                        } else if (commandType.equals("APN")) {//修改无线网络连接点APN
                            // APN needs three parts; fewer ends the method without an
                            // acknowledgement. The name and user are only logged, and the third
                            // part is never written to the log.
                            String[] parameterData = parameter.split(",");
                            if (parameterData.length < 2) {
                                parameterData = parameter.split("，");
                            }
                            if (parameterData.length < 3) {
                                LogUtils.e("apn设置格式不正确");
                                return;
                            }
                            String apnName = parameterData[0];
                            String userName = parameterData[1];
                            LogUtils.e("透传指令apn设置：" + apnName + "," + userName + ",***");
                        } else if (commandType.equals("DIAP")) {//配置远程升级地址
                            String[] parameterData = parameter.split(",");
                            if (parameterData.length < 2) {
                                parameterData = parameter.split("，");
                            }
                            String ipName = parameterData[0];
                            String portName = parameterData[1];
                            int port = Integer.parseInt(portName);
                            remoteUpgradeIpAndPortSet(ipName, port);
                            LogUtils.e("远程升级地址设置成功");
                        } else if (commandType.equals("RESTORATION")) {//设备恢复出厂设置
                            PhoneUtil.doMasterClear();
                            LogUtils.e("设备恢复出厂设置成功");
                        } else if (commandType.equals("RESET")) {//终端重启
                            LogUtils.e("终端重启成功");
                            terminalRestart();
                        } else if (commandType.equals("isBdImageRecognition")) {//是否北斗图像识别
                            String[] parameterData = parameter.split(",");
                            if (parameterData == null || parameterData.length < 1) {

                            } else {
                                String isBdImageRecognitionStr = parameterData[0];
                                int isBdImageRecognition = Integer.parseInt(isBdImageRecognitionStr);
                                SPUtils.put(UdpApplication.getContext(), "isBdImageRecognition", isBdImageRecognition);
                            }
                        } else if (commandType.equals("restartapp")) {//重启应用程序
                            LogUtils.e("Restartapp");
                            String[] parameterData = parameter.split(",");
                            if (parameterData == null || parameterData.length < 1) {

                            } else {
                                String restartAppStr = parameterData[0];
                                int restartApp = Integer.parseInt(restartAppStr);
                                if (restartApp == 1) {
                                    ((UdpApplication) UdpApplication.getContext()).restartApp();
                                }
                            }
                        } else if (commandType.equals("TimeIntervalforUploadingPictures")) {//图片上传间隔
                            String[] parameterData = parameter.split(",");
                            if (parameterData == null || parameterData.length < 1) {

                            } else {
                                String paramterStr = parameterData[0];
                                int paramterInt = Integer.parseInt(paramterStr);
                                SPUtils.put(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", paramterInt);
                            }
                        } else if (commandType.equals("UploadedPicturePacksTimes")) {//图片上传补包最大次数
                            String[] parameterData = parameter.split(",");
                            if (parameterData == null || parameterData.length < 1) {

                            } else {
                                String paramterStr = parameterData[0];
                                int paramterInt = Integer.parseInt(paramterStr);
                                SPUtils.put(UdpApplication.getContext(), "UploadedPicturePacksTimes", paramterInt);
                            }
                        } else if (commandType.equals("ImageCompressScale")) {//图片压缩比例
                            String[] parameterData = parameter.split(",");
                            if (parameterData == null || parameterData.length < 1) {

                            } else {
                                String paramterStr = parameterData[0];
                                int paramterInt = Integer.parseInt(paramterStr);
                                SPUtils.put(UdpApplication.getContext(), "ImageCompressScale", paramterInt);
                            }
                        } else if (commandType.equals("IsUploadHistoryImage")) {//是否上传历史图片
                            String[] parameterData = parameter.split(",");
                            if (parameterData == null || parameterData.length < 1) {

                            } else {
                                String paramterStr = parameterData[0];
                                int paramterInt = Integer.parseInt(paramterStr);
                                SPUtils.put(UdpApplication.getContext(), "IsUploadHistoryImage", paramterInt);
                            }
                        } else if (commandType.equals("ClearHistoryImages")) {//是否清除历史图片
                            String[] parameterData = parameter.split(",");
                            if (parameterData == null || parameterData.length < 1) {

                            } else {
                                String paramterStr = parameterData[0];
                                int paramterInt = Integer.parseInt(paramterStr);
                                // 1 clears all saved pictures and 2 all saved videos; other values
                                // do nothing.
                                if (paramterInt == 1) {//清除图片
                                    deleteAllImage();
                                } else if (paramterInt == 2) {//清除视频
                                    deleteAllVideo();
                                }
                            }
                        } else if (commandType.equals("UploadImageAndVideoPackageLength")) {//分包上传图片视频的长度
                            String[] parameterData = parameter.split(",");
                            if (parameterData == null || parameterData.length < 1) {

                            } else {
                                String paramterStr = parameterData[0];
                                int paramterInt = Integer.parseInt(paramterStr);
                                // -1 leaves the packet size unchanged; any other value is saved
                                // and applied at once to both picture and video packets, so later
                                // packet counts and offsets use it.
                                if (paramterInt != -1) {
                                    SPUtils.put(UdpApplication.getContext(), "UploadImageAndVideoPackageLength", paramterInt);
                                    uploadPictureByte = paramterInt;
                                    uploadVideoByte = paramterInt;
                                }
                            }
                        } else if (commandType.equals("QueryInformation")) {//查询设备基本信息
                            LogUtils.e("透传指令查询设备基本信息");
                            queryTerminalBaseinfo();
                        } else if (commandType.equals("OSDSize")) {//下发OSD字体大小

                            // OSDSize stores the parameter as text, unlike the numeric settings
                            // above, so no number check happens here.
                            LogUtils.e("透传指令下发OSD字体大小");
                            String[] parameterData = parameter.split(",");
                            if (parameterData == null || parameterData.length < 1) {

                            } else {
                                String paramterStr = parameterData[0];
                                LogUtils.e("osdSize:" + paramterStr);
                                SPUtils.put(UdpApplication.getContext(), "OSDSize", paramterStr);
                            }
                        } else if (commandType.equals("ImageParam")) {//设置图像参数  亮度，透明度 饱和度
                            // ImageParam needs three parts, brightness, contrast and saturation,
                            // and writes them into the channel-1 picture settings, creating them
                            // if absent; the other saved fields are kept.
                            LogUtils.e("设置图像参数，亮度，透明度，饱和度");
                            String[] parameterData = parameter.split(",");
                            if (parameterData.length < 2) {
                                parameterData = parameter.split("，");
                            }
                            if (parameterData.length < 3) {
                                LogUtils.e("图像参数设置格式不正确");
                                return;
                            }
                            String brigthness_name = parameterData[0];
                            String duibidu_name = parameterData[1];
                            String baoheDu_name = parameterData[2];
                            LogUtils.e("透传指令图像参数设置：" + brigthness_name + "," + duibidu_name + "," + baoheDu_name);
                            PictureTakeParameterSet PictureTakeParameterSet = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "PCHANNAL_1");
                            if (PictureTakeParameterSet == null) {
                                PictureTakeParameterSet = new PictureTakeParameterSet();
                            }
                            PictureTakeParameterSet.setBrigthness(Integer.parseInt(brigthness_name));
                            PictureTakeParameterSet.setDuibiDu(Integer.parseInt(duibidu_name));
                            PictureTakeParameterSet.setBaoHeDu(Integer.parseInt(baoheDu_name));
                            SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, PictureTakeParameterSet, "PCHANNAL_1");
                        } else if (commandType.equals("MipiCameraType")) {//设置MIPI摄像头的类型
                            // Values 1 and 2 select a MIPI camera type, set it live in
                            // AppConfiguer and save it; other values change nothing. UsbCameraType
                            // below follows the same pattern.
                            LogUtils.e("设置MIPI摄像头的类型");
                            String[] parameterData = parameter.split(",");
                            if (parameterData == null || parameterData.length < 1) {

                            } else {
                                String paramterStr = parameterData[0];
                                int WebcamType = Integer.parseInt(paramterStr);
                                LogUtils.e("mipicameraType:" + WebcamType);
                                if (WebcamType == 1) {
                                    AppConfiguer.cameraType = AppConfiguer.CameraType.Camera3P3;
                                    SPUtils.put(UdpApplication.getContext(), "MipiCameraType", 1);
                                } else if (WebcamType == 2) {
                                    AppConfiguer.cameraType = AppConfiguer.CameraType.Camera3P9;
                                    SPUtils.put(UdpApplication.getContext(), "MipiCameraType", 2);
                                }
                            }
                        } else if (commandType.equals("UsbCameraType")) {//设置usb摄像头类型
                            LogUtils.e("设置usb摄像头类型");
                            String[] parameterData = parameter.split(",");
                            if (parameterData == null || parameterData.length < 1) {

                            } else {
                                String paramterStr = parameterData[0];
                                int usbcameraType = Integer.parseInt(paramterStr);
                                LogUtils.e("usbCameraType:" + usbcameraType);
                                if (usbcameraType == 1) {
                                    AppConfiguer.usbCameraType = AppConfiguer.UsbCameraType.UsbCamera01;
                                    SPUtils.put(UdpApplication.getContext(), "UsbCameraType", 1);
                                } else if (usbcameraType == 2) {
                                    AppConfiguer.usbCameraType = AppConfiguer.UsbCameraType.UsbCamera02;
                                    SPUtils.put(UdpApplication.getContext(), "UsbCameraType", 2);
                                }
                            }
                        } else if (commandType.equals("DaytimePhotoTime")) {//设置白天拍照时间时间段
                            // Two parts are required, start and end, both saved as ints; fewer
                            // returns without acknowledgement.
                            LogUtils.e("设置白天拍照时间段");
                            String[] parameterData = parameter.split(",");
                            if (parameterData.length < 2) {
                                parameterData = parameter.split("，");
                            }
                            if (parameterData.length < 2) {
                                LogUtils.e("参数设置格式不正确");
                                return;
                            }
                            String daytimeStart_Name = parameterData[0];
                            String daytimeEnd_name = parameterData[1];
                            LogUtils.e("透传指令白天拍照时间设置：" + daytimeStart_Name + "," + daytimeEnd_name);
                            int daytimeStart = Integer.parseInt(daytimeStart_Name);
                            int daytimeEnd = Integer.parseInt(daytimeEnd_name);
                            SPUtils.put(UdpApplication.getContext(), "DaytimePhotoStartTime", daytimeStart);
                            SPUtils.put(UdpApplication.getContext(), "DaytimePhotoEndTime", daytimeEnd);

                        }
                    }
                    // Acknowledges every non-empty passthrough text that did not return early or
                    // throw, known command or not.
                    HNTouChuanAgreement hnTouChuanAgreement = new HNTouChuanAgreement();
                    hnTouChuanAgreement.inite();
                    ConnectFactory.getConnectHelper().sendData(hnTouChuanAgreement.getUdpBytes());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void deleteAllImage() {
        // Removes everything under the photo save path; the ClearHistoryImages passthrough command
        // with 1 calls it.
        FileUtils.delAllFile(FileSavePathUitl.getPhotoSavePath());
    }

    @Override
    public void deleteAllVideo() {
        FileUtils.delAllFile(FileSavePathUitl.getVideoSavePath());
    }

    private void restartApp() {
        PhoneUtil.restartApp(UdpApplication.currentActity);
    }

    /**
     * 主站下发设备ID查询和设置
     *
     * @param agreementData
     */
    public void terminalCodeQueryAndSet(byte[] agreementData) {
        // Byte 24 selects query (0) or set (1) and byte 25 is a bit mask for set; other operation
        // values get no reply. The query fills cmdId via setCmid and echoes it as the new ID too;
        // the component ID is the saved value only when it has exactly 17 characters, otherwise
        // the device ID goes in its place. The original ID defaults to "63" and its first two
        // characters are sent.
        byte frameNo = agreementData[0 + 23];
        byte deviceIdQuery = agreementData[0 + 24];
        byte newWordData = agreementData[0 + 25];
        HNEquipmentIDQueryAndSet equipmentIDQueryAndSet = new HNEquipmentIDQueryAndSet();
        equipmentIDQueryAndSet.setFrameNo(frameNo);
        if (deviceIdQuery == 0) {//查询
            equipmentIDQueryAndSet.setCmid();
            equipmentIDQueryAndSet.nEWCMDID = equipmentIDQueryAndSet.cmdId;
            String componentID = (String) SPUtils.get(UdpApplication.getContext(), "Component_ID", "");
            if (!TextUtils.isEmpty(componentID) && (componentID.length() == 17)) {
                for (int i = 0; i < 17; i++) {
                    char c = componentID.charAt(i);
                    equipmentIDQueryAndSet.componentID[i] = (byte) c;
                }
            } else {
                equipmentIDQueryAndSet.componentID = equipmentIDQueryAndSet.cmdId;
            }

            String OriginalID = (String) SPUtils.get(UdpApplication.getContext(), Constant.Original_ID, "63");
            equipmentIDQueryAndSet.originalID[0] = (byte) OriginalID.charAt(0);
            equipmentIDQueryAndSet.originalID[1] = (byte) OriginalID.charAt(1);
            equipmentIDQueryAndSet.inite();
            ConnectFactory.getConnectHelper().sendData(equipmentIDQueryAndSet.getUdpBytes());
        } else if (deviceIdQuery == 1) {//设置

            // Set frames carry a 17-byte new device ID at 26 to 42, a 17-byte component ID at 43
            // to 59 and a 2-byte original ID at 60 and 61. All three are copied into the reply,
            // but only those whose bit is set in byte 25 are saved: bit 0 device ID, bit 1
            // component ID, bit 2 original ID. Example: mask 0x05 saves ONLINE_ID and the original
            // ID and leaves Component_ID unchanged.
            StringBuilder newEquipmentId = new StringBuilder();
            for (int x = 0; x < 17; x++) {
                char c = (char) agreementData[26 + x];
                newEquipmentId.append(c);
                equipmentIDQueryAndSet.nEWCMDID[x] = agreementData[26 + x];
            }
            StringBuilder componentID = new StringBuilder();
            for (int x = 0; x < 17; x++) {
                char c = (char) agreementData[43 + x];
                componentID.append(c);
                equipmentIDQueryAndSet.componentID[x] = agreementData[43 + x];
            }
            StringBuilder originalID = new StringBuilder();
            for (int x = 0; x < 2; x++) {
                char c = (char) agreementData[60 + x];
                originalID.append(c);
                equipmentIDQueryAndSet.originalID[x] = agreementData[60 + x];
            }
            //根据配置字节中为1的bit位判断要设置的id
            int configurationInt = DataCategoryTransformUtils.byteToInt(newWordData);
            if ((configurationInt & 0x01) > 0) {
                LogUtils.e("设置装置id");
                SPUtils.put(UdpApplication.getContext(), "ONLINE_ID", newEquipmentId.toString());
            }
            if ((configurationInt & 0x02) > 0) {
                SPUtils.put(UdpApplication.getContext(), "Component_ID", componentID.toString());
                LogUtils.e("被检测装置id新设置id");
            }
            if ((configurationInt & 0x04) > 0) {
                SPUtils.put(UdpApplication.getContext(), Constant.Original_ID, originalID.toString());
                LogUtils.e("设置原始id");
            }
            equipmentIDQueryAndSet.inite();
            ConnectFactory.getConnectHelper().sendData(equipmentIDQueryAndSet.getUdpBytes());
        }
    }

    /**
     * 终端重启
     */
    public void terminalRestart() {
        // The reboot is posted to the UI thread, so this method returns before it runs.
        UIUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e(LogInfoString.terminalRestart);
                PhoneUtil.terminalRestart();
            }
        });

    }


    /**
     * 视频采集参数配置
     */
    public void videoCollectionParameterConfigure(byte[] agreementData) {
        // Byte 24 selects query (0) or set (1); bytes 25 to 29 are channel, preset, format and a
        // 2-byte duration with byte 29 passed first to byteArrayToInt. Every reply echoes channel
        // and preset with status 0xFF; other operation values send nothing.
        HNVideoControlResponseData hnVideoControlResponseData = new HNVideoControlResponseData();
        byte frameNo = agreementData[0 + 23];
        hnVideoControlResponseData.setFrameNo(frameNo);
        byte operateType = agreementData[0 + 24];
        byte channel = agreementData[0 + 25];//通道号
        byte yuzhi = agreementData[0 + 26];//预置位号
        byte format = agreementData[0 + 27];//视频拍摄格式
        byte[] timeBytes = new byte[2];
        timeBytes[0] = agreementData[0 + 29];
        timeBytes[1] = agreementData[0 + 28];
        hnVideoControlResponseData.commandStatus = (byte) 0xff;
        hnVideoControlResponseData.channalNo = channel;
        hnVideoControlResponseData.presettingNo = yuzhi;
        // Query chooses the saved settings by comparing the channel with Constant.WebCameraChanal
        // and Constant.UsbCameraChanal; an unknown channel or missing settings leaves format and
        // duration at the reply's defaults.
        if (operateType == 0x00) {//查询
            HNVideoTakeParameterSet videoTakeParameterSet = null;
            if (channel == Constant.WebCameraChanal) {//网络摄像头
                videoTakeParameterSet = (HNVideoTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "VCHANNAL_1");
            } else if (channel == Constant.UsbCameraChanal) {//USB摄像头
                videoTakeParameterSet = (HNVideoTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "VCHANNAL_2");
            }
            if (videoTakeParameterSet != null) {
                int pictureSize = videoTakeParameterSet.getPictureSize();
                int videoTime = videoTakeParameterSet.getVideoTime();
                hnVideoControlResponseData.videoFormat = (byte) pictureSize;
                byte[] timeBytes1 = DataCategoryTransformUtils.getByteMessageLen(videoTime);
                hnVideoControlResponseData.videoTime[0] = timeBytes1[1];
                hnVideoControlResponseData.videoTime[1] = timeBytes1[0];
            }
            hnVideoControlResponseData.inite();
            byte[] sendbuf = hnVideoControlResponseData.getUdpBytes();
            ConnectFactory.getConnectHelper().sendData(sendbuf);
        } else if (operateType == 0x01) {//设置
            hnVideoControlResponseData.videoFormat = format;
            hnVideoControlResponseData.videoTime[0] = agreementData[0 + 28];
            hnVideoControlResponseData.videoTime[1] = agreementData[0 + 29];
            hnVideoControlResponseData.inite();
            byte[] sendbuf = hnVideoControlResponseData.getUdpBytes();
            ConnectFactory.getConnectHelper().sendData(sendbuf);
            HNVideoTakeParameterSet videoTakeParameterSet = new HNVideoTakeParameterSet();
            videoTakeParameterSet.setPictureSize(DataCategoryTransformUtils.byteToInt(format));
            videoTakeParameterSet.setVideoTime(DataCategoryTransformUtils.byteArrayToInt(timeBytes));
            if (channel == 1) {//网络摄像头
                SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, videoTakeParameterSet, "VCHANNAL_1");
            } else if (channel == 2) {//USB摄像头
                SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, videoTakeParameterSet, "VCHANNAL_2");
            }
        }
    }


    /**
     * 图像采集参数配置
     */
    public void pictureCollectionParameterConfigure(byte[] agreementData) {
        // Query (byte 24 = 0) answers with colour, size, brightness, contrast and saturation from
        // the saved channel-1 settings. Set (1) saves only colour and size from bytes 26 and 27;
        // brightness, contrast and saturation at 28 to 30 are echoed in the reply but not stored
        // by this method, while the ImageParam passthrough command stores those three.
        byte frameNo = agreementData[0 + 23];
        byte intializeTag = agreementData[0 + 24];
        HNPictureControlResponseData hnPictureControlResponseData = new HNPictureControlResponseData();
        hnPictureControlResponseData.setFrameNo(frameNo);
        if (intializeTag == 0) {//查询
            PictureTakeParameterSet savePictureTakeParameterSet = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "PCHANNAL_1");
            if (savePictureTakeParameterSet == null) {
                savePictureTakeParameterSet = new PictureTakeParameterSet();
            }
            int colorSelect = savePictureTakeParameterSet.getColorSelect();
            int pictureSize = savePictureTakeParameterSet.getPictureSize();
            int Brigthness = savePictureTakeParameterSet.getBrigthness();
            int duibiDu = savePictureTakeParameterSet.getDuibiDu();
            int baoHeDu = savePictureTakeParameterSet.getBaoHeDu();
            hnPictureControlResponseData.colorSelect = (byte) colorSelect;
            hnPictureControlResponseData.resolution = (byte) pictureSize;
            hnPictureControlResponseData.luminance = (byte) Brigthness;
            hnPictureControlResponseData.contrast = (byte) duibiDu;
            hnPictureControlResponseData.saturation = (byte) baoHeDu;

        } else if (intializeTag == 1) {//设置
            PictureTakeParameterSet savePictureTakeParameterSet = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "PCHANNAL_1");
            if (savePictureTakeParameterSet == null) {
                savePictureTakeParameterSet = new PictureTakeParameterSet();
            }
            int colorSelect = DataCategoryTransformUtils.byteToInt(agreementData[0 + 26]);
            savePictureTakeParameterSet.setColorSelect(colorSelect);
            int pictureSize = DataCategoryTransformUtils.byteToInt(agreementData[0 + 27]);
            LogUtils.e("picturesize:" + pictureSize);
            savePictureTakeParameterSet.setPictureSize(pictureSize);
            SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, savePictureTakeParameterSet, "PCHANNAL_1");
            hnPictureControlResponseData.colorSelect = agreementData[0 + 26];
            hnPictureControlResponseData.resolution = agreementData[0 + 27];
            hnPictureControlResponseData.luminance = agreementData[0 + 28];
            hnPictureControlResponseData.contrast = agreementData[0 + 29];
            hnPictureControlResponseData.saturation = agreementData[0 + 30];

        }
        // Bytes 24 and 25 are echoed as the set and request flags, and the status is always 0xFF.
        hnPictureControlResponseData.requestSetFlag = agreementData[0 + 24];
        hnPictureControlResponseData.requestFlag = agreementData[0 + 25];
        hnPictureControlResponseData.commandStatus = (byte) 0xff;
        hnPictureControlResponseData.inite();
        LogUtils.e("发送图像参数配置：" + DataCategoryTransformUtils.toHexString(hnPictureControlResponseData.getUdpBytes()));
        ConnectFactory.getConnectHelper().sendData(hnPictureControlResponseData.getUdpBytes());
    }

    /**
     * 查询拍照时间表
     */
    public void queryPhotoTimeSet(byte[] agreementData) {
        // Answers with the raw schedule saved for channel 1, 2 or 3 from byte 25, or an empty
        // table for another channel or when nothing is saved; requestSetFlag 0 marks the reply as
        // a query answer.
        HNTakePictureTimeExcelSet photoSetSave;
        byte ChanalCode = agreementData[24 + 1];//通道号
        if (ChanalCode == 1) {
            photoSetSave = (HNTakePictureTimeExcelSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "TakePictureTimeExcelSaveKey1");
        } else if (ChanalCode == 2) {
            photoSetSave = (HNTakePictureTimeExcelSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "TakePictureTimeExcelSaveKey2");
        } else if (ChanalCode == 3) {
            photoSetSave = (HNTakePictureTimeExcelSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "TakePictureTimeExcelSaveKey3");
        } else {
            photoSetSave = null;
        }

        if (photoSetSave == null) {
            photoSetSave = new HNTakePictureTimeExcelSet();
        }
        photoSetSave.ChanalCode = ChanalCode;
        photoSetSave.requestSetFlag = (byte) 0x00;
        photoSetSave.inite();
        byte[] sendbuf = photoSetSave.getUdpBytes();
        ConnectFactory.getConnectHelper().sendData(sendbuf);
    }

    /**
     * 设备基本信息包
     */
    public void queryTerminalBaseinfo() {
        // Builds the base-information frame from fixed name, model and manufacturer text, copying
        // exactly 40, 10 and 30 characters, plus a version number and the IMEI. The master's echo
        // of this command, handled in verifyData, sets Constant.EquipmentIsRegistSuccess.
        HNEquipmentInfoData hnEquipmentInfoData = new HNEquipmentInfoData();
        String localVersion = PhoneUtil.getLocalVersionName(UdpApplication.getContext());
        String sdkVersion = PhoneUtil.getSystemVersion();
        String name = "The integration of image capture devices";
        for (int x = 0; x < 40; x++) {
            char c = name.charAt(x);
            hnEquipmentInfoData.smartEquipName[x] = (byte) c;
        }
        String model = "YTHSPMG100";
        for (int x = 0; x < 10; x++) {
            char c = model.charAt(x);
            hnEquipmentInfoData.model[x] = (byte) c;
        }
        // The version float is built from text: a version name of 5 gives "1.5611" and 1.5611f. A
        // version name containing a dot makes the text unparseable, and parseFloat throws before
        // anything is sent.
        String versionCodeString = "1." + localVersion + "611";
        float versionCode = Float.parseFloat(versionCodeString);
        byte[] versionCodeByte = DataCategoryTransformUtils.float2byte(versionCode);
        hnEquipmentInfoData.equipmentSoftwareVersionCode = versionCodeByte;
        String manufacturer = " TELECOM Technology Co. , Ltd.";
        for (int x = 0; x < 30; x++) {
            char c = manufacturer.charAt(x);
            hnEquipmentInfoData.manufacturer[x] = (byte) c;
        }
        String currentDate = "2019-03-05 00:00:00";
        byte[] timeListByte = TimeUtils.getTimeToBytes(currentDate);
        // The four date bytes from TimeUtils.getTimeToBytes are written in reverse order.
        hnEquipmentInfoData.productDate[0] = timeListByte[3];
        hnEquipmentInfoData.productDate[1] = timeListByte[2];
        hnEquipmentInfoData.productDate[2] = timeListByte[1];
        hnEquipmentInfoData.productDate[3] = timeListByte[0];
        // Polls every 20 ms until PhoneUtil.getPhoneIMIE returns something other than "1",
        // blocking the calling thread meanwhile; an interrupt restores the interrupt flag and
        // abandons the report unsent. Each IMEI character then becomes one byte of outFactoryCode.
        String phoneIMIE = "1";
        //等待获取到IMEI
        do {
            phoneIMIE = PhoneUtil.getPhoneIMIE(UdpApplication.getContext());
            if (phoneIMIE.equals("1")) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        } while (phoneIMIE.equals("1"));
        for (int x = 0; x < phoneIMIE.length(); x++) {
            char c = phoneIMIE.charAt(x);
            hnEquipmentInfoData.outFactoryCode[x] = (byte) c;
        }
        hnEquipmentInfoData.inite();
        byte[] sdBuf = hnEquipmentInfoData.getUdpBytes();
        LogUtils.e(Constant.SendEquipmentBaseInfoLog + ":" + DataCategoryTransformUtils.toHexString(sdBuf));
        ConnectFactory.getConnectHelper().sendData(sdBuf);
    }

    /**
     * 发送装置工作状态信息
     */
    public void sendHNEquipmentWorkStatusData() {
        // Fills and sends the work-status report from saved values: temperature (default 5.0),
        // voltage (default 12.1), hours since WORK_TOTAL_TIME and hours since
        // HNEquipmentWorkStatusData.CurrentWorkTime. Example: a start 90 minutes ago gives 5400000
        // ms and 1.5 hours. An unset WORK_TOTAL_TIME defaults to now and an unset CurrentWorkTime
        // of 0 is replaced by now, so both report 0 hours.
        if (hnEquipmentWorkStatusData == null) {
            hnEquipmentWorkStatusData = new HNEquipmentWorkStatusData();
        }
        // This battery value from DianChiLevel is overwritten below by a level derived from the
        // voltage, so only the second value is sent.
        float DianchiInt = (Float) SPUtils.get(UdpApplication.getContext(), "DianChiLevel", 12f);
        byte[] DianchiIntByte = DataCategoryTransformUtils.float2byte(DianchiInt);
        hnEquipmentWorkStatusData.batteryCapacity = DianchiIntByte;

        float EQUIPMENT_TELEPTURE = (Float) SPUtils.get(UdpApplication.getContext(), "EQUIPMENT_TELEPTURE", 5.0f);
        byte[] TELEPTUREByte = DataCategoryTransformUtils.float2byte(EQUIPMENT_TELEPTURE);
        hnEquipmentWorkStatusData.operationTemperature = TELEPTUREByte;

        long WorkTime = (long) SPUtils.get(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, System.currentTimeMillis());
        long nowTime = System.currentTimeMillis();
        long deltime = nowTime - WorkTime;
        float deltimeHour = deltime / 1000f / 60 / 60;
        LogUtils.e("本次工作总时长：" + deltimeHour);
        byte[] deltimeByte = DataCategoryTransformUtils.float2byte(deltimeHour);
        hnEquipmentWorkStatusData.totalWorkingTime = deltimeByte;

        long currentWorkTime = HNEquipmentWorkStatusData.CurrentWorkTime;
        long workTime = nowTime - (currentWorkTime == 0 ? nowTime : currentWorkTime);
        float workTimeHour = workTime / 1000f / 60 / 60;
        LogUtils.e("本次工作时长：" + workTimeHour);
        byte[] workTimeByte = DataCategoryTransformUtils.float2byte(workTimeHour);
        hnEquipmentWorkStatusData.workingTime = workTimeByte;//本次工作时长

        float EquipmentVoltage = (Float) SPUtils.get(UdpApplication.getContext(), "EquipmentVoltage", 12.1f);
        byte[] EquipmentVoltageByte = DataCategoryTransformUtils.float2byte(EquipmentVoltage);
        hnEquipmentWorkStatusData.batteryVoltage = EquipmentVoltageByte;//电压

        // The voltage goes to getBatteryLevel in hundredths, e.g. 12.5 V as 1250, and the returned
        // int is sent as a float.
        int xinhaoScale = PhoneUtil.getBatteryLevel((int) (EquipmentVoltage * 100));
        hnEquipmentWorkStatusData.batteryCapacity = DataCategoryTransformUtils.float2byte(xinhaoScale);
        hnEquipmentWorkStatusData.inite();
        byte[] buf = hnEquipmentWorkStatusData.getUdpBytes();
        LogUtils.e("发送装置工作状态信息报:" + DataCategoryTransformUtils.toHexString(buf));
        ConnectFactory.getConnectHelper().sendData(buf);
    }

    @Override
    public void sendNotCompletPicturegetPictureRequestUploadImage(final NotCompletePicture notCompletePicture) {
        // Same request as getPictureRequestUploadImage but for a saved unfinished picture. Here
        // the state is claimed only when the path is non-empty, and the 3-second retry is
        // scheduled only after a request was actually sent; retries repeat with the same object
        // while the attempt count is below 6, and running out does not clear IsTakephotoing.
        LogUtils.e("IsSendSuccess:" + PublicData.isIsSend());
        final String finalfilename = notCompletePicture.picturePath;
        LogUtils.e("photoTag:" + photoTag);
        if (PublicData.isIsSend() && photoTag == 0) {
            if (!TextUtils.isEmpty(finalfilename)) {//拍照成功
                photoTag = 1;
                PublicData.setIsSend(false);
                HNRequstPictureUpload uploadPictureBaoWen = new HNRequstPictureUpload(notCompletePicture.pictureName);
                uploadPictureBaoWen.chanalCode = notCompletePicture.channal;
                uploadPictureBaoWen.yuzhiCode = notCompletePicture.yuzhi;
                currentPictureSavePath = finalfilename;
                IsTakePicture = true;
                long fileSize = FileUtils.getFileSize(finalfilename);
                int baoshu = 0;
                if (fileSize % uploadPictureByte == 0) {
                    baoshu = (int) (fileSize / uploadPictureByte);
                } else {
                    baoshu = (int) Math.floor(Arith.div(uploadPictureByte, fileSize, 2)) + 1;
                }
                byte[] bytes = DataCategoryTransformUtils.getByteMessageLen(baoshu);
                uploadPictureBaoWen.baoshuHigh = bytes[0];
                uploadPictureBaoWen.baoshuLaw = bytes[1];
                uploadPictureBaoWen.inite();
                byte[] sendBuf = uploadPictureBaoWen.getUdpBytes();
                LogUtils.e(LogInfoString.requstSendPicture);
                ConnectFactory.getConnectHelper().sendData(sendBuf);
                UdpApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (photoTag == 1) {
                            LogUtils.e(LogInfoString.notReceiveZhanzhanConfirmSendPicture);
                            resetUploadPictureData();
                            NetUtil.getInstance().sendRequstMethod("sendNotCompletPicturegetPictureRequestUploadImage", new NetUitilInterface() {
                                @Override
                                public void requstMethod(int RequestTimeTag) {
                                    if (RequestTimeTag < 6) {//重新传递上传请求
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

    @Override
    public void sendNotCompletVideoRequestUploadVideo(NotCompleteVideo notCompleteVideo) {

    }

    @Override
    public void getVideoRequestUploadVideo(String currentVideoSavePath, byte channel, byte yuzhi) {

    }

    @Override
    public void getVideoRequestUploadVideo(NotCompleteVideo currentVideoSavePath) {

    }

    @Override
    public void sendHardsoftInfoErroUdp(String erroInfo) {

    }

    /**
     * 删除完成的图片
     */
    public void deleteComplePicture(String name) {
        if (name == null) {
            LogUtils.e("currentPictureSavePath:" + currentPictureSavePath);
            FileUtils.deleteFile(currentPictureSavePath);
            String fileNameByAllPath = FileUtils.getFileNameByAllPath(currentPictureSavePath);
            LogUtils.e("删除图片名称:" + fileNameByAllPath);
            SharePressSaveObject.reomove(UdpApplication.getContext(), fileNameByAllPath);
        }
    }

    /**
     * 发送图片补包数据
     *
     * @param agreementDatas
     * @param totalPacket
     */
    public void startFillPictureData(byte[] agreementDatas, int totalPacket) {
        // Resends the packets the master listed, allowed only in state 3 (end marker sent), and
        // moves to state 4. Missing packet numbers start at byte 28, two bytes each, with the
        // second byte of each pair passed first to byteArrayToInt.
        if (photoTag != 3) {//判断状态
            LogUtils.e("startFillPictureData-photoTag:" + photoTag);
            return;
        }
        photoTag = 4;
        //没有收到的包号

        List<Integer> notReceivePackageNums = new ArrayList<Integer>();
        //补包包数
        if (totalPacket > 0) {
            for (int x = 0; x < totalPacket; x++) {
                byte[] fillPacketNumByte = new byte[2];
                fillPacketNumByte[0] = agreementDatas[29 + x * 2];
                fillPacketNumByte[1] = agreementDatas[28 + 2 * x];
                Integer fillPacketNum = DataCategoryTransformUtils.byteArrayToInt(fillPacketNumByte);
                LogUtils.e("补包包号wai" + fillPacketNum);
                notReceivePackageNums.add(fillPacketNum);

            }
        }
        HNUploadPicture hnUploadPicture = new HNUploadPicture();
        hnUploadPicture.ChanalCode = agreementDatas[24];//摄像头code
        hnUploadPicture.yuzhiCode = agreementDatas[25];//预置位置的code
        // Returning here leaves photoTag at 4, which only a reset, such as the heartbeat
        // watchdog's, clears.
        if (TextUtils.isEmpty(currentPictureSavePath)) {
            return;
        }
        int type = 0;
        if (currentPictureSavePath.contains(".jpg")) {//图片
            type = 0;
        } else if (currentPictureSavePath.contains(".mp4")) {//视频
            type = 1;
        }
        long fileSize = FileUtils.getFileSize(currentPictureSavePath);//文件大小
        int totalPacketNum12 = 0;
        if (fileSize % uploadPictureByte == 0) {
            totalPacketNum12 = (int) (fileSize / uploadPictureByte);
        } else {
            totalPacketNum12 = (int) Math.floor(Arith.div(uploadPictureByte, fileSize, 2)) + 1;
        }
        LogUtils.e("补包总包数量：" + totalPacket);
        byte[] totalPacketNumByte = DataCategoryTransformUtils.intToByte(totalPacketNum12);//图片的总包数
        byte[] bytes = null;
        try {
            bytes = FileUtils.InputStream2ByteArray(currentPictureSavePath);//字节
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Walks every packet of the file rather than only the requested ones, so that fileSize,
        // reduced by one packet per step, shows when the remaining slice is shorter than a full
        // packet. Only packets whose 1-based number is in the list are rebuilt and sent, each with
        // the same 8-byte header as in startUploadPicture.
        for (int i = 0; i < totalPacketNum12; i++) {
            if (ArrayUtils.isContains(notReceivePackageNums, i + 1)) {
                //有需要下发的补包
                LogUtils.e("补包包号nei" + (i + 1));
                byte[] CurrentCodeByte = DataCategoryTransformUtils.getByteMessageLen(i + 1);
                hnUploadPicture.baoshuHigh = CurrentCodeByte[1];//高字节
                hnUploadPicture.baoshuLaw = CurrentCodeByte[0];//低字节
                byte[] totalPacketNumByte1 = DataCategoryTransformUtils.getByteMessageLen(totalPacketNum12);//图片的总包数
                hnUploadPicture.totalPacketNum[0] = totalPacketNumByte1[1];//图片的总包数
                hnUploadPicture.totalPacketNum[1] = totalPacketNumByte1[0];//图片的总包数
                if (bytes != null) {
                    // Once fewer than a full packet of bytes remain, the packet holds only that
                    // remainder after the 8-byte header.
                    if (fileSize < uploadPictureByte) {
                        hnUploadPicture.pictureData = new byte[(int) fileSize + 8];//图片的字节数组

                        hnUploadPicture.pictureData[0] = totalPacketNumByte[3];
                        hnUploadPicture.pictureData[1] = totalPacketNumByte[2];
                        hnUploadPicture.pictureData[2] = totalPacketNumByte[1];
                        hnUploadPicture.pictureData[3] = totalPacketNumByte[0];
                        // The start offset is the packet's zero-based index times the packet size,
                        // e.g. packet 3 at 8192 bytes starts at 16384.
                        byte[] startLocation1 = DataCategoryTransformUtils.intToByte(i * uploadPictureByte);
                        hnUploadPicture.pictureData[4] = startLocation1[0];
                        hnUploadPicture.pictureData[5] = startLocation1[1];
                        hnUploadPicture.pictureData[6] = startLocation1[2];
                        hnUploadPicture.pictureData[7] = startLocation1[3];

                        for (int x = 0; x < fileSize; x++) {
                            hnUploadPicture.pictureData[x + 8] = bytes[i * uploadPictureByte + x];
                        }
                    } else {
                        hnUploadPicture.pictureData = new byte[uploadPictureByte + 8];//图片的字节数组

                        hnUploadPicture.pictureData[0] = totalPacketNumByte[3];
                        hnUploadPicture.pictureData[1] = totalPacketNumByte[2];
                        hnUploadPicture.pictureData[2] = totalPacketNumByte[1];
                        hnUploadPicture.pictureData[3] = totalPacketNumByte[0];
                        byte[] startLocation1 = DataCategoryTransformUtils.intToByte(i * uploadPictureByte);
                        hnUploadPicture.pictureData[4] = startLocation1[0];
                        hnUploadPicture.pictureData[5] = startLocation1[1];
                        hnUploadPicture.pictureData[6] = startLocation1[2];
                        hnUploadPicture.pictureData[7] = startLocation1[3];

                        for (int x = 0; x < uploadPictureByte; x++) {
                            hnUploadPicture.pictureData[x + 8] = bytes[i * uploadPictureByte + x];
                        }
                    }
                }
                hnUploadPicture.inite();
                byte[] sendDataBuf = hnUploadPicture.getUdpBytes();
                try {
                    // Waits TimeIntervalforUploadingPictures milliseconds, 50 by default, before
                    // each resent packet; an interrupt is printed and sending continues.
                    int sleepTime = (int) SPUtils.get(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", 50);
                    Thread.sleep(sleepTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                String hexStringbuf = DataCategoryTransformUtils.toHexString(sendDataBuf);
                LogUtils.e("开始补包：" + DataCategoryTransformUtils.toHexString(sendDataBuf));
                ConnectFactory.getConnectHelper().sendData(sendDataBuf);
            }
            fileSize = fileSize - uploadPictureByte;
        }
        // After resending, a fresh end marker goes out with the original channel and preset, and
        // the master answers with another fill request or a zero count.
        HNRequstPictureUpload uploadPictureBaoWen = new HNRequstPictureUpload();
        uploadPictureBaoWen.chanalCode = hnUploadPicture.ChanalCode;
        uploadPictureBaoWen.yuzhiCode = hnUploadPicture.yuzhiCode;

        String pictureName = FileUtils.getFileNameByAllPath(currentPictureSavePath);
        LogUtils.e("图片的名称：" + pictureName);
        NotCompletePicture notCompletePicture = null;
        if (type == 0) {//图片
            notCompletePicture = (NotCompletePicture) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), pictureName);
        }
        endUploadPicture(uploadPictureBaoWen, (byte) type, notCompletePicture);
    }

    /**
     * 请求上传未完成的图片
     *
     * @param notCompletePicture
     */
    public void getPictureRequestUploadImage(NotCompletePicture notCompletePicture) {
        // Upload request for a saved unfinished picture. Unlike
        // sendNotCompletPicturegetPictureRequestUploadImage, the state is claimed before the path
        // is checked and the 3-second retry is always scheduled, so an empty path is released by
        // the timer.
        LogUtils.e("IsSendSuccess:" + PublicData.isIsSend());
        if (PublicData.isIsSend() && photoTag == 0) {
            PublicData.setIsSend(false);
            photoTag = 1;
            if (!TextUtils.isEmpty(notCompletePicture.picturePath)) {//拍照成功
                HNRequstPictureUpload uploadPictureBaoWen = new HNRequstPictureUpload(notCompletePicture.pictureName);
                uploadPictureBaoWen.chanalCode = notCompletePicture.channal;
                uploadPictureBaoWen.yuzhiCode = notCompletePicture.yuzhi;
                currentPictureSavePath = notCompletePicture.picturePath;
                IsTakePicture = true;
                long fileSize = FileUtils.getFileSize(notCompletePicture.picturePath);
                int baoshu = 0;
                if (fileSize % uploadPictureByte == 0) {
                    baoshu = (int) (fileSize / uploadPictureByte);
                } else {
                    baoshu = (int) Math.floor(Arith.div(uploadPictureByte, fileSize, 2)) + 1;
                }
                byte[] bytes = DataCategoryTransformUtils.getByteMessageLen(baoshu);
                uploadPictureBaoWen.baoshuHigh = bytes[0];
                uploadPictureBaoWen.baoshuLaw = bytes[1];
                uploadPictureBaoWen.inite();
                byte[] sendBuf = uploadPictureBaoWen.getUdpBytes();
                LogUtils.e(LogInfoString.requstSendPicture);
                ConnectFactory.getConnectHelper().sendData(sendBuf);

            }
            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (photoTag == 1) {
                        LogUtils.e(LogInfoString.notReceiveZhanzhanConfirmSendPicture);
                        resetUploadPictureData();
                        NetUtil.getInstance().sendRequstMethod("getPictureRequestUploadImage", new NetUitilInterface() {
                            @Override
                            public void requstMethod(int RequestTimeTag) {
                                if (RequestTimeTag < 6) {//重新传递上传请求
                                    getPictureRequestUploadImage(notCompletePicture);
                                }
                            }
                        }, 5);
                    }
                }
            }, 3 * 1000);
        }
    }

    /**
     * 主站确认上报图像
     *
     * @param agreementDatabytes
     */
    public void verifyConfirmUploadPicture(byte[] agreementDatabytes) {
        // The master's confirmation carries a time in bytes 10 to 13, read as seconds and added to
        // TimeUtils' parse of the epoch start text, then formatted. A confirmation with the same
        // formatted time as the previous one less than 10 seconds later is ignored; otherwise
        // channel and preset from bytes 24 and 25 are passed to startUploadPicture.
        LogUtils.e(LogInfoString.zhuzhanVerificationPassConfirmSendPicture);
        HNRequstPictureUpload uploadPictureBaoWen = new HNRequstPictureUpload();
        byte[] timeBytes = new byte[4];
        timeBytes[0] = agreementDatabytes[10];
        timeBytes[1] = agreementDatabytes[11];
        timeBytes[2] = agreementDatabytes[12];
        timeBytes[3] = agreementDatabytes[13];
        long time = DataCategoryTransformUtils.byteToInt2(timeBytes);
        String datatime = TimeUtils.formatDateToString(TimeUtils.getStringTolong("1970-01-01 00:00:00", TimeUtils.YMDHFM) + (time * 1000), TimeUtils.YMDHFMNULL);
        LogUtils.e("主站下发时间：" + datatime);
        if (!TextUtils.isEmpty(datatime) && datatime.equals(lastUploadImageTime)
                && System.currentTimeMillis() - lastUploadImageTimeLong < 10 * 1000) {//在10秒内上传同一个时间的图片
            //不能重复上传
            LogUtils.e("不能上传重复的图像");
            return;
        }
        lastUploadImageTimeLong = System.currentTimeMillis();
        lastUploadImageTime = datatime;
        uploadPictureBaoWen.chanalCode = agreementDatabytes[24];
        uploadPictureBaoWen.yuzhiCode = agreementDatabytes[25];
        startUploadPicture(uploadPictureBaoWen);
    }

    /**
     * 开始发送图片
     */
    public void startUploadPicture(HNRequstPictureUpload requstPictureUpload) {
        try {
            // Sends the whole file in order, allowed only in state 1 and moving to state 2 first.
            // A read failure resets the state and lets the screen sleep. Each packet carries
            // channel, preset, total count, its 1-based number and an 8-byte data header: the
            // total packet count with intToByte's bytes reversed, then the start offset in
            // intToByte order.
            if (photoTag != 1) {//判断状态
                LogUtils.e("startUploadPicture-photoTag:" + photoTag);
                return;
            }
            photoTag = 2;
            if (TextUtils.isEmpty(currentPictureSavePath)) {
                return;
            }
            int type = 0;
            if (currentPictureSavePath.contains(".jpg")) {//图片
                type = 0;
            } else if (currentPictureSavePath.contains(".mp4")) {//视频
                type = 1;
            }
            LogUtils.e("uploadPicturePaht:" + currentPictureSavePath);
            long fileSize = FileUtils.getFileSize(currentPictureSavePath);//文件大小
            LogUtils.e("uploadPictureByte:" + uploadPictureByte);
            int totalPacketNum = 0;
            if (fileSize % uploadPictureByte == 0) {
                totalPacketNum = (int) (fileSize / uploadPictureByte);
            } else {
                totalPacketNum = (int) Math.floor(Arith.div(uploadPictureByte, fileSize, 2)) + 1;
            }
            LogUtils.e("总包数量：" + totalPacketNum);
            byte[] bytes = null;
            try {
                bytes = FileUtils.InputStream2ByteArray(currentPictureSavePath);//字节
            } catch (IOException e) {
                e.printStackTrace();
                resetUploadPictureData(true);
                return;
            }
            byte[] totalPacketNumByte = DataCategoryTransformUtils.intToByte(totalPacketNum);//图片的总包数
            List<HNUploadPicture> pictureBaowenList = new ArrayList<HNUploadPicture>();
            for (int i = 0; i < totalPacketNum; i++) {
                HNUploadPicture hnUploadPicture = new HNUploadPicture();
                pictureBaowenList.add(hnUploadPicture);
                hnUploadPicture.ChanalCode = requstPictureUpload.chanalCode;//摄像头code
                hnUploadPicture.yuzhiCode = requstPictureUpload.yuzhiCode;//预置位置的code
                byte[] totalPacketNumByte1 = DataCategoryTransformUtils.getByteMessageLen(totalPacketNum);//图片的总包数
                hnUploadPicture.totalPacketNum[0] = totalPacketNumByte1[1];//图片的总包数
                hnUploadPicture.totalPacketNum[1] = totalPacketNumByte1[0];//图片的总包数
                byte[] CurrentCodeByte = DataCategoryTransformUtils.getByteMessageLen(i + 1);
                hnUploadPicture.baoshuHigh = CurrentCodeByte[1];//高字节
                hnUploadPicture.baoshuLaw = CurrentCodeByte[0];//低字节
                if (bytes != null) {
                    // fileSize counts down the bytes still to send; once it drops below a full
                    // packet, the remainder goes out as a short final packet. Example: 20000 bytes
                    // at 8192 per packet gives slices of 8192 at offset 0, 8192 at 8192 and 3616
                    // at 16384.
                    if (fileSize < uploadPictureByte) {
                        //最后一包按剩余长度分割
                        hnUploadPicture.pictureData = new byte[(int) fileSize + 8];//图片的字节数组

                        hnUploadPicture.pictureData[0] = totalPacketNumByte[3];
                        hnUploadPicture.pictureData[1] = totalPacketNumByte[2];
                        hnUploadPicture.pictureData[2] = totalPacketNumByte[1];
                        hnUploadPicture.pictureData[3] = totalPacketNumByte[0];
                        byte[] startLocation1 = DataCategoryTransformUtils.intToByte(i * uploadPictureByte);
                        hnUploadPicture.pictureData[4] = startLocation1[0];
                        hnUploadPicture.pictureData[5] = startLocation1[1];
                        hnUploadPicture.pictureData[6] = startLocation1[2];
                        hnUploadPicture.pictureData[7] = startLocation1[3];

                        for (int x = 0; x < fileSize; x++) {
                            hnUploadPicture.pictureData[x + 8] = bytes[i * uploadPictureByte + x];
                        }
                        fileSize = fileSize - fileSize;
                    } else {
                        hnUploadPicture.pictureData = new byte[uploadPictureByte + 8];//图片的字节数组

                        hnUploadPicture.pictureData[0] = totalPacketNumByte[3];
                        hnUploadPicture.pictureData[1] = totalPacketNumByte[2];
                        hnUploadPicture.pictureData[2] = totalPacketNumByte[1];
                        hnUploadPicture.pictureData[3] = totalPacketNumByte[0];
                        byte[] startLocation1 = DataCategoryTransformUtils.intToByte(i * uploadPictureByte);
                        hnUploadPicture.pictureData[4] = startLocation1[0];
                        hnUploadPicture.pictureData[5] = startLocation1[1];
                        hnUploadPicture.pictureData[6] = startLocation1[2];
                        hnUploadPicture.pictureData[7] = startLocation1[3];

                        for (int x = 0; x < uploadPictureByte; x++) {
                            hnUploadPicture.pictureData[x + 8] = bytes[i * uploadPictureByte + x];
                        }
                        fileSize = fileSize - uploadPictureByte;
                    }
                    hnUploadPicture.inite();
                    byte[] sendDataBuf = hnUploadPicture.getUdpBytes();
                    String hexStringbuf = DataCategoryTransformUtils.toHexString(sendDataBuf);
                    try {
                        // Waits TimeIntervalforUploadingPictures milliseconds, 50 by default,
                        // before each packet, so the calling thread is blocked for the whole
                        // transfer.
                        int sleepTime = (int) SPUtils.get(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", 50);
                        Thread.sleep(sleepTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    ConnectFactory.getConnectHelper().sendData(sendDataBuf);
                }
            }
            pictureBaowenList.clear();
            // endUploadPictureTag is zeroed so the first end marker counts as attempt 1. For
            // pictures, the saved NotCompletePicture is looked up by file name so its alarm and
            // abnormal flags can go into the end marker.
            endUploadPictureTag = 0;
            String pictureName = FileUtils.getFileNameByAllPath(currentPictureSavePath);
            LogUtils.e("图片的名称：" + pictureName);
            NotCompletePicture notCompletePicture = null;
            if (type == 0) {//图片
                notCompletePicture = (NotCompletePicture) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), pictureName);
            }
            endUploadPicture(requstPictureUpload, (byte) type, notCompletePicture);
        } catch (Exception e) {
            resetUploadPictureData(true);
            e.printStackTrace();
        }
    }

    /**
     * 全部上送之后给主站发送结束图片上传标记
     *
     * @param requstPictureUpload
     * @param dataType            0 图片，1，视频
     */
    public void endUploadPicture(HNRequstPictureUpload requstPictureUpload, byte dataType, NotCompletePicture notCompletePicture) {
        // Sends the end-of-upload marker and enters state 3; does nothing when idle. Each call
        // counts one attempt, and past the UploadedPicturePacksTimes limit (10 by default) the
        // upload is abandoned. Before sending it sleeps 5 seconds on the first attempt and 10 on
        // later ones, blocking the caller. The marker's reserve bytes carry the data type and,
        // when known, the alarm and abnormal flags.
        if (photoTag == 0) {
            LogUtils.e("endUploadPicture-photoTag:" + photoTag);
            return;
        }
        photoTag = 3;
        endUploadPictureTag++;
        int SendPhotoMaxTimes = (int) SPUtils.get(UdpApplication.getContext(), "UploadedPicturePacksTimes", 10);//最大重新上送次数
        if (endUploadPictureTag > (SendPhotoMaxTimes)) {//最大重新上送次数
            IsTakephotoing = false;
            resetUploadPictureData(true);
            endUploadPictureTag = 0;
            return;
        }
        if (endUploadPictureTag > 1) {//不是第一次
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
        HNEndUploadPicture hnEndUploadPicture = new HNEndUploadPicture();
        hnEndUploadPicture.ChanalCode = requstPictureUpload.chanalCode;//摄像头code
        hnEndUploadPicture.yuzhiCode = requstPictureUpload.yuzhiCode;//预置位置的code
        hnEndUploadPicture.reserve1[0] = dataType;
        if (notCompletePicture != null) {
            hnEndUploadPicture.reserve1[1] = notCompletePicture.isAlarm;
            hnEndUploadPicture.reserve1[2] = notCompletePicture.abnormal;
        }
        hnEndUploadPicture.inite();
        byte[] sendbuf = hnEndUploadPicture.getUdpBytes();
        LogUtils.e(LogInfoString.sendUploadPictureEndTag);
        ConnectFactory.getConnectHelper().sendData(sendbuf);

        // If 5 seconds later the state is still 3, the master has neither asked for packets nor
        // confirmed, so the marker is resent through NetUtil.sendRequstMethod with the attempt
        // limit as its count, repeating while the callback's count is below 11. A fill request in
        // between moves the state to 4 and stops this retry.
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (photoTag == 3) {//5秒之内没有收到新的数据，说明主站没有收到组包结束标记

                    LogUtils.e(LogInfoString.zhuzhanNotReceiveEndPictureUploadTag);
                    NetUtil.getInstance().sendRequstMethod("endUploadPicture", new NetUitilInterface() {
                        @Override
                        public void requstMethod(int RequestTimeTag) {
                            if (RequestTimeTag < 11) {//重新传递上传结束标记
                                LogUtils.e("requestTime:" + RequestTimeTag);
                                endUploadPicture(requstPictureUpload, dataType, notCompletePicture);
                            }
                        }
                    }, SendPhotoMaxTimes);
                }
            }
        }, 5 * 1000);
    }

    /**
     * 接收串口数据
     *
     * @param bytes
     */
    @Override
    public void verifySerialportData(byte[] bytes) throws IOException {
        // Needs at least 9 bytes. A frame starting 4A 59 with 0x08 at byte 6 carries a voltage,
        // whole volts in byte 7 and hundredths in byte 8, e.g. 12 and 35 give 12.35; this path
        // only logs it, while getSerialPortDataFor9600 stores it.
        String hexString = DataCategoryTransformUtils.toHexString(bytes);
        LogUtils.e("串口接受数据：" + hexString + "时间：" + TimeUtils.getCurrentTime(TimeUtils.YMDHFM));
        if (bytes == null || bytes.length < 9) {
            return;
        }
        if ((bytes[0] == (byte) 0x4a) && (bytes[1] == 0x59) && bytes[6] == (byte) 0x08) {//电池电压
            LogUtils.e("电池电压：" + (bytes[7] + bytes[8] * 0.01f));
        }
    }

    /**
     * @return
     */
    private String getOutputMediaPath() {
        // Creates the video folder if needed and returns null if that fails. Otherwise it records
        // the recording start time and the timestamp-based file name in fields and returns that
        // name under the video save path with an .mp4 extension.
        File saveFile = FileSavePathUitl.getVideoSaveFile();

        if (!saveFile.exists()) {
            if (!saveFile.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }

        }
        String currentTime = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
        videoStartTime = System.currentTimeMillis();
        newFileName = currentTime;
        return FileSavePathUitl.getVideoSavePath() + currentTime + ".mp4";
    }

    public void verifyTakePhoneData(byte[] msgBuf, int cameraType) {
        byte channel = msgBuf[0 + 24];
        byte yuzhi = msgBuf[0 + 25];
    }

    private void verifyTakePhoneData(byte[] msgbuf, MainActivity mainActivity) {
        // Capture requests need MainActivity; with another activity in front they are dropped
        // silently.
        if (mainActivity != null) {
            mainActivity.startOpenCamreaTakephoto(msgbuf);
        }
    }

    /**
     * 球基串口命令
     */
    public void qiuJiConnectTest(byte channel, byte yuzhi) {
        // Marks a capture in progress, remembers channel and preset for it, and sends the connect
        // command over the camera serial port; a send failure is printed and leaves the flags set.
        IsTakePicture = true;
        qiuJiTakephotoChanal = channel;
        qiuJiTakephotoYuzhi = yuzhi;
        try {
            ConnectAgreement connectAgreement = new ConnectAgreement();
            connectAgreement.inite();
            byte[] sendBuf = connectAgreement.getUdpBytes();
            SerialPortManager.getInstance().sendData(sendBuf);
            LogUtils.e("连接球基发送数据:" + DataCategoryTransformUtils.toHexString(sendBuf));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void verifyZhuZhanVideoData(byte[] msgbuf, MainActivity mainActivity) {
        if (mainActivity != null) {
            mainActivity.startOpenCamreaVideo(msgbuf);
        }
    }

    /**
     * 重置图片数据
     */
    public void resetUploadPictureData() {
        // Returns the picture upload to idle and reopens the shared send flag, which every request
        // method checks before starting; unlike the boolean overload, it leaves the screen setting
        // alone.
        LogUtils.e("resetUploadPictureData");
        PublicData.setIsSend(true);
        photoTag = 0;
    }

    /**
     * 重置视频数据
     */
    public void resetUploadVideoData() {
        LogUtils.e("resetUploadVideoData");
        PublicData.setIsSend(true);
        videoTag = 0;
    }

    /**
     * 重置图片数据
     */
    public void resetUploadPictureData(boolean issleepScreen) {
        LogUtils.e("resetUploadPictureData");
        PublicData.setIsSend(true);
        photoTag = 0;
        isCleerScreen(issleepScreen);
    }

    /**
     * 重置视频数据
     */
    public void resetUploadVideoData(boolean issleepScreen) {
        LogUtils.e("resetUploadVideoData");
        PublicData.setIsSend(true);
        videoTag = 0;
        isCleerScreen(issleepScreen);
    }

    public void isCleerScreen(boolean issleepScreen) {
        // Runs PhoneUtil.clearSreenOn for the current activity on the UI thread, and only when
        // issleepScreen is true.
        if (issleepScreen) {
            UIUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    //取消屏幕常量
                    PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                }
            });
        }
    }


    public void getPictureRequestUploadImage(String filename, HNRequstPictureUpload uploadPictureBaoWen) {
        // Variant taking a prepared request frame: only the packet count is filled in here.
        // Retries reuse the same frame object with currentPictureSavePath, and running out of
        // attempts clears IsTakephotoing.
        LogUtils.e("IsSendSuccess:" + PublicData.isIsSend());
        if (PublicData.isIsSend() && photoTag == 0) {
            photoTag = 1;
            PublicData.setIsSend(false);
            if (!TextUtils.isEmpty(filename)) {//拍照成功
                currentPictureSavePath = filename;
                IsTakePicture = true;
                long fileSize = FileUtils.getFileSize(filename);
                int baoshu = 0;
                if (fileSize % uploadPictureByte == 0) {
                    baoshu = (int) (fileSize / uploadPictureByte);
                } else {
                    baoshu = (int) Math.floor(Arith.div(uploadPictureByte, fileSize, 2)) + 1;
                }
                byte[] bytes = DataCategoryTransformUtils.getByteMessageLen(baoshu);
                uploadPictureBaoWen.baoshuHigh = bytes[0];
                uploadPictureBaoWen.baoshuLaw = bytes[1];
                uploadPictureBaoWen.inite();
                byte[] sendBuf = uploadPictureBaoWen.getUdpBytes();
                LogUtils.e("请求上送图片");
                ConnectFactory.getConnectHelper().sendData(sendBuf);
            }
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (photoTag == 1) {
                    LogUtils.e("没有收到主站下发确认上送图片");
                    resetUploadPictureData();
                    NetUtil.getInstance().sendRequstMethod("getPictureRequestUploadImage", new NetUitilInterface() {
                        @Override
                        public void requstMethod(int RequestTimeTag) {
                            if (RequestTimeTag < 6) {//重新传递上传请求
                                LogUtils.e("requestTime:" + RequestTimeTag);
                                getPictureRequestUploadImage(currentPictureSavePath, uploadPictureBaoWen);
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

    /**
     * 验证校验码
     *
     * @param agreementData
     * @return
     */
    private static boolean verifyCheckCode(byte[] agreementData) {
        // One-byte check for the older frame layout: bytes 1 to length-3 are added with byte
        // overflow, the sum is bit-inverted and compared with the byte at length-2. Example: a
        // five-byte frame with bytes 1 and 2 equal to 01 and 02 sums to 03, inverted to FC, so
        // byte 3 must be FC.
        byte originCheckCode = agreementData[0 + agreementData.length - 2];
        byte nowCheckCode = 0x00;
        for (int i = 0; i < (agreementData.length - 3); i++) {
            nowCheckCode = (byte) (nowCheckCode + agreementData[i + 1]);
        }
        nowCheckCode = (byte) (~nowCheckCode);
        if (originCheckCode == nowCheckCode) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 打开摄像头电源开关
     *
     * @param switchMark
     * @param title
     */
    @Override
    public void openOrClosePower(byte switchMark, String title) throws IOException {
        // Sends a power switch command over the voltage serial port without waiting for an echo;
        // openOrClosePowerDuoMu adds the echo check and resend.
        SerialportControlQiuJiCommand serialportControlQiuJiCommand = new SerialportControlQiuJiCommand();
        serialportControlQiuJiCommand.switchMark = switchMark;
        serialportControlQiuJiCommand.inite();
        byte[] AgreementData = serialportControlQiuJiCommand.getUdpBytes();
        LogUtils.e(title + DataCategoryTransformUtils.toHexString(AgreementData));
        SerialPortManagerForVoltage.getInstance().sendData(AgreementData);
    }

    //打开USB摄像头电源
    @Override
    public void openUsbcameraPower() throws IOException {
        // Marks 9 and 10 used here are the same ones openJiaRePianPowerDuoMu and
        // closeJiaRePianPowerDuoMu send.
        openOrClosePower((byte) 9, "打开usb摄像头电源开关");
    }

    //关闭USB摄像头电源
    @Override
    public void closeUsbcameraPower() throws IOException {
        openOrClosePower((byte) 10, "关闭usb摄像头电源开关");
    }

    /**
     * 接收硬核数据9600
     *
     * @param msgbuf
     */
    @Override
    public void getSerialPortDataFor9600(byte[] msgbuf) {
        // Replies from the power board. Frames failing ValidateLeiJiaToByte1 are dropped with the
        // port left open. A 0x08 reply carries the voltage in bytes 7 and 8, saved as
        // EquipmentVoltage for the work-status report, and seven ASCII version bytes at 9 to 15. A
        // 0x09 reply echoes a power command, stored for the handshake check. The port is closed
        // after each accepted frame, except that a zero voltage returns before closing.
        LogUtils.e("串口接受电压数据：" + DataCategoryTransformUtils.toHexString(msgbuf) + "时间：" + TimeUtils.getCurrentTime(TimeUtils.YMDHFM));
        if (!DataCategoryTransformUtils.ValidateLeiJiaToByte1(msgbuf)) {
            LogUtils.e("校验不通过");
            return;
        }
        //校验正确,接收电池电压
        if (msgbuf[6] == (byte) 0x08) {
            if (msgbuf != null && msgbuf.length > 10) {
                float batteryVoltage = msgbuf[7] + msgbuf[8] * 0.01f;
                if (batteryVoltage == 0) {
                    return;
                }
                LogUtils.e("电池电压：" + batteryVoltage);
                SPUtils.put(UdpApplication.getContext(), "EquipmentVoltage", batteryVoltage);
                SerialPortManagerForVoltage.SerialPortDataIsSendSuccess = true;
                byte[] borderVersion = new byte[]{msgbuf[9], msgbuf[10], msgbuf[11], msgbuf[12], msgbuf[13], msgbuf[14], msgbuf[15]};
                String borderVersionStr = DataCategoryTransformUtils.toDecString(borderVersion);
                String versionStr = AsciiUtil.asciiToString(borderVersionStr);
                LogUtils.e("底板版本为：" + versionStr);
            }
        } else if (msgbuf[6] == (byte) 0x09) {//接收电源命令
            receiveSerialPowerOrder = msgbuf[7];
        }
        SerialPortManagerForVoltage.getInstance().close();
    }

    public synchronized void openOrClosePowerDuoMu(byte switchMark, String title) throws IOException {

        // Sends a power command and checks the echo 2 seconds later. sendSerialPowerOrder is
        // updated on every call, but the frame is written only when no command is pending, so a
        // second call within the window only replaces the expected echo. If the echo differs, up
        // to three resends go through openOrClosePower, which writes without scheduling another
        // check; sendSerialTimes persists across calls and is zeroed after three resends or on a
        // match.
        SerialportControlQiuJiCommand serialportControlQiuJiCommand = new SerialportControlQiuJiCommand();
        serialportControlQiuJiCommand.switchMark = switchMark;
        serialportControlQiuJiCommand.inite();
        byte[] AgreementData = serialportControlQiuJiCommand.getUdpBytes();
        LogUtils.e(title + DataCategoryTransformUtils.toHexString(AgreementData));
        sendSerialPowerOrder = AgreementData[7];
        if (isCanSendSerialOrder) {
            isCanSendSerialOrder = false;
            SerialPortManagerForVoltage.getInstance().sendData(AgreementData);

        }
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isCanSendSerialOrder = true;
                if (sendSerialPowerOrder != receiveSerialPowerOrder) {
                    LogUtils.e("电源指令发送失败，再次发送" + sendSerialTimes);
                    if (sendSerialTimes < 3) {
                        sendSerialTimes++;
                        try {
                            openOrClosePower(switchMark, title);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        sendSerialTimes = 0;
                    }

                } else {
                    sendSerialPowerOrder = 0;
                    receiveSerialPowerOrder = -1;
                    sendSerialTimes = 0;
                    LogUtils.e("电源指令发送成功");
                }
            }
        }, 2000);
    }

    //网络摄像头电源多目
    public void openWebcameraSwitchDuoMu() {
        try {
            // Each power method below sends a fixed switch mark, odd to open and even to close: 1
            // and 2 web camera, 3 and 4 USB J5, 5 and 6 YunTai, 7 and 8 USB to Wangkou, 9 and 10
            // JiaRePian, 11 and 12 JiaoHuanJi, 13 and 14 USB J6, 15 and 16 USB J7.
            openOrClosePowerDuoMu((byte) 1, "开启网络摄像头电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //关闭网络摄像头电源多目
    public void closeWebcameraSwitchDuoMu() {
        try {
            openOrClosePowerDuoMu((byte) 2, "关闭网络摄像头电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开usb摄像头电源
     *
     * @param chanalId
     */
    public void openUsbCameraPowerDuoMu(byte chanalId) {
        try {
            // Maps a channel to its USB power port: Constant.UsbCameraChanal to J5, 6 to J6 and 3
            // to J7; other channels do nothing. The checks run in that order, so if
            // UsbCameraChanal equals 6 or 3 the J5 port is chosen.
            if (chanalId == Constant.UsbCameraChanal) {//打开USB摄像头电源
                openUsbJ5SwitchDuoMu();
            } else if (chanalId == 6) {//打开USB(J6)摄像头电源
                openUsbJ6PowerDuoMu();
            } else if (chanalId == 0x03) {//打开USB(J7)摄像头电源
                openUsbJ7PowerDuoMu();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭USB摄像头电源
     *
     * @param chanalId
     */
    public void closeUsbCameraPowerDuoMu(byte chanalId) {
        try {
            if (chanalId == Constant.UsbCameraChanal) {//关闭USB摄像头电源
                closeUsbJ5SwitchDuoMu();
            } else if (chanalId == 6) {//关闭USB(J6)摄像头电源
                closeUsbJ6PowerDuoMu();
            } else if (chanalId == 0x03) {//关闭USB(J7)摄像头电源
                closeUsbJ7PowerDuoMu();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开USB(J5)摄像头电源多目
     */
    @Override
    public void openUsbJ5SwitchDuoMu() {
        try {
            openOrClosePowerDuoMu((byte) 3, "开启USB(J5)摄像头电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭USB(J5)摄像头电源多目
     */
    @Override
    public void closeUsbJ5SwitchDuoMu() {
        try {
            openOrClosePowerDuoMu((byte) 4, "关闭USB(J5)摄像头电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 云台电源多目
     */
    public void openYunTaiSwitchDuoMu() {
        try {
            openOrClosePowerDuoMu((byte) 5, "开启云台电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void closeYunTaiSwitchDuoMu() {
        try {
            openOrClosePowerDuoMu((byte) 6, "关闭云台电源：");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * USB转网口电源多目
     */
    public void openUsbToWangkouSwitchDuoMu() {
        try {
            openOrClosePowerDuoMu((byte) 7, "开启USB转网口电源：");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void closeUsbToWangkouSwitchDuoMu() {
        try {
            openOrClosePowerDuoMu((byte) 8, "关闭USB转网口电源：");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void openWebCameraPowerDuoMu() {
        openWebcameraSwitchDuoMu();
    }

    public void closeWebCameraDuoMu() {
        closeWebcameraSwitchDuoMu();
    }

    /**
     * 加热片电源多目
     */
    public void openJiaRePianPowerDuoMu() throws IOException {
        // Uses the same marks 9 and 10 as openUsbcameraPower and closeUsbcameraPower, here through
        // the echo-checked path.
        openOrClosePowerDuoMu((byte) 9, "开启加热片电源");
    }

    public void closeJiaRePianPowerDuoMu() throws IOException {
        openOrClosePowerDuoMu((byte) 10, "关闭加热片电源");
    }

    /**
     * 交换机电源多目
     */
    public void openJiaoHuanJiPowerDuoMu() throws IOException {
        openOrClosePowerDuoMu((byte) 11, "开启交换机电源");
    }

    public void closeJiaoHuanJiPowerDuoMu() throws IOException {
        openOrClosePowerDuoMu((byte) 12, "关闭交换机电源");
    }

    public void openUsbJ6PowerDuoMu() throws IOException {
        openOrClosePowerDuoMu((byte) 13, "开启USB(J6)摄像头电源");
    }

    public void closeUsbJ6PowerDuoMu() throws IOException {
        openOrClosePowerDuoMu((byte) 14, "关闭USB(J6)摄像头电源");
    }

    public void openUsbJ7PowerDuoMu() throws IOException {
        openOrClosePowerDuoMu((byte) 15, "开启USB(J7)摄像头电源");
    }

    /**
     * 关闭USB(J7)摄像头电源
     */
    public void closeUsbJ7PowerDuoMu() throws IOException {
        openOrClosePowerDuoMu((byte) 16, "关闭USB(J7)摄像头电源");
    }

    /**
     * 手动发送拍照时间表设置
     *
     * @param hour1
     * @param minte1
     * @param hour2
     * @param minut2
     * @param hour3
     * @param minute3
     */
    public void setTimeTable(String hour1, String minte1, String hour2, String minut2, String hour3, String minute3, byte chanal) {
        // Builds a three-group schedule from text fields (interval, start, end), each with
        // parameter byte 1, and feeds the frame to verifyData as if it came from the master, so it
        // passes the same header, CRC and dispatch, is expanded and stored, and the reply is sent
        // to the master. Non-numeric text throws NumberFormatException.
        HNTakePictureTimeExcelSetForHand takePictureTimeExcelSetForHand = new HNTakePictureTimeExcelSetForHand();
        takePictureTimeExcelSetForHand.groupData[0][0] = (byte) (Integer.parseInt(hour1));
        takePictureTimeExcelSetForHand.groupData[0][1] = (byte) (Integer.parseInt(minte1));
        takePictureTimeExcelSetForHand.groupData[0][2] = (byte) (Integer.parseInt("1"));
        takePictureTimeExcelSetForHand.groupData[1][0] = (byte) (Integer.parseInt(hour2));
        takePictureTimeExcelSetForHand.groupData[1][1] = (byte) (Integer.parseInt(minut2));
        takePictureTimeExcelSetForHand.groupData[1][2] = (byte) (Integer.parseInt("1"));
        takePictureTimeExcelSetForHand.groupData[2][0] = (byte) (Integer.parseInt(hour3));
        takePictureTimeExcelSetForHand.groupData[2][1] = (byte) (Integer.parseInt(minute3));
        takePictureTimeExcelSetForHand.groupData[2][2] = (byte) (Integer.parseInt("1"));
        takePictureTimeExcelSetForHand.ChanalCode = chanal;
        takePictureTimeExcelSetForHand.inite();
        byte[] udpBytes = takePictureTimeExcelSetForHand.getUdpBytes();
        LogUtils.e("udpBytes:" + DataCategoryTransformUtils.toHexString(udpBytes));
        verifyData(udpBytes);
    }

    public void deleteCompleVideo(String name) {
    }

    @Override
    public void editZhuzhanIpAndPortnumber(String ip, int port, boolean isTcpConnect) {

    }
    /**
     * 修改主站IP地址和端口号
     * @param ip
     * @param Port
     */
    public void editZhuzhanIpAndPortnumber(String ip, int Port) {
        // Saves the new master address under ConnectIP and ConnectPORT and calls
        // PhoneUtil.restartApp with a 5000 argument; the running connection is not changed here.
        SPUtils.put(UdpApplication.getContext(), "ConnectIP", ip);
        SPUtils.put(UdpApplication.getContext(), "ConnectPORT", Port);
        PhoneUtil.restartApp(UdpApplication.currentActity, 5000);
    }

}
