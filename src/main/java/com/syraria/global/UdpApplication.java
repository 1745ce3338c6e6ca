/*
 * Sets the device up when the process starts and then acts on remote text-message commands.
 * onCreate loads three feedback sounds, copies bundled assets, sets up the TFLite helper and crash
 * handler, and switches mobile data on if it is off. It also records the main-thread Handler and
 * thread id, creates a notification channel, starts the UDP sender and timer threads, and prepares
 * storage folders. Other code reaches the app through the static context, handler and
 * currentActity fields, and onCreate must run before getContext returns anything. The two SMS
 * entry points split "*FUNC=value" messages, store settings through SPUtils, write upgrade marker
 * files, restart or wipe the terminal, and reply by SMS.
 */
package com.syraria.global;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.pelretec.ai_fangwaipo.tflite.TFLiteUtils;
import com.syraria.AgreementInfoVerifyUtil;
import com.syraria.BaseAgreementInfoVerify;
import com.syraria.InternalnetworkRealVideo.net.ReceiveDataProcessor;
import com.syraria.InternalnetworkRealVideo.thread.SendUdpThread;
import com.syraria.InternalnetworkRealVideo.thread.ThreadPool;
import com.syraria.InternalnetworkRealVideo.thread.TimeThread;
import com.syraria.MainActivity;
import com.syraria.R;
import com.syraria.agreementService.ConnectHelper;
import com.syraria.myview.CameraView;
import com.syraria.serialport.SerialPortManager;
import com.syraria.util.Apn;
import com.syraria.util.FileUtils2;
import com.syraria.util.LogUtils;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.UIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Declared as the process Application, so onCreate runs once on the main thread before any
 * activity. Its static members act as process-wide globals.
 */
public class UdpApplication extends Application {

    /**
     * Id of the channel registered in onCreate on Android O and later; notifications posted to
     * "camera" need this id to match.
     */
    public static final String CHANNEL_CAMERA = "camera";
    /**
     * Read by both SMS handlers and getCurretnMainActity to reach the UI. No code in this class
     * assigns it, so it stays null until some other code sets it.
     */
    public static Activity currentActity;
    public static String NetWifi="WIFI";//网络连接类型WIFI
    public static String Net4G="4G";//网络连接类型4G
    /**
     * Empty until other code stores NetWifi or Net4G here; SYSINFO replies echo whatever it holds.
     */
    public static String NetType="";//当前网络连接类型
    public static boolean isSendEquipmentInfo = true;
    /**
     * Filled by addActivity and emptied by removeActivity; finishProgram and finishAllActivity
     * walk it in insertion order.
     */
    private List<Activity> activityList = new ArrayList<Activity>();

    /**
     * 全局可以使用的上下文
     */
    private static Context context;
    /**
     * 主线程Handler
     */
    private static Handler handler;
    /**
     * Filled with android.os.Process.myTid() during onCreate, so it holds the id of the thread
     * that ran onCreate, which is the main thread.
     */
    private static int mainThreadId ;

    private SerialPortManager serialPortManager;

    /**
     * Stays null until onCreate builds it, so calling any play method before then throws
     * NullPointerException.
     */
    private SoundPool soundPool = null;

    /**
     * Plays the clip loaded into startId once: priority 0, loop 0 (no repeat), rate 1 (normal
     * speed). The other two play methods differ only in the clip id.
     */
    public void playStartSound() {
        soundPool.play(startId, 2, 2, 0, 0, 1);
    }

    public void playSuccessSound() {
        soundPool.play(successId, 2, 2, 0, 0, 1);
    }

    public void playFailSound() {
        soundPool.play(failId, 2, 2, 0, 0, 1);
    }

