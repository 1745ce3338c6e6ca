/*
 * Parses frames from the master station and answers them, and runs the device's picture, video and
 * software-upgrade transfers. Received bytes enter verifyData, which cuts them to one frame and
 * passes it to verifyData2. That method checks the CRC, dispatches on the category byte at index
 * 22, reads fixed offsets, stores settings through SPUtils or SharePressSaveObject, and replies
 * through ConnectFactory's current helper. Picture uploads move through states held in photoTag:
 * request, confirmation, packet stream, end marker, optional refill, completion. Upgrade packets
 * collect in packetDataMap until the end frame assembles and installs them.
 */
package com.syraria.heinan;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.syraria.AgreementInfoVerifyUtil;
import com.syraria.BaseAgreementInfoVerify;
import com.syraria.Interface.NetUitilInterface;
import com.syraria.InternalnetworkRealVideo.utils.LogUtil;
import com.syraria.MainActivity;
import com.syraria.agreementService.AgreementFactory;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.agreementService.ConnectHelper;
import com.syraria.global.AlarmInfo;
import com.syraria.global.AllType;
import com.syraria.global.Constant;
import com.syraria.global.FileSavePathUitl;
import com.syraria.global.LogInfoString;
import com.syraria.global.PublicData;
import com.syraria.global.UdpApplication;
import com.syraria.heinan.control.HeiNEquipmentFunctionEnableBaoWen;
import com.syraria.heinan.control.HeiNanBaseInfoQueryAndSet;
import com.syraria.heinan.control.HeiNanEquipmentIdQueryAndSet;
import com.syraria.heinan.control.HeiNanEquipmentResetAgreement;
import com.syraria.heinan.control.HeiNanGpsInfoAgreement;
import com.syraria.heinan.control.HeiNanIpAndPortQueryAndSet;
import com.syraria.heinan.control.HeiNanQueryAndSetNetworkBaoWen;
import com.syraria.heinan.control.HeiNanRemoteUpgradeResp;
import com.syraria.heinan.control.HeiNanSamplePeriodQueryAgreement;
import com.syraria.heinan.control.HeiNanSoftwareUpgradeFillPacketUdp;
import com.syraria.heinan.control.HeiNanTimeQueryAndSetBaoWen;
import com.syraria.heinan.image.AlarmAreaInfo;
import com.syraria.heinan.image.HeiNImageAlarmAgreement;
import com.syraria.heinan.image.HeiNImageAnalyseQueryAgreement;
import com.syraria.heinan.image.HeiNImageAnalyseSetAgreement;
import com.syraria.heinan.image.HeiNanEndUploadPicture;
import com.syraria.heinan.image.HeiNanQsdAgreement;
import com.syraria.heinan.image.HeiNanRequestUploadPictureAgreement;
import com.syraria.heinan.image.HeiNanStartUploadPictureAgreement;
import com.syraria.heinan.image.HeiNanTakePhotoAgreement;
import com.syraria.heinan.image.HeiNanTakePictureTimeExcelSet;
import com.syraria.heinan.image.HeiNanVideoControlResponseData;
import com.syraria.heinan.image.ImageAnalyseEntity;
import com.syraria.heinan.image.IpCameraPictureParamSet;
import com.syraria.heinan.image.PhotoParamsSetAgreement;
import com.syraria.heinan.image.PhotoTimetableSetAgreement;
import com.syraria.heinan.workstatus.HeiNanHeartAgreement;
import com.syraria.hunanI1Agreement.HNSampleParameterQueryAndSet;
import com.syraria.hunanI1Agreement.HNVideoTakeParameterSet;
import com.syraria.manager.ThreadManager;
import com.syraria.model.GpsQueryAndSetUdp;
import com.syraria.model.NotCompletePicture;
import com.syraria.model.NotCompleteVideo;
import com.syraria.model.PictureTakeParameterSet;
import com.syraria.model.TakePictureTimeExcelSet;
import com.syraria.serialport.SerialPortManagerFor485_2;
import com.syraria.shangraoAgreement.CqPhotoTimetableSetAgreement;
import com.syraria.shangraoAgreement.CqRequestUploadPictureAgreement;
import com.syraria.shangraoAgreement.CqSWJInfoQueryAgreement;
import com.syraria.shangraoAgreement.TakePictureTimeExcelSetAgreement;
import com.syraria.tianjinAgreement.HNTakePictureTimeExcelSet;
import com.syraria.traditionice.tool.WqxCalcTool;
import com.syraria.util.Arith;
import com.syraria.util.ArrayUtils;
import com.syraria.util.AsciiUtil;
import com.syraria.util.CRC16;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.FileUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.Md5CaculateUtil;
import com.syraria.util.NetUtil;
import com.syraria.util.PhoneUtil;
import com.syraria.util.ReadPhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.SharePressSaveObject;
import com.syraria.util.ShellUtils;
import com.syraria.util.TimeUtils;
import com.syraria.util.UIUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * All handlers share the mutable transfer fields below through the single instance returned by
 * getInstance. The only fields marked volatile are isTakePicture and isTakeVideo; no other access
 * is synchronized, even though the handler, UI thread and thread pool all run code here.
 */
public class HeiNanAgreementInfoVerifyUtil extends BaseAgreementInfoVerify {
    /**
     * The constructor is private, so the holder class below creates the only instance.
     */
    private HeiNanAgreementInfoVerifyUtil() {
    }

    /**
     * Holder idiom: the JVM initializes SingletonHolder, and so creates the instance, once, on the
     * first getInstance call.
     */
    private static class SingletonHolder {
        private static HeiNanAgreementInfoVerifyUtil instance = new HeiNanAgreementInfoVerifyUtil();
    }

    public static HeiNanAgreementInfoVerifyUtil getInstance() {
        return SingletonHolder.instance;
    }


    /**
     * 基本信息查询设置
     */
    public static final byte BaseInfoQueryAndSet = (byte) 0xA8;
    /**
     * 状态监测、基本信息
     */
    public static final byte BaseInformation = (byte) 0xE7;
    /**
     * 状态监测 心跳包
     */
    public static final byte HeartBeatWord = (byte) 0xE6;
    /**
     * 时间查询与设置
     */
    public static final byte TimeQueryAndSet = (byte) 0xA1;

    /**
     * 数据域中数据值 心跳包0x09
     */
    public static final byte WorkStatusPacket = (byte) 0x09;
    /**
     * 0x0A为发送心跳包
     */
    public static final byte WorkStatusPacketResponse = (byte) 0x0A;
    /**
     * 校时结果
     */
    public static final byte AdjustTimePacket = (byte) 0xC4;
    /**
     * 校时请求
     */
    public static final byte AdjustTimeFrame = (byte) 0x17;

    /**
     * 远程升级数据帧
     */
    public static final byte RemoteUpgradeDataWord = (byte) 0xA9;
    /**
     * 远程升级结束
     */
    public static final byte RemoteUpgradeEndWord = (byte) 0xAA;
    /**
     * 远程升级请求
     */
    public static final byte RemoteUpgradeRequestWord = (byte) 0xB8;


    /**
     * 网络适配器查询和设置
     */
    public static final byte NetAdapterQueryAndSetWord = (byte) 0xA2;
    /**
     * 设备ID查询和设置
     */
    public static final byte EquipmentIdQueryAndSet = (byte) 0xAC;

    /**
     * 装置IP地址和端口信息查询与设置
     */
    public static final byte EquipmentIpAndPortInfoQueryAndSet = (byte) 0xA7;
    /**
     * 图像采集参数设置
     */
    public static final byte ImageCollectParamterSetWord = (byte) 0xEB;
    /**
     * 下发拍照时间表
     */
    public static final byte PhotoTimeTableSetWord = (byte) 0xED;
    /**
     * 手动请求拍摄照片
     */
    public static final byte HandRequstPhotoWord = (byte) 0xEE;
    /**
     * 上传图片请求
     */
    public static final byte RequtestUploadImageWord = (byte) 0xEF;
    /**
     * 补包数据帧
     */
    public static final byte UploadFillImageWord = (byte) 0xF2;
    /**
     * OSD横竖叠加设置
     */
    public static final byte OSDQueryAndSetWord = (byte) 0xF3;
    /**
     * 查询和设置装置复位
     */
    public static final byte EquimentResetWord = (byte) 0xAD;
    /**
     * 视频功能控制
     */
    public static final byte VideoFunctionControl = (byte) 0xEC;
    /**
     * 查询和设置采样参数
     */
    public static final byte EquimentSampleParamterQueryAndSetWord = (byte) 0xA4;
    /**
     * GPS信息查询和设置
     */
    public static final byte GpsQueryAndSet = (byte) 0xEA;
    /**
     * 查询和设置图像分析参数
     */
    public static final byte ImageAnalyseQuery = (byte) 0xF6;

    /**
     * 查询和设置图像分析参数
     */
    private static final byte ImageAnalyseSet = (byte) 0xF5;


    /**
     * 查询和设置装置功能启停
     */
    public static final byte EquipmentFunctionEnableWord = (byte) 0xB9;

    /**
     * 图像告警报文
     */
    public static final byte ImageAlarmPacket = (byte) 0xF7;
    /**
     * 是否收到图像告警上报的应答
     */
    public static boolean isRecvImageAlarmResponse = false;
    /**
     * Set true whenever a 0xF2 reply arrives and false each time endUploadPicture sends an end
     * marker. The end marker's 10-second retry timer checks it and skips the resend once a reply
     * has come.
     */
    private static boolean isRecvEndUpPicture;
    /**
     * Name, without extension, of the last alarm picture whose upload completed. It keys
     * alarmDataMap, and the matching entry is removed when the master acknowledges the alarm
     * report with 0xFF.
     */
    private static String alarmTextIndex = "";

    //传输标志
    public int photoTag = 0;
    /**
     * Here videoTag is only reset to 0, in resetUploadVideoData. photoTag, above, carries the
     * picture transfer state: 0 idle, 1 request sent, 2 packets streaming, 3 end marker sent, 4
     * refill in progress. Each stage checks the value it expects before acting.
     */
    public int videoTag = 0;

    //通道号
    private byte chanalCode = 0x00;
    /**
     * Path of the file currently being uploaded. It is set by the request methods and read by
     * startUploadPicture, startFillPictureData, endUploadPicture and deleteComplePicture. Resets
     * do not clear it.
     */
    private String currentPictureSavePath = "";

    /**
     * Cleared when a manual photo command starts a capture, and set true again by an upload
     * request or resetUploadPictureData(). While it is false, further photo commands are
     * acknowledged but no capture starts.
     */
    public volatile boolean isTakePicture = true;
    public volatile boolean isTakeVideo = true;

    public static int CurrentWebcamMode = 0x01; //0X01单拍，0X02循拍， 拍一张和循拍图片标志

    public static int CurrentOpenType = 0x00; //0x01,循拍图片，0x00，单拍图片

    /**
     * Payload bytes per picture packet; the packet count and each packet's offset derive from it.
     * A 20000-byte file is sent as packets at offsets 0, 8192 and 16384, and the last one carries
     * 3616 bytes.
     */
    public int uploadPictureByte = 8 * 1024;
    public int uploadVideoByte = 8 * 1024;
    public static String CurrentWebcamShotTime = ""; //循拍图片时，图片间隔时间
    public static int CurrentWebcamVideoTime = 5; // 视频录制时长
    /**
     * Size read from the upgrade request. upgradeFileName, from the same request, decides whether
     * the assembled file is handled as an .apk or a .patch.
     */
    private int upgradeFileSize = 0;
    private String upgradeFileName = "";

    /**
     * Per-channel OSD time and text flags, keyed by channel number. An OSD query replaces both
     * maps with the persisted ShowTimeMap and ShowTextMap; an OSD set writes into them and
     * persists them.
     */
    private HashMap<Integer, Integer> showTimeMap = new HashMap<>(4);
    private HashMap<Integer, Integer> showTextMap = new HashMap<>(4);

    /**
     * Per-channel OSD text keyed by the channel number as a decimal string, saved as OsdTextMap.
     */
    private ConcurrentHashMap<String, String> osdTextMap = new ConcurrentHashMap<>(4);
    /**
     * Per-channel smart analysis enable flag, saved as SmartHashMap by imageAnalyseSet.
     */
    private HashMap<Integer, Integer> smartAnalyseMap = new HashMap<>(4);

    /**
     * Heartbeat frame reused on every send; sendHearbeat calls inite again before each
     * getUdpBytes.
     */
    public HeiNanHeartAgreement heartBeatUdp = new HeiNanHeartAgreement();
    /**
     * Upgrade payloads keyed by sub-packet number. A number already present is dropped on arrival.
     * The map is cleared by a new upgrade request that finds it non-empty, and again after a
     * complete file is assembled.
     */
    private Map<Integer, byte[]> packetDataMap = new HashMap<Integer, byte[]>();
    /**
     * Sum of the payload lengths stored in packetDataMap; it sizes the assembled upgrade file.
     */
    private int dataTatalLength = 0;
    /**
     * totalPacket comes from every data frame. everyPacketLength is the length of the latest
     * non-last packet and lastPacketLength that of the last one. Assembly places packet i at
     * everyPacketLength * i, so all packets except the last must be the same size.
     */
    private int totalPacket = 0;
    private int everyPacketLength = 0;
    private int lastPacketLength = 0;
    private byte[] packetDataBytes;
    /**
     * Counts upgrade data frames since the last accepted request; the first frame (count 0) wakes
     * and unlocks the screen.
     */
    public static int UpgradeTag = 0;
    /**
     * Indices of upgrade packets found missing or short when the end frame arrives; they are sent
     * back to the master for refill.
     */
    private List<Integer> erroPackgetNum = new ArrayList<Integer>();
    /**
     * 20-byte file name from the latest upgrade data frame, echoed in each fill request.
     */
    private byte[] fileNameBytes = new byte[20];
    /**
     * Time of the last accepted upgrade request, reloaded from SPUtils key UpLoadFileTime. A
     * request arriving within 60 seconds of it is dropped.
     */
    private long upLoadFileTime = 0l;

    /**
     * Alarm details waiting to be reported, keyed by alarm picture name without extension, loaded
     * from and saved to AlarmData.
     */
    private ConcurrentHashMap<String, List<AlarmInfo>> alarmDataMap = new ConcurrentHashMap<String, List<AlarmInfo>>(16);
    private long lastTimeSetTime = 0l;
    /**
     * isEnd blocks a second end frame from being handled while one is in progress. isFill becomes
     * false once a file has been assembled with no gaps and true again on the next data frame, so
     * a repeated end frame does not reinstall the file.
     */
    private boolean isEnd = true;
    private boolean isFill = true;


    /**
     * Sends a fault description frame. Empty text is ignored, and text of 512 characters or more
     * is logged and dropped. Each char is narrowed to its low byte, so only characters below 256
     * arrive unchanged; a 10-character message gives a 10-byte faultDesc. Nothing is sent when no
     * connection helper exists.
     */
    @Override
    public void sendHardsoftInfoErroUdp(String intnetValue) {
        if (TextUtils.isEmpty(intnetValue))
            return;
        if (intnetValue.length() >= 512) {
            LogUtils.e("错误日志超过512字节");
            return;
        }
        ErrorInfoBaoWen errorInfoBaoWen = new ErrorInfoBaoWen();

        errorInfoBaoWen.faultDesc = new byte[intnetValue.length()];
        for (int i = 0; i < intnetValue.length(); i++) {
            char charAt = intnetValue.charAt(i);
            errorInfoBaoWen.faultDesc[i] = (byte) charAt;
        }
        errorInfoBaoWen.inite();
        LogUtils.e("发送故障信息报：" + DataCategoryTransformUtils.toHexString(errorInfoBaoWen.getUdpBytes()));
        if (ConnectFactory.getConnectHelper() != null) {
            ConnectFactory.getConnectHelper().sendData(errorInfoBaoWen.getUdpBytes());
        }
    }


