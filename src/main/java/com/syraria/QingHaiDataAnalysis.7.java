package com.syraria;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import com.syraria.agreementService.AgreementFactory;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.dataModel.DbWeiQiXiang;
import com.syraria.global.Constant;
import com.syraria.global.UdpApplication;
import com.syraria.hunanI1Agreement.OnvifTakePhotoInterface;
import com.syraria.manager.ThreadManager;
import com.syraria.model.SaveTimetable;
import com.syraria.onvif.onvif.GetSnapshotInfoThread;
import com.syraria.onvif.util.OnvifSdk;
import com.syraria.shangraoAgreement.CqClimateData;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.PhoneUtil;
import com.syraria.util.ReadPhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.SharePressSaveObject;
import com.syraria.util.ShellUtils;
import com.syraria.util.TimeUtils;
import java.util.ArrayList;
import java.util.List;

public class QingHaiDataAnalysis extends BaseAgreementInfoVerify {

    public static String CurrentWebcamShotTime = "";
    private byte chanalCode;
    boolean isGetPictureAutoXunJian = true;
    public DbWeiQiXiang currentDbWeiQiXiang = null;

    /**
     * 网络摄像头拍照
     */
    private void getPictureOnvifQuick(final byte chanal, final int openType, final byte yuzhi, final String shotTime) {

        OnvifSdk.getSnapshot(UdpApplication.getContext(), Constant.getNetCameraIpByChanal(chanal), null, null, new GetSnapshotInfoThread.GetSnapshotInfoCallBack() {
            @Override
            public void getSnapshotInfoResult(boolean zhengchangjiexi, String errorMsg, byte[] bytesImage) {
                if (zhengchangjiexi) {
                    Activity currentActity = UdpApplication.currentActity;
                    // The image is only decoded and saved while MainActivity is in front;
                    // otherwise it is dropped, but power is still closed below.
                    if (currentActity != null && currentActity instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) currentActity;
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytesImage, 0, bytesImage.length);
                        CurrentWebcamShotTime = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
                        LogUtils.e("网络摄像头拍照成功");
                        isGetPictureAutoXunJian = true;
                        // A good shot resets the stored retake count and pending shot time.
                        SPUtils.put(UdpApplication.getContext(), "WebCameraRemakeNumber", 0);
                        SPUtils.put(UdpApplication.getContext(), "SaveShotTimeForWebCamera", "");
                        // Open type 2 appends the current timetable entry to the saved history
                        // list, starting a new list when none is stored.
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
                    // On failure the keep-screen-on state is released here, since no image
                    // handling follows.
                    PhoneUtil.cancleScreeKeepSreenOn();
                    LogUtils.e("网络摄像头拍照失败或者没有找到网络摄像头");
                }
                // Runs on success and failure alike, so power is always scheduled to close after a
                // shot attempt.
                stopWebcameraShot();
            }
        });
    }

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
        openGpioCtrl((byte) 5);
    }

    /**
     * Pins 47, 33 and 66 are opened in that order for every channel, two seconds apart, then one
     * pin chosen by the channel; other channels open nothing.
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
        // The flag is cleared at once, while the power channels close ten seconds later.
        MainActivity.WebCameraIsOpen = false;
        try {
            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // closeAllPower moves its sleeps onto the thread pool, so the handler thread
                    // is not held for them.
                    closeAllPower();
                }
            }, 10000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String initeWebcamera() throws Exception {
        // Keeps the screen on for the shot; the returned current time is the shot time.
        PhoneUtil.openScreeKeepSreenOn();
        return TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
    }

    @Override
    public void closeAllPower() {
        // Runs on the pool because the ten seconds of sleeps would block the caller.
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
        closeGPIOCtrl(chanalCode);
    }

    /**
     * Only channel 5 has a close sequence; any other channel only logs.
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
    //微气象最后一帧帧序号

    private byte sendWxqFrameNo = (byte) 0x00;
    //接收到最新的微气象帧序号
    private byte receiveWxqFrameNo = (byte) 0xFF;
    /**
     * Counts one-second waits for a reply across a whole history batch; ten ends the batch.
     */
    private byte sendWxqFailTimes = 0;
    /**
     * False while a history batch is being sent.
     */
    private boolean sendWxqDataIsComplete = true;

    /**
     * 根据当前数据卡切换内网或外网连接
     */
    @Override
    public void transfanSimCardByXieYi() {
        super.transfanSimCardByXieYi();
        LogUtils.e("默认的defaultDataSlotId:" + ReadPhoneUtil.getDefaultDataSlotId(UdpApplication.getContext()));
        // Data slot 0 keeps the default agreement and switches to TCP on the internal server; slot
        // 1 switches to agreement 1 on the external server.
        if (ReadPhoneUtil.getDefaultDataSlotId(UdpApplication.getContext()) == 0) {
            // Default agreement types other than 8, 13, 11 and 14 leave the connection unchanged.
            if (AgreementFactory.DefaultAgreementType == 8) {
                ConnectFactory.setConnectType("tcp");
                AgreementFactory.setAgreementType(8);
                //切换远程服务器
                String connect_ip = (String) SPUtils.get(UdpApplication.getContext(), "RealConnectIp", "203.0.113.1");
                int connect_port = (int) SPUtils.get(UdpApplication.getContext(), "RealConnectPort", 1000);
                SPUtils.put(UdpApplication.getContext(), "ConnectIP", connect_ip);
                SPUtils.put(UdpApplication.getContext(), "ConnectPORT", connect_port);
                fileLog("切换内网:IP:" + connect_ip + ",端口号：" + connect_port);
            } else if (AgreementFactory.DefaultAgreementType == 13) {
                ConnectFactory.setConnectType("tcp");
                AgreementFactory.setAgreementType(13);
                //切换远程服务器
                String connect_ip = (String) SPUtils.get(UdpApplication.getContext(), "RealConnectIp", "203.0.113.2");
                int connect_port = (int) SPUtils.get(UdpApplication.getContext(), "RealConnectPort", 28085);
                SPUtils.put(UdpApplication.getContext(), "ConnectIP", connect_ip);
                SPUtils.put(UdpApplication.getContext(), "ConnectPORT", connect_port);
                fileLog("切换内网:IP:" + connect_ip + ",端口号：" + connect_port);
            } else if (AgreementFactory.DefaultAgreementType == 11) {
                ConnectFactory.setConnectType("tcp");
                AgreementFactory.setAgreementType(11);
                //切换远程服务器
                String connect_ip = (String) SPUtils.get(UdpApplication.getContext(), "RealConnectIp", "10.136.253.1");
                int connect_port = (int) SPUtils.get(UdpApplication.getContext(), "RealConnectPort", 6891);
                SPUtils.put(UdpApplication.getContext(), "ConnectIP", connect_ip);
                SPUtils.put(UdpApplication.getContext(), "ConnectPORT", connect_port);
                fileLog("切换内网:IP:" + connect_ip + ",端口号：" + connect_port);
            } else if (AgreementFactory.DefaultAgreementType == 14) {
                ConnectFactory.setConnectType("tcp");
                AgreementFactory.setAgreementType(14);
                //切换远程服务器
                String connect_ip = (String) SPUtils.get(UdpApplication.getContext(), "RealConnectIp", "192.168.10.103");
                int connect_port = (int) SPUtils.get(UdpApplication.getContext(), "RealConnectPort", 5678);
                SPUtils.put(UdpApplication.getContext(), "ConnectIP", connect_ip);
                SPUtils.put(UdpApplication.getContext(), "ConnectPORT", connect_port);
                fileLog("切换内网:IP:" + connect_ip + ",端口号：" + connect_port);
            }
        } else if (ReadPhoneUtil.getDefaultDataSlotId(UdpApplication.getContext()) == 1) {
            // These switch window values are only read for the log line.
            int startH = (int) SPUtils.get(UdpApplication.getContext(), "TransSimStartH", Constant.DefaultTransSimStartH);
            int startM = (int) SPUtils.get(UdpApplication.getContext(), "TransSimStartM", Constant.DefaultTransSimStartM);
            int endH = (int) SPUtils.get(UdpApplication.getContext(), "TransSimEndH", Constant.DefaultTransSimEndH);
            int endM = (int) SPUtils.get(UdpApplication.getContext(), "TransSimEndM", Constant.DefaultTransSimEndM);
            fileLog("切换开始时间:" + startH + ":" + startM + ",切换结束时间:" + endH + ":" + endM);

            // The external link uses the current dual connect type instead of fixed TCP.
            ConnectFactory.setConnectType(ConnectFactory.getCurrentDualConnectType());
            AgreementFactory.setAgreementType(1);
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
        super.sendItemWeiQiXiangHistoryToPingTai(dbWeiQiXiangList);
        // Only one history batch runs at a time; a call made while one is running is dropped, not
        // queued.
        if (!sendWxqDataIsComplete) {
            LogUtils.e("上一次微气象历史数据还未发送完成");
            return;
        }
        LogUtils.e("上传历史微气象数据条数：" + dbWeiQiXiangList.size());
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                List<DbWeiQiXiang> dbWeiQiXiangs = dbWeiQiXiangList;
                // Cleared inside the task, so the guard above only applies once the task has
                // started on the pool.
                sendWxqDataIsComplete = false;
                String result = "";
                for (int i = 0; i < dbWeiQiXiangs.size(); i++) {
                    DbWeiQiXiang dbWeiQiXiang = dbWeiQiXiangs.get(i);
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
                    // Holds the record being sent; it keeps the last record after the loop ends.
                    currentDbWeiQiXiang = dbWeiQiXiang;
                    LogUtils.e("上传微气象id为：" + currentDbWeiQiXiang.get_id());
                    String cacheCode = dbWeiQiXiang.getSave1();
                    LogUtils.e("获取到的序列号为：" + cacheCode);
                    // With no stored sequence number the frame number is left unset here, and the
                    // wait below compares against the last number parsed from an earlier record.
                    if (!TextUtils.isEmpty(cacheCode)) {
                        // Byte.parseByte accepts only -128 to 127 and throws on anything else, as
                        // the Float and Integer parses above do on bad text; an exception ends the
                        // run before the completion flag below is set back.
                        byte frameNo = Byte.parseByte(cacheCode);
                        LogUtils.e("frameNo为：" + frameNo);
                        cqClimateData.setFrameNo(frameNo);
                        sendWxqFrameNo = frameNo;
                    }
                    sendWeiQiXiangToPingtai(cqClimateData);
                    // Blocks this pool thread until the frame number set from the reply matches
                    // the one just sent, so records go out one at a time in list order.
                    while (true) {
                        // Each wait is one second and the counter is only reset after the whole
                        // batch, so ten waits in total, not per record, end the upload.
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
                    // A timeout on one record stops the batch; the records after it are not sent
                    // in this run.
                    if (sendWxqFailTimes >= 10) {
                        LogUtils.e("跳出for循环");
                        result = "上传微气象历史数据失败";
                        break;
                    }
                }
                LogUtils.e("上传微气象历史数据完成。" + result);
                // Reset last so a new batch is accepted only after this one has ended, whether it
                // finished or timed out.
                sendWxqDataIsComplete = true;
                sendWxqFailTimes = 0;
                PhoneUtil.cancleScreeKeepSreenOn();
            }
        });
    }

    public void sendWeiQiXiangToPingtai(CqClimateData cqClimateData) {
        // A null frame is ignored and nothing is sent.
        if (cqClimateData == null) {
            return;
        }
        // Must run before getUdpBytes so the frame is built from the fields set by the caller.
        cqClimateData.inite();
        byte[] data = cqClimateData.getUdpBytes();
        LogUtils.e("发送微气象数据到平台：" + DataCategoryTransformUtils.toHexString(data));
        fileLog("发送微气象数据到青海平台");
        // Cleared before sending so only a reply after this frame can set it again.
        Constant.PlatformIsReceiveWeiQiXiangData = false;
        ConnectFactory.getConnectHelper().sendData(data);
    }

}
