package com.syraria;
import android.text.TextUtils;
import com.syraria.Interface.NetUitilInterface;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.dataModel.dao.GanTaQingXieDao;
import com.syraria.dataModel.dao.OperateGanTaQingXieDao;
import com.syraria.global.Constant;
import com.syraria.global.PublicData;
import com.syraria.global.UdpApplication;
import com.syraria.shangraoAgreement.CqErroInformationAgreement;
import com.syraria.shangraoAgreement.CqHeartAgreement;
import com.syraria.shangraoAgreement.CqRequestUploadPictureAgreement;
import com.syraria.util.Arith;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.FileUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.NetUtil;
import com.syraria.util.SPUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 上饶I1协议
 */
public class ShangRaoI12015AgreementInfoVerifyUtil extends BaseAgreementInfoVerify {

    /**
     * The constructor is private so the only instance comes from the holder. Both DAOs share one
     * GanTaQingXieDao built on the application context.
     */
    private ShangRaoI12015AgreementInfoVerifyUtil() {
        this.ganTaQingXieDao = new GanTaQingXieDao(UdpApplication.getContext());
        this.operateGanTaQingXieDao = new OperateGanTaQingXieDao(this.ganTaQingXieDao);
    }

    /**
     * The holder class creates the instance only on the first getInstance() call. JVM class
     * initialization makes that creation thread-safe without locking.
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
     * The cast is needed because values above 0x7F do not fit a signed byte. They are stored as
     * negative numbers.
     */
    public final static byte TouchuanWord = (byte) 0xC3;//透传控制标志字
    public final static byte RequstHistoryDataWord = (byte) 0xA2;//查询历史数据
    public final static byte PhotoTimeTableSetWord = (byte) 0xB2;//远程拍照定制时间数据
    public final static byte CameraModitorWord = (byte) 0xB8;//摄像机实时监控

    //固件升级包下发以及固件升级包返回
    public final static byte CompanyI1HttpUpgradePackage = (byte) 0xD2;//有负载的升级包下发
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

    private int isTakePictureTag;

    public final static int WifiModel = 0;
    public final static int Model3G = 1;
    public final static int Model4G = 2;
    public static int NetModel = Model4G;

    //远程升级标识
    public static int UpgradeTag = 0;

    public static int CurrentOpenType = 0;
    public static int CurrentWebcamMode = 1;
    public static int CurrentWebcamVideoTime = 5;
    public static String CurrentWebcamShotTime = "";

    public static boolean isRecvWeiQiXiangResponse;

    public byte currentChannal;
    public byte currentYuzhi;
    public static boolean IsUploadingImage;//图片是否正在上传

    public int uploadPictureByte = 1024;
    public int uploadVideoByte = 1024;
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

    private int takeVideoTime = 0;

    //上报视频通道号
    private byte videoChanalCode;
    //上报视频阈值序号
    private byte videoYuzhiCode;

    public int photoTag = 0;
    public int videoTag = 0;

    public boolean isTakePicture = true;
    public boolean isTakeVideo = true;

    private boolean isfirst = true;
    private boolean isEnd = true;
    private boolean isFill = true;

    private volatile int sendCount = 0;

    private long lastRemoteUpgradeTime = 0;

    public final static byte HNSoftwareUpgradeData = (byte) 0xA9;//湖南软件下发数据帧
    public final static byte HNSoftwareUpgradeEnd = (byte) 0xAA;//湖南软件升级最后一帧结束帧

    public CqHeartAgreement heartBeatUdp = new CqHeartAgreement();

    int lastUploadImageTotalPacket = 0;
    long lastUploadImageTimeLong = 0;
    private Integer endUploadPictureTag = 0;

