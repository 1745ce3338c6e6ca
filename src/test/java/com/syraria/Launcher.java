package com.syraria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.syraria.InternalnetworkRealVideo.net.SendDataUtil;
import com.syraria.global.UdpApplication;
import com.syraria.global.Constant;
import com.syraria.global.WebCameraUser;
import com.syraria.hubei.ShadowClockAlarmManager;
import com.syraria.stub.IpCameraStub;
import com.syraria.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Starts the app under Robolectric, its host (not a test; the default test run leaves it out):
 * mvn -Pstart test -Dstart.seconds=120 -Dstart.settings="CurrentAgreement=7;ConnectIP=127.0.0.1;ConnectPORT=16800"
 * Settings are written into the app's own preferences (share_data) before MainActivity starts: a value that
 * reads as a whole number is stored as an int, one written s:... as a string. Services the app starts are
 * created and started, due alarms fire, jobs scheduled with JobScheduler run as the host would run them
 * (Robolectric never does), and each line appended to the input file -Dstart.input (default
 * target/sms.txt; "+8613800000000 *SYSINFO", or just the text) reaches SmsReceiver once as an SMS_RECEIVED
 * broadcast, also one appended before the start came up (as an SMS waits for the phone; target/sms.txt.read keeps
 * how far it was read). The SD card is mounted; the MIPI camera's frames come from the JPEG named by
 * -Dmipicamera.image, its videos are small MP4 files (ShadowFileMediaRecorder), and pictures are drawn with native
 * graphics, as on the device; SMS replies go out through
 * ShadowSmsStack, which prints them. The app holds SET_TIME and its clock follows time-set frames
 * (ShadowClockAlarmManager, ShadowDeviceClock). Over UDP the device binds ConnectPORT itself, so on one machine the
 * platform listens on another port: -Dstart.udpPlatformPort=N sends the frames of every UDP helper the app makes
 * there (ShadowUdpPlatformPort). Real-time video
 * commands come on UDP 21051; SSVIDEO_IP_KEY=127.0.0.1 and -Dstart.videoPlatformPort=N send the answers to 127.0.0.1:N
 * (-Dstart.videoPort=M: the device listens on M instead).
 * -Dstart.ipcamera.image=/path.jpg starts the IP-camera stand-in serving that snapshot as channel 1 (NetCamera1Ip).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowFileCamera.class, ShadowSmsStack.class, ShadowClockAlarmManager.class, ShadowDeviceClock.class,
        ShadowUdpPlatformPort.class, ShadowFileMediaRecorder.class},
        application = Launcher.Device.class)
public class Launcher {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("launcher: settings " + app.getSharedPreferences(SPUtils.FILE_NAME, Context.MODE_PRIVATE).getAll());
        if (System.getProperty("start.ipcamera.image") != null) {// channel 1's IP camera, logging in as the code does
            WebCameraUser user = Constant.getNetCameraUserByChanl(Constant.NanWangWebCameraChanal1);
            int port = new IpCameraStub(0, user.getUserName(), user.getPassword(), System.getProperty("start.ipcamera.image"), 3000).getPort();
            writeSettings(app, Constant.NetCamera1Ip + "=127.0.0.1:" + port);
            System.out.println("launcher: IP camera on 127.0.0.1:" + port);
        }
        ShadowAlarmManager.setAutoSchedule(true);
        SendDataUtil.rtpPort = Integer.getInteger("start.videoPort", SendDataUtil.rtpPort);
        SendDataUtil.rtpServerPort = Integer.getInteger("start.videoPlatformPort", SendDataUtil.rtpServerPort);
        Robolectric.buildActivity(MainActivity.class).setup();

