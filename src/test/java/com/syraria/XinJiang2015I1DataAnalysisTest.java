package com.syraria;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.syraria.agreementService.AgreementFactory;
import com.syraria.service.MyService;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.TimeZone;

/** XinJiang 2015 I1 (type 15), on the Cq code table. */
public class XinJiang2015I1DataAnalysisTest extends GuoWangI1PlatformTest {
    @Override
    protected int agreementType() {
        return AgreementFactory.XinJiang2015I1Agreement;
    }

    @Test
    public void heartbeatArrivesAndItsAnswerSetsTheClock() throws Exception {
        heartbeatJob();
    }

    @Test
    public void manualPhotoIsAnsweredAndUploadedInPackets() throws Exception {
        useMipiCamera();
        start();
        manualPhotoJob(1, 0xFF, false);
    }

    /** B1 sets channel 1's resolution code 8; a query then answers code 8. */
    @Test
    public void pictureResolutionSetThenQueried() throws Exception {
        start();
        platform.await(0xC1);
        platform.send(frame(0x06, 0xB1, 1, 0, 1, 8, 70, 40, 30));
        platform.await(0xB1);
        platform.send(frame(0x05, 0xB1, 0, 0));
        assertEquals(8, platform.await(0xB1)[28]);
    }

    @Test
    public void badCrcIsRefused() throws Exception {
        badCrcJob();
    }

    /** In a zone where it is now 07:32, the platform sets channel 1's timetable to 07:32 and 07:33; MyService's tick takes the photo. */
    @Test
    public void timetablePhotoIsTakenAtItsMinute() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        useZoneWhereItIsNow(7, 32);
        try {
            XinJiang2015I1DataAnalysis.getInstance().resetUploadPictureData();// statics outlive the test before
            useMipiCamera();
            start();
            platform.await(0xC1);
            platform.send(frame(0x05, 0xB2, 1, 1, 2, 7, 32, 1, 7, 33, 1));
            platform.await(0xB2);
            Robolectric.buildService(MyService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
            assertCrc(platform.await(0xB4));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