    /**
     * Sample ids returned by SoundPool.load in onCreate. They are only valid for the soundPool
     * instance that issued them.
     */
    private int startId, successId, failId;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.e("copyFilesFassets");
        // Stored before anything else runs so that static getContext() callers made during the
        // rest of onCreate, for example through PhoneUtil or SPUtils, see a non-null context.
        context = getApplicationContext();
        BaseAgreementInfoVerify.initBaseDbData();
        // Up to 10 sounds can play at once on the music stream. The last argument is the
        // sample-rate-converter quality.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        startId = soundPool.load(this, R.raw.start, 0);
        successId = soundPool.load(this, R.raw.success, 0);
        failId = soundPool.load(this, R.raw.fail, 0);

        // Copies the "Ress" asset folder into the path given by getEpviewSavePath before the
        // TFLite setup on the next step runs.
        FileUtils2.copyFilesFassets(getApplicationContext(), "Ress", FileSavePathUitl.getEpviewSavePath());

        TFLiteUtils.tfLiteInitData(this);

        // 初始化全局异常处理器
        CrashHandler.getInstance().init(context);
        // Switches mobile data on at startup if it is off, so the UDP threads started later have a
        // network path on devices without Wi-Fi.
        if (!PhoneUtil.isGprsOpen(this)){
            PhoneUtil.openGprs(this, true);
        }
        // 初始化主线程Handler、主线程id
        handler = new Handler();
        // Because onCreate runs on the main thread, the Handler created just above is bound to the
        // main looper, and this id is the main thread's id.
        mainThreadId = android.os.Process.myTid();
        // Notification channels exist only from API 26; on older versions the channel id is never
        // registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = getString(R.string.camera);
            NotificationChannel mChannel =
                    new NotificationChannel(CHANNEL_CAMERA, name, NotificationManager.IMPORTANCE_HIGH);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(mChannel);
        }

        // Submits the sender and timer tasks to the shared pool. This runs after the context and
        // handler are set, so those tasks can use them at once.
        initThreads();

        // Fills the static path fields used by recording code. They stay empty strings until this
        // line runs.
        initAssets();

        LogUtils.e("资源文件夹路径：" + FileSavePathUitl.getResourceFolderPath());
        // Creates the resource folder after it is logged, so code that runs later can assume it
        // exists.
        FileUtils2.makeDirs(FileSavePathUitl.getResourceFolderPath());

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the extra dex files before onCreate runs. Classes outside the main dex are not
        // loadable until this call.
        MultiDex.install(this);
    }

    /**
     * Handles "*FUNC" or "*FUNC=value" commands; messages not starting with '*' are ignored. The
     * device is woken before parsing, even for an empty message.
     */
    public void getSms(String phoneNumber,String msg){
        LogUtils.e("短信內容"+msg);
        PhoneUtil.wakeUpAndUnlock();
        if (TextUtils.isEmpty(msg)) {
            return;
        }
                // Safe only because the isEmpty check above guarantees at least one character.
                char c = msg.charAt(0);
        Activity activity = UdpApplication.currentActity;
        MainActivity mainActivity = null;
        // The camera command can only act when the foreground activity is a MainActivity;
        // otherwise mainActivity stays null.
        if(null != activity && activity instanceof MainActivity){
            mainActivity = (MainActivity) activity;
        }

                if(c == '*'){
                    // Only the first '=' splits the message. Example: "*APN=cmnet,u,p" gives func
                    // "APN" and value "cmnet,u,p"; "*RESET" has no '=', so func is "RESET" and
                    // value stays "".
                    int index = msg.indexOf("=");
                    String func;
                    String value = "";
                    if(index != -1){
                        func = msg.substring(1, index);
                        value =  msg.substring(index + 1);
                    }else{
                        func = msg.substring(1);
                    }

                    // Matching is case-sensitive and compares the whole func. A command that
                    // matches no branch gets no reply.
                    if(func.equals("DIP")){

                    }else if(func.equals("APN")){
                        // If the ASCII comma yields fewer than 2 parts, the value is split again
                        // on the full-width comma '，'. "a，b，c" thus becomes three parts.
                        String[] split = value.split(",");
                        if(split.length < 2){
                            split  = value.split("，");//避免是中文逗号
                        }
                        // Needs name, user and password. Example: "cmnet,u,p" becomes name
                        // "cmnet", user "u", password "p". The name is passed both as the APN
                        // entry name and as the APN itself.
                        if(split.length < 3){
                            PhoneUtil.SendMessage(phoneNumber,"apn设置格式不正确",getContext());
                            return;
                        }
                        String name = split[0];
                        AgreementInfoVerifyUtil.getInfoVerifyUtil().setAndSelectAppointApn(name,name,split[1],split[2]);
                        PhoneUtil.SendMessage(phoneNumber,"APN设置成功",getContext());
                    }else if(func.equals("ID")){
                        // Only the length is checked, so any 6 characters are stored, for example
                        // "AB12CD". The reply text asks for letters or digits, but the code does
                        // not enforce that.
                        if(value.length() != 6){
                            PhoneUtil.SendMessage(phoneNumber,"终端编码必须输入6个英文或数字字符",getContext());
                        }else{
                            // The current activity is used as the SPUtils context here, unlike the
                            // other branches, which use getContext().
                            SPUtils.put(currentActity, "TerminalCodeKey",value);
                            PhoneUtil.SendMessage(phoneNumber,"设备ID设置成功",getContext());
                        }
                    }else if(func.equals("DIAP")){
                        String[] split = value.split(",");
                        if(split.length < 2){
                            split  = value.split("，");//避免是中文逗号
                        }
                        if(split.length < 2){
                            PhoneUtil.SendMessage(phoneNumber,"远程升级地址设置格式不正确",getContext());
                            return;
                        }
                        int port;
                        try {
                            port = Integer.parseInt(split[1]);
                        } catch (NumberFormatException e) {
                            PhoneUtil.SendMessage(phoneNumber,"远程升级地址设置格式不正确",getContext());
                            return;
                        }
                        remoteUpgradeIpAndPortSet(split[0],port);
                        LogUtils.e(LogInfoString.terminalRestartAndinfoUpgrade);
                        // Marks upgrade mode: isUpgradeMode returns true once this file holds
                        // "true". The helper app is then opened if it is installed.
                        FileUtils2.writeFile(FileSavePathUitl.getIsRoteUpgradeTextPath()+"remote.txt","true",false);
                        if( PhoneUtil.isInstallApp(currentActity,"com.kyen.alive")){
                            PhoneUtil.openOtherApk(getContext(),"com.kyen.alive");
                        }
                        PhoneUtil.SendMessage(phoneNumber,"远程升级地址设置成功",getContext());
                    }else if(func.equals("RESTORATION")){
                        PhoneUtil.doMasterClear();
                        PhoneUtil.SendMessage(phoneNumber,"设备恢复出厂设置成功",getContext());
                    }else if(func.equals("RESET")){
                        PhoneUtil.SendMessage(phoneNumber,"终端重启成功",getContext());
                        terminalRestart();
                    }else if(func.equals("PHOTOGRAPH")){
                        if(TextUtils.isEmpty(value)) {
                            PhoneUtil.SendMessage(phoneNumber,"通道号不能为空",getContext());
                            return;
                        }
                        // Byte.parseByte accepts only -128 to 127. Any other or non-numeric
                        // channel throws NumberFormatException out of this method after no reply.
                        byte chanal = Byte.parseByte(value);
                        PhoneUtil.SendMessage(phoneNumber,"设备开始拍照",getContext());
                        // The "start photo" reply has already been sent, even when no MainActivity
                        // is in front and nothing is taken.
                        if(null != mainActivity){
                            mainActivity.openCamera(chanal,(byte)0x01,CameraView.HandTakePhotoMode,CameraView.PHOTO_MODE);
                        }
                    }else if(func.equals("INFORMATION")) {
                        PhoneUtil.SendMessage(phoneNumber,smsQueryTerminalBaseinfo(),getContext());

                    }else if(func.equals("SYSINFO")){
                        // Falls back to 12.0 when no voltage was stored. The cast assumes SPUtils
                        // returns a Float for a Float default.
                        float volt = (float)SPUtils.get(getContext(), "EquipmentVoltage",12.0f);
                        StringBuilder sb = new StringBuilder();
                        sb.append("IP:"+ ConnectHelper.getCurrentConnectIp());
                        sb.append("\nPORT:"+ ConnectHelper.getCurrentConnectPort());
                        String onlineId = (String) SPUtils.get(getContext(),"ONLINE_ID", "");
                        Integer signal = (Integer) SPUtils.get(getContext(),"Signal", 50);
                        sb.append("\nSignalStr:" + signal);
                        // Defaults to 1, so the reply reads OFF until some other code stores 0 or
                        // less under "NotContentTimes".
                        Integer sendPicNoResponse = (Integer) SPUtils.get(getContext(), "NotContentTimes", 1);
                        if (sendPicNoResponse > 0) {
                            sb.append("\nOnlineSta:OFF");
                        } else {
                            sb.append(",OnlineSta:ON");
                        }
                        sb.append("\nVolt=" + volt);
                        sb.append("\nNetType=" + NetType);

                        PhoneUtil.SendMessage(phoneNumber,sb.toString(),getContext());
                    }else if(func.equals("WAKEUP")){
                        PhoneUtil.setAirPlaneMode(getContext(),false);
                        PhoneUtil.SendMessage(phoneNumber,"设备唤醒成功",getContext());
                    }else if(func.equals("CLEAR")){
                        FileUtils2.delAllFile(FileSavePathUitl.getPhotoSavePath());
                        FileUtils2.delAllFile(FileSavePathUitl.getVideoSavePath());
                        PhoneUtil.SendMessage(phoneNumber,"已清除缓存",getContext());
                    }else if (func.equals("SLEEPMODE")){
                        int sleepMode;
                        try {
                            sleepMode = Integer.parseInt(value);
                        } catch (NumberFormatException e) {
                            PhoneUtil.SendMessage(phoneNumber,"休眠模式设置格式不正确",getContext());
                            return;
                        }
                        SPUtils.put(getContext(), "SLEEPMODE",sleepMode);
                        PhoneUtil.SendMessage(phoneNumber,"休眠模式设置成功",getContext());
                    }else if (func.equals("CODE")){
                        // Unlike SLEEPMODE, there is no try/catch here. A non-numeric value throws
                        // NumberFormatException and no reply is sent.
                        int status = Integer.parseInt(value);
                        SPUtils.put(getContext(), "CODE",status);
                        PhoneUtil.SendMessage(phoneNumber,"加密方式设置成功",getContext());
                    }
                    else if (func.equals("LOGADDRESS")){
                        SPUtils.put(getContext(), "SendLogFileToServerAddress",value.trim());
                        PhoneUtil.SendMessage(phoneNumber,"上传日志IP地址设置成功",getContext());
                    }

                    else if (func.equals("SENDLOGTOSERVER")){
                        AgreementInfoVerifyUtil.getInfoVerifyUtil().sendLogFileToServer(new BaseAgreementInfoVerify.SendLogCallBack() {
                            @Override
                            public void getResult(boolean result) {

                            }
                        });
                    }

                    else if (func.equals("*CloseScheduledUploadLog")){
                        // func keeps everything after the first '*'. This branch therefore needs a
                        // message starting "**CloseScheduledUploadLog=". A bad number throws, and
                        // no reply is sent.
                        int closeLog=Integer.parseInt(value);
                        SPUtils.put(getContext(),"*CloseScheduledUploadLog",closeLog);
                    }

                }
    }

    /**
     * Accepts the same "*FUNC=value" commands as getSms. It also handles comma-separated commands
     * without the leading '*': set_apn, get_server, get_apn and reset.
     */
    public void getI1AgreementSms(String phoneNumber,String msg) {
        LogUtils.e("短信內容" + msg);
        PhoneUtil.wakeUpAndUnlock();
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        char c = msg.charAt(0);
        Activity activity = UdpApplication.currentActity;
        MainActivity mainActivity = null;
        if (null != activity && activity instanceof MainActivity) {
            mainActivity = (MainActivity) activity;
        }

        // This star branch mirrors getSms step for step, so a change to one command should be
        // copied into both methods.
        if (c == '*') {
            int index = msg.indexOf("=");
            String func;
            String value = "";
            if (index != -1) {
                func = msg.substring(1, index);
                value = msg.substring(index + 1);
            } else {
                func = msg.substring(1);
            }

            if (func.equals("DIP")) {

            } else if (func.equals("APN")) {
                String[] split = value.split(",");
                if (split.length < 2) {
                    split = value.split("，");//避免是中文逗号
                }
                if (split.length < 3) {
                    PhoneUtil.SendMessage(phoneNumber, "apn设置格式不正确", getContext());
                    return;
                }
                String name = split[0];
                AgreementInfoVerifyUtil.getInfoVerifyUtil().setAndSelectAppointApn(name, name, split[1], split[2]);
                PhoneUtil.SendMessage(phoneNumber, "APN设置成功", getContext());
            } else if (func.equals("ID")) {
                if (value.length() != 6) {
                    PhoneUtil.SendMessage(phoneNumber, "终端编码必须输入6个英文或数字字符", getContext());
                } else {
                    SPUtils.put(currentActity, "TerminalCodeKey", value);
                    PhoneUtil.SendMessage(phoneNumber, "设备ID设置成功", getContext());
                }
            } else if (func.equals("DIAP")) {
                String[] split = value.split(",");
                if (split.length < 2) {
                    split = value.split("，");//避免是中文逗号
                }
                if (split.length < 2) {
                    PhoneUtil.SendMessage(phoneNumber, "远程升级地址设置格式不正确", getContext());
                    return;
                }
                int port;
                try {
                    port = Integer.parseInt(split[1]);
                } catch (NumberFormatException e) {
                    PhoneUtil.SendMessage(phoneNumber, "远程升级地址设置格式不正确", getContext());
                    return;
                }
                remoteUpgradeIpAndPortSet(split[0], port);
                LogUtils.e(LogInfoString.terminalRestartAndinfoUpgrade);
                FileUtils2.writeFile(FileSavePathUitl.getIsRoteUpgradeTextPath() + "remote.txt", "true", false);
                if (PhoneUtil.isInstallApp(currentActity, "com.kyen.alive")) {
                    PhoneUtil.openOtherApk(getContext(), "com.kyen.alive");
                }
                PhoneUtil.SendMessage(phoneNumber, "远程升级地址设置成功", getContext());
            } else if (func.equals("RESTORATION")) {
                PhoneUtil.doMasterClear();
                PhoneUtil.SendMessage(phoneNumber, "设备恢复出厂设置成功", getContext());
            } else if (func.equals("RESET")) {
                PhoneUtil.SendMessage(phoneNumber, "终端重启成功", getContext());
                terminalRestart();
            } else if (func.equals("PHOTOGRAPH")) {
                if (TextUtils.isEmpty(value)) {
                    PhoneUtil.SendMessage(phoneNumber, "通道号不能为空", getContext());
                    return;
                }
                byte chanal = Byte.parseByte(value);
                PhoneUtil.SendMessage(phoneNumber, "设备开始拍照", getContext());
                if (null != mainActivity) {
                    mainActivity.openCamera(chanal, (byte) 0x01, CameraView.HandTakePhotoMode, CameraView.PHOTO_MODE);
                }
            } else if (func.equals("INFORMATION")) {
                PhoneUtil.SendMessage(phoneNumber, smsQueryTerminalBaseinfo(), getContext());

            } else if (func.equals("SYSINFO")) {
                float volt = (float) SPUtils.get(getContext(), "EquipmentVoltage", 12.0f);
                StringBuilder sb = new StringBuilder();
                sb.append("IP:" + ConnectHelper.getCurrentConnectIp());
                sb.append("\nPORT:" + ConnectHelper.getCurrentConnectPort());
                String onlineId = (String) SPUtils.get(getContext(), "ONLINE_ID", "");
                Integer signal = (Integer) SPUtils.get(getContext(), "Signal", 50);
                sb.append("\nSignalStr:" + signal);
                Integer sendPicNoResponse = (Integer) SPUtils.get(getContext(), "NotContentTimes", 1);
                if (sendPicNoResponse > 0) {
                    sb.append("\nOnlineSta:OFF");
                } else {
                    sb.append(",OnlineSta:ON");
                }
                sb.append("\nVolt=" + volt);
                sb.append("\nNetType=" + NetType);

                PhoneUtil.SendMessage(phoneNumber, sb.toString(), getContext());
            } else if (func.equals("WAKEUP")) {
                PhoneUtil.setAirPlaneMode(getContext(), false);
                PhoneUtil.SendMessage(phoneNumber, "设备唤醒成功", getContext());
            } else if (func.equals("CLEAR")) {
                FileUtils2.delAllFile(FileSavePathUitl.getPhotoSavePath());
                FileUtils2.delAllFile(FileSavePathUitl.getVideoSavePath());
                PhoneUtil.SendMessage(phoneNumber, "已清除缓存", getContext());
            } else if (func.equals("SLEEPMODE")) {
                int sleepMode;
                try {
                    sleepMode = Integer.parseInt(value);
                } catch (NumberFormatException e) {
                    PhoneUtil.SendMessage(phoneNumber, "休眠模式设置格式不正确", getContext());
                    return;
                }
                SPUtils.put(getContext(), "SLEEPMODE", sleepMode);
                PhoneUtil.SendMessage(phoneNumber, "休眠模式设置成功", getContext());
            } else if (func.equals("CODE")) {
                int status = Integer.parseInt(value);
                SPUtils.put(getContext(), "CODE", status);
                PhoneUtil.SendMessage(phoneNumber, "加密方式设置成功", getContext());
            } else if (func.equals("LOGADDRESS")) {
                SPUtils.put(getContext(), "SendLogFileToServerAddress", value.trim());
                PhoneUtil.SendMessage(phoneNumber, "上传日志IP地址设置成功", getContext());
            } else if (func.equals("SENDLOGTOSERVER")) {
                AgreementInfoVerifyUtil.getInfoVerifyUtil().sendLogFileToServer(new BaseAgreementInfoVerify.SendLogCallBack() {
                    @Override
                    public void getResult(boolean result) {

                    }
                });
            } else if (func.equals("*CloseScheduledUploadLog")) {
                int closeLog = Integer.parseInt(value);
                SPUtils.put(getContext(), "*CloseScheduledUploadLog", closeLog);
            }

        } else {
            // Non-star form. Example: "set_apn,cmnet,1" splits into ["set_apn","cmnet","1"]. A
            // message with no comma gives one part, which becomes func and matches none of the
            // names below unless it is exactly "reset".
            String[] split = msg.split(",");
            if (split.length < 2) {
                split = msg.split("，");//避免是中文逗号
            }
            String func = split[0];
            if (func.equals("set_apn")) {
                if (split.length < 2) {
                    return;
                }
                String name = split[1];
                String user = "";
                String password = "";
                // User and password are read only when there are at least 5 parts. Example:
                // "set_apn,cmnet,u,p,1" gives user "u" and password "p"; with 3 or 4 parts both
                // stay "".
                if (split.length >= 5) {
                    user = split[2];
                    password = split[3];
                }
                // A trailing "1" asks for the original message to be echoed back to the sender.
                // The echo is sent before the APN is applied.
                if ("1".equals(split[split.length - 1])) {
                    PhoneUtil.SendMessage(phoneNumber, msg, getContext());
                }
                AgreementInfoVerifyUtil.getInfoVerifyUtil().setAndSelectAppointApn(name, name, user, password);
            } else if (func.equals("get_server")) {
                PhoneUtil.SendMessage(phoneNumber, "get_server," + ConnectHelper.getCurrentConnectIp() + "," + ConnectHelper.getCurrentConnectPort(), getContext());
            } else if (func.equals("get_apn")) {
                // Replies with the stored "APN" value, or Apn.ApnName when none is stored.
                PhoneUtil.SendMessage(phoneNumber, "get_apn,"+(String)SPUtils.get(getContext(), "APN", Apn.ApnName), getContext());
            } else if (func.equals("reset")) {
                PhoneUtil.SendMessage(phoneNumber, "终端重启成功", getContext());
                terminalRestart();
            }
        }
    }

    /**
     * Activities are expected to call this from their destroy path; otherwise finished ones remain
     * in the list.
     */
    public void removeActivity(Activity activity){
        activityList.remove(activity);
    }

    public void addActivity(Activity activity){
        activityList.add(activity);
    }


    /**
     * Finishes every tracked activity, then kills the process. activity.finish() only requests
     * closing, so the kill normally happens before the activities' own teardown runs.
     */
    public void finishProgram(){
        LogUtils.e("finishProgram");
        for(Activity activity:activityList){
            if(activity!=null){
                activity.finish();
            }
        }

        // Nothing after this line runs; the list is never cleared because the process ends here.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void finishAllActivity(){
        for(Activity activity:activityList){
            if(activity!=null){
                activity.finish();
            }
        }
    }

    /**
     * Schedules MainActivity to relaunch and then kills the process. The alarm must be set first
     * because nothing in this process survives finishProgram.
     */
    public  void restartApp(){
        Intent intent = new Intent();
        intent.setClassName(getPackageName(), "com.syraria.MainActivity");
        PendingIntent restartIntent = PendingIntent.getActivity(
                getApplicationContext(), 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // RTC (not RTC_WAKEUP) fires at wall-clock time now plus 2000 ms and does not wake a
        // sleeping device. FLAG_CANCEL_CURRENT replaces any earlier pending restart with request
        // code 0.
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 2000,
                restartIntent); // 2秒钟后重启应用
        finishProgram();
    }

    /**
     * Builds one comma-joined "key=value" line for the INFORMATION reply. Only the app and system
     * versions and the port vary; the other fields are fixed text.
     */
    public  String smsQueryTerminalBaseinfo() {
        //設備可變數據報文
        String localVersionName = PhoneUtil.getLocalVersionName(getContext());
        String systemVersion = PhoneUtil.getSystemVersion();
        StringBuilder info = new StringBuilder();
        info.append("equpmentName=" + "The integration of image capture devices" + ",");
        info.append("equipmentModel=" + "YTHSPMG101" + ",");
        info.append("equipmentSoftworeVersion=" + localVersionName + ",");
        info.append("equipmentHardworeVersion=" + systemVersion + ",");
        info.append("productFactory=" + " TELECOM Technology Co. , Ltd." + ",");
        info.append("productDate=" + "2019-03-05" + ",");
        info.append("outFactoryCode=" + " 5AB9690A247AA553" + ",");
        int port;

        // A stored port of 0 or less, or none at all (default 0), falls back to 59906. Example: a
        // stored value of 7000 gives "PORT=7000".
        Integer portInteger = (Integer) SPUtils.get(getContext(), "CompanyAgreementZhuzhanPortNumberKey", 0);
        if (portInteger != null && portInteger > 0) {
            port = portInteger;
        } else {
            port = 59906;
        }
        String ip = (String) SPUtils.get(getContext(), "CompanyAgreementZhuzhanIpAddressKey", "");
        if (TextUtils.isEmpty(ip)) {
        }
        info.append("PORT=" + port);
        return info.toString();
    }

    /**
     * Posts the restart to the UI thread, so it runs after the current SMS handling returns. That
     * is why the RESET reply is sent first.
     */
    public void terminalRestart(){
        UIUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("终端重启");
                PhoneUtil.terminalRestart();
            }
        });

    }


    public void remoteUpgradeIpAndPortSet(String ip,int port){
        String data = ip+"&"+port;
        FileUtils2.writeFile(FileSavePathUitl.getTextPath()+"record.txt",data,false);
    }
    /**
     * Returns false when remote.txt is missing or empty.
     */
    public static boolean isUpgradeMode(){
        StringBuilder stringBuilder = FileUtils2.readFile(FileSavePathUitl.getIsRoteUpgradeTextPath()+"remote.txt", "utf-8");
        if (TextUtils.isEmpty(stringBuilder)||TextUtils.isEmpty(stringBuilder.toString())){
            return false;
        }
        String data = stringBuilder.toString();
      try{
          // Boolean.parseBoolean never throws; it is true only for "true" in any letter case. A
          // file holding "true\n" would therefore read as false.
          boolean status = Boolean.parseBoolean(data);
          return status;
      }catch (Exception e){
          e.printStackTrace();
      }
        return false;
    }


    /**
     * Null until onCreate has run.
     */
    public static Context  getContext(){
        return context;
    }

    public static Handler getHandler(){
        // Lazily creates a Handler if onCreate has not set one. That Handler binds to the calling
        // thread's looper and throws if that thread has no looper.
        if(handler == null){
            handler = new Handler();

        }

        return handler;
    }

    public static int getMainThreadId(){
        return mainThreadId;
    }

    /**
     * 启动udp发送线程和时间线程
     */
    public void initThreads() {
        //初始化udp发送线程
        SendUdpThread sendUdpThread = new SendUdpThread();
        // Both tasks go to the shared pool and are not kept here, so this class cannot stop them
        // later.
        ThreadPool.threadPool.submit(sendUdpThread);

        //初始化时间线程
        TimeThread timeThread = new TimeThread();
        ThreadPool.threadPool.submit(timeThread);
    }

    /**
     * 视频缓存文件夹
     */
    public static String tempRecordVideoFileDir="";
    public static String tempRecordVideoPtsFileDir="";
    /**
     * 字体文件路径
     */
    public static String FreeSerifTTFPath="";
    /**
     * 时间显示文件路径
     */
    public static String showTimeFilePath="";

    /**
     * 录像文件后缀
     */
    public static String recordFileSubfix=".mp4";

    /**
     * Both record folders end with a separator so callers can append a file name directly. mkdirs
     * is skipped when the folder already exists.
     */
    public void initAssets() {
        tempRecordVideoFileDir=Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "tempRecord" + File.separator;
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "tempRecord");
        if (!file.exists()) {
            file.mkdirs();
        }
        tempRecordVideoPtsFileDir=Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "tempRecordPts" + File.separator;
        File filePts = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "tempRecordPts");
        if (!filePts.exists()) {
            filePts.mkdirs();
        }

        // File.length() is 0 when the font file does not exist, so the log line shows 0 for a
        // missing font.
        FreeSerifTTFPath = ReceiveDataProcessor.getFreeSerifPath(getApplicationContext());
        File path=new File(FreeSerifTTFPath);
        LogUtils.e("FreeSerifTTFPath:" + FreeSerifTTFPath+"文件大小为:"+path.length());
        showTimeFilePath=ReceiveDataProcessor.getShowTimeFilePath(getApplicationContext());
    }

    /**
     * 获取当前Activity
     * @return
     */
    public static MainActivity getCurretnMainActity(){
        // Casts any non-null current activity to MainActivity. If the foreground activity is some
        // other type, this throws ClassCastException instead of returning null.
        MainActivity mainActity=null;
        Activity activity = UdpApplication.currentActity;
        if(null != activity){
            mainActity = (MainActivity) activity;
        }
        return mainActity;
    }
}
