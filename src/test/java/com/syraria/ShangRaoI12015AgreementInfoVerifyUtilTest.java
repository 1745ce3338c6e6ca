package com.syraria;

import com.syraria.agreementService.AgreementFactory;

import org.junit.Test;

/** ShangRao, the company I1 protocol (type 1). */
public class ShangRaoI12015AgreementInfoVerifyUtilTest extends CqI1PlatformTest {
    @Override
    protected int agreementType() {
        return AgreementFactory.shangraoI1Agreement;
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
}
