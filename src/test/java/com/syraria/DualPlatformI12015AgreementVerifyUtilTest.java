package com.syraria;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.syraria.agreementService.AgreementFactory;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.global.AllType;
import com.syraria.global.FileSavePathUitl;
import com.syraria.util.SPUtils;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

/** Dual platform (type 12 links): beside the main protocol the device keeps a link to the company platform. */
public class DualPlatformI12015AgreementVerifyUtilTest extends CqI1PlatformTest {
    @Override
    protected int agreementType() {
        return AgreementFactory.shangraoI1Agreement;
    }

    /** The company platform's settings, as a user enters them. */
    private Platform company() throws Exception {
        Platform company = new Platform();
        SPUtils.put(app, AllType.connectDualPlatforms.getType(), "true");
        SPUtils.put(app, "CompanyConnectIpKey", "127.0.0.1");
        SPUtils.put(app, "CompanyConnectPortKey", company.tcpPort());
        ConnectFactory.setDualConnectType(ConnectFactory.TCP_CONNECT);
        return company;
    }

    @Test
    public void bothPlatformsGetTheirHeartbeat() throws Exception {
        Platform company = company();
        try {
            start();
            assertCrc(platform.await(0xC1));
            assertCrc(company.await(0xC1));
        } finally {
            company.close();
        }
    }

    @Test
    public void companyOrdersAreAnsweredOnTheCompanyLink() throws Exception {
        Platform company = company();
        try {
            start();
            company.await(0xC1);
            company.send(frame(0x05, 0xA3, 0, 1, 1));
            assertCrc(company.await(0xA3));
            company.send(frame(0x07, 0xBC, 0, 1, 1, 0, 10));
            assertCrc(company.await(0xBC));
        } finally {
            company.close();
        }
    }

    /** Upgrade packet 1 of 1 (20-byte file name, total and number low byte first, 8 data bytes) with a bad CRC is
     *  asked for again (A5); once resent the installer saved holds the 8 data bytes only. */
    @Test
    public void upgradePacketResentAfterBadCrcIsSavedWhole() throws Exception {
        Platform company = company();
        try {
            start();
            company.await(0xC1);
            File apk = new File(FileSavePathUitl.getApkSaveFileFolderPath() + "syraria.apk");
            apk.delete();
            int[] body = upgradePacket(1, 1);
            byte[] bad = frame(0x03, 0xA9, body);
            bad[bad.length - 3] ^= 0x55;
            company.send(bad);
            idle(500);
            company.send(frame(0x03, 0xAA, 0));
            byte[] fill = company.await(0xA5);
            assertEquals(1, fill[44]);
            assertEquals(1, fill[48]);
            company.send(frame(0x03, 0xA9, body));
            idle(500);
            assertInstallerHoldsOneToEight(company, apk);
        } finally {
            company.close();
        }
    }

    /** An upgrade started again with another file after one packet of the first (packet 1 of 2) arrived: the
     *  installer saved holds the new file's 8 data bytes. */
    @Test
    public void upgradeStartedAgainSavesTheNewFile() throws Exception {
        Platform company = company();
        try {
            start();
            company.await(0xC1);
            File apk = new File(FileSavePathUitl.getApkSaveFileFolderPath() + "syraria.apk");
            apk.delete();
            company.send(frame(0x03, 0xA9, upgradePacket(2, 20)));
            idle(500);
            company.send(frame(0x03, 0xA9, upgradePacket(1, 1)));
            idle(500);
            assertInstallerHoldsOneToEight(company, apk);
        } finally {
            company.close();
        }
    }

    /** Upgrade packet 1 of total (20-byte file name, total and number low byte first), data bytes first .. first + 7. */
    private static int[] upgradePacket(int total, int first) {
        int[] body = new int[36];
        body[20] = total;
        body[24] = 1;
        for (int i = 0; i < 8; i++) body[28 + i] = first + i;
        return body;
    }

    /** The upgrade ends (AA), nothing is missing (A5 count 0), and the installer saved holds bytes 1 to 8. */
    private void assertInstallerHoldsOneToEight(Platform company, File apk) throws Exception {
        company.send(frame(0x03, 0xAA, 0));
        assertEquals(0, company.await(0xA5)[44]);
        for (int i = 0; i < 50 && !apk.exists(); i++) idle(100);
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7, 8}, Files.readAllBytes(apk.toPath()));
    }
}
