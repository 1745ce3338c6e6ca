/*
 * Collects the app's shared named values: text keys for saved settings and map entries, fixed
 * defaults such as camera channel numbers, endpoints, ports and APN names, and mutable static
 * flags that other code reads and flips at runtime. Every member is static, so each class sees one
 * copy per process. A few static helpers turn small codes into values. Camera channels map to a
 * stored IP with a fallback default, or to a login object. Receive tags 1 to 5 map to matching
 * boolean flags. A list index maps to a voltage threshold.
 */
package com.syraria.global;

import com.syraria.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The class has no instance state, so values are reached as Constant.X. The non-final fields act
 * as process-wide shared state. None is volatile or guarded by a lock, so a write made on one
 * thread has no visibility guarantee on another.
 */
public class Constant {


    /**
     * This is a compile-time constant, so javac copies the value into every class that reads it.
     * Changing it means recompiling those readers, and branches that test it are fixed at build
     * time.
     */
    public static final boolean IsTest = true;

    /**
     * This is a file name, not a storage key, unlike most of the strings here.
     */
    public static final String ApkName = "syraria.apk";
    /**
     * Holds the same text as Apn further down, so both names read and write one stored entry.
     */
    public static final String APN = "APN";
    /**
     * Has no initializer, so it starts false until code records that the data arrived.
     */
    public static boolean isRecvWeiQiXiangSuccess;      // 是否已收到微气象数据
    /**
     * Work-type codes 1 to 7 are spread over this field, WebCameraVideo, and the MIPI and USB
     * codes near the end of the class. Each number is used once, so a new code needs an unused
     * number to stay distinct.
     */
    public static final int WebCameraTakephoto = 1;//网络相机拍照功能处理标志
    public static final int WebCameraVideo = 2;//网络相机录像功能处理标志

    /**
     * The stored text starts with a lowercase letter, so lookups must use this constant rather
     * than a retyped name.
     */
    public static final String photoIndexsMap = "photoIndexsMap";
    public static final String SYSINFO = "SYSINFO";


    /**
     * This key is not final, so reassigning it at runtime sends every later read and write to a
     * different stored entry. Keys that must stay fixed are the final ones.
     */
    public static String SICHUAN_I1_HEARBEAT_CYCLE = "SICHUAN_I1_HEARBEAT_CYCLE";                       // 保存I1心跳周期
    public static final String IsContinueHeating = "IsContinueHeating";                         // 是否一直加热
    /**
     * The stored text is "HeatedGlassEnable", not the field name, so searching saved data for the
     * field name will not find it.
     */
    public static String HeartedGlass = "HeatedGlassEnable";                          // 是否开启玻璃加热功能
    public static String SHISHI_VIDEO_PARAMETER_KEY = "SHISHI_VIDEO_PARAMETER_KEY";             // 实时视频的参数
    public static final String ModifyZSPlatformConnectInfo = "ModifyZSPlatformConnectInfo";
    public static String SendLogAndPicFlag = "SendLogAndPicFlag";
    public static String SICHUAN_TERMINALCODE_KEY = "SICHUAN_TERMINALCODE_KEY";
    /**
     * WORK_TOTAL_TIME is mutable, but the related hour keys further down are final. Only this one
     * can be redirected at runtime.
     */
    public static String WORK_TOTAL_TIME = "WORK_TOTAL_TIME";                            // 累计接入时间
    public static final String OriginalPort = "OriginalPort";

    public static String Original_ID = "Original_ID";
    public static String AllTanTouId = "AllTanTouId";
    public static String WebsiteDomainName = "WebsiteDomainName";                                   // 网站域名
    public static String LINE_NAME = "LINE_NAME";                                                   // 线路名称
    public static String SAMPLE_PARAMTER_SET = "SAMPLE_PARAMTER_SET";

