/*
 * Handles a terminal protocol. Incoming buffers are split into frames by the A5 5A header and a
 * length of 27 plus the data area, CRC-checked, and dispatched mainly on the packet byte at offset
 * 22. Picture uploads walk photoTag through request, chunked sending, end frame and resends of
 * missing packets, with timed retries for the request and end frames, until a fill frame listing
 * no missing packets resets it to 0. Captures route by camera type to MainActivity or to an ONVIF
 * snapshot. Peripheral power is switched by serial commands spaced five seconds apart, and
 * settings persist under fixed SPUtils and SharePressSaveObject keys.
 */
package com.syraria.gansuagreement;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.syraria.AgreementInfoVerifyUtil;
import com.syraria.BaseAgreementInfoVerify;
import com.syraria.Interface.NetUitilInterface;
import com.syraria.MainActivity;
import com.syraria.agreementService.AgreementFactory;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.agreementService.ConnectHelper;
import com.syraria.cangzhouI1Agreement.HNEquipmentInfoData;
import com.syraria.cangzhouI1Agreement.HNTouChuanAgreement;
import com.syraria.cangzhouI1Agreement.HNVideoControlResponseData;
import com.syraria.global.AppConfiguer;
import com.syraria.global.CameraType;
import com.syraria.global.Constant;
import com.syraria.global.FileSavePathUitl;
import com.syraria.global.LogInfoString;
import com.syraria.global.PublicData;
import com.syraria.global.UdpApplication;
import com.syraria.hunanI1Agreement.HNIpAndPortQueryAndSet;
import com.syraria.hunanI1Agreement.HNPictureControlResponseData;
import com.syraria.hunanI1Agreement.OnvifTakePhotoInterface;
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
import com.syraria.serialport.SerialPortManagerForVoltage;
import com.syraria.serialport.radar.RadarOutlierDetectionRequest;
import com.syraria.shangraoAgreement.CqPhotoTimetableSetAgreement;
import com.syraria.shangraoAgreement.TakePictureTimeExcelSetAgreement;
import com.syraria.tianjinAgreement.HNEndUploadPicture;
import com.syraria.tianjinAgreement.HNEquipmentRunStatusData;
import com.syraria.tianjinAgreement.HNEquipmentWorkStatusData;
import com.syraria.tianjinAgreement.HNHeartData;
import com.syraria.tianjinAgreement.HNRequstPictureUpload;
import com.syraria.tianjinAgreement.HNTakePictureManuallyResponseData;
import com.syraria.tianjinAgreement.HNTakePictureTimeExcelSet;
import com.syraria.tianjinAgreement.HNUploadPicture;
import com.syraria.util.Arith;
import com.syraria.util.ArrayUtils;
import com.syraria.util.AsciiUtil;
import com.syraria.util.CRC16;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.FileUtils;
import com.syraria.util.HttpUtil;
import com.syraria.util.LogUtils;
import com.syraria.util.NetUtil;
import com.syraria.util.PhoneUtil;
import com.syraria.util.ReadPhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.SharePressSaveObject;
import com.syraria.util.TimeUtils;
import com.syraria.util.UIUtils;
import com.syraria.util.WifiUtil;
import com.syraria.util.WordCodeUtil;
import com.syraria.webcamModel.SerialportControlQiuJiCommand;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton handler built on BaseAgreementInfoVerify. verifyData takes incoming frame bytes,
 * verifySerialportData takes serial bytes, and sendHearbeat emits the heartbeat. Upload progress
 * lives in instance fields plus the static photoTag, so every caller must go through getInstance
 * to share one state.
 */
public class GanSuZhiYangI1AgreementInfoVerifyUti extends BaseAgreementInfoVerify {

    //................基础数据
    public static int DeafaltSendTimeInterval = 50;
    public static String LastVideoSavePath = "";
    /**
     * Checked by the manual-capture branch when the reserve byte is 1: while false, the reply
     * carries status 0x00 and no capture starts. Each upload request method sets it back to true.
     */
    public static boolean IsTakePicture = true;
    /**
     * Cleared when the peer reports zero missing packets, or when a request retry callback reports
     * a count of 6 or more.
     */
    public static boolean IsTakephotoing;
    public static boolean IsUpgradeMode;
    public static long LastGetReturnTestIpTime;
    public static int ReturnTestIpTimes;
    public static int TakePhotosAgainTimes;
    /**
     * Upload stage for the current picture: 0 idle, 1 request sent, 2 packets being sent, 3 end
     * frame sent, 4 missing packets being resent. Each stage method checks for the value it
     * expects and returns otherwise, so a late confirmation or fill frame for an old upload is
     * ignored; resetUploadPictureData puts it back to 0.
     */
    public static int photoTag;
    /**
     * Only ever reset to 0 by the video reset methods in this class.
     */
    public static int videoTag;
    /**
     * Frame-category and packet-category codes compared against bytes 21 and 22 of a received
     * frame. verifyData2 tests them in a fixed order, so when one value could match two branches,
     * the earlier branch wins.
     */
    public static final byte JSONFrameType = 0X65;
    public static final byte HNDataTouchuanPackegeType = 0X01;
    public static final byte HNHeartDataPackage = (byte) 0XE6;//心跳报--0XE6
    public static final byte HNWorkStatus = (byte) 0XE8;//装置工作状态--0XE8
    public static final byte HNEquipmentRunStatusPacketWord = (byte) 0XEA;//装置运行状态报文--0XEA
    public static final byte HNEquipmentBaseInfoPackage = (byte) 0XE7;//装置基本信息报文--0XE7
    public static final byte HNDataTouchuanFrameType = (byte) 0XF2;//数据透传接口--0XF2

    /**
     * These command codes are matched against the packet byte at offset 22 without looking at the
     * frame byte at offset 21.
     */
    public static final byte HNTimeQueryAndSet = (byte) 0XA1;//时间查询与设置--0XA1
    public static final byte HNSampleParameterQueryAndSet = (byte) 0XA4;//采样参数查询与设置--0XA4
    public static final byte HNEquipmentReset = (byte) 0XAD;//设备重启
    public static final byte SLEEPWakeQueryAndSet = (byte) 0X32;
    public static final byte HNEquipentSleepTimeSet = (byte) 0XAE;//设备休眠设置--0XAE
    public static final byte HNEquipmentIdQueryAndSet = (byte) 0XAC;
    public static final byte HNEquipmentIpAndPortInfoQueryAndSet = (byte) 0XA7;
    public static final byte HNRequestHistoryData = (byte) 0XA3;
    public static final byte HNGpsQueryAndSet = (byte) 0XBA;//GPS查询与设置-0XBA
    public static final byte HNGpsOpenAndClose = (byte) 0XB9;
    public static final byte HNSoftwareUpgradeData = (byte) 0XA9;
    public static final byte HNSoftwareUpgradeEnd = (byte) 0XAA;

    /**
     * HNyuanChengTuxiangKongzhiBaoComputerToEquiment is the one value in this block tested against
     * the frame byte at offset 21, and only together with OpenOrCloseLiveVideo; the 0xC9 to 0xD5
     * codes below are tested against the packet byte.
     */
    public static final byte HNYctxControlEquimentToComputer = 0X05;
    public static final byte HNControlResponsePackageFrameType = 0X04;//控制响应包--0x04
    public static final byte HNControlDataPackageFrameType = 0X03;//控制数据包--0x03
    public static final byte HNVideoFunctionControl = (byte) 0XD5;//视频采集参数配置--0xd5
    public static final byte HNremotePictureBubaoDataXiafa = (byte) 0XCF;//图片补包数据下发--0xCF
    public static final byte HNPitureParamterSetWord = (byte) 0XC9;
    public static final byte HNWebcameraPowerControl = (byte) 0XD0;
    public static final byte HNEquipentRequestUploadPicture = (byte) 0XCC;///装置请求上传图片
    public static final byte HNshoudongQingQiuTakePicture = (byte) 0XCB;//手动请求抓拍
    public static final byte HNTakePictureTimeExcelSetZhuangZhiBao = (byte) 0XCA;//拍照时间表设置
    public static final byte HNyuanChengTuxiangKongzhiBaoComputerToEquiment = 0X06;//远程图像控制报--主站到装置--0X06

    /**
     * Matched against the packet byte. It shares the value 0x06 with
     * HNyuanChengTuxiangKongzhiBaoComputerToEquiment, but that one is compared with the frame
     * byte, so a live-video frame with packet byte 0xD1 does not enter the Wi-Fi branch.
     */
    private static byte WifiModulControlWord = 0X06;

    /**
     * Network modes chosen by the control byte at offset 10 of a Wi-Fi control frame; wifiControl
     * receives them as 0, 1 and 2.
     */
    public static final int WifiModel = 0;
    public static final int Model3G = 1;
    public static final int Model4G = 2;

    public static int NetModel = Model4G;

    /**
     * Packet code for the live-stream open or close command; it is honoured only when the frame
     * byte is HNyuanChengTuxiangKongzhiBaoComputerToEquiment.
     */
    private static  byte OpenOrCloseLiveVideo = (byte) 0XD1;

    //.................数据域数据

    //上传的照片包大小为8K字节
    public static int uploadPictureByte = 8 * 1024;
    /**
     * Packet payload sizes in bytes. uploadPictureByte drives every packet count and offset in the
     * picture request, upload and fill code. The UploadImageAndVideoPackageLength pass-through
     * command overwrites both fields at run time, so a change applies to the next count or offset
     * computed.
     */
    public static int uploadVideoByte = 8 * 1024;

    /**
     * These frame objects are reused across sends: each send refills the fields, calls inite() and
     * reads getUdpBytes(). The instance method and the static sendWorkStatus therefore write into
     * the same work-status object.
     */
    public static HNHeartData heartBeatUdp = new HNHeartData();
    public static HNEquipmentWorkStatusData hnEquipmentWorkStatusData = new HNEquipmentWorkStatusData();
    /**
     * Timestamp shared by the 0xE8 and 0xEA handlers, so that together they send at most one
     * run-status report every five seconds.
     */
    private long lastTimeforGetEquipmentRunStatus = 0;
    /**
     * Counts consecutive heartbeats while PublicData reports that sending is blocked; sendHearbeat
     * resets the upload state once it passes 20.
     */
    private int isTakePictureTag;
    /**
     * Last channel passed to openWebcameraTakePictureByOnvif.
     */
    private byte chanalCode;


    private boolean isEnd = true;
    private boolean isFill = true;



    /**
     * Last image time confirmed by the peer and the wall-clock time it was accepted. Together they
     * drop a repeated confirmation for the same image that arrives within ten seconds.
     */
    String lastUploadImageTime = "";
    long lastUploadImageTimeLong = 0;

    /**
     * Counts end frames sent for the current upload. It is reset to 0 after all packets are sent
     * and is otherwise only logged.
     */
    private Integer endUploadPictureTag = 0;

    public  static  String currentVideoSavePath = "";
    /**
     * Path of the file being uploaded. A request method sets it, and the upload, fill and delete
     * steps read it back instead of taking a path argument. Starting a new request therefore
     * replaces the file that a pending fill would resend.
     */
    private  String currentPictureSavePath = "";


    //...................照片的数据
    private byte[] packetDataBytesPicture;

    private Map<Integer, byte[]> packetDataMapPicture = new HashMap<>();

    private int dataTatalLengthPicture = 0;

    private int totalPacketPicture = 0;

    private int everyPacketLengthPicture = 0;

    private int lastPacketLengthPicture = 0;

    private List<Integer> erroPackgetNumPicture = new ArrayList<>();

    private byte[] fileNameBytesPicture = new byte[20];

    private boolean isEndPicture = true;

    private boolean isFillPicture = true;




    /**
     * 1 for a photo and 2 for a recording. saveTakePictureTime and the ONVIF capture path set it
     * together with CurrentWebcamShotTime and CurrentWebcamVideoTime.
     */
    public  static  int  CurrentWebcamMode = 1;

    public static  boolean  IsGetPictureDataing = false;
    public  static  int  closePowerTag = 0;
    public  static  boolean IsRadarAlarm = false;

    /**
     * Capture-type argument stored by saveTakePictureTime and openWebcameraTakePictureByOnvif.
     */
    public int CurrentOpenType = 0;
    public String CurrentWebcamShotTime = "";
    public int CurrentWebcamVideoTime = 5;
    private long lastPhotoTime = 0;
    /**
     * Start of the ten-minute window in which responseRadarAlarm takes at most one alarm photo.
     */
    long lastRadarAlarmPhotoTakenTime = 0;

    /**
     * Holder class. The JVM initialises it on the first getInstance call, which creates the single
     * instance lazily and without explicit locking.
     */
    private static class SingletonHolder {
        private static GanSuZhiYangI1AgreementInfoVerifyUti instance = new GanSuZhiYangI1AgreementInfoVerifyUti();
    }

    public static GanSuZhiYangI1AgreementInfoVerifyUti getInstance() {
        return GanSuZhiYangI1AgreementInfoVerifyUti.SingletonHolder.instance;
    }

    /**
     * Private, so instances come only from the holder.
     */
    private GanSuZhiYangI1AgreementInfoVerifyUti() {
    }

    /**
     * Entry point for received bytes. It logs them in hex and hands them to resolveData, which may
     * find several frames in one read.
     */
    @Override
    public void verifyData(byte[] oldBytes) {
            LogUtils.e("新疆柔克统一视频平台下发的原始数据：" + DataCategoryTransformUtils.toHexString(oldBytes));
            resolveData(oldBytes);
    }

    //统一平台粘包情况
    private void  resolveData(byte[]oldBytes){
        // Splits a buffer that may hold several frames. Bytes 2 and 3 give the data-area length,
        // with byte 3 placed first for the conversion, and a whole frame is 27 bytes plus that
        // length: a data area of 10 gives a 37-byte frame. A buffer that does not start with A5 5A
        // is dropped without a reply, together with anything after it.
        if(oldBytes[0] ==  (byte) 0XA5 && oldBytes[1] ==  0X5A ){// 帧头
            int  packgetLength = oldBytes.length;// 包的长度
            byte[]  dataLengthBytes  =  new byte[2];
            dataLengthBytes[0] =oldBytes[3];
            dataLengthBytes[1] = oldBytes[2];
            int  dataAreaLength =  DataCategoryTransformUtils.byteArrayToInt(dataLengthBytes);
            LogUtils.e("数据域长度为：" + dataAreaLength );

            // 27 counts every byte of a frame outside the data area.
            int  truePackgetLength = 27 + dataAreaLength ;
            // A frame cut short by the read is discarded rather than kept, so the next read starts
            // fresh.
            if (truePackgetLength > packgetLength) {
                LogUtils.e("数据长度不足：" + packgetLength);
                return;
            }
            byte[] newArray = new byte[truePackgetLength];

            // Copies only the first frame, so trailing bytes never reach the CRC check in
            // verifyData2.
            System.arraycopy(oldBytes,0,newArray,0,newArray.length);
            LogUtils.e("newArray:"+DataCategoryTransformUtils.toHexString(newArray));

            // The first frame is fully handled, including any replies it sends, before the
            // remainder is examined.
            verifyData2(newArray);

            int  remainLength =  packgetLength - newArray.length;
            LogUtils.e("remainLength:"+remainLength);

            // The remainder is parsed only if it holds more than the four header and length bytes
            // and at least one complete frame according to its own length field; a shorter tail is
            // dropped. For example, 50 remaining bytes whose length field reads 10 need 37, so
            // they are parsed.
            if(remainLength > 4){
                // Reads the next frame's length field at offsets 2 and 3, counted from where the
                // first frame ended.
                int dataAreaLengthSingle = DataCategoryTransformUtils.byteArrayToInt(new byte[]{oldBytes[newArray.length +3],oldBytes[newArray.length +2]});

                if(remainLength >= dataAreaLengthSingle+ 27){
                    byte[]  remainDataBytes = new byte[remainLength];
                    System.arraycopy(oldBytes,newArray.length,remainDataBytes,0,remainDataBytes.length);
                    LogUtils.e("remainDataBytes:"+DataCategoryTransformUtils.toHexString(remainDataBytes));
                    // Waits two seconds on the calling thread before each further frame, so a
                    // buffer of three frames takes at least four seconds. The recursive call
                    // repeats the header check on the remainder.
                    try {
                        Thread.sleep(2*1000);
                        resolveData(remainDataBytes);
                    }catch (InterruptedException e){
                        e.printStackTrace();
                    }
                }
            }

        }

    }

