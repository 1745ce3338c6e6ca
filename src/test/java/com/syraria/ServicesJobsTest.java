package com.syraria;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.SmsManager;

import com.sun.net.httpserver.HttpServer;
import com.syraria.agreementService.AgreementFactory;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.agreementService.ConnectHelper;
import com.syraria.global.Constant;
import com.syraria.global.FileSavePathUitl;
import com.syraria.global.UdpApplication;
import com.syraria.model.NotCompletePicture;
import com.syraria.model.TakePictureTimeExcelSet;
import com.syraria.receiver.HeartBeatRevceiver;
import com.syraria.service.MyJobService;
import com.syraria.service.MyService;
import com.syraria.util.SPUtils;
import com.syraria.util.SharePressSaveObject;
import com.syraria.util.TimeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/** MyService's 30-second tick, its alarm chain, the timetable photo, SMS commands and MyJobService, as the app starts them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowFileCamera.class, ShadowSmsStack.class})
public class ServicesJobsTest extends PlatformTestBase {
    private static final File GPIO = new File(System.getProperty("java.io.tmpdir"), "mt_gpio-" + ProcessHandle.current().pid());
    private Intent firstStart;
    private ServiceController<MyService> service;

    @Before
    public void setUp() throws Exception {
        System.setProperty("gpio.node", GPIO.getPath());// GpioCtrl reads it once
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowAlarmManager.setAutoSchedule(true);
        start(AgreementFactory.cangzhouI1Agreement, ConnectFactory.UDP_CONNECT);
        firstStart = shadowOf(app).getNextStartedService();// MainActivity starts MyService with MyService=1
        SPUtils.put(app, "NotContentTimes", 0);// as after an answered heartbeat
        CangzhouI1InfoVerifyUtil.getInstance().resetUploadPictureData();// statics outlive the test before
        MainActivity.MiPicameraIsOpen = false;
        frames.clear();
    }

    private void tick(Intent intent) {
        if (service == null) service = Robolectric.buildService(MyService.class, intent).create();
        service.withIntent(intent).startCommand(0, 1);
    }

    /** The tick whose counter comes out as count. */
    private void tickAt(int count) {
        SPUtils.put(app, "ServiceCount", count - 1);
        tick(firstStart);
    }

    private static File stored(String dir, String name, int size) throws Exception {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), new byte[size]);
        f.setLastModified(1000);// older than a minute
        return f;
    }

    /** An upload request (0xCC) for the file taken at this time (yyyyMMddHHmmss, kept low byte first at the body's end). */
    private static void assertRequestFor(String time, byte[] f) {
        byte[] timeBytes = TimeUtils.getStringTimeToBytes(time);
        assertArrayEquals(new byte[]{timeBytes[3], timeBytes[2], timeBytes[1], timeBytes[0]}, Arrays.copyOfRange(f, 32, 36));
    }

    private static boolean holds(File f, String text) throws Exception {
        return f.exists() && new String(Files.readAllBytes(f.toPath()), UTF_8).contains(text);
    }

    private void mipiCamera() throws Exception {
        File image = File.createTempFile("mipi", ".jpg");
        ImageIO.write(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "jpg", image);
        System.setProperty("mipicamera.image", image.getPath());
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        SPUtils.put(app, "chanal1", "MIPI1");
        SPUtils.put(app, "isBdImageRecognition", 2);
    }

    /** The photo was taken, saved and offered to the platform (upload request 0xCC). */
    private void photoUploadRequested() throws Exception {
        for (int i = 0; i < 200 && frames.stream().noneMatch(f -> f.length > 26 && f[22] == (byte) 0xCC); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }
        waitFrame(0xCC);
    }

    private String lastSms() {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowSmsManager.TextSmsParams p = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        return p == null ? null : p.getText();
    }

    @Test
    public void tickSendsHeartbeatEveryMinuteAndItsAlarmStartsTheNextTick() throws Exception {
        assertEquals(MyService.HEART_TAG, firstStart.getIntExtra("MyService", 0));
        tick(firstStart);// Count 0
        waitFrame(0xE6);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        assertEquals(SystemClock.elapsedRealtime() + 30000, next.triggerAtTime);
        assertEquals(HeartBeatRevceiver.class.getName(), shadowOf(next.operation).getSavedIntent().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Intent again = shadowOf(app).getNextStartedService();
        assertEquals(MyService.HEART_TAG, again.getIntExtra("MyService", 0));
        frames.clear();
        tick(again);// Count 1: half a minute, no heartbeat
        assertNoFrame(0xE6);
        tick(again);// Count 2
        waitFrame(0xE6);
    }

    @Test
    public void heartbeatIntervalZeroSendsTheHeartbeatEveryMinute() throws Exception {
        SPUtils.put(app, "HeartbeatInterval", 0);// 0 is every minute, as the NanWang block reads it
        tick(firstStart);// Count 0
        waitFrame(0xE6);
    }

    @Test
    public void watchdogRebuildsTheLinkFromTheFourthMissedHeartbeat() throws Exception {
        SPUtils.put(app, "NotContentTimes", 2);
        ConnectHelper before = ConnectFactory.getConnectHelper();
        ConnectHelper.HeartReceiveTag = ConnectHelper.HeartSendTag - 1;
        tick(firstStart);
        assertEquals(3, SPUtils.get(app, "NotContentTimes", 0));
        assertEquals(before, ConnectFactory.getConnectHelper());
        tick(firstStart);
        assertEquals(4, SPUtils.get(app, "NotContentTimes", 0));
        assertNotSame(before, ConnectFactory.getConnectHelper());
    }

    /**
     * The code reads the wall clock: a zone where it is now about 10 o'clock and the minute is away from the hour's
     * turn (after a start the app skips minute 0). Restored by the caller.
     */
    private static void tenOClockAwayFromTheTurn() {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        int minute = utc.get(Calendar.MINUTE);
        int offset = (10 - utc.get(Calendar.HOUR_OF_DAY)) * 60 + (minute < 5 || minute > 35 ? 30 : 0);
        offset = offset > 840 ? offset - 1440 : offset < -720 ? offset + 1440 : offset;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
    }

    /** Channel 1's timetable with one shot at the given time (threshold 1). */
    private void oneShotTimetable(int hour, int minute) {
        TakePictureTimeExcelSet table = new TakePictureTimeExcelSet();
        table.calculateNum = 1;
        table.groupData = new byte[][]{{(byte) hour, (byte) minute, 1}};
        SharePressSaveObject.setObjectToShare(app, table, "RealTakePictureTimeExcelSaveKey1");
    }

    @Test
    public void timetableShotIsTakenAtItsMinute() throws Exception {
        mipiCamera();
        TimeZone zone = TimeZone.getDefault();
        tenOClockAwayFromTheTurn();
        Calendar now = Calendar.getInstance();
        oneShotTimetable(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        try {
            tick(firstStart);
            photoUploadRequested();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void timetableMinuteWithoutACurrentScreenStillSendsTheShotBroadcast() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        tenOClockAwayFromTheTurn();
        Calendar now = Calendar.getInstance();
        oneShotTimetable(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        UdpApplication.currentActity = null;// as after MainActivity's destroy
        try {
            tick(firstStart);
            assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> i.getIntExtra("OPEN_TYPE", 0) == 2));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void jobTakesTheShotOfATimetableOfMoreThan127Groups() throws Exception {
        mipiCamera();
        TimeZone zone = TimeZone.getDefault();
        tenOClockAwayFromTheTurn();
        Calendar now = Calendar.getInstance();
        TakePictureTimeExcelSet table = new TakePictureTimeExcelSet();
        table.groupNum = (byte) 144;// every 5 minutes over 12 hours; the count byte is unsigned
        table.groupData = new byte[144][];
        for (int i = 0; i < 144; i++) {
            table.groupData[i] = new byte[]{(byte) now.get(Calendar.HOUR_OF_DAY), (byte) now.get(Calendar.MINUTE), 1};
        }
        SharePressSaveObject.setObjectToShare(app, table, "RealTakePictureTimeExcelSaveKey1");
        java.lang.reflect.Field lastMinute = MyJobService.class.getDeclaredField("lastMinute");
        lastMinute.setAccessible(true);
        lastMinute.setInt(null, -1);// a static: another test's job may have seen this minute
        try {
            app.sendBroadcast(new Intent(app, HeartBeatRevceiver.class).putExtra("MyJobHEART_TAG", MyJobService.HEART_TAG));
            shadowOf(Looper.getMainLooper()).idle();
            Launcher.runJobs(app, new HashMap<>());
            photoUploadRequested();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void smsCommandsAreCarriedOutAndAnswered() throws Exception {
        mipiCamera();
        app.sendBroadcast(SmsPdu.smsReceived("+8613900000000 *ID=123456"));
        assertEquals("设备ID设置成功", lastSms());
        assertEquals("123456", SPUtils.get(app, "TerminalCodeKey", ""));
        app.sendBroadcast(SmsPdu.smsReceived("*SYSINFO"));
        assertEquals(0, lastSms().indexOf("IP:127.0.0.1\nPORT:"));
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        app.sendBroadcast(SmsPdu.smsReceived("ID=654321"));// no leading '*': not a command
        assertNull(lastSms());
        assertEquals("123456", SPUtils.get(app, "TerminalCodeKey", ""));
        app.sendBroadcast(SmsPdu.smsReceived("*PHOTOGRAPH=1"));
        assertEquals("设备开始拍照", lastSms());
        photoUploadRequested();
    }

    @Test
    public void heartBeatAlarmSchedulesTheJobAndTheJobTicks() throws Exception {
        app.sendBroadcast(new Intent(app, HeartBeatRevceiver.class).putExtra("MyJobHEART_TAG", MyJobService.HEART_TAG));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, app.getSystemService(JobScheduler.class).getAllPendingJobs().size());
        Launcher.runJobs(app, new HashMap<>());
        assertEquals(0, SPUtils.get(app, "ServiceCount", -1));
        waitFrame(0xE6);
        ShadowAlarmManager.ScheduledAlarm next = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        assertEquals(MyJobService.HEART_TAG, shadowOf(next.operation).getSavedIntent().getIntExtra("MyJobHEART_TAG", 0));
    }

    @Test
    public void jobWithHeartbeatIntervalZeroSendsTheHeartbeatAndTicksOn() throws Exception {
        SPUtils.put(app, "HeartbeatInterval", 0);// every minute, as the type-7 block takes it
        app.sendBroadcast(new Intent(app, HeartBeatRevceiver.class).putExtra("MyJobHEART_TAG", MyJobService.HEART_TAG));
        shadowOf(Looper.getMainLooper()).idle();
        Launcher.runJobs(app, new HashMap<>());
        waitFrame(0xE6);
        ShadowAlarmManager.ScheduledAlarm next = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        assertEquals(MyJobService.HEART_TAG, shadowOf(next.operation).getSavedIntent().getIntExtra("MyJobHEART_TAG", 0));
    }

    @Test
    public void storedPictureThenVideoAreOfferedToThePlatformByTheMinuteTick() throws Exception {
        File picture = stored(Constant.getPictureSavePath(), "20240102030405.jpg", 6000);
        SharePressSaveObject.setObjectToShare(app, new NotCompletePicture(), "20240102030405");
        stored(Constant.getVideoSavePath(), "20240102030406.mp4", 200);
        for (int i = 0; i < 3; i++) {// the first two minutes only count
            ConnectHelper.HeartReceiveTag = ConnectHelper.HeartSendTag;// the last heartbeat answered
            tickAt(4);
        }
        assertRequestFor("20240102030405", waitFrame(0xCC));
        picture.delete();// as after its upload
        CangzhouI1InfoVerifyUtil.getInstance().resetUploadPictureData();
        frames.clear();
        ConnectHelper.HeartReceiveTag = ConnectHelper.HeartSendTag;
        tickAt(4);
        assertRequestFor("20240102030406", waitFrame(0xCC));
    }

    @Test
    public void glassHeatsTwentyMinutesBeforeAShotAndGoesOffTwentyMinutesLater() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        tenOClockAwayFromTheTurn();
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.MINUTE) + 20;
        oneShotTimetable(now.get(Calendar.HOUR_OF_DAY) + minute / 60, minute % 60);
        SPUtils.put(app, "IsStartHearted", true);
        try {
            tick(firstStart);
            assertEquals("out 96 1", new String(Files.readAllBytes(GPIO.toPath())));
            SPUtils.put(app, "TimingHeartedFunction", 20);// twenty minutes on
            tickAt(2);
            assertEquals("out 96 0", new String(Files.readAllBytes(GPIO.toPath())));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void logIsUploadedAt23AndTheRandomMinuteThenCleared() throws Exception {
        BlockingQueue<String> got = new ArrayBlockingQueue<>(4);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            got.add(ex.getRequestURI() + "\n" + new String(ex.getRequestBody().readAllBytes(), UTF_8));
            ex.sendResponseHeaders(200, 2);
            ex.getResponseBody().write("ok".getBytes());
            ex.close();
        });
        server.start();
        TimeZone zone = TimeZone.getDefault();
        try {
            SPUtils.put(app, "SendLogFileToServerAddress", "http://127.0.0.1:" + server.getAddress().getPort() + "/log/");
            AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("before the upload");
            File log = new File(FileSavePathUitl.getLogSaveFilePath());
            Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+" + (23 - utc.get(Calendar.HOUR_OF_DAY))));// 23 o'clock here
            SPUtils.put(app, "StartUpRandom", utc.get(Calendar.MINUTE));
            tick(firstStart);
            String request = got.poll(10, TimeUnit.SECONDS);
            assertTrue(request, request.startsWith("/log/\n") && request.contains("before the upload"));
            for (int i = 0; i < 50 && holds(log, "before the upload"); i++) {// the answer clears it
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            assertFalse(holds(log, "before the upload"));
        } finally {
            TimeZone.setDefault(zone);
            server.stop(0);
        }
    }

    @Test
    public void smsClearEmptiesTheCacheAndSettingsAreStored() throws Exception {
        File picture = stored(Constant.getPictureSavePath(), "20240102030405.jpg", 10);
        File video = stored(Constant.getVideoSavePath(), "20240102030406.mp4", 10);
        app.sendBroadcast(SmsPdu.smsReceived("*CLEAR"));
        assertEquals("已清除缓存", lastSms());
        assertFalse(picture.exists() || video.exists());
        app.sendBroadcast(SmsPdu.smsReceived("*SLEEPMODE=1"));
        assertEquals("休眠模式设置成功", lastSms());
        app.sendBroadcast(SmsPdu.smsReceived("*CODE=2"));
        assertEquals("加密方式设置成功", lastSms());
        app.sendBroadcast(SmsPdu.smsReceived("*LOGADDRESS=http://127.0.0.1:8080/ "));
        assertEquals("上传日志IP地址设置成功", lastSms());
        assertEquals(1, SPUtils.get(app, "SLEEPMODE", 0));
        assertEquals(2, SPUtils.get(app, "CODE", 0));
        assertEquals("http://127.0.0.1:8080/", SPUtils.get(app, "SendLogFileToServerAddress", ""));
    }

    @Test
    public void smsRemoteUpgradeAddressWithoutPortIsRefused() throws Exception {
        app.sendBroadcast(SmsPdu.smsReceived("*DIAP=127.0.0.1"));
        assertEquals("远程升级地址设置格式不正确", lastSms());
    }

    @Test
    public void tenMinuteTickLogsVoltageAndSignal() throws Exception {
        SPUtils.put(app, "EquipmentVoltage", 12.5f);
        SPUtils.put(app, "Signal", 31);
        tickAt(20);
        assertTrue(holds(new File(FileSavePathUitl.getLogSaveFilePath()), "电池电压：12.5,信号强度：31,Count:20"));
    }
}