    /**
     * Final keys are inlined into callers. Changing the text changes which stored entry the app
     * reads, and values saved under the old text stay behind unread.
     */
    public static final String Collect_Time_Interval = "Collect_Time_Interval";             // 采集间隔时间
    public static final String HeiN_Wqx_Interval = "HeiN_Wqx_Interval";
    public static final String WQX_SEND_Interval = "WQX_SEND_Interval";                     // 微气象数据上传间隔时间
    public static final String Work_Status_Interval = "Work_Status_Interval";               // 工况上传间隔时间
    public static final String WebCameraRemakeNumber = "WebCameraRemakeNumber";
    public static final String FactoryNo = "FactoryNo";
    public static final String FactoryTime = "FactoryTime";
    public static final String DeviceModel = "DeviceModel";
    public static final String WORK_TOTAL_TIME_HOUR = "WORK_TOTAL_TIME_HOUR";
    public static final String CUR_WORK_TOTAL_TIME_HOUR = "CUR_WORK_TOTAL_TIME_HOUR";
    public static final String NotContentTimes = "NotContentTimes";
    public static final String SimCardSwitch = "SimCardSwitch";//sim卡切换
    public static final String IsOpenNetShare = "IsOpenNetShare";//是否打开网络共享
    public static final String WORD_SAVE_KEY = "WORD_SAVE_KEY";//视频录像水印字符串保存
    public static final String WORD_SAVE_KEY_1 = "WORD_SAVE_KEY_1";//视频录像水印字符串保存1
    public static final String WORD_SAVE_KEY_2 = "WORD_SAVE_KEY_2";//视频录像水印字符串保存2
    public static final String IS_SHOWAPP_KEY = "IS_SHOWAPP_KEY";
    public static final String PICADDRESS = "PICADDRESS";//保存图片到本地的地址
    public static final String VIDEO = "VIDEO";//保存视频到本地的地址
    public static final String EQUIPMENT_TELEPTURE = "EQUIPMENT_TELEPTURE";
    public static final String MODIFYIPPORT = "MODIFYIPPORT";//修改IP与端口
    public static final String LOGADDRESS = "LOGADDRESS";//保存日志到本地的地址
    public static final String IsSaveDualflatImage = "IsSaveDualflatImage";//是否同时保存平板拍摄的图片
    public static final String UpLoadImageChannel = "UpLoadImageChannel";//图片上传通道选择
    public static final String IsMayTransfanSimCard = "IsMayTransfanSimCard";//是否为可转发卡
    /**
     * These four keys hold the hour and minute of the window start and end separately. Their
     * fallback values are the DefaultTransSim fields a few lines down.
     */
    public static final String TransSimStartH = "TransSimStartH";//可转发卡的通信开始时间，小时数
    public static final String TransSimStartM = "TransSimStartM";//可转发卡的通信开始时间，分钟数
    public static final String TransSimEndH = "TransSimEndH";//可转发卡的通信结束时间，小时数
    public static final String TransSimEndM = "TransSimEndM";//可转发卡的通信结束时间，分钟数
    public static final String TransCardTime = "TransCardTime";
    /**
     * These float defaults are not final and pair with the DaoXianZhiJing and DaoXianLength keys
     * further down. Reassigning one changes the default for every later reader.
     */
    public static float DefaltDaoXianZhiJing = 20f;
    public static float DefaltDaoXianLength = 200f;
    /**
     * The defaults put start at 19:15 and end at 19:45 in the same hour. As minutes of the day
     * that is 19*60+15 = 1155 and 19*60+45 = 1185, so the window is 30 minutes long.
     */
    public static int DefaultTransSimStartH = 19;//可转发卡的通信开始时间，小时数
    public static int DefaultTransSimStartM = 15;//可转发卡的通信开始时间，分钟数
    public static int DefaultTransSimEndH = 19;//可转发卡的通信结束时间，小时数
    public static int DefaultTransSimEndM = 45;//可转发卡的通信结束时间，分钟数
    //infoMap中的key值定义
    public static final String ID = "ID";
    /**
     * ID1 and the keys that follow name entries in the info map, alongside the ID key just above.
     */
    public static final String ID1 = "ID1";
    public static final String TRYCOUNT = "TRYCOUNT";//尝试连接的次数
    public static final String Signal = "Signal";//信号值
    /**
     * The stored text begins with a lowercase t, unlike the field name, so matches must go through
     * this constant.
     */
    public static final String TemperatureF = "temperatureF";//当前环境温度
    public static final String SenSorType = "SenSorType";//传感器类型
    public static final String WarningDistance = "WarningDistance";//报警距离
    public static final String QingXieJiao = "QingXieJiao";//倾斜角度
    public static final String FengPianJiao = "FengPianJiao";//风偏角度
    public static final String OriginalQingXieJiao = "OriginalQingXieJiao";
    public static final String OriginalFengPianJiao = "OriginalFengPianJiao";
    public static final String IceCalibrationValue = "IceCalibrationValue";
    public static final String ModifyZoomRatio = "ModifyZoomRatio";
    public static final String ModifyConfigureFile = "ModifyConfigureFile";
    public static final String RealConnect = "RealConnect";
    /**
     * RealConnectIp and RealConnectPort are separate keys. A caller that changes one must write
     * the other too, or the pair will describe two different endpoints.
     */
    public static final String RealConnectIp = "RealConnectIp";                     // 真正连接方式的IP
    public static final String RealConnectPort = "RealConnectPort";                     // 真正连接方式的Port

    //基本信息类
    public static final String BaseInfoFileName = "BaseInfoFileName";
    public static final String OsdTextMap = "OsdTextMap";

    public static final String JiGuangAlarmStopTime = "JiGuangAlarmStopTime";
    public static final String JiGuangSensorAddress = "JiGuangSensorAddress";
    public static final String WQXSensorAddress = "WQXSensorAddress";         // 微气象传感器的地址
    public static final String WqxSensor = "WqxSensor";
    public static final String FuBingTiltSensorAddress1 = "FuBingTiltSensorAddress1";
    public static final String FuBingTiltSensorAddress2 = "FuBingTiltSensorAddress2";
    public static final String FuBingTensionSensorAddress1 = "FuBingTensionSensorAddress1";
    public static final String FuBingTensionSensorAddress2 = "FuBingTensionSensorAddress2";
    public static final String GanTaQinXieTiltSensorAddress = "GanTaQinXieTiltSensorAddress";
    public static final String GanTaQinXieTiltSensorType = "GanTaQinXieTiltSensorType";
    public static final String FuBingTiltSensorType = "FuBingTiltSensorType";
    public static final String DaoXianHuChuiTiltSensorAddress = "DaoXianHuChuiTiltSensorAddress";
    public static final String DaoXianFuBingSensor = "DaoXianFuBingSensor";
    public static final String WbfbTemperature = "WbfbTemperature";                   // 无波覆冰的温度值
    public static final String WuDongTeZheng = "WuDongTeZheng";
    public static final String CameraZoomValue = "CameraZoomValue";
    public static final String LeiDaBaoJing = "LeiDaBaoJing";                         // 是否启用雷达报警功能
    public static final String TanTou = "TanTou";
    public static final String TanTouDianYa = "TanTouDianYa";
    public static final String QueryInformation = "QueryInformation";

