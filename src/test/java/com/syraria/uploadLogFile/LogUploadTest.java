package com.syraria.uploadLogFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.syraria.repository.api.RequestMethod;
import com.syraria.repository.net.APIClient;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The log file reaches a small HTTP server on this machine, over the raw socket and over retrofit. */
public class LogUploadTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private HttpServer server;
    private final BlockingQueue<String> received = new ArrayBlockingQueue<>(4);
    private File log;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            received.add(ex.getRequestMethod() + " " + ex.getRequestURI() + "\n"
                    + ex.getRequestHeaders().getFirst("Content-Type") + "\n"
                    + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            ex.sendResponseHeaders(200, 2);
            ex.getResponseBody().write("ok".getBytes());
            ex.close();
        });
        server.start();
        log = tmp.newFile("log.txt");
        Files.write(log.toPath(), "2024-01-01 heartbeat lost".getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Test
    public void socketPostSendsTheLogFileAsMultipart() throws Exception {
        boolean ok = SocketHttpRequester.post(base() + "/uploadFile", new HashMap<>(),
                new FormFile("log-20240101.txt", log, "", "text/plain"));

        assertTrue(ok);
        String req = received.poll(5, TimeUnit.SECONDS);
        assertTrue(req, req.startsWith("POST /uploadFile\nmultipart/form-data; boundary="));
        assertTrue(req, req.contains("filename=\"log-20240101.txt\"\r\nContent-Type: text/plain\r\n\r\n"
                + "2024-01-01 heartbeat lost\r\n"));
    }

    @Test
    public void retrofitPostSendsTheLogFileToTheBaseUrl() throws Exception {
        APIClient.getInstance().setBaseUrl(base() + "/knplatform/upload/uploadLogFile/");
        Response<String> response = APIClient.getInstance().instanceRetrofit(RequestMethod.class).sendLogToServer2(
                MultipartBody.Part.createFormData("name", "cmid01"),
                MultipartBody.Part.createFormData("file", "log-20240101.txt"),
                MultipartBody.Part.createFormData("file", "log-20240101.txt",
                        RequestBody.create(MediaType.parse("application/otcet-stream"), log))).execute();

        assertEquals(200, response.code());
        assertEquals("ok", response.body());
        String req = received.poll(5, TimeUnit.SECONDS);
        assertTrue(req, req.startsWith("POST /knplatform/upload/uploadLogFile/\nmultipart/form-data"));
        assertTrue(req, req.contains("cmid01") && req.contains("2024-01-01 heartbeat lost"));
    }
}
