/*
 * Handles one device-to-master-station command set for a field monitoring device. verifyData reads
 * the command word at byte 22 of each incoming frame and dispatches it to handlers. Those handlers
 * reply through ConnectFactory's helper, persist settings with SPUtils or SharePressSaveObject, or
 * drive the camera, audio and restart paths. Picture upload is a state machine shared through the
 * static photoTag and PublicData's send flag: request, master confirmation, numbered data packets,
 * end marker, then fill requests or a zero-count fill frame that closes it. Software upgrade
 * images and network camera photos are both rebuilt from numbered packets held in maps, and are
 * written out or decoded only once every packet is present. Stalls are recovered with delayed
 * handler checks, retries, app restarts or device reboots.
 */
package com.syraria;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.syraria.Interface.GetNetIpCallback;
import com.syraria.Interface.NetUitilInterface;
import com.syraria.InternalnetworkRealVideo.utils.LogUtil;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.agreementService.ConnectHelper;
import com.syraria.cangzhouI1Agreement.HNEquipmentWorkStatusData;
import com.syraria.cangzhouI1Agreement.HNTouChuanAgreement;
import com.syraria.cangzhouI1Agreement.SoftwareUpgradeFillPacketUdp;
import com.syraria.chengduI1Agreement.CqErroInformationAgreement;
import com.syraria.chengduI1Agreement.CqHandTakePhotoAgreement;
import com.syraria.chengduI1Agreement.CqHeartAgreement;
import com.syraria.chengduI1Agreement.CqPhotoCollectParameterSetAgreement;
import com.syraria.chengduI1Agreement.CqQueryandSetIdAgreement;
import com.syraria.chengduI1Agreement.CqQueryandSetNetworkAdapterAgreement;
import com.syraria.chengduI1Agreement.CqRequestUploadPictureAgreement;
import com.syraria.chengduI1Agreement.CqRespondPlayDeviceside;
import com.syraria.chengduI1Agreement.CqSWJInfoQueryAgreement;
import com.syraria.chengduI1Agreement.CqSamplePeriodQueryAgreement;
import com.syraria.chengduI1Agreement.CqStartUploadPictureAgreement;
import com.syraria.chengduI1Agreement.CqStatusDeviceResetAgreement;
import com.syraria.chengduI1Agreement.CqTestHistoricalDataAgreement;
import com.syraria.chengduI1Agreement.CqUploadPictureEndAgreement;
import com.syraria.chengduI1Agreement.TakePictureTimeExcelSetAgreement;
import com.syraria.global.AppConfiguer;
import com.syraria.global.Constant;
import com.syraria.global.FileSavePathUitl;
import com.syraria.global.LogInfoString;
import com.syraria.global.PublicData;
import com.syraria.global.UdpApplication;
import com.syraria.mainactityBranch.FileBranch;
import com.syraria.manager.ThreadManager;
import com.syraria.model.NotCompletePicture;
import com.syraria.model.NotCompleteVideo;
import com.syraria.model.PictureTakeParameterSet;
import com.syraria.model.TakePictureTimeExcelSet;
import com.syraria.nanjingI1Agreement.CqPhotoTimetableSetAgreement;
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
import com.syraria.util.MediaPlayerUtil;
import com.syraria.util.NetUtil;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.SharePressSaveObject;
import com.syraria.util.TimeUtils;
import com.syraria.util.UIUtils;
import com.syraria.util.WifiUtil;
import com.syraria.webcamModel.AckAgreement;
import com.syraria.webcamModel.ConnectAgreement;
import com.syraria.webcamModel.SetPictureParameterAgreement;
import com.syraria.webcamModel.SetTimeAgreement;
import com.syraria.webcamModel.TakePhotoAgreement;
import com.syraria.webcamModel.VideoAckAgreement;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Singleton reached through getInstance; the private constructor and SingletonHolder keep one
 * instance, so the instance fields below carry upload and reassembly progress from one call to the
 * next.
 */
public class ChengduI12015AgreementInfoVerifyUtil extends BaseAgreementInfoVerify {
    /**
     * Command words are compared with byte 22 of an incoming frame; the negative values are the
     * signed form of byte values at or above 0x80, since Java bytes are signed.
     */
    public static final byte TouchuanWord = 1;//透传
    public static final byte RealVideoControlWord = -47;//实时视频
    public static final byte CameraModitorWord = -72;//摄像头调试
    public static final byte HandRequstPhotoWord = -77;//手动拍照请求
    public static final byte PhotoTimeTableSetWord = -78;// 拍照时间表设置
    public static final byte ImageCollectParamterSetWord = -79;// 图像采集参数设置
    public static final byte HeartBeatWord = -63;// 心跳信息
    public static final byte ModelParameterQueryAndSetWord = -89;// 模式参数查询与设置
    public static final byte EquimentResetWord = -90;//状态监测装置复位
    public static final byte IdQueryAndSetWord = -91;// 设备唯一编码查询与设置
    public static final byte InformationQueryAndSetWord = -92;// 状态监测装置指向上位机的信息查询与设置
    public static final byte EquimentSampleParamterQueryAndSetWord = -93;// 采样周期查询与设置
    public static final byte RequstHistoryDataWord = -94;//请求历史数据
    public static final byte NetAdapterQueryAndSetWord = -95;//网络适配器查询或设置
    public static final byte ErroInfoWord = -62;//设备故障和异常状态信息报
    public static final byte PlayDevicesideRecordingfile = -87;//播放设备端录音文件
    public static final byte HNSoftwareUpgradeEnd = -86;//软件升级结束标记
    /**
     * Has the same value as PlayDevicesideRecordingfile, and verifyData's switch has a case only
     * for the latter, so a frame carrying this word is handled there as a playback command.
     */
    public static final byte HNSoftwareUpgradeData = -87;//软件数据包
    /**
     * Prefix of the SharePressSaveObject keys that hold the time table exactly as the master sent
     * it, with channel number 1 or 2 appended; the PhotoTimeTableSetWord query reads it back
     * unchanged.
     */
    public static final String FakeTakePictureTimeExcelSaveKey = "FakeTakePictureTimeExcelSaveKey";
    public static final byte RequtestUploadAlarmImageWord = -71;//请求上传告警图片

    public static final byte YctxControlEquimentToComputer = 5;//远程图像控制包装置传给上位机
    public static byte yuanChengTuxiangKongzhiBaoComputerToEquiment = 6;//远程图像控制包上位机传给装置

    public static final byte RequtestUploadImageWord = -76;//请求上传图片
    public static final byte UploadImageWord = -75;// 上传图像
    public static final byte UploadImageEndWord = -74;//上传图像结束
    public static final byte UploadFillImageWord = -73;// 补传图像指令
    /**
     * 远程升级下发的ip和端口标识
     */
    public static int remoteupgradeTag = 0;
    /**
     * 升级标识
     */
    public static int UpgradeTag = 0;
    /**
     * 上送未结束时累计的心跳次数
     */
    private int isTakePictureTag = 0;
    /**
     * Path of the picture being uploaded; set when an upload request is sent and reused by
     * startUploadPicture, startFillPictureData and deleteComplePicture, so it must stay the same
     * from the request until the zero-count fill frame arrives.
     */
    private String currentPictureSavePath = "";

    /**
     * Gate for manual photo requests: cleared when one is accepted and set back to true only when
     * an upload request for a picture is issued, so a second request in between is answered with
     * status 0.
     */
    public boolean isTakePicture = true;
    public boolean isTakeVideo = true;
    /**
     * Set only after the photo command was sent over serial; while true, verifySerialportData
     * treats any frame without the camera header as a broken transfer and aborts it.
     */
    public static boolean IsGetPictureDataing = false;//是否正在拍照
    /**
     * Counts retakes after broken serial transfers; once it reaches 3 the app is restarted instead
     * of retaking again.
     */
    public static int TakePhotosAgainTimes = 0;//重新拍照次数

    private long realVideoLastTime = 0;

    /**
     * Picture upload state: 0 idle, 1 request sent and waiting for confirmation, 2 data packets
     * being sent, 3 end marker sent and waiting for the fill reply, 4 listed packets being resent.
     * Handlers check for the state they expect and ignore frames that arrive out of order.
     */
    public static int photoTag = 0;
    /**
     * Video upload state; only reset in this class, since its video upload methods are empty.
     */
    public static int videoTag = 0;

    /**
     * SharePressSaveObject key of the network camera's picture parameters; when present, the 0x05
     * time-set reply sends them to the camera, and startWebcamTakephoto maps their picture size to
     * a resolution code.
     */
    public static final String WEBCAMERA_CHANNAL = "WEBCAMERA_CHANNAL";
    public static final int WifiModel = 0;
    public static final int Model3G = 1;
    public static final int Model4G = 2;
    public static int NetModel = Model4G;//网络模式

    /**
     * Channel codes written into byte 24 of a photo command by verifyTakePhoneData and used as the
     * channel codes of the split time tables: 1 MIPI, 2 USB, 3 network camera.
     */
    private static byte channelMipi = 1;
    private static byte channelUsb = 2;
    private static byte channelNet = 3;

    /**
     * Rebuilt upgrade image, sized to the sum of stored payloads and filled packet by packet in
     * endReceiveSoftDataPacket.
     */
    private byte[] packetDataBytes;
    /**
     * Rebuilt network camera image, decoded into a Bitmap on the UI thread once every packet has
     * arrived.
     */
    private byte[] packetDataBytesPicture;
    /**
     * Current audio player of playDeviceMuisc; it is released before a new one is created, so only
     * one sound plays at a time.
     */
    public MediaPlayer mediaPlayer = null;

    /**
     * Upgrade payloads keyed by 1-based packet number; a key already present means the packet is a
     * duplicate and it is dropped.
     */
    private Map<Integer, byte[]> packetDataMap = new HashMap<>();
    /**
     * Sum of payload lengths stored in packetDataMap, used to size packetDataBytes.
     */
    private int dataTatalLength = 0;
    private int totalPacket = 0;
    /**
     * Payload length of a non-final packet and of the final packet; assembly places packet n at
     * offset everyPacketLength*(n-1), so all non-final packets must share one length.
     */
    private int everyPacketLength = 0;
    private int lastPacketLength = 0;
    /**
     * Zero-based indexes of missing or short upgrade packets found by the last assembly pass.
     */
    private List<Integer> erroPackgetNum = new ArrayList<>();
    /**
     * 20-byte file name from the latest upgrade packet, echoed back in the fill request.
     */
    private byte[] fileNameBytes = new byte[20];
    private boolean isfirst = true;
    /**
     * isEnd blocks re-entry while an assembly pass runs; isFill is set by each received upgrade
     * packet and cleared after a complete image is written, so a repeated end marker with no new
     * packets does nothing.
     */
    private boolean isEnd = true;
    private boolean isFill = true;
    /**
     * Reused heartbeat frame; sendHearbeat overwrites its time, voltage and version fields before
     * each send.
     */
    public CqHeartAgreement heartBeatUdp = new CqHeartAgreement();
    /**
     * Total packet count and time of the last accepted upload confirmation, used to drop a
     * repeated confirmation within 10 seconds.
     */
    int lastUploadImageTotalPacket = 0;
    long lastUploadImageTimeLong = 0;

    /**
     * Counts end markers sent for the current picture; startUploadPicture zeroes it, fill rounds
     * and timeout retries increase it, and above 5 the upload is abandoned.
     */
    private Integer endUploadPictureTag = 0;
    /**
     * Set by verifySerialportData on the camera's 0x03 reply; openQiuJiAndTakePhoto polls it while
     * sending connect tests.
     */
    private boolean qiujiConnectIsSuccess = false;
    /**
     * Connection attempts made in the current openQiuJiAndTakePhoto call.
     */
    private int qiuJiConnectTag = 0;
    /**
     * Playback generation counter: each started playback increments it, and its stop timer acts
     * only if no later playback has changed it since.
     */
    public static int mark;
    /**
     * True while a network camera photo is under way; cleared by initPictureData or by the 10 s
     * and 90 s watchdogs in openQiuJiAndTakePhoto.
     */
    public static boolean qiuJiTakePhotoISrunning = false;
    /**
     * Set by initPictureData, which runs when an image completes or a transfer breaks; once true
     * the 90 s watchdog leaves qiuJiTakePhotoISrunning alone.
     */
    private boolean isGetPictureSuccess = false;
    /**
     * Set when the camera sends a command-0x01 data frame; tells the 10 s watchdog that photo data
     * has started to arrive.
     */
    private boolean isReveiveTakePhotoSerialCommand = false;
    /**
     * Channel and preset of the current network camera photo, stored by qiuJiConnectTest and
     * passed on when the image is saved or the photo is retaken.
     */
    private byte qiuJiTakephotoChanal = 2;
    private byte qiuJiTakephotoYuzhi = 1;
    /**
     * Only mode 1 sends the photo command straight after the time-set reply; modes 1 and 2 both
     * retake after a broken transfer.
     */
    public static int CurrentWebcamMode = 1;//当前拍照的模式
    public static int CurrentWebcamVideoTime = 5;

    /**
     * Passed back to MainActivity.imageProcessAndSave together with the decoded image.
     */
    public static int CurrentOpenType = 0;//当前打开类型
    /**
     * Set when openQiuJiAndTakePhoto starts and used as the capture time of the saved image, not
     * the time its data finished arriving.
     */
    public static String CurrentWebcamShotTime = "";//当前拍照时间
    /**
     * Payload bytes per upload packet for pictures and videos; the
     * UploadImageAndVideoPackageLength pass-through command changes both at run time, and every
     * packet count derives from them.
     */
    public static int uploadPictureByte = 1024;
    public static int uploadVideoByte = 1024;
    private boolean isReveiveVideoSerialCommand = false;
    private NotCompleteVideo currentNotCompleteVideo = null;

    /**
     * Network camera payloads keyed by packet number; the fields that follow mirror the upgrade
     * reassembly state above, for pictures.
     */
    private Map<Integer, byte[]> packetDataMapPicture = new HashMap<>();
    private int dataTatalLengthPicture = 0;
    private int totalPacketPicture = 0;
    private int everyPacketLengthPicture = 0;
    private int lastPacketLengthPicture = 0;
    /**
     * Packet numbers found missing or short in the last picture assembly; while not empty, each
     * new packet triggers another assembly pass.
     */
    private List<Integer> erroPackgetNumPicture = new ArrayList<>();
    private byte[] fileNameBytesPicture = new byte[20];
    /**
     * isEndPicture blocks re-entry into endReceivePictureDataPacket; isFillPicture is set by each
     * received packet and cleared by initPictureData.
     */
    private boolean isEndPicture = true;
    private boolean isFillPicture = true;
    private boolean testFill = false;
    /**
     * Failed picture assemblies since the last successful one; at 100 the device reboots instead
     * of restarting the app.
     */
    public int fillPacketTimes = 0;
    private String newFileName = "";

