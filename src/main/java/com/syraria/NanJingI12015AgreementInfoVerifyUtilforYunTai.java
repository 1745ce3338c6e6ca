/*
 * Parses and answers command frames from the master station for a camera terminal, and drives the
 * camera work those commands start. verifyData checks the CRC, reads the channel byte at index 21
 * and the command byte at index 22, and routes each frame to a handler. Handlers store settings
 * through SPUtils or SharePressSaveObject and reply through
 * ConnectFactory.getConnectHelper().sendData. Picture upload is a state machine in the static
 * photoTag (0 idle, 1 requested, 2 sending, 3 end sent, 4 refilling), paired with PublicData's
 * send flag, with handler timers retrying unanswered steps. Upgrade packets collect in
 * packetDataMap until an end frame lists the missing ones or writes and installs the file, and
 * photos are taken over ONVIF after serial power commands, which openOrClosePower confirms and
 * resends, with moveYunTaiByPresetList stepping through presets on two polling threads that share
 * instance fields.
 */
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
import com.syraria.util.ShellUtils;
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
 * Extends BaseAgreementInfoVerify and overrides its hooks for heartbeats, uploads, power and ONVIF
 * capture. Mutable state lives in instance fields of the one holder-built instance, plus public
 * static fields (photoTag, videoTag, UpgradeTag and the CurrentWebcam fields) that any class can
 * read or write directly.
 */
public class NanJingI12015AgreementInfoVerifyUtilforYunTai extends BaseAgreementInfoVerify
{
    /**
     * Frame-type and command-code bytes. Each command code is the signed form of a hex literal
     * that verifyData tests, computed as the hex value minus 256: -95 is (byte) 0xA1 and -63 is
     * (byte) 0xC1. RealVideoControlWord and ImageCollectParamterSetWord share -79, which matches
     * the single 0xB1 branch that splits on the channel.
     */
    public static final byte WorkStatusEquimentToComputer = 9;
    public static final byte WorkStatusResponseComputerToEquiment = 10;
    public static final byte CameraModitorWord = (byte) -72;
    public static final byte ControlDataComputerToEquiment = (byte) 3;
    public static final byte ControlResponseEquimentToComputer = (byte) 4;
    /**
     * yuzhiweiTakePhoto sets this to the takePhotoMode of the latest request that passes its
     * throttle.
     */
    public static int CurrentOpenType = 0;
    /**
     * yuzhiweiTakePhoto sets this to 1 when it starts a fresh shot, or to the caller's
     * takePhotoMode when it reuses a persisted shot time.
     */
    public static int CurrentWebcamMode = 1;
    /**
     * Shot timestamp. yuzhiweiTakePhoto stores either a new current time or the whole persisted
     * "time#channel#preset" text here, and a successful snapshot overwrites it with the capture
     * time.
     */
    public static String CurrentWebcamShotTime = "";
    public static int CurrentWebcamVideoTime = 5;
    public static final byte DataResponseComputerToEquiment = (byte) 2;
    public static final byte EquimentResetWord = (byte) -90;
    public static final byte EquimentSampleParamterQueryAndSetWord = (byte) -93;
    public static final byte ErroInfoWord = (byte) -62;
    public static final byte HandRequstPhotoWord = (byte) -77;
    public static final byte HeartBeatWord = (byte) -63;
    public static final byte IdQueryAndSetWord = (byte) -91;
    public static final byte ImageCollectParamterSetWord = (byte) -79;
    public static final byte InformationQueryAndSetWord = (byte) -92;
    public static final byte KZControlDataComputerToEquiment = (byte) 19;
    public static final byte KZControlResponseEquimentToComputer = (byte) 20;
    public static final byte KZDataResponseComputerToEquiment = (byte) 18;
    public static final byte KZMonitorDataEquimentToComputer = (byte) 17;
    public static final byte KZTuXiangControlComputerToEquiment = (byte) 23;
    public static final byte KZTuXiangControlResponseEquimentToComputer = (byte) 24;
    public static final byte KZWorkStatusEquimentToComputer = (byte) 25;
    public static final byte KZWorkStatusResponseComputerToEquiment = (byte) 26;
    public static final int Model3G = 1;
    public static final int Model4G = 2;
    public static final byte ModelParameterQueryAndSetWord = (byte) -89;
    public static final byte MonitorDataEquimentToComputer = (byte) 1;
    public static final byte NetAdapterQueryAndSetWord = (byte) -95;
    public static final byte PhotoTimeTableSetWord = (byte) -78;
    public static final byte RealVideoControlWord = (byte) -79;
    public static final byte RequstHistoryDataWord = (byte) -94;
    public static final byte RequtestUploadImageWord = (byte) -76;
    public static final byte TouchuanWord = (byte) 1;
    public static final byte TuXiangControlComputerToEquiment = (byte) 7;
    public static final byte TuXiangControlResponseEquimentToComputer = (byte) 8;
    public static final byte TuXiangDataEquimentToComputer = (byte) 5;
    public static final byte TuXiangDataResponselComputerToEquiment = (byte) 6;
    /**
     * Counts 0xA2 upgrade-start frames on channel 0x13. The screen is woken only while this is 0,
     * and every call to endReceiveSoftDataPacket sets it back to 0.
     */
    public static int UpgradeTag = 0;
    public static final byte UploadFillImageWord = (byte) -73;
    public static final byte UploadImageEndWord = (byte) -74;
    public static final byte UploadImageWord = (byte) -75;
    public static final int WifiModel = 0;
    public static final byte XunHangQueryAndSetWord = (byte) -71;
    public static final byte XunJianSetWord = (byte) -70;
    /**
     * Picture upload state shared by every upload path: 0 idle, 1 request sent, 2 packets being
     * sent, 3 end frame sent, 4 missing packets being resent. Each step checks for the value it
     * expects before moving on, and the reset methods return it to 0.
     */
    public static int photoTag = 0;
    /**
     * Only the video reset methods write this field, and they set it to 0.
     */
    public static int videoTag;
    public byte currentChannal;
    public byte currentYuzhi;
    /**
     * Buffer of dataTatalLength bytes that endReceiveSoftDataPacket fills with the upgrade image
     * in sub-packet order.
     */
    private byte[] packetDataBytes;
    /**
     * Bytes per picture packet, used both to count packets and to slice the file. It starts at
     * 1024, and the UploadImageAndVideoPackageLength pass-through order replaces it.
     */
    private int uploadPictureByte;
    private int uploadVideoByte;
    /**
     * Path of the picture being uploaded. The request methods set it; the send, refill and delete
     * steps read it and take no path argument.
     */
    private String currentPictureSavePath;
    public boolean isTakePicture;
    public boolean isTakeVideo;
    /**
     * Time of the last accepted photo request, used by the 20-second throttle in
     * yuzhiweiTakePhoto.
     */
    private long lastPhotoTime;
    private long realVideoLastTime;

    boolean isContainXunjianSpotNum;//巡检前，是否有巡检点信息

    /**
     * Upgrade payloads keyed by 1-based sub-packet number. A key already present is not
     * overwritten, and sub-packet 1 clears the map.
     */
    private Map<Integer, byte[]> packetDataMap;

    /**
     * dataTatalLength sums the payload lengths of the distinct stored sub-packets.
     * everyPacketLength is the length of the latest non-final packet, and lastPacketLength is the
     * length of the packet numbered totalPacket. Together they give the copy offsets when the
     * image is assembled.
     */
    private int dataTatalLength;
    private int totalPacket;
    private int everyPacketLength;
    private int lastPacketLength;

    /**
     * Counts consecutive heartbeats sent while PublicData's send flag is false. Once the count
     * passes 20, sendHearbeat resets the upload state.
     */
    private int isTakePictureTag;
    /**
     * Zero-based indices of sub-packets found missing or short during assembly. The refill reply
     * reports each one as index plus 1.
     */
    private List<Integer> erroPackgetNum;
    /**
     * 20-byte file name field taken from bytes 24 to 43 of the latest upgrade data frame. Its
     * suffix decides between a full apk and a patch.
     */
    private byte[] fileNameBytes;
    private boolean isfirst;
    /**
     * isEnd is false only while endReceiveSoftDataPacket assembles, so an overlapping end frame
     * skips assembly. isFill goes true on each data frame and false after a complete image, so a
     * repeated end frame with no new data does nothing.
     */
    private boolean isEnd;
    private boolean isFill;
    /**
     * Heartbeat frame kept across beats; sendHearbeat refills its fields before every send.
     */
    public CqHeartAgreement heartBeatUdp;
    /**
     * Packet count and time of the last accepted 0xB4 confirmation. A repeat with the same count
     * within 10 seconds is dropped.
     */
    int lastUploadImageTotalPacket;
    long lastUploadImageTimeLong;
    /**
     * Number of end frames sent for the current picture. Attempt 1 waits 5 s first, attempts 2 to
     * 10 wait 10 s, and the 11th gives up and resets the upload.
     */
    private Integer endUploadPictureTag;
    /**
     * Mirror of the persisted ClosePowerTag counter. Rejected rapid photo requests raise it. At 5
     * or more, yuzhiweiTakePhoto skips its throttle and closeAllPower leaves the power on.
     */
    public int closePowerTag;
    int yunTaiStatusAutoXunJian;//存储云台状态
    boolean isGetPictureAutoXunJian;//云台是否正在复位或者调用预置位
    Integer yuzhiPositionAutoXunJian;//云台当前在哪一个预置位
    /**
     * Counts PTZ polls that report neither MOVING nor IDLE after a move. At 5, the PTZ is treated
     * as having moved. Only the start of moveYunTaiByPresetList sets it back to 0.
     */
    int yunTaiMoveErro;
    /**
     * False during a preset's stop-time dwell, which holds back the next gotoPreset. A delayed
     * runnable sets it back to true.
     */
    private boolean isMayMoveYunTai;
    /**
     * Set once a poll has seen MOVING (or the error count reached 5), and cleared when a dwell
     * ends. This ensures a dwell starts only after a move.
     */
    private boolean isMoved;
    private int movePresetposition;//云台要移动的预置位
    private int currentMovePosition;//云台要停留的预置位
    /**
     * Fixed at 1. Every PTZ status poll and gotoPreset in the preset loop uses this channel,
     * whatever channel was passed in for the photo.
     */
    private byte yuzhiweiChanal;
    boolean isSendOpenPowerInfo;
    boolean isSendClosePowerInfo;
    /**
     * sendSerialPowerOrder holds byte 7 of the last power command sent, and
     * receiveSerialPowerOrder holds byte 7 of the last 0x09 serial reply. openOrClosePower treats
     * them as equal after 2 s as confirmation.
     */
    byte sendSerialPowerOrder;
    byte receiveSerialPowerOrder;
    /**
     * Gate that lets only one power command reach the serial port per 2-second window. The check
     * runnable in openOrClosePower reopens it.
     */
    boolean isCanSendSerialOrder;
    /**
     * Resends already made for the pending power command. Capped at 3, and reset after a success
     * or after the last resend.
     */
    int sendSerialTimes;
    /**
     * Time of the last PTZ control that either skipped discovery or followed a successful
     * discovery. Within 60 s of it, setPTZControl skips discovery; a failed move sets it back to
     * 0.
     */
    private long lastPTZControlTime;

    /**
     * Holder class. The JVM initializes it, and so builds the instance, the first time getInstance
     * reads it; class initialization runs once.
     */
    private static class SingletonHolder
    {
        private static NanJingI12015AgreementInfoVerifyUtilforYunTai instance;
        static {
            instance = new NanJingI12015AgreementInfoVerifyUtilforYunTai();
        }
    }

    /**
     * Private, so the holder's instance is the only one. Sets the starting values the flows below
     * rely on: 1024-byte packets, isEnd and isFill true so the first upgrade end frame is
     * processed, and the preset-loop flags in their idle state.
     */
    private NanJingI12015AgreementInfoVerifyUtilforYunTai()
    {
        uploadPictureByte = 1024;
        uploadVideoByte = 1024;
        currentPictureSavePath = "";
        isTakePicture = true;
        isTakeVideo = true;
        lastPhotoTime = 0l;
        realVideoLastTime = 0l;

        isContainXunjianSpotNum=false;

        this.packetDataMap = new HashMap<>();
        dataTatalLength = 0;
        totalPacket = 0;
        everyPacketLength = 0;
        lastPacketLength = 0;
        erroPackgetNum = new ArrayList<>();
        fileNameBytes = new byte[20];
        isfirst = true;
        isEnd = true;
        isFill = true;
        heartBeatUdp = new CqHeartAgreement();
        lastUploadImageTotalPacket = 0;
        lastUploadImageTimeLong = 0;
        endUploadPictureTag = 0;
        closePowerTag=0;
        yunTaiStatusAutoXunJian=0;
        isGetPictureAutoXunJian=true;
        yuzhiPositionAutoXunJian=0;
        yunTaiMoveErro=0;
        isMayMoveYunTai=true;
        isMoved=false;
        movePresetposition=0;
        currentMovePosition=0;
        yuzhiweiChanal = 1;
        isSendOpenPowerInfo=false;
        isSendClosePowerInfo=false;
        sendSerialPowerOrder=0;
        // -1 differs from the 0 in sendSerialPowerOrder, so no power command counts as confirmed
        // before a serial reply sets this field.
        receiveSerialPowerOrder=-1;
        isCanSendSerialOrder = true;
        sendSerialTimes=0;
        lastPTZControlTime = 0l;
    }

    /**
     * Sends text as a fault-information frame. Null or empty text sends nothing, since
     * TextUtils.isEmpty treats both as empty. Besides faults, this also carries the version name
     * for the QueryInformation order and a notice after a resolution change.
     */
    @Override
    public void sendHardsoftInfoErroUdp(String errorDataString)
    {
        if (TextUtils.isEmpty(errorDataString)) {
            return;
        }
        CqErroInformationAgreement erroUdp = new CqErroInformationAgreement();
        // The array is sized by char count, so each char fills exactly one byte. The cast keeps
        // the low 8 bits: 'A' becomes 0x41, and a char above 0xFF loses its high byte.
        erroUdp.faultDesc = new byte[errorDataString.length()];
        int i = 0;
        while (i < errorDataString.length()) 
        {
            erroUdp.faultDesc[i] = (byte) errorDataString.charAt(i);
            i++;
        }
        erroUdp.inite();
        LogUtils.e("发送故障信息报："+ DataCategoryTransformUtils.toHexString(erroUdp.getUdpBytes()));
        ConnectFactory.getConnectHelper().sendData(erroUdp.getUdpBytes());
    }

    /**
     * Starts a picture upload by announcing the packet count. It acts only when PublicData's send
     * flag is true and photoTag is 0. It sets photoTag to 1 and clears the flag before checking
     * the path, so an empty path sends no request but still arms the retry timer. alarmType is
     * only passed on to retries.
     */
    @Override
    public void getPictureRequestUploadImage(String afterTranslationSavePath, String time, final byte channelNum, final byte yuzhiwei, final byte alarmType)
    {
        LogUtils.e("isSend:" + PublicData.isIsSend());
        if (PublicData.isIsSend() && photoTag == 0)
        {
            CqRequestUploadPictureAgreement request = new CqRequestUploadPictureAgreement();
            request.chanalCode = channelNum;
            request.yuzhiCode = yuzhiwei;
            photoTag = 1;
            PublicData.setIsSend(false);
            if (!TextUtils.isEmpty(afterTranslationSavePath)) 
            {
                this.currentPictureSavePath = afterTranslationSavePath;
                isTakePicture = true;
                long imageSize = FileUtils.getFileSize(afterTranslationSavePath);
                // A size that is an exact multiple of the packet size divides evenly: 3072 bytes
                // at 1024 per packet gives 3. Any other size takes the Arith.div branch plus one.
                int packetCount = imageSize % ((long) uploadPictureByte) == 0 ? (int) (imageSize / ((long) uploadPictureByte)): ((int) Math.floor(Arith.div((double) uploadPictureByte, (double) imageSize, 2))) + 1;
                byte[] packetCountBytes = DataCategoryTransformUtils.getByteMessageLen(packetCount);
                // Element 1 of getByteMessageLen goes to the high field and element 0 to the low
                // field. Every upload request built in this class uses the same mapping.
                request.baoshuHigh = packetCountBytes[1];
                request.baoshuLaw = packetCountBytes[0];
                request.inite();
                byte[] requestBytes = request.getUdpBytes();
                LogUtils.e("南京I1协议请求上送图片:" + DataCategoryTransformUtils.toHexString(requestBytes));
                ConnectFactory.getConnectHelper().sendData(requestBytes);
            }
        // Retry when the master station has not confirmed the upload request within 5 seconds
        UdpApplication.getHandler().postDelayed(new Runnable() {
            // After 5 s, a photoTag still at 1 means no 0xB4 confirmation arrived. The state is
            // reset and the request is re-issued through NetUtil, whose callback count ends the
            // retries.
            @Override
            public void run() {
                if (photoTag == 1)
                {
                    LogUtils.e("没有收到主站下发确认上送图片");
                    resetUploadPictureData();
                    NetUtil.getInstance().sendRequstMethod("getPictureRequestUploadImage", new NetUitilInterface() {
                        @Override
                        public void requstMethod(int errorTypeTag) {
                            // Retries use currentPictureSavePath rather than the original
                            // argument, and stop once the count NetUtil passes back reaches 6.
                            if (errorTypeTag < 6)
                            {
                                getPictureRequestUploadImage(currentPictureSavePath, time, channelNum, yuzhiwei, alarmType);
                            }
                        }
                    }, 5);
                }
            }
        }, 5000l);
        }
    }

    /**
     * Returns the one instance; the first call triggers SingletonHolder's initialization.
     */
    public static NanJingI12015AgreementInfoVerifyUtilforYunTai getInstance()
    {
        return SingletonHolder.instance;
    }


