package com.syraria;

import android.text.TextUtils;
import com.syraria.Interface.NetUitilInterface;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.global.PublicData;
import com.syraria.global.UdpApplication;
import com.syraria.nanjingI1Agreement.CqErroInformationAgreement;
import com.syraria.nanjingI1Agreement.CqHeartAgreement;
import com.syraria.nanjingI1Agreement.CqRequestUploadPictureAgreement;
import com.syraria.util.Arith;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.FileUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.NetUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：南京协议
 */

public class NanJingI12015AgreementforMingJingYunTai extends BaseAgreementInfoVerify {
    /**
     * Holds one slice of the picture being uploaded; packetDataMap keeps every slice keyed by
     * packet number.
     */
    private byte[] packetDataBytes;//分包上传数据
    private int uploadPictureByte = 1024;//上传图片一包数据的大小字节
    private int uploadVideoByte = 1024;//上传一包数据的大小字节
    private String currentPictureSavePath = "";//当前上传的图片保存路径
    public boolean isTakePicture = true;//是否拍摄图片标志（回传特征值掩码产生）
    public boolean isTakeVideo = true;
    public CqHeartAgreement heartBeatUdp = new CqHeartAgreement();//心跳类

    int lastUploadImageTotalPacket = 0;//上一次上传图片包数量

    long lastUploadImageTimeLong = 0;//上一次上传图片时间

    //上传图片
    public static final byte UploadImageWord = -75;
    //结束上传图片
    public static final byte UploadImageEndWord = -74;

    private Integer endUploadPictureTag = 0;//用来判断上报图片是否已结束
    public static final byte CameraModitorWord = (byte) 0xB8;//摄像头监视字
    public static final byte PhotoTimeTableSetWord = (byte) 0xB2; //拍照时间表设置字
    public static final byte UploadFillImageWord = (byte) 0xB7; //补传图片字
    public static final byte XunHangQueryAndSetWord = (byte) 0xB9; //巡航查询和设置字
    public static final byte XunJianSetWord = (byte) 0xba; //巡检设置字
    private Map<Integer, byte[]> packetDataMap = new HashMap<Integer, byte[]>();//所有图片分包上传数据
    private int totalPacket;//总包数
    private int dataTatalLength = 0;//数据总长度
    private int everyPacketLength = 0;//除去最后一包的数据总长度
    private int lastPacketLength = 0;//最后一包的长度
    private List<Integer> erroPackgetNum = new ArrayList<Integer>();
    private byte[] fileNameBytes = new byte[20];
    public byte currentChannal;
    public byte currentYuzhi;


    private int isTakePictureTag;
    private boolean isfirst = true;
    private boolean isEnd = true;
    private boolean isFill = true;
    public static final int WifiModel = 0;
    public static final int Model3G = 1;
    public static final int Model4G = 2;
    public static int videoTag = 0;//视频标签
    public static int photoTag = 0;//图片标签 0：可以发送 1：已经发送
    public static int CurrentOpenType = WifiModel;//默认wifi控制方式
    public static int CurrentWebcamMode = Model3G;//摄像头协议模式，默认是3G模式
    public static int CurrentWebcamVideoTime = 5;//摄像头录像时长
    public static int UpgradeTag = 0;
    public static String CurrentWebcamShotTime = "";

    //工况帧
    public static final byte MonitorDataEquimentToComputer = 0x01;  //监测数据（设备-->电脑）
    /**
     * Same value as MonitorDataEquimentToComputer, so both names match the same frame type.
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
     * Same byte value as ImageCollectParamterSetWord (0xB1), so a switch cannot list both as
     * separate cases.
     */
    public static final byte RealVideoControlWord = (byte) 0XB1;  //实时视频控制




    boolean isContainXunjianSpotNum = false;//巡检包是否包含巡检点号

    private long realVideoLastTime = 0;

    private long lastPhotoTime = 0;
    public int closePowerTag = 0;
    int yunTaiStatusAutoXunJian = 0;
    boolean isGetPictureAutoXunJian = true;
    Integer yuzhiPositionAutoXunJian = 0;
    int yunTaiMoveErro = 0;
    private boolean isMayMoveYunTai = true;
    private boolean isMoved = false;
    private int movePresetposition = 0;
    private int currentMovePosition = 0;
    private byte yuzhiweiChanal = 1;
    boolean isSendOpenPowerInfo = false;
    boolean isSendClosePowerInfo = false;
    byte sendSerialPowerOrder = 0;
    byte receiveSerialPowerOrder = -1;
    boolean isCanSendSerialOrder = true;
    int sendSerialTimes = 0;
    private long lastPTZControlTime = 0;


