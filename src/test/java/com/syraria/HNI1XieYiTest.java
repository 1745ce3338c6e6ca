package com.syraria;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Environment;

import com.syraria.agreementService.AgreementFactory;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.global.FileSavePathUitl;
import com.syraria.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

/** Type 5 over TCP. */
@RunWith(RobolectricTestRunner.class)
public class HNI1XieYiTest extends PlatformTestBase {
    @Before
    public void setUp() throws Exception {
        start(AgreementFactory.hnI1Agreement, ConnectFactory.TCP_CONNECT);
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
        SPUtils.put(app, "GetPictureType", 1);// the board's own camera, not ONVIF
        send(hn(0x06, 0xCB, 1, 1, 0));
        assertEquals((byte) 0xFF, waitFrame(0xCB)[24]);
    }

    @Test
    public void hotspotOpenedByThePlatformUsesTheDevicesOwnPassword() throws Exception {
        byte[] open = hn(0x03, 0x06, 1, 0);
        open[10] = 0;// the handler reads the WiFi order (0 opens the hotspot) here
        byte sum = 0;
        for (int i = 1; i < open.length - 2; i++) sum += open[i];
        open[open.length - 2] = (byte) ~sum;// and checks this sum byte, not the CRC
        send(open);
        waitFrame(x -> x.length > 22 && x[22] == 0x06);// echoed once handled
        String key = ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getWifiApConfiguration().preSharedKey;
        assertEquals(SPUtils.get(app, "HotWifiPassword", ""), key);
        assertTrue(key.length() >= 8);
    }

    @Test
    public void pictureGoesUpInPacketsAndIsDeletedWhenNothingIsMissing() throws Exception {
        File picture = picture(20000);
        HNI1XieYi.getInstance().resetUploadPictureData();
        HNI1XieYi.getInstance().getPictureRequestUploadImage(picture.getPath(), "20240102030405", (byte) 1, (byte) 1, (byte) 0);
        waitFrame(0xCC);
        send(hn(0x05, 0xCC, 1, 1));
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
    public void upgradePacketResentAfterABadCrcIsSavedAsSent() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        int[] body = upgradePacketBody();
        for (int i = 0; i < 8; i++) body[28 + i] = i + 1;
        send(badCrc(hn(0x03, 0xA9, body)), hn(0x03, 0xA9, body), hn(0x03, 0xAA, 0));
        waitFrame(0xAB);
        File apk = new File(FileSavePathUitl.getApkSaveFileFolderPath() + "syraria.apk");
        for (int i = 0; i < 50 && apk.length() != 8; i++) Thread.sleep(100);
        assertArrayEquals(bytes(1, 2, 3, 4, 5, 6, 7, 8), Files.readAllBytes(apk.toPath()));
    }
}
