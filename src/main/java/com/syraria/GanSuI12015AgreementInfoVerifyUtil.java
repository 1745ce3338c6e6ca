/*
 * Parses frames sent down by the master station, picks a handler by the control byte at index 22,
 * and sends most replies as agreement objects through ConnectFactory's connect helper. A
 * negotiation handshake controls heartbeats. A 01 05 frame sets isSendHeart and a 04 00 frame
 * clears it, and sendHearbeat sends either a heartbeat or a fresh plaintext negotiation to match.
 * Picture upload is a state machine kept in the static photoTag together with PublicData's send
 * flag: request, master confirmation, packet stream, end marker, then either a resend of the
 * listed packets or cleanup. Software upgrade packets are collected by sub-packet number and
 * checked by CRC. When the end frame arrives they are assembled into an APK, which is installed
 * only if its signature matches the running app. One instance is created lazily through a holder
 * class.
 */
package com.syraria;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.syraria.Interface.GetNetIpCallback;
import com.syraria.Interface.NetUitilInterface;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.agreementService.ConnectHelper;
import com.syraria.cangzhouI1Agreement.HNEquipmentWorkStatusData;
import com.syraria.cangzhouI1Agreement.HNTouChuanAgreement;
import com.syraria.cangzhouI1Agreement.SoftwareUpgradeFillPacketUdp;
import com.syraria.gansuIAgreement.CqErroInformationAgreement;
import com.syraria.gansuIAgreement.CqHandTakePhotoAgreement;
import com.syraria.gansuIAgreement.CqHeartAgreement;
import com.syraria.gansuIAgreement.CqPhotoCollectParameterSetAgreement;
import com.syraria.gansuIAgreement.CqPhotoTimetableSetAgreement;
import com.syraria.gansuIAgreement.CqQueryandSetIdAgreement;
import com.syraria.gansuIAgreement.CqQueryandSetNetworkAdapterAgreement;
import com.syraria.gansuIAgreement.CqRequestUploadPictureAgreement;
import com.syraria.gansuIAgreement.CqSWJInfoQueryAgreement;
import com.syraria.gansuIAgreement.CqSamplePeriodQueryAgreement;
import com.syraria.gansuIAgreement.CqStartUploadPictureAgreement;
import com.syraria.gansuIAgreement.CqTestHistoricalDataAgreement;
import com.syraria.gansuIAgreement.CqUploadPictureEndAgreement;
import com.syraria.gansuIAgreement.MingWenXieShang;
import com.syraria.gansuIAgreement.TakePictureTimeExcelSetAgreement;
import com.syraria.global.AppConfiguer;
import com.syraria.global.Constant;
import com.syraria.global.FileSavePathUitl;
import com.syraria.global.LogInfoString;
import com.syraria.global.PublicData;
import com.syraria.global.UdpApplication;
import com.syraria.model.NotCompletePicture;
import com.syraria.model.NotCompleteVideo;
import com.syraria.model.PictureTakeParameterSet;
import com.syraria.model.TakePictureTimeExcelSet;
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

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Overrides the base class's frame parsing, heartbeat, serial-port voltage, fault report and
 * picture-upload hooks. Callers reach it through getInstance. Upload and upgrade state lives in
 * its fields and in the static photoTag, videoTag and UpgradeTag.
 */
public class GanSuI12015AgreementInfoVerifyUtil extends BaseAgreementInfoVerify {

    /**
     * Control byte for passthrough text commands; verifyData routes it to dataTouchuanOrder, which
     * echoes the frame back.
     */
    public static final byte TouchuanWord = (byte) 0x01;
    public static final byte YctxControlEquimentToComputer = (byte) 0x05;
    public static byte yuanChengTuxiangKongzhiBaoComputerToEquiment = (byte) 0x06;

    /**
     * Control bytes matched against bytes[22] of a parsed frame. RealVideoControlWord and
     * ImageCollectParamterSetWord both hold 0xB1, and verifyData tests only the latter, so a 0xB1
     * frame reaches pictureCollectionParameterConfigure.
     */
    public static   final byte ErroInfoWord=(byte)0xC2;
    public static   final byte HeartBeatWord=(byte)0xC1;
    public static   final byte RealVideoControlWord=(byte)0xB1;
    public static   final byte ModelParameterQueryAndSetWord=(byte)0xA7;
    public static   final byte EquimentResetWord=(byte)0xA6;
    public static   final byte EquimentSampleParamterQueryAndSetWord=(byte)0xA3;
    public static   final byte InformationQueryAndSetWord=(byte)0xA4;
    public static   final byte IdQueryAndSetWord=(byte)0xA5;
    public static   final byte ImageCollectParamterSetWord=(byte)0xB1;
    public static   final byte PhotoTimeTableSetWord=(byte)0xB2;
    public static   final byte HandRequstPhotoWord=(byte)0xB3;
    public static   final byte RequtestUploadImageWord=(byte)0xB4;
    public static   final byte UploadImageWord=(byte)0xB5;
    public static   final byte UploadImageEndWord=(byte)0xB6;
    public static   final byte UploadFillImageWord=(byte)0xB7;
    public static   final byte CameraModitorWord=(byte)0xB8;
    /**
     * Upgrade data frames carry 0xA9 and the closing frame carries 0xAA; packets build up in
     * packetDataMap between the two.
     */
    public static  final byte HNSoftwareUpgradeData=(byte)0xA9;
    public static  final byte HNSoftwareUpgradeEnd=(byte)0xAA;
    /**
     * Counts upgrade data frames since the last end frame. The screen is woken only while it is
     * still 0, and endReceiveSoftDataPacket sets it back to 0 on each call.
     */
    public static  int  UpgradeTag=0;//判断升级接口调用次数

    /**
     * 0xA1 frames are answered with the local IP and IMEI through networkAdapterQueryAndSet.
     */
    public static final byte NetAdapterQueryAndSetWord =(byte)0xA1;
    public static final byte RequstHistoryDataWord =(byte)0xA2;

    /**
     * Picture upload state. getPictureRequestUploadImage moves it from 0 to 1, startUploadPicture
     * from 1 to 2, and endUploadPicture to 3. startFillPictureData moves it from 3 to 4, and its
     * closing endUploadPicture call sets 3 again. resetUploadPictureData returns it to 0 together
     * with PublicData's send flag.
     */
    public static int photoTag = 0;//0空闲,1已请求上传,2正在上传,3已发送结束标记,4正在补包
    public static int videoTag = 0;
    /**
     * Counts heartbeats sent in a row while PublicData's send flag is false; sendHearbeat resets
     * both upload states once this exceeds 20.
     */
    private int isTakePictureTag;//不能发送时连续心跳的次数

    public static final int WifiModel = 0;
    public static final int Model3G = 1;
    public static final int Model4G = 2;

    /**
     * Upgrade image built by endReceiveSoftDataPacket; it is sized to dataTatalLength and written
     * out as the APK.
     */
    private byte[] packetDataBytes;//拼接的数据字节
    //上传图片
    private int uploadPictureByte = 1024;
    /**
     * Payload bytes per video packet; uploadPictureByte above has the same 1024 default. The
     * UploadImageAndVideoPackageLength passthrough command overwrites both at run time.
     */
    private int uploadVideoByte = 1024;


    /**
     * Path of the picture currently being requested or uploaded. startUploadPicture and
     * startFillPictureData reread the file from here, and deleteComplePicture takes the key of the
     * stored record from the 14 name characters before the extension.
     */
    private String currentPictureSavePath = "";
    public byte currentChannal;
    public byte currentYuzhi;
    /**
     * Cleared when a manual photo request is accepted and set again when an upload request for a
     * picture begins. While it is false, a manual photo frame gets status 0x00.
     */
    public boolean isTakePicture = true;
    public boolean isTakeVideo = true;
    private long realVideoLastTime = 0;
    /**
     * Set by a 01 05 frame and cleared by a 04 00 frame; sendHearbeat sends a real heartbeat only
     * while it is true.
     */
    private boolean isSendHeart = false;//是否协商成功，如果成功，则开始心跳，没有成功，则发送协商

    /**
     * Upgrade payloads that passed the CRC check, keyed by one-based sub-packet number. Packet 1
     * clears earlier entries, and a number already present is not replaced.
     */
    private Map<Integer, byte[]> packetDataMap = new HashMap<>();
    /**
     * Sum of the payload lengths stored in packetDataMap, used to size packetDataBytes.
     */
    private int dataTatalLength = 0;
    private int totalPacket = 0;
    /**
     * Payload length of a non-final packet and of the final packet. Assembly puts packet n at
     * offset (n-1)*everyPacketLength, so all non-final packets are taken to have the same length.
     */
    private int everyPacketLength=0;
    private int lastPacketLength=0;
    /**
     * Zero-based indices of packets that were missing or shorter than expected at the end frame;
     * they are reported to the master as one-based numbers.
     */
    private List<Integer> erroPackgetNum = new ArrayList<>();
    private byte[] fileNameBytes = new byte[20];   //设备主板文件名
    private boolean isfirst = true;
    /**
     * isEnd blocks a second end frame while one is being processed. isFill is set by each data
     * frame and cleared once a complete image has been written, so an end frame repeated after
     * success is ignored.
     */
    private boolean isEnd = true;
    private boolean isFill = true;

    /**
     * Total-packet count and time of the last accepted upload confirmation; together they drop a
     * repeat of the same confirmation within 10 s.
     */
    int lastUploadImageTotalPacket = 0;
    long lastUploadImageTimeLong = 0;


    private GanSuI12015AgreementInfoVerifyUtil() {

    }

    /**
     * Holder idiom. The instance is created when SingletonHolder is first used, which is the first
     * getInstance call, and the JVM runs that class initialization once.
     */
    private static class SingletonHolder {
        private static GanSuI12015AgreementInfoVerifyUtil instance = new GanSuI12015AgreementInfoVerifyUtil();
    }

    public static GanSuI12015AgreementInfoVerifyUtil getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Heartbeat frame reused by every sendHearbeat call; its fields are overwritten before each
     * inite.
     */
    public CqHeartAgreement heartBeatUdp = new CqHeartAgreement();


