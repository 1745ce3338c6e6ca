/*
 * Implements the device side of a binary master-station protocol: verifyData reads the frame type
 * at byte 21 and the command word at byte 22, answers queries from stored settings (SPUtils,
 * SharePressSaveObject), applies settings the master sends, and replies through ConnectFactory's
 * connection. Several command words take another meaning when the type is 0x13 or 0x17, which is
 * how upgrade data, arming times, HTTP upgrade, version queries, OSD and voice broadcast arrive.
 * Picture upload is a state machine in the static photoTag plus PublicData's send flag: request,
 * send all packets, send an end marker, resend missing packets, and return to idle, with delayed
 * handler tasks retrying or resetting when the master stays silent. Upgrade packets collect in
 * packetDataMap until the end frame triggers gap checking, file writing and silent install.
 * Base-board serial frames supply battery voltage and power-command acknowledgements, which feed
 * the heartbeat and the retrying power switch.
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
import com.syraria.manager.ThreadManager;
import com.syraria.model.NotCompletePicture;
import com.syraria.model.NotCompleteVideo;
import com.syraria.model.PictureTakeParameterSet;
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
import com.syraria.nanjingI1Agreement.NanJingHttpUpgradeAgreement;
import com.syraria.nanjingI1Agreement.NanJingOsdQueryAndSetAgreement;
import com.syraria.nanjingI1Agreement.NanJingQueryEquipmentVersionInfoAgreement;
import com.syraria.nanjingI1Agreement.NanJingRemoteCallSetAgreement;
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
import com.syraria.util.SPUtils;
import com.syraria.util.SharePressSaveObject;
import com.syraria.util.TimeUtils;
import com.syraria.util.UIUtils;
import com.syraria.util.VersionManager;
import com.syraria.webcamModel.SerialportControlQiuJiCommand;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One process-wide instance obtained through getInstance; its fields are read and written from
 * verifyData's caller, from delayed Runnables on UdpApplication's handler, and from the
 * ThreadManager pool task that sends picture packets.
 */
public class NanJingI12015AgreementInfoVerifyUtil extends BaseAgreementInfoVerify {

    //3G/4G模式
    public static final int Model3G = 1;
    public static final int Model4G = 2;
    //wifi模式
    public static final int WifiModel = 0;

    /**
     * Incremented by sendHearbeat while PublicData.isIsSend() is false and zeroed when it is true;
     * past 20, that is on the 21st such heartbeat, the picture and video upload flags are forced
     * back to idle.
     */
    private int isTakePictureTag;//连续处于发送任务中的心跳计数
    private byte[] packetDataBytes;//数据包总集合
    /**
     * Payload size used both for the announced packet count and for slicing in startUploadPicture
     * and startFillPictureData; it changes at runtime only through the
     * UploadImageAndVideoPackageLength pass-through command, which also persists the value.
     */
    private int uploadPictureByte = 1024;//图片分包大小
    private int uploadVideoByte = 1024;//视频分包大小
    /**
     * Written by each upload request method and read later by startUploadPicture,
     * startFillPictureData and deleteComplePicture, so it names the picture whose upload is in
     * progress; a new request overwrites it.
     */
    private String currentPictureSavePath = "";//当前上传图片的存储路径
    /**
     * Gate for the master's manual photo command: cleared when a capture is accepted and set back
     * 60 seconds later, or sooner by any upload request method, each of which also sets it to
     * true.
     */
    public boolean isTakePicture = true;
    public boolean isTakeVideo = true;
    private long realVideoLastTime=0;


    /**
     * Upgrade payloads keyed by 1-based sub-packet number; a number already present is ignored, so
     * a resent packet never replaces a stored one.
     */
    private Map<Integer, byte[]> packetDataMap = new HashMap<>();
    /**
     * Counts only payloads that passed the CRC check and were stored; it sizes packetDataBytes
     * when the end frame arrives.
     */
    private int dataTatalLength = 0;//数据包总大小
    private int totalPacket = 0;//包的总数量
    /**
     * Overwritten by every non-last upgrade packet, including ones that then fail the CRC check,
     * so all non-last packets are expected to share one length.
     */
    private int everyPacketLength = 0;//前N-1包的长度
    /**
     * Set from the packet whose number equals totalPacket; it keeps its previous value if that
     * packet never arrives.
     */
    private int lastPacketLength = 0;//最后一包的长度
    /**
     * Holds 0-based packet indexes found missing or short; they become 1-based numbers when the
     * fill request is built.
     */
    private List<Integer> erroPackgetNum = new ArrayList<>();//要补包的包序列
    /**
     * Zero-padded 20-byte name from the latest upgrade packet; its extension later decides whether
     * the assembled bytes are saved as syraria.apk or add.patch.
     */
    private byte[] fileNameBytes = new byte[20];//文件名集合
    private boolean isfirst = true;//是否是第一次
    /**
     * False only while endReceiveSoftDataPacket is assembling; an end frame arriving in that
     * window just resets UpgradeTag and returns.
     */
    private boolean isEnd = true;//上一次升级结束处理是否已完成
    /**
     * Set by each upgrade data packet and cleared once a gap-free file has been written, so a
     * repeated end frame with no new data does not rebuild or reinstall.
     */
    private boolean isFill =true;//是否需要处理升级数据

    /**
     * Reused for every heartbeat; sendHearbeat rewrites its timing, battery and version fields
     * before each inite() call.
     */
    public CqHeartAgreement heartBeatUdp = new CqHeartAgreement();

    /**
     * Static and shared by every upload path: the request methods move 0 to 1, startUploadPicture
     * 1 to 2, endUploadPicture any non-zero value to 3, startFillPictureData 3 to 4, and
     * resetUploadPictureData any value back to 0; every step except the reset first checks the
     * expected prior value.
     */
    public static int photoTag = 0;  // 0代表没有接收中心的请求拍照和上传图片
                                    // 1代表接收到了请求拍照，并上传了总包数，未收到补包
                                    // 2代表收到了请求上传图片，并开始上传图片数据
                                    // 3代表收到了中心下发的结束图片传送的标签
                                    // 4代表正在补包

    public static int videoTag = 0;

    //升级计数器
    public static int UpgradeTag = 0;


    /**
     * Compared only against the command byte at index 22; its value coincides with
     * MonitorDataEquimentToComputer, a frame-type value that verifyData does not test.
     */
    public static final byte TouchuanWord = (byte) 0x01;

    /**
     * 配电终端
     */
    public static final byte MonitorDataEquimentToComputer = (byte) 0x01;//状态监测设备上送上位机数据
    /**
     * Frame-type values for byte 21; of these groups verifyData tests only the 0x13 and 0x17
     * values declared further down.
     */
    public static final byte DataResponseComputerToEquiment = (byte) 0x02;//上位机响应监测数据
    public static final byte ControlDataComputerToEquiment = (byte) 0x03;//上位机通用控制数据应用层
    public static final byte ControlResponseEquimentToComputer = (byte) 0x04;//状态监测设备响应上位机通用控制
    public static final byte TuXiangDataEquimentToComputer = (byte) 0x05;//状态监测设备上传图象数据
    public static final byte TuXiangDataResponselComputerToEquiment = (byte) 0x06;//上位机响应图象数据
    public static final byte TuXiangControlComputerToEquiment = (byte) 0x07;//上位机图象控制
    public static final byte TuXiangControlResponseEquimentToComputer = (byte) 0x08;//状态检测设备响应上位机图象控制数据
    public static final byte WorkStatusEquimentToComputer = (byte) 0x09;//状态检测设备上传工作状态
    public static final byte WorkStatusResponseComputerToEquiment = (byte) 0x0a;//上位机响应状态检测设备的工作状态


    /**
     * 控制通信数据包命令字：处理帧头帧尾之间的内容逻辑
     */
    public static final byte RealVideoControlWord = (byte) 0xB1;//实时视频控制
    /**
     * Command-word values for byte 22; several are reused with another meaning when byte 21 is
     * 0x13 or 0x17, as dispatched in verifyData.
     */
    public static final byte UploadFillImageWord = (byte) 0xb7;//上传补包指令
    public static final byte UploadImageEndWord = (byte) 0xb6;//上传图片结束
    public static final byte UploadImageWord = (byte) 0XB5;//上传图片指令
    public static final byte RequtestUploadImageWord = (byte) 0XB4;//智能终端请求上传图片指令
    public static final byte HandRequstPhotoWord = (byte) 0XB3;//手动请求拍照
    /**
     * Same value as RealVideoControlWord; verifyData routes 0xB1 only to the image-parameter
     * handler, and only for 35-byte frames.
     */
    public static final byte ImageCollectParamterSetWord = (byte) 0XB1;//图像采集参数设置
    public static final byte PhotoTimeTableSetWord = (byte) 0xB2;//拍照时间表设置
    public static final byte EquimentSampleParamterQueryAndSetWord = (byte) 0XA3;//设备采样参数查询与设置
    public static final byte ModelParameterQueryAndSetWord = (byte) 0xA7;//压板控制参数查询与设定

    public static final byte EquimentResetWord = (byte) 0XA6;//请求设备复位
    public static final byte HeartBeatWord = (byte) 0XC1;//心跳包协议
    public static final byte ErroInfoWord = (byte) 0XC2;//故障信息汇报
    public static final byte CameraModitorWord = (byte) 0XB8;//实时视频监测


    public static final byte InformationQueryAndSetWord = (byte) 0XA4;//信息查询与设置
    public static final byte IdQueryAndSetWord = (byte) 0XA5;//id查询与设置
    public static final byte NetAdapterQueryAndSetWord = (byte) 0XA1;//网络适配器查询与设置
    public static final byte RequstHistoryDataWord = (byte) 0XA2;//请求上送历史测试数据

    /***
     * 控制设备数据码分析(四川作为例子)
     */
    public static final byte KZMonitorDataEquimentToComputer = (byte) 0x11;//设备上传监测数据
    /**
     * verifyData checks byte 21 against KZControlDataComputerToEquiment (0x13) and
     * KZTuXiangControlComputerToEquiment (0x17) to pick the alternate meaning of a shared command
     * word, for example 0xA3 carrying upgrade data instead of a sample-period request.
     */
    public static final byte KZDataResponseComputerToEquiment = (byte) 0x12;//上位机响应设备上传监测数据
    public static final byte KZControlDataComputerToEquiment = (byte) 0x13;//上位机请求控制设备数据
    public static final byte KZControlResponseEquimentToComputer = (byte) 0x14;//设备响应上位机控制指令
    public static final byte KZTuXiangControlComputerToEquiment = (byte) 0x17;//上位机图像控制指令
    public static final byte KZTuXiangControlResponseEquimentToComputer = (byte) 0x18;//上位机图像控制的响应
    public static final byte KZWorkStatusEquimentToComputer =(byte) 0x19;//设备工作状态上送
    public static final byte KZWorkStatusResponseComputerToEquiment= (byte) 0x1a;//上位机响应工作状态的上传

    public byte currentChannal;//当前通道号
    public byte currentYuzhi;

    //串口电源指令的发送与应答
    byte sendSerialPowerOrder = 0;
    /**
     * Holds byte 7 of the base board's 0x09 reply, written in getSerialPortDataFor9600; -1 means
     * no acknowledgement seen yet, and openOrClosePowerDuoMu treats equality with
     * sendSerialPowerOrder as success.
     */
    byte receiveSerialPowerOrder = -1;
    /**
     * False between a power command's send and its 3-second check; a call in that window does not
     * send again but still schedules another check.
     */
    boolean isCanSendSerialOrder = true;
    /**
     * Retries made for the current power command; it climbs to 3 and is reset after success or
     * after the third retry has also failed.
     */
    int sendSerialTimes = 0;


    // 单例
    private NanJingI12015AgreementInfoVerifyUtil() {

    }

    /**
     * Holder idiom: the instance is built the first time getInstance touches this nested class,
     * and JVM class initialisation makes that happen once even across threads.
     */
    private static class SingletonHolder {
        private static NanJingI12015AgreementInfoVerifyUtil instance = new NanJingI12015AgreementInfoVerifyUtil();
    }

    public static NanJingI12015AgreementInfoVerifyUtil getInstance() {
        return NanJingI12015AgreementInfoVerifyUtil.SingletonHolder.instance;
    }


    /**
     * Sends text as a fault-report frame; null or empty text sends nothing, and each char is cast
     * to one byte, so only characters up to 255 keep their value. The QueryInformation
     * pass-through command also uses it to report the version name.
     */
    @Override
    public void sendHardsoftInfoErroUdp(String infoErro) {
        if (TextUtils.isEmpty(infoErro)) return;
        CqErroInformationAgreement cqErroInformationAgreement =
                new CqErroInformationAgreement();
        cqErroInformationAgreement.faultDesc = new byte[infoErro.length()];
        for (int i = 0; i < infoErro.length(); i++) {
            char ch = infoErro.charAt(i);
            cqErroInformationAgreement.faultDesc[i] = (byte) ch;
        }
        cqErroInformationAgreement.inite();
        LogUtils.e("发送故障信息报：" + DataCategoryTransformUtils.toHexString(cqErroInformationAgreement.getUdpBytes()));
        ConnectFactory.getConnectHelper().
                sendData(cqErroInformationAgreement.getUdpBytes());
    }


    /**
     * 此处为设备主动请求主站进行上传图片的标识
     */
    int lastUploadImageTotalPacket = 0;//上次请求上传图片的总包数
    /**
     * Together with lastUploadImageTotalPacket, lets verifyConfirmUploadPicture drop a go-ahead
     * whose total packet count equals the previous one and arrives within 10 seconds of it.
     */
    long lastUploadImageTimeLong = 0;//上次上传图片的时间