    @Override
    public void getPictureRequestUploadImage(String imagePath, final String time, final byte channelNum, final byte yuzhiwei, final byte alarmType) {
        // The stored setting "0" selects this UDP request path. Any other value uploads over HTTP
        // instead.
        if (((String) SPUtils.get(UdpApplication.getContext(), "UploadImageByType", Constant.DeafaltUploadImageType)).equals("0")) {
            LogUtils.e("isSend:" + PublicData.isIsSend());
            // A request goes out only when sending is allowed and no picture request is pending.
            // photoTag is set to 1 and sending is blocked before anything is sent, so a second
            // call cannot start a parallel request.
            if (PublicData.isIsSend() && photoTag == 0) {
                CqRequestUploadPictureAgreement udp = new CqRequestUploadPictureAgreement();
                udp.chanalCode = channelNum;
                udp.yuzhiCode = yuzhiwei;
                photoTag = 1;
                PublicData.setIsSend(false);
                // With an empty path, photoTag and the send flag are already changed but no frame
                // is sent. The timeout below still fires.
                if (!TextUtils.isEmpty(imagePath)) {
                    currentPictureSavePath = imagePath;
                    isTakePicture = true;
                    long imageSize = FileUtils.getFileSize(imagePath);
                    int totalBag = 0;
                    // The packet count comes from the file size and uploadPictureByte; e.g. 4096
                    // bytes at 1024 per packet gives exactly 4 packets.
                    if (imageSize % uploadPictureByte == 0) {//计数长度
                        totalBag = (int) (imageSize / uploadPictureByte);
                    } else {
                        // When the size is not an exact multiple, one is added after the floor to
                        // cover the partial last packet.
                        totalBag = (int) Math.floor(Arith.div(uploadPictureByte, imageSize, 2)) + 1;
                    }
                    // The packet count is split into two bytes, bao[0] for the high field and
                    // bao[1] for the low field.
                    byte[] bao = DataCategoryTransformUtils.getByteMessageLen(totalBag);
                    udp.baoshuHigh = bao[0];
                    udp.baoshuLaw = bao[1];
                    // inite() runs after all fields are set, because getUdpBytes() below reads the
                    // built frame.
                    udp.inite();
                    byte[] sendBytes = udp.getUdpBytes();
                    LogUtils.e("上饶I1协议请求上送图片:" + DataCategoryTransformUtils.toHexString(sendBytes));
                    ConnectFactory.getConnectHelper().sendData(sendBytes);
                }
            }
            // This timeout is posted on every UDP-mode call, even when no request was sent. If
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
        } else {
            uploadImageByHttp(imagePath, time, channelNum, yuzhiwei, alarmType);
        }
    }

    //自动巡检标识
    boolean isGetPictureAutoXunJian = true;

    //接收微气象命令帧包序
    private byte sendWxqFrameNo = 0;
    private byte receiveWxqFrameNo = -1;
    private byte sendWxqFailTimes = 0;
    private boolean sendWxqDataIsComplete = true;

    //接收附冰器(微风器)命令帧包序
    private byte sendFuBingFrameNo = 0;
    private byte receiveFuBingFrameNo = -1;
    private byte sendFuBingFailTimes = 0;
    private boolean sendFuBingDataIsComplete = true;

    /**
     * 设备状态变化错误信息上报
     */
    @Override
    public void sendHardsoftInfoErroUdp(String result) {
        // Null or empty text sends no fault frame.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        CqErroInformationAgreement udp = new CqErroInformationAgreement();
        //故障描述
        udp.faultDesc = new byte[result.length()];
        // Each char is narrowed to its low 8 bits, one byte per char. Only characters up to 0xFF
        // keep their value, and the array length counts chars, not encoded bytes.
        for (int i = 0; i < result.length(); i++) {
            char b = result.charAt(i);
            udp.faultDesc[i] = (byte) b;
        }
        udp.inite();
        LogUtils.e("发送故障信息报：" + DataCategoryTransformUtils.toHexString(udp.getUdpBytes()));
        ConnectFactory.getConnectHelper().sendData(udp.getUdpBytes());

    }


}
