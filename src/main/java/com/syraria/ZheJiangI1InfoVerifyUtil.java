/*
 * Parses frames that a master station sends over the connection and answers them. The packet
 * identifier sits at byte 21 and the command code at byte 22, and each reply is built by filling a
 * protocol object, calling inite(), and sending its bytes through ConnectFactory's helper. The
 * class is a singleton, so its fields carry picture-upload state from the upload request through
 * the chunked send, the end notice and any fill-in rounds. That state lives in photoTag (0 idle, 1
 * requested, 2 sending, 3 end notice sent, 4 refilling) and in PublicData's send flag, and every
 * reset returns both to idle. The class also sends heartbeats and status and info reports, runs
 * text pass-through commands, collects upgrade packets, and switches camera power over a serial
 * port with retries.
 */
package com.syraria;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.syraria.Interface.GetNetIpCallback;
import com.syraria.Interface.NetUitilInterface;
import com.syraria.InternalnetworkRealVideo.utils.LogUtil;
import com.syraria.agreementService.AgreementFactory;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.agreementService.ConnectHelper;
import com.syraria.cangzhouI1Agreement.HNTouChuanAgreement;
import com.syraria.chengduI1Agreement.CqHeartAgreement;
import com.syraria.global.AppConfiguer;
import com.syraria.global.Constant;
import com.syraria.global.FileSavePathUitl;
import com.syraria.global.LogInfoString;
import com.syraria.global.PublicData;
import com.syraria.global.UdpApplication;
import com.syraria.hunanI1Agreement.HNEquipmentWorkStatusData;
import com.syraria.modbus.WqxSensorData;
import com.syraria.model.NotCompletePicture;
import com.syraria.model.NotCompleteVideo;
import com.syraria.model.PictureTakeParameterSet;
import com.syraria.model.TakePictureTimeExcelSet;
import com.syraria.nanjingI1Agreement.CqPhotoCollectParameterSetAgreement;
import com.syraria.nanjingI1Agreement.CqQueryandSetIdAgreement;
import com.syraria.nanjingI1Agreement.CqQueryandSetNetworkAdapterAgreement;
import com.syraria.nanjingI1Agreement.CqSamplePeriodQueryAgreement;
import com.syraria.nanjingI1Agreement.CqTestHistoricalDataAgreement;
import com.syraria.nanjingI1Agreement.NanJingAlarmInfoAgreement;
import com.syraria.nanjingI1Agreement.NanJingBuFangQueryAgreement;
import com.syraria.nanjingI1Agreement.NanJingHttpUpgradeAgreement;
import com.syraria.nanjingI1Agreement.NanJingOsdQueryAndSetAgreement;
import com.syraria.nanjingI1Agreement.TakePictureTimeExcelSetAgreement;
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
import com.syraria.util.ReadPhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.SharePressSaveObject;
import com.syraria.util.TimeUtils;
import com.syraria.util.UIUtils;
import com.syraria.util.VersionManager;
import com.syraria.webcamModel.SerialportControlQiuJiCommand;
import com.syraria.zheJiangI1Agreement.ZheJiangDaoXianFuBingReport;
import com.syraria.zheJiangI1Agreement.ZheJiangEndUploadPicture;
import com.syraria.zheJiangI1Agreement.ZheJiangEquipmentInfoData;
import com.syraria.zheJiangI1Agreement.ZheJiangEquipmentWorkStatusData;
import com.syraria.zheJiangI1Agreement.ZheJiangHeartData;
import com.syraria.zheJiangI1Agreement.ZheJiangIpAndPortQueryAndSet;
import com.syraria.zheJiangI1Agreement.ZheJiangRequstPictureUpload;
import com.syraria.zheJiangI1Agreement.ZheJiangTakePictureManuallyResponseData;
import com.syraria.zheJiangI1Agreement.ZheJiangUploadPicture;
import com.syraria.zheJiangI1Agreement.ZheJiangWeiQiXiangReport;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ZheJiangI1InfoVerifyUtil extends  BaseAgreementInfoVerify{

    /**
     * Chunk size in bytes for picture packets. Every packet count and slice offset in the request,
     * upload and fill-in methods is derived from it. The UploadImageAndVideoPackageLength
     * pass-through command changes it at runtime, so a change between a send and a later fill-in
     * round shifts the slice boundaries.
     */
    private int uploadPictureByte = 1024;

    /**
     * Set to the same value as uploadPictureByte by the UploadImageAndVideoPackageLength
     * pass-through command.
     */
    private int uploadVideoByte = 1024;
    //设备心跳
    public static final byte ZJHeartDataPackage = (byte) 0xe6;
    //设备基本信息
    public static final byte ZJEquipmentBaseInfoPackage = (byte) 0xE7;
    //设备工作状态信息
    public static final byte ZJWorkStatus = (byte) 0xE8;
    //出厂重启
    public static final byte ZJEquipmentReset = (byte) 0xAD;
    //时间查询及设置
    public static final byte ZJTimeQueryAndSet = (byte) 0xA1;
    //IP及端口号查询设置
    public static final byte ZJEquipmentIpAndPortInfoQueryAndSet = (byte) 0xA7;

    //主站设置拍照时间表
    public static final byte  ZJTakePictureTimeExcelSetZhuangZhiBao=  (byte) 0xCA;
    //主站下发补包数据
    public static final byte  ZJremotePictureBubaoDataXiafa =  (byte) 0xCF;

    //服务器回复图片参数配置
    public static final byte  ZJPitureParamterSetWord =  (byte) 0xC9;
    //服务器请求设备进行手动抓拍
    public static final byte  ZJShoudongQingQiuTakePicture =  (byte) 0xCB;

    //设备主动上送图片信息
    public static final byte ZJEquipentRequestUploadPicture = (byte) 0xCC;

    private byte[] packetDataBytes ;//接收到的文件总数据,

    public byte currentChannal ;

    public byte currentYuzhi ;

    private int windSpeedRandom;

    /**
     * Path of the picture currently being uploaded. The request methods set it, and
     * startUploadPicture, startFillPictureData and deleteComplePicture all read it. An empty value
     * makes startUploadPicture stop right after it moves photoTag to 2.
     */
    private String currentPictureSavePath = "";

    /**
     * Counts consecutive heartbeats sent while PublicData's send flag is false. sendHearbeat
     * resets it to zero whenever the flag is true, and forces both uploads back to idle once it
     * passes 20.
     */
    private int isTakePictureTag ;

    /**
     * Manual-capture guard. A manual capture request clears it, and a handler task sets it back 60
     * seconds later. The picture request methods also set it back to true whenever they start an
     * upload.
     */
    public boolean isTakePicture  = true;
    public boolean isTakeVideo = true;

    private long realVideoLastTime = 0;

    public static int UpgradeTag = 0;

    /**
     * Static upload state shared with other code. resetUploadVideoData returns it to 0, and
     * PublicData's send flag is released together with it.
     */
    public static  int videoTag = 0;
    /**
     * Picture upload state machine: 0 idle, 1 request sent and awaiting confirmation, 2 chunks
     * being sent, 3 end notice sent, 4 fill-in packets being sent. Each step checks the expected
     * value first, so a late or duplicated server frame cannot move the upload backwards.
     */
    public static  int photoTag = 0;


    public static final byte MonitorDataEquimentToComputer = 0x01;//实时数据信息包

    public static final byte DataResponseComputerToEquiment = 0x02;//主站请求查询设备数据

    /**
     * Besides marking a packet type, this value is passed as the switch mark that turns the USB
     * camera power on. closeUsbJ5SwitchDuoMu passes 0x04 to turn it off.
     */
    public static final byte ControlDataComputerToEquiment = 0x03;//主站控制设备指令

    public static final byte ControlResponseEquimentToComputer = 0x04;//设备响应主站的控制指令

    public static final byte TuXiangDataEquimentToComputer = 0x05;//设备应答定点图像

    public static final byte TuXiangDataResponselComputerToEquiment = 0x06;//主站请求定点图像

    /**
     * A frame is treated as a heartbeat only when this value sits at byte 21 and the heartbeat
     * command sits at byte 22.
     */
    public static final byte TuXiangControlComputerToEquiment = 0x07;//主站控制设备拍照

    public static final byte TuXiangControlResponseEquimentToComputer = 0x08;//设备应答拍照结果

    public static final byte WorkStatusEquimentToComputer = 0x09; //设备的工作状态信息

    public static final int WifiModel = 0; //wifi模式

    public static final int Model3G = 1; //3g模式

    public static final int Model4G = 2; //4g模式

    /**
     * Created on the first status report and reused afterwards, so each report overwrites the
     * fields of the same object.
     */
    ZheJiangEquipmentWorkStatusData zheJiangEquipmentWorkStatusData = null;

    //数据打包部分
    private Map<Integer,byte[]> packetDataMap = new HashMap<>();
    //数据包总长度
    private int dataTatalLength = 0 ;
    //总包数
    private int totalPacket = 0;
    //每个帧的数据长度
    private int everyPacketLength = 0 ;
    //最后一帧的数据长度
    private int lastPacketLength = 0;

    private  List<Integer> erroPackgetNum = new ArrayList<>();

    /**
     * Overwritten with bytes 24 to 43 of every upgrade packet that is longer than 42 bytes.
     */
    private byte[] fileNameBytes = new byte[20]; //接收到的文件名
    //是否第一次接收升级包，只有在第一次接收升级包的时候才进行判断
    private boolean isfirst = true;
    private boolean isEnd = true;

    /**
     * Reused for every heartbeat. sendHearbeat recreates it if it has been set to null.
     */
    public ZheJiangHeartData heartBeatUdp  = new ZheJiangHeartData();
    private WqxSensorData lastTimeWqxData = null;

    /**
     * Total packet count from the last accepted upload confirmation. verifyConfirmUploadPicture
     * compares it with lastUploadImageTimeLong to drop a repeated confirmation.
     */
    int lastUploadImageTotalPacket = 0;


    /**
     * Time in milliseconds of the last accepted confirmation. A confirmation with the same packet
     * count that arrives within 10 seconds of it is ignored.
     */
    long  lastUploadImageTimeLong = 0 ;

    /**
     * Set to true by every call to receiveSoftDataPacket.
     */
    private boolean isFill = true;

    /**
     * Number of end notices sent for the current picture. startUploadPicture resets it to 0,
     * fill-in rounds add to it, and endUploadPicture gives up after the fifth.
     */
    private Integer endUploadPictureTag = 0;

    /**
     * The constructor is private, so the only instance is the one returned by getInstance.
     */
    private ZheJiangI1InfoVerifyUtil() {
    }

    /**
     * The JVM initializes this holder class once, on the first getInstance call, so concurrent
     * first callers all receive the same instance.
     */
    private static class SingletonHolder {
        private static ZheJiangI1InfoVerifyUtil instance = new ZheJiangI1InfoVerifyUtil();
    }

    public static ZheJiangI1InfoVerifyUtil getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 校验数据
     */
    @Override
    public void verifyData(byte[] udpDataBytes) {
        // The hex text is built once and reused for both the console log and the file log of a
        // heartbeat.
        String verifyDataBytes = DataCategoryTransformUtils.toHexString(udpDataBytes);
        LogUtils.e("浙江I1协议主站下发数据" + verifyDataBytes);
        // Frames of 22 bytes or fewer are dropped, because the packet identifier and the command
        // code are read at bytes 21 and 22.
        if (udpDataBytes.length > 22) {
            byte verifyPackageData = udpDataBytes[21];// 包标识
            byte orderCode = udpDataBytes[22];// 命令码
            // Stays null when a screen other than MainActivity is in front. The manual-capture and
            // time commands then do nothing.
            MainActivity mainActivity = null;

            if (UdpApplication.currentActity instanceof MainActivity){
                mainActivity = (MainActivity)UdpApplication.currentActity;
            }

            if (verifyPackageData == TuXiangControlComputerToEquiment && orderCode == ZJHeartDataPackage) {//心跳
                receiveHearbeat();//说明线路正常
                fileLog("浙江I1主站下发心跳数据：" + verifyDataBytes);
                // Ten seconds after a heartbeat, the first one since startup records the start
                // time. It writes the total-work start time only if none is stored yet, so the
                // running total survives restarts. Clearing IsStartingUpWhole keeps later
                // heartbeats from repeating this.
                UdpApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (Constant.IsStartingUpWhole){
                            SPUtils.put(UdpApplication.getContext(),"StartTime",System.currentTimeMillis());
                            long workTotalTime =  (Long)SPUtils.get(UdpApplication.getContext(),Constant.WORK_TOTAL_TIME,0l);
                            LogUtil.e("设置工作总时间："+workTotalTime);
                            if (workTotalTime == 0){
                                LogUtils.e("设置工作状态总时长开始时间");
                                SPUtils.put(UdpApplication.getContext(),Constant.WORK_TOTAL_TIME,System.currentTimeMillis());
                            }
                            CqHeartAgreement.CurrentWorkTime = System.currentTimeMillis();
                            Constant.IsStartingUpWhole = false;
                        }
                    }
                },10000);

            } else if (orderCode == ZJEquipmentIpAndPortInfoQueryAndSet){
                //主站IP及端口号查询/设置
                LogUtils.e("状态监测装置指向上位机的信息查询/设置");
                // The query/set flag at byte 23 must be present.
                if (udpDataBytes.length <= 23){
                    LogUtils.e("IP及端口号数据长度不正确");
                    return;
                }
                // Any flag value other than 0 or 1 reaches the handler, which then does nothing.
                byte queryAndSet = udpDataBytes[23];//0=查询；1=设置
                StringBuilder ipBuilder = new StringBuilder();
                int port = 0;
                if (queryAndSet == 1){
                    // Setting requires bytes 24 to 29: four IP octets in order, followed by two
                    // port bytes.
                    if (udpDataBytes.length <= 29){
                        LogUtils.e("IP及端口号数据长度不正确");
                        return;
                    }
                    ipBuilder.append(DataCategoryTransformUtils.byteToInt(udpDataBytes[24])+".");
                    ipBuilder.append(DataCategoryTransformUtils.byteToInt(udpDataBytes[25])+".");
                    ipBuilder.append(DataCategoryTransformUtils.byteToInt(udpDataBytes[26])+".");
                    ipBuilder.append(DataCategoryTransformUtils.byteToInt(udpDataBytes[27]));
                    // The port bytes go to byteArrayToInt in reverse frame order, byte 29 first
                    // and byte 28 second.
                    port = DataCategoryTransformUtils.byteArrayToInt(new byte[]{udpDataBytes[29],udpDataBytes[28]});
                }
                // On a query, the text is empty and the port is 0. The handler ignores both and
                // reports the address of the connection in use.
                editZhuzhanIpAndPortnumber(ipBuilder.toString(),port,queryAndSet);

            } else if (orderCode == ZJPitureParamterSetWord){
                LogUtils.e("修改图象参数");

            } else if (orderCode == ZJTakePictureTimeExcelSetZhuangZhiBao){
                // 设置拍照时间表--X通道按照时间拍照，
                LogUtil.e("拍照时间设置");
                // Offsets count from byte 22: channel at 23, group count at 24, then three bytes
                // per group (hour, minute, preset) from byte 25.
                int headDataLength = 22 ;//帧头的长度
                if (udpDataBytes.length <= headDataLength+2){
                    LogUtils.e("时间表数据长度不正确");
                    return;
                }
                TakePictureTimeExcelSet takePictureTimeExcelSet = new TakePictureTimeExcelSet();
                byte chanalCode = udpDataBytes[headDataLength+1];
                byte groupNum = udpDataBytes[headDataLength+2];
                int groupnumInt = DataCategoryTransformUtils.byteToInt(groupNum);
                // For example, a group count of 2 needs at least 31 bytes, because the second
                // group is read at bytes 28 to 30.
                if (groupnumInt < 0 || udpDataBytes.length < headDataLength+3+3*groupnumInt){
                    LogUtils.e("时间表数据长度不正确");
                    return;
                }
                takePictureTimeExcelSet.ChanalCode = chanalCode;
                takePictureTimeExcelSet.groupData = new byte[groupnumInt][3];
                takePictureTimeExcelSet.groupNum = groupNum;
                LogUtils.e("时间表组数："+groupnumInt);
                for (int i=0;i<groupnumInt;i++){
                    byte hours = udpDataBytes[headDataLength+3+3*i];
                    byte minutes = udpDataBytes[headDataLength+4+3*i];
                    byte yuzhiwei = udpDataBytes[headDataLength+5+3*i];
                    takePictureTimeExcelSet.groupData[i][0] = hours;
                    takePictureTimeExcelSet.groupData[i][1] = minutes;
                    takePictureTimeExcelSet.groupData[i][2] = yuzhiwei;
                    LogUtils.e("时间表设置小时："+hours+",分钟："+minutes);
                }
                // Only channels 1 to 3 are stored, each under its own key. A table for any other
                // channel is parsed and echoed but not kept.
                if (takePictureTimeExcelSet.ChanalCode == 1){
                    SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),takePictureTimeExcelSet,"RealTakePictureTimeExcelSaveKey1");
                }else if(takePictureTimeExcelSet.ChanalCode == 2){
                    SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),takePictureTimeExcelSet,"RealTakePictureTimeExcelSaveKey2");
                }else if(takePictureTimeExcelSet.ChanalCode == 3){
                    SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),takePictureTimeExcelSet,"RealTakePictureTimeExcelSaveKey3");
                }
                //直接回复主站
                ConnectFactory.getConnectHelper().sendData(udpDataBytes);

            }else if (orderCode == ZJShoudongQingQiuTakePicture){
                //手动拍照

                ZheJiangTakePictureManuallyResponseData zheJiangTakePictureManuallyResponseData = new ZheJiangTakePictureManuallyResponseData();
                // An accepted request answers 0xFF and blocks further manual captures for 60
                // seconds. It also wakes the screen and starts the capture.
                if (isTakePicture){
                    zheJiangTakePictureManuallyResponseData.commandStatus = (byte)0xFF;
                    isTakePicture = false;
                    // Set back to true only when a fill-in reply with a count of zero arrives
                    // while photoTag is 3.
                    PhoneUtil.isMayCloseScreen = false;
                    if (UdpApplication.currentActity instanceof MainActivity){
                        UIUtils.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                //先唤醒后保持
                                PhoneUtil.wakeUpAndUnlock();
                                PhoneUtil.keepSreenOn(UdpApplication.currentActity);
                            }
                        });
                    }
                    // Reads the channel and preset and starts the camera. It returns without
                    // capturing if the frame is short or MainActivity is missing, yet the reply
                    // below still reports 0xFF.
                    verifyTakePhoneData(udpDataBytes,mainActivity);
                    // The guard is released after 60 seconds whatever the capture did.
                    UdpApplication.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isTakePicture = true;
                            LogUtils.e("可以拍照了");
                        }
                    },60*1000);
                }else{
                    //1分钟内再次下发手动拍照任务
                    LogUtils.e("正在拍照，请稍后");
                    // Busy: the request is answered with status 0x00 and nothing is captured.
                    zheJiangTakePictureManuallyResponseData.commandStatus = (byte)0x00;
                }
                // A response is sent in both cases, so the server always learns whether the
                // request was taken.
                zheJiangTakePictureManuallyResponseData.inite();
                LogUtils.e("响应手动拍照："+DataCategoryTransformUtils.toHexString(zheJiangTakePictureManuallyResponseData.getUdpBytes()));
                ConnectFactory.getConnectHelper().sendData(zheJiangTakePictureManuallyResponseData.getUdpBytes());

            }else if (orderCode == ZJEquipentRequestUploadPicture){
                //确认回复请求上送图片的指令
                verifyConfirmUploadPicture(udpDataBytes);
            }else if (orderCode == ZJremotePictureBubaoDataXiafa){
                //补包数据
               if (udpDataBytes.length <= 27){
                   LogUtils.e("补包数据长度不正确");
                   return;
               }
               // The count is read with byte 27 first and byte 26 second, the same order that
               // startFillPictureData uses.
               int statuSC =  DataCategoryTransformUtils.byteArrayToInt(new byte[]{udpDataBytes[27],udpDataBytes[26]});
               if (statuSC > 0 ){
                   LogUtils.e("开始发送图片补包数据");
                   startFillPictureData(udpDataBytes);
               }else{
                   //如果补包数为0，则代表包发完了
                   if (photoTag == 3){
                       PhoneUtil.isMayCloseScreen = true;
                       UIUtils.runOnUIThread(new Runnable() {
                           @Override
                           public void run() {
                               LogUtils.e(LogInfoString.startClearScreen);
                               PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                           }
                       });
                       resetUploadPictureData();
                       // A null name means the file at currentPictureSavePath is deleted.
                       deleteComplePicture(null);
                   }
               }

           }else if (orderCode == ZJTimeQueryAndSet){
                //时间查询及设置
                fileLog("主站下发"+LogInfoString.timeQueryAndSet);
                // The time command needs MainActivity. Without it the command is ignored and no
                // reply is sent.
                if (mainActivity != null){
                    mainActivity.timeQueryAndSet(udpDataBytes);
                }
            }
        }

    }

    /**
     * OSD查询及设置
     */
    private void setOsd(byte[] udpDataBytes){
        // Layout: channel at 24, query/set flag at 25, date flag at 26, text flag at 27, and a
        // 64-byte text from 28 to 91. A set request therefore needs at least 92 bytes.
        byte channelNo = udpDataBytes[24];
        byte queryOrSet = udpDataBytes[25];//0=查询；1=设置
        if (queryOrSet == 0){
            NanJingOsdQueryAndSetAgreement nanJingOsdQueryAndSetAgreement = new NanJingOsdQueryAndSetAgreement();
            nanJingOsdQueryAndSetAgreement.channelNo = channelNo;
            // Both flags default to 1 when nothing has been stored yet.
            nanJingOsdQueryAndSetAgreement.dateFlag = (byte)((Integer)SPUtils.get(UdpApplication.getContext(),"IsShowDateFlag",1)).intValue();
            nanJingOsdQueryAndSetAgreement.textFlag = (byte)((Integer)SPUtils.get(UdpApplication.getContext(),"IsShowTextFlag",1)).intValue();
            String osdText = "";
            // Stored text exists only for the two known camera channels. Any other channel reports
            // empty text.
            if (channelNo == Constant.MiPiCameraChanal){
                osdText = (String)SPUtils.get(UdpApplication.getContext(),"WORD_SAVE_KEY_1","");
            }else if (channelNo == Constant.UsbCameraChanal){
                osdText = (String)SPUtils.get(UdpApplication.getContext(),"WORD_SAVE_KEY_2","");
            }
            byte[] osdTextBytes = null;
            try {
                // Every Java platform supports UTF-8, so the catch below is not reached and the
                // byte array is set.
                osdTextBytes = osdText.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            nanJingOsdQueryAndSetAgreement.textInfo = osdTextBytes;
            nanJingOsdQueryAndSetAgreement.inite();
            byte[] osdBytes = nanJingOsdQueryAndSetAgreement.getUdpBytes();
            LogUtils.e("查询osd菜单："+DataCategoryTransformUtils.toHexString(osdBytes));
            ConnectFactory.getConnectHelper().sendData(osdBytes);
        }else if (queryOrSet == 1){
            NanJingOsdQueryAndSetAgreement nanJingOsdQueryAndSetAgreement = new NanJingOsdQueryAndSetAgreement();
            nanJingOsdQueryAndSetAgreement.channelNo = channelNo;
            byte dateFlag = udpDataBytes[26];
            // Flag values other than 0 and 1 are echoed in the reply but not stored.
            if (dateFlag == 1){
                SPUtils.put(UdpApplication.getContext(),"IsShowDateFlag",1);
            }else if (dateFlag == 0){
                SPUtils.put(UdpApplication.getContext(),"IsShowDateFlag",0);
            }
            nanJingOsdQueryAndSetAgreement.dateFlag = dateFlag;
            byte textFlag = udpDataBytes[27];
            if (textFlag == 1){
                SPUtils.put(UdpApplication.getContext(),"IsShowTextFlag",1);
            }else if (textFlag == 0){
                SPUtils.put(UdpApplication.getContext(),"IsShowTextFlag",0);
            }
            nanJingOsdQueryAndSetAgreement.textFlag = textFlag;
            // The full 64-byte field is echoed back unchanged, padding included.
            byte[] osdTextBytes = new byte[64];
            for (int i = 0;i<osdTextBytes.length;i++){
                osdTextBytes[i] = udpDataBytes[i+28];
            }
            nanJingOsdQueryAndSetAgreement.textInfo = osdTextBytes;
            //截取到第一个0为止的字幕内容
            List<Byte> osdTextList = new ArrayList<>();
            for (int i = 0;i<osdTextBytes.length && osdTextBytes[i] != 0;i++){
                osdTextList.add(osdTextBytes[i]);
            }
            byte[] realOsdTextBytes = new byte[osdTextList.size()];
            for (int i = 0;i<realOsdTextBytes.length;i++){
                realOsdTextBytes[i] = osdTextList.get(i);
            }
            // An empty text, where the first byte is zero, leaves the stored subtitle unchanged.
            if (realOsdTextBytes.length > 0){
                try {
                    String osdText = new String(realOsdTextBytes,"utf-8");
                    LogUtils.e("设置osd字幕："+osdText);
                    if (channelNo == Constant.MiPiCameraChanal){
                        SPUtils.put(UdpApplication.getContext(),"WORD_SAVE_KEY_1",osdText);
                    }else if (channelNo == Constant.UsbCameraChanal){
                        SPUtils.put(UdpApplication.getContext(),"WORD_SAVE_KEY_2",osdText);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            nanJingOsdQueryAndSetAgreement.inite();
            byte[] osdBytes = nanJingOsdQueryAndSetAgreement.getUdpBytes();
            LogUtils.e("设置osd菜单："+DataCategoryTransformUtils.toHexString(osdBytes));
            ConnectFactory.getConnectHelper().sendData(osdBytes);
        }
    }

    /**
     * 布防时间查询及设置
     */
    private void QueryAndSetBuFangTime(byte[] udpDataBytes, byte queryOrSet){
        NanJingBuFangQueryAgreement nanJingBuFangQueryAgreement = new NanJingBuFangQueryAgreement();
        if (queryOrSet == 0){
            //查询
            String buFangStartTime = (String)SPUtils.get(UdpApplication.getContext(),"BuFangStartTime","");
            // The stored start and end strings are parsed in the YMDHFM format and converted to
            // 4-byte second values for the reply.
            nanJingBuFangQueryAgreement.beginTime = TimeUtils.longTimeToShiJiMiaoBytes(TimeUtils.getStringTolong(buFangStartTime,TimeUtils.YMDHFM));
            String buFangEndTime = (String)SPUtils.get(UdpApplication.getContext(),"BuFangEndTime","");
            nanJingBuFangQueryAgreement.endTime = TimeUtils.longTimeToShiJiMiaoBytes(TimeUtils.getStringTolong(buFangEndTime,TimeUtils.YMDHFM));
            nanJingBuFangQueryAgreement.inite();
            byte[] buFangBytes = nanJingBuFangQueryAgreement.getUdpBytes();
            LogUtils.e("相应查询布防时间："+DataCategoryTransformUtils.toHexString(buFangBytes));
            ConnectFactory.getConnectHelper().sendData(buFangBytes);
        }else if (queryOrSet == 1){
            //设置
            nanJingBuFangQueryAgreement.beginTime = new byte[]{udpDataBytes[28],udpDataBytes[27],udpDataBytes[26],udpDataBytes[25]};
            String buFangStartTime = TimeUtils.byteTimeToString(nanJingBuFangQueryAgreement.beginTime);
            SPUtils.put(UdpApplication.getContext(),"BuFangStartTime",buFangStartTime);
            nanJingBuFangQueryAgreement.endTime = new byte[]{udpDataBytes[32],udpDataBytes[31],udpDataBytes[30],udpDataBytes[29]};
            String buFangEndTime = TimeUtils.byteTimeToString(nanJingBuFangQueryAgreement.endTime);
            SPUtils.put(UdpApplication.getContext(),"BuFangEndTime",buFangEndTime);
            // The stored interval in minutes is split into hours and minutes. For example, 90
            // becomes 1 hour and 30 minutes.
            int takePhotoInterval = (Integer)SPUtils.get(UdpApplication.getContext(),"TakePhotoInterval",0);
            LogUtils.e("布防设置的时间间隔为："+takePhotoInterval);
            int intervalHour = takePhotoInterval/60;
            int intervalMinute = takePhotoInterval%60;
            Long startLongTime = TimeUtils.getStringTolong(buFangStartTime,TimeUtils.YMDHFM);
            String startHour = TimeUtils.getHour(startLongTime);
            String startMinute = TimeUtils.getMinute(startLongTime);
            Long endLongTime = TimeUtils.getStringTolong(buFangEndTime,TimeUtils.YMDHFM);
            String endHour = TimeUtils.getHour(endLongTime);
            String endMinute = TimeUtils.getMinute(endLongTime);
            // Rebuilds the three-entry timetable (interval, start, end) from the new window and
            // the stored interval.
            UIUtils.setThreeTimeTable(""+intervalHour,""+intervalMinute,startHour,startMinute,endHour,endMinute);
            nanJingBuFangQueryAgreement.inite();
            byte[] buFangBytes = nanJingBuFangQueryAgreement.getUdpBytes();
            LogUtils.e("相应设置回复布防时间："+DataCategoryTransformUtils.toHexString(buFangBytes));
            ConnectFactory.getConnectHelper().sendData(buFangBytes);
        }
    }



    /**
     * 发送心跳数据
     */

    @Override
    public void sendHearbeat() {
        // The base class runs its heartbeat logic before this dialect's counter and frame.
        super.sendHearbeat();
        // Each heartbeat sent while an upload holds the send flag adds 1, and an idle heartbeat
        // resets the count. Twenty-one busy heartbeats in a row force a reset of both uploads.
        if (!PublicData.isIsSend()){
            isTakePictureTag = isTakePictureTag +1 ;
        }else{
            isTakePictureTag = 0;
        }
        if (isTakePictureTag > 20){
            resetUploadPictureData();
            resetUploadVideoData();
            isTakePictureTag = 0;
            //切回MainActivity
            if (!(UdpApplication.currentActity instanceof MainActivity)){
                Intent homeIntent = new Intent(UdpApplication.currentActity, MainActivity.class);
                UdpApplication.currentActity.startActivity(homeIntent);
                UdpApplication.currentActity.finish();
            }
        }
        if (heartBeatUdp==null){
            heartBeatUdp = new ZheJiangHeartData();
        }
        heartBeatUdp.inite();
        byte[] sendUdpDataBytes = heartBeatUdp.getUdpBytes();
        fileLog("浙江I1发送心跳:" + DataCategoryTransformUtils.toHexString(sendUdpDataBytes));
        ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
        LogUtils.e("connectHelper:" + connectHelper);
        // With no connection helper the heartbeat is dropped, but the counter above has already
        // been updated.
        if (connectHelper != null) {
            connectHelper.sendData(sendUdpDataBytes);
        }
    }

    /**
     * 接收图片参数配置,网络数据包传的是编码
     */
    public void pictureCollectionParameterConfigure(byte[] udpDataBytes){
        // Offsets count from byte 19: frame number at 23, query/set flag at 24, request flag at
        // 25, channel at 26, then color, size, brightness, contrast and saturation at 27 to 31.
        int headDataLength = 19 ;
        byte frame = udpDataBytes[headDataLength+4];//帧序号
        byte requstSetFlag = udpDataBytes[headDataLength+5];//参数配置 查询设置标识,0=查询；1=设置
        byte chanalCode = udpDataBytes[headDataLength+7];//通道号
        CqPhotoCollectParameterSetAgreement agreement = new CqPhotoCollectParameterSetAgreement();
        agreement.setFrameNo(frame);

        // A query reports the values kept under the platform keys, using a default object when
        // none is stored or the channel is unknown.
        if (requstSetFlag == 0 ){
            PictureTakeParameterSet  pictureTakeParameterSet = null ;
            if (chanalCode == Constant.MiPiCameraChanal){
                pictureTakeParameterSet = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(),"PingTaiPCHANNAL_1");
            }else if(chanalCode == Constant.UsbCameraChanal){
                pictureTakeParameterSet = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(),"PingTaiPCHANNAL_2");
            }
           if (pictureTakeParameterSet == null ){
              pictureTakeParameterSet = new PictureTakeParameterSet();
           }
            int colorSelectValue =  pictureTakeParameterSet.getColorSelect();
            int pictureSizeValue = pictureTakeParameterSet.getPictureSize();
            int brightnessValue = pictureTakeParameterSet.getBrigthness();
            int contrastValue = pictureTakeParameterSet.getDuibiDu();
            int saturationValue = pictureTakeParameterSet.getBaoHeDu();
            agreement.colorSelect = (byte)colorSelectValue;
            agreement.resolution = (byte)pictureSizeValue;
            agreement.luminance = (byte)brightnessValue;
            agreement.contrast = (byte)contrastValue;
            agreement.saturation = (byte)saturationValue;

        }else if (requstSetFlag == 1){
            PictureTakeParameterSet  pictureTakeParameterSet =  new PictureTakeParameterSet();
            pictureTakeParameterSet.setColorSelect(DataCategoryTransformUtils.byteToInt(udpDataBytes[headDataLength+8]));
            PictureTakeParameterSet  pictureTakeParameterSetReal =  new PictureTakeParameterSet();
            pictureTakeParameterSetReal.setColorSelect(DataCategoryTransformUtils.byteToInt(udpDataBytes[headDataLength+8]));
            LogUtils.e("picturesize:"+DataCategoryTransformUtils.byteToInt(udpDataBytes[headDataLength+9]));

            LogUtils.e("亮度："+DataCategoryTransformUtils.byteToInt(udpDataBytes[headDataLength+10]));
            LogUtils.e("对比度："+DataCategoryTransformUtils.byteToInt(udpDataBytes[headDataLength+11]));
            LogUtils.e("饱和度："+DataCategoryTransformUtils.byteToInt(udpDataBytes[headDataLength+12]));
            int sizeInt = DataCategoryTransformUtils.byteToInt(udpDataBytes[headDataLength+9]);
            // Size codes map as follows: 1, 2 and 3 stay the same, 4 gives 3, 5 gives 4, 6 gives
            // 8, 7 and 8 give 9, 9 gives 11, 10 gives 12, 11 gives 10, 12 gives 13, and any other
            // code, such as 0 or 13, gives 16.
            int realSizeInt = 1;
            if (sizeInt == 1){
                realSizeInt = 1;
            }else if (sizeInt == 2){
                realSizeInt = 2;
            }else if (sizeInt == 3){
                realSizeInt = 3;
            }else if (sizeInt == 4){
                realSizeInt = 3;
            }else if (sizeInt == 5){
                realSizeInt = 4;
            }else if (sizeInt == 6){
                realSizeInt = 8;
            }else if (sizeInt == 7){
                realSizeInt = 9;
            }else if (sizeInt == 8){
                realSizeInt = 9;
            }else if (sizeInt == 9){
                realSizeInt = 11;
            }else if (sizeInt == 10){
                realSizeInt = 12;
            }else if (sizeInt == 11){
                realSizeInt = 10;
            }else if (sizeInt == 12){
                realSizeInt = 13;
            }else{
                realSizeInt = 16;
            }
            if (realSizeInt> 16){
                realSizeInt = 16;
            }

            pictureTakeParameterSet.setPictureSize(sizeInt);
            pictureTakeParameterSetReal.setPictureSize(realSizeInt);

            int brightnessInt = DataCategoryTransformUtils.byteToInt(udpDataBytes[headDataLength+10]);
            int contrastInt = DataCategoryTransformUtils.byteToInt(udpDataBytes[headDataLength+11]);
            int saturationInt = DataCategoryTransformUtils.byteToInt(udpDataBytes[headDataLength+12]);

            pictureTakeParameterSetReal.setBrigthness(DataCategoryTransformUtils.byteToInt(udpDataBytes[headDataLength+10]));
            pictureTakeParameterSetReal.setDuibiDu(DataCategoryTransformUtils.byteToInt(udpDataBytes[headDataLength+11]));
            pictureTakeParameterSetReal.setBaoHeDu(DataCategoryTransformUtils.byteToInt(udpDataBytes[headDataLength+12]));
            // For the MIPI channel, the local capture settings change only when the mapped size is
            // 16 or 11, while the platform copy is always saved. For the USB channel both copies
            // are always saved.
            if (chanalCode == Constant.MiPiCameraChanal){
                if (realSizeInt == 16 || realSizeInt == 11){
                    SharePressSaveObject.setObjectToShare(UdpApplication.currentActity,pictureTakeParameterSetReal,"PCHANNAL_1");
                }
                SharePressSaveObject.setObjectToShare(UdpApplication.currentActity,pictureTakeParameterSet,"PingTaiPCHANNAL_1");

            }else if (chanalCode == Constant.UsbCameraChanal){
                SharePressSaveObject.setObjectToShare(UdpApplication.currentActity,pictureTakeParameterSetReal,"PCHANNAL_2");
                SharePressSaveObject.setObjectToShare(UdpApplication.currentActity,pictureTakeParameterSet,"PingTaiPCHANNAL_2");
            }

            // The reply echoes the raw parameter bytes, not the mapped size.
            agreement.colorSelect = udpDataBytes[headDataLength+8];
            agreement.resolution = udpDataBytes[headDataLength+9];
            agreement.luminance = udpDataBytes[headDataLength+10];
            agreement.contrast = udpDataBytes[headDataLength+11];
            agreement.saturation = udpDataBytes[headDataLength+12];
        }
        agreement.requestSetFlag = requstSetFlag;
        agreement.channelNo = chanalCode;
        agreement.requestFlag = udpDataBytes[headDataLength+6];
        // The reply always reports status 0xFF, whether it answered a query, a set, or an unknown
        // flag.
        agreement.commandStatus = (byte)0xFF;
        agreement.inite();
        LogUtils.e("发送图像参数配置："+DataCategoryTransformUtils.toHexString(agreement.getUdpBytes()));
        ConnectFactory.getConnectHelper().sendData(agreement.getUdpBytes());

    }



    @Override
    public void getSerialPortDataFor9600(byte[] serialDataBytes) {
        // All handling is delegated to the base class.
        super.getSerialPortDataFor9600(serialDataBytes);
        }





    /**
     * 传递微气象数据给主站
     */

    private void sendWqxDataToServer(WqxSensorData wqxSensorData) {
        // Two random offsets are drawn: windDirectionR from -2 to 2 and windDirectionRss from 0 to
        // 4.
        Random random = new Random();
        int windDirectionR = random.nextInt(5) - 2;
        int windDirectionRss = random.nextInt(5) ;
        float maxSpeed = 0;//最大风速数据
        float moreSpeed = 0;//极大风速数据
        // With no wind, the maximum and extreme speeds are 0. Otherwise they are the wind speed
        // plus the random offset, and one more than that. For example, 3.0 with an offset of 2
        // gives 5.0 and 6.0.
        if (wqxSensorData.windSpeed == 0){
            maxSpeed = 0*10;
            moreSpeed = 0*10;
        }else{
            maxSpeed = (wqxSensorData.windSpeed+windDirectionRss);
            moreSpeed =(wqxSensorData.windSpeed+windDirectionRss)+1;
        }
        ZheJiangWeiQiXiangReport  zheJiangWeiQiXiangReport = new ZheJiangWeiQiXiangReport();
        // The absolute value keeps the average speed non-negative. For example, 1.0 with an offset
        // of -2 gives 1.0.
        zheJiangWeiQiXiangReport.AverageWindSpeedforTenMinute = DataCategoryTransformUtils.float2byte(Math.abs(wqxSensorData.windSpeed+windDirectionR));
        zheJiangWeiQiXiangReport.AverageWindDirectionforTenMinute = DataCategoryTransformUtils.shortToByte((short)((short)wqxSensorData.windDirection+windDirectionRss));

        zheJiangWeiQiXiangReport.MaxSpeed = DataCategoryTransformUtils.float2byte(maxSpeed);
        zheJiangWeiQiXiangReport.MoreSpeed = DataCategoryTransformUtils.float2byte(moreSpeed);
        zheJiangWeiQiXiangReport.StandardSpeed = DataCategoryTransformUtils.float2byte(wqxSensorData.windSpeed);
        zheJiangWeiQiXiangReport.AirTemperature = DataCategoryTransformUtils.float2byte(wqxSensorData.temperature);
        // Humidity is cut to a whole number (short) before being encoded as a float.
        zheJiangWeiQiXiangReport.Humidity = DataCategoryTransformUtils.float2byte((short)wqxSensorData.humidity);
        zheJiangWeiQiXiangReport.Pressure = DataCategoryTransformUtils.float2byte(wqxSensorData.airPressure);
        zheJiangWeiQiXiangReport.Rainfall = DataCategoryTransformUtils.float2byte(wqxSensorData.precipitation);
        // Intensity is precipitation divided by 10 and multiplied by 60. For example, 5 gives 30.
        zheJiangWeiQiXiangReport.RainfallIntensity = DataCategoryTransformUtils.float2byte(wqxSensorData.precipitation/10*60);
        zheJiangWeiQiXiangReport.inite();
        byte[] weishuhou = zheJiangWeiQiXiangReport.getUdpBytes();
        LogUtils.e("发送微气象数据到平台："+DataCategoryTransformUtils.toHexString(weishuhou));
        ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
        if (connectHelper != null) {
            connectHelper.sendData(weishuhou);
        }
    }

    /**
     * 网络适配器查询
     */

    public void networkAdapterQueryAndSet(){
        // The reply is built inside the IP callback, so it is sent whenever the lookup completes,
        // not when this method returns.
        CqQueryandSetNetworkAdapterAgreement cqQueryandSetNetworkAdapterAgreement = new CqQueryandSetNetworkAdapterAgreement();

        NetUtil.getNetIp(new GetNetIpCallback() {
            @Override
            public void requstMethod(String ipaddress) {
                // An empty address leaves the protocol object's default IP field in place.
                if (!TextUtils.isEmpty(ipaddress)){
                    cqQueryandSetNetworkAdapterAgreement.ip = DataCategoryTransformUtils.ipv4Address2BinaryArray(ipaddress);
                }
                String imie = PhoneUtil.getPhoneIMIE(UdpApplication.getContext());
                // Each character of the device identifier is copied as one byte, so the identifier
                // must fit the phoneNumber array.
                for (int i=0; i<imie.length();i++){
                    byte imienum = (byte)(imie.charAt(i));
                    cqQueryandSetNetworkAdapterAgreement.phoneNumber[i]= imienum;
                }
                cqQueryandSetNetworkAdapterAgreement.inite();
                LogUtils.e("网络适配器查询:"+DataCategoryTransformUtils.toHexString(cqQueryandSetNetworkAdapterAgreement.getUdpBytes()));
                ConnectFactory.getConnectHelper().sendData(cqQueryandSetNetworkAdapterAgreement.getUdpBytes());

            }
        });
    }

    public void requestEquipmentHistoryData(){
        // The request is sent with the protocol object's default fields only.
        CqTestHistoricalDataAgreement cqTestHistoricalDataAgreement = new CqTestHistoricalDataAgreement();
        cqTestHistoricalDataAgreement.inite();
        ConnectFactory.getConnectHelper().sendData(cqTestHistoricalDataAgreement.getUdpBytes());
    };

    /**
     * sample period query and Set
     */
    public void samplePeriodQueryAndSet(byte[] udpDataBytes){
        // Offsets: query/set flag at 24, request flag at 25, period type at 26, period at 27 and
        // 28, heartbeat period at 29.
        int headDataLength = 22 ;//帧头的长度
        byte requestSetFlag = udpDataBytes[headDataLength+2];//0=查询；1=设置
        if (requestSetFlag == 0){
            //查询
            CqSamplePeriodQueryAgreement cqSamplePeriodQueryAgreement =  new CqSamplePeriodQueryAgreement();
            cqSamplePeriodQueryAgreement.requestSetFlag = 0 ;
            cqSamplePeriodQueryAgreement.requestFlag = udpDataBytes[headDataLength+3];
            // Only type 0xB4 reports the stored capture interval. For any other type, mainTime
            // keeps its default value.
            if (udpDataBytes[headDataLength+4] == (byte)0xB4){//主站采样周期
                //按时间间隔采样  单位：分钟。
                int takePictureInterval = (Integer)SPUtils.get(UdpApplication.getContext(),"TakePhotoInterval",0);
                // The two bytes from getByteMessageLen are written into mainTime in swapped order.
                byte[]mainTimeBytes = DataCategoryTransformUtils.getByteMessageLen(takePictureInterval);
                cqSamplePeriodQueryAgreement.mainTime[0] = mainTimeBytes[1];
                cqSamplePeriodQueryAgreement.mainTime[1] = mainTimeBytes[0];
            }
            // The heartbeat period defaults to 5 when none is stored.
            int heartbeatTime = (Integer)SPUtils.get(UdpApplication.getContext(),Constant.SICHUAN_I1_HEARBEAT_CYCLE,5);
            byte heartTime = (byte)heartbeatTime;
            cqSamplePeriodQueryAgreement.heartbeatTime = heartTime;
            cqSamplePeriodQueryAgreement.inite();
            LogUtils.e("回复查询采样周期："+DataCategoryTransformUtils.toHexString(cqSamplePeriodQueryAgreement.getUdpBytes()));
            ConnectFactory.getConnectHelper().sendData(cqSamplePeriodQueryAgreement.getUdpBytes());
        }else if (requestSetFlag == 1){
            //设置
            CqSamplePeriodQueryAgreement cqSamplePeriodQueryAgreement =  new CqSamplePeriodQueryAgreement();
            cqSamplePeriodQueryAgreement.requestSetFlag = 1;
            cqSamplePeriodQueryAgreement.requestFlag = udpDataBytes[headDataLength+3];
            byte zhuzhanCaiyangperiod =  udpDataBytes[headDataLength+4];
            byte[] lengArray = new byte[2];
            lengArray[0] = udpDataBytes[headDataLength+6];
            lengArray[1] = udpDataBytes[headDataLength+5];
            cqSamplePeriodQueryAgreement.mainTime[0] = udpDataBytes[headDataLength+5];
            cqSamplePeriodQueryAgreement.mainTime[1] = udpDataBytes[headDataLength+6];
            // The period is read with byte 28 first and byte 27 second, while the reply echoes the
            // two bytes in frame order.
            int timeCaiynangperiodInt = DataCategoryTransformUtils.byteArrayToInt(lengArray);
            LogUtils.e("采样时间间隔为："+timeCaiynangperiodInt);
            // The capture interval is stored only for period type 0xB4. The heartbeat period below
            // is stored in every case.
            if (zhuzhanCaiyangperiod == (byte)0xB4){
                SPUtils.put(UdpApplication.getContext(),"TakePhotoInterval",timeCaiynangperiodInt);
            }
            byte heartbeatCaiyangperiod =  udpDataBytes[headDataLength+7];
            int heartbeatInt = DataCategoryTransformUtils.byteToInt(heartbeatCaiyangperiod);
            SPUtils.put(UdpApplication.getContext(),Constant.SICHUAN_I1_HEARBEAT_CYCLE,heartbeatInt);
            byte hearbeat = heartbeatCaiyangperiod;
            cqSamplePeriodQueryAgreement.heartbeatTime = hearbeat;
            cqSamplePeriodQueryAgreement.inite();
            LogUtils.e("设置采样周期："+DataCategoryTransformUtils.toHexString(cqSamplePeriodQueryAgreement.getUdpBytes()));
            ConnectFactory.getConnectHelper().sendData(cqSamplePeriodQueryAgreement.getUdpBytes());
        }
    }

    /**
     *  设置远程升级地址
     */
    public void remoteUpgradeIpAndPortSet(String remoteipaddress , int port){
        // The record has the form host&port*, for example host&8080*. It replaces the previous
        // content because the append flag is false.
        String data = remoteipaddress+"&"+port+"*";
        FileUtils2.writeFile(FileSavePathUitl.getTextPath()+"record.txt",data,false);
    }

    @Override
    public void editZhuzhanIpAndPortnumber(String ip, int remoteport, boolean isReboot) {
        // The isReboot argument is ignored. The set path always runs, and it schedules an app
        // restart.
        editZhuzhanIpAndPortnumber(ip,remoteport,(byte)1);
    }

    /**
     * 编辑主站的IP及端口号
     *
     */
    public void editZhuzhanIpAndPortnumber(String remoteipaddress ,int port,byte queryAndSet) {

        // A query reports the address of the live connection, which may differ from the stored
        // values.
        if (queryAndSet == 0 ){
            //主站地址查询
            ZheJiangIpAndPortQueryAndSet zheJiangIpAndPortQueryAndSet = new ZheJiangIpAndPortQueryAndSet();
            String ConnectIp = ConnectHelper.getCurrentConnectIp();
            int connectPort = ConnectHelper.getCurrentConnectPort();
            zheJiangIpAndPortQueryAndSet.ipAddress= DataCategoryTransformUtils.ipv4Address2BinaryArray(ConnectIp);
            zheJiangIpAndPortQueryAndSet.port=DataCategoryTransformUtils.getByteMessageLen(connectPort);
            zheJiangIpAndPortQueryAndSet.inite();
            ConnectFactory.getConnectHelper().sendData(zheJiangIpAndPortQueryAndSet.getUdpBytes());

        }else if (queryAndSet == 1){
            //主站地址修改
            int remoteipLen = remoteipaddress.length();
            LogUtils.e("修改的ip为："+remoteipaddress+",修改的端口号为："+port);
            // Both the ConnectIP/ConnectPORT pair and the RealConnect pair are written.
            // transfanSimCardByXieYi later restores the connect address from the RealConnect pair
            // when the internal card is active.
            SPUtils.put(UdpApplication.getContext(),"ConnectIP",remoteipaddress);
            SPUtils.put(UdpApplication.getContext(),"ConnectPORT",port);
            SPUtils.put(UdpApplication.getContext(),"RealConnectIp",remoteipaddress);
            SPUtils.put(UdpApplication.getContext(),"RealConnectPort",port);
            // The restart is scheduled 5 seconds later.
            PhoneUtil.restartApp(UdpApplication.getCurretnMainActity(),5*1000);
        }
    }

    /**
     * Sends nothing, so the QueryInformation pass-through command only logs the version.
     */
    @Override
    public void sendHardsoftInfoErroUdp( String softVersion){
    }

    /**
     * 查询设备基本信息并回复
     */
    public void queryEquipmentVersonInfo(){
        // The model and manufacturer texts are fixed strings, copied one character per byte into
        // their arrays.
        ZheJiangEquipmentInfoData zheJiangEquipmentInfoData = new ZheJiangEquipmentInfoData();
        String versionCodeString = PhoneUtil.getLocalVersionName(UdpApplication.getContext());
        for (int i=0; i<"K7000".length();i++){
            char smartint = "K7000".charAt(i);
            zheJiangEquipmentInfoData.smartEquipName[i]= (byte)smartint;
        }
        // Float.parseFloat accepts a version name such as 1.2, but one with two dots throws
        // NumberFormatException, and nothing here catches it.
        float versionCode = Float.parseFloat(versionCodeString);
        zheJiangEquipmentInfoData.equipmentSoftwareVersionCode = DataCategoryTransformUtils.float2byte(versionCode);
        for (int i=0; i<"K7000".length();i++){
            char smartint = "K7000".charAt(i);
            zheJiangEquipmentInfoData.model[i]= (byte)smartint;
        }
        for (int i=0; i<"ACME".length();i++){
            char smartint = "ACME".charAt(i);
            zheJiangEquipmentInfoData.manufacturer[i]= (byte)smartint;
        }
        String date= "2023-12-01 00:00:00";
        // The fixed date is converted to 4 bytes and written into productDate in reversed order.
        byte[] dateNumByte = TimeUtils.getTimeToBytes(date);
        zheJiangEquipmentInfoData.productDate[0]=dateNumByte[3];
        zheJiangEquipmentInfoData.productDate[1]=dateNumByte[2];
        zheJiangEquipmentInfoData.productDate[2]=dateNumByte[1];
        zheJiangEquipmentInfoData.productDate[3]=dateNumByte[0];
        // The same date text is copied one character per byte, so it must fit the outFactoryCode
        // array.
        for (int i=0; i<"2023-12-01 00:00:00".length();i++){
            char smartint = "2023-12-01 00:00:00".charAt(i);
            zheJiangEquipmentInfoData.outFactoryCode[i]= (byte)smartint;
        }
        zheJiangEquipmentInfoData.inite();
        byte[]udpData = zheJiangEquipmentInfoData.getUdpBytes();
        LogUtils.e("发送设备版本信息：" + DataCategoryTransformUtils.toHexString(udpData));
        ConnectFactory.getConnectHelper().sendData(udpData);

    }

    /**
     * 发送装置工作状态数据
     */
    public void sendHNEquipmentWorkStatusData(){
        if (zheJiangEquipmentWorkStatusData == null){
            zheJiangEquipmentWorkStatusData = new ZheJiangEquipmentWorkStatusData();
        }

        //设置本次工作总时长，按整小时计算
        long startTime = (Long)SPUtils.get(UdpApplication.getContext(),Constant.WORK_TOTAL_TIME, System.currentTimeMillis());
        long endTime = System.currentTimeMillis();
        long seconds = (endTime-startTime)/1000;
        long  minutes = seconds/60;
        float Hours = minutes/60;
        LogUtils.e("本次工作总时长："+Hours);
        zheJiangEquipmentWorkStatusData.totalWorkingTime = DataCategoryTransformUtils.float2byte(Hours);

        //设置本次工作时长，按整小时计算
        long currentTime =  HNEquipmentWorkStatusData.CurrentWorkTime;
        // A zero CurrentWorkTime is replaced by now, so the current session reports 0 hours.
        if (currentTime == 0){
            currentTime = endTime;
        }
        long timed = endTime-currentTime;
        long seconds2 = timed/1000;
        long  minutes2 = seconds2/60;
        float Hours2 = minutes2/60;
        LogUtils.e("本次工作时长："+Hours2);
        zheJiangEquipmentWorkStatusData.workingTime = DataCategoryTransformUtils.float2byte(Hours2);

        float equipmentDl = (Float)SPUtils.get(UdpApplication.getContext(),"EquipmentVoltage",12.1f);
        zheJiangEquipmentWorkStatusData.batteryVoltage = DataCategoryTransformUtils.float2byte(equipmentDl);
        // The voltage is multiplied by 100 and truncated before the battery-level lookup. For
        // example, 12.5 gives 1250.
        int equipmentDLCAP = (int)(equipmentDl*100);

        int dIanliangjiance = PhoneUtil.getBatteryLevel(equipmentDLCAP);

        zheJiangEquipmentWorkStatusData.batteryCapacity = DataCategoryTransformUtils.float2byte(dIanliangjiance);

        zheJiangEquipmentWorkStatusData.inite();
        byte[] udpdata = zheJiangEquipmentWorkStatusData.getUdpBytes();
        LogUtils.e("发送装置工作状态信息报:"+DataCategoryTransformUtils.toHexString(udpdata));
        // With no connection helper the report is dropped.
        if (ConnectFactory.getConnectHelper() != null){
            ConnectFactory.getConnectHelper().sendData(udpdata);
        }

    }

    /**
     * This handler and the three below only echo the received frame back as the acknowledgement.
     */
    public void bjlckcbSetAndBjkgckcbQuery(byte[] udpDataBytes) {
        ConnectFactory.getConnectHelper().sendData(udpDataBytes);

    }


    public void bjlckcbSetAndBjkgckcbSet(byte[] udpDataBytes) {
        ConnectFactory.getConnectHelper().sendData(udpDataBytes);
    }

    public void equipmentPictureLingminDuTest(byte[] udpDataBytes) {
        ConnectFactory.getConnectHelper().sendData(udpDataBytes);
    }

    public void equipmentZCAreaParameterSet(byte[] udpDataBytes) {
        ConnectFactory.getConnectHelper().sendData(udpDataBytes);
    }

    /**
     * 处理透传指令
     */
    public void dataTouchuanOrder(byte[] udpDataBytes){
        // The payload runs from byte 24 up to 3 bytes before the end, so it has length minus 27
        // bytes. For example, a 40-byte frame gives bytes 24 to 36. Frames shorter than 27 bytes
        // fail at the array allocation, which is outside the try.
        int dataLen = udpDataBytes.length-27;
        byte[] tuochuan = new byte[dataLen];
        for (int i = 0;i<dataLen ; i++ ){
            tuochuan[i] = udpDataBytes[i+24];
        }
        // Payloads of one byte or less skip parsing, but the frame is still echoed at the end.
        if (dataLen >1){
            try {
                // The payload bytes become a decimal string, which AsciiUtil turns into text.
                String messageDecString = DataCategoryTransformUtils.toDecString(tuochuan);
                if (!TextUtils.isEmpty(messageDecString)){
                    String messageString  = AsciiUtil.asciiToString(messageDecString);
                    LogUtils.e("message:"+messageString);
                    if (messageString.charAt(0) == '*'&& messageString.endsWith("#")){
                        //格式：*KEY=VALUE# 或 *KEY#
                        String key = "";
                        String value = "";
                        // *RESET# gives key RESET and an empty value. *DIP=host,8080# gives key
                        // DIP and value host,8080.
                        int index = messageString.indexOf("=");
                        int lengthOrder = messageString.length();
                        if (index !=-1 ){
                            key = messageString.substring(1,index);
                            value = messageString.substring(index+1,lengthOrder-1);
                        }else{
                            key = messageString.substring(1,lengthOrder-1);
                        }
                        if (key.equals("DIP")){
                            //修改主站IP
                            String[] ipArr = value.split(",");
                            if (ipArr.length <2){
                                //，
                                 ipArr = value.split("，");
                            }
                            String ip = ipArr[0];
                            String port = ipArr[1];
                            // Stores the new address and restarts the app through the set path.
                            editZhuzhanIpAndPortnumber(ip,Integer.parseInt(port),(byte)1);
                        }else if(key.equals("APN")){
                            String[] apnArr = value.split(",");
                            if (apnArr.length <2){
                                apnArr = value.split("，");
                            }
                            // This return happens inside the try, so neither the acknowledgement
                            // nor the echo at the end is sent.
                            if (apnArr.length<3){
                                LogUtils.e("apn设置格式不正确");
                                return;
                            }
                            String apnCode =  apnArr[0];
                            String apnName = apnArr[1];
                            String apnPassword = apnArr[2];
                            LogUtils.e("透传指令apn设置："+apnCode+","+apnName+","+apnPassword);
                        }else if (key.equals("DIAP")){
                            String[] ipArr = value.split(",");
                            if (ipArr.length <2){
                                ipArr = value.split("，");
                            }
                            String ip = ipArr[0];
                            String port = ipArr[1];
                            // Writes the upgrade address record. Nothing is sent to the connection
                            // from here.
                            remoteUpgradeIpAndPortSet(ip,Integer.parseInt(port));
                            LogUtils.e("远程升级地址设置成功");
                        }else if (key.equals("RESTORATION")){
                            //设备恢复出厂设置
                            PhoneUtil.doMasterClear();
                            LogUtils.e("设备恢复出厂设置成功");
                        }else if (key.equals("RESET")){
                            //终端重启
                            LogUtils.e("终端重启成功");
                            terminalRestart();
                        }else if (key.equals("isBdImageRecognition")){
                            //设置是否识别补丁图片
                            String[] values = value.split(",");
                            // split never returns null. A value that is not a number throws, and
                            // the exception is caught below, which skips the acknowledgement.
                            if (values !=null && values.length >= 1){
                                int status = Integer.parseInt(values[0]);
                                SPUtils.put(UdpApplication.getContext(),"isBdImageRecognition",status);
                            }
                        }else if (key.equals("restartapp")){
                            //重启app
                            LogUtils.e("Restartapp");
                            String[] values = value.split(",");
                            if (values !=null && values.length >= 1){
                               int acValue =  Integer.parseInt(values[0]);
                               if (acValue == 1){
                                   //重启app
                                   ((UdpApplication)UdpApplication.getContext()).restartApp();
                               }
                            }
                        }else if (key.equals("TimeIntervalforUploadingPictures")){
                            //上传图片的时间间隔
                            String[] values = value.split(",");
                            if (values !=null && values.length >= 1){
                                // Stored in milliseconds. The upload loops read it before each
                                // packet and default to 80.
                                int timeMilSecodd = Integer.parseInt(values[0]);
                                SPUtils.put(UdpApplication.getContext(),"TimeIntervalforUploadingPictures",timeMilSecodd);
                            }
                        }else if (key.equals("UploadedPicturePacksTimes")){
                            //补图图片包失败次数
                            String[] values = value.split(",");
                            if (values !=null && values.length >= 1){
                                int timeMilSecodd = Integer.parseInt(values[0]);
                                SPUtils.put(UdpApplication.getContext(),"UploadedPicturePacksTimes",timeMilSecodd);
                            }
                        }else if (key.equals("ImageCompressScale")){
                            //图片压缩比例
                            String[] values = value.split(",");
                            if (values !=null && values.length >= 1){
                                int timeMilSecodd = Integer.parseInt(values[0]);
                                SPUtils.put(UdpApplication.getContext(),"ImageCompressScale",timeMilSecodd);
                            }
                        }else if (key.equals("IsUploadHistoryImage")){
                            //是否上传历史图片
                            String[] values = value.split(",");
                            if (values !=null && values.length >= 1){
                                int openOrCloseValue = Integer.parseInt(values[0]);
                                SPUtils.put(UdpApplication.getContext(),"IsUploadHistoryImage",openOrCloseValue);
                            }
                        }else if (key.equals("ClearHistoryImages")){
                            //是否清除所有图片
                            String[] values = value.split(",");
                            if (values !=null && values.length >= 1){
                                int openOrCloseValue = Integer.parseInt(values[0]);
                                // 1 deletes all images, 2 deletes all videos, and any other value
                                // does nothing.
                                if (openOrCloseValue == 1){
                                    //清除所有图片

                                    deleteAllImage();
                                }else if (openOrCloseValue == 2){
                                    //清除所有视频
                                    deleteAllVideo();
                                }

                            }
                        }else if (key.equals("UploadImageAndVideoPackageLength")){
                            //上传视频和图片包的长度
                            String[] values = value.split(",");
                            if (values !=null && values.length >= 1){
                                int packageLength = Integer.parseInt(values[0]);
                                // -1 leaves the sizes unchanged. Any other value is persisted and
                                // takes effect at once for both chunk sizes.
                                if (packageLength != -1){
                                    SPUtils.put(UdpApplication.getContext(),"UploadImageAndVideoPackageLength",packageLength);
                                    uploadPictureByte = packageLength;
                                    uploadVideoByte = packageLength;
                                }


                            }
                        }else if (key.equals("IsSelectAppointApn")) {

                            //SIM卡APN
                            String[] values = value.split(",");
                            if (values != null && values.length >= 1) {
                                int appcCode = Integer.parseInt(values[0]);
                                SPUtils.put(UdpApplication.getContext(), "IsSelectAppointApn", appcCode);
                            }
                        }else if (key.equals("QueryInformation")) {
                            LogUtils.e("透传指令查询设备基本信息");
                            String softVersion = PhoneUtil.getLocalVersionName(UdpApplication.getContext());
                            LogUtils.e("软件版本号：" + softVersion);
                            sendHardsoftInfoErroUdp(softVersion);
                        }else if (key.equals("OSDSize")) {
                            LogUtils.e("透传指令下发OSD字体大小");

                            String[] values = value.split(",");
                            if (values != null && values.length >= 1) {
                                String osdSize = values[0];
                                LogUtils.e("osdSize:"+osdSize);
                                SPUtils.put(UdpApplication.getContext(), "OSDSize", osdSize);
                            }
                        }else if (key.equals("ImageParam")) {
                            LogUtils.e("设置图像参数，亮度，透明度，饱和度");
                            String[] values = value.split(",");
                            // Values are brightness, contrast and saturation, in that order. When
                            // nothing is stored under PCHANNAL_1, the first setter throws, the
                            // catch swallows it, and no acknowledgement is sent.
                            if (values.length <2){
                                values = value.split("，");
                            }
                            if (values.length<3){
                                LogUtils.e("图像参数设置格式不正确");
                                return;
                            }
                            LogUtils.e("透传指令图像参数设置："+values[0]+","+values[1]+","+values[2]);
                            PictureTakeParameterSet pictureTakeParameterSet = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(),"PCHANNAL_1");
                            pictureTakeParameterSet.setBrigthness(Integer.parseInt(values[0]));
                            pictureTakeParameterSet.setDuibiDu(Integer.parseInt(values[1]));
                            pictureTakeParameterSet.setBaoHeDu(Integer.parseInt(values[2]));
                            // The picture size is forced to 16 whatever was stored before.
                            pictureTakeParameterSet.setPictureSize(16);
                            SharePressSaveObject.setObjectToShare(UdpApplication.currentActity,pictureTakeParameterSet,"PCHANNAL_1");
                        }else if (key.equals("MipiCameraType")) {
                            LogUtils.e("设置MIPI摄像头的类型");
                            String[] values = value.split(",");
                            if (values != null && values.length >= 1) {
                                int mipicameraType = Integer.parseInt(values[0]);
                                LogUtils.e("mipicameraType:"+mipicameraType);

                                // Only types 1 and 2 are recognized. Any other value changes
                                // neither the runtime camera type nor the stored one.
                                if (mipicameraType == 1){
                                    AppConfiguer.cameraType = AppConfiguer.CameraType.Camera3P3;
                                    SPUtils.put(UdpApplication.getContext(),"MipiCameraType",1);
                                }else if (mipicameraType == 2){
                                    AppConfiguer.cameraType = AppConfiguer.CameraType.Camera3P9;
                                    SPUtils.put(UdpApplication.getContext(),"MipiCameraType",2);
                                }
                            }
                        }else if (key.equals("AlarmVideoTime")) {
                            LogUtils.e("设置告警小视频的拍摄时间");
                            String[] values = value.split(",");
                            if (values != null && values.length >= 1) {
                                int alarmVideoTime = Integer.parseInt(values[0]);
                                LogUtils.e("alarmVideoTime:"+alarmVideoTime);
                                  SPUtils.put(UdpApplication.getContext(),"AlarmVideoTime",alarmVideoTime);
                            }
                        }
                    }
                    // Sent for every non-empty decoded message, wrapped in * and # or not, unless
                    // an earlier return or exception skipped it.
                    HNTouChuanAgreement nanJingTouChuanAgreement = new HNTouChuanAgreement();
                    nanJingTouChuanAgreement.inite();
                    ConnectFactory.getConnectHelper().sendData(nanJingTouChuanAgreement.getUdpBytes());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Echoes the frame after any outcome of the try, but not after the early returns for a
        // malformed APN or ImageParam.
        ConnectFactory.getConnectHelper().sendData(udpDataBytes);

    }




    @Override
    public void deleteAllImage(){
        // Empties the photo folder returned by FileSavePathUitl.
        String pathUrl = FileSavePathUitl.getPhotoSavePath();
        FileUtils.delAllFile(pathUrl);
    }

    @Override
    public void deleteAllVideo(){
        String pathUrl = FileSavePathUitl.getVideoSavePath();
        FileUtils.delAllFile(pathUrl);
    }



    /**
     * 终端代码查询设置
     */
    public void terminalCodeQueryAndSet(byte[] udpDataBytes){

        // The query/set flag is at byte 24. A set reads a 17-byte code from bytes 60 to 76, so the
        // frame needs at least 77 bytes.
        int headDataLength = 22 ;//帧头的长度
        byte requestSetFlag = udpDataBytes[headDataLength+2];//0=查询，1=设置
        if (requestSetFlag == 0){
            //查询
            CqQueryandSetIdAgreement network20Agreement = new CqQueryandSetIdAgreement();
            network20Agreement.requestFlag = 0;
            network20Agreement.commandStatus = (byte)0xFF;
            // A query reports the device's own ID as both the component ID and the original ID.
            network20Agreement.componentID = network20Agreement.getCmdId();
            network20Agreement.originalID = network20Agreement.getCmdId();
            network20Agreement.inite();
            LogUtils.e("查询设备ID："+DataCategoryTransformUtils.toHexString(network20Agreement.getUdpBytes()));
            ConnectFactory.getConnectHelper().sendData(network20Agreement.getUdpBytes());
        }else if(requestSetFlag == 1){
            CqQueryandSetIdAgreement networkAgreement = new CqQueryandSetIdAgreement() ;
            networkAgreement.requestFlag = 1;
            networkAgreement.commandStatus = (byte)0xFF;
            byte[] idDataBytes = networkAgreement.getCmdId();
            networkAgreement.originalID = idDataBytes;
            String terminalCode = "";
            for (int i = 0; i < 17 ;i++){
                // Each byte is converted straight to a char, so only ASCII codes come through
                // unchanged.
                terminalCode = terminalCode+(char)udpDataBytes[i+60];
                networkAgreement.componentID[i] = udpDataBytes[i+60];
            }
            SPUtils.put(UdpApplication.getContext(),Constant.SICHUAN_TERMINALCODE_KEY,terminalCode);
            LogUtils.e("设置设备ID："+networkAgreement.getUdpBytes());
            ConnectFactory.getConnectHelper().sendData(networkAgreement.getUdpBytes());
        }
    }

    /**
     * 初始化设备数据
     */
    public void terminalIniteData(){
        // Wipes both preference stores, including the saved server address and every setting the
        // commands above wrote.
        SharePressSaveObject.reomoveAll(UdpApplication.getContext());
        SPUtils.clear(UdpApplication.getContext());
    }

    /**
     * 终端重启
     */
    public void terminalRestart(){
        // The restart is posted to the UI thread.
        UIUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e(LogInfoString.terminalRestart);
                PhoneUtil.terminalRestart();
            }
        });
    }

    /**
     * 发送没有完成的拍照数据
     */
    @Override
    public void  sendNotCompletPicturegetPictureRequestUploadImage(NotCompletePicture notCompletePicture){
        LogUtils.e("isSend:" + PublicData.isIsSend());
        LogUtils.e("photoTag:" + photoTag);

        // The request goes out only when idle, with the send flag free and photoTag at 0.
        // Otherwise the call is dropped without being queued.
        if (PublicData.isIsSend() && photoTag == 0) {
            String upLoadName = notCompletePicture.picturePath;
            // An empty path leaves the state untouched, so nothing needs to be released.
            if (!TextUtils.isEmpty(upLoadName)) {
                // The upload is claimed before anything is sent, so another request arriving
                // meanwhile is refused.
                photoTag = 1;
                PublicData.setIsSend(false);
                ZheJiangRequstPictureUpload  requstPictureUpload = new ZheJiangRequstPictureUpload();
                //设置上传的通道号及预置位
                requstPictureUpload.chanalCode= notCompletePicture.channal;
                requstPictureUpload.yuzhiCode = notCompletePicture.yuzhi;
                currentPictureSavePath = upLoadName;
                isTakePicture = true;
                long fileSize = FileUtils.getFileSize(upLoadName);

                int langth = uploadPictureByte;
                int baoshuint = 1;
                // A size that divides evenly gives size divided by chunk size. For example, 2048
                // bytes with 1024-byte chunks gives 2 packets. Other sizes take the Arith.div path
                // plus one.
                if (fileSize%langth == 0){
                    baoshuint = (int)(fileSize/langth);//包数
                }else{
                    baoshuint = (int) Math.floor(Arith.div(langth, fileSize, 2));
                    baoshuint = baoshuint+1;
                }
                byte[]baoshuByte = DataCategoryTransformUtils.getByteMessageLen(baoshuint);
                requstPictureUpload.baoshuHigh = baoshuByte[0];
                requstPictureUpload.baoshuLaw = baoshuByte[1];
                requstPictureUpload.inite();
                byte[] requeir = requstPictureUpload.getUdpBytes();
                LogUtils.e(
                        "浙江I1协议请求上传历史图片："
                                + DataCategoryTransformUtils.toHexString(requeir));
                ConnectFactory.getConnectHelper().sendData(requeir);
                // If there is still no confirmation after 3 seconds (state 1), the upload is reset
                // and passed to NetUtil's retry helper. The request is sent again while the tag it
                // reports is below 6.
                UdpApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (photoTag == 1){
                            LogUtils.e(LogInfoString.notReceiveZhanzhanConfirmSendPicture);
                            resetUploadPictureData();


                            NetUtil.getInstance().sendRequstMethod("sendNotCompletPicturegetPictureRequestUploadImage", new NetUitilInterface() {
                                @Override
                                public void requstMethod(int tag) {
                                    if (tag < 6){
                                        sendNotCompletPicturegetPictureRequestUploadImage(notCompletePicture);
                                    }

                                }
                            },5);
                        }
                    }
                },3000);
            }
        }



    }

    /**
     * 删除无用图片
     */
    public void deleteComplePicture(String imageName){
        // Only a null argument does anything. It deletes the current file and removes its saved
        // record.
        if (imageName == null ){
            FileUtils.deleteFile(currentPictureSavePath);
            int pointLastIndex = currentPictureSavePath.lastIndexOf(".");
            // The record key is the 14 characters before the last dot. For example,
            // .../abcdefghijklmn.jpg gives abcdefghijklmn, so the file name needs at least 14
            // characters before the extension.
            String deletePicturName = currentPictureSavePath.substring(pointLastIndex-14,pointLastIndex);
            String logStr = "上传图片成功,图片名称："+deletePicturName;
            AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog(logStr);
            SharePressSaveObject.reomove(UdpApplication.getContext(),deletePicturName);


        }
    }

    /**
     * 开始补发图片数据
     */
    public void startFillPictureData(byte[] udpDataBytes){
        // Fill-in runs only after the end notice has been sent. Any other state drops the request.
        if (photoTag != 3){
            LogUtils.e("startFillPictureData-photoTag:"+photoTag);
            return;
        }
        // The frame needs 2 bytes per requested packet, starting at byte 28. For example, a count
        // of 3 needs at least 34 bytes.
        if (udpDataBytes.length <= 27
                || udpDataBytes.length < 28 + 2L*DataCategoryTransformUtils.byteArrayToInt(new byte[]{udpDataBytes[27],udpDataBytes[26]})){
            LogUtils.e("补包数据长度不正确");
            return;
        }
        // State 4 blocks a second fill-in request until endUploadPicture sets the state back to 3.
        photoTag = 4;
        // Offsets: channel at 24, preset at 25, count at 26 and 27, then the packet numbers as
        // byte pairs starting at 28.
        int headDataLength = 24 ;
        int statuSC =  DataCategoryTransformUtils.byteArrayToInt(new byte[]{udpDataBytes[27],udpDataBytes[26]});
        List<Integer> fillPackageDataIds = new ArrayList<>();//需要补包的数据
        if (statuSC >0){
            for (int i =0;i<statuSC;i++){
                byte[]baoshuByte = new byte[2];
                // Packet i is read with byte 29+2i first and byte 28+2i second. For example, i=0
                // reads bytes 29 and 28. Repeated numbers are kept once.
                baoshuByte[0] =  udpDataBytes[headDataLength+5+2*i];
                baoshuByte[1] =  udpDataBytes[headDataLength+5+2*i-1];
                Integer packgetId = DataCategoryTransformUtils.byteArrayToInt(baoshuByte);
                LogUtils.e("补包包号wai"+packgetId);
                if (!fillPackageDataIds.contains(packgetId)){
                    fillPackageDataIds.add(packgetId);
                }
            }
        }

        ZheJiangUploadPicture zheJiangUploadPicture = new ZheJiangUploadPicture();
        //设置上传的通道号及预置位
        zheJiangUploadPicture.chanalCode= udpDataBytes[headDataLength];
        zheJiangUploadPicture.yuzhiCode = udpDataBytes[headDataLength+1];
        // The file is read again and the packet count is recomputed the same way as in the
        // request, so the numbers match only if uploadPictureByte has not changed.
        long sendzong = FileUtils.getFileSize(currentPictureSavePath);


        int langth = uploadPictureByte;
        int baoshuint = 1;
        if (sendzong%langth == 0){
            baoshuint = (int)(sendzong/langth);//包数
        }else{
            baoshuint = (int) Math.floor(Arith.div(langth, sendzong, 2));
            baoshuint = baoshuint+1;
        }
        LogUtils.e("补包总包数量："+statuSC);
        byte[] inputByte = null;
        try {
            inputByte = FileUtils.InputStream2ByteArray(currentPictureSavePath);
        } catch (IOException e) {
            e.printStackTrace();
        }


        // The loop walks every packet but sends only the requested ones, while sendzong counts the
        // bytes left so the last slice is shorter. For example, 2500 bytes with 1024-byte chunks
        // leaves 452 bytes for packet 3, read from offset 2048.
        for (int i = 0; i <baoshuint;i++){
            if (ArrayUtils.isContains(fillPackageDataIds,i+1)){

                byte[] totalByteNum = DataCategoryTransformUtils.getByteMessageLen(baoshuint);
                zheJiangUploadPicture.totalPacketNum[0] = totalByteNum[1];
                zheJiangUploadPicture.totalPacketNum[1] = totalByteNum[0];
                LogUtils.e("补包包号nei"+(i+1));
                byte baoshubyte[] = DataCategoryTransformUtils.getByteMessageLen(i+1);
                zheJiangUploadPicture.baoshuHigh = baoshubyte[1];
                zheJiangUploadPicture.baoshuLaw = baoshubyte[0];
                byte pictureByte[] = null;
                if (inputByte !=null){
                    if (sendzong<langth){
                        pictureByte = new byte[(int)sendzong];
                        for (int j =0;j<sendzong;j++){
                            pictureByte[j] = inputByte[i*langth+j];
                        }

                    }else{
                        pictureByte = new byte[langth];
                        for (int j =0;j<langth;j++){
                            pictureByte[j] = inputByte[i*langth+j];
                        }

                    }
                    zheJiangUploadPicture.pictureData = pictureByte;
                }
                zheJiangUploadPicture.inite();
                byte[]zheJiangUploadPicturebyte = zheJiangUploadPicture.getUdpBytes();
                // The pause before each packet blocks the calling thread for the configured number
                // of milliseconds.
                int timeInterval = (Integer)SPUtils.get(UdpApplication.getContext(),"TimeIntervalforUploadingPictures",80);
                try {
                    Thread.sleep(timeInterval);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ConnectFactory.getConnectHelper().sendData(zheJiangUploadPicturebyte);
            }
            sendzong = sendzong-langth;


        }
        // 等待服务器下发确认回复信息，如果没有就进行重传
        ZheJiangRequstPictureUpload requstPictureUpload = new ZheJiangRequstPictureUpload();
        requstPictureUpload.chanalCode = zheJiangUploadPicture.chanalCode;
        requstPictureUpload.yuzhiCode = zheJiangUploadPicture.yuzhiCode;
        endUploadPicture(requstPictureUpload);
        return;

    }

    /**
     * 主站触发拍照
     */
    @Override
    public void mainAcitivtyUploadPicture(NotCompletePicture notCompletePicture){
        // Cleared so the screen stays on for the upload. The zero-count fill-in reply sets it
        // back.
        PhoneUtil.isMayCloseScreen = false;
        if (UdpApplication.currentActity instanceof MainActivity){
            UIUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    //先唤醒后保持
                    PhoneUtil.wakeUpAndUnlock();
                    PhoneUtil.keepSreenOn(UdpApplication.currentActity);
                }
            });
        }
        getPictureRequestUploadImage(notCompletePicture);
    }

    /**
     * 通知服务器请求上传图片
     */
    public void getPictureRequestUploadImage(NotCompletePicture notCompletePicture) {
        LogUtils.e("isSend:" + PublicData.isIsSend());
        // Unlike the variant above, this one claims the upload before checking the path. An empty
        // path therefore holds state 1 until the 5-second timer resets it.
        if (PublicData.isIsSend() && photoTag == 0) {
            PublicData.setIsSend(false);
            photoTag = 1;
            String upLoadName = notCompletePicture.picturePath;
            if (!TextUtils.isEmpty(upLoadName)) {
                ZheJiangRequstPictureUpload  requstPictureUpload = new ZheJiangRequstPictureUpload();
                requstPictureUpload.chanalCode = notCompletePicture.channal;
                requstPictureUpload.yuzhiCode = notCompletePicture.yuzhi;
                currentPictureSavePath = notCompletePicture.picturePath;
                isTakePicture = true;
                long fileSize = FileUtils.getFileSize(notCompletePicture.picturePath);
                int langth = uploadPictureByte;
                int baoshuint = 1;
                if (fileSize%langth == 0){
                    baoshuint = (int)(fileSize/langth);//包数
                }else{
                    baoshuint = (int) Math.floor(Arith.div(langth, fileSize, 2));
                    baoshuint = baoshuint+1;
                }
                // Index 1 goes into the high field and index 0 into the low field.
                byte[]baoshuByte = DataCategoryTransformUtils.getByteMessageLen(baoshuint);
                requstPictureUpload.baoshuHigh = baoshuByte[1];
                requstPictureUpload.baoshuLaw = baoshuByte[0];
                requstPictureUpload.inite();


                byte[] requeir = requstPictureUpload.getUdpBytes();
                    LogUtils.e("浙江I1协议请求上送拍照时间表图片:"+DataCategoryTransformUtils.toHexString(requeir));
                ConnectFactory.getConnectHelper().sendData(requeir);

            }
            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (photoTag == 1){
                        LogUtils.e(LogInfoString.notReceiveZhanzhanConfirmSendPicture);
                        resetUploadPictureData();
                        NetUtil.getInstance().sendRequstMethod("getPictureRequestUploadImage", new NetUitilInterface() {
                            @Override
                            public void requstMethod(int tag) {
                                if (tag < 6){
                                    getPictureRequestUploadImage(notCompletePicture);
                                }

                            }
                        },5);
                    }
                }
            },5000);
        }

    }

    /**
     * 确认回复请求上传图片成功
     */

    public void verifyConfirmUploadPicture(byte[] udpData){
        LogUtils.e(LogInfoString.zhuzhanVerificationPassConfirmSendPicture);
        // The channel, preset and total count are read from bytes 24 to 27.
        if (udpData.length <= 27){
            LogUtils.e("确认上送图片数据长度不正确");
            return;
        }
        ZheJiangRequstPictureUpload requstPictureUpload = new ZheJiangRequstPictureUpload();
        byte[] baoshubyte = new byte[2];
        baoshubyte[0] = udpData[27];
        baoshubyte[1] = udpData[26];
        // The total is read with byte 27 first and byte 26 second.
        int baoshuzong = DataCategoryTransformUtils.byteArrayToInt(baoshubyte);
        LogUtils.e("主站下发总包数："+baoshuzong);
        // For example, a count of 12 accepted at time t and repeated at t+4 s is ignored, while a
        // repeat at t+11 s is accepted.
        if (baoshuzong == lastUploadImageTotalPacket ){
            if ((System.currentTimeMillis()-lastUploadImageTimeLong)<10*1000){
                LogUtils.e("不能上传重复的图像");
                return;
            }

        }
        lastUploadImageTimeLong = System.currentTimeMillis();
        lastUploadImageTotalPacket = baoshuzong;
        requstPictureUpload.chanalCode = udpData[24];
        requstPictureUpload.yuzhiCode = udpData[25];
        // The channel and preset come from the server's confirmation, not from the stored request.
        startUploadPicture(requstPictureUpload);
    }

    public void startUploadPicture(ZheJiangRequstPictureUpload requstPictureUpload){
        try {
            // Only a pending request (state 1) can start the send. Moving to 2 at once keeps a
            // repeated confirmation from starting a second send.
            if (photoTag != 1){
                LogUtils.e("startUploadPicture-photoTag:"+photoTag);
                return;
            }
            photoTag = 2;
            // Returns in state 2. The request timer acts only in state 1, so recovery is left to
            // the busy-heartbeat counter in sendHearbeat.
            if (TextUtils.isEmpty(currentPictureSavePath)){
                return;
            }
            LogUtils.e("uploadPicturePaht:"+currentPictureSavePath);
            long fileSize = FileUtils.getFileSize(currentPictureSavePath);
            int langth = uploadPictureByte;
            int baoshuint = 1;
            if (fileSize%langth == 0){
                baoshuint = (int)(fileSize/langth);//包数
            }else{
                baoshuint = (int) Math.floor(Arith.div(langth, fileSize, 2));
                baoshuint = baoshuint+1;
            }
            LogUtils.e("总包数量："+baoshuint);
            byte[] inputs = null;

            try {
                inputs = FileUtils.InputStream2ByteArray(currentPictureSavePath);
            } catch (IOException e) {
                e.printStackTrace();
                // A failed read releases the upload and turns the screen off.
                resetUploadPictureData(true);
                return;
            }

            List<ZheJiangUploadPicture> uploadPictureList = new ArrayList<>();
            for (int i = 0; i<baoshuint;i++){
                ZheJiangUploadPicture zheJiangUploadPicture = new ZheJiangUploadPicture();
                uploadPictureList.add(zheJiangUploadPicture);
                //设置上传的通道号及预置位
                zheJiangUploadPicture.chanalCode= requstPictureUpload.chanalCode;
                zheJiangUploadPicture.yuzhiCode = requstPictureUpload.yuzhiCode;

                byte[] totalByteNum = DataCategoryTransformUtils.getByteMessageLen(baoshuint);
                zheJiangUploadPicture.totalPacketNum[0] = totalByteNum[1];
                zheJiangUploadPicture.totalPacketNum[1] = totalByteNum[0];
                byte baoshubyte[] = DataCategoryTransformUtils.getByteMessageLen(i+1);
                zheJiangUploadPicture.baoshuHigh = baoshubyte[1];
                zheJiangUploadPicture.baoshuLaw = baoshubyte[0];
                byte pictureByte[] = null;
                // fileSize counts down the bytes left to send. For example, 2500 goes to 1476,
                // then 452, and the third slice has 452 bytes.
                if (inputs !=null){
                    if (fileSize<langth){
                        pictureByte = new byte[(int)fileSize];
                        for (int j =0;j<fileSize;j++){
                            pictureByte[j] = inputs[i*langth+j];
                        }
                        fileSize = fileSize-fileSize;
                    }else{
                        pictureByte = new byte[langth];
                        for (int j =0;j<langth;j++){
                            pictureByte[j] = inputs[i*langth+j];
                        }
                        fileSize = fileSize-langth;
                    }
                    zheJiangUploadPicture.pictureData = pictureByte;
                }else{
                    continue;
                }
                zheJiangUploadPicture.inite();
                byte[]zheJiangUploadPicturebyte = zheJiangUploadPicture.getUdpBytes();
                // The interval is read again for every packet, so a change made during an upload
                // takes effect on the next packet.
                int timeInterval = (Integer)SPUtils.get(UdpApplication.getContext(),"TimeIntervalforUploadingPictures",80);
                try {
                    Thread.sleep(timeInterval);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ConnectFactory.getConnectHelper().sendData(zheJiangUploadPicturebyte);
            }
            uploadPictureList = null;
            // The counter starts again at 0 so this picture gets five end notices.
            endUploadPictureTag = 0;
            endUploadPicture(requstPictureUpload);
        }catch (Exception e){
            // Any exception during the send releases the upload and turns the screen off.
            resetUploadPictureData(true);
            e.printStackTrace();
        }
    }

    /**
     * 通知服务器上传成功
     */
    public void endUploadPicture(ZheJiangRequstPictureUpload requstPictureUpload){
        // An idle state means the upload has already finished or been reset, so a late retry does
        // nothing.
        if (photoTag == 0){
            LogUtils.e("endUploadPicture-photoTag:"+photoTag);
            return;
        }
        // State 3 lets the server's fill-in reply decide the next step: a count of zero completes
        // the upload, and a positive count starts fill-in.
        photoTag = 3;
        endUploadPictureTag = endUploadPictureTag+1;
        // The sixth call gives up. Before each send, the first notice waits 5 seconds and later
        // ones wait 10, and both waits block the calling thread.
        if (endUploadPictureTag>5){
            resetUploadPictureData(true);
            endUploadPictureTag = 0;
        }else{
            if (endUploadPictureTag>1){
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }else{
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            ZheJiangEndUploadPicture endUploadPicture = new ZheJiangEndUploadPicture();
            endUploadPicture.chanalCode = requstPictureUpload.chanalCode;
            endUploadPicture.yuzhiCode = requstPictureUpload.yuzhiCode;
            endUploadPicture.inite();
            byte[]endUploadPictureByte = endUploadPicture.getUdpBytes();
            LogUtils.e(LogInfoString.sendUploadPictureEndTag+DataCategoryTransformUtils.toHexString(endUploadPictureByte));
            ConnectFactory.getConnectHelper().sendData(endUploadPictureByte);

            // If the state is still 3 after 10 seconds, NetUtil's retry helper calls this method
            // again while its tag is below 6, and each call adds to the counter.
            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (photoTag == 3){
                        LogUtils.e(LogInfoString.zhuzhanNotReceiveEndPictureUploadTag);
                        NetUtil.getInstance().sendRequstMethod("endUploadPicture", new NetUitilInterface() {
                            @Override
                            public void requstMethod(int tag) {
                                if (tag < 6){
                                    endUploadPicture(requstPictureUpload);
                                }

                            }
                        },5);
                    }
                }
            },10000);

        }

    }


    private void verifyTakePhoneData(byte[] arryByte, MainActivity mainActivity) {
        // The channel is at byte 23 and the preset at byte 24.
        int headDataLength = 22 ;//帧头的长度
        if (arryByte.length <= headDataLength+2){
            LogUtils.e("手动拍照数据长度不正确");
            return;
        }
        byte chanalCodeByte = arryByte[headDataLength+1];
        byte yuzhiByte = arryByte[headDataLength+2];
        if (mainActivity == null){
            LogUtils.e("手动拍照时MainActivity不存在");
            return;
        }
        mainActivity.startTimingCamera(chanalCodeByte, yuzhiByte, 1, 2);
    }

    /**
     * Releases the send flag and sets the state to idle. currentPictureSavePath and the end-notice
     * counter keep their values.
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

    /**
     * Same as the overload above, and can also turn the screen off.
     */
    public void resetUploadPictureData(boolean isClearSreen) {
        LogUtils.e("resetUploadPictureData");
        PublicData.setIsSend(true);
        photoTag = 0;
        isCleerScreen(isClearSreen);

    }
    public void resetUploadVideoData(boolean isClearSreen) {
        LogUtils.e("resetUploadVideoData");
        PublicData.setIsSend(true);
        videoTag = 0;
        isCleerScreen(isClearSreen);
    }

    /**
     * 是否熄灭屏幕
     */
    public void isCleerScreen(boolean isClearSreen){
        // The screen change is posted to the UI thread, so callers on worker threads can use it.
        if (isClearSreen){
            UIUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                }
            });
        }
    }

    /**
     * 校验心跳应综合校验
     *
     * @param verifyDataBytes 校验数据字节
     * @return 是否通过校验
     */

    private static boolean verifyCheckCode(byte[] verifyDataBytes) {
        // The stored checksum is the second-to-last byte.
        boolean isVerifySuccess = false;
        byte sumCheckByte = verifyDataBytes[verifyDataBytes.length - 2];// 综合校验字节
        // 计算综合校验字节
        byte calculateCheckByte = 0;
        // Bytes 1 to length-3 are summed with byte wrap-around. For example, a 6-byte frame sums
        // bytes 1, 2 and 3.
        for (int i = 0; i < verifyDataBytes.length - 3; ++i) {
            calculateCheckByte += verifyDataBytes[1 + i];// 从帧头开始计算
        }
        // 校验通过
        if (sumCheckByte == (byte) ~calculateCheckByte) {
            isVerifySuccess = true;
        }
        return isVerifySuccess;
    }

    public void setDeafaltTimeTable(String intervalhour,String intervalMiniter,String star,String startm,String end,String endm,byte chanalCode){
        // Groups hold the interval, start and end, each as hour, minute and preset 1.
        TakePictureTimeExcelSetAgreement takePictureTimeExcelSetAgreement = new TakePictureTimeExcelSetAgreement();
        takePictureTimeExcelSetAgreement.groupNum = (byte)3;
        takePictureTimeExcelSetAgreement.groupData = new byte[3][3];
        takePictureTimeExcelSetAgreement.ChanalCode = chanalCode;
        //拍照时间间隔
        takePictureTimeExcelSetAgreement.groupData[0][0] = (byte)Integer.parseInt(intervalhour) ;
        takePictureTimeExcelSetAgreement.groupData[0][1] = (byte)Integer.parseInt(intervalMiniter) ;
        takePictureTimeExcelSetAgreement.groupData[0][2] = (byte)1 ;
        //开始拍照时间
        takePictureTimeExcelSetAgreement.groupData[1][0] = (byte)Integer.parseInt(star) ;
        takePictureTimeExcelSetAgreement.groupData[1][1] = (byte)Integer.parseInt(startm) ;
        takePictureTimeExcelSetAgreement.groupData[1][2] = (byte)1 ;
        //结束拍照时间
        takePictureTimeExcelSetAgreement.groupData[2][0] = (byte)Integer.parseInt(end) ;
        takePictureTimeExcelSetAgreement.groupData[2][1] = (byte)Integer.parseInt(endm) ;
        takePictureTimeExcelSetAgreement.groupData[2][2] = (byte)1 ;

        int startint = DataCategoryTransformUtils.byteToInt(takePictureTimeExcelSetAgreement.groupData[0][0]);
        int starMiniterint = DataCategoryTransformUtils.byteToInt(takePictureTimeExcelSetAgreement.groupData[0][1]);

        int starts = DataCategoryTransformUtils.byteToInt(takePictureTimeExcelSetAgreement.groupData[1][0]);
        int startrsM = DataCategoryTransformUtils.byteToInt(takePictureTimeExcelSetAgreement.groupData[1][1]);
        int endint = DataCategoryTransformUtils.byteToInt(takePictureTimeExcelSetAgreement.groupData[2][0]);
        int endMiniterint = DataCategoryTransformUtils.byteToInt(takePictureTimeExcelSetAgreement.groupData[2][1]);

        // An end hour earlier than the start hour leaves every stored table unchanged.
        if (endint < starts){
            return;
        }

        // Start time in minutes since midnight.
        int startMiniterLast = startrsM+starts*60;

        int timeint = startint*60+starMiniterint;

        int numInt = 0;


        // An interval of zero gives a single shot at the start time.
        if (timeint!=0){
            numInt = (endint*60+endMiniterint-startMiniterLast)/timeint;
        }
        // For example, a 1 h 30 interval (90) from 06:00 (360) to 18:00 (1080) gives (1080-360)/90
        // = 8, so 9 shots: 06:00, 07:30 and so on up to 18:00. The count is capped at 300.
        int times = numInt+1;
        if (times >300){
            times = 300;
        }
        TakePictureTimeExcelSet takePictureTimeExcelSet = new TakePictureTimeExcelSet();
        takePictureTimeExcelSet.ChanalCode = chanalCode;
        // As a byte, counts above 127 turn negative and 300 becomes 44. calculateNum keeps the
        // full count.
        takePictureTimeExcelSet.groupNum = (byte)times;
        takePictureTimeExcelSet.calculateNum = times;
        takePictureTimeExcelSet.groupData = new byte[times][3];
        for (int i = 0;i<times;i++){
            int iint = i*timeint+startMiniterLast;

            int shihours = iint/60;
            int miniters = iint-shihours*60;
            takePictureTimeExcelSet.groupData[i][0] = (byte)shihours;
            takePictureTimeExcelSet.groupData[i][1] = (byte)miniters;
            takePictureTimeExcelSet.groupData[i][2] = (byte)1;
            LogUtils.e("通道号："+(int)chanalCode+"设置的时间表为：小时："+shihours+"，分钟："+miniters);

        }
        // The key ends in the channel number as a decimal, so channel 1 uses the same key as
        // verifyData. The default table is written only when none is stored, so a table from the
        // server always wins.
        TakePictureTimeExcelSet takePictureTimeExcelSet1 = (TakePictureTimeExcelSet)
                SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(),"RealTakePictureTimeExcelSaveKey"+chanalCode );
        if (takePictureTimeExcelSet1 == null){
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),takePictureTimeExcelSet, "RealTakePictureTimeExcelSaveKey"+chanalCode);
        }else{
            LogUtils.e("已经设置了时间表，不用默认时间表");
        }


    }

    /**
     * 通过MediaPlayer播放远程喊话音频
     */

    private void playRemoteAuto(String timeStr){
        if (!TextUtils.isEmpty(timeStr)){

            // The file name is the folder path, the given name and .mp3.
            String path = FileSavePathUitl.getRemoteCallSaveFileFolderPath()+timeStr+".mp3";
            File file = new File(path);
            LogUtils.e("广播地址："+FileSavePathUitl.getRemoteCallSaveFileFolderPath()+timeStr+".mp3");
            // The screen and the call power are turned on first, and playback starts 5 seconds
            // later. On completion, closeRemoteCall undoes both.
            uIThreadKeepScreenSreenOn();
            openRemoteCallPower();
            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    MediaPlayer mediaPlayer = MediaPlayerUtil.create(UdpApplication.getContext(),
                            FileSavePathUitl.getRemoteCallSaveFileFolderPath()+timeStr+".mp3");
                    mediaPlayer.start();
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            closeRemoteCall(mediaPlayer);
                        }
                    });

                }
            },5000);
        }
    }

    /**
     * Releases the player, then turns the call power off and lets the screen go dark, reversing
     * the order used to start playback.
     */
    private void closeRemoteCall(MediaPlayer mediaPlayer){
        LogUtils.e("关闭MediaPlayer");
        if (mediaPlayer!=null){
            MediaPlayerUtil.releaseMediaPlayer(mediaPlayer);
        }
        closeRemoteCallPower();
        uIThreadClearSreenOn();
    }


    /**
     * 发送告警图片信息
     * @param  notCompletePicture 属性分别为通道号、告警、子+类型。
     */
    public void sendAlarmImageInfo(NotCompletePicture notCompletePicture){
        NanJingAlarmInfoAgreement nanJingAlarmInfoAgreement = new NanJingAlarmInfoAgreement();
        nanJingAlarmInfoAgreement.channelNo = notCompletePicture.channal;
        nanJingAlarmInfoAgreement.alarmType = notCompletePicture.abnormal;
        nanJingAlarmInfoAgreement.alarmSubType = notCompletePicture.alarmSubType;
        nanJingAlarmInfoAgreement.alarmLevel = notCompletePicture.alarmLevel;

        // Each character is cast to one byte, which keeps only its low 8 bits, so non-Latin names
        // do not survive unchanged.
        String meidaName = "file/?name="+notCompletePicture.pictureName;
        nanJingAlarmInfoAgreement.meidaName= new byte[meidaName.length()];
        for (int i = 0;i<meidaName.length();i++){
            byte  namech = (byte)(meidaName.charAt(i));
            nanJingAlarmInfoAgreement.meidaName[i] = namech;
        }


        nanJingAlarmInfoAgreement.inite();
        byte[] nanaljingdata = nanJingAlarmInfoAgreement.getUdpBytes();
        LogUtils.e("上传报警图片信息:"+DataCategoryTransformUtils.toHexString(nanaljingdata));
        ConnectFactory.getConnectHelper().sendData(nanaljingdata);
    }

    /**
     * 设置VPN的网关和端口号
     */
    public void setVpnIpAndPort(String ip,String port){
        // Passes the gateway and port to a content provider's setConfigItem method through
        // ContentResolver.call.
        Bundle bundle = new Bundle();
        bundle.putString("newGateway",ip);
        bundle.putString("newPort",port);

        Uri uri = Uri.parse("content://com.sgcc.vpn_client.provider");
        Bundle bundle1 = UdpApplication.getContext().getContentResolver().call(uri,"setConfigItem",null,bundle);
        bundle1.getBoolean("setConfigItem");
        LogUtils.e("设置vpn的ip和端口号:true");
    }

    @Override
    public void getVideoRequestUploadVideo(String videoName, byte channal, byte alarmType) {

    }

    @Override
    public void getVideoRequestUploadVideo(NotCompleteVideo notCompleteVideo) {

    }

    /**
     * 通知服务器上传未完成的监控视频
     *
     * @param notCompleteVideo
     */
    @Override
    public void sendNotCompletVideoRequestUploadVideo(NotCompleteVideo notCompleteVideo) {

    }


    @Override
    public void openUsbJ5SwitchDuoMu(){
        try {
            // 打开USB(J5)摄像头电源
            openOrClosePowerDuoMu(ControlDataComputerToEquiment,"开启USB(J5)摄像头电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void closeUsbJ5SwitchDuoMu(){
        try {
            // 关闭USB(J5)摄像头电源
            openOrClosePowerDuoMu(ControlResponseEquimentToComputer,"关闭USB(J5)摄像头电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The command byte expected back, and the byte received, compared 3 seconds after each send.
     * Only equal values count as success, and -1 is the cleared received value.
     */
    byte sendSerialPowerOrder = 0;
    byte receiveSerialPowerOrder = -1;

    /**
     * Allows one serial write per 3-second window. Calls in between only update the expected byte
     * and schedule another check.
     */
    boolean isCanSendSerialOrder = true;

    /**
     * Number of retries made for the current command, at most 3.
     */
    int sendSerialTimes = 0;

    //打开关闭摄像头电源
    public synchronized void openOrClosePowerDuoMu(byte data,String opeStr) throws IOException {
        SerialportControlQiuJiCommand serialportControlQiuJiCommand = new SerialportControlQiuJiCommand();
        serialportControlQiuJiCommand.switchMark = data;
        serialportControlQiuJiCommand.inite();
        byte[] senddata = serialportControlQiuJiCommand.getUdpBytes();

        LogUtils.e(opeStr+ DataCategoryTransformUtils.toHexString(senddata));
        // Byte 7 of the built command is the value that a successful reply must carry.
        sendSerialPowerOrder = senddata[7];
        if (isCanSendSerialOrder){
            isCanSendSerialOrder = false;
            SerialPortManagerForVoltage.getInstance().sendData(senddata);
        }

        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isCanSendSerialOrder = true;
                // A mismatch resends up to three times, then clears the counter and stops. A match
                // clears every field for the next command.
                if (sendSerialPowerOrder != receiveSerialPowerOrder){
                    LogUtils.e("电源指令发送失败，再次发送"+sendSerialTimes);
                    if (sendSerialTimes<3){
                        sendSerialTimes++;
                        try {
                            openOrClosePowerDuoMu(data,opeStr);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else{
                        sendSerialTimes = 0;
                    }
                }else{
                    sendSerialPowerOrder = 0;
                    receiveSerialPowerOrder = -1;
                    sendSerialTimes = 0;
                    LogUtils.e("电源指令发送成功");
                }
            }
        },3000);
    }


    /**
     * 通知服务器请求上传图片
     */
    @Override
    public void getPictureRequestUploadImage(String filePath, String time, byte chanal, byte yuzhi,byte alarmType) {
        LogUtils.e("isSend:" + PublicData.isIsSend());

        // The same idle check as the other request methods, so concurrent captures upload one at a
        // time.
        if (PublicData.isIsSend() && photoTag == 0) {

            ZheJiangRequstPictureUpload  requstPictureUpload = new ZheJiangRequstPictureUpload();
            requstPictureUpload.chanalCode = chanal;
            requstPictureUpload.yuzhiCode = yuzhi;

            photoTag = 1;
            PublicData.setIsSend(false);
            // With an empty path the upload is still claimed but nothing is sent. The 5-second
            // timer then releases it and retries.
            String upLoadName = filePath;
            if (!TextUtils.isEmpty(upLoadName)) {
                currentPictureSavePath = upLoadName;
                isTakePicture = true;
                long fileSize = FileUtils.getFileSize(filePath);

                int langth = uploadPictureByte;
                int baoshuint = 1;
                if (fileSize%langth == 0){
                    baoshuint = (int)(fileSize/langth);//包数
                }else{
                    baoshuint = (int) Math.floor(Arith.div(langth, fileSize, 2));
                    baoshuint = baoshuint+1;
                }
                byte[]baoshuByte = DataCategoryTransformUtils.getByteMessageLen(baoshuint);
                requstPictureUpload.baoshuHigh = baoshuByte[0];
                requstPictureUpload.baoshuLaw = baoshuByte[1];
                requstPictureUpload.inite();
                byte[] requeir = requstPictureUpload.getUdpBytes();
                LogUtils.e("浙江I1协议请求上送图片:"+DataCategoryTransformUtils.toHexString(requeir));
                ConnectFactory.getConnectHelper().sendData(requeir);
            }

        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (photoTag == 1){
                    LogUtils.e("没有收到主站下发确认上送图片");
                    resetUploadPictureData();
                    NetUtil.getInstance().sendRequstMethod("getPictureRequestUploadImage", new NetUitilInterface() {
                        @Override
                        public void requstMethod(int tag) {
                            if (tag < 6){
                                // The retry reads currentPictureSavePath, which equals filePath
                                // whenever that path was non-empty.
                                getPictureRequestUploadImage(currentPictureSavePath,time,chanal,yuzhi,alarmType);
                            }

                        }
                    },5);
                }
            }
        },5000);
        }




    }

    /**
     * 生成F103A55A数据并打印
     */
    public void sendF103A55ASerialData(byte[] senddata,byte channal){
        // Builds the frame with the base class's generateA55Adata and only logs it. No serial or
        // network write happens here.
        byte[] f103A55Adata = this.generateA55Adata(senddata,channal);
        LogUtils.e("生成的generateA55Adata:"+DataCategoryTransformUtils.toHexString(f103A55Adata));


    }

    /**
     * 计算重量
     */
    private int getIceWeightIndex = 1;
    float iceWeigth1 = 0;
    float iceWeigth2 = 0;
    float totalTension = 0;
    float iceThickness = 0;

    private int SendDataForWQXTag = 0;
    private int ReceveDataForWQXTag = 0;

    /**
     * 发送覆冰数据给平台
     */
    public void sendIceDataToServer(float iceCom,float pingJunIceCom){
        // The second argument fills the equivalent icing thickness and the first fills the
        // combined suspension load.
        ZheJiangDaoXianFuBingReport zheJiangDaoXianFuBingReport = new ZheJiangDaoXianFuBingReport();
        zheJiangDaoXianFuBingReport.EquivalentIcingThickness = DataCategoryTransformUtils.float2byte(pingJunIceCom);
        zheJiangDaoXianFuBingReport.CombinedSuspensionLoad = DataCategoryTransformUtils.float2byte(iceCom);
        zheJiangDaoXianFuBingReport.inite();
        byte[]w = zheJiangDaoXianFuBingReport.getUdpBytes();
        LogUtils.e("发送到平台的覆冰数据："+DataCategoryTransformUtils.toHexString(w));
        ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
        if (connectHelper != null) {
            connectHelper.sendData(w);
        }

    }
    /**
     * startCalibrationImpl sets this static flag. Nothing in this class clears it.
     */
    public static boolean IsCalibrationIce = false;//是否开始校准覆冰重量

    protected void startCalibrationImpl(){
        LogUtils.e("开始校准覆冰重量");
        IsCalibrationIce = true;
    }


    @Override
    public void transfanSimCardByXieYi() {
        super.transfanSimCardByXieYi();
        // The external slot is 1 when the internal slot is 0, and 0 for any other internal slot.
        int defaultInternalSIMCard = (Integer)SPUtils.get(UdpApplication.getContext(),"DefaultInternalSIMCardKey",Constant.DefaultInternalSIMCardSlotId);
        int defaultExternalSIMCard = 0;
        if (defaultInternalSIMCard == 0){
            defaultExternalSIMCard = 1;
        }
        LogUtils.e("defaultInternalSIMCard:"+defaultInternalSIMCard+",defaultExternalSIMCard:"+defaultExternalSIMCard);
        LogUtils.e("默认的defaultDataSlotId:"+ReadPhoneUtil.getDefaultDataSlotId(UdpApplication.getContext()));
        // If data runs on the internal card, the connect address is restored from the RealConnect
        // pair, or from defaults when none is stored.
        if (ReadPhoneUtil.getDefaultDataSlotId(UdpApplication.getContext()) == defaultInternalSIMCard){
            String neiwangIp = (String)SPUtils.get(UdpApplication.getContext(),"RealConnectIp","10.136.253.1");
            int neiwangPort = (Integer)SPUtils.get(UdpApplication.getContext(),"RealConnectPort",Constant.ZJDeafaltPort);
            SPUtils.put(UdpApplication.getContext(),"ConnectIP",neiwangIp);
            SPUtils.put(UdpApplication.getContext(),"ConnectPORT",neiwangPort);
            fileLog("切换内网:IP:"+neiwangIp+",端口号："+neiwangPort);

        }else if (ReadPhoneUtil.getDefaultDataSlotId(UdpApplication.getContext()) == defaultExternalSIMCard){
                // If data runs on the external card, the connection switches to UDP and the
                // shangrao protocol before the transfer address is stored. A slot matching neither
                // card changes nothing.
                ConnectFactory.setConnectType("udp");
                AgreementFactory.setAgreementType(AgreementFactory.shangraoI1Agreement);
                String vpnip = (String)SPUtils.get(UdpApplication.getContext(),"TransfanIp","203.0.113.10");
                int port = (Integer)SPUtils.get(UdpApplication.getContext(),"TransfanPort",18080);
                SPUtils.put(UdpApplication.getContext(),"ConnectIP",vpnip);
                SPUtils.put(UdpApplication.getContext(),"ConnectPORT",port);
                fileLog("切换外网:IP:"+vpnip+",端口号："+port);

        }
    }



    private void showLogView(String str){
        // Shows the text only when a MainActivity exists.
        MainActivity mainAcitivity = UdpApplication.getCurretnMainActity();
        if (mainAcitivity != null){
            mainAcitivity.showLogView(str);
        }
    }

    /**
     * 远程升级
     * @param udpDataBytes
     */
    private void httpRemoteUpgrade(byte[] udpDataBytes){
        // Only flag 0 is handled. The URL is 260 bytes from 25 to 284, so the frame needs at least
        // 285 bytes.
        byte spuen = udpDataBytes[24];
        if (spuen == 0){
            String upgradeHttpString = "";
            for (int i=0;i<260;i++){
                byte urlByte = udpDataBytes[i+25];
                // Zero bytes are skipped rather than ending the text, so non-zero bytes after a
                // gap are still appended.
                if (urlByte!=0){
                    char httpData = (char)urlByte;
                    upgradeHttpString = upgradeHttpString+httpData;
                }

            }
            LogUtils.e("远程升级地址："+upgradeHttpString);

            // The server is answered before the download, and the download starts 2 seconds later.
            NanJingHttpUpgradeAgreement nanJingHttpUpgradeAgreement = new NanJingHttpUpgradeAgreement();
            nanJingHttpUpgradeAgreement.inite();
            byte[] hhtpUpdateByte = nanJingHttpUpgradeAgreement.getUdpBytes();
            LogUtils.e("回复http远程升级："+DataCategoryTransformUtils.toHexString(hhtpUpdateByte));
            ConnectFactory.getConnectHelper().sendData(hhtpUpdateByte);


            String finalUpgradeHttpString = upgradeHttpString;
            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    httpUpgradeApk(finalUpgradeHttpString);
                }
            },2000);
        }
    }

    @Override
    public void httpUpgradeApk(String url){
        // The screen stays on for the download. Only a successful install turns it off, and
        // onError only logs.
        UIUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                PhoneUtil.openScreeKeepSreenOn();
            }
        });
        // VersionManager reports through hasNewVersion. A new version triggers downLoad, and
        // onSuccess installs the package by the fixed file name below.
        final VersionManager.AppVersion appVersion = new VersionManager.AppVersion();
        appVersion.setApkUrl(url);
        VersionManager manager = VersionManager.getInstance(UdpApplication.getContext(), appVersion);
        manager.setOnUpdateListener(new VersionManager.OnUpdateListener() {
            @Override
            public void onSuccess() {
                LogUtils.e("下载apk成功");

                String apKNmae = "syraria.apk";
                PhoneUtil.installSlient(UdpApplication.getContext(),apKNmae);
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
            public void hasNewVersion(boolean hasNewVersion) {
                //存在新版本
                if (hasNewVersion) {
                    LogUtils.e("检测到新版本");
                    manager.downLoad();
                }
            }
        });

        manager.checkUpdateInfo();
    }

    /**
     * 接收升级文件数据包
     * @param recevUdpDataBytes
     */
    public void receiveSoftDataPacket(byte[] recevUdpDataBytes){
        LogUtils.e("升级总长度："+recevUdpDataBytes.length);
        isFill = true;
        byte[] filterSoftNameByte = new byte[20];
        // Layout: file name at 24 to 43, packet number at 44 to 47, data from 48, CRC in the two
        // bytes before the last byte.
        if (recevUdpDataBytes.length>42){
            //截取出总包数据，子包号数据，文件名称数据

            for (int i = 0; i< filterSoftNameByte.length;i++){
                filterSoftNameByte[i] = recevUdpDataBytes[24+i];
            }
            fileNameBytes = filterSoftNameByte;
            LogUtils.e("总包数："+totalPacket);

            int packNumInt = DataCategoryTransformUtils.byteToInt(new byte[]{recevUdpDataBytes[44],recevUdpDataBytes[45],recevUdpDataBytes[46],recevUdpDataBytes[47]});
            LogUtils.e("子包号："+packNumInt);
            // Packet 1 starts a new transfer and clears every piece and the byte total from the
            // previous one.
            if (packNumInt == 1){
                if (packetDataMap != null && packetDataMap.size()>0){
                    packetDataMap.clear();
                    dataTatalLength = 0 ;
                }
            }
            // A packet number already stored is dropped before the CRC check, so a resend cannot
            // add its length twice.
            if (packetDataMap.containsKey(packNumInt)){
                return;
            }
            // Data length is the frame length minus 48 minus 3. For example, a 1075-byte frame
            // carries 1024 data bytes.
            int orderLen = recevUdpDataBytes.length-48-3;

            if (packNumInt == totalPacket){
                //最后一个包数据
                lastPacketLength =orderLen;
                LogUtils.e("最后一条长度："+lastPacketLength);
            }else{
                everyPacketLength = orderLen;
            }
            byte[] packetData = new byte[orderLen];
            for (int i=0;i<orderLen;i++){
                packetData[i] = recevUdpDataBytes[i+48];
            }
            LogUtils.e("subbyte长度："+packetData.length);
            // The CRC covers bytes 2 to length-4. For a 1075-byte frame that is bytes 2 to 1071,
            // compared with bytes 1072 and 1073.
            byte[] opaBytes = new byte[recevUdpDataBytes.length-5];

            for (int i=0;i<recevUdpDataBytes.length-5;i++){
                opaBytes[i] = recevUdpDataBytes[i+2];
            }
            LogUtils.e(DataCategoryTransformUtils.toHexString(recevUdpDataBytes),true);
            int crc = CRC16.calcCrc16(opaBytes);
            byte[] verifyCrc = DataCategoryTransformUtils.getByteMessageLen(crc);
            // Only a packet with a matching CRC is stored and counted. A failed one is not
            // recorded, so the same number can be accepted when it is sent again.
            if (verifyCrc[0] == recevUdpDataBytes[recevUdpDataBytes.length-3] && verifyCrc[1] == recevUdpDataBytes[recevUdpDataBytes.length-2]){
                //按子包号存入数据
                LogUtils.e("存入数据");
                dataTatalLength = dataTatalLength+orderLen;
                packetDataMap.put(packNumInt,packetData);
            }else{
                LogUtils.e("验证不通过");
            }
        }

    }





}
