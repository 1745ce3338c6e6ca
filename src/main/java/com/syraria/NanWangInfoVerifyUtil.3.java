package com.syraria;

import com.syraria.agreementService.ConnectFactory;
import com.syraria.global.UdpApplication;
import com.syraria.manager.ThreadManager;
import com.syraria.nanwangAgreement.NWOsdQueryAgreement;
import com.syraria.nanwangAgreement.NWVideoCelueParamQuery;
import com.syraria.nanwangAgreement.model.VideoCeLueParamterModel;
import com.syraria.nanwangAgreement.model.VideoCelueParameterSubModel;
import com.syraria.nanwangAgreement.model.XunHangParameterModel;
import com.syraria.nanwangAgreement.model.XunhangGroupCodeAndXuLieCodeModle;
import com.syraria.nanwangAgreement.model.XunhangXulieCodeParamterModel;
import com.syraria.onvif.onvif.GetPTZStatusThread;
import com.syraria.onvif.onvifBean.Device;
import com.syraria.onvif.onvifBean.Preset;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.SPUtils;
import com.syraria.util.SharePressSaveObject;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class NanWangInfoVerifyUtil extends BaseAgreementInfoVerify {

	private boolean isMayMoveYunTai=true;
	private boolean isMoved=false;
	private int currentMovePosition,movePresetposition;

	private byte yuzhiweiChanal;
	int yunTaiStatusAutoXunJian,yunTaiMoveErro;
	boolean isGetPictureAutoXunJian;
	Integer yuzhiPositionAutoXunJian;
	public static boolean IsRunMoveYunTaiByPreset;


	/**
	 * Only action category 1 builds a preset list. Any other category passes an empty list.
	 * Pictures are never taken from this entry point.
	 */
	public void startXunHangByVideoCelue(byte weizhiweiChanal,byte gropCode , VideoCelueParameterSubModel videoCelueParameterSubModel){
		//启动巡航动作
		byte actionCategory = videoCelueParameterSubModel.getActionCategory();
		byte[] keepTime = videoCelueParameterSubModel.getKeepTime();
		int keepTimer = DataCategoryTransformUtils.byteArrayToInt(keepTime);
		List<Preset> presetList = new ArrayList<>();
		if(actionCategory==1){//巡航
			byte actionParam = videoCelueParameterSubModel.getActionParam();
			XunHangParameterModel xunHangParameterModel = (XunHangParameterModel) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(),"XunHangParamterConfig" + weizhiweiChanal);
			List<XunhangGroupCodeAndXuLieCodeModle> xunhangGroupCodeAndXuLieCodeModleList = xunHangParameterModel.getXunhangGroupCodeAndXuLieCodeModleList();
			if(xunhangGroupCodeAndXuLieCodeModleList!=null && xunhangGroupCodeAndXuLieCodeModleList.size()>0){
				for (int i = 0; i < xunhangGroupCodeAndXuLieCodeModleList.size(); i++) {
					XunhangGroupCodeAndXuLieCodeModle xunhangGroupCodeAndXuLieCodeModle = xunhangGroupCodeAndXuLieCodeModleList.get(i);
					// Every group whose code matches is appended, so duplicate group codes
					// lengthen the tour.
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



	private void osdQuery(byte[] ud) {
		byte chanal = ud[10];
		NWOsdQueryAgreement osdQueryAgreement = new NWOsdQueryAgreement();
		osdQueryAgreement.channelNo = chanal;
		// Flags default to 1 when none were stored.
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
		byte chanal = ud[14];//通道号
		byte[] lengthArr = new byte[2];
		lengthArr[0]=ud[8];
		lengthArr[1]=ud[9];
		int i = DataCategoryTransformUtils.byteArrayToInt( lengthArr );
		LogUtils.e("数据域长度："+i);
		//设置日期
		byte isShowDate = ud[15];
		// Only 0 or 1 change the stored flag. Other values keep the previous setting.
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
		// The text ends at the first zero byte, so zero padding is dropped.
		for (int j = 0; j < textArr.length; j++) {
			if(textArr[j]!=0){
				listByte.add( textArr[j] );
			}else break;
		}
		byte[] b2 = new byte[listByte.size()];
		for (int j = 0; j < b2.length; j++) {
			b2[j] = listByte.get( j );
		}
		// Empty text is not stored, so the previous caption stays.
		if(b2.length>0){
			try {
				String textInfo = new String(b2,"utf-8");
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
		// The stored address must be a decimal string, or parseInt throws NumberFormatException.
		byte weiqixiangTou = (byte) Integer.parseInt((String) SPUtils.get(UdpApplication.getContext(),"WQXSensorAddress", "1" ));
		NanWangInfoVerifyUtil.getInstance().sendWeiQiXiangforSeriaport( weiqixiangTou, (byte) 1 ,true);
		try {
			// Spaces the two serial requests 5 seconds apart. This blocks the calling thread for
			// that time.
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

	/**
	 * The remake counter persists across calls. From a stored 0, calls one to three retry. The
	 * fourth call clears both lists and resets the counter to 0.
	 */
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
			// The saved list only grows across passes, so reaching the planned size means every
			// preset was photographed. The tour then moves on to the channel 2 pass.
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
						// Retries restart from channel 1, using the action parameter of the stored
						// VideoCelueParameterSubModel.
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
							if(yunTaiStatusAutoXunJian==0 && isMoved== true){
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
								// IDLE counts as arrival only right after MOVING (status 1).
								// Resetting the status to 0 takes one picture per arrival, not one
								// per 3-second poll.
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
									// After 10 unrecognised status replies in total since the tour
									// started, the head is treated as moving, so the next IDLE
									// still counts as arrival. The counter is reset only when a
									// tour starts.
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
						// The tour steps to the next preset only when the head is idle, the stop
						// time has elapsed and the last picture is done. With isTakePhoto,
						// isGetPictureAutoXunJian is cleared here, so the tour waits until it is
						// set true again.
						if(yunTaiStatusAutoXunJian==0 && isMayMoveYunTai==true && isGetPictureAutoXunJian==true){
							if(isTakePhoto){//如果是启动巡航拍照，那么就要等拍照完毕再走下一步，否则直接走下一步
								isGetPictureAutoXunJian=false;
							}
							currentMovePosition = movePresetposition;
							yuzhiPositionAutoXunJian = presetList.get( movePresetposition ).getPresetPosition();
							movePresetposition++;
							LogUtils.e("yuzhiPositionAutoXunJian:"+yuzhiPositionAutoXunJian);
							// The camera moved is always the one addressed by the yuzhiweiChanal
							// field. The chanal argument only tags the picture and picks the
							// clean-up branch.
							gotoPreset( yuzhiweiChanal , yuzhiPositionAutoXunJian+"");
						}
					}else{
						// The tour ends only after the last picture is done. A channel 2 run is
						// the second pass, so it clears both stored preset lists and the remake
						// counter.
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
		// With nothing stored, the reply carries only the camera and channel fields.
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
		// Each group is 7 bytes from offset 17: category, parameter, 3 start bytes, 2 keep bytes.
		// The count is clamped to whole groups in the frame. Example: a 38-byte frame holds (38 -
		// 17) / 7 = 3.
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
		// This replaces the stored strategy for this camera and channel. The key must match the
		// one read in videoCelueParamQuery. Bytes concatenate as signed decimals, for example
		// "VideoCeLueParameter1#2".
		SharePressSaveObject.setObjectToShare( UdpApplication.getContext(),videoCeLueParamterModel,"VideoCeLueParameter" + weizhiPordecode+"#"+channel);
	}



}
