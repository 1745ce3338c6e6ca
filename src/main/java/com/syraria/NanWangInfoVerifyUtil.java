package com.syraria;
import com.syraria.dataModel.DbGanTaQingXie;
import com.syraria.dataModel.DbWeiQiXiang;
import com.syraria.dataModel.dao.DaoXianFuBingDao;
import com.syraria.dataModel.dao.DaoXianWenDuDao;
import com.syraria.dataModel.dao.GanTaQingXieDao;
import com.syraria.dataModel.dao.OperateDaoXianWenDuDao;
import com.syraria.dataModel.dao.OperateFuBingDao;
import com.syraria.dataModel.dao.OperateGanTaQingXieDao;
import com.syraria.dataModel.dao.OperateWeiQiXiangDao;
import com.syraria.dataModel.dao.WeiQiXiangDao;
import com.syraria.modbus.MyModbus;
import com.syraria.model.NotCompleteVideo;
import com.syraria.nanwangAgreement.NWHeartBeatUdp;
import com.syraria.nanwangAgreement.NWUploadPicture;
import java.util.List;

/**
 * Nanwang protocol helper, accessed as a singleton.
 */
public class NanWangInfoVerifyUtil extends BaseAgreementInfoVerify {

    // 单例
    private static class SingletonHolder {
        /**
         * The holder class loads only on the first getInstance call, so the instance is created
         * lazily, and the JVM's class initialization guarantees it is created exactly once even
         * with concurrent callers.
         */
        private static NanWangInfoVerifyUtil instance = new NanWangInfoVerifyUtil();
    }

    /**
     * Private so no second instance exists; the fields below are therefore per-process state.
     */
    private NanWangInfoVerifyUtil() {
    }

