package com.syraria;

import com.syraria.agreementService.AgreementFactory;

import org.junit.Test;

/** NanJing I1 2015 (type 2); its frames carry no CRC check on receipt, and packet counts go low byte first. */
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
}
