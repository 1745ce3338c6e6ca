package com.syraria;

import static org.junit.Assert.assertEquals;

import com.syraria.agreementService.AgreementFactory;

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
    public void idSetIsAnsweredWithTheIdItReplaced() throws Exception {
        assertEquals("11M00000000TEST01", new String(idSetJob(), 44, 17));
    }
}
