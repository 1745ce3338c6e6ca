/*
 * Handles the platform protocol this class serves, as a singleton. verifyData checks the CRC of
 * each incoming frame and dispatches on the command byte at offset 22, and for some commands on
 * the control byte at 21, to handlers that build a reply agreement and send it through
 * ConnectFactory's current ConnectHelper. Frame-based picture upload is a stage machine in
 * photoTag (0 idle, 1 requested, 2 sending, 3 end frame sent, 4 resending lost packets), gated by
 * PublicData's send flag and advanced by the request, confirm, send, end and fill methods; the
 * other upload mode hands the file to an HTTP upload instead. Firmware arrives as numbered packets
 * that are collected and then assembled into an APK when the closing frame comes. Weather and ice
 * history go out one record at a time on a pool thread that waits for the platform to acknowledge
 * each frame number. Settings are kept through SPUtils and SharePressSaveObject, and several
 * commands end by restarting the app or the device.
 */
package com.syraria;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;
import com.syraria.Interface.GetNetIpCallback;
import com.syraria.Interface.NetUitilInterface;
import com.syraria.InternalnetworkRealVideo.utils.LogUtil;
import com.syraria.agreementService.AgreementFactory;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.agreementService.ConnectHelper;
import com.syraria.cangzhouI1Agreement.HNEquipmentWorkStatusData;
import com.syraria.cangzhouI1Agreement.SoftwareUpgradeFillPacketUdp;
import com.syraria.dataModel.CommonEntity;
import com.syraria.dataModel.DbFuBing;
import com.syraria.dataModel.DbWeiQiXiang;
import com.syraria.dataModel.dao.GanTaQingXieDao;
import com.syraria.dataModel.dao.OperateGanTaQingXieDao;
import com.syraria.global.AllType;
import com.syraria.global.AppConfiguer;
import com.syraria.global.Constant;
import com.syraria.global.FileSavePathUitl;
import com.syraria.global.LogInfoString;
import com.syraria.global.PublicData;
import com.syraria.global.UdpApplication;
import com.syraria.hunanI1Agreement.HNOnvifTakePictureTimeExcelSet;
import com.syraria.hunanI1Agreement.OnvifTakePhotoInterface;
import com.syraria.mainactityBranch.FileBranch;
import com.syraria.manager.ThreadManager;
import com.syraria.model.NotCompletePicture;
import com.syraria.model.NotCompleteVideo;
import com.syraria.model.PictureTakeParameterSet;
import com.syraria.model.SaveTimetable;
import com.syraria.model.TakePictureTimeExcelSet;
import com.syraria.model.VideoTakeParameterSet;
import com.syraria.onvif.onvif.GetDeviceInfoThread;
import com.syraria.onvif.onvif.GetSnapshotInfoThread;
import com.syraria.onvif.onvifBean.Device;
import com.syraria.onvif.util.OnvifSdk;
import com.syraria.shangraoAgreement.CompanyPlatformIceData;
import com.syraria.shangraoAgreement.CompanyPlatformWxqData;
import com.syraria.shangraoAgreement.CompanyRemoteUpgrade2Agreement;
import com.syraria.shangraoAgreement.CqClimateData;
import com.syraria.shangraoAgreement.CqEquimentResetAgreement;
import com.syraria.shangraoAgreement.CqErroInformationAgreement;
import com.syraria.shangraoAgreement.CqHandTakePhotoAgreement;
import com.syraria.shangraoAgreement.CqHeartAgreement;
import com.syraria.shangraoAgreement.CqPhotoCollectParameterSetAgreement;
import com.syraria.shangraoAgreement.CqPhotoTimetableSetAgreement;
import com.syraria.shangraoAgreement.CqQueryandSetIdAgreement;
import com.syraria.shangraoAgreement.CqQueryandSetNetworkAdapterAgreement;
import com.syraria.shangraoAgreement.CqRequestUploadPictureAgreement;
import com.syraria.shangraoAgreement.CqSWJInfoQueryAgreement;
import com.syraria.shangraoAgreement.CqSamplePeriodQueryAgreement;
import com.syraria.shangraoAgreement.CqStartUploadPictureAgreement;
import com.syraria.shangraoAgreement.CqTestHistoricalDataAgreement;
import com.syraria.shangraoAgreement.CqUploadPictureEndAgreement;
import com.syraria.shangraoAgreement.TakePictureTimeExcelSetAgreement;
import com.syraria.shangraoAgreement.TouChuanAgreement;
import com.syraria.util.Arith;
import com.syraria.util.ArrayUtils;
import com.syraria.util.CRC16;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.FileUtils2;
import com.syraria.util.FileUtils;
import com.syraria.util.HttpUtil;
import com.syraria.util.LogUtils;
import com.syraria.util.NetUtil;
import com.syraria.util.PhoneUtil;
import com.syraria.util.ReadPhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.SharePressSaveObject;
import com.syraria.util.ShellUtils;
import com.syraria.util.StringUtils;
import com.syraria.util.TimeUtils;
import com.syraria.util.UIUtils;
import com.syraria.util.WifiUtil;
import com.syraria.util.WordCodeUtil;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 上饶I1协议
 */
public class ShangRaoI12015AgreementInfoVerifyUtil extends BaseAgreementInfoVerify {

    /**
     * Builds the GanTaQingXie DAO and its wrapper from the application context; the constructor is
     * private, so the one instance comes only from getInstance.
     */
    private ShangRaoI12015AgreementInfoVerifyUtil() {
        this.ganTaQingXieDao = new GanTaQingXieDao(UdpApplication.getContext());
        this.operateGanTaQingXieDao = new OperateGanTaQingXieDao(this.ganTaQingXieDao);
    }

    /**
     * Holder idiom: the JVM creates the instance when getInstance first touches this nested class,
     * and class initialisation runs once even when the first calls are concurrent.
     */
    private static class SingletonHolder {
        private static ShangRaoI12015AgreementInfoVerifyUtil instance = new ShangRaoI12015AgreementInfoVerifyUtil();
    }

    public static ShangRaoI12015AgreementInfoVerifyUtil getInstance() {
        return SingletonHolder.instance;
    }

    public final static byte YctxControlEquimentToComputer = 5;//控制设备向后台发送拍照参数
    public static byte yuanChengTuxiangKongzhiBaoComputerToEquiment = 6;//远程图像控制

    private final String Tag = "公司平台协议:";

    /**
     * verifyData compares frames against literal byte values equal to these constants, not against
     * the constants themselves, so editing a value here does not change which frame reaches which
     * handler.
     */
    public final static byte TouchuanWord = (byte) 0xC3;//透传控制标志字
    public final static byte RequstHistoryDataWord = (byte) 0xA2;//查询历史数据
    public final static byte PhotoTimeTableSetWord = (byte) 0xB2;//远程拍照定制时间数据
    public final static byte CameraModitorWord = (byte) 0xB8;//摄像机实时监控

    //固件升级包下发以及固件升级包返回
    public final static byte CompanyI1HttpUpgradePackage = (byte) 0xD2;//有负载的升级包下发
    /**
     * verifyData starts the HTTP upgrade when the control byte equals this frame value (0x17) and
     * the command byte equals CompanyI1HttpUpgradePackage (0xD2).
     */
    public final static byte CompanyI1HttpUpgradeFrame = 0x17;//升级包头帧下发
    public final static byte CompanyI1HttpUpgradeFrameResponse = 0x18;//升级包头帧答复

    public final static byte EquimentResetWord = (byte) 0xA6;//复位命令
    public final static byte HeartBeatWord = (byte) 0xC1;//心跳数据
    public final static byte HandRequstPhotoWord = (byte) 0xB3;//请求远程拍照
    public final static byte UploadFillImageWord = (byte) 0xB7;//上报补充图片帧包
    public final static byte UploadImageEndWord = (byte) 0xB6;//上报图片数据结束帧
    public final static byte UploadImageWord = (byte) 0xB5;//上报图片数据帧
    public final static byte RequtestUploadImageWord = (byte) 0xB4;//请求上报图片
    public final static byte ErroInfoWord = (byte) 0xC2;//故障信息特征字

    //请求采集视频（原先叫做录像）
    public final static byte RequestTakeVideo = (byte) 0xBC;//请求录视频

    //参数查询与参数设置
    public final static byte ModelParameterQueryAndSetWord = (byte) 0xA7;//模块参数查询与设置
    public final static byte IdQueryAndSetWord = (byte) 0xA5;//ID查询与设置
    public final static byte InformationQueryAndSetWord = (byte) 0xA4;//信息查询与设置
    public final static byte ImageCollectParamterSetWord = (byte) 0xB1;//图像采集参数设置
    public final static byte EquimentSampleParamterQueryAndSetWord = (byte) 0xA3;//设备采样参数查询与设置
    public final static byte NetAdapterQueryAndSetWord = (byte) 0xA1;//网络适配器设置与查询

    //数据上传
    public final static byte MonitoringDataReportFrameType = 0x01;//实时监测数据上报
    public final static byte DataResponseReportFrameType = 0x02;//召测数据及设置响应帧上报
    public final static byte MeteorologicalDataReport = 0x01;//气象数据上报
    public final static byte IceDataReport = 0x07;//接入传感器,比如雨量、风

    /**
     * Counts consecutive heartbeats sent while PublicData's send flag is false; sendHearbeat
     * resets the upload state once it passes 20.
     */
    private int isTakePictureTag;

    public final static int WifiModel = 0;
    public final static int Model3G = 1;
    public final static int Model4G = 2;
    public static int NetModel = Model4G;

    //远程升级标识
    public static int UpgradeTag = 0;

    /**
     * Webcam shot settings shared with other classes: openWebcameraTakePictureByOnvif writes the
     * open type, the mode (1 photo, 2 video), the video seconds and the shot time here before the
     * ONVIF snapshot starts.
     */
    public static int CurrentOpenType = 0;
    public static int CurrentWebcamMode = 1;
    public static int CurrentWebcamVideoTime = 5;
    public static String CurrentWebcamShotTime = "";

    public static boolean isRecvWeiQiXiangResponse;

    public byte currentChannal;
    public byte currentYuzhi;
    /**
     * Static guard for uploadImageByHttp: set before an HTTP upload and cleared in its result
     * callback, so a call made while an upload runs is dropped, not queued.
     */
    public static boolean IsUploadingImage;//图片是否正在上传

    /**
     * Chunk size in bytes for frame-based upload. The packet count and every slice offset (i *
     * uploadPictureByte) come from it, and the UploadImageAndVideoPackageLength pass-through
     * command changes it at run time.
     */
    public int uploadPictureByte = 1024;
    public int uploadVideoByte = 1024;
    /**
     * Path of the picture being uploaded. The request methods set it, and startUploadPicture,
     * startFillPictureData and deleteComplePicture read it, so it must not change until the upload
     * finishes or is reset.
     */
    private String currentPictureSavePath = "";

    //补充帧数据数组
    private Map<Integer, byte[]> packetDataMap = new HashMap<>();
    //补充帧数据总包数
    private int totalPacket = 0;
    //补充图片文件总长度
    private int dataTatalLength = 0;
    //图片保存路径数组
    private byte[] fileNameBytes = new byte[20];
    //上报图片通道号
    private byte chanalCode;
    //上报图片阈值序号
    private byte yuzhiCode;
    //每包数据长度
    private int everyPacketLength = 0;
    //最后一包数据长度
    private int lastPacketLength = 0;
    //错误包序号
    private List<Integer> erroPackgetNum = new ArrayList<>();
    //存储补充数据
    private byte[] packetDataBytes;

    /**
     * Video length in seconds from byte 27 of the recording command, read unsigned, so 0–255.
     */
    private int takeVideoTime = 0;

    //上报视频通道号
    private byte videoChanalCode;
    //上报视频阈值序号
    private byte videoYuzhiCode;

    /**
     * Frame upload stage: 0 idle, 1 request sent, 2 packets being sent, 3 end frame sent, 4 lost
     * packets being resent. Each step checks for the stage it expects, and the reset methods
     * return it to 0.
     */
    public int photoTag = 0;
    /**
     * In the code shown, only the reset methods touch this, setting it back to 0.
     */
    public int videoTag = 0;

    /**
     * Cleared when a remote photo command starts a capture, so a second command does not start
     * another. The upload request methods and the HTTP upload override set it true again.
     */
    public boolean isTakePicture = true;
    public boolean isTakeVideo = true;

    private boolean isfirst = true;
    /**
     * Guards for endReceiveSoftDataPacket. isEnd is false while an end frame is being processed.
     * isFill is cleared once the APK is complete and set again by the next data packet, so
     * repeated end frames after a success do nothing.
     */
    private boolean isEnd = true;
    private boolean isFill = true;

    private volatile int sendCount = 0;

    /**
     * Time of the last accepted HTTP upgrade command; verifyData ignores another one within five
     * minutes of it.
     */
    private long lastRemoteUpgradeTime = 0;

    /**
     * Command bytes of the firmware data packets and of the closing frame; verifyData routes them
     * to receiveSoftDataPacket and endReceiveSoftDataPacket.
     */
    public final static byte HNSoftwareUpgradeData = (byte) 0xA9;//湖南软件下发数据帧
    public final static byte HNSoftwareUpgradeEnd = (byte) 0xAA;//湖南软件升级最后一帧结束帧

    /**
     * One heartbeat agreement is reused for every heartbeat; sendHearbeat overwrites its fields
     * each time before calling inite().
     */
    public CqHeartAgreement heartBeatUdp = new CqHeartAgreement();

    /**
     * Packet count and time of the last accepted upload confirmation. verifyConfirmUploadPicture
     * uses them to drop a repeat that arrives within 10 s.
     */
    int lastUploadImageTotalPacket = 0;
    long lastUploadImageTimeLong = 0;
    /**
     * Number of times endUploadPicture has run for the current picture. startUploadPicture zeroes
     * it, and once it passes 10 the upload is abandoned.
     */
    private Integer endUploadPictureTag = 0;

