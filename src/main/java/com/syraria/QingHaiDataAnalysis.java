package com.syraria;

import android.text.TextUtils;
import com.syraria.Interface.NetUitilInterface;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.dataModel.DbWeiQiXiang;
import com.syraria.dataModel.dao.GanTaQingXieDao;
import com.syraria.dataModel.dao.OperateGanTaQingXieDao;
import com.syraria.global.Constant;
import com.syraria.global.PublicData;
import com.syraria.global.UdpApplication;
import com.syraria.qinghaiAgreement.QingHaiHeartAgreement;
import com.syraria.shangraoAgreement.CqErroInformationAgreement;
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

public class QingHaiDataAnalysis extends BaseAgreementInfoVerify {

    /**
     * The holder class creates the instance on first use. Its constructor builds the DAOs from
     * UdpApplication's context, so that context must exist before the first getInstance call.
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
    public static byte yuanChengTuxiangKongzhiBaoComputerToEquiment = (byte) 0x06;

    /** 网络模式 */
    public final static int WifiModel = 0;
    public final static int Model3G = 1;
    public final static int Model4G = 2;
    public static int NetModel = 2;

    public static boolean IsUploadingImage;
    public static int UpgradeTag;
    public static boolean isRecvWeiQiXiangResponse;
    
	/**    数据验证时存，此时用来存领取时间  */
	public static String CurrentWebcamShotTime = "";

	/**    数据验证时存   此时用来存模式  */
	public static int CurrentWebcamMode = 1; //0 拍照   1视频
	
	/**    数据验证时存 此时用来存领时长  */
	public static int CurrentWebcamVideoTime = 5; 

	/** 数据验证完  01, 02 两种方式打开  */
	public static int CurrentOpenType = 0;          

	private byte chanalCode;
	public byte currentChannal;
	public byte currentYuzhi;
	private int isTakePictureTag;
	private byte[] packetDataBytes;
	private byte videoChanalCode;
	private byte videoYuzhiCode;
	private byte yuzhiCode;
	public int uploadPictureByte = 1024;
	public int uploadVideoByte = 1024;
	private String currentPictureSavePath = "";
	private int takeVideoTime = 0;
	public int photoTag = 0;
	public int videoTag = 0;
	public boolean isTakePicture = true;
	public boolean isTakeVideo = true;
	private volatile int sendCount = 0;
	private Map<Integer, byte[]> packetDataMap = new HashMap<>();
	private int dataTatalLength = 0;
	private int totalPacket = 0;
	private int everyPacketLength = 0;
	private int lastPacketLength = 0;
	private List<Integer> erroPackgetNum = new ArrayList<>();
	private byte[] fileNameBytes = new byte[20];
	private boolean isfirst = true;
	private boolean isEnd = true;
	private boolean isFill = true;
	public QingHaiHeartAgreement heartBeatUdp = new QingHaiHeartAgreement();
	int lastUploadImageTotalPacket = 0;
	long lastUploadImageTimeLong = 0L;
	private Integer endUploadPictureTag = 0;
	boolean isGetPictureAutoXunJian = true;
	public DbWeiQiXiang currentDbWeiQiXiang = null;
	private byte sendWxqFrameNo = 0;
	private byte receiveWxqFrameNo = -1;
	private byte sendWxqFailTimes = 0;
	private boolean sendWxqDataIsComplete = true;
	private byte sendFuBingFrameNo = 0;
	private byte receiveFuBingFrameNo = -1;
	private byte sendFuBingFailTimes = 0;
	private boolean sendFuBingDataIsComplete = true;

	
	private QingHaiDataAnalysis() {
		ganTaQingXieDao = new GanTaQingXieDao(UdpApplication.getContext());
		operateGanTaQingXieDao = new OperateGanTaQingXieDao(ganTaQingXieDao);
	}


	public static QingHaiDataAnalysis getInstance() {
		return SingletonHolder.instance;
	}
	
	@Override
	public void verifyData(byte[] data){
		LogUtils.e("青海全景平台下发的原始数据："+DataCategoryTransformUtils.toHexString(data));
		resolveData(data);
	}

