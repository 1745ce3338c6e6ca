package com.syraria.httppserver.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.syraria.global.FileSavePathUitl;
import com.syraria.httppserver.common.Constants;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/** The device's HTTP server serves a stored photo on /file and /img; missing files are answered as the handlers say. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HttpServerTest {
    private final BlockingQueue<String> events = new ArrayBlockingQueue<>(4);

    @After
    public void tearDown() {
        ServerManager.stopServer();
    }

    private static HttpURLConnection get(String path) throws Exception {
        return (HttpURLConnection) new URL("http://127.0.0.1:" + Constants.PORT_SERVER + path).openConnection();
    }

    @Test
    public void photosAreServedOnFileAndImg() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File photo = new File(FileSavePathUitl.getAlarmPhotoSavePath(), "20240101120000.jpg");
        photo.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        byte[] jpeg = Files.readAllBytes(photo.toPath());
        ServerManager.startServer(new OnServerChangeListener() {
            public void onServerStarted(String url) { events.add("started " + url); }
            public void onServerStopped() { events.add("stopped"); }
            public void onServerError(String msg) { events.add("error " + msg); }
        });
        String started = events.poll(5, TimeUnit.SECONDS);
        assertTrue(started, started.startsWith("started http://") && started.endsWith(":" + Constants.PORT_SERVER));

        HttpURLConnection file = get("/file?name=20240101120000.jpg");
        assertEquals(200, file.getResponseCode());
        assertEquals("attachment;filename=20240101120000.jpg", file.getHeaderField("Content-Disposition"));
        try (InputStream in = file.getInputStream()) {
            assertArrayEquals(jpeg, in.readAllBytes());
        }
        // a name leading out of the photo folder: 404
        assertEquals(404, get("/file?name=../setting.json").getResponseCode());

        HttpURLConnection img = get("/img?img=20240101120000.jpg");
        assertEquals(200, img.getResponseCode());
        assertEquals("image/jpeg", img.getContentType().split(";")[0]);
        try (InputStream in = img.getInputStream()) {
            byte[] body = in.readAllBytes();
            assertTrue((body[0] & 0xFF) == 0xFF && (body[1] & 0xFF) == 0xD8);
        }
        // a missing image is created empty, cannot be decoded, and the handler's failure is answered with 500
        assertEquals(500, get("/img?img=none.jpg").getResponseCode());
        // /file takes GET only
        HttpURLConnection post = get("/file?name=20240101120000.jpg");
        post.setRequestMethod("POST");
        assertEquals(405, post.getResponseCode());

        ServerManager.stopServer();
        assertEquals("stopped", events.poll(5, TimeUnit.SECONDS));
    }
}