    public static final String OnLineIp = "OnLineIp";
    public static final String OnLinePort = "OnLinePort";
    /**
     * These int tags have no initializer, so each starts at 0 until other code assigns it.
     */
    public static int ReceiveWeiQiXiangSerialportDataTag;             // 接收微气象数据
    public static int ReceiveGanTaQingXieSerialportDataTag;             // 接收杆塔倾斜数据
    public static int SendWeiQiXiangSerialportDataTag;
    public static int SendGanTaQingXieSerialportDataTag;
    public static int ReceiveWBFBSerialportDataTag;//无波覆冰传感器串口接收标识
    public static int SendWBFBSerialportDataTag;//无波覆冰传感器串口发送标识
    public static int ReceiveOldIceSerialportDataTag;                // 接收老版本覆冰数据
    public static int SendOldIceFBSerialportDataTag;
    /**
     * These are mutable single-byte addresses. 80 fits the signed byte range of -128 to 127, so
     * the assignment needs no cast. Either value can be replaced at runtime for the whole process.
     */
    public static byte WeiQiXiangAddr = 1;//微气象地址
    public static byte QingJiaoAddr = 80;//倾角地址
    /**
     * Starts at 1 and is a plain byte, so any code can overwrite it.
     */
    public static byte VoltageStatus = 1;                       // 电压状态
    public static final String WAKEUP = "WAKEUP";                                       // 唤醒
    public static final String SLEEPMODE = "SLEEPMODE";
    public static final String RESTORATION = "RESTORATION";
    public static final String VIDEO_DISTANCE_KEY = "VIDEO_DISTANCE_KEY";
    public static final String SSVIDEO_IP_KEY = "SSVIDEO_IP_KEY";
    public static final String TransfanIp = "TransfanIp";
    public static final String TransfanPort = "TransfanPort";

    /**
     * Tags 1 to 5 are the codes getBoolean and setBoolean accept. Tag 2 selects
     * PlatformIsReceiveWeiQiXiangData and tag 3 selects IsReceiveGanTaQinXieData, not the flags
     * named with Serial.
     */
    public static final int IsReceiveDaoXianWenDuDataTag = 1;
    public static final int IsReceiveWeiQiXiangDataTag = 2;
    public static final int IsReceiveGanTaQinXieDataTag = 3;
    public static final int IsReceiveLaLiDataTag = 4;
    public static final int IsReceiveShanHuoDataTag = 5;
    /**
     * Every receive and send flag here starts true. Until code clears one, getBoolean returns true
     * for each tag from 1 to 5.
     */
    public static boolean IsReceiveDaoXianWenDuData = true;
    public static boolean IsReceiveWeiQiXiangSerialData = true;
    public static boolean IsReceiveGanTaQingXieSerialData = true;
    public static boolean IsReceiveWBFBSerialData = true;
    public static boolean IsReceiveGanTaQinXieData = true;
    public static boolean PlatformIsReceiveWeiQiXiangData = true;
    public static boolean IsReceiveLaLiData = true;
    public static boolean IsReceiveShanHuoData = true;
    public static boolean IsSendDaoXianWenDuSuccess = true;
    public static boolean IsSendWeiQiXiangSuccess = true;
    public static boolean IsSendGanTaQingXieSuccess = true;
    public static boolean IsReceiveDaoXianFuBingSerialData = true;
    public static boolean IsSendDaoXianFuBingSuccess = true;
    /**
     * Starts at -1, the value readers see before any id has been stored.
     */
    public static int SendWeiQiXiangSuccessId = -1;
    public static final String IsUploadHistoryImage = "IsUploadHistoryImage";
    public static final String StartTime = "StartTime";                             // 保存开机时刻
    public static final String LastStartTime = "LastStartTime";                         // 上次开机时刻
    public static final String LastTakeCameraTime = "LastTakeCameraTime";
    public static final String CollectionCircle = "CollectionCircle";
    public static final String SampleCircle = "SampleCircle";
    public static final String RadarData = "RadarData";                             // 雷达数据
    public static final String IceLineLength = "IceLineLength";
    public static final String IceLineRadius = "IceLineRadius";
    public static final String MirrorTemperature = "MirrorTemperature";
    public static final String ServiceCount = "ServiceCount";
    /**
     * These four APN keys are stored separately. Code that changes the APN must update name, user,
     * password and auth type together to keep them consistent.
     */
    public static final String UserforApn = "UserforApn";                              // APN用户名
    public static final String PasswordforApn = "PasswordforApn";                              // APN密码
    public static final String ApnName = "ApnName";                              // APN名称
    public static final String AuthType = "AuthType";                              // APN认证类型
    public static final String IsSelectAppointApn = "IsSelectAppointApn";
    public static final String IsWbfbJieBin = "IsWbfbJieBin";
    public static final String WbfbJieBinHouDu = "WbfbJieBinHouDu";                        // 无波覆冰解绑后检测到的厚度
    public static final String TakePhotoInterval = "TakePhotoInterval";                        // 定时拍照的间隔
    public static final String TimeIntervalforUploadingPictures = "TimeIntervalforUploadingPictures";               // 上传图片的时间间隔
    public static final String SetTraditionIceData = "SetTraditionIceData";
    public static final String SetQianXunAccountAddress = "SetQianXunAccountAddress";
    public static final String ModifyRadarFusionParas = "ModifyRadarFusionParas";                         // 修改雷达融合参数
    public static final String AlarmInterval = "AlarmInterval";

    //智能分析
    public static final String SmartFenXiParameterConfigWords = "SmartFenXiParameterConfigWords";
    /**
     * The name says Int, so readers should expect a number stored under this key, not a boolean.
     */
    public static final String SmartAnalyseEnableInt = "SmartAnalyseEnableInt";

    public static final String AlarmAreaSet = "AlarmAreaSet";
    public static final String IceParam = "IceParam";
    public static final String XunJianParameterSet = "XunJianParameterSet";
    public static final String XunJianGroupCode = "XunJianGroupCode";
    public static final String XunJianTimes = "XunJianTimes";
    public static final String PictureQuality = "PictureQuality";
    public static final String VideoQuality = "VideoQuality";
    public static final String ZJShowIceData = "ZJShowIceData";




    public static final String CurrentAgreement = "CurrentAgreement";

    /**
     * 保存各相机拍摄时间的key值
     */
    public static final String SaveShotTimeForWebCamera = "SaveShotTimeForWebCamera";
    /**
     * There is one shot-time key per camera kind, so times for web, USB and MIPI cameras are
     * stored and read independently.
     */
    public static final String SaveShotTimeForUsbCamera = "SaveShotTimeForUsbCamera";
    public static final String SaveShotTimeForMiPiCamera = "SaveShotTimeForMiPiCamera";
    public static final String ZoomRatio = "ZoomRatio";



