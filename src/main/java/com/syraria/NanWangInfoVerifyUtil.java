/*
 * Runs the device side of a binary master-station protocol. verifyData waits until MainActivity is
 * current, checks the check byte, and dispatches on the control word at data[7]. Its handlers
 * store settings through SPUtils and SharePressSaveObject, answer or echo frames through
 * ConnectFactory's helper, move ONVIF pan-tilt cameras through preset tours, or send stored
 * pictures and videos in numbered packets. Uploads are state machines held in the static photoTag
 * and videoTag plus PublicData's send flag, and each step arms a delayed timeout.
 * getSerialPortDataFor9600 handles base-board serial replies and writes sensor rows through the
 * DAOs that initDbdata creates.
 */
package com.syraria;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import com.alibaba.fastjson.JSONObject;
import com.syraria.Interface.NetUitilInterface;
import com.syraria.InternalnetworkRealVideo.SouthNetProtocol.SouthNetProtocolSendUtil;
import com.syraria.InternalnetworkRealVideo.thread.ThreadPool;
import com.syraria.InternalnetworkRealVideo.utils.LogUtil;
import com.syraria.InternalnetworkRealVideo.utils.MulTypesConvertUtil;
import com.syraria.InternalnetworkRealVideo.utils.TimeUtil;
import com.syraria.InternalnetworkRealVideo.video.H264;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.agreementService.ConnectHelper;
import com.syraria.dataModel.CommonEntity;
import com.syraria.dataModel.DbDaoXianWenDu;
import com.syraria.dataModel.DbGanTaQingXie;
import com.syraria.dataModel.DbWeiQiXiang;
import com.syraria.dataModel.GanTaQingXieSend;
import com.syraria.dataModel.SerialportGanTaQinXie;
import com.syraria.dataModel.SerialportJiGuang;
import com.syraria.dataModel.SerialportPowerSwitch;
import com.syraria.dataModel.SerialportShengGuangAlarm;
import com.syraria.dataModel.SerialportWeiQiXiang;
import com.syraria.dataModel.WeiQiXiangSend;
import com.syraria.dataModel.dao.DaoXianFuBingDao;
import com.syraria.dataModel.dao.DaoXianWenDuDao;
import com.syraria.dataModel.dao.GanTaQingXieDao;
import com.syraria.dataModel.dao.OperateDaoXianWenDuDao;
import com.syraria.dataModel.dao.OperateFuBingDao;
import com.syraria.dataModel.dao.OperateGanTaQingXieDao;
import com.syraria.dataModel.dao.OperateWeiQiXiangDao;
import com.syraria.dataModel.dao.WeiQiXiangDao;
import com.syraria.global.AppConfiguer;
import com.syraria.global.Constant;
import com.syraria.global.FileSavePathUitl;
import com.syraria.global.LogInfoString;
import com.syraria.global.PublicData;
import com.syraria.global.UdpApplication;
import com.syraria.mainactityBranch.FileBranch;
import com.syraria.manager.ThreadManager;
import com.syraria.modbus.MyModbus;
import com.syraria.model.GpsQueryAndSetUdp;
import com.syraria.model.NotCompletePicture;
import com.syraria.model.NotCompleteVideo;
import com.syraria.model.PictureTakeParameterSet;
import com.syraria.model.SaveTimetable;
import com.syraria.model.TakePictureTimeExcelSet;
import com.syraria.nanwangAgreement.NWEndUploadPicture;
import com.syraria.nanwangAgreement.NWEndUploadVideo;
import com.syraria.nanwangAgreement.NWEquipmentTimingRestartUdp;
import com.syraria.nanwangAgreement.NWGanTaDataSendXY;
import com.syraria.nanwangAgreement.NWHardSoftErroUdp;
import com.syraria.nanwangAgreement.NWHeartBeatUdp;
import com.syraria.nanwangAgreement.NWInfoErroUdp;
import com.syraria.nanwangAgreement.NWOsdQueryAgreement;
import com.syraria.nanwangAgreement.NWPictureTakeParameterSet;
import com.syraria.nanwangAgreement.NWQueryEquipmentTemperatureUdp;
import com.syraria.nanwangAgreement.NWQueryVideoListAgreement;
import com.syraria.nanwangAgreement.NWQueryVideoListCountAgreement;
import com.syraria.nanwangAgreement.NWRequstPictureUpload;
import com.syraria.nanwangAgreement.NWRequstVideoUpload;
import com.syraria.nanwangAgreement.NWSelecteIpAndPortOrPhoneNumberUdp;
import com.syraria.nanwangAgreement.NWSelecteTerminalConfigueInfoUdp;
import com.syraria.nanwangAgreement.NWShanHuoAlarmDataSendXY;
import com.syraria.nanwangAgreement.NWShiShiVideoTakeParameterSet;
import com.syraria.nanwangAgreement.NWSmartFenXiCategoryQuery;
import com.syraria.nanwangAgreement.NWSmartFenXiParameterQuery;
import com.syraria.nanwangAgreement.NWStartingUpConnectUdp;
import com.syraria.nanwangAgreement.NWTakePictureTimeExcelSet;
import com.syraria.nanwangAgreement.NWTerminalCodeQuery;
import com.syraria.nanwangAgreement.NWTimeQueryUdp;
import com.syraria.nanwangAgreement.NWTimeSet;
import com.syraria.nanwangAgreement.NWUploadPicture;
import com.syraria.nanwangAgreement.NWUploadVideo;
import com.syraria.nanwangAgreement.NWVideoCelueParamQuery;
import com.syraria.nanwangAgreement.NWVideoTakeParameterSet;
import com.syraria.nanwangAgreement.NWVideoTimeExcelSet;
import com.syraria.nanwangAgreement.NWWeiQiXiangDataSendXY;
import com.syraria.nanwangAgreement.NWXunHangParameterQuery;
import com.syraria.nanwangAgreement.NWXunJianCelueQuery;
import com.syraria.nanwangAgreement.NWXunJianParameterQuery;
import com.syraria.nanwangAgreement.NWZhongduanBaseInformationQueryUdp;
import com.syraria.nanwangAgreement.model.AreaParameterDataModel;
import com.syraria.nanwangAgreement.model.Coordinate;
import com.syraria.nanwangAgreement.model.VideoCeLueParamterModel;
import com.syraria.nanwangAgreement.model.VideoCelueParameterSubModel;
import com.syraria.nanwangAgreement.model.XunHangParameterModel;
import com.syraria.nanwangAgreement.model.XunJianCeLueConfigModel;
import com.syraria.nanwangAgreement.model.XunJianCeLueParamterDataModel;
import com.syraria.nanwangAgreement.model.XunJianParamterModel;
import com.syraria.nanwangAgreement.model.XunJianSpotModel;
import com.syraria.nanwangAgreement.model.XunhangGroupCodeAndXuLieCodeModle;
import com.syraria.nanwangAgreement.model.XunhangXulieCodeParamterModel;
import com.syraria.onvif.onvif.GetDeviceInfoThread;
import com.syraria.onvif.onvif.GetImagingSettingsThread;
import com.syraria.onvif.onvif.GetPTZStatusThread;
import com.syraria.onvif.onvif.GetSnapshotInfoThread;
import com.syraria.onvif.onvif.GotoPresetThread;
import com.syraria.onvif.onvif.OnvifPtzContinusMoveThread;
import com.syraria.onvif.onvif.OnvifPtzStopThread;
import com.syraria.onvif.onvif.SetImagingSettingsThread;
import com.syraria.onvif.onvif.SetPresetThread;
import com.syraria.onvif.onvif.SetVideoEncoderConfigurationThread;
import com.syraria.onvif.onvifBean.Device;
import com.syraria.onvif.onvifBean.ImageSetting;
import com.syraria.onvif.onvifBean.Preset;
import com.syraria.onvif.util.OnvifSdk;
import com.syraria.serialport.SerialPortManager;
import com.syraria.serialport.SerialPortManagerForVoltage;
import com.syraria.service.MyService;
import com.syraria.util.Arith;
import com.syraria.util.ArrayUtils;
import com.syraria.util.AsciiUtil;
import com.syraria.util.BinaryTransformUtil;
import com.syraria.util.CommonUtil;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.FileUtils;
import com.syraria.util.ListUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.NetUtil;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.SharePressSaveObject;
import com.syraria.util.ShellUtils;
import com.syraria.util.TimeUtils;
import com.syraria.util.UIUtils;
import com.syraria.webcamModel.PantiltControlAgreement;
import com.syraria.webcamModel.SerialportControlQiuJiCommand;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import org.jetbrains.annotations.NotNull;

/**
 * Nanwang protocol helper, accessed as a singleton.
 */
public class NanWangInfoVerifyUtil extends BaseAgreementInfoVerify {

    // 单例
    private static class SingletonHolder {
        /**
         * Holder idiom: the JVM builds this one instance when getInstance first touches
         * SingletonHolder. Class initialization runs exactly once, even if several threads call
         * getInstance at the same moment.
         */
        private static NanWangInfoVerifyUtil instance = new NanWangInfoVerifyUtil();
    }

    /**
     * Private, so other classes can only reach the object through getInstance. Every caller
     * therefore shares the instance fields below.
     */
    private NanWangInfoVerifyUtil() {
    }

    /**
     * 获取实例
     * @return 单例实例
     */
    public static NanWangInfoVerifyUtil getInstance() {
        // Returns the same object every time. The upload states, tour flags and DAO fields it
        // carries are shared by verifyData, the serial handler and all camera callbacks.
        return SingletonHolder.instance;
    }

    // 控制字
    
    // 开机连接信息控制字
    private static final byte StartingUpConnectInfoControlWord = 0x00;
    
    // 时间查询与设置控制字
    private static final byte TimeQueryAndSetControlWord = 0x01;
    
    // 设备密码控制字
    private static final byte SetEquipmentPasswordControlWord = 0x02;
    
    // 修改配置参数
    private static final byte ModifyConfigureParameter = 0x03;
    
    // 终端心跳
    private static final byte TerminalHeartControlWord = 0x05;

    // WIFI模块连接信息控制字
    private static final byte WifiModulControlWord = 0x06;
    
    // 编辑主站ip和端口号控制字
    private static final byte EditZhuzhanIpAndPortnumber = 0x06;
    
    // 查询主站ip和端口号控制字
    private static final byte SelectZhuzhanIpAndPortnumber = 0x07;
    
    // 终端重启控制字
    private static final byte TerminalRestart = 0x08;
    
    // 定时重启时间设置
    private static final byte TerminalTimingReStart = 0x09;

    // 终端休眠时间设置
    private static final byte TerminalSleepTimeSet = 0x0A;

    // 查询终端配置信息
    private static final byte SelectTerminalConfigueInfo = 0x0A;

    // 终端功能配置
    private static final byte TerminalFunctionConfigue = 0x0B;

    // 查询终端充电电压和电流
    private static final byte QueryTerminalChongDianDianyaAndDianliu = 0x10;
    
    // 查询终端负载电流
    private static final byte QueryTerminalLoadDianliu = 0x11;
    
    // 查询终端温度
    private static final byte QueryTerminalTemperature = 0x12;
    
    // 查询设备时间
    public static final byte QueryEquipmentTime = 0x0D;

    // 查询透传控制字
    private static final byte DataTouchuanOrder = 0x52;

    // 查询GPS设置控制字
    private static final byte GpsInfoQueryAndSet = 0x53;

    // 查询BJLSR参数/设置参数
    private static byte BjlsrckbsetBjsckgsxQuery = 0x56, BjlsrckbsetBjsckgsxSet = 0x55;

    // 设备图片灵敏度测试
    private static byte EquipmentPictureLingminDuTest = 0x57;

    // 设备区域参数设置
    private static byte EquipmentZCAreaParameterSet = 0x58;
    
    // 远程升级设置ip和端口号
    private static final byte RemoteUpgradeIpAndPortSet = 0x51;	

    // 查询终端编码
    private static final byte TerminalCodeQueryAndSet = 0x40;
    
    // 查询基础信息
    private static final byte TerminalBaseinfoQuery = 0x41;

    // 图片采集参数配置
    private static final byte PictureCollectionParameterConfigure = (byte) 0x81;	
    
    // 拍照时间表设置
    private static final byte TakePictureTimeExcelSetWord = (byte) 0x82;	

    // 实时摄像控制字
	public static final byte ShishiVideoCollectParameterQuery = (byte) 0x8D;
	/**
	 * Set frames (0x8C) are password checked and stored under Constant.SHISHI_VIDEO_PARAMETER_KEY.
	 * The 0x8D branch reads the channel and type from data[10] and data[11].
	 */
	public static final byte ShishiVideoCollectParameterSet = (byte) 0x8C;
	
	// 智能分析控制字
	public static final byte SmartFenXiCategoryQueryWords = (byte) 0xA6;	//智能分析种类查询
	/**
	 * Parameter queries return the stored entry whose channel and preset match data[10] and
	 * data[11]. Category queries always return the same two category codes.
	 */
	public static final byte SmartFenXiParameterQueryWords = (byte) 0xA5;	//智能分析参数查询
	/**
	 * Configuration frames carry the password at data[10..13]. On a mismatch nothing is stored and
	 * an error frame for control word 0x03 is sent.
	 */
	public static final byte SmartFenXiParameterConfigWords	= (byte) 0xA4;//智能分析参数配置
	
	// 巡航策略控制字
	public static final byte XunHangParameterSetWords = (byte)0xB2;			
	/**
	 * Cruise settings are stored per channel under XunHangParamterConfig followed by the channel
	 * number in decimal, for example XunHangParamterConfig1. The 0xB3 query returns that object,
	 * or an empty model with the channel filled in.
	 */
	public static final byte XunHangParameterQueryWords	= (byte)0xB3;
	
	// 巡检策略
	public static final byte XunJianCeLueQueryWords = (byte) 0xB8;  //巡检策略查询
	/**
	 * Inspection strategies are stored per channel under XunJianCeLueConfigKey plus the channel
	 * number. Inspection spots for all channels share one list stored under XunJianParameterSet.
	 */
	public static final byte XunJianCeLueSetWords	= (byte) 0xB7;//巡检策略设置
	public static final byte XunJianParameterQueryWords	= (byte) 0xB6;//巡检参数查询
	/**
	 * Spot set frames add, delete or move spots. As a side effect they create or remove camera
	 * presets; see yunTaiXunJianSet.
	 */
	public static final byte XunJianParameterSetWords = (byte) 0xB5; //巡检参数设置
	
	//视频采集控制字
	public static final byte VideoTimeExcelSet = (byte) 0xC2; //视频时间参数设置
	/**
	 * Video collection parameters arrive without a password field.
	 * videoCollectionParameterConfigure reads them from data[10..14] and stores them for channel 1
	 * only.
	 */
	public static final byte VideoCollectionParameterConfigure = (byte) 0xC1;//视频参数配置
    /**
     * queryVideoTimeSet answers with the table the 0xC2 branch stored for channel 1, 2 or 3, or
     * with an empty table.
     */
    public static final byte QueryVideoTimeSet = (byte) 0x9B;
    /**
     * Strategy records are keyed by both selector bytes, for example VideoCeLueParameter1#2 when
     * the bytes are 1 and 2. Query and config frames must carry the same pair to meet.
     */
    public static final byte VideoCeLueParamterQueryWords = (byte) 0x91; //视频策略查询字
    public static final byte VideoCeLueParamterConfigWords = (byte) 0x90; //视频策略配置字
    
    //查询录像数和录像列表
    public static final byte QuerySaveVideoCount = (byte) 0x98;  //查询相机存储的录像列表的数量
    /**
     * Both recording queries filter by the start and end times carried at data[15..26]. 0x98
     * answers with the count; 0x99 answers with one 20-byte entry per file.
     */
    public static final byte QuerySaveVideoList = (byte) 0x99;   //查询相机存储的录像列表
    //请求回放录像
    public static final byte RequestVideoFilePlayBack = (byte) 0x9a;  //请求回放录像文件
    
    // OSD查询/设置控制字
    public static final byte OsdQueryWords = (byte) 0x8F;
    /**
     * 0x8E frames are password checked before setOsd stores the flags and caption. osdQuery
     * answers 0x8F from those stored values.
     */
    public static final byte OsdSetWords   = (byte) 0x8E;	
    
    // 查询启动拍照时间参数配置字
    private static final byte QueryPhotoTimeSet = (byte) 0x8B;

    // 查询全部数据
    public static final byte QueryAllDataWords = (byte) 0x21;
    
    //微气象参数
    public static final byte ReceiveWeiQiXiangDataWords = (byte) 0x25;   //获取微气象数据

    // 杆塔倾斜数据
    public static final byte ReceiveGanTaQingXueDataWords = (byte) 0x2A;   

    // 山火报警
    public static final byte ReceiveShanHuoAlarmDataWords = (byte) 0x2D;   
    
    // 应答控制字
    public static final byte TouChuanWords		 = (byte) 0xF1;
    /**
     * 0x0E makes the device text its ONLINE_ID to a phone number carried in the frame. 0xF1
     * carries a text command of the form *NAME=values#.
     */
    public static final byte SendConfirmMessage	 = (byte) 0x0E;
    
    //南网云协议控制字
    private static final byte CameraRemoteMonitor = (byte)0x88; //相机远程监控控制字
    /**
     * verifyData only verifies and logs frames that carry either of the two camera-transfer words.
     */
    private static final byte StartCameraVideoTransfer = (byte)0x89;	//开始相机视频透传
    private static final byte EndCameraVideoTransfer = (byte)0x8A;	//结束相机视频透传
    
    /**
     * Each 0x85 packet carries one slice of the current picture with a 1-based packet number. 0x87
     * marks the end, and the master station's 0x87 reply either lists packets to resend or reports
     * zero missing.
     */
    public static final byte PictureDataUpload = (byte)0x85;		//相机拍摄图片图片数据包上传
    public static final byte PictureUploadEnd = (byte)0x87;		//图片数据上传完毕确认
    
    /**
     * Video packets and the video end frame mirror the picture pair. A 0x97 reply with a nonzero
     * count at data[12] makes startFillVideoData resend the listed packets.
     */
    public static final byte VideoDataUpload = (byte)0x95;		//视频数据包上传
    public static final byte VideoFillPackageDownload = (byte)0x97;		//手动补发录像包

    // 主站要求采集视频包
    public static final byte ZhuzhanRequstShotVideo = (byte)0x93;//主站要求采集视频包
    /**
     * A received 0x94 frame is taken as the master station's confirmation of the device's pending
     * video request. verifyConfirmUploadVideo then starts the packet transfer.
     */
    public static final byte TerminalRequstUploadVideo = (byte)0x94;//终端请求上传视频数据包控制字
    
    /**
     * A received 0x84 frame confirms the pending picture request. verifyConfirmUploadPicture then
     * sends every packet and the end frame on the receiving thread.
     */
    public static final byte TerminalRequstUploadPicture = (byte)0x84;//终端请求上传图片数据包控制字
    /**
     * Take-photo request from the master station, accepted only while isTakePicture is true. The
     * channel is the fourth-from-last byte and the preset the third-from-last.
     */
    public static final byte ZhuZhanRequstTakePhoneControlWord = (byte)0x83;//主站要求拍照控制字
    
    /**
     * Path of the video being uploaded. The fill and delete steps reread it, so it must not change
     * until the upload resets. deleteCompleVideo takes the 14 characters before the last dot as
     * the saved-record key, so the name needs at least that many before its extension.
     */
    public static String currentVideoSavePath = ""; 	// 最新下载的视频路径，防止重复下载
    /**
     * Frame number placed in outgoing data frames. addFrameTag advances it through 1..127 and
     * wraps.
     */
    public static byte  CurrentFrameTag;    // 报文序列号
    /**
     * Picture upload state: 0 idle, 1 request sent, 2 packets being sent, 3 end frame sent, 4
     * missing packets being resent. Each step checks for the value it expects and returns
     * otherwise. The delayed timeouts act only if the value has not moved on.
     */
    public static int   photoTag = 0;       // 当前发送的包序号
    /**
     * Video upload state with the same values as photoTag. It is driven by the video requests,
     * startUploadVideo, endUploadVideo and startFillVideoData.
     */
    public static int   videoTag = 0;       // 当前发送的视频序号
    /**
     * Shot time for the current network-camera picture. openWebcameraTakePictureByOnvif takes it
     * from a pending saved time or the clock, and it is refreshed when the snapshot arrives.
     */
    public static String CurrentWebcamShotTime = ""; // 摄像头当前拍摄时间
    /**
     * Recording length in video mode, replaced by the takePhotoTime argument of each ONVIF shot.
     */
    public static int    CurrentWebcamVideoTime = 5;  // 摄像头视频拍摄时长，默认5
    /**
     * Gate for 0x83 requests. verifyData clears it when it accepts one, and each picture upload
     * request sets it back to true. A repeat request arriving before then gets the
     * camera-already-open report.
     */
    public static boolean isTakePicture = true;       // 是否已拍摄
    /**
     * Gate for 0x93 requests. verifyData clears it; the video upload requests, or the 10 s check
     * in verifyZhuZhanVideoData, set it back.
     */
    public static boolean isTakeVideo = true;         // 是否已拍摄视频
    /**
     * 1 for photo and 2 for video, chosen from the takePhotoOrVideo argument of
     * openWebcameraTakePictureByOnvif.
     */
    public static int   CurrentWebcamMode = 1;   // 摄像头工作模式，默认1
    /**
     * True while moveYunTaiByPresetList runs a tour. Both tour threads loop while it holds, and a
     * new tour is refused. startXunJian, startXunHangByXunHangParamModel and getShanHuoAlarmData
     * poll it to chain a second tour after the first.
     */
    public static boolean IsRunMoveYunTaiByPreset = false; // 是否执行预置位
    /**
     * openType of the latest ONVIF shot as passed by the caller. A value of 2 makes
     * getPictureOnvifQuick append the current timetable entry.
     */
    public static int   CurrentOpenType = 0;     // 当前打开类型

    public static int NetModel = 2;//网络制式 0 表示wifi  1表示3G  2表示4G
    public static final int WifiModel = 0;//wifi网络模式
    public static final int Model3G = 1;//3G网络模式
    public static final int Model4G = 2;//4G网络模式

    /**
     * Bytes per picture packet. The F1 command UploadImageAndVideoPackageLength sets it together
     * with uploadVideoByte. Packet counts divide file lengths by it, so it must stay positive;
     * startUploadVideo and getVideoRequestUploadVideo also slice videos by this value.
     */
    public static int uploadPictureByte = 1024;//上传图片的数据包大小
    /**
     * Bytes per video packet, used by startFillVideoData and
     * sendNotCompletVideoRequestUploadVideo. The F1 command keeps it equal to uploadPictureByte,
     * so request counts and resend slicing agree.
     */
    public static int uploadVideoByte = 1024;//上传视频的数据包大小
    public  static boolean qiuJiTakePhotoISrunning = false;

    /**
     * Picture being uploaded. It is set when the request goes out and reread by
     * startUploadPicture, startFillPictureData and deleteComplePicture; the last also needs 14
     * characters before the extension.
     */
    private  String currentPictureSavePath = "";
    /**
     * Built on the first getRtspSteameurl call and reused afterwards. Later changes to the host or
     * port fields do not reach it.
     */
    private String rtspSteameurl=null;
    private String nwShiShiVideoIp = "203.0.113.10";
    private int  nwShishiVideoPort = 12000;
    /**
     * Move permission for preset tours. The dwell thread clears it when the camera settles at a
     * preset with a stop time, and a Handler callback sets it back after that many seconds.
     */
    private boolean isMayMoveYunTai = true;
    /**
     * Set when a status poll reports MOVING and cleared when a dwell ends. The dwell timer only
     * starts after a move has been observed, so it cannot start twice at the same preset.
     */
    private boolean isMoved = false;
    /**
     * Index in the tour list of the next preset to send; reset to 0 when a tour starts.
     */
    private int movePresetposition = 0;
    /**
     * Index of the preset last sent. The dwell thread reads its stop time.
     */
    private int currentMovePosition=0;
    /**
     * Camera channel for status polls and gotoPreset inside moveYunTaiByPresetList. The tour's own
     * chanal argument only chooses the channel of the pictures and whether the channel-2 cleanup
     * runs.
     */
    private byte yuzhiweiChanal = 0x01;
    /**
     * DAO objects built by initDbdata. The Operate wrappers are what the serial and upload code
     * calls, and they stay null until initDbdata runs.
     */
    public   DaoXianFuBingDao daoXianFuBingDao;
    public   OperateFuBingDao operateFuBingDao;
    public   DaoXianWenDuDao daoXianWenDuDao;
    public   OperateDaoXianWenDuDao operateDaoXianWenDuDao;
    /**
     * Result of the duplicate-spot search in yunTaiXunJianSet, reset before each add.
     */
    boolean  isContainXunjianSpotNum = false;

    /**
     * Number of tilt-sensor addresses polled in the current round. sendGanTaQinXieforSeriaport
     * sets it when it sends the requests.
     */
    private int gtqxSensorNum;
    /**
     * Tilt replies counted in the current round. Reaching gtqxSensorNum closes the sensor switch,
     * marks the round received and restarts the count at 0. Example: addresses 1 and 2 give
     * gtqxSensorNum 2, so the second reply closes the switch.
     */
    private int getGtqxSensorNum;
    public WeiQiXiangDao weiQiXiangDao;
    public   OperateWeiQiXiangDao operateWeiQiXiangDao;
    /**
     * Loop flag of the inspection thread started by startXunJian.
     */
    public boolean isRunXunJian = true;
    /**
     * Number of the next inspection pass, starting at 1.
     */
    public int currentRunPosition = 1;
    public DbWeiQiXiang  currentDbWeiQiXiang = null;
    /**
     * Weather rows of the last upload, waiting for the 0x25 reply that marks each one sent and
     * clears this list.
     */
    private List<DbWeiQiXiang> currentDbWeiQiXiangList = null;
    /**
     * Tilt row of the last upload. It is marked sent when the 0x2A reply arrives, then cleared.
     */
    public DbGanTaQingXie currentDbGanTaQingXie = null;
    public  GanTaQingXieDao ganTaQingXieDao;
    public  OperateGanTaQingXieDao operateGanTaQingXieDao;
    /**
     * Milliseconds of the last accepted laser alarm. Alarms within JiGuangAlarmStopTime seconds of
     * it (600 if unset) are ignored.
     */
    long  lastJiGuangAlarmTime = 0 ;
    /**
     * Set by the serial acknowledgement with function 11. It stops the resend loop of the
     * sound-light alarm.
     */
    private boolean isSendSuccessShengGuangAlarm = false;
    /**
     * Created on the first getShanHuoAlarmData call and reused for later reads.
     */
    private MyModbus myModbus = null;
    /**
     * Time of the last fire alarm that moved the camera. Alarms within 10 minutes of it are still
     * reported but start no tour.
     */
    private long lastShanHuoAlarmTime =0;
    // 等待杆塔倾斜数据次数
    private int waitGetGanTaQinXieDataTimes = 0;
    // 等待微气象数据次数
    private int waitGetWeiQiXiangDataTimes = 0;

    /**
     * Exit flag of restartChuanGanQiPower's loop. It is set after three cycles, or by a serial
     * frame with function 10 and data[7] equal to 1.
     */
    boolean isReceiveRestartChuanGanQiPower = false;
    /**
     * Cycles completed by restartChuanGanQiPower in its current run.
     */
    int isReceiveRestartChuanGanQiPowerTag = 0;

    /**
     * Single heartbeat frame object. sendHearbeat calls inite before each send to rebuild its
     * bytes.
     */
    public  NWHeartBeatUdp heartBeatUdp = new NWHeartBeatUdp();
    public static boolean  IsSendHeart = true;

    /**
     * Channel of the latest ONVIF shot or pending picture. stopWebcameraShot passes it to
     * closeGPIOCtrl, which acts only for channel 5.
     */
    private byte chanalCode;
    private byte yuzhiCode;
    private byte videoChanalCode;
    private byte videoYuzhiCode;
    /**
     * Heartbeats in a row during which PublicData's send flag stayed false. Past 20, sendHearbeat
     * resets both upload state machines.
     */
    private int isTakePictureTag;
    //当前遥测通道
    public byte currentChannal;
    //当前预置位
    public byte currentYuzhi;
    /**
     * Time text of the last accepted picture confirmation. Together with lastUploadImageTimeLong
     * it rejects an identical confirmation arriving within 10 s.
     */
    String lastUploadImageTime="";
    long   lastUploadImageTimeLong = 0;
    /**
     * Set by startUploadPicture; the packets themselves are built from local objects.
     */
    private NWUploadPicture uploadPicture = null;
    /**
     * End frames sent for the current picture. startUploadPicture resets it, and endUploadPicture
     * compares it with UploadedPicturePacksTimes.
     */
    private Integer endUploadPictureTag = 0;
    /**
     * Time text of the last accepted video confirmation, used with lastUploadVideoTimeLong for the
     * same 10 s duplicate check.
     */
    String lastUploadVideoTime="";
    long   lastUploadVideoTimeLong = 0;
    /**
     * End frames sent for the current video; the counterpart of endUploadPictureTag.
     */
    private int endUploadVideoTag = 0;
    //是否收到拍照串口指令
    private boolean isReveiveTakePhotoSerialCommand = false;
    //是否获取到照片并上传成功
    private boolean isGetPictureSuccess = false;
    //球机是否能够连接
    private int qiuJiConnectTag = 0;
    /**
     * Read by the 10 s check in verifyZhuZhanVideoData. While it is false, that check reopens
     * isTakeVideo and reports that the video failed.
     */
    private  boolean isReveiveVideoSerialCommand = false;
    //未传完的视频
    private NotCompleteVideo currentNotCompleteVideo = null;
    //自主巡检时的云台状态
    int  yunTaiStatusAutoXunJian = 0;
    //获取摄像头图片是否成功，默认为成功
    boolean isGetPictureAutoXunJian = true;
    //自主巡检的预置位
    Integer yuzhiPositionAutoXunJian = 0;
    //云台移动错误次数
    int yunTaiMoveErro = 0;
    //上次发送控制云台的操作时间
    private long lastPTZControlTime=0;

    //是否发送打开电源指令
    boolean isSendOpenPowerInfo = false;
    //发送电源指令
    byte sendSerialPowerOrder = 0x00;
    //接收到的电源指令
    byte receiveSerialPowerOrder = -1;
    //是否可以传递指令
    boolean isCanSendSerialOrder =true;
    //发送指令的次数
    int sendSerialTimes = 0;

