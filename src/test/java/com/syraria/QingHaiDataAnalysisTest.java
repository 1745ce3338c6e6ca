package com.syraria;

import static org.junit.Assert.assertEquals;

import com.syraria.agreementService.AgreementFactory;

import java.util.Arrays;

import org.junit.Test;

/** QingHai 2015 I1 (type 14). */
public class QingHaiDataAnalysisTest extends CqI1PlatformTest {
    @Override
    protected int agreementType() {
        return AgreementFactory.QingHaiAgreement;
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

    @Test
    public void badCrcIsRefused() throws Exception {
        badCrcJob();
    }

    @Test
    public void serverAddressSetIsAnsweredInTheQueryAnswersLayout() throws Exception {
        start();
        platform.await(0xC1);
        platform.send(frame(0x05, 0xA4, 0, 0, 0, 0, 0, 0, 0, 0));
        byte[] query = platform.await(0xA4);
        int port = platform.tcpPort();
        platform.send(frame(0x06, 0xA4, 1, 0, 127, 0, 0, 1, port, port >> 8));
        byte[] set = platform.await(0xA4);
        assertCrc(set);
        // the address and port as the query answers them (port low byte first)
        assertEquals(Arrays.toString(Arrays.copyOfRange(query, 27, 33)), Arrays.toString(Arrays.copyOfRange(set, 27, 33)));
    }

    @Test
    public void idSetIsAnsweredWithTheIdItReplaced() throws Exception {
        assertEquals("11M00000000TEST01", new String(idSetJob(), 44, 17));
    }
}