    //用户选择的网络数据连接方式
    public static final String CurrentConnectType = "CurrentConnectType";
    public static final String CurrentDualConnectType = "CurrentDualConnectType";


    /**
     * 状态值
     */
    public static final String WIFIUP = "WIFIUP";//WIFI状态 WIFIUP WIFIDOWN
    /**
     * WIFIUP and WIFIDOWN hold distinct text, so a status string can be compared with equals
     * against either.
     */
    public static final String WIFIDOWN = "WIFIDOWN";//WIFI状态 WIFIUP WIFIDOWN
    public static final String CLEAR = "CLEAR";
    public static final String PHOTOGRAPH = "PHOTOGRAPH";
    public static final String RESET = "RESET";
    public static final String APNITEM = "APNITEM";
    public static final String AutoWarning = "AutoWarning";    //是否关闭自动报警铃声
    /**
     * The value is a dotted, package-style name, not the field name. Code matching it must use
     * this exact text.
     */
    public static final String RTSP_URL = "com.rvirin.onvif.onvifcamera.demo.RTSP_URL";
    public static final String NETMODE = "NETMODE";
    public static final String INFORMATION = "INFORMATION";
    public static final String CODE = "CODE";
    public static final String DIP = "DIP";
    public static final String DIAP = "DIAP";
    public static final String MiWen00 = "MiWen00";
    public static final String MiWen01 = "MiWen01";
    public static final String MiWen02 = "MiWen02";
    public static final String MiWen03 = "MiWen03";
    public static final String TimingOpenJiGuang = "TimingOpenJiGuang";