    /**
     * 获取实例
     * @return 单例实例
     */
    public static NanWangInfoVerifyUtil getInstance() {
        // The first call here triggers SingletonHolder initialization; later calls return the same
        // object.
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
	 * Codes of 0x80 and above exceed the signed byte range and need the (byte) cast: 0x8C is
	 * stored as -116. A received byte must be compared with this constant, not with the int
	 * literal 0x8C, or the comparison never matches.
	 */
	public static final byte ShishiVideoCollectParameterSet = (byte) 0x8C;
	
	// 智能分析控制字
	public static final byte SmartFenXiCategoryQueryWords = (byte) 0xA6;	//智能分析种类查询
	/**
	 * The query code is one greater than its configure code: 0xA5 versus 0xA4.
	 */
	public static final byte SmartFenXiParameterQueryWords = (byte) 0xA5;	//智能分析参数查询
	public static final byte SmartFenXiParameterConfigWords	= (byte) 0xA4;//智能分析参数配置
	
	// 巡航策略控制字
	public static final byte XunHangParameterSetWords = (byte)0xB2;			
	/**
	 * The same pairing holds here: query 0xB3 is set 0xB2 plus one.
	 */
	public static final byte XunHangParameterQueryWords	= (byte)0xB3;
	
	// 巡检策略
	public static final byte XunJianCeLueQueryWords = (byte) 0xB8;  //巡检策略查询
	/**
	 * Query 0xB8 pairs with set 0xB7, and query 0xB6 (below) pairs with set 0xB5.
	 */
	public static final byte XunJianCeLueSetWords	= (byte) 0xB7;//巡检策略设置
	public static final byte XunJianParameterQueryWords	= (byte) 0xB6;//巡检参数查询
	public static final byte XunJianParameterSetWords = (byte) 0xB5; //巡检参数设置
	
	//视频采集控制字
	public static final byte VideoTimeExcelSet = (byte) 0xC2; //视频时间参数设置
	public static final byte VideoCollectionParameterConfigure = (byte) 0xC1;//视频参数配置
    public static final byte QueryVideoTimeSet = (byte) 0x9B;
    /**
     * Query 0x91 is one greater than config 0x90.
     */
    public static final byte VideoCeLueParamterQueryWords = (byte) 0x91; //视频策略查询字
    public static final byte VideoCeLueParamterConfigWords = (byte) 0x90; //视频策略配置字
    
    //查询录像数和录像列表
    public static final byte QuerySaveVideoCount = (byte) 0x98;  //查询相机存储的录像列表的数量
    public static final byte QuerySaveVideoList = (byte) 0x99;   //查询相机存储的录像列表
    //请求回放录像
    public static final byte RequestVideoFilePlayBack = (byte) 0x9a;  //请求回放录像文件
    
    // OSD查询/设置控制字
    public static final byte OsdQueryWords = (byte) 0x8F;
    /**
     * Query 0x8F is one greater than set 0x8E.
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
     * This is outside the 0x80 range, so it is a positive byte and needs no cast.
     */
    public static final byte SendConfirmMessage	 = (byte) 0x0E;
    
    //南网云协议控制字
    private static final byte CameraRemoteMonitor = (byte)0x88; //相机远程监控控制字
    /**
     * Start 0x89 and end 0x8A are adjacent codes, following the remote monitor code 0x88.
     */
    private static final byte StartCameraVideoTransfer = (byte)0x89;	//开始相机视频透传
    private static final byte EndCameraVideoTransfer = (byte)0x8A;	//结束相机视频透传
    
    /**
     * The video code 0x95 below is this picture code plus 0x10.
     */
    public static final byte PictureDataUpload = (byte)0x85;		//相机拍摄图片图片数据包上传
    public static final byte PictureUploadEnd = (byte)0x87;		//图片数据上传完毕确认
    
    public static final byte VideoDataUpload = (byte)0x95;		//视频数据包上传
    public static final byte VideoFillPackageDownload = (byte)0x97;		//手动补发录像包

    // 主站要求采集视频包
    public static final byte ZhuzhanRequstShotVideo = (byte)0x93;//主站要求采集视频包
    /**
     * This is the picture request 0x84 plus 0x10, as 0x93 is 0x83 plus 0x10.
     */
    public static final byte TerminalRequstUploadVideo = (byte)0x94;//终端请求上传视频数据包控制字
    
    public static final byte TerminalRequstUploadPicture = (byte)0x84;//终端请求上传图片数据包控制字
    public static final byte ZhuZhanRequstTakePhoneControlWord = (byte)0x83;//主站要求拍照控制字
    
    /**
     * These fields are static, so they are shared by all code in the process, not held by the
     * singleton instance.
     */
    public static String currentVideoSavePath = ""; 	// 最新下载的视频路径，防止重复下载
    public static byte  CurrentFrameTag;    // 报文序列号
    /**
     * photoTag and videoTag start at 0 as packet counters.
     */
    public static int   photoTag = 0;       // 当前发送的包序号
    public static int   videoTag = 0;       // 当前发送的视频序号
    public static String CurrentWebcamShotTime = ""; // 摄像头当前拍摄时间
    public static int    CurrentWebcamVideoTime = 5;  // 摄像头视频拍摄时长，默认5
    public static boolean isTakePicture = true;       // 是否已拍摄
    public static boolean isTakeVideo = true;         // 是否已拍摄视频
    public static int   CurrentWebcamMode = 1;   // 摄像头工作模式，默认1
    public static boolean IsRunMoveYunTaiByPreset = false; // 是否执行预置位
    public static int   CurrentOpenType = 0;     // 当前打开类型

    /**
     * This should hold one of the three constants below; the default 2 equals Model4G.
     */
    public static int NetModel = 2;//网络制式 0 表示wifi  1表示3G  2表示4G
    public static final int WifiModel = 0;//wifi网络模式
    public static final int Model3G = 1;//3G网络模式
    public static final int Model4G = 2;//4G网络模式

    /**
     * The packet size is in bytes. For example, a 300000-byte image split at 1024 bytes gives 293
     * packets, with the last one holding 992 bytes.
     */
    public static int uploadPictureByte = 1024;//上传图片的数据包大小
    public static int uploadVideoByte = 1024;//上传视频的数据包大小
    public  static boolean qiuJiTakePhotoISrunning = false;

    private  String currentPictureSavePath = "";
    private String rtspSteameurl=null;
    private String nwShiShiVideoIp = "203.0.113.10";
    private int  nwShishiVideoPort = 12000;
    private boolean isMayMoveYunTai = true;
    private boolean isMoved = false;
    private int movePresetposition = 0;
    private int currentMovePosition=0;
    private byte yuzhiweiChanal = 0x01;
    /**
     * These DAO fields start null; the private constructor does not set them.
     */
    public   DaoXianFuBingDao daoXianFuBingDao;
    public   OperateFuBingDao operateFuBingDao;
    public   DaoXianWenDuDao daoXianWenDuDao;
    public   OperateDaoXianWenDuDao operateDaoXianWenDuDao;
    boolean  isContainXunjianSpotNum = false;

    private int gtqxSensorNum;
    private int getGtqxSensorNum;
    public WeiQiXiangDao weiQiXiangDao;
    public   OperateWeiQiXiangDao operateWeiQiXiangDao;
    public boolean isRunXunJian = true;
    public int currentRunPosition = 1;
    public DbWeiQiXiang  currentDbWeiQiXiang = null;
    private List<DbWeiQiXiang> currentDbWeiQiXiangList = null;
    public DbGanTaQingXie currentDbGanTaQingXie = null;
    public  GanTaQingXieDao ganTaQingXieDao;
    public  OperateGanTaQingXieDao operateGanTaQingXieDao;
    long  lastJiGuangAlarmTime = 0 ;
    private boolean isSendSuccessShengGuangAlarm = false;
    private MyModbus myModbus = null;
    private long lastShanHuoAlarmTime =0;
    // 等待杆塔倾斜数据次数
    private int waitGetGanTaQinXieDataTimes = 0;
    // 等待微气象数据次数
    private int waitGetWeiQiXiangDataTimes = 0;

    boolean isReceiveRestartChuanGanQiPower = false;
    int isReceiveRestartChuanGanQiPowerTag = 0;

    /**
     * This is created once at construction; because there is a single instance, there is one
     * heartbeat object per process.
     */
    public  NWHeartBeatUdp heartBeatUdp = new NWHeartBeatUdp();
    public static boolean  IsSendHeart = true;

    private byte chanalCode;
    private byte yuzhiCode;
    private byte videoChanalCode;
    private byte videoYuzhiCode;
    private int isTakePictureTag;
    //当前遥测通道
    public byte currentChannal;
    //当前预置位
    public byte currentYuzhi;
    String lastUploadImageTime="";
    long   lastUploadImageTimeLong = 0;
    private NWUploadPicture uploadPicture = null;
    private Integer endUploadPictureTag = 0;
    String lastUploadVideoTime="";
    long   lastUploadVideoTimeLong = 0;
    private int endUploadVideoTag = 0;
    //是否收到拍照串口指令
    private boolean isReveiveTakePhotoSerialCommand = false;
    //是否获取到照片并上传成功
    private boolean isGetPictureSuccess = false;
    //球机是否能够连接
    private int qiuJiConnectTag = 0;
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

}
