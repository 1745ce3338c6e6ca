package com.syraria.hubei;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syraria.GuoWangI1PlatformTest;
import com.syraria.agreementService.AgreementFactory;
import com.syraria.model.TakePictureTimeExcelSet;
import com.syraria.util.SharePressSaveObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystem;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

/** HuBei I1 (type 10): I1 frames (CRC from the length on), Cq code table; the heartbeat answer sets the clock. */
@Config(shadows = ShadowClockAlarmManager.class)
public class HuBeiXieYiTest extends GuoWangI1PlatformTest {
    @Override
    protected int agreementType() {
        return AgreementFactory.hubeiI1Agreement;
    }

    @Test
    public void heartbeatArrivesAndItsAnswerSetsTheClock() throws Exception {
        start();
        byte[] heartbeat = await(0xC1);
        assertEquals(0x09, heartbeat[21]);
        assertCrc(heartbeat);
        long seconds = (new Date().getTime() + 2 * 86400000L) / 1000;
        platform.send(frame(0x0A, 0xC1, 0, (int) seconds, (int) (seconds >> 8), (int) (seconds >> 16), (int) (seconds >> 24)));
        for (int t = 0; t < 50 && Math.abs(ShadowSystem.currentTimeMillis() - seconds * 1000) > 60000; t++) idle(100);
        assertTrue(Math.abs(ShadowSystem.currentTimeMillis() - seconds * 1000) < 60000);
    }

    /** A1 sets the sampling period in minutes: answered for the component, and channel 1 shoots from 00:00 on every period. */
    @Test
    public void samplePeriodIsAnsweredAndSetsTheTimetable() throws Exception {
        start();
        await(0xC1);
        platform.send(frame(0x03, 0xA1, period(30)));
        byte[] answer = await(0xA1);
        assertCrc(answer);
        assertArrayEquals("V020032HBPART0001".getBytes(), Arrays.copyOfRange(answer, 24, 41));
        assertEquals((byte) 0xFF, answer[45]);
        TakePictureTimeExcelSet timetable = (TakePictureTimeExcelSet) SharePressSaveObject.getObjectFromShare(app, "RealTakePictureTimeExcelSaveKey1");
        assertEquals(30, timetable.groupData[1][1]);
    }

    /** A picture of several packets: request B4 confirmed, the B5 packets carry a 29-byte header and their data only, B6 ends it. */
    @Test
    public void pictureIsUploadedInPackets() throws Exception {
        start();
        await(0xC1);
        File image = new File(Files.createTempDirectory("photo").toFile(), "20240102030405.jpg");
        BufferedImage scene = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(1);
        for (int y = 0; y < 90; y++) {
            for (int x = 0; x < 120; x++) scene.setRGB(x, y, random.nextInt());
        }
        ImageIO.write(scene, "jpg", image);
        HuBeiXieYi.getInstance().getPictureRequestUploadImage(image.getPath(), "20240102030405", (byte) 1, (byte) 1, (byte) 0);
        await(0xB4);
        platform.send(frame(0x08, 0xB4, new int[25]));
        assertCrc(await(0xB6));
        List<byte[]> packets = all(0xB5);
        assertTrue(packets.size() > 1);
        for (byte[] p : packets) {
            assertEquals(p.length - 27 - 29, (p[51] & 0xFF) + ((p[52] & 0xFF) << 8));
        }
        assertJpeg(picture(packets, 29, 3));
    }

    @Test
    public void badCrcIsRefused() throws Exception {
        badCrcJob(0xC1, 0x03, 0xA1, period(30));
    }

    /** The A1 content: component id, then the period (little-endian minutes) 32 bytes in. */
    private static int[] period(int minutes) {
        int[] content = new int[36];
        byte[] component = "V020032HBPART0001".getBytes();
        for (int i = 0; i < 17; i++) content[i] = component[i];
        content[32] = minutes;
        return content;
    }
}
