package com.syraria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Environment;
import android.widget.EditText;
import android.widget.Spinner;

import com.syraria.agreementService.AgreementFactory;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.agreementService.UdpHelper;
import com.syraria.cangzhouI1Agreement.HuNanGuoWangBase;
import com.syraria.global.FileSavePathUitl;
import com.syraria.global.UdpApplication;
import com.syraria.service.MyService;
import com.syraria.stub.PlatformStub;
import com.syraria.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystem;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFileCamera.class)
public class MainActivityTest {
    private final List<byte[]> frames = new CopyOnWriteArrayList<>();
    private PlatformStub platform;
    private Application app;

    @Before
    public void setUp() throws Exception {
        platform = new PlatformStub(0, 0) {
            @Override
            protected void received(String transport, byte[] buf, int len) {
                frames.add(java.util.Arrays.copyOf(buf, len));
            }
        };
        platform.start();
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SPUtils.put(app, "ConnectIP", "127.0.0.1");
        try (java.net.DatagramSocket free = new java.net.DatagramSocket(0)) {// the device binds ConnectPORT itself
            SPUtils.put(app, "ConnectPORT", free.getLocalPort());
        }
        ConnectFactory.setConnectType(ConnectFactory.UDP_CONNECT);
        AgreementFactory.setAgreementType(AgreementFactory.cangzhouI1Agreement);
    }

    @After
    public void tearDown() throws Exception {
        platform.close();
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private byte[] waitFrame(byte packetType) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (byte[] f : frames) {
                if (f.length > 24 && f[22] == packetType) return f;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no frame " + packetType);
    }

    @Test
    public void comesUpRegistersConnectsAndStartsService() {
        MainActivity activity = start();
        assertSame(activity, UdpApplication.currentActity);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(MyService.class.getName(), service.getComponent().getClassName());
        assertEquals(1, service.getIntExtra("MyService", 0));
        assertTrue(ConnectFactory.getConnectHelper().sendData(new byte[]{1}));
    }

    @Test
    public void photoOnMipiChannelIsTakenProcessedAndSaved() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        orderMipiPhotoOnChannel1();
        assertEquals(false, MainActivity.MiPicameraIsOpen);
        assertTrue(savedPhotos()[0].endsWith(".jpg"));
    }

    @Test
    public void photoOnAFrontOnlyMipiCameraIsTakenAndSaved() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        orderMipiPhotoOnChannel1();
        String[] saved = savedPhotos();
        assertTrue(saved != null && saved.length > 0 && saved[0].endsWith(".jpg"));
    }

    /** Channel 1 is the MIPI camera, whose sensor is a small JPEG file; a photo of channel 1, preset 1 is ordered
     *  and the main looper turns for 26 s. */
    private void orderMipiPhotoOnChannel1() throws Exception {
        File image = File.createTempFile("mipi", ".jpg");
        ImageIO.write(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "jpg", image);
        System.setProperty("mipicamera.image", image.getPath());
        SPUtils.put(app, "chanal1", "MIPI1");
        SPUtils.put(app, "isBdImageRecognition", 2);// TF Lite's native code can't load on the JVM
        MainActivity activity = start();
        byte[] order = new byte[27];
        order[24] = 1;
        order[25] = 1;
        activity.startOpenCamreaTakephoto(order);
        ShadowLooper.idleMainLooper(26, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** The photo folder's files, once one is there (at most 15 s). */
    private static String[] savedPhotos() throws InterruptedException {
        File dir = new File(FileSavePathUitl.getPhotoSavePath());
        for (int i = 0; i < 150 && (dir.list() == null || dir.list().length == 0); i++) {
            Thread.sleep(100);
        }
        return dir.list();
    }

    @Test
    public void timeSetFrameSetsTheClockAndIsAnswered() throws Exception {
        shadowOf(app).grantPermissions("android.permission.SET_TIME");
        start();
        UdpHelper own = (UdpHelper) ConnectFactory.getConnectHelper();// one machine: answer to the platform's own port
        while (own.socket == null) Thread.sleep(20);
        own.closeConnect();// its port stays taken until its receive ends: the new helper binds another
        try (java.net.DatagramSocket free = new java.net.DatagramSocket(0)) {
            SPUtils.put(app, "ConnectPORT", free.getLocalPort());
        }
        UdpHelper helper = (UdpHelper) ConnectFactory.createHelper(ConnectFactory.UDP_CONNECT, "127.0.0.1", platform.udpPort());
        for (int i = 0; i < 250 && helper.socket == null; i++) Thread.sleep(20);
        final int seconds = 0x60000000;
        HuNanGuoWangBase order = new HuNanGuoWangBase() {
            public void setFrameType() { frameType = 0x03; }
            public void setPacketType() { packetType = (byte) 0xA1; }
            public void setPacketLength() { packetLength = new byte[]{(byte) packetContent.length, 0}; }
            protected void setPacketContent() {
                packetContent = new byte[]{1, (byte) seconds, (byte) (seconds >> 8), (byte) (seconds >> 16), (byte) (seconds >> 24)};
            }
        };
        order.inite();
        AgreementInfoVerifyUtil.getInfoVerifyUtil().verifyData(order.getUdpBytes());
        long expected = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("1970-01-01 00:00:00").getTime() + seconds * 1000L;
        assertTrue(Math.abs(ShadowSystem.currentTimeMillis() - expected) < 60000);
        assertEquals((byte) 0xFF, waitFrame((byte) 0xA1)[24]);
    }

    @Test
    public void configurationDialogSavesPlatformAddressProtocolAndConnectType() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ip_et)).setText("127.0.0.2");
        ((EditText) dialog.findViewById(R.id.port_et)).setText("16999");
        ((Spinner) dialog.findViewById(R.id.connecttype_spinner)).setSelection(ConnectFactory.TCP_CONNECT);
        ((Spinner) dialog.findViewById(R.id.agreementtype_spinner)).setSelection(AgreementFactory.gansuI1Agreement);
        dialog.findViewById(R.id.confirm_btn).performClick();
        assertEquals("127.0.0.2", SPUtils.get(app, "ConnectIP", ""));
        assertEquals(16999, SPUtils.get(app, "ConnectPORT", 0));
        assertEquals(ConnectFactory.TCP_CONNECT, ConnectFactory.getCurrentConnectType());
        assertEquals(AgreementFactory.gansuI1Agreement, AgreementFactory.getCurrentAgreementType());
    }
}