    /**
     * Frame-mode upload request for a picture path. It proceeds only when PublicData allows
     * sending and photoTag is 0. It then claims the slot (photoTag 1, send flag false), computes
     * the packet count and sends the request, and the platform's confirmation (command 0xB4)
     * drives the next step. When the stored upload type is not "0", the file goes over HTTP
     * instead.
     */
    @Override
    public void getPictureRequestUploadImage(String imagePath, final String time, final byte channelNum, final byte yuzhiwei, final byte alarmType) {
        if (((String) SPUtils.get(UdpApplication.getContext(), "UploadImageByType", Constant.DeafaltUploadImageType)).equals("0")) {
            LogUtils.e("isSend:" + PublicData.isIsSend());
            if (PublicData.isIsSend() && photoTag == 0) {
                CqRequestUploadPictureAgreement udp = new CqRequestUploadPictureAgreement();
                udp.chanalCode = channelNum;
                udp.yuzhiCode = yuzhiwei;
                photoTag = 1;
                PublicData.setIsSend(false);
                // With an empty path nothing is sent, but photoTag stays 1 and the send flag stays
                // false until the timeout below resets them.
                if (!TextUtils.isEmpty(imagePath)) {
                    currentPictureSavePath = imagePath;
                    isTakePicture = true;
                    long imageSize = FileUtils.getFileSize(imagePath);
                    int totalBag = 0;
                    // A size that is an exact multiple of the chunk gives size / chunk packets, so
                    // 3072 bytes at 1024 gives 3. Otherwise the count is one more than the floor
                    // of Arith.div over the chunk size and the file size.
                    if (imageSize % uploadPictureByte == 0) {//计数长度
                        totalBag = (int) (imageSize / uploadPictureByte);
                    } else {
                        totalBag = (int) Math.floor(Arith.div(uploadPictureByte, imageSize, 2)) + 1;
                    }
                    // The packet count is split into the two bytes getByteMessageLen returns, and
                    // they are stored in that order as high then low.
                    byte[] bao = DataCategoryTransformUtils.getByteMessageLen(totalBag);
                    udp.baoshuHigh = bao[0];
                    udp.baoshuLaw = bao[1];
                    udp.inite();
                    byte[] sendBytes = udp.getUdpBytes();
                    LogUtils.e("上饶I1协议请求上送图片:" + DataCategoryTransformUtils.toHexString(sendBytes));
                    ConnectFactory.getConnectHelper().sendData(sendBytes);
                }
            // This timeout is posted only by the call that set photoTag to 1 above. If
            // photoTag is still 1 after 5 s, the master station has not confirmed. The upload
            // state is reset and the request retried with the stored path, only while the tag
            // passed back is below 6.
            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (photoTag == 1) {
                        LogUtils.e("没有收到主站下发确认上送图片");
                        resetUploadPictureData();
                        NetUtil.getInstance().sendRequstMethod("getPictureRequestUploadImage", new NetUitilInterface() {
                            @Override
                            public void requstMethod(int tag) {
                                if (tag < 6) {
                                    getPictureRequestUploadImage(currentPictureSavePath, time, channelNum, yuzhiwei, alarmType);
                                }
                            }
                        }, 5);
                    }
                }
            }, 5 * 1000);
            }
        } else {
            // Any upload type other than "0" skips the photoTag stages and goes to
            // uploadImageByHttp, which has its own busy flag.
            uploadImageByHttp(imagePath, time, channelNum, yuzhiwei, alarmType);
        }
    }

    //自动巡检标识
    boolean isGetPictureAutoXunJian = true;

    //接收微气象命令帧包序
    private byte sendWxqFrameNo = 0;
    /**
     * Frame number of the last weather acknowledgement, written by verifyData. Because it starts
     * at -1, a first record numbered 0 still has to wait for a real acknowledgement.
     */
    private byte receiveWxqFrameNo = -1;
    /**
     * Seconds spent waiting for the current weather acknowledgement. Reaching 10 stops the batch,
     * and an acknowledgement resets it to 0.
     */
    private byte sendWxqFailTimes = 0;
    /**
     * False while a weather batch thread runs; a new batch request returns at once until the
     * running one finishes.
     */
    private boolean sendWxqDataIsComplete = true;

    //接收附冰器(微风器)命令帧包序
    private byte sendFuBingFrameNo = 0;
    /**
     * Same roles as the weather counters above, for ice records, which are acknowledged by control
     * 0x02 with command 0x07.
     */
    private byte receiveFuBingFrameNo = -1;
    private byte sendFuBingFailTimes = 0;
    private boolean sendFuBingDataIsComplete = true;

    /**
     * 设备状态变化错误信息上报
     */
    @Override
    public void sendHardsoftInfoErroUdp(String result) {
        // Null or empty text sends nothing.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        CqErroInformationAgreement udp = new CqErroInformationAgreement();
        //故障描述
        udp.faultDesc = new byte[result.length()];
        // Each char is cast to a byte, keeping only its low 8 bits. ASCII text passes unchanged
        // ('E' becomes 0x45), while a character above 0xFF is cut down to its low byte.
        for (int i = 0; i < result.length(); i++) {
            char b = result.charAt(i);
            udp.faultDesc[i] = (byte) b;
        }
        udp.inite();
        LogUtils.e("发送故障信息报：" + DataCategoryTransformUtils.toHexString(udp.getUdpBytes()));
        ConnectFactory.getConnectHelper().sendData(udp.getUdpBytes());

    }

    /**
     * Entry point for every frame from the platform. After the CRC check, and only while
     * MainActivity is the current activity, it dispatches on the command byte, and for
     * acknowledgements and recording on the control byte too. Most branches answer in the same
     * call by building an agreement and sending it, so slow handlers such as picture upload block
     * this call.
     */
    @Override
    public void verifyData(byte[] b) {
        String data = DataCategoryTransformUtils.toHexString(b);
        LogUtils.e( "上饶I1接收协议" + LogInfoString.zhuZhanDownloadInfo + data);

        // Frames of 8 bytes or fewer are ignored. Longer frames are read at fixed offsets (control
        // at 21, command at 22, frame number at 23) before anything else is checked.
        if (b.length > 8) {
            byte controlByte = b[21];
            byte commandByte = b[22];
            byte frameNo = b[23];
            LogUtils.e("平台下发的序列号为：" + frameNo);

            // A frame that fails the standard CRC is dropped with no reply.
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

            // Until MainActivity is in front, valid frames are logged to file and dropped, because
            // the photo, video and time-setting branches call into it.
            if (mainActivity == null) {
                fileLog("mainActivity == null");
                return;
            }

            //设备远程升级使用http方式
            if (controlByte == (byte) 0x17 && commandByte == (byte) 0xD2) {
                // The HTTP upgrade check is a separate if, not part of the chain below, so an
                // upgrade frame also runs through the chain, where none of the command tests
                // matches 0xD2.
                long currentTime = System.currentTimeMillis();
                long differ = Math.abs(currentTime - lastRemoteUpgradeTime);
                LogUtils.e("differ:" + differ);
                // Within 5 × 60 × 1000 = 300000 ms of the last accepted upgrade, the command is
                // logged and ignored. The timestamp is updated only when a command is accepted.
                if (differ < 1000 * 60 * 5) {
                    AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("正在进行远程升级2,请稍后");
                    return;
                }

                lastRemoteUpgradeTime = currentTime;
                LogUtils.e("使用公司I1协议进行http升级");
                // 521 payload bytes are copied from offset 23. Byte 0 is the device type and bytes
                // 1–260 hold the URL padded with zeros. The frame must reach offset 543, or the
                // copy throws.
                byte[] dataByte = new byte[521];
                System.arraycopy(b, 23, dataByte, 0, dataByte.length);
                byte deviceType = dataByte[0];

                byte[] urlByte = new byte[260]; //URL地址+URL地址补0
                System.arraycopy(dataByte, 1, urlByte, 0, 260);
                StringBuilder sb = new StringBuilder();
                // Zero bytes are skipped rather than ending the string, and every other byte
                // becomes one char, so the URL must be single-byte text.
                for (int i = 0; i < 260; i++) {
                    if (urlByte[i] != 0) {
                        sb.append((char) urlByte[i]);
                    }
                }
                final String url = sb.toString();
                LogUtils.e("远程升级地址：" + url);
                CompanyRemoteUpgrade2Agreement certer = new CompanyRemoteUpgrade2Agreement();
                certer.inite();
                // The acknowledgement is sent before httpUpgradeApk is called with the URL.
                sendDataToPlatform(certer.getUdpBytes());
                httpUpgradeApk(url);
            }

            /*
             * 状态监测装置网络适配器查询/设置
             */
            if (commandByte == (byte) 0xA1) {
                // The network adapter reply is built and sent from inside the IP lookup callback
                // in networkAdapterQueryAndSet.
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
                // Byte 24 selects query (0) or set (1). For a set, bytes 26–29 are the IPv4
                // octets, read unsigned and joined with dots. For a query the IP stays empty and
                // the port 0, and editAndQueryIpPort reports the current connection instead.
                byte tag = b[24];
                String serverIp = "";
                int port = 0;

                if (tag == 0x01) {
                    StringBuilder stringBuilder = new StringBuilder();
                    byte ip1 = b[26];
                    byte ip2 = b[27];
                    byte ip3 = b[28];
                    byte ip4 = b[29];
                    stringBuilder.append(DataCategoryTransformUtils.byteToInt(ip1) + ".").append(DataCategoryTransformUtils.byteToInt(ip2) + ".")
                            .append(DataCategoryTransformUtils.byteToInt(ip3) + ".").append(DataCategoryTransformUtils.byteToInt(ip4));
                    serverIp = stringBuilder.toString();

                    // The port bytes are placed as 31 then 30 before conversion, the reverse of
                    // their order in the frame.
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
                // Heartbeat reply from the platform. It marks the heartbeat as received and sets
                // the clock from the frame through MainActivity. It can also trigger a one-time
                // log and photo upload and, 10 s later, the work-time bookkeeping.
                receiveHearbeat();
                fileLog("上饶协议收到主站下发心跳数据：" + data);
                //对时
                mainActivity.timeQueryAndSet(b);

                // SendLogAndPicFlag counts uploads made after a SIM switch. It is incremented
                // locally but stored only when the upload fires. A stored 0 therefore becomes 1
                // and fires once; the next heartbeat reads 1, gets 2 and does nothing, until
                // something else resets the stored value.
                int sendLogFlag = (int) SPUtils.get(UdpApplication.getContext(), Constant.SendLogAndPicFlag, 0);
                sendLogFlag++;

                String isSwitchSimCard = (String) SPUtils.get(UdpApplication.getContext(), AllType.IsSwitchSimCard.getType(), "false");
                List<SubscriptionInfo> subList = PhoneUtil.getSubList(UdpApplication.getContext());

                //切卡之后只发送一次日志和照片
                if (isSwitchSimCard.contains("true") && sendLogFlag == 1 && subList != null && subList.size() == 2) {
                    //判断当前通道是否有拍照功能，如果有才拍照
                    AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("上饶协议切卡之后上传日志和图片");
                    // The one-time upload needs the switch flag text to contain "true", the local
                    // count to be exactly 1 and exactly two active subscriptions.
                    SPUtils.put(UdpApplication.getContext(), Constant.SendLogAndPicFlag, sendLogFlag);
                    AgreementInfoVerifyUtil.getInfoVerifyUtil().sendLogFileToKaienServer(new SendLogCallBack() {
                        @Override
                        public void getResult(boolean isSuccess) {
                            AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("上传文件返回结果" + isSuccess);
                        }
                    });
                    // A photo is taken only when the chanal2 setting is anything other than
                    // "false".
                    if (!"false".equals((String) SPUtils.get(UdpApplication.getContext(), AllType.chanal2.getType(), "false"))) {
                        takePhotoToServer();
                    }
                }

                // After 10 s, and only once per start-up because IsStartingUp is cleared here, the
                // start time is saved. The total-work-time origin is set if it is still 0, and
                // CqHeartAgreement.CurrentWorkTime is set to now.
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
                // On the first data packet of an upgrade (UpgradeTag 0), the screen is woken and
                // kept on through the UI thread; endReceiveSoftDataPacket sets the counter back to
                // 0.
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
                // The reply always carries status 0xFF and the platform's frame number, and it is
                // sent whether or not a capture was started.
                CqHandTakePhotoAgreement handTakePhotoAgreement = new CqHandTakePhotoAgreement();
                handTakePhotoAgreement.setFrameNo(frameNo);
                handTakePhotoAgreement.commandStatus = (byte) 0xff;
                // isTakePicture is cleared before the capture starts. A second photo command that
                // arrives before the upload path sets it true again is acknowledged but starts
                // nothing.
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
                // Byte 24 chooses the action: 1 sets the schedule for the channel in byte 25, 0
                // queries it, and any other value sends nothing.
                byte tag = b[24];

                /*
                 * 时间表配置表设置
                 */
                if (tag == 0x01) {
                    LogUtil.e("拍照时间设置");
                    byte channalCode = b[25];
                    // Byte 26 is the group count, read unsigned. Each group is hour, minute,
                    // second at 27 + 3 × i, so group 0 is bytes 27–29 and group 1 is bytes 30–32.
                    // The frame must be long enough to hold all groups.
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
                        // Channels 1–5 are each saved under two keys: the agreement copy, which
                        // the query branch reads back, and a TakePictureTimeExcelSet with the same
                        // fields under the RealTakePictureTimeExcelSaveKey name. Any other channel
                        // stores nothing but is still acknowledged.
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

                    // The reply echoes the channel, group count and groups with status 0xFF. Its
                    // request flag keeps whatever the agreement starts with, whereas the query
                    // reply below sets 0x00 explicitly.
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
                    // When nothing is stored for the channel, or the channel is outside 1–5, the
                    // reply goes out without schedule groups.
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
                // Bytes 27 and 26 are combined, in that swapped order, into the number of packets
                // the platform still lacks.
                byte[] frameByte = new byte[2];
                frameByte[0] = b[27];
                frameByte[1] = b[26];
                int total = DataCategoryTransformUtils.byteArrayToInt(frameByte);

                LogUtils.e("test", "totalPackage = " + total);

                // A non-zero count starts a resend of those packets. Zero means the platform has
                // the whole picture, and that finishes the upload only when the end frame was the
                // last step (photoTag 3).
                if (total > 0) {
                    LogUtils.e("开始发送图片补包数据");
                    startFillPictureData(b);
                } else {
                    // On completion the screen may turn off again, the stage returns to idle, and
                    // the uploaded file and its saved record are deleted.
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
                // Recording command, which needs control byte 0x07. Channel is byte 24, preset is
                // byte 25 and the video length is byte 27 read unsigned, so 0x3C gives 60 s.
                chanalCode = b[24];
                yuzhiCode = b[25];
                takeVideoTime = b[27] & 0xff;
                LogUtils.e("channelCode = " + chanalCode + ",takeVideoTime:" + takeVideoTime);
                // The command frame itself is sent back unchanged as the acknowledgement, before
                // recording starts.
                ConnectFactory.getConnectHelper().sendData(b);


                VideoTakeParameterSet parameterSet = new VideoTakeParameterSet();
                parameterSet.setVideoTime(takeVideoTime);
                // The video length is saved per channel for channels 1–4; other channels record
                // without saving it.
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

                // Recording is started through MainActivity with the frame's channel, preset and
                // length; the third argument is passed as 1.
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

                // The acknowledgement is sent before the restart so it can leave the device. This
                // branch calls PhoneUtil.terminalRestart directly, not through terminalRestart's
                // UI-thread post.
                ConnectFactory.getConnectHelper().sendData(certer);

                //终端重启
                PhoneUtil.terminalRestart();
            }

            /**
             * 平台确认收到微气象数据
             */
            else if (controlByte == (byte) 0x02 && commandByte == (byte) 0x01) {
                // Weather acknowledgement (control 0x02, command 0x01). Storing frameNo in
                // receiveWxqFrameNo releases the batch thread that is waiting for it, and the fail
                // counter is zeroed.
                LogUtils.e("当前的微气象currentFrameNo：" + frameNo);
                receiveWxqFrameNo = frameNo;
                sendWxqFailTimes = 0;
                // The unsent record with this frame number is marked as sent. If none matches,
                // only the flags change.
                DbWeiQiXiang queryedWeiQiXiang = operateWeiQiXiangDao.queryWqxByFrameNoAndSave2(frameNo + "", CommonEntity.NoSend + "");
                LogUtils.e("数据库查询到的微气象数据："+queryedWeiQiXiang);
                if (queryedWeiQiXiang!= null){
                    queryedWeiQiXiang.setSave2(DbWeiQiXiang.SendSuccess+"");
                    LogUtils.e("更新微气象状态，id为：" + queryedWeiQiXiang.get_id());
                    operateWeiQiXiangDao.updateData(queryedWeiQiXiang);
                }
                fileLog("发送微气象数据到公司平台成功");
                interfaceShowLog("发送微气象数据到公司平台成功");
                // sendWeiQiXiangToPingtai clears this flag before each send, and this
                // acknowledgement sets it again.
                Constant.PlatformIsReceiveWeiQiXiangData = true;
            }

            /**
             * 平台确认收到覆冰数据
             */
            else if (controlByte == (byte) 0x02 && commandByte == (byte) 0x07) {
                // Ice acknowledgement (control 0x02, command 0x07). It works like the weather
                // branch: receiveFuBingFrameNo releases the wait in
                // sendDaoXianFuBingHistoryToPingTai, and the matching unsent ice record is marked
                // as sent.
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

/**
 * Videos always go over HTTP, with the current time as the sample time and 0 as the alarm type;
 * channel and preset are passed through.
 */
@Override
    public void getVideoRequestUploadVideo(String filename,byte channelNum,byte yuzhiwei){
        String time = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
        LogUtils.e("filename:"+filename+",channelNum:"+channelNum+",yuzhiwei:"+yuzhiwei+",time:"+time);
        uploadImageByHttp(filename,time,channelNum,yuzhiwei, (byte) 0);
    }
    /**
     * Resends an unfinished video through the same HTTP path, taking the path, channel and preset
     * from the record.
     */
    @Override
    public void sendNotCompletVideoRequestUploadVideo(NotCompleteVideo notCompleteVideo) {
        getVideoRequestUploadVideo(notCompleteVideo.videoPath,notCompleteVideo.channal,notCompleteVideo.yuzhi);
    }

    /**
     * Collects one firmware data packet. Bytes 24–43 hold a 20-byte file name, 44–47 the total
     * packet count and 48–51 this packet's number; each 4-byte field is assembled in reverse byte
     * order, and the payload starts at 52. A packet is stored in packetDataMap under its number
     * only after its own CRC passes, and dataTatalLength sums the stored payloads for
     * endReceiveSoftDataPacket.
     */
    public void receiveSoftDataPacket(byte[] receiveData) {
        isFill = true;
        byte[] filenamebytes = new byte[20];

        // Frames of 42 bytes or fewer are ignored; longer ones have their header read up to offset
        // 51.
        if (receiveData.length > 24 + 18) {

            for(int i = 0; i < 20; ++i) {
                filenamebytes[i] = receiveData[24 + i];
            }

            this.fileNameBytes = filenamebytes;
            this.totalPacket = DataCategoryTransformUtils.byteToInt2(new byte[]{receiveData[47], receiveData[46], receiveData[45], receiveData[44]});
            LogUtils.e("总包数：" + this.totalPacket);
            byte[] currentPacketNumbytes = new byte[]{receiveData[51], receiveData[50], receiveData[49], receiveData[48]};
            int currentPacketNum = DataCategoryTransformUtils.byteToInt2(currentPacketNumbytes);
            LogUtils.e("子包号：" + currentPacketNum);
            // Packet 1 arriving while packets are already stored starts a new transfer, so the map
            // and the total length are cleared first.
            if (currentPacketNum == 1 && this.packetDataMap != null && this.packetDataMap.size() > 0) {

                this.packetDataMap.clear();
                this.dataTatalLength = 0;
            }
            // A packet number already stored is ignored, so a repeated packet is not counted twice
            // in dataTatalLength.
            if (this.packetDataMap.containsKey(currentPacketNum)) {

                return;
            }

            // Payload length is the frame length minus 55: the 52 header bytes plus 3 bytes at the
            // end (two CRC bytes and one more). A 1079-byte frame carries 1024 payload bytes.
            int currentEveryPacdataLength = receiveData.length - 24 - 18 - 13;
            // The last packet's length is kept apart from the others because
            // endReceiveSoftDataPacket checks and copies that packet with its own length; every
            // other packet updates everyPacketLength.
            if (currentPacketNum == this.totalPacket) {

                LogUtils.e("最后一条长度：" + currentEveryPacdataLength);
                this.lastPacketLength = currentEveryPacdataLength;
            } else {

                this.everyPacketLength = currentEveryPacdataLength;
            }

            byte[] currentPacketData = new byte[currentEveryPacdataLength];

            int crcCheckData2Length;
            for(crcCheckData2Length = 0; crcCheckData2Length < currentEveryPacdataLength; ++crcCheckData2Length) {
                currentPacketData[crcCheckData2Length] = receiveData[crcCheckData2Length + 52];
            }

            LogUtils.e("subbyte长度：" + currentPacketData.length);
            // The CRC covers bytes 2 through length-4 (length-5 bytes). It is compared with the
            // bytes at length-3 and length-2, in the order getByteMessageLen returns them.
            byte[] crcCheckData = new byte[receiveData.length - 5];

            for(crcCheckData2Length = 0; crcCheckData2Length < receiveData.length - 5; ++crcCheckData2Length) {
                crcCheckData[crcCheckData2Length] = receiveData[crcCheckData2Length + 2];
            }

            LogUtils.e(DataCategoryTransformUtils.toHexString(receiveData), true);
            byte[] crcCheckData2 = DataCategoryTransformUtils.getByteMessageLen(CRC16.calcCrc16(crcCheckData));
            // A packet that fails the CRC is not stored, so it is reported as missing when the end
            // frame arrives.
            if (crcCheckData2[0] == receiveData[receiveData.length - 3] && crcCheckData2[1] == receiveData[receiveData.length - 2]) {

                LogUtils.e("存入数据");
                this.packetDataMap.put(currentPacketNum, currentPacketData);
                this.dataTatalLength += currentEveryPacdataLength;
            } else {

                LogUtils.e("验证不通过");
            }

        }
    }

    /**
     * Handles the end frame. It checks that every packet 1..totalPacket is stored with the
     * expected length, copies the packets into one buffer and replies with the list of missing
     * packet numbers. With none missing it writes the buffer as the APK and installs it; otherwise
     * the reply lists the packets still needed.
     */
    public void endReceiveSoftDataPacket(byte[] receiveData) {
        // The body is skipped while another end frame is being processed, and after a completed
        // install until the next data packet sets isFill. UpgradeTag is reset either way.
        if (this.isEnd && this.isFill) {

            this.isEnd = false;
            // Missing numbers from an earlier end frame are cleared, so each reply lists only what
            // is missing now.
            if (this.erroPackgetNum.size() > 0) {

                this.erroPackgetNum.clear();
            }

            // The buffer is sized from the stored payload total, so it matches the file only when
            // every packet is present.
            this.packetDataBytes = new byte[this.dataTatalLength];
            LogUtils.e("map的长度：" + this.packetDataMap.size());

            byte[] currentPacketData;

            // Map keys are 1-based packet numbers, while erroPackgetNum holds 0-based indexes. A
            // packet counts as missing if it is absent or shorter than expected: lastPacketLength
            // for the last packet, everyPacketLength for the rest.
            for(int i = 0; i < this.totalPacket; ++i) {
                currentPacketData = this.packetDataMap.get(Integer.valueOf(i) + 1);
                if (i == this.totalPacket - 1) {

                    if (currentPacketData == null || currentPacketData.length < this.lastPacketLength) {

                        this.erroPackgetNum.add(i);
                    }
                } else if (currentPacketData == null || currentPacketData.length < this.everyPacketLength) {

                    this.erroPackgetNum.add(i);
                }

                // Copying stops for good at the first missing packet, but later packets are still
                // checked so the reply lists every gap. Packet i goes to offset i ×
                // everyPacketLength. With three packets of 1024, 1024 and 500 bytes, the buffer is
                // 2548 bytes and packet 3 starts at 2048.
                if (this.erroPackgetNum.size() == 0) {

                    if (i != this.totalPacket - 1) {

                        for (int j = 0; j < this.everyPacketLength; ++j) {
                            this.packetDataBytes[i * this.everyPacketLength + j] = currentPacketData[j];
                        }
                    } else {
                        for (int j = 0; j < this.lastPacketLength; ++j) {
                            this.packetDataBytes[i * this.everyPacketLength + j] = currentPacketData[j];
                        }
                    }
                }
            }

            SoftwareUpgradeFillPacketUdp softwareUpgradeFillPacketUdp = new SoftwareUpgradeFillPacketUdp();
            int fillPacketNum = this.erroPackgetNum.size();
            LogUtils.e("补包包数:" + fillPacketNum);
            softwareUpgradeFillPacketUdp.notReceiveTotal = DataCategoryTransformUtils.intToByte(fillPacketNum);
            // Each missing index is sent as its 1-based packet number in four bytes, so three
            // missing packets take 12 bytes.
            softwareUpgradeFillPacketUdp.fillPacketNumXulie = new byte[fillPacketNum * 4];

            for(int i = 0; i < fillPacketNum; ++i) {
                currentPacketData = DataCategoryTransformUtils.intToByte(this.erroPackgetNum.get(i) + 1);

                for(int j = 0; j < currentPacketData.length; ++j) {
                    softwareUpgradeFillPacketUdp.fillPacketNumXulie[i * 4 + j] = currentPacketData[j];
                }
            }

            softwareUpgradeFillPacketUdp.fileName = this.fileNameBytes;
            softwareUpgradeFillPacketUdp.inite();
            currentPacketData = softwareUpgradeFillPacketUdp.getUdpBytes();
            LogUtils.e("发送补包：" + DataCategoryTransformUtils.toHexString(currentPacketData));
            // The reply goes out even when nothing is missing, and then it carries a count of 0.
            ConnectFactory.getConnectHelper().sendData(currentPacketData);
            // On completion the map and total are cleared and isFill is turned off. Any older
            // syraria.apk is deleted, the buffer is written as syraria.apk and, if the write
            // succeeds, keep-screen-on is cleared and the APK is installed silently on the UI
            // thread.
            if (this.erroPackgetNum.size() == 0) {
                this.packetDataMap.clear();
                this.dataTatalLength = 0;
                isFill = false;
                String filepath = FileSavePathUitl.getApkSaveFileFolderPath()+"syraria.apk";
                File file = new File(filepath);
                LogUtils.e("apkFile.exists()："+file.exists());
                if (file.exists()) {
                    file.delete();
                }
                boolean isOk = FileUtils.createFileWithByte(this.packetDataBytes, "syraria.apk", FileSavePathUitl.getApkSaveFile());
                if (isOk) {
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

            this.isEnd = true;
        }
        // This runs even when the guard skipped the body, so the next data packet wakes the screen
        // again.
        UpgradeTag = 0;
    }
    /**
     * Sends a heartbeat after the base class has done its own work. It also acts as a watchdog for
     * a stuck frame upload. It then fills the reused heartbeat agreement with the clock, work
     * times, battery, temperature and version, and sends it if a connection helper exists.
     */
    @Override
    public void sendHearbeat() {
        super.sendHearbeat();
        // While PublicData's send flag stays false the counter grows with each heartbeat, and any
        // heartbeat with the flag true zeroes it. The 21st consecutive blocked heartbeat resets
        // the picture and video upload state. If another activity is in front, it also brings
        // MainActivity back and finishes the current one.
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
                Intent mainIntent = new Intent(UdpApplication.currentActity, MainActivity.class);
                UdpApplication.currentActity.startActivity(mainIntent);
                UdpApplication.currentActity.finish();
            }

        }
        if (heartBeatUdp == null) {
            heartBeatUdp = new CqHeartAgreement();
        }
        heartBeatUdp.clocktimeStamp = TimeUtils.getCurretTimeToBytes();
        // Total hours since WORK_TOTAL_TIME; if that was never stored the default is now, which
        // gives 0. For example, 90 minutes gives 5,400,000 ms / 1000 / 60 / 60 = 1.5.
        long totalWorkTime = (long) SPUtils.get(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, System.currentTimeMillis());
        long cuttentTime = System.currentTimeMillis();
        float allhour = (cuttentTime - totalWorkTime) / 1000f / 60 / 60;
        LogUtils.e("本次工作总时长：" + allhour);
        heartBeatUdp.totalWorkingTime = DataCategoryTransformUtils.float2byte(allhour);
        // Current-session hours count from HNEquipmentWorkStatusData.CurrentWorkTime, which is
        // treated as now (0 hours) while it is still 0.
        long currentStartTime = HNEquipmentWorkStatusData.CurrentWorkTime;
        if (0 == currentStartTime) {
            currentStartTime = cuttentTime;
        }
        float currentHour = (cuttentTime - currentStartTime) / 1000f / 60 / 60;
        LogUtils.e("本次工作时长：" + currentHour);
        heartBeatUdp.workingTime = DataCategoryTransformUtils.float2byte(currentHour);
        // Voltage defaults to 12.1 when none is stored. The capacity lookup takes it in
        // hundredths, so 12.1 is passed as 1210.
        float voltage = (float) SPUtils.get(UdpApplication.getContext(),"EquipmentVoltage",12.1f);
        heartBeatUdp.batteryVoltage = DataCategoryTransformUtils.float2byte(voltage);
        int BatteryCapacity = PhoneUtil.getBatteryLevel((int) (voltage * 100));
        heartBeatUdp.batteryCapacity = DataCategoryTransformUtils.float2byte(BatteryCapacity);
        float temperature = (float)SPUtils.get(UdpApplication.getContext(),"temperatureF",0f);
        heartBeatUdp.operationTemperature = DataCategoryTransformUtils.float2byte(temperature);
        heartBeatUdp.protocolVersion[0] = 0x01; //主版本
        heartBeatUdp.protocolVersion[1] = 0x01; //次版本
        // Only the low 8 bits of the app's version code fit in the third version byte, so version
        // code 258 is sent as 2.
        byte appInnerVersion = (byte) PhoneUtil.getLocalVersion(UdpApplication.getContext());
        heartBeatUdp.protocolVersion[2] = appInnerVersion; //版本号
        heartBeatUdp.protocolVersion[3] = 0x00; //阶段号
        heartBeatUdp.inite();
        byte[] bytes = heartBeatUdp.getUdpBytes();
        String log = ("上饶I1协议发送心跳:"+DataCategoryTransformUtils.toHexString(bytes));
        LogUtils.e("协议 = " +  AgreementFactory.getCurrentAgreementName());
        fileLog(log);
        ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
        // With no connection helper yet, the heartbeat is built and logged but not sent.
        if (connectHelper != null) {
            connectHelper.sendData(bytes);
        }
    }

    /**
     * 发送数据到平台
     */
    private void sendDataToPlatform(byte[] data) {
        // Data is sent only when a connection helper exists; otherwise it is dropped without an
        // error.
        ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
        if (connectHelper != null) {
            LogUtils.e("发送远程升级2返回指令到平台");
            connectHelper.sendData(data);
        }
    }


    /**
     * 拍照并上传
     */
    private void takePhotoToServer() {
        // Asks MainActivity to capture from the USB camera on channel 2 with preset -1; nothing
        // happens when another activity is in front.
        if (UdpApplication.currentActity != null && UdpApplication.currentActity instanceof MainActivity) {
            ((MainActivity) UdpApplication.currentActity).openUsbCamera((byte) 2, (byte) -1, 1, 2);
        }
    }

    /**
     * Picture parameter query or set. Only the key PCHANNAL_1 is read and written; no channel byte
     * is read from the frame. Byte 24 chooses query (0) or set (1), and the reply echoes bytes 24
     * and 25 with status 0xFF (-1).
     */
    public void pictureCollectionParameterConfigure(byte[] byteData) {
        byte frameNo = byteData[23];
        byte requestSetFlag = byteData[24];
        CqPhotoCollectParameterSetAgreement agreement = new CqPhotoCollectParameterSetAgreement();
        agreement.setFrameNo(frameNo);
        if (requestSetFlag == 0) {
            // When nothing is stored, a fresh PictureTakeParameterSet supplies its defaults.
            PictureTakeParameterSet pictureTakeParameterSet = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "PCHANNAL_1");
            if (pictureTakeParameterSet == null) {
                pictureTakeParameterSet = new PictureTakeParameterSet();
            }
            //彩色图像标志选择
            int colorSelect = pictureTakeParameterSet.getColorSelect();
            //分辨率
            int pictureSize = pictureTakeParameterSet.getPictureSize();
            //亮度
            int brigthness = pictureTakeParameterSet.getBrigthness();
            //对比度
            int duibiDu = pictureTakeParameterSet.getDuibiDu();
            //饱和度
            int baoHeDu = pictureTakeParameterSet.getBaoHeDu();

            agreement.colorSelect = (byte) colorSelect;
            // The stored resolution is zero-based and the wire value is one-based. A stored 2 is
            // reported as 3, and the set branch stores the wire value minus 1.
            agreement.resolution = (byte) (pictureSize + 1);
            agreement.luminance = (byte) brigthness;
            agreement.contrast = (byte) duibiDu;
            agreement.saturation = (byte) baoHeDu;
        } else if (requestSetFlag == 1) {

            PictureTakeParameterSet pictureTakeParameterSet = new PictureTakeParameterSet();
            pictureTakeParameterSet.setColorSelect(DataCategoryTransformUtils.byteToInt(byteData[26]));
            byte photoSizeb = byteData[27];
            int photoSize = DataCategoryTransformUtils.byteToInt(photoSizeb);
            LogUtils.e("picturesize:"+photoSize);
            LogUtils.e("亮度：" + DataCategoryTransformUtils.byteToInt(byteData[28]));
            LogUtils.e("对比度：" + DataCategoryTransformUtils.byteToInt(byteData[29]));
            LogUtils.e("饱和度：" + DataCategoryTransformUtils.byteToInt(byteData[30]));
            pictureTakeParameterSet.setPictureSize(photoSize-1);
            pictureTakeParameterSet.setBrigthness(DataCategoryTransformUtils.byteToInt(byteData[28]));
            pictureTakeParameterSet.setDuibiDu(DataCategoryTransformUtils.byteToInt(byteData[29]));
            pictureTakeParameterSet.setBaoHeDu(DataCategoryTransformUtils.byteToInt(byteData[30]));
            // The settings are saved with the current activity as context, then the reply echoes
            // bytes 26–30 exactly as received.
            SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, pictureTakeParameterSet, "PCHANNAL_1");
            /** ========================下发参数===============================   */

            agreement.colorSelect = byteData[26];
            agreement.resolution = byteData[27];
            agreement.luminance = byteData[28];
            agreement.contrast = byteData[29];
            agreement.saturation = byteData[30];
        }

        // A flag other than 0 or 1 still gets a reply, carrying only the echoed flag bytes and the
        // status.
        agreement.requestSetFlag = byteData[24];
        agreement.requestFlag = byteData[25];
        agreement.commandStatus = -1;
        agreement.inite();
        LogUtils.e("发送图像参数配置："+DataCategoryTransformUtils.toHexString(agreement.getUdpBytes()));
        ConnectFactory.getConnectHelper().sendData(agreement.getUdpBytes());
    }

    /**************************************
     * 网络适配器查询设置
     * */
    public void networkAdapterQueryAndSet() {
        // Reports the network adapter. The reply is built and sent inside the IP callback; the IP
        // is filled in only when the lookup returns text.
        final CqQueryandSetNetworkAdapterAgreement cqQueryandSetNetworkAdapterAgreement = new CqQueryandSetNetworkAdapterAgreement();
        NetUtil.getNetIp(new GetNetIpCallback() {
            @Override
            public void requstMethod(String ip) {
                if (!TextUtils.isEmpty(ip)) {
                    cqQueryandSetNetworkAdapterAgreement.ip = DataCategoryTransformUtils.ipv4Address2BinaryArray(ip);
                }
                String imie = PhoneUtil.getPhoneIMIE(UdpApplication.getContext());
                // Each IMEI character is stored as one byte, so the phone-number field must be at
                // least as long as the IMEI.
                for (int i = 0; i < imie.length(); i++) {
                    cqQueryandSetNetworkAdapterAgreement.phoneNumber[i] = (byte) imie.charAt(i);
                }
                cqQueryandSetNetworkAdapterAgreement.inite();
                LogUtils.e("网络适配器查询:" + DataCategoryTransformUtils.toHexString(cqQueryandSetNetworkAdapterAgreement.getUdpBytes()));
                ConnectFactory.getConnectHelper().sendData(cqQueryandSetNetworkAdapterAgreement.getUdpBytes());
            }
        });
    }

    /******************************************************
     * 设备历史数据测试
     */
    public void requestEquipmentHistoryData() {
        // Sends a historical-data test frame holding only the agreement's defaults; it reads no
        // input.
        final CqTestHistoricalDataAgreement heartBeat = new CqTestHistoricalDataAgreement();
        heartBeat.inite();
        ConnectFactory.getConnectHelper().sendData(heartBeat.getUdpBytes());
    }

    /*****************************
     * 采样周期查询与设置
     */
    public void samplePeriodQueryAndSet(byte[] data) {
        // Byte 24 selects query (0) or set (1); any other value sends nothing. Byte 26 is the area
        // type, and the stored period is keyed by "CollectionCircle" plus that type, so type 1
        // uses CollectionCircle1.
        byte requestSetFlag = data[24];
        if (requestSetFlag == 0x00) {
            CqSamplePeriodQueryAgreement agreement = new CqSamplePeriodQueryAgreement();
            agreement.requestSetFlag = 0x00;
            agreement.requestFlag = data[25];
            byte requestType = data[26]; //区域类型标志
            agreement.requestType = requestType;
            // Unset values default to a period of 10 and a heartbeat cycle of 5. The period goes
            // out as a short through shortToByte and the cycle as a single byte.
            int value = (int) SPUtils.get(UdpApplication.getContext(), "CollectionCircle" + requestType, 10);
            byte[] msbyte = DataCategoryTransformUtils.shortToByte((short) value);
            LogUtils.e("采样周期为：" + value);
            agreement.mainTime = msbyte;
            value = (int) SPUtils.get(UdpApplication.getContext(), Constant.SICHUAN_I1_HEARBEAT_CYCLE, 5);
            LogUtils.e("心跳周期为：" + value);
            agreement.heartbeatTime = (byte) value;
            agreement.inite();
            LogUtils.e("查询采样周期：" + DataCategoryTransformUtils.toHexString(agreement.getUdpBytes()));
            ConnectFactory.getConnectHelper().sendData(agreement.getUdpBytes());
        } else {
            if (requestSetFlag == 0x01) {
                CqSamplePeriodQueryAgreement agreement = new CqSamplePeriodQueryAgreement();
                agreement.requestSetFlag = 0x01;
                agreement.requestFlag = data[25];
                agreement.requestType = data[26]; //区域类型标志
                byte requestType = data[26]; //区域类型标志
                LogUtils.e("采集类型：" + requestType);
                // Bytes 27–28 are the new period and byte 29 is the heartbeat cycle, read
                // unsigned. Both are saved, and the raw bytes are echoed in the reply.
                byte[] mainTimes = {data[27], data[28]}; //主采集周期
                short mainTime = DataCategoryTransformUtils.byteToShort(mainTimes);
                agreement.mainTime = mainTimes; //主采集周期
                LogUtils.e("采集周期为：" + mainTime);
                int collectionCircle = mainTime;
                SPUtils.put(UdpApplication.getContext(), "CollectionCircle" + requestType, collectionCircle);
                byte heartbeatTime = data[29]; //心跳周期
                int value = DataCategoryTransformUtils.byteToInt(heartbeatTime);
                SPUtils.put(UdpApplication.getContext(), Constant.SICHUAN_I1_HEARBEAT_CYCLE, value);
                agreement.heartbeatTime = heartbeatTime;
                agreement.inite();
                LogUtils.e("设置采样周期：" + DataCategoryTransformUtils.toHexString(agreement.getUdpBytes()));
                ConnectFactory.getConnectHelper().sendData(agreement.getUdpBytes());
            }
        }
    }

    /**
     * 远程升级IP和端口设置
     *
     * @param ip
     * @param port
     */
    public void remoteUpgradeIpAndPortSet(String ip, int port) {
        // Saves the upgrade server as ip&port* in record.txt under the text path; for example,
        // host h with port 8888 is written as h&8888*.
        String contrnt = ip + "&" + port + "*";
        FileUtils2.writeFile(FileSavePathUitl.getTextPath() + "record.txt", contrnt, false);
    }

    /********************************
     * 背景灯测控补控查询/设置
     */
    public void bjlckcbSetAndBjkgckcbQuery(byte[] data) {
        // This method and the three below it send the received frame back unchanged.
        ConnectFactory.getConnectHelper().sendData(data);
    }

    /********************************
     * 背景灯测控补控设置和补控扣估参数查询
     */
    public void bjlckcbSetAndBjkgckcbSet(byte[] data) {
        ConnectFactory.getConnectHelper().sendData(data);
    }

    /***********************************
     * 设备图片灵敏度测试
     *
     */
    public void equipmentPictureLingminDuTest(byte[] data) {
        ConnectFactory.getConnectHelper().sendData(data);
    }

    /***********************************
     * 设备整车区域参数设置
     *
     */
    public void equipmentZCAreaParameterSet(byte[] data) {
        ConnectFactory.getConnectHelper().sendData(data);
    }



    /**
     * UDP查询、设置设备IP和端口号，0:查询 1:设置
     * @param ipPort 设置时保存的主站ip
     * @param portPort 设置时保存的主站端口号
     * @param operationType 0:查询 1:设置
     */
    public void editAndQueryIpPort(String ipPort, int portPort, byte operationType) {
        // 0 reports the current connection IP and port. 1 echoes the new IP and port, then saves
        // them and restarts the app. Other values send nothing.
        CqSWJInfoQueryAgreement agreement;
        if (operationType == 0 ) {//查询
            agreement = new CqSWJInfoQueryAgreement();
            String ip = ConnectHelper. getCurrentConnectIp();
            int port =ConnectHelper. getCurrentConnectPort();
            agreement.iPAddress = DataCategoryTransformUtils.ipv4Address2BinaryArray(ip);
            agreement.port = DataCategoryTransformUtils.getSmallByteMessageLen(port);
            agreement.requestSetFlag = 0;
            agreement.inite();
            LogUtils.e("查询设备IP发送数据："+ DataCategoryTransformUtils.toHexString(agreement.getUdpBytes()));
            ConnectFactory.getConnectHelper().sendData(agreement.getUdpBytes());
        } else if (operationType==1){ //设置

            agreement = new CqSWJInfoQueryAgreement();
            agreement.iPAddress = DataCategoryTransformUtils.ipv4Address2BinaryArray(ipPort);
            agreement.port = DataCategoryTransformUtils.getSmallByteMessageLen(portPort);
            agreement.requestSetFlag = 1;
            agreement.inite();
            LogUtils.e("设置设备IP发送数据："+ DataCategoryTransformUtils.toHexString(agreement.getUdpBytes()));
            ConnectFactory.getConnectHelper().sendData(agreement.getUdpBytes());
            // Saving and the restart come only after the reply is sent, so the platform receives
            // the acknowledgement first.
            editZhuzhanIpAndPortnumber(ipPort,portPort,true) ;
        }

    }
    /**
     * 保存主站ip和端口号，可选择重启应用
     * @param zhuzhanIp 主站ip
     * @param intZhuzhanPort 主站端口号
     * @param isRestart 是否重启应用
     */
    @Override
    public void editZhuzhanIpAndPortnumber(String zhuzhanIp, int intZhuzhanPort,boolean isRestart) {
        // The length call dereferences the IP first, so a null IP throws here before anything is
        // saved. When a restart is asked for, it is requested with a 5000 ms delay.
        zhuzhanIp.length();
        LogUtils.e("修改的ip为："+zhuzhanIp+",修改的端口号为："+intZhuzhanPort);
        SPUtils.put(UdpApplication.getContext(), "ConnectIP", zhuzhanIp);
        SPUtils.put(UdpApplication.getContext(), "ConnectPORT", intZhuzhanPort);
        if (isRestart){
            PhoneUtil.restartApp(UdpApplication.currentActity,5000L);
        }
    }

/*
     * 透传指令接收处理
     */
    public void dataTouchuanOrder(byte[] datas) {
        // Handles a pass-through command. The text sits between offset 24 and the last three bytes
        // (length - 27 bytes) as two-byte character codes. Text of the form *KEY=VALUE# or *KEY#
        // runs through the settings below and then through baseTouChuan. By default the incoming
        // frame is echoed as the reply; QueryInformation and a non-empty baseTouChuan result
        // replace it with a TouChuanAgreement on the same frame number.
        byte[] lastReturnBytes = datas;
        int lengthByte = datas.length - 27;
        byte[] hexValue = new byte[lengthByte];
        for (int i = 0; i < hexValue.length; i++) {
            hexValue[i] = datas[i + 24];
        }
        // A payload of one byte or less is not decoded, and the frame is simply echoed.
        if (lengthByte > 1) {
            try {
                String msg = DataCategoryTransformUtils.toHexString(hexValue);
                String[] msgs = msg.split(",");
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < msgs.length / 2; i++) {
                    String unicodeStr = msgs[i * 2] + msgs[i * 2 + 1];
                    sb.append(WordCodeUtil.unicodeToCn("\\u" + unicodeStr));
                }

                String message = sb.toString();


                if (!TextUtils.isEmpty(message)) {
                    message = message.trim();
                    LogUtils.e("message:" + message);

                    // Text not wrapped in '*' … '#' skips the key handling but is still echoed.
                    // The key is the text between '*' and the first '=', and the value runs up to
                    // the final '#'. So *OSDSize=24# gives key OSDSize with value 24, and *RESET#
                    // gives key RESET with an empty value.
                    if (message.charAt(0) == '*' && message.endsWith("#")) {
                        int indexOfEquals = message.indexOf("=");
                        String key = "";
                        String value = "";
                        int length = message.length();
                        if (indexOfEquals != -1) {
                            key = message.substring(1, indexOfEquals);
                            value = message.substring(indexOfEquals + 1, length - 1);
                        } else {
                            key = message.substring(1, length - 1);
                        }
                        LogUtils.e("透传指令key:" + key);

                        // Most keys split the value on an ASCII comma, and fall back to a
                        // full-width comma when that gives fewer than two parts. A malformed
                        // value, such as a missing port, throws, and the catch at the end then
                        // skips the reply.
                        if (key.equals("DIP")) {
                            //DIP=192.168.1.1，8888
                            String[] values = value.split(",");
                            if (values.length < 2) {
                                values = value.split("，");
                            }
                            String ip = values[0];
                            int port = Integer.parseInt(values[1]);
                            // DIP saves the address as TransfanIp/TransfanPort, which
                            // transfanSimCardByXieYi uses for SIM slot 1. It then applies the
                            // address as the connection through editAndQueryIpPort, which restarts
                            // the app.
                            SPUtils.put(UdpApplication.getContext(), "TransfanIp", ip);
                            SPUtils.put(UdpApplication.getContext(), "TransfanPort", port);
                            editAndQueryIpPort(ip, port, (byte) 0x01);

                        } else if (key.equals("MODIFYIPPORT")) {
                            String[] values = value.split(",");
                            if (values.length < 2) {
                                values = value.split("，");
                            }
                            try {
                                String ip = values[0];
                                int port = Integer.parseInt(values[1]);
                                // The online address is saved and the app restarted only for a
                                // non-empty IP and a non-zero port. A bad port is caught here, so
                                // the reply is still sent.
                                if (!TextUtils.isEmpty(ip) && port != 0) {
                                    SPUtils.put(UdpApplication.getContext(), "OnLineIp", ip);
                                    SPUtils.put(UdpApplication.getContext(), "OnLinePort", port);
                                    PhoneUtil.restartApp(UdpApplication.currentActity, 5000);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                LogUtils.e("端口数据转化错误");
                            }

                        } else if (key.equals("APN")) {
                            String[] values = value.split(",");
                            if (values.length < 2) {
                                values = value.split("，");
                            }

                            // APN needs three parts and is only logged; with fewer parts it
                            // returns early and no reply is sent.
                            if (values.length < 3) {
                                LogUtils.e("apn设置格式不正确");
                                return;
                            }

                            LogUtils.e("透传指令apn设置：" + values[0] + "," + values[1] + "," + values[2]);


                        } else if (key.equals("DIAP")) {
                            //DIAP=203.0.113.1,8888
                            String[] values = value.split(",");
                            if (values.length < 2) {
                                values = value.split("，");
                            }


                            // DIAP stores the upgrade server through remoteUpgradeIpAndPortSet; a
                            // non-numeric port throws to the outer catch.
                            remoteUpgradeIpAndPortSet(values[0], Integer.parseInt(values[1]));
                            LogUtils.e("远程升级地址设置成功");
                        } else if (key.equals("RESTORATION")) {
                            PhoneUtil.doMasterClear();
                            LogUtils.e("设备恢复出厂设置成功");
                        } else if (key.equals("SetApkPath")) {
                            httpUpgrade(value);
                        } else if (key.equals("RESET")) {
                            LogUtils.e("终端重启成功");
                            // RESET goes through terminalRestart, which posts the restart to the
                            // UI thread; the echo reply is sent after the post.
                            terminalRestart();
                        } else if (key.equals("isBdImageRecognition")) {
                            String[] values = value.split(",");
                            if (values != null && values.length >= 1) {
                                int isConfigBaidu = Integer.parseInt(values[0]);
                                SPUtils.put(UdpApplication.getContext(), "isBdImageRecognition", isConfigBaidu);
                            }
                        } else if (key.equals("restartapp")) {
                            LogUtils.e("Restartapp");
                            String[] values = value.split(",");
                            if (values != null && values.length >= 1) {
                                int type = Integer.parseInt(values[0]);
                                if (type == 1) {
                                    UdpApplication app = (UdpApplication) UdpApplication.getContext();
                                    app.restartApp();
                                }
                            }
                        } else if (key.equals("TimeIntervalforUploadingPictures")) {
                            String[] values = value.split(",");
                            if (values != null && values.length >= 1) {
                                int time = Integer.parseInt(values[0]);
                                SPUtils.put(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", time);
                            }
                        } else if (key.equals("UploadedPicturePacksTimes")) {
                            String[] values = value.split(",");
                            if (values != null && values.length >= 1) {
                                int packNumbers = Integer.parseInt(values[0]);
                                SPUtils.put(UdpApplication.getContext(), "UploadedPicturePacksTimes", packNumbers);
                            }

                        } else if (key.equals("ImageCompressScale")) {
                            String[] values = value.split(",");
                            if (values != null && values.length >= 1) {
                                int scale = Integer.parseInt(values[0]);
                                SPUtils.put(UdpApplication.getContext(), "ImageCompressScale", scale);
                            }

                        } else if (key.equals("IsUploadHistoryImage")) {
                            String[] values = value.split(",");
                            if (values != null && values.length >= 1) {
                                int status = Integer.parseInt(values[0]);
                                SPUtils.put(UdpApplication.getContext(), "IsUploadHistoryImage", status);
                            }

                        } else if (key.equals("ClearHistoryImages")) {
                            String[] values = value.split(",");
                            if (values != null && values.length >= 1) {
                                int status = Integer.parseInt(values[0]);
                                if (status == 1) {
                                    deleteAllImage();
                                } else if (status == 2) {
                                    deleteAllVideo();
                                }
                            }


                        } else if (key.equals("UploadImageAndVideoPackageLength")) {
                            String[] values = value.split(",");
                            if (values != null && values.length >= 1) {
                                int byteCount = Integer.parseInt(values[0]);
                                // A value of -1 leaves the chunk size alone. Any other value is
                                // saved and applied at once to both the picture and video chunk
                                // sizes, which changes the packet counts of the next upload.
                                if (byteCount != -1) {
                                    SPUtils.put(UdpApplication.getContext(), "UploadImageAndVideoPackageLength", byteCount);
                                    uploadPictureByte = byteCount;
                                    uploadVideoByte = byteCount;
                                }
                            }
                        } else if (key.equals("IsSelectAppointApn")) {
                            String[] values = value.split(",");
                            if (values != null && values.length >= 1) {
                                int type = Integer.parseInt(values[0]);
                                SPUtils.put(UdpApplication.getContext(), "IsSelectAppointApn", type);
                            }
                        } else if (key.equals("QueryInformation")) {
                            LogUtils.e("透传指令查询设备基本信息");
                            String versionName = PhoneUtil.getLocalVersionName(UdpApplication.getContext());
                            LogUtils.e("软件版本号：" + versionName);
                            TouChuanAgreement lastAgreement = new TouChuanAgreement();
                            // Here the reply is built instead of echoed: "V" plus the version
                            // name, with the first two bytes of messageToByte's output dropped,
                            // sent on the incoming frame number.
                            lastAgreement.frameNo = datas[23];
                            byte[] bytes = WordCodeUtil.messageToByte("V" + versionName);
                            lastAgreement.content = ArrayUtils.arraySub(bytes, 2, bytes.length);
                            lastAgreement.inite();
                            lastReturnBytes = lastAgreement.getUdpBytes();
                        } else if (key.equals("ImageWord")) {
                            LogUtils.e("透传指令下发图像字幕");
                            String[] values = value.split(",");
                            if (values != null && values.length >= 1) {
                                String imageWords = values[0];
                                LogUtils.e("imageWords:" + imageWords);
                                SPUtils.put(UdpApplication.getContext(), "WORD_SAVE_KEY", imageWords);
                            }
                        } else if (key.equals("OSDSize")) {
                            LogUtils.e("透传指令下发OSD字体大小");
                            String[] values = value.split(",");
                            if (values != null && values.length >= 1) {
                                String osdSize = values[0];
                                LogUtils.e("osdSize:" + osdSize);
                                SPUtils.put(UdpApplication.getContext(), "OSDSize", osdSize);
                            }
                        } else if (key.equals("ImageParam")) {
                            LogUtils.e("设置图像参数，亮度，透明度，饱和度");
                            String[] values = value.split(",");
                            if (values.length < 2) {
                                values = value.split("，");
                            }

                            // ImageParam needs three parts (brightness, contrast, saturation) and
                            // returns without a reply when there are fewer. The parts update the
                            // stored PCHANNAL_1 parameters and leave their other fields as they
                            // were.
                            if (values.length < 3) {
                                LogUtils.e("图像参数设置格式不正确");
                                return;
                            }
                            LogUtils.e("透传指令图像参数设置：" + values[0] + "," + values[1] + "," + values[2]);
                            PictureTakeParameterSet propertySet = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "PCHANNAL_1");
                            if (propertySet == null) {
                                propertySet = new PictureTakeParameterSet();
                            }
                            propertySet.setBrigthness(Integer.parseInt(values[0]));
                            propertySet.setDuibiDu(Integer.parseInt(values[1]));
                            propertySet.setBaoHeDu(Integer.parseInt(values[2]));
                            SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, propertySet, "PCHANNAL_1");

                        } else if (key.equals("MipiCameraType")) {
                            LogUtils.e("设置MIPI摄像头的类型");
                            String[] values = value.split(",");
                            if (values != null && values.length >= 1) {
                                int mipicameraType = Integer.parseInt(values[0]);
                                LogUtils.e("mipicameraType:" + mipicameraType);
                                // Camera type 1 or 2 updates both the running AppConfiguer value
                                // and the stored value; other numbers change nothing.
                                if (mipicameraType == 1) {
                                    AppConfiguer.cameraType = AppConfiguer.CameraType.Camera3P3;
                                    SPUtils.put(UdpApplication.getContext(), "MipiCameraType", 1);
                                } else if (mipicameraType == 2) {
                                    AppConfiguer.cameraType = AppConfiguer.CameraType.Camera3P9;
                                    SPUtils.put(UdpApplication.getContext(), "MipiCameraType", 2);
                                }
                            }
                        } else if (key.equals("UsbCameraType")) {
                            LogUtils.e("设置usb摄像头类型");
                            String[] values = value.split(",");
                            if (values != null && values.length >= 1) {
                                int usbCameraType = Integer.parseInt(values[0]);
                                LogUtils.e("usbCameraType:" + usbCameraType);
                                if (usbCameraType == 1) {
                                    AppConfiguer.usbCameraType = AppConfiguer.UsbCameraType.UsbCamera01;
                                    SPUtils.put(UdpApplication.getContext(), "UsbCameraType", 1);
                                } else if (usbCameraType == 2) {
                                    AppConfiguer.usbCameraType = AppConfiguer.UsbCameraType.UsbCamera02;
                                    SPUtils.put(UdpApplication.getContext(), "UsbCameraType", 2);
                                }
                            }
                        } else if (key.equals("HttpUpgrade")) {
                            LogUtils.e("远程升级");
                            String[] values = value.split(",");
                            if (values != null && values.length >= 1) {
                                String httpUpgradeAddress = values[0];
                                LogUtils.e("远程升级地址：" + httpUpgradeAddress);
                                httpUpgrade(httpUpgradeAddress);
                            }
                            // After the upgrade starts, this thread sleeps 2 s before sending the
                            // reply.
                            Thread.sleep(2000);
                        } else if (key.equals("LOGADDRESS")) {
                            LogUtils.e("上传日志IP地址设置");
                            String[] values = value.split(",");
                            if (values != null && values.length >= 1) {
                                String ipAddress = values[0];
                                if (!TextUtils.isEmpty(ipAddress)) {
                                    LogUtils.e("IP地址设置:" + ipAddress);
                                    SPUtils.put(UdpApplication.getContext(), "SendLogFileToServerAddress", ipAddress.trim());
                                }
                            }
                        } else if (key.equals("PICADDRESS")) {
                            LogUtils.e("上传图片IP地址设置");
                            String[] values = value.split(",");
                            if (values != null && values.length >= 1) {
                                String ipAddress = values[0];
                                if (!TextUtils.isEmpty(ipAddress)) {
                                    LogUtils.e("上传图片IP地址设置:" + ipAddress);
                                    SPUtils.put(UdpApplication.getContext(), "SendPICFileToServerAddress", ipAddress.trim());
                                }
                            }
                        } else if (key.equals("SENDLOGTOSERVER")) {
                            LogUtils.e("主动上传log日志到平台");
                            String[] values = value.split(",");
                            if (values != null && values.length >= 1) {
                                String managerAddress = values[0];
                                if (!TextUtils.isEmpty(managerAddress)) {
                                    int k = Integer.parseInt(managerAddress);
                                    if (k == 1) {
                                        // Only the value 1 triggers the log upload, and its result
                                        // is written to the file log.
                                        sendLogFileToKaienServer(new SendLogCallBack() {
                                            @Override
                                            public void getResult(boolean isSuccess) {
                                                if (isSuccess) {
                                                    AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("上传日志成功");

                                                } else {
                                                    AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("上传日志失败");
                                                }
                                            }
                                        });
                                    }

                                }
                            }
                        } else if (key.equals(Constant.HeartedGlass)) {
                            LogUtils.e("加热玻璃使能下发指令 value = " + value);
                            String[] values = value.split(",");
                            if (values != null && values.length >= 1) {
                                String heartedGlassStr = values[0];
                                if (!TextUtils.isEmpty(heartedGlassStr)) {
                                    int heartedGlassType = Integer.parseInt(heartedGlassStr);

                                    // 0 turns heating off (stored value 21) and 1 turns it on
                                    // (stored value 1), each also switching GPIO 96; other numbers
                                    // do nothing.
                                    switch (heartedGlassType) {
                                        case 0:
                                            AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("手动关闭加热玻璃");
                                            SPUtils.put(UdpApplication.getContext(), "TimingHeartedFunction", 21);
                                            ShellUtils.closeGpio(96);
                                            break;
                                        case 1:
                                            AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("手动开启加热玻璃");
                                            SPUtils.put(UdpApplication.getContext(), "TimingHeartedFunction", 1);
                                            ShellUtils.openGpio(96);
                                            break;
                                        default:
                                            break;
                                    }

                                }
                            }
                        } else if (key.equals("UploadImageByType")) {
                            LogUtils.e("通过I1协议传图下发指令");
                            String[] values = value.split(",");
                            if (values != null && values.length >= 1) {
                                String modelStr = values[0];
                                // Only "0" or "1" is accepted. The picture request methods use
                                // frame upload for "0" and HTTP upload for anything else.
                                if (modelStr.equals("0") || modelStr.equals("1")) {
                                    SPUtils.put(UdpApplication.getContext(), "UploadImageByType", modelStr);
                                }
                            }
                        } else if (key.equals("MirrorHeatingParameterSettings")) {
                            LogUtils.e("设置开启镜面加热的阈值");
                            String[] values = value.split(",");
                            if (values != null && values.length >= 1) {
                                // Values are positional: blur (float), ambient temperature (int),
                                // voltage threshold (float). Empty parts are skipped, so 0.5,,11.5
                                // sets blur and voltage and leaves the temperature as it was.
                                for (int i = 0; i < values.length; i++) {
                                    String valuesStr = values[i];
                                    if (!TextUtils.isEmpty(valuesStr)) {
                                        if (i == 0) {
                                            float blur = Float.parseFloat(valuesStr);//模糊度
                                            SPUtils.put(UdpApplication.getContext(), "MirrorBlur", blur);
                                            LogUtils.e("镜面模糊度设置成功");

                                        } else if (i == 1) {
                                            int temperature = Integer.parseInt(valuesStr);//温度
                                            SPUtils.put(UdpApplication.getContext(), "MirrorTemperature", temperature);
                                            LogUtils.e("环境温度设置成功");
                                        } else if (i == 2) {
                                            float voltageThreshold = Float.parseFloat(valuesStr);//电压
                                            SPUtils.put(UdpApplication.getContext(), "VoltageThreshold", voltageThreshold);
                                            LogUtils.e("电压阈值为：" + voltageThreshold);
                                        }
                                    }
                                }

                            }
                        } else if (key.equals("SetTraditionIceData")) {
                            if (!TextUtils.isEmpty(value)) {
                                parseTouchuanData(value, "SetTraditionIceData");
                            }
                        } else if (key.equals("GatherOriginalTension") || key.equals("SetConductParams")) {
                            //这两个指令在此不做处理，只交给baseTouChuan
                        } else if (key.equals("IsContinueHeating")) {
                            LogUtils.e("是否持续加热");
                            String[] values = value.split(",");
                            if (values != null && values.length >= 1) {
                                // Each numeric part sets the flag, so when there are several parts
                                // the last 1 or 0 wins.
                                for (int i = 0; i < values.length; i++) {
                                    String valuesStr = values[i];
                                    if (StringUtils.isNumeric(valuesStr)) {
                                        int isOpen = Integer.parseInt(valuesStr);
                                        if (isOpen == 1) {
                                            fileLog("持续加热已开启");
                                            SPUtils.put(UdpApplication.getContext(), "IsContinueHeating", true);
                                        } else if (isOpen == 0) {
                                            fileLog("持续加热已关闭");
                                            SPUtils.put(UdpApplication.getContext(), "IsContinueHeating", false);
                                        }
                                    }
                                }
                            }

                        } else if (key.equals("ConnectHelper")) {
                            LogUtils.e("修改公司平台的上线连接方式");
                            String[] values = value.split(",");
                            if (values != null && values.length >= 1) {
                                // Parts are connect type (0 UDP, 1 TCP), IP and port. A numeric
                                // type other than 0 or 1 shows a toast and returns with no reply,
                                // and a non-numeric type is ignored. The address is saved and the
                                // app restarted only when the IP is non-empty and the port is
                                // positive.
                                int connectedType = 0;//0:udp 1:tcp
                                String onLineIp = "";//在线ip
                                int connectedPort = 0;//在线端口
                                for (int i = 0; i < values.length; i++) {
                                    if (i == 0) {
                                        String valuesStr = values[i];
                                        if (StringUtils.isNumeric(valuesStr)) {
                                            connectedType = Integer.parseInt(valuesStr);
                                            fileLog("修改公司平台的上线连接方式为：" + connectedType);
                                            if (connectedType == 0) {
                                                ConnectFactory.setConnectType("udp");
                                                fileLog("透传udp连接");
                                            } else if (connectedType == 1) {
                                                fileLog("透传tcp连接");
                                                ConnectFactory.setConnectType("tcp");
                                            } else {
                                                Toast.makeText(UdpApplication.getContext(), "连接方式不对，重新输入", Toast.LENGTH_LONG).show();
                                                return;
                                            }
                                        }

                                    } else if (i == 1) {
                                        onLineIp = values[i];
                                        fileLog("修改的上线ip为：" + onLineIp);
                                    } else if (i == 2) {
                                        String port = values[i];
                                        if (StringUtils.isNumeric(port)) {
                                            connectedPort = Integer.parseInt(port);
                                            fileLog("修改的上线端口为：" + connectedPort);
                                        }

                                    }
                                }

                                if (!TextUtils.isEmpty(onLineIp) && connectedPort > 0) {
                                    editZhuzhanIpAndPortnumber(onLineIp, connectedPort, true);
                                }

                            }

                        } else if (key.equals("SetPhotographSchedule")) {
                            LogUtils.e("下发拍照时间表");
                            String[] values = value.split(",");
                            // The schedule needs at least nine parts: three groups of three
                            // numbers, with the channel taken from the last part.
                            if (values != null && values.length >= 9) {
                                sendPhotograpSchedule(values);

                            }

                        }


                        // Every key, whether handled above or not, also goes to baseTouChuan, and
                        // a non-empty result replaces the reply.
                        String lastValue = baseTouChuan(key, value);
                        if (!TextUtils.isEmpty(lastValue)) {
                            LogUtils.e("透传返回数据：" + lastValue);
                            //封装透传回复数据
                            TouChuanAgreement lastAgreement = new TouChuanAgreement();
                            lastAgreement.frameNo = datas[23];
                            byte[] bytes = WordCodeUtil.messageToByte(lastValue);
                            lastAgreement.content = ArrayUtils.arraySub(bytes, 2, bytes.length);
                            lastAgreement.inite();
                            lastReturnBytes = lastAgreement.getUdpBytes();
                        }

                    }

                    LogUtils.e("透传指令发送的数据为：" + DataCategoryTransformUtils.toHexString(lastReturnBytes));
                    ConnectFactory.getConnectHelper().sendData(lastReturnBytes);
                }
            } catch (Exception ex) {
                // Any exception from parsing or handling lands here, and the reply is not sent.
                ex.printStackTrace();

            }


        } else {
            ConnectFactory.getConnectHelper().sendData(datas);
        }
    }

    /**
     * Builds and stores a photo timetable from text parts; nothing is sent. Parts 0–2 are the
     * interval (hours, minutes, a third field), 3–5 the start, 6–8 the end, and the last part is
     * the channel (with exactly nine parts, that is part 8). Shots run from start to end at every
     * interval, and when the end is earlier than the start the schedule crosses midnight. Each
     * part must fit in a signed byte, or parseByte throws.
     */
    public static void sendPhotograpSchedule(String []strArray){//发送拍照时间表信息
        HNOnvifTakePictureTimeExcelSet HNOnvifTakePictureTimeExcelSet=new HNOnvifTakePictureTimeExcelSet();
        HNOnvifTakePictureTimeExcelSet.ChanalCode=Byte.parseByte(strArray[strArray.length-1]);
        HNOnvifTakePictureTimeExcelSet.groupNum=3;
        HNOnvifTakePictureTimeExcelSet.groupData = new byte[3][3];
        for (int index=0;index < 3;index++){
            int position=index*3;
            byte hour=Byte.parseByte(strArray[position]);
            byte minute=Byte.parseByte(strArray[position+1]);
            byte xunlunjiange =Byte.parseByte(strArray[position+2]);
            HNOnvifTakePictureTimeExcelSet.groupData[index][0]=hour;
            HNOnvifTakePictureTimeExcelSet.groupData[index][1]=minute;
            HNOnvifTakePictureTimeExcelSet.groupData[index][2]=xunlunjiange;
        }
        CqPhotoTimetableSetAgreement photoTimetableSet=new CqPhotoTimetableSetAgreement();
        int firstHour=DataCategoryTransformUtils.byteToInt(HNOnvifTakePictureTimeExcelSet.groupData[0][0]);
        int firstMinute=DataCategoryTransformUtils.byteToInt(HNOnvifTakePictureTimeExcelSet.groupData[0][1]);
        int secondHour=DataCategoryTransformUtils.byteToInt(HNOnvifTakePictureTimeExcelSet.groupData[1][0]);
        int secondMinute=DataCategoryTransformUtils.byteToInt(HNOnvifTakePictureTimeExcelSet.groupData[1][1]);
        int thirdHour=DataCategoryTransformUtils.byteToInt(HNOnvifTakePictureTimeExcelSet.groupData[2][0]);
        int thirdMinute=DataCategoryTransformUtils.byteToInt(HNOnvifTakePictureTimeExcelSet.groupData[2][1]);
        //结束时间早于开始时间时跨过零点：零点之后的部分单独计算，当天部分截止到23:59
        int beforeTime1=0,afterTime1Count=0;
        // When the schedule crosses midnight, the part after midnight starts at 00:mm, where mm is
        // the start minute, with (end - mm) / interval + 1 shots, and the evening part is cut at
        // 23:59. For interval 1:00, start 22:15 and end 01:00: after midnight (60 - 15) / 60 + 1 =
        // 1 shot at 00:15; in the evening (1439 - 1335) / 60 + 1 = 2 shots at 22:15 and 23:15.
        if (thirdHour*60+thirdMinute<secondHour*60+secondMinute){
            beforeTime1=secondMinute;
            afterTime1Count=(firstHour*60+firstMinute==0?0:(thirdHour*60+thirdMinute-beforeTime1)/(firstHour*60+firstMinute))+1;
            thirdHour=23;thirdMinute=59;
        }

        int beforeTime=secondHour*60+secondMinute;
        int afterTime=thirdHour*60+thirdMinute;
        // The count includes the start time itself, and a zero interval yields just that one shot.
        // Interval 0:30 from 8:00 to 10:00 gives (600 - 480) / 30 + 1 = 5 shots: 8:00, 8:30, 9:00,
        // 9:30 and 10:00.
        int count=firstHour*60+firstMinute==0?0:(afterTime-beforeTime)/(firstHour*60+firstMinute);
            count+=1;
        // Both parts together are capped at 255 entries, with the evening part given priority.
        count=Math.min(count,255);
        afterTime1Count=Math.min(afterTime1Count,255-count);
        //时间计算
        byte[][] a = new byte[afterTime1Count+count][3];
        photoTimetableSet.channelNo=HNOnvifTakePictureTimeExcelSet.ChanalCode;
                photoTimetableSet.group=(byte)(afterTime1Count+count);
                photoTimetableSet.configParameter=a;
        // Entries below count are evening times measured from the start; the rest are
        // after-midnight times measured from 00:mm. The third byte of every entry is 1.
        for (int i=0;i<afterTime1Count+count;i++){
            if (i<count) {
                int everyTime = firstHour * 60 + firstMinute;
                int totalTime = everyTime * i + beforeTime;
                int HoursNumber = totalTime / 60;
                int minuteNumber = totalTime - 60 * HoursNumber;
                //设置数据
                photoTimetableSet.configParameter[i][0]=(byte)(HoursNumber);
                photoTimetableSet.configParameter[i][1]=(byte)(minuteNumber);
                photoTimetableSet.configParameter[i][2]=1;
                LogUtils.e("小时：" + HoursNumber + ",分钟：" + minuteNumber);
            }else{
                int everyTime = firstHour * 60 + firstMinute;
                int totalTime = everyTime * (i-count) + beforeTime1;
                int HoursNumber = totalTime / 60;
                int minuteNumber = totalTime - 60 * HoursNumber;
                //设置数据
                photoTimetableSet.configParameter[i][0]=(byte)(HoursNumber);
                photoTimetableSet.configParameter[i][1]=(byte)(minuteNumber);
                photoTimetableSet.configParameter[i][2]=1;
                LogUtils.e("小时：" + HoursNumber + ",分钟：" + minuteNumber);
            }
        }
        //转移数据到特定存储结构
        TakePictureTimeExcelSetAgreement TakePictureTimeExcelSetAgreement=new TakePictureTimeExcelSetAgreement();
        // The schedule is stored under the same two key families as the 0xB2 set command, for
        // channels 1–4 only; for any other channel it is computed and dropped.
        TakePictureTimeExcelSetAgreement.ChanalCode=photoTimetableSet.channelNo;
        TakePictureTimeExcelSetAgreement.groupNum=photoTimetableSet.group;
        TakePictureTimeExcelSetAgreement.groupData=photoTimetableSet.configParameter;

        TakePictureTimeExcelSet TakePictureTimeExcelSet=new TakePictureTimeExcelSet();
        TakePictureTimeExcelSet.ChanalCode=TakePictureTimeExcelSetAgreement.ChanalCode;
        TakePictureTimeExcelSet.groupNum=TakePictureTimeExcelSetAgreement.groupNum;
        TakePictureTimeExcelSet.groupData=TakePictureTimeExcelSetAgreement.groupData;
        //按通道保存时间表
        if(photoTimetableSet.channelNo==1 ){
            LogUtils.e("通道1设置时间表");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),TakePictureTimeExcelSetAgreement,"CqPhotoTimetableSetAgreementKey1");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),TakePictureTimeExcelSet,"RealTakePictureTimeExcelSaveKey1");
        }else  if(photoTimetableSet.channelNo==2 ){
            LogUtils.e("通道2设置时间表");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),TakePictureTimeExcelSetAgreement,"CqPhotoTimetableSetAgreementKey2");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),TakePictureTimeExcelSet,"RealTakePictureTimeExcelSaveKey2");
        }else  if(photoTimetableSet.channelNo==3 ){
            LogUtils.e("通道3设置时间表");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),TakePictureTimeExcelSetAgreement,"CqPhotoTimetableSetAgreementKey3");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),TakePictureTimeExcelSet,"RealTakePictureTimeExcelSaveKey3");
        }else  if(photoTimetableSet.channelNo==4 ){
            LogUtils.e("通道4设置时间表");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),TakePictureTimeExcelSetAgreement,"CqPhotoTimetableSetAgreementKey4");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),TakePictureTimeExcelSet,"RealTakePictureTimeExcelSaveKey4");
        }
    }

    /**
     * HttpUpgrade data
     * @param apkPathValue
     */
    private void httpUpgrade(String apkPathValue){
        // Downloads a new app. A path containing "apk" downloads on a pool thread and, when the
        // response contains the download marker text, installs from the stored apkStorePath. A
        // path containing ".patch" (and not "apk") downloads on the caller's thread and applies
        // the patch with chafenUpgradeApp. Other paths do nothing.
        LogUtils.e("test","apkPathValue = "+apkPathValue);
        if(!TextUtils.isEmpty(apkPathValue)){
            if(apkPathValue.contains("apk")){
                ThreadManager.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        if(!TextUtils.isEmpty(apkPathValue)){
                            PhoneUtil.openScreeKeepSreenOn();
                            String apkContent=HttpUtil.httpexecuteGet(apkPathValue);
                            if((!TextUtils.isEmpty(apkContent))&&(apkContent.contains("下载"))){
                                LogUtils.LogToastErroInfo(apkContent,UdpApplication.getContext(),true);
                                String apkPath= (String) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(),"apkStorePath");
                                LogUtils.e("test","apkPath = "+apkPath);
                                PhoneUtil.httpSlientInstall(UdpApplication.getContext().getPackageManager(),UdpApplication.getContext(),apkPath);
                            }

                        }else{
                            LogUtils.LogToastErroInfo("下发的地址为空",UdpApplication.getContext(),true);
                            PhoneUtil.closeScreenclearSreenOn();
                        }
                    }
                });
            }else if(apkPathValue.contains(".patch")) {
                // The patch branch keeps the screen on and removes any older add.patch before
                // downloading; the caller is blocked for the whole download.
                LogUtils.e("开始进行差分升级");
                PhoneUtil.openScreeKeepSreenOn();
                String apkSavePathFolder = FileSavePathUitl.getApkSaveFileFolderPath();
                String filePath=apkSavePathFolder+"add.patch";
                File addFile=new File(filePath);
                LogUtils.e("addFile.exists()："+addFile.exists());
                if(addFile.exists()){
                    addFile.delete();
                }
                String apkContent = HttpUtil.httpexecuteGet(apkPathValue);
                if ((!TextUtils.isEmpty(apkContent)) && (apkContent.contains("成功"))) {
                    LogUtils.e("patch文件保存成功");
                    boolean upgradeResult = chafenUpgradeApp();
                    LogUtils.e("chafenUpgradeApp结果：" + upgradeResult);
                    if (upgradeResult) {
                        UIUtils.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                                String apkSavePath = FileSavePathUitl.getApkSavePath() + "syraria.apk";
                                // On Android P and later the install goes by file name through
                                // installSlient; earlier versions install from the full path.
                                if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.P) {
                                    PhoneUtil.installSlient(UdpApplication.getContext(),"syraria.apk");
                                }else {
                                    PhoneUtil.httpSlientInstall(UdpApplication.getContext().getPackageManager(), UdpApplication.getContext(), apkSavePath);
                                }
                            }
                        });
                    }
                    LogUtils.e("下载完毕");

                }
            }
        }
    }

    private void parseTouchuanData(String iceData,String code){
        if(code.equals("SetTraditionIceData")){//设置常规冰雪检测数据
        }else if(code.equals("GatherOriginalTension")){//采集张力原始值
        }else if(code.equals("SetConductParams")){//设置导线参数
        }
    }

    /**
     * 获取解析配置文件数据
     * @param fileData
     */
    private void parseConfigureFile(String fileData,String jsonData){
        // Merges settings into the config file. Both strings must parse as JSON, IsParseConfigFile
        // must be true (default true) and fileData must be non-empty. Each listed key with a
        // non-empty value in jsonData overwrites the file's value, and other keys keep theirs. The
        // file is then rewritten, its storage entry refreshed and the app restarted. A JSON error
        // leaves the file untouched.
        boolean isParseConfigFile= (boolean) SPUtils.get(UdpApplication.getContext(),"IsParseConfigFile",true);
        if((!TextUtils.isEmpty(fileData))&&(isParseConfigFile)){
            try {
                JSONObject fileJsonObject = new JSONObject(fileData);
                JSONObject jsonObject=new JSONObject(jsonData);
                LogUtils.e("jsonObject = "+jsonObject.toString());
                String IceTypeV=jsonObject.optString("IceType","");//冰雪类型
                String WqxType=jsonObject.optString("WqxType","");//微气象类型
                String RadarTypeV=jsonObject.optString("RadarType","");
                String chanal1=jsonObject.optString("chanal1","");
                String chanal2=jsonObject.optString("chanal2","");
                String chanal3=jsonObject.optString("chanal3","");
                String chanal4=jsonObject.optString("chanal4","");
                String tuxiangShiBie=jsonObject.optString("tuxiangShiBie","");
                String isShowTime=jsonObject.optString("isShowTime","");
                String dibanType=jsonObject.optString("dibanType","");
                String DeviceModel=jsonObject.optString("DeviceModel","");
                String connectDualPlatformsV=jsonObject.optString("connectDualPlatforms","");//是否连接双平台--指的是利旧
                String ManufactureDate=jsonObject.optString("ManufactureDate","");//生产日期
                String OpenHeartedGlassV=jsonObject.optString("OpenHeartedGlass","");//是否打开爱心镜头
                String IsSwitchSimCardV=jsonObject.optString("IsSwitchSimCard","");//是否切换双卡,0否，1是
                LogUtils.e("test","透传指令下发结果 IceTypeV = "+IceTypeV+", connectDualPlatformsV = "+
                        connectDualPlatformsV+"OpenHeartedGlass = "+OpenHeartedGlassV+"channel1 = "+chanal1
                        +"channel2 = "+chanal2+" channel3 = "+chanal3+"channel4 = "+chanal4);

                if (!TextUtils.isEmpty(IceTypeV)){
                    fileJsonObject.put("IceType",IceTypeV);
                }
                if (!TextUtils.isEmpty(WqxType)){
                    fileJsonObject.put("WqxType",WqxType);
                }
                if (!TextUtils.isEmpty(RadarTypeV)){
                    fileJsonObject.put(AllType.RadarType.getType(),RadarTypeV);
                }
                if (!TextUtils.isEmpty(chanal1)){
                    fileJsonObject.put("chanal1",chanal1);
                }
                if (!TextUtils.isEmpty(chanal2)){
                    fileJsonObject.put("chanal2",chanal2);
                }
                if (!TextUtils.isEmpty(chanal3)){
                    fileJsonObject.put("chanal3",chanal3);
                }
                if (!TextUtils.isEmpty(chanal4)){
                    fileJsonObject.put("chanal4",chanal4);
                }
                //图像识别数据
                if (!TextUtils.isEmpty(tuxiangShiBie)){
                    fileJsonObject.put("tuxiangShiBie",tuxiangShiBie);
                }
                //是否显示时间
                if (!TextUtils.isEmpty(isShowTime)){
                    fileJsonObject.put("isShowTime",isShowTime);
                }
                //底板类型
                if (!TextUtils.isEmpty(dibanType)){
                    fileJsonObject.put("dibanType",dibanType);
                }
                //设备型号
                if (!TextUtils.isEmpty(DeviceModel)){
                    fileJsonObject.put("DeviceModel",DeviceModel);
                }
                //连接双平台
                if (!TextUtils.isEmpty(connectDualPlatformsV)){
                    fileJsonObject.put("connectDualPlatforms",connectDualPlatformsV);
                }
                //生产日期
                if (!TextUtils.isEmpty(ManufactureDate)){
                    fileJsonObject.put("ManufactureDate",ManufactureDate);
                }
                //是否开启爱心镜头
                if (!TextUtils.isEmpty(OpenHeartedGlassV)){
                    fileJsonObject.put("OpenHeartedGlass",OpenHeartedGlassV);
                }
                //是否切换双卡
                if (!TextUtils.isEmpty(IsSwitchSimCardV)){
                    fileJsonObject.put("IsSwitchSimCard",IsSwitchSimCardV);
                }

                //重写入数据
                FileUtils2.writeFile(FileSavePathUitl.getConfigFileTextPath(),
                        fileJsonObject.toString());
                FileUtils2.updateStorage(UdpApplication.getContext(),
                        FileSavePathUitl.getConfigFileTextPath());
                //重启应用
                PhoneUtil.restartApp(UdpApplication.currentActity);


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 清除日志文件
     */
    private void clearLogFile(){
        // Deletes the current log file, then the files under the log server path that are older
        // than 30 days.
        String logSaveFilePath=FileSavePathUitl.getLogSaveFilePath();
        if(!TextUtils.isEmpty(logSaveFilePath)){
            FileUtils.deleteFile(logSaveFilePath);
        }
        FileUtils2.deleteFileDaysAgo(FileSavePathUitl.getLogServerPath(),30);
    }

    /**
     * 删除所有图片文件
     */
    @Override
    public void deleteAllImage(){
        String imageSavePath= FileSavePathUitl.getPhotoSavePath();
        FileUtils.delAllFile(imageSavePath);
    }

    /**
     * 删除所有视频文件
     */
    @Override
    public void deleteAllVideo(){
        String videoSavePath=FileSavePathUitl.getVideoSavePath();
        FileUtils.delAllFile(videoSavePath);
    }

    /**
     * Device ID query or set, chosen by byte 24. A query reports the current command ID as both
     * the component ID and the original ID. A set takes 17 bytes from offset 60 as the new ID,
     * saves it as ONLINE_ID text and reports it with the previous ID as the original. Other values
     * send nothing.
     */
    public void terminalCodeQueryAndSet(byte[] mesage){
        if(mesage[24]==0){//查询设备id
            CqQueryandSetIdAgreement cqQueryandSetIdAgreement=new CqQueryandSetIdAgreement();
            cqQueryandSetIdAgreement.requestFlag=0;//请求标识(0:查询，1:设置)
            cqQueryandSetIdAgreement.commandStatus=(byte)0xff;//指令执行情况(0:未响应，1:成功，2:失败)
            cqQueryandSetIdAgreement.componentID=cqQueryandSetIdAgreement.getCmdId();
            cqQueryandSetIdAgreement.originalID=cqQueryandSetIdAgreement.getCmdId();
            cqQueryandSetIdAgreement.inite();
            LogUtils.e("查询设备ID："+
                    DataCategoryTransformUtils.toHexString(cqQueryandSetIdAgreement.getUdpBytes()));
            ConnectFactory.getConnectHelper().sendData(cqQueryandSetIdAgreement.getUdpBytes());
        }else if(mesage[24]==1){//设置设备id
            CqQueryandSetIdAgreement cqQueryandSetIdAgreement=new CqQueryandSetIdAgreement();
            cqQueryandSetIdAgreement.requestFlag=1;//请求标识(0:查询，1:设置)
            cqQueryandSetIdAgreement.commandStatus=(byte)0xff;//指令执行情况(0:未响应，1:成功，2:失败)
            cqQueryandSetIdAgreement.originalID=cqQueryandSetIdAgreement.getCmdId().clone();
            StringBuilder SDK_Online_ID_StringBuilder=new StringBuilder();
            // Each of the 17 bytes becomes one char of ONLINE_ID, so the ID is single-byte text
            // and the frame must reach offset 76.
            for (int index=0;index<17;index++){//解析设备ID
                SDK_Online_ID_StringBuilder.append((char) mesage[index+60]);
                cqQueryandSetIdAgreement.componentID[index]=mesage[index+60];
            }
            SPUtils.put(UdpApplication.getContext(),"ONLINE_ID",SDK_Online_ID_StringBuilder.toString());
            cqQueryandSetIdAgreement.inite();
            LogUtils.e("设置设备Id发送数据："+
                    DataCategoryTransformUtils.toHexString(cqQueryandSetIdAgreement.getUdpBytes()));
            ConnectFactory.getConnectHelper().sendData(cqQueryandSetIdAgreement.getUdpBytes());
        }
    }

    /**
     * 重置终端（参数初始化）
     */
    public void terminalIniteData(){
        // Clears every saved object and every preference, without restarting.
        SharePressSaveObject.reomoveAll(UdpApplication.getContext());
        SPUtils.clear(UdpApplication.getContext());
    }

    /**
     * 终端重启
     */
    public void terminalRestart(){
        UIUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e(LogInfoString.terminalRestart);
                PhoneUtil.terminalRestart();
            }
        });
    }

    /**
     * wifi热点控制
     * 1024报文下发AP控制是否开关接口
     * @param type
     * @return
     */
    public boolean wifiControl(int type){
        // 0 creates the hotspot, 1 turns it off and 2 restarts WiFi; other values do nothing, and
        // the result is always true.
        if(type==0){//开启热点
            LogUtils.e(LogInfoString.openWifiApn);
            WifiUtil.createAp(false,"KYNEHOTWIFI",WifiUtil.getApPassword(),true);
        }else if(type==1){//关闭热点
            LogUtils.e(LogInfoString.closeWifiApn);
            WifiUtil.setWifiApEnabled(false,"KYNEHOTWIFI","123456");//关闭
        }else if(type==2){//重启热点
            WifiUtil.restartWifi();
        }
        return true;
    }

    /**
     * 发送上传图片的请求
     */
    @Override
    public void sendNotCompletPicturegetPictureRequestUploadImage(NotCompletePicture notCompletePicture){
        // Frame-mode resend of a stored unfinished picture, guarded the same way as
        // getPictureRequestUploadImage. Unlike that method, it claims the slot only when the path
        // is non-empty and it keeps channel and preset in the fields. It waits 3 s for the
        // platform's confirmation, then resets and retries while NetUtil's count for this method
        // name stays below 6.
        String currentUploadImageByType= (String) SPUtils.get(UdpApplication.getContext(),"UploadImageByType",Constant.DeafaltUploadImageType);
        if(currentUploadImageByType.equals("0")){
            LogUtils.e("isSend:"+PublicData.isIsSend());
            LogUtils.e("photoTag:"+photoTag);
            if(PublicData.isIsSend()&&photoTag==0) {//保证只有发送一次图片请求
                String picturePath=notCompletePicture.picturePath;
                if(!TextUtils.isEmpty(picturePath)) {//存在有效的图片路径
                    photoTag=1;
                    PublicData.setIsSend(false);
                    CqRequestUploadPictureAgreement cqRequestUploadPictureAgreement=new CqRequestUploadPictureAgreement();
                    cqRequestUploadPictureAgreement.chanalCode=notCompletePicture.channal;
                    cqRequestUploadPictureAgreement.yuzhiCode=notCompletePicture.yuzhi;
                    this.chanalCode=notCompletePicture.channal;
                    this.yuzhiCode=notCompletePicture.yuzhi;
                    currentPictureSavePath=picturePath;
                    isTakePicture=true;

                    long pictureSize= FileUtils.getFileSize(picturePath);
                    int packageNumber=0;
                    if(pictureSize%uploadPictureByte==0){
                        packageNumber=(int)(pictureSize/uploadPictureByte);
                    }else{
                        packageNumber=(int) Math.floor(Arith.div(uploadPictureByte,pictureSize,2))+1;
                    }
                    LogUtils.e("发送数据报文每包大小 = "+uploadPictureByte);
                    byte[] packagelenBytes=DataCategoryTransformUtils.getByteMessageLen(packageNumber);
                    cqRequestUploadPictureAgreement.baoshuHigh=packagelenBytes[0];
                    cqRequestUploadPictureAgreement.baoshuLaw=packagelenBytes[1];
                    cqRequestUploadPictureAgreement.inite();
                    byte []data=cqRequestUploadPictureAgreement.getUdpBytes();
                    String cqRequestUploadPictureAgreementData=DataCategoryTransformUtils.toHexString(data);
                    LogUtils.e("四川I1协议请求上传历史图片："+
                            cqRequestUploadPictureAgreementData);
                    ConnectFactory.getConnectHelper().sendData(data);
                    //3秒内未收到确认则重置并重发请求
                    UdpApplication.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(photoTag==1){
                                LogUtils.e(LogInfoString.notReceiveZhanzhanConfirmSendPicture);
                                resetUploadPictureData();
                                NetUtil.getInstance().sendRequstMethod("sendNotCompletPicturegetPictureRequestUploadImage", new NetUitilInterface() {
                                    @Override
                                    public void requstMethod(int agreeId) {
                                        if(agreeId<6) {
                                            sendNotCompletPicturegetPictureRequestUploadImage(notCompletePicture);
                                        }
                                    }
                                }, 5);
                            }
                        }
                    },3000L);
                }
            }
        }else{//使用Http上传图片   并且上传完成删除本地历史图片
            // In HTTP mode the record's name is passed as the sample time and its alarm flag as
            // the open type.
            uploadImageByHttp(notCompletePicture.picturePath, notCompletePicture.pictureName,
                    notCompletePicture.channal, notCompletePicture.yuzhi, notCompletePicture.isAlarm);
        }
    }

    /**
     * Deletes the uploaded file, then removes the saved record keyed by the 14 characters before
     * the last dot, so /p/abcdefghijklmn.jpg removes key abcdefghijklmn. A shorter name, or a path
     * with no dot, makes substring throw.
     */
    public void deleteComplePicture(){
        if(!TextUtils.isEmpty(currentPictureSavePath)) {//存在有效的图片路径
            FileUtils.deleteFile(currentPictureSavePath);
            //删除对象
            final int beginIndex = currentPictureSavePath.lastIndexOf(".");
            String formatDate = currentPictureSavePath.substring(beginIndex - 14, beginIndex);
            SharePressSaveObject.reomove(UdpApplication.getContext(), formatDate);
        }
    }

    /***
     * 步骤六：开始补包上传
     *
     * */
    public void startFillPictureData(byte[] data) {

        // Resends lost picture packets (step six). Frames under 28 bytes are ignored. Only the
        // end-frame stage (photoTag 3) proceeds, and it moves to 4 so a repeated fill command is
        // ignored.
        if (data == null || data.length < 28) {
            LogUtils.e("startFillPictureData-data length invalid");
            return;
        }

        if (photoTag != 3) {

            LogUtils.e("startFillPictureData-photoTag:" + photoTag);

            return;
        }else {
            photoTag = 4;
        }
        //此处游走于收到包数即将开始补包过程（photoTag =4 ）


        byte[] lostByte = {data[27], data[26]};

        // Bytes 27 then 26 give the lost count. Each lost 1-based packet number follows as a pair
        // starting at byte 28, with its two bytes swapped in the same way. Reading stops at the
        // count or at the end of the frame.
        int lostFileNumber = DataCategoryTransformUtils.byteArrayToInt(lostByte);

        List<Integer> lostFillPictureList = new ArrayList<>();

        //总丢包数量
        int lostSize = lostFileNumber;


        //得到每段文件的lost packet number 并且存到lostFillPictureList
        if (lostSize > 0) {

            byte[] b;
            //该字节将包号 高八位低八位颠倒
            for (int i = 0; i < lostFileNumber && 29 + i * 2 < data.length; i++) {
                b = new byte[]{data[29 + i * 2], data[28 + i * 2]};
                Integer n = DataCategoryTransformUtils.byteArrayToInt(b);
                LogUtils.e("补包包号wai" + n);
                lostFillPictureList.add(n);
            }
        }


        // Channel and preset come from the fill frame, not from the fields stored at request time.
        CqStartUploadPictureAgreement startUploadPictureAgreement = new CqStartUploadPictureAgreement();
        //通道号
        startUploadPictureAgreement.chanalCode = data[24];
        //预置位号
        startUploadPictureAgreement.yuzhiCode = data[25];


        // The packet count is recomputed from the file in the same way as in the request, so the
        // file must be unchanged since then.
        long fileSize = FileUtils.getFileSize(currentPictureSavePath);

        int num;
        //获得图片总包数量
        if (fileSize % uploadPictureByte == 0) {
            num = (int) (fileSize / uploadPictureByte);
        } else {
            num = (int) Math.floor(Arith.div(uploadPictureByte, fileSize, 2));
            num += 1;
        }

        LogUtils.e("补包总包数量：" + lostFileNumber);

        //图片缓存
        byte[] pictureDataCache = null;

        try {
            pictureDataCache = FileUtils.InputStream2ByteArray(currentPictureSavePath);
        } catch (IOException e) {
            e.printStackTrace();
        }


        // fileSize drops by one chunk on every pass, lost packet or not, so on the last pass it
        // holds the tail length. For a 2500-byte file at 1024 it runs 2500, 1476, 452, and packet
        // 3 carries 452 bytes from offset 2048.
        for (int i = 0; i < num; i++) {
            //此处需要对包号field 高八位低八位颠倒

            //此处如果当前包号在lost list中，则开始包重包传输
            if (ArrayUtils.isContains(lostFillPictureList, i + 1)) {

                // packetNo carries the total in getByteMessageLen order, and subpacketNo carries
                // the packet number with its two bytes swapped, as in startUploadPicture.
                byte[] tem = DataCategoryTransformUtils.getByteMessageLen(num);
                startUploadPictureAgreement.packetNo[0] = tem[0];
                startUploadPictureAgreement.packetNo[1] = tem[1];


                int nei = i + 1;

                LogUtils.e("补包包号nei" + nei);

                tem = DataCategoryTransformUtils.getByteMessageLen(i + 1);
                startUploadPictureAgreement.subpacketNo[0] = tem[1];
                startUploadPictureAgreement.subpacketNo[1] = tem[0];

                if (pictureDataCache != null ) {
                    if (fileSize < uploadPictureByte) {
                        startUploadPictureAgreement.pictureData = new byte[(int) fileSize];
                        for (int j = 0; j < fileSize; j++) {
                            startUploadPictureAgreement.pictureData[j] = pictureDataCache[i * uploadPictureByte + j];
                        }
                    } else {
                        startUploadPictureAgreement.pictureData = new byte[uploadPictureByte];
                        for (int j = 0; j < uploadPictureByte; j++) {
                            startUploadPictureAgreement.pictureData[j] = pictureDataCache[i * uploadPictureByte + j];
                        }
                    }

                }

                startUploadPictureAgreement.inite();

                byte[] startUploadPictureAgreementData = startUploadPictureAgreement.getUdpBytes();

                try {
                    // Each resent packet first waits TimeIntervalforUploadingPictures ms (70 by
                    // default), on the caller's thread.
                    Thread.sleep((int) SPUtils.get(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", 70));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                ConnectFactory.getConnectHelper().sendData(startUploadPictureAgreementData);
            }
            fileSize = fileSize - uploadPictureByte;
        }

        // After the resend, the end frame goes out again through endUploadPicture. Its call
        // counter is not reset here, so fill rounds count toward its limit of 10.
        CqRequestUploadPictureAgreement cqRequestUploadPictureAgreement = new CqRequestUploadPictureAgreement();
        cqRequestUploadPictureAgreement.chanalCode = startUploadPictureAgreement.chanalCode;
        cqRequestUploadPictureAgreement.yuzhiCode = startUploadPictureAgreement.yuzhiCode;
        endUploadPicture(cqRequestUploadPictureAgreement);

    }


    /***
     * 步骤一：（MainActivity步骤）
     *
     *
     * */


    @Override
    public void mainAcitivtyUploadPicture(final NotCompletePicture notCompletePicture) {
        // Step one: marks the screen as not closable, wakes it on the UI thread when MainActivity
        // is in front, and starts the frame or HTTP upload request.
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

    /***
     * 步骤二：获取到协商图片上传时间
     *
     * */

    /***
     *
     * 请求上传图片到远程看守所指定通道
     *
     * */
    public void getPictureRequestUploadImage(final NotCompletePicture notCompletePicture) {


        // Step two, the request for a stored picture. It has the same guard, timeout and retry as
        // the path-based overload, but photoTag and the send flag are claimed before the path
        // check, and channel and preset are kept in the fields.
        String uploadImageByType = (String) SPUtils.get(UdpApplication.getContext(), "UploadImageByType", Constant.DeafaltUploadImageType);

        fileLog("上传图片方式uploadImageByType:" + uploadImageByType);

        if (uploadImageByType.equals("0")) {


            LogUtils.e("isSend:" + PublicData.isIsSend());

            if (PublicData.isIsSend() && photoTag == 0) {

                PublicData.setIsSend(false);
                photoTag = 1;


                // An empty path sends nothing; the 5 s timeout then resets the claimed slot and
                // retries.
                if (!TextUtils.isEmpty(notCompletePicture.picturePath)) {
                    CqRequestUploadPictureAgreement cqRequestUploadPictureAgreement = new CqRequestUploadPictureAgreement();

                    //通道号
                    cqRequestUploadPictureAgreement.chanalCode = notCompletePicture.channal;

                    //预置位号
                    cqRequestUploadPictureAgreement.yuzhiCode = notCompletePicture.yuzhi;

                    chanalCode = notCompletePicture.channal;
                    yuzhiCode = notCompletePicture.yuzhi;


                    currentPictureSavePath = notCompletePicture.picturePath;
                    isTakePicture = true;


                    long fileSize = FileUtils.getFileSize(notCompletePicture.picturePath);
                    int num;
                    if (fileSize % uploadPictureByte == 0) {
                        num = (int) (fileSize / uploadPictureByte);
                    } else {
                        num = (int) Math.floor(Arith.div(uploadPictureByte, fileSize, 2));
                        num += 1;
                    }

                    //包数量
                    byte[] tem = DataCategoryTransformUtils.getByteMessageLen(num);
                    cqRequestUploadPictureAgreement.baoshuHigh = tem[0];
                    cqRequestUploadPictureAgreement.baoshuLaw = tem[1];

                    cqRequestUploadPictureAgreement.inite();
                    byte[] cqRequestUploadPictureAgreementData = cqRequestUploadPictureAgreement.getUdpBytes();

                    LogUtils.e("四川I1协议请求上送拍照时间表图片:" + DataCategoryTransformUtils.toHexString(cqRequestUploadPictureAgreementData));
                    ConnectFactory.getConnectHelper().sendData(cqRequestUploadPictureAgreementData);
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
                                    }
                                }
                            }, 5);
                        }
                    }
                }, 5 * 1000);
            }
        } else {
            uploadImageByHttp(notCompletePicture.picturePath, notCompletePicture.pictureName, notCompletePicture.channal, notCompletePicture.yuzhi, notCompletePicture.isAlarm);
        }
    }


    /***
     * 步骤三：验证通过确定上传图片
     *
     * */

    /***
     *
     * 确认上传图片
     *
     * */
    public void verifyConfirmUploadPicture(byte[] data) {

        LogUtils.e(LogInfoString.zhuzhanVerificationPassConfirmSendPicture);
        CqRequestUploadPictureAgreement cqRequestUploadPictureAgreement = new CqRequestUploadPictureAgreement();

        // Step three: bytes 26 and 27, in frame order, give the confirmed packet count. A
        // confirmation with the same count as the last accepted one within 10 s is dropped, so two
        // confirmations of 12 packets 4 s apart start only one upload.
        byte[] num = {data[26], data[27]};

        int packNumTem = DataCategoryTransformUtils.byteArrayToInt(num);

        //在满足同一通道总包相同，且小于10s 时return掉
        if (packNumTem == lastUploadImageTotalPacket
                && System.currentTimeMillis() - lastUploadImageTimeLong < 10 * 1000) {
            LogUtils.e("不能上传重复的图像");
            return;
        }
        lastUploadImageTimeLong = System.currentTimeMillis();

        lastUploadImageTotalPacket = packNumTem;

        cqRequestUploadPictureAgreement.chanalCode = data[24];

        cqRequestUploadPictureAgreement.yuzhiCode = data[25];

        // Channel and preset come from the confirmation frame, and startUploadPicture proceeds
        // only if photoTag is still 1.
        startUploadPicture(cqRequestUploadPictureAgreement);
    }

    /***
     * 步骤四：开始上传图片数据
     *
     * */
    public void startUploadPicture(final CqRequestUploadPictureAgreement startUploadPicture) {
        // Step four: sends every chunk of currentPictureSavePath in order, waiting
        // TimeIntervalforUploadingPictures ms (70 by default) before each one. It then zeroes
        // endUploadPictureTag and sends the end frame. All of this runs on the caller's thread, so
        // a large file blocks verifyData's caller for packets × interval.
        try {
            // Only the request stage proceeds. Moving to stage 2 at once makes a second
            // confirmation return here.
            if (photoTag != 1) {

                LogUtils.e("startUploadPicture-photoTag:" + photoTag);

                return;
            }
            photoTag = 2;


            // An empty path returns with photoTag left at 2; only the heartbeat watchdog in
            // sendHearbeat later frees the slot.
            if (TextUtils.isEmpty(currentPictureSavePath)) {
                return;
            }

            LogUtils.e("uploadPicturePaht:" + currentPictureSavePath);
            long fileSize = FileUtils.getFileSize(currentPictureSavePath);
            int num;
            if (fileSize % uploadPictureByte == 0) {
                num = (int) (fileSize / uploadPictureByte);
            } else {
                num = (int) Math.floor(Arith.div(uploadPictureByte, fileSize, 2));
                num += 1;
            }

            LogUtils.e("总包数量：" + num);

            // A read failure resets the upload to idle and clears keep-screen-on.
            byte[] pictureDataCache = null;
            try {
                pictureDataCache = FileUtils.InputStream2ByteArray(currentPictureSavePath);
            } catch (IOException e) {
                e.printStackTrace();
                resetUploadPictureData(true);
                return;
            }

            List<CqStartUploadPictureAgreement> startUploadPictureAgreement = new ArrayList<>();

            for (int i = 0; i < num; i++) {

                CqStartUploadPictureAgreement startUploadPictureAgreement1 = new CqStartUploadPictureAgreement();
                startUploadPictureAgreement.add(startUploadPictureAgreement1);

                //通道号
                startUploadPictureAgreement1.chanalCode = startUploadPicture.chanalCode;
                //预置位号
                startUploadPictureAgreement1.yuzhiCode = startUploadPicture.yuzhiCode;

                byte[] tem = DataCategoryTransformUtils.getByteMessageLen(num);
                startUploadPictureAgreement1.packetNo[0] = tem[0];
                startUploadPictureAgreement1.packetNo[1] = tem[1];

                tem = DataCategoryTransformUtils.getByteMessageLen(i + 1);
                startUploadPictureAgreement1.subpacketNo[0] = tem[1];
                startUploadPictureAgreement1.subpacketNo[1] = tem[0];


                if (pictureDataCache != null) {
                    // Every chunk is a full uploadPictureByte except the tail, so a 2500-byte file
                    // split into three packets sends 1024, 1024 and 452 bytes.
                    if (fileSize < uploadPictureByte) {
                        startUploadPictureAgreement1.pictureData = new byte[(int) fileSize];
                        for (int j = 0; j < fileSize; j++) {
                            startUploadPictureAgreement1.pictureData[j] = pictureDataCache[i * uploadPictureByte + j];
                        }
                        fileSize = fileSize - fileSize;
                    } else {
                        startUploadPictureAgreement1.pictureData = new byte[uploadPictureByte];
                        for (int j = 0; j < uploadPictureByte; j++) {
                            startUploadPictureAgreement1.pictureData[j] = pictureDataCache[i * uploadPictureByte + j];
                        }
                        fileSize = fileSize - uploadPictureByte;
                    }

                    startUploadPictureAgreement1.inite();
                    byte[] startUploadPictureAgreementData = startUploadPictureAgreement1.getUdpBytes();

                    try {
                        Thread.sleep((int) SPUtils.get(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", 70));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    ConnectFactory.getConnectHelper().sendData(startUploadPictureAgreementData);

                }
            }

            startUploadPictureAgreement.clear();
            endUploadPictureTag = 0;
            endUploadPicture(startUploadPicture);
        } catch (Exception e) {
            // Any other exception resets the upload to idle and clears keep-screen-on.
            resetUploadPictureData(true);

            e.printStackTrace();
        }
    }


    /***
     * 步骤五：图片数据传输完毕
     *  此处是拍照处理
     * */
    public void endUploadPicture(final CqRequestUploadPictureAgreement requstPictureUpload) {
        // Step five: sends the end frame and arms a 10 s check. It does nothing after a reset
        // (photoTag 0). Otherwise it sets stage 3, so that a zero-count fill command (0xB7)
        // completes the upload.
        if (photoTag == 0) {
            LogUtils.e("endUploadPicture-photoTag:" + photoTag);
            return;
        }
        photoTag = 3;

        // Calls past 10 for one picture abandon the upload: the state is reset, the screen cleared
        // and the counter zeroed. startUploadPicture zeroes the counter before its call, so the
        // first end frame is call 1.
        endUploadPictureTag++;
        if (endUploadPictureTag > 10) {
            resetUploadPictureData(true);
            endUploadPictureTag = 0;
            //上送结束标志，发送10次后，复位到空闲
            return;
        }
        // The first call waits 5 s before sending and later calls wait 10 s, blocking whichever
        // thread made the call.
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

        //通道号
        cqUploadPictureEndAgreement.channelNum = requstPictureUpload.chanalCode;
        //预置位号
        cqUploadPictureEndAgreement.presettingNo = requstPictureUpload.yuzhiCode;
        //请求发送上送结束标志


        cqUploadPictureEndAgreement.inite();
        byte[] cqUploadPictureEndAgreementData = cqUploadPictureEndAgreement.getUdpBytes();
        LogUtils.e(LogInfoString.sendUploadPictureEndTag);
        ConnectFactory.getConnectHelper().sendData(cqUploadPictureEndAgreementData);

        // If the platform has not answered 10 s after the send (stage still 3), the end frame is
        // retried while NetUtil's count for this name is at most 10. The retry runs on the
        // handler's thread and sleeps there.
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (photoTag == 3) {

                    LogUtils.e(LogInfoString.zhuzhanNotReceiveEndPictureUploadTag);

                    //当没收到上传图片结束标志的回复，重传最大10次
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


    /***
     *   拍照数据处理
     *
     */
    private void verifyTakePhoneData(byte[] data, MainActivity mainActivity) {
        mainActivity.startOpenCamreaTakephoto(data);
    }

    /***
     *   视频数据处理
     *
     */
    private void verifyZhuZhanVideoData(byte[] data, MainActivity mainActivity) {

        // A video frame is accepted only if its first byte is 104 (0x68), its last byte is 22
        // (0x16) and its checksum matches; a rejected frame gets no reply. An accepted frame is
        // echoed before recording starts.
        if (data[0] != 104) {
            return;
        }

        if (data[data.length - 1] != 22) {
            return;
        }

        if (verifyCheckCode(data)) {
        } else {
            LogUtils.e("信息验证不通过");
            return;
        }

        ConnectFactory.getConnectHelper().sendData(data);

        FileBranch.equipmentVideo();

        mainActivity.startOpenCamreaVideo(data);
    }

    /**
     * The reset methods reopen the gate (PublicData send flag true) and return their stage to
     * idle. The boolean overloads also clear keep-screen-on on the UI thread when asked to.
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

    public void resetUploadPictureData(boolean isCleerScreen) {
        LogUtils.e("resetUploadPictureData");
        PublicData.setIsSend(true);
        photoTag = 0;
        isCleerScreen(isCleerScreen);
    }

    public void resetUploadVideoData(boolean isCleerScreen) {
        LogUtils.e("resetUploadVideoData");
        PublicData.setIsSend(true);
        videoTag = 0;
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

    /***
     * 验证校验码
     *
     * */
    private static boolean verifyCheckCode(byte[] bytes) {

        // Checksum: bytes 1 through length-3 are summed into a byte, wrapping mod 256, then
        // inverted and compared with the byte at length-2. For 68 01 02 FC 16 the sum is 3 and ~3
        // is 0xFC, so the frame passes.
        byte checkCode = bytes[bytes.length - 2];

        byte addUp = 0;

        for (int i = 0; i < bytes.length - 3; i++) {
            addUp += bytes[i + 1];
        }
        addUp = (byte) ~addUp;
        return checkCode == addUp;
    }

/**
 * Takes a picture, or sets up video mode, from an ONVIF network camera on one channel.
 * MainActivity.WebCameraIsOpen lets only one shot run at a time: a call made while a shot runs
 * returns, and stopWebcameraShot clears the flag. A pool thread watches the flag. The shot time is
 * taken from a pending saved trigger or newly created, and the SDK's device callback leads either
 * to getPictureOnvifQuick or to stopping.
 */
@Override
    public void openWebcameraTakePictureByOnvif(final byte yuzhi, final byte chanal, final int openType, final int webCameraMode, int videoTime) {
        try {
            LogUtils.e("开始通过onvif协议拍照");
            chanalCode = chanal;
            if (MainActivity.WebCameraIsOpen) {
                LogUtils.e("正在拍照，请稍后");
                return;
            }
            MainActivity.WebCameraIsOpen = true;
            fileLog("正在运行预置位拍照，chanl:" + chanal + ",yuzhi:" + yuzhi);
            PhoneUtil.openScreeKeepSreenOn();

            //监听网口相机拍摄进程，如果检测到60s还没拍摄好，则重启App
            ThreadManager.getThreadPool().execute(new Runnable() {
                int takePhotoTime = 0;
                @Override
                public void run() {
                    try {
                        // The watchdog waits 6 s, then polls every 2 s while the flag is set. From
                        // the 31st poll, about 66 s after the start, each poll asks for an app
                        // restart 40 s later.
                        Thread.sleep(6000);
                        while (MainActivity.WebCameraIsOpen) {
                            takePhotoTime += 1;
                            LogUtils.e("监听网络相机拍照是否成功：" + takePhotoTime);
                            fileLog("网络相机拍照失败次数：" + takePhotoTime);
                            if (takePhotoTime > 30) {
                                fileLog("网络相机拍摄失败，重启app");
                                PhoneUtil.restartApp(UdpApplication.currentActity, 40000);
                            }
                            Thread.sleep(2000);
                        }
                        LogUtils.e("停止监听网络相机拍照");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });

            String trigger = (String) SPUtils.get(UdpApplication.getContext(), "SaveShotTimeForWebCamera", "");
            CurrentOpenType = openType;
            // An empty trigger starts a new shot. The time and channel are saved as time#channel
            // so a later call finds the shot pending, and the mode is set to 1 for photos, or to 2
            // with a saved length for video. A non-empty trigger means an earlier shot never
            // finished: its stored string, including the #channel suffix, becomes the shot time,
            // and the given mode and length are used.
            if (TextUtils.isEmpty(trigger)) {
                CurrentWebcamShotTime = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
                SPUtils.put(UdpApplication.getContext(), "SaveShotTimeForWebCamera", CurrentWebcamShotTime + "#" + chanal);
                if (webCameraMode == 1) {
                    //拍照模式
                    CurrentWebcamMode = 1;
                } else {
                    //录像模式
                    CurrentWebcamMode = 2;
                    CurrentWebcamVideoTime = videoTime;
                    SPUtils.put(UdpApplication.getContext(), "SaveVideoTime", videoTime);
                }
            } else {
                CurrentWebcamShotTime = trigger;
                CurrentWebcamMode = webCameraMode;
                CurrentWebcamVideoTime = videoTime;
            }

            // shotTime is taken again here, and it is the time the picture is saved with.
            final String shotTime = initeWebcamera();
            // 初始化Onvif sdk
            OnvifSdk.initSdk(UdpApplication.getContext(), chanal, new GetDeviceInfoThread.GetDeviceInfoCallBack() {
                @Override
                public void getDeviceInfoResult(boolean hasOnvifDevice, Device device, String oinfo) {
                    // When no ONVIF device is found, the shot ends at once: the flag is cleared
                    // and the power turned off after 10 s.
                    if (hasOnvifDevice) {
                        fileLog("发现摄像头设备" + com.alibaba.fastjson.JSONObject.toJSONString(device));
                        getPictureOnvifQuick(chanal, openType, yuzhi,shotTime);

                    } else {
                        stopWebcameraShot();
                        fileLog("获取摄像头信息设备" + hasOnvifDevice + " " + oinfo);
                        PhoneUtil.cancleScreeKeepSreenOn();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getPictureOnvifQuick(final byte chanal, final int openType, final byte yuzhi,final String shotTime) {
        // Requests a snapshot from the channel's camera IP without a user name or password. On
        // success, while MainActivity is in front, the image bytes are decoded and the pending
        // trigger and remake count are cleared. A timetable shot (open type 2) also appends the
        // current timetable entry to the saved list before processing. Whether or not it
        // succeeded, stopWebcameraShot then ends the shot.
        OnvifSdk.getSnapshot(UdpApplication.getContext(),Constant.getNetCameraIpByChanal(chanal),null,null, new GetSnapshotInfoThread.GetSnapshotInfoCallBack() {
            @Override
            public void getSnapshotInfoResult(boolean getInfoSuccess, String oinfo, byte[] imgUrl) {
                if (getInfoSuccess) {
                    Activity currentActity = UdpApplication.currentActity;
                    if (currentActity != null && currentActity instanceof MainActivity) {
                        MainActivity currentAci = (MainActivity) currentActity;
                        Bitmap bitmap = BitmapFactory.decodeByteArray(imgUrl, 0, imgUrl.length);
                        CurrentWebcamShotTime = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
                        LogUtils.e("网络摄像头拍照成功");
                        isGetPictureAutoXunJian = true;
                        //剩余拍照次数置为0
                        SPUtils.put(UdpApplication.getContext(), "WebCameraRemakeNumber", 0);
                        SPUtils.put(UdpApplication.getContext(), "SaveShotTimeForWebCamera", "");
                        if (openType == 2) {
                            SaveTimetable currentPhotoTimeTable = (SaveTimetable) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "CurrentPhotoTimeTable");
                            List<SaveTimetable> objects = SharePressSaveObject.getSaveTimetableDataList(UdpApplication.getContext(), "SavePhotoTimeTable");
                            if (objects == null) {
                                objects = new ArrayList<>();
                            }
                            objects.add(currentPhotoTimeTable);
                            SharePressSaveObject.setSaveTimetableDataList(UdpApplication.getContext(), "SavePhotoTimeTable", objects);
                        }
                        currentAci.imageProcessAndSave(bitmap, null, chanal, yuzhi, openType,shotTime);
                    }
                } else {
                    PhoneUtil.cancleScreeKeepSreenOn();
                    LogUtils.e("网络摄像头拍照失败或者没有找到网络摄像头");
                }

                stopWebcameraShot();

            }
        });
    }

    /**
     * Powers up the camera path in order with 5 s gaps, then starts the photo. The first step
     * alone spends about 6 s in GPIO delays, so the call blocks for about 21 s.
     */
    @Override
    public void openAllPower(OnvifTakePhotoInterface onvifTakePhotoInterface) {
        try {
            openUsbToWangkouSwitch();
            Thread.sleep(5000);
            openJiaoHuanJiPower();
            Thread.sleep(5000);
            openWebcameraSwitch();
            Thread.sleep(5000);
            onvifTakePhotoInterface.startTakePhoto();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void openUsbToWangkouSwitch() {
        openGpioCtrl((byte) 5);
    }

    /**
     * Channels 2, 4 and 5 each open the same three pins (47, 33, 66) and then one pin of their
     * own, 2 s apart; other channels do nothing.
     */
    private void openGpioCtrl(byte chanal) {
        LogUtils.e("打开USB摄像机GPIO电源");
        try {
            if (chanal == 2) {

                ShellUtils.openGpio(47);
                Thread.sleep(2000);
                ShellUtils.openGpio(33);
                Thread.sleep(2000);
                ShellUtils.openGpio(66);
                Thread.sleep(2000);
                ShellUtils.openGpio(42);

            }

            if (chanal == 4) {

                ShellUtils.openGpio(47);
                Thread.sleep(2000);
                ShellUtils.openGpio(33);
                Thread.sleep(2000);
                ShellUtils.openGpio(66);
                Thread.sleep(2000);
                ShellUtils.openGpio(90);

            }

            if (chanal == 5) {

                ShellUtils.openGpio(47);
                Thread.sleep(2000);
                ShellUtils.openGpio(33);
                Thread.sleep(2000);
                ShellUtils.openGpio(66);
                Thread.sleep(2000);
                ShellUtils.openGpio(97);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the busy flag at once, which also ends the watchdog, and turns the power off 10 s
     * later.
     */
    public void stopWebcameraShot() {
        MainActivity.WebCameraIsOpen = false;
        //加入延时任务
        try {
            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeAllPower();
                }
            }, 10000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the screen on and returns the current time, in the YMDHFMNULL format, as the shot
     * time.
     */
    public String initeWebcamera() throws Exception {
        //开启屏幕
        PhoneUtil.openScreeKeepSreenOn();
        return TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
    }

    /**
     * Turns the power off on a pool thread, in the reverse order of openAllPower, with 5 s gaps.
     */
    @Override
    public  void closeAllPower() {
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    closeUsbToWangkouSwitch();
                    Thread.sleep(5000);
                    closeJiaoHuanJiPower();
                    Thread.sleep(5000);
                    closeWebcameraSwitch();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    private void closeUsbToWangkouSwitch() {
        // Closes the channel 5 pin set, the same set openUsbToWangkouSwitch always opens.
        closeGPIOCtrl((byte) 5);
    }

    /**
     * Only channel 5 is handled: the same four pins openGpioCtrl opens for it, in the same order,
     * 2 s apart.
     */
    private void closeGPIOCtrl(byte chanal) {
        LogUtils.e("关闭 usb " + chanal + " 转GPIO电源");
        if (chanal == 5) {
            try {
                ShellUtils.closeGpio(47);
                Thread.sleep(2000);
                ShellUtils.closeGpio(33);
                Thread.sleep(2000);
                ShellUtils.closeGpio(66);
                Thread.sleep(2000);
                ShellUtils.closeGpio(97);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    //切换sim卡网络
    @Override
    public void transfanSimCardByXieYi() {
        // After the base class runs, the default data SIM slot decides the target. Slot 0 switches
        // to TCP and the device's default protocol, copying RealConnectIp/RealConnectPort (with
        // per-protocol defaults) into ConnectIP/ConnectPORT; a default protocol not in the list
        // changes nothing. Slot 1 switches to this protocol with the current dual connect type and
        // uses the TransfanIp/TransfanPort address saved by the DIP command. Any other slot
        // changes nothing.
        super.transfanSimCardByXieYi();
        LogUtils.e("默认的defaultDataSlotId:" + ReadPhoneUtil.getDefaultDataSlotId(UdpApplication.getContext()));
        if (ReadPhoneUtil.getDefaultDataSlotId(UdpApplication.getContext()) == 0) {
            if (AgreementFactory.DefaultAgreementType == AgreementFactory.tianJinAgreement) {
                ConnectFactory.setConnectType("tcp");
                AgreementFactory.setAgreementType(AgreementFactory.tianJinAgreement);
                String ip = (String) SPUtils.get(UdpApplication.getContext(), "RealConnectIp", "203.0.113.1");
                int port = (int) SPUtils.get(UdpApplication.getContext(), "RealConnectPort", 1000);
                SPUtils.put(UdpApplication.getContext(), "ConnectIP", ip);
                SPUtils.put(UdpApplication.getContext(), "ConnectPORT", port);
                fileLog("切换内网:IP:" + ip + ",端口号：" + port);
            } else if (AgreementFactory.DefaultAgreementType == AgreementFactory.huBei2020I1Agreement) {
                ConnectFactory.setConnectType("tcp");
                AgreementFactory.setAgreementType(AgreementFactory.huBei2020I1Agreement);
                String ip = (String) SPUtils.get(UdpApplication.getContext(), "RealConnectIp", "203.0.113.2");
                int port = (int) SPUtils.get(UdpApplication.getContext(), "RealConnectPort", 28085);
                SPUtils.put(UdpApplication.getContext(), "ConnectIP", ip);
                SPUtils.put(UdpApplication.getContext(), "ConnectPORT", port);
                fileLog("切换内网:IP:" + ip + ",端口号：" + port);
            } else if (AgreementFactory.DefaultAgreementType == AgreementFactory.zheJiangI1Agreement) {
                ConnectFactory.setConnectType("tcp");
                AgreementFactory.setAgreementType(AgreementFactory.zheJiangI1Agreement);
                String ip = (String) SPUtils.get(UdpApplication.getContext(), "RealConnectIp", "10.136.253.1");
                int port = (int) SPUtils.get(UdpApplication.getContext(), "RealConnectPort", Constant.ZJDeafaltPort);
                SPUtils.put(UdpApplication.getContext(), "ConnectIP", ip);
                SPUtils.put(UdpApplication.getContext(), "ConnectPORT", port);
                fileLog("切换内网:IP:" + ip + ",端口号：" + port);
            } else if (AgreementFactory.DefaultAgreementType == AgreementFactory.QingHaiAgreement) {
                ConnectFactory.setConnectType("tcp");
                AgreementFactory.setAgreementType(AgreementFactory.QingHaiAgreement);
                String ip = (String) SPUtils.get(UdpApplication.getContext(), "RealConnectIp", "192.168.10.103");
                int port = (int) SPUtils.get(UdpApplication.getContext(), "RealConnectPort", Constant.QingHaiDeafaltPort);
                SPUtils.put(UdpApplication.getContext(), "ConnectIP", ip);
                SPUtils.put(UdpApplication.getContext(), "ConnectPORT", port);
                fileLog("切换内网:IP:" + ip + ",端口号：" + port);
            } else if (AgreementFactory.DefaultAgreementType == AgreementFactory.XinJiang2015I1Agreement) {
                ConnectFactory.setConnectType("tcp");
                AgreementFactory.setAgreementType(AgreementFactory.XinJiang2015I1Agreement);
                String ip = (String) SPUtils.get(UdpApplication.getContext(), "RealConnectIp", "203.0.113.3");
                int port = (int) SPUtils.get(UdpApplication.getContext(), "RealConnectPort", Constant.DefaltXinJiang2015I1Port);
                SPUtils.put(UdpApplication.getContext(), "ConnectIP", ip);
                SPUtils.put(UdpApplication.getContext(), "ConnectPORT", port);
                fileLog("新疆2015I1协议切换内网:IP:" + ip + ",端口号：" + port);
            } else if (AgreementFactory.DefaultAgreementType == AgreementFactory.HeNanI1Agreement) {
                ConnectFactory.setConnectType("tcp");
                AgreementFactory.setAgreementType(AgreementFactory.HeNanI1Agreement);
                String ip = (String) SPUtils.get(UdpApplication.getContext(), "RealConnectIp", "172.21.8.113");
                int port = (int) SPUtils.get(UdpApplication.getContext(), "RealConnectPort", Constant.HeNanDeafaltPort);
                SPUtils.put(UdpApplication.getContext(), "ConnectIP", ip);
                SPUtils.put(UdpApplication.getContext(), "ConnectPORT", port);
                fileLog("河南2015I1协议切换内网:IP:" + ip + ",端口号：" + port);
            }else if (AgreementFactory.DefaultAgreementType == AgreementFactory.gansuI1Agreement) {
                ConnectFactory.setConnectType("tcp");
                AgreementFactory.setAgreementType(AgreementFactory.gansuI1Agreement);
                String ip = (String) SPUtils.get(UdpApplication.getContext(), "RealConnectIp", "192.168.1.31");
                int port = (int) SPUtils.get(UdpApplication.getContext(), "RealConnectPort", 16822);
                SPUtils.put(UdpApplication.getContext(), "ConnectIP", ip);
                SPUtils.put(UdpApplication.getContext(), "ConnectPORT", port);
                fileLog("临汾2015I1协议切换内网:IP:" + ip + ",端口号：" + port);
            }
        } else if (ReadPhoneUtil.getDefaultDataSlotId(UdpApplication.getContext()) == 1) {
            // The switch window times are read only for the log line.
            int transfanSimStartH = (int) SPUtils.get(UdpApplication.getContext(), "TransSimStartH", Constant.DefaultTransSimStartH);
            int transfanSimStartM = (int) SPUtils.get(UdpApplication.getContext(), "TransSimStartM", Constant.DefaultTransSimStartM);
            int transfanSimEndeH = (int) SPUtils.get(UdpApplication.getContext(), "TransSimEndH", Constant.DefaultTransSimEndH);
            int transfanSimEndeM = (int) SPUtils.get(UdpApplication.getContext(), "TransSimEndM", Constant.DefaultTransSimEndM);
            fileLog("切换开始时间:" + transfanSimStartH+":"+transfanSimStartM+",切换结束时间:"+transfanSimEndeH+":"+transfanSimEndeM);
                ConnectFactory.setConnectType(ConnectFactory.getCurrentDualConnectType());
                AgreementFactory.setAgreementType(AgreementFactory.shangraoI1Agreement);
                String ipString = (String) SPUtils.get(UdpApplication.getContext(), "TransfanIp", "203.0.113.4");
                int ipPort = (int) SPUtils.get(UdpApplication.getContext(), "TransfanPort", 18080);
                SPUtils.put(UdpApplication.getContext(), "ConnectIP", ipString);
                SPUtils.put(UdpApplication.getContext(), "ConnectPORT", ipPort);
                fileLog("切换外网:IP:203.0.113.4,端口号：18080");
        }

    }

    @Override
    public void upLoadPictureToKaien(String fileName,File file,String currentPictureSavePath, String onlineId, byte chanal, int threshold,byte openType,String shotTime,SendLogCallBack sendLogCallBack) {
        // Re-enables remote photo commands before the inherited upload runs.
        isTakePicture = true;
        LogUtils.e("可以进行拍照");
        super.upLoadPictureToKaien(fileName,file,currentPictureSavePath,onlineId,chanal,threshold,openType,shotTime,sendLogCallBack);
    }

    /**
     * HTTP upload of a picture or video using the stored ONLINE_ID. Only one upload runs at a
     * time. The path is kept so that a successful upload can delete the file through
     * deleteComplePicture, and the busy flag is cleared on success and on failure.
     */
    private void uploadImageByHttp(String currentPictureSavePath, String shotTime,byte chanal, byte yuzhi, final byte openType) {
        LogUtils.e("通过Http协议传输图片");
        if (!IsUploadingImage) {
            IsUploadingImage = true;
            String ONLINE_ID = (String) SPUtils.get(UdpApplication.getContext(), "ONLINE_ID", "11M200305PVHN0000");
            LogUtils.e("sampleTime:" + shotTime);
            this.currentPictureSavePath = currentPictureSavePath;
            File file = new File(currentPictureSavePath);
            LogUtils.e("yuzhi = " + yuzhi + ", fileName = " + currentPictureSavePath);
            upLoadPictureToKaien("",file,currentPictureSavePath,ONLINE_ID,chanal,yuzhi,openType,shotTime,new SendLogCallBack() {
                @Override
                public void getResult(boolean isSucc) {
                    MainActivity currentActity = (MainActivity) UdpApplication.currentActity;
                    // The callback casts the current activity to MainActivity, so MainActivity
                    // must be in front when the result comes back.
                    if (isSucc) {
                        IsUploadingImage = false;
                        fileLog("http上传图片成功");
                        deleteComplePicture();
                        if (currentActity != null) {
                            currentActity.showLogView("通道" + chanal + "的图片上传成功");
                        }
                    } else {
                        IsUploadingImage = false;
                        fileLog("http上传图片失败");
                    }
                }
            });
        } else {
            LogUtils.e("正在通过http上传图片，请稍后....");
        }
    }


    /***************************微气象*******************************/
    /**
     * 发送所有微气象历史记录到公司平台
     */
    @Override
    public void sendAllWeiQiXiangHistoryToPingTai() {
        // Sends all unsent weather records as one batch; a null or empty query result sends
        // nothing.
        LogUtils.e("CompanyPlatform发送所有微气象数据到公司平台");
        if (operateWeiQiXiangDao != null) {
            List<DbWeiQiXiang> data = operateWeiQiXiangDao.queryWqxDataBySave2(CommonEntity.NoSend + "");
            if (data != null && data.size() > 0) {
                sendItemWeiQiXiangHistoryToPingTai(data);
            }
        }
    }

    /**
     * 发送一条未发送的微气象数据到公司平台
     */
    @Override
    public void sendItemWeiQiXiangHistoryToPingTai() {
        // Sends only the first unsent record the query returns, through the batch path.
        LogUtils.e("sendItemWeiQiXiangHistoryToPingTai()发送微气象数据到公司平台");
        if (operateWeiQiXiangDao != null) {
            List<DbWeiQiXiang> data = operateWeiQiXiangDao.queryWqxDataBySave2(CommonEntity.NoSend + "");

            if (data != null && data.size() > 0) {
                List<DbWeiQiXiang> sendDbWeiQiXiangList = new ArrayList<>();
                sendDbWeiQiXiangList.add(data.get(0));

                sendItemWeiQiXiangHistoryToPingTai(sendDbWeiQiXiangList);
            }
        }
    }


    /**
     * 发送微气象数据到公司平台
     *
     * @param sendDbWeiQiXiangList
     */
    @Override
    public void sendItemWeiQiXiangHistoryToPingTai(final List<DbWeiQiXiang> sendDbWeiQiXiangList) {
        // Sends the records on a pool thread one at a time, each waiting for its acknowledgement.
        // If a batch is already running, this returns at once. Ten seconds without an
        // acknowledgement stops the batch, and the records not yet sent remain marked unsent in
        // the database.
        super.sendItemWeiQiXiangHistoryToPingTai(sendDbWeiQiXiangList);

        if (!sendWxqDataIsComplete) { //上一次发送未完成时不再次发送
            LogUtils.e("上一次微气象历史数据还未发送完成");
            return;
        }
        LogUtils.e("公司平台上传历史微气象数据条数：" + sendDbWeiQiXiangList.size());
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String status = "";
                sendWxqDataIsComplete = false;
                forQuery:
                for (int i = 0; i < sendDbWeiQiXiangList.size(); i++) {
                    DbWeiQiXiang dbWeiQiXiang = sendDbWeiQiXiangList.get(i);
                    try {

                    CompanyPlatformWxqData data = new CompanyPlatformWxqData();

                    String collectTime = dbWeiQiXiang.getCollectTime();
                    data.time_stamp = DataCategoryTransformUtils.getSmallBytes(TimeUtils.getCenturyTime(collectTime));
                    // A NumberFormatException from any of these parses skips this record; the batch
                    // goes on with the next one.
                    data.ave_windspeed_10min = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbWeiQiXiang.getWindSpeed()));
                    data.ave_windDirection_10min = DataCategoryTransformUtils.intToSmallByte2(Integer.parseInt(dbWeiQiXiang.getWindDirection()));
                    data.max_windspeed = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbWeiQiXiang.getMaxSpeed()));
                    data.extreme_windspeed = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbWeiQiXiang.getMoreSpeed()));
                    data.standard_windspeed = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbWeiQiXiang.getStandardSpeed()));
                    LogUtils.e("collectTime = " + collectTime +
                            "AirTemperature = " + dbWeiQiXiang.getAirTemperature() +
                            "humidity = " + dbWeiQiXiang.getHumidity() +
                            "air_pressure = " + dbWeiQiXiang.getPressure() +
                            " precipitation = " + dbWeiQiXiang.getRainfall() +
                            " precipitation_intensity = " + dbWeiQiXiang.getRainfall() +
                            "radiation_intensity = " + dbWeiQiXiang.getLightRadiationIntensity() +
                            "radiation_intensity = " + dbWeiQiXiang.getLightRadiationIntensity() +
                            "dbWeiQiXiang.getMaxSpeed() = " + dbWeiQiXiang.getMaxSpeed()
                    );
                    data.air_temperature = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbWeiQiXiang.getAirTemperature()));
                    data.humidity = DataCategoryTransformUtils.intToSmallByte2(Integer.parseInt(dbWeiQiXiang.getHumidity()));
                    data.air_pressure = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbWeiQiXiang.getPressure()));
                    data.precipitation = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbWeiQiXiang.getRainfall()));
                    data.precipitation_intensity = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbWeiQiXiang.getRainfallIntensity()));
                    data.radiation_intensity = DataCategoryTransformUtils.intToSmallByte2(Integer.parseInt(dbWeiQiXiang.getLightRadiationIntensity()));

                    LogUtils.e("上传微气象id为：" + dbWeiQiXiang.get_id());
                    /*** 设置帧序号 **/
                    String save1 = dbWeiQiXiang.getSave1();
                    LogUtils.e("获取到的序列号为：" + save1);
                    byte frameNo;
                    // The frame number comes from save1. When save1 is empty, no frame number is
                    // set and sendWxqFrameNo keeps the previous record's number, so the wait
                    // compares against that number.
                    if (!TextUtils.isEmpty(save1)) {
                        frameNo = Byte.parseByte(save1);
                        LogUtils.e("frameNo为：" + frameNo);
                        data.setFrameNo(frameNo);
                        sendWxqFrameNo = frameNo;
                    }


                    sendWeiQiXiangToPingtai(data);

                    // verifyData sets receiveWxqFrameNo from the acknowledgement. This loop polls
                    // it once a second and gives up at 10 failures, which means 10 s without a
                    // reply.
                    while (sendWxqFrameNo != receiveWxqFrameNo) { // 等待公司平台返回接收成功后才发送下一条数据
                        LogUtils.e("等待上传成功微气象历史数据");
                        try {
                            Thread.sleep(1000);
                            sendWxqFailTimes++;
                            if(sendWxqFailTimes >= 10){
                                LogUtils.e("跳出while循环");
                                break;
                            }

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Giving up stops the whole batch. The flag and counter are reset after the
                    // loop either way, so the next call starts fresh.
                    if (sendWxqFailTimes >= 10) {
                        LogUtils.e("跳出for循环");
                        status = "上传微气象历史数据失败";
                        break forQuery;
                    }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                LogUtils.e("上传微气象历史数据完成。" + status);
                sendWxqDataIsComplete = true;  //发送完成
                sendWxqFailTimes = 0;
                PhoneUtil.cancleScreeKeepSreenOn();
            }
        });

    }

    /**
     * 发送微气象到公司平台
     *
     * @param weiQiXiangInfoData
     */
    public void sendWeiQiXiangToPingtai(CqClimateData weiQiXiangInfoData) {
        // Null sends nothing. The received flag is cleared before sending and set again by the
        // platform's acknowledgement in verifyData.
        if (weiQiXiangInfoData == null) {
            return;
        }
        weiQiXiangInfoData.inite();
        byte[] sendData = weiQiXiangInfoData.getUdpBytes();
        LogUtils.e("发送微气象数据到公司平台：" + DataCategoryTransformUtils.toHexString(sendData));
        Constant.PlatformIsReceiveWeiQiXiangData=false;
        ConnectFactory.getConnectHelper().sendData(sendData);

    }



    /***************************覆冰*******************************/
    /**
     * 发送覆冰数据到公司平台
     */
    @Override
    public void sendIceDataToCompanyPlatform() {

        // Sends only the first record returned by the newest-unsent query; the batch method below
        // sends them all.
        if (operateFuBingDao != null) {
            List<DbFuBing> dbFuBingList = operateFuBingDao.queryNotSendNewestInfoBysave2("1",CommonEntity.NoSend+"");
            int count = dbFuBingList.size();
            LogUtils.e("count = " + count);
            if (count > 0) {
                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("发送覆冰数据到平台");
                sendOneItemIceToCompanyPlatform(dbFuBingList.get(0));
            }
        }

    }

    /**
     * 通讯协议，发送覆冰数据到公司平台
     *
     * @param dbFuBing
     */
    private void sendOneItemIceToCompanyPlatform(DbFuBing dbFuBing) {
        // Builds one ice frame: time stamp, equivalent thickness, combined load and unbalanced
        // tension, followed by 12 bytes per tension sensor. Only sensors 1–3 have fields, so with
        // more sensors the extra groups stay zero, and the count byte keeps only the low 8 bits.
        // Any parse failure is caught, and then nothing is sent.
        CompanyPlatformIceData data = new CompanyPlatformIceData();

        data.time_stamp = DataCategoryTransformUtils.getSmallBytes(TimeUtils.getCenturyTime(dbFuBing.getCollectTime()));
        try {
            data.equal_IceThickness = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbFuBing.getEquivalentIcingThickness()));
            data.combinedSuspensionLoad = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbFuBing.getCombinedSuspensionLoad()));
            data.unbalancedTensionDifference = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbFuBing.getUnbalancedTensionDifference()));

            int sensorNum = Integer.parseInt(dbFuBing.getNumberOfTensionSensors());
            data.t_Sensor_Num = (byte) (sensorNum & 0xFF);
            data.SensorGroupData = new byte[sensorNum][12];
            // Each group is three 4-byte floats: the original tension, the wind deflection angle
            // and the deviation angle of that sensor's insulator string.
            for (int i = 0; i < sensorNum; i++) {
                if (i == 0) {
                    byte[] bytes = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbFuBing.getOriginalTension1()));
                    data.SensorGroupData[i][0] = bytes[0];
                    data.SensorGroupData[i][1] = bytes[1];
                    data.SensorGroupData[i][2] = bytes[2];
                    data.SensorGroupData[i][3] = bytes[3];

                    byte[] windDeflectionAngleBytes = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbFuBing.getWindDeflectionAngleOfInsulatorString1()));
                    data.SensorGroupData[i][4] = windDeflectionAngleBytes[0];
                    data.SensorGroupData[i][5] = windDeflectionAngleBytes[1];
                    data.SensorGroupData[i][6] = windDeflectionAngleBytes[2];
                    data.SensorGroupData[i][7] = windDeflectionAngleBytes[3];

                    byte[] deviationAngleBytes = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbFuBing.getDeviationAngleOfInsulatorString1()));
                    data.SensorGroupData[i][8] = deviationAngleBytes[0];
                    data.SensorGroupData[i][9] = deviationAngleBytes[1];
                    data.SensorGroupData[i][10] = deviationAngleBytes[2];
                    data.SensorGroupData[i][11] = deviationAngleBytes[3];
                } else if (i == 1) {
                    byte[] bytes = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbFuBing.getOriginalTension2()));
                    data.SensorGroupData[i][0] = bytes[0];
                    data.SensorGroupData[i][1] = bytes[1];
                    data.SensorGroupData[i][2] = bytes[2];
                    data.SensorGroupData[i][3] = bytes[3];

                    byte[] windDeflectionAngleBytes = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbFuBing.getWindDeflectionAngleOfInsulatorString2()));
                    data.SensorGroupData[i][4] = windDeflectionAngleBytes[0];
                    data.SensorGroupData[i][5] = windDeflectionAngleBytes[1];
                    data.SensorGroupData[i][6] = windDeflectionAngleBytes[2];
                    data.SensorGroupData[i][7] = windDeflectionAngleBytes[3];

                    byte[] deviationAngleBytes = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbFuBing.getDeviationAngleOfInsulatorString2()));
                    data.SensorGroupData[i][8] = deviationAngleBytes[0];
                    data.SensorGroupData[i][9] = deviationAngleBytes[1];
                    data.SensorGroupData[i][10] = deviationAngleBytes[2];
                    data.SensorGroupData[i][11] = deviationAngleBytes[3];

                }else if (i == 2) {
                    byte[] bytes = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbFuBing.getOriginalTension3()));
                    data.SensorGroupData[i][0] = bytes[0];
                    data.SensorGroupData[i][1] = bytes[1];
                    data.SensorGroupData[i][2] = bytes[2];
                    data.SensorGroupData[i][3] = bytes[3];

                    byte[] windDeflectionAngleBytes = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbFuBing.getWindDeflectionAngleOfInsulatorString3()));
                    data.SensorGroupData[i][4] = windDeflectionAngleBytes[0];
                    data.SensorGroupData[i][5] = windDeflectionAngleBytes[1];
                    data.SensorGroupData[i][6] = windDeflectionAngleBytes[2];
                    data.SensorGroupData[i][7] = windDeflectionAngleBytes[3];

                    byte[] deviationAngleBytes = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbFuBing.getDeviationAngleOfInsulatorString3()));
                    data.SensorGroupData[i][8] = deviationAngleBytes[0];
                    data.SensorGroupData[i][9] = deviationAngleBytes[1];
                    data.SensorGroupData[i][10] = deviationAngleBytes[2];
                    data.SensorGroupData[i][11] = deviationAngleBytes[3];

                }
            }

            // As with weather, an empty save1 leaves the frame number unset and sendFuBingFrameNo
            // at its previous value.
            String save1 = dbFuBing.getSave1();
            LogUtils.e("获取到的覆冰序列号为：" + save1+",id为："+dbFuBing.get_id());
            byte frameNo;
            if (!TextUtils.isEmpty(save1)) {
                frameNo = Byte.parseByte(save1);
                LogUtils.e("frameNo为：" + frameNo);
                data.setFrameNo(frameNo);
                sendFuBingFrameNo=frameNo;
            }

            data.inite();
            byte[] sendData = data.getUdpBytes();
            LogUtils.e("发送的覆冰数据= " + DataCategoryTransformUtils.toHexString(sendData));
            if (ConnectFactory.getConnectHelper() != null) {
                ConnectFactory.getConnectHelper().sendData(sendData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 发送导线覆冰历史数据到公司平台
     */
    @Override
    public void sendDaoXianFuBingHistoryToPingTai() {
        // A missing DAO returns before the base class runs. Otherwise the base class runs, a batch
        // already in progress makes this return, and all unsent records are sent one by one on a
        // pool thread, each waiting up to about 10 s for its acknowledgement.
        if (operateFuBingDao == null) {
            LogUtils.e("公司平台协议:sendDaoXianFuBingHistoryToPingTai初始化异常");
            return;
        }
        super.sendDaoXianFuBingHistoryToPingTai();

        if (!sendFuBingDataIsComplete) { //上一次发送未完成时不再次发送
            LogUtils.e("上一次覆冰历史数据还未发送完成");
            return;
        }

        final List<DbFuBing> dbFuBingList = operateFuBingDao.queryDataBySave2(CommonEntity.NoSend + "");
        LogUtils.e("公司平台协议:上传历史导线覆冰数据到公司平台，条数：" + dbFuBingList.size());

        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String status = "";
                sendFuBingDataIsComplete = false;
                forQuery:
                for (int i = 0; i < dbFuBingList.size(); i++) {
                    DbFuBing dbFuBing = dbFuBingList.get(i);

                    LogUtils.e("上传导线覆冰id为：" + dbFuBing.get_id());

                    // A record that fails to build sends nothing. The wait then runs out and the
                    // batch stops, unless the previous frame number already matches, in which case
                    // the batch moves on.
                    sendOneItemIceToCompanyPlatform(dbFuBing);

                    while (sendFuBingFrameNo != receiveFuBingFrameNo) { // 等待公司平台返回接收成功后才发送下一条数据
                        LogUtils.e("等待上传成功覆冰历史数据");
                        try {
                            Thread.sleep(1000);
                            sendFuBingFailTimes++;
                            if (sendFuBingFailTimes >= 10) {
                                LogUtils.e("跳出while循环");
                                break;
                            }

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    if (sendFuBingFailTimes >= 10) {
                        LogUtils.e("跳出for循环");
                        status = "上传覆冰历史数据失败";
                        break forQuery;
                    }
                }

                LogUtils.e("上传覆冰历史数据完成。" + status);
                // These are reset after every batch, finished or stopped, so the next call can
                // run.
                sendFuBingDataIsComplete = true;
                sendFuBingFailTimes = 0;
                PhoneUtil.cancleScreeKeepSreenOn();
            }
        });
    }

    private void closeWebcameraSwitch() {

    }

    private void openWebcameraSwitch() {

    }

    private void closeJiaoHuanJiPower() {

    }

    private void openJiaoHuanJiPower() {

    }



    @Override
    public void getVideoRequestUploadVideo(NotCompleteVideo notCompleteVideo) {

    }


}
