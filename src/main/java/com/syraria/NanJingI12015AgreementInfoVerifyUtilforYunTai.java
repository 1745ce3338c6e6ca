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

public class NanJingI12015AgreementInfoVerifyUtilforYunTai extends BaseAgreementInfoVerify
{
    /**
     * These byte codes name frame and command types. ImageCollectParamterSetWord and
     * RealVideoControlWord share -79, so a match on that value cannot tell them apart.
     */
    public static final byte WorkStatusEquimentToComputer = 9;
    public static final byte WorkStatusResponseComputerToEquiment = 10;
    public static final byte CameraModitorWord = (byte) -72;
    public static final byte ControlDataComputerToEquiment = (byte) 3;
    public static final byte ControlResponseEquimentToComputer = (byte) 4;
    public static int CurrentOpenType = 0;
    public static int CurrentWebcamMode = 1;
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
    public static int UpgradeTag = 0;
    public static final byte UploadFillImageWord = (byte) -73;
    public static final byte UploadImageEndWord = (byte) -74;
    public static final byte UploadImageWord = (byte) -75;
    public static final int WifiModel = 0;
    public static final byte XunHangQueryAndSetWord = (byte) -71;
    public static final byte XunJianSetWord = (byte) -70;
    /**
     * photoTag is static. It is 1 while an upload request awaits confirmation and 0 otherwise.
     */
    public static int photoTag = 0;
    public static int videoTag;
    public byte currentChannal;
    public byte currentYuzhi;
    private byte[] packetDataBytes;
    private int uploadPictureByte;
    private int uploadVideoByte;
    private String currentPictureSavePath;
    public boolean isTakePicture;
    public boolean isTakeVideo;
    private long lastPhotoTime;
    private long realVideoLastTime;

    boolean isContainXunjianSpotNum;//巡检前，是否有巡检点信息

    private Map<Integer, byte[]> packetDataMap;

    private int dataTatalLength;
    private int totalPacket;
    private int everyPacketLength;
    private int lastPacketLength;

    private int isTakePictureTag;
    private List<Integer> erroPackgetNum;
    private byte[] fileNameBytes;
    private boolean isfirst;
    private boolean isEnd;
    private boolean isFill;
    public CqHeartAgreement heartBeatUdp;
    int lastUploadImageTotalPacket;
    long lastUploadImageTimeLong;
    private Integer endUploadPictureTag;
    public int closePowerTag;
    int yunTaiStatusAutoXunJian;//存储云台状态
    boolean isGetPictureAutoXunJian;//云台是否正在复位或者调用预置位
    Integer yuzhiPositionAutoXunJian;//云台当前在哪一个预置位
    int yunTaiMoveErro;
    private boolean isMayMoveYunTai;
    private boolean isMoved;
    private int movePresetposition;//云台要移动的预置位
    private int currentMovePosition;//云台要停留的预置位
    private byte yuzhiweiChanal;
    boolean isSendOpenPowerInfo;
    boolean isSendClosePowerInfo;
    byte sendSerialPowerOrder;
    byte receiveSerialPowerOrder;
    boolean isCanSendSerialOrder;
    int sendSerialTimes;
    private long lastPTZControlTime;

    /**
     * The holder class is initialised on the first getInstance() call. JVM class initialisation
     * makes this single creation thread-safe.
     */
    private static class SingletonHolder
    {
        private static NanJingI12015AgreementInfoVerifyUtilforYunTai instance;
        static {
            instance = new NanJingI12015AgreementInfoVerifyUtilforYunTai();
        }
    }