    /**
     * 解析主站下发的南网协议数据，等待主界面就绪后按控制字分别处理
     *
     * @param data 主站下发的原始数据
     */
    @Override
    public void verifyData(byte[] data) {
        // The hex text of the whole frame is kept because the 0x06 branch splits it on commas to
        // read phone digits, one element per byte.
        String data2HexString = DataCategoryTransformUtils.toHexString(data);
        LogUtils.e("南网协议" + LogInfoString.zhuZhanDownloadInfo + data2HexString);
        MainActivity activity;
        // Blocks the caller, polling every 200 ms, until MainActivity is the current activity,
        // since several branches call into it. An interrupt is printed and the wait continues.
        while (true) {
            if (UdpApplication.currentActity instanceof MainActivity) {
                activity = (MainActivity) UdpApplication.currentActity;
                break;
            } else {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // Frames of 8 bytes or fewer are dropped without reply, since the control word sits at
        // index 7.
        if (data.length > 8) {
            // The check byte is tested here for every control word. The later verifyCheckCode
            // calls inside branches give the same answer for the same frame.
            boolean isValiadFlg = verifyCheckCode(data);
            if (!isValiadFlg) {
                LogUtils.e("数据校验不通过");
                return;
            }
            byte controlWord = data[7];
            // Heartbeat replies are handled outside the main chain. The first one after
            // UdpApplication.isSendEquipmentInfo was set also sends base information and a report
            // of the exception log folder's size.
            if (controlWord == TerminalHeartControlWord) {//心跳包
                receiveHearbeat();
                if (UdpApplication.isSendEquipmentInfo) {
                    UdpApplication.isSendEquipmentInfo = false;
                    queryTerminalBaseinfo();
                    sendHardsoftInfoErroUdp("erro info num is" + FileUtils.getFilesAllSize(FileSavePathUitl.getExceptionLogFolderPath()));
                }
            }
            LogUtils.e("controlWord:" + controlWord);
            // Only one take-photo request runs until an upload request sets isTakePicture back.
            // Repeats in the meantime get the camera-already-open report.
            if (controlWord == ZhuZhanRequstTakePhoneControlWord) {
                //主站请求拍照开始上传图片
                if (isTakePicture) {
                    isTakePicture = false;
                    // Stops the screen from being allowed to turn off during capture and upload.
                    // The 0x87 completion path sets it back.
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
                    // Echoes the frame first, then photographs the channel and preset found at the
                    // frame's tail.
                    verifyTakePhoneData(data, activity);
                } else {
                    sendHardsoftInfoErroUdp(LogInfoString.cameraAlreadyOpend);
                }
            } else if (controlWord == StartingUpConnectInfoControlWord) {
                //启动时UDP连接启动
                LogUtils.e(LogInfoString.StartingUdpConnectInfo);
                // Startup reply: marks the link as up, asks the master station to set the clock,
                // and schedules the first heartbeat 2 s later on the main Handler.
                Constant.IsGetStartingUpConnectInfo = true;
                //启动的同时请求主站发送时间校准
                requestZhuZhanTimeSet();
                UdpApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendHearbeat();
                    }
                }, 2 * 1000);
            } else if (controlWord == SetEquipmentPasswordControlWord) {
                //根据收到的密码与原始密码进行对比
                LogUtils.e(LogInfoString.SetEquipmentPassword);
                boolean checkCodeFlg = verifyCheckCode(data);
                if (checkCodeFlg) {
                    // data[10..13] hold the current password. Only a match lets data[14..17]
                    // become the new one.
                    boolean verificationPasswordResult = verificationPassword(data[10], data[11], data[12], data[13]);
                    if (verificationPasswordResult) {
                        // Stores the new password as four byteToInt values joined by '-', the form
                        // verificationPassword and getSavePassword split again. The frame is then
                        // echoed as the acknowledgement.
                        String newequipmentPassword = DataCategoryTransformUtils.byteToInt(data[14]) + "-" + DataCategoryTransformUtils.byteToInt(data[15]) + "-" + DataCategoryTransformUtils.byteToInt(data[16]) + "-" + DataCategoryTransformUtils.byteToInt(data[17]);
                        LogUtils.e("设置得密码为：" + newequipmentPassword);
                        SPUtils.put(UdpApplication.getContext(), "Equipent_Password_Key", newequipmentPassword);
                        LogUtils.e(LogInfoString.SetEquipmentPasswordSucces);
                        ConnectFactory.getConnectHelper().sendData(data);
                    } else {
                        sendInfoErro(SetEquipmentPasswordControlWord);
                        LogUtils.e("原始密码错误");
                    }
                }
            } else if (controlWord == ModifyConfigureParameter) {
                //收到主站传送来新的配置参数，将新值保存到SP文件中
                LogUtils.e("主站下发修改配置参数");
                // Configuration frame after the password: data[14] heartbeat length, [15..16]
                // sampling interval, [17..18] sleep time, [19..20] work time, [21..23] restart
                // day, hour and minute, [24..27] four cipher values. The frame is echoed once all
                // of them are stored.
                boolean checkCodeFlg = verifyCheckCode(data);
                if (checkCodeFlg) {
                    boolean verificationPasswordResult = verificationPassword(data[10], data[11], data[12], data[13]);
                    if (verificationPasswordResult) {
                        int DragTime = DataCategoryTransformUtils.byteToInt(data[14]);//心跳时长
                        SPUtils.put(UdpApplication.getContext(), "HeartBeatTimeLength", DragTime);
                        byte[] CiShuJGTime = new byte[2];
                        CiShuJGTime[0] = data[15];
                        CiShuJGTime[1] = data[16];
                        int CiShuJGTimeInt = DataCategoryTransformUtils.byteArrayToInt(CiShuJGTime);//采数间隔时间
                        SPUtils.put(UdpApplication.getContext(), "Collect_Time_Interval", CiShuJGTimeInt);
                        byte[] DormancyTimeByte = new byte[2];
                        DormancyTimeByte[0] = data[17];
                        DormancyTimeByte[1] = data[18];
                        int DormancyTimeInt = DataCategoryTransformUtils.byteArrayToInt(DormancyTimeByte);//休眠时间
                        SPUtils.put(UdpApplication.getContext(), "GPRS_WORK_SLEEP", DormancyTimeInt);
                        byte[] workTimeByte = new byte[2];
                        workTimeByte[0] = data[19];
                        workTimeByte[1] = data[20];
                        int workTimeByteInt = DataCategoryTransformUtils.byteArrayToInt(workTimeByte);//工作时间
                        SPUtils.put(UdpApplication.getContext(), "GPRS_WORK_WORK", workTimeByteInt);

                        //设备定时重启
                        NWEquipmentTimingRestartUdp equipmentTimingRestartUdp = new NWEquipmentTimingRestartUdp();
                        // The restart schedule is saved as an object. selectTerminalConfigure
                        // reads it back and uses an empty one when none exists.
                        equipmentTimingRestartUdp.date = data[21];//日
                        equipmentTimingRestartUdp.hour = data[22];//时
                        equipmentTimingRestartUdp.minute = data[23];//分
                        SharePressSaveObject.setObjectToShare(activity, equipmentTimingRestartUdp, "EquipmentTimingRestartUdpKey");

                        //密文配置
                        int mimngWen00 = DataCategoryTransformUtils.byteToInt(data[24]);//密文00
                        SPUtils.put(UdpApplication.getContext(), "MiWen00", mimngWen00);
                        int mimngWen01 = DataCategoryTransformUtils.byteToInt(data[25]);//密文01
                        SPUtils.put(UdpApplication.getContext(), "MiWen01", mimngWen01);
                        int mimngWen02 = DataCategoryTransformUtils.byteToInt(data[26]);//密文02
                        SPUtils.put(UdpApplication.getContext(), "MiWen02", mimngWen02);
                        int mimngWen03 = DataCategoryTransformUtils.byteToInt(data[27]);//密文03
                        SPUtils.put(UdpApplication.getContext(), "MiWen03", mimngWen03);

                        LogUtils.e("主站修改配置参数成功");
                        ConnectFactory.getConnectHelper().sendData(data);
                    } else {
                        sendInfoErro(ModifyConfigureParameter);
                        LogUtils.e("修改配置参数密码错误");
                    }
                }
            } else if (controlWord == TerminalRequstUploadPicture) {
                //处理设备向主站请求上传图片消息
                LogUtils.e(LogInfoString.zhuZhanAnswerRequstPictureDownloadInfo);
                // Master station's confirmation of a picture request. verifyConfirmUploadPicture
                // repeats the framing checks, then sends every packet on this thread.
                verifyConfirmUploadPicture(data);
            } else if (controlWord == PictureUploadEnd) {
                //主站回复是否继续下载图片或确认结束上传
                int DataOver = DataCategoryTransformUtils.byteToInt(data[12]);
                // data[12] counts the packets the master station still misses; zero completes the
                // upload.
                if (DataOver > 0) {
                    startFillPictureData(data);
                } else {
                    LogUtils.e("南网协议上传图片完成");
                    // Completion lets the screen turn off again, reopens the upload gate, and
                    // deletes the sent file with its saved record.
                    PhoneUtil.isMayCloseScreen = true;
                    UIUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.e(LogInfoString.startClearScreen);
                            PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                        }
                    });
                    resetUploadPictureData();
                    deleteComplePicture(null);//清除已上传完成的图片
                }
            } else if (controlWord == TakePictureTimeExcelSetWord) {
                //主站拍照间隔时间设置
                boolean checkCodeFlg = verifyCheckCode(data);
                // Photo timetable: the frame is echoed right after the password check, before
                // parsing.
                if (checkCodeFlg) {
                    boolean verificationPasswordResult = verificationPassword(data[10], data[11], data[12], data[13]);
                    if (verificationPasswordResult) {
                        ConnectFactory.getConnectHelper().sendData(data);
                        //解析拍照时间表
                        byte ChanalCode = data[14];//通道号
                        // Each group is three bytes from data[16]: hour, minute and number of
                        // shots.
                        byte groupNum = data[15]; //分组数目
                        int groupNumInt = DataCategoryTransformUtils.byteToInt(groupNum);
                        NWTakePictureTimeExcelSet nwTakePictureTimeExcelSet = new NWTakePictureTimeExcelSet();
                        nwTakePictureTimeExcelSet.groupData = new byte[groupNumInt][3];
                        nwTakePictureTimeExcelSet.ChanalCode = ChanalCode;
                        nwTakePictureTimeExcelSet.groupNum = groupNum;
                        // The loop count is capped at 200 and at the number of whole groups
                        // present, while the array keeps the size from data[15]. Rows beyond what
                        // is read stay zero. Example: a 25-byte frame announcing 5 groups fills
                        // (25-16)/3 = 3 rows.
                        if (groupNumInt > 200) {
                            groupNumInt = 200;
                        }
                        groupNumInt = Math.min(groupNumInt, (data.length - 16) / 3);
                        for (int i = 0; i < groupNumInt; i++) {
                            byte Hour = data[16 + i * 3];//小时
                            byte Minute = data[17 + i * 3];//分钟
                            byte TakePictureNum = data[18 + i * 3];//拍照次数
                            LogUtils.e("小时：" + Hour + "，分钟：" + Minute);
                            nwTakePictureTimeExcelSet.groupData[i][0] = Hour;
                            nwTakePictureTimeExcelSet.groupData[i][1] = Minute;
                            nwTakePictureTimeExcelSet.groupData[i][2] = TakePictureNum;
                        }
                        TakePictureTimeExcelSet takePictureTimeExcelSet = new TakePictureTimeExcelSet();
                        takePictureTimeExcelSet.groupData = nwTakePictureTimeExcelSet.groupData;
                        takePictureTimeExcelSet.groupNum = nwTakePictureTimeExcelSet.groupNum;
                        takePictureTimeExcelSet.ChanalCode = nwTakePictureTimeExcelSet.ChanalCode;
                        // Only channels 1, 2 and 3 are stored, each under the key
                        // queryPhotoTimeSet reads. Other channels are acknowledged but not kept.
                        if (nwTakePictureTimeExcelSet.ChanalCode == 1) {
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet, "RealTakePictureTimeExcelSaveKey1");
                        } else if (nwTakePictureTimeExcelSet.ChanalCode == 2) {
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet, "RealTakePictureTimeExcelSaveKey2");
                        } else if (nwTakePictureTimeExcelSet.ChanalCode == 3) {
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet, "RealTakePictureTimeExcelSaveKey3");
                        }
                    } else {
                        sendInfoErro(controlWord);
                    }
                }
            } else if (controlWord == TimeQueryAndSetControlWord) {
                //主站时间校准
                LogUtils.e(LogInfoString.timeQueryAndSet);
                // Clock setting is done by MainActivity.timeQueryAndSet.
                activity.timeQueryAndSet(data);
            } else if (controlWord == QueryEquipmentTime) {
                LogUtils.e("主站查询设备时间");
                queryEquipmentTime();
            } else if (controlWord == TerminalRestart) {
                //主站重启
                boolean checkCodeFlg = verifyCheckCode(data);
                // Restart frames are echoed before the password check. A wrong password therefore
                // produces the echo followed by an error frame.
                if (checkCodeFlg) {
                    LogUtils.e(LogInfoString.terminalRestart);
                    ConnectFactory.getConnectHelper().sendData(data);
                    boolean verificationPasswordResult = verificationPassword(data[10], data[11], data[12], data[13]);
                    if (verificationPasswordResult) {
                        LogUtils.e(LogInfoString.terminalResetData);
                        PhoneUtil.terminalRestart();
                    } else {
                        sendInfoErro(controlWord);
                    }
                }
            } else if (controlWord == TerminalTimingReStart) {
                verifyCheckCode(data);
            } else if (controlWord == SelectTerminalConfigueInfo) {
                //主站查询配置信息
                boolean checkCodeFlg = verifyCheckCode(data);
                // Answered with the stored heartbeat, intervals, restart schedule, channel-1
                // picture values and function list.
                if (checkCodeFlg) {
                    LogUtils.e("主站查询终端配置信息");
                    selectTerminalConfigure();
                }
            } else if (controlWord == TerminalFunctionConfigue) {
                //主站下发终端功能配置
                boolean checkCodeFlg = verifyCheckCode(data);
                // Function configuration needs the password. terminalFunctionConfigue then keeps
                // the positive function bytes.
                if (checkCodeFlg) {
                    LogUtils.e("主站下发终端功能配置");
                    boolean verificationPasswordResult = verificationPassword(data[10], data[11], data[12], data[13]);
                    if (verificationPasswordResult) {
                        terminalFunctionConfigue(data);
                    } else {
                        sendInfoErro(controlWord);
                    }
                }
            } else if (controlWord == QueryTerminalChongDianDianyaAndDianliu) {
                //查询终端电池电压 和  供电电压
                boolean checkCodeFlg = verifyCheckCode(data);
                if (checkCodeFlg) {
                    LogUtils.e(LogInfoString.queryTerminalDianceAndDianya);
                }
            } else if (controlWord == QueryTerminalLoadDianliu) {
                //查询终端设备电流
                boolean checkCodeFlg = verifyCheckCode(data);
                if (checkCodeFlg) {
                    LogUtils.e(LogInfoString.queryTerminalEquipmentDianliu);
                }
            } else if (controlWord == TerminalCodeQueryAndSet) {
                //终端代码查询与设置
                boolean checkCodeFlg = verifyCheckCode(data);
                // terminalCodeQueryAndSet decides between query and set from data[10].
                if (checkCodeFlg) {
                    LogUtils.e(LogInfoString.terinalCodeQueryAndSet);
                    terminalCodeQueryAndSet(data);
                }
            } else if (controlWord == QueryTerminalTemperature) {
                //查询设备温度
                boolean checkCodeFlg = verifyCheckCode(data);
                // Answered with the stored equipment temperature.
                if (checkCodeFlg) {
                    LogUtils.e(LogInfoString.queryEquipmentTelepture);
                    queryTerminalTemperature(data);
                }
            } else if (controlWord == TerminalBaseinfoQuery) {
                verifyCheckCode(data);
            } else if (controlWord == EditZhuzhanIpAndPortnumber) {
                //编辑主站IP地址与端口号
                boolean checkCodeFlg = verifyCheckCode(data);
                // 0x06 is also the value of WifiModulControlWord, so every 0x06 frame lands in
                // this branch.
                if (checkCodeFlg) {
                    LogUtils.e(LogInfoString.editZhuZhanIpAndPort);
                    boolean verificationPasswordResult = verificationPassword(data[10], data[11], data[12], data[13]);
                    if (verificationPasswordResult) {
                        // The frame carries the settings twice for cross-checking. Address and
                        // two-byte port are at data[14..19] and again at [20..25]; two six-byte
                        // phone numbers follow at [26..31] and [32..37].
                        byte ip1 = data[14];
                        byte ip2 = data[15];
                        byte ip3 = data[16];
                        byte ip4 = data[17];
                        StringBuilder sBuffer = new StringBuilder();
                        sBuffer.append(DataCategoryTransformUtils.byteToInt(ip1) + ".");
                        sBuffer.append(DataCategoryTransformUtils.byteToInt(ip2) + ".");
                        sBuffer.append(DataCategoryTransformUtils.byteToInt(ip3) + ".");
                        sBuffer.append(DataCategoryTransformUtils.byteToInt(ip4));
                        byte[] portBytes = new byte[2];
                        portBytes[0] = data[18];
                        portBytes[1] = data[19];
                        int port = DataCategoryTransformUtils.byteArrayToInt(portBytes);//端口
                        //第二遍下发的IP地址与端口号，用于校验
                        byte simIp1 = data[20];
                        byte simIp2 = data[21];
                        byte simIp3 = data[22];
                        byte simIp4 = data[23];
                        String simIpPart1 = DataCategoryTransformUtils.byteToInt(simIp1) + ".";
                        String simIpPart2 = DataCategoryTransformUtils.byteToInt(simIp2) + ".";
                        String simIpPart3 = DataCategoryTransformUtils.byteToInt(simIp3) + ".";
                        int simIpPart4 = (DataCategoryTransformUtils.byteToInt(simIp4));
                        byte[] simPortBytes = new byte[2];
                        simPortBytes[0] = data[24];
                        simPortBytes[1] = data[25];
                        int simPort = DataCategoryTransformUtils.byteArrayToInt(simPortBytes);
                        //从十六进制字符串中取出两遍下发的电话号码
                        String[] hexString2 = data2HexString.split(",");
                        // Phone digits are read from the hex text of bytes 26..31. Dropping the
                        // first character removes the leading F nibble, the same padding
                        // selectZhuZhanIpAndPort adds when it reports the number.
                        String first = hexString2[26];
                        String second = hexString2[27];
                        String third = hexString2[28];
                        String four = hexString2[29];
                        String five = hexString2[30];
                        String six = hexString2[31];
                        String phoneNumber = first.substring(1) + second + third + four + five + six;
                        String first2 = hexString2[32];
                        String second3 = hexString2[33];
                        String third4 = hexString2[34];
                        String four4 = hexString2[35];
                        String five4 = hexString2[36];
                        String six4 = hexString2[37];
                        String simPhoneNumber = first2.substring(1) + second3 + third4 + four4 + five4 + six4;
                        if (!(sBuffer.toString().equals((simIpPart1 + simIpPart2 + simIpPart3 + simIpPart4).trim()) && port == simPort && phoneNumber.equals(simPhoneNumber))) {
                            sendInfoErro(controlWord);
                            LogUtils.e("数据格式不对");
                        } else {
                            ConnectFactory.getConnectHelper().sendData(data);
                            SPUtils.put(UdpApplication.getContext(), "PHONE_NUMBER", phoneNumber);
                            // Stores the address and port, then forces an application restart 5 s
                            // later.
                            editZhuzhanIpAndPortnumber(sBuffer.toString(), port);
                        }
                    } else {
                        sendInfoErro(controlWord);
                        LogUtils.e("更改主站IP地址密码错误");
                    }
                }
            } else if (controlWord == SelectZhuzhanIpAndPortnumber) {
                //主站查询以太网IP地址和端口号及卡号
                LogUtils.e("主站查询IP和端口号及卡号");
                // Answered with the live connection address and port and the stored phone number.
                selectZhuZhanIpAndPort();
            } else if (controlWord == RemoteUpgradeIpAndPortSet) {
                //主站下发远程升级命令
                boolean checkCodeFlg = verifyCheckCode(data);
                if (checkCodeFlg) {
                    LogUtils.e(LogInfoString.remoteUpgradeIpAndPort);
                    // Remote-upgrade frames are echoed first. The address at data[10..13] is
                    // turned into dotted text through BinaryTransformUtil.hexToInt, and the port
                    // is read from data[14..15].
                    ConnectFactory.getConnectHelper().sendData(data);
                    byte[] IPbyte = new byte[4];
                    byte[] Portbyte = new byte[2];
                    IPbyte[0] = data[10];
                    IPbyte[1] = data[11];
                    IPbyte[2] = data[12];
                    IPbyte[3] = data[13];

                    Portbyte[0] = data[14];
                    Portbyte[1] = data[15];
                    StringBuilder ip = new StringBuilder();
                    for (int i = 0; i < 4; i++) {
                        int t = BinaryTransformUtil.hexToInt(IPbyte[i]);
                        if (i == 3) {
                            ip.append("" + t);
                        } else {
                            ip.append(t + ".");
                        }
                    }
                    DataCategoryTransformUtils.byteArrayToInt(Portbyte);
                }
            } else if (controlWord == DataTouchuanOrder) {
                //数据透传指令
                boolean checkCodeFlg = verifyCheckCode(data);
                if (checkCodeFlg) {
                    LogUtils.e("数据透传指令");
                }
            } else if (controlWord == GpsInfoQueryAndSet) {
                //Gps信息查询与设置
                boolean checkCodeFlg = verifyCheckCode(data);
                if (checkCodeFlg) {
                    LogUtils.e("Gps信息查询与设置");
                    // gpsInfoQueryAndSet decides between GPS query and set from data[10].
                    gpsInfoQueryAndSet(data);
                }
            } else if (controlWord == PictureCollectionParameterConfigure) {
                //图像采集参数配置
                boolean checkCodeFlg = verifyCheckCode(data);
                if (checkCodeFlg) {
                    LogUtils.e("图像采集参数配置");
                    // A wrong password in this branch gets no error frame; the frame is simply not
                    // applied.
                    boolean verificationPasswordResult = verificationPassword(data[10], data[11], data[12], data[13]);
                    if (verificationPasswordResult) {
                        pictureCollectionParameterConfigure(data);
                    }
                }
            } else if (controlWord == QueryPhotoTimeSet) {
                //查询拍照时间表
                boolean checkCodeFlg = verifyCheckCode(data);
                if (checkCodeFlg) {
                    LogUtils.e("查询拍照时间表");
                    // Answered with the stored photo timetable of the channel in data[10].
                    queryPhotoTimeSet(data);
                }
            } else if (controlWord == CameraRemoteMonitor) {
                //摄像机远程调节
                boolean checkCodeFlg = verifyCheckCode(data);
                if (checkCodeFlg) {
                    LogUtils.e("摄像机远程调节");
                    // Camera remote control is echoed before acting, and the screen is woken and
                    // kept on.
                    ConnectFactory.getConnectHelper().sendData(data);
                    UIUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            PhoneUtil.wakeUpAndUnlock();
                            PhoneUtil.keepSreenOn(UdpApplication.currentActity);
                        }
                    });

                    // Layout: data[14] channel, data[15] operation, data[16] preset number or
                    // cruise group. Only channel 1 is handled, and operations 0x01 and 0x0A do
                    // nothing.
                    byte ChanalCode = data[14];
                    byte OperationCode = data[15];
                    byte PresetBits = data[16];
                    int PresetBitsInt = DataCategoryTransformUtils.byteToInt(PresetBits);
                    LogUtils.e("presetPositionInt:" + PresetBitsInt);
                    if (ChanalCode == 1) {
                        if ((OperationCode != 0x01) && (OperationCode != 0x0a)) {
                            try {
                                if (OperationCode == 0x02) {
                                    // Operation 2 with preset 0x81 runs an automatic tour over the
                                    // presets saved for this channel. It runs inline on this
                                    // thread in 5 s steps, so verifyData returns only when the
                                    // tour ends.
                                    if (PresetBitsInt == 0x81) {
                                        LogUtils.e("自动巡航");
                                        // The list comes from presets saved earlier with operation
                                        // 0x09.
                                        List<Preset> presetDataList = SharePressSaveObject.getPresetDataList(UdpApplication.getContext(), "PresetPosition" + ChanalCode);
                                        boolean sign = true;
                                        int presetIndex = 0;
                                        while (sign) {
                                            if (!MainActivity.WebCameraIsOpen) {
                                                // While no picture is being taken, each step asks
                                                // for the pan-tilt state. IDLE sets
                                                // yunTaiStatusAutoXunJian to 0 and, if the last
                                                // preset's picture is pending, takes it there;
                                                // MOVING sets it to 1.
                                                getPTZStatus(ChanalCode, new GetPTZStatusThread.GetPTZStatusCallBack() {
                                                    @Override
                                                    public void getPTZStatusResult(boolean isSuccess, Device device, String msg) {
                                                        LogUtils.e("PtzStatus:" + device.getPtzStatus().getPanTilt());
                                                        if (device.getPtzStatus().getPanTilt().equals("IDLE")) {
                                                            yunTaiStatusAutoXunJian = 0;//表示到达目的预置点位
                                                            LogUtils.e("isGetPictureAutoXunJian:" + isGetPictureAutoXunJian);

                                                            if (!isGetPictureAutoXunJian) {
                                                                openWebcameraTakePictureByOnvif(yuzhiPositionAutoXunJian.byteValue(), ChanalCode, 1, 1, 0);
                                                            }
                                                        } else if (device.getPtzStatus().getPanTilt().equals("MOVING")) {
                                                            yunTaiStatusAutoXunJian = 1;//表示云台正在移动
                                                        }
                                                    }
                                                });
                                            }
                                            // The next preset is sent only when the camera is idle
                                            // and the previous picture is done. After the last
                                            // preset, the loop ends once that preset's picture is
                                            // done.
                                            if (presetDataList != null && presetDataList.size() > 0 && presetIndex < presetDataList.size()) {
                                                if (yunTaiStatusAutoXunJian == 0 && isGetPictureAutoXunJian) {
                                                    isGetPictureAutoXunJian = false;
                                                    yuzhiPositionAutoXunJian = presetDataList.get(presetIndex).getPresetPosition();
                                                    presetIndex++;
                                                    LogUtils.e("yuzhiPositionAutoXunJian:" + yuzhiPositionAutoXunJian);
                                                    gotoPreset(ChanalCode, yuzhiPositionAutoXunJian + "");
                                                }
                                            } else if (isGetPictureAutoXunJian) {
                                                sign = false;
                                            }
                                            Thread.sleep(5000);
                                        }
                                    } else {
                                        LogUtils.e("摄像机调节到指定预置点");
                                        // Any other preset value moves the camera straight to that
                                        // preset.
                                        gotoPreset(ChanalCode, DataCategoryTransformUtils.byteToInt(PresetBits) + "");
                                    }

                                } else if (OperationCode == 0x03) {
                                    LogUtils.e("向上移动一个单位");
                                    // setPTZControl receives x, y, z values: up (0,1,0), down
                                    // (0,-1,0), left (1,0,0), right (-1,0,0). Each move lasts 200
                                    // ms before a stop is sent.
                                    setPTZControl(ChanalCode, 0, 1, 0);
                                } else if (OperationCode == 0x04) {
                                    LogUtils.e("向下移动一个单位");
                                    setPTZControl(ChanalCode, 0, -1, 0);
                                } else if (OperationCode == 0x05) {
                                    LogUtils.e("向左移动一个单位");
                                    setPTZControl(ChanalCode, 1, 0, 0);
                                } else if (OperationCode == 0x06) {
                                    LogUtils.e("向右移动一个单位");
                                    setPTZControl(ChanalCode, -1, 0, 0);
                                } else if (OperationCode == 0x07) {
                                    // Focus steps go over the serial port as pan-tilt protocol
                                    // frames: the focal-length command first, then a stop command
                                    // 300 ms later.
                                    PantiltControlAgreement pantiltControlAgreement = new PantiltControlAgreement();
                                    pantiltControlAgreement.addFocallength();
                                    pantiltControlAgreement.inite();
                                    byte[] udpBytes = pantiltControlAgreement.getUdpBytes();
                                    LogUtils.e("网络摄像头焦距向远方调节1个单位：" + DataCategoryTransformUtils.toHexString(udpBytes));
                                    SerialPortManager.getInstance().sendData(udpBytes);
                                    Thread.sleep(300);
                                    PantiltControlAgreement pantiltControlAgreement2 = new PantiltControlAgreement();
                                    pantiltControlAgreement2.stop();
                                    pantiltControlAgreement2.inite();
                                    LogUtils.e("网络摄像头停止：" + DataCategoryTransformUtils.toHexString(pantiltControlAgreement2.getUdpBytes()));
                                    SerialPortManager.getInstance().sendData(pantiltControlAgreement2.getUdpBytes());
                                } else if (OperationCode == 0x08) {
                                    PantiltControlAgreement pantiltControlAgreement = new PantiltControlAgreement();
                                    pantiltControlAgreement.reduceFocallength();
                                    pantiltControlAgreement.inite();
                                    byte[] udpBytes = pantiltControlAgreement.getUdpBytes();
                                    LogUtils.e("网络摄像头焦距向近处调节1个单位：" + DataCategoryTransformUtils.toHexString(udpBytes));
                                    SerialPortManager.getInstance().sendData(udpBytes);
                                    Thread.sleep(300);
                                    PantiltControlAgreement pantiltControlAgreement2 = new PantiltControlAgreement();
                                    pantiltControlAgreement2.stop();
                                    pantiltControlAgreement2.inite();
                                    LogUtils.e("网络摄像头停止：" + DataCategoryTransformUtils.toHexString(pantiltControlAgreement2.getUdpBytes()));
                                    SerialPortManager.getInstance().sendData(pantiltControlAgreement2.getUdpBytes());
                                } else if (OperationCode == 0x09) {
                                    LogUtils.e("保存当前位置为某预置点");
                                    // Saving a preset adds its number to the channel's list if
                                    // absent and stores the list. It then records the camera's
                                    // current position under that number on the camera itself.
                                    int tmResult = DataCategoryTransformUtils.byteToInt(PresetBits);
                                    List<Preset> presetDataList = SharePressSaveObject.getPresetDataList(UdpApplication.getContext(), "PresetPosition" + ChanalCode);
                                    Preset preset = new Preset();
                                    if (presetDataList == null) {
                                        presetDataList = new ArrayList<>();
                                    }
                                    if (presetDataList.size() == 0) {
                                        preset.setPresetPosition(tmResult);
                                        presetDataList.add(preset);
                                    } else {
                                        boolean isContain = isContainPreset(tmResult, presetDataList, false);
                                        if (!isContain) {
                                            preset.setPresetPosition(tmResult);
                                            presetDataList.add(preset);
                                        }
                                    }
                                    SharePressSaveObject.setPresetDataList(UdpApplication.getContext(), "PresetPosition" + ChanalCode, presetDataList);
                                    setPreset(ChanalCode, tmResult + "", tmResult + "");
                                } else if (OperationCode == 0x0F) {
                                    LogUtils.e("开始手动巡航");
                                    // 0x0F starts the cruise group given in data[16]; 0x1F runs
                                    // one inspection pass over the group given there.
                                    startXunHangByXunHangParamModel(ChanalCode, PresetBits);
                                } else if (OperationCode == 0x1F) {
                                    LogUtils.e("开始手动巡检");
                                    startXunJian(ChanalCode, PresetBits, 1);
                                }
                            } catch (Exception e) {
                                // Exceptions from any camera operation, including an interrupted
                                // sleep, are printed and end the branch.
                                e.printStackTrace();
                            }

                        }
                    }
                }
            } else if (controlWord == StartCameraVideoTransfer) {
                //开启摄像机视频传输
                boolean checkCodeFlg = verifyCheckCode(data);
                if (checkCodeFlg) {
                    LogUtils.e("开启摄像机视频传输");
                }
            } else if (controlWord == EndCameraVideoTransfer) {
                //终止摄像机视频传输
                boolean checkCodeFlg = verifyCheckCode(data);
                if (checkCodeFlg) {
                    LogUtils.e("终止摄像机视频传输");
                }
            } else if (controlWord == ShishiVideoCollectParameterSet) {
                //主站下发实时视频参数配置
                boolean checkCodeFlg = verifyCheckCode(data);
                if (checkCodeFlg) {
                    LogUtils.e("主站下发视频参数配置");
                    // Live video parameters after the password: channel, channel type, frame rate,
                    // I-frame interval, code type, two-byte bit rate, bit-rate type and
                    // resolution, at data[14..22].
                    boolean verificationPasswordResult = verificationPassword(data[10], data[11], data[12], data[13]);
                    if (verificationPasswordResult) {
                        byte ChanalCode = data[14];//通道号
                        byte ChanalType = data[15];//通道类型
                        byte FrameRate = data[16];//帧率
                        byte IframeInterval = data[17];//I帧间隔
                        byte CodeType = data[18];//编码类型
                        byte[] bitRateByte = new byte[2];
                        bitRateByte[0] = data[19];
                        bitRateByte[1] = data[20];
                        byte BitRateType = data[21];
                        byte FenbianLv = data[22];
                        NWShiShiVideoTakeParameterSet nWShiShiVideoTakeParameterSet = new NWShiShiVideoTakeParameterSet();
                        nWShiShiVideoTakeParameterSet.chanal = DataCategoryTransformUtils.byteToInt(ChanalCode);
                        nWShiShiVideoTakeParameterSet.chanalType = DataCategoryTransformUtils.byteToInt(ChanalType);
                        nWShiShiVideoTakeParameterSet.frameRate = DataCategoryTransformUtils.byteToInt(FrameRate);
                        nWShiShiVideoTakeParameterSet.iframeInterval = DataCategoryTransformUtils.byteToInt(IframeInterval);
                        nWShiShiVideoTakeParameterSet.codeType = DataCategoryTransformUtils.byteToInt(CodeType);
                        nWShiShiVideoTakeParameterSet.bitRate = DataCategoryTransformUtils.byteArrayToInt(bitRateByte);
                        nWShiShiVideoTakeParameterSet.bitRateType = DataCategoryTransformUtils.byteToInt(BitRateType);
                        nWShiShiVideoTakeParameterSet.fenbianLv = DataCategoryTransformUtils.byteToInt(FenbianLv);
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), nWShiShiVideoTakeParameterSet, Constant.SHISHI_VIDEO_PARAMETER_KEY);
                    } else {
                        sendInfoErro(ShishiVideoCollectParameterSet);
                        LogUtils.e("设置实时视频参数密码错误");
                    }
                }
            } else if (controlWord == ShishiVideoCollectParameterQuery) {
                //主站查询视频参数配置信息
                LogUtils.e("主站查询视频参数配置信息");
                boolean checkCodeFlg = verifyCheckCode(data);
                if (checkCodeFlg) {
                    byte ChanalCode = data[10];
                    byte ChanalType = data[11];
                }
            } else if (controlWord == VideoCollectionParameterConfigure) {
                //视频采集信息配置
                boolean checkCodeFlg = verifyCheckCode(data);
                if (checkCodeFlg) {
                    LogUtils.e("视频采集参数配置");
                    // This branch has no password check.
                    videoCollectionParameterConfigure(data);
                }
            } else if (controlWord == QuerySaveVideoCount) {
                //查询终端录像文件数目
                boolean checkCodeFlg = verifyCheckCode(data);
                if (checkCodeFlg) {
                    LogUtils.e("查询终端录像文件数目");
                    // Counts stored recordings in the requested time range.
                    processQueryRecordFileCount(data);
                }
            } else if (controlWord == QuerySaveVideoList) {
                //主站请求存储视频列表
                boolean checkCodeFlg = verifyCheckCode(data);
                if (checkCodeFlg) {
                    LogUtils.e("主站请求存储视频列表");
                    processQueryRecordFile(data);//查询存储视频列表
                }
            } else if (controlWord == RequestVideoFilePlayBack) {
                //请求播放本地录像
                boolean checkCodeFlg = verifyCheckCode(data);
                if (checkCodeFlg) {
                    LogUtils.e("主站请求播放录像视频");
                    // Starts playback of a stored recording to the port and ssrc given in the
                    // frame.
                    requirePlayRecodedVideo(data);
                }
            } else if (controlWord == VideoTimeExcelSet) {
                //视频时间表设置
                boolean checkCodeFlg = verifyCheckCode(data);
                if (checkCodeFlg) {
                    LogUtils.e("视频时间表设置");
                    // Video timetable frames have no password field: the channel is at data[10]
                    // and the group count at data[11]. The frame is echoed before parsing.
                    ConnectFactory.getConnectHelper().sendData(data);
                    //解析视频时间表
                    byte groupNum = data[11]; //分组数目
                    // Each group is four bytes from data[12]: start hour, start minute, duration
                    // hours, duration minutes.
                    int groupNumInt = DataCategoryTransformUtils.byteToInt(groupNum);
                    NWVideoTimeExcelSet nwVideoTimeExcelSet = new NWVideoTimeExcelSet();
                    nwVideoTimeExcelSet.groupData = new byte[groupNumInt][4];
                    nwVideoTimeExcelSet.ChanalCode = data[10];
                    nwVideoTimeExcelSet.groupNum = groupNum;
                    // Capped at 72 groups and at the whole groups present; for example, a 20-byte
                    // frame fills (20-12)/4 = 2 rows. Rows beyond that stay zero.
                    if (groupNumInt > 72) {
                        groupNumInt = 72;
                    }
                    groupNumInt = Math.min(groupNumInt, (data.length - 12) / 4);
                    for (int i = 0; i < groupNumInt; i++) {
                        byte startHour = data[12 + i * 4];
                        byte startMinute = data[13 + i * 4];
                        byte durationHour = data[14 + i * 4];
                        byte durationMinute = data[15 + i * 4];
                        nwVideoTimeExcelSet.groupData[i][0] = startHour;
                        nwVideoTimeExcelSet.groupData[i][1] = startMinute;
                        nwVideoTimeExcelSet.groupData[i][2] = durationHour;
                        nwVideoTimeExcelSet.groupData[i][3] = durationMinute;
                    }
                    if (nwVideoTimeExcelSet.ChanalCode == 1) {
                        SharePressSaveObject.setObjectToShare(activity, nwVideoTimeExcelSet, "NWVideoTimeExcelSaveKey1");
                    } else if (nwVideoTimeExcelSet.ChanalCode == 2) {
                        SharePressSaveObject.setObjectToShare(activity, nwVideoTimeExcelSet, "NWVideoTimeExcelSaveKey2");
                    } else if (nwVideoTimeExcelSet.ChanalCode == 3) {
                        SharePressSaveObject.setObjectToShare(activity, nwVideoTimeExcelSet, "NWVideoTimeExcelSaveKey3");
                    }
                }
            } else if (controlWord == ZhuzhanRequstShotVideo) {
                //主站请求拍摄视频
                if (isTakeVideo) {
                    // Only one video request runs until an upload request sets isTakeVideo back.
                    // Repeats are ignored without reply.
                    isTakeVideo=false;
                    LogUtils.e("主站请求拍摄视频");
                    PhoneUtil.isMayCloseScreen = false;
                    verifyZhuZhanVideoData(data, activity);
                }
            } else if (controlWord == TerminalRequstUploadVideo) {
                //主机下发终端请求上送视频
                boolean checkCodeFlg = verifyCheckCode(data);
                if (checkCodeFlg) {
                    LogUtils.e("主机下发终端请求上送视频");
                    verifyConfirmUploadVideo(data);
                }
            } else if (controlWord == VideoFillPackageDownload) {
                //南网协议补包数据下发
                boolean checkCodeFlg = verifyCheckCode(data);
                if (checkCodeFlg) {
                    LogUtils.e("南网协议补包数据下发");
                    //大于0表示仍有待补发的数据包，0表示传送完毕
                    int DataOver = DataCategoryTransformUtils.byteToInt(data[12]);
                    // MainActivity.endUploadVideo counts fill rounds since startUploadVideo reset
                    // it. The sixth non-zero reply abandons the upload without deleting the file.
                    if (DataOver > 0) {
                        MainActivity.endUploadVideo++;
                        if (MainActivity.endUploadVideo > 5) {
                            resetUploadVideoData();
                            MainActivity.endUploadVideo = 0;
                            PhoneUtil.isMayCloseScreen = true;
                            if (UdpApplication.currentActity instanceof MainActivity) {
                                UIUtils.runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                                    }
                                });
                            }
                            return;
                        }
                        // Otherwise the listed packets are resent, followed by another end frame.
                        startFillVideoData(data);
                    } else {
                        LogUtils.e("南网小视频传输完成准备熄屏");
                        PhoneUtil.isMayCloseScreen = true;
                        if (UdpApplication.currentActity instanceof MainActivity) {
                            UIUtils.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                                }
                            });
                        }
                        // Zero missing packets: reopen the gate and delete the sent video and its
                        // record.
                        resetUploadVideoData();
                        deleteCompleVideo(null);//清除已上传完成的视频
                    }
                }
            } else if (controlWord == QueryVideoTimeSet) {
                //查询视频时间表
                boolean checkCodeFlg = verifyCheckCode(data);
                if (checkCodeFlg) {
                    LogUtils.e("查询视频时间表");
                    queryVideoTimeSet(data);
                }
            } else if (controlWord == XunJianParameterSetWords) {
                //巡检设置
                boolean verificationPasswordResult = verificationPassword(data[10], data[11], data[12], data[13]);
                if (verificationPasswordResult) {
                    LogUtils.e("巡检设置");
                    // Applied before the frame is echoed back as the acknowledgement.
                    yunTaiXunJianSet(data);
                    ConnectFactory.getConnectHelper().sendData(data);
                } else {
                    //密码错误
                    sendInfoErro((byte) 0x03);
                    LogUtils.e("修改配置参数密码错误");
                }
            } else if (controlWord == XunJianParameterQueryWords) {
                //巡检查询
                LogUtils.e("巡检查询");
                // The query reply is sent first, then the query frame is echoed.
                yunTaiXunJianQuery(data);
                ConnectFactory.getConnectHelper().sendData(data);
            } else if (controlWord == XunJianCeLueSetWords) {
                //巡检策略设置
                boolean verificationPasswordResult = verificationPassword(data[10], data[11], data[12], data[13]);
                if (verificationPasswordResult) {
                    LogUtils.e("巡检策略设置");
                    xunJianCeLueSet(data);
                    ConnectFactory.getConnectHelper().sendData(data);
                } else {
                    //密码错误
                    sendInfoErro((byte) 0x03);
                    LogUtils.e("修改配置参数密码错误");
                }
            } else if (controlWord == XunJianCeLueQueryWords) {
                //巡检策略查询
                LogUtils.e("巡检策略查询");
                // Returns the strategy stored for the channel in data[10].
                xunJianCelueQuery(data);
            } else if (controlWord == SmartFenXiParameterConfigWords) {
                //智能分析参数配置
                boolean verificationPasswordResult = verificationPassword(data[10], data[11], data[12], data[13]);
                if (verificationPasswordResult) {
                    LogUtils.e("智能分析参数配置");
                    // Replaces the smart-analysis entry, then echoes the frame.
                    smartFenXiConfig(data);
                    ConnectFactory.getConnectHelper().sendData(data);
                } else {
                    //密码错误
                    sendInfoErro((byte) 0x03);
                    LogUtils.e("智能分析参数配置密码错误");
                }
            } else if (controlWord == SmartFenXiParameterQueryWords) {
                //智能分析参数查询
                LogUtils.e("智能分析参数查询");
                // Returns the stored entry for channel data[10] and preset data[11].
                smartFenxiParameterQuery(data);
            } else if (controlWord == SmartFenXiCategoryQueryWords) {
                //智能分析类别查询
                smartFenxiCagtegoryQuery(data);
            } else if (controlWord == XunHangParameterSetWords) {
                //巡航参数配置
                boolean verificationPasswordResult = verificationPassword(data[10], data[11], data[12], data[13]);
                if (verificationPasswordResult) {
                    LogUtils.e("巡航参数配置");
                    // Adds, deletes or modifies one cruise point.
                    xunHangParamterConfig(data);
                    ConnectFactory.getConnectHelper().sendData(data);
                } else {
                    //密码错误
                    sendInfoErro((byte) 0x03);
                    LogUtils.e("巡航参数配置密码错误");
                }
            } else if (controlWord == XunHangParameterQueryWords) {
                //巡航参数查询
                LogUtils.e("巡航参数查询");
                // Returns the stored cruise configuration of channel data[10].
                xunHangParameterQuery(data);
            } else if (controlWord == VideoCeLueParamterConfigWords) {//录像参数策略配置
                LogUtils.e("录像参数策略配置");
                boolean verificationPasswordResult = verificationPassword(data[10], data[11], data[12], data[13]);
                if (verificationPasswordResult) {
                    LogUtils.e("录像参数策略配置");
                    // Replaces the recording strategy for the selector pair at data[14..15].
                    videoCeLueParameterConfig(data);
                    ConnectFactory.getConnectHelper().sendData(data);
                } else {
                    //密码错误
                    sendInfoErro((byte) 0x03);
                    LogUtils.e("录像参数策略配置密码错误");
                }
            } else if (controlWord == VideoCeLueParamterQueryWords) {//录像参数策略查询
                LogUtils.e("录像参数策略查询");
                // Returns the recording strategy for the selector pair at data[10..11].
                videoCelueParamQuery(data);
            } else if (controlWord == ReceiveWeiQiXiangDataWords) {//微气象
                // A 12-byte 0x25 frame requests the newest stored reading. A longer one is the
                // reply to the device's last upload.
                if (data.length == 12) {
                    //数据库查询微气象
                    LogUtils.e("主站请求获取最新微气象数据");
                    List<DbWeiQiXiang> dbWeiQiXiangItemList = new ArrayList<>();
                    DbWeiQiXiang newestOneInfo = operateWeiQiXiangDao.queryNewestOneInfo();
                    dbWeiQiXiangItemList.add(newestOneInfo);
                    // Sends the newest row as a one-row upload.
                    sendItemWeiQiXiangHistoryToPingTai(dbWeiQiXiangItemList);
                } else {
                    // The reply marks every row of the last upload as sent.
                    if (currentDbWeiQiXiangList != null && currentDbWeiQiXiangList.size() > 0) {
                        for (int i = 0; i < currentDbWeiQiXiangList.size(); i++) {
                            DbWeiQiXiang dbWeiQiXiang = currentDbWeiQiXiangList.get(i);
                            LogUtils.e("上传微气象数据成功，id为：" + dbWeiQiXiang.get_id());
                            dbWeiQiXiang.setSendStatus(DbDaoXianWenDu.SendSuccess);
                            LogUtils.e("更新微气象状态，id为：" + dbWeiQiXiang.get_id());
                            operateWeiQiXiangDao.updateData(dbWeiQiXiang);
                        }
                    }
                    // Reopening the flag lets the next unsent row go out. sendWeiQiXiangToPingtai
                    // clears it again on each send.
                    Constant.PlatformIsReceiveWeiQiXiangData = true;
                    currentDbWeiQiXiangList = null;
                }
            } else if (controlWord == ReceiveGanTaQingXueDataWords) {//杆塔倾斜
                // A 12-byte frame starts a fresh tilt-sensor round whose reading is then uploaded.
                // A longer frame acknowledges the last tilt upload.
                if (data.length == 12) {
                    //数据库查询杆塔倾斜
                    getInstance().sendGanTaQinXieforSeriaport(true);
                } else {
                    // The acknowledged row is marked sent, and the flag is reopened so
                    // sendGanTaQingXieHistoryToPingTai can send the next row.
                    if (currentDbGanTaQingXie != null) {
                        currentDbGanTaQingXie.setSendStatus(DbDaoXianWenDu.SendSuccess);
                        LogUtils.e("更新杆塔倾斜状态，id为：" + currentDbGanTaQingXie.get_id());
                        operateGanTaQingXieDao.updateData(currentDbGanTaQingXie);
                    }
                    Constant.IsReceiveGanTaQinXieData = true;
                    currentDbGanTaQingXie = null;
                }
            } else if (controlWord == ReceiveShanHuoAlarmDataWords) {//山火告警
                // A 12-byte frame reads the fire sensor and reports even a zero result. A longer
                // frame acknowledges the last fire report.
                if (data.length == 12) {
                    //数据库查询山火
                    getShanHuoAlarmData(true);
                } else {
                    Constant.IsReceiveShanHuoData = true;
                }
            } else if (controlWord == SendConfirmMessage) {//发送确认短信
                LogUtils.e("主站下发发送确认短信");
                // SMS request: password first, then six bytes of F-padded phone digits at
                // data[14..19].
                boolean verificationPasswordResult = verificationPassword(data[10], data[11], data[12], data[13]);
                if (verificationPasswordResult) {
                    byte byte1 = data[14];
                    byte byte2 = data[15];
                    byte byte3 = data[16];
                    byte byte4 = data[17];
                    byte byte5 = data[18];
                    byte byte6 = data[19];
                    // Twelve hex digits minus the leading F nibble leave an eleven-digit number.
                    String phoneNumber = DataCategoryTransformUtils.toHexStringNoSep(new byte[]{byte1, byte2, byte3, byte4, byte5, byte6}).substring(1);
                    LogUtils.e("号码为：" + phoneNumber);
                    // The message body is ONLINE_ID, or NW0001 when none is stored. The frame is
                    // echoed after sending.
                    PhoneUtil.SendMessage(phoneNumber, (String) SPUtils.get(UdpApplication.getContext(), "ONLINE_ID", "NW0001"), UdpApplication.getContext());
                    ConnectFactory.getConnectHelper().sendData(data);
                } else {
                    //密码错误
                    sendInfoErro((byte) 0x03);
                    LogUtils.e("发送确认短信配置密码错误");
                }
            } else if (controlWord == 0x21) {//主站要求上传所有图片给平台
                // Same value as QueryAllDataWords. A 12-byte frame only logs; BB BB at
                // data[10..11] reads all sensors.
                if (data.length == 12) {
                    LogUtils.e("开始上传历史图片");
                } else {
                    byte first = data[10];
                    byte second = data[11];
                    if (first == (byte) 0xBB && second == (byte) 0xBB) {
                        LogUtils.e("采集所有传感器数据");
                        // collectAllData sleeps 5 s on this thread between the weather and tilt
                        // requests.
                        collectAllData();
                    }
                }
            } else if (controlWord == OsdSetWords) {//主站下发OSD菜单配置
                LogUtils.e("主站下发OSD菜单设置");
                boolean verificationPasswordResult = verificationPassword(data[10], data[11], data[12], data[13]);
                if (verificationPasswordResult) {
                    // OSD flags and caption are stored before the echo.
                    setOsd(data);
                    ConnectFactory.getConnectHelper().sendData(data);
                } else {
                    //密码错误
                    sendInfoErro((byte) 0x03);
                    LogUtils.e("主站下发OSD菜单设置密码错误");
                }
            } else if (controlWord == OsdQueryWords) {//主站下发OSD菜单查询
                LogUtils.e("主站下发OSD菜单查询");
                // Answered with the stored flags and caption of the channel in data[10].
                osdQuery(data);
            } else if (controlWord == TouChuanWords) {//主站下发透传指令
                LogUtils.e("主站下发透传指令");
                // Text command handling; dataTouchuanOrder parses the *NAME=values# format.
                dataTouchuanOrder(data);
            }
        }
    }


	/**
	 * Builds a tour from a recording-strategy entry. With action category 1, the cruise group
	 * named by the action parameter supplies the presets and stop times; any other category gives
	 * an empty list. The tour runs without pictures, and the keep time is only decoded into
	 * keepTimer.
	 */
	public void startXunHangByVideoCelue(byte weizhiweiChanal,byte gropCode , VideoCelueParameterSubModel videoCelueParameterSubModel){
		//启动巡航动作
		byte actionCategory = videoCelueParameterSubModel.getActionCategory();
		byte[] keepTime = videoCelueParameterSubModel.getKeepTime();
		int keepTimer = DataCategoryTransformUtils.byteArrayToInt(keepTime);
		List<Preset> presetList = new ArrayList<>();
		if(actionCategory==1){//巡航
			byte actionParam = videoCelueParameterSubModel.getActionParam();
			// Requires a cruise configuration saved for this channel under XunHangParamterConfig
			// plus the channel number.
			XunHangParameterModel xunHangParameterModel = (XunHangParameterModel) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(),"XunHangParamterConfig" + weizhiweiChanal);
			List<XunhangGroupCodeAndXuLieCodeModle> xunhangGroupCodeAndXuLieCodeModleList = xunHangParameterModel.getXunhangGroupCodeAndXuLieCodeModleList();
			if(xunhangGroupCodeAndXuLieCodeModleList!=null && xunhangGroupCodeAndXuLieCodeModleList.size()>0){
				for (int i = 0; i < xunhangGroupCodeAndXuLieCodeModleList.size(); i++) {
					XunhangGroupCodeAndXuLieCodeModle xunhangGroupCodeAndXuLieCodeModle = xunhangGroupCodeAndXuLieCodeModleList.get(i);
					// Every group with the matching code contributes its points in stored order.
					// Each point becomes a Preset carrying its preset number and its stop time in
					// seconds.
					if(xunhangGroupCodeAndXuLieCodeModle.getXunHangGroupCode()==actionParam){
						List<XunhangXulieCodeParamterModel> xunhangXulieCodeParamterModelList = xunhangGroupCodeAndXuLieCodeModle.getXunhangXulieCodeParamterModelList();
						for (int j = 0; j < xunhangXulieCodeParamterModelList.size(); j++) {
							XunhangXulieCodeParamterModel xunhangXulieCodeParamterModel = xunhangXulieCodeParamterModelList.get(j);
							byte xunhangStopTime = xunhangXulieCodeParamterModel.getXunhangStopTime();
							byte xunHangYuzhiweiCode = xunhangXulieCodeParamterModel.getXunHangYuzhiweiCode();
							Preset preset = new Preset();
							preset.setStopTime(xunhangStopTime);
							preset.setPresetPosition(xunHangYuzhiweiCode);
							presetList.add(preset);
						}
					}
				}
			}
		}

		//启动巡航配置
		moveYunTaiByPresetList( presetList, weizhiweiChanal , false , 1);

	}



	/**
	 * Answers 0x8F with the date and caption flags, which default to 1 when never set, and the
	 * caption of channel 1 or 2. Other channels get an empty caption.
	 */
	private void osdQuery(byte[] ud) {
		byte chanal = ud[10];
		NWOsdQueryAgreement osdQueryAgreement = new NWOsdQueryAgreement();
		osdQueryAgreement.channelNo = chanal;
		// The stored Integer is cast down to one byte for the frame field.
		byte isShowDateFlag = (byte) ( (Integer)SPUtils.get( UdpApplication.getContext(), "IsShowDateFlag",1 ) ).intValue();
		osdQueryAgreement.dateFlag = isShowDateFlag;
		byte isShowTextFlag = (byte) ( (Integer)SPUtils.get( UdpApplication.getContext(), "IsShowTextFlag",1 ) ).intValue();
		osdQueryAgreement.textFlag = isShowTextFlag;
		String text="";
		//读取字幕文字
		if(chanal==1){//微气象摄像头
			text = (String)SPUtils.get( UdpApplication.getContext(), "WORD_SAVE_KEY_1", "" );
		}else if(chanal==2){//球机摄像头
			text = (String)SPUtils.get( UdpApplication.getContext(), "WORD_SAVE_KEY_2", "" );
		}
		byte[] textByte = null;
		try {
			// The Java platform always supports UTF-8, so textByte is filled in practice.
			textByte = text.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		osdQueryAgreement.textInfo = textByte;
		osdQueryAgreement.inite();
		byte[] udpBytes = osdQueryAgreement.getUdpBytes();
		LogUtils.e("发送osd菜单："+DataCategoryTransformUtils.toHexString(udpBytes));
		ConnectFactory.getConnectHelper().sendData( udpBytes );
	}



	/**
	 * 设置osd水印
	 * @param ud
	 */
	private void setOsd(byte[] ud) {
		// Layout: data[8..9] data-field length, data[14] channel, data[15] date flag, data[16]
		// caption flag, caption bytes from data[17].
		byte chanal = ud[14];//通道号
		byte[] lengthArr = new byte[2];
		lengthArr[0]=ud[8];
		lengthArr[1]=ud[9];
		int i = DataCategoryTransformUtils.byteArrayToInt( lengthArr );
		LogUtils.e("数据域长度："+i);
		//设置日期
		byte isShowDate = ud[15];
		// Flag values other than 0 and 1 leave the stored setting unchanged.
		if(isShowDate==1){
			SPUtils.put(UdpApplication.getContext(), "IsShowDateFlag", 1 );
		}else if(isShowDate==0){
			SPUtils.put(UdpApplication.getContext(), "IsShowDateFlag", 0 );
		}

		//设置文字信息
		byte isShowText = ud[16];
		if(isShowText==1){
			SPUtils.put(UdpApplication.getContext(), "IsShowTextFlag", 1 );
		}else if(isShowText==0){
			SPUtils.put(UdpApplication.getContext(), "IsShowTextFlag", 0 );
		}

		//设置水印文字
		int textLength = Math.max(0, Math.min(i - 7, ud.length - 17));
		byte[] textArr = new byte[textLength];
		for (int j = 0; j < textArr.length; j++) {
			textArr[j]=ud[j+17];
		}
		List<Byte> listByte = new ArrayList<>();
		for (int j = 0; j < textArr.length; j++) {
			if(textArr[j]!=0){
				listByte.add( textArr[j] );
			}else break;
		}
		byte[] textBytes = new byte[listByte.size()];
		for (int j = 0; j < textBytes.length; j++) {
			textBytes[j] = listByte.get( j );
		}
		if(textBytes.length>0){
			try {
				String textInfo = new String(textBytes,"utf-8");
				LogUtils.e("设置osd字幕："+textInfo);
				if(chanal==1){//保存微气象字幕内容
					SPUtils.put( UdpApplication.getContext(), "WORD_SAVE_KEY_1",textInfo);
				}else if(chanal==2){//保存球机字幕
					SPUtils.put( UdpApplication.getContext(), "WORD_SAVE_KEY_2",textInfo);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

	}


	private void collectAllData(){
		byte weiqixiangTou = (byte) Integer.parseInt((String) SPUtils.get(UdpApplication.getContext(),"WQXSensorAddress", "1" ));
		NanWangInfoVerifyUtil.getInstance().sendWeiQiXiangforSeriaport( weiqixiangTou, (byte) 1 ,true);
		try {
			Thread.sleep(5000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		NanWangInfoVerifyUtil.getInstance().sendGanTaQinXieforSeriaport(true);


	}


	/**
	 * 根据巡航表和巡航拍摄
	 * 获取预置位照片
	 */
	public void startXunHangByXunHangParamModel(byte chanal,byte group){
		LogUtils.e("巡航组号："+group);
		List<Preset> presetList = new ArrayList<>();
		XunHangParameterModel xunHangParameterModel = (XunHangParameterModel) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(),"XunHangParamterConfig" + chanal);
		List<XunhangGroupCodeAndXuLieCodeModle> xunhangGroupCodeAndXuLieCodeModleList = xunHangParameterModel.getXunhangGroupCodeAndXuLieCodeModleList();
		if(xunhangGroupCodeAndXuLieCodeModleList!=null && xunhangGroupCodeAndXuLieCodeModleList.size()>0){
			for (int i = 0; i < xunhangGroupCodeAndXuLieCodeModleList.size(); i++) {
				XunhangGroupCodeAndXuLieCodeModle xunhangGroupCodeAndXuLieCodeModle = xunhangGroupCodeAndXuLieCodeModleList.get(i);
				if(xunhangGroupCodeAndXuLieCodeModle.getXunHangGroupCode()==group){
					List<XunhangXulieCodeParamterModel> xunhangXulieCodeParamterModelList = xunhangGroupCodeAndXuLieCodeModle.getXunhangXulieCodeParamterModelList();
					for (int j = 0; j < xunhangXulieCodeParamterModelList.size(); j++) {
						XunhangXulieCodeParamterModel xunhangXulieCodeParamterModel = xunhangXulieCodeParamterModelList.get(j);
						byte xunhangStopTime = xunhangXulieCodeParamterModel.getXunhangStopTime();
						byte xunHangYuzhiweiCode = xunhangXulieCodeParamterModel.getXunHangYuzhiweiCode();
						Preset preset = new Preset();
						preset.setStopTime(xunhangStopTime);
						preset.setPresetPosition(xunHangYuzhiweiCode);
						presetList.add(preset);
					}
				}
			}
		}

		//巡航之前就保存要巡航的照片预置位
		SharePressSaveObject.setPresetDataList( UdpApplication.getContext(),"XunHangPresetPhotoList", presetList );
		//巡航
		moveYunTaiByPresetList( presetList, chanal , true , 1);

		/**
		 * 等待本次巡航结束后，再以通道2按同一预置位列表巡航一次
		 */
		ThreadManager.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				boolean flag = true;
				while(flag){
					try {
						Thread.sleep(10000);
						if(IsRunMoveYunTaiByPreset== false){
							flag = false;
							Thread.sleep(10000);
							moveYunTaiByPresetList( presetList, (byte) 2, true , 1);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});

	}

	public void fillXunHangPresetPhoto(){
		Integer xunhangRemakeNumber = (Integer) SPUtils.get(UdpApplication.getContext(), "XunHangRemakeNumber",0);
		xunhangRemakeNumber= xunhangRemakeNumber+1;
		LogUtils.e("巡航重拍次数"+xunhangRemakeNumber);
		AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("巡航重拍次数"+xunhangRemakeNumber);
		if(xunhangRemakeNumber>3){
			//重拍三次然后清空
			SharePressSaveObject.setPresetDataList( UdpApplication.getContext(),"XunHangPresetPhotoList", null );
			SharePressSaveObject.setPresetDataList( UdpApplication.getContext(),"SaveXunHangPresetPhotoList", null );
			SPUtils.put(UdpApplication.getContext(), "XunHangRemakeNumber",0);
		}else{
			SPUtils.put(UdpApplication.getContext(), "XunHangRemakeNumber",xunhangRemakeNumber);

			List<Preset> presetDataList = SharePressSaveObject.getPresetDataList( UdpApplication.getContext(), "XunHangPresetPhotoList" );
			List<Preset> saveXunHangPresetPhotoList = SharePressSaveObject.getPresetDataList( UdpApplication.getContext(), "SaveXunHangPresetPhotoList" );
			LogUtils.e("saveXunHangPresetPhotoList:"+saveXunHangPresetPhotoList);
			fileLog("saveXunHangPresetPhotoList:"+saveXunHangPresetPhotoList);
			LogUtils.e("presetDataList:"+presetDataList);
			if(saveXunHangPresetPhotoList!= null && presetDataList!=null && presetDataList.size()>0
					&& saveXunHangPresetPhotoList.size()>=presetDataList.size()){
				LogUtils.e("saveXunHangPresetPhotoList:"+saveXunHangPresetPhotoList.size());
				//如果保存的预置位列表长度和巡航时保存的预置位列表长度一样长，就说明，巡航的照片都拍完了
				moveYunTaiByPresetList( presetDataList, (byte) 2, true , 1);
			}else{
				if(presetDataList!=null && presetDataList.size()>0){
					//如果已拍照的预置位不完整，那么尝试再拍一次巡航
					VideoCelueParameterSubModel videoCelueParameterSubModel =  (VideoCelueParameterSubModel) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(),"VideoCelueParameterSubModel");
					if(videoCelueParameterSubModel!=null){
						byte actionParam = videoCelueParameterSubModel.getActionParam();
						NanWangInfoVerifyUtil.getInstance().startXunHangByXunHangParamModel( (byte) 1, actionParam);

					}
				}
			}
		}
	}





	/**
	 * 根据巡航参数设置预置位来拍摄照片
	 * @param presetList
	 */
	public synchronized void  moveYunTaiByPresetList(final List<Preset> presetList, final byte chanal,final boolean isTakePhoto,final int openType){
		LogUtils.e("moveYunTaiByPresetListChanl:"+chanal);
		fileLog("IsRunMoveYunTaiByPreset:"+IsRunMoveYunTaiByPreset);
		if(IsRunMoveYunTaiByPreset){
			LogUtils.e("正在运行预置位拍照，稍后...");
			return;
		}
		IsRunMoveYunTaiByPreset=true;
		this.movePresetposition =0;
		this.currentMovePosition = 0;
		this.yunTaiMoveErro=0;
		LogUtils.e("presetList.size():"+presetList.size());
		//线程1，云台到达预置位后按停留时间暂停移动
		ThreadManager.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				while(IsRunMoveYunTaiByPreset){
					try {
						final Preset preset = presetList.get( currentMovePosition );
						if(preset.getStopTime() > 0 ){
							//拿到当前的点和停留时间
							if(yunTaiStatusAutoXunJian==0 && isMoved== true && isMayMoveYunTai){
								LogUtils.e("currentMovePosition:"+currentMovePosition+",preset.getStopTime():"+preset.getStopTime());
								isMayMoveYunTai = false;
								//停留时间结束后允许继续移动
								UdpApplication.getHandler().postDelayed( new Runnable() {
									@Override
									public void run() {
										isMayMoveYunTai=true;
										isMoved=false;
									}
								},preset.getStopTime()*1000);
							}
						}
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});
		//线程2，持续获取云台状态，如果是停止状态，那么就启动下一个点，如果运行状态，就什么都不做
		ThreadManager.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				while(IsRunMoveYunTaiByPreset){
					if(!MainActivity.WebCameraIsOpen){
						getPTZStatus( yuzhiweiChanal, new GetPTZStatusThread.GetPTZStatusCallBack() {
							@Override
							public void getPTZStatusResult(boolean success, Device device, String jsonBody) {
								LogUtils.e("PtzStatus:"+device.getPtzStatus().getPanTilt()+",yunTaiStatusAutoXunJian:"+yunTaiStatusAutoXunJian);
								String panTilt = device.getPtzStatus().getPanTilt();
								if(panTilt.equals( "IDLE" ) && yunTaiStatusAutoXunJian==1){
									yunTaiStatusAutoXunJian = 0;
									LogUtils.e("isGetPictureAutoXunJian:"+isGetPictureAutoXunJian);
									if(!isGetPictureAutoXunJian && isTakePhoto){
										int yuzhi = yuzhiPositionAutoXunJian;
										LogUtils.e("拍照的通道号为："+chanal);
										//保存拍照的对应的预置位
										List<Preset> saveXunHangPresetPhotoList = SharePressSaveObject.getPresetDataList( UdpApplication.getContext(), "SaveXunHangPresetPhotoList" );
										if(saveXunHangPresetPhotoList==null){
											saveXunHangPresetPhotoList = new ArrayList<>();
										}
										Preset preset2 = new Preset();
										preset2.setPresetPosition(yuzhi);
										saveXunHangPresetPhotoList.add(preset2);

										SharePressSaveObject.setPresetDataList( UdpApplication.getContext(),"SaveXunHangPresetPhotoList", saveXunHangPresetPhotoList );
										openWebcameraTakePictureByOnvif( (byte) yuzhi , chanal, openType , 1 ,0);
									}
								}else if(panTilt.equals( "MOVING" )){
									yunTaiStatusAutoXunJian = 1;
									isMoved=true;
								}else{
									yunTaiMoveErro++;
									LogUtils.e("yunTaiMoveErro:"+yunTaiMoveErro);
									if(yunTaiMoveErro>=10){//云台累计10次没有获取到运行状态
										yunTaiStatusAutoXunJian = 1;//那么让云台状态转到运行状态
										isMoved=true;
									}
								}
							}
						} );
					}

					if(presetList!=null && presetList.size()>0 && movePresetposition<presetList.size()){
						LogUtils.e("yunTaiStatusAutoXunJian:"+yunTaiStatusAutoXunJian+",isMayMoveYunTai:"+isMayMoveYunTai);
						if(yunTaiStatusAutoXunJian==0 && isMayMoveYunTai==true && isGetPictureAutoXunJian==true){
							if(isTakePhoto){//如果是启动巡航拍照，那么就要等拍照完毕再走下一步，否则直接走下一步
								isGetPictureAutoXunJian=false;
							}
							currentMovePosition = movePresetposition;
							yuzhiPositionAutoXunJian = presetList.get( movePresetposition ).getPresetPosition();
							movePresetposition++;
							LogUtils.e("yuzhiPositionAutoXunJian:"+yuzhiPositionAutoXunJian);
							gotoPreset( yuzhiweiChanal , yuzhiPositionAutoXunJian+"");
						}
					}else{
						if(isGetPictureAutoXunJian){
							if(chanal==2){
								SharePressSaveObject.setPresetDataList(UdpApplication.getContext(),"XunHangPresetPhotoList", null);
								SharePressSaveObject.setPresetDataList(UdpApplication.getContext(),"SaveXunHangPresetPhotoList", null);
								SPUtils.put(UdpApplication.getContext(),"XunHangRemakeNumber",0);
							}
							IsRunMoveYunTaiByPreset=false;
							LogUtils.e("停止巡航");
						}
					}

					try {
						Thread.sleep(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});



	}





	/**
	 * 查询视频策略
	 * @param ud
	 */
	private void videoCelueParamQuery(byte[] ud) {
		byte zhufushexiangtou = ud[10];
		byte channal = ud[11];
		VideoCeLueParamterModel videoCeLueParamterModel = (VideoCeLueParamterModel) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "VideoCeLueParameter" + zhufushexiangtou+"#"+channal);
		if(videoCeLueParamterModel==null)videoCeLueParamterModel = new VideoCeLueParamterModel();
		videoCeLueParamterModel.setChanal(zhufushexiangtou);
		videoCeLueParamterModel.setChanalType(channal);
		NWVideoCelueParamQuery videoCelueParamQuery = new NWVideoCelueParamQuery();
		videoCelueParamQuery.setVideoCeLueParamterModel(videoCeLueParamterModel);
		videoCelueParamQuery.inite();
		byte[] udpBytes = videoCelueParamQuery.getUdpBytes();
		LogUtils.e("发送录像参数策略查询："+ DataCategoryTransformUtils.toHexString(udpBytes));
		ConnectFactory.getConnectHelper().sendData( udpBytes );
	}


	/**
	 * 录像参数策略配置
	 * @param ud
	 */
	private void videoCeLueParameterConfig(byte[] ud) {
		byte weizhiPordecode = ud[14];
		byte channel = ud[15];
		byte count = ud[16];
		int countInt = DataCategoryTransformUtils.byteToInt( count );
		countInt = Math.max(0, Math.min(countInt, (ud.length - 17) / 7));
		VideoCeLueParamterModel videoCeLueParamterModel = new VideoCeLueParamterModel();
		videoCeLueParamterModel.setChanal(weizhiPordecode);
		videoCeLueParamterModel.setChanalType(channel);
		videoCeLueParamterModel.setGroupCount((byte) countInt);
		List<VideoCelueParameterSubModel> videoCelueParameterSubList = videoCeLueParamterModel.getVideoCelueParameterSubList();
		for (int i = 0; i < countInt; i++) {
			VideoCelueParameterSubModel videoCelueParameterSubModel = new VideoCelueParameterSubModel();
			videoCelueParameterSubModel.setActionCategory(ud[17+i*7]);//动作类别
			videoCelueParameterSubModel.setActionParam(ud[18+i*7]);//动作参数码
			byte[] startTime = videoCelueParameterSubModel.getStartTime();//动作开始时间
			startTime[0] = ud[19+i*7];
			startTime[1] = ud[20+i*7];
			startTime[2] = ud[21+i*7];
			byte[] keepTime = videoCelueParameterSubModel.getKeepTime();//动作持续时间
			keepTime[0] = ud[22+i*7];
			keepTime[1] = ud[23+i*7];
			videoCelueParameterSubModel.setKeepTime(keepTime);
			videoCelueParameterSubList.add(videoCelueParameterSubModel);
		}
		SharePressSaveObject.setObjectToShare( UdpApplication.getContext(),videoCeLueParamterModel,"VideoCeLueParameter" + weizhiPordecode+"#"+channel);
	}


    private void xunHangParameterQuery(byte[] bytes) {
        byte chanal = bytes[0x0A];
        XunHangParameterModel xunHangParameterModel = (XunHangParameterModel) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "XunHangParamterConfig" + chanal);
        if (xunHangParameterModel == null) xunHangParameterModel = new XunHangParameterModel();

        xunHangParameterModel.setChanal(chanal);
        NWXunHangParameterQuery parameterQuery = new NWXunHangParameterQuery();
        parameterQuery.setXunHangParameterModel(xunHangParameterModel);
        parameterQuery.inite();
        byte[] xunhangBytes = parameterQuery.getUdpBytes();
        LogUtils.e("巡航参数查询：" + DataCategoryTransformUtils.toHexString(xunhangBytes));
        ConnectFactory.getConnectHelper().sendData(xunhangBytes);
    }

    private void xunHangParamterConfig(byte[] bytes) {
        byte chanal = bytes[14]; //通道
        XunHangParameterModel xunHangParameterModel = (XunHangParameterModel) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "XunHangParamterConfig" + chanal);
        if (xunHangParameterModel == null) xunHangParameterModel = new XunHangParameterModel();
        xunHangParameterModel.setChanal(chanal);

        byte actionType = bytes[15]; //操作类型  1：添加巡航点；  2：删除巡航点；  3：修改巡航点
        byte groupCode = bytes[16]; //巡航组号
        byte xunHangSpotNum = bytes[17];//巡航点序号
        byte yunHangSpotYuzhiweiCode = bytes[18];//巡航点预置位编号
        byte xunhangStopTime = bytes[19];//巡航停留时长
        byte xunhangSpeed = bytes[20];//巡航速度

        /**
         * 巡航点的添加，删除都应该结合巡航组号进行确定
         */
        if (actionType == 1) {//添加巡航点

            List<XunhangGroupCodeAndXuLieCodeModle> xunhangGroupCodeAndXuLieCodeModles = xunHangParameterModel.getXunhangGroupCodeAndXuLieCodeModleList();
            if (xunhangGroupCodeAndXuLieCodeModles == null || xunhangGroupCodeAndXuLieCodeModles.size() == 0) {
                XunhangGroupCodeAndXuLieCodeModle xunhangGroupCodeAndXuLieCodeModle = new XunhangGroupCodeAndXuLieCodeModle();
                xunhangGroupCodeAndXuLieCodeModle.setXunHangGroupCode(bytes[16]);//组号
                XunhangXulieCodeParamterModel xunhangXulieCodeParamterModel = getXunhangXulieCodeParamterModel(bytes, (byte) 1);
                List<XunhangXulieCodeParamterModel> xunhangXulieCodeParamterModelList = new ArrayList<>();
                xunhangXulieCodeParamterModelList.add(xunhangXulieCodeParamterModel);

                xunhangGroupCodeAndXuLieCodeModle.setXunhangXulieCodeParamterModelList(xunhangXulieCodeParamterModelList);

                xunhangGroupCodeAndXuLieCodeModles.add(xunhangGroupCodeAndXuLieCodeModle);

                xunHangParameterModel.setXunhangGroupCodeAndXuLieCodeModleList(xunhangGroupCodeAndXuLieCodeModles);
                //保存
                SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), xunHangParameterModel, "XunHangParamterConfig" + chanal);
            } else {//遍历原有的组，找是否含有当前组，
                boolean isContain = false;
                for (int i = 0; i < xunhangGroupCodeAndXuLieCodeModles.size(); i++) {
                    XunhangGroupCodeAndXuLieCodeModle xunhangGroupCodeAndXuLieCodeModle = xunhangGroupCodeAndXuLieCodeModles.get(i);
                    int groupCodeOoginal = xunhangGroupCodeAndXuLieCodeModle.getXunHangGroupCode();
                    if (groupCode == groupCodeOoginal) {//含有当前组
                        isContain = true;

                        List<XunhangXulieCodeParamterModel> xunhangXulieCodeParamterModelList = xunhangGroupCodeAndXuLieCodeModle.getXunhangXulieCodeParamterModelList();

                        int xunhangSpotMaxXuhao = xunhangXulieCodeParamterModelList.size() + 1;
                        //添加巡航点

                        XunhangXulieCodeParamterModel xunhangXulieCodeParamterModel = getXunhangXulieCodeParamterModel(bytes, (byte) xunhangSpotMaxXuhao);
                        xunhangXulieCodeParamterModelList.add(xunhangXulieCodeParamterModel);
                        xunhangGroupCodeAndXuLieCodeModle.setXunhangXulieCodeParamterModelList(xunhangXulieCodeParamterModelList);
                        xunHangParameterModel.setXunhangGroupCodeAndXuLieCodeModleList(xunhangGroupCodeAndXuLieCodeModles);
                        //保存
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), xunHangParameterModel, "XunHangParamterConfig" + chanal);
                        break;
                    }
                }
                if (!isContain) {
                    //添加组
                    XunhangGroupCodeAndXuLieCodeModle xunhangGroupCodeAndXuLieCodeModle = new XunhangGroupCodeAndXuLieCodeModle();
                    xunhangGroupCodeAndXuLieCodeModle.setXunHangGroupCode(groupCode);

                    List<XunhangXulieCodeParamterModel> xunhangXulieCodeParamterModelList = xunhangGroupCodeAndXuLieCodeModle.getXunhangXulieCodeParamterModelList();

                    int xunhangSpotMaxXuhao = xunhangXulieCodeParamterModelList.size() + 1;
                    //添加巡航点
                    XunhangXulieCodeParamterModel xunhangXulieCodeParamterModel = getXunhangXulieCodeParamterModel(bytes, (byte) xunhangSpotMaxXuhao);
                    xunhangXulieCodeParamterModelList.add(xunhangXulieCodeParamterModel);

                    xunhangGroupCodeAndXuLieCodeModle.setXunhangXulieCodeParamterModelList(xunhangXulieCodeParamterModelList);
                    xunhangGroupCodeAndXuLieCodeModles.add(xunhangGroupCodeAndXuLieCodeModle);
                    xunHangParameterModel.setXunhangGroupCodeAndXuLieCodeModleList(xunhangGroupCodeAndXuLieCodeModles);
                    //保存
                    SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), xunHangParameterModel, "XunHangParamterConfig" + chanal);
                }
            }
        } else if (actionType == 2) {//删除巡航点
            LogUtils.e("删除巡航点");
            List<XunhangGroupCodeAndXuLieCodeModle> xunhangGroupCodeAndXuLieCodeModles = xunHangParameterModel.getXunhangGroupCodeAndXuLieCodeModleList();
            for (int i = 0; i < xunhangGroupCodeAndXuLieCodeModles.size(); i++) {//这一步骤找出组
                XunhangGroupCodeAndXuLieCodeModle xunhangGroupCodeAndXuLieCodeModle = xunhangGroupCodeAndXuLieCodeModles.get(i);
                int groupCodeOoginal = xunhangGroupCodeAndXuLieCodeModle.getXunHangGroupCode();
                if (groupCode == groupCodeOoginal) {//组号匹配，找出序号
                    List<XunhangXulieCodeParamterModel> xunhangXulieCodeParamterModelList = xunhangGroupCodeAndXuLieCodeModle.getXunhangXulieCodeParamterModelList();
                    for (int j = 0; j < xunhangXulieCodeParamterModelList.size(); j++) {//找序号
                        XunhangXulieCodeParamterModel xunhangXulieCodeParamterModel = xunhangXulieCodeParamterModelList.get(j);
                        int xunhangSpotXuhao = xunhangXulieCodeParamterModel.getXunhangSpotXuhao();
                        if (xunHangSpotNum == xunhangSpotXuhao) {//找到此序号巡航点，删除
                            xunhangXulieCodeParamterModelList.remove(xunhangXulieCodeParamterModel);
                            xunhangGroupCodeAndXuLieCodeModle.setXunhangXulieCodeParamterModelList(xunhangXulieCodeParamterModelList);
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), xunHangParameterModel, "XunHangParamterConfig" + chanal);
                            break;
                        }
                    }
                }
            }
        } else if (actionType == 3) {//修改巡航点
            LogUtils.e("修改巡航点");
            //先找到巡航点，然后修改值
            List<XunhangGroupCodeAndXuLieCodeModle> xunhangGroupCodeAndXuLieCodeModles = xunHangParameterModel.getXunhangGroupCodeAndXuLieCodeModleList();
            for (int i = 0; i < xunhangGroupCodeAndXuLieCodeModles.size(); i++) {//这一步骤找出组
                XunhangGroupCodeAndXuLieCodeModle xunhangGroupCodeAndXuLieCodeModle = xunhangGroupCodeAndXuLieCodeModles.get(i);
                int groupCodeOoginal = xunhangGroupCodeAndXuLieCodeModle.getXunHangGroupCode();
                if (groupCode == groupCodeOoginal) {//组号匹配，找出序号
                    List<XunhangXulieCodeParamterModel> xunhangXulieCodeParamterModelList = xunhangGroupCodeAndXuLieCodeModle.getXunhangXulieCodeParamterModelList();
                    for (int j = 0; j < xunhangXulieCodeParamterModelList.size(); j++) {//找序号
                        XunhangXulieCodeParamterModel xunhangXulieCodeParamterModel = xunhangXulieCodeParamterModelList.get(j);
                        int xunhangSpotXuhao = xunhangXulieCodeParamterModel.getXunhangSpotXuhao();
                        if (xunHangSpotNum == xunhangSpotXuhao) {//找到此序号巡航点，修改
                            xunhangXulieCodeParamterModel.setXunHangYuzhiweiCode(yunHangSpotYuzhiweiCode);
                            xunhangXulieCodeParamterModel.setXunhangStopTime(xunhangStopTime);
                            xunhangXulieCodeParamterModel.setXunhangSpeed(xunhangSpeed);
                            xunhangGroupCodeAndXuLieCodeModle.setXunhangXulieCodeParamterModelList(xunhangXulieCodeParamterModelList);
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), xunHangParameterModel, "XunHangParamterConfig" + chanal);
                            break;
                        }
                    }
                }
            }
        }
    }

    @NotNull
    private XunhangXulieCodeParamterModel getXunhangXulieCodeParamterModel(byte[] bytes, byte xunhangSpotMaxXuhao) {
        byte yunHangSpotYuzhiweiCode;
        byte xunhangStopTime;
        byte xunhangSpeed;
        XunhangXulieCodeParamterModel xunhangXulieCodeParamterModel = new XunhangXulieCodeParamterModel();
        xunhangXulieCodeParamterModel.setXunhangSpotXuhao(xunhangSpotMaxXuhao);
        yunHangSpotYuzhiweiCode = bytes[18];
        xunhangXulieCodeParamterModel.setXunHangYuzhiweiCode(yunHangSpotYuzhiweiCode);
        xunhangStopTime = bytes[19];
        xunhangXulieCodeParamterModel.setXunhangStopTime(xunhangStopTime);
        xunhangSpeed = bytes[20];
        xunhangXulieCodeParamterModel.setXunhangSpeed(xunhangSpeed);
        return xunhangXulieCodeParamterModel;
    }


    private void smartFenxiCagtegoryQuery(byte[] bytes) {//查询云台支持的智能分析类型
        NWSmartFenXiCategoryQuery nwSmartFenXiCategoryQuery = new NWSmartFenXiCategoryQuery();
        nwSmartFenXiCategoryQuery.chanalCode = bytes[0x0A];
        //直接写入固定的两种分析类型
        nwSmartFenXiCategoryQuery.supportCategoryCount = 2;
        nwSmartFenXiCategoryQuery.supportCategory = new byte[2];
        nwSmartFenXiCategoryQuery.supportCategory[0] = 0x1F;
        nwSmartFenXiCategoryQuery.supportCategory[1] = 0x28;
        nwSmartFenXiCategoryQuery.inite();
        byte[] smartFenXiCagtegoryQueryBytes = nwSmartFenXiCategoryQuery.getUdpBytes();
        LogUtils.e("智能分析类型查询：" + DataCategoryTransformUtils.toHexString(smartFenXiCagtegoryQueryBytes));
        ConnectFactory.getConnectHelper().sendData(smartFenXiCagtegoryQueryBytes);
    }

    private void smartFenxiParameterQuery(byte[] bytes) {
        byte chanal = bytes[0x0A];
        byte yuzhiweiCode = bytes[0x0B];

        NWSmartFenXiParameterQuery analysisParameterQuery = null;
        List<NWSmartFenXiParameterQuery> smartFenxiParamterConfigList = SharePressSaveObject.getSmartFenxiParamterConfigList(UdpApplication.getContext(), "SmartFenXiParameterConfigWords");
        if (smartFenxiParamterConfigList != null && smartFenxiParamterConfigList.size() > 0) {
            for (int i = 0; i < smartFenxiParamterConfigList.size(); i++) {
                NWSmartFenXiParameterQuery nwSmartFenXiParameterQuery = smartFenxiParamterConfigList.get(i);
                if (chanal == nwSmartFenXiParameterQuery.chanalCode && yuzhiweiCode == nwSmartFenXiParameterQuery.yuzhiweiCode) {
                    analysisParameterQuery = nwSmartFenXiParameterQuery;
                }
            }
        }

        if (analysisParameterQuery == null)
            analysisParameterQuery = new NWSmartFenXiParameterQuery();

        analysisParameterQuery.inite();
        byte[] analysisParameterQueryBytes = analysisParameterQuery.getUdpBytes();
        LogUtils.e("返回智能分析参数查询：" + DataCategoryTransformUtils.toHexString(analysisParameterQueryBytes));
        ConnectFactory.getConnectHelper().sendData(analysisParameterQueryBytes);
    }

    private void smartFenXiConfig(byte[] bytes) {
        if (bytes == null || bytes.length < 18) return;
        List<NWSmartFenXiParameterQuery> smartFenxiParamterConfigList = SharePressSaveObject.getSmartFenxiParamterConfigList(UdpApplication.getContext(), "SmartFenXiParameterConfigWords");
        byte chanal = bytes[14];
        byte yuzhiweiCode = bytes[15];
        if (smartFenxiParamterConfigList != null && smartFenxiParamterConfigList.size() > 0) {
            for (int i = 0; i < smartFenxiParamterConfigList.size(); i++) {
                NWSmartFenXiParameterQuery nwSmartFenXiParameterQuery = smartFenxiParamterConfigList.get(i);
                if (chanal == nwSmartFenXiParameterQuery.chanalCode && yuzhiweiCode == nwSmartFenXiParameterQuery.yuzhiweiCode) {
                    smartFenxiParamterConfigList.remove(i);
                }
            }
        }

        NWSmartFenXiParameterQuery nwSmartFenXiParameterQuery = new NWSmartFenXiParameterQuery();
        nwSmartFenXiParameterQuery.chanalCode = chanal;
        nwSmartFenXiParameterQuery.openTag = bytes[16];
        nwSmartFenXiParameterQuery.yuzhiweiCode = yuzhiweiCode;
        nwSmartFenXiParameterQuery.alarmCategoryCount = bytes[17];
        byte alarmCategoryCount = nwSmartFenXiParameterQuery.alarmCategoryCount;
        if (alarmCategoryCount < 0 || 18 + alarmCategoryCount * 2 >= bytes.length) return;

        nwSmartFenXiParameterQuery.alarmCategoryData = new byte[alarmCategoryCount][2];
        for (int j = 0; j < alarmCategoryCount; j++) {
            nwSmartFenXiParameterQuery.alarmCategoryData[j][0] = bytes[18 + j * 2];
            nwSmartFenXiParameterQuery.alarmCategoryData[j][1] = bytes[18 + j * 2 + 1];
        }


        int index = 18 + alarmCategoryCount * 2;
        nwSmartFenXiParameterQuery.alarmAreaConut = bytes[index];


        byte alarmAreaConut = nwSmartFenXiParameterQuery.alarmAreaConut;
        List<AreaParameterDataModel> areaParameterDataModelList = new ArrayList<>();
        nwSmartFenXiParameterQuery.areaParameterDataModelList = areaParameterDataModelList;
        //每个区域：开启状态 1 字节，坐标个数 1 字节，其后为坐标 (x, y) 列表
        int plus = 0;
        for (int j = 0; j < alarmAreaConut; j++) {
            if (index + 2 + plus >= bytes.length) return;
            byte alarmAreaCoordinateCount = bytes[index + 2 + plus];
            int coordinateStart = index + 3 + plus;
            int coordinateByteCount = (alarmAreaCoordinateCount) * 2;
            if (alarmAreaCoordinateCount < 0 || coordinateStart + coordinateByteCount > bytes.length) return;

            AreaParameterDataModel areaParameterDataModel = new AreaParameterDataModel();
            areaParameterDataModel.setAreaOpenTag(bytes[index + 1 + plus]);
            areaParameterDataModel.setAreaCoordinateCount(alarmAreaCoordinateCount);
            List<Coordinate> coordinateList = new ArrayList<>();
            for (int k = 0; k < alarmAreaCoordinateCount; k++) {
                Coordinate coordinate = new Coordinate();
                coordinate.setxSpot(bytes[coordinateStart + k * 2]);
                coordinate.setySpot(bytes[coordinateStart + k * 2 + 1]);
                coordinateList.add(coordinate);
            }
            areaParameterDataModel.setCoordinateList(coordinateList);
            areaParameterDataModelList.add(areaParameterDataModel);
            plus += coordinateByteCount + 2;
        }
        smartFenxiParamterConfigList.add(nwSmartFenXiParameterQuery);
        SharePressSaveObject.setSmartFenxiParameterConfigList(UdpApplication.getContext(), "SmartFenXiParameterConfigWords", smartFenxiParamterConfigList);
    }


    private void xunJianCeLueSet(byte[] bytes) {
        if (bytes == null || bytes.length < 0x10) return;
        byte chanalCode = bytes[0x0E];
        byte xunjianConfigConut = bytes[0x0F];
        if (xunjianConfigConut < 0 || 0x10 + xunjianConfigConut * 6 > bytes.length) return;

        XunJianCeLueConfigModel xunJianCeLueConfigModel = new XunJianCeLueConfigModel();
        xunJianCeLueConfigModel.setChanalCode(chanalCode);
        xunJianCeLueConfigModel.setXunjianConfigConut(xunjianConfigConut);

        List<XunJianCeLueParamterDataModel> xunJianCeLueParamterDataModels = new ArrayList<>();
        for (int i = 0; i < xunjianConfigConut; i++) {
            XunJianCeLueParamterDataModel xunJianCeLueParamterDataModel = new XunJianCeLueParamterDataModel();
            byte xunjianSwitch = bytes[0x10 + i * 6];
            byte xunjianGroupCode = bytes[0x10 + i * 6 + 1];
            byte xunjianTimes = bytes[0x10 + i * 6 + 2];
            byte hour = bytes[0x10 + i * 6 + 3];
            byte minute = bytes[0x10 + i * 6 + 4];
            byte second = bytes[0x10 + i * 6 + 5];
            xunJianCeLueParamterDataModel.setXunjianSwitch(xunjianSwitch);
            xunJianCeLueParamterDataModel.setXunjianGroupCode(xunjianGroupCode);
            xunJianCeLueParamterDataModel.setXunjianTimes(xunjianTimes);
            xunJianCeLueParamterDataModel.setHour(hour);
            xunJianCeLueParamterDataModel.setMinute(minute);
            xunJianCeLueParamterDataModel.setSecond(second);
            xunJianCeLueParamterDataModels.add(xunJianCeLueParamterDataModel);
        }
        xunJianCeLueConfigModel.setXunJianCeLueParamterDataModels(xunJianCeLueParamterDataModels);
        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), xunJianCeLueConfigModel, "XunJianCeLueConfigKey" + chanalCode);
    }

    private void xunJianCelueQuery(byte[] bytes) {
        byte chanal = bytes[0x0A];
        XunJianCeLueConfigModel xunJianCeLueConfigModel = (XunJianCeLueConfigModel) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "XunJianCeLueConfigKey" + chanal);
        NWXunJianCelueQuery nwXunJianCelueQuery = new NWXunJianCelueQuery();
        if (xunJianCeLueConfigModel != null) {
            nwXunJianCelueQuery.chanalCode = xunJianCeLueConfigModel.getChanalCode();
            int xunjianConfigConut = xunJianCeLueConfigModel.getXunjianConfigConut();
            nwXunJianCelueQuery.xunJianConfigCount = (byte) xunjianConfigConut;
            nwXunJianCelueQuery.groupData = new byte[xunjianConfigConut][6];

            List<XunJianCeLueParamterDataModel> xunJianCeLueParamterDataModels = xunJianCeLueConfigModel.getXunJianCeLueParamterDataModels();
            for (int i = 0; i < xunjianConfigConut; i++) {
                for (int j = 0; j < 6; j++) {
                    nwXunJianCelueQuery.groupData[i][0] = xunJianCeLueParamterDataModels.get(i).getXunjianSwitch();
                    nwXunJianCelueQuery.groupData[i][1] = xunJianCeLueParamterDataModels.get(i).getXunjianGroupCode();
                    nwXunJianCelueQuery.groupData[i][2] = (byte) xunJianCeLueParamterDataModels.get(i).getXunjianTimes();
                    nwXunJianCelueQuery.groupData[i][3] = xunJianCeLueParamterDataModels.get(i).getHour();
                    nwXunJianCelueQuery.groupData[i][4] = xunJianCeLueParamterDataModels.get(i).getMinute();
                    nwXunJianCelueQuery.groupData[i][5] = xunJianCeLueParamterDataModels.get(i).getSecond();
                }
            }
        }
        nwXunJianCelueQuery.inite();
        byte[] udpBytes = nwXunJianCelueQuery.getUdpBytes();
        LogUtils.e("发送巡检策略查询：" + DataCategoryTransformUtils.toHexString(udpBytes));
        ConnectFactory.getConnectHelper().sendData(udpBytes);
    }

    private boolean isContainPreset(int i, List<Preset> presetList, boolean isContain) {
        for (int i1 = 0; i1 < presetList.size(); i1++) {
            int presetPosition = presetList.get(i1).getPresetPosition();
            if (i == presetPosition) {
                isContain = true;
            }
        }
        return isContain;
    }

    public void startXunJian(byte chanal, byte groupCode, int times) {
        //巡检点使用预置位编号
        List<XunJianParamterModel> xunJianParaDataList = SharePressSaveObject.getXunJianParaDataList(UdpApplication.getContext(), "XunJianParameterSet");
        List<Preset> presetList = new ArrayList<>();
        for (int i = 0; i < xunJianParaDataList.size(); i++) {
            XunJianParamterModel xunJianParamterModel = xunJianParaDataList.get(i);
            int chanalOriginal = xunJianParamterModel.getChanal();
            int xunjianGroupCodeOriginal = xunJianParamterModel.getXunjianGroupCode();
            if (chanal == chanalOriginal && groupCode == xunjianGroupCodeOriginal) {
                //这些都是通道相同，组序号相同的情况
                List<XunJianSpotModel> xunJianNumList = xunJianParamterModel.getXunJianNumList();
                for (int j = 0; j < xunJianNumList.size(); j++) {
                    XunJianSpotModel xunJianSpotModel = xunJianNumList.get(j);
                    Preset preset = new Preset();
                    preset.setPresetPosition(xunJianSpotModel.getPresetNum());
                    presetList.add(preset);
                }
            }
        }

        //开始巡检
        isRunXunJian = true;
        currentRunPosition = 1;
        //同时开启轮询线程，判断动作是否需要重新启动

        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                while (isRunXunJian) {
                    if (currentRunPosition == 1) {
                        //第一次运行
                        LogUtils.e("巡检第" + currentRunPosition + "次");
                        currentRunPosition = currentRunPosition + 1;
                        moveYunTaiByPresetList(presetList, chanal, true, 1);
                    } else {
                        if (!IsRunMoveYunTaiByPreset) {
                            LogUtils.e("巡检第" + currentRunPosition + "次");
                            currentRunPosition = currentRunPosition + 1;
                            moveYunTaiByPresetList(presetList, chanal, true, 1);
                        }
                    }

                    //循环执行
                    if (currentRunPosition > times)//如果限制了次数，超过了就结束巡检
                    {
                        LogUtils.e("结束巡检");
                        isRunXunJian = false;
                    }

                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }
        });

    }


    private void yunTaiXunJianQuery(byte[] bytes) {
        byte chanal = bytes[0x0A];

        List<XunJianParamterModel> xunJianParaDataList = SharePressSaveObject.getXunJianParaDataList(UdpApplication.getContext(), "XunJianParameterSet");
        List<XunJianParamterModel> xunJianParaDataListChanal = new ArrayList<>();
        for (int i = 0; i < xunJianParaDataList.size(); i++) {
            XunJianParamterModel xunJianParamterModel = xunJianParaDataList.get(i);
            int chanalOriginal = xunJianParamterModel.getChanal();
            if (chanalOriginal == chanal)
                xunJianParaDataListChanal.add(xunJianParamterModel);
        }

        NWXunJianParameterQuery xunJianParameterQuery = new NWXunJianParameterQuery();
        xunJianParameterQuery.chanalCode = chanal;
        int groupCount = xunJianParaDataListChanal.size();
        xunJianParameterQuery.xunJianCount = (byte) groupCount;
        xunJianParameterQuery.groupData = new byte[groupCount][2];
        for (int i = 0; i < groupCount; i++) {
            for (int j = 0; j < 2; j++) {
                int xunjianGroupCode = xunJianParaDataListChanal.get(i).getXunjianGroupCode();
                int xunJianNumCount = xunJianParaDataListChanal.get(i).getXunJianNumList().size();
                xunJianParameterQuery.groupData[i][0] = (byte) xunjianGroupCode;
                xunJianParameterQuery.groupData[i][1] = (byte) xunJianNumCount;
            }
        }
        xunJianParameterQuery.inite();
        byte[] yunTaiXunJianQuery = xunJianParameterQuery.getUdpBytes();

        LogUtils.e("查询巡检列表：" + DataCategoryTransformUtils.toHexString(yunTaiXunJianQuery));
        ConnectFactory.getConnectHelper().sendData(yunTaiXunJianQuery);
    }

    @Override
    public void initDbdata() {
        daoXianWenDuDao = new DaoXianWenDuDao(UdpApplication.getContext());
        operateDaoXianWenDuDao = new OperateDaoXianWenDuDao(daoXianWenDuDao);

        weiQiXiangDao = new WeiQiXiangDao(UdpApplication.getContext());
        operateWeiQiXiangDao = new OperateWeiQiXiangDao(weiQiXiangDao);

        ganTaQingXieDao = new GanTaQingXieDao(UdpApplication.getContext());
        operateGanTaQingXieDao = new OperateGanTaQingXieDao(ganTaQingXieDao);

        daoXianFuBingDao = new DaoXianFuBingDao(UdpApplication.getContext());
        operateFuBingDao = new OperateFuBingDao(daoXianFuBingDao);

        SPUtils.put(UdpApplication.getContext(),"IsShowDateFlag",0);
        SPUtils.put(UdpApplication.getContext(),"IsShowTextFlag",0);
        SPUtils.put(UdpApplication.getContext(),"ApnName","CMIOTDKYSDXLPTY.GX");
        SPUtils.put(UdpApplication.getContext(),"APN","CMIOTDKYSDXLPTY.GX");

        try {
            AgreementInfoVerifyUtil.getInfoVerifyUtil().setAndSelectAppointApn();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Operation type in data[15]: 1 adds an inspection spot, 2 deletes it, 3 assigns it a new preset.
     */
    private void yunTaiXunJianSet(byte[] data) {
        byte chanal = data[14];
        byte operateType = data[15];
        byte xunjianGroupCode = data[16];
        byte xunjianSpotNum = data[17];
        LogUtils.e("巡检点序号：" + (int) xunjianSpotNum);
        int spotNum = DataCategoryTransformUtils.byteToInt(xunjianSpotNum);

        List<XunJianParamterModel> xunJianParaDataList = SharePressSaveObject.getXunJianParaDataList(UdpApplication.getContext(), "XunJianParameterSet");
        if(xunJianParaDataList != null && xunJianParaDataList.size() != 0){
            if(xunJianParaDataList.size() > 0){
                XunJianParamterModel xunJianParamterModel = new XunJianParamterModel();
                boolean isContainModel = false;
                for(int i=0; i<xunJianParaDataList.size(); i++){
                    XunJianParamterModel savedModel = xunJianParaDataList.get(i);
                    if(savedModel.getChanal() == chanal && savedModel.getXunjianGroupCode() == DataCategoryTransformUtils.byteToInt(xunjianGroupCode)){
                        xunJianParamterModel = savedModel;
                        isContainModel = true;
                    }
                }

                if(operateType == 1){
                    xunJianParamterModel.setChanal(chanal);
                    xunJianParamterModel.setXunjianGroupCode(DataCategoryTransformUtils.byteToInt(xunjianGroupCode));
                    List<XunJianSpotModel> xunJianNumList = xunJianParamterModel.getXunJianNumList();
                    XunJianSpotModel xunJianSpotModel = new XunJianSpotModel();
                    isContainXunjianSpotNum = false;
                    if(xunJianNumList != null && xunJianNumList.size() != 0){
                        for(int i=0; i<xunJianNumList.size(); i++){
                            if(xunJianNumList.get(i).getXunJianSpotNum().equals("" + spotNum)){
                                isContainXunjianSpotNum = true;
                                break;
                            }
                        }
                        if(!isContainXunjianSpotNum){
                            LogUtils.e("添加的巡检点序号为：" + (xunJianNumList.size() + 1));
                            xunJianSpotModel.setXunJianSpotNum("" + (xunJianNumList.size() + 1));
                            xunJianSpotModel.setPresetNum(getAndSetPreset(chanal));
                            xunJianNumList.add(xunJianSpotModel);
                        }
                    }else{
                        xunJianNumList = new ArrayList<>();
                        xunJianSpotModel.setXunJianSpotNum("1");
                        xunJianSpotModel.setPresetNum(getAndSetPreset(chanal));
                        xunJianNumList.add(xunJianSpotModel);
                    }
                    xunJianParamterModel.setXunJianNumList(xunJianNumList);
                    if(!isContainModel){
                        xunJianParaDataList.add(xunJianParamterModel);
                    }
                    SharePressSaveObject.setXunJianParameterDataList(UdpApplication.getContext(), "XunJianParameterSet", xunJianParaDataList);
                }else if(operateType == 2){
                    List<XunJianSpotModel> xunJianNumList = xunJianParamterModel.getXunJianNumList();
                    if(xunJianNumList != null && xunJianNumList.size() > 0){
                        for(int i=0; i<xunJianNumList.size(); i++){
                            if(xunJianNumList.get(i).getXunJianSpotNum().equals("" + spotNum)){
                                int presetNum = xunJianNumList.get(i).getPresetNum();
                                xunJianNumList.remove(i);
                                // The spot's stored preset number is passed as the preset position to delete.
                                deletPreset(chanal, presetNum);
                                SharePressSaveObject.setXunJianParameterDataList(UdpApplication.getContext(), "XunJianParameterSet", xunJianParaDataList);
                            }
                        }
                    }
                }else if(operateType == 3){
                    List<XunJianSpotModel> xunJianNumList = xunJianParamterModel.getXunJianNumList();
                    if(xunJianNumList != null && xunJianNumList.size() > 0){
                        for(int i=0; i<xunJianNumList.size(); i++){
                            XunJianSpotModel xunJianSpotModel = xunJianNumList.get(i);
                            if(xunJianSpotModel.getXunJianSpotNum().equals("" + spotNum)){
                                xunJianSpotModel.setPresetNum(getAndSetPreset(chanal));
                                SharePressSaveObject.setXunJianParameterDataList(UdpApplication.getContext(), "XunJianParameterSet", xunJianParaDataList);
                            }
                        }
                    }
                }
            }
        }else{
            List<XunJianParamterModel> newXunJianParaDataList = new ArrayList<>();
            if(operateType == 1){
                XunJianParamterModel xunJianParamterModel = new XunJianParamterModel();
                xunJianParamterModel.setChanal(chanal);
                xunJianParamterModel.setXunjianGroupCode(DataCategoryTransformUtils.byteToInt(xunjianGroupCode));
                List<XunJianSpotModel> xunJianNumList = new ArrayList<>();
                XunJianSpotModel xunJianSpotModel = new XunJianSpotModel();
                xunJianSpotModel.setXunJianSpotNum("1");
                xunJianSpotModel.setPresetNum(getAndSetPreset(chanal));
                xunJianNumList.add(xunJianSpotModel);
                xunJianParamterModel.setXunJianNumList(xunJianNumList);
                newXunJianParaDataList.add(xunJianParamterModel);
                SharePressSaveObject.setXunJianParameterDataList(UdpApplication.getContext(), "XunJianParameterSet", newXunJianParaDataList);
            }
        }
    }

    /**
     * Appends a new preset for the channel, stores it on the camera and returns its position (1..255, wrapping).
     */
    private int getAndSetPreset(byte chanal) {
        List presetDataList = SharePressSaveObject.getPresetDataList(UdpApplication.getContext(), "PresetPosition" + (int) chanal);
        if(presetDataList.size() > 1000){
            presetDataList.clear();
        }
        Preset preset = new Preset();
        int presetPosition = 1;
        if(presetDataList != null && presetDataList.size() > 0){
            presetPosition = (presetDataList.size() + 1) % 256;
        }
        preset.setPresetPosition(presetPosition);
        presetDataList.add(preset);
        SharePressSaveObject.setPresetDataList(UdpApplication.getContext(), "PresetPosition" + (int) chanal, presetDataList);
        setPreset(chanal, "" + presetPosition, "" + presetPosition);
        LogUtils.e("通过设置巡检得到的预置位：" + presetPosition);
        return presetPosition;
    }

    private void deletPreset(byte chanal, int presetPosition) {
        LogUtils.e("删除的预置位是：" + presetPosition);
        List presetDataList = SharePressSaveObject.getPresetDataList(UdpApplication.getContext(), "PresetPosition" + (int) chanal);
        for(int i=0; i<presetDataList.size(); i++){
            if(((Preset) presetDataList.get(i)).getPresetPosition() == presetPosition){
                presetDataList.remove(i);
                i--;
            }
        }
        SharePressSaveObject.setPresetDataList(UdpApplication.getContext(), "PresetPosition" + (int) chanal, presetDataList);
    }


    @SuppressLint("WrongConstant")
    public void openOutherShishiVideo(boolean connectTypeFlag, int ssrc){
        ComponentName componentName = new ComponentName("com.tlkrtsp.cn", "com.tlkrtsp.cn.ExampleRtspActivity");
        Intent intent = new Intent();
        intent.setComponent(componentName);

        intent.putExtra("rstpType",1);
        intent.putExtra("rtspUrl", getRtspSteameurl());
        intent.putExtra("ssrc", ssrc);
        UdpApplication.getContext().startActivity(intent);
    }

    public String getRtspSteameurl() {

        if(rtspSteameurl != null){
            return rtspSteameurl;
        }
        rtspSteameurl = "rtsp://"+nwShiShiVideoIp+":"+nwShishiVideoPort+"/";

        return rtspSteameurl;
    }
    @Override
    public void getSerialPortDataFor9600(byte[] data) {

        LogUtils.e("串口接受的数据："+DataCategoryTransformUtils.toHexString(data)+"时间："+ TimeUtils.getCurrentTime(TimeUtils.YMDHFM));

        if(data[0] == 74 && data[1] == 89){

            boolean result = DataCategoryTransformUtils.ValidateLeiJiaToByte1(data);
            if(!result){
                LogUtils.e("校验不通过");
                return;
            }

            if(data[6] == 8){
                if(data != null && data.length >10){

                    float equipmentVoltage = data[7] + data[8]*0.01F;
                    if(equipmentVoltage == 0){
                        return;
                    }
                    LogUtils.e("电池电压："+equipmentVoltage);
                    SPUtils.put(UdpApplication.getContext(),"EquipmentVoltage",equipmentVoltage);

                    SerialPortManagerForVoltage.SerialPortDataIsSendSuccess = true;

                    String diBanVersion = AsciiUtil.asciiToString(DataCategoryTransformUtils.toDecString(new byte[]{data[9], data[10], data[11], data[12], data[13], data[14], data[15]}));
                    LogUtils.e("底板版本为："+diBanVersion);
                    SPUtils.put(UdpApplication.getContext(),"DiBanVersion",diBanVersion);

                }
            }else if(data[6] == 9){
                receiveSerialPowerOrder = data[7];
            }else if(data[6] == -94){


                byte TiltSensorAddr = data[7];
                LogUtils.e("串口返回的倾角传感器地址为："+TiltSensorAddr);


                if(ArrayUtils.byteIsContainsStringArray(TiltSensorAddr,(String) SPUtils.get(UdpApplication.getContext(),"GanTaQinXieTiltSensorAddress", "1"))){

                    getGtqxSensorNum++;
                    if(getGtqxSensorNum == gtqxSensorNum){
                        closeFirstSwitch();
                        Constant.IsReceiveGanTaQingXieSerialData = true;
                        getGtqxSensorNum =0;
                    }

                    LogUtils.e("串口得到杆塔倾斜数据："+ DataCategoryTransformUtils.toHexString(data));

                    GanTaQingXieSend ganTaQingXieSend = new GanTaQingXieSend();
                    DbGanTaQingXie dbGanTaQingXie = new DbGanTaQingXie();
                    ganTaQingXieSend.collectTime = TimeUtils.getCurretTimeToBytes();
                    ganTaQingXieSend.ShunXianQingXieJiao[0] = data[8];
                    ganTaQingXieSend.ShunXianQingXieJiao[1] = data[9];
                    ganTaQingXieSend.ShunXianQingXieJiao[2] = data[10];
                    ganTaQingXieSend.ShunXianQingXieJiao[3] = data[11];

                    float shunXianQingXieJiao = DataCategoryTransformUtils.byte2float(ganTaQingXieSend.ShunXianQingXieJiao, 0);
                    LogUtils.e("顺线倾斜角：" + shunXianQingXieJiao);
                    dbGanTaQingXie.setShunXianQingXieJiao("" + shunXianQingXieJiao);

                    ganTaQingXieSend.HengXiangQingXieJiao[0] = data[12];
                    ganTaQingXieSend.HengXiangQingXieJiao[1] = data[13];
                    ganTaQingXieSend.HengXiangQingXieJiao[2] = data[14];
                    ganTaQingXieSend.HengXiangQingXieJiao[3] = data[15];

                    float hengXiangQingXieJiao = DataCategoryTransformUtils.byte2float(ganTaQingXieSend.HengXiangQingXieJiao, 0);
                    LogUtils.e("横向倾斜角：" + hengXiangQingXieJiao);
                    dbGanTaQingXie.setHengXiangQingXieJiao("" + hengXiangQingXieJiao);

                    float jiaoDuValue = (float) (shunXianQingXieJiao * 3.14159 / 180);
                    if (jiaoDuValue < 0) {
                        jiaoDuValue = -jiaoDuValue;
                    }
                    double shunxianTanValue = Math.tan(jiaoDuValue);
                    LogUtils.e("顺线倾斜度：" + shunxianTanValue);

                    shunxianTanValue = Arith.round(shunxianTanValue * 1000, 2);
                    ganTaQingXieSend.ShunXianQingXieDegree = DataCategoryTransformUtils.floatTobyte4((float) shunxianTanValue);
                    dbGanTaQingXie.setShunXianQingXieDegree("" + shunxianTanValue);

                    double hengJiaoDuValue = hengXiangQingXieJiao * 3.14159 / 180;
                    if (hengJiaoDuValue < 0) {
                        hengJiaoDuValue = -hengJiaoDuValue;
                    }
                    double hengxiangTanValue = Math.tan(hengJiaoDuValue);
                    LogUtils.e("横向倾斜度：" + hengxiangTanValue);

                    hengxiangTanValue = Arith.round(hengxiangTanValue * 1000, 2);
                    dbGanTaQingXie.setHengXiangQingXieDegree("" + hengxiangTanValue);

                    ganTaQingXieSend.HengXiangQingXieDegree = DataCategoryTransformUtils.floatTobyte4((float) hengxiangTanValue);

                    double tanValue = Math.sqrt(shunxianTanValue * shunxianTanValue + hengxiangTanValue * hengxiangTanValue);
                    tanValue = Arith.round(tanValue, 2);
                    dbGanTaQingXie.setQingXieDegree("" + tanValue);
                    ganTaQingXieSend.QingXieDegree = DataCategoryTransformUtils.floatTobyte4((float) tanValue);
                    dbGanTaQingXie.setSendStatus(CommonEntity.NoSend);

                    if(operateGanTaQingXieDao != null){
                        operateGanTaQingXieDao.saveData(dbGanTaQingXie);
                        DbGanTaQingXie dbGanTaQingXie2 = operateGanTaQingXieDao.queryNewestOneInfo();
                        if(dbGanTaQingXie2 != null){
                            dbGanTaQingXie.set_id(dbGanTaQingXie2.get_id());
                        }
                    }

                    SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),ganTaQingXieSend, "GanTaQingXieSend");


                    LogUtils.e("Constant.IsReceiveGanTaQinXieData:"+Constant.IsReceiveGanTaQinXieData);
                    if (Constant.IsReceiveGanTaQinXieData) {
                        currentDbGanTaQingXie = dbGanTaQingXie;
                        LogUtils.e("上传杆塔倾斜id为："+currentDbGanTaQingXie.get_id());
                        List<DbGanTaQingXie> sendDbGanTaQingXieList = new ArrayList<>();
                        sendDbGanTaQingXieList.add(dbGanTaQingXie);
                        sendGanTaQingXieHistoryToPingTai(sendDbGanTaQingXieList);
                    }
                }

            }else if(data[6] == -95){



                Constant.IsReceiveWeiQiXiangSerialData = true;
                Constant.ReceiveWeiQiXiangSerialportDataTag = Constant.SendWeiQiXiangSerialportDataTag;
                getWeiQiXiangDataBySerial(data);

            }else if(data[6] == -18){
                int jiguangAlarmStopTime = (Integer) SPUtils.get(UdpApplication.getContext(),"JiGuangAlarmStopTime",600);

                long jiguangAlarmTime = System.currentTimeMillis();
                if(jiguangAlarmTime - lastJiGuangAlarmTime < jiguangAlarmStopTime*1000){
                    LogUtils.e("激光报警间隔时间过短，不进行报警");
                    return;
                }
                lastJiGuangAlarmTime = jiguangAlarmTime;
                final byte alarmTag = data[7];

                int alarmDistance = DataCategoryTransformUtils.byteArrayToInt(new byte[]{data[9],data[8]});
                LogUtils.e("报警距离为："+alarmDistance);

                SerialportJiGuang serialportJiGuang = new SerialportJiGuang();

                serialportJiGuang.inite();
                final byte[] udpBytes = serialportJiGuang.getUdpBytes();
                LogUtils.e("回复激光报警："+ DataCategoryTransformUtils.toHexString(udpBytes));

                final SerialPortManagerForVoltage serialPortManager = SerialPortManagerForVoltage.getInstance();
                try {
                    serialPortManager.sendData(udpBytes);
                } catch (IOException e) {
                    e.printStackTrace();
                }


                isSendSuccessShengGuangAlarm = false;
                ThreadManager.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        int shengguangAlarmRepeat = 0;
                        while(!isSendSuccessShengGuangAlarm && shengguangAlarmRepeat < 10){
                            shengguangAlarmRepeat++;
                            startShengGuangAlarm(alarmTag,serialPortManager);
                            try {
                                Thread.sleep(5000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

                List<Preset> takePhotoPresetList = new ArrayList<>();
                for(int i=0; i<4; i++){
                    Preset preset = new Preset();
                    preset.setPresetPosition(i+1);
                    takePhotoPresetList.add(preset);
                }
                moveYunTaiByPresetList(takePhotoPresetList,(byte) 1,true,1);

            }else if(data[6] == 11){
                LogUtils.e("声光报警成功");
                isSendSuccessShengGuangAlarm = true;
            }
            else if(data[6] == -90)
            {

                if(DataCategoryTransformUtils.byteToInt(data[7]) > 0){
                    startFillDibanUpgradeData(data);
                }else{

                    PhoneUtil.isMayCloseScreen = true;
                    sendHardsoftInfoErroUdp("diban upgrade success");

                    resetDianBanUpgradeData(false);
                }
            }else if(data[6] == 10){
                if(data[7] == 1){
                    isReceiveRestartChuanGanQiPower = true;
                }
            }


        }

    }

    private void startShengGuangAlarm(byte alarmTag,SerialPortManagerForVoltage serialPortManagerForVoltage) {
        SerialportShengGuangAlarm serialportShengGuangAlarm = new SerialportShengGuangAlarm();

        serialportShengGuangAlarm.alartTag = alarmTag;
        serialportShengGuangAlarm.inite();

        byte[] udpBytes = serialportShengGuangAlarm.getUdpBytes();
        LogUtils.e("声光报警：" + DataCategoryTransformUtils.toHexString(udpBytes));

        try {
            serialPortManagerForVoltage.sendData(udpBytes);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    //上传历史杆塔倾斜数据
    public void sendGanTaQingXieHistoryToPingTai(List<DbGanTaQingXie> sendDbGanTaQingXieList){
        LogUtils.e("上传历史杆塔倾斜数据条数："+sendDbGanTaQingXieList.size());
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                for(int i=0;i<sendDbGanTaQingXieList.size();i++){
                    //拼接报文
                    NWGanTaDataSendXY ganTaDataSendXY = new NWGanTaDataSendXY();
                    ganTaDataSendXY.password = NanWangInfoVerifyUtil.this.getSavePassword();
                    ganTaDataSendXY.frameTag = NanWangInfoVerifyUtil.this.addFrameTag();
                    //报文体
                    DbGanTaQingXie dbGanTaQingXie =sendDbGanTaQingXieList.get(i);
                    byte[] body=NanWangInfoVerifyUtil.this.dbGanTaQingXieToByteArrray(dbGanTaQingXie);
                    ganTaDataSendXY.shouPackage = ArrayUtils.concat(TimeUtils.getCurrentTimeToYMDHFMBytes(),body);

                    //等待平台回复上一条数据
                    while(!Constant.IsReceiveGanTaQinXieData){
                        LogUtils.e("等待杆塔倾斜历史数据");
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    if(Constant.IsReceiveGanTaQinXieData){
                        NanWangInfoVerifyUtil.this.currentDbGanTaQingXie = dbGanTaQingXie;
                        LogUtils.e("上传杆塔倾斜id为："+ NanWangInfoVerifyUtil.this.currentDbGanTaQingXie.get_id());
                        NanWangInfoVerifyUtil.this.sendGanTaQingXieToPingTai(ganTaDataSendXY);
                    }
                }

                Constant.IsSendGanTaQingXieSuccess = true;
                LogUtils.e("上传杆塔倾斜列表数据完成");
                PhoneUtil.cancleScreeKeepSreenOn();
            }
        });
    }

    //发送杆塔倾斜数据到平台
    public void sendGanTaQingXieToPingTai(NWGanTaDataSendXY ganTaDataSendXY){
        if(ganTaDataSendXY==null) {
            return;
        }
        ganTaDataSendXY.inite();
        byte[] udpBytes = ganTaDataSendXY.getUdpBytes();
        LogUtils.e("发送杆塔倾斜数据到平台："+DataCategoryTransformUtils.toHexString(udpBytes));

        Constant.IsReceiveGanTaQinXieData = false;
        ConnectFactory.getConnectHelper().sendData(udpBytes, 3);
    }

    //发送山火报警
    public void sendShanHuoAlarmToPingTai(byte tag) {
        //拼接报文
        NWShanHuoAlarmDataSendXY nwShanHuoAlarmDataSendXY = new NWShanHuoAlarmDataSendXY();
        nwShanHuoAlarmDataSendXY.password = getInstance().getSavePassword();
        nwShanHuoAlarmDataSendXY.frameTag = getInstance().addFrameTag();
        int alarmTimes = (int) SPUtils.get(UdpApplication.getContext(), "ShanHuoAlarmTimes", 0);
        byte[] body = {tag,(byte) alarmTimes};
        nwShanHuoAlarmDataSendXY.shouPackage = ArrayUtils.concat(TimeUtils.getCurrentTimeToYMDHFMBytes(), body);
        nwShanHuoAlarmDataSendXY.inite();
        byte[] udpBytes = nwShanHuoAlarmDataSendXY.getUdpBytes();
        LogUtils.e("发送山火数据到平台：" + DataCategoryTransformUtils.toHexString(udpBytes));
        Constant.IsReceiveShanHuoData = false;
        ConnectFactory.getConnectHelper().sendData(udpBytes, 5);
    }

    //获取山火数据
    public void getShanHuoAlarmData(boolean isSendToPingTai){
        if(myModbus==null){
            myModbus = new MyModbus();
        }
        myModbus.modbusInit(new MyModbus.MymodbusCallBack() {
            @Override
            public void getData(short[] data) {
                LogUtils.e("getData:"+Arrays.toString(data));
                if(data[0]==1){
                    int alarmTimes = (int) SPUtils.get(UdpApplication.getContext(), "ShanHuoAlarmTimes", 0);
                    alarmTimes+=1;
                    SPUtils.put(UdpApplication.getContext(), "ShanHuoAlarmTimes",alarmTimes);
                    sendShanHuoAlarmToPingTai((byte) 0xAA);
                    //距上次报警超过10分钟才移动预置位
                    long shanHuoAlarmTimes = System.currentTimeMillis();
                    if(shanHuoAlarmTimes -lastShanHuoAlarmTime>1000*60*10){
                        lastShanHuoAlarmTime = shanHuoAlarmTimes;
                        List<Preset> presetList = new ArrayList<Preset>();
                        for(int i=0;i<4;i++) {
                            Preset preset = new Preset();
                            preset.setPresetPosition(i+1);
                            presetList.add(preset);
                        }
                        //从预置位1移动到4,移动时拍照打开
                        NanWangInfoVerifyUtil.this.moveYunTaiByPresetList(presetList,(byte) 1,true,1);

                        //每10秒检查一次，预置位移动结束后再按通道2移动一遍
                        ThreadManager.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                boolean flag = true;
                                while (flag){
                                    try {
                                        Thread.sleep(1000*10);
                                        if (!IsRunMoveYunTaiByPreset) {
                                            //移动预置位
                                            List<Preset> presetList = new ArrayList<Preset>();
                                            for(int i=0;i<4;i++) {
                                                Preset preset = new Preset();
                                                preset.setPresetPosition(i+1);
                                                presetList.add(preset);
                                            }
                                            NanWangInfoVerifyUtil.this.moveYunTaiByPresetList(presetList,(byte) 2,true,1);
                                            flag =false;
                                        }
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                } else if(data[0]==0){
                    if(isSendToPingTai){
                        sendShanHuoAlarmToPingTai((byte) 0);
                    }
                }
            }
        });
    }

    //数据库历史对象转换为本地数据发送
    public byte[] dbGanTaQingXieToByteArrray(DbGanTaQingXie dbGanTaQingXie) {
        byte[] body = new byte[8];
        try {
            String shunXianGanTal = dbGanTaQingXie.getShunXianQingXieJiao();
            LogUtils.e("原始顺线倾斜角："+shunXianGanTal);
            byte[] shunXianByte = DataCategoryTransformUtils.intToByteZF((int) (Float.parseFloat(shunXianGanTal)*100));
            body[0] = shunXianByte[0];
            body[1] = shunXianByte[1];
            String hengXiangGanTal = dbGanTaQingXie.getHengXiangQingXieJiao();

            byte[] hengXiangByte = DataCategoryTransformUtils.intToByteZF((int) (Float.parseFloat(hengXiangGanTal)*100));
            body[2] = hengXiangByte[0];
            body[3] = hengXiangByte[1];
            body[4] = 0;
            body[5] = 0;
            body[6] = 0;
            body[7] = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return body;
    }
    
    //发送杆塔倾斜串口  设置传感器地址数据
    public void sendGanTaQinXieforSeriaport(boolean isSend) {
        //将串口发送放到子线程里
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                waitGetGanTaQinXieDataTimes = 0;
                //等待微气象串口数据接收完成，最多等待3次
                while (true) {
                    if (Constant.IsReceiveWeiQiXiangSerialData) {
                        break;
                    } else{
                        LogUtils.e("等待获取杆塔倾斜串口数据:" + waitGetGanTaQinXieDataTimes);
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        LogUtils.e("waitGetGanTaQinXieDataTimes:" + waitGetGanTaQinXieDataTimes);
                        waitGetGanTaQinXieDataTimes+=1;
                        if (waitGetGanTaQinXieDataTimes == 3) {
                            waitGetGanTaQinXieDataTimes = 0;
                            //超时，不再等待
                            break;
                        }
                    }
                }
                Constant.IsReceiveGanTaQingXieSerialData = false;
                getGtqxSensorNum = 0;
                openFirstSwitch();
                //延迟3秒
                try {
                    Thread.sleep(3000);
                    //向每个倾角传感器地址发送采集命令
                    byte qiXiangSensorAddressType = (byte)Integer.parseInt((String) SPUtils.get(UdpApplication.getContext(), "GanTaQinXieTiltSensorType", "2"));
                    String qiXiangSensorAddressStr = (String) SPUtils.get(UdpApplication.getContext(), "GanTaQinXieTiltSensorAddress", "1");
                    byte[]  qiXiangSensorAddressArr = ArrayUtils.stringArrayTransByteArray(qiXiangSensorAddressStr);
                    gtqxSensorNum = qiXiangSensorAddressArr.length;
                    if(qiXiangSensorAddressArr!=null) {
                        for(int j=0;j<qiXiangSensorAddressArr.length;j++){
                            byte youCanTeFengUdpBytes = qiXiangSensorAddressArr[j];
                            SerialportGanTaQinXie serialportGanTaYouCanTeFeng = new SerialportGanTaQinXie();
                            serialportGanTaYouCanTeFeng.chuanGanQiAddress = youCanTeFengUdpBytes;
                            serialportGanTaYouCanTeFeng.rev[0] = qiXiangSensorAddressType;
                            serialportGanTaYouCanTeFeng.inite();
                            byte[] udpBytes = serialportGanTaYouCanTeFeng.getUdpBytes();
                            SerialPortManagerForVoltage.getInstance().sendData(udpBytes);
                            LogUtils.e("发送的杆塔倾斜传感器地址为："+qiXiangSensorAddressArr[j]);
                            LogUtils.e("发送获取杆塔倾斜串口数据成功:" + DataCategoryTransformUtils.toHexString(udpBytes));
                            Thread.sleep(3000);
                        }
                        //每10秒检查一次是否收到数据，未收到则重发
                        if(isSend) {
                            LogUtils.e("判断是否重传杆塔倾斜");
                            for (int i = 0; i < 6; i++) {
                                try {
                                    Thread.sleep(1000 * 10);
                                    if (i == 5) {
                                        Constant.IsReceiveGanTaQingXieSerialData = true;
                                        //发送关闭开关
                                        closeFirstSwitch();
                                        break;
                                    }
                                    if (Constant.IsReceiveGanTaQingXieSerialData) {
                                        break;
                                    }
                                    //发送关闭开关
                                    closeFirstSwitch();
                                    Thread.sleep(3000);
                                    sendGanTaQinXieforSeriaport(false);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        closeFirstSwitch();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //发送微气象串口数据
    public void sendWeiQiXiangforSeriaport(byte youSheMeiAddress,byte gongNengType,boolean isSend) {
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                waitGetWeiQiXiangDataTimes = 0;
                //等待导线覆冰串口数据接收完成，最多等待30次
                while (true) {
                    if (Constant.IsReceiveDaoXianFuBingSerialData) {
                        break;
                    } else{
                        LogUtils.e("等待获取微气象串口数据:" + waitGetWeiQiXiangDataTimes);
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        waitGetWeiQiXiangDataTimes+=1;
                        if (waitGetWeiQiXiangDataTimes == 30) {
                            waitGetWeiQiXiangDataTimes = 0;
                            //超时，不再等待
                            break;
                        }
                    }
                }
                try {
                    SerialportWeiQiXiang serialportyouCanTeFeng = new SerialportWeiQiXiang();
                    serialportyouCanTeFeng.rev[0] = youSheMeiAddress;
                    serialportyouCanTeFeng.rev[1] = gongNengType;
                    serialportyouCanTeFeng.inite();
                    byte[] udpBytes  = serialportyouCanTeFeng.getUdpBytes();
                    SerialPortManagerForVoltage serialPortManager = SerialPortManagerForVoltage.getInstance();
                    serialPortManager.sendData(udpBytes);

                    Constant.SendWeiQiXiangSerialportDataTag+=1;

                    LogUtils.e("微气象接收次数差为："+(Constant.SendWeiQiXiangSerialportDataTag - Constant.ReceiveWeiQiXiangSerialportDataTag));
                    if(Constant.SendWeiQiXiangSerialportDataTag - Constant.ReceiveWeiQiXiangSerialportDataTag>50){
                        //重启传感器电源
                        restartChuanGanQiPower(serialPortManager);
                    }

                    Constant.IsReceiveWeiQiXiangSerialData = false;
                    LogUtils.e("发送获取微气象串口数据成功:" + DataCategoryTransformUtils.toHexString(udpBytes));
                    //10秒后仍未收到数据则重发一次
                    if(isSend) {
                        for (int i = 0; i < 1; i++) {
                            try {
                                Thread.sleep(1000 * 10);
                                if (Constant.IsReceiveWeiQiXiangSerialData) {
                                    break;
                                }
                                sendWeiQiXiangforSeriaport(youSheMeiAddress,gongNengType,false);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //重启串口传感器供电
    public synchronized void restartChuanGanQiPower(SerialPortManagerForVoltage serialPortManager) {
        try {
            isReceiveRestartChuanGanQiPower = false;
            isReceiveRestartChuanGanQiPowerTag = 0;
            while (!isReceiveRestartChuanGanQiPower) {
                SerialportPowerSwitch serialportGanTaDongXue = new SerialportPowerSwitch();
                serialportGanTaDongXue.switchTag = 0;
                serialportGanTaDongXue.inite();
                byte[] kaiGuanUdpBytes = serialportGanTaDongXue.getUdpBytes();
                LogUtils.e("关闭传感器电源："+DataCategoryTransformUtils.toHexString(kaiGuanUdpBytes));
                serialPortManager.sendData(kaiGuanUdpBytes);

                Thread.sleep(5*1000);
                SerialportPowerSwitch serialportGanTaDongXue2 = new SerialportPowerSwitch();
                serialportGanTaDongXue2.switchTag = 1;
                serialportGanTaDongXue2.inite();
                byte[] kaiGuanUdpBytes2 = serialportGanTaDongXue2.getUdpBytes();
                LogUtils.e("打开传感器电源："+DataCategoryTransformUtils.toHexString(kaiGuanUdpBytes2));
                serialPortManager.sendData(kaiGuanUdpBytes2);
                isReceiveRestartChuanGanQiPowerTag+=1;
                if (isReceiveRestartChuanGanQiPowerTag  == 3) {
                    isReceiveRestartChuanGanQiPower = true;
                }
                LogUtils.e("isReceiveRestartChuanGanQiPowerTag:"+isReceiveRestartChuanGanQiPowerTag);

                Thread.sleep(8*1000);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public byte addFrameTag() {
        if (CurrentFrameTag == 0x7f) {
            CurrentFrameTag = 0;
        }
        CurrentFrameTag++;
        return CurrentFrameTag;
    }

    /**
     * 拿到测试仪发来的数据
     */
    private void getWeiQiXiangDataBySerial(final byte[] bytes) {
        LogUtils.e("串口得到微气象数据："+DataCategoryTransformUtils.toHexString(bytes));

        //构造数据库对象
        DbWeiQiXiang dbWeiQiXiang = new DbWeiQiXiang();

        //构造发送对象
        WeiQiXiangSend weiQiXiangSend = new WeiQiXiangSend();

        byte[] collectData = TimeUtils.getCurretTimeToBytes();
        weiQiXiangSend.collectTime = collectData;
        //空气温度
        weiQiXiangSend.AirTemperature[0] = bytes[8];
        weiQiXiangSend.AirTemperature[1] = bytes[9];
        weiQiXiangSend.AirTemperature[2] = bytes[10];
        weiQiXiangSend.AirTemperature[3] = bytes[11];
        float temper = DataCategoryTransformUtils.byte2float(weiQiXiangSend.AirTemperature,0);
        dbWeiQiXiang.setAirTemperature("" + temper);

        //空气湿度
        byte[] humiBytes = {(bytes[12]), (bytes[13]), (bytes[14]), (bytes[15])};
        float humi = DataCategoryTransformUtils.byte2float(humiBytes,0);
        byte[] humiByte = DataCategoryTransformUtils.intToByte2((int) humi);
        weiQiXiangSend.Humidity[0] = humiByte[0];
        weiQiXiangSend.Humidity[1] = humiByte[1];

        dbWeiQiXiang.setHumidity("" + DataCategoryTransformUtils.byteArrayToInt(weiQiXiangSend.Humidity));

        //气压
        weiQiXiangSend.Pressure[0] = bytes[16];
        weiQiXiangSend.Pressure[1] = bytes[17];
        weiQiXiangSend.Pressure[2] = bytes[18];
        weiQiXiangSend.Pressure[3] = bytes[19];

        float pressure = DataCategoryTransformUtils.byte2float(weiQiXiangSend.Pressure,0);
        dbWeiQiXiang.setPressure("" + pressure);

        //标准风速
        byte[] standardSpeedBytes = {(bytes[20]), (bytes[21]), (bytes[22]), (bytes[23])};
        float standardSpeed = DataCategoryTransformUtils.byte2float(standardSpeedBytes,0);
        dbWeiQiXiang.setStandardSpeed("" + standardSpeed);
        weiQiXiangSend.StandardSpeed = standardSpeedBytes;

        //风向
        byte[] windDirection = {bytes[24], bytes[25], bytes[26], bytes[27]};
        float windDirectionFloat = DataCategoryTransformUtils.byte2float(windDirection,0);
        dbWeiQiXiang.setWindDirection("" + windDirectionFloat);


        //降雨量
        weiQiXiangSend.Rainfall[0] = bytes[28];
        weiQiXiangSend.Rainfall[1] = bytes[29];
        weiQiXiangSend.Rainfall[2] = bytes[30];
        weiQiXiangSend.Rainfall[3] = bytes[31];
        float rainfall = DataCategoryTransformUtils.byte2float(weiQiXiangSend.Rainfall,0);
        dbWeiQiXiang.setRainfall("" + rainfall);

        //光辐射强度
        byte[] light = {bytes[32], bytes[33], bytes[34], bytes[35]};
        float lightFloat = DataCategoryTransformUtils.byte2float(light,0);
        int lightInt = (int) lightFloat;
        byte[] lightBytes = DataCategoryTransformUtils.intToByte2(lightInt);

        weiQiXiangSend.LightRadiationIntensity[0] = lightBytes[0];
        weiQiXiangSend.LightRadiationIntensity[1] = lightBytes[1];

        dbWeiQiXiang.setLightRadiationIntensity("" + lightInt);

        dbWeiQiXiang.setSendStatus(CommonEntity.NoSend);

        if (operateWeiQiXiangDao != null) {
            operateWeiQiXiangDao.saveData(dbWeiQiXiang);
            DbWeiQiXiang dbWeiQiXiang1 = operateWeiQiXiangDao.queryNewestOneInfo();
            if (dbWeiQiXiang1 != null) {
                dbWeiQiXiang.set_id(dbWeiQiXiang1.get_id());
            }
        }

        //根据数据库中，最新的10条数据。计算出10分钟平均风速, 同时更新数据库
        List<DbWeiQiXiang> tenList = operateWeiQiXiangDao.queryNewestInfo("10");
        if (tenList != null) {
            if (tenList.size() == 10) {
                float basWindSpeed = 0;
                float basWindDirection = 0;
                for (int i = 0; i < tenList.size(); i++) {

                    DbWeiQiXiang dbWeiQiXiang1 = tenList.get(i);
                    String moreStandardSpeed = dbWeiQiXiang1.getStandardSpeed();
                    if (moreStandardSpeed == null) moreStandardSpeed = "0f";
                    basWindSpeed += Float.parseFloat(moreStandardSpeed);
                    //风向累加
                    String windDD = dbWeiQiXiang1.getWindDirection();
                    basWindDirection += Float.parseFloat(windDD);
                }
                basWindSpeed = basWindSpeed / 10f;
                basWindDirection = basWindDirection / 10f;

                weiQiXiangSend.AverageWindSpeedforTenMinute = DataCategoryTransformUtils.floatTobyte4((basWindSpeed));
                weiQiXiangSend.AverageWindDirectionforTenMinute = DataCategoryTransformUtils.intToByte2((int) basWindDirection);

                //更新数据
                dbWeiQiXiang.setWindSpeed("" + basWindSpeed);
                dbWeiQiXiang.setWindDirection("" + basWindDirection);

                operateWeiQiXiangDao.updateData(dbWeiQiXiang);

                //设置更大值和最大值 今日最大风速和今日更大风速
                DbWeiQiXiang moreSpeedDB = operateWeiQiXiangDao.queryMoreWindSpeedByThisDay();

                if (moreSpeedDB != null) {
                    dbWeiQiXiang.setMoreSpeed(moreSpeedDB.getStandardSpeed());

                    weiQiXiangSend.MoreSpeed = DataCategoryTransformUtils.floatTobyte4(Float.parseFloat(dbWeiQiXiang.getMoreSpeed()));
                }
                //最大风速
                DbWeiQiXiang maxSpeedDB = operateWeiQiXiangDao.queryMaxWindSpeedByThisDay();
                if (maxSpeedDB != null) {
                    if (TextUtils.isEmpty(maxSpeedDB.getWindSpeed())) {
                        dbWeiQiXiang.setMaxSpeed("" + basWindSpeed);
                    } else {
                        dbWeiQiXiang.setMaxSpeed(maxSpeedDB.getWindSpeed());
                    }
                    weiQiXiangSend.MaxSpeed = DataCategoryTransformUtils.floatTobyte4(Float.parseFloat(dbWeiQiXiang.getMaxSpeed()));
                }

                operateWeiQiXiangDao.updateData(dbWeiQiXiang);
            }
        }

        LogUtils.e("Constant.IsReceiveWeiQiXiangData:"+Constant.PlatformIsReceiveWeiQiXiangData);

        if (!Constant.PlatformIsReceiveWeiQiXiangData) {//如果当前平台没有接收, 存储到数据库中
            return;
        }
        sendItemWeiQiXiangHistoryToPingTai();//发送微气象数据到平台
    }

    /**
     * 上传历史微气象数据到平台
     */
    @Override
    public void sendItemWeiQiXiangHistoryToPingTai() {

        List<DbWeiQiXiang> dbWeiQiXiangs = operateWeiQiXiangDao.queryDataBySendStatus("" + CommonEntity.NoSend);

        if (dbWeiQiXiangs == null || dbWeiQiXiangs.size() <= 0) {
            return;
        }

        List<DbWeiQiXiang> sendDbWeiQiXiangList = new ArrayList<>();
        sendDbWeiQiXiangList.add(dbWeiQiXiangs.get(0));
        sendItemWeiQiXiangHistoryToPingTai(sendDbWeiQiXiangList);
    }

    /**
     * 上传历史微气象数据到平台
     */
    @Override
    public void sendItemWeiQiXiangHistoryToPingTai(final List<DbWeiQiXiang> sendDbWeiQiXiangList) {
        LogUtils.e("上传历史微气象数据条数："+sendDbWeiQiXiangList.size());

        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                //设置历史数据列表
                NWWeiQiXiangDataSendXY v_sendData = new NWWeiQiXiangDataSendXY();
                v_sendData.password = getSavePassword();
                v_sendData.frameTag = addFrameTag();
                v_sendData.pagckeCount = (byte) sendDbWeiQiXiangList.size();
                v_sendData.everyPackage = new byte[sendDbWeiQiXiangList.size() - 1][25];
                long lastMin = 0;
                for (int i = 0; i < sendDbWeiQiXiangList.size(); i++) {
                    DbWeiQiXiang oneDbWeiQiXiang = sendDbWeiQiXiangList.get(i);
                    String collectTimeStr = oneDbWeiQiXiang.getCollectTime();

                    long currentTimeLong = TimeUtils.getStringTolong(collectTimeStr, TimeUtils.YMDHFM);

                    if (i == 0) {
                        lastMin = TimeUtils.getStringTolong(collectTimeStr, TimeUtils.YMDHFM);
                        byte[] v_AirTemperature = dbWeiQiXiangToByteData(oneDbWeiQiXiang);
                        v_sendData.shouPackage = ArrayUtils.concat(TimeUtils.getCurrentTimeToYMDHFMBytes(), v_AirTemperature);
                        continue;
                    }

                    long abc = Math.abs(currentTimeLong - lastMin) / 1000;//前后两个包的间隔时间
                    byte[] bbb = DataCategoryTransformUtils.intToByte2((int) abc);
                    byte[] v_AirTemperature = dbWeiQiXiangToByteData(oneDbWeiQiXiang);
                    byte[] pack = ArrayUtils.concat(bbb, v_AirTemperature);
                    v_sendData.everyPackage[i - 1] = pack;

                    lastMin = currentTimeLong;
                }

                //判断平台是否已经接收微气象数据
                if (Constant.PlatformIsReceiveWeiQiXiangData) {
                    currentDbWeiQiXiangList = sendDbWeiQiXiangList;
                    sendWeiQiXiangToPingtai(v_sendData);//一次发一条
                }

                Constant.IsSendWeiQiXiangSuccess = true;
                PhoneUtil.cancleScreeKeepSreenOn();
            }
        });
    }

    /**
     * 发送微气象数据到平台
     */
    public void sendWeiQiXiangToPingtai(NWWeiQiXiangDataSendXY weiQiXiangData) {
        if (weiQiXiangData == null) return;

        weiQiXiangData.inite();
        byte[] send = weiQiXiangData.getUdpBytes();

        LogUtils.e("发送微气象数据到平台：" + DataCategoryTransformUtils.toHexString(send));
        Constant.PlatformIsReceiveWeiQiXiangData = false;
        ConnectFactory.getConnectHelper().sendData(send, 2);
    }

    /**
     * 把数据库对象转换为上送的字节数据
     */
    private byte[] dbWeiQiXiangToByteData(DbWeiQiXiang weiQiXiang) {
        byte[] result = new byte[23];

        try {
            //空气温度
            float airTFloat = Float.parseFloat(weiQiXiang.getAirTemperature()) * 10 + 500;
            byte[] airT = DataCategoryTransformUtils.intToByte2((int) airTFloat);
            result[0] = airT[0];
            result[1] = airT[1];

            //空气湿度
            byte humi = Byte.parseByte(weiQiXiang.getHumidity());
            result[2] = humi;

            //瞬时风速
            float fengsuFloat = Float.parseFloat(weiQiXiang.getStandardSpeed());  //扩大10倍发送
            fengsuFloat = fengsuFloat * 10;
            byte[] tempIntWindSpeedByte = DataCategoryTransformUtils.intToByte2((int) fengsuFloat);
            result[3] = tempIntWindSpeedByte[0];
            result[4] = tempIntWindSpeedByte[1];

            //瞬时风向，加上-5~4的随机偏移
            Random random = new Random();
            int realRandomMM = random.nextInt(10) - 5;

            int windSpeedNowDirection = (int) Float.parseFloat(weiQiXiang.getWindDirection()) + realRandomMM;
            byte[] windSpeedNowDirectionByte = DataCategoryTransformUtils.intToByte2(windSpeedNowDirection);
            result[5] = windSpeedNowDirectionByte[0];
            result[6] = windSpeedNowDirectionByte[1];

            //降雨强度
            float jiangyuFloat = Float.parseFloat(weiQiXiang.getRainfall());
            jiangyuFloat = jiangyuFloat * 100;
            byte[] tempIntRainfallIntensityByte = DataCategoryTransformUtils.intToByte2((int) jiangyuFloat);
            result[7] = tempIntRainfallIntensityByte[0];
            result[8] = tempIntRainfallIntensityByte[1];

            //大气压力
            float qiyaFloat = Float.parseFloat(weiQiXiang.getPressure());
            byte[] tempIntPressureByte = DataCategoryTransformUtils.intToByte2((int) qiyaFloat);

            result[9] = tempIntPressureByte[0];
            result[10] = tempIntPressureByte[1];

            //光辐射强度
            float opticalIntensity = Float.parseFloat(weiQiXiang.getLightRadiationIntensity());
            byte[] opticalIntensityByte = DataCategoryTransformUtils.intToByte2((int) opticalIntensity);
            result[11] = opticalIntensityByte[0];
            result[12] = opticalIntensityByte[1];

            //平均风速
            int realRandomWS = random.nextInt(10) - 5;

            String windSpeedStr = weiQiXiang.getWindSpeed();
            float avgWindSpeedFloat = Float.parseFloat(windSpeedStr) + realRandomWS; //扩大10倍发送
            avgWindSpeedFloat = avgWindSpeedFloat * 10;
            byte[] avgWindSpeedByte = DataCategoryTransformUtils.intToByte2((int) Math.abs(avgWindSpeedFloat));
            result[13] = avgWindSpeedByte[0];
            result[14] = avgWindSpeedByte[1];

            //平均风向
            int realRandomWD = random.nextInt(10) - 5;

            String windDirectionStr = weiQiXiang.getWindDirection();
            int avgWindDirection = (int) Float.parseFloat(windDirectionStr) + realRandomWD;
            byte[] avgWindDirectionByte = DataCategoryTransformUtils.intToByte2(avgWindDirection);
            result[15] = avgWindDirectionByte[0];
            result[16] = avgWindDirectionByte[1];

            //标准风速
            float standardSpeedFloat = Float.parseFloat(windSpeedStr);
            standardSpeedFloat = standardSpeedFloat * 10;
            byte[] standardSpeedByte = DataCategoryTransformUtils.intToByte2((int) standardSpeedFloat);
            result[17] = standardSpeedByte[0];
            result[18] = standardSpeedByte[1];

            //标准风向
            float standardDirection = Float.parseFloat(windDirectionStr);
            byte[] standardDirectionByte = DataCategoryTransformUtils.intToByte2((int) standardDirection);
            result[19] = standardDirectionByte[0];
            result[20] = standardDirectionByte[1];

            //最大风速
            float MaxSpeedFloat = Float.parseFloat(weiQiXiang.getMaxSpeed());
            MaxSpeedFloat = MaxSpeedFloat * 10;
            byte[] MaxSpeedByte = DataCategoryTransformUtils.intToByte2((int) MaxSpeedFloat);
            result[21] = MaxSpeedByte[0];
            result[22] = MaxSpeedByte[1];

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    //把数据库对象转换为发送微气象对象
    public WeiQiXiangSend dbWeiQiXiangToWeiQiXiangSend(DbWeiQiXiang dbWeiQiXiang) {
        WeiQiXiangSend sendData = new WeiQiXiangSend();
        String collectTime = dbWeiQiXiang.getCollectTime();
        sendData.collectTime = TimeUtils.getTimeToBytes(collectTime);
        sendData.AverageWindSpeedforTenMinute = DataCategoryTransformUtils.floatTobyte4(Arith.parseFloat(dbWeiQiXiang.getWindSpeed()));//平均风速
        sendData.AverageWindDirectionforTenMinute = DataCategoryTransformUtils.intToByte2((int) Arith.parseFloat(dbWeiQiXiang.getWindDirection()));//平均风向

        //最大风速
        String maxSpeedStr = dbWeiQiXiang.getMaxSpeed();
        if (maxSpeedStr != null) {
            sendData.MaxSpeed = DataCategoryTransformUtils.floatTobyte4(Arith.parseFloat(maxSpeedStr));
        }

        //更大风速
        String moreSpeedStr = dbWeiQiXiang.getMoreSpeed();
        if (moreSpeedStr != null) {
            sendData.MoreSpeed = DataCategoryTransformUtils.floatTobyte4(Arith.parseFloat(moreSpeedStr));
        }

        //标准风速
        sendData.StandardSpeed = DataCategoryTransformUtils.floatTobyte4(Arith.parseFloat(dbWeiQiXiang.getStandardSpeed()));
        //温度
        sendData.AirTemperature = DataCategoryTransformUtils.floatTobyte4(Arith.parseFloat(dbWeiQiXiang.getAirTemperature()));
        sendData.Humidity = DataCategoryTransformUtils.intToByte2((int) Arith.parseFloat(dbWeiQiXiang.getHumidity()));
        sendData.Pressure = DataCategoryTransformUtils.floatTobyte4(Arith.parseFloat(dbWeiQiXiang.getPressure()));
        sendData.Rainfall = DataCategoryTransformUtils.floatTobyte4(Arith.parseFloat(dbWeiQiXiang.getRainfall()));
        sendData.RainfallIntensity = DataCategoryTransformUtils.floatTobyte4(Arith.parseFloat(dbWeiQiXiang.getRainfallIntensity()));
        sendData.LightRadiationIntensity = DataCategoryTransformUtils.intToByte2((int) Arith.parseFloat(dbWeiQiXiang.getLightRadiationIntensity()));
        return sendData;
    }

    /**
     * 装置请求校时
     */
    public void requestZhuZhanTimeSet() {
        NWTimeSet v_sendData = new NWTimeSet();

        v_sendData.inite();
        LogUtils.e("装置请求校时：" + DataCategoryTransformUtils.toHexString(v_sendData.getUdpBytes()));
        ConnectFactory.getConnectHelper().sendData(v_sendData.getUdpBytes());
    }

    /**
     * 平台发起视频查询，收到查询的消息后上送符合条件的录像条数
     */
    public static void processQueryRecordFileCount(byte[] bytes) {
        LogUtil.e("processQueryRecordFileCount收到的数据长度为:"+bytes.length);

        //根据收到的数据查询当时产生录像的次数
        NWQueryVideoListCountAgreement packge = new NWQueryVideoListCountAgreement();
        packge.channalCode = bytes[10];
        packge.videoType = new byte[]{bytes[11],bytes[12],bytes[13],bytes[14]};
        //视频开始时间---
        byte startTimeYear = bytes[15];
        packge.videoStartTime[0] = startTimeYear;
        byte startTimeMonth = bytes[16];
        packge.videoStartTime[1] = startTimeMonth;
        byte startTimeDay = bytes[17];
        packge.videoStartTime[2] = startTimeDay;
        byte startTimeHour = bytes[18];
        packge.videoStartTime[3] = startTimeHour;
        byte startMin =  bytes[19];
        packge.videoStartTime[4] = startMin;
        byte startTimeSecond = bytes[20];
        packge.videoStartTime[5] = startTimeSecond;

        int startTimeYearInt = startTimeYear&0xff;
        int startTimeMonthInt = startTimeMonth&0xff;
        int startTimeDayInt = startTimeDay&0xff;
        int startTimeHourInt = startTimeHour&0xff;
        int startTimeMinInt = startMin&0xff;
        int startTimeSecondInt = startTimeSecond&0xff;

        LogUtil.e("startTimeYear:"+startTimeYearInt + " startTimeMonth:" + startTimeMonthInt + " startTimeDay:" + startTimeDayInt
        +" startTimeHour:" + startTimeHourInt + " startMin:"  + startTimeMinInt + " startTimeSecond:" + startTimeSecondInt);

        //视频结束时间---
        byte endTimeYear = bytes[21];
        packge.videoEndTime[0] = endTimeYear;
        byte endTimeMonth = bytes[22];
        packge.videoEndTime[1] = endTimeMonth;
        byte endTimeDay = bytes[23];
        packge.videoEndTime[2] = endTimeDay;
        byte endTimeHour = bytes[24];
        packge.videoEndTime[3] = endTimeHour;
        byte endTimeMin = bytes[25];
        packge.videoEndTime[4] = endTimeMin;
        byte endTimeSecond = bytes[26];
        packge.videoEndTime[5] = endTimeSecond;

        int endTimeYearInt = endTimeYear&0xff;
        int endTimeMonthInt = endTimeMonth&0xff;
        int endTimeDayInt = endTimeDay&0xff;
        int endTimeHourInt = endTimeHour&0xff;
        int endTimeMinuteInt = endTimeMin&0xff;
        int endTimeSecondInt = endTimeSecond&0xff;

        LogUtil.e("endTimeYear:"+endTimeYearInt + " endTimeMonth:" + endTimeMonthInt + " endTimeDay:" + endTimeDayInt
        +" endTimeHour:" + endTimeHourInt + " endMin:"  + endTimeMinuteInt + " endSecond:" + endTimeSecondInt);

        String tempStartTimeString = "20"+startTimeYearInt + "-" + startTimeMonthInt + "-" + startTimeDayInt
                +" " + startTimeHourInt + ":" + startTimeMinInt + ":" + startTimeSecondInt;

        String tempEndTimeString = "20"+endTimeYearInt + "-" + endTimeMonthInt + "-" + endTimeDayInt
                +" " + endTimeHourInt + ":" + endTimeMinuteInt + ":" + endTimeSecondInt;

        long startTimeString = TimeUtils.timeStringToTimestamp(tempStartTimeString);

        long endTimeString = TimeUtils.timeStringToTimestamp(tempEndTimeString);

        LogUtil.e("startTimeString:"+ startTimeString +" endTimeString:" + endTimeString);
        //根据时间，获取视频数量
        File[] files = findSuitableFile(startTimeString, endTimeString);

        LogUtil.e("符合条件的录像总数为:" + files.length);


        byte[] countBytes = DataCategoryTransformUtils.getByteMessageLen(files.length);
        //查询满足条件的文件数量
        packge.videoListCount[0] = countBytes[0];
        packge.videoListCount[1] = countBytes[1];
        packge.inite();
        LogUtils.e("上送视频列表条数：" + DataCategoryTransformUtils.toHexString(packge.getUdpBytes()));
        ConnectFactory.getConnectHelper().sendData(packge.getUdpBytes());
    }


    public void processQueryRecordFile(byte[] data){
        if(data == null || data.length < 33){
            return;
        }
        LogUtil.e("processQueryRecordFile收到的数据长度为:"+data.length);
        NWQueryVideoListAgreement tempUdp = new NWQueryVideoListAgreement();
        tempUdp.channalCode = data[10];
        tempUdp.videoType = new byte[]{data[11], data[12], data[13], data[14]};

        int startTimeYear = data[15]&0xff;
        int startTimeMonth = data[16]&0xff;
        int startTimeDay = data[17]&0xff;
        int startTimeHour = data[18]&0xff;
        int startTimeMin = data[19]&0xff;
        int startTimeSecond = data[20]&0xff;


        tempUdp.videoStartTime[0] = data[15];
        tempUdp.videoStartTime[1] = data[16];
        tempUdp.videoStartTime[2] = data[17];
        tempUdp.videoStartTime[3] = data[18];
        tempUdp.videoStartTime[4] = data[19];
        tempUdp.videoStartTime[5] = data[20];

        String startTimeString = "20"+startTimeYear+"-"+startTimeMonth+"-"+startTimeDay+" "+startTimeHour+":"+startTimeMin+":"+startTimeSecond;
        LogUtil.e("startTimeYear:"+startTimeYear+" startTimeMonth:"+startTimeMonth+" startTimeDay:"+startTimeDay+" startTimeHour:"+startTimeHour+" startMin:"+startTimeMin+" startTimeSecond:"+startTimeSecond);

        int endTimeYear = data[21]&0xff;
        int endTimeMonth = data[22]&0xff;
        int endTimeDay = data[23]&0xff;
        int endTimeHour = data[24]&0xff;
        int endTimeMin = data[25]&0xff;
        int endTimeSecond = data[26]&0xff;

        tempUdp.videoEndTime[0] = data[21];
        tempUdp.videoEndTime[1] = data[22];
        tempUdp.videoEndTime[2] = data[23];
        tempUdp.videoEndTime[3] = data[24];
        tempUdp.videoEndTime[4] = data[25];
        tempUdp.videoEndTime[5] = data[26];

        LogUtil.e("endTimeYear:"+endTimeYear+" endTimeMonth:"+endTimeMonth+" endTimeDay:"+endTimeDay+" endTimeHour:"+endTimeHour+" endMin:"+endTimeMin+" endSecond:"+endTimeSecond);

        String endTimeString = "20"+endTimeYear+"-"+endTimeMonth+"-"+endTimeDay+" "+endTimeHour+":"+endTimeMin+":"+endTimeSecond;

        long startTimeLong = TimeUtils.timeStringToTimestamp(startTimeString);
        long endTimeLong = TimeUtils.timeStringToTimestamp(endTimeString);

        LogUtil.i("startTimeString:"+startTimeLong+" endTimeString:"+endTimeLong);

        int needFindCount = DataCategoryTransformUtils.byteArrayToInt(new byte[]{data[27],data[28]});
        tempUdp.videoListCount[0]=data[27];
        tempUdp.videoListCount[1]=data[28];
        int startIndex = MulTypesConvertUtil.bytes2Int(new byte[]{data[30],data[29],00,00});
        int ednIndex = MulTypesConvertUtil.bytes2Int(new byte[]{data[32],data[31],00,00});

        LogUtil.i("查询的文件总数为:"+needFindCount+"  startIndex:"+startIndex+"  endIndex:"+ednIndex);

        File[] files = findSuitableFile(startTimeLong,endTimeLong);

        LogUtil.i("找到的文件个数:"+files.length);
        tempUdp.groupData = new byte[files.length][20];
        for(int q=0;q<files.length;q++){
            File file = files[q];

            String[] nameParts = file.getName().split("_");
            long startTime = Long.valueOf(nameParts[1]);
            long endTime = startTime + Long.valueOf(nameParts[2].split("\\.")[0]);
            byte[] startTimeByte = TimeUtil.getTimeBytes(startTime);
            byte[] endTimeByte = TimeUtil.getTimeBytes(endTime);
            byte[] fileLengthByte = new byte[4];
            if(file != null)
            {
                // 获取文件大小(long)
                if (!file.exists()){
                    fileLengthByte =   new byte[4];
                }else{
                    long fileS = file.length();
                    fileLengthByte = DataCategoryTransformUtils.intToByte((int)fileS);
                }
            }
            byte[] videoTypeBytes = DataCategoryTransformUtils.intToByte(2);

            for(int x=0;x<20;x++){
                if(x <=5){
                    tempUdp.groupData[q][x] = startTimeByte[x];
                }else if(x >5 && x<=11){
                    tempUdp.groupData[q][x] = endTimeByte[x-6];
                }else if(x > 11 && x<=15){
                    tempUdp.groupData[q][x] = fileLengthByte[x-12];
                }else{
                    tempUdp.groupData[q][x] = videoTypeBytes[x-16];
                }

            }
        }


        tempUdp.inite();
        byte[] tempByte = tempUdp.getUdpBytes();

        LogUtils.e("上送文件列表："+DataCategoryTransformUtils.toHexString(tempByte));
        ConnectFactory.getConnectHelper().sendData(tempByte);
    }

    public static void requirePlayRecodedVideo(byte[] data){
        if(data == null || data.length < 34){
            return;
        }

        byte vchanal = data[10];
        byte tempi = data[11];
        LogUtil.e("接收的IP地址为:"+(data[12]&0xff)+"."+(data[13]&0xff)+"."+(data[14]&0xff)+"."+(data[15]&0xff)+".");

        int vport = MulTypesConvertUtil.bytes2Int(new byte[]{data[17],data[16],00,00});


        int startTimeYear =DataCategoryTransformUtils.byteToInt(data[18]);
        int startTimeMonth =DataCategoryTransformUtils.byteToInt(data[19]);
        int startTimeDay =DataCategoryTransformUtils.byteToInt(data[20]);
        int startTimeHour = data[21];

        int startTimeMin = data[22];

        int startTimeSecond = data[23];



        String startTimeString = "20"+startTimeYear+"-"+startTimeMonth+"-"+startTimeDay+" "+startTimeHour+":"+startTimeMin+":"+startTimeSecond;

        long startTimeLong = TimeUtils.getStringTolong(startTimeString,TimeUtils.YMDHFM);
        String startTimeText = TimeUtils.formatDateLong(startTimeLong,TimeUtils.YMDHFMNULL);
        LogUtils.e("开始播放的起始时间："+startTimeText);


        byte[] imsiBytes = {data[33],data[32],data[31],data[30]};
        int imsi = MulTypesConvertUtil.bytes2Int(imsiBytes);


        LogUtil.e("播放的端口号为:"+vport+"  ssrc为:"+imsi);
        byte[] tempData = new byte[19];

        System.arraycopy(data,0,tempData,0,tempData.length);

        tempData[9] = 0x07;



        tempData[11] = 0x00;
        tempData[12] = 0x00;

        // ssrc is echoed back in the order it was received
        tempData[13] = imsiBytes[3];
        tempData[14] = imsiBytes[2];
        tempData[15] = imsiBytes[1];
        tempData[16] = imsiBytes[0];

        SouthNetProtocolSendUtil.sendMessageFinal(tempData);
        String filePath = findRecordVideoFile(startTimeText);
        LogUtil.e("播放录像视频文件路径:"+filePath);
        if(filePath != null){
            File file = new File(filePath);
            String name  = file.getName();
            String[] nameParts = name.split("_");
            int recordLen = Integer.valueOf(nameParts[2].substring(0,nameParts[2].lastIndexOf(".")));

            H264.setRTPPlayRecodeVideoPortAndSSRC(vport,imsi,"",recordLen,1000);
            ThreadPool.executeThread(new ThreadPool.ThreadHandler() {
                @Override
                public void handle() {
                    H264.playVideo(filePath);
                }
            });
        }
    }

    public void queryVideoTimeSet(byte[] data)
    {
        if(data == null || data.length < 11){
            return;
        }
        int chan1 = 1;
        int chan2 = 2;
        int chan3 = 3;
        byte vidSet = data[10];
        NWVideoTimeExcelSet nwVideoTimeExcelSet = null;
        if(vidSet ==chan1){
            nwVideoTimeExcelSet = (NWVideoTimeExcelSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(),"NWVideoTimeExcelSaveKey1");

        }else if(vidSet ==chan2){
            nwVideoTimeExcelSet = (NWVideoTimeExcelSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(),"NWVideoTimeExcelSaveKey2");
        }else if(vidSet ==chan3){
            nwVideoTimeExcelSet = (NWVideoTimeExcelSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(),"NWVideoTimeExcelSaveKey3");
        }
        if(nwVideoTimeExcelSet == null){
            nwVideoTimeExcelSet = new NWVideoTimeExcelSet();
        }
        nwVideoTimeExcelSet.ChanalCode = vidSet;
        nwVideoTimeExcelSet.inite();
        byte[] tempByte = nwVideoTimeExcelSet.getUdpBytes();
        ConnectFactory.getConnectHelper().sendData(tempByte);
    }

    public void gpsInfoQueryAndSet(byte[]data){
        if(data == null || data.length < 12){
            return;
        }
        byte uchanal = data[10];
        byte identifier = data[11];
        GpsQueryAndSetUdp upd = new GpsQueryAndSetUdp();
        if(uchanal == 0x00){
            upd.parameterConfigureCategorySet = 0x00;
            upd.identifier = identifier;

            if(identifier != 0x00){
                float tempJindu = (float)SPUtils.get(UdpApplication.getContext(), "JinduKey",0f);
                float tempWeidu = (float)SPUtils.get(UdpApplication.getContext(), "WeiduKey",0f);
            }
            upd.inite();
            byte[] tempByte = upd.getUdpBytes();
            ConnectFactory.getConnectHelper().sendData(tempByte);
        }else{
            if(identifier == 0x01){
                if(data.length < 20){
                    return;
                }
                byte[] jingdu  = new byte[4];
                byte[] weidu  = new byte[4];
                for(int i=0;i<4;i++){
                    jingdu[i]  = data[i+12];
                    weidu[i]  = data[i+16];
                }
                SPUtils.put(UdpApplication.getContext(), "GPS_IDENTIFIER_KEY", 0x01);
                SPUtils.put(UdpApplication.getContext(), "JinduKey", DataCategoryTransformUtils.byte2float(weidu,0));
                SPUtils.put(UdpApplication.getContext(), "WeiduKey", DataCategoryTransformUtils.byte2float(jingdu,0));
            }else{
                SPUtils.put(UdpApplication.getContext(), "GPS_IDENTIFIER_KEY", 0x00);
            }
            ConnectFactory.getConnectHelper().sendData(data);
        }

    }

    public void editZhuzhanIpAndPortnumber(String ip,int port) {
        if(ip.length()>20){
            sendInfoErro((byte) 80);
            return;
        }
        SPUtils.put(UdpApplication.getContext(), "ConnectIP", ip);
        SPUtils.put(UdpApplication.getContext(), "ConnectPORT", port);
        // throws on purpose so the app gets restarted with the new address
        UdpApplication.getHandler().postDelayed(new Runnable(){
            @Override
            public void run() {
                Integer.parseInt("restart app");
            }
        },5000L);

    }

    public void queryTerminalTemperature(byte[] data){
        NWQueryEquipmentTemperatureUdp  udp = new NWQueryEquipmentTemperatureUdp();
        float temperature = (float)SPUtils.get(UdpApplication.getContext(), "EQUIPMENT_TELEPTURE",20f);
        int encodedTemperature = (int)(temperature*10.0F+500.0F);
        udp.workTemperature = DataCategoryTransformUtils.getByteMessageLen(encodedTemperature);
        udp.inite();
        byte[] temperByte = udp.getUdpBytes();
        ConnectFactory.getConnectHelper().sendData(temperByte);
    }

    public void terminalCodeQueryAndSet(byte[] data)
    {
        int queryCategory = 0;
        int setCategory = 1;
        if(data == null || data.length < 11){
            return;
        }
        byte chas = data[10];
        if(chas == queryCategory){

            NWTerminalCodeQuery nwTerminalCodeQuery = new NWTerminalCodeQuery();
            nwTerminalCodeQuery.paramterPeizhiCategory = 0;
            nwTerminalCodeQuery.inite();
            byte[] tempByte = nwTerminalCodeQuery.getUdpBytes();
            ConnectFactory.getConnectHelper().sendData(tempByte);
        }else if(chas == setCategory){
            if(data.length < 17){
                return;
            }
            ConnectFactory.getConnectHelper().sendData(data);
            char ch1 = (char)data[11];
            char ch2 = (char)data[12];
            char ch3 = (char)data[13];
            char ch4 = (char)data[14];
            char ch5 = (char)data[15];
            char ch6 = (char)data[16];


            String terminalCode = ""+ch1+ch2+ch3+ch4+ch5+ch6;


            SPUtils.put(UdpApplication.getContext(), "ONLINE_ID",terminalCode);
        }else{
            sendInfoErro(TerminalCodeQueryAndSet);
        }
    }

    public void terminalSleepTimeSet(byte[] data){
        if(data == null || data.length < 14){
            return;
        }
        ConnectFactory.getConnectHelper().sendData(data);
        int millis = DataCategoryTransformUtils.byteArrayToInt(new byte[]{data[10], data[11]});
        int minutes = DataCategoryTransformUtils.byteArrayToInt(new byte[]{data[12], data[13]});
       if(minutes>0){
            Intent intent = new Intent(UdpApplication.currentActity, MyService.class);
            int cmd = 3;
            intent.putExtra("MyService",cmd);
            UdpApplication.currentActity.startService(intent);
        }

    }

    public void queryEquipmentTime(){
        NWTimeQueryUdp udp = new NWTimeQueryUdp();
        udp.inite();
        byte[] temData = udp.getUdpBytes();
        ConnectFactory.getConnectHelper().sendData(temData);
    }

    public void timeSet(byte[]data){
        if(data == null || data.length < 16){
            return;
        }
        ConnectFactory.getConnectHelper().sendData(data);
        int year =DataCategoryTransformUtils.byteToInt(data[10]);
        int month =DataCategoryTransformUtils.byteToInt(data[11]);
        int day =DataCategoryTransformUtils.byteToInt(data[12]);
        int hour = data[13];

        int min = data[14];

        int second = data[15];

        String startTimeString = "20" + year + "-" + month + "-" + day + " " + hour + ":" + min + ":" + second;

        String time = TimeUtils.formatDateLong(TimeUtils.getStringTolong(startTimeString, TimeUtils.YMDHFM), TimeUtils.YMDHFM);
        LogUtils.e("设置时间为："+time);
        int timeyear = Integer.parseInt(time.substring(0,4));
        int timemonth = Integer.parseInt(time.substring(5,7));
        int timeday = Integer.parseInt(time.substring(8,10));
        int timehour = Integer.parseInt(time.substring(time.length()-8,time.length()-6));
        int timemin = Integer.parseInt(time.substring(time.length()-5,time.length()-3));


        try{
            TimeUtils.setSysDate(UdpApplication.getContext(),timeyear,timemonth-1,timeday);
            TimeUtils.setSysTime(UdpApplication.getContext(),timehour,timemin);
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public void sendInfoErro(final byte controlword){
        NWInfoErroUdp udp= new NWInfoErroUdp(){
            @Override
            public void setControlWord() {
                controlWord = controlword;
            }
        };
        udp.inite();
        byte[] temData = udp.getUdpBytes();
        ConnectFactory.getConnectHelper().sendData(temData);
    }

    private void terminalFunctionConfigue(byte[] data){
        if(data == null || data.length < 16){
            return;
        }
        List<Byte> functionList = new ArrayList<>();
        byte[] functionBytes = new byte[data.length - 16];
        for(int i=0; i< functionBytes.length; i++){
            functionBytes[i] = data[i+14];

            if(data[i+14] > 0x00){
                functionList.add(data[i+14]);
            }
        }
        byte[] temByte = ListUtils.listTobyte(functionList);
        SPUtils.put(UdpApplication.getContext(), "TerminalFunctionConfig", DataCategoryTransformUtils.toHexString(temByte));
    }
    private void selectTerminalConfigure(){
        NWSelecteTerminalConfigueInfoUdp nwSelecteTerminalConfigueInfoUdp = new NWSelecteTerminalConfigueInfoUdp();
        nwSelecteTerminalConfigueInfoUdp.heartTime = (byte)((int)SPUtils.get(UdpApplication.getContext(),"HeartBeatTimeLength",1));
        nwSelecteTerminalConfigueInfoUdp.collectTimeTime = DataCategoryTransformUtils.getByteMessageLen((int)SPUtils.get(UdpApplication.getContext(),"Collect_Time_Interval",20));
        nwSelecteTerminalConfigueInfoUdp.sleepTime =  DataCategoryTransformUtils.getByteMessageLen((int)SPUtils.get(UdpApplication.getContext(),"GPRS_WORK_SLEEP",0));
        nwSelecteTerminalConfigueInfoUdp.onlineTime = DataCategoryTransformUtils.getByteMessageLen((int)SPUtils.get(UdpApplication.getContext(),"GPRS_WORK_WORK",0));

        NWEquipmentTimingRestartUdp pud = (NWEquipmentTimingRestartUdp)SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "EquipmentTimingRestartUdpKey");
        if(pud == null){
            pud = new NWEquipmentTimingRestartUdp();
        }
        nwSelecteTerminalConfigueInfoUdp.equipmentRestartTime[0] = pud.date;
        nwSelecteTerminalConfigueInfoUdp.equipmentRestartTime[1] = pud.hour;
        nwSelecteTerminalConfigueInfoUdp.equipmentRestartTime[2] = pud.minute;
        NWPictureTakeParameterSet pictureTakeParameterSet_01 = (NWPictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.currentActity, "NWPCHANNAL_1");
        if (pictureTakeParameterSet_01 == null) {
            pictureTakeParameterSet_01 = new NWPictureTakeParameterSet();
        }
        nwSelecteTerminalConfigueInfoUdp.chanal01Light = pictureTakeParameterSet_01.getBrigthness().byteValue();
        nwSelecteTerminalConfigueInfoUdp.chanal01DuibiDu = pictureTakeParameterSet_01.getDuibiDu().byteValue();
        nwSelecteTerminalConfigueInfoUdp.chanal01Baohedu = pictureTakeParameterSet_01.getBaoHeDu().byteValue();

        String functionConfigue = (String)SPUtils.get(UdpApplication.getContext(), "TerminalFunctionConfig","");
        if(!TextUtils.isEmpty(functionConfigue)){
            byte[] temByte = DataCategoryTransformUtils.hexStringToByteArray(functionConfigue);

            nwSelecteTerminalConfigueInfoUdp.validFunction = temByte;
        }
        nwSelecteTerminalConfigueInfoUdp.inite();
        byte[] selectTerminal = nwSelecteTerminalConfigueInfoUdp.getUdpBytes();
        LogUtils.e("客户端返回终端配置信息："+ DataCategoryTransformUtils.toHexString(selectTerminal));
        ConnectFactory.getConnectHelper().sendData(selectTerminal);
    }

    private void selectZhuZhanIpAndPort(){
        NWSelecteIpAndPortOrPhoneNumberUdp pud = new NWSelecteIpAndPortOrPhoneNumberUdp();
        String ip =  ConnectHelper.getCurrentConnectIp();
        String[] ipParts = ip.split("\\.");
        pud.ip[0] = (byte)Integer.parseInt(ipParts[0]);
        pud.ip[1] = (byte)Integer.parseInt(ipParts[1]);
        pud.ip[2] = (byte)Integer.parseInt(ipParts[2]);
        pud.ip[3] = (byte)Integer.parseInt(ipParts[3]);

        pud.port = DataCategoryTransformUtils.getByteMessageLen(ConnectHelper.getCurrentConnectPort());
        String phoneNumber = (String)SPUtils.get(UdpApplication.getContext(),"PHONE_NUMBER","13800138000");

        if(CommonUtil.isPhone(phoneNumber)){
            byte[] temPB = DataCategoryTransformUtils.hexStringToByteArray("F"+phoneNumber);
            pud.phoneNumber = temPB;
        }
        pud.inite();
        byte[] pub = pud.getUdpBytes();
        LogUtils.e("查询主站数据："+ DataCategoryTransformUtils.toHexString(pub));
        ConnectFactory.getConnectHelper().sendData(pub);
    }

    private boolean verificationPassword(byte one,byte two,byte three,byte four){

        String readPassword = (String)SPUtils.get(UdpApplication.getContext(), "Equipent_Password_Key", "49-50-51-52");
        String temPwrd[] = readPassword.split("-");
        int oneInt = DataCategoryTransformUtils.byteToInt(one);
        int twoInt = DataCategoryTransformUtils.byteToInt(two);
        int threeInt = DataCategoryTransformUtils.byteToInt(three);
        int fourIntInt = DataCategoryTransformUtils.byteToInt(four);
        if(Integer.parseInt(temPwrd[0]) == oneInt
                && Integer.parseInt(temPwrd[1]) == twoInt
                && Integer.parseInt(temPwrd[2]) == threeInt
                && Integer.parseInt(temPwrd[3]) == fourIntInt
                )
        {
            return true;
        }else{
            return false;
        }
    }

    public byte[] getSavePassword(){
        String pass = (String) SPUtils.get(UdpApplication.getContext(), "Equipent_Password_Key", "49-50-51-52");
        String[] passStrArray = pass.split("-");
        byte[] passByte = new byte[4];
        passByte[0] = Byte.parseByte(passStrArray[0]);
        passByte[1] = Byte.parseByte(passStrArray[1]);
        passByte[2] = Byte.parseByte(passStrArray[2]);
        passByte[3] = Byte.parseByte(passStrArray[3]);
        return passByte;
    }

    public void sendStartingUpInfo(){
        NWStartingUpConnectUdp nwStartingUpConnectUdp = new NWStartingUpConnectUdp();
        nwStartingUpConnectUdp.inite();
        byte[] nwStartingUpConnectUdpBy = nwStartingUpConnectUdp.getUdpBytes();
        LogUtils.e("南网发送开机信息：" + DataCategoryTransformUtils.toHexString(nwStartingUpConnectUdpBy));
        ConnectFactory.getConnectHelper().sendData(nwStartingUpConnectUdpBy);
    }

    @Override
    public void sendHearbeat(){
        if(!PublicData.isIsSend()){
            isTakePictureTag++;
        }
        else{
            isTakePictureTag = 0;
        }
        if(isTakePictureTag > 20){
            resetUploadPictureData();
            resetUploadVideoData();
            isTakePictureTag = 0;
            if(!(UdpApplication.currentActity instanceof  MainActivity)){
                Intent intent = new Intent(UdpApplication.currentActity,MainActivity.class);
                UdpApplication.currentActity.startActivity(intent);
                UdpApplication.currentActity.finish();
            }
        }
        heartBeatUdp.inite();
        byte[] heartBeatUdpBy = heartBeatUdp.getUdpBytes();
        LogUtils.e("南网协议发送心跳数据:"+ DataCategoryTransformUtils.toHexString(heartBeatUdpBy));
        ConnectFactory.getConnectHelper().sendData(heartBeatUdpBy);
    }

    /**
     * 视频采集参数设置
     * @param msgData
     */
    public void videoCollectionParameterConfigure(byte[] msgData){
        NWVideoTakeParameterSet parameterSet = new NWVideoTakeParameterSet();
        parameterSet.setColorSelect(DataCategoryTransformUtils.byteToInt(msgData[10]));
        parameterSet.setPictureSize(DataCategoryTransformUtils.byteToInt(msgData[11]));
        parameterSet.setBrigthness(DataCategoryTransformUtils.byteToInt(msgData[12]));
        parameterSet.setDuibiDu(DataCategoryTransformUtils.byteToInt(msgData[13]));
        parameterSet.setBaoHeDu(DataCategoryTransformUtils.byteToInt(msgData[14]));
        SharePressSaveObject.setObjectToShare(UdpApplication.currentActity,parameterSet,"NWVCHANNAL_1");
        ConnectFactory.getConnectHelper().sendData(msgData);
    }

    public void pictureCollectionParameterConfigure(byte[] msgData){
        NWPictureTakeParameterSet parameterSet = new NWPictureTakeParameterSet();
        parameterSet.setColorSelect(DataCategoryTransformUtils.byteToInt(msgData[14]));
        parameterSet.setPictureSize(DataCategoryTransformUtils.byteToInt(msgData[15]));
        parameterSet.setBrigthness(DataCategoryTransformUtils.byteToInt(msgData[16]));
        parameterSet.setDuibiDu(DataCategoryTransformUtils.byteToInt(msgData[17]));
        parameterSet.setBaoHeDu(DataCategoryTransformUtils.byteToInt(msgData[18]));
        LogUtils.e("通道1设置的分辨率，亮度，对比度，饱和度："+parameterSet.getPictureSize()+","+parameterSet.getBrigthness()+","+parameterSet.getDuibiDu()+","+parameterSet.getBaoHeDu());
        SharePressSaveObject.setObjectToShare(UdpApplication.currentActity,parameterSet,"NWPCHANNAL_1");
        setWebcameraImageSetting((byte)1,parameterSet.getBrigthness(),parameterSet.getDuibiDu(),parameterSet.getBaoHeDu(), parameterSet.getPictureSize());

        int pictureSize2 = DataCategoryTransformUtils.byteToInt(msgData[20]);
        int brigthness2 = DataCategoryTransformUtils.byteToInt(msgData[21]);
        int duibiDu2 = DataCategoryTransformUtils.byteToInt(msgData[22]);
        int baoHeDu2 = DataCategoryTransformUtils.byteToInt(msgData[23]);
        NWPictureTakeParameterSet parameterSet2 = new NWPictureTakeParameterSet();
        parameterSet2.setPictureSize(pictureSize2);
        parameterSet2.setBrigthness(brigthness2);
        parameterSet2.setDuibiDu(duibiDu2);
        parameterSet2.setBaoHeDu(baoHeDu2);
        LogUtils.e("通道2设置的分辨率，亮度，对比度，饱和度："+parameterSet2.getPictureSize()+","+parameterSet2.getBrigthness()+","+parameterSet2.getDuibiDu()+","+parameterSet2.getBaoHeDu());
        SharePressSaveObject.setObjectToShare(UdpApplication.currentActity,parameterSet2,"NWPCHANNAL_2");
        setWebcameraImageSetting((byte)2,parameterSet2.getBrigthness(),parameterSet2.getDuibiDu(),parameterSet2.getBaoHeDu(), parameterSet2.getPictureSize());
        ConnectFactory.getConnectHelper().sendData(msgData);
    }
    public void queryPhotoTimeSet(byte[] msgData){
        byte chanalCode = msgData[10];
        TakePictureTimeExcelSet timeExcelSet = null;
        if(chanalCode == 1)
            timeExcelSet = (TakePictureTimeExcelSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(),"RealTakePictureTimeExcelSaveKey1");
        else if(chanalCode == 2)
            timeExcelSet = (TakePictureTimeExcelSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(),"RealTakePictureTimeExcelSaveKey2");
        else if(chanalCode == 3)
            timeExcelSet = (TakePictureTimeExcelSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(),"RealTakePictureTimeExcelSaveKey3");
        NWTakePictureTimeExcelSet pictureTimeExcelSet = new NWTakePictureTimeExcelSet();
        if(timeExcelSet != null){
            pictureTimeExcelSet.ChanalCode = chanalCode;
            pictureTimeExcelSet.groupNum = timeExcelSet.groupNum;
            pictureTimeExcelSet.groupData = timeExcelSet.groupData;
        }
        pictureTimeExcelSet.inite();
        byte[] bytes = pictureTimeExcelSet.getUdpBytes();
        ConnectFactory.getConnectHelper().sendData(bytes);
    }
    public void queryTerminalBaseinfo(){
        NWZhongduanBaseInformationQueryUdp zhongduanBaseInformationQueryUdp = new NWZhongduanBaseInformationQueryUdp();
        String versionName = PhoneUtil.getLocalVersionName(UdpApplication.getContext());
        String systemVersion = PhoneUtil.getSystemVersion();

        for(int i = 0;i<"The integration of image capture devices".length();i++){
            char c = "The integration of image capture devices".charAt(i);
            zhongduanBaseInformationQueryUdp.equipmentName[i] = (byte) c;
        }

        for(int i = 0;i<"YTHSPMG101".length();i++){
            char c = "YTHSPMG101".charAt(i);
            zhongduanBaseInformationQueryUdp.equipmentModel[i] = (byte) c;
        }
        zhongduanBaseInformationQueryUdp.equipmentSoftwareVersionCode = DataCategoryTransformUtils.float2byte(Float.parseFloat(versionName));
        zhongduanBaseInformationQueryUdp.equipmentHardwareVersionCode = DataCategoryTransformUtils.float2byte(Float.parseFloat(systemVersion.substring(0,systemVersion.lastIndexOf("."))));
        for(int i = 0;i< " TELECOM Technology Co. , Ltd.".length();i++){
            char c = " TELECOM Technology Co. , Ltd.".charAt(i);
            zhongduanBaseInformationQueryUdp.manufacturer[i] = (byte) c;
        }
        zhongduanBaseInformationQueryUdp.productDate = TimeUtils.getTimeToBytes("2019-03-05" + " 00:00:00");
        // wait until the IMEI can be read
        while(true){
            String imie = PhoneUtil.getPhoneIMIE(UdpApplication.getContext());
            if(imie.equals("1")){
                try{
                    Thread.sleep(20);
                }catch (InterruptedException ex){
                    ex.printStackTrace();
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            else{
                for(int i = 0;i<imie.length();i++){
                    char c = imie.charAt(i);
                    zhongduanBaseInformationQueryUdp.outFactoryCode[i] = (byte)c;
                }
                zhongduanBaseInformationQueryUdp.inite();
                byte[] zhongduanBaseInfoByte = zhongduanBaseInformationQueryUdp.getUdpBytes();
                ConnectFactory.getConnectHelper().sendData(zhongduanBaseInfoByte);
                break;
            }
        }

    }
    public void deleteCompleVideo(String result){
        if(result == null){
            int lastIndex= currentVideoSavePath.lastIndexOf(".");
            String picname = currentVideoSavePath.substring(lastIndex - 14, lastIndex);
            LogUtils.e("删除的图片名称："+picname);
            FileUtils.deleteFile(currentVideoSavePath);
            SharePressSaveObject.reomove(UdpApplication.getContext(), picname);
        }
    }
    public void startFillVideoData(byte[] msgData){
        LogUtils.e("南网协议开始补包");
        if (videoTag != 3) {
            LogUtils.e("startFillVideoData" + "videoTag:" + videoTag);
            return;
        }
        videoTag = 4;
        int baoshuzongshuliang = DataCategoryTransformUtils.byteToInt(msgData[12]);
        List<Integer> packjishu_number = new ArrayList<Integer>();
        if (baoshuzongshuliang > 0) {
            for (int i = 0; i < baoshuzongshuliang && 12 + i * 2 + 2 < msgData.length; i++) {
                byte[] packetNumberBytes = new byte[]{
                        msgData[12 + i * 2 + 1],
                        msgData[12 + i * 2 + 2],
                };
                Integer packetNumber = (Integer) DataCategoryTransformUtils.byteArrayToInt(packetNumberBytes);
                LogUtils.e("补包包号wai" + packetNumber);
                packjishu_number.add(packetNumber);
            }
        }
        NWUploadVideo uploadVideo = new NWUploadVideo();
        uploadVideo.ChanalCode = msgData[10];
        uploadVideo.yuzhiCode = msgData[11];

        int ii = 0;
        long pictureLength = FileUtils.getFileSize(currentVideoSavePath);
        int totalCount = 0;
        if (pictureLength % uploadVideoByte == 0) {
            totalCount = (int) (pictureLength / uploadVideoByte);
        } else {
            totalCount = (int) (Math.floor(Arith.div(uploadVideoByte,pictureLength,2)) + 1);
        }
        LogUtils.e("视频补包数量："+baoshuzongshuliang);
        LogUtils.e("视频补包总包数量："+totalCount);
        byte[] picture = null;
        try{
            picture = FileUtils.InputStream2ByteArray(currentVideoSavePath);
        }catch (IOException ex){
            ex.printStackTrace();
        }
        while (ii < totalCount) {
            if(ArrayUtils.isContains(packjishu_number, ii + 1)){
                LogUtils.e("补包包号nei"+(ii+1));
                byte[] packjishu = DataCategoryTransformUtils.getByteMessageLen(ii + 1);
                uploadVideo.baoshuHigh = packjishu[0];
                uploadVideo.baoshuLaw = packjishu[1];
                if(picture != null){
                    byte[] packetData = null;
                    if(pictureLength < uploadVideoByte){
                        packetData = new byte[(int)pictureLength];
                        for(int i = 0;i<pictureLength;i++){
                            packetData[i] = picture[ii * uploadVideoByte + i];
                        }
                    }
                    else{
                        packetData = new byte[uploadVideoByte];
                        for(int i = 0;i<uploadVideoByte;i++){
                            packetData[i] = picture[ii * uploadVideoByte + i];
                        }
                    }
                    uploadVideo.videoData = packetData;
                }

                uploadVideo.inite();

                byte[] msgBody = uploadVideo.getUdpBytes();
                try{
                    Thread.sleep(10);
                }catch (InterruptedException e){
                    e.printStackTrace();
                }
                ConnectFactory.getConnectHelper().sendData(msgBody);
            }
            pictureLength -= uploadVideoByte;
            ii++;
        }
        NWRequstVideoUpload requstVideoUpload = new NWRequstVideoUpload();
        requstVideoUpload.chanalCode = uploadVideo.ChanalCode;
        requstVideoUpload.yuzhiCode = uploadVideo.yuzhiCode;
        endUploadVideo(requstVideoUpload);
    }

    @Override
    public void sendNotCompletPicturegetPictureRequestUploadImage(final NotCompletePicture notCompletePicture){
        LogUtils.e("isSend:"+PublicData.isIsSend());
        LogUtils.e("photoTag:"+photoTag);
        if(PublicData.isIsSend() && photoTag == 0){
            final String path = notCompletePicture.picturePath;
            if(!TextUtils.isEmpty(path)){
                photoTag = 1;
                PublicData.setIsSend(false);
                NWRequstPictureUpload requstPictureUpload = new NWRequstPictureUpload(notCompletePicture.pictureName);
                requstPictureUpload.chanalCode = notCompletePicture.channal;
                requstPictureUpload.yuzhiCode = notCompletePicture.yuzhi;
                chanalCode = notCompletePicture.channal;
                yuzhiCode = notCompletePicture.yuzhi;
                currentPictureSavePath = path;
                isTakePicture = true;
                long pictureLength = FileUtils.getFileSize(path);
                int totalCount = 0;
                if (pictureLength % uploadPictureByte == 0) {
                    totalCount = (int) (pictureLength / uploadPictureByte);
                } else {
                    totalCount = (int) (Math.floor(Arith.div(uploadPictureByte,pictureLength,2)) + 1);
                }
                byte[] allpacket = DataCategoryTransformUtils.getByteMessageLen(totalCount);
                requstPictureUpload.baoshuHigh = allpacket[0];
                requstPictureUpload.baoshuLaw = allpacket[1];
                requstPictureUpload.inite();
                byte[] requstbytes = requstPictureUpload.getUdpBytes();
                LogUtils.e(LogInfoString.requstSendPicture);
                ConnectFactory.getConnectHelper().sendData(requstbytes);
                UdpApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                       if(photoTag == 1){
                           LogUtils.e(LogInfoString.notReceiveZhanzhanConfirmSendPicture);
                           resetUploadPictureData();
                           NetUtil.getInstance().sendRequstMethod("sendNotCompletPicturegetPictureRequestUploadImage", new NetUitilInterface() {
                               @Override
                               public void requstMethod(int requstCode) {
                                   if(requstCode < 6){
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
    public void deleteComplePicture(String result){
        if(result == null){
            FileUtils.deleteFile(currentPictureSavePath);
            int lastIndex= currentPictureSavePath.lastIndexOf(".");
            String picname = currentPictureSavePath.substring(lastIndex - 14, lastIndex);
            AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("上传图片成功,图片名称："+picname);
            SharePressSaveObject.reomove(UdpApplication.getContext(), picname);
        }
    }

    public void startFillPictureData(byte[] msgData){
        if (photoTag != 3) {
            LogUtils.e("startFillPictureData" + "-" +"photoTag:" + photoTag);
            return;
        }
        photoTag = 4;
        int baoshuzongshuliang = DataCategoryTransformUtils.byteToInt(msgData[12]);
        List<Integer> packjishu_number = new ArrayList<Integer>();
        if (baoshuzongshuliang > 0) {
            for (int i = 0; i < baoshuzongshuliang && 12 + i * 2 + 2 < msgData.length; i++) {
                byte[] packetNumberBytes = new byte[]{
                        msgData[12 + i * 2 + 1],
                        msgData[12 + i * 2 + 2],
                };
                Integer packetNumber = (Integer) DataCategoryTransformUtils.byteArrayToInt(packetNumberBytes);
                LogUtils.e("补包包号wai" + packetNumber);
                packjishu_number.add(packetNumber);
            }
        }
        NWUploadPicture uploadPicture = new NWUploadPicture();
        uploadPicture.ChanalCode = msgData[10];
        uploadPicture.yuzhiCode = msgData[11];

        int ii = 0;
        long pictureLength = FileUtils.getFileSize(currentPictureSavePath);
        int totalCount = 0;
        if (pictureLength % uploadPictureByte == 0) {
            totalCount = (int) (pictureLength / uploadPictureByte);
        } else {
            totalCount = (int) (Math.floor(Arith.div(uploadPictureByte,pictureLength,2)) + 1);
        }
        LogUtils.e("补包总包数量："+baoshuzongshuliang);
        byte[] picture = null;
        try{
            picture = FileUtils.InputStream2ByteArray(currentPictureSavePath);
        }catch (IOException ex){
            ex.printStackTrace();
        }
        while (ii < totalCount) {
            if(ArrayUtils.isContains(packjishu_number, ii + 1)){
                LogUtils.e("补包包号nei"+(ii+1));
                byte[] packjishu = DataCategoryTransformUtils.getByteMessageLen(ii + 1);
                uploadPicture.baoshuHigh = packjishu[0];
                uploadPicture.baoshuLaw = packjishu[1];
                if(picture != null){
                    byte[] packetData = null;
                    if(pictureLength < uploadPictureByte){
                        packetData = new byte[(int)pictureLength];
                        for(int i = 0;i<pictureLength;i++){
                            packetData[i] = picture[ii * uploadPictureByte + i];
                        }
                    }
                    else{
                        packetData = new byte[uploadPictureByte];
                        for(int i = 0;i<uploadPictureByte;i++){
                            packetData[i] = picture[ii * uploadPictureByte + i];
                        }
                    }
                    uploadPicture.pictureData = packetData;
                }

                uploadPicture.inite();

                byte[] msgBody = uploadPicture.getUdpBytes();
                try{
                    Thread.sleep(10);
                }catch (InterruptedException e){
                    e.printStackTrace();
                }
                ConnectFactory.getConnectHelper().sendData(msgBody);
            }
            pictureLength -= uploadPictureByte;
            ii++;
        }
        NWRequstPictureUpload requstPictureUpload = new NWRequstPictureUpload();
        requstPictureUpload.chanalCode = uploadPicture.ChanalCode;
        requstPictureUpload.yuzhiCode = uploadPicture.yuzhiCode;
        endUploadPicture(requstPictureUpload);
    }

    @Override
    public void mainAcitivtyUploadPicture(final NotCompletePicture notCompletePicture) {

        PhoneUtil.isMayCloseScreen=false;
        if(UdpApplication.currentActity instanceof MainActivity){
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

    @Override
    public void getPictureRequestUploadImage(String picPath, String time, byte chanalCode, byte yuzhiCode, byte photoType) {
        LogUtils.e("isSend:"+PublicData.isIsSend());
        final NWRequstPictureUpload requstPictureUpload=new NWRequstPictureUpload(time);
        requstPictureUpload.chanalCode=chanalCode;
        requstPictureUpload.yuzhiCode=yuzhiCode;
        if(PublicData.isIsSend()&&photoTag==0) {
            photoTag=1;
            PublicData.setIsSend(false);
            if(!TextUtils.isEmpty(picPath)) {
                currentPictureSavePath=picPath;
                isTakePicture=true;
                long len = FileUtils.getFileSize(picPath);
                if (len % uploadPictureByte == 0) {
                    byte bytes[] = DataCategoryTransformUtils.getByteMessageLen((int) (len / uploadPictureByte));
                    requstPictureUpload.baoshuHigh = bytes[0];
                    requstPictureUpload.baoshuLaw = bytes[1];
                } else {
                    byte bytes[] = DataCategoryTransformUtils.getByteMessageLen((int) Math.floor(Arith.div(uploadPictureByte, len, 2)) + 1);
                    requstPictureUpload.baoshuHigh = bytes[0];
                    requstPictureUpload.baoshuLaw = bytes[1];
                }
                requstPictureUpload.inite();
                final byte[] requestUpload = requstPictureUpload.getUdpBytes();
                LogUtils.e("南网协议请求上送图片：" + DataCategoryTransformUtils.toHexString(requestUpload));
                ConnectFactory.getConnectHelper().sendData(requestUpload);
            }

        // Posted only when the gate above was open. It acts only if photoTag is still 1 after 3
        // s, meaning no confirm arrived.
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(photoTag==1) {
                    LogUtils.e("没有收到主站下发确认上送图片");
                    resetUploadPictureData();
                    NetUtil.getInstance().sendRequstMethod("getPictureRequestUploadImage", new NetUitilInterface() {
                        @Override
                        public void requstMethod(int overTime) {
                            if (overTime < 6) {
                                getPictureRequestUploadImage(currentPictureSavePath,time,chanalCode,yuzhiCode,photoType);
                            }
                        }
                    }, 5);
                }
            }
        },3000);
        }


    }

    public void getPictureRequestUploadImage(final NotCompletePicture notCompletePicture) {
        LogUtils.e("isSend:"+PublicData.isIsSend());
        if(PublicData.isIsSend()&&photoTag==0) {
            PublicData.setIsSend(false);
            photoTag=1;
            if(!TextUtils.isEmpty(notCompletePicture.picturePath)) {
                NWRequstPictureUpload requstPictureUpload=new NWRequstPictureUpload(notCompletePicture.pictureName);
                requstPictureUpload.chanalCode=notCompletePicture.channal;
                requstPictureUpload.yuzhiCode=notCompletePicture.yuzhi;
                chanalCode=notCompletePicture.channal;
                yuzhiCode=notCompletePicture.yuzhi;
                currentPictureSavePath=notCompletePicture.picturePath;
                isTakePicture=true;
                long len = FileUtils.getFileSize(notCompletePicture.picturePath);
                if (len % uploadPictureByte == 0) {
                    byte bytes[] = DataCategoryTransformUtils.getByteMessageLen((int) (len / uploadPictureByte));
                    requstPictureUpload.baoshuHigh = bytes[0];
                    requstPictureUpload.baoshuLaw = bytes[1];
                } else {
                    byte bytes[] = DataCategoryTransformUtils.getByteMessageLen((int) Math.floor(Arith.div(uploadPictureByte, len, 2)) + 1);
                    requstPictureUpload.baoshuHigh = bytes[0];
                    requstPictureUpload.baoshuLaw = bytes[1];
                }
                requstPictureUpload.inite();
                byte[] requestUpload = requstPictureUpload.getUdpBytes();
                LogUtils.e(LogInfoString.requstSendPicture);
                ConnectFactory.getConnectHelper().sendData(requestUpload);
            }
            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(photoTag==1) {
                        LogUtils.e(LogInfoString.notReceiveZhanzhanConfirmSendPicture);
                        resetUploadPictureData();
                        NetUtil.getInstance().sendRequstMethod("getPictureRequestUploadImage", new NetUitilInterface() {
                            @Override
                            public void requstMethod(int overTime) {
                                if (overTime < 6) {
                                    getPictureRequestUploadImage(notCompletePicture);
                                }
                            }
                        }, 5);
                    }
                }
            },3000);
        }
    }

    public void mainAcitivtyUploadVideo(NotCompleteVideo notCompleteVideo) {
        PhoneUtil.isMayCloseScreen=false;
        if(UdpApplication.currentActity instanceof MainActivity){
            UIUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    PhoneUtil.wakeUpAndUnlock();
                    PhoneUtil.keepSreenOn(UdpApplication.currentActity);

                }
            });
        }
        if (notCompleteVideo != null) {
            LogUtils.e(LogInfoString.startSendVideo);
            getVideoRequestUploadVideo(notCompleteVideo);
        }
    }

    @Override
    public void getVideoRequestUploadVideo(final NotCompleteVideo notCompleteVideo) {
        LogUtils.e("getVideoRequestUploadVideo:send:"+PublicData.isIsSend());
        if(PublicData.isIsSend()&&videoTag==0) {
            PublicData.setIsSend(false);
            videoTag=1;
            LogUtils.e(LogInfoString.getVideoRequstSendVideo+notCompleteVideo.videoPath);
            if(!TextUtils.isEmpty(notCompleteVideo.videoPath)) {
                NWRequstVideoUpload requstVideoUpload=new NWRequstVideoUpload(notCompleteVideo.videoName);
                requstVideoUpload.chanalCode=notCompleteVideo.channal;
                requstVideoUpload.yuzhiCode=notCompleteVideo.yuzhi;
                videoChanalCode=notCompleteVideo.channal;
                videoYuzhiCode=notCompleteVideo.yuzhi;
                currentVideoSavePath=notCompleteVideo.videoPath;
                isTakeVideo=true;
                long len = FileUtils.getFileSize(notCompleteVideo.videoPath);
                if (len % uploadPictureByte == 0) {
                    byte bytes[] = DataCategoryTransformUtils.getByteMessageLen((int) (len / uploadPictureByte));
                    requstVideoUpload.baoshuHigh = bytes[0];
                    requstVideoUpload.baoshuLaw = bytes[1];
                } else {
                    byte bytes[] = DataCategoryTransformUtils.getByteMessageLen((int) Math.floor(Arith.div(uploadPictureByte, len, 2)) + 1);
                    requstVideoUpload.baoshuHigh = bytes[0];
                    requstVideoUpload.baoshuLaw = bytes[1];
                }
                requstVideoUpload.inite();
                byte[] requestUpload = requstVideoUpload.getUdpBytes();
                ConnectFactory.getConnectHelper().sendData(requestUpload);
            }
            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(videoTag==1) {
                        LogUtils.e(LogInfoString.notReceiZhuzhanConfirmSendVideo);
                        resetUploadVideoData();
                        NetUtil.getInstance().sendRequstMethod("getVideoRequestUploadVideo", new NetUitilInterface() {
                            @Override
                            public void requstMethod(int overTime) {
                                if (overTime < 6) {
                                    getVideoRequestUploadVideo(notCompleteVideo);
                                }
                            }
                        }, 5);
                    }
                }
            },3000);
        }
    }
    public void verifyConfirmUploadPicture(byte[] backDatas) {
        LogUtils.e("南网协议"+LogInfoString.zhuzhanVerificationPassConfirmSendPicture);
        if (backDatas == null || backDatas.length < 18){
            return;
        }
        if (backDatas[0]!=0x68){
            return;
        }
        if (backDatas[backDatas.length-1]!=0x16){
            return;
        }
        if (!verifyCheckCode(backDatas)) {
            LogUtils.e("信息验证不通过");
            return;
        }
        NWRequstPictureUpload requstPictureUpload=new NWRequstPictureUpload();
        String time=TimeUtils.getTimeStringYMDHFMNULLByBytes6(new byte[]{backDatas[10],backDatas[11],backDatas[12],backDatas[13],backDatas[14],backDatas[15]});
        LogUtils.e("主站下发时间："+time);
        if (!TextUtils.isEmpty(time)&&time.equals(lastUploadImageTime)&&(System.currentTimeMillis()-lastUploadImageTimeLong)<10000){
            LogUtils.e("不能上传重复的图像");
            return;
        }
        lastUploadImageTimeLong=System.currentTimeMillis();
        lastUploadImageTime=time;
        requstPictureUpload.chanalCode=backDatas[16];
        requstPictureUpload.yuzhiCode=backDatas[17];
        startUploadPicture(requstPictureUpload);

    }
    public void startUploadPicture(NWRequstPictureUpload requstPictureUpload){
        try {
            if (photoTag!=1){
                LogUtils.e("startUploadPicture-photoTag:"+photoTag);
                return;
            }
            photoTag=2;
            if (TextUtils.isEmpty(currentPictureSavePath)){
                return;
            }
            uploadPicture=new NWUploadPicture();
            String uploadPicturePath=currentPictureSavePath;
            LogUtils.e("uploadPicturePath:"+uploadPicturePath);
            int packNum;
            long pictureFileLen = FileUtils.getFileSize(uploadPicturePath);

            if (pictureFileLen % uploadPictureByte == 0) {
                packNum = (int) (pictureFileLen / uploadPictureByte);
            } else {
                packNum = (int) Math.floor(Arith.div(uploadPictureByte, pictureFileLen, 2)) + 1;
            }
            LogUtils.e("总包数量：" + packNum);
            byte[] pictureData = null;
            try {
                pictureData = FileUtils.InputStream2ByteArray(uploadPicturePath);
            } catch (IOException e) {
                e.printStackTrace();
                resetUploadPictureData(true);
                return;
            }
            List<NWUploadPicture> uploadPictureList=new ArrayList<NWUploadPicture>();
            for (int n = 0; n < packNum; n++) {
                NWUploadPicture uploadPicture=new NWUploadPicture();
                uploadPictureList.add(uploadPicture);
                uploadPicture.ChanalCode=requstPictureUpload.chanalCode;
                uploadPicture.yuzhiCode=requstPictureUpload.yuzhiCode;
                byte[] bytes=DataCategoryTransformUtils.getByteMessageLen(n+1);
                uploadPicture.baoshuHigh=bytes[0];
                uploadPicture.baoshuLaw=bytes[1];
                if (pictureData != null) {
                    if (pictureFileLen < uploadPictureByte) {
                        uploadPicture.pictureData = new byte[(int) pictureFileLen];
                        for (int j = 0; j < pictureFileLen; j++) {
                            uploadPicture.pictureData[j] = pictureData[n * uploadPictureByte + j];
                        }
                        pictureFileLen = pictureFileLen - pictureFileLen;
                    } else {
                        uploadPicture.pictureData = new byte[uploadPictureByte];
                        for (int j = 0; j < uploadPictureByte; j++) {
                            uploadPicture.pictureData[j] = pictureData[n * uploadPictureByte + j];
                        }
                        pictureFileLen = pictureFileLen - uploadPictureByte;
                    }
                    uploadPicture.inite();
                    byte[] uploadPictureByte=uploadPicture.getUdpBytes();
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    ConnectFactory.getConnectHelper().sendData(uploadPictureByte);
                }
            }

            uploadPictureList.clear();
            endUploadPictureTag=0;
            endUploadPicture(requstPictureUpload);
        }catch (Exception e){
            resetUploadPictureData(true);
            e.printStackTrace();
        }
    }
    public void endUploadPicture(final NWRequstPictureUpload requstPictureUpload){
        if (photoTag==0){
            LogUtils.e("endUploadPicture-photoTag:"+photoTag);
            return;
        }
        photoTag=3;
        endUploadPictureTag=endUploadPictureTag+1;
        int uploadtagtimes=(int)SPUtils.get(UdpApplication.getContext(), "UploadedPicturePacksTimes", 10);
        if (endUploadPictureTag>uploadtagtimes){
            resetUploadPictureData(true);
            endUploadPictureTag=0;
            return;
        }
        if(endUploadPictureTag>1) {
            try {
                Thread.sleep(20000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }else {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        NWEndUploadPicture nwEndUploadPicture=new NWEndUploadPicture();
        nwEndUploadPicture.ChanalCode=requstPictureUpload.chanalCode;
        nwEndUploadPicture.yuzhiCode=requstPictureUpload.yuzhiCode;
        nwEndUploadPicture.inite();
        byte[] endUpload = nwEndUploadPicture.getUdpBytes();
        LogUtils.e(LogInfoString.sendUploadPictureEndTag+ DataCategoryTransformUtils.toHexString(endUpload));
        ConnectFactory.getConnectHelper().sendData(endUpload);
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (photoTag==3) {
                    LogUtils.e("南网协议"+LogInfoString.zhuzhanNotReceiveEndPictureUploadTag);
                    NetUtil.getInstance().sendRequstMethod("endUploadPicture", new NetUitilInterface() {
                        @Override
                        public void requstMethod(int overTime) {
                            if (overTime <= uploadtagtimes+1) {
                                endUploadPicture(requstPictureUpload);
                            }
                        }
                    }, uploadtagtimes);
                }
            }
        },10*1000);

    }
    public void verifyConfirmUploadVideo(byte[] backDatas) {
        LogUtils.e(LogInfoString.startSendVideo);
        if (backDatas == null || backDatas.length < 18){
            return;
        }
        if (backDatas[0]!=0x68){
            return;
        }
        if (backDatas[backDatas.length-1]!=0x16){
            return;
        }
        if (verifyCheckCode(backDatas)) {
            NWRequstVideoUpload requstVideoUpload =new NWRequstVideoUpload();
            String time=TimeUtils.getTimeStringYMDHFMNULLByBytes6(new byte[]{backDatas[10],backDatas[11],backDatas[12],backDatas[13],backDatas[14],backDatas[15]});
            LogUtils.e("主站下发视频时间："+time);
            if (!TextUtils.isEmpty(time)&&time.equals(lastUploadVideoTime)&&(System.currentTimeMillis()-lastUploadVideoTimeLong)<10000){
                LogUtils.e("不能上传重复的视频");
                return;
            }
            lastUploadVideoTime=time;
            lastUploadVideoTimeLong=System.currentTimeMillis();
            requstVideoUpload.chanalCode=backDatas[16];
            requstVideoUpload.yuzhiCode=backDatas[17];
            startUploadVideo(requstVideoUpload);
        }else {
            LogUtils.e("信息验证不通过");
        }

    }
    public void startUploadVideo(NWRequstVideoUpload requstVideoUpload){
        try{
            if(TextUtils.isEmpty(currentVideoSavePath)){
                return;
            }
            if (videoTag!=1){
                return;
            }
            videoTag=2;
            String uploadVideoPath=currentVideoSavePath;
            int packLen=uploadPictureByte;
            MainActivity.endUploadVideo=0;
            int packNum;
            long pictureFileLen = FileUtils.getFileSize(uploadVideoPath);
            if (pictureFileLen % packLen == 0) {
                packNum = (int) (pictureFileLen / packLen);
            } else {
                packNum = (int) Math.floor(Arith.div(packLen, pictureFileLen, 2)) + 1;
            }
            LogUtils.e("总包数量：" + packNum);
            byte[] pictureData = null;
            try {
                pictureData = FileUtils.InputStream2ByteArray(uploadVideoPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            List<NWUploadVideo> uploadPictureList=new ArrayList<NWUploadVideo>();
            for (int n = 0; n < packNum; n++) {
                NWUploadVideo uploadVideo=new NWUploadVideo();
                uploadPictureList.add(uploadVideo);
                uploadVideo.ChanalCode=requstVideoUpload.chanalCode;
                uploadVideo.yuzhiCode=requstVideoUpload.yuzhiCode;
                byte[] bytes = DataCategoryTransformUtils.getByteMessageLen(n+1);
                uploadVideo.baoshuHigh = bytes[0];
                uploadVideo.baoshuLaw = bytes[1];
                if (pictureData != null) {
                    if (pictureFileLen < packLen) {
                        uploadVideo.videoData = new byte[(int) pictureFileLen];
                        for (int j = 0; j < pictureFileLen; j++) {
                            uploadVideo.videoData[j] = pictureData[n * packLen + j];
                        }
                        pictureFileLen = pictureFileLen - pictureFileLen;
                    } else {
                        uploadVideo.videoData = new byte[packLen];
                        for (int j = 0; j < packLen; j++) {
                            uploadVideo.videoData[j] = pictureData[n * packLen + j];
                        }
                        pictureFileLen = pictureFileLen - packLen;
                    }
                    uploadVideo.inite();
                    byte[] uploadPictureByte=uploadVideo.getUdpBytes();
                    Thread.sleep(20);
                    ConnectFactory.getConnectHelper().sendData(uploadPictureByte);
                }
            }
            LogUtils.e("视频传输结束");
            uploadPictureList.clear();
            endUploadVideoTag=0;
            endUploadVideo(requstVideoUpload);
        }catch (Exception e){
            LogUtils.e("上传小视频抛出异常");
            resetUploadVideoData(true);
            e.printStackTrace();
        }

    }

    /**
     * 错误信息上送
     */
    @Override
    public void sendHardsoftInfoErroUdp(String errorInfo ) {
        if (TextUtils.isEmpty(errorInfo)){
            return;
        }
        NWHardSoftErroUdp hardSoftErroUdp=new NWHardSoftErroUdp();
        hardSoftErroUdp.erroInfo=new byte[errorInfo.length()];
        for (int i = 0; i < errorInfo.length(); i++) {
            char c = errorInfo.charAt(i);
            hardSoftErroUdp.erroInfo[i]=(byte)c;
        }
        hardSoftErroUdp.inite();
        LogUtils.e("发送故障信息："+DataCategoryTransformUtils.toHexString(hardSoftErroUdp.getUdpBytes()));
        ConnectFactory.getConnectHelper().sendData(hardSoftErroUdp.getUdpBytes());
    }

@Override
    public void getVideoRequestUploadVideo(String videoSavePath, byte chanal, byte yuzhi) {
        LogUtils.e("南网协议getVideoRequestUploadVideo:isSend:"+ PublicData.isIsSend());
        NWRequstVideoUpload requstVideoUpload = new NWRequstVideoUpload();
        requstVideoUpload.chanalCode = chanal;
        requstVideoUpload.yuzhiCode = yuzhi;
        if (PublicData.isIsSend() && videoTag == 0) {
            videoTag = 1;
            PublicData.setIsSend(false);
            LogUtils.e("南网协议收到视频请求上送视频:" + videoSavePath);
            if (!TextUtils.isEmpty(videoSavePath)) {
                currentVideoSavePath = videoSavePath;
                isTakeVideo = true;
                long fileLength = FileUtils.getFileSize(videoSavePath);
                int baoshu = 0;
                int itemBytes = uploadPictureByte;
                if (fileLength % itemBytes == 0) {//如果刚好整除
                    baoshu = (int) (fileLength / itemBytes);
                } else {
                    baoshu = (int) Math.floor(Arith.div(itemBytes, fileLength, 2)) + 1;//保证余数有一个包装信息
                }
                byte[] byteMessageLen = DataCategoryTransformUtils.getByteMessageLen(baoshu);
                requstVideoUpload.baoshuHigh = byteMessageLen[0];
                requstVideoUpload.baoshuLaw = byteMessageLen[1];
                requstVideoUpload.inite();
                byte[] udpBytes = requstVideoUpload.getUdpBytes();
                ConnectFactory.getConnectHelper().sendData(udpBytes);
            }
            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //请求上传视频
                    if (videoTag == 1) {
                        LogUtils.e("没有收到主站下发确认上送视频");
                        resetUploadVideoData();
                        NetUtil.getInstance().sendRequstMethod("getVideoRequestUploadVideo", new NetUitilInterface() {
                            @Override
                            public void requstMethod(int requstTime) {
                                if (requstTime < 6) {
                                    getVideoRequestUploadVideo(currentVideoSavePath, chanal, yuzhi);
                                }
                            }
                        }, 5);
                    }
                }
            }, 3000);
        }
    }

    @Override
    public void sendNotCompletVideoRequestUploadVideo(NotCompleteVideo notCompleteVideo) {
        LogUtils.e("isSend:" + PublicData.isIsSend());
        LogUtils.e("photoTag:" + photoTag);
        if (PublicData.isIsSend() && videoTag == 0) {
            videoTag = 1;
            PublicData.setIsSend(false);
            String videoSavePath = notCompleteVideo.videoPath;
            if (!TextUtils.isEmpty(videoSavePath)) {
                NWRequstVideoUpload requstVideoUpload = new NWRequstVideoUpload(notCompleteVideo.videoName);
                requstVideoUpload.chanalCode = notCompleteVideo.channal;
                requstVideoUpload.yuzhiCode = notCompleteVideo.yuzhi;
                videoChanalCode = notCompleteVideo.channal;
                videoYuzhiCode = notCompleteVideo.yuzhi;
                currentVideoSavePath = videoSavePath;
                isTakeVideo = true;
                long fileLength = FileUtils.getFileSize(videoSavePath);
                int baoshu = 0;
                int itemBytes = uploadVideoByte;
                if (fileLength % itemBytes == 0) {//如果刚好整除
                    baoshu = (int) (fileLength / itemBytes);
                } else {
                    baoshu = (int) Math.floor(Arith.div(itemBytes, fileLength, 2)) + 1;//保证余数有一个包装信息
                }
                byte[] byteMessageLen = DataCategoryTransformUtils.getByteMessageLen(baoshu);
                requstVideoUpload.baoshuHigh = byteMessageLen[0];
                requstVideoUpload.baoshuLaw = byteMessageLen[1];
                requstVideoUpload.inite();
                byte[] udpBytes = requstVideoUpload.getUdpBytes();
                ConnectFactory.getConnectHelper().sendData(udpBytes);
                UdpApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (videoTag == 1) {
                            LogUtils.e(LogInfoString.notReceiZhuzhanConfirmSendVideo);
                            resetUploadVideoData();
                            NetUtil.getInstance().sendRequstMethod("sendNotCompletVideoRequestUploadVideo", new NetUitilInterface() {
                                @Override
                                public void requstMethod(int requstTime) {
                                    if (requstTime < 6) {
                                        sendNotCompletVideoRequestUploadVideo(notCompleteVideo);
                                    }
                                }
                            }, 5);
                        }
                    }
                }, 3000);
            }
        }
    }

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

    public void resetUploadPictureData(boolean clearScreen) {
        LogUtils.e("resetUploadPictureData");
        PublicData.setIsSend(true);
        photoTag = 0;
        isCleerScreen(clearScreen);
    }

    public void resetUploadVideoData(boolean clearScreen) {
        LogUtils.e("resetUploadVideoData");
        PublicData.setIsSend(true);
        videoTag = 0;
        isCleerScreen(clearScreen);
    }

    /**
     * 需要时取消屏幕常亮
     */
    public void isCleerScreen(boolean clearScreen) {
        if (clearScreen) {
            UIUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                }
            });
        }
    }

    /**
     * 结束上传视频
     */
    private void endUploadVideo(NWRequstVideoUpload requstVideoUpload) {
        if (videoTag == 0) {
            LogUtils.e("endUploadVideovideoTag:" + videoTag);
            return;
        }
        videoTag = 3;
        endUploadVideoTag++;
        int pictureTime=(int) SPUtils.get(UdpApplication.getContext(), "UploadedPicturePacksTimes", 10);
        if(endUploadVideoTag>pictureTime){
            resetUploadVideoData(true);
            endUploadVideoTag=0;
            return;
        }
        if (endUploadVideoTag > 1) {
            try {
                Thread.sleep(20000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            try {
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        NWEndUploadVideo endUploadVideo = new NWEndUploadVideo();
        endUploadVideo.ChanalCode = requstVideoUpload.chanalCode;
        endUploadVideo.yuzhiCode = requstVideoUpload.yuzhiCode;
        endUploadVideo.inite();
        byte[] endBytes = endUploadVideo.getUdpBytes();
        LogUtils.e(LogInfoString.sendVideoUploadEndTag);
        ConnectFactory.getConnectHelper().sendData(endBytes);
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (videoTag == 3) {
                    LogUtils.e("没有收到视频上传结束标志");
                    NetUtil.getInstance().sendRequstMethod("endUploadVideo", new NetUitilInterface() {
                        @Override
                        public void requstMethod(int requstTime) {
                            if (requstTime < 6) {
                                endUploadVideo(requstVideoUpload);
                            }
                        }
                    }, 5);
                }
            }
        }, 10000);
    }

    private void verifyZhuZhanVideoData(byte[] data, MainActivity activity) {
        if (data[0] != 0x68) {
            return;
        }
        if (data[data.length - 1] != 0x16) {
            return;
        }
        //校验
        if (verifyCheckCode(data)) {
            ConnectFactory.getConnectHelper().sendData(data);
            if (data[data.length - 5] == 0x01) {
                DataCategoryTransformUtils.byteToInt(data[data.length - 4]);
                //休眠10s开始判断是否收到
                UdpApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isReveiveVideoSerialCommand) {
                            isTakeVideo = true;
                            sendHardsoftInfoErroUdp("Failed to video, please try again");
                        }
                    }
                }, 10000);
            } else {
                activity.startOpenCamreaVideo(data);
            }
            FileBranch.equipmentVideo();
        } else {
            LogUtils.e("信息验证不通过");
        }
    }

    private void verifyTakePhoneData(byte[] data, MainActivity activity) {
        ConnectFactory.getConnectHelper().sendData(data);
        byte chanal = data[data.length - 4];
        byte yuzhi = data[data.length - 3];
        yuzhiweiTakePhoto(chanal, yuzhi,1);
    }


    /**
     * 校验码：第2字节到倒数第3字节之和取反
     *
     * @param data
     * @return
     */
    private boolean verifyCheckCode(byte[] data) {
        byte checkCode = data[data.length - 2];
        byte count = 0;
        for (int i = 0; i < data.length - 3; i++) {
            count += data[i + 1];
        }
        byte bcc = (byte) ~count;
        if (checkCode == bcc) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void yuzhiweiTakePhoto(byte chanal, byte yuzhi, int openType) {
       // 网络摄像头拍照
        if (yuzhi == 0) {
            openWebcameraTakePictureByOnvif(yuzhi, chanal, 1, 1,0);
            return;
        }
        List<Preset> list = new ArrayList<>();
        Preset preset = new Preset();
        preset.setPresetPosition(yuzhi);
        list.add(preset);
        // 预置位拍照
        moveYunTaiByPresetList(list, chanal, true,openType);
    }

    private void openGPIOCtrl(byte chanal) {
        LogUtils.e("打开USB摄像机GPIO电源");
        //开启GPIO
        if (chanal == 5) {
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
     * ONVIF协议网络摄像头拍照
     */
    @Override
    public void openWebcameraTakePictureByOnvif(byte yuzhi, byte chanal, int openType, int takePhotoOrVideo, int takePhotoTime) {
        try {
            LogUtils.e("开始通过onvif协议拍照");
            chanalCode = chanal;
            // 通过静态变量判断是否正在拍照
            if (MainActivity.WebCameraIsOpen) {
                LogUtils.e("正在拍照，请稍后");
                return;
            }
            MainActivity.WebCameraIsOpen = true;
            fileLog("正在运行预置位拍照，chanl:" + chanal + ",yuzhi:" + yuzhi);
            // 打开屏幕
            PhoneUtil.openScreeKeepSreenOn();
            byte webCameraChanal = Constant.WebCameraChanal;
            // 监听拍照
            ThreadManager.getThreadPool().execute(new Runnable() {
                int takePhotoTime = 0;
                @Override
                public void run() {
                    try {
                        Thread.sleep(6000);
                        while (MainActivity.WebCameraIsOpen) {
                            takePhotoTime++;
                            LogUtils.e("监听网络相机拍照是否成功：" + takePhotoTime);
                            fileLog("网络相机拍照失败次数：" + takePhotoTime);
                            if (takePhotoTime > 30) {
                                // 拍照失败
                                takePhotoTime = 0;
                                LogUtils.e("拍照失败重启app");

                                //1、关闭网络摄像头电源
                                closeAllPower();
                                //2、重启App
                                PhoneUtil.restartApp(UdpApplication.currentActity, 40000L);
                            }
                            Thread.sleep(2000);
                        }
                        LogUtils.e("停止监听网络相机拍照");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            String CurrentWebcameraTime = (String) SPUtils.get(UdpApplication.getContext(), "SaveShotTimeForWebCamera", "");
            CurrentOpenType = openType;
            if(TextUtils.isEmpty(CurrentWebcameraTime)){
                CurrentWebcamShotTime=TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
                SPUtils.put(UdpApplication.getContext(), "SaveShotTimeForWebCamera", CurrentWebcamShotTime+"#"+chanal);
                if(takePhotoOrVideo==1){
                    CurrentWebcamMode=1;
                }else{
                    CurrentWebcamMode=2;
                    CurrentWebcamVideoTime=takePhotoTime;
                    // 缓存
                    SPUtils.put(UdpApplication.getContext(),"SaveVideoTime",takePhotoTime);
                }
                SPUtils.put(UdpApplication.getContext(), "SaveCameraMode", takePhotoOrVideo);
            }else{
                CurrentWebcamShotTime=CurrentWebcameraTime;
                CurrentWebcamMode=takePhotoOrVideo;
                CurrentWebcamVideoTime=takePhotoTime;
            }
            String shotTime=initeWebcamera();

            OnvifSdk.initSdk(UdpApplication.getContext(), chanal, new GetDeviceInfoThread.GetDeviceInfoCallBack() {
                @Override
                public void getDeviceInfoResult(boolean isSuccess, Device device, String obj) {
                    if (isSuccess) {
                        LogUtils.e("发现摄像头设备" + JSONObject.toJSONString(device));
                        getPictureOnvifQuick(chanal, openType, yuzhi,shotTime);
                    } else {
                        stopWebcameraShot();
                        fileLog("获取摄像头信息设备" + isSuccess + " " + obj);
                        LogUtils.e("获取摄像头信息设备" + isSuccess + " " + obj);
                        PhoneUtil.cancleScreeKeepSreenOn();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * 快速拍照
     * @param chanal
     */
    private void getPictureOnvifQuick(byte chanal, int openType, byte yuzhi, String shotTime) {
        OnvifSdk.getSnapshot(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanal), null, null, new GetSnapshotInfoThread.GetSnapshotInfoCallBack() {
            @Override
            public void getSnapshotInfoResult(boolean isSuccess, String info, byte[] imageBytes) {
                if (isSuccess) {
                    Activity currentAct = UdpApplication.currentActity;
                    if (currentAct != null && currentAct instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) currentAct;
                        Bitmap dstBmp = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                        CurrentWebcamShotTime=TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
                        LogUtils.e("网络摄像头拍照成功");
                        isGetPictureAutoXunJian = true;
                        SPUtils.put(UdpApplication.getContext(), "WebCameraRemakeNumber",0);
                        SPUtils.put(UdpApplication.getContext(), "SaveShotTimeForWebCamera", "");
                        // 拍照成功
                        if (openType == 2) {
                            SaveTimetable saveTimetable = (SaveTimetable) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "CurrentPhotoTimeTable");
                            List<SaveTimetable> saveTimetables = SharePressSaveObject.getSaveTimetableDataList(UdpApplication.getContext(), "SavePhotoTimeTable");
                            if (saveTimetables == null) {
                                saveTimetables = new ArrayList<>();
                            }
                            saveTimetables.add(saveTimetable);
                            SharePressSaveObject.setSaveTimetableDataList(UdpApplication.getContext(), "SavePhotoTimeTable", saveTimetables);
                        }
                        mainActivity.imageProcessAndSave(dstBmp, null,chanal, yuzhi, openType, shotTime);
                    }
                } else {
                    PhoneUtil.cancleScreeKeepSreenOn();
                    LogUtils.e("网络摄像头拍照失败或者没有找到网络摄像头");
                }
                stopWebcameraShot();
            }
        });
    }

    public String initeWebcamera () throws Exception {
        // 打开屏幕
        PhoneUtil.openScreeKeepSreenOn();
        // 返回当前拍照时间
        return TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
    }

    public void getWebcameraImageSetting(byte chanal) {
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                     initeWebcamera();
                    OnvifSdk.initSdk(UdpApplication.getContext(), chanal, new GetDeviceInfoThread.GetDeviceInfoCallBack() {
                        @Override
                        public void getDeviceInfoResult(boolean isSuccess, Device device, String obj) {
                            if (isSuccess) {
                                LogUtils.e("发现摄像头设备" + JSONObject.toJSONString(device));
                                OnvifSdk.getImageingSettings(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanal), new GetImagingSettingsThread.GetImagingSettingsCallBack() {
                                    @Override
                                    public void getImagingSettingsThreadResult(boolean isSuccess, Device device, String obj) {
                                        LogUtils.e("获取图像参数返回数据：" + obj);
                                        LogUtils.e("图像参数:" + JSONObject.toJSONString(device));
                                    }
                                });
                            } else {
                                LogUtils.e("获取摄像头信息设备" + isSuccess + " " + obj);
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

    public void setWebcameraImageSetting(final byte chanal, final int brigthness, final int contrast, final int saturation, final int tag) {
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    initeWebcamera();
                    OnvifSdk.initSdk(UdpApplication.getContext(), chanal, new GetDeviceInfoThread.GetDeviceInfoCallBack() {
                        @Override
                        public void getDeviceInfoResult(boolean b, Device device, String errorMsg) {
                            if (b) {
                                OnvifSdk.setImageingSettings(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanal), brigthness, contrast, saturation, new SetImagingSettingsThread.SetImagingSettingsCallBack() {
                                    @Override
                                    public void setImagingSettingsThreadResult(boolean b, Device device, String errorMsg) {
                                        if (b) {
                                            sendHardsoftInfoErroUdp("imageParamSetSuccess");
                                        } else {
                                            LogUtils.e("errorMsg:" + errorMsg);

                                        }
                                        //分辨率
                                        Integer width = ImageSetting.getWidth(tag);
                                        Integer hight = ImageSetting.getHight(tag);

                                        LogUtils.e("设置图像分辨率");
                                        OnvifSdk.setVideoEncoderConfiguration(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanal), width, hight, 50, new SetVideoEncoderConfigurationThread.SetVideoEncoderConfigurationCallBack() {
                                            @Override
                                            public void setVideoEncoderConfigurationThreadResult(boolean b, Device device, String errorMsg) {
                                                if (b) {
                                                    LogUtils.e("分辨率设置成功");
                                                    sendHardsoftInfoErroUdp("fenbianlvSetSuccess");
                                                } else {
                                                    LogUtils.e("errorMsg:" + errorMsg);
                                                }
                                            }
                                        });
                                    }
                                });
                            } else {
                                LogUtils.e("获取摄像头信息设备" + b + " " + errorMsg);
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
     * 获取PTZ的视角
     */
    public void getPTZStatus(final byte chanal, final GetPTZStatusThread.GetPTZStatusCallBack getPTZStatusCallBack) {
        try {
            LogUtils.e("获取云台的状态");
            initeWebcamera();
            OnvifSdk.initSdk(UdpApplication.getContext(), chanal, new GetDeviceInfoThread.GetDeviceInfoCallBack() {
                @Override
                public void getDeviceInfoResult(boolean b, Device device, String errorMsg) {
                    if (b) {
                        OnvifSdk.getPtzStatus(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanal), getPTZStatusCallBack);
                    } else {
                        LogUtils.e("获取摄像头信息设备" + b + " " + errorMsg);
                        PhoneUtil.cancleScreeKeepSreenOn();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPTZControl(final byte chanal, final int x, final int y, final int z) {
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final long currentTimeMillis = System.currentTimeMillis();
                    if (currentTimeMillis - lastPTZControlTime > 60000) {
                        LogUtils.e("搜索设备，PTZ控制");
                        initeWebcamera();
                        OnvifSdk.initSdk(UdpApplication.getContext(), chanal, new GetDeviceInfoThread.GetDeviceInfoCallBack() {
                            @Override
                            public void getDeviceInfoResult(boolean b, Device device, String errorMsg) {
                                if (b) {
                                    lastPTZControlTime = currentTimeMillis;
                                    setPtzContrlQuikTime(chanal, x, y, z);
                                } else {
                                    LogUtils.e("获取摄像头信息设备" + b + " " + errorMsg);
                                    PhoneUtil.cancleScreeKeepSreenOn();
                                }
                            }
                        });
                    } else {
                        lastPTZControlTime = currentTimeMillis;
                        LogUtils.e("快速控制");
                        setPtzContrlQuikTime(chanal, x, y, z);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void setPtzContrlQuikTime(final byte chanal, final int x, final int y, final int z) {
        OnvifSdk.setPtzControl(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanal), x, y, z, new OnvifPtzContinusMoveThread.PtzControlCallBack() {
            @Override
            public void setPtzResult(boolean b, Device device, final String errorMsg) {
                if (b) {
                    LogUtils.e("设置成功");
                    try {
                        Thread.sleep(200);
                        OnvifSdk.setPtzStopControl(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanal), new OnvifPtzStopThread.PtzStopCallBack() {
                            @Override
                            public void setPtzStopResult(boolean b, Device device, String errorMsg) {
                                LogUtils.e("停止云台：" + b + "," + errorMsg);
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

    public void setPTZStopControl(final byte chanal) {
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    initeWebcamera();
                    OnvifSdk.initSdk(UdpApplication.getContext(), chanal, new GetDeviceInfoThread.GetDeviceInfoCallBack() {
                        @Override
                        public void getDeviceInfoResult(boolean b, Device device, String errorMsg) {
                            if (b) {
                                OnvifSdk.setPtzStopControl(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanal), new OnvifPtzStopThread.PtzStopCallBack() {
                                    @Override
                                    public void setPtzStopResult(boolean b, Device device, String errorMsg) {
                                        if (b) {
                                            LogUtils.e("ptzt停止设置成功");
                                        } else {
                                            LogUtils.e("errorMsg:" + errorMsg);
                                        }
                                    }
                                });
                            } else {
                                LogUtils.e("获取摄像头信息设备" + b + " " + errorMsg);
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

    public void setPreset(final byte chanal, final String presetName, final String presetToken) {
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    initeWebcamera();
                    OnvifSdk.initSdk(UdpApplication.getContext(), chanal, new GetDeviceInfoThread.GetDeviceInfoCallBack() {
                        @Override
                        public void getDeviceInfoResult(boolean b, Device device, String errorMsg) {
                            if (b) {
                                OnvifSdk.setPreset(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanal), presetName, presetToken, new SetPresetThread.PresetControlCallBack() {
                                    @Override
                                    public void setPresetResult(boolean b, Device device, final String errorMsg) {
                                        if (b) {
                                            LogUtils.e("预置位设置成功");
                                        } else {
                                            LogUtils.e("errorMsg:" + errorMsg);
                                        }
                                    }
                                });
                            } else {
                                LogUtils.e("获取摄像头信息设备" + b + " " + errorMsg);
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
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    initeWebcamera();
                    OnvifSdk.initSdk(UdpApplication.getContext(), chanal, new GetDeviceInfoThread.GetDeviceInfoCallBack() {
                        @Override
                        public void getDeviceInfoResult(boolean b, Device device, String errorMsg) {
                            if (b) {
                                OnvifSdk.gotoPreset(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanal), presetToken, new GotoPresetThread.GoToPresetControlCallBack() {
                                    @Override
                                    public void goToPresetResult(boolean b, Device device, final String errorMsg) {
                                        if (b) {
                                            LogUtils.e("跳转预置位" + presetToken + "成功");
                                        } else {
                                            LogUtils.e("errorMsg:" + errorMsg);
                                        }
                                    }
                                });
                            } else {
                                LogUtils.e("获取摄像头信息设备" + b + " " + errorMsg);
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

    public void stopWebcameraShot() {
        try {
            MainActivity.WebCameraIsOpen = false;
            closeGPIOCtrl(chanalCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void closeGPIOCtrl(byte chanal) {
        LogUtils.e("打开USB摄像机GPIO电源");
        if (chanal == 0x05) {
            try {
                ShellUtils.closeGpio(47);

                Thread.sleep(2000);
                ShellUtils.closeGpio(33);
                Thread.sleep(2000);
                ShellUtils.closeGpio(66);
                Thread.sleep(2000);
                ShellUtils.closeGpio(97);

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void openAllPower() {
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
                    boolean serialPortDataIsSendSuccess = SerialPortManagerForVoltage.SerialPortDataIsSendSuccess;
                    if (serialPortDataIsSendSuccess) {
                        try {
                            isSendOpenPowerInfo = true;
                            for (int i = 0; i < 3; i++) {
                                Thread.sleep(5000);
                                openYunTaiSwitch();
                                Thread.sleep(5000);
                                openWebcameraSwitch();
                                Thread.sleep(5000);
                                openUsbToWangkouSwitch();
                                Thread.sleep(5000);
                                openJiaoHuanJiPower();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
            }
        });


    }

    @Override
    public void closeAllPower() {
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    closeUsbToWangkouSwitch();
                    Thread.sleep(5000);
                    closeJiaoHuanJiPower();
                    Thread.sleep(5000);
                    closeWebcameraSwitch();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public void clickCloseAllPower() {
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    closeYunTaiSwitch();
                    Thread.sleep(5000);
                    closeWebcameraSwitch();
                    Thread.sleep(5000);
                    closeUsbToWangkouSwitch();
                    Thread.sleep(5000);
                    closeJiaoHuanJiPower();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends a power switch command over the serial port and retries up to 3 times
     * if no matching acknowledgement has arrived after 2 seconds.
     */
    @Override
    public synchronized void openOrClosePower(final byte mark, final String message) throws IOException {
        SerialportControlQiuJiCommand command = new SerialportControlQiuJiCommand();
        command.switchMark = mark;
        command.inite();
        byte[] bytes = command.getUdpBytes();
        LogUtils.e(message + DataCategoryTransformUtils.toHexString(bytes));
        sendSerialPowerOrder = bytes[7];
        if (isCanSendSerialOrder) {
            isCanSendSerialOrder = false;
            SerialPortManagerForVoltage.getInstance().sendData(bytes);
        }
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isCanSendSerialOrder = true;
                if (sendSerialPowerOrder != receiveSerialPowerOrder) {
                    LogUtils.e("电源指令发送失败，再次发送" + sendSerialTimes);
                    if (sendSerialTimes < 3) {
                        sendSerialTimes++;
                        try {
                            NanWangInfoVerifyUtil.this.openOrClosePower(mark, message);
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
        }, 2000);
    }

    public void openWebcameraSwitch() {
        try {
            openOrClosePower((byte) 1, "开启网络摄像头电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void closeWebcameraSwitch() {
        try {
            openOrClosePower((byte) 2, "关闭网络摄像头电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void openUsbCameraPower(byte chanal) {
        try {
            if (chanal == Constant.UsbCameraChanal) {
                openUsbJ5Switch();
            } else if (chanal == 0x06) {
                openUsbJ6Power();
            } else if (chanal == 0x03) {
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
            } else if (chanal == 0x06) {
                closeUsbJ6Power();
            } else if (chanal == 0x03) {
                closeUsbJ7Power();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void openUsbJ5Switch() {
        try {
            openOrClosePower((byte) 3, "开启USB(J5)摄像头电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void closeUsbJ5Switch() {
        try {
            openOrClosePower((byte) 4, "关闭USB(J5)摄像头电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void openYunTaiSwitch() {
        try {
            openOrClosePower((byte) 5, "开启云台电源");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void closeYunTaiSwitch() {
        try {
            openOrClosePower((byte) 6, "关闭云台电源：");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void openUsbToWangkouSwitch() {
        try {
            openOrClosePower((byte) 7, "开启USB转网口电源：");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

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

    @Override
    public void editZhuzhanIpAndPortnumber(final String ip, final int port, boolean full) {
        if (ip.length() > 20) {
            sendInfoErro((byte) 0x50);
        }
        SPUtils.put(UdpApplication.getContext(), "ConnectIP", ip);
        SPUtils.put(UdpApplication.getContext(), "ConnectPORT", port);
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Throws a NumberFormatException on purpose so that the app gets restarted
                Integer.parseInt("restart app");
            }
        }, 5000);
    }

    public void openJiaRePianPower() throws IOException {
        openOrClosePower((byte) 9, "开启加热片电源");
    }

    public void closeJiaRePianPower() throws IOException {
        openOrClosePower((byte) 10, "关闭加热片电源");
    }

    public void openJiaoHuanJiPower() throws IOException {
        openOrClosePower((byte) 11, "开启交换机电源");
    }

    public void closeJiaoHuanJiPower() throws IOException {
        openOrClosePower((byte) 12, "关闭交换机电源");
    }

    public void openUsbJ6Power() throws IOException {
        openOrClosePower((byte) 13, "开启USB(J6)摄像头电源");
    }

    public void closeUsbJ6Power() throws IOException {
        openOrClosePower((byte) 14, "关闭USB(J6)摄像头电源");
    }

    public void openUsbJ7Power() throws IOException {
        openOrClosePower((byte) 15, "开启USB(J7)摄像头电源");
    }


    /***
     * 透传指令处理
     */
    public void dataTouchuanOrder(final byte[] bytes) {
        final byte[] sourceData = new byte[bytes.length - 12];
        for (int i = 0; i < sourceData.length; i++) {
            sourceData[i] = bytes[i + 10];
        }
        //数据长度大于1才处理
        if (sourceData.length > 1) {
            try {
                String content = DataCategoryTransformUtils.toDecString(sourceData);
                if (!TextUtils.isEmpty(content)) {
                    String message = AsciiUtil.asciiToString(content);
                    LogUtils.e("message:" + message);
                    if (message.charAt(0) == '*' && message.endsWith("#")) {//开头是*号结尾是#号才处理
                        //查询中间的=号的位置
                        int index = message.indexOf("=");
                        int length = message.length();
                        String modify = "";
                        String modifyContent = "";

                        if (index != -1) {
                            modify = message.substring(1, index);
                            modifyContent = message.substring(index + 1, length - 1);
                        } else {
                            modify = message.substring(1, length - 1);
                        }

                        if (modify.equals("DIP")) {
                            String[] contents = modifyContent.split(",");
                            if (contents.length < 2) {
                                contents = modifyContent.split("，");
                            }
                            editZhuzhanIpAndPortnumber(contents[0], Integer.parseInt(contents[1]));
                        } else if (modify.equals("APN")) {//设置apn
                            String[] contents = modifyContent.split(",");
                            if (contents.length < 2) {
                                contents = modifyContent.split("，");
                            }
                            if (contents.length < 3) {//不正确的格式
                                LogUtils.e("apn设置格式不正确");
                                return;
                            } else {
                                LogUtils.e("透传指令apn设置：" + contents[0] + "," + contents[1] + "," + contents[2]);
                            }
                        } else if (modify.equals("DIAP")) {
                            String[] contents = modifyContent.split(",");
                            if (contents.length < 2) {
                                contents = modifyContent.split("，");
                            }
                            remoteUpgradeIpAndPortSetBase(contents[0], Integer.parseInt(contents[1]));
                        } else if (modify.equals("RESTORATION")) {//终端恢复出厂设置
                            PhoneUtil.doMasterClear();
                            LogUtils.e("设备恢复出厂设置成功");
                        } else if (modify.equals("RESET")) {
                            LogUtils.e("终端重启成功");
                            PhoneUtil.terminalRestart();
                        } else if (modify.equals("isBdImageRecognition")) {
                            String[] contents = modifyContent.split(",");
                            if (contents != null && contents.length >= 1) {
                                int isOpen = Integer.parseInt(contents[0]);
                                SPUtils.put(UdpApplication.getContext(), "isBdImageRecognition", isOpen);
                            }
                        } else if (modify.equals("restartapp")) {
                            LogUtils.e("Restartapp");
                            String[] contents = modifyContent.split(",");
                            if (contents != null && contents.length >= 1) {
                                int restart = Integer.parseInt(contents[0]);
                                if (restart == 1) {
                                    UdpApplication application = (UdpApplication) UdpApplication.getContext();
                                    application.restartApp();
                                }
                            }
                        } else if (modify.equals("TimeIntervalforUploadingPictures")) {//图片上传时间间隔
                            String[] contents = modifyContent.split(",");
                            if (contents != null && contents.length >= 1) {
                                int time = Integer.parseInt(contents[0]);
                                SPUtils.put(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", time);
                            }
                        } else if (modify.equals("UploadedPicturePacksTimes")) {//图片数据分包上传次数
                            String[] contents = modifyContent.split(",");
                            if (contents != null && contents.length >= 1) {
                                int packTime = Integer.parseInt(contents[0]);
                                SPUtils.put(UdpApplication.getContext(), "UploadedPicturePacksTimes", packTime);
                            }
                        } else if (modify.equals("ImageCompressScale")) {//图片压缩比例
                            String[] contents = modifyContent.split(",");
                            if (contents != null && contents.length >= 1) {
                                int packTime = Integer.parseInt(contents[0]);
                                SPUtils.put(UdpApplication.getContext(), "ImageCompressScale", packTime);
                            }
                        } else if (modify.equals("IsUploadHistoryImage")) {//是否上传历史图片文件
                            String[] contents = modifyContent.split(",");
                            if (contents != null && contents.length >= 1) {
                                int packTime = Integer.parseInt(contents[0]);
                                SPUtils.put(UdpApplication.getContext(), "IsUploadHistoryImage", packTime);
                            }
                        } else if (modify.equals("ClearHistoryImages")) {//清除磁盘上的历史图片
                            String[] contents = modifyContent.split(",");
                            if (contents != null && contents.length >= 1) {
                                //1 删除图片文件 2删除所有视频文件
                                int delClude = Integer.parseInt(contents[0]);
                                if (delClude == 1) {
                                    deleteAllImage();
                                } else if (delClude == 2) {
                                    deleteAllVideo();
                                }
                            }
                        } else if (modify.equals("UploadImageAndVideoPackageLength")) {//下发上传图片和上传视频分包的长度
                            String[] contents = modifyContent.split(",");
                            if (contents != null && contents.length >= 1) {
                                int clude = Integer.parseInt(contents[0]);
                                //不是-1的情况才改变
                                if (clude != -1) {
                                    SPUtils.put(UdpApplication.getContext(), "UploadImageAndVideoPackageLength", clude);
                                    uploadPictureByte = clude;
                                    uploadVideoByte = clude;
                                }
                            }
                        } else if (modify.equals("IsSelectAppointApn")) {//是否选择指定APN
                            String[] contents = modifyContent.split(",");
                            if (contents != null && contents.length >= 1) {
                                int clude = Integer.parseInt(contents[0]);
                                SPUtils.put(UdpApplication.getContext(), "IsSelectAppointApn", clude);
                            }
                        } else if (modify.equals("QueryInformation")) {//查询设备的基本信息
                            LogUtils.e("透传指令查询设备基本信息");
                            String appversion = PhoneUtil.getLocalVersionName(UdpApplication.getContext());
                            String diban = (String) SPUtils.get(UdpApplication.getContext(), "DiBanVersion", "V1");
                            String version = "MainVersion:V" + appversion + ",DibanVersion:" + diban;
                            LogUtils.e("软件版本号：" + version);
                            //将版本信息发送至服务器
                            sendHardsoftInfoErroUdp(version);
                        } else if (modify.equals("OSDSize")) {//显示的文字大小
                            LogUtils.e("透传指令下发OSD字体大小");
                            String[] contents = modifyContent.split(",");
                            if (contents != null && contents.length >= 1) {
                                String osd = contents[0];
                                LogUtils.e("osdSize:" + osd);
                                SPUtils.put(UdpApplication.getContext(), "OSDSize", osd);
                            }
                        } else if (modify.equals("ImageParam")) {//设置图像参数，亮度，透明度，饱和度
                            LogUtils.e("设置图像参数，亮度，透明度，饱和度");
                            String[] contents = modifyContent.split(",");
                            if (contents.length < 2) {
                                contents = modifyContent.split("，");
                            }
                            if (contents.length < 3) {//不正确的格式
                                LogUtils.e("图像参数设置格式不正确");
                                return;
                            } else {
                                LogUtils.e("透传指令图像参数设置：" + contents[0] + "," + contents[1] + "," + contents[2]);
                                PictureTakeParameterSet pictureTakeParameterSet = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "PCHANNAL_1");
                                pictureTakeParameterSet.setBrigthness(Integer.parseInt(contents[0]));
                                pictureTakeParameterSet.setDuibiDu(Integer.parseInt(contents[1]));
                                pictureTakeParameterSet.setBaoHeDu(Integer.parseInt(contents[2]));
                                pictureTakeParameterSet.setPictureSize(16);
                                SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, pictureTakeParameterSet, "PCHANNAL_1");
                            }
                        } else if (modify.equals("MipiCameraType")) {//设置MIPI摄像头的类型
                            LogUtils.e("设置MIPI摄像头的类型");
                            String[] contents = modifyContent.split(",");
                            if (contents != null && contents.length >= 1) {
                                int mipicameraType = Integer.parseInt(contents[0]);
                                LogUtils.e("mipicameraType:" + mipicameraType);
                                if (mipicameraType == 1) {
                                    AppConfiguer.cameraType = AppConfiguer.CameraType.Camera3P3;
                                    SPUtils.put(UdpApplication.getContext(), "MipiCameraType", 1);
                                } else if (mipicameraType == 2) {
                                    AppConfiguer.cameraType = AppConfiguer.CameraType.Camera3P9;
                                    SPUtils.put(UdpApplication.getContext(), "MipiCameraType", 2);
                                }
                            }
                        } else if (modify.equals("AlarmVideoTime")) {//设置告警时候拍摄的视频时长
                            LogUtils.e("设置告警小视频的拍摄时间");
                            String[] contents = modifyContent.split(",");
                            if (contents != null && contents.length >= 1) {
                                int alarmVideoTime = Integer.parseInt(contents[0]);
                                LogUtils.e("alarmVideoTime:" + alarmVideoTime);
                                SPUtils.put(UdpApplication.getContext(), "AlarmVideoTime", alarmVideoTime);
                            }

                        } else if (modify.equals("NetCamera1Ip")) {//通道1设置网络摄像头ip
                            LogUtils.e("设置通道1的网络摄像头ip");
                            String[] contents = modifyContent.split(",");
                            if (contents != null && contents.length >= 1) {
                                final String ip = contents[0];
                                if (!TextUtils.isEmpty(ip) && Arith.matchIp(ip)) {
                                    SPUtils.put(UdpApplication.getContext(), "NetCamera1Ip", ip);
                                }
                            }
                        } else if (modify.equals("NetCamera2Ip")) {//通道2，设置网络摄像头ip
                            LogUtils.e("设置通道2的网络摄像头ip");
                            String[] contents = modifyContent.split(",");
                            if (contents != null && contents.length >= 1) {
                                final String ip = contents[0];
                                if (!TextUtils.isEmpty(ip) && Arith.matchIp(ip)) {
                                    SPUtils.put(UdpApplication.getContext(), "NetCamera2Ip", ip);
                                }
                            }
                        } else if (modify.equals("NetCamera3Ip")) {//通道3，设置网络摄像头ip
                            LogUtils.e("设置通道3的网络摄像头ip");
                            String[] contents = modifyContent.split(",");
                            if (contents != null && contents.length >= 1) {
                                final String ip = contents[0];
                                if (!TextUtils.isEmpty(ip) && Arith.matchIp(ip)) {
                                    SPUtils.put(UdpApplication.getContext(), "NetCamera3Ip", ip);
                                }
                            }
                        } else if (modify.equals("ModifyWeiQiXiangCircle")) {//通过传感器获取微气象得周期
                            LogUtils.e("修改通过传感器获取微气象得周期");
                            String[] contents = modifyContent.split(",");
                            if (contents != null && contents.length >= 1) {
                                int cirleInt = Integer.parseInt(contents[0]);
                                LogUtils.e("cirleInt:" + cirleInt);
                                SPUtils.put(UdpApplication.getContext(), "ModifyWeiQiXiangCircle", cirleInt);
                            }
                        } else if (modify.equals("StartDibanUpgrade")) {//开始底板升级
                            LogUtils.e("开始底板升级");
                            String[] contents = modifyContent.split(",");
                            if (contents != null && contents.length >= 1) {
                                String fileName = contents[0];
                                LogUtils.e("fileName:" + fileName);
                                if (!TextUtils.isEmpty(fileName)) {
                                    //唤醒屏幕
                                    UIUtils.runOnUIThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            PhoneUtil.wakeUpAndUnlock();
                                            if (UdpApplication.currentActity != null) {
                                                PhoneUtil.keepSreenOn(UdpApplication.currentActity);
                                            }
                                        }
                                    });
                                    LogUtils.e("升级底板文件路径：" + fileName);
                                    startDibanUpgrade(fileName);
                                }
                            }
                        } else if (modify.equals("ModifyEquipmentId")) {//修改id
                            LogUtils.e("修改设备id");
                            String[] contents = modifyContent.split(",");
                            if (contents != null && contents.length >= 1) {
                                String modifyId = contents[0];
                                LogUtils.e("modifyId:" + modifyId);
                                if (!TextUtils.isEmpty(modifyId) && modifyId.length() == 6) {
                                    //唤醒屏幕
                                    UIUtils.runOnUIThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            PhoneUtil.wakeUpAndUnlock();
                                        }
                                    });

                                    SPUtils.put(UdpApplication.getContext(), "ONLINE_ID", modifyId);
                                    sendHardsoftInfoErroUdp("equipment Id set Success");
                                }
                            }
                        } else if (modify.equals("JiGuangAlarmStopTime")) {
                            LogUtils.e("修改激光报警间隔时间");
                            String[] contents = modifyContent.split(",");
                            if (contents != null && contents.length >= 1) {
                                String time = contents[0];
                                LogUtils.e("time:" + time);
                                if (!TextUtils.isEmpty(time)) {
                                    int newTime = Integer.parseInt(time);
                                    SPUtils.put(UdpApplication.getContext(), "JiGuangAlarmStopTime", newTime);
                                }
                            }
                        }
                        //将数据发送到服务器
                        ConnectFactory.getConnectHelper().sendData(bytes);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static String findRecordVideoFile(String callId) {
        return null;
    }

    public static File[] findSuitableFile(long videoCalltime, long hangUpTime) {
        return null;
    }

    /***
     * 关闭USB(J7)摄像头电源
     */
    public void closeUsbJ7Power() throws IOException {
        openOrClosePower((byte) 16, "关闭USB(J7)摄像头电源");
    }


    /****
     * 清除串口雨量
     */
    public void clearRainPullBySeriaport(byte serialNumber) {
        sendWeiQiXiangforSeriaport(serialNumber, (byte) 0x02, false);
    }

}