    /**
     * Entry point for frames from the master station. Frames of 22 bytes or fewer are ignored.
     * Handlers run on the calling thread, and some sleep or send many packets there, such as the
     * 0xB4 upload path.
     */
    @Override
    public void verifyData(byte[] data) {
        String string = DataCategoryTransformUtils.toHexString(data);
        LogUtils.e("南京南瑞I1协议2015" + LogInfoString.zhuZhanDownloadInfo + string);

        if (data.length > 22) {
            byte channelCode = data[21];
            byte commandcode = data[22];

            // Stays null unless MainActivity is current. Only the heartbeat and manual-photo
            // branches take it, and the heartbeat branch checks it for null.
            MainActivity homeActivity = null;
            if (UdpApplication.currentActity instanceof MainActivity) {
                homeActivity = (MainActivity) UdpApplication.currentActity;
            }

            // Only frames that CRC16.crcReceiveData accepts reach a handler. The handlers read
            // fixed offsets, and several of them check the frame length themselves.
            boolean isPassCheck = CRC16.crcReceiveData(data);
            if (isPassCheck) {

                // 0xA1: on channel 0x13 the frame carries the BuFang time query or set, with the
                // type at byte 24. Any other channel gets the network adapter reply, which ignores
                // the frame body.
                if (commandcode == (byte) 0xA1) {
                    LogUtils.e("状态监测装置网络适配器查询/设置");
                    if (channelCode == 0x13) {
                        QueryAndSetBuFangTime(data, data[24]);
                    } else {
                        networkAdapterQueryAndSet();
                    }
                } else if (commandcode == (byte) 0xA2) {
                    // 0xA2 on channel 0x13 starts a software upgrade; other channels get no reply.
                    if (channelCode == 0x13) {
                        //点亮屏幕
                        if (UpgradeTag == 0) {
                            // Woken only for the first start frame, while UpgradeTag is still 0,
                            // so repeated start frames do not queue repeated wake-ups.
                            UIUtils.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    PhoneUtil.wakeUpAndUnlock();
                                    PhoneUtil.keepSreenOn(UdpApplication.currentActity);
                                }
                            });
                        }

                        UpgradeTag += 1;

                        LogUtils.e("开始接受软件升级数据");
                        // Bytes 44 to 47 give totalPacket, which marks the last packet and bounds
                        // assembly. A shorter start frame keeps the previous total.
                        if (data.length > 47) {
                            byte[] totalPacketBytes = new byte[4];
                            totalPacketBytes[0] = data[44];
                            totalPacketBytes[1] = data[45];
                            totalPacketBytes[2] = data[46];
                            totalPacketBytes[3] = data[47];
                            totalPacket = DataCategoryTransformUtils.byteToInt(totalPacketBytes);
                            LogUtils.e("总包数：" + totalPacket);
                        }
                        // The start frame is echoed back unchanged as the acknowledgement.
                        ConnectFactory.getConnectHelper().sendData(data);
                    }


                } else if (commandcode == (byte) 0xC1) {
                    //心跳检测命令
                    receiveHearbeat();
                    // 0xC1 heartbeat reply. Besides logging, the frame goes to MainActivity's
                    // timeQueryAndSet when MainActivity is current.
                    fileLog("南京I1主站下发心跳数据：" + string);
                    if (homeActivity != null) {
                        homeActivity.timeQueryAndSet(data);
                    }

                    // Ten seconds after a heartbeat, a pending IsStartingUp flag is consumed: the
                    // start time is stored, WORK_TOTAL_TIME is set only if it is still 0, and
                    // CurrentWorkTime is set. Later heartbeats find the flag false and change
                    // nothing.
                    UdpApplication.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            boolean isStartUp = (boolean) SPUtils.get(UdpApplication.getContext(), "IsStartingUp", false);
                            if (isStartUp) {
                                SPUtils.put(UdpApplication.getContext(), "IsStartingUp", false);
                                SPUtils.put(UdpApplication.getContext(), "StartTime", System.currentTimeMillis());
                                long startTime = (long) SPUtils.get(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, 0L);
                                LogUtil.e("设置工作总时间：" + startTime);
                                // A stored value other than 0 is kept, so the total working time
                                // keeps counting from its first recorded start.
                                if (startTime == 0) {
                                    LogUtils.e("设置工作状态总时长开始时间");
                                    SPUtils.put(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, System.currentTimeMillis());
                                }

                                CqHeartAgreement.CurrentWorkTime = System.currentTimeMillis();
                            }
                        }
                    }, 10 * 1000);


                } else if (commandcode == (byte) 0xA3) {

                    // 0xA3: channel 0x13 carries one upgrade data packet; other channels carry the
                    // sampling period query or set.
                    if (channelCode == 0x13) {
                        receiveSoftDataPacket(data);
                    } else {
                        //采样周期查询/设置
                        LogUtils.e("采样周期查询/设置");
                        samplePeriodQueryAndSet(data);
                    }

                } else if (commandcode == (byte) 0xA4) {

                    // 0xA4: channel 0x13 marks the end of upgrade data. Other channels query (byte
                    // 24 = 0) or set (byte 24 = 1) the station address and port. Any other flag
                    // still reaches editZhuzhanIpAndPortnumber, which then does nothing.
                    if (channelCode == 0x13) {
                        //主站软件升级结束标记
                        LogUtils.e("主站软件升级结束标记");
                        endReceiveSoftDataPacket();
                    } else {
                        LogUtils.e("状态监测装置指向上位机的信息查询/设置");

                        byte setTag = data[24];
                        if (setTag == 0x01) {
                            StringBuilder builder = new StringBuilder();
                            byte ipAdress1Byte = data[26];
                            byte ipAdress2Byte = data[27];
                            byte ipAdress3Byte = data[28];
                            byte ipAdress4Byte = data[29];

                            builder.append((DataCategoryTransformUtils.byteToInt(ipAdress1Byte)) + ".");
                            builder.append(DataCategoryTransformUtils.byteToInt(ipAdress2Byte) + ".");
                            builder.append(DataCategoryTransformUtils.byteToInt(ipAdress3Byte) + ".");
                            builder.append(DataCategoryTransformUtils.byteToInt(ipAdress4Byte));

                            // The port bytes go to byteArrayToInt in the order 31 then 30. Every
                            // two-byte field this class reads puts the later byte first in the
                            // same way.
                            byte[] byteArray = new byte[2];
                            byteArray[0] = data[31];
                            byteArray[1] = data[30];
                            int portnumber = DataCategoryTransformUtils.byteArrayToInt(byteArray);

                            // The four address bytes at 26 to 29 become the dotted parts of the
                            // address string, in that order.
                            editZhuzhanIpAndPortnumber(builder.toString(), portnumber, setTag);
                        } else {
                            editZhuzhanIpAndPortnumber("", 0, setTag);
                        }

                    }

                } else if (commandcode == (byte) 0xA5) {
                    //终端编号查询和设置（所属数采装置修改终端编号）
                    terminalCodeQueryAndSet(data);
                } else if (commandcode == (byte) 0xA6) {
                    //主站远程升级
                    if (channelCode == 0x13) {
                        // 0xA6 and 0xA7 act only on channel 0x13; other channels get no reply.
                        httpRemoteUpgrade(data);
                    }
                } else if (commandcode == (byte) 0xA7) {
                    //查询设备版本信息
                    if (channelCode == 0x13) {
                        queryEquipmentVersonInfo();
                    }
                } else if (commandcode == (byte) 0xB1) {
                    //网络相机实时视频回传
                    if (channelCode == 0x17) {
                        //启用视频
                        byte chanal = data[24];
                        // 0xB1 on channel 0x17: byte 24 is the camera channel, byte 25 the open
                        // flag (1 opens, anything else closes), bytes 26 to 27 the URL length, and
                        // the URL text starts at byte 28.
                        byte openTag = data[25];
                        byte[] isSetCodeBytes = new byte[2];
                        isSetCodeBytes[0] = data[27];
                        isSetCodeBytes[1] = data[26];

                        int videoPushAdressLength = DataCategoryTransformUtils.byteArrayToInt(isSetCodeBytes);
                        // The declared length is clamped to the bytes present, so the loop never
                        // reads past the frame. A 40-byte frame declaring 50 yields 12 characters,
                        // and a negative declaration yields none.
                        videoPushAdressLength = Math.max(0, Math.min(videoPushAdressLength, data.length - 28));

                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < videoPushAdressLength; i++) {
                            // Each byte is widened to a char on its own, so multi-byte UTF-8 text
                            // in the URL does not decode.
                            builder.append((char) data[i + 28]);
                        }

                        String url = builder.toString();
                        LogUtils.e("视频推流地址：" + url);

                        // Opening goes through UIUtils.runOnUIThread and needs a non-empty URL.
                        // The text stored under WORD_SAVE_KEY_1 is passed along with mode 1 and
                        // preset 0.
                        if (openTag == 0x01) {
                            //开启视频
                            UIUtils.runOnUIThread(new Runnable() {

                                @Override
                                public void run() {
                                    MainActivity activity = (MainActivity) UdpApplication.currentActity;
                                    if (activity != null) {
                                        //保持屏幕长亮
                                        PhoneUtil.openScreeKeepSreenOn();

                                        //获取WebCamera的wordKey
                                        String wordSaveKey1 = (String) SPUtils.get(UdpApplication.getContext(), "WORD_SAVE_KEY_1", "");
                                        if (!TextUtils.isEmpty(url)) {
                                            activity.startWebCameraShiShiVideo(url, wordSaveKey1, 1, chanal, (byte) 0x00);
                                        }
                                    }

                                }
                            });
                        } else {
                            //关闭网络相机实时回传视频
                            LogUtils.e("关闭网络相机实时视频");
                            // Closing runs on the current thread and skips the call when there is
                            // no current activity.
                            MainActivity activity = (MainActivity) UdpApplication.currentActity;
                            if (activity != null) {
                                activity.closeWebCameraShiShiVideo();
                            }
                        }
                    } else {
                        // On other channels, only a frame of exactly 35 bytes is treated as image
                        // parameter configuration. Any other length is dropped without a reply.
                        if (data.length == 27 + 8) {
                            LogUtils.e("修改图象参数");
                            pictureCollectionParameterConfigure(data);
                        }
                    }

                } else if (commandcode == (byte) 0xB2) {

                    // 0xB2 on channel 0x17: the four bytes at 25 to 28 are logged as signed
                    // values, and d3Control, which takes no arguments, is started.
                    if (channelCode == 0x17) {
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
                        // On other channels, byte 24 selects set (1) or query (0) of the photo
                        // timetable for the channel in byte 25.
                        byte tag = data[24];
                        if (tag == 0x01) {
                            LogUtil.e("拍照时间设置");

                            byte group_byte = data[26];
                            int group = DataCategoryTransformUtils.byteToInt(group_byte);
                            CqPhotoTimetableSetAgreement cqPhotoTimetableSetAgreement = new CqPhotoTimetableSetAgreement();
                            cqPhotoTimetableSetAgreement.channelNo = data[25];
                            //最多72组
                            if (group > 72) {
                                // The group count from byte 26 is capped at 72, then at the number
                                // of complete 3-byte groups present. A 40-byte frame allows
                                // (40-27)/3 = 4 groups, so a declared 10 becomes 4.
                                group = 72;
                            }
                            group = Math.max(0, Math.min(group, (data.length - 27) / 3));
                            byte[][] byteDatas = new byte[group][3];
                            cqPhotoTimetableSetAgreement.configParameter = byteDatas;
                            cqPhotoTimetableSetAgreement.group = (byte) group;

                            LogUtils.e("时间表组数：" + group);
                            // Group i occupies bytes 27+3i to 29+3i as hour, minute and second.
                            // They are stored as received, without range checks.
                            for (int i = 0; i < group; i++) {
                                byte hour = data[27 + i * 3];
                                byte min = data[28 + i * 3];
                                byte sec = data[29 + i * 3];

                                byteDatas[i][0] = hour;
                                byteDatas[i][1] = min;
                                byteDatas[i][2] = sec;

                                LogUtils.e("时间表设置小时：" + hour + ",分钟：" + min);
                            }


                            // The same channel, count and rows are copied into the stored
                            // TakePictureTimeExcelSet. Only channels 1 to 3 have a storage key;
                            // other channels still get the success reply with nothing saved.
                            TakePictureTimeExcelSetAgreement takePictureTimeExcelSetAgreement = new TakePictureTimeExcelSetAgreement();
                            takePictureTimeExcelSetAgreement.ChanalCode = cqPhotoTimetableSetAgreement.channelNo;
                            takePictureTimeExcelSetAgreement.groupNum = cqPhotoTimetableSetAgreement.group;
                            takePictureTimeExcelSetAgreement.groupData = cqPhotoTimetableSetAgreement.configParameter;

                            TakePictureTimeExcelSet takePictureTimeExcelSet = new TakePictureTimeExcelSet();
                            takePictureTimeExcelSet.ChanalCode = takePictureTimeExcelSetAgreement.ChanalCode;
                            takePictureTimeExcelSet.groupNum = takePictureTimeExcelSetAgreement.groupNum;
                            takePictureTimeExcelSet.groupData = takePictureTimeExcelSetAgreement.groupData;

                            if (cqPhotoTimetableSetAgreement.channelNo == 0x01) {
                                SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet, "RealTakePictureTimeExcelSaveKey1");
                            } else if (cqPhotoTimetableSetAgreement.channelNo == 0x02) {
                                SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet, "RealTakePictureTimeExcelSaveKey2");
                            } else if (cqPhotoTimetableSetAgreement.channelNo == 0x03) {
                                SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet, "RealTakePictureTimeExcelSaveKey3");
                            }

                            // Both replies in this branch carry status 0xFF.
                            cqPhotoTimetableSetAgreement.commandStatus = (byte) 0xFF;
                            cqPhotoTimetableSetAgreement.inite();
                            LogUtils.e("南京I1设置拍照时间表：" + DataCategoryTransformUtils.toHexString(cqPhotoTimetableSetAgreement.getUdpBytes()));
                            ConnectFactory.getConnectHelper().sendData(cqPhotoTimetableSetAgreement.getUdpBytes());

                        } else if (tag == 0x00) {

                            LogUtil.e("拍照时时表查询");
                            byte chanal = data[25];
                            // Channels outside 1 to 3 leave this null. The reply then goes out
                            // with whatever group data the agreement holds by default.
                            TakePictureTimeExcelSet takePictureTimeExcelSet = null;
                            if (chanal == 0x01) {
                                takePictureTimeExcelSet = (TakePictureTimeExcelSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "RealTakePictureTimeExcelSaveKey1");
                            } else if (chanal == 0x02) {
                                takePictureTimeExcelSet = (TakePictureTimeExcelSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "RealTakePictureTimeExcelSaveKey2");
                            } else if (chanal == 0x03) {
                                takePictureTimeExcelSet = (TakePictureTimeExcelSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "RealTakePictureTimeExcelSaveKey3");
                            }


                            CqPhotoTimetableSetAgreement cqPhotoTimetableSetAgreement = new CqPhotoTimetableSetAgreement();
                            cqPhotoTimetableSetAgreement.commandStatus = (byte) 0xFF;
                            cqPhotoTimetableSetAgreement.channelNo = chanal;

                            if (takePictureTimeExcelSet != null) {
                                cqPhotoTimetableSetAgreement.configParameter = takePictureTimeExcelSet.groupData;
                                cqPhotoTimetableSetAgreement.group = takePictureTimeExcelSet.groupNum;
                            }

                            // The query reply sets requestSetFlag to 0; the set reply above leaves
                            // it at the agreement's default.
                            cqPhotoTimetableSetAgreement.requestSetFlag = (byte) 0x00;
                            cqPhotoTimetableSetAgreement.inite();
                            byte[] bytes = cqPhotoTimetableSetAgreement.getUdpBytes();
                            LogUtils.e("四川I1查询拍照时间表：" + DataCategoryTransformUtils.toHexString(cqPhotoTimetableSetAgreement.getUdpBytes()));
                            ConnectFactory.getConnectHelper().sendData(bytes);

                        }
                    }


                } else if (commandcode == (byte) 0xB3) {
                    // 0xB3 on channel 0x17 sets or queries the OSD; other channels trigger a
                    // manual photo.
                    if (channelCode == 0x17) {
                        setOsd(data);
                    }else {
                        //手动现场拍照
                        CqHandTakePhotoAgreement cqHandTakePhotoAgreement = new CqHandTakePhotoAgreement();
                        // The reply reuses the frame number at byte 23. It is built now but sent
                        // only after verifyTakePhoneData returns. The capture itself continues on
                        // other threads, so the reply does not wait for the photo.
                        cqHandTakePhotoAgreement.setFrameNo(data[23]);
                        cqHandTakePhotoAgreement.commandStatus = (byte) 0xFF;
                        // Keeps the screen from being allowed to turn off during the capture. The
                        // wake-up is posted only when MainActivity is current.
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
                        verifyTakePhoneData(data, homeActivity);

                        cqHandTakePhotoAgreement.inite();

                        LogUtils.e("响应手动拍照：" + DataCategoryTransformUtils.toHexString(cqHandTakePhotoAgreement.getUdpBytes()));
                        ConnectFactory.getConnectHelper().sendData(cqHandTakePhotoAgreement.getUdpBytes());
                    }
                } else if (commandcode == (byte) 0xB4) {

                    // 0xB4 confirms an upload request and starts packet sending on this thread.
                    verifyConfirmUploadPicture(data);

                } else if (commandcode == (byte) 0xB7) {
                    // 0xB7 on channel 0x17 sets or queries the XunJian strategy. On other
                    // channels, bytes 26 to 27 carry the count of packets to resend.
                    if (channelCode == 0x17) {
                        xunJianCeLueSet(data);
                    } else {
                        byte[] isSetCodeBytes = new byte[2];
                        isSetCodeBytes[0] = data[27];
                        isSetCodeBytes[1] = data[26];
                        int isSetCode = DataCategoryTransformUtils.byteArrayToInt(isSetCodeBytes);

                        // A positive count starts the refill; startFillPictureData ignores it
                        // unless photoTag is 3.
                        if (isSetCode > 0) {
                            LogUtils.e("开始发送图片补包数据");
                            startFillPictureData(data);
                        } else {
                            //文件数量为0时  复位已补包数量
                            if (photoTag == 3) {
                                // A zero count while photoTag is 3 finishes the upload. The screen
                                // hold is released, the state is reset, and the uploaded file is
                                // deleted through the null-argument path of deleteComplePicture.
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
                } else if (commandcode == (byte) 0xB9) {
                    // 0xB9 (XunHang parameters) and 0xBA (XunJian points) act only on channel
                    // 0x17.
                    if (channelCode == 0x17) {
                        xunHangParamterConfig(data);
                    }
                } else if (commandcode == (byte) 0x01) {
                    //接受数采装置透传配置参数命令
                    dataTouchuanOrder(data);

                } else if (commandcode == (byte) 0xB8) {

                    // 0xB8 remote camera adjustment. The screen is woken for every such frame, but
                    // only frames with byte 24 equal to 1 are acted on. That byte is then also the
                    // channel handed to the PTZ and preset calls.
                    LogUtils.e("摄像机远程调节");
                    UIUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            PhoneUtil.wakeUpAndUnlock();
                            PhoneUtil.keepSreenOn(UdpApplication.currentActity);
                        }
                    });

                    // Byte 25 is the preset number and byte 26 the action code.
                    byte msgTag = data[24];
                    byte preset = data[25];
                    byte status = data[26];

                    LogUtils.e("presetPositionInt:" + DataCategoryTransformUtils.byteToInt(preset));

                    if (msgTag == 0x01) {

                        // Every handled frame gets the same adjustment reply. An exception in any
                        // step skips the reply, because both sit inside this try.
                        try {
                            //0x01和0x0A只返回调节结果
                            if (status == 0x02) {
                                LogUtils.e("摄像机调节到指定预置点");
                                // The preset byte goes through byteToInt and is sent as the ONVIF
                                // preset token in decimal text: byte 5 becomes "5".
                                int presetFrom4Byte = DataCategoryTransformUtils.byteToInt(preset);
                                String presetTo = presetFrom4Byte + "";

                                gotoPreset(msgTag, presetTo);
                            } else if (status == 0x03) {
                                LogUtils.e("向上移动一个单位");
                                // Actions 3 to 6 pass x or y speed +1 or -1 with timer 0.
                                // setPTZControl stops the movement 200 ms after a successful move.
                                setPTZControl(msgTag, 0, 1, 0);
                            } else if (status == 0x04) {
                                LogUtils.e("向下移动一个单位");
                                setPTZControl(msgTag, 0, -1, 0);
                            } else if (status == 0x05) {
                                LogUtils.e("向左移动一个单位");
                                setPTZControl(msgTag, -1, 0, 0);
                            } else if (status == 0x06) {
                                LogUtils.e("向右移动一个单位");
                                setPTZControl(msgTag, 1, 0, 0);
                            } else if (status == 0x07) {
                                // Focus changes use the serial PantiltControlAgreement instead of
                                // ONVIF: a focus command, a 300 ms sleep on this thread, then a
                                // stop command.
                                PantiltControlAgreement pantiltControlAgreementAddFocallength = new PantiltControlAgreement();
                                pantiltControlAgreementAddFocallength.addFocallength();
                                pantiltControlAgreementAddFocallength.inite();
                                byte[] addFocallengthByte = pantiltControlAgreementAddFocallength.getUdpBytes();
                                LogUtils.e("网络摄像头焦距向远方调节1个单位：" + DataCategoryTransformUtils.toHexString(addFocallengthByte));
                                SerialPortManager.getInstance().sendData(addFocallengthByte);
                                Thread.sleep(300);

                                PantiltControlAgreement pantiltControlAgreementStop = new PantiltControlAgreement();
                                pantiltControlAgreementStop.stop();
                                pantiltControlAgreementStop.inite();
                                byte[] stopByte = pantiltControlAgreementStop.getUdpBytes();
                                LogUtils.e("网络摄像头停止：" + DataCategoryTransformUtils.toHexString(stopByte));
                                SerialPortManager.getInstance().sendData(stopByte);
                            } else if (status == 0x08) {
                                PantiltControlAgreement pantiltControlAgreementAddFocallength = new PantiltControlAgreement();
                                pantiltControlAgreementAddFocallength.reduceFocallength();
                                pantiltControlAgreementAddFocallength.inite();
                                byte[] reduceFocallengthByte = pantiltControlAgreementAddFocallength.getUdpBytes();

                                LogUtils.e("网络摄像头焦距向近处调节1个单位：" + DataCategoryTransformUtils.toHexString(reduceFocallengthByte));
                                SerialPortManager.getInstance().sendData(reduceFocallengthByte);
                                Thread.sleep(300);

                                PantiltControlAgreement pantiltControlAgreementStop = new PantiltControlAgreement();
                                pantiltControlAgreementStop.stop();
                                pantiltControlAgreementStop.inite();
                                byte[] stopByte = pantiltControlAgreementStop.getUdpBytes();
                                LogUtils.e("网络摄像头停止：" + DataCategoryTransformUtils.toHexString(stopByte));
                                SerialPortManager.getInstance().sendData(stopByte);

                            } else if (status == 0x09) {
                                LogUtils.e("保存当前位置为某预置点");
                                // Action 9 records the preset number in the channel's list, then
                                // asks the camera to save its current position under that number.
                                int presetFrom4Byte = DataCategoryTransformUtils.byteToInt(preset);

                                // Concatenating a byte prints it in decimal, so channel 1 uses the
                                // key "PresetPosition1". getAndSetPreset and deletPreset build the
                                // same key.
                                List<Preset> datas = SharePressSaveObject.getPresetDataList(UdpApplication.getContext(), "PresetPosition" + msgTag);

                                Preset presetObject = new Preset();
                                // A number already in the list is not added again, but setPreset
                                // below still runs, so the camera's position for that number is
                                // overwritten.
                                if (datas == null) {
                                    datas = new ArrayList<>();
                                }
                                if (datas.size() == 0) {
                                    presetObject.setPresetPosition(presetFrom4Byte);
                                    datas.add(presetObject);
                                } else {
                                    boolean isContainPreset = isContainPreset(presetFrom4Byte, datas, false);
                                    if (!isContainPreset) {
                                        presetObject.setPresetPosition(presetFrom4Byte);
                                        datas.add(presetObject);
                                    }
                                }

                                SharePressSaveObject.setPresetDataList(UdpApplication.getContext(), "PresetPosition" + msgTag, datas);

                                //保存预置点坐标
                                setPreset(msgTag, presetFrom4Byte + "", presetFrom4Byte + "");

                            } else if (status == 0x0F) {
                                // Actions 0x0F and 0x1F are only logged here; no movement starts.
                                LogUtils.e("开始手动巡航");

                            } else if (status == 0x1F) {
                                LogUtils.e("开始手动巡检");

                            }


                            //摄像头调节后都会返回一个摄像头调节命令
                            NanJingCameraRemoteSetAgreement nanJingCameraRemoteSetAgreement = new NanJingCameraRemoteSetAgreement();
                            // The reply is the agreement with its default fields, the same for
                            // every action.
                            nanJingCameraRemoteSetAgreement.inite();
                            byte[] bytes = nanJingCameraRemoteSetAgreement.getUdpBytes();
                            LogUtils.e("摄像头远程调节返回：" + DataCategoryTransformUtils.toHexString(bytes));
                            ConnectFactory.getConnectHelper().sendData(bytes);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else if (commandcode == (byte) 0xBA) {
                    //网络相机巡检配置设置
                    if (channelCode == 0x17) {
                        // Handled by yunTaiXunJianSet, which replies for every frame of sufficient
                        // length.
                        yunTaiXunJianSet(data);
                    }
                }


            } else {
                // A frame that fails the CRC is logged and gets no reply.
                LogUtils.e("接收数据校验不通过");
            }

        }
    }

    /**
     * Sends one HTTP GET from the thread pool, using a fixed host, fixed credentials and fixed
     * position and zoom values. Nothing from the received frame reaches it, and the response is
     * only logged.
     */
    public void d3Control(){

        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                StringBuilder requestUrl = new StringBuilder();
                requestUrl.append("http://192.168.48.8");
                requestUrl.append("/cgi-bin/ptz.cgi?");
                requestUrl.append("userName=admin");
                requestUrl.append("&password=YOUR_PASSWORD");
                requestUrl.append("&cameraID=1");
                requestUrl.append("&action=3DPosition");
                requestUrl.append("&PontX=20");
                requestUrl.append("&PontY=30");
                requestUrl.append("&ZoomRate=2");//	2X变倍
                String response =HttpUtil.httpexecuteGet(requestUrl.toString());
                LogUtils.e("http返回数据：" + response);
            }
        });

    }

    /**
     * 巡检策略查询和设置
     * @param payload
     */
    private void xunJianCeLueSet(byte[] payload) {
        // Handles the XunJian strategy. Byte 24 is the channel and byte 25 the command (0 query, 1
        // set, other values ignored). The count byte at 26 is signed, so values above 127 read as
        // negative and are rejected.
        if (payload == null || payload.length < 26) {
            return;
        }
        byte ancalCode = payload[24];// 通道编号
        int cmd = payload[25];//设置查询命令 1--设置，0--查询
        if (cmd == 0){// 巡检策略查询
            xunJianCelueQuery(payload);
        }else if (cmd == 1){
            // Example: 3 entries need at least 27 + 3*4 = 39 bytes. A shorter frame is dropped
            // without a reply.
            if (payload.length < 27 || payload[26] < 0 || payload.length < 27 + payload[26] * 4) {
                return;
            }
            NanJingXunJianCeLueConfigModel nanJingXunJianCeLueConfigModel = new NanJingXunJianCeLueConfigModel();
            nanJingXunJianCeLueConfigModel.setChanalCode(ancalCode);
            int xunjiantimeCount = payload[26];// 巡检策略时间个数
            nanJingXunJianCeLueConfigModel.setXunjianConfigConut((byte) xunjiantimeCount);
            //遍历解析不同巡检策略组
            List<NanJingXunJianCeLueParamterDataModel> xunJianCeLueParamterDataModelList = new ArrayList<>();
            for (int i= 0;i<xunjiantimeCount;i++){
                NanJingXunJianCeLueParamterDataModel xunJianCeLueParamterDataModel = new NanJingXunJianCeLueParamterDataModel();
                // Entry i holds hour, minute, group code and times at bytes 27+4i to 30+4i.
                int hour = payload[27+i*4];// 巡检时间（小时）
                int minutes = payload[28+i*4];// 巡检时间（分钟）
                int xunjianGroupCode = payload[29+i*4];//巡检组编号
                int xunjianTime = payload[30+i*4];//巡检次数
                xunJianCeLueParamterDataModel.setHour((byte)hour);
                xunJianCeLueParamterDataModel.setMinute((byte)minutes);
                xunJianCeLueParamterDataModel.setXunjianGroupCode((byte)xunjianGroupCode);
                xunJianCeLueParamterDataModel.setXunjianTimes((byte)xunjianTime);
                xunJianCeLueParamterDataModelList.add(xunJianCeLueParamterDataModel);
            }
            nanJingXunJianCeLueConfigModel.setNanJingXunJianCeLueParamterDataModels(xunJianCeLueParamterDataModelList);
            // The whole model replaces the stored one for this channel. A set gets no reply frame;
            // only a later query reports what was stored.
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),nanJingXunJianCeLueConfigModel,"XunJianCeLueConfigKey"+ancalCode);
        }
    }

    /**
     * 巡检策略查询
     * @param payload
     */
    private void xunJianCelueQuery(byte[] payload) {
        // Replies with the stored strategy for the channel in byte 24. With nothing stored, the
        // reply carries the agreement's defaults. The stored count decides how many rows are read
        // from the stored list.
        byte ancalCode = payload[24];// 通道编号
        NanJingXunJianCeLueConfigModel xunJianCeLueConfigModel = (NanJingXunJianCeLueConfigModel) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "XunJianCeLueConfigKey"+ancalCode);
        NanJingXunJianCelueQuery nanJingXunJianCelueQuery = new NanJingXunJianCelueQuery();
        if (xunJianCeLueConfigModel != null){
            nanJingXunJianCelueQuery.chanalCode = xunJianCeLueConfigModel.getChanalCode();// 通道号码
            int xunjiantimeCount = xunJianCeLueConfigModel.getXunjianConfigConut();// 巡检策略时间个数
            nanJingXunJianCelueQuery.xunJianConfigCount = (byte) xunjiantimeCount;
            // One 4-byte row per stored entry: hour, minute, group code, times.
            nanJingXunJianCelueQuery.groupData = new byte[xunjiantimeCount][4];
            List<NanJingXunJianCeLueParamterDataModel> xunJianCeLueParamterDataModelList = xunJianCeLueConfigModel.getNanJingXunJianCeLueParamterDataModels();
            //遍历巡检策略组
            for (int i = 0;i<xunjiantimeCount;i++){
                for (int j= 0;j<6; j++){
                    nanJingXunJianCelueQuery.groupData[i][0] = xunJianCeLueParamterDataModelList.get(i).getHour();
                    nanJingXunJianCelueQuery.groupData[i][1] = xunJianCeLueParamterDataModelList.get(i).getMinute();
                    nanJingXunJianCelueQuery.groupData[i][2] = xunJianCeLueParamterDataModelList.get(i).getXunjianGroupCode();
                    nanJingXunJianCelueQuery.groupData[i][3] = (byte)xunJianCeLueParamterDataModelList.get(i).getXunjianTimes();
                }
            }
        }
        nanJingXunJianCelueQuery.inite();
        byte[] sendBytes = nanJingXunJianCelueQuery.getUdpBytes();
        LogUtils.e("发送巡检策略查询：" + DataCategoryTransformUtils.toHexString(sendBytes));
        ConnectFactory.getConnectHelper().sendData(sendBytes);
    }

    /**
     * 巡检设置
     * @param payload
     */
    private void yunTaiXunJianSet(byte[] payload){
        // Adds, deletes or re-presets a XunJian point. Byte 24 is the channel, 25 the command (1
        // add, 2 delete, 3 reset preset), 26 the group, 27 the point number. All channels and
        // groups share one stored list under XunJianParameterSet, matched on channel plus group.
        // The same reply goes out for every frame of at least 28 bytes, whatever the command did.
        if (payload == null || payload.length < 28) {
            return;
        }
        byte ancalCode = payload[24];// 通道编号
        int cmd = payload[25];//命令 1--设置，2--删除，3--重设预置位
        int xunjianGroupCode = payload[26];//巡检组编号
        int xunjianSpotNum = payload[27];//巡检点序号
        byte xunjianSpotNumByte = payload[27];//巡检点序号
        LogUtils.e("巡检点序号：" + xunjianSpotNum);
        // Point numbers are compared as decimal strings of this converted value, for example "3".
        int xunjianSpotNumInt = DataCategoryTransformUtils.byteToInt(xunjianSpotNumByte);

        List<NanJingXunJianParamterModel> list = SharePressSaveObject.getNanJingXunJianParaDataList(UdpApplication.getContext(),"XunJianParameterSet");
        // With no stored list, only command 1 does anything: it creates the first entry, with
        // point "1" and a newly allocated preset.
        if (list == null || list.size() ==0){
            List<NanJingXunJianParamterModel> list1 = new ArrayList<>();
            if (cmd == 0x01){//1--设置巡检点
                NanJingXunJianParamterModel presetMode = new NanJingXunJianParamterModel();
                presetMode.setChanal(ancalCode);
                presetMode.setXunjianGroupCode(DataCategoryTransformUtils.byteToInt((byte)xunjianGroupCode));
                List<NanJingXunJianSpotModel> nanJingXunJianSpotModels = new ArrayList<>();
                NanJingXunJianSpotModel spotModel = new NanJingXunJianSpotModel();
                spotModel.setXunJianSpotNum("1");
                int presetInt = getAndSetPreset(ancalCode);
                //参数列表中添加数据
                spotModel.setPresetNum(presetInt);
                nanJingXunJianSpotModels.add(spotModel);
                presetMode.setXunJianNumList(nanJingXunJianSpotModels);
                list1.add(presetMode);
                SharePressSaveObject.setNanJingXunJianParameterDataList(UdpApplication.getContext(),"XunJianParameterSet",list1);
            }
        }else {
            if (list.size() > 0){// 巡检设置参数进行存储
                NanJingXunJianParamterModel presetMode = new NanJingXunJianParamterModel();
                Boolean isChangeExite = false;
                // The loop does not stop at the first match, so if several entries share a channel
                // and group, the last one is edited.
                for (int i = 0;i< list.size();i++){
                    NanJingXunJianParamterModel presetModel1 = list.get(i);
                    if (presetModel1.getChanal() == ancalCode && presetModel1.getXunjianGroupCode() == DataCategoryTransformUtils.byteToInt((byte)xunjianGroupCode)){
                        isChangeExite = true;
                        presetMode = presetModel1;
                    }
                }
                // Command 1 on an existing list creates a new entry when no channel and group
                // match exists, and adds it to the list only in that case.
                if (cmd == 0x01){//1--设置巡检点
                    presetMode.setChanal(ancalCode);
                    presetMode.setXunjianGroupCode(DataCategoryTransformUtils.byteToInt((byte)xunjianGroupCode));
                    List<NanJingXunJianSpotModel> nanJingXunJianSpotModels = presetMode.getXunJianNumList();
                    NanJingXunJianSpotModel spotModel = new NanJingXunJianSpotModel();
                    if (nanJingXunJianSpotModels != null && nanJingXunJianSpotModels.size() != 0){
                        isContainXunjianSpotNum = false;
                        //判断点位序号是否存在
                        for (int i = 0;i<nanJingXunJianSpotModels.size();i++){
                            NanJingXunJianSpotModel presetName = nanJingXunJianSpotModels.get(i);
                            // If the requested number already exists, nothing is added. Otherwise
                            // the new point takes number size+1: with points "1" and "2", any
                            // absent requested number adds "3".
                            if (presetName.getXunJianSpotNum().equals(xunjianSpotNumInt +"")){
                                isContainXunjianSpotNum = true;
                                break;
                            }
                        }
                        if(!isContainXunjianSpotNum){
                            LogUtils.e("添加的巡检点序号为："+(nanJingXunJianSpotModels.size()+1));
                            spotModel.setXunJianSpotNum((nanJingXunJianSpotModels.size()+1) + "");
                            // Each added point allocates a new preset number, and the camera saves
                            // its current position under it.
                            int presetInt = getAndSetPreset(ancalCode);
                            spotModel.setPresetNum(presetInt);
                            nanJingXunJianSpotModels.add(spotModel);
                        }
                    }else {//为空，去存入第一个
                        nanJingXunJianSpotModels = new ArrayList<>();
                        spotModel.setXunJianSpotNum(1 + "");
                        int presetInt = getAndSetPreset(ancalCode);
                        spotModel.setPresetNum(presetInt);
                        nanJingXunJianSpotModels.add(spotModel);
                    }
                    presetMode.setXunJianNumList(nanJingXunJianSpotModels);
                    if (isChangeExite == false)
                        list.add(presetMode);
                    SharePressSaveObject.setNanJingXunJianParameterDataList(UdpApplication.getContext(),"XunJianParameterSet",list);
                }else if (cmd==0x02){//2--删除巡检点
                    List<NanJingXunJianSpotModel> nanJingXunJianSpotModels = presetMode.getXunJianNumList();
                    if (nanJingXunJianSpotModels != null && nanJingXunJianSpotModels.size() >0){
                        //判断点位序号是否存在
                        for (int i = 0;i<nanJingXunJianSpotModels.size();i++){
                            NanJingXunJianSpotModel presetName = nanJingXunJianSpotModels.get(i);
                            if (presetName.getXunJianSpotNum().equals(xunjianSpotNumInt +"")){
                                nanJingXunJianSpotModels.remove(i);
                                deletPreset(ancalCode,presetName.getPresetNum());
                                //写文件
                                SharePressSaveObject.setNanJingXunJianParameterDataList(UdpApplication.getContext(),"XunJianParameterSet",list);
                            }
                        }
                    }
                }else if (cmd==0x03){//3--设置巡检点预置位（覆盖原来）
                    List<NanJingXunJianSpotModel> nanJingXunJianSpotModels = presetMode.getXunJianNumList();
                    if (nanJingXunJianSpotModels != null && nanJingXunJianSpotModels.size() >0){
                        //判断点位序号是否存在
                        for (int i = 0;i<nanJingXunJianSpotModels.size();i++){
                            NanJingXunJianSpotModel presetName = nanJingXunJianSpotModels.get(i);
                            if (presetName.getXunJianSpotNum().equals(xunjianSpotNumInt +"")){
                                //设置预置位
                                int presetInt = getAndSetPreset(ancalCode);
                                //参数列表中添加数据
                                presetName.setPresetNum(presetInt);
                                SharePressSaveObject.setNanJingXunJianParameterDataList(UdpApplication.getContext(), "XunJianParameterSet", list);
                            }
                        }
                    }
                }
            }
        }
        // The same fixed reply frame answers add, delete and re-preset alike.
        NanJingXunJianSetAgreement nanJingXunJianSetAgreement = new NanJingXunJianSetAgreement();
        nanJingXunJianSetAgreement.inite();
        byte[] sendBytes = nanJingXunJianSetAgreement.getUdpBytes();
        LogUtils.e("巡检设置回复："+DataCategoryTransformUtils.toHexString(sendBytes));
        //发送添加巡检点回复或者删除巡检点
        ConnectFactory.getConnectHelper().sendData(sendBytes);
    }

    /**
     * 获取并设置预置位
     * @param channelCode
     * @return
     */
    private int getAndSetPreset(byte channelCode) {
        List<Preset> presets = SharePressSaveObject.getPresetDataList(UdpApplication.getContext(), "PresetPosition" + channelCode);
        if (presets.size() > 1000){
            presets.clear();
        }
        Preset preset = new Preset();
        int presetLast = 1;
        if (presets != null && presets.size() > 0){
            presetLast = (presets.size()+1)%256 ;
        }
        preset.setPresetPosition(presetLast);
        presets.add(preset);
        SharePressSaveObject.setPresetDataList(UdpApplication.getContext(), "PresetPosition" + channelCode, presets);
        //设置通道preset
        setPreset(channelCode,presetLast+"",presetLast+"");
        LogUtils.e("通过设置巡检得到的预置位："+presetLast);
        return presetLast;
    }

    /**
     * 删除预置位
     * @param channelCode
     * @param presetLast
     */
    private void deletPreset(byte channelCode,int presetLast) {
        LogUtils.e("删除的预置位是："+presetLast);
        List<Preset> presets = SharePressSaveObject.getPresetDataList(UdpApplication.getContext(), "PresetPosition" + channelCode);

        for (int i =0;i<presets.size();i++){
            if(presets.get(i).getPresetPosition()==presetLast){
                presets.remove(i);
                // Stepping back after a removal makes the next pass check the element that slid
                // into index i, so adjacent duplicates are all removed.
                i--;
            }
        }

        SharePressSaveObject.setPresetDataList(UdpApplication.getContext(), "PresetPosition" + channelCode, presets);
    }

    /**
     * 巡航参数配置
     * @param payload
     */
    private void xunHangParamterConfig(byte[] payload) {
        if (payload == null || payload.length < 28) {
            return;
        }
        byte ancalCode = payload[24];// 通道编号
        NanJingXunHangParameterModel nanJingXunHangParameterModel = (NanJingXunHangParameterModel) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(),"XunHangParamterConfig"+ancalCode);
        if (nanJingXunHangParameterModel == null){
            nanJingXunHangParameterModel = new NanJingXunHangParameterModel();
        }
        nanJingXunHangParameterModel.setChanal(ancalCode);
        // 查询或者设置巡航组
        int cmd = payload[25];//设置查询命令 1--设置，0--查询
        int xunhangGroupCode = payload[26];//巡航组编号
        int xulieCodeCount = payload[27];//预置位总数
        if (cmd == 0x01){
            // A set needs 3 bytes per entry from byte 28, so 2 entries need at least 34 bytes.
            // Otherwise nothing is stored and no reply goes out.
            if (xulieCodeCount < 0 || payload.length < 28 + xulieCodeCount * 3) {
                return;
            }
            List<NanJingXunhangGroupCodeAndXuLieCodeModle> nanJingXunhangGroupCodeAndXuLieCodeModles = nanJingXunHangParameterModel.getNanJingXunhangGroupCodeAndXuLieCodeModleList();
            if (nanJingXunhangGroupCodeAndXuLieCodeModles == null){
                nanJingXunhangGroupCodeAndXuLieCodeModles = new ArrayList<>();
            }
            // The first existing group with the same code is removed first, so a set replaces that
            // group's entries rather than merging with them.
            for (int i = 0;i<nanJingXunhangGroupCodeAndXuLieCodeModles.size();i++){
                NanJingXunhangGroupCodeAndXuLieCodeModle xunHangParamterConfigMode  = nanJingXunhangGroupCodeAndXuLieCodeModles.get(i);
                if (xunhangGroupCode == xunHangParamterConfigMode.getXunHangGroupCode()){
                    nanJingXunhangGroupCodeAndXuLieCodeModles.remove(xunHangParamterConfigMode);
                    break;
                }
            }
            NanJingXunhangGroupCodeAndXuLieCodeModle groupCodeAndXuLieCodeModle1 = new NanJingXunhangGroupCodeAndXuLieCodeModle();
            groupCodeAndXuLieCodeModle1.setXunHangGroupCode((byte) xunhangGroupCode);
            List<NanJingXunhangXulieCodeParamterModel> xunhangXulieCodeParamterModelList = new ArrayList<>();
            for (int i = 0;i<xulieCodeCount;i++){
                NanJingXunhangXulieCodeParamterModel model = new NanJingXunhangXulieCodeParamterModel();
                // Entry i: preset number, stop time and speed at bytes 28+3i to 30+3i.
                int yuzhiweiCode = payload[28+i*3];
                int xunhangStopTime = payload[29+i*3];
                int xunHangSpeed = payload[30+i*3];
                model.setXunHangYuzhiweiCode((byte) yuzhiweiCode);
                model.setXunhangStopTime((byte) xunhangStopTime);
                model.setXunhangSpeed((byte) xunHangSpeed);
                xunhangXulieCodeParamterModelList.add(model);
            }
            groupCodeAndXuLieCodeModle1.setNanJingXunhangXulieCodeParamterModelList(xunhangXulieCodeParamterModelList);
            nanJingXunhangGroupCodeAndXuLieCodeModles.add(groupCodeAndXuLieCodeModle1);
            nanJingXunHangParameterModel.setNanJingXunhangGroupCodeAndXuLieCodeModleList(nanJingXunhangGroupCodeAndXuLieCodeModles);
            LogUtils.e("巡航设置：" + nanJingXunHangParameterModel.toString());
            // The model is written back under the channel's key before the reply is built.
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),nanJingXunHangParameterModel,"XunHangParamterConfig"+ancalCode);
            NanJingXunHangParameterModel nanJingXunHangParameterSavedModel = (NanJingXunHangParameterModel) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(),"XunHangParamterConfig"+ancalCode);
            if (nanJingXunHangParameterSavedModel == null){
                nanJingXunHangParameterSavedModel = new NanJingXunHangParameterModel();
            }
            nanJingXunHangParameterSavedModel.setChanal(ancalCode);
            NanJingXunHangParameterQuery nanJingXunHangParameterQuery = new NanJingXunHangParameterQuery();
            // The reply is built from the in-memory model just stored, limited to the requested
            // group code.
            nanJingXunHangParameterQuery.setXunHangParameterModel(nanJingXunHangParameterModel, (byte) xunhangGroupCode);
            nanJingXunHangParameterQuery.inite();
            byte[] sendBytes = nanJingXunHangParameterQuery.getUdpBytes();
            LogUtils.e("巡航参数设置返回数据：" +DataCategoryTransformUtils.toHexString(sendBytes));
            ConnectFactory.getConnectHelper().sendData(sendBytes);

        }else if (cmd == 0X00){
            NanJingXunHangParameterModel nanJingXunHangParameterSavedModel = (NanJingXunHangParameterModel) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(),"XunHangParamterConfig"+ancalCode);
            if (nanJingXunHangParameterSavedModel == null){
                nanJingXunHangParameterSavedModel = new NanJingXunHangParameterModel();
            }
            nanJingXunHangParameterSavedModel.setChanal(ancalCode);
            NanJingXunHangParameterQuery nanJingXunHangParameterQuery = new NanJingXunHangParameterQuery();
            // A query replies from the model loaded at the start of the method, or from a new
            // empty one when the channel has nothing stored.
            nanJingXunHangParameterQuery.setXunHangParameterModel(nanJingXunHangParameterModel, (byte) xunhangGroupCode);
            nanJingXunHangParameterQuery.inite();
            byte[] sendBytes = nanJingXunHangParameterQuery.getUdpBytes();
            LogUtils.e("巡航参数查询返回数据：" +DataCategoryTransformUtils.toHexString(sendBytes));
            ConnectFactory.getConnectHelper().sendData(sendBytes);
        }
    }

    /**
     * 设置osd
     * @param payload
     */
    private void setOsd(byte[] payload) {
        // Queries or sets the OSD flags and caption. Byte 24 is the channel and byte 25 the
        // command (0 query, 1 set); other commands are ignored.
        if (payload == null || payload.length < 26) {
            return;
        }
        byte ancalCode = payload[24];// 通道编号
        int cmd = payload[25];//设置查询命令 1--设置，0--查询
        if (cmd == 0){
            NanJingOsdQueryAndSetAgreement nanJingOsdQueryAgreement = new NanJingOsdQueryAndSetAgreement();
            nanJingOsdQueryAgreement.channelNo = ancalCode;
            // Both flags default to 1 when never stored, and they are stored device-wide, not per
            // channel.
            nanJingOsdQueryAgreement.dateFlag = (((Integer) SPUtils.get(UdpApplication.getContext(), "IsShowDateFlag",1))).byteValue();
            nanJingOsdQueryAgreement.textFlag = (((Integer)SPUtils.get(UdpApplication.getContext(), "IsShowTextFlag",1))).byteValue();
            String contentInfo = "";
            // Only the MIPI and USB channel constants have caption keys; other channels reply with
            // an empty caption.
            if (ancalCode == Constant.MiPiCameraChanal){
                contentInfo=(String)SPUtils.get(UdpApplication.getContext(), "WORD_SAVE_KEY_1","");
            }else if (ancalCode == Constant.UsbCameraChanal){
                contentInfo=(String)SPUtils.get(UdpApplication.getContext(), "WORD_SAVE_KEY_2","");
            }

            byte[] contentBytes = null;
            try {
                // The caption is sent as UTF-8, so a non-ASCII character takes more than one byte.
                contentBytes = contentInfo.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            nanJingOsdQueryAgreement.textInfo = contentBytes;
            nanJingOsdQueryAgreement.inite();
           byte[]  sendDecodeBytes = nanJingOsdQueryAgreement.getUdpBytes();
            LogUtils.e("查询osd菜单：" + DataCategoryTransformUtils.toHexString(sendDecodeBytes));
            ConnectFactory.getConnectHelper().sendData(sendDecodeBytes);
        }else if (cmd == 1){
            // A set reads the date flag at byte 26, the text flag at 27, and up to 64 caption
            // bytes from 28. Flags are stored only when they are 0 or 1, but are echoed back as
            // received.
            if (payload.length < 28) {
                return;
            }
            NanJingOsdQueryAndSetAgreement nanJingOsdQueryAgreement = new NanJingOsdQueryAndSetAgreement();
            //获取通道号
            nanJingOsdQueryAgreement.channelNo = ancalCode;
            //日期
            int dataFlag = payload[26];
            if (dataFlag ==1){
                SPUtils.put(UdpApplication.getContext(),"IsShowDateFlag",1);
            }else if (dataFlag ==0){
                SPUtils.put(UdpApplication.getContext(),"IsShowDateFlag",0);
            }
            nanJingOsdQueryAgreement.dateFlag = (byte) dataFlag;
            //字幕
            int textFlag = payload[27];
            if (textFlag == 1){// 显示，进行保存
                LogUtils.e("显示字幕");
                SPUtils.put(UdpApplication.getContext(),"IsShowTextFlag",1);
            }else if (textFlag ==0){// 不显示，进行保存
                LogUtils.e("不显示字幕");
                SPUtils.put(UdpApplication.getContext(),"IsShowTextFlag",0);
            }
            nanJingOsdQueryAgreement.textFlag = (byte) textFlag;

            // The caption buffer is always 64 bytes, zero-padded: a 10-byte caption leaves 54
            // zeros, and a longer caption is cut to 64.
            byte[] contentBytes = new byte[64];
            int contentLength = Math.min(contentBytes.length, payload.length - 28);
            for (int i = 0;i< contentLength;i++){
                contentBytes[i]= payload[28+i];
            }
            nanJingOsdQueryAgreement.textInfo = contentBytes;
            List<Byte> contentBytesList = new ArrayList<>();
            // Text is decoded up to the first zero byte, so an all-zero caption stores nothing and
            // the old text stays.
            for (int i=0;i<contentBytes.length;i++){
                if (contentBytes[i] != 0){
                    contentBytesList.add(contentBytes[i]);
                }else {
                    break;
                }
            }
            byte[] bytes = new byte[contentBytesList.size()];
            for (int i = 0;i<bytes.length;i++){
                bytes[i] = contentBytesList.get(i);
            }
            if (bytes != null && bytes.length > 0){
                try {
                    String content = new String(bytes,"utf-8");
                    LogUtils.e("设置osd字幕：" + content);
                    // Stored only for literal channels 1 and 2. The reply still echoes the 64-byte
                    // buffer for any channel.
                    if (ancalCode == 1) {
                        SPUtils.put(UdpApplication.getContext(), "WORD_SAVE_KEY_1", content);
                    }else if (ancalCode == 2) {
                        SPUtils.put(UdpApplication.getContext(), "WORD_SAVE_KEY_2", content);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            nanJingOsdQueryAgreement.inite();
            byte[]  sendDecodeBytes = nanJingOsdQueryAgreement.getUdpBytes();
            LogUtils.e("设置osd菜单：" + DataCategoryTransformUtils.toHexString(sendDecodeBytes));
            ConnectFactory.getConnectHelper().sendData(sendDecodeBytes);
        }
    }

	
	/**
	 * 查询并设置布防时间
	 * @param srcBytes
	 * @param type :0查询，1设置
	 */
	private void QueryAndSetBuFangTime(byte[] srcBytes,byte type){
		NanJingBuFangQueryAgreement byJingsAgreement = new NanJingBuFangQueryAgreement();
		// Type 0 replies with the stored BuFang start and end times, read back from text in the
		// YMDHFM format.
		if(type == 0){
			//回复当前布防时间
			byJingsAgreement.beginTime = TimeUtils.longTimeToShiJiMiaoBytes(TimeUtils.getStringTolong((String) SPUtils.get(UdpApplication.getContext(), "BuFangStartTime", ""), TimeUtils.YMDHFM));
			byJingsAgreement.endTime = TimeUtils.longTimeToShiJiMiaoBytes(TimeUtils.getStringTolong((String) SPUtils.get(UdpApplication.getContext(), "BuFangEndTime", ""), TimeUtils.YMDHFM));
			
			byJingsAgreement.inite();
			byte[] sendData = byJingsAgreement.getUdpBytes();
			LogUtils.e("相应查询布防时间："+DataCategoryTransformUtils.toHexString(sendData));
			ConnectFactory.getConnectHelper().sendData(sendData);
			
		}else if(type == 1){
			//设置布防时间
			byJingsAgreement.beginTime = new byte[]{srcBytes[28],srcBytes[27],srcBytes[26],srcBytes[25],};
			// For a set, bytes 25 to 28 and bytes 29 to 32 each form a 4-byte time, reversed into
			// the agreement's order, then stored as text.
			String startTime = TimeUtils.byteTimeToString(byJingsAgreement.beginTime);
			SPUtils.put(UdpApplication.getContext(), "BuFangStartTime", startTime);
			
			byJingsAgreement.endTime = new byte[]{srcBytes[32],srcBytes[31],srcBytes[30],srcBytes[29]};
			String endTime = TimeUtils.byteTimeToString(byJingsAgreement.endTime);
			SPUtils.put(UdpApplication.getContext(), "BuFangEndTime", endTime);
			
			//自动间隔设置
			int getSecond = (int) SPUtils.get(UdpApplication.getContext(), "TakePhotoInterval", 0);
			// The stored photo interval in seconds is split into minutes and seconds for the
			// three-group timetable: 150 s gives minute 2 and second 30. These are passed with the
			// start and end hour and minute.
			LogUtils.e("布防设置的时间间隔为："+getSecond);
			int minute = getSecond / 60;
			int second = getSecond % 60;
			Long longTimeBegin = TimeUtils.getStringTolong(startTime, TimeUtils.YMDHFM);
			String hourTimeBegin = TimeUtils.getHour(longTimeBegin);
			String minuteTimeBegin = TimeUtils.getMinute(longTimeBegin);
			Long longTimeEnd = TimeUtils.getStringTolong(endTime, TimeUtils.YMDHFM);
			String hourTimeEnd = TimeUtils.getHour(longTimeEnd);
			String minuteTimeEnd = TimeUtils.getMinute(longTimeEnd);
			UIUtils.setThreeTimeTable(minute+"",second+"",hourTimeBegin,minuteTimeBegin,hourTimeEnd,minuteTimeEnd);
			
			// The reply echoes the times just set.
			byJingsAgreement.inite();
			byte[] sendData = byJingsAgreement.getUdpBytes();
			LogUtils.e("相应设置回复布防时间："+DataCategoryTransformUtils.toHexString(sendData));
			ConnectFactory.getConnectHelper().sendData(sendData);
		}
	}
	
	
	
	/**
	 * 主动发送设备版本信息(登记)
	 */
	private void queryEquipmentVersonInfo(){
		// Replies with version information: the installed version name plus fixed type, date,
		// serial and kernel strings. Each string is copied one char per byte into an array the
		// agreement allocates, so a string longer than its array throws
		// ArrayIndexOutOfBoundsException.
		NanJingQueryEquipmentVersionInfoAgreement nanJingquery = new NanJingQueryEquipmentVersionInfoAgreement();
		
		String versionName = PhoneUtil.getLocalVersionName(UdpApplication.getContext());
		
		for(int i = 0; i < versionName.length(); i++){
			char charAt = versionName.charAt(i);
			nanJingquery.versionNumber[i] = (byte)charAt;
		}
		String devicType = "SPMG101";
		for(int i = 0; i < devicType.length(); i++){
			char charAt = devicType.charAt(i);
			nanJingquery.devicType[i] = (byte)charAt;
		}
		String versionDate = "2020-03-05";
		for(int i = 0; i < versionDate.length(); i++){
			char charAt = versionDate.charAt(i);
			nanJingquery.versionDate[i] = (byte)charAt;
		}
		String deviceSerialNo = "000001";
		for(int i = 0; i < deviceSerialNo.length(); i++){
			char charAt = deviceSerialNo.charAt(i);
			nanJingquery.deviceSerialNo[i] = (byte)charAt;
		}
		String leaveFactoryDate = "2021-03-05";
		for(int i = 0; i < leaveFactoryDate.length(); i++){
			char charAt = leaveFactoryDate.charAt(i);
			nanJingquery.leaveFactoryDate[i] = (byte)charAt;
		}
		String kernelVersion = "V8.1";
		for(int i = 0; i < kernelVersion.length(); i++){
			char charAt = kernelVersion.charAt(i);
			nanJingquery.kernelVersion[i] = (byte)charAt;
		}
		
		nanJingquery.inite();
		byte[] udpBytes = nanJingquery.getUdpBytes();
		LogUtils.e("发送设备版本信息："+DataCategoryTransformUtils.toHexString(udpBytes));
		ConnectFactory.getConnectHelper().sendData(udpBytes);
	}
	
	/**
	 * 远程升级
	 * @param srcBytes
	 */
	private void httpRemoteUpgrade(byte[] srcBytes){
		// Only byte 24 equal to 0 is accepted. The URL comes from the 260 bytes at 25 to 284,
		// skipping zero bytes wherever they occur, so the frame must be at least 285 bytes long.
		boolean isUpgrade = false;
		byte returnCode = srcBytes[24];
		if(returnCode == 0){
			isUpgrade = true;
		}
		if(isUpgrade){
			StringBuilder sb = new StringBuilder();
			for(int i = 0; i < 260; i++){
				if(srcBytes[25+i] != 0){
					sb.append((char)srcBytes[25+i]);
				}
			}
			final String upgradeUrl = sb.toString();
			LogUtils.e("远程升级地址："+upgradeUrl);
			
			// The acknowledgement goes out first; the download starts 2 s later from the handler.
			NanJingHttpUpgradeAgreement upgradeUpd = new NanJingHttpUpgradeAgreement();
			upgradeUpd.inite();
			byte[] sendData = upgradeUpd.getUdpBytes();
			LogUtils.e("回复http远程升级："+DataCategoryTransformUtils.toHexString(sendData));
			ConnectFactory.getConnectHelper().sendData(sendData);
			
			UdpApplication.getHandler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					httpUpgradeApk(upgradeUrl);
				}
			}, 2000);
		}
	}
	
	/**
	 * Downloads and silently installs an apk from the given URL. The version manager checks first
	 * and downloads only when hasNewVersion reports true. On success it installs syraria.apk and
	 * releases the screen hold; errors are only logged.
	 */
	@Override
	public void httpUpgradeApk(String url) {
		//获得升级标志位，亮屏
		 UIUtils.runOnUIThread(new Runnable() {
			
			@Override
			public void run() {
				PhoneUtil.openScreeKeepSreenOn();
			}
		});
		
		VersionManager.AppVersion appVersion = new VersionManager.AppVersion();
		appVersion.setApkUrl(url);
		final VersionManager versionManager = VersionManager.getInstance(UdpApplication.getContext(),appVersion);
		versionManager.setOnUpdateListener(new VersionManager.OnUpdateListener() {
			
			@Override
			public void onSuccess() {
				LogUtils.e("下载apk成功");
				// The install uses the downloaded syraria.apk.
				PhoneUtil.installSlient(UdpApplication.getContext(), "syraria.apk");
				UIUtils.runOnUIThread(new Runnable() {
					
					@Override
					public void run() {
						PhoneUtil.clearSreenOn(UdpApplication.currentActity);
					}
				});
			}
			
			@Override
			public void onError(String msg) {
				LogUtils.e("升级APP失败");
			}
			
			@Override
			public void onDownloading() {
				LogUtils.e("APP下载中，请稍后");
			}
			
			@Override
			public void hasNewVersion(boolean flag) {
				if(flag){
					LogUtils.e("检测到新版本");
					versionManager.downLoad();
				}
			}
		});
		// checkUpdateInfo starts the check; the listener above handles the rest.
		versionManager.checkUpdateInfo();
	}
	
	/**
	 * Stores one upgrade data packet. Layout: file name at bytes 24 to 43, 4-byte sub-packet
	 * number at 44 to 47, and payload from 48 up to the last 3 bytes.
	 */
	public void receiveSoftDataPacket(byte[] byteData){
		LogUtils.e("升级总长度："+byteData.length);
		
		// Marks new data so that the next end frame runs assembly again.
		isFill = true;//包填补标志位
		
		byte[] tempFileNameBytes = new byte[20];
		if(byteData.length > 42){
			for(int i=0;i<20;i++){
				tempFileNameBytes[i] = byteData[i+24];
			}
			fileNameBytes = tempFileNameBytes;
			
			
			LogUtils.e("总包数："+totalPacket);
			

			//子包号
			byte[] subPacketBytes = new byte[]{byteData[44],byteData[45],byteData[46],byteData[47]};
			int subPacket = DataCategoryTransformUtils.byteToInt(subPacketBytes);
			LogUtils.e("子包号："+subPacket);
			
			//判断是否是发的第一个数据包，如果是第一数据包，清空所有变量
			if(subPacket == 1){
				// Sub-packet 1 restarts collection and drops whatever an earlier transfer left.
				if(packetDataMap != null && packetDataMap.size() > 0){
					packetDataMap.clear();
					dataTatalLength = 0;
				}
			}
			//不重复的包才会进行数据存储
			if(packetDataMap.containsKey(subPacket)){
				// A repeated sub-packet returns here before its length is added, so
				// dataTatalLength counts each packet once.
				return;
			}
			//请求包长度
			int dataLength = byteData.length - 51;
			//总长度
			dataTatalLength += dataLength;
			//每条数据包长度
			if(subPacket == totalPacket){
				LogUtils.e("最后一条长度："+dataLength);
				// All packets are taken to share one length except the last. Whichever non-final
				// packet arrives latest sets everyPacketLength.
				lastPacketLength = dataLength;
			}else{
				everyPacketLength = dataLength;
			}
			// The payload is the frame minus 48 header bytes and 3 trailing bytes. A 1075-byte
			// frame carries 1024 bytes, copied from index 48.
			byte[] realDataBytes = new byte[dataLength];
			for(int i=0;i<dataLength;i++){
				realDataBytes[i] = byteData[48+i];
			}
			LogUtils.e("subbyte长度："+realDataBytes.length);
			
			//校验（结果未使用）
			byte[] checkbyte = new byte[byteData.length - 5];
			for(int i=0;i<byteData.length-5;i++){
				checkbyte[i] = byteData[2+i];
			}
			LogUtils.e(DataCategoryTransformUtils.toHexString(byteData),true);
			DataCategoryTransformUtils.getByteMessageLen(CRC16.calcCrc16(checkbyte));
			
			LogUtils.e("存入数据");
			packetDataMap.put(subPacket, realDataBytes);
			
			
		}
	}
	
	/**
	 * 结束接收解析合并升级包
	 */
	public void endReceiveSoftDataPacket(){
		
		// Assembles the upgrade once per batch of data. It is skipped while another assembly runs,
		// or when no packet has arrived since the last complete image. Every call, skipped or not,
		// resets UpgradeTag to 0.
		if(isEnd && isFill){
			isEnd = false;
			
			if(erroPackgetNum.size() > 0){
				erroPackgetNum.clear();
			}
			
			// Sized by the sum of stored payload lengths and filled at offset index times
			// everyPacketLength. With 3 packets of 1024, 1024 and 300 bytes, the copies land at 0,
			// 1024, and 2048 to 2347 in a 2348-byte buffer.
			packetDataBytes = new byte[dataTatalLength];
			LogUtils.e("map的长度："+packetDataMap.size());
			
			for(int i=0;i < totalPacket;i++){
				byte[] realDataBytes = packetDataMap.get(i+1);
				//数组越界
				if(i == totalPacket - 1){
					// A packet counts as missing when absent or shorter than expected. Copying
					// stops for later packets once any is missing, but checking continues so that
					// every gap is listed.
					if(realDataBytes == null || realDataBytes.length < lastPacketLength){
						erroPackgetNum.add(i);
					}
				}else{
					if(realDataBytes == null || realDataBytes.length < everyPacketLength){
						erroPackgetNum.add(i);
					}
				}
				
				if(erroPackgetNum.size() == 0){
					if(i != totalPacket - 1){
						for(int j=0;j<everyPacketLength;j++){
							packetDataBytes[i*everyPacketLength+j] = realDataBytes[j];
						}
					}else{
						for(int j=0;j<lastPacketLength;j++){
							packetDataBytes[i*everyPacketLength+j] = realDataBytes[j];
						}
					}
				}
			}
			
			// The refill reply is sent whether or not packets are missing. An empty list tells the
			// station the transfer is complete.
			SoftwareUpgradeFillPacketUdp softwareUpgradeFillPacketUdp = new SoftwareUpgradeFillPacketUdp();
			int number = erroPackgetNum.size();
			LogUtils.e("补包包数:"+number);
			softwareUpgradeFillPacketUdp.notReceiveTotal = DataCategoryTransformUtils.intToByte(number);
			softwareUpgradeFillPacketUdp.fillPacketNumXulie = new byte[number*4];
			for(int i=0;i<number;i++){
				// Packet numbers are 1-based on the wire, so index 4 is reported as 5. Each number
				// takes the 4 bytes returned by intToByte, written at offset 4i.
				byte[] numberByte = DataCategoryTransformUtils.intToByte(erroPackgetNum.get(i)+1);
				for(int j=0;j<numberByte.length;j++){
					softwareUpgradeFillPacketUdp.fillPacketNumXulie[i*4+j] = numberByte[j];
				}
			}
			softwareUpgradeFillPacketUdp.fileName = fileNameBytes;
			
			
			// Zero bytes are dropped from the name field. The name is then converted to decimal
			// text and read back as ASCII to get a string.
			byte[] tempByte =fileNameBytes;
			List<Byte> dataByteList = new ArrayList<>();
			for(int i=0;i<tempByte.length;i++){
				if(tempByte[i] != 0){
					dataByteList.add((Byte)tempByte[i]);
				}
			}
			byte[] fileNameByte = new byte[dataByteList.size()];
			for(int i=0;i<fileNameByte.length;i++){
				fileNameByte[i] = dataByteList.get(i);
			}
			String fileName = DataCategoryTransformUtils.toDecString(fileNameByte);
			String fileHouZui = "";
			if(!TextUtils.isEmpty(fileName)){
				String fileNameString = AsciiUtil.asciiToString(fileName);
				LogUtils.e("fileNameString:"+fileNameString.substring(0, fileNameString.indexOf(".")));
				// The suffix after the last dot decides the file type: "patch" writes add.patch
				// and applies it, and any other suffix writes syraria.apk.
				fileHouZui = fileNameString.substring(fileNameString.lastIndexOf(".")+1);
				LogUtils.e("fileHouZui:"+fileHouZui);
				
			}
			
			
			softwareUpgradeFillPacketUdp.inite();
			byte[] sendData = softwareUpgradeFillPacketUdp.getUdpBytes();
			LogUtils.e("发送补包："+DataCategoryTransformUtils.toHexString(sendData));
			ConnectFactory.getConnectHelper().sendData(sendData);
			
			// With no suffix, nothing is written and no install starts, but the map is still
			// cleared.
			boolean CreateTag = false;
			// Only a complete image is written. The map and total length are cleared, and isFill
			// goes false so a repeated end frame is ignored.
			if(erroPackgetNum.size() == 0){
				packetDataMap.clear();
				dataTatalLength = 0;
				isFill = false;
				if(!TextUtils.isEmpty(fileHouZui)){
					// Any existing file of the same name is deleted before writing.
					if(!fileHouZui.equals("patch")){//全量更新
						String apkPath = FileSavePathUitl.getApkSaveFileFolderPath() + "syraria.apk" ;
						File apkFile = new File(apkPath);
						LogUtils.e("apkFile.exists()："+apkFile.exists());
						if(apkFile.exists()){
							apkFile.delete();
						}
						// A failed file creation leaves CreateTag false and skips the install.
						CreateTag = FileUtils.createFileWithByte(packetDataBytes,"syraria.apk",FileSavePathUitl.getApkSaveFile());
					}else{
						String addPath = FileSavePathUitl.getApkSaveFileFolderPath() + "add.patch" ;
						File addFile = new File(addPath);
						LogUtils.e("addFile.exists()："+addFile.exists());
						if(addFile.exists()){
							addFile.delete();
						}
						CreateTag = FileUtils.createFileWithByte(packetDataBytes,"add.patch",FileSavePathUitl.getApkSaveFile());
						LogUtils.e("patch文件保存成功");
						if(CreateTag){
							// For a patch, chafenUpgradeApp must also succeed before the install
							// starts.
							CreateTag = chafenUpgradeApp();
							LogUtils.e("chafenUpgradeApp结果："+CreateTag);
						}
					}
				}	
				
				// The install targets syraria.apk in both cases, after the screen hold is
				// released.
				if(CreateTag){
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
		
		NanJingI12015AgreementInfoVerifyUtilforYunTai.UpgradeTag = 0;
		
	}
		 
		/**
		 * Sends the periodic heartbeat after the base class's own handling, and also acts as a
		 * watchdog for stuck uploads.
		 */
		@Override
		public void sendHearbeat() {
			super.sendHearbeat();
			if(!PublicData.isIsSend()){
				isTakePictureTag ++;
			}else{
				isTakePictureTag = 0;
			}
			// More than 20 consecutive heartbeats with the send flag false resets both picture and
			// video state. If another activity is current, MainActivity is started and that
			// activity is finished.
			if(isTakePictureTag > 20){
				//重置状态
				NanJingI12015AgreementInfoVerifyUtilforYunTai.getInstance().resetUploadPictureData();
				NanJingI12015AgreementInfoVerifyUtilforYunTai.getInstance().resetUploadVideoData();
				isTakePictureTag = 0;
				//把第一个界面置顶
				if(!(UdpApplication.currentActity instanceof MainActivity)){
					Intent intent =new Intent(UdpApplication.currentActity, MainActivity.class);
					UdpApplication.currentActity.startActivity(intent);
					UdpApplication.currentActity.finish();
				}
			}
			
			// The heartbeat frame is created if null and otherwise reused from beat to beat.
			if(heartBeatUdp == null){
				heartBeatUdp = new CqHeartAgreement();
			}
			
			//设备工作总时长
			long startTimeTotal = (long) SPUtils.get(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, System.currentTimeMillis());
			// A missing WORK_TOTAL_TIME defaults to now, which gives 0 hours. Hours are
			// milliseconds / 1000 / 60 / 60, so 5,400,000 ms gives 1.5.
			long nowTimeTotal = System.currentTimeMillis();
			float totalTimer = ((nowTimeTotal - startTimeTotal)/1000f)/60/60;
			
			LogUtils.e("本次工作总时长："+totalTimer);
			heartBeatUdp.totalWorkingTime = DataCategoryTransformUtils.float2byte(totalTimer);
			
			//本次工作时长
			long startTime = HNEquipmentWorkStatusData.CurrentWorkTime;
			// With no recorded start time, the current run counts as 0 hours.
			if(startTime == 0){
				startTime = nowTimeTotal;
			}
			float time = ((nowTimeTotal - startTime)/1000f)/60/60;
			LogUtils.e("本次工作时长："+time);
			heartBeatUdp.workingTime = DataCategoryTransformUtils.float2byte(time);
					
			
			// Voltage defaults to 12.1 V when no serial reading has been stored. getBatteryLevel
			// receives it in hundredths, so 12.1 V passes 1210.
			float voltage = (float) SPUtils.get(UdpApplication.getContext(), "EquipmentVoltage", 12.1f);
			heartBeatUdp.batteryVoltage = DataCategoryTransformUtils.float2byte(voltage);
			int power = PhoneUtil.getBatteryLevel((int) (voltage * 100));
			heartBeatUdp.batteryCapacity = DataCategoryTransformUtils.float2byte(power);
			// Byte 1 of the protocol version is the app version code. Byte.parseByte throws
			// NumberFormatException for a code above 127 or a non-numeric one, and the heartbeat
			// is then not sent.
			heartBeatUdp.protocolVersion[0] = 1;
			byte thistVerison = Byte.parseByte(PhoneUtil.getLocalVersionCode(UdpApplication.getContext()));
			heartBeatUdp.protocolVersion[1] = thistVerison;
			heartBeatUdp.protocolVersion[2] = 15;
			heartBeatUdp.protocolVersion[3] = 1;
			heartBeatUdp.inite();
			byte[] sendData = heartBeatUdp.getUdpBytes();
			LogUtils.e("南京南瑞I1协议发送心跳:"+DataCategoryTransformUtils.toHexString(sendData));
			fileLog("南京南瑞I1协议发送心跳:"+DataCategoryTransformUtils.toHexString(sendData));
			ConnectFactory.getConnectHelper().sendData(sendData);
		}

    /**
     * 图像采集参数查询和设置
     *
     * @param resultData 23：帧编号，24：请求/设置标识（0：请求；1：设置），25：指令应答，26：通道号，
     *                   27：颜色选择，28：分辨率，29：亮度，30：对比度，31：饱和度
     */
    public void pictureCollectionParameterConfigure(byte[] resultData) {
        // Image parameter query or set. Byte 23 is the frame number, 24 the flag (0 query, 1 set),
        // 25 is echoed unchanged, 26 the channel, and 27 to 31 colour, resolution, brightness,
        // contrast and saturation.
        if (resultData == null || resultData.length < 27) {
            LogUtils.e("图像参数数据长度不足");
            return;
        }
        byte frameIndex = resultData[23];
        byte requestSetFlag = resultData[24];
        byte colorAndPictureSize = resultData[26];
        CqPhotoCollectParameterSetAgreement cqPhotoCollectParameterSet = new CqPhotoCollectParameterSetAgreement();
        cqPhotoCollectParameterSet.setFrameNo(frameIndex);
        // A query reports the platform-format values last stored under PingTaiPCHANNAL_1 or _2.
        // When nothing is stored, or the channel matches neither camera constant, it reports a
        // default object's values.
        if (requestSetFlag == 0) {
            PictureTakeParameterSet chanalObject = null;
            if (colorAndPictureSize == Constant.MiPiCameraChanal) {
                chanalObject = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "PingTaiPCHANNAL_1");
            } else if (colorAndPictureSize == Constant.UsbCameraChanal) {
                chanalObject = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "PingTaiPCHANNAL_2");
            }
            if (chanalObject == null) {
                chanalObject = new PictureTakeParameterSet();
            }
            int colorSelect = chanalObject.getColorSelect();
            int pictureSize = chanalObject.getPictureSize();
            int brigthness = chanalObject.getBrigthness();
            int duibiDu = chanalObject.getDuibiDu();
            int baoHeDu = chanalObject.getBaoHeDu();
            cqPhotoCollectParameterSet.colorSelect = (byte) colorSelect;
            cqPhotoCollectParameterSet.resolution = (byte) pictureSize;
            cqPhotoCollectParameterSet.luminance = (byte) brigthness;
            cqPhotoCollectParameterSet.contrast = (byte) duibiDu;
            cqPhotoCollectParameterSet.saturation = (byte) baoHeDu;
        } else if (requestSetFlag == 1) {//设置，应答时回复平台下发的值
            // A set needs bytes up to index 31; verifyData passes only 35-byte frames here.
            if (resultData.length < 32) {
                LogUtils.e("图像参数数据长度不足");
                return;
            }
            // chanalObject3 gets the resolution translated to the local code and chanalObject4
            // keeps the platform code. Both get the same colour, brightness, contrast and
            // saturation.
            PictureTakeParameterSet chanalObject3 = new PictureTakeParameterSet();
            int colorSelect = DataCategoryTransformUtils.byteToInt(resultData[27]);
            chanalObject3.setColorSelect(colorSelect);

            PictureTakeParameterSet chanalObject4 = new PictureTakeParameterSet();
            int colorSelect2 = DataCategoryTransformUtils.byteToInt(resultData[27]);
            chanalObject4.setColorSelect(colorSelect2);

            LogUtils.e("picturesize:" + DataCategoryTransformUtils.byteToInt(resultData[28]));
            LogUtils.e("亮度：" + DataCategoryTransformUtils.byteToInt(resultData[29]));
            LogUtils.e("对比度：" + DataCategoryTransformUtils.byteToInt(resultData[30]));
            LogUtils.e("饱和度：" + DataCategoryTransformUtils.byteToInt(resultData[31]));

            //把平台下发的分辨率编号转换为本地的分辨率编号
            int pictureSize = DataCategoryTransformUtils.byteToInt(resultData[28]);
            // Platform resolution codes translate as follows: 1 and 2 keep their value, 3 and 4
            // become 3, 5 becomes 4, 6 becomes 8, 7 and 8 become 9, 9 becomes 11, 10 becomes 12,
            // 11 becomes 10, 12 becomes 13, and anything else becomes 16.
            int setPictureSize = 1;
            if (pictureSize == 1) {
                setPictureSize = 1;
            } else if (pictureSize == 2) {
                setPictureSize = 2;
            } else if (pictureSize == 3 || pictureSize == 4) {
                setPictureSize = 3;
            } else if (pictureSize == 5) {
                setPictureSize = 4;
            } else if (pictureSize == 6) {
                setPictureSize = 8;
            } else if (pictureSize == 7 || pictureSize == 8) {
                setPictureSize = 9;
            } else if (pictureSize == 9) {
                setPictureSize = 11;
            } else if (pictureSize == 10) {
                setPictureSize = 12;
            } else if (pictureSize == 11) {
                setPictureSize = 10;
            } else if (pictureSize == 12) {
                setPictureSize = 13;
            } else {
                setPictureSize = 16;
            }

            if (setPictureSize > 16) {
                setPictureSize = 16;
            }
            //chanalObject4 保存平台下发的原始参数，chanalObject3 保存转换后的本地参数
            chanalObject4.setPictureSize(pictureSize);
            chanalObject3.setPictureSize(setPictureSize);
            chanalObject4.setBrigthness(DataCategoryTransformUtils.byteToInt(resultData[29]));
            chanalObject4.setDuibiDu(DataCategoryTransformUtils.byteToInt(resultData[30]));
            chanalObject4.setBaoHeDu(DataCategoryTransformUtils.byteToInt(resultData[31]));
            chanalObject3.setBrigthness(DataCategoryTransformUtils.byteToInt(resultData[29]));
            chanalObject3.setDuibiDu(DataCategoryTransformUtils.byteToInt(resultData[30]));
            chanalObject3.setBaoHeDu(DataCategoryTransformUtils.byteToInt(resultData[31]));


            // For the MIPI channel, the local settings change only when the translated code is 16
            // or 11; the platform copy is stored in every case. The USB channel stores both copies
            // unconditionally.
            if (colorAndPictureSize == Constant.MiPiCameraChanal) {
                if (setPictureSize == 16 || setPictureSize == 11) {
                    SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, chanalObject3, "PCHANNAL_1");
                }
                SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, chanalObject4, "PingTaiPCHANNAL_1");//保存平台下发的参数
            } else if (colorAndPictureSize == Constant.UsbCameraChanal) {
                SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, chanalObject3, "PCHANNAL_2");
                SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, chanalObject4, "PingTaiPCHANNAL_2");
            }
            // A set echoes the five raw bytes it received.
            cqPhotoCollectParameterSet.colorSelect = resultData[27];
            cqPhotoCollectParameterSet.resolution = resultData[28];
            cqPhotoCollectParameterSet.luminance = resultData[29];
            cqPhotoCollectParameterSet.contrast = resultData[30];
            cqPhotoCollectParameterSet.saturation = resultData[31];
        }
        cqPhotoCollectParameterSet.requestSetFlag = resultData[24];
        cqPhotoCollectParameterSet.channelNo = colorAndPictureSize;
        cqPhotoCollectParameterSet.requestFlag = resultData[25];//还是填之前的
        cqPhotoCollectParameterSet.commandStatus = (byte) 0xff;

        cqPhotoCollectParameterSet.inite();
        LogUtils.e("发送图像参数配置：" + DataCategoryTransformUtils.toHexString(cqPhotoCollectParameterSet.getUdpBytes()));
        ConnectFactory.getConnectHelper().sendData(cqPhotoCollectParameterSet.getUdpBytes());

    }


    /**
     * 获得平台 设备的电池信息和版本信息
     *
     * @param buffer
     */
    @Override
    public void getSerialPortDataFor9600(byte[] buffer) {
        LogUtils.e("串口接受的数据：" + DataCategoryTransformUtils.toHexString(buffer) + "时间：" + TimeUtils.getCurrentTime(TimeUtils.YMDHFM));

        // Frames under 7 bytes close the voltage port and return. After a 0x4A 0x59 header match,
        // a failing ValidateLeiJiaToByte1 check or a zero voltage returns before the close at the
        // end. Every other path closes the port.
        if (buffer == null || buffer.length < 7) {
            SerialPortManagerForVoltage.getInstance().close();
            return;
        }
        byte originalByte1 = buffer[0];
        byte originalByte2 = buffer[1];

        boolean headerMatches = (originalByte1 == 0x4A ? true : false) && (originalByte2 == 0x59 ? true : false);
        if (headerMatches) {//在这个条件里面才去解析
            if (!DataCategoryTransformUtils.ValidateLeiJiaToByte1(buffer)) {
                LogUtils.e("校验不通过");
                return;
            }
            // Byte 6 is the message type: 0x08 carries the voltage and the base board version, and
            // 0x09 answers a power command.
            byte originalValue = buffer[6];
            if (originalValue == 0x08) {//信息请求
                if (buffer != null && buffer.length > 15) {

                    int batteryInte = buffer[7];
                    int batteryIte = buffer[8];

                    // The voltage is byte 7 in volts plus byte 8 in hundredths: 12 and 35 give
                    // 12.35 V.
                    float batteryVoltage = (batteryInte) + (batteryIte * 0.01f);//电池电压
                    if (batteryVoltage == 0) {
                        return;
                    }
                    LogUtils.e("电池电压：" + batteryVoltage);
                    SPUtils.put(UdpApplication.getContext(), "EquipmentVoltage", batteryVoltage);//存下这个信息
                    // openAllPower and closeAllPower poll this flag every 5 s before sending any
                    // power command.
                    SerialPortManagerForVoltage.SerialPortDataIsSendSuccess = true;//达到这里，说明数据完全发送成功

                    //底板版本
                    String byteStr = AsciiUtil.asciiToString(DataCategoryTransformUtils.toDecString(new byte[]{buffer[9], buffer[10], buffer[11], buffer[12], buffer[13], buffer[14], buffer[15]}));
                    // The base board version comes from the 7 bytes at 9 to 15, read as ASCII.
                    LogUtils.e("底板版本为：" + byteStr);


                    SPUtils.put(UdpApplication.getContext(), "DiBanVersion", byteStr);
                }
            } else if (originalValue == (byte) 0x09) {//位控制请求应答
                // Recorded for openOrClosePower's 2-second check, which compares it with byte 7 of
                // the command it sent.
                receiveSerialPowerOrder = buffer[7];
            }
        }
        SerialPortManagerForVoltage.getInstance().close();
    }


    //网络适配器查询和设置
    public void networkAdapterQueryAndSet() {
        // The reply is sent from NetUtil.getNetIp's callback, on whatever thread runs it. An empty
        // IP leaves the agreement's default address.
        CqQueryandSetNetworkAdapterAgreement cqQueryandSetNetworkAdapterAgreement = new CqQueryandSetNetworkAdapterAgreement();
        NetUtil.getNetIp(new GetNetIpCallback() {
            @Override
            public void requstMethod(String ip) {
                if (!TextUtils.isEmpty(ip)) {//只有ip不为空的时候才填入
                    byte[] ipArr = DataCategoryTransformUtils.ipv4Address2BinaryArray(ip);
                    cqQueryandSetNetworkAdapterAgreement.ip = ipArr;
                }
                String phoneIMIE = PhoneUtil.getPhoneIMIE(UdpApplication.getContext());
                // Each IMEI char is copied as one byte into the agreement's phoneNumber array,
                // which must be long enough to hold it.
                for (int i = 0; i < phoneIMIE.length(); i++) {
                    cqQueryandSetNetworkAdapterAgreement.phoneNumber[i] = (byte) phoneIMIE.charAt(i);
                }
                cqQueryandSetNetworkAdapterAgreement.inite();
                LogUtils.e("网络适配器查询:" + DataCategoryTransformUtils.toHexString(cqQueryandSetNetworkAdapterAgreement.getUdpBytes()));
                ConnectFactory.getConnectHelper().sendData(cqQueryandSetNetworkAdapterAgreement.getUdpBytes());
            }
        });
    }


    //请求设备历史数据
    public void requestEquipmentHistoryData() {
        // Sends the history-data request with the agreement's defaults.
        CqTestHistoricalDataAgreement cqTestHistoricalDataAgreement = new CqTestHistoricalDataAgreement();
        cqTestHistoricalDataAgreement.inite();
        ConnectFactory.getConnectHelper().sendData(cqTestHistoricalDataAgreement.getUdpBytes());
    }


    /**
     * 数据采集周期查询和设置
     *
     * @param resultData
     */
    public void samplePeriodQueryAndSet(byte[] resultData) {
        // Sampling period query (byte 24 = 0) or set (byte 24 = 1). Byte 25 is echoed, and byte 26
        // names the period type.
        CqSamplePeriodQueryAgreement cqSamplePeriodQueryAgreement;
        if (resultData == null || resultData.length < 27) {
            LogUtils.e("采样周期数据长度不足");
            return;
        }
        byte requestSetFlag = resultData[24];
        if (requestSetFlag == 0) {
            cqSamplePeriodQueryAgreement = new CqSamplePeriodQueryAgreement();
            cqSamplePeriodQueryAgreement.requestSetFlag = (byte) 0x00;
            cqSamplePeriodQueryAgreement.requestFlag = resultData[25];
            //这里要判断 是哪个 标识 0xB4：主采样周期
            int channel = resultData[26];
            // -76 is the signed form of 0xB4. For any other type, mainTime keeps its default.
            if (channel == -76) {
                int takePhotoInterVal = (int) SPUtils.get(UdpApplication.getContext(), "TakePhotoInterval", 0);
                //换下高字节和低字节的位置
                byte[] mainTimeByteArr = DataCategoryTransformUtils.getByteMessageLen(takePhotoInterVal);
                // The stored interval's two bytes are written in swapped order.
                byte byteHign = mainTimeByteArr[0];
                byte byteLow = mainTimeByteArr[1];
                cqSamplePeriodQueryAgreement.mainTime[0] = byteLow;
                cqSamplePeriodQueryAgreement.mainTime[1] = byteHign;
            }
            // The heartbeat cycle defaults to 5 and is sent as one byte.
            cqSamplePeriodQueryAgreement.heartbeatTime = (byte) ((int) SPUtils.get(UdpApplication.getContext(), Constant.SICHUAN_I1_HEARBEAT_CYCLE, 5));
            cqSamplePeriodQueryAgreement.inite();
            LogUtils.e("回复查询采样周期：" + DataCategoryTransformUtils.toHexString(cqSamplePeriodQueryAgreement.getUdpBytes()));
            ConnectFactory.getConnectHelper().sendData(cqSamplePeriodQueryAgreement.getUdpBytes());
        } else if (requestSetFlag == 1) {
            if (resultData.length < 30) {
                LogUtils.e("采样周期数据长度不足");
                return;
            }
            cqSamplePeriodQueryAgreement = new CqSamplePeriodQueryAgreement();
            cqSamplePeriodQueryAgreement.requestSetFlag = (byte) 0x01;
            cqSamplePeriodQueryAgreement.requestFlag = resultData[25];
            // A set reads the period from bytes 27 to 28 and the heartbeat cycle from byte 29, so
            // it needs 30 bytes. The raw period bytes are echoed, while the value is read with
            // byte 28 as the high-order byte.
            byte originalValue = resultData[26];
            byte byteHign = resultData[28];//高位
            byte byteLow = resultData[27];//低位
            byte[] mainTimeByteArr = new byte[]{byteHign, byteLow};
            cqSamplePeriodQueryAgreement.mainTime[0] = resultData[27];
            cqSamplePeriodQueryAgreement.mainTime[1] = resultData[28];
            int timeInter = DataCategoryTransformUtils.byteArrayToInt(mainTimeByteArr);
            LogUtils.e("采样时间间隔为：" + timeInter);
            // Only type 0xB4 updates the stored photo interval; the BuFang setup and the query
            // above reuse it.
            if (originalValue == (byte) 0xB4) {
                SPUtils.put(UdpApplication.getContext(), "TakePhotoInterval", timeInter);
            }
            byte originalHeatByte = resultData[29];//心跳 周期
            // The heartbeat cycle is stored whatever the type.
            int hertbeatTime = DataCategoryTransformUtils.byteToInt(originalHeatByte);

            //保存平台下发的心跳周期，并回复给平台
            SPUtils.put(UdpApplication.getContext(), Constant.SICHUAN_I1_HEARBEAT_CYCLE, hertbeatTime);
            cqSamplePeriodQueryAgreement.heartbeatTime = originalHeatByte;
            cqSamplePeriodQueryAgreement.inite();
            LogUtils.e("设置采样周期：" + DataCategoryTransformUtils.toHexString(cqSamplePeriodQueryAgreement.getUdpBytes()));
            ConnectFactory.getConnectHelper().sendData(cqSamplePeriodQueryAgreement.getUdpBytes());
        }
    }


    /**
     * 远程升级IP和端口设置
     */
    public void remoteUpgradeIpAndPortSet(String ip, int port) {
        // Overwrites record.txt with "ip&port*": ip "host" and port 8080 give "host&8080*".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(ip).append("&").append(port).append("*");
        FileUtils2.writeFile(FileSavePathUitl.getTextPath() + "record.txt", stringBuilder.toString(), false);
    }

    //原样转发数据
    public void bjlckcbSetAndBjkgckcbQuery(byte[] originalArray) {
        // Echoes the frame back unchanged.
        ConnectFactory.getConnectHelper().sendData(originalArray);
    }

    //原样转发数据
    public void bjlckcbSetAndBjkgckcbSet(byte[] originalArray) {
        // Echoes the frame back unchanged.
        ConnectFactory.getConnectHelper().sendData(originalArray);
    }


    //设备图片灵敏度测试
    public void equipmentPictureLingminDuTest(byte[] originalArray) {
        // Echoes the frame back unchanged.
        ConnectFactory.getConnectHelper().sendData(originalArray);
    }


    /**
     * 设备图像区域参数配置
     *
     * @param originalArray
     */
    public void equipmentZCAreaParameterSet(byte[] originalArray) {
        // Echoes the frame back unchanged.
        ConnectFactory.getConnectHelper().sendData(originalArray);
    }


    /**
     * 查询或设置当前连接主站的ip和端口号
     *
     * @param ip
     * @param port
     * @param requestFlag 0：查询；1：设置
     */
    public void editZhuzhanIpAndPortnumber(String ip, int port, byte requestFlag) {

        // Flag 0 reports the address and port of the live connection. Flag 1 stores new values and
        // schedules the exception below. Other flags do nothing.
        if (requestFlag == (byte) 0x00) {//请求，上传当前的 ip和port

            CqSWJInfoQueryAgreement cqSWJInfoQueryAgreement = new CqSWJInfoQueryAgreement();
            String currentConnectIp = ConnectHelper.getCurrentConnectIp();
            int currentConnectPort = ConnectHelper.getCurrentConnectPort();
            byte[] ipArr = DataCategoryTransformUtils.ipv4Address2BinaryArray(currentConnectIp);//ip地址 要转换的
            cqSWJInfoQueryAgreement.iPAddress = ipArr;
            // The port goes out as the two bytes getByteMessageLen returns, in the order returned.
            byte[] portArr = DataCategoryTransformUtils.getByteMessageLen(currentConnectPort);
            cqSWJInfoQueryAgreement.port = portArr;
            cqSWJInfoQueryAgreement.inite();
            ConnectFactory.getConnectHelper().sendData(cqSWJInfoQueryAgreement.getUdpBytes());
        } else if (requestFlag == (byte) 0x01) {//设置 ipv4和端口
            ip.length();

            LogUtils.e("修改的ip为：" + ip + ",修改的端口号为：" + port);

            // New values go to ConnectIP and ConnectPORT; this method opens no new connection
            // itself.
            SPUtils.put(UdpApplication.getContext(), "ConnectIP", ip);
            SPUtils.put(UdpApplication.getContext(), "ConnectPORT", port);

            // Five seconds later, the posted runnable calls Integer.parseInt on non-numeric text,
            // which throws NumberFormatException out of run.
            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //故意抛出异常，让应用重启
                    Integer.parseInt("restart app");
                }
            }, 5 * 1000);

        }
    }

    /**
     * Handles a pass-through frame. The text starting at byte 24 is parsed as "*ORDER=content#"
     * and applied. A confirmation reply is sent for any non-empty text, and the original frame is
     * then echoed back in every case.
     */
    public void dataTouchuanOrder(byte[] udpBytes) {
        //获取一个空的数据
        byte[] udpdata = new byte[udpBytes.length - 26 - 1];
        //获取数据中间的值
        for (int i = 0; i < udpdata.length; i++) {
            // Copies length-27 bytes from index 24, so a 40-byte frame gives the 13 bytes at 24 to
            // 36.
            udpdata[i] = udpBytes[i + 26 - 2];
        }
        if (udpdata.length > 1) {
            try {
                String str = DataCategoryTransformUtils.toDecString(udpdata);
                if (!TextUtils.isEmpty(str)) {
                    String msg = AsciiUtil.asciiToString(str);
                    LogUtils.e("message:" + msg);
                    // An order must start with '*' and end with '#'. "*CMD=a,b#" gives order "CMD"
                    // and content "a,b". Without '=', the whole text between the marks is the
                    // order and the content is empty.
                    if (msg.charAt(0) == '*' && msg.endsWith("#")) {
                        String order = "";//命令
                        String content = "";//命令内容
                        int equalSymbol = msg.indexOf("=");
                        int rightComment = msg.length();
                        if (equalSymbol != -1) {
                            order = msg.substring(1, equalSymbol);
                            content = msg.substring(equalSymbol + 1, rightComment - 1);//截取字符串
                        } else {
                            order = msg.substring(1, rightComment - 1);
                        }
                        //判断命令
                        if (order.equals("DIP")) {//设置主站地址
                            // Parts are split on ASCII commas, or on full-width commas when that
                            // gives fewer than two parts. A missing second part or a non-numeric
                            // port throws, the outer catch swallows it, and the confirmation is
                            // skipped.
                            String[] infos = content.split(",");
                            if (infos.length < 2) {
                                infos = content.split("，");
                            }
                            // DIP applies the new station address through the same path as the
                            // 0xA4 set, so the exception follows 5 s later.
                            editZhuzhanIpAndPortnumber(infos[0], Integer.parseInt(infos[1]), (byte) 1);
                        } else if (order.equals("APN")) {//设置APN
                            String[] infos = content.split(",");
                            if (infos.length < 2) {
                                infos = content.split("，");
                            }
                            // APN needs three parts and is only logged.
                            if (infos.length < 3) {
                                LogUtils.e("apn设置格式不正确");
                                return;
                            }
                            LogUtils.e("透传指令apn设置：" + infos[0] + "," + infos[1] + "," + infos[2]);
                        } else if (order.equals("DIAP")) {//设置远程升级ip地址
                            String[] infos = content.split(",");
                            if (infos.length < 2) {
                                infos = content.split("，");
                            }
                            remoteUpgradeIpAndPortSet(infos[0], Integer.parseInt(infos[1]));
                            LogUtils.e("远程升级地址设置成功");
                        } else if (order.equals("RESTORATION")) {//设备恢复出厂设置
                            // RESTORATION and RESET act at once: a master clear, or a terminal
                            // restart posted through UIUtils.
                            PhoneUtil.doMasterClear();
                            LogUtils.e("设备恢复出厂设置成功");
                        } else if (order.equals("RESET")) {//终端重启
                            LogUtils.e("终端重启成功");
                            terminalRestart();
                        } else if (order.equals("isBdImageRecognition")) {//是否进行图像识别
                            String[] infos = content.split(",");
                            if (infos != null && infos.length >= 1) {
                                // Numeric settings are parsed from the first part and stored under
                                // the order's own name. A non-numeric value throws and is
                                // swallowed by the outer catch.
                                int isBdImageRecognition = Integer.parseInt(infos[0]);
                                SPUtils.put(UdpApplication.getContext(), "isBdImageRecognition", isBdImageRecognition);
                            }
                        } else if (order.equals("restartapp")) {//重启app
                            LogUtils.e("Restartapp");
                            String[] infos = content.split(",");
                            if (infos != null && infos.length >= 1) {
                                int restartFlag = Integer.parseInt(infos[0]);
                                if (restartFlag == 1) {
                                    UdpApplication app = (UdpApplication) UdpApplication.getContext();
                                    app.restartApp();
                                }
                            }
                        } else if (order.equals("TimeIntervalforUploadingPictures")) {//上传图片时间间隔
                            String[] infos = content.split(",");
                            if (infos != null && infos.length >= 1) {
                                int intervalUploadPicture = Integer.parseInt(infos[0]);
                                SPUtils.put(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", intervalUploadPicture);
                            }
                        } else if (order.equals("UploadedPicturePacksTimes")) {//上传图片包次数
                            String[] infos = content.split(",");
                            if (infos != null && infos.length >= 1) {
                                int countUploadPicture = Integer.parseInt(infos[0]);
                                SPUtils.put(UdpApplication.getContext(), "UploadedPicturePacksTimes", countUploadPicture);
                            }
                        } else if (order.equals("ImageCompressScale")) {//图片压缩比例
                            String[] infos = content.split(",");
                            if (infos != null && infos.length >= 1) {
                                int compressBi = Integer.parseInt(infos[0]);
                                SPUtils.put(UdpApplication.getContext(), "ImageCompressScale", compressBi);
                            }
                        } else if (order.equals("IsUploadHistoryImage")) {//是否报送历史图片
                            String[] infos = content.split(",");
                            if (infos != null && infos.length >= 1) {
                                int isUploadHistoryImage = Integer.parseInt(infos[0]);
                                SPUtils.put(UdpApplication.getContext(), "IsUploadHistoryImage", isUploadHistoryImage);
                            }
                        } else if (order.equals("ClearHistoryImages")) {//清空历史图片,图像1，视频2，
                            String[] infos = content.split(",");
                            if (infos != null && infos.length >= 1) {
                                int type = Integer.parseInt(infos[0]);
                                if (type == 1) {
                                    deleteAllImage();
                                } else if (type == 2) {
                                    deleteAllVideo();
                                }
                            }
                        } else if (order.equals("UploadImageAndVideoPackageLength")) {//上传图片视频包的长度
                            String[] infos = content.split(",");
                            if (infos != null && infos.length >= 1) {
                                int len = Integer.parseInt(infos[0]);//图像和视频包长度
                                if (len != -1) {
                                    SPUtils.put(UdpApplication.getContext(), "UploadImageAndVideoPackageLength", len);
                                    // A length of -1 leaves everything unchanged. Any other value
                                    // also changes the in-memory packet size used for later counts
                                    // and slices.
                                    uploadPictureByte = len;
                                    uploadVideoByte = len;
                                }
                            }
                        } else if (order.equals("IsSelectAppointApn")) {//是否选择指定apn
                            String[] infos = content.split(",");
                            if (infos != null && infos.length >= 1) {
                                int isSelectApn = Integer.parseInt(infos[0]);
                                SPUtils.put(UdpApplication.getContext(), "IsSelectAppointApn", isSelectApn);
                            }
                        } else if (order.equals("QueryInformation")) {//查询设备的相关信息
                            LogUtils.e("透传指令查询设备基本信息");
                            String version = PhoneUtil.getLocalVersionName(UdpApplication.getContext());
                            LogUtils.e("软件版本号：" + version);
                            // QueryInformation answers through the fault-information frame, with
                            // the version name as its text.
                            sendHardsoftInfoErroUdp(version);
                        } else if (order.equals("OSDSize")) {//设置osd字体大小
                            LogUtils.e("透传指令下发OSD字体大小");
                            String[] infos = content.split(",");
                            if (infos != null && infos.length >= 1) {
                                String osdSize = infos[0];
                                LogUtils.e("osdSize:" + osdSize);
                                SPUtils.put(UdpApplication.getContext(), "OSDSize", osdSize);
                            }
                        } else if (order.equals("ImageParam")) {//图像参数，亮度，透明度，饱和度
                            LogUtils.e("设置图像参数，亮度，透明度，饱和度");
                            String[] infos = content.split(",");
                            if (infos.length < 2) {
                                infos = content.split("，");
                            }
                            if (infos.length < 3) {
                                LogUtils.e("图像参数设置格式不正确");
                                return;
                            }
                            LogUtils.e("透传指令图像参数设置：" + infos[0] + "," + infos[1] + "," + infos[2]);
                            // ImageParam edits the stored MIPI settings and forces local
                            // resolution 16. When nothing is stored, the null access throws, the
                            // outer catch ends handling, and the confirmation is skipped.
                            PictureTakeParameterSet parameterSet = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "PCHANNAL_1");
                            parameterSet.setBrigthness(Integer.parseInt(infos[0]));
                            parameterSet.setDuibiDu(Integer.parseInt(infos[1]));
                            parameterSet.setBaoHeDu(Integer.parseInt(infos[2]));
                            parameterSet.setPictureSize(16);
                            SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, parameterSet, "PCHANNAL_1");
                        } else if (order.equals("MipiCameraType")) {//设置mipi头类型
                            LogUtils.e("设置MIPI摄像头的类型");
                            String[] infos = content.split(",");
                            if (infos != null && infos.length >= 1) {
                                int cameraType = Integer.parseInt(infos[0]);
                                LogUtils.e("mipicameraType:" + cameraType);
                                // Types 1 and 2 switch AppConfiguer's camera type and store it;
                                // other values are ignored.
                                if (cameraType == 1) {//3P3
                                    AppConfiguer.cameraType = AppConfiguer.CameraType.Camera3P3;
                                    SPUtils.put(UdpApplication.getContext(), "MipiCameraType", 1);
                                } else if (cameraType == 2) {//3P9
                                    AppConfiguer.cameraType = AppConfiguer.CameraType.Camera3P9;
                                    SPUtils.put(UdpApplication.getContext(), "MipiCameraType", 2);
                                }
                            }
                        } else if (order.equals("AlarmVideoTime")) {//设置告警小视频的拍摄时间
                            LogUtils.e("设置告警小视频的拍摄时间");
                            String[] infos = content.split(",");
                            if (infos != null && infos.length >= 1) {
                                int alarmVideoTime = Integer.parseInt(infos[0]);
                                LogUtils.e("alarmVideoTime:" + alarmVideoTime);
                                SPUtils.put(UdpApplication.getContext(), "AlarmVideoTime", alarmVideoTime);
                            }
                        }
                    }
                    /**
                     * 透传指令回复的是回路通信的确认
                     */
                    HNTouChuanAgreement agreement = new HNTouChuanAgreement();
                    // The confirmation is the same fixed frame whatever the order, including
                    // unknown orders.
                    agreement.inite();
                    byte[] bytes = agreement.getUdpBytes();
                    ConnectFactory.getConnectHelper().sendData(bytes);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The incoming frame is always echoed back, after any confirmation.
        ConnectFactory.getConnectHelper().sendData(udpBytes);//透传数据
    }

    /**
     * 删除全部图像
     */
    @Override
    public void deleteAllImage() {
        // Deletes everything under the photo save path.
        FileUtils.delAllFile(FileSavePathUitl.getPhotoSavePath());
    }

    /**
     * 删除全部视频
     */
    @Override
    public void deleteAllVideo() {
        // Deletes everything under the video save path.
        FileUtils.delAllFile(FileSavePathUitl.getVideoSavePath());
    }

    public void terminalCodeQueryAndSet(byte[] udpBytes) {
        // Terminal ID query (byte 24 = 0) or set (byte 24 = 1); other values are ignored.
        if (udpBytes[24] == (byte) 0X00) {//查询
            CqQueryandSetIdAgreement queryandSetIdAgreement = new CqQueryandSetIdAgreement();
            queryandSetIdAgreement.requestFlag = (byte) 0x00;
            queryandSetIdAgreement.commandStatus = (byte) 0xff;
            // A query reports the agreement's own ID as both the current and the original ID.
            queryandSetIdAgreement.componentID = queryandSetIdAgreement.getCmdId();
            queryandSetIdAgreement.originalID = queryandSetIdAgreement.getCmdId();
            queryandSetIdAgreement.inite();
            LogUtils.e("查询设备ID：" + DataCategoryTransformUtils.toHexString(queryandSetIdAgreement.getUdpBytes()));
            ConnectFactory.getConnectHelper().sendData(queryandSetIdAgreement.getUdpBytes());
        } else if (udpBytes[24] == (byte) 0X01) {//设置
            CqQueryandSetIdAgreement queryandSetIdAgreement = new CqQueryandSetIdAgreement();
            queryandSetIdAgreement.requestFlag = (byte) 0x01;
            queryandSetIdAgreement.commandStatus = (byte) 0xff;
            queryandSetIdAgreement.originalID = queryandSetIdAgreement.getCmdId();
            StringBuilder stringBuilder = new StringBuilder();
            // A set takes the new ID from the 17 bytes at 60 to 76, stores them as chars under
            // SICHUAN_TERMINALCODE_KEY, and echoes them as componentID.
            for (int i = 0; i < 17; i++) {
                stringBuilder.append((char)udpBytes[i + 60]);
                queryandSetIdAgreement.componentID[i] = udpBytes[i + 60];
            }
            SPUtils.put(UdpApplication.getContext(), Constant.SICHUAN_TERMINALCODE_KEY, stringBuilder.toString());
            queryandSetIdAgreement.inite();
            LogUtils.e("设置设备ID：" + queryandSetIdAgreement.getUdpBytes());
            ConnectFactory.getConnectHelper().sendData(queryandSetIdAgreement.getUdpBytes());
        }
    }

    /**
     * 终端初始化
     */
    public void terminalIniteData() {
        // Clears both stores this class writes to, so every setting and stored list returns to its
        // default on the next read.
        SharePressSaveObject.reomoveAll(UdpApplication.getContext());//清除所有共享参数
        SPUtils.clear(UdpApplication.getContext());
    }

    /**
     * 终端重启
     */
    public void terminalRestart() {
        // The restart runs through UIUtils.runOnUIThread, after the log line.
        UIUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e(LogInfoString.terminalRestart);
                PhoneUtil.terminalRestart();
            }
        });
    }

    /**
     * Retries an earlier unfinished picture through the same request step as a new one, with a
     * 3-second confirmation timeout instead of 5.
     */
    @Override
    public void sendNotCompletPicturegetPictureRequestUploadImage(final NotCompletePicture notCompletePicture) {
        LogUtils.e("isSend:" + PublicData.isIsSend());
        LogUtils.e("photoTag:" + photoTag);
        // Returns without effect while the send flag is taken or photoTag is not 0.
        if (!PublicData.isIsSend() || photoTag != 0) {
            return;
        }
        String uploadPicturePath = notCompletePicture.picturePath;
        if (!TextUtils.isEmpty(uploadPicturePath)) {
            // Unlike the other request methods, state changes and the retry timer happen only when
            // the path is non-empty.
            photoTag = 1;
            PublicData.setIsSend(false);//置为已发送
            CqRequestUploadPictureAgreement requstPictureUpload = new CqRequestUploadPictureAgreement();
            requstPictureUpload.chanalCode = notCompletePicture.channal;
            requstPictureUpload.yuzhiCode = notCompletePicture.yuzhi;
            currentPictureSavePath = uploadPicturePath;
            isTakePicture = true;
            long size = FileUtils.getFileSize(uploadPicturePath);
            int pictureSumPackageOrder = 0;
            if (size % uploadPictureByte == 0) {
                pictureSumPackageOrder = (int) (size / uploadPictureByte);
            } else {
                pictureSumPackageOrder = (int) Math.floor(Arith.div(uploadPictureByte, size, 2)) + 1;
            }
            byte[] bytes = DataCategoryTransformUtils.getByteMessageLen(pictureSumPackageOrder);//总包数
            requstPictureUpload.baoshuHigh = bytes[1];
            requstPictureUpload.baoshuLaw = bytes[0];
            requstPictureUpload.inite();
            byte[] data = requstPictureUpload.getUdpBytes();
            LogUtils.e("四川I1协议请求上传历史图片：" + DataCategoryTransformUtils.toHexString(data));
            ConnectFactory.getConnectHelper().sendData(data);
            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (photoTag == 1) {//三秒内主站未回复，重置状态后重试
                        LogUtils.e(LogInfoString.notReceiveZhanzhanConfirmSendPicture);
                        resetUploadPictureData();//重置状态
                        NetUtil.getInstance().sendRequstMethod("sendNotCompletPicturegetPictureRequestUploadImage", new NetUitilInterface() {
                            @Override
                            public void requstMethod(int count) {
                                // Each retry resubmits the same record, and the guard at the top
                                // drops it if another upload has started meanwhile.
                                if (count < 6) {
                                    sendNotCompletPicturegetPictureRequestUploadImage(notCompletePicture);
                                }
                            }
                        }, 5);
                    }
                }
            }, 3000);
        }
    }

    /**
     * Only a null argument does anything. It deletes the current upload file, logs its name, and
     * removes the shared-store entry keyed by that name.
     */
    public void deleteComplePicture(String picturePath) {
        if (picturePath == null) {//表示没有错误包
            FileUtils.deleteFile(currentPictureSavePath);
            int firstIndex = currentPictureSavePath.lastIndexOf(".");
            // The name is the 14 characters before the last dot: "ABCDEFGHIJKLMN.jpg" gives
            // "ABCDEFGHIJKLMN". A path with fewer than 14 characters before the dot throws
            // StringIndexOutOfBoundsException.
            String firtPicturename = currentPictureSavePath.substring(firstIndex - 14, firstIndex);
            AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("上传图片成功,图片名称：" + firtPicturename);
            SharePressSaveObject.reomove(UdpApplication.getContext(), firtPicturename);
        }
    }

    /**
     * 2015版请求图片并且开始补包数据
     */
    public void startFillPictureData(byte[] receiveByte) {
        // Resends the packets the station listed as missing, then repeats the end step. It acts
        // only when photoTag is 3, after an end frame.
        if (photoTag != 3) {//表示还没请求补包
            LogUtils.e("startFillPictureData-photoTag:" + photoTag);
            return;
        }
        photoTag = 4;//表示补包完成然后发送继续传输请求包
        // The missing count is at bytes 26 to 27, read with byte 27 high.
        byte[] blackPackByte = new byte[]{receiveByte[26 + 1], receiveByte[26]};
        int panduanCount = DataCategoryTransformUtils.byteArrayToInt(blackPackByte);
        List<Integer> indexs = new ArrayList<>();
        if (panduanCount > 0) {
            for (int i = 0; i < panduanCount; i++) {
                // Number i sits at bytes 28+2i and 29+2i, with 29+2i as the high byte, so 2
                // numbers occupy bytes 28 to 31.
                byte[] subPackByte = new byte[]{receiveByte[29 + i * 2], receiveByte[28 + i * 2]};
                Integer subPackNo = DataCategoryTransformUtils.byteArrayToInt(subPackByte);
                LogUtils.e("补包包号wai" + subPackNo);
                indexs.add(subPackNo);
            }
        }

        CqStartUploadPictureAgreement startUploadPictureAgreement = new CqStartUploadPictureAgreement();
        startUploadPictureAgreement.chanalCode = receiveByte[24];
        startUploadPictureAgreement.yuzhiCode = receiveByte[25];
        long size = FileUtils.getFileSize(currentPictureSavePath);
        int pictureSumPackageOrder = 0;
        if (size % uploadPictureByte == 0) {
            pictureSumPackageOrder = (int) (size / uploadPictureByte);
        } else {
            pictureSumPackageOrder = (int) Math.floor(Arith.div(uploadPictureByte, size, 2)) + 1;
        }
        LogUtils.e("补包总包数量：" + panduanCount);
        byte[] data = null;
        try {
            data = FileUtils.InputStream2ByteArray(currentPictureSavePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Every packet index is walked so the size can shrink by one packet per step. Only the
        // listed numbers are sent, with the same slicing and packet count as the first upload.
        for (int i = 0; i < pictureSumPackageOrder; i++) {
            if (ArrayUtils.isContains(indexs, i + 1)) {
                // Each resent packet carries the total count, as the originals did.
                byte[] bts = DataCategoryTransformUtils.getByteMessageLen(pictureSumPackageOrder);
                startUploadPictureAgreement.packetNo[0] = bts[1];
                startUploadPictureAgreement.packetNo[1] = bts[0];
                LogUtils.e("补包包号nei" + (i + 1));
                byte[] byches = DataCategoryTransformUtils.getByteMessageLen(i + 1);
                startUploadPictureAgreement.subpacketNo[0] = byches[1];
                startUploadPictureAgreement.subpacketNo[1] = byches[0];
                if (data != null) {
                    // A remaining size below one packet marks the last, shorter slice: 2500 bytes
                    // at 1024 per packet leave 452 at index 2.
                    if (size < uploadPictureByte) {
                        startUploadPictureAgreement.pictureData = new byte[(int) size];
                        for (int j = 0; j < size; j++) {
                            startUploadPictureAgreement.pictureData[j] = data[i * uploadPictureByte + j];
                        }
                    } else {
                        startUploadPictureAgreement.pictureData = new byte[uploadPictureByte];
                        for (int j = 0; j < uploadPictureByte; j++) {
                            startUploadPictureAgreement.pictureData[j] = data[i * uploadPictureByte + j];
                        }
                    }
                }
                startUploadPictureAgreement.inite();
                byte[] bytes = startUploadPictureAgreement.getUdpBytes();
                try {
                    // The gap between resent packets comes from TimeIntervalforUploadingPictures,
                    // 80 ms by default, and is slept on this thread.
                    int time = (int) SPUtils.get(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", 80);
                    Thread.sleep(time);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ConnectFactory.getConnectHelper().sendData(bytes);

            }
            size -= uploadPictureByte;
        }
        // A new request carrying only the channel and preset goes to endUploadPicture. That moves
        // photoTag back to 3 and continues counting end attempts from where the first upload left
        // them.
        CqRequestUploadPictureAgreement requstPictureUpload = new CqRequestUploadPictureAgreement();
        requstPictureUpload.chanalCode = startUploadPictureAgreement.chanalCode;
        requstPictureUpload.yuzhiCode = startUploadPictureAgreement.yuzhiCode;
        endUploadPicture(requstPictureUpload);
    }

    /**
     * Wakes the screen when MainActivity is current, forbids screen-off, and starts the upload
     * request for the record.
     */
    @Override
    public void mainAcitivtyUploadPicture(NotCompletePicture picture) {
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
        getPictureRequestUploadImage(picture);
    }

    /**
     * Same request step as the String variant, but driven by a stored record.
     */
    public void getPictureRequestUploadImage(final NotCompletePicture notCompletePicture) {

        LogUtils.e("isSend:" + PublicData.isIsSend());
        if (PublicData.isIsSend() && photoTag == 0) {
            PublicData.setIsSend(false);
            // photoTag goes to 1 even for an empty path; the 5-second timer then still finds it at
            // 1 and resets it.
            photoTag = 1;
            if (!TextUtils.isEmpty(notCompletePicture.picturePath)) {

                CqRequestUploadPictureAgreement cq = new CqRequestUploadPictureAgreement();
                cq.chanalCode = notCompletePicture.channal;
                cq.yuzhiCode = notCompletePicture.yuzhi;
                currentPictureSavePath = notCompletePicture.picturePath;
                isTakePicture = true;
                long picutreSize = FileUtils.getFileSize(notCompletePicture.picturePath);
                int baoshu;
                if (picutreSize % uploadPictureByte == 0) {
                    baoshu = (int) (picutreSize / uploadPictureByte);
                } else {
                    int fullPacketCount;
                    //Math.floor向下取整后再加1，如1.1个包就要2个包去发送。
                    double div = Arith.div(uploadPictureByte, picutreSize, 2);
                    fullPacketCount = (int) Math.floor(div);
                    baoshu = fullPacketCount + 1;
                }
                byte[] packetCountBytes = DataCategoryTransformUtils.getByteMessageLen(baoshu);
                cq.baoshuHigh = packetCountBytes[1];
                cq.baoshuLaw = packetCountBytes[0];

                cq.inite();
                byte[] bytes = cq.getUdpBytes();
                LogUtils.e("四川I1协议请求上送拍照时间表图片:" + DataCategoryTransformUtils.toHexString(bytes));
                ConnectFactory.getConnectHelper().sendData(bytes);
            }

            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (photoTag == 1) {
                        LogUtils.e(LogInfoString.notReceiveZhanzhanConfirmSendPicture);
                        resetUploadPictureData();
                        NetUtil.getInstance().sendRequstMethod("getPictureRequestUploadImage", new NetUitilInterface() {
                            @Override
                            public void requstMethod(int requstTime) {
                                // Retries reuse the same record and stop once NetUtil's count
                                // reaches 6.
                                if (requstTime < 6) {
                                    getPictureRequestUploadImage(notCompletePicture);
                                }
                            }
                        }, 5);

                    }
                }
            }, 5000);
        }
    }

    /**
     * 收到主站确认上送图片的指令后，解析总包数并开始上传图片；10秒内总包数相同的重复指令不再上传。
     */
    public void verifyConfirmUploadPicture(byte[] bytes) {
        // Reads the confirmed packet count from bytes 26 to 27 (byte 27 high), and the channel and
        // preset from bytes 24 and 25.
        LogUtils.e(LogInfoString.zhuzhanVerificationPassConfirmSendPicture);
        if (bytes == null || bytes.length < 28) {
            LogUtils.e("verifyConfirmUploadPicture-invalid length");
            return;
        }
        CqRequestUploadPictureAgreement requstPictureUpload = new CqRequestUploadPictureAgreement();
        byte[] totalBytes = new byte[]{bytes[27], bytes[26]};
        int baoshu = DataCategoryTransformUtils.byteArrayToInt(totalBytes);
        LogUtils.e("主站下发总包数：" + baoshu);
        // Example: a confirmation for 12 packets arriving 4 s after another for 12 is dropped. One
        // for 13, or for 12 after 11 s, goes through.
        if (baoshu == lastUploadImageTotalPacket
                && ((System.currentTimeMillis() - lastUploadImageTimeLong) < 10000)) {
            LogUtils.e("不能上传重复的图像");
            return;
        }
        lastUploadImageTimeLong = System.currentTimeMillis();
        lastUploadImageTotalPacket = baoshu;
        requstPictureUpload.chanalCode = bytes[24];
        requstPictureUpload.yuzhiCode = bytes[25];
        // Sending proceeds only if startUploadPicture finds photoTag at 1.
        startUploadPicture(requstPictureUpload);
    }

    /**
     * Sends every packet of the current picture, then starts the end step. It requires photoTag 1
     * and sets it to 2 before checking the path, so an empty path leaves it at 2.
     */
    public void startUploadPicture(CqRequestUploadPictureAgreement requstPictureUpload) {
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
            // The count is recomputed from the file size, not taken from the confirmation.
            long picutreSize = FileUtils.getFileSize(currentPictureSavePath);
            int baoshu;
            if (picutreSize % uploadPictureByte == 0) {
                baoshu = (int) (picutreSize / uploadPictureByte);
            } else {
                int fullPacketCount;
                double div = Arith.div(uploadPictureByte, picutreSize, 2);
                fullPacketCount = (int) Math.floor(div);
                baoshu = fullPacketCount + 1;
            }
            LogUtils.e("总包数量：" + baoshu);

            byte[] pictureByte = null;
            try {
                pictureByte = FileUtils.InputStream2ByteArray(currentPictureSavePath);
            } catch (IOException e) {
                e.printStackTrace();
                // An unreadable file ends the upload at once, returns it to idle, and releases the
                // screen hold.
                resetUploadPictureData(true);
                return;
            }

            List<CqStartUploadPictureAgreement> startUploadPictureList = new ArrayList<CqStartUploadPictureAgreement>();
            for (int i = 0; i < baoshu; i++) {
                CqStartUploadPictureAgreement cq = new CqStartUploadPictureAgreement();
                startUploadPictureList.add(cq);
                cq.chanalCode = requstPictureUpload.chanalCode;
                cq.yuzhiCode = requstPictureUpload.yuzhiCode;
                // Every packet carries the total count and its own 1-based number, each as two
                // bytes in swapped order.
                byte[] totalBytes = DataCategoryTransformUtils.getByteMessageLen(baoshu);
                cq.packetNo[0] = totalBytes[1];
                cq.packetNo[1] = totalBytes[0];
                byte[] subBytes = DataCategoryTransformUtils.getByteMessageLen(i + 1);
                cq.subpacketNo[0] = subBytes[1];
                cq.subpacketNo[1] = subBytes[0];
                if (pictureByte != null) {
                    // The remaining size decides the slice. A 2500-byte file at 1024 per packet
                    // goes 2500, 1476, 452, so the third packet takes the 452-byte branch and the
                    // size ends at 0.
                    if (picutreSize < uploadPictureByte) {
                        cq.pictureData = new byte[(int) picutreSize];
                        for (int k = 0; k < picutreSize; k++) {
                            cq.pictureData[k] = pictureByte[i * uploadPictureByte + k];
                        }
                        picutreSize -= picutreSize;
                    } else {
                        cq.pictureData = new byte[uploadPictureByte];
                        for (int k = 0; k < uploadPictureByte; k++) {
                            cq.pictureData[k] = pictureByte[i * uploadPictureByte + k];
                        }
                        picutreSize -= uploadPictureByte;
                    }

                    cq.inite();

                    byte[] bytes = cq.getUdpBytes();
                    try {
                        // The pause between packets, 80 ms unless configured, blocks the current
                        // thread for the whole picture.
                        Thread.sleep((Integer) SPUtils.get(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", 80));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    ConnectFactory.getConnectHelper().sendData(bytes);
                }
            }
            startUploadPictureList.clear();
            // Starting the end counter at 0 gives this picture its full 10 end attempts.
            endUploadPictureTag = 0;
            endUploadPicture(requstPictureUpload);
        } catch (Exception e) {
            // Any other exception also ends the upload and releases the screen hold.
            resetUploadPictureData(true);
            e.printStackTrace();
        }
    }


    /**
     * Sends the end frame after a wait and arms a 10-second check. Ignored when photoTag is 0.
     */
    public void endUploadPicture(final CqRequestUploadPictureAgreement requstPictureUpload) {
        if (photoTag == 0) {
            LogUtils.e("endUploadPicture-photoTag:" + photoTag);
            return;
        }
        // photoTag 3 waits for the station's 0xB7 reply: a zero count finishes the upload, and a
        // nonzero count starts the refill.
        photoTag = 3;
        endUploadPictureTag++;
        LogUtils.e("endUploadPictureTag:" + endUploadPictureTag);
        // Attempt 1 waits 5 s and attempts 2 to 10 wait 10 s, each sleeping on the calling thread.
        // Attempt 11 resets the upload and the counter without sending.
        if (endUploadPictureTag > 10) {
            resetUploadPictureData(true);
            endUploadPictureTag = 0;
            return;
        } else if (endUploadPictureTag > 1) {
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
        CqUploadPictureEndAgreement requstPictureUploadEnd = new CqUploadPictureEndAgreement();
        requstPictureUploadEnd.channelNum = requstPictureUpload.chanalCode;
        requstPictureUploadEnd.presettingNo = requstPictureUpload.yuzhiCode;
        requstPictureUploadEnd.inite();
        byte[] bytes = requstPictureUploadEnd.getUdpBytes();
        LogUtils.e(LogInfoString.sendUploadPictureEndTag + DataCategoryTransformUtils.toHexString(bytes));
        ConnectFactory.getConnectHelper().sendData(bytes);
        // If photoTag is still 3 after 10 s, the end step is retried through NetUtil. Each retry
        // sleeps on whatever thread runs it.
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (photoTag == 3) {
                    LogUtils.e(LogInfoString.zhuzhanNotReceiveEndPictureUploadTag);
                    NetUtil.getInstance().sendRequstMethod("endUploadPicture", new NetUitilInterface() {
                        @Override
                        public void requstMethod(int requstTime) {
                            LogUtils.e("requestTime:" + requstTime);
                            // NetUtil's count limit of 11 bounds these retries;
                            // endUploadPictureTag separately stops the end step at its 11th call.
                            if (requstTime < 10 + 1) {
                                endUploadPicture(requstPictureUpload);
                            }
                        }
                    }, 10);
                }
            }
        }, 5000 * 2);
    }

    /**
     * Manual photo: channel from byte 24 and preset from byte 25, with mode 1. A shorter frame is
     * only logged.
     */
    private void verifyTakePhoneData(byte[] bytes, MainActivity mainActivity) {
        if (bytes == null || bytes.length < 26) {
            LogUtils.e("verifyTakePhoneData-invalid length");
            return;
        }
        yuzhiweiTakePhoto(bytes[24], bytes[25], 1);
    }

    /**
     * Returns picture upload to idle and reopens the shared send flag. The video reset below
     * reopens the same flag.
     */
    public void resetUploadPictureData() {
        LogUtils.e("resetUploadPictureData");
        PublicData.setIsSend(true);
        photoTag = 0;
    }

    /**
     * Resets video state; it also frees the send flag that picture uploads wait on.
     */
    public void resetUploadVideoData() {
        LogUtils.e("resetUploadVideoData");
        PublicData.setIsSend(true);
        videoTag = 0;

    }

    /**
     * Variants that can also release the screen hold through isCleerScreen.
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
     * Posts the screen-hold release through UIUtils only when asked to; otherwise does nothing.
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
     * Checksum check. Bytes 1 through length-3 are summed into a byte, complemented, and compared
     * with the byte at length-2. For {7E, 01, 02, FC, 0D}, 1 + 2 = 3 and ~3 is 0xFC, so the check
     * passes.
     */
    private static boolean verifyCheckCode(byte[] bytes) {
        if (bytes == null || bytes.length < 2) {
            return false;
        }
        int checkCode = bytes[bytes.length - 2];
        byte Code = 0;
        for (int i = 0; i < bytes.length - 3; i++) {
            Code += bytes[i + 1];
        }
        Code = (byte) (~Code);
        if (checkCode == Code)
            return true;
        return false;
    }

    /**
     * Builds a timetable from interval, start and end hour and minute strings. It saves the
     * expanded schedule for channel 1 and the three raw groups under
     * CqPhotoMoNiTimetableSetAgreementKey1. Non-numeric text throws NumberFormatException from
     * parseInt.
     */
    public void setDeafaltTimeTable(String timeHour0Text, String timeMinute0Text, String timeHour1Text, String timeMinute1Text, String timeHour2Text, String timeMinute2Text) {
        //第一组为拍照间隔，第二组为开始时间，第三组为结束时间；按间隔生成实际拍照时间表并保存。
        TakePictureTimeExcelSetAgreement cq = new TakePictureTimeExcelSetAgreement();

        cq.groupNum = 3;

        int[] sizeArray = {3, 3};
        cq.groupData = new byte[sizeArray[0]][sizeArray[1]];
        cq.ChanalCode = 1;
        cq.groupData[0][0] = (byte) Integer.parseInt(timeHour0Text);
        cq.groupData[0][1] = (byte) Integer.parseInt(timeMinute0Text);
        cq.groupData[0][2] = 1;
        cq.groupData[1][0] = (byte) Integer.parseInt(timeHour1Text);
        cq.groupData[1][1] = (byte) Integer.parseInt(timeMinute1Text);
        cq.groupData[1][2] = 1;
        cq.groupData[2][0] = (byte) Integer.parseInt(timeHour2Text);
        cq.groupData[2][1] = (byte) Integer.parseInt(timeMinute2Text);
        cq.groupData[2][2] = 1;

        // ChanalCode was just set to 1, so this branch always runs.
        if (cq.ChanalCode == 1) {
            byte timeHour0byte = cq.groupData[0][0];
            byte timeMinute0byte = cq.groupData[0][1];
            byte timeHour1byte = cq.groupData[1][0];
            byte timeMinute1byte = cq.groupData[1][1];
            byte timeHour2byte = cq.groupData[2][0];
            byte timeMinute2byte = cq.groupData[2][1];
            int timeHour0 = DataCategoryTransformUtils.byteToInt(timeHour0byte);
            int timeMinute0 = DataCategoryTransformUtils.byteToInt(timeMinute0byte);
            int timeHour1 = DataCategoryTransformUtils.byteToInt(timeHour1byte);
            int timeMinute1 = DataCategoryTransformUtils.byteToInt(timeMinute1byte);
            int timeHour2 = DataCategoryTransformUtils.byteToInt(timeHour2byte);
            int timeMinute2 = DataCategoryTransformUtils.byteToInt(timeMinute2byte);
            // Returns without saving anything if the end time is before the start time.
            if (timeHour2 * 60 + timeMinute2 < timeHour1 * 60 + timeMinute1) {
                return;
            }
            int timeMinute1long = timeHour1 * 60 + timeMinute1;
            int timeMinute2long = timeHour2 * 60 + timeMinute2;
            //拍照时间间隔
            int timeInterval = timeHour0 * 60 + timeMinute0;
            // Example: interval 0:30, start 8:00 and end 10:00 give minutes 480 to 600 and
            // (120/30) + 1 = 5 times: 8:00, 8:30, 9:00, 9:30, 10:00. A zero interval gives one
            // entry at the start time.
            int timeCount = 0;
            if (timeInterval != 0) {
                timeCount = ((timeMinute2long - timeMinute1long) / timeInterval);
            }
            timeCount += 1;
            // At most 255 entries are generated, as many as the one-byte group count holds.
            if (timeCount > 255) {
                timeCount = 255;
            }
            TakePictureTimeExcelSet takePictureTimeExcelSet = new TakePictureTimeExcelSet();
            //通道号。
            takePictureTimeExcelSet.ChanalCode = 1;
            takePictureTimeExcelSet.groupNum = (byte) timeCount;
            int[] takePicture = {timeCount, 3};
            takePictureTimeExcelSet.groupData = new byte[takePicture[0]][takePicture[1]];
            for (int i = 0; i < timeCount; i++) {
                // Entry i is start + i × interval in minutes, split into hour and minute, so 510
                // gives 8:30.
                int realTimeLong = timeInterval * i + timeMinute1long;
                int realHour = realTimeLong / 60;
                int realMinute = realTimeLong - realHour * 60;
                takePictureTimeExcelSet.groupData[i][0] = (byte) realHour;
                takePictureTimeExcelSet.groupData[i][1] = (byte) realMinute;
                // Presets cycle 1 to 6 by entry index, so the seventh entry returns to preset 1.
                byte realYuzhi = (byte) ((i % 6) + 1);
                takePictureTimeExcelSet.groupData[i][2] = realYuzhi;
                LogUtils.e("设置的时间表为：小时：" + realHour + "，分钟：" + realMinute + ",预置位：" + realYuzhi);
            }
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet, "RealTakePictureTimeExcelSaveKey1");
        }
        // The raw groups are saved after the expansion; the early return above skips both saves.
        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), cq, "CqPhotoMoNiTimetableSetAgreementKey1");
    }


    /**
     * Plays an mp3 from the remote-call folder. It keeps the screen on, powers the call hardware,
     * and starts playback 5 s later on the handler; on completion it releases the player, the
     * power and the screen.
     */
    private void playRemoteAuto(String musicPath) {
        if (!TextUtils.isEmpty(musicPath)) {
            File musicFile = new File(FileSavePathUitl.getRemoteCallSaveFileFolderPath() + musicPath + ".mp3");
            LogUtils.e("广播地址：" + FileSavePathUitl.getRemoteCallSaveFileFolderPath() + musicPath + ".mp3");
            uIThreadKeepScreenSreenOn();
            openRemoteCallPower();
            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MediaPlayer mediaPlayer = MediaPlayerUtil.create(UdpApplication.getContext(), FileSavePathUitl.getRemoteCallSaveFileFolderPath() + musicPath + ".mp3");
                    mediaPlayer.start();
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            closeRemoteCall(mp);
                        }
                    });
                }
            }, 5000);
        }
    }

    /**
     * Releases the player if present, then powers the call hardware down and lets the screen turn
     * off.
     */
    private void closeRemoteCall(MediaPlayer mp) {
        LogUtils.e("关闭MediaPlayer");
        if (mp != null) {
            MediaPlayerUtil.releaseMediaPlayer(mp);
        }
        closeRemoteCallPower();
        uIThreadClearSreenOn();
    }


    /**
     * Sends an alarm notice for a stored picture. Channel, type, subtype and level come from the
     * record.
     */
    public void sendAlarmImageInfo(NotCompletePicture notCompletePicture) {
        NanJingAlarmInfoAgreement cq = new NanJingAlarmInfoAgreement();
        cq.channelNo = notCompletePicture.channal;
        cq.alarmType = notCompletePicture.abnormal;
        cq.alarmSubType = notCompletePicture.alarmSubType;
        cq.alarmLevel = notCompletePicture.alarmLevel;
        // The media name is "file/?name=" plus the picture name, one byte per char.
        String mediaUrl = "file/?name=" + notCompletePicture.pictureName;
        cq.meidaName = new byte[mediaUrl.length()];
        for (int i = 0; i < mediaUrl.length(); i++) {
            cq.meidaName[i] = (byte) mediaUrl.charAt(i);
        }
        cq.inite();
        byte[] bytes = cq.getUdpBytes();
        LogUtils.e("上传报警图片信息:" + DataCategoryTransformUtils.toHexString(bytes));
        ConnectFactory.getConnectHelper().sendData(bytes);
    }

    /**
     * 设置VPN绑定的IP和端口号
     */
    public void setVpnIpAndPort(String ipAddress, String port) {
        // Passes a new gateway and port to a content provider under the keys newGateway and
        // newPort. A null result from ContentResolver.call makes the getBoolean call throw
        // NullPointerException.
        Bundle bundle = new Bundle();
        bundle.putString("newGateway", ipAddress);
        bundle.putString("newPort", port);
        Uri uri = Uri.parse("content://com.sgcc.vpn_client.provider");
        Bundle result = UdpApplication.getContext().getContentResolver().call(uri, "setConfigItem", null, bundle);
        Boolean boolean_result = result.getBoolean("setConfigItem");
        LogUtils.e("设置vpn的ip和端口号:true");
    }

    //判断当前是否正在执行预置位拍照，如果正在执行，本次拍照放弃。
    @Override
    public void yuzhiweiTakePhoto(final byte chanal, final byte yuzhiwei, final int takePhotoMode) {
        // Throttle, applied while the stored ClosePowerTag is below 5. A request within 20 s of
        // the last accepted one raises and saves the counter and is rejected. An accepted one sets
        // a nonzero counter to 0, records the time, and counts itself in memory. Once the saved
        // counter reaches 5, nothing is throttled and this method no longer lowers it.
        long currentTime = System.currentTimeMillis();
        closePowerTag = (int) SPUtils.get(UdpApplication.getContext(), "ClosePowerTag", closePowerTag);
        LogUtils.e("closePowerTag:" + closePowerTag);
        if (closePowerTag >= 5) {
            LogUtils.e("不关闭电源");
        } else {
            if (currentTime - lastPhotoTime <= 20000) {
                closePowerTag++;
                SPUtils.put(UdpApplication.getContext(), "ClosePowerTag", closePowerTag);
                LogUtils.e("拍照操作太频繁，请稍后再试。closePowerTag：" + closePowerTag);
                return;
            } else {
                if (closePowerTag > 0) {
                    closePowerTag = 0;
                    SPUtils.put(UdpApplication.getContext(), "ClosePowerTag", closePowerTag);
                }
                lastPhotoTime = currentTime;
                closePowerTag++;
            }
        }

        fileLog("IsRunMoveYunTaiByPreset:" + NanWangInfoVerifyUtil.IsRunMoveYunTaiByPreset);
        // While the shared IsRunMoveYunTaiByPreset flag is true, the request returns with nothing
        // done. The throttle bookkeeping above has already run by then.
        if (NanWangInfoVerifyUtil.IsRunMoveYunTaiByPreset) {
            fileLog("正在运行预置位拍照，稍后...");
            return;
        }

        // Set before power-on so overlapping calls return early; a preset-0 shot clears it once the shot starts.
        NanWangInfoVerifyUtil.IsRunMoveYunTaiByPreset = true;

        // A non-empty SaveShotTimeForWebCamera means an earlier shot never completed. Its stored
        // "time#channel#preset" text is reused instead of a new timestamp, and a successful
        // snapshot clears it.
        String saveShotTimeForWebCamera = (String) SPUtils.get(UdpApplication.getContext(), "SaveShotTimeForWebCamera", "");
        // CurrentOpenType records this request's mode even when the shot time is reused.
        CurrentOpenType = takePhotoMode;
        if (TextUtils.isEmpty(saveShotTimeForWebCamera)) {
            CurrentWebcamShotTime = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
            SPUtils.put(UdpApplication.getContext(), "SaveShotTimeForWebCamera", CurrentWebcamShotTime + "#" + chanal + "#" + yuzhiwei);
            CurrentWebcamMode = 1;
            SPUtils.put(UdpApplication.getContext(), "SaveCameraMode", takePhotoMode);
        } else {
            CurrentWebcamShotTime = saveShotTimeForWebCamera;
            CurrentWebcamMode = takePhotoMode;
        }

        //开始进行预置位拍照。
        if (yuzhiwei == 0) {
            //这块逻辑是发送请求电子眼拍照
            openAllPower(new OnvifTakePhotoInterface() {
                @Override
                public void startTakePhoto() {
                    LogUtils.e("开始通过ONVIF协议进行拍照");
                    openWebcameraTakePictureByOnvif(yuzhiwei, chanal, takePhotoMode, 1, 0);
                    NanWangInfoVerifyUtil.IsRunMoveYunTaiByPreset = false;
                }
            });
        } else {

            //这块逻辑是发送请求电子眼拍照
            openAllPower(new OnvifTakePhotoInterface() {
                @Override
                public void startTakePhoto() {
                    // A nonzero preset runs a one-item preset list. The preset loop takes the
                    // photo on arrival and clears the busy flag when the list is done.
                    List<Preset> presetList = new ArrayList<Preset>();
                    Preset preset = new Preset();
                    preset.setPresetPosition(yuzhiwei);
                    presetList.add(preset);
                    moveYunTaiByPresetList(presetList, chanal, true, takePhotoMode);
                }
            });
        }
    }

    /**
     * 依次打开USB摄像机相关的GPIO电源
     */
    private void openGPIOCtrl(byte currentChanal) {
        // Only channel 5 switches anything: four GPIO lines in turn with 2-second gaps, so the
        // call blocks for about 6 s.
        LogUtils.e("打开USB摄像机GPIO电源");
        if (currentChanal == 5) {
            try {
                ShellUtils.openGpio(47);
                Thread.sleep(2000);
                ShellUtils.openGpio(33);
                Thread.sleep(2000);
                ShellUtils.openGpio(66);
                Thread.sleep(2000);
                ShellUtils.openGpio(97);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * onvif协议拍照
     * @param yuzhi 预置位
     * @param chanal 摄像头通道
     * @param openType 拍照类型
     */
    @Override
    public void openWebcameraTakePictureByOnvif(byte yuzhi, byte chanal, int openType, int openApp, int requestCount) {
        // Takes one ONVIF snapshot. MainActivity.WebCameraIsOpen marks a capture in progress: it
        // is set here and cleared when the snapshot callback finishes or discovery fails. A call
        // made while it is set returns at once. openApp and requestCount do not affect this
        // method.
        try {
            LogUtils.e("开始通过onvif协议拍照");
            if (MainActivity.WebCameraIsOpen) {
                LogUtils.e("正在拍照，请稍后");
                return;
            }
            MainActivity.WebCameraIsOpen = true;
            fileLog("正在运行预置位拍照，chanl:" + chanal + ",yuzhi:" + yuzhi);
            PhoneUtil.openScreeKeepSreenOn();//保持屏幕唤醒
            // The shot time is taken now, before discovery and settings, and this is the time
            // image processing receives.
            String shotTime = initeWebcamera();
            // Watchdog loop. Each cycle re-powers the channel-5 GPIO lines (about 6 s) and sleeps
            // 6 s more while the capture stays open. Clearing WebCameraIsOpen ends the loop.
            ThreadManager.getThreadPool().execute(new Runnable() {
                int takePhotoTime = 0;
                @Override
                public void run() {
                    try {
                        while (MainActivity.WebCameraIsOpen) {
                            openGPIOCtrl((byte) 5);//重新打开USB摄像机GPIO电源
                            Thread.sleep(6000);
                            takePhotoTime++;
                            LogUtils.e("监听网络相机拍照是否成功："+takePhotoTime);
                            fileLog("网络相机拍照失败次数："+takePhotoTime);
                            // More than 30 failures means 31 cycles of roughly 12 s, about 6
                            // minutes. The camera is then stopped and an app restart is scheduled
                            // 40 s later.
                            if(takePhotoTime>30){
                                takePhotoTime = 0;
                                LogUtils.e("拍照失败重启app");
                                stopWebcameraShot();//关闭相机
                                PhoneUtil.restartApp(UdpApplication.currentActity,1000*40);//40秒后重启app
                            }
                        }
                        LogUtils.e("停止监听网络相机拍照");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });

            // Discovery comes first. On success, any stored MIPI settings are pushed before the
            // snapshot; otherwise the snapshot is taken at once.
            OnvifSdk.initSdk(UdpApplication.getContext(), chanal, new GetDeviceInfoThread.GetDeviceInfoCallBack() {
                @Override
                public void getDeviceInfoResult(boolean isSuccess, Device device, String errorMsg) {
                    if (isSuccess) {
                        LogUtils.e("发现摄像头设备" + JSONObject.toJSONString(device));
                        // Settings are read from PCHANNAL_1 whatever the channel.
                        final PictureTakeParameterSet pictureTakeParameterSet = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "PCHANNAL_1");//拍照时的一些参数配置
                        if (pictureTakeParameterSet != null) {
                            int pictureSize = pictureTakeParameterSet.getPictureSize();
                            // Resolution codes of 10 and above are capped at 10 in the object
                            // passed to the camera; the stored copy is not rewritten.
                            if (pictureSize >= 10) {
                                pictureSize = 10;
                                pictureTakeParameterSet.setPictureSize(10);
                            }
                            int brigthness = pictureTakeParameterSet.getBrigthness();
                            int duibiDu = pictureTakeParameterSet.getDuibiDu();
                            int baoHeDu = pictureTakeParameterSet.getBaoHeDu();
                            LogUtils.e("pictureSize：" + pictureSize + ",brigthness:" + brigthness + ",contrast:" + duibiDu + ",saturation:" + baoHeDu);
                            OnvifSdk.setImageingSettings(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanal)
                                    , brigthness, duibiDu, baoHeDu, new SetImagingSettingsThread.SetImagingSettingsCallBack() {
                                        @Override
                                        public void setImagingSettingsThreadResult(boolean isSuccess, Device device, String errorMsg) {
                                            if (isSuccess) {
                                                LogUtils.e("图象参数设置成功");
                                            } else {
                                                LogUtils.e("图象参数设置errorMsg:" + errorMsg);
                                            }
                                            // The encoder step and then the snapshot follow
                                            // whether or not the imaging settings succeeded.
                                            Integer pictureWidth = pictureTakeParameterSet.getPictureWidth();
                                            Integer pictureHigh = pictureTakeParameterSet.getPictureHigh();
                                            LogUtils.e("设置图像分辨率：" + "width:" + pictureWidth + ",high:" + pictureHigh);
                                            OnvifSdk.setVideoEncoderConfiguration(UdpApplication.getContext(),
                                                    Constant.getNetCameraIpByChanal(chanal), pictureWidth, pictureHigh, 50
                                                    , new SetVideoEncoderConfigurationThread.SetVideoEncoderConfigurationCallBack() {
                                                        @Override
                                                        public void setVideoEncoderConfigurationThreadResult(boolean isSuccess, Device device, String errorMsg) {
                                                            if (isSuccess) {
                                                                LogUtils.e("分辨率设置成功");
                                                                sendHardsoftInfoErroUdp("fenbianlvSetSuccess");
                                                            } else {
                                                                LogUtils.e("分辨率设置errorMsg:" + errorMsg);
                                                            }
                                                            //开始抓图
                                                            getPictureOnvifQuick(chanal, openType, yuzhi, shotTime);
                                                        }
                                                    });
                                        }
                                    });

                        } else {
                            //开始抓图
                            getPictureOnvifQuick(chanal, openType, yuzhi, shotTime);
                        }
                    } else {
                        //停止网络摄像机拍照
                        stopWebcameraShot();
                        // A discovery failure ends the capture and powers down through
                        // stopWebcameraShot, then restores the screen timeout.
                        fileLog("获取摄像头信息设备" + isSuccess + " " + errorMsg);
                        LogUtils.e("获取摄像头信息设备" + isSuccess + " " + errorMsg);
                        PhoneUtil.cancleScreeKeepSreenOn();//恢复休眠时间
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保持屏幕唤醒并返回当前拍照时间
     */
    public String initeWebcamera() throws Exception {
        // Keeps the screen awake and returns the current time in YMDHFMNULL form.
        String shotTime = "";
        PhoneUtil.openScreeKeepSreenOn();//保持屏幕唤醒
        shotTime = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
        return shotTime;
    }

    /**
     * 关闭网络摄像机拍照
     */
    public void stopWebcameraShot(){
        // Clears the capture flag, which also stops the watchdog, and starts the power-down.
        try {
            MainActivity.WebCameraIsOpen = false;
            closeAllPower();//关闭供电
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 通过onvif快速抓图
     * @param yuzhi
     */
    private void getPictureOnvifQuick(byte chanal,int openType,byte yuzhi, String shotTime) {
        // Fetches a snapshot and hands the decoded bitmap to MainActivity. A successful snapshot
        // taken while another activity is current is dropped. The capture flag is cleared in every
        // outcome, which ends the watchdog and lets the preset loop poll again.
        OnvifSdk.getSnapshot(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanal),null,null
                , new GetSnapshotInfoThread.GetSnapshotInfoCallBack() {
                    @Override
                    public void getSnapshotInfoResult(boolean isSuccess, String errorMsg, byte[] data) {
                        if(isSuccess){
                            Activity activity = UdpApplication.currentActity;
                            if(activity != null && activity instanceof MainActivity){
                                MainActivity mainActivity = (MainActivity) activity;
                                // BitmapFactory.decodeByteArray returns null for data it cannot
                                // decode, and that null is passed on.
                                Bitmap source = BitmapFactory.decodeByteArray(data, 0, data.length);//获取bitmap
                                //开始处理照片
                                CurrentWebcamShotTime = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
                                // Setting this lets the preset loop move to the next preset.
                                isGetPictureAutoXunJian = true;
                                LogUtils.e("网络摄像头拍照成功");
                                // A success zeroes WebCameraRemakeNumber and clears the stored
                                // pending shot time.
                                SPUtils.put(UdpApplication.getContext(), "WebCameraRemakeNumber",0);
                                SPUtils.put(UdpApplication.getContext(), "SaveShotTimeForWebCamera", "");//清除上次拍照时间
                                // For timetable shots (mode 2), the current timetable entry is
                                // appended to the saved list of completed ones.
                                if(openType == 2){
                                    SaveTimetable currentPhotoTimeTable = (SaveTimetable) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "CurrentPhotoTimeTable");
                                    List<SaveTimetable> photoTimeTableList = SharePressSaveObject.getSaveTimetableDataList(UdpApplication.getContext(), "SavePhotoTimeTable");
                                    if (photoTimeTableList == null) {
                                        photoTimeTableList = new ArrayList<>();
                                    }
                                    photoTimeTableList.add(currentPhotoTimeTable);
                                    SharePressSaveObject.setSaveTimetableDataList(UdpApplication.getContext(), "SavePhotoTimeTable", photoTimeTableList);
                                }
                                // Processing uses the shot time captured before discovery, not the
                                // capture time just written to CurrentWebcamShotTime.
                                mainActivity.imageProcessAndSave(source, null,
                                        chanal, yuzhi, openType, shotTime);
                            }
                        }else{
                            // On failure only the screen timeout is restored. The pending shot
                            // time stays stored, and yuzhiweiTakePhoto reuses it.
                            PhoneUtil.cancleScreeKeepSreenOn();
                            LogUtils.e("网络摄像头拍照失败或者没有找到网络摄像头");
                        }
                        MainActivity.WebCameraIsOpen = false;
                    }
                });
    }

    /**
     * 获取云台状态
     * @param chanal
     * @param getPTZStatusCallBack
     */
     public void getPTZStatus(byte chanal,GetPTZStatusThread.GetPTZStatusCallBack getPTZStatusCallBack) {
        // Discovers the channel's camera, sets the camera clock to the current time, then requests
        // PTZ status, which arrives in the supplied callback. A discovery failure produces no
        // callback.
        try {
                LogUtils.e("获取云台的状态");
                //保持屏幕唤醒
                initeWebcamera();
                //发现摄像头并且获取通道摄像头信息
                OnvifSdk.initSdk(UdpApplication.getContext(), chanal, new GetDeviceInfoThread.GetDeviceInfoCallBack() {
                    @Override
                    public void getDeviceInfoResult(boolean isSuccess, Device device, String errorMsg) {
                        if (isSuccess) {
                            OnvifSdk.setSystemDateAndTime(UdpApplication.getContext(), new Date(), device);
                            OnvifSdk.getPtzStatus(UdpApplication.getContext(),Constant.getNetCameraIpByChanal(chanal),getPTZStatusCallBack);
                        } else {
                            LogUtils.e("获取摄像头信息设备" + isSuccess + " " + errorMsg);
                            PhoneUtil.cancleScreeKeepSreenOn();//恢复休眠时间
                        }
                    }
                });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按预置位列表依次移动云台
     * （1）移动下一个预置位，需要判断当前云台状态，将云台移动到正确位置
     *  （2）当前预置位已经经过足够的停留时间
     *
     * @param presetList
     * @param chanal
     * @param isTakePhoto
     * @param openType
     */
    public synchronized void moveYunTaiByPresetList(List<Preset> presetList, byte chanal, boolean isTakePhoto, int openType) {
        // Moves the PTZ through the preset list and, when isTakePhoto is set, shoots at each stop.
        // Two pool threads loop while NanWangInfoVerifyUtil.IsRunMoveYunTaiByPreset stays true and
        // coordinate through this instance's fields. synchronized covers only this setup, not the
        // loops.
        LogUtils.e("moveYunTaiByPresetListChanl:" + chanal);
        // The move index, current index and error count start at 0 for each run. The PTZ status
        // and picture flags keep whatever the previous run left.
        movePresetposition = 0;
        currentMovePosition = 0;
        yunTaiMoveErro = 0;
        LogUtils.e("presetList.size():" + presetList.size());
        // Dwell thread, every 500 ms: once the PTZ has moved and is idle at a preset with a
        // positive stop time, moving is blocked, and a handler runnable unblocks it after stopTime
        // seconds.
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                while (NanWangInfoVerifyUtil.IsRunMoveYunTaiByPreset) {
                    try {
                        // currentMovePosition starts at 0, so the first preset's stop time is read
                        // before any move; the isMoved check keeps that read from starting a
                        // dwell.
                        Preset preset = presetList.get(currentMovePosition);
                        //自动巡航在移动到下一个停留时间大于0层时才进入云台状态监听
                        if (preset.getStopTime() > 0 && yunTaiStatusAutoXunJian == 0 && isMoved && isMayMoveYunTai) {//必须在移动过时才作此判断，否则移动完成后立刻判断就出问题了。
                            LogUtils.e("currentMovePosition:" + currentMovePosition + ",preset.getStopTime():" + preset.getStopTime());

                            //不可移动云台
                            isMayMoveYunTai = false;
                            // isMayMoveYunTai stays false during the dwell. That both stops this
                            // block from re-arming and holds back the move thread.
                            UdpApplication.getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {//开启下一个预置位运动
                                    isMayMoveYunTai = true;
                                    isMoved = false;//下个预置位运动之后置为true
                                }
                            }, preset.getStopTime()*1000);//停留时间定时器,到时间后可以运动
                        }
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        //移动云台,到达预置位后拍摄照片
        ThreadManager.getThreadPool().execute(new Runnable() {
            // Move thread, every second: polls PTZ status when no capture is open. It then issues
            // the next gotoPreset when the PTZ is idle, not dwelling, and the last stop's picture
            // is done.
            @Override
            public void run() {
                while (NanWangInfoVerifyUtil.IsRunMoveYunTaiByPreset) {
                    if(!MainActivity.WebCameraIsOpen && NanWangInfoVerifyUtil.IsRunMoveYunTaiByPreset){
                        // Status is polled on yuzhiweiChanal. Every poll goes through
                        // getPTZStatus, which rediscovers the camera and sets its clock.
                        getPTZStatus(yuzhiweiChanal,new GetPTZStatusThread.GetPTZStatusCallBack() {
                            @Override
                            public void getPTZStatusResult(boolean isSuccess, Device device, String errorMsg) {
                                // Arrival means IDLE after the moving state. MOVING sets the
                                // moving state. Any other report, including IDLE before the moving
                                // state was ever reached, is an error, and 5 errors stand in for a
                                // move. So a PTZ that never reports MOVING is treated as moving
                                // after 5 polls, and the next IDLE counts as arrival.
                                if(device!=null && device.getPtzStatus()!=null && !TextUtils.isEmpty(device.getPtzStatus().getPanTilt())){
                                    LogUtils.e("PtzStatus:"+device.getPtzStatus().getPanTilt()   +",yunTaiStatusAutoXunJian:"+yunTaiStatusAutoXunJian);
                                    String nowPosition =  device.getPtzStatus().getPanTilt();
                                    //若为IDLE且之前在移动，代表已经到达指定位置
                                    if(nowPosition.equals("IDLE") && yunTaiStatusAutoXunJian ==1){
                                        yunTaiStatusAutoXunJian = 0;//0表示云台处于待命状态
                                        LogUtils.e("isGetPictureAutoXunJian:"+isGetPictureAutoXunJian);
                                        //到达预置位后拍照
                                        if(!isGetPictureAutoXunJian && isTakePhoto){
                                            //yuzhiPositionAutoXunJian 是当前移动到的预置位
                                            int yuzhiweiCamera = yuzhiPositionAutoXunJian;
                                            // The preset just reached is appended to
                                            // SaveXunHangPresetPhotoList before the shot.
                                            LogUtils.e("拍照的通道号为："+chanal);
                                            //将这个预置位存入名单
                                            List<Preset> presetPhotoList = SharePressSaveObject
                                                    .getPresetDataList(UdpApplication.getContext(), "SaveXunHangPresetPhotoList");
                                            if (presetPhotoList == null) {
                                                presetPhotoList = new ArrayList<>();
                                            }
                                            Preset newPreset = new Preset();
                                            newPreset.setPresetPosition(yuzhiweiCamera);
                                            presetPhotoList.add(newPreset);
                                            SharePressSaveObject.setPresetDataList(UdpApplication.getContext(), "SaveXunHangPresetPhotoList", presetPhotoList);
                                            // The photo uses the chanal argument, while the PTZ
                                            // moves on yuzhiweiChanal.
                                            openWebcameraTakePictureByOnvif((byte)yuzhiweiCamera, chanal, openType, 1 ,0);//拍摄照片
                                        }

                                    }else if(nowPosition.equals("MOVING")){//移动中
                                        yunTaiStatusAutoXunJian =1;
                                        isMoved = true;//移动过，为巡航做准备
                                    }else{//云台未报告移动
                                        yunTaiMoveErro++;
                                        LogUtils.e("yunTaiMoveErro:"+yunTaiMoveErro);
                                        if(yunTaiMoveErro>=5){
                                            //次数过多时视为已经移动过
                                            yunTaiStatusAutoXunJian =1;
                                            isMoved = true;//移动过，为巡航做准备
                                        }
                                    }
                                }
                            }
                        });


                    }
                    if(presetList!=null && presetList.size() >0 && movePresetposition <presetList.size()){
                        LogUtils.e("yunTaiStatusAutoXunJian:"+yunTaiStatusAutoXunJian+",isMayMoveYunTai:"+isMayMoveYunTai);
                        // With isTakePhoto set, isGetPictureAutoXunJian goes false when a move
                        // starts and back to true only after a successful snapshot, so each preset
                        // is shot before the next move. Without isTakePhoto, the flag keeps its
                        // current value and moves follow arrivals alone.
                        if(yunTaiStatusAutoXunJian == 0 && isMayMoveYunTai && isGetPictureAutoXunJian){
                            if(isTakePhoto){
                                isGetPictureAutoXunJian = false;
                            }
                            // currentMovePosition points at the preset being moved to, so the
                            // dwell thread reads that preset's stop time.
                            currentMovePosition = movePresetposition;
                            yuzhiPositionAutoXunJian = presetList.get(movePresetposition).getPresetPosition();//即将移动到的预置位
                            // Example: for presets [3, 5], the first move goes to 3 with
                            // movePresetposition becoming 1, the second goes to 5, and at 2 the
                            // list is exhausted.
                            movePresetposition++;
                            LogUtils.e("yuzhiPositionAutoXunJian:"+yuzhiPositionAutoXunJian);
                            // The target goes as the preset number in decimal text, used as the
                            // ONVIF token.
                            gotoPreset(yuzhiweiChanal, yuzhiPositionAutoXunJian + "");//移动预置位
                        }
                    }else{
                        // When the list is exhausted and the last picture is done, channel 2 also
                        // clears its XunHang lists and remake count. The run flag then goes false,
                        // which ends both loops, and power-down follows 5 s later.
                        if(isGetPictureAutoXunJian){
                            if(chanal == 2){
                                SharePressSaveObject.setPresetDataList(UdpApplication.getContext(), "XunHangPresetPhotoList", null);
                                SharePressSaveObject.setPresetDataList(UdpApplication.getContext(), "SaveXunHangPresetPhotoList", null);
                                SPUtils.put(UdpApplication.getContext(), "XunHangRemakeNumber", 0);
                            }

                            NanWangInfoVerifyUtil.IsRunMoveYunTaiByPreset = false;//停止巡航(false是停止，true是开始)
                            LogUtils.e("停止巡航");
                            UdpApplication.getHandler().postDelayed(new Runnable() {//5秒后停止网络摄像机拍照
                                @Override
                                public void run() {
                                    stopWebcameraShot();
                                }
                            },5000);
                        }
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    public void setPreset(byte chanal, String presetName, String presetToken) {
        // Saves the camera's current PTZ position as a preset on a pool thread after a new
        // discovery. The outcome is only logged, and nothing waits for it.
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    initeWebcamera();
                    OnvifSdk.initSdk(UdpApplication.getContext(), chanal, new GetDeviceInfoThread.GetDeviceInfoCallBack() {
                        @Override
                        public void getDeviceInfoResult(boolean isSuccess, Device device, String errorMsg) {
                            if (isSuccess) {
                                OnvifSdk.setPreset(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanal), presetName, presetToken, new SetPresetThread.PresetControlCallBack() {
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


    public void gotoPreset(final byte chanal, final String presetToken) {
        LogUtils.e("开始跳转预置位：" + presetToken);
        // Sends the camera to a preset on a pool thread after a new discovery and returns at once.
        // Arrival is learned only by polling PTZ status, as the preset loop does.
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    initeWebcamera();
                    OnvifSdk.initSdk(UdpApplication.getContext(), chanal, new GetDeviceInfoThread.GetDeviceInfoCallBack() {
                        @Override
                        public void getDeviceInfoResult(boolean isSuccess, Device device, String errorMsg) {
                            if (isSuccess) {
                                OnvifSdk.gotoPreset(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanal), presetToken,
                                        new GotoPresetThread.GoToPresetControlCallBack() {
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
     * Powers the camera devices, then calls startTakePhoto on a pool thread. It polls every 5 s
     * until the serial voltage exchange has succeeded, and waits as long as that takes. It then
     * runs one power-on sequence chosen by PowerControl and, in software test mode, waits 30 s
     * more.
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
                while (!isSendOpenPowerInfo) {
                    try {
                        Thread.sleep(5000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // getSerialPortDataFor9600 sets this flag after a valid voltage report; until
                    // then no power command is sent.
                    if (SerialPortManagerForVoltage.SerialPortDataIsSendSuccess) {
                        try {
                            isSendOpenPowerInfo = true;
                            LogUtils.e("开始打开电源进行网络相机拍照");
                            fileLog("开始打开电源进行网络相机拍照");
                            // PowerControl 1 selects openDuoMuGuoChanPower and 2 selects
                            // openYiTiHuaGuoChanPower; any other value powers nothing but still
                            // starts the photo.
                            int powerControl = (int) SPUtils.get(UdpApplication.getContext(), "PowerControl", 1);
                            if (powerControl == 1) {
                                openDuoMuGuoChanPower(true, true, true, true);
                            } else if (powerControl == 2) {
                                openYiTiHuaGuoChanPower(true, true, true, true);
                            }
                            if (AppConfiguer.SoftwareTest) {//软件测试开关
                                Thread.sleep(30000);
                            }
                            // Runs on this pool thread after the sequence's own waits, about 20 s
                            // for the four-device sequence.
                            onvifTakePhotoInterface.startTakePhoto();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // break in finally leaves the loop after this one attempt, even if it
                            // threw, in which case startTakePhoto may not run.
                            break;
                        }
                    }
                }
            }
        });

    }

    /**
     * Variant with one flag per device. The flags reach the power routines in the order first,
     * four, second, three. So first drives YunTai (or total) power, four the network camera,
     * second UsbToWangkou, and three JiaoHuanJi. A fixed 5 s wait comes before startTakePhoto.
     */
    public void openAllPower(boolean first, boolean second, boolean three, boolean four, final OnvifTakePhotoInterface onvifTakePhotoInterface) {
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
                    if (SerialPortManagerForVoltage.SerialPortDataIsSendSuccess) {
                        try {
                            isSendOpenPowerInfo = true;
                            int powerControl = (int) SPUtils.get(UdpApplication.getContext(), "PowerControl", 1);
                            if (powerControl == 1) {
                                openDuoMuGuoChanPower(first, four, second, three);
                            } else if (powerControl == 2) {
                                openYiTiHuaGuoChanPower(first, four, second, three);
                            }
                            Thread.sleep(5000);
                            onvifTakePhotoInterface.startTakePhoto();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * 打开多模过场电源
     *
     * @param isNeedOpenYunTaiPower
     * @param isNeedOpenWebcameraPower
     * @param isNeedOpenUsbToWangkouPower
     * @param isNeedOpenJiaoHuanJiPower
     * @throws InterruptedException
     * @throws IOException
     */
    private void openDuoMuGuoChanPower(boolean isNeedOpenYunTaiPower, boolean isNeedOpenWebcameraPower, boolean isNeedOpenUsbToWangkouPower, boolean isNeedOpenJiaoHuanJiPower) throws InterruptedException, IOException {
        // The loop body runs once. Each enabled device waits 5 s before its command, so the four
        // take about 20 s, and each command gets its own 2-second confirmation window.
        for (int i = 0; i < 1; i++) {
            if (isNeedOpenYunTaiPower) {
                Thread.sleep(5000);
                openYunTaiSwitch();
            }
            if (isNeedOpenWebcameraPower) {
                Thread.sleep(5000);
                openWebcameraSwitch();
            }
            if (isNeedOpenUsbToWangkouPower) {
                Thread.sleep(5000);
                openUsbToWangkouSwitch();
            }
            if (isNeedOpenJiaoHuanJiPower) {
                Thread.sleep(5000);
                openJiaoHuanJiPower();
            }
        }
    }

    /**
     * 打开一体化过场电源
     *
     * @param isNeedOpenYunTaiPower
     * @param isNeedOpenWebcameraPower
     * @param isNeedOpenUsbToWangkouPower
     * @param isNeedOpenJiaoHuanJiPower
     * @throws InterruptedException
     * @throws IOException
     */
    private void openYiTiHuaGuoChanPower(boolean isNeedOpenYunTaiPower, boolean isNeedOpenWebcameraPower, boolean isNeedOpenUsbToWangkouPower, boolean isNeedOpenJiaoHuanJiPower) throws InterruptedException, IOException {
        // Total power replaces YunTai power and there is no JiaoHuanJi step, so the fourth flag
        // has no effect here.
        for (int i = 0; i < 1; i++) {
            if (isNeedOpenYunTaiPower) {
                Thread.sleep(5000);
                openTotalPower();
            }
            if (isNeedOpenWebcameraPower) {
                Thread.sleep(5000);
                openWebcameraSwitch();
            }
            if (isNeedOpenUsbToWangkouPower) {
                Thread.sleep(5000);
                openUsbToWangkouSwitch();
            }
        }
    }

    @Override
    public void closeAllPower() {
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                int powerControl2 = (int) SPUtils.get(UdpApplication.getContext(), "PowerControl2", Constant.DeafaltPowerControl2);
                if (!AppConfiguer.SoftwareTest) {
                    isSendClosePowerInfo = false;
                    while (!isSendClosePowerInfo) {
                        try {
                            Thread.sleep(5000);
                            if (SerialPortManagerForVoltage.SerialPortDataIsSendSuccess) {
                                isSendClosePowerInfo = true;
                                int count = (int) SPUtils.get(UdpApplication.getContext(), "ClosePowerTag", 0);
                                // A stored ClosePowerTag of 5 or more, or any nonzero
                                // PowerControl2, keeps the power on and only logs.
                                if (count < 5 && powerControl2 == 0) {
                                    int powerControl = (int) SPUtils.get(UdpApplication.getContext(), "PowerControl", 1);
                                    if (powerControl == 1) {
                                        closeDuomuGuoChanPower();
                                    } else if (powerControl == 2) {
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

    /**
     * 关闭多模过场电源
     *
     * @throws InterruptedException
     * @throws IOException
     */
    private void closeDuomuGuoChanPower() throws InterruptedException, IOException {
        // Shutdown order: UsbToWangkou, JiaoHuanJi, YunTai, camera, 5 s apart.
        closeUsbToWangkouSwitch();
        Thread.sleep(5000);
        closeJiaoHuanJiPower();
        Thread.sleep(5000);
        closeYunTaiSwitch();
        Thread.sleep(5000);
        closeWebcameraSwitch();
    }

    /**
     * 关闭一体化过场电源
     *
     * @throws InterruptedException
     * @throws IOException
     */
    private void closeYitihuaGuoChanPower() throws InterruptedException, IOException {
        // Shutdown order: UsbToWangkou, camera, total power, 5 s apart.
        closeUsbToWangkouSwitch();
        Thread.sleep(5000);
        closeWebcameraSwitch();
        Thread.sleep(5000);
        closeTotalPower();
    }

    @Override
    public synchronized void openOrClosePower(byte switchMark, String str) throws IOException {
        SerialportControlQiuJiCommand serialPortInfo = new SerialportControlQiuJiCommand();
        serialPortInfo.switchMark = switchMark;
        serialPortInfo.inite();
        byte[] serialPortData = serialPortInfo.getUdpBytes();
        LogUtils.e(str + DataCategoryTransformUtils.toHexString(serialPortData));
        sendSerialPowerOrder = serialPortData[7];//发送的电源指令
        if (isCanSendSerialOrder) {
            isCanSendSerialOrder = false;
            SerialPortManagerForVoltage.getInstance().sendData(serialPortData);
        }
        // 2秒后检查是否收到返回指令，未收到则重发（最多3次）
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The gate is reopened before the comparison so that the resend below goes
                // straight out.
                isCanSendSerialOrder = true;
                if (sendSerialPowerOrder != receiveSerialPowerOrder) {
                    LogUtils.e("电源指令发送失败，再次发送" + sendSerialTimes);
                    if (sendSerialTimes < 3) {
                        sendSerialTimes++;
                        try {
                            openOrClosePower(switchMark, str);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        sendSerialTimes = 0;
                    }
                } else {
                    // A success restores both bytes and the counter to their starting values, so
                    // the next command waits for its own reply.
                    sendSerialPowerOrder = 0;
                    receiveSerialPowerOrder = -1;
                    sendSerialTimes = 0;
                    LogUtils.e("电源指令发送成功");
                }
            }
        }, 2000);
    }

    /**
     * Power switch marks: the odd values 0x01 to 0x11 switch on and the following even values
     * switch off. In order they cover the camera, USB J5, YunTai, UsbToWangkou, JiaRePian,
     * JiaoHuanJi, USB J6, USB J7 and total power.
     */
    public void openWebcameraSwitch() {
        try {
            openOrClosePower((byte) 0x01, "开启网络摄像头电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void closeWebcameraSwitch() {
        try {
            openOrClosePower((byte) 0x02, "关闭网络摄像头电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a channel to its USB camera supply: the USB channel constant to J5, 6 to J6, 3 to J7.
     * Other channels change nothing.
     */
    public void openUsbCameraPower(byte chanal) {
        try {
            if (chanal == Constant.UsbCameraChanal) {
                openUsbJ5Switch();
            } else if (chanal == 6) {
                openUsbJ6Power();
            } else if (chanal == 3) {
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
            } else if (chanal == 6) {
                closeUsbJ6Power();
            } else if (chanal == 3) {
                closeUsbJ7Power();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void openUsbJ5Switch() {
        try {
            openOrClosePower((byte) 0x03, "开启USB(J5)摄像头电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void closeUsbJ5Switch() {
        try {
            openOrClosePower((byte) 0x04, "关闭USB(J5)摄像头电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void openYunTaiSwitch() {
        try {
            openOrClosePower((byte) 0x05, "开启云台电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void closeYunTaiSwitch() {
        try {
            openOrClosePower((byte) 0x06, "关闭云台电源：");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void openUsbToWangkouSwitch() {
        try {
            openOrClosePower((byte) 0x07, "开启USB转网口电源：");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void closeUsbToWangkouSwitch() {
        try {
            openOrClosePower((byte) 0x08, "关闭USB转网口电源：");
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
        openOrClosePower((byte) 0x09, "开启加热片电源");
    }

    public void closeJiaRePianPower() throws IOException {
        openOrClosePower((byte) 0x0a, "关闭加热片电源");
    }

    public void openJiaoHuanJiPower() throws IOException {
        openOrClosePower((byte) 0x0b, "开启交换机电源");
    }

    public void closeJiaoHuanJiPower() throws IOException {
        openOrClosePower((byte) 0x0c, "关闭交换机电源");
    }

    public void openUsbJ6Power() throws IOException {
        openOrClosePower((byte) 0x0d, "开启USB(J6)摄像头电源");
    }

    public void closeUsbJ6Power() throws IOException {
        openOrClosePower((byte) 0x0e, "关闭USB(J6)摄像头电源");
    }

    public void openUsbJ7Power() throws IOException {
        openOrClosePower((byte) 0x0f, "开启USB(J7)摄像头电源");
    }

    public void closeUsbJ7Power() throws IOException {
        openOrClosePower((byte) 0x10, "关闭USB(J7)摄像头电源");
    }

    public void openTotalPower() throws IOException {
        openOrClosePower((byte) 0x11, "开启总电源");
    }

    public void closeTotalPower() throws IOException {
        openOrClosePower((byte) 0x12, "关闭总电源");
    }

    /**
     * Moves the PTZ at the given speeds on a pool thread. A discovery failure leaves the stored
     * time unchanged, and a failed move sets it to 0, so the next call rediscovers.
     */
    public void setPTZControl(final byte chanal, final int xSpeed, final int ySpeed, final int timer) {
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    long currentTimeMillis = System.currentTimeMillis();
                    // A call 30 s after the last successful control skips discovery; one 61 s
                    // after it rediscovers first.
                    if ((currentTimeMillis - lastPTZControlTime) > 60000) {//搜索设备
                        LogUtils.e("搜索设备，PTZ控制");
                        initeWebcamera();
                        OnvifSdk.initSdk(UdpApplication.getContext(), chanal, new GetDeviceInfoThread.GetDeviceInfoCallBack() {
                            @Override
                            public void getDeviceInfoResult(boolean isSuccess, Device device, String errorMsg) {
                                if (isSuccess) {
                                    lastPTZControlTime = currentTimeMillis;
                                    setPtzContrlQuikTime(chanal, xSpeed, ySpeed, timer);
                                } else {
                                    LogUtils.e("获取摄像头信息设备" + isSuccess + " " + errorMsg);
                                    PhoneUtil.cancleScreeKeepSreenOn();
                                }
                            }
                        });
                    } else {
                        lastPTZControlTime = currentTimeMillis;
                        LogUtils.e("快速控制");
                        setPtzContrlQuikTime(chanal, xSpeed, ySpeed, timer);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置云台控制，成功后200毫秒停止云台
     */
    private void setPtzContrlQuikTime(final byte chanal, int xSpeed, int ySpeed, final int timer) {
        // Continuous move, then a 200 ms sleep on the callback's thread, then a stop. The timer
        // argument goes to the move call unchanged.
        OnvifSdk.setPtzControl(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanal), xSpeed, ySpeed, timer, new OnvifPtzContinusMoveThread.PtzControlCallBack() {
            @Override
            public void setPtzResult(boolean isSuccess, Device device, String errorMsg) {
                if (isSuccess) {
                    LogUtils.e("设置成功");
                    try {
                        Thread.sleep(200);
                        OnvifSdk.setPtzStopControl(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanal), new OnvifPtzStopThread.PtzStopCallBack() {
                            @Override
                            public void setPtzStopResult(boolean isSuccess, Device device, String errorMsg) {
                                LogUtils.e("停止云台：" + isSuccess + "," + errorMsg);
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A zero time forces discovery on the next setPTZControl call.
                    lastPTZControlTime = 0;
                    LogUtils.e("errorMsg:" + errorMsg);
                }
            }
        });
    }

    /**
     * 判断是否包含某个预置位
     *
     * @param positon
     * @param presetList
     * @param things
     * @return
     */
    private boolean isContainPreset(int positon, List<Preset> presetList, boolean things) {
        // Returns true if any entry has the position, otherwise returns the things argument, which
        // the caller passes as false.
        for (int i = 0; i < presetList.size(); i++) {
            Preset info = presetList.get(i);
            int presetPosition = info.getPresetPosition();
            if (positon == presetPosition)
                things = true;
        }
        return things;
    }


    /**
     * The video upload overrides and the boolean variant of address editing do nothing in this
     * class.
     */
    @Override
    public void sendNotCompletVideoRequestUploadVideo(NotCompleteVideo notCompleteVideo) {
    }

    @Override
    public void getVideoRequestUploadVideo(NotCompleteVideo v) {
    }

    @Override
    public void editZhuzhanIpAndPortnumber(String ip, int port, boolean isTiYan) {

    }

    @Override
    public void getVideoRequestUploadVideo(String testTiem, byte videoCode, byte videoChanal) {

    }
}
