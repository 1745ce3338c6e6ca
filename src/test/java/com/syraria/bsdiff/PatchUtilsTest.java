package com.syraria.bsdiff;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import io.sigpipe.jbsdiff.Diff;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PatchUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void patchRebuildsTheNewApkInPlaceOfTheOld() throws Exception {
        byte[] oldApk = new byte[20000];
        new Random(1).nextBytes(oldApk);
        byte[] newApk = oldApk.clone();
        newApk[100] ^= 0x55;
        System.arraycopy("new version".getBytes(), 0, newApk, 5000, 11);
        ByteArrayOutputStream patch = new ByteArrayOutputStream();
        Diff.diff(oldApk, newApk, patch);
        File apk = tmp.newFile("syraria.apk");
        File patchFile = tmp.newFile("add.patch");
        Files.write(apk.toPath(), oldApk);
        Files.write(patchFile.toPath(), patch.toByteArray());

        // as chafenUpgradeApp: the output is the old apk's own path
        assertEquals(0, PatchUtils.getInstance().patch(apk.getPath(), apk.getPath(), patchFile.getPath()));
        assertArrayEquals(newApk, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void aBrokenPatchFailsAndLeavesTheOldApk() throws Exception {
        File apk = tmp.newFile("syraria.apk");
        File patchFile = tmp.newFile("add.patch");
        Files.write(apk.toPath(), "old".getBytes());
        Files.write(patchFile.toPath(), "not a patch".getBytes());

        assertEquals(-1, PatchUtils.getInstance().patch(apk.getPath(), apk.getPath(), patchFile.getPath()));
        assertArrayEquals("old".getBytes(), Files.readAllBytes(apk.toPath()));
    }
}
