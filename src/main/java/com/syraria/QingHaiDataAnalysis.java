/*
 * Parses frames from the Qinghai platform link and carries out what they ask, through the one
 * instance that getInstance returns. verifyData splits a buffer into frames that start A5 5A,
 * verifyData2 checks each frame's CRC and picks a handler by byte 22, and the handlers reply
 * through ConnectFactory's ConnectHelper and save settings with SPUtils or SharePressSaveObject.
 * An I1 picture upload is a sequence held in photoTag and PublicData's send flag: request,
 * confirmation, packet stream, end marker, refill rounds, then reset. Weather and ice history
 * uploads run on pool threads and wait for the acknowledgement frame numbers that verifyData2
 * stores in shared fields.
 */
package com.syraria;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;
import com.syraria.Interface.GetNetIpCallback;
import com.syraria.Interface.NetUitilInterface;
import com.syraria.InternalnetworkRealVideo.utils.LogUtil;
import com.syraria.agreementService.AgreementFactory;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.agreementService.ConnectHelper;
import com.syraria.cangzhouI1Agreement.HNEquipmentWorkStatusData;
import com.syraria.cangzhouI1Agreement.SoftwareUpgradeFillPacketUdp;
import com.syraria.dataModel.CommonEntity;
import com.syraria.dataModel.DbFuBing;
import com.syraria.dataModel.DbWeiQiXiang;
import com.syraria.dataModel.dao.GanTaQingXieDao;
import com.syraria.dataModel.dao.OperateGanTaQingXieDao;
import com.syraria.global.AllType;
import com.syraria.global.AppConfiguer;
import com.syraria.global.Constant;
import com.syraria.global.FileSavePathUitl;
import com.syraria.global.LogInfoString;
import com.syraria.global.PublicData;
import com.syraria.global.UdpApplication;
import com.syraria.hunanI1Agreement.HNOnvifTakePictureTimeExcelSet;
import com.syraria.hunanI1Agreement.OnvifTakePhotoInterface;
import com.syraria.mainactityBranch.FileBranch;
import com.syraria.manager.ThreadManager;
import com.syraria.model.NotCompletePicture;
import com.syraria.model.NotCompleteVideo;
import com.syraria.model.PictureTakeParameterSet;
import com.syraria.model.SaveTimetable;
import com.syraria.model.TakePictureTimeExcelSet;
import com.syraria.model.VideoTakeParameterSet;
import com.syraria.onvif.onvif.GetDeviceInfoThread;
import com.syraria.onvif.onvif.GetSnapshotInfoThread;
import com.syraria.onvif.onvifBean.Device;
import com.syraria.onvif.util.OnvifSdk;
import com.syraria.qinghaiAgreement.QingHaiHeartAgreement;
import com.syraria.shangraoAgreement.CqClimateData;
import com.syraria.shangraoAgreement.CqEquimentResetAgreement;
import com.syraria.shangraoAgreement.CqErroInformationAgreement;
import com.syraria.shangraoAgreement.CqHandTakePhotoAgreement;
import com.syraria.shangraoAgreement.CqHeartAgreement;
import com.syraria.shangraoAgreement.CqPhotoCollectParameterSetAgreement;
import com.syraria.shangraoAgreement.CqPhotoTimetableSetAgreement;
import com.syraria.shangraoAgreement.CqQueryandSetIdAgreement;
import com.syraria.shangraoAgreement.CqQueryandSetNetworkAdapterAgreement;
import com.syraria.shangraoAgreement.CqRequestUploadPictureAgreement;
import com.syraria.shangraoAgreement.CqSWJInfoQueryAgreement;
import com.syraria.shangraoAgreement.CqSamplePeriodQueryAgreement;
import com.syraria.shangraoAgreement.CqStartUploadPictureAgreement;
import com.syraria.shangraoAgreement.CqTestHistoricalDataAgreement;
import com.syraria.shangraoAgreement.CqUploadPictureEndAgreement;
import com.syraria.shangraoAgreement.DaoXianIceData;
import com.syraria.shangraoAgreement.TakePictureTimeExcelSetAgreement;
import com.syraria.shangraoAgreement.TouChuanAgreement;
import com.syraria.util.Arith;
import com.syraria.util.ArrayUtils;
import com.syraria.util.CRC16;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.FileUtils2;
import com.syraria.util.FileUtils;
import com.syraria.util.HttpUtil;
import com.syraria.util.LogUtils;
import com.syraria.util.NetUtil;
import com.syraria.util.PhoneUtil;
import com.syraria.util.ReadPhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.SharePressSaveObject;
import com.syraria.util.ShellUtils;
import com.syraria.util.StringUtils;
import com.syraria.util.TimeUtils;
import com.syraria.util.UIUtils;
import com.syraria.util.WifiUtil;
import com.syraria.util.WordCodeUtil;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class QingHaiDataAnalysis extends BaseAgreementInfoVerify {

    /**
     * The holder class makes the JVM create the single instance the first time getInstance reads
     * SingletonHolder.instance. The constructor therefore runs once, and UdpApplication's context
     * must already exist then, because the constructor builds GanTaQingXieDao from it and wraps
     * that in OperateGanTaQingXieDao.
     */
    private static class SingletonHolder {
        private static  QingHaiDataAnalysis instance = new QingHaiDataAnalysis();
    }

    /**
     * 采集数据上报帧
     */
    public final static byte DataResponseReportFrameType = (byte) 0x02;

    /**
     * 采集监测仪数据上报帧
     */
    public final static byte MonitoringDataReportFrameType = (byte) 0x01;

    /**
     * 气象数据上报
     */
    public final static byte MeteorologicalDataReport = (byte) 0x01;

    /**
     * 覆冰数据上报
     */
    public final static byte IceDataReport = (byte) 0x07;

    /**
     * 请求升级文件包
     */
    public final static byte CompanyI1HttpUpgradeFrame = (byte) 0x17;

    /**
     * 请求升级文件包内容
     */
    public final static byte CompanyI1HttpUpgradePackage = (byte) 0xd2;

    /**
     * 摄像机控制
     */
    public final static byte CameraModitorWord = (byte) 0xb8;

    /**
     * 专用软件升级包请求
     */
    public final static byte HNSoftwareUpgradeData = (byte) 0xA9;

    /**
     * 专用软件升级包结束
     */
    public final static byte HNSoftwareUpgradeEnd = (byte) 0xAA;

    /**
     * 专用指令：参数查询与设置
     */
    public final static byte EquimentSampleParamterQueryAndSetWord = (byte) 0xA3;

    /**
     * These command codes are the same values that verifyData2 compares as literals on byte 22,
     * for example 0xA1 is NetAdapterQueryAndSetWord and 0xC1 is HeartBeatWord. The dispatch never
     * reads these fields, so editing a value here does not change which handler a frame reaches.
     */
    public final static byte EquimentResetWord = (byte) 0xA6;
    public final static byte ErroInfoWord = (byte) 0xC2;
    public final static byte HandRequstPhotoWord = (byte) 0xB3;
    public final static byte HeartBeatWord = (byte) 0xC1;
    public final static byte IdQueryAndSetWord = (byte) 0xA5;
    public final static byte ImageCollectParamterSetWord = (byte) 0xB1;
    public final static byte InformationQueryAndSetWord = (byte) 0xA4;
    public final static byte ModelParameterQueryAndSetWord = (byte) 0xA7;
    public final static byte NetAdapterQueryAndSetWord = (byte) 0xA1;
    public final static byte PhotoTimeTableSetWord = (byte) 0xB2;
    public final static byte RequestTakeVideo = (byte) 0xBC;
    public final static byte RequstHistoryDataWord = (byte) 0xA2;
    public final static byte RequtestUploadImageWord = (byte) 0xB4;
    public final static byte TouchuanWord = (byte) 0xC3;
    public final static byte UploadFillImageWord = (byte) 0xB7;
    public final static byte UploadImageEndWord = (byte) 0xB6;
    public final static byte UploadImageWord = (byte) 0xB5;
    public final static byte YctxControlEquimentToComputer = (byte) 0x05;
    /**
     * Unlike the codes around it, this one is not final, so any code that can see it can reassign
     * it while the app runs.
     */
    public static byte yuanChengTuxiangKongzhiBaoComputerToEquiment = (byte) 0x06;

    /** 网络模式 */
    public final static int WifiModel = 0;
    public final static int Model3G = 1;
    public final static int Model4G = 2;
    /**
     * NetModel is a static, mutable selector that starts at Model4G; the three constants above are
     * the values it is meant to hold.
     */
    public static int NetModel = Model4G;

    /**
     * IsUploadingImage is a static guard for HTTP uploads. uploadImageByHttp refuses a new file
     * while it is true, and its result callback clears it on both success and failure. Pictures
     * and videos share it, so only one HTTP upload runs at a time.
     */
    public static boolean IsUploadingImage;
    /**
     * UpgradeTag counts software-upgrade data frames received since the last end frame.
     * verifyData2 wakes the screen only when it is 0, that is, on the first data frame of a run,
     * and endReceiveSoftDataPacket sets it back to 0.
     */
    public static int UpgradeTag;
    /**
     * isRecvWeiQiXiangResponse is read by the 5-second check in sendOneItemToPingTai; while it is
     * false, that check asks NetUtil to send the record again.
     */
    public static boolean isRecvWeiQiXiangResponse;
    
	/**    数据验证时存，此时用来存领取时间  */
	public static String CurrentWebcamShotTime = "";

	/**    数据验证时存   此时用来存模式  */
	public static int CurrentWebcamMode = 1; //0 拍照   1视频
	
	/**    数据验证时存 此时用来存领时长  */
	public static int CurrentWebcamVideoTime = 5; 

	/** 数据验证完  01, 02 两种方式打开  */
	public static int CurrentOpenType = 0;          

	/**
	 * chanalCode and yuzhiCode hold the channel and preset of the picture or camera job in
	 * progress. The resend and ONVIF paths overwrite them; the packet stream itself takes its
	 * channel and preset from the confirmation frame.
	 */
	private byte chanalCode;
	public byte currentChannal;
	public byte currentYuzhi;
	/**
	 * isTakePictureTag counts consecutive heartbeats during which PublicData's send flag was
	 * cleared. sendHearbeat uses it as a watchdog that resets a stuck upload.
	 */
	private int isTakePictureTag;
	private byte[] packetDataBytes;
	private byte videoChanalCode;
	private byte videoYuzhiCode;
	private byte yuzhiCode;
	/**
	 * uploadPictureByte is the payload size of each I1 picture packet. Every step of one upload
	 * recomputes the packet count from it, and the UploadImageAndVideoPackageLength pass-through
	 * command can change it at run time.
	 */
	public int uploadPictureByte = 1024;
	public int uploadVideoByte = 1024;
	/**
	 * currentPictureSavePath is the file being uploaded. The request step sets it, the stream and
	 * refill steps read it, and deleteComplePicture removes it once the platform reports that
	 * nothing is missing.
	 */
	private String currentPictureSavePath = "";
	private int takeVideoTime = 0;
	/**
	 * photoTag is the I1 picture upload state: 0 idle, 1 request sent, 2 streaming packets, 3 end
	 * marker sent and waiting, 4 sending a refill round. Each step checks the state it expects and
	 * ignores frames that arrive in any other state.
	 */
	public int photoTag = 0;
	public int videoTag = 0;
	/**
	 * isTakePicture lets a manual photo command through to the camera. The 0xb3 handler clears it,
	 * and the upload request and upLoadPictureToKaien set it again.
	 */
	public boolean isTakePicture = true;
	public boolean isTakeVideo = true;
	private volatile int sendCount = 0;
	/**
	 * packetDataMap holds software-upgrade payloads keyed by their 1-based packet number.
	 * dataTatalLength is the running total of the stored payload lengths and becomes the size of
	 * the rebuilt file.
	 */
	private Map<Integer, byte[]> packetDataMap = new HashMap<>();
	private int dataTatalLength = 0;
	private int totalPacket = 0;
	/**
	 * everyPacketLength is the payload length of a packet that is not the last one, and
	 * lastPacketLength is the payload length of the final packet. endReceiveSoftDataPacket uses
	 * both to check each piece and to place it at the right offset.
	 */
	private int everyPacketLength = 0;
	private int lastPacketLength = 0;
	/**
	 * erroPackgetNum lists missing or short upgrade packets as zero-based indexes. The refill
	 * request adds one to each before sending it.
	 */
	private List<Integer> erroPackgetNum = new ArrayList<>();
	/**
	 * fileNameBytes keeps the 20-byte file name from the latest upgrade data frame, so the refill
	 * request can name the same file.
	 */
	private byte[] fileNameBytes = new byte[20];
	private boolean isfirst = true;
	/**
	 * isEnd stops a second end frame from being processed while one is running. isFill is set by
	 * each data frame and cleared after a finished install, so a repeated end frame after success
	 * is ignored.
	 */
	private boolean isEnd = true;
	private boolean isFill = true;
	public QingHaiHeartAgreement heartBeatUdp = new QingHaiHeartAgreement();
	/**
	 * lastUploadImageTotalPacket and lastUploadImageTimeLong let verifyConfirmUploadPicture drop a
	 * confirmation that has the same packet count as the previous one within 10 seconds.
	 */
	int lastUploadImageTotalPacket = 0;
	long lastUploadImageTimeLong = 0L;
	/**
	 * endUploadPictureTag counts end markers sent for the current picture. startUploadPicture
	 * resets it to 0, and endUploadPicture gives up after ten markers.
	 */
	private Integer endUploadPictureTag = 0;
	boolean isGetPictureAutoXunJian = true;
	public DbWeiQiXiang currentDbWeiQiXiang = null;
	/**
	 * The weather history upload sends a frame number taken from the record and waits until
	 * verifyData2 stores the same number from an acknowledgement. receiveWxqFrameNo starts at -1
	 * so it does not match the starting send value of 0. The counter limits waiting to ten
	 * one-second sleeps, and the boolean lets only one batch run at a time.
	 */
	private byte sendWxqFrameNo = 0;
	private byte receiveWxqFrameNo = -1;
	private byte sendWxqFailTimes = 0;
	private boolean sendWxqDataIsComplete = true;
	/**
	 * These ice fields work the same way as the weather fields above, for
	 * sendDaoXianFuBingHistoryToPingTai and the device type 2, code 0x07 acknowledgement.
	 */
	private byte sendFuBingFrameNo = 0;
	private byte receiveFuBingFrameNo = -1;
	private byte sendFuBingFailTimes = 0;
	private boolean sendFuBingDataIsComplete = true;

	
	/**
	 * The constructor is private so that SingletonHolder is the only way to create the instance.
	 * It sets the GanTaQingXie DAO fields inherited from the base class.
	 */
	private QingHaiDataAnalysis() {
		ganTaQingXieDao = new GanTaQingXieDao(UdpApplication.getContext());
		operateGanTaQingXieDao = new OperateGanTaQingXieDao(ganTaQingXieDao);
	}


	public static QingHaiDataAnalysis getInstance() {
		return SingletonHolder.instance;
	}
	
	/**
	 * Every raw buffer from the connection is logged as hex and then handed to resolveData, which
	 * may split it into several frames.
	 */
	@Override
	public void verifyData(byte[] data){
		LogUtils.e("青海全景平台下发的原始数据："+DataCategoryTransformUtils.toHexString(data));
		resolveData(data);
	}

	/**
	 * 按帧头和长度字段拆出完整帧逐个校验，粘包时间隔2秒处理剩余数据
	 */
	private void resolveData(byte[] data) {

		// At least four bytes are needed, because the two header bytes and the two length bytes at
		// indexes 2 and 3 must be present before the frame size can be computed. Anything without
		// the A5 5A header is dropped with no reply.
		if(data == null || data.length < 4){
			return;
		}
		if(data[0] == (byte)0xA5 && data[1] == (byte)0x5A){
			int totalLen = data.length;
			// The length field is read by passing byte 3 to byteArrayToInt before byte 2. A whole
			// frame is that length plus 27 fixed bytes, so a declared length of 6 means a 33-byte
			// frame is copied into newArray and checked.
			int length = DataCategoryTransformUtils.byteArrayToInt(new byte[]{data[3],data[2]});
			byte[] newArray = new byte[length+27];
			// A buffer shorter than its declared frame is dropped whole. It is not kept to be
			// joined with a later read, so a frame split across two reads is lost.
			if(data.length  < newArray.length ){
				LogUtils.e("data.length < newArray.length");
				return;
			}else{
				System.arraycopy(data, 0, newArray, 0, newArray.length);
				LogUtils.e("newArray:"+DataCategoryTransformUtils.toHexString(newArray));
				verifyData2(newArray);
			}
			int lastLen = totalLen - newArray.length;
			// Leftover bytes are parsed only when more than four remain and they hold at least the
			// next frame's declared length plus 27. That length is read from offsets 2 and 3
			// counted from the end of the first frame. Example: a 70-byte buffer whose first frame
			// is 33 bytes leaves 37 bytes, which is enough for a second frame that declares a
			// length of 10.
			if(lastLen > 4 && lastLen >= (DataCategoryTransformUtils.byteArrayToInt(new byte[]{data[newArray.length+3],data[newArray.length+2]}) + 27)){
				byte[] newData2 = new byte[lastLen];
				System.arraycopy(data, newArray.length, newData2, 0, lastLen);
				try{
					// The two-second pause runs on the caller's thread before the recursive call,
					// so each extra frame in one buffer delays the return by two more seconds. If
					// the thread is interrupted, the rest of the buffer is dropped.
					Thread.sleep(2000);
					resolveData(newData2);
				}catch (InterruptedException e){
					e.printStackTrace();
					return;
				}
			}
		}
	}



	/**
	 * Sends a fault report whose description is the text cast to bytes one char at a time. Only
	 * the low eight bits of each char are kept, so 'A' becomes 0x41 and a character outside
	 * Latin-1 loses its upper bits. Null or empty text sends nothing.
	 */
	@Override
	public void sendHardsoftInfoErroUdp(String erro) {
		if(TextUtils.isEmpty(erro)){
			return;
		}
		CqErroInformationAgreement udp = new CqErroInformationAgreement();
		udp.faultDesc = new byte[erro.length()];
		for(int i=0;i<erro.length();i++){
			udp.faultDesc[i] = (byte)erro.charAt(i);
		}
		udp.inite();
		LogUtils.e("发送故障信息报："+DataCategoryTransformUtils.toHexString(udp.getUdpBytes()));
		ConnectFactory.getConnectHelper().sendData(udp.getUdpBytes());
	}

	/**
	 * Starts a picture upload. When the stored UploadImageByType is "0" it uses the I1 request,
	 * otherwise it hands the file to uploadImageByHttp. The I1 request is sent only when
	 * PublicData's send flag is set and photoTag is 0. It then moves photoTag to 1 and clears the
	 * flag, so other uploads wait. In any other state the call returns without doing anything.
	 */
	@Override
	public void getPictureRequestUploadImage(final String picturePath,final String time, final byte channelCode,final byte yuzhiCode,final byte monitoringTypeCode){
		String result = (String)SPUtils.get(UdpApplication.getContext(),"UploadImageByType", Constant.DeafaltUploadImageType);
		if(result.equals("0")){
			LogUtils.e("isSend:"+PublicData.isIsSend());
			if(PublicData.isIsSend() && photoTag==0){
				CqRequestUploadPictureAgreement udp = new CqRequestUploadPictureAgreement();
				udp.chanalCode = channelCode;
				udp.yuzhiCode = yuzhiCode;
				// photoTag and the send flag change before the path is checked. An empty path
				// therefore sends nothing, yet still holds the gate until the 5-second timer below
				// resets it.
				photoTag=1;
				PublicData.setIsSend(false);
				if (!TextUtils.isEmpty(picturePath)) {
					currentPictureSavePath = picturePath;
					isTakePicture = true;
					//计算包数
					long fileL = FileUtils.getFileSize(picturePath);
					int packetTotal;
					// When the file size is an exact multiple of the packet size, the count is the
					// quotient: a 4096-byte file with 1024-byte packets gives 4. Otherwise the
					// count is the floor of Arith.div applied to the packet size and the file
					// length, plus one.
					if(fileL % uploadPictureByte == 0){
						packetTotal =(int) (fileL/uploadPictureByte);
					}else{
						double l =  Arith.div(uploadPictureByte,fileL,2);
						packetTotal = (int) Math.floor(l);
						packetTotal++;
					}
					// getByteMessageLen splits the packet count into two bytes. Index 0 goes to
					// baoshuHigh and index 1 to baoshuLaw of the request frame.
					byte[] bao = DataCategoryTransformUtils.getByteMessageLen(packetTotal);
					udp.baoshuHigh = bao[0];
					udp.baoshuLaw = bao[1];
					udp.inite();
					byte[] result1 = udp.getUdpBytes();
					LogUtils.e("青海2015I1协议请求上送图片:"+DataCategoryTransformUtils.toHexString(result1));
					ConnectFactory.getConnectHelper().sendData(result1);
				}
			// This timer is posted only when the gate above was open. If photoTag is still 1 after 5
			// seconds, no confirmation arrived, so the state is reset and the request is repeated
			// through NetUtil. Repeats stop once the tag reaches 6, and they reuse
			// currentPictureSavePath rather than the path passed in.
			UdpApplication.getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if(photoTag == 1){
						LogUtils.e("没有收到主站下发确认上送图片");
						resetUploadPictureData();
						NetUtil.getInstance().sendRequstMethod("getPictureRequestUploadImage", new NetUitilInterface() {
							@Override
							public void requstMethod(int tag) {
								if(tag<6){
									QingHaiDataAnalysis.this.getPictureRequestUploadImage(currentPictureSavePath,time,channelCode,yuzhiCode,monitoringTypeCode);
								}
							}
						},5);
					}
				}
			},5*1000);
			}
		}else {
			uploadImageByHttp(picturePath,time,channelCode,yuzhiCode,monitoringTypeCode);
		}
	}

    /**
     * Handles one complete frame. Frames of 24 bytes or fewer are ignored. A frame must pass the
     * I1 CRC check, and MainActivity must be the current activity because several handlers call
     * into it. Byte 21 narrows two of the branches, byte 22 picks the handler, and byte 23 is the
     * frame number that replies echo or that acknowledgements match.
     */
    public void verifyData2(byte[] receviceData) {
        String hexString = DataCategoryTransformUtils.toHexString(receviceData);
        LogUtils.e("青海全景平台接收解析后数据：" + hexString);
        if (receviceData.length > 23) {
            byte GouWuDeviceType = receviceData[21]; //设备类型
            byte GouWuDeviceNum = receviceData[22]; //设备编号
            byte SerialNumberClient = receviceData[23]; //序列号
            LogUtils.e("平台下发的序列号为：" + SerialNumberClient);
            boolean crc16Right = CRC16.crcCheckForStandardI1(receviceData);
            if (!crc16Right) {
                LogUtils.e("crc16 数据校验不通过");
                return;
            }
            // When another activity is in front, the frame is written to the file log and dropped
            // without any reply, even for commands that do not need MainActivity.
            MainActivity mainActivity = null;
            if (UdpApplication.currentActity instanceof MainActivity) {
                mainActivity = (MainActivity) UdpApplication.currentActity;
            }

            if (mainActivity == null) {
                fileLog("mainActivity == null");
                return;
            }
            if (mainActivity != null) {
                // 0xa1 is the network adapter query. The reply is built and sent later, inside the
                // public-IP callback, so it leaves after the lookup returns.
                if (GouWuDeviceNum == (byte) 0xa1) {
                    LogUtils.e("状态监测装置网络适配器查询/设置");
                    //状态监测装置网络适配器查询/设置
                    networkAdapterQueryAndSet();
                } else if (GouWuDeviceNum == (byte) 0xa3) {
                    LogUtils.e("采样周期查询/设置");
                    samplePeriodQueryAndSet(receviceData);
                } else if (GouWuDeviceNum == (byte) 0xc1) {
                    // A heartbeat reply from the platform is passed to receiveHearbeat and then to
                    // MainActivity.timeQueryAndSet, which takes the device time from the frame.
                    receiveHearbeat();
                    fileLog("青海2015I1收到主站下发心跳数据：" + hexString);
                    //心跳数据,保存装置时间
                    mainActivity.timeQueryAndSet(receviceData);
                    // Ten seconds later, and only if IsStartingUp is set, the flag is cleared and
                    // the boot start time is saved, so this runs once per boot. WORK_TOTAL_TIME is
                    // set to now only when it is still 0; sendHearbeat later subtracts that start
                    // time from the current time.
                    UdpApplication.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            boolean IsStartingUp = (boolean) SPUtils.get(UdpApplication.getContext(), "IsStartingUp", false);
                            if (IsStartingUp) {
                                SPUtils.put(UdpApplication.getContext(), "IsStartingUp", false);
                                //保存开机启动时间
                                SPUtils.put(UdpApplication.getContext(), "StartTime", System.currentTimeMillis());
                                //重启后继续记录工作状态总时长
                                long WorkAllTime = (long) SPUtils.get(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, 0L);
                                LogUtil.e("设置工作总时间：" + WorkAllTime);
                                if (WorkAllTime == 0) {
                                    LogUtils.e("设置工作状态总时长开始时间");
                                    SPUtils.put(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, System.currentTimeMillis());
                                }
                                CqHeartAgreement.CurrentWorkTime = System.currentTimeMillis();
                            }
                        }
                    }, 10 * 1000);

                } else if (GouWuDeviceNum == (byte) 0xa4) {
                    // Byte 24 is the request flag: 0 queries, 1 sets, and other values send
                    // nothing. For a set, the IPv4 address is bytes 26 to 29 read unsigned and
                    // joined with dots, and the port is bytes 31 then 30 passed to byteArrayToInt.
                    // A query leaves the address empty and the port 0, and editAndQueryIpPort
                    // ignores both.
                    LogUtils.e("状态监测装置指向上位机的信息查询/设置");
                    //状态监测装置指向上位机的信息查询/设置
                    if (!hasBytes(receviceData, 25)) {
                        return;
                    }
                    byte flag = receviceData[24];
                    StringBuilder sb = new StringBuilder();
                    int port = 0;
                    if (flag == (byte) 0x01) {
                        if (!hasBytes(receviceData, 32)) {
                            return;
                        }
                        byte port1 = receviceData[31];
                        byte port2 = receviceData[30];
                        byte[] integers = new byte[2];
                        integers[0] = port1;
                        integers[1] = port2;
                        byte ip1 = receviceData[26];
                        byte ip2 = receviceData[27];
                        byte ip3 = receviceData[28];
                        byte ip4 = receviceData[29];
                        sb.append(DataCategoryTransformUtils.byteToInt(ip1) + ".");
                        sb.append(DataCategoryTransformUtils.byteToInt(ip2) + ".");
                        sb.append(DataCategoryTransformUtils.byteToInt(ip3) + ".");
                        sb.append(DataCategoryTransformUtils.byteToInt(ip4));
                        port = DataCategoryTransformUtils.byteArrayToInt(integers);
                    }
                    editAndQueryIpPort(sb.toString(), port, flag);
                } else if (GouWuDeviceNum == (byte) 0xa5) {
                    terminalCodeQueryAndSet(receviceData);
                } else if (GouWuDeviceNum == (byte) 0xb1) {
                    pictureCollectionParameterConfigure(receviceData);
                } else if (GouWuDeviceNum == (byte) 0xb2) {
                    // 0xb2 handles the photo timetable. Byte 24 selects set (1) or query (0) and
                    // byte 25 is the channel. Any other flag value sends no reply.
                    if (!hasBytes(receviceData, 26)) {
                        return;
                    }
                    byte flag = receviceData[24];
                    if (flag == (byte) 0x01) {
                        LogUtil.e("拍照时间设置");
                        if (!hasBytes(receviceData, 27)) {
                            return;
                        }
                        // Byte 26 is the group count read unsigned, and each group is three bytes
                        // (hour, minute, interval) starting at index 27. So n groups need 27 + 3n
                        // bytes: two groups need 33 bytes and are read up to index 32. A negative
                        // count is rejected.
                        int TimeTableGroup = DataCategoryTransformUtils.byteToInt(receviceData[26]);
                        if (TimeTableGroup < 0 || !hasBytes(receviceData, 27 + TimeTableGroup * 3)) {
                            return;
                        }
                        CqPhotoTimetableSetAgreement cqPhotoTimetableSetAgreement = new CqPhotoTimetableSetAgreement();
                        cqPhotoTimetableSetAgreement.channelNo = receviceData[25];
                        cqPhotoTimetableSetAgreement.configParameter = new byte[TimeTableGroup][3];
                        cqPhotoTimetableSetAgreement.group = (byte) TimeTableGroup;
                        LogUtils.e("时间表组数：" + TimeTableGroup);
                        for (int i = 0; i < TimeTableGroup; i++) {
                            byte hour = receviceData[27 + i * 3];
                            byte minute = receviceData[28 + i * 3];
                            byte intervals = receviceData[29 + i * 3];
                            cqPhotoTimetableSetAgreement.configParameter[i][0] = hour;
                            cqPhotoTimetableSetAgreement.configParameter[i][1] = minute;
                            cqPhotoTimetableSetAgreement.configParameter[i][2] = intervals;
                            LogUtils.e("hourByte:" + hour + "," + "minuteByte:" + minute);
                        }
                        // Each channel's table is saved twice: as the agreement form under
                        // CqPhotoTimetableSetAgreementKeyN, which the query branch reads back, and
                        // as TakePictureTimeExcelSet under RealTakePictureTimeExcelSaveKeyN. A
                        // channel outside 1 to 5 is not saved, but the set is still acknowledged.
                        TakePictureTimeExcelSetAgreement from = new TakePictureTimeExcelSetAgreement();
                        from.ChanalCode = cqPhotoTimetableSetAgreement.channelNo;
                        from.groupNum = cqPhotoTimetableSetAgreement.group;
                        from.groupData = cqPhotoTimetableSetAgreement.configParameter;
                        TakePictureTimeExcelSet fromSet = new TakePictureTimeExcelSet();
                        fromSet.ChanalCode = from.ChanalCode;
                        fromSet.groupNum = from.groupNum;
                        fromSet.groupData = from.groupData;
                        if (cqPhotoTimetableSetAgreement.channelNo == 1) {
                            LogUtils.e("通道1设置时间表");
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),
                                    from, "CqPhotoTimetableSetAgreementKey1");
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),
                                    fromSet, "RealTakePictureTimeExcelSaveKey1");
                        } else if (cqPhotoTimetableSetAgreement.channelNo == (byte) 0x02) {
                            LogUtils.e("通道2设置时间表");
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),
                                    from, "CqPhotoTimetableSetAgreementKey2");
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),
                                    fromSet, "RealTakePictureTimeExcelSaveKey2");
                        } else if (cqPhotoTimetableSetAgreement.channelNo == (byte) 0x03) {
                            LogUtils.e("通道3设置时间表");
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),
                                    from, "CqPhotoTimetableSetAgreementKey3");
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),
                                    fromSet, "RealTakePictureTimeExcelSaveKey3");
                        } else if (cqPhotoTimetableSetAgreement.channelNo == (byte) 0x04) {
                            LogUtils.e("通道4设置时间表");
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),
                                    from, "CqPhotoTimetableSetAgreementKey4");
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),
                                    fromSet, "RealTakePictureTimeExcelSaveKey4");
                        } else if (cqPhotoTimetableSetAgreement.channelNo == (byte) 0x05) {
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),
                                    from, "CqPhotoTimetableSetAgreementKey5");
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),
                                    fromSet, "RealTakePictureTimeExcelSaveKey5");
                        }
                        //发送数据到I1
                        cqPhotoTimetableSetAgreement.commandStatus = (byte) 0xff;
                        // The acknowledgement reuses the parsed object, with status 0xff and the
                        // group data just received.
                        cqPhotoTimetableSetAgreement.inite();
                        LogUtils.e("四川I1设置拍照时间表：" + DataCategoryTransformUtils.toHexString(cqPhotoTimetableSetAgreement.getUdpBytes()));
                        ConnectFactory.getConnectHelper().sendData(cqPhotoTimetableSetAgreement.getUdpBytes());
                    } else if (flag == (byte) 0x00) {
                        LogUtil.e("拍照时时表查询");
                        byte ChannelNo = receviceData[25];
                        // For a channel outside 1 to 5, or when nothing is saved, the reply
                        // carries only the channel number, status 0xff and request flag 0. The
                        // group fields keep the agreement's defaults.
                        TakePictureTimeExcelSetAgreement cqPhotoTimetableSetAgreement = null;
                        //查询上一次I1设置的时间表
                        if (ChannelNo == 1) {
                            cqPhotoTimetableSetAgreement = (TakePictureTimeExcelSetAgreement) SharePressSaveObject.getObjectFromShare(
                                    UdpApplication.getContext(), "CqPhotoTimetableSetAgreementKey1");

                        } else if (ChannelNo == (byte) 0x02) {
                            cqPhotoTimetableSetAgreement = (TakePictureTimeExcelSetAgreement) SharePressSaveObject.getObjectFromShare(
                                    UdpApplication.getContext(), "CqPhotoTimetableSetAgreementKey2");

                        } else if (ChannelNo == (byte) 0x03) {
                            cqPhotoTimetableSetAgreement = (TakePictureTimeExcelSetAgreement) SharePressSaveObject.getObjectFromShare(
                                    UdpApplication.getContext(), "CqPhotoTimetableSetAgreementKey3");

                        } else if (ChannelNo == (byte) 0x04) {
                            cqPhotoTimetableSetAgreement = (TakePictureTimeExcelSetAgreement) SharePressSaveObject.getObjectFromShare(
                                    UdpApplication.getContext(), "CqPhotoTimetableSetAgreementKey4");

                        } else if (ChannelNo == (byte) 0x05) {
                            cqPhotoTimetableSetAgreement = (TakePictureTimeExcelSetAgreement) SharePressSaveObject.getObjectFromShare(
                                    UdpApplication.getContext(), "CqPhotoTimetableSetAgreementKey5");

                        }
                        CqPhotoTimetableSetAgreement queryAgreement = new CqPhotoTimetableSetAgreement();
                        queryAgreement.commandStatus = (byte) 0xff;
                        queryAgreement.channelNo = ChannelNo;
                        if (cqPhotoTimetableSetAgreement != null) {
                            queryAgreement.configParameter = cqPhotoTimetableSetAgreement.groupData;
                            queryAgreement.group = cqPhotoTimetableSetAgreement.groupNum;
                        }
                        queryAgreement.requestSetFlag = 0x00;
                        queryAgreement.inite();
                        byte[] udpBytes = queryAgreement.getUdpBytes();
                        LogUtils.e("青海I1查询拍照时间表：" + DataCategoryTransformUtils.toHexString(queryAgreement.getUdpBytes()));
                        ConnectFactory.getConnectHelper().sendData(udpBytes);
                    }
                } else if (GouWuDeviceNum == (byte) 0xb3) {
                    // The platform always gets an acknowledgement with its frame number and status
                    // 0xff. The camera starts only when isTakePicture is true, and the flag is
                    // cleared here. A second request that arrives before an upload sets the flag
                    // again is acknowledged without a photo.
                    CqHandTakePhotoAgreement cqHandTakePhotoAgreement = new CqHandTakePhotoAgreement();
                    cqHandTakePhotoAgreement.setFrameNo(receviceData[23]);
                    cqHandTakePhotoAgreement.commandStatus = (byte) 0xff;
                    if (isTakePicture) {
                        isTakePicture = false;
                        // Clearing isMayCloseScreen keeps the screen awake for the camera and
                        // upload. The 0xb7 completion branch sets it back to true.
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
                        verifyTakePhoneData(receviceData,mainActivity);
                    }
                    cqHandTakePhotoAgreement.inite();
                    ConnectFactory.getConnectHelper().sendData(cqHandTakePhotoAgreement.getUdpBytes());
                } else if (GouWuDeviceNum == (byte) 0xb4) {
                    // 0xb4 is the platform's confirmation of an upload request; it starts the
                    // packet stream when photoTag is 1.
                    verifyConfirmUploadPicture(receviceData);
                } else if (GouWuDeviceNum == (byte) 0xb7) {
                    // Bytes 27 then 26 give how many packets the platform still lacks. A positive
                    // count starts a refill round. A count of zero while photoTag is 3 means the
                    // whole picture arrived: the screen hold is released, the state is reset and
                    // the file deleted. A zero count in any other state is ignored.
                    if (!hasBytes(receviceData, 28)) {
                        return;
                    }
                    int totalPkgCount = DataCategoryTransformUtils.byteArrayToInt(
                            new byte[]{receviceData[27], receviceData[26]});
                    LogUtils.e("test", "totalPackage = " + totalPkgCount);
                    if (totalPkgCount > 0) {
                        LogUtils.e("开始发送图片补包数据");
                        startFillPictureData(receviceData);
                    } else if (photoTag == 3) {
                        //补包完成上传结束标识数据事件
                        AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("上传图片成功");
                        PhoneUtil.isMayCloseScreen = true;
                        UIUtils.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.e(LogInfoString.startClearScreen);
                                PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                            }
                        });
                        resetUploadPictureData();
                        deleteComplePicture();
                    }
                } else if (GouWuDeviceNum == (byte) 0xa9) {
                    //软件升级数据包，首包时点亮屏幕
                    if (UpgradeTag == 0) {
                        UIUtils.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                PhoneUtil.wakeUpAndUnlock();
                                PhoneUtil.keepSreenOn(UdpApplication.currentActity);
                            }
                        });
                    }
                    // UpgradeTag rises by one for each data frame and returns to 0 in
                    // endReceiveSoftDataPacket, so the screen wakes again on the first data frame
                    // of the next run.
                    UpgradeTag++;
                    LogUtils.e("开始接受软件升级数据");
                    receiveSoftDataPacket(receviceData);
                } else if (GouWuDeviceNum == (byte) 0xaa) {
                    LogUtils.e("主站软件升级结束标记");
                    endReceiveSoftDataPacket(receviceData);
                } else if (GouWuDeviceNum == (byte) 0xc3) {
                    //透传指令
                    Log.e("透传指令", "接收数据 = " + DataCategoryTransformUtils.toHexString(receviceData));
                    dataTouchuanOrder(receviceData);

                } else if (GouWuDeviceType == 0x7 && GouWuDeviceNum == (byte) 0xbc) {
                    //平台任务设置
                    if (!hasBytes(receviceData, 28)) {
                        return;
                    }
                    byte channelCode = receviceData[24];
                    byte openChannalCode = receviceData[25];
                    takeVideoTime = receviceData[27] & 0xff;
                    this.chanalCode = channelCode;
                    this.yuzhiCode = openChannalCode;
                    LogUtils.e("channelCode = " + channelCode + ",takeVideoTime:" + takeVideoTime);
                    // The frame is echoed back unchanged as the acknowledgement before recording
                    // starts. The length is saved for channels 1 to 4 only, but startTimingVideo
                    // runs for any channel.
                    ConnectFactory.getConnectHelper().sendData(receviceData);
                    VideoTakeParameterSet set = new VideoTakeParameterSet();
                    set.setVideoTime(takeVideoTime);
                    switch (channelCode) {
                        case 1:
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),
                                    set, "VCHANNAL_1");
                            break;
                        case 2:
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),
                                    set, "VCHANNAL_2");
                            break;
                        case 3:
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),
                                    set, "VCHANNAL_3");
                            break;
                        case 4:
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),
                                    set, "VCHANNAL_4");
                            break;
                    }
                    mainActivity.startTimingVideo(channelCode, openChannalCode, 1, takeVideoTime);
                } else if (GouWuDeviceNum == (byte) 0xa6) {
                    //装置复位，主要这里是重启设备
                    LogUtils.e("装置复位");
                    // The reset acknowledgement is sent before PhoneUtil.terminalRestart, so the
                    // platform can receive the reply before the device goes down.
                    CqEquimentResetAgreement cqEquimentResetAgreement = new CqEquimentResetAgreement();
                    cqEquimentResetAgreement.inite();
                    byte[] udpBytes = cqEquimentResetAgreement.getUdpBytes();
                    LogUtils.e("装置复位发送数据：" + DataCategoryTransformUtils.toHexString(udpBytes));
                    ConnectFactory.getConnectHelper().sendData(udpBytes);
                    PhoneUtil.terminalRestart();
                } else if (GouWuDeviceType == 0x0002 && GouWuDeviceNum == 0x01) {
                    // Device type 2 with code 0x01 acknowledges a weather record. Byte 23 is
                    // stored where sendItemWeiQiXiangHistoryToPingTai compares it with the frame
                    // it sent, the failure counter shared with that loop is reset, and the unsent
                    // record that has this frame number, if one exists, is marked as sent.
                    receiveWxqFrameNo = SerialNumberClient;
                    sendWxqFailTimes = 0;
                    DbWeiQiXiang weiQiXiang = operateWeiQiXiangDao
                            .queryWqxByFrameNo(SerialNumberClient
                                    + "", CommonEntity.NoSend + "");
                    LogUtils.e("数据库查询到的微气象数据：" + weiQiXiang);
                    if (weiQiXiang != null) {
                        weiQiXiang.setSendStatus(DbWeiQiXiang.SendSuccess);
                        LogUtils.e("更新微气象状态，id为：" + weiQiXiang.get_id());
                        operateWeiQiXiangDao.updateData(weiQiXiang);
                    }
                    Constant.PlatformIsReceiveWeiQiXiangData = true;
                    fileLog("发送微气象数据到青海平台成功");
                    interfaceShowLog("发送微气象数据到青海平台成功");
                } else if (GouWuDeviceType == 0x0002 && GouWuDeviceNum == 0x07) {
                    // Device type 2 with code 0x07 acknowledges an ice record in the same way,
                    // releasing the wait loop in sendDaoXianFuBingHistoryToPingTai and marking the
                    // matching unsent DbFuBing row as sent.
                    receiveFuBingFrameNo = SerialNumberClient;
                    sendFuBingFailTimes = 0;
                    DbFuBing fuBing = operateFuBingDao
                            .queryFuBingByFrameNo(SerialNumberClient
                                    + "", CommonEntity.NoSend + "");
                    LogUtils.e("数据库查询到的覆冰数据：" + fuBing);
                    if (fuBing != null) {
                        fuBing.setSendStatus(DbFuBing.SendSuccess);
                        LogUtils.e("更新导线覆冰状态，id为：" + fuBing.get_id());
                        operateFuBingDao.updateData(fuBing);
                    }
                    fileLog("发送覆冰数据到青海平台成功");
                    interfaceShowLog("发送覆冰数据到青海平台成功");
                    Constant.IsReceiveLaLiData = true;

                }
            }
        }
    }



    /**
     * The check logs the actual length on failure so that short frames can be traced. Callers
     * return without replying when it is false.
     */
    private boolean hasBytes(byte[] data, int length) {
        if (data.length < length) {
            LogUtils.e("数据长度不足：" + data.length);
            return false;
        }
        return true;
    }

    /**
     * Opens the USB camera through MainActivity with fixed arguments. It does nothing when another
     * activity is current or none is set.
     */
    private void takePhotoToServer(){
        if (UdpApplication.currentActity != null
                && UdpApplication.currentActity instanceof MainActivity) {
            ((MainActivity) UdpApplication.currentActity)
                    .openUsbCamera((byte) 0x02, (byte) 0xff,
                            1, 2);
        }
    }


    /**
     * Videos always go over HTTP, with the current time as the sample time and 0 as the last byte.
     * Because they share IsUploadingImage with pictures, a video is skipped while a picture upload
     * is running.
     */
    @Override
    public void getVideoRequestUploadVideo(String filename, byte channelNum, byte yuzhiwei) {
        String format = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
        LogUtils.e("filename:" + filename + ",channelNum:" + channelNum + ",yuzhiwei:" + yuzhiwei + ",time:" + format);
        uploadImageByHttp(filename, format, channelNum, yuzhiwei, (byte) 0x00);
    }

    /**
     * Resends an unfinished video by passing its saved path, channel and preset to the HTTP path;
     * no state is kept here.
     */
    @Override
    public void sendNotCompletVideoRequestUploadVideo(NotCompleteVideo backData) {
        getVideoRequestUploadVideo(backData.videoPath, backData.channal, backData.yuzhi);
    }


    /**
     * After the base class's heartbeat work, builds and sends two heartbeats from one
     * QingHaiHeartAgreement: first under the stored ICEONLINE_ID, then under WQXONLINE_ID. Both
     * carry the same time, hours, battery, temperature and version fields. The method also acts as
     * a watchdog for stuck uploads.
     */
    @Override
    public void sendHearbeat() {
        super.sendHearbeat();
        // isTakePictureTag counts consecutive heartbeats while the send flag is cleared. On the
        // 21st, picture and video state are both reset, and a current activity other than
        // MainActivity is replaced by MainActivity.
        if (!PublicData.isIsSend()) {
            isTakePictureTag++;
        } else {
            isTakePictureTag = 0;
        }
        if (isTakePictureTag > 20) {//连续20次心跳都不在发送状态，重置图片和视频上传数据
            resetUploadPictureData();
            resetUploadVideoData();
            isTakePictureTag = 0;
            if (!(UdpApplication.currentActity instanceof MainActivity)) {//如果发现当前不在主页面，跳回主页面
                Intent intent = new Intent(UdpApplication.currentActity, MainActivity.class);
                UdpApplication.currentActity.startActivity(intent);
                UdpApplication.currentActity.finish();
            }

        }

        //添加心跳信息表发送心跳 协议心跳
        if (heartBeatUdp == null) {
            heartBeatUdp = new QingHaiHeartAgreement();
        }
        heartBeatUdp.clocktimeStamp = TimeUtils.getCurretTimeToBytesJian8();
        //本次工作总时长(h)
        long totalTime = (long) SPUtils.get(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, System.currentTimeMillis());
        long totalCurrent = System.currentTimeMillis();
        float totalWorkingTime = ((totalCurrent - totalTime) / 1000) / 60 / 60;
        LogUtils.e("本次工作总时长：" + totalWorkingTime);
        heartBeatUdp.totalWorkingTime = DataCategoryTransformUtils.float2byte(totalWorkingTime);

        //本次工作时长
        long workStartTime = HNEquipmentWorkStatusData.CurrentWorkTime == 0 ? totalCurrent : HNEquipmentWorkStatusData.CurrentWorkTime;
        float workTime = ((totalCurrent - workStartTime) / 1000) / 60 / 60;
        LogUtils.e("本次工作时长：" + workTime);
        heartBeatUdp.workingTime = DataCategoryTransformUtils.float2byte(workTime);

        //电池电压
        float batteryVoltage = (float) SPUtils.get(UdpApplication.getContext(), "EquipmentVoltage", 12.1f);
        heartBeatUdp.batteryVoltage = DataCategoryTransformUtils.float2byte(batteryVoltage);

        //电池容量百分百
        float batteryCapacity = PhoneUtil.getBatteryLevel((int) (batteryVoltage * 100));
        heartBeatUdp.batteryCapacity = DataCategoryTransformUtils.float2byte(batteryCapacity);


        //工作温度
        float temperature = (float) SPUtils.get(UdpApplication.getContext(), "temperatureF", 0f);
        heartBeatUdp.operationTemperature = DataCategoryTransformUtils.float2byte(temperature);

        //协议的版本号
        heartBeatUdp.protocolVersion[0] = 1;
        heartBeatUdp.protocolVersion[1] = 1;
        byte big = (byte) PhoneUtil.getLocalVersion(UdpApplication.getContext());
        heartBeatUdp.protocolVersion[2] = big;
        heartBeatUdp.protocolVersion[3] = 0;


        // The first heartbeat is built and sent before the ID changes. The same object is then
        // given the second ID and rebuilt with inite for the weather heartbeat.
        String onlineId = (String) SPUtils.get(UdpApplication.getContext(), "ICEONLINE_ID", "V020032HBTEST0002");
        heartBeatUdp.setCmdId(onlineId);
        heartBeatUdp.inite();


        byte[] packetDatas = heartBeatUdp.getUdpBytes();

        //输出日志
        LogUtils.e("协议 = " + AgreementFactory.getCurrentAgreementName());
        fileLog("青海2015I1协议发送覆冰心跳:" + DataCategoryTransformUtils.toHexString(packetDatas));
        ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
        // Without a ConnectHelper both sends are skipped; the method still updates the watchdog
        // counter and the heartbeat fields.
        if (connectHelper != null) {
            connectHelper.sendData(packetDatas);
        }
        String textOnlineId = (String) SPUtils.get(UdpApplication.getContext(), "WQXONLINE_ID", "V020032HBTEST0003");
        heartBeatUdp.setCmdId(textOnlineId);
        heartBeatUdp.inite();


        byte[] packetTextDatas = heartBeatUdp.getUdpBytes();

        //输出日志
        fileLog("青海2015I1协议发送微气象心跳:" + DataCategoryTransformUtils.toHexString(packetTextDatas));
        if (connectHelper != null) {
            connectHelper.sendData(packetTextDatas);
        }
    }

    /**
     * @param data 图像采集参数配置
     */
    public void pictureCollectionParameterConfigure(byte[] data) {
        // Byte 23 is echoed as the frame number, byte 24 chooses query (0) or set (1), and byte 25
        // is echoed as the request field. A set reads bytes 26 to 30, so the frame must hold at
        // least 31 bytes.
        byte frameNo = data[23];
        byte setFlag = data[24];

        CqPhotoCollectParameterSetAgreement c = new CqPhotoCollectParameterSetAgreement();
        c.setFrameNo(frameNo);
        // A query reads the settings saved under PCHANNAL_1, or a fresh PictureTakeParameterSet
        // with its defaults when nothing is saved, whatever channel was asked for. Resolution is
        // stored one lower than on the wire, so a saved picture size of 2 is reported as 3.
        if (setFlag == 0) {//查询
            PictureTakeParameterSet parameterSet = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "PCHANNAL_1");
            if (parameterSet == null) {
                parameterSet = new PictureTakeParameterSet();
            }
            int colorSelect = parameterSet.getColorSelect();
            int pictureSize = parameterSet.getPictureSize();
            int brigthness = parameterSet.getBrigthness();
            int contrast = parameterSet.getDuibiDu();
            int saturation = parameterSet.getBaoHeDu();

            c.colorSelect = (byte) colorSelect;
            c.resolution = (byte) (pictureSize + 1);
            c.luminance = (byte) brigthness;
            c.contrast = (byte) contrast;
            c.saturation = (byte) saturation;
        } else if (setFlag == 1) {//设置
            PictureTakeParameterSet parameterSet = new PictureTakeParameterSet();
            parameterSet.setColorSelect(DataCategoryTransformUtils.byteToInt(data[26]));
            LogUtils.e("picturesize:" + DataCategoryTransformUtils.byteToInt(data[27]));
            LogUtils.e("亮度：" + DataCategoryTransformUtils.byteToInt(data[28]));
            LogUtils.e("对比度：" + DataCategoryTransformUtils.byteToInt(data[29]));
            LogUtils.e("饱和度：" + DataCategoryTransformUtils.byteToInt(data[30]));
            parameterSet.setPictureSize(DataCategoryTransformUtils.byteToInt(data[27]) - 1);
            parameterSet.setBrigthness(DataCategoryTransformUtils.byteToInt(data[28]));
            parameterSet.setDuibiDu(DataCategoryTransformUtils.byteToInt(data[29]));
            parameterSet.setBaoHeDu(DataCategoryTransformUtils.byteToInt(data[30]));

            SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, parameterSet, "PCHANNAL_1");
            c.colorSelect = data[26];
            c.resolution = (data[27]);
            c.luminance = data[28];
            c.contrast = data[29];
            c.saturation = data[30];
        }
        // The request flag and request field are always copied from incoming bytes 24 and 25, and
        // a status of -1 is sent as the byte 0xFF.
        c.requestSetFlag = data[24];
        c.requestFlag = data[25];
        c.commandStatus = -1;

        c.inite();

        LogUtils.e("发送图像参数配置：" + DataCategoryTransformUtils.toHexString(c.getUdpBytes()));
        ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
        connectHelper.sendData(c.getUdpBytes());

    }

    /**
     * 网络适配器查询与设置；
     */
    public void networkAdapterQueryAndSet() {
        // The reply is filled and sent inside the public-IP callback. If the lookup returns an
        // empty IP, the address field keeps its default. Each character of the string from
        // PhoneUtil.getPhoneIMIE is copied as one byte into phoneNumber, so that array must be at
        // least as long as the string.
        final CqQueryandSetNetworkAdapterAgreement cqQueryandSetNetworkAdapterAgreement = new CqQueryandSetNetworkAdapterAgreement();
        //获取公网ip
        NetUtil.getNetIp(new GetNetIpCallback() {
            @Override
            public void requstMethod(String ip) {
                if (!TextUtils.isEmpty(ip)) {
                    byte[] bytes = DataCategoryTransformUtils.ipv4Address2BinaryArray(ip);
                    cqQueryandSetNetworkAdapterAgreement.ip = bytes;
                }
                String PhoneNumber = PhoneUtil.getPhoneIMIE(UdpApplication.getContext());
                for (int i = 0; i < PhoneNumber.length(); i++) {
                    cqQueryandSetNetworkAdapterAgreement.phoneNumber[i] = (byte) PhoneNumber.charAt(i);
                }


                cqQueryandSetNetworkAdapterAgreement.inite();

                LogUtils.e("网络适配器查询:" + DataCategoryTransformUtils.toHexString(cqQueryandSetNetworkAdapterAgreement.getUdpBytes()));
                ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
                connectHelper.sendData(cqQueryandSetNetworkAdapterAgreement.getUdpBytes());

            }
        });


    }

    /**
     * 请求设备历史数据
     */
    public void requestEquipmentHistoryData() {
        // Sends a CqTestHistoricalDataAgreement built only from its defaults; no fields are filled
        // in here.
        CqTestHistoricalDataAgreement cqTestHistoricalDataAgreement = new CqTestHistoricalDataAgreement();

        cqTestHistoricalDataAgreement.inite();

        ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
        connectHelper.sendData(cqTestHistoricalDataAgreement.getUdpBytes());

    }

    /**
     * 采样周期管理
     *
     * @param data
     */
    public void samplePeriodQueryAndSet(byte[] data) {
        // Byte 24 selects query (0) or set (1), and byte 25 is echoed as the request field; other
        // flags send nothing. A query reports the stored heartbeat cycle, 5 when unset, cast to
        // one byte.
        byte requestSetFlag = data[24];
        if (requestSetFlag == 0) {//查询
            CqSamplePeriodQueryAgreement cqSamplePeriodQueryAgreement = new CqSamplePeriodQueryAgreement();
            cqSamplePeriodQueryAgreement.requestSetFlag = 0;
            cqSamplePeriodQueryAgreement.requestFlag = data[25];
            cqSamplePeriodQueryAgreement.heartbeatTime = (byte) ((int) SPUtils.get(UdpApplication.getContext(), Constant.SICHUAN_I1_HEARBEAT_CYCLE, 5));

            cqSamplePeriodQueryAgreement.inite();

            LogUtils.e("查询采样周期：" + DataCategoryTransformUtils.toHexString(cqSamplePeriodQueryAgreement.getUdpBytes()));

            ConnectFactory.getConnectHelper().sendData(cqSamplePeriodQueryAgreement.getUdpBytes());

        } else if (requestSetFlag == 1) {//设置
            CqSamplePeriodQueryAgreement cqSamplePeriodQueryAgreement = new CqSamplePeriodQueryAgreement();
            cqSamplePeriodQueryAgreement.requestSetFlag = 1;
            cqSamplePeriodQueryAgreement.requestFlag = data[25];
            // The set value is byte 29 read unsigned, so 0xFF stores 255. The raw byte is echoed
            // back to the platform.
            byte heartbeatTime = data[29];
            int time = DataCategoryTransformUtils.byteToInt(heartbeatTime);
            SPUtils.put(UdpApplication.getContext(), Constant.SICHUAN_I1_HEARBEAT_CYCLE, time);
            cqSamplePeriodQueryAgreement.heartbeatTime = heartbeatTime;

            cqSamplePeriodQueryAgreement.inite();
            LogUtils.e("设置采样周期：" + cqSamplePeriodQueryAgreement.getUdpBytes());
            ConnectFactory.getConnectHelper().sendData(cqSamplePeriodQueryAgreement.getUdpBytes());

        }
    }

    /**
     * 远程升级IP与端口设置
     */
    public void remoteUpgradeIpAndPortSet(String ip, int port) {
        // Writes the upgrade address as ip&port* into record.txt in the text folder, passing false
        // to writeFile. Port 8080 gives the ip, then "&8080*".
        String content = ip + "&" + port + "*";
        FileUtils2.writeFile(FileSavePathUitl.getTextPath() + "record.txt", content, false);
    }

    /**
     * 原样转发数据
     */
    public void bjlckcbSetAndBjkgckcbQuery(byte[] data) {
        // Echoes the received frame unchanged as the acknowledgement, with no parsing or saved
        // state.
        ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
        connectHelper.sendData(data);

    }

    /**
     * 原样转发数据
     */
    public void bjlckcbSetAndBjkgckcbSet(byte[] data) {
        // Like the query variant above, echoes the frame unchanged so the platform receives its
        // own bytes back.
        ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
        connectHelper.sendData(data);

    }

    /**
     * 设备图像灵敏度测试，原样转发数据
     */
    public void equipmentPictureLingminDuTest(byte[] data) {
        // Sends the test frame back unchanged; no test is run on the device.
        ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
        connectHelper.sendData(data);

    }

    /**
     * 原样转发数据
     */
    public void equipmentZCAreaParameterSet(byte[] data) {
        // Echoes the frame unchanged as the acknowledgement; the parameters it carries are not
        // stored.
        ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
        connectHelper.sendData(data);

    }

    /**
     * Type 0 reports the address and port of the live connection and ignores the arguments. Type 1
     * acknowledges with the given values and then saves them through editZhuzhanIpAndPortnumber,
     * which restarts the app. Any other type does nothing. Ports are encoded with
     * getSmallByteMessageLen and addresses with ipv4Address2BinaryArray.
     */
    public void editAndQueryIpPort(String ip, int port, byte type) {
        if (type == 0) {//查询
            CqSWJInfoQueryAgreement cqSWJInfoQueryAgreement = new CqSWJInfoQueryAgreement();
            String currentConnectIp = ConnectHelper.getCurrentConnectIp();
            int currentConnectPort = ConnectHelper.getCurrentConnectPort();

            byte[] bytes = DataCategoryTransformUtils.ipv4Address2BinaryArray(currentConnectIp);
            byte[] portBuf = DataCategoryTransformUtils.getSmallByteMessageLen(currentConnectPort);

            cqSWJInfoQueryAgreement.iPAddress = bytes;
            cqSWJInfoQueryAgreement.port = portBuf;
            cqSWJInfoQueryAgreement.requestSetFlag = (byte) 0x00;

            cqSWJInfoQueryAgreement.inite();
            LogUtils.e("查询设备IP发送数据：" + DataCategoryTransformUtils.toHexString(cqSWJInfoQueryAgreement.getUdpBytes()));
            ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
            connectHelper.sendData(cqSWJInfoQueryAgreement.getUdpBytes());

        } else if (type == 1) {//设置
            CqSWJInfoQueryAgreement cqSWJInfoQueryAgreement = new CqSWJInfoQueryAgreement();
            String currentConnectIp = ip;
            int currentConnectPort = port;


            byte[] bytes = DataCategoryTransformUtils.ipv4Address2BinaryArray(currentConnectIp);
            byte[] portBuf = DataCategoryTransformUtils.getSmallByteMessageLen(currentConnectPort);
            cqSWJInfoQueryAgreement.iPAddress = bytes;
            cqSWJInfoQueryAgreement.port = portBuf;
            cqSWJInfoQueryAgreement.requestSetFlag = (byte) 0x01;

            cqSWJInfoQueryAgreement.inite();

            LogUtils.e("设置设备IP发送数据：" + DataCategoryTransformUtils.toHexString(cqSWJInfoQueryAgreement.getUdpBytes()));

            ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
            connectHelper.sendData(cqSWJInfoQueryAgreement.getUdpBytes());

            // Saving after the send lets the acknowledgement leave before the restart that
            // editZhuzhanIpAndPortnumber schedules.
            editZhuzhanIpAndPortnumber(ip, port, true);
        }
    }

    /**
     * 主站的IP与端口设置
     */
    @Override
    public void editZhuzhanIpAndPortnumber(String ip, int port, boolean isReconnect) {
        // Saves the pair under both ConnectIP/ConnectPORT and RealConnectIp/RealConnectPort.
        // transfanSimCardByXieYi later copies the Real pair back into ConnectIP when the first SIM
        // slot carries data. With isReconnect set, restartApp is called with 5000 ms so the app
        // reconnects with the new address.
        fileLog("青海覆冰平台修改的ip为：" + ip + ",修改的端口号为：" + port);
        SPUtils.put(UdpApplication.getContext(), "ConnectIP", ip);
        SPUtils.put(UdpApplication.getContext(), "ConnectPORT", port);
        SPUtils.put(UdpApplication.getContext(), "RealConnectIp", ip);
        SPUtils.put(UdpApplication.getContext(), "RealConnectPort", port);
        if (isReconnect) {
            PhoneUtil.restartApp(UdpApplication.currentActity, 5000L);
        }
    }

    /**
     * Stores one upgrade data frame, which must be longer than 42 bytes. Bytes 24 to 43 are the
     * file name, 44 to 47 the total packet count and 48 to 51 the packet number, each passed to
     * byteToInt2 from the highest index down. The payload runs from index 52 to the last three
     * bytes, so a 1055-byte frame carries 1000 payload bytes.
     */
    public void receiveSoftDataPacket(final byte[] data) {
        // Setting isFill here re-arms endReceiveSoftDataPacket after an earlier upgrade has been
        // installed.
        isFill = true;
        byte[] fileName = new byte[20];
        if (data.length > 42) {
            for (int i = 0; i < 20; i++) {
                fileName[i] = data[i + 24];
            }
            fileNameBytes = fileName;
            byte[] sun = new byte[]{data[47], data[46], data[45], data[44]};
            totalPacket = DataCategoryTransformUtils.byteToInt2(sun);
            LogUtils.e("总包数：" + totalPacket);
            byte[] packetNum = new byte[]{data[51], data[50], data[49], data[48]};
            int packetNums = DataCategoryTransformUtils.byteToInt2(packetNum);
            LogUtils.e("子包号：" + packetNums);
            // Packet 1 starts a new transfer, so any pieces and length total left from an earlier
            // run are dropped before it is stored.
            if (packetNums == 1) {
                if (packetDataMap != null && packetDataMap.size() > 0) {
                    packetDataMap.clear();
                    dataTatalLength = 0;
                }
            }

            // A repeated packet number is ignored, which keeps the first copy and stops its length
            // being added to dataTatalLength twice.
            if (packetDataMap.containsKey(packetNums)) {//如果存在这个值，就不再重复存值
                return;
            }
            int everyPacketDataLenght = data.length - 55;


            // Each non-last packet overwrites everyPacketLength. endReceiveSoftDataPacket assumes
            // all of them share that size when it places pieces at j * everyPacketLength.
            if (packetNums == totalPacket) {//设置最后一包的长度
                LogUtils.e("最后一条长度：" + everyPacketDataLenght);
                lastPacketLength = everyPacketDataLenght;
            } else {
                everyPacketLength = everyPacketDataLenght;
            }
            byte[] subbyte = new byte[everyPacketDataLenght];
            for (int i = 0; i < everyPacketDataLenght; i++) {
                subbyte[i] = data[i + 52];
            }
            LogUtils.e("subbyte长度：" + subbyte.length);
            // The CRC covers bytes 2 to length-4 and is compared, as getByteMessageLen's index 0
            // and 1, with the bytes at length-3 and length-2. On a mismatch the packet is not
            // stored, so the end frame later reports it as missing.
            byte[] buf = new byte[data.length - 5];
            for (int i = 0; i < data.length - 5; i++) {
                buf[i] = data[i + 2];
            }
            LogUtils.e(DataCategoryTransformUtils.toHexString(data), true);
            byte[] crcBuf = DataCategoryTransformUtils.getByteMessageLen(CRC16.calcCrc16(buf));
            if (crcBuf[0] == data[data.length - 3] && crcBuf[1] == data[data.length - 2]) {
                LogUtils.e("存入数据");
                dataTatalLength = dataTatalLength + everyPacketDataLenght;//数据总长度
                packetDataMap.put(packetNums, subbyte);
            } else {
                LogUtils.e("验证不通过");
            }

        }

    }

    /**
     * 接收结束
     *
     * @param data
     */
    public void endReceiveSoftDataPacket(final byte[] data) {

        // isEnd blocks re-entry while one end frame is being handled. isFill stays false after a
        // completed install until a new data frame arrives, so a repeated end frame does nothing.
        // In every case UpgradeTag returns to 0.
        if (isEnd && isFill) {
            isEnd = false;
            if (erroPackgetNum.size() > 0) {
                erroPackgetNum.clear();
            }
            packetDataBytes = new byte[dataTatalLength];

            LogUtils.e("map的长度：" + packetDataMap.size());
            // Each packet from 1 to totalPacket is checked for presence and full length, and
            // missing or short ones are recorded zero-based. Pieces are copied only while no gap
            // has been found. Example: a total of 3, a normal length of 1000 and a last length of
            // 300 give a 2300-byte buffer with the last piece at offset 2000.
            for (int j = 0; j < totalPacket; j++) {
                byte[] ssbyffte = packetDataMap.get(j + 1);
                if (j == totalPacket - 1) {//验证最后一条是否满包
                    if (ssbyffte == null || ssbyffte.length < lastPacketLength) {
                        erroPackgetNum.add(j);
                    }
                } else {//验证除最后一条是否满包
                    if (ssbyffte == null || ssbyffte.length < everyPacketLength) {
                        erroPackgetNum.add(j);
                    }
                }
                if (erroPackgetNum.size() == 0) {//没有错包的情况才可执行
                    if (j == totalPacket - 1) {
                        for (int k = 0; k < lastPacketLength; k++) {
                            packetDataBytes[j * everyPacketLength + k] = ssbyffte[k];
                        }

                    } else {
                        for (int k = 0; k < everyPacketLength; k++) {
                            packetDataBytes[j * everyPacketLength + k] = ssbyffte[k];
                        }

                    }
                }
            }

            //发送补包信息
            SoftwareUpgradeFillPacketUdp l = new SoftwareUpgradeFillPacketUdp();
            int number = erroPackgetNum.size();
            LogUtils.e("补包包数:" + number);
            byte[] buf = DataCategoryTransformUtils.intToByte(number);
            l.notReceiveTotal = buf;
            byte[] noterby = new byte[number * 4];
            for (int i = 0; i < number; i++) {
                byte[] subbuf = DataCategoryTransformUtils.intToByte(erroPackgetNum.get(i) + 1);
                for (int j = 0; j < subbuf.length; j++) {
                    noterby[(i * 4) + j] = subbuf[j];
                }
            }
            l.fillPacketNumXulie = noterby;
            l.fileName = fileNameBytes;
            l.inite();
            byte[] bookdatas = l.getUdpBytes();
            LogUtils.e("发送补包：" + DataCategoryTransformUtils.toHexString(bookdatas));
            ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
            connectHelper.sendData(bookdatas);

            // With no gaps, the state is cleared, any old syraria.apk is deleted, and the buffer
            // is written under that name and installed silently on the UI thread. If the write
            // fails, nothing is installed, and the map has already been cleared.
            if (erroPackgetNum.size() == 0) {//补包为零说明传包完成
                packetDataMap.clear();
                dataTatalLength = 0;
                isFill = false;
                //安装apk
                String ap = FileSavePathUitl.getApkSaveFileFolderPath() + "syraria.apk";
                File apkFile = new File(ap);
                LogUtils.e("apkFile.exists()：" + apkFile.exists());

                if (apkFile.exists()) {
                    apkFile.delete();
                }
                final boolean b = FileUtils.createFileWithByte(packetDataBytes, "syraria.apk", FileSavePathUitl.getApkSaveFile());
                if (b) {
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
        UpgradeTag = 0;

    }

	/**
	 * Handles a pass-through text command. The payload is bytes 24 up to the last three, and each
	 * pair of bytes becomes one UTF-16 character, so 00 2A gives '*'. A text of the form
	 * *KEY=VALUE# or *KEY# runs the matching branch and then baseTouChuan with the same key and
	 * value. The reply defaults to the request echoed unchanged.
	 */
	public void dataTouchuanOrder(byte[] data) {
		//发送的数据，默认原样回发
		byte[] reply = data;
		//透传内容从第24字节开始，第23字节为帧序号
		int len = data.length - 27;
		byte[] dataB = new byte[len];
		for (int i = 0; i < len; i++) {
			dataB[i] = data[i + 24];
		}
		// A payload of one byte or none is not parsed; the frame is echoed back as it came.
		if(len > 1){
			try{
				String[] strs = DataCategoryTransformUtils.toHexString(dataB).split(",");
				StringBuilder messageBuilder = new StringBuilder();
				// Characters are built from whole byte pairs only, so an odd last byte is skipped.
				for (int i = 0; i < strs.length / 2; i++) {
					String unicodeStr = strs[i * 2] + strs[i * 2 + 1];
					messageBuilder.append(WordCodeUtil.unicodeToCn("\\u" + unicodeStr));
				}
				String message = messageBuilder.toString();
				if(!TextUtils.isEmpty(message)){
					message = message.trim();
					LogUtils.e("message:" + message);
					// The key is the text between '*' and the first '=', and the value runs from
					// after that '=' up to the final '#'. So *ImageCompressScale=80# gives key
					// ImageCompressScale and value 80, and *RESET# gives key RESET with an empty
					// value. Text without both markers skips every branch and baseTouChuan but is
					// still echoed.
					if (message.charAt(0) == '*' && message.endsWith("#")) {
						int kPosition = message.indexOf("=");
						String key = "";
						String value="";
						int messageLength = message.length();
						if (kPosition != -1) {
							key = message.substring(1, kPosition);
							value = message.substring(kPosition + 1, messageLength - 1);
						} else {
							key = message.substring(1, messageLength - 1);
						}
						LogUtils.e("透传指令key:" + key);
						if (key.equals("DIP")) {
							// Values are split on ASCII commas; if that yields fewer than two
							// parts, the full-width comma is tried. DIP saves TransfanIp and
							// TransfanPort, which the second-SIM path reads, and then sets the
							// platform address through editAndQueryIpPort type 1, which restarts
							// the app.
							String[] paramArray = value.split(",");
							if(paramArray.length < 2){
								paramArray = value.split("，");
							}
							String ip = paramArray[0];
							int port = Integer.parseInt(paramArray[1]);
							SPUtils.put(UdpApplication.getContext(), "TransfanIp", ip);
							SPUtils.put(UdpApplication.getContext(), "TransfanPort", port);
							editAndQueryIpPort(ip,port,(byte) 1);
						} else if (key.equals("MODIFYIPPORT")) {
							String[] paramArray = value.split(",");
							if(paramArray.length < 2){
								paramArray = value.split("，");
							}
							// Parse errors are caught here, so a bad port still lets the echo
							// reply go out. The address is saved and the app restarted only for a
							// non-empty IP and a non-zero port.
							try{
								String ip = paramArray[0];
								int port = Integer.parseInt(paramArray[1]);
								if(!TextUtils.isEmpty(ip) && port != 0){
									SPUtils.put(UdpApplication.getContext(), "OnLineIp", ip);
									SPUtils.put(UdpApplication.getContext(), "OnLinePort", port);
									PhoneUtil.restartApp(UdpApplication.currentActity, 5000L);
								}
							}catch (Exception e){
								e.printStackTrace();
								LogUtils.e("端口数据转化错误");
							}
						} else if (key.equals("APN")) {
							String[] paramArray = value.split(",");
							if(paramArray.length < 2){
								paramArray = value.split("，");
							}
							// APN needs three fields. With fewer, the method returns before any
							// reply; with three, the values are only logged.
							if(paramArray.length < 3){
								LogUtils.e("apn设置格式不正确");
								return;
							}
							LogUtils.e("透传指令apn设置："+paramArray[0]+","+paramArray[1]+","+paramArray[2]);
						} else if(key.equals("DIAP")){
							String[] paramArray = value.split(",");
							if(paramArray.length < 2){
								paramArray = value.split("，");
							}
							// DIAP writes the upgrade address file through
							// remoteUpgradeIpAndPortSet. A non-numeric port throws, and the outer
							// catch drops the reply.
							remoteUpgradeIpAndPortSet(paramArray[0],Integer.parseInt(paramArray[1]));
							LogUtils.e("远程升级地址设置成功");
						} else if(key.equals("RESTORATION")){
							// RESTORATION calls PhoneUtil.doMasterClear before the reply is sent,
							// and RESET schedules PhoneUtil.terminalRestart on the UI thread.
							PhoneUtil.doMasterClear();
							LogUtils.e("设备恢复出厂设置成功");
						} else if(key.equals("SetApkPath")){
							//远程下载路径
							httpUpgrade(value);
						} else if(key.equals("RESET")){
							LogUtils.e("终端重启成功");
							terminalRestart();
						} else if(key.equals("isBdImageRecognition")){
							//是否开启图像识别
							String[] paramArray = value.split(",");
							// For the single-value settings below, only the first field is parsed
							// as an int and saved under the same key name. A non-numeric value
							// throws, and the outer catch drops the reply.
							if(paramArray != null && paramArray.length >= 1){
								int isBdImageRecognition = Integer.parseInt(paramArray[0]);
								SPUtils.put(UdpApplication.getContext(),"isBdImageRecognition",isBdImageRecognition);
							}
						} else if(key.equals("restartapp")){
							LogUtils.e("Restartapp");
							//重启app
							String[] paramArray = value.split(",");
							if(paramArray != null && paramArray.length >= 1){
								int restartapp = Integer.parseInt(paramArray[0]);
								if(restartapp == 1){
									UdpApplication udpApplication = (UdpApplication) UdpApplication.getContext();
									udpApplication.restartApp();
								}
							}
						} else if(key.equals("TimeIntervalforUploadingPictures")){
							//上报图片的时间间隔
							String[] paramArray = value.split(",");
							if(paramArray != null && paramArray.length >= 1){
								int value1 = Integer.parseInt(paramArray[0]);
								SPUtils.put(UdpApplication.getContext(),"TimeIntervalforUploadingPictures",value1);
							}
						} else if(key.equals("UploadedPicturePacksTimes")){
							//上传的数据包发送次数
							String[] paramArray = value.split(",");
							if(paramArray != null && paramArray.length >= 1){
								int value1 = Integer.parseInt(paramArray[0]);
								SPUtils.put(UdpApplication.getContext(),"UploadedPicturePacksTimes",value1);
							}
						} else if(key.equals("ImageCompressScale")){
							//图片压缩比例
							String[] paramArray = value.split(",");
							if(paramArray != null && paramArray.length >= 1){
								int value1 = Integer.parseInt(paramArray[0]);
								SPUtils.put(UdpApplication.getContext(),"ImageCompressScale",value1);
							}
						} else if(key.equals("IsUploadHistoryImage")){
							//是否上传历史记录的图片
							String[] paramArray = value.split(",");
							if(paramArray != null && paramArray.length >= 1){
								int value1 = Integer.parseInt(paramArray[0]);
								SPUtils.put(UdpApplication.getContext(),"IsUploadHistoryImage",value1);
							}
						} else if(key.equals("ClearHistoryImages")){
							//是否清除历史的图像和视屏
							String[] paramArray = value.split(",");
							// ClearHistoryImages with 1 empties the photo folder and with 2 the
							// video folder; any other number leaves both alone.
							if(paramArray != null && paramArray.length >= 1){
								int value1 = Integer.parseInt(paramArray[0]);
								if(value1 == 1){
									//图像
									deleteAllImage();
								} else if(value1 == 2){
									//视屏
									deleteAllVideo();
								}
							}
						} else if(key.equals("UploadImageAndVideoPackageLength")){
							//上传图像和视屏包时的长度
							String[] paramArray = value.split(",");
							// -1 leaves the packet size unchanged. Any other value becomes the
							// size for picture and video packets at once, in memory and in
							// storage. A change made during an upload alters the packet counts
							// that the later steps of that upload compute.
							if(paramArray != null && paramArray.length >= 1){
								int value1 = Integer.parseInt(paramArray[0]);
								if(value1 != -1){
									SPUtils.put(UdpApplication.getContext(),"UploadImageAndVideoPackageLength",value1);
									uploadPictureByte = value1;
									uploadVideoByte = value1;
								}
							}
						} else if(key.equals("IsSelectAppointApn")){
							String[] paramArray = value.split(",");
							if(paramArray != null && paramArray.length >= 1){
								//是否选择指定的APN
								int value1 = Integer.parseInt(paramArray[0]);
								SPUtils.put(UdpApplication.getContext(),"IsSelectAppointApn",value1);
							}
						} else if(key.equals("QueryInformation")){
							LogUtils.e("透传指令查询设备基本信息");
							String versionName = PhoneUtil.getLocalVersionName(UdpApplication.getContext());
							LogUtils.e("软件版本号：" + versionName);
							// QueryInformation replaces the echo with a TouChuanAgreement reply
							// that carries this frame's number and "V" plus the version name. The
							// bytes from index 2 of messageToByte's output are used. A non-empty
							// baseTouChuan result can still replace this reply.
							TouChuanAgreement msg = new TouChuanAgreement();
							msg.frameNo = data[23];
							byte[] bytes = WordCodeUtil.messageToByte("V" + versionName);
							msg.content = ArrayUtils.arraySub(bytes, 2, bytes.length);
							msg.inite();
							reply = msg.getUdpBytes();
						} else if(key.equals("ImageWord")){
							LogUtils.e("透传指令下发图像字幕");
							String[] paramArray = value.split(",");
							if(paramArray != null && paramArray.length >= 1){
								String imageWords = paramArray[0];
								LogUtils.e("imageWords:" + imageWords);
								SPUtils.put(UdpApplication.getContext(),"WORD_SAVE_KEY",imageWords);
							}
						} else if(key.equals("OSDSize")){
							LogUtils.e("透传指令下发OSD字体大小");
							String[] paramArray = value.split(",");
							if(paramArray != null && paramArray.length >= 1){
								String osdSize = paramArray[0];
								LogUtils.e("osdSize:" + osdSize);
								SPUtils.put(UdpApplication.getContext(),"OSDSize",osdSize);
							}
						} else if(key.equals("ImageParam")){
							//图像参数：亮度、对比度、饱和度
							LogUtils.e("设置图像参数，亮度，透明度，饱和度");
							String[] paramArray = value.split(",");
							// ImageParam needs three fields: brightness, contrast and saturation.
							// They are written into the object already saved under PCHANNAL_1,
							// which must exist. With fewer fields, the method returns with no
							// reply.
							if(paramArray.length < 2){
								paramArray = value.split("，");
							}
							if(paramArray.length < 3){
								LogUtils.e("图像参数设置格式不正确");
								return;
							}
							LogUtils.e("透传指令图像参数设置："+paramArray[0]+","+paramArray[1]+","+paramArray[2]);
							PictureTakeParameterSet pictureTakeParameterSet = (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(),"PCHANNAL_1");
							pictureTakeParameterSet.setBrigthness(Integer.parseInt(paramArray[0]));
							pictureTakeParameterSet.setDuibiDu(Integer.parseInt(paramArray[1]));
							pictureTakeParameterSet.setBaoHeDu(Integer.parseInt(paramArray[2]));
							SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, pictureTakeParameterSet, "PCHANNAL_1");
						}  else if(key.equals("MipiCameraType")){
							LogUtils.e("设置MIPI摄像头的类型");
							String[] paramArray = value.split(",");
							if(paramArray != null && paramArray.length >= 1){
								// Camera types 1 and 2 set both the in-memory AppConfiguer value
								// and the stored number. Any other value is ignored.
								int mipicameraType = Integer.parseInt(paramArray[0]);
								LogUtils.e("mipicameraType:" + mipicameraType);
								if(mipicameraType == 1){
									AppConfiguer.cameraType = AppConfiguer.CameraType.Camera3P3;
									SPUtils.put(UdpApplication.getContext(),"MipiCameraType",1);
								} else if(mipicameraType == 2){
									AppConfiguer.cameraType = AppConfiguer.CameraType.Camera3P9;
									SPUtils.put(UdpApplication.getContext(),"MipiCameraType",2);
								}
							}
						} else if(key.equals("UsbCameraType")){
							LogUtils.e("设置usb摄像头类型");
							String[] paramArray = value.split(",");
							if(paramArray != null && paramArray.length >= 1){
								int usbCameraType = Integer.parseInt(paramArray[0]);
								LogUtils.e("usbCameraType:" + usbCameraType);
								if(usbCameraType == 1){
									AppConfiguer.usbCameraType = AppConfiguer.UsbCameraType.UsbCamera01;
									SPUtils.put(UdpApplication.getContext(),"UsbCameraType",1);
								} else if(usbCameraType == 2){
									AppConfiguer.usbCameraType = AppConfiguer.UsbCameraType.UsbCamera02;
									SPUtils.put(UdpApplication.getContext(),"UsbCameraType",2);
								}
							}
						} else if(key.equals("HttpUpgrade")){
							LogUtils.e("远程升级");
							String[] paramArray = value.split(",");
							if(paramArray != null && paramArray.length >= 1){
								String httpPath = paramArray[0];
								LogUtils.e("远程升级地址："+httpPath);
								// After the upgrade starts, the pass-through reply is delayed by a
								// two-second sleep on this thread.
								httpUpgrade(httpPath);
							}
							Thread.sleep(2000);
						} else if(key.equals("LOGADDRESS")){
							LogUtils.e("上传日志IP地址设置");
							String[] paramArray = value.split(",");
							if(paramArray != null && paramArray.length >= 1){
								String ip = paramArray[0];
								if(!TextUtils.isEmpty(ip)){
									LogUtils.e("IP地址设置:" + ip);
									// The log and picture server addresses are trimmed before
									// saving. An empty first field saves nothing.
									SPUtils.put(UdpApplication.getContext(),"SendLogFileToServerAddress",ip.trim());
								}
							}
						} else if(key.equals("PICADDRESS")){
							LogUtils.e("上传图片IP地址设置");
							String[] paramArray = value.split(",");
							if(paramArray != null && paramArray.length >= 1){
								String ip = paramArray[0];
								if(!TextUtils.isEmpty(ip)){
									LogUtils.e("上传图片IP地址设置:" + ip);
									SPUtils.put(UdpApplication.getContext(),"SendPICFileToServerAddress",ip.trim());
								}
							}
						} else if(key.equals("SENDLOGTOSERVER")){
							LogUtils.e("主动上传log日志到平台");
							String[] paramArray = value.split(",");
							if(paramArray != null && paramArray.length >= 1){
								String parm = paramArray[0];
								if(!TextUtils.isEmpty(parm)){
									int sendorder = Integer.parseInt(parm);
									// Only 1 starts the log upload, and its success or failure is
									// written to the file log when the callback runs. The reply
									// does not wait for it.
									if(sendorder == 1){
										sendLogFileToKaienServer(new SendLogCallBack() {
											@Override
											public void getResult(boolean isSucess) {
												if(isSucess){
													AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("上传日志成功");
												} else {
													AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("上传日志失败");
												}
											}
										});
									}
								}
							}
						} else if(key.equals(Constant.HeartedGlass)){
							LogUtils.e("加热玻璃使能下发指令" + " value = " + value);
							String[] paramArray = value.split(",");
							if(paramArray != null && paramArray.length >= 1){
								String parm = paramArray[0];
								if(!TextUtils.isEmpty(parm)){
									// 1 stores 1 and opens GPIO 96, 0 stores 21 and closes it, and
									// any other value changes nothing.
									int sendorder = Integer.parseInt(parm);
									if(sendorder == 1){
										AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("手动开启加热玻璃");
										SPUtils.put(UdpApplication.getContext(),"TimingHeartedFunction",1);
										ShellUtils.openGpio(96);
									} else if(sendorder == 0){
										AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("手动关闭加热玻璃");
										SPUtils.put(UdpApplication.getContext(),"TimingHeartedFunction",21);
										ShellUtils.closeGpio(96);
									}
								}
							}
						} else if(key.equals("UploadImageByType")){
							LogUtils.e("通过I1协议传图下发指令");
							String[] paramArray = value.split(",");
							if(paramArray != null && paramArray.length >= 1){
								String parm = paramArray[0];
								// Only "0" (the I1 packet path) and "1" (HTTP) are stored. They
								// are the values that the upload request methods read from
								// UploadImageByType.
								if(parm.equals("0") || parm.equals("1")){
									SPUtils.put(UdpApplication.getContext(),"UploadImageByType",parm);
								}
							}
						} else if(key.equals("MirrorHeatingParameterSettings")){
							LogUtils.e("设置开启镜面加热的阈值");
							String[] paramArray = value.split(",");
							if(paramArray != null && paramArray.length >= 1){
								// Fields are read by position: blur as a float, temperature as an
								// int and voltage threshold as a float. Empty fields are skipped
								// and extra fields are ignored.
								for (int i = 0; i < paramArray.length; i++) {
									String data1 = paramArray[i];
									if(!TextUtils.isEmpty(data1)){
										if(i == 0){
											//镜面模糊度
											float voltageThreshole = Float.parseFloat(data1);
											SPUtils.put(UdpApplication.getContext(),"MirrorBlur",voltageThreshole);
											LogUtils.e("镜面模糊度设置成功");
										} else if(i == 1){
											//环境温度
											int mirrorTemperatureThreshold = Integer.parseInt(data1);
											SPUtils.put(UdpApplication.getContext(),"MirrorTemperature",mirrorTemperatureThreshold);
											LogUtils.e("环境温度设置成功");
										} else if(i == 2){
											//电压阈值
											float voltageThreshold = Float.parseFloat(data1);
											SPUtils.put(UdpApplication.getContext(),"VoltageThreshold",voltageThreshold);
											LogUtils.e("电压阈值为：" + voltageThreshold);
										}
									}
								}
							}
						} else if(key.equals("SetTraditionIceData")){
								if(!TextUtils.isEmpty(value)){
									parseTouchuanData(value,"SetTraditionIceData");
								}
						} else if(key.equals("GatherOriginalTension") || key.equals("SetConductParams")){
							//此处不处理，只走下面的 baseTouChuan
						} else if(key.equals("IsContinueHeating")){
							LogUtils.e("是否持续加热");
							String[] paramArray = value.split(",");
							if(paramArray != null && paramArray.length >= 1){
								// Every numeric field is applied in order, so when several are
								// given the last 0 or 1 decides the stored flag.
								for (int i = 0; i < paramArray.length; i++) {
									String isContinueHeatingS = paramArray[i];
									if(StringUtils.isNumeric(isContinueHeatingS)){
										int isContinueHeatingInt = Integer.parseInt(isContinueHeatingS);
										if(isContinueHeatingInt == 1){
											fileLog("持续加热已开启");
											SPUtils.put(UdpApplication.getContext(),"IsContinueHeating",true);
										} else if(isContinueHeatingInt == 0){
											fileLog("持续加热已关闭");
											SPUtils.put(UdpApplication.getContext(),"IsContinueHeating",false);
										}
									}
								}
							}
						} else if(key.equals("ConnectHelper")){
							LogUtils.e("修改公司平台的上线连接方式");
							String[] paramArray = value.split(",");
							if(paramArray != null && paramArray.length >= 1){
								// Field 0 picks udp (0) or tcp (1), field 1 is the IP and field 2
								// the port. An unknown type shows a toast and returns with no
								// reply. The connection type changes before the address is
								// checked, and the address is saved, with a restart, only for a
								// non-empty IP and a positive port.
								int ConnectType = 0;
								String ip = "";
								int port = 0;
								for (int i = 0; i < paramArray.length; i++) {
									if(i == 0){
										String connectTypeStr = paramArray[i];
										if(StringUtils.isNumeric(connectTypeStr)){
											ConnectType = Integer.parseInt(connectTypeStr);
											fileLog("修改公司平台的上线连接方式为："+ConnectType);
											if(ConnectType == 0){
												//udp
												ConnectFactory.setConnectType("udp");
												fileLog("透传udp连接");
											} else if(ConnectType == 1){
												fileLog("透传tcp连接");
												//tcp
												ConnectFactory.setConnectType("tcp");
											} else {
												Toast.makeText(UdpApplication.getContext(),"连接方式不对，重新输入",Toast.LENGTH_LONG).show();
												return;
											}
										}
									} else if(i == 1) {
										//ip
										ip = paramArray[i];
										fileLog("修改的上线ip为："+ip);
									} else if(i == 2) {
										//port
										String portStr = paramArray[i];
										if(StringUtils.isNumeric(portStr)){
											port = Integer.parseInt(portStr);
											fileLog("修改的上线端口为："+port);
										}
									}
								}
								if(!TextUtils.isEmpty(ip) && port > 0){
									editZhuzhanIpAndPortnumber(ip,port,true);
								}
							}
						} else if(key.equals("SetPhotographSchedule")){
							LogUtils.e("下发拍照时间表");
							String[] paramArray = value.split(",");
							// SetPhotographSchedule needs at least nine fields;
							// sendPhotograpSchedule reads the first nine and takes the channel
							// from the last element.
							if(paramArray != null && paramArray.length >= 9){
								sendPhotograpSchedule(paramArray);
							}
						}
					// baseTouChuan runs for every framed key, including keys handled above. Its
					// non-empty result becomes the reply with this frame's number.
					String baseTouChuanResult = baseTouChuan(key,value);
					if(!TextUtils.isEmpty(baseTouChuanResult)){
						LogUtils.e("透传返回数据：" + baseTouChuanResult);
						TouChuanAgreement msg = new TouChuanAgreement();
						msg.frameNo = data[23];
						byte[] bytes = WordCodeUtil.messageToByte(baseTouChuanResult);
						msg.content = ArrayUtils.arraySub(bytes, 2, bytes.length);
						msg.inite();
						reply = msg.getUdpBytes();
					}
				}
					LogUtils.e("透传指令发送的数据为：" + DataCategoryTransformUtils.toHexString(reply));
					ConnectFactory.getConnectHelper().sendData(reply);
				}
			}
			catch (Exception e){
				// Any exception inside the parsing, such as a bad number or a short field list,
				// ends the method without sending a reply.
				e.printStackTrace();
			}
		} else {
			ConnectFactory.getConnectHelper().sendData(data);
		}
	}


    /**
     * Turns a short schedule into explicit shot times. args holds three triples: interval, start
     * and end, each read as hour and minute with the third value unused, and the last element is
     * the channel. Every field must parse as a byte. Shots run from start to end every interval,
     * both ends included: interval 0:30 from 8:00 to 10:00 gives 5 entries.
     */
    public static void sendPhotograpSchedule(String[] args) {
        byte channelNo = Byte.parseByte(args[args.length - 1]);

        byte b[][] = new byte[3][3];
        for (int i = 0; i < 3; i++) {
            byte rec = Byte.parseByte(args[i * 3]);
            byte dr_n1 = Byte.parseByte(args[i * 3 + 1]);
            byte dr_n2 = Byte.parseByte(args[i * 3 + 2]);
            b[i][0] = rec;
            b[i][1] = dr_n1;
            b[i][2] = dr_n2;
        }

        HNOnvifTakePictureTimeExcelSet protocol = new HNOnvifTakePictureTimeExcelSet();
        protocol.ChanalCode = channelNo;
        protocol.groupNum = 3;
        protocol.groupData = b;

        CqPhotoTimetableSetAgreement takeTimeSetAgreement = new CqPhotoTimetableSetAgreement();
        int rec1 = DataCategoryTransformUtils.byteToInt(protocol.groupData[0][0]);
        int dr_n1 = DataCategoryTransformUtils.byteToInt(protocol.groupData[0][1]);

        int rec2 = DataCategoryTransformUtils.byteToInt(protocol.groupData[1][0]);
        int dr_n2 = DataCategoryTransformUtils.byteToInt(protocol.groupData[1][1]);
        int rec3 = DataCategoryTransformUtils.byteToInt(protocol.groupData[2][0]);
        int dr_n3 = DataCategoryTransformUtils.byteToInt(protocol.groupData[2][1]);
        int firstMiniter = 0;
        int firstTotalCount = 0;
        // 结束时间早于开始时间（跨零点）：先算零点后的一段，再把第二段截止到23:59
        if (rec3 < rec2) {
            // Example: start 22:00, end 2:00, interval 1:00. The after-midnight part runs from
            // 0:00 to 2:00, since firstMiniter is the start minute 0, giving 120 / 60 + 1 = 3
            // shots. The same-day part then ends at 23:59 and gives 119 / 60 + 1 = 2 shots, 22:00
            // and 23:00, for 5 in all.
            firstMiniter = dr_n2;
            int intervalTime = rec1 * 60 + dr_n1;
            int firstT = rec3 * 60 + dr_n3 - firstMiniter;
            firstTotalCount = 0;
            if (intervalTime != 0) {
                firstTotalCount = firstT / intervalTime;
            }
            firstTotalCount = firstTotalCount + 1;
            rec3 = 23;
            dr_n3 = 59;
        }
        int secondMiniter = rec2 * 60 + dr_n2;
        int endMiniter = rec3 * 60 + dr_n3;
        int intervalTime = rec1 * 60 + dr_n1;
        int secondTotalCount = 0;
        // An interval of 0 leaves the count at 0 before the plus one, so the schedule holds a
        // single shot at the start time.
        if (intervalTime != 0) {
            secondTotalCount = (endMiniter - secondMiniter) / intervalTime;
        }
        secondTotalCount = secondTotalCount + 1;
        // The cap of 500 applies only to the same-day part; after-midnight entries are added on
        // top of it.
        if (secondTotalCount > 500) {
            secondTotalCount = 500;
        }
        int totalTime = firstTotalCount + secondTotalCount;
        takeTimeSetAgreement.channelNo = protocol.ChanalCode;
        takeTimeSetAgreement.group = (byte) totalTime;
        takeTimeSetAgreement.configParameter = new byte[totalTime][3];
        // Same-day entries fill the array first and after-midnight entries follow. Every entry's
        // third byte is 1.
        for (int i = 0; i < totalTime; i++) {
            if (i < secondTotalCount) {
                int curentTime = i * intervalTime + secondMiniter;
                int hour = curentTime / 60;
                int minu = (curentTime - hour * 60);
                takeTimeSetAgreement.configParameter[i][0] = (byte) hour;
                takeTimeSetAgreement.configParameter[i][1] = (byte) minu;
                takeTimeSetAgreement.configParameter[i][2] = (byte) 1;
                LogUtils.e("小时：" + hour + ",分钟：" + minu);
            } else {
                int curentTime = (i - secondTotalCount) * intervalTime + firstMiniter;
                int hour = curentTime / 60;
                int minu = (curentTime - hour * 60);
                takeTimeSetAgreement.configParameter[i][0] = (byte) hour;
                takeTimeSetAgreement.configParameter[i][1] = (byte) minu;
                takeTimeSetAgreement.configParameter[i][2] = (byte) 1;
                LogUtils.e("小时：" + hour + ",分钟：" + minu);
            }
        }




        TakePictureTimeExcelSetAgreement takePictureTimeSetProtocol =new TakePictureTimeExcelSetAgreement();
        takePictureTimeSetProtocol.ChanalCode=takeTimeSetAgreement.channelNo;
        takePictureTimeSetProtocol.groupNum=takeTimeSetAgreement.group;
        takePictureTimeSetProtocol.groupData=takeTimeSetAgreement.configParameter;



        TakePictureTimeExcelSet takePictureTimeExcelSet=new TakePictureTimeExcelSet();
        takePictureTimeExcelSet.ChanalCode=takePictureTimeSetProtocol.ChanalCode;
        takePictureTimeExcelSet.groupNum=takePictureTimeSetProtocol.groupNum;
        takePictureTimeExcelSet.groupData=takePictureTimeSetProtocol.groupData;



        // The table is saved under both keys for channels 1 to 4 only. Nothing is sent to the
        // platform from this method.
        if(takeTimeSetAgreement.channelNo ==1){
                LogUtils.e("通道1设置时间表");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeSetProtocol,
                    "CqPhotoTimetableSetAgreementKey1");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet,
                    "RealTakePictureTimeExcelSaveKey1");
        }else  if(takeTimeSetAgreement.channelNo ==2){
                LogUtils.e("通道2设置时间表");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeSetProtocol,
                    "CqPhotoTimetableSetAgreementKey2");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet,
                    "RealTakePictureTimeExcelSaveKey2");
        }else  if(takeTimeSetAgreement.channelNo ==3){
                LogUtils.e("通道3设置时间表");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeSetProtocol,
                    "CqPhotoTimetableSetAgreementKey3");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet,
                    "RealTakePictureTimeExcelSaveKey3");
        }else  if(takeTimeSetAgreement.channelNo ==4){
                LogUtils.e("通道4设置时间表");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeSetProtocol,
                    "CqPhotoTimetableSetAgreementKey4");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet,
                    "RealTakePictureTimeExcelSaveKey4");
        }
    }

    private void httpUpgrade(final String apkPathValue) {
        LogUtils.e("test","apkPathValue = "+apkPathValue);
        if(!TextUtils.isEmpty(apkPathValue)) {
            // A value containing "apk" takes this branch even if it also contains ".patch".
            // Download and install run on a pool thread. Installation passes the stored
            // apkStorePath, not the URL, and runs only when the download result contains the
            // marker text checked here.
            if (apkPathValue.contains("apk")) {
                ThreadManager.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(apkPathValue)) {
                            PhoneUtil.openScreeKeepSreenOn();
                            String downloadResult = HttpUtil.httpexecuteGet(apkPathValue);
                            if (!TextUtils.isEmpty(downloadResult) && downloadResult.contains("下载")) {
                                LogUtils.LogToastErroInfo(downloadResult, UdpApplication.getContext(), true);
                                String apkPath = (String) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "apkStorePath");
                                LogUtils.e("test","apkPath = "+apkPath);
                                PhoneUtil.httpSlientInstall(UdpApplication.getContext().getPackageManager(), UdpApplication.getContext(), apkPath);
                            }
                        } else {
                            LogUtils.LogToastErroInfo("下发的地址为空", UdpApplication.getContext(), true);
                            PhoneUtil.closeScreenclearSreenOn();
                        }
                    }
                });
            } else if (apkPathValue.contains(".patch")) {
                // The patch branch runs on the caller's thread, so the pass-through handler waits
                // until the download and patching finish. Any old add.patch is deleted first.
                LogUtils.e("开始进行差分升级");
                PhoneUtil.openScreeKeepSreenOn();
                String storeAddFileFloderPath = FileSavePathUitl.getApkSaveFileFolderPath();
                String storeAddFilePath = storeAddFileFloderPath + "add.patch";
                File addFile = new File(storeAddFilePath);
                LogUtils.e("addFile.exists()：" + addFile.exists());
                if (addFile.exists()) {
                    addFile.delete();
                }
                String downloadResult = HttpUtil.httpexecuteGet(apkPathValue);
                if (!TextUtils.isEmpty(downloadResult) && downloadResult.contains("成功")) {
                    LogUtils.e("patch文件保存成功");
                    // chafenUpgradeApp is expected to produce syraria.apk from the patch. Only a
                    // true result leads to the silent install on the UI thread.
                    boolean patchInstall = chafenUpgradeApp();
                    LogUtils.e("chafenUpgradeApp结果：" + patchInstall);
                    if (patchInstall) {
                        UIUtils.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                                String fileSavePath = FileSavePathUitl.getApkSavePath() + "syraria.apk";
                                // API 28 及以上使用另一种静默安装方式
                                if(Build.VERSION.SDK_INT >= 28){
                                    PhoneUtil.installSlient(UdpApplication.getContext(), "syraria.apk");
                                } else {
                                    PhoneUtil.httpSlientInstall(UdpApplication.getContext().getPackageManager(), UdpApplication.getContext(), fileSavePath);
                                }
                            }
                        });
                    }
                    LogUtils.e("下载完毕");
                }

            }
        }
    }


    // 透传指令目前不做处理
    private void parseTouchuanData(String dataJson, String cmdType) {
        if (!cmdType.equals("SetTraditionIceData") && !cmdType.equals("GatherOriginalTension")) {
            cmdType.equals("SetConductParams");
        }
    }

    /**
     * Copies each non-empty field listed here from the configDataStr JSON into the configFileText
     * JSON, then writes the result to the config file path, refreshes storage and restarts the
     * app. Nothing runs when the text is empty or IsParseConfigFile is false. A JSONException
     * stops the method before anything is written.
     */
    private void parseConfigureFile(final String configFileText, final String configDataStr) {
        boolean flag = (Boolean) SPUtils.get(UdpApplication.getContext(), "IsParseConfigFile", true);
        if (!TextUtils.isEmpty(configFileText) && flag) {
            try {
                JSONObject writeFileObject = new JSONObject(configFileText);
                JSONObject dataJsonObject = new JSONObject(configDataStr);
                LogUtils.e("jsonObject = " + dataJsonObject.toString());

                String configIceTypeVaule = dataJsonObject.optString("IceType", "");
                String configWqxTypeVaule = dataJsonObject.optString("WqxType", "");
                String radarTypeVaule = dataJsonObject.optString("RadarType", "");
                String chanel1Vaule = dataJsonObject.optString("chanal1", "");
                String chanel2Vaule = dataJsonObject.optString("chanal2", "");
                String chanel3Vaule = dataJsonObject.optString("chanal3", "");
                String chanel4Vaule = dataJsonObject.optString("chanal4", "");
                String tuxiangShiBieVaule = dataJsonObject.optString("tuxiangShiBie", "");
                String isShowTimeVaule = dataJsonObject.optString("isShowTime", "");
                String dibanTypeVaule = dataJsonObject.optString("dibanType", "");
                String configDeviceModelVaule = dataJsonObject.optString("DeviceModel", "");
                String connectDualPlatformsV = dataJsonObject.optString("connectDualPlatforms", "");
                String ManufactureDateV = dataJsonObject.optString("ManufactureDate", "");
                String OpenHeartedGlassV = dataJsonObject.optString("OpenHeartedGlass", "");
                String IsSwitchSimCardV = dataJsonObject.optString("IsSwitchSimCard", "");
                LogUtils.e("test","透传指令下发结果 IceTypeV = "+configIceTypeVaule+", connectDualPlatformsV = "+connectDualPlatformsV
                        + "OpenHeartedGlass = "+OpenHeartedGlassV + "channel1 = "+ chanel1Vaule + "channel2 = "+ chanel2Vaule +
                        " channel3 = "+ chanel3Vaule + "channel4 = "+ chanel4Vaule);
                if(!TextUtils.isEmpty(configIceTypeVaule)){
                    writeFileObject.put("IceType",configIceTypeVaule);
                }

                if(!TextUtils.isEmpty(configWqxTypeVaule)){
                    writeFileObject.put("WqxType",configWqxTypeVaule);
                }

                if(!TextUtils.isEmpty(radarTypeVaule)){
                    // RadarType is written under the key that AllType.RadarType supplies, not
                    // under a literal like the other fields.
                    writeFileObject.put(AllType.RadarType.getType(), radarTypeVaule);
                }

                if(!TextUtils.isEmpty(chanel1Vaule)){
                    writeFileObject.put("chanal1",chanel1Vaule);
                }
                if(!TextUtils.isEmpty(chanel2Vaule)){
                    writeFileObject.put("chanal2",chanel2Vaule);
                }
                if(!TextUtils.isEmpty(chanel3Vaule)){
                    writeFileObject.put("chanal3",chanel3Vaule);
                }
                if(!TextUtils.isEmpty(chanel4Vaule)){
                    writeFileObject.put("chanal4",chanel4Vaule);
                }

                if(!TextUtils.isEmpty(tuxiangShiBieVaule)){
                    writeFileObject.put("tuxiangShiBie",tuxiangShiBieVaule);
                }

                if(!TextUtils.isEmpty(isShowTimeVaule)){
                    writeFileObject.put("isShowTime",isShowTimeVaule);
                }

                if(!TextUtils.isEmpty(dibanTypeVaule)){
                    writeFileObject.put("dibanType",dibanTypeVaule);
                }

                if(!TextUtils.isEmpty(configDeviceModelVaule)){
                    writeFileObject.put("DeviceModel",configDeviceModelVaule);
                }
                if(!TextUtils.isEmpty(connectDualPlatformsV)){
                    writeFileObject.put("connectDualPlatforms",connectDualPlatformsV);
                }
                if(!TextUtils.isEmpty(ManufactureDateV)){
                    writeFileObject.put("ManufactureDate",ManufactureDateV);
                }

                if(!TextUtils.isEmpty(OpenHeartedGlassV)){
                    writeFileObject.put("OpenHeartedGlass",OpenHeartedGlassV);
                }

                if(!TextUtils.isEmpty(IsSwitchSimCardV)){
                    writeFileObject.put("IsSwitchSimCard",IsSwitchSimCardV);
                }

                FileUtils2.writeFile(FileSavePathUitl.getConfigFileTextPath(), writeFileObject.toString());
                FileUtils2.updateStorage(UdpApplication.getContext(), FileSavePathUitl.getConfigFileTextPath());
                PhoneUtil.restartApp(UdpApplication.currentActity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 删除日志文件，日志服务目录只保留30天内的（30天前的删除掉）
     */
    private void clearLogFile() {
        // The file at the log save path is deleted first; in the log server folder, only files
        // older than 30 days are removed.
        String logSaveFilePathValue = FileSavePathUitl.getLogSaveFilePath();
        if (!TextUtils.isEmpty(logSaveFilePathValue)) {
            FileUtils.deleteFile(logSaveFilePathValue);
        }

        FileUtils2.deleteFileDaysAgo(FileSavePathUitl.getLogServerPath(), 30);
    }

    /**
     * 删除所有图片文件
     */

    @Override
    public void deleteAllImage() {
        // Empties the photo folder; the ClearHistoryImages command with value 1 leads here.
        FileUtils.delAllFile(FileSavePathUitl.getPhotoSavePath());
    }

    @Override
    public void deleteAllVideo() {
        // Empties the video folder; the ClearHistoryImages command with value 2 leads here.
        FileUtils.delAllFile(FileSavePathUitl.getVideoSavePath());
    }

    public void terminalCodeQueryAndSet(byte[] realData) {
        byte focusByte = realData[24];// 1表示设置设备ID，0表示查询设备ID
        if (focusByte == 0x00) {
            // A query reports the current command ID as both the original and the new ID, with
            // status 0xFF. Any flag other than 0 or 1 sends nothing.
            CqQueryandSetIdAgreement cqQueryandSetIdAgreement = new CqQueryandSetIdAgreement();
            cqQueryandSetIdAgreement.requestFlag = 0;
            cqQueryandSetIdAgreement.commandStatus = -1;
            cqQueryandSetIdAgreement.componentID = cqQueryandSetIdAgreement.getCmdId();
            cqQueryandSetIdAgreement.originalID = cqQueryandSetIdAgreement.getCmdId();
            cqQueryandSetIdAgreement.inite();
            byte[] data = cqQueryandSetIdAgreement.getUdpBytes();
            LogUtils.e("查询设备ID：" + DataCategoryTransformUtils.toHexString(data));
            ConnectFactory.getConnectHelper().sendData(data);
        } else if (focusByte == 0x01) {
            CqQueryandSetIdAgreement cqQueryandSetIdAgreement = new CqQueryandSetIdAgreement();
            cqQueryandSetIdAgreement.requestFlag = 1;
            cqQueryandSetIdAgreement.commandStatus = -1;
            // A set needs at least 77 bytes. The new ID is bytes 60 to 76, 17 characters cast from
            // bytes, and it is saved as ONLINE_ID, which uploadImageByHttp reads as the device ID.
            // The reply carries a clone of the old ID next to the new one.
            cqQueryandSetIdAgreement.originalID = cqQueryandSetIdAgreement.getCmdId().clone();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 17; i++) {
                sb.append((char) realData[60 + i]);
                cqQueryandSetIdAgreement.componentID[i] = realData[60 + i];
            }
            SPUtils.put(UdpApplication.getContext(), "ONLINE_ID", sb.toString());
            cqQueryandSetIdAgreement.inite();
            byte[] data = cqQueryandSetIdAgreement.getUdpBytes();
            LogUtils.e("设置设备Id发送数据：" + DataCategoryTransformUtils.toHexString(data));
            ConnectFactory.getConnectHelper().sendData(data);
        }
    }

    public void terminalIniteData() {
        // Clears both the object store and the preference store completely, including saved
        // addresses and schedules.
        SharePressSaveObject.reomoveAll(UdpApplication.getContext());
        SPUtils.clear(UdpApplication.getContext());
    }

    public void terminalRestart() {
        // The restart is posted to the UI thread, so this returns before the device restarts.
        UIUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e(LogInfoString.terminalRestart);
                PhoneUtil.terminalRestart();
            }
        });

    }

    public boolean wifiControl(int type) {
        // 0 creates the hotspot with the stored password, 1 turns it off, and 2 restarts Wi-Fi.
        // The result is true for every type, including unknown ones.
        if (type == 0x00) {
            LogUtils.e(LogInfoString.openWifiApn);
            WifiUtil.createAp(false, "KYNEHOTWIFI", WifiUtil.getApPassword(), true);
        } else if (type == 1) {
            LogUtils.e(LogInfoString.closeWifiApn);
            WifiUtil.setWifiApEnabled(false, "KYNEHOTWIFI", "123456");
        } else if (type == 2) {
            WifiUtil.restartWifi();
        }

        return true;
    }

    /**
     * Resends a saved unfinished picture through the I1 request step, or over HTTP when the type
     * is not "0". Unlike getPictureRequestUploadImage, it takes the gate only for a non-empty
     * path, remembers the channel and preset, and checks for confirmation after 3 seconds instead
     * of 5.
     */
    @Override
    public void sendNotCompletPicturegetPictureRequestUploadImage(final NotCompletePicture notCompletePicture) {
        String takePictureTypeStr = (String) SPUtils.get(UdpApplication.getContext(), "UploadImageByType", Constant.DeafaltUploadImageType);
        if(takePictureTypeStr.equals("0")){
            LogUtils.e("isSend:" + PublicData.isIsSend());
            LogUtils.e("photoTag:" + photoTag);
            if (PublicData.isIsSend() && photoTag == 0) {
                String picturePath = notCompletePicture.picturePath;
                if (!TextUtils.isEmpty(picturePath)) {
                    photoTag = 1;
                    PublicData.setIsSend(false);
                    CqRequestUploadPictureAgreement cqRequestUploadPictureAgreement = new CqRequestUploadPictureAgreement();
                    cqRequestUploadPictureAgreement.chanalCode = notCompletePicture.channal;
                    cqRequestUploadPictureAgreement.yuzhiCode = notCompletePicture.yuzhi;
                    chanalCode = notCompletePicture.channal;
                    yuzhiCode = notCompletePicture.yuzhi;
                    currentPictureSavePath = picturePath;
                    isTakePicture = true;
                    int pictureSumIndex = 0;// 图片的总索引
                    long length = FileUtils.getFileSize(picturePath);
                    // 长度刚好是每包大小的整数倍时不多算一包
                    if (length % uploadPictureByte == 0) {
                        pictureSumIndex = (int) (length / uploadPictureByte);
                    } else {
                        pictureSumIndex = (int) Math.floor(Arith.div(uploadPictureByte, length, 2)) + 1;
                    }
                    LogUtils.e("发送数据报文每包大小 = " + uploadPictureByte);
                    byte[] packetNumByte = DataCategoryTransformUtils.getByteMessageLen(pictureSumIndex);
                    cqRequestUploadPictureAgreement.baoshuHigh = packetNumByte[0];
                    cqRequestUploadPictureAgreement.baoshuLaw = packetNumByte[1];
                    cqRequestUploadPictureAgreement.inite();
                    byte[] data = cqRequestUploadPictureAgreement.getUdpBytes();
                    LogUtils.e("四川I1协议请求上传历史图片：" + DataCategoryTransformUtils.toHexString(data));
                    ConnectFactory.getConnectHelper().sendData(data);
                    //发送没成功，再发送取一次图片
                    UdpApplication.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (photoTag == 1) {// 未收到数据中心确认发送回复
                                LogUtils.e(LogInfoString.notReceiveZhanzhanConfirmSendPicture);
                                resetUploadPictureData();
                                NetUitilInterface netUitilInterface = new NetUitilInterface() {
                                    @Override
                                    public void requstMethod(int times) {
                                        // NetUtil counts the retries under this method's name.
                                        // Once the count reaches 6 the callback stops, and the
                                        // picture waits for a later call.
                                        if (times < 6) {
                                            sendNotCompletPicturegetPictureRequestUploadImage(notCompletePicture);
                                        }
                                    }
                                };
                                NetUtil.getInstance().sendRequstMethod("sendNotCompletPicturegetPictureRequestUploadImage", netUitilInterface, 5);
                            }
                        }
                    }, 3000);
                }
            }
        }else{
            uploadImageByHttp(notCompletePicture.picturePath, notCompletePicture.pictureName,
                    notCompletePicture.channal, notCompletePicture.yuzhi, notCompletePicture.isAlarm);
        }
    }

    public void deleteComplePicture() {
        // Deletes the uploaded file and removes the saved entry named by the 14 characters before
        // the last '.'. For a path ending in ABCDEFGHIJKLMN.jpg the key is ABCDEFGHIJKLMN, so the
        // file name needs at least 14 characters before its extension.
        if (!TextUtils.isEmpty(currentPictureSavePath)) {
            FileUtils.deleteFile(currentPictureSavePath);
            int indexStart = currentPictureSavePath.lastIndexOf(".");
            int stratIndex = indexStart - 14;
            String nameStr = currentPictureSavePath.substring(stratIndex, indexStart);
            SharePressSaveObject.reomove(UdpApplication.getContext(), nameStr);
        }
    }


    /**
     * 验证补包上传图片
     */
    public void startFillPictureData(byte[] buff) {
        // A refill frame needs at least 28 bytes and photoTag 3, meaning an end marker was sent
        // and not yet answered. It moves to 4, so a duplicate refill frame is ignored until
        // endUploadPicture sets 3 again.
        if (buff == null || buff.length < 28) {
            LogUtils.e("startFillPictureData-buff length invalid");
            return;
        }
        if (photoTag != 3) {
            LogUtils.e("startFillPictureData-photoTag:" + photoTag);
            return;
        } else {
            photoTag = 4;
            // Bytes 27 then 26 give the lost count. Packet numbers follow from index 28, two bytes
            // each, read high index first. The loop stops at the end of the buffer even when the
            // count claims more numbers.
            byte[] byteBaoshuLen = new byte[]{buff[27], buff[26]};
            final int bapnum = DataCategoryTransformUtils.byteArrayToInt(byteBaoshuLen);
            List<Integer> lostPackageList = new ArrayList<>();
            if (bapnum > 0) {

                for (int i = 0; i < bapnum && 29 + i * 2 < buff.length; i++) {
                    byte[] byteBulostLen = new byte[]{buff[29 + i * 2], buff[28 + i * 2]};
                    Integer bulostLen = DataCategoryTransformUtils.byteArrayToInt(byteBulostLen);
                    LogUtils.e("补包包号wai" + bulostLen);
                    lostPackageList.add(bulostLen);
                }
            }
            CqStartUploadPictureAgreement model = new CqStartUploadPictureAgreement();
            // The channel and preset for the resent packets and the next end marker come from
            // bytes 24 and 25 of this refill frame.
            model.chanalCode = buff[24];
            model.yuzhiCode = buff[25];
            long uploadPictureTotalPacket = 0;
            uploadPictureTotalPacket = FileUtils.getFileSize(currentPictureSavePath);//图片总大小
            int zPackageTotal = 0;
            if (uploadPictureTotalPacket % uploadPictureByte == 0) {
                zPackageTotal = (int) (uploadPictureTotalPacket / uploadPictureByte);
            } else {
                zPackageTotal = (int) Math.floor(Arith.div(uploadPictureByte, uploadPictureTotalPacket, 2)) + 1;
            }
            LogUtils.e("补包总包数量：" + bapnum);
            byte[] buffPictureData = null;
            try {
                buffPictureData = FileUtils.InputStream2ByteArray(currentPictureSavePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The remaining size drops by one packet for every index, resent or not, so it always
            // tracks packet i's offset. With 2500 bytes and 1024-byte packets, if only packet 3
            // was lost, 452 bytes remain by then and 452 bytes are sent from offset 2048.
            for (int i = 0; i < zPackageTotal; i++) {
                if (ArrayUtils.isContains(lostPackageList, i + 1)) {
                    byte[] byteBaoshuLenn = DataCategoryTransformUtils.getByteMessageLen(zPackageTotal);
                    model.packetNo[0] = byteBaoshuLenn[0];
                    model.packetNo[1] = byteBaoshuLenn[1];

                    LogUtils.e("补包包号nei" + (i + 1));
                    byte[] byteLen = DataCategoryTransformUtils.getByteMessageLen(i + 1);
                    model.subpacketNo[0] = byteLen[1];
                    model.subpacketNo[1] = byteLen[0];
                    /*包体数据*/
                    if (buffPictureData != null) {
                        if (uploadPictureTotalPacket < uploadPictureByte) {
                            model.pictureData = new byte[(int) uploadPictureTotalPacket];
                            for (int j = 0; j < uploadPictureTotalPacket; j++) {
                                model.pictureData[j] = buffPictureData[i * uploadPictureByte + j];
                            }
                        } else {
                            model.pictureData = new byte[uploadPictureByte];
                            for (int j = 0; j < uploadPictureByte; j++) {
                                model.pictureData[j] = buffPictureData[i * uploadPictureByte + j];
                            }
                        }
                    }
                    model.inite();
                    byte[] sendByteDatas = model.getUdpBytes();
                    try {
                        Thread.sleep((Integer) SPUtils.get(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", 70));//每次发送数据延时
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    ConnectFactory.getConnectHelper().sendData(sendByteDatas);
                }
                /*剩余未处理的图片大小*/
                uploadPictureTotalPacket -= uploadPictureByte;
            }

            // After a refill round the end marker is sent again. endUploadPictureTag is not reset
            // here, so refill rounds count toward the limit of ten markers.
            CqRequestUploadPictureAgreement requstPictureUpload = new CqRequestUploadPictureAgreement();
            requstPictureUpload.chanalCode = model.chanalCode;
            requstPictureUpload.yuzhiCode = model.yuzhiCode;
            endUploadPicture(requstPictureUpload);
        }
    }


    @Override
    public void mainAcitivtyUploadPicture(NotCompletePicture notCompletePicture) {
        // Keeps the screen on, waking it on the UI thread when MainActivity is current, and then
        // starts the upload request.
        PhoneUtil.isMayCloseScreen = false;
        if (UdpApplication.currentActity instanceof MainActivity) {
             /*通知主activity亮屏*/
            UIUtils.runOnUIThread(() -> {
                PhoneUtil.wakeUpAndUnlock();
                PhoneUtil.keepSreenOn(UdpApplication.currentActity);
            });
        }
        getPictureRequestUploadImage(notCompletePicture);
    }

    /**
     * Uses the same gate as the path-based overload: an I1 request only when the send flag is set
     * and photoTag is 0, and HTTP when UploadImageByType is not "0". The channel and preset are
     * remembered. The 5-second timer is posted even for an empty path, so the gate is released
     * then.
     */
    public void getPictureRequestUploadImage(NotCompletePicture notCompletePicture) {
        String uploadImageByType = (String) SPUtils.get(UdpApplication.getContext(), "UploadImageByType", Constant.DeafaltUploadImageType);//"0":特快i1;"1":http"

        if (uploadImageByType.equals("0")) {
            LogUtils.e("isSend:" + PublicData.isIsSend());
            if (PublicData.isIsSend()) {//收到站站确认根据关闭标志允许拍照、新视频等任务

                if (photoTag == 0) {
                    PublicData.setIsSend(false);
                    photoTag = 1;
                    // 发送请求上传照片信令
                    if (!TextUtils.isEmpty(notCompletePicture.picturePath)) {
                        CqRequestUploadPictureAgreement requstPictureUpload = new CqRequestUploadPictureAgreement();
                        requstPictureUpload.chanalCode = notCompletePicture.channal;// 通道号
                        requstPictureUpload.yuzhiCode = notCompletePicture.yuzhi;// 预置位编号;
                        chanalCode = notCompletePicture.channal;
                        yuzhiCode = notCompletePicture.yuzhi;
                        currentPictureSavePath = notCompletePicture.picturePath;
                        isTakePicture = true;

                        long uploadPictureTotalPacket = FileUtils.getFileSize(notCompletePicture.picturePath);//图片总大小
                        int zPackageTotal = 0;
                        if (uploadPictureTotalPacket % uploadPictureByte == 0) {
                            zPackageTotal = (int) (uploadPictureTotalPacket / uploadPictureByte);
                        } else {
                            zPackageTotal = (int) Math.floor(Arith.div(uploadPictureByte, uploadPictureTotalPacket, 2)) + 1;
                        }
                        byte[] byteBaoshuLen = DataCategoryTransformUtils.getByteMessageLen(zPackageTotal);//包数
                        requstPictureUpload.baoshuHigh = byteBaoshuLen[0];
                        requstPictureUpload.baoshuLaw = byteBaoshuLen[1];
                        requstPictureUpload.inite();
                        byte[] sendByteDatas1 = requstPictureUpload.getUdpBytes();
                        LogUtils.e("四川I1协议请求上送拍照时间表图片:" + DataCategoryTransformUtils.toHexString(sendByteDatas1));
                        ConnectFactory.getConnectHelper().sendData(sendByteDatas1);
                    }

                    /*5秒没有牵手*/
                    UdpApplication.getHandler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (photoTag == 1) {
                                LogUtils.e(LogInfoString.notReceiveZhanzhanConfirmSendPicture);
                                resetUploadPictureData();
                                NetUtil.getInstance().sendRequstMethod("getPictureRequestUploadImage", new NetUitilInterface() {

                                    @Override
                                    public void requstMethod(int requestTime) {
                                        if (requestTime < 6) {
                                            getPictureRequestUploadImage(notCompletePicture);
                                        }
                                    }
                                }, 5);
                            }
                        }
                    }, 5000);
                }
            }
        } else {
            uploadImageByHttp(notCompletePicture.picturePath, notCompletePicture.pictureName, notCompletePicture.channal, notCompletePicture.yuzhi, notCompletePicture.isAlarm);
        }
    }

    /**
     * 验证站站通道和预置位  确认上传
     */
    public void verifyConfirmUploadPicture(byte[] buff) {
        // Handles the platform's confirmation of a request. Bytes 26 and 27, passed in that order,
        // give the packet count. A count equal to the previous one within 10 seconds is treated as
        // a repeat and ignored. Bytes 24 and 25 give the channel and preset used in every packet
        // and in the end marker.
        LogUtils.e(LogInfoString.zhuzhanVerificationPassConfirmSendPicture);
        CqRequestUploadPictureAgreement requstPictureUpload = new CqRequestUploadPictureAgreement();
        byte[] byteBaoshuLen = new byte[]{buff[26], buff[27]};// 报数的高四入
        int uploadImageTotalPacket = DataCategoryTransformUtils.byteArrayToInt(byteBaoshuLen);
        if (uploadImageTotalPacket == lastUploadImageTotalPacket && System.currentTimeMillis() - lastUploadImageTimeLong < 10000) {
            LogUtils.e("不能上传重复的图像");
            return;
        }
        lastUploadImageTimeLong = System.currentTimeMillis();
        lastUploadImageTotalPacket = uploadImageTotalPacket;
        requstPictureUpload.chanalCode = buff[24];
        requstPictureUpload.yuzhiCode = buff[25];
        startUploadPicture(requstPictureUpload);//开始上送照片
    }

    /**
     * Runs only from photoTag 1 and moves to 2; a confirmation in any other state is dropped. It
     * reads the whole file, sends every packet in order with the stored pause between sends, 70 ms
     * by default, then resets the end-marker counter and sends the end marker. The calling thread
     * is blocked for the whole stream.
     */
    public void startUploadPicture(CqRequestUploadPictureAgreement requstPictureUpload) {
        try {
            if (photoTag != 1) {
                LogUtils.e("startUploadPicture-photoTag:" + photoTag);
                return;
            } else {
                photoTag = 2;
                if (TextUtils.isEmpty(currentPictureSavePath)) {
                    // An empty path returns with photoTag left at 2. The heartbeat watchdog then
                    // resets it after 21 heartbeats with the send flag cleared.
                    return;
                }
                LogUtils.e("uploadPicturePaht:" + currentPictureSavePath);
                long uploadPictureTotalPacket = FileUtils.getFileSize(currentPictureSavePath);
                int zPackageTotal = 0;
                if (uploadPictureTotalPacket % uploadPictureByte == 0) {
                    zPackageTotal = (int) (uploadPictureTotalPacket / uploadPictureByte);
                } else {
                    zPackageTotal = (int) Math.floor(Arith.div(uploadPictureByte, uploadPictureTotalPacket, 2)) + 1;
                }
                LogUtils.e("总包数量：" + zPackageTotal);
                // 开始上送图片消息
                byte[] buffPictureData = null;
                try {
                    buffPictureData = FileUtils.InputStream2ByteArray(currentPictureSavePath);
                } catch (IOException e) {
                    e.printStackTrace();
                    resetUploadPictureData(true);
                    return;
                }

                List<CqStartUploadPictureAgreement> uploadPictures = new ArrayList<CqStartUploadPictureAgreement>();
                for (int i = 0; i < zPackageTotal; i++) {
                    CqStartUploadPictureAgreement model = new CqStartUploadPictureAgreement();
                    uploadPictures.add(model);
                    model.chanalCode = requstPictureUpload.chanalCode;
                    model.yuzhiCode = requstPictureUpload.yuzhiCode;
                    // packetNo carries the total packet count and subpacketNo the 1-based index
                    // with its two bytes swapped, the same layout the refill round uses.
                    byte[] byteBaoshuLen = DataCategoryTransformUtils.getByteMessageLen(zPackageTotal);
                    model.packetNo[0] = byteBaoshuLen[0];
                    model.packetNo[1] = byteBaoshuLen[1];
                    /*包号*/
                    byte[] byteLen = DataCategoryTransformUtils.getByteMessageLen(i + 1);
                    model.subpacketNo[0] = byteLen[1];
                    model.subpacketNo[1] = byteLen[0];
                    /*包体数据*/
                    if (buffPictureData != null) {
                        // The last packet carries only what remains. A 2500-byte file with
                        // 1024-byte packets is sent as 1024, 1024 and 452 bytes.
                        if (uploadPictureTotalPacket < uploadPictureByte) {
                            model.pictureData = new byte[(int) uploadPictureTotalPacket];
                            for (int j = 0; j < uploadPictureTotalPacket; j++) {
                                model.pictureData[j] = buffPictureData[i * uploadPictureByte + j];
                            }
                            uploadPictureTotalPacket -= uploadPictureTotalPacket;
                        } else {
                            model.pictureData = new byte[uploadPictureByte];
                            for (int j = 0; j < uploadPictureByte; j++) {
                                model.pictureData[j] = buffPictureData[i * uploadPictureByte + j];
                            }
                            uploadPictureTotalPacket -= uploadPictureByte;
                        }
                        model.inite();
                        byte[] sendByteDatas = model.getUdpBytes();
                        try {
                            Thread.sleep((Integer) SPUtils.get(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", 70));//每次发送数据延时
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        ConnectFactory.getConnectHelper().sendData(sendByteDatas);
                    }
                }
                uploadPictures.clear();
                endUploadPictureTag = 0;
                endUploadPicture(requstPictureUpload);
            }
        } catch (Exception e) {
            // Any exception during the stream resets the upload and clears the keep-screen-on
            // flag, so a new request can start.
            resetUploadPictureData(true);
            e.printStackTrace();
        }
    }

    /**
     * 结束上传图片消息
     */
    public void endUploadPicture(CqRequestUploadPictureAgreement requstPictureUpload) {
        // Returns when photoTag is 0, because a reset has already ended the upload. Each call sets
        // photoTag to 3 and raises endUploadPictureTag. The first marker waits 5 seconds and later
        // ones 10, on the calling thread, and the eleventh call resets the upload instead of
        // sending.
        if (photoTag == 0) {
            LogUtils.e("endUploadPicture-photoTag:" + photoTag);
            return;
        }
        photoTag = 3;
        endUploadPictureTag += 1;
        if (endUploadPictureTag > 10) {
            resetUploadPictureData(true);
            endUploadPictureTag = 0;
            return;
        } else if (endUploadPictureTag > 1) {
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
        CqUploadPictureEndAgreement model = new CqUploadPictureEndAgreement();
        model.channelNum = requstPictureUpload.chanalCode;
        model.presettingNo = requstPictureUpload.yuzhiCode;
        model.inite();
        byte[] sendByteDatas = model.getUdpBytes();
        LogUtils.e(LogInfoString.sendUploadPictureEndTag);
        ConnectFactory.getConnectHelper().sendData(sendByteDatas);
        /*十秒钟没有接收到补包数据*/
        UdpApplication.getHandler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // While photoTag is still 3, the end marker is sent again through NetUtil, which
                // stops once its request counter reaches 11.
                if (photoTag == 3) {
                    LogUtils.e(LogInfoString.zhuzhanNotReceiveEndPictureUploadTag);
                    NetUtil.getInstance().sendRequstMethod("endUploadPicture", new NetUitilInterface() {

                        @Override
                        public void requstMethod(int requestTime) {
                            LogUtils.e("requestTime:" + requestTime);
                            if (requestTime < 10 + 1) {
                                endUploadPicture(requstPictureUpload);
                            }
                        }
                    }, 10);
                }
            }
        }, 10000);
    }

    /**
     * 验证远程拍照数据
     */
    private void verifyTakePhoneData(byte[] buffData, MainActivity mainActivity) {
        // Passes the whole frame to MainActivity, which starts the camera and takes the photo.
        mainActivity.startOpenCamreaTakephoto(buffData);
    }

    /**
     * 验证站端远程录相
     */
    private void verifyZhuZhanVideoData(byte[] buffData, MainActivity mainActivity) {
        // Accepts only frames that start with 0x68, end with 0x16 and pass verifyCheckCode. The
        // frame is then echoed, FileBranch.equipmentVideo runs, and recording starts through
        // MainActivity.
        if (buffData[0] != 0x68) {
            return;
        }
        if (buffData[buffData.length - 1] != 0x16) {
            return;
        }
        if (verifyCheckCode(buffData)) {
            ConnectFactory.getConnectHelper().sendData(buffData);
            FileBranch.equipmentVideo();
            mainActivity.startOpenCamreaVideo(buffData);
        } else {
            LogUtils.e("信息验证不通过");
        }
    }

    /**
     * Setting PublicData's send flag and returning photoTag to 0 reopens the gate for the next
     * request. The screen stays as it is.
     */
    public void resetUploadPictureData() {
        LogUtils.e("resetUploadPictureData");
        PublicData.setIsSend(true);
        photoTag = 0;
    }

    /**
     * Video state is separate from picture state. Both share PublicData's send flag, so this also
     * lets a waiting picture request through.
     */
    public void resetUploadVideoData() {
        LogUtils.e("resetUploadVideoData");
        PublicData.setIsSend(true);
        videoTag = 0;
    }

    /**
     * Same reset as the no-argument form; passing true also clears the keep-screen-on flag on the
     * UI thread.
     */
    public void resetUploadPictureData(boolean isCleerScreen) {
        LogUtils.e("resetUploadPictureData");
        PublicData.setIsSend(true);
        photoTag = 0;
        isCleerScreen(isCleerScreen);
    }

    /**
     * Same as resetUploadVideoData, with the optional screen release of the picture reset.
     */
    public void resetUploadVideoData(boolean isCleerScreen) {
        LogUtils.e("resetUploadVideoData");
        PublicData.setIsSend(true);
        videoTag = 0;
        isCleerScreen(isCleerScreen);
    }


    /**
     * Only true posts anything. The flag is cleared on the UI thread because it belongs to the
     * current activity's window.
     */
    public void isCleerScreen(boolean isCleerScreen) {
        if (isCleerScreen) {
             /*通知主activity取消亮屏*/
            UIUtils.runOnUIThread(() ->
                    PhoneUtil.clearSreenOn(UdpApplication.currentActity)
            );
        }
    }

    /*验证校验码*/
    private static boolean verifyCheckCode(byte[] buff) {
        // The check byte at length-2 must equal the bitwise NOT of the sum of bytes 1 to length-3.
        // If those bytes add up to 0x10, the check byte must be 0xEF; only the low eight bits of
        // the sum count.
        byte cs = buff[buff.length - 2];
        int ttZiNum = 0;
        for (int i = 1; i <= buff.length - 3; i++) {
            ttZiNum += buff[i];
        }
        byte csByte = (byte) ~ttZiNum;
        return cs == csByte;
    }


    /**
     * Takes one network camera picture, or is asked for a video when mode is not 1.
     * MainActivity.WebCameraIsOpen blocks a second job until stopWebcameraShot clears it. The
     * ONVIF device lookup runs first, and its callback either takes the snapshot or stops the job.
     */
    @Override
    public void openWebcameraTakePictureByOnvif(final byte yuzhiBYTE, final byte chanal, final int openType, int mode, int videoTime) {
        try {
            LogUtils.e("开始通过onvif协议拍照");
            chanalCode = chanal;
            if (MainActivity.WebCameraIsOpen) {
                LogUtils.e("正在拍照，请稍后");
                return;
            }
            MainActivity.WebCameraIsOpen = true;
            fileLog("正在运行预置位拍照，chanl:" + chanal + ",yuzhi:" + yuzhiBYTE);
            PhoneUtil.openScreeKeepSreenOn();
            ThreadManager.getThreadPool().execute(new Runnable() {
                // The watchdog waits 6 seconds, then checks once a second while the camera is
                // open. On the 31st check it restarts the app with 40 * 1000 as the delay and
                // stops watching.
                int takePhotoTime = 0;

                @Override
                public void run() {
                    try {
                        Thread.sleep(6 * 1000);
                        while (MainActivity.WebCameraIsOpen) {
                            takePhotoTime++;
                            LogUtils.e("监听网络相机拍照是否成功：" + takePhotoTime);
                            fileLog("网络相机拍照失败次数：" + takePhotoTime);
                            if (takePhotoTime > 30) {
                                fileLog("网络相机拍摄失败，重启app");
                                PhoneUtil.restartApp(UdpApplication.currentActity, 40 * 1000);
                                break;
                            }
                            Thread.sleep(1000);
                        }
                        LogUtils.e("停止监听网络相机拍照");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            // A non-empty SaveShotTimeForWebCamera means an earlier shot did not finish, and its
            // saved value, stored as time#channel, is reused. Otherwise a new time is saved, and
            // for video the length is saved too.
            final String saveShotTime = (String) SPUtils.get(UdpApplication.getContext(), "SaveShotTimeForWebCamera", "");
            CurrentOpenType = openType;
            String shotTime = "";
            if (TextUtils.isEmpty(saveShotTime)) {//第一次重新
                shotTime = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
                CurrentWebcamShotTime = shotTime;
                SPUtils.put(UdpApplication.getContext(), "SaveShotTimeForWebCamera", shotTime + "#" + chanal);
                if (mode == 1) {
                    CurrentWebcamMode = 1;//为拍照
                } else {
                    CurrentWebcamMode = 2;//为录像
                    CurrentWebcamVideoTime = videoTime;
                    SPUtils.put(UdpApplication.getContext(), "SaveVideoTime", videoTime);
                }
            } else {
                shotTime = saveShotTime;
                CurrentWebcamShotTime = shotTime;
                CurrentWebcamMode = mode;
                CurrentWebcamVideoTime = videoTime;
            }
            // initeWebcamera returns a fresh time, and that value is passed to the snapshot. The
            // shotTime chosen above only sets CurrentWebcamShotTime.
            final String shotTimeFinal = initeWebcamera();
            final byte chanalFinal = chanal;
            final int openTypeFinal = openType;
            final byte yuzhiBYTEFinal = yuzhiBYTE;
            OnvifSdk.initSdk(UdpApplication.getContext(),  chanal, new GetDeviceInfoThread.GetDeviceInfoCallBack() {                      //初始化Onvif

                @Override
                public void getDeviceInfoResult(boolean isFlag, Device device, String msg) {
                    // When the device is not found, the job is stopped and the screen hold
                    // released, and no picture is taken.
                    if (isFlag) {
                        fileLog("发现摄像头设备" + com.alibaba.fastjson.JSONObject.toJSONString(device));
                        // 收到信号，开始进行拍照
                        getPictureOnvifQuick(chanalFinal, openTypeFinal, yuzhiBYTEFinal, shotTimeFinal);
                    } else {
                        stopWebcameraShot();
                        fileLog("获取摄像头信息设备" + isFlag + " " + msg);
                        PhoneUtil.cancleScreeKeepSreenOn();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 网络摄像头拍照
     */
    private void getPictureOnvifQuick(final byte chanal, final int openType, final byte yuzhi, final String shotTime) {

        // The camera address comes from Constant.getNetCameraIpByChanal for the channel. Null is
        // passed for both credential arguments.
        OnvifSdk.getSnapshot(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanal), null, null, new GetSnapshotInfoThread.GetSnapshotInfoCallBack() {
            @Override
            public void getSnapshotInfoResult(boolean zhengchangjiexi, String errorMsg, byte[] bytesImage) {
                if (zhengchangjiexi) {
                    Activity currentActity = UdpApplication.currentActity;
                    if (currentActity != null && currentActity instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) currentActity;
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytesImage, 0, bytesImage.length);
                        CurrentWebcamShotTime = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
                        LogUtils.e("网络摄像头拍照成功");
                        // A successful snapshot clears the retake counter and the saved shot time,
                        // so the next job starts fresh.
                        isGetPictureAutoXunJian = true;
                        SPUtils.put(UdpApplication.getContext(), "WebCameraRemakeNumber", 0);
                        SPUtils.put(UdpApplication.getContext(), "SaveShotTimeForWebCamera", "");
                        // For openType 2, the entry saved under CurrentPhotoTimeTable is appended
                        // to the SavePhotoTimeTable list before the image is processed.
                        if(openType == 2){
                            SaveTimetable saveTimetable = (SaveTimetable) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "CurrentPhotoTimeTable");
                            List<SaveTimetable> saveTimetableList = SharePressSaveObject.getSaveTimetableDataList(UdpApplication.getContext(), "SavePhotoTimeTable");
                            if(saveTimetableList == null){
                                saveTimetableList = new ArrayList<>();
                            }
                            saveTimetableList.add(saveTimetable);
                            SharePressSaveObject.setSaveTimetableDataList(UdpApplication.getContext(), "SavePhotoTimeTable", saveTimetableList);
                        }
                        mainActivity.imageProcessAndSave(bitmap, null, chanal, yuzhi, openType, shotTime);
                    }
                } else {
                    PhoneUtil.cancleScreeKeepSreenOn();
                    LogUtils.e("网络摄像头拍照失败或者没有找到网络摄像头");
                }
                // stopWebcameraShot runs after both success and failure. It ends the watchdog loop
                // and schedules the power-off.
                stopWebcameraShot();
            }
        });
    }

    /**
     * Powers the camera chain in order with 5-second gaps, then tells the caller to shoot. The
     * calling thread is blocked for at least 15 seconds plus the GPIO steps.
     */
    @Override
    public void openAllPower(OnvifTakePhotoInterface onvifTakePhotoInterface) {
        try {
            openUsbToWangkouSwitch();
            Thread.sleep(5000);
            openJiaoHuanJiPower();
            Thread.sleep(5000);
            openWebcameraSwitch();
            Thread.sleep(5000);
            onvifTakePhotoInterface.startTakePhoto();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 当需要网络摄像头 摄像头拍照时，usb转网口 使能GPIO
     */
    private void openUsbToWangkouSwitch() {
        // Uses the channel 5 sequence of openGpioCtrl.
        openGpioCtrl((byte) 5);
    }

    /**
     * Channels 2, 4 and 5 switch the same three GPIO lines and then one line of their own, 2
     * seconds apart. Any other channel switches nothing.
     */
    private void openGpioCtrl(byte chanal) {
        LogUtils.e("打开USB摄像机GPIO电源");
        try {
            if (chanal == 2) {
                ShellUtils.openGpio(47);
                Thread.sleep(2000);
                ShellUtils.openGpio(33);
                Thread.sleep(2000);
                ShellUtils.openGpio(66);
                Thread.sleep(2000);
                ShellUtils.openGpio(42);
            }
            if (chanal == 4) {
                ShellUtils.openGpio(47);
                Thread.sleep(2000);
                ShellUtils.openGpio(33);
                Thread.sleep(2000);
                ShellUtils.openGpio(66);
                Thread.sleep(2000);
                ShellUtils.openGpio(90);
            }
            if (chanal == 5) {
                ShellUtils.openGpio(47);
                Thread.sleep(2000);
                ShellUtils.openGpio(33);
                Thread.sleep(2000);
                ShellUtils.openGpio(66);
                Thread.sleep(2000);
                ShellUtils.openGpio(97);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 尝试关闭网络摄像头电源通道
     */
    public void stopWebcameraShot() {
        // The flag is cleared at once so the watchdog stops and a new job may start. Power goes
        // off 10 seconds later through closeAllPower.
        MainActivity.WebCameraIsOpen = false;
        try {
            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeAllPower();
                }
            }, 10000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the screen on for the camera job and returns the current time in the YMDHFMNULL format
     * as the shot time.
     */
    public String initeWebcamera() throws Exception {
        PhoneUtil.openScreeKeepSreenOn();
        return TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
    }

    /**
     * Switches the chain off in reverse order on a pool thread with 5-second gaps, so the caller
     * does not wait.
     */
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

    /**
     * 拍照结束后，关闭usb转网口的GPIO电源
     */
    private void closeUsbToWangkouSwitch() {
        // Uses the channel 5 sequence of closeGPIOCtrl.
        closeGPIOCtrl((byte) 5);
    }

    /**
     * Only channel 5 is handled: the three shared lines and then its own line are closed, 2
     * seconds apart.
     */
    private void closeGPIOCtrl(byte chanal) {
        LogUtils.e("关闭 usb " + chanal + " 转GPIO电源");
        if (chanal == 5) {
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

    /**
     * 根据当前数据卡切换内网或外网连接
     */
    @Override
    public void transfanSimCardByXieYi() {
        // When the first SIM slot carries data, the default agreement type decides the protocol,
        // TCP is chosen, and the saved RealConnect address is copied into ConnectIP and
        // ConnectPORT, each type having its own fallback. When the second slot carries data, the
        // dual connect type, the shangrao agreement and the saved Transfan address are used
        // instead.
        super.transfanSimCardByXieYi();
        LogUtils.e("默认的defaultDataSlotId:" + ReadPhoneUtil.getDefaultDataSlotId(UdpApplication.getContext()));
        if (ReadPhoneUtil.getDefaultDataSlotId(UdpApplication.getContext()) == 0) {
            if (AgreementFactory.DefaultAgreementType == AgreementFactory.tianJinAgreement) {
                ConnectFactory.setConnectType("tcp");
                AgreementFactory.setAgreementType(AgreementFactory.tianJinAgreement);
                //切换远程服务器
                String connect_ip = (String) SPUtils.get(UdpApplication.getContext(), "RealConnectIp", "203.0.113.1");
                int connect_port = (int) SPUtils.get(UdpApplication.getContext(), "RealConnectPort", 1000);
                SPUtils.put(UdpApplication.getContext(), "ConnectIP", connect_ip);
                SPUtils.put(UdpApplication.getContext(), "ConnectPORT", connect_port);
                fileLog("切换内网:IP:" + connect_ip + ",端口号：" + connect_port);
            } else if (AgreementFactory.DefaultAgreementType == AgreementFactory.huBei2020I1Agreement) {
                ConnectFactory.setConnectType("tcp");
                AgreementFactory.setAgreementType(AgreementFactory.huBei2020I1Agreement);
                //切换远程服务器
                String connect_ip = (String) SPUtils.get(UdpApplication.getContext(), "RealConnectIp", "203.0.113.2");
                int connect_port = (int) SPUtils.get(UdpApplication.getContext(), "RealConnectPort", 28085);
                SPUtils.put(UdpApplication.getContext(), "ConnectIP", connect_ip);
                SPUtils.put(UdpApplication.getContext(), "ConnectPORT", connect_port);
                fileLog("切换内网:IP:" + connect_ip + ",端口号：" + connect_port);
            } else if (AgreementFactory.DefaultAgreementType == AgreementFactory.zheJiangI1Agreement) {
                ConnectFactory.setConnectType("tcp");
                AgreementFactory.setAgreementType(AgreementFactory.zheJiangI1Agreement);
                //切换远程服务器
                String connect_ip = (String) SPUtils.get(UdpApplication.getContext(), "RealConnectIp", "10.136.253.1");
                int connect_port = (int) SPUtils.get(UdpApplication.getContext(), "RealConnectPort", Constant.ZJDeafaltPort);
                SPUtils.put(UdpApplication.getContext(), "ConnectIP", connect_ip);
                SPUtils.put(UdpApplication.getContext(), "ConnectPORT", connect_port);
                fileLog("切换内网:IP:" + connect_ip + ",端口号：" + connect_port);
            } else if (AgreementFactory.DefaultAgreementType == AgreementFactory.QingHaiAgreement) {
                ConnectFactory.setConnectType("tcp");
                AgreementFactory.setAgreementType(AgreementFactory.QingHaiAgreement);
                //切换远程服务器
                String connect_ip = (String) SPUtils.get(UdpApplication.getContext(), "RealConnectIp", "192.168.10.103");
                int connect_port = (int) SPUtils.get(UdpApplication.getContext(), "RealConnectPort", Constant.QingHaiDeafaltPort);
                SPUtils.put(UdpApplication.getContext(), "ConnectIP", connect_ip);
                SPUtils.put(UdpApplication.getContext(), "ConnectPORT", connect_port);
                fileLog("切换内网:IP:" + connect_ip + ",端口号：" + connect_port);
            }
        } else if (ReadPhoneUtil.getDefaultDataSlotId(UdpApplication.getContext()) == 1) {
            // These switch window times are only written to the file log here; the switch happens
            // whatever the current time is.
            int startH = (int) SPUtils.get(UdpApplication.getContext(), "TransSimStartH", Constant.DefaultTransSimStartH);
            int startM = (int) SPUtils.get(UdpApplication.getContext(), "TransSimStartM", Constant.DefaultTransSimStartM);
            int endH = (int) SPUtils.get(UdpApplication.getContext(), "TransSimEndH", Constant.DefaultTransSimEndH);
            int endM = (int) SPUtils.get(UdpApplication.getContext(), "TransSimEndM", Constant.DefaultTransSimEndM);
            fileLog("切换开始时间:" + startH + ":" + startM + ",切换结束时间:" + endH + ":" + endM);

            ConnectFactory.setConnectType(ConnectFactory.getCurrentDualConnectType());
            AgreementFactory.setAgreementType(AgreementFactory.shangraoI1Agreement);
            //切换外网服务器
            String connect_ip = (String) SPUtils.get(UdpApplication.getContext(), "TransfanIp", "203.0.113.3");
            int connect_port = (int) SPUtils.get(UdpApplication.getContext(), "TransfanPort", 18080);
            SPUtils.put(UdpApplication.getContext(), "ConnectIP", connect_ip);
            SPUtils.put(UdpApplication.getContext(), "ConnectPORT", connect_port);
            fileLog("切换外网:IP:203.0.113.3,端口号：18080");
        }
    }

    /**
     * 上传微气象历史数据
     */
    @Override
    public void sendItemWeiQiXiangHistoryToPingTai(final List<DbWeiQiXiang> dbWeiQiXiangList) {
        // Uploads weather history one record at a time on a pool thread. A call made while a batch
        // is running is rejected. Each record is sent and then waits up to ten seconds for the
        // acknowledgement frame number that verifyData2 stores. The first record that times out
        // ends the batch.
        super.sendItemWeiQiXiangHistoryToPingTai(dbWeiQiXiangList);
        if (!sendWxqDataIsComplete) {
            LogUtils.e("上一次微气象历史数据还未发送完成");
            return;
        }
        LogUtils.e("上传历史微气象数据条数：" + dbWeiQiXiangList.size());
        sendWxqDataIsComplete = false;
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                List<DbWeiQiXiang> dbWeiQiXiangs = dbWeiQiXiangList;
                String result = "";
                for (int i = 0; i < dbWeiQiXiangs.size(); i++) {
                    DbWeiQiXiang dbWeiQiXiang = dbWeiQiXiangs.get(i);
                    try {
                    CqClimateData cqClimateData = new CqClimateData();
                    String collectTime = dbWeiQiXiang.getCollectTime();
                    cqClimateData.time_stamp = DataCategoryTransformUtils.getSmallBytes(TimeUtils.getCenturyTime(collectTime));
                    cqClimateData.ave_windspeed_10min = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbWeiQiXiang.getWindSpeed()));
                    cqClimateData.ave_windDirection_10min = DataCategoryTransformUtils.intToSmallByte2(Integer.parseInt(dbWeiQiXiang.getWindDirection()));
                    cqClimateData.max_windspeed = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbWeiQiXiang.getMaxSpeed()));
                    cqClimateData.extreme_windspeed = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbWeiQiXiang.getMoreSpeed()));
                    cqClimateData.standard_windspeed = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbWeiQiXiang.getStandardSpeed()));
                    LogUtils.e("collectTime = " + collectTime + "AirTemperature = " + dbWeiQiXiang.getAirTemperature() +
                            "humidity = " + dbWeiQiXiang.getHumidity() + "air_pressure = " + dbWeiQiXiang.getPressure() +
                            " precipitation = " + dbWeiQiXiang.getRainfall() + " precipitation_intensity = " + dbWeiQiXiang.getRainfall() +
                            "radiation_intensity = " + dbWeiQiXiang.getLightRadiationIntensity()+"radiation_intensity = "+dbWeiQiXiang.getLightRadiationIntensity()+"dbWeiQiXiang.getMaxSpeed() = "+dbWeiQiXiang.getMaxSpeed());
                    cqClimateData.air_temperature = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbWeiQiXiang.getAirTemperature()));
                    cqClimateData.humidity = DataCategoryTransformUtils.intToSmallByte2(Integer.parseInt(dbWeiQiXiang.getHumidity()));
                    cqClimateData.air_pressure = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbWeiQiXiang.getPressure()));
                    cqClimateData.precipitation = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbWeiQiXiang.getRainfall()));
                    cqClimateData.precipitation_intensity = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbWeiQiXiang.getRainfallIntensity()));
                    cqClimateData.radiation_intensity = DataCategoryTransformUtils.intToSmallByte2(Integer.parseInt(dbWeiQiXiang.getLightRadiationIntensity()));
                    currentDbWeiQiXiang = dbWeiQiXiang;
                    LogUtils.e("上传微气象id为：" + currentDbWeiQiXiang.get_id());
                    String cacheCode = dbWeiQiXiang.getSave1();
                    LogUtils.e("获取到的序列号为：" + cacheCode);
                    if (!TextUtils.isEmpty(cacheCode)) {
                        // Byte.parseByte accepts only -128 to 127 and throws on anything else, as
                        // the Float and Integer parses above do on bad text; an exception skips this
                        // record, and the batch goes on with the next one.
                        byte frameNo = Byte.parseByte(cacheCode);
                        LogUtils.e("frameNo为：" + frameNo);
                        cqClimateData.setFrameNo(frameNo);
                        sendWxqFrameNo = frameNo;
                    }
                    sendWeiQiXiangToPingtai(cqClimateData);
                    // The wait ends when receiveWxqFrameNo matches the frame just sent.
                    // sendWxqFailTimes carries over from record to record and is cleared only by
                    // an acknowledgement or at the end of the batch.
                    while (true) {
                        if (sendWxqFrameNo != receiveWxqFrameNo) {
                            LogUtils.e("等待上传完成微气象历史数据");
                            try {
                                Thread.sleep(1000);
                                sendWxqFailTimes++;
                                if (sendWxqFailTimes >= 10) {
                                    LogUtils.e("跳出while循环");
                                    break;
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } else {
                            break;
                        }
                    }
                    if (sendWxqFailTimes >= 10) {
                        LogUtils.e("跳出for循环");
                        result = "上传微气象历史数据失败";
                        break;
                    }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                LogUtils.e("上传微气象历史数据完成。" + result);
                // Reset last so a new batch is accepted only after this one has ended, whether it
                // finished, timed out or failed.
                sendWxqDataIsComplete = true;
                sendWxqFailTimes = 0;
                PhoneUtil.cancleScreeKeepSreenOn();
            }
        });
    }

    /**
     * Clears PlatformIsReceiveWeiQiXiangData before sending; the weather acknowledgement in
     * verifyData2 sets it back to true.
     */
    public void sendWeiQiXiangToPingtai(CqClimateData cqClimateData) {
        if (cqClimateData == null) {
            return;
        }
        cqClimateData.inite();
        byte[] data = cqClimateData.getUdpBytes();
        LogUtils.e("发送微气象数据到平台：" + DataCategoryTransformUtils.toHexString(data));
        fileLog("发送微气象数据到青海平台");
        Constant.PlatformIsReceiveWeiQiXiangData = false;
        ConnectFactory.getConnectHelper().sendData(data);
    }

/**
     * 上传图片前标记可以拍照
     * @param tag
     * @param file
     * @param desc
     * @param deviceId
     * @param channelNum
     * @param threshold
     * @param bl
     * @param sampleTime
     * @param sendLogCallBack
     */
    @Override
    public void upLoadPictureToKaien(String tag, File file, String desc, String deviceId,
                                     byte channelNum, int threshold, byte bl, String sampleTime, SendLogCallBack sendLogCallBack) {
        // Re-enables manual photos before the base class uploads the file over HTTP.
        isTakePicture = true;
        LogUtils.e("可以进行拍照");
        super.upLoadPictureToKaien(tag, file, desc, deviceId, channelNum, threshold, bl, sampleTime,  sendLogCallBack);
    }

    /**
     * 通过http方式上传图片
     */
    private void uploadImageByHttp(String currentPictureSavePath, String sampleTime,
                                   byte channelNum, byte threshold, byte blackOrWhtie) {
        // Uploads the file over HTTP using ONLINE_ID as the device ID. While another HTTP upload
        // is running, the call only logs. The path is stored in currentPictureSavePath so that the
        // success callback can delete the file.
        LogUtils.e("通过Http协议传输图片");
        if (!QingHaiDataAnalysis.IsUploadingImage) {
            QingHaiDataAnalysis.IsUploadingImage = true;
            String id = (String) SPUtils.get(UdpApplication.getContext(), "ONLINE_ID", "11M200305PVHN0000");
            LogUtils.e("sampleTime:" + sampleTime);
            QingHaiDataAnalysis.this.currentPictureSavePath = currentPictureSavePath;
            File fileFile = new File(currentPictureSavePath);
            LogUtils.e("yuzhi = " + threshold + ", fileName = " + currentPictureSavePath);
            upLoadPictureToKaien("", fileFile, currentPictureSavePath, id, channelNum, threshold,
                    blackOrWhtie, sampleTime, new SendLogCallBack() {
                @Override
                public void getResult(boolean flag) {
                	MainActivity mainActivity = UdpApplication.currentActity instanceof MainActivity ? (MainActivity) UdpApplication.currentActity : null;
                	if(flag) {
                    	QingHaiDataAnalysis.IsUploadingImage = false;
                    	QingHaiDataAnalysis.this.fileLog("http上传图片成功");
                    	QingHaiDataAnalysis.this.deleteComplePicture();
                    	if(mainActivity != null) {
                    		mainActivity.showLogView("通道" + channelNum + "的图片上传成功");
                    	}
                    }else {
                    	QingHaiDataAnalysis.IsUploadingImage = false;
                    	QingHaiDataAnalysis.this.fileLog("http上传图片失败");
                    }
                }
            });
        } else {
            LogUtils.e("正在通过http上传图片，请稍后....");
        }
    }
	
	/**
     * 发送微气象数据
     */
    private void sendOneItemToPingTai(final DbWeiQiXiang dbWeiQiXiang) {
        // Sends one weather record on a pool thread and records its id in
        // Constant.SendWeiQiXiangSuccessId. A parse error skips the send, but the 5-second check
        // still runs.
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                CqClimateData cqClimateData = new CqClimateData();
                try {
                	String collectTime = dbWeiQiXiang.getCollectTime();
                    cqClimateData.time_stamp = DataCategoryTransformUtils.getSmallBytes
                            (TimeUtils.getCenturyTime(collectTime));
                    cqClimateData.ave_windspeed_10min = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbWeiQiXiang.getWindSpeed()));
                    cqClimateData.ave_windDirection_10min = DataCategoryTransformUtils.intToSmallByte2(Integer.parseInt(dbWeiQiXiang.getWindDirection()));
                    cqClimateData.max_windspeed = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbWeiQiXiang.getMaxSpeed()));
                    cqClimateData.extreme_windspeed = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbWeiQiXiang.getMoreSpeed()));
                    cqClimateData.standard_windspeed = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbWeiQiXiang.getStandardSpeed()));
                    
                    LogUtils.e("collectTime = " + collectTime + "AirTemperature = " + dbWeiQiXiang.getAirTemperature() + "humidity = " + dbWeiQiXiang.getHumidity()  + "air_pressure = " + dbWeiQiXiang.getPressure()    
                                    + " precipitation = " + dbWeiQiXiang.getRainfall() + " precipitation_intensity = " + dbWeiQiXiang.getRainfall() + "radiation_intensity = " + dbWeiQiXiang.getLightRadiationIntensity() +
                    		        "radiation_intensity = " + dbWeiQiXiang.getLightRadiationIntensity() + "dbWeiQiXiang.getMaxSpeed() = " + dbWeiQiXiang.getMaxSpeed());
                    
                    cqClimateData.air_temperature = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbWeiQiXiang.getAirTemperature()));
                    cqClimateData.humidity = DataCategoryTransformUtils.intToSmallByte2(Integer.parseInt(dbWeiQiXiang.getHumidity()));
                    cqClimateData.air_pressure = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbWeiQiXiang.getPressure()));
                    cqClimateData.precipitation = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbWeiQiXiang.getRainfall()));
                    cqClimateData.precipitation_intensity = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbWeiQiXiang.getRainfallIntensity()));
                    cqClimateData.radiation_intensity = DataCategoryTransformUtils.intToSmallByte2(Integer.parseInt(dbWeiQiXiang.getLightRadiationIntensity()));
                    
                    Constant.SendWeiQiXiangSuccessId = dbWeiQiXiang.get_id();
                    cqClimateData.inite();
                    byte[] bytes = cqClimateData.getUdpBytes();
                    LogUtils.e("发送的微气象数据= " + DataCategoryTransformUtils.toHexString(bytes));
                    fileLog("发送微气象数据到平台");
                    ConnectFactory.getConnectHelper().sendData(bytes);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e("数据转换出现问题");
                }
                //5秒后判断是否收到主站下发的确认
                UdpApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!QingHaiDataAnalysis.isRecvWeiQiXiangResponse) {
                            LogUtils.e("没有收到主站下发确认微气象数据");
                            // Repeats go through NetUtil's counter for this method's name, so at
                            // most five resends follow the first try.
                            NetUtil.getInstance().sendRequstMethod("sendOneItemToPingTai", new NetUitilInterface() {
                                @Override
                                public void requstMethod(int times) {
                                    //次数小于6时重发
                                    if(times < 6) {
                                    	sendOneItemToPingTai(dbWeiQiXiang);
                                    }
                                }
                            },5);
                        }
                    }
                }, 5000);
            }
        });
    }
    /**
     * 发送符合青海的覆冰数据
     */
    @Override
    public void sendIceDataToCompanyPlatform() {
        // Sends only the first unsent ice record that the DAO returns; the remaining ones wait for
        // the history upload.
        if(operateFuBingDao != null) {
            List<DbFuBing> newestInfo = operateFuBingDao.queryNotSendNewestInfo("1", CommonEntity.NoSend+"");
            int size = newestInfo.size();
            LogUtils.e("count = " + size);
            if(size > 0) {  //数据库中存在没有发送过的数据
            	PhoneUtil.cancleScreeKeepSreenOn();
            	AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("发送覆冰数据到平台");
            	sendOneItemIceToCompanyPlatform(newestInfo.get(0));
            }
        }
    }
    /**
     * 将一条覆冰数据发给平台
     * @param dbFuBing
     */
    private void sendOneItemIceToCompanyPlatform(DbFuBing dbFuBing) {
        // Builds one ice frame: the timestamp, three load values, the sensor count, then 12 bytes
        // per sensor (tension, wind angle and deviation angle, each a float). Only sensors 1 to 3
        // are filled, so rows past the third stay zero.
        LogUtils.e("sendOneItemIceToCompanyPlatform:" + dbFuBing);
        DaoXianIceData daoXianIceData = new DaoXianIceData();
        daoXianIceData.time_stamp = DataCategoryTransformUtils.getSmallBytes(
                TimeUtils.getCenturyTime(dbFuBing.getCollectTime()));
        try {
        	//导线等效覆冰厚度
			daoXianIceData.equal_IceThickness = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbFuBing.getEquivalentIcingThickness()));
			daoXianIceData.combinedSuspensionLoad = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbFuBing.getCombinedSuspensionLoad()));
			daoXianIceData.unbalancedTensionDifference = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbFuBing.getUnbalancedTensionDifference()));
            int rowNum = Integer.parseInt(dbFuBing.getNumberOfTensionSensors());
            LogUtils.e("sendOneItemIceToCompanyPlatform，拉力传感器个数：" + rowNum);
            daoXianIceData.t_Sensor_Num = (byte)(rowNum & 0xff);
            daoXianIceData.SensorGroupData = new byte[rowNum][12];
            for(int i = 0; i < rowNum; i++) {
            	if(i == 0) {
            		// For the first sensor, empty tension and wind values count as 0; the other
            		// sensors' values must parse.
            		String originalTension1 = dbFuBing.getOriginalTension1();
                     if(TextUtils.isEmpty(originalTension1)) {
                     	originalTension1 = "0";
                     }
                     byte[] bytes = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(originalTension1));
                     daoXianIceData.SensorGroupData[i][0] = bytes[0];
                     daoXianIceData.SensorGroupData[i][1] = bytes[1];
                     daoXianIceData.SensorGroupData[i][2] = bytes[2];
                     daoXianIceData.SensorGroupData[i][3] = bytes[3];
                     
	            	 String windDeflectionAngleOfInsulatorString1 = dbFuBing.getWindDeflectionAngleOfInsulatorString1();
	            	 if(TextUtils.isEmpty(windDeflectionAngleOfInsulatorString1)) {
	            		 windDeflectionAngleOfInsulatorString1 = "0";
	            	 }
	            	 byte[] windArray = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(windDeflectionAngleOfInsulatorString1));
	            	 daoXianIceData.SensorGroupData[i][4] = windArray[0];
	            	 daoXianIceData.SensorGroupData[i][5] = windArray[1];
	            	 daoXianIceData.SensorGroupData[i][6] = windArray[2];
	            	 daoXianIceData.SensorGroupData[i][7] = windArray[3];
	            	 
	            	 byte[] iceArray = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbFuBing.getDeviationAngleOfInsulatorString1()));
	            	 daoXianIceData.SensorGroupData[i][8] = iceArray[0];
	            	 daoXianIceData.SensorGroupData[i][9] = iceArray[1];
	            	 daoXianIceData.SensorGroupData[i][10] = iceArray[2];
	            	 daoXianIceData.SensorGroupData[i][11] = iceArray[3];
            	}else if(i == 1) {
            		byte[] bytes = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbFuBing.getOriginalTension2()));
                    daoXianIceData.SensorGroupData[i][0] = bytes[0];
                    daoXianIceData.SensorGroupData[i][1] = bytes[1];
                    daoXianIceData.SensorGroupData[i][2] = bytes[2];
                    daoXianIceData.SensorGroupData[i][3] = bytes[3];
                    
	            	 byte[] windArray = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbFuBing.getWindDeflectionAngleOfInsulatorString2()));
	            	 daoXianIceData.SensorGroupData[i][4] = windArray[0];
	            	 daoXianIceData.SensorGroupData[i][5] = windArray[1];
	            	 daoXianIceData.SensorGroupData[i][6] = windArray[2];
	            	 daoXianIceData.SensorGroupData[i][7] = windArray[3];
	            	 
	            	 byte[] iceArray = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbFuBing.getDeviationAngleOfInsulatorString2()));
	            	 daoXianIceData.SensorGroupData[i][8] = iceArray[0];
	            	 daoXianIceData.SensorGroupData[i][9] = iceArray[1];
	            	 daoXianIceData.SensorGroupData[i][10] = iceArray[2];
	            	 daoXianIceData.SensorGroupData[i][11] = iceArray[3];
            	}else if(i == 2) {
            		byte[] bytes = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbFuBing.getOriginalTension3()));
                    daoXianIceData.SensorGroupData[i][0] = bytes[0];
                    daoXianIceData.SensorGroupData[i][1] = bytes[1];
                    daoXianIceData.SensorGroupData[i][2] = bytes[2];
                    daoXianIceData.SensorGroupData[i][3] = bytes[3];
                    
	            	 byte[] windArray = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbFuBing.getWindDeflectionAngleOfInsulatorString3()));
	            	 daoXianIceData.SensorGroupData[i][4] = windArray[0];
	            	 daoXianIceData.SensorGroupData[i][5] = windArray[1];
	            	 daoXianIceData.SensorGroupData[i][6] = windArray[2];
	            	 daoXianIceData.SensorGroupData[i][7] = windArray[3];
	            	 
	            	 byte[] iceArray = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbFuBing.getDeviationAngleOfInsulatorString3()));
	            	 daoXianIceData.SensorGroupData[i][8] = iceArray[0];
	            	 daoXianIceData.SensorGroupData[i][9] = iceArray[1];
	            	 daoXianIceData.SensorGroupData[i][10] = iceArray[2];
	            	 daoXianIceData.SensorGroupData[i][11] = iceArray[3];
            	}
            }
            String save1 = dbFuBing.getSave1();
            LogUtils.e("获取到的覆冰序列号为：" + save1 + ",id为：" + dbFuBing.get_id());
            if(!TextUtils.isEmpty(save1)) {
                // The stored frame number becomes both the frame's number and sendFuBingFrameNo,
                // which the history loop waits to see acknowledged. Any parse error abandons this
                // record without sending it.
                byte frame = Byte.parseByte(save1);
                LogUtils.e("frameNo为：" + frame);
                daoXianIceData.setFrameNo(frame);        //结构帧序号
                this.sendFuBingFrameNo = frame;
            }
            daoXianIceData.inite();
            byte[] bytes = daoXianIceData.getUdpBytes();
            LogUtils.e("发送的覆冰数据= " + DataCategoryTransformUtils.toHexString(bytes));
            if(ConnectFactory.getConnectHelper() != null) {
                ConnectFactory.getConnectHelper().sendData(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	/**
	 * 发送导线覆冰历史数据到平台
	 */
	@Override
	public void sendDaoXianFuBingHistoryToPingTai() {
		// Uploads all unsent ice records on a pool thread. Each one waits up to ten seconds for
		// the matching acknowledgement, and the first timeout ends the batch.
		if(operateFuBingDao == null) {
			LogUtils.e("sendDaoXianFuBingHistoryToPingTai初始化异常");
			return;
		}
		super.sendDaoXianFuBingHistoryToPingTai();
		if(!sendFuBingDataIsComplete) {
			LogUtils.e("上一次覆冰历史数据还未发送完成");
    		return;
    	}
    	LogUtils.e("发送所有覆冰数据到青海平台");
        final List<DbFuBing> dbFuBingList = operateFuBingDao.queryDataBySendStatus(CommonEntity.NoSend + "");
        LogUtils.e("上传历史导线覆冰数据条数：" + dbFuBingList.size());
        ThreadManager.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				// The busy flag is set inside the thread, so two calls made close together can
				// both pass the check above before either sets it.
				sendFuBingDataIsComplete = false;
	    		String errorMes = "";
				for(int i = 0; i < dbFuBingList.size(); i++) {
	    			DbFuBing dbFuBing = dbFuBingList.get(i);
	    			LogUtils.e("上传导线覆冰id为：" + dbFuBing.get_id());
	    			sendOneItemIceToCompanyPlatform(dbFuBing);
	    			//等待平台确认的帧序号与发送的一致
	    			while(sendFuBingFrameNo != receiveFuBingFrameNo) {
	    				LogUtils.e("等待上传成功覆冰历史数据");
	    				try {
							Thread.sleep(1000);
							sendFuBingFailTimes++;
							if(sendFuBingFailTimes >= 10) {
								LogUtils.e("跳出while循环");
								break;
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
	    			}if(sendFuBingFailTimes >= 10) {
	    				LogUtils.e("跳出for循环");
	    				errorMes = "上传覆冰历史数据失败";
	    				break;
	    			}
	    		}LogUtils.e("上传覆冰历史数据完成。" + errorMes);
	    		sendFuBingDataIsComplete = true;
		    	sendFuBingFailTimes = 0;
    			PhoneUtil.cancleScreeKeepSreenOn();
			}
		});
    }
	/**
	 * These power steps have no body, so openAllPower and closeAllPower only switch the
	 * USB-to-network GPIO lines and wait between steps.
	 */
	private void closeJiaoHuanJiPower() {
	}
	private void openJiaoHuanJiPower() {
	}
	private void openWebcameraSwitch() {
	}
	private void closeWebcameraSwitch() {
	}

	/**
	 * This overload does nothing; sendNotCompletVideoRequestUploadVideo calls the path-based
	 * overload instead.
	 */
	@Override
	public void getVideoRequestUploadVideo(NotCompleteVideo notComplete) {
	}

}
