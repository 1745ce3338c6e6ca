package com.syraria;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.syraria.agreementService.AgreementFactory;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.SPUtils;

import org.junit.Test;

import java.util.Arrays;

/** NanJing I1 2015 (type 2); its frames carry no CRC check on receipt but on upgrade data packets, and packet counts go low byte first. */
public class NanJingI12015AgreementInfoVerifyUtilTest extends CqI1PlatformTest {
    @Override
    protected int agreementType() {
        return AgreementFactory.nanJingI1Agreement;
    }

    @Test
    public void heartbeatArrivesAndItsAnswerSetsTheClock() throws Exception {
        heartbeatJob();
    }

    @Test
    public void nearlyEmptyBatteryIsReportedEmptyInTheHeartbeat() throws Exception {
        SPUtils.put(app, "EquipmentVoltage", 10.8f);// below the 10 % band's floor (10.95 V)
        start();
        byte[] heartbeat = platform.await(0xC1);
        assertArrayEquals(DataCategoryTransformUtils.float2byte(0f), Arrays.copyOfRange(heartbeat, 36, 40));// battery capacity
    }

    @Test
    public void pictureParametersSetThenQueried() throws Exception {
        pictureParametersJob();
    }

    @Test
    public void manualPhotoIsAnsweredAndUploadedInPackets() throws Exception {
        useMipiCamera();
        start();
        manualPhotoJob(1, 0xFF, true);
    }

    @Test
    public void idSetIsAnswered() throws Exception {
        idSetJob();
    }

    /** Arming set from 08:30 to 08:10 with photos every 5 minutes: the end is before the start, no timetable comes
     *  of it, and the set is answered. */
    @Test
    public void armingSetEndingEarlierInTheStartHourIsAnswered() throws Exception {
        SPUtils.put(app, "TakePhotoInterval", 5);
        start();
        platform.await(0xC1);
        int begin = 8 * 3600 + 30 * 60, end = 8 * 3600 + 10 * 60;// local seconds since 1970, low byte first
        platform.send(frame(0x13, 0xA1, 1, begin, begin >> 8, begin >> 16, begin >> 24, end, end >> 8, end >> 16, end >> 24));
        assertEquals(0x14, platform.await(0xA1)[21]);
    }

    /** Upgrade of one packet (A2, total at 44 low byte first), its data packet (A3: file name at 24, number at 44, data
     *  from 48) damaged on the way, then the end (A4): the packet was not kept, the device asks for packet 1 again (A5:
     *  count at 44, numbers from 48). */
    @Test
    public void corruptedUpgradePacketIsAskedForAgain() throws Exception {
        start();
        platform.await(0xC1);
        int[] begin = new int[24];
        begin[20] = 1;
        platform.send(frame(0x13, 0xA2, begin));
        platform.await(0xA2);
        int[] packet = new int[24 + 8];
        for (int i = 0; i < 7; i++) packet[i] = "a.patch".charAt(i);
        packet[20] = 1;
        byte[] bad = frame(0x13, 0xA3, packet);
        bad[bad.length - 2] ^= 1;
        platform.send(bad);
        idle(500);
        platform.send(frame(0x13, 0xA4));
        byte[] fill = platform.await(0xA5);
        assertEquals(1, fill[44]);
        assertEquals(1, fill[48]);
    }
}
