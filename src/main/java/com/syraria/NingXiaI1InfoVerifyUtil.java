/*
 * Decodes and answers the master-station frames that arrive over the network, and the serial
 * frames sent by the attached network camera and by the voltage board; it is a single shared
 * instance of BaseAgreementInfoVerify. verifyData routes network frames by the frame type at byte
 * 21 and the message type at byte 22, and sends each reply through ConnectFactory's helper.
 * verifySerialportData joins camera photo or video packets in a map keyed by sub-packet number,
 * then passes the finished bytes to MainActivity or to the video upload path. Picture upload is a
 * state machine on the static photoTag (0 idle, 1 request sent, 2 sending packets, 3 end marker
 * sent, 4 resending fill packets). PublicData's send flag works as a lock that only
 * resetUploadPictureData releases. Software-upgrade packets go into a second map and are written
 * out as an apk once an end marker finds no missing packets.
 */
package com.syraria;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.syraria.Interface.NetUitilInterface;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.agreementService.ConnectHelper;
import com.syraria.global.Constant;
import com.syraria.global.FileSavePathUitl;
import com.syraria.global.LogInfoString;
import com.syraria.global.PublicData;
import com.syraria.global.UdpApplication;
import com.syraria.manager.ThreadManager;
import com.syraria.model.GpsQueryAndSetUdp;
import com.syraria.model.NotCompletePicture;
import com.syraria.model.NotCompleteVideo;
import com.syraria.model.TakePictureTimeExcelSet;
import com.syraria.ningxiaI1Agreement.HNCMARequstHistoryData;
import com.syraria.ningxiaI1Agreement.HNEndUploadPicture;
import com.syraria.ningxiaI1Agreement.HNEquimentReset;
import com.syraria.ningxiaI1Agreement.HNEquipmentIDQueryAndSet;
import com.syraria.ningxiaI1Agreement.HNEquipmentInfoData;
import com.syraria.ningxiaI1Agreement.HNEquipmentRunStatusData;
import com.syraria.ningxiaI1Agreement.HNEquipmentWorkStatusData;
import com.syraria.ningxiaI1Agreement.HNGpsOpenAndCloseAgreement;
import com.syraria.ningxiaI1Agreement.HNGpsQueryAndSetAgreement;
import com.syraria.ningxiaI1Agreement.HNHeartData;
import com.syraria.ningxiaI1Agreement.HNIpAndPortQueryAndSet;
import com.syraria.ningxiaI1Agreement.HNPictureControlResponseData;
import com.syraria.ningxiaI1Agreement.HNRequstPictureUpload;
import com.syraria.hunanI1Agreement.HNSampleParameterQueryAndSet;
import com.syraria.ningxiaI1Agreement.HNSampleParameterQueryAndSetAgreement;
import com.syraria.ningxiaI1Agreement.HNTakePictureManuallyResponseData;
import com.syraria.ningxiaI1Agreement.HNTakePictureTimeExcelSet;
import com.syraria.ningxiaI1Agreement.HNTakePictureTimeExcelSetForHand;
import com.syraria.ningxiaI1Agreement.HNTouChuanAgreement;
import com.syraria.ningxiaI1Agreement.HNUploadPicture;
import com.syraria.ningxiaI1Agreement.HNVideoControlResponseData;
import com.syraria.ningxiaI1Agreement.HNVideoTakeParameterSet;
import com.syraria.ningxiaI1Agreement.HNWebcamerPowerOpenAndCloseAgreement;
import com.syraria.ningxiaI1Agreement.NXPictureTakeParameterSet;
import com.syraria.ningxiaI1Agreement.SoftwareUpgradeFillPacketUdp;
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
import com.syraria.util.NetUtil;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.SharePressSaveObject;
import com.syraria.util.TimeUtils;
import com.syraria.util.UIUtils;
import com.syraria.util.WordCodeUtil;
import com.syraria.webcamModel.AckAgreement;
import com.syraria.webcamModel.ConnectAgreement;
import com.syraria.webcamModel.SerialportControlQiuJiCommand;
import com.syraria.webcamModel.SetPictureParameterAgreement;
import com.syraria.webcamModel.SetTimeAgreement;
import com.syraria.webcamModel.TakePhotoAgreement;
import com.syraria.webcamModel.VideoAckAgreement;
import com.syraria.webcamModel.VideoAgreement;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 宁夏I1协议数据解析与发送
 */

public class NingXiaI1InfoVerifyUtil extends BaseAgreementInfoVerify {
    //应用层软件升级文件传输数据包
    public static final byte HNSoftwareUpgradeData = (byte) 0xA9;
    //应用层软件升级文件传输结束标记
    public static final byte HNSoftwareUpgradeEnd = (byte) 0xAA;
    //应用层设备基本信息上报
    public static final byte HNEquipmentBaseInfoPackage = (byte) 0xE7;
    //应用层设备工作状态信息上报
    public static final byte HNWorkStatus = (byte) 0xE8;
    //应用层设备注册心跳数据包
    public static final byte HNHeartDataPackage = (byte) 0xE6;
    //应用层设备终端校时
    public static final byte HNTimeQueryAndSet = (byte) 0xA1;
    //应用层设备主站ip地址和通信端口参数查询和设置
    public static final byte HNEquipmentIpAndPortInfoQueryAndSet = (byte) 0xA7;
    //数据透传消息包
    public static final byte HNDataTouchuanPackegeType = (byte) 0x01;
    //应用层设备主站请求gps信息参数查询和设置
    public static final byte HNGpsQueryAndSet = (byte) 0xBA;
    //采集点拍照设备请求上送图片
    public static final byte HNEquipentRequestUploadPicture = (byte) 0xCC;
    //应用层主站下发设备ID查询和设置
    public static final byte HNEquipmentIdQueryAndSet = (byte) 0xAC;
    //应用层主站下发历史数据请求
    public static final byte HNRequestHistoryData = (byte) 0xA3;
    //应用层主站下发采样参数查询和设置
    public static final byte HNSampleParameterQueryAndSetWord = (byte) 0xA4;
    //应用层主站下发GPS开启和关闭
    public static final byte HNGpsOpenAndClose = (byte) 0xB9;
    //应用层主站下发装置运行状态报
    public static final byte HNEquipmentRunStatusPacketWord = (byte) 0xEA;
    //应用层远程图像补包数据下发
    public static final byte HNremotePictureBubaoDataXiafa = (byte) 0xCF;
    //应用层摄像机电源控制
    public static final byte HNWebcameraPowerControl = (byte) 0xD0;
    //数据透传帧类型
    public static final byte HNDataTouchuanFrameType = (byte) 0xF2;
    //应用层主站请求装置重启
    public static final byte HNEquipmentReset = (byte) 0xAD;
    //应用层主站请求装置休眠时间设置
    public static final byte HNEquipentSleepTimeSet = (byte) 0xAE;
    //应用层主站请求手动拍照
    public static final byte HNshoudongQingQiuTakePicture = (byte) 0xCB;
    //应用层主站下发装置拍摄时间表
    public static final byte HNTakePictureTimeExcelSetZhuangZhiBao = (byte) 0xCA;
    //应用层主站远程下发采集参数配置
    public static final byte HNPitureParamterSetWord = (byte) 0xC9;
    //应用层主站下发视频采集控制
    public static final byte HNVideoFunctionControl = (byte) 0xD5;
    //远程图像控制包帧类型（主站到装置）
    public static final byte HNyuanChengTuxiangKongzhiBaoComputerToEquiment = (byte) 0x06;
    //应用层主站为数据包前导标签
    public static final byte HNControlDataPackageFrameType = (byte) 0x03;
    //应用层主站发送图像采集控制应答
    public static final byte HNControlResponsePackageFrameType = (byte) 0x04;
    /**
     * Path of the file now being uploaded. The three request methods set it, and
     * startUploadPicture, startFillPictureData, deleteComplePicture and the request retries read
     * it, so it must stay unchanged from the request until the master confirms completion.
     */
    private String currentPictureSavePath = "";
    /**
     * Gate for starting a camera capture. openQiuJiAndTakePhoto returns early while it is false
     * and clears it itself. It is set true again after a failed serial capture and whenever an
     * upload request starts. The manual photo request answers 0xFF when it is true and 0x00 when
     * it is false.
     */
    public static boolean IsMayTakePicture = true;
    /**
     * Set true once a received camera video has been written to disk.
     */
    public static boolean IsMayTakeVideo = true;
    /**
     * Set true when openQiuJiAndTakePhoto starts. Cleared when the master reports an upload
     * finished with no fill packets, when end-marker retries run out, or when request retries
     * reach their limit.
     */
    public static boolean IsTakephotoing;//摄像机是否在拍照中
    /**
     * One heartbeat frame reused for every beat. sendHearbeat calls inite() again before each
     * send, so any field changed elsewhere goes out on the next heartbeat.
     */
    public static HNHeartData heartBeatUdp = new HNHeartData();
    /**
     * Time of the last run-status report. A work-status message that comes within 5 seconds of it
     * gets no new report.
     */
    private long lastTimeforGetEquipmentRunStatus = 0;
    /**
     * connectionState is set to 0 on every frame with a valid header.
     * sendHNEquipmentWorkStatusData fills the time, voltage, temperature and capacity fields again
     * before each send.
     */
    public static HNEquipmentWorkStatusData hnEquipmentWorkStatusData = new HNEquipmentWorkStatusData();
    public static final int WifiModel = 0;//WIFI网络连接
    public static final int Model3G = 1;
    public static final int Model4G = 2;
    /**
     * Starts as Model4G and is not changed anywhere in this class.
     */
    public static int NetModel = Model4G;
    public static final int Hand_Video = 1;//主动拍摄视频
    public static final int Timing_Video = 2;//时间表拍摄视频
    /**
     * Bytes of file data in each picture or video upload packet. The
     * UploadImageAndVideoPackageLength passthrough command changes it at runtime. Packet offsets
     * are multiples of it: with 8192, a 20000-byte file goes out as 8192 bytes at offset 0, 8192
     * at 8192, and the remaining 3616 at 16384.
     */
    public static int uploadPictureByte = 8 * 1024;//每包图片数据字节数
    public static int uploadVideoByte = 8 * 1024;//每包视频数据字节数
    /**
     * Upload state: 1 after the request frame, 2 while packets are sent, 3 after the end marker, 4
     * while fill packets are resent, 0 once reset. Each step checks the value it expects first, so
     * a late or repeated master reply cannot restart a stage.
     */
    public static int photoTag;
    /**
     * Only resetUploadVideoData writes it, setting it back to 0.
     */
    public static int videoTag;
    /**
     * Counts retakes after a bad serial frame arrives during a capture. The retake callback raises
     * it, and from the third retake on it schedules an app restart.
     */
    public static int TakePhotosAgainTimes;
    /**
     * Counts heartbeats in a row that go out while PublicData's send flag is false. sendHearbeat
     * resets it when the flag is true, or after it forces a reset at more than 20.
     */
    private int isTakePictureTag;
    /**
     * Counts software-upgrade data packets. The screen is woken only while it is still 0, that is,
     * on the first packet.
     */
    public static int UpgradeTag;//升级
    /**
     * The upgrade file built by endReceiveSoftDataPacket from the packet map, in packet order.
     */
    private byte[] packetDataBytes;
    /**
     * The camera photo or video built by endReceivePictureDataPacket. initPictureData does not
     * clear it, so the UI-thread callback posted after a success can still read it.
     */
    private byte[] packetDataBytesPicture;
    //网络摄像机变量
    public static int CurrentWebcamMode = 1;
    /**
     * While true, any serial frame without the camera header ends the capture and schedules a
     * retake.
     */
    public static boolean IsGetPictureDataing = false;//通过串口拍照中
    /**
     * Shot time given to MainActivity with a decoded photo. It is filled from
     * SaveShotTimeForWebCamera when an earlier capture did not finish, so a retake keeps the first
     * time.
     */
    public static String CurrentWebcamShotTime = "";
    public static String currentVideoSavePath = "";

    /**
     * Private so that getInstance is the only way to get the shared instance.
     */
    private NingXiaI1InfoVerifyUtil() {
    }

    /**
     * Returns the one instance. The holder class is loaded, and the instance built, only on the
     * first call, and JVM class initialisation makes sure that happens once even with several
     * threads.
     */
    public static NingXiaI1InfoVerifyUtil getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Lazy-holder idiom: the nested class is not initialised until getInstance reads its field.
     */
    private static class SingletonHolder {
        private static NingXiaI1InfoVerifyUtil instance = new NingXiaI1InfoVerifyUtil();
    }

    /**
     * Time of the last photo command. startWebcamTakephoto ignores a second trigger that comes
     * within 20 seconds of it.
     */
    private long lastStartWebcamTakephotoTime = 0;
    /**
     * Camera payloads keyed by sub-packet number starting at 1. A number already in the map is
     * ignored, so a packet the camera sends again is neither stored nor counted twice.
     */
    private Map<Integer, byte[]> packetDataMapPicture = new HashMap<>();
    /**
     * Sum of the stored payload lengths. It sets the size of the output array, and each packet is
     * placed at everyPacketLengthPicture times its index.
     */
    private int dataTatalLengthPicture = 0;
    private int totalPacketPicture = 0;
    private int everyPacketLengthPicture = 0;
    private int lastPacketLengthPicture = 0;
    /**
     * Packet numbers found missing or short by the last assembly pass. While it is non-empty,
     * every new packet starts another assembly pass.
     */
    private List<Integer> erroPackgetNumPicture = new ArrayList<>();
    private byte[] fileNameBytesPicture = new byte[20];
    /**
     * Cleared during an assembly pass and set again at the end, so a nested call during the pass
     * does nothing.
     */
    private boolean isEndPicture = true;
    /**
     * Set by every received packet and cleared by initPictureData. An assembly call with no new
     * packet since the last reset does nothing.
     */
    private boolean isFillPicture = true;
    private boolean testFill = false;
    /**
     * Counts failed assembly passes. initPictureData resets it to 0.
     */
    public int fillPacketTimes = 0;

