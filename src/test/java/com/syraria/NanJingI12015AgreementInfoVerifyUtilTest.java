package com.syraria;

import static org.junit.Assert.assertArrayEquals;

import com.syraria.agreementService.AgreementFactory;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.SPUtils;

import org.junit.Test;

import java.util.Arrays;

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
}