        ConcurrentLinkedQueue<String> smsLines = new ConcurrentLinkedQueue<>();
        // surefire keeps the forked JVM's standard input for itself, so the input is a file the user appends lines to
        File inputFile = new File(System.getProperty("start.input", "target/sms.txt"));
        File readMark = new File(inputFile.getPath() + ".read");
        inputFile.createNewFile();
        System.out.println("launcher: SMS lines appended to " + inputFile.getAbsolutePath() + " are delivered");
        Thread input = new Thread(() -> {
            try (RandomAccessFile in = new RandomAccessFile(inputFile, "r")) {
                long read = readMark.exists() ? Long.parseLong(new String(Files.readAllBytes(readMark.toPath())).trim()) : 0;
                in.seek(read <= in.length() ? read : 0);// a shorter file is a new one
                while (true) {
                    String line = in.readLine();
                    if (line == null) {
                        Thread.sleep(200);
                    } else {
                        smsLines.add(new String(line.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                        Files.write(readMark.toPath(), String.valueOf(in.getFilePointer()).getBytes());
                    }
                }
            } catch (Exception ignored) {
            }
        });
        input.setDaemon(true);
        input.start();

        Map<String, ServiceController<? extends Service>> services = new HashMap<>();
        long end = System.nanoTime() + Long.getLong("start.seconds", 60) * 1000000000L;// the device's clock may be set
        long last = System.nanoTime();
        while (System.nanoTime() < end) {
            Intent started;
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                controller(services, started).withIntent(started).startCommand(0, 1);
            }
            runJobs(app, services);
            for (String line; (line = smsLines.poll()) != null; ) {
                if (!line.trim().isEmpty()) {
                    app.sendBroadcast(SmsPdu.smsReceived(line.trim()));
                }
            }
            long now = System.nanoTime();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - last));
            last = now;
            Thread.sleep(50);
        }
        System.out.println("launcher: ran " + System.getProperty("start.seconds", "60") + " s");
    }

    /**
     * The app on a booted device: SD card mounted, an ANDROID_ID, a dotted Android release as the board reports it
     * (the host's is "15"), SET_TIME (a system app), serial lines (unless -Dserial.root names them), and the user's
     * settings, before UdpApplication starts.
     */
    public static class Device extends UdpApplication {
        @Override
        public void onCreate() {
            ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
            android.provider.Settings.Secure.putString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID,
                    System.getProperty("start.androidId", "a1b2c3d4e5f60718"));
            ShadowBuild.setVersionRelease("15.0.0");
            shadowOf(this).grantPermissions("android.permission.SET_TIME");
            writeSettings(this, System.getProperty("start.settings", ""));
            if (System.getProperty("mipicamera.image") != null) {// the board's MIPI camera
                org.robolectric.Shadows.shadowOf(getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA, true);
                org.robolectric.shadows.ShadowCamera.addCameraInfo(0, new android.hardware.Camera.CameraInfo());
            }
            if (System.getProperty("serial.root") == null) {// the board's serial lines: files that take what is written
                for (String tty : new String[]{"ttyHSL1", "ttyHSL2", "ttyHSL3"}) {
                    File node = new File("target/devices/dev", tty);
                    node.getParentFile().mkdirs();
                    try {
                        node.createNewFile();
                    } catch (java.io.IOException e) {
                        throw new RuntimeException(e);
                    }
                }
                System.setProperty("serial.root", new File("target/devices").getAbsolutePath());
            }
            super.onCreate();
        }
    }

    @SuppressWarnings("unchecked")
    private static ServiceController<? extends Service> controller(Map<String, ServiceController<? extends Service>> services,
            Intent intent) throws ClassNotFoundException {
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> controller = services.get(name);
        if (controller == null) {
            controller = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
            services.put(name, controller);
        }
        return controller;
    }

    /** The host's JobScheduler: each pending job runs once, at once (the app's jobs have no constraints). */
    static void runJobs(Application app, Map<String, ServiceController<? extends Service>> services) throws Exception {
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            scheduler.cancel(job.getId());
            JobService service = (JobService) controller(services, new Intent().setComponent(job.getService())).get();
            service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0, false, false, false, null, null, null));
        }
    }

    static void writeSettings(Context context, String settings) {
        android.content.SharedPreferences.Editor editor = context.getSharedPreferences(SPUtils.FILE_NAME, Context.MODE_PRIVATE).edit();
        for (String pair : settings.split(";")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq).trim();
            String value = pair.substring(eq + 1).trim();
            if (value.startsWith("s:")) {
                editor.putString(key, value.substring(2));
            } else if (value.matches("-?\\d{1,9}")) {
                editor.putInt(key, Integer.parseInt(value));
            } else {
                editor.putString(key, value);
            }
        }
        editor.commit();
    }
}