    /**
     * The constructor is private, so getInstance() is the only source of instances.
     * uploadPictureByte sets the packet size used when counting upload packets.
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
        // receiveSerialPowerOrder starts at -1, which differs from sendSerialPowerOrder's 0.
        receiveSerialPowerOrder=-1;
        isCanSendSerialOrder = true;
        sendSerialTimes=0;
        lastPTZControlTime = 0l;
    }

    @Override
    public void sendHardsoftInfoErroUdp(String errorDataString)
    {
        // A null or empty description sends no fault frame.
        if (TextUtils.isEmpty(errorDataString)) {
            return;
        }
        CqErroInformationAgreement erroUdp = new CqErroInformationAgreement();
        // The description takes one byte per char, cut to the low 8 bits. Characters outside that
        // range are sent truncated.
        erroUdp.faultDesc = new byte[errorDataString.length()];
        int i = 0;
        while (i < errorDataString.length()) 
        {
            char temp = errorDataString.charAt(i);
            erroUdp.faultDesc[i] = (byte) temp;
            i++;
        }
        // inite() must run after faultDesc is filled, so that getUdpBytes() includes it.
        erroUdp.inite();
        LogUtils.e("发送故障信息报："+ DataCategoryTransformUtils.toHexString(erroUdp.getUdpBytes()));
        ConnectFactory.getConnectHelper().sendData(erroUdp.getUdpBytes());
    }

    @Override
    public void getPictureRequestUploadImage(String afterTranslationSavePath, String time, final byte channelNum, final byte yuzhiwei, final byte alarmType)
    {
        LogUtils.e("isSend:" + PublicData.isIsSend());
        // The request goes out only when the send flag is set and photoTag is 0. Both are changed
        // before sending, so a second call before confirmation sends nothing.
        if (PublicData.isIsSend() && photoTag == 0)
        {
            CqRequestUploadPictureAgreement temp = new CqRequestUploadPictureAgreement();
            temp.chanalCode = channelNum;
            temp.yuzhiCode = yuzhiwei;
            photoTag = 1;
            PublicData.setIsSend(false);
            // With an empty path, photoTag is still 1 and the send flag still false, but nothing
            // is sent. The delayed check below then treats this as unconfirmed.
            if (!TextUtils.isEmpty(afterTranslationSavePath)) 
            {
                this.currentPictureSavePath = afterTranslationSavePath;
                isTakePicture = true;
                long imageSize = FileUtils.getFileSize(afterTranslationSavePath);
                // When the size is a whole multiple of uploadPictureByte, the packet count is size
                // / uploadPictureByte; for example 4096 bytes at 1024 per packet gives 4 packets.
                int packetCount = imageSize % ((long) uploadPictureByte) == 0 ? (int) (imageSize / ((long) uploadPictureByte)): ((int) Math.floor(Arith.div((double) uploadPictureByte, (double) imageSize, 2))) + 1;
                byte[] packetCountBytes = DataCategoryTransformUtils.getByteMessageLen(packetCount);
                // Element 1 of the returned array goes into baoshuHigh and element 0 into
                // baoshuLaw. Swapping them changes the packet count the other side reads.
                temp.baoshuHigh = packetCountBytes[1];
                temp.baoshuLaw = packetCountBytes[0];
                temp.inite();
                byte[] temp2 = temp.getUdpBytes();
                LogUtils.e("南京I1协议请求上送图片:" + DataCategoryTransformUtils.toHexString(temp2));
                ConnectFactory.getConnectHelper().sendData(temp2);
            }
        }
        // Retry when the master station has not confirmed the upload request within 5 seconds
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // photoTag still being 1 after the delay means the upload request has not been
                // confirmed.
                if (photoTag == 1)
                {
                    LogUtils.e("没有收到主站下发确认上送图片");
                    resetUploadPictureData();
                    NetUtil.getInstance().sendRequstMethod("getPictureRequestUploadImage", new NetUitilInterface() {
                        @Override
                        public void requstMethod(int errorTypeTag) {
                            // The retry goes ahead only for errorTypeTag values below 6.
                            if (errorTypeTag < 6)
                            {
                                // The retry passes currentPictureSavePath, which is the last
                                // non-empty path stored, not the path given to this call.
                                getPictureRequestUploadImage(currentPictureSavePath, time, channelNum, yuzhiwei, alarmType);
                            }
                        }
                    }, 5);
                }
            }
        }, 5000l);
    }

    public static NanJingI12015AgreementInfoVerifyUtilforYunTai getInstance()
    {
        return SingletonHolder.instance;
    }
}