    /**
     * Validates a single frame and dispatches it. The frame needs more than 20 bytes, the A5 5A
     * header and a passing CRC16.crcReceiveData check; anything else is ignored without a reply.
     * Byte 21 is the frame category, 22 the packet category and 23 the frame number echoed in most
     * replies; handler data starts at 24.
     */
    public void verifyData2(byte[] bytes) {

        String  dataString = DataCategoryTransformUtils.toHexString(bytes);
        LogUtils.e("新疆柔克智洋统一视频平台下发数据："+dataString);

        if (bytes.length > 20) {
            if (bytes[0] == (byte) 0XA5 && bytes[1] == 0X5A) {// 帧头
                // 校验码

                if (!CRC16.crcReceiveData(bytes)) {
                    LogUtils.e("接收数据校验不通过");
                    return;
                }
                byte frameCategory = bytes[21];//帧分类
                byte packetCategory = bytes[22];//包类型
                byte currentFrameNO = bytes[23];//帧序号
                // MainActivity is resolved once per frame and stays null when another activity is
                // in front. Handlers that need it then skip their UI action but still send their
                // reply.
                MainActivity mainActivity = null;
                if (UdpApplication.currentActity instanceof MainActivity) {
                    mainActivity = (MainActivity) UdpApplication.currentActity;
                }

                // In the soft-off state (stored value 3, default 2), a frame passes only if its
                // frame byte is 0x65 or its packet byte is 0x32. Both inequalities must hold for
                // the frame to be dropped.
                int softwereStartUpStatus = (Integer) SPUtils.get(UdpApplication.getContext(), "SoftStartUpOrClose", 2);
                if (softwereStartUpStatus == 3) {
                    if (frameCategory != 0x65 && packetCategory != 0x32) {
                        LogUtils.e("软关机状态");
                        return;
                    }
                }
                // The branches below are tested in order and the first match wins. Most compare
                // only the packet byte; the pass-through and live-video branches also require a
                // frame byte.
                LogUtils.e("临汾平台下发数据：" + String.format(" %02X  packetCategory,frameCategory %02X", packetCategory, frameCategory), new Exception());

                //...........................................
                if (packetCategory == HNshoudongQingQiuTakePicture) {///手动请求抓拍
                    // Manual capture: byte 26 picks the path. With 0, MainActivity starts the
                    // capture from the raw frame. With 1, channel byte 24 is captured through
                    // verifyTakePhoneData using the camera type configured for that channel,
                    // unless IsTakePicture is false. Any other value captures nothing and replies
                    // with the response object's default status.
                    HNTakePictureManuallyResponseData hnTakePictureManuallyResponseData = new HNTakePictureManuallyResponseData();
                    hnTakePictureManuallyResponseData.setFrameNo(bytes[23]);
                    byte reserveByte = bytes[26];//保留
                    LogUtils.e("reserve1Mark = " + reserveByte);
                    if (reserveByte == 0) {//手动抓拍
                        LogUtils.e("手动抓拍");
                        hnTakePictureManuallyResponseData.commandStatus = (byte) 0XFF;
                        if (mainActivity != null) {
                            mainActivity.startOpenCamreaTakephoto(bytes);
                        }
                    } else if (reserveByte == 1) {
                        if (IsTakePicture){
                            byte Code = bytes[24];//通道号
                            hnTakePictureManuallyResponseData.commandStatus = (byte) 0XFF;
                            LogUtils.e("test", "channelNo = " + Code);
                            verifyTakePhoneData(bytes, AgreementInfoVerifyUtil.getInfoVerifyUtil().getCameraTypeByChanal(Code));
                        }else {
                            hnTakePictureManuallyResponseData.commandStatus = 0X00;
                        }

                    }
                    // The reply goes out right after the capture is started, not after it
                    // finishes; the picture follows later through the upload request.
                    hnTakePictureManuallyResponseData.inite();

                    ConnectFactory.getConnectHelper().sendData(hnTakePictureManuallyResponseData.getUdpBytes());
                } else if (packetCategory == HNEquipentRequestUploadPicture) {
                    LogUtils.e(LogInfoString.zhuZhanAnswerRequstPictureDownloadInfo);
                    verifyConfirmUploadPicture(bytes);
                } else if (packetCategory == HNEquipmentIpAndPortInfoQueryAndSet) {
                    LogUtils.e(LogInfoString.editZhuZhanIpAndPort);
                    // Address query or change. Byte 24 is 0 to read the current server address,
                    // port and stored domain name into the reply, or 1 to take new values from
                    // bytes 25 to 94.
                    HNIpAndPortQueryAndSet hnIpAndPortQueryAndSet = new HNIpAndPortQueryAndSet();
                    hnIpAndPortQueryAndSet.setFrameNo(currentFrameNO);
                    byte ipAndPortSetMark = bytes[24];//IP地址和端口设置标志
                    if (ipAndPortSetMark == 0) {
                        String currentConnectIp = ConnectHelper.getCurrentConnectIp();
                        // Expects a dotted four-part IPv4 string; each part is written as one
                        // byte.
                        String[] split = currentConnectIp.split("\\.");
                        hnIpAndPortQueryAndSet.ipAddress[0] = (byte) Integer.parseInt(split[0]);
                        hnIpAndPortQueryAndSet.ipAddress[1] = (byte) Integer.parseInt(split[1]);
                        hnIpAndPortQueryAndSet.ipAddress[2] = (byte) Integer.parseInt(split[2]);
                        hnIpAndPortQueryAndSet.ipAddress[3] = (byte) Integer.parseInt(split[3]);
                        int currentConnectPort = ConnectHelper.getCurrentConnectPort();
                        // The helper's second byte goes first in the reply, then its first byte.
                        hnIpAndPortQueryAndSet.port[0] = DataCategoryTransformUtils.getByteMessageLen(currentConnectPort)[1];
                        hnIpAndPortQueryAndSet.port[1] = DataCategoryTransformUtils.getByteMessageLen(currentConnectPort)[0];

                        String WebsiteDomainName = (String) SPUtils.get(UdpApplication.getContext(), Constant.WebsiteDomainName, "");
                        if (!TextUtils.isEmpty(WebsiteDomainName)) {
                            // The stored domain is converted to comma-separated decimal character
                            // codes, and each code becomes one byte of the reply's domain field.
                            String stringToAscii = AsciiUtil.stringToAscii(WebsiteDomainName);
                            LogUtils.e("test", "stringToAscii = " + stringToAscii);
                            String[] asciiCodes = stringToAscii.split(",");
                            for (int i = 0; i < asciiCodes.length; i++) {
                                hnIpAndPortQueryAndSet.domainName[i] = (byte) Integer.parseInt(asciiCodes[i]);
                            }
                        }

                    } else if (ipAndPortSetMark == 1) {
                        // Set request: IP in bytes 25 to 28, port in bytes 29 and 30, and the
                        // domain name in the 64 bytes starting at 31.
                        byte ips1 = bytes[25];
                        byte ips2 = bytes[26];
                        byte ips3 = bytes[27];
                        byte ips4 = bytes[28];
                        hnIpAndPortQueryAndSet.ipAddress = new byte[]{ips1, ips2, ips3, ips4};
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(DataCategoryTransformUtils.byteToInt(ips1) + ".");
                        stringBuilder.append(DataCategoryTransformUtils.byteToInt(ips2) + ".");
                        stringBuilder.append(DataCategoryTransformUtils.byteToInt(ips3) + ".");
                        stringBuilder.append(DataCategoryTransformUtils.byteToInt(ips4));

                        byte[] ports = new byte[]{bytes[29], bytes[30]};

                        hnIpAndPortQueryAndSet.port = ports;
                        for (int i = 0; i < 64; i++) {
                            hnIpAndPortQueryAndSet.domainName[i] = bytes[i + 31];
                        }
                        // The domain name is stored as text, so a later query with byte 24 equal
                        // to 0 returns it.
                        String domainName = AsciiUtil.asciiToString(DataCategoryTransformUtils.toDecString(hnIpAndPortQueryAndSet.domainName));

                        SPUtils.put(UdpApplication.getContext(), Constant.WebsiteDomainName, domainName);
                        LogUtils.e("域名为：" + domainName);

                        // The port bytes are passed with byte 30 first for the conversion.
                        int portInt = DataCategoryTransformUtils.byteArrayToInt(new byte[]{ports[1], ports[0]});
                        // Wakes the screen on the UI thread. editZhuzhanIpAndPortnumber is then
                        // called with true, which saves the address in both the active and the
                        // real keys and requests an app restart.
                        UIUtils.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                PhoneUtil.wakeUpAndUnlock();
                            }
                        });
                        editZhuzhanIpAndPortnumber(stringBuilder.toString(), portInt, true);

                    }

                    // The reply always reports status 0xFF, whatever byte 24 held.
                    hnIpAndPortQueryAndSet.commandStatus = (byte) 0XFF;
                    hnIpAndPortQueryAndSet.inite();
                    LogUtils.e("发送ip地址查询与更改："+DataCategoryTransformUtils.toHexString(hnIpAndPortQueryAndSet.getUdpBytes()));
                    ConnectFactory.getConnectHelper().sendData(hnIpAndPortQueryAndSet.getUdpBytes());
                } else if (packetCategory == HNTimeQueryAndSet) {
                    // Time query and set are handled entirely by MainActivity; with no
                    // MainActivity in front, nothing is sent from here.
                    LogUtils.e(LogInfoString.timeQueryAndSet);
                    if (mainActivity != null) {
                        mainActivity.timeQueryAndSet(bytes);
                    }
                }else if(packetCategory == WifiModulControlWord){
                    // This branch checks its own additive checksum through verifyCheckCode on top
                    // of the CRC, and reads its control byte from offset 10 instead of the data
                    // area at 24. A control byte other than 0, 1 or 2 falls back to WifiModel.
                    boolean verifyCheckCodeResult = verifyCheckCode(bytes);
                    if(verifyCheckCodeResult){// 校验码通过
                        LogUtils.e(LogInfoString.wifiControl);

                        int type = WifiModel;

                        byte controlParamter= bytes[10];
                        if(controlParamter == 0x00){
                            type = WifiModel;
                        }else if(controlParamter == 0x01){
                            type = Model3G;
                        }else if(controlParamter == 0x02){
                            type = Model4G;
                        }

                        wifiControl(type);

                    }
                }
                else if (frameCategory == HNDataTouchuanFrameType && packetCategory == HNDataTouchuanPackegeType) {//数据透传
                    // Pass-through needs both frame byte 0xF2 and packet byte 0x01.
                    LogUtils.e("数据透传指令");
                    dataTouchuanOrder(bytes);
                } else if (frameCategory == HNyuanChengTuxiangKongzhiBaoComputerToEquiment && packetCategory == OpenOrCloseLiveVideo) {//实时视频包--主站到装置
                    // Live video: the received frame is echoed back unchanged as the
                    // acknowledgement before any parsing. Byte 24 is the channel, byte 25 is 1 to
                    // open or 0 to close, bytes 26 and 27 are the port, and bytes 28 to 31 are the
                    // receiving IPv4 address.
                    ConnectFactory.getConnectHelper().sendData(bytes);
                    byte liveVideoChanal = bytes[24];//通道号
                    byte liveVideoIsOpen = bytes[25];//是否打开
                    byte liveVideoStreamPortHigh = bytes[26];
                    byte liveVideoStreamPortLaw = bytes[27];
                    int portInt = DataCategoryTransformUtils.byteArrayToInt(new byte[]{liveVideoStreamPortLaw, liveVideoStreamPortHigh});

                    byte RtmpIPbyte1 = bytes[28];//RtmpIP地址--视频接收地址 1byte
                    byte RtmpIPbyte2 = bytes[29];//RtmpIP地址--视频接收地址 1byte
                    byte RtmpIPbyte3 = bytes[30];//RtmpIP地址--视频接收地址 1byte
                    byte RtmpIPbyte4 = bytes[31];//RtmpIP地址--视频接收地址 1byte
                    String RtmpIP = DataCategoryTransformUtils.byteToInt(RtmpIPbyte1) + ".";
                    RtmpIP += DataCategoryTransformUtils.byteToInt(RtmpIPbyte2) + ".";
                    RtmpIP += DataCategoryTransformUtils.byteToInt(RtmpIPbyte3) + ".";
                    RtmpIP += DataCategoryTransformUtils.byteToInt(RtmpIPbyte4);
                    LogUtils.e("实时视频推流portInt:" + portInt + "  RtmpIP:" + RtmpIP);

                    String ip = RtmpIP;

                    // The stream path ends with the stored ONLINE_ID, an underscore and the
                    // channel, so a stream on channel 1 ends in _1. The literal is only the
                    // fallback when nothing is stored.
                    String onlineId = (String) SPUtils.get(UdpApplication.getContext(), "ONLINE_ID", "11M200305PVHN0000");

                    String streamAddress = "rtmp://" + ip + ":" + portInt + "/"+ "live" +"/" + onlineId + "_"+ liveVideoChanal;

                    // The receiver address and port are stored under RtmpIpAddress in ip:port
                    // form.
                    SPUtils.put(UdpApplication.getContext(), "RtmpIpAddress", RtmpIP + ":" + portInt);
                    LogUtils.e("推流地址为：" + streamAddress);

                    // Only the MIPI and USB channel constants start or stop a stream; any other
                    // channel gets the echo and nothing else. MIPI work is posted to the UI thread
                    // and looks up MainActivity again there, because the activity may change
                    // before the runnable runs.
                    if (liveVideoChanal == Constant.MiPiCameraChanal){
                        if (liveVideoIsOpen == 0x01){
                            UIUtils.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    MainActivity mainActivity = UdpApplication.currentActity instanceof MainActivity ? (MainActivity) UdpApplication.currentActity : null;
                                    if (mainActivity != null) {
                                        PhoneUtil.wakeUpAndUnlock();
                                        PhoneUtil.keepSreenOn(UdpApplication.currentActity);
                                        mainActivity.startWebCameraShiShiVideo(streamAddress, "字幕的测试", 1,liveVideoChanal,(byte)0);
                                    }
                                }
                            });

                        }else if (liveVideoIsOpen == 0x00){
                            UIUtils.runOnUIThread(new Runnable() {
                                                      @Override
                                                      public void run() {
                                                          MainActivity mainActivity = UdpApplication.currentActity instanceof MainActivity ? (MainActivity) UdpApplication.currentActity : null;
                                                          if (mainActivity != null) {
                                                              mainActivity.closeWebCameraShiShiVideo();
                                                          }
                                                      }
                                                  });
                        }
                    }else if (liveVideoChanal == Constant.UsbCameraChanal ){//USB摄像头实时视频
                        // USB streaming runs on the receiving thread and uses the MainActivity
                        // found when the frame arrived. It passes 3 as the last argument of
                        // openUsbCameraVideo, while capture commands pass 1.
                        MainActivity mainActivity1 = mainActivity;
                        if (liveVideoIsOpen == 0x01){

                            if (mainActivity1 != null) {
                                LogUtils.e("开始USB实时视频");
                                mainActivity1.openUsbCameraVideo(Constant.UsbCameraChanal,(byte)0X01,3);
                            }

                        }else if (liveVideoIsOpen == 0x00){
                            if (mainActivity1 != null) {
                                mainActivity1.stopUsbConnectRtmp();
                            }
                        }
                    }
                } else if (packetCategory == HNTakePictureTimeExcelSetZhuangZhiBao) {//拍照时间表设置0xCA
                    // Timetable frame: byte 24 is 1 to set, and any other value queries. For a
                    // set, byte 25 is the channel and byte 26 the group count. Each group is three
                    // bytes starting at offset 27: hour, minute and a third byte.
                    byte requestSetFlag = bytes[24];//请求设置标志位
                    if (requestSetFlag == 0x01) {//设置

                        int[] groupNumInts = new int[2];
                        // byteToInt makes the group count unsigned, up to 255. The frame must hold
                        // 27 + 3 × count bytes ahead of its trailer.
                        byte groupNum = bytes[26];
                        int groupNumInt = DataCategoryTransformUtils.byteToInt(groupNum);
                        LogUtils.e("groupNumInt：" + groupNumInt);

                        HNTakePictureTimeExcelSet hnTakePictureTimeExcelSet = new HNTakePictureTimeExcelSet();
                        hnTakePictureTimeExcelSet.setFrameNo(currentFrameNO);

                        hnTakePictureTimeExcelSet.ChanalCode = bytes[25];

                        hnTakePictureTimeExcelSet.groupNum = groupNum;
                        groupNumInts[0] = groupNumInt;
                        // Each group is stored as hour, minute and third byte exactly as received,
                        // so this raw copy can be returned by queryPhotoTimeSet.
                        groupNumInts[1] = 3;
                        hnTakePictureTimeExcelSet.groupData = new byte[groupNumInts[0]][groupNumInts[1]];

                        hnTakePictureTimeExcelSet.requestSetFlag = requestSetFlag;
                        for (int i = 0; i < groupNumInt; i++) {
                            byte hour = bytes[27 + i * 3];
                            byte minute = bytes[28 + i * 3];
                            byte second = bytes[29 + i * 3];
                            hnTakePictureTimeExcelSet.groupData[i][0] = hour;
                            hnTakePictureTimeExcelSet.groupData[i][1] = minute;
                            hnTakePictureTimeExcelSet.groupData[i][2] = second;

                            LogUtils.e("groupNumInt loop：" + groupNumInt+" "+hour+" "+minute);
                        }

                        HNTakePictureTimeExcelSet calculateTimeExcelSet = null;
                        //按等时间间隔推算：第一组为时间间隔，第二组为开始时间，第三组为结束时间
                        if(groupNumInt>=3){
                            // With three or more groups, only the first three are used: interval,
                            // start and end, expanded into evenly spaced times. An interval of
                            // 0:30 with start 8:00 and end 18:00 gives (1080 − 480) / 30 + 1 = 21
                            // times, from 8:00 in half-hour steps to 18:00.
                            int startTimeH = DataCategoryTransformUtils.byteToInt(hnTakePictureTimeExcelSet.groupData[0][0]);
                            int startTimeM = DataCategoryTransformUtils.byteToInt(hnTakePictureTimeExcelSet.groupData[0][1]);
                            int secondTimeH = DataCategoryTransformUtils.byteToInt(hnTakePictureTimeExcelSet.groupData[1][0]);
                            int secondTimeM = DataCategoryTransformUtils.byteToInt(hnTakePictureTimeExcelSet.groupData[1][1]);
                            int lastTimeH = DataCategoryTransformUtils.byteToInt(hnTakePictureTimeExcelSet.groupData[2][0]);
                            int lastTimeM = DataCategoryTransformUtils.byteToInt(hnTakePictureTimeExcelSet.groupData[2][1]);

                            int maxHour = 23;
                            int maxMin  = 59;
                            int timeTableCount2 = 0;
                            int afterZeroStartMin = 0;
                            // An interval of 0:00 skips the division and yields a single time at
                            // the start.
                            int timeInterval = startTimeH * 60 + startTimeM;

                            // Crossing midnight is detected by the hour alone. With interval 1:00,
                            // start 22:15 and end 2:00, the after-midnight part starts at 0:15
                            // (the start's minute) and has (120 − 15) / 60 + 1 = 2 times, 0:15 and
                            // 1:15. The end is then moved to 23:59 for the evening part.
                            if(lastTimeH < secondTimeH){//跨过零点，零点之后的部分单独推算
                                afterZeroStartMin = secondTimeM;
                                timeTableCount2 = timeInterval != 0 ? (lastTimeH * 60 + lastTimeM - afterZeroStartMin)/timeInterval : 0;
                                timeTableCount2 +=1;

                                lastTimeH = maxHour;
                                lastTimeM = maxMin;
                            }

                            int secondTotalMin = secondTimeH * 60 + secondTimeM;
                            // Continuing the midnight example, (1439 − 1335) / 60 + 1 = 2 evening
                            // times, 22:15 and 23:15, for 4 in total, listed evening first.
                            int timeTableCount = timeInterval != 0 ?  (lastTimeH * 60 + lastTimeM - secondTotalMin)/timeInterval : 0;

                            timeTableCount +=1;

                            //最大设置500个时间点
                            int maxCount = 500;
                            // Only the same-day or evening part is capped at 500; the
                            // after-midnight count is added without a cap.
                            timeTableCount = timeTableCount > maxCount ? maxCount : timeTableCount;


                            int[] newGroupNumInts = new int[2];
                            int allTotalTimeTable = timeTableCount + timeTableCount2;
                            // The total is narrowed to one byte for groupNum, so 300 times give a
                            // byte of 44, while calculateNum keeps the full 300.
                            byte allTotalTimeTableByte = (byte) allTotalTimeTable;

                            String format = "allTotalTimeTable:" + allTotalTimeTable + " " + timeTableCount + " " + timeTableCount2 + " " + (int) allTotalTimeTableByte;
                            newGroupNumInts[0] = allTotalTimeTable;
                            newGroupNumInts[1] = 3;

                            LogUtils.e(format);


                            calculateTimeExcelSet = new HNTakePictureTimeExcelSet();
                            calculateTimeExcelSet.ChanalCode = bytes[25];
                            calculateTimeExcelSet.groupNum = allTotalTimeTableByte;
                            calculateTimeExcelSet.groupData = new byte[newGroupNumInts[0]][newGroupNumInts[1]];
                            calculateTimeExcelSet.calculateNum = allTotalTimeTable;

                            // Entries before timeTableCount step from the start time, and the rest
                            // step from the after-midnight start. Every entry copies byte 29, the
                            // third byte of the first group, into its third slot.
                            for (int i = 0; i < allTotalTimeTable; i++) {

                                if(i < timeTableCount){
                                    int valueT = timeInterval * i + secondTotalMin;
                                    int hour = valueT / 60;
                                    int minute = valueT - hour * 60;
                                    calculateTimeExcelSet.groupData[i][0] = (byte) hour;
                                    calculateTimeExcelSet.groupData[i][1] = (byte) minute;
                                    calculateTimeExcelSet.groupData[i][2] = bytes[29];
                                    LogUtils.e("小时--："+hour +",分钟："+minute);
                                }else {
                                    int valueT = (i - timeTableCount) * timeInterval + afterZeroStartMin ;
                                    int hour = valueT / 60;
                                    int minute = valueT - hour * 60;
                                    calculateTimeExcelSet.groupData[i][0] = (byte) hour;
                                    calculateTimeExcelSet.groupData[i][1] = (byte) minute;
                                    calculateTimeExcelSet.groupData[i][2] = bytes[29];
                                    LogUtils.e("小时>>："+hour +",分钟："+minute);
                                }

                            }

                        }

                        // With fewer than three groups, the table is kept as sent and calculateNum
                        // is the received count.
                        if (calculateTimeExcelSet == null) {
                            calculateTimeExcelSet = hnTakePictureTimeExcelSet;
                            calculateTimeExcelSet.calculateNum = groupNumInt;
                        }
                        TakePictureTimeExcelSet takePictureTimeExcelSet = new TakePictureTimeExcelSet();
                        takePictureTimeExcelSet.ChanalCode = calculateTimeExcelSet.ChanalCode;
                        takePictureTimeExcelSet.groupNum = calculateTimeExcelSet.groupNum;
                        takePictureTimeExcelSet.groupData = calculateTimeExcelSet.groupData;
                        takePictureTimeExcelSet.calculateNum = calculateTimeExcelSet.calculateNum;

                        // Channels 1 to 4 each get two stored objects: the expanded table under
                        // the Real key and the raw frame data under the plain key. Other channel
                        // numbers are answered but not stored.
                        if (hnTakePictureTimeExcelSet.ChanalCode == 1) {
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet, "RealTakePictureTimeExcelSaveKey1");
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), hnTakePictureTimeExcelSet, "TakePictureTimeExcelSaveKey1");

                            LogUtils.e("setObjectToShare--："+takePictureTimeExcelSet.ChanalCode +",分钟："+takePictureTimeExcelSet.groupNum);
                        } else if (hnTakePictureTimeExcelSet.ChanalCode == 2) {
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet, "RealTakePictureTimeExcelSaveKey2");
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), hnTakePictureTimeExcelSet, "TakePictureTimeExcelSaveKey2");
                        } else if (hnTakePictureTimeExcelSet.ChanalCode == 3) {
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet, "RealTakePictureTimeExcelSaveKey3");
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), hnTakePictureTimeExcelSet, "TakePictureTimeExcelSaveKey3");
                        } else if (hnTakePictureTimeExcelSet.ChanalCode == 4) {
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet, "RealTakePictureTimeExcelSaveKey4");
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), hnTakePictureTimeExcelSet, "TakePictureTimeExcelSaveKey4");
                        }
                        // The reply is built from the raw object, so it carries the received
                        // groups rather than the expanded times.
                        hnTakePictureTimeExcelSet.inite();
                        ConnectFactory.getConnectHelper().sendData(hnTakePictureTimeExcelSet.getUdpBytes());
                    } else {//查询
                        LogUtils.e("查询拍照时间表");
                        queryPhotoTimeSet(bytes);
                    }
                } else if (packetCategory == HNPitureParamterSetWord) {//图像采集参数配置  c9
                    LogUtils.e("主站下发图像采集参数配置");
                    pictureCollectionParameterConfigure(bytes);

                } else if (packetCategory == HNVideoFunctionControl) {//视频采集参数配置   0XD5
                    LogUtils.e("视频采集参数配置");

                    videoCollectionParameterConfigure(bytes);

                } else if (packetCategory == HNWorkStatus) {
                    // Both this packet code and 0xEA below answer with a run-status report. They
                    // share lastTimeforGetEquipmentRunStatus, so of several such frames within
                    // five seconds only the first is answered.
                    LogUtils.e("主站响应装置运行状态报");  //..................0XE8
                    long currentTimeMillis = System.currentTimeMillis();

                    if (currentTimeMillis - lastTimeforGetEquipmentRunStatus > 1000 * 5) {
                        lastTimeforGetEquipmentRunStatus = currentTimeMillis;
                        sendHNEquipmentRunStatusData();
                    }

                } else if (packetCategory == HNEquipmentRunStatusPacketWord) {
                    LogUtils.e("装置运行状态报");
                    long currentTimeMillis = System.currentTimeMillis();
                    // Same five-second throttle as above, written as an early return that ends
                    // verifyData2 for this frame.
                    if (currentTimeMillis - lastTimeforGetEquipmentRunStatus <= 1000 * 5) {
                        return;
                    }
                    lastTimeforGetEquipmentRunStatus = currentTimeMillis;
                    sendHNEquipmentRunStatusData();
                } else if (packetCategory == HNHeartDataPackage) {//心跳报
                    // Heartbeat reply: receiveHearbeat in the base class handles the common part.
                    // Until registration succeeds, each heartbeat schedules a check ten seconds
                    // later. Only a check that finds IsStartingUp true sends the base-information
                    // report, and it clears the flag, so later heartbeats before registration do
                    // not repeat it.
                    receiveHearbeat();

                    fileLog("新疆柔克收到主站下发心跳数据：" + dataString);
                    if (!Constant.EquipmentIsRegistSuccess) {//设备没有注册成功
                        UdpApplication.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                boolean isStartingUp = (Boolean) SPUtils.get(UdpApplication.getContext(), "IsStartingUp", false);
                                if (isStartingUp) {
                                    SPUtils.put(UdpApplication.getContext(), "IsStartingUp", false);
                                    SPUtils.put(UdpApplication.getContext(), "StartTime", System.currentTimeMillis());
                                    long totalTime = (long) SPUtils.get(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, 0l);
                                    // WORK_TOTAL_TIME is set only while it is still 0, so it keeps
                                    // the earliest recorded start for the total-working-time
                                    // field.
                                    if (totalTime == 0) {
                                        LogUtils.e("设置工作状态总时长开始时间");
                                        SPUtils.put(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, System.currentTimeMillis());
                                    }
                                    // CurrentWorkTime marks the start of the current session for
                                    // the working-time field of the work-status report.
                                    HNEquipmentWorkStatusData.CurrentWorkTime = System.currentTimeMillis();
                                    fileLog("上传基本信息报");
                                    queryTerminalBaseinfo();
                                }
                            }
                        }, 1000 * 10);

                    }
                } else if (packetCategory == HNEquipmentBaseInfoPackage) {//
                    // A frame with the base-information code from the peer counts as registration,
                    // and the device answers with its work status.
                    LogUtils.e("主站下发装置基本信息报，注册成功");
                    Constant.EquipmentIsRegistSuccess = true;

                    sendHNEquipmentWorkStatusData();

                } else if (packetCategory == HNremotePictureBubaoDataXiafa) {
                    // Fill request: byte 24 is the channel, and bytes 26 and 27 hold the number of
                    // missing packets, with byte 27 placed first. A nonzero count resends those
                    // packets. Zero means the peer has the whole file, so the upload state is
                    // reset, the file and its stored record are deleted, and the screen may turn
                    // off.
                    byte[] result = new byte[2];
                    byte channelNo = bytes[24];
                    result[0] = bytes[27];
                    result[1] = bytes[26];
                    int total = DataCategoryTransformUtils.byteArrayToInt(result);
                    if (total > 0) {
                        LogUtils.e("开始发送图片补包数据");
                        startFillPictureData(bytes, total);
                    } else {
                        fileLog("图像上传到服务器成功："+currentPictureSavePath);
                        if (mainActivity != null) {
                            mainActivity.showLogView("通道" + channelNo + "图片上传成功");
                        }

                        // Clearing IsTakephotoing and allowing the screen to close ends the
                        // capture cycle that the upload request started.
                        IsTakephotoing = false;
                        PhoneUtil.isMayCloseScreen = true;
                        resetUploadPictureData();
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
            }
        }
    }

    /**
     * 视频采集参数配置
     */

    private void videoCollectionParameterConfigure(byte[] bytes) {
        // Video parameters: byte 24 is 0 to read or 1 to set, byte 25 the channel, byte 27 the
        // format, and bytes 28 and 29 the recording time. Settings are stored per channel under
        // VCHANNAL_1 to VCHANNAL_4. Other channel numbers read and store nothing, and a control
        // byte other than 0 or 1 gets no reply.
        HNVideoControlResponseData hnVideoControlResponseData = new HNVideoControlResponseData();
        hnVideoControlResponseData.setFrameNo(bytes[23]);
        byte controlParamter = bytes[24];//控制参数
        byte ChanalCode = bytes[25];//统一通道号---1---n
        byte videoTakePhotoByte = bytes[26];//视频拍照设置
        byte videoFormat = bytes[27];//视频格式
        // The two time bytes are swapped for the conversion, with byte 29 first.
        byte[] videoTimes = new byte[2];
        videoTimes[0] = bytes[29];
        videoTimes[1] = bytes[28];

        hnVideoControlResponseData.commandStatus = (byte) 0XFF;
        hnVideoControlResponseData.channalNo = ChanalCode;
        hnVideoControlResponseData.presettingNo = (byte) 0XFF;


        if (controlParamter == (byte) 0x00) {

            VideoTakeParameterSet videoTakeParameterSet = null;
            if (ChanalCode == 0X01) {
                videoTakeParameterSet = (VideoTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.currentActity, "VCHANNAL_1");
            } else if (ChanalCode == 0X02) {
                videoTakeParameterSet = (VideoTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.currentActity, "VCHANNAL_2");
            } else if (ChanalCode == 0X03) {
                videoTakeParameterSet = (VideoTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.currentActity, "VCHANNAL_3");
            } else if (ChanalCode == 0X04) {
                videoTakeParameterSet = (VideoTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.currentActity, "VCHANNAL_4");
            }
            // A channel with nothing stored replies with the response object's default format and
            // time.
            if (videoTakeParameterSet != null) {
                // The stored format is kept in the picture-size field of VideoTakeParameterSet.
                int videoFormatint = videoTakeParameterSet.getPictureSize();
                int videoTimesInt = videoTakeParameterSet.getVideoTime();

                hnVideoControlResponseData.videoFormat = (byte) videoFormatint;

                // The set branch echoes bytes 28 and 29 as received. The read branch instead
                // writes the helper's first byte into videoTime[1] and its second into
                // videoTime[0].
                byte[] videoTimes11 = DataCategoryTransformUtils.getByteMessageLen(videoTimesInt);
                hnVideoControlResponseData.videoTime[1] = videoTimes11[0];
                hnVideoControlResponseData.videoTime[0] = videoTimes11[1];
            }

            hnVideoControlResponseData.inite();
            byte[] bytesResponse = hnVideoControlResponseData.getUdpBytes();
            ConnectFactory.getConnectHelper().sendData(bytesResponse);

        } else if (controlParamter == (byte) 0x01) {

            VideoTakeParameterSet localVideoTakeParameterSet = new VideoTakeParameterSet();

            hnVideoControlResponseData.videoFormat = videoFormat;//视频格式
            hnVideoControlResponseData.videoTime[0] = bytes[28];
            hnVideoControlResponseData.videoTime[1] = bytes[29];

            hnVideoControlResponseData.inite();
            byte[] bytesResponse = hnVideoControlResponseData.getUdpBytes();
            ConnectFactory.getConnectHelper().sendData(bytesResponse);

            // The stored time is read back by verifyTakePhoneData to set the recording length,
            // where 0 becomes 5.
            localVideoTakeParameterSet.setVideoTime(DataCategoryTransformUtils.byteArrayToInt(videoTimes));
            localVideoTakeParameterSet.setPictureSize(DataCategoryTransformUtils.byteToInt(videoFormat));
            if (ChanalCode == 0X01) {
                SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, localVideoTakeParameterSet, "VCHANNAL_1");
            } else if (ChanalCode == 0X02) {
                SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, localVideoTakeParameterSet, "VCHANNAL_2");
            } else if (ChanalCode == 0X03) {
                SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, localVideoTakeParameterSet, "VCHANNAL_3");
            } else if (ChanalCode == 0X04) {
                SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, localVideoTakeParameterSet, "VCHANNAL_4");
            }
        }
    }


    /**
     * 图像采集参数配置
     */

    private void pictureCollectionParameterConfigure(byte[] bytes) {
        byte packetTotal = bytes[23];
        byte controlParamter = bytes[24];

        // Picture parameters always use the single PCHANNAL_1 record, whatever channel the frame
        // names. Byte 24 is 0 to read or 1 to set. Colour is in byte 26, size in 27, and
        // brightness, contrast and saturation in 28 to 30.
        HNPictureControlResponseData hnPictureControlResponseData = new HNPictureControlResponseData();


        if (controlParamter == (byte) 0x00) {//读取
            PictureTakeParameterSet pictureTakeParameterSet = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.currentActity, "PCHANNAL_1");
            if (pictureTakeParameterSet == null) {
                pictureTakeParameterSet = new PictureTakeParameterSet();
            }
            int colorSelect = pictureTakeParameterSet.getColorSelect();
            int pictureSize = pictureTakeParameterSet.getPictureSize();
            int liangdu = pictureTakeParameterSet.getBrigthness();
            int duibidu = pictureTakeParameterSet.getDuibiDu();
            int baoheDu = pictureTakeParameterSet.getBaoHeDu();

            hnPictureControlResponseData.colorSelect = (byte) colorSelect;//本次图像采集的颜色选择
            // A read always reports resolution 0x08, not the stored picture size.
            hnPictureControlResponseData.resolution = 0X08;
            hnPictureControlResponseData.luminance = (byte) liangdu;
            hnPictureControlResponseData.contrast = (byte) duibidu;
            hnPictureControlResponseData.saturation = (byte) baoheDu;


        } else if (controlParamter == (byte) 0x01) {//设置
            // A set stores colour and size only. Bytes 28 to 30 are echoed in the reply, while the
            // stored brightness, contrast and saturation are changed through the ImageParam
            // pass-through command.
            PictureTakeParameterSet pictureTakeParameterSet = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "PCHANNAL_1");
            if (pictureTakeParameterSet == null) {
                pictureTakeParameterSet = new PictureTakeParameterSet();
            }
            pictureTakeParameterSet.setColorSelect(DataCategoryTransformUtils.byteToInt(bytes[26]));
            int picAccepte = DataCategoryTransformUtils.byteToInt(bytes[27]);
            LogUtils.e("----------picturesize:" + picAccepte);
            pictureTakeParameterSet.setPictureSize(picAccepte);

            SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, pictureTakeParameterSet, "PCHANNAL_1");
            hnPictureControlResponseData.colorSelect = bytes[26];//本次图像采集的颜色选择
            hnPictureControlResponseData.resolution = bytes[27];
            hnPictureControlResponseData.luminance = bytes[28];
            hnPictureControlResponseData.contrast = bytes[29];
            hnPictureControlResponseData.saturation = bytes[30];

        }
        // The reply echoes bytes 24 and 25 and always reports status 0xFF. A control byte other
        // than 0 or 1 replies with the object's defaults.
        hnPictureControlResponseData.requestSetFlag = bytes[24];//请求设置标志
        hnPictureControlResponseData.requestFlag = bytes[25];//请求标志
        hnPictureControlResponseData.commandStatus = (byte) 0XFF;

        hnPictureControlResponseData.inite();

        LogUtils.e("发送图像参数配置："+DataCategoryTransformUtils.toHexString(hnPictureControlResponseData.getUdpBytes()));
        ConnectFactory.getConnectHelper().sendData(hnPictureControlResponseData.getUdpBytes());
    }

    /**
     * Answers a timetable query with the raw table stored for channel byte 25, not the expanded
     * one. An unknown channel or an empty store replies with a fresh table object carrying only
     * the channel and byte 24.
     */
    public void queryPhotoTimeSet(byte[] bytes) {
        byte ChanalCode = bytes[25];

        HNTakePictureTimeExcelSet hnTakePictureTimeExcelSet = null;
        if (ChanalCode == 0X01) {
            hnTakePictureTimeExcelSet = (HNTakePictureTimeExcelSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "TakePictureTimeExcelSaveKey1");
        } else if (ChanalCode == 0X02) {
            hnTakePictureTimeExcelSet = (HNTakePictureTimeExcelSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "TakePictureTimeExcelSaveKey2");
        } else if (ChanalCode == 0X03) {
            hnTakePictureTimeExcelSet = (HNTakePictureTimeExcelSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "TakePictureTimeExcelSaveKey3");
        } else if (ChanalCode == 0X04) {
            hnTakePictureTimeExcelSet = (HNTakePictureTimeExcelSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "TakePictureTimeExcelSaveKey4");
        }

        if (hnTakePictureTimeExcelSet == null) {
            hnTakePictureTimeExcelSet = new HNTakePictureTimeExcelSet();
        }

        hnTakePictureTimeExcelSet.ChanalCode = ChanalCode;
        hnTakePictureTimeExcelSet.requestSetFlag = bytes[24];
        hnTakePictureTimeExcelSet.inite();

        byte[] bytesPhotoTimeExcelSetQuery = hnTakePictureTimeExcelSet.getUdpBytes();
        ConnectFactory.getConnectHelper().sendData(bytesPhotoTimeExcelSetQuery);
    }


    /**
     * Builds the run-status report from the stored signal level (default 50, scaled by PhoneUtil
     * for the network type), free RAM, free internal storage and the stored last start time. It
     * then sends the report if a connection helper exists.
     */
    private void sendHNEquipmentRunStatusData() {
        HNEquipmentRunStatusData hnEquipmentRunStatusData = new HNEquipmentRunStatusData();
        int signalScle = (int) SPUtils.get(UdpApplication.getContext(), "Signal", 50);
        signalScle = PhoneUtil.getXinHaoScale(signalScle, UdpApplication.NetType);
        LogUtils.e("网络类型:" + UdpApplication.NetType + ",信号强度:" + signalScle);
        if (UdpApplication.NetType == "2G") {
            hnEquipmentRunStatusData.signalStrength2G = (byte) signalScle;
        } else {
            hnEquipmentRunStatusData.signalStrength4G = (byte) signalScle;
        }

        String ram = PhoneUtil.formatSize(PhoneUtil.getAvailMemory(UdpApplication.getContext()));
        LogUtils.e("ram:" + ram);
        // The formatted size loses its last three characters, and the rest is parsed as a decimal
        // and truncated. A reading of 512.75 followed by a three-character suffix reports 512;
        // text that does not parse makes parseDouble throw.
        int ramInt = (int) Double.parseDouble(ram.substring(0, ram.length() - 3));

        byte[] ramBytes = DataCategoryTransformUtils.getByteMessageLen(ramInt);
        hnEquipmentRunStatusData.remainingRAM = ramBytes;

        String rom = PhoneUtil.formatSize(PhoneUtil.getAvailableInternalStorgeSize());
        LogUtils.e("rom:" + rom);
        int romInt = (int) Double.parseDouble(rom.substring(0, rom.length() - 3));
        byte[] romBytes = DataCategoryTransformUtils.getByteMessageLen(romInt);
        hnEquipmentRunStatusData.remainingROM = romBytes;

        // Falls back to the current time when no start time is stored.
        long lastStartTime = (long) SPUtils.get(UdpApplication.getContext(), "LastStartTime", System.currentTimeMillis());
        hnEquipmentRunStatusData.lastStartTime = TimeUtils.longTimeToShiJiMiaoBytes(lastStartTime);

        hnEquipmentRunStatusData.inite();
        LogUtils.e("发送装置状态运行报：" + DataCategoryTransformUtils.toHexString(hnEquipmentRunStatusData.getUdpBytes()));
        if (ConnectFactory.getConnectHelper() != null)
            ConnectFactory.getConnectHelper().sendData(hnEquipmentRunStatusData.getUdpBytes());
    }

    /**
     * 发送心跳
     */
    @Override
    public void sendHearbeat() {
        // Sends one heartbeat and also acts as an upload watchdog. isTakePictureTag counts
        // heartbeats while PublicData says sending is blocked. After 21 in a row, the picture and
        // video upload flags are reset, and MainActivity is brought to the front if another
        // activity is showing.
        super.sendHearbeat();
        if (!PublicData.isIsSend()) {
            isTakePictureTag += 1;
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
        // The shared heartbeat object is rebuilt only if it was cleared; inite() refreshes it
        // before every send.
        if (heartBeatUdp == null) {
            heartBeatUdp = new HNHeartData();
        }
        heartBeatUdp.inite();
        byte[] udpBytes = heartBeatUdp.getUdpBytes();
        fileLog("甘肃I1协议发送心跳:" + DataCategoryTransformUtils.toHexString(udpBytes));
        if (ConnectFactory.getConnectHelper() != null)
            ConnectFactory.getConnectHelper().sendData(udpBytes);
    }


    //默认时间表设置：第一组为时间间隔，第二组为开始时间，第三组为结束时间
    public void setDeafaltTimeTable(byte chanal, String startTimeH, String startTimeM, String secondTimeH, String secondTimeM, String lastTimeH, String lastTimeM) {

        // Builds and stores a default timetable from six numeric strings: interval, start and end,
        // each as hour and minute. A non-numeric string makes Integer.parseInt throw before
        // anything is stored.
        LogUtils.e(chanal + " " + "setDeafaltTimeTable 设置的时间表为：小时", new Exception());

        // The raw three-group table marks each group's third byte as 0xFF, while the expanded
        // table's entries use 1.
        HNTakePictureTimeExcelSet hnTimeTable = new HNTakePictureTimeExcelSet();
        hnTimeTable.groupNum = 3;
        int[] groupNumInts = new int[]{3, 3};
        hnTimeTable.groupData = new byte[groupNumInts[0]][groupNumInts[1]];
        hnTimeTable.ChanalCode = chanal;
        hnTimeTable.groupData[0][0] = (byte) Integer.parseInt(startTimeH);
        hnTimeTable.groupData[0][1] = (byte) Integer.parseInt(startTimeM);
        hnTimeTable.groupData[0][2] = (byte) -1;

        hnTimeTable.groupData[1][0] = (byte) Integer.parseInt(secondTimeH);
        hnTimeTable.groupData[1][1] = (byte) Integer.parseInt(secondTimeM);
        hnTimeTable.groupData[1][2] = (byte) -1;

        hnTimeTable.groupData[2][0] = (byte) Integer.parseInt(lastTimeH);
        hnTimeTable.groupData[2][1] = (byte) Integer.parseInt(lastTimeM);
        hnTimeTable.groupData[2][2] = (byte) -1;

        int startTimeH1 = DataCategoryTransformUtils.byteToInt((byte) Integer.parseInt(startTimeH));
        int startTimeM1 = DataCategoryTransformUtils.byteToInt((byte) Integer.parseInt(startTimeM));
        int secondTimeH1 = DataCategoryTransformUtils.byteToInt((byte) Integer.parseInt(secondTimeH));
        int secondTimeM1 = DataCategoryTransformUtils.byteToInt((byte) Integer.parseInt(secondTimeM));
        int lastTimeH1 = DataCategoryTransformUtils.byteToInt((byte) Integer.parseInt(lastTimeH));
        int lastTimeM1 = DataCategoryTransformUtils.byteToInt((byte) Integer.parseInt(lastTimeM));

        //结束时间早于开始时间则不处理
        if(lastTimeH1 < secondTimeH1){
            // An end hour below the start hour stores nothing, so unlike the 0xCA handler this
            // method cannot build a schedule across midnight. Equal hours pass: with start 8:30,
            // end 8:00 and interval 1:00, (480 − 510) / 60 truncates toward zero to 0, giving one
            // time at 8:30.
            return;
        }

        int firstTotalMin = startTimeH1  * 60 + startTimeM1;
        int secondTotalMin = secondTimeH1 * 60 + secondTimeM1;
        int lastTotalMin = lastTimeH1 * 60 + lastTimeM1;

        // Example: interval 1:00, start 6:00 and end 18:00 give (1080 − 360) / 60 + 1 = 13 times,
        // 6:00 through 18:00. An interval of 0:00 gives one time at the start.
        int timeInterval = firstTotalMin;

        int allTimePot = timeInterval != 0 ? (lastTotalMin-secondTotalMin)/timeInterval : 0;
        //最多300个点位
        int maxCount = 300;
        int timeTableCount = allTimePot + 1;
        // The cap here is 300, lower than the 500 used by the network handler. groupNum holds only
        // the low eight bits of the count, while calculateNum keeps the full value.
        timeTableCount = timeTableCount > maxCount ? maxCount : timeTableCount;

        TakePictureTimeExcelSet takePictureTimeExcelSet = new TakePictureTimeExcelSet();
        takePictureTimeExcelSet.ChanalCode = chanal;
        takePictureTimeExcelSet.groupNum = (byte)timeTableCount;
        byte groupNumByte = takePictureTimeExcelSet.groupNum;
        int[] timeTbaleCounts = new int[]{timeTableCount, 3};
        takePictureTimeExcelSet.groupData = new byte[timeTbaleCounts[0]][timeTbaleCounts[1]];
        takePictureTimeExcelSet.calculateNum = timeTableCount;

        // The same times are also written into a CqPhotoTimetableSetAgreement and copied into a
        // TakePictureTimeExcelSetAgreement, so each channel gets three stored forms.
        CqPhotoTimetableSetAgreement cqPhotoTimetableSetAgreement = new CqPhotoTimetableSetAgreement();
        cqPhotoTimetableSetAgreement.channelNo = chanal;
        cqPhotoTimetableSetAgreement.group = groupNumByte;
        int[] tmpArray = new int[]{timeTableCount, 3};
        cqPhotoTimetableSetAgreement.configParameter = new byte[tmpArray[0]][tmpArray[1]];

        for (int i = 0; i < timeTableCount; i++) {
            int valueT = timeInterval * i + secondTotalMin ;
            int hour = valueT / 60;
            int minute = valueT - hour * 60;
            takePictureTimeExcelSet.groupData[i][0] = (byte) hour;
            takePictureTimeExcelSet.groupData[i][1] = (byte) minute;
            takePictureTimeExcelSet.groupData[i][2] = 1;//预置位号 填充为1

            cqPhotoTimetableSetAgreement.configParameter[i][0] = (byte) hour;
            cqPhotoTimetableSetAgreement.configParameter[i][1] = (byte) minute;
            cqPhotoTimetableSetAgreement.configParameter[i][2] = 1;//预置位号 填充为1


            LogUtils.e("设置的时间表为："+"小时："+hour+"，分钟："+minute);
        }

        TakePictureTimeExcelSetAgreement takePictureTimeExcelSetAgreement = new TakePictureTimeExcelSetAgreement();

        takePictureTimeExcelSetAgreement.ChanalCode = cqPhotoTimetableSetAgreement.channelNo;
        takePictureTimeExcelSetAgreement.groupNum = cqPhotoTimetableSetAgreement.group;
        takePictureTimeExcelSetAgreement.groupData = cqPhotoTimetableSetAgreement.configParameter;

        // Only channels 1 to 3 are stored; for any other channel the tables are built and then
        // discarded.
        if (chanal == 1) {
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet, "RealTakePictureTimeExcelSaveKey1");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSetAgreement, "CqPhotoTimetableSetAgreementKey1");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), hnTimeTable, "TakePictureTimeExcelSaveKey1");
        } else if (chanal == 2) {
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet, "RealTakePictureTimeExcelSaveKey2");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSetAgreement, "CqPhotoTimetableSetAgreementKey2");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), hnTimeTable, "TakePictureTimeExcelSaveKey2");
        } else if (chanal == 3) {
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet, "RealTakePictureTimeExcelSaveKey3");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSetAgreement, "CqPhotoTimetableSetAgreementKey3");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), hnTimeTable, "TakePictureTimeExcelSaveKey3");
        }


    }


    @Override
    public void deleteAllImage() {
        // Called by the ClearHistoryImages pass-through command with value 1.
        FileUtils.delAllFile(FileSavePathUitl.getPhotoSavePath());
    }

    @Override
    public void deleteAllVideo() {
        // Called by the same pass-through command with value 2.
        FileUtils.delAllFile(FileSavePathUitl.getVideoSavePath());
    }

    //通过抛出异常使应用崩溃重启
    private void restartApp() {
        Integer.parseInt("restartApp");
    }

    /**
     * Clears both persistent stores. Stored addresses, timetables and parameters then fall back to
     * the defaults written at their read sites.
     */
    public void terminalIniteData() {
        SharePressSaveObject.reomoveAll(UdpApplication.getContext());
        SPUtils.clear(UdpApplication.getContext());
    }

    /**
     * Runs the device restart on the UI thread; the RESET pass-through command calls it.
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


    //wifi控制
    public boolean wifiControl(int type) {
        // Type 0 creates the hotspot with the stored password, 1 turns the hotspot off, and 2
        // restarts Wi-Fi; other values do nothing. The result is always true.
        if (type == 0) {
            LogUtils.e(LogInfoString.openWifiApn);
            WifiUtil.createAp(false, "HOTWIFI", WifiUtil.getApPassword(), true);
        } else if (type == 1) {
            LogUtils.e(LogInfoString.closeWifiApn);
            WifiUtil.setWifiApEnabled(false, "HOTWIFI", "123456");
        } else if (type == 2)
        {
            WifiUtil.restartWifi();
        }
        return true;
    }


    /**
     * 发送装置工作状态
     */
    public void sendHNEquipmentWorkStatusData() {
        // Fills the shared work-status object and sends it. The fields are hours since the first
        // recorded start, hours in the current session, battery voltage, battery level and
        // temperature. Unlike sendWorkStatus, voltage and temperature go out as little-endian
        // integers in tenths, and the battery level as a little-endian integer.
        if (hnEquipmentWorkStatusData == null) {
            hnEquipmentWorkStatusData = new HNEquipmentWorkStatusData();
        }

        // Defaults to now when nothing is stored, which gives 0 hours.
        long startTime = (long) SPUtils.get(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, System.currentTimeMillis());
        long endTime = System.currentTimeMillis();

        // Example: a first start 90 minutes ago gives 1.5 hours, sent in float2byte form.
        float hour = (endTime - startTime) / 1000f / 60 / 60;
        LogUtils.e("本次工作总时长：" + hour);
        byte[] floatByte = DataCategoryTransformUtils.float2byte(hour);
        hnEquipmentWorkStatusData.totalWorkingTime = floatByte;

        // Until the heartbeat handler sets CurrentWorkTime, the session start is taken as now, so
        // the field reads 0.
        long EquipmentStartTime = HNEquipmentWorkStatusData.CurrentWorkTime == 0 ? endTime : HNEquipmentWorkStatusData.CurrentWorkTime;
        float workHour = (endTime - EquipmentStartTime) / 1000f / 60 / 60;
        LogUtils.e("本次工作时长：" + workHour);

        hnEquipmentWorkStatusData.workingTime = DataCategoryTransformUtils.float2byte(workHour);

        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        float voltage = (float) (SPUtils.get(UdpApplication.getContext(), "EquipmentVoltage", 12.1f));
        // 12.1 V is scaled to about 121, rounded to one decimal place, and truncated to 121 by
        // intValue. A reading of 12.196 V gives about 121.96, which rounds to 122.0 and sends 122.
        BigDecimal bigDecimal = new BigDecimal(voltage * 10);
        BigDecimal roundVoltage = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
        int voltageInts = roundVoltage.intValue();
        buffer.putInt(voltageInts);
        hnEquipmentWorkStatusData.batteryVoltage = buffer.array();
        LogUtils.e("test", "voltage = " + voltage + " round voltage " + voltageInts + " " + DataCategoryTransformUtils.toHexString(hnEquipmentWorkStatusData.batteryVoltage));


        // Battery level is looked up from the voltage in hundredths, 1210 for 12.1 V.
        int batteryCapacityInts = PhoneUtil.getBatteryLevel((int) (voltage * 100));
        ByteBuffer batteryCapacityBuffer = ByteBuffer.allocate(4);
        batteryCapacityBuffer.order(ByteOrder.LITTLE_ENDIAN);
        batteryCapacityBuffer.putInt(batteryCapacityInts);
        hnEquipmentWorkStatusData.batteryCapacity = batteryCapacityBuffer.array();
        LogUtils.e("test", "batteryCapacityInts = " + batteryCapacityInts + "   " + DataCategoryTransformUtils.toHexString(hnEquipmentWorkStatusData.batteryCapacity));

        float EquimentTelepture = (float) (SPUtils.get(UdpApplication.getContext(), "EQUIPMENT_TELEPTURE", 25.0f));
        ByteBuffer temperatureBuffer = ByteBuffer.allocate(4);
        temperatureBuffer.order(ByteOrder.LITTLE_ENDIAN);
        // Temperature in tenths, truncated: 25.0 gives 250.
        int wenduTem = (int) (EquimentTelepture * 10);
        temperatureBuffer.putInt(wenduTem);
        hnEquipmentWorkStatusData.operationTemperature = temperatureBuffer.array();
        LogUtils.e("test", "wendu = " + EquimentTelepture + " wenduTmp " + wenduTem + "  " + DataCategoryTransformUtils.toHexString(hnEquipmentWorkStatusData.operationTemperature));
        hnEquipmentWorkStatusData.inite();
        byte[] udtBytes = hnEquipmentWorkStatusData.getUdpBytes();
        LogUtils.e("发送装置工作状态信息报:" + DataCategoryTransformUtils.toHexString(udtBytes));
        ConnectFactory.getConnectHelper().sendData(udtBytes);
    }

    //发送装置工作状态
    public static void sendWorkStatus() {
        // Static variant with the same time fields. Here voltage, battery level and temperature
        // are written by float2byte as plain floats (for example 12.1 and 25.0) rather than scaled
        // integers. It shares the static work-status object with the instance method.
        if (hnEquipmentWorkStatusData == null) {
            hnEquipmentWorkStatusData = new HNEquipmentWorkStatusData();
        }
        long startTime = (long) SPUtils.get(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, System.currentTimeMillis());
        long endTime = System.currentTimeMillis();
        float hour = (endTime - startTime) / 1000f / 60 / 60;
        LogUtils.e("本次工作总时长：" + hour);
        byte[] floatByte = DataCategoryTransformUtils.float2byte(hour);
        hnEquipmentWorkStatusData.totalWorkingTime = floatByte;

        long EquipmentStartTime = HNEquipmentWorkStatusData.CurrentWorkTime == 0 ? endTime : HNEquipmentWorkStatusData.CurrentWorkTime;
        float workHour = (endTime - EquipmentStartTime) / 1000f / 60 / 60;
        LogUtils.e("本次工作时长：" + workHour);

        hnEquipmentWorkStatusData.workingTime = DataCategoryTransformUtils.float2byte(workHour);

        float voltage = (float) (SPUtils.get(UdpApplication.getContext(), "EquipmentVoltage", 12.1f));
        float voltagePoint = voltage;
        hnEquipmentWorkStatusData.batteryVoltage = DataCategoryTransformUtils.float2byte(voltagePoint);
        LogUtils.e("test", "voltage = " + voltage);

        int batteryCapacityInt = PhoneUtil.getBatteryLevel((int) (voltagePoint * 100));
        hnEquipmentWorkStatusData.batteryCapacity = DataCategoryTransformUtils.float2byte(batteryCapacityInt);
        LogUtils.e("test", "batteryCapacityInt = " + batteryCapacityInt);

        float EquimentTelepture = (float) (SPUtils.get(UdpApplication.getContext(), "EQUIPMENT_TELEPTURE", 25.0f));
        byte[] tmpArray = DataCategoryTransformUtils.float2byte(EquimentTelepture);
        hnEquipmentWorkStatusData.operationTemperature = tmpArray;
        LogUtils.e("test", "wendu = " + EquimentTelepture);
        hnEquipmentWorkStatusData.inite();
        byte[] udtBytes = hnEquipmentWorkStatusData.getUdpBytes();
        LogUtils.e("发送装置工作状态信息报:" + DataCategoryTransformUtils.toHexString(udtBytes));
        ConnectFactory.getConnectHelper().sendData(udtBytes);
    }

    //图片上传完毕后删除当前图片
    public void deleteComplePicture(String picturePath) {
        // Only a null argument does anything. It deletes the file at currentPictureSavePath and
        // removes the stored record keyed by that file's name, the same key startUploadPicture
        // reads its NotCompletePicture from. A non-null path is ignored.
        if (picturePath == null) {
            LogUtils.e("currentPictureSavePath:" + currentPictureSavePath);
            FileUtils.deleteFile(currentPictureSavePath);
            String pictureName = FileUtils.getFileNameByAllPath(currentPictureSavePath);
            LogUtils.e("删除图片名称:" + pictureName);
            SharePressSaveObject.reomove(UdpApplication.getContext(), pictureName);
        }
    }


    /**
     * 请求上传图片
     */
    @Override
    public void getPictureRequestUploadImage(String pictureSavePath, String pictureName, byte channelNum, byte presetNum, byte isAlarmVideo) {
        // Starts an upload by sending the request frame with the packet count. It runs only when
        // PublicData allows sending and photoTag is 0. It then blocks further requests by changing
        // both, and stores the path in currentPictureSavePath for the later steps.
        LogUtils.e(presetNum + " IsSendSuccess:" + PublicData.isIsSend(), new Exception());

        if (PublicData.isIsSend() && photoTag == 0) {
            photoTag = 1;
            PublicData.setIsSend(false);
            //请求上传图片

            if (!TextUtils.isEmpty(pictureSavePath)) {

                // With an empty path the flags are still taken and no request goes out; the timer
                // below resets them after three seconds.
                HNRequstPictureUpload hnRequstPictureUpload = new HNRequstPictureUpload(pictureName);
                LogUtils.e("请求上传图片通道号：" + channelNum);
                hnRequstPictureUpload.chanalCode = channelNum;
                // The request always carries 0xFF in yuzhiCode; presetNum is only logged.
                hnRequstPictureUpload.yuzhiCode = (byte) 0XFF;

                // The path is recorded before the request is sent, so whenever the confirmation
                // arrives, this file is the one uploaded.
                currentPictureSavePath = pictureSavePath;
                IsTakePicture = true;
                long pictureLength = FileUtils.getFileSize(pictureSavePath);

                // The packet count uses the same expression as startUploadPicture and
                // startFillPictureData, so the announced number matches the packets later sent.
                int pictureBaoshu = (int) (pictureLength % uploadPictureByte == 0 ? pictureLength / uploadPictureByte : Math.floor(Arith.div(uploadPictureByte, pictureLength, 2)) + 1);
                byte[] packgetNum = DataCategoryTransformUtils.getByteMessageLen(pictureBaoshu);
                // Here the helper's first byte goes into baoshuHigh, while the data packets put
                // its second byte there.
                hnRequstPictureUpload.baoshuHigh = packgetNum[0];
                hnRequstPictureUpload.baoshuLaw = packgetNum[1];

                hnRequstPictureUpload.inite();
                byte[] udpBytesPicture = hnRequstPictureUpload.getUdpBytes();
                LogUtils.e("请求上送图片");
                ConnectFactory.getConnectHelper().sendData(udpBytesPicture);
            }

        // If the peer has not confirmed within three seconds (photoTag still 1), the flags are
        // reset and NetUtil drives the retries. Each callback with a count below 6 repeats the
        // request for the same file; a count of 6 or more gives up and clears IsTakephotoing.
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
                                getPictureRequestUploadImage(currentPictureSavePath, pictureName, channelNum, (byte) 0XFF, isAlarmVideo);
                            } else {
                                IsTakephotoing = false;
                            }
                        }
                    }, 6);
                }
            }
        }, 1000 * 3);
        }


    }


    /**
     * 唤醒屏幕后请求上传图片
     */
    @Override
    public void mainAcitivtyUploadPicture(NotCompletePicture notCompletePicture) {
        // Marks the screen as not closable and, when MainActivity is in front, wakes it and keeps
        // it on from the UI thread before requesting the upload.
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
     * 请求上传图片
     */
    public void getPictureRequestUploadImage(NotCompletePicture notCompletePicture) {
        // Same request and retry flow as the path-based overload, taking path, name and channel
        // from the stored record. Retries pass the same record again.
        LogUtils.e("getPictureRequestUploadImage..........photoTag =  " + photoTag);
        LogUtils.e("IsSendSuccess:" + PublicData.isIsSend() + "   pre set bit " + notCompletePicture.yuzhi, new Exception());
        if (PublicData.isIsSend() && photoTag == 0) {
            PublicData.setIsSend(false);
            photoTag = 1;
            //请求上传图片
            if (!TextUtils.isEmpty(notCompletePicture.picturePath)) {
                HNRequstPictureUpload hnRequstPictureUpload = new HNRequstPictureUpload(notCompletePicture.pictureName);
                hnRequstPictureUpload.chanalCode = notCompletePicture.channal;
                LogUtils.e("定时拍照请求上传图片时间表：" + notCompletePicture.channal);
                hnRequstPictureUpload.yuzhiCode = (byte) 0XFF;

                currentPictureSavePath = notCompletePicture.picturePath;
                IsTakePicture = true;
                long pictureLength = FileUtils.getFileSize(notCompletePicture.picturePath);

                int pictureBaoshu = (int) (pictureLength % uploadPictureByte == 0 ? pictureLength / uploadPictureByte : Math.floor(Arith.div(uploadPictureByte, pictureLength, 2)) + 1);
                byte[] packgetNum = DataCategoryTransformUtils.getByteMessageLen(pictureBaoshu);
                hnRequstPictureUpload.baoshuHigh = packgetNum[0];
                hnRequstPictureUpload.baoshuLaw = packgetNum[1];

                hnRequstPictureUpload.inite();
                byte[] udpBytesPicture = hnRequstPictureUpload.getUdpBytes();
                LogUtils.e(LogInfoString.requstSendPicture);
                ConnectFactory.getConnectHelper().sendData(udpBytesPicture);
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
                        }, 6);
                    }
                }
            }, 1000 * 3);
        }

    }


    /**
     * Handles the peer's confirmation (0xCC). Bytes 32 to 35 hold the image time in seconds since
     * 1970, and byte 24 the channel. A confirmation whose formatted time equals the previous one
     * and arrives within ten seconds of it is dropped; otherwise the upload starts.
     */
    public void verifyConfirmUploadPicture(byte[] bytes) {
        //开始上传图片
        LogUtils.e(LogInfoString.zhuzhanVerificationPassConfirmSendPicture);
        HNRequstPictureUpload hnRequstPictureUpload = new HNRequstPictureUpload();
        byte[] imageTimeBytes = new byte[]{bytes[32], bytes[33], bytes[34], bytes[35]};

        long value = DataCategoryTransformUtils.byteToInt(imageTimeBytes);

        String timeStr = TimeUtils.formatDateToString(TimeUtils.getStringTolong("1970-01-01 00:00:00", TimeUtils.YMDHFM) + value * 1000l, TimeUtils.YMDHFMNULL);
        LogUtils.e("主站下发时间：" + timeStr + " imageTime " + DataCategoryTransformUtils.toHexString(imageTimeBytes));
        if (!TextUtils.isEmpty(timeStr) && timeStr.equals(lastUploadImageTime)) {
            if ((System.currentTimeMillis() - lastUploadImageTimeLong) < 1000 * 10) {
                LogUtils.e("不能上传重复的图像");
                return;
            }
        }
        lastUploadImageTimeLong = System.currentTimeMillis();
        lastUploadImageTime = timeStr;
        hnRequstPictureUpload.chanalCode = bytes[24];
        hnRequstPictureUpload.yuzhiCode = (byte) 0XFF;

        // Only the channel and yuzhiCode travel with the confirmation; the file comes from
        // currentPictureSavePath, set by the request.
        startUploadPicture(hnRequstPictureUpload);


    }

    // 开始发送图片包
    public void startUploadPicture(HNRequstPictureUpload hnRequstPictureUpload) {
        // Sends every packet of the current file after confirmation. It needs photoTag 1 and moves
        // it to 2, so a second confirmation for the same upload does nothing. Any exception, or a
        // file that cannot be read, resets the upload state and releases the screen.
        try {
            //主站确认
            if (photoTag == 1) {
                photoTag = 2;
                LogUtils.e("startUploadPicture ... photoTag = " + photoTag);
            } else {
                LogUtils.e("startUploadPicture-photoTag:" + photoTag);
                return;
            }

            String uploadPicturePaht = this.currentPictureSavePath;

            if (TextUtils.isEmpty(uploadPicturePaht)) {
                return;
            }
            int fileType = 0;//文件类型
            // A path containing .mp4 is sent as file type 1 and anything else as type 0. Only type
            // 0 looks up a NotCompletePicture for the end frame.
            if (uploadPicturePaht.contains(".jpg")) {
            } else if (uploadPicturePaht.contains(".mp4")) {//如果是视频
                fileType = 1;
            }

            LogUtils.e("uploadPicturePaht:" + uploadPicturePaht);
            long pictureLength = FileUtils.getFileSize(uploadPicturePaht);


            LogUtils.e("uploadPictureByte:" + uploadPictureByte);
            int pictureBaoshu = (int) (pictureLength % uploadPictureByte == 0 ? pictureLength / uploadPictureByte : Math.floor(Arith.div(uploadPictureByte, pictureLength, 2)) + 1);
            LogUtils.e("总包数量：" + pictureBaoshu);
            byte[] pictureBytes = null;
            try {
                // The whole file is read at once; a read failure leaves pictureBytes null and ends
                // the upload below.
                pictureBytes = FileUtils.InputStream2ByteArray(uploadPicturePaht);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (pictureBytes == null) {
                resetUploadPictureData(true);
                return;
            }
            byte[] tatalByte = DataCategoryTransformUtils.intToByte(pictureBaoshu);

            LogUtils.e("开始发送拍照数据");

            List<HNUploadPicture> tempList = new ArrayList<>();

            // Each packet's data starts with eight bytes: the total packet count from intToByte in
            // reversed order, then the packet's byte offset i × uploadPictureByte in intToByte's
            // order. With 8192-byte packets and a 20000-byte file counted as three packets, the
            // data parts are 8192, 8192 and 3616 bytes at offsets 0, 8192 and 16384.
            for (int i = 0; i < pictureBaoshu; i++) {

                HNUploadPicture hnUploadPicture = new HNUploadPicture();
                tempList.add(hnUploadPicture);
                hnUploadPicture.ChanalCode = hnRequstPictureUpload.chanalCode;
                LogUtils.e("开始上传图片通道号："+hnRequstPictureUpload.chanalCode);
                hnUploadPicture.yuzhiCode = hnRequstPictureUpload.yuzhiCode;

                // The total count and the packet number go into two-byte fields with the helper's
                // second byte first; numbering starts at 1.
                byte[] tatalByte2 = DataCategoryTransformUtils.getByteMessageLen(pictureBaoshu);
                hnUploadPicture.totalPacketNum[0] = tatalByte2[1];
                hnUploadPicture.totalPacketNum[1] = tatalByte2[0];


                byte[] numBytes = DataCategoryTransformUtils.getByteMessageLen(i + 1);
                hnUploadPicture.baoshuHigh = numBytes[1];
                hnUploadPicture.baoshuLaw = numBytes[0];

                if (pictureBytes != null) {
                    // pictureLength tracks the bytes not yet sent. Once it drops below a full
                    // packet, this packet carries exactly the rest and the length falls to 0.
                    if (pictureLength < uploadPictureByte) {
                        hnUploadPicture.pictureData = new byte[(int) pictureLength + 8];
                        hnUploadPicture.pictureData[0] = tatalByte[3];
                        hnUploadPicture.pictureData[1] = tatalByte[2];
                        hnUploadPicture.pictureData[2] = tatalByte[1];
                        hnUploadPicture.pictureData[3] = tatalByte[0];

                        byte[] positionBytes = DataCategoryTransformUtils.intToByte(i * uploadPictureByte);
                        hnUploadPicture.pictureData[4] = positionBytes[0];
                        hnUploadPicture.pictureData[5] = positionBytes[1];
                        hnUploadPicture.pictureData[6] = positionBytes[2];
                        hnUploadPicture.pictureData[7] = positionBytes[3];

                        for (int j = 0; j < pictureLength; j++) {
                            hnUploadPicture.pictureData[j + 8] = pictureBytes[i * uploadPictureByte + j];
                        }
                        pictureLength -= pictureLength;
                    } else {
                        hnUploadPicture.pictureData = new byte[uploadPictureByte + 8];
                        hnUploadPicture.pictureData[0] = tatalByte[3];
                        hnUploadPicture.pictureData[1] = tatalByte[2];
                        hnUploadPicture.pictureData[2] = tatalByte[1];
                        hnUploadPicture.pictureData[3] = tatalByte[0];

                        byte[] positionBytes = DataCategoryTransformUtils.intToByte(i * uploadPictureByte);
                        hnUploadPicture.pictureData[4] = positionBytes[0];
                        hnUploadPicture.pictureData[5] = positionBytes[1];
                        hnUploadPicture.pictureData[6] = positionBytes[2];
                        hnUploadPicture.pictureData[7] = positionBytes[3];
                        for (int j = 0; j < uploadPictureByte; j++) {
                            hnUploadPicture.pictureData[j + 8] = pictureBytes[i * uploadPictureByte + j];
                        }

                        pictureLength -= uploadPictureByte;

                    }

                    hnUploadPicture.inite();

                    byte[] udpBytesPicture = hnUploadPicture.getUdpBytes();
                    String picTureBytesHex = DataCategoryTransformUtils.toHexString(udpBytesPicture);
                    try {
                        // Waits between packets for the stored TimeIntervalforUploadingPictures
                        // value (default 400 ms here) on the calling thread, so three packets take
                        // at least 1.2 s. The pass-through command of the same name sets this
                        // value.
                        int timeInterval = (int)SPUtils.get(UdpApplication.getContext(), "TimeIntervalforUploadingPictures",400);
                        Thread.sleep(timeInterval);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    LogUtils.e("数据传输：" + i);
                    ConnectFactory.getConnectHelper().sendData(udpBytesPicture);
                }
            }

            tempList.clear();


            // Resets the end-frame counter before the first end frame of this upload.
            this.endUploadPictureTag = 0;


            String pictureName = FileUtils.getFileNameByAllPath(uploadPicturePaht);
            LogUtils.e("图片的名称：" + pictureName);

            NotCompletePicture notCompletePicture = null;
            if (fileType == 0) {
                // The record is looked up by file name and may be null; in that case reserve1
                // bytes 1 and 2 keep their defaults in the end frame.
                notCompletePicture = (NotCompletePicture) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), pictureName);
            }

            //发送结束上传图片指令
            endUploadPicture(hnRequstPictureUpload, (byte) fileType, notCompletePicture);

        } catch (Exception e) {
            resetUploadPictureData(true);
            e.printStackTrace();

        }
    }

    /**
     * 发送结束上传图片/视频指令
     *
     * @param hnRequstPictureUpload 主动请求上传图片
     * @param tag                   文件类型 0、为图片 1、为视频
     */
    public void endUploadPicture(HNRequstPictureUpload hnRequstPictureUpload, byte tag, NotCompletePicture notCompletePicture) {
        // Sends the end-of-upload frame and arms its retries. It does nothing at photoTag 0 and
        // otherwise forces photoTag to 3, so it works both after the first pass (2) and after a
        // fill (4). reserve1 carries the file type and, for a picture with a stored record, its
        // isAlarm and abnormal bytes.
        if (photoTag == 0) {
            LogUtils.e("endUploadPicture-photoTag:" + photoTag);
            return;
        }

        photoTag = 3;
        this.endUploadPictureTag++;

        // Retry budget comes from the UploadedPicturePacksTimes pass-through setting, default 10.
        int times = (int) SPUtils.get(UdpApplication.getContext(), "UploadedPicturePacksTimes", 10);

        LogUtils.e(this.endUploadPictureTag + "endUploadPicture photoTag = " + photoTag + " times " + times);


        HNEndUploadPicture hnEndUploadPicture = new HNEndUploadPicture();

        LogUtils.e("结束上传图片通道号：" + hnRequstPictureUpload.chanalCode);
        hnEndUploadPicture.ChanalCode = hnRequstPictureUpload.chanalCode;
        hnEndUploadPicture.yuzhiCode = hnRequstPictureUpload.yuzhiCode;

        hnEndUploadPicture.reserve1[0] = tag;
        if (notCompletePicture != null) {
            hnEndUploadPicture.reserve1[1] = notCompletePicture.isAlarm;
            hnEndUploadPicture.reserve1[2] = notCompletePicture.abnormal;

        }

        hnEndUploadPicture.inite();

        byte[] udpBytesPicture = hnEndUploadPicture.getUdpBytes();
        LogUtils.e(LogInfoString.sendUploadPictureEndTag);


        ConnectFactory.getConnectHelper().sendData(udpBytesPicture);

        // After five seconds, a photoTag still at 3 means neither a fill request nor a completion
        // arrived. NetUtil then repeats this method while its count is at most times, and each
        // repeat arms its own five-second check.
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (photoTag == 3) {
                    LogUtils.e("主站没有下发确认上送结束标志");
                    NetUtil.getInstance().sendRequstMethod("endUploadPicture", new NetUitilInterface() {
                        @Override
                        public void requstMethod(int requestTime) {
                            if (requestTime < times + 1) {
                                LogUtils.e("requestTime:" + requestTime);
                                endUploadPicture(hnRequstPictureUpload, tag, notCompletePicture);
                            }
                        }
                    }, times);

                }
            }
        }, 1000 * 5);
    }


    /**
     * 开始补包
     *
     * @param bytes 数据包
     */
    public void startFillPictureData(byte[] bytes, int total) {

        // Resends the packets the peer listed as missing. It needs photoTag 3 and moves it to 4; a
        // fill frame at any other stage is ignored.
        if (photoTag == 3) {
            photoTag = 4;
            LogUtils.e("startFillPictureData photoTag = " + photoTag);
        } else {
            LogUtils.e("startFillPictureData-photoTag:" + photoTag);
            return;
        }


        List<Integer> packgetNums = new ArrayList<>();


        if (total > 0) {
            // Missing packet numbers are two bytes each, starting at offset 28, with the second
            // byte placed first for conversion; a count of 3 reads bytes 28 to 33. The loop trusts
            // the count, so the frame must hold at least 28 + 2 × total bytes.
            for (int i = 0; i < total; i++) {

                byte[] byteLength = new byte[2];
                byteLength[0] = bytes[29 + i * 2];
                byteLength[1] = bytes[28 + i * 2];
                Integer packgetSeq = DataCategoryTransformUtils.byteArrayToInt(byteLength);
                LogUtils.e("补包包号wai" + packgetSeq);
                packgetNums.add(packgetSeq);
            }
        }


        // One packet object is reused for every resent packet. Channel and yuzhiCode come from
        // bytes 24 and 25 of the fill frame, not from the original request.
        HNUploadPicture hnUploadPicture = new HNUploadPicture();
        hnUploadPicture.ChanalCode = bytes[24];
        hnUploadPicture.yuzhiCode = bytes[25];
        String uploadPicPath = this.currentPictureSavePath;
        if (TextUtils.isEmpty(uploadPicPath)) {
            // An empty path returns with photoTag left at 4, so no end frame follows.
            return;
        }
        int fileType = 0;//文件类型
        if (uploadPicPath.contains(".jpg")) {
        } else if (uploadPicPath.contains(".mp4")) {//如果是视频
            fileType = 1;
        }

        long pictureLength = FileUtils.getFileSize(uploadPicPath);

        int pictureBaoshu = 0;
        // Recomputes the count with the same expression as the request, so packet numbers and
        // offsets line up with the first pass.
        if (pictureLength % uploadPictureByte == 0) {
            pictureBaoshu = (int) (pictureLength / uploadPictureByte);
        } else {
            pictureBaoshu = (int) (Math.floor(Arith.div(uploadPictureByte, pictureLength, 2)) + 1);
        }

        LogUtils.e("补包总包数量：" + total);
        byte[] tatalByte = DataCategoryTransformUtils.intToByte(pictureBaoshu);

        byte[] pictureBytes = null;
        try {
            pictureBytes = FileUtils.InputStream2ByteArray(uploadPicPath);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Walks every packet index but sends only the listed ones. It subtracts a full packet from
        // pictureLength on each step, so the short final packet is still recognised: for missing
        // packet 3 of the 20000-byte example, 20000 − 2 × 8192 = 3616 remain, and those 3616 bytes
        // go out from offset 16384.
        for (int i = 0; i < pictureBaoshu; i++) {
            int packgetId = i + 1;

            if (ArrayUtils.isContains(packgetNums, packgetId)) {

                LogUtils.e("补包包号nei" + packgetId);
                byte[] packgetNumBytes = DataCategoryTransformUtils.getByteMessageLen(packgetId);
                hnUploadPicture.baoshuHigh = packgetNumBytes[1];
                hnUploadPicture.baoshuLaw = packgetNumBytes[0];

                byte[] tatalByte1 = DataCategoryTransformUtils.getByteMessageLen(pictureBaoshu);
                hnUploadPicture.totalPacketNum[0] = tatalByte1[1];
                hnUploadPicture.totalPacketNum[1] = tatalByte1[0];

                if (pictureBytes != null) {
                    if (pictureLength < uploadPictureByte) {
                        hnUploadPicture.pictureData = new byte[(int) pictureLength + 8];
                        hnUploadPicture.pictureData[0] = tatalByte[3];
                        hnUploadPicture.pictureData[1] = tatalByte[2];
                        hnUploadPicture.pictureData[2] = tatalByte[1];
                        hnUploadPicture.pictureData[3] = tatalByte[0];

                        byte[] positionBytes = DataCategoryTransformUtils.intToByte(i * uploadPictureByte);
                        hnUploadPicture.pictureData[4] = positionBytes[0];
                        hnUploadPicture.pictureData[5] = positionBytes[1];
                        hnUploadPicture.pictureData[6] = positionBytes[2];
                        hnUploadPicture.pictureData[7] = positionBytes[3];

                        for (int j = 0; j < pictureLength; j++) {
                            hnUploadPicture.pictureData[j + 8] = pictureBytes[i * uploadPictureByte + j];
                        }
                    } else {
                        hnUploadPicture.pictureData = new byte[uploadPictureByte + 8];
                        hnUploadPicture.pictureData[0] = tatalByte[3];
                        hnUploadPicture.pictureData[1] = tatalByte[2];
                        hnUploadPicture.pictureData[2] = tatalByte[1];
                        hnUploadPicture.pictureData[3] = tatalByte[0];

                        byte[] positionBytes = DataCategoryTransformUtils.intToByte(i * uploadPictureByte);
                        hnUploadPicture.pictureData[4] = positionBytes[0];
                        hnUploadPicture.pictureData[5] = positionBytes[1];
                        hnUploadPicture.pictureData[6] = positionBytes[2];
                        hnUploadPicture.pictureData[7] = positionBytes[3];
                        for (int j = 0; j < uploadPictureByte; j++) {
                            hnUploadPicture.pictureData[j + 8] = pictureBytes[i * uploadPictureByte + j];
                        }

                    }
                }


                hnUploadPicture.inite();

                byte[] udpBytesPicture = hnUploadPicture.getUdpBytes();
                try {
                    // Uses the same stored interval as the first pass, but with a 150 ms default
                    // when none is stored.
                    int timeInterval = (int)SPUtils.get(UdpApplication.getContext(), "TimeIntervalforUploadingPictures",150);

                    Thread.sleep(timeInterval);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                String pictureBytesStr = DataCategoryTransformUtils.toHexString(udpBytesPicture);

                LogUtils.e("开始补包：" + packgetId);
                ConnectFactory.getConnectHelper().sendData(udpBytesPicture);
            }
            pictureLength -= uploadPictureByte;
        }


        // A fresh request object carries channel and yuzhiCode into endUploadPicture, which puts
        // photoTag back to 3 and waits for the next fill frame.
        HNRequstPictureUpload hnRequstPictureUpload = new HNRequstPictureUpload();
        hnRequstPictureUpload.chanalCode = hnUploadPicture.ChanalCode;
        hnRequstPictureUpload.yuzhiCode = hnUploadPicture.yuzhiCode;

        String pictureName = FileUtils.getFileNameByAllPath(uploadPicPath);
        LogUtils.e("图片的名称：" + pictureName);

        NotCompletePicture notCompletePicture = null;
        if (fileType == 0) {
            notCompletePicture = (NotCompletePicture) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), pictureName);
        }

        endUploadPicture(hnRequstPictureUpload, (byte) fileType, notCompletePicture);
    }


    @Override
    public void sendNotCompletPicturegetPictureRequestUploadImage(NotCompletePicture notCompletePicture) {
        // Request path for a stored unfinished picture. Unlike the other request methods, the
        // flags are taken and the three-second retry armed only when the record has a path.
        // Running out of retries leaves IsTakephotoing unchanged.
        LogUtils.e("IsSendSuccess:" + PublicData.isIsSend());
        LogUtils.e("photoTag:" + photoTag);
        if (PublicData.isIsSend() && photoTag == 0) {
            //请求上传图片
            String pictureSavePath = notCompletePicture.picturePath;
            if (!TextUtils.isEmpty(pictureSavePath)) {
                photoTag = 1;
                PublicData.setIsSend(false);
                LogUtils.e("notCompletePicture.pictureName:" + notCompletePicture.pictureName);
                HNRequstPictureUpload hnRequstPictureUpload = new HNRequstPictureUpload(notCompletePicture.pictureName);
                hnRequstPictureUpload.chanalCode = notCompletePicture.channal;

                hnRequstPictureUpload.yuzhiCode = (byte) 0XFF;

                currentPictureSavePath = pictureSavePath;
                IsTakePicture = true;
                long pictureLength = FileUtils.getFileSize(pictureSavePath);

                int pictureBaoshu = (int) (pictureLength % uploadPictureByte == 0 ? pictureLength / uploadPictureByte : Math.floor(Arith.div(uploadPictureByte, pictureLength, 2)) + 1);
                byte[] packgetNum = DataCategoryTransformUtils.getByteMessageLen(pictureBaoshu);
                hnRequstPictureUpload.baoshuHigh = packgetNum[0];
                hnRequstPictureUpload.baoshuLaw = packgetNum[1];

                hnRequstPictureUpload.inite();
                byte[] udpBytesPicture = hnRequstPictureUpload.getUdpBytes();
                LogUtils.e(LogInfoString.requstSendPicture);
                ConnectFactory.getConnectHelper().sendData(udpBytesPicture);


                UdpApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (photoTag == 1) {
                            LogUtils.e(LogInfoString.notReceiveZhanzhanConfirmSendPicture);
                            resetUploadPictureData();
                            NetUtil.getInstance().sendRequstMethod("sendNotCompletPicturegetPictureRequestUploadImage", new NetUitilInterface() {
                                @Override
                                public void requstMethod(int requestTime) {
                                    LogUtils.e("requestTime:" + requestTime);
                                    if (requestTime < 6) {
                                        sendNotCompletPicturegetPictureRequestUploadImage(notCompletePicture);

                                    }
                                }
                            }, 6);
                        }
                    }
                }, 1000 * 3);

            }
        }

    }


    @Override
    public void verifySerialportData(byte[] bytes) throws IOException {
        // Only frames starting 0x4A 0x59 with flag 0x08 in byte 6 are decoded. The voltage is byte
        // 7 plus byte 8 hundredths, so 12 and 35 give 12.35. The value is only logged, and since
        // Java bytes are signed, a byte above 0x7F reads negative.
        LogUtils.e("串口接受数据：" + DataCategoryTransformUtils.toHexString(bytes) + "时间：" + TimeUtils.getCurrentTime(TimeUtils.YMDHFM));

        if (bytes != null) {

            //需要读取到第9个字节
            if (bytes.length < 9) {
                return;
            }

            byte firstPackageByte = bytes[0];
            byte secondPackageByte = bytes[1];


            if (firstPackageByte == 0X4A && secondPackageByte == 0X59) {
                byte packgetFlag = bytes[6];
                if (packgetFlag == 0X08) {
                    float intValue = bytes[7] + 0.01f * bytes[8];
                    LogUtils.e("电池电压：" + intValue);
                }
            }
        }
    }

    /**
     * 根据摄像头类型开始拍照或录像
     *
     * @param bytes
     */

    public void verifyTakePhoneData(byte[] bytes, int cameraMode) {

        // Numeric-mode capture dispatcher; the channel is byte 24 and the third capture argument
        // is byte 25 of the command frame. Mode 2 records through the web-camera recording path
        // with mode 2. Modes 4 and 6 record through openCameraVideo for the time stored under
        // VCHANNAL_1 (5 when 0 or unset), and 5 and 7 start the USB camera. Any other mode takes a
        // still.
        byte chanalNo = bytes[24];
        byte presetray = bytes[25];
        LogUtils.e("test","cameraMode = "+cameraMode);

        if (cameraMode == 2){
            UIUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    // Casts the current activity directly, so these runnables expect MainActivity
                    // to be in front.
                    MainActivity mainActivity = (MainActivity) UdpApplication.currentActity;
                    if (mainActivity != null) {
                        PhoneUtil.openScreeKeepSreenOn();

                        String wordStr = (String) SPUtils.get(UdpApplication.getContext(), "WORD_SAVE_KEY_1", "");
                        String dateStr = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
                        FileSavePathUitl.getVideoSaveFile();
                        mainActivity.startWebCameraShiShiVideo(FileSavePathUitl.getVideoSavePath()+dateStr+".mp4", wordStr, 2,chanalNo,presetray);

                    }
                }
            });

        }else if (cameraMode == 4 || cameraMode == 6){
            UIUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    MainActivity mainActivity = (MainActivity) UdpApplication.currentActity;
                    if (mainActivity != null) {

                        VideoTakeParameterSet videoTakeParameterSet = (VideoTakeParameterSet)SharePressSaveObject.getObjectFromShare(UdpApplication.currentActity, "VCHANNAL_1");

                        int videoTime = 0;
                        if (videoTakeParameterSet != null){
                            videoTime = videoTakeParameterSet.getVideoTime();
                        }

                        PhoneUtil.openScreeKeepSreenOn();
                        videoTime = videoTime == 0 ? 5 :videoTime;
                        mainActivity.openCameraVideo( videoTime,chanalNo,presetray,1);
                    }
                }
            });

        }else if (cameraMode == 5 || cameraMode == 7){
            UIUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    MainActivity mainActivity = (MainActivity) UdpApplication.currentActity;
                    if (mainActivity != null) {
                        mainActivity.openUsbCameraVideo(chanalNo,presetray,1);
                    }
                }
            });


        }else {

            // Still-capture path: the shot time is recorded first. GetPictureType 0 (the default)
            // goes through openAllPower, which waits five seconds on this thread before the ONVIF
            // capture; 1 uses the recording path with mode 3. Other values capture nothing.
            saveTakePictureTime(chanalNo, 1, 1, 2);
            int pictureType = (Integer) SPUtils.get(UdpApplication.getContext(), "GetPictureType", 0);
            if (pictureType == 0) {
                openAllPower(new OnvifTakePhotoInterface() {
                    @Override
                    public void startTakePhoto() {
                        LogUtils.e("开始通过ONVIF协议进行拍照");
                        openWebcameraTakePictureByOnvif(presetray, chanalNo, 1, cameraMode, 2);
                    }
                });

            } else if (pictureType == 1) {
                UIUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity mainActivity = (MainActivity) UdpApplication.currentActity;
                        if (mainActivity != null) {
                            PhoneUtil.openScreeKeepSreenOn();
                            String wordStr = (String) SPUtils.get(UdpApplication.getContext(), "WORD_SAVE_KEY_1", "");
                            String dateStr = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
                            FileSavePathUitl.getVideoSaveFile();
                            mainActivity.startWebCameraShiShiVideo(FileSavePathUitl.getVideoSavePath() + dateStr + ".mp4", wordStr, 3, chanalNo, presetray);

                        }
                    }
                });

            }
        }
    }



    /**
     * Capture dispatcher by configured camera-type string, used by the manual-capture branch.
     * HKPTZ takes the web-camera recording path, the MIPI types record with the per-channel video
     * time, and the USB types start the USB camera. An unmatched type does nothing and an empty
     * one is only logged. Each branch runs on the UI thread and skips the work when MainActivity
     * is not in front.
     */
    public void verifyTakePhoneData(byte[] bytes, String cameraMode) {
        byte chanalNo = bytes[24];
        byte presetray = bytes[25];
        LogUtils.e("test","cameraMode = "+cameraMode);
        if (!TextUtils.isEmpty(cameraMode)){
            if (cameraMode.equals(CameraType.HKPTZ.getType())){
                UIUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity mainActivity = UdpApplication.currentActity instanceof MainActivity ? (MainActivity) UdpApplication.currentActity : null;
                        if (mainActivity != null) {
                            PhoneUtil.openScreeKeepSreenOn();
                            String wordStr = (String) SPUtils.get(UdpApplication.getContext(), "WORD_SAVE_KEY_1", "");
                            String dateStr = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
                            FileSavePathUitl.getVideoSaveFile();
                            mainActivity.startWebCameraShiShiVideo(FileSavePathUitl.getVideoSavePath() + dateStr + ".mp4", wordStr, 2, chanalNo, presetray);

                        }
                    }
                });
            }else if (cameraMode.equals(CameraType.MIPI1.getType()) || cameraMode.equals(CameraType.MIPI2.getType())){
                UIUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity mainActivity = UdpApplication.currentActity instanceof MainActivity ? (MainActivity) UdpApplication.currentActity : null;
                        if (mainActivity != null) {

                            VideoTakeParameterSet videoTakeParameterSet = null;
                            // Channels 1 to 4 pick VCHANNAL_1 to VCHANNAL_4; any other channel has
                            // no stored time and records for 5.
                            switch (chanalNo) {
                                case 0X01:
                                    videoTakeParameterSet = (VideoTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.currentActity, "VCHANNAL_1");
                                    break;
                                case 0X02:
                                    videoTakeParameterSet = (VideoTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.currentActity, "VCHANNAL_2");
                                    break;
                                case 0X03:
                                    videoTakeParameterSet = (VideoTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.currentActity, "VCHANNAL_3");
                                    break;
                                case 0X04:
                                    videoTakeParameterSet = (VideoTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.currentActity, "VCHANNAL_4");
                                    break;
                            }
                            int videoTime = 0;
                            if (videoTakeParameterSet != null) {
                                videoTime = videoTakeParameterSet.getVideoTime();
                            }

                            PhoneUtil.openScreeKeepSreenOn();
                            videoTime = videoTime == 0 ? 5 : videoTime;
                            mainActivity.openCameraVideo(videoTime, chanalNo, presetray, 1);
                        }
                    }
                });
            }else if (cameraMode.equals(CameraType.USB1.getType()) || cameraMode.equals(CameraType.USB2.getType())
                    || cameraMode.equals(CameraType.USB3.getType()) || cameraMode.equals(CameraType.USB4.getType())){
                UIUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity mainActivity = UdpApplication.currentActity instanceof MainActivity ? (MainActivity) UdpApplication.currentActity : null;
                        if (mainActivity != null) {
                            mainActivity.openUsbCameraVideo(chanalNo,presetray,1);
                        }
                    }
                });
            }
        }else {
            AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("摄像头configure文件为空");
        }
    }

    /**
     * Records when and on which channel a web-camera shot starts, as time#channel under
     * SaveShotTimeForWebCamera, but only if no earlier shot is still pending there. A successful
     * ONVIF snapshot clears that entry. When one is pending, the old time is kept and only the
     * in-memory mode and time change. Mode 1 is a photo; anything else is a recording of length
     * vidoeTime.
     */
    public void saveTakePictureTime(byte chanl, int isOpen, int cameraMode, int vidoeTime) {
        String timeStr = (String) SPUtils.get(UdpApplication.getContext(), "SaveShotTimeForWebCamera", "");
        CurrentOpenType = isOpen;
        if (TextUtils.isEmpty(timeStr)) {
            CurrentWebcamShotTime = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
            SPUtils.put(UdpApplication.getContext(), "SaveShotTimeForWebCamera", CurrentWebcamShotTime + "#" + chanl);
            if (cameraMode == 1) {//拍照
                CurrentWebcamMode = 1;
            } else {
                CurrentWebcamMode = 2;
                CurrentWebcamVideoTime = vidoeTime;
                SPUtils.put(UdpApplication.getContext(), "SaveVideoTime", vidoeTime);
            }
            SPUtils.put(UdpApplication.getContext(), "SaveCameraMode", cameraMode);
        } else {
            CurrentWebcamShotTime = timeStr;
            CurrentWebcamMode = cameraMode;
            CurrentWebcamVideoTime = vidoeTime;

        }
    }

    @Override
    public void openWebcameraTakePictureByOnvif(byte presetray, byte chanalNo, int IsTakePhoto, int cameraMode, int vidoeTime) {
        // Takes one snapshot from the network camera over ONVIF. MainActivity.WebCameraIsOpen
        // works as a busy flag: a second call while it is set returns at once, and
        // stopWebcameraShot clears it when the attempt ends.
        try {
            LogUtils.e("开始通过onvif协议拍照");
            chanalCode = chanalNo;

            if (MainActivity.WebCameraIsOpen) {
                LogUtils.e("正在拍照，请稍后");
                return;
            }
            MainActivity.WebCameraIsOpen = true;
            fileLog("正在运行预置位拍照，chanl:" + chanalNo + ",yuzhi:" + presetray);

            PhoneUtil.openScreeKeepSreenOn();


            // Watchdog: after six seconds it checks once a second whether the flag is still set.
            // Past 30 checks, about 36 s in total, it logs the failure and asks PhoneUtil to
            // restart the app.
            ThreadManager.getThreadPool().execute(new Runnable() {
                int takePhotoTime = 0;

                @Override
                public void run() {
                    try {
                        Thread.sleep(6 * 1000);
                        while (MainActivity.WebCameraIsOpen) {
                            takePhotoTime++;
                            LogUtils.e("监听网络相机拍照是否成功：" + takePhotoTime);
                            fileLog("网络相机拍照失败次数：" + takePhotoTime);
                            if (takePhotoTime > 30) {
                                fileLog("网络相机拍摄失败，重启app");
                                PhoneUtil.restartApp(UdpApplication.currentActity, 40000);
                                break;
                            }
                            Thread.sleep(1000);
                        }
                        LogUtils.e("停止监听网络相机拍照");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });

            // Same pending-shot bookkeeping as saveTakePictureTime. For stills started by
            // verifyTakePhoneData, that earlier call has already stored the time, so this one only
            // reads it back.
            String timeStr = (String) SPUtils.get(UdpApplication.getContext(), "SaveShotTimeForWebCamera", "");
            CurrentOpenType = IsTakePhoto;
            if (TextUtils.isEmpty(timeStr)) {
                CurrentWebcamShotTime = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
                SPUtils.put(UdpApplication.getContext(), "SaveShotTimeForWebCamera", CurrentWebcamShotTime + "#" + chanalNo);
                if (cameraMode == 1) {//拍照
                    CurrentWebcamMode = 1;
                } else {
                    CurrentWebcamMode = 2;
                    CurrentWebcamVideoTime = vidoeTime;
                    SPUtils.put(UdpApplication.getContext(), "SaveVideoTime", vidoeTime);
                }
            } else {
                CurrentWebcamShotTime = timeStr;
                CurrentWebcamMode = cameraMode;
                CurrentWebcamVideoTime = vidoeTime;
            }

            String currentTime = initeWebcamera();


            // Device discovery runs asynchronously. On failure the flag is cleared through
            // stopWebcameraShot, which also schedules the power-off.
            OnvifSdk.initSdk(UdpApplication.getContext(), chanalNo, new GetDeviceInfoThread.GetDeviceInfoCallBack() {
                @Override
                public void getDeviceInfoResult(boolean result, Device device, String errMsg) {
                    if (result) {
                        fileLog("发现摄像头设备" + JSONObject.toJSONString(device));
                        getPictureOnvifQuick(chanalNo, IsTakePhoto, presetray, currentTime);
                    } else {
                        stopWebcameraShot();
                        fileLog("获取摄像头信息设备" + result + " " + errMsg);
                        PhoneUtil.cancleScreeKeepSreenOn();
                    }

                }


            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Frees the capture flag at once but powers the peripherals down only ten seconds later,
     * through closeAllPower posted on the application handler.
     */
    public void stopWebcameraShot() {
        MainActivity.WebCameraIsOpen = false;
        try {
            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    closeAllPower();
                }
            }, 1000 * 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化网络摄像头--获取时间
     *
     * @return
     */
    public String initeWebcamera() throws Exception {
        // Keeps the screen on and returns the capture-time string that is later passed to
        // imageProcessAndSave.
        PhoneUtil.openScreeKeepSreenOn();
        return TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);//截图时间
    }


    private void getPictureOnvifQuick(byte chanl, int isTakePhoto, byte presetray, String currentTime) {
        // Fetches a snapshot from the camera address configured for the channel, with no
        // credentials. On success it clears the retry counter and the pending shot time, appends
        // the current timetable entry to SavePhotoTimeTable for scheduled shots (isTakePhoto 2),
        // and hands the bitmap to MainActivity. The capture flag is cleared in every outcome.
        String rtspIp = Constant.getNetCameraIpByChanal(chanl);

        OnvifSdk.getSnapshot(UdpApplication.getContext(), rtspIp, null, null, new GetSnapshotInfoThread.GetSnapshotInfoCallBack() {
            @Override
            public void getSnapshotInfoResult(boolean result, String errMsg, byte[] imageBytes) {
                if (result) {
                    Activity activity = UdpApplication.currentActity;
                    if (activity != null && activity instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) activity;
                        Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                        CurrentWebcamShotTime = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
                        LogUtils.e("网络摄像头拍照成功");
                        // Clearing SaveShotTimeForWebCamera lets the next saveTakePictureTime
                        // record a fresh time.
                        SPUtils.put(UdpApplication.getContext(), "WebCameraRemakeNumber", 0);
                        SPUtils.put(UdpApplication.getContext(), "SaveShotTimeForWebCamera", "");
                        if (isTakePhoto == 2) {
                            SaveTimetable saveTimetable = (SaveTimetable) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "CurrentPhotoTimeTable");
                            List<SaveTimetable> saveTimetables = SharePressSaveObject.getSaveTimetableDataList(UdpApplication.getContext(), "SavePhotoTimeTable");
                            if (saveTimetables == null) {
                                saveTimetables = new ArrayList<>();
                            }
                            saveTimetables.add(saveTimetable);
                            SharePressSaveObject.setSaveTimetableDataList(UdpApplication.getContext(), "SavePhotoTimeTable", saveTimetables);
                        }
                        mainActivity.imageProcessAndSave(bitmap, null, chanl, presetray, isTakePhoto, currentTime);
                    }
                } else {
                    PhoneUtil.cancleScreeKeepSreenOn();
                    LogUtils.e("网络摄像头拍照失败或者没有找到网络摄像头");
                }
                stopWebcameraShot();

            }

        });

    }

    private void verifyTakePhoneData(byte[] bytes, MainActivity mainActivity) {
        mainActivity.startOpenCamreaTakephoto(bytes);
    }

    private void verifyZhuZhanVideoData(byte[] bytes, MainActivity mainActivity) {
        mainActivity.startOpenCamreaVideo(bytes);
    }


    /**
     * 重置是否可以继续发送图片
     */
    public void resetUploadPictureData() {
        // Reopens the upload gate: PublicData allows sending again and photoTag returns to idle,
        // so the next request method can start.
        LogUtils.e("resetUploadPictureData");
        PublicData.setIsSend(true);
        photoTag = 0;
    }

    /**
     * 重置是否可以继续发送视频
     */

    public void resetUploadVideoData() {
        // Same for video, resetting videoTag.
        LogUtils.e("resetUploadVideoData");
        PublicData.setIsSend(true);
        videoTag = 0;
    }


    /**
     * 重置是否可以继续发送图片
     */
    public void resetUploadPictureData(boolean isClearScreen) {
        // Variant that can also release the keep-screen-on state.
        LogUtils.e("resetUploadPictureData");
        PublicData.setIsSend(true);
        photoTag = 0;
        isCleerScreen(isClearScreen);
    }

    /**
     * 重置是否可以继续发送视频
     */

    public void resetUploadVideoData(boolean isClearScreen) {
        LogUtils.e("resetUploadVideoData");
        PublicData.setIsSend(true);
        videoTag = 0;
        isCleerScreen(isClearScreen);
    }


    /**
     * Releases the keep-screen-on state on the UI thread, only when asked.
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
     * Additive checksum for the Wi-Fi control frame. The sum of bytes 1 to length−3, kept to eight
     * bits and inverted, must equal the byte at length−2. For a six-byte frame whose bytes 1 to 3
     * are 1, 2 and 3, the sum 6 inverts to 0xF9, which byte 4 must hold.
     */
    private static boolean verifyCheckCode(byte[] bytes) {
        boolean result = false;
        byte unTruelehcksumbyte = bytes[bytes.length - 2];
        byte valuebyteName = 0;
        for (int i = 0; i < bytes.length - 3; i++) {
            valuebyteName += bytes[i + 1];
        }
        int typecode = (~valuebyteName) & 0xFF;
        byte value = (byte) typecode;
        if (unTruelehcksumbyte == value) {
            result = true;
        }
        return result;
    }




    //开启所有电源
    public void openAllPower(boolean yunTai, boolean usbToWangkou, boolean jiaoHuanJi, boolean wifiCamera) {

        // Switches the selected rails on from a pool thread once the voltage serial port reports a
        // successful send, polling every five seconds until then. The rails go on in the order
        // yunTai, wifiCamera, usbToWangkou, jiaoHuanJi, each preceded by five seconds, so all four
        // take twenty seconds after the port is ready.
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
                while (!isSendOpenPowerInfo) {
                    try {
                        Thread.sleep(5 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // There is no upper limit on this wait; the loop keeps polling until the port
                    // reports success.
                    if (!SerialPortManagerForVoltage.SerialPortDataIsSendSuccess) {
                        continue;
                    }
                    try {
                        isSendOpenPowerInfo = true;
                        // The single-pass loop sends each selected command once; the surrounding
                        // while loop then exits, even if a command threw.
                        for (int i = 0; i < 1; i++) {

                            if (yunTai) {
                                //开启云台
                                Thread.sleep(5 * 1000);
                                openYunTaiSwitch();
                            }
                            if (wifiCamera) {
                                //网络摄像头
                                Thread.sleep(5 * 1000);
                                openWebcameraSwitch();
                            }

                            if (usbToWangkou) {
                                //usb转网口
                                Thread.sleep(5 * 1000);
                                openUsbToWangkouSwitch();
                            }

                            if (jiaoHuanJi) {
                                //交换机
                                Thread.sleep(5 * 1000);
                                openJiaoHuanJiPower();

                            }
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        });

    }

    @Override
    public void openAllPower(OnvifTakePhotoInterface onvifTakePhotoInterface) {

        // This overload switches no power. It blocks the calling thread for five seconds and then
        // starts the capture through the callback.
        try {
            Thread.sleep(5 * 1000);
            onvifTakePhotoInterface.startTakePhoto();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭所有电源
     */
    @Override
    public void closeAllPower() {
        // Turns the rails off on a pool thread in the order USB-to-network, JiaoHuanJi, yunTai,
        // network camera, five seconds apart, about fifteen seconds for all four. Each goes
        // through openOrClosePower, whose retry timer runs independently of this sequence.
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    int sendCloseTag = (int) SPUtils.get(UdpApplication.getContext(), "ClosePowerTag", 0);

                    closeUsbToWangkouSwitch();

                    Thread.sleep(5 * 1000);

                    closeJiaoHuanJiPower();

                    Thread.sleep(5 * 1000);

                    closeYunTaiSwitch();

                    Thread.sleep(5 * 1000);

                    closeWebcameraSwitch();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Set once the open sequence starts sending; it ends the five-second wait loop in
     * openAllPower.
     */
    boolean isSendOpenPowerInfo = false;


    /**
     * Serial power-command bookkeeping shared by all switches: the marker byte of the last command
     * sent, the marker it is compared with (-1 until matched), a gate that lets one command onto
     * the port per two-second window, and the retry count.
     */
    byte sendSerialPowerOrder = 0;
    byte receiveSerialPowerOrder = -1;
    boolean isCanSendSerialOrder = true;
    int sendSerialTimes = 0;

    @Override
    public synchronized void openOrClosePower( byte switchMark,  String txt) throws IOException {

        // Sends one power command over the voltage serial port and checks it two seconds later.
        // Byte 7 of the built command is recorded as its marker. If receiveSerialPowerOrder does
        // not equal it by then, the same command is sent again, up to three more times; on a
        // match, the bookkeeping returns to its initial values.
        SerialportControlQiuJiCommand serialportControlQiuJiCommand = new SerialportControlQiuJiCommand();
        serialportControlQiuJiCommand.switchMark = switchMark;
        serialportControlQiuJiCommand.inite();
        byte[] bytes = serialportControlQiuJiCommand.getUdpBytes();
        LogUtils.e(txt + DataCategoryTransformUtils.toHexString(bytes));
        sendSerialPowerOrder = bytes[7];
        // While an earlier command's two-second window is open, this command is not written to the
        // port, but its check is still scheduled, and its retry sends it once the gate has
        // reopened.
        if (isCanSendSerialOrder) {
            isCanSendSerialOrder = false;
            SerialPortManagerForVoltage.getInstance().sendData(bytes);
        }

        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isCanSendSerialOrder = true;
                if (sendSerialPowerOrder != receiveSerialPowerOrder) {
                    LogUtils.e("电源指令发送失败，再次发送" + sendSerialTimes);
                    if (sendSerialTimes < 3) {
                        sendSerialTimes += 1;
                        try {
                            openOrClosePower(switchMark,txt);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // After the third retry the counter is reset so the next command starts
                        // with a fresh budget, and nothing further is tried for this one.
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

    /**
     * Each wrapper maps one rail to an on or off code for openOrClosePower: network camera
     * 0x01/0x02, USB J5 0x03/0x04, yunTai 0x05/0x06, USB to network 0x07/0x08, JiaRePian
     * 0x09/0x0A, JiaoHuanJi 0x0B/0x0C, J6 0x0D/0x0E and J7 0x0F/0x10. The void wrappers swallow
     * IOException, and the others declare it.
     */
    public void openWebcameraSwitch() {
        try {
            openOrClosePower((byte) 0X01,"开启网络摄像头电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void closeWebcameraSwitch() {
        try {
            openOrClosePower((byte) 0X02,"关闭网络摄像头电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a camera channel to its USB rail: Constant.UsbCameraChanal to J5, 0x06 to J6 and 0x03
     * to J7. Other channels switch nothing.
     */
    public void openUsbCameraPower(byte chanal) {
        try {
            if (chanal == Constant.UsbCameraChanal) {
                openUsbJ5Switch();
            } else if (chanal == 0X06) {
                openUsbJ6Power();
            } else if (chanal == 0X03) {
                openUsbJ7Power();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void closeUsbCameraPower(byte chanal) {
        try {
            if (chanal == Constant.UsbCameraChanal) {
                closeUsbJ5Switch();
            } else if (chanal == 0X06) {
                closeUsbJ6Power();
            } else if (chanal == 0X03) {
                closeUsbJ7Power();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void openUsbJ5Switch() {
        try {
            openOrClosePower((byte) 0X03,"开启USB(J5)摄像头电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void closeUsbJ5Switch() {
        try {
            openOrClosePower((byte) 0X04,"关闭USB(J5)摄像头电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void openYunTaiSwitch() {
        try {
            openOrClosePower((byte) 0X05,"开启云台电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void closeYunTaiSwitch() {
        try {
            openOrClosePower((byte) 0X06,"关闭云台电源：");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void openUsbToWangkouSwitch ()
    {
        try {
            openOrClosePower((byte) 0X07,"开启USB转网口电源：");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void closeUsbToWangkouSwitch() {
        try {
            openOrClosePower((byte) 0X08,"关闭USB转网口电源：");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void openWebCameraPower() {
        openWebcameraSwitch();
    }

    @Override
    public void closeWebCamera() {
        closeWebcameraSwitch();
    }

    public void openJiaRePianPower() throws IOException {
        openOrClosePower((byte) 0X09,"开启加热片电源");
    }

    public void closeJiaRePianPower() throws IOException {
        openOrClosePower((byte) 0X0A,"关闭加热片电源");
    }

    public void openJiaoHuanJiPower() throws IOException {
        openOrClosePower((byte) 0X0B,"开启交换机电源");
    }

    public void closeJiaoHuanJiPower() throws IOException {
        openOrClosePower((byte) 0X0C,"关闭交换机电源");
    }

    public void openUsbJ6Power() throws IOException {
        openOrClosePower((byte) 0X0D,"开启USB(J6)摄像头电源");
    }

    public void closeUsbJ6Power() throws IOException {
        openOrClosePower((byte) 0X0E,"关闭USB(J6)摄像头电源");
    }

    public void openUsbJ7Power() throws IOException {
        openOrClosePower((byte) 0X0F,"开启USB(J7)摄像头电源");
    }

    public void closeUsbJ7Power() throws IOException {
        openOrClosePower((byte) 0X10,"关闭USB(J7)摄像头电源");
    }

    /**
     * 根据协议切换sim卡
     */
    @Override
    public void transfanSimCardByXieYi() {
        // After the base class switches the SIM, picks protocol and server by the default data
        // slot. Slot 0 uses TCP with the gansuI1Agreement type and the RealConnect address. Slot 1
        // uses the current dual connection type with the shangraoI1Agreement type and the Transfan
        // address. The chosen address is copied into ConnectIP and ConnectPORT, and any other slot
        // changes nothing.
        super.transfanSimCardByXieYi();
        LogUtils.e("默认的defaultDataSlotId:"+ReadPhoneUtil.getDefaultDataSlotId(UdpApplication.getContext()));
        if (ReadPhoneUtil.getDefaultDataSlotId(UdpApplication.getContext()) == 0) {//切换了内网卡
            ConnectFactory.setConnectType("tcp");
            AgreementFactory.setAgreementType(AgreementFactory.gansuI1Agreement);
            String ip = (String) SPUtils.get(UdpApplication.getContext(), "RealConnectIp", "192.168.1.31");
            int port = (int) SPUtils.get(UdpApplication.getContext(), "RealConnectPort", 16822);
            SPUtils.put(UdpApplication.getContext(), "ConnectIP", ip);
            SPUtils.put(UdpApplication.getContext(), "ConnectPORT", port);
            fileLog("切换内网:" + "IP:" + ip + ",端口号：" + port);
        }else if(ReadPhoneUtil.getDefaultDataSlotId(UdpApplication.getContext()) == 1){
            // The switching window set by TransCardTime is only read and logged here.
            int startH = (int) SPUtils.get(UdpApplication.getContext(), "TransSimStartH", Constant.DefaultTransSimStartH);
            int starM =  (int) SPUtils.get(UdpApplication.getContext(), "TransSimStartM", Constant.DefaultTransSimStartM);
            int endH = (int) SPUtils.get(UdpApplication.getContext(), "TransSimEndH", Constant.DefaultTransSimEndH);
            int endM =   (int) SPUtils.get(UdpApplication.getContext(), "TransSimEndM", Constant.DefaultTransSimEndM);
            fileLog("切换开始时间:"+startH+":"+starM+",切换结束时间:"+endH+":"+endM);

            ConnectFactory.setConnectType(ConnectFactory.getCurrentDualConnectType());
            AgreementFactory.setAgreementType(AgreementFactory.shangraoI1Agreement);
            String ip = (String) SPUtils.get(UdpApplication.getContext(), "TransfanIp", "203.0.113.10");
            int port = (int) SPUtils.get(UdpApplication.getContext(), "TransfanPort", 18080);
            SPUtils.put(UdpApplication.getContext(), "ConnectIP", ip);
            SPUtils.put(UdpApplication.getContext(), "ConnectPORT", port);
            fileLog("临汾切换外网:" + "IP:" + ip + ":" + port + " confuse 203.0.113.10,端口号：18080");
        }
    }

    @Override
    public void editZhuzhanIpAndPortnumber(String ipStr, int portNumber, boolean isrestart) {
        // Stores the new server address both as the active ConnectIP and ConnectPORT and as
        // RealConnectIp and RealConnectPort, the values the slot-0 SIM switch restores. It
        // optionally restarts the app with a 5000 argument.
        fileLog("智洋平台修改的ip为：" + ipStr + ",修改的端口号为：" + portNumber);
        SPUtils.put(UdpApplication.getContext(), "ConnectIP", ipStr);
        SPUtils.put(UdpApplication.getContext(), "ConnectPORT", portNumber);
        SPUtils.put(UdpApplication.getContext(), "RealConnectIp", ipStr);
        SPUtils.put(UdpApplication.getContext(), "RealConnectPort", portNumber);
        if (isrestart) {
            PhoneUtil.restartApp(UdpApplication.currentActity, 5000);
        }
    }

    /**
     * 数据透传指令
     * @param bytes
     */
    public  void dataTouchuanOrder(byte[] bytes){

        // The text command lies between byte 24 and the last three bytes of the frame, so a
        // 40-byte frame carries 13 payload bytes. A payload of one byte or less is ignored, with
        // no reply.
        int messageLen = bytes.length - 24 - 3;//去除校验码
        byte[] truPackegtBytes = new byte[messageLen];
        for (int i = 0; i < messageLen; i++) {
            truPackegtBytes[i] = bytes[i +24];
        }
        if(messageLen > 1)
        {
            try {
                String hexString = DataCategoryTransformUtils.toHexString(truPackegtBytes);
                // Every two payload bytes form one UTF-16 code unit, first byte high, so 0x00 0x2A
                // becomes '*'; an odd final byte is dropped. This expects toHexString to join the
                // bytes with commas.
                String[] stringList = hexString.split(",");
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < stringList.length/2; i++) {
                    String chinese = stringList[2*i] + stringList[2 * i + 1];
                    String string = WordCodeUtil.unicodeToCn("\\u" + chinese);
                    builder.append(string);
                }
                String chinese = builder.toString();
                if (!TextUtils.isEmpty(chinese)){
                    String  message = chinese.trim();
                    LogUtils.e("message:" + message);
                    //指令格式为 *名称=参数#
                    if (message.charAt(0) == '*' && message.endsWith("#")) {
                        // Commands have the form *NAME=VALUE#. Without '=', the whole text between
                        // * and # is the name and the value is empty. Multi-part values are split
                        // on ',' and, when that gives too few parts, on the full-width comma.
                        String leftValue = "";
                        String rightValue = "";
                        int index = message.indexOf("=");
                        int messageLength = message.length();
                        if (index != -1) {
                            // Example: *ImageCompressScale=3# gives the name ImageCompressScale
                            // and the value 3.
                            leftValue = message.substring(1, index);
                            rightValue = message.substring(index + 1, messageLength - 1);
                        } else {
                            leftValue = message.substring(1, messageLength - 1);
                        }

                        if (leftValue.equals("DIP")) {//设置ip和端口
                            // DIP takes ip,port and restarts through editZhuzhanIpAndPortnumber. A
                            // missing or non-numeric port throws, and the catch below then skips
                            // the reply.
                            String[] rightValues = rightValue.split(",");
                            if (rightValues.length < 2) {
                                rightValues = rightValue.split("，");
                            }
                            String ipValue = rightValues[0];
                            int portValue = Integer.parseInt(rightValues[1]);
                            editZhuzhanIpAndPortnumber(ipValue, portValue, true);
                        } else if (leftValue.equals("SetApkPath")) {//apk下载地址
                            LogUtils.e("test", "apkPathValue = " + rightValue);
                            // A value containing apk is downloaded and installed on a pool thread.
                            // A value containing .patch but not apk is fetched and applied on the
                            // thread that delivered the frame, which waits until the download
                            // ends.
                            if (!TextUtils.isEmpty(rightValue)) {
                                //全量
                                if (rightValue.contains("apk")) {
                                    String apkPathValue = rightValue;

                                    ThreadManager.getThreadPool().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!TextUtils.isEmpty(apkPathValue)){
                                                String httpResultMessage = "";
                                                PhoneUtil.openScreeKeepSreenOn();

                                                // Success is judged by the returned message
                                                // containing a fixed marker text; the install path
                                                // is read from the apkStorePath record.
                                                httpResultMessage = HttpUtil.httpexecuteGet(apkPathValue);
                                                if (!TextUtils.isEmpty(httpResultMessage)) {
                                                    if (httpResultMessage.contains("下载")) {
                                                        LogUtils.LogToastErroInfo(httpResultMessage,UdpApplication.getContext(),true);
                                                        String apkPath = (String)SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(),"apkStorePath");
                                                        LogUtils.e("test","apkPath = "+apkPath);
                                                        PhoneUtil.httpSlientInstall(UdpApplication.getContext().getPackageManager(),UdpApplication.getContext(),apkPath);
                                                    }
                                                }
                                            }
                                        }
                                    });
                                } else if (rightValue.contains(".patch")) {//差分
                                    LogUtils.e("开始进行差分升级");
                                    PhoneUtil.openScreeKeepSreenOn();
                                    //删除add.patch
                                    String newAddFileName = FileSavePathUitl.getApkSaveFileFolderPath() + "add.patch";
                                    File addFile = new File(newAddFileName);
                                    LogUtils.e("addFile.exists()：" + addFile.exists());
                                    if (addFile.exists()) {
                                        addFile.delete();
                                    }
                                    String httpResultMessage = HttpUtil.httpexecuteGet(rightValue);
                                    if (!TextUtils.isEmpty(httpResultMessage)) {
                                        if (httpResultMessage.contains("成功")) {
                                            LogUtils.e("patch文件保存成功");
                                            // chafenUpgradeApp in the base class reports whether a
                                            // new package is ready. On success it is installed
                                            // from the UI thread, through installSlient on API 28
                                            // and newer and through httpSlientInstall on older
                                            // versions.
                                            boolean isNewDownload = chafenUpgradeApp();
                                            LogUtils.e("chafenUpgradeApp结果：" + isNewDownload);

                                            if (isNewDownload) {
                                                UIUtils.runOnUIThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                                                        String apkPath = FileSavePathUitl.getApkSavePath() + "syraria.apk";
                                                        if (Build.VERSION.SDK_INT >= 28) {
                                                            PhoneUtil.installSlient(UdpApplication.getContext(), "syraria.apk");
                                                        } else {
                                                            PhoneUtil.httpSlientInstall(UdpApplication.getContext().getPackageManager(), UdpApplication.getContext(), apkPath);
                                                        }
                                                    }
                                                });
                                            }
                                            LogUtils.e("下载完毕");
                                        }
                                    }
                                }
                            }
                        } else if (leftValue.equals("APN")) {//apn设置
                            String[] rightValues = rightValue.split(",");
                            if (rightValues.length < 2) {
                                rightValues = rightValue.split("，");
                            }
                            if (rightValues.length < 3) {
                                LogUtils.e("apn设置格式不正确");
                                return;
                            }
                            LogUtils.e("透传指令apn设置：" + rightValues[0] + "," + rightValues[1] + "," + rightValues[2]);
                        } else if (leftValue.equals("DIAP")) {//升级地址配置
                            String[] rightValues = rightValue.split(",");
                            if (rightValues.length < 2) {
                                rightValues = rightValue.split("，");
                            }
                            String ipValue = rightValues[0];
                            int portValue = Integer.parseInt(rightValues[1]);
                            LogUtils.e("远程升级地址设置成功");
                        } else if (leftValue.equals("RESTORATION")) {//恢复出厂设置
                            PhoneUtil.doMasterClear();
                            LogUtils.e("设备恢复出厂设置成功");
                        } else if (leftValue.equals("RESET")) {//终端重启
                            LogUtils.e("终端重启成功");
                            terminalRestart();
                        } else if (leftValue.equals("isBdImageRecognition")){
                            String[] rightValues = rightValue.split(",");
                            if (rightValues != null && rightValues.length >= 1){
                                int bdImageRecognition = Integer.parseInt(rightValues[0]);
                                SPUtils.put(UdpApplication.getContext(),"isBdImageRecognition",bdImageRecognition);
                            }
                        } else if (leftValue.equals("restartapp")){
                            LogUtils.e("Restartapp");
                            String[] rightValues = rightValue.split(",");
                            if (rightValues != null && rightValues.length >= 1){
                                int restartappVal = Integer.parseInt(rightValues[0]);
                                // Only a value of 1 restarts; the cast expects the application
                                // context to be a UdpApplication.
                                if (restartappVal == 1){
                                    ((UdpApplication)UdpApplication.getContext()).restartApp();
                                }
                            }
                        }else if (leftValue.equals("TimeIntervalforUploadingPictures")){
                            String[] time = rightValue.split(",");
                            if (time != null && time.length >= 1){
                                int timeInterval = Integer.parseInt(time[0]);
                                // Stored pause between upload packets, read for each packet by
                                // startUploadPicture and startFillPictureData.
                                SPUtils.put(UdpApplication.getContext(),"TimeIntervalforUploadingPictures",timeInterval);
                            }
                        } else if (leftValue.equals("UploadedPicturePacksTimes")){
                            String[] upLoadPicturePack = rightValue.split(",");
                            if (upLoadPicturePack != null && upLoadPicturePack.length >= 1){
                                int times = Integer.parseInt(upLoadPicturePack[0]);
                                // Stored retry budget for the end-of-upload frame, read by
                                // endUploadPicture.
                                SPUtils.put(UdpApplication.getContext(),"UploadedPicturePacksTimes",times);
                            }
                        }
                        else if (leftValue.equals("ImageCompressScale")){
                            String[] imageCompressScale = rightValue.split(",");
                            if (imageCompressScale != null && imageCompressScale.length >= 1){
                                int scale = Integer.parseInt(imageCompressScale[0]);
                                // ImageCompressScale and IsUploadHistoryImage are only stored
                                // here, as integers parsed from the first value.
                                SPUtils.put(UdpApplication.getContext(),"ImageCompressScale",scale);
                            }
                        } else if (leftValue.equals("IsUploadHistoryImage")){
                            String[] isUploadHistoryImage = rightValue.split(",");
                            if (isUploadHistoryImage != null && isUploadHistoryImage.length >= 1){
                                int isImage = Integer.parseInt(isUploadHistoryImage[0]);
                                SPUtils.put(UdpApplication.getContext(),"IsUploadHistoryImage",isImage);
                            }
                        }  else if (leftValue.equals("ClearHistoryImages")){
                            String[] clearHistoryImage = rightValue.split(",");
                            if (clearHistoryImage != null && clearHistoryImage.length >= 1){
                                int isClearImage = Integer.parseInt(clearHistoryImage[0]);
                                if (isClearImage == 1){
                                    deleteAllImage();
                                }else if (isClearImage == 2){
                                    deleteAllVideo();
                                }
                            }
                        }  else if (leftValue.equals("UploadImageAndVideoPackageLength")){
                            String[] uploadImageAndVideoPackageLengthStr = rightValue.split(",");
                            if (uploadImageAndVideoPackageLengthStr != null && uploadImageAndVideoPackageLengthStr.length >= 1){
                                int uploadImageAndVideoPackageLength = Integer.parseInt(uploadImageAndVideoPackageLengthStr[0]);
                                // -1 leaves the size unchanged. Any other value is stored and
                                // applied at once to both in-memory packet sizes.
                                if (uploadImageAndVideoPackageLength != -1){
                                    SPUtils.put(UdpApplication.getContext(),"UploadImageAndVideoPackageLength",uploadImageAndVideoPackageLength);
                                    uploadPictureByte = uploadImageAndVideoPackageLength;
                                    uploadVideoByte = uploadImageAndVideoPackageLength;
                                }
                            }
                        } else if (leftValue.equals("QueryInformation")){
                            LogUtils.e("透传指令查询设备基本信息");
                            // QueryInformation sends the base-information report on this thread,
                            // including its wait for the IMEI.
                            queryTerminalBaseinfo();
                        } else if (leftValue.equals("OSDSize")){
                            LogUtils.e("透传指令下发OSD字体大小");
                            String[] rightValues = rightValue.split(",");
                            if (rightValues != null && rightValues.length >= 1){
                                String osdSize = rightValues[0];
                                LogUtils.e("osdSize:" + osdSize);
                                // OSDSize is stored as text, without parsing.
                                SPUtils.put(UdpApplication.getContext(),"OSDSize",osdSize);
                            }
                        }
                        else if (leftValue.equals("ImageParam")){//图像参数

                            LogUtils.e("设置图像参数，亮度，透明度，饱和度");
                            String[] rightValues = rightValue.split(",");
                            if (rightValues.length < 2) {
                                rightValues = rightValue.split("，");
                            }
                            if (rightValues.length < 3) {
                                LogUtils.e("图像参数设置格式不正确");
                                return;
                            }
                            LogUtils.e("透传指令图像参数设置：" + rightValues[0] + "," + rightValues[1] + "," + rightValues[2]);

                            // ImageParam needs three values and stores them in the shared
                            // PCHANNAL_1 record, the record the 0xC9 read reports brightness,
                            // contrast and saturation from.
                            PictureTakeParameterSet pictureTakeParameterSet = (PictureTakeParameterSet)SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(),"PCHANNAL_1");
                            if (pictureTakeParameterSet == null) {
                                pictureTakeParameterSet = new PictureTakeParameterSet();
                            }
                            pictureTakeParameterSet.setBrigthness(Integer.parseInt(rightValues[0]));
                            pictureTakeParameterSet.setDuibiDu(Integer.parseInt(rightValues[1]));
                            pictureTakeParameterSet.setBaoHeDu(Integer.parseInt(rightValues[2]));

                            SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, pictureTakeParameterSet, "PCHANNAL_1");

                        } else if (leftValue.equals("MipiCameraType")){
                            LogUtils.e("设置MIPI摄像头的类型");
                            String[] rightValues = rightValue.split(",");
                            if (rightValues != null && rightValues.length >= 1){
                                // MIPI and USB camera types accept 1 or 2, update the in-memory
                                // AppConfiguer setting and persist it; other numbers are ignored.
                                int mipicameraType = Integer.parseInt(rightValues[0]);
                                LogUtils.e("mipicameraType:"+mipicameraType);
                                if (mipicameraType == 1) {
                                    AppConfiguer.cameraType = AppConfiguer.CameraType.Camera3P3;
                                    SPUtils.put(UdpApplication.getContext(), "MipiCameraType", 1);
                                } else if (mipicameraType ==2) {
                                    AppConfiguer.cameraType = AppConfiguer.CameraType.Camera3P9;
                                    SPUtils.put(UdpApplication.getContext(), "MipiCameraType", 2);
                                }
                            }
                        }

                        else if (leftValue.equals("UsbCameraType")){
                            LogUtils.e("设置usb摄像头类型");
                            String[] rightValues = rightValue.split(",");
                            if (rightValues != null && rightValues.length >= 1){
                                int mipicameraType = Integer.parseInt(rightValues[0]);
                                LogUtils.e("usbCameraType:"+mipicameraType);
                                if (mipicameraType == 1) {
                                    AppConfiguer.usbCameraType = AppConfiguer.UsbCameraType.UsbCamera01;
                                    SPUtils.put(UdpApplication.getContext(), "UsbCameraType", 1);
                                } else if (mipicameraType ==2) {
                                    AppConfiguer.usbCameraType = AppConfiguer.UsbCameraType.UsbCamera02;
                                    SPUtils.put(UdpApplication.getContext(), "UsbCameraType", 2);
                                }
                            }
                        }

                        else if (leftValue.equals("DaytimePhotoTime")){
                            LogUtils.e("设置白天拍照时间段");
                            String[] rightValues = rightValue.split(",");
                            if (rightValues.length < 2) {
                                rightValues = rightValue.split("，");
                            }
                            if (rightValues.length < 2) {
                                LogUtils.e("参数设置格式不正确");
                                return;
                            }
                            LogUtils.e("透传指令白天拍照时间设置：" + rightValues[0] + "," + rightValues[1]);
                            int starTime = Integer.parseInt(rightValues[0]);
                            int endTime = Integer.parseInt(rightValues[1]);
                            SPUtils.put(UdpApplication.getContext(), "DaytimePhotoStartTime", starTime);
                            SPUtils.put(UdpApplication.getContext(), "DaytimePhotoEndTime", endTime);
                        } else if (leftValue.equals("TransCardTime")){
                            LogUtils.e("设置切换卡的时间段");
                            String[] rightValues = rightValue.split(",");
                            // TransCardTime needs four values (start hour, start minute, end hour,
                            // end minute), stored for the window that transfanSimCardByXieYi
                            // reads.
                            if (rightValues.length < 4) {
                                rightValues = rightValue.split("，");
                            }
                            if (rightValues.length < 4) {
                                LogUtils.e("参数设置格式不正确");
                                return;
                            }
                            LogUtils.e("透传指令切换卡的时间段：" + rightValues[0] + "," + rightValues[1]+","+rightValues[2]+","+rightValues[3]);
                            int startH = Integer.parseInt(rightValues[0]);//切换卡 开始小时
                            int startM = Integer.parseInt(rightValues[1]);//切换卡 开始分钟
                            int endH = Integer.parseInt(rightValues[2]);// 切换卡 结束小时
                            int endM = Integer.parseInt(rightValues[3]);// 切换卡 结束分钟
                            SPUtils.put(UdpApplication.getContext(), "TransSimStartH", startH);
                            SPUtils.put(UdpApplication.getContext(), "TransSimStartM", startM);
                            SPUtils.put(UdpApplication.getContext(), "TransSimEndH", endH);
                            SPUtils.put(UdpApplication.getContext(), "TransSimEndM", endM);


                        }else if (leftValue.equals("SetDoubleConnect")) {
                            LogUtils.e("设置是否可以双链接");
                            String[] rightValues = rightValue.split(",");
                            if (rightValues != null && rightValues.length >= 1){
                                int  doubleConnect = Integer.parseInt(rightValues[0]);
                                LogUtils.e("是否可以双链接:"+doubleConnect);

                                // SetDoubleConnect stores the integer flag as given.
                                SPUtils.put(UdpApplication.getContext(),"SetDoubleConnect",doubleConnect);
                            }
                        }else if (leftValue.equals("LOGADDRESS")){
                            LogUtils.e("上传日志IP地址设置");
                            String[] rightValues = rightValue.split(",");
                            if (rightValues != null && rightValues.length >= 1){
                                String logAddress = rightValues[0];
                                if (!TextUtils.isEmpty(logAddress)){
                                    LogUtils.e("IP地址设置:"+logAddress);
                                    // The log upload address is trimmed before it is stored.
                                    SPUtils.put(UdpApplication.getContext(), "SendLogFileToServerAddress",logAddress.trim());
                                }
                            }
                        } else if (leftValue.equals("SENDLOGTOSERVER")){
                            LogUtils.e("主动上传log日志到平台");
                            String[] rightValues = rightValue.split(",");
                            if (rightValues != null && rightValues.length >= 1){
                                String tag = rightValues[0];
                                // Only a value of 1 starts a log upload; its result is written to
                                // the file log.
                                if (!TextUtils.isEmpty(tag) && Integer.parseInt(tag) == 1){
                                    AgreementInfoVerifyUtil.getInfoVerifyUtil().sendLogFileToKaienServer(new SendLogCallBack() {
                                        @Override
                                        public void getResult(boolean result) {
                                            AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("上传文件返回结果"+result);
                                        }
                                    });
                                }
                            }

                        } else if (leftValue.equals("ImageWord")){
                            LogUtils.e("透传指令下发图像字幕");
                            String[] rightValues = rightValue.split(",");
                            if (rightValues != null && rightValues.length >= 1){
                                String imageWords = rightValues[0];
                                LogUtils.e("imageWords:" + imageWords);
                                SPUtils.put(UdpApplication.getContext(),"WORD_SAVE_KEY",imageWords);
                            }
                        }

                        // Every well-formed command, recognised above or not, is also passed to
                        // baseTouChuan in the base class. Branches that return early on a format
                        // error skip this call and the reply below.
                        String baseTouChuan = baseTouChuan(leftValue, rightValue);
                        LogUtils.e("baseTouChuan返回数据：" + baseTouChuan);
                    }
                    // The acknowledgement goes out for any non-empty decoded text, even one not in
                    // command form. An exception anywhere above lands in the catch and sends
                    // nothing.
                    HNTouChuanAgreement hnTouChuanAgreement = new HNTouChuanAgreement();
                    hnTouChuanAgreement.inite();
                    ConnectFactory.getConnectHelper().sendData(hnTouChuanAgreement.getUdpBytes());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void queryTerminalBaseinfo() {
        // Builds and sends the base-information report. It contains fixed name, model and
        // manufacturer texts copied one byte per character, the app version as a float, a fixed
        // production time with its bytes reversed, and the IMEI.
        HNEquipmentInfoData hnEquipmentInfoData = new HNEquipmentInfoData();
        String equiPmentVersionText = PhoneUtil.getLocalVersionName(UdpApplication.getContext());
        PhoneUtil.getSystemVersion();


        String textName = "The integration of image capture devices";
        // Copies exactly 40 characters of the name, which must therefore be at least 40 long.
        for (int i = 0; i < 40; i++) {
            char c = textName.charAt(i);
            byte b = (byte) c;
            hnEquipmentInfoData.smartEquipName[i] = b;
        }

        for (int i = 0; i < 10; i++) {
            char c = "YTHSPMG100".charAt(i);
            byte b = (byte) c;
            hnEquipmentInfoData.model[i] = b;
        }

        // The version name must parse as a float, such as 1.25. A name like 1.2.3 throws
        // NumberFormatException, and no report is sent.
        float equiPmentVersion = Float.parseFloat(equiPmentVersionText);
        byte[] equiPmentVersionBytes = DataCategoryTransformUtils.float2byte(equiPmentVersion);
        hnEquipmentInfoData.equipmentSoftwareVersionCode = equiPmentVersionBytes;

        String manufacturStr = " Acme Imaging Equipment Company";
        for (int i = 0; i < manufacturStr.length(); i++) {
            char c = manufacturStr.charAt(i);
            byte b = (byte) c;
            hnEquipmentInfoData.manufacturer[i] = b;
        }

        // A fixed production time, written with its four bytes in reverse order.
        byte[] dayBytes = TimeUtils.getTimeToBytes("2023-05-11 13:00:00");
        hnEquipmentInfoData.productDate[0] = dayBytes[3];
        hnEquipmentInfoData.productDate[1] = dayBytes[2];
        hnEquipmentInfoData.productDate[2] = dayBytes[1];
        hnEquipmentInfoData.productDate[3] = dayBytes[0];

        //等待获取到IMEI
        for (;;) {
            // Polls every 20 ms until PhoneUtil returns something other than 1, blocking the
            // calling thread; for the heartbeat path, that is the UdpApplication handler's thread.
            // An interrupt restores the flag and returns without sending.
            String IMEIStr = PhoneUtil.getPhoneIMIE(UdpApplication.getContext());

            if (!IMEIStr.equals("1")) {
                for (int i = 0; i < IMEIStr.length(); i++) {
                    char c = IMEIStr.charAt(i);
                    byte b = (byte) c;
                    hnEquipmentInfoData.outFactoryCode[i] = b;
                }
                break;
            }
            try {
                Thread.sleep(2 * 10);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                return;
            }
        }

        hnEquipmentInfoData.inite();
        byte[] bytes = hnEquipmentInfoData.getUdpBytes();
        LogUtils.e(Constant.SendEquipmentBaseInfoLog + ":" + DataCategoryTransformUtils.toHexString(bytes));
        ConnectFactory.getConnectHelper().sendData(bytes);
    }

    @Override
    public void getSerialPortDataFor9600(byte[] bytes) {
        super.getSerialPortDataFor9600(bytes);
    }


    @Override
    public void responseRadarAlarm() {
        // On a radar alarm, requests radar data over the voltage serial port and takes at most one
        // alarm photo per ten minutes through MainActivity.startTimingCamera. Alarms inside the
        // window only send the request.
        super.responseRadarAlarm();
        IsRadarAlarm = true;
        RadarOutlierDetectionRequest radarOutlierDetectionRequest = new RadarOutlierDetectionRequest();
        radarOutlierDetectionRequest.inite();
        byte[] bytes = radarOutlierDetectionRequest.getBytes();

        LogUtils.e("请求获取雷达数据：" + DataCategoryTransformUtils.toHexString(bytes));
        try {
            SerialPortManagerForVoltage.getInstance().sendData(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }

        //10分钟内只拍一次雷达告警照片
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastRadarAlarmPhotoTakenTime > 10 * 60 * 1000) {
            lastRadarAlarmPhotoTakenTime = currentTimeMillis;
            // Casts the current activity directly, so the photo step expects MainActivity to be in
            // front.
            MainActivity mainActivity = (MainActivity) UdpApplication.currentActity;
            if (mainActivity != null) {
                mainActivity.startTimingCamera((byte) 1, (byte) 1, 1, 2);
            }
        } else {
            LogUtils.e("10分钟以内只雷达告警拍照一次");
        }

    }

    @Override
    public void getVideoRequestUploadVideo(NotCompleteVideo notCompleteVideo) {

    }

    @Override
    public void getVideoRequestUploadVideo(String filePath, byte channel, byte presetNo) {

    }

    @Override
    public void sendHardsoftInfoErroUdp(String errorStr) {

    }

    @Override
    public void sendNotCompletVideoRequestUploadVideo(NotCompleteVideo notCompleteVideo) {

    }


}