	/**
	 * 按帧头和长度字段拆出完整帧逐个校验，粘包时间隔2秒处理剩余数据
	 */
	private void resolveData(byte[] data) {

		// Under 4 bytes there is no room for the A5 5A header and the length field.
		if(data == null || data.length < 4){
			return;
		}
		// Data not starting with A5 5A is ignored, including a leftover tail passed in by the
		// recursive call.
		if(data[0] == (byte)0xA5 && data[1] == (byte)0x5A){
			int totalLen = data.length;
			// Byte 3 is passed first and byte 2 second, so the two length bytes are swapped before
			// conversion.
			int length = DataCategoryTransformUtils.byteArrayToInt(new byte[]{data[3],data[2]});
			// A complete frame is the payload length from bytes 2 and 3 plus 27 bytes of fixed
			// overhead; a length of 16 gives a 43-byte frame.
			byte[] newArray = new byte[length+27];
			// A frame shorter than its declared length is discarded whole.
			if(data.length  < newArray.length ){
				LogUtils.e("data.length < newArray.length");
				return;
			}else{
				System.arraycopy(data, 0, newArray, 0, newArray.length);
				LogUtils.e("newArray:"+DataCategoryTransformUtils.toHexString(newArray));
				verifyData2(newArray);
			}
			int lastLen = totalLen - newArray.length;
			// The remainder must be longer than 4 bytes before its own length field at offsets 2
			// and 3 can be read, and must hold a whole frame. Shorter tails are dropped, not
			// buffered for the next packet.
			if(lastLen > 4 && lastLen >= (DataCategoryTransformUtils.byteArrayToInt(new byte[]{data[newArray.length+3],data[newArray.length+2]}) + 27)){
				byte[] newData2 = new byte[lastLen];
				System.arraycopy(data, newArray.length, newData2, 0, lastLen);
				try{
					// Each further frame waits 2 seconds on the calling thread and adds one
					// recursion level. An interrupt abandons all frames still left in the buffer.
					Thread.sleep(2000);
					resolveData(newData2);
				}catch (InterruptedException e){
					e.printStackTrace();
					return;
				}
			}
		}
	}



	@Override
	public void sendHardsoftInfoErroUdp(String erro) {
		if(TextUtils.isEmpty(erro)){
			return;
		}
		CqErroInformationAgreement udp = new CqErroInformationAgreement();
		udp.faultDesc = new byte[erro.length()];
		// Each char is cast to a byte, so only its low 8 bits are sent; characters above 0xFF do
		// not survive.
		for(int i=0;i<erro.length();i++){
			char temp = erro.charAt(i);
			udp.faultDesc[i] = (byte)temp;
		}
		udp.inite();
		LogUtils.e("发送故障信息报："+DataCategoryTransformUtils.toHexString(udp.getUdpBytes()));
		ConnectFactory.getConnectHelper().sendData(udp.getUdpBytes());
	}

	@Override
	public void getPictureRequestUploadImage(final String picturePath,final String time, final byte channelCode,final byte yuzhiCode,final byte monitoringTypeCode){
		String result = (String)SPUtils.get(UdpApplication.getContext(),"UploadImageByType", Constant.DeafaltUploadImageType);
		// "0" uploads the picture over UDP in packets; any other setting uploads it over HTTP.
		if(result.equals("0")){
			LogUtils.e("isSend:"+PublicData.isIsSend());
			// Both flags are cleared here, so a second request made before the station confirms
			// sends nothing.
			if(PublicData.isIsSend() && photoTag==0){
				CqRequestUploadPictureAgreement udp = new CqRequestUploadPictureAgreement();
				udp.chanalCode = channelCode;
				udp.yuzhiCode = yuzhiCode;
				photoTag=1;
				PublicData.setIsSend(false);
				if (!TextUtils.isEmpty(picturePath)) {
					currentPictureSavePath = picturePath;
					isTakePicture = true;
					//计算包数
					long fileL = FileUtils.getFileSize(picturePath);
					int packetTotal;
					// A file that is an exact multiple of the packet size needs no extra packet:
					// 4096 bytes at 1024 per packet give 4 packets.
					if(fileL % uploadPictureByte == 0){
						packetTotal =(int) (fileL/uploadPictureByte);
					}else{
						double l =  Arith.div(uploadPictureByte,fileL,2);
						packetTotal = (int) Math.floor(l);
						packetTotal++;
					}
					// The packet count is sent as a high byte and a low byte.
					byte[] bao = DataCategoryTransformUtils.getByteMessageLen(packetTotal);
					udp.baoshuHigh = bao[0];
					udp.baoshuLaw = bao[1];
					udp.inite();
					byte[] result1 = udp.getUdpBytes();
					LogUtils.e("青海2015I1协议请求上送图片:"+DataCategoryTransformUtils.toHexString(result1));
					ConnectFactory.getConnectHelper().sendData(result1);
				}
			}
			// This timer is posted even when no request went out. If photoTag is still 1 after 5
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
		}else {
			uploadImageByHttp(picturePath,time,channelCode,yuzhiCode,monitoringTypeCode);
		}
	}

}