    /**
     * 摄像头相关参数设置
     */
    public static final String MipiCameraRemakeNumber = "MipiCameraRemakeNumber";
    /**
     * These remake-number keys are separate per camera kind, matching the per-kind shot-time keys
     * above.
     */
    public static final String UsbCameraRemakeNumber = "UsbCameraRemakeNumber";
    public static final String GetPictureType = "GetPictureType";
    public static final String MipiPhotoStartTime = "MipiPhotoStartTime";
    public static final String MipiPhotoEndTime = "MipiPhotoEndTime";
    public static final String MipiCameraType = "MipiCameraType";
    public static final String UsbCameraType = "UsbCameraType";
    public static final String SaveCameraMode = "SaveCameraMode";
    /**
     * getNetCameraIpByChanal reads this key for channel 1.
     */
    public static final String NetCamera1Ip = "NetCamera1Ip";
    /**
     * getNetCameraIpByChanal reads this key for both channel 2 and channel 5.
     */
    public static final String NetCamera2Ip = "NetCamera2Ip";
    /**
     * Neither camera helper below reads this key, so a third camera's IP must be looked up
     * directly.
     */
    public static final String NetCamera3Ip = "NetCamera3Ip";
    public static final String ShowTextMap = "ShowTextMap";
    public static final String ShowTimeMap = "ShowTimeMap";
    //保存视频时间
    public static final String SaveVideoTime = "SaveVideoTime";
    public static final String NWTerminalCodeKey = "NWTerminalCodeKey";
    public static final String TerminalCodeKey = "TerminalCodeKey";
    public static final String AgreementTypeKey = "AgreementTypeKey";
    public static final String CompanyAgreementZhuzhanIpAddressKey = "CompanyAgreementZhuzhanIpAddressKey";
    public static final String CompanyAgreementZhuzhanPortNumberKey = "CompanyAgreementZhuzhanPortNumberKey";
    public static final String CompanyPlatformSavePictureTime = "CompanyPlatformSavePictureTime";
    //三通道的开始心跳或者停止心跳的标志
    public static final String IsStartHearted = "IsStartHearted";
    public static final String IsStartHearted2 = "IsStartHearted";
    public static final String IsStartHearted3 = "IsStartHearted";
    public static final String SoftStartUpOrClose = "SoftStartUpOrClose";                 //设置软件开机或关闭
    public static final String RemoteUpgrade = "RemoteUpgrade";                      //远程升级
    public static final String MirrorHeatingParameterSettings = "MirrorHeatingParameterSettings";              //镜体加热参数设置
    public static final String CollectOriginalTension = "CollectOriginalTension";       //采集原始拉力
    public static final String SetAngleWarning = "SetAngleWarning";       //设置角度告警
    public static final String XunHangParamterConfig = "XunHangParamterConfig";       //巡航参数设置
    public static final String SetConductParams = "SetConductParams";       //设置导线参数
    public static final String OpenLaserPower = "OpenLaserPower";
    public static final String OpenLaserPowerSupply = "OpenLaserPowerSupply";
    public static final String CloseLaserPowerSupply = "CloseLaserPowerSupply";
    public static final String ClosePowerTag = "ClosePowerTag";
    public static final String IceDeviceId = "IceDeviceId";                         // IceDeviceId
    public static final String WqxDeviceId = "WqxDeviceId";                         // WqxDeviceId
    public static final String IceSettingIceWeightData = "IceSettingIceWeightData";                         // IceSettingIceWeightData
    public static final String TimingHeartedFunction = "TimingHeartedFunction";                         // 是否定时开关心跳功能
    public static final String ChanalTypeKey = "ChanalTypeKey";
    public static final String VideoChannalIntentKey = "VideoChannalIntentKey";
    public static final String YuZhiIntentKey = "YuZhiIntentKey";
    public static final String ChannalIntentKey = "ChannalIntentKey";
    public static final String SetDoubleConnect = "SetDoubleConnect";                                          //设置双连接方式
    public static final String AlarmVideoTime = "AlarmVideoTime";
    public static final String NotCompletePictureKey = "NotCompletePictureKey";
    public static final String ContactTelephoneNum = "ContactTelephoneNum";//联系电话
    public static final String TimingDefoggingFunction = "TimingDefoggingFunction";                                           // 除雾功能定时
    /**
     * Same text as APN near the top of the class, so the two fields address one entry.
     */
    public static final String Apn = "APN";//APN地址
    /**
     * The stored text starts with a lowercase s, unlike the field name.
     */
    public static final String StartNWAgreement = "startNWAgreement";
    public static final String AlarmData = "AlarmData";
    public static final String LAST_SMS_CONTENT = "LAST_SMS_CONTENT";
    public static final String LAST_SMS_RECEIVETIME = "LAST_SMS_RECEIVETIME";
    public static final String PHONE_NUMBER = "PHONE_NUMBER";
    public static final String SetLineName = "SetLineName";
    public static final String SavePhotoTimeTable = "SavePhotoTimeTable";
    public static final String CurrentPhotoTimeTable = "CurrentPhotoTimeTable";
    public static final String VideoCeLueSavePhotoTimeTable = "VideoCeLueSavePhotoTimeTable";
    public static final String VideoCeLueCurrentPhotoTimeTable = "VideoCeLueCurrentPhotoTimeTable";
    public static final String VideoCeLueParameter = "VideoCeLueParameter";
    public static final String VideoCeLueParameterBundle = "VideoCeLueParameterBundle";
    public static final String VideoCelueParameterSubModel = "VideoCelueParameterSubModel";
    public static final String PresetPosition = "PresetPosition";
    public static final String TimingHeartedFunctionforChanal2 = "TimingHeartedFunctionforChanal2";                         // 是否定时开关心跳功能
    public static final String TimingHeartedFunctionforChanal3 = "TimingHeartedFunctionforChanal3";                         // 是否定时开关心跳功能
    public static final String RtmpIpAddress = "RtmpIpAddress";
    public static final String CurrentStartingUpTime = "CurrentStartingUpTime";
    /**
     * The stored text is "LastHeatingforChanal2", without "Time", and the next key follows the
     * same pattern. Saved data will not contain the field names.
     */
    public static final String LastHeatingTimeforChanal2 = "LastHeatingforChanal2";
    public static final String LastHeatingTimeforChanal3 = "LastHeatingforChanal3";
    public static final String MirrorBlur = "MirrorBlur";// 镜体模糊
    public static final String StartUpRandom = "StartUpRandom";
    public static final String OnceWarning = "OnceWarning";
    public static final String SetApkPath = "SetApkPath";
    public static final String RemoteCallingMode = "RemoteCallingMode"; //远程呼叫模式
    public static final String RemoteCallContent = "RemoteCallContent"; //远程呼叫内容
    public static final String TimingCloseShiShiVideo = "TimingCloseShiShiVideo";
    public static final String SetAddress = "SetAddress";   //设置地址
    public static final String StartVideoAndCall = "StartVideoAndCall";
    /**
     * Fixed int pin numbers. Being final, they are inlined into each caller.
     */
    public static final int GPIO18 = 18;
    public static final int GPIO50 = 50;
    public static final int GPIO63 = 63;
    public static final int GPIO89 = 89;
    public static final int GPIO96 = 96;
    /**
     * The value starts with an asterisk, so it never equals the bare field name. Matches must use
     * this constant.
     */
    public static final String CloseScheduledUploadLog= "*CloseScheduledUploadLog";
    public static final String CircleSendBeiDouToFindTrance = "CircleSendBeiDouToFindTrance";
    public static final String LowDYPosition = "LowDYPosition";
    public static final String DaoXianZhiJing = "DaoXianZhiJing";//导线直径
    public static final String DaoXianLength = "DaoXianLength";//导线长度
    public static final String SpeekerName = "SpeekerName";
    /**
     * 语音播报类型
     */
    public static final String VoiceBroadcastStatus = "VoiceBroadcastStatus";
    public static final String HandSendBeiDouToFindTrance = "HandSendBeiDouToFindTrance";
    public static final String DiBan = "DiBan";
    public static final String DiBanVersion = "DiBanVersion";
    public static final String EquipmentVoltage = "EquipmentVoltage";
    public static final String DianChiLevel = "DianChiLevel";
    public static final String HeartCount = "HeartCount";
    public static final String IsStartHeart = "IsStartHeart";
    public static final String ReceiveHeartTime = "ReceiveHeartTime";
    public static final String MyJobHEART_TAG = "MyJobHEART_TAG";
    public static final String MyJobService = "MyJobService";
    public static final String FirstStartKeepAlive = "FirstStartKeepAlive";
    /**
     * MiPi and USB channel bytes are mutable, while the numbered channel constants below are
     * final. Numbers repeat across camera kinds. 1 is MiPiCameraChanal and
     * NanWangWebCameraChanal1. 3 is MiPiCameraPreChanal, Chanal3 and UsbCameraChanal3. 4 is
     * UsbCameraBackChanal, Chanal4 and MipiCameraChannal2. A channel byte alone therefore does not
     * identify the camera kind.
     */
    public static byte MiPiCameraChanal = 1;             //MiPi相机通道号
    public static byte MiPiCameraPreChanal = 3;
    /**
     * Both camera helpers below branch on these two values and on WebCameraChanal2.
     */
    public static final byte NanWangWebCameraChanal1 = 1;             //网络相机通道1
    public static final byte NanWangWebCameraChanal2 = 2;             //网络相机通道2
    public static final byte Chanal1 = 1;
    public static final byte Chanal2 = 2;
    public static final byte Chanal3 = 3;
    public static final byte Chanal4 = 4;
    public static final String GatherOriginalTension = "GatherOriginalTension";
    /**
     * Starts false and stays false until code writes a registration result.
     */
    public static boolean EquipmentIsRegistSuccess = false;                                      // 装置是否注册成功
    public static byte UsbCameraChanal = 2;             //USB摄像通道号
    public static byte UsbCameraBackChanal = 4;             //USB摄像后置通道
    /**
     * Neither lookup helper handles channel 13, so for it getNetCameraIpByChanal returns "" and
     * getNetCameraUserByChanl returns null.
     */
    public static byte WebCameraChanal = 13;            //网络相机通道号
    public static final String ChangZhouKeHuiApn = "ltjn1.njm2mapn";
    public static final String ShangRaoApnName = "public.vpdn";
    public static final String ShangRaoApnUser = "apn-user@vpdn.example";
    public static final String ShangRaoApnPassword = "YOUR_APN_PASSWORD";
    public static final String WuZhouYiTiHuaApnName = "CMIOTDKYSDXLPTY.GX";
    public static final String LanHuiApnName = "cqdlgs.ydoa.cqapn";
    public static final String QingHaiApnName = "CMIOTNJYK.QH";
    public static final String Equipent_Password_Key = "Equipent_Password_Key";      //设备管理的密码
    public static final String Restartapp = "restartapp";
    public static final String SotpAutoWarning = "SotpAutoWarning";        //停止报警铃音
    public static final String NingXiaApnName = "CMIOTDLXLKS.NX";
    public static final String NingXiaApnUser = "card";
    public static final String NingXiaApnPassword = "YOUR_APN_PASSWORD";
    public static final String ImageWord = "ImageWord";
    public static final String PictureWordKey = "PictureWordKey";
    public static final String HttpUpgrade = "HttpUpgrade";                                    // 是否开启http远程升级功能
    public static final String SendLogFileToServerAddress = "SendLogFileToServerAddress";               // 发送日志文件到服务器地址
    public static final String SendPICFileToServerAddress = "SendPICFileToServerAddress";
    public static final String HeartbeatInterval = "HeartbeatInterval";                            // 心跳间隔
    public static final String HeartBeatTimeLength = "HeartBeatTimeLength";                            // 心跳持续时间
    public static final String ImageParam = "ImageParam";                                        // 图像参数设置
    public static final String ImageCompressScale = "ImageCompressScale";                            // 图像压缩比例
    public static final String ImageZhixinDu = "ImageZhixinDu";                                 // 图像置信度
    public static final String PowerControl = "PowerControl";
    public static final String PowerControl2 = "PowerControl2";
    public static final String Component_ID = "Component_ID";                                    // Component id
    /**
     * A file name, not a storage key.
     */
    public static final String AddFileName = "add.patch";
    public static final String AddTaskInfoName = "AddTaskInfoName";
    public static final String ListObjectFileName = "ListObjectFileName";
    public static final String ObejectFileName = "ObejectFileName";
    /**
     * Each default host string is followed by its matching int port constant, so the two must be
     * changed as a pair.
     */
    public static final String HeNanDeafaltIp = "172.21.8.113";
    public static final int HeNanDeafaltPort = 29502;
    /**
     * A mutable String, not a number, so callers compare or parse it as text.
     */
    public static String DefaltFrameNo = "66";
    public static final String DefaltXinJiang2015I1Ip = "203.0.113.47";
    public static final int DefaltXinJiang2015I1Port = 22124;
    public static final String QingHaiDeafaltIp = "192.168.10.103";
    public static final int QingHaiDeafaltPort = 5678;
    public static final String QingHaiDeafaltIceId = "V020032HBTEST0002";
    public static final String QingHaiDeafaltWXQId = "V020032HBTEST0003";
    public static final String WBFBapnName = "cmiotwlwk.he";
    public static final String ZJDeafaltIp = "10.136.253.1";

