package com.syraria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import com.syraria.agreementService.ConnectFactory;
import com.syraria.global.UdpApplication;
import com.syraria.shangraoAgreement.CqI1Base;
import com.syraria.stub.PlatformStub;
import com.syraria.util.CRC16;
import com.syraria.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystem;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * The I1 2015 protocols (Cq code table) as the device runs them: settings point the platform at the stand-in on
 * 127.0.0.1 over TCP, MainActivity connects, platform frames reach the handler and its answers come back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFileCamera.class)
public abstract class CqI1PlatformTest {
    protected Platform platform;
    protected Application app;

    /** The platform stand-in, cutting the TCP stream into I1 frames (A5 5A, length LE, ... 27 bytes beside the content). */
    protected static class Platform extends PlatformStub {
        final List<byte[]> frames = new CopyOnWriteArrayList<>();
        private byte[] pending = new byte[0];

        Platform() throws Exception {
            super(0, 0);
            start();
        }

        @Override
        protected synchronized void received(String transport, byte[] buf, int len) {
            byte[] b = Arrays.copyOf(pending, pending.length + len);
            System.arraycopy(buf, 0, b, pending.length, len);
            int i = 0;
            while (b.length - i >= 4 && b.length - i >= (b[i + 2] & 0xFF) + ((b[i + 3] & 0xFF) << 8) + 27) {
                int n = (b[i + 2] & 0xFF) + ((b[i + 3] & 0xFF) << 8) + 27;
                frames.add(Arrays.copyOfRange(b, i, i + n));
                i += n;
            }
            pending = Arrays.copyOfRange(b, i, b.length);
        }

        /** Takes the first frame of this packet type, turning the main looper ten times faster than the clock
         *  meanwhile, so the code's posted delays (the camera starts 5 s after opening) pass quickly. */
        byte[] await(int packetType) throws InterruptedException {
            for (int t = 0; t < 600; t++) {
                for (byte[] f : frames) {
                    if (f[22] == (byte) packetType) {
                        frames.remove(f);
                        return f;
                    }
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                Thread.sleep(100);
            }
            throw new AssertionError("no frame " + Integer.toHexString(packetType));
        }

        List<byte[]> all(int packetType) {
            List<byte[]> list = new ArrayList<>();
            for (byte[] f : frames) {
                if (f[22] == (byte) packetType) list.add(f);
            }
            return list;
        }
    }

    @Before
    public void setUp() throws Exception {
        platform = new Platform();
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SPUtils.put(app, "CurrentAgreement", agreementType());
        SPUtils.put(app, "ConnectIP", "127.0.0.1");
        SPUtils.put(app, "ConnectPORT", platform.tcpPort());
        SPUtils.put(app, "ONLINE_ID", "11M00000000TEST01");
        SPUtils.put(app, "UploadImageByType", "0");
        SPUtils.put(app, "isBdImageRecognition", 2); // TF Lite's native code can't load on the JVM
        ConnectFactory.setConnectType(ConnectFactory.TCP_CONNECT);
        shadowOf(app).grantPermissions("android.permission.SET_TIME");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "8d3f2a61c07b945e");// a device has one
    }

    @After
    public void tearDown() throws Exception {
        platform.close();
        UdpApplication.currentActity = null;// the test's screen is gone: a late frame's log line must not post to the next test's looper
    }

    protected abstract int agreementType();

    protected MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Channel 1 is a MIPI camera whose sensor is a small JPEG file. */
    protected void useMipiCamera() throws Exception {
        System.setProperty("mipicamera.image", jpeg().getPath());
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        SPUtils.put(app, "chanal1", "MIPI1");
    }

    protected static File jpeg() throws Exception {
        File image = File.createTempFile("shot", ".jpg");
        ImageIO.write(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "jpg", image);
        return image;
    }

    protected static void idle(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(millis);
    }

    /** A platform frame built by the code's own I1 frame class. */
    protected static byte[] frame(final int type, final int packet, final int... content) {
        CqI1Base f = new CqI1Base() {
            public void setFrameType() { frameType = (byte) type; }
            public void setPacketType() { packetType = (byte) packet; }
            public void setPacketLength() { packetLength = new byte[]{(byte) packetContent.length, (byte) (packetContent.length >> 8)}; }
            protected void setPacketContent() {
                packetContent = new byte[content.length];
                for (int i = 0; i < content.length; i++) packetContent[i] = (byte) content[i];
            }
        };
        f.inite();
        return f.getUdpBytes();
    }