    /**
     * The holder class is loaded only on the first getInstance() call, which makes the single
     * instance lazy and thread-safe without locking.
     */
    private static class SingletonHolder {
        private static NanJingI12015AgreementforMingJingYunTai instance = new NanJingI12015AgreementforMingJingYunTai();
    }

    public static NanJingI12015AgreementforMingJingYunTai getInstance() {
        return NanJingI12015AgreementforMingJingYunTai.SingletonHolder.instance;
    }

    /**
     * Private so that getInstance() is the only way to get an instance.
     */
    private NanJingI12015AgreementforMingJingYunTai() {

    }

    @Override
    public void sendHardsoftInfoErroUdp(String erroInfo) {
        // Null or empty text sends no frame.
        if (TextUtils.isEmpty(erroInfo)){
            return;
        }
        CqErroInformationAgreement cyErroInfomationAgreement = new CqErroInformationAgreement();
        // Each char is cast to its low 8 bits, so the description has exactly one byte per
        // character.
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

    @Override
    public void getPictureRequestUploadImage(String pictureSavePath, String time, byte channelNum, byte yuzhiwei, byte alarmType) {

        LogUtils.e("isSend:" + PublicData.isIsSend());

        // Only one picture request may be outstanding: the global send flag must be set and
        // photoTag must be 0.
        if (PublicData.isIsSend()) {
            if (photoTag == 0) {
                CqRequestUploadPictureAgreement request = new CqRequestUploadPictureAgreement();//上传图片请求类
                request.chanalCode = channelNum;
                request.yuzhiCode = yuzhiwei;
                // Both gates are closed before sending, so calls made until a reset are ignored.
                photoTag = 1;
                PublicData.setIsSend(false);
                // With an empty path the gates still close but no request goes out; the delayed
                // check below then resets and retries.
                if (!TextUtils.isEmpty(pictureSavePath)) {
                    currentPictureSavePath = pictureSavePath;
                    isTakePicture = true;
                    long picLength = FileUtils.getFileSize(pictureSavePath);
                    byte[] picLengthByte;
                    // An exact multiple gives size / 1024 packets, e.g. 4096 bytes gives 4
                    // packets.
                    if (picLength % uploadPictureByte == 0) {
                        picLengthByte = DataCategoryTransformUtils.getByteMessageLen((int) (picLength / uploadPictureByte));
                    } else {
                        picLengthByte = DataCategoryTransformUtils.getByteMessageLen((int) Math.floor(Arith.div(uploadPictureByte, picLength, 2)) + 1);
                    }
                    // getByteMessageLen puts the low byte at index 0 and the high byte at index 1;
                    // the frame wants them split into two fields.
                    request.baoshuHigh = picLengthByte[1];//包数高字节
                    request.baoshuLaw = picLengthByte[0];//包数低字节
                    request.inite();
                    byte[] sendCallInfoByte = request.getUdpBytes();
                    LogUtils.e("南京I1协议请求上送图片:" + DataCategoryTransformUtils.toHexString(sendCallInfoByte));
                    ConnectFactory.getConnectHelper().sendData(sendCallInfoByte);
                }
            }
        }
        // 5秒后仍未收到主站确认则重置并重新请求
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // photoTag still 1 after 5 s means nothing has cleared it since the request was
                // sent.
                if (photoTag == 1) {
                    LogUtils.e("没有收到主站下发确认上送图片");
                    // Resetting first reopens the gates, otherwise the retried call would be
                    // ignored.
                    resetUploadPictureData();
                    NetUtil.getInstance().sendRequstMethod("getPictureRequestUploadImage", new NetUitilInterface() {
                        @Override
                        public void requstMethod(int erroNum) {
                            // Retries stop once the error count reaches 6.
                            if (erroNum < 6) {
                                // The retry uses the stored currentPictureSavePath, the last path
                                // that was actually requested, not necessarily the path passed to
                                // this call.
                                getPictureRequestUploadImage(currentPictureSavePath, time, channelNum, yuzhiwei, alarmType);
                            }
                        }
                    }, 5);

                }
            }
        }, 5000L);
    }

}
