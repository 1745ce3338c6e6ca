package com.syraria;
import android.content.Intent;
import android.text.TextUtils;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.cangzhouI1Agreement.HNEquipmentWorkStatusData;
import com.syraria.cangzhouI1Agreement.SoftwareUpgradeFillPacketUdp;
import com.syraria.global.Constant;
import com.syraria.global.FileSavePathUitl;
import com.syraria.global.PublicData;
import com.syraria.global.UdpApplication;
import com.syraria.nanjingI1Agreement.CqHeartAgreement;
import com.syraria.nanjingI1Agreement.NanJingBuFangQueryAgreement;
import com.syraria.nanjingI1Agreement.NanJingHttpUpgradeAgreement;
import com.syraria.nanjingI1Agreement.NanJingQueryEquipmentVersionInfoAgreement;
import com.syraria.util.AsciiUtil;
import com.syraria.util.CRC16;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.FileUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.TimeUtils;
import com.syraria.util.UIUtils;
import com.syraria.util.VersionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NanJingI12015AgreementInfoVerifyUtilforYunTai extends BaseAgreementInfoVerify{

	//升级数据包接收
	private Map<Integer,byte[]> packetDataMap;
	private int dataTatalLength;//数据长度totalcnt
	private byte[] packetDataBytes;
	private int totalPacket;//总包数
	//升级标志位
	public static int UpgradeTag = 0;
	private boolean isEnd;//是否接收完一组包
	
	private byte[] fileNameBytes;//文件名
	//最后一条包长度
		private int lastPacketLength;
		//前面包长度
		private int everyPacketLength;
	//需要补发的包序号（从0开始）
	private List<Integer> erroPackgetNum;
	private boolean isFill;//是否看完所有包
	private int isTakePictureTag;

	
	/**
	 * 查询并设置布防时间
	 * @param srcBytes
	 * @param type :0查询，1设置
	 */
	private void QueryAndSetBuFangTime(byte[] srcBytes,byte type){
		NanJingBuFangQueryAgreement byJingsAgreement = new NanJingBuFangQueryAgreement();
		if(type == 0){
			//回复当前布防时间
			byJingsAgreement.beginTime = TimeUtils.longTimeToShiJiMiaoBytes(TimeUtils.getStringTolong((String) SPUtils.get(UdpApplication.getContext(), "BuFangStartTime", ""), TimeUtils.YMDHFM));
			byJingsAgreement.endTime = TimeUtils.longTimeToShiJiMiaoBytes(TimeUtils.getStringTolong((String) SPUtils.get(UdpApplication.getContext(), "BuFangEndTime", ""), TimeUtils.YMDHFM));
			
			byJingsAgreement.inite();
			byte[] sendData = byJingsAgreement.getUdpBytes();
			LogUtils.e("相应查询布防时间："+DataCategoryTransformUtils.toHexString(sendData));
			ConnectFactory.getConnectHelper().sendData(sendData);
			
		}else if(type == 1){
			//设置布防时间
			byJingsAgreement.beginTime = new byte[]{srcBytes[28],srcBytes[27],srcBytes[26],srcBytes[25],};
			String startTime = TimeUtils.byteTimeToString(byJingsAgreement.beginTime);
			SPUtils.put(UdpApplication.getContext(), "BuFangStartTime", startTime);
			
			byJingsAgreement.endTime = new byte[]{srcBytes[32],srcBytes[31],srcBytes[30],srcBytes[29]};
			String endTime = TimeUtils.byteTimeToString(byJingsAgreement.endTime);
			SPUtils.put(UdpApplication.getContext(), "BuFangEndTime", endTime);
			
			//自动间隔设置
			int getSecond = (int) SPUtils.get(UdpApplication.getContext(), "TakePhotoInterval", 0);
			LogUtils.e("布防设置的时间间隔为："+getSecond);
			int minute = getSecond / 60;
			int second = getSecond % 60;
			Long longTimeBegin = TimeUtils.getStringTolong(startTime, TimeUtils.YMDHFM);
			String hourTimeBegin = TimeUtils.getHour(longTimeBegin);
			String minuteTimeBegin = TimeUtils.getMinute(longTimeBegin);
			Long longTimeEnd = TimeUtils.getStringTolong(endTime, TimeUtils.YMDHFM);
			String hourTimeEnd = TimeUtils.getHour(longTimeEnd);
			String minuteTimeEnd = TimeUtils.getMinute(longTimeEnd);
			UIUtils.setThreeTimeTable(minute+"",second+"",hourTimeBegin,minuteTimeBegin,hourTimeEnd,minuteTimeEnd);
			
			byJingsAgreement.inite();
			byte[] sendData = byJingsAgreement.getUdpBytes();
			LogUtils.e("相应设置回复布防时间："+DataCategoryTransformUtils.toHexString(sendData));
			ConnectFactory.getConnectHelper().sendData(sendData);
		}
	}
	
	
	
	/**
	 * 主动发送设备版本信息(登记)
	 */
	private void queryEquipmentVersonInfo(){
		NanJingQueryEquipmentVersionInfoAgreement nanJingquery = new NanJingQueryEquipmentVersionInfoAgreement();
		
		String versionName = PhoneUtil.getLocalVersionName(UdpApplication.getContext());
		
		for(int i = 0; i < versionName.length(); i++){
			char charAt = versionName.charAt(i);
			nanJingquery.versionNumber[i] = (byte)charAt;
		}
		String devicType = "SPMG101";
		for(int i = 0; i < devicType.length(); i++){
			char charAt = devicType.charAt(i);
			nanJingquery.devicType[i] = (byte)charAt;
		}
		String versionDate = "2020-03-05";
		for(int i = 0; i < versionDate.length(); i++){
			char charAt = versionDate.charAt(i);
			nanJingquery.versionDate[i] = (byte)charAt;
		}
		String deviceSerialNo = "000001";
		for(int i = 0; i < deviceSerialNo.length(); i++){
			char charAt = deviceSerialNo.charAt(i);
			nanJingquery.deviceSerialNo[i] = (byte)charAt;
		}
		String leaveFactoryDate = "2021-03-05";
		for(int i = 0; i < leaveFactoryDate.length(); i++){
			char charAt = leaveFactoryDate.charAt(i);
			nanJingquery.leaveFactoryDate[i] = (byte)charAt;
		}
		String kernelVersion = "V8.1";
		for(int i = 0; i < kernelVersion.length(); i++){
			char charAt = kernelVersion.charAt(i);
			nanJingquery.kernelVersion[i] = (byte)charAt;
		}
		
		nanJingquery.inite();
		byte[] udpBytes = nanJingquery.getUdpBytes();
		LogUtils.e("发送设备版本信息："+DataCategoryTransformUtils.toHexString(udpBytes));
		ConnectFactory.getConnectHelper().sendData(udpBytes);
	}
	
	/**
	 * 远程升级
	 * @param srcBytes
	 */
	private void httpRemoteUpgrade(byte[] srcBytes){
		boolean isUpgrade = false;
		byte returnCode = srcBytes[24];
		if(returnCode == 0){
			isUpgrade = true;
		}
		if(isUpgrade){
			StringBuilder sb = new StringBuilder();
			for(int i = 0; i < 260; i++){
				if(srcBytes[25+i] != 0){
					sb.append((char)srcBytes[25+i]);
				}
			}
			final String upgradeUrl = sb.toString();
			LogUtils.e("远程升级地址："+upgradeUrl);
			
			NanJingHttpUpgradeAgreement upgradeUpd = new NanJingHttpUpgradeAgreement();
			upgradeUpd.inite();
			byte[] sendData = upgradeUpd.getUdpBytes();
			LogUtils.e("回复http远程升级："+DataCategoryTransformUtils.toHexString(sendData));
			ConnectFactory.getConnectHelper().sendData(sendData);
			
			UdpApplication.getHandler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					httpUpgradeApk(upgradeUrl);
				}
			}, 2000);
		}
	}
	
	@Override
	public void httpUpgradeApk(String url) {
		//获得升级标志位，亮屏
		 UIUtils.runOnUIThread(new Runnable() {
			
			@Override
			public void run() {
				PhoneUtil.openScreeKeepSreenOn();
			}
		});
		
		VersionManager.AppVersion appVersion = new VersionManager.AppVersion();
		appVersion.setApkUrl(url);
		final VersionManager versionManager = VersionManager.getInstance(UdpApplication.getContext(),appVersion);
		versionManager.setOnUpdateListener(new VersionManager.OnUpdateListener() {
			
			@Override
			public void onSuccess() {
				LogUtils.e("下载apk成功");
				PhoneUtil.installSlient(UdpApplication.getContext(), "syraria.apk");
				UIUtils.runOnUIThread(new Runnable() {
					
					@Override
					public void run() {
						PhoneUtil.clearSreenOn(UdpApplication.currentActity);
					}
				});
			}
			
			@Override
			public void onError(String msg) {
				LogUtils.e("升级APP失败");
			}
			
			@Override
			public void onDownloading() {
				LogUtils.e("APP下载中，请稍后");
			}
			
			@Override
			public void hasNewVersion(boolean flag) {
				if(flag){
					LogUtils.e("检测到新版本");
					versionManager.downLoad();
				}
			}
		});
		versionManager.checkUpdateInfo();
	}
	
	public void receiveSoftDataPacket(byte[] byteData){
		LogUtils.e("升级总长度："+byteData.length);
		
		isFill = true;//包填补标志位
		
		byte[] tempFileNameBytes = new byte[20];
		if(byteData.length > 42){
			for(int i=0;i<20;i++){
				tempFileNameBytes[i] = byteData[i+24];
			}
			fileNameBytes = tempFileNameBytes;
			
			
			LogUtils.e("总包数："+totalPacket);
			

			//子包号
			byte[] bytes4 = new byte[]{byteData[44],byteData[45],byteData[46],byteData[47]};
			int subPacket = DataCategoryTransformUtils.byteToInt(bytes4);
			LogUtils.e("子包号："+subPacket);
			
			//判断是否是发的第一个数据包，如果是第一数据包，清空所有变量
			if(subPacket == 1){
				if(packetDataMap != null && packetDataMap.size() > 1){
					packetDataMap.clear();
					dataTatalLength = 0;
				}
			}
			//不重复的包才会进行数据存储
			if(packetDataMap.containsKey(subPacket)){
				return;
			}
			//请求包长度
			int dataLength = byteData.length - 51;
			//总长度
			dataTatalLength += dataLength;
			//每条数据包长度
			if(subPacket == totalPacket){
				LogUtils.e("最后一条长度："+dataLength);
				lastPacketLength = dataLength;
			}else{
				everyPacketLength = dataLength;
			}
			byte[] realDataBytes = new byte[dataLength];
			for(int i=0;i<dataLength;i++){
				realDataBytes[i] = byteData[48+i];
			}
			LogUtils.e("subbyte长度："+realDataBytes.length);
			
			//校验（结果未使用）
			byte[] checkbyte = new byte[byteData.length - 5];
			for(int i=0;i<byteData.length-5;i++){
				checkbyte[i] = byteData[2+i];
			}
			LogUtils.e(DataCategoryTransformUtils.toHexString(byteData),true);
			DataCategoryTransformUtils.getByteMessageLen(CRC16.calcCrc16(checkbyte));
			
			LogUtils.e("存入数据");
			packetDataMap.put(subPacket, realDataBytes);
			
			
		}
	}
	
	/**
	 * 结束接收解析合并升级包
	 */
	public void endReceiveSoftDataPacket(){
		
		if(isEnd && isFill){
			isEnd = false;
			
			if(erroPackgetNum.size() > 0){
				erroPackgetNum.clear();
			}
			
			packetDataBytes = new byte[dataTatalLength];
			LogUtils.e("map的长度："+packetDataMap.size());
			
			for(int i=0;i < totalPacket;i++){
				byte[] realDataBytes = packetDataMap.get(i+1);
				//数组越界
				if(i == totalPacket - 1){
					if(realDataBytes == null || realDataBytes.length < lastPacketLength){
						erroPackgetNum.add(i);
					}
				}else{
					if(realDataBytes == null || realDataBytes.length < everyPacketLength){
						erroPackgetNum.add(i);
					}
				}
				
				if(erroPackgetNum.size() == 0){
					if(i != totalPacket - 1){
						for(int j=0;j<everyPacketLength;j++){
							packetDataBytes[i*everyPacketLength+j] = realDataBytes[j];
						}
					}else{
						for(int j=0;j<lastPacketLength;j++){
							packetDataBytes[i*everyPacketLength+j] = realDataBytes[j];
						}
					}
				}
			}
			
			SoftwareUpgradeFillPacketUdp softwareUpgradeFillPacketUdp = new SoftwareUpgradeFillPacketUdp();
			int number = erroPackgetNum.size();
			LogUtils.e("补包包数:"+number);
			softwareUpgradeFillPacketUdp.notReceiveTotal = DataCategoryTransformUtils.intToByte(number);
			softwareUpgradeFillPacketUdp.fillPacketNumXulie = new byte[number*4];
			for(int i=0;i<number;i++){
				byte[] numberByte = DataCategoryTransformUtils.intToByte(erroPackgetNum.get(i)+1);
				for(int j=0;j<numberByte.length;j++){
					softwareUpgradeFillPacketUdp.fillPacketNumXulie[i*4+j] = numberByte[j];
				}
			}
			softwareUpgradeFillPacketUdp.fileName = fileNameBytes;
			
			
			byte[] tempByte =fileNameBytes;
			List<Byte> dataByteList = new ArrayList<>();
			for(int i=0;i<tempByte.length;i++){
				if(tempByte[i] != 0){
					dataByteList.add((Byte)tempByte[i]);
				}
			}
			byte[] fileNameByte = new byte[dataByteList.size()];
			for(int i=0;i<fileNameByte.length;i++){
				fileNameByte[i] = dataByteList.get(i);
			}
			String fileName = DataCategoryTransformUtils.toDecString(fileNameByte);
			String fileHouZui = "";
			if(!TextUtils.isEmpty(fileName)){
				String fileNameString = AsciiUtil.asciiToString(fileName);
				LogUtils.e("fileNameString:"+fileNameString.substring(0, fileNameString.indexOf(".")));
				fileHouZui = fileNameString.substring(fileNameString.lastIndexOf(".")+1);
				LogUtils.e("fileHouZui:"+fileHouZui);
				
			}
			
			
			softwareUpgradeFillPacketUdp.inite();
			byte[] sendData = softwareUpgradeFillPacketUdp.getUdpBytes();
			LogUtils.e("发送补包："+DataCategoryTransformUtils.toHexString(sendData));
			ConnectFactory.getConnectHelper().sendData(sendData);
			
			boolean CreateTag = false;
			if(erroPackgetNum.size() == 0){
				packetDataMap.clear();
				dataTatalLength = 0;
				isFill = false;
				if(!TextUtils.isEmpty(fileHouZui)){
					if(!fileHouZui.equals("patch")){//全量更新
						String apkPath = FileSavePathUitl.getApkSaveFileFolderPath() + "syraria.apk" ;
						File apkFile = new File(apkPath);
						LogUtils.e("apkFile.exists()："+apkFile.exists());
						if(apkFile.exists()){
							apkFile.delete();
						}
						CreateTag = FileUtils.createFileWithByte(packetDataBytes,"syraria.apk",FileSavePathUitl.getApkSaveFile());
					}else{
						String addPath = FileSavePathUitl.getApkSaveFileFolderPath() + "add.patch" ;
						File addFile = new File(addPath);
						LogUtils.e("addFile.exists()："+addFile.exists());
						if(addFile.exists()){
							addFile.delete();
						}
						CreateTag = FileUtils.createFileWithByte(packetDataBytes,"add.patch",FileSavePathUitl.getApkSaveFile());
						LogUtils.e("patch文件保存成功");
						if(CreateTag){
							CreateTag = chafenUpgradeApp();
							LogUtils.e("chafenUpgradeApp结果："+CreateTag);
						}
					}
				}	
				
				if(CreateTag){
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
		
		NanJingI12015AgreementInfoVerifyUtilforYunTai.UpgradeTag = 0;
		
	}

	//心跳工具类
	public CqHeartAgreement heartBeatUdp;
		 
		@Override
		public void sendHearbeat() {
			super.sendHearbeat();
			if(!PublicData.isIsSend()){
				isTakePictureTag ++;
			}else{
				isTakePictureTag = 0;
			}
			if(isTakePictureTag > 20){
				//重置状态
				NanJingI12015AgreementInfoVerifyUtilforYunTai.getInstance().resetUploadPictureData();
				NanJingI12015AgreementInfoVerifyUtilforYunTai.getInstance().resetUploadVideoData();
				isTakePictureTag = 0;
				//把第一个界面置顶
				if(!(UdpApplication.currentActity instanceof MainActivity)){
					Intent intent =new Intent(UdpApplication.currentActity, MainActivity.class);
					UdpApplication.currentActity.startActivity(intent);
					UdpApplication.currentActity.finish();
				}
			}
			
			if(heartBeatUdp == null){
				heartBeatUdp = new CqHeartAgreement();
			}
			
			//设备工作总时长
			long startTimeTotal = (long) SPUtils.get(UdpApplication.getContext(), Constant.WORK_TOTAL_TIME, System.currentTimeMillis());
			long nowTimeTotal = System.currentTimeMillis();
			float totalTimer = ((nowTimeTotal - startTimeTotal)/1000)/60/60;
			
			LogUtils.e("本次工作总时长："+totalTimer);
			heartBeatUdp.totalWorkingTime = DataCategoryTransformUtils.float2byte(totalTimer);
			
			//本次工作时长
			long startTime = HNEquipmentWorkStatusData.CurrentWorkTime;
			if(startTime == 0){
				startTime = nowTimeTotal;
			}
			float time = ((nowTimeTotal - startTime)/1000)/60/60;
			LogUtils.e("本次工作时长："+time);
			heartBeatUdp.workingTime = DataCategoryTransformUtils.float2byte(time);
					
			
			float voltage = (float) SPUtils.get(UdpApplication.getContext(), "EquipmentVoltage", 12.1f);
			heartBeatUdp.batteryVoltage = DataCategoryTransformUtils.float2byte(voltage);
			int power = PhoneUtil.getBatteryLevel((int) (voltage * 100));
			heartBeatUdp.batteryCapacity = DataCategoryTransformUtils.float2byte(power);
			heartBeatUdp.protocolVersion[0] = 1;
			byte thistVerison = Byte.parseByte(PhoneUtil.getLocalVersionName(UdpApplication.getContext()));
			heartBeatUdp.protocolVersion[1] = thistVerison;
			heartBeatUdp.protocolVersion[2] = 15;
			heartBeatUdp.protocolVersion[3] = 1;
			heartBeatUdp.inite();
			byte[] sendData = heartBeatUdp.getUdpBytes();
			LogUtils.e("南京南瑞I1协议发送心跳:"+DataCategoryTransformUtils.toHexString(sendData));
			fileLog("南京南瑞I1协议发送心跳:"+DataCategoryTransformUtils.toHexString(sendData));
			ConnectFactory.getConnectHelper().sendData(sendData);
		}

		

	
}