    /**
     * Entry point for serial frames from the camera port. Frames shorter than 5 bytes are ignored.
     * Frames with the camera header (bytes 0 to 3) are routed by the command byte at index 6. A
     * capture normally goes connect-test reply, time-set reply, optional image-parameter reply,
     * then data packets.
     */
    @Override
    public void verifySerialportData(byte[] bytes) throws IOException {
        LogUtils.e("串口接受数据：" + DataCategoryTransformUtils.toHexString(bytes)
                + "时间：" + TimeUtils.getCurrentTime(TimeUtils.YMDHFM));
        if (bytes != null && bytes.length >= 5) {
            // Logs voltage as whole volts from byte 7 plus hundredths from byte 8, so bytes 12 and
            // 35 read 12.35. The bytes are signed, so values above 127 come out negative.
            if (bytes.length > 8 && bytes[0] == 0x4A && bytes[1] == 0x59 && bytes[6] == 0x08) {
                LogUtils.e("电池电压：" + (bytes[7] + bytes[8] * 0.01f));
            }
            // A frame without the camera header while capture data is expected ends the capture.
            // The camera is closed, IsMayTakePicture is set back to true so a retake can start,
            // and a retake is scheduled 5 seconds later.
            if (IsGetPictureDataing && (bytes[0] != (byte) 0xF0 || bytes[1] != (byte) 0xF0
                    || bytes[2] != (byte) 0xF0 || bytes[3] != 0x72)) {
                //拍照过程中收到的不是网络摄像头数据
                initPictureData();
                try {
                    closeWebCamera();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                IsMayTakePicture = true;
                LogUtils.e("获取图片串口数据异常");
                // Runs 5 seconds later. From the third retake on it schedules an app restart after
                // another 5 seconds. Before that it opens the camera again with the channel,
                // preset and open type saved from the last capture. A mode other than 1 or 2 does
                // nothing.
                UdpApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e("重新拍照");
                        TakePhotosAgainTimes++;
                        if (TakePhotosAgainTimes >= 3) {
                            UdpApplication.getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ((UdpApplication) UdpApplication.getContext()).restartApp();
                                }
                            }, 5000);
                        } else if (CurrentWebcamMode == 1) {
                            openQiuJiAndTakePhoto(qiuJiTakephotoYuzhi, qiuJiTakephotoChanal, currentOpenType,
                                    CurrentWebcamMode);
                        } else if (CurrentWebcamMode == 2) {
                            openQiuJiAndTakePhoto(qiuJiTakephotoYuzhi, qiuJiTakephotoChanal, currentOpenType,
                                    CurrentWebcamMode);
                        }
                    }
                }, 5000);
            }
            if (bytes[0] == (byte) 0xF0 && bytes[1] == (byte) 0xF0 && bytes[2] == (byte) 0xF0 && bytes[3] == 0x72) {
                byte command = bytes[6];
                // Connect-test reply. It ends the polling loop in openQiuJiAndTakePhoto, then
                // sends the time-set command, whose 0x05 reply moves the sequence on.
                if (command == 0x03) {
                    LogUtils.e("串口连接测试成功");
                    qiujiConnectIsSuccess = true;
                    SetTimeAgreement setTimeAgreement = new SetTimeAgreement();
                    setTimeAgreement.inite();
                    SerialPortManager.getInstance().sendData(setTimeAgreement.getUdpBytes());
                } else if (command == 0x01) {
                    // First photo packet. Both flags tell the watchdogs in startWebcamTakephoto
                    // and openQiuJiAndTakePhoto that data has started, so they do not restart or
                    // reset.
                    isReveiveTakePhotoSerialCommand = true;
                    isReceivePictureData = true;
                    receivePictureDataPacket(bytes, 1);
                } else if (command == 0x02) {
                    receivePictureDataPacket(bytes, 1);
                } else if (command == 0x10) {
                    LogUtils.e("网络摄像头指令错误，无法解析");
                } else if (command == 0x11) {
                    LogUtils.e("网络摄像头抓拍失败，无法返回数据，总包数，包号为全00");
                } else if (command == 0x05) {
                    // Time-set reply. If image parameters are stored they are sent first and the
                    // capture starts on the 0x0A reply; if none are stored the capture starts
                    // here.
                    if (bytes[7] == 0) {
                        LogUtils.e("网络摄像头时间设置成功");
                    }
                    // Same key that pictureCollectionParameterConfigure saves under when the
                    // master sets image parameters.
                    NXPictureTakeParameterSet nxPictureTakeParameterSet = (NXPictureTakeParameterSet) SharePressSaveObject
                            .getObjectFromShare(UdpApplication.getContext(), "PCHANNAL_1");
                    if (nxPictureTakeParameterSet != null) {
                        LogUtils.e("亮度：" + nxPictureTakeParameterSet.getBrigthness() + "对比度"
                                + nxPictureTakeParameterSet.getDuibiDu() + "饱和度:" + nxPictureTakeParameterSet.getBaoHeDu());
                        SetPictureParameterAgreement setPictureParameterAgreement = new SetPictureParameterAgreement();
                        // Casting to byte keeps only the low 8 bits, so a stored 200 is sent as
                        // 0xC8.
                        setPictureParameterAgreement.light = (byte) nxPictureTakeParameterSet.getBrigthness().intValue();
                        setPictureParameterAgreement.duibiDu = (byte) nxPictureTakeParameterSet.getDuibiDu().intValue();
                        setPictureParameterAgreement.baoHeDu = (byte) nxPictureTakeParameterSet.getBaoHeDu().intValue();
                        setPictureParameterAgreement.inite();
                        byte[] parameterBytes = setPictureParameterAgreement.getUdpBytes();
                        LogUtils.e("设置网络摄像头图片参数：" + DataCategoryTransformUtils.toHexString(parameterBytes));
                        try {
                            SerialPortManager.getInstance().sendData(parameterBytes);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (CurrentWebcamMode == 1) {
                            startWebcamTakephoto();
                        } else if (CurrentWebcamMode == 2) {
                            startWebcameraVideo(1, qiuJiTakephotoChanal, qiuJiTakephotoYuzhi);
                        }
                    }
                } else if (command == 0x21) {
                    // First video packet. Video packets use mode 2, so they are acknowledged with
                    // the video ack frame and saved as mp4 when done.
                    isReveiveVideoSerialCommand = true;
                    receivePictureDataPacket(bytes, 2);
                } else if (command == 0x28) {
                    receivePictureDataPacket(bytes, 2);
                } else if (command == 0x0A) {
                    // Parameter-set reply. It starts the same capture the 0x05 branch starts when
                    // no parameters are stored.
                    LogUtils.e("网络摄像机图像参数设置完成");
                    if (CurrentWebcamMode == 1) {
                        startWebcamTakephoto();
                    } else if (CurrentWebcamMode == 2) {
                        startWebcameraVideo(1, qiuJiTakephotoChanal, qiuJiTakephotoYuzhi);
                    }
                }
            }
        }
    }

    /**
     * Sends the photo command to the camera and starts a 10-second watchdog. Both the 0x05 and
     * 0x0A replies can reach it, and the 20-second debounce keeps a repeated reply from sending a
     * second command.
     */
    private void startWebcamTakephoto() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastStartWebcamTakephotoTime < 20 * 1000) {
            LogUtils.e("正在startWebcamTakephoto");
            return;
        }
        lastStartWebcamTakephotoTime = currentTime;
        TakePhotoAgreement takePhotoAgreement = new TakePhotoAgreement();
        NXPictureTakeParameterSet nxPictureTakeParameterSet = (NXPictureTakeParameterSet) SharePressSaveObject
                .getObjectFromShare(UdpApplication.getContext(), "PCHANNAL_1");
        if (nxPictureTakeParameterSet != null) {
            Integer pictureSize = nxPictureTakeParameterSet.getPictureSize();
            LogUtils.e("pictureSize:" + pictureSize);
            // Maps the stored picture size to the camera's resolution code: 7 or less gives 4, 8
            // gives 6, 9 gives 10, and 10 or more gives 15. With no stored parameters the
            // agreement's default stays.
            if (pictureSize <= 7) {
                takePhotoAgreement.fenBianlv = 4;
            } else if (pictureSize <= 8) {
                takePhotoAgreement.fenBianlv = 6;
            } else if (pictureSize <= 9) {
                takePhotoAgreement.fenBianlv = 10;
            } else if (pictureSize <= 14) {
                takePhotoAgreement.fenBianlv = 15;
            } else if (pictureSize > 14) {
                takePhotoAgreement.fenBianlv = 15;
            }
        }
        //设置拍摄图片质量
        int pictureQuality = (int) SPUtils.get(UdpApplication.getContext(), "PictureQuality", -1);
        // -1 means no PictureQuality has been set by passthrough command, so the agreement's
        // default quality is kept.
        if (pictureQuality != -1) {
            takePhotoAgreement.pinZhi = (byte) pictureQuality;
        }
        // Asks the camera for packets of PacketTotal bytes. receivePictureDataPacket checks middle
        // packets against this same constant, so the two must match.
        takePhotoAgreement.packetLength = DataCategoryTransformUtils.getByteMessageLen(TakePhotoAgreement.PacketTotal);
        takePhotoAgreement.inite();
        LogUtils.e("网络摄像头发送拍照指令：" + DataCategoryTransformUtils.toHexString(takePhotoAgreement.getUdpBytes()));
        try {
            // Cleared before sending. Only a 0x01 first-packet frame sets it again, so the
            // watchdog can tell whether any data came back.
            isReceivePictureData = false;
            SerialPortManager.getInstance().sendData(takePhotoAgreement.getUdpBytes());
            IsGetPictureDataing = true;
            // If no first packet has arrived after 10 seconds, the camera and serial port are
            // closed and the app is restarted.
            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isReceivePictureData) {
                        LogUtils.e("没有收到图片数据，APP重启");
                        closeWebCamera();
                        SerialPortManager.getInstance().close();
                        PhoneUtil.restartApp(UdpApplication.currentActity);
                    }
                }
            }, 10 * 1000);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles one camera data frame. Bytes 7-8 are the total packet count and bytes 9-10 the
     * sub-packet number. The payload runs from index 11 to two bytes before the end, so a
     * 1037-byte frame carries 1024 bytes. Middle packets are acknowledged with their own number so
     * the camera sends the next. The last packet, or any packet while errors are pending, starts
     * assembly. Mode 1 is a photo and mode 2 a video.
     */
    public void receivePictureDataPacket(byte[] data, final int mode) throws IOException {
        isFillPicture = true;
        totalPacketPicture = DataCategoryTransformUtils.byteArrayToInt(new byte[]{data[7], data[8]});
        LogUtils.e("总包数：" + totalPacketPicture);
        byte[] packetNumBytes = {data[9], data[10]};
        int subPacketNumber = DataCategoryTransformUtils.byteArrayToInt(packetNumBytes);
        LogUtils.e("子包号：" + subPacketNumber);
        // Only the first packet of a photo command (0x01) clears the map, total length and error
        // list for a new capture. Video first packets rely on initPictureData having cleared the
        // map.
        if (subPacketNumber == 1 && data[6] == 1) {
            if (packetDataMapPicture != null && packetDataMapPicture.size() > 0) {
                packetDataMapPicture.clear();
            }
            dataTatalLengthPicture = 0;
            if (erroPackgetNumPicture.size() > 0) {
                erroPackgetNumPicture.clear();
            }
            isEndPicture = true;
        }
        // Returns before the length is counted and before any ack, so a repeated packet leaves the
        // total unchanged.
        if (packetDataMapPicture.containsKey(subPacketNumber)) {
            return;
        }
        int dataAreaLength = data.length - 13;
        dataTatalLengthPicture += dataAreaLength;
        // Saves the first and last payload lengths. The assembly pass uses them as the expected
        // size of every middle packet and of the final packet.
        if (subPacketNumber == totalPacketPicture) {
            LogUtils.e("最后一条长度：" + dataAreaLength);
            lastPacketLengthPicture = dataAreaLength;
        } else if (subPacketNumber == 1) {
            everyPacketLengthPicture = dataAreaLength;
        }
        byte[] dataArea = new byte[dataAreaLength];
        for (int i = 0; i < dataAreaLength; i++) {
            dataArea[i] = data[i + 11];
        }
        LogUtils.e("dataAreaLength长度：" + dataAreaLength);
        LogUtils.e("subbyte长度：" + dataArea.length);
        // A middle packet whose size differs from PacketTotal is not stored. The persistent
        // ShotAlwaysFailTimes counter decides what happens next: a stored 3 becomes 4 and restarts
        // the app after 5 seconds; a stored 4 becomes 5, and the terminal restarts after the
        // counter is set back to 0.
        if (dataArea.length != TakePhotoAgreement.PacketTotal && subPacketNumber != totalPacketPicture) {
            //中间包长度不对，重启app或终端
            int failTimes = (int) SPUtils.get(UdpApplication.getContext(), "ShotAlwaysFailTimes", 0) + 1;
            SPUtils.put(UdpApplication.getContext(), "ShotAlwaysFailTimes", failTimes);
            LogUtils.e("subbyte长度：" + dataArea.length);
            if (failTimes < 5) {
                closeWebCamera();
                SerialPortManager.getInstance().close();
                UdpApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((UdpApplication) UdpApplication.getContext()).restartApp();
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
            packetDataMapPicture.put(subPacketNumber, dataArea);
        }
        // Pending errors from an earlier pass mean any new packet tries assembly again. Otherwise
        // only the last packet assembles, and every other packet is acknowledged.
        if (erroPackgetNumPicture.size() > 0) {
            endReceivePictureDataPacket(mode);
        } else if (subPacketNumber == totalPacketPicture) {
            endReceivePictureDataPacket(mode);
        } else {
            try {
                if (mode == 1) {
                    AckAgreement ackAgreement = new AckAgreement();
                    // The ack carries the same two packet-number bytes that came in, so the camera
                    // can match it to the packet it sent.
                    ackAgreement.packetNum = packetNumBytes;
                    ackAgreement.inite();
                    byte[] ackBytes = ackAgreement.getUdpBytes();
                    LogUtils.e("网络摄像头发送接受包成功指令:" + DataCategoryTransformUtils.toHexString(ackBytes));
                    SerialPortManager.getInstance().sendData(ackBytes);
                } else if (mode == 2) {
                    VideoAckAgreement videoAckAgreement = new VideoAckAgreement();
                    videoAckAgreement.packetNum = packetNumBytes;
                    videoAckAgreement.inite();
                    byte[] ackBytes = videoAckAgreement.getUdpBytes();
                    LogUtils.e("网络摄像头发送小视频接受包成功指令:" + DataCategoryTransformUtils.toHexString(ackBytes));
                    SerialPortManager.getInstance().sendData(ackBytes);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Puts the stored packets into one array. Packet i goes at everyPacketLengthPicture times i.
     * With 1024-byte packets and a 500-byte last packet of 3, the output fills bytes 0-1023,
     * 1024-2047 and 2048-2547, for 2548 bytes. On success the photo is decoded or the video is
     * saved; otherwise the counter of failed passes rises.
     */
    public void endReceivePictureDataPacket(final int mode) {
        if (isEndPicture && isFillPicture) {
            isEndPicture = false;
            if (erroPackgetNumPicture.size() > 0) {
                erroPackgetNumPicture.clear();
            }
            // Sized from the running total of stored payloads. This matches the offset layout only
            // when every packet before the last has the same length.
            packetDataBytesPicture = new byte[dataTatalLengthPicture];
            LogUtils.e("map的长度：" + packetDataMapPicture.size());
            LogUtils.e("dataTatalLength的长度：" + dataTatalLengthPicture);
            for (int i = 0; i < totalPacketPicture; i++) {
                byte[] packetBytesData = packetDataMapPicture.get(i + 1);
                if (i == totalPacketPicture - 1) {
                    // A missing or short packet is taken out of the map so a resent copy is not
                    // rejected as a duplicate. Its length is also subtracted from the total so the
                    // next pass sizes the array again.
                    if (packetBytesData == null || packetBytesData.length < lastPacketLengthPicture) {
                        packetDataMapPicture.remove(i + 1);
                        erroPackgetNumPicture.add(i + 1);
                        if (packetBytesData != null) {
                            dataTatalLengthPicture -= packetBytesData.length;
                        }
                    }
                } else {
                    if (packetBytesData == null || packetBytesData.length < everyPacketLengthPicture) {
                        erroPackgetNumPicture.add(i);
                        packetDataMapPicture.remove(i + 1);
                        if (packetBytesData != null) {
                            dataTatalLengthPicture -= packetBytesData.length;
                        }
                        testFill = true;
                    }
                }
                // Once any packet is flagged, no more data is copied in this pass. That keeps the
                // copy from reading a null or short payload.
                if (erroPackgetNumPicture.size() > 0) {
                    continue;
                }
                if (i != totalPacketPicture - 1) {
                    for (int j = 0; j < everyPacketLengthPicture; j++) {
                        packetDataBytesPicture[everyPacketLengthPicture * i + j] = packetBytesData[j];
                    }
                } else {
                    for (int j = 0; j < lastPacketLengthPicture; j++) {
                        packetDataBytesPicture[everyPacketLengthPicture * i + j] = packetBytesData[j];
                    }
                }
            }
            LogUtils.e("packetDataBytes:" + DataCategoryTransformUtils.toHexString(packetDataBytesPicture));
            // All packets were present. The persistent failure and retake counters are reset, the
            // saved shot time is cleared so the next capture takes a fresh time, and the camera is
            // closed. The result is then handed on from the UI thread.
            if (erroPackgetNumPicture.size() == 0) {
                try {
                    SPUtils.put(UdpApplication.getContext(), "ShotAlwaysFailTimes", 0);
                    SPUtils.put(UdpApplication.getContext(), "WebCameraRemakeNumber", 0);
                    SPUtils.put(UdpApplication.getContext(), "SaveShotTimeForWebCamera", "");
                    if (!TextUtils.isEmpty((String) SPUtils.get(UdpApplication.getContext(), "SaveShotTimeForWebCamera", ""))) {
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
                        // The decoded photo goes to MainActivity only when it is the activity in
                        // front; otherwise the bitmap is dropped. The channel and preset are the
                        // values saved by the last connect test.
                        if (mode == 1) {
                            LogUtils.e("开始解析并得到图片");
                            fileLog("网络摄像头拍照成功");
                            Bitmap bitmap = BitmapFactory.decodeByteArray(packetDataBytesPicture, 0,
                                    packetDataBytesPicture.length);
                            Activity currentActivity = UdpApplication.currentActity;
                            if (currentActivity != null && currentActivity instanceof MainActivity) {
                                MainActivity mainActivity = (MainActivity) currentActivity;
                                String shotTime = CurrentWebcamShotTime;
                                mainActivity.imageProcessAndSave(bitmap, null, qiuJiTakephotoChanal,
                                        qiuJiTakephotoYuzhi, currentOpenType, shotTime);
                            }
                        } else if (mode == 2) {
                            fileLog("网络摄像头拍摄小视频成功");
                            String currentTime = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
                            newFileName = currentTime;
                            String videoName = currentTime + ".mp4";
                            final String filePath = FileSavePathUitl.getVideoSavePath() + videoName;
                            FileUtils.saveBytes(packetDataBytesPicture, FileSavePathUitl.getVideoSavePath(), videoName);
                            IsMayTakeVideo = true;
                            UdpApplication.getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startUploadVideo(filePath);
                                }
                            }, 2000);
                        }
                    }
                });
            } else {
                // A failed pass restarts the app unless 100 passes have failed. At 100 it only
                // resets the capture state. initPictureData also sets the counter back to 0.
                fillPacketTimes++;
                if (fillPacketTimes >= 100) {
                    initPictureData();
                } else {
                    PhoneUtil.restartApp(UdpApplication.currentActity);
                }
            }
            // Re-arms the guard so the next last packet or error-driven call can run another pass.
            isEndPicture = true;
        }
    }

    /**
     * Ends a capture: it stops the header check on incoming serial frames and drops stored
     * packets. isGetPictureSuccess is set so the 90-second watchdog in openQiuJiAndTakePhoto does
     * not also clear the running flag. The error list and the assembled array are left as they
     * are.
     */
    public void initPictureData() {
        IsGetPictureDataing = false;
        packetDataMapPicture.clear();
        isFillPicture = false;
        isGetPictureSuccess = true;
        qiuJiTakePhotoISrunning = false;
        fillPacketTimes = 0;
    }

    /**
     * Handles a reply from the voltage board's serial port. A frame with command 0x08 at index 6
     * and more than 10 bytes gives the voltage as byte 7 plus byte 8 in hundredths. That value is
     * saved for the work-status report and marks the send as done. The port is closed after every
     * frame, whatever it contains.
     */
    @Override
    public void getSerialPortDataFor9600(byte[] bytes) {
        if (bytes != null && bytes.length > 6 && bytes[6] == 0x08) {
            //电池电压指令
            LogUtils.e("串口接受d电压数据：" + DataCategoryTransformUtils.toHexString(bytes)
                    + "时间：" + TimeUtils.getCurrentTime(TimeUtils.YMDHFM));
            if (bytes != null && bytes.length > 10) {
                float dianChiDianYa = (bytes[7] + bytes[8] * 0.01f);
                // A reading of exactly 0 is not stored, so the last good voltage stays and the
                // send is not marked done.
                if (dianChiDianYa == 0) {
                    return;
                }
                LogUtils.e("电池电压：" + dianChiDianYa);
                SPUtils.put(UdpApplication.getContext(), "EquipmentVoltage", dianChiDianYa);
                SerialPortManagerForVoltage.SerialPortDataIsSendSuccess = true;
            }

        }
        SerialPortManagerForVoltage.getInstance().close();
    }

    @Override
    public void verifyData(byte[] data) {
        String s = DataCategoryTransformUtils.toHexString(data);
        LogUtils.e("宁夏I1" + LogInfoString.zhuZhanDownloadInfo + s);
        if (data.length > 20) {
            if (data[0] == (byte) 0xA5 && data[1] == (byte) 0x5A) {
                hnEquipmentWorkStatusData.connectionState = 0;
                byte DestinationGroupNumber = data[21];//帧类型
                byte PackgeCommand = data[22];//报文类型
                byte FrameNumber = data[23];//帧号
                // Stays null when another activity is in front; the time branch then does nothing.
                MainActivity mainActivity = null;
                if (UdpApplication.currentActity instanceof MainActivity) {
                    mainActivity = (MainActivity) UdpApplication.currentActity;
                }
                // Manual capture request. Byte 26 selects a photo (0, camera mode 1) or a video
                // (1, camera mode 2). The reply is 0xFF when a capture can start and 0x00 when one
                // is already running. Any other value leaves the reply status at its default. The
                // capture runs on the thread pool, so the reply is sent before it starts.
                if (DestinationGroupNumber == HNyuanChengTuxiangKongzhiBaoComputerToEquiment && PackgeCommand == HNshoudongQingQiuTakePicture) {
                    //应用层主站请求手动拍照
                    HNTakePictureManuallyResponseData hnTakePictureManuallyResponseData = new HNTakePictureManuallyResponseData();
                    hnTakePictureManuallyResponseData.setFrameNo(data[23]);//帧号
                    byte hnPictureType = data[26];
                    if (hnPictureType == 0) {
                        if (IsMayTakePicture) {
                            hnTakePictureManuallyResponseData.commandStatus = (byte) 0xFF;//拍照请求应答头报
                            PhoneUtil.isMayCloseScreen = false;
                            verifyTakePhoneData(data, 1);
                        } else {
                            hnTakePictureManuallyResponseData.commandStatus = (byte) 0x00;//拍照请求应答头报
                        }
                    } else if (hnPictureType == 1) {
                        if (IsMayTakePicture) {
                            hnTakePictureManuallyResponseData.commandStatus = (byte) 0xFF;//拍照请求应答头报
                            verifyTakePhoneData(data, 2);
                        } else {
                            hnTakePictureManuallyResponseData.commandStatus = (byte) 0x00;//拍照请求应答头报
                        }
                    }
                    hnTakePictureManuallyResponseData.inite();
                    byte[] hnBytes = hnTakePictureManuallyResponseData.getUdpBytes();
                    ConnectFactory.getConnectHelper().sendData(hnBytes);
                } else if (DestinationGroupNumber == HNyuanChengTuxiangKongzhiBaoComputerToEquiment && PackgeCommand == HNEquipentRequestUploadPicture) {
                    LogUtils.e(LogInfoString.zhuZhanAnswerRequstPictureDownloadInfo);
                    verifyConfirmUploadPicture(data);
                } else if (DestinationGroupNumber == HNyuanChengTuxiangKongzhiBaoComputerToEquiment && PackgeCommand == HNremotePictureBubaoDataXiafa) {
                    // Number of packets the master still needs. Byte 27 is passed before byte 26,
                    // the reverse of their order in the frame.
                    int buDatePactetNum = DataCategoryTransformUtils.byteArrayToInt(new byte[]{data[27], data[26]});
                    if (buDatePactetNum > 0) {
                        LogUtils.e("开始发送图片补包数据");
                        startFillPictureData(data, buDatePactetNum);
                    } else {
                        //无需补包
                        if (photoTag == 3) {
                            IsTakephotoing = false;
                            PhoneUtil.isMayCloseScreen = true;
                            resetUploadPictureData();
                            //删除已拍摄图片记录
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
                } else if (DestinationGroupNumber == HNyuanChengTuxiangKongzhiBaoComputerToEquiment && PackgeCommand == HNTakePictureTimeExcelSetZhuangZhiBao) {
                    // Photo time table. Byte 25 is the channel and byte 26 the group count. Groups
                    // of 3 bytes start at 27: hour, minute, run mode. At most 72 groups are read.
                    // The raw table is saved under a key for channels 1 to 3 and sent back with
                    // requestSetFlag 1. Any other byte 24 value is a query.
                    byte HNPictureTimeSetOrQuery = data[24];//装置拍照设置或查询标志
                    if (HNPictureTimeSetOrQuery == 1) {
                        //设置拍照时间表
                        int[] dimensions = new int[2];
                        dimensions[1] = 3;
                        byte hnGroupNumber = data[26];
                        int groupNum = DataCategoryTransformUtils.byteToInt(hnGroupNumber);
                        HNTakePictureTimeExcelSet hnTakePictureTimeExcelSet = new HNTakePictureTimeExcelSet();
                        hnTakePictureTimeExcelSet.setFrameNo(FrameNumber);
                        hnTakePictureTimeExcelSet.ChanalCode = data[25];
                        hnTakePictureTimeExcelSet.groupNum = hnGroupNumber;
                        dimensions[0] = hnGroupNumber;
                        hnTakePictureTimeExcelSet.groupData = (byte[][]) Array.newInstance(byte.class, dimensions);
                        if (groupNum > 72) {
                            groupNum = 72;
                        }
                        for (int i = 0; i < groupNum; i++) {
                            byte groupStart = data[27 + i * 3];//小时
                            byte timeUnit = data[28 + i * 3];//分钟
                            byte TimerunMode = data[29 + i * 3];//执行模式
                            hnTakePictureTimeExcelSet.groupData[i][0] = groupStart;
                            hnTakePictureTimeExcelSet.groupData[i][1] = timeUnit;
                            hnTakePictureTimeExcelSet.groupData[i][2] = TimerunMode;
                        }
                        if (hnTakePictureTimeExcelSet.ChanalCode == 1) {
                            // For channel 1, the first three groups are read as interval, start
                            // and end, and turned into a list of every shot time. Interval 1:30,
                            // start 6:00 and end 18:00 give (1080-360)/90+1 = 9 shots, at 6:00,
                            // 7:30 and so on up to 18:00.
                            if (groupNum >= 3) {
                                //第一组为间隔时间，第二组为起始时间，第三组为结束时间
                                int shijianJian = DataCategoryTransformUtils.byteToInt(hnTakePictureTimeExcelSet.groupData[0][0]);
                                int shijianFen = DataCategoryTransformUtils.byteToInt(hnTakePictureTimeExcelSet.groupData[0][1]);
                                int qishishijianJian = DataCategoryTransformUtils.byteToInt(hnTakePictureTimeExcelSet.groupData[1][0]);
                                int qishishijianFen = DataCategoryTransformUtils.byteToInt(hnTakePictureTimeExcelSet.groupData[1][1]);
                                int jieshushijianJian = DataCategoryTransformUtils.byteToInt(hnTakePictureTimeExcelSet.groupData[2][0]);
                                int jieshushijianFen = DataCategoryTransformUtils.byteToInt(hnTakePictureTimeExcelSet.groupData[2][1]);
                                int jieshuShijianZongFen = jieshushijianJian * 60 + jieshushijianFen;
                                int qishishijianFenZong = qishishijianJian * 60 + qishishijianFen;
                                // An end earlier than the start means the period runs past
                                // midnight. Start 22:00 and end 02:00 give 1320 to 1560 minutes,
                                // and with a 60-minute interval 5 shots, which the modulo turns
                                // into 22, 23, 0, 1 and 2 o'clock.
                                if (jieshuShijianZongFen < qishishijianFenZong) {
                                    jieshuShijianZongFen += 24 * 60;
                                }
                                int jianGeShiJianZongFen = shijianJian * 60 + shijianFen;
                                int realTakePictureCount = 0;
                                // A zero interval would divide by zero, so it gives a single shot
                                // at the start time. The count is capped at 300 shots.
                                if (jianGeShiJianZongFen != 0) {
                                    realTakePictureCount = ((jieshuShijianZongFen - qishishijianFenZong) / (jianGeShiJianZongFen)) + 1;
                                } else {
                                    realTakePictureCount = 1;
                                }
                                if (realTakePictureCount > 300) {
                                    realTakePictureCount = 300;
                                }
                                TakePictureTimeExcelSet realTakePictureTimeExcelSet = new TakePictureTimeExcelSet();
                                realTakePictureTimeExcelSet.ChanalCode = data[25];
                                // groupNum is a byte, so counts above 127 wrap there; calculateNum
                                // keeps the full count.
                                realTakePictureTimeExcelSet.groupNum = (byte) realTakePictureCount;
                                realTakePictureTimeExcelSet.calculateNum = realTakePictureCount;
                                int[] realdimensions = new int[2];
                                realdimensions[1] = 3;
                                realdimensions[0] = realTakePictureCount;
                                realTakePictureTimeExcelSet.groupData = (byte[][]) Array.newInstance(byte.class, realdimensions);
                                for (int j = 0; j < realTakePictureCount; j++) {
                                    int shijian = (qishishijianFenZong + jianGeShiJianZongFen * j) % (24 * 60);
                                    int r = shijian / 60;
                                    realTakePictureTimeExcelSet.groupData[j][0] = (byte) r;
                                    realTakePictureTimeExcelSet.groupData[j][1] = (byte) (shijian - 60 * (r));
                                    // Every expanded shot takes its run mode from the first
                                    // group's mode byte.
                                    realTakePictureTimeExcelSet.groupData[j][2] = data[29];
                                }
                                SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), realTakePictureTimeExcelSet, "RealTakePictureTimeExcelSaveKey1");
                            }
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), hnTakePictureTimeExcelSet, "TakePictureTimeExcelSaveKey1");
                        } else if (hnTakePictureTimeExcelSet.ChanalCode == 2) {
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), hnTakePictureTimeExcelSet, "TakePictureTimeExcelSaveKey2");
                        } else if (hnTakePictureTimeExcelSet.ChanalCode == 3) {
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), hnTakePictureTimeExcelSet, "TakePictureTimeExcelSaveKey3");
                        }
                        hnTakePictureTimeExcelSet.requestSetFlag = 1;
                        hnTakePictureTimeExcelSet.inite();
                        byte[] hnBytes = hnTakePictureTimeExcelSet.getUdpBytes();
                        LogUtils.e("设置拍照时间表：" + DataCategoryTransformUtils.toHexString(hnBytes));
                        ConnectFactory.getConnectHelper().sendData(hnBytes);
                    } else {
                        LogUtils.e("查询拍照时间表");
                        // A run of query messages less than 10 seconds apart is tracked. ID
                        // queries count up to 5, GPS queries keep the count only between 6 and 8,
                        // and time-table queries only between 9 and 13. Outside these ranges the
                        // count goes back to 0.
                        if (System.currentTimeMillis() - LastGetReturnTestIpTime < 10000) {
                            ReturnTestIpTimes++;
                            if (ReturnTestIpTimes < 9 || ReturnTestIpTimes > 13) {
                                ReturnTestIpTimes = 0;
                                LastGetReturnTestIpTime = 0;
                            }
                            LastGetReturnTestIpTime = System.currentTimeMillis();
                            LogUtils.e("ReturnTestIpTimes:" + ReturnTestIpTimes);
                        }
                        //获取拍照时间表
                        queryPhotoTimeSet(data);
                    }
                } else if (PackgeCommand == HNTimeQueryAndSet) {
                    LogUtils.e(LogInfoString.timeQueryAndSet);
                    if (mainActivity != null) {
                        mainActivity.timeQueryAndSet(data);
                    }
                } else if (PackgeCommand == HNHeartDataPackage) {
                    //收到心跳
                    receiveHearbeat();
                    fileLog("宁夏I1主站下发心跳数据：" + s);
                    if (!Constant.EquipmentIsRegistSuccess) {
                        UdpApplication.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                boolean IsStartingUp = (boolean) SPUtils.get(UdpApplication.getContext(), "IsStartingUp", false);
                                SPUtils.put(UdpApplication.getContext(), "IsStartingUp", false);
                                SPUtils.put(UdpApplication.getContext(), "StartTime", System.currentTimeMillis());
                                // The total-work start time is written only once, while it is
                                // still 0, so later registrations keep the first start time.
                                if ((Long) SPUtils.get(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, 0L) == 0) {
                                    LogUtils.e("设置工作状态总时长开始时间");
                                    SPUtils.put(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, System.currentTimeMillis());
                                }
                                HNEquipmentWorkStatusData.CurrentWorkTime = System.currentTimeMillis();
                                queryTerminalBaseinfo();
                            }
                        }, 10000);
                    }
                } else if (PackgeCommand == HNSoftwareUpgradeData) {
                    if (UpgradeTag == 0) {
                        UIUtils.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                PhoneUtil.wakeUpAndUnlock();
                                PhoneUtil.keepSreenOn(UdpApplication.currentActity);
                            }
                        });
                    }
                    // Each data packet raises the counter; receiveSoftDataPacket checks the CRC
                    // and stores the packet.
                    UpgradeTag++;
                    LogUtils.e("开始接受软件升级数据");
                    receiveSoftDataPacket(data);
                } else if (PackgeCommand == HNSoftwareUpgradeEnd) {
                    LogUtils.e("主站软件升级结束标记");
                    endReceiveSoftDataPacket(data);
                } else if (PackgeCommand == HNEquipmentBaseInfoPackage) {
                    LogUtils.e("主站下发装置基本信息报，注册成功");
                    // Marks the device registered, which stops the heartbeat branch from sending
                    // the base-info report again, then reports work status.
                    Constant.EquipmentIsRegistSuccess = true;
                    sendHNEquipmentWorkStatusData();
                } else if (PackgeCommand == HNRequestHistoryData) {
                    LogUtils.e("主站请求历史数据");
                    requestHistoryData(data);
                } else if (PackgeCommand == HNSampleParameterQueryAndSetWord) {
                    LogUtils.e("主站请求采样参数查询和设置");
                    sampleParameterQueryAndSet(data);
                } else if (PackgeCommand == HNGpsOpenAndClose) {
                    LogUtils.e("主站下发GPS开启和关闭");
                    gpsOpenAndClose(data);
                } else if (PackgeCommand == HNWorkStatus) {
                    LogUtils.e("主站下发装置运行状态报");
                    long currentTime = System.currentTimeMillis();
                    // Sends at most one run-status report every 5 seconds, however often the
                    // master asks.
                    if (currentTime - lastTimeforGetEquipmentRunStatus > 5 * 1000) {
                        lastTimeforGetEquipmentRunStatus = currentTime;
                        sendHNEquipmentRunStatusData();
                    }
                } else if (PackgeCommand == HNEquipmentReset) {
                    byte EquipmentResetLeixing = data[24];
                    // Byte 24 is the reset type. Only type 0 restarts the terminal; the other
                    // types are only logged. The reset reply is sent for every type.
                    if (EquipmentResetLeixing == 0) {
                        LogUtils.e("终端重启");
                        terminalRestart();
                    } else if (EquipmentResetLeixing == 1) {
                        LogUtils.e("复位到升级模式");
                    } else if (EquipmentResetLeixing == 2) {
                        LogUtils.e("诊断模式");
                    } else if (EquipmentResetLeixing == 3) {
                        LogUtils.e("调试模式");
                    } else if (EquipmentResetLeixing == 4) {
                        LogUtils.e("升级app");
                    }
                    HNEquimentReset hnEquimentReset = new HNEquimentReset();
                    hnEquimentReset.inite();
                    byte[] resetBytes = hnEquimentReset.getUdpBytes();
                    LogUtils.e("回复终端复位：" + DataCategoryTransformUtils.toHexString(resetBytes));
                    ConnectFactory.getConnectHelper().sendData(resetBytes);
                } else if (PackgeCommand == HNEquipmentIdQueryAndSet) {
                    LogUtils.e("主站下发设备ID查询和设置");
                    // ID queries open the counting window when none is open. They keep the count
                    // only from 1 to 5, and a gap of 10 seconds or more resets it.
                    if (LastGetReturnTestIpTime == 0) {
                        LastGetReturnTestIpTime = System.currentTimeMillis();
                    }
                    if (System.currentTimeMillis() - LastGetReturnTestIpTime < 10000) {
                        ReturnTestIpTimes++;
                        if (ReturnTestIpTimes > 5 && ReturnTestIpTimes < 15) {
                            ReturnTestIpTimes = 0;
                            LastGetReturnTestIpTime = 0;
                        }
                        LastGetReturnTestIpTime = System.currentTimeMillis();
                    } else {
                        ReturnTestIpTimes = 0;
                        LastGetReturnTestIpTime = 0;
                    }
                    LogUtils.e("ReturnTestIpTimes:" + ReturnTestIpTimes);
                    terminalCodeQueryAndSet(data);
                } else if (PackgeCommand == HNEquipmentIpAndPortInfoQueryAndSet) {
                    LogUtils.e(LogInfoString.editZhuZhanIpAndPort);
                    HNIpAndPortQueryAndSet hnIpAndPortQueryAndSet = new HNIpAndPortQueryAndSet();
                    hnIpAndPortQueryAndSet.setFrameNo(FrameNumber);
                    byte HNQueryZhuzhanIPInfo = data[24];
                    // Byte 24 chooses a query (0) or a set (1). In either case the reply has
                    // status 0xFF and echoes the frame number.
                    if (HNQueryZhuzhanIPInfo == 0) {
                        String IPAddress = ConnectHelper.getCurrentConnectIp();
                        String[] split1 = IPAddress.split("\\.");
                        hnIpAndPortQueryAndSet.ipAddress[0] = (byte) Integer.parseInt(split1[0]);
                        hnIpAndPortQueryAndSet.ipAddress[1] = (byte) Integer.parseInt(split1[1]);
                        hnIpAndPortQueryAndSet.ipAddress[2] = (byte) Integer.parseInt(split1[2]);
                        hnIpAndPortQueryAndSet.ipAddress[3] = (byte) Integer.parseInt(split1[3]);
                        int currentConnectPort = ConnectHelper.getCurrentConnectPort();
                        // The port bytes are stored in the reverse of getByteMessageLen's order,
                        // matching how the set branch reads byte 30 before byte 29.
                        hnIpAndPortQueryAndSet.port[0] = DataCategoryTransformUtils.getByteMessageLen(currentConnectPort)[1];
                        hnIpAndPortQueryAndSet.port[1] = DataCategoryTransformUtils.getByteMessageLen(currentConnectPort)[0];
                        String domainName = (String) SPUtils.get(UdpApplication.getContext(), Constant.WebsiteDomainName, "");
                        if (!TextUtils.isEmpty(domainName)) {
                            // stringToAscii gives comma-separated character codes, and each code
                            // becomes one byte of the domain field.
                            String asciiString = AsciiUtil.stringToAscii(domainName);
                            String[] split2 = asciiString.split(",");
                            for (int i = 0; i < split2.length; i++) {
                                hnIpAndPortQueryAndSet.domainName[i] = (byte) Integer.parseInt(split2[i]);
                            }
                        }
                    } else if (HNQueryZhuzhanIPInfo == 1) {
                        // The set frame has the IP in bytes 25-28, the port in bytes 29-30 and a
                        // 64-byte domain name in bytes 31-94. The domain is stored, then
                        // editZhuzhanIpAndPortnumber saves the address and restarts the app. The
                        // reply is sent after that call returns.
                        byte ipAdressIp1 = data[25];
                        byte ipAdressIp2 = data[26];
                        byte ipAdressIp3 = data[27];
                        byte ipAdressIp4 = data[28];
                        hnIpAndPortQueryAndSet.ipAddress = new byte[]{ipAdressIp1, ipAdressIp2, ipAdressIp3, ipAdressIp4};
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(DataCategoryTransformUtils.byteToInt(ipAdressIp1) + ".");
                        stringBuilder.append(DataCategoryTransformUtils.byteToInt(ipAdressIp2) + ".");
                        stringBuilder.append(DataCategoryTransformUtils.byteToInt(ipAdressIp3) + ".");
                        stringBuilder.append(DataCategoryTransformUtils.byteToInt(ipAdressIp4));

                        byte port1 = data[29];
                        byte port2 = data[30];
                        byte[] portBytes = {port1, port2};
                        hnIpAndPortQueryAndSet.port = portBytes;
                        for (int i = 0; i < 64; i++) {
                            hnIpAndPortQueryAndSet.domainName[i] = data[i + 31];
                        }
                        String domainName = AsciiUtil.asciiToString(DataCategoryTransformUtils.toDecString(hnIpAndPortQueryAndSet.domainName));
                        SPUtils.put(UdpApplication.getContext(), Constant.WebsiteDomainName, domainName);
                        LogUtils.e("域名为：" + domainName);
                        int portNumber = DataCategoryTransformUtils.byteArrayToInt(new byte[]{portBytes[1], portBytes[0]});
                        //设置主站ip和端口号
                        UdpApplication application = (UdpApplication) UdpApplication.currentActity.getApplication();
                        String ipAdrees = stringBuilder.toString();
                        editZhuzhanIpAndPortnumber(ipAdrees, portNumber);
                    }
                    hnIpAndPortQueryAndSet.commandStatus = (byte) 0xFF;
                    hnIpAndPortQueryAndSet.inite();
                    byte[] queryBytes = hnIpAndPortQueryAndSet.getUdpBytes();
                    LogUtils.e("发送ip地址查询与更改：" + DataCategoryTransformUtils.toHexString(queryBytes));
                    ConnectFactory.getConnectHelper().sendData(queryBytes);
                } else if (DestinationGroupNumber == HNDataTouchuanFrameType && PackgeCommand == HNDataTouchuanPackegeType) {
                    LogUtils.e("数据透传指令");
                    //数据透传
                    dataTouchuanOrder(data);
                } else if (PackgeCommand == HNGpsQueryAndSet) {
                    LogUtils.e("主站下发Gps信息查询");
                    if (System.currentTimeMillis() - LastGetReturnTestIpTime < 10000) {
                        ReturnTestIpTimes++;
                        if (ReturnTestIpTimes < 6 || ReturnTestIpTimes > 8) {
                            ReturnTestIpTimes = 0;
                            LastGetReturnTestIpTime = 0;
                        }
                        LastGetReturnTestIpTime = System.currentTimeMillis();
                        LogUtils.e("ReturnTestIpTimes:" + ReturnTestIpTimes);
                    }
                    gpsInfoQueryAndSet(data);
                } else if (PackgeCommand == HNPitureParamterSetWord) {
                    LogUtils.e("主站下发图像采集参数配置");
                    pictureCollectionParameterConfigure(data);
                } else if (PackgeCommand == HNWebcameraPowerControl) {
                    LogUtils.e("摄像机远程调节打开或关闭电源");
                    // Byte 26 turns camera power on (0x01) or off (0x0A). The matching serial
                    // command (0x01 or 0x02) goes out on the voltage board's port. No reply is
                    // sent for any other value, or when the serial write throws.
                    byte WebcamPowerControl = data[26];
                    if (WebcamPowerControl == (byte) 0x01) {
                        //打开
                        try {
                            byte PowerControlCommand = (byte) 0x01;
                            openOrCloseQiujiPower(PowerControlCommand, "串口控制球机电源开启：");
                            HNWebcamerPowerOpenAndCloseAgreement hnWebcamerPowerOpenAndCloseAgreement = new HNWebcamerPowerOpenAndCloseAgreement();
                            hnWebcamerPowerOpenAndCloseAgreement.inite();
                            ConnectFactory.getConnectHelper().sendData(hnWebcamerPowerOpenAndCloseAgreement.getUdpBytes());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    } else if (WebcamPowerControl == (byte) 0x0A) {
                        try {
                            //关闭
                            byte PowerControlCommand = (byte) 0x02;
                            openOrCloseQiujiPower(PowerControlCommand, "串口控制球机电源关闭：");
                            HNWebcamerPowerOpenAndCloseAgreement hnWebcamerPowerOpenAndCloseAgreement = new HNWebcamerPowerOpenAndCloseAgreement();
                            hnWebcamerPowerOpenAndCloseAgreement.inite();
                            ConnectFactory.getConnectHelper().sendData(hnWebcamerPowerOpenAndCloseAgreement.getUdpBytes());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (PackgeCommand == HNVideoFunctionControl) {
                    LogUtils.e("视频采集参数配置");
                    videoCollectionParameterConfigure(data);
                }
            }
        }
    }

    /**
     * Builds the run-status report from stored signal strength, free RAM, free internal storage
     * and the last start time. Signal strength is scaled for the current network type and goes
     * into the 2G field or the 4G field.
     */
    private void sendHNEquipmentRunStatusData() {
        HNEquipmentRunStatusData hnEquipmentRunStatusData = new HNEquipmentRunStatusData();
        int signalStrength = (Integer) SPUtils.get(UdpApplication.getContext(), "Signal", 50);
        signalStrength = PhoneUtil.getXinHaoScale(signalStrength, UdpApplication.NetType);
        LogUtils.e("网络类型:" + UdpApplication.NetType + ",信号强度:" + signalStrength);
        if (UdpApplication.NetType == "2G") {
            hnEquipmentRunStatusData.signalStrength2G = (byte) signalStrength;
        } else {
            hnEquipmentRunStatusData.signalStrength4G = (byte) signalStrength;
        }
        String ram = PhoneUtil.formatSize(PhoneUtil.getAvailMemory(UdpApplication.getContext()));
        LogUtils.e("ram:" + ram);
        // Drops the last three characters of the formatted size and parses the rest as a number,
        // keeping only the whole part. The format from formatSize must end in a three-character
        // suffix for this to work.
        hnEquipmentRunStatusData.remainingRAM = DataCategoryTransformUtils.getByteMessageLen((int) Double.parseDouble(ram.substring(0, ram.length() - 3)));
        String rom = PhoneUtil.formatSize(PhoneUtil.getAvailableInternalStorgeSize());
        LogUtils.e("rom:" + rom);
        hnEquipmentRunStatusData.remainingROM = DataCategoryTransformUtils.getByteMessageLen((int) (Double.parseDouble(rom.substring(0, rom.length() - 3)) * 1024));
        hnEquipmentRunStatusData.lastStartTime = TimeUtils.longTimeToShiJiMiaoBytes((Long) SPUtils.get(UdpApplication.getContext(), "LastStartTime", System.currentTimeMillis()));
        hnEquipmentRunStatusData.inite();
        byte[] statuDdataBytes = hnEquipmentRunStatusData.getUdpBytes();
        LogUtils.e("发送装置状态运行报：" + DataCategoryTransformUtils.toHexString(statuDdataBytes));
        ConnectFactory.getConnectHelper().sendData(statuDdataBytes);
    }

    /**
     * Handles one upgrade packet. The file name is in bytes 23-42, the total count in bytes 44-47
     * and the sub-packet number in bytes 48-51, both read in reverse order. The payload runs from
     * byte 52 to three bytes before the end. A 1079-byte frame carries 1024 bytes. A packet whose
     * CRC does not match is dropped without any reply, so it shows up as missing when the end
     * marker arrives.
     */
    public void receiveSoftDataPacket(byte[] data) {
        isFill = true;
        byte[] realName = new byte[20];
        if (data.length > 42) {
            for (int i = 0; i < 20; i++) {
                realName[i] = data[i + 23];
            }
            fileNameBytes = realName;
            totalPacket = DataCategoryTransformUtils.byteToInt2(new byte[]{data[47], data[46], data[45], data[44]});
            int subPacketNumber = DataCategoryTransformUtils.byteToInt2(new byte[]{data[51], data[50], data[49], data[48]});
            LogUtils.e("子包号：" + subPacketNumber);
            // Packet 1 starts a new transfer and clears what is already stored. It is cleared only
            // when the map is not empty.
            if (subPacketNumber == 1) {
                if (packetDataMap != null && packetDataMap.size() > 0) {
                    packetDataMap.clear();
                    dataTatalLength = 0;
                }
            }
            // A repeated number is ignored, so fill packets the master resends for numbers already
            // stored are not counted twice.
            if (packetDataMap.containsKey(subPacketNumber)) {
                return;
            }
            int dataAreaLength = data.length - 55;
            if (subPacketNumber == totalPacket) {
                LogUtils.e("最后一条长度：" + dataAreaLength);
                lastPacketLength = dataAreaLength;
            } else {
                everyPacketLength = dataAreaLength;
            }
            byte[] dataArea = new byte[dataAreaLength];
            for (int i = 0; i < dataAreaLength; i++) {
                dataArea[i] = data[i + 52];
            }
            LogUtils.e("subbyte长度：" + dataArea.length);
            //倒数第三、第二个字节是校验码
            byte[] crcData = new byte[data.length - 3];
            for (int i = 0; i < data.length - 3; i++) {
                crcData[i] = data[i];
            }
            byte[] crcBytes = DataCategoryTransformUtils.getByteMessageLen(CRC16.calcCrc16(crcData));
            if (crcBytes[0] != data[data.length - 3] || crcBytes[1] != data[data.length - 2]) {
                return;
            }
            dataTatalLength += dataAreaLength;
            packetDataMap.put(subPacketNumber, dataArea);
        }
    }

    /**
     * Upgrade packets keyed by sub-packet number starting at 1. Only packets that passed the CRC
     * check are stored.
     */
    private Map<Integer, byte[]> packetDataMap = new HashMap<>();
    private int dataTatalLength = 0;
    private int totalPacket = 0;
    private int everyPacketLength = 0;
    private int lastPacketLength = 0;
    private List<Integer> erroPackgetNum = new ArrayList<>();
    private byte[] fileNameBytes = new byte[20];
    /**
     * Cleared during an end-marker pass so a nested call does nothing, and set again at the end.
     */
    private boolean isEnd = true;
    /**
     * Set by every received packet and cleared after a complete write. Repeated end markers with
     * no new data then do nothing.
     */
    private boolean isFill = true;


    /**
     * Handles the upgrade end marker. It joins the stored packets like the camera assembly and
     * always replies with a fill frame listing missing packets; a count of 0 means the file is
     * complete. Unlike the camera path, missing packets stay out of the map, so resent ones fill
     * the gaps and the next end marker tries again.
     */
    public void endReceiveSoftDataPacket(byte[] data) {
        if (isEnd && isFill) {
            isEnd = false;
            if (erroPackgetNum.size() > 0) {
                erroPackgetNum.clear();
            }
            packetDataBytes = new byte[dataTatalLength];
            LogUtils.e("map的长度：" + packetDataMap.size());
            for (int i = 0; i < totalPacket; i++) {
                byte[] packetBytesData = packetDataMap.get(i + 1);
                if (i == totalPacket - 1) {
                    if (packetBytesData == null || packetBytesData.length < lastPacketLength) {
                        erroPackgetNum.add(i);
                    }
                } else {
                    if (packetBytesData == null || packetBytesData.length < everyPacketLength) {
                        erroPackgetNum.add(i);
                    }
                }
                if (erroPackgetNum.size() > 0) {
                    continue;
                }
                if (i != totalPacket - 1) {
                    for (int j = 0; j < everyPacketLength; j++) {
                        int k = everyPacketLength * i + j;
                        packetDataBytes[k] = packetBytesData[j];
                    }
                } else {
                    for (int j = 0; j < lastPacketLength; j++) {
                        int k = everyPacketLength * i + j;
                        packetDataBytes[k] = packetBytesData[j];
                    }
                }
            }

            SoftwareUpgradeFillPacketUdp softwareUpgradeFillPacketUdp = new SoftwareUpgradeFillPacketUdp();
            // Missing numbers are kept 0-based and sent 1-based, each in 4 bytes. If indexes 2 and
            // 5 are missing, the count is 2 and the list holds 3 and 6 in 8 bytes.
            int fillPacketCount = erroPackgetNum.size();
            LogUtils.e("补包包数:" + fillPacketCount);
            softwareUpgradeFillPacketUdp.notReceiveTotal = DataCategoryTransformUtils.intToByte(fillPacketCount);
            softwareUpgradeFillPacketUdp.fillPacketNumXulie = new byte[fillPacketCount * 4];
            for (int i = 0; i < fillPacketCount; i++) {
                byte[] buBaoBytes = DataCategoryTransformUtils.intToByte(erroPackgetNum.get(i) + 1);
                for (int j = 0; j < buBaoBytes.length; j++) {
                    softwareUpgradeFillPacketUdp.fillPacketNumXulie[i * 4 + j] = buBaoBytes[j];
                }
            }
            softwareUpgradeFillPacketUdp.fileName = fileNameBytes;
            softwareUpgradeFillPacketUdp.inite();
            byte[] fillBytes = softwareUpgradeFillPacketUdp.getUdpBytes();
            LogUtils.e("发送补包：" + DataCategoryTransformUtils.toHexString(fillBytes));
            ConnectFactory.getConnectHelper().sendData(fillBytes);
            // The transfer is complete. The map is cleared, any older apk is deleted, and the new
            // file is written. The install starts on the UI thread only if the write succeeds.
            if (erroPackgetNum.size() == 0) {
                packetDataMap.clear();
                dataTatalLength = 0;
                isFill = false;
                File filetoDel = new File(FileSavePathUitl.getApkSaveFileFolderPath() + "syraria.apk");
                LogUtils.e("apkFile.exists()");
                if (filetoDel.exists()) {
                    filetoDel.delete();
                }
                if (FileUtils.createFileWithByte(packetDataBytes, "syraria.apk", FileSavePathUitl.getApkSaveFile())) {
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
    }

    /**
     * Byte 24 turns GPS on (0) or off (1); any other value leaves GPS as it is. The reply with the
     * echoed frame number is sent in every case.
     */
    private void gpsOpenAndClose(byte[] data) {
        byte FrameNumber = data[23];//帧号
        byte HNGpsOpenAndCloseFlag = data[24];//设置gps开启或关闭标志
        if (HNGpsOpenAndCloseFlag == 0) {
            PhoneUtil.openGPS(true, UdpApplication.getContext());
        } else if (HNGpsOpenAndCloseFlag == 1) {
            PhoneUtil.openGPS(false, UdpApplication.getContext());
        }
        HNGpsOpenAndCloseAgreement hnGpsOpenAndCloseAgreement = new HNGpsOpenAndCloseAgreement();
        hnGpsOpenAndCloseAgreement.setFrameNo(FrameNumber);
        hnGpsOpenAndCloseAgreement.inite();
        ConnectFactory.getConnectHelper().sendData(hnGpsOpenAndCloseAgreement.getUdpBytes());
    }

    /**
     * Query (byte 24 = 0) or set (byte 24 = 1) of the heartbeat main time, sample count, sample
     * frequency and heartbeat length. The reply always has status 0xFF and echoes byte 26.
     */
    private void sampleParameterQueryAndSet(byte[] data) {
        byte FrameNumber = data[23];//帧号
        byte HNAnswerRequestFlag = data[24];//查询或设置标志
        HNSampleParameterQueryAndSetAgreement hnSampleParameterQueryAndSetAgreement = new HNSampleParameterQueryAndSetAgreement();
        hnSampleParameterQueryAndSetAgreement.setFrameNo(FrameNumber);
        if (HNAnswerRequestFlag == 0) {//查询
            // With nothing stored, a default object answers the query, so the master sees the
            // class defaults.
            HNSampleParameterQueryAndSet hnSampleParameterQueryAndSet = (HNSampleParameterQueryAndSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), Constant.SAMPLE_PARAMTER_SET);
            if (hnSampleParameterQueryAndSet == null) {
                hnSampleParameterQueryAndSet = new HNSampleParameterQueryAndSet();
            }
            int HeartBeatMainTime = hnSampleParameterQueryAndSet.getMainTime();
            int SampleParamaterSet = hnSampleParameterQueryAndSet.getSampleCount();
            int SampleFrequency = hnSampleParameterQueryAndSet.getSampleFrequency();
            int HeartbeatTimeLength = hnSampleParameterQueryAndSet.getHeartbeatTime();
            byte[] HeartBeatMainTimeBytes = DataCategoryTransformUtils.getByteMessageLen(HeartBeatMainTime);
            // Element 1 of getByteMessageLen goes first. This mirrors how the set branch reads
            // byte 28 before byte 27, so query replies use the same byte order as the raw bytes
            // that set replies echo.
            hnSampleParameterQueryAndSetAgreement.mainTime[0] = HeartBeatMainTimeBytes[1];
            hnSampleParameterQueryAndSetAgreement.mainTime[1] = HeartBeatMainTimeBytes[0];
            byte[] SampleParamaterSetBytes = DataCategoryTransformUtils.getByteMessageLen(SampleParamaterSet);
            hnSampleParameterQueryAndSetAgreement.sampleCount[0] = SampleParamaterSetBytes[1];
            hnSampleParameterQueryAndSetAgreement.sampleCount[1] = SampleParamaterSetBytes[0];
            byte[] SampleFrequencyBytes = DataCategoryTransformUtils.getByteMessageLen(SampleFrequency);
            hnSampleParameterQueryAndSetAgreement.sampleFrequency[0] = SampleFrequencyBytes[1];
            hnSampleParameterQueryAndSetAgreement.sampleFrequency[1] = SampleFrequencyBytes[0];
            hnSampleParameterQueryAndSetAgreement.heartbeatTime = (byte) HeartbeatTimeLength;
        } else if (HNAnswerRequestFlag == 1) {//设置
            HNSampleParameterQueryAndSet hnSampleParameterQueryAndSet = new HNSampleParameterQueryAndSet();
            int MainTime = DataCategoryTransformUtils.byteArrayToInt(new byte[]{data[28], data[27]});
            hnSampleParameterQueryAndSet.setMainTime(MainTime);
            int SampleCount = DataCategoryTransformUtils.byteArrayToInt(new byte[]{data[30], data[29]});
            hnSampleParameterQueryAndSet.setSampleCount(SampleCount);
            int SampleFrequency = DataCategoryTransformUtils.byteArrayToInt(new byte[]{data[32], data[31]});
            hnSampleParameterQueryAndSet.setSampleFrequency(SampleFrequency);
            //保存心跳时长
            SPUtils.put(UdpApplication.getContext(), "HeartBeatTimeLength",
                    DataCategoryTransformUtils.byteToInt(data[33]));
            hnSampleParameterQueryAndSet.setHeartbeatTime(DataCategoryTransformUtils.byteToInt(data[33]));
            SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, hnSampleParameterQueryAndSet, Constant.SAMPLE_PARAMTER_SET);

            hnSampleParameterQueryAndSetAgreement.mainTime[0] = data[27];
            hnSampleParameterQueryAndSetAgreement.mainTime[1] = data[28];
            hnSampleParameterQueryAndSetAgreement.sampleCount[0] = data[29];
            hnSampleParameterQueryAndSetAgreement.sampleCount[1] = data[30];
            hnSampleParameterQueryAndSetAgreement.sampleFrequency[0] = data[31];
            hnSampleParameterQueryAndSetAgreement.sampleFrequency[1] = data[32];
            hnSampleParameterQueryAndSetAgreement.heartbeatTime = data[33];
        }
        hnSampleParameterQueryAndSetAgreement.requestFlag = data[26];
        hnSampleParameterQueryAndSetAgreement.commandStatus = (byte) 0xFF;
        hnSampleParameterQueryAndSetAgreement.inite();
        byte[] querySetBytes = hnSampleParameterQueryAndSetAgreement.getUdpBytes();
        LogUtils.e("发送采样参数配置：" + DataCategoryTransformUtils.toHexString(querySetBytes));
        ConnectFactory.getConnectHelper().sendData(querySetBytes);
    }

    /**
     * Sends back only the frame number and the request type from byte 24; no stored data is
     * attached.
     */
    private void requestHistoryData(byte[] data) {
        HNCMARequstHistoryData hncmaRequstHistoryData = new HNCMARequstHistoryData();
        hncmaRequstHistoryData.setFrameNo(data[23]);
        byte HNHistoryRequestType = data[24];
        hncmaRequstHistoryData.requestType = HNHistoryRequestType;
        hncmaRequstHistoryData.inite();
        byte[] requestBytes = hncmaRequstHistoryData.getUdpBytes();
        LogUtils.e("发送历史数据：" + DataCategoryTransformUtils.toHexString(requestBytes));
        ConnectFactory.getConnectHelper().sendData(requestBytes);
    }

    public static long LastGetReturnTestIpTime;
    public static int ReturnTestIpTimes;

    /**
     * The base class step runs first. If the send lock has been held for more than 20 heartbeats
     * in a row, the picture and video upload states are reset and MainActivity is brought to the
     * front. The heartbeat is then sent; this check does not stop it.
     */
    @Override
    public void sendHearbeat() {
        super.sendHearbeat();
        //连续多次心跳都处于发送中状态时计数
        if (!PublicData.isIsSend()) {
            isTakePictureTag++;
        } else {
            isTakePictureTag = 0;
        }
        if (isTakePictureTag > 20) {
            //重置上传状态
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
        byte[] hearbeatbytes = heartBeatUdp.getUdpBytes();
        LogUtils.e("宁夏I1发送心跳:" + DataCategoryTransformUtils.toHexString(hearbeatbytes));
        fileLog("宁夏I1发送心跳:" + DataCategoryTransformUtils.toHexString(hearbeatbytes));
        ConnectFactory.getConnectHelper().sendData(hearbeatbytes);
    }

    public void remoteUpgradeIpAndPortSet(String ipAdress, int port) {
        String StringBuffer = ipAdress + "&" + port + "*";
        FileUtils2.writeFile(FileSavePathUitl.getTextPath() + "record.txt", StringBuffer, false);
    }

    /**
     * Replies with the stored coordinates as decimal text, one character per byte. A longitude of
     * 106.23 goes out as the characters 1, 0, 6, '.', 2, 3.
     */
    public void gpsInfoQueryAndSet(byte[] data) {
        byte FrameNumber = data[23];//帧号
        HNGpsQueryAndSetAgreement hnGpsQueryAndSetAgreement = new HNGpsQueryAndSetAgreement();
        hnGpsQueryAndSetAgreement.setFrameNo(FrameNumber);
        DataCategoryTransformUtils.float2byte(GpsQueryAndSetUdp.Cjindu);
        DataCategoryTransformUtils.float2byte(GpsQueryAndSetUdp.Cweidu);
        String JingdustringBuffer = GpsQueryAndSetUdp.Cjindu + "";
        for (int i = 0; i < JingdustringBuffer.length(); i++) {
            hnGpsQueryAndSetAgreement.longitude[i] = (byte) JingdustringBuffer.charAt(i);
        }
        String WeidustringBuffer = GpsQueryAndSetUdp.Cweidu + "";
        for (int i = 0; i < WeidustringBuffer.length(); i++) {
            hnGpsQueryAndSetAgreement.latitude[i] = (byte) WeidustringBuffer.charAt(i);
        }
        hnGpsQueryAndSetAgreement.inite();
        LogUtils.e("发送gps信息：" + DataCategoryTransformUtils.toHexString(hnGpsQueryAndSetAgreement.getUdpBytes()));
        ConnectFactory.getConnectHelper().sendData(hnGpsQueryAndSetAgreement.getUdpBytes());
    }

    /**
     * Saves the new master address and restarts the app, so the new connection reads these keys.
     */
    public void editZhuzhanIpAndPortnumber(String ipAdrees, int port) {
        SPUtils.put(UdpApplication.getContext(), "ConnectIP", ipAdrees);
        SPUtils.put(UdpApplication.getContext(), "ConnectPORT", port);
        PhoneUtil.restartApp(UdpApplication.currentActity);
    }

    /**
     * Handles a text command. The payload runs from byte 24 to three bytes before the end. Each
     * pair of bytes is read as one UTF-16 character, so 00 2A becomes '*'; with an odd byte count
     * the last byte is dropped. Commands look like *TYPE=BODY# or *TYPE#. Any exception skips the
     * acknowledgement.
     */
    public void dataTouchuanOrder(byte[] data) {
        byte[] msgBytes = new byte[data.length - 27];
        for (int i = 0; i < msgBytes.length; i++) {
            msgBytes[i] = data[i + 24];
        }
        if (msgBytes.length > 1) {
            try {
                String[] split = DataCategoryTransformUtils.toHexString(msgBytes).split(",");
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < split.length / 2; i++) {
                    String uni = split[i * 2] + split[i * 2 + 1];
                    sb.append(WordCodeUtil.unicodeToCn("\\u" + uni));
                }
                String message = sb.toString();
                if (!TextUtils.isEmpty(message)) {
                    message = message.trim();
                    LogUtils.e("message:" + message);
                    //指令格式：*类型=内容#
                    if (message.charAt(0) == '*' && message.endsWith("#")) {
                        String indexStr = "=";
                        int index = message.indexOf(indexStr);
                        String typeStr = "";
                        String mainBody = "";
                        if (index != -1) {
                            typeStr = message.substring(1, index);
                            mainBody = message.substring(index + 1, message.length() - 1);
                        } else {
                            typeStr = message.substring(1, message.length() - 1);
                        }
                        if (typeStr.equals("DIP")) {
                            //设置主站ip和端口号
                            String[] ipAdreessDuanKouHao = mainBody.split(",");
                            // Falls back to the full-width comma when the ASCII comma gives fewer
                            // than two parts, so bodies typed with either comma work.
                            if (ipAdreessDuanKouHao.length < 2) {
                                ipAdreessDuanKouHao = mainBody.split("，");
                            }
                            editZhuzhanIpAndPortnumber(ipAdreessDuanKouHao[0], Integer.parseInt(ipAdreessDuanKouHao[1]));
                            restartApp();
                        } else if (typeStr.equals("APN")) {
                            String[] ipAdreessDuanKouHao = mainBody.split(",");
                            if (ipAdreessDuanKouHao.length < 2) {
                                ipAdreessDuanKouHao = mainBody.split("，");
                            }
                            // An APN command needs three parts. The first is used as both the APN
                            // name and the APN, and the other two are passed as they are. With
                            // fewer parts it returns without the acknowledgement.
                            if (ipAdreessDuanKouHao.length < 3) {
                                LogUtils.e("apn设置格式不正确");
                                return;
                            }
                            String apnSsid = ipAdreessDuanKouHao[0];
                            LogUtils.e("透传指令apn设置：" + apnSsid + "," + ipAdreessDuanKouHao[1] + "," + ipAdreessDuanKouHao[2]);
                            setAndSelectAppointApn(apnSsid, apnSsid, ipAdreessDuanKouHao[1], ipAdreessDuanKouHao[2]);
                        } else if (typeStr.equals("DIAP")) {
                            //远程升级地址设置
                            String[] ipAdreessDuanKouHao = mainBody.split(",");
                            if (ipAdreessDuanKouHao.length < 2) {
                                ipAdreessDuanKouHao = mainBody.split("，");
                            }
                            remoteUpgradeIpAndPortSet(ipAdreessDuanKouHao[0], Integer.parseInt(ipAdreessDuanKouHao[1]));
                            LogUtils.e("远程升级地址设置成功");
                        } else if (typeStr.equals("RESTORATION")) {
                            //设备恢复出厂设置
                            PhoneUtil.doMasterClear();
                            LogUtils.e("设备恢复出厂设置成功");
                        } else if (typeStr.equals("RESET")) {
                            LogUtils.e("终端重启成功");
                            //终端重启
                            terminalRestart();
                        } else if (typeStr.equals("isBdImageRecognition")) {
                            //是否图像识别
                            String[] split1 = mainBody.split(",");
                            if (split1 != null && split1.length >= 1) {
                                int isRecongnise = Integer.parseInt(split1[0]);
                                SPUtils.put(UdpApplication.getContext(), "isBdImageRecognition", isRecongnise);
                            }
                        } else if (typeStr.equals("restartapp")) {
                            //重启
                            LogUtils.e("Restartapp");
                            String[] split2 = mainBody.split(",");
                            if (split2 != null && split2.length >= 1 && Integer.parseInt(split2[0]) == 1) {
                                UdpApplication udpApplication = (UdpApplication) UdpApplication.getContext();
                                udpApplication.restartApp();
                            }
                        } else if (typeStr.equals("TimeIntervalforUploadingPictures")) {
                            //上传图片时间间隔
                            String[] split1 = mainBody.split(",");
                            if (split1 != null && split1.length >= 1) {
                                int interval = Integer.parseInt(split1[0]);
                                SPUtils.put(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", interval);
                            }
                        } else if (typeStr.equals("UploadedPicturePacksTimes")) {
                            //每张图片上传重试次数
                            String[] split1 = mainBody.split(",");
                            if (split1 != null && split1.length >= 1) {
                                int packNumbers = Integer.parseInt(split1[0]);
                                SPUtils.put(UdpApplication.getContext(), "UploadedPicturePacksTimes", packNumbers);
                            }
                        } else if (typeStr.equals("ImageCompressScale")) {
                            //图片压缩比例
                            String[] split1 = mainBody.split(",");
                            if (split1 != null && split1.length >= 1) {
                                int scale = Integer.parseInt(split1[0]);
                                SPUtils.put(UdpApplication.getContext(), "ImageCompressScale", scale);
                            }
                        } else if (typeStr.equals("IsUploadHistoryImage")) {
                            //是否上传历史图片与视频
                            String[] splitArr = mainBody.split(",");
                            if (splitArr != null && splitArr.length >= 1) {
                                int status = Integer.parseInt(splitArr[0]);
                                SPUtils.put(UdpApplication.getContext(), "IsUploadHistoryImage", status);
                            }
                        } else if (typeStr.equals("ClearHistoryImages")) {
                            //清除历史图片或视频
                            String[] splitArr = mainBody.split(",");
                            if (splitArr != null && splitArr.length >= 1) {
                                int status = Integer.parseInt(splitArr[0]);
                                // 1 deletes every stored photo and 2 every stored video; other
                                // values do nothing.
                                if (status == 1) {
                                    deleteAllImage();
                                } else if (status == 2) {
                                    deleteAllVideo();
                                }
                            }
                        } else if (typeStr.equals("UploadImageAndVideoPackageLength")) {
                            //上传图片和视频每包长度
                            String[] splitStr = mainBody.split(",");
                            if (splitStr != null && splitStr.length >= 1) {
                                int packageLength = Integer.parseInt(splitStr[0]);
                                // -1 is ignored. Any other value is saved and also applied at once
                                // to both the picture and the video packet size, which changes
                                // packet counts for later uploads.
                                if (packageLength != -1) {
                                    SPUtils.put(UdpApplication.getContext(), "UploadImageAndVideoPackageLength", packageLength);
                                    uploadPictureByte = packageLength;
                                    uploadVideoByte = packageLength;
                                }
                            }
                        } else if (typeStr.equals("PictureQuality")) {
                            //图片质量
                            String[] splitStr = mainBody.split(",");
                            if (splitStr != null && splitStr.length >= 1) {
                                int quality = Integer.parseInt(splitStr[0]);
                                SPUtils.put(UdpApplication.getContext(), "PictureQuality", quality);
                            }
                        } else if (typeStr.equals("VideoQuality")) {
                            //视频质量
                            String[] splitStr = mainBody.split(",");
                            if (splitStr != null && splitStr.length >= 1) {
                                int quality = Integer.parseInt(splitStr[0]);
                                SPUtils.put(UdpApplication.getContext(), "VideoQuality", quality);
                            }
                        } else if (typeStr.equals("IsSelectAppointApn")) {
                            //选择指定apn
                            String[] splitStr = mainBody.split(",");
                            if (splitStr != null && splitStr.length >= 1) {
                                int status = Integer.parseInt(splitStr[0]);
                                SPUtils.put(UdpApplication.getContext(), "IsSelectAppointApn", status);
                            }
                        } else if (typeStr.equals("QueryInformation")) {
                            //查询设备基本信息
                            LogUtils.e("透传指令查询设备基本信息");
                            queryTerminalBaseinfo();
                        } else if (typeStr.equals("OSDSize")) {
                            //OSD字体大小
                            LogUtils.e("透传指令下发OSD字体大小");
                            String[] splitStr = mainBody.split(",");
                            if (splitStr != null && splitStr.length >= 1) {
                                String osdSize = splitStr[0];
                                LogUtils.e("osdSize:" + osdSize);
                                SPUtils.put(UdpApplication.getContext(), "OSDSize", osdSize);
                            }
                        } else if (typeStr.equals("LOGADDRESS")) {
                            //上传日志文件
                            sendLogFileToServer(new SendLogCallBack() {
                                @Override
                                public void getResult(boolean isSuccess) {

                                }
                            });
                        } else if (typeStr.equals("ImageZhixinDu")) {
                            //图片识别置信度
                            LogUtils.e("透传指令修改图片识别置信度");
                            String[] splitStr = mainBody.split(",");
                            if (splitStr != null && splitStr.length >= 1) {
                                String zhixinduStr = splitStr[0];
                                LogUtils.e("调整置信度为:" + zhixinduStr);
                                float zhixindu = Float.parseFloat(zhixinduStr);
                                SPUtils.put(UdpApplication.getContext(), "ImageZhixinDu", zhixindu);
                            }
                        }
                    }
                    // Sent for every non-empty message, even one that does not fit the *TYPE#
                    // format or names an unknown type.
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
    public void editZhuzhanIpAndPortnumber(String ipAdrees, int port, boolean isLaw) {

    }

    @Override
    public void deleteAllImage() {
        FileUtils.delAllFile(FileSavePathUitl.getPhotoSavePath());
    }

    @Override
    public void deleteAllVideo() {
        FileUtils.delAllFile(FileSavePathUitl.getVideoSavePath());
    }

    private void restartApp() {
        //延时重启应用，先发出透传确认
        PhoneUtil.restartApp(UdpApplication.currentActity);
    }

    @Override
    public void sendHardsoftInfoErroUdp(String errro) {

    }

    /**
     * Device ID query (byte 24 = 0) or set (byte 24 = 1). A set frame has a 17-byte online ID at
     * 26, a 17-byte component ID at 43 and a 2-byte original ID at 60. Bits 0, 1 and 2 of byte 25
     * choose which of these are saved, so 0x05 saves the online and original IDs. The reply echoes
     * the frame number.
     */
    public void terminalCodeQueryAndSet(byte[] data) {
        byte FrameNumber = data[23];
        byte HNIdSetOrQuery = data[24];//终端设备ID设置或查询标志
        byte HNIsModifyMasterID = data[25];//需要修改的ID标志位
        HNEquipmentIDQueryAndSet hnEquipmentIDQueryAndSet = new HNEquipmentIDQueryAndSet();
        hnEquipmentIDQueryAndSet.setFrameNo(FrameNumber);
        if (HNIdSetOrQuery == 0) {
            hnEquipmentIDQueryAndSet.setCmid();
            //装置在线ID
            hnEquipmentIDQueryAndSet.nEWCMDID = hnEquipmentIDQueryAndSet.cmdId;
            //被检测装置ID
            String ComponentIDString = (String) SPUtils.get(UdpApplication.getContext(), "Component_ID", "");
            // A stored component ID is used only when it has exactly 17 characters; otherwise the
            // online ID is reported in its place.
            if (TextUtils.isEmpty(ComponentIDString) || ComponentIDString.length() != 17) {
                hnEquipmentIDQueryAndSet.componentID = hnEquipmentIDQueryAndSet.cmdId;
            } else {
                for (int i = 0; i < ComponentIDString.length(); i++) {
                    hnEquipmentIDQueryAndSet.componentID[i] = (byte) ComponentIDString.charAt(i);
                }
            }
            //原始ID
            String originalIdString = (String) SPUtils.get(UdpApplication.getContext(), Constant.Original_ID, "63");
            // The original ID needs at least two characters, or charAt throws.
            hnEquipmentIDQueryAndSet.originalID[0] = (byte) originalIdString.charAt(0);
            hnEquipmentIDQueryAndSet.originalID[1] = (byte) originalIdString.charAt(1);
            hnEquipmentIDQueryAndSet.inite();
            byte[] queryBytes = hnEquipmentIDQueryAndSet.getUdpBytes();
            ConnectFactory.getConnectHelper().sendData(queryBytes);
        } else if (HNIdSetOrQuery == 1) {
            StringBuffer zhuangzhiIdStringBuffer = new StringBuffer();
            for (int i = 0; i < 17; i++) {
                zhuangzhiIdStringBuffer.append((char) data[26 + i]);
                hnEquipmentIDQueryAndSet.nEWCMDID[i] = data[26 + i];
            }
            StringBuffer computerIdStringBuffer = new StringBuffer();
            for (int i = 0; i < 17; i++) {
                computerIdStringBuffer.append((char) data[43 + i]);
                hnEquipmentIDQueryAndSet.componentID[i] = data[43 + i];
            }
            StringBuffer idStringBuffer = new StringBuffer();
            for (int i = 0; i < 2; i++) {
                idStringBuffer.append((char) data[60 + i]);
                hnEquipmentIDQueryAndSet.originalID[i] = data[60 + i];
            }
            int HNModifyMasterIDInt = DataCategoryTransformUtils.byteToInt(HNIsModifyMasterID);
            if ((HNModifyMasterIDInt & 0x01) > 0) {
                LogUtils.e("设置装置id");
                SPUtils.put(UdpApplication.getContext(), "ONLINE_ID", zhuangzhiIdStringBuffer.toString());
            }
            if ((HNModifyMasterIDInt & 0x02) > 0) {
                SPUtils.put(UdpApplication.getContext(), "Component_ID", computerIdStringBuffer.toString());
                LogUtils.e("被检测装置id新设置id");
            }
            if ((HNModifyMasterIDInt & 0x04) > 0) {
                SPUtils.put(UdpApplication.getContext(), Constant.Original_ID, idStringBuffer.toString());
                LogUtils.e("设置原始id");
            }
            hnEquipmentIDQueryAndSet.inite();
            byte[] setBytes = hnEquipmentIDQueryAndSet.getUdpBytes();
            ConnectFactory.getConnectHelper().sendData(setBytes);
        }
    }

    public void terminalRestart() {
        PhoneUtil.terminalRestart();
    }

    /**
     * Video parameters. Byte 24 is query or set, byte 25 the channel, byte 26 the preset, byte 27
     * the format and bytes 28-29 the duration. A query with nothing stored for the channel answers
     * with the reply's default format and duration.
     */
    public void videoCollectionParameterConfigure(byte[] data) {
        HNVideoControlResponseData hnVideoControlResponseData = new HNVideoControlResponseData();
        byte frameNumber = data[23];
        hnVideoControlResponseData.setFrameNo(frameNumber);
        byte requestSetFlagV = data[24];
        byte commandV = data[25];
        byte previousV = data[26];
        byte PictureTypeV = data[27];
        byte[] shipingTimeV = new byte[]{data[29], data[28]};
        hnVideoControlResponseData.commandStatus = (byte) 0xFF;
        hnVideoControlResponseData.channalNo = commandV;
        hnVideoControlResponseData.presettingNo = previousV;
        if (requestSetFlagV == 0) {
            HNVideoTakeParameterSet hnVideoTakeParameterSet = null;
            if (commandV == Constant.WebCameraChanal) {
                hnVideoTakeParameterSet = (HNVideoTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "VCHANNAL_1");
            } else if (commandV == Constant.UsbCameraChanal) {
                hnVideoTakeParameterSet = (HNVideoTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "VCHANNAL_2");
            }
            if (hnVideoTakeParameterSet != null) {
                int videoPictureSize = hnVideoTakeParameterSet.getPictureSize();
                int videoTakeSize = hnVideoTakeParameterSet.getVideoTime();
                hnVideoControlResponseData.videoFormat = (byte) videoPictureSize;
                byte[] videoTakeSizeByte = DataCategoryTransformUtils.getByteMessageLen(videoTakeSize);
                hnVideoControlResponseData.videoTime[0] = videoTakeSizeByte[1];
                hnVideoControlResponseData.videoTime[1] = videoTakeSizeByte[0];
            }
            hnVideoControlResponseData.inite();
            byte[] queryByte = hnVideoControlResponseData.getUdpBytes();
            ConnectFactory.getConnectHelper().sendData(queryByte);
        } else if (requestSetFlagV == 1) {
            byte videoPictureSize = PictureTypeV;
            hnVideoControlResponseData.videoFormat = videoPictureSize;
            hnVideoControlResponseData.videoTime[0] = data[28];
            hnVideoControlResponseData.videoTime[1] = data[29];
            hnVideoControlResponseData.inite();
            byte[] setbytes = hnVideoControlResponseData.getUdpBytes();
            LogUtils.e("发送视频参数设置：" + DataCategoryTransformUtils.toHexString(setbytes));
            ConnectFactory.getConnectHelper().sendData(setbytes);
            HNVideoTakeParameterSet hnVideoTakeParameterSet = new HNVideoTakeParameterSet();
            hnVideoTakeParameterSet.setPictureSize(DataCategoryTransformUtils.byteToInt(videoPictureSize));
            // The duration is read with byte 29 before byte 28. This is the reverse of its order
            // in the frame, which the reply echoes as it came.
            hnVideoTakeParameterSet.setVideoTime(DataCategoryTransformUtils.byteArrayToInt(shipingTimeV));
            if (commandV == 1) {
                SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, hnVideoTakeParameterSet, "VCHANNAL_1");
            } else if (commandV == 2) {
                SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, hnVideoTakeParameterSet, "VCHANNAL_2");
            }
        }
    }

    /**
     * Image parameter query (byte 24 = 0) or set (byte 24 = 1). Bytes 26-30 are color, size,
     * brightness, contrast and saturation. A set always saves under the channel-1 key, which the
     * camera flow reads both to send parameters and to choose the resolution code.
     */
    public void pictureCollectionParameterConfigure(byte[] data) {
        byte frameNumber = data[23];
        byte requestSetFlag = data[24];
        HNPictureControlResponseData hnPictureControlResponseData = new HNPictureControlResponseData();
        hnPictureControlResponseData.setFrameNo(frameNumber);
        if (requestSetFlag == 0) {
            NXPictureTakeParameterSet nxPictureTakeParameterSet = (NXPictureTakeParameterSet) SharePressSaveObject
                    .getObjectFromShare(UdpApplication.getContext(),
                            "PCHANNAL_1");
            if (nxPictureTakeParameterSet == null) {
                nxPictureTakeParameterSet = new NXPictureTakeParameterSet();
            }
            int ColorSelect = nxPictureTakeParameterSet.getColorSelect();
            int PictureSize = nxPictureTakeParameterSet.getPictureSize();
            int Brigthness = nxPictureTakeParameterSet.getBrigthness();
            int DuibiDu = nxPictureTakeParameterSet.getDuibiDu();
            int BaoHeDu = nxPictureTakeParameterSet.getBaoHeDu();
            hnPictureControlResponseData.colorSelect = (byte) ColorSelect;
            hnPictureControlResponseData.resolution = (byte) PictureSize;
            hnPictureControlResponseData.luminance = (byte) Brigthness;
            hnPictureControlResponseData.contrast = (byte) DuibiDu;
            hnPictureControlResponseData.saturation = (byte) BaoHeDu;
        } else if (requestSetFlag == 1) {
            NXPictureTakeParameterSet nxPictureTakeParameterSet = new NXPictureTakeParameterSet();
            nxPictureTakeParameterSet.setColorSelect(DataCategoryTransformUtils.byteToInt(data[26]));
            LogUtils.e("picturesize:" + DataCategoryTransformUtils.byteToInt(data[27]));
            nxPictureTakeParameterSet.setPictureSize(DataCategoryTransformUtils.byteToInt(data[27]));
            nxPictureTakeParameterSet.setBrigthness(DataCategoryTransformUtils.byteToInt(data[28]));
            nxPictureTakeParameterSet.setDuibiDu(DataCategoryTransformUtils.byteToInt(data[29]));
            nxPictureTakeParameterSet.setBaoHeDu(DataCategoryTransformUtils.byteToInt(data[30]));
            SharePressSaveObject.setObjectToShare(UdpApplication.currentActity,
                    nxPictureTakeParameterSet, "PCHANNAL_1");
            hnPictureControlResponseData.colorSelect = data[26];
            hnPictureControlResponseData.resolution = data[27];
            hnPictureControlResponseData.luminance = data[28];
            hnPictureControlResponseData.contrast = data[29];
            hnPictureControlResponseData.saturation = data[30];
        }
        hnPictureControlResponseData.requestSetFlag = data[24];
        hnPictureControlResponseData.requestFlag = data[25];
        hnPictureControlResponseData.commandStatus = (byte) 0xFF;
        hnPictureControlResponseData.inite();
        byte[] zhipandiaojie = hnPictureControlResponseData.getUdpBytes();
        LogUtils.e("发送图像参数配置：" + DataCategoryTransformUtils.toHexString(zhipandiaojie));
        ConnectFactory.getConnectHelper().sendData(zhipandiaojie);
    }

    /**
     * Replies with the raw time table saved for channel 1, 2 or 3. Other channels, or a channel
     * with nothing saved, get an empty default table. The channel code is always set to the one
     * requested.
     */
    public void queryPhotoTimeSet(byte[] data) {
        //查询拍照时间表
        byte chanalCode = data[25];//拍照通道号
        HNTakePictureTimeExcelSet hnTakePictureTimeExcelSet = null;
        if (chanalCode == 1) {
            hnTakePictureTimeExcelSet = (HNTakePictureTimeExcelSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "TakePictureTimeExcelSaveKey1");
        } else if (chanalCode == 2) {
            hnTakePictureTimeExcelSet = (HNTakePictureTimeExcelSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "TakePictureTimeExcelSaveKey2");
        } else if (chanalCode == 3) {
            hnTakePictureTimeExcelSet = (HNTakePictureTimeExcelSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "TakePictureTimeExcelSaveKey3");
        }

        if (hnTakePictureTimeExcelSet == null) {
            hnTakePictureTimeExcelSet = new HNTakePictureTimeExcelSet();
        }
        hnTakePictureTimeExcelSet.ChanalCode = chanalCode;
        hnTakePictureTimeExcelSet.inite();
        byte[] cameraPhototimeQueryBytes = hnTakePictureTimeExcelSet.getUdpBytes();
        ConnectFactory.getConnectHelper().sendData(cameraPhototimeQueryBytes);
    }

    /**
     * Sends the base-info report: fixed name, model and manufacturer text copied a character at a
     * time, the app version, a fixed product date and the device IMEI. The version name is parsed
     * as a float, so "1.5" gives 1.5, and a name with two dots throws NumberFormatException.
     */
    public void queryTerminalBaseinfo() {
        HNEquipmentInfoData hnEquipmentInfoData = new HNEquipmentInfoData();
        String name = "The integration of image capture devices";
        float softVersion = Float.parseFloat(PhoneUtil.getLocalVersionName(UdpApplication.getContext()));//软件版本
        PhoneUtil.getSystemVersion();
        for (int i = 0; i < name.length(); i++) {
            char nameChar = name.charAt(i);
            hnEquipmentInfoData.smartEquipName[i] = (byte) nameChar;
        }
        String mode = "YTHSPMG100";
        for (int i = 0; i < mode.length(); i++) {
            char modeChar = mode.charAt(i);
            hnEquipmentInfoData.model[i] = (byte) modeChar;
        }
        hnEquipmentInfoData.equipmentSoftwareVersionCode = DataCategoryTransformUtils.float2byte(softVersion);

        String chanjia = " TELECOM Technology Co. , Ltd.";
        for (int i = 0; i < chanjia.length(); i++) {
            char chanjiaChar = chanjia.charAt(i);
            hnEquipmentInfoData.manufacturer[i] = (byte) chanjiaChar;
        }
        String shijianStr = "2019-03-05 00:00:00";
        byte[] shijianBytes = TimeUtils.getTimeToBytes(shijianStr);
        // The four date bytes are stored in reverse order.
        hnEquipmentInfoData.productDate[0] = shijianBytes[3];
        hnEquipmentInfoData.productDate[1] = shijianBytes[2];
        hnEquipmentInfoData.productDate[2] = shijianBytes[1];
        hnEquipmentInfoData.productDate[3] = shijianBytes[0];
        String phoneImeiByte = null;
        // Polls every 20 ms while the IMEI lookup still returns "1". If the thread is interrupted,
        // the interrupt flag is set again and the method returns without sending the report.
        while (true) {
            phoneImeiByte = PhoneUtil.getPhoneIMIE(UdpApplication.getContext());
            if (phoneImeiByte.equals("1")) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                    return;
                }
            } else {
                break;
            }
        }
        for (int i = 0; i < phoneImeiByte.length(); i++) {
            char phoneImeiChar = phoneImeiByte.charAt(i);
            hnEquipmentInfoData.outFactoryCode[i] = (byte) phoneImeiChar;
        }
        hnEquipmentInfoData.inite();
        byte[] sendEquipmentBytes = hnEquipmentInfoData.getUdpBytes();
        LogUtils.e(Constant.SendEquipmentBaseInfoLog + ":" + DataCategoryTransformUtils.toHexString(sendEquipmentBytes));
        ConnectFactory.getConnectHelper().sendData(sendEquipmentBytes);
    }

    /**
     * Sends the work-status report: hours since the first registration, voltage, temperature and
     * battery level. Values that were never stored use defaults of 12.1 V and 25.0 degrees.
     */
    public void sendHNEquipmentWorkStatusData() {
        if (hnEquipmentWorkStatusData == null) {
            hnEquipmentWorkStatusData = new HNEquipmentWorkStatusData();
        }
        long startTotalTime = (long) SPUtils.get(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, System.currentTimeMillis());
        //单位小时
        long endTime = System.currentTimeMillis();
        // Whole hours, rounded down by integer division: 90,000,000 ms is 90,000 s, then 1500 min,
        // then 25 hours.
        int totalTime = (int) ((endTime - startTotalTime) / 1000 / 60 / 60);
        LogUtils.e("本次工作总时长：" + totalTime);
        hnEquipmentWorkStatusData.totalWorkingTime = DataCategoryTransformUtils.intToByte(totalTime);

        long currentTime = HNEquipmentWorkStatusData.CurrentWorkTime == 0 ? endTime : HNEquipmentWorkStatusData.CurrentWorkTime;
        int currentWorkTime = (int) Arith.div(60.0, (endTime - currentTime) / 1000 / 60, 1);
        LogUtils.e("本次工作时长：" + currentWorkTime);
        hnEquipmentWorkStatusData.workingTime = DataCategoryTransformUtils.intToByte(currentWorkTime);
        float dianChiDianYaParamters = (float) SPUtils.get(UdpApplication.getContext(), "EquipmentVoltage", 12.1f);
        byte[] dianChiDianYa = DataCategoryTransformUtils.float2byte(dianChiDianYaParamters);
        hnEquipmentWorkStatusData.batteryVoltage = dianChiDianYa;
        float equipmentTemperature = (float) SPUtils.get(UdpApplication.getContext(), "EQUIPMENT_TELEPTURE", 25.0f);
        byte[] operationTempertureBytes = DataCategoryTransformUtils.float2byte(equipmentTemperature);
        hnEquipmentWorkStatusData.operationTemperature = operationTempertureBytes;
        // Battery level comes from the voltage in hundredths, so 12.5 V is passed as 1250.
        int BatteryCapacityI = PhoneUtil.getBatteryLevel((int) (dianChiDianYaParamters * 100));
        byte[] BatteryCapacity = DataCategoryTransformUtils.float2byte(BatteryCapacityI);
        hnEquipmentWorkStatusData.batteryCapacity = BatteryCapacity;
        hnEquipmentWorkStatusData.inite();
        byte[] hnEquiptStatus = hnEquipmentWorkStatusData.getUdpBytes();
        LogUtils.e("发送装置工作状态信息报:" + DataCategoryTransformUtils.toHexString(hnEquiptStatus));
        ConnectFactory.getConnectHelper().sendData(hnEquiptStatus);
    }

    /**
     * Starts the upload of a saved picture record. It runs only when the send lock is free and
     * photoTag is 0. It claims the lock, sets photoTag to 1 and sends a request with the name,
     * channel, preset and packet count. If no confirmation has moved photoTag on after 3 seconds,
     * the lock is released and NetUtil calls back to retry while its counter is under 6. An empty
     * path claims nothing.
     */
    @Override
    public void sendNotCompletPicturegetPictureRequestUploadImage(final NotCompletePicture notCompletePicture) {
        LogUtils.e("IsSendSuccess:" + PublicData.isIsSend());
        LogUtils.e("photoTag:" + photoTag);
        if (PublicData.isIsSend() && photoTag == 0) {
            String uploadPicturePaht = notCompletePicture.picturePath;
            if (!TextUtils.isEmpty(uploadPicturePaht)) {
                photoTag = 1;
                PublicData.setIsSend(false);
                HNRequstPictureUpload hnRequstPictureUpload = new HNRequstPictureUpload(notCompletePicture.pictureName);
                hnRequstPictureUpload.chanalCode = notCompletePicture.channal;
                hnRequstPictureUpload.yuzhiCode = notCompletePicture.yuzhi;
                currentPictureSavePath = uploadPicturePaht;
                IsMayTakePicture = true;
                long fileTotalSize = FileUtils.getFileSize(uploadPicturePaht);
                int totalPackets = 0;
                // When the size divides evenly, the count is size over packet size: 16384 bytes
                // with 8192-byte packets is 2 packets.
                if (fileTotalSize % uploadPictureByte == 0) {
                    totalPackets = (int) (fileTotalSize / uploadPictureByte);
                } else {
                    totalPackets = (int) Math.floor(Arith.div(uploadPictureByte, fileTotalSize, 2)) + 1;
                }
                byte[] packetTotalBytes = DataCategoryTransformUtils.getByteMessageLen(totalPackets);
                // Element 0 of the count bytes goes to the high field and element 1 to the low
                // field.
                hnRequstPictureUpload.baoshuHigh = packetTotalBytes[0];
                hnRequstPictureUpload.baoshuLaw = packetTotalBytes[1];
                hnRequstPictureUpload.inite();
                byte[] udpBytes = hnRequstPictureUpload.getUdpBytes();
                LogUtils.e(LogInfoString.requstSendPicture);
                ConnectFactory.getConnectHelper().sendData(udpBytes);
                UdpApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (photoTag == 1) {
                            LogUtils.e(LogInfoString.notReceiveZhanzhanConfirmSendPicture);
                            resetUploadPictureData();
                            NetUtil.getInstance().sendRequstMethod("sendNotCompletPicturegetPictureRequestUploadImage", new NetUitilInterface() {
                                @Override
                                public void requstMethod(int requstTime) {
                                    if (requstTime < 6) {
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
     * Runs only when passed null. It then deletes the file at currentPictureSavePath and removes
     * its pending record, keyed by file name, so the picture is not offered for upload again.
     */
    public void deleteComplePicture(String uploadPicturePaht) {
        if (uploadPicturePaht == null) {
            LogUtils.e("currentPictureSavePath:" + currentPictureSavePath);
            FileUtils.deleteFile(currentPictureSavePath);
            //删除已拍摄图片记录
            String fileName = FileUtils.getFileNameByAllPath(currentPictureSavePath);
            LogUtils.e("删除图片名称:" + fileName);
            fileLog("上传图片成功,图片名称：" + fileName);
            SharePressSaveObject.reomove(UdpApplication.getContext(), fileName);

        }
    }

    /**
     * Resends the packets the master listed as missing. It runs only while waiting on the end
     * marker (photoTag 3) and sets 4, so a repeated fill request is ignored until endUploadPicture
     * sets 3 again. Byte 24 is the channel, byte 25 the preset, and the 2-byte numbers start at
     * byte 28. After the listed packets it sends the end marker again.
     */
    public void startFillPictureData(byte[] data, int fillNumber) {
        if (photoTag != 3) {
            LogUtils.e("startFillPictureData-photoTag:" + photoTag);
            return;
        }
        photoTag = 4;
        List<Integer> buBaoIndex = new ArrayList<>();
        String picPath = currentPictureSavePath;
        if (fillNumber > 0) {
            for (int i = 0; i < fillNumber; i++) {
                byte[] buBaoBytes = new byte[2];
                // Each number is passed with its second byte first: bytes 29 and 28 for the first,
                // 31 and 30 for the second.
                buBaoBytes[0] = data[29 + i * 2];
                buBaoBytes[1] = data[28 + i * 2];
                Integer buBaos = DataCategoryTransformUtils.byteArrayToInt(buBaoBytes);
                LogUtils.e("补包包号wai" + buBaos);
                buBaoIndex.add(buBaos);
            }
        }
        HNUploadPicture hnUploadPicture = new HNUploadPicture();
        byte channalCode = data[24];
        byte yuzhiCode = data[25];
        hnUploadPicture.ChanalCode = channalCode;
        hnUploadPicture.yuzhiCode = yuzhiCode;
        if (TextUtils.isEmpty(picPath)) {
            return;
        }
        int pictureTypeCode = 0;
        if (picPath.contains(".jpg")) {
            pictureTypeCode = 0;
        } else if (picPath.contains(".mp4")) {
            pictureTypeCode = 1;
        }
        long fileTotalSize = FileUtils.getFileSize(picPath);
        int f = 0;
        if (fileTotalSize % uploadPictureByte == 0) {
            f = (int) (fileTotalSize / uploadPictureByte);
        } else {
            f = (int) Math.floor(Arith.div(uploadPictureByte, fileTotalSize, 2)) + 1;
        }
        LogUtils.e("补包总包数量：" + fillNumber);
        byte[] picturePaketCount = DataCategoryTransformUtils.intToByte(f);
        byte[] pictureByte = null;
        try {
            pictureByte = FileUtils.InputStream2ByteArray(picPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Goes through every packet so that the remaining size keeps going down. A listed last
        // packet then gets only the remainder: for a 20000-byte file and packet 3, the loop
        // reaches i = 2 with 3616 bytes left and sends them from offset 16384.
        for (int i = 0; i < f; i++) {
            if (ArrayUtils.isContains(buBaoIndex, i + 1)) {
                LogUtils.e("补包包号nei" + (i + 1));
                byte[] baoSHuHightLaw = DataCategoryTransformUtils.getByteMessageLen(i + 1);
                hnUploadPicture.baoshuHigh = baoSHuHightLaw[1];
                hnUploadPicture.baoshuLaw = baoSHuHightLaw[0];
                //总包数
                byte[] countBytes = DataCategoryTransformUtils.getByteMessageLen(f);
                hnUploadPicture.totalPacketNum[0] = countBytes[1];
                hnUploadPicture.totalPacketNum[1] = countBytes[0];
                //分包数据
                if (pictureByte != null) {
                    if (fileTotalSize < uploadPictureByte) {
                        hnUploadPicture.pictureData = new byte[(int) fileTotalSize + 8];
                        // Each packet's data starts with an 8-byte header. It holds the total
                        // count with its bytes reversed, then the start offset, packet size times
                        // index, in intToByte's order.
                        hnUploadPicture.pictureData[0] = picturePaketCount[3];
                        hnUploadPicture.pictureData[1] = picturePaketCount[2];
                        hnUploadPicture.pictureData[2] = picturePaketCount[1];
                        hnUploadPicture.pictureData[3] = picturePaketCount[0];
                        byte[] pictureStartByte = DataCategoryTransformUtils.intToByte(uploadPictureByte * i);
                        hnUploadPicture.pictureData[4] = pictureStartByte[0];
                        hnUploadPicture.pictureData[5] = pictureStartByte[1];
                        hnUploadPicture.pictureData[6] = pictureStartByte[2];
                        hnUploadPicture.pictureData[7] = pictureStartByte[3];
                        for (int j = 0; j < fileTotalSize; j++) {
                            hnUploadPicture.pictureData[j + 8] = pictureByte[uploadPictureByte * i + j];
                        }
                    } else {
                        hnUploadPicture.pictureData = new byte[uploadPictureByte + 8];
                        hnUploadPicture.pictureData[0] = picturePaketCount[3];
                        hnUploadPicture.pictureData[1] = picturePaketCount[2];
                        hnUploadPicture.pictureData[2] = picturePaketCount[1];
                        hnUploadPicture.pictureData[3] = picturePaketCount[0];
                        byte[] pictureStartByte = DataCategoryTransformUtils.intToByte(uploadPictureByte * i);
                        hnUploadPicture.pictureData[4] = pictureStartByte[0];
                        hnUploadPicture.pictureData[5] = pictureStartByte[1];
                        hnUploadPicture.pictureData[6] = pictureStartByte[2];
                        hnUploadPicture.pictureData[7] = pictureStartByte[3];
                        for (int j = 0; j < uploadPictureByte; j++) {
                            hnUploadPicture.pictureData[j + 8] = pictureByte[uploadPictureByte * i + j];
                        }
                    }
                }
                hnUploadPicture.inite();
                byte[] uploadpctureBytes = hnUploadPicture.getUdpBytes();
                try {
                    // Waits between packets on the calling thread, 150 ms unless a passthrough
                    // command has changed it.
                    Thread.sleep((int) SPUtils.get(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", 150));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                DataCategoryTransformUtils.toHexString(uploadpctureBytes);
                LogUtils.e("开始补包：" + DataCategoryTransformUtils.toHexString(uploadpctureBytes));
                ConnectFactory.getConnectHelper().sendData(uploadpctureBytes);
            }
            fileTotalSize -= uploadPictureByte;
        }
        HNRequstPictureUpload hnRequstPictureUpload = new HNRequstPictureUpload();
        hnRequstPictureUpload.chanalCode = hnUploadPicture.ChanalCode;
        hnRequstPictureUpload.yuzhiCode = hnUploadPicture.yuzhiCode;
        String fileName = FileUtils.getFileNameByAllPath(currentPictureSavePath);
        LogUtils.e("图片的名称：" + fileName);
        NotCompletePicture notCompletePicture = null;
        if (pictureTypeCode == 0) {
            notCompletePicture = (NotCompletePicture) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), fileName);
        }
        endUploadPicture(hnRequstPictureUpload, (byte) pictureTypeCode, notCompletePicture);
    }

    @Override
    public void getPictureRequestUploadImage(String uploadPicturePaht, String pictureName, byte channal, byte yuzhi, byte quality) {
        HNRequstPictureUpload hnRequstPictureUpload = new HNRequstPictureUpload(pictureName);
        hnRequstPictureUpload.chanalCode = channal;
        hnRequstPictureUpload.yuzhiCode = yuzhi;
        getPictureRequestUploadImage(uploadPicturePaht, hnRequstPictureUpload);
    }

    /**
     * Upload entry used by the photo time table. When MainActivity is in front it wakes the screen
     * and keeps it on, then asks to upload the record.
     */
    @Override
    public void mainAcitivtyUploadPicture(NotCompletePicture notCompletePicture) {
        LogUtils.e("拍照时间表拍照");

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
     * Same request-and-retry flow as the record upload above, except the lock is claimed before
     * the path is checked. With an empty path no request goes out, so the 3-second check releases
     * the lock and retries. After 6 attempts the capture flag is cleared.
     */
    public void getPictureRequestUploadImage(final NotCompletePicture notCompletePicture) {
        LogUtils.e("IsSendSuccess:" + PublicData.isIsSend());
        if (PublicData.isIsSend() && photoTag == 0) {
            PublicData.setIsSend(false);
            photoTag = 1;
            String uploadPicturePaht = notCompletePicture.picturePath;
            if (!TextUtils.isEmpty(uploadPicturePaht)) {
                HNRequstPictureUpload hnRequstPictureUpload = new HNRequstPictureUpload(notCompletePicture.pictureName);
                hnRequstPictureUpload.chanalCode = notCompletePicture.channal;
                hnRequstPictureUpload.yuzhiCode = notCompletePicture.yuzhi;
                currentPictureSavePath = notCompletePicture.picturePath;
                IsMayTakePicture = true;
                long fileTotalSize = FileUtils.getFileSize(notCompletePicture.picturePath);
                int totalPackets = 0;
                if (fileTotalSize % uploadPictureByte == 0) {
                    totalPackets = (int) (fileTotalSize / uploadPictureByte);
                } else {
                    totalPackets = (int) Math.floor(Arith.div(uploadPictureByte, fileTotalSize, 2)) + 1;
                }
                byte[] packetTotalBytes = DataCategoryTransformUtils.getByteMessageLen(totalPackets);
                hnRequstPictureUpload.baoshuHigh = packetTotalBytes[0];
                hnRequstPictureUpload.baoshuLaw = packetTotalBytes[1];
                hnRequstPictureUpload.inite();
                byte[] udpBytes = hnRequstPictureUpload.getUdpBytes();
                LogUtils.e(LogInfoString.requstSendPicture);
                ConnectFactory.getConnectHelper().sendData(udpBytes);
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
                                if (requstTime < 6) {
                                    getPictureRequestUploadImage(notCompletePicture);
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


    /**
     * Handles the master's confirmation that the upload may begin. Bytes 10-13 hold a timestamp in
     * seconds. A confirmation with the same timestamp as the last one, within 10 seconds, is
     * dropped as a duplicate: two with one timestamp 4 seconds apart send the file once. Otherwise
     * startUploadPicture runs with the channel and preset from bytes 24 and 25.
     */
    public void verifyConfirmUploadPicture(byte[] data) {
        LogUtils.e(LogInfoString.zhuzhanVerificationPassConfirmSendPicture);
        HNRequstPictureUpload hnRequstPictureUpload = new HNRequstPictureUpload();
        long shijianChuo = DataCategoryTransformUtils.byteToInt2(new byte[]{data[10], data[11], data[12], data[13]});
        String yaohangtouchuantiem = TimeUtils.formatDateToString(TimeUtils.getStringTolong("1970-01-01 00:00:00", TimeUtils.YMDHFM) + shijianChuo * 1000,
                TimeUtils.YMDHFMNULL);
        LogUtils.e("主站下发时间：" + yaohangtouchuantiem);
        if (!TextUtils.isEmpty(yaohangtouchuantiem) && yaohangtouchuantiem.equals(lastUploadImageTime)) {
            if (System.currentTimeMillis() - lastUploadImageTimeLong < 10 * 1000) {
                LogUtils.e("不能上传重复的图像");
                return;
            }
        }
        lastUploadImageTimeLong = System.currentTimeMillis();
        lastUploadImageTime = yaohangtouchuantiem;
        byte ChanalCode = data[24];
        byte yuzhiCode = data[25];
        hnRequstPictureUpload.chanalCode = ChanalCode;
        hnRequstPictureUpload.yuzhiCode = yuzhiCode;
        startUploadPicture(hnRequstPictureUpload);
    }

    String lastUploadImageTime = "";
    long lastUploadImageTimeLong = 0;
    private int endUploadPictureTag = 0;
    public boolean isReceivePictureData = true;

    /**
     * Sends every packet of the current file, and runs only from photoTag 1, moving to 2. It reads
     * the whole file, builds each packet with its 8-byte header, waits the set interval between
     * sends, then sends the end marker. A read failure or any other exception releases the lock
     * and lets the screen turn off.
     */
    public void startUploadPicture(HNRequstPictureUpload hnRequstPictureUpload) {
        try {
            if (photoTag != 1) {
                LogUtils.e("startUploadPicture-photoTag:" + photoTag);
                return;
            }
            photoTag = 2;
            String uploadPicturePaht = currentPictureSavePath;
            if (TextUtils.isEmpty(uploadPicturePaht)) {
                return;
            }
            int pictureTypeCode = 0;
            // Type 1 (video) is chosen only for a path that contains ".mp4" and not ".jpg"; every
            // other path counts as a picture.
            if (uploadPicturePaht.contains(".jpg") || !uploadPicturePaht.contains(".mp4")) {
                pictureTypeCode = 0;
            } else {
                pictureTypeCode = 1;
            }
            LogUtils.e("uploadPicturePaht:" + uploadPicturePaht);
            long fileTotalSize = FileUtils.getFileSize(uploadPicturePaht);
            LogUtils.e("uploadPictureByte:" + uploadPictureByte);
            int f = 0;
            if (fileTotalSize % uploadPictureByte == 0) {
                f = (int) (fileTotalSize / uploadPictureByte);
            } else {
                f = (int) Math.floor(Arith.div(uploadPictureByte, fileTotalSize, 2)) + 1;
            }
            LogUtils.e("总包数量：" + f);
            byte[] pictureByte = null;
            try {
                pictureByte = FileUtils.InputStream2ByteArray(uploadPicturePaht);
            } catch (IOException e) {
                e.printStackTrace();
                resetUploadPictureData(true);
                return;
            }
            byte[] picturePaketCount = DataCategoryTransformUtils.intToByte(f);
            List<HNUploadPicture> sendList = new ArrayList<>();
            for (int i = 0; i < f; i++) {
                HNUploadPicture hnUploadPicture = new HNUploadPicture();
                sendList.add(hnUploadPicture);
                hnUploadPicture.ChanalCode = hnRequstPictureUpload.chanalCode;
                hnUploadPicture.yuzhiCode = hnRequstPictureUpload.yuzhiCode;
                //总包数
                byte[] countBytes = DataCategoryTransformUtils.getByteMessageLen(f);
                hnUploadPicture.totalPacketNum[0] = countBytes[1];
                hnUploadPicture.totalPacketNum[1] = countBytes[0];
                //包号
                byte[] baoSHuHightLaw = DataCategoryTransformUtils.getByteMessageLen(i + 1);
                hnUploadPicture.baoshuHigh = baoSHuHightLaw[1];
                hnUploadPicture.baoshuLaw = baoSHuHightLaw[0];
                //分包数据
                if (pictureByte != null) {
                    // Once the remaining size is below the packet size, that remainder is the last
                    // packet. Every earlier packet is full, and the remaining size drops by one
                    // packet each time.
                    if (fileTotalSize < uploadPictureByte) {
                        hnUploadPicture.pictureData = new byte[(int) fileTotalSize + 8];
                        hnUploadPicture.pictureData[0] = picturePaketCount[3];
                        hnUploadPicture.pictureData[1] = picturePaketCount[2];
                        hnUploadPicture.pictureData[2] = picturePaketCount[1];
                        hnUploadPicture.pictureData[3] = picturePaketCount[0];
                        byte[] pictureStartByte = DataCategoryTransformUtils.intToByte(uploadPictureByte * i);
                        hnUploadPicture.pictureData[4] = pictureStartByte[0];
                        hnUploadPicture.pictureData[5] = pictureStartByte[1];
                        hnUploadPicture.pictureData[6] = pictureStartByte[2];
                        hnUploadPicture.pictureData[7] = pictureStartByte[3];
                        for (int j = 0; j < fileTotalSize; j++) {
                            hnUploadPicture.pictureData[j + 8] = pictureByte[uploadPictureByte * i + j];
                        }
                        fileTotalSize -= fileTotalSize;
                    } else {
                        hnUploadPicture.pictureData = new byte[uploadPictureByte + 8];
                        hnUploadPicture.pictureData[0] = picturePaketCount[3];
                        hnUploadPicture.pictureData[1] = picturePaketCount[2];
                        hnUploadPicture.pictureData[2] = picturePaketCount[1];
                        hnUploadPicture.pictureData[3] = picturePaketCount[0];
                        byte[] pictureStartByte = DataCategoryTransformUtils.intToByte(uploadPictureByte * i);
                        hnUploadPicture.pictureData[4] = pictureStartByte[0];
                        hnUploadPicture.pictureData[5] = pictureStartByte[1];
                        hnUploadPicture.pictureData[6] = pictureStartByte[2];
                        hnUploadPicture.pictureData[7] = pictureStartByte[3];
                        for (int j = 0; j < uploadPictureByte; j++) {
                            hnUploadPicture.pictureData[j + 8] = pictureByte[uploadPictureByte * i + j];
                        }
                        fileTotalSize -= uploadPictureByte;
                    }
                    hnUploadPicture.inite();
                    byte[] uploadpctureBytes = hnUploadPicture.getUdpBytes();
                    try {
                        Thread.sleep((int) SPUtils.get(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", 150));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    ConnectFactory.getConnectHelper().sendData(uploadpctureBytes);
                }
            }
            sendList.clear();
            // A new file starts the end-marker attempt count from 0.
            endUploadPictureTag = 0;
            String fileName = FileUtils.getFileNameByAllPath(uploadPicturePaht);
            LogUtils.e("图片的名称：" + fileName);
            NotCompletePicture notCompletePicture = null;
            // Only pictures have a pending record. Its alarm and abnormal flags go into the end
            // marker; videos send none.
            if (pictureTypeCode == 0) {
                notCompletePicture = (NotCompletePicture) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), fileName);
            }
            endUploadPicture(hnRequstPictureUpload, (byte) pictureTypeCode, notCompletePicture);
        } catch (Exception e) {
            resetUploadPictureData(true);
            e.printStackTrace();
        }
    }

    /**
     * Sends the end marker and waits for the master's fill reply. It does nothing once photoTag is
     * back at 0. After more attempts than UploadedPicturePacksTimes (default 10), it gives up and
     * releases the lock, so with 10 the eleventh call stops. It waits 5 seconds before the first
     * attempt and 10 before later ones, on the calling thread.
     */
    public void endUploadPicture(final HNRequstPictureUpload hnRequstPictureUpload, final byte PictureTypeCode, final NotCompletePicture notCompletePicture) {
        if (photoTag == 0) {
            LogUtils.e("endUploadPicture-photoTag:" + photoTag);
            return;
        }
        photoTag = 3;
        endUploadPictureTag++;
        final int times = (int) SPUtils.get(UdpApplication.getContext(), "UploadedPicturePacksTimes", 10);
        if (endUploadPictureTag > times) {
            IsTakephotoing = false;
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
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        HNEndUploadPicture hnEndUploadPicture = new HNEndUploadPicture();
        hnEndUploadPicture.ChanalCode = hnRequstPictureUpload.chanalCode;
        hnEndUploadPicture.yuzhiCode = hnRequstPictureUpload.yuzhiCode;
        hnEndUploadPicture.reserve1[0] = PictureTypeCode;
        if (notCompletePicture != null) {
            hnEndUploadPicture.reserve1[1] = notCompletePicture.isAlarm;
            hnEndUploadPicture.reserve1[2] = notCompletePicture.abnormal;
        }
        hnEndUploadPicture.inite();
        byte[] udpBytes = hnEndUploadPicture.getUdpBytes();
        LogUtils.e(LogInfoString.sendUploadPictureEndTag);
        ConnectFactory.getConnectHelper().sendData(udpBytes);
        // A fill reply sets photoTag to 4 or back to 0. If it is still 3 after 5 seconds, no reply
        // came, and NetUtil calls back to send the marker again.
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (photoTag == 3) {
                    LogUtils.e(LogInfoString.zhuzhanNotReceiveEndPictureUploadTag);
                    NetUtil.getInstance().sendRequstMethod("endUploadPicture", new NetUitilInterface() {
                        @Override
                        public void requstMethod(int requstTime) {
                            if (requstTime < times + 1) {
                                LogUtils.e("requestTime:" + requstTime);
                                endUploadPicture(hnRequstPictureUpload, PictureTypeCode, notCompletePicture);
                            }
                        }
                    }, times);
                }
            }
        }, 5000);
    }

    @Override
    public void getVideoRequestUploadVideo(String uploadPicturePaht, byte channal, byte yuzhi) {
    }

    @Override
    public void getVideoRequestUploadVideo(NotCompleteVideo notCompleteVideo) {
    }

    @Override
    public void sendNotCompletVideoRequestUploadVideo(NotCompleteVideo notCompleteVideo) {
    }

    private String newFileName = "";
    private long videoStartTime = 0;
    String lastUploadVideoTime = "";
    long lastUploadVideoTimeLong = 0;
    private int endUploadVideoTag = 0;

    /**
     * Saves a pending-video record keyed by newFileName, with channel, preset and duration copied
     * from the capture settings. The video is uploaded at once only when the open type is 1,
     * through the picture request path, where the .mp4 extension makes it type 1.
     */
    public void startUploadVideo(String picPath) {
        NotCompleteVideo notCompleteVideo = new NotCompleteVideo();
        notCompleteVideo.videoPath = picPath;
        notCompleteVideo.videoName = newFileName;
        if (currentNotCompleteVideo != null) {
            notCompleteVideo.channal = currentNotCompleteVideo.channal;
            notCompleteVideo.savaTime = currentNotCompleteVideo.savaTime;
            notCompleteVideo.yuzhi = currentNotCompleteVideo.yuzhi;
        }
        notCompleteVideo.videoStartTime = videoStartTime;
        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), notCompleteVideo,
                newFileName);
        if (currentOpenType == 1) {
            HNRequstPictureUpload hnRequstPictureUpload = new
                    HNRequstPictureUpload(notCompleteVideo.videoName);
            hnRequstPictureUpload.chanalCode = currentNotCompleteVideo.channal;
            hnRequstPictureUpload.yuzhiCode = currentNotCompleteVideo.yuzhi;
            getPictureRequestUploadImage(picPath, hnRequstPictureUpload);
        }
    }

    /**
     * Channel is byte 24 and preset byte 25 of the manual request. Open type 1 marks a capture
     * started by the master.
     */
    public void verifyTakePhoneData(byte[] udpByte, int WebcamMode) {
        byte ChanalCode = udpByte[24];
        byte YuzhiCode = udpByte[25];
        int isTakeMode = 1;
        openQiuJiAndTakePhoto(YuzhiCode, ChanalCode, isTakeMode, WebcamMode);

    }

    /**
     * Set once a capture's connection stage is over. It is cleared by initPictureData or by the
     * watchdogs below.
     */
    public static boolean qiuJiTakePhotoISrunning = false;

    /**
     * @param yuzhi      预置位
     * @param chanal     通道号
     * @param openType   拍摄方式
     * @param cameraMode 1拍照，2拍摄视频
     */
    @Override
    public void openQiuJiAndTakePhoto(final byte yuzhi, final byte chanal, final int openType, final int cameraMode) {
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The check and the clear together keep a second request from starting while
                    // one is running; IsMayTakePicture is set true again elsewhere.
                    if (!IsMayTakePicture) {
                        LogUtils.e("正在拍照");
                        return;
                    }
                    IsMayTakePicture = false;
                    IsTakephotoing = true;
                    PhoneUtil.isMayCloseScreen = false;
                    UIUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            PhoneUtil.wakeUpAndUnlock();
                            PhoneUtil.keepSreenOn(UdpApplication.currentActity);
                        }
                    });
                    Thread.sleep(2000);
                    String SaveShotTime = (String) SPUtils.get(UdpApplication.getContext(), "SaveShotTimeForWebCamera", "");
                    // SaveShotTimeForWebCamera is cleared only after a successful photo, so a
                    // value here means the last capture did not finish, and the retake keeps its
                    // first time.
                    if (TextUtils.isEmpty(SaveShotTime)) {
                        CurrentWebcamShotTime = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
                        StringBuffer stringBuffer = new StringBuffer();
                        stringBuffer.append(CurrentWebcamShotTime);
                        stringBuffer.append("#");
                        stringBuffer.append((int) chanal);
                        SPUtils.put(UdpApplication.getContext(), "SaveShotTimeForWebCamera", stringBuffer.toString());
                        if (cameraMode == 1) {
                            CurrentWebcamMode = 1;
                        } else {
                            CurrentWebcamMode = 2;
                        }
                        SPUtils.put(UdpApplication.getContext(), "SaveCameraMode", cameraMode);
                    } else {
                        CurrentWebcamShotTime = SaveShotTime;
                        CurrentWebcamMode = cameraMode;
                    }
                    currentOpenType = openType;
                    qiujiConnectIsSuccess = false;
                    qiuJiConnectTag = 0;
                    Thread.sleep(10 * 1000);
                    while (!qiujiConnectIsSuccess) {
                        //测试次数大于15次，重启app
                        qiuJiConnectTag++;
                        LogUtils.e("球机连接失败次数：" + qiuJiConnectTag);
                        fileLog("球机连接失败次数：" + qiuJiConnectTag);
                        if (qiuJiConnectTag > 15) {
                            try {
                                closeWebCamera();
                                SerialPortManager.getInstance().close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            PhoneUtil.restartApp(UdpApplication.currentActity);
                        }
                        qiuJiConnectTest(chanal, yuzhi);
                        Thread.sleep(1000 * 10);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                qiuJiTakePhotoISrunning = true;
                isReveiveTakePhotoSerialCommand = false;
                isGetPictureSuccess = false;
                // If no first packet has arrived 10 seconds after connecting, the running flag is
                // cleared.
                UdpApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isReveiveTakePhotoSerialCommand) {
                            qiuJiTakePhotoISrunning = false;
                        }
                    }
                }, 10 * 1000);
                // If data started but no complete photo came within 90 seconds, the running flag
                // is cleared.
                UdpApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isReveiveTakePhotoSerialCommand && !isGetPictureSuccess) {
                            qiuJiTakePhotoISrunning = false;
                        }
                    }
                }, 90 * 1000);
            }
        });

    }

    private boolean qiujiConnectIsSuccess = false;
    private int qiuJiConnectTag = 0;
    /**
     * Channel and preset of the current capture. The serial reply handlers and retakes use them,
     * and qiuJiConnectTest changes them.
     */
    private byte qiuJiTakephotoChanal = (byte) 0x02;
    private byte qiuJiTakephotoYuzhi = (byte) 0x01;
    public int currentOpenType = 0;

    /**
     * Saves the channel and preset for the serial handlers, then sends a connect frame on the
     * camera port. The 0x03 reply moves the capture on to setting the time.
     */
    public void qiuJiConnectTest(byte ChanalWebcam, byte Yuzhi) {
        qiuJiTakephotoChanal = ChanalWebcam;
        qiuJiTakephotoYuzhi = Yuzhi;
        try {
            ConnectAgreement connectAgreement = new ConnectAgreement();
            connectAgreement.inite();
            byte[] openQiuJiData = connectAgreement.getUdpBytes();
            SerialPortManager.getInstance().sendData(openQiuJiData);
            LogUtils.e("连接球基发送数据:" + DataCategoryTransformUtils.toHexString(openQiuJiData));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the power command on the voltage board's port, not on the camera port.
     */
    private void openOrCloseQiujiPower(byte PowerControlCommand, String serachContent) throws IOException {
        //发送串口指令控制球机电源
        SerialportControlQiuJiCommand serialportControlQiuJiCommand = new SerialportControlQiuJiCommand();
        serialportControlQiuJiCommand.switchMark = PowerControlCommand;
        serialportControlQiuJiCommand.inite();
        byte[] powerCommandBytes = serialportControlQiuJiCommand.getUdpBytes();
        LogUtils.e(serachContent + DataCategoryTransformUtils.toHexString(powerCommandBytes));
        SerialPortManagerForVoltage.getInstance().sendData(powerCommandBytes);
    }

    private boolean isReveiveTakePhotoSerialCommand = false;
    private boolean isGetPictureSuccess = false;

    private boolean isReveiveVideoSerialCommand = false;
    private NotCompleteVideo currentNotCompleteVideo = null;

    /**
     * Starts a short video capture. The duration is loaded by channel, and a default object is
     * used when none is stored. The duration is also kept on the pending video for the upload
     * record. The same packet size as photos is requested, and the capture flag is set so stray
     * serial frames end the capture. Unlike startWebcamTakephoto, it starts no no-data watchdog.
     */
    public void startWebcameraVideo(int currentOpenType, byte channalCode, byte yuzhi) {
        currentNotCompleteVideo = new NotCompleteVideo();
        currentNotCompleteVideo.channal = channalCode;
        currentNotCompleteVideo.yuzhi = yuzhi;
        isReveiveVideoSerialCommand = false;
        this.currentOpenType = currentOpenType;
        HNVideoTakeParameterSet hnVideoTakeParameterSet = null;
        if (channalCode == 1) {
            hnVideoTakeParameterSet = (HNVideoTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "VCHANNAL_1");
        } else if (channalCode == 2) {
            hnVideoTakeParameterSet = (HNVideoTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "VCHANNAL_2");
        }
        if (hnVideoTakeParameterSet == null) {
            hnVideoTakeParameterSet = new HNVideoTakeParameterSet();
        }
        currentNotCompleteVideo.savaTime = hnVideoTakeParameterSet.getVideoTime();
        LogUtils.e("网络摄像头拍摄视频时长：" + hnVideoTakeParameterSet.getVideoTime());
        VideoAgreement videoAgreement = new VideoAgreement();
        //设置拍摄视频质量
        int videoQuality = (int) SPUtils.get(UdpApplication.getContext(), "VideoQuality", -1);
        // -1 means no VideoQuality has been set by passthrough command, so the agreement's default
        // stays.
        if (videoQuality != -1) {
            videoAgreement.pinZhi = (byte) videoQuality;
        }
        videoAgreement.videoTime = (byte) hnVideoTakeParameterSet.getVideoTime();
        videoAgreement.packetLength = DataCategoryTransformUtils.getByteMessageLen(TakePhotoAgreement.PacketTotal);
        videoAgreement.inite();
        LogUtils.e("球机开始拍摄小视频：" + DataCategoryTransformUtils.toHexString(videoAgreement.getUdpBytes()));
        try {
            SerialPortManager.getInstance().sendData(videoAgreement.getUdpBytes());
            IsGetPictureDataing = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Frees the upload lock and sets photoTag back to 0, so the next request can claim them.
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
     * Same reset, and the screen may turn off again when asked.
     */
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

    /**
     * Request path used for videos and for the overload that builds a request from separate
     * fields. Lock handling and the 3-second retry work like the record upload. Each retry reuses
     * currentPictureSavePath and the same request object. After 6 attempts the capture flag is
     * cleared.
     */
    public void getPictureRequestUploadImage(final String uploadPicturePaht, final HNRequstPictureUpload
            hnRequstPictureUpload) {
        LogUtils.e("IsSendSuccess:" + PublicData.isIsSend());
        if (PublicData.isIsSend() && photoTag == 0) {
            photoTag = 1;
            PublicData.setIsSend(false);
            if (!TextUtils.isEmpty(uploadPicturePaht)) {
                currentPictureSavePath = uploadPicturePaht;
                IsMayTakePicture = true;
                long fileTotalSize = FileUtils.getFileSize(uploadPicturePaht);
                int totalPackets = 0;
                if (fileTotalSize % uploadPictureByte == 0) {
                    totalPackets = (int) (fileTotalSize / uploadPictureByte);
                } else {
                    totalPackets = (int) Math.floor(Arith.div(uploadPictureByte, fileTotalSize, 2)) + 1;
                }
                byte[] packetTotalBytes = DataCategoryTransformUtils.getByteMessageLen(totalPackets);
                hnRequstPictureUpload.baoshuHigh = packetTotalBytes[0];
                hnRequstPictureUpload.baoshuLaw = packetTotalBytes[1];
                hnRequstPictureUpload.inite();
                byte[] udpBytes = hnRequstPictureUpload.getUdpBytes();
                LogUtils.e("请求上送图片");
                ConnectFactory.getConnectHelper().sendData(udpBytes);
            }
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (photoTag == 1) {
                    LogUtils.e("没有收到主站下发确认上送图片");
                    resetUploadPictureData();
                    NetUtil.getInstance().sendRequstMethod("getPictureRequestUploadImage", new NetUitilInterface() {
                        @Override
                        public void requstMethod(int requstTime) {
                            if (requstTime < 6) {
                                LogUtils.e("requestTime:" + requstTime);
                                getPictureRequestUploadImage(currentPictureSavePath, hnRequstPictureUpload);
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

    /**
     * Builds a time-table set frame from text values: interval, start and end, each with run mode
     * 1. The frame goes to verifyData as if the master had sent it, so it is expanded and saved in
     * the same way and the reply goes to the master. If the frame's channel is 1,
     * "0","30","8","0","17","0" gives (1020-480)/30+1 = 19 shots. Text that is not a number makes
     * parseInt throw.
     */
    public void setTimeTable(String gapHour, String gapMinute, String startHour, String startMinute, String endHour, String endMinute) {
        HNTakePictureTimeExcelSetForHand hnTakePictureTimeExcelSetForHand = new
                HNTakePictureTimeExcelSetForHand();
        hnTakePictureTimeExcelSetForHand.groupData[0][0] = (byte) Integer.parseInt(gapHour);
        hnTakePictureTimeExcelSetForHand.groupData[0][1] = (byte) Integer.parseInt(gapMinute);
        hnTakePictureTimeExcelSetForHand.groupData[0][2] = 1;
        hnTakePictureTimeExcelSetForHand.groupData[1][0] = (byte) Integer.parseInt(startHour);
        hnTakePictureTimeExcelSetForHand.groupData[1][1] = (byte) Integer.parseInt(startMinute);
        hnTakePictureTimeExcelSetForHand.groupData[1][2] = 1;
        hnTakePictureTimeExcelSetForHand.groupData[2][0] = (byte) Integer.parseInt(endHour);
        hnTakePictureTimeExcelSetForHand.groupData[2][1] = (byte) Integer.parseInt(endMinute);
        hnTakePictureTimeExcelSetForHand.groupData[2][2] = 1;
        hnTakePictureTimeExcelSetForHand.inite();
        byte[] udpData = hnTakePictureTimeExcelSetForHand.getUdpBytes();
        LogUtils.e("udpBytes:" + DataCategoryTransformUtils.toHexString(udpData));
        this.verifyData(udpData);
    }
}
