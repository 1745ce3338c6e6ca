package com.syraria;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.syraria.agreementService.AgreementFactory;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.global.FileSavePathUitl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** Type 4 over TCP. */
@RunWith(RobolectricTestRunner.class)
public class NingXiaI1InfoVerifyUtilTest extends PlatformTestBase {
    @Before
    public void setUp() throws Exception {
        start(AgreementFactory.ningxiaI1Agreement, ConnectFactory.TCP_CONNECT);
    }

    @Test
    public void heartbeatGoesOutOnConnect() throws Exception {
        assertEquals(0x07, waitFrame(0xE6)[21]);
    }

    @Test
    public void timeSetIsAnswered() throws Exception {
        send(hn(0x03, 0xA1, 1, 0, 0, 0, 0x60));
        assertEquals((byte) 0xFF, waitFrame(0xA1)[24]);
        assertClockSet();
    }

    @Test
    public void manualPhotoIsAnswered() throws Exception {
        send(hn(0x06, 0xCB, 1, 1, 0));
        assertEquals((byte) 0xFF, waitFrame(0xCB)[24]);
    }

    @Test
    public void pictureGoesUpInPacketsAndIsDeletedWhenNothingIsMissing() throws Exception {
        File picture = picture(20000);
        NingXiaI1InfoVerifyUtil.getInstance().resetUploadPictureData();
        NingXiaI1InfoVerifyUtil.getInstance().getPictureRequestUploadImage(picture.getPath(), "20240102030405", (byte) 1, (byte) 1, (byte) 0);
        waitFrame(0xCC);
        send(hn(0x06, 0xCC, 1, 1));
        waitFrame(0xCE);
        assertUploaded(picture, 0xCD, 14);
        send(hn(0x06, 0xCF, 1, 1, 0, 0));
        assertDeleted(picture);
    }

    @Test
    public void upgradePacketWithBadCrcIsAskedForAgain() throws Exception {
        send(badCrc(hn(0x03, 0xA9, upgradePacketBody())), hn(0x03, 0xAA, 0));
        assertOnePacketMissing(waitFrame(0xAB));
    }

    @Test
    public void upgradePacketResentAfterBadCrcIsWrittenOnce() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File apk = new File(FileSavePathUitl.getApkSaveFileFolderPath() + "syraria.apk");
        apk.delete();
        send(badCrc(hn(0x03, 0xA9, upgradePacketBody())), hn(0x03, 0xA9, upgradePacketBody()), hn(0x03, 0xAA, 0));
        assertEquals(0, waitFrame(0xAB)[44]);
        for (int i = 0; i < 50 && !apk.exists(); i++) Thread.sleep(100);
        assertEquals(8, apk.length());
    }
}
