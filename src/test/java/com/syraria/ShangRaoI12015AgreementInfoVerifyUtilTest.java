package com.syraria;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageInstaller;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;
import com.syraria.agreementService.AgreementFactory;
import com.syraria.global.FileSavePathUitl;
import com.syraria.util.SPUtils;

import io.sigpipe.jbsdiff.Diff;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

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

    /** A small HTTP server on this machine: each request's path, content type and body (ISO-8859-1). */
    private static HttpServer http(BlockingQueue<String> requests, byte[] answer) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            requests.add(ex.getRequestURI() + " " + ex.getRequestHeaders().getFirst("Content-Type") + "\n"
                    + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1));
            ex.sendResponseHeaders(200, answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        server.start();
        return server;
    }

    @Test
    public void photoOverHttpIsAMultipartPostToTheConfiguredAddress() throws Exception {
        BlockingQueue<String> posts = new ArrayBlockingQueue<>(4);
        HttpServer server = http(posts, "ok".getBytes());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SPUtils.put(app, "UploadImageByType", "1");
        SPUtils.put(app, "SendPICFileToServerAddress", "http://127.0.0.1:" + server.getAddress().getPort() + "/upload/");
        start();
        // as imageProcessAndSave hands a saved picture on
        AgreementInfoVerifyUtil.getInfoVerifyUtil().getPictureRequestUploadImage(jpeg().getPath(), "20240102030405", (byte) 1, (byte) 0xFF, (byte) 0);
        String post = null;
        for (int t = 0; t < 300 && (post = posts.poll()) == null; t++) idle(100);
        server.stop(0);
        assertTrue(post, post.startsWith("/upload/ multipart/form-data; boundary="));
        assertTrue(post, post.contains("name=\"sensorId\"\r\nContent-Length: 17\r\n\r\n11M00000000TEST01")
                && post.contains("name=\"channelNo\"\r\nContent-Length: 1\r\n\r\n1") && post.contains("\r\n\r\n\u00FF\u00D8"));
    }

    @Test
    public void httpUpgradeDownloadsTheApkAndAPatchRebuildsIt() throws Exception {
        byte[] oldApk = "old apk 1.0".getBytes(), newApk = "new apk 1.1, patched".getBytes();
        HttpServer server = http(new ArrayBlockingQueue<>(4), oldApk);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        start();
        int[] content = new int[521];// device type, then the URL padded with zeros to 260 bytes
        byte[] url = ("http://127.0.0.1:" + server.getAddress().getPort() + "/syraria.apk").getBytes();
        for (int i = 0; i < url.length; i++) content[1 + i] = url[i];
        platform.send(frame(0x17, 0xD2, content));
        File apk = new File(FileSavePathUitl.getApkSavePath() + "syraria.apk");
        for (int t = 0; t < 100 && apk.length() != oldApk.length; t++) idle(100);
        server.stop(0);
        assertArrayEquals(oldApk, Files.readAllBytes(apk.toPath()));

        ByteArrayOutputStream patch = new ByteArrayOutputStream();
        Diff.diff(oldApk, newApk, patch);
        Files.write(new File(FileSavePathUitl.getApkSaveFileFolderPath() + "add.patch").toPath(), patch.toByteArray());
        assertTrue(AgreementInfoVerifyUtil.getInfoVerifyUtil().chafenUpgradeApp());
        assertArrayEquals(newApk, Files.readAllBytes(apk.toPath()));
    }

    /** A pass-through order (the text as UTF-16BE) names an apk of this app that is not signed like the installed
     *  app (the build's resource apk): it is downloaded, but no install session is opened. */
    @Test
    public void passThroughApkNotSignedLikeTheAppIsNotInstalled() throws Exception {
        byte[] unsignedApk = Files.readAllBytes(new File("target/resources.ap_").toPath());
        HttpServer server = http(new ArrayBlockingQueue<>(4), unsignedApk);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        start();
        byte[] text = ("*SetApkPath=http://127.0.0.1:" + server.getAddress().getPort() + "/syraria.apk#").getBytes(StandardCharsets.UTF_16BE);
        int[] content = new int[text.length];
        for (int i = 0; i < text.length; i++) content[i] = text[i];
        platform.send(frame(0x06, 0xC3, content));
        File apk = new File(FileSavePathUitl.getApkSavePath() + "syraria.apk");
        for (int t = 0; t < 100 && apk.length() != unsignedApk.length; t++) idle(100);
        server.stop(0);
        PackageInstaller installer = app.getPackageManager().getPackageInstaller();
        for (int t = 0; t < 20 && installer.getAllSessions().isEmpty(); t++) idle(100);
        assertEquals(unsignedApk.length, apk.length());
        assertTrue(installer.getAllSessions().isEmpty());
    }

    /** B1 sets channel 1's resolution code 8; a query then answers code 8. */
    @Test
    public void pictureResolutionSetThenQueried() throws Exception {
        start();
        platform.await(0xC1);
        platform.send(frame(0x06, 0xB1, 1, 0, 1, 8, 70, 40, 30));
        platform.await(0xB1);
        platform.send(frame(0x05, 0xB1, 0, 0));
        assertEquals(8, platform.await(0xB1)[28]);
    }

    /** A4 sets the server to 127.0.0.2:9001 (port low byte first, as the query answers it); the answer carries the new address. */
    @Test
    public void serverAddressSetIsAnsweredWithTheNewAddress() throws Exception {
        start();
        platform.await(0xC1);
        platform.send(frame(0x06, 0xA4, 1, 0, 127, 0, 0, 2, 9001 & 0xFF, 9001 >> 8));
        byte[] answer = platform.await(0xA4);
        assertArrayEquals(new byte[]{127, 0, 0, 2, (byte) (9001 & 0xFF), (byte) (9001 >> 8)}, Arrays.copyOfRange(answer, 27, 33));
    }

    @Test
    public void idSetIsAnsweredWithTheIdItReplaced() throws Exception {
        assertEquals("11M00000000TEST01", new String(idSetJob(), 44, 17));
    }
}
