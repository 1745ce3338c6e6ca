package com.syraria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;

import com.syraria.agreementService.AgreementFactory;
import com.syraria.service.MyService;
import com.syraria.util.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.TimeZone;

/** HuBei 2020 I1 unified video platform (type 13, hb2020I1Agreement frames), HN code table. */
public class XinJiangI12020DataAnalysisTest extends GuoWangI1PlatformTest {
    @Override
    protected int agreementType() {
        return AgreementFactory.huBei2020I1Agreement;
    }

    @Test
    public void heartbeatArrivesOnConnecting() throws Exception {
        start();
        byte[] heartbeat = await(0xE6);
        assertEquals(0x09, heartbeat[21]);
        assertCrc(heartbeat);
    }

    /** The platform's time query/set is answered with the device time (this protocol does not set the clock). */
    @Test
    public void timeSetIsAnswered() throws Exception {
        start();
        await(0xE6);
        long seconds = dayAhead();
        platform.send(frame(0x03, 0xA1, 1, (int) seconds, (int) (seconds >> 8), (int) (seconds >> 16), (int) (seconds >> 24)));
        byte[] answer = await(0xA1);
        assertEquals(0x04, answer[21]);
        assertCrc(answer);
    }

    /** EE answered, the camera shoots, EF request confirmed, the picture goes out in F0 packets, F1 ends it, F2 0 closes. */
    @Test
    public void manualPhotoIsAnsweredAndUploadedInPackets() throws Exception {
        useMipiCamera();
        start();
        await(0xE6);
        platform.send(frame(0x07, 0xEE, 1, 0));
        assertEquals((byte) 0xFF, await(0xEE)[24]);
        byte[] request = await(0xEF);
        assertCrc(request);
        platform.send(frame(0x06, 0xEF, 1));
        assertCrc(await(0xF1));
        List<byte[]> packets = all(0xF0);
        assertEquals(((request[25] & 0xFF) << 8) + (request[26] & 0xFF), packets.size());
        assertTrue(packets.size() > 1);
        assertJpeg(picture(packets, 13, 3));
        platform.send(frame(0x06, 0xF2, 1, 0, 0));
        assertPictureDeleted();
    }

    /** Offline recognition reports two targets on a photo; they go to the platform as the F7 image-analysis alarm. */
    @Test
    public void detectionsGiveImageAnalysisAlarm() throws Exception {
        MainActivity activity = start();
        await(0xE6);
        SPUtils.put(app, "isBdImageRecognition", 0);
        System.setProperty("tflite.detections", "0,0.9,0.1,0.1,0.5,0.5;2,0.8,0.5,0.5,0.9,0.9");
        new PictureProcessTask(activity, (byte) 1, Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888), null, (byte) 1, "20240102030405", 1).run();
        byte[] alarm = await(0xF7);
        assertCrc(alarm);
        assertEquals(2, alarm[30]);// two targets
        assertEquals(90, alarm[32]);// the first one's confidence
    }

    /** B9 function start/stop is answered under the order's frame number. */
    @Test
    public void functionStartStopAnswerKeepsTheFrameNumber() throws Exception {
        start();
        await(0xE6);
        byte[] order = frame(0x03, 0xB9, 1, 0, 1);
        platform.send(order);
        byte[] answer = await(0xB9);
        assertCrc(answer);
        assertEquals(order[23], answer[23]);
    }

    /** An EB image parameter query is answered with an EB reply. */
    @Test
    public void pictureParametersQueryIsAnswered() throws Exception {
        start();
        await(0xE6);
        platform.send(frame(0x07, 0xEB, 1, 0, 0, 0, 0, 0, 0, 0));
        assertCrc(await(0xEB));
    }

    /** In a zone where it is now 03:32, the platform sets channel 1 to shoot every minute from 00:00 to 04:59 (300 times); MyService's tick sends the shot broadcast. */
    @Test
    public void timetableOfMoreThan255TimesShootsAtItsLaterMinutes() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        useZoneWhereItIsNow(3, 32);
        try {
            start();
            await(0xE6);
            platform.send(frame(0x05, 0xED, 1, 1, 0, 1, 0, 0, 4, 59));
            await(0xED);
            Robolectric.buildService(MyService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
            assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> i.getIntExtra("OPEN_TYPE", 0) == 2));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void badCrcIsRefused() throws Exception {
        badCrcJob(0xE6, 0x03, 0xA1, 0);
    }
}