    /** The heartbeat answer: the platform clock as little-endian seconds counted as the device counts them. */
    protected static byte[] heartbeatAnswer(long seconds) {
        return frame(0x0A, 0xC1, (int) seconds, (int) (seconds >> 8), (int) (seconds >> 16), (int) (seconds >> 24));
    }

    protected static void assertCrc(byte[] f) {
        assertTrue(PlatformStub.toHex(f, f.length), CRC16.crcCheckForStandardI1(f));
    }

    /** Heartbeat over TCP on connecting; the platform's heartbeat answer sets the device clock (a day ahead here). */
    protected void heartbeatJob() throws Exception {
        start();
        assertCrc(platform.await(0xC1));
        long epoch = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("1970-01-01 00:00:00").getTime();
        long target = ShadowSystem.currentTimeMillis() + 86400000L;
        platform.send(heartbeatAnswer((target - epoch) / 1000));
        for (int t = 0; t < 50 && Math.abs(ShadowSystem.currentTimeMillis() - target) > 60000; t++) idle(100);
        assertTrue(Math.abs(ShadowSystem.currentTimeMillis() - target) < 60000);
    }

    /** A B1 set of channel 1 (brightness 70, contrast 40, saturation 30); a query then answers what was set. */
    protected void pictureParametersJob() throws Exception {
        start();
        platform.await(0xC1);
        platform.send(frame(0x06, 0xB1, 1, 0, 1, 0, 5, 70, 40, 30));
        platform.await(0xB1);
        platform.send(frame(0x05, 0xB1, 0, 0, 1, 0, 0, 0, 0, 0));
        byte[] answer = platform.await(0xB1);
        assertEquals("70 40 30", answer[30] + " " + answer[31] + " " + answer[32]);
    }

    /** B3 answered, the camera shoots, B4 request confirmed, the picture goes out in B5 packets and B6 ends it. */
    protected byte[] manualPhotoJob(int channel, int preset, boolean littleEndianCount) throws Exception {
        platform.send(frame(0x06, 0xB3, channel, preset));
        assertEquals((byte) 0xFF, platform.await(0xB3)[24]);
        byte[] request = platform.await(0xB4);
        assertCrc(request);
        platform.send(frame(0x06, 0xB4, request[24], request[25], request[26], request[27]));
        assertCrc(platform.await(0xB6));
        List<byte[]> packets = platform.all(0xB5);
        assertEquals(count(request, littleEndianCount), packets.size());
        assertTrue(packets.size() > 1);
        byte[] picture = pictureData(packets);
        assertEquals(0xD8FF, (picture[0] & 0xFF) + ((picture[1] & 0xFF) << 8));
        assertEquals(0xD9FF, (picture[picture.length - 2] & 0xFF) + ((picture[picture.length - 1] & 0xFF) << 8));
        // no packet missing: the upload is complete
        platform.send(frame(0x06, 0xB7, request[24], request[25], 0, 0));
        return request;
    }

    /** The platform sets the device ID (A5, new ID at 60): answered with the new ID at 27; returns the answer. */
    protected byte[] idSetJob() throws Exception {
        start();
        platform.await(0xC1);
        int[] content = new int[53];
        content[0] = 1;
        for (int i = 0; i < 17; i++) content[36 + i] = "11M00000000TEST02".charAt(i);
        platform.send(frame(0x03, 0xA5, content));
        byte[] answer = platform.await(0xA5);
        assertCrc(answer);
        assertEquals("11M00000000TEST02", new String(answer, 27, 17));
        return answer;
    }

    /** A timetable query with a broken CRC is dropped; the next good one is answered. */
    protected void badCrcJob() throws Exception {
        start();
        platform.await(0xC1);
        byte[] bad = frame(0x05, 0xB2, 0, 2);
        bad[bad.length - 2] ^= 1;
        platform.send(bad);
        idle(500);
        platform.send(frame(0x05, 0xB2, 0, 1));
        assertEquals(1, platform.await(0xB2)[25]);
        idle(500);
        assertEquals(0, platform.all(0xB2).size());
    }

    /** Packet count of a B4 request, high byte first unless littleEndian. */
    protected static int count(byte[] request, boolean littleEndian) {
        int a = request[26] & 0xFF, b = request[27] & 0xFF;
        return littleEndian ? a + (b << 8) : (a << 8) + b;
    }

    /** The picture data of the B5 packets, in the order sent. */
    protected static byte[] pictureData(List<byte[]> packets) {
        byte[] all = new byte[0];
        for (byte[] p : packets) {
            int n = p.length - 27 - 6;
            all = Arrays.copyOf(all, all.length + n);
            System.arraycopy(p, 30, all, all.length - n, n);
        }
        return all;
    }
}