    public static final int ZJDeafaltPort = 6891;
    /**
     * getNetCameraIpByChanal maps channel 5 to the NetCamera2Ip key, the same key channel 2 uses.
     * Once that key holds a value, both channels return it; only their fallback defaults differ.
     */
    public static final byte WebCameraChanal2 = 5;            //网络相机通道号2
    public static final byte WebCameraChanal3 = 8;            //网络相机通道号3
    public static final byte MipiCameraChannal2 = 4;
    public static final byte MipiCameraChannal3 = 7;
    public static final byte UsbCameraChanal2 = 6;
    public static final byte UsbCameraChanal3 = 3;

    public static final String GetHistoricalLogsList = "GetHistoricalLogsList";
    public static final String SendHistoricalLogsToPlatform = "SendHistoricalLogsToPlatform";
    public static final String UpLoadFileTime = "UpLoadFileTime";//上传文件所需要的时间

    /**
     * Held as the text "1", not an int, so comparisons must use string equality.
     */
    public static String DeafaltUploadImageType = "1";//默认图片上传类型
    public static final String UpLoadImageName = "UpLoadImageName";//上传图片的名称
    public static final String ShanHuoAlarmTimes = "ShanHuoAlarmTimes";
    public static int DeafaltPowerControl2 = 0;
    /**
     * These finish the 1 to 7 work-code set begun with WebCameraTakephoto: 3 photo, 4 and 6 MIPI
     * video, 5 and 7 USB video.
     */
    public static final int MIPICameraTakePhoto = 3;//mipi相机拍照功能处理标志
    public static final int MIPIPreCameraVideo = 6;//mipi前置摄像头录像功能处理标志
    public static final int MIPIBackCameraVideo = 4;//mipi后置摄像头录像功能处理标志
    public static final int UsbPreCameraVideo = 5;//USB前置摄像头录像功能处理标志
    public static final int UsbBackCameraVideo = 7;//USB后置摄像头录像功能处理标志
    public static final String VoltageThreshold = "VoltageThreshold";
    public static final String UploadImageByType = "UploadImageByType";
    public static final String UploadImageAndVideoPackageLength = "UploadImageAndVideoPackageLength";
    public static final String UploadedPicturePacksTimes = "UploadedPicturePacksTimes";
    public static final String StartDibanUpgrade = "StartDibanUpgrade";
    public static final String DaytimePhotoTime = "DaytimePhotoTime";
    public static final String DaytimePhotoStartTime = "DaytimePhotoStartTime";
    public static final String DaytimePhotoEndTime = "DaytimePhotoEndTime";
    public static final String CurrentTakePictureSuccess = "CurrentTakePictureSuccess";
    public static final String HeNanApnName = "halnkj01s.njiot";
    public static final String YanChengApnName = "jsdlysp01.njm2mapn";
    public static final String JiangYanApnName = "jsdlspcj.vpdn.js";
    public static final String ClearHistoryImages = "ClearHistoryImages";
    /**
     * The stored text starts with a lowercase a.
     */
    public static final String ApkStorePath = "apkStorePath";                       // APK的保存路径
    public static final String PlatformImageTransmissionAddress = "PlatformImageTransmissionAddress";   // 平台返回的图片上传地址
    public static final String SmartHashMap = "SmartHashMap";
    public static final String ShotAlwaysFailTimes = "ShotAlwaysFailTimes";
    public static final String UploadQianXunFileToServer = "UploadQianXunFileToServer";