    /**
     * Private so that SingletonHolder's instance is the only one.
     */
    private ChengduI12015AgreementInfoVerifyUtil() {
    }

    /**
     * The holder class is initialised on the first call, and the JVM initialises a class once
     * under its own locking, so the instance is created lazily and only once.
     */
    public static ChengduI12015AgreementInfoVerifyUtil getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 发送硬件和软件的相关信息
     */
    @Override
    public void sendHardsoftInfoErroUdp(String info) {
        // Null or empty text sends nothing. Each char is narrowed to its low 8 bits, so ASCII text
        // passes through unchanged, e.g. 'A' becomes 0x41, while other characters lose their high
        // bits.
        if (TextUtils.isEmpty(info)) {
            return;
        }
        CqErroInformationAgreement cqErroInformationAgreement = new CqErroInformationAgreement();
        cqErroInformationAgreement.faultDesc = new byte[info.length()];
        for (int i = 0; i < info.length(); i++) {
            char c = info.charAt(i);
            int intC = c;
            byte current = (byte) intC;
            cqErroInformationAgreement.faultDesc[i] = current;
        }
        // inite is called after every field is set and before getUdpBytes, the order each frame in
        // this class follows.
        cqErroInformationAgreement.inite();
        LogUtils.e("发送故障信息报：" + DataCategoryTransformUtils.toHexString(cqErroInformationAgreement.getUdpBytes()));
        ConnectFactory.getConnectHelper().sendData(cqErroInformationAgreement.getUdpBytes());
    }

    /**
     * Logs the frame and switches on the command word at byte 22; byte 23 is the frame number and
     * byte 24 usually the query (0) or set (1) flag read by the handlers. Frames of 8 bytes or
     * fewer are ignored, and command words without a case, as well as the empty history and
     * mode-parameter cases, get no reply.
     */
    @Override
    public void verifyData(byte[] data) {
        String dataStr = DataCategoryTransformUtils.toHexString(data);
        LogUtils.e("成都I1协议2015" + LogInfoString.zhuZhanDownloadInfo + dataStr);
        if (data.length > 8) {
            byte PDI = data[21];
            byte AFN = data[22];
            // Resolved only when the foreground activity is MainActivity; the heartbeat case skips
            // the time sync otherwise.
            MainActivity mainActivity = null;
            if (UdpApplication.currentActity instanceof MainActivity) {
                mainActivity = (MainActivity) UdpApplication.currentActity;
            }
            switch (AFN) {
                case 1://透传指令
                    dataTouchuanOrder(data);
                    break;

                case ImageCollectParamterSetWord:
                    pictureCollectionParameterConfigure(data);
                    break;

                case HeartBeatWord:
                    //终端心跳状态报：

                    receiveHearbeat();
                    AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("成都I1协议收到心跳~~~");
                    if (mainActivity != null) {
                        mainActivity.timeQueryAndSet(data);
                    }
                    // Ten seconds after a heartbeat reply, and only once per start-up while
                    // IsStartingUp is set, records the start time, seeds the total-work-time
                    // origin if none is stored yet, and stamps the start of the current work
                    // session.
                    UdpApplication.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //设置开机总工作时长
                            boolean IsStartingUp = (boolean) SPUtils.get(UdpApplication.getContext(), "IsStartingUp", false);
                            if (!IsStartingUp) {
                                return;
                            }
                            SPUtils.put(UdpApplication.getContext(), "IsStartingUp", false);
                            SPUtils.put(UdpApplication.getContext(), "StartTime", System.currentTimeMillis());
                            long totalWorkTime = (long) SPUtils.get(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, 0l);
                            LogUtil.e("设置工作总时间：" + totalWorkTime);
                            if (totalWorkTime == 0) {
                                LogUtils.e("设置工作状态总时长开始时间");
                                SPUtils.put(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, System.currentTimeMillis());
                            }
                            CqHeartAgreement.CurrentWorkTime = System.currentTimeMillis();
                        }
                    }, 10000);

                    break;

                case IdQueryAndSetWord:
                    terminalCodeQueryAndSet(data);
                    break;
                case InformationQueryAndSetWord:
                    LogUtils.e("状态监测装置指向上位机的信息查询/设置");
                    // Option 1 carries a new address: bytes 26 to 29 are the IPv4 octets read as
                    // unsigned values and joined with dots, and bytes 30 and 31 are the port,
                    // swapped before conversion. Any other option leaves the address empty and the
                    // port 0.
                    byte ipOption = data[24];
                    StringBuilder ipBuilder = new StringBuilder();
                    int port = 0;
                    if (ipOption == 1) {
                        ipBuilder.append(DataCategoryTransformUtils.byteToInt(data[26]) + ".");
                        ipBuilder.append(DataCategoryTransformUtils.byteToInt(data[27]) + ".");
                        ipBuilder.append(DataCategoryTransformUtils.byteToInt(data[28]) + ".");
                        ipBuilder.append(DataCategoryTransformUtils.byteToInt(data[29]));
                        port = DataCategoryTransformUtils.byteArrayToInt(new byte[]{data[31], data[30]});
                    }
                    // remoteupgradeTag is 1 for ten seconds after a playback command with duration
                    // 10000, so an address arriving in that window is taken as the upgrade server:
                    // it is written to record.txt, remote.txt is set to "true", and a helper app
                    // is launched if installed.
                    if (remoteupgradeTag == 1) {
                        remoteUpgradeIpAndPortSet(ipBuilder.toString(), port);
                        LogUtils.e(LogInfoString.terminalRestartAndinfoUpgrade);
                        FileUtils2.writeFile(FileSavePathUitl.getIsRoteUpgradeTextPath() + "remote.txt", "true", false);
                        if (PhoneUtil.isInstallApp(UdpApplication.currentActity, "com.kyen.alive")) {
                            PhoneUtil.openOtherApk(UdpApplication.getContext(), "com.kyen.alive");
                        }
                    } else {
                        // Option 0 replies with the current connection; option 1 saves the address
                        // and restarts the app.
                        editZhuzhanIpAndPortnumber(ipBuilder.toString(), port, ipOption);
                    }
                    break;

                case EquimentSampleParamterQueryAndSetWord:
                    LogUtils.e("采样周期查询/设置");
                    samplePeriodQueryAndSet(data);

                    break;

                case NetAdapterQueryAndSetWord:
                    LogUtils.e("状态监测装置网络适配器查询/设置");
                    networkAdapterQueryAndSet();
                    break;

                case RequstHistoryDataWord:
                    break;

                case EquimentResetWord:
                    statusDeviceConfigure(data);
                    break;

