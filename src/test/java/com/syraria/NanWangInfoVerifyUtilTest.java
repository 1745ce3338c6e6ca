package com.syraria;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Environment;

import com.syraria.agreementService.AgreementFactory;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.agreementService.UdpHelper;
import com.syraria.global.Constant;
import com.syraria.global.FileSavePathUitl;
import com.syraria.global.UdpApplication;
import com.syraria.manager.ThreadManager;
import com.syraria.nanwangAgreement.NanWangAgreementBaseUdp;
import com.syraria.stub.IpCameraStub;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.SPUtils;
import com.syraria.util.SharePressSaveObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/** NanWang (type 7) jobs over UDP: a loopback socket plays the platform, the handler answers through UdpHelper. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NanWangInfoVerifyUtilTest.ShadowClock.class)
public class NanWangInfoVerifyUtilTest {
    private static final byte[] PASSWORD = {0x31, 0x32, 0x33, 0x34};
    private Context app;
    private DatagramSocket platform;
    private UdpHelper helper;
    private int devicePort;

    /** Records the clock the app sets (AlarmManager.setTime needs the system's permission on a device). */
    @Implements(AlarmManager.class)
    public static class ShadowClock extends ShadowAlarmManager {
        static final List<Long> times = new CopyOnWriteArrayList<>();

        @Implementation
        protected void setTime(long millis) {
            times.add(millis);
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        platform = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        try (DatagramSocket free = new DatagramSocket(0)) {
            devicePort = free.getLocalPort();
        }
        SPUtils.put(app, "ConnectIP", "127.0.0.1");
        SPUtils.put(app, "ConnectPORT", devicePort);
        ConnectFactory.setConnectType(ConnectFactory.UDP_CONNECT);
        AgreementFactory.setAgreementType(AgreementFactory.nanWangAgreement);
        UdpApplication.currentActity = Robolectric.buildActivity(MainActivity.class).get();
        helper = (UdpHelper) ConnectFactory.createHelper(ConnectFactory.UDP_CONNECT, "127.0.0.1", platform.getLocalPort());
        ThreadManager.getThreadPool().execute(helper);
        while (helper.socket == null) {
            Thread.sleep(10);
        }
    }

    @After
    public void tearDown() {
        helper.closeConnect();
        platform.close();
    }

    /** A platform frame built by the code's own frame base (start, ID "NW0001", control, length, data, ~sum, end). */
    private static byte[] frame(int control, int... data) {
        final byte[] area = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            area[i] = (byte) data[i];
        }
        NanWangAgreementBaseUdp f = new NanWangAgreementBaseUdp() {
            public void setControlWord() { controlWord = (byte) control; }
            public void setDataLength() { dataLength = DataCategoryTransformUtils.getByteMessageLen(dataArea.length); }
            public void setDataArea() { dataArea = area; }
            public void setTerminalCode() { }
        };
        f.inite();
        return f.getUdpBytes();
    }

    private void send(byte[] frame) throws Exception {
        platform.send(new DatagramPacket(frame, frame.length, InetAddress.getByName("127.0.0.1"), devicePort));
    }

    /** The next frame the device sends with this control word; every frame received must carry a valid sum. */
    private byte[] recv(int control) throws Exception {
        platform.setSoTimeout(30000);
        while (true) {
            DatagramPacket p = new DatagramPacket(new byte[4096], 4096);
            platform.receive(p);
            byte[] f = Arrays.copyOf(p.getData(), p.getLength());
            byte sum = 0;
            for (int i = 1; i < f.length - 2; i++) {
                sum += f[i];
            }
            assertEquals(0x68, f[0]);
            assertEquals((byte) ~sum, f[f.length - 2]);
            assertEquals(0x16, f[f.length - 1]);
            if (f[7] == (byte) control) {
                return f;
            }
        }
    }

    private static byte[] data(byte[] f) {
        return Arrays.copyOfRange(f, 10, f.length - 2);
    }

    @Test
    public void startUpIsAnsweredWithTimeRequestThenHeartbeat() throws Exception {
        NanWangInfoVerifyUtil.getInstance().sendStartingUpInfo();
        byte[] startUp = recv(0x00);
        assertEquals("NW0001", new String(startUp, 1, 6, "US-ASCII"));
        assertArrayEquals(new byte[]{1, 0}, data(startUp));
        send(frame(0x00));
        assertEquals(0, data(recv(0x01)).length);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(8, data(recv(0x05)).length);
    }

    @Test
    public void timeSetIsAnsweredAndSetsTheClock() throws Exception {
        ShadowClock.times.clear();
        byte[] order = frame(0x01, 25, 5, 20, 13, 45, 10);
        send(order);
        assertArrayEquals(order, recv(0x01));
        for (int i = 0; i < 50 && ShadowClock.times.size() < 2; i++) {
            Thread.sleep(100);
        }
        assertEquals("2025-05-20", new SimpleDateFormat("yyyy-MM-dd").format(ShadowClock.times.get(0)));
        assertEquals("13:45", new SimpleDateFormat("HH:mm").format(ShadowClock.times.get(1)));
    }

    @Test
    public void passwordChangeNeedsTheOldPassword() throws Exception {
        send(frame(0x02, 9, 9, 9, 9, 1, 2, 3, 4));
        assertArrayEquals(new byte[]{(byte) 0xFF}, data(recv(0x02)));
        assertFalse(SPUtils.contains(app, "Equipent_Password_Key"));
        byte[] order = frame(0x02, 0x31, 0x32, 0x33, 0x34, 1, 2, 3, 4);
        send(order);
        assertArrayEquals(order, recv(0x02));
        assertEquals("1-2-3-4", SPUtils.get(app, "Equipent_Password_Key", ""));
    }

    @Test
    public void configurationQueryReturnsTheOnlineTimeAndSaturationSet() throws Exception {
        SPUtils.put(app, Constant.NetCamera1Ip, "127.0.0.1");
        SPUtils.put(app, Constant.NetCamera2Ip, "127.0.0.1");
        byte[] config = frame(0x03, 0x31, 0x32, 0x33, 0x34, 1, 0, 20, 0, 30, 0, 45, 0, 0, 0, 0, 0, 0, 0);
        send(config);
        assertArrayEquals(config, recv(0x03));
        byte[] picture = frame(0x81, 0x31, 0x32, 0x33, 0x34, 0, 5, 60, 50, 40, 0, 5, 61, 51, 41);
        send(picture);
        assertArrayEquals(picture, recv(0x81));
        send(frame(0x0A));
        byte[] answer = data(recv(0x0A));
        assertEquals("online 45, saturation 40", "online " + answer[6] + ", saturation " + answer[14]);
    }

    @Test
    public void terminalCodeSetThenQueried() throws Exception {
        byte[] order = frame(0x40, 1, 'A', 'B', 'C', 'D', 'E', 'F');
        send(order);
        assertArrayEquals(order, recv(0x40));
        Thread.sleep(500); // stored after the answer
        send(frame(0x40, 0));
        assertArrayEquals(new byte[]{0, 'A', 'B', 'C', 'D', 'E', 'F'}, data(recv(0x40)));
    }

    @Test
    public void badChecksumIsRefused() throws Exception {
        byte[] query = frame(0x0D);
        query[query.length - 2]++;
        send(query);
        platform.setSoTimeout(1500);
        try {
            platform.receive(new DatagramPacket(new byte[4096], 4096));
            fail("a frame with a bad sum was answered");
        } catch (SocketTimeoutException expected) {
            // refused
        }
    }

    @Test
    public void platformAddressSetThenQueried() throws Exception {
        int[] address = {127, 0, 0, 1, 0x42, 0x67};
        int[] phone = {0xF1, 0x39, 0x12, 0x34, 0x56, 0x78};
        int[] area = new int[28];
        System.arraycopy(new int[]{0x31, 0x32, 0x33, 0x34}, 0, area, 0, 4);
        System.arraycopy(address, 0, area, 4, 6);
        System.arraycopy(address, 0, area, 10, 6);
        System.arraycopy(phone, 0, area, 16, 6);
        System.arraycopy(phone, 0, area, 22, 6);
        byte[] order = frame(0x06, area);
        send(order);
        assertArrayEquals(order, recv(0x06));
        for (int i = 0; i < 50 && !Integer.valueOf(16999).equals(SPUtils.get(app, "ConnectPORT", 0)); i++) {
            Thread.sleep(20); // the answer goes out before the address is stored
        }
        send(frame(0x07));
        assertArrayEquals(new byte[]{127, 0, 0, 1, 0x42, 0x67, (byte) 0xF1, 0x39, 0x12, 0x34, 0x56, 0x78}, data(recv(0x07)));
    }

    @Test
    public void photoTimetableSetThenQueried() throws Exception {
        byte[] order = frame(0x82, 0x31, 0x32, 0x33, 0x34, 1, 2, 8, 30, 1, 16, 0, 2);
        send(order);
        assertArrayEquals(order, recv(0x82));
        for (int i = 0; i < 50 && SharePressSaveObject.getObjectFromShare(app, "RealTakePictureTimeExcelSaveKey1") == null; i++) {
            Thread.sleep(20); // stored after the answer
        }
        send(frame(0x8B, 1));
        assertArrayEquals(new byte[]{1, 2, 8, 30, 1, 16, 0, 2}, data(recv(0x8B)));
    }

    /** 128 cruise points added to group 0 one by one (0xB2); the query (0xB3) answers them all, the count byte unsigned. */
    @Test
    public void cruiseQueryAnswersAGroupOfMoreThan127Points() throws Exception {
        for (int i = 0; i < 128; i++) {
            byte[] order = frame(0xB2, 0x31, 0x32, 0x33, 0x34, 1, 1, 0, 0, i, 5, 1);
            send(order);
            assertArrayEquals(order, recv(0xB2));// answered after the point is stored
        }
        send(frame(0xB3, 1));
        byte[] answer = data(recv(0xB3));
        assertEquals(3 + 2 + 4 * 128, answer.length);
        assertEquals(128, answer[4] & 0xFF);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void takePhotoShootsTheIpCameraAndUploadsThePictureInPackets() throws Exception {
        BufferedImage noise = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(7);
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 120; y++) {
                noise.setRGB(x, y, random.nextInt());
            }
        }
        File jpeg = File.createTempFile("snapshot", ".jpg");
        ImageIO.write(noise, "jpg", jpeg);
        IpCameraStub camera = new IpCameraStub(0, "admin", "YOUR_CAMERA1_PASSWORD", jpeg.getPath(), 0);
        try {
            SPUtils.put(app, Constant.NetCamera1Ip, "127.0.0.1:" + camera.getPort());
            SPUtils.put(app, "isBdImageRecognition", 2);
            byte[] order = frame(0x83, 0x31, 0x32, 0x33, 0x34, 1, 0);
            send(order);
            assertArrayEquals(order, recv(0x83));
            byte[] request = data(recv(0x84));
            File[] photos = new File(FileSavePathUitl.getPhotoSavePath()).listFiles();
            assertEquals(1, photos.length);
            byte[] picture = Files.readAllBytes(photos[0].toPath());
            int packets = (request[8] & 0xFF) << 8 | request[9] & 0xFF;
            assertTrue(packets > 1);
            send(frame(0x84, request[0], request[1], request[2], request[3], request[4], request[5], 1, 0));
            ByteArrayOutputStream uploaded = new ByteArrayOutputStream();
            for (int n = 1; n <= packets; n++) {
                byte[] packet = data(recv(0x85));
                assertEquals(n, (packet[2] & 0xFF) << 8 | packet[3] & 0xFF);
                uploaded.write(packet, 4, packet.length - 4);
            }
            assertArrayEquals(picture, uploaded.toByteArray());
            assertArrayEquals(new byte[]{1, 0}, data(recv(0x86)));
            send(frame(0x87, 1, 0, 0));
            for (int i = 0; i < 50 && photos[0].exists(); i++) {
                Thread.sleep(100);
            }
            assertFalse(photos[0].exists());
        } finally {
            camera.stop();
        }
    }

    /** 0x93 names channel 1 (an IP camera): the order is echoed, channel 1 records and its video is offered for upload (0x94). */
    @Test
    public void videoOrderRecordsOnTheChannelItNames() throws Exception {
        SPUtils.put(app, "chanal1", "HKPTZ");
        byte[] order = frame(0x93, 1, 0, 0, 5);
        send(order);
        assertArrayEquals(order, recv(0x93));
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();// MainActivity starts the recording on the main thread
        assertEquals(1, data(recv(0x94))[6]);
    }
}
