package com.syraria;

import android.text.TextUtils;

import com.syraria.Interface.NetUitilInterface;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.dataModel.CommonEntity;
import com.syraria.dataModel.DbFuBing;
import com.syraria.dataModel.DbWeiQiXiang;
import com.syraria.global.Constant;
import com.syraria.global.UdpApplication;
import com.syraria.manager.ThreadManager;
import com.syraria.model.NotCompleteVideo;
import com.syraria.shangraoAgreement.CqClimateData;
import com.syraria.shangraoAgreement.DaoXianIceData;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.NetUtil;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.TimeUtils;

import java.io.File;
import java.util.List;

/*
 * Qinghai platform data exchange: sends micro-weather and ice records to the
 * platform, retries unconfirmed sends, and uploads pictures over HTTP.
 */
public class QingHaiDataAnalysis extends BaseAgreementInfoVerify {
	
    public static boolean IsUploadingImage;
    /**
     * This is read 5 seconds after each micro-weather send. While it is false, the record is
     * resent.
     */
    public static boolean isRecvWeiQiXiangResponse;
	
    public boolean isTakePicture = true;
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
        // The flag is set before delegating, so a picture may be taken while the upload runs.
        isTakePicture = true;
        LogUtils.e("可以进行拍照");
        super.upLoadPictureToKaien(tag, file, desc, deviceId, channelNum, threshold, bl, sampleTime,  sendLogCallBack);
    }

	private String currentPictureSavePath = "";

    /**
     * 通过http方式上传图片
     */
    private void uploadImageByHttp(String currentPictureSavePath, String sampleTime,
                                   byte channelNum, byte threshold, byte blackOrWhtie) {
        LogUtils.e("通过Http协议传输图片");
        // This is a static flag, so only one HTTP picture upload runs at a time across all
        // instances. A second call while one is active is dropped, not queued.
        if (!QingHaiDataAnalysis.IsUploadingImage) {
            QingHaiDataAnalysis.IsUploadingImage = true;
            // This is the fallback device id, used when no ONLINE_ID has been saved.
            String id = (String) SPUtils.get(UdpApplication.getContext(), "ONLINE_ID", "11M200305PVHN0000");
            LogUtils.e("sampleTime:" + sampleTime);
            // The path is stored on the instance before the upload starts.
            QingHaiDataAnalysis.this.currentPictureSavePath = currentPictureSavePath;
            File fileFile = new File(currentPictureSavePath);
            LogUtils.e("yuzhi = " + threshold + ", fileName = " + currentPictureSavePath);
            upLoadPictureToKaien("", fileFile, currentPictureSavePath, id, channelNum, threshold,
                    blackOrWhtie, sampleTime, new SendLogCallBack() {
                @Override
                public void getResult(boolean flag) {
                	// currentActity may be null or may be another screen. The log view is shown
                	// only when it is non-null.
                	MainActivity mainActivity = (MainActivity) UdpApplication.currentActity;
                	if(flag) {
                    	// The flag is cleared on both outcomes. Without that, every later upload
                    	// would be refused.
                    	QingHaiDataAnalysis.IsUploadingImage = false;
                    	QingHaiDataAnalysis.this.fileLog("http上传图片成功");
                    	// The picture is deleted only after a confirmed upload. A failed upload
                    	// keeps the file.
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
                    
                    // Each Integer.parseInt or Float.parseFloat throws on an empty or non-numeric
                    // field. This aborts the whole send for the record.
                    cqClimateData.air_temperature = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbWeiQiXiang.getAirTemperature()));
                    cqClimateData.humidity = DataCategoryTransformUtils.intToSmallByte2(Integer.parseInt(dbWeiQiXiang.getHumidity()));
                    cqClimateData.air_pressure = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbWeiQiXiang.getPressure()));
                    cqClimateData.precipitation = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbWeiQiXiang.getRainfall()));
                    cqClimateData.precipitation_intensity = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbWeiQiXiang.getRainfallIntensity()));
                    cqClimateData.radiation_intensity = DataCategoryTransformUtils.intToSmallByte2(Integer.parseInt(dbWeiQiXiang.getLightRadiationIntensity()));
                    
                    // This is set before the bytes go out, so it already names this record when a
                    // reply arrives.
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
                        // This check is scheduled even when building the packet threw. The same
                        // record is then retried after 5 seconds.
                        if (!QingHaiDataAnalysis.isRecvWeiQiXiangResponse) {
                            LogUtils.e("没有收到主站下发确认微气象数据");
                            NetUtil.getInstance().sendRequstMethod("sendOneItemToPingTai", new NetUitilInterface() {
                                @Override
                                public void requstMethod(int times) {
                                    //次数小于6时重发
                                    if(times < 6) {
                                    	// Each retry sends the same record again and schedules its
                                    	// own 5-second check. Retries stop once the count passed
                                    	// in reaches 6.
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
        if(operateFuBingDao != null) {
            // Only the newest unsent record is sent per call. An empty result sends nothing.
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
        LogUtils.e("sendOneItemIceToCompanyPlatform:" + dbFuBing);
        DaoXianIceData daoXianIceData = new DaoXianIceData();
        // This conversion is outside the try, so an exception from it reaches the caller instead
        // of being swallowed.
        daoXianIceData.time_stamp = DataCategoryTransformUtils.getSmallBytes(
                TimeUtils.getCenturyTime(dbFuBing.getCollectTime()));
        try {
        	//导线等效覆冰厚度
			daoXianIceData.equal_IceThickness = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbFuBing.getEquivalentIcingThickness()));
			daoXianIceData.combinedSuspensionLoad = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbFuBing.getCombinedSuspensionLoad()));
			daoXianIceData.unbalancedTensionDifference = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbFuBing.getUnbalancedTensionDifference()));
            int rowNum = Integer.parseInt(dbFuBing.getNumberOfTensionSensors());
            LogUtils.e("sendOneItemIceToCompanyPlatform，拉力传感器个数：" + rowNum);
            // The count goes out as one byte, so 256 sensors would be sent as 0. The array below
            // still uses the full count.
            daoXianIceData.t_Sensor_Num = (byte)(rowNum & 0xff);
            // Each sensor row holds three little-endian floats: tension in bytes 0-3, wind
            // deflection in 4-7 and deviation angle in 8-11. Only rows 0 to 2 are filled. Any
            // further rows are sent as zeros.
            daoXianIceData.SensorGroupData = new byte[rowNum][12];
            for(int i = 0; i < rowNum; i++) {
            	if(i == 0) {
            		String originalTension1 = dbFuBing.getOriginalTension1();
                     // Only the first sensor's tension and wind deflection default to "0" when
                     // empty. Its deviation angle, and all values of sensors 2 and 3, throw on an
                     // empty string, and then nothing is sent.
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
                // Byte.parseByte accepts only -128 to 127. A larger value throws, and the record
                // is not sent.
                byte frame = Byte.parseByte(save1);
                LogUtils.e("frameNo为：" + frame);
                daoXianIceData.setFrameNo(frame);        //结构帧序号
                // This is updated only when save1 holds a number. A record without one keeps the
                // previous frame number, so the history wait can pass at once on an old
                // confirmation.
                this.sendFuBingFrameNo = frame;
            }
            daoXianIceData.inite();
            byte[] bytes = daoXianIceData.getUdpBytes();
            LogUtils.e("发送的覆冰数据= " + DataCategoryTransformUtils.toHexString(bytes));
            if(ConnectFactory.getConnectHelper() != null) {
                ConnectFactory.getConnectHelper().sendData(bytes);
            }
        } catch (Exception e) {
            // Any parse failure, including a negative sensor count, lands here and the record is
            // skipped without a send.
            e.printStackTrace();
        }
    }
    
    /**
     * This holds the frame number of the last record sent. The history loop compares it with the
     * platform's confirmed number.
     */
    private byte sendFuBingFrameNo = 0;
    /**
     * This is the frame number confirmed by the platform. -1 until a confirmation arrives.
     */
    private byte receiveFuBingFrameNo = -1;
    private byte sendFuBingFailTimes = 0;          //发送覆冰历史失败的次数
    private boolean sendFuBingDataIsComplete = true;
	/**
	 * 发送导线覆冰历史数据到平台
	 */
	@Override
	public void sendDaoXianFuBingHistoryToPingTai() {
		if(operateFuBingDao == null) {
			LogUtils.e("sendDaoXianFuBingHistoryToPingTai初始化异常");
			return;
		}
		// The superclass step runs before the busy check, so it runs even when a batch is still in
		// progress.
		super.sendDaoXianFuBingHistoryToPingTai();
		// A second call while a batch is running returns without queuing anything.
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
				// The flag is set on the worker thread, not before execute.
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
							// The fail counter is not reset between records, only after the whole
							// batch. Ten one-second waits in total, spread over any number of
							// records, end the batch.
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
	    		// Both are reset only here, after the batch ends either way.
	    		sendFuBingDataIsComplete = true;
		    	sendFuBingFailTimes = 0;
    			PhoneUtil.cancleScreeKeepSreenOn();
			}
		});
    }
	private void closeJiaoHuanJiPower() {
	}
	private void openJiaoHuanJiPower() {
	}
	private void openWebcameraSwitch() {
	}
	private void closeWebcameraSwitch() {
	}
	
	private static class SingletonHolder {
        /**
         * The instance is created when the holder class is first initialised.
         */
        private static QingHaiDataAnalysis instance = new QingHaiDataAnalysis();
    }

	@Override
	public void getVideoRequestUploadVideo(NotCompleteVideo notComplete) {
	}
}
