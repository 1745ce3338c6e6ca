package com.syraria.gansuagreement;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.os.Environment;

import com.syraria.MainActivity;
import com.syraria.PictureProcessTask;
import com.syraria.PlatformTestBase;
import com.syraria.agreementService.AgreementFactory;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.global.Constant;
import com.syraria.global.UdpApplication;
import com.syraria.model.NotCompletePicture;
import com.syraria.stub.IpCameraStub;
import com.syraria.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/** Type 6, the default, over TCP. */
@RunWith(RobolectricTestRunner.class)
public class GanSuZhiYangI1AgreementInfoVerifyUtiTest extends PlatformTestBase {
    @Test
    public void connectsByDefaultOverTcpThenSendsBaseInfoAndHeartbeat() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            ConnectFactory.createHelper(ConnectFactory.TCP_CONNECT, "127.0.0.1", server.getLocalPort());
            try (Socket device = server.accept()) {
                device.setSoTimeout(10000);
                byte[] buf = new byte[4096];
                while (frames.stream().noneMatch(f -> f.length > 26 && f[22] == (byte) 0xE6)) {
                    collect(buf, device.getInputStream().read(buf));
                }
            }
        }
        waitFrame(0xE7);
        waitFrame(0xE6);
    }

    /** The platform closes the link: the device connects again by itself and sends its heartbeat on the new link. */
    @Test
    public void reconnectsWhenThePlatformClosesTheConnection() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            server.setSoTimeout(20000);
            ConnectFactory.createHelper(ConnectFactory.TCP_CONNECT, "127.0.0.1", server.getLocalPort());
            byte[] buf = new byte[4096];
            try (Socket device = server.accept()) {
                device.setSoTimeout(10000);
                while (frames.stream().noneMatch(f -> f.length > 26 && f[22] == (byte) 0xE6)) {
                    collect(buf, device.getInputStream().read(buf));
                }
            }
            frames.clear();
            try (Socket device = server.accept()) {
                device.setSoTimeout(10000);
                while (frames.stream().noneMatch(f -> f.length > 26 && f[22] == (byte) 0xE6)) {
                    collect(buf, device.getInputStream().read(buf));
                }
            }
        }
    }

    /** A timetable of two photo times (fewer than the three rows of interval, start and end) is kept and answered. */
    @Test
    public void shortPhotoTimetableIsAnswered() throws Exception {
        start(AgreementFactory.gansuI1Agreement, ConnectFactory.TCP_CONNECT);
        send(hn(0x05, 0xCA, 1, 1, 2, 8, 30, 1, 16, 0, 1));
        byte[] answer = waitFrame(0xCA);
        assertEquals((byte) 0xFF, answer[24]);
        assertEquals(2, answer[27]);
    }

    @Test
    public void timeSetIsAnswered() throws Exception {
        start(AgreementFactory.gansuI1Agreement, ConnectFactory.TCP_CONNECT);
        send(hn(0x03, 0xA1, 1, 0, 0, 0, 0x60));
        assertEquals((byte) 0xFF, waitFrame(0xA1)[24]);
        assertClockSet();
    }

    /** A manual photo on an IP-camera channel: MainActivity hands it to the handler's ONVIF photo, the snapshot is offered for upload and its detections become the 1F7 alarm. */
    @Test
    public void manualPhotoOnIpCameraIsAnsweredAndOfferedForUpload() throws Exception {
        start(AgreementFactory.gansuI1Agreement, ConnectFactory.TCP_CONNECT);
        GanSuZhiYangI1AgreementInfoVerifyUti.getInstance().resetUploadPictureData();// statics outlive the test before
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File jpeg = File.createTempFile("snapshot", ".jpg");
        ImageIO.write(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        IpCameraStub camera = new IpCameraStub(0, "admin", "YOUR_CAMERA1_PASSWORD", jpeg.getPath(), 0);
        SPUtils.put(app, Constant.NetCamera1Ip, "127.0.0.1:" + camera.getPort());
        SPUtils.put(app, "chanal1", "HKPTZ");
        System.setProperty("tflite.detections", "0,0.9,0.1,0.1,0.5,0.5;2,0.8,0.5,0.5,0.9,0.9");
        try {
            send(hn(0x06, 0xCB, 1, 1, 0));
            assertEquals((byte) 0xFF, waitFrame(0xCB)[24]);
            for (int i = 0; i < 300 && frames.stream().noneMatch(f -> f.length > 26 && f[22] == (byte) 0xCC); i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);// MainActivity runs the order on the main thread
                Thread.sleep(100);
            }
            waitFrame(0xCC);
            byte[] alarm = waitFrame(0xF7);// the decoded snapshot is immutable, recognition still runs
            assertEquals(1, alarm[24]);// channel
            assertEquals(2, alarm[30]);// two alarms
        } finally {
            camera.stop();
        }
    }

    @Test
    public void pictureGoesUpInPacketsAndIsDeletedWhenNothingIsMissing() throws Exception {
        start(AgreementFactory.gansuI1Agreement, ConnectFactory.TCP_CONNECT);
        File picture = picture(20000);
        GanSuZhiYangI1AgreementInfoVerifyUti.getInstance().resetUploadPictureData();
        GanSuZhiYangI1AgreementInfoVerifyUti.getInstance().getPictureRequestUploadImage(picture.getPath(), "20240102030405", (byte) 1, (byte) 1, (byte) 0);
        waitFrame(0xCC);
        send(hn(0x06, 0xCC, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0));
        waitFrame(0xCE);
        assertUploaded(picture, 0xCD, 14);
        send(hn(0x06, 0xCF, 1, 1, 0, 0));
        assertDeleted(picture);
    }

    /** An unfinished-picture record with an empty path sends nothing and leaves the next picture free to go up. */
    @Test
    public void unfinishedPictureWithoutPathDoesNotBlockTheNextUpload() throws Exception {
        start(AgreementFactory.gansuI1Agreement, ConnectFactory.TCP_CONNECT);
        File picture = picture(20000);
        GanSuZhiYangI1AgreementInfoVerifyUti.getInstance().resetUploadPictureData();
        NotCompletePicture empty = new NotCompletePicture();
        empty.picturePath = "";
        GanSuZhiYangI1AgreementInfoVerifyUti.getInstance().sendNotCompletPicturegetPictureRequestUploadImage(empty);
        GanSuZhiYangI1AgreementInfoVerifyUti.getInstance().getPictureRequestUploadImage(picture.getPath(), "20240102030405", (byte) 1, (byte) 1, (byte) 0);
        waitFrame(0xCC);
    }

    /** Offline recognition (the default) reports a person and a car on channel 2, preset 3; the 1F7 alarm names them. */
    @Test
    public void detectionBecomesAlarmFrame() throws Exception {
        start(AgreementFactory.gansuI1Agreement, ConnectFactory.TCP_CONNECT);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        System.setProperty("tflite.detections", "0,0.9,0.1,0.1,0.5,0.5;2,0.8,0.5,0.5,0.9,0.9");
        Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        new PictureProcessTask((MainActivity) UdpApplication.currentActity, (byte) 3, photo, null, (byte) 2, "20240102030405", 1).run();
        byte[] alarm = waitFrame(0xF7);
        assertEquals(2, alarm[24]);// channel
        assertEquals(3, alarm[25]);// preset
        assertEquals(2, alarm[30]);// two alarms
        assertEquals(90, alarm[32]);// the first one's confidence
    }

    @Test
    public void frameWithBadCrcIsRefused() throws Exception {
        start(AgreementFactory.gansuI1Agreement, ConnectFactory.TCP_CONNECT);
        send(badCrc(hn(0x03, 0xA1, 1, 0, 0, 0, 0x60)));
        assertNoFrame(0xA1);
    }
}
