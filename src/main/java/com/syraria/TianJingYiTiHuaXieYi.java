/*
 * Parses the binary frames the master station sends, answers them, and drives picture upload,
 * device status reports, stored settings and camera power switching over a serial port. verifyData
 * checks the 0xA5 0x5A header, reads the packet type, command and frame number at offsets 21 to
 * 23, and passes each command to a handler. Most handlers fill a reply object, call inite and send
 * getUdpBytes through ConnectFactory's helper. Picture upload is a handshake tracked by the shared
 * photoTag: 1 means requested, 2 means sending packets, 3 means the end marker was sent and 4
 * means listed packets are being resent, and delayed Handler runnables retry any step left
 * unanswered. Settings live in SPUtils and SharePressSaveObject keys, so a value one handler
 * writes, such as the upload interval or packet length, is read by later uploads, and the single
 * instance comes from getInstance.
 */
package com.syraria;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.syraria.Interface.NetUitilInterface;
import com.syraria.agreementService.AgreementFactory;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.agreementService.ConnectHelper;
import com.syraria.cangzhouI1Agreement.HNEquipmentInfoData;
import com.syraria.cangzhouI1Agreement.HNTouChuanAgreement;
import com.syraria.cangzhouI1Agreement.HNVideoControlResponseData;
import com.syraria.global.AppConfiguer;
import com.syraria.global.Constant;
import com.syraria.global.FileSavePathUitl;
import com.syraria.global.LogInfoString;
import com.syraria.global.PublicData;
import com.syraria.global.UdpApplication;
import com.syraria.hunanI1Agreement.HNIpAndPortQueryAndSet;
import com.syraria.hunanI1Agreement.HNPictureControlResponseData;
import com.syraria.hunanI1Agreement.OnvifTakePhotoInterface;
import com.syraria.manager.ThreadManager;
import com.syraria.model.NotCompletePicture;
import com.syraria.model.NotCompleteVideo;
import com.syraria.model.PictureTakeParameterSet;
import com.syraria.model.TakePictureTimeExcelSet;
import com.syraria.model.VideoTakeParameterSet;
import com.syraria.serialport.SerialPortManagerForVoltage;
import com.syraria.tianjinAgreement.HNEndUploadPicture;
import com.syraria.tianjinAgreement.HNEquipmentRunStatusData;
import com.syraria.tianjinAgreement.HNEquipmentWorkStatusData;
import com.syraria.tianjinAgreement.HNHeartData;
import com.syraria.tianjinAgreement.HNRequstPictureUpload;
import com.syraria.tianjinAgreement.HNTakePictureManuallyResponseData;
import com.syraria.tianjinAgreement.HNTakePictureTimeExcelSet;
import com.syraria.tianjinAgreement.HNTakePictureTimeExcelSetForHand;
import com.syraria.tianjinAgreement.HNUploadPicture;
import com.syraria.util.Arith;
import com.syraria.util.ArrayUtils;
import com.syraria.util.AsciiUtil;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.FileUtils;
import com.syraria.util.HttpUtil;
import com.syraria.util.LogUtils;
import com.syraria.util.NetUtil;
import com.syraria.util.PhoneUtil;
import com.syraria.util.ReadPhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.SharePressSaveObject;
import com.syraria.util.TimeUtils;
import com.syraria.util.UIUtils;
import com.syraria.util.WifiUtil;
import com.syraria.util.WordCodeUtil;
import com.syraria.webcamModel.SerialportControlQiuJiCommand;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 天津I1协议解析与上报
public class TianJingYiTiHuaXieYi extends BaseAgreementInfoVerify {
	public static final byte HNEquipentSleepTimeSet = (byte) 0xAE;// 休眠唤醒时间设置
	public static final byte HNDataTouchuanFrameType = (byte) 0xF2;// 透传报文头
	public static final byte HNDataTouchuanPackegeType = 0x01;// 透传报文包类头

	public static final byte HNEquipmentReset = (byte) 0xAD;// 设备重启
	public static final byte HNEquipmentIdQueryAndSet = (byte) 0xAC;// id查询与设置
	public static final byte HNEquipmentIpAndPortInfoQueryAndSet = (byte) 0xA7;// ip和端口查询与设置

	public static final byte HNEquipmentBaseInfoPackage = (byte) 0xE7;// 装置基本信息包
	public static final byte HNHeartDataPackage = (byte) 0xE6;// 心跳包

	public static final byte HNWorkStatus = (byte) 0xE8;// 查询装置工作状态信息报
	public static final byte HNEquipmentRunStatusPacketWord = (byte) 0xEA;// 装置运行状态报

	public static final byte HNSoftwareUpgradeEnd = (byte) 0xAA;// 升级事件通知

	// gps定位查询与设置
	public static final byte HNGpsQueryAndSet = (byte) 0xBA;

	// gps开启与关闭功能
	public static final byte HNGpsOpenAndClose = (byte) 0xB9;

	public static final byte HNSoftwareUpgradeData = (byte) 0xA9;// 软件升级
	// 查询采样参数与设置
	public static final byte HNSampleParameterQueryAndSet = (byte) 0xA4;

	public static final byte HNTimeQueryAndSet = (byte) 0xA1;// 查询道终端的当前时间与时区

	public static final byte HNRequestHistoryData = (byte) 0xA3;// 请求历史数据

	public static final byte HNPitureParamterSetWord = (byte) 0xC9;// 图像采集参数配置
	public static final byte HNTakePictureTimeExcelSetZhuangZhiBao = (byte) 0xCA;// 设置拍照时间表包
	public static final byte HNEquipentRequestUploadPicture = (byte) 0xCC;// 请求上传照片
	public static final byte HNremotePictureBubaoDataXiafa = (byte) 0xCF;// 补包数据下发
	public static final byte HNshoudongQingQiuTakePicture = (byte) 0xCB;// 手动拍照

	// 视频采集参数配置
	public static final byte HNVideoFunctionControl = (byte) 0xD5;// 视频功能控制

	public static final byte HNWebcameraPowerControl = (byte) 0xD0;// 网络摄像头电源控制
	public static final byte HNYctxControlEquimentToComputer = (byte) 0x05;// 远程投递控制包-设备->电脑
	public static final byte HNyuanChengTuxiangKongzhiBaoComputerToEquiment = (byte) 0x06;// 远程图像控制包-电脑->设备
	// wifi模块控制指令
	private static byte WifiModulControlWord = (byte) 0x06;
	/**
	 * Matched only together with packet type 0x06 at offset 21, which selects the live video start
	 * and stop branch in verifyData.
	 */
	private static byte OpenOrCloseLiveVideo = (byte) 0xD1;// 打开或关闭实时视频指令
	public static final byte SLEEPWakeQueryAndSet = 0x32;// 休眠唤醒查询与设置
	public static String LastVideoSavePath = "";// 最后一次保存的视频文件

	// 数据传输数据包
	public static final byte HNControlDataPackageFrameType = 0x03;// 控制下发数据包
	public static final byte HNControlResponsePackageFrameType = 0x04;// 控制数据响应包
	public static final byte JSONFrameType = 0x65;// json格式数据传输

	//缺省的数据传输间隔
	public static int DeafaltSendTimeInterval=50;
	// 图片上传状态
	public static int photoTag;
	/**
	 * Video counterpart of photoTag. In this class only the video reset methods write it, setting
	 * it back to 0.
	 */
	public static int videoTag;
	/**
	 * Payload bytes per picture packet, 4096 by default. The UploadImageAndVideoPackageLength
	 * passthrough command overwrites it at run time. Each upload method reads it when it counts
	 * packets, so a change takes effect on the next count.
	 */
	public static int uploadPictureByte = 4096;
	/**
	 * Changed together with uploadPictureByte by the package length passthrough command. No upload
	 * code in this class reads it.
	 */
	public static int uploadVideoByte = 8192;

	/**
	 * Heartbeat frame object reused by every sendHearbeat call, which recreates it if it has been
	 * set to null.
	 */
	public static HNHeartData heartBeatUdp = new HNHeartData();

	/**
	 * Report object shared by sendHNEquipmentWorkStatusData and the static sendWorkStatus. Both
	 * overwrite every field they send before building the frame.
	 */
	public static HNEquipmentWorkStatusData hnEquipmentWorkStatusData = new HNEquipmentWorkStatusData();

	// 当前网络摄像机的模式
	public static int CurrentWebcamMode = 1;// 1表示拍照模式，2表示拍视频模式
	// 当前是否重试提取ip的次数
	public static int ReturnTestIpTimes;
	public static long LastGetReturnTestIpTime;// 重新获取ip上次时间
	/**
	 * This class only clears the flag. It is cleared when the master acknowledges a finished
	 * upload or when the request retries run out.
	 */
	public static boolean IsTakephotoing = false;
	/**
	 * Gates order 0x01 of the manual photo command. When it is false the reply carries status 0
	 * and no capture starts. Each upload request method sets it back to true.
	 */
	public static boolean IsTakePicture = true;
	public static int TakePhotosAgainTimes;
	public static String currentVideoSavePath = "";
	public static boolean IsGetPictureDataing = false;
	public static boolean IsUpgradeMode = false;
	public static int closePowerTag = 0;// 是否表示关闭电源

	// 连接方式
	public static int NetModel = TianJingYiTiHuaXieYi.Model4G;
	public static final int Model3G = 1;
	public static final int Model4G = 2;
	public static final int WifiModel = 0;

	/**
	 * Path of the picture being uploaded. The request methods set it, and startUploadPicture,
	 * startFillPictureData and deleteComplePicture read it, so every step of one upload works on
	 * the same file.
	 */
	private String currentPictureSavePath = "";

	private byte[] packetDataBytesPicture;
	private Map<Integer, byte[]> packetDataMapPicture = new HashMap<>();
	private int dataTatalLengthPicture = 0;
	private int totalPacketPicture = 0;
	private int everyPacketLengthPicture = 0;
	private int lastPacketLengthPicture = 0;
	private List<Integer> erroPackgetNumPicture = new ArrayList<>();
	private byte[] fileNameBytesPicture = new byte[20];
	private boolean isEndPicture = true;
	private boolean isFillPicture = true;

	// 当前网络相机采集类型
	public int CurrentOpenType = 0;
	/**
	 * Set by saveTakePictureTime, either to a new timestamp or to the one already stored under
	 * SaveShotTimeForWebCamera.
	 */
	public String CurrentWebcamShotTime = "";
	/**
	 * Recording length in the web camera video mode. It starts at 5 and is overwritten by
	 * saveTakePictureTime.
	 */
	public int CurrentWebcamVideoTime = 5;
	private long lastPhotoTime = 0L;

	/**
	 * Private so the only instance is the one created by SingletonHolder.
	 */
	private TianJingYiTiHuaXieYi() {
	}

	/**
	 * 单例模式
	 * 
	 * @return
	 */
	public static TianJingYiTiHuaXieYi getInstance() {
		// The holder class is initialized on the first call, so the instance is built lazily and
		// exactly once by JVM class initialization, with no explicit locking.
		return SingletonHolder.instance;
	}

	/**
	 * Holder idiom: the nested class is not loaded until getInstance touches it, which defers
	 * creating the instance.
	 */
	private static class SingletonHolder {
		private static TianJingYiTiHuaXieYi instance = new TianJingYiTiHuaXieYi();
	}

