package com.syraria;

import android.text.TextUtils;
import android.widget.Toast;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.global.AppConfiguer;
import com.syraria.global.Constant;
import com.syraria.global.UdpApplication;
import com.syraria.model.PictureTakeParameterSet;
import com.syraria.shangraoAgreement.TouChuanAgreement;
import com.syraria.util.ArrayUtils;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.SharePressSaveObject;
import com.syraria.util.ShellUtils;
import com.syraria.util.StringUtils;
import com.syraria.util.WordCodeUtil;

public class QingHaiDataAnalysis extends BaseAgreementInfoVerify{
	
	
	public int uploadPictureByte = 1024;
	public int uploadVideoByte = 1024;
	
	public void dataTouchuanOrder(byte[] data) {
		//发送的数据，默认原样回发
		byte[] reply = data;
		//透传内容从第24字节开始，第23字节为帧序号
		int len = data.length - 27;
		byte[] dataB = new byte[len];
		for (int i = 0; i < len; i++) {
			dataB[i] = data[i + 24];
		}
		if(len > 1){
			try{
				String str = DataCategoryTransformUtils.toHexString(dataB);
				String[] strs = str.split(",");
				StringBuilder s = new StringBuilder();
				for (int i = 0; i < strs.length / 2; i++) {
					String c = strs[i * 2] + strs[i * 2 + 1];
					String s1 = WordCodeUtil.unicodeToCn("\\u" + c);
					s.append(s1);
				}
				String message = s.toString();
				if(!TextUtils.isEmpty(message)){
					message = message.trim();
					LogUtils.e("message:" + message);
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
							remoteUpgradeIpAndPortSet(paramArray[0],Integer.parseInt(paramArray[1]));
							LogUtils.e("远程升级地址设置成功");
						} else if(key.equals("RESTORATION")){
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
								if(parm.equals("0") || parm.equals("1")){
									SPUtils.put(UdpApplication.getContext(),"UploadImageByType",parm);
								}
							}
						} else if(key.equals("MirrorHeatingParameterSettings")){
							LogUtils.e("设置开启镜面加热的阈值");
							String[] paramArray = value.split(",");
							if(paramArray != null && paramArray.length >= 1){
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
							if(paramArray != null && paramArray.length >= 6){
								sendPhotograpSchedule(paramArray);
							}
						}
					String s3 = baseTouChuan(key,value);
					if(!TextUtils.isEmpty(s3)){
						LogUtils.e("透传返回数据：" + s3);
						TouChuanAgreement msg = new TouChuanAgreement();
						msg.frameNo = data[23];
						byte[] bytes = WordCodeUtil.messageToByte(s3);
						msg.content = ArrayUtils.arraySub(bytes, 2, bytes.length);
						msg.inite();
						reply = msg.getUdpBytes();
					}
				}
					String str1 = DataCategoryTransformUtils.toHexString(reply);
					LogUtils.e("透传指令发送的数据为：" + str1);
					ConnectFactory.getConnectHelper().sendData(reply);
				}
			}
			catch (Exception e){
				e.printStackTrace();
			}
		} else {
			ConnectFactory.getConnectHelper().sendData(data);
		}
	}

}
