package com.syraria.InternalnetworkRealVideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.syraria.InternalnetworkRealVideo.net.SendDataUtil;
import com.syraria.MainActivity;
import com.syraria.ShadowFileCamera;
import com.syraria.audio.AudioCtroller;
import com.syraria.global.Constant;
import com.syraria.global.UdpApplication;
import com.syraria.myview.UsbCameraVideoView;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

/** The real-time video server on UDP (SendDataUtil on 127.0.0.1) answering a platform on this machine. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFileCamera.class)
public class RealVideoTest {
    private DatagramSocket platform;

    private void start() throws Exception {
        System.getProperties().keySet().removeIf(k -> k.toString().startsWith("H264."));
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        platform = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        SPUtils.put(app, "ConnectIP", "127.0.0.1");
        SPUtils.put(app, "isBdImageRecognition", 2);
        SPUtils.put(app, Constant.SSVIDEO_IP_KEY, "127.0.0.1");
        try (DatagramSocket freeConnect = new DatagramSocket(0); DatagramSocket freeVideo = new DatagramSocket(0)) {
            SPUtils.put(app, "ConnectPORT", freeConnect.getLocalPort());
            SendDataUtil.rtpPort = freeVideo.getLocalPort();
        }
        SendDataUtil.rtpServerPort = platform.getLocalPort();
        Robolectric.buildActivity(MainActivity.class).setup();
        platform.setSoTimeout(200);
        byte[] echo = frame(3);
        for (int i = 0; i < 50; i++) {
            send(echo);
            try {
                assertArrayEquals(echo, receive());
                break;
            } catch (SocketTimeoutException e) {
                // SendDataUtil.init not yet bound
            }
        }
        platform.setSoTimeout(5000);
    }

    @After
    public void tearDown() {
        if (platform != null) platform.close();
    }

    /** 68 00.. , command at [7], data length at [8..9], data from [10], check byte, 16. */
    private static byte[] frame(int cmd, int... data) {
        byte[] f = new byte[12 + data.length];
        f[0] = 0x68;
        f[7] = (byte) cmd;
        f[9] = (byte) data.length;
        for (int i = 0; i < data.length; i++) f[10 + i] = (byte) data[i];
        f[f.length - 1] = 0x16;
        return f;
    }

    private void send(byte[] f) throws Exception {
        platform.send(new DatagramPacket(f, f.length, InetAddress.getLoopbackAddress(), SendDataUtil.rtpPort));
    }

    private byte[] receive() throws Exception {
        DatagramPacket p = new DatagramPacket(new byte[1024], 1024);
        platform.receive(p);
        return Arrays.copyOf(p.getData(), p.getLength());
    }

    private static String waitH264(String method) throws InterruptedException {
        for (int i = 0; i < 100 && System.getProperty("H264." + method) == null; i++) Thread.sleep(50);
        return System.getProperty("H264." + method);
    }

    @Test
    public void realTimeVideoRequestIsEchoedAndHandsPortAndSsrcToH264() throws Exception {
        start();
        byte[] request = frame(137, 1, 0, 0, 127, 0, 0, 1, 0x4E, 0x20, 1, 2, 3, 4);
        send(request);
        assertArrayEquals(request, receive());
        assertEquals("20000,16909060,127.0.0.1", waitH264("setVideoPortAndSSRC"));
    }

    @Test
    public void shortRealTimeVideoRequestIsDropped() throws Exception {
        start();
        send(Arrays.copyOf(frame(137, 1, 0, 0, 127, 0, 0, 1, 0x4E, 0x20, 1, 2, 3, 4), 10));
        send(frame(3, 9));
        assertArrayEquals(frame(3, 9), receive());
        assertNull(System.getProperty("H264.setVideoPortAndSSRC"));
    }

    @Test
    public void videoParametersSetReachTheEncoderAndTheQueryIsNotAnswered() throws Exception {
        start();
        send(frame(140, '1', '2', '3', '4', 1, 1, 25, 50, 1, 0x08, 0x00, 1, 7));
        send(frame(141, 1, 1));
        send(frame(3, 9));
        assertArrayEquals(frame(3, 9), receive());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1280,720,2048000,25", System.getProperty("H264.changeVideoParams"));
    }

    @Test
    public void osdTextGoesToH264AsDrawtextFilter() throws Exception {
        start();
        send(frame(142, '1', '2', '3', '4', 1, 1, 1, 'A', ':', 'B'));
        String filter = waitH264("setOSDSetting");
        int x = MainActivity.yuvWidth - 3 * 25 - 20, y = MainActivity.yuvHeight - 25 - 30;
        assertEquals("1,1,1,drawtext=fontfile=" + UdpApplication.FreeSerifTTFPath + ":fontsize=25:text=A\\\\:B:fontcolor=white:x="
                + x + ":y=" + y, filter);
        assertTrue(new File(UdpApplication.FreeSerifTTFPath).length() > 100000);
    }

    @Test
    public void recordingsAreCountedListedPlayedAndControlled() throws Exception {
        start();
        long begin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-05-06 10:20:30").getTime();
        File record = new File(UdpApplication.tempRecordVideoFileDir, "2456102030-" + begin + "-60000-7.mp4");
        assertTrue(record.createNewFile());
        int[] period = {1, 0, 0, 0, 2, 24, 5, 6, 10, 0, 0, 24, 5, 6, 11, 0, 0};
        send(frame(152, period));
        byte[] count = receive();
        assertEquals(31, count.length);
        assertEquals(152, count[7] & 0xff);
        assertEquals(19, count[9]);
        assertArrayEquals(new byte[]{0, 1}, Arrays.copyOfRange(count, 27, 29));
        assertEquals(0x16, count[30]);

        int[] list = Arrays.copyOf(period, 23);
        list[18] = list[20] = list[22] = 1;
        send(frame(153, list));
        byte[] files = receive();
        assertEquals(51, files.length);
        assertEquals(39, files[9]);
        assertArrayEquals(new byte[]{24, 5, 6, 10, 20, 30, 24, 5, 6, 10, 21, 30, 0, 1, (byte) 0x90, 0, 0, 0, 0, 2},
                Arrays.copyOfRange(files, 29, 49));

        send(frame(154, 1, 0, 127, 0, 0, 1, 0x4E, 0x22, 24, 5, 6, 10, 20, 30, 24, 5, 6, 10, 21, 30, 0, 0, 0, 9));
        byte[] ack = receive();
        assertArrayEquals(new byte[]{0, 0, 0, 0, 9}, Arrays.copyOfRange(ack, 12, 17));
        assertEquals("20002,9,127.0.0.1,60000,7", waitH264("setRTPPlayRecodeVideoPortAndSSRC"));
        assertEquals(record.getAbsolutePath(), waitH264("playVideo"));

        send(frame(155, 1, 0, 0, 0x40, 0, 0, 0, 0, 12, 0, 0, 0, 9)); // 2.0 times, from 12 s
        assertEquals(19, receive().length);
        assertEquals("12", waitH264("setPlayVideoProgress"));
    }

    @Test
    public void timeThreadKeepsTheOnScreenTime() throws Exception {
        start();
        File showTime = new File(UdpApplication.showTimeFilePath);
        showTime.delete();
        String filter = waitH264("setCurrentTime");
        for (int i = 0; i < 40 && showTime.length() == 0; i++) Thread.sleep(50);
        long shown = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(new String(Files.readAllBytes(showTime.toPath()))).getTime();
        assertTrue(Math.abs(System.currentTimeMillis() - shown) < 3000);
        assertTrue(filter, filter.endsWith(",drawtext=fontfile=" + UdpApplication.FreeSerifTTFPath
                + ":fontsize=28:textfile=" + showTime + ":fontcolor=white:x=10:y=10"));
    }

    @Test
    public void alarmVoicePlaysOnlyInItsHours() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AtomicInteger played = new AtomicInteger();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.addAndGet(data.length));
        long utcHour = System.currentTimeMillis() / 3600000 % 24;
        TimeZone.setDefault(new SimpleTimeZone((int) ((20 - utcHour) * 3600000), "rest"));
        AudioCtroller.playAudio();
        Thread.sleep(300);
        assertEquals(0, played.get());
        TimeZone.setDefault(new SimpleTimeZone((int) ((10 - utcHour) * 3600000), "work"));
        AudioCtroller.playAudio();
        for (int i = 0; i < 100 && played.get() < 6 * 8820; i++) Thread.sleep(50);
        AudioCtroller.stop();
        assertTrue(played.get() >= 6 * 8820); // the voice 4 times, the alarm twice
        assertEquals(8820, new File(Environment.getExternalStorageDirectory(), "kyne/pcm/alarm.pcm").length());
    }

    @Test
    public void usbCameraNv21FrameIsRotated180IntoYUVPlanes() {
        byte[] nv21 = new byte[4 * 4 * 3 / 2];// 4x4: Y 0..15, then V U pairs 16..23, two rows of two
        for (int i = 0; i < nv21.length; i++) nv21[i] = (byte) i;
        assertArrayEquals(new byte[]{15, 14, 13, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0, 23, 21, 19, 17, 22, 20, 18, 16},
                UsbCameraVideoView.rotate180(nv21, 4, 4));
    }

    @Test
    public void frameRotated180AndExtractedKeepsItsChroma() {
        byte[] frame = new byte[4 * 2 * 3 / 2];// 4x2: Y 0..7, then the chroma pairs 8 9 | 10 11
        for (int i = 0; i < frame.length; i++) frame[i] = (byte) i;
        byte[] ou = new byte[2], ov = new byte[2];
        assertArrayEquals(new byte[]{7, 6, 5, 4, 3, 2, 1, 0, 10, 11, 8, 9},
                DataCategoryTransformUtils.rotateYUV420Degree180AndExtract(frame, new byte[8], ov, ou, 4, 2));
    }
}
