/*
 * Provides the shared base for the device's protocol handlers. Subclasses implement the abstract
 * parsing and upload hooks, while this class supplies the common plumbing they call. It polls
 * weather, tilt and tension sensors over RS-485 serial ports, parses their Modbus replies, stores
 * readings through the DAO fields, and hands unsent rows to overridable upload hooks. It also
 * builds power-board frames (switches, firmware upgrade packets, reset time), uploads logs and
 * pictures over HTTP, applies pass-through commands in baseTouChuan, and keeps settings in SPUtils
 * and text files. Requests and replies are paired through send and receive tags in Constant: a gap
 * above 13 restarts the terminal.
 */
package com.syraria;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.syraria.Interface.NetUitilInterface;
import com.syraria.agreementService.AgreementFactory;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.agreementService.ConnectHelper;
import com.syraria.bsdiff.PatchUtils;
import com.syraria.dataModel.CommonEntity;
import com.syraria.dataModel.DaoXianFuBingSensor;
import com.syraria.dataModel.DbFuBing;
import com.syraria.dataModel.DbWeiQiXiang;
import com.syraria.dataModel.SerialportStartUpgrade;
import com.syraria.dataModel.SerialportUpgradeEnd;
import com.syraria.dataModel.dao.DaoXianFuBingDao;
import com.syraria.dataModel.dao.DaoXianWenDuDao;
import com.syraria.dataModel.dao.DataBaseInfoDao;
import com.syraria.dataModel.dao.GanTaQingXieDao;
import com.syraria.dataModel.dao.OperateBaseInfoDao;
import com.syraria.dataModel.dao.OperateDaoXianWenDuDao;
import com.syraria.dataModel.dao.OperateFuBingDao;
import com.syraria.dataModel.dao.OperateGanTaQingXieDao;
import com.syraria.dataModel.dao.OperateWeiQiXiangDao;
import com.syraria.dataModel.dao.WeiQiXiangDao;
import com.syraria.ffmpeg.FFmpegHandler;
import com.syraria.gansuagreement.GanSuZhiYangI1AgreementInfoVerifyUti;
import com.syraria.global.AlarmInfo;
import com.syraria.global.AllType;
import com.syraria.global.AppConfiguer;
import com.syraria.global.CameraType;
import com.syraria.global.Constant;
import com.syraria.global.FileSavePathUitl;
import com.syraria.global.IceType;
import com.syraria.global.LogInfoString;
import com.syraria.global.RadarType;
import com.syraria.global.TiltType;
import com.syraria.global.UdpApplication;
import com.syraria.global.WqxType;
import com.syraria.hunanI1Agreement.OnvifTakePhotoInterface;
import com.syraria.manager.ThreadManager;
import com.syraria.modbus.ModbusMessage;
import com.syraria.model.NotCompletePicture;
import com.syraria.model.NotCompleteVideo;
import com.syraria.repository.api.RequestMethod;
import com.syraria.repository.net.APIClient;
import com.syraria.serialport.SerialPortManager;
import com.syraria.serialport.SerialPortManagerFor4851Ttyhsl3;
import com.syraria.serialport.SerialPortManagerFor4852Ttyhsl2;
import com.syraria.serialport.SerialPortManagerFor485_2;
import com.syraria.serialport.SerialPortManagerForVoltage;
import com.syraria.serialport.SerialportModifyResetTimeKN;
import com.syraria.serialport.micrometeology.SerialModbusRead;
import com.syraria.serialport.radar.RadarAlarmData;
import com.syraria.serialport.radar.RadarAlarmInforResponse;
import com.syraria.shangraoAgreement.CqI1Base;
import com.syraria.traditionice.tool.IceCalcTool;
import com.syraria.uploadLogFile.FormFile;
import com.syraria.uploadLogFile.SocketHttpRequester;
import com.syraria.util.Apn;
import com.syraria.util.Arith;
import com.syraria.util.ArrayUtils;
import com.syraria.util.CRC16;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.FileUtils;
import com.syraria.util.FileUtils2;
import com.syraria.util.LogUtils;
import com.syraria.util.NetUtil;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.SharePressSaveObject;
import com.syraria.util.ShellUtils;
import com.syraria.util.StringUtils;
import com.syraria.util.TimeUtils;
import com.syraria.util.UIUtils;
import com.syraria.util.VersionManager;
import com.syraria.util.WifiUtil;
import com.syraria.utils708.ByteUtils;
import com.syraria.utils708.CRC708;
import com.syraria.webcamModel.PantiltControlAgreement;
import com.syraria.webcamModel.SerialportControlQiuJiCommand;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Instances hold per-protocol state: the DAO handles, the fields that accumulate icing readings
 * across replies, and the lazily opened tilt and tension port managers. Static fields such as the
 * capture flags, upload chunk sizes and radarAlarmDataList are shared by every subclass instance
 * in the process. The abstract methods below must be supplied by each protocol, while the many
 * empty or log-only methods are defaults that protocols override only when they need them.
 */
public abstract class BaseAgreementInfoVerify {

    public static final String DefaltTransfanIp = "";
    public static final int DefaltTransfanPort = 18080;


    /**
     * Upload endpoints in two groups, one ending in the log-file path and one in the video path.
     * The literal strings returned by getHttpLogUrlByIp and getHttpPictureUrlByIp match entries of
     * these groups rather than referring to the constants, so a change here does not reach those
     * methods.
     */
    public static final String DefaultSendLogFileToServerAddress12022620889 = "http://203.0.113.10:9000/knplatform/upload/uploadLogFile/";
    public static final String DefaultSendLogFileToServerAddressCloud1 = "https://cloud.platform.example/knplatform/upload/uploadLogFile/";
    public static final String DefaultSendLogFileToServerAddressCloud2 = "https://cloud2.platform.example/knplatform/upload/uploadLogFile/";
    public static final String DefaultSendLogFileToServerAddresstest2 = "http://test2.platform.example:8979/knplatform/upload/uploadLogFile/";

    public static final String DefaultSendPicToServerAddresstest2 = "http://test2.platform.example:8979/knplatform/upload/uploadVideo/";
    public static final String DefaultSendPicToServer2Address12022620889 = "http://203.0.113.10:9000/knplatform/upload/uploadVideo/";
    public static final String DefaultSendPicToServer2AddressCloud1 = "https://cloud.platform.example/knplatform/upload/uploadVideo/";
    public static final String DefaultSendPicToServer2AddressCloud2 = "https://cloud2.platform.example/knplatform/upload/uploadVideo/";


    /**
     * Static, so one base-info DAO pair serves every instance; both stay null until initBaseDbData
     * runs, which getOperateBaseInfoDao triggers on its first call.
     */
    public static DataBaseInfoDao dataBaseInfoDao;
    public static OperateBaseInfoDao operateBaseInfoDao;


    /**
     * Per-instance sensor DAOs. initDbdata creates the weather, tilt and icing pairs; until it
     * runs the operate* fields are null, and the parsing methods test for null and skip the
     * database save instead of failing.
     */
    public DaoXianFuBingDao daoXianFuBingDao;
    public DaoXianWenDuDao daoXianWenDuDao;
    public GanTaQingXieDao ganTaQingXieDao;
    public WeiQiXiangDao weiQiXiangDao;

    public OperateFuBingDao operateFuBingDao;
    public OperateDaoXianWenDuDao operateDaoXianWenDuDao;
    public OperateGanTaQingXieDao operateGanTaQingXieDao;
    public OperateWeiQiXiangDao operateWeiQiXiangDao;

    /**
     * Global capture flags shared by all protocol instances; resetCameraForImage sets
     * IsTakePicture back to true so a new picture can be taken.
     */
    public static boolean IsTakePicture = true;
    public static boolean IsTakeVideo = true;

    public static int uploadPictureByte = 1024;

    public static int uploadVideoByte = 1024;
    public static int videoTag = 0;


    /**
     * Shared buffer of parsed radar targets. getSerialPortDataFor9600 adds one entry per 02 01
     * frame, and getSerialPortDataForTtyhsl2 adds one entry per target plus an optional
     * pixel-mapped entry.
     */
    public static List<RadarAlarmData> radarAlarmDataList = new ArrayList<>();

    /**
     * Path of the board firmware file currently being sent. startDibanUpgrade sets it, and
     * startFillDibanUpgradeData reads it again to resend packets the board reports missing; the
     * refill returns early while it is empty.
     */
    public String currentUpgradeSavePath;
    /**
     * Payload size of each board upgrade packet: a 4096-byte file goes out as exactly 4 packets of
     * 1024, and startFillDibanUpgradeData uses the same value so resent packets line up with the
     * originals.
     */
    public static int dibanUpgradeByte = 1024;//底板升级每次需要发送的字节数

    /**
     * Pause in milliseconds before each upgrade packet, so packets leave at most once every 1.5 s.
     */
    private static int DeafaltUpgradeSendSpeed = 1500;//默认底板升级文件发送速度

    boolean isSendLanPinVideo = false;


    //升级主程序APP
    public void remoteUpgradeIpAndPortSetBase(String ip, int port) {

        // Stores the upgrade server as ip, "&", port and "*", so ip A with port 8080 is written as
        // "A&8080*", overwriting record.txt. The remote flag file is then set to "true", and the
        // helper package is launched only when it is installed.
        String ipandport = ip + "&" + port + "*";
        FileUtils2.writeFile(FileSavePathUitl.getTextPath() + "record.txt", ipandport, false);
        LogUtils.e(LogInfoString.terminalRestartAndinfoUpgrade);

        FileUtils2.writeFile(FileSavePathUitl.getIsRoteUpgradeTextPath() + "remote.txt", "true", false);

        if (PhoneUtil.isInstallApp(UdpApplication.currentActity, "com.kyen.alive")) {
            PhoneUtil.openOtherApk(UdpApplication.getContext(), "com.kyen.alive");
        }
        LogUtils.e("远程升级地址设置成功");

    }


    /**
     * 根据协议切换sim卡, 由各协议覆盖
     */
    public void transfanSimCardByXieYi() {
    }

    /**
     * Subclass hook that parses one received protocol frame.
     */
    public abstract void verifyData(byte[] data);

    /**
     * Subclass hooks for picture and video uploads, including resending items that were not
     * completed, plus error reporting and changes of the main station address.
     */
    public abstract void mainAcitivtyUploadPicture(NotCompletePicture picture);

    public abstract void getPictureRequestUploadImage(String imagePath, String cmid, byte channelNo, byte presetNo, byte type);

    public abstract void sendNotCompletPicturegetPictureRequestUploadImage(NotCompletePicture picture);

    public abstract void getVideoRequestUploadVideo(NotCompleteVideo notCompleteVideo);

    public abstract void getVideoRequestUploadVideo(String VideoPath, byte channelNo, byte type);

    public abstract void sendNotCompletVideoRequestUploadVideo(NotCompleteVideo noteVideo);

    public abstract void sendHardsoftInfoErroUdp(String info);

    public abstract void editZhuzhanIpAndPortnumber(String ip, int port, boolean isRestartApp);


    /**
     * Counts an outgoing heartbeat. receiveHearbeat copies this counter into HeartReceiveTag, so
     * the gap between the two tags is the number of heartbeats still unanswered.
     */
    public void sendHearbeat() {
        ConnectHelper.HeartSendTag++;
    }

