package com.syraria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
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

import com.syraria.agreementService.AgreementFactory;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.agreementService.ConnectHelper;
import com.syraria.model.TakePictureTimeExcelSet;
import com.syraria.receiver.HeartBeatRevceiver;
import com.syraria.service.MyJobService;
import com.syraria.service.MyService;
import com.syraria.util.SPUtils;
import com.syraria.util.SharePressSaveObject;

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
import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;

import javax.imageio.ImageIO;

/** MyService's 30-second tick, its alarm chain, the timetable photo, SMS commands and MyJobService, as the app starts them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowFileCamera.class, ShadowSmsStack.class})
public class ServicesJobsTest extends PlatformTestBase {
    private Intent firstStart;
    private ServiceController<MyService> service;

    @Before
    public void setUp() throws Exception {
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

    @Test
    public void timetableShotIsTakenAtItsMinute() throws Exception {
        mipiCamera();
        Calendar now = Calendar.getInstance();
        TakePictureTimeExcelSet table = new TakePictureTimeExcelSet();
        table.calculateNum = 1;
        table.groupData = new byte[][]{{(byte) now.get(Calendar.HOUR_OF_DAY), (byte) now.get(Calendar.MINUTE), 1}};
        SharePressSaveObject.setObjectToShare(app, table, "RealTakePictureTimeExcelSaveKey1");
        tick(firstStart);
        photoUploadRequested();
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
}
