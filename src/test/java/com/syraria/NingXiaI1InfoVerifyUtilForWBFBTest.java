package com.syraria;

import static org.junit.Assert.assertEquals;

import com.syraria.agreementService.AgreementFactory;
import com.syraria.agreementService.ConnectFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** NingXia's twin for microwave icing: no type selects it, so its frames are handed to verifyData as a helper does. */
@RunWith(RobolectricTestRunner.class)
public class NingXiaI1InfoVerifyUtilForWBFBTest extends PlatformTestBase {
    private final NingXiaI1InfoVerifyUtilForWBFB handler = NingXiaI1InfoVerifyUtilForWBFB.getInstance();

    @Before
    public void setUp() throws Exception {
        start(AgreementFactory.ningxiaI1Agreement, ConnectFactory.TCP_CONNECT);
        frames.clear();
    }

    @Test
    public void heartbeatGoesOut() throws Exception {
        handler.sendHearbeat();
        assertEquals(0x07, waitFrame(0xE6)[21]);
    }

    @Test
    public void timeSetIsAnswered() throws Exception {
        handler.verifyData(hn(0x03, 0xA1, 1, 0, 0, 0, 0x60));
        assertEquals((byte) 0xFF, waitFrame(0xA1)[24]);
        assertClockSet();
    }

    @Test
    public void manualPhotoIsAnswered() throws Exception {
        handler.verifyData(hn(0x06, 0xCB, 1, 1, 0));
        assertEquals((byte) 0xFF, waitFrame(0xCB)[24]);
    }

    @Test
    public void pictureGoesUpInPacketsAndIsDeletedWhenNothingIsMissing() throws Exception {
        File picture = picture(20000);
        handler.resetUploadPictureData();
        handler.getPictureRequestUploadImage(picture.getPath(), "20240102030405", (byte) 1, (byte) 1, (byte) 0);
        waitFrame(0xCC);
        handler.verifyData(hn(0x05, 0xCC, 1, 1));
        waitFrame(0xCE);
        assertUploaded(picture, 0xCD, 14);
        handler.verifyData(hn(0x06, 0xCF, 1, 1, 0, 0));
        assertDeleted(picture);
    }

    @Test
    public void frameWithBadCrcIsRefused() throws Exception {
        handler.verifyData(badCrc(hn(0x03, 0xA1, 1, 0, 0, 0, 0x60)));
        assertNoFrame(0xA1);
    }
}
