package com.syraria;

import com.syraria.agreementService.AgreementFactory;

import org.junit.Test;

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

    @Test
    public void badCrcIsRefused() throws Exception {
        badCrcJob();
    }
}
