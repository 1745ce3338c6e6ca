package com.syraria;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.provider.Settings;

import com.syraria.agreementService.AgreementFactory;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.agreementService.TcpHelper2;
import com.syraria.agreementService.UdpHelper;
import com.syraria.cangzhouI1Agreement.HuNanGuoWangBase;
import com.syraria.global.Constant;
import com.syraria.manager.ThreadManager;
import com.syraria.stub.PlatformStub;
import com.syraria.util.CRC16;
import com.syraria.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.DatagramSocket;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

/**
 * The protocol job tests: the settings a user enters, MainActivity connecting as it does at start, the platform
 * stand-in on this machine, and the frames it receives (A5 5A frames; GanSu's 03 00 LL LL header and padding cut off).
 */
public abstract class PlatformTestBase {
    protected final List<byte[]> frames = new CopyOnWriteArrayList<>();
    protected PlatformStub platform;
    protected Application app;

    @Before
    public void androidId() {// a device has one; the base info report waits for it
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "8d3f2a61c07b945e");
    }

    protected void start(int agreement, int connectType) throws Exception {
        platform = new PlatformStub(0, 0) {
            @Override
            protected void received(String transport, byte[] buf, int len) {
                collect(buf, len);
            }
        };
        platform.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.SET_TIME");
        AgreementFactory.setAgreementType(agreement);
        ConnectFactory.setConnectType(connectType);
        SPUtils.put(app, "ONLINE_ID", "11M200305PVHN0000");
        SPUtils.put(app, "ConnectIP", "127.0.0.1");
        SPUtils.put(app, Constant.SSVIDEO_IP_KEY, "127.0.0.1");
        SPUtils.put(app, Constant.NetCamera1Ip, "127.0.0.1");
        SPUtils.put(app, Constant.NetCamera2Ip, "127.0.0.1");
        SPUtils.put(app, "ConnectPORT", connectType == ConnectFactory.UDP_CONNECT ? freeUdpPort() : platform.tcpPort());
        Robolectric.buildActivity(MainActivity.class).setup();
        if (connectType == ConnectFactory.UDP_CONNECT) {// one machine: the device binds ConnectPORT, the platform has its own port
            UdpHelper own = (UdpHelper) ConnectFactory.getConnectHelper();
            while (own.socket == null) Thread.sleep(20);
            own.closeConnect();// its port stays taken until its receive ends
            SPUtils.put(app, "ConnectPORT", freeUdpPort());
            UdpHelper helper = (UdpHelper) ConnectFactory.createHelper(connectType, "127.0.0.1", platform.udpPort());
            while (helper.socket == null) Thread.sleep(20);
            ThreadManager.getThreadPool().execute(helper);// after the bind: its receive loop may never see a later one
            AgreementInfoVerifyUtil.getInfoVerifyUtil().sendHearbeat();
        }
        for (int i = 0; connectType == ConnectFactory.Netty_CONNECT && frames.isEmpty() && i < 50; i++) {
            AgreementInfoVerifyUtil.getInfoVerifyUtil().sendHearbeat();// Netty sends nothing on connecting: the service's tick does
            Thread.sleep(200);
        }
        waitFrame(f -> true);// TCP connected (it sends the heartbeat) or the platform knows the UDP peer
    }

    private static int freeUdpPort() throws Exception {
        try (DatagramSocket free = new DatagramSocket(0)) {
            return free.getLocalPort();
        }
    }

    /** TCP is a byte stream: cut it into frames at their length fields. */
    protected void collect(byte[] buf, int len) {
        for (int i = 0; i < len; ) {
            int n = len - i;
            if (n > 3 && buf[i] == (byte) 0xA5) {
                n = Math.min(n, 27 + ((buf[i + 2] & 0xFF) | (buf[i + 3] & 0xFF) << 8));
            } else if (n > 3 && (buf[i] == 1 && buf[i + 1] == 4 || buf[i] == 3 && buf[i + 1] == 0)) {
                n = Math.min(n, Math.max(4, (buf[i + 2] & 0xFF) << 8 | buf[i + 3] & 0xFF));
            }
            byte[] f = Arrays.copyOfRange(buf, i, i + n);
            frames.add(f[0] == 3 && n > 7 ? Arrays.copyOfRange(f, 4, 31 + ((f[6] & 0xFF) | (f[7] & 0xFF) << 8)) : f);
            i += n;
        }
    }

    @After
    public void stop() throws Exception {
        if (ConnectFactory.getConnectHelper() instanceof TcpHelper2) {// its receive loop only ends when a reconnect stops it
            Field f = TcpHelper2.class.getDeclaredField("receive_Thread");
            f.setAccessible(true);
            Object receiver = f.get(ConnectFactory.getConnectHelper());
            if (receiver != null) {
                Method setRunning = receiver.getClass().getMethod("setRunning", boolean.class);
                setRunning.setAccessible(true);
                setRunning.invoke(receiver, false);
            }
        }
        ConnectFactory.getConnectHelper().closeConnect();
        if (platform != null) platform.close();
    }

    protected byte[] waitFrame(Predicate<byte[]> p) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            for (byte[] f : frames) {
                if (p.test(f)) return f;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("the platform got no such frame");
    }

    /** The device's frame of this packet type; its CRC must be right. */
    protected byte[] waitFrame(int packetType) throws InterruptedException {
        byte[] f = waitFrame(x -> x.length > 26 && x[0] == (byte) 0xA5 && x[22] == (byte) packetType);
        assertTrue("CRC", CRC16.crcReceiveData(f));
        return f;
    }

    protected void assertNoFrame(int packetType) throws InterruptedException {
        Thread.sleep(1500);
        for (byte[] f : frames) assertTrue(f.length < 27 || f[22] != (byte) packetType);
    }

    /** A platform frame of the HN/GuoWang table (CRC over the whole frame), built by the code's frame class. */
    protected static byte[] hn(int ft, int pt, int... values) {
        byte[] body = bytes(values);
        HuNanGuoWangBase f = new HuNanGuoWangBase() {
            public void setFrameType() { frameType = (byte) ft; }
            public void setPacketType() { packetType = (byte) pt; }
            public void setPacketLength() { packetLength = new byte[]{(byte) packetContent.length, (byte) (packetContent.length >> 8)}; }
            protected void setPacketContent() { packetContent = body; }
        };
        f.inite();
        return f.getUdpBytes();
    }

    protected static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < b.length; i++) b[i] = (byte) values[i];
        return b;
    }

    /** The platform's frames one after another, as separate reads. */
    protected void send(byte[]... platformFrames) throws Exception {
        for (byte[] f : platformFrames) {
            platform.send(f);
            Thread.sleep(500);
        }
    }

    /** The device clock took the time the platform sent: 0x60000000 s since 1970, in the frames low byte first (0, 0, 0, 0x60). */
    protected static void assertClockSet() throws Exception {
        long expected = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("1970-01-01 00:00:00").getTime() + 0x60000000 * 1000L;
        for (int i = 0; i < 50 && Math.abs(ShadowSystem.currentTimeMillis() - expected) > 60000; i++) Thread.sleep(100);
        assertTrue(Math.abs(ShadowSystem.currentTimeMillis() - expected) < 60000);
    }

    protected static byte[] badCrc(byte[] frame) {
        frame[frame.length - 3] ^= 0x55;
        return frame;
    }

    /** Body of upgrade data packet 1 of 1: 20-byte file name, total and number (4 bytes each, low first), 8 data bytes. */
    protected static int[] upgradePacketBody() {
        int[] b = new int[36];
        b[20] = 1;
        b[24] = 1;
        return b;
    }

    /** The device's answer to the end of an upgrade: one packet (number 1) to send again. */
    protected static void assertOnePacketMissing(byte[] fill) {
        assertEquals(1, fill[44]);
        assertEquals(1, fill[48]);
    }

    protected static File picture(int size) throws Exception {
        File f = File.createTempFile("20240102030405", ".jpg");
        byte[] b = new byte[size];
        new Random(size).nextBytes(b);
        Files.write(f.toPath(), b);
        return f;
    }

    /** The data of the picture packets, joined in the order they arrived, skipping each packet's own header. */
    protected byte[] uploaded(int packetType, int skip) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] f : frames) {
            if (f.length > 26 && f[0] == (byte) 0xA5 && f[22] == (byte) packetType) out.write(f, 24 + skip, f.length - 27 - skip);
        }
        return out.toByteArray();
    }

    protected static void assertDeleted(File picture) throws InterruptedException {
        for (int i = 0; i < 50 && picture.exists(); i++) Thread.sleep(100);
        assertFalse(picture.exists());
    }

    protected void assertUploaded(File picture, int packetType, int skip) throws Exception {
        assertArrayEquals(Files.readAllBytes(picture.toPath()), uploaded(packetType, skip));
        assertTrue(frames.stream().filter(f -> f.length > 26 && f[22] == (byte) packetType).count() > 1);
    }
}
