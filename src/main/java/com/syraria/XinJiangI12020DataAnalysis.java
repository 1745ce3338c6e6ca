package com.syraria;

import android.content.Intent;
import android.graphics.RectF;
import android.text.TextUtils;

import com.syraria.Interface.NetUitilInterface;
import com.syraria.InternalnetworkRealVideo.utils.LogUtil;
import com.syraria.agreementService.AgreementFactory;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.agreementService.ConnectHelper;
import com.syraria.global.AppConfiguer;
import com.syraria.global.Constant;
import com.syraria.global.FileSavePathUitl;
import com.syraria.global.LogInfoString;
import com.syraria.global.PublicData;
import com.syraria.global.UdpApplication;
import com.syraria.hb2020I1Agreement.HB2020EquipmentResetReport;
import com.syraria.hb2020I1Agreement.HB2020I1TimetableSetAgreement;
import com.syraria.hb2020I1Agreement.HB2020QueryandSetIdAgreement;
import com.syraria.hb2020I1Agreement.HBFunctionStartStopResponseReport;
import com.syraria.hb2020I1Agreement.HBImageAnalysisAlarmReport;
import com.syraria.hb2020I1Agreement.HBImageAnalysisParametersQueryReport;
import com.syraria.hb2020I1Agreement.HBImageAnalysisParametersSetReport;
import com.syraria.hb2020I1Agreement.HBImageAnalysisTypeQueryReport;
import com.syraria.hb2020I1Agreement.HBOsdQueryAndSetAgreement;
import com.syraria.hb2020I1Agreement.HBTimeQueryAndSetAgreement;
import com.syraria.hb2020I1Agreement.HBVideoControlResponseData;
import com.syraria.hb2020I1Agreement.HNTakePictureTimeExcelSet;
import com.syraria.hb2020I1Agreement.ImageAnalysisAlartReportDataSource;
import com.syraria.hb2020I1Agreement.ImageAnalysisTypeDataSource;
import com.syraria.hb2020I1Agreement.XinJiangEndUploadPicture;
import com.syraria.hb2020I1Agreement.XinJiangEquipmentInfoData;
import com.syraria.hb2020I1Agreement.XinJiangEquipmentWorkStatusData;
import com.syraria.hb2020I1Agreement.XinJiangHeartData;
import com.syraria.hb2020I1Agreement.XinJiangIpAndPortQueryAndSet;
import com.syraria.hb2020I1Agreement.XinJiangPictureControlResponseData;
import com.syraria.hb2020I1Agreement.XinJiangRequstPictureUpload;
import com.syraria.hb2020I1Agreement.XinJiangTakePictureManuallyResponseData;
import com.syraria.hb2020I1Agreement.XinJiangUploadPicture;
import com.syraria.hunanI1Agreement.HNVideoTakeParameterSet;
import com.syraria.hunanI1Agreement.OnvifTakePhotoInterface;
import com.syraria.manager.ThreadManager;
import com.syraria.model.NotCompletePicture;
import com.syraria.model.NotCompleteVideo;
import com.syraria.model.PictureTakeParameterSet;
import com.syraria.model.TakePictureTimeExcelSet;
import com.syraria.model.VideoTakeParameterSet;
import com.syraria.serialport.SerialPortManagerForVoltage;
import com.syraria.util.Arith;
import com.syraria.util.ArrayUtils;
import com.syraria.util.AsciiUtil;
import com.syraria.util.CRC16;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.FileUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.NetUtil;
import com.syraria.util.PhoneUtil;
import com.syraria.util.ReadPhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.SharePressSaveObject;
import com.syraria.util.TimeUtils;
import com.syraria.util.UIUtils;
import com.syraria.util.WifiUtil;
import com.syraria.webcamModel.SerialportControlQiuJiCommand;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Protocol handler reached only through getInstance; it overrides the BaseAgreementInfoVerify
 * hooks for received data, heartbeats, uploads, IP changes and power control, and keeps upload and
 * power-retry progress in the fields below, several of them static and so shared with any code
 * that reads them directly.
 */
public class XinJiangI12020DataAnalysis extends BaseAgreementInfoVerify {

    // 新疆上下行帧标识
    public static final byte XinJiangDataTouchuanPackegeType = 0x01;
    /**
     * The 0x01–0x0A values are compared with the packet-type byte at offset 21 of a frame, while
     * the 0xA1–0xF7 identifiers below are compared with offset 22; a handler runs only when both
     * bytes match what its branch in verifyData2 tests.
     */
    public static final byte DataResponseComputerToEquiment = 0x02;
    public static final byte ControlDataComputerToEquiment = 0x03;
    public static final byte ControlResponseEquimentToComputer = 0x04;
    public static final byte TuXiangDataEquimentToComputer = 0x05;
    public static final byte TuXiangDataResponselComputerToEquiment = 0x06;
    public static final byte TuXiangControlComputerToEquiment = 0x07;
    public static final byte TuXiangControlResponseEquimentToComputer = 0x08;
    public static final byte WorkStatusEquimentToComputer = 0x09;
    public static final byte WorkStatusComputerToEquiment = 0x0A;
    /**
     * Holds the same value as XinJiangDataTouchuanPackegeType, so the two names cannot be told
     * apart when compared with a received byte.
     */
    public static final byte MonitorDataEquimentToComputer = 0x01;
    public static final byte ImageAnalysisAlarmReport = (byte) 0xF7;// 0xF7表示上报图像分析告警数据报
    public static final byte ImageAnalysisParameterQueryDataReport = (byte) 0xF6;// 0xF6表示响应平台下发图像分析参数查询数据报
    public static final byte ImageAnalysisParameterSettingDataReport = (byte) 0xF5;// 0xF5表示响应平台下发图像分析参数设置数据报
    public static final byte ImageAnalysisTypeQueryDataReport = (byte) 0xF4;// 0xF4表示响应平台下发图像分析类型查询数据报
    public static final byte FunctionStartStopReport = (byte) 0xB9;// 0xB9表示功能启停数据报
    // 新疆2020I1协议
    public static final byte XinJiangEquipmentBaseInfoPackage = (byte) 0xe7;//表示装置基本信息报，上下行
    public static final byte XinJiangHeartDataPackage = (byte) 0xe6;//表示心跳数据包，上下行
    public static final byte XinJiangWorkStatus = (byte) 0xe8;//标记表示装置工作状态信息报
    public static final byte XinJiangshoudongQingQiuTakePicture = (byte) 0xee;//手动请求拍照
    public static final byte XinJiangPitureParamterSetWord = (byte) 0xeb;//图像采集参数配置或查询
    public static final byte XinJiangVideoFunctionControl = (byte) 0xec;//视频采集参数配置或查询
    public static final byte XinJiangWebcameraPowerControl = (byte) 0xD0;//网络摄像机电源控制
    public static final byte XinJiangTakePictureTimeExcelSetZhuangZhiBao = (byte) 0xED;//拍照时间表设置与查询
    public static final byte XinJiangGpsQueryAndSet = (byte) 0xBA;//监测装置GPS信息设置与查询数据报
    public static final byte XinJiangSampleParameterQueryAndSet = (byte) 0xA4;//表示采样参数查询与设置数据报
    public static final byte XinJiangEquipmentIpAndPortInfoQueryAndSet = (byte) 0xA7;//表示终端IP地址查询与设置数据报
    public static final byte XinJiangSoftwareUpgradeData = (byte) 0xA9;//软件程序升级数据包
    public static final byte XinJiangSoftwareUpgradeEnd = (byte) 0xAA;//软件程序升级结束包
    public static final byte XinJiangTimeQueryAndSet = (byte) 0xA1;//时间查询与，设置数据报
    public static final byte XinJiangEquipmentReset = (byte) 0xAD;//设置命令，终端复位数据报
    public static final byte XinJiangEquipmentIdQueryAndSet = (byte) 0xAC;//监测装置ID设置与查询数据报
    public static final byte XinJiangEquipentSleepTimeSet = (byte) 0xae;//休眠时间设置
    public static final byte XinJiangEquipentRequestUploadPicture = (byte) 0xef;//新疆请求上传图像
    public static final byte XinJiangRequestHistoryData = (byte) 0xA3;//终端主动请求历史数据回传数据报
    public static final byte XinJiangremotePictureBubaoDataXiafa = (byte) 0xf2;// 远程图像补包下发数据报
    public static final byte XinJiangOsdQueryAndSetMessage = (byte) 0xf3;//表示OSD菜单查询与设置数据报

    public static int DeafaltSendTimeInterval = 50;
    /**
     * Counts consecutive sendHearbeat calls during which PublicData's send flag stayed false; once
     * it passes 20 both upload states are reset so a stalled upload cannot block later ones
     * forever.
     */
    private int isTakePictureTag;

    public final static int Model3G = 1;

    public final static int Model4G = 2;

    public final static int WifiModel = 0;

    public static int NetModel = 2;
    public static int ReceiveHeartTimes;
    public static int ReturnTestIpTimes;
    public static int TakePhotosAgainTimes;
    public static long LastGetReturnTestIpTime;
    public static String LastVideoSavePath = "";
    public static String currentVideoSavePath = "";
    /**
     * Picture upload stage: 0 idle, 1 upload requested and waiting for confirmation, 2 packets
     * being streamed, 3 end marker sent and waiting for the reply, 4 missing packets being resent.
     * Each stage method first checks the stage it expects and returns without acting otherwise, so
     * the order is request, confirm, end, fill.
     */
    public static int photoTag;
    public static int videoTag;
    /**
     * Single heartbeat object reused for every heartbeat; sendHearbeat recreates it when it is
     * null and calls inite() before each send.
     */
    public static XinJiangHeartData heartBeatUdp = new XinJiangHeartData();

    private byte[] packetDataBytesPicture;
    private String currentPictureSavePath = "";
    private long lastTimeforGetEquipmentRunStatus = 0;
    private boolean isEnd = true;
    private boolean isFill = true;
    /**
     * Channel of the picture now being uploaded; set when an upload is requested with a path and
     * used for the packets sent after the platform confirms, and for the success message.
     */
    public byte currentChannal = 1;
    String lastUploadImageTime = "";//记录最后一次发送图片数据的时间
    /**
     * verifyConfirmUploadPicture ignores a confirmation arriving less than 10000 ms after the
     * previous accepted one, so a repeated confirmation cannot start a second stream of the same
     * file.
     */
    long lastUploadImageTimeLong = 0;//记录最后一次发送图片数据的时间
    // 发送图片传输结束标记的次数
    private Integer endUploadPictureTag = 0;
    // 图片上传数据报文
    private Map<Integer, byte[]> packetDataMapPicture = new HashMap<>();
    private int dataTatalLengthPicture = 0;
    private int totalPacketPicture = 0;
    private int everyPacketLengthPicture = 0;
    private int lastPacketLengthPicture = 0;
    // 记录没有上传成功的包--用于记录补包的话哪些包已经传输成功了
    private List<Integer> erroPackgetNumPicture = new ArrayList<Integer>();
    private byte[] fileNameBytesPicture = new byte[20];
    private boolean isEndPicture = true;
    private boolean isFillPicture = true;
    //控制摄像头相关--开始
    public int CurrentOpenType = 0;//表示当前打开的类型 0:自动  1:控制
    public String CurrentWebcamShotTime = "";//当前拍照的时间
    public int CurrentWebcamVideoTime = 5;//当前拍视频的时长
    public static int CurrentWebcamMode = 1;//启动方式（1：拍照  2：拍视频）
    public static boolean IsGetPictureDataing = false;//标记是否正在对图片进行文件操作
    public static boolean IsTakePicture = true;//标记是否正在拍照,拍照完成前不发送其他数据
    public static boolean IsTakephotoing = false;//标记是否正在拍照发送
    //控制摄像头相关--结束
    public static int HB2020I1uploadPictureByte = 8192;
    public static int HB2020I1uploadVideoByte = 16384;
    public static int closePowerTag = 0;
    public static boolean IsUpgradeMode = false;//标记当前处于升级模式
    private long lastPhotoTime = 0;
    // 串口电源指令的发送状态
    boolean isSendOpenPowerInfo = false;
    /**
     * Expected acknowledgement byte: byte 7 of the last serial power command built, compared 2
     * seconds later with receiveSerialPowerOrder to decide whether to resend.
     */
    byte sendSerialPowerOrder = 0;
    byte receiveSerialPowerOrder = -1;
    boolean isCanSendSerialOrder = true;
    /**
     * Number of resends already made for the current power command; openOrClosePower stops at 3
     * and resets it to 0 on success or when it gives up.
     */
    int sendSerialTimes = 0;
    /**
     * Ensures the delayed heartbeat task sends the base-information report through its second
     * branch only on the first run after the instance is created.
     */
    int sendTerminalBaseinfo = 0;

    /**
     * Private so that the only instance is the one held by SingletonHolder.
     */
    private XinJiangI12020DataAnalysis() {
    }

    /**
     * The holder class is initialised by the JVM on first access, so the instance is built the
     * first time this is called and the same object is returned afterwards.
     */
    public static XinJiangI12020DataAnalysis getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Entry point for raw received bytes; the whole buffer is logged as hex before being split
     * into frames.
     */
    @Override
    public void verifyData(byte[] data) {//接收数据
        LogUtils.e("湖北2020I1统一视频平台下发的原始数据：" + DataCategoryTransformUtils.toHexString(data));
        resolveData(data);
    }

