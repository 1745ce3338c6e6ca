package com.syraria;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import com.alibaba.fastjson.JSONObject;
import com.syraria.Interface.GetNetIpCallback;
import com.syraria.Interface.NetUitilInterface;
import com.syraria.InternalnetworkRealVideo.utils.LogUtil;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.agreementService.ConnectHelper;
import com.syraria.cangzhouI1Agreement.HNEquipmentWorkStatusData;
import com.syraria.cangzhouI1Agreement.HNTouChuanAgreement;
import com.syraria.cangzhouI1Agreement.SoftwareUpgradeFillPacketUdp;
import com.syraria.global.AppConfiguer;
import com.syraria.global.Constant;
import com.syraria.global.FileSavePathUitl;
import com.syraria.global.LogInfoString;
import com.syraria.global.PublicData;
import com.syraria.global.UdpApplication;
import com.syraria.hunanI1Agreement.OnvifTakePhotoInterface;
import com.syraria.manager.ThreadManager;
import com.syraria.model.NotCompletePicture;
import com.syraria.model.NotCompleteVideo;
import com.syraria.model.PictureTakeParameterSet;
import com.syraria.model.SaveTimetable;
import com.syraria.model.TakePictureTimeExcelSet;
import com.syraria.nanjingI1Agreement.CqErroInformationAgreement;
import com.syraria.nanjingI1Agreement.CqHandTakePhotoAgreement;
import com.syraria.nanjingI1Agreement.CqHeartAgreement;
import com.syraria.nanjingI1Agreement.CqPhotoCollectParameterSetAgreement;
import com.syraria.nanjingI1Agreement.CqPhotoTimetableSetAgreement;
import com.syraria.nanjingI1Agreement.CqQueryandSetIdAgreement;
import com.syraria.nanjingI1Agreement.CqQueryandSetNetworkAdapterAgreement;
import com.syraria.nanjingI1Agreement.CqRequestUploadPictureAgreement;
import com.syraria.nanjingI1Agreement.CqSWJInfoQueryAgreement;
import com.syraria.nanjingI1Agreement.CqSamplePeriodQueryAgreement;
import com.syraria.nanjingI1Agreement.CqStartUploadPictureAgreement;
import com.syraria.nanjingI1Agreement.CqTestHistoricalDataAgreement;
import com.syraria.nanjingI1Agreement.CqUploadPictureEndAgreement;
import com.syraria.nanjingI1Agreement.NanJingAlarmInfoAgreement;
import com.syraria.nanjingI1Agreement.NanJingBuFangQueryAgreement;
import com.syraria.nanjingI1Agreement.NanJingCameraRemoteSetAgreement;
import com.syraria.nanjingI1Agreement.NanJingHttpUpgradeAgreement;
import com.syraria.nanjingI1Agreement.NanJingOsdQueryAndSetAgreement;
import com.syraria.nanjingI1Agreement.NanJingQueryEquipmentVersionInfoAgreement;
import com.syraria.nanjingI1Agreement.NanJingXunHangParameterQuery;
import com.syraria.nanjingI1Agreement.NanJingXunJianCelueQuery;
import com.syraria.nanjingI1Agreement.NanJingXunJianSetAgreement;
import com.syraria.nanjingI1Agreement.TakePictureTimeExcelSetAgreement;
import com.syraria.nanjingI1Agreement.model.NanJingXunHangParameterModel;
import com.syraria.nanjingI1Agreement.model.NanJingXunJianCeLueConfigModel;
import com.syraria.nanjingI1Agreement.model.NanJingXunJianCeLueParamterDataModel;
import com.syraria.nanjingI1Agreement.model.NanJingXunJianParamterModel;
import com.syraria.nanjingI1Agreement.model.NanJingXunJianSpotModel;
import com.syraria.nanjingI1Agreement.model.NanJingXunhangGroupCodeAndXuLieCodeModle;
import com.syraria.nanjingI1Agreement.model.NanJingXunhangXulieCodeParamterModel;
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
import com.syraria.util.FileUtils2;
import com.syraria.util.FileUtils;
import com.syraria.util.HttpUtil;
import com.syraria.util.LogUtils;
import com.syraria.util.MediaPlayerUtil;
import com.syraria.util.NetUtil;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.SharePressSaveObject;
import com.syraria.util.TimeUtils;
import com.syraria.util.UIUtils;
import com.syraria.util.VersionManager;
import com.syraria.webcamModel.PantiltControlAgreement;
import com.syraria.webcamModel.SerialportControlQiuJiCommand;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：南京协议
 */

public class NanJingI12015AgreementforMingJingYunTai extends BaseAgreementInfoVerify {
    /**
     * Holds the reassembled upgrade image built by endReceiveSoftDataPacket; it is reallocated at
     * dataTatalLength bytes on every end frame and written to disk only when no packet is missing.
     */
    private byte[] packetDataBytes;//分包上传数据
    /**
     * Payload size of one picture packet; packet counts, slice offsets and fill-packet offsets all
     * derive from it, and the UploadImageAndVideoPackageLength pass-through command changes it at
     * run time, ignoring the value -1.
     */
    private int uploadPictureByte = 1024;//上传图片一包数据的大小字节
    private int uploadVideoByte = 1024;//上传一包数据的大小字节
    /**
     * Path of the picture currently in the upload handshake; the request methods set it,
     * startUploadPicture and startFillPictureData read the file from it, and deleteComplePicture
     * deletes it and derives a stored record key from its name.
     */
    private String currentPictureSavePath = "";//当前上传的图片保存路径
    public boolean isTakePicture = true;//是否拍摄图片标志（回传特征值掩码产生）
    public boolean isTakeVideo = true;
    /**
     * Reused by every sendHearbeat call, which overwrites its time, voltage, capacity and version
     * fields before building each frame.
     */
    public CqHeartAgreement heartBeatUdp = new CqHeartAgreement();//心跳类

    /**
     * With lastUploadImageTimeLong, lets verifyConfirmUploadPicture drop a confirmation that
     * repeats the last accepted total packet count within 10 seconds.
     */
    int lastUploadImageTotalPacket = 0;//上一次上传图片包数量

    /**
     * Wall-clock milliseconds of the last accepted upload confirmation; rejected duplicates do not
     * update it.
     */
    long lastUploadImageTimeLong = 0;//上一次上传图片时间

    //上传图片
    public static final byte UploadImageWord = -75;
    //结束上传图片
    public static final byte UploadImageEndWord = -74;

    /**
     * Counts endUploadPicture calls for the current picture; startUploadPicture zeroes it, each
     * call adds one, the first call waits 5 s and later ones 10 s before sending, and an eleventh
     * call releases the upload instead of sending.
     */
    private Integer endUploadPictureTag = 0;//用来判断上报图片是否已结束
    public static final byte CameraModitorWord = (byte) 0xB8;//摄像头监视字
    public static final byte PhotoTimeTableSetWord = (byte) 0xB2; //拍照时间表设置字
    public static final byte UploadFillImageWord = (byte) 0xB7; //补传图片字
    public static final byte XunHangQueryAndSetWord = (byte) 0xB9; //巡航查询和设置字
    public static final byte XunJianSetWord = (byte) 0xba; //巡检设置字
    /**
     * Upgrade payloads received so far, keyed by their 1-based sub-packet number; sub-packet 1
     * clears the map and a number already present is ignored.
     */
    private Map<Integer, byte[]> packetDataMap = new HashMap<Integer, byte[]>();//所有图片分包上传数据
    /**
     * Total upgrade packet count read from bytes 44–47 of the 0xA2 start frame;
     * receiveSoftDataPacket uses it to spot the final packet and endReceiveSoftDataPacket to know
     * how many to assemble.
     */
    private int totalPacket;//总包数
    /**
     * Sum of payload lengths stored in packetDataMap; it sizes the reassembly buffer and is zeroed
     * when sub-packet 1 arrives or assembly succeeds.
     */
    private int dataTatalLength = 0;//数据总长度
    /**
     * Payload length of non-final upgrade packets, taken from the latest one received; it is also
     * the stride used to place each packet in the assembled image.
     */
    private int everyPacketLength = 0;//除去最后一包的数据总长度
    /**
     * Payload length of the final upgrade packet, which may be shorter than the stride.
     */
    private int lastPacketLength = 0;//最后一包的长度
    /**
     * 0-based indexes of upgrade packets found missing or too short at the last end frame; they
     * are sent to the station as 1-based numbers.
     */
    private List<Integer> erroPackgetNum = new ArrayList<Integer>();
    /**
     * Raw 20-byte file name from the latest upgrade packet; the suffix decoded from it decides
     * between writing a full package and a patch.
     */
    private byte[] fileNameBytes = new byte[20];
    public byte currentChannal;
    public byte currentYuzhi;


    /**
     * Counts consecutive heartbeats sent while PublicData's send flag is false; above 20 both
     * upload states are forced back to idle.
     */
    private int isTakePictureTag;
    private boolean isfirst = true;
    /**
     * isEnd blocks re-entry into endReceiveSoftDataPacket while it runs; isFill is true only after
     * data packets arrived since the last complete image, so a repeated end frame after a success
     * does nothing.
     */
    private boolean isEnd = true;
    private boolean isFill = true;
    public static final int WifiModel = 0;
    public static final int Model3G = 1;
    public static final int Model4G = 2;
    /**
     * Video upload state; resetUploadVideoData puts it back to 0 together with the send flag.
     */
    public static int videoTag = 0;//视频标签
    /**
     * Picture upload state shared by every upload method: 0 idle, 1 request sent and waiting for
     * the 0xB4 confirmation, 2 packets being sent, 3 end frame sent, 4 fill packets being resent.
     * startUploadPicture proceeds only from 1, startFillPictureData only from 3, and
     * endUploadPicture refuses at 0.
     */
    public static int photoTag = 0;//图片标签 0：可以发送 1：已经发送
    /**
     * Overwritten by yuzhiweiTakePhoto with the caller's type, which is 1 for the station's manual
     * photo.
     */
    public static int CurrentOpenType = WifiModel;//默认wifi控制方式
    /**
     * Set to 1 when yuzhiweiTakePhoto creates a new shot time, otherwise to the caller's type.
     */
    public static int CurrentWebcamMode = Model3G;//摄像头协议模式，默认是3G模式
    public static int CurrentWebcamVideoTime = 5;//摄像头录像时长
    /**
     * Counts 0xA2 upgrade start frames; only the first one, seen at 0, wakes the screen, and
     * endReceiveSoftDataPacket resets it on every end frame.
     */
    public static int UpgradeTag = 0;
    /**
     * Shot time of the pending network-camera photo, either freshly formatted or restored from the
     * SaveShotTimeForWebCamera setting; a successful snapshot replaces it with the current time.
     */
    public static String CurrentWebcamShotTime = "";

    //工况帧
    public static final byte MonitorDataEquimentToComputer = 0x01;  //监测数据（设备-->电脑）
    /**
     * Alias of 0x01; verifyData routes command 0x01 to dataTouchuanOrder.
     */
    public static final byte TouchuanWord = MonitorDataEquimentToComputer;
    public static final byte DataResponseComputerToEquiment = 0x02;  //监测数据响应（电脑-->设备）
    public static final byte ControlDataComputerToEquiment = 0x03;  //控制数据（电脑-->设备）
    public static final byte ControlResponseEquimentToComputer = 0x04;  //控制数据响应（设备-->电脑）
    //图像数据帧
    public static final byte TuXiangDataEquimentToComputer = 0x05; //图像数据（设备-->电脑）
    public static final byte TuXiangDataResponselComputerToEquiment = 0x06;//图像数据响应（电脑-->设备）
    public static final byte TuXiangControlComputerToEquiment = 0x07;//图像控制指令（电脑-->设备）
    public static final byte TuXiangControlResponseEquimentToComputer = 0x08;//图像控制反馈指令（设备-->电脑）

    //工作状态帧
    public static final byte WorkStatusEquimentToComputer = 0x09;  //工作状态（设备-->电脑）
    public static final byte WorkStatusResponseComputerToEquiment = 0x0A;  //工作状态响应（电脑-->设备）

    /**
     * The 0x1x codes repeat the 0x0x frame types above with 0x10 added.
     */
    public static final byte KZMonitorDataEquimentToComputer = 0x11; //监测数据（设备-->电脑）
    public static final byte KZDataResponseComputerToEquiment = 0x12; //监测数据响应（电脑-->设备）
    public static final byte KZControlDataComputerToEquiment = 0x13;  //控制数据（电脑-->设备）
    public static final byte KZControlResponseEquimentToComputer = 0x14;  //控制数据响应（设备-->电脑）

    public static final byte KZTuXiangControlComputerToEquiment = 0x17;//图像控制指令（电脑-->设备）
    public static final byte KZTuXiangControlResponseEquimentToComputer = 0x18;//图像控制反馈指令（设备-->电脑）

    public static final byte KZWorkStatusEquimentToComputer = 0x19;  //工作状态（设备-->电脑）
    public static final byte KZWorkStatusResponseComputerToEquiment = 0x1A;  //工作状态响应（电脑-->设备）

/***************电脑主动发送查询或是设置命令字（用于设置查询命令）***************/

    public static final byte HeartBeatWord = (byte) 0XC1;  //心跳包



    public static final byte ErroInfoWord = (byte) 0XC2;  //故障信息报
    public static final byte IdQueryAndSetWord = (byte) 0XA5;  //识别码查询和设置字
    public static final byte ImageCollectParamterSetWord = (byte) 0XB1;  //图片采集参数设置字
    public static final byte ModelParameterQueryAndSetWord = (byte) 0XA7;
    public static final byte EquimentResetWord = (byte) 0XA6;  //设备复位字
    public static final byte InformationQueryAndSetWord = (byte) 0XA4;  //信息查询和设置字
    public static final byte EquimentSampleParamterQueryAndSetWord = (byte) 0XA3;  //设备采样参数设置和查询字
    public static final byte RequstHistoryDataWord = (byte) 0XA2;  //请求历史数据
    public static final byte HandRequstPhotoWord = (byte) 0XB3;  //手动请求拍照
    public static final byte NetAdapterQueryAndSetWord = (byte) 0XA1;  //网络适配器查询和设置字

    public static final byte RequtestUploadImageWord = (byte) 0XB4;  //请求上传图片
    /**
     * Same value 0xB1 as ImageCollectParamterSetWord; verifyData tells the two apart by device
     * type 0x17 and by a frame length of exactly 35.
     */
    public static final byte RealVideoControlWord = (byte) 0XB1;  //实时视频控制




    /**
     * Scratch flag for yunTaiXunJianSet, set when the requested inspection point number already
     * exists in the group, which stops a duplicate point from being added.
     */
    boolean isContainXunjianSpotNum = false;//巡检包是否包含巡检点号

    private long realVideoLastTime = 0;

    /**
     * Time of the last photo request let through by yuzhiweiTakePhoto's 20 second throttle.
     */
    private long lastPhotoTime = 0;
    /**
     * Throttle counter mirrored in the ClosePowerTag setting; from 5 upwards the throttle stops
     * rejecting requests and closeAllPower also leaves the power on.
     */
    public int closePowerTag = 0;
    /**
     * Pan-tilt state seen by the patrol loop: 1 after a MOVING status or five unrecognised ones,
     * and back to 0 when an IDLE status follows.
     */
    int yunTaiStatusAutoXunJian = 0;
    /**
     * False while a patrol photo is pending at the current preset; a successful snapshot sets it
     * true, and the patrol moves on or finishes only when it is true.
     */
    boolean isGetPictureAutoXunJian = true;
    /**
     * Preset number the patrol last sent the camera to; the photo taken when the move ends is
     * recorded under it.
     */
    Integer yuzhiPositionAutoXunJian = 0;
    /**
     * Counts PTZ statuses that are neither IDLE nor MOVING; at 5 the patrol assumes the move took
     * place.
     */
    int yunTaiMoveErro = 0;
    /**
     * Cleared by the dwell task while the camera has to stay at a preset, which blocks the next
     * move until the stop time has passed.
     */
    private boolean isMayMoveYunTai = true;
    /**
     * True once a move was seen; the dwell task starts a dwell only after a move, and clears the
     * flag when the dwell ends.
     */
    private boolean isMoved = false;
    /**
     * Index of the next preset to visit; reaching the list size ends the patrol once the last
     * photo is in.
     */
    private int movePresetposition = 0;
    /**
     * Index of the preset just visited, whose stop time the dwell task reads.
     */
    private int currentMovePosition = 0;
    /**
     * Channel used for PTZ status polls and preset moves during a patrol, while the photo itself
     * uses the caller's channel.
     */
    private byte yuzhiweiChanal = 1;
    /**
     * Loop guards for the power-on and power-off tasks; each task stays in its 5 second wait loop
     * until the serial voltage reply has set SerialPortDataIsSendSuccess.
     */
    boolean isSendOpenPowerInfo = false;
    boolean isSendClosePowerInfo = false;
    /**
     * Byte 7 of the last serial power command sent; openOrClosePower compares it with
     * receiveSerialPowerOrder, which getSerialPortDataFor9600 fills from a type 0x09 reply, with
     * -1 meaning no reply yet.
     */
    byte sendSerialPowerOrder = 0;
    byte receiveSerialPowerOrder = -1;
    /**
     * Stops a second power command being written during the 2 second check window; the delayed
     * check sets it back to true.
     */
    boolean isCanSendSerialOrder = true;
    /**
     * Resends used for the current power command, capped at 3 before giving up.
     */
    int sendSerialTimes = 0;
    /**
     * Time of the last successful PTZ step; within 60 seconds setPTZControl skips device
     * discovery, and a failed step zeroes it so the next step discovers the device again.
     */
    private long lastPTZControlTime = 0;


    /**
     * Holder idiom: the instance is created when getInstance first touches this nested class, and
     * JVM class initialisation guarantees that creation happens once even under concurrent calls.
     */
    private static class SingletonHolder {
        private static NanJingI12015AgreementforMingJingYunTai instance = new NanJingI12015AgreementforMingJingYunTai();
    }

    public static NanJingI12015AgreementforMingJingYunTai getInstance() {
        return NanJingI12015AgreementforMingJingYunTai.SingletonHolder.instance;
    }

    /**
     * Private, so getInstance is the only way to reach the shared upload, upgrade and power state.
     */
    private NanJingI12015AgreementforMingJingYunTai() {

    }

    /**
     * Sends a fault report whose text is the string's chars truncated to their low 8 bits, one
     * byte each; null or empty text sends nothing. Other methods reuse it to report the software
     * version and a resolution-set success marker, so it also serves as a free-text channel to the
     * station.
     */
    @Override
    public void sendHardsoftInfoErroUdp(String erroInfo) {
        if (TextUtils.isEmpty(erroInfo)){
            return;
        }
        CqErroInformationAgreement cyErroInfomationAgreement = new CqErroInformationAgreement();
        cyErroInfomationAgreement.faultDesc = new byte[erroInfo.length()];
        char charValue;
        for (int j = 0; j < erroInfo.length(); ++j) {
            charValue = erroInfo.charAt(j);
            cyErroInfomationAgreement.faultDesc[j] = (byte) charValue;
        }
        cyErroInfomationAgreement.inite();
        LogUtils.e("发送故障信息报：" + DataCategoryTransformUtils.toHexString(cyErroInfomationAgreement.getUdpBytes()));
        ConnectFactory.getConnectHelper().sendData(cyErroInfomationAgreement.getUdpBytes());
    }