    public void receiveHearbeat() {


        // Copying the send tag rather than incrementing the receive tag marks every outstanding
        // heartbeat as answered at once, however many were sent since the last reply.
        ConnectHelper.HeartReceiveTag = ConnectHelper.HeartSendTag;//返回的心跳和发送心跳相同
        LogUtils.e("接受HeartReceiveTag:" + ConnectHelper.HeartReceiveTag + ",TcpHelper.HeartSendTag:" + ConnectHelper.HeartSendTag);
        // Each heartbeat reply resets the stored NotContentTimes counter to 0.
        SPUtils.put(UdpApplication.getContext(), "NotContentTimes", 0);

        // The shangrao I1 agreement keeps its own SendLogAndPicFlag value; every other agreement
        // clears it to 0 on each heartbeat reply.
        if (AgreementFactory.getCurrentAgreementType() != AgreementFactory.shangraoI1Agreement) {
            SPUtils.put(UdpApplication.getContext(), Constant.SendLogAndPicFlag, 0);
        }

        if (UdpApplication.currentActity != null) {

            // Only even receive tags refresh the screen, so with tags 1, 2, 3, 4 the signal and
            // status view redraws on 2 and 4. The cast assumes the current activity is a
            // MainActivity, and setSignAndStatus is posted to the UI thread because this method
            // may run on a network thread.
            if (ConnectHelper.HeartReceiveTag % 2 == 0) {//每收到两次心跳更新一次界面
                LogUtils.e("立即更新信号强度和在线状态");
                final MainActivity mainActivity = (MainActivity) UdpApplication.currentActity;
                UIUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        mainActivity.setSignAndStatus();
                    }
                });

            }
        }
    }

    /**
     * Writes each message twice: appended with a timestamp to a per-device file named by
     * ONLINE_ID, which is skipped while that ID is unset, and, through fileLogContainDate, to a
     * per-day file.
     */
    public void fileLog(String info) {
        LogUtils.e(info);
        String onlineequipmentId = (String) SPUtils.get(UdpApplication.getContext(), "ONLINE_ID", "");
        if (!TextUtils.isEmpty(onlineequipmentId)) {
            FileUtils2.writeFile(FileSavePathUitl.getLogServerPath() + onlineequipmentId + ".txt",
                    TimeUtils.getCurrentTime(TimeUtils.YMDHFM) + "" + info + "\n", true);
        }

        fileLogContainDate(info);
    }

    /**
     * The file name is the current date in YMDNULL format, so a new file starts each day; lines
     * are always appended with their timestamp, never overwritten.
     */
    public void fileLogContainDate(String info) {
        String currentTime = TimeUtils.getCurrentTime(TimeUtils.YMDNULL);
        FileUtils2.writeFile(FileSavePathUitl.getLogServerPath() + currentTime + ".txt",
                TimeUtils.getCurrentTime(TimeUtils.YMDHFM) + "" + info + "\n", true);
    }

    /**
     * Writes the bytes to the file that FileSavePathUitl.getQianXunFilePath returns for the given
     * channel.
     */
    public void writeContentToQianXunFile(byte[] bytes, int chanal) {
        FileUtils2.writeBytesFile(FileSavePathUitl.getQianXunFilePath(chanal), bytes);//写数据到文件中
    }


    //打开或者关闭电源
    public void openOrClosePower(byte powertype, String info) throws IOException {
        // Builds a switch-control frame for the power board: switchMark selects the action, inite
        // encodes it, and getUdpBytes yields the bytes sent on the voltage serial port. The switch
        // wrappers below each pass their own code and catch the IOException, while
        // closeUsbcameraPower lets it reach the caller.
        SerialportControlQiuJiCommand mSerialPortCommand = new SerialportControlQiuJiCommand();
        mSerialPortCommand.switchMark = powertype;
        mSerialPortCommand.inite();
        byte[] send = mSerialPortCommand.getUdpBytes();
        LogUtils.e(info + DataCategoryTransformUtils.toHexString(send));

        SerialPortManagerForVoltage.getInstance().sendData(send);

    }

    /**
     * Encodes a go-to-preset command and sends its pareHigh bytes over SerialPortManager; an
     * IOException from the port reaches the caller.
     */
    public void turnToPreset(byte presetNo) throws IOException {
        PantiltControlAgreement mOnvifCommand = new PantiltControlAgreement();
        mOnvifCommand.gotoPresetPosition(presetNo);
        byte[] mOnvifCommandMessage = mOnvifCommand.pareHigh;
        LogUtils.e("网络摄像头转到预置位：" + DataCategoryTransformUtils.toHexString(mOnvifCommandMessage));
        SerialPortManager.getInstance().sendData(mOnvifCommandMessage);

    }


    /**
     * Each switch wrapper below differs only in the code passed to openOrClosePower and in its log
     * prefix; failures are printed, not thrown, so callers cannot tell whether the frame was sent.
     */
    public void openMasterSwitch() {//打开总开关

        try {
            openOrClosePower((byte) 0x01, "打开电源总开关：");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public void closeMasterSwitch() {//关闭总开关

        try {
            openOrClosePower((byte) 0x02, "关闭电源总开关：");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void openFirstSwitch() {
        try {
            openOrClosePower((byte) 0x03, "打开第一路开关电源：");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public void closeFirstSwitch() {//关闭第一路电源

        try {
            openOrClosePower((byte) 0x04, "关闭第一路电源：");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void openSecondSwitch() {
        try {
            openOrClosePower((byte) 0x05, "打开第二路开关电源：");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public void closeSecondSwitch() {

        try {
            openOrClosePower((byte) 0x06, "");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void openOutSwitch() {//开启外置电源

        try {
            openOrClosePower((byte) 0x07, "");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public void closeOutSwitch() {

        try {
            openOrClosePower((byte) 0x08, "");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public void openWebCameraPower() {//开启高清

        // A stored setting picks which supply feeds the network camera: 0, which is also the
        // default, uses the first switch, 1 uses the master switch, and any other value does
        // nothing. closeWebCamera reads the same setting, so opening and closing always act on the
        // same switch.
        int webCamerachanalName = (int) SPUtils.get(UdpApplication.getContext(),"",0);
        if(webCamerachanalName == 0){
            openFirstSwitch();
        }else if(webCamerachanalName == 1){
            openMasterSwitch();
        }

    }


    public void closeWebCamera() {

        int webCameraChanalName = (int) SPUtils.get(UdpApplication.getContext(),"",0);
        if(webCameraChanalName == 0){
            closeFirstSwitch();
        }else if(webCameraChanalName == 1){
            closeMasterSwitch();
        }

    }


    public void closeUsbcameraPower() throws IOException {//关闭USB摄像头电源

        openOrClosePower((byte) 0x0a, "");
    }


    /**
     * Re-arms picture capture by setting the shared IsTakePicture flag back to true.
     */
    public void resetCameraForImage() {
        IsTakePicture = true;
    }


    public void getSerialData9600For485_2(byte[] ttyhls2) {
        // Frames that fail the Modbus CRC are dropped before any field is read. On a valid frame
        // the receive tag catches up with the send tag, which clears the gap sendWqxSerialData
        // checks for its restart rule and for its 5 s port-closing timer.
        if (!CRC16.crcModbusData(ttyhls2)) {
            LogUtils.e("");
            return;
        } else {
            LogUtils.e("数据校验通过");
            Constant.ReceiveWeiQiXiangSerialportDataTag = Constant.SendWeiQiXiangSerialportDataTag;

        }

        // Fields start at byte 3, after the address, function code and byte count. Each value
        // takes two bytes, handed to byteToShort with the later byte first, so the reply must hold
        // at least 23 bytes or the indexing throws.
        LogUtils.e("485_2串口获取的微气象数据为：" + DataCategoryTransformUtils.toHexString(ttyhls2));
        DbWeiQiXiang dbWeiQiXiang = new DbWeiQiXiang();//新建气象数据

        short minspeed;
        short avespeed;
        short maxspeed;
        short minrotate;
        short averotate;
        short maxrotate;
        short tempature;
        short humidity;
        short press;
        short rainfall;


        //风向
        minspeed = DataCategoryTransformUtils.byteToShort(new byte[]{ttyhls2[4], ttyhls2[3]});
        dbWeiQiXiang.setStandardSpeed(minspeed + "");
        LogUtils.e("最小风向为：" + minspeed);

        avespeed = DataCategoryTransformUtils.byteToShort(new byte[]{ttyhls2[6], ttyhls2[5]});
        dbWeiQiXiang.setWindDirection(avespeed + "");
        LogUtils.e("平均风向为：" + avespeed);

        maxspeed = DataCategoryTransformUtils.byteToShort(new byte[]{ttyhls2[8], ttyhls2[7]});
        LogUtils.e("最大风向为：" + maxspeed);
        dbWeiQiXiang.setStandardWindDirection(maxspeed + "");


        //风速
        minrotate = (short) (DataCategoryTransformUtils.byteToShort(new byte[]{ttyhls2[10], ttyhls2[9]}) / 10);
        dbWeiQiXiang.setStandardSpeed(minrotate + "");
        LogUtils.e("最小风速为：" + minrotate);

        averotate = (short) (DataCategoryTransformUtils.byteToShort(new byte[]{ttyhls2[12], ttyhls2[11]}) / 10);
        LogUtils.e("平均风速为：" + averotate);
        dbWeiQiXiang.setWindSpeed(averotate + "");
        maxrotate = (short) (DataCategoryTransformUtils.byteToShort(new byte[]{ttyhls2[14], ttyhls2[13]}) / 10);

        LogUtils.e("最大风速为：" + maxrotate);
        dbWeiQiXiang.setMaxSpeed(maxrotate + "");
        //气温
        tempature = (short) (DataCategoryTransformUtils.byteToShort(new byte[]{ttyhls2[16], ttyhls2[15]}) / 10);
        LogUtils.e("" + tempature);
        dbWeiQiXiang.setAirTemperature(tempature + "");
        //湿度
        humidity = (short) (DataCategoryTransformUtils.byteToShort(new byte[]{ttyhls2[18], ttyhls2[17]}) / 10);
        LogUtils.e("大气湿度为：" + humidity);
        dbWeiQiXiang.setHumidity(humidity + "");
        //气压
        press = (short) (DataCategoryTransformUtils.byteToShort(new byte[]{ttyhls2[20], ttyhls2[19]}) / 10);
        LogUtils.e("大气气压为：" + press);
        dbWeiQiXiang.setPressure(press + "");
        //降雨量
        rainfall = (short) (DataCategoryTransformUtils.byteToShort(new byte[]{ttyhls2[22], ttyhls2[21]}) / 10);
        LogUtils.e("" + rainfall);
        dbWeiQiXiang.setRainfall(rainfall + "");

        // New rows start as not sent so the history senders below pick them up.
        dbWeiQiXiang.setSendStatus(CommonEntity.NoSend);

        final MainActivity mainActivity = (MainActivity) UdpApplication.currentActity;
        if (mainActivity != null) {

            mainActivity.showLogView("" + avespeed + "" + tempature + "" + press);
        }

        fileLog("" + dbWeiQiXiang);
        // The row is saved with a placeholder frame number, the newest row is read back to learn
        // its database id, and the row is updated with that id cast to a byte as its frame number.
        // An id of 300 gives frame number 44 because the cast keeps only the low eight bits.
        if (operateWeiQiXiangDao != null) {//将本次结果存储到数据库
            dbWeiQiXiang.setSave1(Constant.DefaltFrameNo);
            dbWeiQiXiang.setSave2(CommonEntity.NoSend + "");
            operateWeiQiXiangDao.saveData(dbWeiQiXiang);
            DbWeiQiXiang newDbWeiQiXiang = operateWeiQiXiangDao.queryNewestOneInfo();
            if (newDbWeiQiXiang != null) {
                dbWeiQiXiang.set_id(newDbWeiQiXiang.get_id());
                //获取到当前数据库的序列号
                byte frameno = (byte) newDbWeiQiXiang.get_id();
                LogUtils.e("");
                //得到的序列存储在数据中
                dbWeiQiXiang.setSave1(frameno + "");
                LogUtils.e("更新后的序列号为：" + frameno);
                operateWeiQiXiangDao.updateData(dbWeiQiXiang);
            }
            LogUtils.e("operateWeiQiXiangDao保存到数据库数据成功" + dbWeiQiXiang.toString());
        }

        // The 485_2 port is closed once the reading is stored, before the upload is attempted.
        SerialPortManagerFor485_2.getInstance().close();

        // Only one unsent record is passed on per reading; sendAllWeiQiXiangHistoryToPingTai
        // forwards the whole backlog at once.
        sendItemWeiQiXiangHistoryToPingTai();
    }

    /**
     * Takes the first record that queryDataBySendStatus returns for NoSend and forwards it as a
     * one-element list. Nothing happens when the DAO was never initialised or nothing is waiting.
     */
    public void sendItemWeiQiXiangHistoryToPingTai() {

        if (operateWeiQiXiangDao != null) {
            List<DbWeiQiXiang> notSendWeiQiXiangList = operateWeiQiXiangDao.queryDataBySendStatus("" + CommonEntity.NoSend);
            if (notSendWeiQiXiangList != null && notSendWeiQiXiangList.size() > 0) {
                List<DbWeiQiXiang> needLastList = new ArrayList<>();
                needLastList.add(notSendWeiQiXiangList.get(0));
                sendItemWeiQiXiangHistoryToPingTai(needLastList);//发送一条未上传的信息给平台
            }
        }

    }


    public void sendAllWeiQiXiangHistoryToPingTai() {

        LogUtils.e("BaseAgreement发送所有微气象数据到平台");
        if (operateWeiQiXiangDao != null) {
            List<DbWeiQiXiang> notSendWeiQiXiangList = operateWeiQiXiangDao.queryDataBySendStatus("" + CommonEntity.NoSend);
            if (notSendWeiQiXiangList != null && notSendWeiQiXiangList.size() > 0) {
                sendItemWeiQiXiangHistoryToPingTai(notSendWeiQiXiangList);
            }
        }

    }

    /**
     * The base version sends nothing and only sets IsSendWeiQiXiangSuccess to false; protocol
     * subclasses override it to transmit the rows and update their send status.
     */
    public void sendItemWeiQiXiangHistoryToPingTai(List<DbWeiQiXiang> notSendWeiQiXiangList) {
        //需要重写
        LogUtils.e("上传历史微气象数据到平台，需要子类去重写");
        Constant.IsSendWeiQiXiangSuccess = false;
    }

    private int waitGetDaoXianFubingDataTime = 0;//等待获取覆冰传感器数据的次数

    /**
     * Polls every configured line in list order on a pool thread: each tilt address of a line gets
     * one request, then each tension address, with 6 s between requests. Replies are parsed in
     * getSerialData9600For4852Ttyhls2. The screen is kept on first, posted to the UI thread.
     */
    public void sendDaoXianFuBingforSeriaport(boolean isFirstConnectPlatform) {

        UIUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if(UdpApplication.currentActity != null){
                    PhoneUtil.openScreeKeepSreenOn();
                }

            }
        });

        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {

                // Clears the per-round counters and flags so that tension replies from an earlier
                // round are not mixed into this one.
                initeDaoXianFuBingData();
                try {

                    List<DaoXianFuBingSensor> dataList = SharePressSaveObject.getConductIceSensorList(UdpApplication.getContext(), "DaoXianFuBingSensor");


                    LogUtils.e(dataList.size() + "");
                    interfaceShowLog(dataList.size() + "");

                    for (int i = 0; i < dataList.size(); i++) {
                        DaoXianFuBingSensor daoXianFuBingSensor = dataList.get(i);

                        // Addresses are separated by '-': "1-2" polls addresses 1 and 2, and an
                        // empty value falls back to a single sensor at address 1. The tension
                        // addresses below follow the same rule.
                        String tempTiltAddress = daoXianFuBingSensor.getTiltSensorAddress();
                        String[] stringArr = null;
                        if (!TextUtils.isEmpty(tempTiltAddress)) {
                            stringArr = tempTiltAddress.split("-");
                        } else {
                            stringArr = new String[]{"1"};
                        }

                        LogUtils.e(daoXianFuBingSensor.getLineId() + ",倾角传感器个数：" + stringArr.length);
                        interfaceShowLog(daoXianFuBingSensor.getLineId() + ",倾角传感器个数：" + stringArr.length);

                        for (int j = 0; j < stringArr.length; j++) {


                            // Byte.parseByte throws for non-numeric text or values above 127; the
                            // exception lands in the outer catch and ends the whole polling round,
                            // leaving later sensors and lines unpolled.
                            byte tiltAddr = Byte.parseByte(stringArr[j]);
                            sendTiltSerialData(tiltAddr);
                            // The 6 s gap is longer than the 5 s timeout check scheduled by
                            // sendTiltSerialData, so each request's timeout has run before the
                            // next request goes out.
                            Thread.sleep(6000);
                        }

                        String tempPullAddress = daoXianFuBingSensor.getTensionSensorAddress();
                        String[] stringArr2 = null;
                        if (!TextUtils.isEmpty(tempPullAddress)) {
                            stringArr2 = tempPullAddress.split("-");
                        } else {
                            stringArr2 = new String[]{"1"};
                        }


                        LogUtils.e(daoXianFuBingSensor.getLineId() + ",拉力传感器个数：" + stringArr2.length);
                        interfaceShowLog(daoXianFuBingSensor.getLineId() + ",拉力传感器个数：" + stringArr2.length);

                        for (int j = 0; j < stringArr2.length; j++) {

                            byte pullAddr = Byte.parseByte(stringArr2[j]);
                            sendPullSerialData(pullAddr);
                            Thread.sleep(6000);

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Resets the line and sensor counters and the receive flags at the start of each polling
     * round.
     */
    private void initeDaoXianFuBingData() {
        getLinesNum = 0;

        Constant.IsReceiveDaoXianFuBingSerialData = false;
        IsTheCollectedDataAbnormalForDaoXianFuBing = false;
        backFuBingSensorNum = 0;

    }

    /**
     * State carried between tension replies: the matched line configuration, the running tension
     * sum, the replies counted for the current line (backFuBingSensorNum), and the lines completed
     * so far (getLinesNum) against the configured count (linesNum).
     */
    private DaoXianFuBingSensor currentDaoXianFuBingSensor = null;
    private float currentTotalLali = 0;//当前拉力的累计
    private int getLinesNum;
    private int linesNum;

    private int backFuBingSensorNum = 0;

    private boolean IsTheCollectedDataAbnormalForDaoXianFuBing = false;

    /**
     * The reading being assembled across several replies. The tilt branch creates it and fills the
     * angle fields; the tension branch creates it when missing, adds the tensions and the icing
     * result, and saves it.
     */
    public DbFuBing currentDbFuBing = null;

    /**
     * The base version sends nothing and only sets IsSendDaoXianFuBingSuccess to false; subclasses
     * override it to upload the stored icing rows.
     */
    public void sendDaoXianFuBingHistoryToPingTai() {
        //需要重写
        LogUtils.e("sendDaoXianFuBingHistoryToPingTai需要子类去重写");
        Constant.IsSendDaoXianFuBingSuccess = false;
    }

    /**
     * Attempt counter for sendLogFileToServer's retries; it is reset to 0 after a success or after
     * the last retry fails.
     */
    private int sendLogFileToServerTimes = 0;//上传服务器日志次数


    //解析倾角和拉力传感器数据，计算并存储覆冰数据
    public void getSerialData9600For4852Ttyhls2(byte[] ttyhls2, String paramter, String sensorType) {

        // Parses one tilt or tension reply, selected by sensorType. Every frame is logged with its
        // hex bytes, and frames that fail the Modbus CRC are dropped before any field is read.
        fileLog(paramter + DataCategoryTransformUtils.toHexString(ttyhls2));
        boolean isCrcValid = CRC16.crcModbusData(ttyhls2);
        byte sensorId = ttyhls2[0];

        if (!isCrcValid) {
            fileLog("");
            return;
        } else {
            fileLog("");
        }


        if (sensorType.equals(TiltType.SINDT.getType())) {

            fileLog("获取到维特倾角数据地址为：" + sensorId);
            currentDbFuBing = new DbFuBing();

            // Byte 2 is the data byte count, and each two-byte register from byte 3 becomes one
            // buffer, so a count of 6 yields three buffers. The angle loop below reads only the
            // first two.
            byte countNum = ttyhls2[2];
            ArrayList<byte[]> bufs = new ArrayList<byte[]>(3);
            bufs.clear();

            int count = countNum / 2;
            int start = 3;
            for (int i = 0; i < count; i++) {
                byte[] buffer = new byte[2];
                System.arraycopy(ttyhls2, start, buffer, 0, 2);
                bufs.add(buffer);
                start += 2;
            }

            currentTotalLali = 0;
            List<DaoXianFuBingSensor> dataList = SharePressSaveObject.getConductIceSensorList(UdpApplication.getContext(), "DaoXianFuBingSensor");
            linesNum = dataList.size();

            int tiltSensorCount = 1;
            // Finds the line whose tilt address list contains this sensor id; its address count
            // sets how many angle slots are filled, and it stays 1 when no line matches.
            for (int i = 0; i < dataList.size(); i++) {
                DaoXianFuBingSensor daoXianFuBingSensor = dataList.get(i);
                boolean iscontaint = ArrayUtils.byteIsContainsStringArray(sensorId, daoXianFuBingSensor.getTiltSensorAddress());
                if (iscontaint) {

                    currentDaoXianFuBingSensor = daoXianFuBingSensor;
                    tiltSensorCount = ArrayUtils.getStringArraysLength(daoXianFuBingSensor.getTiltSensorAddress(), "-");

                    currentDbFuBing.setDetectionCircuitABCThreePhaseGround(daoXianFuBingSensor.getLineId() + "");
                    break;
                }
            }

            LogUtils.e("" + tiltSensorCount);
            for (int i = 0; i < tiltSensorCount; i++) {


                // Raw register values are scaled to degrees as raw / 32768 * 180 and rounded to
                // two places: raw 8192 gives 45.00 degrees, whose tangent is 1.00.
                short tempxAngle = DataCategoryTransformUtils.byteToBigShort(bufs.get(0));
                short tempYAngle = DataCategoryTransformUtils.byteToBigShort(bufs.get(1));
                fileLog("tempxAngle = " + tempxAngle + " tempYAngle = " + tempYAngle);
                float xAngle = (float) Arith.round(180.0f * (((float) tempxAngle) / 32768.0f), 2);
                float radianX = (float) (xAngle * 3.14159 / 180.0);
                // Only the magnitude of the angle is used for the tangent, so a tilt of -30
                // degrees gives the same result as +30.
                if (radianX < 0) {
                    radianX = -radianX;
                }
                double fengPianJiao = Arith.round(Math.tan(radianX), 2);

                float yAngle = (float) Arith.round(180.0f * (((float) tempYAngle) / 32768.0f), 2);
                final MainActivity mainActivity = (MainActivity) UdpApplication.currentActity;
                if (mainActivity != null) {

                    mainActivity.showLogView("倾角传感器地址：" + sensorId + "" + xAngle + "" + yAngle);
                }


                fileLog("倾角传感器地址：" + sensorId + "" + xAngle + "" + yAngle);

                // When a zero-point capture is requested, the current angles are stored as
                // offsets; the subtraction below then yields 0 for this reading and measures later
                // readings from this position.
                if (AppConfiguer.CollectOriginalTension) {

                    SPUtils.put(UdpApplication.getContext(), "OriginalFengPianJiao", xAngle);
                    SPUtils.put(UdpApplication.getContext(), "OriginalQingXieJiao", yAngle);

                    fileLog("" + xAngle + "" + yAngle);
                }

                // Later angles are reported relative to the stored offsets: a raw 12.50 with an
                // offset of 2.00 is saved as 10.50. The relative x angle is also kept in SPUtils
                // for the tension branch, which reads it back when computing icing.
                float originalXAngle = (float) SPUtils.get(UdpApplication.getContext(), "OriginalFengPianJiao", 0f);
                float originalYAngle = (float) SPUtils.get(UdpApplication.getContext(), "OriginalQingXieJiao", 0f);
                xAngle -= originalXAngle;
                yAngle -= originalYAngle;
                SPUtils.put(UdpApplication.getContext(), "FengPianJiao", xAngle);

                fileLog("" + xAngle);
                fileLog("" + yAngle);
                SPUtils.put(UdpApplication.getContext(), "", yAngle);

                // Converts the relative y angle to radians with pi taken as 3.14159 and takes the
                // tangent of its magnitude, rounded to two places, for the log.
                double radian = yAngle * 3.14159 / 180.0;
                if (radian < 0) {
                    radian = -radian;
                }

                double qingxieJiao = Arith.round(Math.tan(radian), 2);

                fileLog("" + qingxieJiao);


                double coIcing = Arith.round(qingxieJiao, 2);


                // Angles go into insulator-string slots 1 to 3 by loop index; when a line lists
                // more than three tilt sensors, the extra iterations store nothing.
                if (i == 0) {//倾角传感器解析数据存放到第一个拉力中
                    currentDbFuBing.setWindDeflectionAngleOfInsulatorString1(xAngle + "");
                    currentDbFuBing.setDeviationAngleOfInsulatorString1(yAngle + "");
                } else if (i == 1) {
                    currentDbFuBing.setWindDeflectionAngleOfInsulatorString2(xAngle + "");
                    currentDbFuBing.setDeviationAngleOfInsulatorString2(yAngle + "");

                } else if (i == 2) {
                    currentDbFuBing.setWindDeflectionAngleOfInsulatorString3(xAngle + "");
                    currentDbFuBing.setDeviationAngleOfInsulatorString3(yAngle + "");

                }


            }


            // Copying the send tag into the receive tag marks the tilt request as answered. The
            // tilt port is then closed and dropped, so the next sendTiltSerialData call creates a
            // new manager.
            Constant.ReceiveGanTaQingXieSerialportDataTag = Constant.SendGanTaQingXieSerialportDataTag;

            if (serialPortManagerFor4852Ttyhsl29600forTilt != null) {
                serialPortManagerFor4852Ttyhsl29600forTilt.close();
                serialPortManagerFor4852Ttyhsl29600forTilt = null;
            }

            return;

        }

        //拉力计算
        if (sensorType.equals(IceType.AdcIce.getType())) {

            fileLog("获取到天光拉力数据:" + sensorId);

            // A tension reply may arrive without any tilt reply before it, so the reading and the
            // line lookup are created here when missing; here the line is matched by tension
            // address rather than tilt address.
            if (currentDbFuBing == null) {
                currentDbFuBing = new DbFuBing();
            }
            if (currentDaoXianFuBingSensor == null) {

                List<DaoXianFuBingSensor> dataList = SharePressSaveObject.getConductIceSensorList(UdpApplication.getContext(), "DaoXianFuBingSensor");
                linesNum = dataList.size();

                for (int i = 0; i < dataList.size(); i++) {
                    DaoXianFuBingSensor daoXianFuBingSensor = dataList.get(i);
                    boolean iscontaint = ArrayUtils.byteIsContainsStringArray(sensorId, daoXianFuBingSensor.getTensionSensorAddress());
                    if (iscontaint) {
                        currentDaoXianFuBingSensor = daoXianFuBingSensor;
                        int count = ArrayUtils.getStringArraysLength(daoXianFuBingSensor.getTensionSensorAddress(), "-");
                        currentDbFuBing.setDetectionCircuitABCThreePhaseGround(daoXianFuBingSensor.getLineId() + "");
                        break;

                    }
                }

            }


            // Bytes 3 to 6 are passed to byte2float in reverse order and rounded to two places.
            float lali = (float) Arith.round(DataCategoryTransformUtils.byte2float(new byte[]{ttyhls2[6], ttyhls2[5], ttyhls2[4], ttyhls2[3]}, 0), 2);//小端格式

            // Counts replies for the current line; the first three tensions are also kept
            // individually on the reading, while any further ones only add to the running sum.
            backFuBingSensorNum++;
            if (backFuBingSensorNum == 1) {
                fileLog("第一个拉力为：" + lali);
                currentDbFuBing.setOriginalTension1(lali + "");
            } else if (backFuBingSensorNum == 2) {
                fileLog("第二个拉力为：" + lali);
                currentDbFuBing.setOriginalTension2(lali + "");
            } else if (backFuBingSensorNum == 3) {
                currentDbFuBing.setOriginalTension3(lali + "");
                fileLog("第3个拉力为：" + lali);
            }

            interfaceShowLog("拉力传感器地址：" + sensorId + "" + lali);

            LogUtils.e("" + backFuBingSensorNum);
            currentTotalLali += lali;
            int sensorLineNum = ArrayUtils.getStringArraysLength(currentDaoXianFuBingSensor.getTensionSensorAddress(), "-");
            // A line is complete when its reply count equals its number of tension addresses:
            // addresses "3-4" complete on the second reply, which resets the count for the next
            // line.
            if (sensorLineNum == backFuBingSensorNum) {
                backFuBingSensorNum = 0;
                getLinesNum++;
                // Once every configured line has reported, the completed-line counter starts again
                // at 0.
                if (getLinesNum == linesNum) {//所有串口在线均获取数据成功
                    getLinesNum = 0;
                }

                // In zero-point capture mode the summed tension becomes the line's stored original
                // tension and is written back into the saved sensor list. The mode is then
                // switched off, so a single capture request sets only the first line that
                // completes.
                if (AppConfiguer.CollectOriginalTension) {
                    fileLog("" + currentDaoXianFuBingSensor.getLineId() + ",原始拉力为：" + currentTotalLali);

                    List<DaoXianFuBingSensor> dataList = SharePressSaveObject.getConductIceSensorList(UdpApplication.getContext(), "DaoXianFuBingSensor");
                    LogUtils.e("dataList:" + dataList.size());
                    for (int j = 0; j < dataList.size(); j++) {
                        LogUtils.e("" + j + ":" + dataList.get(j));
                    }
                    currentDaoXianFuBingSensor.setOriginalTension(currentTotalLali + "");

                    for (int j = 0; j < dataList.size(); j++) {
                        DaoXianFuBingSensor daoXianFuBingSensor = dataList.get(j);
                        if (daoXianFuBingSensor.getLineId() == currentDaoXianFuBingSensor.getLineId()) {
                            daoXianFuBingSensor.setOriginalTension(currentDaoXianFuBingSensor.getOriginalTension());
                            SharePressSaveObject.setConductIceSensorList(UdpApplication.getContext(), "DaoXianFuBingSensor", dataList);
                        }
                    }

                    AppConfiguer.CollectOriginalTension = false;

                }

                fileLog("初始的拉力值为：" + currentDaoXianFuBingSensor.getOriginalTension() + ",当前拉力为：" + currentTotalLali);
                interfaceShowLog("初始的拉力值为：" + currentDaoXianFuBingSensor.getOriginalTension() + ",当前拉力为：" + currentTotalLali);

                // Icing is computed from the change since the zero point: with an original tension
                // of 1000 and a current sum of 1250 the input is 250. Float.parseFloat throws when
                // the stored original tension is null or not a number.
                float originalLali = Float.parseFloat(currentDaoXianFuBingSensor.getOriginalTension());

                float canculateLali = currentTotalLali - originalLali;
                fileLog("" + canculateLali);

                float daoxianLength;
                float daoxianDiameter;

                // Conductor length and diameter come from settings, which the IceParam
                // pass-through command writes, with the Constant defaults otherwise.
                daoxianLength = (float) SPUtils.get(UdpApplication.getContext(), "DaoXianLength", Constant.DefaltDaoXianLength);

                daoxianDiameter = (float) SPUtils.get(UdpApplication.getContext(), "", Constant.DefaltDaoXianZhiJing);

                LogUtils.e("导线长度为：" + daoxianLength + ",导线长度为：" + daoxianDiameter);

                float fengpianjiao = (float) SPUtils.get(UdpApplication.getContext(), "FengPianJiao", 0.0f);

                float qingxiejiao = (float) SPUtils.get(UdpApplication.getContext(), "", 0.0f);


                fileLog("" + fengpianjiao + "" + qingxiejiao);

                double huizhouLali = 0;
                // IceCalcTool turns the tension change and the two angles into an unbalanced
                // tension and an icing value; NaN results from either call are replaced by 0 so
                // they are never stored.
                double tempcoIcing = IceCalcTool.getInstance().calPull(canculateLali, qingxiejiao, fengpianjiao);

                if (Double.isNaN(tempcoIcing)) {
                    tempcoIcing = 0;
                }

                huizhouLali = tempcoIcing;

                double coIcing = IceCalcTool.getInstance().calice_1(canculateLali, daoxianLength, daoxianDiameter, qingxiejiao, fengpianjiao);
                if (Double.isNaN(coIcing)) {
                    coIcing = 0;
                }

                // The icing value is scaled by the configurable coefficient, default 1, and
                // rounded to two places: 2.3456 with a coefficient of 1.5 becomes 3.52.
                float fubingXishu = (float) SPUtils.get(UdpApplication.getContext(), "SetFubingXiShu", 1f);

                LogUtils.e("设置的覆冰系数为：" + fubingXishu);
                coIcing *= fubingXishu;
                coIcing = Arith.round(coIcing, 2);

                huizhouLali = Arith.round(huizhouLali, 2);


                // Values below 0.5 are stored as 0, so a computed 0.42 is recorded as no icing.
                if (coIcing < 0.5) {
                    LogUtils.e(coIcing + "小于0.5，设置成0");
                    coIcing = 0;

                }


                //计算覆冰

                currentTotalLali = Arith.roundF(currentTotalLali, 2);
                fileLog("" + coIcing);

                interfaceShowLog("" + coIcing);

                String currentTime = TimeUtils.getCurrentTimeStr();
                currentDbFuBing.setCollectTime(currentTime);
                currentDbFuBing.setCombinedSuspensionLoad(currentTotalLali + "");
                currentDbFuBing.setEquivalentIcingThickness(coIcing + "");
                currentDbFuBing.setUnbalancedTensionDifference(huizhouLali + "");
                currentDbFuBing.setNumberOfTensionSensors(sensorLineNum + "");
                currentDbFuBing.setSendStatus(CommonEntity.NoSend);//默认未上传

                // Same save, read-back and byte-sized frame number scheme as the weather path, but
                // here the row read back from the DAO is the one that is updated.
                if (operateFuBingDao != null) {//将本次结果存储到数据库
                    currentDbFuBing.setSave1(Constant.DefaltFrameNo);
                    currentDbFuBing.setSave2(CommonEntity.NoSend + "");
                    operateFuBingDao.saveData(currentDbFuBing);
                    DbFuBing newDbFubing = operateFuBingDao.queryNewestOneInfo();
                    if (newDbFubing != null) {
                        currentDbFuBing.set_id(newDbFubing.get_id());
                        //获取到当前数据库的序列号
                        byte frameno = (byte) newDbFubing.get_id();
                        LogUtils.e("");
                        //得到的序列存储在数据中
                        newDbFubing.setSave1(frameno + "");
                        LogUtils.e("更新后的覆冰序列号为：" + frameno);
                        operateFuBingDao.updateData(newDbFubing);
                    }
                }
            }

            // The forwarding hook runs after every tension reply, not only when a line completes.
            // The matched line is then cleared, so the next reply looks its line up again from the
            // saved list.
            sendIceDataToCompanyPlatform();
            currentDaoXianFuBingSensor = null;


            // Marks the tension request as answered and closes and drops the pulling port, so
            // sendPullSerialData creates a new manager next time.
            Constant.ReceiveOldIceSerialportDataTag = Constant.SendOldIceFBSerialportDataTag;
            if (serialPortManagerFor485Ttyhsl29600forPulling != null) {
                serialPortManagerFor485Ttyhsl29600forPulling.close();
                serialPortManagerFor485Ttyhsl29600forPulling = null;
            }
        }
    }

    /**
     * Empty hook that subclasses override to forward the latest icing reading.
     */
    public void sendIceDataToCompanyPlatform() {

    }


    /**
     * Logs the reply and its sensor type only, parsing nothing, then closes and drops the tilt
     * port manager.
     */
    public void getSerialData9600For4851Ttyhls3(byte[] ttyhls2, String paramter, String sensorType) {

        LogUtils.e(paramter + DataCategoryTransformUtils.toHexString(ttyhls2));


        //覆冰接收数据
        if (sensorType.equals(TiltType.SINDT.getType())) {
            LogUtils.e("");

        } else if (sensorType.equals(IceType.AdcIce.getType())) {
            LogUtils.e("获取到天光拉力数据");


        }

        if (serialPortManagerFor4852Ttyhsl29600forTilt != null) {
            LogUtils.e("");
            serialPortManagerFor4852Ttyhsl29600forTilt.close();
            serialPortManagerFor4852Ttyhsl29600forTilt = null;


        }


    }

    /**
     * Runs sendWqxSerialData on the pool so the serial write never blocks the caller; exceptions
     * are printed and discarded.
     */
    public void sendWeiQiXiangforSeriaport() {

        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    sendWqxSerialData();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


    }


    public void sendWqxSerialData() {

        // The stored weather-station type chooses the request frame; "false" is the default when
        // no station is configured.
        String wqxType = (String) SPUtils.get(UdpApplication.getContext(), AllType.WqxType.getType(), "false");
        LogUtils.e("" + wqxType);
        final byte[] bytes = getWqxSerialData(wqxType);

        LogUtils.e("bytes:" + DataCategoryTransformUtils.toHexString(bytes));
        try {
            SerialPortManagerFor485_2.getInstance("9600").sendData(bytes);
            // Each request raises the send tag. More than 13 requests without a valid reply
            // restarts the terminal, for example a send tag of 20 against a receive tag of 6.
            Constant.SendWeiQiXiangSerialportDataTag++;

            LogUtils.e("" + (Constant.SendWeiQiXiangSerialportDataTag - Constant.ReceiveWeiQiXiangSerialportDataTag));
            if ((Constant.SendWeiQiXiangSerialportDataTag - Constant.ReceiveWeiQiXiangSerialportDataTag) > 13) {
                //重启
                PhoneUtil.terminalRestart();
            }


            // After 5 s, send and receive tags that still differ mean no valid reply arrived, and
            // the port is closed.
            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    LogUtils.e("sendwqxTag:" + Constant.SendWeiQiXiangSerialportDataTag + ",receivewqxTag:" + Constant.ReceiveWeiQiXiangSerialportDataTag);
                    if (Constant.SendWeiQiXiangSerialportDataTag != Constant.ReceiveWeiQiXiangSerialportDataTag) {

                        SerialPortManagerFor485_2.getInstance().close();

                    }
                }
            }, 5000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Port managers for the tilt and tension sensors. Both are created on first use and set back
     * to null by the reply parser after a valid frame, so the next request opens a fresh port.
     */
    SerialPortManagerFor4852Ttyhsl2 serialPortManagerFor4852Ttyhsl29600forTilt = null;
    SerialPortManagerFor4851Ttyhsl3 serialPortManagerFor4851Ttyhsl3 = null;


    /**
     * Uses the same request, counter and 5 s timeout scheme as sendWqxSerialData, on a port
     * created with the stored tilt type. The timeout closes the port but keeps the object, whereas
     * the reply path also drops it.
     */
    public void sendTiltSerialData(byte addr) {


        String tiltType = (String) SPUtils.get(UdpApplication.getContext(), AllType.TiltSensorType.getType(), "false");
        LogUtils.e("" + tiltType);
        final byte[] bytes = getTiltSerialData(tiltType, addr);

        try {


            if (serialPortManagerFor4852Ttyhsl29600forTilt == null) {
                serialPortManagerFor4852Ttyhsl29600forTilt = new SerialPortManagerFor4852Ttyhsl2(UdpApplication.getContext(), "9600", tiltType);
            }

            serialPortManagerFor4852Ttyhsl29600forTilt.sendData(bytes);
            Constant.SendGanTaQingXieSerialportDataTag++;
            LogUtils.e("" + (Constant.SendGanTaQingXieSerialportDataTag - Constant.ReceiveGanTaQingXieSerialportDataTag));
            if ((Constant.SendGanTaQingXieSerialportDataTag - Constant.ReceiveGanTaQingXieSerialportDataTag) > 13) {
                //重启
                PhoneUtil.terminalRestart();
            }

            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    LogUtils.e("sendTiltTag:" + Constant.SendGanTaQingXieSerialportDataTag + ",receiveTiltTag:" + Constant.ReceiveGanTaQingXieSerialportDataTag);
                    if (Constant.SendGanTaQingXieSerialportDataTag != Constant.ReceiveGanTaQingXieSerialportDataTag) {

                        if (serialPortManagerFor4852Ttyhsl29600forTilt != null) { //倾斜角传感器关闭串口
                            serialPortManagerFor4852Ttyhsl29600forTilt.close();

                        }

                    }
                }
            }, 5000);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    SerialPortManagerFor4852Ttyhsl2 serialPortManagerFor485Ttyhsl29600forPulling = null;

    //拉力传感器Adc
    public void sendPullSerialData(byte addr) {

        // Tension counterpart of sendTiltSerialData, with its own port manager, the stored ice
        // type, and the old-ice send and receive tags.
        String iceType = (String) SPUtils.get(UdpApplication.getContext(), AllType.IceType.getType(), "false");

        LogUtils.e("" + iceType);

        final byte[] bytes = getPullingSerialData(iceType, addr);

        try {

            if (serialPortManagerFor485Ttyhsl29600forPulling == null) {
                serialPortManagerFor485Ttyhsl29600forPulling = new SerialPortManagerFor4852Ttyhsl2(UdpApplication.getContext(), "9600", iceType);
            }
            LogUtils.e("" + DataCategoryTransformUtils.toHexString(bytes));
            serialPortManagerFor485Ttyhsl29600forPulling.sendData(bytes);
            Constant.SendOldIceFBSerialportDataTag++;

            LogUtils.e("" + (Constant.SendOldIceFBSerialportDataTag - Constant.ReceiveOldIceSerialportDataTag));
            if ((Constant.SendOldIceFBSerialportDataTag - Constant.ReceiveOldIceSerialportDataTag) > 13) {
                //重启
                PhoneUtil.terminalRestart();
            }

            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    LogUtils.e("sendPullingTag:" + Constant.SendOldIceFBSerialportDataTag + ",receivePullingTag:" + Constant.ReceiveOldIceSerialportDataTag);
                    if (Constant.SendOldIceFBSerialportDataTag != Constant.ReceiveOldIceSerialportDataTag) {

                        if (serialPortManagerFor485Ttyhsl29600forPulling != null) { //关闭串口
                            serialPortManagerFor485Ttyhsl29600forPulling.close();

                        }

                    }
                }
            }, 5000);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Builds a Modbus read (function 3) of three registers starting at 0x003d for the SINDT tilt
     * type; any other type returns null.
     */
    private byte[] getTiltSerialData(String type, byte modbusid) {
        byte[] arr = null;
        if (type.equals(TiltType.SINDT.getType())) {


            SerialModbusRead mSerialModbusRead = new SerialModbusRead();
            mSerialModbusRead.setQj13Addr(modbusid);
            mSerialModbusRead.sfunctionCode = 0x03;
            mSerialModbusRead.setQj13StartAddr(0x003d);
            mSerialModbusRead.setQj13RegisterNum(0x0003);
            mSerialModbusRead.init();
            arr = mSerialModbusRead.getReadBytes();
            LogUtils.e("发送的倾角串口数据:" + DataCategoryTransformUtils.toHexString(arr));
        }
        return arr;
    }

    /**
     * Reads two registers starting at 0x0000 for the AdcIce type, which supplies the four float
     * bytes the parser takes; any other type returns null.
     */
    private byte[] getPullingSerialData(String type, byte addr) {

        byte[] arr = null;
        if (type.equals(IceType.AdcIce.getType())) {
            SerialModbusRead mSerialModbusRead = new SerialModbusRead();
            mSerialModbusRead.setQj13Addr(addr);
            mSerialModbusRead.sfunctionCode = 0x03;
            mSerialModbusRead.setQj13StartAddr(0x0000);
            mSerialModbusRead.setQj13RegisterNum(0x0002);
            mSerialModbusRead.init();
            arr = mSerialModbusRead.getReadBytes();
            LogUtils.e("发送的天光拉力串口数据:" + DataCategoryTransformUtils.toHexString(arr));
        }


        return arr;
    }


    /**
     * Returns a read frame for the configured weather-station type, or null for an unrecognised
     * type; each station has its own address, start register and register count.
     */
    private byte[] getWqxSerialData(String type) {
        byte[] arr = null;
        if (type.equals(WqxType.QJ913Wqx.getType())) {

            SerialModbusRead mSerialModbusRead = new SerialModbusRead();
            mSerialModbusRead.setQj13Addr((byte) 0x01);
            mSerialModbusRead.setQj13StartAddr(0x0006);
            mSerialModbusRead.setQj13RegisterNum(0x0009);
            mSerialModbusRead.sfunctionCode = 0x03;
            mSerialModbusRead.init();
            arr = mSerialModbusRead.getReadBytes();
            LogUtils.e("" + DataCategoryTransformUtils.toHexString(arr));
        } else if (type.equals(WqxType.MC600Wqx.getType())) {

            // The MC600 frame is built by hand: address 1, function 3, start register 0x6004, six
            // registers, then the Modbus CRC appended low byte first.
            ModbusMessage mModbusMessage = new ModbusMessage((byte) 0x01, (byte) 0x3, (short) 0x6004, (short) 0x0006, null);
            short regAddr = mModbusMessage.getRegAddress();
            short regNumber = mModbusMessage.getRegNumber();
            byte[] arrinfo = new byte[]{mModbusMessage.getAddress(), mModbusMessage.getFunc(),
                    ByteUtils.short2Byte(regAddr)[0], ByteUtils.short2Byte(regAddr)[1],
                    ByteUtils.short2Byte(regNumber)[0], ByteUtils.short2Byte(regNumber)[1]};

            List<Byte> cascadeBytes = new ArrayList<>();

            for (byte arrByte : arrinfo) {

                cascadeBytes.add(arrByte);

            }

            short crc = CRC708.getModbusCrc16(cascadeBytes, 0, cascadeBytes.size());
            cascadeBytes.add((byte) (crc & 0xff));
            cascadeBytes.add((byte) (crc >> 8 & 0xff));
            byte[] bytes = new byte[cascadeBytes.size()];
            AtomicInteger i = new AtomicInteger(0);
            // The list is copied into the array only on API level N and above, where List.forEach
            // is available.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                cascadeBytes.forEach( a -> bytes[i.getAndAdd(1)] = a);
            }

            LogUtils.e("" + DataCategoryTransformUtils.toHexString(bytes));
            arr = bytes;
        } else if (type.equals(WqxType.FRTWqx.getType())) {

            SerialModbusRead mSerialModbusRead = new SerialModbusRead();
            mSerialModbusRead.setQj13Addr((byte) 0x30);
            mSerialModbusRead.sfunctionCode = 0x03;
            mSerialModbusRead.setQj13StartAddr(0x0000);
            mSerialModbusRead.setQj13RegisterNum(0x0011);
            mSerialModbusRead.init();
            arr = mSerialModbusRead.getReadBytes();
            LogUtils.e("" + DataCategoryTransformUtils.toHexString(arr));

        }
        return arr;
    }

    /**
     * 光功率盒返回数据
     *
     * @param bytes
     */
    public void getSerialPortDataFor9600(byte[] bytes) {

        LogUtils.e("串口接受的数据：" + DataCategoryTransformUtils.toHexString(bytes) + TimeUtils.getCurrentTime(TimeUtils.YMDHFM));
        // Power-board replies are checked with CRC16.crcReceiveData first; bytes 3 and 4 then hold
        // the command code that selects the branches below.
        if (!CRC16.crcReceiveData(bytes)) {
            LogUtils.e("");
            return;
        }

        byte headarr = bytes[0];
        byte[] codearr = new byte[]{bytes[3], bytes[4]};

        // Code 01 01 carries status: with a length of at least 4, a big-endian float temperature
        // follows at bytes 5 to 8, and with at least 8 the voltage and a four-byte version follow.
        if (headarr == (byte) 0xAA && bytes[3] == 1 && bytes[4] == 1 && bytes != null) {

            byte[] lenthbyte = new byte[]{bytes[2], bytes[1]};
            int lenth = DataCategoryTransformUtils.byteArrayToInt(lenthbyte);
            LogUtils.e("" + lenth);
            if (lenth >= 4) {

                // Marks the last frame sent on the voltage port as answered.
                SerialPortManagerForVoltage.SerialPortDataIsSendSuccess = true;

                //分析温度
                byte[] tempeturebyte = new byte[]{bytes[5], bytes[6], bytes[7], bytes[8]};
                float tempeture = DataCategoryTransformUtils.byte2float(tempeturebyte, 0);//大端格式
                fileLog("串口获取温度为：" + tempeture);

                interfaceShowLog("串口获取温度为：" + tempeture);

                SPUtils.put(UdpApplication.getContext(), "temperatureF", tempeture);

                if (lenth >= 8) {
                    byte[] eleclicaltrByte = new byte[]{bytes[9], bytes[10], bytes[11], bytes[12]};
                    float tempelecicaltr = (float) Arith.round(DataCategoryTransformUtils.byte2float(eleclicaltrByte, 0), 2);//大端格式
                    fileLog("串口获取电压为：" + tempelecicaltr);
                    interfaceShowLog("串口获取电压为：" + tempelecicaltr);
                    SPUtils.put(UdpApplication.getContext(), "EquipmentVoltage", tempelecicaltr);


                    //hardInfoByte
                    byte[] hardInfoByte = new byte[]{bytes[13], bytes[14], bytes[15], bytes[16]};

                    int post1 = DataCategoryTransformUtils.byteToInt(hardInfoByte[0]);
                    int post2 = DataCategoryTransformUtils.byteToInt(hardInfoByte[1]);
                    int post3 = DataCategoryTransformUtils.byteToInt(hardInfoByte[2]);
                    int post4 = DataCategoryTransformUtils.byteToInt(hardInfoByte[3]);

                    LogUtils.e("底板版本号为：" + post1 + "." + post2 + "." + post3 + "." + post4);
                    interfaceShowLog("底板版本号为：" + post1 + "." + post2 + "." + post3 + "." + post4);


                    String hardInfo = "" + post1 + "." + post2 + "." + post3 + "." + post4;


                    // Broadcasts the version and voltage locally on the update.battery.hardware
                    // action, reaching receivers registered with LocalBroadcastManager.
                    Intent intent = new Intent();
                    intent.setAction("update.battery.hardware");
                    intent.putExtra("", hardInfo);
                    intent.putExtra("battery", tempelecicaltr + "");
                    LogUtils.e("广播发送数据");
                    LocalBroadcastManager.getInstance(UdpApplication.getContext()).sendBroadcast(intent);


                }
            }
        }


        // Code 02 02 is acknowledged with a RadarAlarmInforResponse frame; responseRadarAlarm runs
        // 2 s later, and the sleep blocks the calling thread.
        if (codearr[0] == 2 && codearr[1] == 2) {//收到雷达的告警信息

            RadarAlarmInforResponse mRadarAlarmInforResponse = new RadarAlarmInforResponse();
            mRadarAlarmInforResponse.startCode = (byte) 0xAA;
            mRadarAlarmInforResponse.inite();
            byte[] sendData = mRadarAlarmInforResponse.getBytes();
            LogUtils.e("" + DataCategoryTransformUtils.toHexString(sendData));
            try {
                SerialPortManagerForVoltage.getInstance().sendData(sendData);
            } catch (IOException e) {
                LogUtils.e("" + e.getMessage());
            }

            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            responseRadarAlarm();


        } else if (codearr[0] == 2 && codearr[1] == 1) {//解析雷达告警数据


            // Code 02 01 holds one target: the count at byte 5, the id at byte 6, then distance,
            // speed and angle as four-byte floats at bytes 7, 11 and 15.
            RadarAlarmData mRadarAlarmData = new RadarAlarmData();
            byte alarmNum = bytes[5];//目标个数
            mRadarAlarmData.setTargetNum(alarmNum);
            LogUtils.e("" + alarmNum);

            byte alarmId = bytes[6];//目标Id
            mRadarAlarmData.setTargetId(alarmId);
            LogUtils.e("" + alarmId);

            byte[] distanceBytes = new byte[]{bytes[7], bytes[8], bytes[9], bytes[10]};
            float distance = DataCategoryTransformUtils.byte2float(distanceBytes, 0);
            mRadarAlarmData.setTargetDistance(distance);
            LogUtils.e("目标距离为：" + distance);

            byte[] speedBytes = new byte[]{bytes[11], bytes[12], bytes[13], bytes[14]};
            float speed = DataCategoryTransformUtils.byte2float(speedBytes, 0);
            mRadarAlarmData.setTargetSpeed(speed);
            LogUtils.e("目标速度为：" + speed);

            byte[] angleBytes = new byte[]{bytes[15], bytes[16], bytes[17], bytes[18]};
            float angle = DataCategoryTransformUtils.byte2float(angleBytes, 0);
            mRadarAlarmData.setTargetAngle(angle);
            LogUtils.e("目标角度为：" + angle);
            final MainActivity mainActivity = (MainActivity) UdpApplication.currentActity;
            if (mainActivity != null) {

                mainActivity.showLogView(mRadarAlarmData.toString());
            }

            radarAlarmDataList.add(mRadarAlarmData);


        }


    }



    //光功率盒固化雷达的返回的数据
    public String getSerialPortDataForTtyhsl2(byte[] bytes) {
        // Accepts only frames starting 55 AA with code 0C B0; byte 6 is the target count, and a
        // count below 1 returns at once.
        byte[] headarr = new byte[]{bytes[0], bytes[1]};
        byte[] codearr = new byte[]{bytes[2], bytes[3]};
        if (headarr[0] == 0x55 && headarr[1] == (byte) 0xaa && codearr[0] == 0x0c && codearr[1] == (byte) 0xb0) {

            byte alarmNUm = bytes[6];
            if (alarmNUm < 1) return null;

            for (int i = 0; i < alarmNUm; i++) {

                // Each target takes 13 bytes starting at byte 7, so target 0 starts at byte 7 and
                // target 1 at byte 20.
                int startIndex = 7 + i * 13;
                byte alarmType = bytes[startIndex];

                RadarAlarmData mRadarAlarmData = new RadarAlarmData();

                //水平距离
                int distance = DataCategoryTransformUtils.byteToShort(new byte[]{bytes[startIndex + 3], bytes[startIndex + 4]});
                // Integer division drops fractions before rounding: a raw distance of 1234 gives
                // 123, a raw angle of 4550 gives 45, and the x and y distances are divided by 10
                // the same way.
                distance /= 10;
                mRadarAlarmData.setTargetDistance(Arith.roundF(distance, 2));

                //水平角度
                int targetAngle = DataCategoryTransformUtils.byteToShort(new byte[]{bytes[startIndex + 5], bytes[startIndex + 6]});
                targetAngle /= 100;
                mRadarAlarmData.setTargetAngle(Arith.roundF(targetAngle, 0));

                int ydistance = DataCategoryTransformUtils.byteToShort(new byte[]{bytes[startIndex + 7], bytes[startIndex + 8]});
                mRadarAlarmData.setyDistance(Arith.roundF(ydistance / 10, 1));

                int xdistance = DataCategoryTransformUtils.byteToShort(new byte[]{bytes[startIndex + 9], bytes[startIndex + 10]});
                mRadarAlarmData.setxDistance(Arith.roundF(xdistance / 10, 1));

                final MainActivity mainActivity = (MainActivity) UdpApplication.currentActity;
                if (mainActivity != null) {

                    mainActivity.showLogView("" + Arith.roundF(distance, 2) + "" + Arith.roundF(targetAngle, 0));
                }
                radarAlarmDataList.add(mRadarAlarmData);
            }

            // FFmpegHandler.convertoPx maps the frame to values; only when exactly four come back
            // is an extra entry added with the x and y distances and pixel coordinates.
            FFmpegHandler mFfmpegHandler = FFmpegHandler.getInstance();

            float[] arr = mFfmpegHandler.convertoPx(bytes);
            if (arr != null && arr.length == 4) {
                RadarAlarmData mRadarAlarmData = new RadarAlarmData();
                mRadarAlarmData.setxDistance(arr[0]);
                mRadarAlarmData.setyDistance(arr[1]);

                mRadarAlarmData.setPixX(arr[2]);
                mRadarAlarmData.setPixY(arr[3]);

                radarAlarmDataList.add(mRadarAlarmData);
            }
        }

        // Always returns null; results are passed on only through radarAlarmDataList.
        return null;
    }


    //分析所有从串口接受到的数据
    public void verifySerialportData(byte[] bytes) throws IOException {

    }

    /**
     * Base version only logs; subclasses override it to answer a radar alarm.
     */
    public void responseRadarAlarm() {

        LogUtils.e("响应雷达告警，需要子类去重写");

    }

    /**
     * 发送日志到平台服务器
     *
     * @param callback
     */
    public void sendLogFileToKaienServer(final SendLogCallBack callback) {

        //先唤醒手机
        UIUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("sendLogFileToServer,wakeUpAndUnlock");
                PhoneUtil.wakeUpAndUnlock();
            }
        });
        // The screen is woken on the UI thread, while the upload runs on a pool thread after a 2 s
        // pause.
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {

                    Thread.sleep(2000);
                    LogUtils.e("FileSavePathUitl.getLogSaveFilePath():" + FileSavePathUitl.getLogSaveFilePath());
                    File logSaveFile = new File(FileSavePathUitl.getLogSaveFilePath());
                    LogUtils.e("logSaveFile:" + logSaveFile);
                    // A directory at the log path is deleted, so only a regular file is sent. The
                    // upload name inserts the current date before the extension, so log.txt is
                    // sent as log-, then the date, then .txt.
                    if (logSaveFile.exists() && logSaveFile.isDirectory()) {
                        logSaveFile.delete();
                    }
                    if (logSaveFile.exists()) {

                        String oldname = logSaveFile.getName();
                        String name = oldname.substring(0, oldname.lastIndexOf(".")) + "-"
                                + TimeUtils.getCurrentTime(TimeUtils.YMDNULL) + ".txt";
                        LogUtils.e("" + name);
                        String cmid = CqI1Base.HeartCmid;
                        LogUtils.e("" + cmid);

                        // The form carries the heartbeat cmid as "name" and the file twice: a
                        // plain "file" field holding the name, and a file part with the contents.
                        MultipartBody.Part namePart = MultipartBody.Part.createFormData("name", cmid);
                        MultipartBody.Part fileNamePart = MultipartBody.Part.createFormData("file", name);
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/otcet-stream"), logSaveFile);
                        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", name, requestBody);

                        String defaultUrl = "";

                        // The default target follows the dual-platform setting, using the company
                        // IP when it is on and ConnectIP otherwise. getHttpLogUrlByIp turns it
                        // into an upload URL, and a stored SendLogFileToServerAddress overrides
                        // both.
                        boolean isConnectDualPlatforms = "true".equals((String) SPUtils.get(UdpApplication.getContext(),
                                AllType.connectDualPlatforms.getType(), "false")) ? true : false;
                        if (isConnectDualPlatforms) {
                            defaultUrl = (String) SPUtils.get(UdpApplication.getContext(), "CompanyConnectIpKey", ConnectHelper.DefaultCompanyConnectIP);
                        } else {
                            defaultUrl = (String) SPUtils.get(UdpApplication.getContext(), "ConnectIP", ConnectHelper.DefaultCompanyConnectIP);
                        }

                        defaultUrl = getHttpLogUrlByIp(defaultUrl);
                        String url = (String) SPUtils.get(UdpApplication.getContext(), "SendLogFileToServerAddress", defaultUrl);

                        LogUtils.e("http上传日志地址为：" + url);
                        // The shared APIClient's base URL is replaced before each upload.
                        APIClient.getInstance().setBaseUrl(url);
                        APIClient.getInstance().instanceRetrofit(RequestMethod.class)
                                .sendLogToServer2(namePart, fileNamePart, filePart).enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {

                                // Only an HTTP 200 counts as success; any other status or a
                                // network failure reports false.
                                if (response.isSuccessful()) {
                                    if (response.code() == 200) {
                                        callback.getResult(true);

                                    } else {
                                        callback.getResult(false);
                                    }
                                } else {
                                    callback.getResult(false);
                                }
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                callback.getResult(false);
                            }
                        });


                    } else {
                        LogUtils.e("日志文件不存在");
                        callback.getResult(false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e("上传文件失败");
                    callback.getResult(false);
                }

            }
        });

    }

    /**
     * 发送历史日志到平台服务器
     *
     * @param callback
     */
    public void sendHistoryLogFileToKaienServer(final SendLogCallBack callback, String fileLogName) {

        //先唤醒手机
        UIUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("sendHistoryLogFileToKaienServer,wakeUpAndUnlock");
                PhoneUtil.wakeUpAndUnlock();
            }
        });
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {

                    Thread.sleep(2000);
                    LogUtils.e("FileSavePathUitl.getLogServerPath():" + FileSavePathUitl.getLogServerPath() + fileLogName + ".txt");
                    // The file name comes from a pass-through command, so it is resolved inside
                    // the log folder and checked with isInsideFolder first; a failed check reports
                    // false without uploading.
                    File logSaveFile = new File(FileSavePathUitl.getLogServerPath() + fileLogName + ".txt");
                    LogUtils.e("logSaveFile:" + logSaveFile);
                    if (!isInsideFolder(new File(FileSavePathUitl.getLogServerPath()), logSaveFile)) {
                        LogUtils.e("日志文件不存在");
                        callback.getResult(false);
                        return;
                    }
                    if (logSaveFile.exists() && logSaveFile.isDirectory()) {
                        logSaveFile.delete();
                    }
                    if (logSaveFile.exists()) {

                        String onlineId = (String) SPUtils.get(UdpApplication.getContext(),
                                "ONLINE_ID", "");

                        String oldname = logSaveFile.getName();
                        String name = oldname.substring(0, oldname.lastIndexOf(".")) + ".txt";
                        LogUtils.e("" + name);

                        // Unlike the current-log upload, the form name is the ONLINE_ID and the
                        // file keeps its own name without a date.
                        MultipartBody.Part namePart = MultipartBody.Part.createFormData("name", onlineId);

                        MultipartBody.Part fileNamePart = MultipartBody.Part.createFormData("file", name);
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/otcet-stream"), logSaveFile);
                        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", name, requestBody);

                        String defaultUrl = "";

                        boolean isConnectDualPlatforms = "true".equals((String) SPUtils.get(UdpApplication.getContext(),
                                AllType.connectDualPlatforms.getType(), "false")) ? true : false;
                        if (isConnectDualPlatforms) {
                            defaultUrl = (String) SPUtils.get(UdpApplication.getContext(), "CompanyConnectIpKey", ConnectHelper.DefaultCompanyConnectIP);
                        } else {
                            defaultUrl = (String) SPUtils.get(UdpApplication.getContext(), "ConnectIP", ConnectHelper.DefaultCompanyConnectIP);
                        }

                        defaultUrl = getHttpLogUrlByIp(defaultUrl);
                        String url = (String) SPUtils.get(UdpApplication.getContext(), "SendLogFileToServerAddress", defaultUrl);

                        LogUtils.e("http上传日志地址为：" + url);
                        APIClient.getInstance().setBaseUrl(url);
                        APIClient.getInstance().instanceRetrofit(RequestMethod.class)
                                .sendLogToServer2(namePart, fileNamePart, filePart).enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {

                                if (response.isSuccessful()) {
                                    if (response.code() == 200) {
                                        callback.getResult(true);

                                    } else {
                                        callback.getResult(false);
                                    }
                                } else {
                                    callback.getResult(false);
                                }
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                callback.getResult(false);
                            }
                        });


                    } else {
                        LogUtils.e("日志文件不存在");
                        callback.getResult(false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e("上传文件失败");
                    callback.getResult(false);
                }

            }
        });

    }


    /**
     * Compares canonical paths, which resolve "." and ".." segments. Appending the separator keeps
     * a sibling such as /logs2/a.txt from matching the folder /logs.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String folderPath = folder.getCanonicalPath();
        String prefix = folderPath.endsWith(File.separator) ? folderPath : folderPath + File.separator;
        return file.getCanonicalPath().startsWith(prefix);
    }

    /**
     * Returns the same fixed log upload URL for every input.
     */
    public static String getHttpLogUrlByIp(String ip) {
        return "http://203.0.113.10:9000/knplatform/upload/uploadLogFile/";
    }

    /**
     * 发送日志到服务器
     *
     * @param callback
     */
    public void sendLogFileToServer(final SendLogCallBack callback) {

        //先唤醒手机
        UIUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("sendLogFileToServer,wakeUpAndUnlock");
                PhoneUtil.wakeUpAndUnlock();
            }
        });
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // Uses the stored SendLogFileToServerAddress or a built-in default, and posts
                // through SocketHttpRequester rather than Retrofit.
                String url = (String) SPUtils.get(UdpApplication.getContext(), "SendLogFileToServerAddress", "http://203.0.113.20:1887/uploadFile");


                HashMap<String, String> params = new HashMap<String, String>();
                try {

                    Thread.sleep(2000);
                    // The counter rises once per attempt, and a retry follows while it is at most
                    // 3, so at most four attempts (counts 1 to 4) are made before false is
                    // reported. Each retry is a fresh call, which wakes the screen again and waits
                    // another 2 s.
                    sendLogFileToServerTimes++;
                    LogUtils.e("FileSavePathUitl.getLogSaveFilePath():" + FileSavePathUitl.getLogSaveFilePath());
                    File logSaveFile = new File(FileSavePathUitl.getLogSaveFilePath());
                    LogUtils.e("logSaveFile:" + logSaveFile);
                    if (logSaveFile.exists() && logSaveFile.isDirectory()) {
                        logSaveFile.delete();
                    }
                    if (logSaveFile.exists()) {

                        String oldname = logSaveFile.getName();
                        String name = oldname.substring(0, oldname.lastIndexOf(".")) + "-"
                                + TimeUtils.getCurrentTime(TimeUtils.YMDNULL) + ".txt";
                        LogUtils.e("" + name);
                        FormFile mFormFile = new FormFile(name, logSaveFile, "", "text/plain");
                        LogUtils.e("上传日志文件地址：" + url);
                        boolean isPosted = SocketHttpRequester.post(url, params, mFormFile);

                        if (isPosted) {
                            sendLogFileToServerTimes = 0;
                            AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("上传文件成功");
                            callback.getResult(isPosted);
                        } else {
                            if (sendLogFileToServerTimes <= 3) {
                                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("上传文件失败，再次发送");
                                sendLogFileToServer(callback);//重发日志
                            } else {
                                sendLogFileToServerTimes = 0;
                                LogUtils.e("上传文件失败");
                                callback.getResult(isPosted);
                            }
                        }
                    }

                } catch (Exception e) {
                    if (sendLogFileToServerTimes <= 3) {
                        LogUtils.e("重新发送日志文件：" + sendLogFileToServerTimes);
                        sendLogFileToServer(callback);//重发日志
                    } else {
                        sendLogFileToServerTimes = 0;
                        LogUtils.e("上传文件失败");
                        callback.getResult(false);
                    }

                }

            }
        });

    }


    /**
     * Receives true only when the server accepted the upload.
     */
    public interface SendLogCallBack {
        void getResult(boolean isSuccess);
    }


    /**
     * 发送图片到服务器
     *
     * @param cmid
     * @param file
     * @param fileName
     * @param sensorId
     * @param channelNo
     * @param presetNo
     * @param isAlarm
     * @param sampleTime
     * @param callback
     */
    public void upLoadPictureToKaien(String cmid, File file, String fileName, String sensorId, byte channelNo, int presetNo
            , byte isAlarm, String sampleTime, SendLogCallBack callback) {


        LogUtils.e("原始sampleTime:" + sampleTime);


        // A sampleTime containing "jpg" is cut at its first '.', keeping the timestamp part; that
        // part is parsed as YMDHFMNULL and reformatted as YMDHFM for the form.
        String subSstringSampleTime = sampleTime;
        if (sampleTime.contains("jpg")) {
            subSstringSampleTime = sampleTime.substring(0, sampleTime.indexOf("."));
            LogUtils.e("subSstringSampleTime:" + subSstringSampleTime);

        }
        long datetimel = TimeUtils.getStringTolong(subSstringSampleTime, TimeUtils.YMDHFMNULL);
        String samplingTime = TimeUtils.formatDateLong(datetimel, TimeUtils.YMDHFM);
        LogUtils.e("upLoadPictureToKaien sampleTime:" + samplingTime);

        MultipartBody.Part sensorIdPart = MultipartBody.Part.createFormData("sensorId", sensorId);
        MultipartBody.Part channelNoPart = MultipartBody.Part.createFormData("channelNo", channelNo + "");
        MultipartBody.Part presettingNoPart = MultipartBody.Part.createFormData("presettingNo", presetNo + "");
        LogUtils.e("" + isAlarm);
        // isAlarm is normalised to 0 or 1: 0 stays 0, and any other value, such as 5, becomes 1.
        isAlarm = isAlarm == 0 ? isAlarm : 1;
        LogUtils.e("isAlarm:" + isAlarm);
        MultipartBody.Part isAlarmPart = MultipartBody.Part.createFormData("isAlarm", isAlarm + "");

        MultipartBody.Part samplingTimePart =
                MultipartBody.Part.createFormData("samplingTime", samplingTime + "");
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", fileName,
                RequestBody.create(MediaType.parse("multipart/form-data"), file));


        // Form parts are built on the caller's thread; only URL selection and the request run on
        // the pool.
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {

                String defaultUrl = "";

                boolean isConnectDualPlatforms = "true".equals((String) SPUtils.get(UdpApplication.getContext(),
                        AllType.connectDualPlatforms.getType(), "false")) ? true : false;
                if (isConnectDualPlatforms) {
                    defaultUrl = (String) SPUtils.get(UdpApplication.getContext(), "CompanyConnectIpKey", ConnectHelper.DefaultCompanyConnectIP);
                } else {
                    defaultUrl = (String) SPUtils.get(UdpApplication.getContext(), "ConnectIP", ConnectHelper.DefaultCompanyConnectIP);
                }


                defaultUrl = getHttpPictureUrlByIp(defaultUrl);
                // A stored SendPICFileToServerAddress overrides the derived default; an empty URL
                // reports failure at once without a request.
                String url = (String) SPUtils.get(UdpApplication.getContext(), "SendPICFileToServerAddress", defaultUrl);
                LogUtils.e("http上传图片地址为：" + url);
                if (!TextUtils.isEmpty(url)) {
                    APIClient.getInstance().setBaseUrl(url);
                    try {
                        Call mCall = APIClient.getInstance().instanceRetrofit(RequestMethod.class)
                                .sendPictureToServer2(sensorIdPart, channelNoPart, presettingNoPart, isAlarmPart, samplingTimePart, filePart);
                        LogUtils.e("call:" + mCall);
                        mCall.enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {

                                if (response != null) {
                                    String responseInfo = response.body();
                                    LogUtils.e("http传图onResponse：" + response);
                                    LogUtils.e("http传图 response.body()：" + responseInfo);
                                    if (responseInfo != null && responseInfo.contains("")) {
                                        callback.getResult(true);//上传成功
                                        // After a successful upload the screen is released on the
                                        // UI thread.
                                        UIUtils.runOnUIThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                LogUtils.e("sendPictureToServer finish ,close screen");
                                                PhoneUtil.closeScreenclearSreenOn();
                                            }
                                        });
                                    } else {
                                        callback.getResult(false);
                                    }
                                }

                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {

                                LogUtils.e("http上传图片失败：" + t.toString());
                                callback.getResult(false);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    LogUtils.e("传图地址不正确，请选择平台传图地址");
                    callback.getResult(false);
                }

            }
        });

    }

    /**
     * Maps a platform IP to a picture upload URL, returning an empty string when no branch
     * matches.
     */
    public static String getHttpPictureUrlByIp(String ip) {

        String url = "";

        if (ip.equals("")) {
            url = "http://203.0.113.10:9000/knplatform/upload/uploadVideo/";

        } else if (ip.equals("")) {
            url = "http://test2.platform.example:8979/knplatform/upload/uploadVideo/";

        } else if (ip.equals("")) {
            url = "https://cloud.platform.example/knplatform/upload/uploadVideo/";
        }

        return url;
    }


    /**
     * 设置并选择指定APN
     */
    public void setAndSelectAppointApn() {
        // Reads the APN names and credentials from settings, defaulting to Apn's constants, and
        // delegates to the four-argument overload.
        setAndSelectAppointApn((String) SPUtils.get(UdpApplication.getContext(),
                "", Apn.ApnName), (String) SPUtils.get(UdpApplication.getContext(),
                "", Apn.ApnName), (String) SPUtils.get(UdpApplication.getContext(),
                "UserforApn", Apn.User), (String) SPUtils.get(UdpApplication.getContext(),
                "PasswordforApn", Apn.Password)
        );
    }


    /**
     * 设置 apn  apnName：指定的APN名称
     */
    public void setAndSelectAppointApn(String selectName, String apnName) {
        setAndSelectAppointApn(selectName, apnName, (String) SPUtils.get(UdpApplication.getContext(),
                "UserforApn", Apn.User), (String) SPUtils.get(UdpApplication.getContext(),
                "PasswordforApn", Apn.Password));
    }


    public void setAndSelectAppointApn(String selectName, String apnName, String username, String password) {

        // checkAPN returns -1 for an unknown APN. A new entry is added and selected when the APN
        // is unknown or no id was recorded yet (CurrentSetApnId of -1), and its id is then stored;
        // otherwise the existing entry is selected. A negative id from addAPN changes nothing.
        Apn mApn = new Apn();
        int currentApnId = mApn.checkAPN(apnName);
        LogUtils.e("checkAPN:" + selectName + "" + currentApnId);
        int recordcurrentid = (int) SPUtils.get(UdpApplication.getContext(), "CurrentSetApnId", -1);//获取当前设置过的id
        LogUtils.e("" + recordcurrentid);
        if (currentApnId == -1 || recordcurrentid == -1) {//不存在或者没有设置过该APN
            int id = mApn.addAPN(selectName, apnName, username, password, "1");
            LogUtils.e("" + id);
            if (id >= 0) {//添加成功
                SPUtils.put(UdpApplication.getContext(), "CurrentSetApnId", id);
                Toast.makeText(UdpApplication.getContext(), "", Toast.LENGTH_SHORT).show();
                mApn.SetAPN(id);
            }
        } else {//直接选中该APN
            mApn.SetAPN(currentApnId);
            LogUtils.e("");
        }


    }


    /**
     * 添加并设置指定APN
     */
    public void addAndSelectAppointApn(String selectName, String apnName) {
        // Adds the APN with empty credentials and selects it only when addAPN returns a
        // non-negative id; unlike setAndSelectAppointApn, no id is recorded.
        Apn mApn = new Apn();
        int id = mApn.addAPN(selectName, apnName, "", "", "1");
        LogUtils.e("" + id);
        if (id >= 0) {//添加成功
            mApn.SetAPN(id);
        }
    }


    /**
     * 屏幕常亮
     */
    public void keepScreenSreenOn() {
        // uIThreadKeepScreenSreenOn posts this call to the UI thread for callers on other threads;
        // uIThreadClearSreenOn does the same for clearSreenOn.
        PhoneUtil.wakeUpAndUnlock();
        PhoneUtil.keepSreenOn(UdpApplication.currentActity);
    }


    /**
     * 屏幕不常亮
     */
    public void clearSreenOn() {
        PhoneUtil.clearSreenOn(UdpApplication.currentActity);
    }

    public void uIThreadKeepScreenSreenOn() {
        UIUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                keepScreenSreenOn();
            }
        });
    }

    public void uIThreadClearSreenOn() {
        UIUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                clearSreenOn();
            }

        });
    }


    /**
     * Remote call power is wired to the second switch; failures are printed, not thrown.
     */
    public void openRemoteCallPower() {

        try {
            openSecondSwitch();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void closeRemoteCallPower() {
        try {
            closeSecondSwitch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //差分升级APP
    public boolean chafenUpgradeApp() {

        // Prefers the APK in the APK folder and falls back to the SD card root. The merged output
        // is written to the folder path, replacing the old APK there when that was the source.
        String oldApk = FileSavePathUitl.getApkSaveFileFolderPath() + "/syraria.apk";
        File f = new File(oldApk);
        if (!f.exists()) {
            oldApk = FileSavePathUitl.getSDCardPath + "syraria.apk";
        }

        String patch = FileSavePathUitl.getApkSaveFileFolderPath() + "/add.patch";
        String outFile = FileSavePathUitl.getApkSaveFileFolderPath() + "/syraria.apk";


        File mapkfile = new File(oldApk);
        File mPatchfile = new File(patch);
        if (mapkfile.exists() && mPatchfile.exists()) {
            //差分合成需根据旧版本和新版本文件传入对应的 oldApk 路径和 patch 文件路径
            int result = PatchUtils.getInstance().patch(oldApk, outFile, patch);
            LogUtils.e("" + result);
            if (result == 0) {//差分合成成功
                LogUtils.e("");
                return true;
            } else {//差分合成失败
                LogUtils.e("");
                return false;
            }
        } else {
            LogUtils.e("缺少升级文件");
            return false;
        }

    }


    public void deleteAllImage() {
        //删除图片缓存
        FileUtils.delAllFile(FileSavePathUitl.getPhotoSavePath());
    }


    public void deleteAllVideo() {
        //删除视频缓存
        FileUtils.delAllFile(FileSavePathUitl.getVideoSavePath());
    }


    public void startDibanUpgrade(String hardwareVersion) {
        //底板升级

        try {
            // The firmware file is named after the hardware version with a .diban extension; its
            // path is kept for later refill requests.
            currentUpgradeSavePath = FileSavePathUitl.getDiBanUpgradeSaveFileFolderPath() + hardwareVersion + ".diban";
            LogUtils.e("" + currentUpgradeSavePath);


            if (TextUtils.isEmpty(currentUpgradeSavePath)) {
                return;
            }

            // leftByte tracks unsent bytes: a 2500-byte file sends two 1024-byte packets and then
            // a last packet of 452.
            long upgradeFileSize = FileUtils.getFileSize(currentUpgradeSavePath);
            long leftByte = upgradeFileSize;
            int allPack = 0;

            // An exact multiple needs no extra packet: 4096 bytes give 4 packets.
            if (upgradeFileSize % dibanUpgradeByte == 0) {
                allPack = (int) (upgradeFileSize / dibanUpgradeByte);
            } else {
                allPack = (int) Math.floor(Arith.div(dibanUpgradeByte, upgradeFileSize, 2)) + 1;
            }
            LogUtils.e("" + allPack);


            byte[] arr = null;
            try {
                arr = FileUtils.InputStream2ByteArray(currentUpgradeSavePath);

            } catch (IOException e) {
                e.printStackTrace();
            }
            for (int i = 0; i < allPack; i++) {

                SerialportStartUpgrade mSerialportStartUpgrade = new SerialportStartUpgrade();
                // Packet totals and numbers are sent as single bytes, so with more than 255
                // packets the numbering wraps and packet 256 is sent as 0.
                mSerialportStartUpgrade.total = (byte) allPack;
                byte currentNum = (byte) (i + 1);
                mSerialportStartUpgrade.currentNum = currentNum;
                // Packets are framed only when the file was read; otherwise the loop sends nothing
                // and goes straight to the end frame.
                if (arr != null) {

                    if (leftByte < dibanUpgradeByte) {

                        mSerialportStartUpgrade.data = new byte[(int) leftByte];
                        for (int j = 0; j < leftByte; j++) {
                            mSerialportStartUpgrade.data[j] = arr[i * dibanUpgradeByte + j];
                        }

                        leftByte -= leftByte;
                    } else {

                        mSerialportStartUpgrade.data = new byte[dibanUpgradeByte];
                        for (int j = 0; j < dibanUpgradeByte; j++) {
                            mSerialportStartUpgrade.data[j] = arr[i * dibanUpgradeByte + j];
                        }

                        leftByte -= dibanUpgradeByte;
                    }
                    mSerialportStartUpgrade.inite();
                    final byte[] send = mSerialportStartUpgrade.getUdpBytes();

                    try {
                        // Each packet waits DeafaltUpgradeSendSpeed ms first, so 10 packets take
                        // at least 15 s, all on the calling thread.
                        Thread.sleep(DeafaltUpgradeSendSpeed);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    LogUtils.e("开始升级文件数据传输:" + currentNum + ",Data:" + DataCategoryTransformUtils.toHexString(send));
                    SerialPortManagerForVoltage.getInstance().sendData(send);
                }

            }

            endUploadDibanUpgradeData();//文件发送结束
        } catch (Exception e) {
            // Any failure resets the upgrade state, which in this class only cancels
            // keep-screen-on.
            resetDianBanUpgradeData(true);//重置底板升级数据
            e.printStackTrace();
        }

    }

    /**
     * Counts end-frame attempts; the sixth call resets the upgrade and sets the count back to 0
     * without sending.
     */
    private Integer endUploadDibanUpgradeTag = 0;//上传底板升级结束标记 超过指定次数 恢复设备

    public void endUploadDibanUpgradeData() {
        // Waits 5 s before the first end frame and 10 s before attempts 2 to 5, blocking the
        // caller each time.
        endUploadDibanUpgradeTag++;
        if (endUploadDibanUpgradeTag > 5) {
            resetDianBanUpgradeData(true);
            endUploadDibanUpgradeTag = 0;
            return;
        } else if (endUploadDibanUpgradeTag > 1) {//第一次快速发送 后面延长发送时间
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


        SerialportUpgradeEnd end = new SerialportUpgradeEnd();
        end.inite();
        final byte[] send = end.getUdpBytes();
        LogUtils.e("" + DataCategoryTransformUtils.toHexString(send));
        try {
            SerialPortManagerForVoltage.getInstance().sendData(send);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 10 s after each end frame, a retry is scheduled through NetUtil.sendRequstMethod, which
        // calls back with an attempt number; numbers below 6 call this method again.
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("没有收到底板升级结束标记");
                NetUtil.getInstance().sendRequstMethod("endUploadDibanUpgradeData", new NetUitilInterface() {
                    @Override
                    public void requstMethod(int times) {
                        if (times < 6) {
                            endUploadDibanUpgradeData();
                        }

                    }
                }, 5);
            }
        }, 10000);


    }


    /**
     * Base reset only cancels keep-screen-on; subclasses can override it to restore more state.
     */
    public void resetDianBanUpgradeData(boolean isUpgrade) {

        LogUtils.e("resetDianBanUpgradeData");
        PhoneUtil.cancleScreeKeepSreenOn();//取消屏幕常亮

    }


    /**
     * 开始进行底板升级文件填充
     *
     * @param bytes
     */
    public void startFillDibanUpgradeData(byte[] bytes) {
        // The board's request lists missing packets: byte 7 holds their count and bytes 8 onward
        // their 1-based numbers, so 02 03 07 asks for packets 3 and 7.
        int headlenth = 8;
        int leftNum = DataCategoryTransformUtils.byteToInt(bytes[headlenth - 1]);
        List<Integer> leftList = new ArrayList<>();
        if (leftNum > 0) {

            for (int i = 0; i < leftNum; i++) {
                int leftIndex = headlenth + i;
                Integer padIndex = DataCategoryTransformUtils.byteToInt(bytes[leftIndex]);
                LogUtils.e("" + padIndex);
                leftList.add(padIndex);
            }
        }

        if (TextUtils.isEmpty(currentUpgradeSavePath)) {
            LogUtils.e("currentUpgradeSavePath不能为空");
            return;
        }
        // Packet count and sizes are recomputed the same way as in startDibanUpgrade, so resent
        // packets match the originals.
        long upgradeFileSize = FileUtils.getFileSize(currentUpgradeSavePath);
        long leftByte = upgradeFileSize;
        int allPack = 0;

        if (upgradeFileSize % dibanUpgradeByte == 0) {
            allPack = (int) (upgradeFileSize / dibanUpgradeByte);
        } else {
            allPack = (int) Math.floor(Arith.div(dibanUpgradeByte, upgradeFileSize, 2)) + 1;
        }
        LogUtils.e("" + leftNum);
        byte[] fileArr = null;
        try {
            fileArr = FileUtils.InputStream2ByteArray(currentUpgradeSavePath);

        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < allPack; i++) {
            int currentNum = i + 1;
            boolean isContains = ArrayUtils.isContains(leftList, currentNum);
            if (isContains) {//本次序列号需要重新填充数据

                SerialportStartUpgrade mSerialportStartUpgrade = new SerialportStartUpgrade();

                mSerialportStartUpgrade.total = (byte) allPack;
                LogUtils.e("" + currentNum);
                mSerialportStartUpgrade.currentNum = (byte) currentNum;
                if (fileArr != null) {

                    if (leftByte < dibanUpgradeByte) {

                        mSerialportStartUpgrade.data = new byte[(int) leftByte];
                        for (int j = 0; j < leftByte; j++) {
                            mSerialportStartUpgrade.data[j] = fileArr[i * dibanUpgradeByte + j];
                        }

                    } else {

                        mSerialportStartUpgrade.data = new byte[dibanUpgradeByte];
                        for (int j = 0; j < dibanUpgradeByte; j++) {
                            mSerialportStartUpgrade.data[j] = fileArr[i * dibanUpgradeByte + j];
                        }

                    }

                }

                mSerialportStartUpgrade.inite();
                final byte[] send = mSerialportStartUpgrade.getUdpBytes();

                try {
                    Thread.sleep(DeafaltUpgradeSendSpeed);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                try {
                    SerialPortManagerForVoltage.getInstance().sendData(send);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // leftByte drops by a full packet on every pass, sent or not, so the last packet still
            // gets its shorter length when it is requested.
            leftByte -= dibanUpgradeByte;//更新记录剩余长度

        }


        // Ends with another end frame, which also advances the end-frame attempt counter.
        endUploadDibanUpgradeData();//文件发送完毕后再次发送结束标记
    }



    //关闭电源
    public void closeAllPower() {
        //需要子类去重写
    }


    /**
     * Overwrites onlineIp.txt; an empty value leaves the old file untouched, and saveOnlinePort
     * follows the same rule.
     */
    public void saveOnlineIp(String ip) {

        if (!TextUtils.isEmpty(ip)) {
            FileUtils2.writeFile(FileSavePathUitl.getTextPath() + "onlineIp.txt", ip, false);

        }
    }

    /**
     * Returns the trimmed file content, or null when readFile yields nothing; readSavePort works
     * the same way.
     */
    public String readSaveIp() {
        StringBuilder sb = FileUtils2.readFile(FileSavePathUitl.getTextPath() + "onlineIp.txt", "utf-8");

        if (sb != null) {

            return sb.toString().trim();
        }
        return null;
    }


    public void saveOnlinePort(String port) {

        if (!TextUtils.isEmpty(port)) {
            FileUtils2.writeFile(FileSavePathUitl.getTextPath() + "onlinePort.txt", port, false);

        }
    }

    public String readSavePort() {
        StringBuilder sb = FileUtils2.readFile(FileSavePathUitl.getTextPath() + "onlinePort.txt", "utf-8");

        if (sb != null) {

            return sb.toString().trim();
        }
        return null;
    }


    public void openUsbJ5SwitchDuoMu() {

        LogUtils.e("");
    }

    public void closeUsbJ5SwitchDuoMu() {

        LogUtils.e("");

    }


    // 协议未重写预置位拍照时(甘肃、湖南、青海、上饶)由其ONVIF拍照完成，参数同其自身的调用：拍照(1)，2
    public void yuzhiweiTakePhoto(byte chanal, byte presetNo, int type) {
        // Delegates to openWebcameraTakePictureByOnvif, which does nothing in this class unless a
        // subclass overrides it.
        openWebcameraTakePictureByOnvif(presetNo, chanal, type, 1, 2);
    }


    public void openAllPower(OnvifTakePhotoInterface onvifTakePhotoInterface) {
    }

    public void openQiuJiAndTakePhoto(byte chanal, byte presetNo, int picIndex, int totalPicNum) {
    }

    public void openUsbcameraPower() throws IOException {


    }

    public void openWebcameraTakePictureByOnvif(byte presetNo, byte chanal, int picIndex, int totalPicNum, int type) {
    }

    public void sendAlarmInfo(byte channelNum, byte alarmCount, List<AlarmInfo> alarmInfoList) {
    }

    public void sendAlarmInfo2(byte channelNum, byte alarmCount, long alarmTime, List<AlarmInfo> alarmInfoList) {
    }

    //图像分析告警上报需要子类去重写
    public void imageFenxiAlarmReport(byte alarmType, List<String> labelList, List<Float> labelscoreList, List<RectF> recList) {
        LogUtils.e("需要子类去重写图像分析告警上报");
    }


    private int waitGetWeiQiXiangDataTimes = 0;

    public static boolean isContainImage() {

        // A channel counts as configured when its stored type is anything but "false", the default
        // for unset keys.
        String chanal1 = (String) SPUtils.get(UdpApplication.getContext(), AllType.chanal1.getType(), "false");
        String chanal2 = (String) SPUtils.get(UdpApplication.getContext(), AllType.chanal2.getType(), "false");
        String chanal3 = (String) SPUtils.get(UdpApplication.getContext(), AllType.chanal3.getType(), "false");
        String chanal4 = (String) SPUtils.get(UdpApplication.getContext(), AllType.chanal4.getType(), "false");

        if (!"false".equals(chanal1)
                || !"false".equals(chanal2)
                || !"false".equals(chanal3)
                || !"false".equals(chanal4)) {
            return true;
        } else {
            return false;
        }

    }

    public static boolean isContainWqx() {
        // Same "false" test, applied to the weather-station type; isContainIce applies it to the
        // icing type.
        String wqxType = (String) SPUtils.get(UdpApplication.getContext(), AllType.WqxType.getType(), "false");
        if (!"false".equals(wqxType)) {
            return true;
        } else {
            return false;
        }

    }

    public static boolean isContainIce() {
        String iceType = (String) SPUtils.get(UdpApplication.getContext(), AllType.IceType.getType(), "false");
        if (!"false".equals(iceType)) {
            return true;
        } else {
            return false;
        }

    }


    public int getChanalNumber() {
        // Counts configured cameras on channels 1, 3 and 4 only; channel 2 is not checked.
        String chanal1Type = getCameraTypeByChanal((byte) 0x01);
        String chanal3Type = getCameraTypeByChanal((byte) 0x03);
        String chanal4Type = getCameraTypeByChanal((byte) 0x04);

        int chaanalNum = 0;
        if (!"false".equals(chanal1Type)) {
            chaanalNum++;
        }

        if (!"false".equals(chanal3Type)) {
            chaanalNum++;
        }

        if (!"false".equals(chanal4Type)) {
            chaanalNum++;
        }

        return chaanalNum;
    }


    public String getCameraTypeByChanal(byte channelNo) {

        // Concatenating the byte gives keys such as "chanal1" for channel 1, the same keys that
        // parseConfigureFile writes.
        String chanalStr = "chanal" + channelNo;
        LogUtils.e("chanalStr:" + chanalStr);
        return (String) SPUtils.get(UdpApplication.getContext(), chanalStr, "false");

    }

    public void interfaceShowLog(String info) {
        // Shows text in MainActivity's log view when an activity is current; the cast assumes it
        // is a MainActivity.
        final MainActivity mainActivity = (MainActivity) UdpApplication.currentActity;
        if (mainActivity != null) {

            mainActivity.showLogView(info);
        }
    }


    //雷达数据采集
    public void radarDataAcquisition() {

        // Powers the radar through its type's GPIO line and checks again 60 s later. Power stays
        // on only if IsContinueOpenRadarPower is non-zero and the stored voltage is at least 12.6
        // (default 13). At 12.4 it is switched off even with the flag set, and the check always
        // clears IsRadarAlarm.
        LogUtils.e("开启雷达电源");
        PhoneUtil.openScreeKeepSreenOn();
        String radarType = (String) SPUtils.get(UdpApplication.getContext(), AllType.RadarType.getType(), "false");
        if (radarType.equals(RadarType.MR76S.getType())) {
            ShellUtils.openGpio(50);
        } else if (radarType.equals(RadarType.SDR200.getType())) {
            ShellUtils.openGpio(63);
        }

        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int isContinueOpenRadarPower = (int) SPUtils.get(UdpApplication.getContext(), "IsContinueOpenRadarPower", 0);
                float voltage = (float) SPUtils.get(UdpApplication.getContext(), "EquipmentVoltage", 13f);

                LogUtils.e("isContinueOpenRadarPower:" + isContinueOpenRadarPower);
                if (isContinueOpenRadarPower == 0 || voltage < 12.6) {
                    LogUtils.e("");
                    if (radarType.equals(RadarType.MR76S.getType())) {
                        ShellUtils.closeGpio(50);
                    } else if (radarType.equals(RadarType.SDR200.getType())) {
                        ShellUtils.closeGpio(63);
                    }

                }

                GanSuZhiYangI1AgreementInfoVerifyUti.IsRadarAlarm = false;

            }
        }, 60 * 1000);

    }


    //打开微气象电源
    public void openWqxPower() {
        // Weather-station power is a single GPIO line; this method only switches it on.
        LogUtils.e("开启微气象电源");
        PhoneUtil.openScreeKeepSreenOn();
        ShellUtils.openGpio(18);
    }

    /**
     * @param subFlag 具体的命令标志
     * @param info    命令后面携带的参数以英文逗号分割
     * @return
     */
    public String baseTouChuan(String subFlag, final String info) {


        // Dispatches one pass-through command by subFlag, with parameters comma-separated in info.
        // The result stays empty except for GetHistoricalLogsList, and unknown flags do nothing.
        String result = "";

        if (subFlag.equals("IsAutoCreateNigthImage")) {

            LogUtils.e("是否自动生成黑夜的图片");
            String[] splitInfo = info.split(",");

            if (splitInfo != null && splitInfo.length >= 1) {

                String isAutoCreate = splitInfo[0];
                // Only numeric values are stored; other text is ignored.
                if (StringUtils.isNumeric(isAutoCreate)) {
                    int isAutoCreateInt = Integer.parseInt(isAutoCreate);
                    SPUtils.put(UdpApplication.getContext(), "IsAutoCreateNigthImage", isAutoCreateInt);

                }
            }

        } else if (subFlag.equals("SendHistoricalLogsToPlatform")) {

            LogUtils.e("发送设备端得历史日志到平台");
            String[] splitInfo = info.split(",");

            if (splitInfo != null && splitInfo.length >= 1) {

                String fileLogName = splitInfo[0];
                LogUtils.e("历史日志文件名称为：" + fileLogName);
                if (!TextUtils.isEmpty(fileLogName)) {

                    // The upload is asynchronous, so the command returns before the outcome is
                    // known; the outcome is only written to the file log.
                    sendHistoryLogFileToKaienServer(new SendLogCallBack() {
                        @Override
                        public void getResult(boolean isSuccess) {

                            if (isSuccess) {
                                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("上传日志成功");
                            } else {
                                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("上传日志失败");
                            }
                        }
                    }, fileLogName);

                }


            }

        } else if (subFlag.equals("GetHistoricalLogsList")) {
            LogUtils.e("获取所有日志列表");
            String[] splitInfo = info.split(",");

            if (splitInfo != null && splitInfo.length >= 1) {
                String isReboot = splitInfo[0];

                if (StringUtils.isNumeric(isReboot)) {

                    //先获取历史日志名称列表
                    List<String> allFileLogNameList = FileUtils.getFilesAllNameByTime(FileSavePathUitl.getLogServerPath());
                    StringBuilder bf = new StringBuilder();
                    for (int i = 0; i < allFileLogNameList.size(); i++) {
                        bf.append(allFileLogNameList.get(i) + ",");


                    }
                    LogUtils.e("获取日志列表：" + bf);
                    result = bf.toString();

                }

            }
        } else if (subFlag.equals("ModifyBaseplateResetTime")) {

            LogUtils.e("修改默认喂狗时间(修改底板复位时间)");
            String[] splitInfo = info.split(",");

            if (splitInfo != null && splitInfo.length >= 1) {

                String resetTime = splitInfo[0];
                LogUtils.e("修改默认喂狗时间为：" + resetTime);
                if (!TextUtils.isEmpty(resetTime) && StringUtils.isNumeric(resetTime)) {


                    LogUtils.e("下发底板复位指令");
                    // Byte.parseByte throws for values above 127, even after the isNumeric check
                    // passes.
                    modifyResetTime(Byte.parseByte(resetTime));


                }

            }
        } else if (subFlag.equals("CollectOriginalTension")) {
            LogUtils.e("");
            String[] splitInfo = info.split(",");

            if (splitInfo != null && splitInfo.length >= 1) {
                String collectOriginalTension = splitInfo[0];
                LogUtils.e("collectOriginalTension为：" + collectOriginalTension);
                if ("1".equals(collectOriginalTension)) {
                    // Turns on zero-point capture and starts a polling round, so the next tilt and
                    // tension replies store their values as offsets.
                    AppConfiguer.CollectOriginalTension = true;
                    AgreementInfoVerifyUtil.getInfoVerifyUtil().sendDaoXianFuBingforSeriaport(false);

                }

            }
        } else if (subFlag.equals("ModifyZoomRatio")) {
            LogUtils.e("放大和缩小变焦倍数");

            String[] splitInfo = info.split(",");
            long currentTime = System.currentTimeMillis();
            // Allows at most one zoom change per 60 s: a request within a minute of the last
            // accepted one is ignored.
            if (splitInfo != null && splitInfo.length >= 2 && (currentTime - lastSetRadioTime > 60000)) {

                lastSetRadioTime = currentTime;

                String[] interInfoArr = new String[]{splitInfo[0], splitInfo[1]};
                String channelNo = interInfoArr[0];
                String zoomRatio = interInfoArr[1];
                LogUtils.e("" + channelNo + "" + zoomRatio);
                if (StringUtils.isNumeric(channelNo) && StringUtils.isNumeric(zoomRatio)) {
                    PhoneUtil.openScreeKeepSreenOn();
                    int currentZoomratio = (int) SPUtils.get(UdpApplication.getContext(), "ZoomRatio", 1);
                    LogUtils.e("当前的变焦倍数" + currentZoomratio);

                    byte channelNoByte = Byte.parseByte(channelNo);
                    int zoomRatioInt = Integer.parseInt(zoomRatio);
                    // The new ratio is saved before the move, so it becomes the base for the next
                    // request.
                    SPUtils.put(UdpApplication.getContext(), "ZoomRatio", zoomRatioInt);
                    // Zoom time is 1/3 s per step of ratio: going from 1 to 10 gives 9 * 1000 / 3
                    // = 3000 ms between the start and stop frames.
                    int needTime = Math.abs(zoomRatioInt - currentZoomratio) * 1000 / 3;

                    LogUtils.e("" + needTime + "");
                    final byte[] bytes = new byte[]{};

                    // Both directions power the camera's GPIO lines, wait 15 s, send a start
                    // frame, wait needTime, send the stop frame, then power down and close the
                    // port, all on the calling thread.
                    if (zoomRatioInt < currentZoomratio) {//变焦缩小
                        openGpioCtrl(channelNoByte);

                        try {
                            Thread.sleep(15000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        LogUtils.e("开始缩小放大倍数");

                        final byte[] bytes2 = new byte[]{};
                        SerialPortManagerFor485_2.getInstance().sendData(bytes2);


                        try {
                            Thread.sleep(needTime);
                            LogUtils.e("");
                            SerialPortManagerFor485_2.getInstance().sendData(bytes);

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }


                        LogUtils.e("倍数修改成功");

                        closeGpioCtrl(channelNoByte);

                        //切换成功之后关闭串口
                        SerialPortManagerFor485_2.getInstance().close();
                    } else if (zoomRatioInt > currentZoomratio) {

                        openGpioCtrl(channelNoByte);

                        try {
                            Thread.sleep(15000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }


                        LogUtils.e("开始放大变焦倍数");

                        final byte[] bytes2 = new byte[]{};
                        SerialPortManagerFor485_2.getInstance().sendData(bytes2);

                        try {
                            Thread.sleep(needTime);
                            LogUtils.e("");
                            SerialPortManagerFor485_2.getInstance().sendData(bytes);

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        LogUtils.e("倍数修改成功");

                        closeGpioCtrl(channelNoByte);

                        SerialPortManagerFor485_2.getInstance().close();

                    } else {
                        LogUtils.e("不设置变焦倍数");
                    }

                    PhoneUtil.closeScreenclearSreenOn();


                }
            }


        } else if (subFlag.equals("ModifyRadarFusionParas")) {

            if (!TextUtils.isEmpty(info)) {

                LogUtils.e("" + info);

                // Valid JSON is rewritten to the radar parameter file; anything else is only
                // logged.
                if (StringUtils.isJson(info)) {
                    LogUtils.e("");
                    try {
                        JSONObject jsonObject = new JSONObject(info);
                        LogUtils.e("jsonObject:" + jsonObject.toString());
                        FileUtils2.writeFile(FileSavePathUitl.getRadarParasSavePath(), jsonObject.toString());


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    LogUtils.e("");

                }

            }


        } else if (subFlag.equals("ModifyConfigureFile")) {

            if (!TextUtils.isEmpty(info)) {

                try {

                    LogUtils.e("透传下发指令 = " + info);


                    // The new settings are merged into the existing config file; when no config
                    // file exists, nothing is written.
                    StringBuilder sb = FileUtils2.readFile(FileSavePathUitl.getConfigFileTextPath(), "utf-8");
                    if (sb != null && sb.toString().length() > 0) {

                        parseConfigureFile(sb.toString().trim(), info);
                    } else {

                        LogUtils.e("没有配置文件");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }


        } else if (subFlag.equals("ModifyWeiQiXiangCircle")) {


            LogUtils.e("修改通过传感器获取微气象得周期");

            String[] splitInfo = info.split(",");

            if (splitInfo != null && splitInfo.length >= 1) {
                String circleText = splitInfo[0];
                // Integer.parseInt throws on non-numeric text, and the exception leaves this
                // method; the icing cycle below behaves the same way.
                int circle = Integer.parseInt(circleText);
                LogUtils.e("" + circle);

                SPUtils.put(UdpApplication.getContext(), "ModifyWeiQiXiangCircle", circle);

            }

        } else if (subFlag.equals("ModifyConductorIcingCircle")) {


            LogUtils.e("修改导线覆冰的上送周期");
            String[] splitInfo = info.split(",");

            if (splitInfo != null && splitInfo.length >= 1) {
                String circleText = splitInfo[0];
                int circle = Integer.parseInt(circleText);
                LogUtils.e("覆冰cirleInt:" + circle);

                SPUtils.put(UdpApplication.getContext(), "ModifyConductorIcingCircle", circle);

            }
        } else if (subFlag.equals("IceParam")) {

            LogUtils.e("");
            String[] splitInfo = info.split(",");

            if (splitInfo != null && splitInfo.length >= 1) {
                // Positional fields: 0 is conductor length, 1 diameter, 2 icing coefficient. Each
                // is stored only if numeric, and extra fields are ignored.
                for (int i = 0; i < splitInfo.length; i++) {

                    if (i == 0) {
                        String daoxianLenth = splitInfo[0];


                        if (StringUtils.isNumeric(daoxianLenth)) {
                            float lengthValue = Float.parseFloat(daoxianLenth);

                            SPUtils.put(UdpApplication.getContext(), "DaoXianLength", lengthValue);
                            LogUtils.e("导线长度设置成功：" + lengthValue);
                        }

                    } else if (i == 1) {

                        String diameter = splitInfo[1];
                        if (StringUtils.isNumeric(diameter)) {
                            float diameterValue = Float.parseFloat(diameter);
                            SPUtils.put(UdpApplication.getContext(), "", diameterValue);
                            LogUtils.e("" + diameterValue);
                        }

                    } else if (i == 2) {
                        String xishu = splitInfo[2];
                        if (StringUtils.isNumeric(xishu)) {
                            float xishuValue = Float.parseFloat(xishu);
                            SPUtils.put(UdpApplication.getContext(), "SetFubingXiShu", xishuValue);
                            LogUtils.e("" + xishuValue);
                        }
                    }


                }


            }
        } else if (subFlag.equals("RealConnect")) {

            String[] splitInfo = info.split(",");
            if(splitInfo.length < 2){
                splitInfo = info.split("");
            }
            // Needs an IP and a port; a missing or non-numeric port throws, and a valid pair
            // restarts the app on the new address.
            editCustomIpAndPort(splitInfo[0],Integer.parseInt(splitInfo[1]),true);

        } else if (subFlag.equals("ModifyZSPlatformConnectInfo")) {
            String[] splitInfo = info.split(",");
            // Expects exactly four fields, checked in order: IP, port, connection type and
            // agreement type. The first invalid one returns without saving, and the values are
            // applied only after all four pass.
            if (splitInfo != null && splitInfo.length == 4) {
                fileLog("");
                String zhuzhanIp = "";
                int zhuzhanPort = 0;
                int connectType = 1;
                int agreementType = 0;
                for (int i = 0; i < splitInfo.length; i++) {

                    if (i == 0) {//处理IP
                        zhuzhanIp = splitInfo[0];
                        boolean ipFlag = Arith.matchIp(zhuzhanIp);
                        if (!ipFlag) {
                            LogUtils.e("");
                            return result;
                        }
                    } else if (i == 1) {//处理端口号
                        String port = splitInfo[1];
                        if (!StringUtils.isNumeric(port)) {
                            LogUtils.e("端口号格式不对");
                            return result;
                        }
                        zhuzhanPort = Integer.parseInt(port);
                    } else if (i == 2) {//处理连接方式
                        String connectTypeStr = splitInfo[2];
                        if (!StringUtils.isNumeric(connectTypeStr)) {
                            LogUtils.e("连接方式格式不对");
                            return result;
                        }
                        connectType = Integer.parseInt(connectTypeStr);
                    } else if (i == 3) {//处理协议type
                        String agreementTypeStr = splitInfo[3];
                        if (!StringUtils.isNumeric(agreementTypeStr)) {
                            LogUtils.e("协议号格式不对");
                            return result;
                        }
                        agreementType = Integer.parseInt(agreementTypeStr);

                        editMainPlatformConnectInfo(zhuzhanIp, zhuzhanPort, connectType, agreementType);
                    }


                }

            } else {

                fileLog("");
            }
        } else if (subFlag.equals("TransCardTime")) {//设置切换卡的时间段
            LogUtils.e("设置切换卡的时间段");
            String[] infos = info.split(",");

            // Needs four fields: start hour, start minute, end hour and end minute. With fewer,
            // the command returns empty and stores nothing.
            if (infos.length < 3) {
                infos = info.split("");
            }
            if (infos.length < 4) {
                LogUtils.e("");
                return "";
            }
            LogUtils.e("透传指令切换卡的时间段：" + infos[0] + "," + infos[1] + "," + infos[2] + "," + infos[3]);
            SPUtils.put(UdpApplication.getContext(), "TransSimStartH", Integer.parseInt(infos[0]));
            SPUtils.put(UdpApplication.getContext(), "TransSimStartM", Integer.parseInt(infos[1]));
            SPUtils.put(UdpApplication.getContext(), "TransSimEndH", Integer.parseInt(infos[2]));
            SPUtils.put(UdpApplication.getContext(), "TransSimEndM", Integer.parseInt(infos[3]));

        } else if (subFlag.equals("IsSaveDualflatImage")) {
            fileLog("");
            String[] splitInfo = info.split(",");

            if (splitInfo != null && splitInfo.length >= 1) {
                String isSaveDualflatImage = splitInfo[0];
                // Integer.parseInt throws on non-numeric input, and the exception leaves this
                // method.
                int isSaveDualflatImageInt = Integer.parseInt(isSaveDualflatImage);

                fileLog(""+isSaveDualflatImageInt);
                SPUtils.put(UdpApplication.getContext(), "IsSaveDualflatImage", isSaveDualflatImageInt);

            }else{
                fileLog("设置是否存储双平台图片数据格式不对");
            }
        }

        return result;
    }

    /**
     * Saves the address as both the connect and the real-connect setting; with isRestart, the app
     * is restarted through PhoneUtil.restartApp.
     */
    public void editCustomIpAndPort(String ip,int port,boolean isRestart) {

        fileLog(""+ip+""+port);

        SPUtils.put(UdpApplication.getContext(), "ConnectIP", ip);
        SPUtils.put(UdpApplication.getContext(), "ConnectPORT", port);
        SPUtils.put(UdpApplication.getContext(), "RealConnectIp", ip);
        SPUtils.put(UdpApplication.getContext(), "RealConnectPort", port);

        if (isRestart) {
            PhoneUtil.restartApp(UdpApplication.currentActity, 5000);
        }

    }

    /**
     * Also sets the connection and agreement types through their factories, then always restarts
     * the app so the new settings are loaded.
     */
    public void editMainPlatformConnectInfo(String zhuzhanIp, int zhuzhanPort, int connectType, int agreementType) {

        fileLog("" + zhuzhanIp + ",修改端口号为：" + zhuzhanPort + "" + connectType + "" + agreementType);
        SPUtils.put(UdpApplication.getContext(), "ConnectIP", zhuzhanIp);
        SPUtils.put(UdpApplication.getContext(), "ConnectPORT", zhuzhanPort);
        SPUtils.put(UdpApplication.getContext(), "RealConnectIp", zhuzhanIp);
        SPUtils.put(UdpApplication.getContext(), "RealConnectPort", zhuzhanPort);

        ConnectFactory.setConnectType(connectType);
        AgreementFactory.setAgreementType(agreementType);
        PhoneUtil.restartApp(UdpApplication.currentActity, 5000);
    }

    //解析配置文件
    private void parseConfigureFile(String source, String newSource) {

        // Merging is skipped when IsParseConfigFile is false (default true) or there is no current
        // config.
        boolean isParseConfigureFile = (boolean) SPUtils.get(UdpApplication.getContext(),"IsParseConfigFile",true);
        if (TextUtils.isEmpty(source) || !isParseConfigureFile) {
            return;
        }


        try {

            // Keys from the new JSON overwrite the old only when non-empty, so missing or empty
            // values keep the current setting; a new object holding only chanal1 changes only
            // chanal1.
            JSONObject sourceJson = new JSONObject(source);//旧
            JSONObject jsonObject = new JSONObject(newSource);//新

            LogUtils.e("jsonObject = " + jsonObject.toString());

            String uinity = jsonObject.optString("", "");
            String equipmentId = jsonObject.optString("", "");
            String tiltType = jsonObject.optString("TiltSensorType", "");
            String radarType = jsonObject.optString("RadarType", "");
            String chanal1 = jsonObject.optString("chanal1", "");
            String chanal2 = jsonObject.optString("chanal2", "");
            String chanal3 = jsonObject.optString("chanal3", "");
            String chanal4 = jsonObject.optString("chanal4", "");
            String lashertype = jsonObject.optString("", "");
            String isShowTime = jsonObject.optString("isShowTime", "");
            String dibanType = jsonObject.optString("dibanType", "");
            String deviceModel = jsonObject.optString("DeviceModel", "");
            String connectDualPlatforms = jsonObject.optString("connectDualPlatforms", "");
            String productionDate = jsonObject.optString("ManufactureDate","");
            String isOpenHeartedGlass = jsonObject.optString("OpenHeartedGlass","");
            String wqxAddress = jsonObject.optString("WqxAddress","");
            String tensionSensorAddress1 = jsonObject.optString("TensionSensorAddress1","");
            String tiltSensorAddress1 = jsonObject.optString("TiltSensorAddress1","");
            String lineId1 = jsonObject.optString("LineId1","");
            String tensionSensorAddress2 = jsonObject.optString("TensionSensorAddress2","");
            String tiltSensorAddress2 = jsonObject.optString("TiltSensorAddress2","");
            String lineId2 = jsonObject.optString("LineId2","");
            String isSwitchSimCard= jsonObject.optString("IsSwitchSimCard","");

            if (!TextUtils.isEmpty(uinity)) {
                sourceJson.put("", uinity);
            }

            if (!TextUtils.isEmpty(equipmentId)) {
                sourceJson.put("", equipmentId);
            }


            if (!TextUtils.isEmpty(tiltType)) {
                sourceJson.put(AllType.TiltSensorType.getType(), tiltType);
            }

            if (!TextUtils.isEmpty(radarType)) {
                sourceJson.put(AllType.RadarType.getType(), radarType);
            }

            if (!TextUtils.isEmpty(chanal1)) {
                sourceJson.put("chanal1", chanal1);
            }

            if (!TextUtils.isEmpty(chanal2)) {
                sourceJson.put("chanal2", chanal2);
            }

            if (!TextUtils.isEmpty(chanal3)) {
                sourceJson.put("chanal3", chanal3);
            }

            if (!TextUtils.isEmpty(chanal4)) {
                sourceJson.put("chanal4", chanal4);
            }

            if (!TextUtils.isEmpty(lashertype)) {
                sourceJson.put("", lashertype);
            }

            if (!TextUtils.isEmpty(isShowTime)) {
                sourceJson.put("isShowTime", isShowTime);
            }

            if (!TextUtils.isEmpty(dibanType)) {
                sourceJson.put("dibanType", dibanType);
            }
            if (!TextUtils.isEmpty(deviceModel)) {
                sourceJson.put("DeviceModel", deviceModel);
            }

            if (!TextUtils.isEmpty(connectDualPlatforms)) {
                sourceJson.put("connectDualPlatforms", connectDualPlatforms);
            }

            if(!TextUtils.isEmpty(productionDate)){
                sourceJson.put("ManufactureDate", productionDate);
            }

            if(!TextUtils.isEmpty(isOpenHeartedGlass)){
                sourceJson.put("OpenHeartedGlass", isOpenHeartedGlass);
            }

            if(!TextUtils.isEmpty(wqxAddress)){
                sourceJson.put(AllType.WqxAddress.getType(), wqxAddress);
            }

            if(!TextUtils.isEmpty(tensionSensorAddress1)){
                sourceJson.put(AllType.TensionSensorAddress1.getType(), tensionSensorAddress1);
            }
            if(!TextUtils.isEmpty(tiltSensorAddress1)){
                sourceJson.put(AllType.TiltSensorAddress1.getType(), tiltSensorAddress1);
            }
            if(!TextUtils.isEmpty(lineId1)){
                sourceJson.put(AllType.LineId1.getType(), lineId1);
            }
            if(!TextUtils.isEmpty(tensionSensorAddress2)){
                sourceJson.put(AllType.TensionSensorAddress2.getType(), tensionSensorAddress2);
            }
            if(!TextUtils.isEmpty(tiltSensorAddress2)){
                sourceJson.put(AllType.TiltSensorAddress2.getType(), tiltSensorAddress2);
            }
            if(!TextUtils.isEmpty(lineId2)){
                sourceJson.put(AllType.LineId2.getType(), lineId2);
            }

            if(!TextUtils.isEmpty(isSwitchSimCard)){
                sourceJson.put(AllType.IsSwitchSimCard.getType(), isSwitchSimCard);
            }


            LogUtils.e("将json数据写入文件：" + sourceJson.toString());

            // After writing, the file is registered with storage and the app restarts to load it.
            FileUtils2.writeFile(FileSavePathUitl.getConfigFileTextPath(), sourceJson.toString());
            FileUtils2.updateStorage(UdpApplication.getContext(), FileSavePathUitl.getConfigFileTextPath());
            PhoneUtil.restartApp(UdpApplication.currentActity);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Time of the last accepted zoom command, used by ModifyZoomRatio's 60 s throttle.
     */
    long lastSetRadioTime = 0;

    //修改复位时间
    public void modifyResetTime(byte value) {

        try {
            // Sends the new reset time as a single data byte on the voltage port, when that port
            // manager exists.
            SerialportModifyResetTimeKN mSerialportModifyResetTimeKN = new SerialportModifyResetTimeKN();
            mSerialportModifyResetTimeKN.data = value;
            mSerialportModifyResetTimeKN.inite();
            byte[] arr = mSerialportModifyResetTimeKN.getBytes();
            SerialPortManagerForVoltage mSerialPortManagerForVoltage = SerialPortManagerForVoltage.getInstance();
            if (mSerialPortManagerForVoltage != null) {
                mSerialPortManagerForVoltage.sendData(arr);
            }

            LogUtils.e("发送修改复位时间:" + DataCategoryTransformUtils.toHexString(arr));
        } catch (IOException e) {
            e.printStackTrace();
        }


    }


    /**
     * Builds an A5 5A frame: the header, a two-byte length equal to the data length plus 4 (high
     * byte first), a random nonce from 0 to 99, the type byte, the data, and a CRC sent high byte
     * first. For 10 data bytes the length field is 00 0E and the frame is 18 bytes.
     */
    public byte[] generateA55Adata(byte[] data, byte type) {

        Random mRandom = new Random();
        int nonZhen = mRandom.nextInt(100);

        List<Byte> cascadeBytes = new ArrayList<>();
        byte head1 = (byte) 0xA5;//标识头
        cascadeBytes.add(head1);
        byte head2 = (byte) 0x5A;
        cascadeBytes.add(head2);
        byte lenth1 = (byte) (((data.length + 4) >> 8 & 0xff));//数据长度高位
        cascadeBytes.add(lenth1);
        byte lenth2 = (byte) ((data.length + 4) & 0xff);//数据长度低位
        cascadeBytes.add(lenth2);

        byte nonce = (byte) nonZhen;
        cascadeBytes.add(nonce);
        byte dataType = type;
        cascadeBytes.add(dataType);

        for (byte arrByte : data) {
            cascadeBytes.add(arrByte);
        }

        // The CRC covers the list from the length bytes onward, skipping the two header bytes.
        short crc = CRC708.getModbusCrc16(cascadeBytes, 2, cascadeBytes.size() - 2);

        cascadeBytes.add((byte) (crc >> 8 & 0xff));
        cascadeBytes.add((byte) (crc & 0xff));

        byte[] bytes = new byte[cascadeBytes.size()];

        AtomicInteger i = new AtomicInteger(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cascadeBytes.forEach( a -> bytes[i.getAndAdd(1)] = a);
        }

        return bytes;
    }

    //打开通道对应摄像头的GPIO
    private void openGpioCtrl(byte channelNo) {


        // Powers a USB camera by enabling three shared GPIO lines, then one line chosen by camera
        // type, 2 s apart, blocking for about 6 s; channel 5 also runs the USB2 sequence.
        try {
            String cameraType = AgreementInfoVerifyUtil.getInfoVerifyUtil().getCameraTypeByChanal(channelNo);
            LogUtils.e("openGpioCtrl cameraTypeByChanal:" + cameraType);
            if (cameraType.equals(CameraType.USB1.getType())) {
                ShellUtils.openGpio(47);
                Thread.sleep(2000);
                ShellUtils.openGpio(33);
                Thread.sleep(2000);
                ShellUtils.openGpio(66);
                Thread.sleep(2000);
                ShellUtils.openGpio(36);
            } else if (cameraType.equals(CameraType.USB2.getType())) {
                ShellUtils.openGpio(47);
                Thread.sleep(2000);
                ShellUtils.openGpio(33);
                Thread.sleep(2000);
                ShellUtils.openGpio(66);
                Thread.sleep(2000);
                ShellUtils.openGpio(97);
            } else if (cameraType.equals(CameraType.USB3.getType())) {
                ShellUtils.openGpio(47);
                Thread.sleep(2000);
                ShellUtils.openGpio(33);
                Thread.sleep(2000);
                ShellUtils.openGpio(66);
                Thread.sleep(2000);
                ShellUtils.openGpio(42);
            } else if (cameraType.equals(CameraType.USB4.getType())) {
                ShellUtils.openGpio(47);
                Thread.sleep(2000);
                ShellUtils.openGpio(33);
                Thread.sleep(2000);
                ShellUtils.openGpio(66);
                Thread.sleep(2000);
                ShellUtils.openGpio(90);
            }


            if (channelNo == 0x05) {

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

    private void closeGpioCtrl(byte channelNo) {
        AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("");
        // Switches the same lines off on a pool thread, so the caller returns at once.
        String cameraType = AgreementInfoVerifyUtil.getInfoVerifyUtil().getCameraTypeByChanal(channelNo);

        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (cameraType.equals(CameraType.USB1.getType())) {
                        ShellUtils.closeGpio(47);
                        Thread.sleep(2000);
                        ShellUtils.closeGpio(33);
                        Thread.sleep(2000);
                        ShellUtils.closeGpio(66);
                        Thread.sleep(2000);
                        ShellUtils.closeGpio(36);
                    } else if (cameraType.equals(CameraType.USB2.getType())) {
                        ShellUtils.closeGpio(47);
                        Thread.sleep(2000);
                        ShellUtils.closeGpio(33);
                        Thread.sleep(2000);
                        ShellUtils.closeGpio(66);
                        Thread.sleep(2000);
                        ShellUtils.closeGpio(97);
                    } else if (cameraType.equals(CameraType.USB3.getType())) {
                        ShellUtils.closeGpio(47);
                        Thread.sleep(2000);
                        ShellUtils.closeGpio(33);
                        Thread.sleep(2000);
                        ShellUtils.closeGpio(66);
                        Thread.sleep(2000);
                        ShellUtils.closeGpio(42);
                    } else if (cameraType.equals(CameraType.USB4.getType())) {
                        ShellUtils.closeGpio(47);
                        Thread.sleep(2000);
                        ShellUtils.closeGpio(33);
                        Thread.sleep(2000);
                        ShellUtils.closeGpio(66);
                        Thread.sleep(2000);
                        ShellUtils.closeGpio(90);
                    }

                    AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


    }


    /**
     * Creates the weather, tilt and icing DAO pairs; the parsers skip database work until this has
     * run.
     */
    public void initDbdata() {
        LogUtils.e("");
        weiQiXiangDao = new WeiQiXiangDao(UdpApplication.getContext());
        operateWeiQiXiangDao = new OperateWeiQiXiangDao(weiQiXiangDao);


        ganTaQingXieDao = new GanTaQingXieDao(UdpApplication.getContext());
        operateGanTaQingXieDao = new OperateGanTaQingXieDao(ganTaQingXieDao);


        daoXianFuBingDao = new DaoXianFuBingDao(UdpApplication.getContext());
        operateFuBingDao = new OperateFuBingDao(daoXianFuBingDao);
    }

    public static void initBaseDbData() {
        dataBaseInfoDao = new DataBaseInfoDao(UdpApplication.getContext());
        operateBaseInfoDao = new OperateBaseInfoDao(dataBaseInfoDao);
    }


    /**
     * Creates the shared base-info DAO on the first call and returns the same instance afterwards.
     */
    public static OperateBaseInfoDao getOperateBaseInfoDao() {
        if (operateBaseInfoDao == null) {
            initBaseDbData();
        }
        return operateBaseInfoDao;
    }

    //开启局域网数据共享
    public void openNetShare() {

        // The hotspot name is "AndroidAP_" plus the last six characters of the device ID, so
        // ABC123456789 gives AndroidAP_456789; an ID shorter than six characters throws.
        String onlineequipmentId = (String) SPUtils.get(UdpApplication.getContext(),
                "ONLINE_ID", AppConfiguer.OnlineEquipmentId);
        // AndroidAP_加设备号后六位字符
        String hotWifiName = "AndroidAP_" + onlineequipmentId.substring(onlineequipmentId.length() - 6);
        LogUtils.e("hotspotName = " + hotWifiName);
        // IsOpenNetShare is set only when the access point started.
        if (PhoneUtil.setWifiAp(hotWifiName, WifiUtil.getApPassword())) {
            LogUtils.e("打开wifi热点成功");

            SPUtils.put(UdpApplication.getContext(), "IsOpenNetShare", true);
        } else {
            LogUtils.e("打开wifi热点失败");
        }

    }

    //http升级apk并判断是否需要下载
    public void httpUpgradeApk(String apkUrl) {

        UIUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                PhoneUtil.openScreeKeepSreenOn();
            }
        });

        // VersionManager checks for an update: hasNewVersion(true) starts the download, and
        // onSuccess installs the downloaded APK silently, then releases the screen kept on at the
        // start.
        VersionManager.AppVersion appVersion = new VersionManager.AppVersion();
        appVersion.setApkUrl(apkUrl);
        VersionManager instance = VersionManager.getInstance(UdpApplication.getContext(), appVersion);
        instance.setOnUpdateListener(new VersionManager.OnUpdateListener() {

            @Override
            public void onSuccess() {

                LogUtils.e("");
                //apk文件下载完毕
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
                LogUtils.e("");
                //出现错误
            }

            @Override
            public void onDownloading() {
                LogUtils.e("APP下载中，请稍后");
            }

            @Override
            public void hasNewVersion(boolean newVersion) {
                if (newVersion) {
                    LogUtils.e("检测到新版本");
                    instance.downLoad();
                }
            }
        });
        instance.checkUpdateInfo();
    }

}
