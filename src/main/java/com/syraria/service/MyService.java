/*
 * Runs the device's periodic duty cycle from a heartbeat alarm. Each heartbeat run of
 * onStartCommand bumps a persisted tick counter, checks whether the link is alive and reconnects
 * if not, sends protocol heartbeats, schedules sensor collection and history uploads, and arms an
 * exact alarm 30 s ahead. Configured intervals in minutes become tick multiples by doubling, so
 * most tasks are picked by Count modulo twice the interval. A second, minute-based clock in
 * isTimingCamera fires once per wall-clock minute and drives timed photos, heating, radar, SIM
 * switching and log housekeeping from timetables stored in shared preferences. Watchdog counters
 * in timingOffFunction force stuck flags and powered outputs back off after a set number of
 * minutes; counters kept in fields restart at zero with the process, those kept in preferences
 * survive it.
 */
package com.syraria.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.telephony.SubscriptionInfo;
import android.text.TextUtils;

import com.syraria.AgreementInfoVerifyUtil;
import com.syraria.BaseAgreementInfoVerify;
import com.syraria.DualPlatformI12015AgreementVerifyUtil;
import com.syraria.MainActivity;
import com.syraria.NanWangInfoVerifyUtil;
import com.syraria.NingXiaI1InfoVerifyUtil;
import com.syraria.R;
import com.syraria.ShangRaoI12015AgreementInfoVerifyUtil;
import com.syraria.ZheJiangI1InfoVerifyUtil;
import com.syraria.agreementService.AgreementFactory;
import com.syraria.agreementService.CompanyAgreementUdpHelper;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.agreementService.ConnectHelper;
import com.syraria.agreementService.UdpHelper;
import com.syraria.audio.AudioCtroller;
import com.syraria.dataModel.CommonEntity;
import com.syraria.global.AllType;
import com.syraria.global.AppConfiguer;
import com.syraria.global.Constant;
import com.syraria.global.FileSavePathUitl;
import com.syraria.global.GetXinhaoStrengthRunnable;
import com.syraria.global.IceType;
import com.syraria.global.PublicData;
import com.syraria.global.UdpApplication;
import com.syraria.manager.ThreadManager;
import com.syraria.model.NotCompletePicture;
import com.syraria.model.NotCompleteVideo;
import com.syraria.model.SaveTimetable;
import com.syraria.model.TakePictureTimeExcelSet;
import com.syraria.nanwangAgreement.model.VideoCeLueParamterModel;
import com.syraria.nanwangAgreement.model.VideoCelueParameterSubModel;
import com.syraria.nanwangAgreement.model.XunJianCeLueConfigModel;
import com.syraria.nanwangAgreement.model.XunJianCeLueParamterDataModel;
import com.syraria.receiver.CameraTimeSetRevceiver;
import com.syraria.receiver.HeartBeatRevceiver;
import com.syraria.serialport.SerialPortManagerFor485_2;
import com.syraria.serialport.SerialPortManagerForVoltage;
import com.syraria.serialport.SerialportHeartBeatKN;
import com.syraria.serialport.micrometeology.MC600WQXRead;
import com.syraria.serialport.micrometeology.SerialModbusRead;
import com.syraria.tianjinAgreement.I138Packet;
import com.syraria.tianjinAgreement.I1F7Packet;
import com.syraria.util.Apn;
import com.syraria.util.Arith;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.FileUtils;
import com.syraria.util.FileUtils2;
import com.syraria.util.LogUtils;
import com.syraria.util.NetUtil;
import com.syraria.util.PhoneUtil;
import com.syraria.util.ReadPhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.SharePressSaveObject;
import com.syraria.util.ShellUtils;
import com.syraria.util.TimeUtils;
import com.syraria.util.UIUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MyService extends Service{

    /**
     * Tick counter of heartbeat runs. It is reloaded from the ServiceCount preference at the start
     * of each run and written back after incrementing, so the schedule carries on across process
     * restarts; the wrap to 0 past 50000 is only checked on runs where Count is a multiple of 20.
     */
    private static int Count;
    /**
     * Value of the int extra named MyService that marks a heartbeat run; any other value makes
     * onStartCommand do nothing but call super. The alarm intent built at the end of a run carries
     * it under the HEART_TAG key instead.
     */
    public static final int HEART_TAG = 1;
    public static final int ONLIINE_TAG = 3;
    public static final int SLEEP_TAG = 2;
    private int isTakePictureTag = 0;
    /**
     * Minute-of-hour seen by the previous isTimingCamera call; starting at 0 means that if the
     * service starts during minute 0 no per-minute work happens until minute 1.
     */
    private int lastMinute = 0;
    private boolean jiGuangIsOpenTag = false;
    private NotificationManager notificationManager;
    private String notificationId = "keepapplifeid";
    private String notificationName = "keepapplifename";
    /**
     * Retry count for readWeiQiXiangData: raised on each missing reply, allowing at most 5 further
     * attempts, and put back to 0 only when a reply arrives.
     */
    private int getWeiQiXiangErroTimes = 0;
    boolean isSendWeiQiXiang = true;
    /**
     * Counts calls to isSendHistoryPhoto; it is never reset, so only the first two calls are
     * skipped and every later call may upload.
     */
    int isSendHistoryPhoto = 0;//发送历史图片的计数
    /**
     * Minute counter advanced by isTimingCamera each time the minute changes; its parity
     * alternates weather and ice history uploads and its remainders pick the minutes for weather
     * and ice collection. Lives only in memory and starts at 1.
     */
    int isTimingCameraTag = 1;//每分钟递增的定时计数
    /**
     * Shared with the TCP heartbeat retry thread in networkReconnect for its log lines; set to 0
     * on each new miss and when a retry thread gives up.
     */
    private int reConnectTimes = 0;//重连次数
    /**
     * Retry count for sendAndReiceveSerialData: up to 5 resends follow a missing reply, after
     * which it returns to 0.
     */
    private int getVoltageErroTimes = 0;//从串口读取数据失败次数
    /**
     * Wall-clock millis of the last serial heartbeat attempt, stamped even when no port instance
     * was available.
     */
    public long lastTimeSendSerialHeartBeat = 0; //上次发送串口心跳的时间
    public static int OneMinuteTimes;//一分钟时间的次数
    /**
     * In-memory copy of the LastTakeCameraTime preference, reloaded and updated by startHearting
     * for channel 1 and compared against a 50-minute gap.
     */
    public static long lastTakePhotoTime;//上次拍照的时间
    /**
     * In-memory copy of LastHeatingforChanal2, used the same way as the channel 1 time.
     */
    public static long LastHeatingTimeChanal2;//加热通道2上次加热时间
    /**
     * In-memory copy of LastHeatingforChanal3, used the same way as the channel 1 time.
     */
    public static long LastHeatingTimeChanal3;//加热通道3上次加热时间

    /**
     * Consecutive minutes during which NingXiaI1InfoVerifyUtil.IsMayTakePicture has been false; at
     * 11 the flag is forced true.
     */
    private int timingInitWebCameraPhoto = 0;//定时初始化网络摄像头拍照的次数
    /**
     * Consecutive minutes during which NanWangInfoVerifyUtil.IsRunMoveYunTaiByPreset has been
     * true; at 21 it is forced false.
     */
    private int timingYuZhiWeiTakePhotoTimes = 0;//记录定时调用预置位拍照时间
    /**
     * Consecutive minutes during which the ClosePowerTag preference has been 5 or more; at 21 all
     * power is closed and the tag reset.
     */
    private int timingClosePowerTag = 0;//记录定时关闭电源开启次数
    /**
     * Consecutive minutes with MainActivity.IsOpenRealVideo set; at 21 the real-time video is
     * closed.
     */
    private int timingWebcameraCloseRealVideoTag = 0;//记录定时关闭网络摄像时的实时录像开启次数
    private int timingIsAgainTakePhontoTag = 0;//记录定时补拍照片开启次数
    /**
     * Consecutive minutes with picture sending disabled; at 21 sending is re-enabled.
     */
    private int timingOpenIsSendImageTag = 0;//记录定时打开是否发送图片标志的次数
    /**
     * Consecutive minutes with the hotspot open and no device connected; at 21 the hotspot is
     * closed.
     */
    private int timingCloseNetShareTag = 0;//记录定时关闭网络共享的次数
    /**
     * Preference key under which the slot-1 minute counter is persisted, so its 30-minute limit
     * survives a restart; the int field below only mirrors the stored value.
     */
    public static final String TimingTransfanSim0Tag = "TimingTransfanSim0Tag";//定时切换sim卡到卡槽0上网
    private int timingTransfanSim0Tag = 0;//定时切换sim卡到卡槽0上网
    /**
     * Consecutive minutes with MainActivity.MiPicameraIsOpen set; at 21 the flag is forced false.
     */
    private int miPicameraIsOpenTag = 0;//小米网络摄像头打开的次数
    /**
     * Consecutive minutes with ShangRaoI12015AgreementInfoVerifyUtil.IsUploadingImage set; at 21
     * the flag is forced false.
     */
    private int isUploadingImageTag = 0;//正在上传图片打开的次数


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind; all work arrives through start intents handled
        // in onStartCommand.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The serial heartbeat goes out before the foreground setup, so the first voltage poll and
        // its 8-second reply check begin as soon as the service is created.
        sendAndReiceveSerialData();
        // With AppConfiguer.SoftwareTest set the service stays a plain background service and
        // posts no notification.
        if(!AppConfiguer.SoftwareTest) {
            LogUtils.e("Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT);
            LogUtils.e("Build.VERSION_CODES.M:" + Build.VERSION_CODES.M);
            LogUtils.e("Build.VERSION_CODES.O:" + Build.VERSION_CODES.O);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                }
                // On API 26 and later a channel must exist before a notification can be posted on
                // it; creating it again with the same id on a later onCreate does not duplicate
                // it.
                NotificationChannel channel = new NotificationChannel(notificationId, notificationName, NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
                // Notification id 1 keeps the service in the foreground, which lowers the chance
                // of the system stopping it while the alarm chain runs.
                startForeground(1, getNotification());
            }
        }
    }


    /**
     * Builds the persistent notification; the channel id is attached only on API 26 and later,
     * where a notification without a channel is not shown.
     */
    private Notification getNotification() {
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("App")
                .setContentText("后台运行中");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(notificationId);
        }
        Notification notification = builder.build();
        return notification;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart by the system delivers a null intent; such a run schedules nothing, so
        // the heartbeat chain depends on the next alarm arriving.
        if(intent == null)return super.onStartCommand(intent, flags, startId);
        // All timing below is counted in heartbeat runs. Configured minute values are multiplied
        // by 2, so the code treats two runs as one minute.
        if(intent.getIntExtra("MyService",0) == HEART_TAG){
            //tcp连接/udp连接的网络重连
            networkReconnect();
            //双平台的网络重连
            String connectDualPlatforms = (String) SPUtils.get(UdpApplication.getContext(), AllType.connectDualPlatforms.getType(),"false");
            if("true".equals(connectDualPlatforms)){
                dualplatNetworkReconnect();
            }

            // The default -1 makes the very first run Count 0, which passes every remainder-0 test
            // below; isCloseGps skips that run explicitly.
            Count = (Integer) SPUtils.get(UdpApplication.getContext(), "ServiceCount", -1);
            Count++;
            SPUtils.put(UdpApplication.getContext(), "ServiceCount", Count);
            LogUtils.e("Count:" + Count);

            // Every 20 runs (about 10 minutes) GPS is turned off if it is on, the counter may
            // wrap, and the last stored battery voltage and signal strength are logged.
            // GetXinhaoStrengthRunnable runs on the pool, so the values logged here are the ones
            // saved before this run, not its fresh readings.
            if(Count % 20 == 0){
            isCloseGps();
            // Because this test sits inside the multiple-of-20 branch, the wrap happens at 50020,
            // the first multiple of 20 above 50000; isCloseGps has already run with that value.
            if(Count>50000){
                Count = 0;
                SPUtils.put(UdpApplication.getContext(), "ServiceCount", Count);
            }

                //将电池电压和信号强度写到文件中
                ThreadManager.getThreadPool().execute(new GetXinhaoStrengthRunnable());
                float equipmenrVoltage = (float) SPUtils.get(UdpApplication.getContext(), "EquipmentVoltage",12.0f);
                int signal = (int) SPUtils.get(UdpApplication.getContext(), "Signal",50);
                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("电池电压："+equipmenrVoltage +",信号强度："+ signal+",Count:"+Count);
            }


            if(Count %20 == 0){
                LogUtils.e("发送串口心跳");
                // Re-polls the voltage board every 20 runs; each poll has its own 8-second reply
                // check and up to 5 resends.
                sendAndReiceveSerialData();
            }

            // Every 60 runs, about half an hour.
            if(Count%60 == 0){
                //唤醒并解锁
                PhoneUtil.wakeUpAndUnlock();
            }


            // Even runs are the minute ticks: watchdog counters, local history upload and the
            // remote.txt write. Odd runs are used for dual-platform uploads, so the two platforms'
            // traffic falls in different halves of a minute.
            if(Count%2 == 0) {
                timingOffFunction();
                isSendHistoryPhoto();
                // Overwrites remote.txt with the current Count each minute (append flag false),
                // leaving the latest tick number on disk.
                FileUtils2.writeFile(FileSavePathUitl.getIsRoteUpgradeTextPath() + "remote.txt", Count + "", false);

            }else if("true".equals(connectDualPlatforms)){
                //双平台发送历史图片
                isSendHistoryPhotoToDualPlat();
            }

            //定时拍照
            isTimingCamera();

            // Every 120 runs, about an hour.
            if(Count%120 == 0){
                //获取栈顶的app
                PhoneUtil.getTopApp(UdpApplication.getContext());
            }

            //南网协议
            if(AgreementFactory.getCurrentAgreementType() == AgreementFactory.nanWangAgreement) {
                // Until Constant.IsGetStartingUpConnectInfo is set, the startup contact info is
                // resent every minute and no nanWang heartbeat is sent.
                if(Count %2 == 0 && !Constant.IsGetStartingUpConnectInfo) {
                    LogUtils.e("开机联络信息");
                    NanWangInfoVerifyUtil.getInstance().sendStartingUpInfo();
                }

                if (Count % 2 == 0 && Constant.IsGetStartingUpConnectInfo ) {
                    // HeartbeatInterval is in minutes: 0 sends every minute, otherwise every
                    // interval × 2 runs. Example: 5 sends when Count is 0, 10, 20 and so on.
                    int heartbeatInterval = (int) SPUtils.get(UdpApplication.getContext(), "HeartbeatInterval",1);
                    if(heartbeatInterval == 0){
                        AgreementInfoVerifyUtil.getInfoVerifyUtil().sendHearbeat();
                    }else{
                        if(Count %(heartbeatInterval*2) == 0) {
                            AgreementInfoVerifyUtil.getInfoVerifyUtil().sendHearbeat();
                        }
                    }
                }
                //按微气象采集周期采集微气象数据
                int modifyWeiQiXiangCircleValue = (int) SPUtils.get(UdpApplication.getContext(), "ModifyWeiQiXiangCircle",1);
                // Here ModifyWeiQiXiangCircle counts minutes of runs with default 1, so collection
                // runs every minute unless a cycle is stored.
                if (Count % (modifyWeiQiXiangCircleValue*2) == 0) {
                    // The sensor address preference holds a decimal string; it is parsed and
                    // narrowed to one byte for the serial frame.
                    byte wQXSensorAddress = (byte) Integer.parseInt((String) SPUtils.get(UdpApplication.getContext(), "WQXSensorAddress", "1"));
                    NanWangInfoVerifyUtil.getInstance().sendWeiQiXiangforSeriaport(wQXSensorAddress, (byte) 1,false);
                    //判断当前时间，如果时2020-08-11 00:00:00，执行清除雨量的指令
                    if(TimeUtils.isItCertainTime(AppConfiguer.ClearRainPullTime)){
                        NanWangInfoVerifyUtil.getInstance().clearRainPullBySeriaport(wQXSensorAddress);
                    }

                    NanWangInfoVerifyUtil.getInstance().getShanHuoAlarmData(false);
                }

                //判断未响应的次数小于8次，在进行发送微气象数据到平台，是为了排除连接异常的问题。
                if(UdpHelper.NotContentTimes <8) {
                    sendWeiQiXiangToPingTaiByCycle();
                }
            }

            //判断是否是浙江的
            if(AgreementFactory.getCurrentAgreementType() == AgreementFactory.zheJiangI1Agreement) {
                // Zhejiang devices send their work-status report every 120 runs instead of the
                // generic heartbeat below.
                if(Count %120 == 0) {
                    ZheJiangI1InfoVerifyUtil.getInstance().sendHNEquipmentWorkStatusData();
                }
            }else {

                // A TCP link defaults to a 2-minute heartbeat, anything else to 1 minute, unless
                // HeartbeatInterval is stored.
                int connectType = ConnectFactory.getCurrentConnectType();
                int defaultHeartbeatInterval = 1;
                if(connectType == ConnectFactory.TCP_CONNECT){
                    defaultHeartbeatInterval = 2;
                }
                int heartbeatInterval = (int) SPUtils.get(UdpApplication.getContext(), "HeartbeatInterval",defaultHeartbeatInterval);
                // nanWang already handled its heartbeat above and is excluded here. Example: TCP
                // with nothing stored gives interval 2, so heartbeats go out when Count is a
                // multiple of 4.
                if (AgreementFactory.getCurrentAgreementType() != AgreementFactory.nanWangAgreement && Count%2 == 0
                        && (heartbeatInterval == 0 || Count % (heartbeatInterval*2) == 0)) {
                    AgreementInfoVerifyUtil.getInfoVerifyUtil().sendHearbeat();
                }

                // The dual platform's heartbeat goes out on odd runs, half a minute apart from the
                // main platform's.
                if("true".equals(connectDualPlatforms) &&  (Count%2 == 1)){
                    DualPlatformI12015AgreementVerifyUtil.getInstance().sendHearbeat();
                }
            }


            //定时采集雷达数据
            String radarType = (String) SPUtils.get(UdpApplication.getContext(), AllType.RadarType.getType(), "false");
            // Radar type "false" means no radar; any other stored value enables collection every
            // SetRadarAcquisitionCycle minutes, default 60, which is every 120 runs.
            if (!"false".equals(radarType)) {
                int defaultRadarAcquisitionCycle = 60;
                int radarAcquisitionCycle = (int) SPUtils.get(UdpApplication.getContext(), "SetRadarAcquisitionCycle", defaultRadarAcquisitionCycle);
                if (Count % (radarAcquisitionCycle * 2) == 0) {
                    AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("开始定时采集雷达数据");
                    //定时采集雷达数据的方法
                    AgreementInfoVerifyUtil.getInfoVerifyUtil().radarDataAcquisition();

                }
            }

            //30秒后再次触发定时操作
            LogUtils.e("开始30秒定时操作");
            AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
            // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so
            // a clock correction does not move the next run; the WAKEUP type wakes the CPU to
            // deliver it.
            long triggerAtTime = SystemClock.elapsedRealtime() + 30*1000;
            Intent i = new Intent(this, HeartBeatRevceiver.class);
            i.putExtra("HEART_TAG",HEART_TAG);
            // Request code 0 with the same receiver intent yields the same PendingIntent each
            // time, so arming it again replaces any alarm still pending rather than adding a
            // second one.
            PendingIntent pi = PendingIntent.getBroadcast(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
            manager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, pi);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Returns true when TimeUtils.getCenturyTime() modulo interval × 60 is at most 59, meaning the
     * first 60 units of each cycle. With WQX_SEND_Interval 10 the cycle is 600, so 0–59, 600–659
     * and so on match; an interval of 0 or less returns false.
     */
    private boolean judgeTimeIsOnTime(){
        int collectTimeInterval = (int) SPUtils.get(UdpApplication.getContext(), "WQX_SEND_Interval",10);
        long centuryTime = TimeUtils.getCenturyTime();

        if(collectTimeInterval > 0 && centuryTime%(collectTimeInterval*60) <= 59){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Reads the external weather sensor over the 485-2 port. GPIO 18 is opened, the request is
     * written 3 s later, and the reply flag is checked 8 s after the call. A missing reply repeats
     * the whole sequence, GPIO open included. An unknown type or "false" sends nothing but still
     * schedules the check.
     */
    private void readWeiQiXiangData(){
        String wqxType = (String) SPUtils.get(UdpApplication.getContext(), AllType.WqxType.getType(),"false");
        ShellUtils.openGpio(18);
        //判断串口485-2的地址
        switch (wqxType){
            case "QJ913":
                UdpApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is cleared right before writing, so the check posted below can
                        // only see a reply that came after this request.
                        SerialPortManagerFor485_2.SerialPortDataIsSendSuccess = false;

                        // QJ913 sensors get a Modbus-style read at Constant.WeiQiXiangAddr,
                        // starting at register 0x0006 for 9 registers.
                        SerialModbusRead serialModbusRead = new SerialModbusRead(Constant.WeiQiXiangAddr,"wqx1");
                        serialModbusRead.setQj13StartAddr(0x0006);
                        serialModbusRead.setQj13RegisterNum(9);
                        serialModbusRead.init();
                        try {
                            SerialPortManagerFor485_2 instance = SerialPortManagerFor485_2.getInstance();
                            // With no port instance nothing is written, and the later check counts
                            // it as a missing reply.
                            if (instance != null) {
                                instance.sendData(serialModbusRead.getReadBytes());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            LogUtils.e("串口读取数据失败");
                        }
                    }
                },3000);
                break;
            case "MC600B":
                UdpApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SerialPortManagerFor485_2.SerialPortDataIsSendSuccess = false;

                        // MC600B sensors use their own frame builder, with a two-byte start
                        // address and 6 registers.
                        MC600WQXRead serialModbusRead = new MC600WQXRead();
                        serialModbusRead.setMc600Addr(Constant.WeiQiXiangAddr);
                        serialModbusRead.setMc600StartAddr(new byte[]{(byte)0x04,(byte)0x60});
                        serialModbusRead.setMc600RegisterNum(6);
                        serialModbusRead.init();
                        try {
                            SerialPortManagerFor485_2 instance = SerialPortManagerFor485_2.getInstance();
                            if (instance != null) {
                                instance.sendData(serialModbusRead.getReadBytes());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            LogUtils.e("串口读取数据失败");
                        }
                    }
                },3000);
                break;
            case "false":
                break;
        }

        //判断接收的数据是不是正确
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 8 s after the call, which is 5 s after the delayed request was written.
                if(!SerialPortManagerFor485_2.SerialPortDataIsSendSuccess){
                    if(getWeiQiXiangErroTimes < 5){
                        getWeiQiXiangErroTimes++;
                        readWeiQiXiangData();
                    }
                }else{
                    getWeiQiXiangErroTimes = 0;
                }
            }
        },8000);
    }

    //定时发送微气象到平台
    private void sendWeiQiXiangToPingTaiByCycle() {
        // Called each run for nanWang devices with fewer than 8 misses; it acts when Count is a
        // multiple of Collect_Time_Interval × 2, default 20 minutes or 40 runs. A stored interval
        // of 0 or less turns it off.
        int collectTimeInterval = (int) SPUtils.get(UdpApplication.getContext(), "Collect_Time_Interval",20);
        if (collectTimeInterval > 0) {
            if (Count % (collectTimeInterval * 2) == 0 ) {

                if(NanWangInfoVerifyUtil.getInstance().operateWeiQiXiangDao != null) {
                    int notSendCount = NanWangInfoVerifyUtil.getInstance().operateWeiQiXiangDao.queryDataCountBySendStatus(
                            CommonEntity.NoSend + "");
                    // A sender thread is started only when records are waiting and
                    // Constant.IsSendWeiQiXiangSuccess is true; the thread clears that flag before
                    // each send, so a later cycle starts another thread only once something sets
                    // it true again.
                    if (notSendCount > 0 && Constant.IsSendWeiQiXiangSuccess) {
                        //唤醒并解锁

                        if (UdpApplication.currentActity != null) {
                            // Waking the screen and keeping it on need an activity, so both are
                            // skipped when none is current.
                            PhoneUtil.wakeUpAndUnlock();
                            PhoneUtil.keepSreenOn(UdpApplication.currentActity);
                        }
                        isSendWeiQiXiang = true;
                        ThreadManager.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                // Sends one stored record every 10 seconds. When the unsent count
                                // reaches 0 the flag is cleared, but one more send still happens
                                // in that pass. isSendWeiQiXiang is set back to true before each
                                // new thread starts.
                                while (isSendWeiQiXiang) {
                                    Constant.IsSendWeiQiXiangSuccess = false;
                                    int notSendCount = NanWangInfoVerifyUtil.getInstance().operateWeiQiXiangDao.queryDataCountBySendStatus(
                                            CommonEntity.NoSend + "");
                                    if (notSendCount == 0) {
                                        isSendWeiQiXiang = false;
                                    }
                                    NanWangInfoVerifyUtil.getInstance().sendItemWeiQiXiangHistoryToPingTai();
                                    try {
                                        Thread.sleep(10 * 1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                        });
                    }

                    //再发送杆塔倾斜数据
                    NanWangInfoVerifyUtil.getInstance().sendGanTaQinXieforSeriaport(true);
                    // Tower tilt follows on the same cycle whether or not weather records were
                    // pending: a fresh serial read is requested, the success flag is cleared, and
                    // all unsent tilt records are passed to the platform in one call.
                    Constant.IsSendGanTaQingXieSuccess = false;
                    if(NanWangInfoVerifyUtil.getInstance().operateGanTaQingXieDao.queryDataCountBySendStatus(CommonEntity.NoSend +"")>0){
                        NanWangInfoVerifyUtil.getInstance().sendGanTaQingXieHistoryToPingTai(NanWangInfoVerifyUtil.getInstance().operateGanTaQingXieDao.queryDataBySendStatus(CommonEntity.NoSend +""));

                    }
                }
            }
        }
    }

    private void sendDaoXianFuBingToPingTaiByCycle(){
        // Called once per minute when an ice sensor type is set; when the remainder rule matches,
        // the screen is kept on and a serial ice read is requested.
        int daoXianFuBingCircle = (int) SPUtils.get(UdpApplication.getContext(), "ModifyConductorIcingCircle",10);
        // isTimingCameraTag counts processed minutes. A remainder of 3 keeps ice collection apart
        // from weather collection (remainder 1); a circle of 3 or less takes 3 modulo the circle.
        // With the default 10 it fires at tags 3, 13, 23 and so on.
        if(isTimingCameraTag % daoXianFuBingCircle == 3 % daoXianFuBingCircle){
            AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("开始定时采集导线覆冰数据");
            PhoneUtil.openScreeKeepSreenOn();
            AgreementInfoVerifyUtil.getInfoVerifyUtil().sendDaoXianFuBingforSeriaport(true);
        }
    }

    //发送历史图片
    private void isSendHistoryPhoto() {
        isSendHistoryPhoto++;
        if(isSendHistoryPhoto < 3) return;
        // IsUploadHistoryImage 1, the default, allows the upload; any other value stops local
        // history uploads.
        int IsUploadHistoryImage = (int) SPUtils.get(UdpApplication.getContext(), "IsUploadHistoryImage", 1);
        int heartSendTag = ConnectHelper.HeartSendTag;
        int heartReceiveTag = ConnectHelper.HeartReceiveTag;
        LogUtils.e("ConnectHelper.HeartSendTag:"+ConnectHelper.HeartSendTag+",ConnectHelper.HeartReceiveTag:"+ConnectHelper.HeartReceiveTag);
        LogUtils.e("PublicData.isIsSend():"+PublicData.isIsSend());
        // Uploads need picture sending allowed, the last heartbeat answered (send and receive tags
        // equal) and more than 3 runs done.
        if(Count % 2 == 0 && PublicData.isIsSend()
                && ConnectHelper.HeartSendTag == ConnectHelper.HeartReceiveTag
                && Count > 3
                && IsUploadHistoryImage == 1){

            // sendHitoryPictureAndVideo covers both folders by itself, so files in either folder
            // are enough to start it.
            List<String> filesAllName = FileUtils.getFilesAllName(Constant.getPictureSavePath());
            if(filesAllName!=null && filesAllName.size()>0) {
                sendHitoryPictureAndVideo();
            }

            List<String> filesAllName1 = FileUtils.getFilesAllName(Constant.getVideoSavePath());
            if(filesAllName1!=null && filesAllName1.size()>0) {
                sendHitoryPictureAndVideo();
            }
        }
    }

    //发送历史图片到双平台
    private void isSendHistoryPhotoToDualPlat(){
        LogUtils.e("DualPlatHeartSendTag:" + CompanyAgreementUdpHelper.DualPlatHeartSendTag);
        LogUtils.e("DualPlatHeartReceiveTag:" + CompanyAgreementUdpHelper.DualPlatHeartReceiveTag);
        // Needs an odd run past run 3 and an answered dual-platform heartbeat, shown by its send
        // and receive tags being equal.
        if(Count % 2 == 1
                && CompanyAgreementUdpHelper.DualPlatHeartSendTag  == CompanyAgreementUdpHelper.DualPlatHeartReceiveTag
                && Count > 3){

            List<String> filesAllName = FileUtils.getFilesAllName(FileSavePathUitl.getDualPlatformsPhotoSavePath());
            if(filesAllName!=null && filesAllName.size()>0) {
                sendHitoryPictureToDualPlatform();
            }
        }

        if(Count % 2 == 1
                && CompanyAgreementUdpHelper.DualPlatHeartSendTag  == CompanyAgreementUdpHelper.DualPlatHeartReceiveTag
                && Count > 3){
            List<String> filesAllName1 = FileUtils.getFilesAllName(FileSavePathUitl.getDualPlatformsVideoSavePath());
            if(filesAllName1!=null && filesAllName1.size()>0) {
                sendHitoryPictureToDualPlatform();
            }
        }
    }

    /**
     * 判断app是打开还是在后台，如果在后台，则打开
     */
    private void isOpenMainApp(){
        //判断当前的app是谁，如果是不指定app，则打开
        String topAppPackegName = PhoneUtil.getTopAppPackegName(this);
        LogUtils.e("当前的app的包名：" + topAppPackegName);
        // When the top package cannot be read the name is empty and nothing is opened.
        if(!TextUtils.isEmpty(topAppPackegName)){
            //获取是否显示app
            boolean isAppTag = (boolean) SPUtils.get(UdpApplication.getContext(), "IS_SHOWAPP_KEY", true);
            // The app is not brought to the front during an upgrade or when IS_SHOWAPP_KEY is
            // false.
            if(!topAppPackegName.equals("com.syraria") && !UdpApplication.isUpgradeMode() && isAppTag){
                PhoneUtil.openOtherApk(this,"com.syraria");
            }
        }
    }

    //定时拍照
    private void isTimingCamera() {
        // Runs come about twice a minute, so this gate fires once per minute; a minute with no run
        // is skipped, not caught up, and only the minute field is compared.
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String currentTime = sdf.format(date); //当前时间
        String[] split = currentTime.split(":");
        int currentMinute = Integer.parseInt(split[1]);
        if(currentMinute != lastMinute){
            lastMinute = currentMinute;
            // The tag is advanced before the per-minute tasks so their remainder rules see this
            // minute's value; timetables are checked after the housekeeping.
            isTimingCameraTag++;
            AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("isTimingCameraTag:"+isTimingCameraTag);
            //每分钟执行一次的定时任务
            oneMinuteTimedTaskProcessing();
            //判断是否到了定时拍照的时间
            isOpenCameraTakePicture();



        }
    }

    //定时执行的方法体
    private void oneMinuteTimedTaskProcessing(){
        // Per-minute housekeeping keyed on wall-clock hour and minute; since isTimingCamera calls
        // it once per minute change, each hour:minute test fires at most once per matching minute.
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String currentTime = sdf.format(date); //当前时间
        String[] split = currentTime.split(":");
        int currentHour = Integer.parseInt(split[0]);
        int currentMinute = Integer.parseInt(split[1]);
        LogUtils.e("oneMinuteTimedTaskProcessing:currentHour:"+currentHour+",currentMinute:"+currentMinute);
        //上传日志后清空日志
        int randomMinute = (int) SPUtils.get(UdpApplication.getContext(), "StartUpRandom",40);
        LogUtils.e("randomMinute:"+randomMinute);
        if(currentHour == 23 && currentMinute == randomMinute){
            AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("randomMinute:"+randomMinute+"上传日志");
            AgreementInfoVerifyUtil.getInfoVerifyUtil().sendLogFileToKaienServer(new BaseAgreementInfoVerify.SendLogCallBack() {
                @Override
                public void getResult(boolean uploadResult) {
                        // The log is cleared whatever the upload result was.
                        AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("上传文件返回结果" + uploadResult + "清空LOG日志");
                        clearLogFile();
                }
            });
        }

        //每天0点20分定时重启
        if(currentHour == 0 &&
                currentMinute == 20){
            PhoneUtil.terminalRestart();
        }

        // Twice a day, from xx:45 to xx:55 at hours 12 and 23, a photo timetable holding more than
        // 2 entries is dropped and ClearTimeTableTime saved; pickupphotographymechanism then waits
        // 20 minutes, so slots wiped here are not taken for missed ones.
        if((currentHour == 23 &&
                (currentMinute >= 45 && currentMinute <= 55))||
                (currentHour == 12 &&
                        (currentMinute >= 45 && currentMinute <= 55))){
            //先判断集合的大小是不是大于2，在进行清空
            List<SaveTimetable> saveTimetableDataList = SharePressSaveObject.getSaveTimetableDataList(UdpApplication.getContext(), "SavePhotoTimeTable");
            if(saveTimetableDataList.size() > 2) {
                LogUtils.e("清除保存的拍照时间表:" + saveTimetableDataList.size());
                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("清除保存的拍照时间表");
                SharePressSaveObject.setSaveTimetableDataList(UdpApplication.getContext(), "SavePhotoTimeTable", null);
                SPUtils.put(UdpApplication.getContext(),"ClearTimeTableTime",System.currentTimeMillis());
            }
        }

        //到达开始时间切换sim卡到1卡槽连接外网，到达结束时间切换回0卡槽连接内网
        int setDoubleConnect = (int) SPUtils.get(UdpApplication.getContext(), "SetDoubleConnect", 1);
        String isSwitchSimCard = (String) SPUtils.get(UdpApplication.getContext(), AllType.IsSwitchSimCard.getType(), "false");
        if(setDoubleConnect == 1 && "true".equals(isSwitchSimCard)) {
            int transSimStartH = (int) SPUtils.get(UdpApplication.getContext(), "TransSimStartH", Constant.DefaultTransSimStartH);
            int transSimStartM = (int) SPUtils.get(UdpApplication.getContext(), "TransSimStartM", Constant.DefaultTransSimStartM);
            int transSimEndH = (int) SPUtils.get(UdpApplication.getContext(), "TransSimEndH", Constant.DefaultTransSimEndH);
            int transSimEndM = (int) SPUtils.get(UdpApplication.getContext(), "TransSimEndM", Constant.DefaultTransSimEndM);
            if(currentHour == transSimStartH&& currentMinute== transSimStartM){
                //唤醒并解锁屏幕
                UIUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        PhoneUtil.wakeUpAndUnlock();
                    }
                });
                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("打开双链接");
                List<SubscriptionInfo> subList = PhoneUtil.getSubList(UdpApplication.getContext());
                int IccId = ReadPhoneUtil.getDefaultDataSlotId(UdpApplication.getContext());
                // Switching needs exactly two active subscriptions and data currently on slot 0.
                if(subList != null && subList.size()==2 && IccId == 0){
                    SPUtils.put(UdpApplication.getContext(), "IsMayTransfanSimCard", 1);
                    AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("切换卡到1卡槽，连接外网");
                    new PhoneUtil(UdpApplication.getContext()).transferSimCard2();
                }
            }

            if(currentHour == transSimEndH&& currentMinute== transSimEndM){
                //唤醒并解锁屏幕
                UIUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        PhoneUtil.wakeUpAndUnlock();
                    }
                });
                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("关闭双链接");
                int IccId = ReadPhoneUtil.getDefaultDataSlotId(UdpApplication.getContext());
                if (IccId == 1) {
                    SPUtils.put(UdpApplication.getContext(), "IsMayTransfanSimCard", 1);
                    AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("切换卡到0卡槽，连接内网");
                    new PhoneUtil(UdpApplication.getContext()).transferSimCard2();
                }
            }
        }

        //偶数分钟发送微气象历史数据，奇数分钟发送导线覆冰历史数据
        if(isTimingCameraTag %2 == 0){
            String wqxType = (String) SPUtils.get(UdpApplication.getContext(), AllType.WqxType.getType(),"false");
            if(!"false".equals(wqxType)) {
                AgreementInfoVerifyUtil.getInfoVerifyUtil().sendAllWeiQiXiangHistoryToPingTai();
            }
        }else if(isTimingCameraTag %2 == 1){
            String iceType = (String) SPUtils.get(UdpApplication.getContext(), AllType.IceType.getType(),"false");
            if(iceType.equals(IceType.AdcIce.getType()) && AgreementInfoVerifyUtil.getInfoVerifyUtil().operateFuBingDao!= null){
                AgreementInfoVerifyUtil.getInfoVerifyUtil().sendDaoXianFuBingHistoryToPingTai();
            }
        }


        //定时采集微气象数据
        String wqxType = (String) SPUtils.get(UdpApplication.getContext(), AllType.WqxType.getType(),"false");
        if (!"false".equals(wqxType)) {
            // Here the same ModifyWeiQiXiangCircle key defaults to 10 and counts minutes of this
            // clock, while the nanWang path in onStartCommand reads it with default 1 against
            // heartbeat runs.
            int modifyWeiQiXiangCircle = (int) SPUtils.get(UdpApplication.getContext(), "ModifyWeiQiXiangCircle", 10);
            // Collection runs when the tag leaves remainder 1 modulo the circle, so a circle of 1
            // runs every minute; the default 10 fires at tags 1, 11, 21 and so on.
            if (isTimingCameraTag % modifyWeiQiXiangCircle == 1 % modifyWeiQiXiangCircle) {
                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("开始定时采集微气象数据");
                int wQXSensorAddress = Integer.parseInt((String) SPUtils.get(UdpApplication.getContext(), "WQXSensorAddress", "1"));
                AgreementInfoVerifyUtil.getInfoVerifyUtil().sendWeiQiXiangforSeriaport();

                if(TimeUtils.isItCertainTime(AppConfiguer.ClearRainPullTime)){
                    LogUtils.e("加清除雨量的代码");
                }
            }
        }

        //定时采集导线覆冰数据
        String iceType = (String) SPUtils.get(UdpApplication.getContext(), AllType.IceType.getType(),"false");
        // Ice collection is considered only when an ice type is set.
        if (!iceType.equals("false")) {
            sendDaoXianFuBingToPingTaiByCycle();
        }

    }

    //判断gps是否关闭
    private void isCloseGps(){
        // Count is 0 only on the very first run, where it comes from the -1 default; after a wrap
        // the next run is already 1.
        if(Count == 0)return;
        boolean gpsOpen = PhoneUtil.isGpsOpen(UdpApplication.getContext());
        if(gpsOpen){
            LogUtils.e("关闭gps");
            PhoneUtil.openGPS(false, (UdpApplication)UdpApplication.getContext());
        }

    }

    //判断是否处于重连的状态，connectType：0是Udp，1是tcp
    //心跳处理，服务器一旦接受不到心跳，则发送重新连接的命令
    private void networkReconnect() {
        // Miss-driven recovery ladder. Each run whose heartbeat send and receive tags differ adds
        // one to NotContentTimes, which is persisted and so survives app restarts. From 4 misses a
        // run reconnects, restarts the app at 10, 40 and 80 (fixing the APN at 80), or restarts
        // the terminal above 120. Runs with matching tags leave the counter unchanged here.
        LogUtils.e("UdpHelper.HeartSendTag:" + UdpHelper.HeartSendTag + ",UdpHelper.HeartReceiveTag:" + UdpHelper.HeartReceiveTag);
            if (UdpHelper.HeartSendTag != UdpHelper.HeartReceiveTag){
                reConnectTimes = 0;
                // The counter is reloaded from preferences (default 1) before incrementing, so the
                // first miss with nothing stored makes it 2.
                UdpHelper.NotContentTimes = (int) SPUtils.get(UdpApplication.getContext(),"NotContentTimes",1);
                UdpHelper.NotContentTimes++;
                SPUtils.put(UdpApplication.getContext(),"NotContentTimes",UdpHelper.NotContentTimes);
                LogUtils.e("网络未连接tag:" + UdpHelper.NotContentTimes);

                if(UdpHelper.NotContentTimes >= 4){
                    AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("网络断开连接次数："+UdpHelper.NotContentTimes);
                    LogUtils.e("网络断开连接，正在重连" + UdpHelper.NotContentTimes);
                    // 5 × 24 = 120 misses, about an hour at two runs a minute. The stored counter
                    // goes back to 1 before the restart, so the ladder starts over on the rebooted
                    // device.
                    if (UdpHelper.NotContentTimes > 5 * 24) {
                        LogUtils.e("网络断开连接，正在重启");
                        SPUtils.put(UdpApplication.getContext(),"NotContentTimes",1);

                        //允许重启后切换卡槽
                        if("true".equals((String) SPUtils.get(UdpApplication.getContext(), AllType.IsSwitchSimCard.getType(),"false"))) {
                            SPUtils.put(UdpApplication.getContext(), "IsMayTransfanSimCard", 1);
                        }
                        PhoneUtil.terminalRestart();
                    }else {
                        PhoneUtil.wakeUpAndUnlock();
                        AgreementFactory.getCurrentAgreementType();
                        // Example: 10 misses restart the app after 10 s, 40 and 80 do the same
                        // with an APN repair at 80, and every other count from 4 to 120 rebuilds
                        // the connection instead.
                        if (UdpHelper.NotContentTimes == 10 || UdpHelper.NotContentTimes == 40 ||UdpHelper.NotContentTimes == 80) {
                            if(UdpHelper.NotContentTimes == 80){
                                configApn();
                            }
                            PhoneUtil.restartApp(UdpApplication.currentActity, 10000);
                        }else {
                            // The reconnect target is the stored ConnectIP and ConnectPORT,
                            // falling back to the ConnectHelper defaults.
                            Integer ConnectPORT = (Integer) SPUtils.get(UdpApplication.getContext(), "ConnectPORT", ConnectHelper.DefaultConnectPORT);
                            String ConnectIP = (String) SPUtils.get(UdpApplication.getContext(), "ConnectIP", ConnectHelper.DefaultConnectIP);
                            try {
                                LogUtils.e("重连的ip和端口号：" + ConnectIP+","+ConnectPORT);
                                int currentConnectType = (int) SPUtils.get(UdpApplication.getContext(), "CurrentConnectType", ConnectFactory.DefaultConnectType);
                                ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
                                // For UDP the old helper is closed before a new one is created and
                                // started on the pool; the 2-second sleep holds the calling
                                // thread, which is the main thread since onStartCommand runs
                                // there.
                                if (currentConnectType == ConnectFactory.UDP_CONNECT) {
                                    if (connectHelper != null) {
                                        // The current helper is cast to UdpHelper because the
                                        // stored type says UDP; a helper of another type throws
                                        // ClassCastException, which the catch below prints.
                                        UdpHelper udpHelper = (UdpHelper) connectHelper;
                                        udpHelper.closeConnect();
                                    }
                                    UdpHelper udpHelper = (UdpHelper) ConnectFactory.createHelper(currentConnectType, ConnectIP, ConnectPORT);
                                    ThreadManager.getThreadPool().execute(udpHelper);
                                    Thread.sleep(2000);
                                } else {
                                    // For TCP the connection object is kept and only the heartbeat
                                    // is retried from a pool thread; the tags decide when the
                                    // retries stop.
                                    PhoneUtil.wakeUpAndUnlock();

                                    ThreadManager.getThreadPool().execute(new
                                                                                  Runnable() {
                                                                                      @Override
                                                                                      public void run() {
                                                                                          // For TCP, the heartbeat is resent every 5 s until
                                                                                          // the tags match, at most 3 times, counted by each
                                                                                          // loop itself. reConnectTimes, for the log, goes
                                                                                          // back to 0 when the limit is hit and on each new
                                                                                          // miss above.
                                                                                          int rounds = 0;
                                                                                          while (UdpHelper.HeartSendTag != UdpHelper.HeartReceiveTag) {
                                                                                              LogUtils.e("tcp网络重连,发送心跳" + reConnectTimes);
                                                                                              AgreementInfoVerifyUtil.getInfoVerifyUtil().sendHearbeat();

                                                                                              try {
                                                                                                  Thread.sleep(5000);
                                                                                                  reConnectTimes++;
                                                                                                  rounds++;
                                                                                                  if (rounds == 3) {
                                                                                                      reConnectTimes = 0;
                                                                                                      break;
                                                                                                  }
                                                                                              } catch (InterruptedException e) {
                                                                                                  e.printStackTrace();
                                                                                              }
                                                                                          }
                                                                                      }
                                                                                  }
                                    );
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
    }

    /**
     * Repairs the APN on the 80th miss. Nothing happens when no APN is stored, under the shangrao
     * agreement, or when the device has an address accepted by Arith.matchIp. Otherwise an entry
     * found by checkAPN (id above 0) is deleted and the stored APN is added and selected.
     */
    private void configApn(){
        String ApnName = (String) SPUtils.get(UdpApplication.getContext(), "ApnName", "");
        String APN = (String) SPUtils.get(UdpApplication.getContext(), "APN", "");
        int currentAgreementType = AgreementFactory.getCurrentAgreementType();

        if (!TextUtils.isEmpty(APN) && currentAgreementType != AgreementFactory.shangraoI1Agreement) {
            //先判断是否有IP地址，如果有，就不重新配置APN了
            String ipAddress = NetUtil.getIPAddress();
            LogUtils.e("ipAddress:" + ipAddress);
            if (!TextUtils.isEmpty(ipAddress) && Arith.matchIp(ipAddress)) {
                LogUtils.e("获取到IP地址了,不重新设置apn");
            } else {
                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("网络连接失败，重新配置APN");
                Apn apn = new Apn();
                int isExistApn = apn.checkAPN(APN);
                LogUtils.e("checkAPN:" + isExistApn);
                if (isExistApn > 0) {
                    apn.deleteAPN(isExistApn);
                }
                AgreementInfoVerifyUtil.getInfoVerifyUtil().addAndSelectAppointApn(ApnName, APN);
            }
        }

    }

    //双平台网络重连机制
    private void dualplatNetworkReconnect(){
        // Dual-platform counterpart of networkReconnect, counting misses in
        // CompanyAgreementUdpHelper.NotContentTimes, which is not written to preferences here.
        // From 4 misses the screen is woken and the link rebuilt for UDP or one heartbeat resent
        // for TCP; above 40 the app restarts after 10 s instead.
        if (CompanyAgreementUdpHelper.DualPlatHeartSendTag != CompanyAgreementUdpHelper.DualPlatHeartReceiveTag){
            CompanyAgreementUdpHelper.NotContentTimes++;
            LogUtils.e("双平台公司平台网络未连接tag:" + CompanyAgreementUdpHelper.NotContentTimes);

            if(CompanyAgreementUdpHelper.NotContentTimes >= 4){
                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("双平台公司平台网络断开连接次数："+CompanyAgreementUdpHelper.NotContentTimes);
                PhoneUtil.wakeUpAndUnlock();
                if (CompanyAgreementUdpHelper.NotContentTimes > 4 * 10) {
                    LogUtils.e("双平台公司平台网络断开连接，正在重APP");
                    PhoneUtil.restartApp(UdpApplication.currentActity, 10000);

                }else {
                    // Address and port come from the dual-platform agreement settings, not the
                    // stored ConnectIP and ConnectPORT.
                    String connectIPByAgreement = ConnectHelper.getConnectIpByAgreement(AgreementFactory.dualPlatformI1Agreement);
                    int currentConnectPort = ConnectHelper.getCurrentConnectPort(AgreementFactory.dualPlatformI1Agreement);
                    try {
                        LogUtils.e("双平台公司平台重连的ip和端口号：" + connectIPByAgreement+","+currentConnectPort);
                        ConnectHelper connectHelper = ConnectFactory.getConnectHelper(AgreementFactory.dualPlatformI1Agreement);
                        if (ConnectFactory.getCurrentDualConnectType() == ConnectFactory.UDP_CONNECT) {
                            if (connectHelper != null) {
                                CompanyAgreementUdpHelper udpHelper = (CompanyAgreementUdpHelper) connectHelper;
                                udpHelper.closeConnect();
                            }
                            CompanyAgreementUdpHelper udpHelper = (CompanyAgreementUdpHelper) ConnectFactory.createHelper(ConnectFactory.UDP_CONNECT,AgreementFactory.dualPlatformI1Agreement, connectIPByAgreement, currentConnectPort);
                            ThreadManager.getThreadPool().execute(udpHelper);
                            Thread.sleep(2000);
                        } else {
                            PhoneUtil.wakeUpAndUnlock();
                            ThreadManager.getThreadPool().execute(new
                                                 Runnable() {
                                                     @Override
                                                     public void run() {
                                                         LogUtils.e("tcp网络重连,发送心跳" + reConnectTimes);
                                                         DualPlatformI12015AgreementVerifyUtil.getInstance().sendHearbeat();

                                                     }
                                                 }
                            );
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 开机20分钟内，非wifi网络且未打开网络共享时，打开网络共享
     */
    private void isReOpenWifi(){
        // Minutes since the stored LastStartingUpTime; with nothing stored the default 0 gives
        // tens of millions of minutes, so sharing is not opened.
        long lastStartingUpTime = (long) SPUtils.get(UdpApplication.getContext(),"LastStartingUpTime",0L);
        long currentTimeMillis = System.currentTimeMillis();
        int time = (int)((currentTimeMillis-lastStartingUpTime)/1000/60);
        boolean isOpenNetShare = (boolean) SPUtils.get(UdpApplication.getContext(), "IsOpenNetShare",false);
        LogUtils.e("time:"+time+",isOpenNetShare:"+isOpenNetShare);
        // Sharing opens only off Wi-Fi, within 20 minutes of startup, and when IsOpenNetShare says
        // it is not open yet.
        if(UdpApplication.NetType != UdpApplication.NetWifi && time <20 && !isOpenNetShare){
            AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("打开网络共享");
            AgreementInfoVerifyUtil.getInfoVerifyUtil().openNetShare();
        }
    }

    //发送历史图片
    private synchronized void sendHitoryPictureAndVideo(){
        // Uploads at most one local picture and one video per call, in the order
        // FileUtils.getFilesAllNameByTime and getFilesAllName return. Any exception is printed and
        // swallowed, so a failing file ends only this pass.
        try {
            String pictureSavePath = Constant.getPictureSavePath();
            final List<String> filesAllName = FileUtils.getFilesAllNameByTime(pictureSavePath);
            if (filesAllName != null && filesAllName.size() > 0) {
                for (int i = 0; i < filesAllName.size(); i++) {
                    File filePicture = new File(pictureSavePath + File.separator + filesAllName.get(i));
                    // 5 × 1024 = 5120 bytes; a picture that small is deleted and the whole method
                    // returns, so no video is handled in that call.
                    if(FileUtils.getFileSize(filePicture) <= 5*1024){
                        LogUtils.e("删除0sizi大小的图片");
                        filePicture.delete();
                        return;
                    }
                    // Example: with 1200 names, indexes 1001–1199 are deleted while 0–1000 stay.
                    // The loop reaches them only when no earlier picture was sent in this pass.
                    if(filesAllName.size()>1000){
                        if(i>1000){
                            LogUtils.e("删除："+filesAllName.get(i));
                            filePicture.delete();
                            continue;
                        }

                    }
                    long lastModifiedTime = filePicture.lastModified();
                    long currentTime = System.currentTimeMillis();
                    long fileAge = currentTime - lastModifiedTime;
                    // A file must be more than 60 s old since last modified, and picture sending
                    // must be allowed.
                    if (fileAge > 60000 && PublicData.isIsSend()) {
                        //获取文件中的信息
                        NotCompletePicture notCompletePicture = new NotCompletePicture();
                        // The channel preference is an int; masking with 0xFF keeps its low byte,
                        // so 1 stays 1 and 257 becomes 1.
                        byte imageChannal = (byte) ((int) SPUtils.get(UdpApplication.getContext(), "ImageProcessChannel", 0x01) & 0xFF);
                        notCompletePicture.channal = imageChannal;
                        notCompletePicture.yuzhi = -1;
                        notCompletePicture.pictureName = filesAllName.get(i);
                        notCompletePicture.picturePath = pictureSavePath + filesAllName.get(i);
                        LogUtils.e("客户平台历史图片存储路径：" + notCompletePicture.picturePath);
                        //判断现在app是开着还是锁屏的
                        if (UdpApplication.currentActity instanceof MainActivity) {
                            // isMayCloseScreen is set false before waking, so the screen is held
                            // on during the upload.
                            UIUtils.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    //不能让屏幕关闭后台的app起来
                                    PhoneUtil.isMayCloseScreen = false;
                                    PhoneUtil.wakeUpAndUnlock();
                                    PhoneUtil.keepSreenOn(UdpApplication.currentActity);
                                }
                            });
                            // The key is the name up to the first dot, so pic.1.jpg gives pic,
                            // while the video code below cuts at the last dot.
                            String key = filesAllName.get(i).substring(0, filesAllName.get(i).indexOf("."));
                            NotCompletePicture savedNcPicture = (NotCompletePicture) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), key);
                            // Without saved metadata the picture is uploaded without alarm info.
                            if (savedNcPicture == null) {
                                LogUtils.e(key + " historyImage upload null:"+filesAllName.get(i));
                                AgreementInfoVerifyUtil.getInfoVerifyUtil().sendNotCompletPicturegetPictureRequestUploadImage(notCompletePicture);
                                break;
                            }

                            // With saved alarms, the platform first gets an I1F7 alarm packet and
                            // an I138 packet, both stamped with the time parsed from the key using
                            // YMDHFMNULL, and then the picture; the upload itself uses the freshly
                            // built object, not the saved one.
                            if (savedNcPicture.alarmInfoList != null && savedNcPicture.alarmInfoList.size() > 0) {
                                Long time = TimeUtils.getStringTolong(key, TimeUtils.YMDHFMNULL);
                                LogUtils.e(key + " " + filesAllName.get(i)+" historyImage upload again:"+savedNcPicture.alarmInfoList.get(0).hiddenDangerType+" " + savedNcPicture.alarmInfoList.get(0).Confidence_level +" time " + time);
                                I1F7Packet packet = new I1F7Packet();
                                packet.alarmInfoList.addAll(savedNcPicture.alarmInfoList);
                                packet.alrmTime = time;
                                packet.inite();
                                byte[] udpBytes = packet.getUdpBytes();
                                LogUtils.e("historyImage"," I1F7Packet prepared:" + DataCategoryTransformUtils.toHexString(udpBytes));
                                ConnectHelper connectHelper = ConnectFactory.getConnectHelper();
                                // A null helper throws here, and the catch at the end ends the
                                // pass without sending the picture.
                                connectHelper.sendData(udpBytes);

                                I138Packet i138Pacakge = new I138Packet(time);
                                i138Pacakge.inite();
                                byte[] i138UdpBytes = i138Pacakge.getUdpBytes();
                                LogUtils.e("historyImage","I138Packet prepared:" + DataCategoryTransformUtils.toHexString(i138UdpBytes));
                                connectHelper = ConnectFactory.getConnectHelper();
                                connectHelper.sendData(i138UdpBytes);

                                AgreementInfoVerifyUtil.getInfoVerifyUtil().sendNotCompletPicturegetPictureRequestUploadImage(notCompletePicture);
                                break;
                            } else {
                                LogUtils.e( key + " " + filesAllName.get(i)+" historyImage upload alarm list is empty");
                            }

                            AgreementInfoVerifyUtil.getInfoVerifyUtil().sendNotCompletPicturegetPictureRequestUploadImage(notCompletePicture);
                            break;
                        }
                    }
                }
            }
            // Videos are handled after pictures in the same call, so one pass can send one of
            // each.
            String videoSavePath = Constant.getVideoSavePath();
            //获取文件中的所有的视频名称
            final List<String> videoFilesAllName = FileUtils.getFilesAllName(videoSavePath);
            //判断如果是miCamera开启状态，则不需要发送视频
            if (videoFilesAllName != null && videoFilesAllName.size() > 0 &&  !MainActivity.MiPicameraIsOpen) {
                LogUtils.e("videoFilesAllName:" + videoFilesAllName.size());
                for (int i = 0; i < videoFilesAllName.size(); i++) {
                    File fileVideo = new File(videoSavePath + File.separator + videoFilesAllName.get(i));
                    // A video of 100 bytes or less is deleted and ends the video loop for this
                    // pass.
                    if (FileUtils.getFileSize(fileVideo) <= 100) {
                        LogUtils.e("删除0sizi大小的视频");
                        fileVideo.delete();
                        break;
                    }
                    long lastModifiedTime = fileVideo.lastModified();
                    long currentTime = System.currentTimeMillis();
                    long fileAge = currentTime - lastModifiedTime;
                    if (fileAge > 60000 && PublicData.isIsSend()) {
                        LogUtils.e("开始发送历史视频");
                        // Video keys cut at the last dot, so clip.1.mp4 gives clip.1.
                        int endIndex = videoFilesAllName.get(i).lastIndexOf(".");
                        String key = videoFilesAllName.get(i).substring(0, endIndex);
                        NotCompleteVideo notCompleteVideo = (NotCompleteVideo) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), key);
                        // Without saved metadata the video goes out on channel 1 with its file
                        // name and path.
                        if (notCompleteVideo == null) {
                            LogUtils.e("没有获取到视频信息：" + key);
                            notCompleteVideo = new NotCompleteVideo();
                            byte videoChannal = 1;
                            notCompleteVideo.channal = videoChannal;
                            notCompleteVideo.videoName = videoFilesAllName.get(i);
                            notCompleteVideo.videoPath = videoSavePath + videoFilesAllName.get(i);
                            LogUtils.e("历史视频存储路径：" + notCompleteVideo.videoPath);
                        }

                        //判断现在app是开着还是锁屏的
                        if (UdpApplication.currentActity instanceof MainActivity) {
                            UIUtils.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    //不能让屏幕关闭后台的app起来
                                    PhoneUtil.isMayCloseScreen = false;
                                    PhoneUtil.wakeUpAndUnlock();
                                    PhoneUtil.keepSreenOn(UdpApplication.currentActity);
                                }
                            });
                            LogUtils.e("历史小视频上传：" + notCompleteVideo);
                            // ShangRao and dual-platform agreements use the video upload request;
                            // all others send the video through the picture upload with its
                            // channel, name and path copied over.
                            if (AgreementFactory.getCurrentAgreementType() == AgreementFactory.shangraoI1Agreement ||
                                    AgreementFactory.getCurrentAgreementType() == AgreementFactory.dualPlatformI1Agreement) {
                                AgreementInfoVerifyUtil.getInfoVerifyUtil().sendNotCompletVideoRequestUploadVideo(notCompleteVideo);
                            }else {
                                NotCompletePicture notCompletePicture = new NotCompletePicture();
                                notCompletePicture.channal = notCompleteVideo.channal;
                                notCompletePicture.pictureName = notCompleteVideo.videoName;
                                notCompletePicture.picturePath = notCompleteVideo.videoPath;
                                LogUtils.e("上传历史小视频：" + notCompletePicture);
                                AgreementInfoVerifyUtil.getInfoVerifyUtil().sendNotCompletPicturegetPictureRequestUploadImage(notCompletePicture);
                            }

                            break;
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //发送历史图片到双平台
    private synchronized void sendHitoryPictureToDualPlatform(){
        // Dual-platform history upload from the dual-platform folders. It follows
        // sendHitoryPictureAndVideo for size limits, deletions and the one-picture, one-video
        // rule, but pictures need only be over 60 s old, with no PublicData.isIsSend gate, and
        // every video goes out on channel 1 without saved metadata.
        try {
            String pictureSavePath = FileSavePathUitl.getDualPlatformsPhotoSavePath();
            final List<String> filesAllName = FileUtils.getFilesAllNameByTime(pictureSavePath);
            if (filesAllName != null && filesAllName.size() > 0) {
                for (int i = 0; i < filesAllName.size(); i++) {
                    File filePicture = new File(pictureSavePath + File.separator + filesAllName.get(i));
                    if(FileUtils.getFileSize(filePicture) <= 5*1024){
                        LogUtils.e("删除0sizi大小的图片");
                        filePicture.delete();
                        return;
                    }
                    if(filesAllName.size()>1000){
                        if(i>1000){
                            LogUtils.e("删除："+filesAllName.get(i));
                            filePicture.delete();
                            continue;
                        }
                    }
                    long lastModifiedTime = filePicture.lastModified();
                    long currentTime = System.currentTimeMillis();
                    long fileAge = currentTime - lastModifiedTime;
                    LogUtils.e("isSend = "+PublicData.isIsSend());
                    if (fileAge > 60000) {
                        //获取文件中的信息
                        String key = filesAllName.get(i).substring(0, filesAllName.get(i).lastIndexOf("."));
                        NotCompletePicture notCompletePicture = new NotCompletePicture();
                        notCompletePicture = new NotCompletePicture();
                        byte imageChannal = (byte) ((int) SPUtils.get(UdpApplication.getContext(), "ImageProcessChannel", 0x01) & 0xFF);
                        notCompletePicture.channal = imageChannal;
                        notCompletePicture.pictureName = filesAllName.get(i);
                        notCompletePicture.picturePath = pictureSavePath + filesAllName.get(i);
                        LogUtils.e("公司历史图片存储路径：" + notCompletePicture.picturePath);
                        //判断现在app是开着还是锁屏的
                        if (UdpApplication.currentActity instanceof MainActivity) {
                            UIUtils.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    //不能让屏幕关闭后台的app起来
                                    PhoneUtil.isMayCloseScreen = false;
                                    PhoneUtil.wakeUpAndUnlock();
                                    PhoneUtil.keepSreenOn(UdpApplication.currentActity);
                                }
                            });

                            DualPlatformI12015AgreementVerifyUtil.getInstance().sendNotCompletPicturegetPictureRequestUploadImage(notCompletePicture);
                            break;
                        }
                    }
                }
            }
            String videoSavePath = FileSavePathUitl.getDualPlatformsVideoSavePath();
            //获取文件中的所有的视频名称
            final List<String> videoFilesAllName = FileUtils.getFilesAllName(videoSavePath);
            if (videoFilesAllName != null && videoFilesAllName.size() > 0) {
                for (int i = 0; i < videoFilesAllName.size(); i++) {
                    File fileVideo = new File(videoSavePath + File.separator + videoFilesAllName.get(i));
                    if (FileUtils.getFileSize(fileVideo) <= 100) {
                        LogUtils.e("删除0sizi大小的视频");
                        fileVideo.delete();
                        break;
                    }
                    long lastModifiedTime = fileVideo.lastModified();
                    long currentTime = System.currentTimeMillis();
                    long fileAge = currentTime - lastModifiedTime;
                    if (fileAge > 60000) {
                        LogUtils.e("dualplat开始发送历史视频");
                        int endIndex = videoFilesAllName.get(i).lastIndexOf(".");
                        String key = videoFilesAllName.get(i).substring(0, endIndex);
                        NotCompleteVideo notCompleteVideo = new NotCompleteVideo();
                        byte videoChannal = 1;
                        notCompleteVideo.channal = videoChannal;
                        notCompleteVideo.videoName = videoFilesAllName.get(i);
                        notCompleteVideo.videoPath = videoSavePath + videoFilesAllName.get(i);
                        LogUtils.e("双平台历史视频存储路径：" + notCompleteVideo.videoPath);


                        //判断现在app是开着还是锁屏的
                        if (UdpApplication.currentActity instanceof MainActivity) {
                            UIUtils.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    //不能让屏幕关闭后台的app起来
                                    PhoneUtil.isMayCloseScreen = false;
                                    PhoneUtil.wakeUpAndUnlock();
                                    PhoneUtil.keepSreenOn(UdpApplication.currentActity);
                                }
                            });
                            LogUtils.e("历史小视频上传：" + notCompleteVideo);

                            LogUtils.e("AgreementFactory.getCurrentAgreementType()："+AgreementFactory.getCurrentAgreementType());
                            DualPlatformI12015AgreementVerifyUtil.getInstance().sendNotCompletVideoRequestUploadVideo(notCompleteVideo);

                            break;
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 定时向串口发送数据并心跳
     */
    public void sendAndReiceveSerialData(){
        // Sends one heartbeat frame to the voltage board and checks for a reply 8 s later. A
        // missing reply resends, up to 5 times in a row; when the fifth resend also gets none the
        // counter returns to 0 and the chain stops until the next scheduled call. Only IOException
        // is caught.
        PhoneUtil.wakeUpAndUnlock();
        try {
            SerialportHeartBeatKN serialportHeartBeatKN = new SerialportHeartBeatKN();
            serialportHeartBeatKN.inite();
            byte[] bytes = serialportHeartBeatKN.getBytes();
            SerialPortManagerForVoltage serialPortManager = SerialPortManagerForVoltage.getInstance();
            // The flag is cleared before sending. The 8 s check treats a flag that is still false
            // as no reply.
            SerialPortManagerForVoltage.SerialPortDataIsSendSuccess = false;
            if (serialPortManager != null) {
                serialPortManager.sendData(bytes);
            }
            LogUtils.e("发送串口数据成功:" + DataCategoryTransformUtils.toHexString(bytes));
            // Stamped after the send attempt, even when no port instance existed.
            lastTimeSendSerialHeartBeat = System.currentTimeMillis();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //判断接收的数据是不是正确
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!SerialPortManagerForVoltage.SerialPortDataIsSendSuccess){
                    LogUtils.e("串口数据发送失败，再次发送:" + getVoltageErroTimes);
                    if(getVoltageErroTimes < 5){
                        getVoltageErroTimes++;
                        sendAndReiceveSerialData();
                    }else{
                        getVoltageErroTimes = 0;
                    }
                }else{
                    getVoltageErroTimes = 0;
                }
            }
        },8000);
    }

    /**
     * 判断是否应该开启摄像头拍照
     */
    public void isOpenCameraTakePicture(){
        // Up to six photo timetables, stored under RealTakePictureTimeExcelSaveKey1 to 6, are each
        // checked against the current minute; missing ones are skipped.
        for(int i=0;i<6;i++) {
            TakePictureTimeExcelSet takePictureTimeTable = (TakePictureTimeExcelSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "RealTakePictureTimeExcelSaveKey" + (i+1));
            if (takePictureTimeTable != null) {
                takePictureTimeExcelSet(takePictureTimeTable);
            }
        }

        // Under nanWang, three inspection configs (XunJianCeLueConfigKey0–2) and nine video
        // strategy models (VideoCeLueParameter i#j for i and j in 0–2) are checked as well.
        if(AgreementFactory.getCurrentAgreementType() == AgreementFactory.nanWangAgreement){
            for(byte i=0;i<3;i++){
                XunJianCeLueConfigModel xunjianceLueConfigModel = (XunJianCeLueConfigModel)SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(),"XunJianCeLueConfigKey"+i);
                if(xunjianceLueConfigModel != null){
                    xunJianTimeExcelSet(xunjianceLueConfigModel);
                }
            }
            for(byte i=0;i<3;i++){
                for(byte j=0;j<3;j++) {
                    VideoCeLueParamterModel videoCeLueParamterModel = (VideoCeLueParamterModel) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "VideoCeLueParameter" + i + "#" + j);
                    if (videoCeLueParamterModel != null) {
                        xunHangTimeExcelSet(videoCeLueParamterModel);
                    }
                }
            }

        }




    }

    /**
     * 巡检配置发送拍照命令
     * @param xunjianceLueConfigModel
     */
    public void xunJianTimeExcelSet(XunJianCeLueConfigModel xunjianceLueConfigModel) {
        // Sends at most one inspection broadcast per config per minute: the first of up to 200
        // entries whose hour and minute equal now and whose switch byte is 1 fires OPEN_TYPE 3 to
        // CameraTimeSetRevceiver with the channel, group code and XunJianTimes value. Missed
        // inspection minutes are not caught up.
        int xunjianConfigConut = xunjianceLueConfigModel.getXunjianConfigConut();
        String currentTime = TimeUtils.getCurrentTime(TimeUtils.YMD); //当前时间
        int currentDay  = Integer.parseInt(currentTime.substring(currentTime.length() - 2));
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String currentTime1 = sdf.format(date); //当前时间
        String[] split = currentTime1.split(":");
        int currentHour = Integer.parseInt(split[0]);
        int currentMinute = Integer.parseInt(split[1]);

        // The entry count is capped at 200.
        if(xunjianConfigConut > 200){
            xunjianConfigConut = 200;
        }
        List<XunJianCeLueParamterDataModel> xunJianCeLueParamterDataModels = xunjianceLueConfigModel.getXunJianCeLueParamterDataModels();
        if(xunJianCeLueParamterDataModels == null || xunJianCeLueParamterDataModels.size() == 0){
            return;
        }
        for (int i = 0; i < xunjianConfigConut; i++) {
            XunJianCeLueParamterDataModel xunJianCeLueParamterDataModel = xunJianCeLueParamterDataModels.get(i);
            int hourInt = DataCategoryTransformUtils.byteToInt(xunJianCeLueParamterDataModel.getHour());
            int minuteInt = DataCategoryTransformUtils.byteToInt(xunJianCeLueParamterDataModel.getMinute());
            byte xunJianSwitch = xunJianCeLueParamterDataModel.getXunjianSwitch();
            //开关是打开状态的
            if(hourInt == currentHour && minuteInt == currentMinute && xunJianSwitch == 1){
                LogUtils.e("准备定时巡检");
                Intent intent = new Intent(MyService.this, CameraTimeSetRevceiver.class);
                intent.putExtra("ChannalIntentKey", xunjianceLueConfigModel.getChanalCode());
                intent.putExtra("OPEN_TYPE", 3);
                intent.putExtra("XunJianGroupCode", xunJianCeLueParamterDataModel.getXunjianGroupCode());
                intent.putExtra("XunJianTimes", xunJianCeLueParamterDataModel.getXunjianTimes());
                sendBroadcast(intent);
                break;
            }
        }
    }

    /**
     * Millisecond time the video strategy record list was last cleared, kept in memory.
     */
    private static long videoCeLueClearTime = 0;
    /**
     * 巡航配置发送拍照命令
     * @param videoCeLueParamterModel
     */
    public void xunHangTimeExcelSet(VideoCeLueParamterModel videoCeLueParamterModel){
        // Handles one video strategy model per call. A start at this exact minute is recorded and
        // fires an OPEN_TYPE 4 broadcast carrying the sub-model; starts 1–19 minutes past that are
        // missing from VideoCeLueSavePhotoTimeTable fire late. At most one of each per call. Since
        // this runs for every stored model, the 23:59 and clearing blocks may run several times in
        // one minute.
        int groupCount = videoCeLueParamterModel.getGroupCount();
        String currentTime = TimeUtils.getCurrentTime(TimeUtils.YMD); //当前时间
        int currentDay  = Integer.parseInt(currentTime.substring(currentTime.length() - 2));
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String currentTime1 = sdf.format(date); //当前时间
        String[] split = currentTime1.split(":");
        int currentHour = Integer.parseInt(split[0]);
        int currentMinute = Integer.parseInt(split[1]);

        //到达23:59清除之前报警最大次数的值
        if(currentHour == 23 & currentMinute == 59){
            AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("将火山报警次数置为0");
            SPUtils.put(UdpApplication.getContext(), "ShanHuoAlarmTimes",0);
            clearLogFile();
        }
        if(groupCount > 200){
            groupCount = 200;
        }
        // Same twice-daily clearing as the photo timetable, except the clear time is kept only in
        // the static field, which starts at 0 after a restart and so allows catch-up at once.
        if((currentHour == 23 &&
                (currentMinute >= 45 && currentMinute <= 55))||
                (currentHour == 12 &&
                        (currentMinute >= 45 && currentMinute <= 55))){
            //先判断集合的大小是不是大于2，在进行清空
            List<SaveTimetable> saveTimetableDataList = SharePressSaveObject.getSaveTimetableDataList(UdpApplication.getContext(), "VideoCeLueSavePhotoTimeTable");
            if(saveTimetableDataList.size() > 2) {
                LogUtils.e("清除保存的录像策略时间表:" + saveTimetableDataList.size());
                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("清除保存的录像策略时间表");
                SharePressSaveObject.setSaveTimetableDataList(UdpApplication.getContext(), "VideoCeLueSavePhotoTimeTable", null);
                videoCeLueClearTime = System.currentTimeMillis();
            }
        }
        List<VideoCelueParameterSubModel> videoCelueParameterSubList = videoCeLueParamterModel.getVideoCelueParameterSubList();
        if(videoCelueParameterSubList == null || videoCelueParameterSubList.size() == 0){
            return;
        }
        //获取记录的最后的拍照时间的集合，没有则重新生成
        List<SaveTimetable> saveTimetableDataList = SharePressSaveObject.getSaveTimetableDataList(UdpApplication.getContext(), "VideoCeLueSavePhotoTimeTable");
        // The first sub-entry starting at this exact minute is recorded and fired; only one fires
        // per call.
        for (int i = 0; i < groupCount; i++) {
            VideoCelueParameterSubModel VideoCelueParameterSubModel = videoCelueParameterSubList.get(i);
            int hourInt = DataCategoryTransformUtils.byteToInt(VideoCelueParameterSubModel.getStartTime()[0]);
            int minuteInt = DataCategoryTransformUtils.byteToInt(VideoCelueParameterSubModel.getStartTime()[1]);
            //是拍照时间了，则集合中查找，没有放入数组进行拍照
            if(hourInt == currentHour && minuteInt == currentMinute){
                LogUtils.e("准备定时巡航");
                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("准备定时巡航:小时："+hourInt+",分钟："+minuteInt);
                SaveTimetable currentSaveTimetable = new SaveTimetable();
                currentSaveTimetable.setHour(hourInt);
                currentSaveTimetable.setMinute(minuteInt);
                SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), currentSaveTimetable, "VideoCeLueCurrentPhotoTimeTable");
                if (saveTimetableDataList == null) {
                    saveTimetableDataList = new ArrayList<>();
                }
                saveTimetableDataList.add(currentSaveTimetable);
                SharePressSaveObject.setSaveTimetableDataList(UdpApplication.getContext(), "VideoCeLueSavePhotoTimeTable", saveTimetableDataList);


                Intent intent = new Intent(MyService.this, CameraTimeSetRevceiver.class);
                intent.putExtra("ChannalIntentKey", videoCeLueParamterModel.getChanal());

                intent.putExtra("ChanalTypeKey", videoCeLueParamterModel.getChanalType());
                intent.putExtra("OPEN_TYPE", 4);
                intent.putExtra("VideoCeLueParameterBundle", VideoCelueParameterSubModel);
                sendBroadcast(intent);
                break;
            }
        }

        //判断剩余时间表中的是否存在补拍的照片
        if ((System.currentTimeMillis() - videoCeLueClearTime) < 1000 * 60 * 20) {
            return;
        }
        for (int i = 0; i < groupCount; i++) {
            VideoCelueParameterSubModel VideoCelueParameterSubModel = videoCelueParameterSubList.get(i);
            int hourInt = DataCategoryTransformUtils.byteToInt(VideoCelueParameterSubModel.getStartTime()[0]);
            int minuteInt = DataCategoryTransformUtils.byteToInt(VideoCelueParameterSubModel.getStartTime()[1]);
            // These are minutes of the day. Example: a start at 10:05 checked at 10:12 gives 612 −
            // 605 = 7, inside the 1–19 window; there is no midnight wrap, so a 23:55 start is not
            // caught up after 00:00.
            int currentSecond = currentHour*60+currentMinute;
            int subTimerSecond = hourInt*60+minuteInt;
            int second = currentSecond-subTimerSecond;
            if(second <20 && second >0){
                // With no list at all, the first late slot starts a new list and fires.
                if (saveTimetableDataList== null) {
                    //补拍
                    AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("补拍时间表：hourInt:"+hourInt+",minuteInt:"+minuteInt);
                    // 重新赋值
                    saveTimetableDataList = new ArrayList<>();
                    SaveTimetable currentSaveTimetable = new SaveTimetable();
                    currentSaveTimetable.setHour(hourInt);
                    currentSaveTimetable.setMinute(minuteInt);
                    SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), currentSaveTimetable, "VideoCeLueCurrentPhotoTimeTable");
                    saveTimetableDataList.add(currentSaveTimetable);
                    SharePressSaveObject.setSaveTimetableDataList(UdpApplication.getContext(), "VideoCeLueSavePhotoTimeTable", saveTimetableDataList);


                    Intent intent = new Intent(MyService.this, CameraTimeSetRevceiver.class);
                    intent.putExtra("ChannalIntentKey", videoCeLueParamterModel.getChanal());

                    intent.putExtra("ChanalTypeKey", videoCeLueParamterModel.getChanalType());
                    intent.putExtra("OPEN_TYPE", 4);
                    intent.putExtra("VideoCeLueParameterBundle", VideoCelueParameterSubModel);
                    sendBroadcast(intent);
                    break;
                }else {
                    // Otherwise a late slot fires only if its hour and minute are not in the list
                    // yet; null entries are skipped.
                    boolean isExist = false;
                    for (int j = 0; j < saveTimetableDataList.size(); j++) {
                        SaveTimetable saveTimetable = saveTimetableDataList.get(j);
                        if(saveTimetable == null){
                            continue;
                        }
                        if (hourInt == saveTimetable.getHour() && minuteInt == saveTimetable.getMinute()) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        //补拍
                        AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("补拍时间表hourInt:"+hourInt+",minuteInt:"+minuteInt);
                        SaveTimetable currentSaveTimetable = new SaveTimetable();
                        currentSaveTimetable.setHour(hourInt);
                        currentSaveTimetable.setMinute(minuteInt);
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), currentSaveTimetable, "VideoCeLueCurrentPhotoTimeTable");
                        saveTimetableDataList.add(currentSaveTimetable);
                        SharePressSaveObject.setSaveTimetableDataList(UdpApplication.getContext(), "VideoCeLueSavePhotoTimeTable", saveTimetableDataList);

                        Intent intent = new Intent(MyService.this, CameraTimeSetRevceiver.class);
                        intent.putExtra("ChannalIntentKey", videoCeLueParamterModel.getChanal());

                        intent.putExtra("ChanalTypeKey", videoCeLueParamterModel.getChanalType());
                        intent.putExtra("OPEN_TYPE", 4);
                        intent.putExtra("VideoCeLueParameterBundle", VideoCelueParameterSubModel);
                        sendBroadcast(intent);
                        break;
                    } else {
                        continue;
                    }
                }
            }
        }
    }

    /**
     * 定时发送命令
     * @param takePictureTimeExcelSet
     */
    public void takePictureTimeExcelSet(TakePictureTimeExcelSet takePictureTimeExcelSet){
        // The number of groupData rows used: GanSu's calculated table counts them in calculateNum
        // (it may pass 255), the other handlers in groupNum; each row holds hour, minute and preset.
        int groupNumInt = Math.max(takePictureTimeExcelSet.calculateNum, DataCategoryTransformUtils.byteToInt(takePictureTimeExcelSet.groupNum));
        LogUtils.e("takePictureTimeExcelSet byteToInt :" + groupNumInt + "   " + takePictureTimeExcelSet.groupNum);
        String currentTime = TimeUtils.getCurrentTime(TimeUtils.YMD); //当前时间
        int currentDay  = Integer.parseInt(currentTime.substring(currentTime.length() - 2));
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String currentTime1 = sdf.format(date); //当前时间
        String[] split = currentTime1.split(":");
        int currentHour = Integer.parseInt(split[0]);
        int currentMinute = Integer.parseInt(split[1]);
        LogUtils.e("takePictureTimeExcelSet:currentHour:"+currentHour+",currentMinute:"+currentMinute+" groupNumInt " + groupNumInt);


            //获取记录的最后的拍照时间的集合，没有则重新生成
            List<SaveTimetable> saveTimetableDataList = SharePressSaveObject.getSaveTimetableDataList(UdpApplication.getContext(), "SavePhotoTimeTable");
            // Each row can trigger heating 20 minutes ahead, radar 1 minute ahead when a radar
            // type is set, and the shot itself. The loop stops at the first row whose shot is now,
            // so heating and radar for later rows are not checked in that minute.
            for (int i = 0; i < groupNumInt; i++) {
                int hourInt = DataCategoryTransformUtils.byteToInt(takePictureTimeExcelSet.groupData[i][0]);
                int minuteInt = DataCategoryTransformUtils.byteToInt(takePictureTimeExcelSet.groupData[i][1]);
                byte yuzhi = takePictureTimeExcelSet.groupData[i][2];
                LogUtils.e("takePictureTimeExcelSet:yuzhi "+yuzhi+" timer:"+hourInt+":"+minuteInt+"  <> "+currentHour +":" + currentMinute);
                //提前20分钟启动加热
                   if(minuteInt >=20 ) {
                       if (hourInt == currentHour && minuteInt - 20 == currentMinute) {
                           startHearting(takePictureTimeExcelSet);
                       }
                   }else {
                       // Minutes under 20 borrow from the previous hour: 08:05 heats at 07:45 (60
                       // − 15). Shots at 00:00–00:19 heat at 23:40–23:59.
                       if ((hourInt+23)%24 == currentHour && 60-(20-minuteInt) == currentMinute) {
                           startHearting(takePictureTimeExcelSet);
                       }
                   }


                //在提前1分钟开启电源
                String radarType = (String) SPUtils.get(UdpApplication.getContext(), AllType.RadarType.getType(),"false");
                if(!"false".equals(radarType)){
                    // With radar enabled, the radar is triggered one minute before the shot: 08:00
                    // triggers at 07:59, and 00:00 at 23:59.
                    if(minuteInt >=1 ) {
                        if (hourInt == currentHour && minuteInt - 1 == currentMinute) {
                            LogUtils.e("提前一分钟开启雷达电源");
                            AgreementInfoVerifyUtil.getInfoVerifyUtil().radarDataAcquisition();
                        }
                    }else {
                        if ((hourInt+23)%24 == currentHour && 60-(1-minuteInt) == currentMinute) {
                            LogUtils.e("提前一分钟开启雷达电源");
                            AgreementInfoVerifyUtil.getInfoVerifyUtil().radarDataAcquisition();
                        }
                    }
                }

                //到达拍照时间则发送定时拍照广播
                if(hourInt == currentHour && minuteInt == currentMinute){
                    AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("准备定时拍照--，hourInt："+hourInt+",minuteInt:"+minuteInt);
                        SaveTimetable currentSaveTimetable = new SaveTimetable();
                        currentSaveTimetable.setHour(hourInt);
                        currentSaveTimetable.setMinute(minuteInt);
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), currentSaveTimetable, "CurrentPhotoTimeTable");

                        if (takePictureTimeExcelSet.ChanalCode == Constant.WebCameraChanal) {
                            if (saveTimetableDataList == null) {
                                saveTimetableDataList = new ArrayList<>();
                            }
                            saveTimetableDataList.add(currentSaveTimetable);
                            SharePressSaveObject.setSaveTimetableDataList(UdpApplication.getContext(), "SavePhotoTimeTable", saveTimetableDataList);
                        }


                        Intent intent = new Intent(MyService.this, CameraTimeSetRevceiver.class);
                        intent.putExtra("ChannalIntentKey", takePictureTimeExcelSet.ChanalCode);
                        intent.putExtra("YuZhiIntentKey", yuzhi);
                        intent.putExtra("OPEN_TYPE", CameraTimeSetRevceiver.OPEN_TYPE_Timing);
                        sendBroadcast(intent);

                    break;

                    }
                }

            // Catch-up gets the same list, already holding any slot recorded above.
            pickupphotographymechanism(takePictureTimeExcelSet, groupNumInt, currentHour, currentMinute, saveTimetableDataList);

}

    /**
     * Starts window heating for channel 1, 2 or 3, at most once per 50 minutes per channel, and
     * only while IsStartHearted is true. That flag is shared by all three channels and cleared by
     * whichever heats first. Each channel saves its time, opens its own GPIO and starts a
     * preference counter at 1 that timingOffFunction uses to switch heating off; any other channel
     * code does nothing.
     */
    private void startHearting(TakePictureTimeExcelSet takePictureTimeExcelSet) {
        byte ChanalCode = takePictureTimeExcelSet.ChanalCode;
        LogUtils.e("开启加热的通道号：" + ChanalCode);
        //判断加热的是通道1、通道2还是通道3
        if (ChanalCode == 1) {
            long currentTimeLong = System.currentTimeMillis();

            lastTakePhotoTime = (Long) SPUtils.get(UdpApplication.getContext(), "LastTakeCameraTime", 0L);
            boolean isStartHeart = (boolean) SPUtils.get(UdpApplication.getContext(),"IsStartHearted", false);
            LogUtils.e("(currentTimeLong - lastTakePhotoTime > 50 * 60 * 1000):" + !(currentTimeLong - lastTakePhotoTime <= 50 * 60 * 1000));
            LogUtils.e("isStartHeart:" + isStartHeart);
            // 50 × 60 × 1000 = 3 000 000 ms; a never-stored time defaults to 0, so the gap test
            // passes.
            if ((currentTimeLong - lastTakePhotoTime > 50 * 60 * 1000) && isStartHeart) {
                SPUtils.put(UdpApplication.getContext(), "IsStartHearted", false);
                lastTakePhotoTime = currentTimeLong;
                SPUtils.put(UdpApplication.getContext(), "LastTakeCameraTime", lastTakePhotoTime);
                SPUtils.put(UdpApplication.getContext(), "TimingHeartedFunction",1);
                // GPIO 96 is the one timingOffFunction closes for channel 1; channels 2 and 3 pair
                // 50 and 89 the same way.
                ShellUtils.openGpio(96);
                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("开启加热玻璃");
            }
        }else if(ChanalCode == 2 ){
            long currentTimeLong = System.currentTimeMillis();

            LastHeatingTimeChanal2= (Long) SPUtils.get(UdpApplication.getContext(), "LastHeatingforChanal2", 0L);
            boolean isStartHeart = (boolean) SPUtils.get(UdpApplication.getContext(),"IsStartHearted", false);

            if ((currentTimeLong - LastHeatingTimeChanal2 > 50 * 60 * 1000) && isStartHeart) {
                SPUtils.put(UdpApplication.getContext(), "IsStartHearted", false);
                LastHeatingTimeChanal2 = currentTimeLong;
                SPUtils.put(UdpApplication.getContext(), "LastHeatingforChanal2", LastHeatingTimeChanal2);
                SPUtils.put(UdpApplication.getContext(), "TimingHeartedFunctionforChanal2",1);
                ShellUtils.openGpio(50);
                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("开启通道2加热玻璃");
            }else {
                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("通道2加热条件不满足，不进行加热");
            }

        }else if(ChanalCode == 3 ){
            long currentTimeLong = System.currentTimeMillis();

            LastHeatingTimeChanal3= (Long) SPUtils.get(UdpApplication.getContext(), "LastHeatingforChanal3", 0L);
            boolean isStartHeart = (boolean) SPUtils.get(UdpApplication.getContext(),"IsStartHearted", false);

            if ((currentTimeLong - LastHeatingTimeChanal3 > 50 * 60 * 1000) && isStartHeart) {
                SPUtils.put(UdpApplication.getContext(), "IsStartHearted", false);
                LastHeatingTimeChanal3 = currentTimeLong;
                SPUtils.put(UdpApplication.getContext(), "LastHeatingforChanal3", LastHeatingTimeChanal3);
                SPUtils.put(UdpApplication.getContext(), "TimingHeartedFunctionforChanal3",1);
                ShellUtils.openGpio(89);
                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("开启通道3加热玻璃");
            }else {
                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("通道3加热条件不满足，不进行加热");
            }

        }
    }

    /**
     * Deletes the current log file when its path is non-empty, then removes files older than 30
     * days from the log server folder.
     */
    private void clearLogFile(){
        //日志
        String logSaveFilePath = FileSavePathUitl.getLogSaveFilePath();
        if (!TextUtils.isEmpty(logSaveFilePath)) {
            FileUtils.deleteFile(logSaveFilePath);
        }

        //删除日志服务器的文件
        FileUtils2.deleteFileDaysAgo(FileSavePathUitl.getLogServerPath(),30);
    }

    /**
     * 补拍机制，拍照的时间和发送的时间过于接近，可以延迟补拍
     * @param takePictureTimeExcelSet
     * @param groupNumInt
     * @param currentHour
     * @param currentMinute
     * @param saveTimetableDataList
     */
    private void pickupphotographymechanism(TakePictureTimeExcelSet takePictureTimeExcelSet, int groupNumInt, int currentHour, int currentMinute, List<SaveTimetable> saveTimetableDataList) {
        //拍照时间已过去不到20分钟且未拍过的，进行补拍
        for (int i = 0; i < groupNumInt; i++) {
            int hourInt = DataCategoryTransformUtils.byteToInt(takePictureTimeExcelSet.groupData[i][0]);
            int minuteInt = DataCategoryTransformUtils.byteToInt(takePictureTimeExcelSet.groupData[i][1]);
            byte yuzhi = takePictureTimeExcelSet.groupData[i][2];
            int currentSecond = currentHour * 60 + currentMinute;
            int subTimerSecond = hourInt * 60 + minuteInt;
            int second = currentSecond - subTimerSecond;
            // Example: a 09:50 shot seen at 10:05 gives 605 − 590 = 15, so it is due unless
            // already recorded.
            if (second < 20 && second > 0) {
                long clearTimeTableTime = (long) SPUtils.get(UdpApplication.getContext(), "ClearTimeTableTime", 0L);
                long currentTimeMillis = System.currentTimeMillis();
                LogUtils.e("currentTimeMillis - clearTimeTableTime:" + (currentTimeMillis - clearTimeTableTime));
                // The clear-time check runs only once a late slot is found, and it ends the whole
                // scan.
                if ((currentTimeMillis - clearTimeTableTime) < 1200000L) {
                    AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("距离清除拍照时间表的时间小于20分钟，不进行补拍");
                    break;
                }
                if (saveTimetableDataList == null) {
                    //补拍
                    AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("补拍时间表: hourInt:" + hourInt + ",minuteInt:" + minuteInt);
                    // 重新赋值
                    saveTimetableDataList = new ArrayList<>();
                    SaveTimetable currentSaveTimetable = new SaveTimetable();
                    currentSaveTimetable.setHour(hourInt);
                    currentSaveTimetable.setMinute(minuteInt);
                    SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), currentSaveTimetable, "CurrentPhotoTimeTable");

                    if (takePictureTimeExcelSet.ChanalCode == Constant.WebCameraChanal || takePictureTimeExcelSet.ChanalCode == Constant.MiPiCameraChanal) {
                        //计数
                        LogUtils.e("网络摄像头补拍");
                        saveTimetableDataList.add(currentSaveTimetable);
                        SharePressSaveObject.setSaveTimetableDataList(UdpApplication.getContext(), "SavePhotoTimeTable", saveTimetableDataList);
                    }

                    Intent intent = new Intent(MyService.this, CameraTimeSetRevceiver.class);
                    intent.putExtra("ChannalIntentKey", takePictureTimeExcelSet.ChanalCode);
                    intent.putExtra("YuZhiIntentKey", yuzhi);
                    intent.putExtra("OPEN_TYPE", CameraTimeSetRevceiver.OPEN_TYPE_Timing);
                    sendBroadcast(intent);
                    break;
                } else {
                    boolean isExist = false;
                    for (int j = 0; j < saveTimetableDataList.size(); j++) {
                        SaveTimetable saveTimetable = saveTimetableDataList.get(j);
                        if (saveTimetable == null) {
                            continue;
                        }
                        if (hourInt == saveTimetable.getHour() && minuteInt == saveTimetable.getMinute()) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        //补拍
                        AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("补拍时间表: hourInt:" + hourInt + ",minuteInt:" + minuteInt);
                        SaveTimetable currentSaveTimetable = new SaveTimetable();
                        currentSaveTimetable.setHour(hourInt);
                        currentSaveTimetable.setMinute(minuteInt);
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), currentSaveTimetable, "CurrentPhotoTimeTable");
                        if (takePictureTimeExcelSet.ChanalCode == Constant.WebCameraChanal) {
                            saveTimetableDataList.add(currentSaveTimetable);
                            SharePressSaveObject.setSaveTimetableDataList(UdpApplication.getContext(), "SavePhotoTimeTable", saveTimetableDataList);
                        }

                        Intent intent = new Intent(MyService.this, CameraTimeSetRevceiver.class);
                        intent.putExtra("ChannalIntentKey", takePictureTimeExcelSet.ChanalCode);
                        intent.putExtra("YuZhiIntentKey", yuzhi);
                        intent.putExtra("OPEN_TYPE", CameraTimeSetRevceiver.OPEN_TYPE_Timing);
                        // This broadcast goes through the current activity and is not sent when
                        // there is none, unlike the service's other broadcasts.
                        if (UdpApplication.currentActity != null)
                            UdpApplication.currentActity.sendBroadcast(intent);

                        break;
                    } else {
                        continue;
                    }
                }
            }

        }
    }

    /**
     * Minute watchdog, run on each even heartbeat run after stopping any audio recording. Field
     * counters rise each minute while a stuck condition holds, force the state back once past
     * their limit, and drop to 0 when it clears. Preference counters for heating, defogging and
     * real-time video double as the on-state: above 0 means running, and they return to 0 only at
     * their limit.
     */
    private void timingOffFunction(){

        //定时停止录音
        AudioCtroller.stop();

        //如果有图片正在上传，打开多次之后，直接让图片为false
        if(ShangRaoI12015AgreementInfoVerifyUtil.IsUploadingImage ){
            // The 21st consecutive minute with IsUploadingImage set forces it false.
            isUploadingImageTag++;
            if(isUploadingImageTag >20){
                ShangRaoI12015AgreementInfoVerifyUtil.IsUploadingImage = false;
                isUploadingImageTag = 0;
                LogUtils.e("IsUploadingImage置为false");
            }else {
                LogUtils.e("IsUploadingImage打开次数：" + isUploadingImageTag);
            }
        }else {
            isUploadingImageTag = 0;
        }

        //判断小米的摄像头是否打开着，打开着，则记录次数，打开20次后关闭  MiPicameraIsOpen
        if(MainActivity.MiPicameraIsOpen ){
            miPicameraIsOpenTag++;
            if(miPicameraIsOpenTag >20){
                MainActivity.MiPicameraIsOpen = false;
                miPicameraIsOpenTag = 0;
                LogUtils.e("MiPicameraIsOpen置为false");
            }else {
                LogUtils.e("MiPicameraIsOpen打开次数：" + miPicameraIsOpenTag);
            }
        }else {
            miPicameraIsOpenTag = 0;
        }
        int timingHeartedFunction = (int) SPUtils.get(UdpApplication.getContext(), "TimingHeartedFunction",0);
        boolean isContinueHearting = (boolean) SPUtils.get(UdpApplication.getContext(), "IsContinueHeating",false);
        // The counter starts at 1 when startHearting opens GPIO 96 and rises each minute; at 21
        // the GPIO closes, about 20 minutes after heating began, which is the shot time.
        // IsContinueHeating freezes all three heating counters.
        if(timingHeartedFunction > 0 && !isContinueHearting){
            timingHeartedFunction++;
            if(timingHeartedFunction > 20){
                ShellUtils.closeGpio(96);
                SPUtils.put(UdpApplication.getContext(), "TimingHeartedFunction",0);
                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("关闭加热玻璃加热功能");
            }else {
                SPUtils.put(UdpApplication.getContext(), "TimingHeartedFunction",timingHeartedFunction);
                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("加热玻璃打开次数："+timingHeartedFunction);
            }
        }

        //判断通道2，通道3 是否需要自动关闭继电器
        //超过20次定时计数，则关闭继电器
        int timingHeartedFunctionforChanal2 = (int) SPUtils.get(UdpApplication.getContext(), "TimingHeartedFunctionforChanal2",0);
        // Channel 2 follows the same 20-minute rule and closes GPIO 50.
        if(timingHeartedFunctionforChanal2 > 0 && !isContinueHearting){
            timingHeartedFunctionforChanal2++;
            if(timingHeartedFunctionforChanal2 > 20){
                ShellUtils.closeGpio(50);
                SPUtils.put(UdpApplication.getContext(), "TimingHeartedFunctionforChanal2",0);
                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("关闭通道2加热玻璃加热功能");
            }else {
                SPUtils.put(UdpApplication.getContext(), "TimingHeartedFunctionforChanal2",timingHeartedFunctionforChanal2);
                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("通道2加热玻璃打开次数："+timingHeartedFunctionforChanal2);
            }
        }


        int timingHeartedFunctionforChanal3 = (int) SPUtils.get(UdpApplication.getContext(), "TimingHeartedFunctionforChanal3",0);
        // Channel 3 follows the same 20-minute rule and closes GPIO 89.
        if(timingHeartedFunctionforChanal3 > 0 && !isContinueHearting){
            timingHeartedFunctionforChanal3++;
            if(timingHeartedFunctionforChanal3 > 20){
                ShellUtils.closeGpio(89);
                SPUtils.put(UdpApplication.getContext(), "TimingHeartedFunctionforChanal3",0);
                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("关闭通道3加热玻璃加热功能");
            }else {
                SPUtils.put(UdpApplication.getContext(), "TimingHeartedFunctionforChanal3",timingHeartedFunctionforChanal3);
                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("通道3加热玻璃打开次数："+timingHeartedFunctionforChanal3);
            }
        }






        //判断防雾除霜电源是否已经开启了，开启了，则需记录次数，打开30此之后，关闭
        int timingDefoggingFunction = (int) SPUtils.get(UdpApplication.getContext(), "TimingDefoggingFunction",0);
        // Defogging power is turned off through closeOutSwitch once the counter passes 30, about
        // half an hour of minute ticks.
        if(timingDefoggingFunction > 0){
            timingDefoggingFunction++;
            if(timingDefoggingFunction > 30){
                AgreementInfoVerifyUtil.getInfoVerifyUtil().closeOutSwitch();
                SPUtils.put(UdpApplication.getContext(), "TimingDefoggingFunction",0);
            }else {
                SPUtils.put(UdpApplication.getContext(), "TimingDefoggingFunction",timingDefoggingFunction);
                LogUtils.e("除雾电源打开次数："+timingDefoggingFunction);
            }
        }


        //实时视频的打开次数
        int timingCloseShiShiVideo = (int) SPUtils.get(UdpApplication.getContext(), "TimingCloseShiShiVideo",0);
        // After 30 minutes only the counter is cleared here; no video is closed by this block.
        if(timingCloseShiShiVideo > 0){
            timingCloseShiShiVideo++;
            if(timingCloseShiShiVideo > 30){
                SPUtils.put(UdpApplication.getContext(), "TimingCloseShiShiVideo",0);
            }else {
                SPUtils.put(UdpApplication.getContext(), "TimingCloseShiShiVideo",timingCloseShiShiVideo);
                LogUtils.e("实时视频打开次数："+timingCloseShiShiVideo);
            }
        }

        //如果定点拍照的预置位一直为false，则需要让为true
        if(!NingXiaI1InfoVerifyUtil.IsMayTakePicture){
            timingInitWebCameraPhoto++;
            // Limit 10 here: the 11th consecutive minute with IsMayTakePicture false forces it
            // true.
            if(timingInitWebCameraPhoto > 10){
                NingXiaI1InfoVerifyUtil.IsMayTakePicture = true;
                timingInitWebCameraPhoto = 0;
            }else {
                LogUtils.e("定时初始化网络摄像头拍照打开次数："+timingInitWebCameraPhoto);
            }
        }else {
            timingInitWebCameraPhoto = 0;
        }


        //判断是否能进行网络摄像头拍照,除了定点拍照  如果预置位一直为true，则需要让为false
        if(NanWangInfoVerifyUtil.IsRunMoveYunTaiByPreset){
            timingYuZhiWeiTakePhotoTimes++;
            // The 21st consecutive minute with IsRunMoveYunTaiByPreset set forces it false.
            if(timingYuZhiWeiTakePhotoTimes > 20){
                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("NanWangInfoVerifyUtil.IsRunMoveYunTaiByPreset置为false");
                NanWangInfoVerifyUtil.IsRunMoveYunTaiByPreset = false;
                timingYuZhiWeiTakePhotoTimes = 0;
            }else {
                LogUtils.e("定时初始化预置位拍照打开次数："+timingYuZhiWeiTakePhotoTimes);
            }
        }else {
            timingYuZhiWeiTakePhotoTimes = 0;
        }

        //判断如果 closePowerTag 的值不小于5，则增加时钟计数，如果计数大于20，则将closePowerTag = 0；
        int closePowerTag = (int) SPUtils.get(UdpApplication.getContext(), "ClosePowerTag", 0);
        // ClosePowerTag at 5 or more for 21 consecutive minutes is reset to 0 and all power is
        // closed through closeAllPower.
        if(closePowerTag >= 5){
            timingClosePowerTag++;
            if(timingClosePowerTag > 20){
                LogUtils.e("定时重置closePowerTag打开次数.closePowerTag = 0");
                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("定时重置closePowerTag打开次数.closePowerTag = 0");
                SPUtils.put(UdpApplication.getContext(), "ClosePowerTag", 0);
                AgreementInfoVerifyUtil.getInfoVerifyUtil().closeAllPower();
                timingClosePowerTag = 0;
            }else {
                LogUtils.e("定时重置closePowerTag打开次数："+timingClosePowerTag);
            }
        }else {
            timingClosePowerTag = 0;
        }


        //判断如果网络摄像头的实时录像是开启着的，则让他关闭
        if(MainActivity.IsOpenRealVideo){
            timingWebcameraCloseRealVideoTag++;
            // Real-time video left on for 21 minutes is closed through the current MainActivity if
            // there is one; the counter resets either way.
            if(timingWebcameraCloseRealVideoTag > 20){
                LogUtils.e("定时timingWebcameraCloseRealVideoTag = 0");
                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("MainActivity.IsOpenRealVideo = 0");
                MainActivity mainActity = UdpApplication.getCurretnMainActity();
                if(mainActity != null){
                    mainActity.closeWebCameraShiShiVideo();
                }
                timingWebcameraCloseRealVideoTag = 0;
            }else {
                LogUtils.e("定时重置timingWebcameraCloseRealVideoTag打开次数："+timingWebcameraCloseRealVideoTag);
            }
        }else {
            timingWebcameraCloseRealVideoTag = 0;
        }

        //判断是否允许发送图片的标志，如果为false，则超过20次后转为true
        if(!PublicData.isIsSend()){
            timingOpenIsSendImageTag++;
            // Picture sending blocked for 21 consecutive minutes is switched back on, so a stuck
            // flag cannot hold back history uploads indefinitely.
            if(timingOpenIsSendImageTag > 20){
                LogUtils.e("timingOpenIsSendImageTag = 0");
                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("timingOpenIsSendImageTag = 0");
                timingOpenIsSendImageTag = 0;
                PublicData.setIsSend(true);
            }else {
                LogUtils.e("定时重置timingOpenIsSendImageTag打开次数："+timingOpenIsSendImageTag);
            }
        }else {
            timingOpenIsSendImageTag = 0;
        }



        boolean wifiApOpen = PhoneUtil.isWifiApOpen(UdpApplication.getContext());//是否打开了热点
        //判断当前热点是否连接了设备，如果没有则关闭网络共享
        int numberOfConnectedDevices = PhoneUtil.getNumberOfConnectedDevices(UdpApplication.getContext());
        LogUtils.e("热点连接个数为："+numberOfConnectedDevices);
        // A hotspot with no connected devices for 21 consecutive minutes is closed and
        // IsOpenNetShare cleared.
        if(wifiApOpen && numberOfConnectedDevices == 0){
            timingCloseNetShareTag++;
            if(timingCloseNetShareTag > 20){
                LogUtils.e("timingCloseNetShareTag = 0");
                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("timingCloseNetShareTag = 0");
                timingCloseNetShareTag = 0;
                SPUtils.put(UdpApplication.getContext(),"IsOpenNetShare",false);
                PhoneUtil.closeWifiAp();
            }else {
                LogUtils.e("定时重置timingCloseNetShare打开次数："+timingCloseNetShareTag);
            }
        }else {
            timingCloseNetShareTag = 0;
        }


        //不在切换时间段内仍使用1卡槽上网时，定时切换回0卡槽上网
        int iccId = ReadPhoneUtil.getDefaultDataSlotId(UdpApplication.getContext());
        String isSwitchSimCard = (String) SPUtils.get(UdpApplication.getContext(), AllType.IsSwitchSimCard.getType(),"false");
        if("true".equals(isSwitchSimCard)) {
            if (iccId == 1) {
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                int transSimStartH = (int) SPUtils.get(UdpApplication.getContext(), "TransSimStartH", Constant.DefaultTransSimStartH);
                int transSimStartM = (int) SPUtils.get(UdpApplication.getContext(), "TransSimStartM", Constant.DefaultTransSimStartM);
                int transSimEndH = (int) SPUtils.get(UdpApplication.getContext(), "TransSimEndH", Constant.DefaultTransSimEndH);
                int transSimEndM = (int) SPUtils.get(UdpApplication.getContext(), "TransSimEndM", Constant.DefaultTransSimEndM);

                // These values are minutes of the day despite the names. A start later than the
                // end means the window wraps midnight. The counter is kept in preferences under
                // TimingTransfanSim0Tag.
                int startSecond = transSimStartH * 60 + transSimStartM;
                int endSecond = transSimEndH * 60 + transSimEndM;
                int nowSeconds = hour * 60 + minute;
                // Example: 08:00–18:00 gives 480–1080, so 12:00 (720) is inside; 22:00–06:00 gives
                // 1320 > 360, so 23:00 (1380) and 05:00 (300) are inside and 12:00 is not.
                if (startSecond <= endSecond ? (nowSeconds >= startSecond && nowSeconds <= endSecond)
                        : (nowSeconds >= startSecond || nowSeconds <= endSecond)) {
                    timingTransfanSim0Tag = 0;
                    SPUtils.put(UdpApplication.getContext(), TimingTransfanSim0Tag, 0);
                } else {
                    // The count is read back from preferences each time; the field only mirrors
                    // it.
                    timingTransfanSim0Tag = (int) SPUtils.get(UdpApplication.getContext(), TimingTransfanSim0Tag, 0);
                    timingTransfanSim0Tag++;
                    if(timingTransfanSim0Tag > 30){
                        PhoneUtil.wakeUpAndUnlock();
                        AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("timingTransfanSim0Tag = 0");
                        timingTransfanSim0Tag = 0;
                        SPUtils.put(UdpApplication.getContext(),TimingTransfanSim0Tag, 0);
                        SPUtils.put(UdpApplication.getContext(), "IsMayTransfanSimCard",1);
                        AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("切换卡到0卡槽，连接内网");
                        new PhoneUtil(UdpApplication.getContext()).transferSimCard2();
                    }else {
                        SPUtils.put(UdpApplication.getContext(), TimingTransfanSim0Tag,timingTransfanSim0Tag);
                        LogUtils.e("定时重置sim卡1进行上网打开次数："+timingTransfanSim0Tag);
                    }
                }

            } else {
                timingTransfanSim0Tag = 0;
                SPUtils.put(UdpApplication.getContext(), TimingTransfanSim0Tag, 0);
            }
        }

    }
    @Override
    public void onDestroy() {
        // Nothing is released here; posted handler checks and the armed alarm stay in place after
        // the service is destroyed.
        super.onDestroy();
    }
}