                case PlayDevicesideRecordingfile:
                    CqRespondPlayDeviceside cqRespondPlayDeviceside = new CqRespondPlayDeviceside();
                    byte type = data[24];
                    byte isClose = data[25];
                    // Playback seconds come from bytes 26 and 27, swapped before conversion. The
                    // value 10000 is never played: it arms remoteupgradeTag for ten seconds and
                    // returns without any reply.
                    int ts = DataCategoryTransformUtils.byteArrayToInt(new byte[]{data[27], data[26]});
                    if (ts == 10000) {
                        remoteupgradeTag = 1;
                        UdpApplication.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                remoteupgradeTag = 0;
                            }
                        }, 10000);
                        return;
                    }
                    LogUtils.e("控制播放设备端录音文件时间：" + ts);
                    playDeviceMuisc(cqRespondPlayDeviceside, type, isClose, ts);

                    break;

                case RequtestUploadAlarmImageWord:
                    verifyConfirmUploadPicture(data);
                    break;
                case UploadFillImageWord:
                    // Number of packets the master still lacks. Above zero, the listed packets are
                    // resent. Zero after the end marker (photoTag 3) means the picture arrived, so
                    // the screen may turn off, the upload state is reset and the file with its
                    // saved record is deleted.
                    int packetLength = DataCategoryTransformUtils.byteArrayToInt(new byte[]{data[27], data[26]});
                    if (packetLength > 0) {
                        LogUtils.e("开始发送图片补包数据");
                        startFillPictureData(data);
                    } else {
                        if (photoTag == 3) {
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
                            deleteComplePicture(null);
                        }
                    }

                    break;
                case RequtestUploadImageWord:
                    verifyConfirmUploadPicture(data);
                    break;

                case HandRequstPhotoWord:
                    LogUtil.e("主站请求拍摄照片");
                    CqHandTakePhotoAgreement cqHandTakePhoto = new CqHandTakePhotoAgreement();
                    cqHandTakePhoto.setFrameNo(data[23]);
                    // Status -1 accepts the request and starts the photo; status 0 refuses it
                    // while the previous photo's upload request has not yet been issued. The reply
                    // is sent in both cases, after verifyTakePhoneData returns.
                    if (isTakePicture) {
                        cqHandTakePhoto.commandStatus = -1;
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
                        verifyTakePhoneData(data, mainActivity);
                    } else {
                        cqHandTakePhoto.commandStatus = 0;
                    }
                    cqHandTakePhoto.inite();
                    ConnectFactory.getConnectHelper().sendData(cqHandTakePhoto.getUdpBytes());

                    LogUtils.e("照片拍摄失败或成功:" + DataCategoryTransformUtils.toHexString(cqHandTakePhoto.getUdpBytes()));
                    break;
                case PhotoTimeTableSetWord:
                    // Option 0 queries channel 1 or 2 and returns the master's own table as it was
                    // saved; any other channel, or nothing saved, gives a reply carrying only the
                    // channel and status.
                    byte optionTag = data[24];
                    if (optionTag == 0) {
                        LogUtil.e("拍照时时表查询");
                        TakePictureTimeExcelSet takePictureTimeExcelSet = null;
                        byte currentChanal = data[25];
                        if (currentChanal == 1) {
                            takePictureTimeExcelSet = (TakePictureTimeExcelSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), FakeTakePictureTimeExcelSaveKey + "1");

                        } else if (currentChanal == 2) {
                            takePictureTimeExcelSet = (TakePictureTimeExcelSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), FakeTakePictureTimeExcelSaveKey + "2");

                        }
                        com.syraria.chengduI1Agreement.CqPhotoTimetableSetAgreement cqPhotoTimetableSetAgreement = new com.syraria.chengduI1Agreement.CqPhotoTimetableSetAgreement();
                        cqPhotoTimetableSetAgreement.commandStatus = -1;
                        cqPhotoTimetableSetAgreement.channelNo = currentChanal;

                        if (takePictureTimeExcelSet != null) {
                            cqPhotoTimetableSetAgreement.configParameter = takePictureTimeExcelSet.groupData;
                            cqPhotoTimetableSetAgreement.group = takePictureTimeExcelSet.groupNum;
                        }
                        cqPhotoTimetableSetAgreement.requestSetFlag = optionTag;
                        cqPhotoTimetableSetAgreement.inite();
                        byte[] result = cqPhotoTimetableSetAgreement.getUdpBytes();
                        LogUtils.e("成都I1查询拍照时间表：" + DataCategoryTransformUtils.toHexString(cqPhotoTimetableSetAgreement.getUdpBytes()));
                        ConnectFactory.getConnectHelper().sendData(result);
                    } else if (optionTag == 1) {
                        LogUtil.e("拍照时间设置");
                        // Groups are 3 bytes each starting at byte 27: hour, picture count,
                        // preset; more than 72 groups are cut to 72.
                        int cisMu = DataCategoryTransformUtils.byteToInt(data[26]);//时间表组数量，最多72组
                        CqPhotoTimetableSetAgreement cqPhotoTimetableSetAgreement = new CqPhotoTimetableSetAgreement();
                        byte channelCode = data[25];
                        cqPhotoTimetableSetAgreement.channelNo = channelCode;
                        if (cisMu > 72) {
                            cisMu = 72;
                        }
                        cqPhotoTimetableSetAgreement.configParameter = new byte[cisMu][3];
                        cqPhotoTimetableSetAgreement.group = (byte) cisMu;

                        LogUtils.e("时间表组数：" + cisMu);
                        for (int i = 0; i < cisMu; i++) {
                            byte bytTime = data[27 + i * 3];
                            byte pictureNumber = data[27 + i * 3 + 1];
                            byte yuzhiNumber = data[27 + i * 3 + 2];
                            cqPhotoTimetableSetAgreement.configParameter[i][0] = bytTime;
                            cqPhotoTimetableSetAgreement.configParameter[i][1] = pictureNumber;
                            cqPhotoTimetableSetAgreement.configParameter[i][2] = yuzhiNumber;
                        }
                        // Hours inside the MIPI window, inclusive, go to the MIPI table and all
                        // others to the USB table; with no window stored the default is 8 to 18.
                        // E.g. hours 6, 12 and 20 give MIPI [12] and USB [6, 20]. Hours are
                        // compared as signed bytes.
                        int mipiTimeStart = (int) SPUtils.get(UdpApplication.getContext(), "MipiPhotoStartTime", -1);
                        int mipiTimeStop = (int) SPUtils.get(UdpApplication.getContext(), "MipiPhotoEndTime", -1);
                        if (mipiTimeStart == -1 || mipiTimeStop == -1) {
                            mipiTimeStart = 8;
                            mipiTimeStop = 18;
                        }
                        int mipiNumber = 0;
                        int usbNumber = 0;
                        // A first pass counts each side so both tables can be sized exactly; the
                        // second pass fills them in the same order.
                        for (int i = 0; i < cisMu; i++) {
                            if (cqPhotoTimetableSetAgreement.configParameter[i][0] >= mipiTimeStart && cqPhotoTimetableSetAgreement.configParameter[i][0] <= mipiTimeStop) {
                                mipiNumber++;
                            } else {
                                usbNumber++;
                            }
                        }
                        byte[][] mipiTimeTable = new byte[mipiNumber][3];
                        byte[][] usbTimeTable = new byte[usbNumber][3];
                        int mipiGroup = 0;
                        int usbGroup = 0;
                        for (int i = 0; i < cisMu; i++) {
                            if (cqPhotoTimetableSetAgreement.configParameter[i][0] >= mipiTimeStart && cqPhotoTimetableSetAgreement.configParameter[i][0] <= mipiTimeStop) {
                                mipiTimeTable[mipiGroup][0] = cqPhotoTimetableSetAgreement.configParameter[i][0];
                                mipiTimeTable[mipiGroup][1] = cqPhotoTimetableSetAgreement.configParameter[i][1];
                                mipiTimeTable[mipiGroup][2] = cqPhotoTimetableSetAgreement.configParameter[i][2];
                                LogUtils.e("mipi:" + mipiTimeTable[mipiGroup][0] + "  " + mipiTimeTable[mipiGroup][1]);
                                mipiGroup++;
                            } else {
                                usbTimeTable[usbGroup][0] = cqPhotoTimetableSetAgreement.configParameter[i][0];
                                usbTimeTable[usbGroup][1] = cqPhotoTimetableSetAgreement.configParameter[i][1];
                                usbTimeTable[usbGroup][2] = cqPhotoTimetableSetAgreement.configParameter[i][2];
                                LogUtils.e("usb:" + usbTimeTable[usbGroup][0] + "  " + usbTimeTable[usbGroup][1]);
                                usbGroup++;
                            }
                        }
                        TakePictureTimeExcelSetAgreement takePictureTimeExcelSetAgreement = new TakePictureTimeExcelSetAgreement();
                        takePictureTimeExcelSetAgreement.ChanalCode = cqPhotoTimetableSetAgreement.channelNo;
                        takePictureTimeExcelSetAgreement.groupNum = cqPhotoTimetableSetAgreement.group;
                        takePictureTimeExcelSetAgreement.groupData = cqPhotoTimetableSetAgreement.configParameter;
                        TakePictureTimeExcelSet fakeTakeSet = new TakePictureTimeExcelSet();
                        fakeTakeSet.ChanalCode = takePictureTimeExcelSetAgreement.ChanalCode;
                        fakeTakeSet.groupNum = takePictureTimeExcelSetAgreement.groupNum;
                        fakeTakeSet.groupData = takePictureTimeExcelSetAgreement.groupData;
                        TakePictureTimeExcelSet takePictureTimeExcelSetMipi = new TakePictureTimeExcelSet();
                        takePictureTimeExcelSetMipi.ChanalCode = channelMipi;
                        takePictureTimeExcelSetMipi.groupNum = (byte) mipiGroup;
                        takePictureTimeExcelSetMipi.groupData = mipiTimeTable;
                        TakePictureTimeExcelSet takePictureTimeExcelSetUsb = new TakePictureTimeExcelSet();
                        takePictureTimeExcelSetUsb.ChanalCode = channelUsb;
                        takePictureTimeExcelSetUsb.groupNum = (byte) usbGroup;
                        takePictureTimeExcelSetUsb.groupData = usbTimeTable;

                        TakePictureTimeExcelSet takePictureTimeExcelSetNet = new TakePictureTimeExcelSet();
                        takePictureTimeExcelSetNet.ChanalCode = channelNet;
                        takePictureTimeExcelSetNet.groupNum = takePictureTimeExcelSetAgreement.groupNum;
                        takePictureTimeExcelSetNet.groupData = takePictureTimeExcelSetAgreement.groupData;

                        // Channel 1 keeps the master's table for queries and stores its MIPI and
                        // USB parts as real tables 1 and 2; channel 2 keeps the master's table and
                        // stores all of it as real table 3 for the network camera. Other channels
                        // store nothing but are still acknowledged.
                        if (cqPhotoTimetableSetAgreement.channelNo == 1) {
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), fakeTakeSet, FakeTakePictureTimeExcelSaveKey + "1");
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSetMipi, "RealTakePictureTimeExcelSaveKey1");
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSetUsb, "RealTakePictureTimeExcelSaveKey2");
                        } else if (cqPhotoTimetableSetAgreement.channelNo == 2) {
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), fakeTakeSet, FakeTakePictureTimeExcelSaveKey + "2");
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSetNet, "RealTakePictureTimeExcelSaveKey3");

                        }
                        cqPhotoTimetableSetAgreement.commandStatus = -1;
                        cqPhotoTimetableSetAgreement.inite();
                        LogUtils.e("成都I1设置拍照时间表：" + DataCategoryTransformUtils.toHexString(cqPhotoTimetableSetAgreement.getUdpBytes()));
                        ConnectFactory.getConnectHelper().sendData(cqPhotoTimetableSetAgreement.getUdpBytes());
                    }
                    break;
                case ModelParameterQueryAndSetWord:
                    break;

                case HNSoftwareUpgradeEnd:
                    LogUtils.e("主站软件升级结束标记");
                    endReceiveSoftDataPacket(data);
                    break;
            }
        }
    }

    /**
     * Only option 0 is handled: the reply with isRestoration 0 is handed to sendData before the
     * restart is queued on the UI thread. Other options get no reply.
     */
    private void statusDeviceConfigure(byte[] data) {
        byte frameNo = data[23];
        byte optionTag = data[24];
        if (optionTag == 0) {
            CqStatusDeviceResetAgreement cqStatusDeviceResetAgreement = new CqStatusDeviceResetAgreement();
            cqStatusDeviceResetAgreement.isRestoration = 0;
            cqStatusDeviceResetAgreement.setFrameNo(frameNo);
            cqStatusDeviceResetAgreement.inite();
            byte[] result = cqStatusDeviceResetAgreement.getUdpBytes();
            ConnectFactory.getConnectHelper().sendData(result);
            LogUtils.e("终端设备重启" + DataCategoryTransformUtils.toHexString(result));
            terminalRestart();
        }
    }

    /**
     * Runs on the UI thread: wakes the screen, replaces any current player, picks a sound, starts
     * or stops it, then replies. Types 1 and 2 are bundled alarms; type 3 and up pick a recorded
     * file at index type-3 in the remote-call folder, e.g. type 4 plays files[1] in listFiles
     * order, which Java does not guarantee to be sorted.
     */
    public void playDeviceMuisc(CqRespondPlayDeviceside cqRespondPlayDeviceside, byte currentVideoType, byte isOpen, int ts) {
        UIUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (UdpApplication.currentActity == null) {
                    return;
                }
                PhoneUtil.wakeUpAndUnlock();
                PhoneUtil.keepSreenOn(UdpApplication.currentActity);

                if (mediaPlayer != null) {
                    LogUtils.e("重新播放音频");
                    mediaPlayer.release();
                }
                if (currentVideoType == 1) {
                    mediaPlayer = MediaPlayerUtil.create(UdpApplication.getContext(), R.raw.alarm1);

                } else if (currentVideoType == 2) {
                    mediaPlayer = MediaPlayerUtil.create(UdpApplication.getContext(), R.raw.alarm2);

                } else {
                    File file = new File(String.valueOf(FileSavePathUitl.getRemoteCallSaveFile()));
                    File[] files = file.listFiles();
                    if (files != null)
                        for (int i = 0; i < files.length; i++) {
                            LogUtils.e("遍历音频文件:" + files[i].getName());
                        }
                    // With no folder, or too few files for the requested index, the screen is
                    // released and the method returns without sending a reply.
                    if (files == null || currentVideoType - 3 >= files.length) {
                        PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                        return;
                    }
                    mediaPlayer = MediaPlayerUtil.create(UdpApplication.getContext(), files[currentVideoType - 3]);
                }
                // isOpen 1 loops the sound and schedules a stop after ts seconds; the timer
                // compares mark so a newer playback survives an older timer. E.g. A starts (mark
                // 1) for 30 s and B (mark 2) 10 s later for 30 s; at 30 s A's timer sees 2 and
                // leaves B, and at 40 s B's timer stops it and sets mark to 0.
                if (isOpen == 1) {
                    mark++;
                    mediaPlayer.start(); // 开始播放
                    mediaPlayer.setLooping(true);//循环播放
                    cqRespondPlayDeviceside.isTureOrFlase = -1;
                    UdpApplication.getHandler().postDelayed(new Runnable() {
                        // Captured when the timer is created, right after this playback
                        // incremented mark.
                        int markAtStart = mark;

                        @Override
                        public void run() {
                            //播放时间到且期间没有新的播放时停止
                            if (mark == markAtStart) {
                                if (UdpApplication.currentActity != null) {
                                    PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                                }
                                MediaPlayerUtil.releaseMediaPlayer(mediaPlayer);
                                mark = 0;
                            }
                        }
                    }, ts * 1000);

                } else if (isOpen == 0) {
                    // isOpen 0 releases the player and replies with 0; any other value neither
                    // starts nor stops the sound.
                    MediaPlayerUtil.releaseMediaPlayer(mediaPlayer);
                    cqRespondPlayDeviceside.isTureOrFlase = 0;
                }
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        if (UdpApplication.currentActity != null) {
                            PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                        }
                        MediaPlayerUtil.releaseMediaPlayer(mediaPlayer);
                    }
                });
                cqRespondPlayDeviceside.inite();
                byte[] result = cqRespondPlayDeviceside.getUdpBytes();
                ConnectFactory.getConnectHelper().sendData(result);

                LogUtils.e("音频播放开始or暂停" + DataCategoryTransformUtils.toHexString(result));

            }
        });
    }

    /**
     * Stores one upgrade data frame: name at bytes 24-43, total packet count at 44-47 and packet
     * number at 48-51 (each reversed before conversion), payload from byte 52. Frames of 42 bytes
     * or fewer are ignored. Setting isFill lets the next end marker run an assembly pass.
     */
    public void receiveSoftDataPacket(byte[] data) {
        isFill = true;
        byte[] fileName = new byte[20];
        int length = data.length;
        if (length > 42) {
            for (int i = 0; i < 20; i++) {
                fileName[i] = data[24 + i];
            }
            fileNameBytes = fileName;
            byte[] totalPacketBytes = new byte[]{data[47], data[46], data[45], data[44]};
            totalPacket = DataCategoryTransformUtils.byteToInt2(totalPacketBytes);
            LogUtils.e("总包数：" + totalPacket);
            byte[] currentPacketNo = new byte[]{data[51], data[50], data[49], data[48]};
            int packetNo = DataCategoryTransformUtils.byteToInt2(currentPacketNo);
            LogUtils.e("子包号：" + packetNo);
            // Packet 1 starts a new image, discarding anything left from an earlier transfer.
            if (packetNo == 1) {
                if (packetDataMap != null) {
                    if (packetDataMap.size() > 0) {
                        packetDataMap.clear();
                        dataTatalLength = 0;

                    }
                }
            }
            if (packetDataMap.containsKey(packetNo)) {
                return;
            }
            // The frame has 52 bytes before the payload and 3 after it, so the payload is the
            // frame length minus 55, e.g. a 1079-byte frame carries 1024 bytes.
            int dataLength = data.length - 12;
            int realLength = dataLength - 43;
            if (packetNo == totalPacket) {
                LogUtils.e("最后一条长度：" + realLength);
                lastPacketLength = realLength;
            } else {
                everyPacketLength = realLength;
            }
            byte[] newbye = new byte[realLength];
            for (int i = 0; i < realLength; i++) {
                newbye[i] = data[i + 52];
            }
            LogUtils.e("subbyte长度：" + newbye.length);
            // The CRC16 covers byte 2 through the last payload byte and must equal the two bytes
            // before the final byte; a frame that fails is dropped without a reply and is left for
            // the fill request.
            byte[] crcBytes = new byte[data.length - 5];
            for (int j = 0; j < data.length - 5; j++) {
                crcBytes[j] = data[j + 2];
            }
            LogUtils.e(DataCategoryTransformUtils.toHexString(data), true);
            int crc = CRC16.calcCrc16(crcBytes);
            byte[] crcTempByte = DataCategoryTransformUtils.getByteMessageLen(crc);
            if (!(crcTempByte[0] == data[data.length - 3] && crcTempByte[1] == data[data.length - 2])) {
                LogUtils.e("验证不通过");
                return;
            }

            LogUtils.e("存入数据");
            // Length and payload are added only after the CRC check, so dataTatalLength stays
            // equal to the sum of stored payloads.
            dataTatalLength += realLength;
            packetDataMap.put(packetNo, newbye);
        }
    }

    /**
     * Runs one assembly pass when the master marks the end: checks packets 1..totalPacket, copies
     * them into packetDataBytes while none is missing, and answers with a fill frame listing the
     * missing numbers, empty when complete. E.g. total 5 with packets 2 and 4 absent records
     * indexes 1 and 3 and asks for packets 2 and 4.
     */
    public void endReceiveSoftDataPacket(byte[] data) {
        if (isEnd && isFill) {
            isEnd = false;
            if (erroPackgetNum.size() > 0) {
                erroPackgetNum.clear();
            }
            packetDataBytes = new byte[dataTatalLength];

            LogUtils.e("map的长度：" + packetDataMap.size());
            // Packet n goes to offset everyPacketLength*(n-1); e.g. two 1024-byte packets and a
            // 500-byte last one fill 2548 bytes, the last starting at 2048. Copying stops at the
            // first gap, but the scan goes on to collect every missing number.
            for (int i = 0; i < totalPacket; i++) {
                byte[] singleDataBytes = packetDataMap.get(i + 1);
                if (i == totalPacket - 1) {
                    if (singleDataBytes == null || singleDataBytes.length < lastPacketLength) {
                        erroPackgetNum.add(i);
                    }
                } else {
                    if (singleDataBytes == null || singleDataBytes.length < everyPacketLength) {
                        erroPackgetNum.add(i);
                    }
                }
                if (erroPackgetNum.size() == 0) {
                    if (i != totalPacket - 1) {
                        for (int j = 0; j < everyPacketLength; j++) {
                            packetDataBytes[everyPacketLength * i + j] = singleDataBytes[j];
                        }
                    } else {
                        for (int j = 0; j < lastPacketLength; j++) {
                            packetDataBytes[everyPacketLength * i + j] = singleDataBytes[j];
                        }
                    }
                }
            }
            SoftwareUpgradeFillPacketUdp softwareUpgradeFillPacketUdp = new SoftwareUpgradeFillPacketUdp();
            int tPackget = erroPackgetNum.size();
            LogUtils.e("补包包数:" + tPackget);
            softwareUpgradeFillPacketUdp.notReceiveTotal = DataCategoryTransformUtils.intToByte(tPackget);
            // Each missing number takes 4 bytes in the list, as produced by intToByte, and is sent
            // 1-based.
            softwareUpgradeFillPacketUdp.fillPacketNumXulie = new byte[tPackget * 4];
            for (int q = 0; q < tPackget; q++) {

                byte[] packetNumberBytes = DataCategoryTransformUtils.intToByte(erroPackgetNum.get(q) + 1);
                for (int o = 0; o < packetNumberBytes.length; o++) {
                    softwareUpgradeFillPacketUdp.fillPacketNumXulie[q * 4 + o] = packetNumberBytes[o];

                }
            }
            softwareUpgradeFillPacketUdp.fileName = fileNameBytes;
            softwareUpgradeFillPacketUdp.inite();
            byte[] sendResult = softwareUpgradeFillPacketUdp.getUdpBytes();

            LogUtils.e("发送补包：" + DataCategoryTransformUtils.toHexString(sendResult));
            ConnectFactory.getConnectHelper().sendData(sendResult);
            // A complete image clears the map and isFill, replaces any earlier syraria.apk in the
            // upgrade folder and, if writing succeeded, installs it silently from the UI thread.
            if (erroPackgetNum.size() == 0) {
                packetDataMap.clear();
                dataTatalLength = 0;
                isFill = false;
                String savePath = FileSavePathUitl.getApkSaveFileFolderPath() + "syraria.apk";
                File apkFile = new File(savePath);
                LogUtils.e("apkFile.exists()：" + apkFile.exists());
                if (apkFile.exists()) {
                    apkFile.delete();
                }
                boolean isSuccess = FileUtils.createFileWithByte(packetDataBytes, "syraria.apk", FileSavePathUitl.getApkSaveFile());
                if (isSuccess) {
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
        // Cleared on every call, even when the guard skipped the assembly pass.
        UpgradeTag = 0;
    }

    /**
     * Sends the periodic heartbeat after the base class's work. It also acts as an upload
     * watchdog: more than 20 consecutive heartbeats with sending blocked reset the picture and
     * video upload state and bring MainActivity back to the front.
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
            if (!(UdpApplication.currentActity instanceof MainActivity)) {
                Intent intent = new Intent(UdpApplication.currentActity, MainActivity.class);
                UdpApplication.currentActity.startActivity(intent);
                UdpApplication.currentActity.finish();
            }
        }
        if (heartBeatUdp == null) {
            heartBeatUdp = new CqHeartAgreement();
        }

        // Total working hours since the stored origin, e.g. 90 minutes gives 1.5; with no origin
        // stored the default is now, which gives 0.
        long startTime = (long) SPUtils.get(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, System.currentTimeMillis());
        long currentTime = System.currentTimeMillis();
        float realTime = (currentTime - startTime) / 1000f / 60 / 60;
        LogUtils.e("本次工作总时长：" + realTime);
        heartBeatUdp.totalWorkingTime = DataCategoryTransformUtils.float2byte(realTime);
        // Current session hours are measured from HNEquipmentWorkStatusData.CurrentWorkTime, and
        // are 0 when that was never set.
        long workstartTime = HNEquipmentWorkStatusData.CurrentWorkTime;
        if (workstartTime == 0) {
            workstartTime = currentTime;
        }
        realTime = ((currentTime - workstartTime) / 1000f / 60 / 60);
        LogUtils.e("本次工作时长：" + realTime);
        heartBeatUdp.workingTime = DataCategoryTransformUtils.float2byte(realTime);
        float erroTemp = 12.1f;
        // Last voltage stored by the serial voltage reader, 12.1 when none is stored; the battery
        // level is derived from it in hundredths, e.g. 12.1 V passes 1210.
        float voltage = (float) SPUtils.get(UdpApplication.getContext(), "EquipmentVoltage", erroTemp);
        heartBeatUdp.batteryVoltage = DataCategoryTransformUtils.float2byte(voltage);
        int batteryCapacity = PhoneUtil.getBatteryLevel((int) (voltage * 100));
        heartBeatUdp.batteryCapacity = DataCategoryTransformUtils.float2byte((float) batteryCapacity);

        heartBeatUdp.protocolVersion[0] = 0x01;
        heartBeatUdp.protocolVersion[1] = 0x02;
        heartBeatUdp.protocolVersion[2] = 0x04;
        heartBeatUdp.protocolVersion[3] = 0x0a;
        heartBeatUdp.inite();
        byte[] result = heartBeatUdp.getUdpBytes();
        LogUtils.e("成都I1协议发送心跳:" + DataCategoryTransformUtils.toHexString(result));
        AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("成都I1协议发送心跳~~~");
        ConnectFactory.getConnectHelper().sendData(result);
    }

    /**
     * Option 0 answers with the saved channel-1 parameters (PCHANNAL_1) or a new
     * PictureTakeParameterSet's defaults. Option 1 stores bytes 26 to 30 as color, size,
     * brightness, contrast and saturation and echoes them. Other options get a reply without
     * parameters. Byte 25 is echoed as the request flag.
     */
    public void pictureCollectionParameterConfigure(byte[] data) {
        byte frameNo = data[23];
        byte optionTag = data[24];
        CqPhotoCollectParameterSetAgreement cqPhotoCollectParameterSetAgreement = new CqPhotoCollectParameterSetAgreement();
        cqPhotoCollectParameterSetAgreement.setFrameNo(frameNo);
        if (optionTag == 0) {
            PictureTakeParameterSet pictureTakeParameterSet = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "PCHANNAL_1");
            if (pictureTakeParameterSet == null) {
                pictureTakeParameterSet = new PictureTakeParameterSet();
            }
            int colorTag = pictureTakeParameterSet.getColorSelect();
            int resolutionTag = pictureTakeParameterSet.getPictureSize();
            int brightness = pictureTakeParameterSet.getBrigthness();
            int contrast = pictureTakeParameterSet.getDuibiDu();
            int saturation = pictureTakeParameterSet.getBaoHeDu();
            cqPhotoCollectParameterSetAgreement.colorSelect = (byte) colorTag;
            cqPhotoCollectParameterSetAgreement.resolution = (byte) resolutionTag;
            cqPhotoCollectParameterSetAgreement.luminance = (byte) brightness;
            cqPhotoCollectParameterSetAgreement.contrast = (byte) contrast;
            cqPhotoCollectParameterSetAgreement.saturation = (byte) saturation;
        } else if (optionTag == 1) {
            PictureTakeParameterSet pictureTakeParameterSet = new PictureTakeParameterSet();
            pictureTakeParameterSet.setColorSelect(DataCategoryTransformUtils.byteToInt(data[26]));
            LogUtils.e("picturesize:" + DataCategoryTransformUtils.byteToInt(data[27]));
            LogUtils.e("亮度：" + DataCategoryTransformUtils.byteToInt(data[28]));
            LogUtils.e("对比度：" + DataCategoryTransformUtils.byteToInt(data[29]));
            LogUtils.e("饱和度：" + DataCategoryTransformUtils.byteToInt(data[30]));
            pictureTakeParameterSet.setPictureSize(DataCategoryTransformUtils.byteToInt(data[27]));
            pictureTakeParameterSet.setBrigthness(DataCategoryTransformUtils.byteToInt(data[28]));
            pictureTakeParameterSet.setDuibiDu(DataCategoryTransformUtils.byteToInt(data[29]));
            pictureTakeParameterSet.setBaoHeDu(DataCategoryTransformUtils.byteToInt(data[30]));
            SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, pictureTakeParameterSet, "PCHANNAL_1");
            cqPhotoCollectParameterSetAgreement.colorSelect = data[26];
            cqPhotoCollectParameterSetAgreement.resolution = data[27];
            cqPhotoCollectParameterSetAgreement.luminance = data[28];
            cqPhotoCollectParameterSetAgreement.contrast = data[29];
            cqPhotoCollectParameterSetAgreement.saturation = data[30];
        }
        cqPhotoCollectParameterSetAgreement.requestSetFlag = optionTag;
        cqPhotoCollectParameterSetAgreement.requestFlag = data[25];
        cqPhotoCollectParameterSetAgreement.commandStatus = -1;
        cqPhotoCollectParameterSetAgreement.inite();
        LogUtils.e("发送图像参数配置：" + DataCategoryTransformUtils.toHexString(cqPhotoCollectParameterSetAgreement.getUdpBytes()));
        ConnectFactory.getConnectHelper().sendData(cqPhotoCollectParameterSetAgreement.getUdpBytes());
    }

    /**
     * Reads one voltage frame (byte 6 equal to 8, more than 10 bytes): whole volts in byte 7 and
     * hundredths in byte 8, e.g. 12 and 35 give 12.35. A zero reading is neither stored nor
     * followed by closing the port; otherwise the voltage port is closed after each callback.
     */
    @Override
    public void getSerialPortDataFor9600(byte[] data) {
        if (data != null && data.length > 6 && data[6] == 8) {
            LogUtils.e("串口接受d电压数据：" + DataCategoryTransformUtils.toHexString(data) + "时间：" + TimeUtils.getCurrentTime(TimeUtils.YMDHFM));
            if (data != null && data.length > 10) {
                float voltage = data[7] + data[8] * 0.01f;
                if (voltage == 0) {
                    return;
                }
                LogUtils.e("电池电压：" + voltage);
                SPUtils.put(UdpApplication.getContext(), "EquipmentVoltage", voltage);
                SerialPortManagerForVoltage.SerialPortDataIsSendSuccess = true;
            }
        }
        SerialPortManagerForVoltage.getInstance().close();
    }

    /**
     * The reply is built and sent inside the callback once the device IP is known; an empty IP
     * leaves the address field at the frame's default. The IMEI characters are copied one byte
     * each into phoneNumber, so the IMEI must not be longer than that field.
     */
    public void networkAdapterQueryAndSet() {
        final CqQueryandSetNetworkAdapterAgreement cqQueryandSetNetworkAdapterAgreement = new CqQueryandSetNetworkAdapterAgreement();
        NetUtil.getNetIp(new GetNetIpCallback() {
            @Override
            public void requstMethod(String ip) {
                if (!TextUtils.isEmpty(ip)) {
                    cqQueryandSetNetworkAdapterAgreement.ip = DataCategoryTransformUtils.ipv4Address2BinaryArray(ip);
                }
                String phoneImie = PhoneUtil.getPhoneIMIE(UdpApplication.getContext());
                for (int i = 0; i < phoneImie.length(); i++) {
                    cqQueryandSetNetworkAdapterAgreement.phoneNumber[i] = (byte) phoneImie.charAt(i);
                }
                cqQueryandSetNetworkAdapterAgreement.inite();
                LogUtils.e("网络适配器查询:" + DataCategoryTransformUtils.toHexString(cqQueryandSetNetworkAdapterAgreement.getUdpBytes()));
                ConnectFactory.getConnectHelper().sendData(cqQueryandSetNetworkAdapterAgreement.getUdpBytes());

            }
        });

    }

    /**
     * Sends a history data frame built only from its defaults.
     */
    public void requestEquipmentHistoryData() {
        CqTestHistoricalDataAgreement cqTestHistoricalDataAgreement = new CqTestHistoricalDataAgreement();
        cqTestHistoricalDataAgreement.inite();
        ConnectFactory.getConnectHelper().sendData(cqTestHistoricalDataAgreement.getUdpBytes());

    }


    /**
     * The heartbeat cycle is the only period kept. Option 0 reports the stored value, 5 by
     * default; option 1 stores byte 29 read unsigned, e.g. 0xF0 stores 240, and echoes it. Byte 25
     * is echoed as the request flag, and other options get no reply.
     */
    public void samplePeriodQueryAndSet(byte[] data) {
        byte optionByte = data[24];
        if (optionByte == 0) {// 查询
            CqSamplePeriodQueryAgreement cqSamplePeriodQueryAgreement = new CqSamplePeriodQueryAgreement();
            cqSamplePeriodQueryAgreement.requestSetFlag = optionByte;
            cqSamplePeriodQueryAgreement.requestFlag = data[25];
            int timeInterval = (int) SPUtils.get(UdpApplication.getContext(), Constant.SICHUAN_I1_HEARBEAT_CYCLE, 5);
            cqSamplePeriodQueryAgreement.heartbeatTime = (byte) timeInterval;
            cqSamplePeriodQueryAgreement.inite();
            LogUtils.e("查询采样周期：" + DataCategoryTransformUtils.toHexString(cqSamplePeriodQueryAgreement.getUdpBytes()));
            ConnectFactory.getConnectHelper().sendData(cqSamplePeriodQueryAgreement.getUdpBytes());

        } else if (optionByte == 1) {
            CqSamplePeriodQueryAgreement cqSamplePeriodQueryAgreement = new CqSamplePeriodQueryAgreement();
            cqSamplePeriodQueryAgreement.requestSetFlag = optionByte;
            cqSamplePeriodQueryAgreement.requestFlag = data[25];
            byte newHeartByte = data[29];
            int newHeartTime = DataCategoryTransformUtils.byteToInt(newHeartByte);
            SPUtils.put(UdpApplication.getContext(), Constant.SICHUAN_I1_HEARBEAT_CYCLE, newHeartTime);
            cqSamplePeriodQueryAgreement.heartbeatTime = newHeartByte;
            cqSamplePeriodQueryAgreement.inite();
            LogUtils.e("设置采样周期：" + cqSamplePeriodQueryAgreement.getUdpBytes());
            ConnectFactory.getConnectHelper().sendData(cqSamplePeriodQueryAgreement.getUdpBytes());

        }
    }

    /**
     * Overwrites record.txt with the text "ip&port*", e.g. port 9000 makes the text end with
     * "&9000*".
     */
    public void remoteUpgradeIpAndPortSet(String ip, int port) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(ip);
        stringBuilder.append("&");
        stringBuilder.append(port);
        stringBuilder.append("*");
        FileUtils2.writeFile(FileSavePathUitl.getTextPath() + "record.txt", stringBuilder.toString(), false);

    }


    /**
     * These four pass-through commands send the given frame back unchanged as their reply.
     */
    public void bjlckcbSetAndBjkgckcbQuery(byte[] data) {
        ConnectFactory.getConnectHelper().sendData(data);

    }

    public void bjlckcbSetAndBjkgckcbSet(byte[] data) {
        ConnectFactory.getConnectHelper().sendData(data);

    }

    public void equipmentPictureLingminDuTest(byte[] data) {
        ConnectFactory.getConnectHelper().sendData(data);

    }

    public void equipmentZCAreaParameterSet(byte[] data) {
        ConnectFactory.getConnectHelper().sendData(data);

    }

    /**
     * Option 0 answers with the address and port of the live connection. Option 1 saves the new
     * ones under ConnectIP and ConnectPORT and, five seconds later, throws from the handler to
     * restart the app. Other options do nothing.
     */
    public void editZhuzhanIpAndPortnumber(String ip, int port, byte option) {
        if (option == 0) {
            CqSWJInfoQueryAgreement cqSWJInfoQueryAgreement = new CqSWJInfoQueryAgreement();
            String currentIp = ConnectHelper.getCurrentConnectIp();
            int currentPort = ConnectHelper.getCurrentConnectPort();
            cqSWJInfoQueryAgreement.iPAddress = DataCategoryTransformUtils.ipv4Address2BinaryArray(currentIp);
            cqSWJInfoQueryAgreement.port = DataCategoryTransformUtils.getByteMessageLen(currentPort);
            cqSWJInfoQueryAgreement.inite();
            ConnectFactory.getConnectHelper().sendData(cqSWJInfoQueryAgreement.getUdpBytes());

        } else if (option == 1) {
            int ipLength = ip.length();
            LogUtils.e("修改的ip为：" + ip + ",修改的端口号为：" + port);
            // Saved before the restart is scheduled, so the new values are already stored when the
            // app comes back.
            SPUtils.put(UdpApplication.getContext(), "ConnectIP", ip);
            SPUtils.put(UdpApplication.getContext(), "ConnectPORT", port);
            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //故意抛出异常使应用崩溃重启
                    Integer.parseInt("restart app");
                }
            }, 5 * 1000);
        }

    }

    /**
     * Handles pass-through text commands: bytes 24 up to the fourth-last byte become text through
     * a decimal string and ASCII decoding. Text of the form *KEY=value# or *KEY# selects a
     * setting. Non-empty decoded text gets an acknowledgement frame and the original frame is
     * echoed at the end; any exception, such as a non-numeric value, returns before the echo.
     */
    public void dataTouchuanOrder(byte[] data) {
        int dataLength = data.length - 27;
        byte[] dataBytes = new byte[dataLength];
        for (int index = 0; index < dataLength; index++) {
            dataBytes[index] = data[index + 24];
        }
        if (dataLength > 1) {
            try {
                String decString = DataCategoryTransformUtils.toDecString(dataBytes);
                if (!TextUtils.isEmpty(decString)) {
                    String str = AsciiUtil.asciiToString(decString);
                    LogUtils.e("message:" + str);
                    // E.g. "*DIP=host,9000#" gives source DIP and content "host,9000"; without '='
                    // the content stays empty.
                    if (str.charAt(0) == '*' && str.endsWith("#")) {
                        String commsend_source = "";
                        String commcontent = "";
                        int tempLength = str.indexOf("=");
                        int currentMemberLength = str.length();
                        if (tempLength != -1) {
                            commsend_source = str.substring(1, tempLength);
                            commcontent = str.substring(tempLength + 1, currentMemberLength - 1);
                        } else {
                            commsend_source = str.substring(1, currentMemberLength - 1);
                        }
                        if (commsend_source.equals("DIP")) {
                            // Values are split on ASCII commas, falling back to full-width commas
                            // when that gives fewer than two parts.
                            String[] columnIps = commcontent.split(",");
                            if (columnIps.length < 2) {
                                columnIps = commcontent.split("，");
                            }
                            editZhuzhanIpAndPortnumber(columnIps[0], Integer.parseInt(columnIps[1]), (byte) 1);
                        } else if (commsend_source.equals("APN")) {
                            String[] columnApns = commcontent.split(",");
                            if (columnApns.length < 2) {
                                columnApns = commcontent.split("，");
                            }
                            // APN values are only checked for three parts and logged; nothing is
                            // stored.
                            if (columnApns.length < 3) {
                                LogUtils.e("apn设置格式不正确");
                                return;
                            }
                            LogUtils.e("透传指令apn设置：" + columnApns[0] + "," + columnApns[1] + "," + columnApns[2]);
                        } else if (commsend_source.equals("DIAP")) {
                            String[] columnIps = commcontent.split(",");
                            if (columnIps.length < 2) {
                                columnIps = commcontent.split("，");
                            }
                            remoteUpgradeIpAndPortSet(columnIps[0], Integer.parseInt(columnIps[1]));
                            LogUtils.e("远程升级地址设置成功");
                        } else if (commsend_source.equals("RESTORATION")) {
                            PhoneUtil.doMasterClear();
                            LogUtils.e("设备恢复出厂设置成功");
                        } else if (commsend_source.equals("RESET")) {
                            LogUtils.e("终端重启成功");
                            terminalRestart();
                        } else if (commsend_source.equals("isBdImageRecognition")) {
                            // This and the similar numeric settings below store the first
                            // comma-separated value as an int under a key equal to the command
                            // name.
                            String[] values = commcontent.split(",");
                            if (values != null && values.length >= 1) {
                                int isBdImageRecognition = Integer.parseInt(values[0]);
                                SPUtils.put(UdpApplication.getContext(), "isBdImageRecognition", isBdImageRecognition);
                            }
                        } else if (commsend_source.equals("restartapp")) {
                            LogUtils.e("Restartapp");
                            String[] values = commcontent.split(",");
                            if (values != null && values.length >= 1) {
                                int restart = Integer.parseInt(values[0]);
                                if (restart == 1) {
                                    UdpApplication udpApplication = (UdpApplication) UdpApplication.getContext();
                                    udpApplication.restartApp();
                                }
                            }
                        } else if (commsend_source.equals("TimeIntervalforUploadingPictures")) {
                            String[] values = commcontent.split(",");
                            if (values != null && values.length >= 1) {
                                int timeIntervalforUploadingPictures = Integer.parseInt(values[0]);
                                SPUtils.put(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", timeIntervalforUploadingPictures);
                            }
                        } else if (commsend_source.equals("UploadedPicturePacksTimes")) {
                            String[] values = commcontent.split(",");
                            if (values != null && values.length >= 1) {
                                int uploadPicturePackstimes = Integer.parseInt(values[0]);
                                SPUtils.put(UdpApplication.getContext(), "UploadedPicturePacksTimes", uploadPicturePackstimes);
                            }
                        } else if (commsend_source.equals("ImageCompressScale")) {
                            String[] values = commcontent.split(",");
                            if (values != null && values.length >= 1) {
                                int imageCompressScale = Integer.parseInt(values[0]);
                                SPUtils.put(UdpApplication.getContext(), "ImageCompressScale", imageCompressScale);
                            }
                        } else if (commsend_source.equals("IsUploadHistoryImage")) {
                            String[] values = commcontent.split(",");
                            if (values != null && values.length >= 1) {
                                int isUploadHistoryImage = Integer.parseInt(values[0]);
                                SPUtils.put(UdpApplication.getContext(), "IsUploadHistoryImage", isUploadHistoryImage);
                            }
                        } else if (commsend_source.equals("ClearHistoryImages")) {
                            String[] values = commcontent.split(",");
                            if (values != null && values.length >= 1) {
                                int clearHistoryImages = Integer.parseInt(values[0]);
                                // 1 deletes all saved photos, 2 all saved videos; other values do
                                // nothing.
                                if (clearHistoryImages == 1) {
                                    deleteAllImage();
                                } else if (clearHistoryImages == 2) {
                                    deleteAllVideo();
                                }
                            }
                        } else if (commsend_source.equals("UploadImageAndVideoPackageLength")) {
                            String[] values = commcontent.split(",");
                            if (values != null && values.length >= 1) {
                                int uploadImageAndVideoPackageLength = Integer.parseInt(values[0]);
                                // -1 leaves the size unchanged; any other value is stored and
                                // applied at once to both picture and video packets.
                                if (uploadImageAndVideoPackageLength != -1) {
                                    SPUtils.put(UdpApplication.getContext(), "UploadImageAndVideoPackageLength", uploadImageAndVideoPackageLength);
                                    uploadPictureByte = uploadImageAndVideoPackageLength;
                                    uploadVideoByte = uploadImageAndVideoPackageLength;
                                }
                            }
                        } else if (commsend_source.equals("IsSelectAppointApn")) {
                            String[] values = commcontent.split(",");
                            if (values != null && values.length >= 1) {
                                int isSelectAppointApn = Integer.parseInt(values[0]);
                                SPUtils.put(UdpApplication.getContext(), "IsSelectAppointApn", isSelectAppointApn);
                            }
                        } else if (commsend_source.equals("QueryInformation")) {
                            LogUtils.e("透传指令查询设备基本信息");
                            String version = PhoneUtil.getLocalVersionName(UdpApplication.getContext());
                            LogUtils.e("软件版本号：" + version);
                            // The version text is reported through sendHardsoftInfoErroUdp.
                            sendHardsoftInfoErroUdp(version);
                        } else if (commsend_source.equals("OSDSize")) {
                            LogUtils.e("透传指令下发OSD字体大小");
                            String[] values = commcontent.split(",");
                            if (values != null && values.length >= 1) {
                                String osdSize = values[0];
                                LogUtils.e("osdSize:" + osdSize);
                                SPUtils.put(UdpApplication.getContext(), "OSDSize", osdSize);
                            }
                        } else if (commsend_source.equals("ImageParam")) {
                            LogUtils.e("设置图像参数，亮度，透明度，饱和度");
                            // Needs three values: brightness, contrast and saturation in that
                            // order; the color and size saved in PCHANNAL_1 are kept.
                            String[] imageParams = commcontent.split(",");
                            if (imageParams.length < 2) {
                                imageParams = commcontent.split("，");
                            }
                            if (imageParams.length < 3) {
                                LogUtils.e("图像参数设置格式不正确");
                                return;
                            }
                            LogUtils.e("透传指令图像参数设置：" + imageParams[0] + "," + imageParams[1] + "," + imageParams[2]);
                            PictureTakeParameterSet pictureTakeParameterSet = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "PCHANNAL_1");
                            if (pictureTakeParameterSet == null) {
                                pictureTakeParameterSet = new PictureTakeParameterSet();
                            }
                            pictureTakeParameterSet.setBrigthness(Integer.parseInt(imageParams[0]));
                            pictureTakeParameterSet.setDuibiDu(Integer.parseInt(imageParams[1]));
                            pictureTakeParameterSet.setBaoHeDu(Integer.parseInt(imageParams[2]));
                            SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, pictureTakeParameterSet, "PCHANNAL_1");
                        } else if (commsend_source.equals("MipiCameraType")) {
                            LogUtils.e("设置MIPI摄像头的类型");
                            String[] mipiCameraParams = commcontent.split(",");
                            if (mipiCameraParams != null && mipiCameraParams.length >= 1) {
                                int mipicameraType = Integer.parseInt(mipiCameraParams[0]);
                                LogUtils.e("mipicameraType:" + mipicameraType);
                                // 1 and 2 select the two supported MIPI camera types; other values
                                // change nothing.
                                if (mipicameraType == 1) {
                                    AppConfiguer.cameraType = AppConfiguer.CameraType.Camera3P3;
                                    SPUtils.put(UdpApplication.getContext(), "MipiCameraType", 1);
                                } else if (mipicameraType == 2) {
                                    AppConfiguer.cameraType = AppConfiguer.CameraType.Camera3P9;
                                    SPUtils.put(UdpApplication.getContext(), "MipiCameraType", 2);
                                }
                            }
                        } else if (commsend_source.equals("chengduSENDLOGTOSERVER")) {
                            LogUtils.e("chengduSENDLOGTOSERVER");
                            String[] sendLogContents = commcontent.split(",");
                            if (sendLogContents != null && sendLogContents.length >= 1) {
                                // The upload result is ignored.
                                AgreementInfoVerifyUtil.getInfoVerifyUtil().sendLogFileToServer(new SendLogCallBack() {
                                    @Override
                                    public void getResult(boolean isSuccess) {

                                    }
                                });

                            }
                        } else if (commsend_source.equals("chengduMipischedule")) {
                            // Sets the MIPI hour window used by the time table split and by
                            // verifyTakePhoneData; e.g. "6,19" makes hours 6 to 19 MIPI hours.
                            String[] mipiTimetable = commcontent.split(",");
                            if (mipiTimetable.length < 2) {
                                LogUtils.e("参数设置格式不正确");
                                return;
                            }
                            LogUtils.e("四川I1使用Mipi摄像机时间段设置：" + mipiTimetable[0] + "," + mipiTimetable[1]);
                            int start = Integer.parseInt(mipiTimetable[0]);
                            int stop = Integer.parseInt(mipiTimetable[1]);
                            SPUtils.put(UdpApplication.getContext(), "MipiPhotoStartTime", start);
                            SPUtils.put(UdpApplication.getContext(), "MipiPhotoEndTime", stop);
                        }
                    }
                    // Sent for any decodable text, whether or not it matched a command.
                    HNTouChuanAgreement hnTouChuanAgreement = new HNTouChuanAgreement();
                    hnTouChuanAgreement.inite();
                    ConnectFactory.getConnectHelper().sendData(hnTouChuanAgreement.getUdpBytes());
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // The incoming frame is echoed as is, also when it is too short to carry text.
        ConnectFactory.getConnectHelper().sendData(data);
    }

    /**
     * Empties the photo folder; deleteAllVideo does the same for videos.
     */
    @Override
    public void deleteAllImage() {
        FileUtils.delAllFile(FileSavePathUitl.getPhotoSavePath());
    }

    @Override
    public void deleteAllVideo() {
        FileUtils.delAllFile(FileSavePathUitl.getVideoSavePath());

    }

    /**
     * Option 0 reports getCmdId as both the current and original ID. Option 1 takes 17 bytes from
     * byte 60 as the new component ID, stores them as the ONLINE_ID string one char per byte, and
     * replies with the original and new IDs. Other options get no reply.
     */
    public void terminalCodeQueryAndSet(byte[] data) {
        byte optionTag = data[24];
        if (optionTag == 0) {// 查询
            CqQueryandSetIdAgreement cqQueryandSetIdAgreement = new CqQueryandSetIdAgreement();
            cqQueryandSetIdAgreement.requestFlag = optionTag;
            cqQueryandSetIdAgreement.commandStatus = -1;
            cqQueryandSetIdAgreement.componentID = cqQueryandSetIdAgreement.getCmdId();
            cqQueryandSetIdAgreement.originalID = cqQueryandSetIdAgreement.getCmdId();
            cqQueryandSetIdAgreement.inite();
            LogUtils.e("查询设备ID：" + DataCategoryTransformUtils.toHexString(cqQueryandSetIdAgreement.getUdpBytes()));
            ConnectFactory.getConnectHelper().sendData(cqQueryandSetIdAgreement.getUdpBytes());

        } else if (optionTag == 1) {
            CqQueryandSetIdAgreement cqQueryandSetIdAgreement = new CqQueryandSetIdAgreement();
            cqQueryandSetIdAgreement.requestFlag = optionTag;
            cqQueryandSetIdAgreement.commandStatus = -1;
            cqQueryandSetIdAgreement.originalID = cqQueryandSetIdAgreement.getCmdId();
            StringBuilder imeiBuilder = new StringBuilder();
            for (int i = 0; i < 17; i++) {
                imeiBuilder.append((char) data[60 + i]);
                cqQueryandSetIdAgreement.componentID[i] = data[60 + i];
            }
            cqQueryandSetIdAgreement.inite();
            String imei = imeiBuilder.toString();
            SPUtils.put(UdpApplication.getContext(), "ONLINE_ID", imei);
            LogUtils.e("设置设备ID：" + DataCategoryTransformUtils.toHexString(cqQueryandSetIdAgreement.getUdpBytes()));
            ConnectFactory.getConnectHelper().sendData(cqQueryandSetIdAgreement.getUdpBytes());

        }
    }

    /**
     * Erases every saved object and preference, including addresses, time tables and failure
     * counters.
     */
    public void terminalIniteData() {
        SharePressSaveObject.reomoveAll(UdpApplication.getContext());
        SPUtils.clear(UdpApplication.getContext());
    }

    /**
     * Posts the device restart to the UI thread and returns at once.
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
     * 0 turns the hotspot on, 1 turns it off, 2 restarts Wi-Fi; the result is true for any type,
     * including unknown ones that do nothing.
     */
    public boolean wifiControl(int type) {
        if (type == 0) {
            LogUtils.e(LogInfoString.openWifiApn);
            WifiUtil.createAp(false, "KYNEHOTWIFI", WifiUtil.getApPassword(), true);
        } else if (type == 1) {
            //关闭热点
            LogUtils.e(LogInfoString.closeWifiApn);
            WifiUtil.setWifiApEnabled(false, "KYNEHOTWIFI", "123456");
        } else if (type == 2) {
            WifiUtil.restartWifi();
        }
        return true;
    }


    /**
     * Uploads a previously saved picture, only when no upload is running (send flag set and
     * photoTag 0). An empty path returns before any state changes. After the request goes out, a 3
     * s check resets the state if no confirmation moved photoTag past 1 and asks NetUtil to call
     * back, retrying only while its count is below 6.
     */
    @Override
    public void sendNotCompletPicturegetPictureRequestUploadImage(final NotCompletePicture pictureSave) {
        LogUtils.e("isSend:" + PublicData.isIsSend());
        LogUtils.e("photoTag:" + photoTag);
        if (PublicData.isIsSend() && photoTag == 0) {
            String picturePath = pictureSave.picturePath;
            if (TextUtils.isEmpty(picturePath)) {
                return;
            }
            photoTag = 1;
            PublicData.setIsSend(false);
            CqRequestUploadPictureAgreement cqRequestUploadPictureAgreement = new CqRequestUploadPictureAgreement();
            cqRequestUploadPictureAgreement.chanalCode = pictureSave.channal;
            cqRequestUploadPictureAgreement.yuzhiCode = pictureSave.yuzhi;
            currentPictureSavePath = picturePath;
            isTakePicture = true;
            long size = FileUtils.getFileSize(pictureSave.picturePath);
            int baoshu = 0;
            // E.g. 4096 bytes at 1024 per packet give 4 packets.
            if (size % uploadPictureByte == 0) {
                baoshu = (int) (size / uploadPictureByte);
            } else {
                //如果不能整除则表示剩余多余字节，需要分配到新的包
                baoshu = (int) Math.floor(Arith.div(uploadPictureByte, size, 2)) + 1;
            }
            // The count is split into high and low bytes for the request frame.
            byte[] baoshuArray = DataCategoryTransformUtils.getByteMessageLen(baoshu);
            cqRequestUploadPictureAgreement.alarmType = pictureSave.abnormal;
            cqRequestUploadPictureAgreement.baoshuHigh = baoshuArray[0];
            cqRequestUploadPictureAgreement.baoshuLaw = baoshuArray[1];
            cqRequestUploadPictureAgreement.inite();
            byte[] result = cqRequestUploadPictureAgreement.getUdpBytes();
            LogUtils.e("四川I1协议请求上传历史图片：" + DataCategoryTransformUtils.toHexString(result));

            ConnectFactory.getConnectHelper().sendData(result);
            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (photoTag == 1) {
                        LogUtils.e(LogInfoString.notReceiveZhanzhanConfirmSendPicture);
                        resetUploadPictureData();
                        NetUtil.getInstance().sendRequstMethod("sendNotCompletPicturegetPictureRequestUploadImage", new NetUitilInterface() {
                            @Override
                            public void requstMethod(int testTime) {
                                if (testTime < 6) {
                                    sendNotCompletPicturegetPictureRequestUploadImage(pictureSave);
                                }
                            }
                        }, 5);
                    }
                }
            }, 3000);
        }

    }

    /**
     * Only a null argument acts: it deletes the uploaded file and removes its saved record, whose
     * key is the 14 characters right before the extension, so the file name needs at least 14
     * characters before its last dot.
     */
    public void deleteComplePicture(String value) {
        if (value == null) {
            FileUtils.deleteFile(currentPictureSavePath);
            int endIndex = currentPictureSavePath.lastIndexOf(".");
            String key = currentPictureSavePath.substring(endIndex - 14, endIndex);
            SharePressSaveObject.reomove(UdpApplication.getContext(), key);
        }
    }

    /**
     * Resends the packets the master listed, only from photoTag 3, switching to 4 meanwhile. The
     * count is at bytes 26-27 and the numbers start at byte 28, 2 bytes each, swapped before
     * conversion. Every packet position is walked so size tracks the remaining bytes, but only
     * listed packets are sent. The end marker is then sent again and counts toward
     * endUploadPicture's limit.
     */
    public void startFillPictureData(byte[] data) {
        if (photoTag != 3) {
            LogUtils.e("startFillPictureData-photoTag:" + photoTag);
            return;
        }
        photoTag = 4;
        int tatolPacketNeedFill = DataCategoryTransformUtils.byteArrayToInt(new byte[]{data[27], data[26]});
        List<Integer> packetNo = new ArrayList<>();
        if (tatolPacketNeedFill > 0) {
            for (int i = 0; i < tatolPacketNeedFill; i++) {
                Integer pn = DataCategoryTransformUtils.byteArrayToInt(new byte[]{data[29 + i * 2], data[28 + i * 2]});
                LogUtils.e("补包包号wai" + pn);
                packetNo.add(pn);
            }
        }
        CqStartUploadPictureAgreement cqStartUploadPictureAgreement = new CqStartUploadPictureAgreement();
        cqStartUploadPictureAgreement.chanalCode = data[24];
        cqStartUploadPictureAgreement.yuzhiCode = data[25];
        long size = FileUtils.getFileSize(currentPictureSavePath);
        int baoshu = 0;
        if (size % uploadPictureByte == 0) {
            baoshu = (int) (size / uploadPictureByte);
        } else {
            baoshu = (int) Math.floor(Arith.div(uploadPictureByte, size, 2)) + 1;
        }

        LogUtils.e("补包总包数量：" + tatolPacketNeedFill);
        byte[] tempData = null;
        try {
            tempData = FileUtils.InputStream2ByteArray(currentPictureSavePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // size drops by one packet per step so the last packet gets the remainder: e.g. 2500 bytes
        // at 1024 leave 452 at i=2, copied from offset 2048.
        for (int i = 0; i < baoshu; i++, size -= uploadPictureByte) {
            int currentPacketNo = i + 1;
            if (!ArrayUtils.isContains(packetNo, currentPacketNo)) {
                continue;
            }
            byte[] baoshuArray = DataCategoryTransformUtils.getByteMessageLen(baoshu);
            cqStartUploadPictureAgreement.packetNo[0] = baoshuArray[1];
            cqStartUploadPictureAgreement.packetNo[1] = baoshuArray[0];
            LogUtils.e("补包包号nei" + currentPacketNo);
            baoshuArray = DataCategoryTransformUtils.getByteMessageLen(currentPacketNo);
            cqStartUploadPictureAgreement.subpacketNo[0] = baoshuArray[1];
            cqStartUploadPictureAgreement.subpacketNo[1] = baoshuArray[0];
            if (tempData != null) {
                if (size < uploadPictureByte) {
                    cqStartUploadPictureAgreement.pictureData = new byte[(int) size];
                    for (int j = 0; j < size; j++) {
                        cqStartUploadPictureAgreement.pictureData[j] = tempData[i * uploadPictureByte + j];
                    }
                } else {
                    cqStartUploadPictureAgreement.pictureData = new byte[uploadPictureByte];
                    for (int k = 0; k < uploadPictureByte; k++) {
                        cqStartUploadPictureAgreement.pictureData[k] = tempData[i * uploadPictureByte + k];
                    }
                }
            }
            cqStartUploadPictureAgreement.inite();
            byte[] result = cqStartUploadPictureAgreement.getUdpBytes();
            try {
                // Pause between packets, 80 ms unless set by a pass-through command; it blocks the
                // calling thread for the whole resend.
                int timeIntervalforUploadingPictures = (int) SPUtils.get(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", 80);
                Thread.sleep(timeIntervalforUploadingPictures);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            ConnectFactory.getConnectHelper().sendData(result);
        }
        final CqRequestUploadPictureAgreement requstPictureUpload = new CqRequestUploadPictureAgreement();
        requstPictureUpload.chanalCode = cqStartUploadPictureAgreement.chanalCode;
        requstPictureUpload.yuzhiCode = cqStartUploadPictureAgreement.yuzhiCode;
        endUploadPicture(requstPictureUpload);

    }

    /**
     * Keeps the screen on, waking it only when MainActivity is in front, before requesting the
     * upload.
     */
    @Override
    public void mainAcitivtyUploadPicture(NotCompletePicture notCompletePicture) {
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
     * Unlike the saved-picture variant, the state is taken before the path is checked, so an empty
     * path sends nothing yet leaves photoTag at 1 until the 5 s check resets it and retries.
     */
    public void getPictureRequestUploadImage(final NotCompletePicture pictureSave) {
        LogUtils.e("isSend:" + PublicData.isIsSend());
        if (PublicData.isIsSend() && photoTag == 0) {

            PublicData.setIsSend(false);
            photoTag = 1;
            if (!TextUtils.isEmpty(pictureSave.picturePath)) {
                CqRequestUploadPictureAgreement cqRequestUploadPictureAgreement = new CqRequestUploadPictureAgreement();
                cqRequestUploadPictureAgreement.chanalCode = pictureSave.channal;
                cqRequestUploadPictureAgreement.yuzhiCode = pictureSave.yuzhi;
                currentPictureSavePath = pictureSave.picturePath;
                isTakePicture = true;
                long size = FileUtils.getFileSize(pictureSave.picturePath);
                int baoshu = 0;
                if (size % uploadPictureByte == 0) {
                    baoshu = (int) (size / uploadPictureByte);
                } else {
                    baoshu = (int) Math.floor(Arith.div(uploadPictureByte, size, 2)) + 1;

                }
                byte[] baoshuArray = DataCategoryTransformUtils.getByteMessageLen(baoshu);
                cqRequestUploadPictureAgreement.alarmType = pictureSave.abnormal;
                cqRequestUploadPictureAgreement.baoshuHigh = baoshuArray[0];
                cqRequestUploadPictureAgreement.baoshuLaw = baoshuArray[1];
                cqRequestUploadPictureAgreement.inite();
                byte[] result = cqRequestUploadPictureAgreement.getUdpBytes();
                LogUtils.e("成都I1协议请求上送拍照时间表图片:" + DataCategoryTransformUtils.toHexString(result));

                ConnectFactory.getConnectHelper().sendData(result);
            }
            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (photoTag == 1) {
                        LogUtils.e(LogInfoString.notReceiveZhanzhanConfirmSendPicture);
                        resetUploadPictureData();
                        NetUtil.getInstance().sendRequstMethod("getPictureRequestUploadImage", new NetUitilInterface() {
                            @Override
                            public void requstMethod(int testTime) {
                                if (testTime < 6) {
                                    getPictureRequestUploadImage(pictureSave);
                                }
                            }
                        }, 5);
                    }
                }
            }, 5000);
        }

    }

    /**
     * 验证并确认上传图片
     */
    public void verifyConfirmUploadPicture(byte[] data) {
        LogUtils.e(LogInfoString.zhuzhanVerificationPassConfirmSendPicture);
        CqRequestUploadPictureAgreement cqRequestUploadPictureAgreement = new CqRequestUploadPictureAgreement();
        // Bytes 26 and 27 are used in order here, not swapped. A confirmation with the same total
        // within 10 s of the last accepted one is dropped, e.g. totals of 12 at 0 s and 4 s keep
        // only the first, while 12 again at 11 s is accepted.
        int currentTotalPacket = DataCategoryTransformUtils.byteArrayToInt(new byte[]{data[26], data[27]});
        if (currentTotalPacket == lastUploadImageTotalPacket && (System.currentTimeMillis() - lastUploadImageTimeLong) < 10 * 1000) {
            LogUtils.e("不能上传重复的图像");
            return;

        } else {
            lastUploadImageTimeLong = System.currentTimeMillis();
            lastUploadImageTotalPacket = currentTotalPacket;
        }
        cqRequestUploadPictureAgreement.chanalCode = data[24];
        cqRequestUploadPictureAgreement.yuzhiCode = data[25];
        startUploadPicture(cqRequestUploadPictureAgreement);

    }

    /**
     * Sends every packet of the current picture, only from photoTag 1 after a confirmation, then
     * the end marker. Each packet carries the total count and its 1-based number, both
     * byte-swapped, and up to uploadPictureByte of data. It sleeps on the caller's thread between
     * packets, e.g. 50 packets at 80 ms take at least 4 s. A read failure or any exception resets
     * the state and releases the screen.
     */
    public void startUploadPicture(CqRequestUploadPictureAgreement cqRequestUploadPictureAgreement) {
        try {
            if (photoTag != 1) {
                LogUtils.e("startUploadPicture-photoTag:" + photoTag);
                return;
            }
            photoTag = 2;
            if (TextUtils.isEmpty(currentPictureSavePath)) {
                return;
            }
            LogUtils.e("uploadPicturePaht:" + currentPictureSavePath);
            long size = FileUtils.getFileSize(currentPictureSavePath);
            int baoshu = 0;
            if (size % uploadPictureByte == 0) {
                baoshu = (int) (size / uploadPictureByte);
            } else {
                baoshu = (int) Math.floor(Arith.div(uploadPictureByte, size, 2)) + 1;
            }
            LogUtils.e("总包数量：" + baoshu);

            byte[] tempData = null;
            try {
                tempData = FileUtils.InputStream2ByteArray(currentPictureSavePath);
            } catch (IOException e) {
                e.printStackTrace();
                resetUploadPictureData(true);
                return;
            }
            List<CqStartUploadPictureAgreement> startUploadPictureAgreements = new ArrayList<>();
            for (int i = 0; i < baoshu; i++) {
                CqStartUploadPictureAgreement cqStartUploadPictureAgreement = new CqStartUploadPictureAgreement();
                startUploadPictureAgreements.add(cqStartUploadPictureAgreement);
                cqStartUploadPictureAgreement.chanalCode = cqRequestUploadPictureAgreement.chanalCode;
                cqStartUploadPictureAgreement.yuzhiCode = cqRequestUploadPictureAgreement.yuzhiCode;
                byte[] baoshuArray = DataCategoryTransformUtils.getByteMessageLen(baoshu);
                cqStartUploadPictureAgreement.packetNo[0] = baoshuArray[1];
                cqStartUploadPictureAgreement.packetNo[1] = baoshuArray[0];
                baoshuArray = DataCategoryTransformUtils.getByteMessageLen(i + 1);
                cqStartUploadPictureAgreement.subpacketNo[0] = baoshuArray[1];
                cqStartUploadPictureAgreement.subpacketNo[1] = baoshuArray[0];
                if (tempData != null) {
                    // The last chunk takes what remains, after which size is 0.
                    if (size < uploadPictureByte) {
                        cqStartUploadPictureAgreement.pictureData = new byte[(int) size];
                        for (int j = 0; j < size; j++) {
                            cqStartUploadPictureAgreement.pictureData[j] = tempData[i * uploadPictureByte + j];
                        }
                        size -= size;
                    } else {
                        cqStartUploadPictureAgreement.pictureData = new byte[uploadPictureByte];
                        for (int j = 0; j < uploadPictureByte; j++) {
                            cqStartUploadPictureAgreement.pictureData[j] = tempData[i * uploadPictureByte + j];
                        }
                        size -= uploadPictureByte;
                    }

                    cqStartUploadPictureAgreement.inite();
                    byte[] result = cqStartUploadPictureAgreement.getUdpBytes();
                    try {
                        int timeIntervalforUploadingPictures = (int) SPUtils.get(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", 80);
                        Thread.sleep(timeIntervalforUploadingPictures);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    LogUtils.e("数据传输：" + (i + 1) + "图像数据为：  " + DataCategoryTransformUtils.toHexString(result));
                    ConnectFactory.getConnectHelper().sendData(result);

                }
            }
            startUploadPictureAgreements.clear();
            endUploadPictureTag = 0;
            endUploadPicture(cqRequestUploadPictureAgreement);
        } catch (Exception e) {
            this.resetUploadPictureData(true);
            e.printStackTrace();
        }
    }

    /**
     * 媒体上送文件结束
     */
    public void endUploadPicture(final CqRequestUploadPictureAgreement requstPictureUpload) {
        // Any non-idle state may send the marker, so fill rounds and timeout retries all pass
        // through here and all count; the sixth call since startUploadPicture abandons the upload.
        // The first marker waits 5 s and later ones 10 s on the caller's thread, and a 10 s check
        // retries through NetUtil while the state is still 3.
        if (photoTag == 0) {
            LogUtils.e("endUploadPicture-photoTag:" + photoTag);
            return;
        }
        photoTag = 3;
        endUploadPictureTag++;
        if (endUploadPictureTag > 5) {
            resetUploadPictureData(true);
            endUploadPictureTag = 0;
            return;
        }
        if (endUploadPictureTag > 1) {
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

        CqUploadPictureEndAgreement cqUploadPictureEndAgreement = new CqUploadPictureEndAgreement();
        cqUploadPictureEndAgreement.channelNum = requstPictureUpload.chanalCode;
        cqUploadPictureEndAgreement.presettingNo = requstPictureUpload.yuzhiCode;
        cqUploadPictureEndAgreement.inite();
        byte[] sendResult = cqUploadPictureEndAgreement.getUdpBytes();
        LogUtils.e(LogInfoString.sendUploadPictureEndTag + DataCategoryTransformUtils.toHexString(sendResult));
        ConnectFactory.getConnectHelper().sendData(sendResult);

        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (photoTag == 3) {
                    LogUtils.e(LogInfoString.zhuzhanNotReceiveEndPictureUploadTag);
                    NetUtil.getInstance().sendRequstMethod("endUploadPicture", new NetUitilInterface() {
                        @Override
                        public void requstMethod(int testTime) {
                            if (testTime < 6) {
                                endUploadPicture(requstPictureUpload);
                            }
                        }
                    }, 5);
                }
            }
        }, 10000);


    }

    /**
     * 按当前时间选择拍照通道后开始拍照
     */
    private void verifyTakePhoneData(byte[] data, MainActivity mainActivity) {
        // Rewrites byte 24 before passing the frame on: channel 1 becomes MIPI inside the MIPI
        // hour window (inclusive, default 8 to 18) and USB outside it, channel 2 becomes the
        // network camera, other values stay. Only the hour counts, e.g. channel 1 at 18:59 stays
        // MIPI while at 20:15 it becomes USB.
        byte ChanalCode = data[24];
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String currentTime = simpleDateFormat.format(date);
        String[] currentTimeArray = currentTime.split(":");
        int currentHour = Integer.parseInt(currentTimeArray[0]);
        int mipiTimeStart = (int) SPUtils.get(UdpApplication.getContext(), "MipiPhotoStartTime", -1);
        int mipiTimeStop = (int) SPUtils.get(UdpApplication.getContext(), "MipiPhotoEndTime", -1);
        if (mipiTimeStart == -1 || mipiTimeStop == -1) {
            mipiTimeStart = 8;
            mipiTimeStop = 18;
        }
        if (ChanalCode == 0x01) {
            if (currentHour >= mipiTimeStart && currentHour <= mipiTimeStop) {
                data[24] = channelMipi;
            } else {
                data[24] = channelUsb;
            }
        } else if (ChanalCode == 0x02) {
            data[24] = channelNet;
        }
        mainActivity.startOpenCamreaTakephoto(data);
    }

    /**
     * 验证主站实时视频数据
     */
    private void verifyZhuZhanVideoData(byte[] data, MainActivity testActivity) {
        // Accepts a frame only with start byte 0x68, end byte 0x16 and a matching check code; a
        // valid frame is echoed and starts live video, any other is dropped without a reply.
        if (data[0] != 0x68) {
            return;
        }
        if (data[data.length - 1] != 0x16) {
            return;
        }
        boolean isTrue = verifyCheckCode(data);
        if (isTrue) {
            ConnectFactory.getConnectHelper().sendData(data);
            //设备发送实时播放视频
            FileBranch.equipmentVideo();
            testActivity.startOpenCamreaVideo(data);
        } else {
            LogUtils.e("信息验证不通过");
            return;
        }

    }


    /**
     * 重置上送图片标志
     */
    public void resetUploadPictureData() {
        // Reopens sending and returns to idle; the boolean variants below also release the screen
        // when passed true.
        LogUtils.e("resetUploadPictureData");
        PublicData.setIsSend(true);
        photoTag = 0;
    }

    /**
     * 重置上送视频标志
     */
    public void resetUploadVideoData() {
        LogUtils.e("resetUploadVideoData");
        PublicData.setIsSend(true);
        videoTag = 0;
    }

    /**
     * 重置上送图片标志
     */
    public void resetUploadPictureData(boolean never) {
        LogUtils.e("resetUploadPictureData");
        PublicData.setIsSend(true);
        photoTag = 0;
        isCleerScreen(never);

    }

    /**
     * 重置上送视频标志
     */
    public void resetUploadVideoData(boolean never) {
        LogUtils.e("resetUploadVideoData");

        PublicData.setIsSend(true);
        videoTag = 0;
        isCleerScreen(never);
    }

    /**
     * Releases the keep-screen-on on the UI thread, only when the argument is true.
     */
    public void isCleerScreen(boolean never) {
        if (never) {
            UIUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                }
            });
        }
    }

    /**
     * 请求上传图片
     *
     * @param abnormal 告警类型，0x00为普通图片
     */
    @Override
    public void getPictureRequestUploadImage(final String picturePath, final String time, final byte chanal, final byte yuzhi, final byte abnormal) {
        // Same flow as the NotCompletePicture variant, with a 5 s confirmation check. A retry
        // re-sends currentPictureSavePath rather than picturePath. An empty path sends nothing but
        // still sets photoTag to 1 until the check resets it.
        LogUtils.e("isSend:" + PublicData.isIsSend());
        if (PublicData.isIsSend() && photoTag == 0) {
            CqRequestUploadPictureAgreement cqRequestUploadPictureAgreement = new CqRequestUploadPictureAgreement();
            cqRequestUploadPictureAgreement.chanalCode = chanal;
            cqRequestUploadPictureAgreement.yuzhiCode = yuzhi;
            photoTag = 1;
            PublicData.setIsSend(false);
            if (!TextUtils.isEmpty(picturePath)) {
                currentPictureSavePath = picturePath;
                isTakePicture = true;
                long size = FileUtils.getFileSize(currentPictureSavePath);
                int baoshu = 0;
                if (size % uploadPictureByte == 0) {
                    baoshu = (int) (size / uploadPictureByte);
                } else {
                    baoshu = (int) Math.floor(Arith.div(uploadPictureByte, size, 2)) + 1;
                }
                byte[] baoshuArray = DataCategoryTransformUtils.getByteMessageLen(baoshu);
                cqRequestUploadPictureAgreement.baoshuHigh = baoshuArray[0];
                cqRequestUploadPictureAgreement.baoshuLaw = baoshuArray[1];
                cqRequestUploadPictureAgreement.alarmType = abnormal;
                cqRequestUploadPictureAgreement.inite();
                byte[] result = cqRequestUploadPictureAgreement.getUdpBytes();
                if (abnormal != 0x00) {
                    LogUtils.e("四川I1协议请求上送告警图片:" + DataCategoryTransformUtils.toHexString(result));
                } else {
                    LogUtils.e("四川I1协议请求上送图片:" + DataCategoryTransformUtils.toHexString(result));
                }
                ConnectFactory.getConnectHelper().sendData(result);
            }
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (photoTag == 1) {
                    LogUtils.e("没有收到主站下发确认上送图片");
                    resetUploadPictureData();
                    NetUtil.getInstance().sendRequstMethod("getPictureRequestUploadImage", new NetUitilInterface() {
                        @Override
                        public void requstMethod(int testTime) {
                            if (testTime < 6) {
                                getPictureRequestUploadImage(currentPictureSavePath, time, chanal, yuzhi, abnormal);
                            }
                        }
                    }, 5);
                }
            }
        }, 5 * 1000);
        }
    }

    /**
     * Plain-picture form, alarm type 0.
     */
    public void getPictureRequestUploadImage(String picturePath, String time, byte chanal, byte yuzhi) {
        getPictureRequestUploadImage(picturePath, time, chanal, yuzhi, (byte) 0);
    }


    /**
     * Prepares a network camera photo; only one may run, and a second call reports an error and
     * returns. It blocks the caller: waits 10 s, then sends a connect test every 10 s until
     * verifySerialportData sees the camera's 0x03 reply; after more than 15 tries it closes the
     * camera, reports the failure and schedules an app restart. Once connected, the photo proceeds
     * from the serial replies under two watchdogs.
     */
    @Override
    public void openQiuJiAndTakePhoto(byte yuzhi, byte chanal, int openType, int webcaMikeModel) {
        try {
            if (MainActivity.WebCameraIsOpen) {
                AgreementInfoVerifyUtil.getInfoVerifyUtil().sendHardsoftInfoErroUdp(LogInfoString.cameraAlreadyOpend);
                return;
            }
            MainActivity.WebCameraIsOpen = true;
            PhoneUtil.isMayCloseScreen = false;
            UIUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    PhoneUtil.wakeUpAndUnlock();
                    PhoneUtil.keepSreenOn(UdpApplication.currentActity);
                }
            });
            CurrentWebcamShotTime = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
            CurrentOpenType = openType;
            qiujiConnectIsSuccess = false;
            qiuJiConnectTag = 0;
            Thread.sleep(10 * 1000);
            while (!qiujiConnectIsSuccess) {
                qiuJiConnectTag++;
                LogUtils.e("球机连接失败次数：" + qiuJiConnectTag);
                if (qiuJiConnectTag > 15) {
                    try {
                        AgreementInfoVerifyUtil.getInfoVerifyUtil().closeWebCamera();
                        SerialPortManager.getInstance().close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AgreementInfoVerifyUtil.getInfoVerifyUtil().sendHardsoftInfoErroUdp("QiuJi connect erro");
                    UdpApplication.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            UdpApplication udpApplication = (UdpApplication) UdpApplication.getContext();
                            udpApplication.restartApp();
                        }
                    }, 3000);
                }
                qiuJiConnectTest(chanal, yuzhi);
                Thread.sleep(10 * 1000);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        qiuJiTakePhotoISrunning = true;
        isReveiveTakePhotoSerialCommand = false;
        isGetPictureSuccess = false;
        // If no photo data has started 10 s after connecting, the photo is marked as no longer
        // running.
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isReveiveTakePhotoSerialCommand) {
                    qiuJiTakePhotoISrunning = false;
                }
            }
        }, 10 * 1000);
        // If data started but the image is still not complete after 90 s, the photo is marked as
        // no longer running.
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isReveiveTakePhotoSerialCommand && !isGetPictureSuccess) {
                    qiuJiTakePhotoISrunning = false;
                }
            }
        }, 90 * 1000);


    }

    /**
     * Remembers the channel and preset for the image save and any retake, then sends one connect
     * frame; a serial error is only logged and the caller keeps polling.
     */
    public void qiuJiConnectTest(byte chanal, byte yuzhi) {
        qiuJiTakephotoChanal = chanal;
        qiuJiTakephotoYuzhi = yuzhi;
        try {
            ConnectAgreement connectAgreement = new ConnectAgreement();
            connectAgreement.inite();
            byte[] result = connectAgreement.getUdpBytes();
            SerialPortManager.getInstance().sendData(result);
            LogUtils.e("连接球基发送数据:" + DataCategoryTransformUtils.toHexString(result));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles serial frames from the network camera, whose frames start with three 0xF0 bytes and
     * 0x72 and carry the command at byte 6. While a transfer runs, any other frame aborts it:
     * state is cleared, the camera closed and, 5 s later, the photo is retaken on the thread pool,
     * up to two retakes, after which the app restarts. Frames under 5 bytes are ignored.
     */
    @Override
    public void verifySerialportData(byte[] data) throws IOException {
        LogUtils.e("串口接受数据：" + DataCategoryTransformUtils.toHexString(data) + "时间：" + TimeUtils.getCurrentTime(TimeUtils.YMDHFM));
        if (data == null || data.length < 5) {
            return;
        }
        if (data[0] == 0x4a && data[1] == 0x59 && data[6] == 0x08) {
            LogUtils.e("电池电压：" + (data[7] + data[8] * 0.01f));
        }
        if (IsGetPictureDataing && !(data[0] == -0x10 && data[1] == -0x10 && data[2] == -0x10 && data[3] == 0x72)) {
            initPictureData();
            try {
                closeWebCamera();
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtils.e("获取图片串口数据异常");
            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ThreadManager.getThreadPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            TakePhotosAgainTimes++;
                            if (TakePhotosAgainTimes >= 3) {
                                UdpApplication.getHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        UdpApplication udpApplication = (UdpApplication) UdpApplication.getContext();
                                        udpApplication.restartApp();
                                    }
                                }, 5000);
                            } else {
                                LogUtils.e("重新拍照");
                                if (CurrentWebcamMode == 1) {
                                    openQiuJiAndTakePhoto(qiuJiTakephotoYuzhi, qiuJiTakephotoChanal, CurrentOpenType, CurrentWebcamMode);
                                } else if (CurrentWebcamMode == 2) {
                                    openQiuJiAndTakePhoto(qiuJiTakephotoYuzhi, qiuJiTakephotoChanal, CurrentOpenType, CurrentWebcamMode);
                                }
                            }
                        }
                    });
                }
            }, 5000);

        }
        if (data[0] == -0x10 && data[1] == -0x10 && data[2] == -0x10 && data[3] == 0x72) {
            byte cmdWord = data[6];
            // 0x03 answers the connect test and is followed by a time-set command; 0x01 and 0x02
            // carry photo data, 0x01 also marking that data has started; 0x10 and 0x11 are camera
            // errors that only release the screen.
            if (cmdWord == 0x03) {
                LogUtils.e("串口连接测试成功");
                qiujiConnectIsSuccess = true;
                SetTimeAgreement setTimeAgreement = new SetTimeAgreement();
                setTimeAgreement.inite();
                SerialPortManager.getInstance().sendData(setTimeAgreement.getUdpBytes());
            } else if (cmdWord == 0x01) {
                isReveiveTakePhotoSerialCommand = true;
                receivePictureDataPacket(data, 1);
            } else if (cmdWord == 0x02) {
                receivePictureDataPacket(data, 1);
            } else if (cmdWord == 0x10) {
                LogUtils.e("网络摄像头指令错误，无法解析");
                UIUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                    }
                });
            } else if (cmdWord == 0x11) {
                LogUtils.e("网络摄像头抓拍失败，无法返回数据，总包数，包号为全00");
                UIUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                    }
                });
            } else if (cmdWord == 0x05) {
                // 0x05 answers the time set. With saved camera parameters, those are sent to the
                // camera and the method returns; without them, mode 1 goes straight to the photo
                // command.
                byte result = data[7];
                if (result == 0) {
                    LogUtils.e("网络摄像头时间设置成功");
                }
                PictureTakeParameterSet pictureTakeParameterSet = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), WEBCAMERA_CHANNAL);
                if (pictureTakeParameterSet != null) {
                    LogUtils.e("亮度：" + pictureTakeParameterSet.getBrigthness() + "对比度" + pictureTakeParameterSet.getDuibiDu() + "饱和度:" + pictureTakeParameterSet.getBaoHeDu());
                    SetPictureParameterAgreement setPictureParameterAgreement = new SetPictureParameterAgreement();
                    setPictureParameterAgreement.light = (byte) pictureTakeParameterSet.getBrigthness().intValue();
                    setPictureParameterAgreement.duibiDu = (byte) pictureTakeParameterSet.getDuibiDu().intValue();
                    setPictureParameterAgreement.baoHeDu = (byte) pictureTakeParameterSet.getBaoHeDu().intValue();
                    setPictureParameterAgreement.inite();
                    byte[] sendResult = setPictureParameterAgreement.getUdpBytes();
                    LogUtils.e("设置网络摄像头图片参数：" + DataCategoryTransformUtils.toHexString(sendResult));
                    try {
                        SerialPortManager.getInstance().sendData(sendResult);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return;
                } else {
                    if (CurrentWebcamMode == 1) {
                        startWebcamTakephoto();
                    }

                }
            }
        }
    }


    /**
     * Resolution code from the saved picture size: up to 7 gives 4, 8-9 gives 6, 10-11 gives 10,
     * 12 and above give 15, e.g. size 9 gives 6; with nothing saved the frame's default stays.
     * Quality is sent only when PictureQuality is stored. IsGetPictureDataing is set only after
     * the serial send succeeded.
     */
    private void startWebcamTakephoto() {
        TakePhotoAgreement takePhotoAgreement = new TakePhotoAgreement();
        PictureTakeParameterSet pictureTakeParameterSet = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), WEBCAMERA_CHANNAL);
        if (pictureTakeParameterSet != null) {
            Integer pictureSize = pictureTakeParameterSet.getPictureSize();
            LogUtils.e("pictureSize:" + pictureSize);
            if (pictureSize <= 7) {
                takePhotoAgreement.fenBianlv = 4;

            } else if (pictureSize <= 9) {
                takePhotoAgreement.fenBianlv = 6;

            } else if (pictureSize <= 11) {
                takePhotoAgreement.fenBianlv = 10;

            } else if (pictureSize <= 14) {
                takePhotoAgreement.fenBianlv = 15;

            } else if (pictureSize > 14) {
                takePhotoAgreement.fenBianlv = 15;

            }
            LogUtils.e("网络摄像头分辨率：" + pictureSize);
        }
        //分辨率相关 end
        //质量相关 start
        Integer qualityCode = (Integer) SPUtils.get(UdpApplication.getContext(), "PictureQuality", -1);
        if (qualityCode != -1) {
            takePhotoAgreement.pinZhi = (byte) qualityCode.intValue();
        }
        //质量相关 end
        takePhotoAgreement.packetLength = DataCategoryTransformUtils.getByteMessageLen(TakePhotoAgreement.PacketTotal);
        takePhotoAgreement.inite();
        LogUtils.e("网络摄像头发送拍照指令：" + DataCategoryTransformUtils.toHexString(takePhotoAgreement.getUdpBytes()));
        try {
            SerialPortManager.getInstance().sendData(takePhotoAgreement.getUdpBytes());
            IsGetPictureDataing = true;
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Ends a photo transfer, complete or broken: stops the transfer check, clears stored packets,
     * marks the photo finished, frees the camera for the next openQiuJiAndTakePhoto and closes the
     * serial port.
     */
    public void initPictureData() {
        IsGetPictureDataing = false;
        packetDataMapPicture.clear();
        isFillPicture = false;
        isGetPictureSuccess = true;
        qiuJiTakePhotoISrunning = false;
        fillPacketTimes = 0;
        MainActivity.WebCameraIsOpen = false;
        SerialPortManager.getInstance().close();
    }

    /**
     * Stores one camera data frame: total count at bytes 7-8, packet number at 9-10, payload from
     * byte 11 to the third-last byte (length minus 13). Each good non-final packet is acknowledged
     * by number (phototag 1 photo, 2 video); the last packet, or any packet once errors were
     * recorded, triggers assembly.
     */
    public void receivePictureDataPacket(byte[] data, final int phototag) throws IOException {
        isFillPicture = true;
        byte[] totalPacketBytes = new byte[]{data[7], data[8]};
        totalPacketPicture = DataCategoryTransformUtils.byteArrayToInt(totalPacketBytes);
        LogUtils.e("总包数：" + totalPacketPicture);
        byte[] currentPacketNo = new byte[]{data[9], data[10]};
        int packetNo = DataCategoryTransformUtils.byteArrayToInt(currentPacketNo);
        LogUtils.e("子包号：" + packetNo);
        // Packet 1 of a command-0x01 frame starts a new image and resets the total, the error list
        // and the assembly guard.
        if (packetNo == 1 && data[6] == 1) {
            if (packetDataMapPicture != null) {
                if (packetDataMapPicture.size() > 1) {
                    packetDataMapPicture.clear();
                }
            }
            dataTatalLengthPicture = 0;
            if (erroPackgetNumPicture.size() > 0) {
                erroPackgetNumPicture.clear();
            }
            isEndPicture = true;

        }
        if (packetDataMapPicture.containsKey(packetNo)) {
            return;
        }
        int dataLength = data.length - 13;

        dataTatalLengthPicture += dataLength;
        // The first packet's length becomes the stride for placing the others, and the last
        // packet's length is checked on its own.
        if (packetNo == totalPacketPicture) {
            LogUtils.e("最后一条长度：" + dataLength);
            lastPacketLengthPicture = dataLength;
        } else if (packetNo == 1) {
            everyPacketLengthPicture = dataLength;
        }
        byte[] newbye = new byte[dataLength];
        for (int i = 0; i < dataLength; i++) {
            newbye[i] = data[i + 11];
        }
        LogUtils.e("dataAreaLength长度：" + dataLength);
        LogUtils.e("subbyte长度：" + newbye.length);
        // A non-final packet not exactly TakePhotoAgreement.PacketTotal bytes long is not stored,
        // and a persisted counter escalates: the first four in a row restart the app after 5 s,
        // the fifth reboots the device and zeroes the counter. A complete image zeroes it too.
        if (newbye.length != TakePhotoAgreement.PacketTotal && packetNo != totalPacketPicture) {
            int sendTime = (int) SPUtils.get(UdpApplication.getContext(), "ShotAlwaysFailTimes", 0) + 1;
            SPUtils.put(UdpApplication.getContext(), "ShotAlwaysFailTimes", sendTime);
            LogUtils.e("subbyte长度：" + newbye.length);
            if (sendTime < 5) {
                closeWebCamera();
                SerialPortManager.getInstance().close();
                UdpApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UdpApplication udpApplication = (UdpApplication) UdpApplication.getContext();
                        udpApplication.restartApp();
                    }
                }, 5000);
            } else {
                closeWebCamera();
                SerialPortManager.getInstance().close();
                UdpApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SPUtils.put(UdpApplication.getContext(), "ShotAlwaysFailTimes", 0);
                        PhoneUtil.terminalRestart();
                    }
                }, 5000);
            }
        } else {
            packetDataMapPicture.put(packetNo, newbye);
        }

        if (erroPackgetNumPicture.size() > 0) {
            endReceivePictureDataPacket(phototag);
        } else {
            if (packetNo == totalPacketPicture) {
                endReceivePictureDataPacket(phototag);
            } else {
                try {
                    if (phototag == 1) {
                        AckAgreement ackAgreement = new AckAgreement();
                        ackAgreement.packetNum = currentPacketNo;
                        ackAgreement.inite();
                        byte[] result = ackAgreement.getUdpBytes();
                        LogUtils.e("网络摄像头发送接受包成功指令:" + DataCategoryTransformUtils.toHexString(result));
                        SerialPortManager.getInstance().sendData(result);

                    } else if (phototag == 2) {
                        VideoAckAgreement videoAckAgreement = new VideoAckAgreement();
                        videoAckAgreement.packetNum = currentPacketNo;
                        videoAckAgreement.inite();
                        byte[] result = videoAckAgreement.getUdpBytes();
                        LogUtils.e("网络摄像头发送小视频接受包成功指令:" + DataCategoryTransformUtils.toHexString(result));
                        SerialPortManager.getInstance().sendData(result);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Runs one assembly pass, guarded like the upgrade path. Missing or short packets are removed
     * from the map and their length taken off the total. On success the failure counters are
     * zeroed, the camera closed and state reset, then for photos the bytes are decoded on the UI
     * thread and handed to MainActivity with the remembered channel, preset, open type and shot
     * time. On failure the app restarts, or from the 100th failure the device reboots.
     */
    public void endReceivePictureDataPacket(int pshotTag) {
        if (isEndPicture && isFillPicture) {
            isEndPicture = false;
            if (erroPackgetNumPicture.size() > 0) {
                erroPackgetNumPicture.clear();
            }
            packetDataBytesPicture = new byte[dataTatalLengthPicture];

            LogUtils.e("map的长度：" + packetDataMapPicture.size());
            LogUtils.e("dataTatalLength的长度：" + dataTatalLengthPicture);
            for (int i = 0; i < totalPacketPicture; i++) {
                byte[] singleDataBytes = packetDataMapPicture.get(i + 1);
                if (i == totalPacketPicture - 1) {
                    if (singleDataBytes == null || singleDataBytes.length < lastPacketLengthPicture) {
                        packetDataMapPicture.remove(i + 1);
                        erroPackgetNumPicture.add(i + 1);
                        if (singleDataBytes != null) {
                            dataTatalLengthPicture -= singleDataBytes.length;
                        }
                    }
                } else {

                    if (singleDataBytes == null || singleDataBytes.length < everyPacketLengthPicture) {
                        erroPackgetNumPicture.add(i);
                        packetDataMapPicture.remove(i + 1);
                        if (singleDataBytes != null) {
                            dataTatalLengthPicture -= singleDataBytes.length;
                        }
                        testFill = true;
                    }

                }
                // Copying runs only while no error has been found, with packet n at offset
                // everyPacketLengthPicture*(n-1).
                if (erroPackgetNumPicture.size() == 0) {
                    if (i != totalPacketPicture - 1) {
                        for (int j = 0; j < everyPacketLengthPicture; j++) {
                            packetDataBytesPicture[everyPacketLengthPicture * i + j] = singleDataBytes[j];
                        }
                    } else {
                        for (int j = 0; j < lastPacketLengthPicture; j++) {
                            packetDataBytesPicture[everyPacketLengthPicture * i + j] = singleDataBytes[j];
                        }
                    }
                }
            }

            LogUtils.e("packetDataBytes:" + DataCategoryTransformUtils.toHexString(packetDataBytesPicture));
            if (erroPackgetNumPicture.size() == 0) {
                try {
                    SPUtils.put(UdpApplication.getContext(), "ShotAlwaysFailTimes", 0);
                    SPUtils.put(UdpApplication.getContext(), "WebCameraRemakeNumber", 0);
                    SPUtils.put(UdpApplication.getContext(), "SaveShotTimeForWebCamera", "");
                    String url = (String) SPUtils.get(UdpApplication.getContext(), "SaveShotTimeForWebCamera", "");
                    if (!TextUtils.isEmpty(url)) {
                        SPUtils.put(UdpApplication.getContext(), "SaveShotTimeForWebCamera", "");
                    }
                    closeWebCamera();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                initPictureData();
                UIUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (pshotTag == 1) {
                            LogUtils.e("开始解析并得到图片");
                            AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("网络摄像机拍照成功");
                            Bitmap bitmap = BitmapFactory.decodeByteArray(packetDataBytesPicture, 0, packetDataBytesPicture.length);
                            Activity activity = UdpApplication.currentActity;
                            if (activity != null && activity instanceof MainActivity) {
                                MainActivity mainActivity = (MainActivity) activity;
                                String currentTime = CurrentWebcamShotTime;
                                mainActivity.imageProcessAndSave(bitmap, null, qiuJiTakephotoChanal, qiuJiTakephotoYuzhi, CurrentOpenType, currentTime);
                            }
                        }
                    }
                });
            } else {
                fillPacketTimes++;
                if (fillPacketTimes >= 100) {
                    PhoneUtil.terminalRestart();
                } else {
                    UdpApplication udpApplication = (UdpApplication) UdpApplication.getContext();
                    udpApplication.restartApp();
                }
            }


            isEndPicture = true;
        }
    }

    private static class SingletonHolder {
        private static ChengduI12015AgreementInfoVerifyUtil instance = new ChengduI12015AgreementInfoVerifyUtil();
    }


    /**
     * 校验码验证：第二个字节到倒数第三个字节之前累加后取反，与倒数第二个字节比较
     */
    private static boolean verifyCheckCode(byte[] dataByte) {
        // Sums bytes 1 through length-3 in a byte, wrapping on overflow, inverts the sum and
        // compares it with byte length-2. E.g. 68 01 02 03 xx 16 sums 1+2+3=6, and ~6 is -7
        // (0xF9), so xx must be 0xF9.
        byte checkCode = dataByte[dataByte.length - 2];
        byte checkSum = 0;
        for (int i = 0; i < dataByte.length - 3; i++) {
            checkSum += dataByte[i + 1];
        }
        byte currentCheckCode = (byte) (~checkSum);
        return checkCode == currentCheckCode;
    }

    /**
     * The boolean-option overload and the three video upload hooks below do nothing for this
     * command set.
     */
    @Override
    public void editZhuzhanIpAndPortnumber(String ip, int port, boolean option) {
    }

    @Override
    public void getVideoRequestUploadVideo(NotCompleteVideo notCompleteVideo) {
    }

    @Override
    public void getVideoRequestUploadVideo(String videoPath, byte chanal, byte yuzhi) {
    }

    @Override
    public void sendNotCompletVideoRequestUploadVideo(NotCompleteVideo notCompleteVideo) {
    }
}
