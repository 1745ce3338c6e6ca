package com.syraria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.syraria.agreementService.ConnectFactory;
import com.syraria.agreementService.ConnectHelper;
import com.syraria.agreementService.UdpHelper;
import com.syraria.global.Constant;
import com.syraria.global.WebCameraUser;
import com.syraria.manager.ThreadManager;
import com.syraria.stub.IpCameraStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Starts the app under Robolectric, its host (not a test; the default test run leaves it out):
 * mvn -Pstart test -Dstart.seconds=120 -Dstart.settings="CurrentAgreement=7;ConnectIP=127.0.0.1;ConnectPORT=16800"
 * Settings are written into the app's own preferences (share_data) before MainActivity starts: a value that
 * reads as a whole number is stored as an int, one written s:... as a string. Services the app starts are
 * created and started, due alarms fire, and each line typed on the input ("+8613800000000 *SYSINFO", or just
 * the text) reaches SmsReceiver as an SMS_RECEIVED broadcast. The SD card is mounted; the MIPI camera's frames
 * come from the JPEG named by -Dmipicamera.image. Over UDP the device binds ConnectPORT itself, so on one machine
 * the platform listens on another port: -Dstart.udpPlatformPort=N sends the device's frames there.
 * -Dstart.ipcamera.image=/path.jpg starts the IP-camera stand-in serving that snapshot as channel 1 (NetCamera1Ip).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = ShadowFileCamera.class)
public class Launcher {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        writeSettings(app, System.getProperty("start.settings", ""));
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        if (System.getProperty("start.ipcamera.image") != null) {// channel 1's IP camera, logging in as the code does
            WebCameraUser user = Constant.getNetCameraUserByChanl(Constant.NanWangWebCameraChanal1);
            int port = new IpCameraStub(0, user.getUserName(), user.getPassword(), System.getProperty("start.ipcamera.image"), 3000).getPort();
            writeSettings(app, Constant.NetCamera1Ip + "=127.0.0.1:" + port);
            System.out.println("launcher: IP camera on 127.0.0.1:" + port);
        }
        ShadowAlarmManager.setAutoSchedule(true);
        Robolectric.buildActivity(MainActivity.class).setup();
        Integer udpPlatformPort = Integer.getInteger("start.udpPlatformPort");
        if (udpPlatformPort != null && ConnectFactory.getConnectHelper() instanceof UdpHelper) {
            ((UdpHelper) ConnectFactory.getConnectHelper()).closeConnect();
            Thread.sleep(500);
            ThreadManager.getThreadPool().execute((UdpHelper) ConnectFactory.createHelper(ConnectFactory.UDP_CONNECT,
                    ConnectHelper.getCurrentConnectIp(), udpPlatformPort));
        }

        ConcurrentLinkedQueue<String> smsLines = new ConcurrentLinkedQueue<>();
        Thread input = new Thread(() -> {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
                for (String line; (line = in.readLine()) != null; ) {
                    smsLines.add(line);
                }
            } catch (Exception ignored) {
            }
        });
        input.setDaemon(true);
        input.start();

        Map<String, ServiceController<? extends Service>> services = new HashMap<>();
        long end = System.currentTimeMillis() + Long.getLong("start.seconds", 60) * 1000;
        long last = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            Intent started;
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                startService(services, started);
            }
            for (String line; (line = smsLines.poll()) != null; ) {
                if (!line.trim().isEmpty()) {
                    app.sendBroadcast(SmsPdu.smsReceived(line.trim()));
                }
            }
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            Thread.sleep(50);
        }
        System.out.println("launcher: ran " + System.getProperty("start.seconds", "60") + " s");
    }

    @SuppressWarnings("unchecked")
    private static void startService(Map<String, ServiceController<? extends Service>> services, Intent intent)
            throws ClassNotFoundException {
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> controller = services.get(name);
        if (controller == null) {
            controller = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
            services.put(name, controller);
        }
        controller.withIntent(intent).startCommand(0, 1);
    }

    static void writeSettings(Context context, String settings) {
        android.content.SharedPreferences.Editor editor = context.getSharedPreferences("share_data", Context.MODE_PRIVATE).edit();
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