	/**
	 * 校验下发数据
	 * 
	 * @param data
	 */
	@Override
	public void verifyData(byte[] data) {

		// Every incoming frame is logged in hex before any check, so rejected or filtered frames
		// still show in the log.
		LogUtils.e("天津I1协议主站下发数据：" + DataCategoryTransformUtils.toHexString(data));
		// Frames of 20 bytes or fewer are ignored. Longer frames must start with 0xA5 then 0x5A.
		// All handlers read fixed offsets counted from byte 0 of the frame.
		if (data.length > 20) {
			if (data[0] == (byte) 0xa5 && data[1] == 0x5a) {
				// Offsets 21, 22 and 23 hold the packet type, the command and the frame number.
				// Most replies copy the frame number so the master can pair each reply with its
				// request.
				byte packetSeries = data[21];
				byte cmd = data[22];
				byte frameNo = data[23];

				// mainActivity stays null when another activity is in front. The handlers that
				// need it then skip their UI work, but most still send their reply.
				MainActivity mainActivity = null;
				if (UdpApplication.currentActity instanceof MainActivity) {
					mainActivity = (MainActivity) UdpApplication.currentActity;
				}

				// 软关机状态过滤
				int controlModel = (int) SPUtils.get(UdpApplication.getContext(), "SoftStartUpOrClose", 2);
				if (controlModel == 3) {
					if (packetSeries != JSONFrameType && cmd != SLEEPWakeQueryAndSet) {
						LogUtils.e("软关机状态");
						return;
					}
				}

				// Manual photo. Byte 26 picks the action: 0x00 hands the whole frame to
				// MainActivity, and 0x01 starts capture on the channel in byte 24. A reply goes
				// out for every order value, with commandStatus left at its default for values
				// other than 0 and 1.
				if (cmd == HNshoudongQingQiuTakePicture) {// 手动请求拍照
					HNTakePictureManuallyResponseData hnTakePictureManuallyResponseData = new HNTakePictureManuallyResponseData();
					hnTakePictureManuallyResponseData.setFrameNo(data[23]);
					// 手动抓拍功能
					byte takePictureOrder = data[26];

					if (takePictureOrder == 0x00) {// 手动抓拍
						LogUtils.e("手动抓拍");
						hnTakePictureManuallyResponseData.commandStatus = -1;

						if (mainActivity != null) {
							mainActivity.startOpenCamreaTakephoto(data);
						}

					} else if (takePictureOrder == 0x01) {// 执行手动抓拍流程
						if (IsTakePicture) {
							// 拍照通道号
							byte channalCode = data[24];
							hnTakePictureManuallyResponseData.commandStatus = -1;
							LogUtils.e("test", "channelNo = " + channalCode);
							// Channels 1 to 4 map to capture modes 4 to 7 for verifyTakePhoneData.
							// Channels 1 and 3 record through the built-in camera, and 2 and 4 use
							// the USB camera. Any other channel starts nothing but is still
							// answered with status -1.
							switch (channalCode) {
								case (byte) 0x01:
									verifyTakePhoneData(data, 4);
									break;
								case (byte) 0x02:
									verifyTakePhoneData(data, 5);
									break;
								case (byte) 0x03:
									verifyTakePhoneData(data, 6);
									break;
								case (byte) 0x04:
									verifyTakePhoneData(data, 7);
									break;
								default:
									break;
							}

						} else {
							hnTakePictureManuallyResponseData.commandStatus = 0;
						}
					}
					// Fields are filled first and inite is called last, then getUdpBytes is sent.
					// Every reply in this class follows this order.
					hnTakePictureManuallyResponseData.inite();
					byte[] hnTakePictureManuallyResponseDataBytes = hnTakePictureManuallyResponseData.getUdpBytes();
					ConnectFactory.getConnectHelper().sendData(hnTakePictureManuallyResponseDataBytes);

				} else if (cmd == HNEquipentRequestUploadPicture) {// 主站回复请求上传图片
					LogUtils.e(LogInfoString.zhuZhanAnswerRequstPictureDownloadInfo);
					verifyConfirmUploadPicture(data);

				} else if (cmd == HNEquipmentIpAndPortInfoQueryAndSet) {// IP地址和端口查询与设置

					LogUtils.e(LogInfoString.editZhuZhanIpAndPort);
					HNIpAndPortQueryAndSet hnIpAndPortQueryAndSet = new HNIpAndPortQueryAndSet();
					hnIpAndPortQueryAndSet.setFrameNo(frameNo);
					// Byte 24 selects query (0x00) or set (0x01). For any other value the reply
					// goes out with its address fields left at their defaults.
					byte model = data[24];

					if (model == (byte) 0x00) {// 查询主站IP地址和端口
						// The query reply is filled from the live connection, so the current IP
						// must be dotted decimal with four parts. Each part is narrowed to a byte:
						// 192 becomes (byte) -64, which is the same bit pattern on the wire.
						String ip = ConnectHelper.getCurrentConnectIp();
						String[] ipArray = ip.split("\\.");
						hnIpAndPortQueryAndSet.ipAddress[0] = (byte) Integer.parseInt(ipArray[0]);
						hnIpAndPortQueryAndSet.ipAddress[1] = (byte) Integer.parseInt(ipArray[1]);
						hnIpAndPortQueryAndSet.ipAddress[2] = (byte) Integer.parseInt(ipArray[2]);
						hnIpAndPortQueryAndSet.ipAddress[3] = (byte) Integer.parseInt(ipArray[3]);

						// The two bytes from getByteMessageLen are written in swapped order, so
						// the reply's port byte order is the reverse of that helper's output.
						int port = ConnectHelper.getCurrentConnectPort();
						hnIpAndPortQueryAndSet.port[0] = DataCategoryTransformUtils.getByteMessageLen(port)[1];
						hnIpAndPortQueryAndSet.port[1] = DataCategoryTransformUtils.getByteMessageLen(port)[0];

						// A stored domain name is turned into comma-separated character codes by
						// stringToAscii, then copied one code per byte into domainName.
						String domainName = (String) SPUtils.get(UdpApplication.getContext(), Constant.WebsiteDomainName, "");
						if (!TextUtils.isEmpty(domainName)) {
							String domainAsic = AsciiUtil.stringToAscii(domainName);
							LogUtils.e("test", "stringToAscii = " + domainAsic);
							String[] domainArray = domainAsic.split(",");
							for (int i = 0; i < domainArray.length; i++) {
								hnIpAndPortQueryAndSet.domainName[i] = (byte) Integer.parseInt(domainArray[i]);
							}
						}
					} else if (model == (byte) 0x01) {// 设置主站IP地址

						// Set layout: four IP octets at 25 to 28, the port at 29 and 30, then a
						// 64-byte domain name from 31 to 94. A set frame must therefore reach at
						// least offset 94 to be read fully.
						byte ipAddress1 = data[25];
						byte ipAddress2 = data[26];
						byte ipAddress3 = data[27];
						byte ipAddress4 = data[28];
						byte[] ipAddressBytes = new byte[]{ipAddress1, ipAddress2, ipAddress3, ipAddress4};
						hnIpAndPortQueryAndSet.ipAddress = ipAddressBytes;
						StringBuilder stringBuilder = new StringBuilder();
						stringBuilder.append(DataCategoryTransformUtils.byteToInt(ipAddress1) + ".");
						stringBuilder.append(DataCategoryTransformUtils.byteToInt(ipAddress2) + ".");
						stringBuilder.append(DataCategoryTransformUtils.byteToInt(ipAddress3) + ".");
						stringBuilder.append(DataCategoryTransformUtils.byteToInt(ipAddress4));

						byte[] portBytes = new byte[]{data[29], data[30]};
						hnIpAndPortQueryAndSet.port = portBytes;
						//域名长度为64个字节
						for (int i = 0; i < 64; i++) {
							hnIpAndPortQueryAndSet.domainName[i] = data[i + 31];
						}

						// The 64 domain bytes are turned into a decimal string and back into text.
						// The result is persisted even when the master sent an all-empty domain
						// field.
						String domain = DataCategoryTransformUtils.toDecString(hnIpAndPortQueryAndSet.domainName);
						domain = AsciiUtil.asciiToString(domain);
						SPUtils.put(UdpApplication.getContext(), Constant.WebsiteDomainName, domain);
						LogUtils.e("域名为：" + domain);

						// The port bytes are swapped before byteArrayToInt, mirroring the swap in
						// the query branch, so a port read back from a query and sent again keeps
						// its byte order.
						byte[] port = new byte[]{portBytes[1], portBytes[0]};
						int portInt = DataCategoryTransformUtils.byteArrayToInt(port);
						// The screen is woken and unlocked on the UI thread before the address is
						// saved. editZhuzhanIpAndPortnumber is told to restart the app so the new
						// address is used on the next connection.
						UIUtils.runOnUIThread(new Runnable() {
							@Override
							public void run() {
								PhoneUtil.wakeUpAndUnlock();
							}
						});
						editZhuzhanIpAndPortnumber(stringBuilder.toString(), portInt, true);

					}

					// Status -1 is set for every model value. After a set request the reply is
					// sent once the restart has already been requested.
					hnIpAndPortQueryAndSet.commandStatus = -1;
					hnIpAndPortQueryAndSet.inite();
					byte[] ipAndPortQueryAndSetBytes = hnIpAndPortQueryAndSet.getUdpBytes();
					LogUtils.e("发送ip地址查询与更改：" + DataCategoryTransformUtils.toHexString(ipAndPortQueryAndSetBytes));
					ConnectFactory.getConnectHelper().sendData(ipAndPortQueryAndSetBytes);

				} else if (cmd == HNTakePictureTimeExcelSetZhuangZhiBao) {// 拍照时间表设置查询
					// Byte 24 value 0x01 sets the photo timetable. Any other value is treated as a
					// query and answered by queryPhotoTimeSet.
					byte model = data[24];
					if (model == (byte) 0x01) {// 设置拍照时间表
						/**
						 * 第一组为拍照间隔(时、分)，第二组为开始时间，第三组为结束时间，
						 * 按间隔展开成实际的拍照时间表；结束小时小于开始小时按跨天处理，
						 * 开始到结束时间段内最多拍照500次
						 */
						byte groupNum = data[26];
						HNTakePictureTimeExcelSet hnTakePictureTimeExcelSet;

						// The group count at byte 26 is read unsigned. At most 72 groups of three
						// bytes (hour, minute, flag) are copied from byte 27 onward. These raw
						// groups are what the reply and later queries return.
						int groupNumInt = DataCategoryTransformUtils.byteToInt((groupNum));
						hnTakePictureTimeExcelSet = new HNTakePictureTimeExcelSet();
						hnTakePictureTimeExcelSet.setFrameNo(frameNo);
						hnTakePictureTimeExcelSet.ChanalCode = data[25];
						hnTakePictureTimeExcelSet.groupNum = groupNum;
						hnTakePictureTimeExcelSet.groupData = new byte[groupNum][3];
						hnTakePictureTimeExcelSet.requestSetFlag = model;
						if (groupNumInt > 72) {
							groupNumInt = 72;
						}
						for (int i = 0; i < groupNumInt; i++) {
							int position = 27 + i * 3;
							byte startHour = data[position];
							byte startMinute = data[position + 1];
							byte flag = data[position + 2];
							hnTakePictureTimeExcelSet.groupData[i][0] = startHour;
							hnTakePictureTimeExcelSet.groupData[i][1] = startMinute;
							hnTakePictureTimeExcelSet.groupData[i][2] = flag;
						}

						int shortAllDurationTimes;// 开始时间到结束时间段内的拍照次数
						int totalTimes;// 总拍照次数
						HNTakePictureTimeExcelSet takePictureTimeExcelSet = null;

						// With fewer than three groups nothing is expanded or saved, but the raw
						// groups are still echoed back to the master.
						if (groupNumInt >= 3) {// 拍照时间段设置

							// Group 0 is the interval, group 1 the start and group 2 the end. Each
							// is converted below to minutes of the day as hour * 60 + minute.
							int longHour = DataCategoryTransformUtils.byteToInt(hnTakePictureTimeExcelSet.groupData[0][0]);
							int longMinute = DataCategoryTransformUtils.byteToInt(hnTakePictureTimeExcelSet.groupData[0][1]);
							int shortHour = DataCategoryTransformUtils.byteToInt(hnTakePictureTimeExcelSet.groupData[1][0]);
							int shortMinute = DataCategoryTransformUtils.byteToInt(hnTakePictureTimeExcelSet.groupData[1][1]);
							int endHour = DataCategoryTransformUtils.byteToInt(hnTakePictureTimeExcelSet.groupData[2][0]);
							int endMinute = DataCategoryTransformUtils.byteToInt(hnTakePictureTimeExcelSet.groupData[2][1]);

							int startTime = 0;// 跨天部分的开始分钟数
							int startMinute = 0;// 开始时间的分钟数
							int totalTime = 0;
							/**
							 * 计算出总拍照次数，方便后面直接赋值，不用判断当前在第几内容
							 */
							int totalTimesA = 0;// 跨天部分的拍照次数
							int totalTimesB = 0;
							// An end earlier than the start is treated as crossing midnight. A
							// second run counts from the start's minute past 00:00 (shortMinute,
							// not 00:00) to the end, and the first run is extended to 23:59.
							// Example with interval 02:00, start 20:30 and end 02:00: 120 < 1230,
							// so startTime is 30, totalTime is 90, and totalTimesA = 90 / 120 + 1
							// = 1.
							if (endHour * 60 + endMinute < shortHour * 60 + shortMinute) {
								startTime = shortMinute;
								totalTime = endHour * 60 + endMinute - startTime;
								// A zero interval skips the division and leaves one shot for this
								// part.
								if (longHour * 60 + longMinute != 0) {
									totalTimesA = totalTime / (longHour * 60 + longMinute);
								} else {
									totalTimesA = 0;
								}
								totalTimesA++;

								endHour = 23;
								endMinute = 59;
							}
							// 开始时间到结束时间的总时长
							startMinute = shortHour * 60 + shortMinute;
							// The first run goes from start to end, and the start shot is counted
							// by the increment below. Example with interval 01:00, start 08:00 and
							// end 18:00: 600 / 60 = 10, plus one gives 11 shots at 08:00 through
							// 18:00. In the midnight example 209 / 120 = 1, plus one gives 2.
							totalTime = endHour * 60 + endMinute - startMinute;
							if (longHour * 60 + longMinute != 0) {
								totalTimesB = totalTime / (longHour * 60 + longMinute);
							} else {
								totalTimesB = 0;
							}
							shortAllDurationTimes = totalTimesB;
							shortAllDurationTimes++;
							// Only the first run is capped at 500 shots. The after-midnight count
							// is added on top without a cap.
							if (shortAllDurationTimes > 500) {
								shortAllDurationTimes = 500;
							}
							takePictureTimeExcelSet = new HNTakePictureTimeExcelSet();
							takePictureTimeExcelSet.ChanalCode = data[25];
							/**
							 * 两个时间段拍照次数的总和
							 */
							totalTimes = shortAllDurationTimes + totalTimesA;
							// groupNum is a byte, so totals above 127 read back negative and
							// totals above 255 keep only their low eight bits. calculateNum keeps
							// the full count.
							takePictureTimeExcelSet.groupNum = (byte) totalTimes;
							takePictureTimeExcelSet.calculateNum = totalTimes;
							takePictureTimeExcelSet.groupData = new byte[totalTimes][3];
							// Entries before shortAllDurationTimes step from the start minute, and
							// the rest step from startTime. The midnight example yields 20:30,
							// 22:30 and then 00:30. Every entry takes its flag from byte 29, the
							// flag of the interval group.
							for (int j = 0; j < totalTimes; j++) {
								if (j < shortAllDurationTimes) {
									int currentShortMinute = j * (longHour * 60 + longMinute) + startMinute;
									int hour = currentShortMinute / 60;
									int minute = currentShortMinute - hour * 60;
									takePictureTimeExcelSet.groupData[j][0] = (byte) hour;
									takePictureTimeExcelSet.groupData[j][1] = (byte) minute;
									takePictureTimeExcelSet.groupData[j][2] = data[29];
									LogUtils.e("小时：" + hour + ",分钟：" + minute);
								} else {
									int currentLongMinute = (j - shortAllDurationTimes) * (longHour * 60 + longMinute) + startTime;
									int longGroupHour = currentLongMinute / 60;
									int longGroupMinute = currentLongMinute - longGroupHour * 60;
									takePictureTimeExcelSet.groupData[j][0] = (byte) longGroupHour;
									takePictureTimeExcelSet.groupData[j][1] = (byte) longGroupMinute;
									takePictureTimeExcelSet.groupData[j][2] = data[29];
									LogUtils.e("小时：" + longGroupHour + ",分钟：" + longGroupMinute);
								}
							}

						}
						//保存上报的拍照时间表
						if (takePictureTimeExcelSet != null) {
						// Two objects are stored per channel: the expanded table under
						// RealTakePictureTimeExcelSaveKeyN, and the raw request under
						// TakePictureTimeExcelSaveKeyN, which queryPhotoTimeSet reads back.
						// Channels outside 1 to 4 are not saved.
						TakePictureTimeExcelSet mTakePictureTimeExcelSet = new TakePictureTimeExcelSet();
						mTakePictureTimeExcelSet.ChanalCode = takePictureTimeExcelSet.ChanalCode;
						mTakePictureTimeExcelSet.groupNum = takePictureTimeExcelSet.groupNum;
						mTakePictureTimeExcelSet.calculateNum = takePictureTimeExcelSet.calculateNum;
						mTakePictureTimeExcelSet.groupData = takePictureTimeExcelSet.groupData;
						if(hnTakePictureTimeExcelSet.ChanalCode==1){
							SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),
									mTakePictureTimeExcelSet, "RealTakePictureTimeExcelSaveKey1");
							SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),
									hnTakePictureTimeExcelSet, "TakePictureTimeExcelSaveKey1");

						}else if(hnTakePictureTimeExcelSet.ChanalCode==2){
							SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),
									mTakePictureTimeExcelSet, "RealTakePictureTimeExcelSaveKey2");
							SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),
									hnTakePictureTimeExcelSet, "TakePictureTimeExcelSaveKey2");

						}else if(hnTakePictureTimeExcelSet.ChanalCode==3){
							SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),
									mTakePictureTimeExcelSet, "RealTakePictureTimeExcelSaveKey3");
							SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),
									hnTakePictureTimeExcelSet, "TakePictureTimeExcelSaveKey3");

						}else if(hnTakePictureTimeExcelSet.ChanalCode==4){
							SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),
									mTakePictureTimeExcelSet, "RealTakePictureTimeExcelSaveKey4");
							SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),
									hnTakePictureTimeExcelSet, "TakePictureTimeExcelSaveKey4");

						}
						}
						// The raw request object, not the expanded table, is serialized as the
						// reply, so the master sees its own groups echoed back.
						hnTakePictureTimeExcelSet.inite();
						byte[] takePictureTimeExcelSetZhuangZhiRespnseDataBytes = hnTakePictureTimeExcelSet.getUdpBytes();
						ConnectFactory.getConnectHelper().sendData(takePictureTimeExcelSetZhuangZhiRespnseDataBytes);

					} else {// 查询拍照时间表

						LogUtils.e("查询拍照时间表");
						queryPhotoTimeSet(data);
					}

				} else if (cmd == HNTimeQueryAndSet) {// 查询与设置系统时间与时区

					// MainActivity does the time query and set itself, so nothing happens and
					// nothing is answered when it is not in front.
					LogUtils.e(LogInfoString.timeQueryAndSet);
					if (mainActivity != null) {
						mainActivity.timeQueryAndSet(data);
					}

				} else if (cmd == HNVideoFunctionControl) {// 视频采集参数配置

					LogUtils.e("视频采集参数配置");
					videoCollectionParameterConfigure(data);

				} else if (cmd == HNHeartDataPackage) {// 接收心跳包

					// receiveHearbeat is inherited. Until a base info reply marks the device
					// registered, every received heartbeat schedules a check 10 seconds later.
					receiveHearbeat();

					if (!Constant.EquipmentIsRegistSuccess) {
						UdpApplication.getHandler().postDelayed(new Runnable() {
							@Override
							public void run() {
								//开机后首次收到心跳，记录启动时间并上报装置基本信息
								boolean isStarting = (boolean) SPUtils.get(UdpApplication.getContext(), "IsStartingUp",
										false);
								// IsStartingUp is cleared at once, so only the first check that
								// still finds it true records StartTime and sends the base info
								// report. WORK_TOTAL_TIME is written only while it is still 0,
								// which keeps the total running across restarts.
								if (isStarting) {
									SPUtils.put(UdpApplication.getContext(), "IsStartingUp", false);
									SPUtils.put(UdpApplication.getContext(), "StartTime", System.currentTimeMillis());
									if ((long) SPUtils.get(UdpApplication.getContext(),
												Constant.WORK_TOTAL_TIME, 0l) == 0) {
										LogUtils.e("设置工作状态总时长开始时间");
										SPUtils.put(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, System.currentTimeMillis());
									}
									HNEquipmentWorkStatusData.CurrentWorkTime = System.currentTimeMillis();
									queryTerminalBaseinfo();
								}
							}
						}, 10 * 1000);

					}

				} else if (cmd == HNEquipmentBaseInfoPackage) {// 响应装置基本信息报
					// The master's base info reply marks registration as done, which stops the
					// heartbeat-driven base info check. The device answers with its work status
					// report.
					LogUtils.e("主站下发装置基本信息报，注册成功");
					Constant.EquipmentIsRegistSuccess = true;
					sendHNEquipmentWorkStatusData();

				} else if (cmd == HNremotePictureBubaoDataXiafa) {
					// Number of packets to resend, read from bytes 26 and 27 in swapped order.
					// Zero means the master has received the whole picture.
					int fileCount1 = DataCategoryTransformUtils.byteArrayToInt(new byte[]{data[27], data[26]});// 主站下发补包数量

					if (fileCount1 > 0) {
						LogUtils.e("开始发送图片补包数据");
						startFillPictureData(data, fileCount1);
					} else {
						// Completion path. It clears the taking flag, lets the screen turn off,
						// returns photoTag to 0 so any pending end-marker retry stops at its state
						// check, deletes the uploaded file and its stored record, and clears
						// keep-screen-on on the UI thread.
						fileLog("图像上传到服务器成功：" + currentPictureSavePath);
						IsTakephotoing = false;
						PhoneUtil.isMayCloseScreen = true;
						resetUploadPictureData();
						deleteComplePicture(null);
						//清除屏幕常亮
						UIUtils.runOnUIThread(new Runnable() {
							@Override
							public void run() {
								LogUtils.e(LogInfoString.startClearScreen);
								PhoneUtil.clearSreenOn(UdpApplication.currentActity);
							}
						});

					}

				} else if (cmd == HNPitureParamterSetWord) {// 图像采集参数配置

					LogUtils.e("主站下发图像采集参数配置");
					pictureCollectionParameterConfigure(data);

				} else if (cmd == HNWorkStatus) {// 查询装置工作状态及其信息

					// Both status commands share one timestamp, so together they trigger at most
					// one run status report per 5 seconds. Requests inside that window are not
					// answered.
					LogUtils.e("主站响应装置运行状态报");
					long currentTime = System.currentTimeMillis();
					if (currentTime - lastTimeforGetEquipmentRunStatus > 5 * 1000) {
						lastTimeforGetEquipmentRunStatus = currentTime;
						sendHNEquipmentRunStatusData();
					}

				} else if (cmd == HNEquipmentRunStatusPacketWord) {// 接收查询装置运行状态

					LogUtils.e("装置运行状态报");
					long currentTime = System.currentTimeMillis();
					if (currentTime - lastTimeforGetEquipmentRunStatus > 5 * 1000) {
						lastTimeforGetEquipmentRunStatus = currentTime;
						sendHNEquipmentRunStatusData();
					}

				} else if (cmd == WifiModulControlWord) {// wifi模块控制指令

					//wifi模块控制校验数据
					boolean wifiModulControlVerifyDataIsRight = verifyCheckCode(data);
					// This frame must also pass the additive checksum in verifyCheckCode. Only
					// byte 10 is read: 0x01 maps to order 1 (access point off), 0x02 to order 2
					// (restart Wi-Fi), and any other value to order 0, which turns the access
					// point on.
					if (wifiModulControlVerifyDataIsRight) {
						LogUtils.e(LogInfoString.wifiControl);
						int wifiOrder = 0;
						if (data[10] == 0x01) {
							wifiOrder = 1;
						} else if (data[10] == 0x02) {
							wifiOrder = 2;
						}
						wifiControl(wifiOrder);
					}

				} else if (packetSeries == HNDataTouchuanFrameType && cmd == HNDataTouchuanPackegeType) {// 数据透传指令
					// Passthrough is matched on both packet type and command, and only after every
					// command-only branch above has failed to match.
					LogUtils.e("数据透传指令");
					dataTouchuanOrder(data);

				} else if (packetSeries == HNyuanChengTuxiangKongzhiBaoComputerToEquiment && cmd == OpenOrCloseLiveVideo) {// 摄像头实时视频控制指令
					// The request frame is echoed back unchanged as the acknowledgement before the
					// stream is started or stopped.
					ConnectFactory.getConnectHelper().sendData(data);

					// Layout: channel at 24, state at 25 (1 starts, 0 stops), stream port at 26
					// and 27 in swapped order, and the server's IPv4 octets at 28 to 31.
					byte channerNO = data[24];//通道号
					byte connectState = data[25];//连接状态
					byte[] channelPortBytes = new byte[]{data[27], data[26]};//通道端口
					int channelPort = DataCategoryTransformUtils.byteArrayToInt(channelPortBytes);
					//IP地址
					byte rtmpIp1 = data[28];
					byte rtmpIp2 = data[29];
					byte rtmpIp3 = data[30];
					byte rtmpIp4 = data[31];
					String ip1 = DataCategoryTransformUtils.byteToInt(rtmpIp1) + ".";
					String ip2 = DataCategoryTransformUtils.byteToInt(rtmpIp2) + ".";
					String ip3 = DataCategoryTransformUtils.byteToInt(rtmpIp3) + ".";
					int ip4 = DataCategoryTransformUtils.byteToInt(rtmpIp4);

					String rtmpIp = ip1 + ip2 + ip3 + ip4;
					LogUtils.e("实时视频推流portInt:" + channelPort + "  RtmpIP:" + rtmpIp);
					String urlPath = "rtmp://" + rtmpIp + ":" + channelPort +
							"/live/" + SPUtils.get(UdpApplication.getContext(), "ONLINE_ID", "11M200305PVHN0000") + "_" + channerNO;
					SPUtils.put(UdpApplication.getContext(), "RtmpIpAddress", (rtmpIp + ":" + channelPort));
					LogUtils.e("推流地址为：" + urlPath);

					//打开或者关闭rtmp推流
					if (channerNO == Constant.MiPiCameraChanal) {
						if (connectState == 0x01) {
							UIUtils.runOnUIThread(new Runnable() {
								@Override
								public void run() {
									MainActivity mainActivity = (MainActivity) UdpApplication.currentActity;
									if (mainActivity != null) {
										PhoneUtil.wakeUpAndUnlock();
										PhoneUtil.keepSreenOn(UdpApplication.currentActity);
										mainActivity.startWebCameraShiShiVideo(urlPath, "字幕的测试", 1, channerNO, (byte) 0x00);
									}
								}
							});

						} else if (connectState == 0x00) {
							//关闭WEB摄像头实时视频
							UIUtils.runOnUIThread(new Runnable() {
								@Override
								public void run() {
									MainActivity mainActivity = (MainActivity) UdpApplication.currentActity;
									if (mainActivity != null) {
										mainActivity.closeWebCameraShiShiVideo();
									}
								}
							});

						}
					} else if (channerNO == Constant.UsbCameraChanal) {
						// Unlike the MIPI branch, this cast and the USB calls run on the thread
						// that delivered the frame, not on the UI thread.
						MainActivity mActivity = (MainActivity) UdpApplication.currentActity;
						if (connectState == 0x01) {
							if (mActivity != null) {
								LogUtils.e("开始USB实时视频");
								mActivity.openUsbCameraVideo(Constant.UsbCameraChanal, (byte) 0x01, 3);
							}
						} else if (connectState == 0x00) {
							//关闭推流
							if (mActivity != null) {
								mActivity.stopUsbConnectRtmp();
							}
						}

					}

				}

			}
		}


	}

	/**
	 * Gets (order 0) or sets (order 1) video capture settings for channels 1 to 4, stored under
	 * VCHANNAL_N. Byte 25 is the channel, 26 the preset, 27 the format and 28 to 29 the recording
	 * length. Other order values send no reply.
	 */
	private void videoCollectionParameterConfigure(byte[] dataBytes) {
		HNVideoControlResponseData hnVideoControlResponseData = new HNVideoControlResponseData();
		hnVideoControlResponseData.setFrameNo(dataBytes[23]);
		byte order = dataBytes[24];
		byte chanalCode = dataBytes[25];
		byte piezhiCode = dataBytes[26];
		byte voiceSampleFormat = dataBytes[27];
		// The length bytes are reversed here for byteArrayToInt, while the set reply copies bytes
		// 28 and 29 in frame order.
		byte[] videoTimeBytes = new byte[2];
		videoTimeBytes[0] = dataBytes[29];
		videoTimeBytes[1] = dataBytes[28];
		hnVideoControlResponseData.commandStatus = -1;
		hnVideoControlResponseData.channalNo = chanalCode;
		hnVideoControlResponseData.presettingNo = piezhiCode;

		if (order == 0x00) {// 获取摄像机参数
			VideoTakeParameterSet videoTakeParameterSet = null;
			if (chanalCode == 1) {
				videoTakeParameterSet = (VideoTakeParameterSet)
						SharePressSaveObject.getObjectFromShare(UdpApplication.currentActity, "VCHANNAL_1");
			} else if (chanalCode == 2) {
				videoTakeParameterSet = (VideoTakeParameterSet)
						SharePressSaveObject.getObjectFromShare(UdpApplication.currentActity, "VCHANNAL_2");
			} else if (chanalCode == 3) {
				videoTakeParameterSet = (VideoTakeParameterSet)
						SharePressSaveObject.getObjectFromShare(UdpApplication.currentActity, "VCHANNAL_3");
			} else if (chanalCode == 4) {
				videoTakeParameterSet = (VideoTakeParameterSet)
						SharePressSaveObject.getObjectFromShare(UdpApplication.currentActity, "VCHANNAL_4");
			}

			// With no stored settings, or a channel outside 1 to 4, the reply keeps its default
			// format and time fields.
			if (videoTakeParameterSet != null) {
				// The video format is kept in the pictureSize field of VideoTakeParameterSet. The
				// stored length is split back into two bytes and written in swapped order for the
				// reply.
				int videoSaveFormat = videoTakeParameterSet.getPictureSize();
				int videoTime = videoTakeParameterSet.getVideoTime();
				
				hnVideoControlResponseData.videoFormat = (byte) videoSaveFormat;
				byte[] videoTimeBytesTemp = DataCategoryTransformUtils.getByteMessageLen(videoTime);
				hnVideoControlResponseData.videoTime[1] = videoTimeBytesTemp[0];
				hnVideoControlResponseData.videoTime[0] = videoTimeBytesTemp[1];

			}

			hnVideoControlResponseData.inite();
			byte[] hnVideoControlResponseDataBytes = hnVideoControlResponseData.getUdpBytes();
			ConnectFactory.getConnectHelper().sendData(hnVideoControlResponseDataBytes);

		} else if (order == 0x01) {// 设置视频采集参数
			// A fresh object replaces whatever was stored, and the reply is sent before the values
			// are saved. A channel outside 1 to 4 gets the reply, but nothing is stored.
			VideoTakeParameterSet videoTakeParameterSet = new VideoTakeParameterSet();
			hnVideoControlResponseData.videoFormat = voiceSampleFormat;
			hnVideoControlResponseData.videoTime[0] = dataBytes[28];
			hnVideoControlResponseData.videoTime[1] = dataBytes[29];

			hnVideoControlResponseData.inite();
			byte[] hnVideoControlResponseDataBytes = hnVideoControlResponseData.getUdpBytes();
			ConnectFactory.getConnectHelper().sendData(hnVideoControlResponseDataBytes);

			int videoTime = DataCategoryTransformUtils.byteArrayToInt(videoTimeBytes);
			videoTakeParameterSet.setVideoTime(videoTime);

			int videoSaveFormat = DataCategoryTransformUtils.byteToInt(voiceSampleFormat);
			videoTakeParameterSet.setPictureSize(videoSaveFormat);
			if (chanalCode == 1) {
				SharePressSaveObject.setObjectToShare(UdpApplication.currentActity,
						videoTakeParameterSet, "VCHANNAL_1");
			} else if (chanalCode == 2) {
				SharePressSaveObject.setObjectToShare(UdpApplication.currentActity,
						videoTakeParameterSet, "VCHANNAL_2");
			} else if (chanalCode == 3) {
				SharePressSaveObject.setObjectToShare(UdpApplication.currentActity,
						videoTakeParameterSet, "VCHANNAL_3");
			} else if (chanalCode == 4) {
				SharePressSaveObject.setObjectToShare(UdpApplication.currentActity,
						videoTakeParameterSet, "VCHANNAL_4");
			}


		}

	}

	/**
	 * 图像采集参数
	 */
	private void pictureCollectionParameterConfigure(byte[] data) {

		// Every channel shares the single PCHANNAL_1 entry. A missing entry is answered with a new
		// object's default values.
		byte frameno = data[23];
		byte order = data[24];
		PictureTakeParameterSet pictureTakeParameterSet;
		HNPictureControlResponseData hnPictureControlResponseData = new HNPictureControlResponseData();
		if (order == 0x00) {// 获取摄像机参数
			pictureTakeParameterSet = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.currentActity, "PCHANNAL_1");//所有通道共用同一份照片参数
			if (pictureTakeParameterSet == null) {
				pictureTakeParameterSet = new PictureTakeParameterSet();
			}

			int colorChoose = pictureTakeParameterSet.getColorSelect();
			int resolution = pictureTakeParameterSet.getPictureSize();
			int liangDu = pictureTakeParameterSet.getBrigthness();
			int duiBiDu = pictureTakeParameterSet.getDuibiDu();
			int baoHeDu = pictureTakeParameterSet.getBaoHeDu();
			hnPictureControlResponseData.colorSelect = (byte) colorChoose;
			hnPictureControlResponseData.resolution = (byte) resolution;
			hnPictureControlResponseData.luminance = (byte) liangDu;
			hnPictureControlResponseData.contrast = (byte) duiBiDu;
			hnPictureControlResponseData.saturation = (byte) baoHeDu;
		} else if (order == 0x01) {// 设置摄像机参数
			pictureTakeParameterSet = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(),
					"PCHANNAL_1");//所有通道共用同一份照片参数
			if (pictureTakeParameterSet == null) {
				pictureTakeParameterSet = new PictureTakeParameterSet();
			}
			// Set layout: colour at 26, resolution at 27, brightness at 28, contrast at 29 and
			// saturation at 30. The values are stored unsigned and echoed back as the raw bytes.
			pictureTakeParameterSet.setColorSelect(DataCategoryTransformUtils.byteToInt(data[26]));
			int pictureSize = DataCategoryTransformUtils.byteToInt(data[27]);
			LogUtils.e("picturesize:" + pictureSize);
			pictureTakeParameterSet.setPictureSize(pictureSize);
			pictureTakeParameterSet.setBrigthness(DataCategoryTransformUtils.byteToInt(data[28]));
			pictureTakeParameterSet.setDuibiDu(DataCategoryTransformUtils.byteToInt(data[29]));
			pictureTakeParameterSet.setBaoHeDu(DataCategoryTransformUtils.byteToInt(data[30]));
			SharePressSaveObject.setObjectToShare(UdpApplication.currentActity,
					pictureTakeParameterSet, "PCHANNAL_1");

			hnPictureControlResponseData.colorSelect = data[26];
			hnPictureControlResponseData.resolution = data[27];
			hnPictureControlResponseData.luminance = data[28];
			hnPictureControlResponseData.contrast = data[29];
			hnPictureControlResponseData.saturation = data[30];
		}
		// Bytes 24 and 25 are echoed in every reply. For order values other than 0 and 1 the
		// parameter fields stay at their defaults.
		hnPictureControlResponseData.requestSetFlag = data[24];
		hnPictureControlResponseData.requestFlag = data[25];
		hnPictureControlResponseData.commandStatus = -1;

		hnPictureControlResponseData.inite();
		LogUtils.e("发送图像参数配置：" +
				DataCategoryTransformUtils.toHexString(hnPictureControlResponseData.getUdpBytes()));
		ConnectFactory.getConnectHelper().sendData(hnPictureControlResponseData.getUdpBytes());

	}

	/**
	 * 查询拍照时间表转字节数据
	 */
	public void queryPhotoTimeSet(byte[] data) {
		// 拍照通道号
		byte chanalCodeByte = data[25];

		// Returns the raw groups that the set branch of verifyData saved for the channel in byte
		// 25. An unknown channel, or one with nothing saved, gets an empty table. The channel code
		// is overwritten so the reply names the channel that was queried.
		HNTakePictureTimeExcelSet takePictureTimeExcelSet = null;

		if (chanalCodeByte == 1) {
			takePictureTimeExcelSet = (HNTakePictureTimeExcelSet)
					SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(),
							"TakePictureTimeExcelSaveKey1");
		} else if (chanalCodeByte == 2) {
			takePictureTimeExcelSet = (HNTakePictureTimeExcelSet)
					SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(),
							"TakePictureTimeExcelSaveKey2");
		} else if (chanalCodeByte == 3) {
			takePictureTimeExcelSet = (HNTakePictureTimeExcelSet)
					SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(),
							"TakePictureTimeExcelSaveKey3");
		} else if (chanalCodeByte == 4) {
			takePictureTimeExcelSet = (HNTakePictureTimeExcelSet)
					SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(),
							"TakePictureTimeExcelSaveKey4");
		}
		if (takePictureTimeExcelSet == null) {
			takePictureTimeExcelSet = new HNTakePictureTimeExcelSet();
		}

		takePictureTimeExcelSet.ChanalCode = chanalCodeByte;
		takePictureTimeExcelSet.inite();
		byte[] takePictureTimeExcelSetZhuangZhiRespnseDataBytes = takePictureTimeExcelSet.getUdpBytes();
		ConnectFactory.getConnectHelper().sendData(takePictureTimeExcelSetZhuangZhiRespnseDataBytes);

	}

	/**
	 * 主动上报装置运行状态
	 */
	private void sendHNEquipmentRunStatusData() {
		// Builds the run status report from the stored signal reading, the free RAM, the free
		// internal storage and the last start time.
		HNEquipmentRunStatusData hnEquipmentRunStatusData = new HNEquipmentRunStatusData();

		// Signal is the last value stored under Signal, or 50 when none was stored, scaled for the
		// network type. 2G goes into its own field, and every other type into the 4G field.
		int signalValue = (Integer) SPUtils.get(UdpApplication.getContext(), "Signal", 50);
		signalValue = PhoneUtil.getXinHaoScale(signalValue, UdpApplication.NetType);
		LogUtils.e("网络类型:" + UdpApplication.NetType + ",信号强度:" + signalValue);

		if (UdpApplication.NetType == "2G") {
			hnEquipmentRunStatusData.signalStrength2G = (byte) signalValue;
		} else {
			hnEquipmentRunStatusData.signalStrength4G = (byte) signalValue;
		}

		String ram = PhoneUtil.formatSize(PhoneUtil.getAvailMemory(UdpApplication.getContext()));
		LogUtils.e("ram:" + ram);
		// Relies on formatSize ending in a three-character unit. If it returned "512.40 MB",
		// dropping three characters leaves 512.40, which is truncated to 512. The unit is not
		// sent, and the storage figure below is parsed the same way.
		int ramInt = (int) Double.parseDouble(ram.substring(0, ram.length() - 3));

		byte[] ramBytes = DataCategoryTransformUtils.getByteMessageLen(ramInt);
		hnEquipmentRunStatusData.remainingRAM = ramBytes;

		String rom = PhoneUtil.formatSize(PhoneUtil.getAvailableInternalStorgeSize());
		LogUtils.e("rom:" + rom);
		int romInt = (int) Double.parseDouble(rom.substring(0, rom.length() - 3));
		byte[] romBytes = DataCategoryTransformUtils.getByteMessageLen(romInt);
		hnEquipmentRunStatusData.remainingROM = romBytes;

		long time = System.currentTimeMillis();
		// LastStartTime falls back to the current time when it was never stored.
		long lastTime = (long) SPUtils.get(UdpApplication.getContext(), "LastStartTime", time);
		byte[] lastStartTime = TimeUtils.longTimeToShiJiMiaoBytes(lastTime);
		hnEquipmentRunStatusData.lastStartTime = lastStartTime;
		hnEquipmentRunStatusData.inite();

		LogUtils.e("发送装置状态运行报：" + DataCategoryTransformUtils.toHexString(hnEquipmentRunStatusData.getUdpBytes()));
		ConnectFactory.getConnectHelper().sendData(hnEquipmentRunStatusData.getUdpBytes());

	}

	/**
	 * Counts consecutive heartbeats sent while an upload holds PublicData's send flag. Past 20 the
	 * upload state is forced back to idle.
	 */
	private int isTakePictureTag;
	private byte[] packetDataBytesPictureUnused;
	/**
	 * Timestamp shared by both run status commands to limit reports to one per 5 seconds.
	 */
	private long lastTimeforGetEquipmentRunStatus = 0;
	private boolean isEnd = true;
	private boolean isFill = true;
	/**
	 * Formatted timestamp, with the wall-clock time below, of the last accepted upload
	 * confirmation. Together they drop a repeat of the same picture within 10 seconds.
	 */
	String lastUploadImageTime = "";
	long lastUploadImageTimeLong = 0;
	/**
	 * Number of end markers sent for the current picture. startUploadPicture resets it, and
	 * endUploadPicture gives up once it exceeds UploadedPicturePacksTimes.
	 */
	private Integer endUploadPictureTag = 0;

	/**
	 * 定时发送心跳包
	 */
	@Override
	public void sendHearbeat() {
		// super.sendHearbeat runs first. This override then watches upload progress and sends the
		// Tianjin heartbeat frame.
		super.sendHearbeat();
		// isIsSend false means an upload owns the channel. Any heartbeat that finds it true resets
		// the count to 0.
		if (!PublicData.isIsSend()) {
			isTakePictureTag++;
		} else {
			isTakePictureTag = 0;
		}

		// On the 21st consecutive busy heartbeat, both picture and video states go back to idle.
		// If another activity is in front, MainActivity is started and the current activity is
		// finished, because the capture handlers cast currentActity to MainActivity.
		if (isTakePictureTag > 20) {// 连续多次心跳期间上传未完成，重置上传状态
			resetUploadPictureData();
			resetUploadVideoData();
			isTakePictureTag = 0;
			if (!(UdpApplication.currentActity instanceof MainActivity)) {
				Intent mIntent = new Intent(UdpApplication.currentActity,
						MainActivity.class);
				UdpApplication.currentActity.startActivity(mIntent);
				UdpApplication.currentActity.finish();
			}
		}

		if (heartBeatUdp == null) {
			heartBeatUdp = new HNHeartData();
		}
		heartBeatUdp.inite();
		byte[] heartBeatUdpBytes = heartBeatUdp.getUdpBytes();
		fileLog("天津I1协议发送心跳:" + DataCategoryTransformUtils.toHexString(heartBeatUdpBytes));
		ConnectHelper mDynamicRegister = ConnectFactory.getConnectHelper();
		// A null helper skips the send instead of throwing.
		if (mDynamicRegister != null)
			mDynamicRegister.sendData(heartBeatUdpBytes);
	}

	/**
	 * 删除所有的照片
	 */
	@Override
	public void deleteAllImage() {
		FileUtils.delAllFile(FileSavePathUitl.getPhotoSavePath());
	}

	/**
	 * 删除所有的视频
	 */
	@Override
	public void deleteAllVideo() {
		FileUtils.delAllFile(FileSavePathUitl.getVideoSavePath());
	}

	private void restartApp() {
		Integer.parseInt("restartApp");
	}

	/**
	 * 终端初始化数据
	 */
	public void terminalIniteData() {
		// Empties both stores, so connection settings, timetables, camera parameters and counters
		// such as WORK_TOTAL_TIME all return to their defaults on the next read.
		SharePressSaveObject.reomoveAll(UdpApplication.getContext());
		SPUtils.clear(UdpApplication.getContext());
	}

	/**
	 * 终端重启
	 */
	public void terminalRestart() {
		// The restart is posted to the UI thread, so the caller returns before it runs.
		UIUtils.runOnUIThread(new Runnable() {
			@Override
			public void run() {
				LogUtils.e(LogInfoString.terminalRestart);
				PhoneUtil.terminalRestart();
			}
		});
	}

	// 打开或者关闭wifi和AP
	public boolean wifiControl(int order) {
		// Order 0 starts an access point with the password from getApPassword, 1 turns it off and
		// 2 restarts Wi-Fi. Other values do nothing, and true is returned in every case.
		if (order == 0) {// 开启wifi-apn
			LogUtils.e(LogInfoString.openWifiApn);
			WifiUtil.createAp(false, "HOTWIFI", WifiUtil.getApPassword(), true);

		} else if (order == 1) {// 关闭wifi-apn
			LogUtils.e(LogInfoString.closeWifiApn);
			WifiUtil.setWifiApEnabled(false, "HOTWIFI", "123456");
		} else if (order == 2) {// 重启WIFI
			WifiUtil.restartWifi();
		}
		return true;
	}

	/**
	 * 装置工作状态信息报
	 */
	//总工作时长、本次工作持续时长、电池电压、电池电量、运行温度
	public void sendHNEquipmentWorkStatusData() {
		// Recreates the shared report object if it was set to null. Every field sent below is
		// overwritten before each send.
		if (hnEquipmentWorkStatusData == null) {
			hnEquipmentWorkStatusData = new HNEquipmentWorkStatusData();
		}
		// Total hours run, counted from WORK_TOTAL_TIME, which is set at the first registered
		// startup. With nothing stored the default is now, giving 0. Example: 90 minutes is 5 400
		// 000 ms, and / 1000 / 60 / 60 gives 1.5.
		long workTotalTime = (long) SPUtils.get(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME,
				System.currentTimeMillis());
		long currentTime = System.currentTimeMillis();
		float totalHour = (currentTime - workTotalTime) / 1000f / 60 / 60;
		LogUtils.e("本次工作总时长：" + totalHour);
		hnEquipmentWorkStatusData.totalWorkingTime = DataCategoryTransformUtils.float2byte(totalHour);
		// CurrentWorkTime is set once registration completes. While it is 0 the current session is
		// reported as 0 hours.
		long startTime = HNEquipmentWorkStatusData.CurrentWorkTime;
		if (startTime == 0) {
			startTime = currentTime;
		}
		float currentHour = (currentTime - startTime) / 1000f / 60 / 60;
		LogUtils.e("本次工作时长：" + currentHour);
		hnEquipmentWorkStatusData.workingTime = DataCategoryTransformUtils.float2byte(currentHour);

		// The voltage falls back to 12.1 when no reading is stored.
		float voltage = (float) SPUtils.get(UdpApplication.getContext(), "EquipmentVoltage", 12.1f);
		hnEquipmentWorkStatusData.batteryVoltage = DataCategoryTransformUtils.float2byte(voltage);

		LogUtils.e("test", "voltage = " + voltage);

		//将当前电压换算成电量百分比
		byte[] batteryCapacity;
		// The voltage is scaled to hundredths before getBatteryLevel, so 12.1 V becomes 1210. The
		// returned level is sent encoded as a float.
		int voltageInt = (int) (voltage * 100);
		voltageInt = PhoneUtil.getBatteryLevel(voltageInt);
		batteryCapacity = DataCategoryTransformUtils.float2byte(voltageInt);
		hnEquipmentWorkStatusData.batteryCapacity = batteryCapacity;

		LogUtils.e("test", "batteryCapacityInt = " + voltageInt);

		// The temperature falls back to 25.0 when no reading is stored.
		float wenDu = (float) SPUtils.get(UdpApplication.getContext(), "EQUIPMENT_TELEPTURE", 25.0f);
		byte[] operationTemperature = DataCategoryTransformUtils.float2byte(wenDu);
		hnEquipmentWorkStatusData.operationTemperature = operationTemperature;

		LogUtils.e("test", "wendu = " + wenDu);

		hnEquipmentWorkStatusData.inite();

		byte[] hnequipmenttworkstatusdataBytes = hnEquipmentWorkStatusData.getUdpBytes();
		LogUtils.e("发送装置工作状态信息报:" + DataCategoryTransformUtils.toHexString(hnequipmenttworkstatusdataBytes));
		ConnectFactory.getConnectHelper().sendData(hnequipmenttworkstatusdataBytes);

	}

	/**
	 * 发送装置工作状态信息报
	 */
	public static void sendWorkStatus() {
		// Static twin of sendHNEquipmentWorkStatusData for callers without the instance. Both
		// write the same shared report object and build identical frames, so a change to one
		// should be matched in the other.
		if (hnEquipmentWorkStatusData == null) {
			hnEquipmentWorkStatusData = new HNEquipmentWorkStatusData();
		}
		long workTotalTime = (long) SPUtils.get(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME,
				System.currentTimeMillis());
		long currentTime = System.currentTimeMillis();
		float totalHour = (currentTime - workTotalTime) / 1000f / 60 / 60;
		LogUtils.e("本次工作总时长：" + totalHour);
		hnEquipmentWorkStatusData.totalWorkingTime = DataCategoryTransformUtils.float2byte(totalHour);
		long startTime = HNEquipmentWorkStatusData.CurrentWorkTime;
		if (startTime == 0) {
			startTime = currentTime;
		}
		float currentHour = (currentTime - startTime) / 1000f / 60 / 60;
		LogUtils.e("本次工作时长：" + currentHour);
		hnEquipmentWorkStatusData.workingTime = DataCategoryTransformUtils.float2byte(currentHour);

		float voltage = (float) SPUtils.get(UdpApplication.getContext(), "EquipmentVoltage", 12.1f);
		hnEquipmentWorkStatusData.batteryVoltage = DataCategoryTransformUtils.float2byte(voltage);

		LogUtils.e("test", "voltage = " + voltage);

		//将当前电压换算成电量百分比
		byte[] batteryCapacity;
		int voltageInt = (int) (voltage * 100);
		voltageInt = PhoneUtil.getBatteryLevel(voltageInt);
		batteryCapacity = DataCategoryTransformUtils.float2byte(voltageInt);
		hnEquipmentWorkStatusData.batteryCapacity = batteryCapacity;

		LogUtils.e("test", "batteryCapacityInt = " + voltageInt);

		float wenDu = (float) SPUtils.get(UdpApplication.getContext(), "EQUIPMENT_TELEPTURE", 25.0f);
		byte[] operationTemperature = DataCategoryTransformUtils.float2byte(wenDu);
		hnEquipmentWorkStatusData.operationTemperature = operationTemperature;

		LogUtils.e("test", "wendu = " + wenDu);
		hnEquipmentWorkStatusData.inite();

		byte[] hnequipmenttworkstatusdataBytes = hnEquipmentWorkStatusData.getUdpBytes();
		LogUtils.e("发送装置工作状态信息报:" + DataCategoryTransformUtils.toHexString(hnequipmenttworkstatusdataBytes));
		ConnectFactory.getConnectHelper().sendData(hnequipmenttworkstatusdataBytes);
	}

	/**
	 * 删除已上传成功的图片
	 */
	public void deleteComplePicture(String path) {
		// Acts only when path is null. It then deletes currentPictureSavePath and removes the
		// NotCompletePicture record stored under that file name. A non-null path does nothing.
		if (path == null) {
			LogUtils.e("currentPictureSavePath:" + currentPictureSavePath);
			FileUtils.deleteFile(currentPictureSavePath);
			String fileName = FileUtils.getFileNameByAllPath(currentPictureSavePath);
			LogUtils.e("删除图片名称:" + fileName);
			SharePressSaveObject.reomove(UdpApplication.getContext(), fileName);
		}

	}

	@Override
	public void getPictureRequestUploadImage(String picturePath, final String pictureName,
											 final byte channel, final byte yuzhi, final byte type) {
		LogUtils.e("IsSendSuccess:" + PublicData.isIsSend());
		// Proceeds only when no upload owns the channel (isIsSend true) and photoTag is 0. It
		// takes the slot by setting photoTag to 1 and clearing the send flag. Otherwise it returns
		// without queueing anything.
		if (PublicData.isIsSend() && photoTag == 0) {
			photoTag++;
			PublicData.setIsSend(false);

			// With an empty path no request is sent, but the slot stays taken until the watchdog
			// below resets it.
			if (!TextUtils.isEmpty(picturePath)) {
				final HNRequstPictureUpload hnRequstPictureUpload = new HNRequstPictureUpload(pictureName);
				hnRequstPictureUpload.chanalCode = channel;
				hnRequstPictureUpload.yuzhiCode = yuzhi;// 每个通道现在只有一个拍照预置位
				currentPictureSavePath = picturePath;
				IsTakePicture = true;

				byte[] chaifenByte;
				//分包上传
				long fileLength = FileUtils.getFileSize(picturePath);
				int uploadPictureByte = TianJingYiTiHuaXieYi.uploadPictureByte;

				// Packet count. When the file length is a multiple of uploadPictureByte it is the
				// exact quotient, so 8192 bytes at 4096 gives 2. Otherwise it is the floor of
				// Arith.div(uploadPictureByte, fileLength, 2) plus one. startUploadPicture and
				// startFillPictureData use the same formula, so the count announced here matches
				// the packets actually sent.
				int totalPacketNum;
				if (fileLength % (long) uploadPictureByte == 0) {
					totalPacketNum = (int) (fileLength / uploadPictureByte);
				} else {
					double div = Arith.div(uploadPictureByte, fileLength, 2);
					totalPacketNum = (int) Math.floor(div) + 1;
				}
				// The count is sent as two bytes, with index 0 in the high field and index 1 in
				// the low field.
				chaifenByte = DataCategoryTransformUtils.getByteMessageLen(totalPacketNum);
				//数据包数高位
				hnRequstPictureUpload.baoshuHigh = chaifenByte[0];
				//数据包数低位
				hnRequstPictureUpload.baoshuLaw = chaifenByte[1];
				hnRequstPictureUpload.inite();
				byte[] hnRequstPictureUploadBytes = hnRequstPictureUpload.getUdpBytes();
				LogUtils.e("请求上送图片");
				ConnectFactory.getConnectHelper().sendData(hnRequstPictureUploadBytes);

			}
		} else {
			return;
		}
		// Watchdog. If photoTag is still 1 after 3 seconds, the master never confirmed. The slot
		// is released and the request is re-run through NetUtil's retry helper. Once requestTime
		// reaches 6 the retries stop and IsTakephotoing is cleared.
		UdpApplication.getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (photoTag == 1) {
					LogUtils.e("没有收到主站下发确认上送图片");
					resetUploadPictureData();
					NetUtil.getInstance().sendRequstMethod("getPictureRequestUploadImage",
							new NetUitilInterface() {
								@Override
								public void requstMethod(int requestTime) {
									if (requestTime < 6) {
										LogUtils.e("requestTime:" + requestTime);
										// Retries pass currentPictureSavePath, which the first
										// attempt stored, rather than the original argument.
										getPictureRequestUploadImage(currentPictureSavePath,
												pictureName, channel, yuzhi, type);
									} else {
										IsTakephotoing = false;
									}
								}
							}, 5);
				}
			}
		}, 3000);

	}

	/**
	 * 拍照完成后点亮屏幕并请求上传图片
	 *
	 * @param notCompletePicture 未完成图片信息
	 */
	@Override
	public void mainAcitivtyUploadPicture(NotCompletePicture notCompletePicture) {
		// Screen-off is blocked while uploading, and the screen is woken only when MainActivity is
		// in front. The request itself is sent whichever activity is shown.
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
	 * 发送上传照片请求
	 *
	 * @param notCompletePicture
	 */
	public void getPictureRequestUploadImage(final NotCompletePicture notCompletePicture) {
		// Same handshake as the path-based overload, but the watchdog is posted only when the slot
		// was taken, and retries resend the same record.
		LogUtils.e("IsSendSuccess:" + PublicData.isIsSend());
		if (PublicData.isIsSend() && photoTag == 0) {
			PublicData.setIsSend(false);
			photoTag++;

			if (!TextUtils.isEmpty(notCompletePicture.picturePath)) {
				final HNRequstPictureUpload hnRequstPictureUpload = new HNRequstPictureUpload(notCompletePicture.pictureName);
				hnRequstPictureUpload.chanalCode = notCompletePicture.channal;
				hnRequstPictureUpload.yuzhiCode = notCompletePicture.yuzhi;// 每个通道现在只有一个拍照预置位
				currentPictureSavePath = notCompletePicture.picturePath;
				IsTakePicture = true;

				byte[] chaifenByte;
				//分包上传
				long fileLength = FileUtils.getFileSize(notCompletePicture.picturePath);
				int uploadPictureByte = TianJingYiTiHuaXieYi.uploadPictureByte;

				int totalPacketNum;
				if (fileLength % (long) uploadPictureByte == 0) {
					totalPacketNum = (int) (fileLength / uploadPictureByte);
				} else {
					double div = Arith.div(uploadPictureByte, fileLength, 2);
					totalPacketNum = (int) Math.floor(div) + 1;
				}
				chaifenByte = DataCategoryTransformUtils.getByteMessageLen(totalPacketNum);
				//数据包数高位
				hnRequstPictureUpload.baoshuHigh = chaifenByte[0];
				//数据包数低位
				hnRequstPictureUpload.baoshuLaw = chaifenByte[1];
				hnRequstPictureUpload.inite();
				byte[] hnRequstPictureUploadBytes = hnRequstPictureUpload.getUdpBytes();
				LogUtils.e(LogInfoString.requstSendPicture);
				ConnectFactory.getConnectHelper().sendData(hnRequstPictureUploadBytes);
			}

			UdpApplication.getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (photoTag == 1) {
						LogUtils.e(LogInfoString.notReceiveZhanzhanConfirmSendPicture);
						resetUploadPictureData();
						NetUtil.getInstance().sendRequstMethod("getPictureRequestUploadImage",
								new NetUitilInterface() {
									@Override
									public void requstMethod(int requestTime) {
										if (requestTime < 6) {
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
	 * 主站确认上传图片
	 */
	public void verifyConfirmUploadPicture(byte[] data) {

		LogUtils.e(LogInfoString.zhuzhanVerificationPassConfirmSendPicture);
		HNRequstPictureUpload hnRequstPictureUpload = new HNRequstPictureUpload();
		// Bytes 32 to 35 are a count of seconds added to the epoch start string parsed by
		// TimeUtils. The sum is formatted without separators for the repeat check.
		byte[] uploadPictureTimeByte = new byte[]{data[32], data[33], data[34], data[35]};
		int uploadPictureTime = DataCategoryTransformUtils.byteToInt(uploadPictureTimeByte);

		String startTime = "1970-01-01 00:00:00";
		long startTimeLong = TimeUtils.getStringTolong(startTime, TimeUtils.YMDHFM);
		startTimeLong += uploadPictureTime * 1000l;
		String timetest = TimeUtils.formatDateToString(startTimeLong, TimeUtils.YMDHFMNULL);
		LogUtils.e("主站下发时间：" + timetest);

		//10秒内不能重复上传相同时间点的图片
		if (!TextUtils.isEmpty(timetest)
				&& timetest.equals(lastUploadImageTime)
				&& (System.currentTimeMillis() - lastUploadImageTimeLong) < 10 * 1000) {
			LogUtils.e("不能上传重复的图像");
			return;
		}
		// A confirmation carrying the same timestamp within 10 seconds of the last accepted one
		// returns above, so a repeated confirmation does not send the picture twice. An empty
		// formatted time is never treated as a repeat.
		lastUploadImageTimeLong = System.currentTimeMillis();
		lastUploadImageTime = timetest;

		// Channel and preset come from bytes 24 and 25 of the confirmation, not from the pending
		// request.
		hnRequstPictureUpload.chanalCode = data[24];
		hnRequstPictureUpload.yuzhiCode = data[25];
		startUploadPicture(hnRequstPictureUpload);
	}

	/**
	 * 开始上传照片
	 *
	 * @param hnRequstPictureUpload
	 */
	public void startUploadPicture(HNRequstPictureUpload hnRequstPictureUpload) {

		try {
			// Runs only from photoTag 1 (requested, awaiting confirmation) and moves it to 2, so a
			// second confirmation for the same request is ignored.
			if (photoTag != 1) {
				LogUtils.e("startUploadPicture-photoTag:" + photoTag);
				return;
			} else {
				photoTag++;
			}

			if (TextUtils.isEmpty(currentPictureSavePath)) {
				return;
			}

			int dataType;
			// A path counts as a picture (type 0) unless it contains .mp4 and not .jpg. The type
			// goes into the end marker and decides whether a NotCompletePicture record is looked
			// up.
			if (currentPictureSavePath.contains(".jpg") || !currentPictureSavePath.contains(".mp4")) {
				dataType = 0x00;
			} else {
				dataType = 0x01;
			}

			String uploadPicturePaht = currentPictureSavePath;
			LogUtils.e("uploadPicturePaht:" + uploadPicturePaht);
			long fileLength = FileUtils.getFileSize(uploadPicturePaht);
			LogUtils.e("uploadPictureByte:" + uploadPictureByte);
			int totalPacketNum = 0;

			if (fileLength % (long) uploadPictureByte == 0) {
				totalPacketNum = (int) (fileLength / uploadPictureByte);
			} else {
				double div = Arith.div(uploadPictureByte, fileLength, 2);
				totalPacketNum = (int) Math.floor(div) + 1;
			}
			LogUtils.e("总包数量：" + totalPacketNum);

			// The whole file is read into memory. A read failure is rethrown to the outer catch,
			// which resets the upload and clears keep-screen-on.
			byte[] picturebytes = null;
			try {
				picturebytes = FileUtils.InputStream2ByteArray(uploadPicturePaht);
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
			//数据包总包数
			byte[] totalPacketNumByte = DataCategoryTransformUtils.intToByte(totalPacketNum);
			AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("开始发送拍照数据");
			// 逐包发送，每包之间按设置的间隔停顿
			List<HNUploadPicture> tempHnUploadPictureList = new ArrayList<>();
			for (int i = 0; i < totalPacketNum; i++) {
				final HNUploadPicture hnUploadPicture = new HNUploadPicture();
				tempHnUploadPictureList.add(hnUploadPicture);
				hnUploadPicture.ChanalCode = hnRequstPictureUpload.chanalCode;
				hnUploadPicture.yuzhiCode = hnRequstPictureUpload.yuzhiCode;
				//当前图片总包数
				byte[] totalPaketNumHeighLowByte = DataCategoryTransformUtils.getByteMessageLen(totalPacketNum);
				// Both the total count and the packet number are written with the
				// getByteMessageLen bytes swapped. Packet numbers start at 1.
				hnUploadPicture.totalPacketNum[0] = totalPaketNumHeighLowByte[1];
				hnUploadPicture.totalPacketNum[1] = totalPaketNumHeighLowByte[0];
				int currentPacketNo = i + 1;//当前包号
				byte[] baoshuHL = DataCategoryTransformUtils.getByteMessageLen(currentPacketNo);
				hnUploadPicture.baoshuHigh = baoshuHL[1];
				hnUploadPicture.baoshuLaw = baoshuHL[0];

				// 每包数据大小
				byte[] packets = picturebytes;

				if (packets != null) {
					// fileLength holds the bytes not yet sent, so the last packet is the one whose
					// remainder is below uploadPictureByte. Example: a 10000-byte file sent as
					// three packets puts 4096 bytes at offsets 0 and 4096, leaving 1808, and
					// packet 3 carries 1808 bytes at offset 8192.
					if (fileLength < uploadPictureByte) {
						// The 8-byte prefix holds the total packet count as four bytes in reverse
						// intToByte order, then the byte offset uploadPictureByte * i in intToByte
						// order. The full-packet branch below writes the same prefix.
						hnUploadPicture.pictureData = new byte[(int) (fileLength + 8)];

						//总包数：4位
						hnUploadPicture.pictureData[0] = totalPacketNumByte[3];
						hnUploadPicture.pictureData[1] = totalPacketNumByte[2];
						hnUploadPicture.pictureData[2] = totalPacketNumByte[1];
						hnUploadPicture.pictureData[3] = totalPacketNumByte[0];
						//包偏移地址：4位
						byte[] packetAddress = DataCategoryTransformUtils.intToByte(uploadPictureByte * i);
						hnUploadPicture.pictureData[4] = packetAddress[0];
						hnUploadPicture.pictureData[5] = packetAddress[1];
						hnUploadPicture.pictureData[6] = packetAddress[2];
						hnUploadPicture.pictureData[7] = packetAddress[3];

						for (int j = 0; j < fileLength; j++) {
							hnUploadPicture.pictureData[j + 8] = picturebytes[uploadPictureByte * i + j];
						}
						fileLength -= fileLength;
					} else {
						hnUploadPicture.pictureData = new byte[uploadPictureByte + 8];//前8个字节为总包数和偏移地址

						//总包数：4位
						hnUploadPicture.pictureData[0] = totalPacketNumByte[3];
						hnUploadPicture.pictureData[1] = totalPacketNumByte[2];
						hnUploadPicture.pictureData[2] = totalPacketNumByte[1];
						hnUploadPicture.pictureData[3] = totalPacketNumByte[0];

						//包偏移地址：4位
						byte[] packetAddress = DataCategoryTransformUtils.intToByte(uploadPictureByte * i);
						hnUploadPicture.pictureData[4] = packetAddress[0];
						hnUploadPicture.pictureData[5] = packetAddress[1];
						hnUploadPicture.pictureData[6] = packetAddress[2];
						hnUploadPicture.pictureData[7] = packetAddress[3];

						for (int j = 0; j < uploadPictureByte; j++) {
							hnUploadPicture.pictureData[j + 8] = picturebytes[uploadPictureByte * i + j];
						}
						fileLength -= uploadPictureByte;
					}

					hnUploadPicture.inite();
					byte[] hnuploadpictureBytes = hnUploadPicture.getUdpBytes();
					fileLog("包号" + currentPacketNo + ":" + DataCategoryTransformUtils.toHexString(hnuploadpictureBytes));

					// The pause is read from TimeIntervalforUploadingPictures for every packet,
					// 150 ms by default, so a passthrough change applies from the next packet.
					int uploadPictureIntervalTime =
							(int) SPUtils.get(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", 150);
					try {
						Thread.sleep(uploadPictureIntervalTime);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					ConnectFactory.getConnectHelper().sendData(hnuploadpictureBytes);
				}

			}
			tempHnUploadPictureList.clear();
			// Resetting the end counter here gives each new upload a full set of end-marker
			// attempts.
			endUploadPictureTag = 0;
			String name = FileUtils.getFileNameByAllPath(uploadPicturePaht);
			LogUtils.e("图片的名称：" + name);
			NotCompletePicture notCompletePicture = null;
			// Only pictures look up their NotCompletePicture record, whose alarm and abnormal
			// flags go into the end marker.
			if (dataType == 0x00) {
				notCompletePicture = (NotCompletePicture) SharePressSaveObject
						.getObjectFromShare(UdpApplication.getContext(), name);
			}
			endUploadPicture(hnRequstPictureUpload, (byte) dataType, notCompletePicture);
		} catch (Exception e) {
			resetUploadPictureData(true);
			e.printStackTrace();
		}
	}

	/**
	 * 按主站下发的补包包号补发图片数据
	 *
	 * @param data
	 * @param dataLengthByte 补包数量
	 */
	public void startFillPictureData(byte[] data, int dataLengthByte) {
		// Runs only while photoTag is 3 (end marker sent) and moves it to 4, so the same resend
		// list is not handled twice. endUploadPicture sets it back to 3.
		if (photoTag != 3) {
			LogUtils.e("startFillPictureData-photoTag:" + photoTag);
			return;
		} else {
			photoTag++;
		}

		List<Integer> erroList = new ArrayList<>();
		//从第28字节开始，每两个字节为一个需要补发的包号
		if (dataLengthByte > 0) {
			// Packet numbers start at byte 28, two bytes each in swapped order: entry i reads
			// bytes 29+2i and 28+2i. A count of 3 therefore needs the frame to reach byte 33.
			for (int i = 0; i < dataLengthByte; i++) {
				byte[] erroByte = new byte[2];
				erroByte[0] = data[29 + 2 * i];
				erroByte[1] = data[28 + 2 * i];
				Integer erroPackgeNumInteger = DataCategoryTransformUtils.byteArrayToInt(erroByte);
				LogUtils.e("补包包号wai" + erroPackgeNumInteger);
				erroList.add(erroPackgeNumInteger);
			}
		}

		//构造HNUploadPicture
		HNUploadPicture hnUploadPicture = new HNUploadPicture();
		hnUploadPicture.ChanalCode = data[24];
		hnUploadPicture.yuzhiCode = data[25];

		String uploadPicturePaht = currentPictureSavePath;

		if (TextUtils.isEmpty(uploadPicturePaht)) {
			return;
		}

		int dataType;
		if (uploadPicturePaht.contains(".jpg") || !uploadPicturePaht.contains(".mp4")) {
			dataType = 0x00;
		} else {
			dataType = 0x01;
		}

		long fileLength = FileUtils.getFileSize(uploadPicturePaht);
		int totalPacketNum;
		int uploadPictureByte = TianJingYiTiHuaXieYi.uploadPictureByte;
		if (fileLength % (long) uploadPictureByte == 0) {
			totalPacketNum = (int) (fileLength / uploadPictureByte);
		} else {
			double div = Arith.div(uploadPictureByte, fileLength, 2);
			totalPacketNum = (int) Math.floor(div) + 1;
		}
		LogUtils.e("补包总包数量：" + dataLengthByte);

		//数据包总包数
		byte[] totalPacketNumByte = DataCategoryTransformUtils.intToByte(totalPacketNum);
		byte[] picturebytes = null;
		// A read failure is only logged. The listed packets are then still sent, but pictureData
		// is not filled from the file.
		try {
			picturebytes = FileUtils.InputStream2ByteArray(uploadPicturePaht);
		} catch (IOException e) {
			e.printStackTrace();
		}

		/**
		 * 只补发待补包列表中的数据包
		 */
		for (int i = 0; i < totalPacketNum; i++) {
			// Walks every packet number and resends only the listed ones, 1-based to match the
			// master's list. Listed numbers above the computed count are never sent.
			if (ArrayUtils.isContains(erroList, i + 1)) {

				LogUtils.e("补包包号nei" + (i + 1));
				//包号
				byte[] currentPacketNo = DataCategoryTransformUtils.getByteMessageLen(i + 1);
				hnUploadPicture.baoshuHigh = currentPacketNo[1];
				hnUploadPicture.baoshuLaw = currentPacketNo[0];
				//总包数
				byte[] totalPacketNumByteTemp = DataCategoryTransformUtils.getByteMessageLen(totalPacketNum);
				hnUploadPicture.totalPacketNum[0] = totalPacketNumByteTemp[1];
				hnUploadPicture.totalPacketNum[1] = totalPacketNumByteTemp[0];

				// 每包数据大小
				byte[] packets = picturebytes;

				//装填包数据
				if (packets != null) {
					if (fileLength < uploadPictureByte) {
						hnUploadPicture.pictureData = new byte[(int) (fileLength + 8)];
						hnUploadPicture.pictureData[0] = totalPacketNumByte[3];
						hnUploadPicture.pictureData[1] = totalPacketNumByte[2];
						hnUploadPicture.pictureData[2] = totalPacketNumByte[1];
						hnUploadPicture.pictureData[3] = totalPacketNumByte[0];

						//包偏移地址
						byte[] packetAddress = DataCategoryTransformUtils.intToByte(uploadPictureByte * i);
						hnUploadPicture.pictureData[4] = packetAddress[0];
						hnUploadPicture.pictureData[5] = packetAddress[1];
						hnUploadPicture.pictureData[6] = packetAddress[2];
						hnUploadPicture.pictureData[7] = packetAddress[3];

						for (int j = 0; j < fileLength; j++) {
							hnUploadPicture.pictureData[j + 8] = picturebytes[uploadPictureByte * i + j];
						}
					} else {
						hnUploadPicture.pictureData = new byte[uploadPictureByte + 8];

						hnUploadPicture.pictureData[0] = totalPacketNumByte[3];
						hnUploadPicture.pictureData[1] = totalPacketNumByte[2];
						hnUploadPicture.pictureData[2] = totalPacketNumByte[1];
						hnUploadPicture.pictureData[3] = totalPacketNumByte[0];

						//包偏移地址
						byte[] packetAddress = DataCategoryTransformUtils.intToByte(uploadPictureByte * i);
						hnUploadPicture.pictureData[4] = packetAddress[0];
						hnUploadPicture.pictureData[5] = packetAddress[1];
						hnUploadPicture.pictureData[6] = packetAddress[2];
						hnUploadPicture.pictureData[7] = packetAddress[3];

						for (int j = 0; j < uploadPictureByte; j++) {
							hnUploadPicture.pictureData[j + 8] = picturebytes[uploadPictureByte * i + j];
						}
					}
				}
				hnUploadPicture.inite();
				byte[] hnUploadPictureDataBytes = hnUploadPicture.getUdpBytes();

				int uploadPictureIntervalTime =
						(int) SPUtils.get(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", 150);
				try {
					Thread.sleep(uploadPictureIntervalTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				DataCategoryTransformUtils.toHexString(hnUploadPictureDataBytes);
				LogUtils.e("开始补包：" + (i + 1));
				ConnectFactory.getConnectHelper().sendData(hnUploadPictureDataBytes);
			}

			// fileLength shrinks on every iteration, skipped packets included, so it still marks
			// the remainder for packet i when the short last-packet branch is chosen.
			fileLength -= uploadPictureByte;
		}

		// A request object carrying only the channel and preset is enough for the end marker.
		HNRequstPictureUpload hnRequstPictureUpload = new HNRequstPictureUpload();
		hnRequstPictureUpload.chanalCode = hnUploadPicture.ChanalCode;
		hnRequstPictureUpload.yuzhiCode = hnUploadPicture.yuzhiCode;

		String name = FileUtils.getFileNameByAllPath(uploadPicturePaht);
		LogUtils.e("图片的名称：" + name);
		NotCompletePicture notCompletePicture = null;
		if (dataType == 0x00) {
			notCompletePicture = (NotCompletePicture) SharePressSaveObject
					.getObjectFromShare(UdpApplication.getContext(), name);
		}
		endUploadPicture(hnRequstPictureUpload, (byte) dataType, notCompletePicture);

	}

	/**
	 * 结束照片上传
	 *
	 * @param hnRequstPictureUpload
	 * @param dataType
	 * @param notCompletePicture
	 */
	public void endUploadPicture(HNRequstPictureUpload hnRequstPictureUpload,
								 byte dataType, NotCompletePicture notCompletePicture) {
		// Any active state moves to 3 (end marker sent). From idle it returns, which also stops
		// pending retries once the master has acknowledged.
		if (photoTag == 0) {
			LogUtils.e("endUploadPicture-photoTag:" + photoTag);
			return;
		} else {
			photoTag = 3;
		}

		endUploadPictureTag++;
		// Attempts beyond UploadedPicturePacksTimes (10 by default) abandon the upload: the state
		// returns to idle, keep-screen-on is cleared and the counter resets. With 10, the 11th
		// call gives up.
		int uploadedPicturePacksTimes = (int) SPUtils.get(UdpApplication.getContext(), "UploadedPicturePacksTimes", 10);
		if (endUploadPictureTag > uploadedPicturePacksTimes) {
			IsTakephotoing = false;
			resetUploadPictureData(true);
			endUploadPictureTag = 0;
			return;
		} else if (endUploadPictureTag > 1) {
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

		HNEndUploadPicture hnEndUploadPicture = new HNEndUploadPicture();
		hnEndUploadPicture.ChanalCode = hnRequstPictureUpload.chanalCode;
		hnEndUploadPicture.yuzhiCode = hnRequstPictureUpload.yuzhiCode;
		// reserve1 carries the data type in byte 0. For pictures with a stored record it also
		// carries the alarm and abnormal flags in bytes 1 and 2.
		hnEndUploadPicture.reserve1[0] = dataType;
		if (notCompletePicture != null) {
			hnEndUploadPicture.reserve1[1] = notCompletePicture.isAlarm;
			hnEndUploadPicture.reserve1[2] = notCompletePicture.abnormal;
		}

		hnEndUploadPicture.inite();
		byte[] hnEndUploadPictureBytes = hnEndUploadPicture.getUdpBytes();

		LogUtils.e(LogInfoString.sendUploadPictureEndTag);
		ConnectFactory.getConnectHelper().sendData(hnEndUploadPictureBytes);

		// If photoTag is still 3 after 5 seconds, the master has neither acknowledged nor asked
		// for packets. The marker is resent through NetUtil's retry helper, bounded by
		// uploadedPicturePacksTimes.
		UdpApplication.getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (photoTag == 3) {
					LogUtils.e(LogInfoString.zhuzhanNotReceiveEndPictureUploadTag);
					NetUtil.getInstance().sendRequstMethod("endUploadPicture",
							new NetUitilInterface() {
								@Override
								public void requstMethod(int requestTime) {
									if (requestTime < (uploadedPicturePacksTimes + 1)) {
										LogUtils.e("requestTime:" + requestTime);
										endUploadPicture(hnRequstPictureUpload, dataType, notCompletePicture);
									}
								}
							}, uploadedPicturePacksTimes);
				}
			}
		}, 5 * 1000);
	}

	@Override
	public void sendNotCompletPicturegetPictureRequestUploadImage(final NotCompletePicture notCompletePicture) {

		// Resends a stored unfinished picture. The slot is taken only when the record has a path.
		// After repeated failures the retries stop without clearing IsTakephotoing.
		LogUtils.e("IsSendSuccess:" + PublicData.isIsSend());
		LogUtils.e("photoTag:" + photoTag);
		if (PublicData.isIsSend() && photoTag == 0) {
			String picturePath = notCompletePicture.picturePath;
			if (!TextUtils.isEmpty(picturePath)) {
				photoTag++;
				PublicData.setIsSend(false);

				LogUtils.e("notCompletePicture.pictureName:" + notCompletePicture.pictureName);
				final HNRequstPictureUpload hnRequstPictureUpload = new HNRequstPictureUpload(notCompletePicture.pictureName);
				hnRequstPictureUpload.chanalCode = notCompletePicture.channal;
				hnRequstPictureUpload.yuzhiCode = notCompletePicture.yuzhi;// 每个通道现在只有一个拍照预置位
				currentPictureSavePath = picturePath;
				IsTakePicture = true;

				byte[] chaifenByte;
				//分包上传
				long fileLength = FileUtils.getFileSize(picturePath);
				int uploadPictureByte = TianJingYiTiHuaXieYi.uploadPictureByte;
				int totalPacketNum;
				if (fileLength % (long) uploadPictureByte == 0) {
					totalPacketNum = (int) (fileLength / uploadPictureByte);
				} else {
					double div = Arith.div(uploadPictureByte, fileLength, 2);
					totalPacketNum = (int) Math.floor(div) + 1;
				}
				chaifenByte = DataCategoryTransformUtils.getByteMessageLen(totalPacketNum);
				//数据包数高位
				hnRequstPictureUpload.baoshuHigh = chaifenByte[0];
				//数据包数低位
				hnRequstPictureUpload.baoshuLaw = chaifenByte[1];
				hnRequstPictureUpload.inite();
				byte[] hnRequstPictureUploadBytes = hnRequstPictureUpload.getUdpBytes();
				LogUtils.e(LogInfoString.requstSendPicture);
				ConnectFactory.getConnectHelper().sendData(hnRequstPictureUploadBytes);

				UdpApplication.getHandler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (photoTag == 1) {
							LogUtils.e(LogInfoString.notReceiveZhanzhanConfirmSendPicture);
							resetUploadPictureData();
							NetUtil.getInstance().sendRequstMethod("sendNotCompletPicturegetPictureRequestUploadImage",
									new NetUitilInterface() {
										@Override
										public void requstMethod(int requestTime) {
											if (requestTime < 6) {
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
	 * The video upload and hardware error overrides have empty bodies, so calls to them have no
	 * effect here.
	 */
	@Override
	public void getVideoRequestUploadVideo(String videoPath, byte chanel,
										   byte present) {
	}

	@Override
	public void getVideoRequestUploadVideo(NotCompleteVideo notCompleteVideo) {
	}

	@Override
	public void sendHardsoftInfoErroUdp(String info) {
	}

	@Override
	public void sendNotCompletVideoRequestUploadVideo(final NotCompleteVideo notCompleteVideo) {
	}

	@Override
	public void verifySerialportData(byte[] serialportBytes) throws IOException {
		LogUtils.e("串口接受数据：" + DataCategoryTransformUtils.toHexString(serialportBytes) + "时间：" +
				TimeUtils.getCurrentTime(TimeUtils.YMDHFM));

		// Frames of at least 9 bytes with header 0x4A 0x59 and type 0x08 at byte 6 carry the
		// battery voltage: whole volts in byte 7 and hundredths in byte 8, so 12 and 30 read as
		// 12.30 V. The value is only logged.
		if (serialportBytes != null) {
			if (serialportBytes.length >= 9) {
				if (serialportBytes[0] == 0x4a && serialportBytes[1] == 0x59) {
					if (serialportBytes[6] == 0x08) {
						float voltage = serialportBytes[7] + (serialportBytes[8] * 0.01f);

						LogUtils.e("电池电压：" + voltage);
					}
				}
			}
		}
	}

	/**
	 * 通过摄像头拍照类型判断拍照方式
	 */
	public void verifyTakePhoneData(final byte[] data, final int value) {

		// Channel and preset are taken from bytes 24 and 25 of the manual photo frame.
		final byte chanalCode = data[24];
		final byte yuzhiCode = data[25];
		LogUtils.e("test", "cameraMode = " + value);

		// Value 2 records a web camera video into the video folder with the WORD_SAVE_KEY_1
		// caption. verifyData passes only 4 to 7, so this branch and the final else are not
		// reached from verifyData.
		if (value == 0x02) {//打开摄像头视频采集

			UIUtils.runOnUIThread(new Runnable() {
				@Override
				public void run() {
					MainActivity mainActivity = (MainActivity) UdpApplication.currentActity;
					if (mainActivity != null) {

						PhoneUtil.openScreeKeepSreenOn();
						String picTextSave = (String) SPUtils.get(UdpApplication.getContext(),
								"WORD_SAVE_KEY_1", "");
						String videoName = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
						FileSavePathUitl.getVideoSaveFile();
						String videoSavePath = FileSavePathUitl.getVideoSavePath() + videoName + ".mp4";
						mainActivity.startWebCameraShiShiVideo(videoSavePath,
								picTextSave, 2, chanalCode, yuzhiCode);
					}
				}
			});


		} else if (value == 0x04 || value == 0x06) {//通道1、通道3直接打开摄像头录像

			UIUtils.runOnUIThread(new Runnable() {
				@Override
				public void run() {
					MainActivity mainActivity = (MainActivity) UdpApplication.currentActity;
					if (mainActivity != null) {
						VideoTakeParameterSet videoTakeParameterSet = null;
						// The recording length comes from VCHANNAL_1 or VCHANNAL_3, with channel
						// 1's settings used for any other channel. It falls back to 5 when no
						// settings or a 0 length are stored.
						if (chanalCode == 0x01) {
							videoTakeParameterSet = (VideoTakeParameterSet)
									SharePressSaveObject.getObjectFromShare(UdpApplication.currentActity, "VCHANNAL_1");
						} else if (chanalCode == 0x03) {
							videoTakeParameterSet = (VideoTakeParameterSet)
									SharePressSaveObject.getObjectFromShare(UdpApplication.currentActity, "VCHANNAL_3");
						} else {
							videoTakeParameterSet = (VideoTakeParameterSet)
									SharePressSaveObject.getObjectFromShare(UdpApplication.currentActity, "VCHANNAL_1");
						}

						int videoTime = 0;
						if (videoTakeParameterSet != null) {
							videoTime = videoTakeParameterSet.getVideoTime();
						}
						PhoneUtil.openScreeKeepSreenOn();

						if (videoTime == 0) {
							videoTime = 5;
						}
						mainActivity.openCameraVideo(videoTime, chanalCode, yuzhiCode, 1);
					}
				}
			});

		} else if (value == 0x05 || value == 0x07) {//通道2、通道4通过usb摄像头拍照

			UIUtils.runOnUIThread(new Runnable() {
				@Override
				public void run() {
					MainActivity mainActivity = (MainActivity) UdpApplication.currentActity;
					if (mainActivity != null) {
						mainActivity.openUsbCameraVideo(chanalCode, yuzhiCode, 1);
					}
				}
			});

		} else {
			// Any other value records the shot time in photo mode. It then captures through ONVIF
			// after the power-up sequence (GetPictureType 0, the default) or through the web
			// camera (1). Other types only record the time.
			saveTakePictureTime(chanalCode, 1, 1, 2);
			//判断是通过WEB的方式拍照，还是通过ONVIF协议拍照
			int getPictureType = (int) SPUtils.get(UdpApplication.getContext(), "GetPictureType", 0);
			if (getPictureType == 0) {//通过onvif协议拍照

				openAllPower(new OnvifTakePhotoInterface() {
					@Override
					public void startTakePhoto() {
						LogUtils.e("开始通过ONVIF协议进行拍照");
						openWebcameraTakePictureByOnvif(yuzhiCode, chanalCode,
								1, value, 2);
					}
				});

			} else if (getPictureType == 1) {//通过web拍照
				UIUtils.runOnUIThread(new Runnable() {
					@Override
					public void run() {
						MainActivity mainActivity = (MainActivity) UdpApplication.currentActity;
						if (mainActivity != null) {
							PhoneUtil.openScreeKeepSreenOn();
							String picTextSave1 = (String) SPUtils.get(UdpApplication.getContext(),
									"WORD_SAVE_KEY_1", "");
							String videoName = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
							FileSavePathUitl.getVideoSaveFile();
							mainActivity.startWebCameraShiShiVideo(FileSavePathUitl.getVideoSavePath() + videoName + ".mp4",
									picTextSave1, 3, chanalCode, yuzhiCode);
						}
					}
				});
			}

		}

	}


	/**
	 * 保存网络相机本次采集时间和工作模式
	 */
	public void saveTakePictureTime(byte channelCode, int takePictureType, int webcameraWorkingMode, int videoTime) {

		// SaveShotTimeForWebCamera holds "time#channel" for a capture in progress. When it is
		// empty, a new timestamp is created and persisted together with the mode. When it is set,
		// the stored string is reused and the mode fields change only in memory.
		String takePictureTime = (String) SPUtils.get(UdpApplication.getContext(),
				"SaveShotTimeForWebCamera", "");

		//记录当前网络相机采集类型
		CurrentOpenType = takePictureType;

		if (TextUtils.isEmpty(takePictureTime)) {
			CurrentWebcamShotTime = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
			String saveTime = CurrentWebcamShotTime + "#" + channelCode;
			SPUtils.put(UdpApplication.getContext(), "SaveShotTimeForWebCamera", saveTime);


			//1表示拍照
			if (webcameraWorkingMode == 1) {
				// Mode 1 is photo. Any other value is video, and its length is persisted under
				// SaveVideoTime.
				CurrentWebcamMode = 1;
			} else {
				CurrentWebcamMode = 2;
				CurrentWebcamVideoTime = videoTime;
				SPUtils.put(UdpApplication.getContext(), "SaveVideoTime", videoTime);
			}
			SPUtils.put(UdpApplication.getContext(), "SaveCameraMode", webcameraWorkingMode);
		} else {
			CurrentWebcamShotTime = takePictureTime;
			CurrentWebcamMode = webcameraWorkingMode;
			CurrentWebcamVideoTime = videoTime;
		}

	}

	/**
	 * 主站下发拍照指令拍照
	 */
	private void verifyTakePhoneData(final byte[] data, final MainActivity mainactivity) {
		mainactivity.startOpenCamreaTakephoto(data);
	}


	/**
	 * 主站下发录像指令录像
	 */
	private void verifyZhuZhanVideoData(final byte[] data, final MainActivity mainactivity) {
		mainactivity.startOpenCamreaVideo(data);

	}

	/**
	 * 重置图片上传状态
	 */
	public void resetUploadPictureData() {
		// Returns the picture handshake to idle. The send flag is freed for other uploads, and
		// photoTag 0 makes any pending watchdog or retry runnable stop at its state check.
		LogUtils.e("resetUploadPictureData");
		PublicData.setIsSend(true);
		photoTag = 0;
	}

	/**
	 * 重置视频上传状态
	 */
	public void resetUploadVideoData() {
		// Video counterpart: frees the send flag and sets videoTag back to 0.
		LogUtils.e("resetUploadVideoData");
		PublicData.setIsSend(true);
		videoTag = 0;
	}

	/**
	 * 重置图片上传状态，并按需清除屏幕常亮
	 */
	public void resetUploadPictureData(boolean isClearScreen) {
		// Same reset as the no-argument overload, plus clearing keep-screen-on on the UI thread
		// when asked. The failure paths of startUploadPicture and endUploadPicture pass true.
		LogUtils.e("resetUploadPictureData");
		PublicData.setIsSend(true);
		photoTag = 0;
		isCleerScreen(isClearScreen);
	}

	/**
	 * 重置视频上传状态，并按需清除屏幕常亮
	 */
	public void resetUploadVideoData(boolean isClearScreen) {
		LogUtils.e("resetUploadVideoData");
		PublicData.setIsSend(true);
		videoTag = 0;
		isCleerScreen(isClearScreen);
	}

	/**
	 * 需要时清除屏幕常亮
	 */
	public void isCleerScreen(boolean isClearScreen) {

		if (isClearScreen) {
			UIUtils.runOnUIThread(new Runnable() {
				@Override
				public void run() {
					PhoneUtil.clearSreenOn(UdpApplication.currentActity);
				}
			});
		}

	}

	// 校验码为第1字节到倒数第3字节累加和取反
	private static boolean verifyCheckCode(byte[] data) {
		boolean isRight = false;

		// The sum covers bytes 1 to length-3, so byte 0 and the last two bytes are left out, and
		// it wraps within a byte. Example: bytes summing to 0x10 expect ~0x10 = 0xEF at length-2.
		byte checkCodeByte = data[data.length - 2];
		byte totalByte = 0;
		for (int i = 1; i <= data.length - 3; i++) {
			totalByte += data[i];
		}
		totalByte = (byte) ~totalByte;
		if (checkCodeByte == totalByte) {

			isRight = true;
		} else {
			isRight = false;
		}

		return isRight;
	}

	/**
	 * 开启网络相机拍照程序
	 *
	 * @param onvifTakePhotoInterface
	 */
	@Override
	public void openAllPower(OnvifTakePhotoInterface onvifTakePhotoInterface) {
		// The screen is kept on from the UI thread while a pool thread runs the power sequence.
		UIUtils.runOnUIThread(new Runnable() {
			@Override
			public void run() {
				PhoneUtil.openScreeKeepSreenOn();
			}
		});

		ThreadManager.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {

				// isSendOpenPowerInfo is shared with the other overload. The loop polls every 5
				// seconds until the voltage serial port reports a successful send, then makes one
				// attempt.
				isSendOpenPowerInfo = false;
				while (!isSendOpenPowerInfo) {
					try {
						Thread.sleep(5 * 1000l);
					} catch (InterruptedException e2) {
						e2.printStackTrace();
					}
					if (!SerialPortManagerForVoltage.SerialPortDataIsSendSuccess) {
						continue;
					}

					try {
						isSendOpenPowerInfo = true;
						LogUtils.e("开始打开电源进行网络相机拍照");
						fileLog("开始打开电源进行网络相机拍照");
						// Switches power on in order: pan-tilt, web camera, USB-to-Ethernet, then
						// network switch, 5 seconds apart. It then waits 20 seconds before the
						// callback, so at least 45 seconds pass between the call and
						// startTakePhoto.
						for (int i = 0; i < 1; i++) {
							//打开网络相机电源
							Thread.sleep(5 * 1000l);
							openYunTaiSwitch();
							Thread.sleep(5 * 1000l);
							openWebcameraSwitch();
							Thread.sleep(5 * 1000l);
							openUsbToWangkouSwitch();
							Thread.sleep(5 * 1000l);
							openJiaoHuanJiPower();
						}

						Thread.sleep(20 * 1000l);
						onvifTakePhotoInterface.startTakePhoto();
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// The break in finally ends the loop after the first attempt even when a
						// switch call or sleep throws. In that case the callback is not run.
						break;
					}
				}
			}
		});
	}

	/**
	 * Same wait and power-up as the callback overload, but each switch is optional and nothing
	 * runs afterwards. The flags' order in the signature differs from the order the switches are
	 * turned on: pan-tilt, web camera, USB-to-Ethernet, network switch.
	 */
	public void openAllPower(boolean openYunTaiSwitch, boolean openUsbToWangkouSwitch,
							 final boolean openJiaoHuanJiPower, boolean openWebcameraSwitch) {
		UIUtils.runOnUIThread(new Runnable() {
			@Override
			public void run() {
				PhoneUtil.openScreeKeepSreenOn();
			}
		});

		ThreadManager.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {

				isSendOpenPowerInfo = false;
				while (!isSendOpenPowerInfo) {
					try {
						Thread.sleep(5 * 1000l);
					} catch (InterruptedException e2) {
						e2.printStackTrace();
					}
					if (!SerialPortManagerForVoltage.SerialPortDataIsSendSuccess) {
						continue;
					}

					try {
						isSendOpenPowerInfo = true;
						for (int i = 0; i < 1; i++) {
							//打开网络相机电源
							if (openYunTaiSwitch) {
								Thread.sleep(5 * 1000l);
								openYunTaiSwitch();

							}
							if (openWebcameraSwitch) {
								Thread.sleep(5 * 1000l);
								openWebcameraSwitch();
							}
							if (openUsbToWangkouSwitch) {
								Thread.sleep(5 * 1000l);
								openUsbToWangkouSwitch();
							}
							if (openJiaoHuanJiPower) {
								Thread.sleep(5 * 1000l);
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

	@Override
	public void closeAllPower() {
		ThreadManager.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				// Powers off USB-to-Ethernet, then the network switch, then pan-tilt, then the web
				// camera, 5 seconds apart, without waiting for the serial port.
				try {
					int closePowerTag = (int) SPUtils.get(UdpApplication.getContext(), "ClosePowerTag", 0);

					//关闭网络相机电源
					closeUsbToWangkouSwitch();
					Thread.sleep(5 * 1000l);
					closeJiaoHuanJiPower();
					Thread.sleep(5 * 1000l);
					closeYunTaiSwitch();
					Thread.sleep(5 * 1000l);
					closeWebcameraSwitch();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * 通过串口发送电源开关指令，2秒后未收到应答则重发，最多重发3次
	 *
	 * @param type
	 * @param errorContent
	 * @throws IOException
	 */
	@Override
	public synchronized void openOrClosePower(byte type, String errorContent) throws IOException {
		// Synchronized so concurrent callers build and send one command at a time. The 2-second
		// check below decides whether to resend.
		SerialportControlQiuJiCommand serialportControlQiuJiCommand =
				new SerialportControlQiuJiCommand();
		serialportControlQiuJiCommand.switchMark = type;
		serialportControlQiuJiCommand.inite();
		byte[] serialportControlQiuJiCommandByte = serialportControlQiuJiCommand.getUdpBytes();

		LogUtils.e(errorContent + DataCategoryTransformUtils.toHexString(serialportControlQiuJiCommandByte));
		// Byte 7 of the built frame is recorded so the check can compare it with
		// receiveSerialPowerOrder, which this class only resets.
		sendSerialPowerOrder = serialportControlQiuJiCommandByte[7];
		// Only one command may be outstanding. While isCanSendSerialOrder is false the frame is
		// built but not sent, yet a check is still scheduled.
		if (isCanSendSerialOrder) {
			isCanSendSerialOrder = false;
			SerialPortManagerForVoltage.getInstance().sendData(serialportControlQiuJiCommandByte);
		}

		UdpApplication.getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				isCanSendSerialOrder = true;
				// On a mismatch the same command is resent, up to three extra times counted by
				// sendSerialTimes. On a match the fields return to 0x00 and 0xFF so the next
				// command starts unmatched.
				if (sendSerialPowerOrder != receiveSerialPowerOrder) {
					LogUtils.e("电源指令发送失败，再次发送" + sendSerialTimes);
					if (sendSerialTimes < 3) {
						sendSerialTimes++;
						try {
							openOrClosePower(type, errorContent);
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else {
						sendSerialTimes = 0;
					}
				} else {
					sendSerialPowerOrder = (byte) 0x00;
					receiveSerialPowerOrder = (byte) 0xff;
					sendSerialTimes = 0;
					LogUtils.e("电源指令发送成功");
				}
			}
		}, 2000);

	}


	/**
	 * Power command state shared by openOrClosePower and its delayed checks. The sent and received
	 * values start different, so a command counts as answered only after the reply byte has been
	 * stored.
	 */
	boolean isSendOpenPowerInfo = false;
	byte sendSerialPowerOrder = (byte) 0x00;
	byte receiveSerialPowerOrder = (byte) 0xff;
	boolean isCanSendSerialOrder = true;
	int sendSerialTimes = 0;

	//打开网络摄像头电源
	public void openWebcameraSwitch() {
		// Switch codes come in pairs, odd to open and even to close: 1/2 web camera, 3/4 USB J5,
		// 5/6 pan-tilt, 7/8 USB-to-Ethernet, 9/10 heater, 11/12 network switch, 13/14 USB J6,
		// 15/16 USB J7.
		try {
			openOrClosePower((byte) 1, "开启网络摄像头电源");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	//关闭网络摄像头电源
	public void closeWebcameraSwitch() {
		try {
			openOrClosePower((byte) 2, "关闭网络摄像头电源");
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	//打开USB摄像头电源,USB通道打开J5，通道6打开J6，通道3打开J7
	public void openUsbCameraPower(byte cameralIndex) {
		try {
			// The USB channel constant selects J5, index 6 selects J6 and index 3 selects J7.
			// Other indexes do nothing.
			if (cameralIndex == Constant.UsbCameraChanal) {
				openUsbJ5Switch();
			} else if (cameralIndex == 6) {
				openUsbJ6Power();
			} else if (cameralIndex == 3) {
				openUsbJ7Power();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	//关闭USB摄像头电源
	public void closeUsbCameraPower(byte cameralIndex) {
		try {
			if (cameralIndex == Constant.UsbCameraChanal) {
				closeUsbJ5Switch();
			} else if (cameralIndex == 6) {
				closeUsbJ6Power();
			} else if (cameralIndex == 3) {
				closeUsbJ7Power();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	//打开USB摄像头(J5)电源开关
	public void openUsbJ5Switch() {
		try {
			openOrClosePower((byte) 3, "开启USB(J5)摄像头电源");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	//关闭USB摄像头(J5)电源开关
	public void closeUsbJ5Switch() {
		try {
			openOrClosePower((byte) 4, "关闭USB(J5)摄像头电源");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	//打开云台电源
	public void openYunTaiSwitch() {


		try {
			openOrClosePower((byte) 5, "开启云台电源");
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	//关闭云台电源
	public void closeYunTaiSwitch() {
		try {
			openOrClosePower((byte) 6, "关闭云台电源：");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	//开启USB转网口电源
	public void openUsbToWangkouSwitch() {
		try {
			openOrClosePower((byte) 7, "开启USB转网口电源：");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	//关闭USB转网口电源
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

	//通道6
	public void openUsbJ6Power() throws IOException {
		openOrClosePower((byte) 13, "开启USB(J6)摄像头电源");

	}

	public void closeUsbJ6Power() throws IOException {
		openOrClosePower((byte) 14, "关闭USB(J6)摄像头电源");

	}

	//通道3
	public void openUsbJ7Power() throws IOException {

		openOrClosePower((byte) 15, "开启USB(J7)摄像头电源");
	}

	public void closeUsbJ7Power() throws IOException {
		openOrClosePower((byte) 16, "关闭USB(J7)摄像头电源");
	}

	/**
	 * 根据默认数据卡切换内网或外网连接
	 */
	@Override
	public void transfanSimCardByXieYi() {
		super.transfanSimCardByXieYi();

		LogUtils.e("默认的defaultDataSlotId:" + ReadPhoneUtil.getDefaultDataSlotId(UdpApplication.getContext()));
		// Default data slot 0 copies the stored internal address into ConnectIP and ConnectPORT.
		// Slot 1 changes the connection type and agreement type, then copies the external address.
		// Other slots change nothing.
		if (ReadPhoneUtil.getDefaultDataSlotId(UdpApplication.getContext()) == 0) {
			String realIp = (String) SPUtils.get(UdpApplication.getContext(), "RealConnectIp", "203.0.113.10");
			int realPort = (int) SPUtils.get(UdpApplication.getContext(), "RealConnectPort", 3001);
			SPUtils.put(UdpApplication.getContext(), "ConnectIP", realIp);
			SPUtils.put(UdpApplication.getContext(), "ConnectPORT", realPort);
			fileLog("切换内网:IP:" + realIp + ",端口号：" + realPort);

		} else if (ReadPhoneUtil.getDefaultDataSlotId(UdpApplication.getContext()) == 1) {
			int dualcardNet = ConnectFactory.getCurrentDualConnectType();
			ConnectFactory.setConnectType(dualcardNet);
			AgreementFactory.setAgreementType(AgreementFactory.shangraoI1Agreement);

			String transfanIp = (String) SPUtils.get(UdpApplication.getContext(), "TransfanIp", "203.0.113.20");
			int transfanPort = (int) SPUtils.get(UdpApplication.getContext(), "TransfanPort", 18080);
			SPUtils.put(UdpApplication.getContext(), "ConnectIP", transfanIp);
			SPUtils.put(UdpApplication.getContext(), "ConnectPORT", transfanPort);
			fileLog("切换外网:IP:" + transfanIp + ",端口号：" + transfanPort);

		}

	}

	/**
	 * 编辑主站ip地址和端口号
	 *
	 * @param aimIp
	 * @param aimPort
	 */
	@Override
	public void editZhuzhanIpAndPortnumber(String aimIp, int aimPort, boolean isRestartApp) {
		// aimIp must not be null, since it is dereferenced before anything is stored.
		aimIp.length();

		LogUtils.e("tianjin修改的ip为：" + aimIp + ",修改的端口号为：" + aimPort);
		// Both the active address and the RealConnect copy are written, so a later switch back to
		// slot 0 in transfanSimCardByXieYi keeps the new address.
		SPUtils.put(UdpApplication.getContext(), "ConnectIP", aimIp);
		SPUtils.put(UdpApplication.getContext(), "ConnectPORT", aimPort);
		SPUtils.put(UdpApplication.getContext(), "RealConnectIp", aimIp);
		SPUtils.put(UdpApplication.getContext(), "RealConnectPort", aimPort);

		if (isRestartApp) {
			// The restart is requested with 5000 ms as its delay argument.
			PhoneUtil.restartApp(UdpApplication.currentActity, 5000L);
		}
	}

	/**
	 * 数据透传指令解析，内容格式：*命令=参数#
	 */
	public void dataTouchuanOrder(byte[] data) {
		// The payload runs from byte 24 up to, but not including, the last three bytes. A 27-byte
		// frame gives an empty payload, and like a one-byte payload it is not handled.
		byte[] touchuanBytes = new byte[data.length - 3 - 24];
		for (int i = 0; i < touchuanBytes.length; i++) {
			touchuanBytes[i] = data[24 + i];
		}

		if (touchuanBytes.length > 1) {
			String touchuanText = null;
			try {
				String resultString1[] = DataCategoryTransformUtils.toHexString(touchuanBytes).split(",");
				StringBuilder sBuilder = new StringBuilder();
				for (int i = 0; i < resultString1.length / 2; i++) {
					String string1 = resultString1[i * 2] + resultString1[i * 2 + 1];
					string1 = WordCodeUtil.unicodeToCn("\\u" + string1);

					sBuilder.append(string1);
				}
				touchuanText = sBuilder.toString();

				if (!TextUtils.isEmpty(touchuanText)) {
					String message = touchuanText.trim();
					LogUtils.e("message:" + message);
					// Only text of the form *KEY=VALUE# or *KEY# is executed. The key lies between
					// * and the first =, and the value between that = and the final #. For
					// example, *OSDSize=24# gives key OSDSize and value 24.
					if (message.charAt(0) == '*'
							&& message.endsWith("#")) {
						String transActionValue = "";
						String transActionContent = "";
						int transIpIndex = message.indexOf("=");
						int messageLength = message.length();
						if (transIpIndex != -1) {
							transActionValue = message
									.substring(1, transIpIndex);
							transActionContent = message.substring(
									transIpIndex + 1, messageLength - 1);
						} else {
							transActionValue = message.substring(1,
									messageLength - 1);
						}
						// Values are split on commas and fall back to the full-width comma when
						// fewer than two parts are found. The new address is saved and the app
						// restarted.
						if (transActionValue.equals("DIP")) {// 编辑目标ip与端口号，格式：DIP=ip,端口号，英文逗号或中文逗号分隔
							String[] ipAndPortStr = transActionContent
									.split(",");
							if (ipAndPortStr.length < 2) {
								ipAndPortStr = transActionContent
										.split("\uff0c");
							}
							String transIp = ipAndPortStr[0];
							int transPort = Integer
									.parseInt(ipAndPortStr[1]);
							editZhuzhanIpAndPortnumber(transIp, transPort, true);

						} else if (transActionValue.equals("SetApkPath")) {// 下载升级apk软件
							LogUtils.e("test", "apkPathValue = " + transActionContent);
							if (!TextUtils.isEmpty(transActionContent)) {
								// A value containing apk is downloaded and installed on a pool
								// thread. A value containing .patch but not apk is downloaded on
								// the calling thread and applied as a diff before installing.
								if (transActionContent.contains("apk")) {
									final String apkPathValue = transActionContent;
									ThreadManager.getThreadPool().execute(new Runnable() {
										@Override
										public void run() {
											if (!TextUtils.isEmpty(apkPathValue)) {
												PhoneUtil.openScreeKeepSreenOn();

												String apkDownLoadResult = HttpUtil.httpexecuteGet(apkPathValue);
												// Success is recognised from the download result
												// text, and the installer reads the path the
												// downloader stored under apkStorePath.
												if (!TextUtils.isEmpty(apkDownLoadResult) && apkDownLoadResult.contains("下载")) {
													LogUtils.LogToastErroInfo(apkDownLoadResult, UdpApplication.getContext(), true);

													//下载完成，获取文件存储路径
													String apkPath = (String) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "apkStorePath");
													LogUtils.e("test", "apkPath = " + apkPath);
													//静默安装apk
													PhoneUtil.httpSlientInstall(UdpApplication.getContext().getPackageManager(), UdpApplication.getContext(),
															apkPath);
												}
											}
										}
									});
								} else if (transActionContent.contains(".patch")) {//差分下载更新

									LogUtils.e("开始进行差分升级");

									PhoneUtil.openScreeKeepSreenOn();
									// Any old add.patch is removed first, so the diff uses only
									// the new download.
									String fileAddPath = FileSavePathUitl.getApkSaveFileFolderPath() + "add.patch";
									File addFile = new File(fileAddPath);
									LogUtils.e("addFile.exists()：" + addFile.exists());
									if (addFile.exists()) {
										addFile.delete();
									}

									String apkDownLoadResult = HttpUtil.httpexecuteGet(transActionContent);
									if (!TextUtils.isEmpty(apkDownLoadResult) && apkDownLoadResult.contains("成功")) {
										LogUtils.e("patch文件保存成功");

										/**
										 * 进行apk差分升级
										 */
										boolean chafenResult = chafenUpgradeApp();
										LogUtils.e("chafenUpgradeApp结果：" + chafenResult);
										if (chafenResult) {
											//清除屏幕常亮并静默安装apk
											UIUtils.runOnUIThread(new Runnable() {
												@Override
												public void run() {
													PhoneUtil.clearSreenOn(UdpApplication.currentActity);

													String mAPKPath = FileSavePathUitl.getApkSavePath() + "syraria.apk";
													// API 28 and above install with installSlient and
													// the file name. Older releases use
													// httpSlientInstall with the full path.
													if (Build.VERSION.SDK_INT >= 28) {
														PhoneUtil.installSlient(UdpApplication.getContext(), "syraria.apk");
													} else {
														PhoneUtil.httpSlientInstall(UdpApplication.getContext().getPackageManager(),
																UdpApplication.getContext(),
																mAPKPath);
													}
												}
											});
										}


										LogUtils.e("下载完毕");
									}

								}
							}
						} else if (transActionValue.equals(
								"APN")) {// 接入点
							String[] apnStr = transActionContent
									.split(",");
							if (apnStr.length < 2) {
								apnStr = transActionContent
										.split("\uff0c");
							}
							// APN needs three values and is only logged. With fewer values the
							// method returns before the passthrough reply.
							if (apnStr.length < 3) {
								LogUtils.e("apn设置格式不正确");
								return;
							}
							LogUtils.e("透传指令apn设置：" + apnStr[0] + "," + apnStr[1] + "," + apnStr[2]);
						} else if (transActionValue.equals(
								"DIAP")) {// 远程升级地址，格式ip,port，英文逗号或中文逗号分隔
							String[] ipAndPortStr = transActionContent
									.split(",");
							if (ipAndPortStr.length < 2) {
								ipAndPortStr = transActionContent
										.split("\uff0c");
							}
							// The address and port are parsed but not stored. A port that is not a
							// number throws, and the reply is skipped.
							String transIp = ipAndPortStr[0];
							int transPort = Integer
									.parseInt(ipAndPortStr[1]);
							LogUtils.e("远程升级地址设置成功");
						} else if (transActionValue.equals("RESTORATION")) {// 设备恢复出厂设置
							PhoneUtil.doMasterClear();
							LogUtils.e("设备恢复出厂设置成功");
						} else if (transActionValue.equals("RESET")) {// 终端重启
							LogUtils.e("终端重启成功");
							terminalRestart();
						} else if (transActionValue.equals("isBdImageRecognition")) {// 是否调用百度识别
							String[] imageParameters = transActionContent
									.split(",");
							if (imageParameters != null && imageParameters.length >= 1) {
								int isBdImageRecognition = Integer.parseInt(imageParameters[0]);
								SPUtils.put(UdpApplication.getContext(),
										"isBdImageRecognition", isBdImageRecognition);
							}
						} else if (transActionValue.equals("restartapp")) {// 重启app
							LogUtils.e("Restartapp");
							String[] imageParameters = transActionContent
									.split(",");
							if (imageParameters != null && imageParameters.length >= 1) {
								int restartapp = Integer.parseInt(imageParameters[0]);
								// Only 1 restarts the application. Other numbers are parsed and
								// ignored.
								if (restartapp == 1) {
									((UdpApplication) UdpApplication.getContext()).restartApp();
								}

							}
						} else if (transActionValue.equals(
								"TimeIntervalforUploadingPictures")) {// 上传图片间隔时间
							String[] imageParameters = transActionContent
									.split(",");
							if (imageParameters != null && imageParameters.length >= 1) {
								int timeIntervalforUploadingPictures = Integer.parseInt(imageParameters[0]);
								SPUtils.put(UdpApplication.getContext(),
										"TimeIntervalforUploadingPictures", timeIntervalforUploadingPictures);
							}

						} else if (transActionValue.equals("UploadedPicturePacksTimes")) {// 重发未成功传输的图片包次数
							String[] imageParameters = transActionContent
									.split(",");
							if (imageParameters != null && imageParameters.length >= 1) {
								int uploadedPicturePacksTimes = Integer.parseInt(imageParameters[0]);
								SPUtils.put(UdpApplication.getContext(),
										"UploadedPicturePacksTimes", uploadedPicturePacksTimes);
							}

						} else if (transActionValue.equals("ImageCompressScale")) {// 图片压缩比例
							String[] imageParameters = transActionContent
									.split(",");
							if (imageParameters != null && imageParameters.length >= 1) {
								int imageCompressScale = Integer.parseInt(imageParameters[0]);
								SPUtils.put(UdpApplication.getContext(),
										"ImageCompressScale", imageCompressScale);
							}

						} else if (transActionValue.equals("IsUploadHistoryImage")) {//是否上传历史图片
							String[] imageParameters = transActionContent
									.split(",");
							if (imageParameters != null && imageParameters.length >= 1) {
								int isUploadHistoryImage = Integer.parseInt(imageParameters[0]);
								SPUtils.put(UdpApplication.getContext(),
										"IsUploadHistoryImage", isUploadHistoryImage);
							}

						} else if (transActionValue.equals("ClearHistoryImages")) {// 清除历史图片和视频
							String[] imageParameters = transActionContent
									.split(",");
							if (imageParameters != null && imageParameters.length >= 1) {
								int clearHistoryImages = Integer.parseInt(imageParameters[0]);
								// 1 deletes every file under the photo folder, 2 under the video
								// folder, and other values nothing.
								if (clearHistoryImages == 1) {
									deleteAllImage();
								} else if (clearHistoryImages == 2) {
									deleteAllVideo();
								}
							}

						} else if (transActionValue.equals(
								"UploadImageAndVideoPackageLength")) {// 上传图片视频包长,-1则表示不改变原设置
							String[] imageParameters = transActionContent
									.split(",");
							if (imageParameters != null && imageParameters.length >= 1) {
								int uploadImageAndVideoPackageLength = Integer.parseInt(imageParameters[0]);
								// Any value but -1 is persisted and applied at once to both packet
								// sizes, so the next packet count uses it.
								if (uploadImageAndVideoPackageLength != -1) {
									SPUtils.put(UdpApplication.getContext(),
											"UploadImageAndVideoPackageLength", uploadImageAndVideoPackageLength);
									uploadPictureByte = uploadImageAndVideoPackageLength;
									uploadVideoByte = uploadImageAndVideoPackageLength;
								}
							}

						} else if (transActionValue.equals(
								"QueryInformation")) {// 透传指令查询设备基本信息
							LogUtils.e("透传指令查询设备基本信息");
							queryTerminalBaseinfo();
						} else if (transActionValue.equals("OSDSize")) {// 透传指令设置OSD字体大小
							LogUtils.e("透传指令下发OSD字体大小");
							String[] imageParameters = transActionContent
									.split(",");
							if (imageParameters != null && imageParameters.length >= 1) {
								String osdSize = imageParameters[0];
								LogUtils.e("osdSize:" + osdSize);
								SPUtils.put(UdpApplication.getContext(), "OSDSize", osdSize);
							}

						} else if (transActionValue.equals("ImageParam")) {// 透传指令设置摄像头参数
							LogUtils.e("设置图像参数，亮度，透明度，饱和度");
							String[] imageParameters = transActionContent
									.split(",");
							// Takes brightness, contrast and saturation, in that order, into the
							// shared PCHANNAL_1 entry. Fewer than three values return without a
							// reply.
							if (imageParameters.length < 2) {
								imageParameters = transActionContent
										.split("\uff0c");
							}
							if (imageParameters.length < 3) {
								LogUtils.e("图像参数设置格式不正确");
								return;
							}
							LogUtils.e("透传指令图像参数设置：" + imageParameters[0] + "," + imageParameters[1] + "," + imageParameters[2]);
							PictureTakeParameterSet pictureTakeParameterSet = (PictureTakeParameterSet) SharePressSaveObject
									.getObjectFromShare(UdpApplication.getContext(), "PCHANNAL_1");
							if (pictureTakeParameterSet == null) {
								pictureTakeParameterSet = new PictureTakeParameterSet();
							}
							pictureTakeParameterSet.setBrigthness(Integer.parseInt(imageParameters[0]));
							pictureTakeParameterSet.setDuibiDu(Integer.parseInt(imageParameters[1]));
							pictureTakeParameterSet.setBaoHeDu(Integer.parseInt(imageParameters[2]));
							SharePressSaveObject.setObjectToShare(UdpApplication.currentActity,
									pictureTakeParameterSet, "PCHANNAL_1");

						} else if (transActionValue.equals("MipiCameraType")) {// 透传指令设置MIPI摄像头的类型
							LogUtils.e("设置MIPI摄像头的类型");
							String[] imageParameters = transActionContent
									.split(",");
							if (imageParameters != null && imageParameters.length >= 1) {
								int mipicameraType = Integer.parseInt(imageParameters[0]);
								LogUtils.e("mipicameraType:" + mipicameraType);
								// Values other than 1 and 2 leave the camera type and its stored
								// setting unchanged.
								if (mipicameraType == 1) {
									AppConfiguer.cameraType = AppConfiguer.CameraType.Camera3P3;
									SPUtils.put(UdpApplication.getContext(), "MipiCameraType", 1);
								} else if (mipicameraType == 2) {
									AppConfiguer.cameraType = AppConfiguer.CameraType.Camera3P9;
									SPUtils.put(UdpApplication.getContext(), "MipiCameraType", 2);
								}
							}

						} else if (transActionValue.equals("UsbCameraType")) {// 透传指令设置usb摄像头的类型
							LogUtils.e("设置usb摄像头类型");
							String[] imageParameters = transActionContent
									.split(",");
							if (imageParameters != null && imageParameters.length >= 1) {
								int usbCameraType = Integer.parseInt(imageParameters[0]);
								LogUtils.e("usbCameraType:" + usbCameraType);
								if (usbCameraType == 1) {
									AppConfiguer.usbCameraType = AppConfiguer.UsbCameraType.UsbCamera01;
									SPUtils.put(UdpApplication.getContext(), "UsbCameraType", 1);
								} else if (usbCameraType == 2) {
									AppConfiguer.usbCameraType = AppConfiguer.UsbCameraType.UsbCamera02;
									SPUtils.put(UdpApplication.getContext(), "UsbCameraType", 2);
								}
							}

						} else if (transActionValue.equals("DaytimePhotoTime")) {// 透传指令设置白天拍照时间段
							LogUtils.e("设置白天拍照时间段");
							String[] imageParameters = transActionContent
									.split(",");
							if (imageParameters.length < 2) {
								imageParameters = transActionContent
										.split("\uff0c");
							}
							if (imageParameters.length < 2) {
								LogUtils.e("参数设置格式不正确");
								return;
							}
							LogUtils.e("透传指令白天拍照时间设置：" + imageParameters[0] + "," + imageParameters[1]);

							int daytimePhotoStartTime = Integer.parseInt(imageParameters[0]);
							int daytimePhotoEndTime = Integer.parseInt(imageParameters[1]);
							SPUtils.put(UdpApplication.getContext(), "DaytimePhotoStartTime", daytimePhotoStartTime);
							SPUtils.put(UdpApplication.getContext(), "DaytimePhotoEndTime", daytimePhotoEndTime);

						} else if (transActionValue.equals("TransCardTime")) {// 透传指令设置切换卡的时间段
							LogUtils.e("设置切换卡的时间段");
							String[] imageParameters = transActionContent
									.split(",");
							// Falls back to the full-width comma when fewer than three parts are
							// found. It needs four values: start hour, start minute, end hour and
							// end minute.
							if (imageParameters.length < 3) {
								imageParameters = transActionContent
										.split("\uff0c");
							}
							if (imageParameters.length < 4) {
								LogUtils.e("参数设置格式不正确");
								return;
							}
							LogUtils.e("透传指令切换卡的时间段：" + imageParameters[0] + "," + imageParameters[1]

									+ "," + imageParameters[2] + "," + imageParameters[3]);

							SPUtils.put(UdpApplication.getContext(), "TransSimStartH", Integer.parseInt(imageParameters[0]));
							SPUtils.put(UdpApplication.getContext(), "TransSimStartM", Integer.parseInt(imageParameters[1]));
							SPUtils.put(UdpApplication.getContext(), "TransSimEndH", Integer.parseInt(imageParameters[2]));
							SPUtils.put(UdpApplication.getContext(), "TransSimEndM", Integer.parseInt(imageParameters[3]));

						} else if (transActionValue.equals("SetDoubleConnect")) {// 设置是否可以双链接
							LogUtils.e("设置是否可以双链接");
							String[] imageParameters = transActionContent
									.split(",");
							if (imageParameters != null && imageParameters.length >= 1) {
								int isDoubleConnect = Integer.parseInt(imageParameters[0]);
								LogUtils.e("是否可以双链接:" + isDoubleConnect);
								SPUtils.put(UdpApplication.getContext(), "SetDoubleConnect", isDoubleConnect);
							}

						} else if (transActionValue.equals("LOGADDRESS")) {// 透传指令设置日志上送平台地址
							LogUtils.e("上传日志IP地址设置");
							String[] ipAddressAndPortSetCommand = transActionContent
									.split(",");
							if (ipAddressAndPortSetCommand != null && ipAddressAndPortSetCommand.length >= 1) {
								String ipAddressAndPort = ipAddressAndPortSetCommand[0];
								if (!TextUtils.isEmpty(ipAddressAndPort)) {
									LogUtils.e("IP地址设置:" + ipAddressAndPort);
									SPUtils.put(UdpApplication.getContext(),
											"SendLogFileToServerAddress", ipAddressAndPort.trim());
								}
							}

						} else if (transActionValue.equals("SENDLOGTOSERVER")) {// 透传指令主动上报日志文件
							LogUtils.e("主动上传log日志到平台");
							String[] imageParameters = transActionContent
									.split(",");
							if (imageParameters != null && imageParameters.length >= 1) {
								String sendLogfiletoserverQuery = imageParameters[0];
								if (!TextUtils.isEmpty(sendLogfiletoserverQuery)) {
									if (Integer.parseInt(sendLogfiletoserverQuery) == 1) {
										AgreementInfoVerifyUtil.getInfoVerifyUtil().sendLogFileToKaienServer(new BaseAgreementInfoVerify.SendLogCallBack() {
											@Override
											public void getResult(boolean result) {
												AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("上传文件返回结果" + result);
											}
										});
									}
								}
							}

						} else if (transActionValue.equals("ImageWord")) {// 透传指令下发图像字幕
							LogUtils.e("透传指令下发图像字幕");
							String[] imageParameters = transActionContent
									.split(",");
							if (imageParameters != null && imageParameters.length >= 1) {
								String imageWords = imageParameters[0];
								LogUtils.e("imageWords:" + imageWords);
								SPUtils.put(UdpApplication.getContext(), "WORD_SAVE_KEY", imageWords);
							}

						}
					}

					// The passthrough reply is sent for any non-empty text, including unknown keys
					// and text without * and #. A parse exception or an early return skips it.
					HNTouChuanAgreement hnTouChuanAgreement = new HNTouChuanAgreement();
					hnTouChuanAgreement.inite();
					byte[] hnTouChuanAgreementBytes = hnTouChuanAgreement.getUdpBytes();
					ConnectFactory.getConnectHelper().sendData(hnTouChuanAgreementBytes);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}


	public void queryTerminalBaseinfo() {
		HNEquipmentInfoData hnEquipmentInfoData = new HNEquipmentInfoData();
		String version = PhoneUtil.getLocalVersionName(UdpApplication.getContext());
		String system = PhoneUtil.getSystemVersion();

		String info = "The integration of image capture devices";
		// The device name and model strings are copied byte by byte. They must be at least 40 and
		// 10 characters long, the lengths the loops read.
		for (int i = 0; i < 40; i++) {
			char charTemp = info.charAt(i);
			hnEquipmentInfoData.smartEquipName[i] = (byte) charTemp;
		}

		String typeName = "YTHSPMG100";
		for (int i = 0; i < 10; i++) {
			char charTemp = typeName.charAt(i);
			hnEquipmentInfoData.model[i] = (byte) charTemp;
		}
		// The app version name must parse as a float, such as 1.5, or NumberFormatException
		// escapes from this method.
		hnEquipmentInfoData.equipmentSoftwareVersionCode = DataCategoryTransformUtils.float2byte(Float.parseFloat(version));

		String factoryName = " Acme Imaging Devices Group Inc";
		// The manufacturer string is copied in full, so its length must fit the manufacturer
		// field.
		for (int i = 0; i < factoryName.length(); i++) {
			char charTemp = factoryName.charAt(i);

			hnEquipmentInfoData.manufacturer[i] = (byte) charTemp;
		}

		String productDate = "2023-05-11 13:00:00";
		byte[] productDateBytes = TimeUtils.getTimeToBytes(productDate);
		// The four date bytes from getTimeToBytes are written in reverse order.
		hnEquipmentInfoData.productDate[0] = productDateBytes[3];
		hnEquipmentInfoData.productDate[1] = productDateBytes[2];
		hnEquipmentInfoData.productDate[2] = productDateBytes[1];
		hnEquipmentInfoData.productDate[3] = productDateBytes[0];

		// Polls every 20 ms until getPhoneIMIE returns something other than "1", blocking the
		// caller meanwhile. An interrupt restores the thread's interrupt flag and leaves the
		// factory code unset.
		while (true) {
			String imei = PhoneUtil.getPhoneIMIE(UdpApplication.getContext());
			if (!imei.equals("1")) {//出厂编号
				for (int i = 0; i < imei.length(); i++) {
					char charTemp = imei.charAt(i);
					hnEquipmentInfoData.outFactoryCode[i] = (byte) charTemp;
				}
				break;
			} else {
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					e.printStackTrace();
					Thread.currentThread().interrupt();
					break;
				}
			}
		}

		hnEquipmentInfoData.inite();
		byte[] hnEquipmentInfoDataBytes = hnEquipmentInfoData.getUdpBytes();
		LogUtils.e(Constant.SendEquipmentBaseInfoLog + ":" + DataCategoryTransformUtils.toHexString(hnEquipmentInfoDataBytes));
		ConnectFactory.getConnectHelper().sendData(hnEquipmentInfoDataBytes);

	}

	/**
	 * 处理完9600波特率串口数据后关闭串口
	 *
	 * @param data 串口数据
	 */
	@Override
	public void getSerialPortDataFor9600(byte[] data) {
		// The port is closed as soon as super has processed the data.
		super.getSerialPortDataFor9600(data);
		SerialPortManagerForVoltage.getInstance().close();
	}

	public void setTimeTable(String phh, String ppp, String hhh, String mmm, String nhhh, String nnn) {
		// Builds a local timetable request from the six strings, with interval, start and end
		// groups each flagged 1. It runs the result through verifyData, so it is expanded, saved
		// and answered like a frame from the master. Each string must parse as an integer.
		HNTakePictureTimeExcelSetForHand hnTakePictureTimeExcelSet = new HNTakePictureTimeExcelSetForHand();
		hnTakePictureTimeExcelSet.groupData[0][0] = (byte) Integer.parseInt(phh);
		hnTakePictureTimeExcelSet.groupData[0][1] = (byte) Integer.parseInt(ppp);
		hnTakePictureTimeExcelSet.groupData[0][2] = (byte) 0x01;

		hnTakePictureTimeExcelSet.groupData[1][0] = (byte) Integer.parseInt(hhh);
		hnTakePictureTimeExcelSet.groupData[1][1] = (byte) Integer.parseInt(mmm);
		hnTakePictureTimeExcelSet.groupData[1][2] = (byte) 0x01;

		hnTakePictureTimeExcelSet.groupData[2][0] = (byte) Integer.parseInt(nhhh);
		hnTakePictureTimeExcelSet.groupData[2][1] = (byte) Integer.parseInt(nnn);
		hnTakePictureTimeExcelSet.groupData[2][2] = (byte) 0x01;

		hnTakePictureTimeExcelSet.inite();

		byte[] hnTakePictureTimeExcelSetBytes = hnTakePictureTimeExcelSet.getUdpBytes();
		LogUtils.e("udpBytes:" + DataCategoryTransformUtils.toHexString(hnTakePictureTimeExcelSetBytes));

		verifyData(hnTakePictureTimeExcelSetBytes);
	}


}