    /**
     * A dotted string rather than the field name.
     */
    public static final String UpdateBatteryAndDiBan = "update.battery.hardware";

    public static final String ICEONLINE_ID = "ICEONLINE_ID";          // 覆冰ID
    public static final String ONLINE_ID = "ONLINE_ID";
    public static final String WQXONLINE_ID = "WQXONLINE_ID";          // 微气象ID

    public static final String OriginalIp = "OriginalIp";
    public static final String SetPhotographSchedule = "SetPhotographSchedule";
    public static final String IsParseConfigFile = "IsParseConfigFile";
    public static final String SetFubingXiShu = "SetFubingXiShu";
    public static final String IsShowTextFlag = "IsShowTextFlag";


    public static final String ModifyDualConnectType = "ModifyDualConnectType";
    public static final String ModifyEquipmentId = "ModifyEquipmentId";
    public static final String IsModifyIpAndPort = "IsModifyIpAndPort";
    public static final String ConnectHelper = "ConnectHelper";
    public static final String ConnectIP = "ConnectIP";
    public static final String ConnectPORT = "ConnectPORT";

    public static final String OSDSize = "OSDSize";                               // OSD尺寸

    /**
     * This is an index into getLowDYList. getLowDYByPosition(2) reads "11.4" and returns 11.4f.
     */
    public static int DeafaltLowDYPosition = 2;
    public static final String IsContinueOpenRadarPower = "IsContinueOpenRadarPower";                               // 是否一直开启雷达供电

    public static final String SENDLOGTOSERVER = "SENDLOGTOSERVER";                               // 上传日志
    public static final String chengduSENDLOGTOSERVER = "chengduSENDLOGTOSERVER";
    public static final String chengduMipischedule = "chengduMipischedule";

    public static final String AddTanTouId = "AddTanTouId";//添加探头Id
    public static final String ClearAllTanTouId = "ClearAllTanTouId";//清空所有探头
    public static final String DeleteTanTouById = "DeleteTanTouById";//根据Id删除一个探头
    public static final String SetRadarAcquisitionCycle = "SetRadarAcquisitionCycle";                        // 设置雷达采集周期
    public static final String IsShowDateFlag = "IsShowDateFlag";

    public static final String IsAutoCreateNigthImage = "IsAutoCreateNigthImage";


    /**
     * Like IsStartingUpWhole further down, this has no initializer and starts false.
     */
    public static boolean IsGetStartingUpConnectInfo;
    public static final String IsStartingUp = "IsStartingUp";
    public static final String IsFirstInstall = "IsFirstInstall";

    public static final String CalibrationIceWeigth1 = "CalibrationIceWeigth1";                        // 覆冰标定重量
    public static final String CalibrationIceWeigth2 = "CalibrationIceWeigth2";                        // 覆冰标定重量

    public static final String ModifyBeiDouCircle = "ModifyBeiDouCircle";                        // 修改北斗接收周期
    public static final String ModifyConductorIcingCircle = "ModifyConductorIcingCircle";                        // 修改覆冰采集周期
    public static final String ModifyWeiQiXiangCircle = "ModifyWeiQiXiangCircle";                        // 修改微气象采集周期
    public static final String ModifyBaseplateResetTime = "ModifyBaseplateResetTime";                        // 修改底板复位时间

    public static final String FindCameraNumber = "FindCameraNumber";

    public static final String XunHangPresetPhotoList = "XunHangPresetPhotoList";
    public static final String SaveXunHangPresetPhotoList = "SaveXunHangPresetPhotoList";
    public static final String XunHangRemakeNumber = "XunHangRemakeNumber";
    public static final String ScanningPoints = "ScanningPoints";

    public static boolean IsStartingUpWhole;

    /**
     * The stored text starts with a lowercase i, unlike the field name.
     */
    public static final String IsBdImageRecognition = "isBdImageRecognition";     // 是否影像识别
    public static final String BaiduAiSerialnumber = "BaiduAiSerialnumber";

    public static final String CurrentSetApnId = "CurrentSetApnId";     //当前apn位置

    /**
     * A non-final log label, not a storage key.
     */
    public static String SendEquipmentBaseInfoLog = "发送装置基本信息报";            //本地发送时日志显示

    public static final String WBFBCircle = "WBFBCircle";
    public static final String LastStartingUpTime = "LastStartingUpTime";                       //上一次开机时间
    public static final String IsCalibrationIce = "IsCalibrationIce";                       //标定冰厚的标识

    public static final String ConnectBluetoothName = "工程调试";                       //工程调试
    public static final String WeiPaiBluetooth = "BT";

    public static final String ClearTimingSwitch = "ClearTimingSwitch";
    public static final String ClearTimeTable = "ClearTimeTable";
    public static final String ClearTimeTableTime = "ClearTimeTableTime";

    public static final String BuFangStartTime = "BuFangStartTime";
    public static final String BuFangEndTime = "BuFangEndTime";
    public static final String TerminalFunctionConfig = "TerminalFunctionConfig";
    /**
     * These match Boolean.toString output, so a flag stored as text round-trips through
     * Boolean.parseBoolean.
     */
    public static final String TrueStr = "true";
    public static final String FalseStr = "false";
    public static final String DefaultInternalSIMCardKey = "DefaultInternalSIMCardKey";
    /**
     * The default SIM slot index is 0, the first slot.
     */
    public static final int DefaultInternalSIMCardSlotId = 0;