    /**
     * Splits a buffer that may hold several frames, handling the first one and recursing on the
     * rest. A buffer shorter than 4 bytes, or one not starting with the two fixed header bytes, is
     * dropped silently.
     */
    private void resolveData(byte[] data) {
            if (data == null || data.length < 4 || !(data[0] == -91 && data[1] == 90)) {
                return;
            }
        int totalPacketLength = data.length;
        //报文总长度=协议头2+数据区长度2+可变标识1+心跳包数据长度21+校验码1+结束标识符2
        int frameLength = DataCategoryTransformUtils.byteArrayToInt(new byte[]{data[3], data[2]}) + 27;
        // The two length bytes are passed to byteArrayToInt with data[3] first, and 27 fixed bytes
        // are added; for example, a field worth 21 gives a 48-byte frame. A frame claiming more
        // bytes than the buffer holds is discarded along with everything after it.
        if (frameLength < 0 || frameLength > totalPacketLength) {
            LogUtils.e("接收数据长度不足，丢弃该帧");
            return;
        }
        byte[] frameBytes = new byte[frameLength];//当前帧的数据
        // Only the first frameLength bytes are copied, so any trailing bytes of a following frame
        // do not reach the CRC check of this one.
        System.arraycopy(data, 0, frameBytes, 0, frameBytes.length);
        //将byte数组转化为16进制数组
            LogUtils.e("newArray:" + DataCategoryTransformUtils.toHexString(frameBytes));
            // The frame is handled synchronously, so any reply it triggers is sent before the
            // following frame is even examined.
            verifyData2(frameBytes);

            //接着判断data是否有可能存在多帧的情况，需要在递归调用
            int otherPacketLength = totalPacketLength - frameBytes.length;//其他帧
            // The rest is parsed only if it is longer than 4 bytes and at least as long as the
            // following frame's own length field plus 27; a shorter tail is dropped. For example,
            // with 100 bytes received and a 48-byte first frame, 52 bytes remain and must cover
            // the second frame's stated size.
            if (otherPacketLength > 4 && otherPacketLength >= DataCategoryTransformUtils.byteArrayToInt(new byte[]{data[(frameBytes.length + 3)], data[(frameBytes.length + 2)]}) + 27) {
                //拷贝其他帧数据
                byte[] newdata = new byte[otherPacketLength];
                System.arraycopy(data, frameBytes.length, newdata, 0, newdata.length);
                try {
                    //需要休眠两秒，不然解析太快的话，会导致下一帧数据解析有问题
                    Thread.sleep(2000);
                    // Recursion works on a copy that starts at the next frame's header, so the
                    // offsets 2 and 3 used for its length are correct again. If the 2-second sleep
                    // is interrupted, the rest of the buffer is not parsed.
                    resolveData(newdata);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
    }

    /**
     * Dispatches one complete frame. Frames of 20 bytes or fewer are ignored without a log, and
     * frames failing the CRC only log a message; the first branch whose conditions match wins, so
     * the order of the else-if chain matters.
     */
    public void verifyData2(byte[] data) {
        LogUtils.e("湖北统一视频平台2020I1协议主站分包数据：" + DataCategoryTransformUtils.toHexString(data));
        if (data.length > 20) {
            // Several branches below match on the identifier byte alone and ignore the packet
            // type, so an identifier reaching them under any type still runs that handler.
            if (CRC16.crcReceiveData2(data)) {
                // Offsets 21, 22 and 23 hold packet type, identifier and frame number; handlers
                // copy the frame number back into their replies so the platform can pair each
                // answer with its request.
                byte packetType = data[21];//1表示数据应用包，2表示主站应答包，3表示主站下发控制包，4表示终端应答控制指令包
                byte packetIdenty = data[22];//数据包标识
                byte frameNo = data[23];
                MainActivity mainActivity = null;
                // The capture handlers need MainActivity; when another activity is in front this
                // stays null and those handlers skip the camera action but still reply.
                if (UdpApplication.currentActity instanceof MainActivity) {
                    mainActivity = (MainActivity) UdpApplication.currentActity;
                }
                // Manual capture command. Offset 24 is the channel and offset 25 the action, and a
                // reply carrying the received frame number is sent whatever the action was.
                if (packetType == TuXiangControlComputerToEquiment && packetIdenty == XinJiangshoudongQingQiuTakePicture) {//图像控制
                    XinJiangTakePictureManuallyResponseData xinJiangTakePictureManuallyResponseData = new
                            XinJiangTakePictureManuallyResponseData();
                    xinJiangTakePictureManuallyResponseData.setFrameNo(data[23]);
                    // Values other than 0 and 1 start no capture yet still produce the reply
                    // below.
                    byte controlFlag = data[25];//控制标记 0:拍照  1:录制短视频
                    if (controlFlag == 0) {//单次拍照
                        LogUtils.e("手动抓拍");
                        xinJiangTakePictureManuallyResponseData.commandStatus = -1;
                        if (mainActivity != null) {
                            mainActivity.startOpenCamreaTakephoto(data);
                        }
                    } else if (controlFlag == 1) {//录制影像
                        // The channel byte is passed as the video name; the clip is started with
                        // the fixed values set here, a length of 1 and 15 frames per second.
                        byte videoName = data[24];//相当于通道号
                        byte videoTime = 1;
                        int frameRate = 15;
                        xinJiangTakePictureManuallyResponseData.commandStatus = -1;
                        LogUtils.e("手动拍摄短视频channelNo = " + videoName);
                        if (mainActivity != null) {
                            mainActivity.startTimingVideo(videoName, videoTime, 1, frameRate);
                        }

                    }

                    // The reply is built and sent right away, before the capture started above has
                    // finished.
                    xinJiangTakePictureManuallyResponseData.inite();
                    byte[] responeByteArray = xinJiangTakePictureManuallyResponseData.getUdpBytes();
                    ConnectFactory.getConnectHelper().sendData(responeByteArray);
                } else if (packetIdenty == XinJiangEquipentRequestUploadPicture) {
                    LogUtils.e(LogInfoString.zhuZhanAnswerRequstPictureDownloadInfo);
                    //收到主站应答后，进行验证
                    verifyConfirmUploadPicture(data);
                } else if (packetIdenty == XinJiangEquipmentIpAndPortInfoQueryAndSet) {//表示终端IP地址查询与设置数据报
                    // Offset 24 selects query (0) or set (1); any other value leaves the reply
                    // object at its defaults and sends it unchanged.
                    fileLog(LogInfoString.editZhuZhanIpAndPort + ":" + DataCategoryTransformUtils.toHexString(data));
                    XinJiangIpAndPortQueryAndSet xinJiangIpAndPortQueryAndSet = new XinJiangIpAndPortQueryAndSet();
                    xinJiangIpAndPortQueryAndSet.setFrameNo(frameNo);
                    byte controlFlag = data[24];//0表示查询，1表示设置
                    if (controlFlag == 0) {//0表示查询
                        String ip = ConnectHelper.getCurrentConnectIp();//当前需要连接的IP地址
                        String[] recIpInt = ip.split("\\.");
                        xinJiangIpAndPortQueryAndSet.ipAddress[0] = (byte) Integer.parseInt(recIpInt[0]);
                        xinJiangIpAndPortQueryAndSet.ipAddress[1] = (byte) Integer.parseInt(recIpInt[1]);
                        xinJiangIpAndPortQueryAndSet.ipAddress[2] = (byte) Integer.parseInt(recIpInt[2]);
                        xinJiangIpAndPortQueryAndSet.ipAddress[3] = (byte) Integer.parseInt(recIpInt[3]);
                        //端口号 、域名
                        int port = ConnectHelper.getCurrentConnectPort();

                        // getByteMessageLen's two bytes are stored in reverse, element 1 into
                        // port[0] and element 0 into port[1]; the set branch reads a received port
                        // the same way, taking ports[1] as the leading byte.
                        xinJiangIpAndPortQueryAndSet.port[0] = DataCategoryTransformUtils
                                .getByteMessageLen
                                        (port)[1];
                        xinJiangIpAndPortQueryAndSet.port[1] = DataCategoryTransformUtils
                                .getByteMessageLen
                                        (port)[0];

                        // The stored domain name is turned into comma-separated decimal ASCII
                        // codes and written one code per byte, so the name must not be longer than
                        // the domainName array; an empty name leaves the array untouched.
                        String domainName = (String) SPUtils.get(UdpApplication.getContext(), Constant.WebsiteDomainName, "");
                        if (!TextUtils.isEmpty(domainName)) {
                            //转成ascii
                            String asciiStr = AsciiUtil.stringToAscii(domainName);
                            LogUtils.e("test", "stringToAscii = " + asciiStr);
                            String[] ascStrArr = asciiStr.split(",");
                            for (int i = 0; i < ascStrArr.length; i++) {
                                xinJiangIpAndPortQueryAndSet.domainName[i] = (byte) Integer.parseInt(ascStrArr[i]);
                            }
                        }

                    } else if (controlFlag == 1) {//1表示设置
                        // Set layout: offsets 26–29 are the IPv4 bytes, 30–31 the port, and 32–95
                        // a 64-byte domain field. byteToInt turns each IP byte into its unsigned
                        // value so 200 does not print as -56.
                        byte[] ipAddress = new byte[]{data[26], data[27], data[28], data[29]};
                        xinJiangIpAndPortQueryAndSet.ipAddress = ipAddress;
                        String ip = DataCategoryTransformUtils.byteToInt(data[26]) + "." + DataCategoryTransformUtils.byteToInt(data[27]) + "." + DataCategoryTransformUtils.byteToInt(data[28]) + "." + DataCategoryTransformUtils.byteToInt(data[29]);
                        byte[] ports = new byte[]{data[30], data[31]};
                        xinJiangIpAndPortQueryAndSet.port = ports;
                        // All 64 domain bytes are copied, including any zero padding; the frame
                        // must therefore reach at least offset 95 or this loop runs past its end.
                        for (int i = 0; i < 64; i++) {
                            byte domain = data[32 + i];
                            xinJiangIpAndPortQueryAndSet.domainName[i] = domain;
                        }

                        String ascStr = DataCategoryTransformUtils.toDecString(xinJiangIpAndPortQueryAndSet.domainName);
                        String domainName = AsciiUtil.asciiToString(ascStr);
                        SPUtils.put(UdpApplication.getContext(), Constant.WebsiteDomainName, domainName);
                        LogUtils.e("域名为：" + domainName);

                        // The port is rebuilt with ports[1] first, mirroring how the query branch
                        // writes it.
                        int port = DataCategoryTransformUtils.byteArrayToInt(new byte[]{ports[1], ports[0]});
                        //然后将IP地址和端口号保存
                        UIUtils.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                //唤醒手机屏幕并解锁
                                PhoneUtil.wakeUpAndUnlock();
                            }
                        });

                        // Both the active and the saved address are overwritten and a restart is
                        // requested with a delay argument of 5000; the reply below is still built
                        // and sent in this same call.
                        editZhuzhanIpAndPortnumber(ip, port, true);


                    }


                    // The same reply object carries either the queried values or the values just
                    // applied, so one send serves both branches.
                    xinJiangIpAndPortQueryAndSet.commandStatus = -1;
                    xinJiangIpAndPortQueryAndSet.inite();
                    byte[] bytes = xinJiangIpAndPortQueryAndSet.getUdpBytes();
                    fileLog("发送ip地址查询与更改：" + DataCategoryTransformUtils.toHexString(bytes));
                    ConnectFactory.getConnectHelper().sendData(bytes);

                } else if (packetIdenty == XinJiangTakePictureTimeExcelSetZhuangZhiBao) {
                    // 拍照时间表设置与查询

                    byte setFlag = data[24];
                    // Timetable packet: offset 24 is 1 to set and 0 to query, and offset 25 is the
                    // channel. Any other flag sends no reply at all.
                    HB2020I1TimetableSetAgreement hbXinJiang2020TimetableSetReport = new HB2020I1TimetableSetAgreement();
                    if (setFlag == 1) {
                        //表示设置标记
                        LogUtil.e("拍照时间设置");
                        hbXinJiang2020TimetableSetReport.channelNo = data[25];
                        hbXinJiang2020TimetableSetReport.groupData = new byte[3][2];
                        LogUtils.e("时间表组数：" + 3);
                        //三组数据依次为：拍照间隔时间、开始时间、结束时间（小时、分钟）
                        for (int i = 0; i < 3; i++) {

                            // The three hour/minute pairs at offsets 26–31 are the interval, the
                            // first shot time and the last shot time, kept raw in groupData so a
                            // later query returns exactly what was sent.
                            byte timehour = data[26 + i * 2];
                            byte timeminute = data[27 + i * 2];
                            hbXinJiang2020TimetableSetReport.groupData[i][0] = timehour;
                            hbXinJiang2020TimetableSetReport.groupData[i][1] = timeminute;
                            LogUtils.e("hourByte:" + timehour + ",minuteByte:" + timeminute);

                        }

                        //根据间隔时间、开始时间和结束时间计算出真实的时间表，组数不能超过300组
                        int firsthourInt = DataCategoryTransformUtils.byteToInt(hbXinJiang2020TimetableSetReport.groupData[0][0]);
                        int firstminuteInt = DataCategoryTransformUtils.byteToInt(hbXinJiang2020TimetableSetReport.groupData[0][1]);
                        int secondhourInt = DataCategoryTransformUtils.byteToInt(hbXinJiang2020TimetableSetReport.groupData[1][0]);
                        int secondminuteInt = DataCategoryTransformUtils.byteToInt(hbXinJiang2020TimetableSetReport.groupData[1][1]);
                        int thirdhourInt = DataCategoryTransformUtils.byteToInt(hbXinJiang2020TimetableSetReport.groupData[2][0]);
                        int thirdminuteInt = DataCategoryTransformUtils.byteToInt(hbXinJiang2020TimetableSetReport.groupData[2][1]);
                        LogUtils.e("firsthourInt:" + firsthourInt + ",firstminuteInt" + firstminuteInt + ",secondhourInt:" + secondhourInt + ",secondminuteInt" + secondminuteInt + ",thirdhourInt:" + thirdhourInt + ",thirdminuteInt" + thirdminuteInt);
                        // Everything is converted to minutes; the interval is jiange, the start is
                        // TouTime, and zongjiange is the span from start to end.
                        int jiange = firsthourInt * 60 + firstminuteInt;
                        int TouTime = secondhourInt * 60 + secondminuteInt;

                        int zongjiange = thirdhourInt * 60 + thirdminuteInt - TouTime;
                        int pointNumber = 1;
                        // Shots are evenly spaced from start to end inclusive. For example,
                        // interval 0:30, start 8:00 and end 18:00 give 600 / 30 + 1 = 21 shots; a
                        // zero interval yields a single shot at the start time, and the count is
                        // capped at 300.
                        if (jiange != 0) {
                            pointNumber = (zongjiange) / jiange + 1;
                        }
                        if (pointNumber > 300) {
                            pointNumber = 300;
                        }
                        // The expanded table is the one stored under the
                        // RealTakePictureTimeExcelSaveKey keys that setDeafaltTimeTable also
                        // checks.
                        TakePictureTimeExcelSet takePictureTimeExcelSetTemp = new TakePictureTimeExcelSet();// region 真实的时间表
                        takePictureTimeExcelSetTemp.ChanalCode = hbXinJiang2020TimetableSetReport.channelNo;// 通道号
                        takePictureTimeExcelSetTemp.groupNum = (byte) pointNumber;// 组数
                        takePictureTimeExcelSetTemp.calculateNum = pointNumber;// up to 300, more than the byte groupNum holds
                        // hour minute yuzhi
                        takePictureTimeExcelSetTemp.groupData = new byte[pointNumber][3];// 时间表组数

                        // Each entry is start plus i intervals, split into hour and minute.
                        // Following the example above, i = 3 gives 480 + 90 = 570 minutes, stored
                        // as 9 and 30; the third byte is always 1.
                        for (int i = 0; i < pointNumber; i++) {
                            //得到总的分钟数，然后计算出小时和分钟
                            int minuteTotal = TouTime + jiange * i;
                            int hour = minuteTotal / 60;
                            int minute = minuteTotal - hour * 60;
                            takePictureTimeExcelSetTemp.groupData[i][0] = (byte) hour;
                            takePictureTimeExcelSetTemp.groupData[i][1] = (byte) minute;
                            takePictureTimeExcelSetTemp.groupData[i][2] = 1;
                            LogUtils.e("真实的时间表为：" + hour + "," + minute);
                        }
                        // endregion
                        if (hbXinJiang2020TimetableSetReport.channelNo == 1) {
                            // Only channels 1 to 3 are stored, each under its own numbered key;
                            // for any other channel nothing is saved but the reply below is still
                            // sent.
                            LogUtils.e("通道1设置时间表");
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),
                                    takePictureTimeExcelSetTemp, "RealTakePictureTimeExcelSaveKey1");
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), hbXinJiang2020TimetableSetReport, "HB2020I1TimetableSetAgreementKey1");
                        } else if (hbXinJiang2020TimetableSetReport.channelNo == 2) {
                            LogUtils.e("通道2设置时间表");
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),
                                    takePictureTimeExcelSetTemp, "RealTakePictureTimeExcelSaveKey2");
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), hbXinJiang2020TimetableSetReport, "HB2020I1TimetableSetAgreementKey2");
                        } else if (hbXinJiang2020TimetableSetReport.channelNo == 3) {
                            LogUtils.e("通道3设置时间表");
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),
                                    takePictureTimeExcelSetTemp, "RealTakePictureTimeExcelSaveKey3");
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), hbXinJiang2020TimetableSetReport, "HB2020I1TimetableSetAgreementKey3");
                        }
                        // The reply echoes the set flag, the frame number and the raw
                        // interval/start/end data rather than the expanded table.
                        hbXinJiang2020TimetableSetReport.commandStatus = -1;
                        hbXinJiang2020TimetableSetReport.requestSetFlag = setFlag;
                        hbXinJiang2020TimetableSetReport.frameNo = frameNo;
                        hbXinJiang2020TimetableSetReport.inite();
                        LogUtils.e("湖北2020I1协议设置拍照时间表：" + DataCategoryTransformUtils
                                .toHexString(hbXinJiang2020TimetableSetReport.getUdpBytes()));
                        ConnectFactory.getConnectHelper().sendData(hbXinJiang2020TimetableSetReport.getUdpBytes());
                    } else if (setFlag == 0) {
                        //0表示查询标记
                        LogUtil.e("拍照时时表查询");
                        // The query answers from the raw agreement stored by a previous set for
                        // channels 1 to 3; any other channel, or a channel never set, gets a fresh
                        // default object.
                        byte channelNo = data[25];
                        if (channelNo == 1) {
                            hbXinJiang2020TimetableSetReport = (HB2020I1TimetableSetAgreement)
                                    SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "HB2020I1TimetableSetAgreementKey1");
                        } else if (channelNo == 2) {
                            hbXinJiang2020TimetableSetReport = (HB2020I1TimetableSetAgreement)
                                    SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "HB2020I1TimetableSetAgreementKey2");
                        } else if (channelNo == 3) {
                            hbXinJiang2020TimetableSetReport = (HB2020I1TimetableSetAgreement)
                                    SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "HB2020I1TimetableSetAgreementKey3");
                        }
                        // Also covers the case where a read returns nothing, so the fields below
                        // are always written to a real object.
                        if (hbXinJiang2020TimetableSetReport == null) {
                            hbXinJiang2020TimetableSetReport = new HB2020I1TimetableSetAgreement();
                        }

                        hbXinJiang2020TimetableSetReport.commandStatus = -1;
                        hbXinJiang2020TimetableSetReport.channelNo = channelNo;
                        hbXinJiang2020TimetableSetReport.requestSetFlag = setFlag;//0表示查询标记
                        hbXinJiang2020TimetableSetReport.frameNo = frameNo;
                        hbXinJiang2020TimetableSetReport.inite();
                        byte[] responeByteArray = hbXinJiang2020TimetableSetReport.getUdpBytes();
                        LogUtils.e("湖北2020I1查询拍照时间表：" + DataCategoryTransformUtils
                                .toHexString(hbXinJiang2020TimetableSetReport.getUdpBytes()));
                        ConnectFactory.getConnectHelper().sendData(responeByteArray);
                    }


                } else if (packetIdenty == XinJiangTimeQueryAndSet) {//表示时间查询与设置数据报
                    // A set request (flag 1) changes no clock here; both set and query are
                    // answered with a freshly built default time reply.
                    LogUtils.e(LogInfoString.timeQueryAndSet);
                    if (mainActivity != null) {
                        //控制标记
                        byte controlFlag = data[24];
                        if (controlFlag == 1) {
                            LogUtils.e("湖北平台不进行时间校时");
                        }
                    }
                    // Sent even when no MainActivity is present, since only the log message above
                    // depends on it.
                    HBTimeQueryAndSetAgreement hbTimeQueryAndSetReport = new HBTimeQueryAndSetAgreement();
                    hbTimeQueryAndSetReport.inite();

                    byte[] responeByteArray = hbTimeQueryAndSetReport.getUdpBytes();
                    LogUtils.e("响应平台下发查询和设置时间：" + DataCategoryTransformUtils.toHexString
                            (responeByteArray));
                    ConnectFactory.getConnectHelper().sendData(responeByteArray);
                } else if (packetType == TuXiangControlComputerToEquiment && packetIdenty == XinJiangVideoFunctionControl) {
                    //视频功能控制
                    LogUtils.e("平台下发视频采集参数配置");
                    // Matched only when the packet type is the image-control type; the same
                    // identifier under another type falls through to the later branches.
                    videoCollectionParameterConfigure(data);

                } else if (packetIdenty == XinJiangHeartDataPackage) {
                    LogUtils.e("收到平台下发的心跳数据：" + DataCategoryTransformUtils.toHexString(data));
                    // Every heartbeat from the platform is recorded; while registration has not
                    // succeeded, each one also schedules a delayed task, so several can be queued
                    // if heartbeats come faster than every 10 seconds.
                    receiveHearbeat();
                    //未注册成功时，10秒后发送终端的基本信息
                    if (!Constant.EquipmentIsRegistSuccess) {
                        // The 10000 ms delay runs on UdpApplication's handler, and the base-info
                        // report it sends is what leads the platform to answer with the
                        // registration packet handled below.
                        UdpApplication.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //只有在开机后第一次才会记录开始时间
                                if ((boolean) SPUtils.get(UdpApplication.getContext(), "IsStartingUp", false)) {
                                    // IsStartingUp is cleared before anything else, so the start
                                    // times are recorded only once per boot. WORK_TOTAL_TIME is
                                    // written only while it is still 0, keeping the original start
                                    // across restarts for the total-hours figure in the work
                                    // status report.
                                    SPUtils.put(UdpApplication.getContext(), "IsStartingUp", false);
                                    SPUtils.put(UdpApplication.getContext(), "StartTime", System.currentTimeMillis());
                                    long workTotalTime = (long) SPUtils.get(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, 0L);
                                    if (workTotalTime == 0) {
                                        LogUtils.e("设置工作状态总时长开始时间");
                                        //将本次工作的开始时间保存到共享文件夹中
                                        SPUtils.put(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, System.currentTimeMillis());
                                    }
                                    XinJiangEquipmentWorkStatusData.CurrentWorkTime = System
                                            .currentTimeMillis();
                                    queryTerminalBaseinfo();
                                }

                                // On first boot both this branch and the one above can run in the
                                // same task, sending the base-info report twice.
                                if (sendTerminalBaseinfo == 0) {
                                    sendTerminalBaseinfo++;
                                    //发送设备基本信息
                                    queryTerminalBaseinfo();
                                }
                            }
                        }, 10000);
                    }


                } else if (packetIdenty == XinJiangEquipmentBaseInfoPackage) {
                    // Receiving the base-info packet is taken as registration success; from then
                    // on heartbeats no longer schedule base-info reports, and a work status report
                    // is sent at once.
                    LogUtils.e("主站下发装置基本信息报，注册成功");
                    Constant.EquipmentIsRegistSuccess = true;
                    //注册成功后上报装置工作状态信息
                    sendXinJiangEquipmentWorkStatusData();
                } else if (packetIdenty == XinJiangremotePictureBubaoDataXiafa) {//远程图像补包数据下发
                    // The missing-packet count is built from offsets 26 and 25, with offset 26
                    // passed first. A positive count starts a resend; zero means the platform has
                    // the whole file.
                    int totlePacketNum = DataCategoryTransformUtils.byteArrayToInt(new byte[]{data[26], data[25]});//补包的总包数
                    //判断补包总包数量是否为0，如果大于0，说明包含有补包数据
                    if (totlePacketNum > 0) {
                        LogUtils.e("开始发送图片补包数据");
                        startFillPictureData(data, totlePacketNum);
                    } else {
                        // Completion path: the in-progress flag is cleared, the screen may turn
                        // off, the upload state returns to idle so the next picture can be
                        // requested, and the uploaded file and its pending-upload record are
                        // deleted.
                        fileLog("图像上传到服务器成功：" + currentPictureSavePath);
                        if (mainActivity != null) {
                            mainActivity.showLogView("通道"+currentChannal+"图片上传成功");
                        }
                        IsTakephotoing = false;
                        //当前照片上传成功，允许关闭屏幕
                        PhoneUtil.isMayCloseScreen = true;

                        //图片上传到服务器成功，重置上传标记
                        resetUploadPictureData();
                        // A null argument selects the path of the file just uploaded.
                        deleteComplePicture(null);

                        UIUtils.runOnUIThread(new Runnable() {

                            @Override
                            public void run() {
                                //允许关闭屏幕
                                LogUtils.e(LogInfoString.startClearScreen);
                                PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                            }
                        });

                    }
                } else if (packetType == TuXiangControlComputerToEquiment && packetIdenty ==
                        XinJiangPitureParamterSetWord) {//图像控制数据报文
                    // Matched only under the image-control packet type, like the video and OSD
                    // branches.
                    LogUtils.e("主站下发图像采集参数配置");
                    pictureCollectionParameterConfigure(data);
                } else if (packetType == ControlDataComputerToEquiment && packetIdenty ==
                        FunctionStartStopReport) {//功能启停
                    LogUtils.e("主站下发功能启停");
                    // Only a reply echoing the function bytes is produced; no function is started
                    // or stopped in this handler.
                    functionStartStopRun(data);
                } else if (packetType == TuXiangControlComputerToEquiment && packetIdenty ==
                        XinJiangOsdQueryAndSetMessage) {//OSD控制
                    LogUtils.e("主站下发图像OSD设置数据");
                    // The OSD handler reads the channel from offset 24 and the query/set flag from
                    // offset 25.
                    setOsd(data);
                } else if (packetType == ControlDataComputerToEquiment && packetIdenty == XinJiangEquipmentReset) {
                    LogUtils.e("主站下发终端复位");
                    // The reset command is only acknowledged here; no restart is triggered by this
                    // branch.
                    HB2020EquipmentResetReport xinJiangEquipmentBootControl = new HB2020EquipmentResetReport();
                    xinJiangEquipmentBootControl.Command_Status = -1;
                    xinJiangEquipmentBootControl.inite();
                    byte[] responeByteArray = xinJiangEquipmentBootControl.getUdpBytes();
                    LogUtils.e("响应主站下发终端复位：" + DataCategoryTransformUtils.toHexString(responeByteArray));
                    ConnectFactory.getConnectHelper().sendData(responeByteArray);
                } else if (packetType == ControlDataComputerToEquiment && packetIdenty == XinJiangEquipmentIdQueryAndSet) {
                    LogUtils.e("监测装置ID设置数据报");
                    // Offset 24 selects query or set, and offsets 26 onward carry the IDs when
                    // setting.
                    terminalCodeQueryAndSet(data);
                } else if (packetType == TuXiangControlComputerToEquiment && packetIdenty == ImageAnalysisParameterSettingDataReport) {
                    LogUtils.e("平台下发图像分析参数设置数据报");
                    // The channel byte at offset 24 becomes part of the storage key, for example
                    // AlarmAreaSet1, which the parameter query below reads back.
                    byte channalCode = data[24];
                    // Payload runs from offset 24 to 3 bytes before the end, so the CRC and end
                    // bytes are not stored; a 40-byte frame yields 13 bytes. The stored bytes
                    // begin with the channel byte itself.
                    int dataLength = data.length - 24 - 3;//有效数据长度
                    HBImageAnalysisParametersSetReport hbImageAnalysisParametersSetReport = new HBImageAnalysisParametersSetReport();
                    //实际的有效数据长度
                    hbImageAnalysisParametersSetReport.dataSource = new byte[dataLength];
                    //实际的告警数据
                    System.arraycopy(data, 24, hbImageAnalysisParametersSetReport.dataSource, 0, hbImageAnalysisParametersSetReport.dataSource.length);
                    //数据存储
                    SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), hbImageAnalysisParametersSetReport, "AlarmAreaSet" + channalCode);
                    // The reply object is built after it has been saved, so the saved copy holds
                    // only the received payload.
                    hbImageAnalysisParametersSetReport.inite();
                    byte[] responeByteArray = hbImageAnalysisParametersSetReport.getUdpBytes();

                    LogUtils.e("响应平台发送图像参数分析：" + DataCategoryTransformUtils.toHexString
                            (responeByteArray));
                    ConnectFactory.getConnectHelper().sendData(responeByteArray);
                } else if (packetType == TuXiangControlComputerToEquiment && packetIdenty == ImageAnalysisParameterQueryDataReport) {
                    LogUtils.e("平台下发图像分析参数查询数据报");
                    //图像分析参数组数量
                    byte groupNum = data[24];
                    // groupNum is a signed byte, so a value above 127 is negative and the loop
                    // below then runs zero times.
                    LogUtils.e("图像分析参数组数量为：" + groupNum);
                    List<byte[]> dataSourceArrList = new ArrayList<>();
                    // Channel numbers follow at offsets 25, 27, 29 and so on (every second byte);
                    // the length test stops early if the frame is shorter than groupNum implies.
                    // Channels with nothing stored are skipped, so the reply may hold fewer groups
                    // than were asked for.
                    for (int i = 0; i < groupNum && 25 + i * 2 < data.length; i++) {
                        byte channalCode = data[25 + i * 2];//图像分析参数通道号
                        LogUtils.e("图像分析参数通道号为：" + (int) channalCode);
                        HBImageAnalysisParametersSetReport hbImageAnalysisParametersSetReport =
                                (HBImageAnalysisParametersSetReport) SharePressSaveObject
                                        .getObjectFromShare(UdpApplication.getContext(), "AlarmAreaSet" + channalCode);
                        if (hbImageAnalysisParametersSetReport != null && hbImageAnalysisParametersSetReport.dataSource != null) {
                            LogUtils.e("获取到的hbImageAnalysisParametersSetReport：" + DataCategoryTransformUtils.toHexString(hbImageAnalysisParametersSetReport.dataSource));
                            dataSourceArrList.add(hbImageAnalysisParametersSetReport.dataSource);
                        } else {

                            LogUtils.e("获取到的hbImageAnalysisParametersSetReport为空");
                        }
                    }
                    // The stored payloads are concatenated in request order into one byte array
                    // that becomes the reply body.
                    byte[] dataSoucrce = ArrayUtils.getBigArray(dataSourceArrList);//所有的字节数据
                    HBImageAnalysisParametersQueryReport hbImageAnalysisParametersQueryReport = new
                            HBImageAnalysisParametersQueryReport();
                    hbImageAnalysisParametersQueryReport.dataSource = dataSoucrce;//数据的长度
                    hbImageAnalysisParametersQueryReport.inite();
                    byte[] bytes = hbImageAnalysisParametersQueryReport.getUdpBytes();
                    LogUtils.e("响应图像分析参数查询数据报" + DataCategoryTransformUtils.toHexString
                            (bytes));
                    ConnectFactory.getConnectHelper().sendData(bytes);
                } else if (packetType == TuXiangControlComputerToEquiment && packetIdenty == ImageAnalysisTypeQueryDataReport) {
                    LogUtils.e("平台下发图像分析类型查询数据报");
                    // Unlike the parameter query, these channel numbers sit in consecutive bytes
                    // from offset 25, and each one gets a default type entry since nothing is read
                    // from storage.
                    byte groupNum = data[24];
                    List<byte[]> dataSourceArrList = new ArrayList<>();
                    for (int i = 0; i < groupNum && 25 + i < data.length; i++) {
                        byte channalCode = data[25 + i];
                        ImageAnalysisTypeDataSource hbImageAnalysisTypeQueryChildReport = new ImageAnalysisTypeDataSource();
                        hbImageAnalysisTypeQueryChildReport.chanalCode = channalCode;
                        dataSourceArrList.add(hbImageAnalysisTypeQueryChildReport.getDataArray());
                    }
                    byte[] dataSoucrce = ArrayUtils.getBigArray(dataSourceArrList);//所有的字节数据
                    HBImageAnalysisTypeQueryReport hbImageAnalysisTypeQueryReport = new HBImageAnalysisTypeQueryReport();
                    hbImageAnalysisTypeQueryReport.dataSource = dataSoucrce;
                    hbImageAnalysisTypeQueryReport.inite();
                    byte[] bytes = hbImageAnalysisTypeQueryReport.getUdpBytes();
                    LogUtils.e("响应图像分析类型查询数据报" + DataCategoryTransformUtils.toHexString
                            (bytes));
                    ConnectFactory.getConnectHelper().sendData(bytes);

                } else if (packetType == TuXiangControlComputerToEquiment && packetIdenty == ImageAnalysisAlarmReport) {
                    // The platform's answer to an alarm report needs no action; it is only logged.
                    LogUtils.e("平台响应图像分析告警数据报");
                }
            } else {
                // Frames of 20 bytes or fewer never reach this log, since the length test comes
                // before the CRC check.
                LogUtils.e("接收数据校验不通过");
            }
        }
    }

    /***
     * 监测装置ID设置数据报
     */
    public void terminalCodeQueryAndSet(byte[] data) {
        // Handles device ID query (flag 0) and set (flag 1); any other flag sends no reply.
        byte setFlag = data[24];
        if (setFlag == 0) {
            //查询
            HB2020QueryandSetIdAgreement hb2020QueryandSetIdAgreement = new HB2020QueryandSetIdAgreement();
            hb2020QueryandSetIdAgreement.requestFlag = 0;
            hb2020QueryandSetIdAgreement.commandStatus = -1;
            // In a query the ID from setCmid is reported as both the original and the new ID, so
            // the platform sees no change pending.
            byte[] originalID = hb2020QueryandSetIdAgreement.setCmid();
            byte[] newID = originalID;
            hb2020QueryandSetIdAgreement.NEW_CMD_ID = newID;
            byte[] componentID = hb2020QueryandSetIdAgreement.getComponentID();

            hb2020QueryandSetIdAgreement.componentID = componentID;
            hb2020QueryandSetIdAgreement.originalID = originalID;

            //数据填充
            hb2020QueryandSetIdAgreement.inite();
            String equipmentId = DataCategoryTransformUtils.toHexString(hb2020QueryandSetIdAgreement.getUdpBytes());
            LogUtils.e("查询设备ID：" + equipmentId);
            ConnectFactory.getConnectHelper().sendData(hb2020QueryandSetIdAgreement.getUdpBytes());

        } else if (setFlag == 1) {//设置
            HB2020QueryandSetIdAgreement hb2020QueryandSetIdAgreement = new HB2020QueryandSetIdAgreement();
            hb2020QueryandSetIdAgreement.requestFlag = 1;
            hb2020QueryandSetIdAgreement.commandStatus = -1;

            // The current ID comes from ONLINE_ID, falling back to AppConfiguer.OnlineEquipmentId,
            // and must be at least 17 characters long because exactly 17 are copied.
            String onlineId = (String) SPUtils.get(UdpApplication.getContext(), "ONLINE_ID", AppConfiguer
                    .OnlineEquipmentId);
            for (int i = 0; i < 17; i++) {
                char charTemp = onlineId.charAt(i);
                hb2020QueryandSetIdAgreement.originalID[i] = (byte) charTemp;
            }

            //新ID
            StringBuilder jsdnewIdSb = new StringBuilder();
            // The new ID is 17 bytes from offset 26; each byte becomes one char, so the ID is
            // expected to be single-byte text.
            for (int i = 0; i < 17; i++) {
                char charTemp = (char) data[i + 26];
                jsdnewIdSb.append(charTemp);
                hb2020QueryandSetIdAgreement.NEW_CMD_ID[i] = data[i + 26];
            }
            LogUtils.e("NEW_CMD_ID为：" + jsdnewIdSb.toString());
            SPUtils.put(UdpApplication.getContext(), "ONLINE_ID", jsdnewIdSb.toString());
            //被监测装置ID
            StringBuilder componentIDSb = new StringBuilder();
            // The monitored component ID follows the new ID, covering offsets 43–59; both IDs are
            // saved as strings before the reply is sent.
            for (int i = 0; i < 17; i++) {
                char charTemp = (char) data[i + 26 + 17];
                componentIDSb.append(charTemp);
                hb2020QueryandSetIdAgreement.componentID[i] = data[i + 26 + 17];
            }
            LogUtils.e("被监测装置id为：" + componentIDSb.toString());
            SPUtils.put(UdpApplication.getContext(), "Component_ID", componentIDSb.toString());
            hb2020QueryandSetIdAgreement.inite();
            byte[] bytes = hb2020QueryandSetIdAgreement.getUdpBytes();
            LogUtils.e("平台下发设置设备ID：" + DataCategoryTransformUtils.toHexString(bytes));
            ConnectFactory.getConnectHelper().sendData(bytes);

        }
    }

    /**
     * Echoes the two function-type bytes at offsets 24–25 and the control byte at offset 26, with
     * the frame number, as the acknowledgement.
     */
    private void functionStartStopRun(byte[] data) {

        HBFunctionStartStopResponseReport xinJiangFunctionStartStopResponseReport = new
                HBFunctionStartStopResponseReport();
        xinJiangFunctionStartStopResponseReport.function_Type[0] = data[24];
        xinJiangFunctionStartStopResponseReport.function_Type[1] = data[25];
        xinJiangFunctionStartStopResponseReport.control = data[26];
        xinJiangFunctionStartStopResponseReport.setFrameNo(data[23]);
        xinJiangFunctionStartStopResponseReport.inite();

        LogUtils.e("设备响应功能启停：" + DataCategoryTransformUtils.toHexString(xinJiangFunctionStartStopResponseReport
                .getUdpBytes()));
        ConnectFactory.getConnectHelper().sendData(xinJiangFunctionStartStopResponseReport.getUdpBytes());

    }

    /*
    图像采集参数配置或查询的响应
     */
    private void pictureCollectionParameterConfigure(byte[] data) {

        // Picture capture settings are always read from and written to the single PCHANNAL_1
        // entry, whatever channel the request names.
        byte frameNo = data[23];
        byte setFlag = data[24];
        XinJiangPictureControlResponseData xinJiangPictureControlResponseData = new XinJiangPictureControlResponseData();
        //0:查询  1:设置
        if (setFlag == 0) {
            // Query answers from the stored settings, or from a default PictureTakeParameterSet if
            // none were saved; each int is narrowed to one byte.
            PictureTakeParameterSet mPictureTakeParameterSet = (PictureTakeParameterSet) SharePressSaveObject
                    .getObjectFromShare(UdpApplication.currentActity, "PCHANNAL_1");
            if (mPictureTakeParameterSet == null) {
                mPictureTakeParameterSet = new PictureTakeParameterSet();
            }
            int configureColorSelect = mPictureTakeParameterSet.getColorSelect();
            int configurePictureSize = mPictureTakeParameterSet.getPictureSize();
            int brigthess = mPictureTakeParameterSet.getBrigthness();
            int duibidu = mPictureTakeParameterSet.getDuibiDu();
            int baoHeDu = mPictureTakeParameterSet.getBaoHeDu();

            xinJiangPictureControlResponseData.colorSelect = (byte) configureColorSelect;
            xinJiangPictureControlResponseData.resolution = (byte) configurePictureSize;
            xinJiangPictureControlResponseData.luminance = (byte) brigthess;
            xinJiangPictureControlResponseData.contrast = (byte) duibidu;
            xinJiangPictureControlResponseData.saturation = (byte) baoHeDu;
            LogUtils.e("查询图像参数配置：" + xinJiangPictureControlResponseData);
        } else if (setFlag == 1) {
            //1表示设置参数
            PictureTakeParameterSet mPictureTakeParameterSet = (PictureTakeParameterSet) SharePressSaveObject
                    .getObjectFromShare(UdpApplication.getContext(), "PCHANNAL_1");
            // The settings are loaded first so that fields not carried in the frame keep their
            // stored values.
            if (mPictureTakeParameterSet == null) {
                mPictureTakeParameterSet = new PictureTakeParameterSet();
            }
            // Offsets 26–30 are colour, size, brightness, contrast and saturation. They are stored
            // as unsigned ints but echoed back as the raw received bytes.
            mPictureTakeParameterSet.setColorSelect(DataCategoryTransformUtils.byteToInt(data[26]));


            int picturesize = DataCategoryTransformUtils.byteToInt(data[27]);
            LogUtils.e("picturesize:" + picturesize);

            mPictureTakeParameterSet.setPictureSize(picturesize);
            mPictureTakeParameterSet.setBrigthness(DataCategoryTransformUtils.byteToInt(data[28]));
            mPictureTakeParameterSet.setDuibiDu(DataCategoryTransformUtils.byteToInt(data[29]));
            mPictureTakeParameterSet.setBaoHeDu(DataCategoryTransformUtils.byteToInt(data[30]));
            SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, mPictureTakeParameterSet, "PCHANNAL_1");
            xinJiangPictureControlResponseData.colorSelect = data[26];
            xinJiangPictureControlResponseData.resolution = data[27];
            xinJiangPictureControlResponseData.luminance = data[28];
            xinJiangPictureControlResponseData.contrast = data[29];
            xinJiangPictureControlResponseData.saturation = data[30];
            LogUtils.e("设置图像参数配置：" + xinJiangPictureControlResponseData);
        }
        // Offsets 24 and 25 are echoed for both query and set, so the platform sees its own flags
        // returned.
        xinJiangPictureControlResponseData.requestSetFlag = data[24];
        xinJiangPictureControlResponseData.requestFlag = data[25];
        xinJiangPictureControlResponseData.commandStatus = -1;
        xinJiangPictureControlResponseData.inite();
        LogUtils.e("向平台发送图像参数配置：" + DataCategoryTransformUtils.toHexString
                (xinJiangPictureControlResponseData.getUdpBytes()));
        ConnectFactory.getConnectHelper().sendData(xinJiangPictureControlResponseData.getUdpBytes());

    }

    /*
  发送拍照时间表，查询拍照时间表的响应
   */
    public void queryPhotoTimeSet(byte[] data) {
        // Answers a timetable query for channels 1 to 4 from the TakePictureTimeExcelSaveKey
        // entries; any other channel, or a missing entry, is answered from a default object with
        // only the channel changed.
        byte currentChannal = data[25];
        HNTakePictureTimeExcelSet takePictureTimeExcelSet = null;
        if (currentChannal == 1) {
            takePictureTimeExcelSet = (HNTakePictureTimeExcelSet) SharePressSaveObject
                    .getObjectFromShare(
                            UdpApplication.getContext(), "TakePictureTimeExcelSaveKey1");
        } else if (currentChannal == 2) {
            takePictureTimeExcelSet = (HNTakePictureTimeExcelSet) SharePressSaveObject
                    .getObjectFromShare(
                            UdpApplication.getContext(), "TakePictureTimeExcelSaveKey2");
        } else if (currentChannal == 3) {
            takePictureTimeExcelSet = (HNTakePictureTimeExcelSet) SharePressSaveObject
                    .getObjectFromShare(
                            UdpApplication.getContext(), "TakePictureTimeExcelSaveKey3");
        } else if (currentChannal == 4) {
            takePictureTimeExcelSet = (HNTakePictureTimeExcelSet) SharePressSaveObject
                    .getObjectFromShare(
                            UdpApplication.getContext(), "TakePictureTimeExcelSaveKey4");
        }
        if (takePictureTimeExcelSet == null) {
            takePictureTimeExcelSet = new HNTakePictureTimeExcelSet();
        }
        takePictureTimeExcelSet.ChanalCode = currentChannal;
        takePictureTimeExcelSet.inite();
        byte[] timeByte = takePictureTimeExcelSet.getUdpBytes();
        ConnectFactory.getConnectHelper().sendData(timeByte);
    }

    /*
    上报装置工作状态信息
     */
    public static void sendXinJiangEquipmentWorkStatusData() {

        // Builds the work status report from stored values. Total hours run from the time saved in
        // WORK_TOTAL_TIME; for example, 5,400,000 ms elapsed gives 5400000 / 1000 / 60 / 60 = 1.5.
        // With nothing saved, the default is the current time, giving 0.
        XinJiangEquipmentWorkStatusData xinJiangEquipmentWorkStatusData = new XinJiangEquipmentWorkStatusData();
        //本次工作总时长
        long workTotalTime = (long) SPUtils.get(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, System
                .currentTimeMillis());
        long currentTime = System.currentTimeMillis();
        //总时间/1000 转化为秒   /60 转化为分钟  转化为小时
        float totalWorkTime = (float) ((currentTime - workTotalTime) / 1000.0 / 60 / 60);
        LogUtils.e("本次工作总时长：" + totalWorkTime);
        xinJiangEquipmentWorkStatusData.totalWorkingTime = DataCategoryTransformUtils.float2byte(totalWorkTime);
        //本次工作时长
        long lastWorkTime = XinJiangEquipmentWorkStatusData.CurrentWorkTime;
        // CurrentWorkTime is set by the first delayed heartbeat task after boot; until then the
        // current session is reported as 0 hours.
        if (lastWorkTime == 0) {
            lastWorkTime = currentTime;
        }
        float currentWorkTime = (float) ((currentTime - lastWorkTime) / 1000.0 / 60 / 60);
        LogUtils.e("本次工作时长：" + currentWorkTime);
        xinJiangEquipmentWorkStatusData.workingTime = DataCategoryTransformUtils.float2byte(currentWorkTime);
        //电池电压
        float voltage = (float) SPUtils.get(UdpApplication.getContext(), "EquipmentVoltage", 12.1f);

        // Voltage defaults to 12.1 when none is stored, and the battery level is derived from it
        // in hundredths, so 12.1 V is passed as 1210; the temperature defaults to 25.
        xinJiangEquipmentWorkStatusData.batteryVoltage = DataCategoryTransformUtils.float2byte(voltage);

        LogUtils.e("test", "voltage = " + voltage);
        //用电池电压换为电池的电量
        int batteryCapacityInt = PhoneUtil.getBatteryLevel((int) (voltage * 100));
        //电池电量
        xinJiangEquipmentWorkStatusData.batteryCapacity = DataCategoryTransformUtils.float2byte((float)
                batteryCapacityInt);
        LogUtils.e("test", "batteryCapacityInt = " + batteryCapacityInt);

        //温度信息
        float wendu = (float) SPUtils.get(UdpApplication.getContext(), "EQUIPMENT_TELEPTURE", 25f);
        xinJiangEquipmentWorkStatusData.operationTemperature = DataCategoryTransformUtils.float2byte(wendu);
        LogUtils.e("test", "wendu = " + wendu);

        xinJiangEquipmentWorkStatusData.inite();
        byte[] responeByteArray = xinJiangEquipmentWorkStatusData.getUdpBytes();
        LogUtils.e("发送装置工作状态信息报:" + DataCategoryTransformUtils.toHexString(responeByteArray));
        ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
        // Unlike most senders in this class, this one is static and tolerates a missing connection
        // helper by skipping the send.
        if (connectHelper != null) {
            connectHelper.sendData(responeByteArray);
        }
    }

    /**
     * 将设置的IP地址和端口号保存到共享文件夹中
     */
    @Override
    public void editZhuzhanIpAndPortnumber(String ipAddress, int ipPort, boolean isNeedRestart) {
        // ConnectIP and ConnectPORT hold the address in use, and the Real keys keep a copy that
        // transfanSimCardByXieYi copies back when the data SIM is in slot 0.
        fileLog("修改的ip为：" + ipAddress + ",修改的端口号为：" + ipPort);
        //然后将IP地址和端口号保存到目前使用的文件中
        SPUtils.put(UdpApplication.getContext(), "ConnectIP", ipAddress);
        SPUtils.put(UdpApplication.getContext(), "ConnectPORT", ipPort);
        //同时保存真正的IP地址和端口号
        SPUtils.put(UdpApplication.getContext(), "RealConnectIp", ipAddress);
        SPUtils.put(UdpApplication.getContext(), "RealConnectPort", ipPort);

        // Only the IP/port set command passes true here; the restart is what makes the new address
        // take effect.
        if (isNeedRestart) {
            PhoneUtil.restartApp(UdpApplication.currentActity, 5000);
        }
    }

    @Override
    public void deleteAllImage() {
        // Removes every file under the photo directory, including pictures not yet uploaded.
        FileUtils.delAllFile(FileSavePathUitl.getPhotoSavePath());
    }

    @Override
    public void deleteAllVideo() {
        FileUtils.delAllFile(FileSavePathUitl.getVideoSavePath());
    }


    private void restartApp() {
        Integer.parseInt("restartApp");
    }

    /**
     * The restart is queued on the UI thread, so this method returns before it happens.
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
     * 保存拍照时间
     *
     * @param takePhoneCode      拍摄的摄像头编号
     * @param openTypeAutoFromat 开启方式  ,0为自动，1为手动
     * @param modelMode          启动方式（1：拍照  2：拍视频）
     * @param shortVideoTime     拍视频的时长
     */
    public void saveTakePictureTime(byte takePhoneCode, int openTypeAutoFromat, int modelMode, int
            shortVideoTime) {
        // A stored shot time takes priority: when one exists it is reused and the mode and video
        // length are taken from the arguments; otherwise a new timestamp tagged with the camera
        // code, for example time#1, is stored.
        String lastShotTime = (String) SPUtils.get(UdpApplication.getContext(), "SaveShotTimeForWebCamera", "");
        CurrentOpenType = openTypeAutoFromat;
        // In this branch any modelMode other than 1 is treated as video mode 2, and the video
        // length is saved only for video.
        if (TextUtils.isEmpty(lastShotTime)) {
            CurrentWebcamShotTime = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
            SPUtils.put(UdpApplication.getContext(), "SaveShotTimeForWebCamera", CurrentWebcamShotTime + "#" + takePhoneCode);
            if (modelMode == 1) {
                CurrentWebcamMode = 1;
            } else {
                CurrentWebcamMode = 2;
                CurrentWebcamVideoTime = shortVideoTime;
                SPUtils.put(UdpApplication.getContext(), "SaveVideoTime", shortVideoTime);
            }
            SPUtils.put(UdpApplication.getContext(), "SaveCameraMode", modelMode);
        } else {
            // When an earlier time exists, modelMode is copied as given, so a value such as 3 is
            // kept rather than mapped to 2.
            CurrentWebcamShotTime = lastShotTime;
            CurrentWebcamMode = modelMode;
            CurrentWebcamVideoTime = shortVideoTime;
        }

    }


    /**
     * Adds bytes 1 up to length-3, inverts the byte sum and compares it with the second-to-last
     * byte. For example, with 5 bytes only indexes 1 and 2 are summed; if they are 1 and 2 the
     * check byte must be ~3, which is -4 as a signed byte.
     */
    private static boolean verifyCheckCode(byte[] bytes) {
        byte checkCode = bytes[bytes.length - 2];
        byte calCheckCode = 0;
        //累加第1位到倒数第3位的数据，取反后与校验码比较
        for (int i = 0; i < bytes.length - 3; i++) {
            calCheckCode = (byte) (calCheckCode + bytes[i + 1]);

        }
        calCheckCode = (byte) ~calCheckCode;
        if (calCheckCode == checkCode) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 0 starts the hotspot, 1 stops it, 2 restarts Wi-Fi, and any other value does nothing; true
     * is returned in every case.
     */
    public boolean wifiControl(int controlAction) {
        if (controlAction == 0) {//打开热点
            LogUtils.e(LogInfoString.openWifiApn);
            WifiUtil.createAp(false, "HOTWIFI", WifiUtil.getApPassword(), true);
        } else if (controlAction == 1) {//关闭热点
            LogUtils.e(LogInfoString.closeWifiApn);
            WifiUtil.setWifiApEnabled(false, "HOTWIFI", "123456");
        } else if (controlAction == 2) {
            WifiUtil.restartWifi();
        }
        return true;
    }

    @Override
    public void verifySerialportData(byte[] sByte) throws IOException {
        LogUtils.e("串口接受数据：" + DataCategoryTransformUtils.toHexString(sByte) + "时间：" + TimeUtils
                .getCurrentTime(TimeUtils
                        .YMDHFM));
        // Only frames of at least 9 bytes starting with 0x4a 0x59 and with 8 at offset 6 are read
        // as voltage; the value is only logged here.
        if (sByte != null && sByte.length >= 9) {
            if (sByte[0] == 0x4a && sByte[1] == 0x59) {
                if (sByte[6] == 8) {//接收到电压值
                    int digits = sByte[7];
                    int decimal = sByte[8];
                    // Whole volts come from offset 7 and hundredths from offset 8; 12 and 35 give
                    // 12.35. Both are signed bytes, so values above 127 come out negative.
                    float voltage = digits + decimal * 0.01F;

                    LogUtils.e("电池电压：" + voltage);
                }
            }
        }

    }

    /**
     * Chooses the capture path by cameraMode: 4 and 6 record with the USB camera video path using
     * a stored length, 5 and 7 open USB camera video, and every other mode takes a network camera
     * shot whose method depends on the stored GetPictureType.
     */
    public void verifyTakePhoneData(byte[] data, final int cameraMode) {
        final byte chanal = data[24];
        final byte yuzhi = data[25];
        // Channel is at offset 24 and the yuzhi value at offset 25; both are final so the posted
        // runnables can use them later.
        if (cameraMode != 4 && cameraMode != 6) {
            if (cameraMode != 5 && cameraMode != 7) {
                saveTakePictureTime(chanal, 1, 1, 2);
                // Type 0 powers the rails first and calls back into ONVIF capture once they are
                // up; type 1 records a video file on the UI thread; any other value takes no
                // action after the shot time is saved.
                int GetPictureType = (int) SPUtils.get(UdpApplication.getContext(), "GetPictureType", 0);
                if (GetPictureType == 0) {//打开电源后通过ONVIF协议拍照
                    openAllPower(new OnvifTakePhotoInterface() {
                        @Override
                        public void startTakePhoto() {
                            LogUtils.e("开始通过ONVIF协议进行拍照");
                            openWebcameraTakePictureByOnvif(yuzhi, chanal, 1, cameraMode, 2);
                        }
                    });
                } else if (GetPictureType == 1) {//录制视频
                    // The file is named after the current time with an .mp4 extension;
                    // getVideoSaveFile is called first, before the directory path is used to build
                    // that name.
                    UIUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity mainActivity = (MainActivity) UdpApplication.currentActity;
                            if (mainActivity != null) {
                                PhoneUtil.openScreeKeepSreenOn();
                                String osdText = (String) SPUtils.get(UdpApplication.getContext(), "WORD_SAVE_KEY_1", "");
                                String currentTime = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
                                FileSavePathUitl.getVideoSaveFile();
                                mainActivity.startWebCameraShiShiVideo(FileSavePathUitl.getVideoSavePath()
                                        + currentTime + ".mp4", osdText, 3, chanal, yuzhi);
                            }
                        }
                    });
                }
            } else {
                // Cast directly from currentActity, so MainActivity must be in front when this
                // runs.
                UIUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity mainActivity = (MainActivity) UdpApplication.currentActity;
                        if (mainActivity != null) {
                            mainActivity.openUsbCameraVideo(chanal, yuzhi, 1);
                        }
                    }
                });
            }
        } else {
            // Channel 3 uses the VCHANNAL_3 settings and every other channel falls back to
            // VCHANNAL_1; a stored length of 0, or no settings at all, records for 5.
            UIUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    MainActivity mainActivity = (MainActivity) UdpApplication.currentActity;
                    if (mainActivity != null) {
                        VideoTakeParameterSet videoTakeParameterSet;
                        if (chanal == 1) {
                            videoTakeParameterSet = (VideoTakeParameterSet) SharePressSaveObject
                                    .getObjectFromShare(UdpApplication.currentActity, "VCHANNAL_1");
                        } else if (chanal == 3) {
                            videoTakeParameterSet = (VideoTakeParameterSet) SharePressSaveObject
                                    .getObjectFromShare(UdpApplication.currentActity, "VCHANNAL_3");
                        } else {
                            videoTakeParameterSet = (VideoTakeParameterSet) SharePressSaveObject
                                    .getObjectFromShare(UdpApplication.currentActity, "VCHANNAL_1");
                        }
                        // A length of 0 is kept as the marker for nothing configured, so the call
                        // below can substitute its 5-second default.
                        int videoTime = 0;
                        if (videoTakeParameterSet != null) {
                            videoTime = videoTakeParameterSet.getVideoTime();
                        }
                        PhoneUtil.openScreeKeepSreenOn();
                        //未设置录像时长时默认5秒
                        mainActivity.openCameraVideo(videoTime == 0 ? 5 : videoTime, chanal, yuzhi, 1);
                    }
                }
            });
        }
    }

    /**
     * Hands the whole frame to MainActivity, which reads the capture fields itself.
     */
    private void verifyTakePhoneData(byte[] data, MainActivity mainActivity) {
        mainActivity.startOpenCamreaTakephoto(data);
    }

    private void verifyZhuZhanVideoData(byte[] data, MainActivity mainActivity) {
        mainActivity.startOpenCamreaVideo(data);
    }


    /**
     * Starts streaming after the platform confirms the request. The 10-second gate below is
     * checked first, and the channel comes from currentChannal rather than from the received
     * frame.
     */
    public void verifyConfirmUploadPicture(byte[] data) {
        LogUtils.e(LogInfoString.zhuzhanVerificationPassConfirmSendPicture);
        XinJiangRequstPictureUpload confirmUploadPicturePToC = new
                XinJiangRequstPictureUpload();

        //获取当前设置中的一次主站确认上传图片请求的时间,如果比标志时间提前，那么直接返回
        long currentTime = System.currentTimeMillis();
        long intervalTimeForConfirm = 10 * 1000;
        // A confirmation arriving 10000 ms or less after the previous accepted one is ignored
        // without changing any state.
        if (currentTime - lastUploadImageTimeLong < intervalTimeForConfirm) {
            //当前时间和上一次发送请求图片时间相隔10秒以上才发送
            LogUtils.e("正在上传图片，请稍后....");
            return;
        }
        lastUploadImageTimeLong = System.currentTimeMillis();
        // The timestamp is updated before streaming begins, so confirmations that repeat during a
        // long stream are ignored.
        confirmUploadPicturePToC.chanalCode = currentChannal;
        //开始数据的上传
        startUploadPicture(confirmUploadPicturePToC);

    }

    /**
     * Streams currentPictureSavePath in fixed-size packets, then sends the end marker. Any
     * exception, including a failed file read, returns the state to idle and allows the screen to
     * turn off.
     */
    public void startUploadPicture(XinJiangRequstPictureUpload confirmUploadPicturePToC) {

        try {
            // Only a confirmed request (stage 1) may start a stream; a late or repeated
            // confirmation in any other stage is only logged.
            if (photoTag == 1) {
                photoTag = 2;
            } else {
                LogUtils.e("startUploadPicture-photoTag:" + photoTag);
                return;
            }
            /*****判断当前上传的是图片还是视频*START****/
            if (TextUtils.isEmpty(currentPictureSavePath)) {
                return;
            }
            // A path containing .jpg, or one with neither extension, is sent as a picture (0);
            // only a path with .mp4 and no .jpg counts as video (1).
            int resourceType = 0;//类型 0表示图片，1表示视频
            if (!currentPictureSavePath.contains(".jpg")) {
                if (currentPictureSavePath.contains(".mp4"))
                    resourceType = 1;
            }
            /*****判断当前上传的是图片还是视频*END****/
            LogUtils.e("uploadPicturePaht:" + currentPictureSavePath);
            //图片大小(字节数)
            long uploadPictureByte = FileUtils.getFileSize(currentPictureSavePath);
            // 图片每包大小(字节数)
            LogUtils.e("uploadPictureByte:" + HB2020I1uploadPictureByte);
            // 总共有多少个包
            int totalPacketPicture = 0;
            // When the size divides evenly the count is the plain quotient, so 16384 bytes make 2
            // packets; otherwise the count is floor of Arith.div on the two values, plus one.
            if (uploadPictureByte % (HB2020I1uploadPictureByte) == 0) {
                totalPacketPicture = (int) (uploadPictureByte / (HB2020I1uploadPictureByte));

            } else {
                totalPacketPicture = (int) (Math.floor(Arith.div(HB2020I1uploadPictureByte, uploadPictureByte, 2)) + 1);
            }
            LogUtils.e("总包数量：" + totalPacketPicture);
            byte[] allpictureData = null;
            try {
                // The whole file is held in memory, and the rethrown IOException is caught by the
                // outer handler, which resets the upload.
                allpictureData = FileUtils.InputStream2ByteArray(currentPictureSavePath);
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }

            // The 4-byte count is written into each packet in reverse of intToByte's order
            // (elements 3, 2, 1, 0), while the offset below keeps intToByte's order (0, 1, 2, 3).
            byte[] totalPacketNumByte = DataCategoryTransformUtils.intToByte(totalPacketPicture);
            AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("开始发送拍照数据");
            List<XinJiangUploadPicture> xinJiangUploadPictureList = new ArrayList<>();
            for (int i = 0; i < totalPacketPicture; i++) {
                XinJiangUploadPicture xinJiangUploadPicture = new XinJiangUploadPicture();
                xinJiangUploadPictureList.add(xinJiangUploadPicture);
                // Every packet carries the channel from the confirmation and a 2-byte total count
                // stored with getByteMessageLen element 1 first.
                xinJiangUploadPicture.ChanalCode = confirmUploadPicturePToC.chanalCode;
                //获取总包数量
                byte[] totalPacByteArr = DataCategoryTransformUtils.getByteMessageLen(totalPacketPicture);
                //将总包数量保存到上传数据中
                xinJiangUploadPicture.totalPacketNum[0] = totalPacByteArr[1];
                xinJiangUploadPicture.totalPacketNum[1] = totalPacByteArr[0];
                //获取当前包序号
                byte[] currentPacketByteArr = DataCategoryTransformUtils.getByteMessageLen(i);
                // The packet number goes into baoshuHigh from element 1 and baoshuLaw from element
                // 0 of getByteMessageLen.
                xinJiangUploadPicture.baoshuHigh = currentPacketByteArr[1];
                xinJiangUploadPicture.baoshuLaw = currentPacketByteArr[0];

                if (allpictureData != null) {
                    // The remaining byte count decides the slice size: a full
                    // HB2020I1uploadPictureByte slice while at least that much is left, otherwise
                    // just the remainder. For example, a 16384-byte file gives slices at offsets 0
                    // and 8192 and the remainder goes 16384, 8192, 0.
                    if (uploadPictureByte < HB2020I1uploadPictureByte) {//图片大小<设置的包大小
                        //准备传输图片数据前，复制总包数量，4个字节
                        xinJiangUploadPicture.pictureData = new byte[((int) uploadPictureByte + 8)];
                        xinJiangUploadPicture.pictureData[0] = totalPacketNumByte[3];
                        xinJiangUploadPicture.pictureData[1] = totalPacketNumByte[2];
                        xinJiangUploadPicture.pictureData[2] = totalPacketNumByte[1];
                        xinJiangUploadPicture.pictureData[3] = totalPacketNumByte[0];

                        // Each packet data field begins with an 8-byte header (total count, then
                        // byte offset i * packet size), so its length is the slice plus 8; with
                        // 8192 per packet, packet 2 carries offset 16384.
                        byte[] offsetByte = DataCategoryTransformUtils.intToByte(i * HB2020I1uploadPictureByte);
                        xinJiangUploadPicture.pictureData[4] = offsetByte[0];
                        xinJiangUploadPicture.pictureData[5] = offsetByte[1];
                        xinJiangUploadPicture.pictureData[6] = offsetByte[2];
                        xinJiangUploadPicture.pictureData[7] = offsetByte[3];

                        int len = (int) uploadPictureByte;
                        for (int j = 0; j < len; j++) {
                            xinJiangUploadPicture.pictureData[j + 8] = allpictureData[(i * HB2020I1uploadPictureByte) + j];
                        }
                        // After a short final slice nothing is left, so the remainder drops to 0.
                        uploadPictureByte = uploadPictureByte - (uploadPictureByte);
                    } else {
                        //一次传送数量还是要>包数据
                        int len = HB2020I1uploadPictureByte;
                        xinJiangUploadPicture.pictureData = new byte[(len + 8)];
                        xinJiangUploadPicture.pictureData[0] = totalPacketNumByte[3];
                        xinJiangUploadPicture.pictureData[1] = totalPacketNumByte[2];
                        xinJiangUploadPicture.pictureData[2] = totalPacketNumByte[1];
                        xinJiangUploadPicture.pictureData[3] = totalPacketNumByte[0];
                        byte[] offsetByte = DataCategoryTransformUtils.intToByte(i * HB2020I1uploadPictureByte);
                        xinJiangUploadPicture.pictureData[4] = offsetByte[0];
                        xinJiangUploadPicture.pictureData[5] = offsetByte[1];
                        xinJiangUploadPicture.pictureData[6] = offsetByte[2];
                        xinJiangUploadPicture.pictureData[7] = offsetByte[3];
                        for (int j = 0; j < len; j++) {
                            xinJiangUploadPicture.pictureData[j + 8] = allpictureData[(i * HB2020I1uploadPictureByte) + j];

                        }
                        // Subtracting a full slice keeps the remainder in step with the packet
                        // index, so the following iteration knows whether its slice is full.
                        uploadPictureByte = uploadPictureByte - (HB2020I1uploadPictureByte);
                    }
                    xinJiangUploadPicture.inite();

                    byte[] uploadPicturePacketData = xinJiangUploadPicture.getUdpBytes();
                    String xinJiangPictureInfoStr = DataCategoryTransformUtils.toHexString(uploadPicturePacketData);
                    //前10包打印完整数据，之后只打印包号
                    if (i < 10) {
                        LogUtils.e("湖北平台上传包号"+i+":"+xinJiangPictureInfoStr);
                    } else {
                        LogUtils.e("湖北平台上传包号"+i);
                    }
                    //每包之间间隔一段时间再发送
                    try {
                        // The pause before each packet comes from TimeIntervalforUploadingPictures
                        // in milliseconds, default 150, and blocks the calling thread for the
                        // whole transfer; a 100-packet file waits at least 15 seconds.
                        Thread.sleep((Integer) SPUtils.get(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", 150));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // Sends happen inside the loop one at a time; nothing waits for an
                    // acknowledgement between packets.
                    ConnectFactory.getConnectHelper().sendData(uploadPicturePacketData);

                }
            }

            xinJiangUploadPictureList.clear();
            // The end-marker attempt counter restarts at 0 so the retry limit in endUploadPicture
            // counts from this stream.
            endUploadPictureTag = 0;
            String picureName = FileUtils.getFileNameByAllPath(currentPictureSavePath);
            LogUtils.e("图片的名称：" + picureName);
            NotCompletePicture notCompletePicture = null;
            // A pending-upload record is looked up by file name only for pictures; for video, null
            // is passed.
            if (resourceType == 0) {
                notCompletePicture = (NotCompletePicture) SharePressSaveObject.getObjectFromShare
                        (UdpApplication.getContext(), picureName);
            }
            endUploadPicture(confirmUploadPicturePToC, (byte) resourceType, notCompletePicture);

        } catch (Exception e) {
            // Passing true also clears the keep-screen-on flag on the UI thread.
            resetUploadPictureData(true);
            e.printStackTrace();
        }
    }

    /**
     * Sends the end-of-transfer marker after a 5-second (first attempt) or 10-second (later
     * attempts) blocking wait, then checks 5 seconds later whether a reply has moved the state on,
     * and resends if not.
     */
    public void endUploadPicture(final XinJiangRequstPictureUpload confirmUploadPicturePToC,
                                 final byte dataType, final NotCompletePicture mNotCompletePicture) {
        if (photoTag == 0) {
            LogUtils.e("endUploadPicture-photoTag:" + photoTag);
            return;
        }
        // Entered from both streaming (2) and filling (4); stage 3 is what the completion and fill
        // branches of verifyData2 look for.
        photoTag = 3;
        //图片上传完成，发送图片上传完毕信号
        //如果当前上传包未响应，重新发送
        endUploadPictureTag++;
        // endUploadPictureTag counts attempts since the last stream or fill; once it exceeds
        // UploadedPicturePacksTimes (default 10) the upload is abandoned and the state returns to
        // idle without the file being deleted.
        final int times = (int) SPUtils.get(UdpApplication.getContext(), "UploadedPicturePacksTimes", 10);
        if (endUploadPictureTag > times) {
            IsTakephotoing = false;
            resetUploadPictureData(true);
            endUploadPictureTag = 0;
            return;
        }
        // The first attempt waits 5000 ms, and retries wait 10000 ms so the platform has longer to
        // answer.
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
        XinJiangEndUploadPicture confirmUploadPictureCToP = new
                XinJiangEndUploadPicture();
        confirmUploadPictureCToP.ChanalCode = confirmUploadPicturePToC.chanalCode;
        // reserve[0] tells the platform whether the finished transfer was a picture (0) or a video
        // (1).
        confirmUploadPictureCToP.reserve[0] = dataType;
        confirmUploadPictureCToP.inite();
        byte[] responeByteArray = confirmUploadPictureCToP.getUdpBytes();
        LogUtils.e("发送图片传输结束标记:" + DataCategoryTransformUtils.toHexString(responeByteArray));
        ConnectFactory.getConnectHelper().sendData(responeByteArray);
        // If the platform replied within 5000 ms, either with a fill request or with success,
        // photoTag is no longer 3 and nothing is resent.
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //这里表示没接受到主站的响应，那么重新发送结束标记
                if (photoTag == 3) {
                    LogUtils.e(LogInfoString.zhuzhanNotReceiveEndPictureUploadTag);
                    NetUtil.getInstance().sendRequstMethod("endUploadPicture", new NetUitilInterface() {

                        @Override
                        public void requstMethod(int requestTime) {
                            // A retry goes ahead only while the count NetUtil passes in is at most
                            // the configured limit, and it re-enters this method with the same
                            // arguments.
                            if (requestTime < (times + 1)) {
                                LogUtils.e("requestTime:" + requestTime);
                                endUploadPicture(confirmUploadPicturePToC, dataType, mNotCompletePicture);
                            }
                        }
                    }, times);


                }
            }
        }, 5 * 1000);
    }

    /**
     * @description 主站发送补报数据包数据
     */
    public void startFillPictureData(byte[] data, int totalFillPacket) {
        // Resends only the packets the platform listed, and only when an end marker is outstanding
        // (stage 3); the state moves to 4 and returns to 3 through endUploadPicture afterwards.
        if (photoTag == 3) {
            photoTag = 4;
        } else {
            LogUtils.e("startFillPictureData-photoTag:" + photoTag);
            return;
        }
        List<Integer> fillpacketIntArr = new ArrayList<>();
        if (totalFillPacket > 0) {
            // Missing packet numbers are 2-byte values from offset 27, built with the byte at 28 +
            // 2i first; the length test stops reading if the frame holds fewer entries than the
            // count claims.
            for (int i = 0; i < totalFillPacket && 28 + i * 2 < data.length; i++) {
                byte[] buchizhuanbBytearr = new byte[2];
                buchizhuanbBytearr[0] = data[28 + i * 2];
                buchizhuanbBytearr[1] = data[27 + i * 2];
                Integer packetIndex = DataCategoryTransformUtils.byteArrayToInt(buchizhuanbBytearr);//补包数值

                LogUtils.e("补包包号" + packetIndex);
                fillpacketIntArr.add(packetIndex);
            }

        }
        //将补包所需的信息准备，然后按照包号全部发送一次
        XinJiangUploadPicture xinJiangUploadPicture = new
                XinJiangUploadPicture();
        // The channel for the resent packets comes from offset 24 of the fill frame rather than
        // from currentChannal.
        xinJiangUploadPicture.ChanalCode = data[24];
        /*****判断当前上传的是图片还是视频*START****/
        if (TextUtils.isEmpty(currentPictureSavePath)) {
            return;
        }
        int resourceType = 0;//类型 0表示图片，1表示视频
        if (!currentPictureSavePath.contains(".jpg")) {
            if (currentPictureSavePath.contains(".mp4"))
                resourceType = 1;
        }
        /*****判断当前上传的是图片还是视频*END****/
        //图片大小(字节数)
        long uploadPictureByte = FileUtils.getFileSize(currentPictureSavePath);
        // The count and slice sizes are worked out exactly as in startUploadPicture, so a packet
        // number refers to the same bytes in both passes.
        int totalPacketPicture = 0;
        if (uploadPictureByte % (HB2020I1uploadPictureByte) == 0) {
            totalPacketPicture = (int) (uploadPictureByte / (HB2020I1uploadPictureByte));
        } else {
            totalPacketPicture = (int) (Math.floor(Arith.div(HB2020I1uploadPictureByte, uploadPictureByte, 2)) + 1);
        }
        LogUtils.e("补包总包数量：" + totalFillPacket);
        byte[] totalPacketNumByte = DataCategoryTransformUtils.intToByte(totalPacketPicture);
        byte[] allpictureData = null;
        try {
            allpictureData = FileUtils.InputStream2ByteArray(currentPictureSavePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Every packet index is walked so the remaining byte count stays aligned, but only listed
        // indexes are sent; a single packet object is reused and overwritten each time.
        for (int j = 0; j < totalPacketPicture; j++) {
            if (ArrayUtils.isContains(fillpacketIntArr, j)) {
                LogUtils.e("开始补包：" + j);
                //获取补包的包号
                byte[] currentPacketByteArr = DataCategoryTransformUtils.getByteMessageLen(j);
                xinJiangUploadPicture.baoshuHigh = currentPacketByteArr[1];
                xinJiangUploadPicture.baoshuLaw = currentPacketByteArr[0];
                //获取总包数量
                byte[] totalPacByteArr = DataCategoryTransformUtils.getByteMessageLen(totalPacketPicture);
                xinJiangUploadPicture.totalPacketNum[0] = totalPacByteArr[1];
                xinJiangUploadPicture.totalPacketNum[1] = totalPacByteArr[0];
                // 添加包数据
                if (allpictureData != null) {
                    if (uploadPictureByte < HB2020I1uploadPictureByte) {//图片大小<设置的包大小
                        xinJiangUploadPicture.pictureData = new byte[((int) uploadPictureByte + 8)];
                        xinJiangUploadPicture.pictureData[0] = totalPacketNumByte[3];
                        xinJiangUploadPicture.pictureData[1] = totalPacketNumByte[2];
                        xinJiangUploadPicture.pictureData[2] = totalPacketNumByte[1];
                        xinJiangUploadPicture.pictureData[3] = totalPacketNumByte[0];

                        byte[] offsetByte = DataCategoryTransformUtils.intToByte(j * HB2020I1uploadPictureByte);
                        xinJiangUploadPicture.pictureData[4] = offsetByte[0];
                        xinJiangUploadPicture.pictureData[5] = offsetByte[1];
                        xinJiangUploadPicture.pictureData[6] = offsetByte[2];
                        xinJiangUploadPicture.pictureData[7] = offsetByte[3];

                        int len = (int) uploadPictureByte;
                        for (int i = 0; i < len; i++) {
                            xinJiangUploadPicture.pictureData[i + 8] = allpictureData[(j * HB2020I1uploadPictureByte) + i];
                        }
                    } else {
                        //一次传送数量还是要>包数据
                        int len = HB2020I1uploadPictureByte;
                        xinJiangUploadPicture.pictureData = new byte[(len + 8)];
                        xinJiangUploadPicture.pictureData[0] = totalPacketNumByte[3];
                        xinJiangUploadPicture.pictureData[1] = totalPacketNumByte[2];
                        xinJiangUploadPicture.pictureData[2] = totalPacketNumByte[1];
                        xinJiangUploadPicture.pictureData[3] = totalPacketNumByte[0];

                        byte[] offsetByte = DataCategoryTransformUtils.intToByte(j * HB2020I1uploadPictureByte);
                        xinJiangUploadPicture.pictureData[4] = offsetByte[0];
                        xinJiangUploadPicture.pictureData[5] = offsetByte[1];
                        xinJiangUploadPicture.pictureData[6] = offsetByte[2];
                        xinJiangUploadPicture.pictureData[7] = offsetByte[3];
                        for (int i = 0; i < len; i++) {

                            xinJiangUploadPicture.pictureData[i + 8] = allpictureData[(j * HB2020I1uploadPictureByte) + i];

                        }
                    }
                }


                xinJiangUploadPicture.inite();
                byte[] uploadPicturePacketData = xinJiangUploadPicture.getUdpBytes();
                try {
                    Thread.sleep((Integer) SPUtils.get(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", 150));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                String xinJiangPictureInfoStr = DataCategoryTransformUtils.toHexString(uploadPicturePacketData);
                LogUtils.e("开始发送补包数据：" + j);
                ConnectFactory.getConnectHelper().sendData(uploadPicturePacketData);
            }
            // The remainder is reduced on every index, sent or not, so a listed final packet still
            // gets its short slice size.
            uploadPictureByte = uploadPictureByte - (HB2020I1uploadPictureByte);
        }
        XinJiangRequstPictureUpload xinJiangRequstPictureUpload = new XinJiangRequstPictureUpload();
        xinJiangRequstPictureUpload.chanalCode = xinJiangUploadPicture.ChanalCode;

        String picureName = FileUtils.getFileNameByAllPath(currentPictureSavePath);
        LogUtils.e("图片的名称：" + picureName);
        NotCompletePicture notCompletePicture = null;
        if (resourceType == 0) {
            notCompletePicture = (NotCompletePicture) SharePressSaveObject.getObjectFromShare
                    (UdpApplication.getContext(), picureName);
        }

        // The end marker is sent again after the resend, using the channel taken from the fill
        // frame.
        endUploadPicture(xinJiangRequstPictureUpload, (byte) resourceType, notCompletePicture);
    }


    /**
     * Only a null argument does anything: the current upload file and its pending-upload record,
     * keyed by file name, are deleted. A non-null path is ignored.
     */
    public void deleteComplePicture(String filePath) {
        if (filePath == null) {
            LogUtils.e("currentPictureSavePath:" + currentPictureSavePath);
            FileUtils.deleteFile(currentPictureSavePath);
            String imageName = FileUtils.getFileNameByAllPath(currentPictureSavePath);
            LogUtils.e("删除图片名称:" + imageName);
            SharePressSaveObject.reomove(UdpApplication.getContext(), imageName);
            return;
        }

    }

    /**
     * Starts an upload of a freshly taken picture. It proceeds only when the send flag is set and
     * no upload is in progress; the flag is cleared and the stage set to 1 before the request is
     * sent.
     */
    @Override
    public void getPictureRequestUploadImage(final String uploadPicturePaht, final String takePhotoTime, final
    byte channalCode, final byte yuzhi, final byte imageType) {
        LogUtils.e("IsSendSuccess:" + PublicData.isIsSend());
        // Both gates must hold; any call while another upload is active returns at once, leaving
        // that upload alone.
        if (PublicData.isIsSend() && photoTag == 0) {
            photoTag = 1;
            PublicData.setIsSend(false);
            if (!TextUtils.isEmpty(uploadPicturePaht)) {
                XinJiangRequstPictureUpload xinJiangRequstPictureUpload = new
                        XinJiangRequstPictureUpload();
                xinJiangRequstPictureUpload.chanalCode = channalCode;
                currentChannal = channalCode;
                currentPictureSavePath = uploadPicturePaht;
                // With an empty path none of this runs and nothing is sent, but the stage stays 1,
                // so the check posted below resets it 10 seconds later.
                IsTakePicture = true;

                long uploadPictureByte = FileUtils.getFileSize(uploadPicturePaht);
                int totalPacketPicture = 0;
                if (uploadPictureByte % (HB2020I1uploadPictureByte) == 0) {//能够整除的话，包数量即为总字节数除以每包字节数
                    totalPacketPicture = (int) (uploadPictureByte / (HB2020I1uploadPictureByte));
                } else {
                    totalPacketPicture = (int) (Math.floor(Arith.div(HB2020I1uploadPictureByte, uploadPictureByte,
                            2)) + 1);
                }
                // The request carries the count twice: 2 bytes with baoshuHigh from element 0 (the
                // opposite of the data packets) and all 4 bytes of intToByte reversed in reserve.
                byte[] totalPacketByte = DataCategoryTransformUtils.intToByte(totalPacketPicture);
                byte[] totalPacketByteTemp = DataCategoryTransformUtils.getByteMessageLen(totalPacketPicture);
                xinJiangRequstPictureUpload.baoshuHigh = totalPacketByteTemp[0];
                xinJiangRequstPictureUpload.baoshuLaw = totalPacketByteTemp[1];
                //备用字段中保存4字节的总包数
                xinJiangRequstPictureUpload.reserve[0] = totalPacketByte[3];
                xinJiangRequstPictureUpload.reserve[1] = totalPacketByte[2];
                xinJiangRequstPictureUpload.reserve[2] = totalPacketByte[1];
                xinJiangRequstPictureUpload.reserve[3] = totalPacketByte[0];
                xinJiangRequstPictureUpload.inite();

                byte[] xinJiangPictureInfo = xinJiangRequstPictureUpload.getUdpBytes();
                String xinJiangPictureInfoStr = DataCategoryTransformUtils.toHexString(xinJiangPictureInfo);
                LogUtils.e("请求上送当前拍照的图片:" + xinJiangPictureInfoStr);
                ConnectFactory.getConnectHelper().sendData(xinJiangPictureInfo);

            }
        } else {
            return;
        }
        //如果在固定间隔内接收到了主站确认传输报文，那么无需重新发送
        UdpApplication.getHandler().postDelayed(new Runnable() {
            // If no confirmation moved the stage off 1 within 10000 ms, the state is reset and the
            // request repeated through NetUtil; once its count reaches 6 the in-progress flag is
            // cleared instead.
            @Override
            public void run() {
                //这里表示没接受到主站确认传输包，那么重新发送请求
                if (photoTag == 1) {
                    LogUtils.e("没有收到主站下发确认上送图片");
                    resetUploadPictureData();

                    NetUtil.getInstance().sendRequstMethod("getPictureRequestUploadImage", new NetUitilInterface() {

                        @Override
                        public void requstMethod(int requestTime) {
                            // The retry reuses currentPictureSavePath, which the first attempt set
                            // to this call's path unless another upload has changed it since.
                            if (requestTime < 6) {
                                LogUtils.e("requestTime:" + requestTime);
                                getPictureRequestUploadImage(currentPictureSavePath, takePhotoTime, channalCode,
                                        yuzhi, imageType);
                            } else {
                                IsTakephotoing = false;
                            }
                        }
                    }, 6);


                }
            }
        }, 10 * 1000);
    }

    /**
     * Keeps the screen allowed on for a pending upload and wakes it on the UI thread when
     * MainActivity is showing, then requests the upload.
     */
    @Override
    public void mainAcitivtyUploadPicture(NotCompletePicture notCompletePicture) {
        PhoneUtil.isMayCloseScreen = false;
        if (UdpApplication.currentActity instanceof MainActivity) {
            UIUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    //唤醒屏幕并保持常亮
                    PhoneUtil.wakeUpAndUnlock();
                    PhoneUtil.keepSreenOn(UdpApplication.currentActity);
                }
            });
        }
        getPictureRequestUploadImage(notCompletePicture);
    }

    /**
     * Same request flow for a stored pending picture, except that currentChannal is not updated,
     * no 4-byte count is put in reserve, and the retry check is posted only when the gates pass.
     */
    public void getPictureRequestUploadImage(final NotCompletePicture notCompletePicture) {
        LogUtils.e("IsSendSuccess:" + PublicData.isIsSend());
        // notCompletePicture must not be null, since its path is read right after the gates.
        if (PublicData.isIsSend() && photoTag == 0) {
            PublicData.setIsSend(false);
            photoTag = 1;
            if (!TextUtils.isEmpty(notCompletePicture.picturePath)) {
                XinJiangRequstPictureUpload xinJiangRequstPictureUpload = new XinJiangRequstPictureUpload();
                xinJiangRequstPictureUpload.chanalCode = notCompletePicture.channal;
                currentPictureSavePath = notCompletePicture.picturePath;
                IsTakePicture = true;
                long uploadPictureByte = FileUtils.getFileSize(notCompletePicture.picturePath);
                int totalPacketPicture = 0;
                if (uploadPictureByte % (HB2020I1uploadPictureByte) == 0) {
                    totalPacketPicture = (int) (uploadPictureByte / (HB2020I1uploadPictureByte));
                } else {
                    totalPacketPicture = (int) (Math.floor(Arith.div(HB2020I1uploadPictureByte, uploadPictureByte,
                            2)) + 1);
                }
                byte[] totalPacketByteTemp = DataCategoryTransformUtils.getByteMessageLen(totalPacketPicture);
                xinJiangRequstPictureUpload.baoshuHigh = totalPacketByteTemp[0];
                xinJiangRequstPictureUpload.baoshuLaw = totalPacketByteTemp[1];
                xinJiangRequstPictureUpload.inite();
                byte[] xinJiangPictureInfo = xinJiangRequstPictureUpload.getUdpBytes();
                LogUtils.e("请求上传历史图片：" + DataCategoryTransformUtils.toHexString(xinJiangPictureInfo));
                ConnectFactory.getConnectHelper().sendData(xinJiangPictureInfo);
            }
            // Ten seconds without a confirmation resets the state and retries up to 6 times
            // through NetUtil, clearing the in-progress flag when it gives up.
            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //没接受到主站确认传输包，那么重新发送请求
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
            }, 10 * 1000);
        }
    }

    /**
     * Like the pending-picture variant, but the stage and send flag change only when the path is
     * non-empty, so an empty path leaves the state idle and posts no retry.
     */
    @Override
    public void sendNotCompletPicturegetPictureRequestUploadImage(final NotCompletePicture notCompletePicture) {
        LogUtils.e("IsSendSuccess:" + PublicData.isIsSend());
        LogUtils.e("photoTag:" + photoTag);
        if (PublicData.isIsSend() && photoTag == 0) {
            String picturePath = notCompletePicture.picturePath;
            if (!TextUtils.isEmpty(picturePath)) {
                // The gates are claimed before building the request, so a second call arriving
                // meanwhile sees the stage at 1 and returns.
                photoTag = 1;
                PublicData.setIsSend(false);
                LogUtils.e("notCompletePicture.pictureName:" + notCompletePicture.pictureName);
                XinJiangRequstPictureUpload xinJiangRequstPictureUpload = new XinJiangRequstPictureUpload();
                xinJiangRequstPictureUpload.chanalCode = notCompletePicture.channal;
                currentPictureSavePath = picturePath;
                IsTakePicture = true;
                long uploadPictureByte = FileUtils.getFileSize(picturePath);
                int totalPacketPicture = 0;
                if (uploadPictureByte % (HB2020I1uploadPictureByte) == 0) {
                    totalPacketPicture = (int) (uploadPictureByte / (HB2020I1uploadPictureByte));
                } else {
                    totalPacketPicture = (int) (Math.floor(Arith.div(HB2020I1uploadPictureByte, uploadPictureByte,
                            2)) + 1);
                }
                byte[] totalPacketByteTemp = DataCategoryTransformUtils.getByteMessageLen(totalPacketPicture);
                xinJiangRequstPictureUpload.baoshuHigh = totalPacketByteTemp[0];
                xinJiangRequstPictureUpload.baoshuLaw = totalPacketByteTemp[1];
                xinJiangRequstPictureUpload.inite();
                byte[] xinJiangPictureInfo = xinJiangRequstPictureUpload.getUdpBytes();
                LogUtils.e("请求上传历史图片：" + DataCategoryTransformUtils.toHexString(xinJiangPictureInfo));
                ConnectFactory.getConnectHelper().sendData(xinJiangPictureInfo);
                UdpApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //没接受到主站确认传输包，那么重新发送请求
                        if (photoTag == 1) {
                            LogUtils.e(LogInfoString.notReceiveZhanzhanConfirmSendPicture);
                            resetUploadPictureData();
                            NetUtil.getInstance().sendRequstMethod("sendNotCompletPicturegetPictureRequestUploadImage",
                                    new NetUitilInterface() {

                                        @Override
                                        public void requstMethod(int requestTime) {
                                            // Retries stop after 6 attempts without clearing
                                            // IsTakephotoing, unlike the other two request
                                            // methods.
                                            if (requestTime < 6) {
                                                sendNotCompletPicturegetPictureRequestUploadImage(notCompletePicture);
                                            }
                                        }
                                    }, 6);
                        }
                    }
                }, 10 * 1000);
            }
        }
    }

    /**
     * The video upload hooks below are kept empty, so video requests through them send nothing.
     */
    @Override
    public void getVideoRequestUploadVideo(final String uploadPicturePaht, final byte channalCode, byte chanalCodeTo) {
    }

    @Override
    public void getVideoRequestUploadVideo(NotCompleteVideo uploadPicturePaht) {

    }

    @Override
    public void sendHardsoftInfoErroUdp(String errorInfo) {
    }

    @Override
    public void sendNotCompletVideoRequestUploadVideo(NotCompleteVideo notCompleteVideo) {
    }

    /**
     * Returns picture upload to idle: sets the send flag back and sets photoTag to 0, which every
     * request method checks before starting.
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
     * Same reset, but with true the keep-screen-on flag is also cleared on the UI thread.
     */
    public void resetUploadPictureData(boolean isClose) {
        LogUtils.e("resetUploadPictureData");
        PublicData.setIsSend(true);
        photoTag = 0;
        isCleerScreen(isClose);

    }

    public void resetUploadVideoData(boolean isClose) {
        LogUtils.e("resetUploadVideoData");
        PublicData.setIsSend(true);
        videoTag = 0;
        isCleerScreen(isClose);

    }

    /**
     * Only clears the screen-on flag when isClose is true; the clearing is posted to the UI
     * thread.
     */
    public void isCleerScreen(boolean isClose) {
        if (isClose) {
            UIUtils.runOnUIThread(new Runnable() {

                @Override
                public void run() {
                    //允许关闭屏幕
                    PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                }
            });
        }

    }


    /**
     * Runs the base heartbeat first, then the stall check, then sends this protocol's own
     * heartbeat frame.
     */
    @Override
    public void sendHearbeat() {

        super.sendHearbeat();
        //如果当前照片或者视频数据连续20次心跳都没有发送成功，那么重置发送标记
        if (!PublicData.isIsSend()) {
            // Any heartbeat taken with the send flag set resets the count, so only an unbroken run
            // of heartbeats with the flag cleared triggers the reset.
            isTakePictureTag++;

        } else {
            isTakePictureTag = 0;
        }

        // After 21 such heartbeats both upload states are reset; the count restarts at 0 so the
        // reset does not repeat on every later heartbeat.
        if (isTakePictureTag > 20) {
            resetUploadPictureData();
            resetUploadVideoData();
            isTakePictureTag = 0;
            // If another activity is in front it is replaced by MainActivity, which several
            // capture and upload paths cast currentActity to.
            if (!(UdpApplication.currentActity instanceof MainActivity)) {
                Intent intent = new Intent(UdpApplication.currentActity, MainActivity.class);
                UdpApplication.currentActity.startActivity(intent);
                UdpApplication.currentActity.finish();
            }
        }
        // The static field is public and could have been set to null, so it is recreated before
        // use.
        if (heartBeatUdp == null) {
            heartBeatUdp = new XinJiangHeartData();
        }
        XinJiangHeartData heartData = heartBeatUdp;
        heartData.inite();

        byte[] heartDataArr = heartData.getUdpBytes();
        String heartDataStr = DataCategoryTransformUtils.toHexString(heartDataArr);

        fileLog("湖北2020I1协议发送心跳:" + heartDataStr);
        if (ConnectFactory.getConnectHelper() != null) {
            ConnectFactory.getConnectHelper().sendData(heartDataArr);
        }

    }

    /**
     * Builds and sends the base-information report. This can block its thread, since it waits in
     * 20 ms steps until an IMEI is available.
     */
    public void queryTerminalBaseinfo() {
        //发送终端基本信息
        XinJiangEquipmentInfoData pEquipmentInfoCToP = new XinJiangEquipmentInfoData();
        String equipmentName = "The integration of image capture devices";
        // Each character is narrowed to one byte, so each text written below must be plain ASCII
        // and no longer than its target array.
        for (int i = 0; i < equipmentName.length(); i++) {
            char charTemp = equipmentName.charAt(i);
            pEquipmentInfoCToP.smartEquipName[i] = (byte) charTemp;
        }
        String mdvrModelDifferent = (String) SPUtils.get(UdpApplication.getContext(), "DeviceModel", "YTHSPMG100");
        LogUtils.e("装置型号为：" + mdvrModelDifferent);
        // The model string is cut to its first 10 characters, for example a 12-character model
        // keeps only 10.
        if (mdvrModelDifferent.length() > 10) {
            mdvrModelDifferent = mdvrModelDifferent.substring(0, 10);
            LogUtils.e("修改后的装置型号为：" + mdvrModelDifferent);
        }

        /** 装置型号**/
        for (int i = 0; i < mdvrModelDifferent.length(); i++) {
            char charTemp = mdvrModelDifferent.charAt(i);
            pEquipmentInfoCToP.model[i] = (byte) charTemp;
        }
        //厂家信息
        String mdvrnetVersions = " Sample Imaging Devices Makers";
        String mdvrVersion = PhoneUtil.getLocalVersionName(UdpApplication.getContext());
        PhoneUtil.getSystemVersion();
        // The protocol version is sent as the float 1.3, and the app version name must parse as a
        // float, for example 2.1; a name with a second dot would fail to parse.
        pEquipmentInfoCToP.Data_Trans_Protocol_Version = DataCategoryTransformUtils.float2byte(1.3F);
        //软件版本号--用版本号代替
        pEquipmentInfoCToP.equipmentSoftwareVersionCode = DataCategoryTransformUtils.float2byte
                (Float.parseFloat
                        (mdvrVersion));
        for (int i = 0; i < mdvrnetVersions.length(); i++) {
            char charTemp = mdvrnetVersions.charAt(i);
            pEquipmentInfoCToP.manufacturer[i] = (byte) charTemp;
        }
        //出厂日期
        byte[] productTimeByte = TimeUtils.getTimeToBytes("2024-08-30 13:00:00");
        // The date bytes are written in reverse of the order getTimeToBytes returns.
        pEquipmentInfoCToP.productDate[0] = productTimeByte[3];
        pEquipmentInfoCToP.productDate[1] = productTimeByte[2];
        pEquipmentInfoCToP.productDate[2] = productTimeByte[1];
        pEquipmentInfoCToP.productDate[3] = productTimeByte[0];
        //出厂编号使用IMIE号，获取到之前一直等待
        String mdvrimei;
        // getPhoneIMIE returning "1" means not yet available, so it is polled every 20 ms. An
        // interrupt ends the wait with the flag restored, and "1" is then sent as the factory
        // code.
        while (true) {
            mdvrimei = PhoneUtil.getPhoneIMIE(UdpApplication.getContext());
            if (mdvrimei.equals("1")) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                    break;
                }
            } else {
                break;

            }
        }
        // The IMEI characters go one per byte into outFactoryCode, which must be at least as long
        // as the IMEI.
        for (int i = 0; i < mdvrimei.length(); i++) {

            char charTemp = mdvrimei.charAt(i);
            pEquipmentInfoCToP.outFactoryCode[i] = (byte) charTemp;
        }


        pEquipmentInfoCToP.inite();
        byte[] responeByteArray = pEquipmentInfoCToP.getUdpBytes();
        LogUtils.e(Constant.SendEquipmentBaseInfoLog + ":" + DataCategoryTransformUtils
                .toHexString(responeByteArray));
        ConnectFactory.getConnectHelper().sendData(responeByteArray);
    }


    /**
     * Picks the platform address by the default data SIM slot: slot 0 restores the Real address
     * saved by editZhuzhanIpAndPortnumber, slot 1 switches to UDP with the shangrao agreement and
     * the Transfan address, and any other slot changes nothing.
     */
    @Override
    public void transfanSimCardByXieYi() {
        super.transfanSimCardByXieYi();

        LogUtils.e("默认的defaultDataSlotId:" + ReadPhoneUtil.getDefaultDataSlotId(UdpApplication.getContext()));
        // The slot is read again for each test, so each comparison sees the value current at that
        // moment.
        if (ReadPhoneUtil.getDefaultDataSlotId(UdpApplication.getContext()) == 0) {
            String netWorkIp = (String) SPUtils.get(UdpApplication.getContext(), "RealConnectIp",
                    "203.0.113.1");


            int udpPort = (int) SPUtils.get(UdpApplication.getContext(), "RealConnectPort", 3001);
            SPUtils.put(UdpApplication.getContext(), "ConnectIP", netWorkIp);
            SPUtils.put(UdpApplication.getContext(), "ConnectPORT", udpPort);
            fileLog("切换内网:IP:" + netWorkIp + ",端口号：" + udpPort);
        } else if (ReadPhoneUtil.getDefaultDataSlotId(UdpApplication.getContext()) == 1) {
            // Connection type and agreement type are changed before the new address is stored.
            ConnectFactory.setConnectType("udp");
            AgreementFactory.setAgreementType(AgreementFactory.shangraoI1Agreement);


            String netWorkIp = (String) SPUtils.get(UdpApplication.getContext(), "TransfanIp", "203.0.113.2");

            int udpPort = (int) SPUtils.get(UdpApplication.getContext(), "TransfanPort", 18080);

            SPUtils.put(UdpApplication.getContext(), "ConnectIP", netWorkIp);
            SPUtils.put(UdpApplication.getContext(), "ConnectPORT", udpPort);
            fileLog("切换外网:IP:" + netWorkIp + ",端口号：" + udpPort);


        }
    }

    /**
     * Kept only to defer to the base class; it adds no handling of its own.
     */
    @Override
    public void getSerialPortDataFor9600(byte[] data) {
        super.getSerialPortDataFor9600(data);
    }

    /**
     * 未设置时间表时，设置默认的拍照时间表
     */
    public void setDeafaltTimeTable() {
        // Fills in default timetables for channels 1 and 2 where none are stored, then removes
        // them again when the related cameras are reported as "false".
        TakePictureTimeExcelSet takePictureTimeExcelSet = (TakePictureTimeExcelSet) SharePressSaveObject
                .getObjectFromShare(UdpApplication.getContext(), "RealTakePictureTimeExcelSaveKey1");
        // && binds tighter than ||, so the default is written when no table exists, or when both
        // groupNum and calculateNum are 0.
        if (takePictureTimeExcelSet == null || takePictureTimeExcelSet.groupNum == 0 && takePictureTimeExcelSet.calculateNum == 0) {
            //通道1每小时的0、15、30、45分拍照
            TakePictureTimeExcelSet defaultTimeExcelSet = new TakePictureTimeExcelSet();
            defaultTimeExcelSet.ChanalCode = 1;
            defaultTimeExcelSet.groupNum = 96;
            defaultTimeExcelSet.groupData = new byte[96][3];
            // Channel 1 default takes a shot at minutes 0, 15, 30 and 45 of every hour, giving 24
            // × 4 = 96 entries; entry 37 is hour 9, minute 15.
            for (int hour = 0; hour < 24; hour++) {
                for (int index = 0; index < 4; index++) {
                    byte hourByte = (byte) hour;
                    byte minuteByte = (byte) (index * 15);
                    LogUtils.e("设置默认时间表chanal:1,hourByte:" + hourByte + ",minuteByte:" + minuteByte + ",yuzhi:1");
                    int groupIndex = hour * 4 + index;
                    LogUtils.e("groupDatai:" + groupIndex);
                    defaultTimeExcelSet.groupData[groupIndex][0] = hourByte;
                    defaultTimeExcelSet.groupData[groupIndex][1] = minuteByte;
                    defaultTimeExcelSet.groupData[groupIndex][2] = 1;
                }
            }
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), defaultTimeExcelSet, "RealTakePictureTimeExcelSaveKey1");
        }
        String cameraTypeChanal1 = AgreementInfoVerifyUtil.getInfoVerifyUtil().getCameraTypeByChanal((byte) 1);
        String cameraTypeChanal2 = AgreementInfoVerifyUtil.getInfoVerifyUtil().getCameraTypeByChanal((byte) 2);
        // The channel 1 table is removed only when the channel 1 and channel 2 cameras both report
        // "false".
        if ("false".equals(cameraTypeChanal1) && "false".equals(cameraTypeChanal2)) {
            SharePressSaveObject.reomove(UdpApplication.getContext(), "RealTakePictureTimeExcelSaveKey1");
        }
        String cameraTypeChanal3 = AgreementInfoVerifyUtil.getInfoVerifyUtil().getCameraTypeByChanal((byte) 3);
        // The channel 2 table is tied to the channel 3 camera type; its default is offset by 5
        // minutes, for example hour 0 gives 0:05, 0:20, 0:35 and 0:50.
        if ((TakePictureTimeExcelSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(),
                "RealTakePictureTimeExcelSaveKey2") == null && !"false".equals(cameraTypeChanal3)) {
            LogUtils.e("湖北平台通道2设置默认时间表");
            //通道2每小时的5、20、35、50分拍照
            TakePictureTimeExcelSet defaultTimeExcelSet = new TakePictureTimeExcelSet();
            defaultTimeExcelSet.ChanalCode = 2;
            defaultTimeExcelSet.groupNum = 96;
            defaultTimeExcelSet.groupData = new byte[96][3];
            for (int hour = 0; hour < 24; hour++) {
                for (int index = 0; index < 4; index++) {
                    byte hourByte = (byte) hour;
                    byte minuteByte = (byte) (index * 15 + 5);
                    LogUtils.e("设置默认时间表chanal:2,hourByte:" + hourByte + ",minuteByte:" + minuteByte + ",yuzhi:1");
                    int groupIndex = hour * 4 + index;
                    LogUtils.e("groupDatai:" + groupIndex);
                    defaultTimeExcelSet.groupData[groupIndex][0] = hourByte;
                    defaultTimeExcelSet.groupData[groupIndex][1] = minuteByte;
                    defaultTimeExcelSet.groupData[groupIndex][2] = 1;
                }
            }
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), defaultTimeExcelSet, "RealTakePictureTimeExcelSaveKey2");
        }
        // Runs after any default was written above, so a "false" channel 3 camera always leaves no
        // channel 2 table.
        if ("false".equals(cameraTypeChanal3)) {
            SharePressSaveObject.reomove(UdpApplication.getContext(), "RealTakePictureTimeExcelSaveKey2");
        }
    }

    /**
     * Handles OSD query (flag 0) and set (flag 1) for a channel; any other flag sends no reply.
     */
    private void setOsd(byte[] data) {

        byte channel = data[24];//通道号
        byte setFlag = data[25];//设置标记
        // The date and text switches default to 1 when nothing is stored.
        if (setFlag == 0) {//表示查询
            HBOsdQueryAndSetAgreement xinJiangOsdQueryAndSetMessage = new HBOsdQueryAndSetAgreement();
            //显示时间
            int showDate = (int) SPUtils.get(UdpApplication.getContext(), "IsShowDateFlag", 1);
            xinJiangOsdQueryAndSetMessage.showTime = (byte) showDate;
            //显示文字
            int showText = (int) SPUtils.get(UdpApplication.getContext(), "IsShowTextFlag", 1);
            xinJiangOsdQueryAndSetMessage.showText = (byte) showText;
            //文字内容

            String textContent = "";
            // Only channels 1 and 2 have stored text; any other channel reports an empty caption.
            if (channel == 1) {
                textContent = (String) SPUtils.get(UdpApplication.getContext(), "WORD_SAVE_KEY_" + 1, "");
            } else if (channel == 2) {
                textContent = (String) SPUtils.get(UdpApplication.getContext(), "WORD_SAVE_KEY_" + 2, "");
            }
            LogUtils.e("查询到的字幕为：" + textContent);
            byte[] textContentByte = null;
            try {
                // The caption is sent as UTF-8 bytes, so a Chinese character takes three bytes.
                textContentByte = textContent.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            xinJiangOsdQueryAndSetMessage.textContent = textContentByte;
            xinJiangOsdQueryAndSetMessage.inite();
            byte[] responeByteArray = xinJiangOsdQueryAndSetMessage.getUdpBytes();
            LogUtils.e("查询osd菜单：" + DataCategoryTransformUtils.toHexString(responeByteArray));
            ConnectFactory.getConnectHelper().sendData(responeByteArray);
        } else if (setFlag == 1) {//设置标记
//            OSD控制  1个字节，0表示不显示，1表示显示
//            第26字节  显示时间开关
//            第27字节  显示文字开关
//            之后为字符叠加内容，变长
            HBOsdQueryAndSetAgreement xinJiangOsdQueryAndSetMessage = new HBOsdQueryAndSetAgreement();
            //显示时间
            byte showTime = data[26];
            // Only 0 or 1 are stored, but the raw byte is echoed in the reply, so another value is
            // reported back without being saved.
            if (showTime == 1) {
                SPUtils.put(UdpApplication.getContext(), "IsShowDateFlag", 1);
            } else if (showTime == 0) {
                SPUtils.put(UdpApplication.getContext(), "IsShowDateFlag", 0);
            }
            xinJiangOsdQueryAndSetMessage.showTime = showTime;

            //显示文字
            byte showText = data[27];
            if (showText == 1) {
                SPUtils.put(UdpApplication.getContext(), "IsShowTextFlag", 1);
            } else if (showText == 0) {
                SPUtils.put(UdpApplication.getContext(), "IsShowTextFlag", 0);
            }
            xinJiangOsdQueryAndSetMessage.showText = showText;
            //文字内容的部分
            int totalLength = data.length;
            LogUtils.e("totalLength:" + totalLength);
            //文字内容的长度
            int textContentLength = Math.max(0, totalLength - 21 - 10);
            // Caption bytes run from offset 28 up to the last 3 bytes, so their length is frame
            // length minus 31; a 40-byte frame gives 9 bytes at offsets 28–36, and frames shorter
            // than 31 give none.
            byte[] textContent = new byte[textContentLength];
            for (int i = 0; i < textContent.length; i++) {
                textContent[i] = data[i + 21 + 7];
            }
            xinJiangOsdQueryAndSetMessage.textContent = textContent;
            //判断是否有\0字符
            List<Byte> textDataArrList = new ArrayList<>();
            // The caption ends at the first zero byte, so zero padding does not reach the stored
            // text.
            for (int i = 0; i < textContent.length; i++) {
                if (textContent[i] == 0) {
                    break;
                } else {
                    textDataArrList.add(textContent[i]);
                }
            }
            byte[] textDataArr = new byte[textDataArrList.size()];
            for (int i = 0; i < textDataArr.length; i++) {
                textDataArr[i] = textDataArrList.get(i);
            }
            // An empty caption leaves the stored text unchanged, and only channels 1 and 2 store
            // it; the reply carries the untrimmed bytes either way.
            if (textDataArr.length > 0) {
                try {
                    String text = new String(textDataArr, "utf-8");
                    LogUtils.e("设置osd字幕：" + text);
                    //将设置的字幕分别保存到两个通道中
                    if (channel == 1) {
                        SPUtils.put(UdpApplication.getContext(), "WORD_SAVE_KEY_" + 1, text);
                    } else if (channel == 2) {
                        SPUtils.put(UdpApplication.getContext(), "WORD_SAVE_KEY_" + 2, text);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }


            xinJiangOsdQueryAndSetMessage.inite();
            byte[] responeByteArray = xinJiangOsdQueryAndSetMessage.getUdpBytes();
            LogUtils.e("设置osd菜单：" + DataCategoryTransformUtils.toHexString(responeByteArray));
            ConnectFactory.getConnectHelper().sendData(responeByteArray);
        }
    }

    /**
     * 上报图像分析告警数据
     */
    @Override
    public void imageFenxiAlarmReport(byte chanalCode, List<String> alarmNameList, List<Float> confidenceList,
                                      List<RectF> rectList) {
        // Builds one alarm report for a channel; the three lists must be the same length, because
        // each index i reads the name, confidence and box of one target.
        ImageAnalysisAlartReportDataSource alartReportDataSource = new ImageAnalysisAlartReportDataSource();
        alartReportDataSource.chanalCode = chanalCode;
        // The target count is narrowed to one byte, so more than 127 targets would appear
        // negative.
        alartReportDataSource.numberAlarmTarget = (byte) alarmNameList.size();
        byte[] alarmTimeByte = TimeUtils.getCurretTimeToBytes();
        // The four time bytes are stored in reverse of getCurretTimeToBytes' order, the same as
        // the product date in the base-info report.
        alartReportDataSource.alarmTime[0] = alarmTimeByte[3];
        alartReportDataSource.alarmTime[1] = alarmTimeByte[2];
        alartReportDataSource.alarmTime[2] = alarmTimeByte[1];
        alartReportDataSource.alarmTime[3] = alarmTimeByte[0];
        List<byte[]> alarmDataList = new ArrayList<>();
        for (int i = 0; i < alarmNameList.size(); i++) {
            byte[] alarmData = new byte[6];
            String alarmName = alarmNameList.get(i);
            LogUtils.e("告警名称：" + alarmName);
            alarmData[0] = getAlarmTypeByName(alarmName);
            Float confidence = confidenceList.get(i);
            LogUtils.e("置信度为：" + confidence);
            // Confidence is sent as a percentage truncated toward zero, for example 0.876 becomes
            // 87.
            alarmData[1] = (byte) (int) (confidence * 100.0F);
            //按4608x3456的图像尺寸将坐标换算到0~255
            RectF rect = rectList.get(i);
            // Each coordinate is scaled and truncated: a left edge of 2304 gives 2304 × 255 / 4608
            // = 127.5, sent as 127, and the full width 4608 gives 255, which reads as -1 in a
            // signed byte.
            alarmData[2] = (byte) (int) (rect.left * 255.0F / 4608.0F);
            alarmData[3] = (byte) (int) (rect.top * 255.0F / 3456.0F);
            alarmData[4] = (byte) (int) (rect.right * 255.0F / 4608.0F);
            alarmData[5] = (byte) (int) (rect.bottom * 255.0F / 3456.0F);
            alarmDataList.add(alarmData);
        }
        // The 6-byte target records are concatenated in list order into the alarmType field.
        alartReportDataSource.alarmType = ArrayUtils.getBigArray(alarmDataList);
        HBImageAnalysisAlarmReport hbImageAnalysisAlarmReport = new HBImageAnalysisAlarmReport();
        hbImageAnalysisAlarmReport.dataSource = alartReportDataSource.getArray();
        hbImageAnalysisAlarmReport.inite();
        byte[] responeByteArray = hbImageAnalysisAlarmReport.getUdpBytes();
        LogUtils.e("上报图像告警到平台：" + DataCategoryTransformUtils.toHexString(responeByteArray));
        ConnectFactory.getConnectHelper().sendData(responeByteArray);
    }

    /**
     * 根据告警名称获取告警类型
     */
    private byte getAlarmTypeByName(String alarmName) {
        // The five recognised names map to 4, 1, 1, 3 and 1 in the order tested; any other name,
        // including null, gets 5.
        if ("导线异物".equals(alarmName)) {
            return 4;
        }
        if ("吊车".equals(alarmName)) {
            return 1;
        }
        if ("施工机械".equals(alarmName)) {
            return 1;
        }
        if ("烟火".equals(alarmName)) {
            return 3;
        }
        if ("塔吊".equals(alarmName)) {
            return 1;
        }
        return 5;
    }

    /**
     * Handles short-video parameter set (flag 1) and query (flag 0) at offset 24, with channel at
     * 25, format at 26 and length at 27–28; any other flag sends no reply.
     */
    public void videoCollectionParameterConfigure(byte[] data) {
        HBVideoControlResponseData xinJiangVideoControlResponseData = new
                HBVideoControlResponseData();
        xinJiangVideoControlResponseData.setFrameNo(data[23]);//需要响应的编号
        byte setOrSearchSign = data[24];
        byte chanal = data[25];//通道
        byte videoFormat = data[26];//视频格式
        // The two length bytes are kept in received order; the set branch stores them through
        // byteArrayToInt with data[27] first.
        byte[] videoTime = new byte[]{data[27], data[28]};
        xinJiangVideoControlResponseData.commandStatus = -1;
        xinJiangVideoControlResponseData.channalNo = chanal;

        // For a set, the reply is sent before the values are saved, so a failure while saving does
        // not hold back the acknowledgement.
        if (setOrSearchSign == (byte) 0x01) {
            xinJiangVideoControlResponseData.videoFormat = videoFormat;
            xinJiangVideoControlResponseData.videoTime[0] = data[27];
            xinJiangVideoControlResponseData.videoTime[1] = data[28];
            xinJiangVideoControlResponseData.inite();
            LogUtils.e("设置短视频参数配置：" + xinJiangVideoControlResponseData);
            byte[] byteArr = xinJiangVideoControlResponseData.getUdpBytes();
            ConnectFactory.getConnectHelper().sendData(byteArr);


            //存储设置的参数
            LogUtils.e("设置的videoFormat：" + videoFormat + ";videoTime:" + DataCategoryTransformUtils
                    .byteToShort(videoTime));
            HNVideoTakeParameterSet hnVideoTakeParameterSet = new HNVideoTakeParameterSet();
            hnVideoTakeParameterSet.setPictureSize(DataCategoryTransformUtils.byteToInt(videoFormat));
            // Format and length are saved only for channels 1 and 2; any other channel is
            // acknowledged but not stored.
            hnVideoTakeParameterSet.setVideoTime(DataCategoryTransformUtils.byteArrayToInt(videoTime));
            //存储当前视频的参数状态
            if (chanal == 1) {
                // Stored through currentActity as context, while the query reads through
                // getContext; both are expected to reach the same storage.
                SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, hnVideoTakeParameterSet,
                        "VCHANNAL_1");
            } else if (chanal == 2) {
                SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, hnVideoTakeParameterSet,
                        "VCHANNAL_2");
            }

        }
        //平台下发查询参数
        else if (setOrSearchSign == (byte) 0x00) {
            // Channels other than 1 and 2, and channels never set, report a default object's
            // values.
            HNVideoTakeParameterSet hnVideoTakeParameterSet = null;
            if (chanal == 1) {
                hnVideoTakeParameterSet = (HNVideoTakeParameterSet)
                        SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "VCHANNAL_1");
            } else if (chanal == 2) {
                hnVideoTakeParameterSet = (HNVideoTakeParameterSet)
                        SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "VCHANNAL_2");
            }
            if (hnVideoTakeParameterSet == null) {
                hnVideoTakeParameterSet = new HNVideoTakeParameterSet();
            }
            if (hnVideoTakeParameterSet != null) {
                int configurePictureSize = hnVideoTakeParameterSet.getPictureSize();
                int videoTimeInt = hnVideoTakeParameterSet.getVideoTime();
                xinJiangVideoControlResponseData.videoFormat = (byte) configurePictureSize;
                // The stored length is written with getByteMessageLen element 1 first, mirroring
                // the order in which the set branch reads data[27] and data[28].
                byte[] videoTimebyte = DataCategoryTransformUtils.getByteMessageLen(videoTimeInt);
                xinJiangVideoControlResponseData.videoTime[0] = videoTimebyte[1];
                xinJiangVideoControlResponseData.videoTime[1] = videoTimebyte[0];

            }
            xinJiangVideoControlResponseData.inite();
            LogUtils.e("查询短视频参数配置：" + xinJiangVideoControlResponseData);
            byte[] byteArr = xinJiangVideoControlResponseData.getUdpBytes();
            ConnectFactory.getConnectHelper().sendData(byteArr);

        }
    }

    /**
     * 开启所有的电源
     */
    @Override
    public void openAllPower(final OnvifTakePhotoInterface takePhotoInterface) {
        // Keeps the screen on, then on a pool thread waits for the serial port and switches on
        // four rails, 5 seconds apart, before calling back to take the photo.
        UIUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                //让屏幕常亮
                PhoneUtil.openScreeKeepSreenOn();
            }
        });
        // The power sequence runs on the shared pool so its total of at least 45 seconds of sleeps
        // does not block the caller.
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
                    // Until SerialPortManagerForVoltage reports a successful send, the loop keeps
                    // waiting in 5-second steps, with no limit on how long it waits.
                    if (!SerialPortManagerForVoltage.SerialPortDataIsSendSuccess) {
                        continue;
                    }
                    try {
                        isSendOpenPowerInfo = true;
                        LogUtils.e("开始打开电源进行网络相机拍照");
                        fileLog("开始打开电源进行网络相机拍照");
                        int power = 1;
                        // The loop runs once, in the order gimbal, network camera,
                        // USB-to-Ethernet, switch; each command is spaced 5 seconds after the
                        // last, longer than openOrClosePower's 2-second send window.
                        for (int i = 0; i < power; i++) {
                            Thread.sleep(5000);
                            openYunTaiSwitch();
                            Thread.sleep(5000);
                            openWebcameraSwitch();
                            Thread.sleep(5000);
                            openUsbToWangkouSwitch();
                            Thread.sleep(5000);
                            openJiaoHuanJiPower();
                        }
                        // The 20-second pause lets the powered devices start before the ONVIF
                        // capture callback runs.
                        Thread.sleep(20 * 1000);
                        takePhotoInterface.startTakePhoto();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // break in finally ends the loop after one attempt even if a step failed,
                        // so the power-on is never retried from here.
                        break;
                    }
                }
            }
        });
    }

    /**
     * Same wait and spacing as the callback version, but each rail is optional and no photo is
     * taken. Rails are switched in the order gimbal, camera, USB-to-Ethernet, switch, whatever the
     * order of the parameters.
     */
    public void openAllPower(final boolean isOpenYunTai, final boolean isOpenUsbJiaoHuanJi, final boolean
            isOpenJiaoHuanJi, final boolean isOpenWebcamera) {
        UIUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                //让屏幕常亮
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
                        int power = 1;
                        for (int i = 0; i < power; i++) {
                            // Each enabled rail waits 5 seconds before its command, so a skipped
                            // rail also skips its wait.
                            if (isOpenYunTai) {
                                Thread.sleep(5000);
                                openYunTaiSwitch();
                            }
                            if (isOpenWebcamera) {
                                Thread.sleep(5000);
                                openWebcameraSwitch();
                            }
                            if (isOpenUsbJiaoHuanJi) {
                                Thread.sleep(5000);
                                openUsbToWangkouSwitch();
                            }
                            if (isOpenJiaoHuanJi) {
                                Thread.sleep(5000);
                                openJiaoHuanJiPower();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        break;
                    }
                }
            }
        });
    }

    /**
     * 关闭所有的电源
     */
    @Override
    public void closeAllPower() {
        // Switches the rails off on a pool thread, in the order USB-to-Ethernet, switch, gimbal,
        // camera, 5 seconds apart; there is no serial readiness wait as there is when switching
        // on.
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    int time = (int) SPUtils.get(UdpApplication.getContext(), "ClosePowerTag", 0);
                    // An exception stops the sequence, so the rails after the failing step stay
                    // on.
                    closeUsbToWangkouSwitch();
                    Thread.sleep(5000);
                    closeJiaoHuanJiPower();
                    Thread.sleep(5000);
                    closeYunTaiSwitch();
                    Thread.sleep(5000);
                    closeWebcameraSwitch();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Sends one power command over the serial port and checks 2 seconds later whether the
     * acknowledgement byte matched, resending up to 3 times. synchronized serialises callers, but
     * the delayed check runs outside the lock.
     */
    @Override
    public synchronized void openOrClosePower(final byte powerMode, final String powerStr) throws IOException {
        SerialportControlQiuJiCommand serialportControlQiuJiCommand = new
                SerialportControlQiuJiCommand();
        serialportControlQiuJiCommand.switchMark = powerMode;
        serialportControlQiuJiCommand.inite();
        byte[] openJiaoHuanJi = serialportControlQiuJiCommand.getUdpBytes();
        LogUtils.e(powerStr + DataCategoryTransformUtils.toHexString(openJiaoHuanJi));
        // Byte 7 of the built command is kept as the value the acknowledgement must carry.
        sendSerialPowerOrder = openJiaoHuanJi[7];
        // A call made while an earlier command is still in its 2-second window is not written to
        // the port, yet it records its own expected byte and schedules its own check, so that
        // check's resend is what eventually sends it.
        if (isCanSendSerialOrder) {
            isCanSendSerialOrder = false;
            SerialPortManagerForVoltage.getInstance().sendData(openJiaoHuanJi);
        }
        // After 2000 ms sending is allowed again, whatever the outcome of the check.
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isCanSendSerialOrder = true;
                //电源指令发送失败，则再次发送
                if (sendSerialPowerOrder != receiveSerialPowerOrder) {
                    // On a mismatch the same command is resent until sendSerialTimes reaches 3,
                    // then the counter is reset and the command is dropped.
                    LogUtils.e("电源指令发送失败，再次发送" + sendSerialTimes);
                    if (sendSerialTimes < 3) {
                        sendSerialTimes++;
                        try {
                            openOrClosePower(powerMode, powerStr);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        sendSerialTimes = 0;
                    }
                } else {
                    // On a match the expected and received bytes return to their idle values of 0
                    // and -1, so a stale acknowledgement cannot match the next command.
                    sendSerialPowerOrder = 0x00;
                    receiveSerialPowerOrder = -1;
                    sendSerialTimes = 0;
                    LogUtils.e("电源指令发送成功");
                }
            }
        }, 2000);
    }

    /**
     * 开启网口相机电源
     */
    public void openWebcameraSwitch() {
        try {
            // Each wrapper below passes one switch code and a log label; IOException is caught and
            // printed in these wrappers, whereas the heater, switch and J6/J7 wrappers throw it
            // on.
            openOrClosePower((byte) 0x01, "开启网络摄像头电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭网口相机电源
     */
    public void closeWebcameraSwitch() {
        try {
            openOrClosePower((byte) 0x02, "关闭网络摄像头电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the USB port by channel: Constant.UsbCameraChanal selects J5, 6 selects J6 and 3
     * selects J7, tested in that order; any other channel switches nothing.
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

    /**
     * 开启USB(J5)摄像头电源
     */
    public void openUsbJ5Switch() {
        try {
            openOrClosePower((byte) 0X03, "开启USB(J5)摄像头电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭USB(J5)摄像头电源
     */
    public void closeUsbJ5Switch() {
        try {
            openOrClosePower((byte) 0x04, "关闭USB(J5)摄像头电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启云台电源
     */
    public void openYunTaiSwitch() {
        try {
            openOrClosePower((byte) 0x05, "开启云台电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭云台电源
     */
    public void closeYunTaiSwitch() {
        try {
            openOrClosePower((byte) 0x06, "关闭云台电源：");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启USB转网口电源
     */
    public void openUsbToWangkouSwitch() {
        try {
            openOrClosePower((byte) 0x07, "开启USB转网口电源：");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭USB转网口电源
     */
    public void closeUsbToWangkouSwitch() {
        try {
            openOrClosePower((byte) 0x08, "关闭USB转网口电源：");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * These two interface methods delegate to the network camera on/off commands, codes 0x01 and
     * 0x02.
     */
    @Override
    public void openWebCameraPower() {
        openWebcameraSwitch();
    }

    @Override
    public void closeWebCamera() {
        closeWebcameraSwitch();
    }

    /**
     * 开启加热片电源
     */
    public void openJiaRePianPower() throws IOException {
        openOrClosePower((byte) 0X09, "开启加热片电源");
    }

    /**
     * 关闭加热片电源
     */
    public void closeJiaRePianPower() throws IOException {
        openOrClosePower((byte) 0x0A, "关闭加热片电源");
    }

    /**
     * 开启交换机供电
     */
    public void openJiaoHuanJiPower() throws IOException {
        openOrClosePower((byte) 0X0B, "开启交换机电源");
    }

    /**
     * 关闭交换机供电
     */
    public void closeJiaoHuanJiPower() throws IOException {
        openOrClosePower((byte) 0X0C, "关闭交换机电源");
    }

    /**
     * 开启USB(J6)摄像头电源
     *
     * @throws IOException
     */

    public void openUsbJ6Power() throws IOException {
        openOrClosePower((byte) 0X0D, "开启USB(J6)摄像头电源");
    }


    /**
     * 关闭USB(J6)摄像头电源
     *
     * @throws IOException
     */
    public void closeUsbJ6Power() throws IOException {
        openOrClosePower((byte) 0X0E, "关闭USB(J6)摄像头电源");
    }

    /**
     * 开启USB(J7)摄像头电源
     *
     * @throws IOException
     */

    public void openUsbJ7Power() throws IOException {
        openOrClosePower((byte) 0X0F, "开启USB(J7)摄像头电源");
    }

    /**
     * 关闭USB(J7)摄像头电源
     *
     * @throws IOException
     */
    public void closeUsbJ7Power() throws IOException {
        openOrClosePower((byte) 0x10, "关闭USB(J7)摄像头电源");
    }


    /**
     * Holds the single instance; it is created when this class is first initialised, which the JVM
     * does on the first getInstance call.
     */
    private static class SingletonHolder {

        private static XinJiangI12020DataAnalysis instance = new XinJiangI12020DataAnalysis();
    }

}