    @Override
    public void verifyData(byte[] bytes) {

        // The raw frame's hex form is kept in datas for the log lines, the heartbeat file log
        // included, even after bytes is replaced by an unwrapped payload.
        String datas = DataCategoryTransformUtils.toHexString(bytes);
        LogUtils.e("甘肃I1协议2015" + LogInfoString.zhuZhanDownloadInfo + datas);
        //明文协议校验

        if (bytes.length > 5) {

            // A frame that starts 01 05 is the negotiation acknowledgement. Heartbeats are
            // switched on, one is sent at once, and the rest of the frame is not read.
            if (bytes[0] == (byte) 0x01 && bytes[1] == (byte) 0x05) {
                LogUtils.e("明文协商成功");
                isSendHeart = true;
                sendHearbeat();
                return;
            }

            // A 03 00 frame carries an embedded frame. Indices 4 through 30+N are kept, where N is
            // the length byteArrayToInt builds from indices 7 and 6, and the result replaces bytes
            // for the parsing below. For N = 10 that is indices 4..40, which is 37 bytes; a
            // shorter frame just yields fewer bytes.
            if (bytes[0] == (byte) 0x03 && bytes[1] == 0x00) {
                //明文协议的数据
                List<Byte> byteList = new ArrayList<>();

                int startIndex = 3;
                int midParamterNumber = DataCategoryTransformUtils.byteArrayToInt(new byte[]{bytes[7], bytes[6]});

                int lastIndex = 28 + 3 + midParamterNumber;

                for (int i = 0; i < bytes.length; i++) {

                    if (i > startIndex && i < lastIndex) {
                        byteList.add(bytes[i]);
                    }
                }

                // The kept bytes were collected boxed, so they are unboxed one by one into a
                // primitive array before they replace bytes.
                Byte[] bytess = byteList.toArray(new Byte[byteList.size()]);

                byte[] mingWenBytes = new byte[bytess.length];

                for (int i = 0; i < bytess.length; i++) {
                    mingWenBytes[i] = bytess[i];
                }
                bytes = mingWenBytes;
            }


            // A 04 00 frame, checked after any unwrapping, drops the negotiated state. The next
            // sendHearbeat then sends a plaintext negotiation instead of a heartbeat.
            if (bytes[0] == (byte) 0x04 && bytes[1] == 0x00) {
                isSendHeart = false;
                return;
            }

            LogUtils.e("解析后的数据：" + DataCategoryTransformUtils.toHexString(bytes));

            // From here on, fixed offsets are read. Index 21 holds the port number and index 22
            // the control word, so a frame needs at least 23 bytes, and each handler reads further
            // fixed offsets of its own.
            byte portNumber = bytes[21];
            byte signWorld = bytes[22];

            // Stays null unless MainActivity is in front. In that case the heartbeat time sync is
            // skipped and a manual photo request is refused.
            MainActivity mainActivity = null;
            if(UdpApplication.currentActity instanceof MainActivity){
                mainActivity = (MainActivity) UdpApplication.currentActity;
            }

            if (signWorld==NetAdapterQueryAndSetWord){
                //网络适配器设置
                LogUtils.e("状态监测装置网络适配器查询/设置");
                networkAdapterQueryAndSet();

            }
            else if (signWorld==RequstHistoryDataWord){
                //请求测试数据
            }
            else if (signWorld == HeartBeatWord) {
                //接收到心跳数据
                receiveHearbeat();
                // Heartbeat reply. The base class's receiveHearbeat runs first, then the whole
                // frame is passed to MainActivity.timeQueryAndSet.
                fileLog("甘肃I1主站下发心跳数据：" + datas);
                if (mainActivity != null) {
                    mainActivity.timeQueryAndSet(bytes);
                }

                // Ten seconds after a heartbeat reply, if IsStartingUp is set, the flag is cleared
                // and the start time recorded, so this runs once each time the flag is set.
                // WORK_TOTAL_TIME is written only while it is still 0, which keeps the earliest
                // start for the total-hours figure in sendHearbeat.
                UdpApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if ((Boolean) SPUtils.get(UdpApplication.getContext(), "IsStartingUp", false)) {
                            SPUtils.put(UdpApplication.getContext(), "IsStartingUp", false);
                            SPUtils.put(UdpApplication.getContext(), "StartTime", System.currentTimeMillis());
                            long wortTotalTime = (long) SPUtils.get(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME,0l);
                            LogUtils.e("设置工作总时间：" + wortTotalTime);
                            if ( wortTotalTime == 0) {
                                LogUtils.e("设置工作状态总时长开始时间");
                                SPUtils.put(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, System.currentTimeMillis());
                            }

                            CqHeartAgreement.CurrentWorkTime = System.currentTimeMillis();
                        }
                    }
                }, 10000);
            }
            //采样周期查询指令
            else if (signWorld==EquimentSampleParamterQueryAndSetWord){
                LogUtils.e("采样周期查询/设置");
                samplePeriodQueryAndSet(bytes);
            }
            //指定上位机信息查询指令
            else if (signWorld==InformationQueryAndSetWord){
                LogUtils.e("状态监测装置指向上位机的信息查询/设置");
                byte add = bytes[24];//0为查询，1为设置ip/端口
                StringBuilder sb = new StringBuilder();
                int port=0;
                if (add==(byte)0x01) {
                    byte ipOne = bytes[26];
                    byte ipTwo = bytes[27];
                    byte ipThree = bytes[28];
                    byte ipFour = bytes[29];

                    sb.append(DataCategoryTransformUtils.byteToInt(ipOne) + ".");
                    sb.append(DataCategoryTransformUtils.byteToInt(ipTwo) + ".");
                    sb.append(DataCategoryTransformUtils.byteToInt(ipThree) + ".");
                    sb.append(DataCategoryTransformUtils.byteToInt(ipFour));

                    port=DataCategoryTransformUtils.byteArrayToInt(new byte[]{bytes[31],bytes[30]});

                }

                editZhuzhanIpAndPortnumber(sb.toString(),port,add);

            }

            //终端编号查询
            else if (signWorld==IdQueryAndSetWord){
                terminalCodeQueryAndSet(bytes);
            }

            //设备运行参数查询
            else if (signWorld==EquimentResetWord||signWorld==ModelParameterQueryAndSetWord){

            }
            //图像采集参数配置
            else if (signWorld==ImageCollectParamterSetWord){
                pictureCollectionParameterConfigure(bytes);
            }
            //拍照时间表设置
            else if (signWorld==PhotoTimeTableSetWord){
                // Timetable frame: index 24 is the query/set flag, 25 the channel and 26 the group
                // count. On a set, the count is capped at 72 and group g is read from 27+3g as
                // hour, minute and take-photo flag; with 2 groups, indices 27..32 are read.
                byte requestSetFlag = bytes[24];
                if (requestSetFlag==(byte)0x01){
                    //设置
                    LogUtils.e("拍照时间设置");
                    int configRawNumber = DataCategoryTransformUtils.byteToInt(bytes[26]);//1-72组时间表
                    CqPhotoTimetableSetAgreement setHourTableParamter = new CqPhotoTimetableSetAgreement();
                    setHourTableParamter.channelNo = bytes[25];
                    if (configRawNumber>72){
                        configRawNumber=72;
                    }
                    setHourTableParamter.configParameter = new byte[configRawNumber][3];
                    setHourTableParamter.group = (byte) configRawNumber;
                    LogUtils.e("时间表组数："+configRawNumber);

                    for (int g=0;g<configRawNumber;g++){
                        int time = g * 3;
                        byte watchTimeHour = bytes[time + 27];
                        byte watchTimeMinute = bytes[time + 28];
                        byte takePicture = bytes[time + 29];
                        setHourTableParamter.configParameter[g][0] = watchTimeHour;
                        setHourTableParamter.configParameter[g][1] = watchTimeMinute;
                        setHourTableParamter.configParameter[g][2] = takePicture;
                    }

                    // The table is copied through TakePictureTimeExcelSetAgreement into
                    // TakePictureTimeExcelSet. All three objects refer to the same groupData
                    // array.
                    TakePictureTimeExcelSetAgreement takePictureTimeExcelSetAgreement = new TakePictureTimeExcelSetAgreement();
                    takePictureTimeExcelSetAgreement.ChanalCode = setHourTableParamter.channelNo;
                    takePictureTimeExcelSetAgreement.groupNum = setHourTableParamter.group;
                    takePictureTimeExcelSetAgreement.groupData = setHourTableParamter.configParameter;

                    TakePictureTimeExcelSet takePictureTime = new TakePictureTimeExcelSet();
                    takePictureTime.ChanalCode = takePictureTimeExcelSetAgreement.ChanalCode;
                    takePictureTime.groupNum = takePictureTimeExcelSetAgreement.groupNum;
                    takePictureTime.groupData = takePictureTimeExcelSetAgreement.groupData;


                    // Only channels 1 to 3 have storage keys. A set for another channel is still
                    // acknowledged with status 0xFF, but nothing is saved.
                    if (setHourTableParamter.channelNo==1){
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTime, "RealTakePictureTimeExcelSaveKey1");
                    }
                    else  if (setHourTableParamter.channelNo==2){
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTime, "RealTakePictureTimeExcelSaveKey2");

                    }
                    else if (setHourTableParamter.channelNo==3){
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTime, "RealTakePictureTimeExcelSaveKey3");

                    }
                    setHourTableParamter.commandStatus=(byte)0xFF;
                    setHourTableParamter.inite();

                    LogUtils.e("甘肃I1设置拍照时间表：" + DataCategoryTransformUtils.toHexString(setHourTableParamter.getUdpBytes()));
                    ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
                    connectHelper.sendData(setHourTableParamter.getUdpBytes());
                }
                else if (requestSetFlag==(byte)0x00){
                    //查询
                    LogUtils.e("拍照时时表查询");
                    // A query loads the stored table for channels 1 to 3. When no table is stored,
                    // or the channel is outside that range, the reply keeps the agreement's
                    // default configParameter and group.
                    byte watchChanal = bytes[25];
                    TakePictureTimeExcelSet takePictureTimeExcelSetAgreement = null;
                    if (watchChanal==1){
                        takePictureTimeExcelSetAgreement= (TakePictureTimeExcelSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "RealTakePictureTimeExcelSaveKey1");
                    }
                    else if (watchChanal==2){
                        takePictureTimeExcelSetAgreement= (TakePictureTimeExcelSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "RealTakePictureTimeExcelSaveKey2");

                    }
                    else  if (watchChanal==3){
                        takePictureTimeExcelSetAgreement= (TakePictureTimeExcelSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "RealTakePictureTimeExcelSaveKey3");
                    }

                    CqPhotoTimetableSetAgreement agreement = new CqPhotoTimetableSetAgreement();
                    agreement.commandStatus=(byte) 0xFF;
                    agreement.channelNo=watchChanal;
                    if(takePictureTimeExcelSetAgreement!=null){
                        agreement.configParameter=takePictureTimeExcelSetAgreement.groupData;
                        agreement.group=takePictureTimeExcelSetAgreement.groupNum;
                    }
                    agreement.requestSetFlag=(byte)0x00;
                    agreement.inite();

                    byte[] byteData = agreement.getUdpBytes();
                    LogUtils.e("四川I1查询拍照时间表："+DataCategoryTransformUtils.toHexString(agreement.getUdpBytes()));
                    ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
                    connectHelper.sendData(byteData);
                }

            }
            //手动拍照指令
            else if (signWorld == HandRequstPhotoWord) {
                //手动采集图像
                final CqHandTakePhotoAgreement cqHandTakePhotoAgreement = new CqHandTakePhotoAgreement();
                // The reply echoes the frame serial number from index 23.
                cqHandTakePhotoAgreement.setFrameNo(bytes[23]);
                // A manual photo is accepted only while isTakePicture is true and MainActivity is
                // in front. The flag is then cleared, so further requests are refused until an
                // upload request starts, the screen is woken and kept on, and the camera is
                // started before the 0xFF reply goes out.
                if (isTakePicture && mainActivity != null) {
                    cqHandTakePhotoAgreement.commandStatus = (byte) 0xFF;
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
                    verifyTakePhoneData(bytes, mainActivity);

                } else {
                    cqHandTakePhotoAgreement.commandStatus = (byte) 0x00;
                }
                cqHandTakePhotoAgreement.inite();
                LogUtils.e("响应手动拍照："+DataCategoryTransformUtils.toHexString(cqHandTakePhotoAgreement.getUdpBytes()));
                ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
                connectHelper.sendData(cqHandTakePhotoAgreement.getUdpBytes());

            }
            //主站确认上传图片
            else if (signWorld == RequtestUploadImageWord) {
                verifyConfirmUploadPicture(bytes);
            }
            //接收补包数据
            else if (signWorld == UploadFillImageWord) {
                // The fill frame gives the number of missing packets, built from indices 27 then
                // 26. A non-zero count resends those packets. A zero count while the end marker is
                // pending (photoTag 3) means the upload is complete: the screen is released, the
                // state reset, and the picture file and its record deleted.
                int fillNumber = DataCategoryTransformUtils.byteArrayToInt(new byte[]{bytes[27], bytes[26]});//补包数

                if (fillNumber>0){
                    LogUtils.e("开始发送图片补包数据");
                    startFillPictureData(bytes);
                }
                else {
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

            else if (signWorld==HNSoftwareUpgradeData){
                // On the first data frame of an upgrade the screen is woken and kept on. Every
                // frame is counted and passed on for CRC checking and storage.
                if(UpgradeTag==0){
                    //升级期间唤醒并保持屏幕常亮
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
            }
            //接收主站结束升级标识
            else if (signWorld==HNSoftwareUpgradeEnd){
                LogUtils.e("主站软件升级结束标记");
                endReceiveSoftDataPacket(bytes);
            }
            //回复透传指令给主站
            else if (signWorld == TouchuanWord) {
                dataTouchuanOrder(bytes);
            }
        }
    }

    /**
     * Stores one upgrade packet. Layout: file name at 24..43, total count at 44..47, sub-packet
     * number at 48..51 (both handed to byteToInt2 from the highest index down), payload from 52,
     * then two CRC bytes and one final byte. A 1079-byte frame carries 1024 payload bytes at
     * 52..1075, and its CRC is computed over indices 2..1075 and compared with 1076 and 1077.
     */
    public void receiveSoftDataPacket(byte[] datas) {
        // A new data frame re-arms endReceiveSoftDataPacket, which does nothing once a complete
        // image has been written.
        isFill = true;
        byte[] code = new byte[20];
        //开始接收数据
        if (datas.length > 42) {
            for (int i = 0; i < 20; i++) {
                code[i] = datas[24 + i];
            }

            fileNameBytes = code;//设备主板进行升级的文件

            //总包数
            totalPacket = DataCategoryTransformUtils.byteToInt2(new byte[]{datas[47], datas[46], datas[45], datas[44]});
            LogUtils.e("总包数：" + totalPacket);
            int currentPacketNumber = DataCategoryTransformUtils.byteToInt2(new byte[]{datas[51], datas[50], datas[49], datas[48]});
            LogUtils.e("子包号：" + currentPacketNumber);

            // Packet 1 starts a new transfer, so leftover payloads and the byte total are
            // discarded. everyPacketLength and lastPacketLength are simply overwritten as packets
            // arrive.
            if (currentPacketNumber == 1) {
                //第一包，是否之前存在数据，清空数据
                if(packetDataMap!=null&&packetDataMap.size()>0){
                    packetDataMap.clear();
                    dataTatalLength=0;
                }
            }

            // A packet number already stored is skipped, so a retransmission cannot change it. A
            // packet that failed its CRC was never stored and can still be accepted later.
            if (packetDataMap.containsKey(currentPacketNumber)) {
                return;
            }

            //去除头
            int valueLength = datas.length - 55;

            // The final packet's length is kept separately because it can be shorter. Every other
            // packet sets everyPacketLength, and the last one to arrive wins.
            if (currentPacketNumber == totalPacket) {
                lastPacketLength=valueLength;
                LogUtils.e("最后一条长度："+valueLength);
            }else {
                everyPacketLength=valueLength;
            }


            byte[] subbyte = new byte[valueLength];
            for (int i = 0; i < subbyte.length; i++) {
                subbyte[i] = datas[i + 52];
            }
            LogUtils.e("subbyte长度：" + subbyte.length);

            // The CRC input starts after the two leading bytes and stops before the CRC pair and
            // the final byte: length-5 bytes from index 2.
            byte[] verifyByte = new byte[datas.length - 5];
            for (int i = 0; i < datas.length - 5; i++) {
                verifyByte[i] = datas[i + 2];
            }

            LogUtils.e(DataCategoryTransformUtils.toHexString(datas),true);
            byte[] verifyOne = DataCategoryTransformUtils.getByteMessageLen(CRC16.calcCrc16(verifyByte));
            // Only a packet whose CRC matches is stored and added to the total. A rejected packet
            // stays missing and is listed for resending at the end frame.
            if (verifyOne[0] == datas[datas.length - 3] && verifyOne[1] == datas[datas.length - 2]) {
                //验证通过
                LogUtils.e("存入数据");
                packetDataMap.put(currentPacketNumber, subbyte);
                dataTatalLength += valueLength;
            }else {
                LogUtils.e("验证不通过");
            }
        }
    }

    /**
     * Handles the end-of-upgrade frame. It checks that packets 1..totalPacket are present,
     * assembles them, and replies with the list of missing packet numbers. When none are missing
     * it writes syraria.apk and installs it if the signature matches this app.
     */
    public void endReceiveSoftDataPacket(byte[] bytes) {
        //验证升级包是否有错误
        if (isEnd&&isFill) {
            isEnd=false;
            if (erroPackgetNum.size()>0){
                erroPackgetNum.clear();
            }
            // Sized by the stored byte total, which is smaller than totalPacket*everyPacketLength
            // when packets are missing.
            packetDataBytes = new byte[dataTatalLength];
            LogUtils.e("map的长度：" + packetDataMap.size());
            // Packet i+1 must exist and be at least the expected length; a failure records index
            // i. Copying continues only while no failure has been recorded, at offset
            // i*everyPacketLength. With packets of 1024, 1024 and 500 bytes, the total is 2548 and
            // packet 3 lands at 2048..2547.
            for (int i = 0; i < totalPacket; i++) {

                byte[] packetData = packetDataMap.get(i + 1);
                if (i==totalPacket-1){

                    if(packetData==null||packetData.length<lastPacketLength){
                        erroPackgetNum.add(i);
                    }
                }else {
                    if(packetData==null||packetData.length< everyPacketLength){
                        erroPackgetNum.add(i);
                    }
                }

                if (erroPackgetNum.size() == 0) {
                    //进行拼接数据
                    //判断是否是最后一项数据

                    if (i == (totalPacket - 1)) {
                        //最后一项
                        for (int t = 0; t < lastPacketLength; t++) {
                            packetDataBytes[i * everyPacketLength + t] = packetData[t];
                        }
                    } else {

                        for (int p = 0; p < everyPacketLength; p++) {
                            packetDataBytes[i * everyPacketLength + p] = packetData[p];
                        }
                    }

                }

            }

            // The reply carries the missing count and each missing number as i+1 in a 4-byte slot
            // from intToByte, plus the file name from the last data frame. A complete upgrade
            // sends a count of 0.
            SoftwareUpgradeFillPacketUdp softwareUpgradeFillPacketUdp = new SoftwareUpgradeFillPacketUdp();

            int notReceivePackageTotal = erroPackgetNum.size();
            LogUtils.e("补包包数:" + notReceivePackageTotal);
            softwareUpgradeFillPacketUdp.notReceiveTotal = DataCategoryTransformUtils.intToByte(notReceivePackageTotal);
            softwareUpgradeFillPacketUdp.fillPacketNumXulie = new byte[notReceivePackageTotal * 4];

            for (int p = 0; p < notReceivePackageTotal; p++) {
                byte[] packetNumberBytes = DataCategoryTransformUtils.intToByte(erroPackgetNum.get(p) + 1);

                for (int p1 = 0; p1 < packetNumberBytes.length; p1++) {
                    softwareUpgradeFillPacketUdp.fillPacketNumXulie[p * 4 + p1] = packetNumberBytes[p1];
                }
            }
            softwareUpgradeFillPacketUdp.fileName = fileNameBytes;
            softwareUpgradeFillPacketUdp.inite();
            byte[] bytesss = softwareUpgradeFillPacketUdp.getUdpBytes();
            LogUtils.e("发送补包："+DataCategoryTransformUtils.toHexString(bytesss));
            ConnectFactory.getConnectHelper().sendData(bytesss);

            // Nothing is missing. The map is cleared and isFill dropped so repeated end frames do
            // nothing, then the old APK is deleted and the assembled bytes are written in its
            // place.
            if (erroPackgetNum.size() == 0) {
                //数据完整，写入升级包文件
                packetDataMap.clear();
                dataTatalLength=0;
                isFill=false;
                //进行升级
                //删除旧的升级包文件
                String apkFileName = FileSavePathUitl.getApkSaveFileFolderPath() + "syraria.apk";
                File apkFile = new File(apkFileName);
                LogUtils.e("apkFile.exists()："+apkFile.exists());
                if(apkFile.exists()){
                    apkFile.delete();
                }

                if (FileUtils.createFileWithByte(packetDataBytes, "syraria.apk", FileSavePathUitl.getApkSaveFile())) {
                    // A signature mismatch or an unreadable archive stops the install. The written
                    // file stays on disk, and isEnd and UpgradeTag are reset before returning.
                    if (!hasSameSignatureAsApp(apkFileName)) {
                        LogUtils.e("升级包签名与当前应用不一致，不进行安装");
                        isEnd=true;
                        UpgradeTag=0;
                        return;
                    }
                    // The install runs on the UI thread, after the keep-screen-on flag is
                    // released.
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
            isEnd=true;
        }
        UpgradeTag=0;

    }

    /**
     * Reads the signatures of the APK at apkPath and of the installed package, then compares the
     * two arrays element by element, in order, with Arrays.equals. It returns false if the archive
     * cannot be parsed, if it has no signatures, or if any exception is thrown.
     */
    private static boolean hasSameSignatureAsApp(String apkPath) {
        try {
            Context context = UdpApplication.getContext();
            PackageManager pm = context.getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
                return false;
            }
            PackageInfo appInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return appInfo.signatures != null && Arrays.equals(archiveInfo.signatures, appInfo.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Builds and sends one heartbeat, or a plaintext negotiation frame when not negotiated. It
     * also watches for an upload that has kept PublicData's send flag false for more than 20
     * heartbeats.
     */
    @Override
    public void sendHearbeat() {
        super.sendHearbeat();
        // The counter grows while the send flag is false and goes back to 0 once it is true. On
        // the 21st blocked heartbeat in a row, both upload states are reset; if another activity
        // is in front, MainActivity is started and that activity finished.
        if (!PublicData.isIsSend()) {
            isTakePictureTag++;
        } else {
            isTakePictureTag = 0;
        }

        if (isTakePictureTag > 20) {
            getInstance().resetUploadPictureData();
            getInstance().resetUploadVideoData();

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
        //计算出总时间差
        long worktotal = (long) SPUtils.get(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, System.currentTimeMillis());
        long current = System.currentTimeMillis();
        float totalTime = (current - worktotal) / 1000f / 60 / 60;
        float totalTimeLong = totalTime;

        LogUtils.e("本次工作总时长：" + totalTimeLong);
        heartBeatUdp.totalWorkingTime = DataCategoryTransformUtils.float2byte(totalTimeLong);

        // Run hours since the current work start; a start value of 0 is treated as now, which
        // gives 0.
        long currentStartTime=HNEquipmentWorkStatusData.CurrentWorkTime;
        if(currentStartTime==0L) currentStartTime=current;
        float workTing = (current - currentStartTime) / 1000f / 60 / 60;

        float workingTimeLong = workTing;
        LogUtils.e("本次工作时长："+workingTimeLong);

        heartBeatUdp.workingTime = DataCategoryTransformUtils.float2byte(workingTimeLong);

        // Voltage stored by getSerialPortDataFor9600, with a default of 12.1. The level lookup
        // takes hundredths of a volt, so 12.1 becomes 1210.
        float vol = (float) SPUtils.get(UdpApplication.getContext(), "EquipmentVoltage", 12.1f);
        heartBeatUdp.batteryVoltage = DataCategoryTransformUtils.float2byte(vol);

        int batteryLevel = PhoneUtil.getBatteryLevel((int) (vol * 100));//电池的电量

        heartBeatUdp.batteryCapacity = DataCategoryTransformUtils.float2byte(batteryLevel);
        // Protocol version bytes: 1, the app's version code cut to its low byte, 8 and 5.
        heartBeatUdp.protocolVersion[0] =(byte)1;
        byte verCode = (byte) PhoneUtil.getLocalVersion(UdpApplication.getContext());
        heartBeatUdp.protocolVersion[1] = verCode;
        heartBeatUdp.protocolVersion[2] =(byte)8;
        heartBeatUdp.protocolVersion[3] =(byte)5;
        heartBeatUdp.inite();

        ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
        byte[] bytes = heartBeatUdp.getUdpBytes();

        // A heartbeat goes out only after negotiation and while picture packets are not being
        // streamed (photoTag 2). Otherwise a plaintext negotiation frame is sent instead, and
        // HeartSendTag counts only real heartbeats.
        if (isSendHeart&&photoTag!=2) {
            ConnectHelper.HeartSendTag++;
            LogUtils.e("甘肃I1协议发送心跳:" + DataCategoryTransformUtils.toHexString(bytes));
            fileLog("甘肃I1协议发送心跳:" + DataCategoryTransformUtils.toHexString(bytes));
            connectHelper.sendData(bytes);
        } else {

            MingWenXieShang mingWenXieShang = new MingWenXieShang();

            mingWenXieShang.getBytes();
            LogUtils.e("发送明文协商："+DataCategoryTransformUtils.toHexString(mingWenXieShang.getBytes()));
            connectHelper.sendData(mingWenXieShang.getBytes());
        }

    }

    /**
     * Answers an image-parameter frame. Index 23 is the serial number, 24 the query/set flag, and
     * 25 a request flag that is echoed back. A query echoes the settings stored under PCHANNAL_1,
     * or a fresh PictureTakeParameterSet's values when none are stored. A set stores colour,
     * brightness, contrast and saturation from 26, 28, 29 and 30 and echoes 26..30; the resolution
     * at 27 is echoed but not stored.
     */
    public void pictureCollectionParameterConfigure(byte[] bytes) {
        byte serialNumber = bytes[23];
        byte requestSetFlag = bytes[24];

        CqPhotoCollectParameterSetAgreement f = new CqPhotoCollectParameterSetAgreement();
        f.setFrameNo(serialNumber);

        if (requestSetFlag == (byte) 0x00) {
            PictureTakeParameterSet pictureTakeParameterSet = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "PCHANNAL_1");
            if (pictureTakeParameterSet == null) {
                pictureTakeParameterSet = new PictureTakeParameterSet();
            }
            int colorSeelct = pictureTakeParameterSet.getColorSelect();
            int pictureSize = pictureTakeParameterSet.getPictureSize();
            int brigthness = pictureTakeParameterSet.getBrigthness();
            int duibiDu = pictureTakeParameterSet.getDuibiDu();
            int baoHeDu = pictureTakeParameterSet.getBaoHeDu();
            f.colorSelect = (byte) colorSeelct;
            f.resolution = (byte) pictureSize;
            f.luminance = (byte) brigthness;
            f.contrast = (byte) duibiDu;
            f.saturation = (byte) baoHeDu;
        } else if (requestSetFlag == (byte) 0x01) {
            PictureTakeParameterSet pictureTakeParameterSet = new PictureTakeParameterSet();
            int colorSelect = DataCategoryTransformUtils.byteToInt(bytes[26]);
            int brightness = DataCategoryTransformUtils.byteToInt(bytes[28]);
            int contrast = DataCategoryTransformUtils.byteToInt(bytes[29]);
            int saturation = DataCategoryTransformUtils.byteToInt(bytes[30]);

            LogUtils.e("picturesize:"+DataCategoryTransformUtils.byteToInt(bytes[27]));
            LogUtils.e("亮度："+DataCategoryTransformUtils.byteToInt(bytes[28]));
            LogUtils.e("对比度："+DataCategoryTransformUtils.byteToInt(bytes[29]));
            LogUtils.e("饱和度："+DataCategoryTransformUtils.byteToInt(bytes[30]));
            pictureTakeParameterSet.setColorSelect(colorSelect);
            pictureTakeParameterSet.setBrigthness(brightness);
            pictureTakeParameterSet.setDuibiDu(contrast);
            pictureTakeParameterSet.setBaoHeDu(saturation);

            // A new object is saved rather than the stored one updated, so any field not set here
            // takes PictureTakeParameterSet's default.
            SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, pictureTakeParameterSet, "PCHANNAL_1");

            f.colorSelect = bytes[26];
            f.resolution = bytes[27];
            f.luminance = bytes[28];
            f.contrast = bytes[29];
            f.saturation = bytes[30];
        }

        f.requestSetFlag = bytes[24];
        f.requestFlag = bytes[25];
        // Status 0xFF is sent for any flag value; with a flag other than 0 or 1, the parameter
        // fields keep the agreement's defaults.
        f.commandStatus = (byte) 0xFF;

        f.inite();
        LogUtils.e("发送图像参数配置："+DataCategoryTransformUtils.toHexString(f.getUdpBytes()));
        ConnectFactory.getConnectHelper().sendData(f.getUdpBytes());
    }

    /**
     * 解析串口返回的电池电压数据
     */
    @Override
    public void getSerialPortDataFor9600(byte[] sendDatas) {

        // A reply with 8 at index 6 carries the battery voltage, read only from frames longer than
        // 10 bytes: whole volts at 7 and hundredths at 8, so 12 and 35 give 12.35 V. A zero
        // reading returns early, which skips both the store and the port close below.
        if (sendDatas.length > 6 && sendDatas[6] == (byte) 8) {
            LogUtils.e("串口接受d电压数据：" + DataCategoryTransformUtils.toHexString(sendDatas) + "时间：" + TimeUtils.getCurrentTime(TimeUtils.YMDHFM));
            if (sendDatas != null && sendDatas.length > 10) {
                byte volShort = sendDatas[7];
                byte volFloat = sendDatas[8];
                float voltage = volShort + volFloat * 0.01f;
                if (voltage == 0)
                    return;
                LogUtils.e("电池电压：" + voltage);
                SPUtils.put(UdpApplication.getContext(), "EquipmentVoltage", voltage);
                SerialPortManagerForVoltage.SerialPortDataIsSendSuccess = true;//判断串口是否发送成功
            }
        }

        // Every other path closes the voltage serial port after one frame, whether or not that
        // frame held a voltage.
        SerialPortManagerForVoltage.getInstance().close();
    }

    //状态监测装置网络适配器查询/设置
    public void networkAdapterQueryAndSet(){
        // The reply is built and sent inside the getNetIp callback, so it goes out when the
        // callback runs. An empty IP leaves the agreement's default address, and the IMEI
        // characters are copied as single bytes into phoneNumber, starting at index 0.
        final CqQueryandSetNetworkAdapterAgreement cqQueryandSetNetworkAdapterAgreement = new CqQueryandSetNetworkAdapterAgreement();
       NetUtil.getNetIp(new GetNetIpCallback() {
           @Override
           public void requstMethod(String ipStr) {
               if (!TextUtils.isEmpty(ipStr)){
                   byte[] ip = DataCategoryTransformUtils.ipv4Address2BinaryArray(ipStr);
                   cqQueryandSetNetworkAdapterAgreement.ip=ip;
               }

               String phoneIMIE = PhoneUtil.getPhoneIMIE(UdpApplication.getContext());

               for (int index=0;index<phoneIMIE.length();index++){
                   char c=phoneIMIE.charAt(index);
                   byte casb = (byte) c;
                   cqQueryandSetNetworkAdapterAgreement.phoneNumber[index]=casb;
               }
               cqQueryandSetNetworkAdapterAgreement.inite();
               LogUtils.e("网络适配器查询:"+DataCategoryTransformUtils.toHexString(cqQueryandSetNetworkAdapterAgreement.getUdpBytes()));
               ConnectFactory.getConnectHelper().sendData(cqQueryandSetNetworkAdapterAgreement.getUdpBytes());
           }


       });

    }

    //请求测试数据
    public void requestEquipmentHistoryData(){
        // Sends a history-data request built entirely from the agreement's defaults.
        CqTestHistoricalDataAgreement cqTestHistoricalDataAgreement = new CqTestHistoricalDataAgreement();
        cqTestHistoricalDataAgreement.inite();
        ConnectFactory.getConnectHelper().sendData(cqTestHistoricalDataAgreement.getUdpBytes());
    }

    /**
     * 采样周期查询指令
     */

    public void samplePeriodQueryAndSet(byte[] bytes){
        // Index 24 selects query or set, and 25 is echoed as the request flag. A query replies
        // with the stored cycle (default 5) cut to a byte. A set stores byte 29 through byteToInt
        // and echoes the same byte. Other flag values get no reply.
        byte querySetFlag = bytes[24];
        if (querySetFlag==(byte)0x00){
            //00 查询命令
            CqSamplePeriodQueryAgreement cqSamplePeriodQueryAgreement = new CqSamplePeriodQueryAgreement();
            cqSamplePeriodQueryAgreement.requestSetFlag=(byte)0x00;
            cqSamplePeriodQueryAgreement.requestFlag=bytes[25];
            int time = (int)SPUtils.get(UdpApplication.getContext(), Constant.SICHUAN_I1_HEARBEAT_CYCLE, 5);
            cqSamplePeriodQueryAgreement.heartbeatTime=(byte)time;
            cqSamplePeriodQueryAgreement.inite();
            LogUtils.e("查询采样周期："+DataCategoryTransformUtils.toHexString(cqSamplePeriodQueryAgreement.getUdpBytes()));
            ConnectFactory.getConnectHelper().sendData(cqSamplePeriodQueryAgreement.getUdpBytes());

        }
        else if (querySetFlag==(byte)0x01){
            //01 设置命令
            CqSamplePeriodQueryAgreement cqSamplePeriodQueryAgreement = new CqSamplePeriodQueryAgreement();
            cqSamplePeriodQueryAgreement.requestSetFlag=(byte)0x01;
            cqSamplePeriodQueryAgreement.requestFlag=bytes[25];
            byte timeSpace = bytes[29];
            int timeSpaceS = DataCategoryTransformUtils.byteToInt(timeSpace);
            SPUtils.put(UdpApplication.getContext(),Constant.SICHUAN_I1_HEARBEAT_CYCLE,timeSpaceS);
            cqSamplePeriodQueryAgreement.heartbeatTime=timeSpace;
            cqSamplePeriodQueryAgreement.inite();
            LogUtils.e("设置采样周期："+cqSamplePeriodQueryAgreement.getUdpBytes());
            ConnectFactory.getConnectHelper().sendData(cqSamplePeriodQueryAgreement.getUdpBytes());
        }
    }


    /**
     * 远程升级地址
     */
    public void remoteUpgradeIpAndPortSet(String remoteIp, int remotePort) {
        String string = remoteIp + "&" + remotePort + "*";
        FileUtils2.writeFile(FileSavePathUitl.getTextPath() + "record.txt", string, false);
    }

    /**
     * These four methods pass the given frame to the connection unchanged.
     */
    public void bjlckcbSetAndBjkgckcbQuery(byte[] bytes) {
        ConnectFactory.getConnectHelper().sendData(bytes);
    }

    public void bjlckcbSetAndBjkgckcbSet(byte[] bytes) {
        ConnectFactory.getConnectHelper().sendData(bytes);
    }

    public void equipmentPictureLingminDuTest(byte[] bytes) {
        ConnectFactory.getConnectHelper().sendData(bytes);
    }

    public void equipmentZCAreaParameterSet(byte[] bytes) {
        ConnectFactory.getConnectHelper().sendData(bytes);
    }


    /**
     * 修改上位机ip端口号
     */

    public void editZhuzhanIpAndPortnumber(String ip, int port,byte requestFlag) {
        // A query (0) replies with the address and port of the live connection, not the stored
        // ones. A set (1) saves the new pair under ConnectIP and ConnectPORT and schedules a task
        // for 5 s later. Other flag values do nothing.
        if (requestFlag==(byte)0x00){
            //查询
            CqSWJInfoQueryAgreement cqSWJInfoQueryAgreement = new CqSWJInfoQueryAgreement();
            String connectIp = ConnectHelper.getCurrentConnectIp();
            int connectPort = ConnectHelper.getCurrentConnectPort();
            cqSWJInfoQueryAgreement.iPAddress=DataCategoryTransformUtils.ipv4Address2BinaryArray(connectIp);
            cqSWJInfoQueryAgreement.port=DataCategoryTransformUtils.getByteMessageLen(connectPort);
            cqSWJInfoQueryAgreement.inite();

            ConnectFactory.getConnectHelper().sendData(cqSWJInfoQueryAgreement.getUdpBytes());

        }
        else if (requestFlag==(byte)0x01){
            //设置

            LogUtils.e("修改的ip为：" + ip + ",修改的端口号为：" + port);
            //修改默认值
            SPUtils.put(UdpApplication.getContext(), "ConnectIP", ip);
            // Both preferences are written before the delayed task is queued, so they are already
            // in place when it runs.
            SPUtils.put(UdpApplication.getContext(), "ConnectPORT", port);

            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //抛出异常使应用崩溃，从而重启应用
                    int number = Integer.parseInt("restart app");
                }
            }, 5000);
        }
    }

    /**
     * 接收到透传指令后回复主站
     */
    public void dataTouchuanOrder(byte[] bytes) {

        // The payload starts at index 24 and drops 24 header bytes and 3 trailing bytes, so a
        // 40-byte frame gives 13 bytes at 24..36.
        int dataLength = bytes.length - 27;//去头去尾长度
        byte[] dataBytes = new byte[dataLength];

        for (int i = 0; i < dataBytes.length; i++) {
            //循环赋值
            dataBytes[i] = bytes[i + 24];
        }
        if (dataBytes.length > 1) {
            try {
                String decString = DataCategoryTransformUtils.toDecString(dataBytes);
                if (!TextUtils.isEmpty(decString)) {
                    String str = AsciiUtil.asciiToString(decString);
                    LogUtils.e("message:" + str);

                    //处理过程
                    if (str.charAt(0) == '*' && str.endsWith("#")) {
                        String value = "";
                        int index = str.indexOf("=");
                        int end = str.length();
                        String commad;
                        if (index != -1) {
                            commad = str.substring(1, index);
                            value = str.substring(index + 1, end - 1);
                        } else {
                            commad = str.substring(1, end - 1);
                        }

                        if (commad.equals("DIP")) {
                            // Values are split on ASCII commas, with a fallback to full-width
                            // commas when that gives fewer than two parts. DIP applies the new
                            // master address through editZhuzhanIpAndPortnumber. A missing or
                            // non-numeric port throws into the catch below, which skips the ack.
                            String[] datas = value.split(",");
                            if (datas.length < 2) {
                                //有时是全角逗号
                                datas = value.split("，");
                            }

                            String ip = datas[0];
                            int portNumber = Integer.parseInt(datas[1]);
                            editZhuzhanIpAndPortnumber(ip, portNumber,(byte)0x01);

                        } else if (commad.equals("APN")) {

                            String[] apnDatas = value.split(",");
                            if (apnDatas.length < 2) {
                                //有时是全角逗号
                                apnDatas = value.split("，");
                            }

                            // APN needs three parts and is only logged. Too few parts return from
                            // the method, so neither the ack nor the echo is sent.
                            if (apnDatas.length < 3) {
                                LogUtils.e("apn设置格式不正确");
                                return;
                            }
                            LogUtils.e("透传指令apn设置：" + apnDatas[0] +","+apnDatas[1]+","+apnDatas[2]);
                        } else if (commad.equals("DIAP")) {
                            //远程地址与端口号
                            String[] remoteDatas = value.split(",");
                            if (remoteDatas.length < 2) {
                                //有时是全角逗号
                                remoteDatas = value.split("，");
                            }
                            // Remote upgrade address: written to record.txt under the same comma
                            // rules as DIP.
                            String remoteIp = remoteDatas[0];
                            int remotePort = Integer.parseInt(remoteDatas[1]);
                            remoteUpgradeIpAndPortSet(remoteIp, remotePort);
                            LogUtils.e("远程升级地址设置成功");
                        } else if (commad.equals("RESTORATION")) {
                            //恢复出厂设置

                            PhoneUtil.doMasterClear();
                            LogUtils.e("设备恢复出厂设置成功");

                        } else if (commad.equals("RESET")) {
                            LogUtils.e("终端重启成功");
                            //终端重启
                            terminalRestart();

                        } else if (commad.equals("isBdImageRecognition")) {
                            // The numeric settings from here on parse the first comma-separated
                            // part and store it in preferences under the command's own name. A
                            // non-numeric value throws and is caught below.
                            String[] datas = value.split(",");
                            if (datas != null && datas.length >= 1) {
                                int dataInt = Integer.parseInt(datas[0]);
                                SPUtils.put(UdpApplication.getContext(), "isBdImageRecognition", dataInt);
                            }
                        } else if (commad.equals("restartapp")) {

                            LogUtils.e("Restartapp");
                            String[] datas = value.split(",");
                            if (datas != null && datas.length >= 1) {
                                int dataInt = Integer.parseInt(datas[0]);
                                // Only a value of 1 restarts; the application context is cast to
                                // UdpApplication to call restartApp.
                                if (dataInt == 1)
                                    ((UdpApplication) UdpApplication.getContext()).restartApp();
                            }
                        }
                        //图片上传间隔
                        else if (commad.equals("TimeIntervalforUploadingPictures")) {
                            String[] datas = value.split(",");
                            if (datas != null && datas.length >= 1) {
                                int dataInt = Integer.parseInt(datas[0]);
                                SPUtils.put(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", dataInt);
                            }
                        }
                        else if (commad.equals("UploadedPicturePacksTimes")) {
                            String[] datas = value.split(",");
                            if (datas != null && datas.length >= 1) {
                                int uploadedPicturePack = Integer.parseInt(datas[0]);
                                SPUtils.put(UdpApplication.getContext(), "UploadedPicturePacksTimes", uploadedPicturePack);
                            }
                        }
                        //图片压缩尺度
                        else if (commad.equals("ImageCompressScale")) {
                            String[] datas = value.split(",");
                            if (datas != null && datas.length >= 1) {
                                int compress = Integer.parseInt(datas[0]);
                                SPUtils.put(UdpApplication.getContext(), "ImageCompressScale", compress);
                            }
                        }
                        //是否上传离线图片
                        else if (commad.equals("IsUploadHistoryImage")) {
                            String[] datas = value.split(",");
                            if (datas != null && datas.length >= 1) {
                                //1上传
                                int isUploadHistoryImage = Integer.parseInt(datas[0]);
                                SPUtils.put(UdpApplication.getContext(), "IsUploadHistoryImage", isUploadHistoryImage);
                            }
                        }
                        //删除历史图片或视频
                        else if (commad.equals("ClearHistoryImages")) {
                            String[] datas = value.split(",");
                            if (datas != null && datas.length >= 1) {
                                //1删除图片，2删除视频
                                int ClearHistoryImages = Integer.parseInt(datas[0]);
                                // 1 empties the photo folder and 2 the video folder; other values
                                // change nothing.
                                if (ClearHistoryImages == 1) {
                                    deleteAllImage();
                                } else if (ClearHistoryImages == 2) {
                                    deleteAllVideo();
                                }
                            }
                        }
                        //上传图片及视频时包的字段长度
                        else if (commad.equals("UploadImageAndVideoPackageLength")) {
                            String[] datas = value.split(",");
                            if (datas != null && datas.length >= 1) {
                                int length = Integer.parseInt(datas[0]);
                                // -1 leaves the size as it is. Any other value is stored and
                                // applied at once to both packet sizes, which changes the packet
                                // count of later uploads: a 4096-byte file needs 4 packets at 1024
                                // bytes and 2 at 2048.
                                if (length != -1) {
                                    SPUtils.put(UdpApplication.getContext(), "UploadImageAndVideoPackageLength", length);
                                    uploadPictureByte = length;
                                    uploadVideoByte = length;
                                }
                            }
                        }
                        //设置指定apn属性
                        else if (commad.equals("IsSelectAppointApn")) {
                            String[] datas = value.split(",");
                            if (datas != null && datas.length >= 1) {
                                int length = Integer.parseInt(datas[0]);

                                SPUtils.put(UdpApplication.getContext(), "IsSelectAppointApn", length);

                            }
                        }
                        //查询设备信息
                        else if (commad.equals("QueryInformation")) {
                            LogUtils.e("透传指令查询设备基本信息");
                            String versionName = PhoneUtil.getLocalVersionName(UdpApplication.getContext());
                            LogUtils.e("软件版本号：" + versionName);
                            // Replies with the version name as a fault-information frame.
                            sendHardsoftInfoErroUdp(versionName);

                        }
                        //下发OSD字体大小
                        else if (commad.equals("OSDSize")) {
                            LogUtils.e("透传指令下发OSD字体大小");
                            String[] datas = value.split(",");
                            if (datas != null && datas.length >= 1) {
                                String osdSize = datas[0];
                                LogUtils.e("osdSize:" + osdSize);
                                SPUtils.put(UdpApplication.getContext(), "OSDSize", osdSize);

                            }
                        }
                        //设置图像参数，亮度，对比度，饱和度
                        else if (commad.equals("ImageParam")) {
                            LogUtils.e("设置图像参数，亮度，透明度，饱和度");

                            String[] datas = value.split(",");
                            // ImageParam needs three parts (brightness, contrast, saturation);
                            // with too few it returns without ack or echo. Other stored picture
                            // settings are kept because the stored object is updated.
                            if (datas.length < 2) {
                                //有时是全角逗号
                                datas = value.split("，");
                            }
                            if (datas.length < 3) {
                                LogUtils.e("图像参数设置格式不正确");
                                return;
                            }
                            LogUtils.e("透传指令图像参数设置：" + datas[0] +","+datas[1]+","+datas[2]);
                            PictureTakeParameterSet pictureTakeParameterSet = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "PCHANNAL_1");
                            if (pictureTakeParameterSet == null) {
                                pictureTakeParameterSet = new PictureTakeParameterSet();
                            }
                            pictureTakeParameterSet.setBrigthness(Integer.parseInt(datas[0]));
                            pictureTakeParameterSet.setDuibiDu(Integer.parseInt(datas[1]));
                            pictureTakeParameterSet.setBaoHeDu(Integer.parseInt(datas[2]));
                            SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, pictureTakeParameterSet, "PCHANNAL_1");

                        }
                        //设置MIPI摄像头的类型
                        else if (commad.equals("MipiCameraType")) {
                            LogUtils.e("设置MIPI摄像头的类型");

                            String[] datas = value.split(",");
                            if (datas != null && datas.length >= 1) {
                                int mipicameraType = Integer.parseInt(datas[0]);
                                LogUtils.e("mipicameraType:" + mipicameraType);
                                // 1 and 2 set the camera type both in memory and in preferences;
                                // other values change nothing.
                                if (mipicameraType == 1) {
                                    //采用mipi3.3的版本
                                    AppConfiguer.cameraType = AppConfiguer.CameraType.Camera3P3;
                                    SPUtils.put(UdpApplication.getContext(), "MipiCameraType", 1);
                                } else if (mipicameraType == 2) {
                                    //采用mipi3.9的版本
                                    AppConfiguer.cameraType = AppConfiguer.CameraType.Camera3P9;
                                    SPUtils.put(UdpApplication.getContext(), "MipiCameraType", 2);

                                }
                            }
                        }
                    }

                    HNTouChuanAgreement hnTouChuanAgreement = new HNTouChuanAgreement();
                    hnTouChuanAgreement.inite();


                    ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
                    connectHelper.sendData(hnTouChuanAgreement.getUdpBytes());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // The received frame is echoed back unchanged. This happens after the ack, when the
        // payload is 1 byte or shorter, and after a caught exception; the APN and ImageParam
        // format returns skip it.
        ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
        connectHelper.sendData(bytes);

    }

    @Override
    public void deleteAllImage() {
        FileUtils.delAllFile(FileSavePathUitl.getPhotoSavePath());
    }

    @Override
    public void deleteAllVideo() {
        FileUtils.delAllFile(FileSavePathUitl.getVideoSavePath());
    }


    public void terminalCodeQueryAndSet(byte[] bytes){
        // Index 24 selects query or set. A query reports getCmdId as both IDs. A set takes the 17
        // bytes at 60..76 as the new component ID, stores them as characters under
        // SICHUAN_TERMINALCODE_KEY, and reports as the original ID the value getCmdId returned
        // before that store.
        byte requestFlag = bytes[24];

        if (requestFlag==(byte)0x00){
            //查询
            CqQueryandSetIdAgreement cqQueryandSetIdAgreement = new CqQueryandSetIdAgreement();
            cqQueryandSetIdAgreement.requestFlag=(byte) 0x00;
            cqQueryandSetIdAgreement.commandStatus=(byte) 0xFF;
            cqQueryandSetIdAgreement.componentID=cqQueryandSetIdAgreement.getCmdId();
            cqQueryandSetIdAgreement.originalID=cqQueryandSetIdAgreement.getCmdId();

            cqQueryandSetIdAgreement.inite();

            LogUtils.e("查询设备ID："+DataCategoryTransformUtils.toHexString(cqQueryandSetIdAgreement.getUdpBytes()));

            ConnectFactory.getConnectHelper().sendData(cqQueryandSetIdAgreement.getUdpBytes());

        }
        else if (requestFlag==(byte)0x01){
            //设置

            CqQueryandSetIdAgreement cqQueryandSetIdAgreement = new CqQueryandSetIdAgreement();
            cqQueryandSetIdAgreement.requestFlag=(byte) 0x01;
            cqQueryandSetIdAgreement.commandStatus=(byte) 0xFF;
            cqQueryandSetIdAgreement.originalID=cqQueryandSetIdAgreement.getCmdId();
            StringBuilder sb = new StringBuilder();
            for (int i = 0;i<17;i++){

                int index=i+60;
                char aChar = (char)bytes[index];
                sb.append(aChar);
                cqQueryandSetIdAgreement.componentID[i]=bytes[index];

            }
            SPUtils.put(UdpApplication.getContext(),Constant.SICHUAN_TERMINALCODE_KEY,sb.toString());
            cqQueryandSetIdAgreement.inite();

            LogUtils.e("设置设备ID："+cqQueryandSetIdAgreement.getUdpBytes());

            ConnectFactory.getConnectHelper().sendData(cqQueryandSetIdAgreement.getUdpBytes());
        }
    }

    /**
     * 终端数据初始化
     */
    public void terminalIniteData() {
        // Removes every saved object and then clears all preferences, so stored timetables,
        // picture settings and the master address go with them.
        SharePressSaveObject.reomoveAll(UdpApplication.getContext());
        SPUtils.clear(UdpApplication.getContext());
    }

    /**
     * 终端重启指令
     */
    public void terminalRestart() {

        // Runs the restart on the UI thread.
        UIUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e(LogInfoString.terminalRestart);
                PhoneUtil.terminalRestart();
            }
        });

    }

    @Override
    public void sendHardsoftInfoErroUdp(String message) {
        // A null or empty message sends nothing. Each character is cast to a byte, which keeps
        // only its low 8 bits, so text outside Latin-1 does not survive.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        CqErroInformationAgreement cqErroInformationAgreement = new CqErroInformationAgreement();
        cqErroInformationAgreement.faultDesc = new byte[message.length()];
        for (int i = 0; i < message.length(); i++) {
            char angel = message.charAt(i);
            byte ang = (byte) angel;
            cqErroInformationAgreement.faultDesc[i] = ang;
        }
        cqErroInformationAgreement.inite();

        LogUtils.e("发送故障信息报："+DataCategoryTransformUtils.toHexString(cqErroInformationAgreement.getUdpBytes()));

        ConnectFactory.getConnectHelper().sendData(cqErroInformationAgreement.getUdpBytes());

    }

    /**
     * 请求上传拍摄的图片，主站未确认时重新请求
     */
    @Override
    public void getPictureRequestUploadImage(final String currentPictureSavePath, final String time, final byte channelNum, final byte yuzhiwei, final byte alarmType) {

        // Starts an upload only when the send flag is free and the picture state is idle. photoTag
        // becomes 1 and the send flag is cleared before the request frame goes out.
        LogUtils.e("isSend:" + PublicData.isIsSend());
        if (PublicData.isIsSend() && photoTag == 0) {
            CqRequestUploadPictureAgreement cqRequestUploadPictureAgreement = new CqRequestUploadPictureAgreement();
            cqRequestUploadPictureAgreement.chanalCode = channelNum;
            cqRequestUploadPictureAgreement.yuzhiCode = yuzhiwei;
            photoTag = 1;
            PublicData.setIsSend(false);
            // An empty path sends no request but leaves photoTag at 1 and the send flag cleared
            // until the watchdog below resets them.
            if (!TextUtils.isEmpty(currentPictureSavePath)) {
                this.currentPictureSavePath = currentPictureSavePath;
                isTakePicture = true;
                long fileSize = FileUtils.getFileSize(currentPictureSavePath);
                byte[] baoshuByteLength;
                // Packet count: a file that divides evenly gives size divided by
                // uploadPictureByte, for example 4096 bytes gives 4. Otherwise the count is
                // Arith.div with two decimals, floored, plus one. The count is then split into
                // high and low bytes.
                if (fileSize % uploadPictureByte == 0) {
                    baoshuByteLength = DataCategoryTransformUtils.getByteMessageLen((int) (fileSize / uploadPictureByte));
                } else {
                    baoshuByteLength = DataCategoryTransformUtils.getByteMessageLen((int) Math.floor(Arith.div(uploadPictureByte, fileSize, 2)) + 1);
                }
                cqRequestUploadPictureAgreement.baoshuHigh = baoshuByteLength[0];
                cqRequestUploadPictureAgreement.baoshuLaw = baoshuByteLength[1];

                cqRequestUploadPictureAgreement.inite();
                final byte[] bytes = cqRequestUploadPictureAgreement.getUdpBytes();

                LogUtils.e("甘肃I1协议请求上送图片:" + DataCategoryTransformUtils.toHexString(bytes));

                ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
                connectHelper.sendData(bytes);
            }

        // Watchdog. If the master has not confirmed within 5 s (photoTag still 1), the state is
        // reset and NetUtil is asked to rerun the request with a limit of 5. The callback retries
        // while the reported state is below 6, using the path stored in the field rather than the
        // argument.
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (photoTag == 1) {
                    LogUtils.e("没有收到主站下发确认上送图片");
                    resetUploadPictureData();
                    NetUtil.getInstance().sendRequstMethod("getPictureRequestUploadImage", new NetUitilInterface() {
                        @Override
                        public void requstMethod(int state) {
                            if (state < 6)
                                getPictureRequestUploadImage(GanSuI12015AgreementInfoVerifyUtil.this.currentPictureSavePath, time, channelNum, yuzhiwei, alarmType);
                        }
                    }, 5);
                }
            }
        }, 5000);
        }

    }

    /**
     * 判断是否还有没发送成功的图片，在重新发送协议，重新上传图片
     */
    @Override
    public void sendNotCompletPicturegetPictureRequestUploadImage(final NotCompletePicture pictureBytes) {

        LogUtils.e("isSend:" + PublicData.isIsSend());
        LogUtils.e("photoTag:" + photoTag);
        // Same request flow as getPictureRequestUploadImage, for a picture left over from an
        // earlier attempt. The state changes only when the path is non-empty, and the watchdog
        // waits 3 s before retrying with the same record.
        if (PublicData.isIsSend() && photoTag == 0) {
            final String currentPictureSavePath = pictureBytes.picturePath;
            if (!TextUtils.isEmpty(currentPictureSavePath)) {
                photoTag = 1;
                PublicData.setIsSend(false);

                CqRequestUploadPictureAgreement cqRequestUploadPictureAgreement = new CqRequestUploadPictureAgreement();
                cqRequestUploadPictureAgreement.chanalCode = pictureBytes.channal;
                cqRequestUploadPictureAgreement.yuzhiCode = pictureBytes.yuzhi;
                this.currentPictureSavePath = currentPictureSavePath;
                isTakePicture = true;
                long fileSize = FileUtils.getFileSize(currentPictureSavePath);
                byte[] baoshuByteLength;
                if (fileSize % uploadPictureByte == 0) {
                    baoshuByteLength = DataCategoryTransformUtils.getByteMessageLen((int) (fileSize / uploadPictureByte));
                } else {
                    baoshuByteLength = DataCategoryTransformUtils.getByteMessageLen((int) Math.floor(Arith.div(uploadPictureByte, fileSize, 2)) + 1);
                }
                cqRequestUploadPictureAgreement.baoshuHigh = baoshuByteLength[0];
                cqRequestUploadPictureAgreement.baoshuLaw = baoshuByteLength[1];

                cqRequestUploadPictureAgreement.inite();
                final byte[] bytes = cqRequestUploadPictureAgreement.getUdpBytes();

                LogUtils.e("甘肃I1协议请求上传历史图片：" + DataCategoryTransformUtils.toHexString(bytes));

                ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
                connectHelper.sendData(bytes);

                UdpApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (photoTag == 1) {
                            LogUtils.e(LogInfoString.notReceiveZhanzhanConfirmSendPicture);
                            resetUploadPictureData();
                            NetUtil.getInstance().sendRequstMethod("sendNotCompletPicturegetPictureRequestUploadImage", new NetUitilInterface() {
                                @Override
                                public void requstMethod(int state) {
                                    if (state < 6)
                                        sendNotCompletPicturegetPictureRequestUploadImage(pictureBytes);
                                }
                            }, 5);
                        }
                    }
                }, 3000);
            }
        }

    }

    public void deleteComplePicture(String path) {
        // Only a null path does anything. The current picture is deleted, and its saved record is
        // removed under the 14 characters before the last '.', so /pics/AB12345678901234.jpg gives
        // 12345678901234. A name with fewer than 14 characters before the dot throws.
        if (path == null) {
            FileUtils.deleteFile(currentPictureSavePath);
            int index = currentPictureSavePath.lastIndexOf(".");
            String formatPictureName = currentPictureSavePath.substring(index - 14, index);

            AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("上传图片成功,图片名称：" + formatPictureName);
            SharePressSaveObject.reomove(UdpApplication.getContext(), formatPictureName);
        }

    }

    /**
     * 开始发送补包数据
     */
    public void startFillPictureData(byte[] bytes) {
        // A resend is allowed only right after an end marker (photoTag 3). The state becomes 4
        // until endUploadPicture sets 3 again.
        if (photoTag != 3) {
            LogUtils.e("startFillPictureData-photoTag:" + photoTag);
            return;
        }
        photoTag = 4;//正在补包标记
        int fillNumber = DataCategoryTransformUtils.byteArrayToInt(new byte[]{bytes[27], bytes[26]});//补包数

        List<Integer> fillNumberList = new ArrayList<>();

        // Missing packet numbers follow the count as two-byte pairs starting at 28, each built
        // from the second byte then the first; with 2 missing packets, indices 28..31 are read.
        if (fillNumber > 0) {
            for (int i = 0; i < fillNumber; i++) {

                byte[] changci = new byte[2];
                changci[0] = bytes[i * 2 + 29];
                changci[1] = bytes[i * 2 + 28];

                Integer bb = DataCategoryTransformUtils.byteArrayToInt(changci);
                LogUtils.e("补包包号wai" + bb);
                fillNumberList.add(bb);
            }
        }

        CqStartUploadPictureAgreement cqStartUploadPictureAgreement = new CqStartUploadPictureAgreement();
        cqStartUploadPictureAgreement.chanalCode = bytes[24];
        cqStartUploadPictureAgreement.yuzhiCode = bytes[25];
        // The total and the offsets are recomputed from the file using the current packet size.
        long fileSize = FileUtils.getFileSize(currentPictureSavePath);
        int zhongbaoshuLiang;
        if (fileSize % uploadPictureByte == 0) {
            zhongbaoshuLiang = (int) (fileSize / uploadPictureByte);
        } else {
            zhongbaoshuLiang = (int) Math.floor(Arith.div(uploadPictureByte, fileSize, 2)) + 1;
        }
        LogUtils.e("补包总包数量：" + fillNumber);

        int startLength = 0;
        byte[] salvareByte = null;//分包数据
        try {
            salvareByte = FileUtils.InputStream2ByteArray(currentPictureSavePath);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Every packet position is walked so that the offset and the remaining size advance
        // together, but only listed packets are sent. For a 2500-byte file at 1024 bytes, a
        // request for packet 3 reaches p = 2 with 452 bytes left and sends those 452 bytes from
        // offset 2048.
        for (int p = 0; p < zhongbaoshuLiang; p++) {
            //循环总包数，确定发送的包是否是需要补的包
            if (ArrayUtils.isContains(fillNumberList, p + 1)) {
                byte[] byteMessageLen = DataCategoryTransformUtils.getByteMessageLen(zhongbaoshuLiang);
                cqStartUploadPictureAgreement.packetNo[0] = byteMessageLen[1];
                cqStartUploadPictureAgreement.packetNo[1] = byteMessageLen[0];

                LogUtils.e("补包包号nei" + (p + 1));
                byte[] byteMessage2Len = DataCategoryTransformUtils.getByteMessageLen(p + 1);
                cqStartUploadPictureAgreement.subpacketNo[0] = byteMessage2Len[1];
                cqStartUploadPictureAgreement.subpacketNo[1] = byteMessage2Len[0];

                if (salvareByte != null) {
                    if (fileSize < uploadPictureByte) {

                        cqStartUploadPictureAgreement.pictureData = new byte[(int) fileSize];
                        for (int i = 0; i < fileSize; i++) {
                            //startLength为大包的起始位置，i是小包中的起始位置
                            cqStartUploadPictureAgreement.pictureData[i] = salvareByte[startLength + i];
                        }
                    } else {
                        cqStartUploadPictureAgreement.pictureData = new byte[uploadPictureByte];
                        for (int i = 0; i < uploadPictureByte; i++) {
                            //startLength为大包的起始位置，i是小包中的起始位置
                            cqStartUploadPictureAgreement.pictureData[i] = salvareByte[startLength + i];
                        }
                    }
                }

                cqStartUploadPictureAgreement.inite();
                byte[] udpBytes = cqStartUploadPictureAgreement.getUdpBytes();

                // Each resent packet waits TimeIntervalforUploadingPictures ms (default 200) on
                // the calling thread before it is sent.
                try {
                    int timeIntervalforUploadingPictures = (int) SPUtils.get(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", 200);
                    Thread.sleep(timeIntervalforUploadingPictures);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
                connectHelper.sendData(udpBytes);
            }
            fileSize -= uploadPictureByte;//剩余大小
            startLength += uploadPictureByte;//大包中的起始位置
        }

        // The end marker is sent again with the same channel and preset, which returns the state
        // to 3 to wait for the next fill frame.
        CqRequestUploadPictureAgreement cqRequestUploadPictureAgreement = new CqRequestUploadPictureAgreement();
        cqRequestUploadPictureAgreement.chanalCode = cqStartUploadPictureAgreement.chanalCode;
        cqRequestUploadPictureAgreement.yuzhiCode = cqStartUploadPictureAgreement.yuzhiCode;

        endUploadPicture(cqRequestUploadPictureAgreement);

    }


    /**
     * 唤醒屏幕并请求上传图片
     */
    @Override
    public void mainAcitivtyUploadPicture(NotCompletePicture requestUploadPicture) {

        // Stops automatic screen-off and, when MainActivity is in front, wakes the screen and
        // keeps it on before requesting the upload.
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


        getPictureRequestUploadImage(requestUploadPicture);
    }


    public void getPictureRequestUploadImage(final NotCompletePicture requestUploadPicturePacket) {

        LogUtils.e("isSend:" + PublicData.isIsSend());
        // As in the path-based overload, photoTag moves to 1 and the send flag is cleared even
        // when the record has an empty path. The 5 s watchdog then resets the state and retries
        // with the same record.
        if (PublicData.isIsSend() && photoTag == 0) {
            PublicData.setIsSend(false);
            photoTag = 1;
            String uploadPicturePaht = requestUploadPicturePacket.picturePath;
            if (!TextUtils.isEmpty(uploadPicturePaht)) {
                CqRequestUploadPictureAgreement cqRequestUploadPictureAgreement = new CqRequestUploadPictureAgreement();
                cqRequestUploadPictureAgreement.chanalCode = requestUploadPicturePacket.channal;
                cqRequestUploadPictureAgreement.yuzhiCode = requestUploadPicturePacket.yuzhi;
                this.currentPictureSavePath = requestUploadPicturePacket.picturePath;
                isTakePicture = true;
                long fileSize = FileUtils.getFileSize(requestUploadPicturePacket.picturePath);
                byte[] baoshuByteLength;
                if (fileSize % uploadPictureByte == 0) {
                    baoshuByteLength = DataCategoryTransformUtils.getByteMessageLen((int) (fileSize / uploadPictureByte));
                } else {
                    baoshuByteLength = DataCategoryTransformUtils.getByteMessageLen((int) Math.floor(Arith.div(uploadPictureByte, fileSize, 2)) + 1);
                }
                cqRequestUploadPictureAgreement.baoshuHigh = baoshuByteLength[0];
                cqRequestUploadPictureAgreement.baoshuLaw = baoshuByteLength[1];

                cqRequestUploadPictureAgreement.inite();
                final byte[] bytes = cqRequestUploadPictureAgreement.getUdpBytes();

                LogUtils.e("四川I1协议请求上送拍照时间表图片:" + DataCategoryTransformUtils.toHexString(bytes));

                ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
                connectHelper.sendData(bytes);

            }

            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (photoTag == 1) {
                        LogUtils.e(LogInfoString.notReceiveZhanzhanConfirmSendPicture);
                        resetUploadPictureData();
                        NetUtil.getInstance().sendRequstMethod("getPictureRequestUploadImage", new NetUitilInterface() {
                            @Override
                            public void requstMethod(int state) {
                                if (state < 6)
                                    getPictureRequestUploadImage(requestUploadPicturePacket);
                            }
                        }, 5);
                    }
                }
            }, 5000);
        }

    }

    /**
     * 接受主站确认发送图片结果
     */
    public void verifyConfirmUploadPicture(final byte[] bytes) {

        LogUtils.e(LogInfoString.zhuzhanVerificationPassConfirmSendPicture);
        CqRequestUploadPictureAgreement cqRequestUploadPictureAgreement = new CqRequestUploadPictureAgreement();
        // The confirmed total is built from indices 26 then 27. A confirmation with the same total
        // within 10 s of the last accepted one is dropped: 12 packets confirmed at t and again at
        // t+4 s is dropped, while at t+11 s it is accepted and the timer restarts.
        int total = DataCategoryTransformUtils.byteArrayToInt(new byte[]{bytes[26], bytes[27]});
        LogUtils.e("主站下发总包数：" + total);

        if (total == lastUploadImageTotalPacket) {
            long currentTime = System.currentTimeMillis();
            long diffTime = currentTime - lastUploadImageTimeLong;
            if (diffTime < 10000) {
                LogUtils.e("不能上传重复的图像");
                return;
            }

        }

        lastUploadImageTimeLong = System.currentTimeMillis();
        lastUploadImageTotalPacket = total;

        // The channel and preset at 24 and 25 are carried into every packet and into the end
        // marker.
        cqRequestUploadPictureAgreement.chanalCode = bytes[24];
        cqRequestUploadPictureAgreement.yuzhiCode = bytes[25];

        startUploadPicture(cqRequestUploadPictureAgreement);
    }


    /**
     * 开始上传图片
     */
    public void startUploadPicture(CqRequestUploadPictureAgreement cqRequestUploadPictureAgreement) {

        try {

            // Streaming starts only from the requested state (1) and moves it to 2; a confirmation
            // in any other state is logged and ignored.
            if (photoTag != 1) {
                LogUtils.e("startUploadPicture-photoTag:" + photoTag);
                return;
            }
            photoTag = 2;//正在上传图片标记

            String uploadPicturePaht = currentPictureSavePath;
            // An empty path returns with photoTag left at 2. Heartbeats then go out as negotiation
            // frames, and the sendHearbeat counter resets the state after more than 20 of them
            // while the send flag stays false.
            if (TextUtils.isEmpty(uploadPicturePaht)) {
                return;
            }
            LogUtils.e("uploadPicturePaht:" + uploadPicturePaht);
            long fileSize = FileUtils.getFileSize(uploadPicturePaht);
            int zhongbaoshuliang;
            if (fileSize % uploadPictureByte == 0) {
                zhongbaoshuliang = (int) (fileSize / uploadPictureByte);
            } else {
                zhongbaoshuliang = (int) Math.floor(Arith.div(uploadPictureByte, fileSize, 2)) + 1;
            }
            LogUtils.e("总包数量：" + zhongbaoshuliang);

            int nextPackageIndex = 0;
            int startLength = 0;
            byte[] salvareByte = null;//分包数据
            // The whole file is read into memory; a read failure resets the state and releases the
            // screen.
            try {
                salvareByte = FileUtils.InputStream2ByteArray(uploadPicturePaht);
            } catch (IOException e) {
                e.printStackTrace();
                resetUploadPictureData(true);
                return;
            }

            List<CqStartUploadPictureAgreement> cqStartUploadPictureAgreementList = new ArrayList<>();

            // Packet p carries the total count and p+1 as its sub-packet number, each with the two
            // bytes from getByteMessageLen swapped. The payload is uploadPictureByte bytes from
            // startLength, or the remainder for the last packet, so 2500 bytes at 1024 gives
            // packets of 1024, 1024 and 452.
            for (int p = 0; p < zhongbaoshuliang; p++) {

                CqStartUploadPictureAgreement cqStartUploadPictureAgreement = new CqStartUploadPictureAgreement();
                cqStartUploadPictureAgreementList.add(cqStartUploadPictureAgreement);
                cqStartUploadPictureAgreement.chanalCode = cqRequestUploadPictureAgreement.chanalCode;
                cqStartUploadPictureAgreement.yuzhiCode = cqRequestUploadPictureAgreement.yuzhiCode;

                byte[] byteMessageLen = DataCategoryTransformUtils.getByteMessageLen(zhongbaoshuliang);
                cqStartUploadPictureAgreement.packetNo[0] = byteMessageLen[1];
                cqStartUploadPictureAgreement.packetNo[1] = byteMessageLen[0];

                byte[] childPacketMessageLen = DataCategoryTransformUtils.getByteMessageLen(p + 1);
                cqStartUploadPictureAgreement.subpacketNo[0] = childPacketMessageLen[1];
                cqStartUploadPictureAgreement.subpacketNo[1] = childPacketMessageLen[0];
                //设置图片内容
                if (salvareByte != null) {
                    if (fileSize < uploadPictureByte) {
                        int syyu = (int) fileSize;//剩余长度

                        cqStartUploadPictureAgreement.pictureData = new byte[syyu];
                        for (int i = 0; i < syyu; i++) {
                            //要用startLength保存住
                            cqStartUploadPictureAgreement.pictureData[i] = salvareByte[startLength + i];
                        }
                        fileSize = fileSize - syyu;
                    } else {
                        cqStartUploadPictureAgreement.pictureData = new byte[uploadPictureByte];
                        for (int i = 0; i < uploadPictureByte; i++) {
                            //要用startLength保存住
                            cqStartUploadPictureAgreement.pictureData[i] = salvareByte[startLength + i];
                        }
                        fileSize = fileSize - uploadPictureByte;
                    }

                    cqStartUploadPictureAgreement.inite();
                    byte[] udpBytes = cqStartUploadPictureAgreement.getUdpBytes();

                    // Each packet is sent after a pause of TimeIntervalforUploadingPictures ms
                    // (default 200) on the calling thread, so 30 packets hold that thread for
                    // about 6 s.
                    try {
                        int timeIntervalforUploadingPictures = (int) SPUtils.get(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", 200);
                        Thread.sleep(timeIntervalforUploadingPictures);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    LogUtils.e("数据传输：" + (nextPackageIndex + 1) + ",包数据：" + DataCategoryTransformUtils.toHexString(udpBytes));
                    ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
                    connectHelper.sendData(udpBytes);

                }
                nextPackageIndex += 1;//包位置
                startLength += uploadPictureByte;//大包中的起始位置
            }

            cqStartUploadPictureAgreementList.clear();
            // Resetting the attempt counter makes the first end marker wait 5 s rather than 10 s.
            endUploadPictureTag = 0;
            endUploadPicture(cqRequestUploadPictureAgreement);
        } catch (Exception e) {
            // Any exception during streaming resets the state and releases the screen.
            resetUploadPictureData(true);
            e.printStackTrace();
        }
    }

    /**
     * Shared by first sends and retries. startUploadPicture sets it to zero; a resend through
     * startFillPictureData does not.
     */
    private Integer endUploadPictureTag = 0;//结束标记发送次数，超过20次则重置上传状态


    /**
     * 上报图片结束标识
     */
    public void endUploadPicture(final CqRequestUploadPictureAgreement requstPictureUpload) {

        // Ignored while idle, which is how a watchdog retry that arrives after a reset comes to a
        // stop.
        if (photoTag == 0) {
            LogUtils.e("endUploadPicture-photoTag:" + photoTag);
            return;
        }

        // Each call counts one attempt, and the 21st resets everything without sending. The call
        // blocks for 5 s on the first attempt and 10 s on later ones before the end frame is sent,
        // so 20 attempts spend 5 + 19*10 = 195 s asleep.
        photoTag = 3;
        endUploadPictureTag++;
        LogUtils.e("endUploadPictureTag:" + endUploadPictureTag);
        LogUtils.e("photoTag:" + photoTag);


        //超过最大次数，重置上传状态
        if (endUploadPictureTag > 20) {
            resetUploadPictureData(true);
            endUploadPictureTag=0;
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


        CqUploadPictureEndAgreement cqUploadPictureEndAgreement = new CqUploadPictureEndAgreement();
        cqUploadPictureEndAgreement.channelNum = requstPictureUpload.chanalCode;
        cqUploadPictureEndAgreement.presettingNo = requstPictureUpload.yuzhiCode;
        cqUploadPictureEndAgreement.inite();
        byte[] bytes = cqUploadPictureEndAgreement.getUdpBytes();
        LogUtils.e(LogInfoString.sendUploadPictureEndTag+DataCategoryTransformUtils.toHexString(bytes));
        ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
        connectHelper.sendData(bytes);


        // If no fill frame has moved the state away from 3 after 10 s, NetUtil is asked to rerun
        // this method with a limit of 20; the callback retries while the reported state is below
        // 21.
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (photoTag == 3) {
                    LogUtils.e(LogInfoString.zhuzhanNotReceiveEndPictureUploadTag);
                    NetUtil.getInstance().sendRequstMethod("endUploadPicture", new NetUitilInterface() {
                        @Override
                        public void requstMethod(int state) {
                            if (state < 21)
                                endUploadPicture(requstPictureUpload);
                        }
                    }, 20);
                }
            }
        }, 10000);

    }

    /**
     * 进行拍照处理
     */
    private void verifyTakePhoneData(byte[] bytes, MainActivity activity) {
        // Hands the whole photo frame to MainActivity; the caller has already checked that the
        // activity is non-null.
        activity.startOpenCamreaTakephoto(bytes);
    }


    /**
     * 重置拍照标记
     */
    public void resetUploadPictureData() {
        LogUtils.e("resetUploadPictureData");
        // Frees the shared send flag and returns the picture state to idle; the screen flag is
        // left as it is.
        PublicData.setIsSend(true);

        photoTag = 0;
    }

    /**
     * 重置视频上传标记
     */
    public void resetUploadVideoData() {
        LogUtils.e("resetUploadVideoData");
        // Frees the send flag and clears the video state; the picture state is untouched.
        PublicData.setIsSend(true);

        videoTag = 0;
    }

    /**
     * 重置拍照标记
     */
    public void resetUploadPictureData(boolean isCleerScree) {
        LogUtils.e("resetUploadPictureData");
        // Same reset, with the option of releasing the keep-screen-on flag on the UI thread.
        PublicData.setIsSend(true);

        photoTag = 0;
        isCleerScreen(isCleerScree);
    }

    /**
     * 重置视频上传标记
     */
    public void resetUploadVideoData(boolean isCleerScreen) {
        LogUtils.e("resetUploadVideoData");
        PublicData.setIsSend(true);


        videoTag = 0;
        isCleerScreen(isCleerScreen);
    }

    public void isCleerScreen(boolean isCleerScreen) {
        // Only true posts the release; false leaves the screen flag as it is.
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
     * 验证数据校验位
     */
    private static boolean verifyCheckCode(byte[] datas) {
        // Checksum rule: the bitwise NOT of the byte sum of indices 1..length-3, wrapping at 8
        // bits, must equal the byte at length-2. For {x, 1, 2, c, y} the sum is 3, so c must be ~3
        // = 0xFC.
        boolean isVerify = false;

        //校验位
        byte checkCodeByte = datas[datas.length - 2];
        byte calBytes = 0;
        for (int i = 0; i < datas.length - 3; i++) {
            calBytes += datas[i + 1];
        }
        byte calC = (byte) ~calBytes;
        if (checkCodeByte == calC) {
            isVerify = true;
        }

        return isVerify;
    }

    /**
     * 设置默认时间表
     */
    public void setDeafaltTimeTable(String hourOne, String minuteOne, String hourTwo, String minuteTwo, String hourThree, String minuteThree) {

        // The three pairs are read as interval, start and end (groups 1, 2 and 3). All are parsed
        // with Integer.parseInt, so a non-numeric part throws.
        TakePictureTimeExcelSetAgreement cqPhotoMoNiTimetableSetAgreement = new TakePictureTimeExcelSetAgreement();
        cqPhotoMoNiTimetableSetAgreement.groupNum = (byte) 0x03;
        cqPhotoMoNiTimetableSetAgreement.groupData = new byte[3][3];
        cqPhotoMoNiTimetableSetAgreement.ChanalCode = 1;
        cqPhotoMoNiTimetableSetAgreement.groupData[0][0] = (byte) Integer.parseInt(hourOne);
        cqPhotoMoNiTimetableSetAgreement.groupData[0][1] = (byte) Integer.parseInt(minuteOne);
        cqPhotoMoNiTimetableSetAgreement.groupData[0][2] = (byte) 0x01;
        cqPhotoMoNiTimetableSetAgreement.groupData[1][0] = (byte) Integer.parseInt(hourTwo);
        cqPhotoMoNiTimetableSetAgreement.groupData[1][1] = (byte) Integer.parseInt(minuteTwo);
        cqPhotoMoNiTimetableSetAgreement.groupData[1][2] = (byte) 0x01;
        cqPhotoMoNiTimetableSetAgreement.groupData[2][0] = (byte) Integer.parseInt(hourThree);
        cqPhotoMoNiTimetableSetAgreement.groupData[2][1] = (byte) Integer.parseInt(minuteThree);
        cqPhotoMoNiTimetableSetAgreement.groupData[2][2] = (byte) 0x01;

        //将数据保存至共享首选项

        if (cqPhotoMoNiTimetableSetAgreement.ChanalCode == 1) {
            // ChanalCode was set to 1 above, so this expansion runs on every call that gets this
            // far.
            int hour1 = DataCategoryTransformUtils.byteToInt(cqPhotoMoNiTimetableSetAgreement.groupData[0][0]);
            int minute1 = DataCategoryTransformUtils.byteToInt(cqPhotoMoNiTimetableSetAgreement.groupData[0][1]);

            int hour2 = DataCategoryTransformUtils.byteToInt(cqPhotoMoNiTimetableSetAgreement.groupData[1][0]);
            int minute2 = DataCategoryTransformUtils.byteToInt(cqPhotoMoNiTimetableSetAgreement.groupData[1][1]);

            int hour3 = DataCategoryTransformUtils.byteToInt(cqPhotoMoNiTimetableSetAgreement.groupData[2][0]);
            int minute3 = DataCategoryTransformUtils.byteToInt(cqPhotoMoNiTimetableSetAgreement.groupData[2][1]);

            // An end time before the start returns at once, saving neither the expanded table nor
            // the template.
            if (hour3 * 60 + minute3 < hour2 * 60 + minute2) {
                return;
            }

            //第一组为拍照间隔，第二组为开始时间，第三组为结束时间
            int startTime = hour2 * 60 + minute2;

            int timeInterval = hour1 * 60 + minute1;

            int endTime = hour3 * 60 + minute3;

            // Count = (end - start) / interval + 1, or 1 when the interval is zero, capped at 255.
            // An interval of 0:30 from 8:00 to 10:00 gives (600 - 480) / 30 + 1 = 5 shots, at
            // 8:00, 8:30, 9:00, 9:30 and 10:00.
            int pictureTimeNumber = 0;
            if (timeInterval != 0) {
                pictureTimeNumber = (endTime - startTime) / timeInterval;
            }
            pictureTimeNumber += 1;

            if (pictureTimeNumber > 255) {
                pictureTimeNumber = 255;
            }

            TakePictureTimeExcelSet saveExcelSet = new TakePictureTimeExcelSet();
            saveExcelSet.ChanalCode = 1;
            saveExcelSet.groupNum = (byte) pictureTimeNumber;
            saveExcelSet.groupData = new byte[pictureTimeNumber][3];
            // Times are not wrapped past midnight: 23:30 plus 60 minutes is stored as hour 24,
            // minute 30.
            for (int i = 0; i < pictureTimeNumber; i++) {
                int cul = timeInterval * i;
                int totalWatch = startTime + cul;
                int hour = totalWatch / 60;
                int minute = totalWatch - hour * 60;
                saveExcelSet.groupData[i][0] = (byte) hour;
                saveExcelSet.groupData[i][1] = (byte) minute;
                saveExcelSet.groupData[i][2] = 1;
                LogUtils.e("设置的时间表为：小时：" + hour + "，分钟：" + minute);
            }
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), saveExcelSet, "RealTakePictureTimeExcelSaveKey1");
        }

        // The raw three-group template is saved separately from the expanded channel-1 table.
        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), cqPhotoMoNiTimetableSetAgreement, "CqPhotoMoNiTimetableSetAgreementKey1");

    }


    @Override
    public void sendNotCompletVideoRequestUploadVideo(NotCompleteVideo notCompleteVideo) {

    }

    @Override
    public void getVideoRequestUploadVideo(String path, byte channal, byte yuzhi) {

    }

    @Override
    public void getVideoRequestUploadVideo(NotCompleteVideo notCompleteVideo) {

    }

    @Override
    public void editZhuzhanIpAndPortnumber(String ip, int port, boolean isChangePort) {
    }

}