    //网络共享的静态地址配置
    public static final String STATIC_IP = "192.168.43.1";
    /**
     * The gateway equals the static IP, and the mask gives a /24 subnet of 256 addresses.
     */
    public static final String STATIC_GATEWAY = "192.168.43.1";
    public static final String STATIC_NETMASK = "255.255.255.0";
    public static final String STATIC_DNS = "114.114.114.114";


    /**
     * Resolves a network camera's IP from saved settings by channel byte. Channels 1, 2 and 5 read
     * a stored key with their own fallback default; any other channel gets "". For example,
     * channel 13 (WebCameraChanal) falls through to the empty string, and channel 5 with nothing
     * saved under NetCamera2Ip gets its own default.
     */
    public static String getNetCameraIpByChanal(byte chanal) {
        if(chanal==NanWangWebCameraChanal1){
            // The result of SPUtils.get is cast to String, so a non-String stored under this key
            // makes the cast throw.
            return (String) SPUtils.get(UdpApplication.getContext(), Constant.NetCamera1Ip, "192.168.48.8");
        }else if(chanal==NanWangWebCameraChanal2){
            return (String) SPUtils.get(UdpApplication.getContext(), Constant.NetCamera2Ip, "192.168.1.64");
        }else if(chanal==WebCameraChanal2){
            // This uses the same key as channel 2, so the two channels stop differing once a value
            // is saved.
            return (String) SPUtils.get(UdpApplication.getContext(), Constant.NetCamera2Ip, "192.168.10.64");
        }else{
            // Any channel not listed lands here, and callers must treat "" as no camera.
            return "";
        }
    }


    /**
     * Builds a new WebCameraUser on each call for channels 1, 2 and 5, all with user name admin.
     * Channels 2 and 5 get the same password text. Any other channel returns null, so callers must
     * check before use.
     */
    public static WebCameraUser getNetCameraUserByChanl(byte chanal){
        // Stays null unless a branch below matches.
        WebCameraUser webCameraUser=null;
        if(chanal==NanWangWebCameraChanal1){
            webCameraUser=new WebCameraUser();
            webCameraUser.setUserName("admin");
            webCameraUser.setPassword("YOUR_CAMERA1_PASSWORD");
        }else if(chanal==NanWangWebCameraChanal2){
            webCameraUser=new WebCameraUser();
            webCameraUser.setUserName("admin");
            webCameraUser.setPassword("YOUR_CAMERA2_PASSWORD");
        }else if(chanal==WebCameraChanal2){
            webCameraUser=new WebCameraUser();
            webCameraUser.setUserName("admin");
            webCameraUser.setPassword("YOUR_CAMERA2_PASSWORD");
        }
        return webCameraUser;

    }

    /**
     * Maps a receive tag to its flag: 1 wire temperature, 2 the platform weather flag, 3 tower
     * tilt, 4 tension, 5 the ShanHuo flag. Any other value returns false. For example, after
     * setBoolean(4, false), getBoolean(4) is false and getBoolean(9) is also false.
     */
    public static boolean getBoolean(int param) {
        if (param == 1) {
            return IsReceiveDaoXianWenDuData;
        } else if (param == 2) {
            return PlatformIsReceiveWeiQiXiangData;
        } else if (param == 3) {
            return IsReceiveGanTaQinXieData;
        }else if (param == 4) {
            return IsReceiveLaLiData;
        }else if (param == 5) {
            return IsReceiveShanHuoData;
        }
        // Unknown tags, including 0 and negative values, fall through to false instead of
        // throwing.
        return false;
    }


    /**
     * The write-side twin of getBoolean, using the same tag-to-flag mapping. Unknown tags are
     * ignored without error, so a wrong tag silently changes nothing.
     */
    public static void setBoolean(int param, boolean flag) {
        if (param == 1) {
            IsReceiveDaoXianWenDuData = flag;
        } else if (param == 2) {
            PlatformIsReceiveWeiQiXiangData = flag;
        } else if (param == 3) {
            IsReceiveGanTaQinXieData = flag;
        }else if (param == 4) {
            IsReceiveLaLiData = flag;
        }else if (param == 5) {
            IsReceiveShanHuoData = flag;
        }
    }

    //照片存储地址和视频存储地址
    public static String getPictureSavePath() {
        // Delegates to FileSavePathUitl on every call. Nothing is cached here, so any change there
        // shows up at once.
        return FileSavePathUitl.getPhotoSavePath();
    }

    /**
     * Delegates the same way for videos, with no caching in this class.
     */
    public static String getVideoSavePath() {
        return FileSavePathUitl.getVideoSavePath();
    }

    /**
     * Builds a fresh list of eight values on each call, from 11.8 down to 10.4 in steps of 0.2.
     * Index i holds 11.8 - 0.2*i, so index 0 is 11.8 and index 7 is 10.4. A caller that modifies
     * its copy does not affect other callers.
     */
    public static List<String> getLowDYList() {
        List<String> data = new ArrayList<>();
        data.add("11.8");
        data.add("11.6");
        data.add("11.4");
        data.add("11.2");
        data.add("11.0");
        data.add("10.8");
        data.add("10.6");
        data.add("10.4");

       // A new list is returned each time, so repeated calls allocate again.
       return data;
    }


    /**
     * Parses the entry at the given index as a float. Valid positions are 0 to 7. Any other index
     * makes get throw IndexOutOfBoundsException. For example, position 5 returns 10.8f.
     */
    public static float getLowDYByPosition(int position) {
        // The strings are fixed decimal text, so parseFloat cannot fail here. Only the index can
        // be out of range.
        return  Float.parseFloat(getLowDYList().get(position));
    }

}