    /**
     * Starts a picture upload only when the shared send flag is free and photoTag is 0, claiming
     * both before anything is sent; it announces the packet count from the file size and then
     * waits for verifyConfirmUploadPicture to move the state on. time and abnormal are used only
     * to pass them into the retry.
     */
    @Override
    public void getPictureRequestUploadImage(String picturePath, String time, byte chanal, byte yuzhi, byte abnormal) {

        LogUtils.e("isSend:" + PublicData.isIsSend());
        if (PublicData.isIsSend() && photoTag == 0) {
            CqRequestUploadPictureAgreement cqRequstPictureUpload = new CqRequestUploadPictureAgreement();
            cqRequstPictureUpload.chanalCode = chanal;
            cqRequstPictureUpload.yuzhiCode = yuzhi;
            photoTag = 1;//当前正在请求上传图片
            PublicData.setIsSend(false);
            //开始上传图片校验
            if (!TextUtils.isEmpty(picturePath)) {
                // Only this branch sends; with an empty path photoTag stays 1 and the send flag
                // stays claimed until the 5-second check below releases them.
                currentPictureSavePath = picturePath;
                isTakePicture = true;
                long picturePahtlength = FileUtils.getFileSize(picturePath);
                int baoshu;
                // Packet count from the file size: an exact multiple divides directly, e.g. 4096
                // bytes at 1024 per packet gives 4; any other size takes the floored Arith.div
                // result plus one. The same formula is repeated in every upload method so the
                // announced and sent counts agree.
                if (picturePahtlength % uploadPictureByte == 0) {
                    baoshu = (int) (picturePahtlength / uploadPictureByte);
                } else {
                    baoshu = (int) Math.floor(Arith.div(uploadPictureByte, picturePahtlength, 2)) + 1;
                }
                // Byte 1 of the split count goes to the high field and byte 0 to the low field;
                // startUploadPicture and startFillPictureData place the total count and sub-packet
                // number in the same order.
                byte[] bytes = DataCategoryTransformUtils.getByteMessageLen(baoshu);//总包数
                cqRequstPictureUpload.baoshuHigh = bytes[1];
                cqRequstPictureUpload.baoshuLaw = bytes[0];
                cqRequstPictureUpload.inite();
                byte[] send = cqRequstPictureUpload.getUdpBytes();
                LogUtils.e("南京I1协议请求上送图片:" + DataCategoryTransformUtils.toHexString(send));
                ConnectFactory.getConnectHelper().sendData(send);
            }

        // If the master has not confirmed within 5 seconds (photoTag still 1), the state is
        // released and NetUtil is asked to re-run this request; the retry re-reads the path from
        // currentPictureSavePath but keeps the original channel, preset, time and abnormal values.
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //如果5秒钟后再没有得到主站的回签信息则认为没有进行上传该图片数据
                if (photoTag == 1) {
                    LogUtils.e("没有收到主站下发确认上送图片");
                    resetUploadPictureData();
                    NetUtil.getInstance().sendRequstMethod("getPictureRequestUploadImage", new NetUitilInterface() {
                        @Override
                        public void requstMethod(int reconnectTime) {
                            // The reconnect count comes from NetUtil; from 6 upward the request is
                            // not repeated and the upload state stays idle.
                            if (reconnectTime < 6)
                                getPictureRequestUploadImage(currentPictureSavePath, time, chanal, yuzhi, abnormal);
                        }
                    }, 5);
                }
            }
        }, 5000);
        }
    }


    /**
     * 解析主站下发的数据
     */
    @Override
    public void verifyData(byte[] bytes) {
        // Frame fields used throughout: byte 21 is the frame type, byte 22 the command word, byte
        // 23 the frame number, and parameters begin at byte 24. Dispatch is by command word first;
        // for shared words the type 0x13 or 0x17 selects the alternate meaning, e.g. 0xA2 starts
        // an upgrade, 0xA3 carries its data and 0xA4 ends it. Each branch builds and sends its own
        // reply.
        String hexdata = DataCategoryTransformUtils.toHexString(bytes);
        LogUtils.e("南京南瑞I1协议2015" + LogInfoString.zhuZhanDownloadInfo + hexdata);//规约主站下发的数据
        // Frames of 8 bytes or fewer are dropped without a reply; longer frames are indexed
        // directly, so each handler relies on the full layout being present.
        if (bytes.length > 8) {
            byte id = bytes[21];//获取数据ID
            byte commonId = bytes[22];
            MainActivity mainActivity = null;
            // Set only when MainActivity is in front; otherwise the heartbeat time sync and the
            // manual capture are skipped.
            if (UdpApplication.currentActity instanceof MainActivity) {
                mainActivity = (MainActivity) UdpApplication.currentActity;
            }
            /**
             * 处理配电终端信息
             */

            if (commonId == NetAdapterQueryAndSetWord) {//状态监测设备网络适配器查询与设置
                LogUtils.e("状态监测装置网络适配器查询/设置");
                // With type 0x13 this command word carries the arming-time query or set, whose
                // option flag sits at byte 24; otherwise the master is asking for the device's
                // network address and phone identifier.
                if (id == KZControlDataComputerToEquiment) {
                    byte bufangFlag = bytes[24];
                    QueryAndSetBuFangTime(bytes, bufangFlag);
                } else {
                    networkAdapterQueryAndSet();
                }
            } else if (commonId == RequstHistoryDataWord) {//请求上位机历史测试数据
                if (id == KZControlDataComputerToEquiment) {
                    // Only the first start frame of an upgrade (UpgradeTag 0) wakes and unlocks
                    // the screen; UpgradeTag goes back to 0 when the end frame is handled.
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
                    LogUtils.e("开始接受软件升级数据");
                    // Bytes 44 to 47 give the total packet count that receiveSoftDataPacket and
                    // endReceiveSoftDataPacket use to find the last packet and the gaps.
                    byte[] amounts = new byte[]{bytes[44], bytes[45], bytes[46], bytes[47]};
                    totalPacket = DataCategoryTransformUtils.byteToInt(amounts);
                    LogUtils.e("总包数：" + totalPacket);
                    // The start frame is echoed back unchanged as its acknowledgement.
                    ConnectFactory.getConnectHelper().sendData(bytes);
                }
            } else if (commonId == HeartBeatWord) {//心跳包数据
                // receiveHearbeat is the base-class step for a received heartbeat; the frame is
                // then logged and, with MainActivity in front, handed to timeQueryAndSet.
                receiveHearbeat();
                fileLog("南京I1主站下发心跳数据：" + hexdata);
                if (mainActivity != null)
                    mainActivity.timeQueryAndSet(bytes);
                // Ten seconds after a heartbeat, a pending IsStartingUp flag is consumed once:
                // StartTime is recorded, WORK_TOTAL_TIME is set if still 0 so sendHearbeat can
                // measure total hours from it, and the current work period's start is marked.
                UdpApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //从主站上收到心跳
                        boolean isStartingUp = (boolean) SPUtils.get(UdpApplication.getContext(), "IsStartingUp", false);
                        if (isStartingUp) {//即该设备已经开机了
                            SPUtils.put(UdpApplication.getContext(), "IsStartingUp", false);
                            SPUtils.put(UdpApplication.getContext(), "StartTime", System.currentTimeMillis());
                            //获取本次工作总时长
                            long totalTime = (long) SPUtils.get(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, 0l);
                            LogUtil.e("设置工作总时间：" + totalTime);
                            if (totalTime == 0) {
                                LogUtils.e("设置工作状态总时长开始时间");
                                SPUtils.put(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, System.currentTimeMillis());
                            }
                            //设置本次工作时长的开始时间
                            CqHeartAgreement.CurrentWorkTime = System.currentTimeMillis();
                        }
                    }
                }, 10000);
            } else if (commonId == EquimentSampleParamterQueryAndSetWord) {
                // With type 0x13 this word carries one upgrade data packet; otherwise it is a
                // sample-period query or set.
                if (id == KZControlDataComputerToEquiment) {
                    receiveSoftDataPacket(bytes);
                } else {
                    LogUtils.e("采样周期查询/设置");
                    samplePeriodQueryAndSet(bytes);
                }
            } else if (commonId == InformationQueryAndSetWord) {
                // With type 0x13 this word is the upgrade end marker, which triggers assembly and
                // the missing-packet report.
                if (id == KZControlDataComputerToEquiment) {//主站软件数据升级
                    LogUtils.e("主站软件升级结束标记");
                    endReceiveSoftDataPacket();
                } else {
                    LogUtils.e("状态监测装置指向上位机的信息查询/设置");
                    byte equimentIpFlag = bytes[24];
                    StringBuilder stringBuilder = new StringBuilder();
                    int port = 0;
                    // Flag 1 means the frame carries a new address: four unsigned octets at bytes
                    // 26–29 and a port decoded from the pair {bytes[31], bytes[30]}. Flag 0 leaves
                    // the string empty and port 0, and editZhuzhanIpAndPortnumber answers with the
                    // live connection instead.
                    if (equimentIpFlag == 1) {//改变ip和端口号
                        //ip的字符串
                        byte ip1 = bytes[26];
                        byte ip2 = bytes[27];
                        byte ip3 = bytes[28];
                        byte ip4 = bytes[29];
                        stringBuilder.append(DataCategoryTransformUtils.byteToInt(ip1) + ".");
                        stringBuilder.append(DataCategoryTransformUtils.byteToInt(ip2) + ".");
                        stringBuilder.append(DataCategoryTransformUtils.byteToInt(ip3) + ".");
                        stringBuilder.append(DataCategoryTransformUtils.byteToInt(ip4));
                        byte[] ports = new byte[]{bytes[31], bytes[30]};
                        port = DataCategoryTransformUtils.byteArrayToInt(ports);
                    }
                    editZhuzhanIpAndPortnumber(stringBuilder.toString(), port, equimentIpFlag);
                }
            } else if (commonId == IdQueryAndSetWord) {//上位机查询设备id
                terminalCodeQueryAndSet(bytes);
            } else if (commonId == EquimentResetWord) {//设备软件复位
                // Only the 0x13 variant is handled, as an HTTP upgrade request; other frames with
                // this word get no reply.
                if (id == KZControlDataComputerToEquiment) {//http远程升级
                    httpRemoteUpgrade(bytes);
                }
            } else if (commonId == ModelParameterQueryAndSetWord) {
                // Only the 0x13 variant is handled and answers with the fixed version record.
                if (id == KZControlDataComputerToEquiment) {//设备版本信息查询
                    queryEquipmentVersonInfo();
                }
            } else if (commonId == ImageCollectParamterSetWord) {//修改图象参数
                // Image parameters are handled only for frames of exactly 35 bytes; any other
                // length gets no reply.
                if (bytes.length == 35) {
                    LogUtils.e("修改图象参数");
                    pictureCollectionParameterConfigure(bytes);
                }
            } else if (commonId == PhotoTimeTableSetWord) {
              // Option flag at byte 24: 1 sets and 0 queries a channel's photo timetable; other
              // values get no reply.
              byte flag=  bytes[24];
              if(flag==1) {
                  LogUtil.e("拍照时间设置");
                  // Byte 25 is the channel and byte 26 the group count, capped at 72; each group
                  // is three bytes from byte 27: hour, minute, flag. Group index 1, for example,
                  // is read from bytes 30–32.
                  int groupSize = DataCategoryTransformUtils.byteToInt(bytes[26]);//表组数的大小
                  CqPhotoTimetableSetAgreement cqPhotoTimetableSetAgreement = new CqPhotoTimetableSetAgreement();
                  cqPhotoTimetableSetAgreement.channelNo=bytes[25];
                  if (groupSize > 72) groupSize = 72;
                  cqPhotoTimetableSetAgreement.configParameter = new byte[groupSize][3];
                  cqPhotoTimetableSetAgreement.group = (byte) groupSize;
                  LogUtils.e("时间表组数：" + groupSize);
                  for (int i = 0; i < groupSize; i++) {
                      byte hour = bytes[27 + 3 * i];//小时
                      byte second = bytes[28 + 3 * i];//分钟
                      byte flagThird = bytes[29 + 3 * i];
                      cqPhotoTimetableSetAgreement.configParameter[i][0] = hour;
                      cqPhotoTimetableSetAgreement.configParameter[i][1] = second;
                      cqPhotoTimetableSetAgreement.configParameter[i][2] = flagThird;
                      LogUtils.e("时间表设置小时：" + hour + ",分钟：" + second);
                  }

                  //主动保存制作拍照的表格
                  TakePictureTimeExcelSetAgreement table = new TakePictureTimeExcelSetAgreement();
                  // The timetable is copied into a TakePictureTimeExcelSet and stored per channel;
                  // the group array is shared by reference with the reply object.
                  table.ChanalCode = cqPhotoTimetableSetAgreement.channelNo;
                  table.groupNum = cqPhotoTimetableSetAgreement.group;
                  table.groupData = cqPhotoTimetableSetAgreement.configParameter;
                  TakePictureTimeExcelSet takePictureTimeExcelSet = new TakePictureTimeExcelSet();
                  takePictureTimeExcelSet.ChanalCode = table.ChanalCode;
                  takePictureTimeExcelSet.groupNum = table.groupNum;
                  takePictureTimeExcelSet.groupData = table.groupData;
                  //对相应通道进行保存拍摄时间表
                  if (cqPhotoTimetableSetAgreement.channelNo == 1) {
                      // Only channels 1 to 3 are stored; another channel still gets the reply but
                      // nothing is saved.
                      SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet, "RealTakePictureTimeExcelSaveKey1");
                  } else if (cqPhotoTimetableSetAgreement.channelNo == 2) {
                      SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet, "RealTakePictureTimeExcelSaveKey2");
                  } else if (cqPhotoTimetableSetAgreement.channelNo == 3) {
                      SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet, "RealTakePictureTimeExcelSaveKey3");
                  }
                  //发送成功标志
                  cqPhotoTimetableSetAgreement.commandStatus = -1;
                  // commandStatus -1 is the value this class sends for an accepted command.
                  cqPhotoTimetableSetAgreement.inite();
                  LogUtils.e("南京I1设置拍照时间表：" + DataCategoryTransformUtils.toHexString(cqPhotoTimetableSetAgreement.getUdpBytes()));
                  ConnectFactory.getConnectHelper().sendData(cqPhotoTimetableSetAgreement.getUdpBytes());
              }else if(flag==0){//查询拍摄时间表
                  LogUtil.e("拍照时时表查询");
                  byte channel=bytes[25];
                  TakePictureTimeExcelSet takePictureTimeExcelSet = null;
                  // Channels 1–3 read the keys the set branch writes; for another channel, or when
                  // nothing was stored, the reply goes out without group data.
                  if (channel == 1) {
                      takePictureTimeExcelSet = (TakePictureTimeExcelSet) SharePressSaveObject.getObjectFromShare(
                              UdpApplication.getContext(), "RealTakePictureTimeExcelSaveKey1");
                  } else if (channel == 2) {
                      takePictureTimeExcelSet = (TakePictureTimeExcelSet) SharePressSaveObject.getObjectFromShare(
                              UdpApplication.getContext(), "RealTakePictureTimeExcelSaveKey2");
                  }else if (channel == 3) {
                      takePictureTimeExcelSet = (TakePictureTimeExcelSet) SharePressSaveObject.getObjectFromShare(
                              UdpApplication.getContext(), "RealTakePictureTimeExcelSaveKey3");
                  }

                  CqPhotoTimetableSetAgreement cqPhotoTimetableSetAgreement=
                          new CqPhotoTimetableSetAgreement();

                  cqPhotoTimetableSetAgreement.commandStatus=-1;
                  cqPhotoTimetableSetAgreement.channelNo=channel;
                  if(takePictureTimeExcelSet!=null) {
                      cqPhotoTimetableSetAgreement.configParameter = takePictureTimeExcelSet.groupData;
                      cqPhotoTimetableSetAgreement.group = takePictureTimeExcelSet.groupNum;
                  }
                  cqPhotoTimetableSetAgreement.requestSetFlag=0;
                  cqPhotoTimetableSetAgreement.inite();
                  byte[] sendBytes = cqPhotoTimetableSetAgreement.getUdpBytes();
                  LogUtils.e("四川I1查询拍照时间表：" + DataCategoryTransformUtils.toHexString(cqPhotoTimetableSetAgreement.getUdpBytes()));
                  ConnectFactory.getConnectHelper().sendData(sendBytes);

              }

            } else if (commonId == HandRequstPhotoWord) {//手动抓拍请求

                // With type 0x17 this word is the OSD query or set; otherwise it is a manual photo
                // request, whose reply echoes the frame number from byte 23.
                if(id==KZTuXiangControlComputerToEquiment){
                    setOsd(bytes);
                }else {
                    CqHandTakePhotoAgreement cqHandTakePhotoAgreement = new CqHandTakePhotoAgreement();
                    cqHandTakePhotoAgreement.setFrameNo(bytes[23]);
                    // Accepting clears isTakePicture for 60 seconds, so another request in that
                    // window is answered with status 0. The capture itself starts only with
                    // MainActivity in front, but the accepted reply is sent either way.
                    if (isTakePicture) {
                        cqHandTakePhotoAgreement.commandStatus = -1;//可以受理发布拍照指令
                        isTakePicture = false;
                        //是否保持屏幕常亮激活手机唤醒手机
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
                        verifyTakePhoneData(bytes, mainActivity);//手动拍照数据处理
                        UdpApplication.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isTakePicture = true;
                                LogUtils.e("可以拍照了");
                            }
                        }, 60000);
                    } else {
                        LogUtils.e("正在拍照，请稍后");
                        cqHandTakePhotoAgreement.commandStatus = 0;//正在拍照，不能受理
                    }

                    cqHandTakePhotoAgreement.inite();
                    LogUtils.e("响应手动拍照：" + DataCategoryTransformUtils.toHexString(cqHandTakePhotoAgreement.getUdpBytes()));
                    ConnectFactory.getConnectHelper().sendData(cqHandTakePhotoAgreement.getUdpBytes());
                }
            } else if (commonId == RequtestUploadImageWord) {//主站开始确认上传图片
                // The master's go-ahead for an earlier upload request; packet sending is moved
                // onto the thread pool.
                verifyConfirmUploadPicture(bytes);
            } else if (commonId == UploadFillImageWord) {
                // With type 0x17 this word switches the voice broadcast: byte 24 is on (1) or off
                // (0) and byte 25 names the audio file, e.g. 2 plays 2.mp3 from the remote-call
                // folder. The reply is sent for any switch value.
                if(id==KZTuXiangControlComputerToEquiment){//扬声器开启或关闭
                    LogUtils.e("前端语音广播开启/关闭");
                    byte broadcastSwitch=bytes[24];
                    byte bestChannel=bytes[25];
                    if(broadcastSwitch==1){
                        playRemoteAuto(bestChannel+"");
                    }else if(broadcastSwitch==0){
                        closeRemoteCall(null);
                    }
                    NanJingRemoteCallSetAgreement nanJingRemoteCallSetAgreement=new NanJingRemoteCallSetAgreement();
                    nanJingRemoteCallSetAgreement.inite();
                    byte[] sendByte= nanJingRemoteCallSetAgreement.getUdpBytes();
                    LogUtils.e("回复远程喊话："+DataCategoryTransformUtils.toHexString(sendByte));
                    ConnectFactory.getConnectHelper().sendData(sendByte);
                }else {
                    //判断包总数是否大于0
                    byte[] bufferLengthByte = new byte[]{bytes[27], bytes[26]};
                    // Missing-packet count from the pair {bytes[27], bytes[26]}; a non-zero count
                    // asks for resends, zero means the master has the whole picture.
                    int bugbao_amount = DataCategoryTransformUtils.byteArrayToInt(bufferLengthByte);
                    if (bugbao_amount > 0) {
                        LogUtils.e("开始发送图片补包数据");
                        startFillPictureData(bytes);//填充图片补包数据
                    } else {//图片发送完毕
                        // Completion is accepted only after the end marker was sent (photoTag 3):
                        // the screen may sleep again, the upload state is freed, and the uploaded
                        // file and its saved entry are deleted.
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
                            //删除已经上传完成的数据
                            deleteComplePicture(null);
                        }
                    }
                }
            } else if (commonId == TouchuanWord) {
                // Text commands carried inside a frame, handled by dataTouchuanOrder.
                dataTouchuanOrder(bytes);
            }
        }
    }


    /**
     * 处理OSD叠加信息
     *
     * @param data
     */
    private void setOsd(byte[] data) {
        // Handles the OSD query (option 0 at byte 25) and set (option 1) for the channel in byte
        // 24. The query answers with the stored date and text flags (default 1) and the channel's
        // caption in UTF-8; the set saves flags and caption and echoes them. Other options get no
        // reply.
        byte channal=data[24];
        byte optionFlag=data[25];
        if(optionFlag==0){//查询osd
            NanJingOsdQueryAndSetAgreement nanJingOsdQueryAndSetAgreement=new NanJingOsdQueryAndSetAgreement();
            nanJingOsdQueryAndSetAgreement.channelNo=channal;
            //查询是否显示时间
            byte dataFlag=(byte)(int)SPUtils.get(UdpApplication.getContext(),"IsShowDateFlag", 1);
            nanJingOsdQueryAndSetAgreement.dateFlag=dataFlag;
            //是否显示文字，地理信息等
            byte textFlag=(byte)(int)SPUtils.get(UdpApplication.getContext(),"IsShowTextFlag", 1);
            nanJingOsdQueryAndSetAgreement.textFlag=textFlag;
            String word="";
            // Only the MiPiCameraChanal and UsbCameraChanal channels have stored captions; any
            // other channel answers with an empty one.
            if(channal==Constant.MiPiCameraChanal){
                word=(String) SPUtils.get(UdpApplication.getContext(),"WORD_SAVE_KEY_1","");
            }else if(channal==Constant.UsbCameraChanal){
                word=(String) SPUtils.get(UdpApplication.getContext(),"WORD_SAVE_KEY_2","");
            }
            byte[] textInfo=null;
            try {
                textInfo= word.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            nanJingOsdQueryAndSetAgreement.textInfo=textInfo;
            nanJingOsdQueryAndSetAgreement.inite();
            byte[] sendByte=nanJingOsdQueryAndSetAgreement.getUdpBytes();
            LogUtils.e("查询osd菜单："+ DataCategoryTransformUtils.toHexString(sendByte));
            ConnectFactory.getConnectHelper().sendData(sendByte);
        }else if(optionFlag==1){//设置osd
            NanJingOsdQueryAndSetAgreement nanJingOsdQueryAndSetAgreement=new NanJingOsdQueryAndSetAgreement();
            nanJingOsdQueryAndSetAgreement.channelNo=channal;
            // Date and text flags are saved only when 0 or 1, but the reply echoes whatever byte
            // arrived.
            byte dataFlag=data[26];//是否显示日期
            if(dataFlag==1){
                SPUtils.put(UdpApplication.getContext(),"IsShowDateFlag",1);
            }else if(dataFlag==0){
                SPUtils.put(UdpApplication.getContext(),"IsShowDateFlag",0);
            }
            nanJingOsdQueryAndSetAgreement.dateFlag=dataFlag;

            byte textFlag=data[27];
            //是否显示文字，地理信息
            if(textFlag==1){
                SPUtils.put(UdpApplication.getContext(),"IsShowTextFlag",1);
            }else if(textFlag==0){
                SPUtils.put(UdpApplication.getContext(),"IsShowTextFlag",0);
            }
            nanJingOsdQueryAndSetAgreement.textFlag=textFlag;

            // The caption field is a fixed 64 bytes from byte 28, so the frame must reach byte 91;
            // the reply carries all 64 raw bytes.
            byte[] bytes=new byte[64];
            for(int i=0;i<bytes.length;i++){
                bytes[i]=data[28+i];
            }
            nanJingOsdQueryAndSetAgreement.textInfo=bytes;

            //对字符进行处理
            List<Byte> bytesList=new ArrayList<>();
            // The caption ends at the first zero byte; e.g. bytes 41 42 00 give the 2-byte text
            // AB. A caption whose first byte is zero leaves the saved text unchanged.
            for(int i=0;i<bytes.length;i++){
                byte b=bytes[i];
                if(b==0){
                    break;
                }
                bytesList.add(b);
            }
            byte[] realAsciiByte=new byte[bytesList.size()];
            for(int i=0;i<realAsciiByte.length;i++){
                byte b=bytesList.get(i);
                realAsciiByte[i]=b;
            }
            if(realAsciiByte.length>0){
                String word= null;
                try {
                    word = new String(realAsciiByte, "utf-8");
                    LogUtils.e("设置osd字幕："+word);
                    if(channal==Constant.MiPiCameraChanal){
                        SPUtils.put(UdpApplication.getContext(),"WORD_SAVE_KEY_1",word);
                    }else if(channal==Constant.UsbCameraChanal){
                        SPUtils.put(UdpApplication.getContext(),"WORD_SAVE_KEY_2",word);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            nanJingOsdQueryAndSetAgreement.inite();
            byte[] sendByte=nanJingOsdQueryAndSetAgreement.getUdpBytes();
            LogUtils.e("设置osd菜单："+ DataCategoryTransformUtils.toHexString(sendByte));
            ConnectFactory.getConnectHelper().sendData(sendByte);
        }
    }

    /**
     * 查询/设置 设备的布防时间表
     *
     * @param bytes
     * @param optionFlag
     */
    private void QueryAndSetBuFangTime(byte[] bytes, byte optionFlag) {
        //发送布防时间
        NanJingBuFangQueryAgreement nanJingBuFangQueryAgreement = new NanJingBuFangQueryAgreement();
        // Arming-period query (flag 0) and set (flag 1). Times are stored as strings under
        // BuFangStartTime and BuFangEndTime and converted to and from the 4-byte wire form; other
        // flags send nothing.
        if (optionFlag == 0) {
            // The stored strings are parsed with the YMDHFM pattern, the same one the set branch
            // uses to reparse its own strings.
            Long startTime = TimeUtils.getStringTolong((String) SPUtils.get(UdpApplication.getContext(), "BuFangStartTime", ""), TimeUtils.YMDHFM);
            nanJingBuFangQueryAgreement.beginTime = TimeUtils.longTimeToShiJiMiaoBytes(startTime);
            Long endTime = TimeUtils.getStringTolong((String) SPUtils.get(UdpApplication.getContext(), "BuFangEndTime", ""), TimeUtils.YMDHFM);
            nanJingBuFangQueryAgreement.endTime = TimeUtils.longTimeToShiJiMiaoBytes(endTime);
            nanJingBuFangQueryAgreement.inite();
            byte[] sendByte = nanJingBuFangQueryAgreement.getUdpBytes();
            LogUtils.e("相应查询布防时间：" + DataCategoryTransformUtils.toHexString(sendByte));
            ConnectFactory.getConnectHelper().sendData(sendByte);
        } else if (optionFlag == 1) {
            // Each 4-byte time is read in reverse (bytes 28, 27, 26, 25 for the start and 32, 31,
            // 30, 29 for the end) before conversion, and the reply echoes those reversed arrays.
            byte[] beginTime = new byte[]{bytes[28], bytes[27], bytes[26], bytes[25]};
            String begin = TimeUtils.byteTimeToString(beginTime);
            nanJingBuFangQueryAgreement.beginTime = beginTime;
            SPUtils.put(UdpApplication.getContext(), "BuFangStartTime", begin);
            byte[] endTime = new byte[]{bytes[32], bytes[31], bytes[30], bytes[29]};
            String end = TimeUtils.byteTimeToString(endTime);
            nanJingBuFangQueryAgreement.endTime = endTime;
            SPUtils.put(UdpApplication.getContext(), "BuFangEndTime", end);
            //设置布防时间
            //获取拍照时间间隔(分钟)
            int minuteNum=(Integer)SPUtils.get(UdpApplication.getContext(),"TakePhotoInterval",0);
            // The stored photo interval in minutes is split into hours and remainder, e.g. 90
            // minutes gives 1 and 30.
            LogUtils.e("布防设置的时间间隔为："+minuteNum);
            int yu=minuteNum/60;//商
            int beiyu=minuteNum%60;
            Long startTiming = TimeUtils.getStringTolong(begin, TimeUtils.YMDHFM);
            String startHour = TimeUtils.getHour(startTiming);
            String startMinute = TimeUtils.getMinute(startTiming);

            Long endTiming = TimeUtils.getStringTolong(end, TimeUtils.YMDHFM);
            String endHour = TimeUtils.getHour(endTiming);
            String endMinute = TimeUtils.getMinute(endTiming);
            // Rebuilds the photo timetable from that interval and the hour and minute of the new
            // start and end.
            UIUtils.setThreeTimeTable(yu+"",beiyu+"", startHour, startMinute, endHour, endMinute);
            nanJingBuFangQueryAgreement.inite();
            byte[] sendByte = nanJingBuFangQueryAgreement.getUdpBytes();
            LogUtils.e("相应设置回复布防时间：" + DataCategoryTransformUtils.toHexString(sendByte));
            ConnectFactory.getConnectHelper().sendData(sendByte);
        }
    }

    /**
     * 查询设备的版本信息
     */
    private void queryEquipmentVersonInfo() {
        // Answers the version query with the app's version name and fixed model, date, serial and
        // kernel strings, each copied char by char into the agreement's preallocated arrays; every
        // string must fit its array.
        NanJingQueryEquipmentVersionInfoAgreement nanJingQueryEquipmentVersionInfoAgreement
                = new NanJingQueryEquipmentVersionInfoAgreement();
        //软件版本号
        String versionNumber = PhoneUtil.getLocalVersionName(UdpApplication.getContext());
        for (int i = 0; i < versionNumber.length(); i++) {
            char ch = versionNumber.charAt(i);
            nanJingQueryEquipmentVersionInfoAgreement.versionNumber[i] = (byte) ch;
        }
        //设备型号
        String equipmentNumber = "SPMG101";
        for (int i = 0; i < equipmentNumber.length(); i++) {
            char ch = equipmentNumber.charAt(i);
            nanJingQueryEquipmentVersionInfoAgreement.devicType[i] = (byte) ch;
        }
        //版本日期
        String versionDate = "2020-03-05";
        for (int i = 0; i < versionDate.length(); i++) {
            char ch = versionDate.charAt(i);
            nanJingQueryEquipmentVersionInfoAgreement.versionDate[i] = (byte) ch;
        }
        //设备序列号
        String eSerialNumber = "000001";
        for (int i = 0; i < eSerialNumber.length(); i++) {
            char ch = eSerialNumber.charAt(i);
            nanJingQueryEquipmentVersionInfoAgreement.deviceSerialNo[i] = (byte) ch;
        }
        //出厂日期
        String equipmentDate = "2021-03-05";
        for (int i = 0; i < equipmentDate.length(); i++) {
            char ch = equipmentDate.charAt(i);
            nanJingQueryEquipmentVersionInfoAgreement.leaveFactoryDate[i] = (byte) ch;
        }
        //内核版本
        String kernelVersion = "V8.1";
        for (int i = 0; i < kernelVersion.length(); i++) {
            char ch = kernelVersion.charAt(i);
            nanJingQueryEquipmentVersionInfoAgreement.kernelVersion[i] = (byte) ch;
        }

        nanJingQueryEquipmentVersionInfoAgreement.inite();
        byte[] sendByte = nanJingQueryEquipmentVersionInfoAgreement.getUdpBytes();
        LogUtils.e("发送设备版本信息：" + DataCategoryTransformUtils.toHexString(sendByte));
        ConnectFactory.getConnectHelper().sendData(sendByte);
    }

    /**
     * 远程升级apk文件
     *
     * @param bytes
     */
    private void httpRemoteUpgrade(byte[] bytes) {
        // Only flag 0 at byte 24 is handled. The URL occupies 260 bytes from byte 25, so the frame
        // must reach byte 284; zero bytes are skipped rather than ending the text. The reply goes
        // out first and the download starts 2 seconds later through httpUpgradeApk.
        StringBuilder urlBuider = new StringBuilder();
        byte flag = bytes[24];
        if (flag == 0) {
            //读取ascii码
            for (int i = 0; i < 260; i++) {
                byte b = bytes[i + 25];
                if (b != 0) {
                    urlBuider.append((char) b);
                }
            }
            String url = urlBuider.toString();
            LogUtils.e("远程升级地址：" + url);
            NanJingHttpUpgradeAgreement nanJingHttpUpgradeAgreement = new NanJingHttpUpgradeAgreement();
            nanJingHttpUpgradeAgreement.inite();
            byte[] sendByte = nanJingHttpUpgradeAgreement.getUdpBytes();
            LogUtils.e("回复http远程升级：" + DataCategoryTransformUtils.toHexString(sendByte));
            ConnectFactory.getConnectHelper().sendData(sendByte);
            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    httpUpgradeApk(url);
                }
            }, 2000);
        }
    }


    /**
     * 设备主界面 终端实现APP的远程升级
     */
    @Override
    public void httpUpgradeApk(String downloadApkUrl) {

        //清屏并打开屏幕显示界面
        UIUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                PhoneUtil.openScreeKeepSreenOn();
            }
        });

        // VersionManager checks the given APK URL; when it reports a new version the download
        // starts, and on success the APK is installed silently and keep-screen-on is cleared. A
        // failed download only logs.
        VersionManager.AppVersion appVersion = new VersionManager.AppVersion();
        appVersion.setApkUrl(downloadApkUrl);
        final VersionManager versionManager = VersionManager.getInstance(UdpApplication.getContext(), appVersion);
        versionManager.setOnUpdateListener(new VersionManager.OnUpdateListener() {
            @Override
            public void onSuccess() {
                LogUtils.e("下载apk成功");
                PhoneUtil.installSlient(UdpApplication.getContext(), "syraria.apk");
                //停止显示界面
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
            public void hasNewVersion(boolean has) {
                if (has) {
                    LogUtils.e("检测到新版本");
                    //检测到新版本后直接下载安装
                    versionManager.downLoad();
                }
            }
        });
        versionManager.checkUpdateInfo();
    }


    /**
     * 接收软件升级数据包
     *
     * @param bytes
     */
    public void receiveSoftDataPacket(byte[] bytes) {
        // Stores one upgrade data packet. Layout: file name at bytes 24–43, 1-based packet number
        // at 44–47, payload from byte 48 up to the last three bytes, and the CRC16 in the two
        // bytes before the last. E.g. a 1075-byte frame holds a 1024-byte payload in bytes 48–1071
        // and its CRC at 1072–1073.
        LogUtils.e("升级总长度：" + bytes.length);
        // Marks that new data arrived, which re-enables endReceiveSoftDataPacket.
        isFill=true;
        byte[] bFileName = new byte[20];
        // Frames of 42 bytes or fewer are ignored.
        if (bytes.length > 42) {
            for (int i = 0; i < 20; i++) {
                bFileName[i] = bytes[i + 24];
            }
            fileNameBytes = bFileName;//文件名称
            LogUtils.e("总包数：" + totalPacket);
            byte[] packNumBytes = new byte[]{bytes[44], bytes[45], bytes[46], bytes[47]};
            int sequceNum = DataCategoryTransformUtils.byteToInt(packNumBytes);
            LogUtils.e("子包号：" + sequceNum);
            // Packet 1 begins a new transfer, so earlier packets and the byte total are dropped.
            if (sequceNum == 1) {//如果上传相关的数据包则需要清空历史数据
                if (packetDataMap != null && packetDataMap.size() > 0) {
                    packetDataMap.clear();
                    dataTatalLength = 0;
                }
            }
            // A packet already stored is not replaced, so resends after a fill request only fill
            // gaps.
            if(packetDataMap.containsKey(sequceNum)){
                return;
            }

            // The expected-length bookkeeping is updated before the CRC check, so a packet that
            // fails it still sets everyPacketLength or lastPacketLength.
            int subLength = bytes.length - 51;
            if (sequceNum == totalPacket) {
                LogUtils.e("最后一条长度：" + subLength);
                lastPacketLength = subLength;
            } else {
                everyPacketLength = subLength;
            }
            byte[] subbyte = new byte[subLength];
            for (int i = 0; i < subLength; i++) {
                subbyte[i] = bytes[48 + i];
            }
            LogUtils.e("subbyte长度：" + subbyte.length);
            //取出头尾计算CRC
            byte[] crcverifyBytes = new byte[bytes.length - 5];
            // The CRC covers bytes 2 through length-4, everything between the two header bytes and
            // the CRC; a 1075-byte frame checks bytes 2–1071.
            for (int i = 0; i < bytes.length - 5; i++) {
                crcverifyBytes[i] = bytes[i + 2];
            }
            LogUtils.e(DataCategoryTransformUtils.toHexString(bytes), true);
            byte[] crcBytes = DataCategoryTransformUtils.getByteMessageLen(CRC16.calcCrc16(crcverifyBytes));
            // Byte 0 of the computed CRC must equal frame byte length-3 and byte 1 frame byte
            // length-2 before the payload is stored and counted.
            if (crcBytes[0] == bytes[bytes.length - 3] && crcBytes[1] == bytes[bytes.length - 2]) {//校验不通过的包不存，结束时按丢包补发
                LogUtils.e("存入数据");
                dataTatalLength += subLength;
                packetDataMap.put(sequceNum, subbyte);
            }
        }
    }

    /**
     * Handles the upgrade end marker: checks packets 1..totalPacket for presence and length,
     * always sends a fill request listing the missing numbers (empty when complete), and when
     * nothing is missing writes the file, applies a patch if needed and installs. UpgradeTag is
     * reset on both exits.
     */
    public void endReceiveSoftDataPacket(){

        // Skips work while a previous end frame is still being handled, or when no data packet has
        // arrived since the last complete file.
        if(!isEnd||!isFill){
            UpgradeTag=0;
            return;
        }
        isEnd=false;
        if (erroPackgetNum.size() > 0) {
            erroPackgetNum.clear();
        }

        // Sized from the stored payload total; e.g. totalPacket 3 with 1000-byte packets and a
        // 200-byte last packet needs 2200 bytes.
        packetDataBytes = new byte[dataTatalLength];//数据包总集合
        LogUtils.e("map的长度：" + packetDataMap.size());

        // Packet i+1 must be at least everyPacketLength long, or lastPacketLength for the last
        // one; a missing or shorter payload adds index i to erroPackgetNum.
        for (int i = 0; i < totalPacket; i++) {
            byte[] datas = packetDataMap.get(i + 1);
            if (i == totalPacket - 1) {//最后一包
                if (datas == null || datas.length < lastPacketLength) {
                    erroPackgetNum.add(i);
                }
            } else {//除最后一包以外的包
                if (datas == null || datas.length < everyPacketLength) {
                    erroPackgetNum.add(i);
                }
            }
         // Bytes are copied only while no gap has been found; packet i lands at offset i ×
         // everyPacketLength, so with 1000-byte packets the last of three starts at 2000. After
         // the first gap, copying stops for the rest of the loop.
         if (erroPackgetNum.size() == 0) {
             if (i == totalPacket - 1) {
                 for (int k = 0; k < lastPacketLength; k++) {
                     packetDataBytes[i * everyPacketLength + k] = datas[k];
                 }
             } else {
                 for (int k = 0; k < everyPacketLength; k++) {
                     packetDataBytes[i * everyPacketLength + k] = datas[k];
                 }
             }
         }
        }


        //补包
        SoftwareUpgradeFillPacketUdp cqResponsePackgetSend = new SoftwareUpgradeFillPacketUdp();
        int notReceiveAount = erroPackgetNum.size();
        LogUtils.e("补包包数:" + notReceiveAount);
        // The missing count and each missing number are written as 4 bytes from intToByte; numbers
        // go out 1-based, so index 0 is reported as packet 1.
        byte[] bufferNumber = DataCategoryTransformUtils.intToByte(notReceiveAount);
        cqResponsePackgetSend.notReceiveTotal = bufferNumber;

        cqResponsePackgetSend.fillPacketNumXulie = new byte[notReceiveAount * 4];
        //拼接收到子包序列号
        for (int i = 0; i < notReceiveAount; i++) {
            int superValue = erroPackgetNum.get(i) + 1;
            byte[] bytes = DataCategoryTransformUtils.intToByte(superValue);
            for (int j = 0; j < bytes.length; j++) {
                cqResponsePackgetSend.fillPacketNumXulie[i * 4 + j] = bytes[j];
            }
        }
        cqResponsePackgetSend.fileName = fileNameBytes;

        //截取处理文件名称
        List<Byte> list = new ArrayList<>();
        // Zero padding is removed before decoding, so a name ending in .patch yields the extension
        // patch.
        for (int i = 0; i < fileNameBytes.length; i++) {
            if (fileNameBytes[i] != 0) {
                list.add(fileNameBytes[i]);
            }
        }
        byte[] realAsciiByte = new byte[list.size()];
        for (int i = 0; i < realAsciiByte.length; i++) {
            byte b = list.get(i);
            realAsciiByte[i] = b;
        }
        String fileNameString = "";
        String fileHouZui = "";
        // The name goes through decimal-string form and AsciiUtil to a String; its extension is
        // the text after the last dot, and an empty name leaves the extension empty.
        String realASCII = DataCategoryTransformUtils.toDecString(realAsciiByte);// ASCII码

        if (!TextUtils.isEmpty(realASCII)) {
            fileNameString = AsciiUtil.asciiToString(realASCII);//文件名
            LogUtils.e("fileNameString:" + fileNameString.substring(0, fileNameString.indexOf(".")));//文件名
            fileHouZui = fileNameString.substring(fileNameString.lastIndexOf(".") + 1);
            LogUtils.e("fileHouZui:" + fileHouZui);
        }
        cqResponsePackgetSend.inite();
        byte[] bytes = cqResponsePackgetSend.getUdpBytes();
        LogUtils.e("发送补包：" + DataCategoryTransformUtils.toHexString(bytes));

        // Sent even when nothing is missing, acting as the completion acknowledgement.
        ConnectFactory.getConnectHelper().sendData(bytes);
        // Only a gap-free transfer is written; otherwise the stored packets are kept so resends
        // can fill the gaps before the next end frame.
        if (erroPackgetNum.size() == 0) {
            //按照文件后缀名进行保存
            packetDataMap.clear();
            dataTatalLength = 0;//数据包总大小
            boolean isSucceed = false;
            // Cleared so a repeated end frame does not rewrite or reinstall the same file.
            isFill=false;
            // An empty extension writes and installs nothing, although the packets have already
            // been discarded.
            if (!TextUtils.isEmpty(fileHouZui)) {
                // Any extension other than patch is saved as a full APK named syraria.apk,
                // replacing an earlier file of that name.
                if (!fileHouZui.equals("patch")) {
                    String apkSaveFileFolderPath = FileSavePathUitl.getApkSaveFileFolderPath();
                    String patchFilePath = apkSaveFileFolderPath + "syraria.apk";
                    File apk = new File(patchFilePath);
                    LogUtils.e("apkFile.exists()：" + apk.exists());
                    if (apk.exists()) {
                        apk.delete();
                    }
                    isSucceed = FileUtils.createFileWithByte(packetDataBytes, "syraria.apk", FileSavePathUitl.getApkSaveFile());

                } else {
                    String apkSaveFileFolderPath = FileSavePathUitl.getApkSaveFileFolderPath();
                    String patchFilePath = apkSaveFileFolderPath + "add.patch";
                    File patch = new File(patchFilePath);
                    LogUtils.e("addFile.exists()：" + patch.exists());
                    if (patch.exists()) {
                        patch.delete();
                    }
                    // A patch is written as add.patch and then applied by chafenUpgradeApp;
                    // installation happens only if that also reports success.
                    isSucceed = FileUtils.createFileWithByte(packetDataBytes, "add.patch", FileSavePathUitl.getApkSaveFile());
                    LogUtils.e("patch文件保存成功");
                    if (isSucceed) {
                        isSucceed=chafenUpgradeApp();
                        LogUtils.e("chafenUpgradeApp结果：" + isSucceed);
                    }
                }
            }
            // Installation runs on the UI thread and uses the syraria.apk name in both the full
            // and the patch path.
            if (isSucceed) {
                //安装apk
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

        UpgradeTag=0;


    }


    /**
     * Builds and sends the periodic heartbeat after the base-class step. It also catches stuck
     * uploads: 21 heartbeats in a row with the send flag held reset both upload states and bring
     * MainActivity back.
     */
    @Override
    public void sendHearbeat() {
        super.sendHearbeat();
        if (!PublicData.isIsSend()) {//如果处于发送任务，则计数
            isTakePictureTag++;
        } else {
            isTakePictureTag = 0;
        }
        // Both upload states are reset, and when another activity is in front it is replaced by
        // MainActivity.
        if (isTakePictureTag > 20) {//连续20次心跳都处于发送任务中，则重置上传状态并回到主界面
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
        //统计设备工作状态(获取本次工作总时长)
        long totalTime = (long) SPUtils.get(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, System.currentTimeMillis());
        // Total working hours run from the stored WORK_TOTAL_TIME, which defaults to now when
        // absent and then reads 0; e.g. 5,400,000 ms elapsed gives 1.5 hours.
        long currentTime = System.currentTimeMillis();
        float totalWorkTime = (currentTime - totalTime) / 1000f / 60 / 60;
        LogUtils.e("本次工作总时长：" + totalWorkTime);
        heartBeatUdp.totalWorkingTime = DataCategoryTransformUtils.float2byte(totalWorkTime);

        // Current-period hours use HNEquipmentWorkStatusData.CurrentWorkTime and count 0 while
        // that is still 0.
        long currentWorkTime = HNEquipmentWorkStatusData.CurrentWorkTime == 0 ? currentTime : HNEquipmentWorkStatusData.CurrentWorkTime;
        float WorkTime = (currentTime - currentWorkTime) / 1000f / 60 / 60;
        LogUtils.e("本次工作时长：" + WorkTime);
        heartBeatUdp.workingTime = DataCategoryTransformUtils.float2byte(WorkTime);

        //电池信息(单位：v)
        float batterLevel = (float) SPUtils.get(UdpApplication.getContext(), "EquipmentVoltage", 12.1f);
        // Voltage comes from the base-board reading stored under EquipmentVoltage (12.1 V before
        // any reading) and is scaled by 100 for getBatteryLevel, e.g. 12.5 V is passed as 1250.
        heartBeatUdp.batteryVoltage = DataCategoryTransformUtils.float2byte(batterLevel);
        int batteryProcent = (int) (batterLevel * 100);
        int batteryCapacity = PhoneUtil.getBatteryLevel(batteryProcent);
        heartBeatUdp.batteryCapacity = DataCategoryTransformUtils.float2byte(batteryCapacity);

        //协议版本号
        heartBeatUdp.protocolVersion[0] = (byte) Integer.parseInt("1");//主设备固有
        // The local version code must be a number within -128..127, or Byte.parseByte throws
        // before the heartbeat is sent.
        byte buildVersion = Byte.parseByte(PhoneUtil.getLocalVersionCode(UdpApplication.getContext()));
        //软件升级版本号
        heartBeatUdp.protocolVersion[1] = buildVersion;
        //设备类型标识
        heartBeatUdp.protocolVersion[2] = Byte.parseByte("15");
        //设备种类识别
        heartBeatUdp.protocolVersion[3] = (byte) Integer.parseInt("1");
        heartBeatUdp.inite();
        byte[] bytes = heartBeatUdp.getUdpBytes();
        fileLog("南京南瑞I1协议发送心跳:" + DataCategoryTransformUtils.toHexString(bytes));
        ConnectFactory.getConnectHelper().sendData(bytes);
    }

    /**
     * 处理图像采集参数配置
     *
     * @param bytes
     */
    public void pictureCollectionParameterConfigure(byte[] bytes) {
        // Answers or applies camera image parameters for the channel in byte 26, option at byte 24
        // (0 query, 1 set). Two records are kept per channel: PingTaiPCHANNAL_n holds the values
        // exactly as the master sent them and PCHANNAL_n the camera-side values with the
        // resolution code translated. The reply echoes the flags and reports status -1.
        byte frameNum = bytes[23];//帧号
        byte requestOption = bytes[24];//请求类型
        byte channalNum = bytes[26];//通道编号
        CqPhotoCollectParameterSetAgreement photoCollectParameterSetAgreement = new
                CqPhotoCollectParameterSetAgreement();
        photoCollectParameterSetAgreement.setFrameNo(frameNum);
        if (requestOption == 0) {//查询
            // Queries return the master's stored values, or a default PictureTakeParameterSet when
            // none is stored or the channel matches neither camera constant.
            PictureTakeParameterSet cq = null;
            if (channalNum == Constant.MiPiCameraChanal) {
                cq = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(
                        UdpApplication.getContext(), "PingTaiPCHANNAL_1");
            } else if (channalNum == Constant.UsbCameraChanal) {
                cq = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(
                        UdpApplication.getContext(), "PingTaiPCHANNAL_2");
            }
            if (cq == null) {
                cq = new PictureTakeParameterSet();
            }
            int colorSelect = cq.getColorSelect();
            int picturesizge = cq.getPictureSize();
            int brightnss = cq.getBrigthness();
            int contract = cq.getDuibiDu();
            int satution = cq.getBaoHeDu();
            photoCollectParameterSetAgreement.colorSelect = (byte) colorSelect;//彩色
            photoCollectParameterSetAgreement.resolution = (byte) picturesizge;
            photoCollectParameterSetAgreement.luminance = (byte) brightnss;
            photoCollectParameterSetAgreement.contrast = (byte) contract;
            photoCollectParameterSetAgreement.saturation = (byte) satution;
        } else if (requestOption == 1) {//设置
            PictureTakeParameterSet pictureTakeParameterSet = new PictureTakeParameterSet();
            pictureTakeParameterSet.setColorSelect(DataCategoryTransformUtils.byteToInt(bytes[27]));
            // The camera-side copy differs from the stored master copy only in the translated
            // resolution.
            PictureTakeParameterSet pictureTakeParameterSetSend = new PictureTakeParameterSet();
            pictureTakeParameterSetSend.setColorSelect(DataCategoryTransformUtils.byteToInt(bytes[27]));
            LogUtils.e("picturesize:" + DataCategoryTransformUtils.byteToInt(bytes[28]));
            LogUtils.e("亮度：" + DataCategoryTransformUtils.byteToInt(bytes[29]));
            LogUtils.e("对比度：" + DataCategoryTransformUtils.byteToInt(bytes[30]));
            LogUtils.e("饱和度：" + DataCategoryTransformUtils.byteToInt(bytes[31]));

            //分辨率
            int pictureSize = DataCategoryTransformUtils.byteToInt(bytes[28]);
            // Master resolution codes map to camera codes: 1→1, 2→2, 3 or 4→3, 5→4, 6→8, 7 or 8→9,
            // 9→11, 10→12, 11→10, 12→13, anything else→16. E.g. code 6 becomes 8.
            int value = 1;
            if (pictureSize == 1) {
                value = 1;
            } else if (pictureSize == 2) {
                value = 2;
            } else if (pictureSize == 3 || pictureSize == 4) {
                value = 3;
            } else if (pictureSize == 5) {
                value = 4;
            } else if (pictureSize == 6) {
                value = 8;
            } else if (pictureSize == 7 || pictureSize == 8) {
                value = 9;
            } else if (pictureSize == 9) {
                value = 11;
            } else if (pictureSize == 10) {
                value = 12;
            }else if (pictureSize == 11) {
                value = 10;
            } else if (pictureSize == 12) {
                value = 13;
            }else{
                value=16;
            }
            if(value>16){
                value=16;
            }
            pictureTakeParameterSet.setPictureSize(pictureSize);
            pictureTakeParameterSetSend.setPictureSize(value);

            pictureTakeParameterSet.setBrigthness(DataCategoryTransformUtils.byteToInt(bytes[29]));
            pictureTakeParameterSet.setDuibiDu(DataCategoryTransformUtils.byteToInt(bytes[30]));
            pictureTakeParameterSet.setBaoHeDu(DataCategoryTransformUtils.byteToInt(bytes[31]));
            pictureTakeParameterSetSend.setBrigthness(DataCategoryTransformUtils.byteToInt(bytes[29]));
            pictureTakeParameterSetSend.setDuibiDu(DataCategoryTransformUtils.byteToInt(bytes[30]));
            pictureTakeParameterSetSend.setBaoHeDu(DataCategoryTransformUtils.byteToInt(bytes[31]));

            //对指定通道的参数进行设置
            if (channalNum == Constant.MiPiCameraChanal) {
                // For MiPiCameraChanal the camera-side record is rewritten only when the
                // translated code is 16 or 11, i.e. master code 9 or a code outside 1–12; the
                // master copy is always saved. UsbCameraChanal updates both.
                if (value == 16 || value == 11) {
                    SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, pictureTakeParameterSetSend, "PCHANNAL_1");
                }
                SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, pictureTakeParameterSet, "PingTaiPCHANNAL_1");
            } else if (channalNum == Constant.UsbCameraChanal) {
                SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, pictureTakeParameterSetSend, "PCHANNAL_2");
                SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, pictureTakeParameterSet, "PingTaiPCHANNAL_2");
            }

            // The reply echoes the received raw bytes, not the translated values.
            photoCollectParameterSetAgreement.colorSelect = bytes[27];
            photoCollectParameterSetAgreement.resolution = bytes[28];
            photoCollectParameterSetAgreement.luminance = bytes[29];
            photoCollectParameterSetAgreement.contrast = bytes[30];
            photoCollectParameterSetAgreement.saturation = bytes[31];
        }
        // For an option other than 0 or 1 no parameters are filled, but a reply is still sent with
        // these echoed flags.
        photoCollectParameterSetAgreement.requestSetFlag = bytes[24];//请求/设置标识
        photoCollectParameterSetAgreement.channelNo = channalNum;//通道号
        photoCollectParameterSetAgreement.requestFlag = bytes[25];//是否实时标识
        photoCollectParameterSetAgreement.commandStatus = -1;

        photoCollectParameterSetAgreement.inite();
        LogUtils.e("发送图像参数配置：" + DataCategoryTransformUtils.toHexString(photoCollectParameterSetAgreement.getUdpBytes()));
        ConnectFactory.getConnectHelper().sendData(photoCollectParameterSetAgreement.getUdpBytes());
    }


    /**
     * 解析底板发送过来的数据
     *
     * @param bytes
     */
    @Override
    public void getSerialPortDataFor9600(byte[] bytes) {
        // Parses a base-board frame beginning 0x4A 0x59 whose checksum ValidateLeiJiaToByte1
        // accepts; byte 6 is the type. Type 0x08 carries battery voltage and board version, type
        // 0x09 echoes a power command. The port is closed at the end, also for frames with another
        // header, but not when the checksum or voltage check returns early.
        String di_ban_data = DataCategoryTransformUtils.toHexString(bytes);
        LogUtils.e("串口数据：" + di_ban_data + "时间：" + TimeUtils.getCurrentTime(TimeUtils.YMDHFM));
        byte startWord1 = bytes[0];
        byte startWord2 = bytes[1];
        if(startWord1==0x4a&&startWord2==0x59){//判断帧头
            if(!DataCategoryTransformUtils.ValidateLeiJiaToByte1(bytes)){
                LogUtils.e("校验不通过");
                return;
            }
            byte typeByte=bytes[6];
            if(typeByte==0x08) {
                //验证合理性
                if(bytes!=null&&bytes.length>10){
                    // Voltage is whole volts in byte 7 plus hundredths in byte 8, e.g. 12 and 5
                    // give 12.05 V; a reading of exactly 0 is discarded without storing anything.
                    float dianhichu_v = bytes[7] + bytes[8] * 0.01f;
                    if(dianhichu_v==0){
                        return;
                    }
                    LogUtils.e("电池电压：" + dianhichu_v);
                    SPUtils.put(UdpApplication.getContext(), "EquipmentVoltage", dianhichu_v);
                    // Sets SerialPortManagerForVoltage's success flag for this reading.
                    SerialPortManagerForVoltage.SerialPortDataIsSendSuccess=true;
                    // The board version is the 7 ASCII bytes at positions 9–15, stored as
                    // DiBanVersion.
                    byte[] bytesDiban = {bytes[9], bytes[10], bytes[11], bytes[12], bytes[13], bytes[14], bytes[15]};
                    String diBanVersion = AsciiUtil.asciiToString(DataCategoryTransformUtils.toDecString(bytesDiban));
                    LogUtils.e("底板版本为：" + diBanVersion);//底板版本号
                    SPUtils.put(UdpApplication.getContext(), "DiBanVersion", diBanVersion);
                }
            }else if(typeByte==0x09){
                // Byte 7 of a 0x09 reply is what openOrClosePowerDuoMu compares with byte 7 of the
                // command it sent.
                receiveSerialPowerOrder=bytes[7];
            }
        }

        SerialPortManagerForVoltage.getInstance().close();
    }

    /**
     * 网络适配器查询与设置(仅仅作为查询，因为需要自动获取ip和phoneNumber)
     */
    public void networkAdapterQueryAndSet() {

        // Answers the network-adapter query asynchronously: the reply is built and sent inside the
        // NetUtil.getNetIp callback, not before this method returns.
        final CqQueryandSetNetworkAdapterAgreement cq = new CqQueryandSetNetworkAdapterAgreement();

        NetUtil.getNetIp(new GetNetIpCallback() {
            @Override
            public void requstMethod(String netIp) {

                // With no IP found, the agreement's default ip field is sent unchanged.
                if (!TextUtils.isEmpty(netIp)) {
                    cq.ip = DataCategoryTransformUtils.ipv4Address2BinaryArray(netIp);
                }

                String phoneNumber = PhoneUtil.getPhoneIMIE(UdpApplication.getContext());
                // The string from getPhoneIMIE is copied char by char and must fit the
                // preallocated phoneNumber array.
                for (int i = 0; i < phoneNumber.length(); i++) {
                    cq.phoneNumber[i] = (byte) phoneNumber.charAt(i);
                }
                cq.inite();
                LogUtils.e("网络适配器查询:" + DataCategoryTransformUtils.toHexString(cq.getUdpBytes()));
                ConnectFactory.getConnectHelper().sendData(cq.getUdpBytes());
            }
        });
    }


    /**
     * 请求设备历史测试数据
     */
    public void requestEquipmentHistoryData() {
        CqTestHistoricalDataAgreement cq = new CqTestHistoricalDataAgreement();
        cq.inite();
        ConnectFactory.getConnectHelper().sendData(cq.getUdpBytes());
    }


    /**
     * 采样周期查询和设置
     */
    public void samplePeriodQueryAndSet(byte[] bytes) {
        // Sample-period query (byte 24 = 0) or set (1); byte 25 is echoed as requestFlag. The
        // photo interval, type 0xB4 in byte 26, is kept under TakePhotoInterval and the heartbeat
        // cycle under SICHUAN_I1_HEARBEAT_CYCLE, default 5.
        byte requestSetFlag = bytes[24];
        if (requestSetFlag == 0) {
            CqSamplePeriodQueryAgreement cq = new CqSamplePeriodQueryAgreement();
            cq.requestSetFlag = (byte) 0x00;
            cq.requestFlag = bytes[25];

            // Only the photo-interval type fills mainTime; the two bytes from getByteMessageLen go
            // out in swapped order, and other types send the agreement's default mainTime.
            if (bytes[26] == (byte) 0xB4) {//拍照采样周期
                byte[] parameterWhole = DataCategoryTransformUtils.getByteMessageLen((int) SPUtils.get(UdpApplication.getContext(),"TakePhotoInterval", 0));
                byte[] parameter = new byte[2];
                parameter[0] = parameterWhole[1];
                parameter[1] = parameterWhole[0];
                cq.mainTime[0] = parameter[0];
                cq.mainTime[1] = parameter[1];
            }
            // The heartbeat cycle is reported in a single byte.
            cq.heartbeatTime =(byte) (int) SPUtils.get(UdpApplication.getContext(),Constant.SICHUAN_I1_HEARBEAT_CYCLE, 5);
            cq.inite();
            LogUtils.e("回复查询采样周期：" + DataCategoryTransformUtils.toHexString(cq.getUdpBytes()));
            ConnectFactory.getConnectHelper().sendData(cq.getUdpBytes());
        } else if (requestSetFlag == 1) {//设置采样周期
            CqSamplePeriodQueryAgreement cq = new CqSamplePeriodQueryAgreement();
            cq.requestSetFlag = (byte) 0x01;
            cq.requestFlag = bytes[25];

            byte shijianType = bytes[26];//拍照时间之间的间隔
            // The interval is decoded from the pair {bytes[28], bytes[27]}, while mainTime echoes
            // bytes 27 and 28 as received; it is stored only when the type is 0xB4.
            byte[] intByre = new byte[]{bytes[28], bytes[27]};
            cq.mainTime[0] = bytes[27];
            cq.mainTime[1] = bytes[28];
            int timeInterval = DataCategoryTransformUtils.byteArrayToInt(intByre);
            LogUtils.e("采样时间间隔为："+timeInterval);
            if (shijianType == (byte) 0xB4) {//拍照时间间隔
                SPUtils.put(UdpApplication.getContext(),"TakePhotoInterval", timeInterval);
            }

            byte heartByte = bytes[29];
            int time = DataCategoryTransformUtils.byteToInt(heartByte);
            // The heartbeat cycle from byte 29 is stored unsigned on every set, whatever the
            // interval type.
            SPUtils.put(UdpApplication.getContext(),Constant.SICHUAN_I1_HEARBEAT_CYCLE, time);
            cq.heartbeatTime = heartByte;

            cq.inite();
            LogUtils.e("设置采样周期：" + DataCategoryTransformUtils.toHexString(cq.getUdpBytes()));
            ConnectFactory.getConnectHelper().sendData(cq.getUdpBytes());

        }

    }

    /**
     * 远程软件升级地址配置，写入记录文件
     */
    public void remoteUpgradeIpAndPortSet(String Ipurl, int numberUrl) {
        // Writes the upgrade server as host&port* into record.txt under the text folder, replacing
        // its content; e.g. host h and port 80 give h&80*.
        String remoteUpgrateIp = Ipurl + "&" + numberUrl + "*";
        FileUtils2.writeFile(FileSavePathUitl.getTextPath() + "record.txt", remoteUpgrateIp, false);
    }

    /**
     * 将数据原样发送给主站
     */
    public void bjlckcbSetAndBjkgckcbQuery(byte[] bytes) {

        ConnectFactory.getConnectHelper().sendData(bytes);
    }

    /**
     * 将数据原样发送给主站
     */
    public void bjlckcbSetAndBjkgckcbSet(byte[] bytes) {

        ConnectFactory.getConnectHelper().sendData(bytes);
    }


    /**
     * 将数据原样发送给主站
     */
    public void equipmentPictureLingminDuTest(byte[] bytes) {
        ConnectFactory.getConnectHelper().sendData(bytes);
    }

    /**
     * 将数据原样发送给主站
     */
    public void equipmentZCAreaParameterSet(byte[] bytes) {
        ConnectFactory.getConnectHelper().sendData(bytes);

    }

    /***
     * 主站ip，端口号
     * @param zhuzhanIp
     * @param port
     * @param mainEquipmentIpFlag
     */
    @Override
    public void editZhuzhanIpAndPortnumber(String zhuzhanIp, int port, boolean mainEquipmentIpFlag) {
        // The boolean is ignored; the address is always saved and the restart scheduled.
        editZhuzhanIpAndPortnumber(zhuzhanIp, port, (byte) 1);
    }

    /**
     * 查询或修改该设备指向上位机的ip和端口号
     *
     * @param zhuzhanIp
     */
    public void editZhuzhanIpAndPortnumber(String zhuzhanIp, int port, byte IpFlag) {

        // Flag 0 reports the live connection's address and port; flag 1 saves the new ones and
        // restarts after 5 seconds; other flags do nothing.
        if (IpFlag == 00) {
            CqSWJInfoQueryAgreement cq = new CqSWJInfoQueryAgreement();
            String ipTxt = ConnectHelper.getCurrentConnectIp();
            int currentPort = ConnectHelper.getCurrentConnectPort();
            cq.iPAddress = DataCategoryTransformUtils.ipv4Address2BinaryArray(ipTxt);
            byte[] portbytes = DataCategoryTransformUtils.getByteMessageLen(currentPort);
            cq.port = portbytes;
            cq.inite();
            ConnectFactory.getConnectHelper().sendData(cq.getUdpBytes());
        } else if (IpFlag == 01) {
            //修改ip和端口号
            zhuzhanIp.length();
            LogUtils.e("修改的ip为：" + zhuzhanIp + ",修改的端口号为：" + port);
            // The new address takes effect only through the stored ConnectIP and ConnectPORT after
            // the restart.
            SPUtils.put(UdpApplication.getContext(),"ConnectIP", zhuzhanIp);
            SPUtils.put(UdpApplication.getContext(),"ConnectPORT", port);
            //通过抛出异常使程序重启
            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Integer.parseInt on non-numeric text throws NumberFormatException, which is
                    // not caught on the handler thread and ends the process.
                    Integer.parseInt("restart app");
                }
            }, 5000);
        }
    }

    /**
     * 透传指令：格式为 *命令=参数#
     *
     * @param torchbytes
     */
    public void dataTouchuanOrder(byte[] torchbytes) {
        //解析透传内容
        int byteNum = torchbytes.length - 27;//数据总长度
        // Text commands framed as *HEAD=payload# occupy bytes 24 to length-4, e.g. a 40-byte frame
        // gives 13 bytes from 24 to 36. Any decodable text earns an HNTouChuanAgreement
        // acknowledgement, valid command or not, and the original frame is echoed at the end
        // unless a format check returns early.
        byte[] infoBytes = new byte[byteNum];
        for (int i = 0; i < byteNum; i++) {
            infoBytes[i] = torchbytes[i + 24];
        }

        // A payload of one byte or less is not parsed, but the frame is still echoed.
        if (infoBytes.length > 1) {
            try {
                String asciiCode = DataCategoryTransformUtils.toDecString(infoBytes);
                if (!TextUtils.isEmpty(asciiCode)) {
                    String realLegalString = AsciiUtil.asciiToString(asciiCode);
                    LogUtils.e("message:" + realLegalString);
                    // Only text beginning with * and ending with # is parsed; the head runs from
                    // after * to the first =, and the payload from there to the #. E.g.
                    // *ImageCompressScale=50# gives head ImageCompressScale and payload 50;
                    // *RESET# has no = and an empty payload.
                    if (realLegalString.charAt(0) == '*' && realLegalString.endsWith("#")) {//判断是否合理
                        String head = "";
                        String payload = "";
                        int equalIndex = realLegalString.indexOf("=");
                        int messageLength = realLegalString.length();
                        if (equalIndex != -1) {
                            head = realLegalString.substring(1, equalIndex);//首个切片
                            payload = realLegalString.substring(equalIndex + 1, messageLength - 1);
                        } else {
                            head = realLegalString.substring(1, messageLength - 1);//头值
                        }
                        //判断主站设置
                        if (head.equals("DIP")) {
                            // A payload with fewer than two ASCII-comma parts is split again on
                            // the full-width comma, so either separator is accepted.
                            String payloadValues[] = payload.split(",");
                            if (payloadValues.length < 2) {
                                payloadValues = payload.split("，");
                            }
                            // DIP changes the master address through the same save-and-restart
                            // path as the binary command.
                            editZhuzhanIpAndPortnumber(payloadValues[0], Integer.parseInt(payloadValues[1]), (byte) 1);
                        } else if (head.equals("APN")) {
                            String payloadValues[] = payload.split(",");
                            if (payloadValues.length < 2) {
                                payloadValues = payload.split("，");
                            }
                            // APN needs three fields and otherwise returns before the
                            // acknowledgement and the echo; with three fields it is only logged.
                            if (payloadValues.length < 3) {
                                LogUtils.e("apn设置格式不正确");
                                return;
                            }
                            LogUtils.e("透传指令apn设置：" + payloadValues[0] + "," + payloadValues[1] + "," + payloadValues[2]);
                        } else if (head.equals("DIAP")) {
                            String payloadValues[] = payload.split(",");
                            if (payloadValues.length < 2) {
                                payloadValues = payload.split("，");
                            }
                            remoteUpgradeIpAndPortSet(payloadValues[0], Integer.parseInt(payloadValues[1]));
                            LogUtils.e("远程升级地址设置成功");
                        } else if (head.equals("RESTORATION")) {//设备恢复出厂设置
                            PhoneUtil.doMasterClear();
                            LogUtils.e("设备恢复出厂设置成功");
                        } else if (head.equals("RESET")) {
                            LogUtils.e("终端重启成功");
                            terminalRestart();
                        }else if(head.equals("isBdImageRecognition")){
                            String payloadValues[] = payload.split(",");
                            if(payloadValues != null && payloadValues.length >= 1){
                                int isBdImageRecognition = Integer.parseInt(payloadValues[0]);
                                SPUtils.put(UdpApplication.getContext(),"isBdImageRecognition", isBdImageRecognition);
                            }
                        }else if(head.equals("restartapp")){
                            LogUtils.e("Restartapp");
                            String payloadValues[] = payload.split(",");
                            if(payloadValues != null && payloadValues.length >= 1){
                                int restartFlag = Integer.parseInt(payloadValues[0]);
                                if(restartFlag == 1){
                                    ((UdpApplication)UdpApplication.getContext()).restartApp();
                                }
                            }
                        }else if(head.equals("TimeIntervalforUploadingPictures")){
                            //图片分包发送的时间间隔
                            String payloadValues[] = payload.split(",");
                            if(payloadValues != null && payloadValues.length >= 1){
                                int interval = Integer.parseInt(payloadValues[0]);
                                SPUtils.put(UdpApplication.getContext(),"TimeIntervalforUploadingPictures", interval);
                            }
                        }else if(head.equals("UploadedPicturePacksTimes")){
                            String payloadValues[] = payload.split(",");
                            if(payloadValues != null && payloadValues.length >= 1){
                                int uploadedPicturePacksTimes = Integer.parseInt(payloadValues[0]);
                                SPUtils.put(UdpApplication.getContext(),"UploadedPicturePacksTimes", uploadedPicturePacksTimes);
                            }
                        }else if(head.equals("ImageCompressScale")){
                            String payloadValues[] = payload.split(",");
                            if(payloadValues != null && payloadValues.length >= 1){
                                int imageCompressScale = Integer.parseInt(payloadValues[0]);
                                SPUtils.put(UdpApplication.getContext(),"ImageCompressScale", imageCompressScale);
                            }
                        }else if(head.equals("IsUploadHistoryImage")){
                            String payloadValues[] = payload.split(",");
                            if(payloadValues != null && payloadValues.length >= 1){
                                int isUploadHistoryImage = Integer.parseInt(payloadValues[0]);
                                SPUtils.put(UdpApplication.getContext(),"IsUploadHistoryImage", isUploadHistoryImage);
                            }
                        }else if(head.equals("ClearHistoryImages")){
                            String payloadValues[] = payload.split(",");
                            if(payloadValues != null && payloadValues.length >= 1){
                                int clearHistoryImages = Integer.parseInt(payloadValues[0]);
                                if(clearHistoryImages == 1){
                                    deleteAllImage();
                                }else if(clearHistoryImages == 2){
                                    deleteAllVideo();
                                }
                            }
                        }else if(head.equals("UploadImageAndVideoPackageLength")){
                            String payloadValues[] = payload.split(",");
                            if(payloadValues != null && payloadValues.length >= 1){
                                int packageLength = Integer.parseInt(payloadValues[0]);
                                // A length of -1 is ignored; any other value changes the in-memory
                                // packet size for pictures and videos at once, as well as the
                                // stored value.
                                if(packageLength != -1){
                                    SPUtils.put(UdpApplication.getContext(),"UploadImageAndVideoPackageLength", packageLength);
                                    uploadPictureByte = packageLength;
                                    uploadVideoByte = packageLength;
                                }
                            }
                        }
                        else if(head.equals("IsSelectAppointApn")){
                            String payloadValues[] = payload.split(",");
                            if(payloadValues != null && payloadValues.length >= 1){
                                int isSelectAppointApn = Integer.parseInt(payloadValues[0]);
                                SPUtils.put(UdpApplication.getContext(),"IsSelectAppointApn", isSelectAppointApn);
                            }
                        }else if(head.equals("QueryInformation")){
                            LogUtils.e("透传指令查询设备基本信息");
                            // The version name is sent back through the fault-report frame.
                            String verison = PhoneUtil.getLocalVersionName(UdpApplication.getContext());
                            LogUtils.e("软件版本号：" + verison);
                            sendHardsoftInfoErroUdp(verison);
                        }else if(head.equals("OSDSize")){
                            LogUtils.e("透传指令下发OSD字体大小");
                            String payloadValues[] = payload.split(",");
                            if(payloadValues != null && payloadValues.length >= 1){
                                String osdSize = payloadValues[0];
                                LogUtils.e("osdSize:" + osdSize);
                                SPUtils.put(UdpApplication.getContext(),"OSDSize", osdSize);
                            }
                        }else if (head.equals("ImageParam")){
                            LogUtils.e("设置图像参数，亮度，透明度，饱和度");
                            String[] strings = payload.split(",");
                            if (strings.length < 2) {
                                strings = payload.split("，");
                            }
                            // ImageParam needs brightness, contrast and saturation and otherwise
                            // returns early, skipping the acknowledgement and the echo.
                            if (strings.length < 3) {
                                LogUtils.e("图像参数设置格式不正确");
                                return;
                            }

                            LogUtils.e("透传指令图像参数设置：" + strings[0] + "," + strings[1] + "," + strings[2]);
                            // Only the PCHANNAL_1 record is edited and its resolution is forced to
                            // 16; if nothing is stored there, the exception is caught below and
                            // nothing is saved.
                            PictureTakeParameterSet pictureTakeParameterSet = (PictureTakeParameterSet)SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(),"PCHANNAL_1");

                            pictureTakeParameterSet.setBrigthness(Integer.parseInt(strings[0]));
                            pictureTakeParameterSet.setDuibiDu(Integer.parseInt(strings[1]));
                            pictureTakeParameterSet.setBaoHeDu(Integer.parseInt(strings[2]));
                            pictureTakeParameterSet.setPictureSize(16);
                            SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, pictureTakeParameterSet, "PCHANNAL_1");
                        }else if(head.equals("MipiCameraType")){
                            LogUtils.e("设置MIPI摄像头的类型");
                            String payloadValues[] = payload.split(",");
                            if(payloadValues != null && payloadValues.length >= 1){
                                int mipicameraType = Integer.parseInt(payloadValues[0]);
                                LogUtils.e("mipicameraType:" + mipicameraType);
                                // Only 1 and 2 select a camera type; other values change nothing.
                                if(mipicameraType == 1){
                                    AppConfiguer.cameraType = AppConfiguer.CameraType.Camera3P3;
                                    SPUtils.put(UdpApplication.getContext(), "MipiCameraType", 1);
                                }else if(mipicameraType == 2){
                                    AppConfiguer.cameraType = AppConfiguer.CameraType.Camera3P9;
                                    SPUtils.put(UdpApplication.getContext(), "MipiCameraType", 2);
                                }
                            }
                        }else if (head.equals("AlarmVideoTime")) {
                            LogUtils.e("设置告警小视频的拍摄时间");
                            String[] strins = payload.split(",");
                            if (strins != null && strins.length >= 1) {
                                int videoTime = Integer.parseInt(strins[0]);
                                LogUtils.e("alarmVideoTime:" + videoTime);
                                SPUtils.put(UdpApplication.getContext(),"AlarmVideoTime",videoTime);
                            }
                        }
                    }

                    HNTouChuanAgreement torchAgreement = new HNTouChuanAgreement();
                    torchAgreement.inite();
                    ConnectFactory.getConnectHelper().sendData(torchAgreement.getUdpBytes());
                }
            } catch (Exception e) {
                // Parse and format errors, such as non-numeric text or a missing field, land here,
                // and the echo below still runs.
                e.printStackTrace();
            }
        }
        // The received frame is returned unchanged as the final reply.
        ConnectFactory.getConnectHelper().sendData(torchbytes);
    }


    /**
     * 删除拍照上传的所有图片
     */
    @Override
    public void deleteAllImage() {
        // Clears the photo folder; reached through ClearHistoryImages with value 1.
        String picturePath = FileSavePathUitl.getPhotoSavePath();
        FileUtils.delAllFile(picturePath);
    }

    /**
     * 删除所有上传的视频
     */
    @Override
    public void deleteAllVideo() {
        // Clears the video folder; reached through ClearHistoryImages with value 2.
        String path = FileSavePathUitl.getVideoSavePath();
        FileUtils.delAllFile(path);
    }

    /**
     * 终端编码查询与设置
     *
     * @param bytes
     */
    public void terminalCodeQueryAndSet(byte[] bytes) {
        // Device ID query (byte 24 = 0) or set (1). The query fills both ID fields from
        // getCmdId(). The set takes 17 bytes from byte 60 as the new ID, stores them as text under
        // SICHUAN_TERMINALCODE_KEY and echoes them, so the frame must reach byte 76.
        byte setOptionFlag = bytes[24];
        if (setOptionFlag == 0) {
            CqQueryandSetIdAgreement cqQueryandSetIdAgreement = new CqQueryandSetIdAgreement();
            cqQueryandSetIdAgreement.requestFlag = (byte) 0x00;
            cqQueryandSetIdAgreement.commandStatus = -1;

            cqQueryandSetIdAgreement.componentID = cqQueryandSetIdAgreement.getCmdId();
            cqQueryandSetIdAgreement.originalID = cqQueryandSetIdAgreement.getCmdId();

            cqQueryandSetIdAgreement.inite();
            LogUtils.e("查询设备ID：" + DataCategoryTransformUtils.toHexString(cqQueryandSetIdAgreement.getUdpBytes()));
            ConnectFactory.getConnectHelper().sendData(cqQueryandSetIdAgreement.getUdpBytes());
        } else if (setOptionFlag == 1) {
            CqQueryandSetIdAgreement cqQueryandSetIdAgreement = new CqQueryandSetIdAgreement();
            cqQueryandSetIdAgreement.requestFlag = 0x01;
            cqQueryandSetIdAgreement.commandStatus = -1;
            cqQueryandSetIdAgreement.originalID = cqQueryandSetIdAgreement.getCmdId();

            StringBuilder stringBuilder = new StringBuilder();
            // Each byte is appended as one char, so the stored text holds the 17 bytes as
            // received.
            for (int i = 0; i < 17; i++) {
                stringBuilder.append((char) bytes[i + 60]);
                cqQueryandSetIdAgreement.componentID[i] = bytes[i + 60];
            }
            //设置本地id
            SPUtils.put(UdpApplication.getContext(), Constant.SICHUAN_TERMINALCODE_KEY,stringBuilder.toString());
            cqQueryandSetIdAgreement.inite();
            LogUtils.e("设置设备ID：" + cqQueryandSetIdAgreement.getUdpBytes());
            ConnectFactory.getConnectHelper().sendData(cqQueryandSetIdAgreement.getUdpBytes());
        }
    }


    /**
     * 终端恢复初始化数据
     */
    public void terminalIniteData() {
        //将存储在本地数据都删除
        SharePressSaveObject.reomoveAll(UdpApplication.getContext());
        // Erases both the object store and the plain settings store.
        SPUtils.clear(UdpApplication.getContext());
    }

    /**
     * 终端重启
     */
    public void terminalRestart() {
        // The restart call is made on the UI thread.
        UIUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e(LogInfoString.terminalRestart);
                PhoneUtil.terminalRestart();
            }
        });
    }


    /**
     * 发送补发的图片
     *
     * @param bean
     */
    @Override
    public void sendNotCompletPicturegetPictureRequestUploadImage(final NotCompletePicture bean) {
        // Re-requests a picture left from an earlier upload. Same gate and packet count as
        // getPictureRequestUploadImage, but photoTag and the send flag are claimed only when the
        // path is non-empty, and the wait for the go-ahead is 3 seconds.
        LogUtils.e("isSend:" + PublicData.isIsSend());
        LogUtils.e("photoTag:" + photoTag);
        if (PublicData.isIsSend() && photoTag == 0) {
            //开始上传图片校验
            String path = bean.picturePath;
            if (!TextUtils.isEmpty(path)) {
                photoTag = 1;
                PublicData.setIsSend(false);
                CqRequestUploadPictureAgreement cqRequstPictureUpload = new CqRequestUploadPictureAgreement();
                cqRequstPictureUpload.chanalCode = bean.channal;
                cqRequstPictureUpload.yuzhiCode = bean.yuzhi;
                currentPictureSavePath = path;
                isTakePicture = true;
                long picturePahtlength = FileUtils.getFileSize(path);
                int baoshu;
                if (picturePahtlength % uploadPictureByte == 0) {
                    baoshu = (int) (picturePahtlength / uploadPictureByte);
                } else {
                    baoshu = (int) Math.floor(Arith.div(uploadPictureByte, picturePahtlength, 2)) + 1;
                }
                byte[] bytes = DataCategoryTransformUtils.getByteMessageLen(baoshu);//总包数
                cqRequstPictureUpload.baoshuHigh = bytes[1];
                cqRequstPictureUpload.baoshuLaw = bytes[0];
                cqRequstPictureUpload.inite();
                byte[] send = cqRequstPictureUpload.getUdpBytes();
                LogUtils.e("四川I1协议请求上传历史图片：" + DataCategoryTransformUtils.toHexString(send));
                ConnectFactory.getConnectHelper().sendData(send);
                //如果3秒钟后再没有得到主站的回签信息则认为没有进行上传该图片数据
                UdpApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //主站没有确认上送图片，重新请求上传
                        if (photoTag == 1) {
                            LogUtils.e(LogInfoString.notReceiveZhanzhanConfirmSendPicture);
                            resetUploadPictureData();
                            NetUtil.getInstance().sendRequstMethod("sendNotCompletPicturegetPictureRequestUploadImage", new NetUitilInterface() {
                                @Override
                                public void requstMethod(int reconnectTime) {
                                    // Stops re-requesting once NetUtil reports a reconnect count
                                    // of 6 or more.
                                    if (reconnectTime < 6)
                                        sendNotCompletPicturegetPictureRequestUploadImage(bean);
                                }
                            }, 5);
                        }
                    }
                }, 3000);
            }
        }
    }

    /**
     * 删除已经上传完成的图片
     *
     * @param pictureName
     */
    public void deleteComplePicture(String pictureName) {
        // Only a null name does anything: the current upload's file is deleted and the saved entry
        // keyed by the 14 characters before the extension is removed, e.g. .../ABCDEFGHIJKLMN.jpg
        // uses key ABCDEFGHIJKLMN. The path needs at least 14 characters before its last dot.
        if (pictureName == null) {
            FileUtils.deleteFile(currentPictureSavePath);
            //按照后缀名处理文件名
            int dotIndex = currentPictureSavePath.lastIndexOf(".");
            String realFileName = currentPictureSavePath.substring(dotIndex - 14, dotIndex);
            AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("上传图片成功,图片名称：" + realFileName);
            SharePressSaveObject.reomove(UdpApplication.getContext(), realFileName);
        }
    }


    /**
     * 开始上传图片补包
     */
    public void startFillPictureData(byte[] info) {
        // Resends the packets the master lists as missing, then sends the end marker again. Runs
        // only in state 3 and moves to 4 until endUploadPicture sets 3 again. It sleeps between
        // packets and inside endUploadPicture, holding the calling thread meanwhile.
        if (photoTag != 3) {
            LogUtils.e("startFillPictureData-photoTag:" + photoTag);
            return;
        }
        photoTag = 4;//当前正在补包中

        // Missing count from {bytes[27], bytes[26]}, then one 2-byte number per entry read as
        // {bytes[29+2i], bytes[28+2i]}; a count of 2 takes numbers from bytes 28–29 and 30–31.
        byte[] bufferLengthByte = new byte[]{info[27], info[26]};
        int bugbao_amount = DataCategoryTransformUtils.byteArrayToInt(bufferLengthByte);
        List<Integer> numberList = new ArrayList<>();
        if (bugbao_amount > 0) {
            for (int i = 0; i < bugbao_amount; i++) {
                byte[] rightNumber = new byte[2];
                rightNumber[0] = info[i * 2 + 29];
                rightNumber[1] = info[i * 2 + 28];

                Integer value = DataCategoryTransformUtils.byteArrayToInt(rightNumber);
                LogUtils.e("补包包号wai" + value);
                numberList.add(value);
            }
        }
        //图像补包数据
        CqStartUploadPictureAgreement cq = new CqStartUploadPictureAgreement();
        cq.chanalCode = info[24];
        cq.yuzhiCode = info[25];

        long picturePahtlength = FileUtils.getFileSize(currentPictureSavePath);
        int baoshu;//总包数
        if (picturePahtlength % uploadPictureByte == 0) {
            baoshu = (int) (picturePahtlength / uploadPictureByte);
        } else {
            baoshu = (int) Math.floor(Arith.div(uploadPictureByte, picturePahtlength, 2)) + 1;
        }
        LogUtils.e("补包总包数量：" + bugbao_amount);
        byte[] fileByte=null;
        try {
            fileByte = FileUtils.InputStream2ByteArray(currentPictureSavePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Walks every packet index but sends only listed ones; picturePahtlength drops by one
        // packet size per index, so at index i it holds the bytes left from offset i × size and
        // the last packet is cut to fit. E.g. a 2500-byte file in 1024-byte packets resends packet
        // 3 as 452 bytes from offset 2048.
        for (int i = 0; i < baoshu; i++) {
            if (ArrayUtils.isContains(numberList, i + 1)) {
                byte[] totalBytes = DataCategoryTransformUtils.getByteMessageLen(baoshu);
                cq.packetNo[0] = totalBytes[1];
                cq.packetNo[1] = totalBytes[0];
                //包号
                LogUtils.e("补包包号nei" + (i + 1));
                byte[] bytes = DataCategoryTransformUtils.getByteMessageLen(i + 1);
                cq.subpacketNo[0] = bytes[1];
                cq.subpacketNo[1] = bytes[0];
                if(fileByte!=null) {
                    if (picturePahtlength<uploadPictureByte) {
                        cq.pictureData = new byte[(int) picturePahtlength];
                        for (int j = 0; j < picturePahtlength; j++) {
                            cq.pictureData[j] = fileByte[j + i * uploadPictureByte];
                        }
                    } else {
                        cq.pictureData = new byte[uploadPictureByte];
                        for (int j = 0; j < uploadPictureByte; j++) {
                            cq.pictureData[j] = fileByte[j + i * uploadPictureByte];
                        }
                    }
                }
                cq.inite();
                byte[] bytesSend = cq.getUdpBytes();
                try {
                    // The gap between packets comes from TimeIntervalforUploadingPictures, 80 ms
                    // by default.
                    int time=(int)SPUtils.get(UdpApplication.getContext(),"TimeIntervalforUploadingPictures",80);
                    Thread.sleep(time);//分包发送间隔
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ConnectFactory.getConnectHelper().sendData(bytesSend);
            }
            picturePahtlength = picturePahtlength - uploadPictureByte;
        }
        //发送上传图片结束报文
        CqRequestUploadPictureAgreement startUploadPictureAgreement = new CqRequestUploadPictureAgreement();
        // The end marker reuses the channel and preset from the resend request.
        startUploadPictureAgreement.chanalCode = cq.chanalCode;
        startUploadPictureAgreement.yuzhiCode = cq.yuzhiCode;
        // endUploadPictureTag is not reset here, so resends share the limit of five end markers
        // with the first upload.
        endUploadPicture(startUploadPictureAgreement);
    }

    /**
     * Wakes, unlocks and keeps the screen on when MainActivity is in front, then starts the
     * upload; isMayCloseScreen stays false until verifyData sees the completion.
     */
    @Override
    public void mainAcitivtyUploadPicture(NotCompletePicture bean) {
        //是否保持屏幕常亮激活手机唤醒手机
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
        getPictureRequestUploadImage(bean);
    }

    /**
     * 请求主站上传图片
     *
     * @param bean
     */
    public void getPictureRequestUploadImage(final NotCompletePicture bean) {
        // Same request flow as the path-based overload, taking channel, preset and path from the
        // bean; the 5-second retry reuses the same bean.
        LogUtils.e("isSend:" + PublicData.isIsSend());
        if (PublicData.isIsSend() && photoTag == 0) {
            // The gate is claimed before the path check, so an empty path holds it until the
            // 5-second check releases it.
            PublicData.setIsSend(false);
            photoTag = 1;//当前正在请求上传图片
            if (!TextUtils.isEmpty(bean.picturePath)) {
                CqRequestUploadPictureAgreement cqRequstPictureUpload = new CqRequestUploadPictureAgreement();
                cqRequstPictureUpload.chanalCode = bean.channal;
                cqRequstPictureUpload.yuzhiCode = bean.yuzhi;
                currentPictureSavePath = bean.picturePath;
                isTakePicture = true;
                long picturePahtlength = FileUtils.getFileSize(bean.picturePath);
                int baoshu;
                if (picturePahtlength % uploadPictureByte == 0) {
                    baoshu = (int) (picturePahtlength / uploadPictureByte);
                } else {
                    baoshu = (int) Math.floor(Arith.div(uploadPictureByte, picturePahtlength, 2)) + 1;
                }
                byte[] bytes = DataCategoryTransformUtils.getByteMessageLen(baoshu);//总包数
                cqRequstPictureUpload.baoshuHigh = bytes[1];
                cqRequstPictureUpload.baoshuLaw = bytes[0];
                cqRequstPictureUpload.inite();
                byte[] send = cqRequstPictureUpload.getUdpBytes();
                LogUtils.e("四川I1协议请求上送拍照时间表图片:" + DataCategoryTransformUtils.toHexString(send));
                ConnectFactory.getConnectHelper().sendData(send);
            }
            //如果5秒钟后再没有得到主站的回签信息则认为没有进行上传该图片数据
            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (photoTag == 1) {
                        LogUtils.e(LogInfoString.notReceiveZhanzhanConfirmSendPicture);
                        resetUploadPictureData();
                        NetUtil.getInstance().sendRequstMethod("getPictureRequestUploadImage", new NetUitilInterface() {
                            @Override
                            public void requstMethod(int reconnectTime) {
                                if (reconnectTime < 6)
                                    getPictureRequestUploadImage(bean);
                            }
                        }, 5);
                    }
                }
            }, 5000);
        }
    }

    /**
     * 验证请求上传图片指令体
     *
     * @param bytes
     */
    public void verifyConfirmUploadPicture(byte[] bytes) {
        // Handles the master's go-ahead. The total packet count comes from {bytes[27], bytes[26]}
        // and channel and preset from bytes 24 and 25; sending runs on the ThreadManager pool so
        // the caller is not held by the per-packet sleeps.
        LogUtils.e(LogInfoString.zhuzhanVerificationPassConfirmSendPicture);

        final CqRequestUploadPictureAgreement cqRequstPictureUpload = new CqRequestUploadPictureAgreement();

        int totalPacketNumber = DataCategoryTransformUtils.byteArrayToInt(new byte[]{bytes[27], bytes[26]});
        LogUtils.e("主站下发总包数：" + totalPacketNumber);


        //总包数相同且10秒内重复下发，则不再上传
        if (totalPacketNumber == lastUploadImageTotalPacket&&(System.currentTimeMillis()-lastUploadImageTimeLong)<10*1000) {
            LogUtils.e("不能上传重复的图像");
            return;
        }

        // E.g. two go-aheads with count 12 arriving 4 seconds apart upload once; 11 seconds apart
        // both pass this check, and startUploadPicture refuses the second unless photoTag is back
        // at 1.
        lastUploadImageTimeLong=System.currentTimeMillis();
        lastUploadImageTotalPacket = totalPacketNumber;//赋值上一次传图时判断图像总包数


        cqRequstPictureUpload.chanalCode = bytes[24];
        cqRequstPictureUpload.yuzhiCode = bytes[25];

        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                startUploadPicture(cqRequstPictureUpload);
            }
        });
    }

    /**
     * 开始上传图片
     * <p/>
     * 中心允许上传图片以后开始
     */
    public void startUploadPicture(CqRequestUploadPictureAgreement startUploadPictureAgreement) {
        // Sends every packet of the current picture once, then hands over to endUploadPicture.
        // Runs only from state 1 and moves to 2; a read failure or any exception resets the upload
        // state and clears keep-screen-on.
        try {
            if (photoTag != 1) {
                LogUtils.e("startUploadPicture-photoTag:" + photoTag);
                return;
            }
            photoTag = 2;
            // With no current path it returns in state 2 with the send flag held; sendHearbeat's
            // 21-heartbeat check is what frees them then.
            if (TextUtils.isEmpty(currentPictureSavePath)) return;
            final String uploadPicturePaht = currentPictureSavePath;
            LogUtils.e("uploadPicturePaht:" + uploadPicturePaht);
            long picturePahtlength = FileUtils.getFileSize(uploadPicturePaht);
            int baoshu;//总包数
            if (picturePahtlength % uploadPictureByte == 0) {
                baoshu = (int) (picturePahtlength / uploadPictureByte);
            } else {
                baoshu = (int) Math.floor(Arith.div(uploadPictureByte, picturePahtlength, 2)) + 1;
            }
            LogUtils.e("总包数量：" + baoshu);


            long fileSize = picturePahtlength;
            byte[] fileByte=null;
            try {
                fileByte = FileUtils.InputStream2ByteArray(uploadPicturePaht);
            } catch (IOException e) {
                e.printStackTrace();
                resetUploadPictureData(true);
                return;
            }
            List<CqStartUploadPictureAgreement> uploadPictureAgreementList = new ArrayList<>();
            // Each packet carries the total count and a 1-based sub-packet number. fileSize tracks
            // the bytes not yet sent, so the last packet is cut to fit: a 2500-byte file in
            // 1024-byte packets goes out as 1024, 1024 and 452 bytes from offsets 0, 1024 and
            // 2048.
            for (int i = 0; i < baoshu; i++) {
                CqStartUploadPictureAgreement startUploadPicture = new CqStartUploadPictureAgreement();
                uploadPictureAgreementList.add(startUploadPicture);
                startUploadPicture.chanalCode = startUploadPictureAgreement.chanalCode;
                startUploadPicture.yuzhiCode = startUploadPictureAgreement.yuzhiCode;

                byte[] totalBytes = DataCategoryTransformUtils.getByteMessageLen(baoshu);
                startUploadPicture.packetNo[0] = totalBytes[1];
                startUploadPicture.packetNo[1] = totalBytes[0];

                //包号
                byte[] bytes = DataCategoryTransformUtils.getByteMessageLen(i + 1);
                startUploadPicture.subpacketNo[0] = bytes[1];
                startUploadPicture.subpacketNo[1] = bytes[0];

                int rightByte = 0;

                if(fileByte!=null) {
                    if (fileSize < uploadPictureByte) {
                        startUploadPicture.pictureData = new byte[(int) fileSize];
                        for (int j = 0; j < fileSize; j++) {
                            startUploadPicture.pictureData[j] = fileByte[j + i * uploadPictureByte];
                        }
                        rightByte = (int) fileSize;
                    } else {
                        startUploadPicture.pictureData = new byte[uploadPictureByte];
                        for (int j = 0; j < uploadPictureByte; j++) {
                            startUploadPicture.pictureData[j] = fileByte[j + i * uploadPictureByte];
                        }
                        rightByte = uploadPictureByte;
                    }
                    fileSize = fileSize - rightByte;
                    startUploadPicture.inite();
                    byte[] bytesSend = startUploadPicture.getUdpBytes();
                    try {
                        int time=(int)SPUtils.get(UdpApplication.getContext(),"TimeIntervalforUploadingPictures",80);
                        Thread.sleep(time);//分包发送间隔
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    ConnectFactory.getConnectHelper().sendData(bytesSend);
                }
            }
            //清空集合
            uploadPictureAgreementList.clear();

            //启动结束上送图片的解析，其中包含完成上送图片的计时器
            endUploadPictureTag = 0;

            // The attempt counter was reset just before, so a fresh upload gets the full five
            // end-marker attempts.
            endUploadPicture(startUploadPictureAgreement);
        } catch (Exception e) {
            resetUploadPictureData(true);
            e.printStackTrace();
        }
    }


    /**
     * 上传图像结束标识
     */
    private Integer endUploadPictureTag = 0;

    /**
     * Sends the end-of-picture marker and waits for the master's fill request or completion. Any
     * active state becomes 3; endUploadPictureTag allows five markers, and the sixth call resets
     * the upload and clears the screen. It sleeps 5 seconds before the first marker and 10 before
     * each later one, on the calling thread.
     */
    public void endUploadPicture(final CqRequestUploadPictureAgreement startUploadPictureAgreement) {
        if (photoTag == 0) {
            LogUtils.e("endUploadPicture-photoTag:" + photoTag);
            return;
        }
        photoTag = 3;
        //发送结束标识超过5次则重置上传状态
        endUploadPictureTag++;
        if (endUploadPictureTag > 5) {
            resetUploadPictureData(true);
            endUploadPictureTag = 0;
            return;
        }
        //第一次等待5秒，之后每次等待10秒再发送结束标识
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
        //上传图片结束
        CqUploadPictureEndAgreement cquploadPictureEndAgreement = new CqUploadPictureEndAgreement();
        cquploadPictureEndAgreement.channelNum = startUploadPictureAgreement.chanalCode;
        cquploadPictureEndAgreement.presettingNo = startUploadPictureAgreement.yuzhiCode;
        cquploadPictureEndAgreement.inite();
        byte[] finish = cquploadPictureEndAgreement.getUdpBytes();
        LogUtils.e(LogInfoString.sendUploadPictureEndTag + DataCategoryTransformUtils.toHexString(finish));
        ConnectFactory.getConnectHelper().sendData(finish);

        // If after 10 more seconds the state is still 3, because no fill request or completion
        // came, NetUtil is asked to call this again, stopping once its reconnect count reaches 6.
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //如果10秒钟后仍没有得到主站的回复则重新发送结束标识
                if (photoTag == 3) {
                    LogUtils.e(LogInfoString.zhuzhanNotReceiveEndPictureUploadTag);
                    NetUtil.getInstance().sendRequstMethod("endUploadPicture", new NetUitilInterface() {
                        @Override
                        public void requstMethod(int reconnectTime) {
                            if (reconnectTime < 6)
                                endUploadPicture(startUploadPictureAgreement);
                        }
                    }, 5);
                }
            }
        }, 10000);
    }

    /**
     * 校验主站发送手动拍照指令
     *
     * @param bytes
     * @param mainActivity
     */
    private void verifyTakePhoneData(byte[] bytes, MainActivity mainActivity) {
        // Capture starts only when MainActivity was in front as the frame arrived.
        if (mainActivity != null) {
            mainActivity.startOpenCamreaTakephoto(bytes);
        }
    }


    /**
     * Frees the shared send flag and returns the picture state to idle without touching the
     * screen.
     */
    public void resetUploadPictureData() {
        LogUtils.e("resetUploadPictureData");
        PublicData.setIsSend(true);
        photoTag = 0;
    }

    /**
     * Frees the shared send flag and returns the video state to idle.
     */
    public void resetUploadVideoData() {
        LogUtils.e("resetUploadVideoData");
        PublicData.setIsSend(true);
        videoTag = 0;
    }

    /**
     * Used on failure paths; passing true also clears keep-screen-on on the UI thread.
     */
    public void resetUploadPictureData(boolean isVideo) {
        LogUtils.e("resetUploadPictureData");
        PublicData.setIsSend(true);
        photoTag = 0;
        isCleerScreen(isVideo);
    }

    public void resetUploadVideoData(boolean isVideo) {
        LogUtils.e("resetUploadVideoData");
        PublicData.setIsSend(true);
        videoTag = 0;
        isCleerScreen(isVideo);
    }

    public void isCleerScreen(boolean isVideo) {
        if (isVideo) {
            UIUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                }
            });
        }
    }


    /**
     * 验证累加和校验码
     *
     * @param bytes
     * @return
     */
    private static boolean verifyCheckCode(byte[] bytes) {
        // Additive checksum: bytes 1 through length-3 are summed into a wrapping byte, inverted,
        // and compared with the second-to-last byte. E.g. in a 6-byte frame, bytes 1–3 summing to
        // 0x10 must be matched by 0xEF at index 4.
        boolean result;
        byte crc = bytes[bytes.length - 2];
        byte calcCrc = 0;
        for (int i = 0; i < bytes.length - 3; i++) {
            calcCrc += bytes[1 + i];
        }
        int endCrc = ~calcCrc;
        result = crc == endCrc;
        return result;
    }

    /**
     * Builds a default channel-1 timetable. The first time pair is the gap between shots, the
     * second the first shot and the third the last. The generated schedule goes under
     * RealTakePictureTimeExcelSaveKey1 and the three raw pairs under
     * CqPhotoMoNiTimetableSetAgreementKey1; an end before the first shot returns before either is
     * saved.
     */
    public void setDeafaltTimeTable(String startHour, String startMinute, String secondHour, String secondMinute, String endHour, String endMinute) {
        //初始化默认表格
        TakePictureTimeExcelSetAgreement takePictureTimeExcelSetAgreement = new TakePictureTimeExcelSetAgreement();
        takePictureTimeExcelSetAgreement.groupNum = 3;
        takePictureTimeExcelSetAgreement.groupData = new byte[3][3];
        //拍摄通道
        takePictureTimeExcelSetAgreement.ChanalCode = 0x01;
        //开始时间
        takePictureTimeExcelSetAgreement.groupData[0][0] = (byte) (Integer.parseInt(startHour));
        takePictureTimeExcelSetAgreement.groupData[0][1] = (byte) (Integer.parseInt(startMinute));
        takePictureTimeExcelSetAgreement.groupData[0][2] = 0x01;
        //中间时间
        takePictureTimeExcelSetAgreement.groupData[1][0] = (byte) (Integer.parseInt(secondHour));
        takePictureTimeExcelSetAgreement.groupData[1][1] = (byte) (Integer.parseInt(secondMinute));
        takePictureTimeExcelSetAgreement.groupData[1][2] = 0x01;
        //结束时间
        takePictureTimeExcelSetAgreement.groupData[2][0] = (byte) (Integer.parseInt(endHour));
        takePictureTimeExcelSetAgreement.groupData[2][1] = (byte) (Integer.parseInt(endMinute));
        takePictureTimeExcelSetAgreement.groupData[2][2] =0x01;
        //只保存第一个通道的时间表
        if (takePictureTimeExcelSetAgreement.ChanalCode == 0x01) {
            int hourStartSpacel = DataCategoryTransformUtils.byteToInt((byte) Integer.parseInt(startHour));
            int minuteStartSpacel = DataCategoryTransformUtils.byteToInt(takePictureTimeExcelSetAgreement.groupData[0][1]);

            int shiji2Hour = DataCategoryTransformUtils.byteToInt(takePictureTimeExcelSetAgreement.groupData[1][0]);
            int shiji2Minute = DataCategoryTransformUtils.byteToInt(takePictureTimeExcelSetAgreement.groupData[1][1]);

            int shijijieshuHour = DataCategoryTransformUtils.byteToInt(takePictureTimeExcelSetAgreement.groupData[2][0]);
            int shijijieshuMinute = DataCategoryTransformUtils.byteToInt(takePictureTimeExcelSetAgreement.groupData[2][1]);

            if (shijijieshuHour * 60 + shijijieshuMinute < shiji2Hour * 60 + shiji2Minute) return;
            //将所有时间转化为分钟数

            int secondNumber = shiji2Hour * 60 + shiji2Minute;
            // Worked example: gap 0:30, first shot 8:00, end 10:00 give 30, 480 and 600 minutes,
            // so (600-480)/30+1 = 5 shots at 8:00, 8:30, 9:00, 9:30 and 10:00. A zero gap yields a
            // single shot at the first time.
            int jiangeNumber = hourStartSpacel * 60 + minuteStartSpacel;
            int totalNumber = shijijieshuHour * 60 + shijijieshuMinute;

            int groupSize = 0;
            if (jiangeNumber != 0)
                groupSize = (totalNumber - secondNumber) / jiangeNumber;

            groupSize = groupSize + 1;

            // The count is capped at 255 so it fits the one-byte groupNum.
            if (groupSize > 255) groupSize = 255;//最多255个表组数

            //将该组数据保存起来

            TakePictureTimeExcelSet takePictureTimeExcelSet = new TakePictureTimeExcelSet();
            takePictureTimeExcelSet.ChanalCode = 0x01;
            takePictureTimeExcelSet.groupNum = (byte) groupSize;
            takePictureTimeExcelSet.groupData = new byte[groupSize][3];
            for (int i = 0; i < groupSize; i++) {
                int result = secondNumber + i * jiangeNumber;
                //获取小时的数字
                int hour = result / 60;
                // Minutes past the hour, e.g. 570 minutes gives hour 9 and minute 30.
                int minute = result - hour * 60;
                takePictureTimeExcelSet.groupData[i][0] =(byte)hour;
                takePictureTimeExcelSet.groupData[i][1] = (byte)minute;
                takePictureTimeExcelSet.groupData[i][2] = 0x01;
                LogUtils.e("设置的时间表为：小时：" + hour + "，分钟：" + minute);
            }
            //对通道进行保存拍摄时间表
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet, "RealTakePictureTimeExcelSaveKey1");
        }
        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSetAgreement, "CqPhotoMoNiTimetableSetAgreementKey1");
    }

    /**
     * 播放远程喊话语音
     */
    private void playRemoteAuto(String voiceBestChannel){
        // Keeps the screen on and calls openRemoteCallPower, then after 5 seconds plays the
        // channel's .mp3 from the remote-call folder; when playback completes, closeRemoteCall
        // releases the player, powers down and clears the screen setting.
        if(!TextUtils.isEmpty(voiceBestChannel)){//判断语音最优通道是否为空
            new File(FileSavePathUitl.getRemoteCallSaveFileFolderPath()+voiceBestChannel+".mp3");
            LogUtils.e("广播地址："+FileSavePathUitl.getRemoteCallSaveFileFolderPath()+voiceBestChannel+".mp3");
                uIThreadKeepScreenSreenOn();
                openRemoteCallPower();
                UdpApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MediaPlayer mp = MediaPlayerUtil.create(UdpApplication.getContext(),FileSavePathUitl.getRemoteCallSaveFileFolderPath()+voiceBestChannel+".mp3");
                        mp.start();
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                //播放结束
                                closeRemoteCall(mp);
                            }
                        });
                    }
                },5000);
        }
    }

    /**
     * Also used for the master's off command, where no player is passed and only power and the
     * screen setting are reset.
     */
    private void closeRemoteCall(MediaPlayer mp){
        LogUtils.e("关闭MediaPlayer");
        if(mp!=null){
            MediaPlayerUtil.releaseMediaPlayer(mp);
        }
        closeRemoteCallPower();
        uIThreadClearSreenOn();
    }

    /***
     * 发送拍照图片告警信息
     */
    public void sendAlarmImageInfo(NotCompletePicture bean){
        // Reports a picture alarm with the bean's channel, type, subtype and level; the media name
        // is file/?name= followed by the picture name, one byte per char.
        NanJingAlarmInfoAgreement nanJingAlarmInfoAgreement=new NanJingAlarmInfoAgreement();
        nanJingAlarmInfoAgreement.channelNo= bean.channal;
        nanJingAlarmInfoAgreement.alarmType=bean.abnormal;
        nanJingAlarmInfoAgreement.alarmSubType=bean.alarmSubType;
        nanJingAlarmInfoAgreement.alarmLevel=bean.alarmLevel;
        String url="file/?name="+ bean.pictureName;
        nanJingAlarmInfoAgreement.meidaName=new byte[url.length()];
        for(int i=0;i<url.length();i++){
            byte b=(byte)url.charAt(i);
            nanJingAlarmInfoAgreement.meidaName[i]=b;
        }
        nanJingAlarmInfoAgreement.inite();
        byte[] sendByte=nanJingAlarmInfoAgreement.getUdpBytes();
        LogUtils.e("上传报警图片信息:"+ DataCategoryTransformUtils.toHexString(sendByte));
        ConnectFactory.getConnectHelper().sendData(sendByte);
    }

    /**
     * 设置vpn的网关和端口号
     */
    public void setVpnIpAndPort(String gateway, String port) {
        // Hands gateway and port to another app's content provider through its setConfigItem call
        // method.
        Bundle bundle = new Bundle();
        bundle.putString("newGateway", gateway);
        bundle.putString("newPort", port);
        UdpApplication.getContext().getContentResolver()
                .call(Uri.parse("content://com.sgcc.vpn_client.provider"), "setConfigItem", null, bundle)
                .getBoolean("setConfigItem");
        LogUtils.e("设置vpn的ip和端口号:true");
    }

    /**
     * Switch mark 3 powers the USB (J5) camera on and 4 below powers it off, both through the
     * acknowledged serial send.
     */
    @Override
    public void openUsbJ5SwitchDuoMu() {
        try {
            openOrClosePowerDuoMu((byte) 3, "开启USB(J5)摄像头电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void closeUsbJ5SwitchDuoMu() {
        try {
            openOrClosePowerDuoMu((byte) 4, "关闭USB(J5)摄像头电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过串口发送电源开关指令，3秒后未收到相同应答则重发，最多重发3次
     */
    public synchronized void openOrClosePowerDuoMu(final byte switchMark, final String tip) throws IOException {
        // Sends a power command over the voltage serial port and checks 3 seconds later whether
        // the base board echoed byte 7; each mismatch retries, up to 3 retries (4 sends) before
        // giving up. The delayed check calls back into this method from the handler thread.
        SerialportControlQiuJiCommand command = new SerialportControlQiuJiCommand();
        command.switchMark = switchMark;
        command.inite();
        byte[] sendByte = command.getUdpBytes();
        LogUtils.e(tip + DataCategoryTransformUtils.toHexString(sendByte));
        // Byte 7 of the command is the value the base board's 0x09 reply must repeat.
        sendSerialPowerOrder = sendByte[7];
        if (isCanSendSerialOrder) {
            isCanSendSerialOrder = false;
            SerialPortManagerForVoltage.getInstance().sendData(sendByte);
        }
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isCanSendSerialOrder = true;
                // Success clears both bytes and the retry count so the next command starts fresh.
                if (sendSerialPowerOrder != receiveSerialPowerOrder) {
                    LogUtils.e("电源指令发送失败，再次发送" + sendSerialTimes);
                    if (sendSerialTimes < 3) {
                        sendSerialTimes++;
                        try {
                            openOrClosePowerDuoMu(switchMark, tip);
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
        }, 3000);
    }

    @Override
    public void getVideoRequestUploadVideo(NotCompleteVideo video) {
    }

    @Override
    public void getVideoRequestUploadVideo(String phtoPath, byte chanal, byte yuzhi) {
    }

    @Override
    public void sendNotCompletVideoRequestUploadVideo(NotCompleteVideo videoPaht) {
    }


}