    /**
     * Starts the picture upload handshake. Only when the send flag is set and photoTag is 0 does
     * it claim the upload, record the path and send a request carrying the packet count. A 5
     * second timer then checks whether a 0xB4 confirmation moved photoTag on; if not, it resets to
     * idle and has NetUtil call this method again with the saved path while the count NetUtil
     * passes back is below 6.
     */
    @Override
    public void getPictureRequestUploadImage(String pictureSavePath, String time, byte channelNum, byte yuzhiwei, byte alarmType) {

        LogUtils.e("isSend:" + PublicData.isIsSend());

        if (PublicData.isIsSend()) {
            if (photoTag == 0) {
                CqRequestUploadPictureAgreement request = new CqRequestUploadPictureAgreement();//上传图片请求类
                request.chanalCode = channelNum;
                request.yuzhiCode = yuzhiwei;
                // Claiming the state before anything is sent keeps a second caller out until the
                // timer or a confirmation moves it on.
                photoTag = 1;
                PublicData.setIsSend(false);
                // An empty path sends no request, but photoTag stays 1, so the timer below still
                // fires, resets and retries.
                if (!TextUtils.isEmpty(pictureSavePath)) {
                    currentPictureSavePath = pictureSavePath;
                    isTakePicture = true;
                    long picLength = FileUtils.getFileSize(pictureSavePath);
                    byte[] picLengthByte;
                    // Evenly divisible sizes give an exact count, e.g. a 4096-byte file with
                    // 1024-byte packets announces 4 packets.
                    if (picLength % uploadPictureByte == 0) {
                        picLengthByte = DataCategoryTransformUtils.getByteMessageLen((int) (picLength / uploadPictureByte));
                    } else {
                        picLengthByte = DataCategoryTransformUtils.getByteMessageLen((int) Math.floor(Arith.div(uploadPictureByte, picLength, 2)) + 1);
                    }
                    // Element 1 of getByteMessageLen goes to the high byte and element 0 to the
                    // low byte, the same order startUploadPicture and startFillPictureData use for
                    // their packet numbers.
                    request.baoshuHigh = picLengthByte[1];//包数高字节
                    request.baoshuLaw = picLengthByte[0];//包数低字节
                    request.inite();
                    byte[] sendCallInfoByte = request.getUdpBytes();
                    LogUtils.e("南京I1协议请求上送图片:" + DataCategoryTransformUtils.toHexString(sendCallInfoByte));
                    ConnectFactory.getConnectHelper().sendData(sendCallInfoByte);
                }
        // 5秒后仍未收到主站确认则重置并重新请求
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (photoTag == 1) {
                    LogUtils.e("没有收到主站下发确认上送图片");
                    resetUploadPictureData();
                    // The retry passes currentPictureSavePath, the path recorded when the request
                    // was sent, rather than the original argument.
                    NetUtil.getInstance().sendRequstMethod("getPictureRequestUploadImage", new NetUitilInterface() {
                        @Override
                        public void requstMethod(int erroNum) {
                            if (erroNum < 6) {
                                getPictureRequestUploadImage(currentPictureSavePath, time, channelNum, yuzhiwei, alarmType);
                            }
                        }
                    }, 5);

                }
            }
        }, 5000L);
            }
        }
    }

    /**
     * Entry point for every frame from the master station. Frames of 22 bytes or fewer are only
     * logged, and a failed CRC check stops all handling. Otherwise the command byte at offset 22
     * picks a branch, and for many commands device type 0x13, which carries upgrade, version and
     * arming-window traffic, or 0x17, which carries pan-tilt camera settings, gives the same
     * command a different meaning. mainActivity is non-null only when MainActivity is the
     * foreground activity.
     */
    @Override
    public void verifyData(byte[] data) {
        String receiveCmdHexStr = DataCategoryTransformUtils.toHexString(data);
        LogUtils.e("南京南瑞I1协议2015" + LogInfoString.zhuZhanDownloadInfo + receiveCmdHexStr);
        if (data.length > 22) {
            byte deviceTypeCode = data[21];//设备类型
            byte cmdCode = data[22];//命令
            MainActivity mainActivity = null;
            if (UdpApplication.currentActity instanceof MainActivity) {
                mainActivity = (MainActivity) UdpApplication.currentActity;
            }
            //接收数据校验
            boolean checkResult = CRC16.crcReceiveData(data);
            // CRC16.crcReceiveData validates the whole frame; nothing below runs when it fails, so
            // a corrupted frame gets no reply at all.
            if (checkResult) {
                if (cmdCode == (byte) 0xA1) {//状态监测装置网络适配器查询/设置
                    LogUtils.e("状态监测装置网络适配器查询/设置");
                    // Device type 0x13 reuses command 0xA1 for the arming time window.
                    if (deviceTypeCode == 0X13) {//视频控制板,判断设置
                        byte frameOrder = data[24];//帧序号
                        // The byte at offset 24 decides between answering with the stored window
                        // (0) and saving a new one (1).
                        QueryAndSetBuFangTime(data, frameOrder);
                    } else {
                        // Other device types get the network adapter report: current IP and IMEI.
                        networkAdapterQueryAndSet();
                    }
                } else if (cmdCode == (byte) 0XA2) {//主站升级命令帧
                    if (deviceTypeCode == 0X13) {//视频控制板
                        // Only the first start frame of a run wakes the screen and keeps it on;
                        // endReceiveSoftDataPacket resets the counter so the next upgrade wakes it
                        // again.
                        if (UpgradeTag == 0) {
                            UIUtils.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    PhoneUtil.wakeUpAndUnlock();
                                    //让屏幕一直亮着
                                    PhoneUtil.keepSreenOn(UdpApplication.currentActity);
                                }
                            });
                        }
                        UpgradeTag++;
                        LogUtils.e("开始接受软件升级数据");
                        // The total packet count sits in bytes 44–47 and is converted by
                        // byteToInt; a shorter frame leaves the previous total in place.
                        if (data.length > 47) {
                            byte[] packetLenByte = new byte[4];
                            packetLenByte[0] = data[44];
                            packetLenByte[1] = data[45];
                            packetLenByte[2] = data[46];
                            packetLenByte[3] = data[47];
                            int packetLen = DataCategoryTransformUtils.byteToInt(packetLenByte);
                            totalPacket = packetLen;
                            LogUtils.e("总包数：" + totalPacket);
                        }
                        // The start frame is echoed back unchanged as its acknowledgement.
                        ConnectFactory.getConnectHelper().sendData(data);
                    }
                } else if (cmdCode == (byte) 0XC1) {//心跳
                    // receiveHearbeat is the base class step; the frame then goes to MainActivity
                    // for clock synchronisation when it is in front.
                    receiveHearbeat();
                    fileLog("南京I1主站下发心跳数据：" + receiveCmdHexStr);
                    if (mainActivity != null) {
                        mainActivity.timeQueryAndSet(data);
                    }
                    //延时10秒处理开机后的首次心跳
                    UdpApplication.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The IsStartingUp setting stays true only until the first heartbeat
                            // after boot is processed, and clearing it first makes later
                            // heartbeats skip this block. It records StartTime, starts the
                            // total-work clock only when none is stored yet, and restarts the
                            // current-work clock.
                            boolean isStartingUp = (boolean) SPUtils.get(UdpApplication.getContext(), "IsStartingUp", false);
                            if (isStartingUp) {
                                SPUtils.put(UdpApplication.getContext(), "IsStartingUp", false);
                                //首次接收到心跳的时间（毫秒）
                                long startTime = System.currentTimeMillis();
                                SPUtils.put(UdpApplication.getContext(), "StartTime", startTime);
                                long workTotalTime = (long) SPUtils.get(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, (long) 0);
                                LogUtil.e("设置工作总时间："+workTotalTime);
                                if(workTotalTime==0){
                                    LogUtils.e("设置工作状态总时长开始时间");
                                    SPUtils.put(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, System.currentTimeMillis());
                                }
                                CqHeartAgreement.CurrentWorkTime = System.currentTimeMillis();
                            }
                        }
                    }, 10000);
                } else if (cmdCode == (byte) 0XA3) {//采样周期查询/设置

                    // For device type 0x13, command 0xA3 carries upgrade data packets instead of
                    // sampling-period settings.
                    if (deviceTypeCode == 0X13) {//视频控制板

                        receiveSoftDataPacket(data);

                    } else {
                        LogUtils.e("采样周期查询/设置");
                        // Other device types treat 0xA3 as the sampling period query or set.
                        samplePeriodQueryAndSet(data);
                    }
                } else if (cmdCode == (byte) 0XA4) {//主站软件升级结束标记
                    if (deviceTypeCode == 0X13) {//视频控制板
                        LogUtils.e("主站软件升级结束标记");
                        // The 0x13 end frame triggers reassembly, the fill request and
                        // installation.
                        endReceiveSoftDataPacket();
                    } else {
                        LogUtils.e("状态监测装置指向上位机的信息查询/设置");
                        // Byte 24 is both the IP type and the query/set flag passed on: 0 queries,
                        // 1 sets an IPv4 address from bytes 26–29 with a port from bytes 30–31,
                        // and any other value builds an empty address that
                        // editZhuzhanIpAndPortnumber ignores.
                        byte ipDataType = data[24];//IP数据类型
                        StringBuilder zhuZhanWangDuanIp = new StringBuilder();
                        int tuDuanPort = 0;
                        if (ipDataType == 1) {//IPV4设置网络地址
                            byte bytemark1 = data[26];
                            byte bytemark2 = data[27];
                            byte bytemark3 = data[28];
                            byte bytemark4 = data[29];
                            int mark1 = DataCategoryTransformUtils.byteToInt(bytemark1);
                            int mark2 = DataCategoryTransformUtils.byteToInt(bytemark2);
                            int mark3 = DataCategoryTransformUtils.byteToInt(bytemark3);
                            int mark4 = DataCategoryTransformUtils.byteToInt(bytemark4);

                            zhuZhanWangDuanIp.append(mark1 + ".");
                            zhuZhanWangDuanIp.append(mark2 + ".");
                            zhuZhanWangDuanIp.append(mark3 + ".");
                            zhuZhanWangDuanIp.append(mark4);
                            //主站网段端口号
                            byte[] portBytes = new byte[]{data[31], data[30]};
                            tuDuanPort = DataCategoryTransformUtils.byteArrayToInt(portBytes);//端口号
                        }
                        editZhuzhanIpAndPortnumber(zhuZhanWangDuanIp.toString(), tuDuanPort, ipDataType);
                    }
                } else if (cmdCode == (byte) 0XA5) {//终端设备代码查询/设置
                    // Byte 24 of this frame selects query or set of the terminal ID.
                    terminalCodeQueryAndSet(data);
                } else if (cmdCode == (byte) 0XA6) {//HTTP远程升级命令帧
                    if (deviceTypeCode == 0X13) {//视频控制板
                        // Only device type 0x13 can start an HTTP upgrade.
                        httpRemoteUpgrade(data);
                    }
                } else if (cmdCode == (byte) 0XA7) {//查询装置版本号信息
                    if (deviceTypeCode == 0X13) {//视频控制板
                        // Only device type 0x13 gets the version report.
                        queryEquipmentVersonInfo();
                    }
                } else if (cmdCode == (byte) 0XB1) {
                    // Device type 0x17 with at least 28 bytes toggles a live video stream: byte 25
                    // is the on flag and bytes 26–27 the URL length, clamped to the bytes actually
                    // present, e.g. a declared 100 in a 60-byte frame reads 32 characters from
                    // offset 28.
                    if (deviceTypeCode == 0X17 && data.length > 27) {
                        byte frameOrder = data[24];

                        int liveVideoFlag = data[25];//1 代表开启实时视频
                        byte[] videoBytes = new byte[2];//推流地址字节长度
                        videoBytes[0] = data[27];
                        videoBytes[1] = data[26];
                        int videoStrLen = Math.min(DataCategoryTransformUtils.byteArrayToInt(videoBytes), data.length - 28);
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < videoStrLen; i++) {
                            // Each byte becomes one char as is, so the URL is read as single-byte
                            // text.
                            char charData = (char) data[i + 28];
                            sb.append(charData);
                        }
                        String url = sb.toString();
                        LogUtils.e("视频推流地址：" + url);
                        // Any flag other than 1 closes the stream.
                        if (liveVideoFlag == 1) {
                            //连接直播地址
                            UIUtils.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    //这里开始播放视频，让手机屏幕一直亮着
                                    MainActivity mainActivity1 = (MainActivity) UdpApplication.currentActity;
                                    if (mainActivity1 != null) {
                                        PhoneUtil.openScreeKeepSreenOn();
                                        //从缓存中获取当前选择的地址，播放当前地址的实时视频
                                        String ipAddress = (String) SPUtils.get(UdpApplication.getContext(), "WORD_SAVE_KEY_1", "");
                                        if (!TextUtils.isEmpty(url)) {
                                            // The stream only starts when the URL is non-empty;
                                            // the cached caption is passed alongside it.
                                            mainActivity1.startWebCameraShiShiVideo(url, ipAddress, 1, frameOrder, (byte) 0x00);
                                        }
                                    }
                                }
                            });
                        } else {//关闭实时视频
                            LogUtils.e("关闭网络相机实时视频");
                            MainActivity mainActivity1 = (MainActivity) UdpApplication.currentActity;
                            if (mainActivity1 != null) {
                                mainActivity1.closeWebCameraShiShiVideo();
                            }
                        }
                    } else if (data.length == 35) {
                        //需要修改图象参数
                        LogUtils.e("修改图象参数");
                        pictureCollectionParameterConfigure(data);
                    }
                } else if (cmdCode == (byte) 0XB2) {
                    if (deviceTypeCode == 0X17) {
                        //云台位置设置
                        byte startX = data[25];
                        byte startY = data[26];
                        byte endX = data[27];
                        byte endY = data[28];
                        LogUtils.e("startX:" + DataCategoryTransformUtils.byteToSignInt(startX));
                        LogUtils.e("startY:" + DataCategoryTransformUtils.byteToSignInt(startY));
                        LogUtils.e("endX:" + DataCategoryTransformUtils.byteToSignInt(endX));
                        LogUtils.e("endY:" + DataCategoryTransformUtils.byteToSignInt(endY));
                        d3Control();
                    } else {
                        //摄像机定时拍照采样时间点设置
                        int frameInfo = data[24];
                        // Byte 24 is the set (1) or query (0) flag of the photo timetable.
                        if (frameInfo == 1) {//时间设置/查询标识 1 代表设置时间
                            LogUtil.e("拍照时间设置");
                            int chanelCode = data[25];//通道代码
                            int timeGroupCount = DataCategoryTransformUtils.byteToInt(data[26]);//集合时间组数
                            // The count is capped at 72 groups and again by what the frame holds,
                            // three bytes per group after offset 27; e.g. a 45-byte frame
                            // announcing 10 groups keeps (45 − 27) / 3 = 6.
                            if (timeGroupCount > 72) {
                                timeGroupCount = 72;
                            }
                            int maxGroupCount = (data.length - 27) / 3;
                            if (timeGroupCount > maxGroupCount) {
                                timeGroupCount = maxGroupCount;
                            }

                            // The parsed groups both build the reply and supply the record saved
                            // below, so the answer matches what is stored.
                            CqPhotoTimetableSetAgreement photoTimetableSetAgreement = new CqPhotoTimetableSetAgreement();//拍照设备设置Agreement
                            photoTimetableSetAgreement.channelNo = (byte) chanelCode;
                            photoTimetableSetAgreement.configParameter = new byte[timeGroupCount][3];
                            photoTimetableSetAgreement.group = (byte) timeGroupCount;
                            LogUtils.e("时间表组数：" + timeGroupCount);

                            //根据组数来循环设置
                            for (int i = 0; i < timeGroupCount; i++) {
                                byte temphour = data[i * 3 + 27];//小时
                                byte tempminute = data[i * 3 + 28];//分钟
                                // The third byte of each group is copied unchanged;
                                // setDeafaltTimeTable writes a preset number in this position.
                                byte tempPeriod = data[i * 3 + 29];
                                photoTimetableSetAgreement.configParameter[i][0] = temphour;
                                photoTimetableSetAgreement.configParameter[i][1] = tempminute;
                                photoTimetableSetAgreement.configParameter[i][2] = tempPeriod;
                                LogUtils.e("时间表设置小时：" + (int) temphour + ",分钟：" + (int) tempminute);
                            }

                            //存本地缓存
                            TakePictureTimeExcelSetAgreement takePictureTimeExcelSetAgreement = new TakePictureTimeExcelSetAgreement();
                            // The same group array is shared by the reply object and the record
                            // stored for the channel.
                            takePictureTimeExcelSetAgreement.ChanalCode = photoTimetableSetAgreement.channelNo;
                            takePictureTimeExcelSetAgreement.groupNum = photoTimetableSetAgreement.group;
                            takePictureTimeExcelSetAgreement.groupData = photoTimetableSetAgreement.configParameter;
                            TakePictureTimeExcelSet takePictureTimeExcelSet = new TakePictureTimeExcelSet();
                            takePictureTimeExcelSet.ChanalCode = takePictureTimeExcelSetAgreement.ChanalCode;
                            takePictureTimeExcelSet.groupNum = takePictureTimeExcelSetAgreement.groupNum;
                            takePictureTimeExcelSet.groupData = takePictureTimeExcelSetAgreement.groupData;
                            // Only channels 1–3 are saved, each under its own key; other channels
                            // still get the reply but nothing is stored.
                            if (photoTimetableSetAgreement.channelNo == 1) {
                                SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet, "RealTakePictureTimeExcelSaveKey1");
                            } else if (photoTimetableSetAgreement.channelNo == 2) {
                                SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet, "RealTakePictureTimeExcelSaveKey2");
                            } else if (photoTimetableSetAgreement.channelNo == 3) {
                                SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet, "RealTakePictureTimeExcelSaveKey3");
                            }
                            photoTimetableSetAgreement.commandStatus = -1;//信息处理标志
                            photoTimetableSetAgreement.inite();//协议对象初始化
                            LogUtils.e("南京I1设置拍照时间表：" + DataCategoryTransformUtils.toHexString(photoTimetableSetAgreement.getUdpBytes()));
                            ConnectFactory.getConnectHelper().sendData(photoTimetableSetAgreement.getUdpBytes());
                        } else if (frameInfo == 0) {//时间设置/查询标识 代表查询时间
                            LogUtil.e("拍照时时表查询");
                            int chanelCode = data[25];//通道代码
                            TakePictureTimeExcelSet takePictureTimeExcelSet = null;
                            // A channel without a stored table, or outside 1–3, is answered
                            // without group data being filled in.
                            if (chanelCode == 1) {
                                takePictureTimeExcelSet = (TakePictureTimeExcelSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "RealTakePictureTimeExcelSaveKey1");
                            } else if (chanelCode == 2) {
                                takePictureTimeExcelSet = (TakePictureTimeExcelSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "RealTakePictureTimeExcelSaveKey2");
                            } else if (chanelCode == 3) {
                                takePictureTimeExcelSet = (TakePictureTimeExcelSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "RealTakePictureTimeExcelSaveKey3");
                            }

                            CqPhotoTimetableSetAgreement photoTimetableSetAgreement = new CqPhotoTimetableSetAgreement();//拍照设备设置Agreement
                            photoTimetableSetAgreement.commandStatus = -1;//信息处理标志
                            photoTimetableSetAgreement.channelNo = (byte) chanelCode;
                            if (takePictureTimeExcelSet != null) {
                                photoTimetableSetAgreement.configParameter = takePictureTimeExcelSet.groupData;
                                photoTimetableSetAgreement.group = takePictureTimeExcelSet.groupNum;
                            }
                            // requestSetFlag 0 marks the reply as a query answer.
                            photoTimetableSetAgreement.requestSetFlag = 0;
                            photoTimetableSetAgreement.inite();//协议对象初始化
                            byte[] sendata = photoTimetableSetAgreement.getUdpBytes();
                            LogUtils.e("四川I1查询拍照时间表：" + DataCategoryTransformUtils.toHexString(photoTimetableSetAgreement.getUdpBytes()));
                            ConnectFactory.getConnectHelper().sendData(sendata);
                        }
                    }
                } else if (cmdCode == (byte) 0XB3) {
                    // Device type 0x17 uses 0xB3 for OSD overlay settings; other types treat it as
                    // a manual photo request.
                    if (deviceTypeCode == 0X17) {
                        setOsd(data);
                    } else {
                        //手动拍照
                        CqHandTakePhotoAgreement handTakePhotoAgreement = new CqHandTakePhotoAgreement();
                        // The reply echoes the frame number from byte 23.
                        handTakePhotoAgreement.setFrameNo(data[23]);
                        handTakePhotoAgreement.commandStatus = -1;
                        // Keeps the screen from turning off until an upload completes; the 0xB7
                        // completion path sets it back to true.
                        PhoneUtil.isMayCloseScreen = false;
                        if (UdpApplication.currentActity instanceof MainActivity) {
                            UIUtils.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    PhoneUtil.wakeUpAndUnlock();
                                    //让屏幕一直亮着
                                    PhoneUtil.keepSreenOn(UdpApplication.currentActity);
                                }
                            });
                        }
                        // Starts a photo at channel byte 24 and preset byte 25; the photo itself
                        // runs on pool threads, so the acknowledgement below goes out before it is
                        // taken.
                        verifyTakePhoneData(data, mainActivity);
                        handTakePhotoAgreement.inite();
                        LogUtils.e("响应手动拍照：" + DataCategoryTransformUtils.toHexString(handTakePhotoAgreement.getUdpBytes()));
                        ConnectFactory.getConnectHelper().sendData(handTakePhotoAgreement.getUdpBytes());
                    }
                } else if (cmdCode == (byte) 0XB4) {
                    // 0xB4 is the station's confirmation; the packets and the end frame are then
                    // sent on this same thread, which blocks it for the whole upload.
                    verifyConfirmUploadPicture(data);
                } else if (cmdCode == (byte) 0XB7) {
                    // Device type 0x17 uses 0xB7 for the inspection schedule.
                    if (deviceTypeCode == 0X17) {
                        xunJianCeLueSet(data);
                    } else {
                        // A fill count of 0 means the station has every packet; any other count
                        // lists packets to resend.
                        byte[] sendPositionBytes = new byte[2];//图片补包序号
                        sendPositionBytes[0] = data[27];
                        sendPositionBytes[1] = data[26];
                        int sendPosition = DataCategoryTransformUtils.byteArrayToInt(sendPositionBytes);
                        if (sendPosition > 0) {//说明这里包含补包数据
                            LogUtils.e("开始发送图片补包数据");
                            startFillPictureData(data);
                        } else {
                            //结束传送，清除本地缓存和服务器数据
                            if (photoTag == 3) {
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
                    }
                } else if (cmdCode == (byte) 0x01) {
                    // Command 0x01 carries pass-through text, handled and echoed by
                    // dataTouchuanOrder.
                    dataTouchuanOrder(data);
                } else if (cmdCode == (byte) 0xB8) {//云台或摄像机远程调节命令
                    LogUtils.e("摄像机远程调节");
                    UIUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            PhoneUtil.wakeUpAndUnlock();
                            //让屏幕一直亮着
                            PhoneUtil.keepSreenOn(UdpApplication.currentActity);
                        }
                    });

                    //设备标识码
                    int deviceIndentify = data[24];
                    // Read as signed ints; the preset is cast back to byte before byteToInt so
                    // that values above 127 come out as 128–255 rather than negative, matching the
                    // 0–255 range noted below.
                    int presetPositionInt = data[25];
                    int CameraControlCode = data[26];
                    LogUtils.e("presetPositionInt:" + DataCategoryTransformUtils.byteToInt((byte) presetPositionInt));
                    // Only device identifier 1 is handled; other identifiers get no reply.
                    if (deviceIndentify == 0x01) {//网络摄像头
                        /**
                         * CameraControlCode  摄像机操作类型
                         * 0x02   调节到指定预置点
                         * 0x03   向上移动一个单位
                         * 0x04   向下移动一个单位
                         * 0x05   向左移动一个单位
                         * 0x06   向右移动一个单位
                         * 0x07   向远处调焦一个单位
                         * 0x08   向近处调焦一个单位
                         * 0x09   保存当前位置预置点   0-255
                         * 0x0F   开始手动巡航
                         * 0x1F   开始手动巡检
                         **/
                        try {
                            // Codes 0x01 and 0x0A need no action and fall through to the reply.
                            if (CameraControlCode == 0x01 || CameraControlCode == 0x0A) {
                                //无需处理，直接返回应答
                            } else if (CameraControlCode == 0x02) {
                                LogUtils.e("摄像机调节到指定预置点");
                                // The preset number is sent to the camera as decimal text, e.g.
                                // byte 0x0A becomes "10".
                                String presetString = DataCategoryTransformUtils.byteToInt((byte) presetPositionInt) + "";//预置点   0-255
                                gotoPreset((byte)deviceIndentify, presetString);
                            } else if (CameraControlCode == 0x03) {
                                LogUtils.e("向上移动一个单位");
                                // setPTZControl takes X speed, Y speed and zoom; one unit step is
                                // a speed-1 move on one axis followed by a stop.
                                setPTZControl((byte) deviceIndentify, 0, 1, 0);
                            } else if (CameraControlCode == 0x04) {
                                LogUtils.e("向下移动一个单位");
                                setPTZControl((byte) deviceIndentify, 0, -1, 0);
                            } else if (CameraControlCode == 0x05) {
                                LogUtils.e("向左移动一个单位");
                                setPTZControl((byte) deviceIndentify, -1, 0, 0);
                            } else if (CameraControlCode == 0x06) {
                                LogUtils.e("向右移动一个单位");
                                setPTZControl((byte) deviceIndentify, 1, 0, 0);
                            } else if (CameraControlCode == 0x07) {
                                //转发调节焦距命令：
                                PantiltControlAgreement addfocallength = new PantiltControlAgreement();
                                addfocallength.addFocallength();
                                addfocallength.inite();
                                byte[] sendata02 = addfocallength.getUdpBytes();
                                LogUtils.e("网络摄像头焦距向远方调节1个单位：" + DataCategoryTransformUtils.toHexString(sendata02));
                                SerialPortManager.getInstance().sendData(sendata02);

                                // The pause blocks the thread running verifyData, delaying the
                                // next frame by 300 ms.
                                Thread.sleep(300);

                                PantiltControlAgreement stop = new PantiltControlAgreement();
                                stop.stop();
                                stop.inite();
                                LogUtils.e("网络摄像头停止：" + DataCategoryTransformUtils.toHexString(stop.getUdpBytes()));
                                SerialPortManager.getInstance().sendData(stop.getUdpBytes());
                            } else if (CameraControlCode == 0x08) {
                                //转发调节焦距命令：
                                PantiltControlAgreement reducefocallength = new PantiltControlAgreement();
                                reducefocallength.reduceFocallength();
                                reducefocallength.inite();
                                byte[] reduceData02 = reducefocallength.getUdpBytes();
                                LogUtils.e("网络摄像头焦距向近处调节1个单位：" + DataCategoryTransformUtils.toHexString(reduceData02));
                                SerialPortManager.getInstance().sendData(reduceData02);

                                Thread.sleep(300);

                                PantiltControlAgreement stop = new PantiltControlAgreement();
                                stop.stop();
                                stop.inite();
                                LogUtils.e("网络摄像头停止：" + DataCategoryTransformUtils.toHexString(stop.getUdpBytes()));
                                SerialPortManager.getInstance().sendData(stop.getUdpBytes());
                            } else if (CameraControlCode == 0x09) {
                                LogUtils.e("保存当前位置为某预置点");
                                // Adds the preset number to this device's stored list only if it
                                // is new, so saving the same number twice keeps one entry, then
                                // stores the camera's current position under that number as both
                                // name and token.
                                int presetNum = DataCategoryTransformUtils.byteToInt((byte) presetPositionInt);
                                //获取当前的预置点列表
                                List<Preset> presetList = SharePressSaveObject.getPresetDataList(UdpApplication.getContext(), "PresetPosition" + deviceIndentify);
                                Preset preset = new Preset();
                                // A missing stored list starts empty.
                                if (presetList == null) {
                                    presetList = new ArrayList<Preset>();
                                }
                                //当前列表为0，直接加入
                                if (presetList.size() == 0) {
                                    preset.setPresetPosition(presetNum);
                                    presetList.add(preset);
                                } else {
                                    //判断集合中是否包含当前的预置点
                                    boolean have = isContainPreset(presetNum, presetList, false);
                                    if (!have) {
                                        preset.setPresetPosition(presetNum);
                                        presetList.add(preset);
                                    }
                                }
                                //保存当前预置点列表
                                SharePressSaveObject.setPresetDataList(UdpApplication.getContext(), "PresetPosition" + deviceIndentify, presetList);

                                setPreset((byte) deviceIndentify, presetNum + "", presetNum + "");
                            } else if (CameraControlCode == 0x0F) {
                                LogUtils.e("开始手动巡航");
                            } else if (CameraControlCode == 0x1F) {
                                LogUtils.e("开始手动巡检");
                            }
                            // The reply goes out for every code, after the action; an exception in
                            // any step skips it.
                            NanJingCameraRemoteSetAgreement remoteSetAgreement = new NanJingCameraRemoteSetAgreement();
                            remoteSetAgreement.inite();
                            byte[] zkAgreement = remoteSetAgreement.getUdpBytes();
                            LogUtils.e("摄像头远程调节返回：" + DataCategoryTransformUtils.toHexString(zkAgreement));
                            ConnectFactory.getConnectHelper().sendData(zkAgreement);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (cmdCode == (byte) 0XB9) {
                    if (deviceTypeCode == 0X17) {
                        // 0xB9 is handled only for device type 0x17.
                        xunHangParamterConfig(data);
                    }
                } else if (cmdCode == (byte) 0XBA && deviceTypeCode == 0X17) {
                    // 0xBA is handled only for device type 0x17.
                    yunTaiXunJianSet(data);
                }
            } else {
                LogUtils.e("接收数据校验不通过");
            }
        }
    }

    /**
     * Runs a fixed HTTP GET against the camera's PTZ CGI on the thread pool, keeping the network
     * call off the caller's thread, and only logs the reply; it takes no input from the frame.
     */
    public void d3Control(){
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String backData = HttpUtil.httpexecuteGet("http://192.168.48.8/cgi-bin/ptz.cgi?userName=admin&password=YOUR_PASSWORD&cameraID=1&action=3DPosition&PontX=20&PontY=30&ZoomRate=2");
                LogUtils.e("http返回数据："+backData);
            }
        });
    }


    /**
     * Handles the inspection-schedule command: operation byte 25 is 0 for a query, answered by
     * xunJianCelueQuery, and 1 for a set, which stores a config model under XunJianCeLueConfigKey
     * plus the camera code. Only the query path sends a frame. Each entry is four bytes from
     * offset 27: hour, minute, group code and repeat count.
     */
    private void xunJianCeLueSet(byte[] bytes) {
        byte cameraCode = bytes[24];
        byte xunJianCaoZuo = bytes[25];

        // Entry count, read as a signed byte.
        byte xunJianConfigCount = bytes[26];

        if (xunJianCaoZuo == 0) {
            xunJianCelueQuery(bytes);
        } else if (xunJianCaoZuo == 1) {
            // Rejects frames shorter than the declared entries need, e.g. 3 entries need 27 + 12 =
            // 39 bytes.
            if (bytes.length < 27 + xunJianConfigCount * 4) {
                LogUtils.e("巡检策略配置数据长度不足");
                return;
            }

            /**
             * 这个是巡检策略的参数配置
             */
            NanJingXunJianCeLueConfigModel model = new NanJingXunJianCeLueConfigModel();
            model.setChanalCode(cameraCode);
            model.setXunjianConfigConut(xunJianConfigCount);
            List<NanJingXunJianCeLueParamterDataModel> models = new ArrayList<>();

            // A negative count byte makes this loop run zero times.
            for (int i = 0; i < xunJianConfigCount; i++) {
                NanJingXunJianCeLueParamterDataModel nanJingXunJianCeLueParamterModel = new NanJingXunJianCeLueParamterDataModel();
                //CameraCode(1)+|Xun Jian Configuration Count(1)+|Data |
                //Hour(1)+| Minute(1)+| Xun Jian Group Code(1) +| Xun Jian Times(1)|
                byte hour = bytes[27 + i * 4];
                byte minute = bytes[28 + i * 4];
                byte xunJianGroupCode = bytes[29 + i * 4];
                byte xunJianTimes = bytes[30 + i * 4];

                nanJingXunJianCeLueParamterModel.setHour(hour);
                nanJingXunJianCeLueParamterModel.setMinute(minute);
                nanJingXunJianCeLueParamterModel.setXunjianGroupCode(xunJianGroupCode);
                nanJingXunJianCeLueParamterModel.setXunjianTimes(xunJianTimes);
                models.add(nanJingXunJianCeLueParamterModel);
            }
            model.setNanJingXunJianCeLueParamterDataModels(models);

            // Replaces any earlier schedule for this camera as a whole.
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), model, "XunJianCeLueConfigKey" + cameraCode);
        }
    }

    /**
     * 巡检策略查询
     */
    private void xunJianCelueQuery(byte[] bytes) {
        // Answers with the stored schedule for camera byte 24, copying each entry's hour, minute,
        // group code and repeat count into a count-by-4 table; without a stored schedule the reply
        // is sent with none of these fields filled.
        byte cameraCode = bytes[24];

        NanJingXunJianCeLueConfigModel   xunJianCaoZuo = (NanJingXunJianCeLueConfigModel) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "XunJianCeLueConfigKey" + cameraCode);

        NanJingXunJianCelueQuery xunJianCelueQuery = new NanJingXunJianCelueQuery();

        if (xunJianCaoZuo != null) {
            xunJianCelueQuery.chanalCode = xunJianCaoZuo.getChanalCode();
            xunJianCelueQuery.xunJianConfigCount = (byte) xunJianCaoZuo.getXunjianConfigConut();

            xunJianCelueQuery.groupData = new byte[xunJianCaoZuo.getXunjianConfigConut()][4];
            List<NanJingXunJianCeLueParamterDataModel> nanJingXunJianCeLueParamterDataModels = xunJianCaoZuo.getNanJingXunJianCeLueParamterDataModels();

            //轮询策略总数量
            int groupCount = xunJianCaoZuo.getXunjianConfigConut();

            for (int i = 0; i < groupCount; i++) {
                for (int j = 0; j < 6; j++) {
                    xunJianCelueQuery.groupData[i][0] = nanJingXunJianCeLueParamterDataModels.get(i).getHour();
                    xunJianCelueQuery.groupData[i][1] = nanJingXunJianCeLueParamterDataModels.get(i).getMinute();
                    xunJianCelueQuery.groupData[i][2] = nanJingXunJianCeLueParamterDataModels.get(i).getXunjianGroupCode();
                    xunJianCelueQuery.groupData[i][3] = (byte) nanJingXunJianCeLueParamterDataModels.get(i).getXunjianTimes();
                }
            }
        }

        //CameraCode(1)+|Xun Jian Configuration Count(1)+|Data |Hour(1)+| Minute(1)+| Xun Jian Group Code(1) +| Xun Jian Times(1)|
        xunJianCelueQuery.inite();
        byte[] udpData = xunJianCelueQuery.getUdpBytes();
        LogUtils.e("发送巡检策略查询："+ DataCategoryTransformUtils.toHexString(udpData));
        ConnectFactory.getConnectHelper().sendData(udpData);
    }


    /**
     * Edits inspection points held in one shared list under XunJianParameterSet, where each entry
     * is one channel and group pair owning numbered points, each bound to a preset. Byte 25
     * selects add (1), delete (2) or re-record (3), byte 26 is the group and byte 27 the point
     * number. Every frame gets the same acknowledgement at the end, whatever the outcome.
     */
    private void yunTaiXunJianSet(byte[] bytes) {
        byte cameraCode = bytes[24];

        byte number = bytes[25];

        byte groupNumber = bytes[26];

        byte xunJianSpotNum = bytes[27];
        LogUtils.e("巡检点序号："+xunJianSpotNum);
        // Point numbers are stored as strings, so the byte is compared as its decimal text, e.g.
        // point 3 matches "3".
        int i = DataCategoryTransformUtils.byteToInt(xunJianSpotNum);

        /**
         * 巡检点配置都是放在同一个数据dao里面的。
         */


        List<NanJingXunJianParamterModel> xunJianParaDatas = SharePressSaveObject.getNanJingXunJianParaDataList(UdpApplication.getContext(), "XunJianParameterSet");
        // With nothing stored, only an add creates the first group, holding point "1" bound to a
        // freshly saved preset; delete and re-record have nothing to act on.
        if (xunJianParaDatas == null||xunJianParaDatas.size()==0){
            /**
             * 这里是防止第一次添加巡检的时候，xunJianParaDatas为null而导致添加失败
             */
            xunJianParaDatas = new ArrayList<>();
            if (number == 1) {
                NanJingXunJianParamterModel nanJingXunJianParamterModel = new NanJingXunJianParamterModel();
                nanJingXunJianParamterModel.setChanal(cameraCode);
                nanJingXunJianParamterModel.setXunjianGroupCode(DataCategoryTransformUtils.byteToInt(groupNumber));
                List<NanJingXunJianSpotModel> xunJianNumList1 = new ArrayList<>();
                NanJingXunJianSpotModel nanJingXunJianSpotModel = new NanJingXunJianSpotModel();
                nanJingXunJianSpotModel.setXunJianSpotNum(""+1);
                nanJingXunJianSpotModel.setPresetNum(getAndSetPreset(cameraCode));
                xunJianNumList1.add(nanJingXunJianSpotModel);
                nanJingXunJianParamterModel.setXunJianNumList(xunJianNumList1);
                xunJianParaDatas.add(nanJingXunJianParamterModel);

                // Persisted at once so the next frame sees the new group.
                SharePressSaveObject.setNanJingXunJianParameterDataList(UdpApplication.getContext(), "XunJianParameterSet",xunJianParaDatas);
            }

        }else{
            if (xunJianParaDatas.size()>0) {
                NanJingXunJianParamterModel xunJianParamter = new NanJingXunJianParamterModel();
                boolean isContainXunJianGroup = false;
                // The last entry matching both channel and group wins; without a match a fresh
                // model is filled in and appended only on an add.
                for (int k = 0; k < xunJianParaDatas.size(); k++) {
                    NanJingXunJianParamterModel xunJianParaData = xunJianParaDatas.get(k);
                    if (xunJianParaData.getChanal() == cameraCode && xunJianParaData.getXunjianGroupCode() == DataCategoryTransformUtils.byteToInt(groupNumber)) {
                        xunJianParamter = xunJianParaData;
                        isContainXunJianGroup = true;
                    }
                }

                if (number == 1) {
                    xunJianParamter.setChanal(cameraCode);
                    xunJianParamter.setXunjianGroupCode(DataCategoryTransformUtils.byteToInt(groupNumber));
                    List<NanJingXunJianSpotModel> xunJianNumList = xunJianParamter.getXunJianNumList();

                    // A matched group without points starts its list with point "1".
                    if (xunJianNumList == null || xunJianNumList.size() == 0) {
                        xunJianNumList = new ArrayList<>();
                        NanJingXunJianSpotModel nanJingXunJianSpotModel = new NanJingXunJianSpotModel();
                        nanJingXunJianSpotModel.setXunJianSpotNum("1");
                        nanJingXunJianSpotModel.setPresetNum(getAndSetPreset(cameraCode));
                        xunJianNumList.add(nanJingXunJianSpotModel);
                    } else {
                        // The flag is a field, so it is cleared before each scan.
                        isContainXunjianSpotNum=false;
                        for (int j = 0; j < xunJianNumList.size(); j++) {
                            String xunJianSpotNum1 = xunJianNumList.get(j).getXunJianSpotNum();
                            if (xunJianSpotNum1.equals("" + i)) {
                                isContainXunjianSpotNum=true;
                                break;
                            }
                        }
                        // A new point is numbered by list size plus one, not by the requested
                        // number; e.g. with points "1" and "2" stored, a request for point 5 adds
                        // point "3".
                        if (!isContainXunjianSpotNum) {
                            LogUtils.e("添加的巡检点序号为：" + (xunJianNumList.size() + 1));
                            NanJingXunJianSpotModel nanJingXunJianSpotModel = new NanJingXunJianSpotModel();
                            nanJingXunJianSpotModel.setXunJianSpotNum("" + (xunJianNumList.size() + 1));
                            // getAndSetPreset saves the camera's current position as a new preset,
                            // so the new point is bound to where the camera is pointing now.
                            nanJingXunJianSpotModel.setPresetNum(getAndSetPreset(cameraCode));
                            xunJianNumList.add(nanJingXunJianSpotModel);
                        }
                    }

                    xunJianParamter.setXunJianNumList(xunJianNumList);
                    // A group created in this call is appended once; a matched group is already in
                    // the list and was edited in place.
                    if (!isContainXunJianGroup) {
                        xunJianParaDatas.add(xunJianParamter);
                    }
                    SharePressSaveObject.setNanJingXunJianParameterDataList(UdpApplication.getContext(), "XunJianParameterSet",xunJianParaDatas);

                } else if (number == 2) {
                    List<NanJingXunJianSpotModel> xunJianNumList = xunJianParamter.getXunJianNumList();

                    if (xunJianNumList != null && xunJianNumList.size() > 0) {

                        // Removing a point also deletes its preset number from the camera's stored
                        // preset list, and the shared list is saved after each removal.
                        for (int j = 0; j < xunJianNumList.size(); j++) {
                            NanJingXunJianSpotModel nanJingXunJianSpotModel = xunJianNumList.get(j);
                            String xunJianSpotNum1 = nanJingXunJianSpotModel.getXunJianSpotNum();
                            if (xunJianSpotNum1.equals("" + i)) {
                                xunJianNumList.remove(j);
                                deletPreset(cameraCode, nanJingXunJianSpotModel.getPresetNum());
                                SharePressSaveObject.setNanJingXunJianParameterDataList(UdpApplication.getContext(), "XunJianParameterSet",xunJianParaDatas);
                            }
                        }
                    }
                } else if (number == 3) {
                    List<NanJingXunJianSpotModel> xunJianNumList = xunJianParamter.getXunJianNumList();
                    if (xunJianNumList != null && xunJianNumList.size() > 0) {
                        for (int j = 0; j < xunJianNumList.size(); j++) {
                            NanJingXunJianSpotModel xunJianSpotModels = xunJianNumList.get(j);
                            if (xunJianSpotModels.getXunJianSpotNum().equals("" + i)) {
                                // Re-recording binds the point to a new preset taken at the
                                // current position; the old preset number stays in the stored
                                // list.
                                xunJianSpotModels.setPresetNum(getAndSetPreset(cameraCode));
                                SharePressSaveObject.setNanJingXunJianParameterDataList(UdpApplication.getContext(), "XunJianParameterSet",xunJianParaDatas);
                            }
                        }
                    }
                }

            }
        }







        // The acknowledgement carries no data from the request.
        NanJingXunJianSetAgreement nanJingXunJianQueryAgreement = new NanJingXunJianSetAgreement();

        nanJingXunJianQueryAgreement.inite();
        byte[] udpData = nanJingXunJianQueryAgreement.getUdpBytes();
        LogUtils.e("巡检设置回复：" + DataCategoryTransformUtils.toHexString(udpData));
        ConnectFactory.getConnectHelper().sendData(udpData);
    }

    /**
     * 获取并设置预置位
     */
    private int  getAndSetPreset(byte cameraCode){
        // Allocates the next preset number as list size plus one modulo 256, e.g. 4 stored presets
        // give 5 and 255 give 0; a list grown past 1000 entries is cleared first, which restarts
        // numbering at 1. The number is appended, saved under PresetPosition plus the camera code,
        // set on the camera as both name and token, and returned.
        List<Preset> presetList = SharePressSaveObject.getPresetDataList(UdpApplication.getContext(), "PresetPosition"+cameraCode);

        if (presetList.size()>1000) presetList.clear();
        Preset preset = new Preset();

        int size=1;
        if (presetList != null && presetList.size() > 0) size = (presetList.size()+1)%256;
        preset.setPresetPosition(size);
        presetList.add(preset);

        //保存预置位列表
        SharePressSaveObject.setPresetDataList(UdpApplication.getContext(), "PresetPosition"+cameraCode, presetList);
        setPreset(cameraCode,""+size,""+size);
        LogUtils.e("通过设置巡检得到的预置位："+size);
        return size;
    }

    /**
     * Removes every stored preset equal to the number; stepping the index back after a removal
     * keeps the next entry from being skipped. Only the stored list changes, not the camera.
     */
    private void deletPreset(byte cameraCode,int xunJianSpotNum){
        LogUtils.e("删除的预置位是："+xunJianSpotNum);
        List<Preset> presetList = SharePressSaveObject.getPresetDataList(UdpApplication.getContext(), "PresetPosition"+cameraCode);

        for (int k=0;k<presetList.size();k++){
            Preset preset = presetList.get(k);
            if (preset.getPresetPosition()==xunJianSpotNum){
                presetList.remove(k);
                k--;
            }
        }
        SharePressSaveObject.setPresetDataList(UdpApplication.getContext(), "PresetPosition"+cameraCode, presetList);
    }

    /**
     * 巡航参数配置：包括巡航速度、巡航停止时间、巡航组配置
     */
    private void xunHangParamterConfig(byte[] bytes) {
        // Cruise configuration per camera, stored as one model under XunHangParamterConfig plus
        // the camera code, holding groups of preset steps. Byte 25 is 1 to set or 0 to query, byte
        // 26 the group code and byte 27 the step count; each step is three bytes from offset 28:
        // preset code, stop time and speed. Both paths answer with the model's data for the
        // requested group.
        byte cameraCode = bytes[24];
        NanJingXunHangParameterModel nanJingXunHangParameterModel = (NanJingXunHangParameterModel) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "XunHangParamterConfig" + cameraCode);
        // A camera without stored cruise data starts from an empty model, so a query still gets an
        // answer.
        if (nanJingXunHangParameterModel==null) nanJingXunHangParameterModel=new NanJingXunHangParameterModel();

        nanJingXunHangParameterModel.setChanal(cameraCode);

        //处理业务逻辑
        byte setOrQueryFlag = bytes[25];
        byte xunHangGroupCode = bytes[26];
        byte  xunhangPreSpotCount= bytes[27];
        if (setOrQueryFlag==0x01){
            //设置
            //|CodeValue(1)+|Xun Hang Group Code(1)+| Xun hang Count(1) +| Pre Spot Data (3 bytes each) |
            if (bytes.length < 28 + xunhangPreSpotCount * 3) {
                LogUtils.e("巡航参数配置数据长度不足");
                return;
            }

            //查询是否有数据  xunHangGroupCode

            List<NanJingXunhangGroupCodeAndXuLieCodeModle> nanJingXunhangGroupCodeAndXuLieCodeModles = nanJingXunHangParameterModel.getNanJingXunhangGroupCodeAndXuLieCodeModleList();
            if (nanJingXunhangGroupCodeAndXuLieCodeModles==null){
                nanJingXunhangGroupCodeAndXuLieCodeModles = new ArrayList<>();
            }
            // A set replaces the group: the first stored group with the same code is removed
            // before the new one is appended, so group codes do not repeat.
            for (int k=0;k<nanJingXunhangGroupCodeAndXuLieCodeModles.size();k++){
                NanJingXunhangGroupCodeAndXuLieCodeModle nanJingXunhangGroupCodeAndXuLieCodeModle = nanJingXunhangGroupCodeAndXuLieCodeModles.get(k);
                if (xunHangGroupCode==nanJingXunhangGroupCodeAndXuLieCodeModle.getXunHangGroupCode()) {
                    //有就删除掉该数据
                    nanJingXunhangGroupCodeAndXuLieCodeModles.remove(nanJingXunhangGroupCodeAndXuLieCodeModle);
                    break;
                }
            }

            NanJingXunhangGroupCodeAndXuLieCodeModle nanJingXunhangGroupCodeAndXuLieCodeModle = new NanJingXunhangGroupCodeAndXuLieCodeModle();
            nanJingXunhangGroupCodeAndXuLieCodeModle.setXunHangGroupCode(xunHangGroupCode);

            List<NanJingXunhangXulieCodeParamterModel> nanJingXunhangXulieCodeParamterModels = new ArrayList<>();
            for (int k=0;k<xunhangPreSpotCount;k++){
                NanJingXunhangXulieCodeParamterModel nanJingXunhangXulieCodeParamterModel = new NanJingXunhangXulieCodeParamterModel();

                byte xunHangYuzhiweiCode = bytes[28+k*3];
                byte xunhangStopTime = bytes[28+k*3+1];
                byte xunhangSpeed = bytes[28+k*3+2];


                nanJingXunhangXulieCodeParamterModel.setXunHangYuzhiweiCode(xunHangYuzhiweiCode);
                nanJingXunhangXulieCodeParamterModel.setXunhangStopTime(xunhangStopTime);
                nanJingXunhangXulieCodeParamterModel.setXunhangSpeed(xunhangSpeed);

                nanJingXunhangXulieCodeParamterModels.add(nanJingXunhangXulieCodeParamterModel);
            }
            nanJingXunhangGroupCodeAndXuLieCodeModle.setNanJingXunhangXulieCodeParamterModelList(nanJingXunhangXulieCodeParamterModels);
            nanJingXunhangGroupCodeAndXuLieCodeModles.add(nanJingXunhangGroupCodeAndXuLieCodeModle);
            nanJingXunHangParameterModel.setNanJingXunhangGroupCodeAndXuLieCodeModleList(nanJingXunhangGroupCodeAndXuLieCodeModles);
            LogUtils.e("巡航设置："+nanJingXunHangParameterModel.toString());
            // Saved before replying so a following query returns the new group.
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), nanJingXunHangParameterModel, "XunHangParamterConfig" + cameraCode);

            //然后再查询该数据，返回用户  xunHangGroupCode

            NanJingXunHangParameterModel xunHangParamterConfig = (NanJingXunHangParameterModel) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "XunHangParamterConfig" + cameraCode);
            if (xunHangParamterConfig==null){
                xunHangParamterConfig = new NanJingXunHangParameterModel();
            }
            xunHangParamterConfig.setChanal(cameraCode);
            NanJingXunHangParameterQuery nanJingXunHangParameterQuery = new NanJingXunHangParameterQuery();
            // The reply is built from the model just updated in memory and the requested group
            // code.
            nanJingXunHangParameterQuery.setXunHangParameterModel(nanJingXunHangParameterModel,xunHangGroupCode);

            nanJingXunHangParameterQuery.inite();
            byte[] udpData = nanJingXunHangParameterQuery.getUdpBytes();
            LogUtils.e("巡航参数设置返回数据："+DataCategoryTransformUtils.toHexString(udpData));
            ConnectFactory.getConnectHelper().sendData(udpData);
        } else if (setOrQueryFlag == 0x00) {
            //查询
            NanJingXunHangParameterModel xunHangParamterConfig = (NanJingXunHangParameterModel) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "XunHangParamterConfig" + cameraCode);
            if (xunHangParamterConfig==null){
                xunHangParamterConfig = new NanJingXunHangParameterModel();
            }
            xunHangParamterConfig.setChanal(cameraCode);
            NanJingXunHangParameterQuery nanJingXunHangParameterQuery = new NanJingXunHangParameterQuery();
            nanJingXunHangParameterQuery.setXunHangParameterModel(nanJingXunHangParameterModel,xunHangGroupCode);

            nanJingXunHangParameterQuery.inite();
            byte[] udpData = nanJingXunHangParameterQuery.getUdpBytes();
            LogUtils.e("巡航参数查询返回数据："+DataCategoryTransformUtils.toHexString(udpData));
            ConnectFactory.getConnectHelper().sendData(udpData);
        }
    }


    /**
     * OSD overlay settings for camera byte 24. Flag 0 reports the stored date and text switches
     * and the stored caption as UTF-8; flag 1 stores new switches from bytes 26 and 27 and a
     * caption of up to 64 bytes from offset 28, ending at the first zero byte. Both paths reply
     * with the resulting settings.
     */
    private void setOsd(byte[] bytes) {
        byte cameraCode = bytes[24];
        byte setOrQueryFlag = bytes[25];
        if (setOrQueryFlag == 0) {
            //查询
            NanJingOsdQueryAndSetAgreement nanJingYunTaiQueryParamterSet = new NanJingOsdQueryAndSetAgreement();
            nanJingYunTaiQueryParamterSet.channelNo=cameraCode;
            // Stored switches default to 1 when never set.
            nanJingYunTaiQueryParamterSet.dateFlag= (byte) ((Integer)SPUtils.get(UdpApplication.getContext(),"IsShowDateFlag",1)).intValue();
            nanJingYunTaiQueryParamterSet.textFlag= (byte) ((Integer)SPUtils.get(UdpApplication.getContext(),"IsShowTextFlag",1)).intValue();
            String osdText = "";
            // Only the two channel constants have captions; other channels report an empty
            // caption.
            if (cameraCode==Constant.MiPiCameraChanal){
               osdText = (String) SPUtils.get(UdpApplication.getContext(), "WORD_SAVE_KEY_1", "");
            }else if (cameraCode==Constant.UsbCameraChanal){
                 osdText = (String) SPUtils.get(UdpApplication.getContext(), "WORD_SAVE_KEY_2", "");
            }
            byte[] textBytes = null;
            try {
                // UTF-8 is a charset every Java platform must support, so this catch is not
                // reached in practice.
                textBytes = osdText.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            nanJingYunTaiQueryParamterSet.textInfo=textBytes;

            nanJingYunTaiQueryParamterSet.inite();
            byte[] udpData = nanJingYunTaiQueryParamterSet.getUdpBytes();

            LogUtils.e("查询osd菜单："+ DataCategoryTransformUtils.toHexString(udpData));
            ConnectFactory.getConnectHelper().sendData(udpData);
        } else if (setOrQueryFlag == 1) {
            NanJingOsdQueryAndSetAgreement nanJingYunTaiQueryParamterSet = new NanJingOsdQueryAndSetAgreement();
            nanJingYunTaiQueryParamterSet.channelNo=cameraCode;
            byte dateOsd = bytes[26];
            // Values other than 0 or 1 are not stored but are still echoed in the reply.
            if (dateOsd == 1) {
                SPUtils.put(UdpApplication.getContext(),"IsShowDateFlag",1);
            } else if (dateOsd == 0) {
                SPUtils.put(UdpApplication.getContext(),"IsShowDateFlag",0);
            }
            nanJingYunTaiQueryParamterSet.dateFlag=dateOsd;
            byte textInfo = bytes[27];
            if (textInfo == 1) {
                LogUtils.e("显示字幕");
                SPUtils.put(UdpApplication.getContext(),"IsShowTextFlag",1);
            } else if (textInfo == 0) {
                LogUtils.e("不显示字幕");
                SPUtils.put(UdpApplication.getContext(),"IsShowTextFlag",0);
            }
            nanJingYunTaiQueryParamterSet.textFlag=textInfo;

            //进行字节转字符串。
            byte[] bytess = new byte[64];
            // Copying stops at the frame end, so a short frame leaves the rest of the 64-byte
            // field zero.
            for (int i = 0; i < bytess.length && 28 + i < bytes.length; i++) {
                bytess[i] = bytes[28 + i];
            }
            nanJingYunTaiQueryParamterSet.textInfo=bytess;


            // Collects bytes up to the first zero so the padding is not decoded; an empty caption
            // leaves the stored one unchanged.
            List<Byte> byteList = new ArrayList();
            for (int i = 0; i < bytess.length; i++) {
                if (bytess[i] == 0) {
                    break;
                }
                byteList.add(bytess[i]);
            }
            byte[] textBytes = new byte[byteList.size()];
            for (int i=0;i<textBytes.length;i++){
                textBytes[i]=byteList.get(i);
            }
            if (textBytes.length>0){
                String osdText = null;
                try {
                    osdText = new String(textBytes,"utf-8");
                    LogUtils.e("设置osd字幕："+osdText);
                    // The set path stores captions for literal channels 1 and 2, while the query
                    // path reads them by the MiPi and USB channel constants.
                    if (cameraCode==1){
                        SPUtils.put(UdpApplication.getContext(), "WORD_SAVE_KEY_1", osdText);
                    }else if (cameraCode==2){
                        SPUtils.put(UdpApplication.getContext(), "WORD_SAVE_KEY_2", osdText);
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            nanJingYunTaiQueryParamterSet.inite();
            byte[] udpData = nanJingYunTaiQueryParamterSet.getUdpBytes();
            LogUtils.e("设置osd菜单："+ DataCategoryTransformUtils.toHexString(udpData));
            ConnectFactory.getConnectHelper().sendData(udpData);
        }
    }

    /**
     * 查询和设置布防时间
     *
     * @param data
     * @param tag
     */
    private void QueryAndSetBuFangTime(byte[] data, byte tag) {
        // Arming window for device type 0x13. Tag 0 returns the stored start and end, converted
        // from their stored text to four-byte form by TimeUtils; tag 1 reads the start from bytes
        // 25–28 and the end from bytes 29–32, stores them as text and rebuilds the three-row time
        // table from them.
        NanJingBuFangQueryAgreement buFangQueryAgreement = new NanJingBuFangQueryAgreement();
        if (tag == 0) {
            String start = (String) SPUtils.get(UdpApplication.getContext(), "BuFangStartTime", "");
            Long startLong = TimeUtils.getStringTolong(start, TimeUtils.YMDHFM);
            byte[] pictureStartTime = TimeUtils.longTimeToShiJiMiaoBytes(startLong);
            buFangQueryAgreement.beginTime = pictureStartTime;

            String end = (String) SPUtils.get(UdpApplication.getContext(), "BuFangEndTime", "");
            Long endlong = TimeUtils.getStringTolong(end, TimeUtils.YMDHFM);
            byte[] endTime = TimeUtils.longTimeToShiJiMiaoBytes(endlong);
            buFangQueryAgreement.endTime = endTime;
            buFangQueryAgreement.inite();
            byte[] udpBytes = buFangQueryAgreement.getUdpBytes();
            LogUtils.e("相应查询布防时间：" + DataCategoryTransformUtils.toHexString(udpBytes));
            ConnectFactory.getConnectHelper().sendData(udpBytes);
        } else if (tag == 1) {
            // Bytes are reversed so the highest offset comes first, e.g. 25–28 are taken in the
            // order 28, 27, 26, 25.
            byte[] beginTime = new byte[]{data[28], data[27], data[26], data[25]};
            String start = TimeUtils.byteTimeToString(beginTime);
            SPUtils.put(UdpApplication.getContext(), "BuFangStartTime", start);
            buFangQueryAgreement.beginTime = beginTime;

            byte[] endTime = new byte[]{data[32], data[31], data[30], data[29]};
            String end = TimeUtils.byteTimeToString(endTime);
            SPUtils.put(UdpApplication.getContext(), "BuFangEndTime", end);
            buFangQueryAgreement.endTime = endTime;

            int photoJiange = (int) SPUtils.get(UdpApplication.getContext(), "TakePhotoInterval", 0);
            LogUtils.e("布防设置的时间间隔为：" + photoJiange);
            // The stored photo interval in seconds is split for the time table, e.g. 150 s becomes
            // 2 minutes and 30 seconds.
            int timeFenZhong = photoJiange / 60;
            int timeMiao = photoJiange % 60;
            Long startLong = TimeUtils.getStringTolong(start, TimeUtils.YMDHFM);
            String shi = TimeUtils.getHour(startLong);
            String fen = TimeUtils.getMinute(startLong);
            Long endLong = TimeUtils.getStringTolong(end, TimeUtils.YMDHFM);
            String endShi = TimeUtils.getHour(endLong);
            String endfen = TimeUtils.getMinute(endLong);
            // Rows are interval minutes and seconds, then start hour and minute, then end hour and
            // minute.
            UIUtils.setThreeTimeTable(timeFenZhong + "", timeMiao + "", shi, fen, endShi, endfen);
            buFangQueryAgreement.inite();
            byte[] udpBytes = buFangQueryAgreement.getUdpBytes();
            LogUtils.e("相应设置回复布防时间：" + DataCategoryTransformUtils.toHexString(udpBytes));
            ConnectFactory.getConnectHelper().sendData(udpBytes);
        }
    }

    /**
     * 下发系统信息
     */
    private void queryEquipmentVersonInfo() {
        // Fills the version reply with the app version name and fixed model, dates, serial and
        // kernel strings, each copied char by char into the agreement's fixed-size array, so every
        // text has to fit its array's length.
        NanJingQueryEquipmentVersionInfoAgreement equipmentVersionInfoAgreement = new NanJingQueryEquipmentVersionInfoAgreement();
        String localVersionName = PhoneUtil.getLocalVersionName(UdpApplication.getContext());
        for (int i = 0; i < localVersionName.length(); i++) {
            char c = localVersionName.charAt(i);
            equipmentVersionInfoAgreement.versionNumber[i] = (byte) c;
        }
        String dataTypeCode = "SPMG101";//装置型号
        for (int i = 0; i < dataTypeCode.length(); i++) {
            char c = dataTypeCode.charAt(i);
            equipmentVersionInfoAgreement.devicType[i] = (byte) c;
        }
        String date = "2020-03-05";//发布日期
        for (int i = 0; i < date.length(); i++) {
            char c = date.charAt(i);
            equipmentVersionInfoAgreement.versionDate[i] = (byte) c;
        }
        String no = "000001";//出厂编号
        for (int i = 0; i < no.length(); i++) {
            char c = no.charAt(i);
            equipmentVersionInfoAgreement.deviceSerialNo[i] = (byte) c;
        }

        String date2 = "2021-03-05";//出厂日期
        for (int i = 0; i < date2.length(); i++) {
            char c = date2.charAt(i);
            equipmentVersionInfoAgreement.leaveFactoryDate[i] = (byte) c;
        }

        String kernel = "V8.1";//内核版本
        for (int i = 0; i < kernel.length(); i++) {
            char c = kernel.charAt(i);
            equipmentVersionInfoAgreement.kernelVersion[i] = (byte) c;
        }

        equipmentVersionInfoAgreement.inite();
        byte[] udpBytes = equipmentVersionInfoAgreement.getUdpBytes();
        LogUtils.e("发送设备版本信息：" + DataCategoryTransformUtils.toHexString(udpBytes));
        ConnectFactory.getConnectHelper().sendData(udpBytes);
    }

    /**
     * 相应远程升级
     */
    private void httpRemoteUpgrade(byte[] data) {
        // Flag byte 24 equal to 0 requests an upgrade from a URL in the 260 bytes at offsets
        // 25–284; zero bytes are skipped rather than ending the text. The acknowledgement is sent
        // first and the download starts 2 seconds later on the main handler.
        int httpUpgrade = data[24];
        if (httpUpgrade == 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 25; i < 25 + 260; i++) {
                if (data[i] != 0x00) {
                    char c = (char) data[i];
                    sb.append(c);
                }
            }
            String address = sb.toString();
            LogUtils.e("远程升级地址：" + address);
            NanJingHttpUpgradeAgreement httpUpgradeAgreement = new NanJingHttpUpgradeAgreement();
            httpUpgradeAgreement.inite();
            byte[] udpBytes = httpUpgradeAgreement.getUdpBytes();
            LogUtils.e("回复http远程升级：" + DataCategoryTransformUtils.toHexString(udpBytes));
            ConnectFactory.getConnectHelper().sendData(udpBytes);
            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    httpUpgradeApk(address);
                }
            }, 2000);
        }
    }

    /**
     * http下载完整升级包升级
     */
    @Override
    public void httpUpgradeApk(String address) {
        // Keeps the screen on, points VersionManager at the address and lets its check decide:
        // when hasNewVersion reports true the download starts, and on success the package saved as
        // syraria.apk is installed silently and the screen flag released. Errors are only logged
        // and leave the screen-on flag set.
        UIUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                PhoneUtil.openScreeKeepSreenOn();
            }
        });
        VersionManager.AppVersion app = new VersionManager.AppVersion();
        app.setApkUrl(address);
        final VersionManager versionManager = VersionManager.getInstance(UdpApplication.getContext(), app);
        versionManager.setOnUpdateListener(new VersionManager.OnUpdateListener() {
            @Override
            public void onSuccess() {
                LogUtils.e("下载apk成功");
                PhoneUtil.installSlient(UdpApplication.getContext(), "syraria.apk");
                //关闭页面常亮
                UIUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                    }
                });
            }

            @Override
            public void onError(String errorCode) {
                LogUtils.e("升级APP失败");
            }

            @Override
            public void onDownloading() {
                LogUtils.e("APP下载中，请稍后");
            }

            /**
             * 检测是否有新版本
             */

            @Override
            public void hasNewVersion(boolean isHave) {
                if (isHave) {
                    LogUtils.e("检测到新版本");
                    versionManager.downLoad();
                }
            }
        });
        versionManager.checkUpdateInfo();
    }

    /**
     * 接收平台发送的补包数据包
     */
    public void receiveSoftDataPacket(byte[] data) {
        // Stores one upgrade data packet: bytes 24–43 hold the file name, 44–47 the 1-based
        // sub-packet number, and the payload runs from offset 48 to three bytes before the end,
        // e.g. a 1075-byte frame carries 1024 bytes. Sub-packet 1 starts a new image by clearing
        // earlier packets and the length total, and a repeated number is ignored so
        // retransmissions are not counted twice.
        LogUtils.e("升级总长度：" + data.length);
        // Marks that data arrived, which lets the next end frame assemble.
        isFill = true;
        byte[] fileNameBytes = new byte[20];
        if (data.length > 42) {
            for (int i = 0; i < 20; i++) {
                fileNameBytes[i] = data[i + 24];
            }
            this.fileNameBytes = fileNameBytes;
            //总包数
            LogUtils.e("总包数：" + totalPacket);
            //子包号
            byte[] srcNum = new byte[]{data[44], data[45], data[46], data[47]};
            int byteToInt = DataCategoryTransformUtils.byteToInt(srcNum);
            LogUtils.e("子包号：" + byteToInt);
            if (byteToInt == 1) {//要重新计算总长度
                if (packetDataMap != null && packetDataMap.size() > 0) {
                    packetDataMap.clear();
                    dataTatalLength = 0;
                }
            }
            if (packetDataMap.containsKey(Integer.valueOf(byteToInt))) {
                return;
            }
            // Three trailing bytes follow the payload, so the data length is the frame length
            // minus 51.
            int everyLength = data.length - 51;//每个包的长度
            dataTatalLength += everyLength;
            // A packet numbered totalPacket sets the final length and any other sets the common
            // stride, so all packets but the last are expected to share one length.
            if (byteToInt == totalPacket) {// 最后一包
                LogUtils.e("最后一条长度：" + everyLength);
                lastPacketLength = everyLength;
            } else {//第一包以及中间包
                everyPacketLength = everyLength;
            }
            byte[] subbyte = new byte[everyLength];
            for (int i = 0; i < everyLength; i++) {
                subbyte[i] = data[i + 48];
            }
            LogUtils.e("subbyte长度：" + subbyte.length);
            byte[] crcData = new byte[data.length - 5];
            for (int i = 0; i < data.length - 5; i++) {
                crcData[i] = data[i + 2];
            }
            LogUtils.e(DataCategoryTransformUtils.toHexString(data), true);
            DataCategoryTransformUtils.getByteMessageLen(CRC16.calcCrc16(crcData));
            //保存数据
            LogUtils.e("存入数据");
            packetDataMap.put(byteToInt, subbyte);
        }
    }

    /**
     * 获取完毕后
     */
    public void endReceiveSoftDataPacket() {
        // Assembles the upgrade when the end frame arrives. Packets 1 to totalPacket are placed at
        // stride everyPacketLength, e.g. 1024, 1024 and 500 bytes give a 2548-byte image with the
        // last packet at offset 2048. A packet missing or shorter than expected is listed for the
        // fill request, and copying stops from the first gap on. The fill frame always goes out,
        // with a count of 0 when complete, and only a complete image is written and installed.
        if (isEnd && isFill) {
            isEnd = false;
            if (erroPackgetNum.size() > 0) {
                erroPackgetNum.clear();
            }
            // Sized by the sum of received payloads, which equals the image size only when every
            // packet arrived.
            packetDataBytes = new byte[dataTatalLength];
            LogUtils.e("map的长度：" + packetDataMap.size());
            for (int i = 0; i < totalPacket; i++) {
                byte[] integer = packetDataMap.get(Integer.valueOf(i).intValue() + 1);
                // The last packet is checked against lastPacketLength and all others against the
                // stride.
                if (i == totalPacket - 1) {
                    if (integer == null || integer.length < lastPacketLength) {//该包为丢包
                        erroPackgetNum.add(i);
                    }
                } else {
                    if (integer == null || integer.length < everyPacketLength) {
                        erroPackgetNum.add(i);
                    }
                }
                if (erroPackgetNum.size() == 0) {
                    if (i == totalPacket - 1) {
                        for (int j = 0; j < lastPacketLength; j++) {
                            packetDataBytes[everyPacketLength * i + j] = integer[j];
                        }
                    } else {
                        for (int j = 0; j < everyPacketLength; j++) {
                            packetDataBytes[everyPacketLength * i + j] = integer[j];
                        }
                    }
                }
            }
            SoftwareUpgradeFillPacketUdp upgradeFillPacketUdp = new SoftwareUpgradeFillPacketUdp();
            int size = erroPackgetNum.size();
            LogUtils.e("补包包数:" + size);
            // The count is followed by each missing number, 1-based, in four bytes.
            byte[] notReceiveTotal = DataCategoryTransformUtils.intToByte(size);
            upgradeFillPacketUdp.notReceiveTotal = notReceiveTotal;
            byte[] xuliehaoTotal = new byte[size * 4];
            for (int i = 0; i < size; i++) {
                int integer = erroPackgetNum.get(i);
                byte[] xulie = DataCategoryTransformUtils.intToByte(integer + 1);
                for (int j = 0; j < xulie.length; j++) {
                    xuliehaoTotal[i * 4 + j] = xulie[j];
                }
            }
            upgradeFillPacketUdp.fillPacketNumXulie = xuliehaoTotal;
            //文件名称
            upgradeFillPacketUdp.fileName = fileNameBytes;
            String fileHouZui = "";
            List<Byte> fileList = new ArrayList<>();
            for (int i = 0; i < fileNameBytes.length; i++) {
                if (fileNameBytes[i] != 0x00) {
                    fileList.add(fileNameBytes[i]);
                }
            }
            byte[] fileNameZhengshu = new byte[fileList.size()];
            for (int i = 0; i < fileNameZhengshu.length; i++) {
                fileNameZhengshu[i] = fileList.get(i);
            }
            // The name is built from its non-zero bytes; the part after the last dot is the suffix
            // that selects patch or full install.
            String fileNameString = DataCategoryTransformUtils.toDecString(fileNameZhengshu);
            if (!TextUtils.isEmpty(fileNameString)) {
                String asciiToString = AsciiUtil.asciiToString(fileNameString);
                String upgrade = asciiToString.substring(0, asciiToString.indexOf("."));
                LogUtils.e("fileNameString:" + upgrade);
                fileHouZui = asciiToString.substring(asciiToString.lastIndexOf(".") + 1);
                LogUtils.e("fileHouZui:" + fileHouZui);
            }
            upgradeFillPacketUdp.inite();
            byte[] udpBytes = upgradeFillPacketUdp.getUdpBytes();
            LogUtils.e("发送补包：" + DataCategoryTransformUtils.toHexString(udpBytes));
            ConnectFactory.getConnectHelper().sendData(udpBytes);
            // Only a complete image clears the packet store and isFill; with gaps both are kept,
            // so resent packets are added and the next end frame retries assembly.
            if (erroPackgetNum.size() == 0) {
                packetDataMap.clear();
                dataTatalLength = 0;
                isFill = false;
                //文件保存
                boolean falg = false;
                if (!TextUtils.isEmpty(fileHouZui)) {
                    // Any suffix other than patch is written as syraria.apk, replacing an old
                    // copy; a patch is written as add.patch and merged by chafenUpgradeApp.
                    if (!fileHouZui.equals("patch")) {//完整包
                        String apkSavePath = FileSavePathUitl.getApkSaveFileFolderPath() + "syraria.apk";
                        File apkFile = new File(apkSavePath);
                        LogUtils.e("apkFile.exists()：" + apkFile.exists());
                        if (apkFile.exists()) {
                            apkFile.delete();
                        }
                        falg = FileUtils.createFileWithByte(packetDataBytes, "syraria.apk", FileSavePathUitl.getApkSaveFile());
                    } else {
                        String patchSavePath = FileSavePathUitl.getApkSaveFileFolderPath() + "add.patch";
                        File patchFile = new File(patchSavePath);
                        LogUtils.e("addFile.exists()：" + patchFile.exists());
                        if (patchFile.exists()) {
                            patchFile.delete();
                        }
                        falg = FileUtils.createFileWithByte(packetDataBytes, "add.patch", FileSavePathUitl.getApkSaveFile());
                        LogUtils.e("patch文件保存成功");
                        if (falg) {//成功后安装并替换app
                            falg = chafenUpgradeApp();
                            LogUtils.e("chafenUpgradeApp结果：" + falg);
                        }
                    }
                }
                // Installs the package named syraria.apk on the UI thread after either path
                // reports success.
                if (falg) {
                    //关闭页面常亮
                    UIUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                            //执行完全量升级
                            PhoneUtil.installSlient(UdpApplication.getContext(), "syraria.apk");
                        }
                    });
                }
                LogUtils.e("下载完毕");
            }
            // Reopens the guard for the next end frame.
            isEnd = true;
        }
        // Reset on every end frame, even when the guard skipped the work, so the next start frame
        // wakes the screen again.
        UpgradeTag = 0;
    }

    /**
     * Builds and sends the heartbeat after the base class step. It also watches the upload gate:
     * after more than 20 heartbeats with PublicData's send flag false, both upload states return
     * to idle and any other activity is replaced by MainActivity. Times are reported in hours as
     * floats, e.g. 90 minutes since the start gives 1.5.
     */
    @Override
    public void sendHearbeat() {
        super.sendHearbeat();
        if (!PublicData.isIsSend()) {
            isTakePictureTag++;
        } else {
            isTakePictureTag = 0;
        }
        // 连续多次心跳未发送时，重置上传数据并回到主页面
        if (isTakePictureTag > 20) {
            getInstance().resetUploadPictureData();
            getInstance().resetUploadVideoData();
            isTakePictureTag = 0;
            //关闭页面
            if (!(UdpApplication.currentActity instanceof MainActivity)) {
                // Starting MainActivity from the current activity and finishing the current one
                // brings the terminal back to its main screen.
                Intent intent = new Intent(UdpApplication.currentActity, MainActivity.class);
                UdpApplication.currentActity.startActivity(intent);
                UdpApplication.currentActity.finish();
            }
        }
        if (heartBeatUdp == null) {
            heartBeatUdp = new CqHeartAgreement();
        }
        //计算总工作时长的时间totalHours
        long LAST_TIME_UP = (long) SPUtils.get(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, System.currentTimeMillis());
        long currentTimeMillis = System.currentTimeMillis();
        float totalHours = (currentTimeMillis - LAST_TIME_UP) / 1000f / 60 / 60;
        LogUtils.e("本次工作总时长：" + totalHours);
        byte[] totaltime = DataCategoryTransformUtils.float2byte(totalHours);
        heartBeatUdp.totalWorkingTime = totaltime;
        //计算工作时长的时间workHours
        long workStartTime = HNEquipmentWorkStatusData.CurrentWorkTime;
        // A work start of 0 means none was recorded, so working time reports 0.
        if (workStartTime == 0) {
            workStartTime = currentTimeMillis;
        }
        float workHours = (currentTimeMillis - workStartTime) / 1000f / 60 / 60;
        LogUtils.e("本次工作时长：" + workHours);
        byte[] workTime = DataCategoryTransformUtils.float2byte(workHours);
        heartBeatUdp.workingTime = workTime;
        //电池电压
        float outVoltage = (float) SPUtils.get(UdpApplication.getContext(), "EquipmentVoltage", 12.1f);
        byte[] dianyaData = DataCategoryTransformUtils.float2byte(outVoltage);
        heartBeatUdp.batteryVoltage = dianyaData;
        //剩余电量
        int batteryLevel = PhoneUtil.getBatteryLevel((int) (outVoltage * 100));
        byte[] dianliangData = DataCategoryTransformUtils.float2byte(batteryLevel);
        heartBeatUdp.batteryCapacity = dianliangData;
        // The protocol version is four bytes: 1, the app version code, 15 and 1.
        heartBeatUdp.protocolVersion[0] = (byte) 1;
        String versionCode = PhoneUtil.getLocalVersionCode(UdpApplication.getContext());
        // Byte.parseByte throws NumberFormatException when the version code is not a number from
        // −128 to 127, which stops this heartbeat from being sent.
        heartBeatUdp.protocolVersion[1] = Byte.parseByte(versionCode);
        heartBeatUdp.protocolVersion[2] = (byte) 15;
        heartBeatUdp.protocolVersion[3] = (byte) 1;
        heartBeatUdp.inite();
        byte[] udpBytes = heartBeatUdp.getUdpBytes();
        LogUtils.e("南京南瑞I1协议发送心跳:" + DataCategoryTransformUtils.toHexString(udpBytes));
        fileLog("南京南瑞I1协议发送心跳:" + DataCategoryTransformUtils.toHexString(udpBytes));
        ConnectFactory.getConnectHelper().sendData(udpBytes);
    }

    /**
     * 拍照参数设置
     *
     * @param data
     */
    public void pictureCollectionParameterConfigure(byte[] data) {
        // Image parameters per channel: byte 24 is query (0) or set (1), byte 25 a request flag
        // echoed back and byte 26 the channel. Two records are kept: PingTaiPCHANNAL_x holds the
        // station's raw codes for answering queries, and PCHANNAL_x holds the converted values
        // read by the ONVIF photo path.
        if (data == null || data.length < 27) {
            return;
        }
        // The frame number at byte 23 is echoed through setFrameNo.
        byte frameNo = data[23];
        byte requestSetFlag = data[24];
        byte channelNo = data[26];
        CqPhotoCollectParameterSetAgreement agreement = new CqPhotoCollectParameterSetAgreement();
        agreement.setFrameNo(frameNo);
        if (requestSetFlag == 0) {
            PictureTakeParameterSet set = null;

            if (channelNo == Constant.MiPiCameraChanal) {
                set = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "PingTaiPCHANNAL_1");
            } else if (channelNo == Constant.UsbCameraChanal) {
                set = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "PingTaiPCHANNAL_2");
            }
            // A channel with nothing stored answers with a new record's defaults.
            if (set == null) {
                set = new PictureTakeParameterSet();
            }
            int colorSelect = set.getColorSelect();//颜色
            int pictureSize = set.getPictureSize();//分辨率
            int brigthness = set.getBrigthness();//亮度
            int duibiDu = set.getDuibiDu();//对比度
            int baoHeDu = set.getBaoHeDu();//饱和度
            agreement.colorSelect = (byte) colorSelect;
            agreement.resolution = (byte) pictureSize;
            agreement.luminance = (byte) brigthness;
            agreement.contrast = (byte) duibiDu;
            agreement.saturation = (byte) baoHeDu;
        } else if (requestSetFlag == 1) {
            //设置
            if (data.length < 32) {
                return;
            }
            // Two records are built from the same bytes: set keeps the station's codes and set1
            // the converted values.
            PictureTakeParameterSet set = new PictureTakeParameterSet();
            set.setColorSelect(DataCategoryTransformUtils.byteToInt(data[27]));
            PictureTakeParameterSet set1 = new PictureTakeParameterSet();
            set1.setColorSelect(DataCategoryTransformUtils.byteToInt(data[27]));

            LogUtils.e("picturesize:" + DataCategoryTransformUtils.byteToInt(data[28]));
            LogUtils.e("亮度：" + DataCategoryTransformUtils.byteToInt(data[29]));
            LogUtils.e("对比度：" + DataCategoryTransformUtils.byteToInt(data[30]));
            LogUtils.e("饱和度：" + DataCategoryTransformUtils.byteToInt(data[31]));

            //分辨率转换
            int picturesize = DataCategoryTransformUtils.byteToInt(data[28]);
            if (picturesize == 0x01) {
                picturesize = 1;
            } else if (picturesize == 0x02) {
                picturesize = 2;
            } else if (picturesize == 0x03 || picturesize == 0x04) {
                picturesize = 3;
            } else if (picturesize == 0x05) {
                picturesize = 4;
            } else if (picturesize == 0x06) {
                picturesize = 8;
            } else if (picturesize == 0x07 || picturesize == 0x08) {
                picturesize = 9;
            } else if (picturesize == 0x09) {
                picturesize = 11;
            } else if (picturesize == 0x0a) {
                picturesize = 12;
            } else if (picturesize == 0x0b) {
                picturesize = 10;
            } else if (picturesize == 0x0c) {
                picturesize = 13;
            } else {
                picturesize = 16;
            }
            if (picturesize > 16) {
                picturesize = 16;
            }
            int brightness = DataCategoryTransformUtils.byteToInt(data[29]);
            int contrast = DataCategoryTransformUtils.byteToInt(data[30]);
            int saturation = DataCategoryTransformUtils.byteToInt(data[31]);
            set.setPictureSize(DataCategoryTransformUtils.byteToInt(data[28]));
            set1.setPictureSize(picturesize);
            set1.setBrigthness(DataCategoryTransformUtils.byteToInt(data[29]));
            set1.setDuibiDu(DataCategoryTransformUtils.byteToInt(data[30]));
            set1.setBaoHeDu(DataCategoryTransformUtils.byteToInt(data[31]));
            // For the MiPi channel the converted record is saved only when the mapped size is 16
            // or 11; the raw record is saved for either channel.
            if (channelNo == Constant.MiPiCameraChanal) {
                if (picturesize == 16 || picturesize == 11) {
                    SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, set1, "PCHANNAL_1");
                }
                SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, set, "PingTaiPCHANNAL_1");
            } else if (channelNo == Constant.UsbCameraChanal) {
                SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, set1, "PCHANNAL_2");
                SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, set, "PingTaiPCHANNAL_2");
            }
            // The reply echoes the station's raw bytes rather than the converted values.
            agreement.colorSelect = data[27];// 设置的颜色
            agreement.resolution = data[28];// 设置的分辨率
            agreement.luminance = data[29];// 设置的亮度
            agreement.contrast = data[30];// 设置的对比度
            agreement.saturation = data[31];// 设置的饱和度

        }

        // Flag, channel and request flag are echoed in the reply for both query and set.
        agreement.requestSetFlag = data[24];
        agreement.channelNo = channelNo;
        // 请求标记
        agreement.requestFlag = data[25];
        // 设置结束，进行发送
        agreement.commandStatus = -1;
        agreement.inite();

        LogUtils.e("发送图像参数配置：" + DataCategoryTransformUtils.toHexString(agreement.getUdpBytes()));
        ConnectFactory.getConnectHelper().sendData(agreement.getUdpBytes());
    }

    /**
     * Parses replies from the power board's serial link: a frame must start with ASCII J and Y, be
     * longer than 7 bytes and pass ValidateLeiJiaToByte1. Type 0x08 carries battery voltage and
     * board version, and type 0x09 echoes the power command byte openOrClosePower waits for. The
     * port is closed at the end, except when validation fails or the voltage is 0, both of which
     * return first.
     */
    @Override
    public void getSerialPortDataFor9600(byte[] bytes) {
        LogUtils.e("串口接受的数据：" + DataCategoryTransformUtils.toHexString(bytes) + "时间：" + TimeUtils.getCurrentTime(TimeUtils.YMDHFM));
        if (bytes.length > 7 && bytes[0] == 'J' && bytes[1] == 'Y') {
            if (DataCategoryTransformUtils.ValidateLeiJiaToByte1(bytes)) {

                byte equipmentType = bytes[6];
                // 8为查询电池电压和版本号
                if (equipmentType == (byte) 0x08) {
                    // 查询电池电压和版本号
                    if (bytes != null) {
                        if (bytes.length > 10) {
                            byte voltage1 = bytes[7];
                            byte voltage2 = bytes[8];

                            // Voltage is the whole-volts byte plus the second byte as hundredths,
                            // e.g. 12 and 35 give 12.35 V.
                            float voltage = (float) voltage1 + (float) voltage2 * 0.01f;
                            if (voltage == 0) {
                                return;
                            }
                            LogUtils.e("电池电压：" + voltage);
                            SPUtils.put(UdpApplication.getContext(), "EquipmentVoltage", voltage);
                            // This flag releases the wait loops in openAllPower and closeAllPower,
                            // so power switching starts only after a voltage reading.
                            SerialPortManagerForVoltage.SerialPortDataIsSendSuccess = true;
                            //版本号截取
                            if (bytes.length > 15) {
                                // Bytes 9–15 hold seven ASCII characters of the board version.
                                byte[] versionBy = {bytes[9], bytes[10], bytes[11],
                                        bytes[12], bytes[13], bytes[14], bytes[15]};
                                String version = AsciiUtil.asciiToString(DataCategoryTransformUtils.toDecString(versionBy));
                                LogUtils.e("底板版本为：" + version);
                                SPUtils.put(UdpApplication.getContext(), "DiBanVersion", version);
                            }
                        }
                    }
                } else if (equipmentType == 0x09) {
                    // openOrClosePower's delayed check compares this with the command byte it
                    // sent.
                    receiveSerialPowerOrder = bytes[7];
                }
            } else {
                LogUtils.e("校验不通过");
                return;
            }
        }
        SerialPortManagerForVoltage.getInstance().close();
    }

    /**
     * 网络适配器查询和设置
     */
    public void networkAdapterQueryAndSet() {
        // Replies from inside NetUtil's IP callback, so the answer goes out whenever the address
        // lookup returns; an empty address leaves the IP field as the agreement built it.
        CqQueryandSetNetworkAdapterAgreement cqQueryandSetNetworkAdapterAgreement = new CqQueryandSetNetworkAdapterAgreement();
        NetUtil.getNetIp(new GetNetIpCallback() {
            @Override
            public void requstMethod(String ip) {
                if (!TextUtils.isEmpty(ip)) {
                    // ipv4Address2BinaryArray turns the dotted address into its four bytes.
                    byte[] bytes = DataCategoryTransformUtils.ipv4Address2BinaryArray(ip);
                    cqQueryandSetNetworkAdapterAgreement.ip = bytes;
                }
                String phoneIMIE = PhoneUtil.getPhoneIMIE(UdpApplication.getContext());
                // Each IMEI char is truncated to one byte, so the IMEI has to fit the phoneNumber
                // array.
                for (int x = 0; x < phoneIMIE.length(); x++) {
                    cqQueryandSetNetworkAdapterAgreement.phoneNumber[x] = (byte) phoneIMIE.charAt(x);
                }
                cqQueryandSetNetworkAdapterAgreement.inite();
                LogUtils.e("网络适配器查询:" + DataCategoryTransformUtils.toHexString(cqQueryandSetNetworkAdapterAgreement.getUdpBytes()));

                ConnectFactory.getConnectHelper().sendData(cqQueryandSetNetworkAdapterAgreement.getUdpBytes());
            }
        });
    }

    /**
     * 设备历史页面数据
     */
    public void requestEquipmentHistoryData() {
        // Sends a fixed history-data request built entirely by the agreement class.
        CqTestHistoricalDataAgreement cqTestHistoricalDataAgreement = new CqTestHistoricalDataAgreement();
        cqTestHistoricalDataAgreement.inite();
        ConnectFactory.getConnectHelper().sendData(cqTestHistoricalDataAgreement.getUdpBytes());
    }

    /**
     * 采样周期查询和设置
     */
    public void samplePeriodQueryAndSet(byte[] bytes1) {
        // Sampling period command: byte 24 is query (0) or set (1) and byte 25 a request flag
        // echoed back. Period code 0xB4, which is the signed byte −76 tested in the set branch,
        // selects the photo interval stored as TakePhotoInterval; the heartbeat period lives under
        // SICHUAN_I1_HEARBEAT_CYCLE with a default of 5.
        if (bytes1 == null || bytes1.length < 27) {
            return;
        }
        byte setFlag = bytes1[24];
        if (setFlag == 0x00) {
            // 查询
            CqSamplePeriodQueryAgreement cqSamplePeriodQueryAgreement = new CqSamplePeriodQueryAgreement();
            cqSamplePeriodQueryAgreement.requestSetFlag = 0x00;//请求设置标记
            cqSamplePeriodQueryAgreement.requestFlag = bytes1[25];
            // 采样周期 - 查询
            if (bytes1[26] == (byte) 0xb4) {
                // 拍照间隔
                byte[] mainTime = DataCategoryTransformUtils.getByteMessageLen((int) SPUtils.get(UdpApplication.getContext(), "TakePhotoInterval", 0));
                cqSamplePeriodQueryAgreement.mainTime[0] = mainTime[1];
                cqSamplePeriodQueryAgreement.mainTime[1] = mainTime[0];
            }

            //心跳周期（s）
            cqSamplePeriodQueryAgreement.heartbeatTime = (byte) ((int) SPUtils.get(UdpApplication.getContext(), Constant.SICHUAN_I1_HEARBEAT_CYCLE, 5));
            cqSamplePeriodQueryAgreement.inite();
            LogUtils.e("回复查询采样周期：" + DataCategoryTransformUtils.toHexString(cqSamplePeriodQueryAgreement.getUdpBytes()));
            ConnectFactory.getConnectHelper().sendData(cqSamplePeriodQueryAgreement.getUdpBytes());
        } else if (setFlag == 0x01) {
            // 设置
            if (bytes1.length < 30) {
                return;
            }
            CqSamplePeriodQueryAgreement cqSamplePeriodQueryAgreement = new CqSamplePeriodQueryAgreement();
            cqSamplePeriodQueryAgreement.requestSetFlag = 0x01;//请求设置标记
            cqSamplePeriodQueryAgreement.requestFlag = bytes1[25];
            // 采样周期的标记（用来判断哪个采样周期）
            byte periodFlag = bytes1[26];
            // 采集周期（低字节在前）
            byte[] periodBytes = new byte[]{bytes1[28], bytes1[27]};
            {
                // The reply echoes bytes 27 and 28 in frame order, e.g. 0x2C then 0x01 stand for
                // 300 seconds and come back unchanged.
                cqSamplePeriodQueryAgreement.mainTime[0] = bytes1[27];// 采集周期
                cqSamplePeriodQueryAgreement.mainTime[1] = bytes1[28];// 采集周期
            }
            int samplePeriod = DataCategoryTransformUtils.byteArrayToInt(periodBytes);
            LogUtils.e("采样时间间隔为：" + samplePeriod);
            // Other period codes are echoed but not stored.
            if (periodFlag == -76) {
                // 设置拍照时间间隔
                SPUtils.put(UdpApplication.getContext(), "TakePhotoInterval", samplePeriod);
            }
            // 设置心跳周期（单位秒）
            byte xinTaio = bytes1[29];
            // The heartbeat byte is stored on every set, whatever the period code.
            int heartbeat = DataCategoryTransformUtils.byteToInt(xinTaio);
            SPUtils.put(UdpApplication.getContext(), Constant.SICHUAN_I1_HEARBEAT_CYCLE, heartbeat);
            cqSamplePeriodQueryAgreement.heartbeatTime = xinTaio;
            cqSamplePeriodQueryAgreement.inite();
            LogUtils.e("设置采样周期：" + DataCategoryTransformUtils.toHexString(cqSamplePeriodQueryAgreement.getUdpBytes()));
            ConnectFactory.getConnectHelper().sendData(cqSamplePeriodQueryAgreement.getUdpBytes());
        }
    }

    /**
     * 远程升级IP和端口设置
     */
    public void remoteUpgradeIpAndPortSet(String ip, int port) {
        // Writes the upgrade server as one text line of the form ip&port* to record.txt, e.g. port
        // 9000 ends the line with &9000*.
        String remoteIpAndPort = ip + "&" + port + "*";
        FileUtils2.writeFile(FileSavePathUitl.getTextPath() + "record.txt", remoteIpAndPort, false);
    }

    /**
     * 直接发送收到的数据
     */
    public void bjlckcbSetAndBjkgckcbQuery(byte[] bytes) {
        // Echoes the received frame as its own reply, as do the three methods below.
        ConnectFactory.getConnectHelper().sendData(bytes);
    }

    /**
     * 直接发送收到的数据
     */
    public void bjlckcbSetAndBjkgckcbSet(byte[] bytes) {
        ConnectFactory.getConnectHelper().sendData(bytes);
    }

    /**
     * 设备照片平台灵敏度测试
     */
    public void equipmentPictureLingminDuTest(byte[] data) {
        ConnectFactory.getConnectHelper().sendData(data);
    }

    /**
     * 设置设备的注册区域参数
     */
    public void equipmentZCAreaParameterSet(byte[] data) {
        ConnectFactory.getConnectHelper().sendData(data);
    }

    /**
     * 修改主站的ip和端口地址 0x00查询当前的IP和端口号，0x01设置当前的IP和端口号
     *
     * @param ip
     * @param port
     */
    public void editZhuzhanIpAndPortnumber(String ip, int port, byte setOrQuery) {
        // Flag 0 reports the address and port of the live connection, not the stored ones. Flag 1
        // stores the new values under ConnectIP and ConnectPORT and schedules the restart below 5
        // seconds later on the main handler. Other flags do nothing.
        if (setOrQuery == (byte) 0x00) {
            // 如果是查询，把当前连接平台的ip和端口号返回
            CqSWJInfoQueryAgreement cqSWJInfoQueryAgreement = new CqSWJInfoQueryAgreement();
            // 当前tcp连接使用的ip和端口号
            {
                String currentConnectIp = ConnectHelper.getCurrentConnectIp();
                int currentConnectPort = ConnectHelper.getCurrentConnectPort();
                cqSWJInfoQueryAgreement.iPAddress = DataCategoryTransformUtils.ipv4Address2BinaryArray(currentConnectIp);
                cqSWJInfoQueryAgreement.port = DataCategoryTransformUtils.getByteMessageLen(currentConnectPort);
            }
            cqSWJInfoQueryAgreement.inite();
            ConnectFactory.getConnectHelper().sendData(cqSWJInfoQueryAgreement.getUdpBytes());
        } else if (setOrQuery == (byte) 0x01) {
            int ipLength = ip.length();
            LogUtils.e("修改的ip为：" + ip + ",修改的端口号为：" + port);
            SPUtils.put(UdpApplication.getContext(), "ConnectIP", ip);
            SPUtils.put(UdpApplication.getContext(), "ConnectPORT", port);
            // 修改平台ip和端口号需要重启应用
            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 故意抛出异常使应用崩溃重启
                    int i = Integer.parseInt("restart app");
                }
            }, 5000);
        }
    }


    /**
     * Handles pass-through text commands. The data field runs from offset 24 to three bytes before
     * the end and is read as ASCII text of the form *NAME=params# or *NAME#. Recognised names
     * change settings, change packet sizes or run device actions; an acknowledgement follows any
     * non-empty text, and the original frame is echoed back at the end.
     */
    public void dataTouchuanOrder(byte[] order) {
        //获取data字段
        int j = 0;
        // The field length is the frame length minus 27, for 24 header bytes and 3 trailing bytes,
        // e.g. a 40-byte frame yields 13 bytes.
        byte[] dataByte = new byte[order.length - 27];
        for (int i = 24; i < order.length - 3; i++) {
            dataByte[j++] = order[i];
        }
        // A field of one byte or less is only echoed.
        if (dataByte.length > 1) {
            try {
                //将字节数组转为十进制数
                String decString = DataCategoryTransformUtils.toDecString(dataByte);

                if (!TextUtils.isEmpty(decString)) {
                    //将十进制数组转为字符串
                    String wordString = AsciiUtil.asciiToString(decString);
                    LogUtils.e("message:" + wordString);
                    // Text not wrapped in * and # still gets the acknowledgement but no action.
                    if (wordString.charAt(0) == '*' && wordString.endsWith("#")) {
                        String instruction = "";
                        String paramstring = "";

                        int equalIndex = wordString.indexOf("=");
                        // Everything between the first = and the closing # is the parameter
                        // string; without = the whole text between the markers is the name.
                        if (equalIndex != -1) {
                            instruction = wordString.substring(1, equalIndex);
                            paramstring = wordString.substring(equalIndex + 1, wordString.length() - 1);
                        } else {
                            instruction = wordString.substring(1, wordString.length() - 1);
                        }

                        //中心地址
                        if (instruction.equals("DIP")) {
                            // Parameters are split on ASCII commas, falling back to full-width
                            // commas when that yields fewer than two parts; a missing port or a
                            // non-number throws, the catch below logs it, and the acknowledgement
                            // is skipped while the echo still goes out.
                            String[] split = paramstring.split(",");
                            if (split.length < 2) {
                                split = paramstring.split("，");
                            }
                            editZhuzhanIpAndPortnumber(split[0], Integer.parseInt(split[1]), (byte) 1);
                        }
                        //apn 参数
                        else if (instruction.equals("APN")) {
                            String[] split = paramstring.split(",");
                            if (split.length < 2) {
                                split = paramstring.split("，");
                            }

                            if (split.length < 3) {
                                LogUtils.e("apn设置格式不正确");
                                // This return leaves the method, so a malformed APN gets neither
                                // acknowledgement nor echo; a well-formed one is only logged.
                                return;
                            }
                            LogUtils.e("透传指令apn设置：" + split[0] + "," + split[1] + "," + split[2]);

                        }
                        //远程升级地址
                        else if (instruction.equals("DIAP")) {

                            String[] split = paramstring.split(",");
                            if (split.length < 2) {
                                split = paramstring.split("，");
                            }
                            // 设置远程升级地址和端口号
                            remoteUpgradeIpAndPortSet(split[0], Integer.parseInt(split[1]));
                            LogUtils.e("远程升级地址设置成功");
                        }
                        //恢复出厂设置
                        else if (instruction.equals("RESTORATION")) {
                            // Triggers a factory reset through PhoneUtil; the acknowledgement and
                            // echo are still attempted afterwards.
                            PhoneUtil.doMasterClear();
                            LogUtils.e("设备恢复出厂设置成功");
                        }
                        //重启
                        else if (instruction.equals("RESET")) {
                            LogUtils.e("终端重启成功");
                            terminalRestart();
                        }
                        //BD算法识别 是否使能
                        else if (instruction.equals("isBdImageRecognition")) {
                            String[] split = paramstring.split(",");
                            if (split != null && split.length >= 1) {

                                int isBDRecognition = Integer.parseInt(split[0]);
                                // These settings store the first parameter as an integer; a
                                // non-numeric value throws and is logged by the catch below,
                                // skipping the acknowledgement but not the echo.
                                SPUtils.put(UdpApplication.getContext(), "isBdImageRecognition", isBDRecognition);
                            }
                        }
                        // 重启Apk应用
                        else if (instruction.equals("restartapp")) {
                            LogUtils.e("Restartapp");
                            String[] split = paramstring.split(",");
                            if (split != null && split.length >= 1) {

                                int isBDRecognition = Integer.parseInt(split[0]);
                                // Only the value 1 restarts the app.
                                if (isBDRecognition == 1) {
                                    ((UdpApplication) UdpApplication.getContext()).restartApp();
                                }
                            }
                        }
                        //图片发送时间间隔
                        else if (instruction.equals("TimeIntervalforUploadingPictures")) {
                            String[] split = paramstring.split(",");
                            if (split != null && split.length >= 1) {

                                int timeInterval = Integer.parseInt(split[0]);
                                // Read by startUploadPicture and startFillPictureData as the pause
                                // between packets in milliseconds.
                                SPUtils.put(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", timeInterval);
                            }
                        }
                        //上传图片包的次数
                        else if (instruction.equals("UploadedPicturePacksTimes")) {
                            String[] split = paramstring.split(",");
                            if (split != null && split.length >= 1) {

                                int uploadPictureNums = Integer.parseInt(split[0]);
                                SPUtils.put(UdpApplication.getContext(), "UploadedPicturePacksTimes", uploadPictureNums);
                            }
                        }
                        //图片压缩比例
                        else if (instruction.equals("ImageCompressScale")) {
                            String[] split = paramstring.split(",");
                            if (split != null && split.length >= 1) {

                                int compressPicture = Integer.parseInt(split[0]);
                                SPUtils.put(UdpApplication.getContext(), "ImageCompressScale", compressPicture);
                            }
                        }
                        //上传历史图片
                        else if (instruction.equals("IsUploadHistoryImage")) {
                            String[] split = paramstring.split(",");
                            if (split != null && split.length >= 1) {

                                int isUploadDeleteImage = Integer.parseInt(split[0]);
                                SPUtils.put(UdpApplication.getContext(), "IsUploadHistoryImage", isUploadDeleteImage);
                            }
                        }
                        //清空历史图片(1)或视频(2)
                        else if (instruction.equals("ClearHistoryImages")) {
                            String[] split = paramstring.split(",");
                            if (split != null && split.length >= 1) {

                                int clearImages = Integer.parseInt(split[0]);
                                // 1 clears the photo folder and 2 the video folder; other values
                                // do nothing.
                                if (clearImages == 1) {
                                    deleteAllImage();
                                } else if (clearImages == 2) {
                                    deleteAllVideo();
                                }
                            }
                        }
                        //上传图片数据包的长度
                        else if (instruction.equals("UploadImageAndVideoPackageLength")) {
                            String[] split = paramstring.split(",");
                            if (split != null && split.length >= 1) {

                                int packltLength = Integer.parseInt(split[0]);
                                if (packltLength != -1) {
                                    SPUtils.put(UdpApplication.getContext(), "UploadImageAndVideoPackageLength", packltLength);
                                    // Changes the packet size of every later picture upload and
                                    // persists it; -1 leaves both sizes unchanged.
                                    uploadPictureByte = packltLength;
                                    uploadVideoByte = packltLength;
                                }
                            }
                        }
                        //是否选择指定APN
                        else if (instruction.equals("IsSelectAppointApn")) {
                            String[] split = paramstring.split(",");
                            if (split != null && split.length >= 1) {

                                int appointApn = Integer.parseInt(split[0]);
                                SPUtils.put(UdpApplication.getContext(), "IsSelectAppointApn", appointApn);
                            }
                        }
                        //获取设备基本信息
                        else if (instruction.equals("QueryInformation")) {
                            LogUtils.e("透传指令查询设备基本信息");
                            String localVersionName = PhoneUtil.getLocalVersionName(UdpApplication.getContext());
                            LogUtils.e("软件版本号：" + localVersionName);
                            // The version name travels back inside a fault report frame.
                            sendHardsoftInfoErroUdp(localVersionName);
                        }
                        //获取并设置 OSD字体大小
                        else if (instruction.equals("OSDSize")) {
                            LogUtils.e("透传指令下发OSD字体大小");
                            String[] split = paramstring.split(",");
                            if (split != null && split.length >= 1) {

                                String osdSize = split[0];
                                LogUtils.e("osdSize:" + osdSize);
                                // Stored as text, unlike the integer settings above.
                                SPUtils.put(UdpApplication.getContext(), "OSDSize", osdSize);
                            }


                        }
                        // 设置图像参数，亮度，透明度，饱和度
                        else if (instruction.equals("ImageParam")) {
                            LogUtils.e("设置图像参数，亮度，透明度，饱和度");

                            String[] split = paramstring.split(",");
                            if (split.length < 2) {
                                split = paramstring.split("，");
                            }

                            // Same early return as APN: no acknowledgement or echo.
                            if (split.length < 3) {
                                LogUtils.e("图像参数设置格式不正确");
                                return;
                            }
                            LogUtils.e("透传指令图像参数设置：" + split[0] + "," + split[1] + "," + split[2]);

                            //亮度，对比度，饱合度
                            PictureTakeParameterSet pictureSet = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "PCHANNAL_1");
                            pictureSet.setBrigthness(Integer.parseInt(split[0]));
                            pictureSet.setDuibiDu(Integer.parseInt(split[1]));
                            pictureSet.setBaoHeDu(Integer.parseInt(split[2]));
                            // Brightness, contrast and saturation go to the MiPi record PCHANNAL_1
                            // with the size forced to 16.
                            pictureSet.setPictureSize(16);

                            SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, pictureSet, "PCHANNAL_1");
                        }
                        //MIPI摄像头的类型
                        else if (instruction.equals("MipiCameraType")) {

                            //MIPI摄像头的类型
                            LogUtils.e("设置MIPI摄像头的类型");

                            String[] split = paramstring.split(",");
                            if (split != null && split.length >= 1) {

                                int mipicameraType = Integer.parseInt(split[0]);
                                LogUtils.e("mipicameraType:" + mipicameraType);
                                // Only 1 and 2 change the camera type, both in memory and in
                                // settings.
                                if (mipicameraType == 1) {
                                    AppConfiguer.cameraType = AppConfiguer.CameraType.Camera3P3;
                                    SPUtils.put(UdpApplication.getContext(), "MipiCameraType", 1);
                                } else if (mipicameraType == 2) {
                                    AppConfiguer.cameraType = AppConfiguer.CameraType.Camera3P9;
                                    SPUtils.put(UdpApplication.getContext(), "MipiCameraType", 2);
                                }
                            }
                        }
                        //告警小视频的拍摄时间
                        else if (instruction.equals("AlarmVideoTime")) {
                            LogUtils.e("设置告警小视频的拍摄时间");
                            String[] split = paramstring.split(",");
                            if (split != null && split.length >= 1) {

                                int alarmVideoTime = Integer.parseInt(split[0]);
                                LogUtils.e("alarmVideoTime:" + alarmVideoTime);

                                SPUtils.put(UdpApplication.getContext(), "AlarmVideoTime", alarmVideoTime);

                            }
                        }
                    }

                    //透传需要给中心回包
                    HNTouChuanAgreement hnTouChuanAgreement = new HNTouChuanAgreement();
                    hnTouChuanAgreement.inite();
                    ConnectFactory.getConnectHelper().sendData(hnTouChuanAgreement.getUdpBytes());
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // The echo is sent for every frame that reaches here, including those whose text failed to
        // parse.
        ConnectFactory.getConnectHelper().sendData(order);

    }


    /**
     * 设备终端ID的查询和设置
     *
     * @param order
     */
    public void terminalCodeQueryAndSet(byte[] order) {

        //查询设备ID
        if (order[24] == 0) {
            // Byte 24 selects query (0) or set (1) of the device ID; other values send nothing. A
            // set takes 17 bytes from offset 60 as the new ID, keeps the current ID as the
            // original in the reply, and stores the new ID text under SICHUAN_TERMINALCODE_KEY.
            CqQueryandSetIdAgreement agreement = new CqQueryandSetIdAgreement();
            agreement.requestFlag = 0;
            agreement.commandStatus = -1;
            // A query answers with the current ID as both component and original ID.
            agreement.componentID = agreement.getCmdId();
            agreement.originalID = agreement.getCmdId();
            agreement.inite();
            LogUtils.e("查询设备ID：" + DataCategoryTransformUtils.toHexString(agreement.getUdpBytes()));
            ConnectFactory.getConnectHelper().sendData(agreement.getUdpBytes());
        }
        //设置设备id
        else if (order[24] == 1) {
            CqQueryandSetIdAgreement agreement = new CqQueryandSetIdAgreement();
            agreement.requestFlag = 1;
            agreement.commandStatus = -1;
            //原始ID
            agreement.originalID = agreement.getCmdId();
            //设置后的id
            StringBuilder terminalCode = new StringBuilder();
            for (int i = 0; i < 17; i++) {
                // Each ID byte becomes one char of the stored text and is copied raw into the
                // reply's componentID.
                terminalCode.append((char) order[60 + i]);
                agreement.componentID[i] = order[60 + i];
            }

            SPUtils.put(UdpApplication.getContext(), Constant.SICHUAN_TERMINALCODE_KEY, terminalCode.toString());
            agreement.inite();
            LogUtils.e("设置设备ID：" + agreement.getUdpBytes());
            ConnectFactory.getConnectHelper().sendData(agreement.getUdpBytes());
        }

    }

    /**
     * 终端参数初始化
     */
    public void terminalIniteData() {
        // Clears both settings stores, wiping every stored setting this class reads through them,
        // including schedules, presets and connection settings.
        SharePressSaveObject.reomoveAll(UdpApplication.getContext());
        SPUtils.clear(UdpApplication.getContext());

    }

    /**
     * 终端重启
     */
    public void terminalRestart() {

        // Hands the restart to PhoneUtil on the UI thread.
        UIUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e(LogInfoString.terminalRestart);
                PhoneUtil.terminalRestart();
            }
        });
    }

    /**
     * 未完成图片的上传请求
     */
    @Override
    public void sendNotCompletPicturegetPictureRequestUploadImage(final NotCompletePicture notCompletePicture) {
        // Same handshake as getPictureRequestUploadImage for a picture left from an earlier
        // attempt, with two differences: the state is claimed only when the path is non-empty, so
        // an empty path changes nothing, and the confirmation timeout is 3 seconds.
        LogUtils.e("isSend:" + PublicData.isIsSend());
        LogUtils.e("photoTag:" + photoTag);
        if (PublicData.isIsSend() && photoTag == 0) {
            String picturePath = notCompletePicture.picturePath;
            //上传图片类型 发送文件存储的路径
            if (!TextUtils.isEmpty(picturePath)) {
                photoTag = 1;
                PublicData.setIsSend(false);


                CqRequestUploadPictureAgreement requstPictureUpload = new CqRequestUploadPictureAgreement();
                requstPictureUpload.chanalCode = notCompletePicture.channal;
                requstPictureUpload.yuzhiCode = notCompletePicture.yuzhi;


                currentPictureSavePath = picturePath;
                isTakePicture = true;

                //准备发送数据
                long lenth = FileUtils.getFileSize(currentPictureSavePath);

                //num 总包数量
                int num = 0;
                if (lenth % uploadPictureByte == 0) {
                    num = (int) (lenth / uploadPictureByte);
                } else {
                    num = (int) Math.floor(Arith.div(uploadPictureByte, lenth, 2)) + 1;
                }
                byte[] byteMessageLen15 = DataCategoryTransformUtils.getByteMessageLen(num);

                requstPictureUpload.baoshuHigh = byteMessageLen15[1];
                requstPictureUpload.baoshuLaw = byteMessageLen15[0];

                requstPictureUpload.inite();
                byte[] udpBytes = requstPictureUpload.getUdpBytes();
                //发送数据
                LogUtils.e("四川I1协议请求上传历史图片：" + DataCategoryTransformUtils.toHexString(udpBytes));
                ConnectFactory.getConnectHelper().sendData(udpBytes);

                //发送请求上传图片命令3s后检测
                UdpApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Without a confirmation by then, the upload is released and retried
                        // through NetUtil while its count is below 6.
                        if (photoTag == 1) {
                            LogUtils.e(LogInfoString.notReceiveZhanzhanConfirmSendPicture);
                            resetUploadPictureData();
                            NetUtil.getInstance().sendRequstMethod("sendNotCompletPicturegetPictureRequestUploadImage", new NetUitilInterface() {
                                @Override
                                public void requstMethod(int requstCount) {
                                    if (requstCount < 6) {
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
     * 删除上传成功的文件
     *
     * @param path
     */
    public void deleteComplePicture(String path) {
        // With a null path, deletes the current upload file and removes the stored record keyed by
        // the 14 characters before the file extension, e.g. a name ABCDEFGHIJKLMN.jpg gives the
        // key ABCDEFGHIJKLMN; a non-null path does nothing.
        if (path == null) {
            FileUtils.deleteFile(currentPictureSavePath);
            int lastIndexOf = currentPictureSavePath.lastIndexOf(".");
            String substring = currentPictureSavePath.substring(lastIndexOf - 14, lastIndexOf);

            AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("上传图片成功,图片名称：" + substring);

            SharePressSaveObject.reomove(UdpApplication.getContext(), substring);
        }
    }


    /**
     * 收到中心回复后开始发送补包数据
     *
     * @param order
     */
    public void startFillPictureData(byte[] order) {
        // Resends the packets listed in a 0xB7 frame, only once the end frame has been sent (state
        // 3), moving to state 4 so a second fill frame meanwhile is ignored. The file is read
        // again and walked packet by packet, sending only listed numbers, and then the end frame
        // is sent again, which puts the state back to 3.
        if (photoTag != 3) {
            LogUtils.e("startFillPictureData-photoTag:" + photoTag);
            return;
        }

        photoTag = 4;
        //重发总包数量
        int resendPackets = DataCategoryTransformUtils.byteArrayToInt(new byte[]{order[27], order[26]});
        //重发包的编号
        List<Integer> reissuePacketsList = new ArrayList<>();
        // Packet numbers are two bytes each from offset 28, e.g. a count of 2 reads bytes 28–31.
        if (resendPackets > 0) {
            for (int i = 0; i < resendPackets; i++) {
                byte[] packetNumberBytes = new byte[2];
                packetNumberBytes[0] = order[29 + 2 * i];
                packetNumberBytes[1] = order[28 + 2 * i];
                Integer baoshu = DataCategoryTransformUtils.byteArrayToInt(packetNumberBytes);
                LogUtils.e("补包包号wai" + baoshu);
                reissuePacketsList.add(baoshu);
            }
        }

        CqStartUploadPictureAgreement agreement = new CqStartUploadPictureAgreement();
        //通道号
        agreement.chanalCode = order[24];
        agreement.yuzhiCode = order[25];

        long lenth = FileUtils.getFileSize(currentPictureSavePath);
        int num = 0;
        if (lenth % uploadPictureByte == 0) {
            num = (int) (lenth / uploadPictureByte);
        } else {
            num = (int) Math.floor(Arith.div(uploadPictureByte, lenth, 2)) + 1;
        }


        LogUtils.e("补包总包数量：" + resendPackets);

        byte[] mybyte = null;
        try {
            mybyte = FileUtils.InputStream2ByteArray(currentPictureSavePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        //开始补包
        for (int i = 0; i < num; i++) {
            // Sub-packet numbers are 1-based, so index i matches number i + 1.
            if (ArrayUtils.isContains(reissuePacketsList, i + 1)) {
                //发送包总数
                byte[] byteMessageLen15 = DataCategoryTransformUtils.getByteMessageLen(num);

                agreement.packetNo[0] = byteMessageLen15[1];
                agreement.packetNo[1] = byteMessageLen15[0];

                //补包包号
                LogUtils.e("补包包号nei" + (i + 1));
                byte[] _byteMessageLen15 = DataCategoryTransformUtils.getByteMessageLen((i + 1));
                agreement.subpacketNo[0] = _byteMessageLen15[1];
                agreement.subpacketNo[1] = _byteMessageLen15[0];

                if (mybyte != null) {
                    // lenth counts the bytes left before packet i, so only the tail gets a shorter
                    // slice, e.g. a 2500-byte file with 1024-byte packets has 452 bytes left at
                    // the third packet, taken from offset 2048.
                    if (lenth < uploadPictureByte) {
                        agreement.pictureData = new byte[(int) lenth];
                        for (int j = 0; j < lenth; j++) {
                            agreement.pictureData[j] = mybyte[i * uploadPictureByte + j];
                        }
                    } else {
                        agreement.pictureData = new byte[this.uploadPictureByte];
                        for (int j = 0; j < uploadPictureByte; j++) {
                            agreement.pictureData[j] = mybyte[i * uploadPictureByte + j];
                        }
                    }
                }
                agreement.inite();
                byte[] udpBytes = agreement.getUdpBytes();

                try {
                    // The pause between packets comes from TimeIntervalforUploadingPictures, 80 ms
                    // by default, and blocks this thread.
                    Thread.sleep((Integer) SPUtils.get(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", 80));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                //补包数据
                ConnectFactory.getConnectHelper().sendData(udpBytes);
            }
            //剩余未处理的数据长度
            lenth -= uploadPictureByte;
        }
        // The end frame reuses channel and preset bytes 24 and 25 of the fill request.
        CqRequestUploadPictureAgreement requestAgreement = new CqRequestUploadPictureAgreement();
        requestAgreement.chanalCode = agreement.chanalCode;
        requestAgreement.yuzhiCode = agreement.yuzhiCode;
        endUploadPicture(requestAgreement);

    }


    /**
     * Removes every file in the photo folder; deleteAllVideo below does the same for the video
     * folder.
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
     * Stops the screen from turning off and, when MainActivity is in front, wakes it on the UI
     * thread before starting the upload handshake.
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
     * Variant of the request step taking channel, preset and path from a NotCompletePicture; it
     * claims the state before checking the path, so an empty path still waits 5 seconds and then
     * resets and retries.
     */
    public void getPictureRequestUploadImage(final NotCompletePicture notCompletePicture) {

        LogUtils.e("isSend:" + PublicData.isIsSend());
        if (PublicData.isIsSend()) {
            if (photoTag == 0) {

                PublicData.setIsSend(false);
                photoTag = 1;

                if (!TextUtils.isEmpty(notCompletePicture.picturePath)) {
                    CqRequestUploadPictureAgreement requestUploadPictureAgreement = new CqRequestUploadPictureAgreement();

                    requestUploadPictureAgreement.chanalCode = notCompletePicture.channal;
                    requestUploadPictureAgreement.yuzhiCode = notCompletePicture.yuzhi;
                    currentPictureSavePath = notCompletePicture.picturePath;
                    isTakePicture = true;

                    //计算总包数
                    long allPictureSize = FileUtils.getFileSize(notCompletePicture.picturePath);
                    byte[] packetNoBytes;

                    if (allPictureSize % uploadPictureByte == 0) {
                        packetNoBytes = DataCategoryTransformUtils.getByteMessageLen(((int) (allPictureSize / uploadPictureByte)));
                    } else {
                        int baoshu = ((int) Math.floor(Arith.div(uploadPictureByte, allPictureSize, 2)) + 1);
                        packetNoBytes = DataCategoryTransformUtils.getByteMessageLen(baoshu);
                    }
                    requestUploadPictureAgreement.baoshuHigh = packetNoBytes[1];
                    requestUploadPictureAgreement.baoshuLaw = packetNoBytes[0];
                    requestUploadPictureAgreement.inite();
                    byte[] senData = requestUploadPictureAgreement.getUdpBytes();
                    LogUtils.e("四川I1协议请求上送拍照时间表图片:" + DataCategoryTransformUtils.toHexString(senData));
                    ConnectFactory.getConnectHelper().sendData(senData);
                }

                UdpApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (photoTag == 1) {
                            LogUtils.e(LogInfoString.notReceiveZhanzhanConfirmSendPicture);
                            resetUploadPictureData();
                            NetUtil.getInstance().sendRequstMethod("getPictureRequestUploadImage", new NetUitilInterface() {
                                @Override
                                public void requstMethod(int tag) {
                                    if (tag < 6)
                                        getPictureRequestUploadImage(notCompletePicture);
                                }
                            }, 5);
                        }
                    }
                }, 5000);
            }
        }
    }

    /**
     * Handles the 0xB4 confirmation: the total packet count comes from bytes 26–27, and a
     * confirmation repeating the last accepted count within 10 seconds is dropped, e.g. two
     * confirmations of 12 packets 4 seconds apart start only one upload. Channel and preset bytes
     * 24 and 25 go on to startUploadPicture.
     */
    public void verifyConfirmUploadPicture(byte[] receivedData) {
        LogUtils.e(LogInfoString.zhuzhanVerificationPassConfirmSendPicture);
        CqRequestUploadPictureAgreement requstPictureUpload = new CqRequestUploadPictureAgreement();
        byte[] totolPacketBytes = {receivedData[27], receivedData[26]};
        int totolPacketCount = DataCategoryTransformUtils.byteArrayToInt(totolPacketBytes);
        LogUtils.e("主站下发总包数：" + totolPacketCount);
        if (totolPacketCount == lastUploadImageTotalPacket && (System.currentTimeMillis() - lastUploadImageTimeLong) < 10000) {
            LogUtils.e("不能上传重复的图像");
            return;
        }
        // Only accepted confirmations update the guard.
        lastUploadImageTimeLong = System.currentTimeMillis();
        lastUploadImageTotalPacket = totolPacketCount;
        requstPictureUpload.chanalCode = receivedData[24];
        requstPictureUpload.yuzhiCode = receivedData[25];
        startUploadPicture(requstPictureUpload);
    }

    /**
     * Sends the whole picture, only from state 1 and moving to state 2 so repeated confirmations
     * are ignored. The file is read into memory and cut into packets carrying the total and a
     * 1-based sub-packet number, the last one holding only the remaining bytes, each sent after
     * the configured pause; then the end counter is zeroed and the end frame sent. A read failure
     * or any exception releases the upload and the screen.
     */
    public void startUploadPicture(CqRequestUploadPictureAgreement requstPictureUpload) {


        try {
            if (photoTag != 1) {
                LogUtils.e("startUploadPicture-photoTag:" + photoTag);
                return;
            }
            photoTag = 2;
            // An empty path stops here after the state has moved to 2.
            if (TextUtils.isEmpty(currentPictureSavePath)) return;
            String uploadPicturePaht = currentPictureSavePath;
            LogUtils.e("uploadPicturePaht:" + uploadPicturePaht);
            int packetNo = 0;
            byte[] packetNoBytes;
            //总包数
            long allPictureSize = FileUtils.getFileSize(uploadPicturePaht);
            if (allPictureSize % uploadPictureByte == 0) {
                packetNo = ((int) (allPictureSize / uploadPictureByte));
            } else {
                packetNo = ((int) Math.floor(Arith.div(uploadPictureByte, allPictureSize, 2)) + 1);
            }

            LogUtils.e("总包数量：" + packetNo);
            byte[] allPictureData = null;
            try {
                allPictureData = FileUtils.InputStream2ByteArray(uploadPicturePaht);
            } catch (IOException e) {
                e.printStackTrace();
                resetUploadPictureData(true);
                return;
            }
            List<CqStartUploadPictureAgreement> startUploadPictureAgreements = new ArrayList<>();

            for (int i = 0, size = packetNo; i < size; i++) {
                CqStartUploadPictureAgreement uploadPictureAgreement = new CqStartUploadPictureAgreement();
                startUploadPictureAgreements.add(uploadPictureAgreement);
                uploadPictureAgreement.chanalCode = requstPictureUpload.chanalCode;
                uploadPictureAgreement.yuzhiCode = requstPictureUpload.yuzhiCode;
                // Each packet repeats the total in packetNo and its own number in subpacketNo, in
                // the same high-then-low order as the request.
                packetNoBytes = DataCategoryTransformUtils.getByteMessageLen(packetNo);
                uploadPictureAgreement.packetNo[0] = packetNoBytes[1];
                uploadPictureAgreement.packetNo[1] = packetNoBytes[0];
                byte[] packetNoBytes2 = DataCategoryTransformUtils.getByteMessageLen(i + 1);
                uploadPictureAgreement.subpacketNo[0] = packetNoBytes2[1];
                uploadPictureAgreement.subpacketNo[1] = packetNoBytes2[0];
                if (allPictureData != null) {
                    // allPictureSize tracks bytes not yet sent, so only the tail packet takes this
                    // shorter branch.
                    if (allPictureSize < uploadPictureByte) {
                        uploadPictureAgreement.pictureData = new byte[(int) allPictureSize];
                        for (int j = 0; j < allPictureSize; j++) {
                            uploadPictureAgreement.pictureData[j] = allPictureData[(i * uploadPictureByte) + j];
                        }
                        allPictureSize = allPictureSize - allPictureSize;
                    } else {
                        uploadPictureAgreement.pictureData = new byte[uploadPictureByte];
                        for (int k = 0; k < uploadPictureByte; k++) {
                            uploadPictureAgreement.pictureData[k] = allPictureData[(i * uploadPictureByte) + k];
                        }
                        allPictureSize = allPictureSize - uploadPictureByte;
                    }
                    uploadPictureAgreement.inite();
                    byte[] senData = uploadPictureAgreement.getUdpBytes();
                    try {
                        int sendInterval = (Integer) SPUtils.get(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", 80);
                        // The pause blocks the thread that received the confirmation, so a
                        // 100-packet picture at the default 80 ms takes at least 8 seconds to
                        // send.
                        Thread.sleep(sendInterval);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    ConnectFactory.getConnectHelper().sendData(senData);
                }
            }
            startUploadPictureAgreements.clear();
            endUploadPictureTag = 0;
            endUploadPicture(requstPictureUpload);

        } catch (Exception e) {
            resetUploadPictureData(true);
            e.printStackTrace();
        }
    }

    /**
     * 结束上传图片
     */
    public void endUploadPicture(final CqRequestUploadPictureAgreement requstPictureUpload) {
        // Sends the end-of-picture frame, refusing when the upload is idle and setting state 3,
        // which a 0xB7 listing no missing packets turns into completion. Before sending it blocks
        // the calling thread 5 seconds on the first call and 10 seconds on later ones, and an
        // eleventh call for the same picture gives up and releases the upload. If the state is
        // still 3 ten seconds after sending, it resends through NetUtil while the count is below
        // 11.
        if (photoTag == 0) {
            LogUtils.e("endUploadPicture-photoTag:" + photoTag);
            return;
        }
        photoTag = 3;
        endUploadPictureTag++;

        LogUtils.e("endUploadPictureTag:" + endUploadPictureTag);
        if (endUploadPictureTag > 10) {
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
        final CqUploadPictureEndAgreement endUploadAgreement = new CqUploadPictureEndAgreement();
        endUploadAgreement.channelNum = requstPictureUpload.chanalCode;
        endUploadAgreement.presettingNo = requstPictureUpload.yuzhiCode;
        endUploadAgreement.inite();
        byte[] senData = endUploadAgreement.getUdpBytes();
        LogUtils.e(LogInfoString.sendUploadPictureEndTag + DataCategoryTransformUtils.toHexString(senData));
        ConnectFactory.getConnectHelper().sendData(senData);
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (photoTag == 3) {
                    LogUtils.e(LogInfoString.zhuzhanNotReceiveEndPictureUploadTag);
                    NetUtil.getInstance().sendRequstMethod("endUploadPicture", new NetUitilInterface() {
                        @Override
                        public void requstMethod(int i) {
                            LogUtils.e("requestTime:" + i);
                            if (i < 11)
                                endUploadPicture(requstPictureUpload);
                        }
                    }, 10);
                }
            }
        }, 10000);
    }

    /**
     * Manual photo from the station, type 1, using channel byte 24 and preset byte 25.
     */
    private void verifyTakePhoneData(byte[] receivedData, MainActivity activity) {
        yuzhiweiTakePhoto(receivedData[24], receivedData[25], 1);
    }

    /**
     * 此方法作为校验数据使用，校验规则为按字节求和后取反
     *
     * @param receivedData
     * @return
     */

    @SuppressWarnings("unused")
    private static boolean verifyCheckCode(byte[] receivedData) {
        // Covers bytes 1 to length − 3, e.g. 0x01, 0x02 and 0x03 sum to 6, whose complement 0xF9
        // must sit at length − 2; the byte sum wraps at 8 bits.
        byte allOther = 0;
        byte oldCheckCode = receivedData[receivedData.length - 2];
        for (int i = 0; i < receivedData.length - 3; i++) {
            allOther += receivedData[i + 1];
        }
        byte checkCode = (byte) ~allOther;//按位取反操作
        return oldCheckCode == checkCode;
    }


    /**
     * Builds channel 1's photo schedule from three hour and minute pairs: the first is the
     * interval, the second the start and the third the end. The generated shot list goes under
     * RealTakePictureTimeExcelSaveKey1 and the three raw pairs under
     * CqPhotoMoNiTimetableSetAgreementKey1; text that is not an integer throws
     * NumberFormatException before anything is saved.
     */
    public void setDeafaltTimeTable(String h0, String m0, String h1, String m1, String h2, String m2) {
        TakePictureTimeExcelSetAgreement takePictureTimeExcelSetAgreement = new TakePictureTimeExcelSetAgreement();
        // Each group row is hour, minute and a flag set to 1.
        takePictureTimeExcelSetAgreement.groupNum = 3;
        takePictureTimeExcelSetAgreement.groupData = new byte[3][3];
        takePictureTimeExcelSetAgreement.ChanalCode = 1;
        takePictureTimeExcelSetAgreement.groupData[0][0] = (byte) Integer.parseInt(h0);
        takePictureTimeExcelSetAgreement.groupData[0][1] = (byte) Integer.parseInt(m0);
        takePictureTimeExcelSetAgreement.groupData[0][2] = 1;
        takePictureTimeExcelSetAgreement.groupData[1][0] = (byte) Integer.parseInt(h1);
        takePictureTimeExcelSetAgreement.groupData[1][1] = (byte) Integer.parseInt(m1);
        takePictureTimeExcelSetAgreement.groupData[1][2] = 1;
        takePictureTimeExcelSetAgreement.groupData[2][0] = (byte) Integer.parseInt(h2);
        takePictureTimeExcelSetAgreement.groupData[2][1] = (byte) Integer.parseInt(m2);
        takePictureTimeExcelSetAgreement.groupData[2][2] = 1;

        if (takePictureTimeExcelSetAgreement.ChanalCode == 1) {

            int beiginHour = DataCategoryTransformUtils.byteToInt(takePictureTimeExcelSetAgreement.groupData[0][0]);  //第一组小时
            int beiginMiniter = DataCategoryTransformUtils.byteToInt(takePictureTimeExcelSetAgreement.groupData[0][1]);  //第一组分钟

            int beiginHour2 = DataCategoryTransformUtils.byteToInt(takePictureTimeExcelSetAgreement.groupData[1][0]);  //第二组小时
            int beiginMiniter2 = DataCategoryTransformUtils.byteToInt(takePictureTimeExcelSetAgreement.groupData[1][1]);  //第二组分钟

            int endHour = DataCategoryTransformUtils.byteToInt(takePictureTimeExcelSetAgreement.groupData[2][0]);  //第三组小时
            int endMiniter = DataCategoryTransformUtils.byteToInt(takePictureTimeExcelSetAgreement.groupData[2][1]);  //第三组分钟

            // When the end time is before the start time, neither table is saved.
            if (endHour * 60 + endMiniter < beiginHour2 * 60 + beiginMiniter2) {
                return;
            }

            //开始拍照时间的分钟数
            int beginTimeTotalMinter = beiginHour2 * 60 + beiginMiniter2;
            //有效时间段的分钟数
            int timesTotalMinuter = endHour * 60 + endMiniter - beginTimeTotalMinter;
            //第一组的分钟数
            int beginTimeTotalMinter2 = beiginHour * 60 + beiginMiniter;
            //拍照次数
            int circleTime = 0;
            // A zero interval gives a single shot at the start time.
            if (beginTimeTotalMinter2 != 0) {
                circleTime = timesTotalMinuter / beginTimeTotalMinter2;
            }
            int allCount = 1 + circleTime;
            // Example: interval 1:00, start 6:00 and end 18:00 give 720 / 60 = 12, so 13 shots
            // from 6:00 to 18:00, capped at 255 so the count fits the one-byte groupNum.
            if (allCount > 255) {
                allCount = 255;
            }
            TakePictureTimeExcelSet takePictureTimeExcelSet = new TakePictureTimeExcelSet();
            takePictureTimeExcelSet.ChanalCode = 1;
            takePictureTimeExcelSet.groupNum = (byte) allCount;
            takePictureTimeExcelSet.groupData = new byte[allCount][3];
            for (int i = 0; i < allCount; i++) {
                int h, m;

                // Shot i falls at start plus i intervals, e.g. a 60-minute interval and a 6:00
                // start put shot 2 at 480 minutes, 8:00; presets cycle 1 to 6, so index 6 uses
                // preset 1 again.
                int otherTime = beginTimeTotalMinter2 * i + beginTimeTotalMinter;
                h = otherTime / 60;
                m = otherTime - (60 * h);
                takePictureTimeExcelSet.groupData[i][0] = (byte) h;
                takePictureTimeExcelSet.groupData[i][1] = (byte) m;
                byte presetBit = (byte) (i % 6 + 1);
                takePictureTimeExcelSet.groupData[i][2] = presetBit;
                LogUtils.e("设置的时间表为：小时：" + h + "，分钟：" + m + ",预置位：" + presetBit);
            }
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet, "RealTakePictureTimeExcelSaveKey1");
        }
        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSetAgreement, "CqPhotoMoNiTimetableSetAgreementKey1");
    }

    /**
     * Plays a broadcast clip named by the tag from the remote-call folder: the screen is kept on,
     * the broadcast power switched on, and 5 seconds later the player starts. When playback
     * completes, closeRemoteCall releases it and turns power and screen back off. An empty tag
     * does nothing.
     */
    private void playRemoteAuto(final String remoteAgreementTag) {
        if (!TextUtils.isEmpty(remoteAgreementTag)) {
            File musicFiel = new File(FileSavePathUitl.getRemoteCallSaveFileFolderPath() + remoteAgreementTag + ".mp3");
            LogUtils.e("广播地址：" + FileSavePathUitl.getRemoteCallSaveFileFolderPath() + remoteAgreementTag + ".mp3");
            //此处将屏幕点亮，并保持屏幕长亮
            uIThreadKeepScreenSreenOn();
            openRemoteCallPower();
            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    final MediaPlayer mp = MediaPlayerUtil.create(UdpApplication.getContext(), (FileSavePathUitl.getRemoteCallSaveFileFolderPath() + remoteAgreementTag + ".mp3"));
                    mp.start();
                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer medialayer) {
                            closeRemoteCall(medialayer);
                        }
                    });
                }
            }, 5000);
        }
    }

    /**
     * Releases the player when there is one, then switches the broadcast power off and lets the
     * screen turn off.
     */
    private void closeRemoteCall(MediaPlayer mp) {
        LogUtils.e("关闭MediaPlayer");
        if (mp != null)
            MediaPlayerUtil.releaseMediaPlayer(mp);
        closeRemoteCallPower();
        //此处将屏幕关闭
        uIThreadClearSreenOn();
    }

    /**
     * I1报警上报
     */

    public void sendAlarmImageInfo(NotCompletePicture baojingDataClass) {
        // Reports an alarm with channel, type, subtype and level from the record, naming the media
        // as file/?name= followed by the picture name, one byte per char.
        NanJingAlarmInfoAgreement nanJingAlarmInfoAgreement = new NanJingAlarmInfoAgreement();
        nanJingAlarmInfoAgreement.channelNo = baojingDataClass.channal;
        nanJingAlarmInfoAgreement.alarmType = baojingDataClass.abnormal;
        nanJingAlarmInfoAgreement.alarmSubType = baojingDataClass.alarmSubType;
        nanJingAlarmInfoAgreement.alarmLevel = baojingDataClass.alarmLevel;
        String meinId = "file/?name=" + baojingDataClass.pictureName;
        nanJingAlarmInfoAgreement.meidaName = new byte[meinId.length()];
        for (int i = 0, size = meinId.length(); i < size; i++) {
            nanJingAlarmInfoAgreement.meidaName[i] = (byte) meinId.charAt(i);
        }
        nanJingAlarmInfoAgreement.inite();
        byte[] senData = nanJingAlarmInfoAgreement.getUdpBytes();
        LogUtils.e("上传报警图片信息:" + DataCategoryTransformUtils.toHexString(senData));
        ConnectFactory.getConnectHelper().sendData(senData);

    }


    /**
     * Returns picture upload to idle and reopens the send gate; the boolean overloads below also
     * release the screen-on flag when asked.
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

    /**
     * Clears the current activity's keep-screen-on flag on the UI thread only when asked.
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
     * Passes gateway and port as strings to a VPN client's content provider through its
     * setConfigItem call and reads the boolean from the returned bundle.
     */
    public void setVpnIpAndPort(String ip, String port) {
        Bundle bundle = new Bundle();
        bundle.putString("newGateway", ip);
        bundle.putString("newPort", port);
        Bundle config = UdpApplication.getContext().getContentResolver().call(
                Uri.parse("content://com.sgcc.vpn_client.provider"), "setConfigItem", null, bundle);
        config.getBoolean("setConfigItem");
        LogUtils.e("设置vpn的ip和端口号:true");
    }

    /**
     * Photo at a channel and preset. A 20 second throttle counts rejected requests in
     * ClosePowerTag, and once that reaches 5 the throttle no longer applies. The shared
     * IsRunMoveYunTaiByPreset flag lets only one preset photo run at a time. Preset 0 photographs
     * through ONVIF in place; any other preset first moves the pan-tilt through
     * moveYunTaiByPresetList. Both paths wait for power-up in openAllPower.
     */
    @Override
    public void yuzhiweiTakePhoto(byte channal, byte yuzhiwei, int type) {
        long nowTime = System.currentTimeMillis();
        // The stored count is read again on every request, falling back to the in-memory value
        // when none is stored.
        closePowerTag = (Integer) SPUtils.get(UdpApplication.getContext(), "ClosePowerTag", closePowerTag);
        LogUtils.e("closePowerTag:" + closePowerTag);
        if (closePowerTag >= 5) {
            LogUtils.e("不关闭电源");
        } else {
            //20秒内两次拍照，需要停止操作
            if ((nowTime - lastPhotoTime) <= 20000) {
                closePowerTag++;

                SPUtils.put(UdpApplication.getContext(), "ClosePowerTag", closePowerTag);
                LogUtils.e("拍照操作太频繁，请稍后再试。closePowerTag：" + closePowerTag);
                return;
            } else {
                // An allowed request clears the stored count, records its time and then counts
                // itself in memory only.
                if (closePowerTag > 0) {
                    SPUtils.put(UdpApplication.getContext(), "ClosePowerTag", 0);
                    closePowerTag = 0;
                }
                lastPhotoTime = nowTime;
                closePowerTag++;
            }
        }

        fileLog("IsRunMoveYunTaiByPreset:" + NanWangInfoVerifyUtil.IsRunMoveYunTaiByPreset);
        if (NanWangInfoVerifyUtil.IsRunMoveYunTaiByPreset) {
            fileLog("正在运行预置位拍照，稍后...");
            return;
        } else {
            NanWangInfoVerifyUtil.IsRunMoveYunTaiByPreset = true;
        }

        String shotTime = (String) SPUtils.get(UdpApplication.getContext(), "SaveShotTimeForWebCamera", "");
        CurrentOpenType = type;
        // A stored shot time means an earlier photo did not finish, so its time is reused;
        // otherwise a new one is saved with channel and preset as time#channel#preset.
        if (TextUtils.isEmpty(shotTime)) {
            CurrentWebcamShotTime = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
            SPUtils.put(UdpApplication.getContext(), "SaveShotTimeForWebCamera", CurrentWebcamShotTime + "#" + channal + "#" + yuzhiwei);
            CurrentWebcamMode = 1;
            SPUtils.put(UdpApplication.getContext(), "SaveCameraMode", type);
        } else {
            CurrentWebcamShotTime = shotTime;
            CurrentWebcamMode = type;
        }

        if (yuzhiwei == 0) {
            //采用ONVIF协议进行拍照
            openAllPower(new OnvifTakePhotoInterface() {
                @Override
                public void startTakePhoto() {
                    LogUtils.e("开始通过ONVIF协议进行拍照");
                    openWebcameraTakePictureByOnvif(yuzhiwei, channal, type, 1, 0);
                    // The busy flag is released as soon as the ONVIF photo starts; the preset path
                    // releases it when its patrol loop ends.
                    NanWangInfoVerifyUtil.IsRunMoveYunTaiByPreset = false;
                }
            });
        } else {
            //采用云台协议进行拍照
            openAllPower(new OnvifTakePhotoInterface() {
                @Override
                public void startTakePhoto() {
                    List<Preset> presetList = new ArrayList<>();
                    Preset preset = new Preset();
                    preset.setPresetPosition(yuzhiwei);
                    presetList.add(preset);
                    moveYunTaiByPresetList(presetList, channal, true, type);
                }
            });
        }
    }

    /**
     * Takes one ONVIF snapshot; MainActivity.WebCameraIsOpen marks a photo in progress and later
     * calls return at once. A watchdog polls that flag every 6 seconds and after more than 30
     * polls, about 3 minutes, stops the camera and schedules an app restart. Discovery runs first;
     * with a stored PCHANNAL_1 record, imaging settings and then resolution are applied before the
     * snapshot, each step continuing whatever the previous result.
     */
    @Override
    public void openWebcameraTakePictureByOnvif(final byte yuzhi, final byte chanal,final int openType, int shotCount, int shotFlag) {
        try {
            LogUtils.e("开始通过onvif协议拍照");
            if(MainActivity.WebCameraIsOpen){
                LogUtils.e("正在拍照，请稍后");
                return ;
            }
            MainActivity.WebCameraIsOpen = true;

            fileLog( "正在运行预置位拍照，chanl:" + chanal + ",yuzhi:" + yuzhi);

            PhoneUtil.openScreeKeepSreenOn();
            final String shotTime = initeWebcamera();

            //监控拍照是否长时间未完成，超时则重启应用
            ThreadManager.getThreadPool().execute(new Runnable(){
                // The tick counter belongs to this watchdog, so each photo starts counting from
                // zero.
                int takePhotoTime = 0;
                @Override
                public void run() {
                    try{
                        while(MainActivity.WebCameraIsOpen){
                            Thread.sleep(6000);
                            takePhotoTime++;
                            LogUtils.e("监听网络相机拍照是否成功：" + takePhotoTime);

                            fileLog( "网络相机拍照失败次数：" + takePhotoTime);
                            if(takePhotoTime>30){
                                takePhotoTime = 0;
                                LogUtils.e("拍照失败重启app");
                                stopWebcameraShot();
                                PhoneUtil.restartApp(UdpApplication.currentActity,40000);
                            }
                        }
                        LogUtils.e("停止监听网络相机拍照");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });

            OnvifSdk.initSdk(UdpApplication.getContext(), chanal, new GetDeviceInfoThread.GetDeviceInfoCallBack() {
                @Override
                public void getDeviceInfoResult(boolean isSuccess, Device device, String errorMsg) {
                    if (isSuccess) {
                        LogUtils.e("发现摄像头设备" + JSONObject.toJSONString(device));

                        // Image settings come from the MiPi record PCHANNAL_1 whichever channel is
                        // photographed.
                        final PictureTakeParameterSet pictureTakeParameterSet = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "PCHANNAL_1");
                        if(pictureTakeParameterSet!=null){
                            int pictureSize = pictureTakeParameterSet.getPictureSize();
                            // Sizes from 10 upwards are sent as 10.
                            if(pictureSize>=10) {
                                pictureSize = 10;
                                pictureTakeParameterSet.setPictureSize(pictureSize);
                            }

                            int brightness = pictureTakeParameterSet.getBrigthness();
                            int contrast = pictureTakeParameterSet.getDuibiDu();
                            int saturation = pictureTakeParameterSet.getBaoHeDu();

                            LogUtils.e("pictureSize："+pictureSize+",brigthness:"+brightness+",contrast:"+contrast+",saturation:"+saturation);

                            OnvifSdk.setImageingSettings(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanal), brightness, contrast, saturation, new SetImagingSettingsThread.SetImagingSettingsCallBack() {
                                @Override
                                public void setImagingSettingsThreadResult(boolean isSuccess, Device device, String errorMsg) {
                                    if(isSuccess){
                                        LogUtils.e("图象参数设置成功");
                                    }else{
                                        LogUtils.e("图象参数设置errorMsg:"+errorMsg);
                                    }

                                    Integer pictureWidth = pictureTakeParameterSet.getPictureWidth();
                                    Integer pictureHigh = pictureTakeParameterSet.getPictureHigh();

                                    LogUtils.e("设置图像分辨率：width:"+pictureWidth+",high:"+pictureHigh);

                                    OnvifSdk.setVideoEncoderConfiguration(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanal),pictureWidth,pictureHigh,50,new SetVideoEncoderConfigurationThread.SetVideoEncoderConfigurationCallBack(){
                                        @Override
                                        public void setVideoEncoderConfigurationThreadResult(boolean isSuccess, Device device, String errorMsg) {
                                            if(isSuccess){
                                                LogUtils.e("分辨率设置成功");
                                                // Success is reported to the station through a fault
                                                // report frame.
                                                sendHardsoftInfoErroUdp("fenbianlvSetSuccess");
                                            }else{
                                                LogUtils.e("分辨率设置errorMsg:"+errorMsg);
                                            }
                                            getPictureOnvifQuick(chanal,openType,yuzhi,shotTime);
                                        }
                                    });
                                }
                            });

                        }else{
                            getPictureOnvifQuick(chanal,openType,yuzhi,shotTime);
                        }
                    } else {
                        // Discovery failure powers down and releases the screen without a
                        // snapshot; clearing the in-progress flag also ends the watchdog.
                        stopWebcameraShot();
                        fileLog( "获取摄像头信息设备" + isSuccess + " " + errorMsg);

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
     * Turns the screen on and returns the current time in the YMDHFMNULL format used as the shot
     * time.
     */
    public String initeWebcamera() throws Exception {
        PhoneUtil.openScreeKeepSreenOn();
        return TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
    }

    /**
     * Clears the in-progress flag, which also ends the watchdog loop, and starts the power-off
     * task.
     */
    public void stopWebcameraShot(){
        try {
            MainActivity.WebCameraIsOpen = false;
            closeAllPower();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the snapshot from the channel's camera address. On success with MainActivity in
     * front it decodes the bytes, marks the patrol photo done, clears the pending shot time and
     * remake counter, appends the current timetable entry when openType is 2, and hands the bitmap
     * with the original shot time to imageProcessAndSave.
     */
    public void getPictureOnvifQuick(final byte chanal,final int openType, final byte yuzhi,final String shotTime){
        //获取摄像头快照
        OnvifSdk.getSnapshot(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanal), null, null, new GetSnapshotInfoThread.GetSnapshotInfoCallBack() {
            @Override
            public void getSnapshotInfoResult(boolean isSuccess, String errorMsg, byte[] picByte) {
                if (isSuccess) {
                    Activity activity = UdpApplication.currentActity;
                    if(activity!=null&&activity instanceof MainActivity){
                        MainActivity main = (MainActivity)activity;
                        final Bitmap bitmap = BitmapFactory.decodeByteArray(picByte,0,picByte.length);
                        CurrentWebcamShotTime = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);

                        isGetPictureAutoXunJian = true;

                        LogUtils.e("网络摄像头拍照成功");

                        SPUtils.put(UdpApplication.getContext(),"WebCameraRemakeNumber",0);
                        SPUtils.put(UdpApplication.getContext(),"SaveShotTimeForWebCamera","");

                        // openType 2 marks a timetable photo, whose current entry is appended to
                        // the SavePhotoTimeTable history.
                        if(openType==2){
                            SaveTimetable currSaveTimetable = (SaveTimetable) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "CurrentPhotoTimeTable");
                            List<SaveTimetable> saveTimeTableDataList = SharePressSaveObject.getSaveTimetableDataList(UdpApplication.getContext(),"SavePhotoTimeTable");
                            if(saveTimeTableDataList==null){
                                saveTimeTableDataList = new ArrayList<>();
                            }
                            saveTimeTableDataList.add(currSaveTimetable);
                            SharePressSaveObject.setSaveTimetableDataList(UdpApplication.getContext(),"SavePhotoTimeTable",saveTimeTableDataList);
                        }

                        main.imageProcessAndSave(bitmap,null,chanal,yuzhi,openType,shotTime);
                    }
                } else {
                    PhoneUtil.cancleScreeKeepSreenOn();
                    LogUtils.e("网络摄像头拍照失败或者没有找到网络摄像头");
                }
                // Cleared on success and failure alike, letting the next photo and the patrol's
                // status polls proceed.
                MainActivity.WebCameraIsOpen = false;
            }
        });
    }

    /**
     * Discovers the camera, sets its clock to now, then asks for the PTZ status, answering through
     * the caller's callback; on discovery failure the callback is never called.
     */
    public void getPTZStatus(final byte chanal, final GetPTZStatusThread.GetPTZStatusCallBack getPTZStatusCallBack) {
        try {
            LogUtils.e("获取云台的状态");
            initeWebcamera();
            OnvifSdk.initSdk(UdpApplication.getContext(), chanal, new GetDeviceInfoThread.GetDeviceInfoCallBack() {
                @Override
                public void getDeviceInfoResult(boolean isSuccess, final Device device, String errorMsg) {
                    if (isSuccess) {
                        //同步时间
                        OnvifSdk.setSystemDateAndTime(UdpApplication.getContext(), new Date(), device);
                        //获取云台状态
                        OnvifSdk.getPtzStatus(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanal), getPTZStatusCallBack);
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
     * Runs a patrol over the presets in order while IsRunMoveYunTaiByPreset stays true, using two
     * pool tasks sharing the fields above: a dwell task checked every 500 ms and a main loop
     * checked every second. The main loop polls PTZ status, sends the next move when the camera is
     * idle, dwell has ended and the last photo is done, and takes a photo when IDLE follows a
     * move. Once every preset is visited and the last photo is in, it clears the flag, ending both
     * tasks.
     */
    public synchronized void moveYunTaiByPresetList(final List<Preset> presetList, final byte chanal, final boolean isTakePhoto,final int openType){
        LogUtils.e("moveYunTaiByPresetListChanl:" + chanal);

        // Resets patrol progress; the other patrol fields keep their values from any earlier run.
        movePresetposition = 0;
        currentMovePosition = 0;
        yunTaiMoveErro = 0;

        LogUtils.e("presetList.size():"+presetList.size());

        //云台停在预置位后，按该预置位的停留时间延迟放行下一次跳转
        final Runnable moveYunTaiByPresetTimeRunnable =new Runnable(){
            @Override
            public void run() {
                while(NanWangInfoVerifyUtil.IsRunMoveYunTaiByPreset) {
                    try {

                        Preset preset = presetList.get(currentMovePosition);
                        int pictureTime = preset.getStopTime();

                        // A dwell starts only with a positive stop time, after a move, while idle
                        // and not already dwelling; it blocks moves for stop-time seconds, then
                        // clears isMoved so one move produces one dwell.
                        if(pictureTime>0&&yunTaiStatusAutoXunJian==0&&isMoved&&isMayMoveYunTai){
                            LogUtils.e("currentMovePosition:" + currentMovePosition + ",preset.getStopTime():" + preset.getStopTime());

                            isMayMoveYunTai = false;
                            UdpApplication.getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isMayMoveYunTai = true;
                                    isMoved = false;
                                }
                            },preset.getStopTime()*1000);
                        }
                        // The dwell check repeats every 500 ms.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        ThreadManager.getThreadPool().execute(moveYunTaiByPresetTimeRunnable);

        final Runnable moveYunTaiByPresetRunnable = new Runnable() {

            @Override
            public void run() {
                while (NanWangInfoVerifyUtil.IsRunMoveYunTaiByPreset) {
                    // Status is polled only while no snapshot is in progress.
                    if (!MainActivity.WebCameraIsOpen&&NanWangInfoVerifyUtil.IsRunMoveYunTaiByPreset) {
                        getPTZStatus(yuzhiweiChanal, new GetPTZStatusThread.GetPTZStatusCallBack() {
                            @Override
                            public void getPTZStatusResult(boolean success, Device device, String errorMsg) {
                                if(device!=null&&device.getPtzStatus()!=null&&!TextUtils.isEmpty(device.getPtzStatus().getPanTilt())){
                                    LogUtils.e("PtzStatus:"+device.getPtzStatus().getPanTilt()+",yunTaiStatusAutoXunJian:"+yunTaiStatusAutoXunJian);

                                    String panTilt = device.getPtzStatus().getPanTilt();
                                    // IDLE counts only after MOVING was seen; with a photo pending
                                    // it records the preset in SaveXunHangPresetPhotoList and
                                    // takes the picture, whose success sets
                                    // isGetPictureAutoXunJian back to true.
                                    if(panTilt.equals("IDLE")&&yunTaiStatusAutoXunJian==1){
                                        yunTaiStatusAutoXunJian = 0;

                                        LogUtils.e("isGetPictureAutoXunJian:"+isGetPictureAutoXunJian);
                                        if(!isGetPictureAutoXunJian&&isTakePhoto){
                                            int yuzhi = yuzhiPositionAutoXunJian;
                                            LogUtils.e("拍照的通道号为：" + chanal);

                                            List<Preset> savePhotoList = SharePressSaveObject.getPresetDataList(UdpApplication.getContext(), "SaveXunHangPresetPhotoList");
                                            if(savePhotoList==null){
                                                savePhotoList = new ArrayList<>();
                                            }
                                            final Preset preset = new Preset();
                                            preset.setPresetPosition(yuzhi);
                                            savePhotoList.add(preset);
                                            SharePressSaveObject.setPresetDataList(UdpApplication.getContext(),"SaveXunHangPresetPhotoList",savePhotoList);
                                            openWebcameraTakePictureByOnvif((byte)yuzhi,chanal,openType,1,0);
                                        }
                                    }else if(panTilt.equals("MOVING")){
                                        // A MOVING status marks the move as seen, which the dwell
                                        // task waits for.
                                        yunTaiStatusAutoXunJian = 1;

                                        isMoved = true;

                                    }else{
                                        yunTaiMoveErro++;
                                        LogUtils.e("yunTaiMoveErro:" + yunTaiMoveErro);
                                        if (yunTaiMoveErro >= 5) {
                                            yunTaiStatusAutoXunJian = 1;
                                            isMoved = true;
                                        }
                                    }
                                }
                            }
                        });
                    }
                    if(presetList!=null&&presetList.size()>0&&movePresetposition<presetList.size()){
                        LogUtils.e("yunTaiStatusAutoXunJian:"+yunTaiStatusAutoXunJian+",isMayMoveYunTai:"+isMayMoveYunTai);
                        // With isTakePhoto false the photo flag is never cleared, so moves follow
                        // one another limited only by status and dwell.
                        if(yunTaiStatusAutoXunJian==0&&isMayMoveYunTai&&isGetPictureAutoXunJian){
                            if(isTakePhoto){
                                isGetPictureAutoXunJian = false;
                            }

                            // For a single-preset call from yuzhiweiTakePhoto, index 0 is sent,
                            // MOVING then IDLE triggers the photo, and with the next index equal
                            // to the size a later pass ends the patrol.
                            currentMovePosition = movePresetposition;
                            Preset preset = presetList.get(movePresetposition);
                            yuzhiPositionAutoXunJian = preset.getPresetPosition();
                            movePresetposition++;
                            LogUtils.e("yuzhiPositionAutoXunJian:"+yuzhiPositionAutoXunJian);

                            // Moves are sent on yuzhiweiChanal while photos use the caller's
                            // channel.
                            gotoPreset(yuzhiweiChanal,yuzhiPositionAutoXunJian+"");
                        }
                    }else{
                        // The patrol ends only after the last photo arrived; channel 2 also clears
                        // its stored cruise photo lists and remake count.
                        if(isGetPictureAutoXunJian){
                            if(chanal==2){
                                SharePressSaveObject.setPresetDataList(UdpApplication.getContext(),"XunHangPresetPhotoList",null);
                                SharePressSaveObject.setPresetDataList(UdpApplication.getContext(),"SaveXunHangPresetPhotoList",null);
                                SPUtils.put(UdpApplication.getContext(),"XunHangRemakeNumber",0);
                            }

                            NanWangInfoVerifyUtil.IsRunMoveYunTaiByPreset = false;
                            LogUtils.e("停止巡航");

                            // Power-down follows 5 seconds after the patrol ends.
                            UdpApplication.getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    stopWebcameraShot();
                                }
                            },5000);

                        }
                    }
                    try {
                        // Status callbacks arrive asynchronously, so a pass may act on the status
                        // reported during an earlier pass.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        ThreadManager.getThreadPool().execute(moveYunTaiByPresetRunnable);
    }

    /**
     * Sends the ONVIF preset move on a pool thread and logs the outcome; it returns before the
     * move starts, and the patrol learns of the move through status polling.
     */
    public  void gotoPreset(final byte chanal, final String presetToken){
        LogUtils.e("开始跳转预置位：" + presetToken);

        ThreadManager.getThreadPool().execute(new Runnable(){

            @Override
            public void run() {
                try {
                    initeWebcamera();

                    OnvifSdk.gotoPreset(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanal), presetToken, new GotoPresetThread.GoToPresetControlCallBack() {
                        @Override
                        public void goToPresetResult(boolean isSuccess, Device device, String errorMsg) {
                            if(isSuccess){
                                LogUtils.e("跳转预置位" + presetToken + "成功");
                            }else{
                                LogUtils.e("errorMsg:"+errorMsg);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*
     * 打开所有电源，视频采集的第一阶段
     */
    @Override
    public void openAllPower(final OnvifTakePhotoInterface onvifTakePhotoInterface) {
        // Powers the camera chain and then calls startTakePhoto, all on one pool thread. It waits
        // in 5 second steps until a serial voltage reply has set SerialPortDataIsSendSuccess, then
        // switches the rails chosen by the PowerControl setting, 1 for the split unit and 2 for
        // the one-piece unit, with every rail on; other values switch nothing but still take the
        // photo. The break makes the body run once after the wait.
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
                        Thread.sleep(5000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!SerialPortManagerForVoltage.SerialPortDataIsSendSuccess) {
                        continue;
                    }
                    try {
                        isSendOpenPowerInfo = true;
                        fileLog("开始打开电源进行网络相机拍照");
                        int PowerControl = (int) SPUtils.get(UdpApplication.getContext(), "PowerControl", 1);
                        if (PowerControl == 1) {
                            openDuoMuGuoChanPower(true, true, true, true);
                        } else if (PowerControl == 2) {
                            openYiTiHuaGuoChanPower(true, true, true, true);
                        }
                        // Test builds wait an extra 30 seconds before the photo.
                        if (AppConfiguer.SoftwareTest) {
                            Thread.sleep(30000);
                        }
                        onvifTakePhotoInterface.startTakePhoto();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        });
    }


    /**
     * Same sequence with a chosen set of rails and a fixed 5 second settle before startTakePhoto.
     */
    public void openAllPower(final boolean isOpenTotalPower, final boolean isOpenWebCamera,
                             final boolean isOpenCaiJIku, final boolean isOpenYunTaiPower,
                             final OnvifTakePhotoInterface onvifTakePhotoInterface) {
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
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (!SerialPortManagerForVoltage.SerialPortDataIsSendSuccess) {
                        continue;
                    }
                    try {
                        isSendOpenPowerInfo = true;
                        int PowerControl = (int) SPUtils.get(UdpApplication.getContext(), "PowerControl", 1);
                        if (PowerControl == 1) {
                            openDuoMuGuoChanPower(isOpenTotalPower, isOpenYunTaiPower, isOpenWebCamera, isOpenCaiJIku);
                        } else if (PowerControl == 2) {
                            openYiTiHuaGuoChanPower(isOpenTotalPower, isOpenYunTaiPower, isOpenWebCamera, isOpenCaiJIku);
                        }
                        Thread.sleep(5000);
                        onvifTakePhotoInterface.startTakePhoto();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        });
    }

    /*
     * 打开分体式镉罐电源，视频采集的第一阶段
     */
    private void openDuoMuGuoChanPower(boolean isOpenTotalPower, boolean isOpenYunTaiPower,
                                       boolean isOpenWebCamera, boolean isOpenCaiJIku) throws InterruptedException, IOException {
        // Each enabled step waits 5 seconds and then sends one switch command, so all four take at
        // least 20 seconds; the flags map, in order, to commands 5, 1, 7 and 11.
        for (int i = 0; i < 1; i++) {
            if (isOpenTotalPower) {
                Thread.sleep(5000);
                openYunTaiSwitch();
            }
            if (isOpenYunTaiPower) {
                Thread.sleep(5000);
                openWebcameraSwitch();
            }
            if (isOpenWebCamera) {
                Thread.sleep(5000);
                openUsbToWangkouSwitch();
            }
            if (isOpenCaiJIku) {
                Thread.sleep(5000);
                openJiaoHuanJiPower();
            }
        }
    }

    /*
     * 打开一体化镉罐电源，视频采集的第一阶段
     */
    private void openYiTiHuaGuoChanPower(boolean isOpenTotalPower, boolean isOpenYunTaiPower,
                                          boolean isOpenWebCamera, boolean isOpenCaiJIku) throws InterruptedException, IOException {
        // One-piece unit: up to three steps 5 seconds apart sending commands 17, 1 and 7; the
        // fourth flag is not used.
        for (int i = 0; i < 1; i++) {
            if (isOpenTotalPower) {
                Thread.sleep(5000);
                openTotalPower();
            }
            if (isOpenYunTaiPower) {
                Thread.sleep(5000);
                openWebcameraSwitch();
            }
            if (isOpenWebCamera) {
                Thread.sleep(5000);
                openUsbToWangkouSwitch();
            }
        }
    }

    /**
     * 关闭所有电源
     */
    @Override
    public void closeAllPower() {
        // Powers down on a pool thread, skipped entirely in test builds. It waits in 5 second
        // steps for the voltage flag, then powers down only when the stored throttle count is
        // below 5 and PowerControl2 is 0, choosing the sequence by PowerControl.
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                int count2 = (int) SPUtils.get(UdpApplication.getContext(), "PowerControl2", Constant.DeafaltPowerControl2);
                if (!AppConfiguer.SoftwareTest) {
                    isSendClosePowerInfo = false;
                    while (!isSendClosePowerInfo) {
                        try {
                            Thread.sleep(5000);
                            if (SerialPortManagerForVoltage.SerialPortDataIsSendSuccess) {
                                isSendClosePowerInfo = true;
                                int closePowerTag = (int) SPUtils.get(UdpApplication.getContext(), "ClosePowerTag", 0);
                                if (closePowerTag < 5 && count2 == 0) {
                                    int PowerControl = (int) SPUtils.get(UdpApplication.getContext(), "PowerControl", 1);
                                    if (PowerControl == 1) {
                                        closeDuomuGuoChanPower();
                                    } else if (PowerControl == 2) {
                                        closeYitihuaGuoChanPower();
                                    }
                                } else {
                                    LogUtils.e("不关闭电源");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /*
     * 关闭分体式镉罐电源
     */
    private void closeDuomuGuoChanPower() throws InterruptedException, IOException {
        // Split-unit power-down: commands 8, 12, 6 and 2, 5 seconds apart.
        closeUsbToWangkouSwitch();
        Thread.sleep(5000);
        closeJiaoHuanJiPower();
        Thread.sleep(5000);
        closeYunTaiSwitch();
        Thread.sleep(5000);
        closeWebcameraSwitch();
    }

    /*
     * 关闭一体化镉罐电源
     */
    private void closeYitihuaGuoChanPower() throws InterruptedException, IOException {
        // One-piece power-down: commands 8, 2 and 18, 5 seconds apart.
        closeUsbToWangkouSwitch();
        Thread.sleep(5000);
        closeWebcameraSwitch();
        Thread.sleep(5000);
        closeTotalPower();
    }

    /*
     * 打开或关闭电源
     */
    @Override
    public synchronized void openOrClosePower(byte value, String serialPortSendPowerOrderInfo) throws IOException {
        // Sends one serial power command whose mark selects rail and direction, then checks 2
        // seconds later whether a type 0x09 reply echoed its byte 7. An unanswered command
        // therefore goes out four times, at 0, 2, 4 and 6 seconds, before giving up. A second
        // command issued inside the window only replaces the expected byte without being written,
        // and its own check then resends it.
        SerialportControlQiuJiCommand serialportControlQiuJiCommand = new SerialportControlQiuJiCommand();
        serialportControlQiuJiCommand.switchMark = value;
        serialportControlQiuJiCommand.inite();

        byte[] powerOrder = serialportControlQiuJiCommand.getUdpBytes();
        LogUtils.e(serialPortSendPowerOrderInfo + DataCategoryTransformUtils.toHexString(powerOrder));
        // Byte 7 of the built command is the byte the board is expected to echo.
        sendSerialPowerOrder = powerOrder[7];
        if (isCanSendSerialOrder) {
            isCanSendSerialOrder = false;
            SerialPortManagerForVoltage.getInstance().sendData(powerOrder);
        }

        /*
         * 两秒后比较发送与接收的电源指令，不一致则重新发送，最多重发3次
         */
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isCanSendSerialOrder = true;
                if (sendSerialPowerOrder != receiveSerialPowerOrder) {
                    LogUtils.e("电源指令发送失败，再次发送" + sendSerialTimes);
                    if (sendSerialTimes < 3) {
                        sendSerialTimes++;
                        try {
                            openOrClosePower(value, serialPortSendPowerOrderInfo);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        sendSerialTimes = 0;
                    }
                } else {
                    // On a match the expected byte becomes 0 and the received byte −1, so a stale
                    // echo cannot match the next command.
                    sendSerialPowerOrder = 0;
                    receiveSerialPowerOrder = -1;
                    sendSerialTimes = 0;
                    LogUtils.e("电源指令发送成功");
                }
            }
        }, 2000);
    }

    /**
     * 打开网络摄像头电源
     */
    public void openWebcameraSwitch() {
        try {
            openOrClosePower((byte) 1, "开启网络摄像头电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭网络摄像头电源
     */
    public void closeWebcameraSwitch() {
        try {
            openOrClosePower((byte) 2, "关闭网络摄像头电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开USB摄像头电源
     */
    public void openUsbCameraPower(byte usbCameraChanel) {
        // Maps a USB camera channel to its switch: the USB constant to J5, 6 to J6 and 3 to J7;
        // any other channel switches nothing.
        try {
            if (usbCameraChanel == Constant.UsbCameraChanal) {
                openUsbJ5Switch();
            } else if (usbCameraChanel == 6) {
                openUsbJ6Power();
            } else if (usbCameraChanel == 3) {
                openUsbJ7Power();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭USB摄像头电源
     */
    public void closeUsbCameraPower(byte usbCameraChanel) {
        // Mirror of openUsbCameraPower using the matching off commands.
        try {
            if (usbCameraChanel == Constant.UsbCameraChanal) {
                closeUsbJ5Switch();
            } else if (usbCameraChanel == 6) {
                closeUsbJ6Power();
            } else if (usbCameraChanel == 3) {
                closeUsbJ7Power();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /*
     * 打开Usb J5摄像头电源
     */
    public void openUsbJ5Switch() {
        try {
            openOrClosePower((byte) 3, "开启USB(J5)摄像头电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭USB J5摄像头电源
     */
    public void closeUsbJ5Switch() {
        try {
            openOrClosePower((byte) 4, "关闭USB(J5)摄像头电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开云台电源
     */
    public void openYunTaiSwitch() {
        try {
            openOrClosePower((byte) 5, "开启云台电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭云台电源
     */
    public void closeYunTaiSwitch() {
        try {
            openOrClosePower((byte) 6, "关闭云台电源：");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开USB转网口电源
     */
    public void openUsbToWangkouSwitch() {
        try {
            openOrClosePower((byte) 7, "开启USB转网口电源：");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭USB转网口电源
     */
    public void closeUsbToWangkouSwitch() {
        try {
            openOrClosePower((byte) 8, "关闭USB转网口电源：");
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

    /*
     * 打开加热片电源
     */
    public void openJiaRePianPower() throws IOException {
        openOrClosePower((byte) 9, "开启加热片电源");
    }

    /*
     * 关闭加热片电源
     */
    public void closeJiaRePianPower() throws IOException {
        openOrClosePower((byte) 10, "关闭加热片电源");
    }

    /*
     * 打开交换机电源
     */
    public void openJiaoHuanJiPower() throws IOException {
        openOrClosePower((byte) 11, "开启交换机电源");
    }

    /*
     * 关闭交换机电源
     */
    public void closeJiaoHuanJiPower() throws IOException {
        openOrClosePower((byte) 12, "关闭交换机电源");
    }

    /*
     * 打开USB J6摄像头电源
     */
    public void openUsbJ6Power() throws IOException {
        openOrClosePower((byte) 13, "开启USB(J6)摄像头电源");
    }

    /*
     * 关闭USB J6摄像头电源
     */
    public void closeUsbJ6Power() throws IOException {
        openOrClosePower((byte) 14, "关闭USB(J6)摄像头电源");
    }

    /*
     * 打开USB J7摄像头电源
     */
    public void openUsbJ7Power() throws IOException {
        openOrClosePower((byte) 15, "开启USB(J7)摄像头电源");
    }

    /*
     * 关闭USB J7摄像头电源
     */
    public void closeUsbJ7Power() throws IOException {
        openOrClosePower((byte) 16, "关闭USB(J7)摄像头电源");
    }

    /*
     * 打开总电源
     */
    public void openTotalPower() throws IOException {
        openOrClosePower((byte) 17, "开启总电源");
    }

    /*
     * 关闭总电源
     */
    public void closeTotalPower() throws IOException {
        openOrClosePower((byte) 18, "关闭总电源");
    }

    /**
     * 控制Onvif设备的方向
     *
     * @param cameraChanal 摄像头通道
     * @param speedX
     * @param speedY
     * @param Zoom
     */
    public void setPTZControl(final byte cameraChanal, final int speedX, final int speedY, final int Zoom) {
        // Makes one PTZ step on a pool thread. When more than 60 seconds have passed since the
        // last successful step the camera is discovered again first, e.g. two steps 10 seconds
        // apart skip discovery for the second.
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final long currentTimeMillis = System.currentTimeMillis();
                    if (currentTimeMillis - lastPTZControlTime > 60000) {
                        LogUtils.e("搜索设备，PTZ控制");
                        initeWebcamera();
                        OnvifSdk.initSdk(UdpApplication.getContext(), cameraChanal, new GetDeviceInfoThread.GetDeviceInfoCallBack() {

                            @Override
                            public void getDeviceInfoResult(boolean isSuccess, Device device, String errorMsg) {
                                if (isSuccess) {
                                    lastPTZControlTime = currentTimeMillis;
                                    setPtzContrlQuikTime(cameraChanal, speedX, speedY, Zoom);
                                } else {
                                    LogUtils.e("获取摄像头信息设备" + isSuccess + " " + errorMsg);
                                    PhoneUtil.cancleScreeKeepSreenOn();
                                }
                            }

                        });
                    } else {
                        // The fast path refreshes the time before the step runs.
                        lastPTZControlTime = currentTimeMillis;
                        LogUtils.e("快速控制");
                        setPtzContrlQuikTime(cameraChanal, speedX, speedY, Zoom);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*
     * 设置云台快速控制时间
     */
    private void setPtzContrlQuikTime(final byte cameraChanal, int speedX, int speedY, int Zoom) {
        // A continuous move followed after 200 ms by a stop makes the step; a failed move zeroes
        // the last-step time so the next call discovers the device again.
        OnvifSdk.setPtzControl(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(cameraChanal), speedX, speedY,
                Zoom, new OnvifPtzContinusMoveThread.PtzControlCallBack() {

                    @Override
                    public void setPtzResult(boolean isSuccess, Device device, String errorMsg) {
                        if (isSuccess) {
                            LogUtils.e("设置成功");
                            try {
                                Thread.sleep(200);
                                OnvifSdk.setPtzStopControl(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(cameraChanal), new OnvifPtzStopThread.PtzStopCallBack() {

                                    @Override
                                    public void setPtzStopResult(boolean isSuccess, Device device, String errorMsg) {
                                        LogUtils.e("停止云台：" + isSuccess + "," + errorMsg);
                                    }

                                });
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } else {
                            lastPTZControlTime = 0;
                            LogUtils.e("errorMsg:" + errorMsg);
                        }
                    }

                });
    }

    /**
     * Returns the passed flag ORed with any match, so callers pass false to get a plain contains
     * check.
     */
    private boolean isContainPreset(int preset, List<Preset> presetList, boolean ishas) {
        for (int i = 0; i < presetList.size(); i++) {
            if (preset == presetList.get(i).getPresetPosition()) {
                ishas = true;
            }
        }
        return ishas;
    }

    /**
     * Discovers the camera, then stores its current position as a preset with the given name and
     * token; results are only logged.
     */
    public void setPreset(final byte cameraChanal, final String presetName, final String presetListToken) {
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    initeWebcamera();
                    OnvifSdk.initSdk(UdpApplication.getContext(), cameraChanal, new GetDeviceInfoThread.GetDeviceInfoCallBack() {

                        @Override
                        public void getDeviceInfoResult(boolean isSuccess, Device device, String errorMsg) {
                            if (isSuccess) {
                                // Callers pass the preset number as both name and token.
                                OnvifSdk.setPreset(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(cameraChanal), presetName, presetListToken, new SetPresetThread.PresetControlCallBack() {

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

    @Override
    public void editZhuzhanIpAndPortnumber(String newZhuzhanIp, int newHongSYcjPort, boolean isChick) {
    }

    @Override
    public void getVideoRequestUploadVideo(String videoNameWithSuffix, byte videocompleteTag, byte videoContent) {

    }

    @Override
    public void getVideoRequestUploadVideo(NotCompleteVideo notCompleteVideo) {

    }

    @Override
    public void sendNotCompletVideoRequestUploadVideo(NotCompleteVideo notCompleteVideo) {

    }

}
