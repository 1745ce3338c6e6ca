package com.syraria;

import static org.junit.Assert.assertEquals;

import com.syraria.agreementService.AgreementFactory;
import com.syraria.agreementService.ConnectFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;

/** Type 0 over TCP (its time set goes through MainActivity as in MainActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class CangzhouI1InfoVerifyUtilTest extends PlatformTestBase {
    @Before
    public void setUp() throws Exception {
        start(AgreementFactory.cangzhouI1Agreement, ConnectFactory.TCP_CONNECT);
    }

    @Test
    public void heartbeatGoesOutOnConnect() throws Exception {
        assertEquals(0x07, waitFrame(0xE6)[21]);
    }

    @Test
    public void manualPhotoIsAnswered() throws Exception {
        send(hn(0x06, 0xCB, 1, 1, 0));
        assertEquals((byte) 0xFF, waitFrame(0xCB)[24]);
    }

    @Test
    public void pictureGoesUpInPacketsAndIsDeletedWhenNothingIsMissing() throws Exception {
        File picture = picture(20000);
        CangzhouI1InfoVerifyUtil.getInstance().resetUploadPictureData();
        CangzhouI1InfoVerifyUtil.getInstance().getPictureRequestUploadImage(picture.getPath(), "20240102030405", (byte) 1, (byte) 1, (byte) 0);
        waitFrame(0xCC);
        send(hn(0x05, 0xCC, 1, 1));
        waitFrame(0xCE);
        assertUploaded(picture, 0xCD, 14);
        send(hn(0x06, 0xCF, 1, 1, 0, 0));
        assertDeleted(picture);
    }

    /** A photo timetable of one group (08:30, preset 1) is too short to expand: it is still answered. */
    @Test
    public void shortPhotoTimetableIsAnswered() throws Exception {
        send(hn(0x06, 0xCA, 1, 1, 1, 8, 30, 1));
        waitFrame(0xCA);
    }

    /** A pass-through order (the text as UTF-16BE) setting the platform's address is answered (C3) before the
     *  device restarts on it. */
    @Test
    public void platformAddressPassThroughIsAnswered() throws Exception {
        byte[] text = ("*DIP=127.0.0.1," + platform.tcpPort() + "#").getBytes(StandardCharsets.UTF_16BE);
        int[] content = new int[text.length];
        for (int i = 0; i < text.length; i++) content[i] = text[i];
        send(hn(0xF2, 0x01, content));
        waitFrame(0xC3);
    }

    @Test
    public void frameWithBadCrcIsRefused() throws Exception {
        send(badCrc(hn(0x06, 0xCB, 1, 1, 0)));
        assertNoFrame(0xCB);
    }
}