    /**
     * 上传图片请求
     *
     * @param notCompletePicture 要上送的图片
     */
    public void getPictureRequestUploadImage(final NotCompletePicture notCompletePicture) {
        // Requests upload of a stored picture or video. It proceeds only when the shared send flag
        // is set and photoTag is 0, and then claims both (isSend false, photoTag 1), so any other
        // request is refused until a reset. The master answers with 0xEF, and
        // verifyConfirmUploadPicture turns that into the packet stream.
        String pictureIdText;
        LogUtils.e("isSend:" + PublicData.isIsSend());
        if (PublicData.isIsSend() && photoTag == 0) {
            PublicData.setIsSend(false);
            photoTag = 1;
            final String finalPictureName = notCompletePicture.pictureName;
            // The four-character id comes from the last four characters of a name without .jpg or
            // .mp4. Otherwise it comes from the part before the first dot, so cam1234.jpg gives
            // 1234. The id goes into the request's reserved bytes and into UpLoadImageName, which
            // startUploadPicture reads back as the name field of each packet.
            if (!finalPictureName.contains(".jpg") && !finalPictureName.contains(".mp4")) {
                pictureIdText = finalPictureName.substring(finalPictureName.length() - 4);
            } else {
                if (!TextUtils.isEmpty(finalPictureName)) {
                    String[] pictureNames = finalPictureName.split("\\.");
                    pictureIdText = pictureNames[0].substring(pictureNames[0].length() - 4);
                    LogUtils.e("pictureName = " + pictureIdText);
                } else {
                    pictureIdText = "9999"; //默认值
                }
            }
            // A request frame is sent only when a path exists. Without one the send flag and
            // photoTag stay claimed until the 5-second timer below resets them and retries.
            if (!TextUtils.isEmpty(notCompletePicture.picturePath)) {
                HeiNanRequestUploadPictureAgreement agreement = new HeiNanRequestUploadPictureAgreement();
                agreement.chanalCode = notCompletePicture.channal;
                chanalCode = notCompletePicture.channal;
                currentPictureSavePath = notCompletePicture.picturePath;
                // Channel and id are stored in SPUtils because the later stages,
                // startUploadPicture and endUploadPicture, read them from there rather than from
                // this request.
                SPUtils.put(UdpApplication.getContext(), "UpLoadImageChannel", (int) notCompletePicture.channal);
                SPUtils.put(UdpApplication.getContext(), "UpLoadImageName", pictureIdText);
                isTakePicture = true;
                if (finalPictureName.contains(".mp4")) {
                    isTakeVideo = true;
                }
                long length = FileUtils.getFileSize(notCompletePicture.picturePath);
                int baoshuNum;
                // Packet count: an exact multiple is divided directly, so 16384 bytes at 8192 per
                // packet gives 2. Any other size takes the Arith.div result, floors it and adds
                // one.
                if (length % uploadPictureByte == 0) {
                    baoshuNum = (int) (length / uploadPictureByte);
                } else {
                    baoshuNum = (int) Math.floor(Arith.div(uploadPictureByte, length, 2)) + 1;
                }
                // The count travels as two bytes: getByteMessageLen element 0 goes into baoshuHigh
                // and element 1 into baoshuLaw.
                byte[] byteMessageLen = DataCategoryTransformUtils.getByteMessageLen(baoshuNum);
                agreement.baoshuHigh = byteMessageLen[0];
                agreement.baoshuLaw = byteMessageLen[1];
                // One byte per id character, so reserved must hold at least as many bytes as the
                // id has characters.
                for (int i = 0; i < pictureIdText.length(); i++) {
                    agreement.reserved[i] = (byte) pictureIdText.charAt(i);
                }
                agreement.inite();
                byte[] sendData = agreement.getUdpBytes();
                LogUtils.e("河南I1协议定时请求上送拍照请求:" + DataCategoryTransformUtils.toHexString(sendData));

                ConnectFactory.getConnectHelper().sendData(sendData);
            }

            // After 5 seconds, if photoTag is still 1 (no 0xEF confirmation moved it to 2), the
            // upload state is reset and the request goes to NetUtil.sendRequstMethod with a limit
            // of 5. Its callback repeats this method only while the reported request count is
            // below 6.
            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (photoTag == 1) {
                        LogUtils.e(LogInfoString.notReceiveZhanzhanConfirmSendPicture);
                        resetUploadPictureData();
                        if (finalPictureName.contains(".mp4")) {
                            isTakeVideo = true;
                        }
                        NetUtil.getInstance().sendRequstMethod("getPictureRequestUploadImage", new NetUitilInterface() {
                            @Override
                            public void requstMethod(int requestTime) {
                                if (requestTime < 5 + 1) {
                                    getPictureRequestUploadImage(notCompletePicture);
                                }
                            }
                        }, 5);
                    }
                }
            }, 5 * 1000);
        }
    }


    /**
     * 上传图片请求
     *
     * @param picPath 图片全路径
     */
    @Override
    public void getPictureRequestUploadImage(String picPath, final String realPicName, final byte chanalCode, final byte yuzhi, final byte uploadImageAlarmFlag) {
        // Same request flow, taking a path and a display name instead of a NotCompletePicture;
        // getVideoRequestUploadVideo also routes videos through it. yuzhi and uploadImageAlarmFlag
        // are only passed on to retries. The 5-second retry timer is posted whenever the gate was
        // open, even when picPath was empty and nothing was sent.
        LogUtils.e("isSend:" + PublicData.isIsSend());
        if (PublicData.isIsSend() && photoTag == 0) {
            String pictureIdText;
            HeiNanRequestUploadPictureAgreement agreement = new HeiNanRequestUploadPictureAgreement();
            agreement.chanalCode = chanalCode;
            photoTag = 1;
            PublicData.setIsSend(false);
            if (!TextUtils.isEmpty(picPath)) {
                currentPictureSavePath = picPath;
                IsTakePicture = true;
                if (realPicName.contains(".mp4")) {
                    IsTakeVideo = true;
                }
                SPUtils.put(UdpApplication.getContext(), "UpLoadImageChannel", (int) chanalCode);
                // Same id rule as the other overload: the last four characters of a bare name, or
                // of the part before the first dot. An empty result becomes 9999.
                if (!realPicName.contains(".jpg") && !realPicName.contains(".mp4")) {
                    pictureIdText = realPicName.substring(realPicName.length() - 4);
                } else {
                    String[] pictureNames = realPicName.split("\\.");
                    pictureIdText = pictureNames[0].substring(pictureNames[0].length() - 4);
                }
                if (TextUtils.isEmpty(pictureIdText)) {
                    pictureIdText = "9999";
                }
                SPUtils.put(UdpApplication.getContext(), "UpLoadImageName", pictureIdText);
                // Packet count as in the other overload: exact multiples of uploadPictureByte
                // divide directly; other sizes use the floored Arith.div result plus one.
                long length = FileUtils.getFileSize(picPath);
                int baoshuNum;
                if (length % uploadPictureByte == 0) {
                    baoshuNum = (int) (length / uploadPictureByte);
                } else {
                    baoshuNum = (int) Math.floor(Arith.div(uploadPictureByte, length, 2)) + 1;
                }
                for (int i = 0; i < pictureIdText.length(); i++) {
                    agreement.reserved[i] = (byte) pictureIdText.charAt(i);
                }
                byte[] byteMessageLen = DataCategoryTransformUtils.getByteMessageLen(baoshuNum);
                agreement.baoshuHigh = byteMessageLen[0];
                agreement.baoshuLaw = byteMessageLen[1];
                agreement.inite();
                byte[] sendData = agreement.getUdpBytes();
                LogUtils.e("河南协议请求上送图片:" + DataCategoryTransformUtils.toHexString(sendData));
                ConnectFactory.getConnectHelper().sendData(sendData);
            }

        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (photoTag == 1) {
                    LogUtils.e("没有收到主站下发确认上送图片");
                    resetUploadPictureData();
                    if (realPicName.contains(".mp4")) {
                        isTakeVideo = true;
                    }
                    NetUtil.getInstance().sendRequstMethod("getPictureRequestUploadImage", new NetUitilInterface() {
                        @Override
                        public void requstMethod(int requestTime) {
                            if (requestTime < 5 + 1) {
                                // The retry passes currentPictureSavePath, which still holds this
                                // call's picPath unless another request has since replaced it,
                                // because resets never clear the path.
                                getPictureRequestUploadImage(currentPictureSavePath, realPicName, chanalCode, yuzhi, uploadImageAlarmFlag);
                            }
                        }
                    }, 5);
                }
            }
        }, 5 * 1000);
        }
    }

    /**
     * Deletes the uploaded file and removes its pending-upload entry from SharePressSaveObject.
     * The key is the 14 characters just before the last dot: a path ending in 12345678901234.jpg
     * gives 12345678901234. The path needs at least 14 characters before its extension.
     */
    public void deleteComplePicture() {
        if (!TextUtils.isEmpty(currentPictureSavePath)) {
            FileUtils.deleteFile(currentPictureSavePath);

            int dotIndex = currentPictureSavePath.lastIndexOf(".");
            String subTimeStr = currentPictureSavePath.substring(dotIndex - 14, dotIndex);
            SharePressSaveObject.reomove(UdpApplication.getContext(), subTimeStr); //移除未完成上传图片的时间
        }
    }


    /**
     * Marks the screen as not to be closed and, when MainActivity is in front, wakes it and keeps
     * it on from the UI thread; then it starts the upload request. The screen is released again
     * when a successful completion arrives in the 0xF2 branch of verifyData2.
     */
    @Override
    public void mainAcitivtyUploadPicture(final NotCompletePicture notCompletePicture) {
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
     * 发送历史未上传完成的图片
     */
    @Override
    public void sendNotCompletPicturegetPictureRequestUploadImage(final NotCompletePicture notCompletePicture) {
        // Re-sends a picture left over from an earlier run. Unlike getPictureRequestUploadImage,
        // the gate is claimed only when a path exists and the retry waits 3 seconds instead of 5.
        // The id is always taken from the part before the first dot, so that part needs at least
        // four characters.
        LogUtils.e("isSend:" + PublicData.isIsSend());
        LogUtils.e("photoTag:" + photoTag);
        if (PublicData.isIsSend() && photoTag == 0) {
            final String picturePath = notCompletePicture.picturePath;
            String pictureName = notCompletePicture.pictureName;

            if (!TextUtils.isEmpty(picturePath)) {
                photoTag = 1;
                PublicData.setIsSend(false);
                HeiNanRequestUploadPictureAgreement agreement = new HeiNanRequestUploadPictureAgreement();
                agreement.chanalCode = notCompletePicture.channal;
                chanalCode = notCompletePicture.channal;
                currentPictureSavePath = picturePath;
                isTakePicture = true;
                String pictureIdText;
                String[] pictureNames = pictureName.split("\\.");
                pictureIdText = pictureNames[0].substring(pictureNames[0].length() - 4);
                LogUtils.e("历史上传图片名称 = " + pictureIdText);
                SPUtils.put(UdpApplication.getContext(), "UpLoadImageChannel", (int) notCompletePicture.channal);
                SPUtils.put(UdpApplication.getContext(), "UpLoadImageName", pictureIdText);
                // Packet count as in the request methods: exact multiples divide directly, other
                // sizes use the floored Arith.div result plus one.
                long length = FileUtils.getFileSize(picturePath);
                int baoshuNum;
                if (length % uploadPictureByte == 0) {
                    baoshuNum = (int) (length / uploadPictureByte);
                } else {
                    baoshuNum = (int) Math.floor(Arith.div(uploadPictureByte, length, 2)) + 1;
                }
                for (int i = 0; i < pictureIdText.length(); i++) {
                    agreement.reserved[i] = (byte) pictureIdText.charAt(i);
                }
                LogUtils.e("发送数据报文每包大小 = " + uploadPictureByte);
                byte[] byteMessageLen = DataCategoryTransformUtils.getByteMessageLen(baoshuNum);
                agreement.baoshuHigh = byteMessageLen[0];
                agreement.baoshuLaw = byteMessageLen[1];
                agreement.inite();
                byte[] sendData = agreement.getUdpBytes();
                LogUtils.e("河南I1协议请求上传历史图片：" + DataCategoryTransformUtils.toHexString(sendData));
                ConnectFactory.getConnectHelper().sendData(sendData);
                // If no confirmation has moved photoTag past 1 within 3 seconds, state is reset
                // and NetUtil repeats this method while its reported count stays below 6.
                UdpApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (photoTag == 1) {
                            LogUtils.e(LogInfoString.notReceiveZhanzhanConfirmSendPicture);
                            resetUploadPictureData();
                            NetUtil.getInstance().sendRequstMethod("sendNotCompletPicturegetPictureRequestUploadImage", new NetUitilInterface() {
                                @Override
                                public void requstMethod(int requestTime) {
                                    if (requestTime < 5 + 1) {
                                        sendNotCompletPicturegetPictureRequestUploadImage(notCompletePicture);
                                    }
                                }
                            }, 5);
                        }
                    }
                }, 3000);
            }
        }
    }

    /**
     * Entry point for received bytes. Buffers over 1000 bytes skip framing and go straight to
     * verifyData2. Shorter ones must start with 0xA5 0x5A and are cut to one frame of data length
     * plus 27 bytes, with the length read from bytes 2 and 3. A 10-byte data field means a 37-byte
     * frame. A shorter buffer is dropped, and bytes after the frame are ignored. Index 1 is read
     * before any length test, so at least two bytes are expected.
     */
    @Override
    public void verifyData(byte[] bs) {
        if (bs != null && bs.length > 0) {
            byte startFirst = bs[0];
            byte startSecond = bs[1];
            if (bs.length > 1000) {
                verifyData2(bs);
            } else {
                if (startFirst == (byte) 0xA5 && startSecond == 0x5A) {
                    int dataLengthInt = DataCategoryTransformUtils.byteArrayToInt(new byte[]{bs[3], bs[2]});
                    LogUtils.e("报文内容长度 = " + dataLengthInt);
                    byte[] newArray = new byte[dataLengthInt + 27];
                    if (bs.length < newArray.length) {
                        LogUtils.e("data.length < newArray.length");
                        return;
                    }
                    System.arraycopy(bs,
                            0,
                            newArray,
                            0,
                            newArray.length);

                    verifyData2(newArray);
                }
            }
        }
    }

    /**
     * Splits a buffer holding frames back to back. The first frame (data length plus 27) goes to
     * verifyData2. If more than 4 bytes remain and they cover the next frame's declared size, the
     * remainder is copied and handled recursively after a 200 ms sleep on the calling thread.
     * Example: 80 bytes whose first frame declares 10 leave 43 bytes, and the next length sits at
     * offsets 39 and 40; a declared 16 needs 43 bytes, so it recurses.
     */
    private void resovleContinuesData(byte[] bytes) {
        byte startFirst2 = bytes[0];
        byte startSecond2 = bytes[1];
        if (startFirst2 == (byte) 0xA5 && startSecond2 == 0x5A) {
            int totalLength = bytes.length;
            int dataLengthInt = DataCategoryTransformUtils.byteArrayToInt(new byte[]{bytes[3], bytes[2]});
            LogUtils.e("报文长度为 dataLengthInt = " + dataLengthInt);
            byte[] newArray = new byte[dataLengthInt + 27];
            if (bytes.length < newArray.length) {
                LogUtils.e("data.length < newArray.length");
                return;
            }
            System.arraycopy(bytes,
                    0,
                    newArray,
                    0,
                    newArray.length);
            verifyData2(newArray);
            int remainLength = totalLength - newArray.length;
            if (remainLength > 4) {
                //剩余字节收的报文
                int remainDataLength = DataCategoryTransformUtils.byteArrayToInt(new byte[]{bytes[3 + newArray.length], bytes[2 + newArray.length]});
                LogUtils.e("remainDataLength = " + remainDataLength);
                if (remainLength >= remainDataLength + 27) {
                    final byte[] argument = new byte[remainLength];
                    System.arraycopy(bytes,
                            newArray.length,
                            argument,
                            0,
                            argument.length);

                    try {
                        Thread.sleep(200);
                        resovleContinuesData(argument);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            LogUtils.e("数据校验头不对");
        }
    }


    /**
     * Validates one frame and dispatches it; frames under 23 bytes are ignored. The CRC16 covers
     * indices 2 through length-4 and is compared with the bytes at length-3 and length-2, so the
     * first two bytes and the final byte are outside it. For a 30-byte frame that is the 25 bytes
     * at 2..26, checked against 27 and 28. Byte 21 is the frame type, byte 22 the category that
     * selects a branch below, and most branches echo the frame number at 23.
     */
    public void verifyData2(byte[] bs) {
        String string = DataCategoryTransformUtils.toHexString(bs);
        LogUtils.e("收到主站下发得数据：" + string);
        if (bs.length < 23) {
            return;
        }
        byte[] crcBytes = new byte[bs.length - 5];
        for (int i = 0; i < bs.length - 5; i++) {
            crcBytes[i] = bs[i + 2];
        }
        int crc16 = CRC16.calcCrc16(crcBytes);

        byte[] crcValue = DataCategoryTransformUtils.getByteMessageLen(crc16);
        if (crcValue[0] == bs[bs.length - 3] &&
                crcValue[1] == bs[bs.length - 2]
                ) {
            LogUtils.e("数据校验通过");
            byte messageOption = bs[21];
            final byte messageCategory = bs[22];
            // mainActivity stays null unless the foreground activity is MainActivity; the time-set
            // and video-recording branches act only when it is not null.
            MainActivity mainActivity = null;
            if (UdpApplication.currentActity instanceof MainActivity) {
                mainActivity = ((MainActivity) UdpApplication.currentActity);
            }
            if (messageCategory ==
                    HeiNanAgreementInfoVerifyUtil.NetAdapterQueryAndSetWord
                    ) {
                LogUtils.e("状态监测装置网络适配器查询/设置 = " +
                        DataCategoryTransformUtils.toHexString(bs));
                networkAdapterQueryAndSet(bs);
            } else if (messageCategory == HeiNanAgreementInfoVerifyUtil.GpsQueryAndSet) {
                LogUtils.e("主站下发Gps信息查询 = " +
                        DataCategoryTransformUtils.toHexString(bs));
                gpsInfoQueryAndSet(bs);
            } else if (messageCategory == HeiNanAgreementInfoVerifyUtil.EquipmentFunctionEnableWord) {
                LogUtils.e("下发装置启停功能");
                HeiNEquipmentFunctionEnableBaoWen heiNEquipmentFunctionEnableBaoWen = new HeiNEquipmentFunctionEnableBaoWen();
                heiNEquipmentFunctionEnableBaoWen.setFrameNo(bs[23]);
                byte[] function_Type = new byte[2];
                System.arraycopy(bs,
                        24,
                        function_Type,
                        0,
                        function_Type.length);
                heiNEquipmentFunctionEnableBaoWen.function_Type = function_Type;
                int function_TypeInt = DataCategoryTransformUtils.bytesToSmallInt(function_Type);
                byte control = bs[26];
                heiNEquipmentFunctionEnableBaoWen.control = bs[26];
                heiNEquipmentFunctionEnableBaoWen.inite();
                if (ConnectFactory.getConnectHelper() != null) {
                    LogUtils.e("发送装置启停报文");
                    ConnectFactory.getConnectHelper().sendData(heiNEquipmentFunctionEnableBaoWen.getUdpBytes());
                }
            } else if (messageOption == 10
                    && messageCategory == HeiNanAgreementInfoVerifyUtil.BaseInformation) {
                byte registerWord = bs[25];
                if (registerWord == 0) { //注册成功
                    fileLog("河南I1协议注册成功");
                    AgreementInfoVerifyUtil.getInfoVerifyUtil().sendHearbeat();
                } else if (registerWord == 1) {
                    //注册失败
                    if (ConnectFactory.getConnectHelper() == null)
                        return;
                    fileLog("河南I1协议注册失败");
                    AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("河南协议发送基本信息报");
                    BaseInformationAgreement baseInformationAgreement = new BaseInformationAgreement();
                    baseInformationAgreement.setFrameNo((byte) 0x01);
                    baseInformationAgreement.inite();
                    ConnectFactory.getConnectHelper().sendData(baseInformationAgreement.getUdpBytes());
                }
            } else if (messageCategory == HeiNanAgreementInfoVerifyUtil.ImageAlarmPacket) {
                byte alarmResult = bs[30];
                if (alarmResult == (byte) 0xFF) {
                    fileLog("图像告警上报数据成功：");
                    interfaceShowLog("图像告警上报数据成功：");
                    isRecvImageAlarmResponse = true;
                    if (!TextUtils.isEmpty(alarmTextIndex)) {
                        alarmDataMap.remove(alarmTextIndex); //删除数据
                        SharePressSaveObject.saveAlarmDataMap(UdpApplication.getContext(), "AlarmData", alarmDataMap);
                    }
                } else if (alarmResult == 0) {
                    //图像告警上报数据失败
                    fileLog("图像告警上报数据失败");
                    isRecvImageAlarmResponse = false;
                }
            } else if (messageOption == 10
                    && messageCategory == HeiNanAgreementInfoVerifyUtil.HeartBeatWord) {
                receiveHearbeat();
                fileLog("河南I1协议收到主站下发心跳数据：");
                UdpApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if ((boolean) SPUtils.get(UdpApplication.getContext(), "IsStartingUp", false)) {
                            SPUtils.put(UdpApplication.getContext(), "IsStartingUp", false);
                            SPUtils.put(UdpApplication.getContext(), "StartTime", System.currentTimeMillis());
                            long totalTime = (long) SPUtils.get(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, 0l);
                            LogUtil.e("设置公司双平台工作总时间：" + totalTime);
                            if (totalTime == 0) {
                                LogUtils.e("设置公司双平台工作状态总时长开始时间");
                                SPUtils.put(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, System.currentTimeMillis());
                            }
                        }
                    }
                }, 10 * 1000);
            } else if (messageCategory == HeiNanAgreementInfoVerifyUtil.EquipmentIdQueryAndSet) {
                LogUtils.e("主站下发装置id查询与设置");
                terminalCodeQueryAndSet(bs);
            } else if (messageCategory ==
                    HeiNanAgreementInfoVerifyUtil.RemoteUpgradeRequestWord
                    ) {
                byte frameNo = bs[23];
                byte[] bytes = new byte[4];
                long currentTimeMillis = System.currentTimeMillis();
                upLoadFileTime = (long) SPUtils.get(UdpApplication.getContext(), "UpLoadFileTime", 0l);
                LogUtil.e("time = " + (currentTimeMillis - upLoadFileTime));
                if ((currentTimeMillis - upLoadFileTime) < 60 * 1000) {
                    LogUtils.e("下发更新文件时间不超过1分钟");
                    return;
                }
                SPUtils.put(UdpApplication.getContext(), "UpLoadFileTime", System.currentTimeMillis());
                System.arraycopy(bs,
                        24,
                        bytes,
                        0,
                        bytes.length);
                upgradeFileSize = DataCategoryTransformUtils.byteToInt(bytes);
                LogUtils.e("upgradeFileSize = " + upgradeFileSize);
                UpgradeTag = 0;
                int pos = 0;
                // pos becomes the index of the first zero byte after offset 28; the name is the
                // bytes between them, so a zero at 35 gives a 7-byte name.
                for (int i = 28; i < bs.length; i++) {
                    if (bs[i] == 0) {
                        pos = i;
                        break;
                    }
                }
                byte[] fileNameBytes = new byte[pos - 28];
                System.arraycopy(bs, 28, fileNameBytes, 0, fileNameBytes.length);
                upgradeFileName = new String(fileNameBytes);
                LogUtils.e("upgradeFileName = " + upgradeFileName);
                // dataTatalLength is reset together with the map, and only when the map held data.
                if (packetDataMap != null && packetDataMap.size() > 0) {
                    packetDataMap.clear();
                    dataTatalLength = 0;
                }
                HeiNanRemoteUpgradeResp heiNanRemoteUpgradeResp = new HeiNanRemoteUpgradeResp();
                heiNanRemoteUpgradeResp.setFrameNo(frameNo);
                heiNanRemoteUpgradeResp.inite();
                byte[] udpBytes = heiNanRemoteUpgradeResp.getUdpBytes();
                if (ConnectFactory.getConnectHelper() != null) {
                    ConnectFactory.getConnectHelper().sendData(udpBytes);
                }
                return;
            } else if (messageCategory == HeiNanAgreementInfoVerifyUtil.RemoteUpgradeDataWord) {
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
                receiveSoftDataPacket(bs);
            } else if (messageCategory == HeiNanAgreementInfoVerifyUtil.RemoteUpgradeEndWord) {
                LogUtils.e("接收远程升级结束标志");
                endReceiveSoftDataPacket(bs);
            } else if (messageCategory == HeiNanAgreementInfoVerifyUtil.EquimentSampleParamterQueryAndSetWord) {
                LogUtils.e("采样周期查询/设置");
                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("采样周期查询/设置 ");
                samplePeriodQueryAndSet(bs);
            } else if (messageCategory == HeiNanAgreementInfoVerifyUtil.TimeQueryAndSet) {
                LogUtils.e("时间查询与设置 " + DataCategoryTransformUtils.toHexString(bs));
                byte frameNo = bs[23];
                byte requestFlag = bs[24];
                HeiNanTimeQueryAndSetBaoWen heiNanTimeQueryAndSetBaoWen = new HeiNanTimeQueryAndSetBaoWen();
                heiNanTimeQueryAndSetBaoWen.setFrameNo(frameNo);
                heiNanTimeQueryAndSetBaoWen.inite();
                byte[] sendData = heiNanTimeQueryAndSetBaoWen.getUdpBytes();
                if (ConnectFactory.getConnectHelper() != null) {
                    ConnectFactory.getConnectHelper().sendData(sendData);
                }
                if (requestFlag == 1) {
                    LogUtil.e("时间设置");
                    if (mainActivity != null) {
                        mainActivity.timeQueryAndSet(bs);
                    }
                }
            } else if (messageCategory == HeiNanAgreementInfoVerifyUtil.BaseInfoQueryAndSet) {
                LogUtils.e("基本信息查询和设置 " + DataCategoryTransformUtils.toHexString(bs));
                byte frameNo = bs[23];
                byte messageCategoryInt = bs[24];
                byte queryTypeInt = bs[25];
                byte queryOptionInt = bs[26];
                if (messageCategoryInt == 0) {
                    if (queryOptionInt == 1) {
                        LogUtil.e("基本信息查询");
                        BaseInformationAgreement baseInformationAgreement = new BaseInformationAgreement();
                        baseInformationAgreement.setFrameNo(frameNo);
                        baseInformationAgreement.inite();
                        byte[] sendData = baseInformationAgreement.getUdpBytes();
                        if (ConnectFactory.getConnectHelper() != null) {
                            ConnectFactory.getConnectHelper().sendData(sendData);
                        }
                    } else if (queryOptionInt == 2) {
                        LogUtils.e("状态信息查询");
                        ShellUtils.querySolarState();
                        WorkStatusBaoWen workStatusBaoWen = new WorkStatusBaoWen();
                        workStatusBaoWen.setFrameNo(frameNo);
                        workStatusBaoWen.inite();
                        byte[] sendData = workStatusBaoWen.getUdpBytes();
                        if (ConnectFactory.getConnectHelper() != null) {
                            ConnectFactory.getConnectHelper().sendData(sendData);
                        }
                    }
                }
                HeiNanBaseInfoQueryAndSet heiNanBaseInfoQueryAndSet = new HeiNanBaseInfoQueryAndSet();
                heiNanBaseInfoQueryAndSet.setFrameNo(frameNo);
                heiNanBaseInfoQueryAndSet.requestType = queryTypeInt;
                heiNanBaseInfoQueryAndSet.infoType = queryOptionInt;
                heiNanBaseInfoQueryAndSet.inite();
                byte[] sendData = heiNanBaseInfoQueryAndSet.getUdpBytes();
                if (ConnectFactory.getConnectHelper() != null) {
                    ConnectFactory.getConnectHelper().sendData(sendData);
                }
            } else if (messageCategory ==
                    HeiNanAgreementInfoVerifyUtil.EquipmentIpAndPortInfoQueryAndSet) {
                LogUtils.e("主站下发ip地址查询和设置 " + DataCategoryTransformUtils.toHexString(bs));
                byte frameNo = bs[23];
                HeiNanIpAndPortQueryAndSet heiNanIpAndPortQueryAndSet = new HeiNanIpAndPortQueryAndSet();
                heiNanIpAndPortQueryAndSet.setFrameNo(frameNo);
                byte queryOption = bs[24];
                if (queryOption == 0) {
                    String connectIp = ConnectHelper.getCurrentConnectIp();
                    String[] split = connectIp.split("\\.");
                    heiNanIpAndPortQueryAndSet.ipAddress[0] = (byte) Integer.parseInt(split[0]);
                    heiNanIpAndPortQueryAndSet.ipAddress[1] = (byte) Integer.parseInt(split[1]);
                    heiNanIpAndPortQueryAndSet.ipAddress[2] = (byte) Integer.parseInt(split[2]);
                    heiNanIpAndPortQueryAndSet.ipAddress[3] = (byte) Integer.parseInt(split[3]);
                    int portnumber = ConnectHelper.getCurrentConnectPort();
                    heiNanIpAndPortQueryAndSet.port[0] = DataCategoryTransformUtils.getByteMessageLen(portnumber)[1];
                    heiNanIpAndPortQueryAndSet.port[1] = DataCategoryTransformUtils.getByteMessageLen(portnumber)[0];
                    String webDoName = (String) SPUtils.get(UdpApplication.getContext(), Constant.WebsiteDomainName, "www.baidu.com");
                    if (!TextUtils.isEmpty(webDoName)) {
                        String domainNameAscii = AsciiUtil.stringToAscii(webDoName);
                        String[] dopmainnameArrays = domainNameAscii.split(",");
                        for (int i = 0; i < dopmainnameArrays.length; i++) {
                            heiNanIpAndPortQueryAndSet.domainName[i] = (byte) Integer.parseInt(dopmainnameArrays[i]);
                        }

                    }
                    heiNanIpAndPortQueryAndSet.commandStatus = (byte) 0xff;
                    heiNanIpAndPortQueryAndSet.inite();
                    LogUtils.e("发送ip地址查询：" + DataCategoryTransformUtils.toHexString(heiNanIpAndPortQueryAndSet.getUdpBytes()));
                    if (ConnectFactory.getConnectHelper() != null) {
                        ConnectFactory.getConnectHelper().sendData(heiNanIpAndPortQueryAndSet.getUdpBytes());
                    }
                } else if (queryOption == 1) {
                    byte ipAddress1 = bs[25];
                    byte ipAddress2 = bs[26];
                    byte ipAddress3 = bs[27];
                    byte ipAddress4 = bs[28];
                    heiNanIpAndPortQueryAndSet.ipAddress = new byte[]{ipAddress1, ipAddress2, ipAddress3, ipAddress4};

                    String connectIp = DataCategoryTransformUtils.byteToInt(ipAddress1) + "." + DataCategoryTransformUtils.byteToInt(ipAddress2)
                            + "." +
                            DataCategoryTransformUtils.byteToInt(ipAddress3)
                            + "." +
                            DataCategoryTransformUtils.byteToInt(ipAddress4);

                    byte p1 = bs[29];
                    byte p2 = bs[30];
                    byte[] portBytes = new byte[]{
                            p1
                            , p2};
                    heiNanIpAndPortQueryAndSet.port = portBytes;
                    for (int i = 0; i < 64; i++) {
                        heiNanIpAndPortQueryAndSet.domainName[i] = bs[i + 31];
                    }
                    String domainNameString = DataCategoryTransformUtils.toDecString(heiNanIpAndPortQueryAndSet.domainName);
                    String domainName2 = AsciiUtil.asciiToString(domainNameString);
                    SPUtils.put(UdpApplication.getContext(), Constant.WebsiteDomainName, domainName2);
                    LogUtils.e("域名为：" + domainName2);

                    int port = DataCategoryTransformUtils.byteArrayToInt(new byte[]{
                            portBytes[1]
                            , portBytes[0]});
                    heiNanIpAndPortQueryAndSet.commandStatus = (byte) 0xff;
                    heiNanIpAndPortQueryAndSet.inite();
                    LogUtils.e("发送ip地址更改：" + DataCategoryTransformUtils.toHexString(heiNanIpAndPortQueryAndSet.getUdpBytes()));
                    if (ConnectFactory.getConnectHelper() != null) {
                        ConnectFactory.getConnectHelper().sendData(heiNanIpAndPortQueryAndSet.getUdpBytes());
                    }
                    byte connectType = bs[95];
                    LogUtils.e("connectType = " + connectType);
                    if (connectType == 0) {
                        //使用tcp客户端
                        ConnectFactory.setConnectType("tcp");
                    } else if (connectType == 1) {
                        ConnectFactory.setConnectType("udp");
                    }
                    UdpApplication udpApplication = (UdpApplication) UdpApplication.currentActity.getApplication();
                    editZhuzhanIpAndPortnumber(connectIp, port, true);
                }
            } else if (messageCategory == HeiNanAgreementInfoVerifyUtil.ImageCollectParamterSetWord) {
                LogUtils.e("图像采集参数设置下发");
                pictureCollectionParameterConfigure(bs);
            } else if (messageCategory == PhotoTimeTableSetWord) {
                LogUtils.e("下发拍照时间表设置/查询");
                byte messageSetFlag = bs[24];
                final byte channalCode;
                if (messageSetFlag == 1) {
                    LogUtil.e("拍照时间设置");
                    PhotoTimetableSetAgreement photoTimetableSetAgreement = new PhotoTimetableSetAgreement();

                    byte hour1 = bs[26];
                    byte minute1 = bs[27];
                    byte hour2 = bs[28];
                    byte minute2 = bs[29];
                    byte hour3 = bs[30];
                    byte minute3 = bs[31];
                    photoTimetableSetAgreement.requestSetFlag = bs[24];
                    photoTimetableSetAgreement.channelNo = bs[25];
                    photoTimetableSetAgreement.hour1 = hour1;
                    photoTimetableSetAgreement.minute1 = minute1;
                    photoTimetableSetAgreement.hour2 = hour2;
                    photoTimetableSetAgreement.minute2 = minute2;
                    photoTimetableSetAgreement.hour3 = hour3;
                    photoTimetableSetAgreement.minute3 = minute3;
                    int hour1Int = DataCategoryTransformUtils.byteToInt(hour1);
                    int minute1Int = DataCategoryTransformUtils.byteToInt(minute1);
                    int hour2Int = DataCategoryTransformUtils.byteToInt(hour2);
                    int minute2Int = DataCategoryTransformUtils.byteToInt(minute2);
                    int hour3Int = DataCategoryTransformUtils.byteToInt(hour3);
                    int minute3Int = DataCategoryTransformUtils.byteToInt(minute3);
                    int first = 0;
                    int second = 0;
                    // Last shot earlier than the first means the schedule crosses midnight. The
                    // first run then ends at 23:55, and a second run starts at minute2 past
                    // midnight. Example: step 1:00, first 22:00, last 2:00 gives second =
                    // (120-0)/60+1 = 3 and firstCount = (1435-1320)/60+1 = 2, so the shots are
                    // 22:00, 23:00, 0:00, 1:00, 2:00.
                    if (hour3Int * 60 + minute3Int < hour2Int * 60 + minute2Int) {
                        //结束时间跨天：先排到23:55，再从次日0点起补第二段
                        first = minute2Int;
                        int everyMinuteSecond = hour1Int * 60 + minute1Int;
                        second = (everyMinuteSecond != 0 ? (hour3Int * 60 + minute3Int - first) / everyMinuteSecond : 0) + 1;
                        hour3Int = 23;
                        minute3Int = 55;
                    }

                    int firstTime = hour2Int * 60 + minute2Int;
                    int everyMinute = hour1Int * 60 + minute1Int;
                    int lastTime = hour3Int * 60 + minute3Int;

                    // A zero step yields one shot at the first time. Otherwise step 0:30 from 6:00
                    // to 18:00 gives (1080-360)/30+1 = 25 shots. The total is capped at 144, which
                    // is 1440 minutes divided by 10.
                    int firstCount = (everyMinute != 0 ? (lastTime - firstTime) / everyMinute : 0) + 1;
                    int zong = firstCount + second;


                    if (zong >= 60 * 24 / 10) {
                        zong = 60 * 24 / 10;
                    }
                    LogUtils.e("时间表组数：" + zong);
                    final HeiNanTakePictureTimeExcelSet heiNanTakePictureTimeExcelSet = new HeiNanTakePictureTimeExcelSet();
                    heiNanTakePictureTimeExcelSet.ChanalCode = bs[25];
                    heiNanTakePictureTimeExcelSet.hour1 = hour1;
                    heiNanTakePictureTimeExcelSet.minute1 = minute1;
                    heiNanTakePictureTimeExcelSet.hour2 = hour2;
                    heiNanTakePictureTimeExcelSet.minute2 = minute2;
                    heiNanTakePictureTimeExcelSet.hour3 = hour3;
                    heiNanTakePictureTimeExcelSet.minute3 = minute3;

                    //开始设置时间表

                    TakePictureTimeExcelSet takePictureTimeExcelSet = new TakePictureTimeExcelSet();
                    takePictureTimeExcelSet.ChanalCode = bs[25];
                    takePictureTimeExcelSet.groupNum = (byte) zong;
                    takePictureTimeExcelSet.groupData = new byte[zong][3];

                    // Rows below firstCount step from the first time; later rows step from the
                    // after-midnight start. Each row is {hour, minute, 1}.
                    for (int i = 0; i < zong; i++) {
                        if (i < firstCount) {
                            int lastTime2 = everyMinute * i + firstTime;
                            int xiaoshi = lastTime2 / 60;
                            int fenzhong = lastTime2 - xiaoshi * 60;
                            takePictureTimeExcelSet.groupData[i][0] = (byte) xiaoshi;
                            takePictureTimeExcelSet.groupData[i][1] = (byte) fenzhong;
                            takePictureTimeExcelSet.groupData[i][2] = 1;
                            LogUtils.e("设置的时间表为：" + "小时：" + xiaoshi + "，分钟：" + fenzhong);
                        } else {
                            int lastTime2 = first + (i - firstCount) * everyMinute;
                            int xiaoshi = lastTime2 / 60;
                            int fenzhong = lastTime2 - xiaoshi * 60;
                            takePictureTimeExcelSet.groupData[i][0] = (byte) xiaoshi;
                            takePictureTimeExcelSet.groupData[i][1] = (byte) fenzhong;
                            takePictureTimeExcelSet.groupData[i][2] = 1;

                            LogUtils.e("小时：" + xiaoshi + ",分钟：" + fenzhong);
                        }
                    }

                    // The raw six bytes (kept for queries) and the expanded table are saved only
                    // for channels 1, 3 and 4; any other channel is acknowledged without storing
                    // anything.
                    if (photoTimetableSetAgreement.channelNo == 1) {
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), heiNanTakePictureTimeExcelSet, "HeiNanTakePictureTimeExcelSet1");
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet, "RealTakePictureTimeExcelSaveKey1");
                    } else if (photoTimetableSetAgreement.channelNo == 3) {
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), heiNanTakePictureTimeExcelSet, "HeiNanTakePictureTimeExcelSet3");
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet, "RealTakePictureTimeExcelSaveKey3");
                    } else if (photoTimetableSetAgreement.channelNo == 4) {
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), heiNanTakePictureTimeExcelSet, "HeiNanTakePictureTimeExcelSet4");
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet, "RealTakePictureTimeExcelSaveKey4");
                    }

                    photoTimetableSetAgreement.commandStatus = (byte) 0xFF;
                    photoTimetableSetAgreement.frameNo = bs[23];
                    photoTimetableSetAgreement.inite();
                    LogUtils.e("河南I1设置拍照时间表：" + DataCategoryTransformUtils.toHexString(photoTimetableSetAgreement.getUdpBytes()));
                    ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
                    if (connectHelper != null) {
                        connectHelper.sendData(photoTimetableSetAgreement.getUdpBytes());
                    }
                } else if (messageSetFlag == 0) {
                    LogUtil.e("拍照时时表查询");
                    PhotoTimetableSetAgreement photoTimetableSetAgreement = new PhotoTimetableSetAgreement();
                    HeiNanTakePictureTimeExcelSet takePictureTimeExcelSet = null;
                    channalCode = bs[25];
                    if (channalCode == 1) {
                        takePictureTimeExcelSet = (HeiNanTakePictureTimeExcelSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "HeiNanTakePictureTimeExcelSet1");
                        if (takePictureTimeExcelSet == null) {
                            takePictureTimeExcelSet = new HeiNanTakePictureTimeExcelSet();
                            takePictureTimeExcelSet.hour1 = 0;
                            takePictureTimeExcelSet.minute1 = 0;
                            takePictureTimeExcelSet.hour2 = 0;
                            takePictureTimeExcelSet.minute2 = 0;
                            takePictureTimeExcelSet.hour3 = 0;
                            takePictureTimeExcelSet.minute3 = 0;
                        }
                    } else if (channalCode == 3) {
                        takePictureTimeExcelSet = (HeiNanTakePictureTimeExcelSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "HeiNanTakePictureTimeExcelSet3");

                        if (takePictureTimeExcelSet == null) {
                            takePictureTimeExcelSet = new HeiNanTakePictureTimeExcelSet();
                            takePictureTimeExcelSet.hour1 = 0;
                            takePictureTimeExcelSet.minute1 = 0;
                            takePictureTimeExcelSet.hour2 = 0;
                            takePictureTimeExcelSet.minute2 = 0;
                            takePictureTimeExcelSet.hour3 = 0;
                            takePictureTimeExcelSet.minute3 = 0;
                        }
                    } else if (channalCode == 4) {
                        takePictureTimeExcelSet = (HeiNanTakePictureTimeExcelSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "HeiNanTakePictureTimeExcelSet4");
                        if (takePictureTimeExcelSet == null) {
                            takePictureTimeExcelSet = new HeiNanTakePictureTimeExcelSet();
                            takePictureTimeExcelSet.hour1 = 0;
                            takePictureTimeExcelSet.minute1 = 0;
                            takePictureTimeExcelSet.hour2 = 0;
                            takePictureTimeExcelSet.minute2 = 0;
                            takePictureTimeExcelSet.hour3 = 0;
                            takePictureTimeExcelSet.minute3 = 0;
                        }
                    }
                    if (takePictureTimeExcelSet == null) {//其他通道：各时间为0
                        takePictureTimeExcelSet = new HeiNanTakePictureTimeExcelSet();
                    }
                    photoTimetableSetAgreement.commandStatus = (byte) 0xFF;
                    photoTimetableSetAgreement.channelNo = channalCode;
                    photoTimetableSetAgreement.requestSetFlag = 0;
                    photoTimetableSetAgreement.hour1 = takePictureTimeExcelSet.hour1;
                    photoTimetableSetAgreement.minute1 = takePictureTimeExcelSet.minute1;
                    photoTimetableSetAgreement.hour2 = takePictureTimeExcelSet.hour2;
                    photoTimetableSetAgreement.minute2 = takePictureTimeExcelSet.minute2;
                    photoTimetableSetAgreement.hour3 = takePictureTimeExcelSet.hour3;
                    photoTimetableSetAgreement.minute3 = takePictureTimeExcelSet.minute3;
                    photoTimetableSetAgreement.inite();
                    byte[] sendData = photoTimetableSetAgreement.getUdpBytes();
                    LogUtils.e("河南I1查询拍照时间表：" + DataCategoryTransformUtils.toHexString(photoTimetableSetAgreement.getUdpBytes()));
                    ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
                    if (connectHelper != null) {
                        connectHelper.sendData(sendData);
                    }
                }
            } else if (messageCategory == HeiNanAgreementInfoVerifyUtil.VideoFunctionControl) {
                LogUtils.e("视频采集参数配置 = " + DataCategoryTransformUtils.toHexString(bs));
                videoCollectionParameterConfigure(bs);
            } else if (messageCategory == HandRequstPhotoWord) {
                LogUtils.e("手动请求拍摄照片 = ");
                HeiNanTakePhotoAgreement heiNanTakePhotoAgreement = new HeiNanTakePhotoAgreement();
                heiNanTakePhotoAgreement.setFrameNo(bs[23]);
                heiNanTakePhotoAgreement.command_status = (byte) 0xFF;
                heiNanTakePhotoAgreement.inite();
                ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
                if (connectHelper != null) {
                    connectHelper.sendData(heiNanTakePhotoAgreement.getUdpBytes());
                }
                byte fileType = bs[25];
                if (fileType == 0) {
                    LogUtils.e("拍摄图片");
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
                        verifyTakePhoneData(bs);
                    }
                } else if (fileType == 1) {//录制视频
                    LogUtils.e("录制视频");
                    if (isTakeVideo) {
                        isTakeVideo = false;
                    }
                    verifyRecordVideoData(bs, mainActivity);
                }
            } else if (messageCategory == HeiNanAgreementInfoVerifyUtil.RequtestUploadImageWord) {
                verifyConfirmUploadPicture(bs);
            } else if (messageCategory == UploadFillImageWord) {
                isRecvEndUpPicture = true;
                int patchNum = DataCategoryTransformUtils.byteArrayToInt(new byte[]{
                        bs[26]
                        , bs[25]});
                LogUtils.e("test", "totalPackage = " + patchNum);

                if (patchNum > 0) {
                    LogUtils.e("开始发送图片补包数据");
                    interfaceShowLog("河南协议发送图片补包数据");
                    startFillPictureData(bs);
                } else {
                    if (photoTag == 3) {
                        AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("上传图片成功");
                        interfaceShowLog("河南协议上传图片成功");
                        // Success allows the screen to close again and clears keep-screen-on from
                        // the UI thread.
                        PhoneUtil.isMayCloseScreen = true;
                        UIUtils.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.e(LogInfoString.startClearScreen);
                                PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                            }
                        });

                        //图片上传成功，告警图需上送告警信息
                        if (!TextUtils.isEmpty(currentPictureSavePath)) {
                            String[] split = currentPictureSavePath.split("/");
                            if (split.length > 0) {
                                String fileName = split[split.length - 1];
                                LogUtils.e("fileName = " + fileName);
                                //判断是否为告警图
                                if (fileName.contains(".jpg") && fileName.contains("alarm")) {
                                    ConcurrentHashMap<String, String> photoIndexsMap = SharePressSaveObject.getConductLenMap(UdpApplication.getContext(), "photoIndexsMap");
                                    // The name without its extension keys both photoIndexsMap (for
                                    // the channel) and alarmDataMap. The time text is everything
                                    // before the first letter a: 12345678901234alarm.jpg gives key
                                    // 12345678901234alarm and time text 12345678901234.
                                    String channelStr = fileName.substring(0, fileName.lastIndexOf("."));
                                    if (!TextUtils.isEmpty(channelStr)) {
                                        alarmTextIndex = channelStr;
                                    }
                                    LogUtils.e("channelStr = " + channelStr);
                                    // Channel 1 is used when photoIndexsMap is missing, lacks the
                                    // key, or holds text that does not parse.
                                    byte channalCode = 0x01;
                                    if (photoIndexsMap != null) {
                                        String channelValue = photoIndexsMap.get(channelStr);
                                        if (channelValue == null) {
                                            channelValue = "1";
                                        }
                                        try {
                                            channalCode = (byte) (Integer.parseInt(channelValue.trim()) & 0xff);
                                        } catch (Exception ex) {
                                            channalCode = 0x01;
                                        }
                                    }
                                    String timeString = fileName.substring(0, fileName.indexOf("a"));
                                    LogUtils.e("timeStamp = " + timeString);
                                    long alarmHappenTime = TimeUtils.getUnixTimestamp(timeString, TimeUtils.YMDHFMNULL);
                                    // alarmDataMap is reloaded from storage first, so the report
                                    // uses the persisted entry. isRecvImageAlarmResponse is
                                    // cleared before sending so the retry timer in sendAlarmInfo2
                                    // can resend.
                                    alarmDataMap = SharePressSaveObject.getAlarmDataMap(UdpApplication.getContext(), "AlarmData");
                                    if (alarmDataMap != null && alarmDataMap.size() > 0) {
                                        List<AlarmInfo> alarmInfos = alarmDataMap.get(alarmTextIndex);
                                        if (alarmInfos != null && alarmInfos.size() > 0) {
                                            //上送告警信息
                                            isRecvImageAlarmResponse = false;
                                            LogUtils.e("发送告警信息");
                                            AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("alarmTextIndex = " + alarmInfos.get(0).toString());
                                            sendAlarmInfo2(channalCode, (byte) 0xFF, alarmHappenTime, alarmInfos);
                                        }
                                    }
                                }
                            }
                        }
                        // Upload and video state are reset before the file is deleted.
                        // deleteComplePicture still finds the path because resets leave
                        // currentPictureSavePath untouched.
                        resetUploadPictureData(); //置空原来的数据

                        resetUploadVideoData();
                        //删除已上传的照片
                        deleteComplePicture();
                    }
                }
            } else if (messageCategory == OSDQueryAndSetWord) {
                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("查询和设置字幕 = " + DataCategoryTransformUtils.toHexString(bs));
                LogUtils.e("查询和设置字幕");
                HeiNanQsdAgreement heiNanQsdAgreement = new HeiNanQsdAgreement();
                heiNanQsdAgreement.setFrameNo(bs[23]);
                heiNanQsdAgreement.commandStatus = (byte) 0xff;
                final byte channalCode = bs[24];
                final byte requstFlag = bs[25];
                if (requstFlag == 0) {
                    showTimeMap = SharePressSaveObject.getIntHashMap(UdpApplication.getContext(), "ShowTimeMap");
                    showTextMap = SharePressSaveObject.getIntHashMap(UdpApplication.getContext(), "ShowTextMap");
                    if (showTimeMap.get((int) channalCode) == null) {
                        heiNanQsdAgreement.showTime = bs[26];
                    } else {
                        heiNanQsdAgreement.showTime = (byte) (int) showTimeMap.get((int) channalCode);
                    }
                    if (showTextMap.get((int) channalCode) == null) {
                        heiNanQsdAgreement.showText = bs[27];
                    } else {
                        heiNanQsdAgreement.showText = (byte) (int) showTextMap.get((int) channalCode);
                    }
                    String textContent = SharePressSaveObject.getConductLenMap(UdpApplication.getContext(), "OsdTextMap").get("" + channalCode);
                    if (!TextUtils.isEmpty(textContent)) {
                        try {
                            byte[] bytes = textContent.getBytes(StandardCharsets.UTF_8);
                            heiNanQsdAgreement.textContent = new byte[bytes.length + 1];
                            System.arraycopy(bytes,
                                    0,
                                    heiNanQsdAgreement.textContent,
                                    0,
                                    bytes.length);
                            heiNanQsdAgreement.textContent[bytes.length] = (byte) 0x00;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } else if (requstFlag == 1) {
                    // An OSD set stores both flags for the channel and persists the maps, then
                    // takes the text from 28 up to the first zero byte. Text bytes at 28 and 29
                    // with a zero at 30 give a 2-byte text and a 3-byte textContent that includes
                    // the zero. A terminating zero must be present.
                    byte showTime = bs[26];
                    byte showText = bs[27];
                    showTimeMap.put((int) channalCode, (int) showTime);
                    showTextMap.put((int) channalCode, (int) showText);
                    heiNanQsdAgreement.showTime = bs[26];
                    heiNanQsdAgreement.showText = bs[27];
                    SharePressSaveObject.saveIntHashMap(UdpApplication.getContext(), "ShowTimeMap", showTimeMap);
                    SharePressSaveObject.saveIntHashMap(UdpApplication.getContext(), "ShowTextMap", showTextMap);
                    int pos = 0;
                    for (int i = 28; i < bs.length; i++) {
                        if (0 == bs[i]) {
                            pos = i;
                            break;
                        }
                    }
                    LogUtils.e("pos = " + pos);
                    byte[] textCodeb = new byte[pos - 28];
                    System.arraycopy(bs,
                            28,
                            textCodeb,
                            0,
                            textCodeb.length);

                    heiNanQsdAgreement.textContent = new byte[textCodeb.length + 1];
                    System.arraycopy(bs,
                            28,
                            heiNanQsdAgreement.textContent,
                            0,
                            heiNanQsdAgreement.textContent.length);

                    try {
                        String textContent = new String(textCodeb, "utf-8");
                        LogUtils.e("textContent = " + textContent);
                        osdTextMap.put("" + channalCode, textContent);
                        SharePressSaveObject.saveConductLenMap(UdpApplication.getContext(), "OsdTextMap", osdTextMap);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                heiNanQsdAgreement.inite();
                byte[] sendData = heiNanQsdAgreement.getUdpBytes();
                if (ConnectFactory.getConnectHelper() != null) {
                    LogUtils.e("sendData = " + DataCategoryTransformUtils.toHexString(sendData));
                    ConnectFactory.getConnectHelper().sendData(sendData);
                }
            } else if (messageCategory == HeiNanAgreementInfoVerifyUtil.EquimentResetWord) {
                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("装置复位 = " + DataCategoryTransformUtils.toHexString(bs));
                LogUtils.e("装置复位");
                byte frameNo = bs[23];
                HeiNanEquipmentResetAgreement heiNanEquipmentResetAgreement = new HeiNanEquipmentResetAgreement();
                heiNanEquipmentResetAgreement.setFrameNo(frameNo);
                heiNanEquipmentResetAgreement.inite();
                byte[] udpBytes = heiNanEquipmentResetAgreement.getUdpBytes();
                LogUtils.e("装置复位发送数据：" + DataCategoryTransformUtils.toHexString(udpBytes));
                ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
                if (connectHelper != null) {
                    connectHelper.sendData(udpBytes);
                }
                //装置复位
                PhoneUtil.terminalRestart();
            } else if (messageCategory == HeiNanAgreementInfoVerifyUtil.ImageAnalyseSet) {
                LogUtils.e("图像分析参数设置");
                imageAnalyseSet(bs);
            } else if (messageCategory == HeiNanAgreementInfoVerifyUtil.ImageAnalyseQuery) {
                LogUtils.e("图像分析参数查询");
                byte frameNo = bs[23];
                final HeiNImageAnalyseQueryAgreement heiNImageAnalyseQueryAgreement = new HeiNImageAnalyseQueryAgreement();
                heiNImageAnalyseQueryAgreement.setFrameNo(frameNo);
                byte queryNum = bs[24];
                heiNImageAnalyseQueryAgreement.param_Num = queryNum;
                LogUtils.e("组数 = " + queryNum);
                if (queryNum > 0) {
                    heiNImageAnalyseQueryAgreement.params = new byte[queryNum][2];
                    heiNImageAnalyseQueryAgreement.imageAnalyseEntityList.clear();
                    for (int i = 0; i < queryNum; i++) {
                        heiNImageAnalyseQueryAgreement.params[i][0] = bs[25 + i * 2];
                        heiNImageAnalyseQueryAgreement.params[i][1] = bs[26 + i * 2];
                    }
                    for (int i = 0; i < heiNImageAnalyseQueryAgreement.params.length; i++) {
                        if (heiNImageAnalyseQueryAgreement.params[i][0] != (byte) 0x00) {
                            LogUtils.e("通道号 = " + heiNImageAnalyseQueryAgreement.params[i][0]);
                            byte channal = heiNImageAnalyseQueryAgreement.params[i][0];
                            switch (channal) {
                                case 1: {
                                    ImageAnalyseEntity analyseEntity = (ImageAnalyseEntity) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "ChannelOne");
                                    if (analyseEntity != null) {
                                        heiNImageAnalyseQueryAgreement.imageAnalyseEntityList.add(analyseEntity);
                                    }
                                }
                                break;
                                case 2: {
                                    ImageAnalyseEntity analyseEntity = (ImageAnalyseEntity) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "ChannelTwo");
                                    if (analyseEntity != null) {
                                        heiNImageAnalyseQueryAgreement.imageAnalyseEntityList.add(analyseEntity);
                                    }
                                }
                                break;
                                case 3: {
                                    ImageAnalyseEntity analyseEntity = (ImageAnalyseEntity) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "ChannelThree");
                                    if (analyseEntity != null) {
                                        heiNImageAnalyseQueryAgreement.imageAnalyseEntityList.add(analyseEntity);
                                    }
                                }
                                break;
                                case 4: {
                                    ImageAnalyseEntity analyseEntity = (ImageAnalyseEntity) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "ChannelFour");
                                    if (analyseEntity != null) {
                                        heiNImageAnalyseQueryAgreement.imageAnalyseEntityList.add(analyseEntity);
                                    }
                                }
                                break;
                            }
                        }
                    }
                } else {
                    LogUtils.e("数据域参数组数量为0");
                }
                ThreadManager.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        heiNImageAnalyseQueryAgreement.inite();
                        byte[] udpBytes = heiNImageAnalyseQueryAgreement.getUdpBytes();
                        if (ConnectFactory.getConnectHelper() != null) {
                            LogUtils.e("发送图像分析参数查询报文" + DataCategoryTransformUtils.toHexString(udpBytes));
                            ConnectFactory.getConnectHelper().sendData(udpBytes);
                        }
                    }
                });
            }
        } else {
            LogUtils.e("数据校验不通过" + string);
        }
    }

    /**
     * Applies the analysis settings for one channel. Layout: 23 frame number, 24 channel, 25
     * preset, 26 enable, 27 alarm type count, then type pairs, an area count and the areas. The
     * enable flag is saved both per channel in SmartHashMap and as the single
     * SmartAnalyseEnableInt, so the last channel set wins there. The result is stored under
     * ChannelOne..ChannelFour and echoed back.
     */
    private void imageAnalyseSet(byte[] bs) {
        byte frameNo = bs[23];
        byte channalCode = bs[24];
        byte presetFlag = bs[25];
        byte smartAnalyseEnable = bs[26];
        final byte alarmTypeCount = bs[27];
        HeiNImageAnalyseSetAgreement heiNImageAnalyseSetAgreement = new HeiNImageAnalyseSetAgreement();
        heiNImageAnalyseSetAgreement.setFrameNo(frameNo);
        heiNImageAnalyseSetAgreement.channelNo = channalCode;
        heiNImageAnalyseSetAgreement.presetNo = presetFlag;
        heiNImageAnalyseSetAgreement.smartAnalyseEnable = smartAnalyseEnable;

        LogUtils.e("smartAnalyseEnableInt = " + smartAnalyseEnable + " channelNoInt = " +
                channalCode);
        if (smartAnalyseMap != null) {
            smartAnalyseMap.put((int) channalCode, (int) smartAnalyseEnable);
            SharePressSaveObject.saveIntHashMap(UdpApplication.getContext(), "SmartHashMap", smartAnalyseMap);
        }
        SPUtils.put(UdpApplication.getContext(), "SmartAnalyseEnableInt", (int) smartAnalyseEnable);
        LogUtils.e("smartAnalyseEnableInt = " + smartAnalyseEnable
        );
        int imageWidth = 1280;
        int imageHigh = 720;
        heiNImageAnalyseSetAgreement.alarmTypeCount = alarmTypeCount;
        PictureTakeParameterSet pictureTakeParameterSet = null;
        switch (channalCode) {
            case 1: {
                pictureTakeParameterSet = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "PCHANNAL_1");
                if (pictureTakeParameterSet != null) {
                    imageWidth = pictureTakeParameterSet.getPictureWidth();
                    imageHigh = pictureTakeParameterSet.getPictureHigh();
                }
            }
            break;
            case 2:
                pictureTakeParameterSet = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "PCHANNAL_2");
                if (pictureTakeParameterSet != null) {
                    imageWidth = pictureTakeParameterSet.getPictureWidth();
                    imageHigh = pictureTakeParameterSet.getPictureHigh();
                }
                break;
            case 3:
                pictureTakeParameterSet = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "PCHANNAL_3");
                if (pictureTakeParameterSet != null) {
                    imageWidth = pictureTakeParameterSet.getPictureWidth();
                    imageHigh = pictureTakeParameterSet.getPictureHigh();
                }
                break;
            case 4: {
                pictureTakeParameterSet = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "PCHANNAL_4");
                if (pictureTakeParameterSet != null) {
                    imageWidth = pictureTakeParameterSet.getPictureWidth();
                    imageHigh = pictureTakeParameterSet.getPictureHigh();
                }
            }
            break;
        }
        ImageAnalyseEntity analyseEntity = new ImageAnalyseEntity();
        analyseEntity.setChannelNo(channalCode);
        analyseEntity.setPresentNo(presetFlag);
        analyseEntity.setAnalyseEnableFlag(smartAnalyseEnable);
        analyseEntity.setAlarmCount(alarmTypeCount);

        LogUtils.e("告警类型数量 = " + alarmTypeCount);
        // A type count of 0 enables all 11 alarm types. Each gets the value 30 in the channel's
        // type map (ChannelA..ChannelD), and alarmData holds rows {1..11, 1}. The area count is
        // then at byte 28.
        if (heiNImageAnalyseSetAgreement.alarmTypeCount == 0) {
            //上送所有类型图像告警
            final int alarmAreaCount = bs[28];
            LogUtils.e("alarmAreaCount = " + alarmAreaCount);
            analyseEntity.alarmCount = 11;
            HashMap<String, String> alarmTypeMap = new HashMap<String, String>();
            alarmTypeMap.put("DiaoChe", 30 + "");
            alarmTypeMap.put("TaDiao", 30 + "");
            alarmTypeMap.put("ShuiNiBengChe", 30 + "");
            alarmTypeMap.put("WaJueJi", 30 + "");
            alarmTypeMap.put("TuiTuJi", 30 + "");
            alarmTypeMap.put("FanDouChe", 30 + "");
            alarmTypeMap.put("ShanHuo", 30 + "");
            alarmTypeMap.put("YanWu", 30 + "");
            alarmTypeMap.put("DaoXianYiWu", 30 + "");
            alarmTypeMap.put("DaoXianYiWuFcw", 30 + "");
            alarmTypeMap.put("QiTaShiGongJiXie", 30 + "");
            switch (channalCode) {
                case 1:
                    SharePressSaveObject.saveAlarmTypeMap(UdpApplication.getContext(), "ChannelA", alarmTypeMap);
                    break;
                case 2:
                    SharePressSaveObject.saveAlarmTypeMap(UdpApplication.getContext(), "ChannelB", alarmTypeMap);
                    break;
                case 3:
                    SharePressSaveObject.saveAlarmTypeMap(UdpApplication.getContext(), "ChannelC", alarmTypeMap);
                    break;
                case 4:
                    SharePressSaveObject.saveAlarmTypeMap(UdpApplication.getContext(), "ChannelD", alarmTypeMap);
                    break;
            }
            analyseEntity.alarmData = new byte[11][2];
            for (int i = 0; i < analyseEntity.alarmCount; i++) {
                LogUtils.e("alarmType = " + (byte) (i + 1));
                analyseEntity.alarmData[i][0] = (byte) (i + 1);
                analyseEntity.alarmData[i][1] = 1;
            }
            // With no areas listed, one in-frame area is stored whose four corners use coordinates
            // 0x00 and 0xFF. The reply's own area list is left as it was.
            if (alarmAreaCount == 0) {
                //全路面
                heiNImageAnalyseSetAgreement.alarmAreaCount = bs[28];
                analyseEntity.alarmAreaCount = 1;

                analyseEntity.alarmAreaInfoList.clear();
                AlarmAreaInfo alarmAreaInfo = new AlarmAreaInfo();
                alarmAreaInfo.alarmAreaFlag = (byte) 0x01; //画面外区域0x00，画面内区域0x01
                alarmAreaInfo.alarmAreaCoordinateCount = 4;
                alarmAreaInfo.alarmAreaCoordinateInfo = new byte[4][2];
                alarmAreaInfo.alarmAreaCoordinateInfo[0][0] = (byte) 0x00;
                alarmAreaInfo.alarmAreaCoordinateInfo[0][1] = (byte) 0x00;

                alarmAreaInfo.alarmAreaCoordinateInfo[1][0] = (byte) 0xff;
                alarmAreaInfo.alarmAreaCoordinateInfo[1][1] = (byte) 0x00;

                alarmAreaInfo.alarmAreaCoordinateInfo[2][0] = (byte) 0x00;
                alarmAreaInfo.alarmAreaCoordinateInfo[2][1] = (byte) 0xff;

                alarmAreaInfo.alarmAreaCoordinateInfo[3][0] = (byte) 0xff;
                alarmAreaInfo.alarmAreaCoordinateInfo[3][1] = (byte) 0xff;
                analyseEntity.alarmAreaInfoList.add(alarmAreaInfo);
                switch (channalCode) {
                    case 1:
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), analyseEntity, "ChannelOne");
                        break;
                    case 2:
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), analyseEntity, "ChannelTwo");
                        break;
                    case 3:
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), analyseEntity, "ChannelThree");
                        break;
                    case 4:
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), analyseEntity, "ChannelFour");
                        break;
                }
            } else {
                heiNImageAnalyseSetAgreement.alarmAreaCount = bs[28];
                analyseEntity.alarmAreaCount = bs[28];
                heiNImageAnalyseSetAgreement.alarmAreaInfos.clear();
                analyseEntity.alarmAreaInfoList.clear();
                int index = 29;
                for (int i = 0; i < alarmAreaCount; i++) {
                    AlarmAreaInfo entity = new AlarmAreaInfo();
                    entity.alarmAreaFlag = bs[index];
                    entity.alarmAreaCoordinateCount = bs[index + 1];
                    byte[][] coordinateInfos = new byte[entity.alarmAreaCoordinateCount][2];
                    LogUtils.e("坐标点数量 = " + entity.alarmAreaCoordinateCount);
                    for (int j = 0; j < entity.alarmAreaCoordinateCount; j++) {
                        coordinateInfos[j][0] = bs[index + 2 + j * 2];
                        coordinateInfos[j][1] = bs[index + 3 + j * 2];
                    }
                    entity.alarmAreaCoordinateInfo = coordinateInfos;
                    heiNImageAnalyseSetAgreement.alarmAreaInfos.add(entity);
                    analyseEntity.alarmAreaInfoList.add(entity);
                    index += (2 + entity.alarmAreaCoordinateCount * 2);
                }
                switch (channalCode) {
                    case 1:
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), analyseEntity, "ChannelOne");
                        break;
                    case 2:
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), analyseEntity, "ChannelTwo");
                        break;
                    case 3:
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), analyseEntity, "ChannelThree");
                        break;
                    case 4:
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), analyseEntity, "ChannelFour");
                        break;
                }
            }
        } else {
            // Listed types: pairs at 28+2i hold a type code and a value. The value is stored as
            // decimal text under the type's key, and codes outside 1–11 are kept in alarmData but
            // get no map entry.
            HashMap<String, String> alarmTypeMap = new HashMap<String, String>();
            heiNImageAnalyseSetAgreement.alarmTypeData = new byte[alarmTypeCount][2];
            analyseEntity.alarmData = new byte[alarmTypeCount][2];
            for (int i = 0; i < alarmTypeCount; i++) {
                heiNImageAnalyseSetAgreement.alarmTypeData[i][0] = bs[28 + i * 2];
                heiNImageAnalyseSetAgreement.alarmTypeData[i][1] = bs[29 + i * 2];

                analyseEntity.alarmData[i][0] = bs[28 + i * 2];
                analyseEntity.alarmData[i][1] = bs[29 + i * 2];
                switch (heiNImageAnalyseSetAgreement.alarmTypeData[i][0]) {
                    case 1: {
                        alarmTypeMap.put("DiaoChe", bs[29 + i * 2] + "");
                    }
                    break;
                    case 2: {
                        alarmTypeMap.put("TaDiao", bs[29 + i * 2] + "");
                    }
                    break;
                    case 3: {
                        alarmTypeMap.put("ShuiNiBengChe", bs[29 + i * 2] + "");
                    }
                    break;
                    case 4: {
                        alarmTypeMap.put("WaJueJi", bs[29 + i * 2] + "");
                    }
                    break;
                    case 5: {
                        alarmTypeMap.put("TuiTuJi", bs[29 + i * 2] + "");
                    }
                    break;
                    case 6: {
                        alarmTypeMap.put("FanDouChe", bs[29 + i * 2] + "");
                    }
                    break;
                    case 7: {
                        alarmTypeMap.put("ShanHuo", bs[29 + i * 2] + "");
                    }
                    break;
                    case 8: {
                        alarmTypeMap.put("YanWu", bs[29 + i * 2] + "");
                    }
                    break;
                    case 9: {
                        alarmTypeMap.put("DaoXianYiWu", bs[29 + i * 2] + "");
                    }
                    break;
                    case 10: {
                        alarmTypeMap.put("DaoXianYiWuFcw", bs[29 + i * 2] + "");
                    }
                    break;
                    case 11: {
                        alarmTypeMap.put("QiTaShiGongJiXie", bs[29 + i * 2] + "");
                    }
                    break;
                }
            }
            switch (channalCode) {
                case 1:
                    SharePressSaveObject.saveAlarmTypeMap(UdpApplication.getContext(), "ChannelA", alarmTypeMap);
                    break;
                case 2:
                    SharePressSaveObject.saveAlarmTypeMap(UdpApplication.getContext(), "ChannelB", alarmTypeMap);
                    break;
                case 3:
                    SharePressSaveObject.saveAlarmTypeMap(UdpApplication.getContext(), "ChannelC", alarmTypeMap);
                    break;
                case 4:
                    SharePressSaveObject.saveAlarmTypeMap(UdpApplication.getContext(), "ChannelD", alarmTypeMap);
                    break;
            }
            // The area count follows the type pairs: three types occupy 28..33, so the count is at
            // 34.
            int lastIndex = 28 + alarmTypeCount * 2;
            final int alarmAreaCount = bs[lastIndex];
            LogUtils.e("alarmAreaCount = " + alarmAreaCount);
            // With a zero area count, this branch writes nothing under ChannelOne..ChannelFour.
            if (alarmAreaCount == (byte) 0x00) {
                heiNImageAnalyseSetAgreement.alarmAreaCount = bs[lastIndex];
                analyseEntity.alarmAreaCount = 0;
            } else {
                heiNImageAnalyseSetAgreement.alarmAreaCount = bs[lastIndex];
                analyseEntity.alarmAreaCount = bs[lastIndex];
                heiNImageAnalyseSetAgreement.alarmAreaInfos.clear();
                analyseEntity.alarmAreaInfoList.clear();


                int index = lastIndex + 1;
                for (int i = 0; i < alarmAreaCount; i++) {
                    AlarmAreaInfo entity = new AlarmAreaInfo();
                    entity.alarmAreaFlag = bs[index];
                    entity.alarmAreaCoordinateCount = bs[index + 1];
                    byte[][] coordinateInfos = new byte[entity.alarmAreaCoordinateCount][2];
                    LogUtils.e("坐标点数量 = " + entity.alarmAreaCoordinateCount);
                    for (int j = 0; j < entity.alarmAreaCoordinateCount; j++) {
                        coordinateInfos[j][0] = bs[index + 2 + j * 2];
                        coordinateInfos[j][1] = bs[index + 3 + j * 2];
                    }
                    entity.alarmAreaCoordinateInfo = coordinateInfos;
                    heiNImageAnalyseSetAgreement.alarmAreaInfos.add(entity);
                    analyseEntity.alarmAreaInfoList.add(entity);
                    index += (2 + entity.alarmAreaCoordinateCount * 2);
                }
                switch (channalCode) {
                    case 1:
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), analyseEntity, "ChannelOne");
                        break;
                    case 2:
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), analyseEntity, "ChannelTwo");
                        break;
                    case 3:
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), analyseEntity, "ChannelThree");
                        break;
                    case 4:
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), analyseEntity, "ChannelFour");
                        break;
                }
            }
        }
        heiNImageAnalyseSetAgreement.inite();
        byte[] udpBytes = heiNImageAnalyseSetAgreement.getUdpBytes();
        if (ConnectFactory.getConnectHelper() != null) {
            ConnectFactory.getConnectHelper().sendData(udpBytes);
            LogUtils.e("发送数据 = " + DataCategoryTransformUtils.toHexString(udpBytes));
        }
    }


    /**
     * Sends an image alarm report with frame number 1. The occurrence time is narrowed to int and
     * encoded by timelong2Bytes. After 10 seconds, unless isRecvImageAlarmResponse has been set,
     * NetUtil re-sends the same report while its count stays below 6. Callers must clear the flag
     * first, as the completion path in verifyData2 does.
     */
    @Override
    public void sendAlarmInfo2(byte channelNo, byte presentNo, long alarmHappenTime, List<AlarmInfo> alarmInfos) {
        HeiNImageAlarmAgreement heiNImageAlarmAgreement = new HeiNImageAlarmAgreement();
        heiNImageAlarmAgreement.setFrameNo((byte) 0x01);
        heiNImageAlarmAgreement.channelNo = channelNo;
        heiNImageAlarmAgreement.presetNo = presentNo;
        int realTimeSecond = (int) alarmHappenTime;
        LogUtils.e("realTimeSecond = " + realTimeSecond);
        heiNImageAlarmAgreement.timeStamp = TimeUtils.timelong2Bytes(realTimeSecond);
        heiNImageAlarmAgreement.setAlarmInfoList(alarmInfos);
        heiNImageAlarmAgreement.inite();
        byte[] udpBytes = heiNImageAlarmAgreement.getUdpBytes();
        if (ConnectFactory.getConnectHelper() != null) {
            ConnectFactory.getConnectHelper().sendData(udpBytes);
            LogUtils.e("发送图像告警上报报文 = " + DataCategoryTransformUtils.toHexString(udpBytes));
        }
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.e(LogInfoString.zhuzhanNotReceiveEndPictureUploadTag);
                if (isRecvImageAlarmResponse) {
                    //已收到主站响应
                    return;
                }
                NetUtil.getInstance().sendRequstMethod("sendAlarmInfo2", new NetUitilInterface() {
                    @Override
                    public void requstMethod(int requestTime) {
                        LogUtils.e("requestTime:" + requestTime);
                        if (requestTime < 5 + 1) {
                            sendAlarmInfo2(channelNo, presentNo, alarmHappenTime, alarmInfos);
                        }
                    }
                }, 5);
            }
        }, 10 * 1000);
    }

    /**
     * 接收远程升级结束标志
     *
     * @param bs
     */
    private void endReceiveSoftDataPacket(byte[] bs) {
        // Assembles the upgrade file when the end frame arrives. Each packet index below
        // totalPacket is checked, and a missing packet or one shorter than expected is listed for
        // refill. Data is copied only while no gap has been found, packet i going to
        // everyPacketLength * i. With 1024-byte packets and a 500-byte last packet out of 3, the
        // total is 2548 and the last starts at 2048.
        if (isEnd && isFill) {
            isEnd = false;
            if (erroPackgetNum.size() > 0) {
                erroPackgetNum.clear(); //清除上次尾包标志位
            }
            packetDataBytes = new byte[dataTatalLength];
            LogUtils.e("map的长度：" + packetDataMap.size() + " 数据的总长度 = " + dataTatalLength);
            for (int i = 0; i < totalPacket; i++) {
                byte[] bytes = packetDataMap.get(i);
                if (i == totalPacket - 1) {
                    if (bytes == null
                            || bytes.length < lastPacketLength) {
                        //补包
                        erroPackgetNum.add(i);
                    }
                } else {
                    //补包
                    if (bytes == null
                            || bytes.length < everyPacketLength)
                        erroPackgetNum.add(i);
                }
                if (erroPackgetNum.size() == 0) {
                    if (i == totalPacket - 1) {
                        //最后一包
                        for (int j = 0; j < lastPacketLength; j++) {
                            packetDataBytes[everyPacketLength * i + j] = bytes[j];
                        }
                    } else {
                        for (int j = 0; j < everyPacketLength; j++) {
                            packetDataBytes[everyPacketLength * i + j] = bytes[j];
                        }
                    }
                }
            }
            // The fill request is always sent, carrying the count and each missing index as 4
            // bytes, so 3 gaps make 12 bytes. When nothing is missing, a second frame with count 0
            // and the frame number follows, and the file is written and installed. Packets kept in
            // packetDataMap survive a failed round, and the next end frame checks again.
            HeiNanSoftwareUpgradeFillPacketUdp heiNanSoftwareUpgradeFillPacketUdp = new HeiNanSoftwareUpgradeFillPacketUdp();
            final int size = erroPackgetNum.size();
            LogUtils.e("补包包数:" + size);
            heiNanSoftwareUpgradeFillPacketUdp.notReceiveTotal = DataCategoryTransformUtils.intToBytes(size);
            heiNanSoftwareUpgradeFillPacketUdp.fillPacketNumXulie = new byte[4 * size]; //未接收包数量*4/每包序号字节

            for (int i = 0; i < size; i++) {
                byte[] bytes = DataCategoryTransformUtils.intToBytes(erroPackgetNum.get(i));
                for (int j = 0; j < bytes.length; j++) {
                    heiNanSoftwareUpgradeFillPacketUdp.fillPacketNumXulie[i * 4 + j] = bytes[j];
                }
            }
            heiNanSoftwareUpgradeFillPacketUdp.fileName = fileNameBytes;
            heiNanSoftwareUpgradeFillPacketUdp.inite();
            byte[] udpBytes = heiNanSoftwareUpgradeFillPacketUdp.getUdpBytes();
            if (ConnectFactory.getConnectHelper() != null) {
                LogUtils.e("发送补包：" + DataCategoryTransformUtils.toHexString(udpBytes));
                ConnectFactory.getConnectHelper().sendData(udpBytes);
            }
            if (erroPackgetNum.size() == 0) {
                //未接收包数量为0,表示不用补包
                HeiNanSoftwareUpgradeFillPacketUdp heiNanSoftwareUpgradeFillPacketUdp2 = new HeiNanSoftwareUpgradeFillPacketUdp();
                heiNanSoftwareUpgradeFillPacketUdp2.fileName = fileNameBytes;
                heiNanSoftwareUpgradeFillPacketUdp2.setFrameNo(bs[23]);

                heiNanSoftwareUpgradeFillPacketUdp2.notReceiveTotal = DataCategoryTransformUtils.intToBytes(0);
                heiNanSoftwareUpgradeFillPacketUdp2.fillPacketNumXulie = null;
                heiNanSoftwareUpgradeFillPacketUdp2.inite();
                if (ConnectFactory.getConnectHelper() != null) {
                    LogUtils.e("发送补包为0的报文");
                    ConnectFactory.getConnectHelper().sendData(heiNanSoftwareUpgradeFillPacketUdp2.getUdpBytes());
                }

                //下载完毕,安装APP
                isFill = false;
                //判断下发过来的文件名称,安装APP或者打补丁
                LogUtils.e("下发升级的文件名：" + upgradeFileName);
                packetDataMap.clear();
                // An .apk is written as a fixed file name, replacing any old copy. A silent
                // install runs on the UI thread only if the write succeeded.
                if (upgradeFileName.contains(".apk")) {
                    String filepathNam = FileSavePathUitl.getApkSaveFileFolderPath() + "syraria.apk";
                    File apkFile = new File(filepathNam);
                    LogUtils.e("接收远程升级成功," + "补包为0");
                    LogUtils.e("apkFile.exists()");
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
                } else if (upgradeFileName.contains(".patch")) {
                    // A .patch is saved and merged by chafenUpgradeApp. On success, SDK 28 and
                    // newer use installSlient, and older versions install by path through the
                    // package manager.
                    String newApkPath = FileSavePathUitl.getApkSaveFileFolderPath() + "add.patch";
                    File apkFile = new File(newApkPath);
                    LogUtils.e("addFile.exists()：" + apkFile.exists());
                    if (apkFile.exists()) {
                        apkFile.delete();
                    }
                    boolean isSuccess = FileUtils.createFileWithByte(packetDataBytes, "add.patch", FileSavePathUitl.getApkSaveFile());

                    if (isSuccess) {
                        LogUtils.e("patch文件保存成功");
                        boolean chafenUpgradeApp = chafenUpgradeApp();
                        LogUtils.e("chafenUpgradeApp结果：" + chafenUpgradeApp);
                        if (chafenUpgradeApp) {
                            UIUtils.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                                    String newApkPath = FileSavePathUitl.getApkSavePath() + "syraria.apk";
                                    if (Build.VERSION.SDK_INT >= 28) {
                                        PhoneUtil.installSlient(UdpApplication.getContext(), "syraria.apk");
                                    } else {
                                        PhoneUtil.httpSlientInstall(UdpApplication.getContext().getPackageManager(), UdpApplication.getContext(), newApkPath);
                                    }
                                }
                            });
                        }
                    }
                }
                LogUtils.e("下载完毕");
            }
            isEnd = true;
        }
    }

    /**
     * 接收软件升级数据帧和补包
     *
     * @param bs
     */
    private void receiveSoftDataPacket(byte[] bs) {
        // Stores one upgrade data frame and re-arms isFill. Frames of 42 bytes or fewer are
        // ignored. Layout: 20-byte file name at 24, total packet count at 44..47, packet number at
        // 48..51 (each passed to byteToInt2 in reverse byte order), and payload from 52.
        isFill = true;
        byte[] fileName = new byte[20];
        if (bs.length > 42) {
            for (int i = 0; i < fileName.length; i++) {
                fileName[i] = bs[24 + i];
            }
            fileNameBytes = fileName;
            byte[] totalPacketByte = new byte[4];

            totalPacketByte[0] = bs[47];
            totalPacketByte[1] = bs[46];
            totalPacketByte[2] = bs[45];
            totalPacketByte[3] = bs[44];
            totalPacket = DataCategoryTransformUtils.byteToInt2(totalPacketByte);
            LogUtils.e("总包数 = " + totalPacket);
            byte[] packetNoByte = new byte[4];
            packetNoByte[0] = bs[51];
            packetNoByte[1] = bs[50];
            packetNoByte[2] = bs[49];
            packetNoByte[3] = bs[48];
            int packetNo = DataCategoryTransformUtils.byteToInt2(packetNoByte);
            LogUtils.e("子包号：" + packetNo);
            // A packet number already stored is ignored, so repeated or refilled packets never
            // count twice in dataTatalLength.
            if (packetDataMap.containsKey(packetNo))
                return; //已经存在
            // Payload length is frame length minus 55: 52 bytes before the payload and 3 after it
            // (two CRC bytes and the final byte), so a 1079-byte frame carries 1024. The lengths
            // are recorded before the CRC check.
            int everyDataLength = bs.length - 1 - 2 - 24 - 20 - 8;
            if (packetNo == totalPacket - 1) {
                LogUtils.e("最后一条长度：" + everyDataLength);
                //最后一条
                lastPacketLength = everyDataLength;
            } else {
                everyPacketLength = everyDataLength;
            }
            byte[] dest = new byte[everyDataLength];
            for (int i = 0; i < dest.length; i++) {
                dest[i] = bs[52 + i];
            }
            LogUtils.e("subbyte长度：" + dest.length);
            // Same CRC rule as verifyData2. A failing packet is not stored, so the end frame lists
            // it for refill.
            byte[] crcBytes = new byte[bs.length - 5];
            for (int i = 0; i < bs.length - 5; i++) {
                crcBytes[i] = bs[i + 2];
            }
            int crc16 = CRC16.calcCrc16(crcBytes);

            byte[] crcvaluetmp = DataCategoryTransformUtils.getByteMessageLen(crc16);

            if (crcvaluetmp[0] == bs[bs.length - 3] &&
                    crcvaluetmp[1] == bs[bs.length - 2]
                    ) {
                LogUtils.e("存入数据");
                packetDataMap.put(packetNo, dest);
                dataTatalLength += everyDataLength;
            } else {
                LogUtils.e("验证不通过");
                LogUtils.e("crc16校验：bytes[0] = " + crcvaluetmp[0] + " bytes[1] = " + crcvaluetmp[1]
                        + "crc[0] " + bs[bs.length - 3]
                        + " crc[1] " + (int) bs[bs.length - 2]);
            }
        }
    }

    /**
     * 查询和设置终端ID
     *
     * @param bs
     */
    public void terminalCodeQueryAndSet(byte[] bs) {
        // Equipment id query (byte 24 = 0) or set (1). A query reads ONLINE_ID and Component_ID
        // from settings and copies each only when it is exactly 17 characters. Original_ID needs
        // at least 2 characters. A set stores the 17 bytes from 26 as ONLINE_ID, echoes the
        // original id from bytes 60–61 without storing it, and restarts the app 10 seconds after
        // replying.
        byte frameNo = bs[23];
        byte requestFlag = bs[24];
        byte stationType = bs[25];
        HeiNanEquipmentIdQueryAndSet heiNanEquipmentIdQueryAndSet = new HeiNanEquipmentIdQueryAndSet();
        heiNanEquipmentIdQueryAndSet.setFrameNo(frameNo);
        heiNanEquipmentIdQueryAndSet.requestFlag = requestFlag;
        if (requestFlag == 0) { //查询ONLINE_ID、Component_ID、Original_ID
            String termianlCode = (String) SPUtils.get(UdpApplication.getContext(), "TerminalCodeKey", "000000");
            String onlineId = (String) SPUtils.get(UdpApplication.getContext(), "ONLINE_ID", "11M000000PV" + termianlCode);
            if (!TextUtils.isEmpty(onlineId) && onlineId.length() == 17) { //17位长度
                for (int i = 0; i < 17; i++) {
                    heiNanEquipmentIdQueryAndSet.nEWCMDID[i] = (byte) onlineId.charAt(i);
                }
            }
            String componentId = (String) SPUtils.get(UdpApplication.getContext(), "Component_ID", "V020032HNTPX00001");
            if (!TextUtils.isEmpty(componentId) && componentId.length() == 17) { //17位长度
                for (int i = 0; i < 17; i++) {
                    heiNanEquipmentIdQueryAndSet.componentID[i] = (byte) componentId.charAt(i);
                }
            }
            String originalId = (String) SPUtils.get(UdpApplication.getContext(), Constant.Original_ID, "63");
            heiNanEquipmentIdQueryAndSet.originalID[0] = (byte) originalId.charAt(0);
            heiNanEquipmentIdQueryAndSet.originalID[1] = (byte) originalId.charAt(1);
            heiNanEquipmentIdQueryAndSet.inite();
            if (ConnectFactory.getConnectHelper() != null) {
                ConnectFactory.getConnectHelper().sendData(heiNanEquipmentIdQueryAndSet.getUdpBytes());
            }
        } else if (requestFlag == (byte) 0x01) {

            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < 17; i++) {
                stringBuilder.append((char) bs[i + 26]);
                heiNanEquipmentIdQueryAndSet.nEWCMDID[i] = bs[i + 26];
            }
            SPUtils.put(UdpApplication.getContext(), "ONLINE_ID", stringBuilder.toString());
            String componentId = (String) SPUtils.get(UdpApplication.getContext(), "Component_ID", "V020032HNTPX00001");
            if (!TextUtils.isEmpty(componentId) && componentId.length() == 17) { //17位长度
                for (int i = 0; i < 17; i++) {
                    heiNanEquipmentIdQueryAndSet.componentID[i] = (byte) componentId.charAt(i);
                }
            }
            StringBuilder stringBuilder2 = new StringBuilder();
            for (int i = 0; i < 2; i++) {
                stringBuilder2.append((char) bs[i + 26 + 34]);
                heiNanEquipmentIdQueryAndSet.originalID[i] = bs[i + 26 + 34];
            }
            heiNanEquipmentIdQueryAndSet.inite();
            if (ConnectFactory.getConnectHelper() != null) {
                ConnectFactory.getConnectHelper().sendData(heiNanEquipmentIdQueryAndSet.getUdpBytes());
            }
            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    UdpApplication application = (UdpApplication) UdpApplication.getContext();
                    application.restartApp();
                }
            }, 10000);
        }
    }

    /**
     * 录制视频
     */
    private void verifyRecordVideoData(byte[] bytes, MainActivity mainActivity) {
        // Records video only when MainActivity is in front. The channel at byte 24 selects
        // VCHANNAL_1..4 for the duration, which is 5 seconds when nothing is saved or the channel
        // is outside 1–4.
        if (mainActivity != null) {
            HNVideoTakeParameterSet hnVideoTakeParameterSet = null;
            byte channalCode = bytes[24];
            switch (channalCode) {
                case 1: {
                    hnVideoTakeParameterSet = (HNVideoTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "VCHANNAL_1");
                }
                break;
                case 2: {
                    hnVideoTakeParameterSet = (HNVideoTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "VCHANNAL_2");
                }
                break;
                case 3: {
                    hnVideoTakeParameterSet = (HNVideoTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "VCHANNAL_3");

                }
                break;
                case 4: {
                    hnVideoTakeParameterSet = (HNVideoTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "VCHANNAL_4");
                }
                break;
            }
            int videoTime = 5;
            if (hnVideoTakeParameterSet == null) {
                videoTime = 5;
            } else {
                videoTime = hnVideoTakeParameterSet.getVideoTime();
            }
            LogUtils.e("录制时长 = " + videoTime + " channel = " + channalCode);
            mainActivity.startTimingVideo(channalCode, (byte) 1, 2, videoTime);
        }
    }

    /**
     * 视频采集参数配置  -20   0xEC
     *
     * @param bs
     */
    private void videoCollectionParameterConfigure(byte[] bs) {
        // Video parameters for the channel at byte 25, with byte 24 selecting query (0) or set
        // (1). The format is at 26 and the duration at 27–28.
        HeiNanVideoControlResponseData heiNanVideoControlResponseData = new HeiNanVideoControlResponseData();
        byte frameNo = bs[23];
        heiNanVideoControlResponseData.setFrameNo(frameNo);
        byte requestFlag = bs[24];
        byte channalNo = bs[25];
        byte videoFormat = bs[26];
        byte[] videoTimeByte = new byte[2];
        videoTimeByte[0] = bs[28];
        videoTimeByte[1] = bs[27];
        heiNanVideoControlResponseData.commandStatus = (byte) 0xff;
        heiNanVideoControlResponseData.channalNo = channalNo;
        heiNanVideoControlResponseData.requestSetFlag = bs[24];
        if (requestFlag == 0) {
            // A query uses the saved VCHANNAL entry, or defaults with a 5-second duration when
            // none exists, and writes the duration with getByteMessageLen element 1 first.
            HNVideoTakeParameterSet hnVideoTakeParameterSet = null;
            if (channalNo == 1) {
                hnVideoTakeParameterSet = (HNVideoTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "VCHANNAL_1");
            } else if (channalNo == 2) {
                hnVideoTakeParameterSet = (HNVideoTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "VCHANNAL_2");
            } else if (channalNo == 3) {
                hnVideoTakeParameterSet = (HNVideoTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "VCHANNAL_3");
            } else if (channalNo == 4) {
                hnVideoTakeParameterSet = (HNVideoTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "VCHANNAL_4");
            }
            if (hnVideoTakeParameterSet == null) {
                hnVideoTakeParameterSet = new HNVideoTakeParameterSet();
                hnVideoTakeParameterSet.setVideoTime(5);
                hnVideoTakeParameterSet.setBrigthness(50);
                hnVideoTakeParameterSet.setBaoHeDu(50);
                hnVideoTakeParameterSet.setDuibiDu(50);
                hnVideoTakeParameterSet.setColorSelect(1);
            }
            if (hnVideoTakeParameterSet != null) {
                int videoFormatInt = hnVideoTakeParameterSet.getPictureSize();
                int videoTime = hnVideoTakeParameterSet.getVideoTime();
                heiNanVideoControlResponseData.videoFormat = (byte) videoFormatInt;
                byte[] videoByteTime = DataCategoryTransformUtils.getByteMessageLen(videoTime);
                heiNanVideoControlResponseData.videoTime[0] = videoByteTime[1];
                heiNanVideoControlResponseData.videoTime[1] = videoByteTime[0];
            }

            heiNanVideoControlResponseData.inite();
            byte[] sendData = heiNanVideoControlResponseData.getUdpBytes();
            if (ConnectFactory.getConnectHelper() != null) {
                ConnectFactory.getConnectHelper().sendData(sendData);
            }
        } else if (requestFlag == (byte) 0x01) {
            // A set echoes bytes 27 and 28 in frame order, then saves a new object with picture
            // size set to the format and a duration read with byte 28 first. Other fields of that
            // object keep their defaults.
            heiNanVideoControlResponseData.videoFormat = videoFormat;
            heiNanVideoControlResponseData.videoTime[0] = bs[27];
            heiNanVideoControlResponseData.videoTime[1] = bs[28];
            heiNanVideoControlResponseData.inite();
            byte[] sendData = heiNanVideoControlResponseData.getUdpBytes();
            if (ConnectFactory.getConnectHelper() != null) {
                ConnectFactory.getConnectHelper().sendData(sendData);
            }
            //设置
            HNVideoTakeParameterSet hnVideoTakeParameterSet = new HNVideoTakeParameterSet();
            hnVideoTakeParameterSet.setPictureSize(DataCategoryTransformUtils.byteToInt(videoFormat));
            hnVideoTakeParameterSet.setVideoTime(DataCategoryTransformUtils.byteArrayToInt(videoTimeByte));
            LogUtils.e("设置videoTime = " + videoTimeByte);
            if (channalNo == 1) {
                SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, hnVideoTakeParameterSet, "VCHANNAL_1");
            } else if (channalNo == 2) {
                SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, hnVideoTakeParameterSet, "VCHANNAL_2");
            } else if (channalNo == 3) {
                SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, hnVideoTakeParameterSet, "VCHANNAL_3");
            } else if (channalNo == 4) {
                SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, hnVideoTakeParameterSet, "VCHANNAL_4");
            }
        }
    }




    /**
     * Overload that expects the caller to pass a non-null MainActivity; the one-argument version
     * below checks the foreground activity itself.
     */
    private void verifyTakePhoneData(byte[] bytes,MainActivity mainActivity){
        mainActivity.startOpenCamreaTakephoto(bytes);
    }

    /**
     * 查询或设置启用IP地址
     *
     * @param ip
     * @param port
     */
    public void editAndQueryIpPort(String ip, int port, byte intFlag) {
        // flag 0 reports the fixed address and port for agreement 12, with the port encoded by
        // getSmallByteMessageLen. flag 1 reports the current connection with getByteMessageLen and
        // then stores ip and port and restarts, so the reply carries the old address.
        if (intFlag == 0) {
            CqSWJInfoQueryAgreement cqSWJInfoQueryAgreement = new CqSWJInfoQueryAgreement();
            String connectIp = ConnectHelper.getConnectIpByAgreement(12); //固定ip端口
            int portnumber = ConnectHelper.getCurrentConnectPort(12);
            cqSWJInfoQueryAgreement.iPAddress = DataCategoryTransformUtils.ipv4Address2BinaryArray(connectIp);
            cqSWJInfoQueryAgreement.port = DataCategoryTransformUtils.getSmallByteMessageLen(portnumber);
            cqSWJInfoQueryAgreement.requestSetFlag = 0x00;
            cqSWJInfoQueryAgreement.inite();
            LogUtils.e("查询设备IP发送数据：" + DataCategoryTransformUtils.toHexString(cqSWJInfoQueryAgreement.getUdpBytes()));
            ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
            if (connectHelper != null) {
                connectHelper.sendData(cqSWJInfoQueryAgreement.getUdpBytes());
            }
        } else if (intFlag == 1) {
            CqSWJInfoQueryAgreement cqSWJInfoQueryAgreement = new CqSWJInfoQueryAgreement();
            String connectIp = ConnectHelper.getCurrentConnectIp();
            int portnumber = ConnectHelper.getCurrentConnectPort();
            cqSWJInfoQueryAgreement.iPAddress = DataCategoryTransformUtils.ipv4Address2BinaryArray(connectIp);
            cqSWJInfoQueryAgreement.port = DataCategoryTransformUtils.getByteMessageLen(portnumber);
            cqSWJInfoQueryAgreement.requestSetFlag = 0x01;
            cqSWJInfoQueryAgreement.inite();
            LogUtils.e("设置设备IP发送数据：" + DataCategoryTransformUtils.toHexString(cqSWJInfoQueryAgreement.getUdpBytes()));
            ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
            if (connectHelper != null) {
                connectHelper.sendData(cqSWJInfoQueryAgreement.getUdpBytes());
            }
            editZhuzhanIpAndPortnumber(ip, port, true);
        }
    }

    /**
     * 查询采样周期报文
     */
    public void samplePeriodQueryAndSet(byte[] bytes) {
        // Sampling parameters. Layout: 24 query (0) or set (1), 25 request type, 26 request flag,
        // then in a set the main time at 27–28, count at 29–30, frequency at 31–32 and heartbeat
        // at 33. The reply echoes the request type and flag.
        byte frameNo = bytes[23];
        byte requestSetOption = bytes[24];
        byte requestType = bytes[25]; //请求类型
        byte requestFlag = bytes[26]; //请求标志
        HeiNanSamplePeriodQueryAgreement heiNanSamplePeriodQueryAgreement = new HeiNanSamplePeriodQueryAgreement();
        heiNanSamplePeriodQueryAgreement.setFrameNo(frameNo);
        heiNanSamplePeriodQueryAgreement.request_Type = requestType;
        heiNanSamplePeriodQueryAgreement.request_Flag = requestFlag;


        if (requestSetOption == 0) { //查询
            LogUtil.e("查询采样参数");
            byte[] byteMessageLen;
            HNSampleParameterQueryAndSet sampleQueryAndSetCJ = (HNSampleParameterQueryAndSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), Constant.SAMPLE_PARAMTER_SET);
            if (sampleQueryAndSetCJ == null) {
                sampleQueryAndSetCJ = new HNSampleParameterQueryAndSet();
            }
            int mainTime = sampleQueryAndSetCJ.getMainTime();
            int sampleCount = sampleQueryAndSetCJ.getSampleCount();
            int sampampleFrequency = sampleQueryAndSetCJ.getSampleFrequency();
            int heartberatTime = sampleQueryAndSetCJ.getHeartbeatTime();
            // The main time's source depends on the request type. 0xE8 uses Work_Status_Interval
            // (default 60), 0x01 uses HeiN_Wqx_Interval (default 10), and any other type uses the
            // stored sampling object, or a fresh one when nothing is stored.
            if (requestType == (byte) 0xE8) {
                int work_state_interval = (int) SPUtils.get(UdpApplication.getContext(), "Work_Status_Interval", 60);
                LogUtils.e("查询 work_state_interval = " + work_state_interval);
                byteMessageLen = DataCategoryTransformUtils.getByteMessageLen(work_state_interval);
                heiNanSamplePeriodQueryAgreement.main_Time[0] = byteMessageLen[1];
                heiNanSamplePeriodQueryAgreement.main_Time[1] = byteMessageLen[0];
            } else if (requestType == (byte) 0x01) {
                int wqx_interval = (int) SPUtils.get(UdpApplication.getContext(), "HeiN_Wqx_Interval", 10);
                LogUtils.e("查询 wqx_interval = " + wqx_interval);
                byteMessageLen = DataCategoryTransformUtils.getByteMessageLen(wqx_interval);
                heiNanSamplePeriodQueryAgreement.main_Time[0] = byteMessageLen[1];
                heiNanSamplePeriodQueryAgreement.main_Time[1] = byteMessageLen[0];
            } else {
                byteMessageLen = DataCategoryTransformUtils.getByteMessageLen(mainTime);
                heiNanSamplePeriodQueryAgreement.main_Time[0] = byteMessageLen[1];
                heiNanSamplePeriodQueryAgreement.main_Time[1] = byteMessageLen[0];
            }

            //采样个数  2字节
            byteMessageLen = DataCategoryTransformUtils.getByteMessageLen(sampleCount);
            heiNanSamplePeriodQueryAgreement.sample_Count[0] = byteMessageLen[1];
            heiNanSamplePeriodQueryAgreement.sample_Count[1] = byteMessageLen[0];
            //采样频率 2 字节
            byteMessageLen = DataCategoryTransformUtils.getByteMessageLen(sampampleFrequency);
            heiNanSamplePeriodQueryAgreement.sample_Frequency[0] = byteMessageLen[1];
            heiNanSamplePeriodQueryAgreement.sample_Frequency[1] = byteMessageLen[0];
            //心跳间隔时间 1字节
            int heartbeatInterval = (int) SPUtils.get(UdpApplication.getContext(), "HeartbeatInterval", 2);
            heiNanSamplePeriodQueryAgreement.heartbeat_Time = (byte) (heartbeatInterval & 0xFF);
            heiNanSamplePeriodQueryAgreement.inite();
            LogUtils.e("查询采样周期：" + DataCategoryTransformUtils.toHexString(heiNanSamplePeriodQueryAgreement.getUdpBytes()));
            ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
            if (connectHelper != null) {
                connectHelper.sendData(heiNanSamplePeriodQueryAgreement.getUdpBytes());
            }
        } else if (requestSetOption == 1) { //设置
            LogUtil.e("设置采样参数");
            // The set side reads each two-byte field with the second byte first, the same swapped
            // order the query side writes. It stores the object under SAMPLE_PARAMTER_SET, saves
            // the heartbeat under both HeartBeatTimeLength and HeartbeatInterval, and echoes the
            // raw bytes back.
            HNSampleParameterQueryAndSet sampleQueryAndSetCj = new HNSampleParameterQueryAndSet();

            //主采样周期  2字节
            byte[] mainTimeBytes = new byte[2];
            mainTimeBytes[0] = bytes[28];
            mainTimeBytes[1] = bytes[27];
            sampleQueryAndSetCj.setMainTime(DataCategoryTransformUtils.byteArrayToInt(mainTimeBytes));

            //采样个数  2字节
            byte[] sampleCountBytes = new byte[2];
            sampleCountBytes[0] = bytes[30];
            sampleCountBytes[1] = bytes[29];
            sampleQueryAndSetCj.setSampleCount(DataCategoryTransformUtils.byteArrayToInt(sampleCountBytes));
            //采样频率 2 字节
            byte[] sampleFrequencyBytes = new byte[2];
            sampleFrequencyBytes[0] = bytes[32];
            sampleFrequencyBytes[1] = bytes[31];
            sampleQueryAndSetCj.setSampleFrequency(DataCategoryTransformUtils.byteArrayToInt(sampleFrequencyBytes));
            SPUtils.put(UdpApplication.getContext(), "HeartBeatTimeLength", DataCategoryTransformUtils.byteToInt(bytes[33]));
            //心跳间隔 1字节
            sampleQueryAndSetCj.setHeartbeatTime(DataCategoryTransformUtils.byteToInt(bytes[33]));
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), sampleQueryAndSetCj, Constant.SAMPLE_PARAMTER_SET);
            heiNanSamplePeriodQueryAgreement.main_Time[0] = bytes[27];
            heiNanSamplePeriodQueryAgreement.main_Time[1] = bytes[28];

            // For types 0xE8 and 0x01 the main time is also saved to the matching interval key,
            // read by bytesToSmallInt from the bytes in frame order.
            if (requestType == (byte) 0xE8) {
                int work_state_interval = DataCategoryTransformUtils.bytesToSmallInt(heiNanSamplePeriodQueryAgreement.main_Time);
                SPUtils.put(UdpApplication.getContext(), "Work_Status_Interval", work_state_interval);
                LogUtils.e("work_state_interval = " + work_state_interval);
            } else if (requestType == (byte) 0x01) {
                int wqx_interval = DataCategoryTransformUtils.bytesToSmallInt(heiNanSamplePeriodQueryAgreement.main_Time);
                SPUtils.put(UdpApplication.getContext(), "HeiN_Wqx_Interval", wqx_interval);
                LogUtils.e("wqx_interval = " + wqx_interval);
            }

            heiNanSamplePeriodQueryAgreement.sample_Count[0] = bytes[29];
            heiNanSamplePeriodQueryAgreement.sample_Count[1] = bytes[30];
            heiNanSamplePeriodQueryAgreement.sample_Frequency[0] = bytes[31];
            heiNanSamplePeriodQueryAgreement.sample_Frequency[1] = bytes[32];
            heiNanSamplePeriodQueryAgreement.heartbeat_Time = bytes[33];
            int heartBeatFockValue = DataCategoryTransformUtils.byteToInt(bytes[33]);
            LogUtil.e("修改心跳间隔为 = " + heartBeatFockValue);
            SPUtils.put(UdpApplication.getContext(), "HeartbeatInterval", heartBeatFockValue);
            heiNanSamplePeriodQueryAgreement.inite();
            ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
            if (connectHelper != null) {
                connectHelper.sendData(heiNanSamplePeriodQueryAgreement.getUdpBytes());
            }

        }
    }

    /**
     * 网络适配器查询和设置
     *
     * @param bytes
     */
    public void networkAdapterQueryAndSet(byte[] bytes) {
        // Network adapter query (byte 24 = 0) or set (1).
        LogUtil.e("网络适配器查询与设置");
        byte frameNo = bytes[23];
        byte intFlag_Type = bytes[24];
        byte intFlag = bytes[25];
        HeiNanQueryAndSetNetworkBaoWen queryAndSetNetwork = new HeiNanQueryAndSetNetworkBaoWen();
        queryAndSetNetwork.requestSetFlag = intFlag_Type;
        queryAndSetNetwork.requestFlag = intFlag;

        if (intFlag_Type == 0) { //查询网络适配器参数
            LogUtil.e("网络适配器查询");
            // A query uses the device's own addresses and substitutes a fixed fallback for any
            // that are empty. The IMEI fills the 20-byte phone field one byte per character,
            // zero-padded; characters past 20 are dropped.
            NetInfoBean netInfoBean = PhoneUtil.getNetworkInfo(UdpApplication.getContext());
            LogUtils.e("netinfobean = " + netInfoBean.toString());
            String ip = netInfoBean.getIpAddress();
            queryAndSetNetwork.ip = DataCategoryTransformUtils.ipv4Address2BinaryArray(TextUtils.isEmpty(ip) ? "10.32.7.70" : ip);
            String subnet = netInfoBean.getNetMask();
            queryAndSetNetwork.subnetMask = DataCategoryTransformUtils.ipv4Address2BinaryArray(TextUtils.isEmpty(subnet) ? "255.255.255.0" : subnet);
            String gateway = netInfoBean.getGateWay();
            queryAndSetNetwork.gateway = DataCategoryTransformUtils.ipv4Address2BinaryArray(TextUtils.isEmpty(gateway) ? "10.32.7.69" : gateway);
            String DnsServer = netInfoBean.getDsnServer();
            queryAndSetNetwork.dnsServer = DataCategoryTransformUtils.ipv4Address2BinaryArray(TextUtils.isEmpty(DnsServer) ? "114.114.114.114" : DnsServer);
            String imei = PhoneUtil.getIMEI(UdpApplication.getContext());
            LogUtils.e("phoneIMIE = " + imei);
            for (int i = 0; i < 20; i++) { //phome长度
                if (i < imei.length()) {
                    queryAndSetNetwork.phoneNumber[i] = (byte) imei.charAt(i);
                } else {
                    queryAndSetNetwork.phoneNumber[i] = 0;
                }
            }
            queryAndSetNetwork.inite();
            byte[] sendData = queryAndSetNetwork.getUdpBytes();
            if (ConnectFactory.getConnectHelper() != null) {
                ConnectFactory.getConnectHelper().sendData(sendData);
            }
        } else if (intFlag_Type == (byte) 0x01) {//设置网络适配器参数
            LogUtil.e("网络适配器设置");

            // A set copies consecutive fields from 26, each as long as the reply's own array. With
            // four-byte address arrays the mask starts at 30, gateway at 34, DNS at 38 and phone
            // at 42. The copied values are sent back as the reply.
            System.arraycopy(bytes, 26,
                    queryAndSetNetwork.ip, 0,
                    queryAndSetNetwork.ip.length);

            System.arraycopy(bytes, queryAndSetNetwork.ip.length + 26,
                    queryAndSetNetwork.subnetMask, 0,
                    queryAndSetNetwork.subnetMask.length);

            System.arraycopy(bytes, queryAndSetNetwork.ip.length + 26
                            + queryAndSetNetwork.subnetMask.length,
                    queryAndSetNetwork.gateway, 0,
                    queryAndSetNetwork.gateway.length);

            System.arraycopy(bytes, queryAndSetNetwork.ip.length + 26
                            + queryAndSetNetwork.subnetMask.length
                            + queryAndSetNetwork.gateway.length,
                    queryAndSetNetwork.dnsServer, 0,
                    queryAndSetNetwork.dnsServer.length);

            System.arraycopy(bytes, queryAndSetNetwork.ip.length + 26
                            + queryAndSetNetwork.subnetMask.length
                            + queryAndSetNetwork.gateway.length
                            + queryAndSetNetwork.dnsServer.length,
                    queryAndSetNetwork.phoneNumber, 0,
                    queryAndSetNetwork.phoneNumber.length);

            int phonelenth = queryAndSetNetwork.phoneNumber.length;

            queryAndSetNetwork.inite();
            byte[] sendData = queryAndSetNetwork.getUdpBytes();
            if (ConnectFactory.getConnectHelper() != null) {
                ConnectFactory.getConnectHelper().sendData(sendData);
            }
        }
    }


    /**
     * Hands the whole frame to MainActivity for a capture, but only when it is the foreground
     * activity.
     */
    private void verifyTakePhoneData(byte[] bytes) {
        if (UdpApplication.currentActity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) UdpApplication.currentActity;
            mainActivity.startOpenCamreaTakephoto(bytes);
        }
    }


    /**
     * Picture parameters. Layout: 24 query (0) or set (1), 25 request flag, then colour, size,
     * brightness, contrast and saturation at 26–30, and the channel at 31.
     */
    private void pictureCollectionParameterConfigure(byte[] bytes) {
        byte frameNo = bytes[23];
        byte requestSet = bytes[24];
        PhotoParamsSetAgreement photoParamsSetAgreement = new PhotoParamsSetAgreement();
        photoParamsSetAgreement.setFrameNo(frameNo);
        if (requestSet == 0) {//读取图像采集参数
            byte channal = bytes[31];
            LogUtils.e("picture set params channel = " + channal);
            // Queries are answered from PCHANNAL_1 or PCHANNAL_2, with defaults when nothing is
            // saved: size 16 for channel 1 and 8 for channel 2, both with brightness 60, contrast
            // 50 and saturation 130. Other channels reply with the agreement's defaults.
            if (channal == (byte) 0x01) {
                PictureTakeParameterSet set = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "PCHANNAL_1");
                if (set == null) {
                    set = new PictureTakeParameterSet();
                    set.setPictureSize(16);
                    set.setBrigthness(60);
                    set.setDuibiDu(50);
                    set.setBaoHeDu(130);
                }

                int colorSelect = set.getColorSelect();
                int pictureSize = set.getPictureSize();
                int brigthness = set.getBrigthness();
                int duibiDu = set.getDuibiDu();
                int baoHeDu = set.getBaoHeDu();
                photoParamsSetAgreement.colorSelect = (byte) colorSelect;
                photoParamsSetAgreement.resolution = (byte) pictureSize;
                photoParamsSetAgreement.luminance = (byte) brigthness;
                photoParamsSetAgreement.contrast = (byte) duibiDu;
                photoParamsSetAgreement.saturation = (byte) baoHeDu;
            } else if (channal == (byte) 0x02) {
                PictureTakeParameterSet set = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "PCHANNAL_2");
                if (set == null) {
                    set = new PictureTakeParameterSet();
                    set.setBrigthness(60);
                    set.setPictureSize(8);
                    set.setDuibiDu(50);
                    set.setBaoHeDu(130);
                }

                int colorSelect = set.getColorSelect();
                int pictureSize = set.getPictureSize();
                int brigthness = set.getBrigthness();
                int duibiDu = set.getDuibiDu();
                int baoHeDu = set.getBaoHeDu();
                photoParamsSetAgreement.colorSelect = (byte) colorSelect;
                photoParamsSetAgreement.resolution = (byte) pictureSize;
                photoParamsSetAgreement.luminance = (byte) brigthness;
                photoParamsSetAgreement.contrast = (byte) duibiDu;
                photoParamsSetAgreement.saturation = (byte) baoHeDu;
            }
        } else if (requestSet == 0x01) {//设置图像采集参数
            // A set saves the values only for channels 1 and 2, yet echoes them for any channel.
            byte channal = bytes[31];
            PictureTakeParameterSet pictureTakeParameterSet = new PictureTakeParameterSet();
            new IpCameraPictureParamSet();
            AgreementInfoVerifyUtil.getInfoVerifyUtil().getCameraTypeByChanal(channal);
            pictureTakeParameterSet.setColorSelect(DataCategoryTransformUtils.byteToInt(bytes[26]));
            LogUtils.e("picturesize:" + DataCategoryTransformUtils.byteToInt(bytes[27]));
            LogUtils.e("亮度：" + DataCategoryTransformUtils.byteToInt(bytes[28]));
            LogUtils.e("对比度：" + DataCategoryTransformUtils.byteToInt(bytes[29]));
            LogUtils.e("饱和度：" + DataCategoryTransformUtils.byteToInt(bytes[30]));
            pictureTakeParameterSet.setPictureSize(DataCategoryTransformUtils.byteToInt(bytes[27]));
            pictureTakeParameterSet.setBrigthness(DataCategoryTransformUtils.byteToInt(bytes[28]));
            pictureTakeParameterSet.setDuibiDu(DataCategoryTransformUtils.byteToInt(bytes[29]));
            pictureTakeParameterSet.setBaoHeDu(DataCategoryTransformUtils.byteToInt(bytes[30]));

            if (channal == (byte) 0x01) {
                SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, pictureTakeParameterSet, "PCHANNAL_1");
            } else if (channal == (byte) 0x02) {
                SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, pictureTakeParameterSet, "PCHANNAL_2");
            }

            photoParamsSetAgreement.colorSelect = bytes[26];
            photoParamsSetAgreement.resolution = bytes[27];
            photoParamsSetAgreement.luminance = bytes[28];
            photoParamsSetAgreement.contrast = bytes[29];
            photoParamsSetAgreement.saturation = bytes[30];
        }
        photoParamsSetAgreement.requestSetFlag = bytes[24];
        photoParamsSetAgreement.requestFlag = bytes[25];
        photoParamsSetAgreement.commandStatus = (byte) 0xFF;
        // reserved is copied from offset 31, so it begins with the channel byte.
        System.arraycopy(bytes,
                31,
                photoParamsSetAgreement.reserved,
                0,
                photoParamsSetAgreement.reserved.length);

        photoParamsSetAgreement.inite();
        LogUtils.e("发送图像参数配置：" + DataCategoryTransformUtils.toHexString(photoParamsSetAgreement.getUdpBytes()));
        if (ConnectFactory.getConnectHelper() != null) {
            ConnectFactory.getConnectHelper().sendData(photoParamsSetAgreement.getUdpBytes());
        }
    }


    /**
     * 主站下发补包
     *
     * @param bytes
     */
    private void startFillPictureData(byte[] bytes) {
        // Re-sends the packets the master listed as missing. It runs only when photoTag is 3 (end
        // marker sent) and moves it to 4. Packet numbers are two bytes each from 27, read with the
        // second byte first, and the 4-byte name follows the list: two entries occupy 27..30, so
        // the name is at 31..34.
        if (photoTag != 3) {
            LogUtils.e("startFillPictureData-photoTag:" + photoTag);
            return;
        }
        photoTag = 4;
        int fillPacketNum = DataCategoryTransformUtils.byteArrayToInt(new byte[]{
                bytes[26]
                , bytes[25]});
        List<Integer> fillPacketListNum = new ArrayList<Integer>();
        if (fillPacketNum > 0) {
            for (int i = 0; i < fillPacketNum; i++) {
                byte[] fillPacketSerialNumBytes = new byte[2];
                fillPacketSerialNumBytes[0] = bytes[28 + i * 2];
                fillPacketSerialNumBytes[1] = bytes[27 + i * 2];
                Integer serialNum = DataCategoryTransformUtils.byteArrayToInt(fillPacketSerialNumBytes);
                LogUtils.e("需要发送补包序号" + serialNum);
                fillPacketListNum.add(serialNum);
            }
        }
        HeiNanStartUploadPictureAgreement heiNanStartUploadPictureAgreement = new HeiNanStartUploadPictureAgreement();
        heiNanStartUploadPictureAgreement.chanalCode = bytes[24];
        byte[] fileName = new byte[4];
        if (fillPacketNum > 0) {
            System.arraycopy(
                    bytes,
                    28 + fillPacketNum * 2,
                    fileName,
                    0,
                    fileName.length);
        }

        long length = FileUtils.getFileSize(currentPictureSavePath);
        int baoshuNum;
        if (length % uploadPictureByte == 0) {
            baoshuNum = (int) (length / uploadPictureByte);
        } else {
            baoshuNum = (int) Math.floor(Arith.div(uploadPictureByte, length, 2)) + 1;
        }
        LogUtils.e("补包总包数量：" + fillPacketNum);
        byte[] everyTimePictureByte = null;
        try {
            everyTimePictureByte = FileUtils.InputStream2ByteArray(currentPictureSavePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Every packet index is walked and only the listed ones are sent. length still drops by
        // one packet per index, so the last packet is sized the same way as in startUploadPicture.
        for (int i = 0; i < baoshuNum; i++) {
            if (ArrayUtils.isContains(fillPacketListNum, i)) {
                LogUtils.e("发送报文补包号" + i);
                byte[] byteMessageLen = DataCategoryTransformUtils.getByteMessageLen(baoshuNum);
                heiNanStartUploadPictureAgreement.packetNo[0] = byteMessageLen[1];
                heiNanStartUploadPictureAgreement.packetNo[1] = byteMessageLen[0];

                byte[] suBytesbaoshuNum = DataCategoryTransformUtils.getByteMessageLen(i); //子包号转为二字节
                heiNanStartUploadPictureAgreement.subpacketNo[0] = suBytesbaoshuNum[1];
                heiNanStartUploadPictureAgreement.subpacketNo[1] = suBytesbaoshuNum[0];
                if (everyTimePictureByte != null) {
                    if (length < uploadPictureByte) {
                        //文件的长度小于每一包的大小
                        heiNanStartUploadPictureAgreement.pictureData = new byte[(int) length + 4 + 4];
                        System.arraycopy(fileName,
                                0,
                                heiNanStartUploadPictureAgreement.pictureData,
                                0,
                                fileName.length);

                        byte[] offsetByte = DataCategoryTransformUtils.intToByte(i * uploadPictureByte);
                        heiNanStartUploadPictureAgreement.pictureData[4] = offsetByte[0];
                        heiNanStartUploadPictureAgreement.pictureData[5] = offsetByte[1];
                        heiNanStartUploadPictureAgreement.pictureData[6] = offsetByte[2];
                        heiNanStartUploadPictureAgreement.pictureData[7] = offsetByte[3];

                        for (int j = 0; j < length; j++) {
                            heiNanStartUploadPictureAgreement.pictureData[j + 8]
                                    = everyTimePictureByte[i * uploadPictureByte + j];
                        }
                    } else {
                        heiNanStartUploadPictureAgreement.pictureData = new byte[uploadPictureByte + 4 + 4];

                        System.arraycopy(fileName,
                                0,
                                heiNanStartUploadPictureAgreement.pictureData,
                                0, fileName.length);

                        byte[] offsetByte = DataCategoryTransformUtils.intToByte(i * uploadPictureByte);
                        heiNanStartUploadPictureAgreement.pictureData[4] = offsetByte[0];
                        heiNanStartUploadPictureAgreement.pictureData[5] = offsetByte[1];
                        heiNanStartUploadPictureAgreement.pictureData[6] = offsetByte[2];
                        heiNanStartUploadPictureAgreement.pictureData[7] = offsetByte[3];
                        for (int j = 0; j < uploadPictureByte; j++) {
                            heiNanStartUploadPictureAgreement.pictureData[j + 8] =
                                    everyTimePictureByte[i * uploadPictureByte + j];
                        }
                    }
                }
                heiNanStartUploadPictureAgreement.inite();
                byte[] sendData = heiNanStartUploadPictureAgreement.getUdpBytes();
                try {
                    // The pause between refill packets defaults to 150 ms (70 ms in the normal
                    // stream) under the same key, and it blocks the calling thread.
                    Thread.sleep((Integer) SPUtils.get(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", 150));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                DataCategoryTransformUtils.toHexString(sendData);
                LogUtils.e("开始补包：" + i);
                ConnectFactory.getConnectHelper().sendData(sendData);
            }
            length = length - uploadPictureByte;
        }
        // The refill ends with a new end marker carrying only the channel. endUploadPictureTag is
        // not reset here, so refills count toward the limit of 10 end-marker attempts.
        CqRequestUploadPictureAgreement cqRequestUploadPictureAgreement = new CqRequestUploadPictureAgreement();
        cqRequestUploadPictureAgreement.chanalCode = heiNanStartUploadPictureAgreement.chanalCode;
        endUploadPicture(cqRequestUploadPictureAgreement);
    }


    /**
     * 验证确认上送图片
     *
     * @param bytess
     */
    private void verifyConfirmUploadPicture(byte[] bytess) {
        // Handles the master's 0xEF confirmation. An overwrite tag at byte 24 other than 0xFF is
        // ignored within 10 seconds of the last accepted confirmation; 0xFF is always accepted.
        // startUploadPicture then acts only if photoTag is still 1.
        LogUtils.e(LogInfoString.zhuzhanVerificationPassConfirmSendPicture);
        byte overWriteTag = bytess[24];
        CqRequestUploadPictureAgreement cqRequestUploadPictureAgreement = new CqRequestUploadPictureAgreement();
        if (overWriteTag != (byte) 0xFF) {
            if (System.currentTimeMillis() - lastUploadImageTimeLong < 10 * 1000) {
                LogUtils.e("不能上传重复的图像");
                return;
            }
        }
        lastUploadImageTimeLong = System.currentTimeMillis();
        cqRequestUploadPictureAgreement.frameNo = bytess[23];
        startUploadPicture(cqRequestUploadPictureAgreement);
    }


    int lastUploadImageTotalPacket = 0;
    long lastUploadImageTimeLong = 0l;

    /**
     * 分包上送图片数据，发送完后发送上送结束标志
     *
     * @param cqRequestUploadPictureAgreement
     */
    public void startUploadPicture(CqRequestUploadPictureAgreement cqRequestUploadPictureAgreement) {
        // Streams the current file in packets and then sends the end marker. It requires photoTag
        // 1 and sets it to 2, and returns without resetting when the path is empty. A read failure
        // or any exception resets the state and clears keep-screen-on.
        try {
            if (photoTag != 1) {
                LogUtils.e("startUploadPicture-photoTag:" + photoTag);
                return;
            }
            photoTag = 2;
            if (TextUtils.isEmpty(currentPictureSavePath)) {
                return;
            }

            LogUtils.e("uploadPicturePath:" + currentPictureSavePath);
            long length = FileUtils.getFileSize(currentPictureSavePath);
            int totalPacket = 0;
            if (length % uploadPictureByte == 0) {
                totalPacket = (int) (length / uploadPictureByte);
            } else {
                totalPacket = (int) Math.floor(Arith.div(uploadPictureByte, length, 2)) + 1;
            }

            LogUtils.e("总包数量：" + totalPacket + "文件大小 = " + length);
            byte[] everyTimePictureByte = null;
            try {
                everyTimePictureByte = FileUtils.InputStream2ByteArray(currentPictureSavePath);
            } catch (IOException e) {
                e.printStackTrace();
                resetUploadPictureData(true);
                return;
            }
            // Channel and the four-character name come from the values stored at request time; the
            // name must have at least four characters.
            byte chnnalCode = (byte) (((int) SPUtils.get(UdpApplication.getContext(), "UpLoadImageChannel", 0)) & 0xff);
            String pictureName = (String) SPUtils.get(UdpApplication.getContext(), "UpLoadImageName", "9999");
            byte[] fileNameByte = new byte[4];
            for (int i = 0; i < fileNameByte.length; i++) {
                fileNameByte[i] = (byte) pictureName.charAt(i);
            }

            List<HeiNanStartUploadPictureAgreement> uploadPictureAgreementList = new ArrayList<HeiNanStartUploadPictureAgreement>();
            // Frame numbers run 1 to 254 and wrap: the increment that reaches 0xFF restarts at 1.
            byte frameNoByte = 0x01;
            for (int i = 0; i < totalPacket; i++) {
                HeiNanStartUploadPictureAgreement heiNanStartUploadPictureAgreement = new HeiNanStartUploadPictureAgreement();
                uploadPictureAgreementList.add(heiNanStartUploadPictureAgreement);
                byte[] byteMessageLen = DataCategoryTransformUtils.getByteMessageLen(totalPacket);
                heiNanStartUploadPictureAgreement.chanalCode = chnnalCode;
                heiNanStartUploadPictureAgreement.packetNo[0] = byteMessageLen[1];
                heiNanStartUploadPictureAgreement.packetNo[1] = byteMessageLen[0];

                byte[] suBytes = DataCategoryTransformUtils.getByteMessageLen(i); //子包号转为二字节
                heiNanStartUploadPictureAgreement.subpacketNo[0] = suBytes[1];
                heiNanStartUploadPictureAgreement.subpacketNo[1] = suBytes[0];
                if (everyTimePictureByte != null) {
                    // Each payload is the 4-byte name, a 4-byte offset (i * uploadPictureByte) and
                    // data. A full packet carries uploadPictureByte bytes. Once fewer than that
                    // remain, the packet carries the rest, so a 20000-byte file ends with 3616
                    // bytes at offset 16384.
                    if (length < uploadPictureByte) {
                        //文件的长度小于每一包的大小
                        heiNanStartUploadPictureAgreement.pictureData = new byte[(int) length + 4 + 4];

                        heiNanStartUploadPictureAgreement.pictureData[0] = fileNameByte[0];
                        heiNanStartUploadPictureAgreement.pictureData[1] = fileNameByte[1];
                        heiNanStartUploadPictureAgreement.pictureData[2] = fileNameByte[2];
                        heiNanStartUploadPictureAgreement.pictureData[3] = fileNameByte[3];

                        byte[] offsetByte = DataCategoryTransformUtils.intToByte(i * uploadPictureByte);
                        heiNanStartUploadPictureAgreement.pictureData[4] = offsetByte[0];
                        heiNanStartUploadPictureAgreement.pictureData[5] = offsetByte[1];
                        heiNanStartUploadPictureAgreement.pictureData[6] = offsetByte[2];
                        heiNanStartUploadPictureAgreement.pictureData[7] = offsetByte[3];

                        for (int j = 0; j < length; j++) {
                            heiNanStartUploadPictureAgreement.pictureData[j + 8]
                                    = everyTimePictureByte[i * uploadPictureByte + j];
                        }
                        length -= length;
                    } else {
                        heiNanStartUploadPictureAgreement.pictureData = new byte[uploadPictureByte + 4 + 4];
                        heiNanStartUploadPictureAgreement.pictureData[0] = fileNameByte[0];
                        heiNanStartUploadPictureAgreement.pictureData[1] = fileNameByte[1];
                        heiNanStartUploadPictureAgreement.pictureData[2] = fileNameByte[2];
                        heiNanStartUploadPictureAgreement.pictureData[3] = fileNameByte[3];

                        byte[] offsetByte = DataCategoryTransformUtils.intToByte(i * uploadPictureByte);
                        heiNanStartUploadPictureAgreement.pictureData[4] = offsetByte[0];
                        heiNanStartUploadPictureAgreement.pictureData[5] = offsetByte[1];
                        heiNanStartUploadPictureAgreement.pictureData[6] = offsetByte[2];
                        heiNanStartUploadPictureAgreement.pictureData[7] = offsetByte[3];
                        for (int j = 0; j < uploadPictureByte; j++) {
                            heiNanStartUploadPictureAgreement.pictureData[j + 8] =
                                    everyTimePictureByte[i * uploadPictureByte + j];
                        }
                        length -= uploadPictureByte;
                    }
                    heiNanStartUploadPictureAgreement.frameNo = frameNoByte;
                    frameNoByte++;
                    frameNoByte = frameNoByte == ((byte) 0xff) ? (byte) 0x01 : frameNoByte;
                    heiNanStartUploadPictureAgreement.inite();
                    byte[] sendData = heiNanStartUploadPictureAgreement.getUdpBytes();
                    try {
                        Thread.sleep((Integer) SPUtils.get(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", 70));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    LogUtils.e("数据传输：" + i);
                    if (ConnectFactory.getConnectHelper() != null) {
                        ConnectFactory.getConnectHelper().sendData(sendData);
                    }
                }
            }
            uploadPictureAgreementList.clear();
            // The attempt counter restarts for each new stream, so endUploadPicture allows ten
            // end-marker attempts per upload.
            endUploadPictureTag = 0;
            endUploadPicture(cqRequestUploadPictureAgreement);

        } catch (Exception ex) {
            resetUploadPictureData(true);
            ex.printStackTrace();
        }
    }


    /**
     * Counts end-marker attempts for the current upload; past 10 the upload is abandoned and the
     * state reset.
     */
    private Integer endUploadPictureTag = 0;

    /**
     * Sends the end-of-upload marker and waits for the master's 0xF2. It returns when photoTag is
     * 0, meaning a reset happened, and otherwise sets photoTag to 3. It first sleeps 5 seconds, or
     * 10 from the third attempt, on the calling thread. An empty MD5 returns with photoTag left at
     * 3.
     */
    private void endUploadPicture(final CqRequestUploadPictureAgreement requstPictureUpload) {
        if (photoTag == 0) {
            LogUtils.e("endUploadPicture-photoTag:" + photoTag);
            return;
        }
        photoTag = 3;
        endUploadPictureTag++;
        isRecvEndUpPicture = false;
        if (endUploadPictureTag > 10) {
            resetUploadPictureData(true);
            endUploadPictureTag = 0;
            return;
        }
        if (endUploadPictureTag > 2) {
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
        LogUtils.e("currentPicSavePath = " + currentPictureSavePath);
        //计算文件的MD5
        String picFileMd5 = Md5CaculateUtil.getMD5(currentPictureSavePath);
        if (TextUtils.isEmpty(picFileMd5)) {
            return;
        }
        LogUtils.e("picFileMd5 = " + picFileMd5 + " len = " + picFileMd5.length());
        HeiNanEndUploadPicture heiNanEndUploadPicture = new HeiNanEndUploadPicture();
        if (!TextUtils.isEmpty(currentPictureSavePath)) {
            LogUtils.e("picPath = " + currentPictureSavePath);
            String[] split = currentPictureSavePath.split("/");
            String fileName = "";
            if (split.length > 0) {
                fileName = split[split.length - 1];
                LogUtils.e("fileName = " + fileName);
            }
            // Type flag: 3 for a .jpg whose path contains alarm, 0 for other .jpg files, 1 for
            // .mp4. A picture's time is parsed from its name with YMDHFMNULL, the alarm name cut
            // before its first letter a. When no name text is available, the current time bytes
            // are used in reverse order.
            int endAlarmFlag = 0;
            if (currentPictureSavePath.contains(".jpg")) {
                //拍照图片
                String timeStamp = "";
                String fileName2 = fileName.substring(0, fileName.indexOf("."));
                if (currentPictureSavePath.contains("alarm")) {
                    endAlarmFlag = 3;
                    if (!TextUtils.isEmpty(fileName2)) {
                        timeStamp = fileName2.substring(0, fileName2.indexOf("a"));
                        LogUtils.e("timeStamp = " + timeStamp);
                        byte[] jieShuShiJianBytes = DataCategoryTransformUtils.intToBytes(TimeUtils.getUnixTimestamp(timeStamp, TimeUtils.YMDHFMNULL));
                        heiNanEndUploadPicture.endTakePictureTime[0] = jieShuShiJianBytes[0];
                        heiNanEndUploadPicture.endTakePictureTime[1] = jieShuShiJianBytes[1];
                        heiNanEndUploadPicture.endTakePictureTime[2] = jieShuShiJianBytes[2];
                        heiNanEndUploadPicture.endTakePictureTime[3] = jieShuShiJianBytes[3];
                    } else {
                        byte[] currentByteTime = TimeUtils.getCurretTimeToBytesJian8();
                        heiNanEndUploadPicture.endTakePictureTime[0] = currentByteTime[3];
                        heiNanEndUploadPicture.endTakePictureTime[1] = currentByteTime[2];
                        heiNanEndUploadPicture.endTakePictureTime[2] = currentByteTime[1];
                        heiNanEndUploadPicture.endTakePictureTime[3] = currentByteTime[0];
                    }
                } else {
                    endAlarmFlag = 0;
                    timeStamp = fileName2;
                    LogUtils.e("timeStamp = " + timeStamp);

                    if (!TextUtils.isEmpty(timeStamp)) {
                        byte[] jieShuShiJianBytes = DataCategoryTransformUtils.intToBytes(TimeUtils.getUnixTimestamp(timeStamp, TimeUtils.YMDHFMNULL));
                        heiNanEndUploadPicture.endTakePictureTime[0] = jieShuShiJianBytes[0];
                        heiNanEndUploadPicture.endTakePictureTime[1] = jieShuShiJianBytes[1];
                        heiNanEndUploadPicture.endTakePictureTime[2] = jieShuShiJianBytes[2];
                        heiNanEndUploadPicture.endTakePictureTime[3] = jieShuShiJianBytes[3];
                    } else {
                        byte[] currentByteTime = TimeUtils.getCurretTimeToBytesJian8();
                        heiNanEndUploadPicture.endTakePictureTime[0] = currentByteTime[3];
                        heiNanEndUploadPicture.endTakePictureTime[1] = currentByteTime[2];
                        heiNanEndUploadPicture.endTakePictureTime[2] = currentByteTime[1];
                        heiNanEndUploadPicture.endTakePictureTime[3] = currentByteTime[0];
                    }
                }
            } else if (currentPictureSavePath.contains(".mp4")) {
                endAlarmFlag = 1;
                byte[] currentByteTime = TimeUtils.getCurretTimeToBytesJian8();
                heiNanEndUploadPicture.endTakePictureTime[0] = currentByteTime[3];
                heiNanEndUploadPicture.endTakePictureTime[1] = currentByteTime[2];
                heiNanEndUploadPicture.endTakePictureTime[2] = currentByteTime[1];
                heiNanEndUploadPicture.endTakePictureTime[3] = currentByteTime[0];
            }

            byte chanalCode = (byte) (((int) SPUtils.get(UdpApplication.getContext(), "UpLoadImageChannel", 0)) & 0xff);
            heiNanEndUploadPicture.channelCode = chanalCode;
            if (TextUtils.isEmpty(picFileMd5)) {
                for (int i = 0; i < 32; i++) { //全部为0
                    heiNanEndUploadPicture.md5[i] = 0;
                }
            } else {
                // The MD5 text is copied one byte per character, 32 bytes for a hex digest.
                for (int i = 0; i < picFileMd5.length(); i++) {
                    heiNanEndUploadPicture.md5[i] = (byte) picFileMd5.charAt(i);
                }
            }
            heiNanEndUploadPicture.reserve1[0] = (byte) endAlarmFlag; //  0x00 普通照片,0x01 录像视频 , 0x03告警照片
            heiNanEndUploadPicture.reserve1[1] = (byte) 0xff;//存储状态
            heiNanEndUploadPicture.inite();
            byte[] sendData = heiNanEndUploadPicture.getUdpBytes();
            LogUtils.e(LogInfoString.sendUploadPictureEndTag);
            if (ConnectFactory.getConnectHelper() != null) {
                ConnectFactory.getConnectHelper().sendData(sendData);
            }

            // After 10 seconds, if photoTag is still 3 and no 0xF2 has arrived, NetUtil repeats
            // this method while its count stays below 11.
            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (photoTag == 3) {
                        LogUtils.e(LogInfoString.zhuzhanNotReceiveEndPictureUploadTag);
                        if (isRecvEndUpPicture) {
                            //已收到主站应答
                            return;
                        }
                        NetUtil.getInstance().sendRequstMethod("endUploadPicture", new NetUitilInterface() {
                            @Override
                            public void requstMethod(int requestTime) {
                                LogUtils.e("requestTime:" + requestTime);
                                if (requestTime < 10 + 1) {
                                    endUploadPicture(requstPictureUpload);
                                }
                            }
                        }, 10);
                    }
                }
            }, 10 * 1000);
        }
    }

    /**
     * Picks the network set by the default data SIM slot. Slot 0 selects TCP, the HeNanI1
     * agreement and the address saved by editZhuzhanIpAndPortnumber. Slot 1 selects the dual
     * connection type, the shangrao agreement and the stored alternate address. Either way the
     * choice is written to ConnectIP and ConnectPORT.
     */
    @Override
    public void transfanSimCardByXieYi() {
        super.transfanSimCardByXieYi();
        LogUtils.e("默认的defaultDataSlotId:" + ReadPhoneUtil.getDefaultDataSlotId(UdpApplication.getContext()));
        if (ReadPhoneUtil.getDefaultDataSlotId(UdpApplication.getContext()) == 0) {
            //切换内网
            ConnectFactory.setConnectType("tcp");
            AgreementFactory.setAgreementType(AgreementFactory.HeNanI1Agreement);
            String realConnectIp = (String) SPUtils.get(UdpApplication.getContext(), "RealConnectIp", "172.21.8.113");
            int realConnectPort = (int) SPUtils.get(UdpApplication.getContext(), "RealConnectPort", Constant.HeNanDeafaltPort);
            SPUtils.put(UdpApplication.getContext(), "ConnectIP", realConnectIp);
            SPUtils.put(UdpApplication.getContext(), "ConnectPORT", realConnectPort);
            fileLog("切换内网:IP:" + realConnectIp + ",端口号：" + realConnectPort);
        } else if (ReadPhoneUtil.getDefaultDataSlotId(UdpApplication.getContext()) == 1) {

            fileLog("切换开始时间:" + SPUtils.get(UdpApplication.getContext(), "TransSimStartH", Constant.DefaultTransSimStartH)
                    + ":" + SPUtils.get(UdpApplication.getContext(), "TransSimStartM", Constant.DefaultTransSimStartM)
                    + ",切换结束时间:" + SPUtils.get(UdpApplication.getContext(), "TransSimEndH", Constant.DefaultTransSimEndH)
                    + ":" + SPUtils.get(UdpApplication.getContext(), "TransSimEndM", Constant.DefaultTransSimEndM));

            int connectType = ConnectFactory.getCurrentDualConnectType();
            ConnectFactory.setConnectType(connectType);
            AgreementFactory.setAgreementType(AgreementFactory.shangraoI1Agreement);
            String ip = (String) SPUtils.get(UdpApplication.getContext(),
                    "TransfanIp", "203.0.113.10");
            int port = (int) SPUtils.get(UdpApplication.getContext(),
                    "TransfanPort", 18080);
            SPUtils.put(UdpApplication.getContext(), "ConnectIP", ip);
            SPUtils.put(UdpApplication.getContext(), "ConnectPORT", port);
            fileLog("切换外网:IP:203.0.113.10,端口号：18080");
        }
    }


    /**
     * Has no effect here; the four-argument overload routes videos through the picture request
     * flow.
     */
    @Override
    public void getVideoRequestUploadVideo(NotCompleteVideo notCompleteVideo) {
    }

    @Override
    public void getVideoRequestUploadVideo(String videoPath, byte channal, byte yuzhi) {
    }

    /**
     * 上送视频
     */
    public void getVideoRequestUploadVideo(String videoPath, String videoName, byte channal, byte yuzhi) {

        // Videos use the picture request, confirmation and packet path with alarm flag 0, so they
        // compete for the same photoTag gate.
        getPictureRequestUploadImage(videoPath, videoName, channal, yuzhi, (byte) 0);
    }

    @Override
    public void sendNotCompletVideoRequestUploadVideo(NotCompleteVideo notCompleteVideo) {
        getVideoRequestUploadVideo(notCompleteVideo.videoPath, notCompleteVideo.videoName, notCompleteVideo.channal, notCompleteVideo.yuzhi);
    }

    /**
     * Counts consecutive heartbeats sent while the send flag is not set.
     */
    private int isTakePictureTag = 0;

    /**
     * 发送心跳包
     */
    @Override
    public void sendHearbeat() {
        // After the base heartbeat logic, counts heartbeats while an upload holds the send flag.
        // On the 21st in a row it resets picture and video state and, if another activity is in
        // front, brings MainActivity forward. The heartbeat frame is rebuilt and sent when a
        // connection exists.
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
            heartBeatUdp = new HeiNanHeartAgreement();
        }
        heartBeatUdp.inite();
        byte[] bytes = heartBeatUdp.getUdpBytes();
        LogUtils.e("协议 = " + AgreementFactory.getCurrentAgreementName());
        fileLog("河南1协议发送心跳:" + DataCategoryTransformUtils.toHexString(bytes));
        ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
        if (connectHelper != null) {
            connectHelper.sendData(bytes);
        }
    }

    /**
     * Frees the upload gate: the send flag is set, photoTag goes to 0 and manual photo capture is
     * allowed again. The path is kept.
     */
    public void resetUploadPictureData() {
        LogUtils.e("resetUploadPictureData");
        PublicData.setIsSend(true);
        photoTag = 0;
        isTakePicture = true;
    }

    /**
     * Same gate release, but isTakePicture is left unchanged, and keep-screen-on is cleared on the
     * UI thread when asked.
     */
    public void resetUploadPictureData(boolean isCleerScreen) {
        LogUtils.e("resetUploadPictureData");
        PublicData.setIsSend(true);
        photoTag = 0;
        isCleerScreen(isCleerScreen);
    }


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
     * Frees the send flag and video state, which allows video again.
     */
    public void resetUploadVideoData() {
        LogUtils.e("resetUploadVideoData");
        PublicData.setIsSend(true);
        videoTag = 0;
        isTakeVideo = true;
    }

    private void resetIPCameraFlag() {
        if (MainActivity.WebCameraIsOpen) {
            MainActivity.WebCameraIsOpen = false;
        }
    }

    /**
     * Answers only GPS queries (byte 24 = 0), with frame number 0xFF and coordinate type 1.
     * Longitude and latitude are written as their decimal text, one byte per character, so the
     * text must fit the arrays.
     */
    public void gpsInfoQueryAndSet(byte[] bs) {
        byte frameNo = bs[23];
        byte setOption = bs[24];
        if (setOption == 0) {
            HeiNanGpsInfoAgreement heiNanGpsInfoAgreement = new HeiNanGpsInfoAgreement();
            heiNanGpsInfoAgreement.setFrameNo((byte) 0xff);
            heiNanGpsInfoAgreement.coordinateType = (byte) 0x01;
            byte[] jindu = DataCategoryTransformUtils.float2byte(GpsQueryAndSetUdp.Cjindu);
            byte[] weidu = DataCategoryTransformUtils.float2byte(GpsQueryAndSetUdp.Cweidu);
            String longitudeText = GpsQueryAndSetUdp.Cjindu + "";
            LogUtils.e("经度为：" + longitudeText);
            for (int i = 0; i < longitudeText.length(); i++) {
                heiNanGpsInfoAgreement.longitude[i] = (byte) longitudeText.charAt(i);
            }
            String latitudeText = GpsQueryAndSetUdp.Cweidu + "";
            LogUtils.e("纬度为：" + latitudeText);
            for (int i = 0; i < latitudeText.length(); i++) {
                heiNanGpsInfoAgreement.latitude[i] = (byte) latitudeText.charAt(i);
            }
            heiNanGpsInfoAgreement.inite();
            LogUtils.e("发送gps信息：" + DataCategoryTransformUtils.toHexString(heiNanGpsInfoAgreement.getUdpBytes()));
            if (ConnectFactory.getConnectHelper() != null) {
                ConnectFactory.getConnectHelper().sendData(heiNanGpsInfoAgreement.getUdpBytes());
            }
        }
    }

    /**
     * Saves the address under both RealConnect keys, which the SIM switch reads back for slot 0,
     * and Connect keys. A restart after 5 seconds is scheduled when isRestart is true.
     */
    @Override
    public void editZhuzhanIpAndPortnumber(String ip, int portNumber, boolean isRestart) {
        int length = ip.length();
        LogUtils.e("河南修改的ip为：" + ip + ",修改的端口号为：" + portNumber);
        SPUtils.put(UdpApplication.getContext(), "RealConnectIp", ip);
        SPUtils.put(UdpApplication.getContext(), "RealConnectPort", portNumber);
        SPUtils.put(UdpApplication.getContext(), "ConnectIP", ip);
        SPUtils.put(UdpApplication.getContext(), "ConnectPORT", portNumber);
        if (isRestart) {
            //重启
            PhoneUtil.restartApp(UdpApplication.currentActity, 5 * 1000);
        }
    }

    /**
     * Builds a default timetable from string hours and minutes: step, first shot and last shot. An
     * end earlier than the start stores nothing. Step 1:00 from 8:00 to 17:00 gives
     * (1020-480)/60+1 = 10 shots. Rows are {hour, minute, 1}, and the count is capped at 300.
     */
    public void setDeafaltTimeTable(byte channalCode, String hour1, String min1,
                                    String hour2, String min2, String hour3, String min3) {
        HNTakePictureTimeExcelSet hnTakePictureTimeExcelSet = new HNTakePictureTimeExcelSet();
        hnTakePictureTimeExcelSet.groupNum = 3;
        hnTakePictureTimeExcelSet.groupData = new byte[3][3];

        hnTakePictureTimeExcelSet.ChanalCode = 1;
        hnTakePictureTimeExcelSet.groupData[0][0] = (byte) Integer.parseInt(hour1);
        hnTakePictureTimeExcelSet.groupData[0][1] = (byte) Integer.parseInt(min1);
        hnTakePictureTimeExcelSet.groupData[0][2] = (byte) 1;
        hnTakePictureTimeExcelSet.groupData[1][0] = (byte) Integer.parseInt(hour2);
        hnTakePictureTimeExcelSet.groupData[1][1] = (byte) Integer.parseInt(min2);
        hnTakePictureTimeExcelSet.groupData[1][2] = (byte) 1;
        hnTakePictureTimeExcelSet.groupData[2][0] = (byte) Integer.parseInt(hour3);
        hnTakePictureTimeExcelSet.groupData[2][1] = (byte) Integer.parseInt(min3);
        hnTakePictureTimeExcelSet.groupData[2][2] = (byte) 1;

        byte hour1Byte = (byte) Integer.parseInt(hour1);
        int hour1Int = DataCategoryTransformUtils.byteToInt(hour1Byte);
        byte min1Byte = (byte) Integer.parseInt(min1);
        int min1Int = DataCategoryTransformUtils.byteToInt(min1Byte);
        byte hour2Byte = (byte) Integer.parseInt(hour2);
        int hour2Int = DataCategoryTransformUtils.byteToInt(hour2Byte);
        byte min2Byte = (byte) Integer.parseInt(min2);
        int min2Int = DataCategoryTransformUtils.byteToInt(min2Byte);

        byte hour3Byte = (byte) Integer.parseInt(hour3);
        int hour3Int = DataCategoryTransformUtils.byteToInt(hour3Byte);
        byte min3Byte = (byte) Integer.parseInt(min3);
        int min3Int = DataCategoryTransformUtils.byteToInt(min3Byte);

        if (hour3Int * 60 + min3Int < hour2Int * 60 + min2Int) {
            //结束时间小于开始时间，
            return;
        }

        int firstTime = hour2Int * 60 + min2Int;
        int everyMinute = hour1Int * 60 + min1Int;
        int lastTime = hour3Int * 60 + min3Int;


        int zong = (everyMinute != 0 ? (lastTime - firstTime) / everyMinute : 0) + 1;
        if (zong > 300) { //超出300组时间
            zong = 300;
        }

        final HeiNanTakePictureTimeExcelSet heiNanTakePictureTimeExcelSet = new HeiNanTakePictureTimeExcelSet();
        heiNanTakePictureTimeExcelSet.setChanalCode(channalCode);
        heiNanTakePictureTimeExcelSet.setHour1(hour1Byte);
        heiNanTakePictureTimeExcelSet.setMinute1(min1Byte);
        heiNanTakePictureTimeExcelSet.setHour2(hour2Byte);
        heiNanTakePictureTimeExcelSet.setMinute2(min2Byte);
        heiNanTakePictureTimeExcelSet.setHour3(hour3Byte);
        heiNanTakePictureTimeExcelSet.setMinute3(min3Byte);

        //开始设置时间表
        TakePictureTimeExcelSet takePictureTimeExcelSet = new TakePictureTimeExcelSet();
        takePictureTimeExcelSet.ChanalCode = channalCode;
        takePictureTimeExcelSet.groupNum = (byte) zong;
        takePictureTimeExcelSet.calculateNum = zong;
        takePictureTimeExcelSet.groupData = new byte[zong][3];


        CqPhotoTimetableSetAgreement cqPhotoTimetableSetAgreement = new CqPhotoTimetableSetAgreement();
        cqPhotoTimetableSetAgreement.channelNo = channalCode;
        cqPhotoTimetableSetAgreement.group = (byte) zong;
        cqPhotoTimetableSetAgreement.configParameter = new byte[zong][3];

        for (int i = 0; i < zong; i++) {
            int lastTime2 = firstTime + i * everyMinute;
            int xiaoshi = lastTime2 / 60;
            int fenzhong = lastTime2 - xiaoshi * 60;
            takePictureTimeExcelSet.groupData[i][0] = (byte) xiaoshi;
            takePictureTimeExcelSet.groupData[i][1] = (byte) fenzhong;
            takePictureTimeExcelSet.groupData[i][2] = 1;
            cqPhotoTimetableSetAgreement.configParameter[i][0] = (byte) xiaoshi;
            cqPhotoTimetableSetAgreement.configParameter[i][1] = (byte) fenzhong;
            cqPhotoTimetableSetAgreement.configParameter[i][2] = 1;
            LogUtils.e("设置的时间表为：" + "小时：" + xiaoshi + "，分钟：" + fenzhong);
        }
        TakePictureTimeExcelSetAgreement takePictureTimeExcelSetAgreement = new TakePictureTimeExcelSetAgreement();
        takePictureTimeExcelSetAgreement.ChanalCode = cqPhotoTimetableSetAgreement.channelNo;
        takePictureTimeExcelSetAgreement.groupNum = cqPhotoTimetableSetAgreement.group;
        takePictureTimeExcelSetAgreement.groupData = cqPhotoTimetableSetAgreement.configParameter;

        // The tables are saved under three keys, each with the channel's decimal number appended.
        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet, "RealTakePictureTimeExcelSaveKey" + (int) channalCode);
        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSetAgreement, "CqPhotoTimetableSetAgreementKey" + (int) channalCode);
        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), heiNanTakePictureTimeExcelSet, "HeiNanTakePictureTimeExcelSet" + channalCode);
    }


    /**
     * 485_2串口数据解析（微气象）
     */
    @Override
    public void getSerialData9600For485_2(byte[] eventValue) {
        // Parses a micro-weather frame from the second 485 port; frames shorter than 5 bytes are
        // dropped. Under the HeNanI1 agreement the first byte, read unsigned, must equal the
        // configured WqxAddress (default 48). A match is computed by WqxCalcTool, marks the sensor
        // as normal and closes the port. Both the project's own NumberFormatException and
        // java.lang's are caught.
        if (null == eventValue || eventValue.length <= 0) {
            LogUtils.e("error", "解析数据为空");
            return;
        }
        if (eventValue.length < 5) {
            LogUtils.e("error", "获取数据长度有误");
            return;
        }
        super.getSerialData9600For485_2(eventValue);
        final int value = 0xFF & eventValue[0];
        final byte function = eventValue[1];
        try {
            if (value == Integer.parseInt(AgreementFactory.getCurrentAgreementType() == AgreementFactory.HeNanI1Agreement ?
                    (String) SPUtils.get(UdpApplication.getContext(), AllType.WqxAddress.getType(), "48") : "")) {
                WqxCalcTool.getInstance().calcWqx(eventValue);

                Constant.IsReceiveWeiQiXiangSerialData = true;
                SPUtils.put(UdpApplication.getContext(), "WqxSensor", "正常");
                SerialPortManagerFor485_2.getInstance().close();
            }
        } catch (com.syraria.util.NumberFormatException e) {
            e.printStackTrace();
        } catch (java.lang.NumberFormatException e) {
            e.printStackTrace();
        }
    }

}
